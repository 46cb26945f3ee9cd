/*
 * Backs a reorderable RecyclerView of CustomizeBean menu rows, each with a title and a check image
 * that reflects isMenuChecked. Drag and swipe events arrive through ItemTouchHelperAdapter:
 * onItemMove shifts an entry to a new index and onItemDismiss removes one, and both notify the
 * RecyclerView. The list lives in a static field, so the adapter built or updated last decides
 * what every instance and outside reader sees. Check toggles, moves and removals change the
 * caller's list object directly. Tapping a check image flips the bean's flag and then reports the
 * tap through OnItemClickListener.
 */
package com.syrerio.view.dragDropViews;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrerio.view.R;
import com.syrerio.view.modals.CustomizeBean;

import java.util.ArrayList;
import java.util.Collections;

public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ItemTouchHelperAdapter {
    private static final int TYPE_ITEM = 0;
    private final LayoutInflater mInflater;
    /**
     * Static and assigned without a copy in both the constructor and updateList, so all instances
     * share one list, and it is the same object the caller passed in.
     */
    public static ArrayList<CustomizeBean> mAllMenuList;
    /**
     * Optional; taps are forwarded only when it is set.
     */
    OnItemClickListener mItemClickListener;
    
    private final Context mContext;


    public ItemAdapter(Context context, ArrayList<CustomizeBean> mAllMenu) {
        this.mAllMenuList = mAllMenu;
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        View v;
        // getItemViewType returns TYPE_ITEM for every position, so that is the only case; any
        // other type throws.
        switch (viewType) {
            case TYPE_ITEM:
                v = mInflater.inflate(R.layout.row_customize_list, parent, false);
                vh = new VHItem(v);
                break;
            default:
                throw new RuntimeException("there is no type that matches the type "
                        + viewType + " + make sure your using types correctly");
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof VHItem) {
            final VHItem itemHolder = (VHItem) holder;
            itemHolder.title.setText(mAllMenuList.get(position).getMenuTitle());

            // Both the selected state and the drawable are set on every bind, because recycled
            // holders keep the previous row's state.
            if (mAllMenuList.get(position).isMenuChecked()) {
                itemHolder.checkBoxImage.setSelected(true);
                itemHolder.checkBoxImage.setImageResource(R.drawable.checked);
            } else {
                itemHolder.checkBoxImage.setSelected(false);
                itemHolder.checkBoxImage.setImageResource(R.drawable.check);
            }
            // Toggles the checked state of the item

            itemHolder.checkBoxImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Items may have been moved since binding, so use the current position
                    int currentPosition = itemHolder.getAdapterPosition();
                    if (currentPosition == RecyclerView.NO_POSITION) {
                        return;
                    }

                    // The bean is changed in place, so the new state survives later rebinds
                    // without any notify call.
                    if (mAllMenuList.get(currentPosition).isMenuChecked()) {
                        mAllMenuList.get(currentPosition).setMenuChecked(false);
                        itemHolder.checkBoxImage.setSelected(false);
                        itemHolder.checkBoxImage.setImageResource(R.drawable.check);
                    } else {
                        mAllMenuList.get(currentPosition).setMenuChecked(true);
                        itemHolder.checkBoxImage.setSelected(true);
                        itemHolder.checkBoxImage.setImageResource(R.drawable.checked);
                    }
                    itemHolder.onClick(v);

                }
            });
        }
    }


    public interface OnItemClickListener {
        public void onItemClick(View view, int position);

    }


    @Override
    public int getItemCount() {
        return mAllMenuList.size();
    }


    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }


    @Override
    public void onItemDismiss(int position) {
        // Removes from the shared list and notifies only that position; an index outside the list
        // makes ArrayList.remove throw.
        mAllMenuList.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {

        // Moves the item one step at a time so the others shift by one. For example, moving 0 to 2
        // in [A,B,C,D] swaps (0,1) then (1,2), giving [B,C,A,D]. If either index is at or past the
        // size, nothing moves, but true is still returned.
        if (fromPosition < mAllMenuList.size() && toPosition < mAllMenuList.size()) {
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(mAllMenuList, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(mAllMenuList, i, i - 1);
                }
            }
            notifyItemMoved(fromPosition, toPosition);
        }

        return true;
    }


    public void updateList(ArrayList<CustomizeBean> allMenuList) {
        // Replaces the shared static list for every instance and redraws all rows.
        this.mAllMenuList = allMenuList;
        notifyDataSetChanged();
    }


    public class VHItem extends RecyclerView.ViewHolder implements View.OnClickListener, ItemTouchHelperViewHolder {
        public TextView title;
        private final ImageView checkBoxImage;


        public VHItem(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.menu_name);
            checkBoxImage = itemView.findViewById(R.id.select_option_check_box);

            checkBoxImage.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                // Reports the tapped view together with the holder's current position.
                mItemClickListener.onItemClick(v, getPosition());
            }
        }


        @Override
        public void onItemSelected() {
            // Light grey marks the row while it is dragged or swiped; onItemClear sets colour 0,
            // which is transparent.
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(0);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

}
