/*
 * Shows a searchable list of the user's frequent or recent foods, loaded from the local database.
 * From it the user can open one food, delete a recent food on the server, or pick several and log
 * them to a meal in one request. onCreateView builds the screen once. initializeView wires the
 * controls and calls callFrequent or callRecent, which fill mVec_Food, keep an unfiltered copy in
 * frequentCopyList and attach a fresh FoodListNewAdapter. The adapter reads mVec_Food and the mode
 * flags directly at bind time, so filterFrequent edits the vector in place and notifies, and mode
 * changes are followed by a new adapter. A batch log stores the server ids it gets back in the
 * database and then leaves the screen.
 */
package com.syrerio.view.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrerio.view.R;
import com.syrerio.view.activity.FoodSettingsActivity;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.NT_FoodBean;
import com.syrerio.view.modals.NT_SearchBean;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.webservice.WebRequest;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Vector;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the click listener for the settings row, the multi-add row and the edit icon; list
 * rows get their own listeners from the adapter.
 */
public class FrequentNewListFragment extends Fragment implements View.OnClickListener {
    /**
     * Inflated once and reused across onCreateView calls, so the fields below keep their values
     * when the fragment's view is recreated.
     */
    private View view;
    private Context mContext;
    private Activity mCurrentActivity;

    private RecyclerView foodListView;
    private EditText edtViewFrequentSearch;

    private DatabaseHandler mDataHandler;

    /**
     * Rows shown by the adapter. Each reload replaces this vector, and the search filter clears
     * and refills it in place, so row positions always index the filtered list.
     */
    private Vector<NT_FoodBean> mVec_Food;
    /**
     * Foods picked in multi-add mode, in tap order; the server reply to a batch log is matched to
     * them by this order.
     */
    private ArrayList<NT_FoodBean> mSelectedFoodArrayList;
    /**
     * Full sorted result of the last reload, the source the search filter copies from.
     */
    private Vector<NT_FoodBean> frequentCopyList;
    private ImageView imgViewEditFavorite;
    private LinearLayout settingFoodLl, multiAddLl;
    private TextView multiAddButton;
    private ImageView multiAddImageView;

    /**
     * Delete mode: when true, a row tap deletes the food instead of opening it. Toggled by the
     * edit icon.
     */
    private boolean isEditEnabled;
    /**
     * Chosen from the arguments; decides which loader runs, which titles are shown and which tab
     * name is sent to settings.
     */
    private boolean isFrequent = false;
    /**
     * isMultiAddEnabled blocks a second send while one is pending; isMultiAddBtnEnabled is the
     * selection mode that shows the check icons.
     */
    private boolean isMultiAddEnabled = true, isMultiAddBtnEnabled;

    private FoodListNewAdapter customAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> FrequentNewListFragment IS OPENED");
        // The view is built and wired only on the first call. Later calls return the same view
        // after detaching it from its old parent, since a view can have only one parent and
        // attaching it again would otherwise throw.
        if (view == null) {
            view = inflater.inflate(R.layout.frequent_new_ll, container, false);
            initializeView(view);
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;
    }

    private void initializeView(View view) {
        // Both fields hold the host activity; the casts to LandingScreen in the click and reply
        // handlers rely on it being that screen.
        mContext = getActivity();
        mCurrentActivity = getActivity();

        mVec_Food = new Vector<>();
        mSelectedFoodArrayList = new ArrayList<>();

        // Shared database helper that both loaders, the delete reply and the batch log read and
        // write.
        mDataHandler = DatabaseHandler.getDataBaseHandler(mCurrentActivity);

        foodListView = view.findViewById(R.id.foodListView);
        settingFoodLl = view.findViewById(R.id.setting_food_ll);
        multiAddLl = view.findViewById(R.id.multi_add_ll);
        multiAddImageView = view.findViewById(R.id.multiAddImageView);
        multiAddButton = view.findViewById(R.id.multiAddButton);

        edtViewFrequentSearch = view.findViewById(R.id.favorite_food_search);
        TextView titleTextView = view.findViewById(R.id.titleTextView);

        imgViewEditFavorite = view.findViewById(R.id.imgViewEditFavorite);

        // All three controls route to onClick, which tells them apart by identity.
        settingFoodLl.setOnClickListener(this);
        multiAddLl.setOnClickListener(this);

        imgViewEditFavorite.setOnClickListener(this);

        // The isFrequent argument chooses which list is loaded. With no arguments the frequent
        // list is loaded and isFrequent is set to match.
        if (getArguments() != null) {
            if (getArguments().getBoolean("isFrequent")) {
                isFrequent = true;
                callFrequent();
            } else {
                isFrequent = false;
                callRecent();
            }
        } else {
            isFrequent = true;
            callFrequent();
        }

        // Runs after the loader, so the frequent list always ends with the edit icon hidden and
        // delete mode is only reachable from the recent list.
        if (isFrequent) {
            titleTextView.setText(getString(R.string.frequent));
            edtViewFrequentSearch.setHint(getString(R.string.search_frequent_foods));
            imgViewEditFavorite.setVisibility(View.GONE);
        } else {
            titleTextView.setText(getString(R.string.recents));
            edtViewFrequentSearch.setHint(getString(R.string.search_recent_foods));
        }
        // Enter or the centre key only closes the keyboard and consumes the event; filtering is
        // already live through the text watcher.
        edtViewFrequentSearch.setOnKeyListener((v, keyCode, event) -> {
            // If the event is a key-down event on the "enter" button
            if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
                // Perform action on key press
                hide_keyboard(getActivity());
                return true;
            }
            return false;
        });
        edtViewFrequentSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Filters on each keystroke against frequentCopyList, so typing never triggers a
                // database reload.
                filterFrequent(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Opens the settings screen with the tab and meal title; the result comes back to
        // onActivityResult under request code 100, which reloads the list.
        if (v == settingFoodLl) {
            Intent sttingIntent = new Intent(mCurrentActivity, FoodSettingsActivity.class);
            if (isFrequent) {
                sttingIntent.putExtra("tabFrom", "frequent");
            } else {
                sttingIntent.putExtra("tabFrom", "recent");
            }
            if (getArguments() != null) {
                // Without arguments the title Breakfast is sent.
                sttingIntent.putExtra("moduleTitle", getArguments().getString("moduleTitle"));

            } else {
                sttingIntent.putExtra("moduleTitle", "Breakfast");
            }

            // The request code here must match the one onActivityResult checks.
            startActivityForResult(sttingIntent, 100);
            //below is just pop animation up code
            mCurrentActivity.overridePendingTransition(R.anim.settings_bottom_up, R.anim.stay_anim);
        } else if (v == multiAddLl) {
            selectMutipleFoodsToAdd();
        } else if (v == imgViewEditFavorite) {
            // Entering or leaving delete mode first drops any multi-add picks, since the two modes
            // hide each other's icons. A new adapter is built because rows read the flags only
            // when bound.
            resetMultiAddData();
            isEditEnabled = !isEditEnabled;
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
            foodListView.setLayoutManager(mLayoutManager);
            customAdapter = new FoodListNewAdapter(mContext);
            foodListView.setAdapter(customAdapter);
        }
    }


