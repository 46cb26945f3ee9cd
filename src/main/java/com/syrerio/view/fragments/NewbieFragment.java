/*
 * Shows a checklist of to-do items fetched from a server and schedules local reminder alarms for
 * them. Each resume posts the user id to the newbie endpoint. A successful reply replaces the
 * local to-do table, inserts each returned item and schedules its due-date and early-reminder
 * alarms, then reads the table back to feed a RecyclerView adapter. Server dates in MM/dd/yyyy or
 * older comma or space forms are normalised to dd-MMM-yyyy before alarm times are set to noon on
 * that day. The edit button toggles an editable flag on every loaded item, and the add button
 * hands navigation to the hosting LandingScreen.
 */
package com.syrerio.view.fragments;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.adapter.ToDoListNewAdapter;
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

public class NewbieFragment extends Fragment{

	/**
	 * Root view cached across onCreateView calls, so the layout is inflated and initializeGUI runs
	 * only on the first call for this fragment instance.
	 */
	private View view;

	private DatabaseHandler mDataHandler;

	/**
	 * Filled only after a server reply, from rows read back out of the database.
	 */
	public RecyclerView listViewNewbieChecklist;

	public ArrayList<TodoReminderData> mNewbieTaskBeanList;

	/**
	 * Rebuilt on every successful reply; the edit handler creates one only if none exists yet.
	 */
	public ToDoListNewAdapter mToDoListNewAdapter;

	public ImageView imgViewEditBtn;

	/**
	 * Flipped on each tap of the edit button. Reloading data does not reset it.
	 */
	private boolean isEditable = false;

	private TextView textViewAddNewBtn;

	/**
	 * Host activity, used for the database, alarms, dialogs and adapters. It is set in
	 * initializeGUI and re-read in onResume.
	 */
	private Context mContext;

	/**
	 * Ensures the banner text is set at most once per reply. onResume clears it before each
	 * request.
	 */
	private boolean isAdminAddedData = false;

	private TextView  GreenBoxViewData;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d("screenLogOnOpen", "--------> NewbieFragment IS OPENED");
		if(view == null) {
			view = inflater.inflate(R.layout.fragment_newbie_checklist, container, false);
			initializeGUI(view);
		}else {
			// A View can have only one parent, so the cached view is detached from its old
			// container before being returned again. Returning it still attached would make the
			// new container throw when adding it.
			ViewGroup parent  = (ViewGroup) view.getParent();
			if(parent != null)
				parent.removeView(view);
		}

