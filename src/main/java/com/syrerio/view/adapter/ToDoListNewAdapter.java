/*
 * Binds a list of to-do reminder records to checklist rows in a RecyclerView and handles the taps
 * that open, complete, reopen or delete an item. Each bind turns the stored due date into a "Month
 * day, year" label and sets icons and visibility from the record's flags. Completing or deleting
 * an item cancels its scheduled alarms through AlarmManager, writes the change to the local
 * DatabaseHandler and posts it to the server through WebRequest, then refreshes the owning
 * NewbieFragment's adapter. The click handlers read and edit the fragment's public fields,
 * indexing its mNewbieTaskBeanList by the same positions as this adapter's own list, and
 * completion taps also update badge progress stored as JSON through PreferenceUtils.
 */
package com.syrerio.view.adapter;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.fragments.DetailNewbieFragment;
import com.syrerio.view.fragments.NewbieAppointmentFragment;
import com.syrerio.view.fragments.NewbieFragment;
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

public class ToDoListNewAdapter extends RecyclerView.Adapter<ToDoListNewAdapter.MyViewHolder> {

    private final Activity mActivity;
    private final ArrayList<TodoReminderData> mTodoReminderDataList;
    /**
     * Owning fragment; the click handlers read and write its public task list, edit button,
     * adapter field and checklist RecyclerView.
     */
    private final NewbieFragment mNewbieFragment;
    private final Context context;
    private final DatabaseHandler mDatabaseHandler;
    /**
     * Row index of the last delete-button tap, shared by all rows; the delete listener sets it
     * just before posting its Runnable, which reads it when it runs.
     */
    int pos;

    /**
     * Scratch value reused on every bind; holds the due date of the row being bound after any
     * format conversion.
     */
    private String mDueDateStr;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtViewNewbie_name, txtViewNewbie_date,txtViewDeleteBtn;
        ImageView imgViewTodoOptionStatus, imgViewDeleteIcon,arrow_right;
        /**
         * Gravity of the name view as inflated, kept so a recycled row that was centered for a
         * missing date can be put back when it is bound to a dated item.
         */
        int defaultNameGravity;

