/*
 * Shows a checklist of to-do reminders in a RecyclerView and handles taps on each row: deleting a
 * user-created item, toggling whether it is done, and opening it either for editing or to read its
 * detail text. Each row stores its bind-time position as a view tag, and the click handlers read
 * that tag. The handlers change the fragment's mNewbieTaskPreOpList and refresh the list through
 * the fragment's mToDoListPreOpAdapter, while binding reads the list passed to the constructor, so
 * both are expected to be the same list. Deleting an item or checking it off cancels that item's
 * alarms and then posts the change to the server. Checking items also unlocks badge entries that
 * are kept as JSON in preferences.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

import org.json.JSONException;
import org.json.JSONObject;

public class ToDoListPreOpAdapter extends RecyclerView.Adapter<ToDoListPreOpAdapter.MyViewHolder> {

    private final Context context;
    private final Activity mActivity;
    /**
     * Stored without copying, so changes made through the fragment's list show up here as long as
     * the fragment passed in that same instance.
     */
    private final ArrayList<TodoReminderData> mTodoReminderDataList;
    /**
     * Working copy of the due date currently being reformatted in onBindViewHolder; it is
     * overwritten on each bind that has a date.
     */
    private String mDueDateStr;
    /**
     * The click handlers reach directly into this fragment's public list, edit button, recycler
     * view and adapter field.
     */
    private final ChecklistsTabFragment mNewbieFragment;
    /**
     * Row position taken from the delete icon's tag and read again inside the lambda that the
     * delete handler posts to the UI thread.
     */
    int pos;


    /**
     * context is used for system services, strings and dialogs, and it is cast to LandingScreen
     * when a row is tapped. If activity is null, tapping delete does nothing for rows that are not
     * admin-added.
     */
    public ToDoListPreOpAdapter(Context context, Activity activity, ArrayList<TodoReminderData> mListNewbie, ChecklistsTabFragment newbiefragment) {
        this.context = context;
        mActivity = activity;
        mTodoReminderDataList = mListNewbie;
        mNewbieFragment = newbiefragment;


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_newbie_checklist_new, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Click listeners read these tags when they fire rather than the captured position, and
        // each rebind after notifyDataSetChanged refreshes the tags.
        holder.itemView.setTag(position);
        holder.imgViewTodoOptionStatus.setTag(position);
        holder.imgViewDeleteIcon.setTag(position);
        holder.txtViewNewbie_name.setTag(position);
        holder.fl_checklists.setTag(position);

        String details=mTodoReminderDataList.get(position).getDetailChecklist();
        // The literal text "null" counts as no detail. The arrow therefore appears exactly when a
        // tap on an admin-added row would open the detail screen.
        if (!TextUtils.isEmpty(details)&&!details.equalsIgnoreCase("null")) {
            holder.arrow_right.setVisibility(View.VISIBLE);
        }
        else{
            holder.arrow_right.setVisibility(View.GONE);
        }


        // A title that is null or only whitespace clears the text, so a recycled row never keeps
        // an earlier row's title.
        if (mTodoReminderDataList.get(position).getTodoTitle() != null && mTodoReminderDataList.get(position).getTodoTitle().trim().length() > 0) {
            holder.txtViewNewbie_name.setText(mTodoReminderDataList.get(position).getTodoTitle());
        } else {
            holder.txtViewNewbie_name.setText("");
        }
        String dueDateStr = mTodoReminderDataList.get(position).getTodoDueDate();
        // When a date is present, the name goes back to the gravity captured from the layout.
        // Without a date, the date line is hidden and the name is centred vertically in the space
        // that is left.
        if (dueDateStr != null && !TextUtils.isEmpty(dueDateStr)) {
            holder.txtViewNewbie_date.setVisibility(View.VISIBLE);
            holder.txtViewNewbie_name.setGravity(holder.defaultNameGravity);
            if (dueDateStr.trim().length() > 0) {
                mDueDateStr = dueDateStr;

                // The separator decides which parser is used: a comma means "dd MMM, yyyy", a
                // slash means "MM/dd/yyyy", and no hyphen means "dd MMM yyyy". A string that
                // already contains a hyphen is left unchanged and split the same way. For example,
                // "MM/dd/yyyy" input becomes " dd-MMM-yyyy" and then shows as the label followed
                // by "MMM dd, yyyy".
                if (mDueDateStr.contains(",")) {
                    mDueDateStr = OldNewbieDateToNewFormat(mDueDateStr, false, "");
                } else if (mDueDateStr.contains("/")) {
                    mDueDateStr = OldNewbieDateToNewFormat(mDueDateStr, true, "LastFinal");
                } else if (!mDueDateStr.contains("-")){
                    mDueDateStr = OldNewbieDateToNewFormat(mDueDateStr, true, "");
                }

                // After conversion the string looks like " dd-MMM-yyyy", with a leading space.
                // Splitting on "-" gives " dd", "MMM" and "yyyy", which render as "MMM dd, yyyy"
                // with the day trimmed and a space after the month. A failed parse leaves "", which
                // splits into one element and shows only the label.
                String[] dueDateArray = mDueDateStr.split("-");
                if (dueDateArray.length >= 3)
                    holder.txtViewNewbie_date.setText(holder.itemView.getContext().getString(R.string.Complete_before) + AppConstant.SPACE + dueDateArray[1] + " " + dueDateArray[0].trim() + ", " + dueDateArray[2]);
                else
                    holder.txtViewNewbie_date.setText(holder.itemView.getContext().getString(R.string.Complete_before) + AppConstant.SPACE + mDueDateStr);
            }
        } else {
            holder.txtViewNewbie_date.setVisibility(View.GONE);
            holder.txtViewNewbie_name.setGravity(Gravity.CENTER_VERTICAL);
        }


        // The delete icon is shown only for editable items, and the delete handler still refuses
        // items that are admin-added.
        if (mTodoReminderDataList.get(position).isEditable())
            holder.imgViewDeleteIcon.setVisibility(View.VISIBLE);
        else
            holder.imgViewDeleteIcon.setVisibility(View.GONE);
        // The icon and the date colour are both set on every bind, so a recycled row never shows
        // another row's completion state.
        if (mTodoReminderDataList.get(position).isCompleted()) {
            holder.imgViewTodoOptionStatus.setImageResource(R.drawable.ic_checklist_selected);
            holder.txtViewNewbie_date.setTextColor(Color.parseColor("#751132"));
        } else {
            holder.imgViewTodoOptionStatus.setImageResource(R.drawable.ic_checklist_unselected);
            holder.txtViewNewbie_date.setTextColor(Color.parseColor("#707070"));
        }

        holder.imgViewDeleteIcon.setOnClickListener(view -> {
            // The position is copied into pos because the delete work runs in a lambda posted to
            // the UI thread.
            int currentPosition = (int) view.getTag();
            pos = currentPosition;

            if (mTodoReminderDataList.get(currentPosition).isAdminAdded())
                AppUtility.showDoalogPopUp(context, context.getString(R.string.this_was_created_));
            else {
                if (mActivity != null)
                    mActivity.runOnUiThread(() -> {
                        // The intent is rebuilt with the stored alarm id as the request code, so
                        // it matches a broadcast that was registered with the same receiver and
                        // code, and passing it to cancel removes that alarm.
                        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                        Intent myIntent = new Intent(context, TodoAlarmReceiver.class);
                        PendingIntent pendingIntent = null;
                        PendingIntent pendingIntent1 = null;
                        String dueDateAlarmId = (mTodoReminderDataList.get(pos).getDueDateAlarmId());
                        // Alarm ids are kept as strings, and an empty string or "null" means no
                        // alarm was set. Any other text that is not a number makes Integer.valueOf
                        // throw NumberFormatException.
                        if (!dueDateAlarmId.equalsIgnoreCase("") && !dueDateAlarmId.equalsIgnoreCase("null")) {

                            pendingIntent = PendingIntent.getBroadcast(context, Integer.valueOf(dueDateAlarmId), myIntent, PendingIntent.FLAG_IMMUTABLE);
                        }

                        String earlyRemAlarmId = (mTodoReminderDataList.get(pos).getEarlyRemAlarmId());
                        if (!earlyRemAlarmId.equalsIgnoreCase("") && !earlyRemAlarmId.equalsIgnoreCase("null")) {
                            pendingIntent1 = PendingIntent.getBroadcast(context, Integer.valueOf(earlyRemAlarmId), myIntent, PendingIntent.FLAG_IMMUTABLE);
                        }

                        // getSystemService can return null, and in that case no alarm is
                        // cancelled.
                        if (alarmManager != null) {
                            if (pendingIntent != null) {
                                alarmManager.cancel(pendingIntent);
                            }

                            if (pendingIntent1 != null) {
                                alarmManager.cancel(pendingIntent1);
                            }
                        }

                        // Once the request is sent, the row is removed locally straight away, and
                        // the server's answer never puts it back.
                        deleteNewBieData(mTodoReminderDataList.get(pos).getTodoRemId());
                        mNewbieFragment.mNewbieTaskPreOpList.remove(pos);


                        // After the last item is deleted, the fragment's edit button is hidden.
                        if (mTodoReminderDataList != null && mTodoReminderDataList.size() == 0) {
                            if (mNewbieFragment.imgViewEditBtn != null) {
                                mNewbieFragment.imgViewEditBtn.setVisibility(View.GONE);
                            }
                        }


                        // If the fragment has no adapter reference, a new adapter over the same
                        // list is created and attached instead.
                        if (mNewbieFragment.mToDoListPreOpAdapter != null) {
                            mNewbieFragment.mToDoListPreOpAdapter.notifyDataSetChanged();
                        } else {
                            mNewbieFragment.mToDoListPreOpAdapter = new ToDoListPreOpAdapter(context, mActivity, mTodoReminderDataList, mNewbieFragment);
                            mNewbieFragment.listViewNewbieChecklist.setAdapter(mNewbieFragment.mToDoListPreOpAdapter);
                        }
                    });
            }
        });

        holder.imgViewTodoOptionStatus.setOnClickListener(view -> {
            int currentPosition = (int) view.getTag();
            // Only the index equal to the tapped position is acted on, so this loop works the same
            // as reading that index directly.
            for (int i = 0; i < mTodoReminderDataList.size(); i++) {
                if (i == currentPosition) {
                    // Leaving this block skips the status toggle but still updates the badges
                    toggle:
                    {
                        // A completed item whose checked_by is "program" (in any letter case)
                        // cannot be unchecked: the dialog appears and the break still lets the
                        // badge count run. An item the patient cannot mark shows a dialog and
                        // returns, which skips the badge count as well.
                        if (mNewbieFragment.mNewbieTaskPreOpList.get(i).isCompleted()) {
                            String checkedBy = mNewbieFragment.mNewbieTaskPreOpList.get(i).getChecked_by();
                            if (!TextUtils.isEmpty(checkedBy) && checkedBy.equalsIgnoreCase("program")) {
                                AppUtility.showDoalogPopUp(context, context.getResources().getString(R.string.this_has_been_completed_));
                                break toggle;
                            }
                            if (!mNewbieFragment.mNewbieTaskPreOpList.get(i).getPatientCanMark()) {
                                AppUtility.showDoalogPopUp(context,
                                        context.getResources().getString(R.string.this_was_completed));
                                return;
                            }
                            // setSelected changes only the view's state; the icon image itself
                            // changes on the rebind triggered below.
                            holder.imgViewTodoOptionStatus.setSelected(false);
                            //call add or update api for unselected
                            addOrUpdateNewBieData(mNewbieFragment.mNewbieTaskPreOpList.get(i), "0", "");

                        } else {
                            if (!mNewbieFragment.mNewbieTaskPreOpList.get(i).getPatientCanMark()) {
                                AppUtility.showDoalogPopUp(context,
                                        context.getResources().getString(R.string.this_was_completed));
                                return;
                            }

                            // Checking an item off cancels both its due-date alarm and its
                            // early-reminder alarm, so neither of them fires for a finished task.
                            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                            Intent myIntent = new Intent(context, TodoAlarmReceiver.class);
                            String dueDateAlarmId = mTodoReminderDataList.get(i).getDueDateAlarmId();
                            String earlyRemAlarmId = mTodoReminderDataList.get(i).getEarlyRemAlarmId();
                            if (!TextUtils.isEmpty(dueDateAlarmId) && !dueDateAlarmId.equalsIgnoreCase("null")) {
                                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, Integer.valueOf(dueDateAlarmId), myIntent, PendingIntent.FLAG_IMMUTABLE);
                                alarmManager.cancel(pendingIntent);
                            }
                            if (!TextUtils.isEmpty(earlyRemAlarmId) && !earlyRemAlarmId.equalsIgnoreCase("null")) {
                                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, Integer.valueOf(earlyRemAlarmId), myIntent, PendingIntent.FLAG_IMMUTABLE);
                                alarmManager.cancel(pendingIntent);
                            }
                            holder.imgViewTodoOptionStatus.setSelected(true);
                            AppUtility.addFabricCustomEvent("Checklist-CheckMark");
                            //call add or update api for selected
                            addOrUpdateNewBieData(mNewbieFragment.mNewbieTaskPreOpList.get(i), "1", getCurrentDate());

                            String user_id = PreferenceUtils.getUserID(context);
                            String program_id = PreferenceUtils.getProgram_id_for_Menus(context);
                            String fn = PreferenceUtils.getUserName(context);
                            String ln = PreferenceUtils.getUserLastName(context);
                            String name = "";

                            // The name is "first last" only when a last name is stored; otherwise
                            // the name is sent as an empty string even if a first name exists.
                            if (!TextUtils.isEmpty(ln)) {
                                name = fn + " " + ln;
                            }

                            String newbieTaskName = mTodoReminderDataList.get(i).getTodoTitle();

                            // The admin alert, with the task title as its message, is sent only
                            // when an item is checked, never when it is unchecked.
                            if (context != null)
                                sendAlertAdminRequestToServer(newbieTaskName, user_id, program_id, name);
                        }

                        // The completion flag is flipped locally right away. If the update request
                        // fails, the failure callback in addOrUpdateNewBieData sets the flag back
                        // to the state it had before this tap.
                        mNewbieFragment.mNewbieTaskPreOpList.get(i).setCompleted(!mTodoReminderDataList.get(i).isCompleted());
                        mNewbieFragment.getActivity().runOnUiThread(() -> {
                            if (mNewbieFragment.mToDoListPreOpAdapter != null) {
                                mNewbieFragment.mToDoListPreOpAdapter.notifyDataSetChanged();
                            } else {
                                mNewbieFragment.mToDoListPreOpAdapter = new ToDoListPreOpAdapter(context, mActivity, mTodoReminderDataList, mNewbieFragment);
                                mNewbieFragment.listViewNewbieChecklist.setAdapter(mNewbieFragment.mToDoListPreOpAdapter);
                            }
                        });
                    }

                    // Completed items are counted across the whole list after the toggle. A count
                    // of 1 to 4 unlocks badge index 6, and a count of 5 or more unlocks index 7;
                    // for example, checking the fifth item gives a count of 5 and unlocks index 7.
                    // Unchecking an item never locks a badge again.
                    int checkedCount = 0;

                    for (int j = 0; j < mNewbieFragment.mNewbieTaskPreOpList.size(); j++) {
                        if (mNewbieFragment.mNewbieTaskPreOpList.get(j).isCompleted())
                            checkedCount++;
                    }
                    if (checkedCount >= 1 && checkedCount < 5) {
                        setvalueForBagde(6);
                    } else if (checkedCount >= 5) {
                        setvalueForBagde(7);
                    }
                }
            }
        });

        holder.itemView.setOnClickListener(view -> {
            int currentPosition = (int) view.getTag();
            // A user-created item opens the edit screen only while it is not completed, and a
            // completed one does nothing. An admin-added item opens its detail text, or shows a
            // dialog if it has none.
            if (!mTodoReminderDataList.get(currentPosition).isAdminAdded()) {
                if (!mTodoReminderDataList.get(currentPosition).isCompleted()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("frag_type", "edit");
                    bundle.putString("fromScreen", "");
                    bundle.putString("todoTitle", mTodoReminderDataList.get(currentPosition).getTodoTitle());
                    bundle.putString("todoRemId", mTodoReminderDataList.get(currentPosition).getTodoRemId());
                    ((LandingScreen) context).moveToFragment(new NewbieAppointmentFragment(), bundle, true);
                }
            } else {
                String detailText=mTodoReminderDataList.get(position).getDetailChecklist();
                if (!TextUtils.isEmpty(detailText)&&!detailText.equalsIgnoreCase("null")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("name", mTodoReminderDataList.get(currentPosition).getTodoTitle());
                    bundle.putString("recipe", detailText);
                    ((LandingScreen) context).moveToFragment(new DetailNewbieFragment(), bundle, true);
                }
                else{
                    AppUtility.showDoalogPopUp(context, context.getResources().getString(R.string.if_you_need_more_info_));

                }

            }

        });

        // A tap anywhere on the frame is forwarded to the status icon, so it runs the same toggle.
        holder.fl_checklists.setOnClickListener(v -> {
            holder.imgViewTodoOptionStatus.performClick();
        });
    }


    @Override
    public int getItemCount() {
        return mTodoReminderDataList.size();
    }

    /**
     * The request shows a progress indicator while it runs. A successful response only logs an
     * analytics event, and a failed one is ignored.
     */
    private void deleteNewBieData(String todoRemId) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            // The user id is read through the activity held by ApplicationController, not through
            // this adapter's context.
            jsonObject.put("user_id", PreferenceUtils.getUserID(ApplicationController.getInstance().activity));
            jsonObject.put("todo_id", todoRemId);

        } catch (
                JSONException e) {
            e.printStackTrace();
        }

        RequestObject requestObject = new RequestObject();
        requestObject.set_context(context);
        requestObject.set_progressVisibility(true);
        requestObject.set_url(AppConstant.DELETE_NEWBIE_TO_SERVER_URL);
        requestObject.setJsonParams(jsonObject);
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String response) {
                AppUtility.addGoogleAnalyticsCustomEvent(mActivity, "Pre_OP_Checklist-Delete");
            }

            @Override
            public void onWebServiceFailure(String response) {

            }

        });
        WebRequest webRequest = new WebRequest(requestObject);
        webRequest.sendRequestForDataTransferToServer();
    }

    /**
     * The method reads the badge JSON from preferences and picks badgeArray[number]. If that badge
     * is not unlocked yet, it marks it and gives it order currentOrder + 1, raises currentOrder by
     * one, and saves; for example, with currentOrder 3 the badge gets order 4 and currentOrder
     * becomes 4. A badge that is already unlocked is left alone, so calling this again does
     * nothing. A missing key or invalid JSON is caught and nothing is saved.
     */
    private void setvalueForBagde(int number) {

        try {
            JSONObject badgeObj = new JSONObject(PreferenceUtils.getBadgeJsonObj(context));
            JSONObject mJsonObject = badgeObj.getJSONArray("badgeArray").getJSONObject(number);
            if (!mJsonObject.getBoolean("value")) {
                int order = badgeObj.getInt("currentOrder");
                // The string "true" is accepted by JSONObject.getBoolean the next time, so the
                // check above treats this badge as already unlocked.
                mJsonObject.put("value", "true");
                mJsonObject.put("order", order + 1);
                badgeObj.put("currentOrder", order + 1);
                PreferenceUtils.setBadgeJsonObj(context, badgeObj.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgViewTodoOptionStatus, imgViewDeleteIcon;
        TextView txtViewNewbie_name, txtViewNewbie_date;
        FrameLayout fl_checklists;
        LinearLayout arrow_right;
        int defaultNameGravity;


        public MyViewHolder(View v) {
            super(v);

            imgViewTodoOptionStatus = (ImageView) v.findViewById(R.id.imgViewTodoOptionStatus);
            imgViewDeleteIcon = (ImageView) v.findViewById(R.id.imgViewDeleteIcon);
            txtViewNewbie_name = (TextView) v.findViewById(R.id.txtViewNewbie_name);
            // The gravity is read right after inflation, before any bind changes it, so
            // onBindViewHolder can restore it on recycled rows.
            defaultNameGravity = txtViewNewbie_name.getGravity();
            txtViewNewbie_date = (TextView) v.findViewById(R.id.txtViewNewbie_date);
            arrow_right = (LinearLayout) v.findViewById(R.id.arrow_right);
            fl_checklists = (FrameLayout) v.findViewById(R.id.fl_checklists);

        }
    }

    /**
     * The flags select the input pattern. isSlash with "LastFinal" means "MM/dd/yyyy", isSlash
     * alone means "dd MMM yyyy", and no isSlash means "dd MMM, yyyy". Returns " dd-MMM-yyyy" with
     * a leading space, or "" if parsing fails. MMM is parsed in English and printed in the device's
     * default locale.
     */
    private String OldNewbieDateToNewFormat(String resultDateStr, boolean isSlash, String isFrom) {
        // New formatters are created on every call, so no SimpleDateFormat instance is shared.
        // Parsing is lenient by default, so a value out of range rolls over instead of failing;
        // for example, month 13 becomes January of the next year.
        SimpleDateFormat fromFormat, toFormat;
        if (isSlash) {
            if (isFrom.equalsIgnoreCase("LastFinal")) {
                fromFormat = new SimpleDateFormat("MM/dd/yyyy");
            } else {
                fromFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
            }
        } else {
            fromFormat = new SimpleDateFormat("dd MMM, yyyy", Locale.ENGLISH);
        }
        toFormat = new SimpleDateFormat("dd-MMM-yyyy");

        Date date;
        try {
            date = fromFormat.parse(resultDateStr);
            // These lines only print the parsed date in the input format and the output format to
            // standard output.
            System.out.println("Old Format :   " + fromFormat.format(date));
            System.out.println("New Format :   " + toFormat.format(date));
            // The leading space is removed again by the day trim when the row is bound and by the
            // trims in addOrUpdateNewBieData.
            resultDateStr = " " + toFormat.format(date);
        } catch (ParseException e) {
            resultDateStr = "";
            e.printStackTrace();
        }
        return resultDateStr;
    }

    /**
     * Returns today's date in the device's default time zone as MM/dd/yyyy, the format sent as the
     * completion date.
     */
    private String getCurrentDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
        Date date = new Date();
        String selectedDate = dateFormat.format(date);
        return selectedDate;
    }

    /**
     * Posts an admin alert whose message is the task title, with both type fields fixed at "1". No
     * progress indicator is shown, and both callbacks do nothing.
     */
    private void sendAlertAdminRequestToServer(String newbietask_name, String user_id, String program_id, String name) {
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("user_id", user_id);
            jsonObject.put("name", name);
            jsonObject.put("program_id", program_id);
            jsonObject.put("alert_msg", newbietask_name);
            jsonObject.put("type", "1");
            jsonObject.put("type_new", "1");

        } catch (
                JSONException e) {
            e.printStackTrace();
        }

        RequestObject requestObject = new RequestObject();
        requestObject.set_context(context);
        requestObject.set_progressVisibility(false);
        requestObject.set_url(AppConstant.new_dashboard_alert_api);
        requestObject.setJsonParams(jsonObject);
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {

            @Override
            public void onWebServiceFailure(String response) {

            }

            @Override
            public void onWebServiceSuccess(String response) {

            }

        });
        WebRequest webRequest = new WebRequest(requestObject);
        webRequest.sendRequestToServer();
    }

    /**
     * The parameter is a single item and hides the list field of the same name. The dates are
     * converted to MM/dd/yyyy only when both of them contain a hyphen. For example, a due date of
     * "dd-MMM-yyyy" with an empty early reminder is sent unconverted, because the empty string has
     * no hyphen.
     */
    private void addOrUpdateNewBieData(TodoReminderData mTodoReminderDataList, String isAlaramComplete, String alarmCompleteDate) {
        String dueDateStr = mTodoReminderDataList.getTodoDueDate();
        String earlyReminderStr = mTodoReminderDataList.getTodoEarlyRem();
        if (dueDateStr.contains("-") && earlyReminderStr.contains("-")) {
            dueDateStr = OldNewbieDateToserverFormat(dueDateStr);
            earlyReminderStr = OldNewbieDateToserverFormat(earlyReminderStr);
        }

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("user_id", PreferenceUtils.getUserID(ApplicationController.getInstance().activity));
            jsonObject.put("todo_id", mTodoReminderDataList.getTodoRemId());
            jsonObject.put("todo_name", mTodoReminderDataList.getTodoTitle());
            // trim removes the leading space that OldNewbieDateToserverFormat adds.
            jsonObject.put("todo_due_date", dueDateStr.trim());
            jsonObject.put("todo_early_rem", earlyReminderStr.trim());
            jsonObject.put("alarmid_due_date", mTodoReminderDataList.getDueDateAlarmId());
            jsonObject.put("alarmid_early_rem", mTodoReminderDataList.getEarlyRemAlarmId());
            jsonObject.put("is_alarm_complete", isAlaramComplete);
            jsonObject.put("alarm_complete_date", alarmCompleteDate);
            jsonObject.put("selected_tab", mTodoReminderDataList.getTab_selected());

        } catch (
                JSONException e) {
            e.printStackTrace();
        }

        RequestObject requestObject = new RequestObject();
        requestObject.set_context(context);
        requestObject.set_progressVisibility(false);
        requestObject.set_url(AppConstant.UPDATE_NEWBIE_TO_SERVER_URL);
        requestObject.setJsonParams(jsonObject);
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String response) {
                AppUtility.addGoogleAnalyticsCustomEvent(mActivity, "Pre_Op_Checklist-Update");
            }

            @Override
            public void onWebServiceFailure(String response) {
                // This reverses the requested change: a request for "1" sets completed back to
                // false, and a request for "0" sets it back to true. The rebind then shows the
                // reverted state.
                mTodoReminderDataList.setCompleted(!"1".equals(isAlaramComplete));
                notifyDataSetChanged();
            }

        });
        WebRequest webRequest = new WebRequest(requestObject);
        webRequest.sendRequestForDataTransferToServer();
    }

    /**
     * Converts "dd-MMM-yyyy" to " MM/dd/yyyy" with a leading space, or returns "" if parsing
     * fails. Both formats use the device's default locale, so the month abbreviation is parsed in
     * that locale, unlike OldNewbieDateToNewFormat, which parses MMM in English.
     */
    private String OldNewbieDateToserverFormat(String resultDateStr) {
        SimpleDateFormat fromFormat, toFormat;
        fromFormat = new SimpleDateFormat("dd-MMM-yyyy");
        toFormat = new SimpleDateFormat("MM/dd/yyyy");

        Date date;
        try {
            date = fromFormat.parse(resultDateStr);
            System.out.println("Old Format :   " + fromFormat.format(date));
            System.out.println("New Format :   " + toFormat.format(date));
            resultDateStr = " " + toFormat.format(date);
        } catch (ParseException e) {
            resultDateStr = "";
            e.printStackTrace();
        }
        return resultDateStr;
    }
}
