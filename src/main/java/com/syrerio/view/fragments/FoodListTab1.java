/*
 * Shows the user's favorite foods from the local database as a searchable list, and shares static
 * state with FoodMultipleTabFragment (edit and multi-add flags, the selected-food list, the Add
 * button and the edit icon). getFavouriteMeal loads the favorites, sorts them by the saved
 * preference, copies them into favoriteCopyList and installs a fresh adapter. Typing in the search
 * box makes filterFavorite rebuild mVec_Food in place from that copy. In multi-add mode, tapping a
 * row's check mark toggles the food in the shared selection and recounts the Add button label. In
 * edit mode, tapping a row deletes the favorite on the server, then locally, then reloads;
 * otherwise the tap opens AddFoodDetailFragment, and a static LiveData triggers a reload after a
 * favorites sync.
 */
package com.syrerio.view.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.NT_FoodBean;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.webservice.WebRequest;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.Vector;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class FoodListTab1 extends Fragment {


    private Context mContext;
    private View view;
    private RecyclerView foodListView;
    /**
     * The adapter reads this field directly for every bind and count. getFavouriteMeal replaces it
     * with a new vector, and filterFavorite clears and refills it in place.
     */
    public Vector<NT_FoodBean> mVec_Food;
    private DatabaseHandler mDataHandler;
    private RelativeLayout layoutFavoriteSearchFood;
    private TextView txtViewNoRecord;
    private EditText edtViewFavoriteSearch;
    /**
     * Unfiltered, already sorted copy of the favorites, taken at the last reload. filterFavorite
     * always rebuilds mVec_Food from this copy, so narrowing the search and then widening it again
     * never loses rows.
     */
    private Vector<NT_FoodBean> favoriteCopyList;
    private ProgressDialog dialog;
    private FoodListNewAdapter customAdapter;
    /**
     * Static flag read when the view is created: while it is true, a syncing toast is shown and
     * the sync observer skips its reload.
     */
    public static boolean SHOULD_SHOW_SYNCING_TOAST = false;

    /**
     * Static, so the sync code can post to it without a reference to this fragment; the observer
     * is bound to the view lifecycle and stops when the view is destroyed.
     */
    public static MutableLiveData<Boolean> syncedFavoritesLiveData = new MutableLiveData<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> FoodListTab1 IS OPENED");
        view = inflater.inflate(R.layout.food_tab_first, container, false);
        initializeView(view);
        return view;
    }


    private void initializeView(View view) {
        // Runs from onCreateView, so the activity is attached; mContext is later cast to
        // LandingScreen when a row is opened.
        mContext = getActivity();
        mVec_Food = new Vector<>();
        mDataHandler = DatabaseHandler.getDataBaseHandler(mContext);
        foodListView = (RecyclerView) view.findViewById(R.id.foodListView);
        edtViewFavoriteSearch = view.findViewById(R.id.favorite_food_search);
        txtViewNoRecord = view.findViewById(R.id.txtViewNoRecord);
        layoutFavoriteSearchFood = view.findViewById(R.id.layoutFavoriteSearchFood);
        edtViewFavoriteSearch.setHint("Search favorites");
        // The list is loaded before the key and text listeners are added, so this first load
        // triggers no filter pass.
        getFavouriteMeal();

        edtViewFavoriteSearch.setOnKeyListener((v, keyCode, event) -> {
            // On key-down of key code 23 or Enter, the keyboard is hidden and the event is
            // consumed, so the key is not handled further.
            if ((event.getAction() == KeyEvent.ACTION_DOWN) && ((keyCode == 23) || (keyCode == KeyEvent.KEYCODE_ENTER))) {
                if (getActivity() != null)
                    hide_keyboard(getActivity());
                return true;
            }
            return false;
        });

        edtViewFavoriteSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every text change, including the clearing done by getFavouriteMeal.
                filterFavorite(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

        });

        if (SHOULD_SHOW_SYNCING_TOAST) {
            Toast.makeText(mContext, getResources().getString(R.string.favorites_food_syncing), Toast.LENGTH_LONG).show();
        }

        // Reloads after a sync through getFavouriteMeal, which clears the search, applies the
        // saved sort, updates the empty state, rebuilds favoriteCopyList and sets a new adapter.
        syncedFavoritesLiveData.observe(getViewLifecycleOwner(), isSynced -> {
            // Reloads only when true was posted and no syncing toast is pending. The dialog is
            // shown and dismissed around a synchronous database read on the main thread.
            if (isSynced && !SHOULD_SHOW_SYNCING_TOAST) {
                try {
                    dialog = ProgressDialog.show(getActivity(), "", getString(R.string.loading), true);
                    getFavouriteMeal();
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Every call rebuilds the lists and the adapter from scratch, so it resets the scroll
     * position, the search text and any filtering.
     */
    private synchronized void getFavouriteMeal() {
        // Clearing the search happens before the lists are replaced, so any filter pass it
        // triggers runs against the previous lists.
        edtViewFavoriteSearch.setText("");
        favoriteCopyList = new Vector<>();
        mVec_Food = new Vector<>();
        mVec_Food.addAll(mDataHandler.getFavoriteMealByDifrItemID());
        // An empty result hides the search bar and shows the no-record text instead of an empty
        // list.
        if (mVec_Food.size() == 0) {
            layoutFavoriteSearchFood.setVisibility(View.GONE);
            txtViewNoRecord.setVisibility(View.VISIBLE);
            txtViewNoRecord.setText("No record found.");
        } else {
            layoutFavoriteSearchFood.setVisibility(View.VISIBLE);
            txtViewNoRecord.setVisibility(View.GONE);
        }
        String favSortAs = PreferenceUtils.getFavSortAs(mContext);
        // The preference is matched ignoring case. "Z to A" sorts names descending and "A to Z"
        // ascending, both ignoring case; any other value keeps the order returned by the database.
        if (favSortAs.equalsIgnoreCase("Z to A")) {
            Collections.sort(mVec_Food, new Comparator<NT_FoodBean>() {
                @Override
                public int compare(NT_FoodBean item1, NT_FoodBean item2) {
                    return item2.getItem_name().compareToIgnoreCase(item1.getItem_name());
                }
            });
        } else if (favSortAs.equalsIgnoreCase("A to Z")) {
            Collections.sort(mVec_Food, new Comparator<NT_FoodBean>() {
                @Override
                public int compare(NT_FoodBean item1, NT_FoodBean item2) {
                    return item1.getItem_name().compareToIgnoreCase(item2.getItem_name());
                }
            });
        }

        if (mVec_Food.size() > 0) {
            // The copy is taken after sorting, so filtered results keep the chosen order.
            favoriteCopyList.addAll(mVec_Food);
        }

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        foodListView.setLayoutManager(mLayoutManager);
        // The adapter holds no list of its own; it binds from the outer mVec_Food field.
        customAdapter = new FoodListNewAdapter(mContext);
        foodListView.setAdapter(customAdapter);
    }


    /**
     * Sends user_id, item_name and brand_name to the delete endpoint. If building the JSON fails,
     * the exception is only printed and the request is still sent.
     */
    private void deleteMyFoodFromServerTask(String item_name, String brand_name) {
        JSONObject jsonReq = new JSONObject();
        try {
            jsonReq.put("user_id", PreferenceUtils.getUserID(mContext));
            jsonReq.put("item_name", item_name);
            jsonReq.put("brand_name", brand_name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestObject obj = new RequestObject();
        obj.set_context(mContext);
        obj.set_progressVisibility(true);
        obj.set_url(AppConstant.DELETE_FAV_MEAL_URL);
        obj.setJsonParams(jsonReq);
        obj.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String response) {
                // The local row is deleted and the list reloaded only after the server reports
                // success; a failure leaves both unchanged.
                mDataHandler.deleteFavoriteMeal(item_name, brand_name);
                getFavouriteMeal();
            }

            @Override
            public void onWebServiceFailure(String response) {

            }
        });
        WebRequest webRequest = new WebRequest(obj);
        webRequest.sendRequestToServer();
    }

    private class FoodListNewAdapter extends RecyclerView.Adapter<FoodListNewAdapter.MyViewHolder> {
        Context context;

        FoodListNewAdapter(Context context) {
            this.context = context;
        }

        @Override
        public FoodListNewAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_frequent_foods, parent, false);
            return new FoodListNewAdapter.MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final FoodListNewAdapter.MyViewHolder holder, final int position) {
            // The row position is stored as a tag on the check mark, the delete icon and the row
            // itself, so the click listeners read the position bound here.
            NT_FoodBean nt_foodBean = mVec_Food.get(position);
            String nuQuantity;
            int calorie;
            float nu_quantity;
            holder.imgViewSelectFood.setTag(position);
            holder.imgViewDelete.setTag(position);
            holder.itemView.setTag(position);
            holder.dateTextView.setVisibility(View.GONE);

            // Edit mode shows the delete icon. Multi-add mode, checked next, wins: it clears the
            // static edit flag, hides the delete icon and shows the check mark.
            if (FoodMultipleTabFragment.isEditEnabled) {
                holder.imgViewSelectFood.setVisibility(View.GONE);
                holder.imgViewDelete.setVisibility(View.VISIBLE);
            } else {
                holder.imgViewDelete.setVisibility(View.GONE);
            }
            if (FoodMultipleTabFragment.isMultiAddBtnEnabled) {
                FoodMultipleTabFragment.isEditEnabled = false;
                holder.imgViewDelete.setVisibility(View.GONE);
                holder.imgViewSelectFood.setVisibility(View.VISIBLE);
            } else {
                holder.imgViewSelectFood.setVisibility(View.GONE);
            }

            // Marks this favorite as selected if the shared selection holds a non-MEAL entry with
            // the same trimmed name and brand, ignoring case. The loop only ever sets the flag to
            // true; clearing it is left to the click handler.
            if (FoodMultipleTabFragment.mSelectedFoodArrayList != null) {
                for (int i = 0; i < FoodMultipleTabFragment.mSelectedFoodArrayList.size(); i++) {
                    NT_FoodBean foodBean = FoodMultipleTabFragment.mSelectedFoodArrayList.get(i);
                    if (!foodBean.getMeal_id().startsWith("MEAL")) {
                        if (foodBean.getItem_name().trim().equalsIgnoreCase(nt_foodBean.getItem_name().trim()) && foodBean.getBrand_name().trim().equalsIgnoreCase(nt_foodBean.getBrand_name().trim())) {
                            nt_foodBean.setSelected(true);
                            holder.imgViewSelectFood.setImageResource(R.drawable.checked);
                            holder.imgViewSelectFood.setSelected(nt_foodBean.isSelected());
                        }
                    }
                }
            }
            if (nt_foodBean.isSelected()) {
                holder.imgViewSelectFood.setImageResource(R.drawable.checked);
                holder.imgViewSelectFood.setSelected(nt_foodBean.isSelected());
            } else {
                holder.imgViewSelectFood.setSelected(false);
                holder.imgViewSelectFood.setImageResource(R.drawable.check);
            }

            try {
                // nf_totalItem is the count of items eaten. If it cannot be parsed, the count is
                // 1.
                nu_quantity = Float.parseFloat(nt_foodBean.getNf_totalItem());
            } catch (Exception e) {
                nu_quantity = 1f;
                e.printStackTrace();
            }

            String brand = nt_foodBean.getBrand_name();
            String brand_name;

            // The brand is shown only when it is not one of these placeholder values (compared
            // ignoring case); otherwise the details line starts with the serving.
            if (!brand.equalsIgnoreCase("Nutritionix") && !brand.equalsIgnoreCase("USDA") && !brand.equalsIgnoreCase("unknown") && !brand.equalsIgnoreCase("") && !brand.equalsIgnoreCase(" ") && !brand.equalsIgnoreCase("n/a") && !brand.equalsIgnoreCase("null")) {
                brand_name = brand + " ";
            } else {
                brand_name = "";
            }

            String quantity;
            float qty;
            // Recipes always use a serving quantity of 1. Other items fall back to 1 when their
            // serving size is empty or fails checkValueOtherThanFloat, for example "1/2" or "2 g".
            if (nt_foodBean.getItem_id().contains("RECIPE")) {
                quantity = "1";
            } else {
                quantity = nt_foodBean.getNf_serving_size_qty();
            }
            if (TextUtils.isEmpty(quantity) || checkValueOtherThanFloat(quantity)) {
                quantity = "1";
            }
            try {
                qty = Float.parseFloat(quantity);
            } catch (NumberFormatException e) {
                qty = Float.parseFloat("1");
            }

            String unit = nt_foodBean.getNf_serving_size_unit();
            if (TextUtils.isEmpty(unit) || unit.equalsIgnoreCase("null")) {
                unit = "N/A";
            }

            nuQuantity = nt_foodBean.getNf_calories();
            int mutilplier_data;
            try {
                // Calories are scaled by the item count and rounded. For example, "120" with
                // nf_totalItem "1.5" gives 180. Empty or non-numeric calories give 0.
                if (TextUtils.isEmpty(nuQuantity) || checkValueOtherThanFloat(nuQuantity)) {
                    mutilplier_data = 0;
                } else {
                    float a = Float.parseFloat(nuQuantity);
                    a = a * nu_quantity;
                    mutilplier_data = Math.round(a);

                }
            } catch (NumberFormatException e) {
                mutilplier_data = 0;
                e.printStackTrace();
            }

            calorie = mutilplier_data;
            String item_id = nt_foodBean.getItem_id();
            String foodName = nt_foodBean.getItem_name();

            // For items whose id has none of the four markers, only the text before the first
            // hyphen is shown. For example, "apple-raw" is shown as "Apple".
            if (foodName.contains("-") && (!item_id.contains("ITD")) && (!item_id.contains("RECIPE")) && (!item_id.contains("COMMON")) && (!item_id.contains("BRANDED"))) {
                String[] commonNameArr = foodName.split("-");
                holder.txtView1.setText(StringUtils.capitalize(commonNameArr[0]));
            } else {
                holder.txtView1.setText(StringUtils.capitalize(foodName));
            }

            holder.txtViewCal.setText("" + calorie + " ");
            String deatils_text2;
            if (!TextUtils.isEmpty(brand_name)) {
                brand_name = brand_name.trim();
                // When the serving quantity is 1, the item count is shown instead. For example,
                // serving qty "1", count "2" and unit "cup" give "2 cup", and "1.5" servings give
                // "1.5 cup".
                if (qty == 1f) {
                    deatils_text2 = brand_name + ", " + roundTwoDecimals(nu_quantity) + " " + unit;
                } else {
                    deatils_text2 = brand_name + ", " + roundTwoDecimals(qty) + " " + unit;
                }
            } else {
                if (qty == 1f) {
                    deatils_text2 = roundTwoDecimals(nu_quantity) + " " + unit;
                } else {
                    deatils_text2 = roundTwoDecimals(qty) + " " + unit;
                }
            }
            holder.txtView2.setText(deatils_text2);

            // Works only when the shared selection exists and multi-add is on. The toggle follows
            // the check mark's selected state, not the bean's flag.
            holder.imgViewSelectFood.setOnClickListener(v -> {
                int pos = (int) v.getTag();
                if (FoodMultipleTabFragment.mSelectedFoodArrayList != null && FoodMultipleTabFragment.isMultiAddBtnEnabled) {
                    int mealCount = 0;
                    String lastMealId = "";
                    if (!holder.imgViewSelectFood.isSelected()) {
                        holder.imgViewSelectFood.setSelected(true);
                        mVec_Food.get(pos).setSelected(true);
                        holder.imgViewSelectFood.setImageResource(R.drawable.checked);
                        NT_FoodBean nt_foodBean1 = mVec_Food.get(pos);
                        FoodMultipleTabFragment.mSelectedFoodArrayList.add(nt_foodBean1);

                        // Rebuilds the count over the whole selection. Each non-MEAL entry counts
                        // 1, and a MEAL entry counts only when its meal_id differs from the last
                        // MEAL id seen. For example, [MEAL1, MEAL1, food] gives 2, and [MEAL1,
                        // MEAL2, MEAL1] gives 3.
                        for (NT_FoodBean foodBean : FoodMultipleTabFragment.mSelectedFoodArrayList) {
                            if (foodBean.getMeal_id().startsWith("MEAL")) {
                                if (!lastMealId.equalsIgnoreCase(foodBean.getMeal_id())) {
                                    lastMealId = foodBean.getMeal_id();
                                    mealCount++;
                                }
                            } else {
                                mealCount++;
                            }
                        }
                        FoodMultipleTabFragment.multiAddButton.setText("Add (" + mealCount + ")");
                    } else {
                        holder.imgViewSelectFood.setSelected(false);
                        mVec_Food.get(pos).setSelected(false);
                        holder.imgViewSelectFood.setImageResource(R.drawable.check);
                        NT_FoodBean nt_foodBean1 = mVec_Food.get(pos);
                        // Removes only the first entry matching trimmed name and brand, ignoring case.
                        IsFoodAlreadySelectedThenRemove(FoodMultipleTabFragment.mSelectedFoodArrayList, nt_foodBean1.getItem_name(), nt_foodBean1.getBrand_name());
                        // An empty selection puts the button label back to "Multi-add"; otherwise
                        // the count is rebuilt the same way as when adding.
                        if (FoodMultipleTabFragment.mSelectedFoodArrayList.size() == 0) {
                            FoodMultipleTabFragment.multiAddButton.setText("Multi-add");
                        } else {
                            for (NT_FoodBean foodBean : FoodMultipleTabFragment.mSelectedFoodArrayList) {
                                if (foodBean.getMeal_id().startsWith("MEAL")) {
                                    if (!lastMealId.equalsIgnoreCase(foodBean.getMeal_id())) {
                                        lastMealId = foodBean.getMeal_id();
                                        mealCount++;
                                    }
                                } else {
                                    mealCount++;
                                }
                            }
                            FoodMultipleTabFragment.multiAddButton.setText("Add (" + mealCount + ")");
                        }
                    }
                }
            });

            // In edit mode, tapping a row deletes that favorite at once, with no confirmation.
            // Outside edit mode, tapping opens the detail screen for the food.
            holder.itemView.setOnClickListener(v -> {
                int pos = (int) v.getTag();
                if (FoodMultipleTabFragment.isEditEnabled) {
                    NT_FoodBean nt_foodBean1 = mVec_Food.get(pos);
                    deleteMyFoodFromServerTask(nt_foodBean1.getItem_name(), nt_foodBean1.getBrand_name());
                } else {
                    // The detail screen gets the food bean, fixed flags and this fragment's own
                    // arguments nested under "bundle"; moveToFragment is called with true.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("foodList", mVec_Food.get(pos));
                    bundle.putBoolean("isMyRecipeClick", false);
                    bundle.putBoolean("isMyFoodEditClick", false);
                    bundle.putBoolean("tick", true);
                    bundle.putBundle("bundle", getArguments());
                    bundle.putBoolean("common", true);
                    ((LandingScreen) mContext).moveToFragment(new AddFoodDetailFragment(), bundle, true);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mVec_Food.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView txtView1;
            TextView txtView2;
            TextView txtViewCal;
            TextView dateTextView;
            ImageView imgViewDelete;
            ImageView imgViewSelectFood;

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
     * Returns true when the text should not be parsed as a float. That happens when it contains
     * "N", "n", "/", "A", "..", "null", "slice" or "g", when it equals ".", or when NumberUtils
     * cannot parse it. For example, "2.5" gives false, while "1/2", "NaN" and "" give true.
     */
    private boolean checkValueOtherThanFloat(String quantity) {
        String[] mArrStr = {"N", "n", ".", "/", "A", "..", "null", "null", "slice", "g"};
        boolean isValued = quantity.contains(mArrStr[0])
                || quantity.contains(mArrStr[1])
                || quantity.equalsIgnoreCase(mArrStr[2])
                || quantity.contains(mArrStr[3])
                || quantity.contains(mArrStr[4])
                || quantity.contains(mArrStr[5])
                || quantity.contains(mArrStr[6])
                || quantity.equalsIgnoreCase(mArrStr[6])
                || quantity.contains(mArrStr[8])
                || quantity.contains(mArrStr[9])
                || !NumberUtils.isParsable(quantity);

        return isValued;
    }

    /**
     * Removes at most one entry, the first match. The break stops iteration right after the
     * removal, so the loop never resumes over the list it just changed when the shared list is
     * passed in.
     */
    private void IsFoodAlreadySelectedThenRemove(ArrayList<NT_FoodBean> favouriteList, String selectedFoodName, String brandName) {
        for (NT_FoodBean foodBean : favouriteList) {
            if (foodBean.getItem_name().trim().equalsIgnoreCase(selectedFoodName.trim()) && foodBean.getBrand_name().trim().equalsIgnoreCase(brandName.trim())) {
                FoodMultipleTabFragment.mSelectedFoodArrayList.remove(foodBean);
                break;
            }
        }
    }

    private void hide_keyboard(Activity activity) {
        InputMethodManager name = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view_name = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view_name == null) {
            view_name = new View(activity);
        }
        // If no input method service is returned, nothing is hidden.
        if (name != null)
            name.hideSoftInputFromWindow(view_name.getWindowToken(), 0);
    }

    /**
     * Search is case-insensitive, using the default locale, and matches a substring of either the
     * brand or the item name. An empty query restores the full copy. Nothing happens while the
     * copy is null or empty.
     */
    private void filterFavorite(String sequence) {
        String text = sequence.toLowerCase(Locale.getDefault());
        if (favoriteCopyList != null && favoriteCopyList.size() > 0 && mVec_Food != null) {
            mVec_Food.clear();
            if (text.length() == 0) {
                mVec_Food.addAll(favoriteCopyList);
            } else {
                for (NT_FoodBean masterFoodBean : favoriteCopyList) {
                    if (masterFoodBean.getBrand_name().toLowerCase(Locale.getDefault()).contains(text) ||
                            masterFoodBean.getItem_name().toLowerCase(Locale.getDefault()).contains(text)) {
                        mVec_Food.add(masterFoodBean);
                    }
                }
            }
            // The edit icon is hidden whenever the filter leaves no rows, so edit mode is only
            // offered while there is something to delete.
            if (FoodMultipleTabFragment.imgViewEditFavorite != null) {
                if (mVec_Food.size() > 0) {
                    FoodMultipleTabFragment.imgViewEditFavorite.setVisibility(View.VISIBLE);
                } else {
                    FoodMultipleTabFragment.imgViewEditFavorite.setVisibility(View.GONE);
                }
            }
            if (customAdapter != null)
                customAdapter.notifyDataSetChanged();
        }
    }

    /*
    * This method is used to display float upto two decimals or only integer value if decimal digits are zeros.
    * text is in String format
    * */
    private String roundTwoDecimals(float textValue) {
        // "0.##" drops trailing zeros and rounds half-even to two places. 2.5f gives "2.5", 3f
        // gives "3", 0.5f gives "0.5" and 1.256f gives "1.26".
        DecimalFormat twoDForm = new DecimalFormat("0.##");
        String text = "" + twoDForm.format(textValue);
        // The format follows the default locale, so a comma decimal separator such as "2,5"
        // becomes "2.5". Whitespace is turned into dots only in this branch, when a comma is
        // present.
        if (text.contains(",")) {
            text = text.replaceAll(",", ".");
            text = text.replaceAll("\\s+", ".");
        }
        return text;
    }

}
