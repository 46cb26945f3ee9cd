package com.syrerio.view.activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.syrerio.view.R;
import com.syrerio.view.adapter.ContentMenuAdapter;
import com.syrerio.view.adapter.SecondLevelAdapter;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.dialog.PopUpCardsFragment;
import com.syrerio.view.fragments.AddFoodDetailFragment;
import com.syrerio.view.fragments.DailyNotesAddEditFragment;
import com.syrerio.view.fragments.EditFoodDetailFragment;
import com.syrerio.view.fragments.FoodMicrophoneFragment;
import com.syrerio.view.fragments.FoodSearchNewFragment;
import com.syrerio.view.fragments.GoogleFitFragment;
import com.syrerio.view.fragments.NutritionPicSubmitFragment;
import com.syrerio.view.fragments.PhotosFragment;
import com.syrerio.view.fragments.RecipeCreatorNewFragment;
import com.syrerio.view.fragments.SamsungConnectFragment;
import com.syrerio.view.fragments.TrophiesFragment;
import com.syrerio.view.groupWorkFragments.GroupMemberSettingsFragment;
import com.syrerio.view.interfaces.IResponse;
import com.syrerio.view.interfaces.OnCardClickListener;
import com.syrerio.view.modals.Ads;
import com.syrerio.view.modals.Card;
import com.syrerio.view.modals.DynamicContentSection;
import com.syrerio.view.modals.NT_FoodBean;
import com.syrerio.view.modals.VitaminScheduleData;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.services.DeviceInfoService;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.utils.ApplicationController;
import com.syrerio.view.utils.CacheUtils;
import com.syrerio.view.utils.LocaleUtil;
import com.syrerio.view.webservice.CustomizeNutritionApi;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.FitnessOptions;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;
import org.json.JSONObject;

