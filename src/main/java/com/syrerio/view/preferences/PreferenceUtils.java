/*
 * Keeps the app's per-user settings, flags, counters and cached strings in one private
 * SharedPreferences file and exposes them through static getter and setter pairs, each bound to
 * one key constant. Every accessor first calls getInstance, which opens the file once and attaches
 * a change listener. After any write, while a user id is stored, that listener may queue one
 * background sync through WorkManager, throttled by a stored day stamp. getUserPreferenceData
 * packs a fixed set of these values into a JSON string, and setUserDataInPreferences reads such a
 * string back key by key. Small private helpers supply today's date string, a whole-day difference
 * and a running-service check for the listener.
 */
package com.syrerio.view.preferences;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.syrerio.view.modals.DiscountAd;
import com.syrerio.view.services.MyJobWorker;
import com.syrerio.view.services.PreferenceService;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.ApplicationController;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static and the class holds no instance state. Each getter passes its own default
 * to SharedPreferences, so a key that was never written reads as that default and not as null. The
 * only exceptions are getSurgenConnectArray and getQuoteDataMainView, whose defaults are null.
 */
public class PreferenceUtils {
	
    /**
     * Saved data is found by the string value of each constant, not by the constant's name.
     * Changing a value makes anything saved under the old string unreachable, and the matching
     * getter falls back to its default. Two constants that share a value would read and write the
     * same entry.
     */
    private static final String ScanFoodTutorialsOneTime = "ScanFoodTutorialsOneTime";
    private static final String USER_TYPE_OF_SURGERY="TYPE_OF_SURGERY";
    private static final String SEEKBAR_VALUE="SeekBar_Value";
    /**
     * Stays null until the first getInstance call and is then reused for the life of the process.
     * It is public, so code that reads it directly before any getInstance call gets null.
     */
    public static SharedPreferences sp;
    /**
     * Name of the preference file opened by getInstance. A different name opens a separate, empty
     * file, and every getter then returns its default.
     */
    public static String BARI_SHARED_PREFERENCE = "BARI_SHARED_PREFERENCE";
    private static final String Preference_Set_Date = "Preference_Set_Date";
    private static final String Device_Info_Set_Date = "Device_Info_Set_Date";
    private static final String Recent_Food_display = "Recent_Food_display";
    private static final String RecentSortAs = "Recent_Sort_As";
    private static final String Frequent_Food_display = "Frequent_Food_display";
    private static final String MyFoodSortAs = "MyFoodSortAs";
    private static final String MealSortAs = "MealSortAs";
    private static final String RecipeSortAs = "RecipeSortAs";
    private static final String ProgramName="ProgramName";

    private static final String USER_AGE="USER_AGE";
    private static final String USER_DOB="USER_DOB";
    /**
     * The only key constant here that is public, so other classes can refer to the same stored
     * entry by it.
     */
    public static final String SURGEN_CONNECT_ALL_ARRAY="surgen_connect_all_array";
    private static final String USER_Sex="USER_Sex";
    private static final String MEASUREMENT_CHOOSED="MEASUREMENT_CHOOSED";

    private static final String JoinedFlag="JoinedFlag";
    private static final String Program_id_for_Menus="Program_id_for_Menus";
    private static final String ProgramCode="ProgramCode";
    private static final String WeightLossType="WeightLossType";

    private static final String FavSortAs = "Fav_Sort_As";
    private static final String FrequentSortAs = "Frequent_Sort_As";

    private static final String FIRST_SMART_FOOD_LOGGED = "first_smart_food_logged";

    private static final String state = "state";
    private static final String DAILY_LOG_SCREEN_VIEW = "daily_log_screen_view";
    private static final String DAILY_LOG_WHEEL_SELECTED = "DAILY_LOG_WHEEL_SELECTED";
    private static final String ads_status = "ads_status";
    private static final String forgot_Create_flAG= "forgot_Create_flAG";
    private static final String WeightSettingsData= "WeightSettingsData";
    private static final String CUSTOMIZE_DATA= "CUSTOMIZE_DATA";
    private static final String MY_GROUP_DATA= "MY_GROUP_DATA";
    /**
     * The stored key includes the trailing dot. Reads and writes through setAds_time and
     * getAds_time match only that exact string.
     */
    private static final String ads_time_new = "ads_time_new.";
    private static final String ConfrmPAs_flag= "ConfrmPAs_flag";
    private static final String New_password_status= "New_password_status";
    private static final String Passcode_onFlag= "Passcode_onFlag";
    private static final String Weight_COUNT = "Weight_count";
    private static final String PASSCODE = "PASSCODE";
    private static final String LICENSE_STATUS="LicenseStatus";
    private static final String GCM_TOKEN="gcm_registration_token";
    private static final String SIGN_UP="Sign_Up";
    private static final String SIGN_UP_After_Weight="SIGN_UP_After_Weight";
    private static final String USER_NAME="User_Name";
    private static final String USER_LASTNAME="USER_LASTNAME";
    private static final String USER_EMAIL="User_Email";
    private static final String CurrentUserUpdatedPassword="CurrentUserUpdatedPassword";
    private static final String USER_PHONE="User_Phone";
    private static final String USER_ID="User_ID";
    private static final String USER_CURRENT_WEIGHT="User_Current_Weight";
    private static final String USER_STARTING_WEIGHT="User_Starting_Weight";
    private static final String USER_TARGET_WEIGHT="User_Target_Weight";
    private static final String USER_HEIGHT="User_Height";
    private static final String USER_HEIGHT_CM="User_Height_CM";
    private static final String USER_SURGERY_DATE="SURGERY_DATE";
    private static final String Social_Dontshow="Social_Dontshow";
    private static final String Garmin_status="Garmin_status";
    private static final String Jawbone_status="Jawbone_status";
    private static final String fitBit_Status="fitBit_Status";
    private static final String Misfit_status="Misfit_status";
    private static final String Aria_status="Aria_status";
    private static final String withings_status="withings_status";
    private static final String fit_weight_logout="fit_weight_logout";
    /**
     * The trailing underscores are part of the stored key used by setGarmin_time and
     * getGarmin_time.
     */
    private static final String Garmin_time="Garmin_time__";
    private static final String dailyStepsCount="dailyStepsCount";
    private static final String setLostAllValues = "setLostAllValues" ;
    private static final String replaceAllCommasOnce = "replaceAllCommasOnce";
    private static final String EXERCISE_SCREEN = "exercise_screen";
    private static final String drop_weight_table_once = "drop_weight_table_once";
    private static final String Fit_fetch_much_data ="Fit_fetch_much_data";
    private static final String GraphLastTabSelected = "GraphLastTabSelected";
    private static final String SEND_SURGERY_DATE_TO_SERVRE = "surgery_date_format";
    private static final String weeklyStepsCount="weeklyStepsCount";
    private static final String StepsSync_time="StepsSync_time";
    private static final String monthlyStepsCount="monthlyStepsCount";
    private static final String food_streak_time="food_streak_time" ;
    private static final String emailNotificationFlag ="emailNotificationFlag";
    private static final String LAST_WHEEL_SELECTED = "LAST_WHEEL_SELECTED";
    private static final String GoogleFitWeight_Status ="GoogleFitWeight_Status";
    private static final String timeline_image_Status ="timeline_image_Status";
    private static final String journal_image_Status ="journal_image_Status";
    private static final String LogFive ="LogFive";
    private static final String LogTen ="LogTen";
    private static final String MainMenuPopupOneTime ="MainMenuPopupOneTime";
    private static final String FoodTutorialsOneTime ="FoodTutorialsOneTime";
    private static final String FoodDetailTutorialsOneTime ="FoodDetailTutorialsOneTime";
    private static final String TenNoLog ="TenNoLog";
    private static final String ThreeNoLog ="ThreeNoLog";
    private static final String SwipePopupOneTime ="SwipePopupOneTime";
    private static final String for_alert_considering_stage="for_alert_considering_stage";
    private static final String DownZero ="DownZero";
    private static final String DownOne ="DownOne";
    private static final String DownTwo ="DownTwo";
    private static final String DownThree ="DownThree";
    private static final String DownFour ="DownFour";
    private static final String DownFive ="DownFive";
    private static final String DownSix ="DownSix";
    private static final String DownSeven ="DownSeven";
    private static final String DownEigtht ="DownEigtht";
    private static final String DownNine ="DownNine";
    private static final String DownTen ="DownTen";
    private static final String DownUpOne ="DownUpOne";
    private static final String DownUpTwo ="DownUpTwo";
    private static final String FirstSurgeryDaysTOsurgery= "FirstSurgeryDaysTOsurgery";
    private static final String PreviousSuregryDateUserSelected= "PreviousSuregryDateUserSelected";
    private static final String AppLaunchCountForPopUP= "AppLaunchCountForPopUP";
    private static final String PopUpSixTimeLaunchDone= "PopUpSixTimeLaunchDone";
    private static final String UserClickCloseInsteadReview= "UserClickCloseInsteadReview";
    private  static final String FoodLogFifthTimePopUP = "FoodLogFifthTimePopUP";
    private  static final String ShopMenuFlipCount = "ShopMenuFlipCount";
    private static final String NOTIFICATION_COUNT = "notification_count";
    private static final String QUOTE_MAIN_VIEW = "QUOTE_MAIN_VIEW";
    private static final String AppCtreatedDateSaved="AppCtreatedDateSaved";

    private static final String ConnectApp_Status = "ConnectApp_Status";
    private static final String WearableDevice_Status ="WearableDevice_Status";
    private static final String GoogleFit_Status = "GoogleFit_Status";
    private static final String Wifi_Status = "Wifi_Status";
    private static final String FitLastSyncDate = "FitLastSyncDate";
    private static final String Gear_Status = "Gear_Status";
    private static final String OneTimeAfterLogin = "OneTimeAfterLogin";
    private static final String RequestCode = "RequestCode";
    private static final String CurrentTimeInMills = "CurrentTimeInMills";
    private static final String DrinkToEatTime= "DrinkToEatTime";
    private static final String LocalEventNightylSync= "LocalEventNightylSync";
    private static final String EatToDrinkTime= "EatToDrinkTime";
    private static final String EatToEatTime= "EatToEatTime";
    private static final String EatText= "EatText";
    private static final String DrinkText= "DrinkText";
    private static final String EatToEatText= "EatToEatText";
    private static final String Timer_Chew_Left= "Timer_Chew_Left";
    private static final String Timer_HMS= "Timer_HMS";
    private static final String Chew_Pause_Timer_HMS= "Chew_Pause_Timer_HMS";
    private static final String BadgeJsonObj= "BadgeJsonObj";
    /**
     * The stored key is the value string, which differs from the constant's name. Data written
     * through setBackgroundSerivceChEW sits under that longer string.
     */
    private static final String BackgroundSerivceChEW= "BackgroundSerivceDrinkToChEW" ;
    private static final String BackgroundSerivceDrinkToEat= "BackgroundSerivceDrinkToEat" ;
    private static final String BackgroundSerivce= "BackgroundSerivce" ;
    private static final String LOCALE= "locale" ;
    private static final String IS_FOOD_DATA_SYNCED = "is_food_data_synced";
    private static final String COUNTER = "counter";
    private static final String HOW_OFTEN = "howOften";
    private static final String IS_NOTIFICATION_DIALOG_SHOWN = "is_notification_dialog_shown";
    private static final String IS_USER_INVITED_FOR_PROGRAM ="is_user_invited_for_program";
    private static final String INVITED_PROGRAM_CODE ="invited_program_code";
    private static final String INVITED_PROGRAM_NAME ="invited_program_name";

