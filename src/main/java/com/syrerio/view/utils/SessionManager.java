/*
 * Manages the signed-in session: it sends login and logout requests to the server, copies the
 * login response into preferences, and tears down local state on logout. Login builds a JSON body
 * and hands it to WebRequest, and the listener's success callback parses the reply and writes each
 * field it finds through PreferenceUtils. A successful logout, or logoutForceFully, runs a fixed
 * chain: cancel event alarms, then vitamin and other reminders, then timers, then wipe database
 * tables, preferences and the cache directory, and finally open LoginActivity on a cleared task.
 * The shared alarmManager field must be set before that chain starts, because each step cancels
 * through it.
 */
package com.syrerio.view.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.syrerio.view.activity.auth.LoginActivity;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.fragments.MainMenuFragment;
import com.syrerio.view.interfaces.IResponseSessionManager;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.receivers.AlarmReceiver;
import com.syrerio.view.receivers.LocalEventNotification;
import com.syrerio.view.receivers.TimerAlarmReceiver;
import com.syrerio.view.webservice.WebRequest;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single shared instance holding the first Context it was given, the database handler built from
 * it, and program fields filled in by the last successful login.
 */
public class SessionManager {
    /** Context for Session Manager class */
    private final Context context;

    private final DatabaseHandler mDataHandler;
    /**
     * Filled from the login response's program_code, program_email and program_name; left
     * unchanged when the response lacks them or they are empty.
     */
    public String mProgramCode = "";
    public String mProgramEmail = "";
    public String mUserLanguage = "";
    public String mProgramName = "";
    private static SessionManager sessionManager;
    /**
     * Holds the trimmed responseCode from the most recent login reply; it is also passed to the
     * caller's onSuccess.
     */
    private String response_code;
    /**
     * Set only inside the logout paths, just before the cancel chain runs; the cancel helpers
     * would have no manager to use if it were left unset.
     */
    private AlarmManager alarmManager;

    private SessionManager(Context context) {
        this.context = context;
        mDataHandler = DatabaseHandler.getDataBaseHandler(context);
    }

    /**
     * Creates the instance lazily on first call; later calls return it unchanged and ignore their
     * context argument.
     */
    public static SessionManager getInstance(Context context) {
        if (sessionManager == null) {
            sessionManager = new SessionManager(context);
        }
        return sessionManager;
    }