public class LandingScreen extends BaseActivity implements View.OnClickListener,
        ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener,
        SecondLevelAdapter.onNestedItemClickListener {
    /**
     * These static flags are shared by every instance and keep their values across activity
     * recreation within the same process.
     */
    public static boolean firstTymflag;
    public static Boolean SHOULD_SYNC_STEPS = true;
    public static boolean IS_EXERCISE_DATA_LOADING = false;
    public static boolean IS_EXERCISE_DATA_LOADED = false;
    private static LandingScreen landingScreen;
    public JSONObject shopObj;
    public LinearLayout dimLayout;
    public TextView txtViewMsgCount;
    public TextView txtUserName;
    public TextView thirdScanFoodTextView;
    public TextView secondScanFoodTextView;
    public TextView fourthScanFoodTextView;
    public String userID;
    public ImageView popupFifthCloseBtn;
    public RelativeLayout foodDetail_first_ll;
    public LinearLayout foodDetail_second_ll;
    public LinearLayout foodDetail_third_ll;
    public RelativeLayout foodDetail_fourth_ll;
    public RelativeLayout foodDetail_fifth_ll;
    public FrameLayout foodDetail_six_ll;
    public Button fifth_foodDetail_next;
    public Button fourth_foodDetail_next;
    public Button third_foodDetail_next;
    public LinearLayout popup_third_ll;
    public RelativeLayout popup_second_ll;
    public Button popupSecondNextBtn;
    public Button popupThirdNextBtn;
    private ImageView popup_close_btn;
    private Button popup_next_btn;
    public LinearLayout popup_first_ll;
    public Button popupFirstNextBtn;
    public RelativeLayout menu_guide_screen;
    private RelativeLayout main_menu_first_ll;
    private RelativeLayout main_menu_second_ll;
    public boolean state;
    public RelativeLayout bottom_homeLL;
    public LinearLayout shopNewLL;
    public ImageView food_close_sixth_image;
    public ImageView imgViewBack;
    private RelativeLayout menuLayout;
    public RelativeLayout first_scan_food_ll;
    public RelativeLayout food_fifth_ll;
    public ImageView popupFourthCloseBtn;
    public ConstraintLayout track_view;
    private Vector<NT_FoodBean> mVec_Food;
    /**
     * These are keys passed between fragments. Changing a value breaks readers that use the same
     * literal.
     */
    String FOODS_LIST = "foodsList";
    String IS_MY_RECIPE_CLICK = "isMyRecipeClick";
    String IS_FOOD_EDIT_CLICK = "isMyFoodEditClick";
    String TICK = "tick";
    String UPC_CODE = "UPC_CODE";
    String IS_SCANNED = "isScanned";
    String BUNDLE = "BUNDLE";
    private TextView txtViewFeedback_new;
    private TextView txtViewShop;
    public FrameLayout popup_fourth_ll;
    public Button first_foodDetail_next;
    public FrameLayout msgCountLayout;
    public Button second_foodDetail_next;
    public RelativeLayout toolBarLayout;
    public Button first_scan_next;
    private GoogleSignInAccount account;
    private FitnessOptions fitnessOptions;
    private Ads currentAd;
    private boolean isReceiverRegistered = false;
    private DatabaseHandler mDataHandler;
    private RelativeLayout msgLayout;
    private long startTime, endTime;
    private TextView txtViewSetting;
    private TextView txtViewFeedback;
    private TextView txtViewSetting_new;
    private ScreenReceiver mReceiver;
    private Context context;
    private boolean FlagForClickOnFindAsurgeon = false;
    private ExpandableListView menuListView;
    private ImageView imgViewMenu;
    private String myUser_id;
    private String currentDateStr = "";
    private Boolean byPassDateCheck = false;
    private FragmentManager fragmentManager;
    private AlarmManager alarmManager;
    /**
     * Request codes must stay distinct so permission results can be told apart.
     */
    private final int REQUEST_CODE_ASK_CAMERA_PERMISSIONS = 124;
    private static final int GOOGLE_FIT_PERMISSIONS_REQUEST_CODE = 512;

    private static final int MY_PERMISSIONS_REQUEST_ACTIVITY_RECOGNITION = 612;
    private ContentMenuAdapter contentMenuAdapter;
    private final ArrayList<String> mCustomCirclesList = new ArrayList<>();


    private ArrayList<Card> cardsList;
    private final ArrayList<DynamicContentSection> dynamicContentSectionList = new ArrayList<>();
    private ArrayList<Ads> contentMenuAds = new ArrayList<>();

    private boolean ALARM_PERMISSION_REQUIRED = false;
    private boolean NEED_SCHEDULE_API_CALL = false;
    /**
     * Card fragments are kept in the same order as cardsList, because cardsIndex indexes both
     * lists.
     */
    ArrayList<PopUpCardsFragment> popUpCardsFragments = new ArrayList<>();
    private int cardsIndex = 0;
    private boolean needToGetCards = false;
    TrophiesFragment trophy = null;
    private final List<Fragment> fragmentList = new ArrayList<>();

    private AlertDialog alarmPermissionDialog;
    private final IResponse<ArrayList<VitaminScheduleData>, String> vitaminListener = new IResponse<ArrayList<VitaminScheduleData>, String>() {
        @Override
        public void onSuccess(ArrayList<VitaminScheduleData> vitaminScheduleData) {
            // Both vitamin tables are cleared before inserting, so the server list fully replaces
            // the local copy. An empty list leaves both tables empty.
            mDataHandler.deleteVitaminScheduleTable();
            mDataHandler.deleteVitaminReminderTable();

            for (int i = 0; i < vitaminScheduleData.size(); i++) {
                mDataHandler.insertVitaminScheduleData(vitaminScheduleData.get(i));

                // Each scanned food is stored under the id of its schedule, so foods stay linked
                // to their schedule row.
                for (NT_FoodBean elva :
                        vitaminScheduleData.get(i).getScannedFoods()) {
                    mDataHandler.insertVitaminData(elva, vitaminScheduleData.get(i).getId());
                }
            }
        }

        // On failure the tables are not touched and the existing local schedules remain.
        @Override
        public void onFailure(String msg) {

        }
    };

    private final IResponse<ArrayList<String>, String> listener = new IResponse<ArrayList<String>, String>() {
        @Override
        public void onSuccess(ArrayList<String> circleNamesArrayList) {
            // The table is cleared and then rewritten from the whole in-memory list, not just from
            // the names in this response.
            mCustomCirclesList.addAll(circleNamesArrayList);
            mDataHandler.deleteCustomizeNutTable();
            mDataHandler.insertCustomizeNutData(mCustomCirclesList);
        }

        @Override
        public void onFailure(String msg) {

        }
    };

    /**
     * The launcher is registered in a field initializer, so registration happens while the
     * activity is being constructed, before it reaches STARTED as androidx requires. A denied
     * permission only shows a toast and nothing else changes.
     */
    private ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), result -> {
                if (!result) {
                    Toast.makeText(LandingScreen.this, getString(R.string.app_needs_permission), Toast.LENGTH_SHORT).show();
                }
            });
    private final OnCardClickListener onCardClickListener = new OnCardClickListener() {
        @Override
        public void onCardClick(Card cardData) {
            AppUtility.openURLInBrowser(LandingScreen.this, cardData.getLink());
        }

        @Override
        public void onCardClose(Card cardData) {
            // This advances only while another card remains. With 3 cards (index 0 to 2), closing
            // card 1 shows card 2 after 5000 ms, and closing card 2 falls through to the trophy
            // refresh instead.
            if (cardsIndex < cardsList.size() - 1) {
                cardsIndex = cardsIndex + 1;
                // The handler is bound to the main looper, so the next card is shown on the UI
                // thread even after the delay.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        popUpCardsFragments.get(cardsIndex).show();
                        // A card is reported as read only when it is actually shown, not when it
                        // is queued.
                        sendCardReadRequest(cardsList.get(cardsIndex).getId());
                    }
                }, 5000);

            } else {
                if (trophy != null) {
                    trophy.getCards(0);
                }
            }

        }
    };

    private final OnCardClickListener onCardClickListenerSingle = new OnCardClickListener() {
        @Override
        public void onCardClick(Card cardData) {
            AppUtility.openURLInBrowser(LandingScreen.this, cardData.getLink());
        }

        @Override
        public void onCardClose(Card cardData) {
            // A single card is reported as read when it is closed, whether or not its link was
            // opened.
            sendCardReadRequest(cardData.getId());

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> LandingScreen IS OPENED");
        if (!PreferenceUtils.getSignUp(this).equalsIgnoreCase("1")) {
            // The locale must be applied before super.onCreate and setContentView so the layout
            // and strings inflate in the chosen language. A signed-up user ("1") gets the saved
            // locale; anyone else gets the default one.
            LocaleUtil.INSTANCE.onAttach(LocaleUtil.INSTANCE.onAttach(this));
        } else {
            LocaleUtil.INSTANCE.onAttach(LocaleUtil.INSTANCE.onAttach(this, PreferenceUtils.getLocale(this)));
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.landing_screen);
        Toolbar toolbar = findViewById(R.id.toolbar);
        imgViewMenu = findViewById(R.id.imgViewMenu);
        msgLayout = findViewById(R.id.layoutMessage);
        menuLayout = findViewById(R.id.menuLayout);
        toolBarLayout = findViewById(R.id.toolBarLayout);
        menuListView = findViewById(R.id.listViewMenu);
        txtViewSetting = findViewById(R.id.txtViewSetting);
        txtViewFeedback = findViewById(R.id.txtViewFeedback);
        txtViewSetting_new = findViewById(R.id.txtViewSetting_new);
        txtViewFeedback_new = findViewById(R.id.txtViewFeedback_new);
        txtViewShop = findViewById(R.id.txtViewShop);
        dimLayout = findViewById(R.id.dimLayout);
        track_view = findViewById(R.id.track_view);
        imgViewBack = findViewById(R.id.backImgView);
        msgCountLayout = findViewById(R.id.msgCountLayout);
        txtUserName = findViewById(R.id.txtUserName);
        txtViewMsgCount = findViewById(R.id.txtViewMsgCount);
        menu_guide_screen = findViewById(R.id.main_menu_guide_screen);
        popup_next_btn = findViewById(R.id.popup_next_btn);
        popup_close_btn = findViewById(R.id.close_image);
        main_menu_first_ll = findViewById(R.id.main_menu_first_ll);
        main_menu_second_ll = findViewById(R.id.main_menu_second_ll);
        popup_first_ll = findViewById(R.id.popup_first_ll);
        popup_second_ll = findViewById(R.id.popup_second_ll);
        popup_third_ll = findViewById(R.id.popup_third_ll);
        popup_fourth_ll = findViewById(R.id.popup_fourth_ll);
        food_fifth_ll = findViewById(R.id.food_fifth_ll);
        popupFirstNextBtn = findViewById(R.id.popup_first_next_btn);
        popupSecondNextBtn = findViewById(R.id.popup_second_next_btn);
        popupThirdNextBtn = findViewById(R.id.popup_third_next_btn);
        popupFourthCloseBtn = findViewById(R.id.food_close_image);
        popupFifthCloseBtn = findViewById(R.id.close_fifth_image);
        foodDetail_first_ll = findViewById(R.id.first_popup_foodDetail_ll);
        first_foodDetail_next = findViewById(R.id.first_foodDetail_next);
        foodDetail_second_ll = findViewById(R.id.second_popup_foodDetail_ll);
        second_foodDetail_next = findViewById(R.id.second_foodDetail_next);
        foodDetail_third_ll = findViewById(R.id.third_popup_foodDetail_ll);
        third_foodDetail_next = findViewById(R.id.third_foodDetail_next);
        foodDetail_fourth_ll = findViewById(R.id.fourth_popup_foodDetail_ll);
        fourth_foodDetail_next = findViewById(R.id.fourth_foodDetail_next);
        foodDetail_fifth_ll = findViewById(R.id.fifth_popup_foodDetail_ll);
        fifth_foodDetail_next = findViewById(R.id.fifth_foodDetail_next);
        foodDetail_six_ll = findViewById(R.id.six_popup_foodDetail_ll);
        food_close_sixth_image = findViewById(R.id.food_close_sixth_image);
        first_scan_food_ll = findViewById(R.id.first_scan_food_ll);
        first_scan_next = findViewById(R.id.first_scan_next);
        secondScanFoodTextView = findViewById(R.id.secondScanFoodTextView);
        thirdScanFoodTextView = findViewById(R.id.thirdScanFoodTextView);
        fourthScanFoodTextView = findViewById(R.id.fourthScanFoodTextView);
        shopNewLL = findViewById(R.id.bottomShopLayout);
        bottom_homeLL = findViewById(R.id.bottomLayout);
        mVec_Food = new Vector<>();
        context = this;
        // This static reference holds the most recently created instance and is overwritten by
        // each new one.
        landingScreen = this;
        mDataHandler = DatabaseHandler.getDataBaseHandler(this);

        myUser_id = PreferenceUtils.getUserID(this);
        ApplicationController.getInstance().setActivity(this);
        currentDateStr = AppUtility.getCurrentDate(0)[1];
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        checkNotificationPermission();

        setSupportActionBar(toolbar);

        ActionBar actionbar = getSupportActionBar();

        if (actionbar != null) {
            actionbar.setTitle("");
            actionbar.setDisplayHomeAsUpEnabled(false);
        }
        AppUtility.getDisplayDimensions(this);
        // The creation date is written only once, when the preference is still empty, in
        // yyyy-MM-dd format, e.g. 2000-01-31 for that day.
        if (PreferenceUtils.getAppCtreatedDateSaved(this).equalsIgnoreCase("")) {
            Date dates = new Date();
            SimpleDateFormat dates1 = new SimpleDateFormat("yyyy-MM-dd");
            String strDate = dates1.format(dates);
            PreferenceUtils.setAppCtreatedDateSaved(this, strDate);
        }
        imgViewMenu.setOnClickListener(this);
        menuListView.setOnGroupClickListener(this);
        menuListView.setOnChildClickListener(this);
        txtViewSetting.setOnClickListener(this);
        txtViewFeedback.setOnClickListener(this);
        txtViewSetting_new.setOnClickListener(this);
        txtViewFeedback_new.setOnClickListener(this);
        txtViewShop.setOnClickListener(this);
        msgLayout.setOnClickListener(this);
        imgViewBack.setOnClickListener(this);
        // The food diary check date is reset to today (offset 0) on every creation of this screen.
        PreferenceUtils.setFoodDiaryDateCheck(this,
                AppUtility.getSimpleDateFormat(0));
        // These one-time transfers are gated by stored flags and are skipped once the flag is set.
        if (!PreferenceUtils.getMyGroupDetailDataTransfer(this)) getMyGroupListRequest();
        // Customize data is fetched again if either the transfer flag or the streak-migration flag
        // is still unset.
        if (!PreferenceUtils.getCustomizeDataTransfer(this) || !PreferenceUtils.getFoodStreakMigrationCircle(this))
            getCustomizeDatafromServer();
        // Badge 0 is always set. Badge 1 is added only when the stored seek bar value is exactly
        // "75", "100" or "125".
        BadgeSetForWelcomeAndJourney(0);
        String goal = PreferenceUtils.getSeekBarValue(LandingScreen.this);
        switch (goal) {
            case "75":
                BadgeSetForWelcomeAndJourney(1);
                break;
            case "100":
                BadgeSetForWelcomeAndJourney(1);
                break;
            case "125":
                BadgeSetForWelcomeAndJourney(1);
                break;
        }
        handleNotifications();
        userID = PreferenceUtils.getUserID(context);
        // The notification table is cleared on every creation, after handleNotifications has run.
        mDataHandler.deleteNotificationTable();
        // The passcode screen opens only when this flag is false and both passcode preferences are
        // set. finish() does not return early, so the rest of onCreate still runs.
        if (!firstTymflag) {
            if (PreferenceUtils.getConfrmPAs_flag(this)) {
                if (PreferenceUtils.getPasscode_onFlag(this)) {
                    Intent intent = new Intent(this, EnterPassCodeActivity.class);
                    PreferenceUtils.setstate(this, false);
                    startActivity(intent);
                    finish();
                }
            }

        }
        String response;
        // The cached menu is rendered first so the screen has content before, or without, a
        // network response.
        response = CacheUtils.getMain_menu_data(this);
        if (response != null && !response.equalsIgnoreCase("")) {
            handleResponse(response);
        }
        if (AppUtility.isConnectivityAvailable(this)) {
            sendAllDataRequestToServer();
        } else {
            // The connectivity warning appears only when the device is offline and there is no
            // cached menu to show.
            if (response == null || response.equalsIgnoreCase(""))
                AppUtility.showDoalogPopUp(this, "The application requires working internet connection.");
        }
        checkForReviewSyrerio();
        setDefaultSetttingsValues();
        cancelVitaminAlarmWhileUpdating();
        logoutMisfitIfConnected();
        // All server syncs and migrations below run only when connectivity is available at this
        // moment. Offline launches skip them until the next creation.
        if (AppUtility.isConnectivityAvailable(this)) {
            getFoodLogStreak();
            getAdsData(false);
            mergeOldToNewWaterDB();
            mergeOldRecipeToNewRecipeDB();
            getNutritionDataTransfer();
            getGoalDataTransfer();
            getFavFoodDataTransfer();
            getRecipeIngredientsData();
            getNewWaterDataTransfer();
            JournalDataTranfer();
            getNewMealDataTransfer();
            getExcerciseLogDataTransfer();
            getStrengthLogDataTransfer();
            getMeasurementDataTransfer();
            getFavRecipeDataTransfer();
            insertProductDataInNewTable();
            getVitaminSchedules();
            getServerLocalReminderCount();
            deleteVitaminTableIfExist();
            if (PreferenceUtils.getfitbit_status(context)) {
                syncFitBitData();
            }
            if (PreferenceUtils.getAria_status(context)) {
                syncFitbitAriaScale();
            }
            if (!PreferenceUtils.getWeightSettingsDataTransfer(this)) getWeightSettingsfromServer();
            CustomizeNutritionApi.getCustomizeNutData(context, listener);
        }
        // A failure while connecting Google Fit is caught so it cannot abort the remaining setup
        // in onCreate.
        try {
            if (PreferenceUtils.getGoogleFit_status(this)) {
                // The connection is skipped while one of these fragments is current, so it does
                // not interrupt those screens.
                if (!(getCurrentFragment() instanceof SamsungConnectFragment)
                        && !(getCurrentFragment() instanceof GoogleFitFragment) &&
                        !(getCurrentFragment() instanceof NutritionPicSubmitFragment)
                        && !(getCurrentFragment() instanceof FoodSearchNewFragment)
                        && !(getCurrentFragment() instanceof RecipeCreatorNewFragment)
                        && !(getCurrentFragment() instanceof PhotosFragment)
                        && !(getCurrentFragment() instanceof DailyNotesAddEditFragment)
                        && !(getCurrentFragment() instanceof AddFoodDetailFragment)
                        && !(getCurrentFragment() instanceof EditFoodDetailFragment)
                        && !(getCurrentFragment() instanceof GroupMemberSettingsFragment)
                        && !(getCurrentFragment() instanceof FoodMicrophoneFragment))
                    connectWithGoogleFit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        menuListView.bringToFront();
        updateMessageUI();
        if (context != null) {
            try {
                // The device info service starts only while the app is in the foreground and the
                // service is not already running.
                if (ApplicationController.isAppInForeground && !isMyServiceRunning(DeviceInfoService.class, context)) {
                    String diffDay = PreferenceUtils.getDeviceInfoDiffDate(context);
                    // On the first run no date is stored, so the service starts and today's date
                    // is saved as the reference.
                    if (TextUtils.isEmpty(diffDay)) {
                        context.startService(new Intent(context, DeviceInfoService.class));
                        PreferenceUtils.setDeviceInfoDiffDate(context, getAllDateString());
                    } else {
                        int countDiff = getNumberOfDaysDiff(diffDay, getAllDateString());
                        // Both signs are accepted, so the result does not depend on argument
                        // order. For example, a stored reference six days before today gives 6 (or
                        // -6), and the service starts.
                        if (countDiff >= 6 || countDiff <= -6) {
                            context.startService(new Intent(context, DeviceInfoService.class));
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
