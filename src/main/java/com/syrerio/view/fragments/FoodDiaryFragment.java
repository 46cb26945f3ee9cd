/*
 * Shows one day of the food diary and keeps it in step with the local tables and the server.
 * Opening the view runs initializeGUI, which calls setDate. setDate calls loadDiaryData, which
 * reads the day's sections, foods, vitamins and exercise logs into the shared fields and then
 * redraws the sections, the exercise list, the totals and the streak. getReminders fetches the
 * day's vitamin reminders asynchronously and redraws the food parts when they arrive. Deleting and
 * copying send their change to the server first and touch the local tables only inside the success
 * callback. Every data change then reloads or redraws the affected parts.
 */
package com.syrerio.view.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.interfaces.IResponse;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.CustomizedMeal;
import com.syrerio.view.modals.Exercise_LogBean;
import com.syrerio.view.modals.FoodStreakEvent;
import com.syrerio.view.modals.FoodTopBean;
import com.syrerio.view.modals.NT_FoodBean;
import com.syrerio.view.modals.NT_SearchBean;
import com.syrerio.view.modals.ReminderData;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.modals.Strength_LogBean;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.webservice.VitaminRemindersApi;
import com.syrerio.view.webservice.WebRequest;

import org.apache.commons.lang3.SerializationUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Food diary for one day: the meal sections of meal_section_table with the foods logged in
 * MEAL_TABLE_2, the vitamins taken that day, the exercise and strength logs, and the day's totals
 * in the FoodDiaryTopFragment/FoodDiaryPieChartFragment cards. The day moves with the arrows
 * between -89 and +7 days from today. Each section opens food search, quick add and saved meals
 * for itself; selected foods can be copied to another day and meal through the copy picker.
 * Arguments (all optional): "currentDateCounter" (int) and "shouldScrollToExercise" (boolean).
 */
public class FoodDiaryFragment extends Fragment implements View.OnClickListener {

    /**
     * Read and reset by LandingScreen.onBackPressed, which closes an open picker before leaving.
     */
    public boolean copyFoodPickerVisible = false;
    /**
     * Slide-up panel holding the copy date and meal pickers; openCopyPicker shows it and
     * closeCopyPicker hides it, and both set copyFoodPickerVisible to match.
     */
    public LinearLayout pickerLayoutForCopyFoods;

    /**
     * Id of the vitamin section that loadMealData builds itself. showMealSections tells that
     * section apart from stored ones only by comparing ids with this value.
     */
    private static final String VITAMIN_SECTION_ID = "99";

    /**
     * Set in onAttach and used for the database handler, network requests, animations and toasts,
     * some of which run in callbacks after the request returns.
     */
    private Context mContext;
    /**
     * Null until onCreateView has run; the asynchronous callbacks test it before touching any
     * view.
     */
    private View mView;
    private DatabaseHandler mDataHandler;
    /**
     * Kept from onCreateView because the section, food and exercise rows are inflated later, on
     * every redraw.
     */
    private LayoutInflater mInflater;

    /** Day offset from today, the same counter AppUtility.getCurrentDate takes. */
    private int currentDateCounter = 0;
    /** The selected day as stored in nf_date, yyyy-MM-dd. */
    private String mCurrentDate = "";
    /**
     * Taken from the arguments in onCreate and cleared by the first loadDiaryData that scrolls, so
     * only one load scrolls.
     */
    private boolean shouldScrollToExercise = false;

    private ScrollView diaryScrollView;
    private TextView txtViewDate, txtViewTotalCalories, txtViewFoodStreak, txtViewNoExercise;
    private ImageView imgViewBackBtn, imgViewNextBtn;
    private LinearLayout mealSectionsLL, exerciseLL, exerciseListLL, copyFoodBarLL;
    private TextView btnAddExercise, btnAddStrength, btnTrends, copy_food, btnCopySelected, btnCopyCancelSelection;
    private TextView btnCustomizeNutrition, btnShareFood;
    private CheckBox selectAllCheckBox;
    /**
     * Pages through the two total cards; the adapter is DiaryCardsAdapter below.
     */
    private ViewPager diaryCardPager;
    private DiaryCardsAdapter diaryCardsAdapter;

    /**
     * The positions of these pickers are indexes into copyDateCounters and copyMealSections; they
     * are not day counters or section ids.
     */
    private NumberPicker copyDatePicker, copyMealPicker;
    private TextView btnCopyDone, btnCopyCancel;

    /**
     * Sections drawn on the current day, in the order showMealSections lays them out; each entry's
     * title is a key in foodListMap. If two sections share a title, the later put replaces the
     * earlier list, and both sections are then drawn with it.
     */
    private ArrayList<CustomizedMeal> customizedMealArrayList = new ArrayList<>();
    /** Foods of the day per section, keyed by section title (the vitamin section is "Vitamin"). */
    private LinkedHashMap<String, ArrayList<NT_FoodBean>> foodListMap = new LinkedHashMap<>();
    /**
     * The same list object is stored under "Vitamin" in foodListMap, so a row index in the vitamin
     * section is also an index into this list.
     */
    private ArrayList<NT_FoodBean> vitaminList = new ArrayList<>();
    private ArrayList<Exercise_LogBean> exerciseLogList = new ArrayList<>();
    private ArrayList<Strength_LogBean> strengthLogList = new ArrayList<>();
    /**
     * Replaced, not changed in place, on each updateTotals; the card fragments receive it only
     * when getItem creates them.
     */
    private FoodTopBean foodTopBean = new FoodTopBean();

    /** Date whose reminders were last fetched; vitamins are shown only for that date. */
    private String vitaminDate = "";
    /**
     * Vitamin foods edited through EditFoodDetailFragment (quick_add_vitamin), by server id. They
     * replace the stored vitamin food on this date while the diary stays on it.
     */
    private HashMap<String, NT_FoodBean> editedVitaminFoods = new HashMap<>();
    /**
     * Index into vitaminList of the vitamin row last opened for editing, or -1 when no row is
     * open.
     */
    private int clickedVitaminPosition = -1;

    /**
     * Chooses the row layout in getFoodRow: a copy checkbox when true, a delete icon when false.
     */
    private boolean isCopyMode = false;
    /**
     * Holds the same food objects as the lists in foodListMap, which are the ones drawn. contains
     * and remove compare them through NT_FoodBean.equals.
     */
    private ArrayList<NT_FoodBean> selectedFoodsToCopy = new ArrayList<>();
    /** Day counters offered by the copy date picker, in picker order. */
    private ArrayList<Integer> copyDateCounters = new ArrayList<>();
    /** Sections offered by the copy meal picker; index 0 is "same meal". */
    private ArrayList<CustomizedMeal> copyMealSections = new ArrayList<>();