    private static final String program_menu_opened = "program_menu_opened";

    private static final String DUMMY = "DUMMY";

    private static final String NutritionDataCall = "NutritionDataCall";
    private static final String FoodDiaryDateCheck= "FoodDiaryDateCheck";
    private static final String FOOD_LOG_STREAK= "food_log_streak";
    private static final String FOOD_STREAK_MIGRATION_CIRCLE= "food_streak_migration_circle";
    private static final String msgTabSelectedFlag = "msg_tab_selected_flag";
    private static final String IS_ONBOARDING_DONE = "is_onboarding_done";
    private static final String newToAccountabilityGroup = "new_to_accountability_group";

    private static final String CURRENT_TIME_FOR_VITAMIN = "current_date_time_vitamin" ;
    private static final String CURRENT_TIME_FOR_OTHERS = "current_date_time_other" ;
    private static final String groupNotificationFlag = "group_notification_flag";
    private static final String AUTH_TOKEN = "auth_token";
    private static final String SHOP_ENABLE = "shop_enable";
    private static final String SMART_SEARCH_ENABLE = "smart_search_enable";
    private static final String CARDS_SHOW_TIME = "card_show_time";
    private static final String CARDS_LAST_DATE = "cards_last_date";
    private static final String WeightAlertForFiveGain = "WeightAlertForFiveGain";
    private static final String WeightAlertForTenGain = "WeightAlertForTenGain";
    private static final String WeightAlertForHitGoal = "WeightAlertForHitGoal";

    private static final String DISCOUNT_AD_ID = "discount_ad_id";
    private static final String DISCOUNT_AD_TEXT = "discount_ad_text";
    private static final String DISCOUNT_AD_LINK = "discount_ad_link";
    private static final String DISCOUNT_AD_IS_ACTIVE = "discount_ad_is_active";
    private static final String DISCOUNT_AD_HOW_OFTEN = "discount_ad_how_often";

    private static final String step_chlng_popup ="step_chlng_popup";
    /**
     * Holds the application context of the last context passed to getInstance. The change listener reads it because the
     * listener itself receives no context.
     */
    private static Context mContext;
    /**
     * Returns the single shared instance backed by the private file named in
     * BARI_SHARED_PREFERENCE; every accessor here goes through it. Only the first call opens the
     * file and attaches the listener. Every call, though, overwrites mContext, so the listener
     * always uses the application context of the most recently passed context.
     */
    public static synchronized SharedPreferences getInstance(Context context) {

        // This runs on every call, before the sp check. A call with a null context, made after sp
        // already exists, still returns sp but clears mContext, and the listener then does nothing
        // until a later call passes a non-null context. When sp is still null, a null context
        // fails on the next line.
        mContext =context != null ? context.getApplicationContext() : null;
        // Because the method is synchronized, two first calls from different threads cannot both
        // open the file and register the listener twice.
        if (sp == null) {

            // MODE_PRIVATE limits the file to this app's user id.
            sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
            // Unregistering first keeps at most one registration of spChanged, so each change
            // notifies it once. The listener sits in a static field because SharedPreferences
            // keeps its listeners only weakly, and an object with no other reference could be
            // collected and go silent.
            sp.unregisterOnSharedPreferenceChangeListener(spChanged);
            sp.registerOnSharedPreferenceChangeListener(spChanged);

        }
        return sp;
    }

