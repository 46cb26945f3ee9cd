/*
 * Shows a list of post-op checklist items in a RecyclerView and handles three taps on each row:
 * deleting a user-added item, toggling its completed state, and opening a detail or edit screen.
 * Row positions are stored as view tags, and click handlers read them back at tap time. The
 * handlers change the hosting ChecklistsTabFragment's public task list and its adapter reference,
 * then refresh the list. Delete and check-off cancel the item's two alarms before the change goes
 * to the server through WebRequest. Check-off also alerts the admin and may award a badge. Due
 * dates are converted between stored text formats for display and upload.
 */
package com.syrerio.view.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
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

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter whose rows come from mTodoReminderDataList. The toggle handler reads the same index from
 * both this list and the fragment's mNewbieTaskPostOpList, so the two lists must line up index for
 * index.
 */
public class ToDoListPostOpAdapter extends
        RecyclerView.Adapter<ToDoListPostOpAdapter.MyViewHolder> {
    private final Context context;
    private final Activity mActivity;
    /**
     * Position of the row whose delete icon was last tapped. The delete handler writes it and its
     * Runnable reads it.
     */
    int pos;
    /**
     * Stored by reference, not copied, so items added or removed elsewhere show up on the next
     * notifyDataSetChanged.
     */
    private final ArrayList<TodoReminderData> mTodoReminderDataList;
    /**
     * Fragment whose public fields are read and written here: the task list, the edit button, the
     * adapter reference and the RecyclerView.
     */
    private final ChecklistsTabFragment mNewbieFragment;
    /**
     * Scratch value for the due-date label of the row being bound. Each bind with a non-blank due
     * date overwrites it.
     */
    private String mDueDateStr;

    public ToDoListPostOpAdapter(Context mContext, Activity mActivity,
                                 ArrayList<TodoReminderData> mTodoList, ChecklistsTabFragment mNewbieFragment) {
        this.context = mContext;
        this.mActivity = mActivity;
        mTodoReminderDataList = mTodoList;
        this.mNewbieFragment = mNewbieFragment;
    }

    @NonNull
    @Override
    public ToDoListPostOpAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_newbie_checklist_new, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Tags are refreshed on every bind, so a recycled holder's listeners read the row it shows
        // now, not the one it was created for.
        holder.itemView.setTag(position);
        holder.imgViewTodoOptionStatus.setTag(position);
        holder.imgViewDeleteIcon.setTag(position);
        holder.txtViewNewbie_name.setTag(position);
        String detailChecklist = mTodoReminderDataList.get(position).getDetailChecklist();

        // The literal text "null" counts as missing, the same as an empty string. The arrow is set
        // both ways because holders are recycled.
        if (TextUtils.isEmpty(detailChecklist) || detailChecklist.equalsIgnoreCase("null"))
            holder.arrow_right.setVisibility(View.GONE);
        else
            holder.arrow_right.setVisibility(View.VISIBLE);

        // A title of only whitespace shows as empty. Setting "" clears text left over from a
        // recycled row.
        if (mTodoReminderDataList.get(position).getTodoTitle() != null && mTodoReminderDataList.get(position).getTodoTitle().trim().length() > 0) {
            holder.txtViewNewbie_name.setText(mTodoReminderDataList.get(position).getTodoTitle());
        } else {
            holder.txtViewNewbie_name.setText("");
        }

        String dueDate = mTodoReminderDataList.get(position).getTodoDueDate();
        // With no due date the title is centred vertically. Otherwise it gets back the gravity
        // captured when the holder was created, which undoes centring left by an earlier row.
        if (dueDate == null || TextUtils.isEmpty(dueDate)) {
            holder.txtViewNewbie_date.setVisibility(View.GONE);
            holder.txtViewNewbie_name.setGravity(Gravity.CENTER_VERTICAL);
        } else {
            holder.txtViewNewbie_date.setVisibility(View.VISIBLE);
            holder.txtViewNewbie_name.setGravity(holder.defaultNameGravity);
            // Only a non-blank due date updates the date text.
            if (dueDate.trim().length() > 0) {
                mDueDateStr = dueDate;
                // Picks a parser by separator. "05 Mar, 2021" (comma) uses "dd MMM, yyyy".
                // "03/05/2021" (slash) uses "MM/dd/yyyy". Text with no dash uses "dd MMM yyyy".
                // All three give " 05-Mar-2021". Text that already has a dash is kept as is,
                // assumed dd-MMM-yyyy.
                if (dueDate.contains(",")) {
                    mDueDateStr = OldNewbieDateToNewFormat(mDueDateStr, false, "");
                } else if (mDueDateStr.contains("/")) {
                    mDueDateStr = OldNewbieDateToNewFormat(mDueDateStr, true, "LastFinal");
                } else if (!mDueDateStr.contains("-")) {
                    mDueDateStr = OldNewbieDateToNewFormat(mDueDateStr, true, "");
                }
                // The converters return their result with a leading space, so " dd-MMM-yyyy"
                // splits into " dd", "MMM" and "yyyy". The label then reads "MMM dd, yyyy", with
                // the day trimmed and a space placed after the month. If parsing failed
                // the string is "", the split has one element, and the label falls through to the
                // else branch.
                String[] dateArr = mDueDateStr.split("-");
                if (dateArr.length >= 3) {
                    holder.txtViewNewbie_date.setText(context.getString(R.string.complete_before) + AppConstant.SPACE + dateArr[1] + " " + dateArr[0].trim() + ", " + dateArr[2]);
                } else {
                    // The prefix is still shown when mDueDateStr is empty after a failed parse.
                    holder.txtViewNewbie_date.setText(context.getString(R.string.complete_before) + AppConstant.SPACE + mDueDateStr);
                }

            }
        }

        // The delete icon shows only for editable items. The tap handler still checks isAdminAdded
        // separately.
        if (mTodoReminderDataList.get(position).isEditable()) {
            holder.imgViewDeleteIcon.setVisibility(View.VISIBLE);
        } else {

            holder.imgViewDeleteIcon.setVisibility(View.GONE);
        }
        // The icon and the date colour both follow isCompleted, and both are set on every bind so
        // recycled rows don't keep the old state.
        if (mTodoReminderDataList.get(position).isCompleted()) {
            holder.imgViewTodoOptionStatus.setImageResource(R.drawable.ic_checklist_selected);
            holder.txtViewNewbie_date.setTextColor(Color.parseColor("#751132"));

        } else {
            holder.imgViewTodoOptionStatus.setImageResource(R.drawable.ic_checklist_unselected);
            holder.txtViewNewbie_date.setTextColor(Color.parseColor("#707070"));
        }

        // Admin-added items only show a popup. For other items everything runs inside a Runnable
        // on mActivity's UI thread, and nothing happens when mActivity is null.
        holder.imgViewDeleteIcon.setOnClickListener(v -> {
            pos = (int) v.getTag();
            if (mTodoReminderDataList.get(pos).isAdminAdded()) {
                AppUtility.showDoalogPopUp(context, context.getString(R.string.this_was_created_));
            } else {
                if (mActivity != null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                            Intent intent = new Intent(context, TodoAlarmReceiver.class);
                            PendingIntent pendingIntent = null;
                            PendingIntent pendingIntent2 = null;
                            String strDueDateAlarmId = mTodoReminderDataList.get(pos).getDueDateAlarmId();
                            String strEarlyRemAlarmId = mTodoReminderDataList.get(pos).getEarlyRemAlarmId();
                            // An empty alarm id, or the text "null", means no PendingIntent is
                            // built, so that alarm kind is skipped.
                            if (!strDueDateAlarmId.equalsIgnoreCase("") && !strDueDateAlarmId.equalsIgnoreCase("null")) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                    pendingIntent = PendingIntent.getBroadcast(context,
                                            Integer.valueOf(strDueDateAlarmId), intent, PendingIntent.FLAG_IMMUTABLE);
                                } else {
                                    pendingIntent = PendingIntent.getBroadcast(context,
                                            Integer.valueOf(strDueDateAlarmId), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                                }
                            }

                            if (!strEarlyRemAlarmId.equalsIgnoreCase("") && !strEarlyRemAlarmId.equalsIgnoreCase("null")) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                    pendingIntent2 = PendingIntent.getBroadcast(context,
                                            Integer.valueOf(strEarlyRemAlarmId), intent, PendingIntent.FLAG_IMMUTABLE);
                                } else {
                                    pendingIntent2 = PendingIntent.getBroadcast(context,
                                            Integer.valueOf(strEarlyRemAlarmId), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                                }
                            }
                            // Cancels happen only if the alarm service was obtained, and only for
                            // ids that produced a PendingIntent.
                            if (manager != null) {
                                if (pendingIntent != null) {
                                    manager.cancel(pendingIntent);
                                }

                                if (pendingIntent2 != null) {
                                    manager.cancel(pendingIntent2);
                                }
                            }

                            // The server delete is sent before the local removal. Its result does
                            // not restore the row.
                            deleteNewBieData(mTodoReminderDataList.get(pos).getTodoRemId());
                            // The item is removed from the fragment's task list, then the view is
                            // refreshed below.
                            mNewbieFragment.mNewbieTaskPostOpList.remove(pos);


                            // When no items remain, the fragment's edit button is hidden.
                            if (mTodoReminderDataList != null && mTodoReminderDataList.size() == 0) {

                                if (mNewbieFragment.imgViewEditBtn != null) {
                                    mNewbieFragment.imgViewEditBtn.setVisibility(View.GONE);
                                }
                            }
                            // Refreshes through the fragment's adapter reference. If the fragment
                            // holds none, a new adapter over the same list is created and
                            // attached.
                            if (mNewbieFragment.mToDoListPostOpAdapter != null) {
                                mNewbieFragment.mToDoListPostOpAdapter.notifyDataSetChanged();
                            } else {
                                mNewbieFragment.mToDoListPostOpAdapter = new ToDoListPostOpAdapter(context, mActivity, mTodoReminderDataList, mNewbieFragment);
                                mNewbieFragment.listViewNewbieChecklist.setAdapter(mNewbieFragment.mToDoListPostOpAdapter);
                            }
                        }
                    });
                }

            }

        });


        // The loop only finds the index equal to the tapped tag. Completed items checked by
        // "program" show a popup and keep their state. Completed items the patient can mark are
        // unchecked and sent as "0" with no date. Uncompleted items the patient can mark are
        // checked, their alarms cancelled, and sent as "1" with today's date. Any item the patient
        // can't mark shows a popup and returns without counting badges.
        holder.imgViewTodoOptionStatus.setOnClickListener(v -> {
            int position1 = (int) v.getTag();
            for (int index = 0; index < mTodoReminderDataList.size(); index++) {
                if (index == position1) {
                    // Items checked off by the program keep their state
                    boolean checkedByProgram = false;
                    if (mNewbieFragment.mNewbieTaskPostOpList.get(index).isCompleted()) {
                        String checked_by = mNewbieFragment.mNewbieTaskPostOpList.get(index).getChecked_by();
                        if (!TextUtils.isEmpty(checked_by) && checked_by.equalsIgnoreCase("program")) {
                            AppUtility.showDoalogPopUp(context, context.getResources().getString(R.string.this_has_been_completed_));
                            checkedByProgram = true;
                        } else {
                            if (mNewbieFragment.mNewbieTaskPostOpList.get(index).getPatientCanMark()) {
                                holder.imgViewTodoOptionStatus.setSelected(false);
                                addOrUpdateNewBieData(mNewbieFragment.mNewbieTaskPostOpList.get(index), "0", "");
                            } else {
                                AppUtility.showDoalogPopUp(context, context.getResources().getString(R.string.this_was_completed));
                                return;
                            }

                        }

                    } else {
                        if (mNewbieFragment.mNewbieTaskPostOpList.get(index).getPatientCanMark()) {
                            AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                            Intent intent = new Intent(context, TodoAlarmReceiver.class);
                            PendingIntent pendingIntent = null;
                            PendingIntent pendingIntent2 = null;
                            String strDueDateAlarmId = mTodoReminderDataList.get(index).getDueDateAlarmId();
                            String strEarlyRemAlarmId = mTodoReminderDataList.get(index).getEarlyRemAlarmId();
                            if (!TextUtils.isEmpty(strDueDateAlarmId) && !strDueDateAlarmId.equalsIgnoreCase("null")) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                    pendingIntent = PendingIntent.getBroadcast(context,
                                            Integer.valueOf(strDueDateAlarmId), intent, PendingIntent.FLAG_IMMUTABLE);
                                } else {
                                    pendingIntent = PendingIntent.getBroadcast(context,
                                            Integer.valueOf(strDueDateAlarmId), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                                }
                            }
                            if (!TextUtils.isEmpty(strEarlyRemAlarmId) && !strEarlyRemAlarmId.equalsIgnoreCase("null")) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                    pendingIntent2 = PendingIntent.getBroadcast(context,
                                            Integer.valueOf(strEarlyRemAlarmId), intent, PendingIntent.FLAG_IMMUTABLE);
                                } else {
                                    pendingIntent2 = PendingIntent.getBroadcast(context,
                                            Integer.valueOf(strEarlyRemAlarmId), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                                }
                            }
                            if (pendingIntent != null) {
                                manager.cancel(pendingIntent);
                            }
                            if (pendingIntent2 != null) {
                                manager.cancel(pendingIntent2);
                            }


                            // The selected state gives instant feedback. The model flag flips
                            // further down, and addOrUpdateNewBieData flips it back if the request
                            // fails.
                            holder.imgViewTodoOptionStatus.setSelected(true);
                            AppUtility.addFabricCustomEvent("Checklist-CheckMark");
                            // getCurrentDate gives MM/dd/yyyy, so 5 March 2021 is sent as
                            // "03/05/2021".
                            addOrUpdateNewBieData(mNewbieFragment.mNewbieTaskPostOpList.get(index), "1", getCurrentDate());

                            String userId = PreferenceUtils.getUserID(context);
                            String programId = PreferenceUtils.getProgram_id_for_Menus(context);
                            String userName = PreferenceUtils.getUserName(context);
                            String surname = PreferenceUtils.getUserLastName(context);
                            String alertMessage = "";
                            String strUserName = "";
                            // The name is "first last" only when a surname exists. Otherwise an
                            // empty name is sent, even if a first name is stored.
                            if (!TextUtils.isEmpty(surname)) {
                                strUserName = userName + " " + surname;
                            } else {
                                strUserName = "";
                            }
                            // The admin alert text is the item's title.
                            alertMessage = mTodoReminderDataList.get(index).getTodoTitle();

                            if (context != null) {
                                sendAlertAdminRequestToServer(alertMessage, userId, programId, strUserName);
                            }
                        } else {
                            AppUtility.showDoalogPopUp(context, context.getResources().getString(R.string.this_was_completed));
                            return;
                        }

                    }
                    // Flips the flag on the fragment's item, based on the current state in
                    // mTodoReminderDataList. The refresh runs on the fragment's activity UI
                    // thread.
                    if (!checkedByProgram) {
                        mNewbieFragment.mNewbieTaskPostOpList.get(index)
                                .setCompleted(!mTodoReminderDataList.get(index).isCompleted());
                        mNewbieFragment.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mNewbieFragment.mToDoListPostOpAdapter != null)
                                    mNewbieFragment.mToDoListPostOpAdapter.notifyDataSetChanged();
                                else {
                                    mNewbieFragment.mToDoListPostOpAdapter = new ToDoListPostOpAdapter(context, mActivity, mTodoReminderDataList, mNewbieFragment);
                                    mNewbieFragment.listViewNewbieChecklist.setAdapter(mNewbieFragment.mToDoListPostOpAdapter);
                                }
                            }
                        });
                    }
                    // Counts completed items after the toggle. This also runs in the "program"
                    // case, where nothing changed.
                    int totalCompleted = 0;
                    for (int j = 0; j < mNewbieFragment.mNewbieTaskPostOpList.size(); j++) {
                        if (mNewbieFragment.mNewbieTaskPostOpList.get(j).isCompleted()) {
                            totalCompleted = totalCompleted + 1;
                        }
                    }
                    // 1–4 completed awards badge slot 6 and 5 or more awards slot 7. For example,
                    // 3 completed calls setvalueForBagde(6). Zero awards nothing.
                    if (totalCompleted >= 1 && totalCompleted < 5) {
                        setvalueForBagde(6);
                        return;
                    }
                    if (totalCompleted >= 5) {
                        setvalueForBagde(7);
                        return;
                    }
                    return;
                }
            }
        });

        // Admin items open DetailNewbieFragment with the title under "name" and the detail text
        // under "recipe", or show a popup when there is no detail. Uncompleted user items open
        // NewbieAppointmentFragment in edit mode. Completed user items do nothing. context must be
        // a LandingScreen for the cast to succeed.
        holder.itemView.setOnClickListener(v -> {
            int idx = (int) v.getTag();

            if (mTodoReminderDataList.get(idx).isAdminAdded()) {
                String strIsDetail = mTodoReminderDataList.get(position).getDetailChecklist();
                if (TextUtils.isEmpty(strIsDetail) || strIsDetail.equalsIgnoreCase("null")) {
                    AppUtility.showDoalogPopUp(context, context.getResources().getString(R.string.if_you_need_more));
                } else {
                    Bundle mBundles = new Bundle();
                    mBundles.putString("name", mTodoReminderDataList.get(idx).getTodoTitle());
                    mBundles.putString("recipe", strIsDetail);
                    ((LandingScreen) context).moveToFragment(new DetailNewbieFragment(), mBundles, true);
                }
            } else {
                if (!mTodoReminderDataList.get(idx).isCompleted()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("frag_type", "edit");
                    bundle.putString("fromScreen", "");
                    bundle.putString("todoTitle", mTodoReminderDataList.get(idx).getTodoTitle());
                    bundle.putString("todoRemId", mTodoReminderDataList.get(idx).getTodoRemId());
                    ((LandingScreen) context).moveToFragment(new NewbieAppointmentFragment(), bundle, true);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // The row count is read live from the list, so removals show after notifyDataSetChanged.
        return mTodoReminderDataList.size();
    }

    private void deleteNewBieData(String result) {
        JSONObject josnObj = null;
        try {
            josnObj = new JSONObject();
            josnObj.put("user_id", PreferenceUtils.getUserID(ApplicationController.getInstance().activity));
            josnObj.put("todo_id", result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestObject object = new RequestObject();
        object.set_context(context);
        object.set_progressVisibility(true);
        object.set_url(AppConstant.DELETE_NEWBIE_TO_SERVER_URL);
        object.setJsonParams(josnObj);

        object.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String result) {
                AppUtility.addGoogleAnalyticsCustomEvent(mActivity, "Post_OP_Checklist-Delete");
            }

            @Override
            public void onWebServiceFailure(String errorMsg) {

            }
        });
        new WebRequest(object).sendRequestForDataTransferToServer();
    }

    /**
     * Caches the row views. defaultNameGravity is read from the freshly inflated layout before any
     * bind changes it, so onBindViewHolder can restore it.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtViewNewbie_name, txtViewNewbie_date;
        ImageView imgViewTodoOptionStatus, imgViewDeleteIcon;
        LinearLayout arrow_right;
        int defaultNameGravity;

        public MyViewHolder(View itemView) {
            super(itemView);
            imgViewTodoOptionStatus = itemView.findViewById(R.id.imgViewTodoOptionStatus);
            imgViewDeleteIcon = itemView.findViewById(R.id.imgViewDeleteIcon);
            txtViewNewbie_name = itemView.findViewById(R.id.txtViewNewbie_name);
            defaultNameGravity = txtViewNewbie_name.getGravity();
            txtViewNewbie_date = itemView.findViewById(R.id.txtViewNewbie_date);
            arrow_right = itemView.findViewById(R.id.arrow_right);
        }
    }

    /**
     * Badge state is a JSON string in preferences with "badgeArray" and "currentOrder". If the
     * entry at index is not yet earned, it is marked earned and given the next order number, and
     * the result is saved. With currentOrder 2, the entry gets order 3 and currentOrder becomes 3.
     * An entry already earned leaves preferences untouched. JSON errors, such as an empty
     * preference, a missing key or a short array, are logged and skipped.
     */
    private void setvalueForBagde(int index) {
        String mBadge = "";
        try {
            mBadge = PreferenceUtils.getBadgeJsonObj(context);
            JSONObject jsonBadgeObj = new JSONObject(mBadge);
            JSONArray mJsonArray = jsonBadgeObj.getJSONArray("badgeArray");

            JSONObject curObj = mJsonArray.getJSONObject(index);
            boolean obj = curObj.getBoolean("value");
            if (!obj) {
                int currentOrderVal = jsonBadgeObj.getInt("currentOrder");
                // "value" is stored as the string "true", which org.json's getBoolean still reads
                // as true on later calls, so the badge is awarded only once.
                curObj.put("value", "true");
                curObj.put("order", ++currentOrderVal);
                jsonBadgeObj.put("currentOrder", currentOrderVal);
                PreferenceUtils.setBadgeJsonObj(context, jsonBadgeObj.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the input pattern from the flags: "LastFinal" with isOldvalue uses MM/dd/yyyy,
     * isOldvalue alone uses "dd MMM yyyy", and otherwise "dd MMM, yyyy". The result is "
     * dd-MMM-yyyy" with a leading space, or "" if parsing fails.
     */
    private String OldNewbieDateToNewFormat(String curDate, boolean isOldvalue, String strValue) {
        String inputPattern = "";
        if (isOldvalue && strValue.equalsIgnoreCase("LastFinal"))
            inputPattern = "MM/dd/yyyy";
        else if (isOldvalue)
            inputPattern = "dd MMM yyyy";
        else
            inputPattern = "dd MMM, yyyy";

        String outputPattern = "dd-MMM-yyyy";
        // Stored MMM month names are parsed in English and printed in the device's default locale.
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.ENGLISH);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        String str = null;

        try {
            Date date = inputFormat.parse(curDate);
            // Both print lines write to standard output for debugging and have no effect on the
            // result.
            System.out.println("Old Format :   " + inputFormat.format(date));
            System.out.println("New Format :   " + outputFormat.format(date));
            str = outputFormat.format(date);
            str = " " + str;
        } catch (ParseException e) {
            str = "";
            e.printStackTrace();
        }

        return str;
    }

    /**
     * Today's date in the device's default time zone and locale, formatted as MM/dd/yyyy.
     */
    private String getCurrentDate() {
        DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * Posts the admin alert without a progress indicator. Both callbacks are empty, so the result
     * is never checked and the checklist state doesn't depend on it.
     */
    private void sendAlertAdminRequestToServer(String alertMessage, String userId, String programId, String userName) {
        JSONObject josnObj = new JSONObject();
        try {
            josnObj.put("user_id", userId);
            josnObj.put("name", userName);
            josnObj.put("program_id", programId);
            josnObj.put("alert_msg", alertMessage);
            josnObj.put("type", "1");
            josnObj.put("type_new", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestObject homeObj = new RequestObject();
        homeObj.set_context(context);
        homeObj.set_progressVisibility(false);
        homeObj.set_url(AppConstant.new_dashboard_alert_api);
        homeObj.setJsonParams(josnObj);

        homeObj.setOnWebServiceListener(new OnWebServiceListener() {

            @Override
            public void onWebServiceSuccess(String result) {

            }

            @Override
            public void onWebServiceFailure(String errorMsg) {

            }
        });
        new WebRequest(homeObj).sendRequestToServer();

    }

    /**
     * This sends the full task record with its completion flag, "1" or "0", and completion date.
     * On failure the local checkmark is set back to its previous state.
     */
    private void addOrUpdateNewBieData(TodoReminderData mTodoObj, String isAlarmCompleted, String alarmCompletedDate) {

        // Both dates are converted to the server format only when both contain "-". Then
        // "05-Mar-2021" becomes " 03/05/2021" with a leading space. If only one has a dash, both
        // are sent as stored.
        String todoDue = mTodoObj.getTodoDueDate();
        String todoEarlyReminder = mTodoObj.getTodoEarlyRem();
        if (todoDue != null && todoEarlyReminder != null && todoDue.contains("-") && todoEarlyReminder.contains("-")) {
            todoDue = OldNewbieDateToserverFormat(todoDue);
            todoEarlyReminder = OldNewbieDateToserverFormat(todoEarlyReminder);
        }
        JSONObject josnObj = null;

        try {
            josnObj = new JSONObject();
            josnObj.put("user_id", PreferenceUtils.getUserID(ApplicationController.getInstance().activity));
            josnObj.put("todo_id", mTodoObj.getTodoRemId());
            josnObj.put("todo_name", mTodoObj.getTodoTitle());
            josnObj.put("todo_due_date", todoDue);
            josnObj.put("todo_early_rem", todoEarlyReminder);
            josnObj.put("alarmid_due_date", mTodoObj.getDueDateAlarmId());
            josnObj.put("alarmid_early_rem", mTodoObj.getEarlyRemAlarmId());
            josnObj.put("is_alarm_complete", isAlarmCompleted);
            josnObj.put("alarm_complete_date", alarmCompletedDate);
            josnObj.put("selected_tab", mTodoObj.getTab_selected());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestObject object = new RequestObject();
        object.set_context(context);
        object.set_progressVisibility(false);
        object.set_url(AppConstant.UPDATE_NEWBIE_TO_SERVER_URL);
        object.setJsonParams(josnObj);

        object.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String result) {
                // Success only logs analytics, since the local flag was already changed by the
                // caller.
                AppUtility.addGoogleAnalyticsCustomEvent(mActivity, "Post_Op_Checklist-Update");
            }

            @Override
            public void onWebServiceFailure(String errorMsg) {
                mTodoObj.setCompleted(!"1".equals(isAlarmCompleted));
                notifyDataSetChanged();
            }
        });
        new WebRequest(object).sendRequestForDataTransferToServer();
    }

    /**
     * Reverse of the display conversion: "dd-MMM-yyyy" becomes " MM/dd/yyyy" with a leading space,
     * or "" on a parse error. Unlike OldNewbieDateToNewFormat, month names here are parsed in the
     * device's default locale.
     */
    private String OldNewbieDateToserverFormat(String curDate) {
        String inputPattern = "dd-MMM-yyyy";

        String outputPattern = "MM/dd/yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        String str = null;

        try {
            Date date = inputFormat.parse(curDate);
            System.out.println("Old Format :   " + inputFormat.format(date));
            System.out.println("New Format :   " + outputFormat.format(date));
            str = outputFormat.format(date);
            str = " " + str;
        } catch (ParseException e) {
            str = "";
            e.printStackTrace();
        }

        return str;
    }


}