        public MyViewHolder(View view) {
            super(view);
            imgViewTodoOptionStatus = (ImageView) view.findViewById(R.id.imgViewTodoOptionStatus);
            imgViewDeleteIcon = (ImageView) view.findViewById(R.id.imgViewDeleteIcon);
            txtViewDeleteBtn = (TextView) view.findViewById(R.id.txtViewDeleteBtn);
            txtViewNewbie_name = (TextView) view.findViewById(R.id.txtViewNewbie_name);
            defaultNameGravity = txtViewNewbie_name.getGravity();
            txtViewNewbie_date = (TextView) view.findViewById(R.id.txtViewNewbie_date);
            arrow_right = (ImageView) view.findViewById(R.id.arrow_right);
        }
    }


    public ToDoListNewAdapter(Context mContext, Activity activity, ArrayList<TodoReminderData> webRegistrationBeanList,
                              NewbieFragment newbieFragment, DatabaseHandler db2) {
        context = mContext;
        mActivity = activity;
        // The list is stored by reference, not copied, so changes made to it elsewhere appear on
        // the next notifyDataSetChanged.
        mTodoReminderDataList = webRegistrationBeanList;
        mNewbieFragment = newbieFragment;
        mDatabaseHandler = db2;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_newbie_checklist, parent, false);

        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // the row position is kept as tag so the click listeners can find their item
        holder.itemView.setTag(position);
        holder.imgViewTodoOptionStatus.setTag(position);
        holder.imgViewDeleteIcon.setTag(position);
        holder.txtViewDeleteBtn.setTag(position);
        holder.txtViewNewbie_name.setTag(position);

        //  arrow_right
        String recipe = mTodoReminderDataList.get(position).getDetailChecklist();
        // The literal string "null" counts as no detail, the same test the row click handler uses
        // to decide whether to open the detail screen.
        if (!TextUtils.isEmpty(recipe) && !recipe.equalsIgnoreCase("null")) {
            holder.arrow_right.setVisibility(View.VISIBLE);
        } else {
            holder.arrow_right.setVisibility(View.GONE);
        }

        // A null or blank title is set to "" explicitly, so a recycled row does not keep the
        // previous item's title.
        if (mTodoReminderDataList.get(position).getTodoTitle() != null &&
                mTodoReminderDataList.get(position).getTodoTitle().trim().length() > 0) {
            holder.txtViewNewbie_name.setText((mTodoReminderDataList.get(position).getTodoTitle()));
        } else {
            holder.txtViewNewbie_name.setText("");
        }

        String date_todo = mTodoReminderDataList.get(position).getTodoDueDate();
        if (date_todo != null && !TextUtils.isEmpty(date_todo)) {
            holder.txtViewNewbie_date.setVisibility(View.VISIBLE);
            // Recycled views keep their last gravity, so a dated row restores the default in case
            // this holder last showed an undated item.
            holder.txtViewNewbie_name.setGravity(holder.defaultNameGravity);
            if (date_todo.trim().length() > 0) {
                mDueDateStr = date_todo;
                // Picks the input pattern from the separator: "05 Mar, 2024" (comma) and
                // "03/05/2024" (slash) and "05 Mar 2024" (none of these) are all converted to "
                // 05-Mar-2024".
                if (date_todo.contains(",")) {
                    mDueDateStr = OldNewbieDateToNewFormat(mDueDateStr, false, "");
                } else if (mDueDateStr.contains("/")) {
                    mDueDateStr = OldNewbieDateToNewFormat(mDueDateStr, true, "LastFinal");
                } else if (!mDueDateStr.contains("-")) {
                    mDueDateStr = OldNewbieDateToNewFormat(mDueDateStr, true, "");
                }
                String[] ab2;
                ab2 = mDueDateStr.split("-");
                // When conversion fails the method returns "", which splits into one empty part,
                // so the check fails and the else branch runs.
                if (ab2.length >= 3) {
                    // The converted date begins with a space, so " 05-Mar-2024" splits into " 05",
                    // "Mar" and "2024", and the day is trimmed and joined after the month with a
                    // space, giving "Mar 05".
                    holder.txtViewNewbie_date.setText(holder.itemView.getContext().getString(R.string.Complete_before) + AppConstant.SPACE + ab2[1] + AppConstant.SPACE + ab2[0].trim() + ", " + ab2[2]);
                } else {
                    // Fallback for dates without three "-" parts: the label, a space and the
                    // string as it stands, so a failed conversion shows only the label and a
                    // trailing space.
                    holder.txtViewNewbie_date.setText(holder.itemView.getContext().getString(R.string.Complete_before) + AppConstant.SPACE + mDueDateStr);
                }
            }
        } else {
            holder.txtViewNewbie_date.setVisibility(View.GONE);
            // With no date line the name is centered vertically in the row.
            holder.txtViewNewbie_name.setGravity(Gravity.CENTER_VERTICAL);
        }

        //check for user will not able delete and insert
        if (mTodoReminderDataList.get(position).isEditable()) {
            holder.imgViewDeleteIcon.setVisibility(View.VISIBLE);
        } else {
            holder.imgViewDeleteIcon.setVisibility(View.GONE);
        }
        //check for showing delete button on todo door

        if (mTodoReminderDataList.get(position).isDeleteVisible()) {
            holder.txtViewDeleteBtn.setVisibility(View.VISIBLE);
        } else {
            holder.txtViewDeleteBtn.setVisibility(View.GONE);

        }
        // Completion state picks the check icon and the date text colour, so a recycled row always
        // gets both reset.
        if (mTodoReminderDataList.get(position).isCompleted()) {
            holder.imgViewTodoOptionStatus.setImageResource(R.drawable.checked);
            holder.txtViewNewbie_date.setTextColor(Color.parseColor("#a6cf12"));
        } else {
            holder.imgViewTodoOptionStatus.setImageResource(R.drawable.check);
            holder.txtViewNewbie_date.setTextColor(Color.parseColor("#a1a1a1"));
        }

        // The delete icon toggles the confirm button instead of deleting straight away.
        holder.imgViewDeleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                if (!mTodoReminderDataList.get(pos).isDeleteVisible()) {
                    // Admin-added items never open the delete button; the user gets a dialog
                    // instead.
                    if (mTodoReminderDataList.get(pos).isAdminAdded()) {
                        AppUtility.showDoalogPopUp(context, "This item was created by your bariatric program. Please contact your program if you have any questions.");
                    } else {
                        // The flag is also stored on the record so the next bind, which reads
                        // isDeleteVisible, keeps the button open; the holder is updated directly
                        // to show it at once.
                        mTodoReminderDataList.get(pos).setDeleteVisible(true);
                        holder.txtViewDeleteBtn.setVisibility(View.VISIBLE);
                    }

                } else {
                    mTodoReminderDataList.get(pos).setDeleteVisible(false);
                    holder.txtViewDeleteBtn.setVisibility(View.GONE);
                }

            }
        });

        holder.txtViewDeleteBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pos = (int) v.getTag();
                if (mActivity != null) {
                    // When mActivity is null the tap does nothing: no alarm is cancelled and
                    // nothing is deleted.
                    mActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            AlarmManager alarmManager = (AlarmManager) context
                                    .getSystemService(Context.ALARM_SERVICE);
                            Intent secIntent = new Intent(context, TodoAlarmReceiver.class);
                            String dueDateAlarmID = mTodoReminderDataList.get(pos).getDueDateAlarmId();
                            PendingIntent pendingIntent2 = null;
                            // An empty or "null" alarm ID means no due-date alarm, so
                            // pendingIntent2 stays null and its cancel is skipped.
                            if (!dueDateAlarmID.equalsIgnoreCase("") && !dueDateAlarmID.equalsIgnoreCase("null")) {
                                // From Android 12 (API 31) a PendingIntent must state its
                                // mutability, so FLAG_IMMUTABLE is used there and
                                // FLAG_UPDATE_CURRENT on older releases.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                    pendingIntent2 = PendingIntent.getBroadcast(context,
                                            Integer.valueOf(dueDateAlarmID),
                                            secIntent, PendingIntent.FLAG_IMMUTABLE);
                                } else {
                                    pendingIntent2 = PendingIntent.getBroadcast(context,
                                            Integer.valueOf(dueDateAlarmID),
                                            secIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                                }

                            }
                            // Same lookup for the early-reminder alarm, which has its own ID and
                            // is cancelled separately.
                            PendingIntent pendingIntent3 = null;
                            String earlyRemAlarmId = mTodoReminderDataList.get(pos).getEarlyRemAlarmId();
                            if (!earlyRemAlarmId.equalsIgnoreCase("") && !earlyRemAlarmId.equalsIgnoreCase("null")) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                    pendingIntent3 = PendingIntent.getBroadcast(context,
                                            Integer.valueOf(earlyRemAlarmId),
                                            secIntent, PendingIntent.FLAG_IMMUTABLE);
                                } else {
                                    pendingIntent3 = PendingIntent.getBroadcast(context,
                                            Integer.valueOf(earlyRemAlarmId),
                                            secIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                                }
                            }

                            if (alarmManager != null) {
                                if (pendingIntent2 != null) {
                                    alarmManager.cancel(pendingIntent2);
                                }
                                if (pendingIntent3 != null) {
                                    alarmManager.cancel(pendingIntent3);
                                }
                            }


                            // Local and server deletes read the item's ID by pos, so both must run
                            // before the removal on the next lines shifts the positions.
                            mDatabaseHandler.deleteTodoReminderData(mTodoReminderDataList.get(pos).getTodoRemId());
                            deleteNewBieData(mTodoReminderDataList.get(pos).getTodoRemId());
                            // Removes by index from the fragment's list; this adapter's count
                            // changes only if that is the same list object it was given.
                            mNewbieFragment.mNewbieTaskBeanList.remove(pos);
                            // The fragment's edit button is hidden once no items remain.
                            if (mTodoReminderDataList != null && mTodoReminderDataList.size() == 0) {
                                if (mNewbieFragment.imgViewEditBtn != null) {
                                    mNewbieFragment.imgViewEditBtn.setVisibility(View.GONE);
                                }
                            }
                            // Refreshes through the fragment's adapter field, or builds a new
                            // adapter over the same list and sets it on the fragment's
                            // RecyclerView if that field is null.
                            if (mNewbieFragment.mToDoListNewAdapter != null) {
                                mNewbieFragment.mToDoListNewAdapter.notifyDataSetChanged();
                            } else {
                                mNewbieFragment.mToDoListNewAdapter = new ToDoListNewAdapter(context,
                                        mActivity, mTodoReminderDataList, mNewbieFragment, mDatabaseHandler);
                                mNewbieFragment.listViewNewbieChecklist.setAdapter(mNewbieFragment.mToDoListNewAdapter);
                            }
                        }
                    });
                }

            }

        });


        // Toggles completion of the tapped item: each step below runs only for the index that
        // matches the tag.
        holder.imgViewTodoOptionStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int offset = (int) v.getTag();
                for (int i = 0; i < mTodoReminderDataList.size(); i++) {
                    if (i == offset) {
                        // The current state is read from the fragment's list at the same index;
                        // the flag itself is flipped only after the database and server calls.
                        if (mNewbieFragment.mNewbieTaskBeanList.get(i).isCompleted()) {
                            // Unchecking stores "0" with today's date locally, while the server
                            // request below gets "0" and an empty completion date.
                            mDatabaseHandler.updateTodoReminderDataCompleted(mNewbieFragment.mNewbieTaskBeanList.get(i)
                                    .getTodoRemId(), "0", getCurrentDate());
                            holder.imgViewTodoOptionStatus.setSelected(false);
                            //call api to updated
                            addOrUpdateNewBieData(mNewbieFragment.mNewbieTaskBeanList.get(i), "0","");
                        } else {
                            // Checking stores "1" with today's date, then cancels both alarms so
                            // no reminder fires for a finished item.
                            mDatabaseHandler.updateTodoReminderDataCompleted(mNewbieFragment.mNewbieTaskBeanList.get(i)
                                    .getTodoRemId(), "1", getCurrentDate());

                            AlarmManager alarmManager = (AlarmManager) context
                                    .getSystemService(Context.ALARM_SERVICE);
                            Intent secIntent = new Intent(context, TodoAlarmReceiver.class);
                            String todoDueDate_AlarmId = mTodoReminderDataList.get(i)
                                    .getDueDateAlarmId();
                            String todoEarlyRem_AlarmId = mTodoReminderDataList.get(i)
                                    .getEarlyRemAlarmId();
                            /**
                             * due date alarm
                             */
                            if (!TextUtils.isEmpty(todoDueDate_AlarmId) && !todoDueDate_AlarmId.equalsIgnoreCase("null")) {
                                PendingIntent pendingIntent = null;
                                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                    pendingIntent = PendingIntent.getBroadcast(context,
                                            Integer.valueOf(todoDueDate_AlarmId), secIntent, PendingIntent.FLAG_IMMUTABLE);
                                }else {
                                    pendingIntent = PendingIntent.getBroadcast(context,
                                            Integer.valueOf(todoDueDate_AlarmId), secIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                                }
                                // Cancels the due-date alarm; the early-reminder alarm is handled
                                // the same way just below.
                                alarmManager.cancel(pendingIntent);
                            }
                            /**
                             * early rem alarm
                             */
                            if (!TextUtils.isEmpty(todoEarlyRem_AlarmId) && !todoEarlyRem_AlarmId.equalsIgnoreCase("null")) {
                                PendingIntent pendingIntent2 = null;
                                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                      pendingIntent2 = PendingIntent.getBroadcast(context,
                                            Integer.valueOf(todoEarlyRem_AlarmId),
                                            secIntent, PendingIntent.FLAG_IMMUTABLE);
                                }else {
                                    pendingIntent2 = PendingIntent.getBroadcast(context,
                                            Integer.valueOf(todoEarlyRem_AlarmId),
                                            secIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                                }

                                alarmManager.cancel(pendingIntent2);
                            }

                            // Marks the check icon selected at once; the icon image itself is
                            // reset on the next bind from isCompleted.
                            holder.imgViewTodoOptionStatus.setSelected(true);
                            // Logs a custom event through AppUtility for each check mark.
                            AppUtility.addFabricCustomEvent("Checklist-CheckMark");
                            //call api to updated
                            addOrUpdateNewBieData(mNewbieFragment.mNewbieTaskBeanList.get(i), "1", getCurrentDate());
                            PreferenceUtils.getJoinedFlag(context);

                            // User details from preferences go into the alert request sent to the
                            // server for this check mark.
                            String userId = PreferenceUtils.getUserID(context);
                            String program_id_for_Menus = PreferenceUtils.getProgram_id_for_Menus(context);
                            String userName = PreferenceUtils.getUserName(context);
                            String lastName = PreferenceUtils.getUserLastName(context);
                            // The full name is sent only when a last name exists: "Ann" with last
                            // name "Lee" gives "Ann Lee", but an empty last name sends "" rather
                            // than the first name alone.
                            String fullName = "";
                            if (!TextUtils.isEmpty(lastName)) {
                                fullName = userName + " " + lastName;
                            }
                            String todoName = mTodoReminderDataList.get(i).getTodoTitle();
                            // send request for alert admin for todo checkmark
                            if (context != null) {
                                sendAlertAdminRequestToServer(todoName, userId, program_id_for_Menus, fullName);
                            }

                        }
                        // Flips the stored flag, e.g. an item that was open becomes completed, and
                        // the row is redrawn with the new icon by the refresh below.
                        mNewbieFragment.mNewbieTaskBeanList.get(i).setCompleted(!mTodoReminderDataList.get(i).isCompleted());
                        // The refresh is posted through the fragment's activity, with the same
                        // fallback of building and setting a new adapter when none is stored.
                        mNewbieFragment.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mNewbieFragment.mToDoListNewAdapter != null) {
                                    mNewbieFragment.mToDoListNewAdapter.notifyDataSetChanged();
                                } else {
                                    mNewbieFragment.mToDoListNewAdapter = new ToDoListNewAdapter(context,
                                            mActivity, mTodoReminderDataList, mNewbieFragment,
                                            mDatabaseHandler);
                                    mNewbieFragment.listViewNewbieChecklist.setAdapter(mNewbieFragment.mToDoListNewAdapter);
                                }
                            }
                        });
                        // Counts completed items after the flip, so with four done and this tap
                        // completing a fifth the count is 5.
                        int itemSelected = 0;
                        for (int k = 0; k < mNewbieFragment.mNewbieTaskBeanList.size(); k++) {
                            if (mNewbieFragment.mNewbieTaskBeanList.get(k).isCompleted()) {
                                itemSelected = itemSelected + 1;
                            }
                        }

                        // Thresholds of 1 and 5 completed items each mark a badge slot; unchecking
                        // can still call these, but an already earned badge is left unchanged.
                        if (itemSelected >= 1) {
                            setvalueForBagde(6);

                        }
                        if (itemSelected >= 5) {
                            setvalueForBagde(7);
                        }
                    }
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position comes from the tag set at bind time, not from the bind parameter.
                int position = (int) v.getTag();
                // Admin-added items open their detail text when it exists and otherwise show an
                // info dialog; user-added items open the edit screen only while not completed.
                if (mTodoReminderDataList.get(position).isAdminAdded()) {
                    String recipe = mTodoReminderDataList.get(position)
                            .getDetailChecklist();
                    if (!TextUtils.isEmpty(recipe) && !recipe.equalsIgnoreCase("null")) {
                        // The detail screen receives the title as "name" and the detail text as
                        // "recipe"; the cast below requires context to be a LandingScreen.
                        Bundle bundle = new Bundle();
                        bundle.putString("name", mTodoReminderDataList.get(position)
                                .getTodoTitle());
                        bundle.putString("recipe", recipe);
                        ((LandingScreen) context).moveToFragment(new DetailNewbieFragment(), bundle, true);

                    } else {
                        AppUtility.showDoalogPopUp(context,
                                context.getResources().getString(R.string.if_you_need_more_info_));
                    }
                } else {
                    // Completed user items ignore the tap; open ones open the appointment fragment
                    // in "edit" mode with the item's title and ID.
                    if (!mTodoReminderDataList.get(position).isCompleted()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("frag_type", "edit");
                        bundle.putString("fromScreen", "");
                        bundle.putString("todoTitle", mTodoReminderDataList.get(position)
                                .getTodoTitle());
                        bundle.putString("todoRemId", mTodoReminderDataList.get(position)
                                .getTodoRemId());
                        ((LandingScreen) context).moveToFragment(new NewbieAppointmentFragment(), bundle, true);
                    }
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return mTodoReminderDataList.size();
    }

    /**
     * Sends the server delete for one item; only an analytics event is recorded on success and the
     * error is logged on failure, with no change to the local list either way.
     */
    private void deleteNewBieData(String todoID) {
        JSONObject jsonParams = null;
        try {
            jsonParams = new JSONObject();
            // The user ID is read through the ApplicationController instance's activity rather
            // than this adapter's context.
            jsonParams.put("user_id", PreferenceUtils.getUserID(ApplicationController.getInstance().activity));
            jsonParams.put("todo_id", todoID);

        } catch (JSONException e) {
            // On a JSONException the object is sent with only the keys set before the failure.
            e.printStackTrace();
        }
        RequestObject requestObject = new RequestObject();
        requestObject.set_context(context);
        // Unlike the update and alert requests, this one shows a progress indicator.
        requestObject.set_progressVisibility(true);
        requestObject.set_url(AppConstant.DELETE_NEWBIE_TO_SERVER_URL);
        requestObject.setJsonParams(jsonParams);
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String result) {
                AppUtility.addGoogleAnalyticsCustomEvent(mActivity, "3rd_Tab_Checklist-Delete");
            }

            @Override
            public void onWebServiceFailure(String error) {
                Log.d("ERROR", "error => " + error);
            }
        });
        new WebRequest(requestObject).sendRequestForDataTransferToServer();
    }

    /**
     * position is an index into the stored "badgeArray", not a row position; a missing key or
     * out-of-range index throws JSONException, which is caught, leaving preferences unchanged.
     */
    private void setvalueForBagde(int position) {
        JSONObject json = null;
        try {
            json = new JSONObject(PreferenceUtils.getBadgeJsonObj(context));
            JSONArray jArray = json.getJSONArray("badgeArray");
            JSONObject jsonObjectOfChild = jArray.getJSONObject(position);

            boolean isEarned = jsonObjectOfChild.getBoolean("value");
            // Only an unearned badge is changed, so repeated calls for the same index write
            // nothing.
            if (!isEarned) {
                int currentOrder = json.getInt("currentOrder");
                // Stored as the string "true"; JSONObject.getBoolean accepts "true" or "false"
                // strings, so later checks still read it as earned.
                jsonObjectOfChild.put("value", "true");
                // The badge gets the next earn order: with currentOrder 2 it gets order 3 and
                // currentOrder becomes 3.
                jsonObjectOfChild.put("order", currentOrder + 1);
                json.put("currentOrder", currentOrder + 1);
                String updatedjsonString = json.toString();
                PreferenceUtils.setBadgeJsonObj(context, updatedjsonString);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Converts a stored due date to dd-MMM-yyyy: the flag pair chooses the input pattern, e.g.
     * true with "LastFinal" parses "03/05/2024", true alone parses "05 Mar 2024", and false parses
     * "05 Mar, 2024".
     */
    private String OldNewbieDateToNewFormat(String todoDueDate, boolean Flagvalue, String isLastFinal) {
        SimpleDateFormat sdf;
        // Stored month names are English; the result uses the device's default locale.
        if (Flagvalue == true && isLastFinal.equalsIgnoreCase("LastFinal")) {
            // Numeric-only pattern, so no locale is needed to parse it.
            sdf = new SimpleDateFormat("MM/dd/yyyy");
        } else if (Flagvalue == true) {
            sdf = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        } else {
            sdf = new SimpleDateFormat("dd MMM, yyyy", Locale.ENGLISH);
        }

        // Output pattern whose "-" separators onBindViewHolder splits on.
        SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MMM-yyyy");
        Date date = null;
        String output = "";
        try {
            date = sdf.parse(todoDueDate);
            output = sdf1.format(date);
            System.out.println("Old Format :   " + sdf.format(date));
            System.out.println("New Format :   " + sdf1.format(date));

        } catch (ParseException e1) {
            e1.printStackTrace();
            // Returns "" when the input does not match the chosen pattern.
            return "";
        }
        // The result starts with a space, e.g. " 05-Mar-2024", which the caller trims off the day
        // part.
        return " " + output;

    }

    /**
     * Today's date as MM/dd/yyyy, used as the completion date in the database and in the server
     * request.
     */
    private String getCurrentDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        Date date = new Date();
        return sdf.format(date);

    }

    /**
     * Tells the server that the user checked off a to-do, sending its title as the alert message;
     * the response is only logged.
     */
    private void sendAlertAdminRequestToServer(String todoName, String userId, String program_id_for_Menus, String fullName) {

        JSONObject jsonParams_admin = new JSONObject();
        try {
            jsonParams_admin.put("user_id", userId);
            jsonParams_admin.put("name", fullName);
            jsonParams_admin.put("program_id", program_id_for_Menus);
            jsonParams_admin.put("alert_msg", todoName);
            // Both type fields are sent as the fixed value "1".
            jsonParams_admin.put("type", "1");
            jsonParams_admin.put("type_new", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestObject requestObject_admin = new RequestObject();
        requestObject_admin.set_context(context);
        // Sent without a progress indicator, so checking an item does not block the screen.
        requestObject_admin.set_progressVisibility(false);
        requestObject_admin.set_url(AppConstant.new_dashboard_alert_api);
        requestObject_admin.setJsonParams(jsonParams_admin);
        requestObject_admin.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String result) {
                Log.d("Web_Response", result);
            }

            @Override
            public void onWebServiceFailure(String error) {
                Log.d("ERROR", "error => " + error);
            }
        });
        new WebRequest(requestObject_admin).sendRequestToServer();
    }

    /**
     * Pushes one item's full record plus its completion state to the server; completedValue is "1"
     * or "0" and completedDate is empty when unchecking.
     */
    private void addOrUpdateNewBieData(final TodoReminderData todoList, String completedValue, String completedDate) {
        JSONObject jsonParams = null;
        String formattedDueDate = todoList.getTodoDueDate();
        String formattedEarlyRem = todoList.getTodoEarlyRem();
        // Both dates are converted to MM/dd/yyyy only when both contain "-"; if either lacks it,
        // both are sent exactly as stored.
        if (formattedDueDate != null && formattedEarlyRem != null
                && formattedDueDate.contains("-") && formattedEarlyRem.contains("-")) {
            formattedDueDate = OldNewbieDateToserverFormat(formattedDueDate);
            formattedEarlyRem = OldNewbieDateToserverFormat(formattedEarlyRem);

        }
        try {

            jsonParams = new JSONObject();
            jsonParams.put("user_id", PreferenceUtils.getUserID(ApplicationController.getInstance().activity));
            jsonParams.put("todo_id", todoList.getTodoRemId());
            jsonParams.put("todo_name", todoList.getTodoTitle());
            jsonParams.put("todo_due_date", formattedDueDate);
            jsonParams.put("todo_early_rem", formattedEarlyRem);
            // Alarm IDs are sent as stored, including empty or "null" values.
            jsonParams.put("alarmid_due_date", todoList.getDueDateAlarmId());
            jsonParams.put("alarmid_early_rem", todoList.getEarlyRemAlarmId());
            // The completion flag is sent as the string "1" or "0", matching the value written to
            // the local database.
            jsonParams.put("is_alarm_complete", completedValue);
            jsonParams.put("alarm_complete_date", completedDate);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        RequestObject requestObject = new RequestObject();
        requestObject.set_context(context);
        requestObject.set_progressVisibility(false);
        requestObject.set_url(AppConstant.UPDATE_NEWBIE_TO_SERVER_URL);
        requestObject.setJsonParams(jsonParams);
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String result) {
                AppUtility.addGoogleAnalyticsCustomEvent(mActivity, "3rd_Tab_Checklist-Update");
            }

            @Override
            public void onWebServiceFailure(String error) {
                Log.d("ERROR", "error => " + error);
            }
        });
        new WebRequest(requestObject).sendRequestForDataTransferToServer();
    }

    // Here due date and early rem is in "dd-MMM-yyyy" format
    private String OldNewbieDateToserverFormat(String dateStr) {
        // Parses dd-MMM-yyyy and formats MM/dd/yyyy: "05-Mar-2024" becomes " 03/05/2024", and a
        // non-matching string gives "".
        SimpleDateFormat oldFormat = new SimpleDateFormat("dd-MMM-yyyy");
        SimpleDateFormat newFormat = new SimpleDateFormat("MM/dd/yyyy");

        Date date = null;
        String output = "";
        try {
            date = oldFormat.parse(dateStr);
            output = newFormat.format(date);
            System.out.println("Old Format :   " + oldFormat.format(date));
            System.out.println("New Format :   " + newFormat.format(date));

        } catch (ParseException e1) {
            e1.printStackTrace();
            return "";
        }
        // Like OldNewbieDateToNewFormat, the result begins with a space, which goes to the server
        // as part of the date.
        return " " + output;

    }

}
