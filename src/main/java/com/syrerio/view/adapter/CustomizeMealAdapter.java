/*
 * Shows a list of CustomizedMeal rows in a RecyclerView and reports taps to an OnClickItemListener
 * by adapter position. Each row is styled from its meal's flags: default meals are dimmed and
 * ignore every tap, add-meal rows get a plus icon and bold title, and the delete button follows
 * its own per-meal flag. The list comes in through setData and is kept by reference, so removeItem
 * also changes the caller's list. The last position is reported as the add-meal view type, but
 * both types use the same layout.
 */
package com.syrerio.view.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.syrerio.view.R;
import com.syrerio.view.interfaces.OnClickItemListener;
import com.syrerio.view.modals.CustomizedMeal;

import java.util.List;

public class CustomizeMealAdapter extends RecyclerView.Adapter<CustomizeMealAdapter.CustomMealViewHolder> implements View.OnClickListener {
    private final OnClickItemListener mCallBack;
    /**
     * Null until setData is called; getItemCount then reports 0 rows.
     */
    private List<CustomizedMeal> mMealList;
    public int ITEM_ADD_MEAL_TYPE = 0;
    public int ITEM_MEAL_TYPE = 1;
    public Boolean editable = true;


    public CustomizeMealAdapter(OnClickItemListener mCallBack) {
        this.mCallBack = mCallBack;
    }

    public CustomizeMealAdapter(OnClickItemListener mCallBack, Boolean editable) {
        this.editable = true;
        this.mCallBack = mCallBack;
        this.editable = editable;
    }

    public void setData(List<CustomizedMeal> mMealList) {
        this.mMealList = mMealList;
        notifyDataSetChanged();
    }

    public void removeItem(CustomizedMeal meal) {
        // The index is read before the removal, because afterwards indexOf could no longer find
        // the meal to report its old position.
        int pos = mMealList.indexOf(meal);
        mMealList.remove(meal);
        notifyItemRemoved(pos);
    }

    @Override
    public int getItemCount() {
        if (mMealList == null) {
            return 0;
        }
        return mMealList.size();
    }

    @Override
    public void onBindViewHolder(final CustomMealViewHolder holder, int position) {
        holder.title.setText(mMealList.get(position).getTitle());
        // Default meals are drawn at half opacity: 0.5 for the container and title, and 128 of 255
        // for the icon image. The else branch restores full opacity, because a recycled holder
        // keeps the values from the row it showed before.
        if (mMealList.get(position).getDefaultMeal()) {
            holder.itemContainer.setAlpha(0.5f);
            holder.icon.setImageAlpha(128);
            holder.title.setAlpha(0.5f);
        } else {
            holder.itemContainer.setAlpha(1f);
            holder.icon.setImageAlpha(255);
            holder.title.setAlpha(1f);

        }

        // Add-meal rows get the plus icon, no drag handle and a bold title. Other rows get the
        // delete icon, a visible drag handle and the default typeface, reset explicitly for
        // recycled holders.
        if (mMealList.get(position).getAddMeal()) {
            holder.icon.setImageDrawable(holder.itemView.getContext().getDrawable(R.drawable.ic_plus_icon));
            holder.dragDropIcon.setVisibility(View.GONE);
            holder.title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            holder.icon.setImageDrawable(holder.itemView.getContext().getDrawable(R.drawable.ic_delete_icon));
            holder.dragDropIcon.setVisibility(View.VISIBLE);
            holder.title.setTypeface(Typeface.DEFAULT);
        }
        if (mMealList.get(position).getShouldVisibleDeleteBtn()) {
            holder.deleteBtn.setVisibility(View.VISIBLE);
        } else {
            holder.deleteBtn.setVisibility(View.GONE);
        }
        // Listeners read getAdapterPosition() at click time rather than the bound position, so
        // they follow rows that moved after binding.
        holder.itemView.setOnClickListener(v -> {
            if (!mMealList.get(holder.getAdapterPosition()).getDefaultMeal()) {
                mCallBack.onClick(holder.getAdapterPosition());
            }
        });

        holder.icon.setOnClickListener(v -> {
            if (mMealList.get(holder.getAdapterPosition()).getDefaultMeal()) {
                return;
            }

            // Add-meal rows send onClick. Other rows send onClickMore with the opposite of the
            // row's current delete-button flag, so a row whose button is hidden passes true.
            if (mMealList.get(holder.getAdapterPosition()).getAddMeal()) {
                mCallBack.onClick(holder.getAdapterPosition());
            } else {
                mCallBack.onClickMore(holder.getAdapterPosition(), !mMealList.get(holder.getAdapterPosition()).getShouldVisibleDeleteBtn());
            }
        });
        holder.deleteBtn.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            // getAdapterPosition returns NO_POSITION once the holder is no longer bound, for
            // example right after its row was removed.
            if (pos != RecyclerView.NO_POSITION && !mMealList.get(pos).getDefaultMeal()) {
                mCallBack.onClickDelete(pos);
            }
        });
    }

    @Override
    public CustomMealViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.customize_item_view, parent, false);
        v.setOnClickListener(this);

        return new CustomMealViewHolder(v);
    }

    @Override
    public int getItemViewType(int position) {
        // With three meals, position 2 gives ITEM_ADD_MEAL_TYPE (0) and positions 0 and 1 give
        // ITEM_MEAL_TYPE (1).
        if (position == mMealList.size() - 1) {
            return ITEM_ADD_MEAL_TYPE;
        }
        return ITEM_MEAL_TYPE;
    }

    @Override
    public void onClick(View v) {
    }


    /**
     * Looks up the row's child views once per inflated row, so binding does not repeat the
     * findViewById calls.
     */
    public static class CustomMealViewHolder extends RecyclerView.ViewHolder {
        protected ImageView icon;
        protected TextView title;
        protected ImageView dragDropIcon;
        protected TextView deleteBtn;
        protected ConstraintLayout itemContainer;

        public CustomMealViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.tv_title);
            icon = v.findViewById(R.id.iv_delete_customize_meal);
            dragDropIcon = v.findViewById(R.id.iv_drag);
            deleteBtn = v.findViewById(R.id.btn_delete);
            itemContainer = v.findViewById(R.id.item_container);
        }
    }
}
