package com.syrerio.view.activity;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import androidx.fragment.app.Fragment;
import com.syrerio.view.adapter.SecondLevelAdapter;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.enums.Devices;
import com.syrerio.view.fragments.ExerciseMainFragment;
import com.syrerio.view.interfaces.IResponse;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.AllExerciseBean;
import com.syrerio.view.modals.NT_GoalBean;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.modals.Strength_LogBean;
import com.syrerio.view.modals.VitaminScheduleData;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.ApiUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.vitaminmodal.ProductModalData;
import com.syrerio.view.vitaminmodal.VitaminReminderData;
import com.syrerio.view.webservice.VitaminRemindersApi;
import com.syrerio.view.webservice.WebRequest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LandingScreen extends BaseActivity implements
		View.OnClickListener, ExpandableListView.OnGroupClickListener,
		ExpandableListView.OnChildClickListener,
		SecondLevelAdapter.onNestedItemClickListener {


	private DatabaseHandler mDataHandler;
	private Context context;
	public String userID;
	private String currentDateStr = "";
	private final IResponse<ArrayList<VitaminScheduleData>, String> vitaminListener;


	/**
	 * Only the exercise fragment gets the reload callback; any other visible fragment is left
	 * alone.
	 */
	private void notifyExerciseDataLoaded() {
		Fragment activeFragment = getCurrentFragment();
		if (activeFragment instanceof ExerciseMainFragment) {
			((ExerciseMainFragment) activeFragment).onExerciseDataLoaded();
		}
	}
	/**
	 * Routes one server exercise row into the local tables. Index 0 is the exercise id, 1 and 2
	 * feed the frequency update, 5 is the "My_Ex" marker, 6 is a type code and 8 is the source.
	 */
	private void setExerciseLogInDB(String[] excercise_data) {

		double count = 0;

		// Null or empty ids, and the literal text "null", are dropped without writing anything.
		if (excercise_data[0] != null
				&& !TextUtils.isEmpty(excercise_data[0])) {
			if (!excercise_data[0].equalsIgnoreCase("null")) {
				// Ids starting with "n" get count 20000, which fails the 19000 check below, so
				// they never take the direct-API branch.
				if (excercise_data[0].substring(0, 1).equals("n")) {
					count = Double.parseDouble("20000");
				} else {
					try {
						// An id that does not parse leaves count at 0 and so takes the direct-API
						// branch.
						count = Double.parseDouble(excercise_data[0].trim());
					} catch (Exception e) {
						e.printStackTrace();
						count = 0;
					}
				}
				if (excercise_data[0].length() > 0 && count < 19000) {
					// This is direct api Excercise here only All exrcise data
					// update
					mDataHandler.addExerciseLogNewServer(excercise_data);

					String exFrequency = "1";
					String[] exerciseArray = new String[3];
					exerciseArray[0] = excercise_data[1];
					exerciseArray[1] = excercise_data[2];

					try {
						AllExerciseBean obj = mDataHandler
								.getFrequencyExcercise(excercise_data[0]);
						String frequency = obj.getKEY_FREQUENCY();

						if (null == frequency)
							frequency = "";

						// Any non-empty stored frequency gives "2"; the stored number itself is
						// not read on this path.
						if (!frequency.equalsIgnoreCase(AppConstant.EMPTY_STRING)) {
							exFrequency = ""
									+ (Integer.parseInt("1") + 1) + "";
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					exerciseArray[2] = exFrequency;

					String exerciseID = excercise_data[0];

					mDataHandler.updateAllExerciseTableList(exerciseArray,
							exerciseID);

				} else if (!TextUtils.isEmpty(excercise_data[8]) && excercise_data[8].equalsIgnoreCase("google_fit")){
					// Here only google Fit Excercise
					mDataHandler.addExerciseLogNewServer(excercise_data);
				} else {

					// This is for the *Freqent My Exercise*** this is for the
					// local exercise + caliorie burn API data which is
					// handled throug an database running above
					if (!excercise_data[0].substring(0, 1).equals("n")) {
						excercise_data[5] = "My_Ex";
					} else {
						excercise_data[5] = "";
					}
					mDataHandler.addExerciseLogNewServer(excercise_data);

					// Rows whose type code is "2" are logged but never counted in or added to the
					// exercise lists.
					if (!excercise_data[6]
							.equalsIgnoreCase("2")) {
						AllExerciseBean obj = mDataHandler
								.getFrequencyExcercise(excercise_data[0]);
						// A known exercise has its frequency raised by one; an unknown one is
						// inserted into the user's own exercise list instead.
						if (obj != null) {

							String frequency = obj.getKEY_FREQUENCY();
							String ExerciseArray[] = new String[3];
							ExerciseArray[0] = excercise_data[1];
							ExerciseArray[1] = excercise_data[2];

							if (null == frequency)
								frequency = "";

							String exFrequency = "1";

							try {
								// Worked example: stored "3" becomes "4"; an unparsable value
								// leaves "1".
								if (!frequency
										.equalsIgnoreCase(AppConstant.EMPTY_STRING)) {
									exFrequency = ""
											+ (Integer
											.parseInt(frequency) + 1) + "";

								}
							} catch (Exception e) {
								e.printStackTrace();
							}

							ExerciseArray[2] = exFrequency;
							String exerciseID = excercise_data[0];
							mDataHandler.updateAllExerciseTableList(
									ExerciseArray, exerciseID);

						} else {
							mDataHandler.insertMyExerciseTableList(excercise_data);
						}

					}

				}
			}
		}

	}

	/**
	 * Compares local and server strength-log counts. The side with more rows wins: local rows are
	 * uploaded, or server rows replace the local table. Equal counts do nothing.
	 */
	private void getStrengthLogDataTransfer() {

		// The count is taken before the request and captured, so the comparison uses the value
		// from the time of the call.
		final int local_Strength_Count = mDataHandler.getStrengthLogTotalCount();

		RequestObject requestObj = new RequestObject();
		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams.put("user_id", PreferenceUtils.getUserID(LandingScreen.this));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		requestObj.setJsonParams(jsonParams);
		requestObj.set_context(LandingScreen.this);
		requestObj.set_progressVisibility(false);
		requestObj.set_url(AppConstant.SERVER_STRENGTH_COUNT_URL);

		requestObj.setOnWebServiceListener(new OnWebServiceListener() {

			@Override
			public void onWebServiceSuccess(String response) {

				try {
					JSONObject responseObj = new JSONObject(response);
					JSONObject objResult = responseObj.getJSONObject("response");
					int server_Strength_Count = objResult.getInt("count");

					if (local_Strength_Count > server_Strength_Count) {

						ArrayList<Strength_LogBean> strengthLogBeansObj = mDataHandler.getAllStrengthLog();
						JSONArray jsonarray_Strength = new JSONArray();
						if (strengthLogBeansObj != null
								&& strengthLogBeansObj.size() > 0) {
							for (int i = 0; i < strengthLogBeansObj.size(); i++) {
								JSONObject jsonObject = new JSONObject();

								try {
									jsonObject.put("id",strengthLogBeansObj.get(i).getKEY_ID());
									jsonObject.put("No_Of_Sets",strengthLogBeansObj.get(i).getKEY_NUM_OF_SETS());
									jsonObject.put("Repetition",strengthLogBeansObj.get(i).getKEY_REPETITION());
									jsonObject.put("Weight_Per_Repetition",strengthLogBeansObj.get(i).getKEY_WEIGHT_PER_REP());
									jsonObject.put("log_Time",strengthLogBeansObj.get(i).getKEY_LOG_TIME());
									jsonObject.put("Description",strengthLogBeansObj.get(i).getKEY_DESCRIPTION());
									// If one entry fails, nothing is put at its index, and a later
									// put pads that slot with null.
									jsonarray_Strength.put(i, jsonObject);

								} catch (JSONException e) {
									e.printStackTrace();
								}

							}

							// ********Save Strength to Server Code Here*************
							RequestObject strengthObject = new RequestObject();

							JSONObject paramstrength = new JSONObject();

							try {
								paramstrength.put("user_id",PreferenceUtils.getUserID(LandingScreen.this));
							} catch (JSONException e) {
								e.printStackTrace();
							}

							strengthObject.setJsonParams(paramstrength);
							strengthObject.set_context(LandingScreen.this);
							strengthObject.set_progressVisibility(false);
							strengthObject.set_url(AppConstant.SAVE_STRENGTH_TO_SERVER_URL);
							strengthObject.setJsonArrayParams(jsonarray_Strength);
							strengthObject.setOnWebServiceListener(new OnWebServiceListener() {

										@Override
										public void onWebServiceSuccess(String response) {

										}

										@Override
										public void onWebServiceFailure(String response) {

										}
									});
							// The upload result is not read; both callbacks are empty.
							new WebRequest(strengthObject).sendRequestForDataTransferToServer();
						}

					} else if (server_Strength_Count > local_Strength_Count) {

						RequestObject req_Strength_get = new RequestObject();

						JSONObject paramStrength = new JSONObject();

						try {
							paramStrength.put("user_id",
									PreferenceUtils.getUserID(LandingScreen.this));
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
						req_Strength_get.setJsonParams(paramStrength);
						req_Strength_get.set_context(LandingScreen.this);
						req_Strength_get.set_progressVisibility(false);
						req_Strength_get.set_url(AppConstant.GET_STRENGTH_FROM_SERVER_URL);
						req_Strength_get.setOnWebServiceListener(new OnWebServiceListener() {

									@Override
									public void onWebServiceSuccess(String response) {
										// The local table is cleared before the response is
										// parsed, so a parse failure or an empty list leaves it
										// empty.
										mDataHandler.deleteStrengthLogTable();
										try {
											JSONObject obj = new JSONObject(response);
											JSONObject resultObj = obj.getJSONObject("response");
											JSONArray strength_arr_obj = resultObj.getJSONArray("strengths_datas");
											if (strength_arr_obj.length() > 0) {
												// The thread pool executor lets the insert run
												// beside other AsyncTasks instead of queueing behind
												// them.
												new StrengthSaveInLocalDBNew().executeOnExecutor(
														AsyncTask.THREAD_POOL_EXECUTOR,
														strength_arr_obj);
											}


										} catch (JSONException e) {
											e.printStackTrace();
										}

									}

									@Override
									public void onWebServiceFailure(String response) {

									}
								});

						new WebRequest(req_Strength_get).sendRequestForDataTransferToServer();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onWebServiceFailure(String response) {
			}
		});

		new WebRequest(requestObj).sendRequestForDataTransferToServer();

	}

	// Stores the strength logs received from the server in the local database
	private class StrengthSaveInLocalDBNew extends
			AsyncTask<JSONArray, Void, Void> {

		@Override
		protected Void doInBackground(JSONArray... params) {

			JSONArray strength_arr_obj = params[0];

			for (int i = 0; i < strength_arr_obj.length(); i++) {

				try {
					JSONObject object = strength_arr_obj.getJSONObject(i);
					// Index 6 stays null here and is filled with "My_Str" only for user-defined
					// strengths.
					String[] strength_data = new String[7];
					strength_data[0] = object.getString("id");
					strength_data[1] = object.getString("Description");
					strength_data[2] = object.getString("No_Of_Sets");
					strength_data[3] = object.getString("Repetition");
					strength_data[4] = object.getString("Weight_Per_Repetition");
					strength_data[5] = object.getString("log_Time");


					setStrengthLogInDB(strength_data);

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			return null;
		}

	}
	// Ids below 97 belong to the predefined strength list; anything else is a user's own strength
	private void setStrengthLogInDB(String[] strength_data) {

		if (strength_data[0].length() > 0 && Long.valueOf(strength_data[0]) < 97) {
			setExistingStrengthInDB(strength_data);
		} else {


			String id = mDataHandler.getStrengthIdByDescription(strength_data[1]);
			if (id.length() > 0 && Long.valueOf(id) < 97) {
				strength_data[0] = id;
				setExistingStrengthInDB(strength_data);
			} else {
				// The marker must be set before both inserts, which store the same array.
				strength_data[6] = "My_Str";
				mDataHandler.addStrengthLog(strength_data);
				mDataHandler.insertMyStrengthList(strength_data);
			}
		}
	}

	/**
	 * Array layout: 0 id, 1 description, 2 sets, 3 repetitions, 4 weight, 5 log time. The list row
	 * takes sets, repetitions, weight and a frequency.
	 */
	private void setExistingStrengthInDB(String[] strengthLogArray) {


			mDataHandler.addStrengthLog(strengthLogArray);
			String[] strengthArray = new String[4];
			strengthArray[0] = strengthLogArray[2];
			strengthArray[1] = strengthLogArray[3];
			strengthArray[2] = strengthLogArray[4];

			String frequency = mDataHandler.getMyStrengthFrequency(strengthLogArray[0]).getKEY_ID();

			String exFrequency = "1";

			// As with exercises, a non-empty stored value always gives frequency "2".
			if (frequency != null && !frequency.equalsIgnoreCase(AppConstant.EMPTY_STRING)) {
				exFrequency = ""+ (Integer.parseInt("1") + 1) + "";
			}
			strengthArray[3] = exFrequency;

			String id = strengthLogArray[0];
			mDataHandler.updateAllStrengthTableList(strengthArray,id);

	}

	/**
	 * The first six goals are updated in place. Sugar, net carbs, steps, calorie burn, sodium and
	 * calcium are inserted with fixed ids 7 to 12 when no row exists yet.
	 */
	private void getGoalDataTransfer() {

		JSONObject headerParams = new JSONObject();
		try {
			headerParams.put("user_id", PreferenceUtils.getUserID(context));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		RequestObject usergoalObj = new RequestObject();
		usergoalObj.set_context(LandingScreen.this);
		usergoalObj.set_progressVisibility(false);
		usergoalObj.set_url(AppConstant.GET_USER_GOAL);
		usergoalObj.setJsonParams(headerParams);
		usergoalObj
				.setOnWebServiceListener(new OnWebServiceListener() {

					@Override
					public void onWebServiceSuccess(String response) {

						try {
							// Every field is read with getString, so a missing key throws and
							// skips the remaining goals and the flag below.
							JSONObject object = new JSONObject(response);
							JSONObject goal = object
									.getJSONObject("Goal");

							mDataHandler.setValues("Calories",
									goal.getString("Calories"));

							mDataHandler.setValues("Protein",
									goal.getString("Protein"));

							mDataHandler.setValues("Carbs",
									goal.getString("Carbs"));

							mDataHandler.setValues("Fat",
									goal.getString("Fat"));

							mDataHandler.setValues("Water",
									goal.getString("Water"));

							mDataHandler.setValues("Fiber",
									goal.getString("Fiber"));

							if (mDataHandler.getValues("sugar")
									.equalsIgnoreCase("")) {
								mDataHandler.addGoal(new NT_GoalBean("7",
										"sugar", goal.getString("sugar")));
							} else {
								mDataHandler.setValues("sugar",
										goal.getString("sugar"));
							}

							if (mDataHandler.getValues("net_carbs")
									.equalsIgnoreCase("")) {
								mDataHandler.addGoal(new NT_GoalBean("8",
										"net_carbs", goal.getString("net_carbs")));
							} else {
								mDataHandler.setValues("net_carbs",
										goal.getString("net_carbs"));
							}

							if (mDataHandler.getValues("steps_goal")
									.equalsIgnoreCase("")) {
								mDataHandler.addGoal(new NT_GoalBean("9",
										"steps_goal", goal.getString("steps_goal")));
							} else {
								mDataHandler.setValues("steps_goal",
										goal.getString("steps_goal"));
							}

							if (mDataHandler.getValues("calorie_burn_goal")
									.equalsIgnoreCase("")) {
								mDataHandler.addGoal(new NT_GoalBean("10",
										"calorie_burn_goal", goal.getString("calorie_burn_goal")));
							} else {
								mDataHandler.setValues("calorie_burn_goal",
										goal.getString("calorie_burn_goal"));
							}


							if (mDataHandler.getValues("sodium")
									.equalsIgnoreCase("")) {
								mDataHandler.addGoal(new NT_GoalBean("11",
										"sodium", goal.getString("sodium")));
							} else {
								mDataHandler.setValues("sodium",
										goal.getString("sodium"));
							}

							if (mDataHandler.getValues("calcium")
									.equalsIgnoreCase("")) {
								mDataHandler.addGoal(new NT_GoalBean("12",
										"calcium", goal.getString("calcium")));
							} else {
								mDataHandler.setValues("calcium",
										goal.getString("calcium"));
							}

							// The transfer flag is set only after every goal has been written.
							PreferenceUtils.setNutritionDataTransferCall(
									LandingScreen.this, true);

						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onWebServiceFailure(String response) {

					}
				});

		new WebRequest(usergoalObj).sendRequestForDataTransferToServer();

	}

	/**
	 * Both callbacks are empty, so the response of this request is not read.
	 */
	private void syncFitBitData() {

		String link = ApiUtils.getDeviceLink(Devices.FITBIT)
				+ "48&user_id="
				+ userID;

		RequestObject requestObject = new RequestObject();
		requestObject.set_context(context);
		requestObject.set_progressVisibility(false);
		requestObject.set_url(link);

		requestObject.setOnWebServiceListener(new OnWebServiceListener() {

			@Override
			public void onWebServiceSuccess(String response) {

			}

			@Override
			public void onWebServiceFailure(String response) {

			}
		});

		new WebRequest(requestObject).sendRequestForDataTransferToServer();
	}

	private void syncFitbitAriaScale() {

		String link = ApiUtils.getDeviceLink(Devices.FITBIT_SCALES)
				+ "48&user_id="
				+ userID;

		RequestObject requestObject = new RequestObject();
		requestObject.set_context(context);
		requestObject.set_progressVisibility(false);
		requestObject.set_url(link);

		requestObject.setOnWebServiceListener(new OnWebServiceListener() {

			@Override
			public void onWebServiceSuccess(String response) {

			}

			@Override
			public void onWebServiceFailure(String response) {

			}
		});

		new WebRequest(requestObject).sendRequestForDataTransferToServer();
	}

	/**
	 * Refetches the other reminders when the counts differ, when no timestamp is stored yet, or
	 * when compareDates reports a change.
	 */
	private void getOtherRemindersData(String response) {

		final int Local_Count = mDataHandler.getOtherReminderTotalCount();

			/*{"response":{"count":...,"last_updated":"yyyy-MM-dd HH:mm:ss"}}*/

		try {

			JSONObject mainObj = new JSONObject(response);
			JSONObject objResult = mainObj.getJSONObject("response");
			int Server_Count = objResult.getInt("count");

			String localDate = null;
			String lastUpdatedResponseUTC = objResult.getString("last_updated");

			// The server may send the text "null"; localDate then stays null and is stored as such
			// below.
			if (!lastUpdatedResponseUTC.equals("null")) {
				localDate = AppUtility.convertFromLocalToUtc(lastUpdatedResponseUTC);
			}

			String lastUpdatedDateStoredLocal = PreferenceUtils.getCurrentDateAndTimeForOtherReminder(context);

			if (Server_Count != Local_Count || lastUpdatedDateStoredLocal.equals("") || AppUtility
					.compareDates("yyyy-MM-dd HH:mm:ss", localDate, lastUpdatedDateStoredLocal)) {


				// The timestamp is stored before the request is sent, so a failed request still
				// updates it.
				PreferenceUtils.setCurrentDateAndTimeForOtherReminder(context,localDate);

				RequestObject reqObj = new RequestObject();
				try {
					// The count response object is reused as the request body, so its fields are
					// sent along with user_id.
					mainObj.put("user_id", PreferenceUtils.getUserID(LandingScreen.this));
				} catch (JSONException e1) {
					e1.printStackTrace();
				}

				reqObj.set_context(LandingScreen.this);
				reqObj.set_progressVisibility(false);
				reqObj.set_url(AppConstant.GET_Other_Reminders_FROM_SERVER_URL);
				reqObj.setJsonParams(mainObj);

				reqObj.setOnWebServiceListener(new OnWebServiceListener() {

					@Override
					public void onWebServiceSuccess(String response) {
						// Alarms are cancelled before the table is cleared, because their ids are
						// read from that table.
						cancelOtherAlarmWhileUpdating();

						mDataHandler.deleteAllTableOfOtherReminders();
						try {
							JSONObject wrapJsonObj = new JSONObject(response);
							JSONObject objResult = wrapJsonObj.getJSONObject("response");
							JSONArray arrayVitamin = objResult.getJSONArray("vitamins_datas");
							if (arrayVitamin.length() > 0) {
								new otherRemindersSaveInLocalDBNew().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, arrayVitamin);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onWebServiceFailure(String response) {
					}
				});

				new WebRequest(reqObj).sendRequestForDataTransferToServer();

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void deleteVitaminTableIfExist() {
		mDataHandler.deleteOldVitaminTableIfExist();
	}

	private void getVitaminSchedules() {
		VitaminRemindersApi.getVitaminSchedule(context,vitaminListener);
	}

	/**
	 * Alarm ids are read from the database, so this must run before the vitamin rows are deleted.
	 */
	private void cancelVitaminAlarmWhileUpdating(){
		ArrayList<Integer> alarms = mDataHandler.getAllAlarmsID();
		AppUtility.cancelAllAlarms(context,alarms);
	}

	private void cancelOtherAlarmWhileUpdating(){
		ArrayList<Integer> alarms = mDataHandler.getAllOtherAlarmsID();
		AppUtility.cancelAllAlarms(context,alarms);
	}

	/**
	 * Returns the short weekday name, such as "Mon" in an English locale. If currentDateStr does
	 * not parse, today's weekday is used.
	 */
	private String getDayForUserSelectedDate(){
		Date date = new Date();
		@SuppressLint("SimpleDateFormat") SimpleDateFormat spf=new SimpleDateFormat("yyyy-MM-dd");
		try {
			date = spf.parse(currentDateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		spf = new SimpleDateFormat("EEE");
		String newDateString = spf.format(date);
		return  newDateString;
	}


	/**
	 * Moves old product rows into the new table, one row per product id in each reminder's comma
	 * list. For example, "3,7" gives two rows carrying that reminder's id. The method runs only
	 * while the old table has rows.
	 */
	private void insertProductDataInNewTable(){
		int count = mDataHandler.getOldProductTotalCount();
		if (count>0){
			ArrayList<VitaminReminderData> vitData = mDataHandler.getVitaminReminderData();
			for (int i=0;i<vitData.size();i++){
				if (vitData.get(i).getProduct_id() != null && vitData.get(i).getProduct_id().trim().length()>0){
					String[] productID = vitData.get(i).getProduct_id().trim().split(",");
					ArrayList<ProductModalData> productModalData = new ArrayList<>();
					if (productID.length>0){
						for (String aProductID : productID) {
							ProductModalData modalData = mDataHandler.getSelectedProductData(aProductID);
							String productName = modalData.getProductName();
							String productType = modalData.getProduct_type();
							String productLink = modalData.getProductLink();
							String changedProductId = vitData.get(i).getReminderId();
							productModalData.add(new ProductModalData(changedProductId,productName, aProductID, "", productType, productLink));
						}
						mDataHandler.insertOldProductData(productModalData);
					}
				}
			}
			// The old table is dropped only after every reminder has been copied, which also keeps
			// a second call from migrating again.
			mDataHandler.deleteOldProductTable();
		}
	}

}
