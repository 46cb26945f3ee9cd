/*
 * Shows reminder times in a list view and sends row taps back to the screen that owns the list,
 * which is one of four reminder fragment types. The constructor appends an "add time" entry with
 * the plus icon to the caller's list. Tapping a row opens that fragment's time picker, passing the
 * row position and a title chosen from the row text. Tapping a non-plus row's icon shows its
 * delete button. Pressing delete removes the entry through the fragment's own list fields, then
 * has the fragment refresh this adapter and resize its list view.
 */
package com.syrerio.view.vitaminadapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.vitaminfragment.AddReminderFragment;
import com.syrerio.view.vitaminfragment.AddWaterReminderFragment;
import com.syrerio.view.vitaminfragment.EditReminderFragment;
import com.syrerio.view.vitaminfragment.EditWaterReminderFragment;
import com.syrerio.view.vitaminmodal.ReminderTimerModal;

import java.util.ArrayList;

public class RemindTimerAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * This holds the caller's list object itself, so the entry the constructor appends, and any
     * change the fragment makes to that object, show here directly.
     */
    private final ArrayList<ReminderTimerModal> mReminderTimerModal;
    /**
     * Every click handler branches on this object's runtime type. A fragment that is none of the
     * four reminder types gets no picker and no removal.
     */
    Fragment fragment;

    public RemindTimerAdapter(Context context, Fragment fragment,
                              ArrayList<ReminderTimerModal> mReminderTimerModal) {
        this.mReminderTimerModal = mReminderTimerModal;
        this.fragment=fragment;
        // Each construction appends one more entry to the passed list, so two adapters built over
        // the same list would leave two add-time rows. The "plus" icon value is what getView and
        // the icon handler test to tell this row apart.
        ReminderTimerModal modal=new ReminderTimerModal();
        modal.setTime(context.getString(R.string.reminder_add_time));
        modal.setTimeId("last");
        modal.setIcon("plus");
        mReminderTimerModal.add(modal);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return this.mReminderTimerModal.size();
    }

    @Override
    public Object getItem(int position) {
        return this.mReminderTimerModal.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an entry's id changes whenever a row above it is
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder mViewHolder;
        // A view inflated for the first time caches its lookups in a holder stored as the view's
        // tag. A recycled view reads that holder back instead of searching its children again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_product_time, null);

            mViewHolder = new ViewHolder();
            mViewHolder.icon = convertView.findViewById(R.id.img_icon);
            mViewHolder.txtViewAddData = convertView.findViewById(R.id.txtViewAddData);
            mViewHolder.txtViewDeleteBtn=convertView.findViewById(R.id.txtViewDeleteBtn);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // The button is hidden on every bind because a recycled view may still show it from the
        // entry it last displayed.
        mViewHolder.txtViewDeleteBtn.setVisibility(View.GONE);

        // The delete handler reads this tag, so it always acts on the position this view was most
        // recently bound to.
        mViewHolder.txtViewDeleteBtn.setTag(position);

        // With a null icon, the image and typeface stay as the recycled view last had them.
        if(mReminderTimerModal.get(position).getIcon()!=null)
        {
            if(mReminderTimerModal.get(position).getIcon().equalsIgnoreCase("plus"))
            {
                mViewHolder.icon.setImageResource(R.drawable.ic_plus_icon);
                mViewHolder.txtViewAddData.setTypeface(null, Typeface.BOLD);
            }else
            {
                mViewHolder.icon.setImageResource(R.drawable.ic_delete_icon);
                mViewHolder.txtViewAddData.setTypeface(null, Typeface.NORMAL);
            }
        }
        mViewHolder.txtViewAddData.setText(mReminderTimerModal.get(position).getTime());

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Which picker title is used depends on the displayed text, compared trimmed and
                // case-insensitively with the add-time string. The appended entry gets the add
                // title, while a row showing, say, a set time gets the update title. The Add and
                // Edit fragments use different update strings.
                if(mViewHolder.txtViewAddData.getText().toString().trim()
                        .equalsIgnoreCase(v.getContext().getString(R.string.reminder_add_time))) {

                    if(fragment instanceof AddReminderFragment) {
                        ((AddReminderFragment) fragment).showStartTimePickerDialog(
                                v.getContext().getString(R.string.reminder_add_time),position);
                        return;
                    }else if(fragment instanceof EditReminderFragment){
                        ((EditReminderFragment) fragment).showStartTimePickerDialog(
                                v.getContext().getString(R.string.reminder_add_time),position);
                        return;
                    }else if(fragment instanceof AddWaterReminderFragment){
                        ((AddWaterReminderFragment) fragment).showStartTimePickerDialog(
                                v.getContext().getString(R.string.reminder_add_time),position);
                        return;
                    }else if(fragment instanceof EditWaterReminderFragment){
                        ((EditWaterReminderFragment) fragment).showStartTimePickerDialog(
                                v.getContext().getString(R.string.reminder_add_time),position);
                        return;
                    }
                }else {
                    if(fragment instanceof AddReminderFragment) {
                        ((AddReminderFragment) fragment).showStartTimePickerDialog(
                                v.getContext().getString(R.string.update_time),position);
                        return;
                    }else if(fragment instanceof EditReminderFragment){
                        ((EditReminderFragment) fragment).showStartTimePickerDialog(
                                v.getContext().getString(R.string.update_time_),position);
                        return;
                    }else if(fragment instanceof AddWaterReminderFragment){
                        ((AddWaterReminderFragment) fragment).showStartTimePickerDialog(
                                v.getContext().getString(R.string.update_time),position);
                        return;
                    }else if(fragment instanceof EditWaterReminderFragment){
                        ((EditWaterReminderFragment) fragment).showStartTimePickerDialog(
                                v.getContext().getString(R.string.update_time_),position);
                    }
                }
            }
        });

        mViewHolder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only non-plus rows reveal the button. Tapping again does not hide it; it goes
                // away only when the row is rebound.
                if (!mReminderTimerModal.get(position).getIcon().equalsIgnoreCase("plus")) {
                    mViewHolder.txtViewDeleteBtn.setVisibility(View.VISIBLE);
                }
            }
        });

        mViewHolder.txtViewDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // This reads the bind-time tag rather than the captured position.
               int click_position=(Integer)view.getTag();

                // Entries not yet saved are removed here only for the two Add fragments. A saved
                // entry on the water edit screen is queued in the fragment's change list and the
                // fragment's changeInTime flag is set. For the Add fragments, a saved entry is
                // left in place and only refreshed below.
                if(!mReminderTimerModal.get(click_position).isSavedTime())
                {
                    if(fragment instanceof AddReminderFragment) {
                        ((AddReminderFragment) fragment).mReminderTimerModal.remove(click_position);
                    }else if(fragment instanceof AddWaterReminderFragment) {
                        ((AddWaterReminderFragment) fragment).mReminderTimerModal.remove(click_position);
                    }
                }else if(fragment instanceof EditWaterReminderFragment) {
                    ((EditWaterReminderFragment) fragment).mReminderTimerChangeList
                            .add(mReminderTimerModal.get(click_position));
                    ((EditWaterReminderFragment) fragment).changeInTime = true;
                }
                // The Edit fragments remove the entry from their own list here, whether it was
                // saved or not. Each branch notifies the adapter before recomputing the list view
                // height, so the height is based on the updated row count.
                if(fragment instanceof AddReminderFragment) {
                    ((AddReminderFragment) fragment).mRemindTimerAdapter.notifyDataSetChanged();
                    ((AddReminderFragment) fragment).setHeightOfTimeListView();
                }else if(fragment instanceof EditReminderFragment){
                    ((EditReminderFragment) fragment).mReminderTimerModalList.remove(click_position);
                    ((EditReminderFragment) fragment).mRemindTimerAdapter.notifyDataSetChanged();
                    ((EditReminderFragment) fragment).setHeightOfTimeListView();
                }else if(fragment instanceof AddWaterReminderFragment) {
                    ((AddWaterReminderFragment) fragment).mRemindTimerAdapter.notifyDataSetChanged();
                    ((AddWaterReminderFragment) fragment).setHeightOfTimeListView();
                }else if(fragment instanceof EditWaterReminderFragment) {
                    ((EditWaterReminderFragment) fragment).mReminderTimerModalList.remove(click_position);
                    ((EditWaterReminderFragment) fragment).mRemindTimerAdapter.notifyDataSetChanged();
                    ((EditWaterReminderFragment) fragment).setHeightOfTimeListView();
                }


            }
        });
        return convertView;
    }

    /**
     * Caches the row's icon, delete button and time text so a rebind can reach them without
     * looking them up again.
     */
    private static class ViewHolder {
        ImageView icon;
        TextView txtViewDeleteBtn;
        TextView txtViewAddData;
    }
}