    /**
     * The context is stored here because onAttach runs before onCreateView, and onCreateView needs
     * it to get the database handler.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are read once, so the day chosen with the arrows survives a return from a
        // screen opened from here.
        if (getArguments() != null) {
            // Missing arguments leave the counter at 0, which is today.
            currentDateCounter = getArguments().getInt("currentDateCounter", 0);
            shouldScrollToExercise = getArguments().getBoolean("shouldScrollToExercise", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> FoodDiaryFragment IS OPENED");
        // The whole screen is one layout; initializeGUI finds every view in it.
        mView = inflater.inflate(R.layout.fragment_nutrition_tracker, container, false);
        mInflater = inflater;
        // One shared handler instance serves the meal, vitamin, exercise and streak queries below.
        mDataHandler = DatabaseHandler.getDataBaseHandler(mContext);
        // initializeGUI also loads the first day and starts the reminders fetch, so the view is
        // already filled when it is returned.
        initializeGUI(mView);
        // Logs an analytics event each time the view is created.
        AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "FoodDiaryScreen-Open");
        return mView;
    }

    private void initializeGUI(View view) {
        diaryScrollView = view.findViewById(R.id.diaryScrollView);
        txtViewDate = view.findViewById(R.id.txtViewDate);
        imgViewBackBtn = view.findViewById(R.id.imgViewBackBtn);
        imgViewNextBtn = view.findViewById(R.id.imgViewNextBtn);
        txtViewTotalCalories = view.findViewById(R.id.txtViewTotalCalories);
        txtViewFoodStreak = view.findViewById(R.id.txtViewFoodStreak);
        diaryCardPager = view.findViewById(R.id.diaryCardPager);
        mealSectionsLL = view.findViewById(R.id.mealSectionsLL);
        exerciseLL = view.findViewById(R.id.exerciseLL);
        exerciseListLL = view.findViewById(R.id.exerciseListLL);
        txtViewNoExercise = view.findViewById(R.id.txtViewNoExercise);
        btnAddExercise = view.findViewById(R.id.btnAddExercise);
        btnAddStrength = view.findViewById(R.id.btnAddStrength);
        btnTrends = view.findViewById(R.id.btnTrends);
        btnCustomizeNutrition = view.findViewById(R.id.btnCustomizeNutrition);
        btnShareFood = view.findViewById(R.id.btnShareFood);
        copy_food = view.findViewById(R.id.copy_food);
        copyFoodBarLL = view.findViewById(R.id.copyFoodBarLL);
        selectAllCheckBox = view.findViewById(R.id.selectAllCheckBox);
        btnCopySelected = view.findViewById(R.id.btnCopySelected);
        btnCopyCancelSelection = view.findViewById(R.id.btnCopyCancelSelection);
        pickerLayoutForCopyFoods = view.findViewById(R.id.pickerLayoutForCopyFoods);
        copyDatePicker = view.findViewById(R.id.copyDatePicker);
        copyMealPicker = view.findViewById(R.id.copyMealPicker);
        btnCopyDone = view.findViewById(R.id.btnCopyDone);
        btnCopyCancel = view.findViewById(R.id.btnCopyCancel);

        // All these views share one listener; onClick tells them apart by comparing the view
        // reference.
        imgViewBackBtn.setOnClickListener(this);
        imgViewNextBtn.setOnClickListener(this);
        btnAddExercise.setOnClickListener(this);
        btnAddStrength.setOnClickListener(this);
        btnTrends.setOnClickListener(this);
        btnCustomizeNutrition.setOnClickListener(this);
        btnShareFood.setOnClickListener(this);
        copy_food.setOnClickListener(this);
        btnCopySelected.setOnClickListener(this);
        btnCopyCancelSelection.setOnClickListener(this);
        btnCopyDone.setOnClickListener(this);
        btnCopyCancel.setOnClickListener(this);
        selectAllCheckBox.setOnClickListener(this);

        // A picker left open when the view was destroyed is not shown again.
        copyFoodPickerVisible = false;
        // The panel is hidden without an animation here, because closeCopyPicker animates only
        // when the flag is still true.
        pickerLayoutForCopyFoods.setVisibility(View.GONE);
        // isCopyMode is a field, so it survives the view being recreated; the copy bar is shown
        // again to match it.
        copyFoodBarLL.setVisibility(isCopyMode ? View.VISIBLE : View.GONE);

        // The adapter must exist before setDate, because setDate reaches updateTotals, which calls
        // diaryCardsAdapter.notifyDataSetChanged.
        diaryCardsAdapter = new DiaryCardsAdapter(getChildFragmentManager());
        diaryCardPager.setAdapter(diaryCardsAdapter);

        // Reloads the day held in currentDateCounter, which stays at the arrow-chosen day when the
        // view is rebuilt.
        setDate(currentDateCounter);
        // Vitamins for this day appear only once this fetch has stored its reminders and set
        // vitaminDate.
        getReminders();
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws when the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // While the fragment is stopped it gets no FoodStreakEvent, so the streak text is only as
        // fresh as the last load.
        EventBus.getDefault().unregister(this);
    }

    /**
     * MEAL_TABLE_2 posts this when a day gets its first food or loses its last one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFoodStreakEvent(FoodStreakEvent event) {
        // showFoodStreak writes to txtViewFoodStreak and queries mDataHandler; both are set only
        // once onCreateView has run.
        if (mView != null && isAdded()) {
            showFoodStreak();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == imgViewBackBtn) {
            moveDate(-1);
        } else if (v == imgViewNextBtn) {
            moveDate(1);
        } else if (v == btnAddExercise) {
            // The exercise and strength screens receive the shown day's counter, so an entry added
            // there lands on this day.
            Bundle bundle = new Bundle();
            bundle.putString("coming", "fromFoodDiary");
            bundle.putInt("selectedDateCounter", currentDateCounter);
            ((LandingScreen) getActivity()).moveToFragment(new ExerciseMainFragment(), bundle, true);
        } else if (v == btnAddStrength) {
            Bundle bundle = new Bundle();
            bundle.putString("coming", "fromFoodDiary");
            bundle.putInt("selectedDateCounter", currentDateCounter);
            ((LandingScreen) getActivity()).moveToFragment(new StrengthMainFrament(), bundle, true);
        } else if (v == btnTrends) {
            Bundle bundle = new Bundle();
            bundle.putInt("selectedDateCounter", currentDateCounter);
            ((LandingScreen) getActivity()).moveToFragment(new FoodNewTabViewFragment(), bundle, true);
        } else if (v == btnCustomizeNutrition) {
            // The order of the nutrition circles on the cards above.
            ((LandingScreen) getActivity()).moveToFragment(new CustomizeNutritionListFragment(), null, true);
        } else if (v == btnShareFood) {
            ((LandingScreen) getActivity()).moveToFragment(new FoodShareFragment(), null, true);
        } else if (v == copy_food) {
            // setCopyMode clears the selection both when entering and when leaving, so a toggle
            // never carries old selections.
            setCopyMode(!isCopyMode);
        } else if (v == btnCopyCancelSelection) {
            setCopyMode(false);
        } else if (v == selectAllCheckBox) {
            // Select-all rebuilds the selection from every section. Vitamins are then removed
            // because vitamin rows have no checkbox. Example: Breakfast with 2 foods, Lunch with 1
            // and 2 vitamins gives a selection of 3.
            selectedFoodsToCopy.clear();
            if (selectAllCheckBox.isChecked()) {
                for (ArrayList<NT_FoodBean> foods : foodListMap.values()) {
                    selectedFoodsToCopy.addAll(foods);
                }
                selectedFoodsToCopy.removeAll(vitaminList);
            }
            // The rows are redrawn so that each checkbox shows the new selection.
            showMealSections();
        } else if (v == btnCopySelected) {
            // With nothing selected the picker does not open; a dialog asks for a selection
            // instead.
            if (selectedFoodsToCopy.isEmpty()) {
                AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_select_food_to_copy));
            } else {
                openCopyPicker();
            }
        } else if (v == btnCopyCancel) {
            closeCopyPicker();
        } else if (v == btnCopyDone) {
            copySelectedFoods();
        }
    }

    /**
     * Steps the day by one; a step outside -89..7 is ignored.
     */
    private void moveDate(int step) {
        // The arrows can only step by one, so the range check sees each boundary. Example: at -89
        // a back step gives -90, which fails counter > -90 and is ignored; at 7 a forward step
        // gives 8 and is ignored.
        int counter = currentDateCounter + step;
        if (counter > -90 && counter < 8) {
            // Leaving copy mode drops the selection, which holds food objects of the day being
            // left.
            setCopyMode(false);
            // Vitamin edits apply only to the day they were made on, so they are forgotten when
            // the day changes.
            editedVitaminFoods.clear();
            setDate(counter);
            // Each new day fetches its own reminders; until they arrive, loadMealData shows no
            // vitamins for it.
            getReminders();
        }
    }

    private void setDate(int counter) {
        currentDateCounter = counter;
        // getCurrentDate returns a pair: index 0 is the label shown above the diary and index 1 is
        // the yyyy-MM-dd date used in queries.
        String[] dateDetail = AppUtility.getCurrentDate(currentDateCounter);
        txtViewDate.setText(dateDetail[0]);
        mCurrentDate = dateDetail[1];
        // Every query in loadDiaryData uses mCurrentDate, so the date must be set before the load.
        loadDiaryData();
    }

