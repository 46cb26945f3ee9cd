/*
 * Drives a food search screen with five tabs (all, recent, favorites, meals, recipes), fed by
 * local database lists and, from three typed characters, by an online instant search. Each local
 * source is loaded into a full copy list and a shown list; every keystroke rebuilds the shown
 * lists by filtering the copies, and filterSyrerioRecipe then redraws the selected tab through
 * refreshTabsSelected, which builds fresh adapters over the current lists. Online replies are
 * parsed into common and branded lists that only the All tab shows while text is typed. In
 * multi-add mode the inner row adapters share one selection list, and the Add button posts every
 * selected item to the server, stores the returned ids locally and leaves the screen. Server
 * recipes are shown from cache first and then replaced by the network reply.
 */
package com.syrerio.view.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrerio.view.R;
import com.syrerio.view.activity.FoodSettingsActivity;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.adapter.CustomizeMealDialogueAdapter;
import com.syrerio.view.customview.LockableScrollView;
import com.syrerio.view.customview.RippleButton;
import com.syrerio.view.customview.SimpleDividerItemDecoration;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.interfaces.KeyboardVisibilityListener;
import com.syrerio.view.interfaces.OnSingleItemClickListener;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.CustomizedMeal;
import com.syrerio.view.modals.NT_FoodBean;
import com.syrerio.view.modals.NT_SearchBean;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.utils.ApplicationController;
import com.syrerio.view.utils.CacheUtils;
import com.syrerio.view.utils.Debouncer;
import com.syrerio.view.utils.NutUtility;
import com.syrerio.view.utils.ViewAnimationUtils;
import com.syrerio.view.webservice.WebRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The row adapters are inner classes so they can read and write the fragment's selection list,
 * multi-add flags and more/less state directly. The fragment is also the click listener for every
 * tab and button wired in initializeView, and the keyboard listener that hides the bottom bar.
 */
public class FoodSearchMultiNewFragment extends Fragment implements OnClickListener, KeyboardVisibilityListener {

    /**
     * Tag put on every online search request, so SearchAsyncTask can cancel the previous request
     * before sending the next one.
     */
    public static final String FOODSEARCH_TAG = "FoodSearch_tag";
    private Context mContext;
    private Activity mCurrentActivity;
    /**
     * Kept across onCreateView calls, so a fragment coming back from the back stack reuses its
     * inflated layout, lists and adapters instead of running initializeView again.
     */
    private View view;
    /**
     * The lists that the adapters show. The text watcher swaps in new empty instances and the
     * filters refill them from the copy lists, so an adapter only sees the new contents once
     * refreshTabsSelected builds it again. myCommonArrayList and myBrandedArrayList hold only
     * online search results and have no copies.
     */
    private ArrayList<NT_FoodBean> recentFoodList, favoriteMainList, mealsMainList, myRecipeList, syrerioRecipeMainList, myFoodsList, myCommonArrayList, myBrandedArrayList;
    private RecyclerView historyListView, commonFoodsListView, brandedFoodsListView, foodListView, listViewMyRecipe, listViewBaritatsicRecipe;
    private LinearLayout multiAddLl, historyLL, commonLL, brandedLL, historyMoreLayout, commonMoreLayout, commonMoreFullLayout, bottom_ll;
    private TextView historyMoreTextView, commonMoreTextView, txtViewNoRecord1;
    private ImageView historyMoreArrow, commonMoreArrow, multiAddImageView;
    private TextView multiAddButton;
    private RelativeLayout allTabMainLayoutView, layoutFavoriteSearchFood, layoutMyRecipe, layoutMyRecipeList, layoutBaritatsicRecipe, layoutBaritatsicRecipeList, layoutSearchFood;
    /**
     * Full recent-food list built by callRecent; filterRecentList reads it to rebuild
     * recentFoodList on every keystroke.
     */
    public Vector<NT_FoodBean> mVec_Food;
    private EditText editSearchWindow;
    private TextView txtViewNoRecord, mealTabTextView, recentsTabTextView, allTabTextView, recipesTabTextView, favoriteTabTextView, txtViewSetting;
    private RippleButton quickAddButton, quickAddButton1;
    private Button layoutCreateRecipe;
    private boolean noFoodFound;
    private String dateSelectedStr;
    private String moduleTitle;
    private String moduleId;
    /**
     * Cleared when a meal section is picked in the home-screen dialog and set back on a failed
     * upload; while false, selectMutipleFoodsToAdd ignores an Add tap, so a second upload cannot
     * start meanwhile.
     */
    private boolean isMultiAddEnabled = true;
    /**
     * mSelectedFoodArrayList is the shared multi-add selection: plain foods are added one by one,
     * while a ticked meal adds each of its stored items, all with the same MEAL meal id.
     * mResponceDataArray holds the server recipes read back from the cache.
     */
    private ArrayList<NT_FoodBean> mSelectedFoodArrayList, mResponceDataArray;
    /**
     * True while multi-add mode is on. Every adapter shows tick boxes only then, and tick handlers
     * ignore taps otherwise. Starts false and is toggled by selectMutipleFoodsToAdd.
     */
    private boolean isMultiAddBtnEnabled;
    private CommonFoodListAdapter commonFoodAdapter;
    private int currentDateCounterStr;
    /**
     * Stays empty when the fragment has arguments and becomes HomeScreen without them; HomeScreen
     * makes the Add flow ask for a meal section and, after saving, open the food diary instead of
     * popping back.
     */
    private String comingFrom = "";
    private BrandedListNewAdapter historyFoodAdapter;
    private BrandedListNewAdapter brandedFoodAdapter;
    /**
     * Full copies loaded from the database or the server. The filters read from these and never
     * change them; an empty or null copy makes the matching filter leave its shown list untouched.
     */
    private ArrayList<NT_FoodBean> myFoodsCopyList, myRecipeCopyList;
    private Vector<NT_FoodBean> favoriteCopyList, mealsCopyList;
    private Vector<NT_FoodBean> syrerioRecipeCopyList;
    private DatabaseHandler mDataHandler;
    /**
     * Whether the last online search returned any common or branded items. Set true for every
     * parsed entry, false when the returned array is empty, and true again while the search text
     * is under three characters. setHistoryBrandedLL shows No Results only when both are false and
     * history matched nothing.
     */
    private boolean isSearchCommonDataFound, isSearchBrandedDataFound;
    /**
     * Index of the shown tab: 0 all, 1 recent, 2 favorites, 3 meals, 4 recipes. Kept so a search
     * reply, a filter pass, a mode toggle or a return from settings can redraw the same tab.
     */
    private int selectedTabCount = 0;
    /**
     * Current expanded state of the history and common sections. The adapter constructors write
     * these, so a more/less tap passes the negation and the constructor stores the new state and
     * label.
     */
    private boolean isHistoryMoreClicked = false, isCommonMoreClicked = false;
    private View mealTabView, recentsTabView, allTabViewNew, favoriteTabView, recipesTabView;
    private LockableScrollView simpleListingLayout;
    private LinearLayout settingFoodLl, allTabLayout, favTabLayout, recipsTabLayout, mealsTabLayout,
            recentsTabLayout, recipesMainLayoutView;
    /**
     * Meal sections loaded and sorted when the home-screen Add flow opens its picker; the dialog
     * click reads the tapped entry by position from this list.
     */
    private ArrayList<CustomizedMeal> mealSectionList = new ArrayList<>();
    /**
     * Meal section id and title chosen in that picker, used in place of the arguments when logging
     * without arguments.
     */
    private String mModuleId, mModuleTitle;
    /**
     * Delays SearchAsyncTask while the user is typing; see the call in the text watcher.
     */
    private final Debouncer searchDebouncer = new Debouncer();


