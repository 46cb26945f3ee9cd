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
import android.app.ActivityManager;
import android.os.Build;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import androidx.fragment.app.FragmentTransaction;
import com.syrerio.view.dialog.ShopDialogFragment;
import com.syrerio.view.fragments.AboutSurgeryMainFragment;
import com.syrerio.view.fragments.AddNewMeasurementFragment;
import com.syrerio.view.fragments.BeforeAfterListFragment;
import com.syrerio.view.fragments.CalendarFragment;
import com.syrerio.view.fragments.ContactCatFragment;
import com.syrerio.view.fragments.ContactSurgenActivity;
import com.syrerio.view.fragments.DietMainCatFragment;
import com.syrerio.view.fragments.DynamicSectionMainCatFragment;
import com.syrerio.view.fragments.FAQFragment;
import com.syrerio.view.fragments.FeedBackFragment;
import com.syrerio.view.fragments.FoodDiaryFragment;
import com.syrerio.view.fragments.FoodListTab1;
import com.syrerio.view.fragments.FoodListTab2;
import com.syrerio.view.fragments.FoodListTab3;
import com.syrerio.view.fragments.FoodListTab4;
import com.syrerio.view.fragments.FoodMultipleTabFragment;
import com.syrerio.view.fragments.GoalModuleFragment;
import com.syrerio.view.fragments.HowToUseAppFragment;
import com.syrerio.view.fragments.HowToUseThisAppFragment;
import com.syrerio.view.fragments.InstructionCatNewFragment;
import com.syrerio.view.fragments.MainMenuFragment;
import com.syrerio.view.fragments.MemberPortalListFragment;
import com.syrerio.view.fragments.NonSurgicalCatMainFragment;
import com.syrerio.view.fragments.OurVideosFragment;
import com.syrerio.view.fragments.PDFReportFragment;
import com.syrerio.view.fragments.PushMessageListFragment;
import com.syrerio.view.fragments.ResourcesNewFragment;
import com.syrerio.view.fragments.SettingFragment;
import com.syrerio.view.fragments.SocialFragment;
import com.syrerio.view.fragments.SupportCatFragment;
import com.syrerio.view.fragments.VideoMainCategoryFragment;
import com.syrerio.view.fragments.VideoResourceFragment;
import com.syrerio.view.fragments.VitaminCatMainFragment;
import com.syrerio.view.modals.ShopBtnModel;
import com.syrerio.view.modals.WeightSettingBean;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Locale;
import org.joda.time.DateTime;
import org.joda.time.Days;
import android.Manifest;
import android.content.pm.PackageManager;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.syrerio.view.groupWorkFragments.GroupAdminSettingFragment;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.vitaminfragment.AddReminderFragment;
import com.syrerio.view.vitaminfragment.EditReminderFragment;
import com.syrerio.view.webservice.WebRequest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.net.Uri;
import android.util.TypedValue;
import com.syrerio.view.fragments.MyCreateFoodModule;
import org.json.JSONArray;
import org.json.JSONException;
import com.syrerio.view.enums.AdsType;
import com.syrerio.view.modals.Measurement;
import com.syrerio.view.utils.AppConstant;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import org.greenrobot.eventbus.EventBus;
import android.app.Activity;
import android.os.AsyncTask;
import android.view.inputmethod.InputMethodManager;
import com.syrerio.view.fragments.SurgeonConnectFragment;
import com.syrerio.view.groupWorkFragments.GroupMainFragment;
import com.syrerio.view.webservice.AdApi;
import com.syrerio.view.modals.CustomizedMeal;
import com.syrerio.view.modals.Exercise_LogBean;
import com.syrerio.view.modals.JournalBean;
import com.syrerio.view.modals.NewWaterBean;
import com.syrerio.view.enums.Devices;
import com.syrerio.view.fragments.ExerciseMainFragment;
import com.syrerio.view.modals.AllExerciseBean;
import com.syrerio.view.modals.NT_GoalBean;
import com.syrerio.view.modals.Strength_LogBean;
import com.syrerio.view.utils.ApiUtils;
import com.syrerio.view.vitaminmodal.ProductModalData;
import com.syrerio.view.vitaminmodal.VitaminReminderData;
import com.syrerio.view.webservice.VitaminRemindersApi;
import android.app.PendingIntent;
import com.syrerio.view.modals.RecipesList_Bean;
import com.syrerio.view.receivers.AlarmReceiver;
import com.syrerio.view.vitaminmodal.CancelAlarmBean;
import com.syrerio.view.vitaminmodal.DaysModelClass;
import com.syrerio.view.vitaminmodal.NewAlarmDataBean;
import com.syrerio.view.vitaminmodal.NewReminderBean;
import com.syrerio.view.vitaminmodal.TimeModelClass;
import java.util.GregorianCalendar;
import android.util.Patterns;
import com.syrerio.view.fragments.WebViewFragment;
import com.syrerio.view.modals.HideShopModel;
import com.syrerio.view.modals.NT_WaterBean;
import com.syrerio.view.modals.CustomizeBean;
import com.syrerio.view.modals.MyGroupBean;
import org.apache.commons.lang3.math.NumberUtils;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.request.SessionReadRequest;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import com.syrerio.view.fragments.ChecklistsTabFragment;
import com.syrerio.view.fragments.EditSurgeryFragment;
import com.syrerio.view.fragments.InvitationFragment;
import com.syrerio.view.fragments.NewCWaterModuleFragment;
import com.syrerio.view.fragments.WeightMainFragment;
import com.syrerio.view.groupWorkFragments.GroupMemberChatFragment;
import com.syrerio.view.groupWorkFragments.MyGroupsFragment;
import com.syrerio.view.modals.Calendar_Bean;
import com.syrerio.view.receivers.EventSyncReceiver;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.data.Value;
import android.content.BroadcastReceiver;
import com.syrerio.view.modals.DiscountAd;
import com.syrerio.view.modals.NT_SearchBean;

/**
 * Hosts every screen as a fragment in R.id.baseContainer and owns the drop-down side menu, the
 * toolbar, the message badge and the guide overlays drawn above the fragments.
 *
 * LandingScreen listens to the expandable side menu and its nested items, and routes every chosen
 * title through OnMainMenuItemClick. It also turns barcode lookup results and review prompts into
 * fragment navigation.
 *
 * Landing activity that builds the side content menu from the stored program response and keeps
 * the shop button in step with it.
 *
 * Host activity for the side menu. It turns menu labels, expandable list clicks and nested item
 * clicks into fragment moves, external links or server requests.
 *
 * Landing activity; the members here reconcile the local water, journal and exercise tables with
 * the server, one count request per table.
 *
 * Handles the landing screen's list clicks, re-registers a reminder's alarms for each scheduled
 * weekday, and syncs measurements and favourite recipes by comparing local and server row counts.
 *
 * Landing activity; its helpers push locally stored meal and favourite data to the server and
 * refresh group, weight-setting and customize data from it.
 *
 * Main screen host. It routes notification extras to a target fragment, uploads fit and activity
 * data, and sets up reminder alarms once exact-alarm access exists.
 *
 * This screen runs the background tasks that copy server JSON for favourites, exercise, food and
 * ads into the local database.
 */
@SuppressWarnings({"UnusedDeclaration"})
@SuppressLint({"SetTextI18n", "SdCardPath"})
public class LandingScreen extends BaseActivity implements View.OnClickListener,
        ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener,
        SecondLevelAdapter.onNestedItemClickListener {
    /**
     * These static flags are shared by every instance and keep their values across activity
     * recreation within the same process.
     */
    public static boolean firstTymflag;
    public static Boolean SHOULD_SYNC_STEPS = true;

    /**
     * Static, so these flags are shared across every LandingScreen instance.
     */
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
    // Holds at most one food, the result of the last barcode parse.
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
    private boolean isReceiverRegistered = false; // Flag to track if registered

    // Used by the alarm and sync code both to record what was scheduled and as the local side of
    // each count comparison.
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

    /**
     * When true, getCards fetches even if cards were already fetched today.
     */
    private Boolean byPassDateCheck = false;
    private FragmentManager fragmentManager;

    // setOtherAlarm schedules through this field, so it must be set before any reminder is
    // rescheduled.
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
    /**
     * One entry is appended per dynamic content menu each time setupContentMenu parses a program
     * response; the shown code never clears it.
     */
    private final ArrayList<DynamicContentSection> dynamicContentSectionList = new ArrayList<>();
    private ArrayList<Ads> contentMenuAds = new ArrayList<>();
    /**
     * Cleared in onResume once exact alarms may be scheduled. While true, the server reminder
     * count is not fetched.
     */
    private boolean ALARM_PERMISSION_REQUIRED = false;
    /**
     * Both flags are set in alarmScheduleRelatedWork. They are true while exact-alarm access is
     * missing and the reminder setup is still pending.
     */
    private boolean NEED_SCHEDULE_API_CALL = false;
    /**
     * Card fragments are kept in the same order as cardsList, because cardsIndex indexes both
     * lists.
     */
    ArrayList<PopUpCardsFragment> popUpCardsFragments = new ArrayList<>();
    private int cardsIndex = 0;
    private boolean needToGetCards = false;
    TrophiesFragment trophy = null;
    /**
     * Filled and emptied only by the lifecycle callbacks registered in moveToFragment.
     * getActiveFragments hands out this same list, so callers see later changes.
     */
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
    private String barCodeScannedStr;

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

    // METHOD TO LOGOUT MISFIT IF CONNECTED
    private void logoutMisfitIfConnected() {
        // The server disconnect runs only when the stored Misfit status is true.
        if (PreferenceUtils.getMisfit_status(this))
            disconnectMisfitRequestToServer();
    }

    // METHOD TO UPDATE USER NAME
    public void updateUserName() {
        String userName = PreferenceUtils.getUserName(this);
        // A null or empty name hides the label instead of showing a blank line.
        if (userName != null && !userName.equalsIgnoreCase("")) {
            txtUserName.setText(PreferenceUtils.getUserName(this));
            txtUserName.setVisibility(View.VISIBLE);
        } else
            txtUserName.setVisibility(View.GONE);
    }

    // SET DEFAULT SETTINGS VALUES TO BUILD A DEAFULT DATA
    private void setDefaultSetttingsValues() {
        WeightSettingBean weightSettingBean = mDataHandler.getWeightSettingData();
        String goalType = weightSettingBean.getSplitGoalType();
        // Goal type may be stored as the literal text "null", so it counts as missing just like an
        // empty value.
        if (TextUtils.isEmpty(goalType) || goalType.equalsIgnoreCase("null")) {
            WeightSettingBean setting = new WeightSettingBean();
            // With no usable settings, a full default row is written: 10 milestones, rounding 5,
            // percent complete "1". The milestone table is then built to match.
            setting.setModifiedDate(AppUtility.getSimpleDateFormat(0));
            goalType = getString(R.string.ten_equally_sized_segments);
            setting.setSplitGoalType(goalType);
            setting.setMileStoneNumber("10");
            setting.setAlignRoundNum("5");
            setting.setAnimateOption(getString(R.string.new_trend_update));
            setting.setPercentComplete("1");
            mDataHandler.insertWeightSettingData(setting);
            setMileStoneValuesInMileStoneTable(goalType, "10", "5");
        } else {
            String roundNum = weightSettingBean.getAlignRoundNum();
            goalType = weightSettingBean.getSplitGoalType();
            // An empty or non-numeric rounding value, or "Don't", is reset in the database. The
            // local roundNum becomes "10" so the milestone rebuild below uses the new value, not
            // the old one.
            if (TextUtils.isEmpty(roundNum) || checkValueOtherThanFloat(roundNum) || roundNum.equalsIgnoreCase("Don't")) {
                mDataHandler.updateAlignRoundNumValues();
                if (!TextUtils.isEmpty(goalType) && !goalType.equalsIgnoreCase("null")) {
                    // Only custom goal types are rebuilt here as 10 segments. "Don't" and
                    // "equally" types keep their milestones.
                    if (!goalType.contains("Don't") && !goalType.contains("equally")) {
                        setMileStoneValuesInMileStoneTable("segments", "10", "10");
                    }
                }
                roundNum = "10";
            }
            String mileStoneNumber = weightSettingBean.getMileStoneNumber();
            // A missing milestone count is reset to 10. The table is rebuilt with the stored goal
            // type, or with "equally" if none is stored.
            if (TextUtils.isEmpty(mileStoneNumber) || mileStoneNumber.equalsIgnoreCase("null")) {
                mDataHandler.updateMileStoneNumValue();
                if (!TextUtils.isEmpty(goalType) && !goalType.equalsIgnoreCase("null")) {
                    setMileStoneValuesInMileStoneTable(goalType, "10", roundNum);
                } else {
                    setMileStoneValuesInMileStoneTable("equally", "10", roundNum);
                }
            }
            // One-time migration guarded by a preference flag. Milestones saved with a decimal
            // comma are rewritten with a dot, for example "72,5" becomes "72.5".
            if (!PreferenceUtils.getreplaceAllCommasOnce(this) && mDataHandler.getWeightMileStonesCount() > 0) {
                boolean isedited = false;
                ArrayList<String> list = mDataHandler.getWeightMileStonesData();
                for (int i = 0; i < list.size(); i++) {
                    String listString = list.get(i);
                    if (listString.contains(",")) {
                        isedited = true;
                        list.set(i, listString.replaceAll(",", ".").replaceAll("\\s+", "."));
                    }
                }
                // The table is deleted and rewritten only if some entry changed. The flag is set
                // either way, so the scan never runs again.
                if (isedited) {
                    mDataHandler.deleteWeightMilestonesTable();
                    mDataHandler.insertWeightMileStoneData(list, true);
                }
                PreferenceUtils.setreplaceAllCommasOnce(this, true);
            }
        }
    }

    // METHOD TO GET TODAY'S DATE STRING
    private String getAllDateString() {
        // Returns today's date as yyyy-MM-dd. Adding 0 days leaves the calendar unchanged.
        DateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 0);
        return dateFormat.format(calendar.getTime());
    }

    // METHOD TO GET NUMBER OF DAYS BETWEEN TWO DATES
    private int getNumberOfDaysDiff(String startDate, String endDate) {
        SimpleDateFormat format = new SimpleDateFormat(
                "yyyy-MM-dd", Locale.getDefault());
        try {
            Date startD = format.parse(startDate);
            Date endD = format.parse(endDate);
            DateTime start_date = new DateTime(startD);
            DateTime end_date = new DateTime(endD);
            Days days = Days.daysBetween(start_date, end_date);
            return days.getDays();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    // Method to check services if already started
    private static boolean isMyServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Matches on the fully qualified class name. From Android 8 onward, getRunningServices
        // lists only this app's own services.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static LandingScreen getLandingScreenInstance() {
        // Returns whatever the static field holds. It is null until the field is assigned.
        return landingScreen;
    }

    // METHOD FOR ENABLE AND DISABLE VIEWS
    private void enableDisableView(View view, boolean enabled) {
        // Works recursively, so every descendant is enabled or disabled, not only the container.
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int idx = 0; idx < group.getChildCount(); idx++) {
                enableDisableView(group.getChildAt(idx), enabled);
            }
        }
    }

    // METHOD TO UPDATE MESSAGE COUNT UI AND VISIBILITY
    public void updateMessageUI() {
        // The badge shows only for a count above zero. Zero or less hides it.
        if (PreferenceUtils.getNotificationCount(this) > 0) {
            msgCountLayout.setVisibility(View.VISIBLE);
            txtViewMsgCount.setText(String.valueOf(PreferenceUtils.getNotificationCount(this)));
        } else
            msgCountLayout.setVisibility(View.GONE);
    }

    // METHOD TO SET BACK BUTTON VISIBILITY
    public void setBackButtonVisibility(boolean _visibility) {
        if (_visibility)
            imgViewBack.setVisibility(View.VISIBLE);
        else
            imgViewBack.setVisibility(View.GONE);
    }

    // METHOD TO OPEN SIDE MENU - TOP TO BOTTOM
    private void slideMenuTopToBottom() {
        // Scrolls the menu back to the top only once an adapter has been set.
        if (contentMenuAdapter != null)
            menuListView.smoothScrollToPosition(0);
        Animation animSlideDown = AnimationUtils.loadAnimation(this, R.anim.bottom_down);
        menuLayout.startAnimation(animSlideDown);
        menuLayout.setVisibility(View.VISIBLE);
        if (getCurrentFragment() instanceof MainMenuFragment) {
            MainMenuFragment mainMenuFragment = (MainMenuFragment) getCurrentFragment();
            // Disables the main menu underneath so touches do not reach it while the side menu is
            // open. slideMenuBottomToTop enables it again.
            mainMenuFragment.enableDisableView(mainMenuFragment.landingMainLayout, false);
        }
    }

    // METHOD TO CLOSE SIDE MENU - BOTTOM TO TOP
    private void slideMenuBottomToTop() {
        Animation animSlideUp = AnimationUtils.loadAnimation(this, R.anim.bottom_up);
        menuLayout.startAnimation(animSlideUp);
        menuLayout.setVisibility(View.GONE);
        if (getCurrentFragment() instanceof MainMenuFragment) {
            MainMenuFragment mainMenuFragment = (MainMenuFragment) getCurrentFragment();
            mainMenuFragment.enableDisableView(mainMenuFragment.landingMainLayout, true);
        }
    }


    // METHOD TO REPLACE FRAGMENT
    public void moveToFragment(Fragment fragment, Bundle bundle, boolean isBackStack) {
        // Guide overlays are hidden and the toolbar re-enabled before every switch, so an overlay
        // from the old screen never stays on top of the new one.
        main_menu_first_ll.setVisibility(View.GONE);
        main_menu_second_ll.setVisibility(View.GONE);
        menu_guide_screen.setVisibility(View.GONE);
        food_fifth_ll.setVisibility(View.GONE);
        enableDisableView(toolBarLayout, true);
        hide_keyboard(this);
        // Nothing is committed while the activity is finishing or when no fragment is given.
        if (!isFinishing() && fragment != null) {
            fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager
                    .beginTransaction();
            if (bundle != null) {
                fragment.setArguments(bundle);
            }
            if (isBackStack) {
                // Only the main menu entry gets the back stack name "mainMenu", so it can be
                // popped back to by that name.
                if (fragment instanceof MainMenuFragment)
                    fragmentTransaction.replace(R.id.baseContainer, fragment).addToBackStack("mainMenu");
                else
                    fragmentTransaction.replace(R.id.baseContainer, fragment).addToBackStack(null);
            } else {
                fragmentTransaction.replace(R.id.baseContainer, fragment);
            }
            // The callbacks cover only direct children of this manager, because recursive is
            // false.
            fragmentManager.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
                @Override
                public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
                    super.onFragmentAttached(fm, f, context);
                    // Only fragments with no tag are tracked, and the contains check keeps each
                    // one in the list once.
                    if (!fragmentList.contains(f) && f.getTag() == null) {
                        fragmentList.add(f);
                    }
                }

                @Override
                public void onFragmentDetached(FragmentManager fm, Fragment f) {
                    super.onFragmentDetached(fm, f);
                    fragmentList.remove(f);
                    // When the food tab host detaches, its static expansion flags are reset and
                    // any tab fragments still listed are dropped with it.
                    if (f instanceof FoodMultipleTabFragment) {
                        FoodMultipleTabFragment.wasRecipeListExpanded = false;
                        FoodMultipleTabFragment.wasSyrerioRecipeExpanded = false;
                        for(int i = 0; i < fragmentList.size(); i++){
                            Fragment fragment = fragmentList.get(i);
                            if(fragment instanceof FoodListTab1 || fragment instanceof FoodListTab2 || fragment instanceof FoodListTab3 || fragment instanceof FoodListTab4){
                                fragmentList.remove(fragment);
                                // step back so the element shifted into this index is checked too
                                i--;
                            }
                        }
                    }
                }
            }, false);
            // Allowing state loss means a commit after onSaveInstanceState does not throw. Such a
            // transaction may be lost if the activity is recreated.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    public List<Fragment> getActiveFragments() {
        return fragmentList;
    }

    @Override
    protected void onResume() {
        super.onResume();
        ApplicationController.isAppInForeground = true;
        ApplicationController.getInstance().setActivity(this);
        hide_keyboard(this);
        getCards();
        updateUserName();
        setupContentMenu();
        updateMessageUI();
        Fragment mFragment = getCurrentFragment();
        // Step counts are refreshed each time the main menu becomes visible again.
        if (mFragment instanceof   MainMenuFragment) {
            ((MainMenuFragment) mFragment).getSteps();
        }

        // On Android 12 and later the flag clears once the user grants exact alarms. Below that
        // version it keeps its previous value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (alarmManager.canScheduleExactAlarms()) {
                ALARM_PERMISSION_REQUIRED = false;
            }
        }
        // The reminder count is fetched only when online, with no alarm permission pending, and
        // when NEED_SCHEDULE_API_CALL is set.
        if (AppUtility.isConnectivityAvailable(this) && !ALARM_PERMISSION_REQUIRED) {
            if(NEED_SCHEDULE_API_CALL)
                getServerLocalReminderCount();
        }
    }

    // ON BACK PRESSED
    @Override
    public void onBackPressed() {
        try {
            // On the main menu, back closes the arc menu first, then the side menu, and only then
            // leaves.
            if (getCurrentFragment() instanceof MainMenuFragment) {
                MainMenuFragment fragment = (MainMenuFragment) getCurrentFragment();
                if (fragment.isArcMenuOpened) {
                    fragment.actionButton.performClick();
                } else if (menuLayout.getVisibility() == View.VISIBLE) {
                    slideMenuBottomToTop();
                } else {
                    super.onBackPressed();
                }
            } else if (menuLayout.getVisibility() == View.VISIBLE) {
                slideMenuBottomToTop();
                if (!(getCurrentFragment() instanceof MainMenuFragment))
                    setBackButtonVisibility(true);
            } else if (getCurrentFragment() instanceof ContactCatFragment) {
                // On the top-level section screens, back opens or closes the side menu instead of
                // popping the stack.
                isSideMenuOpened();
            } else if (getCurrentFragment() instanceof DietMainCatFragment) {
                isSideMenuOpened();
            } else if (getCurrentFragment() instanceof BeforeAfterListFragment) {
                isSideMenuOpened();
            } else if (getCurrentFragment() instanceof NonSurgicalCatMainFragment) {
                isSideMenuOpened();
            } else if (getCurrentFragment() instanceof InstructionCatNewFragment) {
                isSideMenuOpened();
            } else if (getCurrentFragment() instanceof SupportCatFragment) {
                isSideMenuOpened();
            } else if (getCurrentFragment() instanceof CalendarFragment) {
                isSideMenuOpened();
            } else if (getCurrentFragment() instanceof SocialFragment) {
                isSideMenuOpened();
            } else if (getCurrentFragment() instanceof FAQFragment) {
                isSideMenuOpened();
            } else if (getCurrentFragment() instanceof AboutSurgeryMainFragment) {
                isSideMenuOpened();
            } else if (getCurrentFragment() instanceof ContactSurgenActivity) {
                isSideMenuOpened();
            } else if (getCurrentFragment() instanceof OurVideosFragment) {
                isSideMenuOpened();
            } else if (getCurrentFragment() instanceof VitaminCatMainFragment) {
                isSideMenuOpened();
            } else if (getCurrentFragment() instanceof MemberPortalListFragment) {
                isSideMenuOpened();
            } else if (getCurrentFragment() instanceof GoalModuleFragment) {
                isSideMenuOpened();
            } else if (getCurrentFragment() instanceof PDFReportFragment) {
                isSideMenuOpened();
            } else if (getCurrentFragment() instanceof PhotosFragment) {
                isSideMenuOpened();
            } else if (getCurrentFragment() instanceof HowToUseThisAppFragment) {
                isSideMenuOpened();
            } else if (getCurrentFragment() instanceof ResourcesNewFragment) {
                isSideMenuOpened();
            } else if (getCurrentFragment() instanceof TrophiesFragment) {
                isSideMenuOpened();
            } else if (getCurrentFragment() instanceof DynamicSectionMainCatFragment) {
                isSideMenuOpened();
            } else if (FlagForClickOnFindAsurgeon) {
                FlagForClickOnFindAsurgeon = false;
                isSideMenuOpened();
            } else if (getCurrentFragment() instanceof HowToUseAppFragment) {
                isSideMenuOpened();
            } else if (getCurrentFragment() instanceof VideoResourceFragment) {
                isSideMenuOpened();
            } else if (getCurrentFragment() instanceof VideoMainCategoryFragment) {
                isSideMenuOpened();
            } else if (getCurrentFragment() instanceof FoodDiaryFragment) {
                food_fifth_ll.setVisibility(View.GONE);
                menu_guide_screen.setVisibility(View.GONE);
                FoodDiaryFragment fragment = (FoodDiaryFragment) getCurrentFragment();
                // An open copy-food picker is closed first, and the fragment stays.
                if (fragment.copyFoodPickerVisible) {
                    Animation animSlideUp = AnimationUtils.loadAnimation(this, R.anim.copy_picker_close);
                    fragment.pickerLayoutForCopyFoods.startAnimation(animSlideUp);
                    fragment.pickerLayoutForCopyFoods.setVisibility(View.GONE);
                    fragment.copyFoodPickerVisible = false;
                } else
                    super.onBackPressed();
            } else if (getCurrentFragment() instanceof RecipeCreatorNewFragment) {
                first_scan_food_ll.setVisibility(View.GONE);
                foodDetail_fourth_ll.setVisibility(View.GONE);
                foodDetail_fifth_ll.setVisibility(View.GONE);
                foodDetail_six_ll.setVisibility(View.GONE);
                menu_guide_screen.setVisibility(View.GONE);
                enableDisableView(toolBarLayout, true);
                super.onBackPressed();
            } else if (getCurrentFragment() instanceof FoodSearchNewFragment) {
                menu_guide_screen.setVisibility(View.GONE);
                enableDisableView(toolBarLayout, true);
                first_scan_food_ll.setVisibility(View.GONE);
                foodDetail_fourth_ll.setVisibility(View.GONE);
                foodDetail_fifth_ll.setVisibility(View.GONE);
                foodDetail_six_ll.setVisibility(View.GONE);
                super.onBackPressed();
            } else {
                super.onBackPressed();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == imgViewMenu) {
            AppUtility.addFabricCustomEvent("DropDown-View");
            isSideMenuOpened();
        } else if (v == txtViewSetting || v == txtViewSetting_new) {
            isSideMenuOpened();
            AppUtility.addFabricCustomEvent("SettingsScreen-Open");
            AppUtility.addGoogleAnalyticsCustomEvent(this, "SettingsScreen-Open");
            moveToFragment(new SettingFragment(), null, true);
        } else if (v == txtViewFeedback || v == txtViewFeedback_new) {
            isSideMenuOpened();
            AppUtility.addGoogleAnalyticsCustomEvent(this, "FeebackScreen-Open");
            moveToFragment(new FeedBackFragment(), null, true);
        } else if (v == txtViewShop) {
            try {
                // A null shopObj or any missing key throws and is caught, so nothing opens.
                boolean messageStatus = shopObj.getBoolean("message_status");

                String message_title = shopObj.getString("message_title");
                String message = shopObj.getString("message");
                String url = shopObj.getString("url");

                // When message_status is true, the dialog is shown first and the URL opens only
                // from its callback.
                if (messageStatus) {
                    ShopDialogFragment shopDialogFragment =
                            new ShopDialogFragment(this,
                                    new ShopBtnModel(message_title, message), value -> {
                                AppUtility.addGoogleAnalyticsCustomEvent(this, "ShopServerLink-Open");
                                AppUtility.openURLInBrowser(this, url);
                            });
                    shopDialogFragment.show();
                } else {
                    AppUtility.addGoogleAnalyticsCustomEvent(this, "ShopServerLink-Open");
                    AppUtility.openURLInBrowser(this, url);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v == msgLayout) {
            if (menuLayout.getVisibility() == View.VISIBLE)
                slideMenuBottomToTop();
            // Avoids stacking a second message list on top of the current one.
            if (!(getCurrentFragment() instanceof PushMessageListFragment))
                moveToFragment(new PushMessageListFragment(), null, true);
        } else if (v == imgViewBack) {
            hide_keyboard(this);
            if (menuLayout.getVisibility() == View.VISIBLE)
                slideMenuBottomToTop();
            else {
                // The measurement screen handles its own left button instead of the normal back
                // press.
                if (getCurrentFragment() instanceof AddNewMeasurementFragment)
                    ((AddNewMeasurementFragment) getCurrentFragment()).clickOnLeftButton();
                else
                    onBackPressed();
            }
        }
    }
    private void isSideMenuOpened() {
        hide_keyboard(LandingScreen.this);
        // When the menu is showing, it slides away, and the back button comes back except on
        // MainMenuFragment. Opening the menu hides both the back button and track_view.
        if (menuLayout.getVisibility() == RelativeLayout.VISIBLE) {
            if (getCurrentFragment() instanceof MainMenuFragment) {
                setBackButtonVisibility(false);
            } else {
                setBackButtonVisibility(true);
            }
            slideMenuBottomToTop();
        } else {
            setBackButtonVisibility(false);
            slideMenuTopToBottom();
            track_view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Can be null when nothing is in baseContainer. Every instanceof test then fails, and the
     * activity's own fallbacks run.
     */
    public Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.baseContainer);
    }


    public void popAllFragmentFromStack() {
        try {
            // Keeps only the first tracked fragment. With an empty list, get(0) throws, the
            // exception is printed, and nothing is popped.
            Fragment baseFragment = fragmentList.get(0);
            fragmentList.clear();
            fragmentList.add(baseFragment);
            if (fragmentManager.getBackStackEntryCount() > 0) {
                FragmentManager.BackStackEntry backStackEntry = fragmentManager.getBackStackEntryAt(0);
                // POP_BACK_STACK_INCLUSIVE also removes the first entry, so the container is left
                // with what was there before any back-stack transaction.
                fragmentManager.popBackStack(backStackEntry.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void popOneFragments() {
        try {
            // popBackStack is asynchronous. The pop is queued and is not yet applied when this
            // method returns.
            fragmentManager.popBackStack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void popTwoFragments() {
        try {
            // Each call queues one more pop, so n calls remove up to n entries once the queue
            // runs.
            fragmentManager.popBackStack();
            fragmentManager.popBackStack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void popThreeFragments() {
        try {
            fragmentManager.popBackStack();
            fragmentManager.popBackStack();
            fragmentManager.popBackStack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void popFourFragments() {
        try {
            fragmentManager.popBackStack();
            fragmentManager.popBackStack();
            fragmentManager.popBackStack();
            fragmentManager.popBackStack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void popFiveFragments() {
        try {
            fragmentManager.popBackStack();
            fragmentManager.popBackStack();
            fragmentManager.popBackStack();
            fragmentManager.popBackStack();
            fragmentManager.popBackStack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the fragment currently on top first. Request codes 1005 and 512 are
        // handled here only when none of the listed fragment types is in baseContainer.
        if (getCurrentFragment() instanceof DailyNotesAddEditFragment) {
            ((DailyNotesAddEditFragment) getCurrentFragment()).onActivityResult(requestCode, resultCode, data);
        }else if (getCurrentFragment() instanceof PhotosFragment) {
            ((PhotosFragment) getCurrentFragment()).onActivityResult(requestCode, resultCode, data);
        }else if (getCurrentFragment() instanceof FoodSearchNewFragment) {
            ((FoodSearchNewFragment) getCurrentFragment()).onActivityResult(requestCode, resultCode, data);
        }else if (getCurrentFragment() instanceof FoodMicrophoneFragment) {
            ((FoodMicrophoneFragment) getCurrentFragment()).onActivityResult(requestCode, resultCode, data);
        }else if (getCurrentFragment() instanceof FoodMultipleTabFragment) {
            ((FoodMultipleTabFragment) getCurrentFragment()).onActivityResult(requestCode, resultCode, data);
        }else if (getCurrentFragment() instanceof RecipeCreatorNewFragment) {
            ((RecipeCreatorNewFragment) getCurrentFragment()).onActivityResult(requestCode, resultCode, data);
        } else  if(getCurrentFragment() instanceof GroupAdminSettingFragment){
            ((GroupAdminSettingFragment) getCurrentFragment()).onActivityResult(requestCode,resultCode,data);
        }else  if(getCurrentFragment() instanceof GroupMemberSettingsFragment){
            ((GroupMemberSettingsFragment) getCurrentFragment()).onActivityResult(requestCode,resultCode,data);
        }else  if(getCurrentFragment() instanceof RecipeCreatorNewFragment){
            ((RecipeCreatorNewFragment) getCurrentFragment()).onActivityResult(requestCode,resultCode,data);
        }else  if(getCurrentFragment() instanceof AddFoodDetailFragment){
            ((AddFoodDetailFragment) getCurrentFragment()).onActivityResult(requestCode,resultCode,data);
        }else  if(getCurrentFragment() instanceof EditFoodDetailFragment){
            ((EditFoodDetailFragment) getCurrentFragment()).onActivityResult(requestCode,resultCode,data);
        }else  if(getCurrentFragment() instanceof SamsungConnectFragment){
            ((SamsungConnectFragment) getCurrentFragment()).onActivityResult(requestCode,resultCode,data);
        }else  if(getCurrentFragment() instanceof AddReminderFragment){
            ((AddReminderFragment) getCurrentFragment()).onActivityResult(requestCode,resultCode,data);
        }else  if(getCurrentFragment() instanceof EditReminderFragment){
            ((EditReminderFragment) getCurrentFragment()).onActivityResult(requestCode,resultCode,data);
        }else if (requestCode == 1005) {
            firstTymflag = true;
            PreferenceUtils.setstate(this, false);
            // A null Intent (for example, when the scan is cancelled) leaves the screen unchanged
            // and shows no popup.
            if (data != null) {
                if (data.getStringExtra("scanCodeResult") != null) {
                    barCodeScannedStr = data.getStringExtra("scanCodeResult");
                    UPCSearchAsyncTask(barCodeScannedStr);
                } else {
                    noDataFoundInServerPopUp();
                }
            }
        }else if(resultCode == RESULT_OK && requestCode == GOOGLE_FIT_PERMISSIONS_REQUEST_CODE){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACTIVITY_RECOGNITION) != PackageManager.PERMISSION_GRANTED) {
                    // On Android 10 and later, activity recognition is a runtime permission. The
                    // result is handled under request code 612 in onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACTIVITY_RECOGNITION}, MY_PERMISSIONS_REQUEST_ACTIVITY_RECOGNITION);
                } else {
                    accessGoogleFit();
                }
            }else
                accessGoogleFit();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if ( getCurrentFragment() instanceof PhotosFragment) {
            ((PhotosFragment) getCurrentFragment()).onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (getCurrentFragment() instanceof DailyNotesAddEditFragment) {
            ((DailyNotesAddEditFragment) getCurrentFragment()).onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (getCurrentFragment() instanceof FoodSearchNewFragment) {
            ((FoodSearchNewFragment) getCurrentFragment()).onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (getCurrentFragment() instanceof SamsungConnectFragment) {
            ((SamsungConnectFragment) getCurrentFragment()).onRequestPermissionsResult(requestCode,permissions, grantResults);
        } else if (getCurrentFragment() instanceof GroupAdminSettingFragment) {
            ((GroupAdminSettingFragment) getCurrentFragment()).onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (getCurrentFragment() instanceof GroupMemberSettingsFragment) {
            ((GroupMemberSettingsFragment) getCurrentFragment()).onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            if (requestCode == REQUEST_CODE_ASK_CAMERA_PERMISSIONS) {
                boolean isOpen = false;
                for (int i = 0; i < grantResults.length; i++) {
                    // A result of 1005 comes back through onActivityResult. The scanner is started
                    // once for each granted CAMERA entry in the result.
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED && permissions[i].equalsIgnoreCase(Manifest.permission.CAMERA)) {
                        startActivityForResult(new Intent(LandingScreen.this, FoodBarCodeScannerActivity.class),
                                1005);
                    } else if (grantResults[i] == PackageManager.PERMISSION_DENIED && permissions[i].equalsIgnoreCase(Manifest.permission.CAMERA) && !isOpen) {
                        // isOpen keeps the denial dialog to one showing, even if CAMERA is listed
                        // more than once.
                        isOpen = true;
                        AppUtility.showDoalogPopUpPermission(LandingScreen.this, getString(R.string.camera_permission_error));
                    }
                }
            } else if (requestCode == MY_PERMISSIONS_REQUEST_ACTIVITY_RECOGNITION) {
                int count = 0;
                for (int grantResult : grantResults) {
                    if (grantResult == PackageManager.PERMISSION_GRANTED) {
                        count++;
                    }
                }
                // Every requested permission must be granted. An empty grantResults array (an
                // interrupted request) is handled as a denial.
                if (grantResults.length > 0 && count == grantResults.length) {
                    accessGoogleFit();
                } else {
                    AppUtility.showDoalogPopUpPermission(LandingScreen.this, "Sorry, Syrerio doesn't have permission to access your fitness data. " +
                            "\nPlease go to 'Settings' in your phone and allow Syrerio permission to access data.");
                }
            }
        }
    }

    private void UPCSearchAsyncTask(String upcStr) {
        RequestObject obj = new RequestObject();
        obj.set_context(LandingScreen.this);
        obj.set_progressVisibility(true);
        obj.set_url(AppConstant.NUTRITION_API_BASE_URL + "v2/search/item?upc="+upcStr);
        obj.setOnWebServiceListener(new OnWebServiceListener() {

            @Override
            public void onWebServiceSuccess(String response) {
                try {
                    // Parse errors are printed and swallowed, so a malformed response produces no
                    // message to the user.
                    doParseForBarcodeFoodsNew(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onWebServiceFailure(String errorStr) {
                Bundle bundleIntent = new Bundle();
                bundleIntent.putBoolean("isProductAdd", true);
                bundleIntent.putString("UPC_CODE", barCodeScannedStr);
                // Uses barCodeScannedStr, not upcStr. If the lookup fails but the scanned digits
                // have a valid check digit, "not found" is shown. Otherwise the code itself is
                // reported as invalid.
                if (checksum(barCodeScannedStr))
                    noDataFoundInServerPopUp();
                else {
                    AppUtility.showDoalogPopUp(LandingScreen.this,getString(R.string.invalid_barcode_error));
                }
            }
        });
        WebRequest request = new WebRequest(obj);
        request.sendGetRequestForFoodSearchToServer();
    }

    String rev(String s) {
        return new StringBuilder().append(s).reverse().toString();
    }

    // EAN/UPC check digit: digits weighted 3,1,3,... from the right, rounded up to a multiple of 10
    Double eanCheckDigit1(String s) {
        int sum = 0;
        String ean = rev(s);
        for (int i = 0; i < ean.length(); i++) {
            double thisDigit = Integer.parseInt(Character.toString(ean.charAt(i)));
            // (i + 1) % 2 is 1 at even positions of the reversed string, so the digit next to the
            // check digit gets weight 3.
            sum += thisDigit * Math.pow(3, (i + 1) % 2);
        }
        // The outer % 10 maps a sum already divisible by 10 to 0 rather than 10. For example, a
        // sum of 60 gives (10 - 0) % 10.0 = 0.0. The result is a double because of the 10.0
        // operand.
        return (10 - ((sum) % 10)) % 10.0;
    }

    private boolean checksum(String upc) {
        if (upc==null || upc.isEmpty())
            return false;
        else{
            // Rejects any character outside 0-9 before parsing. eanCheckDigit1 calls
            // Integer.parseInt on each character and would throw on anything else.
            String pattern = ".*\\D.*";
            Pattern p = Pattern.compile(pattern);
            Matcher m = p.matcher(upc);
            if(m.find())
                return false;
            else{
                // Worked example for 036000291452: the body 03600029145 reversed is 54192000630,
                // weighted 3,1,3,... it sums to 58, and (10 - 8) % 10 gives 2, which equals the
                // last digit, so the code passes. A one-digit input has an empty body, giving 0,
                // so only "0" passes.
                double d = eanCheckDigit1(upc.substring(0, upc.length() - 1));
                return (d == (double) Character.getNumericValue(upc.charAt(upc.length() - 1)));
            }
        }
    }

    // fetch data for barcode food saved in db successfully
    private void doParseForBarcodeFoodsNew(String pString) {
        // Cleared first so that index 0 always refers to this scan. If parsing fails the vector
        // stays empty, and that is what triggers the not-found popup below.
        mVec_Food.clear();

        try {
            JSONObject jsonRootObject = new JSONObject(pString);
            JSONArray foodsArray = jsonRootObject.getJSONArray("foods");

            String item_id = "0", brand_id = "0", food_name = "N/A", brand_name = "";
            // Only the first element of "foods" is used. An empty array or a missing "foods" key
            // throws JSONException. The catch below swallows it, so the user sees the not-found
            // popup.
            JSONObject jsonObj = foodsArray.getJSONObject(0);

            String serving_qty = "", serving_unit = "", nf_calories = "N/A",
                    nf_total_fat = "N/A", nf_saturated_fat = "N/A",
                    nf_polyunsaturated_fat = "N/A", nf_trans_fatty_acid = "N/A",
                    nf_monounsaturated_fat = "N/A", nf_cholesterol = "N/A",
                    nf_sodium = "N/A", nf_total_carbohydrate = "N/A",
                    nf_sugars = "N/A", nf_protein = "N/A", serving_weight_grams = "1";


            String nf_calcium_dv = "N/A";
            String nf_dietary_fiber = "N/A";
            String nf_calories_from_fat = "N/A";

            String array_306 = "N/A", array_539 = "N/A", array_324 = "N/A",
                    array_299 = "N/A", array_262 = "N/A", array_325 = "N/A",
                    array_421 = "N/A", array_312 = "N/A", array_435 = "N/A",
                    array_304 = "N/A", array_406 = "N/A", array_418 = "N/A",
                    array_305 = "N/A", array_410 = "N/A", array_319 = "N/A",
                    array_405 = "N/A", array_317 = "N/A", array_404 = "N/A",
                    array_323 = "N/A", array_573 = "N/A", array_320 = "N/A",
                    array_416 = "N/A", array_430 = "N/A", array_309 = "N/A",
                    array_321 = "N/A", array_431 = "N/A", array_315 = "N/A",
                    array_318 = "N/A", array_303 = "N/A", array_401 = "N/A";

            // The id prefers nix_item_id, then tag_id, and otherwise stays "0". It is stored with
            // a "BARCODE_" prefix, so a food without either key becomes "BARCODE_0".
            if (jsonObj.has("nix_item_id"))
                item_id = jsonObj.getString("nix_item_id");
            else if (jsonObj.has("tag_id"))
                item_id = jsonObj.getString("tag_id");


            if (jsonObj.has("nix_brand_id"))
                brand_id = jsonObj.getString("nix_brand_id");

            if (jsonObj.has("food_name")) {
                food_name = jsonObj.getString("food_name");
            }
            if (jsonObj.has("brand_name")) {
                brand_name = jsonObj.getString("brand_name");
            }
            if (jsonObj.has("serving_qty")) {
                serving_qty = jsonObj.getString("serving_qty");
                // "null".toLowerCase() is plain "null", compared ignoring case. A JSON null read
                // through getString arrives as that text and becomes the empty string here, while
                // a missing key becomes lowercase "n/a".
                if (serving_qty.equalsIgnoreCase("null".toLowerCase())) {
                    serving_qty = "";
                }
            } else {
                serving_qty = "n/a";
            }

            if (jsonObj.has("serving_unit")) {
                serving_unit = jsonObj.getString("serving_unit");
                // Unlike serving_qty, a JSON null unit becomes uppercase "N/A", and a missing key
                // becomes lowercase "n/a".
                if (serving_unit.equalsIgnoreCase("null".toLowerCase())) {
                    serving_unit = "N/A";
                }
            } else {
                serving_unit = "n/a";
            }
            // Every nutrient below follows the same rule: absent, empty or "null" becomes "N/A".
            // Any other text is kept as received, e.g. "12.5", with no numeric check.
            if (jsonObj.has("nf_calories")) {
                nf_calories = jsonObj.getString("nf_calories");
                if (TextUtils.isEmpty(nf_calories)
                        || nf_calories.equalsIgnoreCase("null")) {
                    nf_calories = "N/A";
                }
            } else {
                nf_calories = "N/A";
            }
            if (jsonObj.has("nf_total_fat")) {
                nf_total_fat = jsonObj.getString("nf_total_fat");
                if (TextUtils.isEmpty(nf_total_fat)
                        || nf_total_fat.equalsIgnoreCase("null")) {
                    nf_total_fat = "N/A";
                }
            } else {
                nf_total_fat = "N/A";
            }
            if (jsonObj.has("nf_saturated_fat")) {
                nf_saturated_fat = jsonObj.getString("nf_saturated_fat");
                if (TextUtils.isEmpty(nf_saturated_fat)
                        || nf_saturated_fat.equalsIgnoreCase("null")) {
                    nf_saturated_fat = "N/A";
                }
            } else {
                nf_saturated_fat = "N/A";
            }
            if (jsonObj.has("nf_polyunsaturated_fat")) {
                nf_polyunsaturated_fat = jsonObj.getString("nf_polyunsaturated_fat");
                if (TextUtils.isEmpty(nf_polyunsaturated_fat)
                        || nf_polyunsaturated_fat.equalsIgnoreCase("null")) {
                    nf_polyunsaturated_fat = "N/A";
                }
            } else {
                nf_polyunsaturated_fat = "N/A";
            }
            if (jsonObj.has("nf_trans_fatty_acid")) {
                nf_trans_fatty_acid = jsonObj.getString("nf_trans_fatty_acid");
                if (TextUtils.isEmpty(nf_trans_fatty_acid)
                        || nf_trans_fatty_acid.equalsIgnoreCase("null")) {
                    nf_trans_fatty_acid = "N/A";
                }
            } else {
                nf_trans_fatty_acid = "N/A";
            }
            if (jsonObj.has("nf_monounsaturated_fat")) {
                nf_monounsaturated_fat = jsonObj
                        .getString("nf_monounsaturated_fat");
                if (TextUtils.isEmpty(nf_monounsaturated_fat)
                        || nf_monounsaturated_fat.equalsIgnoreCase("null")) {
                    nf_monounsaturated_fat = "N/A";
                }
            } else {
                nf_monounsaturated_fat = "N/A";
            }
            if (jsonObj.has("nf_cholesterol")) {
                nf_cholesterol = jsonObj.getString("nf_cholesterol");
                if (TextUtils.isEmpty(nf_cholesterol)
                        || nf_cholesterol.equalsIgnoreCase("null")) {
                    nf_cholesterol = "N/A";
                }
            } else {
                nf_cholesterol = "N/A";
            }
            if (jsonObj.has("nf_sodium")) {
                nf_sodium = jsonObj.getString("nf_sodium");
                if (TextUtils.isEmpty(nf_sodium)
                        || nf_sodium.equalsIgnoreCase("null")) {
                    nf_sodium = "N/A";
                }
            } else {
                nf_sodium = "N/A";
            }
            if (jsonObj.has("nf_total_carbohydrate")) {
                nf_total_carbohydrate = jsonObj
                        .getString("nf_total_carbohydrate");
                if (TextUtils.isEmpty(nf_total_carbohydrate)
                        || nf_total_carbohydrate.equalsIgnoreCase("null")) {
                    nf_total_carbohydrate = "N/A";
                }
            } else {
                nf_total_carbohydrate = "N/A";
            }
            if (jsonObj.has("nf_sugars")) {
                nf_sugars = jsonObj.getString("nf_sugars");
                if (TextUtils.isEmpty(nf_sugars)
                        || nf_sugars.equalsIgnoreCase("null")) {
                    nf_sugars = "N/A";
                }
            } else {
                nf_sugars = "N/A";
            }
            if (jsonObj.has("nf_calcium_dv")) {
                nf_calcium_dv = jsonObj.getString("nf_calcium_dv");
                if (TextUtils.isEmpty(nf_calcium_dv)
                        || nf_calcium_dv.equalsIgnoreCase("null")) {
                    nf_calcium_dv = "N/A";
                }
            } else {
                nf_calcium_dv = "N/A";
            }
            if (jsonObj.has("nf_protein")) {
                nf_protein = jsonObj.getString("nf_protein");
                if (TextUtils.isEmpty(nf_protein)
                        || nf_protein.equalsIgnoreCase("null")) {
                    nf_protein = "N/A";
                }
            } else {
                nf_protein = "N/A";
            }
            if (jsonObj.has("nf_dietary_fiber")) {
                nf_dietary_fiber = jsonObj.getString("nf_dietary_fiber");
                if (TextUtils.isEmpty(nf_dietary_fiber)
                        || nf_dietary_fiber.equalsIgnoreCase("null")) {
                    nf_dietary_fiber = "N/A";
                }
            } else {
                nf_dietary_fiber = "N/A";
            }
            if (jsonObj.has("nf_calories_from_fat")) {
                nf_calories_from_fat = jsonObj.getString("nf_calories_from_fat");
                if (TextUtils.isEmpty(nf_calories_from_fat)
                        || nf_calories_from_fat.equalsIgnoreCase("null")) {
                    nf_calories_from_fat = "N/A";
                }
            } else {
                nf_calories_from_fat = "N/A";
            }

            // The full_nutrients list is read after every top-level field, so a matching attr_id
            // overwrites the value taken above. For example, nf_calories "100" followed by an
            // entry with attr_id "208" and value "110" leaves nf_calories as "110". When an id
            // appears twice the later entry wins, and ids not listed in the switch are ignored.
            if (jsonObj.has("full_nutrients")) {
                JSONArray nutrientsArray = jsonObj.getJSONArray("full_nutrients");
                final int nutrientsCount = nutrientsArray.length();
                for (int i = 0; i < nutrientsCount; i++) {
                    // getString throws when an entry lacks attr_id or value. That aborts the whole
                    // parse and leaves mVec_Food empty, so the not-found popup shows instead of a
                    // partial food.
                    JSONObject json_obj = nutrientsArray.getJSONObject(i);
                    String nutrient_id = json_obj.getString("attr_id");
                    String nutri_value = json_obj.getString("value");
                    // empty or "null" values keep the previous value
                    if (TextUtils.isEmpty(nutri_value) || nutri_value.equalsIgnoreCase("null")) {
                        continue;
                    }
                    String temp_value = nutri_value;
                    switch (nutrient_id) {
                        case "208":
                            nf_calories = temp_value;
                            break;
                        case "204":
                            nf_total_fat = temp_value;
                            break;

                        case "606":
                            nf_saturated_fat = temp_value;
                            break;

                        case "646":
                            nf_polyunsaturated_fat = temp_value;
                            break;

                        case "605":
                            nf_trans_fatty_acid = temp_value;
                            break;


                        case "645":
                            nf_monounsaturated_fat = temp_value;
                            break;

                        case "601":
                            nf_cholesterol = temp_value;
                            break;

                        case "307":
                            nf_sodium = temp_value;
                            break;

                        case "205":
                            nf_total_carbohydrate = temp_value;
                            break;

                        case "269":
                            nf_sugars = temp_value;
                            break;

                        case "301":
                            nf_calcium_dv = temp_value;
                            break;
                        case "203":
                            nf_protein = temp_value;
                            break;

                        case "291":
                            nf_dietary_fiber = temp_value;
                            break;

                        case "262":
                            array_262 = temp_value;
                            break;
                        case "299":
                            array_299 = temp_value;
                            break;
                        case "306":
                            array_306 = temp_value;
                            break;
                        case "305":
                            array_305 = temp_value;
                            break;
                        case "324":
                            array_324 = temp_value;
                            break;
                        case "325":
                            array_325 = temp_value;
                            break;
                        case "309":
                            array_309 = temp_value;
                            break;
                        case "312":
                            array_312 = temp_value;
                            break;
                        case "323":
                            array_323 = temp_value;
                            break;
                        case "319":
                            array_319 = temp_value;
                            break;
                        case "320":
                            array_320 = temp_value;
                            break;
                        case "321":
                            array_321 = temp_value;
                            break;
                        case "303":
                            array_303 = temp_value;
                            break;
                        case "304":
                            array_304 = temp_value;
                            break;
                        case "315":
                            array_315 = temp_value;
                            break;
                        case "317":
                            array_317 = temp_value;
                            break;
                        case "318":
                            array_318 = temp_value;
                            break;
                        case "401":
                            array_401 = temp_value;
                            break;
                        case "430":
                            array_430 = temp_value;
                            break;
                        case "539":
                            array_539 = temp_value;
                            break;
                        case "573":
                            array_573 = temp_value;
                            break;
                        case "431":
                            array_431 = temp_value;
                            break;
                        case "405":
                            array_405 = temp_value;
                            break;
                        case "404":
                            array_404 = temp_value;
                            break;
                        case "406":
                            array_406 = temp_value;
                            break;
                        case "435":
                            array_435 = temp_value;
                            break;
                        case "416":
                            array_416 = temp_value;
                            break;
                        case "418":
                            array_418 = temp_value;
                            break;
                        case "421":
                            array_421 = temp_value;
                            break;
                        case "410":
                            array_410 = temp_value;
                            break;

                    }
                }
            } else {
                array_306 = "N/A";
                array_539 = "N/A";
                array_324 = "N/A";
                array_299 = "N/A";
                array_262 = "N/A";
                array_325 = "N/A";
                array_421 = "N/A";
                array_312 = "N/A";
                array_435 = "N/A";
                array_304 = "N/A";
                array_406 = "N/A";
                array_418 = "N/A";
                array_305 = "N/A";
                array_410 = "N/A";
                array_319 = "N/A";
                array_405 = "N/A";
                array_317 = "N/A";
                array_404 = "N/A";
                array_323 = "N/A";
                array_573 = "N/A";
                array_320 = "N/A";
                array_416 = "N/A";
                array_430 = "N/A";
                array_309 = "N/A";
                array_321 = "N/A";
                array_431 = "N/A";
                array_315 = "N/A";
                array_318 = "N/A";
                array_303 = "N/A";
                array_401 = "N/A";
            }

            // Arguments are positional and must keep the exact order of the NT_FoodBean
            // constructor. Swapping two adjacent strings still compiles but stores values under
            // the wrong nutrients. serving_weight_grams is always "1" here because no response
            // field assigns it. nf_calories_from_fat comes only from the top-level key, since no
            // attr_id maps to it.
            NT_FoodBean foodObj = new NT_FoodBean("", "BARCODE_" + item_id, food_name, "0", brand_name, nf_calories, nf_total_fat, nf_saturated_fat, nf_trans_fatty_acid, nf_polyunsaturated_fat, nf_monounsaturated_fat, nf_cholesterol, nf_sodium, nf_total_carbohydrate, nf_sugars, nf_protein, serving_qty, serving_unit, nf_calories_from_fat, "", "n/a", "", "", "", "", serving_weight_grams, nf_dietary_fiber, nf_calcium_dv, "", "", "", "",
                    array_306, array_539, array_324, array_299, array_262, array_325, array_421, array_312, array_435, array_304,
                    array_406, array_418, array_305, array_410, array_319, array_405, array_317, array_404, array_323, array_573,
                    array_320, array_416, array_430, array_309, array_321, array_431, array_315, array_318, array_303, array_401

            );
            mVec_Food.add(foodObj);


        } catch (Exception e) {
            e.printStackTrace();
        }


        // The vector is empty only when parsing threw, since a successful parse always adds
        // exactly one food.
        if (mVec_Food.size() == 0) {
            noDataFoundPopUp();
            return;
        } else {
            if (menuLayout.getVisibility() == View.VISIBLE)
                isSideMenuOpened();
            Bundle bundle = new Bundle();
            bundle.putSerializable("foodList", mVec_Food.get(0));
            bundle.putBoolean(IS_MY_RECIPE_CLICK, false);
            bundle.putBoolean(IS_FOOD_EDIT_CLICK, false);
            bundle.putBoolean(TICK, true);
            bundle.putString(UPC_CODE, barCodeScannedStr);
            bundle.putString("comingFrom", "HomeScreen");
            moveToFragment(new AddFoodDetailFragment(), bundle, true);
        }
    }

    /*If No data in server for barcode so moving to the add food screen*/
    private void  noDataFoundInServerPopUp(){
        // Not cancelable, so the only way out is OK, which opens the create-food screen for today.
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(this);

        // set title
        alertDialogBuilder.setTitle(getString(R.string.app_name));
        // set dialog message
        alertDialogBuilder
                .setMessage(getString(R.string.no_product_found_in_database))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.ok), (dialog, id) -> {
                    quickAddForAllModule();
                });

        // create alert dialog
        android.app.AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    /*If No data found in barcode*/
    private void noDataFoundPopUp() {
        // Not cancelable; OK only closes the dialog, and the user stays on the current screen.
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(this);

        // set title
        alertDialogBuilder.setTitle(getString(R.string.app_name));

        String message = "We couldn't find that food in the database.";
        alertDialogBuilder.setMessage(message)
                .setCancelable(false)

                // Positive button
                .setPositiveButton(android.R.string.ok, (dialog, id) -> dialog.cancel());

        // create alert dialog
        android.app.AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    /*If No data in server for barcode so moving to the add food screen*/
    private void quickAddForAllModule() {
        // The date and the counter both use offset 0, the same value passed to getCurrentDate, so
        // the create screen starts on the same day.
        String selectedDate = AppUtility.getCurrentDate(0)[1];
        Bundle args = new Bundle();
        args.putString("selectedDate", selectedDate);
        args.putInt("selectedDateCounter", 0);
        args.putString("comingFrom", "HomeScreen");
        moveToFragment(new MyCreateFoodModule(), args, true);
    }

    private void syrerioSupportGroup() {
        // With the preference set, the group opens straight away: in the Facebook app when it is
        // installed, otherwise in the browser. Without the preference, SocialFragment is shown
        // first. Launch failures are caught and only logged.
        if (PreferenceUtils.getSocial_Dontshow(context)) {
            try {
                if (AppUtility.appInstalledOrNot(context, "com.facebook.katana")) {
                    this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://group/100000000000001/")));
                } else {
                    this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/groups/100000000000001/")));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            moveToFragment(new SocialFragment(), null, true);

        }
    }


    public void menuWhenProgramConnected() {
        // Nulling the adapter makes group, child and nested clicks do nothing until a new adapter
        // is assigned. With no connectivity no request is sent, so the menu stays inactive.
        contentMenuAdapter = null;
        if (AppUtility.isConnectivityAvailable(this)) {
            sendProgrammeRequestToServer();
        }

    }

    public void menuWhenProgramNotConnected() {
        contentMenuAdapter = null;
        setupContentMenu();
    }


    @Override
    protected void onStop() {
        super.onStop();
        // onStart creates and registers a new receiver each time, so each onStop unregisters the
        // one registered by the matching onStart.
        if (isReceiverRegistered) {
            unregisterReceiver(mReceiver);
        }
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    @Override
    protected void onStart() {
        super.onStart();
        // Show first tutorial for Main Menu
        if (!PreferenceUtils.getMainMenuPopupOneTime(this) && getCurrentFragment() instanceof MainMenuFragment) {
            showMainTutorialPopups();
        }
        ApplicationController.isAppInForeground = true;


        // Register for screen on/off and unlock events
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        mReceiver = new ScreenReceiver();
        // The flag is raised before registration so that onStop unregisters this receiver.
        isReceiverRegistered = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) { // For Android 14+
            this.registerReceiver(mReceiver, filter, Context.RECEIVER_VISIBLE_TO_INSTANT_APPS);
        } else {
            this.registerReceiver(mReceiver, filter); // For older versions
        }


        // A true state is cleared only when both passcode preferences are set. A false state
        // becomes true only while firstTymflag is true.
        if (PreferenceUtils.getstate(this)) {
            if (PreferenceUtils.getConfrmPAs_flag(this) && PreferenceUtils.getPasscode_onFlag(this)) {
                PreferenceUtils.setstate(this, false);
            }
        } else {
            if (firstTymflag) {
                // passcode status
                PreferenceUtils.setstate(this, true);
            }
        }
    }

    // Marks one badge in the stored badge JSON as earned, once. A missing stored object, a missing
    // key or an out-of-range position throws JSONException, which is caught, and nothing is saved.
    private void BadgeSetForWelcomeAndJourney(int pPosition) {
        try {
            String badgeJsonObjStr = PreferenceUtils.getBadgeJsonObj(this);
            JSONObject rootBadgeJsonObj = new JSONObject(badgeJsonObjStr);
            JSONArray badgeListArray = rootBadgeJsonObj.getJSONArray("badgeArray");
            JSONObject jsonObject = badgeListArray.getJSONObject(pPosition);
            // getBoolean also accepts the string "true" written below. After the first successful
            // call this badge is therefore skipped and its order never changes.
            if (!jsonObject.getBoolean("value")) {
                // One time set value
                int mCurrentOrder = rootBadgeJsonObj.getInt("currentOrder");
                jsonObject.put("value", "true");
                // Position 0 takes the current order as it is, and any other position increments
                // it first. With currentOrder 3, position 0 gets order 3 and currentOrder stays 3.
                // Position 2 gets order 4 and currentOrder is saved as 4.
                jsonObject.put("order", (pPosition == 0) ? mCurrentOrder : ++mCurrentOrder);
                rootBadgeJsonObj.put("currentOrder", mCurrentOrder);
                PreferenceUtils.setBadgeJsonObj(this, rootBadgeJsonObj.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        if (contentMenuAdapter != null) {
            String action = (String) contentMenuAdapter.getGroup(groupPosition);
            if(action!=null){
                OnMainMenuItemClick(action);
            }
        }
        // Returning false lets ExpandableListView apply its default expand or collapse after the
        // action runs.
        return false;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        if (contentMenuAdapter != null) {
            String action  = (String) contentMenuAdapter.getChild(groupPosition, childPosition);
            if (action != null) {
                OnMainMenuItemClick(action);
            }
        }
        return false;}

    @Override
    public void setOnNestedItemClickListener(int childPosition, String title) {
        // The title arrives directly instead of through the adapter, so only a non-empty title is
        // dispatched, and only while an adapter is present.
        if(contentMenuAdapter!=null  &&  title!=null && !TextUtils.isEmpty(title)){
            OnMainMenuItemClick(title);
        }

    }
    // Yes moves on to the store review prompt; No moves to the improvement prompt.
    private void showFirstPopupForAppReview(Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Syrerio");
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.YES), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showPopupForReviewApp(LandingScreen.this, getString(R.string.quick_review_of_app));
            }
        });

        builder.setNegativeButton(getString(R.string.NO), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                showPopupForImproveApp(LandingScreen.this, getString(R.string.how_we_can_improve));
                dialog.dismiss();
            }
        });
        final AlertDialog alert = builder.create();
        alert.show();
        // Set the message text size
        final TextView message_id = alert.findViewById(android.R.id.message);
        if (message_id != null) {
            message_id.setTextSize(15f);
            message_id.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0f, getResources().getDisplayMetrics()), 1.0f);
        }
    }
    // Yes opens the feedback screen; No only closes the prompt.
    private void showPopupForImproveApp(Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Syrerio");
        builder.setMessage(message);
        builder.setPositiveButton("YES", (dialog, id) -> {
            moveToFragment(new FeedBackFragment(), null, true);
        });

        builder.setNegativeButton("NO", (dialog, id) -> dialog.dismiss());
        final AlertDialog alert = builder.create();
        alert.show();
        // Set the message text size
        final TextView message_id = alert.findViewById(android.R.id.message);
        if (message_id != null) {
            message_id.setTextSize(15f);
            message_id.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0f, getResources().getDisplayMetrics()), 1.0f);
        }
    }
    private void showPopupForReviewApp(Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Syrerio");
        builder.setMessage(message);
        // Review clears the Close flag, so checkForReviewSyrerio stops counting. Close sets it,
        // which resumes the count toward the next prompt.
        builder.setPositiveButton("Review", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Update shared preference flag if user reviews
                PreferenceUtils.setUserClickCloseInsteadReview(LandingScreen.this, false);
                final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                Uri uri = Uri.parse("market://details?id=" + appPackageName);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });

        builder.setNegativeButton(getString(R.string.close), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Update shared preference flag on cancel
                PreferenceUtils.setUserClickCloseInsteadReview(LandingScreen.this, true);
                dialog.dismiss();
            }
        });
        final AlertDialog alert = builder.create();
        alert.show();
        final TextView message_id = alert.findViewById(android.R.id.message);
        if (message_id != null) {
            message_id.setTextSize(15f);
            message_id.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0f, getResources().getDisplayMetrics()), 1.0f);
        }
    }

    // Counts calls only while the user's last choice on the review prompt was Close. At exactly 12
    // the first prompt appears once, guarded by its own preference. At 25 or more the counter
    // resets to 0 and the review prompt shows again. For example, a count of 24 with Close set
    // becomes 25, is reset to 0, and the prompt is shown.
    private void checkForReviewSyrerio(){
        int noOfCountForReviewPopUP = PreferenceUtils.getAppLaunchCountForPopUP(this);
        boolean isNextTimeRatingForApp = PreferenceUtils.getUserClickCloseInsteadReview(this);

        if(isNextTimeRatingForApp){
            // Increase the count if true
            noOfCountForReviewPopUP++;
            PreferenceUtils.setAppLaunchCountForPopUP(this, noOfCountForReviewPopUP);
        }

        // A count of 12 after the first prompt is done falls through, because the second branch
        // needs at least 25.
        if( noOfCountForReviewPopUP == 12  && !PreferenceUtils.getPopUpSixTimeLaunchDoneReview(this)){
            // this popup is shown only once
            PreferenceUtils.setPopUpSixTimeLaunchDone(this, true);
            showFirstPopupForAppReview(this, getString(R.string.do_you_like_the_app));
        }else if(noOfCountForReviewPopUP >= 25 && isNextTimeRatingForApp){
            PreferenceUtils.setAppLaunchCountForPopUP(this,0);
            showPopupForReviewApp(this, getString(R.string.quick_review_of_app));
        }

    }


    /**
     * Returns first-minus-last measurement in the user's chosen unit, truncated toward zero, so a
     * loss of 3.9 gives 3 and a gain gives a negative number.
     */
    public int getMeasurementLost() {
        float firstValue = 0;
        float lastValue = 0;
        try {
            DatabaseHandler dataBaseHandler = DatabaseHandler.getDataBaseHandler(LandingScreen.this);
            Measurement measurementFirstData = dataBaseHandler.getFirstMeasurementData();
            Measurement measurementLastData = dataBaseHandler.getLastMeasurementData();

            firstValue = getMeasureValue(measurementFirstData.getPartTotalLost(), PreferenceUtils.getMeasurementChoosed(context), measurementFirstData.getWaistMType(), measurementFirstData.getDidUserUpdated());
            lastValue = getMeasureValue(measurementLastData.getPartTotalLost(), PreferenceUtils.getMeasurementChoosed(context), measurementLastData.getWaistMType(), measurementLastData.getDidUserUpdated());

        } catch (IllegalStateException e) {
            e.printStackTrace();
            return 0;
        }
        return (int) (firstValue - lastValue);
    }

    // Converts a stored measurement into the unit the user has chosen ("1" inches, "2" centimetres).
    private float getMeasureValue(float storedValue, String TypeList, String waistMType, int didUserUpdated) {
        float convertedValue = 0;
        try {
            int stepcount = 1;
            // Type "1" values are stored in sub-units: 12 per whole unit when didUserUpdated is 0,
            // otherwise 16.
            if (didUserUpdated == 0) {
                stepcount = 12;
            } else {
                stepcount = AppConstant.SUB_COUNT;
            }
            // The value is rebuilt as "whole.percent", with the remainder as a rounded percentage.
            // With 50 at 16 per unit: 3 whole, remainder 2, 12.5 rounded to 13, giving "03.13" and
            // 3.13, then times 2.54 is about 7.95.
            if (waistMType.equalsIgnoreCase("1") && TypeList.equalsIgnoreCase("2")) {
                float inches = (storedValue / stepcount);
                float lastpart = (storedValue % stepcount);
                float lastpart1 = (lastpart / stepcount) * 100;
                convertedValue = (float) (Float.parseFloat(String.format("%02d", (int) inches) + "." + String.format("%02d", Math.round(lastpart1))) * 2.54);

            } else if (waistMType.equalsIgnoreCase("2") && TypeList.equalsIgnoreCase("1")) {
                // Type "2" values are stored in tenths. The cast binds before % and *, so 175
                // gives 17 whole and (175 % 10) * 10 = 50, giving "17.50" and 17.5, then divided
                // by 2.54 is about 6.89.
                float inches = (storedValue / 10);
                int lastpart = (int) storedValue % 10 * 10;
                convertedValue = (float) (Float.parseFloat(String.format("%02d", (int) inches) + "." + String.format("%02d", lastpart)) / 2.54);

            } else if (waistMType.equalsIgnoreCase("2") && TypeList.equalsIgnoreCase("2")) {
                float inches = (storedValue / 10);
                int lastpart = (int) storedValue % 10 * 10;
                convertedValue = Float.parseFloat(String.format("%02d", (int) inches) + "." + String.format("%02d", lastpart));

            } else if (waistMType.equalsIgnoreCase("1") && TypeList.equalsIgnoreCase("1")) {
                float inches = (storedValue / stepcount);
                float lastpart = (storedValue % stepcount);
                float lastpart1 = (lastpart / stepcount) * 100;
                convertedValue = Float.parseFloat(String.format("%02d", (int) inches) + "." + String.format("%02d", Math.round(lastpart1)));

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertedValue;
    }

    /**
     * Rebuilds the whole menu and adapter. It runs again on every successful submenu response, so
     * every local list here starts empty.
     */
    public void setupContentMenu() {
        try {
            contentMenuAds = mDataHandler.getAdsList(AdsType.CONTENT.name());

        } catch (Exception e) {
            e.printStackTrace();
        }
        ArrayList<String> groupChildOne = new ArrayList<>();
        ArrayList<String> menuList = new ArrayList<>();
        // Maps server main_menu ids to labels. Ids 5, 15, 22, 24 and 26 are caught by the switch
        // below before this lookup, so "24" never becomes a child item. An id missing from this
        // map adds a null entry.
        Map<String, String> menuIdList = new HashMap<>();
        HashMap<String, ArrayList<String>> childList = new HashMap<>();
        ArrayList<String> nullList = new ArrayList<>();
        ArrayList<String> dynamicMenusListWMC = new ArrayList<>();
        ArrayList<String> dynamicMenusListWLS = new ArrayList<>();
        boolean isDynamicMenuAddedInWM = false;

        // Order matters: index 1 must stay the program entry, because only that group gets
        // groupChildOne as its children below.
        menuList.add(getString(R.string.Home));
        if (!PreferenceUtils.getJoinedFlag(context)) {
            menuList.add(getString(R.string.Connect_to_My_Program));
        } else {
            menuList.add(getString(R.string.program_name));
        }

        menuList.add(getString(R.string.Resources));
        menuList.add(getString(R.string.Calendar));
        menuList.add(getString(R.string.How_To_Use_This_App));
        menuList.add(getString(R.string.My_Reports));
        menuList.add(getString(R.string.Set_Your_Goals));
        menuList.add(getString(R.string.Trophies));
        menuList.add(getString(R.string.Photo_Timeline));
        menuList.add(getString(R.string.Accountability_Groups));
        menuList.add(getString(R.string.Syrerio_Social));
        menuList.add(getString(R.string.Find_a_Surgeon));

        String string5 = getString(R.string.Contact_us);
        String string2 = getString(R.string.Nutrition_Guidelines);
        String string3 = getString(R.string.Instructions);
        String string = getString(R.string.Calendar);
        String string6 = getString(R.string.FAQ_s);
        String string7 = getString(R.string.Our_Team);
        String string8 = getString(R.string.Online_Seminar);
        String string9 = getString(R.string.Our_Website);
        String string10 = getString(R.string.About_Surgery);
        String string11 = getString(R.string.Videos);
        String string12 = getString(R.string.Vitamins_and_Supplements);
        String string13 = getString(R.string.Success_Stories);
        String string14 = getString(R.string.Non_Surgical_Weight_Loss);
        String string22 = getString(R.string.Education);
        String string23 = getString(R.string.Support_Group);
        String string24 = getString(R.string.Patient_Portal);
        String string25 = getString(R.string.Support_Services);
        String string26 = getString(R.string.Our_Blog);
        String string27 = getString(R.string.Join_Us_On_Facebook);
        String string28 = getString(R.string.Our_Newsletter);
        String string29 = getString(R.string.Resources);
        String string30 = getString(R.string.Video_Resources);
        String string31 = getString(R.string.Patient_Portals);
        String string32 = getString(R.string.Check_My_BMI);
        String string33 = getString(R.string.Diabetes_Education);
        menuIdList.put("1", string5);
        menuIdList.put("2", string2);
        menuIdList.put("3", string3);
        menuIdList.put("4", string);
        menuIdList.put("6", string6);
        menuIdList.put("7", string7);
        menuIdList.put("8", string8);
        menuIdList.put("9", string9);
        menuIdList.put("10", string10);
        menuIdList.put("11", string11);
        menuIdList.put("12", string12);
        menuIdList.put("13", string13);
        menuIdList.put("14", string14);
        menuIdList.put("16", string22);
        menuIdList.put("17", string23);
        menuIdList.put("18", string24);
        menuIdList.put("19", string25);
        menuIdList.put("20", string26);
        menuIdList.put("21", string27);
        menuIdList.put("23", string28);
        menuIdList.put("24", string29);
        menuIdList.put("25", string30);
        menuIdList.put("27", string31);
        menuIdList.put("28", string32);
        menuIdList.put("29", string33);
        String programBgUrl = "";
        String logo = "";
        boolean logoType = false;
        boolean patientPortal = false;
        boolean shopWebSite = false;
        int findASurgeon = 0;
        int findResource = 0;
        String shopbuttonTitle;
        String shopimage = "";
        String shopmessage;
        boolean shopMessageStatus;
        String shopmessageTitle;
        String shopUrl;
        String shopStatus;

        boolean dynamicAdded = false;
        boolean programMenuLoaded = false;

        // The program menu is parsed only when a stored response exists and the user has joined.
        // programMenuLoaded is set even if parsing fails partway.
        if (PreferenceUtils.getSurgenConnectArray(context) != null && PreferenceUtils.getSurgenConnectArray(context).length() > 0 && PreferenceUtils.getJoinedFlag(context)) {
            String JsonStr = PreferenceUtils.getSurgenConnectArray(context);
            try {
                JSONObject imageObj = new JSONObject(JsonStr);

                imageObj = imageObj.getJSONObject("response");
                JSONArray array = imageObj.getJSONArray("main_menu");
                JSONArray dynamicArray = imageObj.getJSONArray("dynamic_content_menus");
                if (!imageObj.getString("program_name").equalsIgnoreCase("null") && !imageObj.getString("program_name").equalsIgnoreCase("")) {
                    programBgUrl = imageObj.getString("program_name");
                } else {
                    programBgUrl = "";
                }
                if (!imageObj.getString("logo_image").equalsIgnoreCase("null") && !imageObj.getString("logo_image").equalsIgnoreCase("") && AppUtility.isValidUrl(imageObj.getString("logo_image"))) {
                    logo = imageObj.getString("logo_image");
                    logoType = true;
                } else {
                    logoType = false;
                }

                for (int i = 0; i < array.length(); i++) {
                    String mainMenuId = array.getJSONObject(i).getString("id");
                    // These ids act as flags for top-level entries or the shop and portal options,
                    // not as child items.
                    switch (mainMenuId) {
                        case "15":
                            findASurgeon = 1;
                            break;
                        case "22":
                            shopWebSite = true;
                            break;
                        case "24":
                            findResource = 1;
                            break;
                        case "26":
                            patientPortal = true;
                            break;
                        case "5":
                            break;
                        default:
                            groupChildOne.add(menuIdList.get(mainMenuId));
                            break;
                    }
                }
                try {
                    // Any missing key in shop_website lands in the catch, which shows the normal
                    // bottom bar and posts no ShopBtnModel.
                    shopObj = imageObj.getJSONObject("shop_website");
                    shopbuttonTitle = shopObj.getString("title");
                    shopimage = shopObj.getString("image");
                    shopMessageStatus = shopObj.getBoolean("message_status");
                    shopmessageTitle = shopObj.getString("message_title");
                    shopmessage = shopObj.getString("message");
                    shopUrl = shopObj.getString("url");
                    shopStatus = shopObj.getString("status");
                    // The shop bar replaces the home bar only when main_menu has id 22 and the
                    // shop status is "1".
                    if (shopWebSite) {
                        if (shopStatus.equals("1")) {
                            bottom_homeLL.setVisibility(View.GONE);
                            shopNewLL.setVisibility(View.VISIBLE);
                        } else {
                            bottom_homeLL.setVisibility(View.VISIBLE);
                            shopNewLL.setVisibility(View.GONE);
                        }
                    } else {
                        bottom_homeLL.setVisibility(View.VISIBLE);
                        shopNewLL.setVisibility(View.GONE);
                    }
                    ShopBtnModel shopBtnModel = new ShopBtnModel(PreferenceUtils.getJoinedFlag(LandingScreen.this), shopWebSite, shopbuttonTitle, shopimage, shopMessageStatus, shopmessageTitle, shopmessage, shopUrl, shopStatus);
                    EventBus.getDefault().post(shopBtnModel);

                } catch (Exception e) {
                    bottom_homeLL.setVisibility(View.VISIBLE);
                    shopNewLL.setVisibility(View.GONE);
                    e.printStackTrace();
                }

                // Some programs group their menu items under weight management / weight loss surgery headings.
                if (PreferenceUtils.getProgramCode(LandingScreen.this).equalsIgnoreCase("000000") || PreferenceUtils.getProgramCode(LandingScreen.this).equalsIgnoreCase("162600")) {
                    isDynamicMenuAddedInWM = false;
                    dynamicAdded = true;
                    if (groupChildOne.contains(string5)) {
                        dynamicMenusListWMC.add(string5);
                    }
                    if (groupChildOne.contains(string14)) {
                        dynamicMenusListWMC.add(string14);
                        groupChildOne.remove(string14);
                    }

                    dynamicMenusListWLS.addAll(groupChildOne);
                    // Calendar stays as a direct child ahead of the headings and is taken out of
                    // the surgery list.
                    if (groupChildOne.contains(string)) {
                        groupChildOne.clear();
                        groupChildOne.add(string);
                        dynamicMenusListWLS.remove(string);
                    } else {
                        groupChildOne.clear();
                    }

                    // Each heading is added only when its list has items.
                    if (!dynamicMenusListWMC.isEmpty()) {
                        groupChildOne.add(getString(R.string.weight_management_content));
                    }
                    if (!dynamicMenusListWLS.isEmpty()) {
                        groupChildOne.add(getString(R.string.weight_loss_surgery));
                    }
                } else if ((PreferenceUtils.getProgramCode(LandingScreen.this).equalsIgnoreCase("675673") || PreferenceUtils.getProgramCode(LandingScreen.this).equalsIgnoreCase("371000")) || (PreferenceUtils.getProgramCode(LandingScreen.this).equalsIgnoreCase("SBI"))
                        || (PreferenceUtils.getProgramCode(LandingScreen.this).equalsIgnoreCase("96567"))) {
                    isDynamicMenuAddedInWM = true;
                    dynamicAdded = false;
                    ArrayList<String> xsbiList = new ArrayList<>();
                    // Items are matched by label text, so a change to these string resources
                    // changes which items move.
                    if (groupChildOne.contains(getString(R.string.instructions))) {
                        xsbiList.add(getString(R.string.instructions));
                    }
                    if (groupChildOne.contains(getString(R.string.nutrition_guidelines))) {
                        xsbiList.add(getString(R.string.nutrition_guidelines));
                    }
                    if (groupChildOne.contains(getString(R.string.vitamins_and_supplements))) {
                        xsbiList.add(getString(R.string.vitamins_and_supplements));
                    }
                    if (groupChildOne.contains(getString(R.string.about_surgery))) {
                        xsbiList.add(getString(R.string.about_surgery));
                    }
                    dynamicMenusListWMC.addAll(xsbiList);
                    for (String group : xsbiList) {
                        groupChildOne.remove(group);
                    }
                    if (!xsbiList.isEmpty()) {
                        // The heading goes at index 2, or at the end when fewer than two children
                        // remain.
                        if (groupChildOne.size() >= 2) {
                            groupChildOne.add(2, getString(R.string.weight_management_content));
                        } else if (groupChildOne.size() == 1) {
                            groupChildOne.add(1, getString(R.string.weight_management_content));
                        } else {
                            groupChildOne.add(0, getString(R.string.weight_management_content));
                        }
                    }
                } else {
                    isDynamicMenuAddedInWM = false;
                    dynamicAdded = false;
                }
                for (int countD = 0; countD < dynamicArray.length(); countD++) {
                    JSONObject customMenuObj = dynamicArray.getJSONObject(countD);
                    String menuId = customMenuObj.getString("id");
                    String menuTitle = customMenuObj.getString("title");
                    // dynamicAdded sends dynamic menus under the surgery heading; otherwise they
                    // are appended as ordinary children.
                    if (dynamicAdded) {
                        dynamicMenusListWLS.add(menuTitle);
                    } else {
                        groupChildOne.add(menuTitle);
                    }
                    DynamicContentSection dynamicContentSection = new DynamicContentSection(menuId, menuTitle);
                    dynamicContentSectionList.add(dynamicContentSection);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            programMenuLoaded = true;
        }
        // After joining, Resources and Find a Surgeon stay only if main_menu listed ids 24 and 15.
        // Calendar is always removed from the top level.
        if (PreferenceUtils.getJoinedFlag(context)) {
            if (findResource == 0 && findResource == 0) {
                menuList.remove(getString(R.string.Resources));
            }
            if (findASurgeon == 0 && findASurgeon == 0) {
                menuList.remove(getString(R.string.Find_a_Surgeon));
            }
            menuList.remove(getString(R.string.Calendar));

        }
        // Throws if contentMenuAds is null.
        boolean isAdsVisible = !contentMenuAds.isEmpty();
        if (isAdsVisible) {
            // The ad row goes in after the removals, at index 2, so the program entry at index 1
            // is not shifted.
            menuList.add(2, getString(R.string.current_ad));
        }
        // childList is keyed by label. Every group except index 1 shares the same empty nullList
        // instance.
        for (int h = 0; h < menuList.size(); h++) {
            if (h == 1) {
                childList.put(menuList.get(h), groupChildOne);
            } else {
                childList.put(menuList.get(h), nullList);
            }

        }
        if (isAdsVisible) {
            // Picks one ad at random. The list is non-empty here because isAdsVisible checks it.
            currentAd = contentMenuAds.get(new Random().nextInt(contentMenuAds.size()));
        }

        contentMenuAdapter = new ContentMenuAdapter(context, LandingScreen.this, childList, menuList, groupChildOne, patientPortal, logoType, isAdsVisible, dynamicAdded, isDynamicMenuAddedInWM, dynamicMenusListWMC, dynamicMenusListWLS, programBgUrl, logo, programMenuLoaded, currentAd);
        menuListView.setAdapter(contentMenuAdapter);
        menuListView.smoothScrollToPosition(0);
    }

    /**
     * Requests the submenu for the program id stored for menus. Any error while filling the
     * parameters is only logged, and the request is still sent.
     */
    public void sendProgrammeRequestToServer() {

        final JSONObject object = new JSONObject();
        try {
            object.put("clinic_id", PreferenceUtils.getProgram_id_for_Menus(LandingScreen.this));
            object.put("user_id", PreferenceUtils.getUserID(LandingScreen.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestObject requestObject = new RequestObject();
        requestObject.set_context(LandingScreen.this);
        // Runs in the background with no progress indicator.
        requestObject.set_progressVisibility(false);
        requestObject.set_url(AppConstant.SUB_MENU_URL);
        requestObject.setJsonParams(object);
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String webServiceResponse) {
                // The raw response is stored before the rebuild, because setupContentMenu reads it
                // back from preferences.
                PreferenceUtils.setSurgenConnectArray(LandingScreen.this, webServiceResponse);
                setupContentMenu();
            }

            @Override
            public void onWebServiceFailure(String webServiceResponse) {

            }
        });

        WebRequest webRequest = new WebRequest(requestObject);
        webRequest.sendRequestToServer();
    }

    /**
     * Labels are matched case-insensitively against string resources, and the first matching
     * branch wins. A null classname throws at the first comparison, so callers must pass a
     * non-null label.
     */
    private void OnMainMenuItemClick(String classname) {

        // Items that open a link or send a request do not go through isSideMenuOpened()
        if (!(classname.equalsIgnoreCase(PreferenceUtils.getProgramName(context))) && !(classname.equalsIgnoreCase("Diabetes Education")) && !(classname.equalsIgnoreCase("Check My BMI")) && !(classname.equalsIgnoreCase("Our Website")) && !(classname
                .equalsIgnoreCase("Education")) && !(classname.equalsIgnoreCase("Patient Portal")) && !(classname.equalsIgnoreCase("Join Us On Facebook")) && !(classname.equalsIgnoreCase("Our Blog")) && !(classname.equalsIgnoreCase("Our Newsletter"))) {
            isSideMenuOpened();
        }


        // This check is a separate if, not part of the chain below. The ad label therefore still
        // runs through every comparison and, if nothing matches, through the dynamic section loop.
        // currentAd must be non-null whenever this label can arrive.
        if (classname.equalsIgnoreCase(getString(R.string.current_ad))) {
            // update count
            AdApi.onAdClickOrView(AppConstant.AD_CLICK_URL, "banner", this, String.valueOf(currentAd.getId()));
            AppUtility.openLink(currentAd.getLink(), this);
        }

        if (classname.equalsIgnoreCase(getString(R.string.Home))) {
            // Home clears the whole fragment back stack instead of pushing a screen.
            popAllFragmentFromStack();
        } else if (classname.equalsIgnoreCase(getString(R.string.Connect_to_My_Program))) {
            // The instanceof guard keeps a second copy of the screen already on top from being
            // pushed on repeat taps. Items without a guard, such as Contact us and Vitamins, push
            // a new instance on every tap.
            if (!(getCurrentFragment() instanceof SurgeonConnectFragment)) {
                AppUtility.addGoogleAnalyticsCustomEvent(this,"ConnectProgramScreen-Open");
                moveToFragment(new SurgeonConnectFragment(), null, true);
            }
        } else if (classname.equalsIgnoreCase(getString(R.string.Syrerio_Social))) {
            AppUtility.addGoogleAnalyticsCustomEvent(this,"SyrerioSocial-Open");
            syrerioSupportGroup();
        } else if (classname.equalsIgnoreCase(getString(R.string.Set_Your_Goals))) {
            if (!(getCurrentFragment() instanceof GoalModuleFragment)){
                AppUtility.addGoogleAnalyticsCustomEvent(this,"SetGoalScreen-Open");
                moveToFragment(new GoalModuleFragment(), null, true);
            }

        } else if (classname.equalsIgnoreCase(getString(R.string.My_Reports))) {
            if (!(getCurrentFragment() instanceof PDFReportFragment)) {
                AppUtility.addGoogleAnalyticsCustomEvent(this,"MyReportsScreen-Open");
                moveToFragment(new PDFReportFragment(), null, true);
            }
        } else if (classname.equalsIgnoreCase(getString(R.string.Accountability_Groups))) {
            if (!(getCurrentFragment() instanceof GroupMainFragment)) {
                moveToFragment(new GroupMainFragment(), null, true);
            }
        } else if (classname.equalsIgnoreCase(getString(R.string.Photo_Timeline))) {
            if (!(getCurrentFragment() instanceof PhotosFragment)) {
                AppUtility.addGoogleAnalyticsCustomEvent(this,"PhotoTimelineScreen-Open");
                moveToFragment(new PhotosFragment(), null, true);
            }
        } else if (classname.equalsIgnoreCase(getString(R.string.Resources))) {
            if (!(getCurrentFragment() instanceof ResourcesNewFragment)) {
                AppUtility.addFabricCustomEvent("DropDown-Resources");
                AppUtility.addGoogleAnalyticsCustomEvent(this,"ResourcesScreen-Open");
                moveToFragment(new ResourcesNewFragment(), null, true);
            }
        } else if (classname.equalsIgnoreCase(getString(R.string.Trophies))) { // Trophies
            if (!(getCurrentFragment() instanceof TrophiesFragment)) {
                AppUtility.addGoogleAnalyticsCustomEvent(this,"TrophiesScreen-Open");
                moveToFragment(new TrophiesFragment(), null, true);
            }
        } else if (classname.equalsIgnoreCase(getString(R.string.Find_a_Surgeon))) { // Find a Surgeon
            AppUtility.addGoogleAnalyticsCustomEvent(this,"FindASurgeonLink-Open");
            // The flag is set before the intent is sent, so it stays true even when no browser
            // handles the link.
            FlagForClickOnFindAsurgeon = true;
            // startActivity throws ActivityNotFoundException when no installed app can view the
            // URL. A toast is shown instead of letting the activity crash.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://obesitycoverage.com/find-a-bariatric-program/"));
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, getString(R.string.no_activity_to_handle_this_intent), Toast.LENGTH_SHORT).show();
            }
        } else if (classname.equalsIgnoreCase(getString(R.string.How_To_Use_This_App))) {
            if (!(getCurrentFragment() instanceof HowToUseAppFragment)) {
                AppUtility.addGoogleAnalyticsCustomEvent(this,"HowToUseThisAppScreen-Open");
                moveToFragment(new HowToUseThisAppFragment(), null, true);
            }
        } else if (classname.equalsIgnoreCase(getString(R.string.Video_Resources))) {
            if (!(getCurrentFragment() instanceof VideoResourceFragment)) {
                AppUtility.addGoogleAnalyticsCustomEvent(this,"VideoResourcesScreen-Open");
                moveToFragment(new VideoResourceFragment(), null, true);
            }
        } else if (classname.equalsIgnoreCase(getString(R.string.Calendar))) {
            if (!(getCurrentFragment() instanceof CalendarFragment)) {
                AppUtility.addGoogleAnalyticsCustomEvent(this,"CalenderEventsScreen-Open");
                moveToFragment(new CalendarFragment(), null, true);
            }
        } else if (classname.equalsIgnoreCase(getString(R.string.Contact_us))) {
            AppUtility.addGoogleAnalyticsCustomEvent(this,"ContactUsScreen-Open");
            // There is no instanceof guard here, so repeated taps push repeated Contact screens.
            moveToFragment(new ContactCatFragment(), null, true);
        } else if (classname.equalsIgnoreCase(getString(R.string.Nutrition_Guidelines))) {
            if (!(getCurrentFragment() instanceof DietMainCatFragment)) {
                AppUtility.addGoogleAnalyticsCustomEvent(this,"NutritionGuidelineScreen-"+PreferenceUtils.getProgramName(context)+"-Open");
                moveToFragment(new DietMainCatFragment(), null, true);
            }
        } else if (classname.equalsIgnoreCase(getString(R.string.Patient_Portals))) {
            if (!(getCurrentFragment() instanceof MemberPortalListFragment)) {
                AppUtility.addGoogleAnalyticsCustomEvent(this,"PatientPortalsScreen-"+PreferenceUtils.getProgramName(context)+"-Open");
                moveToFragment(new MemberPortalListFragment(), null, true);
            }
        } else if (classname.equalsIgnoreCase(getString(R.string.Success_Stories))) {
            if (!(getCurrentFragment() instanceof BeforeAfterListFragment)) {
                AppUtility.addGoogleAnalyticsCustomEvent(this,"SuccessStoriesScreen-"+PreferenceUtils.getProgramName(context)+"-Open");
                moveToFragment(new BeforeAfterListFragment(), null, true);
            }
        } else if (classname.equalsIgnoreCase(getString(R.string.Non_Surgical_Weight_Loss))) {
            if (!(getCurrentFragment() instanceof NonSurgicalCatMainFragment)) {
                AppUtility.addGoogleAnalyticsCustomEvent(this,"NonSurgicalWeightLossScreen-Open");
                moveToFragment(new NonSurgicalCatMainFragment(), null, true);
            }

        } else if (classname.equalsIgnoreCase(getString(R.string.Instructions))) {
            if (!(getCurrentFragment() instanceof InstructionCatNewFragment)) {
                AppUtility.addGoogleAnalyticsCustomEvent(this,"InstructionsScreen-Open");
                moveToFragment(new InstructionCatNewFragment(), null, true);
            }
        } else if (classname.equalsIgnoreCase(getString(R.string.Support_Services))) {
            if (!(getCurrentFragment() instanceof SupportCatFragment)) {
                AppUtility.addGoogleAnalyticsCustomEvent(this,"SupportServicesScreen-Open");
                moveToFragment(new SupportCatFragment(), null, true);
            }
        } else if (classname.equalsIgnoreCase(getString(R.string.Our_Team))) {
            if (!(getCurrentFragment() instanceof ContactSurgenActivity)) {
                AppUtility.addGoogleAnalyticsCustomEvent(this,"OurTeamScreen-Open");
                AppUtility.addFabricCustomEvent("Our Team-"+PreferenceUtils.getProgramName(context));
                moveToFragment(new ContactSurgenActivity(), null, true);
            }
        } else if (classname.equalsIgnoreCase(getString(R.string.FAQ_s))) {
            if (!(getCurrentFragment() instanceof FAQFragment)) {
                AppUtility.addGoogleAnalyticsCustomEvent(this,"FAQ_Screen-Open");
                moveToFragment(new FAQFragment(), null, true);
            }
        } else if (classname.equalsIgnoreCase(getString(R.string.Online_Seminar))) {
            AppUtility.addGoogleAnalyticsCustomEvent(this,"OnlineSeminarLink-Open");
            // Network items check connectivity first. Offline, only a dialog is shown and no
            // request is sent.
            if (AppUtility.isConnectivityAvailable(context)) {
                sendOnlineSeminarRequestToServer();
            } else {
                AppUtility.showDoalogPopUp(context, "The application requires working internet connection.");
            }
        } else if (classname.equalsIgnoreCase(getString(R.string.Our_Website))) {
            AppUtility.addGoogleAnalyticsCustomEvent(this,"OurWebsiteServerLink-Open");
            if (AppUtility.isConnectivityAvailable(context)) {
                // The fixed English key selects which link the request fetches. Several menu items
                // share this method and differ only by this key.
                sendOURWEBSITERequestToServer("Our Website");
            } else {
                AppUtility.showDoalogPopUp(context, "The application requires working internet connection.");
            }
        } else if (classname.equalsIgnoreCase(getString(R.string.Check_My_BMI))) {
            AppUtility.addGoogleAnalyticsCustomEvent(this,"Check_BMI_Link-Open");
            if (AppUtility.isConnectivityAvailable(context)) {
                sendOURWEBSITERequestToServer("Check My BMI");
            } else {
                AppUtility.showDoalogPopUp(context, "The application requires working internet connection.");
            }
        } else if (classname.equalsIgnoreCase(getString(R.string.Diabetes_Education))) {
            AppUtility.addGoogleAnalyticsCustomEvent(this,"DiabetesEducationLink-Open");
            if (AppUtility.isConnectivityAvailable(context)) {
                sendOURWEBSITERequestToServer("Diabetes Education");
            } else {
                AppUtility.showDoalogPopUp(context, "The application requires working internet connection.");
            }
        } else if (classname.equalsIgnoreCase(getString(R.string.Patient_Portal))) {
            AppUtility.addGoogleAnalyticsCustomEvent(this,"PatientPortalLink-Open");
            if (AppUtility.isConnectivityAvailable(context)) {
                sendOURWEBSITERequestToServer("Patient Portal");
            } else {
                AppUtility.showDoalogPopUp(context, "The application requires working internet connection.");
            }
        } else if (classname.equalsIgnoreCase(getString(R.string.Our_Newsletter))) {
            AppUtility.addGoogleAnalyticsCustomEvent(this,"OurNewsLetter-Open");
            if (AppUtility.isConnectivityAvailable(context)) {
                sendNewsLetterRequestToServer();
            } else {
                AppUtility.showDoalogPopUp(context, "The application requires working internet connection.");
            }
        } else if (classname.equalsIgnoreCase(getString(R.string.Join_Us_On_Facebook))) {
            AppUtility.addFabricCustomEvent("Join Us On Facebook-"+PreferenceUtils.getProgramName(context));
            AppUtility.addGoogleAnalyticsCustomEvent(this,"JoinUsOnFacebookLink-Open");
            if (AppUtility.isConnectivityAvailable(context)) {
                sendOURWEBSITERequestToServer("Join Us On Facebook");
            } else {
                AppUtility.showDoalogPopUp(context, "The application requires working internet connection.");
            }
        } else if (classname.equalsIgnoreCase(getString(R.string.Our_Blog))) {
            AppUtility.addFabricCustomEvent("Our Blog-"+PreferenceUtils.getProgramName(context));
            AppUtility.addGoogleAnalyticsCustomEvent(this,"OurBlogLink-Open");
            if (AppUtility.isConnectivityAvailable(context)) {
                sendOURWEBSITERequestToServer("Our Blog");
            } else {
                AppUtility.showDoalogPopUp(context, "The application requires working internet connection.");
            }
        } else if (classname.equalsIgnoreCase(getString(R.string.About_Surgery))) {
            if (!(getCurrentFragment() instanceof AboutSurgeryMainFragment)) {
                AppUtility.addGoogleAnalyticsCustomEvent(this,"AboutSurgeryScreen-Open");
                moveToFragment(new AboutSurgeryMainFragment(), null, true);
            }
        }
        else if (classname.equalsIgnoreCase(getString(R.string.Videos))){

            if (!(getCurrentFragment() instanceof OurVideosFragment)) {
                AppUtility.addGoogleAnalyticsCustomEvent(this,"VideosScreenOpen");
                moveToFragment(new VideoMainCategoryFragment(), null, true);
            }
        }else if (classname.equalsIgnoreCase(getString(R.string.Vitamins_and_Supplements))) {

            AppUtility.addGoogleAnalyticsCustomEvent(this,"VitaminAndSupplementsScreen-Open");

            // Vitamins and Support Group both open VitaminCatMainFragment, told apart only by the
            // "module" value. The two strings must match what that fragment expects.
            Bundle bundle = new Bundle();
            bundle.putString("module", "vitamin");
            moveToFragment(new VitaminCatMainFragment(), bundle, true);
        }else if (classname.equalsIgnoreCase(getString(R.string.Education))) {
            AppUtility.addGoogleAnalyticsCustomEvent(this,"EducationLink-Open");
            if (AppUtility.isConnectivityAvailable(context)) {
                sendOURWEBSITERequestToServer("Education");
            } else {
                AppUtility.showDoalogPopUp(context, "The application requires working internet connection.");
            }
        } else if (classname.equalsIgnoreCase(getString(R.string.Support_Group))) {
            AppUtility.addGoogleAnalyticsCustomEvent(this,"SupportGroupScreen-Open");
            Bundle bundle = new Bundle();
            bundle.putString("module", "support group");
            moveToFragment(new VitaminCatMainFragment(), bundle, true);
        } else {

            // This is the fallback for labels that match none of the fixed items. A fixed item
            // always wins over a dynamic section with the same name. The first section whose name
            // matches is opened and the loop stops. An empty list, or no match, leaves the screen
            // unchanged.
            for (int i = 0; i < dynamicContentSectionList.size(); i++) {
                if (classname.equalsIgnoreCase(dynamicContentSectionList.get(i).getName())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", classname);
                    bundle.putString("id", dynamicContentSectionList.get(i).getId());
                    // The title and id travel in the bundle. The id identifies which section's
                    // content the fragment loads.
                    moveToFragment(new DynamicSectionMainCatFragment(), bundle, true);
                    break;
                }
            }
        }
    }

    /**
     * Static so any activity can call it.
     */
    public static void hide_keyboard(Activity activity) {
        // Hides the soft keyboard
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(
                Activity.INPUT_METHOD_SERVICE);
        View focusedView = activity.getCurrentFocus();
        // getCurrentFocus() returns null when nothing has focus. A new View avoids a
        // NullPointerException when reading the window token.
        if (focusedView == null) {
            focusedView = new View(activity);
        }
        // getSystemService can return null, so the hide call is skipped rather than crashing.
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    /**
     * Syncs favourite foods by comparing counts only. The local count is read once, before the
     * request, and captured for the callback. Equal counts do nothing. A higher local count copies
     * the old table to the new one. A higher server count fetches the server list and replaces the
     * local table. For example, local 10 and server 40: the table is cleared, the list is fetched,
     * and the syncing toast flag is set.
     */
    private void getFavFoodDataTransfer() {
        final int localFavFoodDataCount = mDataHandler.getFavFoodDataCount();
        RequestObject requestObject = new RequestObject();
        JSONObject jsonparmas = new JSONObject();
        try {
            // If put fails, the request is still sent, without user_id.
            jsonparmas.put("user_id", PreferenceUtils.getUserID(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestObject.setJsonParams(jsonparmas);
        requestObject.set_context(this);
        // The sync runs silently, with no progress indicator blocking the landing screen.
        requestObject.set_progressVisibility(false);
        requestObject.set_url(AppConstant.FAV_FOOD_COUNT_URL);
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String responseObject) {
                try {
                    JSONObject object = new JSONObject(responseObject);
                    final JSONObject jsonResponseObject = object.getJSONObject("response");
                    // A missing or non-integer "count" throws here. The catch below then ends the
                    // whole sync without touching local data.
                    final int serverCount = jsonResponseObject.getInt("count");
                    if (localFavFoodDataCount > serverCount) {
                        // local data is more than the server
                        copyOldFavToNewTable();
                    } else if (serverCount > localFavFoodDataCount) {
                        // server data is more than the local
                        RequestObject requestObject = new RequestObject();
                        JSONObject jsonparmas = new JSONObject();
                        try {
                            // The user id is read again here, at response time, not reused from
                            // the first request.
                            jsonparmas.put("user_id", PreferenceUtils.getUserID(LandingScreen.this));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        requestObject.setJsonParams(jsonparmas);
                        requestObject.set_context(context);
                        requestObject.set_progressVisibility(false);
                        requestObject.set_url(AppConstant.FAV_FOOD_FROM_SERVER_URL_BY_LIMIT);
                        requestObject.setOnWebServiceListener(new OnWebServiceListener() {
                            @Override
                            public void onWebServiceSuccess(String responseObject) {
                                // delete the old table from the database
                                mDataHandler.deleteFavFoodTable();
                                // get data from the server and insert into sqlite
                                if (serverCount > 25) {
                                    // If user has more than 25 fav then show sync message
                                    FoodListTab1.SHOULD_SHOW_SYNCING_TOAST = true;
                                    // This runs only for more than 25 server favourites, for
                                    // example 26 or more, and before the insert task starts.
                                    getFavFoodDataTransferComplete();
                                }
                                try {
                                    JSONObject object = new JSONObject(responseObject);
                                    final JSONObject jsonResponseObject = object.getJSONObject("response");
                                    if (jsonResponseObject.getString("message").equalsIgnoreCase("success")) {
                                        final JSONArray jsonArray = jsonResponseObject.getJSONArray("nutritions_datas");
                                        // An empty array starts no insert task, so the table stays
                                        // cleared.
                                        if (jsonArray.length() > 0) {
                                            FavMealDataInsert favMealDataInsert = new FavMealDataInsert();
                                            // THREAD_POOL_EXECUTOR runs the insert in parallel, so
                                            // it is not queued behind other AsyncTasks on the
                                            // default serial executor.
                                            favMealDataInsert.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, jsonArray);
                                        }
                                    }
                                } catch (final JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onWebServiceFailure(String errorMessage) {

                            }
                        });
                        WebRequest webRequest = new WebRequest(requestObject);
                        webRequest.sendRequestForDataTransferToServer();
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onWebServiceFailure(String errorMessage) {

            }
        });
        WebRequest webRequest = new WebRequest(requestObject);
        webRequest.sendRequestForDataTransferToServer();
    }

    /**
     * Replaces the local favorite meals with a downloaded array off the main thread, then tells
     * observers the favorites are synced.
     */
    private class FavMealDataInsertComplete extends AsyncTask<JSONArray, Void, Void> {

        @Override
        protected Void doInBackground(JSONArray... params) {

            try {
                // Runs on a background thread. The favorites table is emptied and refilled in one
                // pass, so it mirrors the array just downloaded.
                mDataHandler.deleteFavFoodTable();
                mDataHandler.insertFavoriteMealOptimized(params);
                FoodListTab1.SHOULD_SHOW_SYNCING_TOAST = false;

                // postValue is used because this runs off the main thread. If the delete or insert
                // throws, the catch below skips this signal.
                FoodListTab1.syncedFavoritesLiveData.postValue(true);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /*
     * Create request for check Get favourite Food Data
     * From Server
     * */
    private void getFavFoodDataTransferComplete() {
        // The local count is read once, before the request, and the response is compared against
        // that snapshot.
        final int localFavFoodDataCount = mDataHandler.getFavFoodDataCount();
        RequestObject request = new RequestObject();
        JSONObject object = new JSONObject();
        try {
            object.put("user_id", PreferenceUtils.getUserID(LandingScreen.this));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.setJsonParams(object);
        request.set_context(LandingScreen.this);
        request.set_progressVisibility(false);
        request.set_url(AppConstant.FAV_FOOD_COUNT_URL);
        request.setOnWebServiceListener(new OnWebServiceListener() {

            @Override
            public void onWebServiceSuccess(String successMsg) {

                try {
                    final JSONObject jsonObject = new JSONObject(successMsg);
                    JSONObject object = jsonObject.getJSONObject("response");
                    int checkCount = object.getInt("count");
                    // Whichever side holds more favorites wins. With local 12 and server 10 the
                    // local rows are copied up. With local 10 and server 12 the server list
                    // replaces the local table. Equal counts do nothing.
                    if (localFavFoodDataCount > checkCount) {
                        copyOldFavToNewTable();

                    } else if (checkCount > localFavFoodDataCount) {
                        RequestObject request = new RequestObject();
                        JSONObject params = new JSONObject();
                        try {
                            params.put("user_id", PreferenceUtils.getUserID(LandingScreen.this));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        request.setJsonParams(params);
                        request.set_context(context);
                        request.set_progressVisibility(false);
                        request.set_url(AppConstant.FAV_FOOD_FROM_SERVER_URL);
                        request.setOnWebServiceListener(new OnWebServiceListener() {

                            @Override
                            public void onWebServiceSuccess(String successMsg) {

                                try {

                                    JSONObject jsonObject = new JSONObject(successMsg);

                                    JSONObject object = jsonObject.getJSONObject("response");
                                    String message = object.getString("message");
                                    if (message.equalsIgnoreCase("success")) {
                                        JSONArray jsonArray = object.getJSONArray("nutritions_datas");
                                        if (jsonArray.length() > 0) {
                                            // The thread pool executor lets this insert run
                                            // alongside other sync inserts instead of queuing
                                            // behind them on the serial default executor. An empty
                                            // array leaves the local table untouched.
                                            new FavMealDataInsertComplete().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, jsonArray);
                                        }
                                    }
                                    // The syncing toast flag is cleared after any parsable
                                    // response, even when nothing is inserted.
                                    FoodListTab1.SHOULD_SHOW_SYNCING_TOAST = false;
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onWebServiceFailure(String failureMsg) {

                            }
                        });
                        WebRequest webRequest = new WebRequest(request);
                        webRequest.sendRequestForDataTransferToServer();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onWebServiceFailure(String failureMsg) {
            }

        });

        WebRequest webRequest = new WebRequest(request);
        webRequest.sendRequestForDataTransferToServer();
    }


    /**
     * Downloads the food log streak and its history, stores them in preferences and the local
     * table, and refreshes the home screen when it is visible.
     */
    private void getFoodLogStreak() {

        String currentFoodLogStreaDate = PreferenceUtils.getFoodLogStreakTime(LandingScreen.this);
        String presentDate = AppUtility.getCurrentStringDate();

        // Streaks are fetched at most once per calendar date, as compared by the string form of
        // today's date.
        if (presentDate.equals(currentFoodLogStreaDate))
            return;

        RequestObject request = new RequestObject();
        JSONObject object = new JSONObject();
        try {
            object.put("user_id", PreferenceUtils.getUserID(LandingScreen.this));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.setJsonParams(object);
        request.set_context(LandingScreen.this);
        request.set_progressVisibility(false);
        request.set_url(AppConstant.FOOD_LOG_STREAK);
        request.setOnWebServiceListener(new OnWebServiceListener() {

            @Override
            public void onWebServiceSuccess(String successMsg) {

                try {
                    JSONObject jsonObject = new JSONObject(successMsg);

                    JSONObject object = jsonObject.getJSONObject("response");
                    int food_log_streak = object.getInt("food_log_streak");


                    // The streak date is written only after a successful parse. A failed request
                    // leaves the old date in place, so the next call on the same day asks again.
                    PreferenceUtils.setFoodLogStreakTime(LandingScreen.this, AppUtility.getCurrentStringDate());
                    PreferenceUtils.setFoodLogStreak(LandingScreen.this, food_log_streak);

                    // The home screen circles are refreshed only when the main menu is the
                    // fragment on screen.
                    if (getCurrentFragment() instanceof MainMenuFragment) {
                        ((MainMenuFragment) getCurrentFragment()).homeScreenCirclesListener();
                    }


                    // The streak table is cleared and refilled with the full list from the
                    // response.
                    mDataHandler.deleteFoodStreakTable();

                    JSONArray streaksJSONArray = object.getJSONArray("streaks");

                    for (int i = 0; i < streaksJSONArray.length(); i++) {
                        JSONObject streakObject = streaksJSONArray.getJSONObject(i);

                        String startDate = streakObject.getString("start_date");
                        String endDate = streakObject.getString("end_date");
                        int streak = streakObject.getInt("food_log_streak");

                        mDataHandler.insertFoodStreak(startDate, endDate, streak);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onWebServiceFailure(String failureMsg) {

            }
        });
        new WebRequest(request).sendRequestToServer();
    }

    /**
     * Fetches the cards, shows the first one and reports it as read.
     */
    public void getCards() {
        String cardsDate = PreferenceUtils.getCardsDateTime(context);
//        retrieving current date
        if (!cardsDate.equals(AppUtility.getCurrentStringDate()) || cardsDate.isEmpty() || byPassDateCheck) {
            needToGetCards = true;
        }

        if (!needToGetCards) return;
        needToGetCards = false;
        // The cards date is stored before the request goes out. A failed or empty response is
        // therefore not retried on a later call the same day unless byPassDateCheck is set.
        PreferenceUtils.setCardsDateTime(context,AppUtility.getCurrentStringDate());

        RequestObject requestObject = new RequestObject();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("patient_id", PreferenceUtils.getUserID(LandingScreen.this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestObject.setJsonParams(jsonObject);
        requestObject.set_context(LandingScreen.this);
        requestObject.set_progressVisibility(false);
        requestObject.set_url(AppConstant.GET_ALL_CARDS);
        requestObject.set_progressVisibility(true);

        requestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String successMsg) {
                try {
                    JSONArray cards = new JSONObject(successMsg).getJSONObject("response").getJSONArray("data");
                    // Each response replaces the card list, the index and the fragment list, so
                    // cards from an earlier fetch are dropped.
                    cardsList = new ArrayList<>();
                    cardsIndex = 0;
                    popUpCardsFragments = new ArrayList<>();
                    for (int i = 0; i < cards.length(); i++) {
                        // cardsList and popUpCardsFragments are filled in step, so index i in one
                        // always matches index i in the other.
                        JSONObject card = cards.getJSONObject(i);
                        Card cardObj = new Card(card.getInt("id"), card.getString("title"), card.getString("ad_front_image"), card.getString("ad_back_image"), card.getString("link"));
                        cardsList.add(cardObj);
                        PopUpCardsFragment popUpCardsFragment = new PopUpCardsFragment(LandingScreen.this, cardsList.get(i), onCardClickListener);
                        popUpCardsFragments.add(popUpCardsFragment);
                    }
                    // Only the first card is shown and reported as read here. cardsIndex starts at
                    // 0 for that.
                    if (!cardsList.isEmpty()) {
                        popUpCardsFragments.get(cardsIndex).show();
                        sendCardReadRequest(cardsList.get(cardsIndex).getId());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onWebServiceFailure(String failureMsg) {
            }
        });

        WebRequest webRequest = new WebRequest(requestObject);
        webRequest.sendRequestToServer();

    }

    /**
     * rule is sent as rule_id. Callers pass the card id. No listener is set, so the response is
     * ignored.
     */
    public void sendCardReadRequest(int rule) {
        RequestObject requestObject = new RequestObject();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("patient_id", PreferenceUtils.getUserID(LandingScreen.this));
            jsonObject.put("rule_id", rule);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestObject.setJsonParams(jsonObject);
        requestObject.set_context(LandingScreen.this);
        requestObject.set_progressVisibility(false);
        requestObject.set_url(AppConstant.READ_CARD);
        WebRequest webRequest = new WebRequest(requestObject);
        webRequest.sendRequestToServer();
    }

    /**
     * Builds and shows cards from an array already in hand. A null or empty array does nothing,
     * and null entries are skipped. New fragments are appended to popUpCardsFragments, so that
     * list must already exist.
     */
    public void showCard(JSONArray array){
        try {
            if (array != null && array.length() > 0) {
                ArrayList<Card> temp = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject current = array.getJSONObject(i);
                    if (current != null) {
                        Card cardObj = new Card(current.getInt("id"), current.getString("title"), current.getString("ad_front_image"), current.getString("ad_back_image"), current.getString("link"));
                        temp.add(cardObj);
                    }
                }
                for (int i = 0; i < temp.size(); i++) {
                    PopUpCardsFragment popUpCardsFragment = new PopUpCardsFragment(LandingScreen.this, temp.get(i), onCardClickListener);
                    popUpCardsFragments.add(popUpCardsFragment);
                }
                // The card list is replaced with the new cards and the index goes back to 0.
                cardsList = new ArrayList<>();
                cardsIndex = 0;
                cardsList.addAll(temp);
                if (!cardsList.isEmpty()) {
                    popUpCardsFragments.get(cardsIndex).show();
                    sendCardReadRequest(cardsList.get(cardsIndex).getId());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void getAdsData(boolean isCalledFromUpdateProfile) {

        String ads_date = PreferenceUtils.getAds_time(this);
        String presentDate = AppUtility.getCurrentStringDate();

        // Ads are fetched once per date, except when a profile update asks for them again.
        if (presentDate.equals(ads_date) && !isCalledFromUpdateProfile)
            return;

        /**
         * Create request for getting all ads
         */
        RequestObject request = new RequestObject();
        JSONObject object = new JSONObject();
        try {
            object.put("user_id", PreferenceUtils.getUserID(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.setJsonParams(object);
        request.set_context(LandingScreen.this);
        request.set_progressVisibility(false);
        request.set_url(AppConstant.GET_ALL_ADS);
        request.setOnWebServiceListener(new OnWebServiceListener() {

            @Override
            public void onWebServiceSuccess(String successMsg) {
                try {
                    JSONObject jsonObject = new JSONObject(successMsg);

                    JSONObject object = jsonObject.getJSONObject("response");
                    // The "ads" object is read before the message check, so a response without it
                    // throws and leaves the ad table as it was.
                    JSONObject adsObject = object.getJSONObject("ads");

                    String message = object.getString("message");
                    if (message.equalsIgnoreCase("success")) {
                        // The ad table is cleared here on the calling thread before the insert is
                        // handed to the background task.
                        mDataHandler.deleteAdTableData();
                        AllAdsDataInsert adsInsert = new AllAdsDataInsert();
                        adsInsert.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, adsObject);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onWebServiceFailure(String failureMsg) {

            }
        });
        WebRequest webRequest = new WebRequest(request);
        webRequest.sendRequestForDataTransferToServer();

    }

    /*
     * Create request for check Food data
     * From Server
     * */
    public void getNutritionDataTransfer() {
        final int localFoodDataCount = mDataHandler.getFoodDataCount();
        RequestObject request = new RequestObject();
        JSONObject object = new JSONObject();
        try {
            object.put("user_id", PreferenceUtils.getUserID(LandingScreen.this));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.setJsonParams(object);
        request.set_context(LandingScreen.this);
        request.set_progressVisibility(false);
        request.set_url(AppConstant.SERVER_NUTRITION_COUNT_URL);
        request.setOnWebServiceListener(new OnWebServiceListener() {

            @Override
            public void onWebServiceSuccess(String successMsg) {
                try {
                    JSONObject jsonObject = new JSONObject(successMsg);
                    JSONObject object = jsonObject.getJSONObject("response");
                    int checkCount = object.getInt("count");
                    // The download is skipped only when the server count is at most the local
                    // count and at least one meal section exists locally. For example, server 1200
                    // against local 1200 with sections marks the data synced, while local 1199, or
                    // no sections at all, forces a full reload.
                    if (checkCount <= localFoodDataCount && !mDataHandler.getMealSectionList(true).isEmpty()) {
                        PreferenceUtils.setIsFoodDataSynced(context, true);
                        return;
                    }
                    // Marked unsynced before the reload starts, and the flag stays false if the
                    // reload fails.
                    PreferenceUtils.setIsFoodDataSynced(context, false);
                    RequestObject request = new RequestObject();
                    request.set_context(context);
                    request.set_progressVisibility(false);
                    request.set_url(AppConstant.GET_NUTRITION_FROM_SERVER_URL);
                    request.setOnWebServiceListener(new OnWebServiceListener() {

                        @Override
                        public void onWebServiceSuccess(String successMsg) {
                            mDataHandler.deleteMainFoodTableData();
                            try {

                                JSONObject jsonObject = new JSONObject(successMsg);
                                JSONObject object = jsonObject.getJSONObject("response");

                                // Meal sections are rebuilt from this response before its message
                                // is checked. They are replaced even when the message is not
                                // "success".
                                addCustomMealSectionToDatabase(object.toString());

                                String message = object.getString("message");
                                if (message.equalsIgnoreCase("success")) {

                                    JSONArray jsonArray = object.getJSONArray("nutritions_datas");
                                    if (jsonArray.length() > 0) {
                                        new AllFoodDataInsert().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, jsonArray);
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onWebServiceFailure(String failureMsg) {

                        }
                    });
                    WebRequest webRequest = new WebRequest(request);
                    webRequest.sendRequestForDataTransferToServer();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onWebServiceFailure(String failureMsg) {
            }

        });

        WebRequest webRequest = new WebRequest(request);
        webRequest.sendRequestForDataTransferToServer();
    }


    /**
     * Takes the response object as text and writes one customized meal row per entry in
     * meal_types.
     */
    public void addCustomMealSectionToDatabase(String object) {

        // The custom meal table is cleared first, so afterwards it holds only the sections in this
        // response.
        mDataHandler.deleteAllCustomMealData();

        try {
            JSONObject jsonObject = new JSONObject(object);
            JSONArray jsonMealArray = jsonObject.getJSONArray("meal_types");
            for (int i = 0; i < jsonMealArray.length(); i++) {
                // Each entry is parsed again from its text form into its own JSONObject.
                JSONObject mealObject = new JSONObject(jsonMealArray.get(i).toString());
                String mealId = mealObject.getString("id");
                String mealType = mealObject.getString("title");
                Integer mealTypeOrder = mealObject.getInt("order");
                Integer isArchive = mealObject.getInt("is_archived");

                boolean isDefault = false;
                // An empty id or the literal text "null" marks a default section. It is stored
                // with a null id and the default flag set.
                if (mealId.isEmpty() || mealId.equals("null")) {
                    mealId = null;
                    isDefault = true;
                }
                if (isArchive == null) {
                    isArchive = 0;
                }
                CustomizedMeal customizedMeal = new CustomizedMeal(mealId, mealType, false, isDefault, mealTypeOrder, isArchive);
                mDataHandler.addCustomMealSectionItem(customizedMeal);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*
     * Create request for getting created meal data
     * From Server
     * */
    private void getNewMealDataTransfer() {
        final int localMealDataCount = mDataHandler.getCreateMealDataCount();

        RequestObject request = new RequestObject();
        // The same parameters object is reused for the follow-up data request, which is why it is
        // final.
        final JSONObject parameters = new JSONObject();
        try {
            parameters.put("user_id", PreferenceUtils.getUserID(LandingScreen.this));
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        request.set_context(LandingScreen.this);
        request.set_progressVisibility(false);
        request.setJsonParams(parameters);
        request.set_url(AppConstant.SERVER_CREATE_MEAL_COUNT_URL);
        request.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String successMsg) {
                try {
                    JSONObject jsonObject = new JSONObject(successMsg);
                    JSONObject object = jsonObject.getJSONObject("response");
                    int checkCount = object.getInt("count");
                    // Created meals flow only one way. They are downloaded when the server has
                    // more, and a larger or equal local count sends nothing.
                    if (checkCount > localMealDataCount) {

                        RequestObject request = new RequestObject();
                        request.set_context(context);
                        request.set_progressVisibility(false);
                        request.setJsonParams(parameters);
                        request.set_url(AppConstant.GET_CREATE_MEAL_DATA_URL);
                        request.setOnWebServiceListener(new OnWebServiceListener() {
                            @Override
                            public void onWebServiceSuccess(String successMsg) {
                                mDataHandler.deleteCreateMealTable();
                                try {
                                    JSONObject jsonObject = new JSONObject(successMsg);

                                    JSONObject object = jsonObject.getJSONObject("response");

                                    String message = object.getString("message");
                                    if (message.equalsIgnoreCase("success")) {
                                        JSONArray jsonArray = object.getJSONArray("nutritions_datas");
                                        if (jsonArray.length() > 0) {
                                            new MyMealDataInsert().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, jsonArray);

                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onWebServiceFailure(String failureMsg) {

                            }
                        });
                        WebRequest webRequest = new WebRequest(request);
                        webRequest.sendRequestForDataTransferToServer();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onWebServiceFailure(String failureMsg) {
            }
        });

        WebRequest webRequest = new WebRequest(request);
        webRequest.sendRequestForDataTransferToServer();
    }

    /**
     * Compares the local recipe ingredient count with the server's and either uploads local
     * recipes or downloads the server list.
     */
    private void getRecipeIngredientsData() {
        final int localRecipeNewDataCount = mDataHandler.getRecipeIngredientDataCount();

        RequestObject request = new RequestObject();
        JSONObject object = new JSONObject();
        try {
            object.put("user_id", PreferenceUtils.getUserID(LandingScreen.this));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.setJsonParams(object);
        request.set_context(LandingScreen.this);
        request.set_progressVisibility(false);
        request.set_url(AppConstant.SERVER_NEW_RECIPE_COUNT_URL);
        request.setOnWebServiceListener(new OnWebServiceListener() {

            @Override
            public void onWebServiceSuccess(String successMsg) {

                try {
                    final JSONObject jsonObject = new JSONObject(successMsg);
                    JSONObject object = jsonObject.getJSONObject("response");
                    int checkCount = object.getInt("count");
                    // Same rule as favorites: a larger local count copies local recipes to the
                    // server, and a larger server count replaces the local recipe ingredient
                    // table. Equal counts send nothing further.
                    if (localRecipeNewDataCount > checkCount) {
                        copyOldRecipeToNewTableAtServer();

                    } else if (checkCount > localRecipeNewDataCount) {

                        RequestObject request = new RequestObject();
                        JSONObject params = new JSONObject();
                        try {
                            params.put("user_id", PreferenceUtils.getUserID(LandingScreen.this));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        request.setJsonParams(params);
                        request.set_context(context);
                        request.set_progressVisibility(false);
                        request.set_url(AppConstant.GET_NEW_RECIPE_DATA_URL);
                        request.setOnWebServiceListener(new OnWebServiceListener() {

                            @Override
                            public void onWebServiceSuccess(String successMsg) {
                                mDataHandler.deleteRecipe_Ingredients_Table();
                                try {

                                    JSONObject jsonObject = new JSONObject(successMsg);

                                    JSONObject object = jsonObject.getJSONObject("response");

                                    String message = object.getString("message");
                                    if (message.equalsIgnoreCase("success")) {
                                        JSONArray jsonArray = object.getJSONArray("nutritions_datas");
                                        if (jsonArray.length() > 0) {
                                            new MyRecipedataInsert().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, jsonArray);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onWebServiceFailure(String failureMsg) {

                            }
                        });
                        WebRequest webRequest = new WebRequest(request);
                        webRequest.sendRequestForDataTransferToServer();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onWebServiceFailure(String failureMsg) {
            }
        });

        WebRequest webRequest = new WebRequest(request);
        webRequest.sendRequestForDataTransferToServer();
    }

    /**
     * Syncs the water table by comparing row counts only, not contents. If local is larger, every
     * local row is uploaded; if the server is larger, the local table is replaced by the server
     * copy; if they are equal, nothing happens. Example: local 12 and server 10 uploads all 12
     * rows, not just 2.
     */
    private void getNewWaterDataTransfer() {
        // Read once, before the request, so rows added while the count request is in flight are
        // not part of the comparison.
        final int newTotalLocalWaterCount = mDataHandler.getCNewWaterTotalCount(); // get count from local

        RequestObject requestObject = new RequestObject();
        JSONObject jsonObject = new JSONObject();
        try {
            // If this put fails, the error is only logged and the request is still sent without
            // user_id.
            jsonObject.put("user_id", PreferenceUtils.getUserID(LandingScreen.this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestObject.setJsonParams(jsonObject);
        requestObject.set_context(LandingScreen.this);
        // Runs in the background with no progress indicator, so the user never sees this sync.
        requestObject.set_progressVisibility(false);
        requestObject.set_url(AppConstant.SERVER_WATER_COUNT_URL);
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {

            @Override
            public void onWebServiceSuccess(String response) {
                try {
                    JSONObject jObj = new JSONObject(response);
                    JSONObject jsonObj;
                    // A response without "response" or "count" throws here and is caught below, so
                    // no upload or download happens.
                    jsonObj = jObj.getJSONObject("response");

                    int serverTotalWaterCount = jsonObj.getInt("count");

                    if (newTotalLocalWaterCount > serverTotalWaterCount) {
                        // The whole table is sent, so the server side must accept rows it already
                        // has.
                        ArrayList<NewWaterBean> newWaterBeanList = mDataHandler.getCTotalNewWaterList();
                        JSONArray jsonArray = new JSONArray();

                        // A null or empty list sends no upload request at all.
                        if (newWaterBeanList != null && newWaterBeanList.size() > 0) {
                            for (int i = 0; i < newWaterBeanList.size(); i++) {
                                JSONObject obj = new JSONObject();
                                try {
                                    // Key names must match what the save endpoint expects. Each
                                    // row carries 36 slot values plus total, date, mug and unit.
                                    obj.put("id", newWaterBeanList.get(i).getKEY_itemID());
                                    obj.put("oz1", newWaterBeanList.get(i).getKEY_oz1());
                                    obj.put("oz2", newWaterBeanList.get(i).getKEY_oz2());
                                    obj.put("oz3", newWaterBeanList.get(i).getKEY_oz3());
                                    obj.put("oz4", newWaterBeanList.get(i).getKEY_oz4());
                                    obj.put("oz5", newWaterBeanList.get(i).getKEY_oz5());
                                    obj.put("oz6", newWaterBeanList.get(i).getKEY_oz6());
                                    obj.put("oz7", newWaterBeanList.get(i).getKEY_oz7());
                                    obj.put("oz8", newWaterBeanList.get(i).getKEY_oz8());
                                    obj.put("oz9", newWaterBeanList.get(i).getKEY_oz9());
                                    obj.put("oz10", newWaterBeanList.get(i).getKEY_oz10());
                                    obj.put("oz11", newWaterBeanList.get(i).getKEY_oz11());
                                    obj.put("oz12", newWaterBeanList.get(i).getKEY_oz12());
                                    obj.put("oz13", newWaterBeanList.get(i).getKEY_oz13());
                                    obj.put("oz14", newWaterBeanList.get(i).getKEY_oz14());
                                    obj.put("oz15", newWaterBeanList.get(i).getKEY_oz15());
                                    obj.put("oz16", newWaterBeanList.get(i).getKEY_oz16());
                                    obj.put("oz17", newWaterBeanList.get(i).getKEY_oz17());
                                    obj.put("oz18", newWaterBeanList.get(i).getKEY_oz18());
                                    obj.put("oz19", newWaterBeanList.get(i).getKEY_oz19());
                                    obj.put("oz20", newWaterBeanList.get(i).getKEY_oz20());
                                    obj.put("oz21", newWaterBeanList.get(i).getKEY_oz21());
                                    obj.put("oz22", newWaterBeanList.get(i).getKEY_oz22());
                                    obj.put("oz23", newWaterBeanList.get(i).getKEY_oz23());
                                    obj.put("oz24", newWaterBeanList.get(i).getKEY_oz24());
                                    obj.put("oz25", newWaterBeanList.get(i).getKEY_oz25());
                                    obj.put("oz26", newWaterBeanList.get(i).getKEY_oz26());
                                    obj.put("oz27", newWaterBeanList.get(i).getKEY_oz27());
                                    obj.put("oz28", newWaterBeanList.get(i).getKEY_oz28());
                                    obj.put("oz29", newWaterBeanList.get(i).getKEY_oz29());
                                    obj.put("oz30", newWaterBeanList.get(i).getKEY_oz30());
                                    obj.put("oz31", newWaterBeanList.get(i).getKEY_oz31());
                                    obj.put("oz32", newWaterBeanList.get(i).getKEY_oz32());
                                    obj.put("oz33", newWaterBeanList.get(i).getKEY_oz33());
                                    obj.put("oz34", newWaterBeanList.get(i).getKEY_oz34());
                                    obj.put("oz35", newWaterBeanList.get(i).getKEY_oz35());
                                    obj.put("oz36", newWaterBeanList.get(i).getKEY_oz36());
                                    obj.put("total", newWaterBeanList.get(i).getKEY_total());
                                    obj.put("date", newWaterBeanList.get(i).getKEY_date());
                                    obj.put("mug", newWaterBeanList.get(i).getKEY_selected_cup());
                                    obj.put("unit", newWaterBeanList.get(i).getKEY_selected_unit());
                                    // Indexed put: if an earlier row threw and was skipped,
                                    // org.json pads its position with null, so array positions
                                    // stay aligned with list positions.
                                    jsonArray.put(i, obj);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            RequestObject requestObject = new RequestObject();
                            JSONObject jsonObject1 = new JSONObject();
                            try {
                                jsonObject1.put("user_id", PreferenceUtils.getUserID(LandingScreen.this));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            requestObject.setJsonParams(jsonObject1);
                            requestObject.set_context(LandingScreen.this);
                            requestObject.set_progressVisibility(false);
                            requestObject.set_url(AppConstant.SAVE_WATER_TO_SERVER_URL);
                            requestObject.setJsonArrayParams(jsonArray);
                            // Upload results are ignored on success and failure alike; nothing
                            // here retries or marks rows as sent.
                            requestObject.setOnWebServiceListener(new OnWebServiceListener() {
                                @Override
                                public void onWebServiceSuccess(String response) {
                                }

                                @Override
                                public void onWebServiceFailure(String error) {

                                }
                            });
                            WebRequest webRequest2 = new WebRequest(requestObject);
                            webRequest2.sendRequestForDataTransferToServer();
                        }
                    } else if (serverTotalWaterCount > newTotalLocalWaterCount) {

                        RequestObject requestObject = new RequestObject();
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("user_id", PreferenceUtils.getUserID(LandingScreen.this));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        requestObject.setJsonParams(jsonObject);
                        requestObject.set_context(LandingScreen.this);
                        requestObject.set_progressVisibility(false);
                        requestObject.set_url(AppConstant.GET_WATER_FROM_SERVER_URL);
                        requestObject.setOnWebServiceListener(new OnWebServiceListener() {

                            @Override
                            public void onWebServiceSuccess(String response) {
                                // The local table is cleared before the response is parsed, so a
                                // response without "waters_datas" leaves the table empty.
                                mDataHandler.deleteCNewWaterTable();//Deleting Local water table
                                try {
                                    JSONObject jObj = new JSONObject(response);
                                    JSONObject jsonObj;
                                    jsonObj = jObj.getJSONObject("response");

                                    JSONArray array = jsonObj.getJSONArray("waters_datas");
                                    // An empty server list starts no insert task and leaves the
                                    // local table empty.
                                    if (array.length() > 0) {
                                        MyWaterdataInsert mTask = new MyWaterdataInsert();
                                        // The thread pool executor lets this insert run alongside
                                        // other AsyncTasks instead of waiting in the default
                                        // serial queue.
                                        mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, array);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onWebServiceFailure(String error) {
                            }
                        });
                        WebRequest request = new WebRequest(requestObject);
                        request.sendRequestForDataTransferToServer();
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onWebServiceFailure(String error) {
            }
        });
        WebRequest request = new WebRequest(requestObject);
        request.sendRequestForDataTransferToServer();
    }

    /**
     * Same count-based rule as the water sync, applied to journal entries: upload all local rows
     * when local is larger, replace local with server data when the server is larger, do nothing
     * when equal.
     */
    private void JournalDataTranfer() {
        // Captured before the request so the comparison uses the count at the moment the sync
        // starts.
        final int localCount = mDataHandler.getJournalCount();

        RequestObject requestObject = new RequestObject();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", PreferenceUtils.getUserID(LandingScreen.this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestObject.setJsonParams(jsonObject);
        requestObject.set_context(LandingScreen.this);
        requestObject.set_progressVisibility(false);
        requestObject.set_url(AppConstant.SERVER_JOURNAL_COUNT_URL);
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {

            @Override
            public void onWebServiceSuccess(String response) {
                try {
                    JSONObject jObj = new JSONObject(response);
                    JSONObject jsonObj;
                    // A missing "response" or "count" is caught by the outer handler and skips the
                    // whole sync.
                    jsonObj = jObj.getJSONObject("response");
                    int serverJournalCount = jsonObj.getInt("count");
                    if (localCount > serverJournalCount) {
                        ArrayList<JournalBean> array = mDataHandler.getJournalDataForDataTransfer();
                        JSONArray jsonArray = new JSONArray();
                        // Nothing is sent when the local list is null or empty.
                        if (array != null && array.size() > 0) {
                            for (int i = 0; i < array.size(); i++) {
                                JSONObject obj = new JSONObject();
                                try {
                                    obj.put("journal_id", array.get(i).getId());
                                    obj.put("journal_message", array.get(i).getMessage());
                                    String imageName = array.get(i).getImage();
                                    // Only a bare file name is sent; paths and empty values become "A"
                                    if (TextUtils.isEmpty(imageName) || imageName.contains("/") || !imageName.contains(".")) {
                                        obj.put("journal_image", "A");
                                    } else {
                                        obj.put("journal_image", imageName);
                                    }
                                    obj.put("journal_date", array.get(i).getDate());
                                    obj.put("hunger_count", array.get(i).getHungerCount());
                                    obj.put("happy_count", array.get(i).getHappyCount());
                                    obj.put("bowel_count", array.get(i).getBowel_count());
                                    // A row whose put throws is skipped, and the next indexed put
                                    // pads its position with null.
                                    jsonArray.put(i, obj);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            RequestObject requestObject = new RequestObject();
                            requestObject.set_context(LandingScreen.this);
                            requestObject.set_progressVisibility(false);
                            requestObject.set_url(AppConstant.SAVE_JOURNAL_TO_SERVER_URL);
                            requestObject.setJsonArrayParams(jsonArray);
                            // Upload outcome is not checked, so local rows are kept whatever the
                            // server answers.
                            requestObject.setOnWebServiceListener(new OnWebServiceListener() {
                                @Override
                                public void onWebServiceSuccess(String response) {
                                }

                                @Override
                                public void onWebServiceFailure(String error) {

                                }
                            });
                            WebRequest webRequest2 = new WebRequest(requestObject);
                            webRequest2.sendRequestForDataTransferToServer();
                        }
                    } else if (serverJournalCount > localCount) {

                        RequestObject requestObject1 = new RequestObject();
                        requestObject1.set_context(LandingScreen.this);
                        requestObject1.set_progressVisibility(false);
                        requestObject1.set_url(AppConstant.GET_JOURNAL_FROM_SERVER_URL);
                        requestObject1.setOnWebServiceListener(new OnWebServiceListener() {

                            @Override
                            public void onWebServiceSuccess(String response) {
                                // Clearing happens before parsing, so a malformed response or a
                                // missing "journal_datas" leaves no local journal rows.
                                mDataHandler.deleteJournalTable();//Deleting Local journal table
                                try {
                                    JSONObject jObj = new JSONObject(response);
                                    JSONObject jsonObj;
                                    jsonObj = jObj.getJSONObject("response");

                                    JSONArray array = jsonObj.getJSONArray("journal_datas");
                                    // An empty array starts no insert task.
                                    if (array.length() > 0) {
                                        MyJournaldataInsert mTask = new MyJournaldataInsert();
                                        // Inserts run on the thread pool so they do not queue
                                        // behind other serial AsyncTasks.
                                        mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, array);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onWebServiceFailure(String error) {
                            }
                        });
                        WebRequest request = new WebRequest(requestObject1);
                        request.sendRequestForDataTransferToServer();
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            }

            @Override
            public void onWebServiceFailure(String error) {
            }
        });
        WebRequest request = new WebRequest(requestObject);
        request.sendRequestForDataTransferToServer();
    }

    /**
     * Exercise log sync using the same count-only rule: local larger uploads every local row,
     * server larger deletes the local table and reloads it, equal counts do nothing.
     */
    private void getExcerciseLogDataTransfer() {
        // Taken once, before the network call, so the comparison reflects the table at the moment
        // the sync starts.
        final int localExcerciseLogCount = mDataHandler.getExerciseLogTotalCount(); // get count from local
        RequestObject requestObject = new RequestObject();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", PreferenceUtils.getUserID(LandingScreen.this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestObject.setJsonParams(jsonObject);
        requestObject.set_context(LandingScreen.this);
        requestObject.set_progressVisibility(false);
        requestObject.set_url(AppConstant.SERVER_EXERCISE_COUNT_URL);
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {

            @Override
            public void onWebServiceSuccess(String response) {
                try {
                    JSONObject jObj = new JSONObject(response);
                    JSONObject jsonObj;
                    jsonObj = jObj.getJSONObject("response");
                    // Missing keys throw and are caught below, ending the sync without changing
                    // anything.
                    int serverExerciseCount = jsonObj.getInt("count");
                    if (localExcerciseLogCount > serverExerciseCount) {
                        // All rows go up, not only those missing on the server; e.g. local 5
                        // against server 3 sends 5 rows.
                        ArrayList<Exercise_LogBean> exLogBeenList = mDataHandler.getAllExerciseLog();
                        JSONArray jsonArray = new JSONArray();
                        if (exLogBeenList != null && exLogBeenList.size() > 0) {
                            for (int i = 0; i < exLogBeenList.size(); i++) {
                                JSONObject obj = new JSONObject();
                                try {
                                    obj.put("id", exLogBeenList.get(i).getId());
                                    // These key names, including their casing, must match what the
                                    // save endpoint reads.
                                    obj.put("Codes", exLogBeenList.get(i).getKEY_CODES());
                                    obj.put("CaloriesBurned", exLogBeenList.get(i).getKEY_CALORIES_BURNED());
                                    obj.put("Minutes", exLogBeenList.get(i).getKEY_MINUTES());
                                    obj.put("log_Time", exLogBeenList.get(i).getKEY_LOG_TIME());
                                    obj.put("Description", exLogBeenList.get(i).getKEY_DESCRIPTION());
                                    obj.put("activity_date", exLogBeenList.get(i).getKEY_ACTIVITY_DATE());
                                    obj.put("device", exLogBeenList.get(i).getKEY_DEVICE_TYPE());
                                    // If a row fails, it is skipped and later indexed puts fill
                                    // its position with null.
                                    jsonArray.put(i, obj);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            RequestObject requestObject = new RequestObject();
                            JSONObject jsonObject1 = new JSONObject();
                            try {
                                jsonObject1.put("user_id", PreferenceUtils.getUserID(LandingScreen.this));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            requestObject.setJsonParams(jsonObject1);
                            requestObject.set_context(LandingScreen.this);
                            requestObject.set_progressVisibility(false);
                            requestObject.set_url(AppConstant.SAVE_EXERCISE_TO_SERVER_URL);
                            requestObject.setJsonArrayParams(jsonArray);
                            // Both outcomes are ignored; a failed upload is not retried here.
                            requestObject.setOnWebServiceListener(new OnWebServiceListener() {
                                @Override
                                public void onWebServiceSuccess(String response) {
                                }

                                @Override
                                public void onWebServiceFailure(String error) {

                                }
                            });
                            WebRequest webRequest2 = new WebRequest(requestObject);
                            webRequest2.sendRequestForDataTransferToServer();
                        }
                    } else if (serverExerciseCount > localExcerciseLogCount) {

                        RequestObject requestObject = new RequestObject();
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("user_id", PreferenceUtils.getUserID(LandingScreen.this));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        requestObject.setJsonParams(jsonObject);
                        requestObject.set_context(LandingScreen.this);
                        requestObject.set_progressVisibility(false);
                        requestObject.set_url(AppConstant.GET_EXERCISE_FROM_SERVER_URL);
                        requestObject.setOnWebServiceListener(new OnWebServiceListener() {

                            @Override
                            public void onWebServiceSuccess(String response) {
                                // Deleting before parsing means a response without
                                // "excercises_datas" leaves the exercise table empty.
                                mDataHandler.deleteExerciseLogTable();//Deleting Local exercise table
                                try {
                                    JSONObject jObj = new JSONObject(response);
                                    JSONObject jsonObj;
                                    jsonObj = jObj.getJSONObject("response");

                                    // The key spelling must match the server response exactly, or
                                    // getJSONArray throws and the table stays cleared.
                                    JSONArray array = jsonObj.getJSONArray("excercises_datas");
                                    // No rows from the server means no insert task and an empty
                                    // local table.
                                    if (array.length() > 0) {
                                        ExerciseSaveInLocalDBNew mTask = new ExerciseSaveInLocalDBNew();
                                        // The thread pool executor lets the insert run in parallel
                                        // with other AsyncTasks.
                                        mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, array);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onWebServiceFailure(String error) {
                            }

                        });
                        WebRequest request = new WebRequest(requestObject);
                        request.sendRequestForDataTransferToServer();
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onWebServiceFailure(String error) {

            }
        });
        WebRequest request = new WebRequest(requestObject);
        request.sendRequestForDataTransferToServer();
    }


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
							refreshHomeTiles();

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

    // Expands a reminder into one DaysModelClass per comma-separated schedule entry, each carrying
    // every time from bean.getTime(), and schedules them all. Example: schedule "Mon,Wed" with
    // time "08:00 am,09:00 pm" gives four alarms. An empty or null schedule schedules nothing.
    private void setAllOtherAlarmAgain(NewReminderBean bean, String reminderId, String reminderName) {
        ArrayList<DaysModelClass> daysModelClasses = new ArrayList<>();
        if (bean.getSchedule() != null && bean.getSchedule().trim().length() > 0) {
            String[] dayArray = bean.getSchedule().split(",");
            for (String day : dayArray) {
                day = day + "";
                DaysModelClass daysModelClass = new DaysModelClass();
                daysModelClass.setAlaramOn(true);
                daysModelClass.setDay(day);

                // Stays null when the reminder has no times; setOtherAlarm then schedules nothing
                // for that day.
                ArrayList<TimeModelClass> timeModelClasses = null;
                if (bean.getTime() != null && bean.getTime().trim().length() > 0) {
                    // A new list is built for every day, because setOtherAlarm writes the alarm
                    // time and ID into each TimeModelClass, and days must not share them.
                    timeModelClasses = new ArrayList<>();
                    String[] timeArray = bean.getTime().split(",");
                    for (String time_ : timeArray) {
                        TimeModelClass timeModelClass = new TimeModelClass();
                        timeModelClass.setTime(time_);
                        timeModelClass.setCompleteTime(time_ + "");
                        timeModelClasses.add(timeModelClass);
                    }
                }
                daysModelClass.setTimeModelClasses(timeModelClasses);

                // day names (English or Spanish) mapped to Calendar.DAY_OF_WEEK values
                if (day.trim().length() > 0) {
                    // Positions follow Calendar.DAY_OF_WEEK, with Sunday = 1 through Saturday = 7,
                    // which setOtherAlarm's day search compares against.
                    if (day.equalsIgnoreCase("Mon") || day.equalsIgnoreCase("Lun")) {
                        daysModelClass.setPosition(2);
                    } else if (day.equalsIgnoreCase("Tue") || day.equalsIgnoreCase("Mar")) {
                        daysModelClass.setPosition(3);
                    } else if (day.equalsIgnoreCase("Wed") || day.equalsIgnoreCase("Casarse")) {
                        daysModelClass.setPosition(4);
                    } else if (day.equalsIgnoreCase("Thu") || day.equalsIgnoreCase("Jue")) {
                        daysModelClass.setPosition(5);
                    } else if (day.equalsIgnoreCase("Fri") || day.equalsIgnoreCase("Vie")) {
                        daysModelClass.setPosition(6);
                    } else if (day.equalsIgnoreCase("Sat") || day.equalsIgnoreCase("Se sentó")) {
                        daysModelClass.setPosition(7);
                    } else if (day.equalsIgnoreCase("Sun") || day.equalsIgnoreCase("Sol")) {
                        daysModelClass.setPosition(1);
                    }
                }
                daysModelClasses.add(daysModelClass);
            }
            // Scheduling starts only after every day has been parsed; each day gets its own
            // calendar search and IDs.
            for (int j = 0; j < daysModelClasses.size(); j++) {
                setOtherAlarm(daysModelClasses.get(j), reminderId, reminderName, bean.getReminderType());
            }
        }
    }

    // Schedules one exact wake-up alarm per time on the next occurrence of this day's weekday,
    // counting today. Each alarm is recorded twice: a cancel row before scheduling and an alarm
    // row afterwards.
    private void setOtherAlarm(DaysModelClass daysModelClass, String reminderId, String reminderName, String reminderType) {
        Calendar mCalendar = Calendar.getInstance();
        GregorianCalendar cal = new GregorianCalendar(mCalendar.get(Calendar.YEAR),
                mCalendar.get(Calendar.MONTH),
                mCalendar.get(Calendar.DATE),
                mCalendar.get(Calendar.HOUR),
                mCalendar.get(Calendar.MINUTE));
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);
        System.out.println("" + simpleDateFormat.format(cal.getTime()));
        // Steps forward one day at a time until the weekday matches, which takes at most six
        // steps. The position must be 1 to 7, or this loop never ends.
        while (true) {
            if (cal.get(Calendar.DAY_OF_WEEK) != daysModelClass.getPosition()) {
                cal.add(cal.DATE, +1);
            } else {
                break;
            }
        }

        // The same calendar is reused for every time of this day. Only the hour, minute and AM/PM
        // change, so all times share the date found above.
        if (daysModelClass.getTimeModelClasses() != null) {
            for (int m = 0; m < daysModelClass.getTimeModelClasses().size(); m++) {
                cal.set(Calendar.HOUR, daysModelClass.getTimeModelClasses().get(m).getHour());
                cal.set(Calendar.MINUTE, daysModelClass.getTimeModelClasses().get(m).getMinute());
                // Only "am" and "a.m" count as morning, and any other marker is treated as PM.
                if (daysModelClass.getTimeModelClasses().get(m).getAmpm().equalsIgnoreCase("am") ||
                        daysModelClass.getTimeModelClasses().get(m).getAmpm().equalsIgnoreCase("a.m")) {
                    cal.set(Calendar.AM_PM, Calendar.AM);
                } else {
                    // Calendar.HOUR runs 0 to 11 and is resolved leniently. A 12 with PM would
                    // give 12 + 12 = 24, which is midnight of the next day, while 12 with AM
                    // carries over to 12:00 noon.
                    if (daysModelClass.getTimeModelClasses().get(m).getHour() == 12) {
                        cal.set(Calendar.AM_PM, Calendar.AM);
                    } else {
                        cal.set(Calendar.AM_PM, Calendar.PM);
                    }
                }
                System.out.println("" + simpleDateFormat.format(cal.getTime()));
                // The millis are read after all three fields are set, so the AM/PM change is
                // included.
                daysModelClass.getTimeModelClasses().get(m).setAlarmTime(cal.getTimeInMillis());
                // This ID is both the PendingIntent request code and the key stored for
                // cancelling. Two alarms with the same request code and action would share a
                // single PendingIntent and replace each other.
                daysModelClass.getTimeModelClasses().get(m).setUinqueID(getOtherUniqueAlarmID());

                SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy/MM/dd hh:mm aa", Locale.ENGLISH);
                System.out.println("Alarm Time is : " + simpleDateFormat1.format(daysModelClass.getTimeModelClasses().get(m).getAlarmTime()));

                Intent myAlarm = new Intent(LandingScreen.this, AlarmReceiver.class);
                myAlarm.setAction("com.bari.alarm.ACTION");
                myAlarm.putExtra("reminderType", reminderType);
                myAlarm.putExtra("reminderName", reminderName);
                myAlarm.putExtra("comingFrom", "");
                myAlarm.putExtra("reminderTime", daysModelClass.getTimeModelClasses().get(m).getCompleteTime());
                myAlarm.putExtra("uniqueId", daysModelClass.getTimeModelClasses().get(m).getUinqueID());

                // This overwrites the "reminderTime" extra put a few lines above, with the same
                // value as a string.
                myAlarm.putExtra("reminderTime", daysModelClass.getTimeModelClasses().get(m).getCompleteTime() + "");
                myAlarm.putExtra("reminderTimeMili", daysModelClass.getTimeModelClasses().get(m).getAlarmTime() + "");
                //save Data in database to cancel alarm afterwards
                CancelAlarmBean cancelAlarmBean = new CancelAlarmBean();
                cancelAlarmBean.setReminder_id(reminderId);
                cancelAlarmBean.setAlarm_id(daysModelClass.getTimeModelClasses().get(m).getUinqueID() + "");
                cancelAlarmBean.setAlarm_time(daysModelClass.getTimeModelClasses().get(m).getCompleteTime() + "");
                cancelAlarmBean.setAlarm_time_inMillis(daysModelClass.getTimeModelClasses().get(m).getAlarmTime() + "");
                cancelAlarmBean.setReminder_name(reminderName);
                cancelAlarmBean.setAlarm_type(reminderType);
                cancelAlarmBean.setAlarm_day(daysModelClass.getDay());

                mDataHandler.insertCancelReminderData(cancelAlarmBean);

                PendingIntent pendingIntent;
                // From Android 12 (S) on, a PendingIntent must declare its mutability. With only
                // FLAG_IMMUTABLE, an existing PendingIntent for the same request code keeps its
                // old extras, so this relies on a fresh ID.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    pendingIntent = PendingIntent.getBroadcast(LandingScreen.this,
                            daysModelClass.getTimeModelClasses().get(m).getUinqueID(),
                            myAlarm,
                            PendingIntent.FLAG_IMMUTABLE);
                } else {
                    pendingIntent = PendingIntent.getBroadcast(LandingScreen.this,
                            daysModelClass.getTimeModelClasses().get(m).getUinqueID(),
                            myAlarm,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                }
                try {
                    // On recent Android versions this throws SecurityException when exact alarms
                    // are not permitted. The break stops the remaining times of this day only; the
                    // caller still tries the other days.
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                            daysModelClass.getTimeModelClasses().get(m).getAlarmTime(),
                            pendingIntent);
                } catch (SecurityException se) {
                    se.printStackTrace();
                    break;
                }
            }

            // This second pass stores one alarm row per time. Only the "hh:mm aa" time is kept,
            // not the date.
            for (int n = 0; n < daysModelClass.getTimeModelClasses().size(); n++) {

                NewAlarmDataBean alarmDataBean = new NewAlarmDataBean();
                alarmDataBean.setRem_Id(reminderId);

                alarmDataBean.setAlarmId(daysModelClass.getTimeModelClasses().get(n).getUinqueID() + "");
                alarmDataBean.setAlarmTime(simpleDateFormat.format(new Date(daysModelClass.getTimeModelClasses().get(n).getAlarmTime())));
                alarmDataBean.setAlarmRemindertype(reminderType);

                mDataHandler.insertAlarmsData(alarmDataBean);
            }
        }

    }

    // Returns a random ID in 30000 to 69999, since nextInt(40000) gives 0 to 39999. The ID is
    // redrawn until it is absent from getAllAlarmsID(). If every ID in that range were taken, the
    // loop would never end.
    private int getOtherUniqueAlarmID() {
        Random r = new Random();
        int uniqueID = r.nextInt(40000) + 30000;
        ArrayList<Integer> arrayList = mDataHandler.getAllAlarmsID();
        // With no stored IDs, the first draw is returned without any check.
        if (arrayList != null && arrayList.size() > 0) {
            boolean givenID = false;
            while (!givenID) {
                if (arrayList.contains(uniqueID)) {
                    uniqueID = r.nextInt(40000) + 30000;//uses when id is exist
                } else {
                    givenID = true;
                }
            }
        }
        return uniqueID;
    }

    // Decides the sync direction by row count alone. When local has more, the whole local table is
    // uploaded. When the server has more, the local table is replaced with the server's rows. When
    // the counts are equal, nothing is sent. Failures in every step are ignored.
    private void getMeasurementDataTransfer() {
        // The count is taken before the request, so rows added while it is in flight are not part
        // of the comparison.
        final int localMeasurementCount = mDataHandler.getMeasurementDataTotalCount();
        RequestObject requestObject = new RequestObject();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("user_id", PreferenceUtils.getUserID(ApplicationController.getInstance().activity));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestObject.setJsonParams(jsonObject);
        requestObject.set_context(LandingScreen.this);
        requestObject.set_progressVisibility(false);
        requestObject.set_url(AppConstant.SERVER_MEASUREMENT_COUNT_URL);
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String message) {
                try {
                    JSONObject root = new JSONObject(message);

                    JSONObject jsonObject = root.getJSONObject("response");
                    int getdata = jsonObject.getInt("count");
                    // Counts are compared but contents are not. Local 5 against server 3 uploads
                    // all 5 rows, not just 2.
                    if (localMeasurementCount > getdata) {
                        ArrayList<Measurement> measurementArray = mDataHandler.getAllMeasurementData();
                        JSONArray jsonArray = new JSONArray();
                        if (measurementArray != null && measurementArray.size() > 0) {
                            for (int i = 0; i < measurementArray.size(); i++) {
                                JSONObject jsonObject1 = new JSONObject();
                                try {
                                    jsonObject1.put("measurement_id", measurementArray.get(i).getMeasurementID());
                                    jsonObject1.put("measurement_date", measurementArray.get(i).getMeasureDate());
                                    jsonObject1.put("waist_scroll", measurementArray.get(i).getWaistScroll());
                                    jsonObject1.put("waist_value", measurementArray.get(i).getWaistValue());
                                    jsonObject1.put("waist_measure_type", measurementArray.get(i).getWaistMType());
                                    jsonObject1.put("right_thigh_scroll", measurementArray.get(i).getRightThighScroll());
                                    jsonObject1.put("right_thigh_value", measurementArray.get(i).getRightThighValue());
                                    jsonObject1.put("right_thigh_measure_type", measurementArray.get(i).getRightThighMType());
                                    jsonObject1.put("left_thigh_scroll", measurementArray.get(i).getLeftThighScroll());
                                    jsonObject1.put("left_thigh_value", measurementArray.get(i).getLeftThighValue());
                                    jsonObject1.put("left_thigh_measure_type", measurementArray.get(i).getLeftThighMType());
                                    jsonObject1.put("hips_scroll", measurementArray.get(i).getHipsScroll());
                                    jsonObject1.put("hips_value", measurementArray.get(i).getHipsValue());
                                    jsonObject1.put("hips_measure_type", measurementArray.get(i).getHipsMType());
                                    jsonObject1.put("right_bicep_scroll", measurementArray.get(i).getRightBicepScroll());
                                    jsonObject1.put("right_bicep_value", measurementArray.get(i).getRightBicepValue());
                                    jsonObject1.put("right_bicep_measure_type", measurementArray.get(i).getRightBicepMType());
                                    jsonObject1.put("left_bicep_scroll", measurementArray.get(i).getLeftBicepScroll());
                                    jsonObject1.put("left_bicep_value", measurementArray.get(i).getLeftBicepValue());
                                    jsonObject1.put("left_bicep_measure_type", measurementArray.get(i).getLeftBicepMType());
                                    jsonObject1.put("chest_scroll", measurementArray.get(i).getChestScroll());
                                    jsonObject1.put("chest_value", measurementArray.get(i).getChestValue());
                                    jsonObject1.put("chest_measure_type", measurementArray.get(i).getChestMType());
                                    jsonObject1.put("neck_scroll", measurementArray.get(i).getNeckScroll());
                                    jsonObject1.put("neck_value", measurementArray.get(i).getNeckValue());
                                    jsonObject1.put("neck_measure_type", measurementArray.get(i).getNeckMType());
                                    // If building one row throws, its index is skipped. A later
                                    // put(i, …) fills the gap with null, so the array keeps one
                                    // slot per local row.
                                    jsonArray.put(i, jsonObject1);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            RequestObject requestObject = new RequestObject();
                            JSONObject jsonObject1 = null;
                            try {
                                jsonObject1 = new JSONObject();
                                jsonObject1.put("user_id", PreferenceUtils.getUserID(ApplicationController.getInstance().activity));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            requestObject.setJsonParams(jsonObject1);
                            requestObject.set_context(LandingScreen.this);
                            requestObject.set_progressVisibility(false);
                            requestObject.set_url(AppConstant.SAVE_MEASUREMENT_TO_SERVER_URL);
                            requestObject.setJsonArrayParams(jsonArray);
                            requestObject.setOnWebServiceListener(new OnWebServiceListener() {
                                @Override
                                public void onWebServiceSuccess(String jsonString) {
                                }

                                @Override
                                public void onWebServiceFailure(String message) {
                                }
                            });
                            new WebRequest(requestObject).sendRequestForDataTransferToServer();

                        }

                    } else if (getdata > localMeasurementCount) {
                        RequestObject requestObject = new RequestObject();
                        JSONObject jsonObject1 = null;
                        try {
                            jsonObject1 = new JSONObject();
                            jsonObject1.put("user_id", PreferenceUtils.getUserID(LandingScreen.this));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        requestObject.setJsonParams(jsonObject1);
                        requestObject.set_context(LandingScreen.this);
                        requestObject.set_progressVisibility(false);
                        requestObject.set_url(AppConstant.GET_MEASUREMENT_FROM_SERVER_URL);
                        requestObject.setOnWebServiceListener(new OnWebServiceListener() {
                            @Override
                            public void onWebServiceSuccess(String jsonString) {
                                // The local table is cleared before the response is parsed. A
                                // malformed response, or an empty "measurement_datas", leaves it
                                // empty.
                                mDataHandler.deleteMeasurementTable();
                                try {
                                    JSONObject jsonObject2 = new JSONObject(jsonString);
                                    JSONObject jsonObject1 = jsonObject2.getJSONObject("response");
                                    JSONArray jsonArray = jsonObject1.getJSONArray("measurement_datas");
                                    if (jsonArray.length() > 0) {
                                        // Rows are saved off the callback on the thread pool, and
                                        // only when the array is non-empty.
                                        new measurementSaveInLocalDB().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, jsonArray);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onWebServiceFailure(String message) {

                            }
                        });
                        new WebRequest(requestObject).sendRequestForDataTransferToServer();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onWebServiceFailure(String message) {
            }
        });
        new WebRequest(requestObject).sendRequestForDataTransferToServer();
    }

    // Mirrors the measurement sync for favourite recipes. The side with more rows wins, equal
    // counts do nothing, and failures are ignored.
    private void getFavRecipeDataTransfer() {
        final int localFavRecepieCount = mDataHandler.getAllFavRecipeDataCount();
        RequestObject requestObject = new RequestObject();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", PreferenceUtils.getUserID(LandingScreen.this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestObject.setJsonParams(jsonObject);
        requestObject.set_context(LandingScreen.this);
        requestObject.set_progressVisibility(false);
        requestObject.set_url(AppConstant.SERVER_FAV_RECIPE_COUNT_URL);
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String jsonString) {
                try {
                    JSONObject jsonObject1 = new JSONObject(jsonString);
                    JSONObject jsonObject2 = jsonObject1.getJSONObject("response");
                    int getData = jsonObject2.getInt("count");
                    // As with measurements, this uploads every local favourite, not only the ones
                    // the server lacks.
                    if (localFavRecepieCount > getData) {
                        ArrayList<RecipesList_Bean> recipesArray = mDataHandler.getFavRecipeData();
                        JSONArray jsonArray = new JSONArray();
                        if (recipesArray != null && recipesArray.size() > 0) {
                            for (int i = 0; i < recipesArray.size(); i++) {
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    // These keys must match the ones read back at the download
                                    // branch below. recipe_id carries the auto-increment ID, and
                                    // recipe_fav_ID carries getRecipe_id().
                                    jsonObject.put("recipe_id", recipesArray.get(i).getAutoIncrementId());
                                    jsonObject.put("recipe_name", recipesArray.get(i).getName());
                                    jsonObject.put("recipe_image", recipesArray.get(i).getPicture());
                                    jsonObject.put("recipe_description", recipesArray.get(i).getRecipe());
                                    jsonObject.put("recipe_fav_ID", recipesArray.get(i).getRecipe_id());
                                    jsonObject.put("recipe_fav", recipesArray.get(i).getFavRecipeChecked());
                                    jsonArray.put(i, jsonObject);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            RequestObject requestObject1 = new RequestObject();
                            JSONObject jsonObject3 = new JSONObject();
                            try {
                                jsonObject3.put("user_id", PreferenceUtils.getUserID(LandingScreen.this));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            requestObject1.setJsonParams(jsonObject3);
                            requestObject1.set_context(LandingScreen.this);
                            requestObject1.set_progressVisibility(false);
                            requestObject1.set_url(AppConstant.SAVE_FAV_RECIPE_TO_SERVER_URL);
                            requestObject1.setJsonArrayParams(jsonArray);
                            requestObject1.setOnWebServiceListener(new OnWebServiceListener() {
                                @Override
                                public void onWebServiceSuccess(String jsonString) {

                                }

                                @Override
                                public void onWebServiceFailure(String message) {

                                }
                            });
                            new WebRequest(requestObject1).sendRequestForDataTransferToServer();

                        }
                    } else if (getData > localFavRecepieCount) {
                        RequestObject requestObject1 = new RequestObject();
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("user_id", PreferenceUtils.getUserID(LandingScreen.this));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        requestObject1.setJsonParams(jsonObject);
                        requestObject1.set_context(LandingScreen.this);
                        requestObject1.set_progressVisibility(false);
                        requestObject1.set_url(AppConstant.GET_FAV_RECIPE_FROM_SERVER_URL);
                        requestObject1.setOnWebServiceListener(new OnWebServiceListener() {
                            @Override
                            public void onWebServiceSuccess(String jsonString) {
                                // The table is cleared before parsing. A row missing any of the
                                // six keys throws, which stops the loop, so only the rows before
                                // it are kept.
                                mDataHandler.deletefavRecipeTable();
                                try {
                                    JSONObject jsonObjectMain = new JSONObject(jsonString);
                                    JSONObject jsonObject = jsonObjectMain.getJSONObject("response");
                                    JSONArray jsonArray = jsonObject.getJSONArray("recipes_datas");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                        // The bean is final so each posted Runnable captures its
                                        // own row.
                                        final RecipesList_Bean recipesListBean = new RecipesList_Bean();
                                        recipesListBean.setAutoIncrementId(jsonObject1.getString("recipe_id"));
                                        recipesListBean.setName(jsonObject1.getString("recipe_name"));
                                        recipesListBean.setPicture(jsonObject1.getString("recipe_image"));
                                        recipesListBean.setRecipe(jsonObject1.getString("recipe_description"));
                                        recipesListBean.setRecipe_id(jsonObject1.getString("recipe_fav_ID"));
                                        recipesListBean.setFavRecipeChecked(jsonObject1.getString("recipe_fav"));

                                        // Each insert runs on the UI thread. If this callback is
                                        // already on it, the insert runs at once; otherwise rows
                                        // are written as the UI thread gets to them.
                                        LandingScreen.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                mDataHandler.insertFavRecipeData(recipesListBean);
                                            }
                                        });

                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onWebServiceFailure(String message) {

                            }
                        });
                        new WebRequest(requestObject1).sendRequestForDataTransferToServer();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onWebServiceFailure(String message) {

            }
        });
        new WebRequest(requestObject).sendRequestForDataTransferToServer();
    }

    /**
     * Turns each old water row into one new-format row. Each of the twelve flags w0 to w11 that
     * equals "1" in any case counts as one glass, so a day holds 0 to 12 glasses.
     */
    private void mergeOldToNewWaterDB() {
        // Size per glass written into each converted row. For example, 5 glasses give a total of 5
        // * 8 = 40.
        int cweight = 8;

        int row = mDataHandler.getWaterTotalCount();
        ArrayList<NT_WaterBean> total_water_list = mDataHandler.getTotalWaterList();
        for (int i = 0; i < row; i++) {

            String key_date = total_water_list.get(i).getKEY_date();
            int uTotalGlass;
            int OldW0 = total_water_list.get(i).getKEY_w0().equalsIgnoreCase("1") ? 1 : 0;

            if (total_water_list.get(i).getKEY_w1().equalsIgnoreCase("1")) {
                OldW0++;
            }
            if (total_water_list.get(i).getKEY_w2().equalsIgnoreCase("1")) {
                OldW0++;

            }
            if (total_water_list.get(i).getKEY_w3().equalsIgnoreCase("1")) {
                OldW0++;

            }
            if (total_water_list.get(i).getKEY_w4().equalsIgnoreCase("1")) {
                OldW0++;

            }
            if (total_water_list.get(i).getKEY_w5().equalsIgnoreCase("1")) {
                OldW0++;

            }
            if (total_water_list.get(i).getKEY_w6().equalsIgnoreCase("1")) {
                OldW0++;

            }
            if (total_water_list.get(i).getKEY_w7().equalsIgnoreCase("1")) {
                OldW0++;

            }
            if (total_water_list.get(i).getKEY_w8().equalsIgnoreCase("1")) {
                OldW0++;

            }
            if (total_water_list.get(i).getKEY_w9().equalsIgnoreCase("1")) {
                OldW0++;

            }
            if (total_water_list.get(i).getKEY_w10().equalsIgnoreCase("1")) {
                OldW0++;

            }
            if (total_water_list.get(i).getKEY_w11().equalsIgnoreCase("1")) {
                OldW0++;

            }
            uTotalGlass = OldW0 * cweight;
            // The glass count is written twice, as the second and the thirteenth field. The
            // remaining text fields are left empty.
            mDataHandler.addCWater(new NewWaterBean("", "" + OldW0, "" + cweight, "" + uTotalGlass, key_date, "", "", "", "", "", "", "", "" + OldW0, "", ""));
            // The old row for this date is deleted only after addCWater returns, so each date is
            // converted at most once.
            mDataHandler.deleteWaterInfoByDate(key_date);
        }
    }
	/**
	 * Copies each stored recipe into the ingredient table with the last two fields set to "0" and
	 * "1", then removes the original by its ID. Nothing happens when the count is zero.
	 */
	private void mergeOldRecipeToNewRecipeDB() {
        int oldDataRow = mDataHandler.getMyRecipeDataCount();
        if (oldDataRow > 0) {
            ArrayList<NT_FoodBean> set = mDataHandler.fetchAllMyRecipe();
               for (int i = 0; i < set.size(); i++) {
				NT_FoodBean oldFoodBeaan = set.get(i);
                // Item id and name are passed twice, as the leading pair and again at their usual
                // place.
                final NT_FoodBean newFoodBean = new NT_FoodBean(oldFoodBeaan.getItem_id(),  oldFoodBeaan.getItem_name(),
                        oldFoodBeaan.getID(),
                        oldFoodBeaan.getItem_id(),
                        oldFoodBeaan.getItem_name(),
                        oldFoodBeaan.getBrand_id(),
                        oldFoodBeaan.getBrand_name(),
                        oldFoodBeaan.getNf_calories(),
                        oldFoodBeaan.getNf_total_fat(),
                        oldFoodBeaan.getNf_saturated_fat(),
                        oldFoodBeaan.getNf_trans_fatty_acid(),
                        oldFoodBeaan.getNf_polyunsaturated_fat(),
                        oldFoodBeaan.getNf_monounsaturated_fat(),
                        oldFoodBeaan.getNf_cholesterol(),
                        oldFoodBeaan.getNf_sodium(),
                        oldFoodBeaan.getNf_total_carbohydrate(),
                        oldFoodBeaan.getNf_sugars(),
                        oldFoodBeaan.getNf_protein(),
                        oldFoodBeaan.getNf_serving_size_qty(),
                        oldFoodBeaan.getNf_serving_size_unit(),
                        oldFoodBeaan.getNf_calories_from_fat(),
                        oldFoodBeaan.getNf_remote_db_key(),
                        oldFoodBeaan.getNf_remote_db_id(),
                        oldFoodBeaan.getNf_date(),
                        oldFoodBeaan.getNf_day(), oldFoodBeaan.getNf_month(),
                        oldFoodBeaan.getNf_type(),
                        oldFoodBeaan.getNf_totalItem(),
                        oldFoodBeaan.getNf_dietary_fiber(),
                        "0",
                        "1");

                // Insert and delete run in this order, so a recipe is removed only after its copy
                // is inserted. Off the UI thread the loop does not wait for these, and each
                // Runnable keeps its own oldFoodBeaan, so it deletes only that recipe.
                LandingScreen.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        mDataHandler.insertRecipeIngredientData(newFoodBean);
                        mDataHandler.deleteRecipeByServerId(oldFoodBeaan.getID());

                    }
                });
            }
        }
	}


    /**
     * Loads main menu data for the current user. HideShopModel is posted before the request and
     * again on failure. On success the shop state comes from the response instead.
     */
    public void sendAllDataRequestToServer(){
        EventBus.getDefault().post(new HideShopModel());

        JSONObject obj = new JSONObject();
        try {
            obj.put("user_id", myUser_id);
            // Unlike the other requests here, this one always sends clinic "48" and does not read
            // the id from preferences.
            obj.put("clinic_id", "48");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestObject req = new RequestObject();
        req.set_context(LandingScreen.this);
        req.set_progressVisibility(false);
        req.set_url(AppConstant.MyJourny_URL);
        req.setJsonParams(obj);
        req.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String response) {
                // The raw response is cached before it is parsed, so a response that later fails
                // to parse is still stored.
                CacheUtils.setMain_menu_data(LandingScreen.this, response);
                handleResponse(response);
            }

            @Override
            public void onWebServiceFailure(String failureMessage) {
                EventBus.getDefault().post(new HideShopModel());

            }
        });
        WebRequest webRequest = new WebRequest(req);
        webRequest.sendRequestToServer();

    }


    /**
     * A missing or non-object "response" throws and is only logged, so nothing is applied.
     */
    private void handleResponse(String response) {
        try {
            JSONObject object = new JSONObject(response);
            JSONObject response1  = object.getJSONObject("response");
            if (null != response1) {
                getDataModle(response1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * When the payload has a "message" key it is not processed at all, whatever the message says.
	 * Otherwise the quote and shop fields are read.
	 */
	private void getDataModle(JSONObject obj) throws Exception {

		if (obj.has("message")) {

			if (obj.getString("message").equalsIgnoreCase("failed")) {

            }
		} else {

            String quotesDescription = obj.getString("quote_description");
            // The literal string "null" counts as empty. A blank quote keeps the stored one, and
            // the default is written only when nothing usable is stored.
            if (!TextUtils.isEmpty(quotesDescription) && !quotesDescription.equalsIgnoreCase("null")) {
                PreferenceUtils.setQuoteDataMainView(LandingScreen.this, quotesDescription);
            } else {
                String quoteData = PreferenceUtils
                        .getQuoteDataMainView(LandingScreen.this);
                if (TextUtils.isEmpty(quoteData) || quoteData.equalsIgnoreCase("null")) {
                    PreferenceUtils
                            .setQuoteDataMainView(
                                    LandingScreen.this,
                                    "Today's new behavior is the beginning of tomorrow'");
                }
            }
				try {
                    boolean isJoined = PreferenceUtils.getJoinedFlag(context);

                    // Shop data is read only while the user has not joined. Any key missing from
                    // "shop_website" throws and is only logged, so setShopVisibility is not called
                    // and no ShopBtnModel is posted.
                    if (!isJoined) {
                        // Any shop_status other than "0" shows the shop.
                        boolean showShop = obj.getString("shop_status").equals("0") ? false : true;
                         shopObj = obj.getJSONObject("shop_website");
                        String titleVal = shopObj.getString("title");
                        String subTitle = shopObj.getString("image");
                        boolean showMessage = shopObj.getBoolean("message_status");
                        String msgTitle = shopObj.getString("message_title");
                        String message = shopObj.getString("message");
                        String url = shopObj.getString("url");
                        String status = shopObj.getString("status");
                        // Visibility is set before the model reaches subscribers.
                        setShopVisibility(showShop, status);
                        ShopBtnModel inBtnModel = new ShopBtnModel(PreferenceUtils.getJoinedFlag(context),showShop,titleVal,subTitle,showMessage,msgTitle,message,url,status);
                        EventBus.getDefault().post(inBtnModel);
                    }

				} catch (Exception e) {
					e.printStackTrace();
				}
		}

	}

	/**
	 * Picks the endpoint by exact, case-sensitive title, and any other title falls back to
	 * OUR_WEBSITE_URL. On success every URL in "data" is opened.
	 */
	public void sendOURWEBSITERequestToServer(String titleVal) {

		JSONObject obj = new JSONObject();
		try {
			obj.put("user_id", PreferenceUtils.getUserID(context));
			obj.put("sub_user_id", PreferenceUtils.getProgram_id_for_Menus(context));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestObject req = new RequestObject();
		req.set_context(context);
		req.set_progressVisibility(true);
		if(titleVal.equals("Join Us On Facebook")){
            req.set_url(AppConstant.Join_us_on_facebook_URL);
        }
        else if(titleVal.equals("Check My BMI")){
            req.set_url(AppConstant.Check_BMI_URL);
        }
        else if(titleVal.equals("Patient Portal")){
            req.set_url(AppConstant.Patient_portal_URL);
        }
        else if(titleVal.equals("Our Blog")){
            req.set_url(AppConstant.our_blog_URL);
        }else if(titleVal.equals("Education")){
            req.set_url(AppConstant.Education_URL);
        }else if(titleVal.equals("shop")){
            req.set_url(AppConstant.Shop_Url);
        }
        else{
            req.set_url(AppConstant.OUR_WEBSITE_URL);
        }
        req.setJsonParams(obj);
		req.setOnWebServiceListener(new OnWebServiceListener() {
			@Override
			public void onWebServiceSuccess(String response) {
                try {
					JSONObject object = new JSONObject(response);
                    JSONObject response1  = object.getJSONObject("response");
					if (response1.getString("message").equalsIgnoreCase(
							"success")) {
						JSONArray urlArr = response1.getJSONArray("data");
						// Each entry in "data" starts its own browser activity, so several entries
						// open several pages.
						for (int i = 0; i < urlArr.length(); i++) {
							JSONObject urlObj = urlArr.getJSONObject(i);
							String value = urlObj.getString("url");
							// The URL is matched in lower case, but the intent uses the original
							// casing.
							if (Patterns.WEB_URL.matcher(value.toLowerCase())
									.matches()) {
								try {
									if (!value.startsWith("http://")
											&& !value.startsWith("https://"))
										value = "http://" + value;

									Intent browserIntent = new Intent(
											Intent.ACTION_VIEW, Uri.parse(value));
									startActivity(browserIntent);
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else {
								Toast.makeText(LandingScreen.this,
										"URL is invalid.", Toast.LENGTH_SHORT)
										.show();
							}
						}
					} else {
						Toast.makeText(context, "No record found.",
								Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onWebServiceFailure(String failureMessage) {
			}
		});
		WebRequest webRequest = new WebRequest(req);
		webRequest.sendRequestToServer();

	}

	/**
	 * Entries without "is_pdf" are skipped silently. "1" opens PDFLoadActivity, and any other
	 * value opens "url" in a browser.
	 */
	private void sendNewsLetterRequestToServer() {

		JSONObject obj = new JSONObject();
		try {
			obj.put("user_id", PreferenceUtils.getUserID(context));
			obj.put("sub_user_id",
					PreferenceUtils.getProgram_id_for_Menus(context));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestObject req = new RequestObject();
		req.set_context(context);
		req.set_progressVisibility(true);
		req.set_url(AppConstant.Newsletter_Url);
		req.setJsonParams(obj);
		req.setOnWebServiceListener(new OnWebServiceListener() {
			@Override
			public void onWebServiceSuccess(String response) {
				try {
					JSONObject object = new JSONObject(response);
                    JSONObject response1  = object.getJSONObject("response");
					if (response1.getString("message").equalsIgnoreCase(
							"success")) {
						JSONArray urlArr = response1.getJSONArray("data");
						for (int i = 0; i < urlArr.length(); i++) {
							JSONObject urlObj = urlArr.getJSONObject(i);
							if (urlObj.has("is_pdf")) {
								String is_pdf = urlObj.getString("is_pdf");

								if (!TextUtils.isEmpty(is_pdf)
										&& is_pdf.equalsIgnoreCase("1")) {

									Intent intent = new Intent(LandingScreen.this,
											PDFLoadActivity.class);
                                    // A full URL is passed as it is, and a bare file name is
                                    // appended to the diet PDF base URL.
                                    if(AppUtility.isValidUrl(urlObj.getString("pdf_name"))){
                                        intent.putExtra("pdf_url",
                                                urlObj.getString("pdf_name"));

                                    }else{
                                        intent.putExtra("pdf_url",
                                                ApiUtils.getFdfDietUrl() + urlObj.getString("pdf_name"));

                                    }

									startActivity(intent);
								} else {
									String value = urlObj.getString("url");
									// The literal string "null" counts as no URL.
									if (!TextUtils.isEmpty(value)
											&& !value.equalsIgnoreCase("null")) {
										if (Patterns.WEB_URL
												.matcher(value.toLowerCase())
												.matches()) {
											try {
												if (!value.startsWith("http://")
														&& !value.startsWith("https://"))
													value = "http://" + value;

												Intent browserIntent = new Intent(
														Intent.ACTION_VIEW,
														Uri.parse(value));
												startActivity(browserIntent);
											} catch (Exception e) {
												e.printStackTrace();
											}
										} else {
											Toast.makeText(LandingScreen.this,
													"URL is invalid.",
													Toast.LENGTH_SHORT).show();
										}
									} else {
										Toast.makeText(LandingScreen.this,
												"No Record Found.",
												Toast.LENGTH_SHORT).show();
									}
								}
							}
						}
					} else {
						Toast.makeText(context, "No record found.",
								Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onWebServiceFailure(String failureMessage) {
			}
		});
		WebRequest webRequest = new WebRequest(req);
		webRequest.sendRequestToServer();

	}

	private void sendOnlineSeminarRequestToServer() {

		JSONObject obj = new JSONObject();
		try {
			obj.put("user_id", PreferenceUtils.getUserID(context));
			obj.put("clinic_id", PreferenceUtils.getProgram_id_for_Menus(context));
			obj.put("menu_id", "8");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestObject req = new RequestObject();
		req.set_context(context);
		req.set_progressVisibility(true);
		req.set_url(AppConstant.BASE_PROGRAM_URL);
		req.setJsonParams(obj);
		req.setOnWebServiceListener(new OnWebServiceListener() {
			@Override
			public void onWebServiceSuccess(String response) {
				try {
					JSONObject object = new JSONObject(response);
                    JSONObject response1  = object.getJSONObject("response");

					// When is_url is "0", "content" is shown in the app. iframe markup goes to
					// WebViewFragment, and anything else is treated as a video link.
					if (response1.getString("is_url").equalsIgnoreCase("0")) {
						String zip_file, value;

						zip_file = response1.getString("content");
						if (!TextUtils.isEmpty(zip_file)
								&& !zip_file.equalsIgnoreCase("null")) {
							// Only these two casings of "<iframe" are detected, and anything else
							// falls through to the video path.
							if (zip_file.contains("<iframe")
									|| zip_file.contains("<IFRAME")) {
								Bundle mBundle = new Bundle();
								mBundle.putString("urlVideo", zip_file);
								moveToFragment(new WebViewFragment(), mBundle,
										true);
							} else {
								if (!zip_file.regionMatches(true, 0, "http", 0, 4)) {
									value = "http://" + zip_file;
								} else {
									value = zip_file;
								}

								String videoId = extractYoutubeVideoId(value);
								if (null != videoId) {
									Intent intent = new Intent(
											Intent.ACTION_VIEW, Uri.parse(value));
									startActivityForResult(intent, 1);
								} else {
									Intent videoClient = new Intent(
											Intent.ACTION_VIEW);
									videoClient.setDataAndType(
											Uri.parse(value), "video/*");
									startActivityForResult(videoClient, 1);
								}
							}
						}
					} else {
						// With is_url set, "url" opens in a browser after the same pattern check
						// and scheme prefix as the other requests.
						String value = response1.getString("url");
						if (Patterns.WEB_URL.matcher(value.toLowerCase())
								.matches()) {
							try {
								if (!value.startsWith("http://")
										&& !value.startsWith("https://"))
									value = "http://" + value;

								Intent browserIntent = new Intent(
										Intent.ACTION_VIEW, Uri.parse(value));
								startActivity(browserIntent);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							Toast.makeText(LandingScreen.this, "URL is invalid.",
									Toast.LENGTH_SHORT).show();
						}
					}
				} catch (JSONException | ActivityNotFoundException e) {
					e.printStackTrace();
					if (e instanceof ActivityNotFoundException)
						Toast.makeText(LandingScreen.this,
								"No Activity found to perform this action.",
								Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onWebServiceFailure(String failureMessage) {
			}
		});
		WebRequest webRequest = new WebRequest(req);
		webRequest.sendRequestToServer();

	}

	/**
	 * API call to copy old recipe table to
	 * new create meals table on server end.
	 * **/
	private void copyOldRecipeToNewTableAtServer() {
		ArrayList<NT_FoodBean> allRecipesData = mDataHandler.getAllRecipesData();

		JSONArray json_array = new JSONArray();
		JSONObject obj_json = null;
		boolean isFav = false;

		if(allRecipesData != null && allRecipesData.size() > 0) {
			for (int i = 0; i < allRecipesData.size(); i++) {// Loop to fill JsonArray
				NT_FoodBean recipeFoodBean = allRecipesData.get(i);
				// The favourite flag is looked up per row by item name and brand name, not by id.
				isFav = mDataHandler.isFavouriteMeal(recipeFoodBean.getItem_name(), recipeFoodBean.getBrand_name());

				float users_serving_size;

				// A serving size that is empty, not numeric or null falls back to 1.0, so the row
				// is still sent. For example "2.5" gives 2.5 and "" gives 1.0.
				try {
					String servingSize = recipeFoodBean.getNf_totalItem();
					users_serving_size = Float.parseFloat(servingSize);
				} catch(Exception e) {
					e.printStackTrace();
					users_serving_size = 1.0f;
				}

				obj_json = new JSONObject();

				try {
					obj_json.put("user_id", myUser_id);
					// The same clinic id is written into every row whatever the user.
					obj_json.put("clinic_id", "48");
					obj_json.put("recipe_name", recipeFoodBean.getMeal_name());
					obj_json.put("recipe_id", recipeFoodBean.getMeal_id());
					// An empty server id is sent as "0"; any other value is passed through
					// unchanged.
					obj_json.put("server_id", recipeFoodBean.getServer_id().equalsIgnoreCase("") ? "0" : recipeFoodBean.getServer_id());
					obj_json.put("item_id", recipeFoodBean.getItem_id());
					obj_json.put("item_name", recipeFoodBean.getItem_name());
					obj_json.put("brand_id", recipeFoodBean.getBrand_id());
					obj_json.put("brand_name", recipeFoodBean.getBrand_name());
					obj_json.put("nf_calories", recipeFoodBean.getNf_calories());
					obj_json.put("nf_calories_from_fat", recipeFoodBean.getNf_calories_from_fat());
					obj_json.put("nf_saturated_fat", recipeFoodBean.getNf_saturated_fat());
					obj_json.put("nf_cholesterol", recipeFoodBean.getNf_cholesterol());
					obj_json.put("nf_sodium", recipeFoodBean.getNf_sodium());
					obj_json.put("nf_total_carbohydrate", recipeFoodBean.getNf_total_carbohydrate());
					obj_json.put("nf_total_fat", recipeFoodBean.getNf_total_fat());
					obj_json.put("nf_dietary_fiber", recipeFoodBean.getNf_dietary_fiber());
					obj_json.put("nf_sugars", recipeFoodBean.getNf_sugars());
					obj_json.put("nf_protein", recipeFoodBean.getNf_protein());
					obj_json.put("nf_vitamin_a_dv", "");
					obj_json.put("nf_servings_per_container", "1");
					obj_json.put("nf_serving_size_qty", recipeFoodBean.getNf_serving_size_qty());
					obj_json.put("nf_serving_size_unit", recipeFoodBean.getNf_serving_size_unit());
					obj_json.put("nf_total_carbohydrate", recipeFoodBean.getNf_total_carbohydrate());
					obj_json.put("date", recipeFoodBean.getNf_date());
					obj_json.put("day", recipeFoodBean.getNf_day());
					obj_json.put("month", recipeFoodBean.getNf_month());
					obj_json.put("type", recipeFoodBean.getNf_type());
					obj_json.put("remote_db_id", recipeFoodBean.getNf_remote_db_id());
					obj_json.put("remote_db_key", recipeFoodBean.getNf_remote_db_key());
					// The float is widened to double by JSONObject.put, so 2.5 goes out as 2.5 but
					// a value like 0.1 goes out as 0.10000000149011612.
					obj_json.put("user_serving_Size", users_serving_size);
					obj_json.put("nf_polyunsaturated_fat", recipeFoodBean.getNf_polyunsaturated_fat());
					obj_json.put("nf_monounsaturated_fat", recipeFoodBean.getNf_monounsaturated_fat());
					obj_json.put("isActive", "1");
					obj_json.put("is_favourite", isFav ? "1" : "0");
					obj_json.put("is_ingredient", recipeFoodBean.getIs_ingredient());
					obj_json.put("is_recipe", recipeFoodBean.getIs_recipe());

					obj_json.put("nf_calcium_dv", recipeFoodBean.getNf_calcium());
					obj_json.put("nf_potassium", recipeFoodBean.getNf_potassium());
					obj_json.put("nf_sugar_added", recipeFoodBean.getNf_sugar_added());
					obj_json.put("nf_vitamin_d_mcg", recipeFoodBean.getNf_vitamin_d_mcg());
					obj_json.put("nf_sugar_alcohol", recipeFoodBean.getNf_sugar_alcohol());
					obj_json.put("nf_caffeine", recipeFoodBean.getNf_caffeine());
					obj_json.put("nf_vitamin_d3", recipeFoodBean.getNf_vitamin_d3());
					obj_json.put("nf_choline", recipeFoodBean.getNf_choline());
					obj_json.put("nf_copper", recipeFoodBean.getNf_copper());
					obj_json.put("nf_folate_dfe", recipeFoodBean.getNf_folate_dfe());
					obj_json.put("nf_magnesium", recipeFoodBean.getNf_magnesium());
					obj_json.put("nf_niacin", recipeFoodBean.getNf_niacin());
					obj_json.put("nf_vitamin_b12", recipeFoodBean.getNf_vitamin_b12());
					obj_json.put("nf_phosphorus", recipeFoodBean.getNf_phosphorus());
					obj_json.put("nf_pantothenic_acid", recipeFoodBean.getNf_pantothenic_acid());
					obj_json.put("nf_retinol", recipeFoodBean.getNf_retinol());
					obj_json.put("nf_riboflavin", recipeFoodBean.getNf_riboflavin());
					obj_json.put("nf_selenium", recipeFoodBean.getNf_selenium());
					obj_json.put("nf_thiamin", recipeFoodBean.getNf_thiamin());
					obj_json.put("nf_vitamin_e_alpha_tocopherol", recipeFoodBean.getNf_vitamin_e_alpha_tocopherol());
					obj_json.put("nf_vitamin_e_added", recipeFoodBean.getNf_vitamin_e_added());
					obj_json.put("nf_vitamin_a_rae", recipeFoodBean.getNf_vitamin_a_rae());
					obj_json.put("nf_vitamin_b6", recipeFoodBean.getNf_vitamin_b6());
					obj_json.put("nf_vitamin_k", recipeFoodBean.getNf_vitamin_k());
					obj_json.put("nf_zinc", recipeFoodBean.getNf_zinc());
					obj_json.put("nf_carotene_beta", recipeFoodBean.getNf_carotene_beta());
					obj_json.put("nf_folic_acid", recipeFoodBean.getNf_folic_acid());
					obj_json.put("nf_manganese", recipeFoodBean.getNf_manganese());
					obj_json.put("nf_vitamin_a_iu", recipeFoodBean.getNf_vitamin_a_iu());

					obj_json.put("nf_iron_dv", recipeFoodBean.getNf_iron());
					obj_json.put("nf_vitamin_c_dv", recipeFoodBean.getNf_vitamin_c());
					// The slot index follows the local list position. A row whose put throws
					// JSONException, such as a serving size parsed from "NaN", is left out of that
					// slot while later rows keep their own index.
					json_array.put(i, obj_json);

				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}

		}

		// The request is built and sent even when there are no local recipes, so the server then
		// receives an empty array.
		RequestObject requestObject = new RequestObject();
		JSONObject params = new JSONObject();
		try {
			// The request-level user id is read from preferences, while each row carries the
			// myUser_id field.
			params.put("user_id", PreferenceUtils.getUserID(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		requestObject.setJsonParams(params);
		requestObject.set_context(this.context);
		requestObject.set_progressVisibility(false);
		requestObject.set_url(AppConstant.OLD_TO_NEW_RECIPE_URL);
		requestObject.setJsonArrayParams(json_array);
		requestObject.setOnWebServiceListener(new OnWebServiceListener() {

			@Override
			public void onWebServiceSuccess(String repsonseData) {
				try {

					JSONObject jsonResponse = new JSONObject(repsonseData);
					// The server is expected to answer with response.res_data, where each entry
					// pairs the local row id with its new server id. A missing key stops the loop
					// at that entry, and earlier entries stay updated.
					JSONObject jsonObjctInner = jsonResponse.getJSONObject("response");
					JSONArray jsonArray = jsonObjctInner.getJSONArray("res_data");

					for(int i=0; i<jsonArray.length(); i++)  {

						JSONObject object = jsonArray.getJSONObject(i);

						String localId = object.getString("local_id");
						String id = object.getString("id");

						/**update server id for new created food.*/
						mDataHandler.updateServerIdForOldCreateMealData(localId, id);

					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onWebServiceFailure(String errorMessage) {
			}
		});

		WebRequest webRequest = new WebRequest(requestObject);
		webRequest.sendRequestForDataTransferToServer();

	}
	

	/**
	 * API call to copy old Favorites table to
	 * new Favorites table on server end.
	 * **/
	private void copyOldFavToNewTable() {
		// Favourites are sent with isActive "0" and is_favourite always "1". They carry no recipe
		// name or id, and server_id comes from getID rather than getServer_id.
		ArrayList<NT_FoodBean> allRecipesData = mDataHandler.getAllFavoriteMealDATA();

		JSONArray json_array = new JSONArray();
		JSONObject obj_json = null;

		if(allRecipesData != null && allRecipesData.size() > 0) {
			for (int i = 0; i < allRecipesData.size(); i++) {// Loop to fill JsonArray

				NT_FoodBean recipeFoodBean = allRecipesData.get(i);

				float users_serving_size;

				try {
					String servingSize = recipeFoodBean.getNf_totalItem();
					users_serving_size = Float.parseFloat(servingSize);
				} catch (Exception e) {
					e.printStackTrace();
					users_serving_size = 1.0f;
				}

				obj_json = new JSONObject();

				try {
					obj_json.put("user_id", myUser_id);
					obj_json.put("clinic_id", "48");

					// An empty local id is sent as "0".
					obj_json.put("server_id", recipeFoodBean.getID().equalsIgnoreCase("") ? "0" : recipeFoodBean.getID());
					obj_json.put("item_id", recipeFoodBean.getItem_id());
					obj_json.put("item_name", recipeFoodBean.getItem_name());
					obj_json.put("brand_id", recipeFoodBean.getBrand_id());
					obj_json.put("brand_name", recipeFoodBean.getBrand_name());
					obj_json.put("nf_calories", recipeFoodBean.getNf_calories());
					obj_json.put("nf_calories_from_fat", recipeFoodBean.getNf_calories_from_fat());
					obj_json.put("nf_saturated_fat", recipeFoodBean.getNf_saturated_fat());
					obj_json.put("nf_cholesterol", recipeFoodBean.getNf_cholesterol());
					obj_json.put("nf_sodium", recipeFoodBean.getNf_sodium());
					obj_json.put("nf_total_carbohydrate", recipeFoodBean.getNf_total_carbohydrate());
					obj_json.put("nf_total_fat", recipeFoodBean.getNf_total_fat());
					obj_json.put("nf_dietary_fiber", recipeFoodBean.getNf_dietary_fiber());
					obj_json.put("nf_sugars", recipeFoodBean.getNf_sugars());
					obj_json.put("nf_protein", recipeFoodBean.getNf_protein());
					obj_json.put("nf_vitamin_a_dv", "");
					obj_json.put("nf_servings_per_container", "1");
					obj_json.put("nf_serving_size_qty", recipeFoodBean.getNf_serving_size_qty());
					obj_json.put("nf_serving_size_unit", recipeFoodBean.getNf_serving_size_unit());
					obj_json.put("nf_total_carbohydrate", recipeFoodBean.getNf_total_carbohydrate());
					obj_json.put("date", recipeFoodBean.getNf_date());
					obj_json.put("day", recipeFoodBean.getNf_day());
					obj_json.put("month", recipeFoodBean.getNf_month());
					obj_json.put("type", recipeFoodBean.getNf_type());
					obj_json.put("remote_db_id", recipeFoodBean.getNf_remote_db_id());
					obj_json.put("remote_db_key", recipeFoodBean.getNf_remote_db_key());
					obj_json.put("user_serving_Size", users_serving_size);
					obj_json.put("nf_polyunsaturated_fat", recipeFoodBean.getNf_polyunsaturated_fat());
					obj_json.put("nf_monounsaturated_fat", recipeFoodBean.getNf_monounsaturated_fat());
					obj_json.put("isActive", "0");
					obj_json.put("is_favourite", "1");

					obj_json.put("nf_calcium_dv", recipeFoodBean.getNf_calcium());
					obj_json.put("nf_potassium", recipeFoodBean.getNf_potassium());
					obj_json.put("nf_sugar_added", recipeFoodBean.getNf_sugar_added());
					obj_json.put("nf_vitamin_d_mcg", recipeFoodBean.getNf_vitamin_d_mcg());
					obj_json.put("nf_sugar_alcohol", recipeFoodBean.getNf_sugar_alcohol());
					obj_json.put("nf_caffeine", recipeFoodBean.getNf_caffeine());
					obj_json.put("nf_vitamin_d3", recipeFoodBean.getNf_vitamin_d3());
					obj_json.put("nf_choline", recipeFoodBean.getNf_choline());
					obj_json.put("nf_copper", recipeFoodBean.getNf_copper());
					obj_json.put("nf_folate_dfe", recipeFoodBean.getNf_folate_dfe());
					obj_json.put("nf_magnesium", recipeFoodBean.getNf_magnesium());
					obj_json.put("nf_niacin", recipeFoodBean.getNf_niacin());
					obj_json.put("nf_vitamin_b12", recipeFoodBean.getNf_vitamin_b12());
					obj_json.put("nf_phosphorus", recipeFoodBean.getNf_phosphorus());
					obj_json.put("nf_pantothenic_acid", recipeFoodBean.getNf_pantothenic_acid());
					obj_json.put("nf_retinol", recipeFoodBean.getNf_retinol());
					obj_json.put("nf_riboflavin", recipeFoodBean.getNf_riboflavin());
					obj_json.put("nf_selenium", recipeFoodBean.getNf_selenium());
					obj_json.put("nf_thiamin", recipeFoodBean.getNf_thiamin());
					obj_json.put("nf_vitamin_e_alpha_tocopherol", recipeFoodBean.getNf_vitamin_e_alpha_tocopherol());
					obj_json.put("nf_vitamin_e_added", recipeFoodBean.getNf_vitamin_e_added());
					obj_json.put("nf_vitamin_a_rae", recipeFoodBean.getNf_vitamin_a_rae());
					obj_json.put("nf_vitamin_b6", recipeFoodBean.getNf_vitamin_b6());
					obj_json.put("nf_vitamin_k", recipeFoodBean.getNf_vitamin_k());
					obj_json.put("nf_zinc", recipeFoodBean.getNf_zinc());
					obj_json.put("nf_carotene_beta", recipeFoodBean.getNf_carotene_beta());
					obj_json.put("nf_folic_acid", recipeFoodBean.getNf_folic_acid());
					obj_json.put("nf_manganese", recipeFoodBean.getNf_manganese());
					obj_json.put("nf_vitamin_a_iu", recipeFoodBean.getNf_vitamin_a_iu());

					obj_json.put("nf_iron_dv", recipeFoodBean.getNf_iron());
					obj_json.put("nf_vitamin_c_dv", recipeFoodBean.getNf_vitamin_c());
					json_array.put(i, obj_json);

				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}

		}

		RequestObject requestObject = new RequestObject();
		JSONObject params = new JSONObject();
		try {
			params.put("user_id", PreferenceUtils.getUserID(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		requestObject.setJsonParams(params);
		requestObject.set_context(this.context);
		requestObject.set_progressVisibility(false);
		requestObject.set_url(AppConstant.FAV_SAVE_FOOD_TO_SERVER_URL);
		requestObject.setJsonArrayParams(json_array);
		requestObject.setOnWebServiceListener(new OnWebServiceListener() {

			@Override
			public void onWebServiceSuccess(String repsonseData) {
				try {

					JSONObject jsonResponse = new JSONObject(repsonseData);
					JSONObject jsonObjctInner = jsonResponse.getJSONObject("response");
					// This uses the same response shape as the recipe copy. Each local_id/id pair
					// updates the stored favourite row.
					JSONArray jsonArray = jsonObjctInner.getJSONArray("res_data");

					for(int i=0; i<jsonArray.length(); i++)  {

						JSONObject object = jsonArray.getJSONObject(i);

						String localId = object.getString("local_id");
						String id = object.getString("id");

						/**update server id for old favourite data.*/
						mDataHandler.updateServerIdForOldFavData(localId, id);

					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onWebServiceFailure(String errorMessage) {
			}
		});

		WebRequest webRequest = new WebRequest(requestObject);
		webRequest.sendRequestForDataTransferToServer();
	}

	
	private void getMyGroupListRequest() {
		JSONObject object = new JSONObject();
		try {
			object.put("user_id", myUser_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		RequestObject requestObject = new RequestObject();
		requestObject.set_context(this.context);
		requestObject.set_progressVisibility(false);
		requestObject.set_url(AppConstant.GROUP_LIST_URL);
		requestObject.setJsonParams(object);
		requestObject.setOnWebServiceListener(new OnWebServiceListener() {

			@Override
			public void onWebServiceSuccess(String repsonseData) {

				// An empty response body is ignored and local groups are kept.
				if (!TextUtils.isEmpty(repsonseData)) {

					try {
						JSONObject json = new JSONObject(repsonseData);
						final JSONObject responseObject = json.getJSONObject("response");

						// Only a "success" message marks the group transfer as done. "failed" just
						// clears the table, and any other message leaves it unchanged.
						if (responseObject.getString("message").equalsIgnoreCase("success")) {
							PreferenceUtils.setMyGroupDetailDataTransfer(context, true);
							// The table is cleared before the groups are parsed. If parsing throws
							// part way, the table stays empty although the transfer flag is
							// already set.
							mDataHandler.deleteMyGroupTable();
							final ArrayList<MyGroupBean> mGroupsList = new ArrayList<MyGroupBean>();
							final JSONArray groupsData = responseObject.getJSONArray("groups");

							for (int i = 0; i < groupsData.length(); i++) {

								JSONObject json1 = groupsData.getJSONObject(i);
								MyGroupBean mBean = new MyGroupBean();

								mBean.setGroupId(json1.getString("id"));
								mBean.setGroupName(json1.getString("group_name"));
								mBean.setGroupAdminId(json1.getString("admin_id"));
								mBean.setGroupAdminName(json1.getString("group_admin"));
								mBean.setGroupAdminEmail(json1.getString("group_admin_email"));
								mBean.setGroupCreatedTime(json1.getString("group_created_time"));
								mBean.setGroupMemberCount(json1.getString("group_member_count"));
								// Unread counts are read from the local database per group before
								// the new rows are inserted.
								int unreadCount = mDataHandler.getUnreadCount(json1.getString("id"));
								mBean.setUnreadMsgCount(String.valueOf(unreadCount));

								mGroupsList.add(mBean);
							}
							// The insert runs on the UI thread, while the delete above runs on the
							// callback's thread, so the two steps are not ordered with respect to
							// other UI work.
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									mDataHandler.insertMyGroup(mGroupsList);
								}
							});

						} else if ((responseObject.getString("message").equalsIgnoreCase("failed"))) {
							mDataHandler.deleteMyGroupTable();
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}

			@Override
			public void onWebServiceFailure(String errorMessage) {

			}
		});

		WebRequest webRequest = new WebRequest(requestObject);
		webRequest.sendRequestToServer();

	}

	private void getWeightSettingsfromServer(){
		JSONObject jsonObject=new JSONObject();
		try {
			jsonObject.put("user_id", myUser_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestObject requestObject = new RequestObject();
		requestObject.set_context(LandingScreen.this);
		requestObject.set_progressVisibility(false);
		requestObject.set_url(AppConstant.weightSettingGetURL);
		requestObject.setJsonParams(jsonObject);
		requestObject.setOnWebServiceListener(new OnWebServiceListener() {

			@Override
			public void onWebServiceSuccess(String repsonseData) {
				try {
					JSONObject jsonObjet=new JSONObject(repsonseData);
					JSONObject jsonResponse=jsonObjet.getJSONObject("response");
					if(jsonResponse.getString("message").equalsIgnoreCase("success")){
						
						// The old settings row is deleted before the data object is read. A
						// missing key afterwards is caught below and leaves the table empty.
						mDataHandler.deleteWeightSettingTable();
						
						JSONObject jsonData=jsonResponse.getJSONObject("data");
				
						
						WeightSettingBean bean = new WeightSettingBean();
						bean.setModifiedDate(jsonData.getString("modified"));
						
						String splitTypeStr = jsonData.getString("split_goal_type");
						String mileStoneNo = jsonData.getString("milestone_numbers");
						String alignRoundNum = jsonData.getString("align_round_num");
						
						bean.setSplitGoalType(splitTypeStr);
						bean.setMileStoneNumber(mileStoneNo);
						bean.setAlignRoundNum(alignRoundNum);
						bean.setAnimateOption(jsonData.getString("animate_option"));
						bean.setPercentComplete(jsonData.getString("percent_complete_option"));
						
						mDataHandler.insertWeightSettingData(bean);
						// The transfer flag is set only after the new row is stored.
						PreferenceUtils.setWeightSettingsDataTransfer(LandingScreen.this, true);
						
						// Milestone rows are derived from the same three raw strings that were
						// stored in the bean.
						setMileStoneValuesInMileStoneTable(splitTypeStr, mileStoneNo, alignRoundNum);
						
					}
				} catch (Exception e) {

					e.printStackTrace();
				}
				
			}

			@Override
			public void onWebServiceFailure(String errorMessage) {

			}
		});

		WebRequest webRequest = new WebRequest(requestObject);
		webRequest.sendRequestToServer();
	}
	
	private void getCustomizeDatafromServer(){
		
		RequestObject requestObject=new RequestObject();
		JSONObject jsonObject=new JSONObject();
		try {
			jsonObject.put("user_id", PreferenceUtils.getUserID(this));
			// The build number and device name are sent as fixed values with every customize
			// request.
			jsonObject.put("build_version",408);
			jsonObject.put("device_name","android");
			
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		requestObject.setJsonParams(jsonObject);
		requestObject.set_context(this);
		requestObject.set_progressVisibility(false);
		requestObject.set_url(AppConstant.GET_CUSTOMIZE_DATA);
		requestObject.setOnWebServiceListener(new OnWebServiceListener() {
			
			@Override
			public void onWebServiceSuccess(String repsonseData) {
				try {
					JSONObject jsonObject=new JSONObject(repsonseData);
					JSONObject jsonObjectRes=jsonObject.getJSONObject("response");
					if(jsonObjectRes.getString("message").equalsIgnoreCase("success")){
						
						ArrayList<CustomizeBean> customizeList=new ArrayList<CustomizeBean>();
						JSONArray customizeArray=jsonObjectRes.getJSONArray("customize_datas");
						for (int i = 0; i < customizeArray.length(); i++) {
							JSONObject jsonCustomizeObject=customizeArray.getJSONObject(i);
							CustomizeBean bean=new CustomizeBean();
							bean.setMenuTitle(jsonCustomizeObject.getString("menu_title"));
							String menuStrValue=jsonCustomizeObject.getString("is_menu_checked");
							
							// An empty value or the literal text "null" means unchecked, and only
							// "1" means checked. For example "0" and "true" are both false.
							if(TextUtils.isEmpty(menuStrValue) || menuStrValue.equalsIgnoreCase("null")){
								bean.setMenuChecked(false);
							}else{
								bean.setMenuChecked(menuStrValue.equalsIgnoreCase("1"));
								
							}
							customizeList.add(bean);
							
						}
						// Stored menus are replaced only when the server sent at least one entry.
						// With an empty list the old rows stay and neither flag is set.
						if(customizeList.size()>0){
							mDataHandler.deleteCustomizeTable();
							mDataHandler.insertCustomizeData(customizeList);
								PreferenceUtils.setCustomizeDataTransfer(LandingScreen.this, true);
							PreferenceUtils.setFoodStreakMigrationCircle(LandingScreen.this, true);
						}
						
					}
					
					// The home screen circles are refreshed even when the message is not
					// "success", but not when parsing throws before this point.
					if (getCurrentFragment() instanceof MainMenuFragment) {
						((MainMenuFragment) getCurrentFragment()).homeScreenCirclesListener();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
			
			@Override
			public void onWebServiceFailure(String errorMessage) {
				
			}
		});
		WebRequest request=new WebRequest(requestObject);
		request.sendRequestToServer();
		
	}

	/**
	 * Returns true when the text is not a plain number. For example "N/A", "1/2", "null" and "."
	 * give true, and "12.5" gives false. The text must not be null.
	 */
	private boolean checkValueOtherThanFloat(String food_Name) {

		// These substring checks run before the numeric test, so any text containing "N" or "A"
		// counts as non-numeric even if it would otherwise parse.
		if (food_Name.contains("N")
				|| food_Name.contains("/")
				|| food_Name.equalsIgnoreCase(".")
				|| food_Name.contains("A")
				|| food_Name.contains("null")
				|| food_Name.contains("..")
				|| !(NumberUtils.isParsable(food_Name)))
			return true;

		return false;
	}

    /**
     * Builds the weight milestones from the starting weight down to the target and replaces the
     * milestone table. Nothing is written unless both weights parse and the start is above the
     * target. "Don't split" stores only start and target, "equally" splits the gap into
     * mNoOfSplits steps (10 when missing), and anything else steps by mBodyQty (10 when missing or
     * not a number).
     */
    private void setMileStoneValuesInMileStoneTable(String mStepType, String mNoOfSplits, String mBodyQty) {
        if (!TextUtils.isEmpty(mStepType)) {
            ArrayList<String> mileStoneDisplayArrayList1 = new ArrayList<>();
            boolean isValuesValid;
            String mStartWeight = PreferenceUtils.getUserStartingWeight(this);
            String mTargetWeight = PreferenceUtils.getUserTargetWeight(this);
            isValuesValid = true;
            // Keeps at most two decimals, for example 82.456 becomes "82.46". The format uses the
            // default locale's separator, which is why each result below has a comma turned back
            // into a point.
            DecimalFormat df = new DecimalFormat("##.##");
            if (TextUtils.isEmpty(mTargetWeight) || checkValueOtherThanFloat(mTargetWeight)) {
                isValuesValid = false;
                mTargetWeight = "0";
            }
            if (TextUtils.isEmpty(mStartWeight) || checkValueOtherThanFloat(mStartWeight)) {
                isValuesValid = false;
                mStartWeight = "0";
            }
            if (isValuesValid) {
                if (mStartWeight.contains(",")) {
                    // Turns a decimal comma into a point so Float.parseFloat accepts it, for
                    // example "82,5" becomes 82.5.
                    mStartWeight=mStartWeight.replaceAll(",",".").replaceAll("\\s+", ".");
                }
                if (mTargetWeight.contains(",")) {
                    mTargetWeight=mTargetWeight.replaceAll(",",".").replaceAll("\\s+", ".");
                }
                float mStratingFloat = Float.parseFloat(mStartWeight);
                float mTargetFloat = Float.parseFloat(mTargetWeight);
                if (mStratingFloat > mTargetFloat) {
                    if (mStepType.contains("Don't split")) {
                        String mCurrentWeightCal = "" + df.format(mStratingFloat);
                        String mCurrentWeightFinal=mCurrentWeightCal;
                        //checking use locale for commas in decimal
                        if (mCurrentWeightFinal.contains(",")) {
                            mCurrentWeightFinal=mCurrentWeightFinal.replaceAll(",",".").replaceAll("\\s+", ".");
                        }
                        mileStoneDisplayArrayList1.add(mCurrentWeightFinal);
                        mCurrentWeightCal = "" + df.format(mTargetFloat);
                        mCurrentWeightFinal=mCurrentWeightCal;
                        //checking use locale for commas in decimal
                        if (mCurrentWeightFinal.contains(",")) {
                            mCurrentWeightFinal=mCurrentWeightFinal.replaceAll(",",".").replaceAll("\\s+", ".");
                        }
                        mileStoneDisplayArrayList1.add(mCurrentWeightFinal);
                    } else if (mStepType.contains("equally")) {
                        boolean isEquallyNoValid;
                        int mNoEqually = 0;
                        if (!TextUtils.isEmpty(mNoOfSplits) && !mNoOfSplits.equalsIgnoreCase("null")) {
                            mNoEqually = Integer.parseInt(mNoOfSplits);
                            isEquallyNoValid = true;
                        } else {
                            isEquallyNoValid = false;
                        }
                        if (!isEquallyNoValid) {
                            mNoEqually = 10;
                        }
                        // With start 200, target 150 and 10 splits the step is 5, giving 11
                        // entries from 200 down to 150. A split count of "0" makes the step
                        // infinite, but the loop then never runs and only the start is stored; a
                        // non-numeric count throws out of this method.
                        float mDecimalDiv1 = (mStratingFloat - mTargetFloat) / mNoEqually;
                        String mCurrentWeightCal = "" + df.format(mStratingFloat);
                        String mCurrentWeightFinal=mCurrentWeightCal;
                        //checking use locale for commas in decimal
                        if (mCurrentWeightFinal.contains(",")) {
                            mCurrentWeightFinal=mCurrentWeightFinal.replaceAll(",",".").replaceAll("\\s+", ".");
                        }
                        mileStoneDisplayArrayList1.add(mCurrentWeightFinal);
                        for (int i = 0; i < mNoEqually; i++) {
                            float mNextFloat = mStratingFloat - mDecimalDiv1;
                            // On the last step the value is snapped to the target, so float drift
                            // over many subtractions cannot leave the final milestone a little
                            // above or below it.
                            if (i == mNoEqually - 1 && mNextFloat != mTargetFloat) {
                                mStratingFloat = mStratingFloat - (mStratingFloat - mTargetFloat);
                            } else {
                                mStratingFloat = mNextFloat;
                            }
                            mCurrentWeightCal = "" + df.format(mStratingFloat);
                            mCurrentWeightFinal=mCurrentWeightCal;
                            //checking use locale for commas in decimal
                            if (mCurrentWeightFinal.contains(",")) {
                                mCurrentWeightFinal=mCurrentWeightFinal.replaceAll(",",".").replaceAll("\\s+", ".");
                            }
                            mileStoneDisplayArrayList1.add(mCurrentWeightFinal);
                        }
                    } else {
                        String mSplitEvery;
                        int no_milestones_need;
                        if (!TextUtils.isEmpty(mBodyQty) && !checkValueOtherThanFloat(mBodyQty) && !mBodyQty.equalsIgnoreCase("Don't")) {
                            mSplitEvery=mBodyQty;
                            //checking use locale for commas in decimal
                            if (mSplitEvery.contains(",")) {
                                mSplitEvery=mSplitEvery.replaceAll(",",".").replaceAll("\\s+", ".");
                            }
                        } else {
                            mSplitEvery = "10";
                        }
                         /*convert splitevery lbs or kgs*/
                        String mMeasurementType = PreferenceUtils.getMeasurementChoosed(this);
                        if (mMeasurementType.equalsIgnoreCase("")) {
                            mMeasurementType = "1";
                        }
                        float divPoundToKs = 0;
                        if (mMeasurementType.equalsIgnoreCase("2")) {
                            // Measurement type "2" multiplies the split value by 2.20462 before
                            // stepping, so 5 becomes about 11.02; any other type uses it as given.
                            divPoundToKs = Float.parseFloat("" + ((double) Float.parseFloat(mSplitEvery) * 2.20462d));
                        } else {
                            divPoundToKs = Float.parseFloat(mSplitEvery);
                        }
                        // Rounded up so a short last step still reaches the target: start 200,
                        // target 163, every 10 gives ceil(3.7) = 4 steps and entries 200, 190,
                        // 180, 170, 163.
                        no_milestones_need = (int) Math.ceil((mStratingFloat - mTargetFloat) / divPoundToKs);
                        String mCurrentWeightCal = "" + df.format(mStratingFloat);
                        String mCurrentWeightFinal=mCurrentWeightCal;
                        //checking use locale for commas in decimal
                        if (mCurrentWeightFinal.contains(",")) {
                            mCurrentWeightFinal=mCurrentWeightFinal.replaceAll(",",".").replaceAll("\\s+", ".");
                        }
                        mileStoneDisplayArrayList1.add(mCurrentWeightFinal);
                        for (int j = 0; j < no_milestones_need; j++) {
                            float mNextFloat = mStratingFloat - divPoundToKs;
                            if (j == no_milestones_need - 1 && mNextFloat != mTargetFloat) {
                                mStratingFloat = mStratingFloat - (mStratingFloat - mTargetFloat);
                            } else {
                                mStratingFloat = mNextFloat;
                            }
                            mCurrentWeightCal = "" + df.format(mStratingFloat);
                            mCurrentWeightFinal=mCurrentWeightCal;
                            //checking use locale for commas in decimal
                            if (mCurrentWeightFinal.contains(",")) {
                                mCurrentWeightFinal=mCurrentWeightFinal.replaceAll(",",".").replaceAll("\\s+", ".");
                            }
                            mileStoneDisplayArrayList1.add(mCurrentWeightFinal);
                        }
                    }
                    // The table is emptied first so it holds only the milestones from this run.
                    mDataHandler.deleteWeightMilestonesTable();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDataHandler.insertWeightMileStoneData(mileStoneDisplayArrayList1, false);
                        }
                    });
                }
            }
        }
    }
    /**
     * Shows the two-step menu guide over the screen and disables the toolbar and the main menu
     * views while it is up. Next swaps the first panel for the second; close stores the one-time
     * flag and enables the toolbar and the main layout again.
     */
    private void showMainTutorialPopups() {
        menu_guide_screen.setVisibility(View.VISIBLE);
        main_menu_first_ll.setVisibility(View.VISIBLE);
        main_menu_second_ll.setVisibility(View.GONE);

        enableDisableView(toolBarLayout, false);
        if (getCurrentFragment() instanceof MainMenuFragment) {
            MainMenuFragment mainSearchFragment = (MainMenuFragment) getCurrentFragment();
            mainSearchFragment.enableDisableView(mainSearchFragment.landingMainLayout, false);
            mainSearchFragment.enableDisableView(mainSearchFragment.topViewPagerLL, false);
        }
        popup_next_btn.setOnClickListener(v -> {
            main_menu_first_ll.setVisibility(View.GONE);
            main_menu_second_ll.setVisibility(View.VISIBLE);
            // Keeps the close button above the second panel so it still receives taps.
            popup_close_btn.bringToFront();
        });
        popup_close_btn.setOnClickListener(v -> {
            PreferenceUtils.setMainMenuPopupOneTime(context, true);
            main_menu_second_ll.setVisibility(View.GONE);
            menu_guide_screen.setVisibility(View.GONE);
            enableDisableView(toolBarLayout, true);
            if (getCurrentFragment() instanceof MainMenuFragment) {
                MainMenuFragment mainSearchFragment = (MainMenuFragment) getCurrentFragment();
                mainSearchFragment.enableDisableView(mainSearchFragment.landingMainLayout, true);
            }
        });
    }

    /**
     * Returns the text after youtu.be/, watch?v=, /videos/ or embed/ up to the next #, & or ?, so
     * "watch?v=abc123&t=5" gives "abc123". Without a match it falls back to getVideoId, which can
     * return null.
     */
    private String extractYoutubeVideoId(String ytUrl) {
        String vId = null;
        String pattern = "(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(ytUrl);
        if (matcher.find()) {
            vId = matcher.group();
        } else {
            return getVideoId(ytUrl);
        }
        return vId;
    }

    /**
     * Returns the first capture group of the first match, or null when nothing matches.
     */
    private String getVideoId(String videoUrl) {
        String videoId = "";
        final String regex = "(?:www\\.)?y2u(?:\\.be/|be\\.com/(?:watch\\?v=|v/|embed/|user/(?:[\\w#]+/)+))([^&#?\n]+)";
        final Pattern pattern = Pattern.compile(regex);
        final Matcher matcher = pattern.matcher(videoUrl);
        if (matcher.find()) {
            videoId = matcher.group(1);
            return videoId;
        }
        return null;
    }

    // Connect to google fit
    private void connectWithGoogleFit() {
        try {
            fitnessOptions = FitnessOptions.builder().addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_READ).addDataType(DataType.TYPE_CALORIES_EXPENDED, FitnessOptions.ACCESS_READ)
                    .addDataType(DataType.TYPE_NUTRITION, FitnessOptions.ACCESS_WRITE)
                    .addDataType(DataType.TYPE_WEIGHT, FitnessOptions.ACCESS_READ)
                    .addDataType(DataType.TYPE_WORKOUT_EXERCISE, FitnessOptions.ACCESS_READ)
                    .addDataType(DataType.TYPE_ACTIVITY_SEGMENT, FitnessOptions.ACCESS_READ).build();

            if (!GoogleSignIn.hasPermissions(
                    GoogleSignIn.getLastSignedInAccount(context),
                    fitnessOptions)) {
                GoogleSignIn.requestPermissions(
                        this,
                        GOOGLE_FIT_PERMISSIONS_REQUEST_CODE,
                        GoogleSignIn.getLastSignedInAccount(context),
                        fitnessOptions);
            } else {
                // from API 29 reading steps and activity segments needs the activity recognition permission
                if (Build.VERSION.SDK_INT >= 29) {
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACTIVITY_RECOGNITION) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACTIVITY_RECOGNITION}, MY_PERMISSIONS_REQUEST_ACTIVITY_RECOGNITION);
                    } else {
                        accessGoogleFit();
                    }
                } else {
                    accessGoogleFit();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing until connectWithGoogleFit has built fitnessOptions. Reads steps and sleep from
     * now back to the window start, and weight when allowed.
     */
    public void accessGoogleFit() {
        if (fitnessOptions != null) {
            account = GoogleSignIn.getAccountForExtension(context, fitnessOptions);
            final Calendar cal = Calendar.getInstance();
            cal.setTime(new Date());
            cal.setTimeZone(TimeZone.getDefault());
            endTime = cal.getTimeInMillis();
            // The window starts three days before the last sync date so recent days are read
            // again, or 31 days back when there is no date or it cannot be parsed as yyyy-MM-dd. A
            // failed parse leaves the calendar at now, so the fallback is also measured from now.
            String mFitSyncDate = PreferenceUtils.getFitLastSyncDateStr(context);
            if (!TextUtils.isEmpty(mFitSyncDate)) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    cal.setTime(sdf.parse(mFitSyncDate));
                    cal.add(Calendar.DAY_OF_MONTH, -3);
                } catch (Exception e) {
                    e.printStackTrace();
                    cal.add(Calendar.DAY_OF_MONTH, -31);
                }
            } else {
                cal.add(Calendar.DAY_OF_MONTH, -31);
            }
            // Both times must be set before the read requests below are built, since the builders
            // copy the fields at call time.
            startTime = cal.getTimeInMillis();

            requestFireToGetSteps();
            readSleepData();
            // Weight is read from Fit only when neither getwithings_status nor getAria_status is
            // set.
            if (!PreferenceUtils.getwithings_status(context) && !PreferenceUtils.getAria_status(context)) {
                requestFireToGetWeight();
            }
        }
    }

    private void requestFireToGetWeight() {
        DataReadRequest readRequestWeight = (new DataReadRequest.Builder())
                .read(DataType.TYPE_WEIGHT)
                .bucketByTime(1, TimeUnit.DAYS)
                .setTimeRange(startTime, endTime, TimeUnit.MILLISECONDS).build();

        calHistoryClientForReadDifferentData(readRequestWeight, "weight");

    }

    private void requestFireToGetSteps() {
        // Reads the derived "estimated_steps" stream published by Google Play services rather than
        // any single step source.
        DataSource dataSource = new DataSource.Builder()
                .setAppPackageName("com.google.android.gms")
                .setDataType(DataType.TYPE_STEP_COUNT_DELTA)
                .setType(DataSource.TYPE_DERIVED)
                .setStreamName("estimated_steps")
                .build();
        // Buckets by activity segment with a 1 ms minimum, so every segment gets its own bucket of
        // steps and calories.
        DataReadRequest readRequestSteps = (new DataReadRequest.Builder())
                .read(dataSource)
                .read(DataType.TYPE_CALORIES_EXPENDED)
                .bucketByActivitySegment(1, TimeUnit.MILLISECONDS)
                .setTimeRange(startTime, endTime, TimeUnit.MILLISECONDS).build();

        calHistoryClientForReadDifferentData(readRequestSteps, "steps");
    }

    /**
     * Hands a non-empty response to the task matching mType; an empty bucket list or an unknown
     * type does nothing and failures are only logged. Uses the account set in accessGoogleFit, so
     * that must run first.
     */
    private void calHistoryClientForReadDifferentData(DataReadRequest readRequest, String mType) {
        Fitness.getHistoryClient(context, account)
                .readData(readRequest)
                .addOnSuccessListener(response -> {
                    if (response.getBuckets().size() > 0) {
                        switch (mType) {
                            case "weight": {
                                new GetWeightAsyncTask(response).execute();
                                break;
                            }
                            case "steps": {
                                new GetStepsCaloriesAsyncTask(response).execute();
                                break;
                            }
                            case "calories": {
                                new getCalroiesAndActivityAsyncTask(response).execute();
                                break;
                            }
                        }
                    }
                }).addOnFailureListener(e -> Log.d("AccessTokenManager", "OnFailure()", e));
    }

    // Reads sleep sessions and sends one entry per sleep date to the server
    private void readSleepData() {
        JSONArray jsonArray = new JSONArray();
        SessionReadRequest readRequest = new SessionReadRequest.Builder()
                .readSessionsFromAllApps()
                .read(DataType.TYPE_ACTIVITY_SEGMENT)
                .setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS)
                .build();

        Fitness.getSessionsClient(this,
                GoogleSignIn.getLastSignedInAccount(context))
                .readSession(readRequest)
                .addOnSuccessListener(response -> {

            int sleepCount = 0;
            float hrsCount = 0;
            String mSleepDate="",mStartDate="",mEndDate="", mSleepType = "";
            long mStartMillis=0,mEndMillis=0;

            // Only sessions whose activity is "sleep" are kept.
            List<Session> sessions = response.getSessions().stream().filter(s -> s.getActivity().equals("sleep")).collect(Collectors.toList());
            boolean isSleep = false;
            if (sessions != null) {
                for (Session session : sessions) {
                    List<DataSet> dataSets = response.getDataSet(session);
                    for (DataSet dataSet : dataSets) {
                        for (DataPoint dp : dataSet.getDataPoints()) {
                            try {
                                String mHrsSleep;
                                long mStart = dp.getStartTime(TimeUnit.MILLISECONDS);
                                long mEnd = dp.getEndTime(TimeUnit.MILLISECONDS);
                                // Points are grouped by the date of their end time, so a session's
                                // hours are filed under the day it ends.
                                String mSleepDateTemp = getDateServer(mEnd);
                                String mStartTime = getDate(mStart);
                                String mEndTime = getDate(mEnd);
                                mHrsSleep = getHrsDiff(mStartTime, mEndTime);
                                if (TextUtils.isEmpty(mSleepDate)) {
                                    mSleepDate = mSleepDateTemp;
                                    mStartDate = mStartTime;
                                    mEndDate = mEndTime;
                                    mStartMillis = mStart;
                                    mEndMillis = mEnd;
                                    mSleepType = "Sleep";
                                }
                                // Same date as the open group: add this point's hours to the
                                // running total, rounded to two decimals and passed through
                                // getHrsFinal. The group keeps the start and end of its first
                                // point.
                                if (mSleepDate.equalsIgnoreCase(mSleepDateTemp)) {
                                    if (TextUtils.isEmpty(mHrsSleep) || checkValueOtherThanFloat(mHrsSleep)) {
                                        mHrsSleep = "0";
                                    }
                                    DecimalFormat df = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
                                    float mSumFloat = Float.parseFloat(df.format(hrsCount + Float.parseFloat(mHrsSleep)));
                                    hrsCount = Float.parseFloat(df.format(mSumFloat));
                                    if (hrsCount > 0) {
                                        hrsCount = getHrsFinal(hrsCount);
                                    }
                                    isSleep = true;
                                } else {
                                    // The date changed, so the finished group is written out
                                    // before a new group is seeded from this point.
                                    try {
                                        JSONObject jsonObject1 = new JSONObject();
                                        jsonObject1.put("sleep_date", getDateServer(mEndMillis));
                                        jsonObject1.put("start_date", mStartDate);
                                        jsonObject1.put("end_date", mEndDate);
                                        jsonObject1.put("start_millis", mStartMillis);
                                        jsonObject1.put("end_millis", mEndMillis);
                                        jsonObject1.put("sleep_type", mSleepType);
                                        jsonObject1.put("hrs_sleep", String.valueOf(hrsCount));
                                        // sleepCount keeps the array indexes consecutive so no
                                        // gaps are left between entries.
                                        jsonArray.put(sleepCount, jsonObject1);
                                        sleepCount++;
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    mSleepDate = mSleepDateTemp;
                                    mStartDate = mStartTime;
                                    mEndDate = mEndTime;
                                    mStartMillis = mStart;
                                    mEndMillis = mEnd;
                                    mSleepType = "Sleep";
                                    isSleep = true;
                                    if (TextUtils.isEmpty(mHrsSleep) || checkValueOtherThanFloat(mHrsSleep)) {
                                        mHrsSleep = "0";
                                    }
                                    DecimalFormat df = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
                                    float mSumFloat = Float.parseFloat(df.format(Float.parseFloat(mHrsSleep)));
                                    hrsCount = Float.parseFloat(df.format(mSumFloat));
                                    if (hrsCount > 0) {
                                        hrsCount = getHrsFinal(hrsCount);
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
            // The last open group is never followed by a date change, so it is written here after
            // the loop.
            if (isSleep) {
                JSONObject jsonObject1 = new JSONObject();
                try {
                    jsonObject1.put("sleep_date", getDateServer(mEndMillis));
                    jsonObject1.put("start_date", mStartDate);
                    jsonObject1.put("end_date", mEndDate);
                    jsonObject1.put("start_millis", mStartMillis);
                    jsonObject1.put("end_millis", mEndMillis);
                    jsonObject1.put("sleep_type", mSleepType);
                    jsonObject1.put("hrs_sleep", String.valueOf(hrsCount));
                    jsonArray.put(sleepCount, jsonObject1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Nothing is sent when no sleep points were found in the window.
            if (jsonArray.length() > 0) {
                sendSleepDataToServer(jsonArray);
            }
        });

    }


    // Carries a decimal part above 59 (minutes) over into the next hour
    private float getHrsFinal(float mGrandtotal) {
        try {
            String mTotalHours = String.format(Locale.US, "%.2f", mGrandtotal);
            String mTotalHoursConverted;
            if (mTotalHours.contains(".")) {
                String[] mTotalSpliited = mTotalHours.split("\\.");
                if (mTotalSpliited.length == 2) {
                    int hoursWithoutDecimalValue = Integer.parseInt(mTotalSpliited[0]);
                    int hoursWithDecimalValue = Integer.parseInt(mTotalSpliited[1]);
                    if (hoursWithDecimalValue > 59) {
                        hoursWithDecimalValue = hoursWithDecimalValue - 60;
                        mTotalHours = String.valueOf(hoursWithDecimalValue);
                        int hoursWithoutDecimalValueIncreased = hoursWithoutDecimalValue + 1;

                        if (hoursWithDecimalValue > 0 && hoursWithDecimalValue < 10) {
                            mTotalHours = "0" + mTotalHours;
                        }

                        mTotalHoursConverted = hoursWithoutDecimalValueIncreased + "." + mTotalHours;
                        mGrandtotal = Float.parseFloat(mTotalHoursConverted);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mGrandtotal;
    }

    /**
     * Uploads the sleep entries without a progress indicator.
     */
    private void sendSleepDataToServer(JSONArray sleepArray) {
        RequestObject requestObject = new RequestObject();
        JSONObject jp_profile = new JSONObject();
        try {
            jp_profile.put("user_id", this);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        requestObject.setJsonParams(jp_profile);
        requestObject.set_context(context);
        requestObject.set_progressVisibility(false);
        requestObject.set_url(AppConstant.saveSleepDataToServer);
        requestObject.setJsonArrayParams(sleepArray);
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {

            @Override
            public void onWebServiceFailure(String result) {

            }

            @Override
            public void onWebServiceSuccess(String result) {
                // Only a successful sleep upload moves the sync date, which accessGoogleFit parses
                // as yyyy-MM-dd to start the next window; on failure the next run reads from the
                // old date again.
                PreferenceUtils.setFitLastSyncDateStr(context, AppUtility.getSimpleDateFormat(0));

            }
        });

        WebRequest mFitbitRequestTask = new WebRequest(requestObject);
        mFitbitRequestTask.sendGoogleFitDataTransferToServer("1", AppUtility.getSimpleDateFormat(0));

    }

    private void sendWeightDataToServer(JSONArray weightArray) {
        RequestObject requestObject = new RequestObject();
        JSONObject jp_profile = new JSONObject();
        try {
            jp_profile.put("user_id", this);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestObject.setJsonParams(jp_profile);
        requestObject.set_context(context);
        requestObject.set_progressVisibility(false);
        requestObject.set_url(AppConstant.saveWeightDataToServer);
        requestObject.setJsonArrayParams(weightArray);
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {

            @Override
            public void onWebServiceFailure(String result) {
            }

            // Unlike the sleep upload, success here leaves the sync date as it is.
            @Override
            public void onWebServiceSuccess(String result) {

            }
        });
        WebRequest mFitbitRequestTask = new WebRequest(requestObject);
        mFitbitRequestTask.sendGoogleFitDataTransferToServer("1", AppUtility.getSimpleDateFormat(0));
    }

    /**
     * Send Google fit steps records to server
     */
    private void sendGoogleFitStepsToServer(JSONArray values) {
        RequestObject mRequestObj = new RequestObject();
        JSONObject jdefaultObj = new JSONObject();
        try {
            jdefaultObj.put("user_id", PreferenceUtils.getUserID(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mRequestObj.setJsonParams(jdefaultObj);
        mRequestObj.set_context(context);
        mRequestObj.set_progressVisibility(false);
        // Fire-and-forget upload: no progress indicator, and both success and failure are ignored.
        mRequestObj.set_url(AppConstant.saveGoogleFitStepsToServer);
        mRequestObj.setJsonArrayParams(values);
        mRequestObj.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String resultObj) {
            }

            @Override
            public void onWebServiceFailure(String resultObj) {
            }
        });
        new WebRequest(mRequestObj).sendGoogleFitDataTransferToServer("1", AppUtility.getSimpleDateFormat(0));

    }

    /**
     * Send Activity workout Records to server
     */
    private void sendActivityWorkoutToServer(JSONArray values) {
        RequestObject mRequestObj = new RequestObject();
        JSONObject jdefaultObj = new JSONObject();

        try {
            jdefaultObj.put("user_id", PreferenceUtils.getUserID(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mRequestObj.setJsonParams(jdefaultObj);
        mRequestObj.set_context(context);
        mRequestObj.set_progressVisibility(false);
        mRequestObj.set_url(AppConstant.saveActivityDataToServer);
        mRequestObj.setJsonArrayParams(values);
        mRequestObj.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String resultObj) {
                // The last-sync date is saved only after a successful upload. The diary refreshes
                // only if it is the fragment on screen.
                PreferenceUtils.setFitLastSyncDateStr(context, AppUtility.getSimpleDateFormat(0));
                if (getCurrentFragment() instanceof FoodDiaryFragment) {
                    FoodDiaryFragment diaryFragment = (FoodDiaryFragment) getCurrentFragment();
                    if (diaryFragment != null) {
                        diaryFragment.refreshExerciseListingData();
                    }
                }
            }

            @Override
            public void onWebServiceFailure(String resultObj) {

            }
        });
        new WebRequest(mRequestObj).sendGoogleFitDataTransferToServer("1", AppUtility.getSimpleDateFormat(0));
    }


    /**
     * Formats the given time in milliseconds as yyyy-MM-dd HH:mm:ss
     */
    private String getDate(long milliSeconds) {
        // Create a DateFormatter object for displaying date in specified format.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Create a calendar object that will convert the date and time value in milliseconds to date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }

    /**
     * Formats the given time in milliseconds as yyyy-MM-dd
     */
    private String getDateServer(long milliSeconds) {
        // Create a DateFormatter object for displaying date in specified format.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // Create a calendar object that will convert the date and time value in milliseconds to date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }

    private String getHrsDiff(String FromDate, String ToDate) {
        String[] time = new String[2];
        String hrsAndMinsDiff = "";

        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date Fromdate = null;
            Date Todate = null;
            Fromdate = simpleDateFormat.parse(FromDate);
            Todate = simpleDateFormat.parse(ToDate);

            long difference = Todate.getTime() - Fromdate.getTime();

            hrsAndMinsDiff = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(difference), TimeUnit.MILLISECONDS.toMinutes(difference) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(difference)), TimeUnit.MILLISECONDS.toSeconds(difference) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(difference)));

            if (!TextUtils.isEmpty(hrsAndMinsDiff)) {
                if (hrsAndMinsDiff.contains(":")) {
                    time = hrsAndMinsDiff.split(":");
                }
            }
            // The result is hours and minutes joined by a dot, not a decimal fraction. For
            // example, 10:00:00 to 11:30:15 is 5,415,000 ms, formatted as "01:30:15" and returned
            // as "01.30". A parse failure returns "0".
            return time[0] + "." + time[1];

        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }


    private int getMinDiff(String FromDate, String ToDate) {

            long different = 0;

        int minutes = 0;
        int hours = 0;
        int days = 0;

        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            Date Fromdate = null;
            Date Todate = null;
            Fromdate = simpleDateFormat.parse(FromDate);
            Todate = simpleDateFormat.parse(ToDate);


            // Whole minutes between the two timestamps, with seconds dropped. For example, 1 day,
            // 2 h, 5 min and 40 s gives 1*1440 + 2*60 + 5 = 1565. A parse failure returns 0.
            different = Todate.getTime() - Fromdate.getTime();

            // 86,400,000 fits in an int, so the int multiplication does not overflow before
            // widening to long.
            long daysInMilli = 1000 * 60 * 60 * 24;
            long hoursInMilli = 1000 * 60 * 60;
            long minutesInMilli = 1000 * 60;

             days = (int) (different / daysInMilli);
            different = different % daysInMilli;
             hours = (int) (different / hoursInMilli);
            different = different % hoursInMilli;
             minutes = (int) (different / minutesInMilli);

        }catch (Exception e){
            e.printStackTrace();
            return 0;
        }

        if (days >0){
            return days* 24*60  + hours* 60  + minutes;
        }else if (hours >0){
            return hours* 60  + minutes;
        }else{
            return minutes;
        }


    }

    private boolean isCameraAvailable() {
        return getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    private void startBarCodeScanning() {
        if (checkCameraPermission()) {
            Intent intent = new Intent(LandingScreen.this, FoodBarCodeScannerActivity.class);
            // The scan result comes back in onActivityResult with request code 1005.
            startActivityForResult(intent, 1005);
        }
    }

    private boolean checkCameraPermission() {
        boolean isGranted;
        List<String> permissionsNeeded = new ArrayList<String>();
        boolean cameraStatus = checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        if (!cameraStatus) {
            permissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (permissionsNeeded.size() > 0) {

            String[] permissionsArr = permissionsNeeded
                    .toArray(new String[permissionsNeeded.size()]);

            requestPermissions(permissionsArr, REQUEST_CODE_ASK_CAMERA_PERMISSIONS);
        }
        // True only when the camera permission is already granted. Otherwise the request with code
        // 124 is started and this returns false, so the scanner does not open on this call.
        isGranted = permissionsNeeded.size() == 0;
        return isGranted;
    }

    private void checkNotificationPermission() {
        // Check if the Android version is 13 or above
        if (AppUtility.isAndroid13OrAbove()) {

            // Check if the notification permission is granted
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {

                // Check if the user has denied the permission before
                if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {

                    // The rationale dialog is shown at most once; after that the stored flag
                    // suppresses it, and no system request is made on this branch.
                    if (!PreferenceUtils.getNotificationDialogShown(this)) {

                        AppUtility.showDoalogPopUpPermission(this, getString(R.string.notification_permission_rationale));
                        PreferenceUtils.setNotificationDialogShown(this,true);
                    }

                } else {

                    // The system dialog is requested only when no rationale is needed, which also
                    // covers a first-time request.
                    requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                }
            }
        }
    }

    private void disconnectMisfitRequestToServer() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("clinic_id", "48");
            jsonObject.put("user_id", userID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestObject requestObject = new RequestObject();
        requestObject.set_context(LandingScreen.this);
        // Unlike the data uploads, this request shows a progress indicator.
        requestObject.set_progressVisibility(true);
        requestObject.set_url(AppConstant.MisfitDiscnct_URL);
        requestObject.setJsonParams(jsonObject);
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String resultObj) {
                try {
                    JSONObject jsonObject1 = new JSONObject(resultObj);
                    JSONObject jsonObject2 = jsonObject1.getJSONObject("response");
                    String msg = jsonObject2.getString("msg");
                    // The stored status is cleared only when response.msg equals "success",
                    // ignoring case. Any other reply or a parse error leaves it unchanged.
                    if (msg.equalsIgnoreCase("success")) {
                        PreferenceUtils.setMisfit_status(LandingScreen.this, false);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onWebServiceFailure(String resultObj) {

            }
        });
        new WebRequest(requestObject).sendRequestToServer();
    }

    private void alarmScheduleRelatedWork(String response, String messageDialog) {
        // From Android 12 (API 31) exact alarms need the user's permission
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms())) {
            AppUtility.showAlarmPermissionDialog(LandingScreen.this, messageDialog);
            ALARM_PERMISSION_REQUIRED = true;
            /*if false the schedule Api shouldn't called*/
            NEED_SCHEDULE_API_CALL = true;
            return;
        } else {
            ALARM_PERMISSION_REQUIRED = false;
        }
        // Reminders and alarms are set up only after the permission check passes.
        getOtherRemindersData(response);
        // The nightly sync alarm is set only while the stored flag says it has not run yet.
        if (!(PreferenceUtils.getNightlySynRun(context))) {
            setAlarmForNightlySyncEvent();
        }

    }

    /*Schedules the nightly sync broadcast for 2 AM.*/
    private void setAlarmForNightlySyncEvent() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getDefault());
        // HOUR_OF_DAY set on the next line takes precedence over AM_PM, giving 02:00:00.000 today
        // in the default time zone.
        calendar.set(Calendar.AM_PM, Calendar.AM);
        calendar.set(Calendar.HOUR_OF_DAY, 2);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        try {
            Intent intent = new Intent(context, EventSyncReceiver.class);
            // The same request code is used for the PendingIntent and the extra, so the receiver
            // can identify this alarm.
            int REQ_CODE = 263;
            intent.putExtra("req_code", REQ_CODE);
            intent.putExtra("program_id", PreferenceUtils.getProgram_id_for_Menus(this));
            intent.setAction("com.bari.event.ACTION");
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, REQ_CODE, intent, PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
            // Cancelling first removes an earlier alarm that matches the same intent and request
            // code, so only one nightly alarm exists. setExact is one-shot and does not repeat.
            alarmManager.cancel(pendingIntent);
            // If 02:00 today has already passed, the trigger time is in the past and AlarmManager
            // delivers it straight away.
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*get the other reminders count from server,to know whether new user or existing user*/
    private void getServerLocalReminderCount() {
        RequestObject mRequestObj = new RequestObject();
        JSONObject jdefaultObj = new JSONObject();
        try {
            jdefaultObj.put("user_id", PreferenceUtils.getUserID(LandingScreen.this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mRequestObj.setJsonParams(jdefaultObj);
        mRequestObj.set_context(this);
        mRequestObj.set_progressVisibility(false);
        mRequestObj.set_url(AppConstant.SERVER_Other_Reminders_COUNT_URL);
        mRequestObj.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String resultObj) {
                try {
                    JSONObject object = new JSONObject(resultObj);
                    JSONObject responseObject = object.getJSONObject("response");
                    int count = responseObject.getInt("count");
                    // A count of 0 does nothing here; only a positive count leads to alarm
                    // scheduling with the whole response.
                    if (count > 0)
                        alarmScheduleRelatedWork(resultObj, getString(R.string.alarm_permission_existing_user));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onWebServiceFailure(String resultObj) {

            }
        });
        new WebRequest(mRequestObj).sendRequestForDataTransferToServer();
    }

    /**
     * Runs on a background thread and writes each reminder to the local database before setting
     * its alarm.
     */
    private class otherRemindersSaveInLocalDBNew extends AsyncTask<JSONArray, Void, Void> {
        @Override
        protected Void doInBackground(JSONArray... jsonArrays) {
            JSONArray jsonArray = jsonArrays[0];
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    NewReminderBean bean = new NewReminderBean();
                    bean.setReminderId(jsonObject.getString("reminder_id"));
                    bean.setName(jsonObject.getString("reminder_name"));
                    bean.setTime(jsonObject.getString("reminder_product_time"));
                    bean.setSchedule(jsonObject.getString("reminder_schedule"));
                    bean.setReminderType(jsonObject.getString("category"));

                    // The row is stored before the alarm is set, so rows already inserted stay
                    // when a later step fails.
                    mDataHandler.insertServerReminderData(bean);
                    try {
                        setAllOtherAlarmAgain(bean, jsonObject.getString("reminder_id"), jsonObject.getString("reminder_name"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failure setting one alarm stops the loop, so the remaining reminders
                        // are neither stored nor scheduled. A missing JSON key also ends the loop,
                        // via the outer catch.
                        break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    public void setShopVisibility(boolean isShowShop, String isActiveProgram) {
        // Exactly one of the two bars is visible. The shop bar shows only when isShowShop is true
        // and isActiveProgram is "1".
        if (isShowShop) {
            if (isActiveProgram.equals("1")) {
                bottom_homeLL.setVisibility(View.GONE);
                shopNewLL.setVisibility(View.VISIBLE);
            } else {
                bottom_homeLL.setVisibility(View.VISIBLE);
                shopNewLL.setVisibility(View.GONE);
            }
        } else {
            bottom_homeLL.setVisibility(View.VISIBLE);
            shopNewLL.setVisibility(View.GONE);
        }
    }

    private void handleNotifications() {
        // Without a "screen" extra, only the main menu is shown.
        if (getIntent().getExtras() == null || !getIntent().getExtras().containsKey("screen")) {
            moveToFragment(new MainMenuFragment(), null, false);
            return;
        }

        String screenType = getIntent().getExtras().getString("screen");
        if (screenType == null) {
            moveToFragment(new MainMenuFragment(), null, false);
            return;
        }

        Bundle bundle = new Bundle();
        try {
            // Each target screen is pushed after the main menu is placed with false, so it opens
            // on top of the main menu. Any exception in a case falls back to the main menu alone.
            switch (screenType) {
                case "cardsAndTrophyScreen": {

                    String cardsRuleId = getIntent().getStringExtra("cardsRuleId");
                    if(cardsRuleId != null) {
                        bundle.putString("cardsRuleId", cardsRuleId.toString());
                    }
                    bundle.putBoolean("toast", true);
                    // This flag is set before the trophies screen opens; the "cards" case does the
                    // same.
                    byPassDateCheck = true;
                    trophy = new TrophiesFragment();
                    moveToFragment(new MainMenuFragment(), null, false);
                    moveToFragment(trophy, bundle, true);
                    break;
                }

                case "surgery":
                    moveToFragment(new MainMenuFragment(), null, false);
                    moveToFragment(new EditSurgeryFragment(), bundle, true);
                    break;

                case "weight":
                    moveToFragment(new MainMenuFragment(), null, false);
                    moveToFragment(new WeightMainFragment(), bundle, true);
                    break;

                case "food_log":
                case "food_log_vitamin":
                    moveToFragment(new MainMenuFragment(), null, false);
                    moveToFragment(new FoodDiaryFragment(), bundle, true);
                    break;

                case "group_message": {
                    String groupId = getIntent().getStringExtra("group_id");
                    String groupName = getIntent().getStringExtra("groupName");
                    if (groupName != null) {
                        bundle.putString("groupName", groupName);
                    }
                    if (groupId != null) {
                        bundle.putString("group_id", groupId);
                        String ownerId = mDataHandler.getGroupAdminId(groupId);
                        // The admin flag is computed only when a group id came with the
                        // notification.
                        boolean isAdmin = myUser_id.equals(ownerId);
                        bundle.putBoolean("isAdminTrue", isAdmin);
                    }
                    String strGroupCount = getIntent().getStringExtra("groupCount");
                    int groupCount = 0;
                    // The local notification group count is read only when the groupCount extra is
                    // present and not the literal "null"; otherwise the count stays 0.
                    if (strGroupCount != null && !strGroupCount.equalsIgnoreCase("null")) {
                        groupCount = mDataHandler.getNotificationGroupCount();
                    }
                    moveToFragment(new MainMenuFragment(), null, false);
                    // The chat opens directly only for exactly one group; any other count shows
                    // the group list.
                    if (groupCount == 1) {
                        moveToFragment(new GroupMemberChatFragment(), bundle, true);
                    } else {
                        moveToFragment(new MyGroupsFragment(), null, true);
                    }
                    break;
                }

                case "group_invite":
                    moveToFragment(new MainMenuFragment(), null, false);
                    moveToFragment(new GroupMainFragment(), null, true);
                    break;

                case "messages":
                    moveToFragment(new MainMenuFragment(), null, false);
                    moveToFragment(new PushMessageListFragment(), null, true);
                    break;

                case "waterLog":
                    moveToFragment(new MainMenuFragment(), null, false);
                    moveToFragment(new NewCWaterModuleFragment(), null, true);
                    break;

                case "checklist":
                    moveToFragment(new MainMenuFragment(), null, false);
                    moveToFragment(new ChecklistsTabFragment(), null, true);
                    break;

                case "event_invite":
                    redirectToCalendar(bundle);
                    break;

                case "cards":
                {

                    String cardsRuleId = getIntent().getStringExtra("cardsRuleId");
                    if(cardsRuleId != null){
                        bundle.putString("cardsRuleId", cardsRuleId.toString());
                    }
                    bundle.putBoolean("toast", true);
                    byPassDateCheck = true;
                    trophy = new TrophiesFragment();
                    moveToFragment(new MainMenuFragment(), null, false);
                    moveToFragment(trophy, bundle, true);
                    break;
                }

                default:
                    moveToFragment(new MainMenuFragment(), null, false);
                    break;
            }
        } catch (Exception e) {
            Log.e("LandingScreen", "Error in handleNotifications switch: " + e.getMessage(), e);
            moveToFragment(new MainMenuFragment(), null, false);
        }
    }

    private void redirectToCalendar(Bundle bundle) {
        String eventJson;
        Calendar_Bean calendar_bean = new Calendar_Bean();
        // Every key read below is required; getString throws JSONException on a missing one.
        if (getIntent().getExtras().containsKey("event")) {
            eventJson = getIntent().getStringExtra("event");
            if (eventJson != null) {
                try {
                    JSONObject jsonObject = new JSONObject(eventJson);

                    calendar_bean.setId(jsonObject.getString("id"));
                    calendar_bean.setTime(jsonObject.getString("time"));
                    calendar_bean.setTitle(jsonObject.getString("title"));
                    calendar_bean.setDay(jsonObject.getString("day"));
                    calendar_bean.setDate(jsonObject.getString("date"));
                    calendar_bean.setWhere(jsonObject.getString("where"));
                    calendar_bean.setEventDate(jsonObject.getString("event_date"));
                    calendar_bean.setDescription(jsonObject.getString("description"));
                    // The stored length is the number of keys in the event JSON object, not a text
                    // length.
                    calendar_bean.setLength(jsonObject.length());
                    Calendar calendar = Calendar.getInstance();
                    Date date = calendar.getTime();
                    SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        // If event_date cannot be parsed, the month, year and weekday below are today's.
                        date = s.parse(calendar_bean.getEventDate());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    SimpleDateFormat sdf = new SimpleDateFormat("MMMM");
                    String month = sdf.format(date);
                    String date_str = android.text.format.DateFormat.format("dd-MM-yyyy", date).toString();
                    // Month and year come from the event's date. For example, "15-03-…" gives mnth
                    // "03", stored below as 2 to match Calendar's zero-based months.
                    String mnth = date_str.split("-")[1];
                    String year = date_str.split("-")[2];

                    s.applyPattern("EEEE");
                    String format = s.format(date);

                    bundle.putString("where", calendar_bean.getWhere());
                    bundle.putString("title", calendar_bean.getTitle());
                    bundle.putString("when", calendar_bean.getDate());
                    bundle.putString("time", calendar_bean.getTime());
                    bundle.putString("discription", calendar_bean.getDescription());
                    bundle.putString("event_id", calendar_bean.getId());
                    bundle.putString("currMonth", month);
                    bundle.putString("day", format);
                    bundle.putInt("month", Integer.parseInt(mnth) - 1);
                    bundle.putInt("year", Integer.parseInt(year));
                    bundle.putString("Date", calendar_bean.getEventDate());

                    moveToFragment(new MainMenuFragment(), null, false);
                    // The calendar sits between the main menu and the invitation, so the
                    // invitation opens over the calendar.
                    moveToFragment(new CalendarFragment(), null, true);
                    moveToFragment(new InvitationFragment(), bundle, true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    /**
     * Converts each server measurement row into a Measurement and inserts it into the local
     * database off the UI thread. An empty array inserts nothing.
     */
    private class measurementSaveInLocalDB extends AsyncTask<JSONArray, Void, Void> {
        
        @Override
        protected Void doInBackground(JSONArray... jsonArrays) {
            // Only the first array passed to execute is read. Calling execute with no argument
            // throws here, outside the try, so the catch below does not handle it.
            JSONArray array = jsonArrays[0];
            
            try {
                // Every row is inserted on its own as soon as it is built, so the rows are saved
                // in array order.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    Measurement measurement = new Measurement();
                    
                    // Every key read with getString must be present, or the row throws and the
                    // loop stops.
                    measurement.setMeasurementID(object.getString("measurement_id"));
                    measurement.setMeasureDate(object.getString("measurement_date"));
                    
                    String waistScroll = object.getString("waist_scroll");
                    String waistValue = object.getString("waist_value");
                    String waistType = object.getString("waist_measure_type");
                    
                    String rightThighScroll = object.getString("right_thigh_scroll");
                    String rightThighValue = object.getString("right_thigh_value");
                    String rightThighType = object.getString("right_thigh_measure_type");
                    
                    String leftThighScroll = object.getString("left_thigh_scroll");
                    String leftThighValue = object.getString("left_thigh_value");
                    String leftThighType = object.getString("left_thigh_measure_type");
                    
                    String hipsScroll = object.getString("hips_scroll");
                    String hipsValue = object.getString("hips_value");
                    String hipsType = object.getString("hips_measure_type");

                    String rightBicepsScroll = object.getString("right_bicep_scroll");
                    String rightBicepValue = object.getString("right_bicep_value");
                    String rightBicepType = object.getString("right_bicep_measure_type");

                    String leftBicepsScroll = object.getString("left_bicep_scroll");
                    String leftBicepValue = object.getString("left_bicep_value");
                    String leftBicepType = object.getString("left_bicep_measure_type");

                    String chestScroll = object.getString("chest_scroll");
                    String chestValue = object.getString("chest_value");
                    String chestType = object.getString("chest_measure_type");
                    // A chest type of "0" is stored and used below as "1", so those rows take the
                    // 12x branch. Waist, thighs, hips and biceps keep "0" and take the other
                    // branch.
                    if (chestType.equalsIgnoreCase("0")) {
                        chestType = "1";
                    } else {
                        chestType = object.getString("chest_measure_type");
                    }

                    String neckScroll = object.getString("neck_scroll");
                    String neckValue = object.getString("neck_value");
                    String neckType = object.getString("neck_measure_type");

                    // Neck follows the chest rule: "0" becomes "1", and any other type is kept as
                    // sent.
                    if (neckType.equalsIgnoreCase("0")) {
                        neckType = "1";
                    } else {
                        neckType = object.getString("neck_measure_type");
                    }
                    // Measure types are saved as received, after the chest and neck "0" mapping.
                    // This happens whichever value branch runs below.
                    measurement.setWaistMType(waistType);
                    measurement.setRightThighMType(rightThighType);
                    measurement.setLeftThighMType(leftThighType);
                    measurement.setHipsMType(hipsType);
                    measurement.setRightBicepMType(rightBicepType);
                    measurement.setLeftBicepMType(leftBicepType);
                    measurement.setChestMType(chestType);
                    measurement.setNeckMType(neckType);
                    try {
                        // The flag may arrive as a numeric string or as a JSON boolean. A boolean
                        // fails parseInt and is read here as true = 1 or false = 0. A value that
                        // is neither throws from getBoolean into the outer catch.
                        int userUpdated = Integer.parseInt(object.getString("user_updated_measurement"));
                        measurement.setDidUserUpdated(userUpdated);
                    } catch (Exception e) {
                        if (object.getBoolean("user_updated_measurement")) {
                            measurement.setDidUserUpdated(1);
                        } else {
                            measurement.setDidUserUpdated(0);
                        }
                    }
                    // If any of the eight scroll positions is above zero, every stored value and
                    // scroll is copied as is, even for parts whose own scroll is zero. Only when
                    // all eight are zero are values and scrolls derived from the raw values below.
                    // A non-numeric scroll throws and ends the whole loop.
                    if (Integer.valueOf(waistScroll) > 0
                            || Integer.valueOf(rightThighScroll) > 0
                            || Integer.valueOf(leftThighScroll) > 0
                            || Integer.valueOf(hipsScroll) > 0 || Integer.valueOf(rightBicepsScroll) > 0
                            || Integer.valueOf(leftBicepsScroll) > 0 || Integer.valueOf(chestScroll) > 0 || Integer.valueOf(neckScroll) > 0) {
                        measurement.setWaistValue(waistValue);
                        measurement.setWaistScroll(Integer.valueOf(waistScroll));
                        measurement.setRightThighValue(rightThighValue);
                        measurement.setRightThighScroll(Integer.valueOf(rightThighScroll));
                        measurement.setLeftThighValue(leftThighValue);
                        measurement.setLeftThighScroll(Integer.valueOf(leftThighScroll));
                        measurement.setHipsValue(hipsValue);
                        measurement.setHipsScroll(Integer.valueOf(hipsScroll));
                        measurement.setRightBicepValue(rightBicepValue);
                        measurement.setRightBicepScroll(Integer.valueOf(rightBicepsScroll));
                        measurement.setLeftBicepValue(leftBicepValue);
                        measurement.setLeftBicepScroll(Integer.valueOf(leftBicepsScroll));
                        measurement.setChestValue(chestValue);
                        measurement.setChestScroll(Integer.valueOf(chestScroll));
                        measurement.setNeckValue(neckValue);
                        measurement.setNeckScroll(Integer.valueOf(neckScroll));
                    } else {
                        // No scroll positions stored: derive values and scroll positions from the raw values
                        if (!TextUtils.isEmpty(waistValue)) {
                            if (waistType.equalsIgnoreCase("1")) {
                                // Type "1" scales the raw value by 12 and any other type by
                                // 25.404158. The scroll is round(14.02 * scaled value). For "2.5"
                                // with type "1" the value is 30.0 and the scroll is round(420.6) =
                                // 421. For "1" with another type the value is 25.404158 and the
                                // scroll is round(356.166) = 356.
                                float inchValue = 12 * Float.parseFloat(waistValue);
                                float scrollValue = 14.02f * (12 * Float.parseFloat(waistValue));
                                int scroll = Math.round(scrollValue);
                                // The stored value is the float's own string form, so 30 is saved
                                // as "30.0".
                                measurement.setWaistValue("" + inchValue);
                                measurement.setWaistScroll(scroll);
                            } else {
                                float inchValue = 25.404158f * Float.parseFloat(waistValue);
                                float scrollValue = 14.02f * (25.404158f * Float.parseFloat(waistValue));
                                int scroll = Math.round(scrollValue);
                                measurement.setWaistValue("" + inchValue);
                                measurement.setWaistScroll(scroll);
                            }
                        }
                        if (!TextUtils.isEmpty(rightThighValue)) {
                            if (rightThighType.equalsIgnoreCase("1")) {
                                float inchValue = 12 * Float.parseFloat(rightThighValue);
                                float scrollValue = 14.02f * (12 * Float.parseFloat(rightThighValue));
                                int scroll = Math.round(scrollValue);
                                measurement.setRightThighValue("" + inchValue);
                                measurement.setRightThighScroll(scroll);
                            } else {
                                float inchValue = 25.404158f * Float.parseFloat(rightThighValue);
                                float scrollValue = 14.02f * (25.404158f * Float.parseFloat(rightThighValue));
                                int scroll = Math.round(scrollValue);
                                measurement.setRightThighValue("" + inchValue);
                                measurement.setRightThighScroll(scroll);
                            }
                        }
                        if (!TextUtils.isEmpty(leftThighValue)) {
                            if (leftThighType.equalsIgnoreCase("1")) {
                                float inchValue = 12 * Float.parseFloat(leftThighValue);
                                float scrollValue = 14.02f * (12 * Float.parseFloat(leftThighValue));
                                int scroll = Math.round(scrollValue);
                                measurement.setLeftThighValue("" + inchValue);
                                measurement.setLeftThighScroll(scroll);
                            } else {
                                float inchValue = 25.404158f * Float.parseFloat(leftThighValue);
                                float scrollValue = 14.02f * (25.404158f * Float.parseFloat(leftThighValue));
                                int scroll = Math.round(scrollValue);
                                measurement.setLeftThighValue("" + inchValue);
                                measurement.setLeftThighScroll(scroll);
                            }
                        }
                        if (!TextUtils.isEmpty(hipsValue)) {
                            if (hipsType.equalsIgnoreCase("1")) {
                                float inchValue = 12 * Float.parseFloat(hipsValue);
                                float scrollValue = 14.02f * (12 * Float.parseFloat(hipsValue));
                                int scroll = Math.round(scrollValue);
                                measurement.setHipsValue("" + inchValue);
                                measurement.setHipsScroll(scroll);
                            } else {
                                float inchValue = 25.404158f * Float.parseFloat(hipsValue);
                                float scrollValue = 14.02f * (25.404158f * Float.parseFloat(hipsValue));
                                int scroll = Math.round(scrollValue);
                                measurement.setHipsValue("" + inchValue);
                                measurement.setHipsScroll(scroll);
                            }
                        }
                        if (!TextUtils.isEmpty(rightBicepValue)) {
                            if (rightBicepType.equalsIgnoreCase("1")) {
                                float inchValue = 12 * Float.parseFloat(rightBicepValue);
                                float scrollValue = 14.02f * (12 * Float.parseFloat(rightBicepValue));
                                int scroll = Math.round(scrollValue);
                                measurement.setRightBicepValue("" + inchValue);
                                measurement.setRightBicepScroll(scroll);
                            } else {
                                float inchValue = 25.404158f * Float.parseFloat(rightBicepValue);
                                float scrollValue = 14.02f * (25.404158f * Float.parseFloat(rightBicepValue));
                                int scroll = Math.round(scrollValue);
                                measurement.setRightBicepValue("" + inchValue);
                                measurement.setRightBicepScroll(scroll);
                            }
                        }
                        if (!TextUtils.isEmpty(leftBicepValue)) {
                            if (leftBicepType.equalsIgnoreCase("1")) {
                                float inchValue = 12 * Float.parseFloat(leftBicepValue);
                                float scrollValue = 14.02f * (12 * Float.parseFloat(leftBicepValue));
                                int scroll = Math.round(scrollValue);
                                measurement.setLeftBicepValue("" + inchValue);
                                measurement.setLeftBicepScroll(scroll);
                            } else {
                                float inchValue = 25.404158f * Float.parseFloat(leftBicepValue);
                                float scrollValue = 14.02f * (25.404158f * Float.parseFloat(leftBicepValue));
                                int scroll = Math.round(scrollValue);
                                measurement.setLeftBicepValue("" + inchValue);
                                measurement.setLeftBicepScroll(scroll);
                            }
                        }
                        if (!TextUtils.isEmpty(chestValue)) {
                            if (chestType.equalsIgnoreCase("1")) {
                                float inchValue = 12 * Float.parseFloat(chestValue);
                                float scrollValue = 14.02f * (12 * Float.parseFloat(chestValue));
                                int scroll = Math.round(scrollValue);
                                measurement.setChestValue("" + inchValue);
                                measurement.setChestScroll(scroll);
                            } else {
                                float inchValue = 25.404158f * Float.parseFloat(chestValue);
                                float scrollValue = 14.02f * (25.404158f * Float.parseFloat(chestValue));
                                int scroll = Math.round(scrollValue);
                                measurement.setChestValue("" + inchValue);
                                measurement.setChestScroll(scroll);
                            }
                        }
                        if (!TextUtils.isEmpty(neckValue)) {
                            if (neckType.equalsIgnoreCase("1")) {
                                float inchValue = 12 * Float.parseFloat(neckValue);
                                float scrollValue = 14.02f * (12 * Float.parseFloat(neckValue));
                                int scroll = Math.round(scrollValue);
                                measurement.setNeckValue("" + inchValue);
                                measurement.setNeckScroll(scroll);
                            } else {
                                float inchValue = 25.404158f * Float.parseFloat(neckValue);
                                float scrollValue = 14.02f * (25.404158f * Float.parseFloat(neckValue));
                                int scroll = Math.round(scrollValue);
                                measurement.setNeckValue("" + inchValue);
                                measurement.setNeckScroll(scroll);
                            }
                        }
                    }
                    // This is called on the background thread for each row.
                    mDataHandler.insertMeasurementData(measurement);
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
            return null;
        }
    }

    /**
     * Converts the buckets of a Google Fit read into exercise log rows. Each row is saved to the
     * local database, then the whole batch is sent to the server. `response` must be assigned
     * before execute() is called, or doInBackground fails on null.
     */
    private class getCalroiesAndActivityAsyncTask extends AsyncTask<Void, Void, Void> {
        String bucketActivity;
        /**
         * Day key used to group log rows. Only the background thread of this task uses it.
         */
        SimpleDateFormat FormattedDATE = new SimpleDateFormat("yyyy-MM-dd");
        JSONArray jsonArrayActivities = new JSONArray();
        /**
         * Index of the next free slot in jsonArrayActivities, so put(k, ...) always appends with
         * no gaps.
         */
        int k = 0;
        /**
         * Starts empty so the first kept row always gets add_delete = 1. As a field, it carries
         * over across buckets, not just within one.
         */
        String earlierActivityDate = "";

        /**
         * Set by the constructor; doInBackground reads it.
         */
        DataReadResponse response;

        /**
         * The two halves join to "GetCaloriesActivityAsyncTask".
         */
        String TAG = "GetCaloriesActivity"
                + "AsyncTask";

        /**
         * Keeps the read response so the task can work through it later.
         */
        getCalroiesAndActivityAsyncTask(DataReadResponse response) {
            this.response = response;
        }

        @Override
        protected Void doInBackground(Void... params) {

            // An empty bucket list yields no rows and nothing is sent.
            List<Bucket> buckets = response.getBuckets();
            if (buckets.size() > 0) {
                for (int i = 0; i < buckets.size(); i++) {
                    Bucket activityBucket = buckets.get(i);
                    // This is the raw Google Fit activity name. The skip test below runs on the
                    // raw name, before any display renaming.
                    bucketActivity = activityBucket.getActivity();
                    // Still, unknown and sleep buckets are not logged as activities
                    if ((bucketActivity.contains("still"))
                            || (bucketActivity.contains("unknown"))
                            || (bucketActivity.contains("sleep"))) {
                    } else {
                        List<DataSet> calorieDataSets = activityBucket.getDataSets();
                        for (DataSet dataSets : calorieDataSets) {
                            for (DataPoint dp : dataSets.getDataPoints()) {
                                // Every field of the data type becomes its own log row, so a
                                // multi-field type produces several rows per data point.
                                for (Field field : dp.getDataType().getFields()) {
                                    try {
                                        Value value = dp.getValue(field);
                                        // These locals shadow the activity's startTime/endTime
                                        // fields; those fields are not touched here.
                                        long startTime = dp.getStartTime(TimeUnit.MILLISECONDS);
                                        long endTime = dp.getEndTime(TimeUnit.MILLISECONDS);
                                        // Day of the point's start in the device's default time
                                        // zone. A point that crosses midnight is filed under the
                                        // day it began.
                                        String activityDate = FormattedDATE.format(startTime);
                                        // Renames the raw activity to a display label. After the
                                        // first point of a bucket, bucketActivity already holds
                                        // the label, so later points fall through to default and
                                        // keep it. Names not listed stay in their raw form.
                                        switch (bucketActivity) {
                                            case "standup_paddleboarding":
                                                bucketActivity = "Stand-up paddle boarding";
                                                break;
                                            case "windsurfing":
                                                bucketActivity = "Windsurfing";
                                                break;
                                            case "ice_skating":
                                                bucketActivity = "Ice skating";
                                                break;
                                            case "horseback_riding":
                                                bucketActivity = "Horse riding";
                                                break;
                                            case "scuba_diving":
                                                bucketActivity = "Scuba diving";
                                                break;
                                            case "kettlebell_training":
                                                bucketActivity = "Kettlebell";
                                                break;
                                            case "kick_scooter":
                                                bucketActivity = "Kick scooter";
                                                break;
                                            case "rock_climbing":
                                                bucketActivity = "Rock climbing";
                                                break;
                                            case "table_tennis":
                                                bucketActivity = "Table tennis";
                                                break;
                                            case "volleyball":
                                                bucketActivity = "Volleyball";
                                                break;
                                            case "volleyball.indoor":
                                                bucketActivity = "Indoor volleyball";
                                                break;
                                            case "volleyball.beach":
                                                bucketActivity = "Beach volleyball";
                                                break;
                                            case "swimming.open_water":
                                                bucketActivity = "Open water swimming";
                                                break;
                                            case "biking.mountain":
                                                bucketActivity = "Mountain biking";
                                                break;
                                            case "biking.stationary":
                                                bucketActivity = "Stationary biking";
                                                break;
                                            case "biking.road":
                                                bucketActivity = "Road biking";
                                                break;
                                            case "biking.hand":
                                                bucketActivity = "Handcycling";
                                                break;
                                            case "biking.spinning":
                                                bucketActivity = "Spinning";
                                                break;
                                            case "biking.utility":
                                                bucketActivity = "Utility biking";
                                                break;
                                            case "walking.treadmill":
                                                bucketActivity = "Treadmill walking";
                                                break;
                                            case "walking.fitness":
                                                bucketActivity = "Fitness walking";
                                                break;
                                            case "walking.nordic":
                                                bucketActivity = "Nordic walking";
                                                break;
                                            case "walking.stroller":
                                                bucketActivity = "Pushchair walking";
                                                break;
                                            case "on_foot":
                                                bucketActivity = "On foot";
                                                break;
                                            case "yoga":
                                                bucketActivity = "Yoga";
                                                break;
                                            case "zumba":
                                                bucketActivity = "Zumba";
                                                break;
                                            case "team_sports":
                                                bucketActivity = "Team sports";
                                                break;
                                            case "martial_arts":
                                                bucketActivity = "Martial arts";
                                                break;
                                            case "strength_training":
                                                bucketActivity = "Strength training";
                                                break;
                                            case "interval_training":
                                                bucketActivity = "Interval training";
                                                break;
                                            case "interval_training.high_intensity":
                                                bucketActivity = "High intensity interval training";
                                                break;
                                            case "skating.indoor":
                                                bucketActivity = "Indoor skating";
                                                break;
                                            case "skating.inline":
                                                bucketActivity = "Inline skating";
                                                break;
                                            case "running.jogging":
                                                bucketActivity = "Jogging";
                                                break;
                                            case "running.treadmill":
                                                bucketActivity = "Treadmill running";
                                                break;
                                            case "running.sand":
                                                bucketActivity = "Sand running";
                                                break;
                                            case "skiing.downhill":
                                                bucketActivity = "Downhill skiing";
                                                break;
                                            case "skiing.cross_country":
                                                bucketActivity = "Cross-country skiing";
                                                break;
                                            case "skiing.roller":
                                                bucketActivity = "Roller skiing";
                                                break;
                                            case "skiing.kite":
                                                bucketActivity = "Kite skiing";
                                                break;
                                            case "skiing.back_country":
                                                bucketActivity = "Backcountry skiing";
                                                break;
                                            case "skating.cross":
                                                bucketActivity = "Cross skating";
                                                break;
                                            case "swimming.pool":
                                                bucketActivity = "Pool swimming";
                                                break;
                                            case "frisbee_disc":
                                                bucketActivity = "Frisbee";
                                                break;
                                            case "wheelchair":
                                                bucketActivity = "Wheelchair";
                                                break;
                                            case "stair_climbing":
                                                bucketActivity = "Stair climbing";
                                                break;
                                            case "football.soccer":
                                                bucketActivity = "Football";
                                                break;
                                            case "football.australian":
                                                bucketActivity = "Australian football";
                                                break;
                                            case "football.american":
                                                bucketActivity = "American football";
                                                break;
                                            case "stair_climbing.machine":
                                                bucketActivity = "Stair climbing machine";
                                                break;
                                            case "in_vehicle":
                                                bucketActivity = "In vehicle";
                                                break;
                                            case "martial_arts.mixed":
                                                bucketActivity = "Mixed martial arts";
                                                break;
                                            case "jump_rope":
                                                bucketActivity = "Skipping rope";
                                                break;
                                            case "circuit_training":
                                                bucketActivity = "Circuit training";
                                                break;
                                            case "weightlifting":
                                                bucketActivity = "Weight lifting";
                                                break;
                                            case "water_polo":
                                                bucketActivity = "water polo";
                                                break;
                                            case "rowing.machine":
                                                bucketActivity = "Rowing machine";
                                                break;
                                            default:
                                                break;
                                        }
                                        JSONObject object = new JSONObject();
                                        try {
                                            // Start and end are formatted first and the minute
                                            // difference is computed from those strings, so
                                            // precision is limited to what getDate keeps.
                                            String logTime = getDate(startTime);
                                            String endLogTime = getDate(endTime);
                                            String totalMinutes = (getMinDiff(logTime, endLogTime)) + "";
                                            String codes = System.currentTimeMillis() + "";
                                            // Stored as the text form of the Value object, not as
                                            // a parsed number.
                                            String caloriesBurned = value + "";
                                            String device = "google_fit";
                                            // Column order for saveLocalExerciseLogFromGoogleFit.
                                            // Slot 7 is the add_delete flag, filled in below.
                                            String logValues[] = {codes, caloriesBurned, totalMinutes, logTime, bucketActivity, activityDate, device, ""};
                                            // Rows with zero or empty duration are neither saved
                                            // nor sent.
                                            if (!TextUtils.isEmpty(totalMinutes) && !totalMinutes.equalsIgnoreCase("0")) {
                                                // Only the previous row's date is compared. Each
                                                // change of day gets 1, so with unsorted points the
                                                // same day can be flagged 1 again.
                                                if (!earlierActivityDate.equalsIgnoreCase(activityDate)) {
                                                    object.put("add_delete", 1);
                                                    earlierActivityDate = activityDate;
                                                    logValues[7] = "1";

                                                } else {
                                                    object.put("add_delete", 0);
                                                    logValues[7] = "0";
                                                }

                                                // The row is written locally before upload, and the
                                                // returned local id travels with the JSON so the
                                                // server entry can be matched to it.
                                                object.put("id", mDataHandler.saveLocalExerciseLogFromGoogleFit(logValues));
                                                object.put("codes", codes);
                                                object.put("CaloriesBurned", caloriesBurned);
                                                object.put("Minutes", totalMinutes);
                                                object.put("log_Time", logTime);
                                                object.put("Description", bucketActivity);
                                                object.put("activity_date", activityDate);
                                                object.put("device", "google_fit");
                                                // Only rows that reached this point are counted in
                                                // k, so skipped rows leave no holes in the array.
                                                jsonArrayActivities.put(k, object);
                                                k++;
                                            }
                                        } catch (JSONException e) {
                                            // A bad JSON put drops just this row; the loop
                                            // continues.
                                            e.printStackTrace();
                                        }
                                    } catch (Exception e) {
                                        // Catches any other failure for a single field, so one bad
                                        // data point does not end the whole import.
                                        e.printStackTrace();
                                    }
                                }
                            }


                        }
                    }
                }
            }


            return null;
        }

        /**
         * Runs on the UI thread after the loop finishes. An empty batch is never sent.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (jsonArrayActivities.length() > 0) {
                sendActivityWorkoutToServer(jsonArrayActivities);

            }

        }
    }

    /**
     * As an inner class it needs a live LandingScreen and acts on that instance. Screen off and
     * screen on are only logged; only unlocking the device (USER_PRESENT) can send the user to the
     * passcode screen.
     */
    public class ScreenReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                Log.e("Screen off","Screen off");
            } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                Log.e("Screen on","Screen on");
            } else if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
                Log.e("Screen present","Screen present");
                    // The passcode screen opens only when all three stored flags are true. If any
                    // of them is false, the unlock is only logged.
                    if(PreferenceUtils.getstate(LandingScreen.this) &&
                            PreferenceUtils.getConfrmPAs_flag(LandingScreen.this) &&
                            PreferenceUtils.getPasscode_onFlag(LandingScreen.this)) {
                        Intent intent1 = new Intent(LandingScreen.this, EnterPassCodeActivity.class);
                        // state is cleared before the passcode activity starts. finish() then
                        // removes this screen from the back stack, so pressing back on the
                        // passcode screen does not return here.
                        state = false;
                        startActivity(intent1);
                        finish();
                    }
            }
        }
    }



    /**
     * Writes water entries from a server JSON array into the local database off the main thread.
     * Only params[0] is read; any further arrays passed to execute are ignored.
     */
    private class MyWaterdataInsert extends AsyncTask<JSONArray,Void,Void>
    {
        @Override
        protected Void doInBackground(JSONArray... params)
        {
            try
            {

                JSONArray jsonArrayWater = params[0];

                // getString throws when a key is missing, and the only catch is outside the loop.
                // One incomplete object therefore ends the import at that point: rows written
                // before it stay in the database and the rest of the array is skipped.
                for(int i=0;i<jsonArrayWater.length();i++)
                {
                    JSONObject jsonObject = jsonArrayWater.getJSONObject(i);

                    String date = jsonObject.getString("date");
                    String mug = jsonObject.getString("mug");
                    String unit = jsonObject.getString("unit");


                    String oz1 = jsonObject.getString("oz1");
                    String oz2 = jsonObject.getString("oz2");
                    String oz3 = jsonObject.getString("oz3");
                    String oz4 = jsonObject.getString("oz4");
                    String oz5 = jsonObject.getString("oz5");
                    String oz6 = jsonObject.getString("oz6");
                    String oz7 = jsonObject.getString("oz7");
                    String oz8 = jsonObject.getString("oz8");
                    String oz9 = jsonObject.getString("oz9");
                    String oz10 = jsonObject.getString("oz10");
                    String oz11 = jsonObject.getString("oz11");
                    String oz12 = jsonObject.getString("oz12");
                    String oz13 = jsonObject.getString("oz13");
                    String oz14 = jsonObject.getString("oz14");
                    String oz15 = jsonObject.getString("oz15");
                    String oz16 = jsonObject.getString("oz16");
                    String oz17 = jsonObject.getString("oz17");
                    String oz18 = jsonObject.getString("oz18");
                    String oz19 = jsonObject.getString("oz19");
                    String oz20 = jsonObject.getString("oz20");
                    String oz21 = jsonObject.getString("oz21");
                    String oz22 = jsonObject.getString("oz22");
                    String oz23 = jsonObject.getString("oz23");
                    String oz24 = jsonObject.getString("oz24");
                    String oz25 = jsonObject.getString("oz25");
                    String oz26 = jsonObject.getString("oz26");
                    String oz27 = jsonObject.getString("oz27");
                    String oz28 = jsonObject.getString("oz28");
                    String oz29 = jsonObject.getString("oz29");
                    String oz30 = jsonObject.getString("oz30");
                    String oz31 = jsonObject.getString("oz31");
                    String oz32 = jsonObject.getString("oz32");
                    String oz33 = jsonObject.getString("oz33");
                    String oz34 = jsonObject.getString("oz34");
                    String oz35 = jsonObject.getString("oz35");
                    String oz36 = jsonObject.getString("oz36");

                    String total = jsonObject.getString("total");

                    // A row is stored only when total, date, mug and unit are all non-empty. The
                    // 36 oz slots may be empty and are passed through as read.
                    if(!total.equalsIgnoreCase("") && !date.equalsIgnoreCase("") &&
                            !mug.equalsIgnoreCase("") && !unit.equalsIgnoreCase("")) {
                        // The first argument is always "0" for rows created by this import.
                        NewWaterBean mWater = new NewWaterBean("0", mug, unit, total, date,
                                oz1, oz2, oz3, oz4, oz5, oz6, oz7, oz8, oz9, oz10, oz11, oz12,
                                oz13, oz14, oz15, oz16, oz17, oz18, oz19, oz20, oz21, oz22, oz23,
                                oz24, oz25, oz26, oz27, oz28, oz29, oz30, oz31, oz32, oz33, oz34,
                                oz35, oz36);
                        mDataHandler.addCWater(mWater);
                    }

                }
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            refreshHomeTiles();
        }
    }

    /**
     * Writes recipe ingredients from a server JSON array, one local row per object. Every key read
     * with getString must be present. Otherwise the loop stops at that object, and the rows
     * already inserted are kept.
     */
    private class MyRecipedataInsert extends AsyncTask<JSONArray,Void,Void>
    {
        @Override
        protected Void doInBackground(JSONArray... params)
        {
            try
            {

                JSONArray jsonArrayRecipe= params[0];

                for(int i=0;i<jsonArrayRecipe.length();i++)
                {
                    JSONObject jsonObject = jsonArrayRecipe.getJSONObject(i);

                    String recipe_app_side_id = jsonObject.getString("recipe_app_side_id");
                    String recipe_name = jsonObject.getString("recipe_name");

                    String id = jsonObject.getString("id");
                    String item_id = jsonObject.getString("item_id");
                    String item_name = jsonObject.getString("item_name");

                    String brand_id = jsonObject.getString("brand_id");
                    String brand_name = jsonObject.getString("brand_name");
                    String nf_calories = jsonObject.getString("nf_calories");
                    String nf_calories_from_fat = jsonObject.getString("nf_calories_from_fat");

                    String nf_total_fat = jsonObject.getString("nf_total_fat");
                    String nf_saturated_fat = jsonObject.getString("nf_saturated_fat");
                    String nf_cholesterol = jsonObject.getString("nf_cholesterol");
                    String nf_sodium = jsonObject.getString("nf_sodium");
                    String nf_total_carbohydrate = jsonObject.getString("nf_total_carbohydrate");
                    String nf_dietary_fiber = jsonObject.getString("nf_dietary_fiber");
                    String nf_sugars = jsonObject.getString("nf_sugars");
                    String nf_protein = jsonObject.getString("nf_protein");
                    String nf_serving_size_qty = jsonObject.getString("nf_serving_size_qty");
                    String nf_serving_size_unit = jsonObject.getString("nf_serving_size_unit");

                    String date = jsonObject.getString("date");
                    String type = jsonObject.getString("type");
                    String remote_db_id = jsonObject.getString("remote_db_id");
                    String remote_db_key = jsonObject.getString("remote_db_key");
                    String user_serving_Size = jsonObject.getString("user_serving_Size");

                   String  nf_polyunsaturated_fat = jsonObject.getString("nf_polyunsaturated_fat");
                   String  nf_monounsaturated_fat = jsonObject.getString("nf_monounsaturated_fat");
                   String  is_ingredient = jsonObject.getString("is_ingredient");
                   String  is_recipe = jsonObject.getString("is_recipe");
                   
                   String  nf_calcium_dv = jsonObject.getString("nf_calcium_dv");
                    String nf_potassium = jsonObject.getString("nf_potassium");
                   String  nf_sugar_added = jsonObject.getString("nf_sugar_added");
                    String nf_vitamin_d_mcg = jsonObject.getString("nf_vitamin_d_mcg");
                   String  nf_sugar_alcohol = jsonObject.getString("nf_sugar_alcohol");
                  String   nf_caffeine = jsonObject.getString("nf_caffeine");

                   String  nf_vitamin_d3 = jsonObject.getString("nf_vitamin_d3");
                   String  nf_choline = jsonObject.getString("nf_choline");
                   String  nf_copper = jsonObject.getString("nf_copper");
                   String  nf_folate_dfe = jsonObject.getString("nf_folate_dfe");
                   String  nf_magnesium = jsonObject.getString("nf_magnesium");
                  String   nf_niacin = jsonObject.getString("nf_niacin");
                   String  nf_vitamin_b12 = jsonObject.getString("nf_vitamin_b12");
                  String   nf_phosphorus = jsonObject.getString("nf_phosphorus");
                  String   nf_pantothenic_acid = jsonObject.getString("nf_pantothenic_acid");
                  String   nf_retinol = jsonObject.getString("nf_retinol");
                  String   nf_riboflavin = jsonObject.getString("nf_riboflavin");
                  String   nf_selenium = jsonObject.getString("nf_selenium");
                  String   nf_thiamin = jsonObject.getString("nf_thiamin");
                  String   nf_vitamin_e_alpha_tocopherol = jsonObject.getString("nf_vitamin_e_alpha_tocopherol");
                   String  nf_vitamin_e_added = jsonObject.getString("nf_vitamin_e_added");
                   String  nf_vitamin_a_rae = jsonObject.getString("nf_vitamin_a_rae");
                   String  nf_vitamin_b6 = jsonObject.getString("nf_vitamin_b6");
                   String  nf_vitamin_k = jsonObject.getString("nf_vitamin_k");
                   String  nf_zinc = jsonObject.getString("nf_zinc");
                   String  nf_carotene_beta = jsonObject.getString("nf_carotene_beta");
                  String   nf_folic_acid = jsonObject.getString("nf_folic_acid");
                  String   nf_manganese = jsonObject.getString("nf_manganese");
                   String  nf_vitamin_a_iu = jsonObject.getString("nf_vitamin_a_iu");
                   String  nf_iron_dv = jsonObject.getString("nf_iron_dv");
                  String   nf_vitamin_c_dv = jsonObject.getString("nf_vitamin_c_dv");

                    // read but not passed on to the bean
                    if(jsonObject.has("nf_type_personal")) {
                        jsonObject.getString("nf_type_personal");
                    }

                    // The constructor takes its arguments by position. The "N/A" and empty-string
                    // slots fill fields this import gives constant values. Moving any argument
                    // shifts every value after it into the wrong field.
                    NT_FoodBean mRecipeDataNew = new NT_FoodBean(recipe_app_side_id,recipe_name, id,item_id,
                            item_name,brand_id,brand_name,nf_calories,nf_total_fat,nf_saturated_fat,"N/A",
                            nf_polyunsaturated_fat,nf_monounsaturated_fat,nf_cholesterol,nf_sodium,nf_total_carbohydrate,nf_sugars,nf_protein,
                            nf_serving_size_qty,nf_serving_size_unit,nf_calories_from_fat,remote_db_key, remote_db_id,
                            date,"","",type,user_serving_Size,
                            nf_dietary_fiber,is_ingredient,is_recipe,nf_calcium_dv,"","","","",
                            nf_potassium,nf_sugar_added,nf_vitamin_d_mcg,nf_sugar_alcohol,nf_caffeine,
                            nf_vitamin_d3,nf_choline,nf_copper,nf_folate_dfe,nf_magnesium,
                            nf_niacin,nf_vitamin_b12,nf_phosphorus,nf_pantothenic_acid,nf_retinol,nf_riboflavin,nf_selenium,
                            nf_thiamin,nf_vitamin_e_alpha_tocopherol,nf_vitamin_e_added,nf_vitamin_a_rae,nf_vitamin_b6,
                            nf_vitamin_k,nf_zinc,nf_carotene_beta,nf_folic_acid,nf_manganese,
                            nf_vitamin_a_iu,nf_iron_dv,nf_vitamin_c_dv);

                    mDataHandler.insertRecipeIngredientData(mRecipeDataNew);
                }
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Follows the same rules as the recipe import: one row per object, and a missing key ends the
     * loop with the earlier rows already saved.
     */
    private class MyMealDataInsert extends AsyncTask<JSONArray,Void,Void>
    {
        @Override
        protected Void doInBackground(JSONArray... params)
        {
            try
            {

                JSONArray jsonArrayMeal = params[0];

                for(int i=0;i<jsonArrayMeal.length();i++)
                {
                    JSONObject jsonObject = jsonArrayMeal.getJSONObject(i);

                    String meal_app_side_id = jsonObject.getString("meal_app_side_id");
                    String meal_name = jsonObject.getString("meal_name");

                    String id = jsonObject.getString("id");
                    String item_id = jsonObject.getString("item_id");
                    String item_name = jsonObject.getString("item_name");

                    String brand_id = jsonObject.getString("brand_id");
                    String brand_name = jsonObject.getString("brand_name");
                    String nf_calories = jsonObject.getString("nf_calories");
                    String nf_calories_from_fat = jsonObject.getString("nf_calories_from_fat");

                    String nf_total_fat = jsonObject.getString("nf_total_fat");
                    String nf_saturated_fat = jsonObject.getString("nf_saturated_fat");
                    String nf_cholesterol = jsonObject.getString("nf_cholesterol");
                    String nf_sodium = jsonObject.getString("nf_sodium");
                    String nf_total_carbohydrate = jsonObject.getString("nf_total_carbohydrate");
                    String nf_dietary_fiber = jsonObject.getString("nf_dietary_fiber");
                    String nf_sugars = jsonObject.getString("nf_sugars");
                    String nf_protein = jsonObject.getString("nf_protein");
                    String nf_serving_size_qty = jsonObject.getString("nf_serving_size_qty");
                    String nf_serving_size_unit = jsonObject.getString("nf_serving_size_unit");

                    String date = jsonObject.getString("date");
                    String type = jsonObject.getString("type");
                    String remote_db_id = jsonObject.getString("remote_db_id");
                    String remote_db_key = jsonObject.getString("remote_db_key");
                    String user_serving_Size = jsonObject.getString("user_serving_Size");
                    String  nf_polyunsaturated_fat = jsonObject.getString("nf_polyunsaturated_fat");
                    String  nf_monounsaturated_fat = jsonObject.getString("nf_monounsaturated_fat");
                    String  nf_calcium_dv = jsonObject.getString("nf_calcium_dv");
                    String nf_potassium = jsonObject.getString("nf_potassium");
                    String  nf_sugar_added = jsonObject.getString("nf_sugar_added");
                    String nf_vitamin_d_mcg = jsonObject.getString("nf_vitamin_d_mcg");
                    String  nf_sugar_alcohol = jsonObject.getString("nf_sugar_alcohol");
                    String   nf_caffeine = jsonObject.getString("nf_caffeine");
                    String  nf_vitamin_d3 = jsonObject.getString("nf_vitamin_d3");
                    String  nf_choline = jsonObject.getString("nf_choline");
                    String  nf_copper = jsonObject.getString("nf_copper");
                    String  nf_folate_dfe = jsonObject.getString("nf_folate_dfe");
                    String  nf_magnesium = jsonObject.getString("nf_magnesium");
                    String   nf_niacin = jsonObject.getString("nf_niacin");
                    String  nf_vitamin_b12 = jsonObject.getString("nf_vitamin_b12");
                    String   nf_phosphorus = jsonObject.getString("nf_phosphorus");
                    String   nf_pantothenic_acid = jsonObject.getString("nf_pantothenic_acid");
                    String   nf_retinol = jsonObject.getString("nf_retinol");
                    String   nf_riboflavin = jsonObject.getString("nf_riboflavin");
                    String   nf_selenium = jsonObject.getString("nf_selenium");
                    String   nf_thiamin = jsonObject.getString("nf_thiamin");
                    String   nf_vitamin_e_alpha_tocopherol = jsonObject.getString("nf_vitamin_e_alpha_tocopherol");
                    String  nf_vitamin_e_added = jsonObject.getString("nf_vitamin_e_added");
                    String  nf_vitamin_a_rae = jsonObject.getString("nf_vitamin_a_rae");
                    String  nf_vitamin_b6 = jsonObject.getString("nf_vitamin_b6");
                    String  nf_vitamin_k = jsonObject.getString("nf_vitamin_k");
                    String  nf_zinc = jsonObject.getString("nf_zinc");
                    String  nf_carotene_beta = jsonObject.getString("nf_carotene_beta");
                    String   nf_folic_acid = jsonObject.getString("nf_folic_acid");
                    String   nf_manganese = jsonObject.getString("nf_manganese");
                    String  nf_vitamin_a_iu = jsonObject.getString("nf_vitamin_a_iu");
                    String  nf_iron_dv = jsonObject.getString("nf_iron_dv");
                    String   nf_vitamin_c_dv = jsonObject.getString("nf_vitamin_c_dv");


                    // This call passes three fewer arguments than the recipe import: it has no
                    // is_ingredient or is_recipe and one fewer empty slot. It therefore binds to a
                    // different NT_FoodBean constructor, so keep each argument list in step with
                    // its own constructor, not with the other list.
                    NT_FoodBean mf = new NT_FoodBean(meal_app_side_id, meal_name,id,item_id,item_name,brand_id,
                            brand_name,nf_calories,nf_total_fat,nf_saturated_fat,"N/A",
                            nf_polyunsaturated_fat,nf_monounsaturated_fat,nf_cholesterol,nf_sodium,nf_total_carbohydrate,nf_sugars,nf_protein,
                            nf_serving_size_qty,nf_serving_size_unit,nf_calories_from_fat,remote_db_key, remote_db_id,
                            date,"","",type,user_serving_Size,
                            nf_dietary_fiber,nf_calcium_dv,"","","",
                            nf_potassium,nf_sugar_added,nf_vitamin_d_mcg,nf_sugar_alcohol,nf_caffeine,
                            nf_vitamin_d3,nf_choline,nf_copper,nf_folate_dfe,nf_magnesium,
                            nf_niacin,nf_vitamin_b12,nf_phosphorus,nf_pantothenic_acid,nf_retinol,nf_riboflavin,nf_selenium,
                            nf_thiamin,nf_vitamin_e_alpha_tocopherol,nf_vitamin_e_added,nf_vitamin_a_rae,nf_vitamin_b6,
                            nf_vitamin_k,nf_zinc,nf_carotene_beta,nf_folic_acid,nf_manganese,
                            nf_vitamin_a_iu,nf_iron_dv,nf_vitamin_c_dv);
                    // Unlike the recipe insert, this one also receives the activity as context.
                    mDataHandler.insertAllMealData(mf, LandingScreen.this);


                }
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Copies journal entries from the server array into the local table. All seven keys must be
     * present in each object; a missing one stops the loop at that object, and earlier entries
     * stay inserted.
     */
    private class MyJournaldataInsert extends AsyncTask<JSONArray,Void,Void>
    {
        @Override
        protected Void doInBackground(JSONArray... params)
        {
            try
            {

                JSONArray jsonArrayRecipes = params[0];
                for(int i=0;i<jsonArrayRecipes.length();i++)
                {
                    JSONObject jsonObject = jsonArrayRecipes.getJSONObject(i);
                    JournalBean mJournalBean = new JournalBean();

                    mJournalBean.setId(jsonObject.getString("journal_id"));
                    mJournalBean.setImage(jsonObject.getString("journal_image"));
                    mJournalBean.setHappyCount(jsonObject.getString("happy_count"));
                    mJournalBean.setHungerCount(jsonObject.getString("hunger_count"));
                    mJournalBean.setBowel_count(jsonObject.getString("bowel_count"));
                    mJournalBean.setDate(jsonObject.getString("journal_date"));
                    mJournalBean.setMessage(jsonObject.getString("journal_message"));
                    mDataHandler.insertJournalServerData(mJournalBean);
                }
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
            return null;
        }
    }


    /**
     * Turns the weight readings in a fitness read response into at most one JSON entry per
     * consecutive day, converted to pounds, and sends them once the background work is done.
     */
    private class GetWeightAsyncTask extends AsyncTask<Void,Void,Void>
    {
        DataReadResponse response;
        String TAG = "GetWeightAsyncTask";
        JSONArray jsonArrayWeights = new JSONArray();
        GetWeightAsyncTask(DataReadResponse response){
           this.response = response;
        }
        @Override
        protected Void doInBackground(Void... params) {

            List<Bucket> buckets = response.getBuckets();

            // An empty response leaves jsonArrayWeights empty, and onPostExecute then sends
            // nothing.
            if(buckets.size() > 0)
            {

                String weight_date = "";
                String weight = "";
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                int isInsert=0;
                for(int b=0;b<buckets.size();b++)
                {
                    Bucket mBucket = buckets.get(b);
                    List<DataSet> dataSetsList = mBucket.getDataSets();
                    for(DataSet mDataSet:dataSetsList)
                    {
                        List<DataPoint> mDataPoints = mDataSet.getDataPoints();

                        for (DataPoint dp : mDataPoints)
                        {
                            List<Field> fields = dp.getDataType().getFields();

                            // Every field of the data type becomes a value, not only a weight
                            // field. All fields of one data point share the same date, so the
                            // dedupe below keeps only the last field read for that day.
                            for (Field field : fields)
                            {
                                // Each field has its own try, so a value that fails to read or
                                // parse drops only that field and the loops go on with the rest.
                                try{
                                    Value value = dp.getValue(field);
                                    // The day key comes from the point's end time in the device's
                                    // default time zone. A reading close to midnight is filed
                                    // under the day it ended, and the same data can get different
                                    // dates on devices set to different zones.
                                    weight_date = sdf.format(dp.getEndTime(TimeUnit.MILLISECONDS));
                                    // The text comes from the Value's own string form. If that
                                    // text is not a plain number, the float parse below throws and
                                    // the catch around this field skips it.
                                    weight = "" + value;
                                    if (!TextUtils.isEmpty(weight)) {
                                        // The conversion runs only when checkValueOtherThanFloat
                                        // returns false. Otherwise the raw text of the value is
                                        // kept unconverted.
                                        if (!checkValueOtherThanFloat(weight)) {
                                            // kilograms to pounds
                                            double kg = Float.parseFloat(weight);
                                            // Example: a reading of 70 kg gives 70 × 2.204624454 =
                                            // 154.32 lb, which the one-decimal pattern turns into
                                            // "154.3".
                                            double pound = kg * 2.204624454;
                                            DecimalFormat df2 = new DecimalFormat("##.#");
                                            weight = df2.format(pound);
                                            // DecimalFormat follows the default locale, so where
                                            // the decimal separator is a comma the result reads
                                            // "154,3". Commas and any whitespace runs are replaced
                                            // with dots, so the value sent on always uses a dot.
                                            if (weight.contains(",")) {
                                                weight = weight.replaceAll(",", ".").replaceAll("\\s+", ".");
                                            }
                                        }
                                    }
                                    // isInsert is both the number of entries and the next free
                                    // index. The first value always opens a new entry because
                                    // there is nothing to compare it with yet.
                                    if(isInsert <= 0)
                                    {
                                        JSONObject jsonObjectWeight = new JSONObject();
                                        try {
                                            jsonObjectWeight.put("weight_date", weight_date);
                                            jsonObjectWeight.put("weight", weight);
                                            jsonArrayWeights.put(isInsert, jsonObjectWeight);
                                            isInsert++;
                                        }
                                        catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    else
                                    {
                                        try{
                                            // a later value on the same day replaces the last entry
                                            JSONObject jsonObject = jsonArrayWeights.getJSONObject(isInsert-1);
                                            String  datestr = jsonObject.getString("weight_date");
                                            if(datestr.equalsIgnoreCase(weight_date))
                                            {
                                                jsonObject.put("weight_date",weight_date);
                                                jsonObject.put("weight",weight);
                                                jsonArrayWeights.put(isInsert - 1, jsonObject);
                                            }
                                            else
                                            {
                                                JSONObject jsonObjectWeight = new JSONObject();
                                                try {
                                                    jsonObjectWeight.put("weight_date", weight_date);
                                                    jsonObjectWeight.put("weight", weight);
                                                    jsonArrayWeights.put(isInsert, jsonObjectWeight);
                                                    isInsert++;
                                                }
                                                catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                        catch (Exception  ex)
                                        {
                                            ex.printStackTrace();
                                        }

                                    }

                                }
                                catch(Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // This runs on the main thread after doInBackground finishes. The server call is
            // skipped when no weight was collected.
            if(jsonArrayWeights.length() > 0)
            {
                sendWeightDataToServer(jsonArrayWeights);
            }
        }
    }

    /**
     * Reads a Fit response in the background and builds two upload arrays: one entry per day of
     * step totals, and one entry per qualifying calorie data point. The response field must be set
     * before execute, because doInBackground reads it without a null check.
     */
    private class GetStepsCaloriesAsyncTask extends AsyncTask<Void, Void, Void> {
        DataReadResponse response;

        JSONArray jsonArraySteps = new JSONArray();
        JSONArray jsonArrayActivities = new JSONArray();

        GetStepsCaloriesAsyncTask(DataReadResponse response){

            this.response = response;
        }

        @Override
        protected Void doInBackground(Void... params) {
            List<Bucket> bucketList = response.getBuckets();
            // An empty bucket list leaves both arrays empty, so onPostExecute only refreshes the
            // diary.
            if (bucketList.size() > 0) {

                String date_dateValue = "";
                String activity;
                String dataTypeName;
                List<DataSet> dataSetList;
                int total_steps = 0;
                double total_calories = 0.0f;
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                int counter = 0;
                int act_counter = 0;
                String activityDate = "";
                boolean isStepAudit_Deleted = false;

                // Buckets and their data points are processed in the order the response gives.
                // Both the day grouping and the add_delete marking depend on that order.
                for (int i = 0; i < bucketList.size(); i++) {
                    Bucket bucket = bucketList.get(i);
                    activity = bucket.getActivity();
                    dataSetList = bucket.getDataSets();
                    for (DataSet dataSet : dataSetList) {
                        dataTypeName = dataSet.getDataType().getName();
                        if (dataTypeName.equalsIgnoreCase("com.google.step_count.delta")) {
                            for (DataPoint dp : dataSet.getDataPoints()) {
                                for (Field field : dp.getDataType().getFields()) {
                                    try {
                                        Value steps = dp.getValue(field);
                                        // set again only when the current day's steps are added up
                                        isStepAudit_Deleted = false;
                                        if (TextUtils.isEmpty(date_dateValue)) {
                                            date_dateValue = dateFormat.format(dp.getEndTime(TimeUnit.MILLISECONDS));
                                        }

                                        // Step points are grouped by the calendar day of their
                                        // start time. The first point seeds the day from its end
                                        // time. A point on a different day closes the current day
                                        // and starts a new one. This relies on points arriving in
                                        // time order: a day that shows up again later produces a
                                        // second entry for that day.
                                        if (date_dateValue.equalsIgnoreCase(dateFormat.format(dp.getStartTime(TimeUnit.MILLISECONDS)))) {
                                            //add
                                            String stepsDate = "" + steps;
                                            if (TextUtils.isEmpty(stepsDate) || checkValueOtherThanFloat(stepsDate))
                                                stepsDate = "0";
                                            total_steps += Integer.parseInt(stepsDate);
                                            // Uses the activity's context field, which must be set
                                            // before the task runs.
                                            String weightStr = PreferenceUtils.getUserCurrentWeight(context);
                                            if (TextUtils.isEmpty(weightStr) || checkValueOtherThanFloat(weightStr))
                                                weightStr = "0";
                                            // A comma used as the decimal separator becomes a
                                            // point, so "80,5" parses as 80.5. Whitespace is
                                            // rewritten only when a comma was present.
                                            if (weightStr.contains(",")) {
                                                weightStr = weightStr.replaceAll(",", ".");
                                                weightStr = weightStr.replaceAll("\\s+", ".");
                                            }
                                            // The calories come from the running day total, not
                                            // from the last point alone, so each pass overwrites
                                            // total_calories. For example, a weight of 80 and
                                            // 10000 steps give 0.57 * 80 / 2000 * 10000 = 228. A
                                            // missing or flagged weight becomes "0", which yields
                                            // 0 calories but still counts the steps.
                                            total_calories = ((0.57 * Float.parseFloat(weightStr))) / 2000 * total_steps;
                                            isStepAudit_Deleted = true;
                                        } else {
                                            //add data and initialize with new one

                                            JSONObject jsonObject = new JSONObject();
                                            try {
                                                jsonObject.put("steps_date", date_dateValue);
                                                jsonObject.put("steps", total_steps);
                                                jsonObject.put("cal", total_calories);
                                                jsonArraySteps.put(counter, jsonObject);
                                                // The counter moves only after a successful put, so
                                                // the indexes stay contiguous. A put at a higher
                                                // index would pad the array with nulls.
                                                counter++;
                                            }catch (JSONException e) {
                                                e.printStackTrace();
                                            }


                                            //reinitialize

                                            date_dateValue = dateFormat.format(dp.getStartTime(TimeUnit.MILLISECONDS));

                                            //add
                                            String stepsDate = "" + steps;
                                            if (TextUtils.isEmpty(stepsDate) || checkValueOtherThanFloat(stepsDate))
                                                stepsDate = "0";
                                            total_steps = Integer.parseInt(stepsDate);
                                            String weightStr = PreferenceUtils.getUserCurrentWeight(context);
                                            if (TextUtils.isEmpty(weightStr) || checkValueOtherThanFloat(weightStr))
                                                weightStr = "0";
                                            if (weightStr.contains(",")) {
                                                weightStr = weightStr.replaceAll(",", ".");
                                                weightStr = weightStr.replaceAll("\\s+", ".");
                                            }
                                            total_calories = ((0.57 * Float.parseFloat(weightStr))) / 2000 * total_steps;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                            }
                        } else if (dataTypeName.equalsIgnoreCase("com.google.calories.expended") && !activity.contains("still") && !activity.contains("unknown") && !activity.contains("sleep")) {

                            for (DataPoint dp : dataSet.getDataPoints()) {
                                for (Field field : dp.getDataType().getFields()) {
                                    try {

                                        Value calorie = dp.getValue(field);

                                        String start_date_time = dateFormat.format(dp.getStartTime(TimeUnit.MILLISECONDS));

                                        // Maps Fit activity names to display labels. There is no
                                        // default, so unlisted names pass through unchanged.
                                        // Because activity is reassigned, later points in the same
                                        // bucket meet the label instead of the raw name. No label
                                        // matches a case, so it stays as is.
                                        switch (activity) {
                                            case "biking.hand":
                                                activity = "Handcycling";
                                                break;
                                            case "biking.mountain":
                                                activity = "Mountain biking";
                                                break;
                                            case "biking.road":
                                                activity = "Road biking";
                                                break;
                                            case "biking.spinning":
                                                activity = "Spinning";
                                                break;
                                            case "biking.stationary":
                                                activity = "Stationary biking";
                                                break;
                                            case "biking.utility":
                                                activity = "Utility biking";
                                                break;
                                            case "circuit_training":
                                                activity = "Circuit training";
                                                break;
                                            case "football.australian":
                                                activity = "Australian football";
                                                break;
                                            case "football.soccer":
                                                activity = "Football";
                                                break;
                                            case "football.american":
                                                activity = "American football";
                                                break;
                                            case "frisbee_disc":
                                                activity = "Frisbee";
                                                break;
                                            case "horseback_riding":
                                                activity = "Horse riding";
                                                break;
                                            case "in_vehicle":
                                                activity = "In vehicle";
                                                break;
                                            case "ice_skating":
                                                activity = "Ice skating";
                                                break;
                                            case "interval_training":
                                                activity = "Interval training";
                                                break;
                                            case "interval_training.high_intensity":
                                                activity = "High intensity interval training";
                                                break;
                                            case "jump_rope":
                                                activity = "Skipping rope";
                                                break;
                                            case "kick_scooter":
                                                activity = "Kick scooter";
                                                break;
                                            case "kettlebell_training":
                                                activity = "Kettlebell";
                                                break;
                                            case "martial_arts":
                                                activity = "Martial arts";
                                                break;
                                            case "martial_arts.mixed":
                                                activity = "Mixed martial arts";
                                                break;
                                            case "on_foot":
                                                activity = "On foot";
                                                break;
                                            case "rock_climbing":
                                                activity = "Rock climbing";
                                                break;
                                            case "rowing.machine":
                                                activity = "Rowing machine";
                                                break;
                                            case "running.jogging":
                                                activity = "Jogging";
                                                break;
                                            case "running.sand":
                                                activity = "Sand running";
                                                break;
                                            case "running.treadmill":
                                                activity = "Treadmill running";
                                                break;
                                            case "scuba_diving":
                                                activity = "Scuba diving";
                                                break;
                                            case "skating.cross":
                                                activity = "Cross skating";
                                                break;
                                            case "skating.indoor":
                                                activity = "Indoor skating";
                                                break;
                                            case "skating.inline":
                                                activity = "Inline skating";
                                                break;
                                            case "skiing.back_country":
                                                activity = "Backcountry skiing";
                                                break;
                                            case "skiing.cross_country":
                                                activity = "Cross-country skiing";
                                                break;
                                            case "skiing.downhill":
                                                activity = "Downhill skiing";
                                                break;
                                            case "skiing.kite":
                                                activity = "Kite skiing";
                                                break;
                                            case "skiing.roller":
                                                activity = "Roller skiing";
                                                break;
                                            case "stair_climbing":
                                                activity = "Stair climbing";
                                                break;
                                            case "stair_climbing.machine":
                                                activity = "Stair climbing machine";
                                                break;
                                            case "standup_paddleboarding":
                                                activity = "Stand-up paddle boarding";
                                                break;
                                            case "strength_training":
                                                activity = "Strength training";
                                                break;
                                            case "swimming.open_water":
                                                activity = "Open water swimming";
                                                break;
                                            case "table_tennis":
                                                activity = "Table tennis";
                                                break;
                                            case "swimming.pool":
                                                activity = "Pool swimming";
                                                break;
                                            case "team_sports":
                                                activity = "Team sports";
                                                break;
                                            case "walking.fitness":
                                                activity = "Fitness walking";
                                                break;
                                            case "walking.nordic":
                                                activity = "Nordic walking";
                                                break;
                                            case "walking.stroller":
                                                activity = "Pushchair walking";
                                                break;
                                            case "walking.treadmill":
                                                activity = "Treadmill walking";
                                                break;
                                            case "volleyball":
                                                activity = "Volleyball";
                                                break;
                                            case "volleyball.beach":
                                                activity = "Beach volleyball";
                                                break;
                                            case "volleyball.indoor":
                                                activity = "Indoor volleyball";
                                                break;
                                            case "water_polo":
                                                activity = "water polo";
                                                break;
                                            case "weightlifting":
                                                activity = "Weight lifting";
                                                break;
                                            case "wheelchair":
                                                activity = "Wheelchair";
                                                break;
                                            case "windsurfing":
                                                activity = "Windsurfing";
                                                break;
                                            case "yoga":
                                                activity = "Yoga";
                                                break;
                                            case "zumba":
                                                activity = "Zumba";
                                                break;
                                        }

                                        JSONObject jsonObject = new JSONObject();
                                        try {

                                            String date = getDate(dp.getStartTime(TimeUnit.MILLISECONDS));
                                            String end_date = getDate(dp.getEndTime(TimeUnit.MILLISECONDS));
                                            String minute = "" + getMinDiff(date, end_date);
                                            // The send-time millis serve as the "codes" value, so
                                            // entries built within the same millisecond share it.
                                            String timeStamps = "" + System.currentTimeMillis();
                                            String cals = "" + calorie;
                                            // The row's field order is what
                                            // saveLocalExerciseLogFromGoogleFit receives, so the
                                            // positions must not be rearranged. Index 7 holds the
                                            // add_delete flag and is set before the save, so the
                                            // local row and the uploaded JSON carry the same
                                            // value.
                                            String[] row = {timeStamps, cals, minute, date, activity, start_date_time, "google_fit", "0"};

                                            // Points whose minute difference is empty or "0" are
                                            // neither saved locally nor uploaded.
                                            if (!TextUtils.isEmpty(minute) && !minute.equalsIgnoreCase("0")) {
                                                // add_delete is 1 only for the first saved entry of
                                                // a start day that differs from the previous saved
                                                // entry's day, and 0 for the rest of that run.
                                                // Because only the previous day is remembered, a day
                                                // that returns after another day is marked 1 again.
                                                if (!activityDate.equalsIgnoreCase(start_date_time)) {
                                                    jsonObject.put("add_delete", 1);
                                                    row[7] = "1";
                                                    activityDate = start_date_time;
                                                } else {
                                                    jsonObject.put("add_delete", 0);
                                                    row[7] = "0";
                                                }

                                                // The local insert happens before the remaining
                                                // puts. A JSON failure after this line leaves the
                                                // local row saved, but no upload entry is created
                                                // for it.
                                                jsonObject.put("id", mDataHandler.saveLocalExerciseLogFromGoogleFit(row));
                                                jsonObject.put("codes", timeStamps);
                                                jsonObject.put("CaloriesBurned", cals);
                                                jsonObject.put("Minutes", minute);
                                                jsonObject.put("log_Time", date);
                                                jsonObject.put("Description", activity);
                                                jsonObject.put("activity_date", start_date_time);
                                                jsonObject.put("device", "google_fit");
                                                jsonArrayActivities.put(act_counter, jsonObject);
                                                act_counter++;
                                            }


                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                            }
                        }
                    }
                }
                // The last day is flushed here, because no later point exists to trigger the else
                // branch. The flag is cleared before every field and set only on the same-day
                // branch, so this flush depends on how the last field processed was handled. A
                // field that threw after the clear leaves the flag false.
                if (isStepAudit_Deleted) {
                    //add the last day's data
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("steps_date", date_dateValue);
                        jsonObject.put("steps", total_steps);
                        jsonObject.put("cal", total_calories);
                        // The counter is not advanced, since this is the final step entry.
                        jsonArraySteps.put(counter, jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (jsonArraySteps.length() > 0) {
                sendGoogleFitStepsToServer(jsonArraySteps);
            }
            if (jsonArrayActivities.length() > 0) {
                sendActivityWorkoutToServer(jsonArrayActivities);
            } else {
                // With no activities to send, the diary's exercise list is refreshed here instead.
                // Posting to the main looper runs the refresh after the current message finishes.
                if (getCurrentFragment() instanceof FoodDiaryFragment) {
                    FoodDiaryFragment diaryFragment = (FoodDiaryFragment) getCurrentFragment();
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (diaryFragment != null) {
                            diaryFragment.refreshExerciseListingData();
                        }
                    });
                }
            }
        }
    }

    /**
     * Reads favourite meals from the JSON array in params[0] and inserts only the rows flagged as
     * favourite.
     */
    private class FavMealDataInsert extends AsyncTask<JSONArray, Void, Void> {

        @Override
        protected Void doInBackground(JSONArray... params) {
            // One try covers the loop, so a row missing any of the fields read below ends the
            // import. Because every field is read before the favourite check, this also happens
            // when that row would have been skipped.
            try {
                JSONArray fav_array = params[0];
                for (int i = 0; i < fav_array.length(); i++) {
                    JSONObject jsonObject = fav_array.getJSONObject(i);
                    String id = jsonObject.getString("id");
                    String item_id = jsonObject.getString("item_id");
                    String item_name = jsonObject.getString("item_name");
                    String brand_id = jsonObject.getString("brand_id");
                    String brand_name = jsonObject.getString("brand_name");
                    String nf_calories = jsonObject.getString("nf_calories");
                    String nf_calories_from_fat = jsonObject.getString("nf_calories_from_fat");
                    String nf_total_fat = jsonObject.getString("nf_total_fat");
                    String nf_saturated_fat = jsonObject.getString("nf_saturated_fat");
                    String nf_cholesterol = jsonObject.getString("nf_cholesterol");
                    String nf_sodium = jsonObject.getString("nf_sodium");
                    String nf_total_carbohydrate = jsonObject.getString("nf_total_carbohydrate");
                    String nf_dietary_fiber = jsonObject.getString("nf_dietary_fiber");
                    String nf_sugars = jsonObject.getString("nf_sugars");
                    String nf_protein = jsonObject.getString("nf_protein");
                    String nf_serving_size_qty = jsonObject.getString("nf_serving_size_qty");
                    String nf_serving_size_unit = jsonObject.getString("nf_serving_size_unit");
                    String date = jsonObject.getString("date");
                    String type = jsonObject.getString("type");
                    String remote_db_id = jsonObject.getString("remote_db_id");
                    String remote_db_key = jsonObject.getString("remote_db_key");
                    String user_serving_Size = jsonObject.getString("user_serving_Size");
                    String nf_polyunsaturated_fat = jsonObject.getString("nf_polyunsaturated_fat");
                    String nf_monounsaturated_fat = jsonObject.getString("nf_monounsaturated_fat");

                    String calcium_dv = jsonObject.getString("nf_calcium_dv");
                    String potassium = jsonObject.getString("nf_potassium");
                    String sugar_added = jsonObject.getString("nf_sugar_added");
                    String added_vitamin = jsonObject.getString("nf_vitamin_d_mcg");
                    String sugar_alcohol = jsonObject.getString("nf_sugar_alcohol");
                    String caffeine = jsonObject.getString("nf_caffeine");
                    String vitamin_d3 = jsonObject.getString("nf_vitamin_d3");
                    String choline = jsonObject.getString("nf_choline");
                    String copper = jsonObject.getString("nf_copper");
                    String folate_dfe = jsonObject.getString("nf_folate_dfe");
                    String magnesium = jsonObject.getString("nf_magnesium");
                    String niacin = jsonObject.getString("nf_niacin");
                    String vitamin_b12 = jsonObject.getString("nf_vitamin_b12");
                    String phosphorus = jsonObject.getString("nf_phosphorus");
                    String pantothenic_acid = jsonObject.getString("nf_pantothenic_acid");
                    String retinol = jsonObject.getString("nf_retinol");
                    String riboflavin = jsonObject.getString("nf_riboflavin");
                    String selenium = jsonObject.getString("nf_selenium");
                    String thiamin = jsonObject.getString("nf_thiamin");
                    String nf_vitamin_e_alpha_tocopherol = jsonObject.getString("nf_vitamin_e_alpha_tocopherol");
                    String nf_vitamin_e_added = jsonObject.getString("nf_vitamin_e_added");
                    String nf_vitamin_a_rae = jsonObject.getString("nf_vitamin_a_rae");
                    String nf_vitamin_b6 = jsonObject.getString("nf_vitamin_b6");
                    String nf_vitamin_k = jsonObject.getString("nf_vitamin_k");
                    String nf_zinc = jsonObject.getString("nf_zinc");
                    String nf_carotene_beta = jsonObject.getString("nf_carotene_beta");
                    String nf_folic_acid = jsonObject.getString("nf_folic_acid");
                    String nf_manganese = jsonObject.getString("nf_manganese");
                    String nf_vitamin_a_iu = jsonObject.getString("nf_vitamin_a_iu");
                    String nf_iron_dv = jsonObject.getString("nf_iron_dv");
                    String nf_vitamin_c_dv = jsonObject.getString("nf_vitamin_c_dv");

                    String fav = "";
                    if( jsonObject.has("is_favourite")) {
                        fav = jsonObject.getString("is_favourite");
                    }

                    // A missing "is_favourite" key leaves fav empty, so only rows whose value is
                    // "1" are stored as favourites.
                    if( fav.equalsIgnoreCase("1")) {

                        // SUBMIT FAVOURITES
                        NT_FoodBean favFoodBean = new NT_FoodBean(id, item_id, item_name, brand_id, brand_name, nf_calories, nf_total_fat, nf_saturated_fat, "N/A", nf_polyunsaturated_fat, nf_monounsaturated_fat, nf_cholesterol, nf_sodium, nf_total_carbohydrate, nf_sugars, nf_protein, nf_serving_size_qty, nf_serving_size_unit, nf_calories_from_fat, remote_db_key, remote_db_id, date, "", "", type, user_serving_Size, nf_dietary_fiber, calcium_dv, "", "", "", "", potassium, sugar_added, added_vitamin, sugar_alcohol, caffeine, vitamin_d3, choline, copper, folate_dfe, magnesium, niacin, vitamin_b12, phosphorus, pantothenic_acid, retinol, riboflavin, selenium, thiamin, nf_vitamin_e_alpha_tocopherol, nf_vitamin_e_added, nf_vitamin_a_rae, nf_vitamin_b6, nf_vitamin_k, nf_zinc, nf_carotene_beta, nf_folic_acid, nf_manganese, nf_vitamin_a_iu, nf_iron_dv, nf_vitamin_c_dv);
                        mDataHandler.insertFavoriteMeal(favFoodBean, id);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }


    /**
     * Turns each exercise row into the nine-slot array that setExerciseLogInDB takes, then marks
     * exercise data as loaded.
     */
    private class ExerciseSaveInLocalDBNew extends AsyncTask<JSONArray, Void, Void> {

        /**
         * Runs on the UI thread after doInBackground returns. The flags are set before listeners
         * are notified, so they already see the loaded state.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            IS_EXERCISE_DATA_LOADING = false;
            IS_EXERCISE_DATA_LOADED = true;

            notifyExerciseDataLoaded();
        }

        @Override
        protected Void doInBackground(JSONArray... params) {
            // An empty array skips the loop, but onPostExecute still marks the data as loaded.
            JSONArray ja = params[0];
            for (int i = 0; i < ja.length(); i++) {
                // This try is inside the loop, so a row with a missing key is skipped and the
                // following rows are still logged.
                try {
                    JSONObject jsonObject = ja.getJSONObject(i);
                    // data[5] is never assigned and stays null. data[7] and data[8] stay null when
                    // "activity_date" or "device" is absent.
                    String[] data = new String[9];
                    String code = jsonObject.getString("Codes");
                    // Keeps only the part after the first underscore, for example "ab_12" becomes
                    // "12" and "a_b_c" becomes "b". Codes without an underscore are kept whole.
                    if (code.contains("_"))
                        code = code.split("_")[1];
                    data[0] = code;

                    String Calorie = jsonObject.getString("CaloriesBurned");
                    data[1] = Calorie;
                    String EXERCISE_TIME = jsonObject.getString("Minutes");
                    data[2] = EXERCISE_TIME;
                    String time = jsonObject.getString("log_Time");
                    data[3] = time;
                    String favourite_exercise = jsonObject.getString("Description");
                    data[4] = favourite_exercise;
                    String personal_exercise = jsonObject.getString("is_my_ex_deleted");
                    data[6] = personal_exercise;
                    if (jsonObject.has("activity_date")) {
                        String exerciseDate = jsonObject.getString("activity_date");
                        data[7] = exerciseDate;
                    }
                    if (jsonObject.has("device")) {
                        String device = jsonObject.getString("device");
                        data[8] = device;
                    }


                    setExerciseLogInDB(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
    }

    /**
     * Stores every food row in the log, adds qualifying rows to the user's foods and searched
     * foods, and sets the synced flag at the end.
     */
    public class AllFoodDataInsert extends AsyncTask<JSONArray, Void, Void> {

        @Override
        protected Void doInBackground(JSONArray... params) {
            JSONArray ja = params[0];
            // A single try wraps the whole loop. The first row with a missing key stops all later
            // rows, while rows already written stay in the database.
            try {
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject jsonObject = ja.getJSONObject(i);
                    String id = jsonObject.getString("id");
                    String item_id = jsonObject.getString("item_id");
                    String item_name = jsonObject.getString("item_name");
                    String brand_id = jsonObject.getString("brand_id");
                    String brand_name = jsonObject.getString("brand_name");
                    String nf_calories = jsonObject.getString("nf_calories");
                    String nf_calories_from_fat = jsonObject.getString("nf_calories_from_fat");
                    String nf_total_fat = jsonObject.getString("nf_total_fat");
                    String nf_saturated_fat = jsonObject.getString("nf_saturated_fat");
                    String nf_cholesterol = jsonObject.getString("nf_cholesterol");
                    String nf_sodium = jsonObject.getString("nf_sodium");
                    String nf_total_carbohydrate = jsonObject.getString("nf_total_carbohydrate");
                    String nf_dietary_fiber = jsonObject.getString("nf_dietary_fiber");
                    String nf_sugars = jsonObject.getString("nf_sugars");
                    String nf_protein = jsonObject.getString("nf_protein");
                    String nf_serving_size_qty = jsonObject.getString("nf_serving_size_qty");
                    String personal_meal_type_id = jsonObject.getString("personal_meal_type_id");


                    String calcium_dv = jsonObject.getString("nf_calcium_dv");
                    String potassium = jsonObject.getString("nf_potassium");
                    String sugar_added = jsonObject.getString("nf_sugar_added");
                    String added_vitamin = jsonObject.getString("nf_vitamin_d_mcg");
                    String sugar_alcohol = jsonObject.getString("nf_sugar_alcohol");
                    String caffeine = jsonObject.getString("nf_caffeine");
                    String vitamin_d3 = jsonObject.getString("nf_vitamin_d3");
                    String choline = jsonObject.getString("nf_choline");
                    String copper = jsonObject.getString("nf_copper");
                    String folate_dfe = jsonObject.getString("nf_folate_dfe");
                    String magnesium = jsonObject.getString("nf_magnesium");
                    String niacin = jsonObject.getString("nf_niacin");
                    String vitamin_b12 = jsonObject.getString("nf_vitamin_b12");
                    String phosphorus = jsonObject.getString("nf_phosphorus");
                    String pantothenic_acid = jsonObject.getString("nf_pantothenic_acid");
                    String retinol = jsonObject.getString("nf_retinol");
                    String riboflavin = jsonObject.getString("nf_riboflavin");
                    String selenium = jsonObject.getString("nf_selenium");
                    String thiamin = jsonObject.getString("nf_thiamin");
                    String nf_vitamin_e_alpha_tocopherol = jsonObject.getString("nf_vitamin_e_alpha_tocopherol");
                    String nf_vitamin_e_added = jsonObject.getString("nf_vitamin_e_added");
                    String nf_vitamin_a_rae = jsonObject.getString("nf_vitamin_a_rae");
                    String nf_vitamin_b6 = jsonObject.getString("nf_vitamin_b6");
                    String nf_vitamin_k = jsonObject.getString("nf_vitamin_k");
                    String nf_zinc = jsonObject.getString("nf_zinc");
                    String nf_carotene_beta = jsonObject.getString("nf_carotene_beta");
                    String nf_folic_acid = jsonObject.getString("nf_folic_acid");
                    String nf_manganese = jsonObject.getString("nf_manganese");
                    String nf_vitamin_a_iu = jsonObject.getString("nf_vitamin_a_iu");
                    String nf_iron_dv = jsonObject.getString("nf_iron_dv");
                    String nf_vitamin_c_dv = jsonObject.getString("nf_vitamin_c_dv");




                    // Falls back to 1 when the quantity is not a number. Concatenation prints a
                    // float, so "2" is stored as "2.0" and "abc" as "1.0".
                    float serv = 1;
                    try {
                        serv = Float.parseFloat(nf_serving_size_qty);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String nf_serving_size_qty_mine = serv + "";
                    String nf_serving_size_unit = jsonObject.getString("nf_serving_size_unit");
                    String date = jsonObject.getString("date");
                    String remote_db_id = jsonObject.getString("remote_db_id");
                    String remote_db_key = jsonObject.getString("remote_db_key");
                    String user_serving_Size = jsonObject.getString("user_serving_Size");
                    String nf_polyunsaturated_fat = jsonObject.getString("nf_polyunsaturated_fat");
                    String nf_monounsaturated_fat = jsonObject.getString("nf_monounsaturated_fat");
                    String time = jsonObject.getString("meal_time");
                    String type = jsonObject.getString("type");
                    String recent;
                    // getString on a JSON null yields the text "null". A missing key, an empty
                    // value and that text all count as not recent and become "0".
                    if (jsonObject.has("is_recent") && !TextUtils.isEmpty(jsonObject.getString("is_recent")) && !jsonObject.getString("is_recent").equalsIgnoreCase("null"))
                        recent = jsonObject.getString("is_recent");
                    else
                        recent = "0";
                    NT_FoodBean foodBean = new NT_FoodBean(id, item_id, item_name, brand_id, brand_name, nf_calories, nf_total_fat, nf_saturated_fat, "N/A", nf_polyunsaturated_fat, nf_monounsaturated_fat, nf_cholesterol, nf_sodium, nf_total_carbohydrate, nf_sugars, nf_protein, nf_serving_size_qty_mine, nf_serving_size_unit, nf_calories_from_fat, remote_db_key, remote_db_id, date, "", "", type, user_serving_Size, nf_dietary_fiber, "", recent, "", calcium_dv, "", "", "", potassium, sugar_added, added_vitamin, sugar_alcohol, caffeine, vitamin_d3, choline, copper, folate_dfe, magnesium, niacin, vitamin_b12, phosphorus, pantothenic_acid, retinol, riboflavin, selenium, thiamin, nf_vitamin_e_alpha_tocopherol, nf_vitamin_e_added, nf_vitamin_a_rae, nf_vitamin_b6, nf_vitamin_k, nf_zinc, nf_carotene_beta, nf_folic_acid, nf_manganese, nf_vitamin_a_iu, nf_iron_dv, nf_vitamin_c_dv);
                    // The personal meal type and log time are set on the bean before it is stored.
                    foodBean.setNf_type_personal(personal_meal_type_id);
                    foodBean.setFoodLogTime(time);
                    mDataHandler.addFood2(foodBean, LandingScreen.this);

                    // Because of the short-circuit, "my_food" is read only for "ITD" items. If
                    // such an item has no "my_food" key, getString throws and the rest of the
                    // batch is dropped.
                    if (item_id.startsWith("ITD") && !jsonObject.getString("my_food").equalsIgnoreCase("0")) {
                        mDataHandler.addMyFood2(foodBean);
                    }

                    // Every item except those whose id starts with "QUICK" is also recorded as a
                    // searched food.
                    if( !item_id.startsWith("QUICK")) {
                        NT_SearchBean searchBean = new NT_SearchBean(foodBean.getID(), foodBean.getItem_id(), foodBean.getItem_name(), foodBean.getNf_date(), "1");
                        mDataHandler.addSearchedFood(searchBean);
                    }

                }

                // Reached only when every row was stored without an exception, so the synced flag
                // never marks a sync that stopped partway.
                PreferenceUtils.setIsFoodDataSynced(context, true);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            refreshHomeTiles();
        }
    }

    /** The home screen shows what a start-up sync stored, once it is in (the home screen may be up already). */
    private void refreshHomeTiles() {
        if (getCurrentFragment() instanceof MainMenuFragment) {
            ((MainMenuFragment) getCurrentFragment()).refreshTodayFigures();
        }
    }

    /**
     * Replaces the stored ads of each type from one response object and saves or clears the
     * discount ad.
     */
    private class AllAdsDataInsert extends AsyncTask<JSONObject, Void, Void> {
        @Override
        protected Void doInBackground(JSONObject... params) {

            try{

                JSONObject jsonObject = params[0];

                // All five arrays are fetched before any insert, so a missing key throws here and
                // nothing is stored, with no preference updated. A bad object inside a later loop
                // still leaves the earlier ads inserted.
                JSONArray top_array = jsonObject.getJSONArray(ApiUtils.getTopId());
                JSONArray bottom_array = jsonObject.getJSONArray(ApiUtils.getBottomId());
                JSONArray dailyLogMatrixAdArray = jsonObject.getJSONArray(ApiUtils.getDailyLogMatrixAdId());
                JSONArray vitaminAdArray = jsonObject.getJSONArray(ApiUtils.getAdId());
                JSONArray contentMenuArray = jsonObject.getJSONArray(ApiUtils.getContentMenuAdId());

                JSONObject jsonDiscount = null;
                // The discount block is optional. If it is absent, the failure is caught here and
                // the null value sends the flow to the clearing branch below.
                try{
                    jsonDiscount = jsonObject.getJSONObject("DISCOUNT-AD");
                }catch (Exception e){
                    e.printStackTrace();
                }

                for(int loop = 0; loop < top_array.length(); loop++){
                    JSONObject object = top_array.getJSONObject(loop);
                    Ads top_item = new Ads(object.getInt("id"), object.getString("image_url"), object.getString("link"), AdsType.TOP.name(),"");
                    mDataHandler.insertAdItem(top_item);

                }
                for(int loop = 0; loop < bottom_array.length(); loop++){
                    JSONObject object = bottom_array.getJSONObject(loop);
                    Ads bottom_item = new Ads(object.getInt("id"), object.getString("image_url"), object.getString("link"), AdsType.BOTTOM.name(),"");
                    mDataHandler.insertAdItem(bottom_item);
                }
                for(int loop = 0; loop < dailyLogMatrixAdArray.length(); loop++){
                    JSONObject object = dailyLogMatrixAdArray.getJSONObject(loop);
                    // Only matrix ads carry a "how_often" value. The other ad types pass an empty
                    // string.
                    Ads matrix_item = new Ads(object.getInt("id"), object.getString("image_url"), object.getString("link"), AdsType.MATRIX.name(),object.getString("how_often"));
                    mDataHandler.insertAdItem(matrix_item);
                }
                for(int loop = 0; loop < vitaminAdArray.length(); loop++){
                    JSONObject object = vitaminAdArray.getJSONObject(loop);
                    Ads matrix_item = new Ads(object.getInt("id"), object.getString("image_url"), object.getString("link"), AdsType.VITAMIN.name(),"");
                    mDataHandler.insertAdItem(matrix_item);
                }
                for(int loop = 0; loop < contentMenuArray.length(); loop++){
                    JSONObject object = contentMenuArray.getJSONObject(loop);
                    Ads matrix_item = new Ads(object.getInt("id"), object.getString("image_url"), object.getString("link"), AdsType.CONTENT.name(),"");
                    mDataHandler.insertAdItem(matrix_item);
                }
                if(jsonDiscount != null){
                    DiscountAd ad = new DiscountAd();
                    ad.setId(String.valueOf(jsonDiscount.getInt("id")));
                    ad.setText(jsonDiscount.getString("text"));
                    ad.setLink(jsonDiscount.getString("link"));
                    ad.setIsActive(jsonDiscount.getInt("is_active") == 1);
                    ad.setHowOften(jsonDiscount.getInt("how_often"));
                    // Posting goes through the UI thread so subscribers receive the ad there and
                    // not on this background thread. The ad is posted before the same values are
                    // saved to preferences.
                    runOnUiThread(() -> EventBus.getDefault().post(ad));
                    PreferenceUtils.setDiscountAd(LandingScreen.this, String.valueOf(jsonDiscount.getInt("id")), jsonDiscount.getString("text"), jsonDiscount.getString("link"), jsonDiscount.getInt("is_active") == 1, jsonDiscount.getInt("how_often"));
                }else{
                    // With no discount in the response, the stored discount is blanked and its
                    // counter reset to 0, so an old ad is not shown again.
                    PreferenceUtils.setDiscountAd(context, AppConstant.EMPTY_STRING, AppConstant.EMPTY_STRING, AppConstant.EMPTY_STRING, false, 0);
                    PreferenceUtils.setDiscountAdCounter(context, 0);
                }

                // The ads timestamp is written only after every array and the discount are
                // processed, because any earlier exception jumps past this line.
                PreferenceUtils.setAds_time(LandingScreen.this, AppUtility.getCurrentStringDate());
                // The view update is run on the UI thread because this code runs on a background
                // thread.
                runOnUiThread(() -> setupContentMenu());

            }catch (Exception e){
                e.printStackTrace();
            }

            return null;
        }

    }
}