    /**
     * Called by LandingScreen after a fitness sync wrote new exercise rows.
     */
    public void refreshExerciseListingData() {
        // LandingScreen may call this while the diary view is gone; then nothing is loaded or
        // drawn.
        if (mView == null || !isAdded()) {
            return;
        }
        // Only the exercise lists are read again; the meal data loaded before stays as it is.
        loadExerciseData();
        showExerciseList();
        // Totals are recalculated because the exercise calories on the cards and the calories line
        // come from exerciseLogList.
        updateTotals();
    }

    /**
     * EditFoodDetailFragment hands back the vitamin food opened with quick_add_vitamin. The edited
     * food replaces the stored one in this day's totals.
     */
    public void quickAddVitaminEditedObserver(NT_FoodBean foodBean) {
        if (foodBean == null) {
            return;
        }
        // The key is the server id when present, otherwise the local ID. This is the same rule
        // loadMealData uses, so the lookup there finds this entry.
        String key = foodBean.getServer_id() != null && !foodBean.getServer_id().isEmpty()
                ? foodBean.getServer_id() : foodBean.getID();
        // Stored by key so that a later loadMealData for this day, such as the reminders callback,
        // puts the edited food back in place of the stored one.
        editedVitaminFoods.put(key, foodBean);
        // The bounds check skips the in-place swap when vitaminList was rebuilt smaller since the
        // row was tapped; the map entry still applies at the next load.
        if (clickedVitaminPosition >= 0 && clickedVitaminPosition < vitaminList.size()) {
            vitaminList.set(clickedVitaminPosition, foodBean);
        }
        clickedVitaminPosition = -1;
        // Without a view only the stored edit remains; it is drawn when the day is next loaded.
        if (mView != null && isAdded()) {
            showMealSections();
            updateTotals();
        }
    }

    // ----------------------------------------------------------------------------------------
    // Loading

    /**
     * Reads the day from the local tables and redraws every part of the screen.
     */
    private void loadDiaryData() {
        // Both loads come first because every draw and updateTotals read the lists they fill.
        loadMealData();
        loadExerciseData();
        showMealSections();
        showExerciseList();
        updateTotals();
        showFoodStreak();
        if (shouldScrollToExercise) {
            // Only the first load after opening scrolls; later day changes keep the position.
            shouldScrollToExercise = false;
            // post waits for the layout pass so that exerciseLL.getTop() returns its laid-out
            // position.
            diaryScrollView.post(() -> diaryScrollView.smoothScrollTo(0, exerciseLL.getTop()));
        }
    }

    /**
     * Sections come from meal_section_table in their saved order. An archived section stays only
     * on a day that still has foods in it. Foods are found by the section's id (personal meal
     * type) or, for sections without an id, by the section title (meal type).
     */
    private void loadMealData() {
        foodListMap.clear();
        // A new list is built each time, so sections from the previous day never remain.
        customizedMealArrayList = new ArrayList<>();
        // The true argument here and the false one in openCopyPicker ask for different section
        // sets; archived entries of this set are filtered out below.
        ArrayList<CustomizedMeal> allSections = mDataHandler.getMealSectionList(true);
        if (allSections == null) {
            allSections = new ArrayList<>();
        }
        for (int i = 0; i < allSections.size(); i++) {
            CustomizedMeal customizedMeal = allSections.get(i);
            ArrayList<NT_FoodBean> mealFoods = getSectionFoods(customizedMeal, mCurrentDate);
            // An isArchived value of null counts as not archived. Example: an archived section
            // with one food today is shown today and left out on days where it has no foods.
            if (customizedMeal.getIsArchived() != null && customizedMeal.getIsArchived() == 1 && mealFoods.isEmpty()) {
                continue;
            }
            customizedMealArrayList.add(customizedMeal);
            foodListMap.put(customizedMeal.getTitle(), mealFoods);
        }

        vitaminList = new ArrayList<>();
        // The reminder rows belong to vitaminDate only, so vitamins are read only when the shown
        // day is that date; any other day shows no vitamin section.
        if (mCurrentDate.equals(vitaminDate)) {
            // The query takes no date. The rows are those of the last fetch, because getReminders
            // deletes all reminder rows before storing new ones.
            ArrayList<String> scheduleIds = mDataHandler.getAllTakenScheduleIds();
            for (int i = 0; i < scheduleIds.size(); i++) {
                vitaminList.addAll(mDataHandler.getVitaminFoodList(scheduleIds.get(i)));
            }
            for (int i = 0; i < vitaminList.size(); i++) {
                NT_FoodBean vitamin = vitaminList.get(i);
                String key = vitamin.getServer_id() != null && !vitamin.getServer_id().isEmpty()
                        ? vitamin.getServer_id() : vitamin.getID();
                // A stored vitamin whose key was edited on this day is swapped for the edited
                // copy, so sections and totals use the edited values.
                if (editedVitaminFoods.containsKey(key)) {
                    vitaminList.set(i, editedVitaminFoods.get(key));
                }
            }
        }
        // The vitamin section is added only when there is at least one vitamin, and always after
        // the stored sections, so it is drawn last.
        if (!vitaminList.isEmpty()) {
            customizedMealArrayList.add(new CustomizedMeal(VITAMIN_SECTION_ID, "Vitamin", false, false, 0, 0));
            foodListMap.put("Vitamin", vitaminList);
        }
    }

    private ArrayList<NT_FoodBean> getSectionFoods(CustomizedMeal customizedMeal, String date) {
        String mealId = customizedMeal.getId();
        ArrayList<NT_FoodBean> mealFoods;
        // An id that is null, the text "null" or empty counts as no id. Example: id "12" looks
        // foods up by that personal meal type id, while id "null" looks them up by the title, such
        // as "Breakfast".
        if (mealId != null && !mealId.equalsIgnoreCase("null") && !mealId.equalsIgnoreCase("")) {
            mealFoods = mDataHandler.getMealObjListWithId(date, mealId);
        } else {
            mealFoods = mDataHandler.getMealObjList(date, customizedMeal.getTitle());
        }
        // A null result becomes an empty list, so loadMealData can call isEmpty and foodListMap
        // never holds null.
        return mealFoods == null ? new ArrayList<>() : mealFoods;
    }

    private void loadExerciseData() {
        exerciseLogList = mDataHandler.getAllExerciseLogNew(mCurrentDate, mDataHandler);
        strengthLogList = mDataHandler.getAllStrengthLog(mCurrentDate);
        // Null results become empty lists, so showExerciseList and updateTotals can use size and
        // isEmpty without null checks.
        if (exerciseLogList == null) {
            exerciseLogList = new ArrayList<>();
        }
        if (strengthLogList == null) {
            strengthLogList = new ArrayList<>();
        }
    }

    /**
     * The vitamins taken on a day come from that day's reminders, so they are fetched for the
     * selected date and the screen is redrawn when they arrive.
     */
    private void getReminders() {
        // The date is captured so the response is stored for, and compared with, the day it was
        // asked for, not the day shown when it arrives.
        final String requestedDate = mCurrentDate;
        VitaminRemindersApi.getReminders(
                mContext,
                requestedDate,
                AppUtility.getDayFromDate(requestedDate),
                false,
                new IResponse<ArrayList<ReminderData>, String>() {
                    @Override
                    public void onSuccess(ArrayList<ReminderData> result) {
                        // All old reminder rows are cleared first, so the table only ever holds
                        // one date's reminders.
                        mDataHandler.deleteAllVitaminReminderData();
                        for (int i = 0; i < result.size(); i++) {
                            mDataHandler.addVitaminReminder(result.get(i));
                        }
                        // vitaminDate follows the stored rows even when the user has moved on, so
                        // returning to this day while the table still holds it shows its vitamins.
                        vitaminDate = requestedDate;
                        // The user may have moved on to another day meanwhile.
                        if (mView != null && isAdded() && requestedDate.equals(mCurrentDate)) {
                            loadMealData();
                            showMealSections();
                            updateTotals();
                        }
                    }

                    @Override
                    public void onFailure(String error) {

                    }
                }
        );
    }

