/*
 * Builds a recipe from ingredients and saves it. Search text and scanned barcodes become food
 * objects through buildFood and setNutrient from Nutritionix JSON, and a chosen food goes to the
 * ingredient editor. The editor appends its result to the static barCodeFoodArrayList, which
 * onResume redraws together with the per-serving totals. Saving turns the list into one summed
 * recipe row plus one row per ingredient, posts them in that order, writes the server's ids back
 * by position, and only then stores the rows locally and leaves the screen. The inflated view is
 * reused across the editor round trip, so initializeView, which empties the list, runs once per
 * instance.
 */
package com.syrerio.view.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.activity.ScannedBarcodeActivity;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.NT_FoodBean;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.utils.ApplicationController;
import com.syrerio.view.utils.NutUtility;
import com.syrerio.view.webservice.WebRequest;

import org.apache.commons.lang3.SerializationUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.regex.Pattern;

/**
 * Creates a new recipe or edits one of the user's recipes: a name, the number of servings it
 * makes and its ingredients. Ingredients are searched by name or scanned by barcode, adjusted in
 * RecipeIngredientEditNewFragment, which appends them to barCodeFoodArrayList, and listed here;
 * a listed ingredient opens in the same editor again to change its servings.
 * Saving sends one recipe row (nutrients per serving) plus one row per ingredient to the server,
 * ADD_NEW_RECIPE_URL for a new recipe or EDIT_NEW_RECIPE_URL for an existing one, and then stores
 * the same rows in the recipe ingredients table. "Save and log" then opens the recipe in
 * AddFoodDetailFragment so it can be logged for the selected day and meal.
 */
public class RecipeCreatorNewFragment extends Fragment implements View.OnClickListener {

    /**
     * Ingredients of the recipe on screen. RecipeIngredientEditNewFragment appends each ingredient
     * it saves and pops back here, so the list must outlive that screen. It is cleared whenever a
     * new creator screen is built.
     */
    public static ArrayList<NT_FoodBean> barCodeFoodArrayList = new ArrayList<>();

    /**
     * Tag of the instant-search request, used to cancel a request still running before a new
     * search starts or when the text becomes too short.
     */
    private static final String INGREDIENT_SEARCH_TAG = "RecipeIngredientSearch_tag";
    /**
     * Passed to the activity's startActivityForResult; onActivityResult matches it to recognise
     * the scanner's answer.
     */
    private static final int SCAN_BARCODE_REQUEST_CODE = 1005;
    /**
     * Request code for the camera permission; onRequestPermissionsResult ignores other codes.
     */
    private final int REQUEST_CODE_ASK_CAMERA_PERMISSIONS = 124;

    /**
     * Kept between onCreateView calls so the screen is inflated and initialised only once per
     * instance.
     */
    private View view;
    private Context mContext;
    private Activity mCurrentActivity;
    private DatabaseHandler mDataHandler;

    private TextView txtViewTitle, txtViewCalories, txtViewProtein, txtViewCarbs, txtViewFat, txtViewNoIngredient;
    private EditText edtTextRecipeName, editText_serving_size, edtTextIngredient;
    private Button btnScanFood, btnOnlySaveRecipe, btnSaveLogRecipe, btnCreateRecipeSubmit, btnEditLogRecipe;
    private LinearLayout IngredientLL, searchResultLL;

    /**
     * Date, meal title, meal id and date counter from the arguments. They are stamped on saved
     * rows, passed to the editor and handed on when the recipe is logged.
     */
    private String mCurrentDate, mModuleTitle, mModuleId, mSelectedDateCounter;
    /**
     * Set from the arguments; chooses the title, which buttons show, the save URL and the send
     * call, and whether old local rows are deleted and the screen pops twice after saving.
     */
    private boolean isEditRecipe;
    private String mRecipeId, mRecipeName, mRecipeServingSize;
    /**
     * Last code read by the scanner. openIngredientEditor sends it along for scanned foods, and
     * barcodeNotFound checks it.
     */
    private String barCodeScannedStr = "";

    /**
     * The ingredient opened again in the editor from its row, and the list size at that moment.
     * The editor appends the changed copy; it then takes the old ingredient's place. Leaving the
     * editor without saving leaves the ingredient as it was.
     */
    private NT_FoodBean ingredientBeingEdited;
    private int ingredientCountBeforeEdit;

    /**
     * Results of the latest search; each parse, failure or short text empties it before it is
     * drawn again.
     */
    private final ArrayList<NT_FoodBean> searchResultList = new ArrayList<>();
    /**
     * Main-thread handler that delays searches, so a search runs only once typing pauses.
     */
    private final Handler searchHandler = new Handler(Looper.getMainLooper());
    /**
     * The search waiting on the handler. The next keystroke replaces it and onDestroy removes it.
     */
    private Runnable pendingSearch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> RecipeCreatorNewFragment IS OPENED");
        // The view is kept while the ingredient editor is on top, so the name, servings and search
        // text typed so far stay as they were when the user comes back.
        if (view == null) {
            view = inflater.inflate(R.layout.recipe_new_layout, container, false);
            initializeView(view);
        } else {
            // A view can have only one parent, so the kept view is taken out of its old container
            // before being returned; adding it again while attached would throw.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;
    }

