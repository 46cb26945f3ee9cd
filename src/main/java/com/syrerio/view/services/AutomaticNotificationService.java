/*
 * Runs as a started Android service that, for a user who has joined a program, fetches two server
 * feeds and turns them into notifications. onStartCommand first loads the food-log dates and today
 * and yesterday strings, which both response handlers later read, and then sends a local-event
 * request and an automatic-notification request. The local-event response cancels every alarm
 * recorded in the database, then schedules a wake-up broadcast one day before each matching
 * calendar event and records it again. The automatic response compares weight change and
 * food-logging streaks or gaps against server thresholds. Preference flags ensure each milestone
 * message is handed to NotificationAutoReminderSendToServerService only once until its flag is
 * cleared.
 */
package com.syrerio.view.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.AutoNotiBean;
import com.syrerio.view.modals.LocalEventBean;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.receivers.LocalEventNotification;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.webservice.WebRequest;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields carry state between onStartCommand and the two web-service callbacks. The callbacks read
 * the database handler and date strings that getFoodInfoFromDb fills in, so that method must run
 * before either request is sent.
 */
public class AutomaticNotificationService extends Service {
	private String user_id;
	/**
	 * Program id taken from the start intent and sent as clinic_id. It starts empty and is
	 * replaced only when an intent carries a non-empty program_id and the user has joined.
	 */
	private String ProgramID = "";
	/**
	 * Receives whatever getAutoNotificationParse returns: null for null or non-JSON input,
	 * otherwise a list.
	 */
	private ArrayList<AutoNotiBean> AutoNotiArray;
	/**
	 * Receives the parsed calendar events; null when the response was null, empty or not valid
	 * JSON.
	 */
	private ArrayList<LocalEventBean> LocalEventArray;
	private DatabaseHandler mDataHandler;
	/**
	 * Title of the calendar event being processed in getLocalNotificationParse. setAlarm reads
	 * this field rather than a parameter for the broadcast's title extra, so it must be set before
	 * each setAlarm call.
	 */
	private String title;
	/**
	 * Streak threshold from the log2 rule. log1 treats 0 as no upper bound; otherwise log1 fires
	 * only for streaks shorter than this. The value persists across runs of this service instance
	 * whenever log2 carries no val.
	 */
	private int TenLogedValue = 0;
	/**
	 * Gap threshold from the not_log2 rule. not_log1 treats 0 as no upper bound and otherwise
	 * fires only for gaps below it; the value is kept across runs of this instance when not_log2
	 * has no val.
	 */
	private int NotLogedInTenDaysValue = 0;
	/**
	 * Yesterday as yyyy-MM-dd; the not-logged rules measure the gap from the newest food-log date
	 * up to this day.
	 */
	private String mYesterdayDateForFoodCheck;
	/**
	 * Today as yyyy-MM-dd. Streak counting starts here, and the never-logged branch measures from
	 * the app-created date plus seven days up to this day.
	 */
	private String mMyCurrentDateForFoodCompare;
	/**
	 * Food-log dates from the database, read newest first. Element 0 is treated as the last logged
	 * day, and each later element must be exactly one day earlier to extend a streak.
	 */
	private String[] dateUserFoodLogged;
	/**
	 * Alarm time for the event being processed, one day before its start. It is shared across loop
	 * iterations, so a parse failure leaves the previous event's value, or null, in place.
	 */
	private Date MYdateForAlarm = null;
	/**
	 * Running count written by FoodLoggedContinuously, which resets it to 0 on every call.
	 */
	private int FoodLoggedcount = 0;

	@Override
	public void onCreate() {
		super.onCreate();
	}