    // ----------------------------------------------------------------------------------------
    // Drawing

    private void showMealSections() {
        // Every redraw removes and inflates all section and food rows again; copy mode and
        // select-all rely on this to refresh their checkboxes.
        mealSectionsLL.removeAllViews();
        for (int i = 0; i < customizedMealArrayList.size(); i++) {
            final CustomizedMeal customizedMeal = customizedMealArrayList.get(i);
            // Sections are matched to their foods by title, the same key loadMealData used to
            // store them.
            final ArrayList<NT_FoodBean> mealFoods = foodListMap.get(customizedMeal.getTitle());
            // The vitamin section is recognised by its id, not its title, so it shows the
            // localized vitamins string as its heading.
            final boolean isVitaminSection = VITAMIN_SECTION_ID.equals(customizedMeal.getId());

            View sectionView = mInflater.inflate(R.layout.row_food_diary_new, mealSectionsLL, false);
            TextView txtViewMealTitle = sectionView.findViewById(R.id.txtViewMealTitle);
            TextView txtViewMealCalories = sectionView.findViewById(R.id.txtViewMealCalories);
            TextView add_food = sectionView.findViewById(R.id.add_food);
            TextView quickAddTextView = sectionView.findViewById(R.id.quickAddTextView);
            TextView create_meal = sectionView.findViewById(R.id.create_meal);
            LinearLayout mealFoodsLL = sectionView.findViewById(R.id.mealFoodsLL);

            txtViewMealTitle.setText(isVitaminSection ? getString(R.string.vitamins) : customizedMeal.getTitle());
            // The section total is rounded only for display. Example: foods of 120.4 and 80.3
            // calories show as 201 Cal.
            txtViewMealCalories.setText(Math.round(getTotal(mealFoods, NUTRIENT_CALORIES)) + " " + getString(R.string.Cal));

            if (isVitaminSection) {
                // Vitamins are logged from their reminders, not from here.
                add_food.setVisibility(View.GONE);
                quickAddTextView.setVisibility(View.GONE);
                create_meal.setVisibility(View.GONE);
            } else {
                // The listeners capture this section and its food list as they were drawn; the
                // next redraw replaces them.
                add_food.setOnClickListener(v -> openFoodSearch(customizedMeal));
                quickAddTextView.setOnClickListener(v -> openQuickAdd(customizedMeal));
                create_meal.setOnClickListener(v -> openMeals(customizedMeal, mealFoods));
            }

            if (mealFoods != null) {
                for (int j = 0; j < mealFoods.size(); j++) {
                    // The row position j is passed so that a vitamin row can report which
                    // vitaminList entry it came from.
                    mealFoodsLL.addView(getFoodRow(mealFoods.get(j), j, isVitaminSection, mealFoodsLL));
                }
            }
            mealSectionsLL.addView(sectionView);
        }
    }

    private View getFoodRow(final NT_FoodBean foodBean, final int position, final boolean isVitamin, ViewGroup parent) {
        View rowView = mInflater.inflate(R.layout.row_food_diary, parent, false);
        TextView txtViewFoodName = rowView.findViewById(R.id.txtViewFoodName);
        TextView txtViewFoodServing = rowView.findViewById(R.id.txtViewFoodServing);
        TextView txtViewFoodCalories = rowView.findViewById(R.id.txtViewFoodCalories);
        ImageView delete_food = rowView.findViewById(R.id.delete_food);
        CheckBox copyCheckBox = rowView.findViewById(R.id.copyCheckBox);

        txtViewFoodName.setText(foodBean.getItem_name());
        StringBuilder serving = new StringBuilder();
        // A brand that is null, empty or the text "null" is left out of the serving line.
        if (foodBean.getBrand_name() != null && !foodBean.getBrand_name().isEmpty()
                && !foodBean.getBrand_name().equalsIgnoreCase("null")) {
            serving.append(foodBean.getBrand_name()).append(", ");
        }
        // The serving count is a float, so it prints with a decimal point. Example: count "2",
        // quantity "1", unit "cup" gives "2.0 x 1 cup"; a brand "B" makes it "B, 2.0 x 1 cup".
        serving.append(getServingCount(foodBean)).append(" x ");
        serving.append(foodBean.getNf_serving_size_qty() == null ? "" : foodBean.getNf_serving_size_qty()).append(" ");
        serving.append(foodBean.getNf_serving_size_unit() == null ? "" : foodBean.getNf_serving_size_unit());
        // trim removes the trailing spaces left when quantity or unit is missing, so the line then
        // ends with "x".
        txtViewFoodServing.setText(serving.toString().trim());
        // Using a one-item list lets getTotal scale the row's calories by its serving count the
        // same way as the section total.
        ArrayList<NT_FoodBean> single = new ArrayList<>();
        single.add(foodBean);
        txtViewFoodCalories.setText(String.valueOf(Math.round(getTotal(single, NUTRIENT_CALORIES))));

        // Vitamin rows return early, so they never show a delete icon or a copy checkbox, even in
        // copy mode.
        if (isVitamin) {
            delete_food.setVisibility(View.GONE);
            copyCheckBox.setVisibility(View.GONE);
            // Tapping a vitamin row opens the editor and records this row's position for
            // quickAddVitaminEditedObserver.
            rowView.setOnClickListener(v -> openVitaminFood(foodBean, position));
            return rowView;
        }

        if (isCopyMode) {
            delete_food.setVisibility(View.GONE);
            copyCheckBox.setVisibility(View.VISIBLE);
            // The checkbox state comes from selectedFoodsToCopy, so a select-all or a redraw shows
            // the current selection.
            copyCheckBox.setChecked(selectedFoodsToCopy.contains(foodBean));
            copyCheckBox.setOnClickListener(v -> {
                if (((CheckBox) v).isChecked()) {
                    // The contains check keeps a food from being added twice, for example after
                    // select-all followed by a tap.
                    if (!selectedFoodsToCopy.contains(foodBean)) {
                        selectedFoodsToCopy.add(foodBean);
                    }
                } else {
                    selectedFoodsToCopy.remove(foodBean);
                    // Unchecking one food unticks select-all. Ticking every food by hand does not
                    // tick it.
                    selectAllCheckBox.setChecked(false);
                }
            });
            // A tap anywhere on the row is forwarded to the checkbox, which toggles it and runs
            // the listener above.
            rowView.setOnClickListener(v -> copyCheckBox.performClick());
        } else {
            copyCheckBox.setVisibility(View.GONE);
            delete_food.setVisibility(View.VISIBLE);
            delete_food.setOnClickListener(v -> confirmDeleteFood(foodBean));
            rowView.setOnClickListener(v -> openEditFood(foodBean));
        }
        return rowView;
    }

