/*
 * Shows Calendar_Bean entries in a RecyclerView, one row each with date, day, time, title and a
 * second line. The adapter keeps the list, the RecyclerView and the owning CalendarFragment. The
 * fragment supplies the activity for preference reads during binding and receives row clicks.
 * Every inflated row gets the adapter itself as its click listener. On a click it asks the
 * RecyclerView for that row's adapter position and passes it to the fragment's
 * onCalenderItemClick. The list is stored as given, and the adapter has no method to replace it.
 */
package com.syrerio.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrerio.view.R;
import com.syrerio.view.fragments.CalendarFragment;
import com.syrerio.view.modals.Calendar_Bean;
import com.syrerio.view.preferences.PreferenceUtils;

import java.util.List;

public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.CalenderViewHolder> implements View.OnClickListener {

    /**
     * Read directly by getItemCount and onBindViewHolder, so any change the caller makes to this
     * list shows on the next bind.
     */
    private final List<Calendar_Bean> calendarList;
    /**
     * Used only in onClick, to turn a clicked row view back into its adapter position.
     */
    private final RecyclerView recyclerView;
    /**
     * Gives the activity passed to PreferenceUtils on every bind, and receives item clicks.
     */
    private final CalendarFragment fragment;

    public CalendarAdapter(CalendarFragment context, List<Calendar_Bean> flightList, RecyclerView recyclerView) {
        this.calendarList = flightList;
        this.recyclerView = recyclerView;
        this.fragment = context;
    }

    @Override
    public int getItemCount() {
        return calendarList.size();
    }

    @Override
    public void onBindViewHolder(CalenderViewHolder holder, int position) {
        // The first four fields are copied straight from the bean's getters; only the second line
        // depends on state outside the bean.
        Calendar_Bean bean = calendarList.get(position);
        holder.txtViewDate.setText(bean.getDate());
        holder.txtViewDay.setText(bean.getDay());
        holder.txtViewTime.setText(bean.getTime());
        holder.txtViewCalender1.setText(bean.getTitle());
        // With the joined flag set, the second line is always filled: the host if present,
        // otherwise the program name from preferences. Without the flag, a non-empty host is
        // written and an empty one clears the line. getHostedBy() must not be null here.
        if (PreferenceUtils.getJoinedFlag(fragment.getActivity())) {
            if (!bean.getHostedBy().isEmpty()) {
                holder.txtViewCalender2.setText(bean.getHostedBy());
            } else {
                holder.txtViewCalender2.setText(PreferenceUtils.getProgramName(fragment.getActivity()));
            }
        } else {
            if (!bean.getHostedBy().isEmpty()) {
                holder.txtViewCalender2.setText(bean.getHostedBy());
            } else {
                holder.txtViewCalender2.setText("");
            }
        }
    }

    @Override
    public CalenderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false, so the RecyclerView attaches it itself
        // while the layout params still come from parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_calender, parent, false);
        // One listener serves every row. It works out which row was clicked when the click
        // happens, so recycled views never need a new listener.
        view.setOnClickListener(this);

        return new CalenderViewHolder(view);
    }

    @Override
    public void onClick(View v) {
        // The position is read at click time. A row that has moved since it was bound therefore
        // reports where it is now, not the position it was bound at.
        int itemPosition = recyclerView.getChildAdapterPosition(v);
        this.fragment.onCalenderItemClick(itemPosition);
    }

    /**
     * Finds the five TextViews once per inflated row, so each bind only sets their text.
     */
    public static class CalenderViewHolder extends RecyclerView.ViewHolder {
        protected TextView txtViewDate;
        protected TextView txtViewDay;
        protected TextView txtViewTime;
        protected TextView txtViewCalender1;
        protected TextView txtViewCalender2;

        public CalenderViewHolder(View v) {
            super(v);
            txtViewDate = v.findViewById(R.id.txtViewDate);
            txtViewDay = v.findViewById(R.id.txtViewDay);
            txtViewTime = v.findViewById(R.id.txtViewTime);
            txtViewCalender1 = v.findViewById(R.id.txtViewCalendar1);
            txtViewCalender2 = v.findViewById(R.id.txtViewCalendar2);
        }
    }
}