    /**
     * Binds mVec_Food rows and reads the fragment's mode flags and picks at bind time. It holds no
     * data of its own, so state changes need a new adapter or notifyDataSetChanged.
     */
    private class FoodListNewAdapter extends RecyclerView.Adapter<FoodListNewAdapter.MyViewHolder> {
        Context context;

        FoodListNewAdapter(Context mContext) {
            context = mContext;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_frequent_foods, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // Position tags are read back by the click listeners; since a new adapter or a full
            // notify follows every list change, the tags match mVec_Food when tapped.
            holder.itemView.setTag(position);
            NT_FoodBean foodObj = mVec_Food.get(position);
            holder.imgViewSelectFood.setTag(position);
            holder.dateTextView.setVisibility(View.GONE);
            // Selection mode wins over delete mode: binding any row in selection mode clears
            // isEditEnabled, so the check and delete icons are never both shown.
            if(isMultiAddBtnEnabled) {
                isEditEnabled = false;
                holder.imgViewDelete.setVisibility(View.GONE);
                holder.imgViewSelectFood.setVisibility(View.VISIBLE);
            }else {
                holder.imgViewSelectFood.setVisibility(View.GONE);
            }
            if(isEditEnabled) {
                // In delete mode the bean's selected flag is cleared so a check does not reappear
                // when the mode ends.
                foodObj.setSelected(false);
                holder.imgViewSelectFood.setVisibility(View.GONE);
                holder.imgViewDelete.setVisibility(View.VISIBLE);
            }else {
                holder.imgViewDelete.setVisibility(View.GONE);
            }

            // Re-marks rows already picked, matching by trimmed name and brand ignoring case,
            // because a reload or filter can bind a different bean for the same food. Picks whose
            // meal id starts with MEAL are skipped here.
            for (int g = 0; g < mSelectedFoodArrayList.size(); g++) {
                if(!mSelectedFoodArrayList.get(g).getMeal_id().startsWith("MEAL")) {
                    if (mSelectedFoodArrayList.get(g).getItem_name().trim().equalsIgnoreCase(foodObj.getItem_name().trim()) && mSelectedFoodArrayList.get(g).getBrand_name().trim().equalsIgnoreCase(foodObj.getBrand_name().trim())) {
                        foodObj.setSelected(true);
                        holder.imgViewSelectFood.setImageResource(R.drawable.checked);
                        holder.imgViewSelectFood.setSelected(foodObj.isSelected());

                    }
                }
            }

            if(foodObj.isSelected()) {

                holder.imgViewSelectFood.setImageResource(R.drawable.checked);
                holder.imgViewSelectFood.setSelected(foodObj.isSelected());

            } else {
                holder.imgViewSelectFood.setSelected(false);
                holder.imgViewSelectFood.setImageResource(R.drawable.check);
            }
            // Number of servings logged; stays 1 when nf_totalItem is missing or not a float.
            float servingUnit = 1;
            try {
                servingUnit = Float.parseFloat(foodObj.getNf_totalItem());

            } catch (Exception e) {
                e.printStackTrace();
            }

            String foodId = foodObj.getItem_id();

            String foodBrandName = foodObj.getBrand_name();
            // The listed source names, unknown and blank brands are hidden; any other brand gets a
            // trailing space that is trimmed again when the subtitle is built.
            if (foodBrandName.equalsIgnoreCase("Nutritionix") || foodBrandName.equalsIgnoreCase("USDA") || foodBrandName.equalsIgnoreCase("unknown") || foodBrandName.equalsIgnoreCase("") || foodBrandName.equalsIgnoreCase(" ")) {
                foodBrandName = "";
            } else {
                foodBrandName = foodBrandName.concat(" ");

            }
            // ----------------------------------------------------//
            String servingQty;
            // Recipes count as one serving; other foods use the stored serving quantity, and empty
            // or non-float values fall back to 1 so the calorie division below has a number.
            if (foodObj.getItem_id().contains("RECIPE")) {
                servingQty = "1";
            } else {
                servingQty = foodObj.getNf_serving_size_qty();
            }
            if (TextUtils.isEmpty(servingQty)) {
                servingQty = "1";
            } else {
                if (checkValueOtherThanFloat(servingQty)) {
                    servingQty = "1";
                }
            }
            // ----------------------------//
            String servingUnit1 = foodObj.getNf_serving_size_unit();
            // A literal "null" string from storage is shown as N/A, like a missing unit.
            if (TextUtils.isEmpty(servingUnit1) || servingUnit1.equalsIgnoreCase("null")) {
                servingUnit1 = "N/A";
            }

            // ---------------------------------------//
            String calories = foodObj.getNf_calories();
            float temp_cal = 0;
            int foodPoints = 0;
            try {
                if (!TextUtils.isEmpty(calories)) {
                    // ------------------//
                    if (checkValueOtherThanFloat(calories)) {
                        calories = String.valueOf(0);
                    }
                    // -------------------//
                    temp_cal = Float.parseFloat(calories) / Float.parseFloat(servingQty) * servingUnit;
                    foodPoints = Math.round(temp_cal);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            String scannedName = foodObj.getItem_name();
            // For ids without any of the listed markers, only the text before the first hyphen is
            // shown: "Apple-Sliced" is shown as "Apple".
            if (scannedName.contains("-") && !foodId.contains("ITD") && !foodId.contains("RECIPE") && !foodId.contains("COMMON") && !foodId.contains("BRANDED")) {
                String[] titleSplitedArray = scannedName.split("-");
                holder.txtView1.setText(StringUtils.capitalize(titleSplitedArray[0]));
            } else {
                holder.txtView1.setText(StringUtils.capitalize(scannedName));
            }
            holder.txtViewCal.setText(foodPoints + " ");
            String foodItemServingSizeUnit;
            if (TextUtils.isEmpty(foodBrandName)) {
                // Subtitle is "brand, servings unit" or just "servings unit", for example "1.5
                // cup".
                foodItemServingSizeUnit = roundTwoDecimals(servingUnit) + " " + servingUnit1;
            } else {
                foodItemServingSizeUnit = foodBrandName.trim() + ", " + roundTwoDecimals(servingUnit) + " " + servingUnit1;
            }
            holder.txtView2.setText(foodItemServingSizeUnit);
            // Position comes from the tag, not the bind parameter, so the listener uses the
            // position of the latest bind.
            holder.itemView.setOnClickListener(v -> {
                int mPosition = (int) v.getTag();
                if(isEditEnabled) {
                    NT_FoodBean foodDetailsBean = mVec_Food.get(mPosition);
                    // In delete mode the tap only sends a delete request; the row goes away after
                    // the server succeeds and callRecent reloads.
                    deleteRecentFoodFromServer(mPosition, foodDetailsBean.getItem_id(), foodDetailsBean.getItem_name(), foodDetailsBean.getBrand_name());
                }else {
                    // Opens the detail screen with this food and passes the fragment's own
                    // arguments under "bundle", so the meal context reaches it.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("foodList", mVec_Food.get(mPosition));
                    bundle.putBoolean("isMyRecipeClick", false);
                    bundle.putBoolean("isMyFoodEditClick", false);
                    bundle.putBoolean("tick", true);
                    bundle.putBundle("bundle", getArguments());
                    bundle.putBoolean("common", true);
                    ((LandingScreen) mContext).moveToFragment(new AddFoodDetailFragment(), bundle, true);
                }
            });

            // Check taps do nothing outside selection mode, where the icon is hidden anyway.
            holder.imgViewSelectFood.setOnClickListener(v -> {
                int mPosition = (int) v.getTag();
                int meal_count = 0;
                String meal_id = "";
                if (isMultiAddBtnEnabled) {
                    if (holder.imgViewSelectFood.isSelected()) {
                        holder.imgViewSelectFood.setSelected(false);
                        mVec_Food.get(mPosition).setSelected(false);
                        holder.imgViewSelectFood.setImageResource(R.drawable.check);
                        NT_FoodBean foodDetailsBean = mVec_Food.get(mPosition);
                        // Removal matches by name and brand, so it also drops a pick held as a
                        // different bean for the same food.
                        IsFoodAlreadySelectedThenRemove(mSelectedFoodArrayList, foodDetailsBean.getItem_name(), foodDetailsBean.getBrand_name());
                        // The button text doubles as state: the multi_add text means nothing is
                        // picked, and selectMutipleFoodsToAdd reads it to decide whether a tap
                        // toggles the mode or sends.
                        if (mSelectedFoodArrayList.size() == 0) {
                            multiAddButton.setText(getString(R.string.multi_add));
                        } else {
                            // Count shown on the button. A food whose meal id starts with MEAL
                            // adds one only when its id differs from the last MEAL id seen; any
                            // other food adds one each. Picks MEAL1, MEAL1, plain give 2; MEAL1,
                            // MEAL2, MEAL1 give 3.
                            for (NT_FoodBean foodObj1 : mSelectedFoodArrayList) {
                                if (foodObj1.getMeal_id().startsWith("MEAL")) {
                                    if (!meal_id.equalsIgnoreCase(foodObj1.getMeal_id())) {
                                        meal_id = foodObj1.getMeal_id();
                                        meal_count++;
                                    }
                                } else {
                                    meal_count++;
                                }
                            }
                            multiAddButton.setText("Add (" + meal_count + ")");
                        }
                    } else {
                        holder.imgViewSelectFood.setSelected(true);
                        mVec_Food.get(mPosition).setSelected(true);
                        holder.imgViewSelectFood.setImageResource(R.drawable.checked);
                        NT_FoodBean foodDetailsBean = mVec_Food.get(mPosition);
                        // Adds the row bean itself, so the edits logAllSelectedFoodsToServer makes
                        // to picks also change the row bean.
                        mSelectedFoodArrayList.add(foodDetailsBean);
                        for (NT_FoodBean foodObj1 : mSelectedFoodArrayList) {
                            if (foodObj1.getMeal_id().startsWith("MEAL")) {
                                if (!meal_id.equalsIgnoreCase(foodObj1.getMeal_id())) {
                                    meal_id = foodObj1.getMeal_id();
                                    meal_count++;
                                }
                            } else {
                                meal_count++;
                            }
                        }
                        multiAddButton.setText("Add (" + meal_count + ")");
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mVec_Food.size();
        }

        /**
         * Looks up the row views once per holder, so binding does no lookups.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView txtViewCal, dateTextView, txtView1, txtView2;
            ImageView imgViewSelectFood, imgViewDelete;
            MyViewHolder(View v) {
                super(v);
                txtView1 = v.findViewById(R.id.nut_food_search_txt1);
                txtView2 = v.findViewById(R.id.nut_food_search_txt2);
                txtViewCal = v.findViewById(R.id.txtViewCalories);
                dateTextView = v.findViewById(R.id.dateTextView);
                imgViewDelete = v.findViewById(R.id.imgViewDeleteBtn);
                imgViewSelectFood = v.findViewById(R.id.imgViewSelectFoodBtn);
            }
        }
    }

    /**
     * Synchronized on the fragment, so a reload after a delete and one from settings cannot
     * interleave their edits to the shared vectors.
     */
    private synchronized void callRecent() {
        mVec_Food = new Vector<>();
        frequentCopyList = new Vector<>();

        // Set to 1 when any log has no matching food row; the sort, copy and adapter setup below
        // are then skipped, so no new adapter is attached.
        int break_flag = 0;// when there is not data in server
        // Each log's id is used to fetch its food row in the loop below.
        ArrayList<NT_FoodBean> mAllMealObjListForRecentTemp = mDataHandler.getAllMealObjListForRecent();
        int logCount = mAllMealObjListForRecentTemp.size();

        // With no logs the edit icon is hidden, break_flag stays 0 and an empty list is attached.
        if (logCount > 0) {
            imgViewEditFavorite.setVisibility(View.VISIBLE);
            // scan at most the latest 170 logs, newest first; each duplicate widens the range by one
            int lowerBound;
            if (logCount > 170) {
                lowerBound = logCount - 170;
            } else {
                lowerBound = 0;
            }

            // i counts down from logCount and reads index i - 1, newest first. With 200 logs
            // lowerBound starts at 30 and indexes 199 down to 30 are read; because the condition
            // is checked each pass, a duplicate lowering lowerBound to 29 adds index 29.
            // lowerBound never drops below 1, so index 0 is read only when there were 170 logs or
            // fewer.
            for (int i = logCount; i > lowerBound; i--) {

                NT_FoodBean item_data_from_DB = mDataHandler.getMealRecentFoodData(mAllMealObjListForRecentTemp.get(i - 1).getID(), "");

                if (item_data_from_DB == null) {
                    break_flag = 1;
                } else {
                    String itemName = item_data_from_DB.getItem_name();
                    String brandName = item_data_from_DB.getBrand_name();
                    if (mVec_Food != null && mVec_Food.size() > 0) {
                        boolean repeatFlag = false;
                        // Keeps the first, newest entry per name and brand, compared ignoring
                        // case; older logs of the same food are dropped.
                        for (int j = 0; j < mVec_Food.size(); j++) {

                            if (mVec_Food.get(j).getItem_name().equalsIgnoreCase(itemName) && mVec_Food.get(j).getBrand_name().equalsIgnoreCase(brandName)) {
                                repeatFlag = true;
                                if (lowerBound > 1) {
                                    lowerBound--;
                                }

                                break;
                            }
                        }
                        if (!repeatFlag) {
                            mVec_Food.add(item_data_from_DB);
                        }
                    } else {
                        mVec_Food.add(item_data_from_DB);
                    }
                }
            }/* end for loop */
        } else {
            imgViewEditFavorite.setVisibility(View.GONE);
        }
        if (break_flag == 0) {

            // Unless the display preference is all meals, the current meal title is stored as the
            // new preference. No meal-type filter is applied to recent foods.
            if (!(PreferenceUtils.getRecent_Food_display(mCurrentActivity).equalsIgnoreCase(getString(R.string.all_meals)))) {
                if (getArguments() != null) {
                    String moduleTitle = getArguments().getString("moduleTitle");
                    PreferenceUtils.setRecent_Food_display(mCurrentActivity, moduleTitle);
                    ArrayList<NT_FoodBean> templistofFood = new ArrayList<>();
                    if (mVec_Food != null) {
                        templistofFood.addAll(mVec_Food);
                    }
                }
            }
            String recentmealInfo = PreferenceUtils.getRecentSortAs(mCurrentActivity);
            // z_to_a and a_to_z sort by item name ignoring case; any other preference keeps
            // newest-first order.
            if (recentmealInfo.equalsIgnoreCase(getString(R.string.z_to_a))) {
                Collections.sort(mVec_Food, (lhs, rhs)->  rhs.getItem_name().compareToIgnoreCase(lhs.getItem_name()));
            } else if (recentmealInfo.equalsIgnoreCase(getString(R.string.a_to_z))) {
                Collections.sort(mVec_Food, (lhs, rhs) -> lhs.getItem_name().compareToIgnoreCase(rhs.getItem_name()));
            }

            //code for search come back its data
            frequentCopyList.addAll(mVec_Food);
            // frequentCopyList now holds the sorted list, so clearing the search restores that
            // order.
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
            foodListView.setLayoutManager(mLayoutManager);
            customAdapter = new FoodListNewAdapter(mContext);
            foodListView.setAdapter(customAdapter);

            //for filter some text is show in edt so update according to it
            String seachText=edtViewFrequentSearch.getText().toString();
            // Reapplies search text still in the box, which keeps a filtered view after a delete
            // reloads the list.
            if(!TextUtils.isEmpty(seachText)){
                filterFrequent(seachText);
            }
            //end
        }
    }

    /**
     * Same load as callRecent but reads every id from getFrequent in stored order, with no 170 cap
     * and no edit-icon change.
     */
    private synchronized void callFrequent() {
        mVec_Food = new Vector<>();
        frequentCopyList = new Vector<>();

        int break_flag = 0;// when there is not data in server

        ArrayList<String> mAllMealObjListForRecentTemp = mDataHandler.getFrequent();
        int logCount = mAllMealObjListForRecentTemp.size();
        if (logCount > 0) {
            for (int i = 0; i < mAllMealObjListForRecentTemp.size(); i++) {
                NT_FoodBean item_data_from_DB = mDataHandler.getMealRecentFoodData(mAllMealObjListForRecentTemp.get(i), "");

                if (item_data_from_DB == null) {
                    // Any missing food row skips the display step below, as in callRecent.
                    break_flag = 1;
                } else {
                    String itemName = item_data_from_DB.getItem_name();
                    String brandName = item_data_from_DB.getBrand_name();
                    if (mVec_Food != null && mVec_Food.size() > 0) {
                        boolean repeatFlag = false;
                        for (int j = 0; j < mVec_Food.size(); j++) {
                            // Keeps the first entry per name and brand, compared ignoring case.
                            if (mVec_Food.get(j).getItem_name().equalsIgnoreCase(itemName) && mVec_Food.get(j).getBrand_name().equalsIgnoreCase(brandName)) {
                                repeatFlag = true;
                                break;
                            }
                        }
                        if (!repeatFlag) {
                            mVec_Food.add(item_data_from_DB);
                        }
                    } else {
                        mVec_Food.add(item_data_from_DB);
                    }
                }
            }/* end for loop */
        }
        if (break_flag == 0) {

            // Unless the preference is all meals, the meal title becomes the stored preference.
            // For Snacks, Lunch, Breakfast and Dinner, only foods whose nf_type equals the title,
            // ignoring case, are kept; any other title or a null title leaves the list unfiltered.
            if (!(PreferenceUtils.getFrequent_Food_display(mCurrentActivity).equalsIgnoreCase(getString(R.string.all_meals)))) {
                if (getArguments() != null) {
                    String moduleTitle = getArguments().getString("moduleTitle");
                    PreferenceUtils.setFrequent_Food_display(mCurrentActivity, moduleTitle);
                    ArrayList<NT_FoodBean> templistofFood = new ArrayList<>();
                    if (mVec_Food != null) {
                        templistofFood.addAll(mVec_Food);
                    }
                    if (moduleTitle != null) {
                        switch (moduleTitle) {
                            case "Snacks":
                                // Filters from templistofFood, a copy taken before clearing;
                                // clearing mVec_Food would otherwise empty the source.
                                mVec_Food.clear();
                                for (int i = 0; i < templistofFood.size(); i++) {
                                    NT_FoodBean foodObj = templistofFood.get(i);
                                    if (foodObj.getNf_type().equalsIgnoreCase("snacks")) {
                                        mVec_Food.add(foodObj);
                                    }
                                }
                                break;
                            case "Lunch":
                                mVec_Food.clear();
                                for (int i = 0; i < templistofFood.size(); i++) {
                                    NT_FoodBean foodObj = templistofFood.get(i);
                                    if (foodObj.getNf_type().equalsIgnoreCase("Lunch")) {
                                        mVec_Food.add(foodObj);
                                    }
                                }
                                break;
                            case "Breakfast":
                                mVec_Food.clear();
                                for (int i = 0; i < templistofFood.size(); i++) {
                                    NT_FoodBean foodObj = templistofFood.get(i);
                                    if (foodObj.getNf_type().equalsIgnoreCase("Breakfast")) {
                                        mVec_Food.add(foodObj);
                                    }
                                }
                                break;
                            case "Dinner":
                                mVec_Food.clear();
                                for (int i = 0; i < templistofFood.size(); i++) {
                                    NT_FoodBean foodObj = templistofFood.get(i);
                                    if (foodObj.getNf_type().equalsIgnoreCase("Dinner")) {
                                        mVec_Food.add(foodObj);
                                    }
                                }
                                break;
                        }
                    }
                }
            }

            String frequentmealInfo = PreferenceUtils.getFrequentSortAs(mCurrentActivity);
            // Same sorting rule as the recent list; without a sort preference, database order is
            // kept.
            if (frequentmealInfo.equalsIgnoreCase(getString(R.string.z_to_a))) {
                Collections.sort(mVec_Food, (lhs, rhs) -> rhs.getItem_name().compareToIgnoreCase(lhs.getItem_name()));
            } else if (frequentmealInfo.equalsIgnoreCase(getString(R.string.a_to_z))) {
                Collections.sort(mVec_Food, (lhs, rhs) -> lhs.getItem_name().compareToIgnoreCase(rhs.getItem_name()));
            }
            // Unfiltered source for filterFrequent.
            frequentCopyList.addAll(mVec_Food);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
            foodListView.setLayoutManager(mLayoutManager);
            customAdapter = new FoodListNewAdapter(mContext);
            foodListView.setAdapter(customAdapter);
        }
    }

    /**
     * What the tap does depends on the button text: the multi_add label toggles selection mode,
     * while "Add (n)", set by the check taps, sends the picks. While picks exist the button cannot
     * turn the mode off.
     */
    private void selectMutipleFoodsToAdd() {
        String buttonText = multiAddButton.getText().toString();
        if(buttonText.equalsIgnoreCase(getString(R.string.multi_add))) {
            // Each toggle starts with no picks and restyles the row to show whether the mode is
            // on.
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
            mSelectedFoodArrayList = new ArrayList<>();
            // Adapter rebuilt so every row rebinds with or without check icons.
            mCurrentActivity.runOnUiThread(() -> {
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
                foodListView.setLayoutManager(mLayoutManager);
                customAdapter = new FoodListNewAdapter(mContext);
                foodListView.setAdapter(customAdapter);
            });
        }else if(buttonText.startsWith("Add")) {
            if(mSelectedFoodArrayList.size() > 0) {
                if(isMultiAddEnabled) {
                    // Cleared before sending so a second tap cannot send the picks twice. Only a
                    // failed send sets it back.
                    isMultiAddEnabled = false;
                    logAllSelectedFoodsToServer();
                }
            }else {
                // With no picks a dialog asks the user to select a food first.
                AppUtility.showDoalogPopUp(mCurrentActivity, getString(R.string.please_first_select_food_to_log));
            }

        }
    }

    /**
     * Builds one JSON object per pick in pick order and posts the array in one request. On success
     * each pick is stored with the server id returned at the same position.
     */
    private void logAllSelectedFoodsToServer() {
        JSONArray mFoodArray = new JSONArray();
        String user_id = PreferenceUtils.getUserID(mCurrentActivity);
        for(int i = 0; i < mSelectedFoodArrayList.size(); i++) {
            NT_FoodBean foodObj = mSelectedFoodArrayList.get(i);
            // Each pick is stamped with the current device time and, when arguments exist, with
            // the target meal title, meal id and date; these edits land on the shared row beans.
            foodObj.setFoodLogTime(AppUtility.getDeviceLocalTime());
            if (getArguments()!=null){
                foodObj.setNf_type(getArguments().getString("moduleTitle"));
                foodObj.setNf_type_personal(getArguments().getString("moduleId"));
                foodObj.setNf_date(getArguments().getString("selectedDate"));
            }
            String isFavourite = "0";
            // is_favourite is "1" when the database has a favourite with the same name and brand.
            if (mDataHandler.isFavouriteMeal(foodObj.getItem_name(), foodObj.getBrand_name())) {
                isFavourite = "1";
            } else {
                isFavourite = "0";
            }
            String servingUnit = foodObj.getNf_totalItem();
            // Servings logged, 1 when nf_totalItem is missing or not a float; sent as a number
            // under user_serving_Size.
            float qty = 1;
            try {
                qty = Float.parseFloat(servingUnit);
            } catch (Exception e) {
                e.printStackTrace();
            }
            JSONObject mFood = new JSONObject();
            try {
                mFood.put("user_id", user_id);
                mFood.put("clinic_id", "48");
                mFood.put("server_id", "0");
                mFood.put("item_id", foodObj.getItem_id());
                mFood.put("item_name", foodObj.getItem_name());
                mFood.put("brand_id", foodObj.getBrand_id());
                mFood.put("brand_name", foodObj.getBrand_name());
                mFood.put("nf_calories", foodObj.getNf_calories());
                mFood.put("nf_calories_from_fat", foodObj.getNf_calories_from_fat());

                mFood.put("nf_saturated_fat", foodObj.getNf_saturated_fat());
                mFood.put("nf_cholesterol", foodObj.getNf_cholesterol());
                mFood.put("nf_sodium", foodObj.getNf_sodium());

                mFood.put("nf_total_carbohydrate", foodObj.getNf_total_carbohydrate());
                mFood.put("nf_total_fat", foodObj.getNf_total_fat());
                mFood.put("nf_dietary_fiber", foodObj.getNf_dietary_fiber());

                mFood.put("nf_sugars", foodObj.getNf_sugars());
                mFood.put("nf_protein", foodObj.getNf_protein());
                mFood.put("nf_vitamin_a_dv", "");

                mFood.put("nf_calcium_dv", foodObj.getNf_calcium());
                mFood.put("nf_servings_per_container", "1");
                mFood.put("nf_serving_size_qty", foodObj.getNf_serving_size_qty());
                mFood.put("nf_serving_size_unit", foodObj.getNf_serving_size_unit());

                mFood.put("nf_total_carbohydrate", foodObj.getNf_total_carbohydrate());

                mFood.put("date", foodObj.getNf_date());
                mFood.put("day", foodObj.getNf_day());
                mFood.put("month", foodObj.getNf_month());
                mFood.put("remote_db_id", foodObj.getNf_remote_db_id());
                mFood.put("remote_db_key", foodObj.getNf_remote_db_key());
                mFood.put("user_serving_Size", qty);

                mFood.put("nf_polyunsaturated_fat", foodObj.getNf_polyunsaturated_fat());
                mFood.put("nf_monounsaturated_fat", foodObj.getNf_monounsaturated_fat());

                mFood.put("isActive", "1");
                mFood.put("is_favourite", isFavourite);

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
                if (foodObj.getNf_type_personal()!=null && !foodObj.getNf_type_personal().equals("null") && !foodObj.getNf_type_personal().equals("")){
                    // A "null" string or an empty id counts as absent, and type is sent instead.
                    mFood.put("personal_meal_type_id", foodObj.getNf_type_personal());
                }else {
                    mFood.put("type", foodObj.getNf_type());
                }

                // Putting at index i keeps request entry i aligned with pick i.
                mFoodArray.put(i, mFood);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        RequestObject requestObj = new RequestObject();
        requestObj.set_context(mCurrentActivity);
        requestObj.set_progressVisibility(true);
        requestObj.set_url(AppConstant.NUT_ADD_COPY_MEAL_URL);
        requestObj.setJsonArrayParams(mFoodArray);
        requestObj.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String response) {
                try {
                    // The reply must hold response.res_data; a missing key throws JSONException,
                    // which re-enables sending and leaves the picks in place.
                    JSONObject mainObject = new JSONObject(response).getJSONObject("response");
                    JSONArray resultArray = mainObject.getJSONArray("res_data");
                    JSONArray cardsArray = mainObject.optJSONArray("cards");
                    // cards is optional and is shown by the landing screen only when present.
                    if (cardsArray != null) {
                        ((LandingScreen) mContext).showCard(cardsArray);
                    }
                    int count = 0;
                    // Results are paired with picks by position. Neither branch goes past
                    // res_data or the picks.
                    if(resultArray.length() == mSelectedFoodArrayList.size()) {
                        count = resultArray.length();
                    }else {
                        count = Math.min(resultArray.length(), mSelectedFoodArrayList.size());
                    }
                    for (int h = 0; h < count; h++) {

                        JSONObject jobj = resultArray.getJSONObject(h);

                        // The server id is written into the pick before it is saved, so the local
                        // row carries that id.
                        mSelectedFoodArrayList.get(h).setID(jobj.getString("server_id"));
                        NT_FoodBean selectedFoodObj = mSelectedFoodArrayList.get(h);
                        // Each saved pick is also added to searched foods with the flag "1".
                        mDataHandler.addFood2(selectedFoodObj, mCurrentActivity);

                        mDataHandler.addSearchedFood(new NT_SearchBean(selectedFoodObj.getID(), selectedFoodObj.getItem_id(), selectedFoodObj.getItem_name(), selectedFoodObj.getNf_date(), "1"));
                        // wirte nutrition data googleFit if connected
                        if (PreferenceUtils.getGoogleFit_status(mContext)) {
                            // Written to the fitness service only when that connection is enabled
                            // in preferences.
                            AppUtility.writeNutritionDataGoogleFit(selectedFoodObj);
                        }
                    }

                    if (mCurrentActivity != null) {
                        // Clears picks and mode, then leaves this screen and the one below it.
                        resetMultiAddData();
                        ((LandingScreen) mCurrentActivity).popTwoFragments();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    isMultiAddEnabled = true;
                }
            }

            @Override
            public void onWebServiceFailure(String response) {
                // Request failure re-enables the button; the picks are kept so the user can send
                // again.
                isMultiAddEnabled = true;
            }
        });
        WebRequest webRequest = new WebRequest(requestObj);
        webRequest.sendRequestForDataTransferToServer();
    }

    /**
     * Identifies the food by user, name and brand only; the item id and position passed in are not
     * sent.
     */
    private void deleteRecentFoodFromServer(int mPosition, String itemId, String itemName, String brandName) {
        JSONObject mainObject = new JSONObject();
        try {
            mainObject.put("user_id", PreferenceUtils.getUserID(mContext));
            mainObject.put("item_name", itemName);
            mainObject.put("brand_name", brandName);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        RequestObject requestObject = new RequestObject();
        requestObject.set_context(mContext);
        requestObject.set_progressVisibility(true);
        requestObject.set_url(AppConstant.DELETE_RECENT_FOODS_URL);
        requestObject.setJsonParams(mainObject);
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String response) {
                // Only after server success is the local record for that name and brand updated
                // and the list reloaded; on failure nothing changes.
                mDataHandler.updateMealRecentFoodFlag(itemName, brandName);
                callRecent();
            }

            @Override
            public void onWebServiceFailure(String response) {

            }
        });
        WebRequest webRequest = new WebRequest(requestObject);
        webRequest.sendRequestToServer();
    }

    // true when the value is not a plain float
    private boolean checkValueOtherThanFloat(String strValue) {
        // True for any text with N, n, A, a slash, a double dot or "null", for "." and "slice",
        // and for anything NumberUtils cannot parse. "1/2" and "NaN" return true; "2.5" returns
        // false.
        return strValue.contains("N") || strValue.contains("n") || strValue.equalsIgnoreCase(".") || strValue.contains("/") || strValue.contains("A") || strValue.contains("..") || strValue.contains("null") || strValue.equalsIgnoreCase("slice") || !NumberUtils.isParsable(strValue);
    }

    private void IsFoodAlreadySelectedThenRemove(ArrayList<NT_FoodBean> recentAllRecordsList, String itemName, String brandName) {
        // Walks the given list but removes from mSelectedFoodArrayList; the one caller passes that
        // same list. The break after the first match is needed because continuing a for-each after
        // a removal throws ConcurrentModificationException. Only the first matching pick is
        // removed.
        for (NT_FoodBean foodObj : recentAllRecordsList) {
            if (foodObj.getItem_name().equalsIgnoreCase(itemName) && foodObj.getBrand_name().equalsIgnoreCase(brandName)) {
                mSelectedFoodArrayList.remove(foodObj);
                break;
            }
        }
    }

    /**
     * Turns selection mode off and drops picks; callers then build a new adapter or leave the
     * screen.
     */
    private void resetMultiAddData() {
        isMultiAddBtnEnabled = false;
        mSelectedFoodArrayList = new ArrayList<>();
        multiAddButton.setText(mContext.getString(R.string.multi_add));
        multiAddImageView.setImageResource(R.drawable.food_multi_add);
        multiAddButton.setTextColor(Color.parseColor("#003849"));
        multiAddLl.setBackgroundColor(Color.parseColor("#ffffff"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent intent) {
        /**
         * To clear Search box text
         */
        edtViewFrequentSearch.setText("");
        // Clearing the search box above fires filterFrequent with empty text, so the reload starts
        // from an empty search. 100 is the code used when opening settings; other codes only clear
        // the box.
        if (requestCode == 100) {
            if (isFrequent) {
                // here we call setting that frequent foods sorting or
                // collection changed from setting by user
                callFrequent();
            } else {
                // here we call setting that recent foods sorting or
                // collection changed from setting by user
                callRecent();
            }
        }
    }/* end ActivityResult */

    private String roundTwoDecimals(float value) {
        // Formats in the default locale to at most two decimals with no trailing zeros: 1.5 gives
        // "1.5" and 2.0 gives "2". In a locale with a comma decimal separator, "1,5" becomes
        // "1.5".
        DecimalFormat df = new DecimalFormat("##.##");
        String temp = "" + df.format(value);
        if (temp.contains(",")) {
            return temp.replaceAll(",", ".").replaceAll("\\s+", ".");
        } else {
            return temp;
        }
    }

    private void hide_keyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Find the currently focused view, so we can grab the correct window
        // token from it.
        View view = activity.getCurrentFocus();
        // If no view currently has focus, create a new one, just so we can grab
        // a window token from it
        if (view == null) {
            view = new View(activity);
        }
        // getSystemService can return null, and the hide is skipped then.
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Filters mVec_Food in place from frequentCopyList by a substring match on brand or item name,
     * ignoring case in the default locale; empty text restores the full list. It does nothing
     * before a load or when the loaded list is empty.
     */
    private void filterFrequent(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        if (frequentCopyList != null && frequentCopyList.size() > 0) {
            if (mVec_Food != null) {
                mVec_Food.clear();
                if (charText.length() == 0) {
                    mVec_Food.addAll(frequentCopyList);
                } else {
                    for (NT_FoodBean nutritionObject : frequentCopyList) {
                        String brandName = nutritionObject.getBrand_name().toLowerCase(Locale.getDefault());
                        String foodItemName = nutritionObject.getItem_name().toLowerCase(Locale.getDefault());
                        if (brandName.contains(charText) || foodItemName.contains(charText)) {
                            mVec_Food.add(nutritionObject);
                        }
                    }
                }
                // The adapter reads mVec_Food directly, so a notify is enough to show the result.
                if (customAdapter != null) {
                    customAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