    private void showExerciseList() {
        exerciseListLL.removeAllViews();
        // The empty-state text shows only when there are no exercise logs and no strength logs.
        txtViewNoExercise.setVisibility(exerciseLogList.isEmpty() && strengthLogList.isEmpty() ? View.VISIBLE : View.GONE);
        for (int i = 0; i < exerciseLogList.size(); i++) {
            final Exercise_LogBean exerciseLog = exerciseLogList.get(i);
            View rowView = mInflater.inflate(R.layout.row_food_diary_latest, exerciseListLL, false);
            TextView txtViewExerciseName = rowView.findViewById(R.id.txtViewExerciseName);
            TextView txtViewExerciseDetail = rowView.findViewById(R.id.txtViewExerciseDetail);
            TextView txtViewExerciseCalories = rowView.findViewById(R.id.txtViewExerciseCalories);
            ImageView exercise_delete_imageView = rowView.findViewById(R.id.exercise_delete_imageView);

            // The steps entry that a fitness device wrote is shown first and cannot be deleted
            // here; its minutes column holds the step count.
            boolean isDeviceEntry = "device".equalsIgnoreCase(exerciseLog.getKEY_CODES());
            if (isDeviceEntry) {
                txtViewExerciseName.setText(getString(R.string.steps));
                // For the device entry the detail is the raw value of the minutes column, shown
                // with no unit.
                txtViewExerciseDetail.setText(exerciseLog.getKEY_MINUTES());
                exercise_delete_imageView.setVisibility(View.GONE);
            } else {
                txtViewExerciseName.setText(exerciseLog.getKEY_DESCRIPTION());
                txtViewExerciseDetail.setText(exerciseLog.getKEY_MINUTES() + " " + getString(R.string.minutes));
                // The delete icon is wired only for non-device entries; device rows have it hidden
                // above.
                exercise_delete_imageView.setOnClickListener(v -> confirmDeleteExercise(exerciseLog));
            }
            // The calories text is the stored string as it is, not rounded or parsed.
            txtViewExerciseCalories.setText(exerciseLog.getKEY_CALORIES_BURNED() + " " + getString(R.string.Cal));
            exerciseListLL.addView(rowView);
        }
        for (int i = 0; i < strengthLogList.size(); i++) {
            final Strength_LogBean strengthLog = strengthLogList.get(i);
            View rowView = mInflater.inflate(R.layout.row_food_diary_latest, exerciseListLL, false);
            TextView txtViewExerciseName = rowView.findViewById(R.id.txtViewExerciseName);
            TextView txtViewExerciseDetail = rowView.findViewById(R.id.txtViewExerciseDetail);
            TextView txtViewExerciseCalories = rowView.findViewById(R.id.txtViewExerciseCalories);
            ImageView exercise_delete_imageView = rowView.findViewById(R.id.exercise_delete_imageView);

            txtViewExerciseName.setText(strengthLog.getKEY_DESCRIPTION());
            txtViewExerciseDetail.setText(strengthLog.getKEY_NUM_OF_SETS() + " " + getString(R.string.of_sets) + ", "
                    + strengthLog.getKEY_REPETITION() + " " + getString(R.string.reps_set) + ", "
                    + strengthLog.getKEY_WEIGHT_PER_REP() + " " + getString(R.string.weight_reps));
            // Strength rows show no calories, and updateTotals does not add them to the exercise
            // calories.
            txtViewExerciseCalories.setText("");
            exercise_delete_imageView.setOnClickListener(v -> confirmDeleteStrength(strengthLog));
            exerciseListLL.addView(rowView);
        }
    }

    /**
     * Sums the day (every section and the vitamins) into the cards and the calories line. Exercise
     * calories include the device steps entry.
     */
    private void updateTotals() {
        // All sections are flattened into one list, including the vitamin list stored under
        // "Vitamin", so vitamins count in the day's totals.
        ArrayList<NT_FoodBean> allFoods = new ArrayList<>();
        for (ArrayList<NT_FoodBean> foods : foodListMap.values()) {
            allFoods.addAll(foods);
        }
        float exerciseCalories = 0.0f;
        for (int i = 0; i < exerciseLogList.size(); i++) {
            // Only exerciseLogList is summed. A calories value that does not parse adds 0 through
            // parseValue.
            exerciseCalories += parseValue(exerciseLogList.get(i).getKEY_CALORIES_BURNED());
        }

        // A new bean is built each time; the card fragments pick it up when notifyDataSetChanged
        // makes the pager recreate them.
        foodTopBean = new FoodTopBean();
        foodTopBean.setFood(getTotal(allFoods, NUTRIENT_CALORIES));
        foodTopBean.setProtein(getTotal(allFoods, NUTRIENT_PROTEIN));
        foodTopBean.setCarbs(getTotal(allFoods, NUTRIENT_CARBS));
        foodTopBean.setFat(getTotal(allFoods, NUTRIENT_FAT));
        foodTopBean.setSugar(getTotal(allFoods, NUTRIENT_SUGAR));
        foodTopBean.setFiber(getTotal(allFoods, NUTRIENT_FIBER));
        foodTopBean.setCalcium(getTotal(allFoods, NUTRIENT_CALCIUM));
        foodTopBean.setNet_carbs(getTotal(allFoods, NUTRIENT_NET_CARBS));
        foodTopBean.setExercise(exerciseCalories);
        foodTopBean.setCurrentDate(mCurrentDate);
        foodTopBean.setCurrentDateCounter(currentDateCounter);

        // Example: foods totalling 1834.6 calories and 250 burned show "<total>: 1835 Cal  -
        // <burned label>: 250", with both labels taken from string resources.
        txtViewTotalCalories.setText(getString(R.string.total) + ": " + Math.round(foodTopBean.getFood()) + " "
                + getString(R.string.Cal) + "  -  " + getString(R.string.txt_calories_burned) + ": "
                + Math.round(exerciseCalories));
        // Because getItemPosition returns POSITION_NONE, this recreates both cards with the new
        // foodTopBean.
        diaryCardsAdapter.notifyDataSetChanged();
    }

    private void showFoodStreak() {
        int streak = mDataHandler.getFoodStreakByDate(mCurrentDate);
        // Any value of 0 or below shows the prompt to log food instead of a day count.
        if (streak > 0) {
            txtViewFoodStreak.setText(getString(R.string.food_log_streak_days, streak));
        } else {
            txtViewFoodStreak.setText(getString(R.string.Log_food_to_maintain_your_streak));
        }
    }

    // ----------------------------------------------------------------------------------------
    // Totals

    private static final int NUTRIENT_CALORIES = 0;
    /**
     * These values select a case in getTotal's switch; any other value matches no case, and the
     * total stays 0.
     */
    private static final int NUTRIENT_PROTEIN = 1;
    private static final int NUTRIENT_CARBS = 2;
    private static final int NUTRIENT_FAT = 3;
    private static final int NUTRIENT_SUGAR = 4;
    private static final int NUTRIENT_FIBER = 5;
    private static final int NUTRIENT_CALCIUM = 6;
    private static final int NUTRIENT_NET_CARBS = 7;

    /**
     * Each food's value is scaled by its serving count and added unrounded, as the nutrient
     * detail screen does. Net carbs are carbs less fiber and sugar alcohols, counted only
     * when carbs are at least the fiber.
     */
    private float getTotal(ArrayList<NT_FoodBean> foods, int nutrient) {
        float total = 0.0f;
        // A null list totals 0, which covers a section list missing from foodListMap.
        if (foods == null) {
            return total;
        }
        for (int i = 0; i < foods.size(); i++) {
            NT_FoodBean food = foods.get(i);
            // Every nutrient is multiplied by the same serving count, which is 1 when the count
            // does not parse.
            float totalItem = getServingCount(food);
            switch (nutrient) {
                case NUTRIENT_CALORIES:
                    total += parseValue(food.getNf_calories()) * totalItem;
                    break;
                case NUTRIENT_PROTEIN:
                    total += parseValue(food.getNf_protein()) * totalItem;
                    break;
                case NUTRIENT_CARBS:
                    total += parseValue(food.getNf_total_carbohydrate()) * totalItem;
                    break;
                case NUTRIENT_FAT:
                    total += parseValue(food.getNf_total_fat()) * totalItem;
                    break;
                case NUTRIENT_SUGAR:
                    total += parseValue(food.getNf_sugars()) * totalItem;
                    break;
                case NUTRIENT_FIBER:
                    total += parseValue(food.getNf_dietary_fiber()) * totalItem;
                    break;
                case NUTRIENT_CALCIUM:
                    total += parseValue(food.getNf_calcium()) * totalItem;
                    break;
                case NUTRIENT_NET_CARBS:
                    float carbs = parseValue(food.getNf_total_carbohydrate()) * totalItem;
                    float fiber = parseValue(food.getNf_dietary_fiber()) * totalItem;
                    float sugarAlcohol = parseValue(food.getNf_sugar_alcohol()) * totalItem;
                    // Example: carbs 30, fiber 5, sugar alcohol 2 at 1.5 servings gives 45 - 7.5 -
                    // 3 = 34.5. With carbs 3 and fiber 5 the food adds nothing to net carbs.
                    if (carbs >= fiber) {
                        total += carbs - fiber - sugarAlcohol;
                    }
                    break;
            }
        }
        return total;
    }

