/*
 * Shows a meal's foods with rounded calorie, protein, carb and fat totals, and saves the meal in
 * one of two modes chosen by the comingFrom argument. With "createNewMeal" the foods arrive as a
 * list argument and can be removed in edit mode. On save they are posted as a new saved meal, the
 * returned server ids are stored locally under a freshly generated meal id, and a confirmation
 * dialog opens. Otherwise a single food bean identifies a stored meal whose foods are reloaded
 * from the local database on every refresh; deleting one goes to the server first and the local
 * row is removed only on success, and saving logs every food to the diary for the chosen date and
 * meal type, then pops back. initializeView, run from the first onCreateView, must set the
 * argument fields before onActivityCreated triggers the first refresh, and mFoodArrayList is the
 * one list that the rows, the totals and both save requests read.
 */
package com.syrerio.view.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.CustomizedMeal;
import com.syrerio.view.modals.NT_FoodBean;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.utils.NutUtility;
import com.syrerio.view.webservice.WebRequest;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.apache.commons.lang3.math.NumberUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateMealMainFragment extends Fragment implements View.OnClickListener {
    private TextView txtViewCalories, selectedSectionTitle;
    private EditText mealNameEditText;
    /**
     * foodTypeStr is the meal type label sent as "type" when no personal module id exists.
     * comingFrom is set only to the literal "HomeScreen" by the fallback branches and is read
     * after a successful diary log to pick the navigation. mealIdStr is generated afresh on each
     * new-meal save.
     */
    private String foodTypeStr, comingFrom, mealNameStr, mealIdStr, isAlreadyFav;
    private Context mContext;
    private String moduleId;
    /**
     * Foods currently shown: for a new meal, the list passed in the arguments and edited in place;
     * for a stored meal, replaced on every refresh by the rows loaded for its meal id.
     */
    private ArrayList<NT_FoodBean> mFoodArrayList;
    private LinearLayout mealListViewLL;
    /**
     * Toggled by the edit button; while true, each row shows a delete icon and tapping a row
     * removes that food.
     */
    private boolean isMealEditEnabled = false;
    private Button editMealFoodsBtn;
    private RelativeLayout rLayoutMeal;
    private ImageView imgViewMealSaveBtn;
    private DatabaseHandler mDataHandler;
    /**
     * mComingFrom decides the mode: "createNewMeal" means a new meal, any other value a stored
     * meal. It is separate from comingFrom and must be supplied in the arguments, since several
     * paths call methods on it directly.
     */
    private String mCurrentDate, mComingFrom;
    private final ArrayList<CustomizedMeal> mealSectionList = new ArrayList<>();
    private TextView txtViewFat, txtViewCarbs, txtViewProtein;
    /**
     * Cached root view, kept across onCreateView calls so the screen state survives a return from
     * the back stack.
     */
    private View view;
    /**
     * Only its meal id is used, to load the stored meal's foods from the database.
     */
    private NT_FoodBean mExistingFoodBean;

    /**
     * The first call inflates the layout and reads the arguments. Later calls reuse the cached
     * view, detaching it from its previous parent first, because a View that still has a parent
     * cannot be added to a new container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> CreateMealMainFragment IS OPENED");
        if (view == null) {
            view = inflater.inflate(R.layout.meal_new_layout, container, false);
            initializeView(view);
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }

        return view;
    }

    /**
     * Binds the views, wires the two buttons and reads the arguments. When moduleTitle is absent,
     * the date, type and comingFrom fall back to today, "Breakfast" and "HomeScreen". The
     * "Food_list" argument is then read as a list for a new meal or as a single bean for a stored
     * meal.
     */
    private void initializeView(View view) {
        mContext = getActivity();
        mDataHandler = DatabaseHandler.getDataBaseHandler(mContext);

        TextView title = view.findViewById(R.id.txtViewTitle);
        mealNameEditText = view.findViewById(R.id.mealNameEditText);
        txtViewFat = view.findViewById(R.id.txtViewFat);
        txtViewCarbs = view.findViewById(R.id.txtViewCarbs);
        txtViewProtein = view.findViewById(R.id.txtViewProtein);
        txtViewCalories = view.findViewById(R.id.txtViewCalories);
        mealListViewLL = view.findViewById(R.id.meal_item_listView_ll);
        rLayoutMeal = view.findViewById(R.id.rLayoutMeal);
        editMealFoodsBtn = view.findViewById(R.id.editMealFoodsBtn);

        imgViewMealSaveBtn = view.findViewById(R.id.imgViewMealSaveBtn);

        // Mode 0 leaves both the keyboard state and the resize behaviour unspecified, so the
        // system picks its defaults for this window.
        getActivity().getWindow().setSoftInputMode(0);

        // Click Listeners
        editMealFoodsBtn.setOnClickListener(this);
        imgViewMealSaveBtn.setOnClickListener(this);

        // Starts empty so the size checks on save still work when no food list is passed.
        mFoodArrayList = new ArrayList<>();

        if (getArguments() != null) {

            mCurrentDate = getArguments().getString("selectedDate");
            mComingFrom = getArguments().getString("comingFrom");

            if (getArguments().getString("moduleTitle") != null) {

                foodTypeStr = getArguments().getString("moduleTitle");
                moduleId = getArguments().getString("moduleId");

            } else {
                mCurrentDate = AppUtility.getCurrentDate(0)[1]; // To get current date from date util class.
                comingFrom = "HomeScreen";
                foodTypeStr = "Breakfast";
            }

            // A new meal keeps the empty list unless a list was passed; the cast relies on the
            // argument holding an ArrayList of NT_FoodBean.
            if (mComingFrom.equalsIgnoreCase("createNewMeal")) {

                if (getArguments().getSerializable("Food_list") != null)
                    mFoodArrayList = (ArrayList<NT_FoodBean>) getArguments().getSerializable("Food_list");
            } else { // Existing meal: the passed bean identifies the meal to load

                // This is read again here, so when moduleTitle is missing the "Breakfast" fallback
                // set above becomes null, and the check below then takes the type from
                // AppUtility.getMealType().
                foodTypeStr = getArguments().getString("moduleTitle");

                title.setText(getString(R.string.add_meal));

                // A stored meal's name is shown but cannot be edited.
                mealNameEditText.setClickable(false);
                mealNameEditText.setFocusable(false);

                mExistingFoodBean = (NT_FoodBean) getArguments().getSerializable("Food_list");
                if (foodTypeStr == null) {
                    comingFrom = "HomeScreen";
                    foodTypeStr = AppUtility.getMealType();
                }
            }
        }
    }


    /**
     * The edit button flips edit mode and redraws the rows to show or hide the delete icons. Save
     * hides the keyboard and requires a non-blank name, showing a dialog otherwise. With no foods
     * listed it leaves the screen with a toast; otherwise it saves a new meal or logs a stored
     * meal's foods, depending on mComingFrom.
     */
    @Override
    public void onClick(View v) {
        if (v == editMealFoodsBtn) {
            isMealEditEnabled = !isMealEditEnabled;
            setAllValuesOnCreateMeal();
        } else if (v == imgViewMealSaveBtn) {
            hide_keyboard(getActivity());
            mealNameStr = mealNameEditText.getText().toString().trim();

            if (TextUtils.isEmpty(mealNameStr)) {
                AppUtility.showDoalogPopUp(mContext, getString(R.string.please_enter_your_meal_name));
            } else if (mFoodArrayList.size() <= 0) {
                Toast.makeText(mContext, getString(R.string.no_food_Added_for_meal), Toast.LENGTH_LONG).show();
                ((LandingScreen) mContext).popOneFragments();
            } else {
                if (mComingFrom.equalsIgnoreCase("createNewMeal")) {
                    saveMealDataOnServer();
                } else {
                    if (mFoodArrayList != null && mFoodArrayList.size() > 0) {
                        logMealFoodsToServer();
                    }
                }
            }
        }
    }

    /**
     * Runs after onCreateView, so the views and argument fields exist before the first refresh
     * fills the rows and totals.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mContext = getActivity();

        // Set all values
        setAllValuesOnCreateMeal();
    }

    /**
     * Pop up which appears when a new meal is created
     *
     * @param ctx     Context
     * @param message Success message to show
     */
    private void showPopupForMealCreated(Context ctx, String message) {

        // The positive button opens the meals tab of FoodMultipleTabFragment for the same date,
        // meal type and module id, flagged as logging a meal. The negative button pops this
        // fragment and closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setTitle(mContext.getString(R.string.meal_created));
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.view_my_meal), (dialog, which) -> {
            Bundle bundle = new Bundle();
            bundle.putString("keyValue", "meals");

            // FoodMultipleTabFragment Will be open by using this key value to understand that user is trying to log food meal
            bundle.putString("ifUserLoggingFood", "logFoodMeal");

            bundle.putString("selectedDate", mCurrentDate);
            bundle.putString("moduleTitle", foodTypeStr);
            bundle.putString("moduleId", moduleId);
            ((LandingScreen) mContext).moveToFragment(new FoodMultipleTabFragment(), bundle, true);
        });
        builder.setNegativeButton(getString(R.string.dismiss), (dialog, which) -> {
            ((LandingScreen) mContext).popOneFragments();
            dialog.dismiss();
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // The message view exists only after show(), so the extra 5dp line spacing is applied
        // afterwards; if the lookup returns null, the default spacing stays.
        TextView textView = alertDialog.findViewById(android.R.id.message);
        if (textView != null)
            textView.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()), 1);
    }

    /**
     * It sets all calculations and number of items while creating a Meal.
     */
    private void setAllValuesOnCreateMeal() {
        // Reads the typed name first so a rebuild keeps whatever the user entered. Every list
        // change, edit toggle and successful server delete comes back here to redraw the rows and
        // totals.
        mealNameStr = mealNameEditText.getText().toString();
        try {
            // Any exception during the refresh, including one from a missing mComingFrom, is
            // caught at the end and only printed, leaving the screen as it was.
            if (mComingFrom.equalsIgnoreCase("createNewMeal")) {
                mealNameEditText.setText(mealNameStr);
            } else {

                if (mFoodArrayList != null) {
                    mFoodArrayList.clear();
                }

                // A stored meal is reloaded from the database each time, so a row removed locally
                // after a server delete disappears here. If no rows come back, get(0) below throws
                // and the catch skips the rest of the refresh.
                mFoodArrayList = mDataHandler.getCreateMealDataBySameMealID(mExistingFoodBean.getMeal_id());

                // The stored meal name fills the field only when it is empty, and it is taken from
                // the first row.
                if (TextUtils.isEmpty(mealNameStr)) {
                    mealNameEditText.setText(mFoodArrayList.get(0).getMeal_name());
                } else {
                    mealNameEditText.setText(mealNameStr);
                }
            }

            // Clears the old rows so each refresh starts from an empty container instead of
            // appending duplicates.
            mealListViewLL.removeAllViews();

            if (mFoodArrayList != null && mFoodArrayList.size() > 0) {

                mealListViewLL.setVisibility(View.VISIBLE);
                // With rows below it, the header uses a drawable rounded only on top; without rows
                // it uses one rounded all round.
                rLayoutMeal.setBackground(ContextCompat.getDrawable(getActivity(),
                        R.drawable.nut_food_top_round));

                // Each total is the sum over all foods of the nutrient times its serving count,
                // rounded to a whole number.
                String normalCal = getCalories(mFoodArrayList);
                txtViewCalories.setText(normalCal);

                String protein = getProtein(mFoodArrayList);
                txtViewProtein.setText(protein);

                String carbs = getCarbs(mFoodArrayList);
                txtViewCarbs.setText(carbs);

                String fat = getFat(mFoodArrayList);
                txtViewFat.setText(fat);

                initList(mFoodArrayList, mealListViewLL);
            } else {
                mealListViewLL.setVisibility(View.GONE);
                rLayoutMeal.setBackground(ContextCompat.getDrawable(getActivity(),
                        R.drawable.nut_food_all_round));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * It initialize each food item on screen
     *
     * @param linearLayout Where to add view after each iteration in the list.
     */
    private void initList(final ArrayList<NT_FoodBean> list, LinearLayout linearLayout) {

        // Each row fills the width and wraps its height, and each is followed by a 1dp-high
        // divider.
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams layoutParam2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, (int) AppUtility.convertDpToPixel(1, getActivity()));

        // Walks the list backwards, so the last food is drawn first. With three foods the rows
        // come from indices 2, 1 and 0, and only the last one drawn (k == 1) gets a transparent
        // divider, so no line shows under the bottom row.
        for (int k = list.size(); k > 0; k--) {

            final NT_FoodBean nt_foodBean = list.get(k - 1);
            View meal_item_layoutRow = getActivity().getLayoutInflater().inflate(R.layout.row_nutrition, null, false);
            TextView txtViewFoodName = meal_item_layoutRow.findViewById(R.id.txtViewFood);
            TextView txtViewQty = meal_item_layoutRow.findViewById(R.id.txtViewFoodQuantity);
            final TextView txtViewCal = meal_item_layoutRow.findViewById(R.id.txtViewCalories);
            ImageView imgViewDelete = meal_item_layoutRow.findViewById(R.id.imgViewDeleteBtn);

            if (isMealEditEnabled) {
                imgViewDelete.setVisibility(View.VISIBLE);
            } else {
                imgViewDelete.setVisibility(View.GONE);
            }

            // Calories per serving fall back to 0 when missing or unparsable, and the serving
            // count falls back to 1 when its text does not parse.
            float dbCal, totalServingItem;
            try {
                String caloriesStr = nt_foodBean.getNf_calories();
                if (!TextUtils.isEmpty(caloriesStr) && !checkValueOtherThanFloat(caloriesStr)) {
                    dbCal = Float.parseFloat(nt_foodBean.getNf_calories());
                } else
                    dbCal = 0;

                try {
                    totalServingItem = Float.parseFloat(nt_foodBean.getNf_totalItem());
                } catch (Exception e) {
                    e.printStackTrace();
                    totalServingItem = 1;
                }

            } catch (Exception e) {
                e.printStackTrace();
                dbCal = 0;
                totalServingItem = 1;
            }

            String itemId = nt_foodBean.getItem_id();
            String itemName = nt_foodBean.getItem_name();
            // A name with a hyphen is cut to the text before the first hyphen unless the item id
            // contains ITD, RECIPE, COMMON or BRANDED. For example, "Apple - raw" with any other
            // id shows "Apple ".
            if (itemName.contains("-"))
                if (itemId.contains("ITD") || itemId.contains("RECIPE") || itemId.contains("COMMON") || itemId.contains("BRANDED"))
                    txtViewFoodName.setText(itemName);
                else
                    txtViewFoodName.setText(itemName.split("-")[0]);
            else
                txtViewFoodName.setText(itemName);

            String servingQtyStr = "1";
            float servingQty;
            // Recipes always count as quantity 1. Other foods use their serving-size quantity,
            // which also becomes 1 when it is missing or not a plain number.
            if (itemId.contains("RECIPE")) {
                servingQtyStr = "1";
            } else {
                servingQtyStr = nt_foodBean.getNf_serving_size_qty();
            }
            if (!TextUtils.isEmpty(servingQtyStr) && !checkValueOtherThanFloat(servingQtyStr))
                servingQty = Float.parseFloat(servingQtyStr);
            else
                servingQty = 1;


            // Serving Units String.
            String unitName = nt_foodBean.getNf_serving_size_unit();
            // An empty unit, or the text "null", is shown as "N/A".
            if (TextUtils.isEmpty(unitName) || unitName.equalsIgnoreCase("null")) {
                unitName = "N/A";
            }

            // A quantity of 1 shows the serving count instead. Quantity "1" with count "2.5" and
            // unit "cup" shows "2.5 cup", while quantity "100" with unit "g" shows "100 g"
            // whatever the count.
            if (servingQty == 1)
                txtViewQty.setText(roundTwoDecimals(totalServingItem) + " " + unitName);
            else
                txtViewQty.setText(roundTwoDecimals(servingQty) + " " + unitName);

            // Row calories are the per-serving calories times the serving count, rounded: "120"
            // with "1.5" shows 180.
            final float calories = dbCal * totalServingItem;
            txtViewCal.setText(Math.round(calories) + " ");

            View v = new View(mContext);
            if (k == 1)
                v.setBackgroundColor(Color.parseColor("#00000000"));
            else
                v.setBackgroundColor(Color.parseColor("#c3c3c3"));

            linearLayout.addView(meal_item_layoutRow, layoutParam);
            linearLayout.addView(v, layoutParam2);

            // The tag holds the food's index in the list. Every change redraws all rows, so the
            // tags stay in step with the list.
            int cnt = k - 1;
            meal_item_layoutRow.setTag(cnt);
            // Taps act only in edit mode. A new meal drops the food from the in-memory list and
            // redraws at once. A stored meal asks the server to delete the food, and the local
            // delete and redraw happen only in the success callback.
            meal_item_layoutRow.setOnClickListener(v1 -> {
                int pos = (int) v1.getTag();
                if (isMealEditEnabled) { // if meal is edited

                    if (mComingFrom.equalsIgnoreCase("createNewMeal")) {
                        list.remove(pos);
                        setAllValuesOnCreateMeal();
                    } else { // existing meal: delete the food on the server first
                        NT_FoodBean newBean = list.get(pos);
                        deleteMealFoodFromServerTask(newBean.getServer_id(), newBean.getMeal_id());
                    }
                }
            });
        }
    }

    // Check if String is not equal to number.
    private boolean checkValueOtherThanFloat(String str) {
        // Returns true when the text should not be parsed. That is the case when it contains an
        // upper-case N or A, a slash, ".." or "null", is a lone ".", or NumberUtils.isParsable
        // rejects it. "12.5" gives false, while "1/2" and "N/A" give true. Callers test for empty
        // text first, so null never reaches here.
        if (str.contains("N") || str.equalsIgnoreCase("NaN") ||
                str.equalsIgnoreCase(".") || str.contains("/")
                || str.contains("A") || str.contains("..")
                || str.contains("null") || str.equalsIgnoreCase("null")
                || !NumberUtils.isParsable(str))
            return true;

        return false;
    }

    /**
     * Sends the user id and the food's server id to the delete endpoint with a progress indicator.
     * On success the matching local row, found by server id and meal id, is removed and the list
     * is rebuilt from the database. A failure changes nothing, so the food stays listed.
     */
    private void deleteMealFoodFromServerTask(final String server_id, final String meal_id) {
        JSONObject jObj = new JSONObject();
        // A JSONException here is only printed, and the request is still sent with whatever fields
        // were added.
        try {
            jObj.put("user_id", PreferenceUtils.getUserID((getActivity())));
            jObj.put("id", server_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestObject reqObj = new RequestObject();
        reqObj.set_context(getActivity());
        reqObj.set_progressVisibility(true);
        reqObj.set_url(AppConstant.DELETE_CREATE_MEAL_URL);
        reqObj.setJsonParams(jObj);
        reqObj.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String response) {
                // Sql Db delete foodItem on server response.
                mDataHandler.deleteCreateMealIndividualFood(server_id, meal_id);
                setAllValuesOnCreateMeal();
            }

            @Override
            public void onWebServiceFailure(String errMsg) {
            }
        });

        WebRequest webReq = new WebRequest(reqObj);
        webReq.sendRequestToServer();
    }

    /**
     * It computes complete calories of entire Items
     *
     * @return String which contains calories
     */
    private String getCalories(ArrayList<NT_FoodBean> list) {
        // Adds calories times servings for each food; when the serving count does not parse, that
        // food's calories count once. For example, 100 kcal at "2" servings plus 50 kcal at "abc"
        // gives 250, returned as "250".
        float total = 0;
        for (int i = 0; i < list.size(); i++) {
            NT_FoodBean nt_foodBean = list.get(i);
            try {
                float dbCal;
                String noOfServing, calorieStr;
                calorieStr = nt_foodBean.getNf_calories();
                if (!TextUtils.isEmpty(calorieStr) && !checkValueOtherThanFloat(calorieStr))
                    dbCal = Float.parseFloat(nt_foodBean.getNf_calories());
                else
                    dbCal = 0;

                try {
                    noOfServing = nt_foodBean.getNf_totalItem();
                    float totalServingItem = Float.parseFloat(noOfServing);
                    total += dbCal * totalServingItem;
                } catch (Exception e) {
                    e.printStackTrace();
                    total += dbCal;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return "" + Math.round(total);
    }

    /**
     * It computes complete protein of entire Items
     *
     * @return String which contains protein
     */
    private String getProtein(ArrayList<NT_FoodBean> list) {
        // Same rule as the calorie total, applied to protein.
        float total = 0;
        for (int i = 0; i < list.size(); i++) {
            NT_FoodBean db = list.get(i);
            try {
                float dbProtein;
                String proteinStr = db.getNf_protein();
                if (!TextUtils.isEmpty(proteinStr) && !checkValueOtherThanFloat(proteinStr))
                    dbProtein = Float.parseFloat(db.getNf_protein());
                else
                    dbProtein = 0;

                String noOfServing;
                try {
                    noOfServing = db.getNf_totalItem();
                    float totalServingItem = Float.parseFloat(noOfServing);
                    total += dbProtein * totalServingItem;
                } catch (Exception e) {
                    total += dbProtein;
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "" + Math.round(total);
    }

    /**
     * It computes complete carbs of entire Items
     *
     * @return String which contains carbs
     */
    private String getCarbs(ArrayList<NT_FoodBean> list) {
        // Same rule as the calorie total, applied to total carbohydrate.
        float total = 0;
        for (int i = 0; i < list.size(); i++) {
            NT_FoodBean db = list.get(i);
            try {
                float dbCarbs;
                String carbsStr = db.getNf_total_carbohydrate();
                if (!TextUtils.isEmpty(carbsStr) && !checkValueOtherThanFloat(carbsStr))
                    dbCarbs = Float.parseFloat(db.getNf_total_carbohydrate());
                else
                    dbCarbs = 0;

                String noOfServing;
                try {
                    noOfServing = db.getNf_totalItem();
                    float totalServingItem = Float.parseFloat(noOfServing);
                    total += dbCarbs * totalServingItem;
                } catch (Exception e) {
                    e.printStackTrace();
                    total += dbCarbs;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "" + Math.round(total);
    }

    /**
     * It computes complete fat of entire Items
     *
     * @return String which contains fat
     */
    private String getFat(ArrayList<NT_FoodBean> list) {
        // Same rule as the calorie total, applied to total fat.
        float total = 0;
        for (int i = 0; i < list.size(); i++) {
            NT_FoodBean db = list.get(i);
            try {
                float dbFat;
                String fatStr = db.getNf_total_fat();
                if (!TextUtils.isEmpty(fatStr) && !checkValueOtherThanFloat(fatStr))
                    dbFat = Float.parseFloat(db.getNf_total_fat());
                else
                    dbFat = 0;

                String noOfServing;
                try {
                    noOfServing = db.getNf_totalItem();
                    float totalServingItem = Float.parseFloat(noOfServing);
                    total += dbFat * totalServingItem;
                } catch (Exception e) {
                    total += dbFat;
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "" + Math.round(total);
    }

    /**
     * Formats with at most two decimals and no trailing zeros, rounding half to even: 2.5 gives
     * "2.5", 1.333 gives "1.33" and 3.0 gives "3".
     */
    private String roundTwoDecimals(float d) {
        DecimalFormat twoDForm = new DecimalFormat("##.##");
        String numberStr = "" + twoDForm.format(d);
        // DecimalFormat follows the default locale, which may use a comma as the decimal
        // separator; it is turned into a dot so quantities look the same in every locale.
        if (numberStr.contains(","))
            return numberStr.replaceAll(",", ".").replaceAll("\\s+", ".");
        else
            return numberStr + "";
    }

    /**
     * It save user Meal Data On Server(When user save new Meal data once its called)
     */
    private void saveMealDataOnServer() {
        // A new meal id is generated on every save. It is sent with the request and stamped on
        // each stored food once the server replies.
        mealIdStr = NutUtility.getCreateMealID();
        JSONArray newArrayJsonRequest = new JSONArray();
        for (int j = 0; j < mFoodArrayList.size(); j++) {
            // Reset for each food, then set to "1" when the local database already holds a
            // favourite with the same item and brand name.
            isAlreadyFav = "0";
            NT_FoodBean nt_foodBean = mFoodArrayList.get(j);
            // Each food is stamped with the screen's date before it is serialised.
            nt_foodBean.setNf_date(mCurrentDate);

            if (mDataHandler.isFavouriteMeal(nt_foodBean.getItem_name(), nt_foodBean.getBrand_name())) {
                isAlreadyFav = "1";
            }

            float userServingSize;
            String totalItemStr = nt_foodBean.getNf_totalItem();
            try {
                userServingSize = Float.parseFloat(totalItemStr);
            } catch (Exception e) {
                userServingSize = 1;
                e.printStackTrace();
            }

            // The serving count is written back as a float string, so "2" becomes "2.0" and
            // unparsable text becomes "1.0", the same values the totals used.
            nt_foodBean.setNf_totalItem(userServingSize + "");

            JSONObject jObj = new JSONObject();
            try {
                jObj.put("user_id", PreferenceUtils.getUserID(mContext));
                jObj.put("clinic_id", "48");
                jObj.put("server_id", "0");
                jObj.put("item_id", nt_foodBean.getItem_id());
                jObj.put("item_name", nt_foodBean.getItem_name());
                jObj.put("brand_id", nt_foodBean.getBrand_id());
                jObj.put("brand_name", nt_foodBean.getBrand_name());
                jObj.put("nf_calories", nt_foodBean.getNf_calories());
                jObj.put("nf_calories_from_fat", nt_foodBean.getNf_calories_from_fat());
                jObj.put("nf_saturated_fat", nt_foodBean.getNf_saturated_fat());
                jObj.put("nf_cholesterol", nt_foodBean.getNf_cholesterol());
                jObj.put("nf_sodium", nt_foodBean.getNf_sodium());
                jObj.put("nf_total_carbohydrate", nt_foodBean.getNf_total_carbohydrate());
                jObj.put("nf_total_fat", nt_foodBean.getNf_total_fat());
                jObj.put("nf_dietary_fiber", nt_foodBean.getNf_dietary_fiber());
                jObj.put("nf_sugars", nt_foodBean.getNf_sugars());
                jObj.put("nf_protein", nt_foodBean.getNf_protein());
                jObj.put("nf_vitamin_a_dv", "");
                jObj.put("nf_servings_per_container", "1");
                jObj.put("nf_serving_size_qty", nt_foodBean.getNf_serving_size_qty());
                jObj.put("nf_serving_size_unit", nt_foodBean.getNf_serving_size_unit());
                jObj.put("date", nt_foodBean.getNf_date());
                jObj.put("day", nt_foodBean.getNf_day());
                jObj.put("month", nt_foodBean.getNf_month());
                jObj.put("remote_db_id", nt_foodBean.getNf_remote_db_id());
                jObj.put("remote_db_key", nt_foodBean.getNf_remote_db_key());
                jObj.put("user_serving_Size", userServingSize);
                jObj.put("nf_polyunsaturated_fat", nt_foodBean.getNf_polyunsaturated_fat());
                jObj.put("nf_monounsaturated_fat", nt_foodBean.getNf_monounsaturated_fat());
                jObj.put("isActive", "0");
                jObj.put("is_favourite", isAlreadyFav);
                jObj.put("nf_calcium_dv", nt_foodBean.getNf_calcium());
                jObj.put("nf_potassium", nt_foodBean.getNf_potassium());
                jObj.put("nf_sugar_added", nt_foodBean.getNf_sugar_added());
                jObj.put("nf_vitamin_d_mcg", nt_foodBean.getNf_vitamin_d_mcg());
                jObj.put("nf_sugar_alcohol", nt_foodBean.getNf_sugar_alcohol());
                jObj.put("nf_caffeine", nt_foodBean.getNf_caffeine());
                jObj.put("nf_vitamin_d3", nt_foodBean.getNf_vitamin_d3());
                jObj.put("nf_choline", nt_foodBean.getNf_choline());
                jObj.put("nf_copper", nt_foodBean.getNf_copper());
                jObj.put("nf_folate_dfe", nt_foodBean.getNf_folate_dfe());
                jObj.put("nf_magnesium", nt_foodBean.getNf_magnesium());
                jObj.put("nf_niacin", nt_foodBean.getNf_niacin());
                jObj.put("nf_vitamin_b12", nt_foodBean.getNf_vitamin_b12());
                jObj.put("nf_phosphorus", nt_foodBean.getNf_phosphorus());
                jObj.put("nf_pantothenic_acid", nt_foodBean.getNf_pantothenic_acid());
                jObj.put("nf_retinol", nt_foodBean.getNf_retinol());
                jObj.put("nf_riboflavin", nt_foodBean.getNf_riboflavin());
                jObj.put("nf_selenium", nt_foodBean.getNf_selenium());
                jObj.put("nf_thiamin", nt_foodBean.getNf_thiamin());
                jObj.put("nf_vitamin_e_alpha_tocopherol", nt_foodBean.getNf_vitamin_e_alpha_tocopherol());
                jObj.put("nf_vitamin_e_added", nt_foodBean.getNf_vitamin_e_added());
                jObj.put("nf_vitamin_a_rae", nt_foodBean.getNf_vitamin_a_rae());
                jObj.put("nf_vitamin_b6", nt_foodBean.getNf_vitamin_b6());
                jObj.put("nf_vitamin_k", nt_foodBean.getNf_vitamin_k());
                jObj.put("nf_zinc", nt_foodBean.getNf_zinc());
                jObj.put("nf_carotene_beta", nt_foodBean.getNf_carotene_beta());
                jObj.put("nf_folic_acid", nt_foodBean.getNf_folic_acid());
                jObj.put("nf_manganese", nt_foodBean.getNf_manganese());
                jObj.put("nf_vitamin_a_iu", nt_foodBean.getNf_vitamin_a_iu());
                jObj.put("nf_iron_dv", nt_foodBean.getNf_iron());
                jObj.put("nf_vitamin_c_dv", nt_foodBean.getNf_vitamin_c());

                // A real module id (not null, not the text "null", not empty) is sent as the
                // personal meal type id; otherwise the food's own type is sent.
                if (moduleId != null && !moduleId.equalsIgnoreCase("null") && !moduleId.isEmpty()) {
                    jObj.put("personal_meal_type_id", moduleId);
                } else {
                    jObj.put("type", nt_foodBean.getNf_type());
                }

                newArrayJsonRequest.put(j, jObj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        RequestObject reqObj = new RequestObject();
        reqObj.set_context(mContext);
        reqObj.set_progressVisibility(true);
        reqObj.set_url(AppConstant.NUT_CREATE_MEAL_URL);
        // The whole meal goes as one JSON array, and the sending call also receives the meal id
        // and name.
        reqObj.setJsonArrayParams(newArrayJsonRequest);
        reqObj.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String json) {

                try {
                    // The reply is read as response.res_data. A missing key throws JSONException,
                    // which is only printed, so nothing is stored and no dialog appears.
                    JSONObject jsonObject = new JSONObject(json);
                    JSONObject jsonResponse = jsonObject.getJSONObject("response");
                    JSONArray jArray = jsonResponse.getJSONArray("res_data");

                    // Neither branch goes past res_data or the foods sent. res_data is read at
                    // the same index, so the reply gives one server_id per food, in request
                    // order.
                    int itemSize = mFoodArrayList.size();
                    if (jArray.length() == itemSize)
                        itemSize = jArray.length();
                    else
                        itemSize = Math.min(jArray.length(), mFoodArrayList.size());
                    for (int i = 0; i < itemSize; i++) // From into SqLite
                    {
                        // Each entry's server_id goes to the food at the same index, together with
                        // the meal id, the name typed at save time and the module id. The food is
                        // then inserted into the local database.
                        JSONObject obj = jArray.getJSONObject(i);
                        mFoodArrayList.get(i).setServer_id(obj.getString("server_id"));
                        mFoodArrayList.get(i).setMeal_id(mealIdStr);
                        mFoodArrayList.get(i).setMeal_name(mealNameStr);
                        mFoodArrayList.get(i).setNf_type_personal(moduleId);
                        mDataHandler.insertAllMealData(mFoodArrayList.get(i), mContext);
                    }

                    // The confirmation dialog opens only while a context is held.
                    if (mContext != null) {
                        showPopupForMealCreated(mContext, "\"" + mealNameStr + "\" has been added to your saved meals.");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onWebServiceFailure(String errMsg) {
            }
        });

        WebRequest webReq = new WebRequest(reqObj);
        webReq.sendMealRequestForDataTransferToServer(mealIdStr, mealNameStr);
    }

    /**
     * Logs every food of the stored meal to the diary. Each food gets the screen's date, the
     * current local time, the module id when one exists, and the meal type. The favourite flag and
     * serving count are worked out as for a new meal, but here the count is not written back to
     * the bean.
     */
    private void logMealFoodsToServer() {
        JSONArray newArrayJsonRequest = new JSONArray();
        for (int j = 0; j < mFoodArrayList.size(); j++) {

            isAlreadyFav = "0";
            NT_FoodBean nt_foodBean = mFoodArrayList.get(j);
            nt_foodBean.setNf_date(mCurrentDate);
            nt_foodBean.setFoodLogTime(AppUtility.getDeviceLocalTime());// save food meal time.

            if (moduleId != null) {
                nt_foodBean.setNf_type_personal(moduleId);
            }
            nt_foodBean.setNf_type(foodTypeStr);


            if (mDataHandler.isFavouriteMeal(nt_foodBean.getItem_name(), nt_foodBean.getBrand_name())) {
                isAlreadyFav = "1";
            }

            //  set user serving size initially.
            String nutServCount = nt_foodBean.getNf_totalItem();
            float servingSizeUserNum;
            try {
                servingSizeUserNum = Float.parseFloat(nutServCount);
            } catch (Exception e) {
                e.printStackTrace();
                servingSizeUserNum = 1;
            }

            JSONObject jObj = new JSONObject();
            try {
                jObj.put("user_id", PreferenceUtils.getUserID((getActivity())));
                jObj.put("clinic_id", "48");
                jObj.put("server_id", "0");
                jObj.put("item_id", nt_foodBean.getItem_id());
                jObj.put("item_name", nt_foodBean.getItem_name());
                jObj.put("brand_id", nt_foodBean.getBrand_id());
                jObj.put("brand_name", nt_foodBean.getBrand_name());
                jObj.put("nf_calories", nt_foodBean.getNf_calories());
                jObj.put("nf_calories_from_fat", nt_foodBean.getNf_calories_from_fat());
                jObj.put("nf_saturated_fat", nt_foodBean.getNf_saturated_fat());
                jObj.put("nf_cholesterol", nt_foodBean.getNf_cholesterol());
                jObj.put("nf_sodium", nt_foodBean.getNf_sodium());
                jObj.put("nf_total_carbohydrate", nt_foodBean.getNf_total_carbohydrate());
                jObj.put("nf_total_fat", nt_foodBean.getNf_total_fat());
                jObj.put("nf_dietary_fiber", nt_foodBean.getNf_dietary_fiber());
                jObj.put("nf_sugars", nt_foodBean.getNf_sugars());
                jObj.put("nf_protein", nt_foodBean.getNf_protein());
                jObj.put("nf_vitamin_a_dv", "");
                jObj.put("nf_servings_per_container", "1");
                jObj.put("nf_serving_size_qty", nt_foodBean.getNf_serving_size_qty());
                jObj.put("nf_serving_size_unit", nt_foodBean.getNf_serving_size_unit());
                jObj.put("nf_total_carbohydrate", nt_foodBean.getNf_total_carbohydrate());
                jObj.put("date", nt_foodBean.getNf_date());
                jObj.put("day", nt_foodBean.getNf_day());
                jObj.put("month", nt_foodBean.getNf_month());
                jObj.put("remote_db_id", nt_foodBean.getNf_remote_db_id());
                jObj.put("remote_db_key", nt_foodBean.getNf_remote_db_key());
                jObj.put("user_serving_Size", servingSizeUserNum);
                jObj.put("nf_polyunsaturated_fat", nt_foodBean.getNf_polyunsaturated_fat());
                jObj.put("nf_monounsaturated_fat", nt_foodBean.getNf_monounsaturated_fat());
                jObj.put("isActive", "0");
                jObj.put("is_favourite", isAlreadyFav);
                // Only this request sends log_time, carrying the time stamped on the food above.
                jObj.put("log_time", nt_foodBean.getFoodLogTime());

                jObj.put("nf_calcium_dv", nt_foodBean.getNf_calcium());
                jObj.put("nf_potassium", nt_foodBean.getNf_potassium());
                jObj.put("nf_sugar_added", nt_foodBean.getNf_sugar_added());
                jObj.put("nf_vitamin_d_mcg", nt_foodBean.getNf_vitamin_d_mcg());
                jObj.put("nf_sugar_alcohol", nt_foodBean.getNf_sugar_alcohol());
                jObj.put("nf_caffeine", nt_foodBean.getNf_caffeine());
                jObj.put("nf_vitamin_d3", nt_foodBean.getNf_vitamin_d3());
                jObj.put("nf_choline", nt_foodBean.getNf_choline());
                jObj.put("nf_copper", nt_foodBean.getNf_copper());
                jObj.put("nf_folate_dfe", nt_foodBean.getNf_folate_dfe());
                jObj.put("nf_magnesium", nt_foodBean.getNf_magnesium());
                jObj.put("nf_niacin", nt_foodBean.getNf_niacin());
                jObj.put("nf_vitamin_b12", nt_foodBean.getNf_vitamin_b12());
                jObj.put("nf_phosphorus", nt_foodBean.getNf_phosphorus());
                jObj.put("nf_pantothenic_acid", nt_foodBean.getNf_pantothenic_acid());
                jObj.put("nf_retinol", nt_foodBean.getNf_retinol());
                jObj.put("nf_riboflavin", nt_foodBean.getNf_riboflavin());
                jObj.put("nf_selenium", nt_foodBean.getNf_selenium());
                jObj.put("nf_thiamin", nt_foodBean.getNf_thiamin());
                jObj.put("nf_vitamin_e_alpha_tocopherol", nt_foodBean.getNf_vitamin_e_alpha_tocopherol());
                jObj.put("nf_vitamin_e_added", nt_foodBean.getNf_vitamin_e_added());
                jObj.put("nf_vitamin_a_rae", nt_foodBean.getNf_vitamin_a_rae());
                jObj.put("nf_vitamin_b6", nt_foodBean.getNf_vitamin_b6());
                jObj.put("nf_vitamin_k", nt_foodBean.getNf_vitamin_k());
                jObj.put("nf_zinc", nt_foodBean.getNf_zinc());
                jObj.put("nf_carotene_beta", nt_foodBean.getNf_carotene_beta());
                jObj.put("nf_folic_acid", nt_foodBean.getNf_folic_acid());
                jObj.put("nf_manganese", nt_foodBean.getNf_manganese());
                jObj.put("nf_vitamin_a_iu", nt_foodBean.getNf_vitamin_a_iu());
                jObj.put("nf_iron_dv", nt_foodBean.getNf_iron());
                jObj.put("nf_vitamin_c_dv", nt_foodBean.getNf_vitamin_c());

                // The personal type id sent is the bean's own, set from moduleId above under the
                // same non-null condition.
                if (moduleId != null && !moduleId.equals("null") && !moduleId.isEmpty()) {
                    jObj.put("personal_meal_type_id", nt_foodBean.getNf_type_personal());
                } else {
                    jObj.put("type", nt_foodBean.getNf_type());
                }

                newArrayJsonRequest.put(j, jObj);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        RequestObject reqObj = new RequestObject();
        reqObj.set_context(getActivity());
        reqObj.set_progressVisibility(true);
        // This request uses its own endpoint and its own sending call, both different from the
        // new-meal save.
        reqObj.set_url(AppConstant.NUT_ADD_COPY_MEAL_URL);
        reqObj.setJsonArrayParams(newArrayJsonRequest);
        reqObj.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String json) {

                try {
                    JSONObject jsonObject = new JSONObject(json);
                    JSONObject jsonResponse = jsonObject.getJSONObject("response");

                    JSONArray jArray = jsonResponse.getJSONArray("res_data");

                    // The reply must carry both res_data and cards; the cards are handed to
                    // LandingScreen for display before the foods are stored.
                    JSONArray NewNotifications = jsonResponse.getJSONArray("cards");
                    ((LandingScreen) mContext).showCard(NewNotifications);

                    // Each returned server_id becomes the ID of the food at the same index, and
                    // that food is then added to the local food log. The loop relies on res_data
                    // having no more entries than the foods sent.
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject obj = jArray.getJSONObject(i);
                        mFoodArrayList.get(i).setID(obj.getString("server_id"));
                        mFoodArrayList.get(i).setNf_type_personal(moduleId);
                        mDataHandler.addFood2(mFoodArrayList.get(i), getActivity());
                    }

                    if (mContext != null) {
                        // Navigation afterwards: a logFoodMeal flag pops four screens, any other
                        // flag value leaves the stack unchanged, and with no flag the origin
                        // decides.
                        if (getArguments().getString("ifUserLoggingFood") != null) {
                            if (getArguments().getString("ifUserLoggingFood").equalsIgnoreCase("logFoodMeal")) {
                                ((LandingScreen) mContext).popFourFragments();
                            }
                        } else {
                            // comingFrom is only ever assigned the literal "HomeScreen", so this
                            // reference comparison is true exactly when one of the fallback
                            // branches in initializeView ran. In that case the stack is cleared
                            // and the food diary opens; otherwise three screens are popped.
                            if (comingFrom == "HomeScreen") {
                                ((LandingScreen) mContext).popAllFragmentFromStack();
                                ((LandingScreen) mContext).moveToFragment(new FoodDiaryFragment(), null, true);
                            } else {
                                ((LandingScreen) mContext).popThreeFragments();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onWebServiceFailure(String errMsg) {

            }
        });

        WebRequest webReq = new WebRequest(reqObj);
        webReq.sendRequestForDataTransferToServer();
    }

    /**
     * When keyboard is open and opens new screen it hide editText
     *
     * @param activity the current activity.
     */
    public static void hide_keyboard(Activity activity) {
        // Hides the soft keyboard for the window of whichever view has focus. It is called before
        // the save checks, so any dialog or toast that follows shows without the keyboard.
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
