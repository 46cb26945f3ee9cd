/*
 * Uses the same drag-and-drop scheme as ItemAdapter, but for a plain list of strings shown as row
 * titles, with the whole row clickable. Moves and swipes from the touch helper reorder or remove
 * entries in a static list shared by all instances, and that list is the caller's own object. Row
 * taps go to OnItemClickListener, with the holder's position, when a listener is set.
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

import java.util.ArrayList;
import java.util.Collections;

public class NutItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ItemTouchHelperAdapter {
    private static final int TYPE_ITEM = 0;
    private final LayoutInflater mInflater;
    /**
     * Static and not copied, so the list from the most recently constructed adapter is the one
     * every instance reads and edits.
     */
    public static ArrayList<String> mAllMenuList;
    OnItemClickListener mItemClickListener;

    private final Context mContext;


    public NutItemAdapter(Context context, ArrayList<String> mAllMenu) {
        this.mAllMenuList = mAllMenu;
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        View v;
        // TYPE_ITEM is the only type; an unknown type throws with a message formatted from the
        // no_item_matches string and the type number.
        switch (viewType) {
            case TYPE_ITEM:
                v = mInflater.inflate(R.layout.row_customize_nut_fragment, parent, false);
                vh = new ViewHolderItem(v);
                break;
            default:
                throw new RuntimeException(mContext.getString(R.string.no_item_matches,
                        viewType));
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolderItem) {
            final ViewHolderItem itemHolder = (ViewHolderItem) holder;
            // Binds only the text, since rows carry no checked state.
            itemHolder.title.setText(mAllMenuList.get(position));
        }
    }


    public interface OnItemClickListener {
        public void onItemClick(View view, int position);

    }


    @Override
    public int getItemCount() {
        return mAllMenuList.size();
    }


    public void setOnItemClickListener(final NutItemAdapter.OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }


    @Override
    public void onItemDismiss(int position) {
        // Notifies just this index; an out-of-range index makes ArrayList.remove throw.
        mAllMenuList.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {

        // Same stepwise swap as ItemAdapter: moving 3 to 1 in [A,B,C,D] swaps (3,2) then (2,1),
        // giving [A,D,B,C]. Out-of-range indexes leave the list unchanged but still return true.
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


    public class ViewHolderItem extends RecyclerView.ViewHolder implements View.OnClickListener, ItemTouchHelperViewHolder {
        public TextView title;
        private ImageView checkBoxImage;


        public ViewHolderItem(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.menu_name);
            // The whole row is the click target.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, getPosition());
            }
        }

        @Override
        public void onItemSelected() {
            // Light grey marks the row during a drag or swipe; onItemClear resets it with colour
            // 0, which is transparent.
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
