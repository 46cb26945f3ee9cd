/*
 * Lists filter names, each with a checkbox, and uses one selectedPosition to decide which row is
 * shown checked. A tap anywhere on a row is passed to the checkbox, whose handler records the row,
 * reports the position and new checked state to ClickListener, then rebinds all rows. The
 * constructor's pos picks a row to check the first time it binds. After that, only
 * selectedPosition decides.
 */
package com.syrerio.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrerio.view.R;
import com.syrerio.view.fragments.CalenderFilterFragment;

import java.util.List;

public class CalenderFilterAdapter extends RecyclerView.Adapter<CalenderFilterAdapter.CalenderViewHolder> implements View.OnClickListener {

    /**
     * Filter names, shown in list order; the list is kept as passed.
     */
    private final List<String> calendarList;
    private final RecyclerView recyclerView;
    private final CalenderFilterFragment fragment;
    /**
     * Called from the checkbox handler with the tapped row's adapter position and its checked
     * state just after the toggle.
     */
    private final ClickListener clickListener;
    /**
     * Row to preselect; a value outside 0..size-1 never matches, so nothing is preselected.
     */
    private int pos;

    public CalenderFilterAdapter(CalenderFilterFragment context, List<String> flightList, RecyclerView recyclerView, ClickListener clickListener, int pos) {
        this.calendarList = flightList;
        this.recyclerView = recyclerView;
        this.fragment = context;
        this.clickListener = clickListener;
        this.pos = pos;
    }

    @Override
    public int getItemCount() {
        return calendarList.size();
    }

    @Override
    public CalenderFilterAdapter.CalenderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calendar_filter, parent, false);

        return new CalenderFilterAdapter.CalenderViewHolder(view);
    }

    /**
     * -1 means no row is selected yet; a bound position is never -1, so no row matches it.
     */
    private int selectedPosition = -1;

    @Override
    public void onBindViewHolder(CalenderFilterAdapter.CalenderViewHolder holder, int position) {
        // A row tap goes through the checkbox, so both tap paths toggle the box and run the same
        // handler.
        holder.rootView.setOnClickListener(v -> {
            holder.imgCheck.performClick();
        });

        // The lambda reads getAdapterPosition() when the click happens instead of capturing
        // position, so it stays right after the holder is recycled.
        holder.imgCheck.setOnClickListener(view -> {
            selectedPosition = holder.getAdapterPosition();
            clickListener.onCheckBoxClick(holder.getAdapterPosition(), holder.imgCheck.isChecked());
            // Rebinds every row. Example: row 0 selected and row 2 tapped gives selectedPosition 2
            // and listener (2, true), and the rebind unchecks row 0.
            notifyDataSetChanged();
        });

        // Resets a recycled holder's box, so it is checked only for the selected row.
        holder.imgCheck.setChecked((selectedPosition == position));

        // Sets the row's name text.
        holder.bind(calendarList.get(position), clickListener);
        // Preselect the initially requested row once
        if (pos == position) {
            holder.imgCheck.setChecked(true);
            // Cleared so later rebinds of this row follow selectedPosition, which is set here so
            // the preselected row stays checked when rebound.
            selectedPosition = position;
            pos = -1;
        }

    }

    @Override
    public void onClick(View v) {
        recyclerView.getChildAdapterPosition(v);
    }

    /**
     * Caches the name, root layout and checkbox of one inflated row.
     */
    public class CalenderViewHolder extends RecyclerView.ViewHolder {
        protected TextView filterName;
        protected LinearLayout rootView;
        protected CheckBox imgCheck;

        public CalenderViewHolder(View itemView) {
            super(itemView);
            filterName = itemView.findViewById(R.id.filter_name);
            imgCheck = itemView.findViewById(R.id.img_checkbox);
            rootView = itemView.findViewById(R.id.all_rootview);
        }

        public void bind(final String stickTempName, final ClickListener clickListener) {
            filterName.setText(stickTempName);
        }
    }

    /**
     * Implemented by the host to react to a row's selection.
     */
    public interface ClickListener {
        void onCheckBoxClick(int position, Boolean status);
    }
}
