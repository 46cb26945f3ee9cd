/*
 * Lets the user pick which weekdays a reminder repeats on, then hands the choice back to the
 * reminder screen that opened it. onResume rebuilds one RepeatDaysModal per day from the two
 * string-array resources and pre-checks them from the public ids field. Row taps and the top
 * "select all" layout change the checked flags, and checkifAllSelected keeps isAllChecked in step.
 * On submit, the checked day ids are joined into a comma-separated string and written into the
 * public reminder field of each active add/edit vitamin or water reminder fragment, and then the
 * back stack is popped.
 */
package com.syrerio.view.vitaminfragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.vitaminadapter.SelectFromListAdapter;
import com.syrerio.view.vitaminmodal.RepeatDaysModal;

import java.util.ArrayList;
import java.util.List;

public class VitaminReminderFragment extends Fragment {
    /**
     * Backing list for the adapter; onResume rebuilds it in place, so the adapter and listeners
     * keep pointing at the same list object.
     */
    private ArrayList<RepeatDaysModal> repeatDaysModals;
    private ListView listViewReminder;
    public RelativeLayout topCheckLayout;
    private SelectFromListAdapter mSelectFromListAdapter;
    private String[] daysArray, days_id;
    private FragmentManager fragmentManager;
    /**
     * Scratch buffer for the submit handler; it is reset before each fragment's join so results
     * never carry over between fragments.
     */
    private String pre_selected_ids = "";
    /**
     * Comma-separated day ids, or the "everyday" string resource, that onResume reads to decide
     * which rows start checked.
     */
    public String ids = "";
    /**
     * Drives the top layout's toggle: true means the next tap clears every row, false means it
     * checks every row.
     */
    private boolean isAllChecked = false;
    private Button btnSubmitReminder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> VitaminReminderFragment IS OPENED");
        View view = inflater.inflate(R.layout.vitamin_repeatday, container,
                false);
        initializeGUI(view);


        btnSubmitReminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Walks every active fragment, so several matching screens on the stack each get
                // the same joined day string.
                pre_selected_ids = "";

                List<Fragment> activeFragments = ((LandingScreen) getActivity()).getActiveFragments();

                for (int i = 0; i < activeFragments.size(); i++) {
                    if (activeFragments.get(i) instanceof AddReminderFragment) {


                        AddReminderFragment mAddReminderFragment = (AddReminderFragment) activeFragments.get(i);
                        pre_selected_ids = "";
                        // Joins checked day ids with trailing commas, e.g. ids "1" and "3" checked
                        // gives "1,3," and the trim below leaves "1,3"; with nothing checked the
                        // result stays "".
                        for (int j = 0; j < repeatDaysModals.size(); j++) {
                            if (repeatDaysModals.get(j).isChecked())
                                pre_selected_ids = pre_selected_ids + repeatDaysModals.get(j).getDayId() + ",";
                        }
                        if (pre_selected_ids.length() > 0)
                            pre_selected_ids = pre_selected_ids.substring(0, pre_selected_ids.length() - 1);
                        mAddReminderFragment.reminder = "";
                        mAddReminderFragment.reminder = pre_selected_ids;
                    } else if (activeFragments.get(i) instanceof EditReminderFragment) {
                        EditReminderFragment mEditReminderFragment = (EditReminderFragment) activeFragments.get(i);
                        pre_selected_ids = "";

                        for (int j = 0; j < repeatDaysModals.size(); j++) {
                            if (repeatDaysModals.get(j).isChecked())
                                pre_selected_ids = pre_selected_ids + repeatDaysModals.get(j).getDayId() + ",";
                        }
                        if (pre_selected_ids.length() > 0)
                            pre_selected_ids = pre_selected_ids.substring(0, pre_selected_ids.length() - 1);
                        mEditReminderFragment.reminder = pre_selected_ids;
                    }

                    // A separate if rather than else-if, so the water-reminder checks run for
                    // every fragment whatever the vitamin checks found.
                    if (activeFragments.get(i) instanceof AddWaterReminderFragment) {


                        AddWaterReminderFragment WaterReminderaddFrag = (AddWaterReminderFragment) activeFragments.get(i);
                        pre_selected_ids = "";
                        for (int j = 0; j < repeatDaysModals.size(); j++) {
                            if (repeatDaysModals.get(j).isChecked())
                                pre_selected_ids = pre_selected_ids + repeatDaysModals.get(j).getDayId() + ",";
                        }
                        if (pre_selected_ids.length() > 0)
                            pre_selected_ids = pre_selected_ids.substring(0, pre_selected_ids.length() - 1);
                        WaterReminderaddFrag.reminder = "";
                        WaterReminderaddFrag.reminder = pre_selected_ids;
                    } else if (activeFragments.get(i) instanceof EditWaterReminderFragment) {
                        EditWaterReminderFragment mypfedit = (EditWaterReminderFragment) activeFragments.get(i);
                        pre_selected_ids = "";

                        for (int j = 0; j < repeatDaysModals.size(); j++) {
                            if (repeatDaysModals.get(j).isChecked())
                                pre_selected_ids = pre_selected_ids + repeatDaysModals.get(j).getDayId() + ",";
                        }
                        if (pre_selected_ids.length() > 0)
                            pre_selected_ids = pre_selected_ids.substring(0, pre_selected_ids.length() - 1);
                        mypfedit.reminder = pre_selected_ids;
                    }

                }

