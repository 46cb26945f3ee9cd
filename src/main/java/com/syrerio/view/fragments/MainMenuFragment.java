/*
 * Builds the app's home screen from locally stored data and keeps it current across the lifecycle.
 * Each onResume rebuilds the tile column from the customize list and today's database rows, then
 * rebuilds the top pager. It also refetches today's reminders while the static SHOULD_CALL_API
 * flag is set. The sliders are fetched into the activity-scoped view model at most once per
 * fragment instance. Between onStart and onStop the fragment listens on the default EventBus for
 * shop events that show or hide the shop button. Every tile, quick-add choice and widget target
 * opens its screen through LandingScreen.moveToFragment, and onDestroyView drops the pager adapter
 * so the next view builds a fresh one.
 */
package com.syrerio.view.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.syrerio.view.R;
import com.syrerio.view.activity.FoodBarCodeScannerActivity;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.dialog.ShopDialogFragment;
import com.syrerio.view.groupWorkFragments.GroupMainFragment;
import com.syrerio.view.interfaces.IResponse;
import com.syrerio.view.modals.CustomizeBean;
import com.syrerio.view.modals.DailyLogSlider;
import com.syrerio.view.modals.FoodTopBean;
import com.syrerio.view.modals.HideShopModel;
import com.syrerio.view.modals.ShopBtnModel;
import com.syrerio.view.modals.Exercise_LogBean;
import com.syrerio.view.modals.NT_FoodBean;
import com.syrerio.view.modals.NewWaterBean;
import com.syrerio.view.modals.ReminderData;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.viewModel.DailyLogSliderSharedViewModel;
import com.syrerio.view.vitaminfragment.VitaminMainFragment;
import com.syrerio.view.webservice.VitaminRemindersApi;

