/*
 * Backs a list of reminder times that ends in an "add time" row, which the constructor appends to
 * the list it is given. Each row shows its time text, with a plus icon for the add row and a
 * delete icon for the others. Tapping a row opens the owning fragment's time picker, titled for
 * adding or updating. Tapping a delete icon reveals that row's delete button, and pressing it
 * changes the owning fragment's lists, refreshes this adapter and resizes the list.
 */
package com.syrerio.view.vitaminadapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.modals.TimerModel;
import com.syrerio.view.vitaminfragment.AddReminderFragment;
import com.syrerio.view.vitaminfragment.EditReminderFragment;

import java.util.ArrayList;

public class VitaminTimerAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    Fragment fragment;
    /**
     * Stored by reference and not copied, so the caller's list gains the add row appended below.
     */
    private final ArrayList<TimerModel> mReminderTimerModal;

    public VitaminTimerAdapter(Context c, Fragment fragment, ArrayList<TimerModel> mReminderTimerModal) {
        this.mReminderTimerModal = mReminderTimerModal;
        this.fragment = fragment;
        // The add row has the reminder_add_time text, id "last" and icon "plus". It is appended
        // once, so two stored times give a count of 3, with the add row at position 2.
        TimerModel timerModel = new TimerModel();
        timerModel.setTimeSlots(c.getString(R.string.reminder_add_time));
        timerModel.setTimeId("last");
        timerModel.setIcon("plus");
        this.mReminderTimerModal.add(timerModel);
        inflater = LayoutInflater.from(c);
    }

    @Override
    public int getCount() {
        return mReminderTimerModal.size();
    }

    @Override
    public Object getItem(int position) {

        return mReminderTimerModal.get(position);

    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when a row is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        final ViewHolder mViewHolder;
        // A holder is built only when a row view is first inflated and is kept in its tag, so
        // recycled rows reuse their looked-up children.
        if (convertView == null) {
            final ViewHolder viewHolder = new ViewHolder();
            vi = inflater.inflate(R.layout.row_product_time, null);
            viewHolder.icon = (ImageView) vi.findViewById(R.id.img_icon);
            viewHolder.txtViewAddData = (TextView) vi.findViewById(R.id.txtViewAddData);
            viewHolder.txtViewDeleteBtn = (TextView) vi.findViewById(R.id.txtViewDeleteBtn);
            vi.setTag(viewHolder);
            mViewHolder = viewHolder;
        } else mViewHolder = (ViewHolder) vi.getTag();

        // The delete button is hidden on every bind because a recycled row may still show it from
        // its earlier position. The tag gives the delete handler the position for this bind.
        mViewHolder.txtViewDeleteBtn.setVisibility(View.GONE);
        mViewHolder.txtViewDeleteBtn.setTag(position);

        // A null icon leaves the image and typeface as the row's previous binding set them.
        if (mReminderTimerModal.get(position).getIcon() != null) {
            if (mReminderTimerModal.get(position).getIcon().equalsIgnoreCase("plus")) {
                mViewHolder.icon.setImageResource(R.drawable.ic_plus_icon);
                mViewHolder.txtViewAddData.setTypeface(null, Typeface.BOLD);
            } else {
                mViewHolder.icon.setImageResource(R.drawable.ic_delete_icon);
                mViewHolder.txtViewAddData.setTypeface(null, Typeface.NORMAL);
            }
        }

        mViewHolder.txtViewAddData.setText(mReminderTimerModal.get(position).getTimeSlots());

        vi.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // Add versus update is chosen by comparing the row's shown text, trimmed and
                // ignoring case, with the add-time string, not by the "last" id.
                if (mViewHolder.txtViewAddData.getText().toString().trim().equalsIgnoreCase(arg0.getContext().getString(R.string.reminder_add_time))) {
                    if (fragment instanceof AddReminderFragment) {
                        ((AddReminderFragment) fragment).showStartTimePickerDialog(arg0.getContext().getString(R.string.reminder_add_time), position);
                    } else if (fragment instanceof EditReminderFragment) {
                        ((EditReminderFragment) fragment).showStartTimePickerDialog(arg0.getContext().getString(R.string.reminder_add_time), position);
                    }
                } else {
                    // For an existing time, the Add fragment gets the update_time title and the
                    // Edit fragment gets update_time_.
                    if (fragment instanceof AddReminderFragment) {
                        ((AddReminderFragment) fragment).showStartTimePickerDialog(arg0.getContext().getString(R.string.update_time), position);
                    } else if (fragment instanceof EditReminderFragment) {
                        ((EditReminderFragment) fragment).showStartTimePickerDialog(arg0.getContext().getString(R.string.update_time_), position);
                    }
                }
            }
        });
        mViewHolder.icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add row never shows a delete button. On other rows this tap only reveals the
                // button, so deleting takes a second tap.
                if (!mReminderTimerModal.get(position).getIcon().equalsIgnoreCase("plus"))
                    mViewHolder.txtViewDeleteBtn.setVisibility(View.VISIBLE);
            }
        });

        mViewHolder.txtViewDeleteBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the position from the button's tag, which is reset on every bind.
                int position = (Integer) view.getTag();

                // An unsaved time is removed from the Add fragment's list. A saved time is queued
                // in the Edit fragment's change list, with changeInTime set.
                if (!mReminderTimerModal.get(position).getSavedTime()) {
                    if (fragment instanceof AddReminderFragment)
                        ((AddReminderFragment) fragment).mReminderTimerModal.remove(position);
                } else {
                    if (fragment instanceof EditReminderFragment) {
                        ((EditReminderFragment) fragment).mReminderTimerChangeList.add(mReminderTimerModal.get(position));
                        ((EditReminderFragment) fragment).changeInTime = true;
                    }
                }

                // After any change the owning fragment's adapter is notified and the list height
                // is recomputed. The Edit fragment also drops the row from timerModelArrayList
                // first.
                if (fragment instanceof AddReminderFragment) {
                    ((AddReminderFragment) fragment).mRemindTimerAdapter.notifyDataSetChanged();
                    ((AddReminderFragment) fragment).setHeightOfTimeListView();
                } else if (fragment instanceof EditReminderFragment) {
                    ((EditReminderFragment) fragment).timerModelArrayList.remove(position);
                    ((EditReminderFragment) fragment).mRemindTimerAdapter.notifyDataSetChanged();
                    ((EditReminderFragment) fragment).setHeightOfTimeListView();
                }
            }
        });
        return vi;
    }

    private static class ViewHolder {
        TextView txtViewAddData;
        ImageView icon;
        TextView txtViewDeleteBtn;
    }

}