    // On any preference change for a logged-in user, schedules a background sync at most every two days
    static SharedPreferences.OnSharedPreferenceChangeListener spChanged = new SharedPreferences.OnSharedPreferenceChangeListener() {

        // SharedPreferences calls this once for each key written, whichever accessor wrote it, so
        // the throttling below runs on every setter in this class, including the ones it calls
        // itself.
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                // mContext is null before any getInstance call with a real context, and also after
                // a call with a null one. In that state the check skips all work.
                if (mContext !=null){
                // An empty stored user id counts as no signed-in user, and nothing is scheduled.
                // getUserID itself goes through getInstance, which sets mContext again to the same
                // application context.
                if (!getUserID(mContext).equalsIgnoreCase("")) {
                    // When PreferenceService shows up among running services, this pass schedules
                    // nothing and leaves the stored day stamp untouched.
                    boolean isAppRunning = isMyServiceRunning(PreferenceService.class,mContext);
                    if (!isAppRunning) {
                        // The stamp is the yyyy-MM-dd string of the day work was last queued from
                        // here. An empty string means it was never set.
                        String startdatedata = getPreferenceDiffDate(mContext);
                        // A missing stamp queues work at once and starts the stamp, so the first
                        // change after sign-in triggers a sync.
                        if (TextUtils.isEmpty(startdatedata)) {
                            scheduleJobOreoCase();
                            // Writing the stamp fires this listener again for its own key. The
                            // stored date now equals today, so the day difference is 0 and nothing
                            // more is queued.
                            PreferenceUtils.setPreferenceDiffDate(mContext, getAllDateString());
                        } else {
                            // Whole days from the stored stamp to today. The value is negative
                            // when the stamp lies in the future and 0 when the stamp does not
                            // parse.
                            int ndays = getNumberOfDaysDiff(startdatedata, getAllDateString());
                            // For a stamp two days old, ndays is 2 and work is queued. One day old
                            // gives 1, and nothing happens. A stamp three days ahead gives -3,
                            // which also queues work, while one or two days ahead does not.
                            if (ndays >= 2 || ndays < -2) {
                              // Queuing is followed by a fresh stamp, so the next queue from here
                              // needs at least two more days to pass.
                              scheduleJobOreoCase();

                                PreferenceUtils.setPreferenceDiffDate(mContext, getAllDateString());
                            }
                        }
                   }
    }

    }
        }
    };

                /**
                 * Builds and queues one run of MyJobWorker under a fixed unique name. It uses the
                 * application instance from ApplicationController, not mContext, so it does not
                 * depend on which context last reached getInstance.
                 */
                private static void scheduleJobOreoCase() {
                // The worker receives "localEvent" set to false as its only input.
                Data myData = new Data.Builder()
                        .putBoolean("localEvent", false)
                        .build();

                // WorkManager holds the run until the device has a network connection and is
                // charging. A request can therefore sit queued for a long time, and with KEEP,
                // later requests are dropped while it waits.
                Constraints constraints = new Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .setRequiresCharging(true)
                        .build();

                // A one-time request: after it runs, the next change that passes the two-day check
                // can queue a new one under the same name.
                OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(MyJobWorker.class)
                        .setInputData(myData)
                        .setConstraints(constraints)
                        .build();

                // KEEP: a sync already queued is not replaced by a new request
                WorkManager.getInstance(ApplicationController.getInstance()).enqueueUniqueWork(
                        "my-unique-name",
                        ExistingWorkPolicy.KEEP,
                        request);
        }


    /**
     * The string is stored as given, with no format check. The getter returns "" until the first
     * write.
     */
    public static void setFoodDiaryDateCheck(Context context, String data) {
        getInstance(context).edit().putString(FoodDiaryDateCheck,data).apply();
    }

    public static String getFoodDiaryDateCheck(Context context) {
        return getInstance(context).getString(FoodDiaryDateCheck, "");
    }

    public static void setExerciseScreen(Context context, int data) {
        getInstance(context).edit().putInt(EXERCISE_SCREEN,data).apply();
    }

    public static int getExerciseScreen(Context context) {

        // Defaults to 1, not 0, so a fresh install reports screen 1.
        return getInstance(context).getInt(EXERCISE_SCREEN, 1);
    }


    public static void setAllLostValues(Context context, String data) {
        getInstance(context).edit().putString(setLostAllValues,data).apply();
    }
    public static String getAllLostValues(Context context) {
        // The default comes from AppConstant.EMPTY_STRING, like many other string getters in this
        // class.
        return getInstance(context).getString(setLostAllValues, AppConstant.EMPTY_STRING);
    }

    /**
     * The boxed Boolean parameter is unboxed for putBoolean, so passing null throws
     * NullPointerException. The same holds for every setter here that takes Boolean, Long or
     * another boxed type.
     */
    public static void setreplaceAllCommasOnce(Context context, Boolean data) {
        getInstance(context).edit().putBoolean(replaceAllCommasOnce,data).apply();
    }
    public static Boolean getreplaceAllCommasOnce(Context context) {
        return getInstance(context).getBoolean(replaceAllCommasOnce, false);
    }


    public static void setGraphLastTabSelected(Context context, int pos) {
        getInstance(context).edit().putInt(GraphLastTabSelected,pos).apply();
    }
    public static int getGraphLastTabSelected(Context context) {
        // Defaults to tab 1 when nothing has been saved.
        return getInstance(context).getInt(GraphLastTabSelected, 1);
    }

    public static void setHowOftenShowAd(Context context, int data) {
        getInstance(context).edit().putInt(HOW_OFTEN,data).apply();
    }
    /**
     * Returns 0 until setHowOftenShowAd is called. The separate DISCOUNT_AD_HOW_OFTEN key written
     * by setDiscountAd is a different entry.
     */
    public static int getHowOftenShowAd(Context context) {
        return getInstance(context).getInt(HOW_OFTEN, 0);
    }







    public static void setDiscountAdCounter(Context context, int data) {
        getInstance(context).edit().putInt(COUNTER,data).apply();
    }
    public static int getDiscountAdCounter(Context context) {
        // Counter stored under the plain key "counter"; it defaults to 0 and is only changed by
        // callers of setDiscountAdCounter.
        return getInstance(context).getInt(COUNTER, 0);
    }


    public static void setdrop_weight_table_once(Context context, Boolean data) {
        getInstance(context).edit().putBoolean(drop_weight_table_once,data).apply();
    }

    public static Boolean getdrop_weight_table_once(Context context) {
        return getInstance(context).getBoolean(drop_weight_table_once, false);
    }


    /**
     * The setter and getter names differ in spelling but both use the LocalEventNightylSync key.
     */
    public static void setNightlySyncRun(Context context, Boolean data) {
        getInstance(context).edit().putBoolean(LocalEventNightylSync,data).apply();
    }

    public static Boolean getNightlySynRun(Context context) {
        return getInstance(context).getBoolean(LocalEventNightylSync, false);
    }



    /**
     * This flag and the three transfer flags below are plain booleans that default to false, each
     * under its own key.
     */
    public static void setWeightSettingsDataTransfer(Context context, Boolean data) {
        getInstance(context).edit().putBoolean(WeightSettingsData,data).apply();
    }

    public static Boolean getWeightSettingsDataTransfer(Context context) {
        return getInstance(context).getBoolean(WeightSettingsData, false);
    }

    public static void setCustomizeDataTransfer(Context context, Boolean data) {
        getInstance(context).edit().putBoolean(CUSTOMIZE_DATA,data).apply();
    }

    public static Boolean getCustomizeDataTransfer(Context context) {
        return getInstance(context).getBoolean(CUSTOMIZE_DATA, false);
    }

    public static void setMyGroupDetailDataTransfer(Context context, Boolean data) {
        getInstance(context).edit().putBoolean(MY_GROUP_DATA,data).apply();
    }

    public static Boolean getMyGroupDetailDataTransfer(Context context) {
        return getInstance(context).getBoolean(MY_GROUP_DATA, false);
    }

    public static void setNutritionDataTransferCall(Context context, Boolean data) {
        getInstance(context).edit().putBoolean(NutritionDataCall,data).apply();
    }

    public static Boolean getNutritionDataTransferCall(Context context) {
        return getInstance(context).getBoolean(NutritionDataCall, false);
    }

    /**
     * Also written by the change listener after it queues work, so values set here change when the
     * next sync may be queued. Clearing it to "" makes the next change queue work at once.
     */
    public static void setPreferenceDiffDate(Context context, String data) {
        getInstance(context).edit().putString(Preference_Set_Date,data).apply();
    }

    /**
     * The listener reads this. The "" default is what makes the very first change after sign-in
     * queue a sync.
     */
    public static String getPreferenceDiffDate(Context context) {
        return getInstance(context).getString(Preference_Set_Date, "");
    }

    /**
     * A separate date stamp that the listener does not consult. Writing it only counts as an
     * ordinary change.
     */
    public static void setDeviceInfoDiffDate(Context context, String data) {
        getInstance(context).edit().putString(Device_Info_Set_Date,data).apply();
    }

    public static String getDeviceInfoDiffDate(Context context) {
        return getInstance(context).getString(Device_Info_Set_Date, "");
    }

    public static void setRecent_Food_display(Context context, String data) {
        getInstance(context).edit().putString(Recent_Food_display,data).apply();
    }

    public static String getRecent_Food_display(Context context) {
        // Defaults to the literal "All Meals", matching getFrequent_Food_display.
        return getInstance(context).getString(Recent_Food_display, "All Meals");
    }

    public static void setRecentSortAs(Context context, String data) {
        getInstance(context).edit().putString(RecentSortAs,data).apply();
    }

    public static String getRecentSortAs(Context context) {
        // Defaults to "Most Recent", while the other sort getters default to "A to Z".
        return getInstance(context).getString(RecentSortAs, "Most Recent");
    }

    public static void setFrequent_Food_display(Context context, String data) {
        getInstance(context).edit().putString(Frequent_Food_display,data).apply();
    }

    public static String getFrequent_Food_display(Context context) {
        return getInstance(context).getString(Frequent_Food_display, "All Meals");
    }

    public static void setFrequentSortAs(Context context, String data) {
        getInstance(context).edit().putString(FrequentSortAs,data).apply();

    }

    public static String getFrequentSortAs(Context context) {
        // Defaults to "A to Z", the same default used by the favourite, my-food, meal and recipe
        // sort getters.
        return getInstance(context).getString(FrequentSortAs, "A to Z");
    }

    public static void setFavSortAs(Context context, String data) {
        getInstance(context).edit().putString(FavSortAs,data).apply();
    }

    public static String getFavSortAs(Context context) {
        return getInstance(context).getString(FavSortAs, "A to Z");
    }

    public static void setMyFoodSortAs(Context context, String data) {
        getInstance(context).edit().putString(MyFoodSortAs,data).apply();
    }

    public static String getMyFoodSortAs(Context context) {
        return getInstance(context).getString(MyFoodSortAs, "A to Z");
    }

    public static void setMealSortAs(Context context, String data) {
        getInstance(context).edit().putString(MealSortAs,data).apply();
    }

    public static String getMealSortAs(Context context) {
        return getInstance(context).getString(MealSortAs, "A to Z");
    }

    public static void setRecipeSortAs(Context context, String data) {
        getInstance(context).edit().putString(RecipeSortAs,data).apply();
    }

    public static String getRecipeSortAs(Context context) {
        return getInstance(context).getString(RecipeSortAs, "A to Z");
    }
    public static void setUserAge(Context context, String data) {
        getInstance(context).edit().putString(USER_AGE,data).apply();
    }

    public static String getUserAge(Context context) {
        return getInstance(context).getString(USER_AGE, AppConstant.EMPTY_STRING);
    }
    public static void setUserDOB(Context context, String data) {
        getInstance(context).edit().putString(USER_DOB,data).apply();
    }

    public static String getUserDOB(Context context) {
        return getInstance(context).getString(USER_DOB, AppConstant.EMPTY_STRING);
    }
    public static void setUserSex(Context context, String data) {
        getInstance(context).edit().putString(USER_Sex,data).apply();
    }

    public static String getUserSex(Context context) {
        return getInstance(context).getString(USER_Sex, AppConstant.EMPTY_STRING);
    }
    public static void setMeasurementChoosed(Context context, String data) {
        getInstance(context).edit().putString(MEASUREMENT_CHOOSED,data).apply();
    }

    public static String getMeasurementChoosed(Context context) {
        // Returns the string "1", not an int, when nothing is stored. Callers compare text.
        return getInstance(context).getString(MEASUREMENT_CHOOSED, "1");
    }


    public static void setJoinedFlag(Context context,Boolean data) {
        getInstance(context).edit().putBoolean(JoinedFlag,data).apply();
    }

    public static Boolean getJoinedFlag(Context context) {
        return getInstance(context).getBoolean(JoinedFlag, false);
    }


    public static void setProgram_id_for_Menus(Context context, String data) {
        getInstance(context).edit().putString(Program_id_for_Menus,data).apply();
    }

    public static String getProgram_id_for_Menus(Context context) {
        return getInstance(context).getString(Program_id_for_Menus, AppConstant.EMPTY_STRING);
    }
    public static void setProgramCode(Context context, String data) {
        getInstance(context).edit().putString(ProgramCode,data).apply();
    }

    public static String getProgramCode(Context context) {
        return getInstance(context).getString(ProgramCode, AppConstant.EMPTY_STRING);
    }

    /**
     * The getter for this key, getProgramName, appears further down, after the WeightLossType
     * pair.
     */
    public static void setProgramName(Context context, String data) {
        getInstance(context).edit().putString(ProgramName,data).apply();
    }
    public static void setWeightLossType(Context context, String data) {
        getInstance(context).edit().putString(WeightLossType,data).apply();
    }

    public static String getWeightLossType(Context context) {
        return getInstance(context).getString(WeightLossType, AppConstant.EMPTY_STRING);
    }

    public static String getProgramName(Context context) {
        return getInstance(context).getString(ProgramName, AppConstant.EMPTY_STRING);
    }
    public static void setBackgroundSerivceChEW(Context context, Boolean data) {
        getInstance(context).edit().putBoolean(BackgroundSerivceChEW,data).apply();
    }

    public static Boolean getBackgroundSerivceChEW(Context context) {
        return getInstance(context).getBoolean(BackgroundSerivceChEW, false);
    }

    public static void setBackgroundSerivceDrinkToEat(Context context, Boolean data) {
        getInstance(context).edit().putBoolean(BackgroundSerivceDrinkToEat,data).apply();
    }

    public static Boolean getBackgroundSerivceDrinkToEat(Context context) {
        return getInstance(context).getBoolean(BackgroundSerivceDrinkToEat, false);
    }

    public static void setBackgroundSerivce(Context context, Boolean data) {
        getInstance(context).edit().putBoolean(BackgroundSerivce,data).apply();
    }

    public static Boolean getBackgroundSerivce(Context context) {
        return getInstance(context).getBoolean(BackgroundSerivce, false);
    }

    public static void setPASSCODE(Context context, String data) {
        getInstance(context).edit().putString(PASSCODE,data).apply();
    }

    public static String getPASSCODE(Context context) {
        return getInstance(context).getString(PASSCODE, AppConstant.EMPTY_STRING);
    }

    /**
     * Stores the text unchanged. getUserPreferenceData later parses it as a JSON object, so text
     * that is not an object breaks that export.
     */
    public static void setBadgeJsonObj(Context context, String jsonobjotemp) {
        getInstance(context).edit().putString(BadgeJsonObj,jsonobjotemp).apply();
    }

    public static String getBadgeJsonObj(Context context) {
        return getInstance(context).getString(BadgeJsonObj, AppConstant.EMPTY_STRING);
    }
    public static void setEatText(Context context, String data) {
        getInstance(context).edit().putString(EatText,data).apply();
    }

    public static String getEatText(Context context) {
        return getInstance(context).getString(EatText, AppConstant.EMPTY_STRING);
    }

    public static void setDrinkText(Context context, String data) {
        getInstance(context).edit().putString(DrinkText,data).apply();
    }

    public static String getDrinkText(Context context) {
        return getInstance(context).getString(DrinkText, AppConstant.EMPTY_STRING);
    }

    public static void setEatToEatText(Context context, String data) {
        getInstance(context).edit().putString(EatToEatText,data).apply();
    }

    public static String getEatToEatText(Context context) {
        return getInstance(context).getString(EatToEatText, AppConstant.EMPTY_STRING);
    }

    public static void setChew_Pause_Timer_HMS(Context context, String data) {
        getInstance(context).edit().putString(Chew_Pause_Timer_HMS,data).apply();
    }

    public static String getChew_Pause_Timer_HMS(Context context) {
        return getInstance(context).getString(Chew_Pause_Timer_HMS, AppConstant.EMPTY_STRING);
    }

    public static void setTimer_HMS(Context context, String data) {
        getInstance(context).edit().putString(Timer_HMS,data).apply();
    }

    public static String getTimer_HMS(Context context) {
        return getInstance(context).getString(Timer_HMS, AppConstant.EMPTY_STRING);
    }

    /**
     * Plain int entries default to 0. This and the timer getters below cannot tell "never set"
     * apart from an explicit 0.
     */
    public static void setTimer_Chew_Left(Context context, int index) {
        getInstance(context).edit().putInt(Timer_Chew_Left,index).apply();
    }

    public static int getTimer_Chew_Left(Context context) {
        return getInstance(context).getInt(Timer_Chew_Left, 0);
    }

    public static void setEattoDrinkTime(Context context, int index) {
        getInstance(context).edit().putInt(EatToDrinkTime,index).apply();
    }

    public static int getEattoDrinkTime(Context context) {
        return getInstance(context).getInt(EatToDrinkTime, 0);
    }

    public static void setEatToEatTime(Context context, int index) {
        getInstance(context).edit().putInt(EatToEatTime,index).apply();
    }

    public static int getEatToEatTime(Context context) {
        return getInstance(context).getInt(EatToEatTime, 0);
    }

    public static void setRequestCode(Context context, int index) {
        getInstance(context).edit().putInt(RequestCode,index).apply();
    }

    public static int getRequestCode(Context context) {
        return getInstance(context).getInt(RequestCode, 0);
    }

    /**
     * Stored as a long, so millisecond values fit without overflow. It reads 0 when never set.
     */
    public static void setCurrentTimeInMills(Context context, long index) {
        getInstance(context).edit().putLong(CurrentTimeInMills,index).apply();
    }

    public static long getCurrentTimeInMills(Context context) {
        return getInstance(context).getLong(CurrentTimeInMills, 0);
    }

    public static void setDrinkToEatTime(Context context, int index) {
        getInstance(context).edit().putInt(DrinkToEatTime,index).apply();
    }

    public static int getDrinkToEatTime(Context context) {
        return getInstance(context).getInt(DrinkToEatTime, 0);
    }

    public static void setNew_password_status(Context context, Boolean data) {
        getInstance(context).edit().putBoolean(New_password_status,data).apply();

    }

    public static Boolean getNew_password_status(Context context) {
        return getInstance(context).getBoolean(New_password_status, false);
    }

    public static void setConfrmPAs_flag(Context context, Boolean data) {
        getInstance(context).edit().putBoolean(ConfrmPAs_flag,data).apply();

    }

    public static Boolean getConfrmPAs_flag(Context context) {
        return getInstance(context).getBoolean(ConfrmPAs_flag, false);
    }

    public static void setstate(Context context, Boolean data) {
        getInstance(context).edit().putBoolean(state,data).apply();

    }

    public static Boolean getstate(Context context) {
        return getInstance(context).getBoolean(state, false);
    }

    public static void setforgot_Create_flAG(Context context, Boolean data) {
        getInstance(context).edit().putBoolean(forgot_Create_flAG,data).apply();
    }

    public static Boolean getforgot_Create_flAG(Context context) {
        return getInstance(context).getBoolean(forgot_Create_flAG, false);
    }


    public static void setPasscode_onFlag(Context context, Boolean data) {
        getInstance(context).edit().putBoolean(Passcode_onFlag,data).apply();
    }

    public static Boolean getPasscode_onFlag(Context context) {
        return getInstance(context).getBoolean(Passcode_onFlag, false);
    }

    public static void setSocial_Dontshow(Context context, Boolean data) {
        getInstance(context).edit().putBoolean(Social_Dontshow,data).apply();
    }

    public static Boolean getSocial_Dontshow(Context context) {
        return getInstance(context).getBoolean(Social_Dontshow, false);
    }



    public static void setJawbone_status(Context context, Boolean data) {
        getInstance(context).edit().putBoolean(Jawbone_status,data).apply();
    }

    public static Boolean getJawbone_status(Context context) {
        return getInstance(context).getBoolean(Jawbone_status, false);
    }


    public static void setMisfit_status(Context context, Boolean data) {
        getInstance(context).edit().putBoolean(Misfit_status,data).apply();
    }

    public static Boolean getMisfit_status(Context context) {
        return getInstance(context).getBoolean(Misfit_status, false);
    }


    public static void setGarmin_status(Context context, Boolean data) {
        getInstance(context).edit().putBoolean(Garmin_status,data).apply();
    }

    public static Boolean getGarmin_status(Context context) {
        return getInstance(context).getBoolean(Garmin_status, false);
    }

    /**
     * getLong returns a primitive that is boxed into Long on return, so getGarmin_time never
     * yields null.
     */
    public static void setGarmin_time(Context context, Long data) {
        getInstance(context).edit().putLong(Garmin_time,data).apply();
    }

    public static Long getGarmin_time(Context context) {
        return getInstance(context).getLong(Garmin_time, 0L);
    }

    public static void setStepsSync_time(Context context, Long data) {
        getInstance(context).edit().putLong(StepsSync_time,data).apply();
    }

    public static Long getStepsSync_time(Context context) {
        return getInstance(context).getLong(StepsSync_time, 0L);
    }




    /**
     * Plain string flag, included in the JSON export and restore under its key.
     */
    public static void setstep_chlng_popup(Context context, String data) {
        getInstance(context).edit().putString(step_chlng_popup,data).apply();
    }

    public static String getDailyStepCount(Context context) {
        return getInstance(context).getString(dailyStepsCount, AppConstant.EMPTY_STRING);
    }

    /**
     * Step counts are kept as strings. Parsing them into numbers is left to the callers.
     */
    public static void setDailyStepCount(Context context, String data) {
        getInstance(context).edit().putString(dailyStepsCount,data).apply();
    }

    public static String getWeeklyStepCount(Context context) {
        return getInstance(context).getString(weeklyStepsCount, AppConstant.EMPTY_STRING);
    }

    public static void setWeeklyStepCount(Context context, String data) {
        getInstance(context).edit().putString(weeklyStepsCount,data).apply();
    }

    public static String getMonthlyStepCount(Context context) {
        return getInstance(context).getString(monthlyStepsCount, AppConstant.EMPTY_STRING);
    }

    public static void setMonthlyStepCount(Context context, String data) {
        getInstance(context).edit().putString(monthlyStepsCount,data).apply();
    }

    public static String getstep_chlng_popup(Context context) {
        return getInstance(context).getString(step_chlng_popup, AppConstant.EMPTY_STRING);
    }



    public static void setFitWeightLogout(Context context, Boolean data) {
        getInstance(context).edit().putBoolean(fit_weight_logout,data).apply();
    }

    /**
     * The getter's name differs from the setter's but reads the same fit_weight_logout key,
     * defaulting to false.
     */
    public static Boolean getsetFitWeightLogout(Context context) {
        return getInstance(context).getBoolean(fit_weight_logout, false);
    }

    public static void setwithings_status(Context context, Boolean data) {
        getInstance(context).edit().putBoolean(withings_status,data).apply();
    }

    public static Boolean getwithings_status(Context context) {
        return getInstance(context).getBoolean(withings_status, false);
    }



    public static void setFit_fetch_much_data(Context context, Boolean data) {
        getInstance(context).edit().putBoolean(Fit_fetch_much_data,data).apply();
    }





    public static void setAria_status(Context context, Boolean data) {
        getInstance(context).edit().putBoolean(Aria_status,data).apply();
    }

    public static Boolean getAria_status(Context context) {
        return getInstance(context).getBoolean(Aria_status, false);
    }





    /**
     * Stored as free text. The default is AppConstant.EMPTY_STRING.
     */
    public static void setLicenseStatus(Context context, String data) {
        getInstance(context).edit().putString(LICENSE_STATUS,data).apply();
    }

    public static String getLicenseStatus(Context context) {
        return getInstance(context).getString(LICENSE_STATUS, AppConstant.EMPTY_STRING);
    }

    public static void setSignUp(Context context, String data) {
        getInstance(context).edit().putString(SIGN_UP,data).apply();
    }

    public static String getSignUp(Context context) {
        return getInstance(context).getString(SIGN_UP, AppConstant.EMPTY_STRING);
    }

    public static void setSignUpAfterWeightEnter(Context context, String data) {
        getInstance(context).edit().putString(SIGN_UP_After_Weight,data).apply();
    }

    public static String getSignUpAfterWeightEnter(Context context) {
        return getInstance(context).getString(SIGN_UP_After_Weight, AppConstant.EMPTY_STRING);
    }

    public static void setUserName(Context context, String name) {
        getInstance(context).edit().putString(USER_NAME,name).apply();
    }
    public static String getUserName(Context context) {
        return getInstance(context).getString(USER_NAME, AppConstant.EMPTY_STRING);
    }

    public static void setUserLastName(Context context, String name) {
        getInstance(context).edit().putString(USER_LASTNAME,name).apply();
    }
    public static String getUserLastName(Context context) {
        return getInstance(context).getString(USER_LASTNAME, AppConstant.EMPTY_STRING);
    }

    public static void setUserEmail(Context context, String name) {
        getInstance(context).edit().putString(USER_EMAIL,name).apply();
    }

    public static String getUserEmail(Context context) {
        return getInstance(context).getString(USER_EMAIL, AppConstant.EMPTY_STRING);
    }

    /**
     * The setter's name carries a trailing l, and getUserPhone reads the same key.
     */
    public static void setUserPhonel(Context context, String phone) {
        getInstance(context).edit().putString(USER_PHONE, phone).apply();
    }

    public static String getUserPhone(Context context) {

        return getInstance(context).getString(USER_PHONE, AppConstant.EMPTY_STRING);
    }

    public static void setCurrentUserUpdatedPassword(Context context, String phone) {
        getInstance(context).edit().putString(CurrentUserUpdatedPassword, phone).apply();
    }

    public static String getCurrentUserUpdatedPassword(Context context) {

        return getInstance(context).getString(CurrentUserUpdatedPassword, AppConstant.EMPTY_STRING);
    }

    /**
     * A non-empty value here enables the change listener's sync scheduling. Setting an empty
     * string turns it off.
     */
    public static void setUserID(Context context, String userid) {
        getInstance(context).edit().putString(USER_ID, userid).apply();
    }

    /**
     * The listener calls this on every change to decide whether a user is signed in.
     */
    public static String getUserID(Context context) {
        return getInstance(context).getString(USER_ID, AppConstant.EMPTY_STRING);
    }


    public static void setUserCurrentWeight(Context context, String userCurrentWeight) {
        getInstance(context).edit().putString(USER_CURRENT_WEIGHT, userCurrentWeight).apply();
    }

    public static String getUserCurrentWeight(Context context) {
        return getInstance(context).getString(USER_CURRENT_WEIGHT, AppConstant.EMPTY_STRING);
    }

    public static void setUserStartingWeight(Context context, String userStartingWeight) {
        getInstance(context).edit().putString(USER_STARTING_WEIGHT, userStartingWeight).apply();
    }

    public static String getUserStartingWeight(Context context) {
        return getInstance(context).getString(USER_STARTING_WEIGHT, AppConstant.EMPTY_STRING);
    }
    public static void setUserTargetWeight(Context context, String userTargetWeight) {
        getInstance(context).edit().putString(USER_TARGET_WEIGHT, userTargetWeight).apply();
    }

    public static String getUserTargetWeight(Context context) {
        return getInstance(context).getString(USER_TARGET_WEIGHT, AppConstant.EMPTY_STRING);
    }
    public static void setUserHeight(Context context, String height) {
        getInstance(context).edit().putString(USER_HEIGHT, height).apply();
    }

    public static String getUserHeight(Context context) {
        return getInstance(context).getString(USER_HEIGHT, AppConstant.EMPTY_STRING);
    }
    public static void setUserHeightCM(Context context, String height) {
        getInstance(context).edit().putString(USER_HEIGHT_CM, height).apply();
    }

    public static String getUserHeightCM(Context context) {
        return getInstance(context).getString(USER_HEIGHT_CM, AppConstant.EMPTY_STRING);
    }

    /**
     * This raw date string is separate from the one saved by setSurgeryDateFormatToServer.
     * Updating one does not update the other.
     */
    public static void setUserSurgeryDate(Context context, String surgerydate) {
        getInstance(context).edit().putString(USER_SURGERY_DATE, surgerydate).apply();
    }

    public static String getUserSurgeryDate(Context context) {
        return getInstance(context).getString(USER_SURGERY_DATE, AppConstant.EMPTY_STRING);
    }

    public static void setUserTypeSurgery(Context context, String surgerydate) {
        getInstance(context).edit().putString(USER_TYPE_OF_SURGERY, surgerydate).apply();
    }
    public static String getUserTypeSurgery(Context context) {
        return getInstance(context).getString(USER_TYPE_OF_SURGERY, AppConstant.EMPTY_STRING);
    }






    public static void setSeekBarValue(Context context, String seekbar) {
        getInstance(context).edit().putString(SEEKBAR_VALUE, seekbar).apply();
    }
    public static String getSeekBarValue(Context context) {
        return getInstance(context).getString(SEEKBAR_VALUE, AppConstant.EMPTY_STRING);
    }


    public static void setfitbit_status(Context context, boolean data)
    {
        // Primitive boolean, so unlike the Boolean setters this one cannot receive null.
        getInstance(context).edit().putBoolean(fitBit_Status,data).apply();
    }

    public static boolean getfitbit_status(Context context)
    {
        return getInstance(context).getBoolean(fitBit_Status, false);
    }

    public static void setGear_status(Context context, boolean data)
    {
        getInstance(context).edit().putBoolean(Gear_Status,data).apply();
    }

    public static boolean getGear_status(Context context)
    {
        return getInstance(context).getBoolean(Gear_Status, false);
    }

    /**
     * A one-shot marker that defaults to false. Once set to true it stays so until a caller writes
     * false.
     */
    public static void setOnlyOneTimeAfterLogin(Context context, boolean data)
    {
        getInstance(context).edit().putBoolean(OneTimeAfterLogin,data).apply();
    }

    public static boolean getOnlyOneTimeAfterLogin(Context context)
    {
        return getInstance(context).getBoolean(OneTimeAfterLogin, false);
    }
    public static void setGoogleFit_status(Context context, boolean data)
    {
        getInstance(context).edit().putBoolean(GoogleFit_Status,data).apply();
    }

    public static boolean getGoogleFit_status(Context context)
    {
        return getInstance(context).getBoolean(GoogleFit_Status, false);
    }



    public static void setWearableDevice_Status(Context context, boolean data)
    {
        getInstance(context).edit().putBoolean(WearableDevice_Status,data).apply();
    }

    public static boolean getWearableDevice_Status(Context context)
    {
        return getInstance(context).getBoolean(WearableDevice_Status, false);
    }

    public static void setWifi_Status(Context context, boolean data)
    {
        getInstance(context).edit().putBoolean(Wifi_Status,data).apply();
    }

    public static boolean getWifi_Status(Context context)
    {
        return getInstance(context).getBoolean(Wifi_Status, false);
    }

    public static void setConnectApp_Status(Context context, boolean data)
    {
        getInstance(context).edit().putBoolean(ConnectApp_Status,data).apply();
    }

    public static boolean getConnectApp_Status(Context context)
    {
        return getInstance(context).getBoolean(ConnectApp_Status, false);
    }


    /**
     * Kept as text, with the format decided by callers. It reads as AppConstant.EMPTY_STRING until
     * first set.
     */
    public static void setFitLastSyncDateStr(Context context, String data)
    {
        getInstance(context).edit().putString(FitLastSyncDate,data).apply();
    }

    public static String getFitLastSyncDateStr(Context context)
    {
        return getInstance(context).getString(FitLastSyncDate, AppConstant.EMPTY_STRING);
    }


    //GoogleFitWeight status
    public static void setGoogleFitWeight_status(Context context, boolean data)
    {
        getInstance(context).edit().putBoolean(GoogleFitWeight_Status,data).apply();
    }

    public static boolean getGoogleFitWeight_status(Context context)
    {
        return getInstance(context).getBoolean(GoogleFitWeight_Status, false);
    }


    public static void setJournal_image_sent_status(Context context, boolean data)
    {
        getInstance(context).edit().putBoolean(journal_image_Status,data).apply();
    }

    public static boolean getJournal_image_sent_status(Context context)
    {
        return getInstance(context).getBoolean(journal_image_Status, false);
    }

    public static void setTimeline_image_sent_status(Context context, boolean data)
    {
        getInstance(context).edit().putBoolean(timeline_image_Status,data).apply();
    }

    public static boolean getTimeline_image_sent_status(Context context)
    {
        return getInstance(context).getBoolean(timeline_image_Status, false);
    }

    /**
     * Reads a primitive, while setLogFive takes a boxed Boolean. Both use the LogFive key.
     */
    public static boolean getLogFive(Context context) {
        return getInstance(context).getBoolean(LogFive, false);
    }

    public static void setLogFive(Context context, Boolean data) {
         getInstance(context).edit().putBoolean(LogFive, data).apply();
    }

    public static boolean getLogTen(Context context) {
        return getInstance(context).getBoolean(LogTen, false);
    }

    public static void setLogTen(Context context, boolean data) {
         getInstance(context).edit().putBoolean(LogTen, data).apply();
    }

    public static boolean getTenNoLog(Context context) {
        return getInstance(context).getBoolean(TenNoLog, false);
    }

    public static void setTenNoLog(Context context, boolean data) {
        getInstance(context).edit().putBoolean(TenNoLog, data).apply();
    }

    public static boolean getThreeNoLog(Context context) {
        return getInstance(context).getBoolean(ThreeNoLog, false);
    }

    public static void setThreeNoLog(Context context, boolean data) {
        getInstance(context).edit().putBoolean(ThreeNoLog, data).apply();
    }

    /**
     * Named getIsSwipePopupOneTime but paired with setSwipePopupOneTime on the same key.
     */
    public static boolean getIsSwipePopupOneTime(Context context) {
        return getInstance(context).getBoolean(SwipePopupOneTime, false);
    }

    public static void setSwipePopupOneTime(Context context, boolean data) {
        getInstance(context).edit().putBoolean(SwipePopupOneTime, data).apply();
    }

    public static boolean getMainMenuPopupOneTime(Context context) {
        return getInstance(context).getBoolean(MainMenuPopupOneTime, false);
    }

    public static void setMainMenuPopupOneTime(Context context, boolean data) {
        getInstance(context).edit().putBoolean(MainMenuPopupOneTime, data).apply();
    }

    public static boolean getFoodTutorialsOneTime(Context context) {
        return getInstance(context).getBoolean(FoodTutorialsOneTime, false);
    }

    public static void setFoodTutorialsOneTime(Context context, boolean data) {
        getInstance(context).edit().putBoolean(FoodTutorialsOneTime, data).apply();
    }

    public static boolean getScanFoodTutorialsOneTime(Context context) {
        return getInstance(context).getBoolean(ScanFoodTutorialsOneTime, false);
    }

    public static void setScanFoodTutorialsOneTime(Context context, boolean data) {
        getInstance(context).edit().putBoolean(ScanFoodTutorialsOneTime, data).apply();
    }

    public static boolean getFoodDetailTutorialsOneTime(Context context) {
        return getInstance(context).getBoolean(FoodDetailTutorialsOneTime, false);
    }

    public static void setFoodDetailTutorialsOneTime(Context context, boolean data) {
        getInstance(context).edit().putBoolean(FoodDetailTutorialsOneTime, data).apply();
    }


    /**
     * Part of the set of one-time alert markers; like the Down flags below, it defaults to false.
     */
    public static boolean getIsAlertConsideringStageGone(Context context) {
        return getInstance(context).getBoolean(for_alert_considering_stage, false);
    }

    public static void setIsAlertConsideringStageGone(Context context, boolean data) {
        getInstance(context).edit().putBoolean(for_alert_considering_stage, data).apply();
    }

    /**
     * The Down flags, the two Up flags, the log markers and the no-log markers are all exported by
     * getUserPreferenceData and restored by setUserDataInPreferences.
     */
    public static void setDownZero(Context context, boolean data) {
        getInstance(context).edit().putBoolean(DownZero, data).apply();
    }

    public static boolean getDownZero(Context context) {
        return getInstance(context).getBoolean(DownZero, false);
    }

    public static void setDownOne(Context context, boolean data) {
        getInstance(context).edit().putBoolean(DownOne, data).apply();
    }

    public static boolean getDownOne(Context context) {
        return getInstance(context).getBoolean(DownOne, false);
    }

    public static void setDownTwo(Context context, boolean data) {
        getInstance(context).edit().putBoolean(DownTwo, data).apply();
    }

    public static boolean getDownTwo(Context context) {
        return getInstance(context).getBoolean(DownTwo, false);
    }

    public static void setDownThree(Context context, boolean data) {
        getInstance(context).edit().putBoolean(DownThree, data).apply();
    }

    public static boolean getDownThree(Context context) {
        return getInstance(context).getBoolean(DownThree, false);
    }

    public static void setDownFour(Context context, boolean data) {
        getInstance(context).edit().putBoolean(DownFour, data).apply();
    }

    public static boolean getDownFour(Context context) {
        return getInstance(context).getBoolean(DownFour, false);
    }

    public static void setDownFive(Context context, Boolean data) {
         getInstance(context).edit().putBoolean(DownFive, data).apply();
    }

    public static boolean getDownFive(Context context) {
        return getInstance(context).getBoolean(DownFive, false);
    }

    public static void setDownSix(Context context, boolean data) {
        getInstance(context).edit().putBoolean(DownSix, data).apply();
    }

    public static boolean getDownSix(Context context) {
        return getInstance(context).getBoolean(DownSix, false);
    }

    public static void setDownSeven(Context context, boolean data) {
        getInstance(context).edit().putBoolean(DownSeven, data).apply();
    }

    public static boolean getDownSeven(Context context) {
        return getInstance(context).getBoolean(DownSeven, false);
    }

    public static void setDownEigtht(Context context, boolean data) {
        getInstance(context).edit().putBoolean(DownEigtht, data).apply();
    }

    public static boolean getDownEigtht(Context context) {
        return getInstance(context).getBoolean(DownEigtht, false);
    }

    public static void setDownNine(Context context, boolean data) {
        getInstance(context).edit().putBoolean(DownNine, data).apply();
    }

    public static boolean getDownNine(Context context) {
        return getInstance(context).getBoolean(DownNine, false);
    }

    public static void setDownTen(Context context, boolean data) {
        getInstance(context).edit().putBoolean(DownTen, data).apply();
    }

    public static boolean getDownTen(Context context) {
        return getInstance(context).getBoolean(DownTen, false);
    }



    /**
     * Writes under the DownUpOne key even though the method is named setUpOne. The JSON export
     * uses the same key string.
     */
    public static void setUpOne(Context context, boolean data) {
        getInstance(context).edit().putBoolean(DownUpOne, data).apply();
    }

    public static boolean getUpOne(Context context) {
        return getInstance(context).getBoolean(DownUpOne, false);
    }

    public static void setUpTwo(Context context, boolean data) {
        getInstance(context).edit().putBoolean(DownUpTwo, data).apply();
    }

    public static boolean getUpTwo(Context context) {
        return getInstance(context).getBoolean(DownUpTwo, false);
    }



    public static void setGcmToken(Context context, String token) {
        getInstance(context).edit().putString(GCM_TOKEN, token).apply();
    }

    public static String getGcmToken(Context context) {
        return getInstance(context).getString(GCM_TOKEN, AppConstant.EMPTY_STRING);
    }

    public static String getAppCtreatedDateSaved(Context context)
    {
        return getInstance(context).getString(AppCtreatedDateSaved, AppConstant.EMPTY_STRING);
    }


    public static void setAppCtreatedDateSaved(Context context, String date)
    {
        getInstance(context).edit().putString(AppCtreatedDateSaved,date).apply();
    }

    public static String getSurgeryDateFormatToServer(Context context)
    {
        return getInstance(context).getString(SEND_SURGERY_DATE_TO_SERVRE, AppConstant.EMPTY_STRING);
    }


    public static void setSurgeryDateFormatToServer(Context context, String date)
    {
        getInstance(context).edit().putString(SEND_SURGERY_DATE_TO_SERVRE,date).apply();
    }


    public static void setFirstSurgeryDaysTOsurgery(Context context, int days) {
        getInstance(context).edit().putInt(FirstSurgeryDaysTOsurgery, days).apply();
    }

    public static int getFirstSurgeryDaysTOsurgery(Context context) {
        return getInstance(context).getInt(FirstSurgeryDaysTOsurgery, 0);
    }

    public static void setPreviousSuregryDateUserSelected(Context context, String days) {
        getInstance(context).edit().putString(PreviousSuregryDateUserSelected, days).apply();
    }

    public static String getPreviousSuregryDateUserSelected(Context context) {
        return getInstance(context).getString(PreviousSuregryDateUserSelected, "");
    }


    /**
     * Launch counter for a popup, defaulting to 0. Callers must read, increment and write it
     * themselves, since this class does no counting.
     */
    public static void setAppLaunchCountForPopUP(Context context, int fisttime) {
        getInstance(context).edit().putInt(AppLaunchCountForPopUP, fisttime).apply();
    }

    public static int getAppLaunchCountForPopUP(Context context) {
        return getInstance(context).getInt(AppLaunchCountForPopUP, 0);
    }


    public static void setFoodLogFifthTimePopUP(Context context, int flag) {
        getInstance(context).edit().putInt(FoodLogFifthTimePopUP, flag).apply();
    }

    public static int getFoodLogFifthTimePopUP(Context context) {
        return getInstance(context).getInt(FoodLogFifthTimePopUP, 0);
    }

    /**
     * Only a setter for this key exists in this class.
     */
    public static void setShopMenuFlipCount(Context context, int flag) {
        getInstance(context).edit().putInt(ShopMenuFlipCount, flag).apply();
    }


    public static void setUserClickCloseInsteadReview(Context context, boolean flag) {
        getInstance(context).edit().putBoolean(UserClickCloseInsteadReview, flag).apply();
    }

    /**
     * Defaults to true, unlike most boolean getters here. A fresh install reads as if the close
     * was already clicked.
     */
    public static boolean getUserClickCloseInsteadReview(Context context) {
        return getInstance(context).getBoolean(UserClickCloseInsteadReview, true);
    }
    public static void setPopUpSixTimeLaunchDone(Context context, boolean flag) {
        getInstance(context).edit().putBoolean(PopUpSixTimeLaunchDone, flag).apply();
    }

    /**
     * Reads the PopUpSixTimeLaunchDone key written by setPopUpSixTimeLaunchDone, despite the
     * longer name.
     */
    public static boolean getPopUpSixTimeLaunchDoneReview(Context context) {
        return getInstance(context).getBoolean(PopUpSixTimeLaunchDone, false);
    }


    public static void setSurgenConnectArray(Context context, String allvalues) {
        getInstance(context).edit().putString(SURGEN_CONNECT_ALL_ARRAY, allvalues).apply();
    }
    public static String getSurgenConnectArray(Context context) {
        // Defaults to null, not empty, so callers must null-check before parsing the array text.
        return getInstance(context).getString(SURGEN_CONNECT_ALL_ARRAY,null);
    }





    public static void setNotificationCount(Context context, int count) {
        getInstance(context).edit().putInt(NOTIFICATION_COUNT, count).apply();
    }
    public static int getNotificationCount(Context context) {
        return getInstance(context).getInt(NOTIFICATION_COUNT, 0);
    }


    public static void setWeightLogCount(Context context, int flag) {
        getInstance(context).edit().putInt(Weight_COUNT, flag).apply();
    }
    public static int getWeightLogCount(Context context) {
        return getInstance(context).getInt(Weight_COUNT, 0);
    }
    public static void setQuoteDataMainView(Context context, String alldata) {
        getInstance(context).edit().putString(QUOTE_MAIN_VIEW, alldata).apply();
    }

    public static String getQuoteDataMainView(Context context) {
        // Also defaults to null, like getSurgenConnectArray.
        return getInstance(context).getString(QUOTE_MAIN_VIEW,null);
    }


    public static void setLastWheelSelected(Context context, int lastwheelselected) {
        getInstance(context).edit().putInt(LAST_WHEEL_SELECTED, lastwheelselected).apply();
    }
    public static int getLastWheelSelected(Context context) {
        // Defaults to 1, as does getDailyLogWheelSelected further down.
        return getInstance(context).getInt(LAST_WHEEL_SELECTED, 1);
    }

    public static void setDailyLogScreenView(Context context, int id) {
        getInstance(context).edit().putInt(DAILY_LOG_SCREEN_VIEW, id).apply();
    }

    public static int getDailyLogScreenView(Context context) {
        return getInstance(context).getInt(DAILY_LOG_SCREEN_VIEW, 0);
    }

    public static void enableDisableSmartSearch(Context context, boolean flag) {
        getInstance(context).edit().putBoolean(SMART_SEARCH_ENABLE, flag).apply();
    }
    public static boolean isSmartSearchEnable(Context context) {
        // Smart search reads as enabled until something writes false. This value is also carried
        // through the JSON export.
        return getInstance(context).getBoolean(SMART_SEARCH_ENABLE, true);
    }








    public static void setFirstSmartFoodLogged(Context context, int value) {
        getInstance(context).edit().putInt(FIRST_SMART_FOOD_LOGGED, value).apply();
    }
    /**
     * Despite the "is" name it returns an int, 0 when nothing has been stored.
     */
    public static int isFirstSmartFoodLogged(Context context) {
        return getInstance(context).getInt(FIRST_SMART_FOOD_LOGGED, 0);
    }
    public static void setAuthToken(Context context, String value) {
        getInstance(context).edit().putString(AUTH_TOKEN, value).apply();
    }
    public static String getAuthToken(Context context) {
        // Returns "" when no token is stored. The value is held as plain text in the private
        // preference file.
        return getInstance(context).getString(AUTH_TOKEN, "");
    }



    public static void setLocale(Context context, String value) {
        getInstance(context).edit().putString(LOCALE, value).apply();
    }
    public static String getLocale(Context context) {
        // When no locale was saved, the default language of the JVM at call time is returned and
        // nothing is written. The result can change if the system locale changes.
        return getInstance(context).getString(LOCALE,  Locale.getDefault().getLanguage());
    }
    public static void setShopEnabled(Context context, Boolean value) {
        getInstance(context).edit().putBoolean(SHOP_ENABLE, value).apply();
    }
    public static Boolean getShopEnable(Context context) {
        // Shop reads as disabled until enabled through setShopEnabled.
        return getInstance(context).getBoolean(SHOP_ENABLE, false);
    }

    public static boolean getWeightAlertForFiveGain(Context _context) {
        return getInstance(_context).getBoolean(WeightAlertForFiveGain, false);
    }
    public static void setWeightAlertForFiveGain(Context _context, boolean stage) {
        getInstance(_context).edit().putBoolean(WeightAlertForFiveGain, stage).apply();
    }

    public static boolean getWeightAlertForTenGain(Context _context) {
        return getInstance(_context).getBoolean(WeightAlertForTenGain, false);
    }
    public static void setWeightAlertForTenGain(Context _context, boolean stage) {
        getInstance(_context).edit().putBoolean(WeightAlertForTenGain, stage).apply();
    }

    public static boolean getWeightAlertForHitGoal(Context _context) {
        return getInstance(_context).getBoolean(WeightAlertForHitGoal, false);
    }
    public static void setWeightAlertForHitGoal(Context _context, boolean stage) {
        getInstance(_context).edit().putBoolean(WeightAlertForHitGoal, stage).apply();
    }


    public static String getCurrentDateAndTimeForVitamin(Context _context) {
        // Text stamp for the vitamin reminder. Its format is chosen by callers, and it is "" until
        // set.
        return getInstance(_context).getString(CURRENT_TIME_FOR_VITAMIN, "");
    }
    public static void setCurrentDateAndTimeForVitamin(Context _context, String date) {
        getInstance(_context).edit().putString(CURRENT_TIME_FOR_VITAMIN, date).apply();
    }





    public static String getCurrentDateAndTimeForOtherReminder(Context _context) {
        return getInstance(_context).getString(CURRENT_TIME_FOR_OTHERS, "");
    }
    public static void setCurrentDateAndTimeForOtherReminder(Context _context, String date) {
        getInstance(_context).edit().putString(CURRENT_TIME_FOR_OTHERS, date).apply();
    }




    public static void setGroupNotificationFlag(Context _context, boolean valuesGroupNotificationFlag) {
        getInstance(_context).edit().putBoolean(groupNotificationFlag, valuesGroupNotificationFlag).apply();
    }

    public static boolean getGroupNotificationFlag(Context _context) {
        // Group notifications read as on by default, as do email notifications below.
        return getInstance(_context).getBoolean(groupNotificationFlag, true);
    }

    public static void setEmailNotificationFlag(Context _context, boolean valuesEmailNotificationFlag) {
        getInstance(_context).edit().putBoolean(emailNotificationFlag, valuesEmailNotificationFlag).apply();
    }
    public static boolean getEmailNotificationFlag(Context _context) {
        return getInstance(_context).getBoolean(emailNotificationFlag, true);
    }
    public static void setMsgTabSelected(Context context, boolean tabSelected) {
        getInstance(context).edit().putBoolean(msgTabSelectedFlag, tabSelected).apply();
    }
    public static boolean isMsgTabSelectedFlag(Context context) {
        // Defaults to true, so the message tab counts as selected before anything is saved.
        return getInstance(context).getBoolean(msgTabSelectedFlag, true);
    }

    public static void setNewToAccountabilityGroup(Context context, boolean newAccountability) {
        getInstance(context).edit().putBoolean(newToAccountabilityGroup, newAccountability).apply();
    }
    public static boolean isNewToAccountabilityGroup(Context context) {
        // A user counts as new to the group until false is written.
        return getInstance(context).getBoolean(newToAccountabilityGroup, true);
    }


    public static boolean getIsFoodDataSynced(Context context) {
        return getInstance(context).getBoolean(IS_FOOD_DATA_SYNCED, false);
    }

    /**
     * Marks whether food data has been synced. It defaults to false, so a new install reads as not
     * synced.
     */
    public static void setIsFoodDataSynced(Context context, boolean data) {
        getInstance(context).edit().putBoolean(IS_FOOD_DATA_SYNCED, data).apply();
    }






    /**
     * Builds one flat JSON object whose keys are the preference key strings, so
     * setUserDataInPreferences can look each value up by the same constants. Booleans and ints go
     * in as JSON booleans and numbers, and strings as text.
     */
    public static String getUserPreferenceData(Context context){
        JSONObject jb = new JSONObject();
        try {
            // The order of puts matters only on failure: once the badge step throws, every put
            // after it is skipped.
            jb.put(Gear_Status,getGear_status(context));
            jb.put(fitBit_Status,getfitbit_status(context));
            jb.put(Aria_status,getAria_status(context));
            jb.put(withings_status,getwithings_status(context));
            jb.put(Jawbone_status,getJawbone_status(context));
            jb.put(Garmin_status,getGarmin_status(context));
            jb.put(step_chlng_popup,getstep_chlng_popup(context));
            jb.put(Passcode_onFlag,getPasscode_onFlag(context));
            jb.put(state,getstate(context));
            jb.put(forgot_Create_flAG,getforgot_Create_flAG(context));
            jb.put(ConfrmPAs_flag,getConfrmPAs_flag(context));
            // The stored passcode is written into the export as plain text.
            jb.put(PASSCODE,getPASSCODE(context));
            // The badge string is nested as a JSON object, not stored as text. An empty stored
            // string goes in as empty text. If the stored
            // string is not a JSON object, parsing throws JSONException and the catch
            // ends the fill. The result then holds only the fields put before this one. The eat
            // and drink texts, timers, Down flags and counters that follow are left out, and a
            // restore from that result stops at the first of them.
            String badge = getBadgeJsonObj(context);
            jb.put(BadgeJsonObj,TextUtils.isEmpty(badge) ? badge : new JSONObject(badge));
            jb.put(EatText,getEatText(context));
            jb.put(DrinkText,getDrinkText(context));
            jb.put(EatToEatText,getEatToEatText(context));
            jb.put(EatToDrinkTime,getEattoDrinkTime(context));
            jb.put(DrinkToEatTime,getDrinkToEatTime(context));
            jb.put(EatToEatTime,getEatToEatTime(context));
            jb.put(RequestCode,getRequestCode(context));
            // The menu program id is exported, but restore keeps whichever value is stored
            // locally.
            jb.put(Program_id_for_Menus,getProgram_id_for_Menus(context));
            // Placed mid-object, while restore reads it last. A JSON object has no key order, so
            // only the presence of the key matters.
            jb.put(SMART_SEARCH_ENABLE,isSmartSearchEnable(context));

            // Thirteen Down and Up flags follow, each copied from its own getter under its own
            // key.
            jb.put(DownUpTwo,getUpTwo(context));
            jb.put(DownUpOne,getUpOne(context));
            jb.put(DownEigtht,getDownEigtht(context));
            jb.put(DownNine,getDownNine(context));
            jb.put(DownTen,getDownTen(context));
            jb.put(DownSeven,getDownSeven(context));
            jb.put(DownSix,getDownSix(context));
            jb.put(DownFive,getDownFive(context));
            jb.put(DownFour,getDownFour(context));
            jb.put(DownThree,getDownThree(context));
            jb.put(DownTwo,getDownTwo(context));
            jb.put(DownOne,getDownOne(context));
            jb.put(DownZero,getDownZero(context));
            jb.put(ThreeNoLog,getThreeNoLog(context));
            jb.put(TenNoLog,getTenNoLog(context));
            jb.put(LogTen,getLogTen(context));
            jb.put(LogFive,getLogFive(context));
            // Exported as a JSON number, which restore reads back with getInt.
            jb.put(FirstSurgeryDaysTOsurgery,getFirstSurgeryDaysTOsurgery(context));
            jb.put(PreviousSuregryDateUserSelected,getPreviousSuregryDateUserSelected(context));
            jb.put(AppLaunchCountForPopUP,getAppLaunchCountForPopUP(context));
            // Exported as JSON booleans, which restore reads back with getBoolean instead of
            // string comparison.
            jb.put(UserClickCloseInsteadReview,getUserClickCloseInsteadReview(context));
            jb.put(PopUpSixTimeLaunchDone,getPopUpSixTimeLaunchDoneReview(context));
            jb.put(Weight_COUNT,getWeightLogCount(context));
        } catch (JSONException e) {
            // After the catch, the method still returns whatever fields were put so far.
            e.printStackTrace();
        }
        // Returns the object's compact text form; an empty object gives "{}".
        return jb.toString();
    }


    /**
     * Restores values from a string made by getUserPreferenceData, writing each setting through
     * its own setter in a fixed order. Each write is applied separately and fires the change
     * listener.
     */
    public static void setUserDataInPreferences(Context context, String data)
    {
        try {
            // Text that is not a JSON object throws here, before any setter runs, so nothing is
            // changed.
            JSONObject jb = new JSONObject(data);
            // getString turns a JSON boolean into "true" or "false". Any value other than "false"
            // in any letter case, even "no" or "0", restores as true.
            setGear_status(context,jb.getString(Gear_Status).equalsIgnoreCase("false")?false:true);
            setAria_status(context,jb.getString(Aria_status).equalsIgnoreCase("false")?false:true);
            setwithings_status(context,jb.getString(withings_status).equalsIgnoreCase("false")?false:true);
            setGarmin_status(context,jb.getString(Garmin_status).equalsIgnoreCase("false")?false:true);
            setstep_chlng_popup(context,jb.getString(step_chlng_popup));
            setfitbit_status(context,jb.getString(fitBit_Status).equalsIgnoreCase("false")?false:true);
            setJawbone_status(context,jb.getString(Jawbone_status).equalsIgnoreCase("false")?false:true);

            setPasscode_onFlag(context,jb.getString(Passcode_onFlag).equalsIgnoreCase("false")?false:true);
            setstate(context,jb.getString(state).equalsIgnoreCase("false")?false:true);
            setforgot_Create_flAG(context,jb.getString(forgot_Create_flAG).equalsIgnoreCase("false")?false:true);
            setConfrmPAs_flag(context,jb.getString(ConfrmPAs_flag).equalsIgnoreCase("false")?false:true);
            // A missing key makes getString throw JSONException. The catch then ends the restore,
            // so the settings already written stay changed and the rest keep their old values.
            setPASSCODE(context,jb.getString(PASSCODE));
            // The export nests the badge as an object, and getString returns that object's JSON
            // text, so the badge is stored back as text in the form getBadgeJsonObj returns.
            setBadgeJsonObj(context,jb.getString(BadgeJsonObj));
            setEatText(context,jb.getString(EatText));
            setDrinkText(context,jb.getString(DrinkText));
            setEatToEatText(context,jb.getString(EatToEatText));
            // An int exported as a number comes back as digits, e.g. 15 as "15", then 15. A value
            // that is not an integer makes parseInt throw NumberFormatException, which the
            // JSONException catch does not handle, so it reaches the caller.
            setEattoDrinkTime(context,Integer.parseInt(jb.getString(EatToDrinkTime)));
             setDrinkToEatTime(context,Integer.parseInt(jb.getString(DrinkToEatTime)));
            setEatToEatTime(context,Integer.parseInt(jb.getString(EatToEatTime)));
            setRequestCode(context,Integer.parseInt(jb.getString(RequestCode)));
            // When the stored and imported ids differ, the stored id is written back. When they
            // match, the imported id equals it. Either way the local menu program id stays as it
            // was.
            if (!getProgram_id_for_Menus(context).equalsIgnoreCase(jb.getString(Program_id_for_Menus))) {
                setProgram_id_for_Menus(context,getProgram_id_for_Menus(context));
            }else {
                setProgram_id_for_Menus(context,jb.getString(Program_id_for_Menus));
            }



            // These use the same rule as above: anything other than "false" becomes true.
            setUpTwo(context,jb.getString(DownUpTwo).equalsIgnoreCase("false")?false:true);
            setUpOne(context,jb.getString(DownUpOne).equalsIgnoreCase("false")?false:true);
            setDownEigtht(context,jb.getString(DownEigtht).equalsIgnoreCase("false")?false:true);
            setDownTen(context,jb.getString(DownTen).equalsIgnoreCase("false")?false:true);
            setDownNine(context,jb.getString(DownNine).equalsIgnoreCase("false")?false:true);
            setDownSeven(context,jb.getString(DownSeven).equalsIgnoreCase("false")?false:true);
            setDownSix(context,jb.getString(DownSix).equalsIgnoreCase("false")?false:true);
            setDownFive(context,jb.getString(DownFive).equalsIgnoreCase("false")?false:true);
            setDownFour(context,jb.getString(DownFour).equalsIgnoreCase("false")?false:true);
            setDownThree(context,jb.getString(DownThree).equalsIgnoreCase("false")?false:true);
            setDownTwo(context,jb.getString(DownTwo).equalsIgnoreCase("false")?false:true);
            setDownOne(context,jb.getString(DownOne).equalsIgnoreCase("false")?false:true);
            setDownZero(context,jb.getString(DownZero).equalsIgnoreCase("false")?false:true);
            setThreeNoLog(context,jb.getString(ThreeNoLog).equalsIgnoreCase("false")?false:true);
            setTenNoLog(context,jb.getString(TenNoLog).equalsIgnoreCase("false")?false:true);
            setLogTen(context,jb.getString(LogTen).equalsIgnoreCase("false")?false:true);
            setLogFive(context,jb.getString(LogFive).equalsIgnoreCase("false")?false:true);
            // getInt also accepts a numeric string such as "3", but throws JSONException for other
            // text.
            setFirstSurgeryDaysTOsurgery(context, jb.getInt(FirstSurgeryDaysTOsurgery));
            setPreviousSuregryDateUserSelected(context, jb.getString(PreviousSuregryDateUserSelected));
            setAppLaunchCountForPopUP(context, jb.getInt(AppLaunchCountForPopUP));
            // getBoolean accepts a JSON boolean or the strings "true" and "false" in any case, and
            // throws for anything else, unlike the string test used for the flags above.
            setUserClickCloseInsteadReview(context, jb.getBoolean(UserClickCloseInsteadReview));
            setPopUpSixTimeLaunchDone(context, jb.getBoolean(PopUpSixTimeLaunchDone));
             //Number of weight logs
            setWeightLogCount(context, jb.getInt(Weight_COUNT));


            // Read last, so smart search is restored only when every key before it was present and
            // valid.
            enableDisableSmartSearch(context,jb.getBoolean(SMART_SEARCH_ENABLE));





        }catch (JSONException e) {
            // Only JSON errors stop here; the writes made up to that point are not rolled back.
            e.printStackTrace();
        }
    }
    /**
     * Returns true when a running service's class name matches serviceClass exactly. The answer
     * covers only the services that ActivityManager.getRunningServices reports to this app.
     */
    private static boolean isMyServiceRunning(Class<?> serviceClass, Context _context) {
        ActivityManager manager = (ActivityManager) _context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every entry the system will report, so the loop sees the
        // whole list it returns.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Formats the current local day as yyyy-MM-dd in the default locale. This is the form both the
     * stored stamp and getNumberOfDaysDiff use.
     */
    private static String getAllDateString() {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        // Adding zero days leaves the calendar at the current moment.
        calendar.add(Calendar.DATE, 0);
        return dateFormat.format(calendar.getTime());
    }

    /**
     * Parses both yyyy-MM-dd strings to local midnight and counts whole days from start to end.
     * The result is positive when end is later and negative when start is later.
     */
    private static int getNumberOfDaysDiff(String startDate, String endDate) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            Date start = dateFormat.parse(startDate);
            Date end = dateFormat.parse(endDate);
            // Both dates are at midnight, so the result is an exact day count. A stamp three days
            // before today gives 3, and one three days after gives -3.
            return Days.daysBetween(new DateTime(start), new DateTime(end)).getDays();
        } catch (ParseException e) {
            e.printStackTrace();
            // A string that does not parse yields 0. In the listener that means no work is queued
            // and the stamp is not replaced, so the same string is checked again on the next
            // change.
            return 0;
        }
    }




    public static void setAds_status(Context _context, Boolean stage) {
        getInstance(_context).edit().putBoolean(ads_status, stage).apply();
    }

    public static Boolean getAds_status(Context _context) {
        return getInstance(_context).getBoolean(ads_status, false);
    }


    /**
     * Time text for ads, stored under the dotted ads_time_new key and returned as "" until set.
     */
    public static void setAds_time(Context _context, String time) {
        getInstance(_context).edit().putString(ads_time_new, time).apply();
    }

    public static String getAds_time(Context _context) {
        return getInstance(_context).getString(ads_time_new, "");

    }

    public static Boolean getNotificationDialogShown(Context _context) {
        return getInstance(_context).getBoolean(IS_NOTIFICATION_DIALOG_SHOWN, false);
    }

    public static void setNotificationDialogShown(Context _context, Boolean set) {
        getInstance(_context).edit().putBoolean(IS_NOTIFICATION_DIALOG_SHOWN, set).apply();
    }

    public static Boolean getOnboardingDone(Context _context) {
        return getInstance(_context).getBoolean(IS_ONBOARDING_DONE, false);
    }

    public static void setOnBoardingDone(Context _context, Boolean set) {
        getInstance(_context).edit().putBoolean(IS_ONBOARDING_DONE, set).apply();
    }

    /**
     * Each value goes through its own edit and apply, so the listener fires once per write.
     * Another reader can briefly see a mix of old and new ad fields, since the writes are not
     * grouped into one edit.
     */
    public static void setDiscountAd(Context context, String id, String text, String link, boolean isActive, int howOften) {
        getInstance(context).edit().putString(DISCOUNT_AD_ID, id).apply();
        getInstance(context).edit().putString(DISCOUNT_AD_TEXT, text).apply();
        getInstance(context).edit().putString(DISCOUNT_AD_LINK, link).apply();
        getInstance(context).edit().putBoolean(DISCOUNT_AD_IS_ACTIVE, isActive).apply();
        getInstance(context).edit().putBoolean(DISCOUNT_AD_IS_ACTIVE, isActive).apply();
        getInstance(context).edit().putInt(DISCOUNT_AD_HOW_OFTEN, howOften).apply();
    }

    /**
     * Assembles a DiscountAd from the five stored fields. Every field falls back separately, to
     * empty text, false or 0, so an ad never saved comes back inactive with all fields empty.
     */
    public static DiscountAd getDiscountAd(Context context) {
        DiscountAd discountAd = new DiscountAd();
        discountAd.setId(getInstance(context).getString(DISCOUNT_AD_ID, AppConstant.EMPTY_STRING));
        discountAd.setText(getInstance(context).getString(DISCOUNT_AD_TEXT, AppConstant.EMPTY_STRING));
        discountAd.setLink(getInstance(context).getString(DISCOUNT_AD_LINK, AppConstant.EMPTY_STRING));
        discountAd.setIsActive(getInstance(context).getBoolean(DISCOUNT_AD_IS_ACTIVE, false));
        discountAd.setHowOften(getInstance(context).getInt(DISCOUNT_AD_HOW_OFTEN, 0));
        return discountAd;
    }

    /**
     * Streak count that defaults to 0. The day it was last updated is kept separately under
     * food_streak_time.
     */
    public static int getFoodLogStreak(Context _context) {
        return getInstance(_context).getInt(FOOD_LOG_STREAK, 0);
    }

    public static void setFoodLogStreak(Context _context, int set) {
        getInstance(_context).edit().putInt(FOOD_LOG_STREAK, set).apply();
    }

    public static String getFoodLogStreakTime(Context context) {
        return getInstance(context).getString(food_streak_time, "");
    }
    public static void setFoodLogStreakTime(Context context, String date) {
        getInstance(context).edit().putString(food_streak_time, date).apply();
    }

    /**
     * Migration marker that defaults to false. Once true, it stays until a caller writes false.
     */
    public static Boolean getFoodStreakMigrationCircle(Context context) {
        return getInstance(context).getBoolean(FOOD_STREAK_MIGRATION_CIRCLE, false);
    }


    public static void setFoodStreakMigrationCircle(Context context, Boolean set) {
        getInstance(context).edit().putBoolean(FOOD_STREAK_MIGRATION_CIRCLE, set).apply();
    }








    /**
     * The flag is paired with the invited code and name below; removeProgramInvite resets all
     * three together.
     */
    public static void setProgramInviteStatus(Context context, boolean status) {
        getInstance(context).edit().putBoolean(IS_USER_INVITED_FOR_PROGRAM, status).apply();
    }

    public static boolean getProgramInviteStatus(Context context) {
        return getInstance(context).getBoolean(IS_USER_INVITED_FOR_PROGRAM, false);
    }

    public static void setInvitedProgramCode(Context context, String code) {
        getInstance(context).edit().putString(INVITED_PROGRAM_CODE, code).apply();
    }

    public static String getInvitedProgramCode(Context context) {
        return getInstance(context).getString(INVITED_PROGRAM_CODE, "");
    }
    public static void setInvitedProgramName(Context context, String name) {
        getInstance(context).edit().putString(INVITED_PROGRAM_NAME, name).apply();
    }

    public static String getInvitedProgramName(Context context) {
        return getInstance(context).getString(INVITED_PROGRAM_NAME, "");
    }

    /**
     * Resets the invite rather than deleting it, writing false and two empty strings in three
     * separate applies. The getters then return the same values as on a fresh install.
     */
    public static void removeProgramInvite(Context context) {
        getInstance(context).edit().putBoolean(IS_USER_INVITED_FOR_PROGRAM, false).apply();
        getInstance(context).edit().putString(INVITED_PROGRAM_NAME, "").apply();
        getInstance(context).edit().putString(INVITED_PROGRAM_CODE, "").apply();

    }

    /**
     * Long timestamp that defaults to 0. Its unit is whatever callers pass in.
     */
    public static void setCardsShowTime(Context context, long time) {
        getInstance(context).edit().putLong(CARDS_SHOW_TIME, time).apply();
    }

    public static long getCardsShowTime(Context context) {
        return getInstance(context).getLong(CARDS_SHOW_TIME, 0);
    }


    public static void setCardsDateTime(Context context, String date) {
        getInstance(context).edit().putString(CARDS_LAST_DATE, date).apply();
    }

    /**
     * Text date stamp for the cards, "" until first set.
     */
    public static String getCardsDateTime(Context context) {
        return getInstance(context).getString(CARDS_LAST_DATE, "");
    }

    public static void setDailyLogWheelSelected(Context context, int date) {
        getInstance(context).edit().putInt(DAILY_LOG_WHEEL_SELECTED, date).apply();
    }

    public static int getDailyLogWheelSelected(Context context) {
        // Defaults to wheel 1, the same as getLastWheelSelected.
        return getInstance(context).getInt(DAILY_LOG_WHEEL_SELECTED,1);
    }




}
