package com.syrerio.view.fragments;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.adapter.ToDoListPostOpAdapter;
import com.syrerio.view.adapter.ToDoListPreOpAdapter;
import com.syrerio.view.adapter.ToDoListWeightManageOpAdapter;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.modals.TodoReminderData;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.receivers.TodoAlarmReceiver;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.webservice.WebRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener only for the three tab layouts; the add and edit buttons get their
 * own lambdas in onCreateView.
 */
public class ChecklistsTabFragment extends Fragment implements View.OnClickListener {
    public ImageView imgViewEditBtn;
    public RecyclerView listViewNewbieChecklist;
    /**
     * Stay null until the first successful response, which is why every reader checks for null and
     * size before use. Each response replaces them with new list objects rather than clearing
     * them.
     */
    public ArrayList<TodoReminderData> mNewbieTaskPreOpList, mNewbieTaskPostOpList, mNewbieTaskWeightList;
    public ToDoListPreOpAdapter mToDoListPreOpAdapter;
    public ToDoListPostOpAdapter mToDoListPostOpAdapter;
    public ToDoListWeightManageOpAdapter mToDoListWeightManageOpAdapter;
    /**
     * Filled only when the response carries "3rd_checklist_name", and then shown as the third
     * tab's label.
     */
    String thirdListName;
    /**
     * Cached across onCreateView calls so the inflated layout, the found views and the lists
     * survive when the fragment returns from the back stack.
     */
    private View view;
    private TextView textViewAddNewBtn, GreenBoxViewData;
    /**
     * isEditable is one flag shared by all three tabs and is flipped only by the edit button.
     * isAdminAddedData is reset on each resume so the first admin-added item in a response sets
     * the banner text.
     */
    private boolean isEditable = false, isAdminAddedData = false;
    private Context mContext;
    private ArrayList<TodoReminderData> mNewbieTaskBeanList;
    private LinearLayout preOpTabLayout, postOpTabLayout, weightTabLayout;
    private View preOpTabView, postOpTabView, weightTabView;
    private TextView weightTextView;
    private DatabaseHandler mDataHandler;
    /**
     * 1 selects the pre-op list, 2 the post-op list, and 3 (or any other value) the weight list.
     * It is also passed to the add screen.
     */
    private int selectedTab = 1;
    /**
     * Set once in initializeGUI and read after each response to decide which tab opens;
     * isNonSurgical takes precedence over isHadSurgery.
     */
    private boolean isHadSurgery = false, isNonSurgical = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        Log.d("screenLogOnOpen", "--------> ChecklistsTabFragment IS OPENED");
        // The layout is inflated only on the first call. Later calls detach the cached view from
        // its old parent, because a View can have only one parent and returning it while it is
        // still attached would make the new container throw.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_checklist_tabs, container, false);
            initializeGUI(view);
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }

        AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "ChecklistTabsScreen-Open");

        //this will open add new checklist screen
        textViewAddNewBtn.setOnClickListener(v -> {
            // getActivity is null once the fragment is detached, so a tap at that moment does
            // nothing; the cast assumes the host is LandingScreen.
            if (getActivity() != null) {
                Bundle bundle = new Bundle();
                // Tells the add screen which checklist the new item belongs to, using the same
                // 1/2/3 values as selectedTab.
                bundle.putInt("selected_tab", selectedTab);
                ((LandingScreen) getActivity()).moveToFragment(new AddChecklistFragment(), bundle, true);
            }
        });

        //this toggles edit mode for the cells of the selected checklist
        imgViewEditBtn.setOnClickListener(v -> {
            // Each branch does the same toggle on its own list. Going on marks every item
            // editable, going off clears it, and delete visibility is cleared either way. An empty
            // or null list leaves the flag unchanged.
            if (selectedTab == 1) {
                if (mNewbieTaskPreOpList != null && mNewbieTaskPreOpList.size() > 0) {
                    if (isEditable) {
                        for (int i = 0; i < mNewbieTaskPreOpList.size(); i++) {
                            mNewbieTaskPreOpList.get(i).setEditable(false);
                            mNewbieTaskPreOpList.get(i).setDeleteVisible(false);
                        }
                        isEditable = false;
                    } else {
                        for (int i = 0; i < mNewbieTaskPreOpList.size(); i++) {
                            mNewbieTaskPreOpList.get(i).setEditable(true);
                            mNewbieTaskPreOpList.get(i).setDeleteVisible(false);
                        }
                        isEditable = true;
                    }
                    // The adapter is normally built by onClick; this creates one on the same list
                    // instance if no tab click has built it yet. Inside the lambda, this refers to
                    // the fragment.
                    if (mToDoListPreOpAdapter != null)
                        mToDoListPreOpAdapter.notifyDataSetChanged();
                    else {
                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
                        listViewNewbieChecklist.setLayoutManager(mLayoutManager);
                        mToDoListPreOpAdapter = new ToDoListPreOpAdapter(mContext, getActivity(), mNewbieTaskPreOpList, this);
                        listViewNewbieChecklist.setAdapter(mToDoListPreOpAdapter);
                    }
                }
            } else if (selectedTab == 2) {
                if (mNewbieTaskPostOpList != null && mNewbieTaskPostOpList.size() > 0) {
                    if (isEditable) {
                        for (int i = 0; i < mNewbieTaskPostOpList.size(); i++) {
                            mNewbieTaskPostOpList.get(i).setEditable(false);
                            mNewbieTaskPostOpList.get(i).setDeleteVisible(false);
                        }
                        isEditable = false;
                    } else {
                        for (int i = 0; i < mNewbieTaskPostOpList.size(); i++) {
                            mNewbieTaskPostOpList.get(i).setEditable(true);
                            mNewbieTaskPostOpList.get(i).setDeleteVisible(false);
                        }
                        isEditable = true;
                    }
                    if (mToDoListPostOpAdapter != null)
                        mToDoListPostOpAdapter.notifyDataSetChanged();
                    else {
                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
                        listViewNewbieChecklist.setLayoutManager(mLayoutManager);
                        mToDoListPostOpAdapter = new ToDoListPostOpAdapter(mContext, getActivity(), mNewbieTaskPostOpList, this);
                        listViewNewbieChecklist.setAdapter(mToDoListPostOpAdapter);
                    }
                }
            } else {
                if (mNewbieTaskWeightList != null && mNewbieTaskWeightList.size() > 0) {
                    if (isEditable) {
                        for (int i = 0; i < mNewbieTaskWeightList.size(); i++) {
                            mNewbieTaskWeightList.get(i).setEditable(false);
                            mNewbieTaskWeightList.get(i).setDeleteVisible(false);
                        }
                        isEditable = false;
                    } else {
                        for (int i = 0; i < mNewbieTaskWeightList.size(); i++) {
                            mNewbieTaskWeightList.get(i).setEditable(true);
                            mNewbieTaskWeightList.get(i).setDeleteVisible(false);
                        }
                        isEditable = true;
                    }
                    if (mToDoListWeightManageOpAdapter != null)
                        mToDoListWeightManageOpAdapter.notifyDataSetChanged();
                    else {
                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
                        listViewNewbieChecklist.setLayoutManager(mLayoutManager);
                        mToDoListWeightManageOpAdapter = new ToDoListWeightManageOpAdapter(mContext, getActivity(), mNewbieTaskWeightList, this);
                        listViewNewbieChecklist.setAdapter(mToDoListWeightManageOpAdapter);
                    }
                }
            }
        });

        return view;
    }

    /**
     * Runs only when the view is first inflated. It stores the context and database handler used
     * later by the response handler, wires the tabs to onClick, and derives the two tab-choice
     * flags from preferences.
     */
    private void initializeGUI(View v) {
        mContext = getActivity();
        mDataHandler = DatabaseHandler.getDataBaseHandler(mContext);
        imgViewEditBtn = v.findViewById(R.id.imgViewEditNewbieChecklist);
        textViewAddNewBtn = v.findViewById(R.id.txtViewAddNewbieChecklist);
        listViewNewbieChecklist = v.findViewById(R.id.listViewNewBieChecklist);
        GreenBoxViewData = v.findViewById(R.id.GreenBoxViewData);
        preOpTabLayout = v.findViewById(R.id.preOpTabLayout);
        preOpTabView = v.findViewById(R.id.preOpTabView);
        postOpTabLayout = v.findViewById(R.id.postOpTabLayout);
        postOpTabView = v.findViewById(R.id.postOpTabView);
        weightTabLayout = v.findViewById(R.id.weightTabLayout);
        weightTabView = v.findViewById(R.id.weightTabView);
        weightTextView = v.findViewById(R.id.weightTabTextView);
        preOpTabLayout.setOnClickListener(this);
        postOpTabLayout.setOnClickListener(this);
        weightTabLayout.setOnClickListener(this);

        String surgery_date = PreferenceUtils.getUserSurgeryDate(mContext);
        String surgeryType = PreferenceUtils.getSeekBarValue(mContext);

        // A seek-bar value of "150" sets isNonSurgical and returns at once, so isHadSurgery stays
        // false and the stored surgery date is not consulted.
        if (surgeryType.equalsIgnoreCase("150")) {
            isNonSurgical = true;
            return;
        }
        // When a surgery date is stored, it alone decides: isHadSurgery is true only if that date
        // has already passed, and the seek-bar values below are then ignored. An unparsable date
        // leaves the flag false.
        if (!TextUtils.isEmpty(surgery_date)) {
            boolean isValidMonitorDate = isDateGoneCheck(surgery_date);
            if (isValidMonitorDate)
                isHadSurgery = true;
            return;
        } else {
            // Without a surgery date, only these three seek-bar values mark the user as having had
            // surgery.
            if (surgeryType.equalsIgnoreCase("75") || surgeryType.equalsIgnoreCase("100") || surgeryType.equalsIgnoreCase("125")) {
                isHadSurgery = true;
                return;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The tab is matched by identity. Each branch underlines the chosen tab and clears the
        // other two. If that tab's list has items, it shows the list and edit button and builds a
        // new layout manager and adapter, so the adapter field always wraps the current list
        // object. An empty or null list hides both the list and the edit button. The method runs
        // for user taps and for performClick after each response.
        if (v == preOpTabLayout) {
            selectedTab = 1;
            preOpTabView.setBackgroundColor(Color.parseColor("#2F597A"));
            postOpTabView.setBackgroundColor(Color.TRANSPARENT);
            weightTabView.setBackgroundColor(Color.TRANSPARENT);

            if (mNewbieTaskPreOpList != null && mNewbieTaskPreOpList.size() > 0) {
                listViewNewbieChecklist.setVisibility(View.VISIBLE);
                imgViewEditBtn.setVisibility(View.VISIBLE);
                // mContext is set in initializeGUI and again in onResume; without it no adapter is
                // built, but the list stays visible.
                if (mContext != null) {
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
                    listViewNewbieChecklist.setLayoutManager(mLayoutManager);
                    mToDoListPreOpAdapter = new ToDoListPreOpAdapter(mContext, getActivity(), mNewbieTaskPreOpList, this);
                    listViewNewbieChecklist.setAdapter(mToDoListPreOpAdapter);
                }
            } else {
                listViewNewbieChecklist.setVisibility(View.GONE);
                imgViewEditBtn.setVisibility(View.GONE);
            }
        } else if (v == postOpTabLayout) {
            selectedTab = 2;
            postOpTabView.setBackgroundColor(Color.parseColor("#2F597A"));
            preOpTabView.setBackgroundColor(Color.TRANSPARENT);
            weightTabView.setBackgroundColor(Color.TRANSPARENT);
            if (mNewbieTaskPostOpList != null && mNewbieTaskPostOpList.size() > 0) {
                listViewNewbieChecklist.setVisibility(View.VISIBLE);
                imgViewEditBtn.setVisibility(View.VISIBLE);
                if (mContext != null) {
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
                    listViewNewbieChecklist.setLayoutManager(mLayoutManager);
                    mToDoListPostOpAdapter = new ToDoListPostOpAdapter(mContext, getActivity(), mNewbieTaskPostOpList, this);
                    listViewNewbieChecklist.setAdapter(mToDoListPostOpAdapter);
                }
            } else {
                listViewNewbieChecklist.setVisibility(View.GONE);
                imgViewEditBtn.setVisibility(View.GONE);
            }
        } else if (v == weightTabLayout) {
            selectedTab = 3;
            weightTabView.setBackgroundColor(Color.parseColor("#2F597A"));
            preOpTabView.setBackgroundColor(Color.TRANSPARENT);
            postOpTabView.setBackgroundColor(Color.TRANSPARENT);
            if (mNewbieTaskWeightList != null && mNewbieTaskWeightList.size() > 0) {
                listViewNewbieChecklist.setVisibility(View.VISIBLE);
                imgViewEditBtn.setVisibility(View.VISIBLE);
                if (mContext != null) {
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
                    listViewNewbieChecklist.setLayoutManager(mLayoutManager);
                    mToDoListWeightManageOpAdapter = new ToDoListWeightManageOpAdapter(mContext, getActivity(), mNewbieTaskWeightList, this);
                    listViewNewbieChecklist.setAdapter(mToDoListWeightManageOpAdapter);
                }
            } else {
                listViewNewbieChecklist.setVisibility(View.GONE);
                imgViewEditBtn.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes mContext from the current host before the request builder and success handler
        // use it.
        FragmentActivity fragmentActivity = ((FragmentActivity) (mContext = getActivity()));
        isAdminAddedData = false;
        // Sending the request on every resume is what reloads the lists after returning from the
        // add screen.
        if (AppUtility.isConnectivityAvailable(fragmentActivity))
            sendGetNewbieDataRequestFromServer();
        else
            AppUtility.showDoalogPopUp(mContext, "The application requires working internet connection.");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard using the window token of the fragment's root view.
        InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            inputManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
    }

    /**
     * Parses a yyyy-MM-dd string at midnight in the default time zone and returns true once the
     * current time is past that instant. A date equal to today therefore counts as gone, and an
     * unparsable string returns false.
     */
    private boolean isDateGoneCheck(String monitor_date) {

        String myFormatString = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormatString);
        try {
            // DateFormat.parse(String) reads from the start of the string, so text after a valid
            // date is ignored rather than rejected.
            Date date1 = sdf.parse(monitor_date);
            if (System.currentTimeMillis() > date1.getTime()) {
                return true;
            } else {
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Example: "12 Mar 2024" or "12 Mar, 2024" becomes " 12-Mar-2024", with a leading space.
     * Returns "" if parsing fails. Month names use English.
     */
    private String OldNewbieDateToNewFormat(String dateStr, boolean forSpaceFormat) {

        SimpleDateFormat curFormater;
        // The two patterns differ only by the comma after the month, matching the two stored forms
        // that the callers detect.
        if (forSpaceFormat) {
            curFormater = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        } else {
            curFormater = new SimpleDateFormat("dd MMM, yyyy", Locale.ENGLISH);
        }
        SimpleDateFormat postFormater = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        Date dateObj = null;
        try {
            dateObj = curFormater.parse(dateStr);
            System.out.println("Old Format :   " + curFormater.format(dateObj));
            System.out.println("New Format :   " + postFormater.format(dateObj));
            String newDateStr = postFormater.format(dateObj);
            // The leading space ends up in the day part when the alarm setters split on '-', which
            // is why they trim before converting to a number.
            return (" " + newDateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    private void sendGetNewbieDataRequestFromServer() {
        // The body carries a fixed device type, a fixed clinic_id string and the stored user id.
        // put with string values on a fresh object does not throw here, so the catch is only
        // formal.
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("device_type", "android");
            jobj.put("clinic_id", "48");
            jobj.put("user_id", PreferenceUtils.getUserID(mContext));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestObject request = new RequestObject();
        request.set_context(mContext);
        // The progress flag and listener must be set on the request before WebRequest is created
        // from it.
        request.set_progressVisibility(true);
        request.set_url(AppConstant.GET_NEWBIE_FROM_SERVER_URL);
        request.setJsonParams(jobj);

        request.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String response) {
                // An empty or null response returns before anything is touched, so the previous
                // lists, table rows and alarms remain.
                if (response == null || response.equalsIgnoreCase(""))
                    return;

                // New list objects are created here, so existing adapters keep the old lists until
                // the performClick below has onClick build adapters around these ones.
                mNewbieTaskPreOpList = new ArrayList<>();
                mNewbieTaskPostOpList = new ArrayList<>();
                mNewbieTaskBeanList = new ArrayList<>();
                mNewbieTaskWeightList = new ArrayList<>();
                // The table is cleared before parsing. If parsing stops on a JSONException, it
                // holds only the items inserted before the failure.
                mDataHandler.deleteTodoReminderTable();

                try {
                    JSONObject object1 = new JSONObject(response);
                    JSONObject object2 = object1.getJSONObject("response");
                    if (object2.has("3rd_checklist_name")) {
                        thirdListName = object2.getString("3rd_checklist_name");
                        // The tab label changes only when the key is present; otherwise it keeps
                        // its previous text.
                        weightTextView.setText(thirdListName);
                    }
                    String message = object2.getString("message");
                    // Any message other than "success" leaves all three lists empty, so the tab
                    // clicked below hides the list and edit button.
                    if (message.equalsIgnoreCase("success")) {
                        JSONArray newbieDataArray = object2.getJSONArray("newbie_datas");
                        for (int i = 0; i < newbieDataArray.length(); i++) {
                            JSONObject newbieItem = newbieDataArray.getJSONObject(i);
                            TodoReminderData todoReminderData = new TodoReminderData();
                            todoReminderData.setTodoServerId(newbieItem.getString("id"));
                            todoReminderData.setTodoRemId(newbieItem.getString("todo_id"));
                            todoReminderData.setTodoTitle(newbieItem.getString("todo_name"));
                            todoReminderData.setAlarmCompleteDate(newbieItem.getString("complete_date"));
                            todoReminderData.setChecklistCreatedDate(newbieItem.getString("created"));

                            // Only the string "1" counts as admin-added. The banner text is set
                            // once per response, on the first such item.
                            if (newbieItem.has("is_admin_added") && newbieItem.getString("is_admin_added").equalsIgnoreCase("1")) {
                                todoReminderData.setAdminAdded(true);
                                if (!isAdminAddedData) {
                                    isAdminAddedData = true;
                                    GreenBoxViewData.setText(R.string.The_checklist_below_was_added_by_your_bariatric_program);
                                }
                            }
                            // patient_can_mark and details are optional; every other key read with
                            // getString or getInt is required, and a missing one throws and ends
                            // the loop.
                            if (newbieItem.has("patient_can_mark"))
                                todoReminderData.setPatientCanMark(newbieItem.getBoolean("patient_can_mark"));

                            if (newbieItem.has("details"))
                                todoReminderData.setDetailChecklist(newbieItem.getString("details"));

                            String todo_due_date = newbieItem.getString("todo_due_date");
                            // A due date containing '/' is read as MM/dd/yyyy and stored as a
                            // space plus dd-MMM-yyyy, or as "" if it cannot be parsed; other forms
                            // are stored unchanged for the alarm code to normalize.
                            if (todo_due_date.contains("/"))
                                todoReminderData.setTodoDueDate(OldNewbieDateServerToPreviousFormat(todo_due_date));
                            else
                                todoReminderData.setTodoDueDate(todo_due_date);
                            String todo_early_rem = newbieItem.getString("todo_early_rem");
                            // The early-reminder date follows the same conversion rule as the due
                            // date.
                            if (todo_early_rem.contains("/"))
                                todoReminderData.setTodoEarlyRem(OldNewbieDateServerToPreviousFormat(todo_early_rem));
                            else
                                todoReminderData.setTodoEarlyRem(todo_early_rem);

                            todoReminderData.setDueDateAlarmId(newbieItem.getString("alarmid_due_date"));
                            todoReminderData.setEarlyRemAlarmId(newbieItem.getString("alarmid_early_rem"));
                            // The raw completion string is stored as is, and the boolean completed
                            // flag is set only for "1".
                            todoReminderData.setTodoComplete(newbieItem.getString("is_alarm_complete"));
                            if (newbieItem.getString("is_alarm_complete").equalsIgnoreCase("1"))
                                todoReminderData.setCompleted(true);
                            if (newbieItem.has("checked_by"))
                                todoReminderData.setChecked_by(newbieItem.getString("checked_by"));
                            // 1 goes to the pre-op list, 2 to the post-op list, and every other
                            // integer, including 0, goes to the weight list.
                            int tabSelected = newbieItem.getInt("selected_tab");
                            todoReminderData.setTab_selected(tabSelected);
                            if (tabSelected == 1)
                                mNewbieTaskPreOpList.add(todoReminderData);
                            else if (tabSelected == 2)
                                mNewbieTaskPostOpList.add(todoReminderData);
                            else
                                mNewbieTaskWeightList.add(todoReminderData);
                            // Each item is saved and its alarms scheduled in response order,
                            // before the next item is parsed.
                            mDataHandler.insertServerTodoData(todoReminderData);
                            scheduleAlarmForNewbie(todoReminderData);
                        }
                    }
                    // The tab is chosen as non-surgical first, then had-surgery, then pre-op.
                    // performClick runs onClick synchronously, which rebinds the list to the
                    // freshly built data.
                    if (isNonSurgical)
                        weightTabLayout.performClick();
                    else if (isHadSurgery)
                        postOpTabLayout.performClick();
                    else
                        preOpTabLayout.performClick();
                } catch (JSONException e) {
                    // A parse failure skips the tab click, so the screen keeps whatever adapter it
                    // showed before this response.
                    e.printStackTrace();
                }
            }

            // Failures change nothing; the previous lists and alarms stay in place.
            @Override
            public void onWebServiceFailure(String error) {

            }
        });
        WebRequest webRequest = new WebRequest(request);
        // The listener callbacks above run only after this call sends the request.
        webRequest.sendRequestToServer();
    }

    /**
     * Normalizes both dates to dd-MMM-yyyy at noon and schedules only when both parse and the
     * reminder is not after the due date. Each alarm is set only if its noon has not yet passed.
     * For example, with the due date tomorrow and the reminder yesterday, isOverTime is true and
     * isReminderTime false, so only the due alarm is set.
     */
    @SuppressLint("SimpleDateFormat")
    private void scheduleAlarmForNewbie(TodoReminderData todoReminderData) {
        // The hh field reads 12 as hour 0 when there is no AM/PM marker, so parsing the appended "
        // 12:00:00" gives midnight; the Calendar step after each parse is what moves the time to
        // noon.
        SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss", Locale.ENGLISH);
        SimpleDateFormat d = new SimpleDateFormat("dd");

        String due_date = todoReminderData.getTodoDueDate();
        Date over_date = null;
        if (!TextUtils.isEmpty(due_date)) {
            // A comma marks the "dd MMM, yyyy" form and a missing hyphen the "dd MMM yyyy" form;
            // hyphenated values are taken to be dd-MMM-yyyy already. A failed conversion yields
            // "", which makes the parse below fail and leaves the date null.
            if (due_date.contains(",")) {
                due_date = OldNewbieDateToNewFormat(due_date, false);
            } else if (!due_date.contains("-")) {
                due_date = OldNewbieDateToNewFormat(due_date, true);
            }
            due_date = due_date + " 12:00:00";
            try {
                over_date = inputFormat.parse(due_date);
                Calendar cal = Calendar.getInstance();
                cal.setTime(over_date);
                cal.set(Calendar.HOUR_OF_DAY, 12);
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.SECOND, 0);
                over_date = cal.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        String remdate = todoReminderData.getTodoEarlyRem();
        Date rem_date = null;

        if (!TextUtils.isEmpty(remdate)) {
            if (remdate.contains(",")) {
                remdate = OldNewbieDateToNewFormat(remdate, false);
            } else if (!remdate.contains("-")) {
                remdate = OldNewbieDateToNewFormat(remdate, true);
            }
            remdate = remdate + " 12:00:00";
            try {
                rem_date = inputFormat.parse(remdate);
                Calendar cal = Calendar.getInstance();
                cal.setTime(rem_date);
                cal.set(Calendar.HOUR_OF_DAY, 12);
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.SECOND, 0);
                rem_date = cal.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // If either date is missing or unparsable, no alarm is scheduled and no dialog is shown.
        if (rem_date != null && over_date != null) {
            if (rem_date.after(over_date)) {
                // getString requires the fragment to be attached, which holds while it handles a
                // response it requested.
                AppUtility.showAlertDialog(this.getString(R.string.due_date_must_greater_than_reminder_date), getActivity());
            } else {
                boolean isReminderTime, isOverTime;
                Calendar cal = Calendar.getInstance();
                // Not after means the current time is at or before the noon instant, so an alarm
                // whose time has already passed is skipped.
                isOverTime = !cal.getTime().after(over_date);
                isReminderTime = !cal.getTime().after(rem_date);
                // Both alarm ids must be present. The raw stored dates are passed on, and each
                // setter normalizes them again itself.
                if (!TextUtils.isEmpty(todoReminderData.getDueDateAlarmId()) && !TextUtils.isEmpty(todoReminderData.getEarlyRemAlarmId())) {
                    setfinalDueDateAlarm(todoReminderData.getTodoDueDate(), todoReminderData.getTodoTitle(), Integer.valueOf(todoReminderData.getDueDateAlarmId()), isOverTime);
                    setFinalEarlyRemAlarm(todoReminderData.getTodoEarlyRem(), todoReminderData.getTodoTitle(), Integer.valueOf(todoReminderData.getEarlyRemAlarmId()), isReminderTime);
                }
            }
        }
    }

    @SuppressLint("SimpleDateFormat")
    @SuppressWarnings("ConstantConditions")
    private void setfinalDueDateAlarm(String date1, String todo_title, int todo_due_date_alarmId, boolean isOverTime) {
        if (isOverTime && !TextUtils.isEmpty(date1)) {
            int year = 0, monthOfYear = 0, dayOfMonth = 0;
            if (date1.contains(",")) {
                date1 = OldNewbieDateToNewFormat(date1, false);
            } else if (!date1.contains("-")) {
                date1 = OldNewbieDateToNewFormat(date1, true);
            }
            if (date1.contains("-")) {
                String[] strArr = date1.split("-");
                String day = strArr[0];
                String month = strArr[1];
                String yr = strArr[2];
                dayOfMonth = Integer.valueOf(day.trim());
                year = Integer.valueOf(yr.trim());
                if (month.equalsIgnoreCase("Jan")) {
                    monthOfYear = 0;
                } else if (month.equalsIgnoreCase("Feb")) {
                    monthOfYear = 1;
                } else if (month.equalsIgnoreCase("Mar")) {
                    monthOfYear = 2;
                } else if (month.equalsIgnoreCase("Apr")) {
                    monthOfYear = 3;
                } else if (month.equalsIgnoreCase("May")) {
                    monthOfYear = 4;
                } else if (month.equalsIgnoreCase("Jun")) {
                    monthOfYear = 5;
                } else if (month.equalsIgnoreCase("Jul")) {
                    monthOfYear = 6;
                } else if (month.equalsIgnoreCase("Aug")) {
                    monthOfYear = 7;
                } else if (month.equalsIgnoreCase("Sep")) {
                    monthOfYear = 8;
                } else if (month.equalsIgnoreCase("Oct")) {
                    monthOfYear = 9;
                } else if (month.equalsIgnoreCase("Nov")) {
                    monthOfYear = 10;
                } else if (month.equalsIgnoreCase("Dec")) {
                    monthOfYear = 11;
                }
            }
            // Starts from the current time and overwrites the date and time-of-day fields;
            // milliseconds keep their current value.
            Calendar cal = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault());
            cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            cal.set(Calendar.MONTH, monthOfYear);
            cal.set(Calendar.YEAR, year);
            cal.set(Calendar.HOUR_OF_DAY, 12);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            // mContext is checked only here, after the date work, because only the AlarmManager
            // lookup and intent need it.
            if (mContext == null)
                return;
            AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
            String dueText = "Reminder: " + todo_title + " due today.";
            Intent intent = new Intent(mContext, TodoAlarmReceiver.class);
            intent.putExtra("dueDateName", dueText);
            intent.putExtra("todoDueDateAlarmId", todo_due_date_alarmId);
            try {
                // The alarm id is the request code. A matching intent (extras are ignored when
                // matching) returns the existing PendingIntent with its extras updated, and
                // AlarmManager.set on it replaces the earlier alarm. Each resume therefore
                // reschedules rather than duplicates, and a changed title shows the new text.
                PendingIntent dueDateAlarm = PendingIntent.getBroadcast(mContext, todo_due_date_alarmId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                // AlarmManager.set is inexact from API 19 on, so the system may deliver the alarm
                // somewhat after noon.
                alarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), dueDateAlarm);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressWarnings("ConstantConditions")
    private void setFinalEarlyRemAlarm(String date1, String todoTitle, int todo_due_date_alarmId, boolean isEarlyRemTime) {
        if (isEarlyRemTime && !TextUtils.isEmpty(date1)) {
            int year = 0, monthOfYear = 0, dayOfMonth = 0;
            if (date1.contains(",")) {
                date1 = OldNewbieDateToNewFormat(date1, false);
            } else if (!date1.contains("-")) {
                date1 = OldNewbieDateToNewFormat(date1, true);
            }
            if (date1.contains("-")) {
                String[] strArr = date1.split("-");
                String day = strArr[0];
                String month = strArr[1];
                String yr = strArr[2];
                dayOfMonth = Integer.valueOf(day.trim());
                year = Integer.valueOf(yr.trim());
                if (month.equalsIgnoreCase("Jan")) {
                    monthOfYear = 0;
                } else if (month.equalsIgnoreCase("Feb")) {
                    monthOfYear = 1;
                } else if (month.equalsIgnoreCase("Mar")) {
                    monthOfYear = 2;
                } else if (month.equalsIgnoreCase("Apr")) {
                    monthOfYear = 3;
                } else if (month.equalsIgnoreCase("May")) {
                    monthOfYear = 4;
                } else if (month.equalsIgnoreCase("Jun")) {
                    monthOfYear = 5;
                } else if (month.equalsIgnoreCase("Jul")) {
                    monthOfYear = 6;
                } else if (month.equalsIgnoreCase("Aug")) {
                    monthOfYear = 7;
                } else if (month.equalsIgnoreCase("Sep")) {
                    monthOfYear = 8;
                } else if (month.equalsIgnoreCase("Oct")) {
                    monthOfYear = 9;
                } else if (month.equalsIgnoreCase("Nov")) {
                    monthOfYear = 10;
                } else if (month.equalsIgnoreCase("Dec")) {
                    monthOfYear = 11;
                }
            }
            Calendar cal = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault());
            cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            cal.set(Calendar.MONTH, monthOfYear);
            cal.set(Calendar.YEAR, year);
            cal.set(Calendar.HOUR_OF_DAY, 12);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            if (mContext == null)
                return;
            AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
            String dueText = "Have you completed: " + todoTitle;
            Intent intent = new Intent(mContext, TodoAlarmReceiver.class);
            intent.putExtra("dueDateName", dueText);
            intent.putExtra("todoEarlyAlarmId", todo_due_date_alarmId);
            try {
                PendingIntent dueDateAlarm = PendingIntent.getBroadcast(mContext, todo_due_date_alarmId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                alarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), dueDateAlarm);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Converts a month-first slash date into a space plus dd-MMM-yyyy, the form the alarm code
     * splits on, so a month of 08 with day 05 becomes " 05-Aug-" followed by the year. It returns
     * "" if the string does not parse.
     */
    private String OldNewbieDateServerToPreviousFormat(String dateStr) {

        SimpleDateFormat curFormater = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
        // Locale.ENGLISH keeps the month abbreviations in the English names that the alarm setters
        // compare against.
        SimpleDateFormat postFormater = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        Date dateObj;
        try {
            dateObj = curFormater.parse(dateStr);
            System.out.println("Old Format :   " + curFormater.format(dateObj));
            System.out.println("New Format :   " + postFormater.format(dateObj));
            String newDateStr = postFormater.format(dateObj);
            return (" " + newDateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

}
