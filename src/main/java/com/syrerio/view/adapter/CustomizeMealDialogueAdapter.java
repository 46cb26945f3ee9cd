/*
 * Shows the title of each CustomizedMeal in a RecyclerView dialog list and reports a tapped row's
 * adapter position to an OnSingleItemClickListener. The list comes in through setData and is kept
 * by reference, and removeItem removes a meal by object equality.
 */
package com.syrerio.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.syrerio.view.R;
import com.syrerio.view.interfaces.OnSingleItemClickListener;
import com.syrerio.view.modals.CustomizedMeal;

import java.util.List;

public class CustomizeMealDialogueAdapter extends RecyclerView.Adapter<CustomizeMealDialogueAdapter.CustomMealViewHolder> implements View.OnClickListener {
    private final OnSingleItemClickListener mCallBack;
    /**
     * Null until setData is called, which makes getItemCount return 0.
     */
    private List<CustomizedMeal> mMealList;

    public Boolean editable = true;

    public CustomizeMealDialogueAdapter(OnSingleItemClickListener mCallBack) {
        this.mCallBack = mCallBack;
    }

    public void setData(List<CustomizedMeal> mMealList) {
        this.mMealList = mMealList;
        notifyDataSetChanged();
    }

    public void removeItem(CustomizedMeal meal) {
        // The index is taken before the removal, since the meal can no longer be found in the list
        // afterwards.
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
        // The position is read when the row is clicked, not captured at bind time, so it stays
        // correct after rows shift.
        holder.itemView.setOnClickListener(v -> mCallBack.onClick(holder.getAdapterPosition()));
    }

    @Override
    public CustomMealViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the list itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.customize_meal_dialogue_item_view, parent, false);
        v.setOnClickListener(this);
        return new CustomMealViewHolder(v);
    }

    @Override
    public void onClick(View v) {
    }


    /**
     * Caches the title and container views once per inflated row.
     */
    public static class CustomMealViewHolder extends RecyclerView.ViewHolder {
        protected TextView title;
        protected ConstraintLayout itemContainer;

        public CustomMealViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.tv_title);
            itemContainer = v.findViewById(R.id.item_container);
        }
    }
}