    private float getServingCount(NT_FoodBean food) {
        try {
            // Any exception, including the one from a null count, gives a count of 1. Example:
            // "0.5" halves each nutrient, "" counts as 1 and "0" makes the food add nothing.
            return Float.parseFloat(food.getNf_totalItem());
        } catch (Exception e) {
            return 1.0f;
        }
    }

    /** Empty, "null", "N/A" and other non-numbers count as 0. */
    private float parseValue(String value) {
        if (value == null || TextUtils.isEmpty(value)) {
            return 0.0f;
        }
        try {
            // Float.parseFloat accepts surrounding whitespace and exponent forms, so " 12.5 "
            // counts as 12.5.
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return 0.0f;
        }
    }

    // ----------------------------------------------------------------------------------------
    // Navigation

    private Bundle getSectionBundle(CustomizedMeal customizedMeal) {
        // The search, quick add and saved-meal screens all receive this section's id, title and
        // the shown day. The id may be null or "null" for sections found by title.
        Bundle bundle = new Bundle();
        bundle.putString("moduleId", customizedMeal.getId());
        bundle.putString("moduleTitle", customizedMeal.getTitle());
        bundle.putString("selectedDate", mCurrentDate);
        bundle.putInt("selectedDateCounter", currentDateCounter);
        return bundle;
    }

    private void openFoodSearch(CustomizedMeal customizedMeal) {
        ((LandingScreen) getActivity()).moveToFragment(new FoodSearchNewFragment(), getSectionBundle(customizedMeal), true);
    }

    /**
     * Quick add offers the hand-entered nutrients form and the own-food form; both log into this
     * section and come back here.
     */
    private void openQuickAdd(final CustomizedMeal customizedMeal) {
        // Index 0 of the dialog opens the hand-entered nutrients form and index 1 opens the
        // own-food form; which holds that index.
        final String[] items = {getString(R.string.quick_add), getString(R.string.quick_add_new)};
        new AlertDialog.Builder(getActivity())
                .setTitle(customizedMeal.getTitle())
                .setItems(items, (dialog, which) -> {
                    Bundle bundle = getSectionBundle(customizedMeal);
                    bundle.putString("comingFrom", "FoodDiary");
                    if (which == 0) {
                        ((LandingScreen) getActivity()).moveToFragment(new QuickAddFragment(), bundle, true);
                    } else {
                        ((LandingScreen) getActivity()).moveToFragment(new MyCreateFoodModule(), bundle, true);
                    }
                })
                .show();
    }

    /**
     * Saved meals to log into this section; when the section already holds foods of the day, they
     * can instead be saved as a new meal (named on CreateMealMainFragment).
     */
    private void openMeals(final CustomizedMeal customizedMeal, final ArrayList<NT_FoodBean> mealFoods) {
        // With no foods in the section the choice dialog is skipped and the saved meals open
        // directly.
        if (mealFoods == null || mealFoods.isEmpty()) {
            openSavedMeals(customizedMeal);
            return;
        }
        final String[] items = {getString(R.string.log_saved_meal), getString(R.string.save_as_meal)};
        new AlertDialog.Builder(getActivity())
                .setTitle(customizedMeal.getTitle())
                .setItems(items, (dialog, which) -> {
                    if (which == 0) {
                        openSavedMeals(customizedMeal);
                    } else {
                        Bundle bundle = getSectionBundle(customizedMeal);
                        bundle.putString("comingFrom", "createNewMeal");
                        // A new list holding the same foods is passed, so the screen gets this
                        // section's foods without the list stored in foodListMap.
                        bundle.putSerializable("Food_list", new ArrayList<>(mealFoods));
                        ((LandingScreen) getActivity()).moveToFragment(new CreateMealMainFragment(), bundle, true);
                    }
                })
                .show();
    }

    private void openSavedMeals(CustomizedMeal customizedMeal) {
        Bundle bundle = getSectionBundle(customizedMeal);
        bundle.putString("keyValue", "meals");
        ((LandingScreen) getActivity()).moveToFragment(new FoodMultipleTabFragment(), bundle, true);
    }

    private void openEditFood(NT_FoodBean foodBean) {
        Bundle bundle = new Bundle();
        // An ordinary food opens the editor without the vitamin flag and without a recorded
        // position.
        bundle.putSerializable("foodList", foodBean);
        ((LandingScreen) getActivity()).moveToFragment(new EditFoodDetailFragment(), bundle, true);
    }

    private void openVitaminFood(NT_FoodBean foodBean, int position) {
        // The position is recorded before leaving, so the edited food handed back later can
        // replace this exact vitamin row.
        clickedVitaminPosition = position;
        Bundle bundle = new Bundle();
        bundle.putBoolean("quick_add_vitamin", true);
        bundle.putSerializable("foodList", foodBean);
        ((LandingScreen) getActivity()).moveToFragment(new EditFoodDetailFragment(), bundle, true);
    }

    // ----------------------------------------------------------------------------------------
    // Delete

