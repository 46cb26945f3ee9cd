/*
 * Lists meal-log entries, each with a title, its value in brackets, a percentage and a colour
 * swatch. setData swaps in the list, rebuilds the per-row colour indexes, then refreshes the list.
 * onBindViewHolder draws archived entries grey at half opacity and "Vitamin" entries in the last
 * palette colour; other entries use the colour recorded for their position. Until setData is
 * called, getItemCount returns 0, so nothing binds.
 */
package com.syrerio.view.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrerio.view.R;
import com.syrerio.view.modals.CustomizedMealLogs;

import java.util.ArrayList;
import java.util.List;

public class CustomMealLogAdapter extends RecyclerView.Adapter<CustomMealLogAdapter.CustomMealViewHolder> {

    private List<CustomizedMealLogs> mMealLogList;
    /**
     * Eleven swatch colours. The last one is used for Vitamin entries, and cycling through
     * non-archived rows can also reach it.
     */
    ArrayList<Integer> colors = new ArrayList<>(
        List.of(
            Color.parseColor("#F6CB59"),
            Color.parseColor("#398260"),
            Color.parseColor("#EC6638"),
            Color.parseColor("#A9C954"),
            Color.parseColor("#595959"),
            Color.parseColor("#00D4FF"),
            Color.parseColor("#00FF83"),
            Color.parseColor("#E91E63"),
            Color.parseColor("#D2AFFF"),
            Color.parseColor("#0529F4"),
            Color.parseColor("#8A00C2"))
            );
    private ArrayList<Integer> colorIndexMap = new ArrayList<>();

    public void setData(ArrayList<CustomizedMealLogs> items) {
        mMealLogList = items;
        updateColorIndexMap();
        notifyDataSetChanged();
    }

    /**
     * Non-archived entries get consecutive palette indexes that skip archived ones. Example:
     * archived flags [0,1,0] give [0,-1,1], and a twelfth non-archived entry wraps back to index
     * 0. Archived entries store -1, or the last index if titled Vitamin, but binding shows those
     * in grey and never reads the stored value.
     */
    private void updateColorIndexMap() {
        colorIndexMap.clear();
        if (mMealLogList != null) {
            int colorIndex = 0;
            for (int i = 0; i < mMealLogList.size(); i++) {
                if (mMealLogList.get(i).getIsArchived() != 1){
                    colorIndexMap.add(colorIndex % colors.size());
                    colorIndex++;
                } else if (mMealLogList.get(i).getTitle().equalsIgnoreCase("Vitamin")) {
                    colorIndexMap.add(colors.size()-1);
                } else {
                    colorIndexMap.add(-1);
                }

            }
        }
    }

    @Override
    public int getItemCount() {
        return mMealLogList == null ? 0 : mMealLogList.size();
    }

    @Override
    public void onBindViewHolder(CustomMealViewHolder customMealViewHolder, int position) {
        customMealViewHolder.title.setText(mMealLogList.get(position).getTitle());
        customMealViewHolder.value.setText("(" + mMealLogList.get(position).getValue() + ")");
        customMealViewHolder.percentage.setText(mMealLogList.get(position).getPercentage()+"%");
        // The archived check comes first, so an archived Vitamin entry is grey. Alpha is reset in
        // every branch because ViewHolders are recycled.
        if (mMealLogList.get(position).getIsArchived() == 1){
            customMealViewHolder.itemView.setAlpha(0.5f);
            customMealViewHolder.color.setBackgroundColor(Color.parseColor("#D3D3D3"));
        } else if (mMealLogList.get(position).getTitle().equalsIgnoreCase("Vitamin")) {
            customMealViewHolder.itemView.setAlpha(1.0f);
            customMealViewHolder.color.setBackgroundColor(colors.get(colors.size()-1));
        }
        else {
            customMealViewHolder.itemView.setAlpha(1.0f);
            int colorIndex = colorIndexMap.get(position);
            customMealViewHolder.color.setBackgroundColor(colors.get(colorIndex));
        }
        // The divider is hidden only above the first row.
        if (position == 0){
            customMealViewHolder.divider.setVisibility(View.GONE);
        } else {
            customMealViewHolder.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public CustomMealViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.section_in_graph, viewGroup, false);
        CustomMealViewHolder customMealViewHolder = new CustomMealViewHolder(view);
        return customMealViewHolder;
    }

    /**
     * Looks up each child view once when the holder is created, so binding does not search the
     * layout again.
     */
    public static class CustomMealViewHolder extends RecyclerView.ViewHolder {
        protected TextView title;
        protected TextView value;
        protected TextView percentage;
        protected ImageView color;
        protected ImageView divider;

        public CustomMealViewHolder(View v) {
            super(v);
            title = (TextView) v.findViewById(R.id.tv_title);
            percentage = (TextView) v.findViewById(R.id.tv_percent);
            value = (TextView) v.findViewById(R.id.tv_value);
            color = (ImageView) v.findViewById(R.id.iv_color);
            divider = (ImageView) v.findViewById(R.id.iv_divider);
        }
    }
}
