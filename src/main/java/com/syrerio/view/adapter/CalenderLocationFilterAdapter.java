/*
 * Location filter list: each row shows a name and a checkbox, and a shared selectedPosition marks
 * the row drawn as checked. Tapping a row or its box records that row, reports the position and
 * new checked state through onClickLoc, then refreshes every row so only the recorded row stays
 * checked. The constructor's pos selects a starting row the first time that row binds. It is then
 * reset, and later binds depend on selectedPosition alone.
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

public class CalenderLocationFilterAdapter extends RecyclerView.Adapter<CalenderLocationFilterAdapter.CalenderViewHolder> implements View.OnClickListener {

    /**
     * Location names in display order, kept by reference.
     */
    private final List<String> calendarList;
    private final RecyclerView recyclerView;
    private final CalenderFilterFragment fragment;
    /**
     * Receives onClickLoc for each checkbox tap.
     */
    private final ClickListener clickListener;
    /**
     * Index of the row to preselect; -1 or any out-of-range value preselects nothing.
     */
    private int pos;

    public CalenderLocationFilterAdapter(CalenderFilterFragment context, List<String> flightList, RecyclerView recyclerView, ClickListener clickListener, int pos) {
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
    public CalenderLocationFilterAdapter.CalenderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calendar_filter, parent, false);

        return new CalenderLocationFilterAdapter.CalenderViewHolder(view);
    }

    /**
     * Starts at -1, so before any tap or preselect every row binds unchecked.
     */
    private int selectedPosition = -1;

    @Override
    public void onBindViewHolder(CalenderLocationFilterAdapter.CalenderViewHolder holder, int position) {
        // The row's whole area forwards its tap to the checkbox, which toggles it and fires the
        // handler below.
        holder.rootView.setOnClickListener(v -> {
            holder.imgCheck.performClick();
        });

        // Listeners are set again on each bind; the position is read from the holder when the tap
        // happens, so a recycled holder reports its current row.
        holder.imgCheck.setOnClickListener(view -> {
            selectedPosition = holder.getAdapterPosition();
            clickListener.onClickLoc(holder.getAdapterPosition(), holder.imgCheck.isChecked());
            // Full refresh so the previously checked row is unchecked. Example: selection 1, tap
            // on 3, giving onClickLoc(3, true), and then row 1 rebinds unchecked.
            notifyDataSetChanged();
        });

        // Compares with the holder's current adapter position rather than the position parameter,
        // and unchecks any reused holder that is not the selection.
        holder.imgCheck.setChecked((selectedPosition == holder.getAdapterPosition()));

        // Writes the location name into the row.
        holder.bind(calendarList.get(position), clickListener);
        // Preselect the initially requested row once
        if (pos == position) {
            holder.imgCheck.setChecked(true);
            selectedPosition = position;
            // Cleared after the first bind so the row later follows selectedPosition, which now
            // records the preselected row.
            pos = -1;
        }

    }

    @Override
    public void onClick(View v) {
        recyclerView.getChildAdapterPosition(v);
    }

    /**
     * Holds the three views looked up once for each inflated row.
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
     * The host implements this to apply the chosen location.
     */
    public interface ClickListener {
        void onClickLoc(int position, Boolean status);
    }
}