    private void confirmDeleteFood(final NT_FoodBean foodBean) {
        new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.delete))
                .setMessage(getString(R.string.are_you_sure) + "?")
                .setPositiveButton(getString(R.string.delete), (dialog, which) -> deleteFoodFromServer(foodBean))
                .setNegativeButton(getString(R.string.cancel), null)
                .show();
    }

    /**
     * The add-meal endpoint updates the entry with this server id; isActive "0" retires it. The
     * local row goes only after the server took the change.
     */
    private void deleteFoodFromServer(final NT_FoodBean foodBean) {
        // Without connectivity nothing is sent and nothing is deleted locally; a dialog is shown
        // instead.
        if (!AppUtility.isConnectivityAvailable(mContext)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_try_again));
            return;
        }
        // The food's own ID is sent as its server id, and isActive "0" retires that entry. Logged
        // foods carry their server id as ID, as copySelectedFoods sets it.
        JSONObject jsonObject = getFoodJson(foodBean, foodBean.getID(), "0");
        RequestObject requestObject = new RequestObject();
        requestObject.set_context(mContext);
        requestObject.set_progressVisibility(true);
        requestObject.set_url(AppConstant.NUT_ADD_MEAL_URL);
        requestObject.setJsonParams(jsonObject);
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String result) {
                // The local row is deleted only after the server accepted the change. The food
                // also leaves the selection, so copy mode cannot copy it.
                mDataHandler.deleteFoodInfo2(foodBean);
                selectedFoodsToCopy.remove(foodBean);
                if (mView != null && isAdded()) {
                    // A full reload follows, because totals, the section calories and the streak
                    // may all change.
                    loadDiaryData();
                }
            }

            @Override
            public void onWebServiceFailure(String errorMessage) {
                // On failure the local row stays and only a toast appears.
                if (isAdded()) {
                    Toast.makeText(mContext, getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
                }
            }
        });
        new WebRequest(requestObject).sendRequestToServer();
    }

    private void confirmDeleteExercise(final Exercise_LogBean exerciseLog) {
        new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.delete))
                .setMessage(getString(R.string.are_you_sure) + "?")
                .setPositiveButton(getString(R.string.delete), (dialog, which) ->
                        deleteLogFromServer(AppConstant.DELETE_EXERCISE_TO_SERVER_URL, exerciseLog.getKEY_LOG_TIME(),
                                () -> mDataHandler.deleteExerciseInfo(exerciseLog)))
                .setNegativeButton(getString(R.string.cancel), null)
                .show();
    }

    private void confirmDeleteStrength(final Strength_LogBean strengthLog) {
        new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.delete))
                .setMessage(getString(R.string.are_you_sure) + "?")
                .setPositiveButton(getString(R.string.delete), (dialog, which) ->
                        deleteLogFromServer(AppConstant.DELETE_STRENGTH_TO_SERVER_URL, strengthLog.getKEY_LOG_TIME(),
                                () -> mDataHandler.deleteStrengthInfo(strengthLog)))
                .setNegativeButton(getString(R.string.cancel), null)
                .show();
    }

    /**
     * Exercise and strength logs are removed on the server by their log time (data transfer
     * request); the local row is removed after the server answered.
     */
    private void deleteLogFromServer(String url, String logTime, final Runnable deleteLocal) {
        // Same connectivity rule as for foods: offline, nothing is sent and nothing is removed.
        if (!AppUtility.isConnectivityAvailable(mContext)) {
            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_try_again));
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // The request carries only the log time under the key "log_Time".
            jsonObject.put("log_Time", logTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestObject requestObject = new RequestObject();
        requestObject.set_context(mContext);
        requestObject.set_progressVisibility(true);
        requestObject.set_url(url);
        requestObject.setJsonParams(jsonObject);
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String result) {
                // The local delete runs first so that refreshExerciseListingData reads the tables
                // without the removed row; the refresh returns early when the view is gone.
                deleteLocal.run();
                refreshExerciseListingData();
            }

            @Override
            public void onWebServiceFailure(String errorMessage) {
                if (isAdded()) {
                    // On failure the local row stays and only a toast appears.
                    Toast.makeText(mContext, getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
                }
            }
        });
        new WebRequest(requestObject).sendRequestForDataTransferToServer();
    }

    // ----------------------------------------------------------------------------------------
    // Copy foods

    private void setCopyMode(boolean copyMode) {
        isCopyMode = copyMode;
        // The selection is cleared on every switch, entering or leaving, so no stale foods are
        // copied.
        selectedFoodsToCopy.clear();
        selectAllCheckBox.setChecked(false);
        copyFoodBarLL.setVisibility(copyMode ? View.VISIBLE : View.GONE);
        if (!copyMode) {
            // Leaving copy mode also hides the picker if it is open.
            closeCopyPicker();
        }
        // Rows are redrawn to swap between checkboxes and delete icons.
        showMealSections();
    }

    /**
     * The target day is one of the days the diary can show (-89..7), starting at the shown day;
     * the target meal is "same meal" (each food keeps its section) or one of the open sections.
     */
    private void openCopyPicker() {
        copyDateCounters.clear();
        ArrayList<String> dateLabels = new ArrayList<>();
        // The loop yields 97 counters, -89 through 7, in order, so picker index i stands for
        // counter i - 89. Example: today (counter 0) is index 89.
        for (int counter = -89; counter < 8; counter++) {
            copyDateCounters.add(counter);
            dateLabels.add(AppUtility.getCurrentDate(counter)[0]);
        }
        // The displayed values are cleared before the range changes, so a new range never meets an
        // earlier label array of a different length.
        copyDatePicker.setDisplayedValues(null);
        copyDatePicker.setMinValue(0);
        copyDatePicker.setMaxValue(dateLabels.size() - 1);
        copyDatePicker.setDisplayedValues(dateLabels.toArray(new String[0]));
        copyDatePicker.setValue(copyDateCounters.indexOf(currentDateCounter));

        copyMealSections.clear();
        ArrayList<String> mealLabels = new ArrayList<>();
        // null at index 0 stands for "same meal"; copySelectedFoods then keeps each food's own
        // section fields.
        copyMealSections.add(null);
        mealLabels.add(getString(R.string.same_meal));
        // The meal choices are drawn from the false list; a section shown on the diary may be
        // missing from them.
        ArrayList<CustomizedMeal> openSections = mDataHandler.getMealSectionList(false);
        if (openSections != null) {
            for (int i = 0; i < openSections.size(); i++) {
                copyMealSections.add(openSections.get(i));
                mealLabels.add(openSections.get(i).getTitle());
            }
        }
        copyMealPicker.setDisplayedValues(null);
        copyMealPicker.setMinValue(0);
        copyMealPicker.setMaxValue(mealLabels.size() - 1);
        copyMealPicker.setDisplayedValues(mealLabels.toArray(new String[0]));
        copyMealPicker.setValue(0);

        pickerLayoutForCopyFoods.setVisibility(View.VISIBLE);
        Animation animSlideUp = AnimationUtils.loadAnimation(mContext, R.anim.copy_picker_open);
        pickerLayoutForCopyFoods.startAnimation(animSlideUp);
        // Set last so that LandingScreen's back handling sees the picker as open.
        copyFoodPickerVisible = true;
    }

    private void closeCopyPicker() {
        // The closing animation runs only when the picker was open; the panel is hidden in either
        // case.
        if (copyFoodPickerVisible) {
            Animation animSlideDown = AnimationUtils.loadAnimation(mContext, R.anim.copy_picker_close);
            pickerLayoutForCopyFoods.startAnimation(animSlideDown);
        }
        pickerLayoutForCopyFoods.setVisibility(View.GONE);
        copyFoodPickerVisible = false;
    }

    /**
     * Logs copies of the selected foods on the picked day and meal in one request; each copy is
     * stored with the server id it gets back.
     */
    private void copySelectedFoods() {
        // Picker indexes are mapped back to a counter. Example: index 90 gives counter 1, which is
        // tomorrow.
        final int targetCounter = copyDateCounters.get(copyDatePicker.getValue());
        final String targetDate = AppUtility.getCurrentDate(targetCounter)[1];
        final String targetLabel = AppUtility.getCurrentDate(targetCounter)[0];
        // A null target means each copy keeps its original meal type fields.
        CustomizedMeal targetMeal = copyMealSections.get(copyMealPicker.getValue());

        final ArrayList<NT_FoodBean> copies = new ArrayList<>();
        JSONArray foodArray = new JSONArray();
        for (int i = 0; i < selectedFoodsToCopy.size(); i++) {
            // Each copy is a deep clone made through serialization, so the foods drawn on the
            // diary are not changed.
            NT_FoodBean copy = SerializationUtils.clone(selectedFoodsToCopy.get(i));
            // The ID stays empty until the server returns a server id for this copy.
            copy.setID("");
            copy.setNf_date(targetDate);
            // Copies get the device's current local time as their log time, not the original's
            // time.
            copy.setFoodLogTime(AppUtility.getDeviceLocalTime());
            if (targetMeal != null) {
                copy.setNf_type(targetMeal.getTitle());
                copy.setNf_type_personal(targetMeal.getId());
            }
            copies.add(copy);
            // Server id "0" logs each copy as a new entry, and isActive "1" keeps it active.
            foodArray.put(getFoodJson(copy, "0", "1"));
        }

        RequestObject requestObj = new RequestObject();
        requestObj.set_context(mContext);
        requestObj.set_progressVisibility(true);
        requestObj.set_url(AppConstant.NUT_ADD_COPY_MEAL_URL);
        // All copies go in one JSON array, in the same order as the copies list; the response is
        // matched back by that order.
        requestObj.setJsonArrayParams(foodArray);
        requestObj.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String response) {
                try {
                    // The response nests res_data and optional cards inside a top-level "response"
                    // object.
                    JSONObject mainObject = new JSONObject(response).getJSONObject("response");
                    JSONArray resultArray = mainObject.getJSONArray("res_data");
                    if (mainObject.has("cards") && getActivity() != null) {
                        ((LandingScreen) getActivity()).showCard(mainObject.getJSONArray("cards"));
                    }
                    // Results are matched by index, and the loop stops at the shorter of the two
                    // lists. Example: 3 copies with 2 results stores only the first two locally.
                    for (int i = 0; i < copies.size() && i < resultArray.length(); i++) {
                        NT_FoodBean copy = copies.get(i);
                        copy.setID(resultArray.getJSONObject(i).getString("server_id"));
                        // A copy is stored locally only after it has its server id, so a later
                        // delete can send that id.
                        mDataHandler.addFood2(copy, mContext);
                        // Each stored copy is also recorded as a searched food under its new
                        // server id and target date.
                        mDataHandler.addSearchedFood(new NT_SearchBean(copy.getID(), copy.getItem_id(),
                                copy.getItem_name(), copy.getNf_date(), "1"));
                    }
                    if (mView != null && isAdded()) {
                        Toast.makeText(mContext, getString(R.string.selected_food_is_copied_to, targetLabel),
                                Toast.LENGTH_SHORT).show();
                        // Leaving copy mode clears the selection; the reload then shows the copies
                        // when the target day is the shown day.
                        setCopyMode(false);
                        loadDiaryData();
                    }
                } catch (JSONException e) {
                    // A parse error partway through leaves the copies stored before it in place;
                    // the mode and screen are not refreshed.
                    e.printStackTrace();
                }
            }

            @Override
            public void onWebServiceFailure(String response) {
                if (isAdded()) {
                    // On failure nothing is stored locally and copy mode stays on with the
                    // selection kept.
                    Toast.makeText(mContext, getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
                }
            }
        });
        new WebRequest(requestObj).sendRequestForDataTransferToServer();
    }

    /**
     * The food as the add-meal endpoints take it: serverId "0" logs a new entry, an existing id
     * updates that entry; isActive "0" retires it.
     */
    private JSONObject getFoodJson(NT_FoodBean foodObj, String serverId, String isActive) {
        JSONObject mFood = new JSONObject();
        try {
            // The user id comes from the saved preferences on each call.
            mFood.put("user_id", PreferenceUtils.getUserID(mContext));
            mFood.put("clinic_id", "48");
            mFood.put("server_id", serverId);
            mFood.put("item_id", foodObj.getItem_id());
            mFood.put("item_name", foodObj.getItem_name());
            mFood.put("brand_id", foodObj.getBrand_id());
            mFood.put("brand_name", foodObj.getBrand_name());
            mFood.put("nf_calories", foodObj.getNf_calories());
            mFood.put("nf_calories_from_fat", foodObj.getNf_calories_from_fat());
            mFood.put("nf_saturated_fat", foodObj.getNf_saturated_fat());
            mFood.put("nf_trans_fatty_acid", foodObj.getNf_trans_fatty_acid());
            mFood.put("nf_cholesterol", foodObj.getNf_cholesterol());
            mFood.put("nf_sodium", foodObj.getNf_sodium());
            mFood.put("nf_total_carbohydrate", foodObj.getNf_total_carbohydrate());
            mFood.put("nf_total_fat", foodObj.getNf_total_fat());
            mFood.put("nf_dietary_fiber", foodObj.getNf_dietary_fiber());
            mFood.put("nf_sugars", foodObj.getNf_sugars());
            mFood.put("nf_protein", foodObj.getNf_protein());
            mFood.put("nf_vitamin_a_dv", "");
            // The local calcium, iron and vitamin C values are sent under keys ending in _dv.
            mFood.put("nf_calcium_dv", foodObj.getNf_calcium());
            mFood.put("nf_servings_per_container", "1");
            mFood.put("nf_serving_size_qty", foodObj.getNf_serving_size_qty());
            mFood.put("nf_serving_size_unit", foodObj.getNf_serving_size_unit());
            mFood.put("date", foodObj.getNf_date());
            mFood.put("day", foodObj.getNf_day());
            mFood.put("month", foodObj.getNf_month());
            mFood.put("remote_db_id", foodObj.getNf_remote_db_id());
            mFood.put("remote_db_key", foodObj.getNf_remote_db_key());
            // The serving count goes out as a number, 1 when it does not parse, the same value the
            // diary totals use.
            mFood.put("user_serving_Size", getServingCount(foodObj));
            mFood.put("nf_polyunsaturated_fat", foodObj.getNf_polyunsaturated_fat());
            mFood.put("nf_monounsaturated_fat", foodObj.getNf_monounsaturated_fat());
            mFood.put("isActive", isActive);
            // The favourite flag is worked out again for each request by looking up the food's
            // name and brand.
            mFood.put("is_favourite", mDataHandler.isFavouriteMeal(foodObj.getItem_name(), foodObj.getBrand_name()) ? "1" : "0");
            mFood.put("log_time", foodObj.getFoodLogTime());
            mFood.put("nf_potassium", foodObj.getNf_potassium());
            mFood.put("nf_sugar_added", foodObj.getNf_sugar_added());
            mFood.put("nf_vitamin_d_mcg", foodObj.getNf_vitamin_d_mcg());
            mFood.put("nf_sugar_alcohol", foodObj.getNf_sugar_alcohol());
            mFood.put("nf_caffeine", foodObj.getNf_caffeine());
            mFood.put("nf_vitamin_d3", foodObj.getNf_vitamin_d3());
            mFood.put("nf_choline", foodObj.getNf_choline());
            mFood.put("nf_copper", foodObj.getNf_copper());
            mFood.put("nf_folate_dfe", foodObj.getNf_folate_dfe());
            mFood.put("nf_magnesium", foodObj.getNf_magnesium());
            mFood.put("nf_niacin", foodObj.getNf_niacin());
            mFood.put("nf_vitamin_b12", foodObj.getNf_vitamin_b12());
            mFood.put("nf_phosphorus", foodObj.getNf_phosphorus());
            mFood.put("nf_pantothenic_acid", foodObj.getNf_pantothenic_acid());
            mFood.put("nf_retinol", foodObj.getNf_retinol());
            mFood.put("nf_riboflavin", foodObj.getNf_riboflavin());
            mFood.put("nf_selenium", foodObj.getNf_selenium());
            mFood.put("nf_thiamin", foodObj.getNf_thiamin());
            mFood.put("nf_vitamin_e_alpha_tocopherol", foodObj.getNf_vitamin_e_alpha_tocopherol());
            mFood.put("nf_vitamin_e_added", foodObj.getNf_vitamin_e_added());
            mFood.put("nf_vitamin_a_rae", foodObj.getNf_vitamin_a_rae());
            mFood.put("nf_vitamin_b6", foodObj.getNf_vitamin_b6());
            mFood.put("nf_vitamin_k", foodObj.getNf_vitamin_k());
            mFood.put("nf_zinc", foodObj.getNf_zinc());
            mFood.put("nf_carotene_beta", foodObj.getNf_carotene_beta());
            mFood.put("nf_folic_acid", foodObj.getNf_folic_acid());
            mFood.put("nf_manganese", foodObj.getNf_manganese());
            mFood.put("nf_vitamin_a_iu", foodObj.getNf_vitamin_a_iu());
            mFood.put("nf_iron_dv", foodObj.getNf_iron());
            mFood.put("nf_vitamin_c_dv", foodObj.getNf_vitamin_c());
            // personal meal type id when present, otherwise the meal type
            if (foodObj.getNf_type_personal() != null && !foodObj.getNf_type_personal().equals("null")
                    && !foodObj.getNf_type_personal().equals("")) {
                // Only one of personal_meal_type_id or type is sent, never both, following the
                // same no-id rule as getSectionFoods.
                mFood.put("personal_meal_type_id", foodObj.getNf_type_personal());
            } else {
                mFood.put("type", foodObj.getNf_type());
            }
        } catch (JSONException e) {
            // On a JSON error the object filled so far is still returned and sent.
            e.printStackTrace();
        }
        return mFood;
    }

    // ----------------------------------------------------------------------------------------
    // Cards

    /**
     * The day's totals as rings (FoodDiaryTopFragment) and as a pie (FoodDiaryPieChartFragment).
     * Both are rebuilt from foodTopBean whenever the totals change.
     */
    private class DiaryCardsAdapter extends FragmentStatePagerAdapter {

        DiaryCardsAdapter(FragmentManager fm) {
            // Only the card on screen is resumed; the other stays created but not resumed.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                // Position 0 is the rings card and position 1 the pie card; each receives
                // foodTopBean as it is when the card is created.
                return FoodDiaryTopFragment.newInstance(foodTopBean);
            }
            return FoodDiaryPieChartFragment.newInstance(foodTopBean);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes every notifyDataSetChanged drop both cards and build them again
            // through getItem with the current totals.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public int getCount() {
            // Always two cards, matching the two branches of getItem.
            return 2;
        }
    }
}