                // Returns to the screen underneath only after every matching fragment has received
                // its reminder string.
                fragmentManager.popBackStack();
            }
        });
        return view;
    }

    private void initializeGUI(View view) {
        // Logs a custom analytics event each time the day-picker view is built.
        AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "VitaminReminderAddEditDaysScreen-Open");
        // Obtains the activity's fragment manager, which the submit handler later uses to pop this
        // screen.
        fragmentManager = getActivity().getSupportFragmentManager();
        listViewReminder = (ListView) view.findViewById(R.id.listViewReminder);
        topCheckLayout = (RelativeLayout) view.findViewById(R.id.topCheckLayout);
        btnSubmitReminder = (Button) view.findViewById(R.id.btnSubmitReminder);
        // daysArray supplies the labels and days_id the ids, matched by index; onResume indexes
        // days_id with daysArray's positions, so days_id must be at least as long.
        daysArray = getResources().getStringArray(R.array.reminder_days);
        days_id = getResources().getStringArray(R.array.days_id);
        repeatDaysModals = new ArrayList<RepeatDaysModal>();
        // Flips the tapped row, redraws the list, and recomputes isAllChecked so the top toggle
        // stays correct after single-row edits.
        listViewReminder.setOnItemClickListener((parent, view1, position, id) -> {
            repeatDaysModals.get(position).setChecked(!repeatDaysModals.get(position).isChecked());
            mSelectFromListAdapter.notifyDataSetChanged();
            checkifAllSelected();
        });
        topCheckLayout.setOnClickListener(v -> {
            if (isAllChecked) {
                isAllChecked = false;
                setAllSelected(false);
            } else {
                isAllChecked = true;
                setAllSelected(true);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        boolean isEveryday = false;
        String[] inputData = {};
        // A null or empty ids leaves inputData empty, so every row starts unchecked.
        if (ids != null && !ids.equalsIgnoreCase("")) {
            // The everyday string, compared ignoring case, checks all rows without splitting; for
            // example "2,5" instead yields tokens "2" and "5".
            if (this.ids.equalsIgnoreCase(getString(R.string.everyday))) {
                isEveryday = true;
            } else {
                inputData = this.ids.split(",");
            }
        }
        // The list is rebuilt on every resume
        repeatDaysModals.clear();
        for (int i = 0; i < daysArray.length; i++) {
            RepeatDaysModal mRepeatDaysModal = new RepeatDaysModal();
            mRepeatDaysModal.setDay(daysArray[i]);
            mRepeatDaysModal.setDayId(days_id[i]);

            if (isEveryday) {
                mRepeatDaysModal.setChecked(true);
            } else {

                if (inputData.length > 0) {
                    // A row ends checked only if some token equals its id ignoring case; the break
                    // keeps a later mismatch from unchecking it.
                    for (String date : inputData) {

                        if (!date.equalsIgnoreCase(days_id[i])) {
                            mRepeatDaysModal.setChecked(false);
                        } else {
                            mRepeatDaysModal.setChecked(true);
                            break;
                        }
                    }

                } else {
                    mRepeatDaysModal.setChecked(false);
                }
            }
            repeatDaysModals.add(mRepeatDaysModal);
        }
        // A new adapter is built on every resume, so setAllSelected must tolerate a null adapter
        // before the first resume.
        mSelectFromListAdapter = new SelectFromListAdapter(getActivity(),
                repeatDaysModals);
        listViewReminder.setAdapter(mSelectFromListAdapter);
        checkifAllSelected();
    }

    /**
     * Counts checked rows from the top and stops at the first unchecked one, so isAllChecked is
     * true only when the first seven rows are all checked and the count is exactly 7.
     */
    private void checkifAllSelected() {
        int count = 0;
        for (int i = 0; i < repeatDaysModals.size(); i++) {
            if (repeatDaysModals.get(i).isChecked()) {
                count++;
            } else {
                break;
            }
        }
        isAllChecked = count == 7 ? true : false;
    }

    /**
     * Sets every row to the same state and refreshes the list.
     */
    private void setAllSelected(boolean isSelected) {
        for (int i = 0; i < repeatDaysModals.size(); i++) {
            repeatDaysModals.get(i).setChecked(isSelected);
        }

        if (mSelectFromListAdapter != null)
            mSelectFromListAdapter.notifyDataSetChanged();
    }
}