    /**
     * Inflates and initializes only on the first call. On later calls the kept view may still be
     * attached to its previous container, and a view can have only one parent, so it is detached
     * before being returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> FoodSearchMultiNewFragment IS OPENED");
        if (view == null) {
            view = inflater.inflate(R.layout.food_search_new_tabs, container, false);
            initializeView(view);
        } else {
            ViewGroup mContainer = (ViewGroup) view.getParent();
            if (mContainer != null) {
                mContainer.removeView(view);
            }
        }

        return view;
    }

    /**
     * Pairs with the registration in initializeView; without it the default bus would keep
     * delivering events to this destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any String posted on the default bus reloads the user's recipes and favorites from the
     * database on the main thread; the action text itself is not read. The reloaded lists appear
     * the next time the tab is redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateList(String action) {
        fetchMyRecipeList();
        getFavouriteMeal();
    }

    /**
     * Runs once per fragment instance, from the first onCreateView. Order matters: lists exist
     * before any listener can fire, arguments are read before callRecent checks getArguments,
     * recent data is built before the All tab is clicked to draw, and the local loaders run before
     * the network request.
     */
    private void initializeView(View view) {

        // Guarded because EventBus.register throws when the same subscriber is already registered.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);


        mContext = getActivity();
        mCurrentActivity = getActivity();

        // Start empty so the filters and tab redraws have lists to work with before the loaders
        // below fill them.
        recentFoodList = new ArrayList<NT_FoodBean>();
        favoriteMainList = new ArrayList<NT_FoodBean>();
        mealsMainList = new ArrayList<NT_FoodBean>();
        myRecipeList = new ArrayList<NT_FoodBean>();
        syrerioRecipeMainList = new ArrayList<NT_FoodBean>();
        mVec_Food = new Vector<NT_FoodBean>();
        mSelectedFoodArrayList = new ArrayList<NT_FoodBean>();

        // Database helper for this activity; every local load and save on the screen goes through
        // it.
        mDataHandler = DatabaseHandler.getDataBaseHandler(mCurrentActivity);
        simpleListingLayout = view.findViewById(R.id.simpleListingLayout);
        txtViewNoRecord = (TextView) view.findViewById(R.id.txtViewNoRecord);
        recipesMainLayoutView = (LinearLayout) view.findViewById(R.id.recipesMainLayoutView);
        layoutFavoriteSearchFood = view.findViewById(R.id.layoutFavoriteSearchFood);
        allTabMainLayoutView = view.findViewById(R.id.allTabMainLayoutView);
        noFoodFound = false;


        quickAddButton = (RippleButton) view.findViewById(R.id.quickAddButton);
        historyListView = view.findViewById(R.id.historyListView);
        commonFoodsListView = view.findViewById(R.id.commonFoodsListView);
        brandedFoodsListView = view.findViewById(R.id.brandedFoodsListView);
        historyLL = view.findViewById(R.id.historyLL);
        commonLL = view.findViewById(R.id.commonLL);
        brandedLL = view.findViewById(R.id.brandedLL);
        historyMoreLayout = view.findViewById(R.id.historyMoreLayout);
        commonMoreLayout = view.findViewById(R.id.commonMoreLayout);
        commonMoreFullLayout = view.findViewById(R.id.commonMoreFullLayout);
        historyMoreTextView = view.findViewById(R.id.historyMoreTextView);
        historyMoreArrow = view.findViewById(R.id.historyMoreArrow);
        commonMoreTextView = view.findViewById(R.id.commonMoreTextView);
        commonMoreArrow = view.findViewById(R.id.commonMoreArrow);
        txtViewNoRecord1 = (TextView) view.findViewById(R.id.txtViewNoRecord1);


        layoutMyRecipe = view.findViewById(R.id.layoutMyRecipe);
        layoutMyRecipeList = view.findViewById(R.id.layoutMyRecipeList);
        listViewMyRecipe = view.findViewById(R.id.listViewMyRecipe);
        layoutBaritatsicRecipe = view.findViewById(R.id.layoutBaritatsicRecipe);
        layoutBaritatsicRecipeList = view.findViewById(R.id.layoutBaritatsicRecipeList);
        listViewBaritatsicRecipe = view.findViewById(R.id.listViewBaritatsicRecipe);
        layoutCreateRecipe = view.findViewById(R.id.layoutCreateRecipe);


        foodListView = view.findViewById(R.id.recentFoodsListView);
        quickAddButton1 = (RippleButton) view.findViewById(R.id.quickAddButton1);
        editSearchWindow = (EditText) view.findViewById(R.id.nut_food_searchWindow);
        layoutSearchFood = view.findViewById(R.id.layoutSearchFood);


        allTabLayout = (LinearLayout) view.findViewById(R.id.allTabLayout);
        recentsTabLayout = (LinearLayout) view.findViewById(R.id.recentsTabLayout);
        favTabLayout = (LinearLayout) view.findViewById(R.id.favTabLayout);
        mealsTabLayout = (LinearLayout) view.findViewById(R.id.mealsTabLayout);
        recipsTabLayout = (LinearLayout) view.findViewById(R.id.recipsTabLayout);
        allTabViewNew = view.findViewById(R.id.allTabViewNew);
        recentsTabView = view.findViewById(R.id.recentsTabView);
        favoriteTabView = view.findViewById(R.id.favoriteTabView);
        mealTabView = view.findViewById(R.id.mealTabView);
        recipesTabView = view.findViewById(R.id.recipesTabView);
        allTabTextView = (TextView) view.findViewById(R.id.allTabTextView);
        recentsTabTextView = (TextView) view.findViewById(R.id.recentsTabTextView);
        favoriteTabTextView = (TextView) view.findViewById(R.id.favoriteTabTextView);
        mealTabTextView = (TextView) view.findViewById(R.id.mealTabTextView);
        recipesTabTextView = (TextView) view.findViewById(R.id.recipesTabTextView);
        txtViewSetting = (TextView) view.findViewById(R.id.txtViewSetting);
        settingFoodLl = view.findViewById(R.id.setting_food_ll);
        multiAddLl = view.findViewById(R.id.multi_add_ll);

        multiAddImageView = view.findViewById(R.id.multiAddImageView);
        multiAddButton = view.findViewById(R.id.multiAddButton);

        bottom_ll = (LinearLayout) view.findViewById(R.id.bottom_ll);


        // The fragment's onClick tells these sources apart by comparing the clicked view with the
        // fields set above.
        quickAddButton.setOnClickListener(this);
        quickAddButton1.setOnClickListener(this);
        historyMoreLayout.setOnClickListener(this);
        commonMoreLayout.setOnClickListener(this);
        layoutSearchFood.setOnClickListener(this);
        settingFoodLl.setOnClickListener(this);
        multiAddLl.setOnClickListener(this);


        allTabLayout.setOnClickListener(this);
        recentsTabLayout.setOnClickListener(this);
        favTabLayout.setOnClickListener(this);
        mealsTabLayout.setOnClickListener(this);
        recipsTabLayout.setOnClickListener(this);

        layoutMyRecipe.setOnClickListener(this);
        layoutBaritatsicRecipe.setOnClickListener(this);
        layoutCreateRecipe.setOnClickListener(this);
        // Dividers are added only to the two recipe lists; the other lists rely on their row
        // layouts.
        listViewMyRecipe.addItemDecoration(new SimpleDividerItemDecoration(mContext));
        listViewBaritatsicRecipe.addItemDecoration(new SimpleDividerItemDecoration(mContext));

        // With arguments the screen logs into a given meal section and date; without them it runs
        // in home-screen mode on today's date with counter 0 and asks for a section at Add time.
        if (getArguments() != null) {
            moduleTitle = getArguments().getString("moduleTitle");
            moduleId = getArguments().getString("moduleId");
            dateSelectedStr = getArguments().getString("selectedDate");
            currentDateCounterStr = getArguments().getInt("selectedDateCounter");
        } else {
            comingFrom = "HomeScreen";
            currentDateCounterStr = 0;
            // Home-screen mode uses the second element of AppUtility.getCurrentDate(0), the same
            // value logAllSelectedFoodsToServer uses as the date when there are no arguments.
            dateSelectedStr = AppUtility.getCurrentDate(0)[1];
        }

        // Built before the tab click below, so the All tab's recent list is already filled when it
        // first draws.
        callRecent();

        // Goes through onClick to refreshTabsSelected(0), which draws the initial tab.
        allTabLayout.performClick();

        // Focuses the search box and forces the soft keyboard open; the visibility listener
        // registered next hides the bottom bar while the keyboard is up.
        editSearchWindow.requestFocus();
        InputMethodManager imm = (InputMethodManager) mCurrentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
        AppUtility.setKeyboardVisibilityListener(mCurrentActivity, this);

        editSearchWindow.addTextChangedListener(new TextWatcher() {


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Online result lists are replaced so results for the previous text disappear
                // until a reply for the new text arrives.
                myCommonArrayList = new ArrayList<>();
                myBrandedArrayList = new ArrayList<>();

                // New empty shown lists; each filter below refills its own from the matching copy,
                // and a source whose copy is empty stays empty for this keystroke.
                recentFoodList = new ArrayList<NT_FoodBean>();
                favoriteMainList = new ArrayList<NT_FoodBean>();
                mealsMainList = new ArrayList<NT_FoodBean>();
                myRecipeList = new ArrayList<NT_FoodBean>();
                syrerioRecipeMainList = new ArrayList<NT_FoodBean>();

                // Read back from the field rather than from s; onWebServiceSuccess later compares
                // its reply's text with this same field.
                String search = editSearchWindow.getText().toString();

                filterRecentList(search);
                filterFavorite(search);
                filterFromMealTab(search);
                filterMyRecipeList(search);
                // filterSyrerioRecipe has to stay last. It is the only filter that redraws the
                // tab, and the redraw must see every list already refilled.
                filterSyrerioRecipe(search);

                // Online search starts from three characters and is debounced while typing
                if (s.length() >= 3) {
                    // The lambda captures this keystroke's text in search, so the request sent
                    // carries that text and its reply is checked against the field when it
                    // arrives.
                    searchDebouncer.debounce(Void.class, () -> SearchAsyncTask(search), 300, TimeUnit.MILLISECONDS);
                } else {
                    // Under three characters no request is sent, so both flags are set true to
                    // keep No Results hidden in the All tab; the online lists were already emptied
                    // above.
                    isSearchCommonDataFound = true;
                    isSearchBrandedDataFound = true;
                }

            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

        });

        // Both AppUtility event calls run for every key event that reaches this listener, down and
        // up alike, before the key is checked. Only an Enter or D-pad center press is consumed and
        // closes the keyboard; every other key returns false and is handled by the field as usual.
        editSearchWindow.setOnKeyListener((v, keyCode, event) -> {

            AppUtility.addFabricCustomEvent("Food Tracker-SearchFood");
            AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "FoodTrackerStandard-SearchFood");
            if ((event.getAction() == KeyEvent.ACTION_DOWN) && ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) || (keyCode == KeyEvent.KEYCODE_ENTER))) {

                if (getActivity() != null) {
                    hide_keyboard(getActivity());
                }

                return true;
            } else {return false;}
        });
        // Fill the favorite, meal and recipe copy lists that the text watcher filters.
        getFavouriteMeal();
        getAllMealData();
        fetchMyRecipeList();

        // Cached server recipes are applied first, so the recipe tab has content offline or while
        // the request below is pending.
        mResponceDataArray = CacheUtils.getNutrition_recipe_Data(mCurrentActivity);
        if (mResponceDataArray != null && mResponceDataArray.size() > 0) {
            handle(mResponceDataArray);
        }

        // A fresh recipe list is requested whenever a connection exists; offline with a cache
        // nothing more is done, and offline with no cache the user is warned.
        if (AppUtility.isConnectivityAvailable(mCurrentActivity)) {
            sendNutritionRecipeRequestToServer();
        } else if (mResponceDataArray != null && mResponceDataArray.size() != 0) {

        } else {
            AppUtility.showDoalogPopUp(mCurrentActivity, "The application requires working internet connection.");
        }
    }

    /**
     * Routes every click wired in initializeView. Tab clicks only redraw; settings, quick add and
     * create recipe leave the screen; the more/less links and the two recipe headers change
     * sections in place.
     */
    @Override
    public void onClick(View v) {
        if (v == allTabLayout) {
            refreshTabsSelected(0);
        } else if (v == recentsTabLayout) {
            refreshTabsSelected(1);
        } else if (v == favTabLayout) {
            refreshTabsSelected(2);
        } else if (v == mealsTabLayout) {
            refreshTabsSelected(3);
        } else if (v == recipsTabLayout) {
            refreshTabsSelected(4);
        } else if (v == settingFoodLl) {

            // Tabs 0 and 1 both open settings on the recent page. Request code 100 is the one
            // onActivityResult checks before reloading lists.
            Intent intent = new Intent(mCurrentActivity, FoodSettingsActivity.class);

            switch (selectedTabCount) {
                case 0:
                    intent.putExtra("tabFrom", "recent");
                    break;

                case 1:
                    intent.putExtra("tabFrom", "recent");
                    break;

                case 2:
                    intent.putExtra("tabFrom", "fav");
                    break;

                case 3:
                    intent.putExtra("tabFrom", "my meal");
                    break;

                case 4:
                    intent.putExtra("tabFrom", "recipe");
                    break;
            }

            // Without arguments no module title is known, so the settings screen is given
            // Breakfast.
            if (getArguments() != null) {
                intent.putExtra("moduleTitle", moduleTitle);
            } else {
                intent.putExtra("moduleTitle", "Breakfast");
            }

            startActivityForResult(intent, 100);
            // Replaces the default activity transition with the slide-up animation for the
            // settings screen.
            getActivity().overridePendingTransition(R.anim.settings_bottom_up, R.anim.stay_anim);

        } else if (v == multiAddLl) {
            // Toggles multi-add mode or submits the selection, depending on the button label.
            selectMutipleFoodsToAdd();
        } else if (v == quickAddButton || v == quickAddButton1) {

            // Opens the create-food module with the module title and date counter; comingFrom
            // tells it whether this screen was opened from home.
            Bundle bundle = new Bundle();
            bundle.putString("moduleTitle", moduleTitle);
            bundle.putInt("selectedDateCounter", currentDateCounterStr);

            if (comingFrom != null) {
                bundle.putString("comingFrom", comingFrom);
            } else {
                bundle.putString("comingFrom", "other");
            }

            if (getActivity() != null) {
                ((LandingScreen) getActivity()).moveToFragment(new MyCreateFoodModule(), bundle, true);
            }
        } else if (v == historyMoreLayout) {
            // Rebuilds the history adapter with the inverse of the current state; the constructor
            // flips isHistoryMoreClicked and the label. Example: collapsed with 5 recent foods,
            // passing true shows all 5 and the label changes to less.
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            historyListView.setLayoutManager(layoutManager);
            historyFoodAdapter = new BrandedListNewAdapter(mContext, "history", recentFoodList, !isHistoryMoreClicked);
            historyListView.setAdapter(historyFoodAdapter);
        } else if (v == commonMoreLayout) {
            // Same toggle for the common results, which collapse to 3 rows instead of 2.
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            commonFoodsListView.setLayoutManager(layoutManager);
            commonFoodAdapter = new CommonFoodListAdapter(mContext, myCommonArrayList, !isCommonMoreClicked);
            commonFoodsListView.setAdapter(commonFoodAdapter);
        } else if (v == layoutMyRecipe) {

            // Expands or collapses the user's recipes only when there are some; an empty list
            // shows an alert instead, and a null list does nothing.
            if (myRecipeList != null && myRecipeList.size() > 0) {
                if (layoutMyRecipeList.getVisibility() == View.VISIBLE) {
                    ViewAnimationUtils.collapse(layoutMyRecipeList);
                } else {
                    ViewAnimationUtils.expand(layoutMyRecipeList);
                }
            } else if (myRecipeList != null) {
                AppUtility.showAlertDialog(getString(R.string.you_do_not_have_any_recipe), mCurrentActivity);
            }
        } else if (v == layoutBaritatsicRecipe) {
            // The server recipe section toggles without checking its list, so it can open with no
            // rows.
            if (layoutBaritatsicRecipeList.getVisibility() == View.VISIBLE) {
                ViewAnimationUtils.collapse(layoutBaritatsicRecipeList);
            } else {
                ViewAnimationUtils.expand(layoutBaritatsicRecipeList);
            }
        } else if (v == layoutCreateRecipe) {
            // Opens the recipe creator for a new recipe in the current date and module.
            Bundle bundle = new Bundle();
            bundle.putBoolean("isEditRecipe", false);
            bundle.putString("selectedDate", dateSelectedStr);
            bundle.putString("moduleTitle", moduleTitle);

            ((LandingScreen) mCurrentActivity).moveToFragment(new RecipeCreatorNewFragment(), bundle, true);
        }
    }

    /**
     * Redraws the chosen tab: moves the highlight to its title and underline, shows the layout
     * that tab uses and builds new adapters over the current shown lists. Building adapters anew
     * on every call is what makes freshly filtered or replaced lists appear, so callers change
     * data first and call this last.
     */
    private void refreshTabsSelected(int selectedTabCount) {
        switch (selectedTabCount) {


            case 0:
                this.selectedTabCount = 0;
                // Each tab case sets the same widgets: the chosen title and underline get the
                // highlight color, the others white text and a transparent underline.
                allTabTextView.setTextColor(Color.parseColor("#2F597A"));
                recentsTabTextView.setTextColor(Color.parseColor("#ffffff"));
                favoriteTabTextView.setTextColor(Color.parseColor("#ffffff"));
                mealTabTextView.setTextColor(Color.parseColor("#ffffff"));
                recipesTabTextView.setTextColor(Color.parseColor("#ffffff"));
                allTabViewNew.setBackgroundColor(Color.parseColor("#2F597A"));
                recentsTabView.setBackgroundColor(Color.TRANSPARENT);
                favoriteTabView.setBackgroundColor(Color.TRANSPARENT);
                mealTabView.setBackgroundColor(Color.TRANSPARENT);
                recipesTabView.setBackgroundColor(Color.TRANSPARENT);
                recipesMainLayoutView.setVisibility(View.GONE);
                // With search text the All tab shows the sectioned layout (history, common,
                // branded) and greys out settings so it cannot be clicked; with no text it shows
                // the recent list in the simple layout. Text made only of spaces counts as empty
                // because of the trim.
                if (editSearchWindow.getText().toString().trim().length() > 0) {
                    txtViewSetting.setTextColor(Color.GRAY);
                    settingFoodLl.setClickable(false);
                    simpleListingLayout.setVisibility(View.GONE);
                    allTabMainLayoutView.setVisibility(View.VISIBLE);
                    setHistoryBrandedLL();
                } else {
                    txtViewSetting.setTextColor(Color.parseColor("#003849"));
                    settingFoodLl.setClickable(true);
                    simpleListingLayout.setVisibility(View.VISIBLE);
                    allTabMainLayoutView.setVisibility(View.GONE);
                    // The empty-search All view never shows the no-record text, even when there
                    // are no recent foods.
                    txtViewNoRecord.setVisibility(View.GONE);
                    // This shows recentFoodList, the same list the history section uses in search
                    // mode.
                    LinearLayoutManager layoutManager = new LinearLayoutManager(mCurrentActivity);
                    foodListView.setLayoutManager(layoutManager);
                    FoodListNewAdapter adapter = new FoodListNewAdapter(mContext, recentFoodList);
                    foodListView.setAdapter(adapter);
                }
                break;

            case 1:
                this.selectedTabCount = 1;
                recentsTabTextView.setTextColor(Color.parseColor("#2F597A"));
                allTabTextView.setTextColor(Color.parseColor("#ffffff"));
                favoriteTabTextView.setTextColor(Color.parseColor("#ffffff"));
                mealTabTextView.setTextColor(Color.parseColor("#ffffff"));
                recipesTabTextView.setTextColor(Color.parseColor("#ffffff"));
                allTabViewNew.setBackgroundColor(Color.TRANSPARENT);
                recentsTabView.setBackgroundColor(Color.parseColor("#2F597A"));
                favoriteTabView.setBackgroundColor(Color.TRANSPARENT);
                mealTabView.setBackgroundColor(Color.TRANSPARENT);
                recipesTabView.setBackgroundColor(Color.TRANSPARENT);
                recipesMainLayoutView.setVisibility(View.GONE);
                txtViewSetting.setTextColor(Color.parseColor("#003849"));
                settingFoodLl.setClickable(true);
                allTabMainLayoutView.setVisibility(View.GONE);
                simpleListingLayout.setVisibility(View.VISIBLE);
                // An empty list shows the no-match line with the tab's name; the adapter is still
                // set, with zero rows.
                if (recentFoodList.size() == 0) {
                    txtViewNoRecord.setVisibility(View.VISIBLE);
                    txtViewNoRecord.setText(getResources().getString(R.string.noMatchFound) + " 'Recent'");
                } else {
                    txtViewNoRecord.setVisibility(View.GONE);

                }
                LinearLayoutManager layoutManager = new LinearLayoutManager(mCurrentActivity);
                foodListView.setLayoutManager(layoutManager);
                FoodListNewAdapter adapter = new FoodListNewAdapter(mContext, recentFoodList);
                foodListView.setAdapter(adapter);

                break;

            case 2:
                this.selectedTabCount = 2;
                favoriteTabTextView.setTextColor(Color.parseColor("#2F597A"));
                recentsTabTextView.setTextColor(Color.parseColor("#ffffff"));
                allTabTextView.setTextColor(Color.parseColor("#ffffff"));
                mealTabTextView.setTextColor(Color.parseColor("#ffffff"));
                recipesTabTextView.setTextColor(Color.parseColor("#ffffff"));
                allTabViewNew.setBackgroundColor(Color.TRANSPARENT);
                recentsTabView.setBackgroundColor(Color.TRANSPARENT);
                favoriteTabView.setBackgroundColor(Color.parseColor("#2F597A"));
                mealTabView.setBackgroundColor(Color.TRANSPARENT);
                recipesTabView.setBackgroundColor(Color.TRANSPARENT);
                recipesMainLayoutView.setVisibility(View.GONE);
                txtViewSetting.setTextColor(Color.parseColor("#003849"));
                settingFoodLl.setClickable(true);
                allTabMainLayoutView.setVisibility(View.GONE);
                simpleListingLayout.setVisibility(View.VISIBLE);
                if (favoriteMainList.size() == 0) {
                    txtViewNoRecord.setVisibility(View.VISIBLE);
                    txtViewNoRecord.setText(getResources().getString(R.string.noMatchFound) + " 'Favorites'");
                } else {
                    txtViewNoRecord.setVisibility(View.GONE);

                }
                LinearLayoutManager layoutManager1 = new LinearLayoutManager(mCurrentActivity);
                foodListView.setLayoutManager(layoutManager1);
                FoodListNewAdapter adapter1 = new FoodListNewAdapter(mContext, favoriteMainList);
                foodListView.setAdapter(adapter1);

                break;

            case 3:
                this.selectedTabCount = 3;
                mealTabTextView.setTextColor(Color.parseColor("#2F597A"));
                recentsTabTextView.setTextColor(Color.parseColor("#ffffff"));
                favoriteTabTextView.setTextColor(Color.parseColor("#ffffff"));
                allTabTextView.setTextColor(Color.parseColor("#ffffff"));
                recipesTabTextView.setTextColor(Color.parseColor("#ffffff"));
                allTabViewNew.setBackgroundColor(Color.TRANSPARENT);
                recentsTabView.setBackgroundColor(Color.TRANSPARENT);
                favoriteTabView.setBackgroundColor(Color.TRANSPARENT);
                mealTabView.setBackgroundColor(Color.parseColor("#2F597A"));
                recipesTabView.setBackgroundColor(Color.TRANSPARENT);
                txtViewSetting.setTextColor(Color.parseColor("#003849"));
                settingFoodLl.setClickable(true);
                recipesMainLayoutView.setVisibility(View.GONE);
                allTabMainLayoutView.setVisibility(View.GONE);
                simpleListingLayout.setVisibility(View.VISIBLE);
                if (mealsMainList.size() == 0) {
                    txtViewNoRecord.setVisibility(View.VISIBLE);
                    txtViewNoRecord.setText(getResources().getString(R.string.noMatchFound) + " 'Meals'");
                } else {
                    txtViewNoRecord.setVisibility(View.GONE);

                }
                LinearLayoutManager layoutManager2 = new LinearLayoutManager(mCurrentActivity);
                foodListView.setLayoutManager(layoutManager2);
                // Meals use their own adapter because rows show stored meal totals and a tick
                // selects every item of the meal.
                MealListNewAdapter adapter2 = new MealListNewAdapter(mContext, mealsMainList);
                foodListView.setAdapter(adapter2);
                break;

            case 4:
                this.selectedTabCount = 4;
                allTabTextView.setTextColor(Color.parseColor("#ffffff"));
                recentsTabTextView.setTextColor(Color.parseColor("#ffffff"));
                favoriteTabTextView.setTextColor(Color.parseColor("#ffffff"));
                mealTabTextView.setTextColor(Color.parseColor("#ffffff"));
                recipesTabTextView.setTextColor(Color.parseColor("#2F597A"));
                allTabViewNew.setBackgroundColor(Color.TRANSPARENT);
                recentsTabView.setBackgroundColor(Color.TRANSPARENT);
                favoriteTabView.setBackgroundColor(Color.TRANSPARENT);
                mealTabView.setBackgroundColor(Color.TRANSPARENT);
                recipesTabView.setBackgroundColor(Color.parseColor("#2F597A"));
                txtViewSetting.setTextColor(Color.parseColor("#003849"));
                settingFoodLl.setClickable(true);
                allTabMainLayoutView.setVisibility(View.GONE);
                simpleListingLayout.setVisibility(View.GONE);
                recipesMainLayoutView.setVisibility(View.VISIBLE);
                // The favorite search layout is hidden only here; nothing in this class makes it
                // visible again.
                layoutFavoriteSearchFood.setVisibility(View.GONE);

                LinearLayoutManager layoutManager3 = new LinearLayoutManager(mCurrentActivity);
                listViewMyRecipe.setLayoutManager(layoutManager3);
                // true marks rows as the user's recipes, which makes a row tap check the
                // ingredient count before opening details.
                RecipesListNewAdapter adapter3 = new RecipesListNewAdapter(mContext, myRecipeList, true);
                listViewMyRecipe.setAdapter(adapter3);

                LinearLayoutManager layoutManager4 = new LinearLayoutManager(mCurrentActivity);
                listViewBaritatsicRecipe.setLayoutManager(layoutManager4);
                // This adapter reads syrerioRecipeMainList from the field instead of holding a
                // list, so nothing is passed in.
                NutListNewAdapter adapter4 = new NutListNewAdapter(mContext);
                // A new adapter is set even though it reads the field, so the list view rebinds
                // every row against the current server recipes.
                listViewBaritatsicRecipe.setAdapter(adapter4);

                break;

            // Any other index falls back to 0 and restores the All underline and settings, but
            // leaves title colors, layouts and adapters as they were.
            default:
                this.selectedTabCount = 0;
                allTabViewNew.setBackgroundColor(Color.parseColor("#2F597A"));
                recentsTabView.setBackgroundColor(Color.TRANSPARENT);
                favoriteTabView.setBackgroundColor(Color.TRANSPARENT);
                mealTabView.setBackgroundColor(Color.TRANSPARENT);
                recipesTabView.setBackgroundColor(Color.TRANSPARENT);
                txtViewSetting.setTextColor(Color.parseColor("#003849"));
                settingFoodLl.setClickable(true);
                break;
        }
    }

    /**
     * Fills the three sections of the All tab in search mode. History collapses to 2 rows with a
     * more link when it has over 2 items, common collapses to 3 with its link when over 3, and
     * branded always lists every result. Each section is hidden when its list is empty.
     */
    private void setHistoryBrandedLL() {

        if (recentFoodList.size() > 0) {
            // noFoodFound records whether local history matched, for the No Results check at the
            // end.
            noFoodFound = false;
            historyLL.setVisibility(View.VISIBLE);
            if (recentFoodList.size() <= 2) {
                historyMoreLayout.setVisibility(View.GONE);
            } else {
                historyMoreLayout.setVisibility(View.VISIBLE);
            }
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            historyListView.setLayoutManager(layoutManager);
            // Passes the current expanded state, so a redraw during typing keeps whatever the user
            // last chose.
            historyFoodAdapter = new BrandedListNewAdapter(mContext, "history", recentFoodList, isHistoryMoreClicked);
            historyListView.setAdapter(historyFoodAdapter);
        } else {
            noFoodFound = true;

            historyLL.setVisibility(View.GONE);
            historyMoreLayout.setVisibility(View.GONE);
        }
        if (myCommonArrayList.size() > 0) {
            commonLL.setVisibility(View.VISIBLE);
            // Example: 4 common results show the more link and, collapsed, 3 rows; exactly 3
            // results hide the link and show all 3.
            if (myCommonArrayList.size() <= 3) {
                commonMoreFullLayout.setVisibility(View.GONE);
            } else {
                commonMoreFullLayout.setVisibility(View.VISIBLE);
            }
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            commonFoodsListView.setLayoutManager(layoutManager);
            commonFoodAdapter = new CommonFoodListAdapter(mContext, myCommonArrayList, isCommonMoreClicked);
            commonFoodsListView.setAdapter(commonFoodAdapter);
        } else {
            commonLL.setVisibility(View.GONE);
            commonMoreFullLayout.setVisibility(View.GONE);
        }

        if (myBrandedArrayList.size() > 0) {
            brandedLL.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            brandedFoodsListView.setLayoutManager(layoutManager);
            // Branded results have no more/less control; the constructor ignores the flag for
            // branded.
            brandedFoodAdapter = new BrandedListNewAdapter(mContext, "branded", myBrandedArrayList, false);
            brandedFoodsListView.setAdapter(brandedFoodAdapter);
        } else {
            brandedLL.setVisibility(View.GONE);

        }

        // No Results appears only when history is empty and the last online reply had empty arrays
        // for both kinds. Example: typing abc with no recent match and a reply of common [] and
        // branded [] shows it; a reply with one common item hides it.
        if (noFoodFound && (!isSearchCommonDataFound && !isSearchBrandedDataFound)) {
            txtViewNoRecord1.setVisibility(View.VISIBLE);
            txtViewNoRecord1.setText("No Results Found");
        } else {
            txtViewNoRecord1.setVisibility(View.GONE);

        }
    }

    /**
     * Sends one instant-search GET for text and hands the reply to doParseForNewSearchedFood. Any
     * earlier request under the same tag is cancelled first, so only the newest search stays in
     * flight.
     */
    private void SearchAsyncTask(String text){
            ApplicationController.getInstance().cancelPendingRequests(FOODSEARCH_TAG);
            final RequestObject _requestObject = new RequestObject();
            JSONObject jsonObject = new JSONObject();
            try {
                // A failed put is only logged; the request then goes out without the user id.
                jsonObject.put("user_id", PreferenceUtils.getUserID(mContext));
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            _requestObject.set_context(mCurrentActivity);
            // No progress dialog, since this runs while the user is typing.
            _requestObject.set_progressVisibility(false);
            String url;
            try {
                _requestObject.setJsonParams(jsonObject);
                // Device language en queries with no locale parameter; any other language adds the
                // es_MX locale. The text is URL-encoded as UTF-8 so spaces and symbols survive in
                // the query string.
                if (Locale.getDefault().getLanguage().equalsIgnoreCase("en")) {
                    url = AppConstant.NUTRITION_API_BASE_URL + "v2/search/instant?query=" + URLEncoder.encode(text, "utf-8") + "&detailed=true";
                } else {
                    url = AppConstant.NUTRITION_API_BASE_URL + "v2/search/instant?query=" + URLEncoder.encode(text, "utf-8") + "&detailed=true&locale=es_MX";
                }
                _requestObject.set_url(url);

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            _requestObject.setOnWebServiceListener(new OnWebServiceListener() {

                @Override
                public void onWebServiceSuccess(String Message) {
                    // An answer for text that is no longer in the field is ignored.
                    if (!text.equals(editSearchWindow.getText().toString())) {
                        return;
                    }
                    try {
                        doParseForNewSearchedFood(Message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onWebServiceFailure(String serverMessage) {

                    if (mContext != null) {
                        // Failures are only reported through AppUtility with the url and user;
                        // lists and found-flags stay as they were.
                        AppUtility.addGoogleAnalyticsForNutritionCustomEvent("FoodSearchMultiNewFragment", serverMessage, _requestObject.get_url(), PreferenceUtils.getUserEmail(mContext), PreferenceUtils.getUserID(mContext));
                    }
                }
            });
            (new WebRequest(_requestObject)).sendGetRequestForFoodSearchToServerWithTag(FOODSEARCH_TAG);
    }

    /**
     * Turns one instant-search reply into NT_FoodBean rows appended to myCommonArrayList and
     * myBrandedArrayList, then redraws the current tab. Nutrients start as N/A and are overwritten
     * from full_nutrients entries by attr_id; ids not listed are skipped. A parse error stops at
     * that point but keeps the items already appended, and the redraw still runs.
     */
    private void doParseForNewSearchedFood(String response){
        try {
                JSONObject jsonObject = new JSONObject(response);

                if (jsonObject.has("common")) {
                    String item_id;
                    // tag_ids already taken in this reply; a repeated tag_id is skipped, so only
                    // its first item is kept. Items with no tag_id all share 0, so only the first
                    // of those is kept too.
                    ArrayList<String> common_id = new ArrayList<>();
                    JSONArray commonArray = jsonObject.getJSONArray("common");
                    for (int i = 0; i < commonArray.length(); i++) {
                        // Set per entry, so any non-empty common array marks common data as found.
                        isSearchCommonDataFound = true;
                        JSONObject commonObject = commonArray.getJSONObject(i);
                        if (commonObject.has("tag_id")) {
                            item_id = commonObject.getString("tag_id");
                        } else {
                            item_id = "0";
                        }

                        if (common_id.size() > 0 && common_id.contains(item_id)) {
                            continue;
                        } else {
                            common_id.add(item_id);
                            // Item name defaults to N/A and brand to empty when the keys are
                            // missing.
                            String item_name = "N/A", brand_name = "";
                            if (commonObject.has("food_name")) {
                                item_name = commonObject.getString("food_name");
                            }
                            if (commonObject.has("brand_name")) {
                                brand_name = commonObject.getString("brand_name");
                            }
                            String nf_serving_size_qty = "n/a", nf_serving_size_unit = "n/a", nf_calories;
                            // Serving quantity: absent stays n/a, the literal text null becomes
                            // empty, otherwise the server text is kept. The unit follows the same
                            // steps except that null becomes N/A.
                            if (commonObject.has("serving_qty")) {
                                nf_serving_size_qty = "";
                                if (!(commonObject.getString("serving_qty")).equalsIgnoreCase("null")) {
                                    nf_serving_size_qty = commonObject.getString("serving_qty");
                                }
                            }
                            if (commonObject.has("serving_unit")) {
                                nf_serving_size_unit = "N/A";
                                if (!(commonObject.getString("serving_unit")).equalsIgnoreCase("null")) {
                                    nf_serving_size_unit = commonObject.getString("serving_unit");
                                }
                            }
                            // Calories come first from nf_calories, with empty or null giving N/A;
                            // a full_nutrients calorie entry later overrides it.
                            nf_calories = "N/A";
                            if (commonObject.has("nf_calories")) {
                                nf_calories = commonObject.getString("nf_calories");
                                if (TextUtils.isEmpty(nf_calories) || nf_calories.equalsIgnoreCase("null")) {
                                    nf_calories = "N/A";
                                }
                            }

                            // Every other nutrient starts as N/A; only entries found in
                            // full_nutrients replace it.
                            String nf_total_fat = "N/A", nf_saturated_fat = "N/A", nf_trans_fat = "N/A", nf_polyunsaturated_fat = "N/A", nf_monounsaturated_fat = "N/A", nf_cholesterol = "N/A";
                            String nf_sodium = "N/A", nf_total_carbohydrate = "N/A", nf_sugars = "N/A", nf_protein = "N/A", nf_dietary_fiber = "N/A", nf_calcium = "N/A";
                            String nf_manganese = "N/A", nf_folic_acid = "N/A", nf_carotene_beta = "N/A", nf_zinc = "N/A", nf_vitamin_k = "N/A", nf_vitamin_b6 = "N/A", nf_vitamin_a_rae = "N/A", nf_vitamin_e_added = "N/A", nf_vitamin_e_alpha_tocopherol = "N/A", nf_selenium = "N/A", nf_retinol = "N/A", nf_copper = "N/A", nf_folate_dfe = "N/A", nf_choline = "N/A";
                            String nf_vitamin_d3 = "N/A", nf_caffeine = "N/A", nf_sugar_alcohol = "N/A", nf_vitamin_d_mcg = "N/A", nf_sugar_added = "N/A", nf_potassium = "N/A";
                            String nf_vitamin_a_iu = "N/A", nf_iron = "N/A", nf_vitamin_c = "N/A", nf_magnesium = "N/A", nf_niacin = "N/A", nf_pantothenic_acid = "N/A", nf_phosphorus = "N/A";
                            String nf_thiamin = "N/A", nf_vitamin_b12 = "N/A", nf_riboflavin = "N/A";


                            // full_nutrients entries are keyed by nutrient attribute id
                            if (commonObject.has("full_nutrients")) {
                                JSONArray jsonArray = commonObject.getJSONArray("full_nutrients");
                                for (int jsonArrayLoopLength = 0; jsonArrayLoopLength < jsonArray.length(); jsonArrayLoopLength++) {
                                    JSONObject jsonObjectAttId = jsonArray.getJSONObject(jsonArrayLoopLength);
                                    // getString throws when attr_id or value is missing; that ends
                                    // the whole parse through the outer catch, keeping only items
                                    // appended before this one.
                                    String attId = jsonObjectAttId.getString("attr_id");
                                    String value = jsonObjectAttId.getString("value");

                                    // Empty or null values are skipped so the N/A default stays;
                                    // each listed attr_id writes exactly one nutrient variable.
                                    if (!TextUtils.isEmpty(value) && !value.equalsIgnoreCase("null")) {
                                        switch (attId) {
                                            case "208": {
                                                nf_calories = value;
                                                break;
                                            }
                                            case "301": {
                                                nf_calcium = value;
                                                break;
                                            }
                                            case "307": {
                                                nf_sodium = value;
                                                break;
                                            }
                                            case "606": {
                                                nf_saturated_fat = value;
                                                break;
                                            }
                                            case "605": {
                                                nf_trans_fat = value;
                                                break;
                                            }
                                            case "601": {
                                                nf_cholesterol = value;
                                                break;
                                            }
                                            case "205": {
                                                nf_total_carbohydrate = value;
                                                break;
                                            }
                                            case "291": {
                                                nf_dietary_fiber = value;
                                                break;
                                            }
                                            case "269": {
                                                nf_sugars = value;
                                                break;
                                            }
                                            case "203": {
                                                nf_protein = value;
                                                break;
                                            }
                                            case "204": {
                                                nf_total_fat = value;
                                                break;
                                            }
                                            case "315": {
                                                nf_manganese = value;
                                                break;
                                            }
                                            case "431": {
                                                nf_folic_acid = value;
                                                break;
                                            }
                                            case "321": {
                                                nf_carotene_beta = value;
                                                break;
                                            }
                                            case "309": {
                                                nf_zinc = value;
                                                break;
                                            }
                                            case "430": {
                                                nf_vitamin_k = value;
                                                break;
                                            }
                                            case "416": {
                                                nf_vitamin_b6 = value;
                                                break;
                                            }
                                            case "320": {
                                                nf_vitamin_a_rae = value;
                                                break;
                                            }
                                            case "573": {
                                                nf_vitamin_e_added = value;
                                                break;
                                            }
                                            case "323": {
                                                nf_vitamin_e_alpha_tocopherol = value;
                                                break;
                                            }
                                            case "317": {
                                                nf_selenium = value;
                                                break;
                                            }
                                            case "319": {
                                                nf_retinol = value;
                                                break;
                                            }
                                            case "312": {
                                                nf_copper = value;
                                                break;
                                            }
                                            case "435": {
                                                nf_folate_dfe = value;
                                                break;
                                            }
                                            case "421": {
                                                nf_choline = value;
                                                break;
                                            }
                                            case "325": {
                                                nf_vitamin_d3 = value;
                                                break;
                                            }
                                            case "262": {
                                                nf_caffeine = value;
                                                break;
                                            }
                                            case "299": {
                                                nf_sugar_alcohol = value;
                                                break;
                                            }
                                            case "324": {
                                                nf_vitamin_d_mcg = value;
                                                break;
                                            }
                                            case "539": {
                                                nf_sugar_added = value;
                                                break;
                                            }
                                            case "306": {
                                                nf_potassium = value;
                                                break;
                                            }
                                            case "646": {
                                                nf_polyunsaturated_fat = value;
                                                break;
                                            }
                                            case "645": {
                                                nf_monounsaturated_fat = value;
                                                break;
                                            }
                                            case "318": {
                                                nf_vitamin_a_iu = value;
                                                break;
                                            }
                                            case "303": {
                                                nf_iron = value;
                                                break;
                                            }
                                            case "401": {
                                                nf_vitamin_c = value;
                                            }
                                            break;
                                            case "304": {
                                                nf_magnesium = value;
                                                break;
                                            }
                                            case "406": {
                                                nf_niacin = value;
                                                break;
                                            }
                                            case "410": {
                                                nf_pantothenic_acid = value;
                                                break;
                                            }
                                            case "305": {
                                                nf_phosphorus = value;
                                                break;
                                            }
                                            case "404": {
                                                nf_thiamin = value;
                                                break;
                                            }
                                            case "418": {
                                                nf_vitamin_b12 = value;
                                                break;
                                            }
                                            case "405": {
                                                nf_riboflavin = value;
                                                break;
                                            }
                                        }
                                    }
                                }
                            } else {
                                // Without full_nutrients every nutrient except calories is set to
                                // N/A again, so calories keep the nf_calories value read above.
                                nf_calcium = "N/A";
                                nf_total_fat = "N/A";
                                nf_saturated_fat = "N/A";
                                nf_trans_fat = "N/A";
                                nf_cholesterol = "N/A";
                                nf_sodium = "N/A";
                                nf_total_carbohydrate = "N/A";
                                nf_dietary_fiber = "N/A";
                                nf_sugars = "N/A";
                                nf_protein = "N/A";
                                nf_manganese = "N/A";
                                nf_folic_acid = "N/A";
                                nf_carotene_beta = "N/A";
                                nf_zinc = "N/A";
                                nf_vitamin_k = "N/A";
                                nf_vitamin_b6 = "N/A";
                                nf_vitamin_a_rae = "N/A";
                                nf_vitamin_e_added = "N/A";
                                nf_vitamin_e_alpha_tocopherol = "N/A";
                                nf_selenium = "N/A";
                                nf_retinol = "N/A";
                                nf_copper = "N/A";
                                nf_folate_dfe = "N/A";
                                nf_choline = "N/A";
                                nf_vitamin_d3 = "N/A";
                                nf_caffeine = "N/A";
                                nf_sugar_alcohol = "N/A";
                                nf_vitamin_d_mcg = "N/A";
                                nf_sugar_added = "N/A";
                                nf_potassium = "N/A";
                                nf_polyunsaturated_fat = "N/A";
                                nf_monounsaturated_fat = "N/A";
                                nf_vitamin_a_iu = "N/A";
                                nf_iron = "N/A";
                                nf_vitamin_c = "N/A";
                                nf_magnesium = "N/A";
                                nf_niacin = "N/A";
                                nf_pantothenic_acid = "N/A";
                                nf_phosphorus = "N/A";
                                nf_thiamin = "N/A";
                                nf_vitamin_b12 = "N/A";
                                nf_riboflavin = "N/A";
                            }

                            String oldSubString = "";
                            // A brand of Unknown, in any letter case, is stored as an empty brand.
                            if (brand_name.equalsIgnoreCase("Unknown")) {
                                brand_name = oldSubString;
                            }

                            // Common foods take their id from NutUtility.getCommonFoodItemID(),
                            // used both as item id and as brand id.
                            String commonFoodItemID = NutUtility.getCommonFoodItemID();
                            // Arguments are positional and must match the NT_FoodBean constructor
                            // exactly; the common and branded calls differ only in the first id,
                            // the brand id and the values.
                            NT_FoodBean nt_foodBean = new NT_FoodBean("", commonFoodItemID, item_name, commonFoodItemID, brand_name, nf_calories, nf_total_fat, nf_saturated_fat, nf_trans_fat, nf_polyunsaturated_fat, nf_monounsaturated_fat, nf_cholesterol, nf_sodium, nf_total_carbohydrate, nf_sugars, nf_protein, nf_serving_size_qty, nf_serving_size_unit, "N/A", "n/a", "n/a", "", "", "", "", "1", nf_dietary_fiber, "", nf_calcium, "", "", "", "", "", "", nf_potassium, nf_sugar_added, nf_vitamin_d_mcg, nf_sugar_alcohol, nf_caffeine, nf_vitamin_d3, nf_choline, nf_copper, nf_folate_dfe, nf_magnesium, nf_niacin, nf_vitamin_b12, nf_phosphorus, nf_pantothenic_acid, nf_retinol, nf_riboflavin, nf_selenium, nf_thiamin, nf_vitamin_e_alpha_tocopherol, nf_vitamin_e_added, nf_vitamin_a_rae, nf_vitamin_b6, nf_vitamin_k, nf_zinc, nf_carotene_beta, nf_folic_acid, nf_manganese, nf_vitamin_a_iu, nf_iron, nf_vitamin_c);
                            // The current module id goes into the personal type field;
                            // logAllSelectedFoodsToServer overwrites it when arguments exist or a
                            // section was picked.
                            nt_foodBean.setNf_type_personal(moduleId);
                            nt_foodBean.setSeperator(false);
                            myCommonArrayList.add(nt_foodBean);
                        }
                    }
                    // An empty common array clears the flag; a reply with no common key leaves it
                    // as it was.
                    if (commonArray.length() == 0) {
                        isSearchCommonDataFound = false;
                    }
                }
                // Branded results are parsed into their own list whatever the common part
                // contained.
                if (jsonObject.has("branded")) {
                    JSONArray brandedArray = jsonObject.getJSONArray("branded");
                    for (int i = 0; i < brandedArray.length(); i++) {

                        isSearchBrandedDataFound = true;
                        JSONObject brandedObject = brandedArray.getJSONObject(i);

                        // Branded items differ from common ones: there is no duplicate check,
                        // nutrient values are copied even when empty or null, and the top-level
                        // nf_calories is applied after full_nutrients, so it wins.
                        String item_id = "0", brand_id = "", item_name = "N/A", brand_name = "", nf_calories, nf_total_fat, nf_saturated_fat, nf_trans_fat, nf_cholesterol, nf_sodium, nf_total_carbohydrate, nf_dietary_fiber, nf_sugars, nf_protein, nf_calcium, nf_serving_size_qty = "n/a", nf_serving_size_unit = "n/a";
                        String nf_manganese, nf_folic_acid, nf_carotene_beta, nf_zinc, nf_vitamin_k, nf_vitamin_b6, nf_vitamin_a_rae, nf_vitamin_e_added, nf_vitamin_e_alpha_tocopherol, nf_selenium, nf_retinol, nf_copper, nf_folate_dfe, nf_choline;
                        String nf_vitamin_d3, nf_caffeine, nf_sugar_alcohol, nf_vitamin_d_mcg, nf_sugar_added, nf_potassium, nf_polyunsaturated_fat, nf_monounsaturated_fat;
                        String nf_vitamin_a_iu, nf_iron, nf_vitamin_c, nf_magnesium, nf_niacin, nf_pantothenic_acid, nf_phosphorus;
                        String nf_thiamin, nf_vitamin_b12, nf_riboflavin;
                        // tag_id is the fallback id; with neither key the id stays 0, giving
                        // BRANDED_0.
                        if (brandedObject.has("tag_id")) {
                            item_id = brandedObject.getString("tag_id");
                        }

                        // nix_item_id takes precedence over tag_id for branded items
                        if (brandedObject.has("nix_item_id")) {
                            item_id = brandedObject.getString("nix_item_id");
                        }

                        // brand_id defaults to 0 when nix_brand_id is missing.
                        brand_id = "0";
                        if (brandedObject.has("nix_brand_id")) {
                            brand_id = brandedObject.getString("nix_brand_id");
                        }
                        if (brandedObject.has("food_name")) {
                            item_name = brandedObject.getString("food_name");

                        }
                        if (brandedObject.has("brand_name")) {
                            brand_name = brandedObject.getString("brand_name");
                        }
                        // Same serving quantity and unit rules as the common path.
                        nf_serving_size_qty = "n/a";
                        if (brandedObject.has("serving_qty")) {
                            nf_serving_size_qty = "";
                            if (!(brandedObject.getString("serving_qty")).equalsIgnoreCase("null")) {
                                nf_serving_size_qty = brandedObject.getString("serving_qty");
                            }
                        }
                        nf_serving_size_unit = "n/a";
                        if (brandedObject.has("serving_unit")) {
                            nf_serving_size_unit = "N/A";
                            if (!(brandedObject.getString("serving_unit")).equalsIgnoreCase("null")) {
                                nf_serving_size_unit = brandedObject.getString("serving_unit");
                            }
                        }


                        // All nutrients restart at N/A for each branded item.
                        nf_calories = "N/A";
                        nf_total_fat = "N/A";
                        nf_saturated_fat = "N/A";
                        nf_trans_fat = "N/A";
                        nf_cholesterol = "N/A";
                        nf_sodium = "N/A";
                        nf_total_carbohydrate = "N/A";
                        nf_dietary_fiber = "N/A";
                        nf_sugars = "N/A";
                        nf_protein = "N/A";
                        nf_calcium = "N/A";
                        nf_manganese = "N/A";
                        nf_folic_acid = "N/A";
                        nf_carotene_beta = "N/A";
                        nf_zinc = "N/A";
                        nf_vitamin_k = "N/A";
                        nf_vitamin_b6 = "N/A";
                        nf_vitamin_a_rae = "N/A";
                        nf_vitamin_e_added = "N/A";
                        nf_vitamin_e_alpha_tocopherol = "N/A";
                        nf_selenium = "N/A";
                        nf_retinol = "N/A";
                        nf_copper = "N/A";
                        nf_folate_dfe = "N/A";
                        nf_choline = "N/A";
                        nf_vitamin_d3 = "N/A";
                        nf_caffeine = "N/A";
                        nf_sugar_alcohol = "N/A";
                        nf_vitamin_d_mcg = "N/A";
                        nf_sugar_added = "N/A";
                        nf_potassium = "N/A";
                        nf_polyunsaturated_fat = "N/A";
                        nf_monounsaturated_fat = "N/A";
                        nf_vitamin_a_iu = "N/A";
                        nf_iron = "N/A";
                        nf_vitamin_c = "N/A";
                        nf_magnesium = "N/A";
                        nf_niacin = "N/A";
                        nf_pantothenic_acid = "N/A";
                        nf_phosphorus = "N/A";
                        nf_thiamin = "N/A";
                        nf_vitamin_b12 = "N/A";
                        nf_riboflavin = "N/A";


                        // Values here are stored without checking for empty or null text, so a
                        // literal null can replace N/A; the adapters' number checks then show it
                        // as 0.
                        if (brandedObject.has("full_nutrients")) {
                            JSONArray jsonArray = brandedObject.getJSONArray("full_nutrients");
                            for (int jsonArrayLoopLength = 0; jsonArrayLoopLength < jsonArray.length(); jsonArrayLoopLength++) {
                                JSONObject jsonObjectAttId = jsonArray.getJSONObject(jsonArrayLoopLength);
                                String attId = jsonObjectAttId.getString("attr_id");
                                String value = jsonObjectAttId.getString("value");
                                switch (attId) {
                                    case "208": {
                                        nf_calories = value;
                                        break;
                                    }
                                    case "301": {
                                        nf_calcium = value;
                                        break;
                                    }
                                    case "307": {
                                        nf_sodium = value;
                                        break;
                                    }
                                    case "606": {
                                        nf_saturated_fat = value;
                                        break;
                                    }
                                    case "605": {
                                        nf_trans_fat = value;
                                        break;
                                    }
                                    case "601": {
                                        nf_cholesterol = value;
                                        break;
                                    }
                                    case "205": {
                                        nf_total_carbohydrate = value;
                                        break;
                                    }
                                    case "291": {
                                        nf_dietary_fiber = value;
                                        break;
                                    }
                                    case "269": {
                                        nf_sugars = value;
                                        break;
                                    }
                                    case "203": {
                                        nf_protein = value;
                                        break;
                                    }
                                    case "204": {
                                        nf_total_fat = value;
                                        break;
                                    }
                                    case "315": {
                                        nf_manganese = value;
                                        break;
                                    }
                                    case "431": {
                                        nf_folic_acid = value;
                                        break;
                                    }
                                    case "321": {
                                        nf_carotene_beta = value;
                                        break;
                                    }
                                    case "309": {
                                        nf_zinc = value;
                                        break;
                                    }
                                    case "430": {
                                        nf_vitamin_k = value;
                                        break;
                                    }
                                    case "416": {
                                        nf_vitamin_b6 = value;
                                        break;
                                    }
                                    case "320": {
                                        nf_vitamin_a_rae = value;
                                        break;
                                    }
                                    case "573": {
                                        nf_vitamin_e_added = value;
                                        break;
                                    }
                                    case "323": {
                                        nf_vitamin_e_alpha_tocopherol = value;
                                        break;
                                    }
                                    case "317": {
                                        nf_selenium = value;
                                        break;
                                    }
                                    case "319": {
                                        nf_retinol = value;
                                        break;
                                    }
                                    case "312": {
                                        nf_copper = value;
                                        break;
                                    }
                                    case "435": {
                                        nf_folate_dfe = value;
                                        break;
                                    }
                                    case "421": {
                                        nf_choline = value;
                                        break;
                                    }
                                    case "325": {
                                        nf_vitamin_d3 = value;
                                        break;
                                    }
                                    case "262": {
                                        nf_caffeine = value;
                                        break;
                                    }
                                    case "299": {
                                        nf_sugar_alcohol = value;
                                        break;
                                    }
                                    case "324": {
                                        nf_vitamin_d_mcg = value;
                                        break;
                                    }
                                    case "539": {
                                        nf_sugar_added = value;
                                        break;
                                    }
                                    case "306": {
                                        nf_potassium = value;
                                        break;
                                    }
                                    case "646": {
                                        nf_polyunsaturated_fat = value;
                                        break;
                                    }
                                    case "645": {
                                        nf_monounsaturated_fat = value;
                                        break;
                                    }
                                    case "318": {
                                        nf_vitamin_a_iu = value;
                                        break;
                                    }
                                    case "303": {
                                        nf_iron = value;
                                        break;
                                    }
                                    case "401": {
                                        nf_vitamin_c = value;
                                    }
                                    break;
                                    case "304": {
                                        nf_magnesium = value;
                                        break;
                                    }
                                    case "406": {
                                        nf_niacin = value;
                                        break;
                                    }
                                    case "410": {
                                        nf_pantothenic_acid = value;
                                        break;
                                    }
                                    case "305": {
                                        nf_phosphorus = value;
                                        break;
                                    }
                                    case "404": {
                                        nf_thiamin = value;
                                        break;
                                    }
                                    case "418": {
                                        nf_vitamin_b12 = value;
                                        break;
                                    }
                                    case "405": {
                                        nf_riboflavin = value;
                                        break;
                                    }
                                }
                            }
                        }

                        // Applied after full_nutrients, so a top-level nf_calories overrides the
                        // list value; the literal text null becomes N/A.
                        if (brandedObject.has("nf_calories")) {
                            if ((brandedObject.getString("nf_calories").equalsIgnoreCase("null"))) {
                                nf_calories = "N/A";
                            } else {
                                nf_calories = brandedObject.getString("nf_calories");
                            }
                        }
                        String oldSubString = "";
                        if (brand_name.equalsIgnoreCase("Unknown")) {
                            brand_name = oldSubString;
                        }
                        // Branded ids carry a BRANDED_ prefix; FoodListNewAdapter checks for it to
                        // keep names with a dash whole.
                        NT_FoodBean nt_foodBean = new NT_FoodBean("", "BRANDED_" + item_id, item_name, brand_id, brand_name, nf_calories, nf_total_fat, nf_saturated_fat, nf_trans_fat, nf_polyunsaturated_fat, nf_monounsaturated_fat, nf_cholesterol, nf_sodium, nf_total_carbohydrate, nf_sugars, nf_protein, nf_serving_size_qty, nf_serving_size_unit, "N/A", "n/a", "n/a", "", "", "", "", "1", nf_dietary_fiber, "", nf_calcium, "", "", "", "", "", "", nf_potassium, nf_sugar_added, nf_vitamin_d_mcg, nf_sugar_alcohol, nf_caffeine, nf_vitamin_d3, nf_choline, nf_copper, nf_folate_dfe, nf_magnesium, nf_niacin, nf_vitamin_b12, nf_phosphorus, nf_pantothenic_acid, nf_retinol, nf_riboflavin, nf_selenium, nf_thiamin, nf_vitamin_e_alpha_tocopherol, nf_vitamin_e_added, nf_vitamin_a_rae, nf_vitamin_b6, nf_vitamin_k, nf_zinc, nf_carotene_beta, nf_folic_acid, nf_manganese, nf_vitamin_a_iu, nf_iron, nf_vitamin_c);
                        nt_foodBean.setNf_type_personal(moduleId);
                        nt_foodBean.setSeperator(false);
                        myBrandedArrayList.add(nt_foodBean);
                    }
                    // An empty branded array clears the flag; a missing branded key leaves it
                    // unchanged.
                    if (brandedArray.length() == 0) {
                        isSearchBrandedDataFound = false;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs even after a parse failure, so whatever was appended before the error is shown.
            refreshTabsSelected(selectedTabCount);
        }

    /**
     * Rebuilds the recent list from logged meal entries, walking from the end of the list
     * backwards: each entry's food is fetched, and a food whose item and brand names match one
     * already kept (ignoring case) is skipped. The result is sorted by the recent-sort setting and
     * copied into mVec_Food for filtering. Synchronized on the fragment like the other loaders.
     */
    private synchronized void callRecent() {
        // The vector and list are both new, so filtering and any adapter built afterwards use the
        // rebuilt data.
        mVec_Food = new Vector<>();
        recentFoodList = new ArrayList<NT_FoodBean>();
        ArrayList<NT_FoodBean> mealObject = null;
        NT_FoodBean foodObject = null;
        boolean isNoData = false;
        Boolean isUpdate = null;
        mealObject = mDataHandler.getAllMealObjListForRecent();

        if (mealObject.size() > 0) {
            // Only the latest 170 logged entries are scanned
            int limit = 100;
            // Example: 200 entries give a stop index of 30, so k runs from 200 down to 31 and
            // reads indices 199 to 30; 150 entries give 0 and every entry is read.
            if (mealObject.size() > (limit + 70)) {
                limit = mealObject.size() - (limit + 70);
            } else {
                limit = 0;
            }
            int mealLen = mealObject.size();
            DatabaseHandler dbh = mDataHandler;
            // The loop bound is read on each pass, so lowering limit below lets the scan reach
            // further back.
            for (int k = mealLen; k > limit; k--) {
                // Each food is looked up by the meal entry's ID.
                foodObject = dbh.getMealRecentFoodData(mealObject.get(k - 1).getID(), "");
                // An entry with no food is skipped, and it also turns off the sorting step below
                // for the whole list.
                if (foodObject == null) {
                    isNoData = true;
                    continue;
                } else {
                    String item_name = foodObject.getItem_name();
                    String brand_name = foodObject.getBrand_name();
                    if (recentFoodList.size() > 0) {
                        isUpdate = false;
                        for (int i = 0; i < recentFoodList.size(); i++) {
                            // Because the scan runs from the highest index down, the copy at the
                            // higher index is the one kept.
                            if (recentFoodList.get(i).getItem_name().equalsIgnoreCase(item_name)) {
                                if (recentFoodList.get(i).getBrand_name().equalsIgnoreCase(brand_name)) {
                                    isUpdate = true;
                                    // Each duplicate moves the stop index one entry further back,
                                    // so repeats do not shrink the number of distinct foods
                                    // scanned. Example: limit 30 with 3 duplicates ends the scan
                                    // after index 27 instead of 30. This step never takes limit
                                    // below 1.
                                    if (limit > 1) {
                                        limit--;
                                    }
                                    break;
                                }
                            }
                        }
                        if (!isUpdate) {
                            recentFoodList.add(foodObject);
                        }
                    } else {
                        recentFoodList.add(foodObject);
                    }
                }
            }

            // Sort Main list
            if (!isNoData) {
                // When the saved recent display setting is not all meals and arguments exist, the
                // setting is overwritten with the current module title.
                if (!PreferenceUtils.getRecent_Food_display(mCurrentActivity).equalsIgnoreCase(getString(R.string.all_meals)) && getArguments() != null) {
                    String recentTab = moduleTitle;
                    PreferenceUtils.setRecent_Food_display(mCurrentActivity, recentTab);
                    ArrayList<NT_FoodBean> mArrayListTEMP = new ArrayList<NT_FoodBean>();
                    if (recentFoodList != null) {
                        mArrayListTEMP.addAll(recentFoodList);
                    }
                }
                String sortAsv = "";
                sortAsv = PreferenceUtils.getRecentSortAs(mCurrentActivity);
                // Any other sort setting keeps the scan order, highest index first.
                if (sortAsv.equalsIgnoreCase(getString(R.string.z_to_a))) {
                    // Main list Sorted Z To A
                    Collections.sort(recentFoodList, (s1, s2) -> s2.getItem_name().compareToIgnoreCase(s1.getItem_name())     );
                } else if (sortAsv.equalsIgnoreCase(getString(R.string.a_to_z))) {
                    // Main list Sorted A To Z
                    Collections.sort(recentFoodList, (s1, s2) -> s1.getItem_name().compareToIgnoreCase(s2.getItem_name()));
                }
            }
            if (recentFoodList.size() > 0) {
                // mVec_Food becomes the full copy that filterRecentList restores from; with no
                // meal entries at all it stays the new empty vector.
                mVec_Food.addAll(recentFoodList);
            }
        }
    }

    /**
     * Refills recentFoodList from mVec_Food: empty text restores everything, otherwise foods whose
     * brand or item name contains the text, both lowered with the default locale, are kept.
     * Example: text mi keeps Milk and any food with a brand containing mi. Does nothing when
     * mVec_Food is empty, leaving recentFoodList as the caller left it.
     */
    public void filterRecentList(String text) {

        String text2 = text.toLowerCase(Locale.getDefault());

        // Clear the filter list
        if (recentFoodList != null && mVec_Food.size() > 0) {
            recentFoodList.clear();
            // If there is no search value, then display the full list.
            if (text2.length() == 0) {
                recentFoodList.addAll(mVec_Food);
            } else {

                for (NT_FoodBean wp : mVec_Food) {
                    if (wp.getBrand_name().toLowerCase(Locale.getDefault()).contains(text2) || wp.getItem_name().toLowerCase(Locale.getDefault()).contains(text2)) {
                        recentFoodList.add(wp);
                    }
                }
            }
        }
    }

    /**
     * Loads the user's own foods, sorts them by getBrandItemName under the my-food sort setting
     * and keeps a copy for filterMyFoodList. A null list from the database leaves myFoodsList null
     * and the copy empty.
     */
    private synchronized void fetchMyFoodList() {
        myFoodsList = new ArrayList<NT_FoodBean>();
        myFoodsCopyList = new ArrayList<NT_FoodBean>();
        myFoodsList = mDataHandler.getMyFood2List();
        if (myFoodsList != null && myFoodsList.size() > 0) {
            String sortAs = "";
            sortAs = PreferenceUtils.getMyFoodSortAs(mCurrentActivity);
            if (sortAs.equalsIgnoreCase(getString(R.string.z_to_a))) {
                // Main list Sorted Z To A
                Collections.sort(myFoodsList, new Comparator<NT_FoodBean>() {
                    @Override
                    public int compare(NT_FoodBean lhs, NT_FoodBean rhs) {
                        String patient1 = lhs.getBrandItemName();
                        String patient2 = rhs.getBrandItemName();
                        return patient2.compareToIgnoreCase(patient1);
                    }
                });
            } else if (sortAs.equalsIgnoreCase(getString(R.string.a_to_z))) {
                // Main list Sorted A To Z
                Collections.sort(myFoodsList, new Comparator<NT_FoodBean>() {
                    @Override
                    public int compare(NT_FoodBean lhs, NT_FoodBean rhs) {
                        String patient1 = lhs.getBrandItemName();
                        String patient2 = rhs.getBrandItemName();
                        return patient1.compareToIgnoreCase(patient2);
                    }
                });
            }
            myFoodsCopyList.addAll(myFoodsList);
        }
    }

    /**
     * Same brand-or-item filter as filterRecentList, over my foods; it changes nothing when the
     * copy is empty or myFoodsList is null.
     */
    public void filterMyFoodList(String text) {
        String text2 = text.toLowerCase(Locale.getDefault());
        // Clear the filter list
        if (myFoodsCopyList != null && myFoodsCopyList.size() > 0) {
            if (myFoodsList != null) {
                myFoodsList.clear();
                if (myFoodsCopyList != null) {
                    // If there is no search value, then display the full list.
                    if (text2.length() == 0) {
                        myFoodsList.addAll(myFoodsCopyList);
                    } else {

                        for (NT_FoodBean wp : myFoodsCopyList) {
                            if (wp.getBrand_name().toLowerCase(Locale.getDefault())
                                    .contains(text2)
                                    || wp.getItem_name()
                                    .toLowerCase(Locale.getDefault())
                                    .contains(text2)) {
                                myFoodsList.add(wp);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reloads favorites from the database, sorts them by item name under the favorites sort
     * setting and keeps a copy for filterFavorite. Both lists are new objects, so the shown
     * favorites change only at the next redraw.
     */
    private synchronized void getFavouriteMeal() {
        favoriteCopyList = new Vector<NT_FoodBean>();
        favoriteMainList = new ArrayList<NT_FoodBean>();
        favoriteMainList.addAll(mDataHandler.getFavoriteMealByDifrItemID());
        String sortAs = PreferenceUtils.getFavSortAs(mCurrentActivity);
        if (sortAs.equalsIgnoreCase(getString(R.string.z_to_a))) {
            // Main list Sorted Z To A
            Collections.sort(favoriteMainList, new Comparator<NT_FoodBean>() {
                @Override
                public int compare(NT_FoodBean lhs, NT_FoodBean rhs) {
                    String patient1 = lhs.getItem_name();
                    String patient2 = rhs.getItem_name();
                    return patient2.compareToIgnoreCase(patient1);
                }
            });
        } else if (sortAs.equalsIgnoreCase(getString(R.string.a_to_z))) {
            // Main list Sorted A To Z
            Collections.sort(favoriteMainList, new Comparator<NT_FoodBean>() {
                @Override
                public int compare(NT_FoodBean lhs, NT_FoodBean rhs) {
                    String patient1 = lhs.getItem_name();
                    String patient2 = rhs.getItem_name();
                    return patient1.compareToIgnoreCase(patient2);
                }
            });
        }

        // With no favorites the copy stays empty, so filterFavorite leaves favoriteMainList as the
        // text watcher set it.
        if (favoriteMainList.size() > 0) {
            favoriteCopyList.addAll(favoriteMainList);
        }
    }

    /**
     * Matches on brand or item name like the recent filter; an empty copy leaves favoriteMainList
     * untouched.
     */
    public void filterFavorite(String text) {
        String text2 = text.toLowerCase(Locale.getDefault());
        // Clear the filter list
        if (favoriteCopyList != null && favoriteCopyList.size() > 0) {
            if (favoriteMainList != null) {
                favoriteMainList.clear();
                if (favoriteCopyList != null) {
                    // If there is no search value, then display the full list.
                    if (text2.length() == 0) {
                        favoriteMainList.addAll(favoriteCopyList);
                    } else {

                        for (NT_FoodBean wp : favoriteCopyList) {
                            if (wp.getBrand_name().toLowerCase(Locale.getDefault())
                                    .contains(text2)
                                    || wp.getItem_name()
                                    .toLowerCase(Locale.getDefault())
                                    .contains(text2)) {
                                favoriteMainList.add(wp);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reloads saved meals from the database and sorts them by meal name under the meal sort
     * setting; the copy feeds filterFromMealTab.
     */
    private synchronized void getAllMealData() {
        mealsCopyList = new Vector<NT_FoodBean>();
        mealsMainList = new ArrayList<NT_FoodBean>();
        mealsMainList.addAll(mDataHandler.getAllCreateMealDATAbyGroupID());

        if (mealsMainList.size() > 0) {
            String sortAs = "";
            sortAs = PreferenceUtils.getMealSortAs(mCurrentActivity);
            if (sortAs.equalsIgnoreCase(getString(R.string.z_to_a))) {
                // Main list Sorted Z To A
                Collections.sort(mealsMainList, new Comparator<NT_FoodBean>() {
                    @Override
                    public int compare(NT_FoodBean lhs, NT_FoodBean rhs) {
                        String patient1 = lhs.getMeal_name();
                        String patient2 = rhs.getMeal_name();
                        return patient2.compareToIgnoreCase(patient1);
                    }
                });
            } else if (sortAs.equalsIgnoreCase(getString(R.string.a_to_z))) {
                // Main list Sorted A To Z
                Collections.sort(mealsMainList, new Comparator<NT_FoodBean>() {
                    @Override
                    public int compare(NT_FoodBean lhs, NT_FoodBean rhs) {
                        String patient1 = lhs.getMeal_name();
                        String patient2 = rhs.getMeal_name();
                        return patient1.compareToIgnoreCase(patient2);
                    }
                });
            }
        }

        if (mealsMainList.size() > 0) {
            mealsCopyList.addAll(mealsMainList);
        }
    }

    /**
     * Meals are matched on meal name only; the brand and item names of their foods are not
     * searched.
     */
    public void filterFromMealTab(String text) {

        String text2 = text.toLowerCase(Locale.getDefault());

        if (mealsCopyList != null && mealsCopyList.size() > 0) {
            if (mealsMainList != null) {
                mealsMainList.clear();
                if (mealsCopyList != null) {
                    // If there is no search value, then display the full list.
                    if (text2.length() == 0) {
                        mealsMainList.addAll(mealsCopyList);
                    } else {

                        for (NT_FoodBean wp : mealsCopyList) {
                            if (wp.getMeal_name().toLowerCase(Locale.getDefault()).contains(text2)) {
                                mealsMainList.add(wp);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reloads the user's recipes sorted by item name under the recipe sort setting and keeps a
     * copy for filtering. An empty list collapses the my-recipes panel; a null list leaves the
     * copy empty and the panel as it was.
     */
    private void fetchMyRecipeList() {
        myRecipeList = new ArrayList<NT_FoodBean>();
        myRecipeCopyList = new ArrayList<NT_FoodBean>();

        myRecipeList = mDataHandler.getAllRecipesData();
        if (myRecipeList != null) {
            String sortAs = "";
            sortAs = PreferenceUtils.getRecipeSortAs(mCurrentActivity);
            if (sortAs.equalsIgnoreCase(getString(R.string.z_to_a))) {
                Collections.sort(myRecipeList, new Comparator<NT_FoodBean>() {
                    @Override
                    public int compare(NT_FoodBean lhs, NT_FoodBean rhs) {
                        String patient1 = lhs.getItem_name();
                        String patient2 = rhs.getItem_name();
                        return patient2.compareToIgnoreCase(patient1);
                    }
                });
            } else if (sortAs.equalsIgnoreCase(getString(R.string.a_to_z))) {
                Collections.sort(myRecipeList, new Comparator<NT_FoodBean>() {
                    @Override
                    public int compare(NT_FoodBean lhs, NT_FoodBean rhs) {
                        String patient1 = lhs.getItem_name();
                        String patient2 = rhs.getItem_name();
                        return patient1.compareToIgnoreCase(patient2);
                    }
                });
            }
            if (myRecipeList.size() > 0) {
                myRecipeCopyList.addAll(myRecipeList);
            }
        }
        if (myRecipeList != null && myRecipeList.size() == 0) {
            ViewAnimationUtils.collapse(layoutMyRecipeList);
        }
    }

    /**
     * Matches on brand or item name; an empty copy leaves myRecipeList as it is.
     */
    public void filterMyRecipeList(String text) {
        String text2 = text.toLowerCase(Locale.getDefault());
        if (myRecipeCopyList != null && myRecipeCopyList.size() > 0) {
            if (myRecipeList != null) {
                myRecipeList.clear();
                if (myRecipeCopyList != null) {
                    // If there is no search value, then display the full list.
                    if (text2.length() == 0) {
                        myRecipeList.addAll(myRecipeCopyList);
                    } else {

                        for (NT_FoodBean wp : myRecipeCopyList) {
                            if (wp.getBrand_name().toLowerCase(Locale.getDefault()).contains(text2) || wp.getItem_name().toLowerCase(Locale.getDefault()).contains(text2)) {
                                myRecipeList.add(wp);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Filters server recipes like the other filters, then redraws the current tab whether or not
     * there was anything to filter. With matches and typed text the server recipe panel is
     * expanded; with no match it is collapsed; with empty text it keeps its state.
     */
    public void filterSyrerioRecipe(String text) {

        String text2 = text.toLowerCase(Locale.getDefault());

        // Clear the filter list
        if (syrerioRecipeCopyList != null && syrerioRecipeCopyList.size() > 0) {
            if (syrerioRecipeMainList != null) {
                syrerioRecipeMainList.clear();
                if (syrerioRecipeCopyList != null) {
                    // If there is no search value, then display the full list.
                    if (text2.length() == 0) {
                        syrerioRecipeMainList.addAll(syrerioRecipeCopyList);
                    } else {

                        for (NT_FoodBean wp : syrerioRecipeCopyList) {
                            if (wp.getBrand_name().toLowerCase(Locale.getDefault()).contains(text2) || wp.getItem_name().toLowerCase(Locale.getDefault()).contains(text2)) {
                                syrerioRecipeMainList.add(wp);
                            }
                        }
                    }
                    // This is the only redraw during typing, and the other filters rely on it.
                    refreshTabsSelected(selectedTabCount);
                    if (syrerioRecipeMainList.size() > 0) {
                        if (text.length() > 0) {
                            if (layoutBaritatsicRecipeList.getVisibility() != View.VISIBLE) {
                                ViewAnimationUtils.expand(layoutBaritatsicRecipeList);
                            }
                        }
                    } else {
                        ViewAnimationUtils.collapse(layoutBaritatsicRecipeList);
                    }
                }
            }
        } else {
            refreshTabsSelected(selectedTabCount);
        }
    }

    /**
     * Hides the bottom bar while the keyboard is up and shows it again once the keyboard closes.
     */
    @Override
    public void onKeyboardVisibilityChanged(boolean keyboardVisible) {
        if (keyboardVisible) {
            bottom_ll.setVisibility(View.GONE);
        } else {
            bottom_ll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rows for the server recipe list. It reads syrerioRecipeMainList on every bind and count,
     * so it follows the field even after the field is replaced.
     */
    private class NutListNewAdapter extends RecyclerView.Adapter<NutListNewAdapter.MyViewHolder> {

        Context context;

        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView txtView1, txtView2;
            ImageView imgViewDelete, imgViewSelectFood;

            public MyViewHolder(View view) {
                super(view);

                txtView1 = (TextView) view.findViewById(R.id.nut_food_search_txt1);
                txtView2 = (TextView) view.findViewById(R.id.nut_food_search_txt2);
                imgViewDelete = (ImageView) view.findViewById(R.id.imgViewDeleteBtn);
                imgViewSelectFood = (ImageView) view.findViewById(R.id.imgViewSelectFoodBtn);
            }
        }

        NutListNewAdapter(Context mContext) {
            this.context = mContext;
        }

        @Override
        public NutListNewAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.nut_food_search_row, parent, false);
            return new NutListNewAdapter.MyViewHolder(view);
        }

        /**
         * Binds one server recipe: restores the tick from the shared selection, drops generic
         * brand names, and shows the name plus a bold serving and bold calorie line. Calories are
         * the stored value times getNf_totalItem, rounded; example 120 and 1.5 show 180.
         */
        @Override
        public void onBindViewHolder(final NutListNewAdapter.MyViewHolder holder, int position) {
            // Positions go into view tags so the click handlers read the index of the row bound at
            // click time.
            holder.imgViewSelectFood.setTag(position);
            String item_name, item_id;
            int totalCalories;
            holder.itemView.setTag(position);
            float totalItem;
            final NT_FoodBean nt_FoodBean = syrerioRecipeMainList.get(position);

            // Tick boxes show only in multi-add mode.
            if (isMultiAddBtnEnabled) {
                holder.imgViewSelectFood.setVisibility(View.VISIBLE);
            } else {
                holder.imgViewSelectFood.setVisibility(View.GONE);
            }

            // A row is ticked when a selected plain food has the same trimmed item and brand
            // names, ignoring case; selected meal items (MEAL ids) are never matched. A match also
            // sets the bean's own selected flag.
            if (mSelectedFoodArrayList != null) {
                for (int s = 0; s < mSelectedFoodArrayList.size(); s++) {
                    NT_FoodBean nt_FoodBean1 = mSelectedFoodArrayList.get(s);
                    if (nt_FoodBean1.getMeal_id().startsWith("MEAL")) {

                    } else {
                        if (nt_FoodBean1.getItem_name().trim().equalsIgnoreCase(nt_FoodBean.getItem_name().trim()) && nt_FoodBean1.getBrand_name().trim().equalsIgnoreCase(nt_FoodBean.getBrand_name().trim()))
                        {
                            nt_FoodBean.setSelected(true);
                            holder.imgViewSelectFood.setImageResource(R.drawable.checked);
                            holder.imgViewSelectFood.setSelected(nt_FoodBean.isSelected());
                        }
                    }

                }
            }
            // The bean flag, not the selection, decides the final icon; the loop above only ever
            // sets it true.
            if (nt_FoodBean.isSelected()) {
                holder.imgViewSelectFood.setImageResource(R.drawable.checked);
                holder.imgViewSelectFood.setSelected(nt_FoodBean.isSelected());
            } else {
                holder.imgViewSelectFood.setSelected(false);
                holder.imgViewSelectFood.setImageResource(R.drawable.check);
            }

            String brand_name = nt_FoodBean.getBrand_name();
            String oldSubString = "";
            // The two source names listed, blank values, n/a and null are dropped; any other brand
            // is put before the item name with a space.
            if (brand_name.equalsIgnoreCase("Nutritionix")
                    || brand_name.equalsIgnoreCase("USDA")
                    || brand_name.equalsIgnoreCase("unknown") || brand_name.equalsIgnoreCase(
                    "") || brand_name.equalsIgnoreCase(" ") || brand_name.equalsIgnoreCase("n/a") || brand_name.equalsIgnoreCase("null")) {
                brand_name = oldSubString;
            } else {
                brand_name = brand_name + " ";
            }
            item_id = nt_FoodBean.getItem_id();


            String nf_serving_size_qty = " ";
            // Recipe ids always show a quantity of 1.
            if (item_id.contains("RECIPE")) {
                nf_serving_size_qty = "1";
            } else {
                nf_serving_size_qty = nt_FoodBean.getNf_serving_size_qty();
            }
            String nf_serving_size_unit = nt_FoodBean.getNf_serving_size_unit();
            // A literal null quantity shows as empty and a null unit as N/A.
            if (!TextUtils.isEmpty(nf_serving_size_qty) && nf_serving_size_qty.equalsIgnoreCase("null")) {
                nf_serving_size_qty = "";
            }
            if (nf_serving_size_unit.equalsIgnoreCase("null")) {
                nf_serving_size_unit = "N/A";
            }
            // totalItem falls back to 1 when missing or not a number.
            try {
                if (nt_FoodBean.getNf_totalItem() != null) {
                    totalItem = Float.parseFloat(nt_FoodBean.getNf_totalItem());
                } else {
                    totalItem = 1;
                }
            } catch (Exception e) {
                totalItem = 1;
            }
            try {
                // Calories show 0 when empty or rejected by checkValueOtherThanFloat, for example
                // N/A.
                if (!TextUtils.isEmpty(nt_FoodBean.getNf_calories()) && !checkValueOtherThanFloat(nt_FoodBean.getNf_calories())) {
                    float cal = Float.parseFloat(nt_FoodBean.getNf_calories());
                    totalCalories = Math.round(totalItem * cal);
                } else {
                    totalCalories = 0;
                }
            } catch (NumberFormatException e) {
                totalCalories = 0;
            }
            item_name = nt_FoodBean.getItem_name();

            // Names with a dash are cut at the first dash unless the id contains ITD or RECIPE.
            // Example: Rice - cooked under a plain numeric id shows Rice, with any brand in front;
            // under a RECIPE id the full name stays.
            if (item_name.contains("-")) {
                if (item_id.contains("ITD") || item_id.contains("RECIPE")) {
                    item_name = brand_name + item_name;
                    holder.txtView1.setText(StringUtils.capitalize(item_name));
                } else{
                    String names[] = item_name.split("-");
                    item_name = names[0];
                    item_name = brand_name + item_name;
                        holder.txtView1.setText(StringUtils.capitalize(item_name));
                }
            } else {
                item_name = brand_name + item_name;
                holder.txtView1.setText(StringUtils.capitalize(item_name));
            }


            SpannableStringBuilder builder = new SpannableStringBuilder();

            // Quantity and calories are bold, unit and Cal plain; example output 1 cup , 180 Cal.
            SpannableString servingString = new SpannableString(nf_serving_size_qty);
            servingString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, servingString.length(), 0);
            builder.append(servingString);
            builder.append(" " + nf_serving_size_unit + " , ");

            SpannableString caloriesString = new SpannableString("" + totalCalories);
            caloriesString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, caloriesString.length(), 0);
            builder.append(caloriesString);
            builder.append(" Cal");


            holder.txtView2.setText(builder, TextView.BufferType.SPANNABLE);

            // Ticking adds the bean to the shared selection and relabels the Add button with a
            // count; unticking removes the first selected bean with the same item and brand names.
            // The count takes each plain food as 1 and each run of adjacent items sharing a MEAL
            // id as 1, which relies on a meal's items being added together. Example: two MEAL1
            // items and one food count 2.
            holder.imgViewSelectFood.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    final int pos = (int) v.getTag();
                    if (mSelectedFoodArrayList != null && isMultiAddBtnEnabled) {
                        // The icon's selected state decides whether this tap ticks or unticks.
                        if (!holder.imgViewSelectFood.isSelected()) {
                            holder.imgViewSelectFood.setSelected(true);
                            syrerioRecipeMainList.get(pos).setSelected(true);
                            holder.imgViewSelectFood.setImageResource(R.drawable.checked);
                            NT_FoodBean nutFoodObj = syrerioRecipeMainList.get(pos);
                            // The same bean object is stored, so its selected flag is shared by
                            // the row and the selection.
                            mSelectedFoodArrayList.add(nutFoodObj);
                            String mealId = "";
                            int count = 0;
                            for (NT_FoodBean nt_foodBean : mSelectedFoodArrayList) {
                                if(nt_foodBean.getMeal_id().startsWith("MEAL")){
                                    if(!mealId.equalsIgnoreCase(nt_foodBean.getMeal_id())){
                                        count++;
                                        mealId = nt_foodBean.getMeal_id();
                                    }
                                }else{
                                    count++;
                                }
                            }
                            multiAddButton.setText("Add ("+count+")");
                        } else {
                            holder.imgViewSelectFood.setSelected(false);
                            syrerioRecipeMainList.get(pos).setSelected(false);
                            holder.imgViewSelectFood.setImageResource(R.drawable.check);
                            NT_FoodBean nutFoodObj = syrerioRecipeMainList.get(pos);
                            IsFoodAlreadySelectedThenRemove(mSelectedFoodArrayList, nutFoodObj.getItem_name(), nutFoodObj.getBrand_name());
                            String mealId = "";
                            int count = 0;
                            if (mSelectedFoodArrayList.size() == 0) {
                                // An emptied selection restores the multi-add label, which
                                // selectMutipleFoodsToAdd reads to tell a mode toggle from an Add
                                // tap.
                                multiAddButton.setText(getString(R.string.multi_add));
                            } else {
                                for (NT_FoodBean nt_foodBean : mSelectedFoodArrayList) {
                                    if (nt_foodBean.getMeal_id().startsWith("MEAL")) {
                                        if (!mealId.equalsIgnoreCase(nt_foodBean.getMeal_id())) {
                                            count++;
                                            mealId = nt_foodBean.getMeal_id();
                                        }
                                    } else {
                                        count++;
                                    }
                                }
                                multiAddButton.setText("Add (" + count + ")");
                            }
                        }
                    }
                }
            });

            // A row tap opens the detail screen for this recipe, passing the fragment's arguments
            // along so the detail screen has the date and section.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int pos = (int) v.getTag();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("foodList", syrerioRecipeMainList.get(pos));
                    bundle.putInt("position", pos);
                    bundle.putBoolean("tick", true);
                    bundle.putBoolean("isMyRecipeClick", false);
                    bundle.putBoolean("isMyFoodEditClick", false);
                    bundle.putBundle("bundle", getArguments());
                    ((LandingScreen) mCurrentActivity).moveToFragment(new AddFoodDetailFragment(), bundle, true);
                }
            });
        }

        @Override
        public int getItemCount() {
            return syrerioRecipeMainList.size();
        }
    }

    /**
     * Rows for the user's recipes, over a list fixed at construction; filtered contents show only
     * after the tab builds a new adapter.
     */
    private class RecipesListNewAdapter extends RecyclerView.Adapter<RecipesListNewAdapter.MyViewHolder> {

        Context context;
        private final ArrayList<NT_FoodBean> myArrayListNew;
        private final boolean isComingFromRecipe;

        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView txtView1, txtView2;
            ImageView imgViewDelete, imgViewSelectFood;

            public MyViewHolder(View view) {
                super(view);

                txtView1 = (TextView) view.findViewById(R.id.nut_food_search_txt1);
                txtView2 = (TextView) view.findViewById(R.id.nut_food_search_txt2);
                imgViewDelete = (ImageView) view.findViewById(R.id.imgViewDeleteBtn);
                imgViewSelectFood = (ImageView) view.findViewById(R.id.imgViewSelectFoodBtn);
            }
        }

        /**
         * b is stored as isComingFromRecipe; true makes a row tap check the recipe's ingredient
         * count.
         */
        public RecipesListNewAdapter(Context mContext, ArrayList<NT_FoodBean> myRecipeList, boolean b) {
            this.context = mContext;
            this.myArrayListNew = myRecipeList;
            this.isComingFromRecipe = b;
        }

        @Override
        public RecipesListNewAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.nut_food_search_row, parent, false);
            return new RecipesListNewAdapter.MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final RecipesListNewAdapter.MyViewHolder holder, int position) {
            holder.imgViewSelectFood.setTag(position);
            String item_name;
            int totalCalories, totalProtein, totalCarbs, totalSugar, totalFat;
            holder.itemView.setTag(position);
            float totalItem;
            final NT_FoodBean nt_FoodBean = myArrayListNew.get(position);

            if (isMultiAddBtnEnabled) {
                holder.imgViewSelectFood.setVisibility(View.VISIBLE);
            } else {
                holder.imgViewSelectFood.setVisibility(View.GONE);
            }

            if (mSelectedFoodArrayList != null) {
                for (int s = 0; s < mSelectedFoodArrayList.size(); s++) {
                    NT_FoodBean nt_FoodBean1 = mSelectedFoodArrayList.get(s);
                    if (nt_FoodBean1.getMeal_id().startsWith("MEAL")) {

                    } else {
                        if (nt_FoodBean1.getItem_name().trim().equalsIgnoreCase(nt_FoodBean.getItem_name().trim()) && nt_FoodBean1.getBrand_name().trim().equalsIgnoreCase(nt_FoodBean.getBrand_name().trim()))
                        {
                            nt_FoodBean.setSelected(true);
                            holder.imgViewSelectFood.setImageResource(R.drawable.checked);
                            holder.imgViewSelectFood.setSelected(nt_FoodBean.isSelected());
                        }
                    }

                }
            }
            if (nt_FoodBean.isSelected()) {
                holder.imgViewSelectFood.setImageResource(R.drawable.checked);
                holder.imgViewSelectFood.setSelected(nt_FoodBean.isSelected());
            } else {
                holder.imgViewSelectFood.setSelected(false);
                holder.imgViewSelectFood.setImageResource(R.drawable.check);
            }

            String brand_name = nt_FoodBean.getBrand_name();
            String oldSubString = "";
            if (brand_name.equalsIgnoreCase("Nutritionix")
                    || brand_name.equalsIgnoreCase("USDA")
                    || brand_name.equalsIgnoreCase("unknown") || brand_name.equalsIgnoreCase(
                    "") || brand_name.equalsIgnoreCase(" ") || brand_name.equalsIgnoreCase("n/a") || brand_name.equalsIgnoreCase("null")) {
                brand_name = oldSubString;
            } else {
                brand_name = brand_name + " ";
            }

            item_name = brand_name + nt_FoodBean.getItem_name();
            holder.txtView1.setText(StringUtils.capitalize(item_name));

            try {
                if (nt_FoodBean.getNf_totalItem() != null) {
                    totalItem = Float.parseFloat(nt_FoodBean.getNf_totalItem());
                } else {
                    totalItem = 1;
                }
            } catch (Exception e) {
                totalItem = 1;
            }
            try {
                if (!TextUtils.isEmpty(nt_FoodBean.getNf_calories()) && !checkValueOtherThanFloat(nt_FoodBean.getNf_calories())) {
                    float cal = Float.parseFloat(nt_FoodBean.getNf_calories());
                    totalCalories = Math.round(totalItem * cal);
                } else {
                    totalCalories = 0;
                }
            } catch (NumberFormatException e) {
                totalCalories = 0;
                e.printStackTrace();
            }


            String nf_protein = nt_FoodBean.getNf_protein();
            // Each macro shows 0 when its stored text is empty or not a number.
            if (!TextUtils.isEmpty(nf_protein) && !checkValueOtherThanFloat(nf_protein)) {
                totalProtein = Math.round(Float.parseFloat(nf_protein) * totalItem);
            } else {
                totalProtein = 0;
            }

            String nf_total_carbohydrate = nt_FoodBean.getNf_total_carbohydrate();
            if (!TextUtils.isEmpty(nf_total_carbohydrate) && !checkValueOtherThanFloat(nf_total_carbohydrate)) {
                totalCarbs = Math.round(Float.parseFloat(nf_total_carbohydrate) * totalItem);
            } else {
                totalCarbs = 0;
            }

            String nf_sugars = nt_FoodBean.getNf_sugars();
            if (!TextUtils.isEmpty(nf_sugars) && !checkValueOtherThanFloat(nf_sugars)) {
                totalSugar = Math.round(Float.parseFloat(nf_sugars) * totalItem);
            } else {
                totalSugar = 0;
            }

            String nf_total_fat = nt_FoodBean.getNf_total_fat();
            if (!TextUtils.isEmpty(nf_total_fat) && !checkValueOtherThanFloat(nf_total_fat)) {
                totalFat = Math.round(Float.parseFloat(nf_total_fat) * totalItem);
            } else {
                totalFat = 0;
            }

            // Example: 180 Cal, 9 Protein, 30 Carbs, 5 Sugar, 4 Fat.
            String itemDesc = totalCalories + " Cal, " + totalProtein + " Protein, " + totalCarbs + " Carbs, " + totalSugar + " Sugar, " + totalFat + " Fat";

            holder.txtView2.setText(itemDesc);

            holder.imgViewSelectFood.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    final int pos = (int) v.getTag();
                    if (mSelectedFoodArrayList != null && isMultiAddBtnEnabled) {
                        if (!holder.imgViewSelectFood.isSelected()) {
                            holder.imgViewSelectFood.setSelected(true);
                            myArrayListNew.get(pos).setSelected(true);
                            holder.imgViewSelectFood.setImageResource(R.drawable.checked);
                            NT_FoodBean nutFoodObj = myArrayListNew.get(pos);
                            mSelectedFoodArrayList.add(nutFoodObj);
                            String mealId = "";
                            int count = 0;
                            for (NT_FoodBean nt_foodBean : mSelectedFoodArrayList) {
                                if(nt_foodBean.getMeal_id().startsWith("MEAL")){
                                    if(!mealId.equalsIgnoreCase(nt_foodBean.getMeal_id())){
                                        count++;
                                        mealId = nt_foodBean.getMeal_id();
                                    }
                                }else{
                                    count++;
                                }
                            }
                            multiAddButton.setText("Add ("+count+")");
                        } else {
                            holder.imgViewSelectFood.setSelected(false);
                            myArrayListNew.get(pos).setSelected(false);
                            holder.imgViewSelectFood.setImageResource(R.drawable.check);
                            NT_FoodBean nutFoodObj = myArrayListNew.get(pos);
                            IsFoodAlreadySelectedThenRemove(mSelectedFoodArrayList, nutFoodObj.getItem_name(), nutFoodObj.getBrand_name());
                            String mealId = "";
                            int count = 0;
                            if(mSelectedFoodArrayList.size()==0){
                                multiAddButton.setText(getString(R.string.multi_add));
                            }else {
                                for (NT_FoodBean nt_foodBean : mSelectedFoodArrayList) {
                                    if (nt_foodBean.getMeal_id().startsWith("MEAL")) {
                                        if (!mealId.equalsIgnoreCase(nt_foodBean.getMeal_id())) {
                                            count++;
                                            mealId = nt_foodBean.getMeal_id();
                                        }
                                    } else {
                                        count++;
                                    }
                                }
                                multiAddButton.setText("Add (" + count + ")");
                            }
                        }
                    }
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int pos = (int) v.getTag();
                    Bundle bundle = new Bundle();
                    // For the user's recipes the detail screen is told it is a recipe only when
                    // the database count for the recipe's meal id is above 1; otherwise it opens
                    // like a plain food. Both branches send the row position.
                    if (isComingFromRecipe) {
                        if ((mDataHandler.getIsNewRecipeWithIngredient(myArrayListNew.get(pos).getMeal_id())) > 1) {
                            bundle.putSerializable("foodList", myArrayListNew.get(pos));
                            bundle.putInt("position", pos);
                            bundle.putBoolean("tick", true);
                            bundle.putBoolean("isMyRecipeClick", true);
                            bundle.putBoolean("isMyFoodEditClick", false);
                            bundle.putBundle("bundle", getArguments());
                            ((LandingScreen) mCurrentActivity).moveToFragment(new AddFoodDetailFragment(), bundle, true);
                        } else {
                            bundle.putSerializable("foodList", myArrayListNew.get(pos));
                            bundle.putInt("position", pos);
                            bundle.putBoolean("tick", true);
                            bundle.putBoolean("isMyRecipeClick", false);
                            bundle.putBoolean("isMyFoodEditClick", false);
                            bundle.putBundle("bundle", getArguments());
                            ((LandingScreen) mCurrentActivity).moveToFragment(new AddFoodDetailFragment(), bundle, true);
                        }
                    } else {
                        // Adapters built with false open details without the position extra.
                        bundle.putSerializable("foodList", myArrayListNew.get(pos));
                        bundle.putBoolean("isMyRecipeClick", false);
                        bundle.putBoolean("isMyFoodEditClick", false);
                        bundle.putBoolean("tick", true);
                        bundle.putBundle("bundle", getArguments());
                        ((LandingScreen) mCurrentActivity).moveToFragment(new AddFoodDetailFragment(), bundle, true);
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return myArrayListNew.size();
        }
    }

    /**
     * Rows for the recent and favorite lists; the list reference is fixed at construction.
     */
    private class FoodListNewAdapter extends RecyclerView.Adapter<FoodListNewAdapter.MyViewHolder> {
        Context context;
        ArrayList<NT_FoodBean> myArrayListShow;

        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView txtView1, txtView2, txtViewCal, dateTextView;
            ImageView imgViewDelete, imgViewSelectFood;

            public MyViewHolder(View view) {
                super(view);

                txtView1 = (TextView) view.findViewById(R.id.nut_food_search_txt1);
                txtView2 = (TextView) view.findViewById(R.id.nut_food_search_txt2);
                txtViewCal = (TextView) view.findViewById(R.id.txtViewCalories);
                dateTextView = (TextView) view.findViewById(R.id.dateTextView);
                imgViewDelete = (ImageView) view.findViewById(R.id.imgViewDeleteBtn);
                imgViewSelectFood = (ImageView) view.findViewById(R.id.imgViewSelectFoodBtn);
            }
        }
        FoodListNewAdapter(Context mContext, ArrayList<NT_FoodBean> myFoodsList) {
            this.context = mContext;
            this.myArrayListShow = myFoodsList;
        }

        @Override
        public FoodListNewAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_frequent_foods, parent, false);
            return new FoodListNewAdapter.MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final FoodListNewAdapter.MyViewHolder holder, int position) {
            final NT_FoodBean nt_FoodBean = myArrayListShow.get(position);
            holder.itemView.setTag(position);
            holder.imgViewSelectFood.setTag(position);

            if (isMultiAddBtnEnabled) {
                holder.imgViewSelectFood.setVisibility(View.VISIBLE);
            } else {
                holder.imgViewSelectFood.setVisibility(View.GONE);
            }

            // Same selection restore as the recipe rows: plain selected foods match on trimmed
            // item and brand names.
            if (mSelectedFoodArrayList != null) {
                for (int s = 0; s < mSelectedFoodArrayList.size(); s++) {
                    NT_FoodBean nt_FoodBean1 = mSelectedFoodArrayList.get(s);
                    if (nt_FoodBean1.getMeal_id().startsWith("MEAL")) {

                    } else {
                        if (nt_FoodBean1.getItem_name().trim().equalsIgnoreCase(nt_FoodBean.getItem_name().trim()) && nt_FoodBean1.getBrand_name().trim().equalsIgnoreCase(nt_FoodBean.getBrand_name().trim())) {
                            nt_FoodBean.setSelected(true);
                            holder.imgViewSelectFood.setImageResource(R.drawable.checked);
                            holder.imgViewSelectFood.setSelected(nt_FoodBean.isSelected());

                        }
                    }

                }
            }
            if (nt_FoodBean.isSelected()) {
                holder.imgViewSelectFood.setImageResource(R.drawable.checked);
                holder.imgViewSelectFood.setSelected(nt_FoodBean.isSelected());
            } else {
                holder.imgViewSelectFood.setSelected(false);
                holder.imgViewSelectFood.setImageResource(R.drawable.check);
            }
            String nt_food_name, nt_food_id, nt_brand_name = "", nf_serving_size_qty, nf_serving_size_unit;
            int totalCalories;
            float totalItem, servingQty;
            nt_food_id = nt_FoodBean.getItem_id();

            // Brands are trimmed before comparison here, and the listed generic or placeholder
            // names are dropped.
            if (!TextUtils.isEmpty(nt_FoodBean.getBrand_name())) {

                String brand_name = nt_FoodBean.getBrand_name().trim();
                if (brand_name.equalsIgnoreCase("Nutritionix")
                        || brand_name.equalsIgnoreCase("USDA")
                        || brand_name.equalsIgnoreCase("unknown") || brand_name.equalsIgnoreCase(" ") || brand_name.equalsIgnoreCase("n/a") || brand_name.equalsIgnoreCase("null")) {
                    brand_name = "";
                } else {
                    brand_name = brand_name + " ";
                }
                nt_brand_name = brand_name;
            }

            nf_serving_size_qty = " ";
            if (nt_food_id.contains("RECIPE")) {
                nf_serving_size_qty = "1";
            } else {
                nf_serving_size_qty = nt_FoodBean.getNf_serving_size_qty();
            }

            // A missing or non-numeric serving quantity counts as 1, so the amount then comes from
            // totalItem.
            if (TextUtils.isEmpty(nf_serving_size_qty) || checkValueOtherThanFloat(nf_serving_size_qty)) {
                nf_serving_size_qty = "1";
            }

            try {
                servingQty = Float.parseFloat(nf_serving_size_qty);
            } catch (Exception e) {
                servingQty = Float.parseFloat("1");
            }

            nf_serving_size_unit = nt_FoodBean.getNf_serving_size_unit();
            // An empty or null unit shows as N/A.
            if (TextUtils.isEmpty(nf_serving_size_unit) || nf_serving_size_unit.equalsIgnoreCase("null")) {
                nf_serving_size_unit = "N/A";
            }


            try {
                if (nt_FoodBean.getNf_totalItem() != null) {
                    totalItem = Float.parseFloat(nt_FoodBean.getNf_totalItem());
                } else {
                    totalItem = 1;
                }
            } catch (Exception e) {
                totalItem = 1;
            }
            try {
                if (!TextUtils.isEmpty(nt_FoodBean.getNf_calories()) && !checkValueOtherThanFloat(nt_FoodBean.getNf_calories())) {
                    float cal = Float.parseFloat(nt_FoodBean.getNf_calories());
                    totalCalories = Math.round(totalItem * cal);
                } else {
                    totalCalories = 0;
                }
            } catch (NumberFormatException e) {
                totalCalories = 0;
            }

            nt_food_name = nt_FoodBean.getItem_name();
            // The name is cut at the first dash only for ids without ITD, RECIPE, COMMON or
            // BRANDED, so online results and recipes keep their full names.
            if (nt_food_name.contains("-") && !nt_food_id.contains("ITD") && !nt_food_id.contains("RECIPE") && !nt_food_id.contains("COMMON") && !nt_food_id.contains("BRANDED")) {
                String[] nameAfterSlashSeperator = nt_food_name.split("-");
                nt_food_name = nameAfterSlashSeperator[0];
                holder.txtView1.setText(StringUtils.capitalize(nt_food_name));
            } else {
                holder.txtView1.setText(StringUtils.capitalize(nt_food_name));
            }
            holder.txtViewCal.setText(totalCalories + " ");
            String itemDesc;
            if (!TextUtils.isEmpty(nt_brand_name)) {
                nt_brand_name = nt_brand_name.trim();
                // Example with no brand: quantity 2 and unit slice show 2 slice; totalItem is not
                // used then.
                if (servingQty == 1) {
                    itemDesc = nt_brand_name + ", " + roundTwoDecimals(totalItem) + " " + nf_serving_size_unit;
                } else {
                    itemDesc = nt_brand_name + ", " + roundTwoDecimals(servingQty) + " " + nf_serving_size_unit;
                }
            } else {
                if (servingQty == 1) {
                    itemDesc = roundTwoDecimals(totalItem) + " " + nf_serving_size_unit;
                } else {
                    itemDesc = roundTwoDecimals(servingQty) + " " + nf_serving_size_unit;
                }
            }
            holder.txtView2.setText(itemDesc);

            // Same tick, untick and count logic as the recipe rows.
            holder.imgViewSelectFood.setOnClickListener(view -> {
                final int pos = (int) view.getTag();

                if (mSelectedFoodArrayList != null && isMultiAddBtnEnabled) {
                    if (!holder.imgViewSelectFood.isSelected()) {
                        holder.imgViewSelectFood.setSelected(true);
                        myArrayListShow.get(pos).setSelected(true);
                        holder.imgViewSelectFood.setImageResource(R.drawable.checked);
                        NT_FoodBean nutFoodObj = myArrayListShow.get(pos);
                        mSelectedFoodArrayList.add(nutFoodObj);
                        String mealId = "";
                        int count = 0;
                        for (NT_FoodBean nt_foodBean : mSelectedFoodArrayList) {
                            if(nt_foodBean.getMeal_id().startsWith("MEAL")){
                                if(!mealId.equalsIgnoreCase(nt_foodBean.getMeal_id())){
                                    count++;
                                    mealId = nt_foodBean.getMeal_id();
                                }
                            }else{
                                count++;
                            }
                        }
                        multiAddButton.setText("Add ("+count+")");
                    } else {
                        holder.imgViewSelectFood.setSelected(false);
                        myArrayListShow.get(pos).setSelected(false);
                        holder.imgViewSelectFood.setImageResource(R.drawable.check);
                        NT_FoodBean nutFoodObj = myArrayListShow.get(pos);
                        IsFoodAlreadySelectedThenRemove(mSelectedFoodArrayList, nutFoodObj.getItem_name(), nutFoodObj.getBrand_name());
                        String mealId = "";
                        int count = 0;
                        if(mSelectedFoodArrayList.size()==0){
                            multiAddButton.setText(getString(R.string.multi_add));
                        }else {
                            for (NT_FoodBean nt_foodBean : mSelectedFoodArrayList) {
                                if (nt_foodBean.getMeal_id().startsWith("MEAL")) {
                                    if (!mealId.equalsIgnoreCase(nt_foodBean.getMeal_id())) {
                                        count++;
                                        mealId = nt_foodBean.getMeal_id();
                                    }
                                } else {
                                    count++;
                                }
                            }
                            multiAddButton.setText("Add (" + count + ")");
                        }
                    }
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int pos = (int) v.getTag();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("foodList", myArrayListShow.get(pos));
                    bundle.putBoolean("isMyRecipeClick", false);
                    bundle.putBoolean("isMyFoodEditClick", false);
                    bundle.putBoolean("tick", true);
                    // Unlike the other row taps this one also passes comingFrom.
                    bundle.putString("comingFrom", comingFrom);
                    bundle.putBundle("bundle", getArguments());
                    ((LandingScreen) mCurrentActivity).moveToFragment(new AddFoodDetailFragment(), bundle, true);
                }
            });
        }

        @Override
        public int getItemCount() {
            return myArrayListShow.size();
        }
    }

    /**
     * Rows for saved meals; a tick selects every stored item of the meal and a tap opens the meal
     * editor.
     */
    private class MealListNewAdapter extends RecyclerView.Adapter<MealListNewAdapter.MyViewHolder> {
        Context context;
        ArrayList<NT_FoodBean> mealArrayList;

        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView txtView1, txtView2, txtViewCal, dateTextView;
            ImageView imgViewDelete, imgViewSelectFood;

            public MyViewHolder(View view) {
                super(view);

                txtView1 = (TextView) view.findViewById(R.id.nut_food_search_txt1);
                txtView2 = (TextView) view.findViewById(R.id.nut_food_search_txt2);
                txtViewCal = (TextView) view.findViewById(R.id.txtViewCalories);
                dateTextView = (TextView) view.findViewById(R.id.dateTextView);
                imgViewDelete = (ImageView) view.findViewById(R.id.imgViewDeleteBtn);
                imgViewSelectFood = (ImageView) view.findViewById(R.id.imgViewSelectFoodBtn);
            }
        }


        public MealListNewAdapter(Context mContext, ArrayList<NT_FoodBean> mealsMainList) {
            this.context = mContext;
            this.mealArrayList = mealsMainList;
        }

        @Override
        public MealListNewAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_frequent_foods, parent, false);
            return new MealListNewAdapter.MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MealListNewAdapter.MyViewHolder holder, final int position) {
            final NT_FoodBean mealArrayList1 = mealArrayList.get(position);
            String meal_name;
            // Meal rows hide the date line.
            holder.dateTextView.setVisibility(View.GONE);
            holder.imgViewSelectFood.setTag(position);


            if (isMultiAddBtnEnabled) {
                holder.imgViewSelectFood.setVisibility(View.VISIBLE);
            } else {
                holder.imgViewSelectFood.setVisibility(View.GONE);
            }

            // A meal row is ticked when any selected item has the same meal name, ignoring case;
            // selected names are trimmed, the row's name is not.
            if (mSelectedFoodArrayList != null) {
                for (int s = 0; s < mSelectedFoodArrayList.size(); s++) {
                    NT_FoodBean nt_FoodBean1 = mSelectedFoodArrayList.get(s);
                    if (nt_FoodBean1.getMeal_name().trim().equalsIgnoreCase(mealArrayList1.getMeal_name())) {
                        mealArrayList1.setSelected(true);
                        holder.imgViewSelectFood.setImageResource(R.drawable.checked);
                        holder.imgViewSelectFood.setSelected(mealArrayList1.isSelected());
                    }
                }
            }
            if (mealArrayList1.isSelected()) {
                holder.imgViewSelectFood.setImageResource(R.drawable.checked);
                holder.imgViewSelectFood.setSelected(mealArrayList1.isSelected());
            } else {
                holder.imgViewSelectFood.setSelected(false);
                holder.imgViewSelectFood.setImageResource(R.drawable.check);
            }
            meal_name = mealArrayList1.getMeal_name();
            holder.txtView1.setText(StringUtils.capitalize(meal_name));

            // Totals are shown as stored, rounded; they are not multiplied by a serving count.
            // Empty or non-numeric totals show 0.
            String sCal = mealArrayList1.getTotal_cal();
            float totalCal;
            if (!TextUtils.isEmpty(sCal) && !checkValueOtherThanFloat(sCal)) {
                totalCal = Float.parseFloat(sCal);
            } else {
                totalCal = 0;
            }

            holder.txtViewCal.setText(Math.round(totalCal) + " ");
            float totalPotin, totalCarbohydrate;

            String sProtein = mealArrayList1.getTotal_protein();
            if (!TextUtils.isEmpty(sProtein) && !checkValueOtherThanFloat(sProtein)) {
                totalPotin = Float.parseFloat(sProtein);
            } else {
                totalPotin = 0;
            }

            String sCarbohydrate = mealArrayList1.getTotal_carbs();
            if (!TextUtils.isEmpty(sCarbohydrate) && !checkValueOtherThanFloat(sCarbohydrate)) {
                totalCarbohydrate = Float.parseFloat(sCarbohydrate);
            } else {
                totalCarbohydrate = 0;
            }
            String itemDesc = Math.round(totalPotin) + " Protein, " + Math.round(totalCarbohydrate) + " Carbs";
            holder.txtView2.setText(itemDesc);

            holder.imgViewSelectFood.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    final int pos = (int) v.getTag();

                    if (mSelectedFoodArrayList != null && isMultiAddBtnEnabled) {
                        if (!holder.imgViewSelectFood.isSelected()) {
                            holder.imgViewSelectFood.setSelected(true);
                            mealArrayList.get(pos).setSelected(true);
                            holder.imgViewSelectFood.setImageResource(R.drawable.checked);

                            // The meal's items are loaded by meal id, marked selected and added in
                            // one loop, so they sit next to each other and the count below treats
                            // them as one.
                            ArrayList<NT_FoodBean> getMealList = mDataHandler.getCreateMealDataBySameMealID(mealArrayList.get(pos).getMeal_id());
                            for (NT_FoodBean nt_foodBean : getMealList) {
                                nt_foodBean.setSelected(true);
                                mSelectedFoodArrayList.add(nt_foodBean);
                            }
                            String mealId = "";
                            int count = 0;
                            for (NT_FoodBean nt_foodBean : mSelectedFoodArrayList) {
                                if(nt_foodBean.getMeal_id().startsWith("MEAL")){
                                    if(!mealId.equalsIgnoreCase(nt_foodBean.getMeal_id())){
                                        count++;
                                        mealId = nt_foodBean.getMeal_id();
                                    }
                                }else{
                                    count++;
                                }
                            }
                            multiAddButton.setText("Add ("+count+")");

                        } else {
                            holder.imgViewSelectFood.setSelected(false);
                            mealArrayList.get(pos).setSelected(false);
                            holder.imgViewSelectFood.setImageResource(R.drawable.check);
                            // Unticking removes every selected item with this meal id.
                            IsMealAlreadySelectedThenRemove(mSelectedFoodArrayList, mealArrayList.get(pos).getMeal_id());
                            String mealId = "";
                            int count = 0;
                            if(mSelectedFoodArrayList.size()==0){
                                multiAddButton.setText(getString(R.string.multi_add));
                            }else {
                                for (NT_FoodBean nt_foodBean : mSelectedFoodArrayList) {
                                    if (nt_foodBean.getMeal_id().startsWith("MEAL")) {
                                        if (!mealId.equalsIgnoreCase(nt_foodBean.getMeal_id())) {
                                            count++;
                                            mealId = nt_foodBean.getMeal_id();
                                        }
                                    } else {
                                        count++;
                                    }
                                }
                                multiAddButton.setText("Add (" + count + ")");
                            }
                        }
                    }

                }
            });


            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Date, section and the logging flag are passed only when this screen has
                    // arguments; comingFrom existingMeal and the meal bean go to the editor in
                    // every case.
                    Bundle bundle = new Bundle();
                    if (getArguments() != null) {
                        bundle.putString("selectedDate", dateSelectedStr);
                        bundle.putString("moduleTitle", moduleTitle);
                        bundle.putString("moduleId", moduleId);
                        if ((getArguments().getString("ifUserLoggingFood") != null)) {
                            bundle.putString("ifUserLoggingFood", getArguments().getString("ifUserLoggingFood"));
                        }
                    }
                    bundle.putString("comingFrom", "existingMeal");
                    bundle.putSerializable("Food_list", mealArrayList1);
                    ((LandingScreen) mContext).moveToFragment(new CreateMealMainFragment(), bundle, true);


                }
            });

        }

        @Override
        public int getItemCount() {
            return mealArrayList.size();
        }
    }

    /**
     * Online common results; shows 3 rows until expanded.
     */
    private class CommonFoodListAdapter extends RecyclerView.Adapter<CommonFoodListAdapter.MyViewHolder> {
        Context context;
        ArrayList<NT_FoodBean> myArrayListShow;
        int arraySize;
        boolean isMoreClicked;

        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView txtView1;
            ImageView imgViewDelete, imgViewSelectFood;

            public MyViewHolder(View view) {
                super(view);

                txtView1 = (TextView) view.findViewById(R.id.nut_food_search_txt1);
                imgViewDelete = (ImageView) view.findViewById(R.id.imgViewDeleteBtn);
                imgViewSelectFood = (ImageView) view.findViewById(R.id.imgViewSelectFoodBtn);
            }
        }

        /**
         * Writes back to the fragment: sets isCommonMoreClicked and the more/less label and arrow.
         * All rows show when asked to expand or when there are at most 3, otherwise 3. Example: 5
         * items and false show 3 with more; 5 and true show 5 with less.
         */
        public CommonFoodListAdapter(Context mContext, ArrayList<NT_FoodBean> myCommonArrayList, boolean iscomingFromMore) {
            this.context = mContext;
            this.isMoreClicked = iscomingFromMore;
            this.myArrayListShow = myCommonArrayList;
            if(isMoreClicked| myArrayListShow.size()<=3){
                isCommonMoreClicked = true;
                arraySize = myArrayListShow.size();
                commonMoreTextView.setText(getString(R.string.less));
                commonMoreArrow.setImageResource(R.drawable.weight_next);
            }else{
                isCommonMoreClicked = false;
                arraySize = 3;
                commonMoreTextView.setText(getString(R.string.more));
                commonMoreArrow.setImageResource(R.drawable.weight_back);
            }
        }

        @Override
        public CommonFoodListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_common_foods, parent, false);
            return new CommonFoodListAdapter.MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final CommonFoodListAdapter.MyViewHolder holder, int position) {
            final NT_FoodBean myCommonArrayList1 = myArrayListShow.get(position);
            holder.imgViewSelectFood.setTag(position);
            holder.itemView.setTag(position);


            String item_name = myCommonArrayList1.getItem_name();
            holder.txtView1.setText(StringUtils.capitalize(item_name));

            // The delete icon is hidden only in multi-add mode; otherwise it keeps the state the
            // row layout gives it.
            if (isMultiAddBtnEnabled) {
                holder.imgViewDelete.setVisibility(View.GONE);
                holder.imgViewSelectFood.setVisibility(View.VISIBLE);
            } else {
                holder.imgViewSelectFood.setVisibility(View.GONE);
            }


            if (mSelectedFoodArrayList != null) {
                for (int s = 0; s < mSelectedFoodArrayList.size(); s++) {
                    NT_FoodBean nt_FoodBean1 = mSelectedFoodArrayList.get(s);
                    if (nt_FoodBean1.getMeal_id().startsWith("MEAL")) {

                    } else {
                        // Same name and brand match as the other adapters for restoring ticks.
                        if (nt_FoodBean1.getItem_name().trim().equalsIgnoreCase(myCommonArrayList1.getItem_name().trim()) && nt_FoodBean1.getBrand_name().trim().equalsIgnoreCase(myCommonArrayList1.getBrand_name().trim())) {
                            myCommonArrayList1.setSelected(true);
                            holder.imgViewSelectFood.setImageResource(R.drawable.checked);
                            holder.imgViewSelectFood.setSelected(myCommonArrayList1.isSelected());
                        }
                    }

                }
            }
            if (myCommonArrayList1.isSelected()) {
                holder.imgViewSelectFood.setImageResource(R.drawable.checked);
                holder.imgViewSelectFood.setSelected(myCommonArrayList1.isSelected());
            } else {
                holder.imgViewSelectFood.setSelected(false);
                holder.imgViewSelectFood.setImageResource(R.drawable.check);
            }

            holder.imgViewSelectFood.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    final int pos = (int) v.getTag();

                    if (mSelectedFoodArrayList != null && isMultiAddBtnEnabled) {
                        if (!holder.imgViewSelectFood.isSelected()) {
                            holder.imgViewSelectFood.setSelected(true);
                            myArrayListShow.get(pos).setSelected(true);
                            holder.imgViewSelectFood.setImageResource(R.drawable.checked);
                            NT_FoodBean nutFoodObj = myArrayListShow.get(pos);
                            mSelectedFoodArrayList.add(nutFoodObj);
                            String mealId = "";
                            int count = 0;
                            for (NT_FoodBean nt_foodBean : mSelectedFoodArrayList) {
                                if(nt_foodBean.getMeal_id().startsWith("MEAL")){
                                    if(!mealId.equalsIgnoreCase(nt_foodBean.getMeal_id())){
                                        count++;
                                        mealId = nt_foodBean.getMeal_id();
                                    }
                                }else{
                                    count++;
                                }
                            }
                            multiAddButton.setText("Add ("+count+")");
                        } else {
                            holder.imgViewSelectFood.setSelected(false);
                            myArrayListShow.get(pos).setSelected(false);
                            holder.imgViewSelectFood.setImageResource(R.drawable.check);
                            NT_FoodBean nutFoodObj = myArrayListShow.get(pos);
                            IsFoodAlreadySelectedThenRemove(mSelectedFoodArrayList, nutFoodObj.getItem_name(), nutFoodObj.getBrand_name());
                            String mealId = "";
                            int count = 0;
                            if(mSelectedFoodArrayList.size()==0){
                                multiAddButton.setText(getString(R.string.multi_add));
                            }else {
                                for (NT_FoodBean nt_foodBean : mSelectedFoodArrayList) {
                                    if (nt_foodBean.getMeal_id().startsWith("MEAL")) {
                                        if (!mealId.equalsIgnoreCase(nt_foodBean.getMeal_id())) {
                                            count++;
                                            mealId = nt_foodBean.getMeal_id();
                                        }
                                    } else {
                                        count++;
                                    }
                                }
                                multiAddButton.setText("Add (" + count + ")");
                            }
                        }
                    }
                }
            });


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int pos = (int) v.getTag();

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("foodList", myArrayListShow.get(pos));
                    bundle.putBoolean("isMyRecipeClick", false);
                    bundle.putBoolean("isMyFoodEditClick", false);
                    // Common and branded taps set common to true; recent and recipe taps do not.
                    bundle.putBoolean("common", true);
                    bundle.putBoolean("tick", true);
                    bundle.putBundle("bundle", getArguments());
                    ((LandingScreen) mCurrentActivity).moveToFragment(new AddFoodDetailFragment(), bundle, true);
                }
            });

        }

        @Override
        public int getItemCount() {
            // Uses the capped size from the constructor, so only the first arraySize rows are
            // bound.
            return arraySize;
        }
    }

    /**
     * Used for both the history section and online branded results; its comingFrom field is the
     * adapter's own, not the fragment's.
     */
    private class BrandedListNewAdapter extends RecyclerView.Adapter<BrandedListNewAdapter.MyViewHolder> {
        Context context;
        ArrayList<NT_FoodBean> myArrayListShow;
        String comingFrom;
        int arraySize= 0;

        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView txtView1, txtView2, txtViewCal, dateTextView;
            ImageView imgViewDelete, imgViewSelectFood;

            public MyViewHolder(View view) {
                super(view);

                txtView1 = (TextView) view.findViewById(R.id.nut_food_search_txt1);
                txtView2 = (TextView) view.findViewById(R.id.nut_food_search_txt2);
                txtViewCal = (TextView) view.findViewById(R.id.txtViewCalories);
                dateTextView = (TextView) view.findViewById(R.id.dateTextView);
                imgViewDelete = (ImageView) view.findViewById(R.id.imgViewDeleteBtn);
                imgViewSelectFood = (ImageView) view.findViewById(R.id.imgViewSelectFoodBtn);
            }
        }

        /**
         * history shows all rows when asked to expand or with fewer than 2 items, else 2, and
         * writes isHistoryMoreClicked and the history label. branded shows every row. Any other
         * value leaves arraySize 0, so no rows.
         */
        public BrandedListNewAdapter(Context mContext, String comingFrom, ArrayList<NT_FoodBean> mArrayListShow, boolean isMoreClicked) {
            this.context = mContext;
            this.myArrayListShow = mArrayListShow;
            this.comingFrom = comingFrom;
            if(comingFrom!=null){
                switch (comingFrom){
                    case "history":
                        if(isMoreClicked | myArrayListShow.size()<2){
                            isHistoryMoreClicked = true;
                            arraySize = myArrayListShow.size();
                            historyMoreTextView.setText(getString(R.string.less));
                            historyMoreArrow.setImageResource(R.drawable.weight_next);
                        }else{
                            isHistoryMoreClicked = false;
                            arraySize = 2;
                            historyMoreTextView.setText(getString(R.string.more));
                            historyMoreArrow.setImageResource(R.drawable.weight_back);
                        }
                        break;
                    case "branded":
                        arraySize = myArrayListShow.size();
                        break;
                }
            }
        }

        @Override
        public BrandedListNewAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_frequent_foods, parent, false);
            return new BrandedListNewAdapter.MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final BrandedListNewAdapter.MyViewHolder holder, int position) {
            final NT_FoodBean myCommonArrayList1 = myArrayListShow.get(position);
            holder.itemView.setTag(position);
            holder.imgViewSelectFood.setTag(position);
            // The date line and delete icon are always hidden in these rows.
            holder.dateTextView.setVisibility(View.GONE);
            holder.imgViewDelete.setVisibility(View.GONE);

            if (isMultiAddBtnEnabled) {
                holder.imgViewSelectFood.setVisibility(View.VISIBLE);
            } else {
                holder.imgViewSelectFood.setVisibility(View.GONE);
            }


            if (mSelectedFoodArrayList != null) {
                for (int s = 0; s < mSelectedFoodArrayList.size(); s++) {
                    NT_FoodBean nt_FoodBean1 = mSelectedFoodArrayList.get(s);
                    if (nt_FoodBean1.getMeal_id().startsWith("MEAL")) {

                    } else {
                        if (nt_FoodBean1.getItem_name().trim().equalsIgnoreCase(myCommonArrayList1.getItem_name().trim()) && nt_FoodBean1.getBrand_name().trim().equalsIgnoreCase(myCommonArrayList1.getBrand_name().trim())) {
                            myCommonArrayList1.setSelected(true);
                            holder.imgViewSelectFood.setImageResource(R.drawable.checked);
                            holder.imgViewSelectFood.setSelected(myCommonArrayList1.isSelected());
                        }
                    }

                }
            }
            if (myCommonArrayList1.isSelected()) {
                holder.imgViewSelectFood.setImageResource(R.drawable.checked);
                holder.imgViewSelectFood.setSelected(myCommonArrayList1.isSelected());
            } else {
                holder.imgViewSelectFood.setSelected(false);
                holder.imgViewSelectFood.setImageResource(R.drawable.check);
            }

            // Generic and placeholder brands are dropped before building the subtitle.
            String brand_name = myCommonArrayList1.getBrand_name();
            String oldSubString = "";
            if (brand_name.equalsIgnoreCase("Nutritionix") || brand_name.equalsIgnoreCase("USDA")
                    || brand_name.equalsIgnoreCase("unknown") || brand_name.equalsIgnoreCase("")
                    || brand_name.equalsIgnoreCase(" ") || brand_name.equalsIgnoreCase("n/a") || brand_name.equalsIgnoreCase("null")) {
                brand_name = oldSubString;
            } else {
                brand_name = brand_name + " ";
            }

            int nf_calories;
            // totalItem stays 1 when the value is missing or not a number.
            float totalItem = 1;
            try {
                totalItem = Float.parseFloat(myCommonArrayList1.getNf_totalItem());
            } catch (Exception e) {
            }

            // Same quantity rules as FoodListNewAdapter: RECIPE ids use 1, and empty or
            // non-numeric quantities count as 1.
            String nf_serving_size_qty = " ";
            String item_id = myCommonArrayList1.getItem_id();
            if (item_id.contains("RECIPE")) {
                nf_serving_size_qty = "1";
            } else {
                nf_serving_size_qty = myCommonArrayList1.getNf_serving_size_qty();
            }
            if (TextUtils.isEmpty(nf_serving_size_qty) || checkValueOtherThanFloat(nf_serving_size_qty)) {
                nf_serving_size_qty = "1";
            }
            float servingQty;
            try {
                servingQty = Float.parseFloat(nf_serving_size_qty);
            } catch (Exception e) {
                servingQty = Float.parseFloat("1");
            }

            String nf_serving_size_unit = myCommonArrayList1.getNf_serving_size_unit();
            if (TextUtils.isEmpty(nf_serving_size_unit) || nf_serving_size_unit.equalsIgnoreCase("null")) {
                nf_serving_size_unit = "N/A";
            }

            try {
                String nf_calory = myCommonArrayList1.getNf_calories();

                // Calories are the stored value times totalItem, rounded; unusable text shows 0.
                if (!TextUtils.isEmpty(nf_calory) && !checkValueOtherThanFloat(nf_calory)) {
                    nf_calories = Math.round(Float.parseFloat(nf_calory) * totalItem);
                } else {
                    nf_calories = 0;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                nf_calories = 0;
            }

            // item_name is reused for the subtitle: brand plus amount, taking totalItem when the
            // serving quantity is 1. The title shows the untouched item name.
            String item_name = myCommonArrayList1.getItem_name();
            if (!TextUtils.isEmpty(brand_name)) {

                String itemName = brand_name.trim();
                if (servingQty == 1) {
                    item_name = itemName + ", " + roundTwoDecimals(totalItem) + " " + nf_serving_size_unit;
                } else {
                    item_name = itemName + ", " + roundTwoDecimals(servingQty) + " " + nf_serving_size_unit;
                }
            } else {
                if (servingQty == 1) {
                    item_name = roundTwoDecimals(totalItem) + " " + nf_serving_size_unit;
                } else {
                    item_name = roundTwoDecimals(servingQty) + " " + nf_serving_size_unit;
                }
            }


            String item_name1 = myCommonArrayList1.getItem_name();
            holder.txtView1.setText(StringUtils.capitalize(item_name1));
            holder.txtViewCal.setText(nf_calories + " ");
            holder.txtView2.setText(item_name);

            holder.imgViewSelectFood.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    final int pos = (int) v.getTag();

                    if (mSelectedFoodArrayList != null && isMultiAddBtnEnabled) {
                        if (!holder.imgViewSelectFood.isSelected()) {
                            holder.imgViewSelectFood.setSelected(true);
                            myArrayListShow.get(pos).setSelected(true);
                            holder.imgViewSelectFood.setImageResource(R.drawable.checked);
                            NT_FoodBean nutFoodObj = myArrayListShow.get(pos);
                            mSelectedFoodArrayList.add(nutFoodObj);
                            String mealId = "";
                            int count = 0;
                            for (NT_FoodBean nt_foodBean : mSelectedFoodArrayList) {
                                if(nt_foodBean.getMeal_id().startsWith("MEAL")){
                                    if(!mealId.equalsIgnoreCase(nt_foodBean.getMeal_id())){
                                        count++;
                                        mealId = nt_foodBean.getMeal_id();
                                    }
                                }else{
                                    count++;
                                }
                            }
                            multiAddButton.setText("Add ("+count+")");
                        } else {
                            holder.imgViewSelectFood.setSelected(false);
                            myArrayListShow.get(pos).setSelected(false);
                            holder.imgViewSelectFood.setImageResource(R.drawable.check);
                            NT_FoodBean nutFoodObj = myArrayListShow.get(pos);
                            IsFoodAlreadySelectedThenRemove(mSelectedFoodArrayList, nutFoodObj.getItem_name(), nutFoodObj.getBrand_name());
                            String mealId = "";
                            int count = 0;
                            if(mSelectedFoodArrayList.size()==0){
                                multiAddButton.setText(getString(R.string.multi_add));
                            }else {
                                for (NT_FoodBean nt_foodBean : mSelectedFoodArrayList) {
                                    if (nt_foodBean.getMeal_id().startsWith("MEAL")) {
                                        if (!mealId.equalsIgnoreCase(nt_foodBean.getMeal_id())) {
                                            count++;
                                            mealId = nt_foodBean.getMeal_id();
                                        }
                                    } else {
                                        count++;
                                    }
                                }
                                multiAddButton.setText("Add (" + count + ")");
                            }
                        }
                    }
                }
            });


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int pos = (int) v.getTag();

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("foodList", myArrayListShow.get(pos));
                    bundle.putBoolean("isMyRecipeClick", false);
                    bundle.putBoolean("isMyFoodEditClick", false);
                    bundle.putBoolean("tick", true);
                    bundle.putBoolean("common", true);
                    bundle.putBundle("bundle", getArguments());
                    ((LandingScreen) mCurrentActivity).moveToFragment(new AddFoodDetailFragment(), bundle, true);
                }
            });

        }

        @Override
        public int getItemCount() {
            return arraySize;
        }
    }

    /**
     * The button label decides the action. While it reads the multi-add text, a tap toggles
     * multi-add mode, recolors the button, clears the selection and redraws so tick boxes appear
     * or vanish. Once a tick relabels it Add (n), a tap submits: home-screen use first asks for a
     * meal section, other entry points log straight into the argument section.
     */
    private void selectMutipleFoodsToAdd() {
        String buttonText = multiAddButton.getText().toString();
        if (buttonText.equalsIgnoreCase(getString(R.string.multi_add))) {
            isMultiAddBtnEnabled = !isMultiAddBtnEnabled;
            if (isMultiAddBtnEnabled) {
                multiAddImageView.setImageResource(R.drawable.food_multi_add_white);
                multiAddLl.setBackgroundColor(Color.parseColor("#2F597A"));
                multiAddButton.setTextColor(Color.parseColor("#ffffff"));
            } else {
                multiAddImageView.setImageResource(R.drawable.food_multi_add);
                multiAddButton.setTextColor(Color.parseColor("#003849"));
                multiAddLl.setBackgroundColor(Color.parseColor("#ffffff"));
            }
            // Turning the mode on and turning it off both start from an empty selection.
            mSelectedFoodArrayList = new ArrayList<>();
            // The redraw builds new adapters, so tick boxes appear or vanish at once.
            refreshTabsSelected(selectedTabCount);
        } else if (buttonText.startsWith("Add")) {
            // isMultiAddEnabled blocks a second submit while one is pending; an empty selection
            // shows a prompt instead.
            if (mSelectedFoodArrayList.size() > 0 && isMultiAddEnabled) {
                if (comingFrom!= null && comingFrom.equalsIgnoreCase("HomeScreen")) {
                    showMealSelectionDialogue();
                } else {
                    logAllSelectedFoodsToServer();
                }
            } else if (mSelectedFoodArrayList.size() <= 0) {
                AppUtility.showDoalogPopUp(mCurrentActivity, getString(R.string.please_first_select_food_to_log));
            }
        }
    }

    /**
     * Leaves multi-add mode and clears the selection after a save that pops back; the label
     * returns to the multi-add text so the next tap toggles again.
     */
    private void resetMultiAddData() {
        isMultiAddBtnEnabled = false;
        mSelectedFoodArrayList = new ArrayList<NT_FoodBean>();
        multiAddButton.setText(mContext.getString(R.string.multi_add));
        multiAddImageView.setImageResource(R.drawable.food_multi_add);
        multiAddButton.setTextColor(Color.parseColor("#003849"));
        multiAddLl.setBackgroundColor(Color.parseColor("#ffffff"));
    }

    /**
     * Lists meal sections from the database sorted by their order value. Tapping one blocks
     * further submits, keeps its id when that is not null, empty or the text null, keeps its
     * title, closes the dialog and logs the selection.
     */
    private void showMealSelectionDialogue() {

        mealSectionList = mDataHandler.getMealSectionList(false);
        Collections.sort(mealSectionList, (meal, meal2) -> meal.getOrder().compareTo(meal2.getOrder()));

        final AlertDialog alertDialog;
        // The dialog view is inflated without a parent and set on the created dialog.
        View progressBarView = LayoutInflater.from(requireContext()).inflate(R.layout.meal_selection_dialogue, null);
        AlertDialog.Builder dialog = new AlertDialog.Builder(requireContext());

        alertDialog = dialog.create();
        alertDialog.setView(progressBarView);

        RecyclerView rv_mealSection = progressBarView.findViewById(R.id.rv_meal_section);
        CustomizeMealDialogueAdapter adapter = new CustomizeMealDialogueAdapter(new OnSingleItemClickListener() {
            @Override
            public void onClick(int position) {
                isMultiAddEnabled = false;
                CustomizedMeal model = mealSectionList.get(position);
                if (model.getId() != null && !model.getId().equals("null") && !model.getId().isEmpty()) {
                    mModuleId = model.getId();
                }
                mModuleTitle = model.getTitle();
                alertDialog.dismiss();
                logAllSelectedFoodsToServer();
            }
        });
        rv_mealSection.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        rv_mealSection.addItemDecoration(new DividerItemDecoration(rv_mealSection.getContext(), DividerItemDecoration.VERTICAL));
        rv_mealSection.setAdapter(adapter);
        adapter.setData(mealSectionList);


        alertDialog.show();
    }

    /**
     * Posts every selected item as one JSON array to the add-meal endpoint. On success each
     * returned server id is stored on the item at the same position, the item is saved locally and
     * to search history, and the screen is left; on failure only the submit guard is reset.
     */
    private void logAllSelectedFoodsToServer() {
        JSONArray jsonArrayItems = new JSONArray();
        String currentSection = moduleTitle;
        String customSection = moduleId;

        final String user_id = PreferenceUtils.getUserID(mCurrentActivity);

        for (int i = 0; i < mSelectedFoodArrayList.size(); i++) {
            NT_FoodBean nt_foodBean = mSelectedFoodArrayList.get(i);
            // Every item gets the device local time as its log time.
            nt_foodBean.setFoodLogTime(AppUtility.getDeviceLocalTime());


            // With arguments, section and date come from the arguments; without them the date is
            // today and the section is the picker choice, with the id from parsing kept when no id
            // was picked.
            if(getArguments()!=null) {
                nt_foodBean.setNf_type(currentSection);
                nt_foodBean.setNf_type_personal(customSection);
                nt_foodBean.setNf_date(dateSelectedStr);
            } else {
                nt_foodBean.setNf_date(AppUtility.getCurrentDate(0)[1]);
                if(mModuleId!=null){
                    nt_foodBean.setNf_type_personal(mModuleId);
                }
                nt_foodBean.setNf_type(mModuleTitle);
            }

            // is_favourite is looked up by item and brand name at send time.
            boolean isFavourite = mDataHandler.isFavouriteMeal(nt_foodBean.getItem_name(), nt_foodBean.getBrand_name());
            String fav = isFavourite ? "1" : "0";



            String totalItem = nt_foodBean.getNf_totalItem();
            // user_serving_Size is totalItem as a number, 1 when missing or unparsable.
            float userServSize = 1;
            try {
                userServSize = Float.parseFloat(totalItem);
            }catch (Exception e){
                e.printStackTrace();
            }

            JSONObject obj = new JSONObject();
            try {
                obj.put("user_id", user_id);
                obj.put("clinic_id", "48");
                obj.put("server_id", "0");
                obj.put("item_id", nt_foodBean.getItem_id());
                obj.put("item_name", nt_foodBean.getItem_name());
                obj.put("brand_id", nt_foodBean.getBrand_id());
                obj.put("brand_name", nt_foodBean.getBrand_name());
                obj.put("nf_calories", nt_foodBean.getNf_calories());
                obj.put("nf_calories_from_fat", nt_foodBean.getNf_calories_from_fat());
                obj.put("nf_saturated_fat", nt_foodBean.getNf_saturated_fat());
                obj.put("nf_cholesterol", nt_foodBean.getNf_cholesterol());
                obj.put("nf_sodium", nt_foodBean.getNf_sodium());
                obj.put("nf_total_carbohydrate", nt_foodBean.getNf_total_carbohydrate());
                obj.put("nf_total_fat", nt_foodBean.getNf_total_fat());
                obj.put("nf_dietary_fiber", nt_foodBean.getNf_dietary_fiber());
                obj.put("nf_sugars", nt_foodBean.getNf_sugars());
                obj.put("nf_protein", nt_foodBean.getNf_protein());
                obj.put("nf_vitamin_a_dv", "");
                obj.put("nf_calcium_dv", nt_foodBean.getNf_calcium());
                obj.put("nf_servings_per_container", "1");
                obj.put("nf_serving_size_qty", nt_foodBean.getNf_serving_size_qty());
                obj.put("nf_serving_size_unit", nt_foodBean.getNf_serving_size_unit());
                obj.put("nf_total_carbohydrate", nt_foodBean.getNf_total_carbohydrate());
                obj.put("date", nt_foodBean.getNf_date());
                obj.put("day", nt_foodBean.getNf_day());
                obj.put("month", nt_foodBean.getNf_month());
                obj.put("remote_db_id", nt_foodBean.getNf_remote_db_id());
                obj.put("remote_db_key", nt_foodBean.getNf_remote_db_key());
                obj.put("user_serving_Size", userServSize);

                obj.put("nf_polyunsaturated_fat", nt_foodBean.getNf_polyunsaturated_fat());
                obj.put("nf_monounsaturated_fat", nt_foodBean.getNf_monounsaturated_fat());

                obj.put("isActive", "1");
                obj.put("is_favourite", fav);
                obj.put("log_time", nt_foodBean.getFoodLogTime());

                obj.put("nf_potassium", nt_foodBean.getNf_potassium());

                obj.put("nf_sugar_added", nt_foodBean.getNf_sugar_added());
                obj.put("nf_vitamin_d_mcg", nt_foodBean.getNf_vitamin_d_mcg());
                obj.put("nf_sugar_alcohol", nt_foodBean.getNf_sugar_alcohol());
                obj.put("nf_caffeine", nt_foodBean.getNf_caffeine());
                obj.put("nf_vitamin_d3", nt_foodBean.getNf_vitamin_d3());
                obj.put("nf_choline", nt_foodBean.getNf_choline());
                obj.put("nf_copper", nt_foodBean.getNf_copper());
                obj.put("nf_folate_dfe", nt_foodBean.getNf_folate_dfe());

                obj.put("nf_magnesium", nt_foodBean.getNf_magnesium());
                obj.put("nf_niacin", nt_foodBean.getNf_niacin());
                obj.put("nf_vitamin_b12", nt_foodBean.getNf_vitamin_b12());
                obj.put("nf_phosphorus", nt_foodBean.getNf_phosphorus());

                obj.put("nf_pantothenic_acid", nt_foodBean.getNf_pantothenic_acid());
                obj.put("nf_retinol", nt_foodBean.getNf_retinol());
                obj.put("nf_riboflavin", nt_foodBean.getNf_riboflavin());
                obj.put("nf_selenium", nt_foodBean.getNf_selenium());

                obj.put("nf_thiamin", nt_foodBean.getNf_thiamin());
                obj.put("nf_vitamin_e_alpha_tocopherol", nt_foodBean.getNf_vitamin_e_alpha_tocopherol());
                obj.put("nf_vitamin_e_added", nt_foodBean.getNf_vitamin_e_added());
                obj.put("nf_vitamin_a_rae", nt_foodBean.getNf_vitamin_a_rae());
                obj.put("nf_vitamin_b6", nt_foodBean.getNf_vitamin_b6());

                obj.put("nf_vitamin_k", nt_foodBean.getNf_vitamin_k());
                obj.put("nf_zinc", nt_foodBean.getNf_zinc());
                obj.put("nf_carotene_beta", nt_foodBean.getNf_carotene_beta());
                obj.put("nf_folic_acid", nt_foodBean.getNf_folic_acid());

                obj.put("nf_manganese", nt_foodBean.getNf_manganese());
                obj.put("nf_vitamin_a_iu", nt_foodBean.getNf_vitamin_a_iu());
                obj.put("nf_iron_dv", nt_foodBean.getNf_iron());
                obj.put("nf_vitamin_c_dv", nt_foodBean.getNf_vitamin_c());

                // A usable personal section id is sent as personal_meal_type_id; otherwise the
                // section title is sent as type.
                if(nt_foodBean.getNf_type_personal()!=null && !nt_foodBean.getNf_type_personal().equals("null") && !nt_foodBean.getNf_type_personal().isEmpty()){
                    obj.put("personal_meal_type_id", nt_foodBean.getNf_type_personal());
                }else{
                    obj.put("type", nt_foodBean.getNf_type());

                }
                jsonArrayItems.put(i, obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        RequestObject _requestObj = new RequestObject();
        _requestObj.set_context(mCurrentActivity);
        // A progress dialog is shown, unlike the search request.
        _requestObj.set_progressVisibility(true);
        _requestObj.set_url(AppConstant.NUT_ADD_COPY_MEAL_URL);
        _requestObj.setJsonArrayParams(jsonArrayItems);
        _requestObj.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String Message) {
                try {
                    // A JSONException here, such as a reply without cards, stops before anything
                    // is saved and leaves the screen open with the selection kept.
                    JSONObject jsonObj2 = new JSONObject(Message).getJSONObject("response");
                    JSONArray jsonArrayRes = jsonObj2.getJSONArray("res_data");

                    // The cards in the reply are handed to the host activity to show.
                    JSONArray jCardArray = jsonObj2.getJSONArray("cards");
                    ((LandingScreen) mContext).showCard(jCardArray);
                    String server_idWithDate = "";
                    int length = jsonArrayRes.length();

                    // Neither branch goes past res_data or the selection. res_data entries are
                    // paired with selected items by index.
                    if (length == mSelectedFoodArrayList.size()) {
                        length = jsonArrayRes.length();
                    } else {
                        length = Math.min(jsonArrayRes.length(), mSelectedFoodArrayList.size());
                    }

                    for (int i = 0; i < length; i++) {
                        JSONObject jsonObj = jsonArrayRes.getJSONObject(i);
                        server_idWithDate = jsonObj.getString("server_id");
                        // The server id replaces the item's ID before it is saved, so local rows
                        // carry the server's id.
                        mSelectedFoodArrayList.get(i).setID(server_idWithDate);

                        NT_FoodBean nt_foodBean = mSelectedFoodArrayList.get(i);
                        // Each item is saved locally and then added to search history with its new
                        // id, name, date and 1.
                        mDataHandler.addFood2(nt_foodBean, mCurrentActivity);
                        NT_SearchBean nt_SearchBean = new NT_SearchBean(nt_foodBean.getID(), nt_foodBean.getItem_id(), nt_foodBean.getItem_name(), nt_foodBean.getNf_date(), "1");
                        mDataHandler.addSearchedFood(nt_SearchBean);

                        // The item is also passed to writeNutritionDataGoogleFit only when that
                        // preference is on.
                        if (PreferenceUtils.getGoogleFit_status(mContext)) {
                            AppUtility.writeNutritionDataGoogleFit(nt_foodBean);
                        }

                    }
                    // From the home screen the back stack is cleared and the food diary opened;
                    // otherwise multi-add is reset and two fragments are popped.
                    if (comingFrom.equalsIgnoreCase("HomeScreen")) {
                        ((LandingScreen) getActivity()).popAllFragmentFromStack();
                        ((LandingScreen) getActivity()).moveToFragment(new FoodDiaryFragment(), null, true);
                    } else {
                        if (mCurrentActivity != null) {
                            resetMultiAddData();
                            ((LandingScreen) mCurrentActivity).popTwoFragments();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onWebServiceFailure(String Message) {
                // Re-enables Add so the user can retry; the selection is kept.
                isMultiAddEnabled = true;
            }
        });
        WebRequest webRequest = new WebRequest(_requestObj);
        webRequest.sendRequestForDataTransferToServer();
    }

    /**
     * Fetches the server recipe list. A reply is used only while the fragment is attached: the raw
     * text is cached for the next start, parsed and handed to handle. Nothing is redrawn here; the
     * new list shows when the tab is next drawn, for example on the next keystroke.
     */
    private void sendNutritionRecipeRequestToServer() {

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("user_id", PreferenceUtils.getUserID(getActivity()));
            jsonObject.put("clinic_id", "48");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        final RequestObject _requestObject = new RequestObject();
        _requestObject.set_context(mCurrentActivity);
        _requestObject.set_progressVisibility(false);
        _requestObject.set_url(AppConstant.Nut_Recipe_URL);
        _requestObject.setJsonParams(jsonObject);
        _requestObject.setOnWebServiceListener(new OnWebServiceListener() {

            @Override
            public void onWebServiceSuccess(String Message) {
                // isAdded keeps a late reply from touching a fragment that has left its activity.
                if (isAdded()) {
                    if (mCurrentActivity != null) {
                        CacheUtils.setNutrition_recipe_Data(mCurrentActivity, Message);
                        ArrayList<NT_FoodBean> nutritionReceipsModelParse = CacheUtils.getNutritionReceipsModelParse(Message);
                        handle(nutritionReceipsModelParse);
                    }
                }
            }

            @Override
            public void onWebServiceFailure(String serverMessage) {
            }
        });
        WebRequest _request = new WebRequest(_requestObject);
        _request.sendRequestToServer();
    }

    /**
     * Replaces both server recipe lists. Entries are copied in order with nulls dropped; the list
     * is sorted by item name under the recipe sort setting, compared with the literal texts Z to A
     * and A to Z rather than the string resources the other loaders use, and then copied for
     * filterSyrerioRecipe.
     */
    protected synchronized void handle(ArrayList<NT_FoodBean> nutritionReceipList) {

        boolean isException = false;

        syrerioRecipeCopyList = new Vector<NT_FoodBean>();
        syrerioRecipeMainList = new ArrayList<NT_FoodBean>();

        if (nutritionReceipList.size() > 0) {

            syrerioRecipeMainList.clear();
            for (int i = 0; i < nutritionReceipList.size(); i++) {
                NT_FoodBean mObject = nutritionReceipList.get(i);
                // A single null entry skips sorting and leaves syrerioRecipeCopyList empty.
                // Filtering then has nothing to restore from until the next load without nulls.
                if (mObject == null) {
                    isException = true;
                } else {
                    syrerioRecipeMainList.add(mObject);
                }
            }
        }

        if (!isException) {
            String sortAs = PreferenceUtils.getRecipeSortAs(mCurrentActivity);
            if (sortAs.equalsIgnoreCase("Z to A")) {
                // Main list Sorted Z To A
                Collections.sort(syrerioRecipeMainList, new Comparator<NT_FoodBean>() {
                    @Override
                    public int compare(NT_FoodBean lhs, NT_FoodBean rhs) {
                        String recipeName1 = lhs.getItem_name();
                        String recipeName2 = rhs.getItem_name();
                        return recipeName2.compareToIgnoreCase(recipeName1);
                    }
                });
            } else if (sortAs.equalsIgnoreCase("A to Z")) {
                // Main list Sorted A To Z
                Collections.sort(syrerioRecipeMainList, new Comparator<NT_FoodBean>() {
                    @Override
                    public int compare(NT_FoodBean lhs, NT_FoodBean rhs) {
                        String recipeName1 = lhs.getItem_name();
                        String recipeName2 = rhs.getItem_name();
                        return recipeName1.compareToIgnoreCase(recipeName2);
                    }
                });
            }
            if (syrerioRecipeMainList.size() > 0) {
                syrerioRecipeCopyList.addAll(syrerioRecipeMainList);
            }
        }
    }

    /**
     * Removes the first selected entry with the same item and brand names, ignoring case. The loop
     * stops right after the removal, since going on with the for-each over the list just changed
     * would throw ConcurrentModificationException. Every caller passes mSelectedFoodArrayList
     * itself.
     */
    private void IsFoodAlreadySelectedThenRemove(ArrayList<NT_FoodBean> arrayList, String getItem_name, String getBrand_name) {
        for (NT_FoodBean nt_FoodBean : arrayList) {

            if (nt_FoodBean.getItem_name().equalsIgnoreCase(getItem_name) && nt_FoodBean.getBrand_name().equalsIgnoreCase(getBrand_name)) {
                mSelectedFoodArrayList.remove(nt_FoodBean);
                break;
            }
        }
    }

    /**
     * Removes every selected item whose meal id equals meal_id exactly. It loops over a copy
     * because it removes from the list it would otherwise be iterating.
     */
    private void IsMealAlreadySelectedThenRemove(ArrayList<NT_FoodBean> arrayList, String meal_id) {
        ArrayList<NT_FoodBean> foodList = new ArrayList<NT_FoodBean>();
        foodList.addAll(arrayList);
        for (NT_FoodBean nt_FoodBean : foodList) {

            if (nt_FoodBean.getMeal_id().equals(meal_id)) {
                mSelectedFoodArrayList.remove(nt_FoodBean);
            }
        }
    }


    /**
     * Formats with at most two decimals and no trailing zeros: 2.5 gives 2.5, 1.333 gives 1.33,
     * 3.0 gives 3. A locale with a comma decimal separator gives 1,33, which is turned back into
     * 1.33; whitespace is replaced only on that path.
     */
    private String roundTwoDecimals(float twoDForm) {
        DecimalFormat df = new DecimalFormat("##.##");
        String s = "" + df.format(twoDForm);
        if (s.contains(",")) {
            s = s.replaceAll(",", ".");
            s = s.replaceAll("\\s+", ".");

        }
        return s;
    }

    /**
     * Hides the soft keyboard for whichever view has focus; with none, a new view is used so there
     * is still one to ask for a window token.
     */
    private void hide_keyboard(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        if (inputManager != null) {
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Returns true when value should not be parsed as a number. Any N, n, A, slash, double dot or
     * null text rejects it, as do a lone dot, slice and anything NumberUtils.isParsable rejects.
     * Example: 12.5 gives false, N/A and 1/2 give true. value must not be null; callers check
     * TextUtils.isEmpty first.
     */
    private boolean checkValueOtherThanFloat(String value) {
        return value.contains("N") || value.contains("n") || value.equalsIgnoreCase(".") || value.contains("/") || value.contains("A") || value.contains("..") || value.contains("null") || value.equalsIgnoreCase("slice") || !NumberUtils.isParsable(value);
    }

    /**
     * Handles the return from settings, whatever the result code. Clearing the search text first
     * fires the text watcher, which resets the lists from their copies; then only the current
     * tab's data is reloaded so its sort setting is read again, and the tab is redrawn.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100) {
            editSearchWindow.setText("");
            switch (selectedTabCount) {
                case 0:
                    callRecent();
                    break;
                case 1:
                    callRecent();
                    break;
                case 2:
                    getFavouriteMeal();
                    break;
                case 3:
                    getAllMealData();
                    break;
                case 4:
                    fetchMyRecipeList();
                    // Tab 4 also reapplies the cached server recipes, which handle sorts again.
                    mResponceDataArray = CacheUtils.getNutrition_recipe_Data(mCurrentActivity);
                    if (mResponceDataArray != null && mResponceDataArray.size() > 0) {
                        handle(mResponceDataArray);
                    }
                    break;
            }
            refreshTabsSelected(selectedTabCount);
        }
    }
}
