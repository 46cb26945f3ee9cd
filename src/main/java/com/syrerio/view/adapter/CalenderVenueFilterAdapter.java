/*
 * Venue filter list with one checkbox per name, where selectedPosition records the row that
 * rebinding shows checked. A tap on the row is relayed to its checkbox. The checkbox handler
 * stores the row, calls ClickListener.onClick with the position and the box's state after the
 * toggle, and refreshes all rows. pos preselects one row on its first bind and then is set to -1.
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

public class CalenderVenueFilterAdapter extends RecyclerView.Adapter<CalenderVenueFilterAdapter.CalenderViewHolder> implements View.OnClickListener {

    /**
     * Venue names, shown in order and stored as passed.
     */
    private final List<String> calendarList;
    private final RecyclerView recyclerView;
    private final CalenderFilterFragment fragment;
    private final ClickListener clickListener;
    /**
     * Receives each checkbox tap as position plus checked state.
     */
    private int pos;

    public CalenderVenueFilterAdapter(CalenderFilterFragment context, List<String> flightList, RecyclerView recyclerView, ClickListener clickListener, int pos) {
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
    public CalenderVenueFilterAdapter.CalenderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calendar_filter, parent, false);

        return new CalenderVenueFilterAdapter.CalenderViewHolder(view);
    }

    /**
     * -1 until a tap or the preselect runs, and no bound row has that position.
     */
    private int selectedPosition = -1;

    @Override
    public void onBindViewHolder(CalenderVenueFilterAdapter.CalenderViewHolder holder, int position) {
        // Makes the whole row act as the checkbox by forwarding the tap.
        holder.rootView.setOnClickListener(v -> {
            holder.imgCheck.performClick();
        });

        // Reads the adapter position when the tap happens, so a recycled holder reports the row it
        // now shows.
        holder.imgCheck.setOnClickListener(view -> {
            selectedPosition = holder.getAdapterPosition();
            clickListener.onClick(holder.getAdapterPosition(), holder.imgCheck.isChecked());
            // Rebinds every row. Example: if row 4 was selected and row 0 is tapped, onClick(0,
            // true) fires and row 4 is redrawn unchecked.
            notifyDataSetChanged();
        });

        // Resets a reused holder's checkbox unless it shows the selected row.
        holder.imgCheck.setChecked((selectedPosition == holder.getAdapterPosition()));

        // Puts the venue name into the row.
        holder.bind(calendarList.get(position), clickListener);
        // Preselect the initially requested row once
        if (pos == position) {
            holder.imgCheck.setChecked(true);
            selectedPosition = position;
            // Cleared so later rebinds follow selectedPosition, which now records this row.
            pos = -1;
        }

    }

    @Override
    public void onClick(View v) {
        recyclerView.getChildAdapterPosition(v);
    }

    /**
     * Caches a row's name text, root layout and checkbox.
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
     * Host callback for a venue row's selection change.
     */
    public interface ClickListener {
        void onClick(int position, Boolean status);
    }
}
