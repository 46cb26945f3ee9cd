/*
 * Constants class whose static initialization does real work: on first use it reads three base
 * addresses from the config through readBaseUrl and makes each one end in "/". It then builds
 * every endpoint and image-folder string by plain concatenation onto BASE_URL. These values are
 * fixed for the life of the process, so a config edit takes effect only after a restart. Constant
 * variables such as EMPTY_STRING or SUB_COUNT are inlined by the compiler, so reading them does
 * not trigger that initialization; the first read of a computed field such as BASE_URL or
 * LOGIN_URL does.
 */
package com.syrerio.view.utils;

import com.syrerio.view.modals.SliderNutrient;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide constants. Every web API URL is built from one backend base, the setting
 * "api_base_url" in res/raw/config (read through {@link Helper#getConfigValue}), so the app
 * can be pointed at any server. Each URL is distinct (WebRequest picks request bodies by URL).
 */
public class AppConstant {

    /**
     * Compile-time constants: classes that use them get copies inlined when they are compiled, so
     * changing one of these values means recompiling every class that uses it.
     */
    public static final String EMPTY_STRING = "";
    public static final String SPACE = " ";
    public static final String DOT = ".";

    /** Ruler/measurement sub-divisions per inch. */
    public static final int SUB_COUNT = 16;
    /**
     * The same count as a float, so divisions keep the fraction: 5 / SUB_COUNT is 0 in integer
     * arithmetic, while 5 / SUB_COUNT_FLOAT is 0.3125.
     */
    public static final float SUB_COUNT_FLOAT = 16f;

    /** Screen size, filled in by AppUtility. */
    public static int DISPLAY_WIDTH = 0;
    /**
     * Both sizes start at 0 and are mutable statics, so code that divides by them before they are
     * measured gets an ArithmeticException for int division or Infinity/NaN for float division.
     */
    public static int DISPLAY_HIEGHT = 0;

    /** Set when a group's settings or members change, so the chat screen reloads. */
    public static boolean GROUP_SETTING_CHANGED = false;

    /** Name shown on the Fitbit leader board. */
    public static String Fitbit_Leader_Bord_Name = "";

    /**
     * Source of all three fallbacks: the nutrition and viewer bases fall back to this default plus
     * a folder, not to a configured api_base_url. It is a constant variable, so it is already set
     * when the computed fields below read it, and it already ends in "/", so readBaseUrl returns
     * it unchanged.
     */
    private static final String DEFAULT_BASE_URL = "http://127.0.0.1:8089/";

    /** Backend base URL from res/raw/config, always ending in "/". */
    public static final String BASE_URL = readBaseUrl("api_base_url", DEFAULT_BASE_URL);

    /** Base of the outside nutrition database API (Nutritionix paths such as "v2/search/item?upc="). */
    public static final String NUTRITION_API_BASE_URL = readBaseUrl("nutrition_api_base_url", DEFAULT_BASE_URL + "nutritionix/");

    /** Base of the outside document viewer that PDFLoadActivity embeds ("gview?embedded=true&url=..."). */
    public static final String PDF_VIEWER_BASE_URL = readBaseUrl("pdf_viewer_base_url", DEFAULT_BASE_URL + "docs/");

    /**
     * Returns the config value for key, trimmed and with a trailing "/" added if absent, or the
     * fallback when the value is null, empty or only whitespace. Example: "  srv/app  " becomes
     * "srv/app/", "srv/app/" stays as it is, and "   " yields the fallback. Because it runs during
     * class initialization, an exception thrown inside Helper.getConfigValue surfaces as
     * ExceptionInInitializerError, and AppConstant then stays unusable for the rest of the
     * process.
     */
    private static String readBaseUrl(String key, String fallback) {
        // Any null returned here is treated like a blank value; ApiUtils reads the cipher key and
        // IV through the same call.
        String value = Helper.getConfigValue(ApplicationController.getInstance(), key);
        // Blank means empty after trimming, so a value made only of spaces also falls back instead
        // of producing a bare "/" base.
        if (value == null || value.trim().length() == 0) {
            value = fallback;
        }
        // Trimming again strips surrounding spaces from a value that passed the blank check; it
        // changes nothing on the fallback.
        value = value.trim();
        // Guarantees the trailing slash that every concatenation below relies on: "srv/" +
        // "api/login" gives "srv/api/login", whereas an unnormalized "srv" would give
        // "srvapi/login".
        return value.endsWith("/") ? value : value + "/";
    }

    /**
     * Every endpoint is BASE_URL plus "api/" plus a snake_case path. These fields must stay
     * textually after BASE_URL: static initializers run top to bottom, and a field placed above it
     * that read AppConstant.BASE_URL by qualified name would see null and become "nullapi/…". The
     * values are computed at run time, so they are not constant expressions: they cannot be switch
     * case labels and must be compared with equals.
     */
    public static final String ADD_EXERCISE_TO_SERVER_URL = BASE_URL + "api/add_exercise";
    public static final String ADD_FAV_MEAL_URL = BASE_URL + "api/add_fav_meal";
    public static final String ADD_FAV_RECIPE_TO_SERVER_URL = BASE_URL + "api/add_fav_recipe";
    public static final String ADD_GROUP_MEMBER_URL = BASE_URL + "api/add_group_member";
    public static final String ADD_JOURNAL_TO_SERVER_URL = BASE_URL + "api/add_journal";
    /**
     * Fields are ordered by the character order of their names, with uppercase before lowercase,
     * so related paths are scattered: the meal-type ones sit under ADD_, CHANGE_ORDER_, DELETE_,
     * EDIT_ and GET_.
     */
    public static final String ADD_MEAL_TYPE = BASE_URL + "api/add_meal_type";
    public static final String ADD_MEASUREMENT_TO_SERVER_URL = BASE_URL + "api/add_measurement";
    public static final String ADD_MULTI_EXERCISE_TO_SERVER_URL = BASE_URL + "api/add_multi_exercise";
    public static final String ADD_NEWBIE_TO_SERVER_URL = BASE_URL + "api/add_newbie";
    public static final String ADD_NEW_RECIPE_URL = BASE_URL + "api/add_new_recipe";
    public static final String ADD_Other_Reminders_TO_SERVER_URL = BASE_URL + "api/add_other_reminders";
    public static final String ADD_STRENGTH_TO_SERVER_URL = BASE_URL + "api/add_strength";
    public static final String ADD_WATER_TO_SERVER_URL = BASE_URL + "api/add_water";
    public static final String AD_CLICK_URL = BASE_URL + "api/ad_click";
    public static final String AD_VIEWED_URL = BASE_URL + "api/ad_viewed";
    public static final String AboutSurgery_NestedData_Url = BASE_URL + "api/about_surgery_nested_data";
    public static final String AriaScale_UrL = BASE_URL + "api/aria_scale";
    public static final String AutoNotiToServer = BASE_URL + "api/auto_noti";
    public static final String AutoReminderToServer = BASE_URL + "api/auto_reminder";
    public static final String Automatic_NOTIFICATION_URL = BASE_URL + "api/automatic_notification";
    public static final String BASE_PROGRAM_URL = BASE_URL + "api/base_program";
    public static final String CHANGE_GROUP_NAME_URL = BASE_URL + "api/change_group_name";
    public static final String CHANGE_ORDER_MEAL_TYPE = BASE_URL + "api/change_order_meal_type";
    public static final String CONTACT_Cat_US_URL = BASE_URL + "api/contact_cat_us";
    public static final String CONTACT_Sub_Cat1_URL = BASE_URL + "api/contact_sub_cat1";
    public static final String CONTACT_Sub_Cat2_URL = BASE_URL + "api/contact_sub_cat2";
    public static final String CONTACT_Sub_Cat3_URL = BASE_URL + "api/contact_sub_cat3";
    public static final String CONTACT_US_URL = BASE_URL + "api/contact_us";
    public static final String CREATE_GROUP_URL = BASE_URL + "api/create_group";
    public static final String CREATE_SCHEDULES = BASE_URL + "api/create_schedules";
    public static final String Calendar_URL = BASE_URL + "api/calendar";
    public static final String Check_BMI_URL = BASE_URL + "api/check_bmi";
    public static final String ConnectProgramcode = BASE_URL + "api/connect_programcode";
    public static final String DELETE_ACCOUNT = BASE_URL + "api/delete_account";
    public static final String DELETE_CREATE_MEAL_URL = BASE_URL + "api/delete_create_meal";
    public static final String DELETE_DAILY_LOG_SLIDER = BASE_URL + "api/delete_daily_log_slider";
    public static final String DELETE_EXERCISE_TO_SERVER_URL = BASE_URL + "api/delete_exercise";
    public static final String DELETE_FAV_MEAL_URL = BASE_URL + "api/delete_fav_meal";
    public static final String DELETE_FAV_RECIPE_TO_SERVER_URL = BASE_URL + "api/delete_fav_recipe";
    public static final String DELETE_GROUP_URL = BASE_URL + "api/delete_group";
    public static final String DELETE_JOURNAL_TO_SERVER_URL = BASE_URL + "api/delete_journal";
    public static final String DELETE_MEAL_TYPE = BASE_URL + "api/delete_meal_type";
    public static final String DELETE_MY_EXERCISE_TO_SERVER_URL = BASE_URL + "api/delete_my_exercise";
    public static final String DELETE_NEWBIE_TO_SERVER_URL = BASE_URL + "api/delete_newbie";
    public static final String DELETE_NEW_RECIPE_URL = BASE_URL + "api/delete_new_recipe";
    public static final String DELETE_Other_Reminders_TO_SERVER_URL = BASE_URL + "api/delete_other_reminders";
    public static final String DELETE_RECENT_FOODS_URL = BASE_URL + "api/delete_recent_foods";
    public static final String DELETE_SCHEDULES = BASE_URL + "api/delete_schedules";
    public static final String DELETE_STRENGTH_TO_SERVER_URL = BASE_URL + "api/delete_strength";
    public static final String DELETE_WATER_TO_SERVER_URL = BASE_URL + "api/delete_water";
    public static final String DELETE_WHOLE_CREATE_MEAL_URL = BASE_URL + "api/delete_whole_create_meal";
    /**
     * "api/dynamic_section" is a prefix of the two paths below it, so code that tells URLs apart
     * with startsWith or contains would match all three; only equals separates them.
     */
    public static final String DYNAMIC_SECTION_URL = BASE_URL + "api/dynamic_section";
    public static final String DYNAMIC_SECTION_WITH_CAT_URL = BASE_URL + "api/dynamic_section_with_cat";
    public static final String DYNAMIC_SECTION_WITH_SUB_CAT_URL = BASE_URL + "api/dynamic_section_with_sub_cat";
    /**
     * These camel-case fields do not spell their path word for word, for example
     * DeleteNewMyFoodFromServer is "api/delete_new_my_food"; trace a server route by its path
     * text, not by the field name.
     */
    public static final String DeleteMeasurementFromServer = BASE_URL + "api/delete_measurement";
    public static final String DeleteNewMyFoodFromServer = BASE_URL + "api/delete_new_my_food";
    public static final String DeleteTimelineImage = BASE_URL + "api/delete_timeline_image";
    public static final String DischargeNestedData_Url = BASE_URL + "api/discharge_nested_data";
    public static final String EDIT_MEAL_TYPE = BASE_URL + "api/edit_meal_type";
    public static final String EDIT_NEW_RECIPE_URL = BASE_URL + "api/edit_new_recipe";
    public static final String EVENT_CALENDER_FILTER = BASE_URL + "api/event_calender_filter";
    public static final String Education_URL = BASE_URL + "api/education";
    public static final String FAV_FOOD_COUNT_URL = BASE_URL + "api/fav_food_count";
    /**
     * The same prefix rule applies here: "api/fav_food" begins both "api/fav_food_count" above and
     * "api/fav_food_url_by_limit" below, so the three can be told apart only by full equality.
     */
    public static final String FAV_FOOD_FROM_SERVER_URL = BASE_URL + "api/fav_food";
    /**
     * The path words come in a different order from the field name: the path is
     * "api/fav_food_url_by_limit".
     */
    public static final String FAV_FOOD_FROM_SERVER_URL_BY_LIMIT = BASE_URL + "api/fav_food_url_by_limit";
    public static final String FAV_SAVE_FOOD_TO_SERVER_URL = BASE_URL + "api/fav_save_food";
    public static final String FEEDBACK_URL = BASE_URL + "api/feedback";
    public static final String FOOD_LOG_STREAK = BASE_URL + "api/food_log_streak";
    public static final String FORGOT_PASSWORD_URL = BASE_URL + "api/forgot_password";
    public static final String FitBitUserboard_monthly_URL = BASE_URL + "api/fit_bit_userboard_monthly";
    public static final String FitBitUserboard_today_URL = BASE_URL + "api/fit_bit_userboard_today";
    public static final String FitBitUserboard_weekly_URL = BASE_URL + "api/fit_bit_userboard_weekly";
    public static final String Food_Report_Sent = BASE_URL + "api/food_report_sent";
    public static final String GET_ALL_ADS = BASE_URL + "api/get_all_ads";
    public static final String GET_ALL_CARDS = BASE_URL + "api/get_all_cards";
    public static final String GET_BOWEL_MOVEMENTS = BASE_URL + "api/get_bowel_movements";
    public static final String GET_CHAT_DETAIL_URL = BASE_URL + "api/get_chat_detail";
    public static final String GET_CREATE_MEAL_DATA_URL = BASE_URL + "api/get_create_meal_data";
    public static final String GET_CUSTOMIZE_DATA = BASE_URL + "api/get_customize_data";
    public static final String GET_DAILY_LOG_SLIDERS = BASE_URL + "api/get_daily_log_sliders";
    public static final String GET_EXERCISE_FROM_SERVER_URL = BASE_URL + "api/get_exercise";
    public static final String GET_FAV_RECIPE_FROM_SERVER_URL = BASE_URL + "api/get_fav_recipe";
    public static final String GET_INVITE_LIST_URL = BASE_URL + "api/get_invite_list";
    public static final String GET_JOURNAL_FROM_SERVER_URL = BASE_URL + "api/get_journal";
    public static final String GET_MEAL_TYPE = BASE_URL + "api/get_meal_type";
    public static final String GET_MEASUREMENT_FROM_SERVER_URL = BASE_URL + "api/get_measurement";
    public static final String GET_NEWBIE_FROM_SERVER_URL = BASE_URL + "api/get_newbie";
    public static final String GET_NEW_RECIPE_DATA_URL = BASE_URL + "api/get_new_recipe_data";
    public static final String GET_NUTRITION_FROM_SERVER_URL = BASE_URL + "api/get_nutrition";
    public static final String GET_NUT_CUSTOMIZE_DATA = BASE_URL + "api/get_nut_customize_data";
    public static final String GET_Other_Reminders_FROM_SERVER_URL = BASE_URL + "api/get_other_reminders";
    public static final String GET_REMINDERS = BASE_URL + "api/get_reminders";
    public static final String GET_SCHEDULES = BASE_URL + "api/get_schedules";
    public static final String GET_STRENGTH_FROM_SERVER_URL = BASE_URL + "api/get_strength";
    public static final String GET_USER_GOAL = BASE_URL + "api/get_user_goal";
    public static final String GET_USER_URL = BASE_URL + "api/get_user";
    public static final String GET_WATER_FROM_SERVER_URL = BASE_URL + "api/get_water";
    public static final String GROUP_LIST_URL = BASE_URL + "api/group_list";
    public static final String GROUP_USERS_LIST_URL = BASE_URL + "api/group_users_list";
    public static final String GarminDiscnct_URL = BASE_URL + "api/garmin_discnct";
    public static final String Graph_URL = BASE_URL + "api/graph";
    public static final String INVITATION_ACCEPT_URL = BASE_URL + "api/invitation_accept";
    /**
     * "api/invitation" is a prefix of INVITATION_ACCEPT_URL's "api/invitation_accept" just above
     * it.
     */
    public static final String Invitation_URL = BASE_URL + "api/invitation";
    public static final String JawbonDiscnct_URL = BASE_URL + "api/jawbon_discnct";
    public static final String Join_program = BASE_URL + "api/join_program";
    public static final String Join_us_on_facebook_URL = BASE_URL + "api/join_us_on_facebook";
    public static final String LOCAL_NOTIFICATION_URL = BASE_URL + "api/local_notification";
    public static final String LOGIN_URL = BASE_URL + "api/login";
    public static final String MEMBER_DETAIL_URL = BASE_URL + "api/member_detail";
    public static final String MemberPortal_Url = BASE_URL + "api/member_portal";
    public static final String MisfitDiscnct_URL = BASE_URL + "api/misfit_discnct";
    public static final String MyJourny_URL = BASE_URL + "api/my_journy";
    public static final String NEWBIEW_TODO_URL = BASE_URL + "api/newbiew_todo";
    /**
     * NEW_SIGNUP_URL ("api/new_signup") and REGISTERATION_URL ("api/registeration") are separate
     * paths; which one is used is decided by the caller, not here.
     */
    public static final String NEW_SIGNUP_URL = BASE_URL + "api/new_signup";
    public static final String NUT_ADD_COPY_MEAL_URL = BASE_URL + "api/nut_add_copy_meal";
    public static final String NUT_ADD_MEAL_URL = BASE_URL + "api/nut_add_meal";
    public static final String NUT_CREATE_MEAL_URL = BASE_URL + "api/nut_create_meal";
    public static final String Newsletter_Url = BASE_URL + "api/newsletter";
    /**
     * "api/non_surgical" is a prefix of the two paths that follow it.
     */
    public static final String NonSurgical = BASE_URL + "api/non_surgical";
    public static final String NonSurgicalNested = BASE_URL + "api/non_surgical_nested";
    public static final String NonSurgical_first = BASE_URL + "api/non_surgical_first";
    public static final String Nut_Recipe_URL = BASE_URL + "api/nut_recipe";
    public static final String OLD_TO_NEW_RECIPE_URL = BASE_URL + "api/old_to_new_recipe";
    public static final String OUR_TEAM_URL = BASE_URL + "api/our_team";
    public static final String OUR_VIDEO_URL = BASE_URL + "api/our_video";
    public static final String OUR_WEBSITE_URL = BASE_URL + "api/our_website";
    public static final String PDF_Report_Sent = BASE_URL + "api/pdf_report_sent";
    public static final String PREFERENCE_SAVE_URL = BASE_URL + "api/preference_save";
    public static final String PROGRAM_INVITE_DECLINE = BASE_URL + "api/program_invite_decline";
    public static final String PUSH_MSG_DELETE_URL = BASE_URL + "api/push_msg_delete";
    /**
     * "api/push_msg" is a prefix of PUSH_MSG_DELETE_URL's path on the line above.
     */
    public static final String PUSH_MSG_URL = BASE_URL + "api/push_msg";
    /**
     * "api/paper_discharge" is a prefix of the "_cat" path that follows it.
     */
    public static final String PaperDischarge = BASE_URL + "api/paper_discharge";
    public static final String PaperDischarge_cat = BASE_URL + "api/paper_discharge_cat";
    public static final String Passcode_URL = BASE_URL + "api/passcode";
    public static final String Patient_portal_URL = BASE_URL + "api/patient_portal";
    public static final String PeriOpNestedData_Url = BASE_URL + "api/peri_op_nested_data";
    /**
     * "api/pre_diet" is a prefix of the "_cat" path that follows it.
     */
    public static final String PreDiet = BASE_URL + "api/pre_diet";
    public static final String PreDiet_cat = BASE_URL + "api/pre_diet_cat";
    public static final String Product_brand__url = BASE_URL + "api/product_brand";
    /**
     * "api/product" is a prefix of Product_brand__url's "api/product_brand" on the line above.
     */
    public static final String Product_url = BASE_URL + "api/product";
    public static final String Quote_Url = BASE_URL + "api/quote";
    public static final String READ_CARD = BASE_URL + "api/read_card";
    public static final String REGISTERATION_URL = BASE_URL + "api/registeration";
    /**
     * "api/reminders_taken" is a prefix of the notification path that follows it.
     */
    public static final String REMINDERS_TAKEN = BASE_URL + "api/reminders_taken";
    public static final String REMINDERS_TAKEN_NOTIFICATION = BASE_URL + "api/reminders_taken_notification";
    public static final String REMOVE_GROUP_MEMBER_URL = BASE_URL + "api/remove_group_member";
    public static final String RESET_PASSWORD_URL = BASE_URL + "api/reset_password";
    /**
     * RESOURCES points at "api/resources_new", not at "api/resources", which is RESOURCES_URL
     * below; the similar names do not share a path. "api/resources" is also a prefix of all three
     * of its neighbours, so only equals tells the four apart.
     */
    public static final String RESOURCES = BASE_URL + "api/resources_new";
    public static final String RESOURCES_CATEGORIES = BASE_URL + "api/resources_categories";
    public static final String RESOURCES_Program_URL = BASE_URL + "api/resources_program";
    public static final String RESOURCES_URL = BASE_URL + "api/resources";
    public static final String Receips_Cat_URL = BASE_URL + "api/receips_cat";
    public static final String Receips_Fav_URL = BASE_URL + "api/receips_fav";
    /**
     * "api/receips" is a prefix of the "_cat" and "_fav" paths just above it.
     */
    public static final String Receips_URL = BASE_URL + "api/receips";
    public static final String SAVE_CUSTOMIZE_DATA = BASE_URL + "api/save_customize_data";
    public static final String SAVE_DAILY_LOG_SLIDERS = BASE_URL + "api/save_daily_log_sliders";
    public static final String SAVE_EXERCISE_TO_SERVER_URL = BASE_URL + "api/save_exercise";
    public static final String SAVE_FAV_RECIPE_TO_SERVER_URL = BASE_URL + "api/save_fav_recipe";
    public static final String SAVE_GOAL_TO_SERVER_URL = BASE_URL + "api/save_goal";
    public static final String SAVE_JOURNAL_TO_SERVER_URL = BASE_URL + "api/save_journal";
    public static final String SAVE_MEASUREMENT_TO_SERVER_URL = BASE_URL + "api/save_measurement";
    public static final String SAVE_NUT_CUSTOMIZE_DATA = BASE_URL + "api/save_nut_customize_data";
    public static final String SAVE_STRENGTH_TO_SERVER_URL = BASE_URL + "api/save_strength";
    public static final String SAVE_WATER_TO_SERVER_URL = BASE_URL + "api/save_water";
    public static final String SEND_CHAT_DATA_URL = BASE_URL + "api/send_chat_data";
    /**
     * Ten separate "api/server_…_count" paths follow, each a distinct string.
     */
    public static final String SERVER_CREATE_MEAL_COUNT_URL = BASE_URL + "api/server_create_meal_count";
    public static final String SERVER_EXERCISE_COUNT_URL = BASE_URL + "api/server_exercise_count";
    public static final String SERVER_FAV_RECIPE_COUNT_URL = BASE_URL + "api/server_fav_recipe_count";
    public static final String SERVER_JOURNAL_COUNT_URL = BASE_URL + "api/server_journal_count";
    public static final String SERVER_MEASUREMENT_COUNT_URL = BASE_URL + "api/server_measurement_count";
    public static final String SERVER_NEW_RECIPE_COUNT_URL = BASE_URL + "api/server_new_recipe_count";
    public static final String SERVER_NUTRITION_COUNT_URL = BASE_URL + "api/server_nutrition_count";
    public static final String SERVER_Other_Reminders_COUNT_URL = BASE_URL + "api/server_other_reminders_count";
    public static final String SERVER_STRENGTH_COUNT_URL = BASE_URL + "api/server_strength_count";
    public static final String SERVER_WATER_COUNT_URL = BASE_URL + "api/server_water_count";
    public static final String SMART_NUT_ADD_MEAL_URL = BASE_URL + "api/smart_nut_add_meal";
    public static final String SNNOOZE_REMINDER = BASE_URL + "api/snnooze_reminder";
    public static final String SUB_MENU_URL = BASE_URL + "api/sub_menu";
    public static final String Shop_Url = BASE_URL + "api/shop";
    /**
     * The literal text "url" is part of these three paths, for example
     * "api/support_services_cat_url", and of the two weight-setting paths further down.
     */
    public static final String SupportServicesCatUrl = BASE_URL + "api/support_services_cat_url";
    public static final String SupportServicesListUrl = BASE_URL + "api/support_services_list_url";
    public static final String SupportServicesNestedUrl = BASE_URL + "api/support_services_nested_url";
    public static final String TimelineGetImages = BASE_URL + "api/timeline_get_images";
    public static final String Tips_Url = BASE_URL + "api/tips";
    public static final String UPDATE_GOAL_TO_SERVER_URL = BASE_URL + "api/update_goal";
    public static final String UPDATE_JOURNAL_TO_SERVER_URL = BASE_URL + "api/update_journal";
    public static final String UPDATE_MEASUREMENT_TO_SERVER_URL = BASE_URL + "api/update_measurement";
    public static final String UPDATE_NEWBIE_TO_SERVER_URL = BASE_URL + "api/update_newbie";
    public static final String UPDATE_Other_Reminders_TO_SERVER_URL = BASE_URL + "api/update_other_reminders";
    public static final String UPDATE_SCHEDULES = BASE_URL + "api/update_schedules";
    public static final String UPDATE_USER_LANGUAGE_URL = BASE_URL + "api/update_user_language";
    public static final String UPDATE_USER_PROFILE_URL = BASE_URL + "api/update_user_profile";
    public static final String UPDATE_WATER_TO_SERVER_URL = BASE_URL + "api/update_water";
    public static final String USER_DEVICE_INFO = BASE_URL + "api/user_device_info";
    public static final String VIDEOS_SECTION_CAT_URL = BASE_URL + "api/videos_section_cat";
    public static final String VIDEOS_SECTION_MAIN_CAT_URL = BASE_URL + "api/videos_section_main_cat";
    public static final String VIDEOS_SECTION_SUB_CAT_URL = BASE_URL + "api/videos_section_sub_cat";
    public static final String Vitamin_NestedData_Url = BASE_URL + "api/vitamin_nested_data";
    public static final String Weigh_me_URL = BASE_URL + "api/weigh_me";
    /**
     * Device disconnect paths live under "api/", while ApiUtils.getDeviceLink builds device
     * sign-in pages under "devices/"; both hang off the same BASE_URL.
     */
    public static final String WithingsDisconct_UrL = BASE_URL + "api/withings_disconct";
    public static final String about_surgery_cat = BASE_URL + "api/about_surgery_cat";
    public static final String about_surgery_second = BASE_URL + "api/about_surgery_second";
    public static final String fitbitDiscnted_UrL = BASE_URL + "api/fitbit_discnted";
    public static final String get_tespo_reminders = BASE_URL + "api/get_tespo_reminders";
    public static final String how_to_use_cat = BASE_URL + "api/how_to_use_cat";
    public static final String how_to_use_listing = BASE_URL + "api/how_to_use_listing";
    public static final String logout_gear = BASE_URL + "api/logout_gear";
    public static final String logout_googleFit = BASE_URL + "api/logout_google_fit";
    public static final String new_dashboard_alert_api = BASE_URL + "api/new_dashboard_alert_api";
    public static final String our_blog_URL = BASE_URL + "api/our_blog";
    /**
     * Field names in this group end in "ToServer" but the paths do not; for example
     * saveGoogleFitStepsToServer is "api/save_google_fit_steps".
     */
    public static final String saveActivityDataToServer = BASE_URL + "api/save_activity_data";
    public static final String saveGearStepsToServer = BASE_URL + "api/save_gear_steps";
    public static final String saveGoogleFitStepsToServer = BASE_URL + "api/save_google_fit_steps";
    public static final String saveSleepDataToServer = BASE_URL + "api/save_sleep_data";
    public static final String saveWeightDataToServer = BASE_URL + "api/save_weight_data";
    public static final String send_email_status_url = BASE_URL + "api/send_email_status";
    public static final String send_logout_req = BASE_URL + "api/send_logout_req";
    public static final String support_NestedData_Url = BASE_URL + "api/support_nested_data";
    public static final String support_cat_first = BASE_URL + "api/support_cat_first";
    public static final String support_cat_second = BASE_URL + "api/support_cat_second";
    public static final String tespo_login = BASE_URL + "api/tespo_login";
    public static final String vitamin_cat_first = BASE_URL + "api/vitamin_cat_first";
    public static final String vitamin_cat_second = BASE_URL + "api/vitamin_cat_second";
    public static final String weightLogsSendEmail = BASE_URL + "api/weight_logs_send_email";
    public static final String weightSettingGetURL = BASE_URL + "api/weight_setting_get_url";
    public static final String weightSettingSaveURL = BASE_URL + "api/weight_setting_save_url";
    public static final String wieght_delete_URL = BASE_URL + "api/wieght_delete";

    /**
     * Nested class with its own static initialization: the first read of one of its fields
     * initializes IMAGE_URLS, and its reference to BASE_URL first initializes AppConstant if that
     * has not happened yet, so these folders always see the normalized base. Each folder ends in
     * "/", so callers append only a file name: "srv/" plus "images/user_profile/" plus "p.jpg"
     * gives "srv/images/user_profile/p.jpg".
     */
    public static class IMAGE_URLS {
        public static final String USER_PROFILE_IMG_URL = BASE_URL + "images/user_profile/";
        public static final String USER_JOURNAL_IMG_URL = BASE_URL + "images/user_journal/";
        public static final String USER_TIMELINE_IMG_URL = BASE_URL + "images/user_timeline/";
        public static final String Recipe_Full_Image_URL = BASE_URL + "images/recipe_full/";
        public static final String Recipe_Thumb_Image_URL = BASE_URL + "images/recipe_thumb/";
        /**
         * The only folder here without a trailing slash: a caller has to add "/" itself, since
         * "…images/recipe_thumb" + "a.jpg" would give "…images/recipe_thumba.jpg".
         */
        public static final String Recipe_Thumb_Image_URL_Without_Slash = BASE_URL + "images/recipe_thumb";
        public static final String Program_Logo_Image_URL = BASE_URL + "images/program_logo/";
        public static final String Surgeons_Image_URL = BASE_URL + "images/surgeons/";
        public static final String ContactJohn_Image_URL = BASE_URL + "images/contacts/";
    }

    /** Catalog of the nutrients a daily-log slider can show: title, short name, goal type, unit. */
    public static class NutrientConstants {

        /**
         * Builds a fresh ArrayList on every call, so a caller may sort it or remove items without
         * affecting later calls, at the cost of 41 new objects each time. The order is fixed, with
         * total carbs first and sodium last, so any code that picks an entry by index depends on
         * it.
         */
        public static List<SliderNutrient> getNutrientList() {
            List<SliderNutrient> list = new ArrayList<>();
            // Title and shortHand are identical in every entry, but type is not: seven entries use
            // a different spelling or case, such as "total carbs" with type "Carbs" and "exercise"
            // with type "steps_goal", so a lookup by type needs these exact strings.
            list.add(nutrient("total carbs", "total carbs", "Carbs", "g"));
            list.add(nutrient("net carbs", "net carbs", "net_carbs", "g"));
            list.add(nutrient("sugar", "sugar", "sugar", "g"));
            list.add(nutrient("fiber", "fiber", "Fiber", "g"));
            list.add(nutrient("sugar alcohols", "sugar alcohols", "sugar alcohols", "g"));
            list.add(nutrient("added sugar", "added sugar", "added sugar", "g"));
            list.add(nutrient("magnesium", "magnesium", "magnesium", "mg"));
            list.add(nutrient("potassium", "potassium", "potassium", "mg"));
            list.add(nutrient("calcium", "calcium", "calcium", "mg"));
            list.add(nutrient("iron", "iron", "iron", "mg"));
            list.add(nutrient("folate b9", "folate b9", "folate b9", "mcg"));
            list.add(nutrient("vitamin c", "vitamin c", "vitamin c", "mg"));
            list.add(nutrient("retinol", "retinol", "retinol", "mcg"));
            list.add(nutrient("beta carotene", "beta carotene", "beta carotene", "mcg"));
            list.add(nutrient("niacin b3", "niacin b3", "niacin b3", "mg"));
            list.add(nutrient("thiamine b1", "thiamine b1", "thiamine b1", "mg"));
            list.add(nutrient("riboflavin b2", "riboflavin b2", "riboflavin b2", "mg"));
            list.add(nutrient("pantothenic acid b5", "pantothenic acid b5", "pantothenic acid b5", "mg"));
            list.add(nutrient("choline b4", "choline b4", "choline b4", "mg"));
            list.add(nutrient("manganese", "manganese", "manganese", "mg"));
            list.add(nutrient("selenium", "selenium", "selenium", "mcg"));
            list.add(nutrient("vitamin a", "vitamin a", "vitamin a", "mcg"));
            list.add(nutrient("vitamin b6", "vitamin b6", "vitamin b6", "mg"));
            list.add(nutrient("vitamin b12", "vitamin b12", "vitamin b12", "mcg"));
            list.add(nutrient("phosphorus", "phosphorus", "phosphorus", "mg"));
            list.add(nutrient("folic acid", "folic acid", "folic acid", "mcg"));
            list.add(nutrient("copper", "copper", "copper", "mg"));
            list.add(nutrient("zinc", "zinc", "zinc", "mg"));
            list.add(nutrient("vitamin d", "vitamin d", "vitamin d", "mcg"));
            list.add(nutrient("vitamin e", "vitamin e", "vitamin e", "mg"));
            list.add(nutrient("vitamin k", "vitamin k", "vitamin k", "mcg"));
            list.add(nutrient("exercise", "exercise", "steps_goal", ""));
            list.add(nutrient("calories", "calories", "Calories", ""));
            list.add(nutrient("total fat", "total fat", "Fat", "g"));
            list.add(nutrient("saturated fat", "saturated fat", "saturated fat", "g"));
            list.add(nutrient("trans fat", "trans fat", "trans fat", "g"));
            list.add(nutrient("polyunsaturated fat", "polyunsaturated fat", "polyunsaturated fat", "g"));
            list.add(nutrient("monounsaturated fat", "monounsaturated fat", "monounsaturated fat", "g"));
            list.add(nutrient("cholesterol", "cholesterol", "cholesterol", "mg"));
            list.add(nutrient("protein", "protein", "Protein", "g"));
            list.add(nutrient("sodium", "sodium", "sodium", "mg"));
            return list;
        }

        /**
         * Sets only the four given fields on a new SliderNutrient; every other field on it keeps
         * the value its no-argument constructor leaves.
         */
        private static SliderNutrient nutrient(String title, String shortHand, String type, String unit) {
            SliderNutrient nutrient = new SliderNutrient();
            nutrient.setTitle(title);
            nutrient.setShortHand(shortHand);
            nutrient.setType(type);
            nutrient.setUnit(unit);
            return nutrient;
        }
    }
}