    private void initializeView(View view) {
        // Both fields hold the hosting activity; mCurrentActivity serves permission checks,
        // navigation and the keyboard, mContext serves views, dialogs and preferences.
        mCurrentActivity = getActivity();
        mContext = getActivity();
        mDataHandler = DatabaseHandler.getDataBaseHandler(mContext);

        txtViewTitle = view.findViewById(R.id.txtViewTitle);
        edtTextRecipeName = view.findViewById(R.id.edtTextRecipeName);
        editText_serving_size = view.findViewById(R.id.editText_serving_size);
        edtTextIngredient = view.findViewById(R.id.edtTextIngredient);
        btnScanFood = view.findViewById(R.id.btnScanFood);
        searchResultLL = view.findViewById(R.id.searchResultLL);
        IngredientLL = view.findViewById(R.id.IngredientLL);
        txtViewNoIngredient = view.findViewById(R.id.txtViewNoIngredient);
        txtViewCalories = view.findViewById(R.id.txtViewCalories);
        txtViewProtein = view.findViewById(R.id.txtViewProtein);
        txtViewCarbs = view.findViewById(R.id.txtViewCarbs);
        txtViewFat = view.findViewById(R.id.txtViewFat);
        btnOnlySaveRecipe = view.findViewById(R.id.btnOnlySaveRecipe);
        btnSaveLogRecipe = view.findViewById(R.id.btnSaveLogRecipe);
        btnCreateRecipeSubmit = view.findViewById(R.id.btnCreateRecipeSubmit);
        btnEditLogRecipe = view.findViewById(R.id.btnEditLogRecipe);

        btnScanFood.setOnClickListener(this);
        btnOnlySaveRecipe.setOnClickListener(this);
        btnSaveLogRecipe.setOnClickListener(this);
        btnCreateRecipeSubmit.setOnClickListener(this);
        btnEditLogRecipe.setOnClickListener(this);

        // A new screen always starts from an empty ingredient list; an edited recipe then gets
        // its stored ingredients back.
        barCodeFoodArrayList.clear();

        Bundle args = getArguments();
        if (args != null) {
            mCurrentDate = args.getString("selectedDate");
            mModuleTitle = args.getString("moduleTitle");
            mModuleId = args.getString("moduleId");
            mSelectedDateCounter = args.getString("selectedDateCounter");
            // The recipe id, name and servings are read only in edit mode; in create mode they
            // stay null, and saving then asks NutUtility for a new id.
            isEditRecipe = args.getBoolean("isEditRecipe");
            if (isEditRecipe) {
                mRecipeId = args.getString("recipe_id");
                mRecipeName = args.getString("recipe_name");
                mRecipeServingSize = args.getString("recipeServingSize");
            }
        }
        // A missing or empty date or meal title falls back to values from AppUtility, so saved
        // rows and logging always carry both.
        if (TextUtils.isEmpty(mCurrentDate)) {
            mCurrentDate = AppUtility.getCurrentDate(0)[1];
        }
        if (TextUtils.isEmpty(mModuleTitle)) {
            mModuleTitle = AppUtility.getMealType();
        }

        if (isEditRecipe) {
            // Edit mode hides the create buttons and shows submit and edit-and-log; onClick sends
            // each pair to the same save path with or without logging.
            txtViewTitle.setText(getString(R.string.edit_recipe));
            btnOnlySaveRecipe.setVisibility(View.GONE);
            btnSaveLogRecipe.setVisibility(View.GONE);
            btnCreateRecipeSubmit.setVisibility(View.VISIBLE);
            btnEditLogRecipe.setVisibility(View.VISIBLE);

            edtTextRecipeName.setText(mRecipeName);
            editText_serving_size.setText(mRecipeServingSize);

            // Only the ingredient rows are loaded. The recipe's own row is rebuilt from them on
            // save.
            ArrayList<NT_FoodBean> stored = mDataHandler.getIngredientsDataBySameRecipeID(mRecipeId);
            if (stored != null) {
                for (NT_FoodBean bean : stored) {
                    // Rows with is_recipe "1" are the recipe's own summed row and are skipped, so
                    // only ingredient rows reach the list.
                    if (!"1".equals(bean.getIs_recipe())) {
                        barCodeFoodArrayList.add(bean);
                    }
                }
            }
        } else {
            txtViewTitle.setText(getString(R.string.Create_Recipes));
            btnOnlySaveRecipe.setVisibility(View.VISIBLE);
            btnSaveLogRecipe.setVisibility(View.VISIBLE);
            btnCreateRecipeSubmit.setVisibility(View.GONE);
            btnEditLogRecipe.setVisibility(View.GONE);
        }

        // A change to the servings field only recomputes the totals; the ingredient rows
        // themselves do not depend on it.
        editText_serving_size.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateTotals();
            }
        });

        // Names of three characters or more are searched 300 ms after the last keystroke; a
        // shorter text clears the results.
        edtTextIngredient.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke cancels the search still waiting, so only the text left after a
                // 300 ms pause is searched. Example: typing "egg" and then "eggs" quickly runs one
                // search, for "eggs".
                if (pendingSearch != null) {
                    searchHandler.removeCallbacks(pendingSearch);
                }
                // The trimmed text is captured for the delayed task; the reply handler compares it
                // with the field again to drop stale answers.
                final String text = s.toString().trim();
                if (text.length() >= 3) {
                    pendingSearch = () -> searchIngredientTask(text);
                    searchHandler.postDelayed(pendingSearch, 300);
                } else {
                    // Under three characters the request still running is cancelled and the result
                    // list is emptied and hidden.
                    ApplicationController.getInstance().cancelPendingRequests(INGREDIENT_SEARCH_TAG);
                    searchResultList.clear();
                    showSearchResults();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Ingredients saved in the editor arrive through barCodeFoodArrayList while this screen
        // is covered, so the list and totals are redrawn every time it shows again.
        setAllValuesOnRecipe();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the waiting search so it never runs after the fragment is destroyed.
        if (pendingSearch != null) {
            searchHandler.removeCallbacks(pendingSearch);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btnScanFood) {
            // Each action hides the keyboard first so dialogs and the next screen are not covered.
            hide_keyboard(mCurrentActivity);
            startBarCodeScanning();
        } else if (v == btnOnlySaveRecipe || v == btnCreateRecipeSubmit) {
            hide_keyboard(mCurrentActivity);
            checkValuesThenSave(false);
        } else if (v == btnSaveLogRecipe || v == btnEditLogRecipe) {
            hide_keyboard(mCurrentActivity);
            checkValuesThenSave(true);
        }
    }

    /**
     * Redraws the ingredient rows and the per-serving totals from barCodeFoodArrayList.
     */
    private void setAllValuesOnRecipe() {
        // Nothing is drawn before initializeView has set the view and context.
        if (view == null || mContext == null) {
            return;
        }
        // Puts an edited copy back in its original's place. Example: the list is [A,B,C] and B is
        // tapped, so the count is 3; the editor appends B2, giving [A,B,C,B2]. The size 4 is over
        // 3 and indexOf finds B at 1, so B2 is moved from the end to index 1, giving [A,B2,C].
        // Leaving the editor without saving keeps the size at 3 and changes nothing.
        if (ingredientBeingEdited != null) {
            int index = barCodeFoodArrayList.indexOf(ingredientBeingEdited);
            if (barCodeFoodArrayList.size() > ingredientCountBeforeEdit && index >= 0) {
                NT_FoodBean changed = barCodeFoodArrayList.remove(barCodeFoodArrayList.size() - 1);
                barCodeFoodArrayList.set(index, changed);
            }
            ingredientBeingEdited = null;
        }
        // Rows are rebuilt from scratch each time, so the screen always matches the list.
        IngredientLL.removeAllViews();
        if (barCodeFoodArrayList.isEmpty()) {
            txtViewNoIngredient.setVisibility(View.VISIBLE);
        } else {
            txtViewNoIngredient.setVisibility(View.GONE);
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, (int) AppUtility.convertDpToPixel(1, mContext));
            LayoutInflater inflater = LayoutInflater.from(mContext);
            for (int i = 0; i < barCodeFoodArrayList.size(); i++) {
                final NT_FoodBean bean = barCodeFoodArrayList.get(i);
                View row = inflater.inflate(R.layout.row_recipe_ingredient, IngredientLL, false);
                TextView txtViewFood = row.findViewById(R.id.txtViewFood);
                TextView txtViewFoodQuantity = row.findViewById(R.id.txtViewFoodQuantity);
                TextView txtViewRowCalories = row.findViewById(R.id.txtViewCalories);
                View delete_ingredient_layout = row.findViewById(R.id.delete_ingredient_layout);

                txtViewFood.setText(getFoodDisplayName(bean));

                // An ingredient's number of servings is nf_totalItem (1 when missing). Example:
                // serving 0.5 cup, 3 servings and 120 calories per serving show "1.5 cup" and
                // "360".
                float servings = parseOr(bean.getNf_totalItem(), 1);
                String unitName = bean.getNf_serving_size_unit();
                if (TextUtils.isEmpty(unitName) || unitName.equalsIgnoreCase("null")) {
                    unitName = "N/A";
                }
                float servingQty = parseOr(bean.getNf_serving_size_qty(), 1);
                txtViewFoodQuantity.setText(roundTwoDecimals(servingQty * servings) + " " + unitName);
                txtViewRowCalories.setText(Math.round(parseOr(bean.getNf_calories(), 0) * servings) + " ");

                // Removing an ingredient only changes the list on screen; the server and the
                // database get the new list when the recipe is saved.
                delete_ingredient_layout.setOnClickListener(v -> {
                    // remove(Object) takes out the first element equal to this bean; the list is
                    // then redrawn and the totals recomputed.
                    barCodeFoodArrayList.remove(bean);
                    setAllValuesOnRecipe();
                });
                // A tap on the row opens the ingredient in the editor to change its servings.
                row.setOnClickListener(v -> {
                    hide_keyboard(mCurrentActivity);
                    // The tapped bean and the current list size are recorded so
                    // setAllValuesOnRecipe can tell, on return, whether the editor appended a
                    // changed copy.
                    ingredientBeingEdited = bean;
                    ingredientCountBeforeEdit = barCodeFoodArrayList.size();
                    openIngredientEditor(bean, false);
                });

                IngredientLL.addView(row, rowParams);
                // A 1 dp grey divider follows every row, the last one included.
                View line = new View(mContext);
                line.setBackgroundColor(Color.parseColor("#c3c3c3"));
                IngredientLL.addView(line, lineParams);
            }
        }

        updateTotals();
    }

    /**
     * Shows calories, protein, carbs and fat for one serving of the recipe. Until a number of
     * servings is typed the whole recipe counts as one serving.
     */
    private void updateTotals() {
        // Zero or negative servings count as 1. Example: ingredients totalling 900 calories with
        // "4" in the field show 225; an empty field shows 900.
        float servingsOfRecipe = getRecipeServings();
        if (servingsOfRecipe <= 0) {
            servingsOfRecipe = 1;
        }
        txtViewCalories.setText(String.valueOf(Math.round(sumOf(NT_FoodBean::getNf_calories) / servingsOfRecipe)));
        txtViewProtein.setText(String.valueOf(Math.round(sumOf(NT_FoodBean::getNf_protein) / servingsOfRecipe)));
        txtViewCarbs.setText(String.valueOf(Math.round(sumOf(NT_FoodBean::getNf_total_carbohydrate) / servingsOfRecipe)));
        txtViewFat.setText(String.valueOf(Math.round(sumOf(NT_FoodBean::getNf_total_fat) / servingsOfRecipe)));
    }

    private String getFoodDisplayName(NT_FoodBean bean) {
        // The brand is put in front only when it carries a real value; empty, blank, "null", "n/a"
        // and "unknown" (any case) leave just the item name.
        String brand = bean.getBrand_name();
        String name = bean.getItem_name();
        if (!TextUtils.isEmpty(brand) && !brand.equalsIgnoreCase("null") && !brand.equalsIgnoreCase("n/a")
                && !brand.equalsIgnoreCase("unknown") && !brand.trim().isEmpty()) {
            return brand + " " + name;
        }
        return name;
    }

    /**
     * The servings field as a number; 0 when it is empty or not a number.
     */
    private float getRecipeServings() {
        // Example: "2.5" gives 2.5; "", "abc" and "0" give 0, which updateTotals treats as one
        // serving and checkValuesThenSave rejects.
        return parseOr(editText_serving_size.getText().toString().trim(), 0);
    }

    /**
     * Sum over all ingredients of one nutrient times the ingredient's number of servings. Values
     * that are not numbers ("N/A", "") count as 0.
     */
    private float sumOf(Function<NT_FoodBean, String> getter) {
        float total = 0;
        for (NT_FoodBean bean : barCodeFoodArrayList) {
            // Example: calories "100" with nf_totalItem "2" and calories "N/A" with "3" add 200 +
            // 0 = 200.
            total += parseOr(getter.apply(bean), 0) * parseOr(bean.getNf_totalItem(), 1);
        }
        return total;
    }

    /**
     * Returns the fallback for null, blank or unparsable text and for NaN or infinite results, so
     * callers never get a non-finite number; perServing passes NaN as the fallback to tell a
     * missing value from a real zero.
     */
    private static float parseOr(String value, float fallback) {
        if (value == null) {
            return fallback;
        }
        String str = value.trim();
        if (str.isEmpty() || !NumberUtils.isParsable(str)) {
            return fallback;
        }
        try {
            float f = Float.parseFloat(str);
            return Float.isNaN(f) || Float.isInfinite(f) ? fallback : f;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private String roundTwoDecimals(float d) {
        // "##.##" keeps at most two decimals and drops trailing zeros, e.g. 3.14159 gives "3.14"
        // and 2.0 gives "2". In locales that write a decimal comma the comma is turned into a
        // point, so "1,5" becomes "1.5" and parses elsewhere.
        DecimalFormat twoDForm = new DecimalFormat("##.##");
        String numberStr = twoDForm.format(d);
        if (numberStr.contains(","))
            return numberStr.replaceAll(",", ".").replaceAll("\\s+", ".");
        return numberStr;
    }

    // ---------------------------------------------------------------------------------------
    // Ingredient search (Nutritionix instant search)

    private void searchIngredientTask(String text) {
        // A search can be scheduled before any activity is set; without one nothing is sent.
        if (mCurrentActivity == null) {
            return;
        }
        ApplicationController.getInstance().cancelPendingRequests(INGREDIENT_SEARCH_TAG);
        final RequestObject requestObject = new RequestObject();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", PreferenceUtils.getUserID(mContext));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestObject.set_context(mCurrentActivity);
        requestObject.set_progressVisibility(false);
        requestObject.setJsonParams(jsonObject);
        try {
            // The query is URL-encoded and detailed=true is requested. On a device whose language
            // is not English the es_MX locale is added.
            String url = AppConstant.NUTRITION_API_BASE_URL + "v2/search/instant?query=" + URLEncoder.encode(text, "utf-8") + "&detailed=true";
            if (!Locale.getDefault().getLanguage().equalsIgnoreCase("en")) {
                url = url + "&locale=es_MX";
            }
            requestObject.set_url(url);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String response) {
                // An answer for older text is dropped when the field has changed since.
                if (edtTextIngredient == null || !edtTextIngredient.getText().toString().trim().equals(text)) {
                    return;
                }
                doParseForIngredientSearch(response);
                showSearchResults();
            }

            @Override
            public void onWebServiceFailure(String errorMessage) {
                // A failed search empties and hides the results instead of leaving old ones on
                // screen.
                searchResultList.clear();
                showSearchResults();
            }
        });
        // Sent with the tag so cancelPendingRequests can stop it.
        new WebRequest(requestObject).sendGetRequestForFoodSearchToServerWithTag(INGREDIENT_SEARCH_TAG);
    }

    /**
     * Turns the "common" and "branded" arrays of an instant-search reply into foods. Common foods
     * get a COMMON id and branded ones BRANDED_&lt;nix_item_id&gt;, which tells the ingredient
     * editor how to look up their servings. Nutrients not in the reply stay "N/A".
     */
    private void doParseForIngredientSearch(String response) {
        searchResultList.clear();
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("common")) {
                // Common foods are de-duplicated by tag_id; those without one all count as "0", so
                // only the first of them is kept.
                ArrayList<String> tagIds = new ArrayList<>();
                JSONArray commonArray = jsonObject.getJSONArray("common");
                for (int i = 0; i < commonArray.length(); i++) {
                    JSONObject commonObject = commonArray.getJSONObject(i);
                    String tagId = commonObject.optString("tag_id", "0");
                    if (tagIds.contains(tagId)) {
                        continue;
                    }
                    tagIds.add(tagId);
                    // Common foods get a fresh id from NutUtility, used as both item id and brand
                    // id.
                    String itemId = NutUtility.getCommonFoodItemID();
                    searchResultList.add(buildFood(commonObject, itemId, itemId));
                }
            }
            if (jsonObject.has("branded")) {
                JSONArray brandedArray = jsonObject.getJSONArray("branded");
                for (int i = 0; i < brandedArray.length(); i++) {
                    JSONObject brandedObject = brandedArray.getJSONObject(i);
                    // nix_item_id is preferred, then tag_id, then "0".
                    String nixId = brandedObject.optString("tag_id", "0");
                    if (brandedObject.has("nix_item_id")) {
                        nixId = brandedObject.getString("nix_item_id");
                    }
                    String brandId = brandedObject.optString("nix_brand_id", "0");
                    searchResultList.add(buildFood(brandedObject, "BRANDED_" + nixId, brandId));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the search results as create_recipe_row rows; a tap opens the ingredient editor for
     * that food.
     */
    private void showSearchResults() {
        if (searchResultLL == null || mContext == null) {
            return;
        }
        searchResultLL.removeAllViews();
        if (searchResultList.isEmpty()) {
            searchResultLL.setVisibility(View.GONE);
            return;
        }
        searchResultLL.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        for (final NT_FoodBean bean : searchResultList) {
            View row = inflater.inflate(R.layout.create_recipe_row, searchResultLL, false);
            TextView txtViewFood = row.findViewById(R.id.txtViewFood);
            TextView txtViewFoodQuantity = row.findViewById(R.id.txtViewFoodQuantity);
            TextView txtViewRowCalories = row.findViewById(R.id.txtViewCalories);
            txtViewFood.setText(getFoodDisplayName(bean));
            // Quantity and unit are shown as stored, so a food without them shows "n/a n/a" or
            // "N/A".
            txtViewFoodQuantity.setText(bean.getNf_serving_size_qty() + " " + bean.getNf_serving_size_unit());
            String calories = bean.getNf_calories();
            // Calories that are missing, not a number or negative show "N/A"; otherwise they are
            // rounded, e.g. "95.6" shows "96".
            txtViewRowCalories.setText(parseOr(calories, -1) < 0 ? "N/A" : String.valueOf(Math.round(parseOr(calories, 0))));
            row.setOnClickListener(v -> {
                hide_keyboard(mCurrentActivity);
                // Tapping a result only opens the editor; the food joins the recipe only if the
                // editor saves it.
                openIngredientEditor(bean, false);
            });
            searchResultLL.addView(row);
        }
    }

    private void openIngredientEditor(NT_FoodBean food, boolean isScanned) {
        // Only LandingScreen can host the editor; under any other activity the tap does nothing.
        if (!(getActivity() instanceof LandingScreen)) {
            return;
        }
        // The search field is emptied so that coming back shows the ingredient list, not the old
        // results.
        edtTextIngredient.setText("");
        Bundle bundle = new Bundle();
        bundle.putString("selectedDate", mCurrentDate);
        bundle.putString("moduleTitle", mModuleTitle);
        // The editor gets a serialized copy, so its changes never touch the bean in the list or
        // the results; for an edited ingredient the swap in setAllValuesOnRecipe puts the copy in
        // place.
        bundle.putSerializable("foodList", SerializationUtils.clone(food));
        bundle.putBoolean("isScanned", isScanned);
        if (isScanned) {
            bundle.putString("UPC_CODE", barCodeScannedStr);
        }
        ((LandingScreen) getActivity()).moveToFragment(new RecipeIngredientEditNewFragment(), bundle, true);
    }

    // ---------------------------------------------------------------------------------------
    // Barcode

    private void startBarCodeScanning() {
        if (mCurrentActivity == null) {
            return;
        }
        // Without the camera permission the scanner is not started; the system dialog is shown
        // instead.
        if (mCurrentActivity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Scanning starts from onRequestPermissionsResult once the camera is granted.
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_CAMERA_PERMISSIONS);
            return;
        }
        Intent intent = new Intent(mCurrentActivity, ScannedBarcodeActivity.class);
        mCurrentActivity.startActivityForResult(intent, SCAN_BARCODE_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_ASK_CAMERA_PERMISSIONS) {
            // Only the camera entry is looked at; an empty result, as when the request is
            // interrupted, starts nothing and shows nothing.
            for (int i = 0; i < grantResults.length; i++) {
                if (permissions[i].equalsIgnoreCase(Manifest.permission.CAMERA)) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        Intent intent = new Intent(mCurrentActivity, ScannedBarcodeActivity.class);
                        mCurrentActivity.startActivityForResult(intent, SCAN_BARCODE_REQUEST_CODE);
                    } else {
                        AppUtility.showDoalogPopUpPermission(mCurrentActivity, getString(R.string.camera_permission_error));
                    }
                    break;
                }
            }
        }
    }

    /**
     * LandingScreen hands the scanner's result to this screen while it is on top.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == SCAN_BARCODE_REQUEST_CODE) {
            // These flags are set for every scanner result, whether or not a code came back.
            LandingScreen.firstTymflag = true;
            PreferenceUtils.setstate(mCurrentActivity, false);
            if (intent != null && intent.getStringExtra("scanCodeResult") != null) {
                barCodeScannedStr = intent.getStringExtra("scanCodeResult");
                UPCSearchAsyncTask(barCodeScannedStr);
            }
        }
    }

    private void UPCSearchAsyncTask(String mCode) {
        RequestObject request = new RequestObject();
        request.set_context(mCurrentActivity);
        request.set_progressVisibility(true);
        // The code goes into the URL as read, without encoding.
        request.set_url(AppConstant.NUTRITION_API_BASE_URL + "v2/search/item?upc=" + mCode);
        request.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String result) {
                NT_FoodBean food = doParseForBarcodeFood(result);
                if (food != null) {
                    openIngredientEditor(food, true);
                } else {
                    barcodeNotFound();
                }
            }

            @Override
            public void onWebServiceFailure(String reason) {
                barcodeNotFound();
            }
        });
        new WebRequest(request).sendGetRequestForFoodSearchToServer();
    }

    /**
     * The first food of a barcode reply with a BARCODE_&lt;id&gt; item id, or null when the reply
     * holds no food.
     */
    private NT_FoodBean doParseForBarcodeFood(String jsonResults) {
        try {
            JSONObject resultsObject = new JSONObject(jsonResults);
            JSONArray foodArray = resultsObject.getJSONArray("foods");
            // An empty foods array gives null; a reply without foods throws JSONException and also
            // gives null, so both cases reach barcodeNotFound.
            if (foodArray.length() == 0) {
                return null;
            }
            JSONObject foodObject = foodArray.getJSONObject(0);
            // The item id prefers nix_item_id, then tag_id, then "0", as for branded search
            // results.
            String nixId = foodObject.optString("tag_id", "0");
            if (foodObject.has("nix_item_id")) {
                nixId = foodObject.getString("nix_item_id");
            }
            return buildFood(foodObject, "BARCODE_" + nixId, foodObject.optString("nix_brand_id", "0"));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A well-formed code that is not in the database offers to create the food by hand; a code
     * with a wrong check digit is reported as invalid.
     */
    private void barcodeNotFound() {
        if (mContext == null || getActivity() == null) {
            return;
        }
        // The check digit decides which message is shown; the code itself was already searched
        // either way.
        if (checksum(barCodeScannedStr)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mCurrentActivity);
            builder.setTitle(getString(R.string.app_name));
            builder.setMessage(getString(R.string.no_product_found_in_database))
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, (dialog, id) -> {
                        Bundle bundle = new Bundle();
                        bundle.putString("selectedDate", mCurrentDate);
                        bundle.putString("moduleTitle", mModuleTitle);
                        bundle.putString("moduleId", mModuleId);
                        bundle.putString("comingFrom", "RecipeCreate");
                        ((LandingScreen) mCurrentActivity).moveToFragment(new MyCreateFoodModule(), bundle, true);
                    });
            builder.create().show();
        } else {
            AppUtility.showDoalogPopUp(mCurrentActivity, getString(R.string.invalid_barcode_error));
        }
    }

    /**
     * True when the code is all digits and its last digit is the EAN/UPC check digit of the
     * digits before it (weights 3,1,3,1... from the right).
     */
    private boolean checksum(String barcode) {
        // Empty codes and codes with any non-digit fail at once.
        if (barcode == null || barcode.isEmpty() || Pattern.compile(".*\\D.*").matcher(barcode).find()) {
            return false;
        }
        // All digits but the last are reversed, so the digit next to the check digit gets weight
        // 3. Example: "12345670" has body "7654321", summing 21+6+15+4+9+2+3 = 60.
        String body = new StringBuilder(barcode.substring(0, barcode.length() - 1)).reverse().toString();
        int sum = 0;
        for (int i = 0; i < body.length(); i++) {
            sum += Character.getNumericValue(body.charAt(i)) * (i % 2 == 0 ? 3 : 1);
        }
        // The outer % 10 makes a sum that is a multiple of 10 give 0 instead of 10. Example: 60
        // gives 0, so "12345670" passes; a single digit has an empty body, so only "0" passes.
        int check = (10 - (sum % 10)) % 10;
        return check == Character.getNumericValue(barcode.charAt(barcode.length() - 1));
    }

    // ---------------------------------------------------------------------------------------
    // Building foods from Nutritionix objects

    /**
     * One food from a Nutritionix food object: names, serving, calories and every nutrient of
     * full_nutrients (attribute ids as the app's other search screens read them).
     */
    private NT_FoodBean buildFood(JSONObject obj, String itemId, String brandId) throws JSONException {
        // A missing or null food_name leaves "N/A"; a missing brand leaves an empty string.
        String itemName = "N/A", brandName = "";
        if (obj.has("food_name") && !obj.isNull("food_name")) {
            itemName = obj.getString("food_name");
        }
        if (obj.has("brand_name") && !obj.isNull("brand_name")) {
            brandName = obj.getString("brand_name");
        }
        // "Unknown" (any case) is treated as no brand, so getFoodDisplayName shows only the item
        // name.
        if (brandName.equalsIgnoreCase("Unknown")) {
            brandName = "";
        }
        // Missing serving keys leave "n/a"; a null quantity becomes "" and a null unit "N/A".
        // parseOr reads all of these as 1 when the rows are drawn.
        String servingQty = "n/a", servingUnit = "n/a";
        if (obj.has("serving_qty")) {
            servingQty = obj.isNull("serving_qty") ? "" : obj.getString("serving_qty");
        }
        if (obj.has("serving_unit")) {
            servingUnit = obj.isNull("serving_unit") ? "N/A" : obj.getString("serving_unit");
        }

        // Nutrients start as "N/A", so any the reply lacks count as 0 in the screen totals and are
        // skipped by perServing.
        NT_FoodBean bean = new NT_FoodBean("", itemId, itemName, brandId, brandName,
                "N/A", "N/A", "N/A", "N/A", "N/A", "N/A", "N/A", "N/A", "N/A", "N/A", "N/A",
                servingQty, servingUnit, "N/A", "n/a", "n/a", "", "", "", "", "1", "N/A", "N/A", "", "", "", "",
                "N/A", "N/A", "N/A", "N/A", "N/A", "N/A", "N/A", "N/A", "N/A", "N/A", "N/A", "N/A", "N/A", "N/A",
                "N/A", "N/A", "N/A", "N/A", "N/A", "N/A", "N/A", "N/A", "N/A", "N/A", "N/A", "N/A", "N/A", "N/A",
                "N/A", "N/A");
        // Each food is tagged with this screen's meal id.
        bean.setNf_type_personal(mModuleId);

        // Top-level values first; full_nutrients, read after, wins where it has a value.
        String[][] topLevel = {
                {"nf_calories", "208"}, {"nf_total_fat", "204"}, {"nf_saturated_fat", "606"},
                {"nf_cholesterol", "601"}, {"nf_sodium", "307"}, {"nf_total_carbohydrate", "205"},
                {"nf_dietary_fiber", "291"}, {"nf_sugars", "269"}, {"nf_protein", "203"},
                {"nf_potassium", "306"}};
        for (String[] pair : topLevel) {
            if (obj.has(pair[0]) && !obj.isNull(pair[0])) {
                setNutrient(bean, pair[1], obj.getString(pair[0]));
            }
        }
        if (obj.has("full_nutrients")) {
            JSONArray nutrients = obj.getJSONArray("full_nutrients");
            for (int i = 0; i < nutrients.length(); i++) {
                JSONObject nutrient = nutrients.getJSONObject(i);
                String value = nutrient.optString("value");
                // Empty or "null" values are skipped so they never overwrite a top-level value.
                if (TextUtils.isEmpty(value) || value.equalsIgnoreCase("null")) {
                    continue;
                }
                // An entry without attr_id gives "", which falls to the default case and is
                // ignored.
                setNutrient(bean, nutrient.optString("attr_id"), value);
            }
        }
        return bean;
    }

    /**
     * Ids that are not listed leave the food unchanged.
     */
    private static void setNutrient(NT_FoodBean bean, String attrId, String value) {
        switch (attrId) {
            case "203": bean.setNf_protein(value); break;
            case "204": bean.setNf_total_fat(value); break;
            case "205": bean.setNf_total_carbohydrate(value); break;
            case "208": bean.setNf_calories(value); break;
            case "262": bean.setNf_caffeine(value); break;
            case "269": bean.setNf_sugars(value); break;
            case "291": bean.setNf_dietary_fiber(value); break;
            case "299": bean.setNf_sugar_alcohol(value); break;
            case "301": bean.setNf_calcium(value); break;
            case "303": bean.setNf_iron(value); break;
            case "304": bean.setNf_magnesium(value); break;
            case "305": bean.setNf_phosphorus(value); break;
            case "306": bean.setNf_potassium(value); break;
            case "307": bean.setNf_sodium(value); break;
            case "309": bean.setNf_zinc(value); break;
            case "312": bean.setNf_copper(value); break;
            case "315": bean.setNf_manganese(value); break;
            case "317": bean.setNf_selenium(value); break;
            case "318": bean.setNf_vitamin_a_iu(value); break;
            case "319": bean.setNf_retinol(value); break;
            case "320": bean.setNf_vitamin_a_rae(value); break;
            case "321": bean.setNf_carotene_beta(value); break;
            case "323": bean.setNf_vitamin_e_alpha_tocopherol(value); break;
            case "324": bean.setNf_vitamin_d_mcg(value); break;
            case "325": bean.setNf_vitamin_d3(value); break;
            case "401": bean.setNf_vitamin_c(value); break;
            case "404": bean.setNf_thiamin(value); break;
            case "405": bean.setNf_riboflavin(value); break;
            case "406": bean.setNf_niacin(value); break;
            case "410": bean.setNf_pantothenic_acid(value); break;
            case "416": bean.setNf_vitamin_b6(value); break;
            case "418": bean.setNf_vitamin_b12(value); break;
            case "421": bean.setNf_choline(value); break;
            case "430": bean.setNf_vitamin_k(value); break;
            case "431": bean.setNf_folic_acid(value); break;
            case "435": bean.setNf_folate_dfe(value); break;
            case "539": bean.setNf_sugar_added(value); break;
            case "573": bean.setNf_vitamin_e_added(value); break;
            case "605": bean.setNf_trans_fatty_acid(value); break;
            case "606": bean.setNf_saturated_fat(value); break;
            case "645": bean.setNf_monounsaturated_fat(value); break;
            case "646": bean.setNf_polyunsaturated_fat(value); break;
            default: break;
        }
    }

    // ---------------------------------------------------------------------------------------
    // Saving

    /**
     * Every nutrient of a food as a getter/setter pair, so the recipe row can be summed from its
     * ingredients field by field.
     */
    private static List<NutrientField> nutrientFields() {
        // A new list is built on each call. Calories from fat are not in it; buildRecipeRow
        // computes them separately in its constructor call.
        List<NutrientField> fields = new ArrayList<>();
        fields.add(new NutrientField(NT_FoodBean::getNf_calories, NT_FoodBean::setNf_calories));
        fields.add(new NutrientField(NT_FoodBean::getNf_total_fat, NT_FoodBean::setNf_total_fat));
        fields.add(new NutrientField(NT_FoodBean::getNf_saturated_fat, NT_FoodBean::setNf_saturated_fat));
        fields.add(new NutrientField(NT_FoodBean::getNf_trans_fatty_acid, NT_FoodBean::setNf_trans_fatty_acid));
        fields.add(new NutrientField(NT_FoodBean::getNf_polyunsaturated_fat, NT_FoodBean::setNf_polyunsaturated_fat));
        fields.add(new NutrientField(NT_FoodBean::getNf_monounsaturated_fat, NT_FoodBean::setNf_monounsaturated_fat));
        fields.add(new NutrientField(NT_FoodBean::getNf_cholesterol, NT_FoodBean::setNf_cholesterol));
        fields.add(new NutrientField(NT_FoodBean::getNf_sodium, NT_FoodBean::setNf_sodium));
        fields.add(new NutrientField(NT_FoodBean::getNf_total_carbohydrate, NT_FoodBean::setNf_total_carbohydrate));
        fields.add(new NutrientField(NT_FoodBean::getNf_dietary_fiber, NT_FoodBean::setNf_dietary_fiber));
        fields.add(new NutrientField(NT_FoodBean::getNf_sugars, NT_FoodBean::setNf_sugars));
        fields.add(new NutrientField(NT_FoodBean::getNf_sugar_added, NT_FoodBean::setNf_sugar_added));
        fields.add(new NutrientField(NT_FoodBean::getNf_sugar_alcohol, NT_FoodBean::setNf_sugar_alcohol));
        fields.add(new NutrientField(NT_FoodBean::getNf_protein, NT_FoodBean::setNf_protein));
        fields.add(new NutrientField(NT_FoodBean::getNf_calcium, NT_FoodBean::setNf_calcium));
        fields.add(new NutrientField(NT_FoodBean::getNf_potassium, NT_FoodBean::setNf_potassium));
        fields.add(new NutrientField(NT_FoodBean::getNf_iron, NT_FoodBean::setNf_iron));
        fields.add(new NutrientField(NT_FoodBean::getNf_vitamin_a_iu, NT_FoodBean::setNf_vitamin_a_iu));
        fields.add(new NutrientField(NT_FoodBean::getNf_vitamin_a_rae, NT_FoodBean::setNf_vitamin_a_rae));
        fields.add(new NutrientField(NT_FoodBean::getNf_vitamin_c, NT_FoodBean::setNf_vitamin_c));
        fields.add(new NutrientField(NT_FoodBean::getNf_vitamin_d_mcg, NT_FoodBean::setNf_vitamin_d_mcg));
        fields.add(new NutrientField(NT_FoodBean::getNf_vitamin_d3, NT_FoodBean::setNf_vitamin_d3));
        fields.add(new NutrientField(NT_FoodBean::getNf_vitamin_e_alpha_tocopherol, NT_FoodBean::setNf_vitamin_e_alpha_tocopherol));
        fields.add(new NutrientField(NT_FoodBean::getNf_vitamin_e_added, NT_FoodBean::setNf_vitamin_e_added));
        fields.add(new NutrientField(NT_FoodBean::getNf_vitamin_k, NT_FoodBean::setNf_vitamin_k));
        fields.add(new NutrientField(NT_FoodBean::getNf_vitamin_b6, NT_FoodBean::setNf_vitamin_b6));
        fields.add(new NutrientField(NT_FoodBean::getNf_vitamin_b12, NT_FoodBean::setNf_vitamin_b12));
        fields.add(new NutrientField(NT_FoodBean::getNf_thiamin, NT_FoodBean::setNf_thiamin));
        fields.add(new NutrientField(NT_FoodBean::getNf_riboflavin, NT_FoodBean::setNf_riboflavin));
        fields.add(new NutrientField(NT_FoodBean::getNf_niacin, NT_FoodBean::setNf_niacin));
        fields.add(new NutrientField(NT_FoodBean::getNf_folate_dfe, NT_FoodBean::setNf_folate_dfe));
        fields.add(new NutrientField(NT_FoodBean::getNf_folic_acid, NT_FoodBean::setNf_folic_acid));
        fields.add(new NutrientField(NT_FoodBean::getNf_pantothenic_acid, NT_FoodBean::setNf_pantothenic_acid));
        fields.add(new NutrientField(NT_FoodBean::getNf_choline, NT_FoodBean::setNf_choline));
        fields.add(new NutrientField(NT_FoodBean::getNf_retinol, NT_FoodBean::setNf_retinol));
        fields.add(new NutrientField(NT_FoodBean::getNf_carotene_beta, NT_FoodBean::setNf_carotene_beta));
        fields.add(new NutrientField(NT_FoodBean::getNf_caffeine, NT_FoodBean::setNf_caffeine));
        fields.add(new NutrientField(NT_FoodBean::getNf_copper, NT_FoodBean::setNf_copper));
        fields.add(new NutrientField(NT_FoodBean::getNf_magnesium, NT_FoodBean::setNf_magnesium));
        fields.add(new NutrientField(NT_FoodBean::getNf_manganese, NT_FoodBean::setNf_manganese));
        fields.add(new NutrientField(NT_FoodBean::getNf_phosphorus, NT_FoodBean::setNf_phosphorus));
        fields.add(new NutrientField(NT_FoodBean::getNf_selenium, NT_FoodBean::setNf_selenium));
        fields.add(new NutrientField(NT_FoodBean::getNf_zinc, NT_FoodBean::setNf_zinc));
        return fields;
    }

    /**
     * A getter and setter for the same nutrient, so buildRecipeRow can read the ingredients and
     * write the recipe row in one loop.
     */
    private static final class NutrientField {
        final Function<NT_FoodBean, String> getter;
        final BiConsumer<NT_FoodBean, String> setter;

        NutrientField(Function<NT_FoodBean, String> getter, BiConsumer<NT_FoodBean, String> setter) {
            this.getter = getter;
            this.setter = setter;
        }
    }

    private void checkValuesThenSave(boolean logAfterSave) {
        // The checks run in order and stop at the first failure. Example: servings "0" or "abc"
        // parse to 0 and show the serving-size message.
        String recipeName = edtTextRecipeName.getText().toString().trim();
        float servings = getRecipeServings();
        if (TextUtils.isEmpty(recipeName)) {
            AppUtility.showDoalogPopUp(mContext, getString(R.string.please_enter_recipe_name));
        } else if (servings <= 0) {
            AppUtility.showDoalogPopUp(mContext, getString(R.string.please_enter_serving_size));
        } else if (barCodeFoodArrayList.isEmpty()) {
            AppUtility.showDoalogPopUp(mContext, getString(R.string.please_add_ingredients));
        } else {
            saveRecipeOnServer(recipeName, servings, logAfterSave);
        }
    }

    /**
     * The recipe's own row: named after the recipe, one serving of it holding the ingredients'
     * total of each nutrient divided by the number of servings. A nutrient that no ingredient has
     * a number for stays "N/A".
     */
    private NT_FoodBean buildRecipeRow(String recipeId, String recipeName, float servings) {
        // The recipe row's serving quantity is the recipe's servings rounded, with unit "serving",
        // and its meal title and date are this screen's. It takes the flags "0","1" where
        // toIngredientRow passes "1","0". Its nutrient fields are then overwritten by the loop
        // below.
        NT_FoodBean recipe = new NT_FoodBean(recipeId, recipeName, "", recipeId, recipeName, "0", "",
                "N/A", "N/A", "N/A", "N/A", "N/A", "N/A", "N/A", "N/A", "N/A", "N/A", "N/A",
                roundTwoDecimals(servings), "serving", perServing(NT_FoodBean::getNf_calories_from_fat, servings),
                "n/a", "n/a", mCurrentDate, "", "", mModuleTitle, "1", "N/A", "0", "1");
        for (NutrientField field : nutrientFields()) {
            field.setter.accept(recipe, perServing(field.getter, servings));
        }
        // Left empty until the server's reply supplies the id.
        recipe.setServer_id("");
        recipe.setNf_type_personal(mModuleId);
        return recipe;
    }

    /**
     * One nutrient summed over the ingredients (each times its number of servings) and divided by
     * the recipe's servings; "N/A" when no ingredient has a number for it.
     */
    private String perServing(Function<NT_FoodBean, String> getter, float servings) {
        float total = 0;
        boolean hasValue = false;
        for (NT_FoodBean ingredient : barCodeFoodArrayList) {
            // NaN as fallback tells a missing value from a real zero. Example: calories "100" at 2
            // servings plus "N/A" gives 200, divided by 4 servings is "50"; if every ingredient
            // has "N/A" the result is "N/A".
            float number = parseOr(getter.apply(ingredient), Float.NaN);
            if (!Float.isNaN(number)) {
                hasValue = true;
                total += number * parseOr(ingredient.getNf_totalItem(), 1);
            }
        }
        return hasValue ? roundTwoDecimals(total / servings) : "N/A";
    }

    /**
     * A copy of one ingredient filed under the recipe: meal id and name are the recipe's, and it
     * is flagged as an ingredient, not as a recipe.
     */
    private NT_FoodBean toIngredientRow(NT_FoodBean b, String recipeId, String recipeName) {
        // The ingredient keeps its own nutrients, serving and nf_totalItem, but takes the recipe's
        // id, name and this screen's date.
        return new NT_FoodBean(recipeId, recipeName, b.getID(), b.getItem_id(), b.getItem_name(), b.getBrand_id(),
                b.getBrand_name(), b.getNf_calories(), b.getNf_total_fat(), b.getNf_saturated_fat(),
                b.getNf_trans_fatty_acid(), b.getNf_polyunsaturated_fat(), b.getNf_monounsaturated_fat(),
                b.getNf_cholesterol(), b.getNf_sodium(), b.getNf_total_carbohydrate(), b.getNf_sugars(),
                b.getNf_protein(), b.getNf_serving_size_qty(), b.getNf_serving_size_unit(),
                b.getNf_calories_from_fat(), b.getNf_remote_db_key(), b.getNf_remote_db_id(), mCurrentDate,
                b.getNf_day(), b.getNf_month(), b.getNf_type(), b.getNf_totalItem(), b.getNf_dietary_fiber(),
                "1", "0", b.getNf_calcium(), b.getServer_id(), b.getIs_recent(), b.getNf_type_personal(),
                b.getFoodLogTime(), b.getNf_potassium(), b.getNf_sugar_added(), b.getNf_vitamin_d_mcg(),
                b.getNf_sugar_alcohol(), b.getNf_caffeine(), b.getNf_vitamin_d3(), b.getNf_choline(),
                b.getNf_copper(), b.getNf_folate_dfe(), b.getNf_magnesium(), b.getNf_niacin(),
                b.getNf_vitamin_b12(), b.getNf_phosphorus(), b.getNf_pantothenic_acid(), b.getNf_retinol(),
                b.getNf_riboflavin(), b.getNf_selenium(), b.getNf_thiamin(), b.getNf_vitamin_e_alpha_tocopherol(),
                b.getNf_vitamin_e_added(), b.getNf_vitamin_a_rae(), b.getNf_vitamin_b6(), b.getNf_vitamin_k(),
                b.getNf_zinc(), b.getNf_carotene_beta(), b.getNf_folic_acid(), b.getNf_manganese(),
                b.getNf_vitamin_a_iu(), b.getNf_iron(), b.getNf_vitamin_c());
    }

    private JSONObject toServerJson(NT_FoodBean bean, String recipeId, String recipeName) throws JSONException {
        // The ingredient's number of servings (1 when missing) is sent as a number.
        float userServingSize = parseOr(bean.getNf_totalItem(), 1);
        String serverId = bean.getServer_id();
        JSONObject jObj = new JSONObject();
        jObj.put("user_id", PreferenceUtils.getUserID(mContext));
        jObj.put("clinic_id", "48");
        jObj.put("recipe_name", recipeName);
        jObj.put("recipe_id", recipeId);
        // A row without a server id is sent with "0".
        jObj.put("server_id", TextUtils.isEmpty(serverId) ? "0" : serverId);
        jObj.put("item_id", bean.getItem_id());
        jObj.put("item_name", bean.getItem_name());
        jObj.put("brand_id", bean.getBrand_id());
        jObj.put("brand_name", bean.getBrand_name());
        jObj.put("nf_calories", bean.getNf_calories());
        jObj.put("nf_calories_from_fat", bean.getNf_calories_from_fat());
        jObj.put("nf_saturated_fat", bean.getNf_saturated_fat());
        jObj.put("nf_cholesterol", bean.getNf_cholesterol());
        jObj.put("nf_sodium", bean.getNf_sodium());
        jObj.put("nf_total_carbohydrate", bean.getNf_total_carbohydrate());
        jObj.put("nf_total_fat", bean.getNf_total_fat());
        jObj.put("nf_dietary_fiber", bean.getNf_dietary_fiber());
        jObj.put("nf_sugars", bean.getNf_sugars());
        jObj.put("nf_protein", bean.getNf_protein());
        jObj.put("nf_vitamin_a_dv", "");
        jObj.put("nf_servings_per_container", "1");
        jObj.put("nf_serving_size_qty", bean.getNf_serving_size_qty());
        jObj.put("nf_serving_size_unit", bean.getNf_serving_size_unit());
        jObj.put("date", mCurrentDate);
        jObj.put("day", bean.getNf_day());
        jObj.put("month", bean.getNf_month());
        jObj.put("type", bean.getNf_type());
        jObj.put("remote_db_id", bean.getNf_remote_db_id());
        jObj.put("remote_db_key", bean.getNf_remote_db_key());
        jObj.put("user_serving_Size", userServingSize);
        jObj.put("nf_polyunsaturated_fat", bean.getNf_polyunsaturated_fat());
        jObj.put("nf_monounsaturated_fat", bean.getNf_monounsaturated_fat());
        jObj.put("isActive", "1");
        // The favourite flag is looked up in the local database by item and brand name for every
        // row.
        jObj.put("is_favourite", mDataHandler.isFavouriteMeal(bean.getItem_name(), bean.getBrand_name()) ? "1" : "0");
        jObj.put("is_ingredient", bean.getIs_ingredient());
        jObj.put("is_recipe", bean.getIs_recipe());
        jObj.put("nf_calcium_dv", bean.getNf_calcium());
        jObj.put("nf_potassium", bean.getNf_potassium());
        jObj.put("nf_sugar_added", bean.getNf_sugar_added());
        jObj.put("nf_vitamin_d_mcg", bean.getNf_vitamin_d_mcg());
        jObj.put("nf_sugar_alcohol", bean.getNf_sugar_alcohol());
        jObj.put("nf_caffeine", bean.getNf_caffeine());
        jObj.put("nf_vitamin_d3", bean.getNf_vitamin_d3());
        jObj.put("nf_choline", bean.getNf_choline());
        jObj.put("nf_copper", bean.getNf_copper());
        jObj.put("nf_folate_dfe", bean.getNf_folate_dfe());
        jObj.put("nf_magnesium", bean.getNf_magnesium());
        jObj.put("nf_niacin", bean.getNf_niacin());
        jObj.put("nf_vitamin_b12", bean.getNf_vitamin_b12());
        jObj.put("nf_phosphorus", bean.getNf_phosphorus());
        jObj.put("nf_pantothenic_acid", bean.getNf_pantothenic_acid());
        jObj.put("nf_retinol", bean.getNf_retinol());
        jObj.put("nf_riboflavin", bean.getNf_riboflavin());
        jObj.put("nf_selenium", bean.getNf_selenium());
        jObj.put("nf_thiamin", bean.getNf_thiamin());
        jObj.put("nf_vitamin_e_alpha_tocopherol", bean.getNf_vitamin_e_alpha_tocopherol());
        jObj.put("nf_vitamin_e_added", bean.getNf_vitamin_e_added());
        jObj.put("nf_vitamin_a_rae", bean.getNf_vitamin_a_rae());
        jObj.put("nf_vitamin_b6", bean.getNf_vitamin_b6());
        jObj.put("nf_vitamin_k", bean.getNf_vitamin_k());
        jObj.put("nf_zinc", bean.getNf_zinc());
        jObj.put("nf_carotene_beta", bean.getNf_carotene_beta());
        jObj.put("nf_folic_acid", bean.getNf_folic_acid());
        jObj.put("nf_manganese", bean.getNf_manganese());
        jObj.put("nf_vitamin_a_iu", bean.getNf_vitamin_a_iu());
        jObj.put("nf_iron_dv", bean.getNf_iron());
        jObj.put("nf_vitamin_c_dv", bean.getNf_vitamin_c());
        return jObj;
    }

    /**
     * Sends the recipe row first and then every ingredient. The reply's response.res_data gives
     * one server_id per row, in the order sent; only after it arrives are the rows stored
     * locally, replacing an edited recipe's old rows.
     */
    private void saveRecipeOnServer(final String recipeName, float servings, final boolean logAfterSave) {
        // An edited recipe keeps its id so the server and database rows stay linked; a new recipe,
        // or an edit without an id, gets a new one from NutUtility.
        final String recipeId = isEditRecipe && !TextUtils.isEmpty(mRecipeId) ? mRecipeId : NutUtility.getMyRecipeFoodItemID();

        final ArrayList<NT_FoodBean> rows = new ArrayList<>();
        final NT_FoodBean recipeRow = buildRecipeRow(recipeId, recipeName, servings);
        // The recipe row must stay first, because the server ids in the reply are matched to the
        // rows by position.
        rows.add(recipeRow);
        for (NT_FoodBean ingredient : barCodeFoodArrayList) {
            rows.add(toIngredientRow(ingredient, recipeId, recipeName));
        }

        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < rows.size(); i++) {
                jsonArray.put(i, toServerJson(rows.get(i), recipeId, recipeName));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // If any row fails to convert, nothing is sent and the screen stays as it is.
            return;
        }

        RequestObject reqObj = new RequestObject();
        reqObj.set_context(mContext);
        reqObj.set_progressVisibility(true);
        reqObj.set_url(isEditRecipe ? AppConstant.EDIT_NEW_RECIPE_URL : AppConstant.ADD_NEW_RECIPE_URL);
        reqObj.setJsonArrayParams(jsonArray);
        reqObj.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String json) {
                try {
                    JSONObject jsonResponse = new JSONObject(json).getJSONObject("response");
                    JSONArray resData = jsonResponse.getJSONArray("res_data");
                    // Ids are copied up to the shorter of the two lists, so rows beyond the reply
                    // keep empty ids. Each id is set as both ID and server id.
                    for (int i = 0; i < rows.size() && i < resData.length(); i++) {
                        String serverId = resData.getJSONObject(i).getString("server_id");
                        rows.get(i).setID(serverId);
                        rows.get(i).setServer_id(serverId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply without response.res_data stores nothing and keeps the list, so the
                    // user can save again.
                    return;
                }

                if (isEditRecipe) {
                    // Old rows are deleted by id and by the name the recipe had when opened, so a
                    // rename still removes them before the new rows go in.
                    mDataHandler.deleteWholeRecipeData(recipeId, mRecipeName);
                }
                for (NT_FoodBean row : rows) {
                    mDataHandler.insertRecipeIngredientData(row);
                }
                // Emptied only after the rows are stored, so a failed save keeps the ingredients
                // on screen.
                barCodeFoodArrayList.clear();

                // The reply may arrive after the user has left; the rows are stored anyway, but no
                // navigation or toast happens.
                if (mContext == null || !(getActivity() instanceof LandingScreen)) {
                    return;
                }
                Toast.makeText(mContext, getString(R.string.recipe_saved), Toast.LENGTH_SHORT).show();
                LandingScreen landingScreen = (LandingScreen) getActivity();
                // An edited recipe was opened from its own detail screen, which still shows the
                // old values, so that screen is closed too.
                if (isEditRecipe) {
                    landingScreen.popTwoFragments();
                } else {
                    landingScreen.popOneFragments();
                }
                if (logAfterSave) {
                    // The detail screen opens on top of the screen left after popping.
                    openRecipeForLogging(landingScreen, recipeRow);
                }
            }

            @Override
            public void onWebServiceFailure(String errMsg) {
            }
        });

        WebRequest webReq = new WebRequest(reqObj);
        if (isEditRecipe) {
            // An edited recipe goes out through a separate send call that also takes its id and
            // name.
            webReq.sendRecipeNewRequestForDataTransferToServer(recipeId, recipeName);
        } else {
            webReq.sendRequestForDataTransferToServer();
        }
    }

    /**
     * Opens the saved recipe on the food detail screen, where its tick logs it for the day and
     * meal this screen was opened for.
     */
    private void openRecipeForLogging(LandingScreen landingScreen, NT_FoodBean recipeRow) {
        Bundle mealBundle = new Bundle();
        mealBundle.putString("selectedDate", mCurrentDate);
        mealBundle.putString("moduleTitle", mModuleTitle);
        mealBundle.putString("moduleId", mModuleId);
        mealBundle.putString("selectedDateCounter", mSelectedDateCounter);

        Bundle bundle = new Bundle();
        bundle.putSerializable("foodList", recipeRow);
        bundle.putBoolean("tick", true);
        bundle.putBoolean("isMyRecipeClick", true);
        bundle.putBoolean("isMyFoodEditClick", false);
        bundle.putBundle("bundle", mealBundle);
        landingScreen.moveToFragment(new AddFoodDetailFragment(), bundle, true);
    }

    /**
     * Public and static so other screens can share it. When nothing has focus, a fresh view stands
     * in so the call still has a view to take a window token from.
     */
    public static void hide_keyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
