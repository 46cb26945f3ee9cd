/*
 * Shows a list of checklist to-do items in a RecyclerView and handles the row's delete, checkmark
 * and open actions. Binding normalizes each stored due date into a "Complete before Mon dd, yyyy"
 * label. Click handlers change the to-do list held by the owning ChecklistsTabFragment, cancel the
 * item's alarms through AlarmManager, and post JSON requests through WebRequest. After each change
 * they refresh the fragment's adapter, or create and attach one if the fragment has none. Checking
 * items off can also set badge flags kept as JSON in PreferenceUtils.
 */
package com.syrerio.view.adapter;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.fragments.ChecklistsTabFragment;
import com.syrerio.view.fragments.DetailNewbieFragment;
import com.syrerio.view.fragments.NewbieAppointmentFragment;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.modals.TodoReminderData;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.receivers.TodoAlarmReceiver;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.utils.ApplicationController;
import com.syrerio.view.webservice.WebRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ToDoListWeightManageOpAdapter extends RecyclerView.Adapter<ToDoListWeightManageOpAdapter.MyViewHolder> {
    private final Context context;
    private final Activity mActivity;
    private final ArrayList<TodoReminderData> mTodoReminderDataList;
    /**
     * The owning fragment. Click handlers read and change its mNewbieTaskWeightList,
     * imgViewEditBtn, listViewNewbieChecklist and mToDoListWeightManageOpAdapter fields directly.
     */
    private final ChecklistsTabFragment mNewbieFragment;
    /**
     * Scratch value for onBindViewHolder: holds the due date of the row being bound while it is
     * converted to the dd-MMM-yyyy form.
     */
    private String mDueDateStr;
    /**
     * Position of the row whose delete icon was clicked. The click listener sets it from the view
     * tag, and the Runnable it posts reads it.
     */
    int pos;

    public ToDoListWeightManageOpAdapter(Context context, Activity activity, ArrayList<TodoReminderData> todoReminderDataArrayList, ChecklistsTabFragment newbieFragment) {
        this.context = context;
        this.mActivity = activity;
        this.mTodoReminderDataList = todoReminderDataArrayList;
        this.mNewbieFragment = newbieFragment;
    }

    @NonNull
    @Override
    public ToDoListWeightManageOpAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates without attaching (attachToRoot false), because the RecyclerView adds the row
        // itself.
        View categoryView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_newbie_checklist_new, parent, false);
        return new ToDoListWeightManageOpAdapter.MyViewHolder(categoryView);
    }

    @Override
    public void onBindViewHolder(@NonNull ToDoListWeightManageOpAdapter.MyViewHolder holder, int position) {
        // Each clickable view stores its bind position as a tag, so the listeners below read the
        // row index from the view at click time.
        holder.itemView.setTag(position);
        holder.imgViewTodoOptionStatus.setTag(position);
        holder.imgViewDeleteIcon.setTag(position);
        holder.txtViewNewbie_name.setTag(position);

        String detailChecklist = mTodoReminderDataList.get(position).getDetailChecklist();
        // The literal string "null" counts as no detail, the same as empty. The arrow marks rows
        // whose click opens a detail screen.
        if (!TextUtils.isEmpty(detailChecklist) && !detailChecklist.equalsIgnoreCase("null")) {
            holder.arrow_right.setVisibility(View.VISIBLE);
        } else {
            holder.arrow_right.setVisibility(View.GONE);
        }

        // A blank or null title clears the text view.
        if (mTodoReminderDataList.get(position).getTodoTitle() != null && mTodoReminderDataList.get(position).getTodoTitle().trim().length() > 0) {
            holder.txtViewNewbie_name.setText(mTodoReminderDataList.get(position).getTodoTitle());
        } else {
            holder.txtViewNewbie_name.setText("");
        }

        String todoDueDate = mTodoReminderDataList.get(position).getTodoDueDate();

        // Both branches set the name gravity because holders are recycled. A row without a date
        // centers the name vertically, so a later row with a date must put the layout's original
        // gravity back.
        if ((todoDueDate != null) && (!TextUtils.isEmpty(todoDueDate))) {
            holder.txtViewNewbie_date.setVisibility(View.VISIBLE);
            holder.txtViewNewbie_name.setGravity(holder.defaultNameGravity);
            if (todoDueDate.trim().length() > 0) {
                mDueDateStr = todoDueDate;
                // Only the dd-MMM-yyyy form is used as is. A comma selects "dd MMM, yyyy", a slash
                // selects "MM/dd/yyyy", and anything else without a dash is read as "dd MMM yyyy".
                // Text that already contains a dash is not converted.
                if (mDueDateStr.contains(",")) {
                    mDueDateStr = OldNewbieDateToNewFormat(mDueDateStr, false, "");
                } else if (mDueDateStr.contains("/")) {
                    mDueDateStr = OldNewbieDateToNewFormat(mDueDateStr, true, "LastFinal");
                } else if (!mDueDateStr.contains("-")) {
                    mDueDateStr = OldNewbieDateToNewFormat(mDueDateStr, true, "");
                }
                // For example, " 25-Dec-2023" splits into " 25", "Dec" and "2023", which gives
                // "Dec 25, 2023". The trim drops the leading space the converter adds. If
                // conversion fails it returns "", the split yields one part, and only the prefix
                // is shown.
                String[] dueDateStr = mDueDateStr.split("-");
                if (dueDateStr.length >= 3) {
                    holder.txtViewNewbie_date.setText(holder.itemView.getContext().getString(R.string.Complete_before) + AppConstant.SPACE + dueDateStr[1] + " " + dueDateStr[0].trim() + ", " + dueDateStr[2]);
                } else {
                    holder.txtViewNewbie_date.setText(holder.itemView.getContext().getString(R.string.Complete_before) + AppConstant.SPACE +
                            mDueDateStr);
                }
            }
        } else {
            holder.txtViewNewbie_date.setVisibility(View.GONE);
            holder.txtViewNewbie_name.setGravity(Gravity.CENTER_VERTICAL);
        }

        // Only editable items show the delete icon.
        if (mTodoReminderDataList.get(position).isEditable()) {
            holder.imgViewDeleteIcon.setVisibility(View.VISIBLE);

        } else {
            holder.imgViewDeleteIcon.setVisibility(View.GONE);

        }
        // The checkmark icon and the date text color both follow the completed flag.
        if (mTodoReminderDataList.get(position).isCompleted()) {
            holder.imgViewTodoOptionStatus.setImageResource(R.drawable.ic_checklist_selected);
            holder.txtViewNewbie_date.setTextColor(Color.parseColor("#751132"));

        } else {
            holder.imgViewTodoOptionStatus.setImageResource(R.drawable.ic_checklist_unselected);
            holder.txtViewNewbie_date.setTextColor(Color.parseColor("#707070"));
        }

        holder.imgViewDeleteIcon.setOnClickListener(view -> {

            pos = (int) view.getTag();
            // Admin-added items cannot be deleted. A popup explains this, and nothing is
            // cancelled, sent or removed.
            if (mTodoReminderDataList.get(pos).isAdminAdded()) {
                AppUtility.showDoalogPopUp(context, context.getString(R.string.this_was_created_));
                return;
            }
            if (mActivity != null)
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // AlarmManager.cancel matches a PendingIntent by its request code and by
                        // an Intent for the same receiver class. Rebuilding them here with the
                        // stored alarm ids targets the alarms scheduled for this item.
                        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                        Intent intent = new Intent(context, TodoAlarmReceiver.class);
                        String dueDate_alarmid = (mTodoReminderDataList.get(pos).getDueDateAlarmId());
                        String earlyReminder_alid = (mTodoReminderDataList.get(pos).getEarlyRemAlarmId());
                        PendingIntent dueDate_AlarmIntent = null;
                        PendingIntent earlyRemainder_AlarmIntent = null;

                        // An alarm id that is empty or the text "null" means no alarm was set, so
                        // no PendingIntent is built for it.
                        if (!dueDate_alarmid.equalsIgnoreCase("") && !dueDate_alarmid.equalsIgnoreCase("null"))
                            dueDate_AlarmIntent = PendingIntent.getBroadcast(context, Integer.valueOf(dueDate_alarmid), intent, PendingIntent.FLAG_IMMUTABLE);
                        if (!earlyReminder_alid.equalsIgnoreCase("") && !earlyReminder_alid.equalsIgnoreCase("null"))
                            earlyRemainder_AlarmIntent = PendingIntent.getBroadcast(context, Integer.valueOf(earlyReminder_alid), intent, PendingIntent.FLAG_IMMUTABLE);

                        if (alarmManager != null) {
                            if (dueDate_AlarmIntent != null)
                                alarmManager.cancel(dueDate_AlarmIntent);
                            if (earlyRemainder_AlarmIntent != null)
                                alarmManager.cancel(earlyRemainder_AlarmIntent);
                        }

                        // The server delete is sent first. The local entry is then removed at
                        // once, without waiting for a reply, and a failed reply only logs the
                        // error.
                        deleteNewBieData(mTodoReminderDataList.get(pos).getTodoRemId());

                        mNewbieFragment.mNewbieTaskWeightList.remove(pos);


                        // When no items remain, the fragment's edit button is hidden.
                        if (mTodoReminderDataList != null && mTodoReminderDataList.size() == 0) {
                            if (mNewbieFragment.imgViewEditBtn != null) {
                                mNewbieFragment.imgViewEditBtn.setVisibility(View.GONE);

                            }
                        }

                        // Refreshes the fragment's current adapter, or creates one over the same
                        // list and attaches it if the fragment has none yet.
                        if (mNewbieFragment.mToDoListWeightManageOpAdapter != null) {
                            mNewbieFragment.mToDoListWeightManageOpAdapter.notifyDataSetChanged();
                        } else {
                            mNewbieFragment.mToDoListWeightManageOpAdapter = new ToDoListWeightManageOpAdapter(context, mActivity, mTodoReminderDataList, mNewbieFragment);
                            mNewbieFragment.listViewNewbieChecklist.setAdapter(mNewbieFragment.mToDoListWeightManageOpAdapter);
                        }
                    }
                });
        });


        holder.imgViewTodoOptionStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentPosition = (int) v.getTag();

                // A tag outside the list matches no row, so nothing is updated or counted
                if (currentPosition < 0 || currentPosition >= mTodoReminderDataList.size()) {
                    return;
                }

                for (int i = 0; i < mTodoReminderDataList.size(); i++) {
                    // Only the entry at the tapped index is processed. The loop exists only to
                    // reach that index.
                    if (i != currentPosition) continue;

                    if (mNewbieFragment.mNewbieTaskWeightList.get(i).isCompleted()) {

                        String checked_by = mNewbieFragment.mNewbieTaskWeightList.get(i).getChecked_by();
                        // Items checked off by "program" cannot be unchecked. The break leaves the
                        // loop before the completed flag is toggled, but the badge count below
                        // still runs.
                        if (!TextUtils.isEmpty(checked_by) && checked_by.equalsIgnoreCase("program")) {
                            AppUtility.showDoalogPopUp(context, context.getResources().getString(R.string.this_was_completed));
                            break;
                        } else {
                            holder.imgViewTodoOptionStatus.setSelected(false);
                            // Unchecking sends "0" with an empty completion date.
                            addOrUpdateNewBieData(mNewbieFragment.mNewbieTaskWeightList.get(i), "0", "");
                        }
                    } else {
                        // If the patient cannot mark the item, a popup shows and the handler
                        // returns, which also skips the badge count.
                        if (!mNewbieFragment.mNewbieTaskWeightList.get(i).getPatientCanMark()) {
                            AppUtility.showDoalogPopUp(context, context.getResources().getString(R.string.this_was_completed));
                            return;
                        }

                        // Checking an item off cancels its due-date and early-reminder alarms,
                        // using the same request-code matching as delete.
                        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                        Intent intent = new Intent(context, TodoAlarmReceiver.class);
                        String str_dueDate_Alarm_Id = mTodoReminderDataList.get(i).getDueDateAlarmId();
                        String str_early_reminder_Alarm_Id = mTodoReminderDataList.get(i).getEarlyRemAlarmId();
                        if (!TextUtils.isEmpty(str_dueDate_Alarm_Id) && !str_dueDate_Alarm_Id.equalsIgnoreCase("null"))
                            alarmManager.cancel(PendingIntent.getBroadcast(context, Integer.valueOf(str_dueDate_Alarm_Id), intent, PendingIntent.FLAG_IMMUTABLE));
                        if (!TextUtils.isEmpty(str_early_reminder_Alarm_Id) && !str_early_reminder_Alarm_Id.equalsIgnoreCase("null"))
                            alarmManager.cancel(PendingIntent.getBroadcast(context, Integer.valueOf(str_early_reminder_Alarm_Id), intent, PendingIntent.FLAG_IMMUTABLE));

                        holder.imgViewTodoOptionStatus.setSelected(true);
                        AppUtility.addFabricCustomEvent("Checklist-CheckMark");
                        // The completion date is today in MM/dd/yyyy, for example "03/14/2024".
                        addOrUpdateNewBieData(mNewbieFragment.mNewbieTaskWeightList.get(i), "1", getCurrentDate());

                        String s_user_id = PreferenceUtils.getUserID(context);
                        String program_id_for_Menus = PreferenceUtils.getProgram_id_for_Menus(context);
                        String userName = PreferenceUtils.getUserName(context);
                        String lastName = PreferenceUtils.getUserLastName(context);
                        String name = "";
                        // The full name is sent only when a last name is stored. Otherwise the
                        // alert goes out with an empty name.
                        if (!TextUtils.isEmpty(lastName)) {
                            name = userName + " " + lastName;
                        }
                        String alert_msg = mTodoReminderDataList.get(i).getTodoTitle();

                        if (context != null) {
                            sendAlertAdminRequestToServer(alert_msg, s_user_id, program_id_for_Menus, name);
                        }
                    }

                    // The completed flag is toggled locally before any server reply. It takes the
                    // opposite of the adapter list entry's flag at the same index. If the update
                    // fails, addOrUpdateNewBieData's failure callback sets it back.
                    mNewbieFragment.mNewbieTaskWeightList.get(i).setCompleted(!mTodoReminderDataList.get(i).isCompleted());
                    mNewbieFragment.getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (mNewbieFragment.mToDoListWeightManageOpAdapter != null) {
                                mNewbieFragment.mToDoListWeightManageOpAdapter.notifyDataSetChanged();
                            } else {
                                mNewbieFragment.mToDoListWeightManageOpAdapter = new ToDoListWeightManageOpAdapter(context, mActivity, mTodoReminderDataList, mNewbieFragment);
                                mNewbieFragment.listViewNewbieChecklist.setAdapter(mNewbieFragment.mToDoListWeightManageOpAdapter);
                            }
                        }
                    });


                }

                int completationCount = 0;

                // Counts completed items across the fragment's list to pick a badge. A count of 1
                // to 4 sets badge index 6, 5 or more sets index 7, and 0 sets none. For example, 3
                // completed items call setvalueForBagde(6).
                for (int i = 0; i < mNewbieFragment.mNewbieTaskWeightList.size(); i++) {
                    if (mNewbieFragment.mNewbieTaskWeightList.get(i).isCompleted()) {
                        completationCount++;
                    }
                }
                if (completationCount >= 1 && completationCount < 5) {
                    setvalueForBagde(6);

                } else if (completationCount >= 5) {
                    setvalueForBagde(7);
                }
            }
        });

        holder.itemView.setOnClickListener
                (v ->
                {
                    int index_position = (int) v.getTag();
                    // A user-made item opens the edit screen only while it is not completed.
                    // Tapping a completed one does nothing.
                    if (!mTodoReminderDataList.get(index_position).isAdminAdded()) {
                        if (!mTodoReminderDataList.get(index_position).isCompleted()) {
                            Bundle bundle = new Bundle();
                            bundle.putString("frag_type", "edit");
                            bundle.putString("fromScreen", "");
                            bundle.putString("todoTitle", mTodoReminderDataList.get(index_position).getTodoTitle());
                            String idRemId = mTodoReminderDataList.get(index_position).getTodoRemId();
                            bundle.putString("todoRemId", idRemId);
                            ((LandingScreen) context).moveToFragment(new NewbieAppointmentFragment(), bundle, true);
                        }
                    } else {
                        // Admin-added items open the detail screen when they have a detail
                        // checklist, sent as "recipe". Otherwise a popup explains there is nothing
                        // more to show.
                        String detailChecklist1 = mTodoReminderDataList.get(position).getDetailChecklist();
                        if (!TextUtils.isEmpty(detailChecklist1) && !detailChecklist1.equalsIgnoreCase("null")) {
                            Bundle bundle = new Bundle();

                            bundle.putString("name", mTodoReminderDataList.get(index_position).getTodoTitle());
                            bundle.putString("recipe", detailChecklist1);
                            ((LandingScreen) context).moveToFragment(new DetailNewbieFragment(), bundle, true);

                        } else {
                            AppUtility.showDoalogPopUp(context, context.getResources().getString(R.string.if_you_need_more_info_));
                        }
                    }

                });
    }

    /**
     * Posts the user id and to-do id to the delete endpoint with a progress indicator. Success
     * records an analytics event, and failure is only logged.
     */
    private void deleteNewBieData(String stringExtra) {
        JSONObject jsonObjParams = null;

        try {

            jsonObjParams = new JSONObject();
            jsonObjParams.put("user_id", PreferenceUtils.getUserID(ApplicationController.getInstance().activity));
            jsonObjParams.put("todo_id", stringExtra);


        } catch (JSONException e) {
            // If building the JSON fails, whatever parameters were already added are still sent.
            e.printStackTrace();
        }

        RequestObject _request = new RequestObject();
        _request.set_context(context);
        _request.set_progressVisibility(true);
        _request.set_url(AppConstant.DELETE_NEWBIE_TO_SERVER_URL);
        _request.setJsonParams(jsonObjParams);
        _request.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String jsonResponseString) {
                AppUtility.addFabricCustomEvent("Checklist-Delete");
            }

            @Override
            public void onWebServiceFailure(String jsonResponseString) {
                Log.d("ERROR", "error => " + jsonResponseString);
            }
        });
        new WebRequest(_request).sendRequestForDataTransferToServer();
    }

    @Override
    public int getItemCount() {
        // The count comes from the list passed to the constructor, which the fragment's list
        // changes do not replace.
        return mTodoReminderDataList.size();
    }

    /**
     * Holds the row's views. defaultNameGravity is read from the freshly inflated layout, so
     * binding can restore it after a dateless row has centered the name.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgViewTodoOptionStatus;
        ImageView imgViewDeleteIcon;
        TextView txtViewNewbie_name;
        TextView txtViewNewbie_date;
        LinearLayout arrow_right;
        int defaultNameGravity;


        public MyViewHolder(View itemView) {
            super(itemView);
            this.imgViewTodoOptionStatus = itemView.findViewById(R.id.imgViewTodoOptionStatus);
            this.imgViewDeleteIcon = itemView.findViewById(R.id.imgViewDeleteIcon);
            this.txtViewNewbie_name = itemView.findViewById(R.id.txtViewNewbie_name);
            defaultNameGravity = txtViewNewbie_name.getGravity();
            this.txtViewNewbie_date = itemView.findViewById(R.id.txtViewNewbie_date);
            arrow_right = itemView.findViewById(R.id.arrow_right);


        }
    }

    /**
     * Marks one entry of the stored "badgeArray" as earned, at most once. If its value is false,
     * the entry gets value "true" and order currentOrder+1, and currentOrder is saved. For
     * example, currentOrder 3 gives the entry order 4 and stores 4.
     */
    private void setvalueForBagde(int position) {
        JSONObject badgeJsonObj;
        try {
            badgeJsonObj = new JSONObject(PreferenceUtils.getBadgeJsonObj(context));
            JSONArray jsonArray = badgeJsonObj.getJSONArray("badgeArray");
            JSONObject jsonObj = jsonArray.getJSONObject(position);
            // org.json's getBoolean also accepts the string "true", so entries written below as a
            // string read back as true, and the badge is not set again.
            boolean isValue = jsonObj.getBoolean("value");
            if (!isValue) {
                int currentOrder = badgeJsonObj.getInt("currentOrder");
                jsonObj.put("value", "true");
                jsonObj.put("order", ++currentOrder);
                badgeJsonObj.put("currentOrder", currentOrder);

                PreferenceUtils.setBadgeJsonObj(context, badgeJsonObj.toString());
            }
        } catch (JSONException e) {
            // A missing key or an index outside the array ends up here, and nothing is saved.
            e.printStackTrace();
        }
    }

    /**
     * Parses the date with the pattern the flags select and re-formats it as " dd-MMM-yyyy", with
     * a leading space. "LastFinal" only takes effect when isVal is true. For example, "12/25/2023"
     * with (true, "LastFinal") gives " 25-Dec-2023". On a ParseException it returns "". Stored month
     * names are read in English, and printed in the default locale.
     */
    private String OldNewbieDateToNewFormat(String date, boolean isVal, String date_filter_like) {
        SimpleDateFormat spf = null;
        // Callers pass (false, "") for comma dates, (true, "LastFinal") for slash dates and (true,
        // "") for space-separated dates.
        if (isVal && date_filter_like.equalsIgnoreCase("LastFinal")) {
            spf = new SimpleDateFormat("MM/dd/yyyy");

        } else if (isVal) {
            spf = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        } else {
            spf = new SimpleDateFormat("dd MMM, yyyy", Locale.ENGLISH);
        }

        SimpleDateFormat spf2 = new SimpleDateFormat("dd-MMM-yyyy");
        Date newDate;
        String newDateString = "";
        try {
            newDate = spf.parse(date);
            System.out.println("Old Format :   " + spf.format(newDate));
            System.out.println("New Format :   " + spf2.format(newDate));
            // The leading space is why onBindViewHolder trims the day after splitting on "-".
            newDateString = " " + spf2.format(newDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        return newDateString;
    }

    private String getCurrentDate() {
        // Uses the same MM/dd/yyyy pattern that OldNewbieDateToserverFormat produces, so
        // completion dates and due dates reach the server in one form.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");

        // Get the current date
        java.util.Date currentDate = new java.util.Date();

        // Format the date into a string
        String formattedDate = dateFormat.format(currentDate);

        return formattedDate;
    }

    /**
     * Posts an alert built from the item title and the user's id, name and program, without a
     * progress indicator. The reply is only logged, and the checkmark state does not depend on it.
     */
    private void sendAlertAdminRequestToServer(String alert_msg, String s_user_id, String program_id_for_Menus, String name) {

        JSONObject jsonObjParams = new JSONObject();
        try {
            jsonObjParams.put("user_id", s_user_id);
            jsonObjParams.put("name", name);
            jsonObjParams.put("program_id", program_id_for_Menus);
            jsonObjParams.put("alert_msg", alert_msg);
            jsonObjParams.put("type", "1");
            jsonObjParams.put("type_new", "1");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestObject _request = new RequestObject();
        _request.set_context(context);
        _request.set_progressVisibility(false);
        _request.set_url(AppConstant.new_dashboard_alert_api);
        _request.setJsonParams(jsonObjParams);
        _request.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String jsonResponseString) {
                Log.d("Web_Response", jsonResponseString);
            }

            @Override
            public void onWebServiceFailure(String jsonResponseString) {
                Log.d("ERROR", "error => " + jsonResponseString);
            }
        });
        new WebRequest(_request).sendRequestToServer();
    }

    /**
     * isAlarm_C is "1" for complete and "0" for not complete, and completeDate is empty when not
     * complete. On failure the local checkmark is set back to its previous state.
     */
    private void addOrUpdateNewBieData(TodoReminderData todoReminderData, String isAlarm_C, String completeDate) {
        String finalDate = todoReminderData.getTodoDueDate();
        String finalEarlyDate = todoReminderData.getTodoEarlyRem();
        // Dates are converted only when both the due and early-reminder dates are in dd-MMM-yyyy
        // form. For example, "25-Dec-2023" becomes " 12/25/2023". If only one contains a dash,
        // both are sent as stored.
        if (finalDate.contains("-") && finalEarlyDate.contains("-")) {
            finalDate = OldNewbieDateToserverFormat(finalDate);
            finalEarlyDate = OldNewbieDateToserverFormat(finalEarlyDate);
        }
        JSONObject jsonObjParams = null;

        try {

            jsonObjParams = new JSONObject();
            jsonObjParams.put("user_id", PreferenceUtils.getUserID(ApplicationController.getInstance().activity));
            jsonObjParams.put("todo_id", todoReminderData.getTodoRemId());
            jsonObjParams.put("todo_name", todoReminderData.getTodoTitle());
            jsonObjParams.put("todo_due_date", finalDate);
            jsonObjParams.put("todo_early_rem", finalEarlyDate);
            jsonObjParams.put("alarmid_due_date", todoReminderData.getDueDateAlarmId());
            jsonObjParams.put("alarmid_early_rem", todoReminderData.getEarlyRemAlarmId());
            jsonObjParams.put("is_alarm_complete", isAlarm_C);
            jsonObjParams.put("alarm_complete_date", completeDate);
            // The request carries the item's current fields along with the new completion state,
            // so the server receives the whole record.
            jsonObjParams.put("selected_tab", (todoReminderData.getTab_selected()));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestObject _request = new RequestObject();
        _request.set_context(context);
        _request.set_progressVisibility(false);
        _request.set_url(AppConstant.UPDATE_NEWBIE_TO_SERVER_URL);
        _request.setJsonParams(jsonObjParams);
        _request.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String jsonResponseString) {

            }

            @Override
            public void onWebServiceFailure(String jsonResponseString) {
                // "1" restores false and "0" restores true, reversing the toggle made after a
                // checkmark tap. The whole list is then redrawn.
                todoReminderData.setCompleted(!"1".equals(isAlarm_C));
                notifyDataSetChanged();
            }
        });
        new WebRequest(_request).sendRequestForDataTransferToServer();
    }


    /**
     * Converts a dd-MMM-yyyy date to " MM/dd/yyyy" with a leading space, reading month names in
     * the default locale. It returns "" if parsing fails.
     */
    private String OldNewbieDateToserverFormat(String date) {
        SimpleDateFormat spf1 = new SimpleDateFormat("dd-MMM-yyyy");
        SimpleDateFormat spf2 = new SimpleDateFormat("MM/dd/yyyy");
        Date newDate;
        String newDateString = "";
        try {
            newDate = spf1.parse(date);
            System.out.println("Old Format :   " + spf1.format(newDate));
            System.out.println("New Format :   " + spf2.format(newDate));
            newDateString = " " + spf2.format(newDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        return newDateString;
    }
}
