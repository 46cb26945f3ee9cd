/*
 * Lets the user set a due date for a checklist task and saves it as a reminder. The task is either
 * a new one passed in as a NewbieTaskBean or an existing one loaded from the local database by id.
 * The due date is held at noon, and an early-reminder date seven days earlier is recomputed
 * whenever the due date changes. On submit, an AsyncTask writes the record locally: an insert for
 * add, or an update for edit after cancelling the alarms stored with the old record. It then posts
 * the record, with dates in MM/dd/yyyy form, to the server. A confirmation dialog then pops one to
 * three back-stack entries, depending on the calling screen.
 */
package com.syrerio.view.fragments;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.syrerio.view.R;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.NewbieTaskBean;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.modals.TodoReminderData;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.receivers.TodoAlarmReceiver;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.webservice.WebRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class NewbieAppointmentFragment extends Fragment {
    private LinearLayout lLayoutDueDate;
    private TextView txtViewTitle, txtViewDueDate, txtViewDueDateYear, txtViewSubmitBtn;
    private FragmentManager mFragmentManager;
    private Context context;
    /**
     * selected_id is the local row id in edit mode and stays empty in add mode. operationType is
     * "add" or "edit"; it chooses insert or update, the server URL and the confirmation text.
     */
    public String selected_id = "", operationType = "add";
    private DatabaseHandler mDatabaseHandler;
    private ProgressDialog mProgressDialog;
    private String formattedDueDate = "";
    public String fromScreen = "";
    private String formattedEarlyReminderDate = "";
    /**
     * The chosen due date, set to 12:00:00. It is null only when a stored date fails to parse, and
     * submit refuses to save while it is null.
     */
    private Date selectedDueDate = null;
    /**
     * Seven days before selectedDueDate, at noon; calculateEarlyReminderDate refreshes it on every
     * due-date change.
     */
    private Date earlyRemDate = null;
    /**
     * dd-MMM-yyyy text of the two dates, for example "05-Mar-2024". These strings, not the Date
     * objects, go into the database record.
     */
    private String selected_dueDate, selected_earlyRemDate;
    private int startDay, startMonth, startYear;
    /**
     * Zero-based month index (0 = Jan, 11 = Dec) written by the month-name lookups in the alarm
     * helpers.
     */
    int dueMonth;
    /**
     * Result code passed to showDataSavingDialog and read back by its OK handler; "1" makes it
     * leave the screen.
     */
    String result;
    /**
     * Set on submit to decide whether the early alarm may still be scheduled;
     * setEarlyReminderAlarm reads isEarlyAlarm.
     */
    boolean isEarlyAlarm = false;
    boolean isDueDateAlarm = false;
    /**
     * Task title, taken from the bean in add mode or from the stored row in edit mode. It is saved
     * as the title and used in the alarm text.
     */
    String newTextTodoOption;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("screenLogOnOpen","--------> NewbieAppointmentFragment IS OPENED");
        View appointmentView = inflater.inflate(R.layout.fragment_newbie_appointment, container, false);
        // Views must be bound before the argument handling below writes the title into
        // txtViewTitle.
        initializeGUI(appointmentView);
        context = getActivity();
        AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "ChecklistAddEditScreen-Open");

        // With no arguments or no "frag_type", the fragment stays in add mode with an empty title
        // and today's date.
        if (getArguments() != null && getArguments().getString("frag_type") != null) {
            operationType = getArguments().getString("frag_type");
            fromScreen = getArguments().getString("fromScreen");

            if (operationType.equalsIgnoreCase("add")) {
                // --- Populate Title from Serializable ---
                if (getArguments().getSerializable("selectedNewbieTask") != null) {
                    // Only in add mode does the title come from the serialized task bean;
                    // newTextTodoOption stays null when the bean is absent.
                    NewbieTaskBean bean = (NewbieTaskBean) getArguments().getSerializable("selectedNewbieTask");
                    newTextTodoOption = bean.getTodoDescription();
                    txtViewTitle.setText(newTextTodoOption);
                }
            } else if (operationType.equalsIgnoreCase("edit")) {
                if (getArguments().getString("todoRemId") != null) {
                    // The title from the arguments is only a first value; loadOrSetInitialDates
                    // replaces it with the stored title when the row is found.
                    selected_id = getArguments().getString("todoRemId");
                    txtViewTitle.setText(getArguments().getString("todoTitle"));
                }
            }
        }

        // Must run after the arguments are read, because it branches on operationType and
        // selected_id.
        loadOrSetInitialDates(); // Load data or set defaults

        lLayoutDueDate.setOnClickListener(v -> {
            int pickerYear, pickerMonth, pickerDay;
            Calendar calendarToShow;

            // The picker opens on the current due date, or on today when none is set.
            if (selectedDueDate != null) {
                calendarToShow = Calendar.getInstance();
                calendarToShow.setTime(selectedDueDate);
                pickerYear = calendarToShow.get(Calendar.YEAR);
                pickerMonth = calendarToShow.get(Calendar.MONTH);
                pickerDay = calendarToShow.get(Calendar.DAY_OF_MONTH);
            } else {
                calendarToShow = Calendar.getInstance();
                pickerYear = calendarToShow.get(Calendar.YEAR);
                pickerMonth = calendarToShow.get(Calendar.MONTH);
                pickerDay = calendarToShow.get(Calendar.DAY_OF_MONTH);
            }
            showDueDatePickerDialog(pickerDay, pickerMonth, pickerYear);
        });

        txtViewSubmitBtn.setOnClickListener(v -> {
            // Hides the keyboard first, with null checks because the fragment may be detached from
            // its activity.
            InputMethodManager mgr = null;
            if (getActivity() != null) {
                mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            if (mgr != null) {
                mgr.hideSoftInputFromWindow(getView().getWindowToken(), 0);
            }

            // Saving needs a due date; without one, only the "please enter due date" alert is
            // shown.
            if (selectedDueDate != null) {
                // Recomputed here so the early date saved always belongs to the due date currently
                // shown.
                calculateEarlyReminderDate(); // Calculate before saving/scheduling

                if (earlyRemDate != null) {
                    Calendar today = Calendar.getInstance();
                    // Only the day-of-month numbers are compared once the due moment has passed.
                    // Example: today is the 15th at 14:00 and the due date is the 15th at noon; 15
                    // == 15, so isDueDateAlarm is false. In the future case it is true.
                    if (today.getTime().after(selectedDueDate)) {
                        SimpleDateFormat simpleDateformat = new SimpleDateFormat("dd");
                        String currentDay = simpleDateformat.format(today.getTime());
                        String selectedDay = simpleDateformat.format(selectedDueDate);
                        isDueDateAlarm = Integer.parseInt(currentDay) != Integer
                                .parseInt(selectedDay) && Integer.parseInt(currentDay) <= Integer
                                .parseInt(selectedDay);
                    } else {
                        isDueDateAlarm = true;
                    }

                    // Same check for the early date: a passed early date keeps the flag only when
                    // today's day number is lower. Example: today the 20th, early date the 13th,
                    // so 20 > 13 and isEarlyAlarm is false.
                    if (today.getTime().after(earlyRemDate)) {
                        SimpleDateFormat simpleDateformat1 = new SimpleDateFormat("dd");
                        String currentDay = simpleDateformat1.format(today.getTime());
                        String selectedDay = simpleDateformat1.format(earlyRemDate);
                        isEarlyAlarm = !(Integer.parseInt(currentDay) == Integer
                                .parseInt(selectedDay) || Integer.parseInt(currentDay) > Integer
                                .parseInt(selectedDay));
                    } else {
                        isEarlyAlarm = true;
                    }
                    // Trigger the actual saving process
                    new SaveTodoReminderData().execute();
                } else {
                    Log.e("NewbieAppointment", "Submit Error: Could not calculate earlyRemDate.");
                    AppUtility.showAlertDialog("Internal error saving reminder date.", getActivity());
                }
            } else {
                AppUtility.showAlertDialog(getString(R.string.please_enter_due_date), getActivity());
            }
        });

        return appointmentView;
    }

    private void loadOrSetInitialDates() {
        // Only edit mode with a non-empty id reads from the database; every other path falls back
        // to today at noon.
        if (operationType.equalsIgnoreCase("edit") && !TextUtils.isEmpty(selected_id)) {
            TodoReminderData remData = mDatabaseHandler.getTodoReminderDataWithId(selected_id);
            if (remData != null) {
                newTextTodoOption = remData.getTodoTitle();
                txtViewTitle.setText(newTextTodoOption);

                String storedDueDate = remData.getTodoDueDate();
                if (storedDueDate != null && storedDueDate.length() > 0 && !TextUtils.isEmpty(storedDueDate)) {
                    // Normalizes whichever of the accepted stored formats was used into
                    // dd-MMM-yyyy before parsing it again below.
                    storedDueDate = parseAndFormatDateString(storedDueDate);
                    try {
                        selectedDueDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).parse(storedDueDate);
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(selectedDueDate);
                        // The stored string has no time, so noon is set explicitly to match dates
                        // chosen in the picker.
                        cal.set(Calendar.HOUR_OF_DAY, 12);
                        cal.set(Calendar.MINUTE, 0);
                        cal.set(Calendar.SECOND, 0);
                        selectedDueDate = cal.getTime();
                        updateDueDateDisplay();
                        calculateEarlyReminderDate();
                    } catch (ParseException pe) {
                        Log.e("NewbieAppointment", "Error parsing stored due date: " + storedDueDate, pe);
                        selectedDueDate = null;
                        earlyRemDate = null;
                    }
                } else {
                    // A row with an empty due date is handled the same as a new task.
                    setDefaultDatesAndCalculateEarly();
                }
            } else {
                setDefaultDatesAndCalculateEarly();
            }
        } else {
            setDefaultDatesAndCalculateEarly();
        }
    }


    /**
     * Default due date is today at noon; milliseconds keep their current value because only hour,
     * minute and second are reset.
     */
    private void setDefaultDatesAndCalculateEarly() {
        Calendar defaultCal = Calendar.getInstance();
        defaultCal.add(Calendar.DAY_OF_YEAR, 0);
        defaultCal.set(Calendar.HOUR_OF_DAY, 12);
        defaultCal.set(Calendar.MINUTE, 0);
        defaultCal.set(Calendar.SECOND, 0);
        selectedDueDate = defaultCal.getTime();
        updateDueDateDisplay();
        calculateEarlyReminderDate();
    }

    /**
     * Fills the two display views and the saved string from selectedDueDate. Example: 5 March 2024
     * gives "05 Mar", "2024" and "05-Mar-2024".
     */
    private void updateDueDateDisplay() {
        if (selectedDueDate != null) {
            SimpleDateFormat sdfDayMonth = new SimpleDateFormat("dd MMM", Locale.ENGLISH);
            SimpleDateFormat sdfYear = new SimpleDateFormat("yyyy", Locale.ENGLISH);
            txtViewDueDate.setText(sdfDayMonth.format(selectedDueDate));
            txtViewDueDateYear.setText(sdfYear.format(selectedDueDate));
            selected_dueDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(selectedDueDate);
        } else {
            txtViewDueDate.setText("");
            txtViewDueDateYear.setText("");
            selected_dueDate = null;
        }
    }


    /**
     * Calculates the earlyRemDate (7 days prior to dueDate) and formats it into the selected_earlyRemDate string.
     * Also sets the time part of the calculated date to 12:00:00.
     */
    private void calculateEarlyReminderDate() {
        if (selectedDueDate != null) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(selectedDueDate);
            // Calendar.add carries over into month and year. Example: 05-Mar-2024 gives
            // 27-Feb-2024, and 03-Jan-2025 gives 27-Dec-2024.
            cal.add(Calendar.DAY_OF_YEAR, -7);
            cal.set(Calendar.HOUR_OF_DAY, 12);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            earlyRemDate = cal.getTime();
            selected_earlyRemDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(earlyRemDate);
            // Now the date part is correct, and the time is set to noon.
            Log.d("NewbieAppointment", "Calculated earlyRemDate: " + selected_earlyRemDate);
        } else {
            earlyRemDate = null;
            selected_earlyRemDate = null;
            Log.w("NewbieAppointment", "Cannot calculate earlyRemDate, selectedDueDate is null.");
        }
    }

    /**
     * The arguments come in as day, month, year, with a zero-based month, and are passed to
     * DatePickerDialog in year, month, day order.
     */
    private void showDueDatePickerDialog(int selectedDay, int selectedMonth, int selectedYear) {
        DatePickerDialog dueDatePicker = new DatePickerDialog(context, (view, year, month, dayOfMonth) -> {
            Calendar chosenCal = Calendar.getInstance();
            // A picked date is stored at 12:00:00, with its display and early date refreshed in
            // the same order the loaders use.
            chosenCal.set(year, month, dayOfMonth, 12, 0, 0);
            selectedDueDate = chosenCal.getTime();
            updateDueDateDisplay();
            calculateEarlyReminderDate();
        }, selectedYear, selectedMonth, selectedDay);

        dueDatePicker.setTitle(getString(R.string.set_due_date));
        Calendar minDateCal = Calendar.getInstance();
        // The minimum is set to midnight today, so today stays selectable and earlier days are
        // disabled.
        minDateCal.set(Calendar.HOUR_OF_DAY, 0);
        minDateCal.set(Calendar.MINUTE, 0);
        minDateCal.set(Calendar.SECOND, 0);
        minDateCal.set(Calendar.MILLISECOND, 0);
        dueDatePicker.getDatePicker().setMinDate(minDateCal.getTimeInMillis());
        dueDatePicker.show();
    }

    /**
     * Accepts "dd-MMM-yyyy", "dd MMM, yyyy", "dd MMM yyyy" or "MM/dd/yyyy" and returns the date as
     * dd-MMM-yyyy, or null when none parses.
     */
    private String parseAndFormatDateString(String inputDateString) {
        SimpleDateFormat targetFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        SimpleDateFormat format1 = new SimpleDateFormat("dd MMM, yyyy", Locale.ENGLISH);
        SimpleDateFormat format2 = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        SimpleDateFormat format3 = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        SimpleDateFormat format4 = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);

        Date parsedDate = null;
        // Each attempt overwrites parsedDate only when it succeeds, so if several patterns accept
        // a string, the last successful one wins.
        try {
            parsedDate = format3.parse(inputDateString);
        } catch (ParseException e) {
        }
        try {
            parsedDate = format1.parse(inputDateString);
        } catch (ParseException e) {
        }
        try {
            parsedDate = format2.parse(inputDateString);
        } catch (ParseException e) {
        }
        try {
            parsedDate = format4.parse(inputDateString);
        } catch (ParseException e) {
        }

        if (parsedDate != null) {
            return targetFormat.format(parsedDate);
        } else {
            Log.w("NewbieAppointment", "Could not parse date string: " + inputDateString);
            return null;
        }
    }

    private void initializeGUI(View view) {
        // Gets the database handler and the activity's support FragmentManager; the pop helpers
        // use the latter to leave the screen.
        mDatabaseHandler = DatabaseHandler.getDataBaseHandler(context);
        if (getActivity() != null) {
            mFragmentManager = getActivity().getSupportFragmentManager();
        }

        lLayoutDueDate = view.findViewById(R.id.lLayoutDueDate);
        txtViewTitle = view.findViewById(R.id.txtViewTitle);
        txtViewDueDate = view.findViewById(R.id.txtViewDueDate);
        txtViewDueDateYear = view.findViewById(R.id.txtViewDueDateYear);
        txtViewSubmitBtn = view.findViewById(R.id.txtViewSubmitBtn);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies formattedDueDate to the day-month view only when it holds non-blank text.
        if (formattedDueDate.trim().length() > 0) {
            txtViewDueDate.setText(formattedDueDate);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard when the fragment leaves the foreground so it does not stay over the
        // next screen.
        InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    /**
     * Saves the reminder: a progress dialog before, the database work and server sync in between,
     * and a confirmation dialog after.
     */
    private class SaveTodoReminderData extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread, so the dialog is showing before any saving starts.
            showProgressDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            // Builds the record from the fields as they were at submit time: the title and both
            // dd-MMM-yyyy strings.
            TodoReminderData todoReminderData = new TodoReminderData();
            todoReminderData.setTodoTitle(newTextTodoOption);
            todoReminderData.setTodoDueDate(selected_dueDate);
            todoReminderData.setTodoEarlyRem(selected_earlyRemDate);

            // New alarm ids are drawn on every save. The ranges 1–9999 and 10000–90000 do not
            // overlap, so the due id and the early id can never be equal.
            todoReminderData.setDueDateAlarmId(randNumStr(1, 9999));
            todoReminderData.setEarlyRemAlarmId(randNumStr(10000, 90000));
            // A saved or re-saved reminder is marked as not completed.
            todoReminderData.setTodoComplete("0");
            todoReminderData.setCompleted(false);

            if (operationType != null && !operationType.equalsIgnoreCase("")) {
                if (operationType.equalsIgnoreCase("edit")) {
                    todoReminderData.setTodoRemId(selected_id);
                    TodoReminderData storedData = mDatabaseHandler.getTodoReminderDataWithId(selected_id);
                    // The old alarms were set under the stored ids. Cancelling is skipped when the
                    // due id is "-1" (already fired) or not a number ("" or "null": none was set).
                    if (storedData != null && !TextUtils.isEmpty(storedData.getDueDateAlarmId()) && TextUtils.isDigitsOnly(storedData.getDueDateAlarmId())) {
                        Intent myIntent = new Intent(getActivity(), TodoAlarmReceiver.class);
                        // Alarm cancellation matches on request code plus an equivalent intent.
                        // Both PendingIntents are built with the codes and receiver the alarms were set with.
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), Integer.valueOf(storedData.getDueDateAlarmId()), myIntent, PendingIntent.FLAG_IMMUTABLE);
                        PendingIntent pendingIntent1 = PendingIntent.getBroadcast(getActivity(), Integer.valueOf(storedData.getEarlyRemAlarmId()), myIntent, PendingIntent.FLAG_IMMUTABLE);
                        AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
                        alarmManager.cancel(pendingIntent);
                        alarmManager.cancel(pendingIntent1);
                    }
                    // In edit mode the update runs on the worker thread; only the server call is
                    // posted to the UI thread.
                    mDatabaseHandler.updateTodoReminderData(todoReminderData);
                    getActivity().runOnUiThread(() ->
                            addOrUpdateNewBieData(todoReminderData, "update"));
                } else {
                    // In add mode the insert runs on the UI thread, because the new row id must be
                    // set on the record before it is uploaded.
                    getActivity().runOnUiThread(() -> {
                        String insertedId = "" + mDatabaseHandler.insertTodoData(todoReminderData);
                        todoReminderData.setTodoRemId(insertedId);
                        addOrUpdateNewBieData(todoReminderData, "add");
                    });
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result1) {
            // Dismisses the progress dialog, then confirms with the add or update text chosen by
            // operationType.
            mProgressDialog.cancel();
            if (operationType.equalsIgnoreCase("add")) {
                showDataSavingDialog(getString(R.string.reminder_added), "1");
            } else {
                showDataSavingDialog(getString(R.string.reminder_updated), "1");
            }
        }
    }


    /**
     * Converts both stored dates to " MM/dd/yyyy", with a leading space, and posts the record to
     * the add or update endpoint chosen by actionType.
     */
    private void addOrUpdateNewBieData(TodoReminderData todoReminderData, String actionType) {
        String todoDueDate = todoReminderData.getTodoDueDate();
        String todoEarlyRem = todoReminderData.getTodoEarlyRem();

        // The pattern is picked from the text: a comma means "dd MMM, yyyy", no hyphen means "dd
        // MMM yyyy", and otherwise "dd-MMM-yyyy". Example: "05-Mar-2024" becomes " 03/05/2024".
        if (todoDueDate.contains(",")) {
            todoDueDate = OldNewbieDateToServerFormat(todoDueDate, false, "");
        } else if (!todoDueDate.contains("-")) {
            todoDueDate = OldNewbieDateToServerFormat(todoDueDate, true, "");
        } else {
            todoDueDate = OldNewbieDateToServerFormat(todoDueDate, true, "LastFinal");
        }

        if (todoEarlyRem.contains(",")) {
            todoEarlyRem = OldNewbieDateToServerFormat(todoEarlyRem, false, "");
        } else if (!todoEarlyRem.contains("-")) {
            todoEarlyRem = OldNewbieDateToServerFormat(todoEarlyRem, true, "");
        } else {
            todoEarlyRem = OldNewbieDateToServerFormat(todoEarlyRem, true, "LastFinal");
        }

        JSONObject jsonObject = null;
        // If a put throws, the exception is only printed and the request is still sent with
        // whatever keys were added.
        try {
            jsonObject = new JSONObject();
            jsonObject.put("user_id", PreferenceUtils.getUserID(getActivity()));
            jsonObject.put("todo_id", todoReminderData.getTodoRemId());
            jsonObject.put("todo_name", todoReminderData.getTodoTitle());
            jsonObject.put("todo_due_date", todoDueDate);
            jsonObject.put("todo_early_rem", todoEarlyRem);
            jsonObject.put("alarmid_due_date", todoReminderData.getDueDateAlarmId());
            jsonObject.put("alarmid_early_rem", todoReminderData.getEarlyRemAlarmId());
            jsonObject.put("is_alarm_complete", todoReminderData.getTodoComplete());
            // Bundle.getInt returns 0 when the caller passed no "selected_tab".
            jsonObject.put("selected_tab", getArguments().getInt("selected_tab"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestObject requestObject = new RequestObject();
        requestObject.set_context(context);
        requestObject.set_progressVisibility(false);
        // Any actionType other than "add", compared without case, goes to the update URL.
        requestObject.set_url(actionType.equalsIgnoreCase("add") ? AppConstant.ADD_NEWBIE_TO_SERVER_URL : AppConstant.UPDATE_NEWBIE_TO_SERVER_URL);
        requestObject.setJsonParams(jsonObject);
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String response) {
                // On success only analytics events are logged, named by whether this was an add or
                // an edit.
                if (actionType.equalsIgnoreCase("add")) {
                    AppUtility.addFabricCustomEvent("Checklist-Add");
                    AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "Checklist-Added");
                } else {
                    AppUtility.addFabricCustomEvent("Checklist-Edit");
                    AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "Checklist-Edited");
                }
            }

            // The failure callback is empty, so the local row stays as saved whatever the server
            // answers.
            @Override
            public void onWebServiceFailure(String errorMsg) {

            }
        });

        WebRequest webRequest = new WebRequest(requestObject);
        webRequest.sendRequestForDataTransferToServer();
    }


    /**
     * Shows a dialog that cannot be cancelled. Its OK button leaves the screen when result is "1".
     */
    private void showDataSavingDialog(String message, String result) {
        this.result = result;

        androidx.appcompat.app.AlertDialog.Builder builder1 = new androidx.appcompat.app.AlertDialog.Builder(context);
        builder1.setMessage(message).setCancelable(false).setPositiveButton(getString(R.string.OK),
                (dialog, id) -> {
                    dialog.cancel();
                    if (this.result.equalsIgnoreCase("1")) {
                        if (fromScreen.trim().length() > 0) {
                            if (fromScreen.trim().equalsIgnoreCase("customTodo"))
                                popThreeFragments();
                            else if (fromScreen.trim().equalsIgnoreCase("todoList"))
                                popTwoFragments();
                        } else
                            mFragmentManager.popBackStack();
                    }
                });

        AlertDialog dataDialog = builder1.create();
        dataDialog.show();

    }

    /**
     * Reads the due date back from the display views, splitting "05 Mar" on a space or "05-Mar" on
     * a hyphen, and turns the month name into a zero-based index.
     */
    private void setfinalDueDateAlarm() {
        String due_date = txtViewDueDate.getText().toString();
        String due_date_year = txtViewDueDateYear.getText().toString();

        String dateString = "";
        String monthString = "";

        if (due_date.contains("-")) {
            String newArray[] = due_date.split("-");
            dateString = newArray[0];
            monthString = newArray[1];
        } else {
            String newArray[] = due_date.split(" ");
            dateString = newArray[0];
            monthString = newArray[1];
        }

        // The day text must be numeric and the year view must hold a number, or Integer.valueOf
        // throws NumberFormatException.
        int date = Integer.valueOf(dateString);
        int year = Integer.valueOf(due_date_year.trim());
        int month = 0;

        // The match ignores case and needs the three-letter English names that
        // updateDueDateDisplay produces. An unknown name leaves month at 0 and dueMonth unchanged.
        if (monthString.equalsIgnoreCase("Jan")) {
            month = 0;
            dueMonth = month;

        } else if (monthString.equalsIgnoreCase("Feb")) {
            month = 1;
            dueMonth = month;

        } else if (monthString.equalsIgnoreCase("Mar")) {
            month = 2;
            dueMonth = month;

        } else if (monthString.equalsIgnoreCase("Apr")) {
            month = 3;
            dueMonth = month;

        } else if (monthString.equalsIgnoreCase("May")) {
            month = 4;
            dueMonth = month;

        } else if (monthString.equalsIgnoreCase("Jun")) {
            month = 5;
            dueMonth = month;

        } else if (monthString.equalsIgnoreCase("Jul")) {
            month = 6;
            dueMonth = month;

        } else if (monthString.equalsIgnoreCase("Aug")) {
            month = 7;
            dueMonth = month;

        } else if (monthString.equalsIgnoreCase("Sep")) {
            month = 8;
            dueMonth = month;

        } else if (monthString.equalsIgnoreCase("Oct")) {
            month = 9;
            dueMonth = month;

        } else if (monthString.equalsIgnoreCase("Nov")) {
            month = 10;
            dueMonth = month;

        } else if (monthString.equalsIgnoreCase("Dec")) {
            month = 11;
            dueMonth = month;
        }
    }

    /**
     * Same parse of the display views as setfinalDueDateAlarm, then an early alarm is requested
     * for that date at 12:00:00.
     */
    private void setFinalEarlyRemAlarm() {
        String due_date = txtViewDueDate.getText().toString();
        String due_date_year = txtViewDueDateYear.getText().toString();

        String dateString = "";
        String monthString = "";

        if (due_date.contains("-")) {
            String newArray[] = due_date.split("-");
            dateString = newArray[0];
            monthString = newArray[1];
        } else {
            String newArray[] = due_date.split(" ");
            dateString = newArray[0];
            monthString = newArray[1];
        }

        int date = Integer.valueOf(dateString);
        int year = Integer.valueOf(due_date_year.trim());

        if (monthString.equalsIgnoreCase("Jan")) {
            dueMonth = 0;

        } else if (monthString.equalsIgnoreCase("Feb")) {
            dueMonth = 1;

        } else if (monthString.equalsIgnoreCase("Mar")) {
            dueMonth = 2;

        } else if (monthString.equalsIgnoreCase("Apr")) {
            dueMonth = 3;

        } else if (monthString.equalsIgnoreCase("May")) {
            dueMonth = 4;

        } else if (monthString.equalsIgnoreCase("Jun")) {
            dueMonth = 5;

        } else if (monthString.equalsIgnoreCase("Jul")) {
            dueMonth = 6;

        } else if (monthString.equalsIgnoreCase("Aug")) {
            dueMonth = 7;

        } else if (monthString.equalsIgnoreCase("Sep")) {
            dueMonth = 8;

        } else if (monthString.equalsIgnoreCase("Oct")) {
            dueMonth = 9;

        } else if (monthString.equalsIgnoreCase("Nov")) {
            dueMonth = 10;

        } else if (monthString.equalsIgnoreCase("Dec")) {
            dueMonth = 11;
        }

        // Example: views "05 Mar" and "2024" give setEarlyReminderAlarm(5, 2, 2024, 12, 0, 0).
        setEarlyReminderAlarm(date, dueMonth, year, 12, 0, 0);
    }

    private void setEarlyReminderAlarm(int dayOfMonth, int month, int year, int hour, int minute, int seconds) {
        Calendar cal = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault());
        // Calendar resolves fields when the time is read, so setting the day before the month and
        // year still gives the intended date.
        cal.set(Calendar.DATE, dayOfMonth);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, seconds);

        Random random = new Random();
        int todoEarlyAlarmId = random.nextInt(90000 - 10000 + 1) + 10000;
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(getActivity(), TodoAlarmReceiver.class);
        intent.putExtra("dueDateName", "Have you completed: " + newTextTodoOption);
        intent.putExtra("todoEarlyAlarmId", todoEarlyAlarmId);
        if (isEarlyAlarm) {
            // The request code sets this PendingIntent apart from other alarms sent to the same
            // receiver.
            PendingIntent pi = PendingIntent.getBroadcast(getActivity().getApplicationContext(), todoEarlyAlarmId, intent, PendingIntent.FLAG_IMMUTABLE);
            am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pi);
        }
    }

    /**
     * Leaves this screen and the one under it; popBackStack is asynchronous, so both pops are
     * queued in turn.
     */
    public void popTwoFragments() {
        mFragmentManager.popBackStack();
        mFragmentManager.popBackStack();
    }

    public void popThreeFragments() {
        mFragmentManager.popBackStack();
        mFragmentManager.popBackStack();
        mFragmentManager.popBackStack();
    }

    private void showProgressDialog() {
        // Built on the fragment's context and not cancellable, so the user cannot dismiss it while
        // saving is still running.
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setMessage(getString(R.string.saving_data));
        mProgressDialog.setCancelable(false);
        mProgressDialog.setTitle(getString(R.string.saving_todo_reminder));
        mProgressDialog.show();
    }

    /**
     * Loads an edited row, fills the title and date views, and sets selectedDueDate and
     * earlyRemDate at noon, converting older stored formats first.
     */
    private void setDatePreviousSelected() {
        TodoReminderData todoReminderData;
        if (!selected_id.equalsIgnoreCase("")) {
            if (operationType != null && operationType.equalsIgnoreCase("edit")) {
                todoReminderData = mDatabaseHandler.getTodoReminderDataWithId(selected_id);
                if (todoReminderData != null) {
                    newTextTodoOption = todoReminderData.getTodoTitle();
                    txtViewTitle.setText(newTextTodoOption);

                    String todoDueDate = todoReminderData.getTodoDueDate();
                    if (todoDueDate != null && todoDueDate.length() > 0) {
                        if (!TextUtils.isEmpty(todoDueDate)) {
                            if (todoDueDate.contains(",")) {
                                // A comma means "dd MMM, yyyy", no hyphen means "dd MMM yyyy", and
                                // a hyphenated value is used as it is.
                                todoDueDate = OldNewbieDateToNewFormat(todoDueDate, false);
                            } else if (!todoDueDate.contains("-")) {
                                todoDueDate = OldNewbieDateToNewFormat(todoDueDate, true);
                            }
                            // The converters return their result with a leading space, so the text
                            // is trimmed before it is split. Example: " 05-Mar-2024" gives "05",
                            // "Mar", "2024".
                            String[] newArray = todoDueDate.trim().split("-");
                            txtViewDueDate.setText(newArray[0] + " " + newArray[1]);
                            txtViewDueDateYear.setText(newArray[2]);
                            // With "hh" and no AM/PM marker, "12:00:00" parses as midnight, so the
                            // calendar step below sets the hour to 12 again.
                            todoDueDate += " 12:00:00";
                            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss", Locale.ENGLISH);
                            try {
                                selectedDueDate = sdf.parse(todoDueDate);
                                Calendar cal = Calendar.getInstance();
                                cal.setTime(selectedDueDate);
                                cal.set(Calendar.HOUR_OF_DAY, 12);
                                cal.set(Calendar.MINUTE, 0);
                                cal.set(Calendar.SECOND, 0);
                                selectedDueDate = cal.getTime();
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Handles the early date the same way as the due date; it writes into the same
                    // two display views.
                    String todoEarlyRem = todoReminderData.getTodoEarlyRem();
                    if (todoEarlyRem != null && todoEarlyRem.length() > 0) {
                        if (!TextUtils.isEmpty(todoEarlyRem)) {
                            if (todoEarlyRem.contains(",")) {
                                todoEarlyRem = OldNewbieDateToNewFormat(todoEarlyRem, false);
                            } else if (!todoEarlyRem.contains("-")) {
                                todoEarlyRem = OldNewbieDateToNewFormat(todoEarlyRem, true);
                            }
                            String[] newArray = todoEarlyRem.trim().split("-");
                            txtViewDueDate.setText(newArray[0] + " " + newArray[1]);
                            txtViewDueDateYear.setText(newArray[2]);
                            todoEarlyRem += " 12:00:00";
                            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss", Locale.ENGLISH);
                            try {
                                earlyRemDate = sdf.parse(todoEarlyRem);
                                Calendar cal = Calendar.getInstance();
                                cal.setTime(earlyRemDate);
                                cal.set(Calendar.HOUR_OF_DAY, 12);
                                cal.set(Calendar.MINUTE, 0);
                                cal.set(Calendar.SECOND, 0);
                                earlyRemDate = cal.getTime();
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Turns "dd MMM yyyy" (flag true) or "dd MMM, yyyy" (flag false) into " dd-MMM-yyyy". Example:
     * "05 Mar, 2024" gives " 05-Mar-2024"; a parse failure returns "".
     */
    private String OldNewbieDateToNewFormat(String dateString, boolean isHofDateFormat) {
        SimpleDateFormat sdfOld = isHofDateFormat ? new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH) : new SimpleDateFormat("dd MMM, yyyy", Locale.ENGLISH);
        SimpleDateFormat sdfNew = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        Date oldDate = null;
        try {
            oldDate = sdfOld.parse(dateString);
            System.out.println("Old Format :   " + sdfOld.format(oldDate));
            System.out.println("New Format :   " + sdfNew.format(oldDate));
            // The leading space is part of the result, so callers trim it before splitting.
            return " " + sdfNew.format(oldDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Picks the input pattern: "dd-MMM-yyyy" when the flag is true and dateType is "LastFinal",
     * "dd MMM yyyy" when only the flag is true, and "dd MMM, yyyy" otherwise. The output is "
     * MM/dd/yyyy", or "" on failure.
     */
    private String OldNewbieDateToServerFormat(String dateString, boolean isHofDateFormat, String dateType) {
        SimpleDateFormat sdfOld;
        if (isHofDateFormat && dateType.equalsIgnoreCase("LastFinal")) {
            sdfOld = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        } else if (isHofDateFormat) {
            sdfOld = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        } else {
            sdfOld = new SimpleDateFormat("dd MMM, yyyy", Locale.ENGLISH);
        }

        SimpleDateFormat sdfNew = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
        Date oldDate = null;
        try {
            oldDate = sdfOld.parse(dateString);
            System.out.println("Old Format :   " + sdfOld.format(oldDate));
            System.out.println("New Format :   " + sdfNew.format(oldDate));
            return " " + sdfNew.format(oldDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns a decimal string of a value between min and max, both included. Example: (1, 9999)
     * gives nextInt(9999) + 1, which is 1 to 9999.
     */
    private String randNumStr(int min, int max) {
        Random r = new Random();
        int randomNum = r.nextInt((max - min) + 1) + min;
        return "" + randomNum;
    }
}