	/**
	 * Does nothing unless there is connectivity, the intent carries a non-empty program_id and the
	 * user has joined. Because START_STICKY is returned, the system may restart the service with a
	 * null intent after killing it; the null check makes such a restart send no requests.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		user_id = PreferenceUtils.getUserID(this);
		if (AppUtility.isConnectivityAvailable(this)) {
			if (intent != null && intent.getStringExtra("program_id") != null
					&& !intent.getStringExtra("program_id").equalsIgnoreCase(
							"")) {
				if (PreferenceUtils.getJoinedFlag(this)) {
					ProgramID = intent.getStringExtra("program_id");
					// Must come first: it sets mDataHandler and the date fields that
					// cancelAllEventsSetBeforeSettingNew and getAutoNotificationParse read when
					// the responses arrive.
					getFoodInfoFromDb(this);
					sendLocalNotiReqToServer();
					sendAutomaticNotiReqToServer();
				}
			}
		}
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Started-only service; binding returns no interface.
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Posts clinic_id and user_id to the automatic-notification endpoint with no progress UI. On
	 * success, getAutoNotificationParse triggers all weight and food-log milestone notifications
	 * as side effects. Failures are ignored, so nothing fires until the next start.
	 */
	private void sendAutomaticNotiReqToServer() {
		JSONObject jObj = new JSONObject();
		try {
			jObj.put("clinic_id", ProgramID);
			jObj.put("user_id", user_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestObject mReqObj = new RequestObject();
		mReqObj.set_context(AutomaticNotificationService.this);
		mReqObj.set_progressVisibility(false);
		mReqObj.set_url(AppConstant.Automatic_NOTIFICATION_URL);
		mReqObj.setJsonParams(jObj);
		mReqObj.setOnWebServiceListener(new OnWebServiceListener() {
			@Override
			public void onWebServiceSuccess(String response) {
				AutoNotiArray = getAutoNotificationParse(
						AutomaticNotificationService.this, response);
			}

			@Override
			public void onWebServiceFailure(String errorMsg) {

			}
		});
		new WebRequest(mReqObj).sendRequestToServer();
	}

	/**
	 * Requests this month's calendar events. The date field is the one-based, unpadded month
	 * followed by a dash and the year, so Calendar.MONTH 2 becomes "3-" plus the year. The user id
	 * is read again from preferences rather than taken from user_id.
	 */
	private void sendLocalNotiReqToServer() {
		Calendar now = Calendar.getInstance();
		int yearNo = now.get(Calendar.YEAR);
		int monthNo = now.get(Calendar.MONTH);
		JSONObject jObj = new JSONObject();
		try {
			jObj.put("user_id", PreferenceUtils.getUserID(this));
			// The joined flag is read again here; when it is off, a fixed clinic id is sent
			// instead of ProgramID.
			if (!PreferenceUtils.getJoinedFlag(this)) {
				jObj.put("clinic_id", "48");
			} else {
				jObj.put("clinic_id", ProgramID);
			}
			jObj.put("date", "" + (monthNo + 1) + "-" + yearNo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestObject mReqObj = new RequestObject();
		mReqObj.set_context(AutomaticNotificationService.this);
		mReqObj.set_progressVisibility(false);
		mReqObj.set_url(AppConstant.LOCAL_NOTIFICATION_URL);
		mReqObj.setJsonParams(jObj);
		mReqObj.setOnWebServiceListener(new OnWebServiceListener() {
			@Override
			public void onWebServiceSuccess(String response) {
				// Old alarms and their database rows are dropped before parsing, so only events
				// from this response remain scheduled and recorded.
				cancelAllEventsSetBeforeSettingNew();
				LocalEventArray = getLocalNotificationParse(
						AutomaticNotificationService.this, response);
			}

			@Override
			public void onWebServiceFailure(String errorMsg) {
			}
		});
		new WebRequest(mReqObj).sendWebRequest();
	}

	/**
	 * Cancels every alarm recorded in the local event table, then empties the table. Each
	 * PendingIntent is rebuilt with the same request code and target receiver that setAlarm used.
	 * PendingIntent matching ignores extras, so the missing title extra does not stop the cancel
	 * from matching.
	 */
	private void cancelAllEventsSetBeforeSettingNew() {
		if (mDataHandler.getLocalEventCount() > 0) {
			ArrayList<String> eventArray = mDataHandler.getAllEventsID();
			for (int i = 0; i < eventArray.size(); i++) {
				// Stored ids are the decimal request codes written by getLocalNotificationParse,
				// so they parse back to the same values.
				int eventAlarmId = Integer.parseInt(eventArray.get(i));
				try {
					PendingIntent pendingIntent = PendingIntent.getBroadcast(
							this, eventAlarmId, new Intent(this,
									LocalEventNotification.class),
							PendingIntent.FLAG_IMMUTABLE);
					AlarmManager mAlarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
					mAlarm.cancel(pendingIntent);
				} catch (SecurityException ex) {
					ex.printStackTrace();
				}
			}
			// The table is cleared only when it had rows; with a count of 0, nothing is cancelled
			// or deleted.
			mDataHandler.deleteLocalEventTable();
		}
	}

	/**
	 * Applies the server's automatic-push rules through preference flags and started services; the
	 * returned list gets no elements here. Rules run in a fixed order: WC weight rules first, then
	 * NC food-log rules. Any JSONException or NumberFormatException, such as a missing key or an
	 * unparsable weight or val, jumps to the single catch. Every rule after the failing one is
	 * then skipped for this run.
	 */
	public ArrayList<AutoNotiBean> getAutoNotificationParse(Context mContext,
			String strJSON) {
		ArrayList<AutoNotiBean> AutoNotiList = null;
		if (strJSON != null) {
			try {
				JSONObject JObj = new JSONObject(strJSON);
				AutoNotiList = new ArrayList<AutoNotiBean>();
				JSONObject childObj = JObj.getJSONObject("response");
				String msg = childObj.getString("msg");
				// Nothing is evaluated unless response.msg equals success, ignoring case.
				if (msg.equalsIgnoreCase("success")) {
					JSONObject mInfoObj = childObj
							.getJSONObject("automaticpush");
					if (mInfoObj.has("WC")) {

						Calendar cal = Calendar.getInstance();
						cal.add(Calendar.DAY_OF_YEAR, 1);
						JSONObject mObj = mInfoObj.getJSONObject("WC");
						// Weights come from preferences as strings. Both must be non-empty and not
						// the literal null before they are parsed as floats; otherwise every WC
						// rule is skipped.
						String mcurrentWeight = PreferenceUtils
								.getUserCurrentWeight(mContext);
						String mStartWeight = PreferenceUtils
								.getUserStartingWeight(mContext);

						if (!TextUtils.isEmpty(mcurrentWeight)
								&& !TextUtils.isEmpty(mStartWeight)) {
							if (!mcurrentWeight.equalsIgnoreCase("null")
									&& !mStartWeight.equalsIgnoreCase("null")) {
								final float StartWeight = Float
										.parseFloat(mStartWeight);
								final float currWeight = Float
										.parseFloat(mcurrentWeight);

								// down weight below
								final float temp = StartWeight - currWeight;
								// Down rules fire on weight lost, where temp is start minus
								// current. Each rule needs status 1, its own flag clear, temp in
								// its band and a non-empty message. Bands are half-open, from
								// Down0 (5 to under 10) up to Down10 (200 and above). Example:
								// start 250 and current 225 give temp 25, so only Down2 can fire.
								if (mObj.has("Down0")) {
									final JSONObject down_0 = mObj
											.getJSONObject("Down0");
									if (!down_0.getString("status")
											.equalsIgnoreCase("null")) {
										// Unlike Down2 to Down10, Down0 and Down1 have no else
										// branch, so a status other than 1 leaves their flags as
										// they were.
										if (down_0.getString("status")
												.equalsIgnoreCase("1")) {
											if (!PreferenceUtils
													.getDownZero(mContext)) {
												if ((temp >= 5) && (temp < 10)) {
													if (!down_0.getString(
															"message")
															.equalsIgnoreCase(
																	"null")
															&& !down_0
																	.getString(
																			"message")
																	.equalsIgnoreCase(
																			"")) {
														String message = down_0
																.getString("message");
														// The flag is set before the service starts, so this
														// message is sent at most once until the flag is
														// cleared.
														PreferenceUtils
																.setDownZero(
																		mContext,
																		true);

														// Type 0 marks weight-milestone messages; the
														// food-log reminders use type 2.
														Intent downZero = new Intent(
																mContext,
																NotificationAutoReminderSendToServerService.class);
														downZero.putExtra(
																"EventText",
																message);
														downZero.putExtra(
																"type", "0");
														mContext.startService(downZero);
													}
												}
											}
										}
									}
								}

								// Down1 covers a loss of 10 to under 20.
								if (mObj.has("Down1")) {
									JSONObject down_1 = mObj
											.getJSONObject("Down1");
									if (!down_1.getString("status")
											.equalsIgnoreCase("null")) {
										if (down_1.getString("status")
												.equalsIgnoreCase("1")) {
											if (!PreferenceUtils
													.getDownOne(mContext)) {
												if ((temp >= 10)
														&& (temp < 20)) {
													if (!down_1.getString(
															"message")
															.equalsIgnoreCase(
																	"null")
															&& !down_1
																	.getString(
																			"message")
																	.equalsIgnoreCase(
																			"")) {
														String message = down_1
																.getString("message");
														// Firing a band also sets every lower band's flag.
														// Example: Down1 sets Down0 and Down1, so a later
														// loss that falls back into the Down0 band no longer
														// sends the smaller milestone.
														PreferenceUtils
																.setDownZero(
																		mContext,
																		true);
														PreferenceUtils
																.setDownOne(
																		mContext,
																		true);

														Intent downOne = new Intent(
																mContext,
																NotificationAutoReminderSendToServerService.class);
														downOne.putExtra(
																"EventText",
																message);
														downOne.putExtra(
																"type", "0");
														mContext.startService(downOne);

													}
												}
											}
										}
									}
								}

								// Down2 covers a loss of 20 to under 40 and, when it fires, sets
								// flags Down0 through Down2.
								if (mObj.has("Down2")) {
									JSONObject down_2 = mObj
											.getJSONObject("Down2");
									if (!down_2.getString("status")
											.equalsIgnoreCase("null")) {
										if (down_2.getString("status")
												.equalsIgnoreCase("1")) {
											if (!PreferenceUtils
													.getDownTwo(mContext)) {
												if ((temp >= 20)
														&& (temp < 40)) {
													if (!down_2.getString(
															"message")
															.equalsIgnoreCase(
																	"null")
															&& !down_2
																	.getString(
																			"message")
																	.equalsIgnoreCase(
																			"")) {
														String message = down_2
																.getString("message");

														PreferenceUtils
																.setDownZero(
																		mContext,
																		true);
														PreferenceUtils
																.setDownOne(
																		mContext,
																		true);
														PreferenceUtils
																.setDownTwo(
																		mContext,
																		true);

														Intent downTwo = new Intent(
																mContext,
																NotificationAutoReminderSendToServerService.class);
														downTwo.putExtra(
																"EventText",
																message);
														downTwo.putExtra(
																"type", "0");
														mContext.startService(downTwo);
													}
												}
											}
										} else {
											// A status that is present but not 1 clears this flag,
											// so the rule can fire again once the server
											// re-enables it. A literal null status changes
											// nothing.
											PreferenceUtils.setDownTwo(
													mContext, false);
										}
									}
								}
								// Down3 covers 40 to under 50; the following rules continue the
								// bands at 50, 80, 100, 115, 130 and 150.
								if (mObj.has("Down3")) {
									JSONObject down_3 = mObj
											.getJSONObject("Down3");
									if (!down_3.getString("status")
											.equalsIgnoreCase("null")) {
										if (down_3.getString("status")
												.equalsIgnoreCase("1")) {
											if (!PreferenceUtils
													.getDownThree(mContext)) {
												if ((temp >= 40)
														&& (temp < 50)) {
													if (!down_3.getString(
															"message")
															.equalsIgnoreCase(
																	"null")
															&& !down_3
																	.getString(
																			"message")
																	.equalsIgnoreCase(
																			"")) {
														String message = down_3
																.getString("message");

														PreferenceUtils
																.setDownZero(
																		mContext,
																		true);
														PreferenceUtils
																.setDownOne(
																		mContext,
																		true);
														PreferenceUtils
																.setDownTwo(
																		mContext,
																		true);
														PreferenceUtils
																.setDownThree(
																		mContext,
																		true);

														Intent downThree = new Intent(
																mContext,
																NotificationAutoReminderSendToServerService.class);
														downThree.putExtra(
																"EventText",
																message);
														downThree.putExtra(
																"type", "0");
														mContext.startService(downThree);
													}
												}
											}
										} else {
											PreferenceUtils.setDownThree(
													mContext, false);
										}
									}
								}
								if (mObj.has("Down4")) {
									JSONObject down_4 = mObj
											.getJSONObject("Down4");
									if (!down_4.getString("status")
											.equalsIgnoreCase("null")) {
										if (down_4.getString("status")
												.equalsIgnoreCase("1")) {
											if (!PreferenceUtils
													.getDownFour(mContext)) {
												if ((temp >= 50)
														&& (temp < 80)) {
													if (!down_4.getString(
															"message")
															.equalsIgnoreCase(
																	"null")
															&& !down_4
																	.getString(
																			"message")
																	.equalsIgnoreCase(
																			"")) {
														String message = down_4
																.getString("message");

														PreferenceUtils
																.setDownZero(
																		mContext,
																		true);
														PreferenceUtils
																.setDownOne(
																		mContext,
																		true);
														PreferenceUtils
																.setDownTwo(
																		mContext,
																		true);
														PreferenceUtils
																.setDownThree(
																		mContext,
																		true);
														PreferenceUtils
																.setDownFour(
																		mContext,
																		true);

														Intent downFour = new Intent(
																mContext,
																NotificationAutoReminderSendToServerService.class);
														downFour.putExtra(
																"EventText",
																message);
														downFour.putExtra(
																"type", "0");
														mContext.startService(downFour);
													}
												}
											}
										} else {
											PreferenceUtils.setDownFour(
													mContext, false);
										}
									}
								}
								// Down5 covers 80 to under 100 and sets flags Down0 through Down5.
								if (mObj.has("Down5")) {
									JSONObject down_5 = mObj
											.getJSONObject("Down5");
									if (!down_5.getString("status")
											.equalsIgnoreCase("null")) {
										if (down_5.getString("status")
												.equalsIgnoreCase("1")) {
											if (!PreferenceUtils
													.getDownFive(mContext)) {
												if ((temp >= 80)
														&& (temp < 100)) {
													if (!down_5.getString(
															"message")
															.equalsIgnoreCase(
																	"null")
															&& !down_5
																	.getString(
																			"message")
																	.equalsIgnoreCase(
																			"")) {
														String message = down_5
																.getString("message");

														PreferenceUtils
																.setDownZero(
																		mContext,
																		true);
														PreferenceUtils
																.setDownOne(
																		mContext,
																		true);
														PreferenceUtils
																.setDownTwo(
																		mContext,
																		true);
														PreferenceUtils
																.setDownThree(
																		mContext,
																		true);
														PreferenceUtils
																.setDownFour(
																		mContext,
																		true);
														PreferenceUtils
																.setDownFive(
																		mContext,
																		true);

														Intent downFive = new Intent(
																mContext,
																NotificationAutoReminderSendToServerService.class);
														downFive.putExtra(
																"EventText",
																message);
														downFive.putExtra(
																"type", "0");
														mContext.startService(downFive);
													}
												}
											}
										} else {
											PreferenceUtils.setDownFive(
													mContext, false);
										}
									}
								}
								// Down6 covers 100 to under 115.
								if (mObj.has("Down6")) {
									JSONObject down_6 = mObj
											.getJSONObject("Down6");
									if (!down_6.getString("status")
											.equalsIgnoreCase("null")) {
										if (down_6.getString("status")
												.equalsIgnoreCase("1")) {
											if (!PreferenceUtils
													.getDownSix(mContext)) {
												if ((temp >= 100)
														&& (temp < 115)) {
													if (!down_6.getString(
															"message")
															.equalsIgnoreCase(
																	"null")
															&& !down_6
																	.getString(
																			"message")
																	.equalsIgnoreCase(
																			"")) {
														String message = down_6
																.getString("message");

														PreferenceUtils
																.setDownZero(
																		mContext,
																		true);
														PreferenceUtils
																.setDownOne(
																		mContext,
																		true);
														PreferenceUtils
																.setDownTwo(
																		mContext,
																		true);
														PreferenceUtils
																.setDownThree(
																		mContext,
																		true);
														PreferenceUtils
																.setDownFour(
																		mContext,
																		true);
														PreferenceUtils
																.setDownFive(
																		mContext,
																		true);
														PreferenceUtils
																.setDownSix(
																		mContext,
																		true);

														Intent downSix = new Intent(
																mContext,
																NotificationAutoReminderSendToServerService.class);
														downSix.putExtra(
																"EventText",
																message);
														downSix.putExtra(
																"type", "0");
														mContext.startService(downSix);
													}
												}
											}
										} else {
											PreferenceUtils.setDownSix(
													mContext, false);
										}
									}
								}
								// Down7 covers 115 to under 130 and sets flags Down0 through
								// Down7.
								if (mObj.has("Down7")) {
									JSONObject down_7 = mObj
											.getJSONObject("Down7");
									if (!down_7.getString("status")
											.equalsIgnoreCase("null")) {
										if (down_7.getString("status")
												.equalsIgnoreCase("1")) {
											if (!PreferenceUtils
													.getDownSeven(mContext)) {
												if ((temp >= 115)
														&& (temp < 130)) {
													if (!down_7.getString(
															"message")
															.equalsIgnoreCase(
																	"null")
															&& !down_7
																	.getString(
																			"message")
																	.equalsIgnoreCase(
																			"")) {
														String message = down_7
																.getString("message");

														PreferenceUtils
																.setDownZero(
																		mContext,
																		true);
														PreferenceUtils
																.setDownOne(
																		mContext,
																		true);
														PreferenceUtils
																.setDownTwo(
																		mContext,
																		true);
														PreferenceUtils
																.setDownThree(
																		mContext,
																		true);
														PreferenceUtils
																.setDownFour(
																		mContext,
																		true);
														PreferenceUtils
																.setDownFive(
																		mContext,
																		true);
														PreferenceUtils
																.setDownSix(
																		mContext,
																		true);
														PreferenceUtils
																.setDownSeven(
																		mContext,
																		true);

														Intent downSeven = new Intent(
																mContext,
																NotificationAutoReminderSendToServerService.class);
														downSeven.putExtra(
																"EventText",
																message);
														downSeven.putExtra(
																"type", "0");
														mContext.startService(downSeven);
													}
												}
											}
										} else {
											PreferenceUtils.setDownSeven(
													mContext, false);
										}
									}
								}
								if (mObj.has("Down8")) {
									JSONObject down_8 = mObj
											.getJSONObject("Down8");
									if (!down_8.getString("status")
											.equalsIgnoreCase("null")) {
										if (down_8.getString("status")
												.equalsIgnoreCase("1")) {
											if (!PreferenceUtils
													.getDownEigtht(mContext)) {
												if ((temp >= 130)
														&& (temp < 150)) {
													// From Down8 upward, a rule that is enabled,
													// unflagged and in band clears the Up1 and Up2 flags
													// before the message check. This happens even when
													// the message is empty, and it lets the weight-gain
													// milestones fire again.
													PreferenceUtils.setUpOne(
															mContext, false);
													PreferenceUtils.setUpTwo(
															mContext, false);
													if (!down_8.getString(
															"message")
															.equalsIgnoreCase(
																	"null")
															&& !down_8
																	.getString(
																			"message")
																	.equalsIgnoreCase(
																			"")) {
														String message = down_8
																.getString("message");

														PreferenceUtils
																.setDownZero(
																		mContext,
																		true);
														PreferenceUtils
																.setDownOne(
																		mContext,
																		true);
														PreferenceUtils
																.setDownTwo(
																		mContext,
																		true);
														PreferenceUtils
																.setDownThree(
																		mContext,
																		true);
														PreferenceUtils
																.setDownFour(
																		mContext,
																		true);
														PreferenceUtils
																.setDownFive(
																		mContext,
																		true);
														PreferenceUtils
																.setDownSix(
																		mContext,
																		true);
														PreferenceUtils
																.setDownSeven(
																		mContext,
																		true);
														PreferenceUtils
																.setDownEigtht(
																		mContext,
																		true);

														Intent downEight = new Intent(
																mContext,
																NotificationAutoReminderSendToServerService.class);
														downEight.putExtra(
																"EventText",
																message);
														downEight.putExtra(
																"type", "0");
														mContext.startService(downEight);
													}
												}
											}
										} else {
											PreferenceUtils.setDownEigtht(
													mContext, false);
										}
									}
								}
								if (mObj.has("Down9")) {
									JSONObject down_9 = mObj
											.getJSONObject("Down9");
									if (!down_9.getString("status")
											.equalsIgnoreCase("null")) {
										if (down_9.getString("status")
												.equalsIgnoreCase("1")) {
											if (!PreferenceUtils
													.getDownNine(mContext)) {
												if ((temp >= 150)
														&& (temp < 200)) {
													PreferenceUtils.setUpOne(
															mContext, false);
													PreferenceUtils.setUpTwo(
															mContext, false);
													if (!down_9.getString(
															"message")
															.equalsIgnoreCase(
																	"null")
															&& !down_9
																	.getString(
																			"message")
																	.equalsIgnoreCase(
																			"")) {
														String message = down_9
																.getString("message");

														PreferenceUtils
																.setDownZero(
																		mContext,
																		true);
														PreferenceUtils
																.setDownOne(
																		mContext,
																		true);
														PreferenceUtils
																.setDownTwo(
																		mContext,
																		true);
														PreferenceUtils
																.setDownThree(
																		mContext,
																		true);
														PreferenceUtils
																.setDownFour(
																		mContext,
																		true);
														PreferenceUtils
																.setDownFive(
																		mContext,
																		true);
														PreferenceUtils
																.setDownSix(
																		mContext,
																		true);
														PreferenceUtils
																.setDownSeven(
																		mContext,
																		true);
														PreferenceUtils
																.setDownEigtht(
																		mContext,
																		true);
														PreferenceUtils
																.setDownNine(
																		mContext,
																		true);

														Intent downNine = new Intent(
																mContext,
																NotificationAutoReminderSendToServerService.class);
														downNine.putExtra(
																"EventText",
																message);
														downNine.putExtra(
																"type", "0");
														mContext.startService(downNine);
													}
												}
											}
										} else {
											PreferenceUtils.setDownNine(
													mContext, false);
										}
									}
								}
								if (mObj.has("Down10")) {
									JSONObject down_10 = mObj
											.getJSONObject("Down10");
									if (!down_10.getString("status")
											.equalsIgnoreCase("null")) {
										if (down_10.getString("status")
												.equalsIgnoreCase("1")) {
											if (!PreferenceUtils
													.getDownTen(mContext)) {
												// Down10 has no upper limit: any loss of 200 or more
												// qualifies.
												if ((temp >= 200)) {
													PreferenceUtils.setUpOne(
															mContext, false);
													PreferenceUtils.setUpTwo(
															mContext, false);
													if (!down_10.getString(
															"message")
															.equalsIgnoreCase(
																	"null")
															&& !down_10
																	.getString(
																			"message")
																	.equalsIgnoreCase(
																			"")) {
														String message = down_10
																.getString("message");

														PreferenceUtils
																.setDownZero(
																		mContext,
																		true);
														PreferenceUtils
																.setDownOne(
																		mContext,
																		true);
														PreferenceUtils
																.setDownTwo(
																		mContext,
																		true);
														PreferenceUtils
																.setDownThree(
																		mContext,
																		true);
														PreferenceUtils
																.setDownFour(
																		mContext,
																		true);
														PreferenceUtils
																.setDownFive(
																		mContext,
																		true);
														PreferenceUtils
																.setDownSix(
																		mContext,
																		true);
														PreferenceUtils
																.setDownSeven(
																		mContext,
																		true);
														PreferenceUtils
																.setDownEigtht(
																		mContext,
																		true);
														PreferenceUtils
																.setDownNine(
																		mContext,
																		true);
														PreferenceUtils
																.setDownTen(
																		mContext,
																		true);

														Intent downTen = new Intent(
																mContext,
																NotificationAutoReminderSendToServerService.class);
														downTen.putExtra(
																"EventText",
																message);
														downTen.putExtra(
																"type", "0");
														mContext.startService(downTen);
													}
												}
											}
										} else {
											PreferenceUtils.setDownTen(
													mContext, false);
										}
									}
								}

								// UpWeight Below
								if (mObj.has("Up1")) {
									// Up rules compare weight gained (current minus start) with a
									// server threshold in val, and Up1 also requires the gain to
									// be under 20. Example: start 200, current 208 and val 5 give
									// a gain of 8, which is at least 5 and under 20, so Up1 fires
									// once.
									JSONObject up_1 = mObj.getJSONObject("Up1");
									if (!up_1.getString("status")
											.equalsIgnoreCase("null")) {
										if (up_1.getString("status")
												.equalsIgnoreCase("1")) {
											if (!PreferenceUtils
													.getUpOne(mContext)) {
												if (!up_1.getString("val")
														.equalsIgnoreCase(
																"null")
														&& !up_1.getString(
																"val")
																.equalsIgnoreCase(
																		"")) {
													String configValue_strValue = up_1
															.getString("val");
													// When weight was lost the gain is negative, so any
													// val of 0 or more blocks the rule.
													float mtemp = currWeight
															- StartWeight;
													float configValue = Float
															.parseFloat(configValue_strValue);
													if (mtemp >= configValue) {
														if ((mtemp < 20)) {

															if (!up_1
																	.getString(
																			"message")
																	.equalsIgnoreCase(
																			"null")
																	&& !up_1.getString(
																			"message")
																			.equalsIgnoreCase(
																					"")) {
																String message = up_1
																		.getString("message");
																PreferenceUtils
																		.setUpOne(
																				mContext,
																				true);

																Intent upOne = new Intent(
																		mContext,
																		NotificationAutoReminderSendToServerService.class);
																upOne.putExtra(
																		"EventText",
																		message);
																upOne.putExtra(
																		"type",
																		"0");
																mContext.startService(upOne);
															}
														}
													}
												}
											}
										} else {
											PreferenceUtils
													.setUpOne(mContext, false);
										}
									}
								}
								if (mObj.has("Up2")) {
									JSONObject up_2 = mObj.getJSONObject("Up2");
									if (!up_2.getString("status")
											.equalsIgnoreCase("null")) {
										if (up_2.getString("status")
												.equalsIgnoreCase("1")) {
											if (!PreferenceUtils
													.getUpTwo(mContext)) {
												if (!up_2.getString("val")
														.equalsIgnoreCase(
																"null")
														&& !up_2.getString(
																"val")
																.equalsIgnoreCase(
																		"")) {
													String configValue_strValue = up_2
															.getString("val");
													float mtemp = currWeight
															- StartWeight;
													float configValue = Float
															.parseFloat(configValue_strValue);
													// Up2 has no upper cap, so any gain at or above its
													// val qualifies, and firing it also sets the Up1
													// flag.
													if (mtemp >= configValue) {

														if (!up_2.getString(
																"message")
																.equalsIgnoreCase(
																		"null")
																&& !up_2.getString(
																		"message")
																		.equalsIgnoreCase(
																				"")) {
															String message = up_2
																	.getString("message");
															PreferenceUtils
																	.setUpOne(
																			mContext,
																			true);
															PreferenceUtils
																	.setUpTwo(
																			mContext,
																			true);

															Intent upTwo = new Intent(
																	mContext,
																	NotificationAutoReminderSendToServerService.class);
															upTwo.putExtra(
																	"EventText",
																	message);
															upTwo.putExtra(
																	"type", "0");
															mContext.startService(upTwo);
														}

													}
												}
											}
										} else {
											PreferenceUtils
													.setUpTwo(mContext, false);
										}
									}
								}
							}
						}
					}
					// NC rules are food-logging reminders sent with type 2. not_log2 is read
					// before not_log1, and log2 before log1, because the second rule of each pair
					// reads the threshold and flag the first one sets.
					if (mInfoObj.has("NC")) {
						JSONObject NC_Obj = mInfoObj.getJSONObject("NC");
						if (NC_Obj.has("not_log2")) {
							JSONObject not_log2 = NC_Obj
									.getJSONObject("not_log2");
							if (!not_log2.getString("status").equalsIgnoreCase(
									"null")) {
								if (not_log2.getString("status")
										.equalsIgnoreCase("1")) {

									if (!not_log2.getString("val")
											.equalsIgnoreCase("null")
											&& !not_log2.getString("val")
													.equalsIgnoreCase("")) {
										// Stored in the field even when the flag below is already
										// set, so not_log1 can use it as its upper bound.
										NotLogedInTenDaysValue = Integer
												.parseInt(not_log2
														.getString("val"));
										if (!PreferenceUtils
												.getTenNoLog(mContext)) {
											if (!not_log2
													.getString("message")
													.equalsIgnoreCase("null")
													&& !not_log2
															.getString(
																	"message")
															.equalsIgnoreCase(
																	"")) {
												String message = not_log2
														.getString("message");
												// With food logged, the gap is the number of whole
												// days from the newest logged date to yesterday.
												// Example: the newest log on day D with yesterday at
												// D+10 gives 10, so a val of 10 fires.
												if (dateUserFoodLogged.length > 0) {
													int NotLog = getTimeDiff(
															dateUserFoodLogged[0],
															mYesterdayDateForFoodCheck);
													if (NotLog >= NotLogedInTenDaysValue) {
														PreferenceUtils
																.setTenNoLog(
																		mContext,
																		true);
														startServiceAutomaticNotificationReminder(
																mContext,
																message);
													}
												} else {
													// With no food ever logged, the gap runs from seven
													// days after the app-created date to today; an empty
													// saved date skips the rule.
													String mDandTsaved = PreferenceUtils
															.getAppCtreatedDateSaved(mContext);
													if (!TextUtils
															.isEmpty(mDandTsaved)) {
														String dateAfter7days = getDateAfterSevenDaysFromAppCreated(mDandTsaved);
														int NotLog = getTimeDiff(
																dateAfter7days,
																mMyCurrentDateForFoodCompare);
														if (NotLog >= NotLogedInTenDaysValue) {
															PreferenceUtils
																	.setTenNoLog(
																			mContext,
																			true);
															startServiceAutomaticNotificationReminder(
																	mContext,
																	message);
														}
													}
												}
											}
										}
									}
								} else {
									// A status that is present but not 1 clears the not_log2 flag
									// so it can fire again later.
									PreferenceUtils.setTenNoLog(mContext,
											false);
								}
							}
						}
						if (NC_Obj.has("not_log1")) {
							JSONObject not_log1 = NC_Obj
									.getJSONObject("not_log1");
							if (!not_log1.getString("status").equalsIgnoreCase(
									"null")) {
								// not_log1 is skipped while the not_log2 flag is set, so the
								// longer-gap reminder takes precedence.
								if (not_log1.getString("status")
										.equalsIgnoreCase("1")
										&& !PreferenceUtils
												.getTenNoLog(AutomaticNotificationService.this)) {
									if (!PreferenceUtils
											.getThreeNoLog(mContext)) {
										if (!not_log1.getString("val")
												.equalsIgnoreCase("null")
												&& !not_log1
														.getString("val")
														.equalsIgnoreCase(
																"")) {
											int NotLogedInThreeDaysValue = Integer
													.parseInt(not_log1
															.getString("val"));
											if (!not_log1
													.getString("message")
													.equalsIgnoreCase("null")
													&& !not_log1
															.getString(
																	"message")
															.equalsIgnoreCase(
																	"")) {
												String message = not_log1
														.getString("message");

												if (dateUserFoodLogged.length > 0) {
													int NotLog = getTimeDiff(
															dateUserFoodLogged[0],
															mYesterdayDateForFoodCheck);
													// NotLogedInTenDaysValue of 0 means this instance
													// has no not_log2 threshold, so the gap has no upper
													// bound. Otherwise the gap must be at least the
													// not_log1 val and below not_log2's. Example: vals 3
													// and 10 with a gap of 5 fire; a gap of 12 does not.
													if (NotLogedInTenDaysValue == 0) {
														if (NotLog >= NotLogedInThreeDaysValue) {
															PreferenceUtils
																	.setThreeNoLog(
																			mContext,
																			true);
															startServiceAutomaticNotificationReminder(
																	mContext,
																	message);
														}
													} else {
														if (NotLog >= NotLogedInThreeDaysValue
																&& (NotLog < NotLogedInTenDaysValue)) {
															PreferenceUtils
																	.setThreeNoLog(
																			mContext,
																			true);
															startServiceAutomaticNotificationReminder(
																	mContext,
																	message);
														}
													}

												} else {
													String mDandTsaved = PreferenceUtils
															.getAppCtreatedDateSaved(mContext);
													if (!TextUtils
															.isEmpty(mDandTsaved)) {
														String dateAfter7days = getDateAfterSevenDaysFromAppCreated(mDandTsaved);
														int NotLog = getTimeDiff(
																dateAfter7days,
																mMyCurrentDateForFoodCompare);
														// Same threshold rules as the logged branch, applied
														// to the gap measured from the app-created date plus
														// seven days.
														if (NotLogedInTenDaysValue == 0) {
															if (NotLog >= NotLogedInThreeDaysValue) {
																PreferenceUtils
																		.setThreeNoLog(
																				mContext,
																				true);
																startServiceAutomaticNotificationReminder(
																		mContext,
																		message);
															}
														} else {
															if (NotLog >= NotLogedInThreeDaysValue
																	&& (NotLog < NotLogedInTenDaysValue)) {
																PreferenceUtils
																		.setThreeNoLog(
																				mContext,
																				true);
																startServiceAutomaticNotificationReminder(
																		mContext,
																		message);
															}
														}

													}
												}
											}
										}
									}
								} else {
									// This else runs when the status is not 1 and also when the
									// not_log2 flag is set, so either case clears the not_log1
									// flag.
									PreferenceUtils
											.setThreeNoLog(mContext, false);
								}
							}
						}
						if (NC_Obj.has("log2")) {
							JSONObject log2 = NC_Obj.getJSONObject("log2");
							if (!log2.getString("status").equalsIgnoreCase(
									"null")) {
								if (log2.getString("status").equalsIgnoreCase(
										"1")) {
									if (!log2.getString("val")
											.equalsIgnoreCase("null")
											&& !log2.getString("val")
													.equalsIgnoreCase("")) {
										// log2 counts consecutive logged days ending today.
										TenLogedValue = Integer.parseInt(log2
												.getString("val"));
										if (!PreferenceUtils
												.getLogTen(mContext)) {
											if (!log2.getString("message")
													.equalsIgnoreCase("null")
													&& !log2.getString(
															"message")
															.equalsIgnoreCase(
																	"")) {
												String message = log2
														.getString("message");
												// A streak cannot exceed the number of stored dates,
												// so fewer dates than val skips the rule without
												// counting. Example: val 10 with dates for today and
												// each of the nine days before it gives a streak of
												// 10 and fires.
												if (dateUserFoodLogged.length >= TenLogedValue) {

													int FLC = FoodLoggedContinuously(
															dateUserFoodLogged,
															mMyCurrentDateForFoodCompare);
													if (FLC >= TenLogedValue) {
														PreferenceUtils
																.setLogTen(
																		mContext,
																		true);
														startServiceAutomaticNotificationReminder(
																mContext,
																message);
													}
												}
											}
										}
									}
								} else {
									// Clears LogTen when the status is present but not 1;
									// getFoodInfoFromDb also clears it once the streak breaks.
									PreferenceUtils.setLogTen(mContext, false);
								}
							}
						}
						if (NC_Obj.has("log1")) {
							JSONObject log1 = NC_Obj.getJSONObject("log1");
							if (!log1.getString("status").equalsIgnoreCase(
									"null")) {
								// log1 is skipped while the log2 flag is set, and like not_log1,
								// its else branch then clears the log1 flag.
								if (log1.getString("status").equalsIgnoreCase(
										"1")
										&& !PreferenceUtils
												.getLogTen(mContext)) {
									if (!PreferenceUtils
											.getLogFive(mContext)) {
										if (!log1.getString("val")
												.equalsIgnoreCase("null")
												&& !log1.getString("val")
														.equalsIgnoreCase(
																"")) {
											int log1val = Integer
													.parseInt(log1
															.getString("val"));
											if (!log1.getString("message")
													.equalsIgnoreCase(
															"null")
													&& !log1.getString(
															"message")
															.equalsIgnoreCase(
																	"")) {
												String message = log1
														.getString("message");
												if (dateUserFoodLogged.length >= log1val) {

													int FLC = FoodLoggedContinuously(
															dateUserFoodLogged,
															mMyCurrentDateForFoodCompare);
													// TenLogedValue of 0 leaves the streak unbounded;
													// otherwise log1 fires only for streaks at least its
													// val and shorter than log2's. Example: vals 5 and
													// 10 with a streak of 7 fire; a streak of 10 is left
													// to log2.
													if (TenLogedValue == 0) {
														if (FLC >= log1val) {
															PreferenceUtils
																	.setLogFive(
																			mContext,
																			true);
															startServiceAutomaticNotificationReminder(
																	mContext,
																	message);
														}
													} else {
														if (FLC >= log1val
																&& (FLC < TenLogedValue)) {
															PreferenceUtils
																	.setLogFive(
																			mContext,
																			true);
															startServiceAutomaticNotificationReminder(
																	mContext,
																	message);
														}
													}

												}
											}
										}
									}
								} else {
									PreferenceUtils.setLogFive(mContext,
											false);
								}
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return AutoNotiList;
	}

	/**
	 * Formats today shifted by the given number of days as yyyy-MM-dd in the default time zone; 0
	 * gives today and -1 yesterday. Adding to DAY_OF_MONTH rolls over into adjacent months and
	 * years.
	 */
	private String getAllDateString(int day) {
		String dateStr = "";
		DateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_MONTH, day);
		dateStr = outputFormat.format(cal.getTime());
		return dateStr;
	}

	/**
	 * Parses a yyyy-MM-dd date and returns the date seven days later in the same format, or an
	 * empty string when parsing fails. DateFormat.parse(String) reads from the start and ignores
	 * trailing text, so a value with a time suffix still parses.
	 */
	private String getDateAfterSevenDaysFromAppCreated(String createdDate) {
		DateFormat formatter;
		String sevenDaysLaterDate = "";
		formatter = new SimpleDateFormat("yyyy-MM-dd");

		Calendar c = Calendar.getInstance();
		try {
			c.setTime(formatter.parse(createdDate));
			System.out.println("Created Date :"
					+ formatter.format(c.getTime()));
			c.add(Calendar.DAY_OF_MONTH, 7);
			sevenDaysLaterDate = formatter.format(c.getTime());
			System.out.println("After 7 Days Date :"
					+ formatter.format(c.getTime()));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return sevenDaysLaterDate;
	}

	/**
	 * Returns whole days from pstartDate to pEndDate, both yyyy-MM-dd. The millisecond difference
	 * is formatted as hours:minutes:seconds, and the hours field is read back and divided by 24,
	 * truncating toward zero. Example: an end three days after the start is 72 hours, giving 3; an
	 * end 48 hours before the start gives -2.
	 */
	private int getTimeDiff(String pstartDate, String pEndDate) {
		DateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd");
		int hours = 0;
		Date startDate = null;
		Date endDate = null;
		try {
			// The end is parsed first. If it fails, the start is never parsed and both stay 0,
			// giving 0; if only the start fails, its time stays 0 and the result is the end date's
			// day count from the epoch.
			endDate = formatDate.parse(pEndDate);
			startDate = formatDate.parse(pstartDate);

		} catch (ParseException e) {
			e.printStackTrace();
		}
		long startTimeMillis = 0, endTimeMillis = 0;
		if (startDate != null) {
			startTimeMillis = startDate.getTime();
		}
		if (endDate != null) {
			endTimeMillis = endDate.getTime();
		}
		long diff = endTimeMillis - startTimeMillis;

		System.out.println("" + endTimeMillis);
		System.out.println("" + startTimeMillis);
		System.out.println("" + diff);
		// %02d pads but does not truncate, so more than 99 hours prints in full and parses back
		// correctly, as does a leading minus sign.
		String s = String.format(
				"%02d:%02d:%02d",
				TimeUnit.MILLISECONDS.toHours(diff),
				TimeUnit.MILLISECONDS.toMinutes(diff)
						- TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS
								.toHours(diff)), TimeUnit.MILLISECONDS
						.toSeconds(diff)
						- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
								.toMinutes(diff)));
		String arr[];
		if (!s.equalsIgnoreCase("")) {
			arr = s.split(":");
			hours = Integer.parseInt(arr[0]);

		}
		return hours / 24;
	}

	/**
	 * Counts a streak of logged days ending at endDate in a newest-first array. Element 0 must
	 * equal endDate, and each later element must be exactly one day before the previous one; the
	 * first break stops counting. Example: entries T, T-1, T-2, T-4 with endDate T give 3, and an
	 * empty array gives 0.
	 */
	private int FoodLoggedContinuously(String[] Food, String endDate) {
		FoodLoggedcount = 0;
		for (int i = 0; i < Food.length; i++) {

			if (i == 0) {
				int NotLog = getTimeDiff(Food[i], endDate);

				if (NotLog == 0) {
					FoodLoggedcount++;
				} else {
					break;
				}

			} else if (i > 0) {

				int NotLog = getTimeDiff(Food[i], Food[i - 1]);
				if (NotLog == 1) {
					FoodLoggedcount++;
				} else {
					break;
				}
			}
		}

		return FoodLoggedcount;
	}

	/**
	 * Parses calendar events into EventList. For each event with a stage list, it schedules an
	 * alarm one day before the start and records it in the database. A response message of failed
	 * skips all events. An exception in any field ends the loop early, but the service still calls
	 * stopSelf on both paths. A null or empty response returns null without stopping.
	 */
	private ArrayList<LocalEventBean> getLocalNotificationParse(
			Context mContext, String strJSON) {
		ArrayList<LocalEventBean> EventList = null;
		if (strJSON != null && !strJSON.equalsIgnoreCase("")) {
			try {
				JSONObject JObj = new JSONObject(strJSON);
				EventList = new ArrayList<LocalEventBean>();
				JSONObject childObj = JObj.getJSONObject("response");
				if (!childObj.getString("message").equalsIgnoreCase("failed")) {
					JSONObject info_obj = childObj.getJSONObject("info");
					JSONArray calArray = info_obj.getJSONArray("calendar");
					LocalEventBean mbean = null;
					for (int i = 0; i < calArray.length(); i++) {
						JSONObject cal_obj = calArray.getJSONObject(i);
						mbean = new LocalEventBean();

						mbean.setId(cal_obj.getString("id"));
						mbean.setDescription(cal_obj.getString("description"));
						mbean.setTitle(cal_obj.getString("title"));
						mbean.setType(cal_obj.getString("type"));
						mbean.setEventDate(cal_obj.getString("event_date"));
						mbean.setStartTime(cal_obj.getString("start_time"));
						mbean.setWhere(cal_obj.getString("where"));
						mbean.setDate(cal_obj.getString("date"));
						mbean.setDay(cal_obj.getString("day"));
						mbean.setTime(cal_obj.getString("time"));
						mbean.setStage(cal_obj.getString("stage"));
						EventList.add(mbean);
						title = mbean.getTitle();
						// The request code defaults to 11 when the id is empty or not an integer,
						// so all such events share one PendingIntent slot.
						int eventAlarmId = 11;
						String mStage = mbean.getStage();
						try {
							String eventAlarmtitle = mbean.getId();
							if (!TextUtils.isEmpty(eventAlarmtitle)) {
								eventAlarmId = Integer.parseInt(eventAlarmtitle);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (!TextUtils.isEmpty(mStage)
								&& !mStage.equalsIgnoreCase("null")) {
							String StringStage[] = mbean.getStage()
									.split(",");
							// event_date is split on dashes into year, month and day. start_time
							// is read as two-digit hour, colon, two-digit minute, space and a
							// two-letter marker, so 09:30 PM gives 9, 30 and PM. A shorter string
							// makes substring throw and ends the loop.
							String caldate[] = mbean.getEventDate()
									.split("-");
							int year = Integer.parseInt(caldate[0]);
							int month = Integer.parseInt(caldate[1]);
							int date = Integer.parseInt(caldate[2]);

							String caltime = mbean.getStartTime();
							int hour = Integer.parseInt(caltime
									.substring(0, 2));
							int min = Integer.parseInt(caltime.substring(3, 5));
							String ampm = caltime.substring(6, 8);

							// When AppUtility.getDeviceLocalTime contains a dot, a two-letter
							// marker such as PM is rewritten as P.M. before parsing.
							if (AppUtility.getDeviceLocalTime()
									.contains(".")) {
								if (!ampm.contains(".")) {
									String am = "" + ampm.charAt(0)
											+ "." + ampm.charAt(1) + ".";
									ampm = am;
								}
							}
							SimpleDateFormat dateTimeFormat2 = new SimpleDateFormat(
									"yyyy-MM-dd hh:mm:ss aa");
							// Parts are joined without zero padding, for example 3-7 9:5:00 PM
							// after the year. SimpleDateFormat is lenient by default and accepts
							// single-digit values for the MM, dd, hh and mm fields.
							String mydate = year + "-" + month + "-" + date
									+ " " + hour + ":" + min + ":" + "00"
									+ " " + ampm;
							DateFormat dateFormat = new SimpleDateFormat(
									"yyyy-MM-dd hh:mm:ss aa");
							try {
								MYdateForAlarm = dateFormat.parse(mydate);
								// Subtracting 24 from the hour field moves the alarm back one day,
								// since Date normalizes a negative hour into the previous day.
								MYdateForAlarm.setHours(MYdateForAlarm
										.getHours() - 24);
							} catch (Exception ex) {
								ex.printStackTrace();
							}
							// The current time, truncated to the second by formatting and
							// reparsing with the same pattern, is used for the comparison with the
							// alarm time.
							Date MYdateForEvnt = dateFormat
									.parse(dateTimeFormat2
											.format(Calendar.getInstance()
													.getTime()));
							String selectedProgress = PreferenceUtils
									.getSeekBarValue(mContext);
							if (TextUtils.isEmpty(selectedProgress)
									|| selectedProgress
											.equalsIgnoreCase("null")) {
								// An unset progress value defaults to 25.
								selectedProgress = "25";
							}
							// haveDays lets an event whose stages include 75 also match when the
							// selected progress is 75, 100 or 125. Example: stages 25,75 with
							// selection 100 schedule the event; stages 50 with selection 25 do
							// not.
							boolean mFifteenLoop = Arrays.asList(
									StringStage).contains("75");
							boolean haveDays = false;
							if (mFifteenLoop
									&& (selectedProgress
											.equalsIgnoreCase("100")
											|| selectedProgress
													.equalsIgnoreCase("125") || selectedProgress
													.equalsIgnoreCase("75"))) {
								haveDays = true;
							}
							// Only alarms at or after the current second are recorded and set. The
							// database row is written first so cancelAllEventsSetBeforeSettingNew
							// can find it on the next run.
							if (MYdateForEvnt.compareTo(MYdateForAlarm) <= 0
									&& (Arrays
											.asList(StringStage)
											.contains(
													selectedProgress)
											|| haveDays)) {

								mDataHandler.insertLocalEventData(""
										+ MYdateForAlarm.getTime(), ""
										+ eventAlarmId, title);
								setAlarm(mContext, MYdateForAlarm,
										eventAlarmId);
							}
						}
					}
				}
				stopSelf();
			} catch (Exception e) {
				e.printStackTrace();
				stopSelf();
			}
		}
		return EventList;
	}

	/**
	 * Schedules a wake-up broadcast to LocalEventNotification at myDate, carrying the current
	 * title field. Any alarm already set for the same request code is cancelled first, so each id
	 * holds at most one pending alarm.
	 */
	private void setAlarm(Context mContext, Date myDate, int ID) {
		int eventAlarmId = ID;
		Intent intent = new Intent(mContext, LocalEventNotification.class);
		intent.putExtra("title", title);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext,
				eventAlarmId, intent, PendingIntent.FLAG_IMMUTABLE);
		AlarmManager alarmManager = (AlarmManager) mContext
				.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(pendingIntent);
		alarmManager.set(AlarmManager.RTC_WAKEUP, myDate.getTime(),
				pendingIntent);
	}

	/**
	 * Starts NotificationAutoReminderSendToServerService with the message and type 2, the marker
	 * every food-logging rule uses.
	 */
	private void startServiceAutomaticNotificationReminder(Context mContext,
			String message) {
		Intent notiThreeDays = new Intent(mContext,
				NotificationAutoReminderSendToServerService.class);
		notiThreeDays.putExtra("EventText", message);
		notiThreeDays.putExtra("type", "2");
		mContext.startService(notiThreeDays);
	}

	/**
	 * Loads the state both response handlers read: the database handler, the today and yesterday
	 * strings and the newest-first food-log dates. If the newest log is older than yesterday, the
	 * log1 and log2 flags are cleared so streak milestones can fire again. Example: a log on D
	 * with yesterday at D+2 gives 2 and clears them; a log yesterday or today keeps them.
	 */
	private void getFoodInfoFromDb(Context mContext) {
		mDataHandler = DatabaseHandler.getDataBaseHandler(mContext);
		mMyCurrentDateForFoodCompare = getAllDateString(0);
		dateUserFoodLogged = mDataHandler.getLastDateUserEnteredFood();
		mYesterdayDateForFoodCheck = getAllDateString(-1);
		if (dateUserFoodLogged.length > 0) {
			int Notlog = getTimeDiff(dateUserFoodLogged[0],
					mYesterdayDateForFoodCheck);
			if (Notlog > 0) {
				PreferenceUtils.setLogFive(mContext, false);
				PreferenceUtils.setLogTen(mContext, false);
			}
		}
	}

}