		// Listeners are assigned on every call and replace the earlier ones on the same buttons.
		textViewAddNewBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (getActivity() != null) {
					((LandingScreen) getActivity()).moveToFragment(new AddChecklistFragment(), null, true);
				}
			}
		});

		imgViewEditBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Does nothing until a non-empty list has loaded. Both branches keep delete
				// buttons hidden, so only the editable flag differs.
				if(mNewbieTaskBeanList != null && mNewbieTaskBeanList.size() > 0){
					if(isEditable){
						for (int i = 0; i < mNewbieTaskBeanList.size(); i++) {
							mNewbieTaskBeanList.get(i).setEditable(false);
							mNewbieTaskBeanList.get(i).setDeleteVisible(false);
						}
						isEditable = false;
					}else{
						for (int i = 0; i < mNewbieTaskBeanList.size(); i++) {
							mNewbieTaskBeanList.get(i).setEditable(true);
							mNewbieTaskBeanList.get(i).setDeleteVisible(false);
						}
						isEditable = true;
					}
					// If no reply has built an adapter yet, one is created here over the current
					// list.
					if(mToDoListNewAdapter != null) {
						mToDoListNewAdapter.notifyDataSetChanged();
					}else {
						LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
						listViewNewbieChecklist.setLayoutManager(linearLayoutManager);
						mToDoListNewAdapter = new ToDoListNewAdapter(mContext, getActivity(), mNewbieTaskBeanList,NewbieFragment.this, mDataHandler);
						listViewNewbieChecklist.setAdapter(mToDoListNewAdapter);
					}
				}
			}
		});

		return view;
	}

	private void initializeGUI(View view) {
		// The fragment must be attached, because getActivity() supplies the context for the
		// database handler.
		mContext = getActivity();
		mDataHandler = DatabaseHandler.getDataBaseHandler(mContext );
		imgViewEditBtn = view.findViewById(R.id.imgViewEditNewbieChecklist);
		textViewAddNewBtn = view.findViewById(R.id.txtViewAddNewbieChecklist);
		listViewNewbieChecklist = view.findViewById(R.id.listViewNewBieChecklist);
		GreenBoxViewData = view.findViewById(R.id.GreenBoxViewData);

	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-read here because initializeGUI is skipped when the view is cached.
		mContext = getActivity();
		// Reset so the banner text can be set again for the coming reply.
		isAdminAddedData = false;
		if(AppUtility.isConnectivityAvailable(mContext)){
			sendGetNewbieDataRequestFromServer();
		}else{
			AppUtility.showDoalogPopUp(mContext, "The application requires working internet connection.");
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Relies on mContext from onResume. It hides any soft keyboard still open on this
		// fragment's window.
		InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(
				Context.INPUT_METHOD_SERVICE);
		if (inputManager!= null) {
			inputManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
		}
	}

	/**
	 * Converts "dd MMM, yyyy" (isWithoutComma false) or "dd MMM yyyy" (true) into dd-MMM-yyyy with
	 * a leading space, for example "05 Mar, YYYY" becomes " 05-Mar-YYYY". It returns an empty
	 * string when parsing fails. Month names are read and written in the device default locale.
	 */
	private String OldNewbieDateToNewFormat(String dateString , boolean isWithoutComma){
		SimpleDateFormat sdf;
		SimpleDateFormat newSDF;
		if (isWithoutComma){
			sdf = new SimpleDateFormat("dd MMM yyyy");
		}
		else {
			sdf = new SimpleDateFormat("dd MMM, yyyy");
		}
		newSDF = new SimpleDateFormat("dd-MMM-yyyy");

		Date date = null;
		try {
			date = sdf.parse(dateString);
			System.out.println("Old Format :   " + sdf.format(date));
			System.out.println("New Format :   " + newSDF.format(date));
			// Because of the leading space, the alarm setters trim the day part after splitting on
			// "-".
			return " " + newSDF.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
			return "";
		}
	}
	@SuppressWarnings("deprecation")
	private void sendGetNewbieDataRequestFromServer() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("device_type", "android");
			jsonObject.put("clinic_id", "48");
			jsonObject.put("user_id", PreferenceUtils.getUserID(mContext));

		} catch (JSONException e) {
			e.printStackTrace();

		}
		RequestObject requestObject = new RequestObject();
		requestObject.set_context(mContext);
		requestObject.set_progressVisibility(true);
		requestObject.set_url(AppConstant.GET_NEWBIE_FROM_SERVER_URL);
		requestObject.setJsonParams(jsonObject);
		requestObject.setOnWebServiceListener(new OnWebServiceListener() {

			@Override
			public void onWebServiceSuccess(String response) {
				// A null or empty body leaves the database and the list untouched.
				if(response != null && !response.equalsIgnoreCase("")){
					// The table is cleared before parsing, so the server list fully replaces local
					// items. If the message is not "success", the table stays empty and the list
					// is hidden below.
					mDataHandler.deleteTodoReminderTable();
					try {
						JSONObject jsonObjectResponse = new JSONObject(response);
						JSONObject jsonObjectResponse2 = jsonObjectResponse.getJSONObject("response");
						String status = jsonObjectResponse2.getString("message");
						if(status.equalsIgnoreCase("success")){
							JSONArray jsonArray = jsonObjectResponse2.getJSONArray("newbie_datas");
							for(int i = 0; i < jsonArray.length(); i++){
								JSONObject jsonObjectData = jsonArray.getJSONObject(i);
								TodoReminderData mTodoReminderData = new TodoReminderData();
								mTodoReminderData.setTodoServerId(jsonObjectData.getString("id"));
								mTodoReminderData.setTodoRemId(jsonObjectData.getString("todo_id"));
								mTodoReminderData.setTodoTitle(jsonObjectData.getString("todo_name"));
								mTodoReminderData.setAlarmCompleteDate(jsonObjectData.getString("complete_date"));
								mTodoReminderData.setChecklistCreatedDate(jsonObjectData.getString("created"));

								// The is_admin_added field is optional, and only the string "1"
								// marks an item as admin-added. The first such item also sets the
								// banner text.
								if (jsonObjectData.has("is_admin_added") && jsonObjectData.getString("is_admin_added").equalsIgnoreCase("1")) {
									mTodoReminderData.setAdminAdded(true);
									if (!isAdminAddedData) {
										isAdminAddedData = true;
										GreenBoxViewData.setText(getString(R.string.below_checklist_added_by_your_program));
									}
								}

								if(jsonObjectData.has("details")) {
									mTodoReminderData.setDetailChecklist(jsonObjectData.getString("details"));
								}
								// Dates sent as MM/dd/yyyy are converted to dd-MMM-yyyy
								String strDueDate = jsonObjectData.getString("todo_due_date");
								// For example, "03/15/YYYY" is stored as " 15-Mar-YYYY". Values
								// without "/" are stored unchanged and normalised later when
								// alarms are set.
								if (strDueDate.contains("/")) {
									mTodoReminderData.setTodoDueDate(OldNewbieDateServerToPreviousFormat(strDueDate));
								}else{
									mTodoReminderData.setTodoDueDate(strDueDate);
								}
								String strTodoEarly = jsonObjectData.getString("todo_early_rem");
								// The early-reminder date follows the same rule as the due date.
								if (strTodoEarly.contains("/")) {
									mTodoReminderData.setTodoEarlyRem( OldNewbieDateServerToPreviousFormat(strTodoEarly));
								}else{
									mTodoReminderData.setTodoEarlyRem(strTodoEarly);
								}
								mTodoReminderData.setDueDateAlarmId(jsonObjectData.getString("alarmid_due_date"));
								mTodoReminderData.setEarlyRemAlarmId(jsonObjectData.getString("alarmid_early_rem"));
								mTodoReminderData.setTodoComplete(jsonObjectData.getString("is_alarm_complete"));

								// The raw flag is stored above, and the completed boolean is set
								// only for "1".
								if(jsonObjectData.getString("is_alarm_complete").equalsIgnoreCase("1")){
									mTodoReminderData.setCompleted(true);
								}

								// The item is stored before its alarms are scheduled. An alert
								// raised during scheduling does not stop the loop.
								mDataHandler.insertServerTodoData(mTodoReminderData);
								scheduleAlarmForNewbie(mTodoReminderData);
							}
						}
						// The adapter is built from what the database returns, not from the parsed
						// JSON objects.
						mNewbieTaskBeanList = mDataHandler.getTodoReminderData();
						if(mNewbieTaskBeanList != null && mNewbieTaskBeanList.size() > 0){
							listViewNewbieChecklist.setVisibility(View.VISIBLE);
							imgViewEditBtn.setVisibility(View.VISIBLE);
							// The adapter is built only while a context exists. Otherwise the list
							// is shown but keeps any earlier adapter.
							if(mContext != null){
								LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
								listViewNewbieChecklist.setLayoutManager(linearLayoutManager);
								mToDoListNewAdapter = new ToDoListNewAdapter(mContext, getActivity(), mNewbieTaskBeanList,NewbieFragment.this, mDataHandler);
								listViewNewbieChecklist.setAdapter(mToDoListNewAdapter);
							}
						}else {
							listViewNewbieChecklist.setVisibility(View.GONE);
							imgViewEditBtn.setVisibility(View.GONE);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						listViewNewbieChecklist.setVisibility(View.GONE);
						imgViewEditBtn.setVisibility(View.GONE);
					}
				}

			}

			@Override
			public void onWebServiceFailure(String response) {

			}
		});
		WebRequest mWebRequest = new WebRequest(requestObject);
		mWebRequest.sendRequestToServer();
	}

	@SuppressWarnings("deprecation")
	private void scheduleAlarmForNewbie(
			TodoReminderData todoRemData) {
		Date dueDate = null, earlyRem = null;
		String isDueDate = "";
		SimpleDateFormat simpleDateFormat_ = new SimpleDateFormat(
				"dd-MMM-yyyy hh:mm:ss", Locale.ENGLISH);
		SimpleDateFormat dueDateAlarmFormat = new SimpleDateFormat("dd");
		if (!TextUtils.isEmpty(todoRemData.getTodoDueDate())) {
			isDueDate = todoRemData.getTodoDueDate();

			// Comma and plain-space forms are converted. Strings that already contain "-" are used
			// as they are.
			if (isDueDate.contains(","))
				isDueDate = OldNewbieDateToNewFormat(isDueDate, false);
			else if (!isDueDate.contains("-")) {
				isDueDate = OldNewbieDateToNewFormat(isDueDate, true);
			}
			// The appended time matches the parser's pattern. The Calendar step below then pins
			// the result to 12:00:00 in 24-hour time, whatever hour the hh pattern produced.
			String dateMyDate = isDueDate + " 12:00:00";

			try {
				dueDate = simpleDateFormat_
						.parse(dateMyDate);
				Calendar c = Calendar.getInstance();
				c.setTime(dueDate);
				c.set(Calendar.HOUR_OF_DAY, 12);
				c.set(Calendar.MINUTE, 0);
				c.set(Calendar.SECOND, 0);
				dueDate = c.getTime();

			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		if (!TextUtils.isEmpty(todoRemData.getTodoEarlyRem())) {
			String isEarlyRem = todoRemData.getTodoEarlyRem();

			if (isEarlyRem.contains(","))
				isEarlyRem = OldNewbieDateToNewFormat(isEarlyRem, false);
			else if (!isEarlyRem.contains("-")) {
				isEarlyRem = OldNewbieDateToNewFormat(isEarlyRem, true);
			}
			String dateMyDate = isEarlyRem + " 12:00:00";
			try {
				earlyRem = simpleDateFormat_
						.parse(dateMyDate);
				Calendar c = Calendar.getInstance();
				c.setTime(earlyRem);
				c.set(Calendar.HOUR_OF_DAY, 12);
				c.set(Calendar.MINUTE, 0);
				c.set(Calendar.SECOND, 0);
				earlyRem = c.getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		// Both dates must have parsed. Otherwise the item gets no alarms and no alert.
		if (earlyRem != null && dueDate != null) {
			if (earlyRem.after(dueDate)) {
				AppUtility.showAlertDialog(
						getString(R.string.due_date_must_greater_than_reminder_date),
						getActivity());
			} else {
				boolean isDueDateAlarm = true;
				boolean isEarlyAlarm = true;


				Calendar cal = Calendar.getInstance();

				// A due moment already past passes false, which turns setfinalDueDateAlarm into a
				// no-op. For example, a due date of today checked at 15:00 is skipped. The early
				// alarm is judged separately.
				if (cal.getTime().after(dueDate)) {
					isDueDateAlarm = false;

				}

				if (cal.getTime().after(earlyRem)) {

					String currentDay = dueDateAlarmFormat.format(cal
							.getTime());

					String secondDay = dueDateAlarmFormat.format(earlyRem);
					isEarlyAlarm = false;
				}

				// Both ids must be non-empty. They are parsed as ints and serve as PendingIntent
				// request codes.
				if (!TextUtils.isEmpty(todoRemData.getDueDateAlarmId())
						&& !TextUtils.isEmpty(todoRemData
								.getEarlyRemAlarmId())) {

					// The original date strings are passed and re-normalised inside each setter.
					setfinalDueDateAlarm(todoRemData.getTodoDueDate(), todoRemData.getTodoTitle(),
							Integer.valueOf(todoRemData.getDueDateAlarmId()), isDueDateAlarm);
					setFinalEarlyRemAlarm(todoRemData.getTodoEarlyRem(), todoRemData.getTodoTitle(),
							Integer.valueOf(todoRemData.getEarlyRemAlarmId()), isEarlyAlarm);
				}
			}
		}

	}

	private void setfinalDueDateAlarm(String dueDate, String todoTitle,
			int notificationId, boolean isDueDate) {
		if (isDueDate) {
			if (!TextUtils.isEmpty(dueDate)) {
				String dateTime = "";
				String date = "";
				String month = "";
				String year = "";
				int monthinINT = 0;
				int dateUser = 0;

				int yearInInt = 0;

				if(dueDate.contains(","))
					dueDate = OldNewbieDateToNewFormat(dueDate, false);
				else if(!dueDate.contains("-")){
					dueDate = OldNewbieDateToNewFormat(dueDate, true);
				}

				// Expected form: dd-MMM-yyyy
				if (dueDate.contains("-")) {
					dateTime = dueDate;

					// For example, " 15-Mar-YYYY" splits into " 15", "Mar" and "YYYY". Trimming
					// gives day 15, and "Mar" maps to 2 because Calendar months are zero-based.
					String[] finalReminderDate = dateTime.split("-");
					date = finalReminderDate[0];
					month = finalReminderDate[1];
					year = finalReminderDate[2];

					dateUser = Integer.valueOf(date.trim());

					yearInInt = Integer.valueOf(year.trim());

					if (month.equalsIgnoreCase("Jan")) {
						monthinINT = 0;
					} else if (month.equalsIgnoreCase("Feb")) {
						monthinINT = 1;
					} else if (month.equalsIgnoreCase("Mar")) {
						monthinINT = 2;

					} else if (month.equalsIgnoreCase("Apr")) {
						monthinINT = 3;

					} else if (month.equalsIgnoreCase("May")) {
						monthinINT = 4;

					} else if (month.equalsIgnoreCase("Jun")) {
						monthinINT = 5;

					} else if (month.equalsIgnoreCase("Jul")) {
						monthinINT = 6;

					} else if (month.equalsIgnoreCase("Aug")) {
						monthinINT = 7;

					} else if (month.equalsIgnoreCase("Sep")) {
						monthinINT = 8;

					} else if (month.equalsIgnoreCase("Oct")) {
						monthinINT = 9;

					} else if (month.equalsIgnoreCase("Nov")) {
						monthinINT = 10;

					} else if (month.equalsIgnoreCase("Dec")) {
						monthinINT = 11;

					}
				}

				// Starts from the current time and overwrites the date and time-of-day fields.
				// Milliseconds are left at their current value.
				Calendar calDueDateAlarm = Calendar.getInstance(
						TimeZone.getDefault(), Locale.getDefault());
				calDueDateAlarm.set(Calendar.DAY_OF_MONTH, dateUser);
				calDueDateAlarm.set(Calendar.MONTH, monthinINT);
				calDueDateAlarm.set(Calendar.YEAR, yearInInt);
				calDueDateAlarm
				.set(Calendar.HOUR_OF_DAY, 12);
				calDueDateAlarm
				.set(Calendar.MINUTE, 0);
				calDueDateAlarm.set(Calendar.SECOND, 0);

				if (mContext != null) {
					AlarmManager alarmManager = (AlarmManager) mContext
							.getSystemService(Context.ALARM_SERVICE);
					// This text travels in the "dueDateName" extra, the same key the early
					// reminder uses.
					String dueDateAlarmName = "Reminder" + ": " + todoTitle
							+ " due today.";
					Intent intentAlarmm = new Intent(mContext,
							TodoAlarmReceiver.class);
					intentAlarmm.putExtra("dueDateName",
							dueDateAlarmName);

					intentAlarmm.putExtra("todoDueDateAlarmId",
							notificationId);
					try {
						// The request code is the alarm id. Scheduling the same id again on a
						// later resume updates the existing PendingIntent, and AlarmManager.set
						// replaces the earlier alarm for it. FLAG_IMMUTABLE is required when
						// targeting Android 12 and above.
						PendingIntent pendingAlarmm = PendingIntent
								.getBroadcast(mContext,
										notificationId,
										intentAlarmm,
										PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

						alarmManager.set(AlarmManager.RTC_WAKEUP,
								calDueDateAlarm.getTimeInMillis(),
								pendingAlarmm);

					} catch (SecurityException e) {
						e.printStackTrace();
					}

				}

			}
		}
	}

	private void setFinalEarlyRemAlarm(String earlyRem, String todoTitle,
			int notificationId, boolean isEarlyRem) {
		if (isEarlyRem) {

			if (!TextUtils.isEmpty(earlyRem)) {
				String dateTime = "";
				String date = "";
				String month = "";
				String year = "";
				int monthinINT = 0;
				int dateUser = 0;
				int yearInInt = 0;

				if(earlyRem.contains(","))
					earlyRem = OldNewbieDateToNewFormat(earlyRem, false);
				else if(!earlyRem.contains("-")){
					earlyRem = OldNewbieDateToNewFormat(earlyRem, true);
				}

				// Expected form: dd-MMM-yyyy
				if (earlyRem.contains("-")) {
					dateTime = earlyRem;

					String[] finalReminderDate = dateTime.split("-");
					date = finalReminderDate[0];
					month = finalReminderDate[1];
					year = finalReminderDate[2];

					dateUser = Integer.valueOf(date.trim());

					yearInInt = Integer.valueOf(year.trim());

					if (month.equalsIgnoreCase("Jan")) {
						monthinINT = 0;
					} else if (month.equalsIgnoreCase("Feb")) {
						monthinINT = 1;
					} else if (month.equalsIgnoreCase("Mar")) {
						monthinINT = 2;

					} else if (month.equalsIgnoreCase("Apr")) {
						monthinINT = 3;

					} else if (month.equalsIgnoreCase("May")) {
						monthinINT = 4;

					} else if (month.equalsIgnoreCase("Jun")) {
						monthinINT = 5;

					} else if (month.equalsIgnoreCase("Jul")) {
						monthinINT = 6;

					} else if (month.equalsIgnoreCase("Aug")) {
						monthinINT = 7;

					} else if (month.equalsIgnoreCase("Sep")) {
						monthinINT = 8;

					} else if (month.equalsIgnoreCase("Oct")) {
						monthinINT = 9;

					} else if (month.equalsIgnoreCase("Nov")) {
						monthinINT = 10;

					} else if (month.equalsIgnoreCase("Dec")) {
						monthinINT = 11;

					}
				}

				// The early reminder also fires at local noon on its day.
				Calendar calEarlyRem = Calendar.getInstance(TimeZone.getDefault(),
						Locale.getDefault());
				calEarlyRem.set(Calendar.DAY_OF_MONTH, dateUser);
				calEarlyRem.set(Calendar.MONTH, monthinINT);
				calEarlyRem.set(Calendar.YEAR, yearInInt);
				calEarlyRem
				.set(Calendar.HOUR_OF_DAY, 12);
				calEarlyRem
				.set(Calendar.MINUTE, 0);
				calEarlyRem.set(Calendar.SECOND, 0);
				if (mContext != null) {
					AlarmManager alarmManager = (AlarmManager) mContext
							.getSystemService(Context.ALARM_SERVICE);
					String earlyRemAlarmName = "Have you completed: "
							+ todoTitle;

					Intent intentAlarmm = new Intent(mContext, TodoAlarmReceiver.class);
					intentAlarmm.putExtra("dueDateName",
							earlyRemAlarmName);

					intentAlarmm.putExtra("todoEarlyAlarmId",
							notificationId);
					try {
						// The early alarm id is its own request code, so it stays separate from
						// the due-date alarm when the two ids differ.
						PendingIntent pendingAlarmm = PendingIntent
								.getBroadcast(mContext,
										notificationId,
										intentAlarmm,
										PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
						alarmManager.set(AlarmManager.RTC_WAKEUP,
								calEarlyRem.getTimeInMillis(), pendingAlarmm);

					} catch (SecurityException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Parses MM/dd/yyyy and returns the date as " dd-MMM-yyyy" with English month names, or an
	 * empty string if parsing fails. For example, "07/04/YYYY" becomes " 04-Jul-YYYY". The month
	 * then matches the English abbreviations checked in the alarm setters.
	 */
	private String OldNewbieDateServerToPreviousFormat(String dateString){
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
		SimpleDateFormat newSDF = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);

		Date date = null;
		try {
			date = sdf.parse(dateString);
			System.out.println("Old Format :   " + sdf.format(date));
			System.out.println("New Format :   " + newSDF.format(date));
			return " " + newSDF.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
			return "";
		}
	}
}