import org.apache.commons.lang3.math.NumberUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Home screen, the first fragment LandingScreen places. On top, a pager of today's daily-log
 * pages (one circles page per slider of DailyLogSliderSharedViewModel, the macro pie, today's
 * summary, the trends and the customize page); below, today's figures as tiles, one per home item the user checked on the
 * customize screen (CustomizeTable); and a quick-add button that opens a small menu (food diary,
 * water, weight, barcode scan, and the other areas' home screens).
 */
public class MainMenuFragment extends Fragment implements View.OnClickListener {

    /**
     * Raised by the reminder code after a reminder changed (and at logout), so the next time the
     * home screen resumes it fetches today's reminders again.
     */
    public static boolean SHOULD_CALL_API = true;

    /**
     * Whole home content; LandingScreen disables it while the side menu or the guide is shown.
     */
    public View landingMainLayout;
    /**
     * Holder of the top pager of daily-log pages.
     */
    public View topViewPagerLL;
    /**
     * True while the quick-add menu is open; back closes it through actionButton.performClick().
     */
    public boolean isArcMenuOpened = false;
    /**
     * Toggles the quick-add menu; onClick always changes isArcMenuOpened and arcMenuLayout's
     * visibility together, so a performClick from outside keeps them in step.
     */
    public View actionButton;

    /**
     * Quick-add panel; onClick sets its visibility in the same step that sets isArcMenuOpened.
     */
    private View arcMenuLayout;
    /**
     * Column of home tiles; homeScreenCirclesListener empties and refills it on each refresh, and
     * the daily quote, when set, is always added last.
     */
    private LinearLayout mainTilesLL;
    private ViewPager topViewPager;
    /**
     * Adapter of the current view's pager; null after onDestroyView, so buildTopPager makes a new
     * one for the next view.
     */
    private TopPagerAdapter topPagerAdapter;
    private TextView txtViewShopHome;
    /**
     * Taken from the activity's provider, so the fetched sliders outlive this fragment's views,
     * and other fragments asking the same provider get the same instance.
     */
    private DailyLogSliderSharedViewModel sliderViewModel;
    /**
     * Set before the slider fetch starts and never cleared, so one fragment instance asks the
     * backend at most once, even when the fetch returns no sliders.
     */
    private boolean slidersRequested = false;
    /**
     * Latest shop state posted by LandingScreen (EventBus), null while the shop is hidden.
     */
    private ShopBtnModel shopBtnModel;

    /**
     * Local store behind every figure shown; it is set in onCreateView, and the tile and total
     * methods guard on state set there before they read it.
     */
    private DatabaseHandler mDataHandler;
    /**
     * Inflater kept from onCreateView and reused for each tile and for the quote card.
     */
    private LayoutInflater mInflater;
    /**
     * Tiles built for the current customize list, by home item title.
     */
    private View stepsTile;
    /**
     * Groups tile of the current list, or null when the list has none; updateGroupCircle then does
     * nothing.
     */
    private View groupTile;

    /**
     * The null savedInstanceState test limits the program-menu call to a fresh creation, not a
     * re-creation after a configuration change or a restore.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A member who joined a program (e.g. signed in again) gets the program's side menu from the
        // backend each time LandingScreen places the home screen; joining does the same itself.
        if (savedInstanceState == null && getActivity() instanceof LandingScreen
                && PreferenceUtils.getJoinedFlag(getActivity())) {
            ((LandingScreen) getActivity()).menuWhenProgramConnected();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_menu_screen, container, false);
        mInflater = inflater;
        mDataHandler = DatabaseHandler.getDataBaseHandler(getActivity());

        landingMainLayout = view.findViewById(R.id.landingMainLayout);
        topViewPagerLL = view.findViewById(R.id.topViewPagerLL);
        actionButton = view.findViewById(R.id.actionButton);
        arcMenuLayout = view.findViewById(R.id.arcMenuLayout);
        mainTilesLL = view.findViewById(R.id.mainTilesLL);
        topViewPager = view.findViewById(R.id.topViewPager);
        // Its pages are rebuilt with each view (onDestroyView drops them), so no old pager state.
        topViewPager.setSaveEnabled(false);
        txtViewShopHome = view.findViewById(R.id.txtViewShopHome);
        sliderViewModel = new ViewModelProvider(requireActivity()).get(DailyLogSliderSharedViewModel.class);

        // All quick-add buttons and the shop button share onClick, which tells them apart by view
        // id; a button not registered here never reaches it.
        actionButton.setOnClickListener(this);
        view.findViewById(R.id.arcFoodBtn).setOnClickListener(this);
        view.findViewById(R.id.arcWaterBtn).setOnClickListener(this);
        view.findViewById(R.id.arcWeightBtn).setOnClickListener(this);
        view.findViewById(R.id.arcScanBtn).setOnClickListener(this);
        view.findViewById(R.id.arcVitaminsBtn).setOnClickListener(this);
        view.findViewById(R.id.arcExerciseBtn).setOnClickListener(this);
        view.findViewById(R.id.arcJournalBtn).setOnClickListener(this);
        view.findViewById(R.id.arcChecklistsBtn).setOnClickListener(this);
        view.findViewById(R.id.arcTimersBtn).setOnClickListener(this);
        view.findViewById(R.id.arcRecipesBtn).setOnClickListener(this);
        txtViewShopHome.setOnClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs for every new view, which is why openWidgetTarget removes the extra it acts on.
        openWidgetTarget();
    }

    @Override
    public void onDestroyView() {
        // The pages go with the view (a new view builds new ones).
        if (topViewPager != null) {
            // Detaching the adapter makes the pager destroy the page fragments it built for this
            // view.
            topViewPager.setAdapter(null);
        }
        // Cleared so that buildTopPager's null check creates a new adapter for the next view.
        topPagerAdapter = null;
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Guarded because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Shop events posted while the fragment is stopped are not received; the button keeps the
        // state it had.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof LandingScreen) {
            ((LandingScreen) getActivity()).setBackButtonVisibility(false);
        }
        // Tiles first, then the pager; both read today's rows afresh, so figures logged on another
        // screen show on return.
        homeScreenCirclesListener();
        refreshTopPager();
        // Stays true after a failed fetch, so the next resume tries again; only a successful reply
        // clears it.
        if (SHOULD_CALL_API) {
            getTodayReminders();
        }
    }

    /**
     * The home-screen widget opens LandingScreen with "go in food diary" (protein circle) or
     * "go in water" (water circle): open that screen over the home screen, once per intent.
     */
    private void openWidgetTarget() {
        // Nothing to do without a hosting activity or a launch intent.
        if (getActivity() == null || getActivity().getIntent() == null) {
            return;
        }
        Intent intent = getActivity().getIntent();
        if (intent.getBooleanExtra("go in food diary", false)) {
            // Removed before navigating so that a later view built for the same intent does not
            // open the screen again; when both extras are set, the food diary wins and the water
            // extra stays.
            intent.removeExtra("go in food diary");
            moveToFragment(new FoodDiaryFragment());
        } else if (intent.getBooleanExtra("go in water", false)) {
            intent.removeExtra("go in water");
            moveToFragment(new NewCWaterModuleFragment());
        }
    }

    /**
     * LandingScreen posts the shop state of the main-menu reply: the home shop button shows when
     * the shop is on (shop_status) and active (status "1").
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShopBtnModel(ShopBtnModel model) {
        // Ignored before onCreateView has bound the button; the model is then not kept either.
        if (txtViewShopHome == null) {
            return;
        }
        // Both conditions must hold: for example, showShop true with status "0" hides the button
        // and clears the saved model, so openShop does nothing.
        if (model.isShowShop() && "1".equals(model.getStatus())) {
            shopBtnModel = model;
            // An empty title falls back to the landing_shop string.
            txtViewShopHome.setText(TextUtils.isEmpty(model.getTitle()) ? getString(R.string.landing_shop) : model.getTitle());
            txtViewShopHome.setVisibility(View.VISIBLE);
        } else {
            shopBtnModel = null;
            txtViewShopHome.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideShopModel(HideShopModel model) {
        // Hiding also forgets the model, so a tap that is already queued on the button opens
        // nothing.
        shopBtnModel = null;
        if (txtViewShopHome != null) {
            txtViewShopHome.setVisibility(View.GONE);
        }
    }

    private void openShop() {
        // Copied to a final local so that the dialog callback still opens this model's URL if a
        // later event replaces or clears the field.
        final ShopBtnModel model = shopBtnModel;
        if (model == null || getActivity() == null) {
            return;
        }
        // With a message set, the URL opens only from the dialog's callback; the new ShopBtnModel
        // carries just the message title and body into the dialog.
        if (model.isShowMessage()) {
            new ShopDialogFragment(getActivity(), new ShopBtnModel(model.getMessageTitle(), model.getMessageBody()),
                    pos -> AppUtility.openURLInBrowser(getActivity(), model.getUrl())).show();
        } else {
            AppUtility.openURLInBrowser(getActivity(), model.getUrl());
        }
    }

    /**
     * Fills the top pager: the sliders of the shared view model (fetched from the backend the first
     * time), each as a page of circles with today's totals, then the macro pie, today's summary, the
     * trends (averages of the logged foods) and the customize page (which opens
     * CustomizeDailyLogSliderFragment).
     */
    private void refreshTopPager() {
        // The fetch starts only while the view model holds no sections, no request has been made
        // by this instance, and an activity exists.
        if (sliderViewModel.getDailyLogSliderSections().isEmpty() && !slidersRequested && getActivity() != null) {
            slidersRequested = true;
            // The callback's argument is ignored; on reply the pager is rebuilt with whatever
            // sections arrived, and isAdded skips a reply that lands after the fragment left its
            // activity.
            sliderViewModel.getSliders(getActivity(), ok -> {
                if (isAdded()) {
                    buildTopPager();
                }
                // The callback is a Kotlin function type returning Unit, so the Java lambda must
                // return Unit.INSTANCE.
                return kotlin.Unit.INSTANCE;
            });
        }
        // Also built at once with the sections already held (none on a first start), so the fixed
        // pages show while the fetch runs.
        buildTopPager();
    }

    /**
     * Today's figures again, tiles and daily-log pages (LandingScreen, once its start-up sync
     * stored what the backend holds).
     */
    public void refreshTodayFigures() {
        // Same order as onResume, without the slider fetch or the reminder call.
        homeScreenCirclesListener();
        buildTopPager();
    }

    /**
     * Called directly and from the slider callback; it returns when the fragment is detached or
     * the pager view is gone.
     */
    private void buildTopPager() {
        if (!isAdded() || topViewPager == null) {
            return;
        }
        // One totals bean is computed and handed to every slider page and to the pie, so all pages
        // show the same figures.
        FoodTopBean todayTotals = getTodayTotals();
        final List<Fragment> pages = new ArrayList<>();
        // Slider pages come first in view-model order; for example, two sliders give six pages,
        // with the customize page at index 5.
        for (DailyLogSlider slider : sliderViewModel.getDailyLogSliderSections()) {
            slider.setFoodTopBean(todayTotals);
            pages.add(DailyLogCircleFragment.newInstance(slider));
        }
        // The four fixed pages follow the sliders in this order on every build.
        pages.add(DailyLogSliderPieChartFragment.newInstance(todayTotals));
        pages.add(new SummaryModuleFragment());
        pages.add(new TrendsModuleFragment());
        pages.add(CustomizeNutritionTopFragment.newInstance());
        // A new adapter is made only for a new view (topPagerAdapter cleared in onDestroyView) or
        // when the pager holds another adapter; otherwise the same adapter gets the new page list.
        if (topPagerAdapter == null || topViewPager.getAdapter() != topPagerAdapter) {
            topPagerAdapter = new TopPagerAdapter(getChildFragmentManager());
            topViewPager.setAdapter(topPagerAdapter);
        }
        // Every page is rebuilt (POSITION_NONE), also the ones the pager restored from before.
        topPagerAdapter.pages = pages;
        topPagerAdapter.notifyDataSetChanged();
    }

    /**
     * Serves a page list that buildTopPager replaces whole; the list is never edited in place.
     */
    private static class TopPagerAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> pages = new ArrayList<>();

        TopPagerAdapter(FragmentManager fm) {
            // Only the page on screen is resumed; the other pages stay started.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return pages.get(position);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Tells the pager that no old page keeps its place, so notifyDataSetChanged destroys
            // every page and asks getItem for each one again.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public int getCount() {
            // The slider count plus the four fixed pages, once buildTopPager has set the list.
            return pages.size();
        }
    }

    /**
     * Today's totals of every logged food (each counted by its servings) and of the exercise
     * calories, for the daily-log pages.
     */
    private FoodTopBean getTodayTotals() {
        // Date string for offset 0, also used as the database key for today's meals and exercise
        // rows.
        String today = AppUtility.getSimpleDateFormat(0);
        ArrayList<NT_FoodBean> foods = mDataHandler.getAllMealObjList(today, "AllData");
        FoodTopBean bean = new FoodTopBean();
        bean.setCurrentDate(today);
        bean.setCurrentDateCounter(0);
        // A null list leaves every food total at zero.
        if (foods != null) {
            for (NT_FoodBean f : foods) {
                // Servings multiply every nutrient: an empty count means one serving, and a count
                // that does not parse gives 0, so that food adds nothing. For example, 120
                // calories at "2.5" servings adds 300.
                float n = TextUtils.isEmpty(f.getNf_totalItem()) ? 1 : parse(f.getNf_totalItem());
                bean.setFood(bean.getFood() + parse(f.getNf_calories()) * n);
                bean.setProtein(bean.getProtein() + parse(f.getNf_protein()) * n);
                bean.setCarbs(bean.getCarbs() + parse(f.getNf_total_carbohydrate()) * n);
                bean.setFat(bean.getFat() + parse(f.getNf_total_fat()) * n);
                bean.setSaturated(bean.getSaturated() + parse(f.getNf_saturated_fat()) * n);
                bean.setTrans(bean.getTrans() + parse(f.getNf_trans_fatty_acid()) * n);
                bean.setPolyunsaturated(bean.getPolyunsaturated() + parse(f.getNf_polyunsaturated_fat()) * n);
                bean.setMonounsaturated(bean.getMonounsaturated() + parse(f.getNf_monounsaturated_fat()) * n);
                bean.setCholesterol(bean.getCholesterol() + parse(f.getNf_cholesterol()) * n);
                bean.setSodium(bean.getSodium() + parse(f.getNf_sodium()) * n);
                bean.setSugar(bean.getSugar() + parse(f.getNf_sugars()) * n);
                bean.setFiber(bean.getFiber() + parse(f.getNf_dietary_fiber()) * n);
                bean.setSugarAlcohols(bean.getSugarAlcohols() + parse(f.getNf_sugar_alcohol()) * n);
                bean.setAddedSugar(bean.getAddedSugar() + parse(f.getNf_sugar_added()) * n);
                bean.setCalcium(bean.getCalcium() + parse(f.getNf_calcium()) * n);
                bean.setIron(bean.getIron() + parse(f.getNf_iron()) * n);
                bean.setMagnesium(bean.getMagnesium() + parse(f.getNf_magnesium()) * n);
                bean.setPotassium(bean.getPotassium() + parse(f.getNf_potassium()) * n);
                bean.setFolate_B9(bean.getFolate_B9() + parse(f.getNf_folate_dfe()) * n);
                bean.setVitaminC(bean.getVitaminC() + parse(f.getNf_vitamin_c()) * n);
                bean.setRetinol(bean.getRetinol() + parse(f.getNf_retinol()) * n);
                bean.setBetaCarotene(bean.getBetaCarotene() + parse(f.getNf_carotene_beta()) * n);
                bean.setNiacin_B3(bean.getNiacin_B3() + parse(f.getNf_niacin()) * n);
                bean.setThiamine_B1(bean.getThiamine_B1() + parse(f.getNf_thiamin()) * n);
                bean.setRiboflavin_B2(bean.getRiboflavin_B2() + parse(f.getNf_riboflavin()) * n);
                bean.setPantothenicAcid_B5(bean.getPantothenicAcid_B5() + parse(f.getNf_pantothenic_acid()) * n);
                bean.setCholine_B4(bean.getCholine_B4() + parse(f.getNf_choline()) * n);
                bean.setManganese(bean.getManganese() + parse(f.getNf_manganese()) * n);
                bean.setSelenium(bean.getSelenium() + parse(f.getNf_selenium()) * n);
                bean.setVitaminA_RAE(bean.getVitaminA_RAE() + parse(f.getNf_vitamin_a_rae()) * n);
                bean.setVitaminB6(bean.getVitaminB6() + parse(f.getNf_vitamin_b6()) * n);
                bean.setVitaminB12(bean.getVitaminB12() + parse(f.getNf_vitamin_b12()) * n);
                bean.setPhosphorus(bean.getPhosphorus() + parse(f.getNf_phosphorus()) * n);
                bean.setFolicAcid(bean.getFolicAcid() + parse(f.getNf_folic_acid()) * n);
                bean.setCopper(bean.getCopper() + parse(f.getNf_copper()) * n);
                bean.setZinc(bean.getZinc() + parse(f.getNf_zinc()) * n);
                bean.setVitaminD(bean.getVitaminD() + parse(f.getNf_vitamin_d_mcg()) * n);
                bean.setVitaminE(bean.getVitaminE() + parse(f.getNf_vitamin_e_alpha_tocopherol()) * n);
                bean.setVitaminK(bean.getVitaminK() + parse(f.getNf_vitamin_k()) * n);
                // Net carbs are added only when the carbohydrate string is not null, and each
                // food's share is clamped at zero. For example, 30 g carbs, 5 g fiber and 2 g
                // sugar alcohols at 2 servings add 46 g; 3 g carbs with 8 g fiber add 0, not -5.
                if (f.getNf_total_carbohydrate() != null) {
                    float netCarbs = (parse(f.getNf_total_carbohydrate()) - parse(f.getNf_dietary_fiber()) - parse(f.getNf_sugar_alcohol())) * n;
                    bean.setNet_carbs(bean.getNet_carbs() + Math.max(0, netCarbs));
                }
            }
        }
        // Exercise calories are summed per log row with no serving multiplier; a missing or
        // unparsable value adds 0.
        ArrayList<Exercise_LogBean> exercises = mDataHandler.getAllExerciseLog(today);
        if (exercises != null) {
            for (Exercise_LogBean e : exercises) {
                bean.setExercise(bean.getExercise() + parse(e.getKEY_CALORIES_BURNED()));
            }
        }
        return bean;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.actionButton) {
            // The action button only toggles the menu and returns, so it never reaches the closing
            // step below.
            isArcMenuOpened = !isArcMenuOpened;
            arcMenuLayout.setVisibility(isArcMenuOpened ? View.VISIBLE : View.GONE);
            return;
        }
        // Every choice closes the quick-add menu first.
        if (isArcMenuOpened) {
            isArcMenuOpened = false;
            arcMenuLayout.setVisibility(View.GONE);
        }
        if (id == R.id.txtViewShopHome) {
            openShop();
        } else if (id == R.id.arcFoodBtn) {
            moveToFragment(new FoodDiaryFragment());
        } else if (id == R.id.arcWaterBtn) {
            moveToFragment(new NewCWaterModuleFragment());
        } else if (id == R.id.arcWeightBtn) {
            moveToFragment(new WeightMainFragment());
        } else if (id == R.id.arcVitaminsBtn) {
            moveToFragment(new VitaminMainFragment());
        } else if (id == R.id.arcExerciseBtn) {
            moveToFragment(new ExerciseMainFragment());
        } else if (id == R.id.arcJournalBtn) {
            moveToFragment(new DailyNotesFragment());
        } else if (id == R.id.arcChecklistsBtn) {
            moveToFragment(new ChecklistsTabFragment());
        } else if (id == R.id.arcTimersBtn) {
            moveToFragment(new TimerFragment());
        } else if (id == R.id.arcRecipesBtn) {
            moveToFragment(new RecipeFragment());
        } else if (id == R.id.arcScanBtn) {
            // LandingScreen.onActivityResult handles request code 1005 (UPC lookup).
            if (getActivity() != null) {
                // Started on the activity rather than the fragment, so the result is delivered to
                // the activity's onActivityResult, not to this fragment.
                getActivity().startActivityForResult(new Intent(getActivity(), FoodBarCodeScannerActivity.class), 1005);
            }
        }
    }

    /**
     * Navigation works only under LandingScreen; under any other host, every tile, menu choice and
     * widget target does nothing.
     */
    private void moveToFragment(Fragment fragment) {
        if (getActivity() instanceof LandingScreen) {
            ((LandingScreen) getActivity()).moveToFragment(fragment, null, true);
        }
    }

    /**
     * Enables or disables a view and all its children.
     */
    public void enableDisableView(View view, boolean enabled) {
        // Null is ignored. The recursion goes depth first through every descendant, so a whole
        // layout such as landingMainLayout is switched in one call.
        if (view == null) {
            return;
        }
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int idx = 0; idx < group.getChildCount(); idx++) {
                enableDisableView(group.getChildAt(idx), enabled);
            }
        }
    }

    /**
     * Rebuilds the home tiles from the checked items of CustomizeTable (all default items while the
     * table is empty) and fills them with today's values.
     */
    public void homeScreenCirclesListener() {
        // Returns while detached or before the view exists, so it can be called at any point of
        // the lifecycle.
        if (!isAdded() || mainTilesLL == null) {
            return;
        }
        ArrayList<String> titles = new ArrayList<>();
        // An empty CustomizeTable gives these nine defaults in this order; the nutrient tiles and
        // "Inches Lost" appear only once a customize choice is stored.
        if (mDataHandler.getCustomizeCount() == 0) {
            titles.add("Calories");
            titles.add("Protein");
            titles.add("Water");
            titles.add("Steps");
            titles.add("Weight");
            titles.add("Food Streak");
            titles.add("Surgery Countdown");
            titles.add("BMI");
            titles.add("Groups");
        } else {
            // Tile order follows the order getCheckedCustomizeData returns, and a title listed
            // twice gives two tiles.
            for (CustomizeBean bean : mDataHandler.getCheckedCustomizeData("")) {
                titles.add(bean.getMenuTitle());
            }
        }

        // Old tiles and tile references are cleared before rebuilding, so getSteps and
        // updateGroupCircle never write to a removed view.
        mainTilesLL.removeAllViews();
        stepsTile = null;
        groupTile = null;

        String today = AppUtility.getSimpleDateFormat(0);
        // Calories and protein for the first two tiles come from getTotal over this list; the
        // nutrient tiles read the full getTodayTotals bean.
        ArrayList<NT_FoodBean> todayFoods = mDataHandler.getAllMealObjList(today, "AllData");
        int calories = getTotal(todayFoods, "calories");
        int protein = getTotal(todayFoods, "protein");
        // Water is rounded to whole ounces before any ml conversion; for example, 7.6 oz shows as
        // 8 oz or 240 ml.
        int waterOz = Math.round(getWaterOz(today));
        FoodTopBean totals = getTodayTotals();

        for (String title : titles) {
            // A null title is skipped, because a switch on a null String throws.
            if (title == null) {
                continue;
            }
            switch (title) {
                case "Calories":
                    addTile(R.layout.main_calories_view, getString(R.string.calories), String.valueOf(calories),
                            goalText(mDataHandler.getValues("Calories")), calories, mDataHandler.getValues("Calories"), new FoodDiaryFragment());
                    break;
                case "Protein":
                    addTile(R.layout.main_protein_view, getString(R.string.protein), protein + " g",
                            goalText(mDataHandler.getValues("Protein")), protein, mDataHandler.getValues("Protein"), new FoodDiaryFragment());
                    break;
                case "Water":
                    addTile(R.layout.main_water_view, getString(R.string.water), getWaterText(waterOz),
                            goalText(mDataHandler.getValues("Water")), waterOz, mDataHandler.getValues("Water"), new NewCWaterModuleFragment());
                    break;
                case "Steps":
                    // Built with 0 and filled right after by getSteps, which needs stepsTile set
                    // first.
                    stepsTile = addTile(R.layout.main_steps_view, getString(R.string.steps), "0",
                            goalText(mDataHandler.getValues("steps_goal")), 0, mDataHandler.getValues("steps_goal"), new ExerciseMainFragment());
                    getSteps();
                    break;
                case "Weight":
                    // Tiles without a goal pass an empty goal, so setProgress hides the bar and
                    // goalText yields no text.
                    addTile(R.layout.main_weight_gain_loss_view, getWeightLabel(), getWeightDifference(), "", 0, "", new WeightMainFragment());
                    break;
                case "Food Streak":
                    addTile(R.layout.main_food_streak_view, getString(R.string.home_food_streak),
                            String.valueOf(PreferenceUtils.getFoodLogStreak(getActivity())), "", 0, "", new FoodDiaryFragment());
                    break;
                case "Surgery Countdown":
                    addTile(R.layout.main_surgery_date_view, getSurgeryLabel(), getSurgeryDays(), "", 0, "", new EditSurgeryFragment());
                    break;
                case "BMI":
                    addTile(R.layout.main_bmi_surgery_view, getString(R.string.home_bmi), getBMI(), "", 0, "", new BMIDetailFragment());
                    break;
                case "Groups":
                    // Same pattern as steps: a placeholder 0, then updateGroupCircle writes the
                    // unread count.
                    groupTile = addTile(R.layout.main_group_view, getString(R.string.home_groups), "0", "", 0, "", new GroupMainFragment());
                    updateGroupCircle();
                    break;
                case "Calcium":
                    // Nutrient values are rounded to whole units before display and progress; the
                    // goal keys differ in case and are passed as they stand.
                    addNutrientTile(getString(R.string.calcium), Math.round(totals.getCalcium()), " mg", "calcium");
                    break;
                case "Sodium":
                    addNutrientTile(getString(R.string.sodium_), Math.round(totals.getSodium()), " mg", "sodium");
                    break;
                case "Fat":
                    addNutrientTile(getString(R.string.fat), Math.round(totals.getFat()), " g", "Fat");
                    break;
                case "Fiber":
                    addNutrientTile(getString(R.string.fiber), Math.round(totals.getFiber()), " g", "Fiber");
                    break;
                case "Carbs":
                    addNutrientTile(getString(R.string._carbs), Math.round(totals.getCarbs()), " g", "Carbs");
                    break;
                case "Net Carbs":
                    addNutrientTile(getString(R.string.net_carbs), Math.round(totals.getNet_carbs()), " g", "net_carbs");
                    break;
                case "Inches Lost":
                    addInchesTile();
                    break;
                default:
                    // "Pie Chart" is the macro pie page of the top pager.
                    break;
            }
        }

        // Added after the loop, so a stored quote always ends the column.
        String quote = PreferenceUtils.getQuoteDataMainView(getActivity());
        if (!TextUtils.isEmpty(quote)) {
            View quoteView = mInflater.inflate(R.layout.main_daily_quote_view, mainTilesLL, false);
            ((TextView) quoteView.findViewById(R.id.txtViewDailyQuote)).setText(quote);
            mainTilesLL.addView(quoteView);
        }
    }

    /**
     * A nutrient of today against its goal (Table_Goal key), opening the food diary.
     */
    private void addNutrientTile(String title, int value, String unit, String goalKey) {
        // Every nutrient tile uses the protein tile layout and opens the food diary.
        String goal = mDataHandler.getValues(goalKey);
        addTile(R.layout.main_protein_view, title, value + unit, goalText(goal), value, goal, new FoodDiaryFragment());
    }

    /**
     * Inches (centimetres for metric users) lost between the first and the last measurement.
     */
    private void addInchesTile() {
        // Stays 0, shown under the lost label, when the host is not LandingScreen.
        int lost = 0;
        if (getActivity() instanceof LandingScreen) {
            lost = ((LandingScreen) getActivity()).getMeasurementLost();
        }
        String unit = isMetric() ? " cm" : " in";
        // A negative result switches the label to gained and shows the magnitude; for example, -3
        // for an imperial user shows "3 in" under the inches-gained label.
        addTile(R.layout.main_weight_gain_loss_view, getString(lost >= 0 ? R.string.home_inches_lost : R.string.home_inches_gained),
                Math.abs(lost) + unit, "", 0, "", new MeasurementFragment());
    }

    /**
     * Every layout passed must contain the title, value and goal text views and tileProgressBar;
     * the target fragment is created when the tile is built and opened on each tap.
     */
    private View addTile(int layoutId, String title, String value, String goal, int progress, String goalValue, final Fragment target) {
        View tile = mInflater.inflate(layoutId, mainTilesLL, false);
        ((TextView) tile.findViewById(R.id.txtViewTileTitle)).setText(title);
        ((TextView) tile.findViewById(R.id.txtViewTileValue)).setText(value);
        ((TextView) tile.findViewById(R.id.txtViewTileGoal)).setText(goal);
        ProgressBar progressBar = tile.findViewById(R.id.tileProgressBar);
        setProgress(progressBar, progress, goalValue);
        tile.setOnClickListener(v -> moveToFragment(target));
        mainTilesLL.addView(tile);
        return tile;
    }

    /**
     * Progress is a percentage of the goal, capped at 100: 1500 of a 2000 goal gives 75, and 2500
     * gives 100. A goal that is empty, non-numeric, zero or negative hides the bar.
     */
    private void setProgress(ProgressBar progressBar, int value, String goalValue) {
        float goal = parse(goalValue);
        if (goal <= 0) {
            progressBar.setVisibility(View.GONE);
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setMax(100);
        // value * 100 is integer math but is divided by a float, so fractions of a percent survive
        // until the rounding.
        progressBar.setProgress(Math.min(100, Math.round(value * 100 / goal)));
    }

    /**
     * Same goal rule as setProgress: a goal of 1800.6 gives the home_goal string followed by 1801,
     * and an unset goal gives an empty line.
     */
    private String goalText(String goalValue) {
        float goal = parse(goalValue);
        if (goal <= 0) {
            return "";
        }
        return getString(R.string.home_goal) + " " + Math.round(goal);
    }

    /**
     * Refreshes the steps tile from today's row of the steps table, else from today's steps that the
     * Google Fit / Samsung Health import keeps (PreferenceUtils.getDailyStepCount).
     */
    public void getSteps() {
        // No-op while detached or when the current list has no steps tile.
        if (!isAdded() || stepsTile == null) {
            return;
        }
        int steps = 0;
        Exercise_LogBean stepsBean = mDataHandler.getTotalStepsDataByDate(AppUtility.getSimpleDateFormat(0));
        // A row for today wins even when its count is 0; the stored daily count is read only when
        // no row exists.
        if (stepsBean != null) {
            // The steps table keeps the step count in the minutes slot of the bean.
            steps = Math.round(parse(stepsBean.getKEY_MINUTES()));
        } else {
            // The stored daily count is text as well; unparsable text gives 0 steps.
            steps = Math.round(parse(PreferenceUtils.getDailyStepCount(getActivity())));
        }
        ((TextView) stepsTile.findViewById(R.id.txtViewTileValue)).setText(String.valueOf(steps));
        setProgress(stepsTile.findViewById(R.id.tileProgressBar), steps, mDataHandler.getValues("steps_goal"));
    }

    /**
     * Refreshes the unread count of the groups tile.
     */
    public void updateGroupCircle() {
        if (!isAdded() || groupTile == null) {
            return;
        }
        // Read on the calling thread; only the view update is posted with runOnUiThread, so a
        // caller off the main thread still updates the tile on it.
        final int unread = mDataHandler.getTotalUnreadCount();
        if (getActivity() != null) {
            getActivity().runOnUiThread(() ->
                    ((TextView) groupTile.findViewById(R.id.txtViewTileValue)).setText(String.valueOf(unread)));
        }
    }

    /**
     * Fetches today's reminders and stores them in place of the old ones.
     */
    private void getTodayReminders() {
        final String today = AppUtility.getSimpleDateFormat(0);
        VitaminRemindersApi.getReminders(getActivity(), today, AppUtility.getDayFromDate(today), false,
                new IResponse<ArrayList<ReminderData>, String>() {
                    @Override
                    public void onSuccess(ArrayList<ReminderData> result) {
                        // The flag is cleared first, then the reply replaces every stored
                        // reminder, so an empty reply leaves the table empty.
                        SHOULD_CALL_API = false;
                        mDataHandler.deleteAllVitaminReminderData();
                        for (int i = 0; i < result.size(); i++) {
                            mDataHandler.addVitaminReminder(result.get(i));
                        }
                    }

                    // Failure changes nothing: the old reminders stay and SHOULD_CALL_API stays
                    // true.
                    @Override
                    public void onFailure(String error) {
                    }
                });
    }

    /**
     * Sum of one nutrient over the given foods, each food counted by its number of servings.
     */
    private int getTotal(ArrayList<NT_FoodBean> foods, String nutrient) {
        // Only the name "protein" picks protein; any other name sums calories.
        float total = 0;
        if (foods == null) {
            return 0;
        }
        for (NT_FoodBean food : foods) {
            float value = parse(nutrient.equals("protein") ? food.getNf_protein() : food.getNf_calories());
            float items = parse(food.getNf_totalItem());
            // Servings multiply the value: 200 kcal at "1.5" gives 300. An empty count counts the
            // value once, and a non-numeric count gives 0.
            total += TextUtils.isEmpty(food.getNf_totalItem()) ? value : value * items;
        }
        // Rounded once after summing, so fractions from different foods add up before rounding.
        return Math.round(total);
    }

    /**
     * Today's water row holds the total; no row means 0.
     */
    private float getWaterOz(String date) {
        NewWaterBean waterBean = mDataHandler.getCNewWaterObj(date);
        if (waterBean != null) {
            return parse(waterBean.getKEY_total());
        }
        return 0;
    }

    /**
     * Ounces, or millilitres (30 per ounce) when the metric system is chosen.
     */
    private String getWaterText(int waterOz) {
        if ("2".equalsIgnoreCase(PreferenceUtils.getMeasurementChoosed(getActivity()))) {
            return (waterOz * 30) + " ml";
        }
        return waterOz + " oz";
    }

    /**
     * "2" is the metric choice, the same test that getWaterText makes.
     */
    private boolean isMetric() {
        return "2".equalsIgnoreCase(PreferenceUtils.getMeasurementChoosed(getActivity()));
    }

    /**
     * Equal weights, or unparsable ones (both read as 0), take the lost label.
     */
    private String getWeightLabel() {
        float start = parse(PreferenceUtils.getUserStartingWeight(getActivity()));
        float current = parse(PreferenceUtils.getUserCurrentWeight(getActivity()));
        return getString(start >= current ? R.string.home_weight_lost : R.string.home_weight_gain);
    }

    /**
     * Start weight minus current weight (stored in pounds), shown in kilograms for metric users.
     */
    private String getWeightDifference() {
        float start = parse(PreferenceUtils.getUserStartingWeight(getActivity()));
        float current = parse(PreferenceUtils.getUserCurrentWeight(getActivity()));
        float difference = Math.abs(start - current);
        if (isMetric()) {
            // Stored pounds are divided by pounds per kilogram: a start of 250 and a current 230
            // gives 20 lbs, or 20 / 2.2046 ≈ 9.07, shown as 9 kgs.
            return Math.round(difference / 2.20462262185) + " kgs";
        }
        return Math.round(difference) + " lbs";
    }

    /**
     * Metric users also pass their centimetre height, and imperial users pass an empty string
     * there; any exception or empty result shows "-".
     */
    private String getBMI() {
        String measurement = PreferenceUtils.getMeasurementChoosed(getActivity());
        try {
            String bmi = AppUtility.getBMI(PreferenceUtils.getUserCurrentWeight(getActivity()), PreferenceUtils.getUserHeight(getActivity()),
                    measurement, "2".equalsIgnoreCase(measurement) ? PreferenceUtils.getUserHeightCM(getActivity()) : "");
            return TextUtils.isEmpty(bmi) ? "-" : bmi;
        } catch (Exception e) {
            e.printStackTrace();
            return "-";
        }
    }

    /**
     * Parsed as yyyy-MM-dd in the default time zone, which gives midnight; empty or unparsable
     * text gives null, which the label and the day count treat as no surgery date.
     */
    private Date getSurgeryDate() {
        String surgeryDate = PreferenceUtils.getSurgeryDateFormatToServer(getActivity());
        if (TextUtils.isEmpty(surgeryDate)) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(surgeryDate);
        } catch (ParseException e) {
            return null;
        }
    }

    private String getSurgeryLabel() {
        // Non-surgical users always get the days-in-program label, whatever date is stored.
        if ("Non-Surgical".equalsIgnoreCase(PreferenceUtils.getUserTypeSurgery(getActivity()))) {
            return getString(R.string.days_in_program);
        }
        Date surgeryDate = getSurgeryDate();
        // Compared with the current instant: a surgery date of today is midnight and already past,
        // so it counts as days since surgery.
        if (surgeryDate != null && surgeryDate.after(new Date())) {
            return getString(R.string.days_to_surgery);
        }
        return getString(R.string.days_since_surgery);
    }

    /**
     * Whole days between the surgery date and today, "-" without a surgery date.
     */
    private String getSurgeryDays() {
        // Without a surgery date the tile shows "-", under the since-surgery label or, for
        // non-surgical users, the program label.
        Date surgeryDate = getSurgeryDate();
        if (surgeryDate == null) {
            return "-";
        }
        Date today;
        try {
            // Today is parsed the same way as the surgery date, so both are midnights and the
            // difference is whole days; if parsing fails, the current instant is used.
            today = new SimpleDateFormat("yyyy-MM-dd").parse(AppUtility.getSimpleDateFormat(0));
        } catch (ParseException e) {
            today = new Date();
        }
        // The difference is absolute, so the count is the same before and after surgery; the label
        // gives the direction.
        long diff = Math.abs(today.getTime() - surgeryDate.getTime());
        // Rounding rather than truncating keeps whole days when a daylight-saving change makes the
        // span an hour short or long; for example, 10 days minus one hour still gives 10.
        return String.valueOf(Math.round(diff / (double) TimeUnit.DAYS.toMillis(1)));
    }

    private float parse(String value) {
        // Null, empty or non-numeric text reads as 0, so every figure built on it falls back to
        // zero instead of throwing; for example, "12.5" gives 12.5 and "abc" gives 0.
        if (TextUtils.isEmpty(value) || !NumberUtils.isParsable(value)) {
            return 0;
        }
        return Float.parseFloat(value);
    }
}