    /**
     * Login Request to Server via Email and Password
     *
     * @param email
     * @param password
     */
    public void sendLoginRequestToServer(String email, String password,
                                         final IResponseSessionManager<String, String> iResponse) {
        // A JSONException while building the body is only printed, so the request still goes out
        // with whatever fields were added before the failure.
        JSONObject mainParam = new JSONObject();
        try {
            // The same clinic_id value is sent by sendLogoutRequestToServer.
            mainParam.put("clinic_id", "48");
            mainParam.put("device_id",
                    PreferenceUtils.getGcmToken(context));
            mainParam.put("device_name", "android");
            mainParam.put("user_id",
                    PreferenceUtils.getUserID(context));
            mainParam.put("email", email);
            mainParam.put("pass", password);
        } catch (JSONException e) {

            e.printStackTrace();
        }
        RequestObject reqObj = new RequestObject();
        reqObj.set_context(context);
        reqObj.set_progressVisibility(true);
        reqObj.set_url(AppConstant.LOGIN_URL);
        reqObj.setJsonParams(mainParam);
        // Both outcomes end in exactly one call to iResponse: onSuccess after parsing, or
        // onFailure on a transport error or any exception thrown while parsing.
        reqObj.setOnWebServiceListener(new OnWebServiceListener() {

            @Override
            public void onWebServiceSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    JSONObject jObjResponse = jsonObject.getJSONObject("response");
                    // A missing "response" object or "responseCode" throws here, and the outer
                    // catch reports it through onFailure.
                    response_code = jObjResponse.getString("responseCode").trim();

                    // Profile data is stored only when the code equals "1"; for any other code
                    // nothing is written, but onSuccess is still called with the server message
                    // and code, so callers must check the code themselves.
                    if (response_code.equalsIgnoreCase("1")) {
                        // android_referral arrives as a JSON string, not an object, so it is
                        // parsed a second time before the nested AndroidReferral.referral_data is
                        // read and stored.
                        if (jObjResponse.has("android_referral")) {
                            if (!jObjResponse
                                    .getString("android_referral")
                                    .equalsIgnoreCase("")) {
                                JSONObject jObjData = new JSONObject(
                                        jObjResponse.getString("android_referral"));
                                jObjData = jObjData.getJSONObject("AndroidReferral");
                                String mData = jObjData
                                        .getString("referral_data");

                                PreferenceUtils.setUserDataInPreferences(context, mData);
                            }
                        }

                        // These fields are read with getString without a has() check, so a missing
                        // key throws; preferences already written above stay written and the
                        // caller gets onFailure.
                        PreferenceUtils.setUserEmail(context,
                                jObjResponse.getString("email"));

                        PreferenceUtils.setUserAge(context,
                                jObjResponse.getString("age"));

                        PreferenceUtils.setUserSex(context,
                                jObjResponse.getString("sex"));
                        PreferenceUtils.setSeekBarValue(context,
                                jObjResponse.getString("journey_Stage"));

                        PreferenceUtils.setUserID(context,
                                jObjResponse.getString("user_id"));

                        PreferenceUtils.setUserTypeSurgery(context,
                                jObjResponse.getString("surgery_Type"));

                        PreferenceUtils.setSurgeryDateFormatToServer(context,
                                jObjResponse.getString("surgery_Date"));

                        PreferenceUtils.setUserSurgeryDate(context,
                                jObjResponse.getString("surgery_Date"));

                        // getString turns a JSON null into the text "null", so both that text and
                        // an empty string are rejected to keep any stored token in place.
                        if (jObjResponse.has("token")) {
                            String strToken = jObjResponse.getString("token");
                            if (!TextUtils.isEmpty(strToken) && !strToken.equalsIgnoreCase("null"))
                                PreferenceUtils.setAuthToken(context, strToken);
                        }

                        // Read before the height block on purpose: the centimetre conversion below
                        // runs only when this value is "2".
                        String measurementSystem = null;
                        if (jObjResponse.has("matrix_system")) {

                            measurementSystem = jObjResponse.getString("matrix_system");
                            if (!TextUtils.isEmpty(measurementSystem) && !measurementSystem.equalsIgnoreCase("null"))
                                PreferenceUtils.setMeasurementChoosed(context, measurementSystem);
                        }
                        if (jObjResponse.has("first_name")) {
                            if (!TextUtils
                                    .isEmpty(jObjResponse.getString("first_name"))) {
                                PreferenceUtils.setUserName(context,
                                        jObjResponse.getString("first_name"));
                            }
                        }


                        // current_weight is stored as both current and starting weight, so the
                        // start_weight block that follows must come after it to override the
                        // starting weight when the server sends one.
                        if (jObjResponse.has("current_weight")) {
                            String mCurrentWeight = jObjResponse.getString("current_weight");
                            if (!TextUtils.isEmpty(mCurrentWeight)) {
                                PreferenceUtils.setUserCurrentWeight(context,
                                        mCurrentWeight);
                                PreferenceUtils.setUserStartingWeight(context,
                                        mCurrentWeight);
                            }
                        }


                        if (jObjResponse.has("start_weight")) {
                            if (!TextUtils
                                    .isEmpty(jObjResponse.getString("start_weight"))) {
                                PreferenceUtils.setUserStartingWeight(context,
                                        jObjResponse.getString("start_weight"));

                            }
                        }


                        if (jObjResponse.has("target_weight")) {
                            if (!TextUtils
                                    .isEmpty(jObjResponse.getString("target_weight"))) {
                                PreferenceUtils.setUserTargetWeight(context,
                                        jObjResponse.getString("target_weight"));
                            }
                        }


                        if (jObjResponse.has("program_id")) {
                            if (!TextUtils
                                    .isEmpty(jObjResponse.getString("program_id"))) {
                                PreferenceUtils.setProgram_id_for_Menus(context,
                                        jObjResponse.getString("program_id"));
                            }
                        }


                        // A non-empty program code also sets the joined flag; an empty or absent
                        // one leaves both the flag and the stored code as they were.
                        if (jObjResponse.has("program_code")) {
                            if (!TextUtils
                                    .isEmpty(jObjResponse.getString("program_code"))) {
                                mProgramCode = jObjResponse
                                        .getString("program_code");
                                PreferenceUtils.setJoinedFlag(context, true);
                                PreferenceUtils.setProgramCode(context,
                                        jObjResponse.getString("program_code"));
                            }
                        }


                        if (jObjResponse.has("last_name")) {
                            if (!TextUtils
                                    .isEmpty(jObjResponse.getString("last_name"))) {
                                PreferenceUtils.setUserLastName(context,
                                        jObjResponse.getString("last_name"));
                            }
                        }


                        if (jObjResponse.has("phone_no")) {
                            if (!TextUtils
                                    .isEmpty(jObjResponse.getString("phone_no"))) {
                                PreferenceUtils.setUserPhonel(context,
                                        jObjResponse.getString("phone_no"));
                            }
                        }


                        // The raw height string is always stored as given; the centimetre value is
                        // derived only in the imperial case.
                        if (jObjResponse.has("height")) {
                            String mUserHeight = jObjResponse.getString("height");
                            if (!TextUtils
                                    .isEmpty(mUserHeight) && !mUserHeight.equalsIgnoreCase("null")) {
                                PreferenceUtils.setUserHeight(context, mUserHeight);

                                // Imperial heights come as "feet.inches"; also store the value in centimetres
                                if (!TextUtils.isEmpty(measurementSystem) && measurementSystem.equalsIgnoreCase("2")) {

                                    float inches = 0, cm = 0;

                                    // A comma is treated as the feet/inches separator, so "5,10"
                                    // becomes "5.10" before splitting.
                                    if (mUserHeight.contains(",")) {
                                        mUserHeight = mUserHeight.replaceAll(",", ".");
                                        mUserHeight = mUserHeight.replaceAll("\\s+", ".");
                                    }


                                    // "5.10" splits into feet 5 and inches 10: 5*12+10 = 70
                                    // inches, 70*2.54 = 177.8, stored as "178". A non-numeric part
                                    // throws NumberFormatException, which ends in onFailure.
                                    if (mUserHeight.contains(".")) {

                                        String arrString[] = mUserHeight.split("\\.");
                                        int feet = Integer.parseInt(arrString[0]);
                                        int inc = Integer.parseInt(arrString[1]);
                                        inches = (feet * 12) + inc;
                                        cm = (float) (inches * 2.54);

                                    } else {
                                        // Without a separator the whole value is feet: "6" gives
                                        // 72 inches, 72*2.54 = 182.88, stored as "183".
                                        int inc = Integer.parseInt(mUserHeight);
                                        inches = (inc * 12);
                                        cm = (float) (inches * 2.54);

                                    }
                                    // Math.round on a float returns an int, so the stored
                                    // centimetre string has no decimals.
                                    PreferenceUtils.setUserHeightCM(context, "" + Math.round(cm));
                                }


                            }
                        }

                        if (jObjResponse.has("program_name")) {
                            if (!TextUtils
                                    .isEmpty(jObjResponse.getString("program_name"))) {
                                mProgramName = jObjResponse.getString("program_name");
                                PreferenceUtils.setProgramName(context,
                                        jObjResponse.getString("program_name"));
                            }
                        }

                        // program_email is kept only in the public field and is not written to
                        // preferences.
                        if (jObjResponse.has("program_email")) {
                            if (!TextUtils.isEmpty(jObjResponse.getString("program_email")))
                                mProgramEmail = jObjResponse.getString("program_email");
                        }

                        if (jObjResponse.has("app_lang")) {
                            if (!TextUtils.isEmpty(jObjResponse.getString("app_lang")))
                                PreferenceUtils.setLocale(context, jObjResponse.getString("app_lang"));
                        }

                    }
                    // "msg" is required even for non-success codes; without it the exception path
                    // reports onFailure instead.
                    iResponse.onSuccess(jObjResponse.getString("msg").trim(),
                            response_code);
                } catch (Exception e) {
                    // Parsing errors, not only network errors, arrive here, so the caller gets the
                    // exception's message rather than a server message.
                    iResponse.onFailure(e.getLocalizedMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void onWebServiceFailure(String errmsg) {
                iResponse.onFailure(errmsg);
            }
        });
        WebRequest webRequest = new WebRequest(reqObj);
        webRequest.sendRequestToServer();
    }

    public void sendLogoutRequestToServer(final IResponseSessionManager<String, String> iResponse) {
        // Sends the stored user id and referral data; as with login, a JSON error only prints and
        // the request is sent anyway.
        JSONObject mainParam = new JSONObject();
        try {
            mainParam.put("clinic_id", "48");
            mainParam.put("user_id", PreferenceUtils.getUserID(context));
            mainParam.put("android_referral", PreferenceUtils.getUserPreferenceData(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestObject reqObj = new RequestObject();
        reqObj.set_context(context);
        reqObj.set_progressVisibility(true);
        reqObj.set_url(AppConstant.send_logout_req);
        reqObj.setJsonParams(mainParam);
        reqObj.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String response) {
                // Must be assigned before cancelEventNotificationFromApp, since every cancel step
                // in the chain calls alarmManager.cancel.
                alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                // The chain runs whatever the response body contains; it ends by clearing data and
                // starting LoginActivity, so the preference resets that follow run after that call
                // returns.
                cancelEventNotificationFromApp();
                ApplicationController.getInstance().requestFirebaseToken();
                PreferenceUtils.setAuthToken(context, AppConstant.EMPTY_STRING);
                PreferenceUtils.setAds_time(context,
                        AppConstant.EMPTY_STRING);
                PreferenceUtils.setDiscountAd(context, AppConstant.EMPTY_STRING,
                        AppConstant.EMPTY_STRING, AppConstant.EMPTY_STRING, false, 0);
                PreferenceUtils.setFoodLogStreakTime(context, AppConstant.EMPTY_STRING);
                PreferenceUtils.setFoodLogStreak(context, 0);
                // Empty message and code: callers get no server text on logout success.
                iResponse.onSuccess("", "");
            }

            @Override
            public void onWebServiceFailure(String errmsg) {
                iResponse.onFailure(errmsg);
            }
        });
        WebRequest webRequest = new WebRequest(reqObj);
        webRequest.sendRequestToServer();
    }

    /**
     * Cancel event notification from Alarm manager
     */
    private void cancelEventNotificationFromApp() {
        // A fresh handler is fetched here, but the later steps use the field set in the
        // constructor.
        DatabaseHandler mDataHandler = DatabaseHandler.getDataBaseHandler(context);
        // The event table is deleted only when it holds at least one row; the reminder chain below
        // runs either way.
        if (mDataHandler.getLocalEventCount() > 0) {
            ArrayList<String> arrEventID = mDataHandler.getAllEventsID();
            for (int i = 0; i < arrEventID.size(); i++) {
                // Each event's database id was used as the request code, and AlarmManager.cancel
                // matches on that code plus an equal Intent (same component, no action), so the id
                // must be numeric.
                int eventDBId = Integer.parseInt(arrEventID.get(i));
                try {
                    Intent myIntent = new Intent(context, LocalEventNotification.class);
                    PendingIntent pendingIntent;
                    // From Android 12 a PendingIntent must declare FLAG_IMMUTABLE or FLAG_MUTABLE,
                    // so the flag is chosen by SDK level; the flag does not affect which alarm is
                    // matched.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        pendingIntent = PendingIntent.getBroadcast(context, eventDBId, myIntent, PendingIntent.FLAG_IMMUTABLE);
                    } else {
                        pendingIntent = PendingIntent.getBroadcast(context, eventDBId, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    }

                    alarmManager.cancel(pendingIntent);

                } catch (SecurityException e) {
                    e.printStackTrace();
                }

            }
            // Rows are removed only after all their alarms are cancelled, because the ids are read
            // from this table.
            mDataHandler.deleteLocalEventTable();
        }
        // Continues the logout chain even when there were no events.
        cancelVitaminAlarmWhileLogout();
    }

    /**
     * Cancel Vitamin alarm from Alarm manager
     */
    private void cancelVitaminAlarmWhileLogout() {
        // Uses the reminder ids as request codes; extras are not part of Intent matching, so only
        // the receiver class, the action and the id decide which alarm is cancelled.
        ArrayList<Integer> arrReminderID = mDataHandler.getAllAlarmsID();
        for (int i = 0; i < arrReminderID.size(); i++) {
            Intent intent = new Intent(context, AlarmReceiver.class);
            // The action must be identical to the one used when scheduling, or cancel finds no
            // matching PendingIntent.
            intent.setAction("com.bari.alarm.ACTION");
            intent.putExtra("reminderType", "");
            PendingIntent pendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getBroadcast(context, arrReminderID.get(i),
                        intent, PendingIntent.FLAG_IMMUTABLE);

            } else {
                pendingIntent = PendingIntent.getBroadcast(context, arrReminderID.get(i),
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
            }

            alarmManager.cancel(pendingIntent);

        }
        mDataHandler.deleteAllTableOfVitamin();

        // Reminders stored in the other reminder table are cancelled the same way, with their own
        // id list.
        ArrayList<Integer> arrFoodReminderID = mDataHandler.getAllOtherAlarmsID();
        for (int i = 0; i < arrFoodReminderID.size(); i++) {
            Intent intent = new Intent(context, AlarmReceiver.class);
            intent.setAction("com.bari.alarm.ACTION");
            intent.putExtra("reminderType", "");
            PendingIntent pendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getBroadcast(context, arrFoodReminderID.get(i),
                        intent, PendingIntent.FLAG_IMMUTABLE);

            } else {
                pendingIntent = PendingIntent.getBroadcast(context, arrFoodReminderID.get(i),
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
            }
            alarmManager.cancel(pendingIntent);
        }
        // Deleted after cancelling, for the same reason as the vitamin table: the ids come from
        // it.
        mDataHandler.deleteAllTableOfOtherReminders();
        // Next and last step of the logout chain.
        cancelTimerAlrams();
    }

    /**
     * Cancel Exercise and Food log timer
     */
    private void cancelTimerAlrams() {
        // The timer alarm uses a single request code kept in preferences, so it must be read
        // before deleteCache clears preferences further down.
        int alarm_ID = PreferenceUtils.getRequestCode(context);
        try {
            Intent intent = new Intent(context,
                    TimerAlarmReceiver.class);
            PendingIntent pendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getBroadcast(context, alarm_ID, intent,
                        PendingIntent.FLAG_IMMUTABLE);

            } else {
                pendingIntent = PendingIntent.getBroadcast(context, alarm_ID, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
            }

            // Only a SecurityException is caught, so a failing cancel still lets the table wipe
            // below run.
            alarmManager.cancel(pendingIntent);

        } catch (SecurityException e) {
            e.printStackTrace();
        }
        // Wipes every listed local table so nothing from the previous user remains for the next
        // login.
        mDataHandler.deleteOldProductTable();
        mDataHandler.deletefavRecipeTable();
        mDataHandler.deleteFavFoodTable();
        mDataHandler.deleteAllMyFoodTable();
        mDataHandler.deleteUserInfo();
        mDataHandler.deleteMainFoodTableData();
        mDataHandler.deleteFoodReminderTable();
        mDataHandler.deleteRecipe_Ingredients_Table();
        mDataHandler.deleteJournalTable();
        mDataHandler.deleteWeightMilestonesTable();
        mDataHandler.deleteWeightSettingTable();
        mDataHandler.deleteCNewWaterTable();
        mDataHandler.deleteWeightsTable();
        mDataHandler.deleteCreateMealTable();
        mDataHandler.deleteExerciseLogTable();
        mDataHandler.deleteStrengthLogTable();
        mDataHandler.deleteStepCaloriesTable();
        mDataHandler.deleteMeasurementTable();
        mDataHandler.deleteNotificationTable();
        mDataHandler.deleteMyGroupTable();
        mDataHandler.deleteInvitationTable();
        mDataHandler.deleteGroupMSGTable();
        mDataHandler.deleteNutDetailTableData();
        mDataHandler.deleteAllMyExerciseData();
        mDataHandler.deleteAllMyExerciseDataNut();
        mDataHandler.deleteAllMyStrengthData();
        mDataHandler.resetAllStrengthTableList();
        mDataHandler.resetAllExerciseRecord();
        mDataHandler.deleteSearchFoodDataTable();
        mDataHandler.deleteCancelAlarmTable();
        mDataHandler.deleteCustomizeTable();
        mDataHandler.deleteCustomizeNutTable();
        mDataHandler.deleteVitaminScheduleTable();
        mDataHandler.deleteAllVitaminReminderData();
        mDataHandler.deleteAdTableData();
        mDataHandler.deleteAllCustomMealData();
        MainMenuFragment.SHOULD_CALL_API = true;
        deleteCache(context);
        // Starts the login screen from a possibly non-Activity context, which is why
        // FLAG_ACTIVITY_NEW_TASK is needed.
        Intent mIntent = new Intent(context, LoginActivity.class);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // CLEAR_TASK together with NEW_TASK removes the existing task, so Back cannot return to
        // screens of the logged-out user.
        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Bundle mBundle = new Bundle();
        // Marks the launch as coming from logout for LoginActivity.
        mBundle.putBoolean("from_logout", true);
        mIntent.putExtras(mBundle);
        context.startActivity(mIntent);
    }

    /**
     * Delete cache of application containing user credentials and data
     *
     * @param context
     */
    private void deleteCache(Context context) {
        try {
            // Clears the PreferenceUtils store and the BARI_CACHE_PREFERENCE file; any exception
            // here is printed and stops the remaining steps.
            SharedPreferences sp = PreferenceUtils.getInstance(context);
            sp.edit().clear().apply();
            SharedPreferences settings = context.getSharedPreferences(
                    "BARI_CACHE_PREFERENCE", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.clear();
            editor.apply();

            // Deletes the app cache directory depth-first; a failure stops at the first
            // undeletable entry but the steps below still run.
            deleteDir(context.getCacheDir());
            resetGoalData();
            // Written after the clears so these two values survive the wipe.
            PreferenceUtils.setLicenseStatus(context, "1");
            PreferenceUtils.setOnBoardingDone(context, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Resest goal values
     */
    private void resetGoalData() {
        // Each goal key is reset to "0" through the same setValues call.
        mDataHandler.setValues("Calories", "0");
        mDataHandler.setValues("Protein", "0");
        mDataHandler.setValues("Carbs", "0");
        mDataHandler.setValues("Fat", "0");
        mDataHandler.setValues("Water", "0");
        mDataHandler.setValues("Fiber", "0");
        mDataHandler.setValues("sugar", "0");
        mDataHandler.setValues("net_carbs", "0");
        mDataHandler.setValues("sodium", "0");
        mDataHandler.setValues("steps_goal", "0");
        mDataHandler.setValues("calorie_burn_goal", "0");
        mDataHandler.setValues("calcium", "0");
    }

    /*
     * Recursively delete a file or directory
     */
    private boolean deleteDir(File dir) {
        // Children are removed first because File.delete fails on a non-empty directory; recursion
        // returns false as soon as any child fails.
        if (dir != null && dir.isDirectory()) {

            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            // Reached only when every child was deleted, so the now-empty directory can be
            // removed.
            return dir.delete();


        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            // A null or nonexistent path returns false.
            return false;
        }
    }


    /*
     *  Logs the user out locally without calling the server.
     * */

    public void logoutForceFully() {
        // Drops pending requests tagged "VolleyPatterns" first, so their callbacks do not act on a
        // session being torn down.
        ApplicationController.getInstance().cancelPendingRequests("VolleyPatterns");
        // Local logout does no server call, so alarmManager is set here directly before running
        // the same cancel and wipe chain as a successful logout.
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        cancelEventNotificationFromApp();
        ApplicationController.getInstance().requestFirebaseToken();
        // Runs after the chain has cleared preferences and started LoginActivity, leaving the
        // stored token empty.
        PreferenceUtils.setAuthToken(context, "");
    }
}
