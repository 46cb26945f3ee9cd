/*
 * Lists the user's own foods from the local database, sorted by a saved preference, in a
 * collapsible RecyclerView where each row shows calories and macros. Typing in the search box
 * refills a working list from an unfiltered copy. The inner adapter reads the working list
 * directly, so the two lists are the state every redraw shares. Row behavior follows static flags
 * and a shared selection list in FoodMultipleTabFragment: multi-add mode toggles rows in that
 * selection and updates its Add button count, edit mode deletes the food on the server and then
 * locally, and otherwise a tap opens the food's detail screen.
 */
package com.syrerio.view.fragments;

import android.app.Activity;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.customview.SimpleDividerItemDecoration;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.NT_FoodBean;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.utils.ViewAnimationUtils;
import com.syrerio.view.webservice.WebRequest;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment listens for clicks only on the header layout; row clicks are wired per row inside
 * the adapter.
 */
public class FoodListTab3 extends Fragment implements View.OnClickListener {


    private Activity mCurrentActivity;
    private DatabaseHandler mDataHandler;
    private Context mContext;
    private View view;
    private RecyclerView listViewMyFood;
    private FoodListNewAdapter customAdapter;
    /**
     * Working list the adapter binds from; filtering clears and refills it in place, so the
     * adapter sees changes after notifyDataSetChanged.
     */
    private ArrayList<NT_FoodBean> myFoodsList;
    private RelativeLayout layoutMyFoods;
    private RelativeLayout layoutMyFoodList;
    private EditText edtViewFavoriteSearch;

    /**
     * Unfiltered, already-sorted copy of the foods, rebuilt on every fetch; clearing the search
     * restores the working list from it.
     */
    private ArrayList<NT_FoodBean> myFoodsCopyList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> FoodListTab3 IS OPENED");
        view = inflater.inflate(R.layout.food_tab_thrid, container, false);
        // Must run before the view is returned because it loads the data and attaches every
        // listener.
        initializeView(view);
        return view;
    }

    /**
     * Order matters here: fetchMyFoodList runs before the TextWatcher is attached, so its
     * setText("") on first load does not trigger a filter pass.
     */
    private void initializeView(final View view) {
        mCurrentActivity = getActivity();
        mContext = getActivity();
        mDataHandler = DatabaseHandler.getDataBaseHandler(mCurrentActivity);
        layoutMyFoods = view.findViewById(R.id.layoutMyFoods);
        layoutMyFoodList = view.findViewById(R.id.layoutMyFoodList);
        listViewMyFood = view.findViewById(R.id.listViewMyFood);
        edtViewFavoriteSearch = view.findViewById(R.id.favorite_food_search);
        Button createFoodButton = view.findViewById(R.id.nut_food_create_Food);
        edtViewFavoriteSearch.setHint(getString(R.string.search_my_foods));

        // COLLAPSING/EXPANDING BOXES
        layoutMyFoods.setOnClickListener(this);
        fetchMyFoodList();
        if (myFoodsList != null && myFoodsList.size() > 0) {
            // The list box is opened on entry only when at least one saved food exists.
            ViewAnimationUtils.expand(layoutMyFoodList);
        }

        // Added once here rather than in fetchMyFoodList, which runs again on header clicks and
        // deletes, because each addItemDecoration call adds another divider.
        listViewMyFood.addItemDecoration(new SimpleDividerItemDecoration(mContext));
        // CHECK BOTH ENTER BUTTONS
        edtViewFavoriteSearch.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The analytics event fires for every key event, key-up and non-Enter keys
                // included, before the check below.
                AppUtility.addGoogleAnalyticsCustomEvent(mCurrentActivity,
                        "FoodTrackerFood-Search");
                // Only a key-down of Enter or code 23 is consumed after hiding the keyboard; every
                // other key returns false so the EditText still handles it.
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == 23)) {
                    hide_keyboard(mCurrentActivity);
                    return true;
                }
                return false;
            }
        });

        edtViewFavoriteSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String text = s.toString();
                // Runs on each edit, including the clear done by fetchMyFoodList once this watcher
                // exists; an empty query restores the full copy.
                filterMyFoodList(text);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        createFoodButton.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // getArguments() must be non-null here; the counter is read from "selectDateCounter"
            // and passed on under "selectedDateCounter", and getInt gives 0 when the key is
            // absent.
            bundle.putString("moduleTitle", getArguments().getString("moduleTitle"));
            bundle.putString("moduleId", getArguments().getString("moduleId"));
            bundle.putInt("selectedDateCounter", getArguments().getInt("selectDateCounter"));
            bundle.putString("comingFrom", "other");
            ((LandingScreen) mCurrentActivity).moveToFragment(new MyCreateFoodModule(), bundle, true);
        });


    }

    /**
     * Reloads foods from the database, sorts them by brand-item name when the saved order is A-Z
     * or Z-A (any other value keeps database order), snapshots the copy, and builds a fresh
     * adapter. The adapter is created only for a non-empty list. An empty list collapses the box,
     * and a null list leaves the views as they are.
     */
    private synchronized void fetchMyFoodList() {
        // Clearing the search first keeps the new list unfiltered; once the watcher is attached,
        // this call filters against the previous lists.
        edtViewFavoriteSearch.setText("");
        myFoodsList = mDataHandler.getMyFood2List();
        myFoodsCopyList = new ArrayList<>();
        if (myFoodsList != null && myFoodsList.size() > 0) {
            final String myFoodSortOrder = PreferenceUtils.getMyFoodSortAs(mCurrentActivity);
            // Sorting ignores case: with names "apple" and "Banana", Z-A gives Banana then apple.
            if (myFoodSortOrder.equalsIgnoreCase(getString(R.string.z_to_a))) {
                Collections.sort(myFoodsList, new Comparator<NT_FoodBean>() {

                    public int compare(NT_FoodBean o1, NT_FoodBean o2) {
                        return o2.getBrandItemName().compareToIgnoreCase(o1.getBrandItemName());
                    }
                });
            } else if (myFoodSortOrder.equalsIgnoreCase(getString(R.string.a_to_z))) {
                Collections.sort(myFoodsList, new Comparator<NT_FoodBean>() {

                    public int compare(NT_FoodBean o1, NT_FoodBean o2) {
                        return o1.getBrandItemName().compareToIgnoreCase(o2.getBrandItemName());
                    }
                });
            }

            // The copy is taken after sorting so that restoring from it keeps the chosen order.
            myFoodsCopyList.addAll(myFoodsList);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
            listViewMyFood.setLayoutManager(mLayoutManager);
            // A new adapter is safe to create on each fetch because it reads the outer myFoodsList
            // field, not a list of its own.
            customAdapter = new FoodListNewAdapter(mContext);
            listViewMyFood.setAdapter(customAdapter);

        }

        if (myFoodsList != null && myFoodsList.size() == 0) {
            ViewAnimationUtils.collapse(layoutMyFoodList);
        }
    }


    /**
     * A header click reloads from the database before toggling, so the box reflects current data.
     * An empty list shows an alert instead of toggling, and a null list does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v == layoutMyFoods) {
            fetchMyFoodList();
            if (this.myFoodsList != null && this.myFoodsList.size() > 0) {
                if (layoutMyFoodList.getVisibility() == View.VISIBLE) {
                    ViewAnimationUtils.collapse(layoutMyFoodList);
                } else {
                    ViewAnimationUtils.expand(layoutMyFoodList);
                }
            } else {
                if (myFoodsList != null) {

                    AppUtility.showAlertDialog(
                            getString(R.string.you_do_not_have_any_created),
                            mCurrentActivity);

                }
            }
        }
    }

    /**
     * Returns true when the value must not be parsed as a number; callers check for empty first,
     * and the value must be non-null. Strings containing N, n, A, "/", "..", "null", "slice" or
     * "g", or equal to ".", are rejected outright, so "100g" and "1/2" give true. Anything else
     * falls to NumberUtils.isParsable, so "12.5" gives false.
     */
    private boolean checkValueOtherThanFloat(String value) {
        if (value.contains("N") || value.contains("n")
                || value.equalsIgnoreCase(".") || value.contains("/")
                || value.contains("A") || value.contains("..")
                || value.contains("null") || value.equalsIgnoreCase("null")
                || value.contains("slice") || value.contains("g")) {
            return true;
        } else if (!NumberUtils.isParsable(value)) {
            return true;
        }
        return false;
    }

    /**
     * Sends the user id, item name and brand name to the delete endpoint with a progress indicator
     * shown. A JSONException is only logged, and the request is still sent with whatever fields
     * were set.
     */
    private void deleteMyFoodFromServerTask(String itemId, String itemName, String brandName) {

        JSONObject paramsObject = new JSONObject();
        try {

            paramsObject.put("user_id", PreferenceUtils.getUserID(mCurrentActivity));
            paramsObject.put("item_name", itemName);
            paramsObject.put("brand_name", brandName);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        RequestObject mRequestObject = new RequestObject();
        mRequestObject.set_context(mCurrentActivity);
        mRequestObject.set_progressVisibility(true);
        mRequestObject.set_url(AppConstant.DeleteNewMyFoodFromServer);
        mRequestObject.setJsonParams(paramsObject);
        mRequestObject.setOnWebServiceListener(new OnWebServiceListener() {

            @Override
            public void onWebServiceSuccess(String response) {
                // Local rows are removed only after the server reports success: the
                // recent/frequent entry by item id, and the food info by name and brand. A failure
                // leaves local data unchanged.
                mDataHandler.deleteRecentFrequent(itemId);
                mDataHandler.deleteFoodInfoMyFood(itemName, brandName);
                // Refetching rebuilds the adapter and clears the search, so the deleted row
                // disappears.
                fetchMyFoodList();

            }

            @Override
            public void onWebServiceFailure(String errorCode) {

            }
        });

        new WebRequest(mRequestObject).sendRequestToServer();

    }

    /**
     * Binds rows from the outer myFoodsList. The stored context is not used for inflation, which
     * takes the parent's context.
     */
    private class FoodListNewAdapter extends RecyclerView.Adapter<FoodListNewAdapter.MyViewHolder> {
        Context context;

        FoodListNewAdapter(Context context) {
            this.context = context;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView txtView1, txtView2;
            ImageView imgViewDelete, imgViewSelectFood;

            MyViewHolder(View convertView) {
                super(convertView);
                txtView1 = (TextView) convertView.findViewById(R.id.nut_food_search_txt1);
                txtView2 = (TextView) convertView.findViewById(R.id.nut_food_search_txt2);
                imgViewDelete = convertView.findViewById(R.id.imgViewDeleteBtn);
                imgViewSelectFood = convertView.findViewById(R.id.imgViewSelectFoodBtn);

            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.nut_food_search_row, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {

            // Position indexes the working list, which filtering changes in place.
            NT_FoodBean foodList = myFoodsList.get(position);

            // Positions are stored as tags on each bind so that listeners on recycled views read
            // the row's current position at click time.
            holder.imgViewSelectFood.setTag(position);
            holder.imgViewDelete.setTag(position);
            holder.itemView.setTag(position);

            // Edit mode shows the delete icon, but the multi-add check below wins. If both flags
            // are true, the select icon shows, the delete icon hides, and isEditEnabled is cleared
            // globally for later rows and taps.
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


            // Marks this bean selected when the shared selection already holds an entry with the
            // same trimmed item and brand names, ignoring case. Entries whose meal id starts with
            // "MEAL" are skipped. This pass only sets the flag and never clears it.
            if (FoodMultipleTabFragment.mSelectedFoodArrayList != null) {
                for (int i = 0; i < FoodMultipleTabFragment.mSelectedFoodArrayList.size(); i++) {
                    NT_FoodBean foodBean = FoodMultipleTabFragment.mSelectedFoodArrayList.get(i);
                    if (!foodBean.getMeal_id().startsWith("MEAL")) {
                        if (foodBean.getItem_name().trim().equalsIgnoreCase(foodList.getItem_name().trim())
                                && foodBean.getBrand_name().trim().equalsIgnoreCase(foodList.getBrand_name().trim())) {
                            foodList.setSelected(true);
                            holder.imgViewSelectFood.setImageResource(R.drawable.checked);
                            holder.imgViewSelectFood.setSelected(foodList.isSelected());
                        }
                    }
                }
            }

            // The icon is drawn from the bean's flag, so selection survives view recycling and
            // filtering.
            if (foodList.isSelected()) {
                holder.imgViewSelectFood.setImageResource(R.drawable.checked);
                holder.imgViewSelectFood.setSelected(foodList.isSelected());
            } else {
                holder.imgViewSelectFood.setSelected(false);
                holder.imgViewSelectFood.setImageResource(R.drawable.check);
            }

            // Placeholder brands (empty, Nutritionix, USDA, unknown, a single space, n/a, null)
            // are left out of the title. Brand "green" with item "tea" shows "Green tea", while
            // brand "USDA" with item "tea" shows "Tea".
            String s = foodList.getBrand_name();

            String foodNameTemp = "";

            if (!TextUtils.isEmpty(s) && !s.equalsIgnoreCase("Nutritionix")
                    && !s.equalsIgnoreCase("USDA") && !s.equalsIgnoreCase("unknown")
                    && !s.equalsIgnoreCase(" ") && !s.equalsIgnoreCase("n/a")
                    && !s.equalsIgnoreCase("null")) {
                foodNameTemp = s + " ";
            }
            foodNameTemp = foodNameTemp + foodList.getItem_name();
            holder.txtView1.setText(StringUtils.capitalize(foodNameTemp));


            // Servings multiplier defaults to 1 when the total-item value is null or unparsable,
            // since any exception is caught.
            float mSelectedServings = 1;
            try {
                mSelectedServings = Float.parseFloat(foodList.getNf_totalItem());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // With total items "2" and calories "62.3", 2 × 62.3 = 124.6 rounds to 125 Cal; an
            // empty or rejected value stays 0.
            String calorieString = foodList.getNf_calories();
            int calorieValue = 0;

            try {
                if (!TextUtils.isEmpty(calorieString)) {
                    if (!checkValueOtherThanFloat(calorieString)) {
                        float floatCalories = Float.parseFloat(calorieString);
                        floatCalories = mSelectedServings * floatCalories;
                        calorieValue = Math.round(floatCalories);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            String proteinString = foodList.getNf_protein();
            int proteinInt = 0;
            // Protein, carbs and sugar parse only after checkValueOtherThanFloat accepts the
            // string, without their own try/catch; each is scaled by servings and rounded like
            // calories.
            if (!TextUtils.isEmpty(proteinString) && !checkValueOtherThanFloat(proteinString)) {
                float proteinFloat = Float.parseFloat(proteinString);
                proteinFloat = mSelectedServings * proteinFloat;
                proteinInt = Math.round(proteinFloat);
            }

            String carbString = foodList.getNf_total_carbohydrate();
            int carbInt = 0;
            if (!TextUtils.isEmpty(carbString) && !checkValueOtherThanFloat(carbString)) {
                float carbFloat = Float.parseFloat(carbString);
                carbFloat = mSelectedServings * carbFloat;
                carbInt = Math.round(carbFloat);
            }

            String sugarString = foodList.getNf_sugars();
            int sugarInt = 0;
            if (!TextUtils.isEmpty(sugarString) && !checkValueOtherThanFloat(sugarString)) {
                float sugarFloat = Float.parseFloat(sugarString);
                sugarFloat = mSelectedServings * sugarFloat;
                sugarInt = Math.round(sugarFloat);
            }

            String fatString = foodList.getNf_total_fat();
            int fatInt = 0;
            // Fat follows the calorie pattern, with its NumberFormatException caught and logged.
            if (fatString != null && !TextUtils.isEmpty(fatString)) {
                try {
                    if (!checkValueOtherThanFloat(fatString)) {
                        float fatFloat = Float.parseFloat(fatString);
                        fatFloat = mSelectedServings * fatFloat;
                        fatInt = Math.round(fatFloat);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            String calories = calorieValue + " " + "Cal";
            String protein = proteinInt + " " + "Protein";
            String carb = carbInt + " " + "Carbs";
            String sugar = sugarInt + " " + "Sugar";
            String fat = fatInt + " " + "Fat";

            // Produces text such as "300 Cal, 10 Protein, 40 Carbs, 5 Sugar, 8 Fat".
            String all = calories + ", " + protein + ", " + carb + ", " + sugar + ", " + fat;

            holder.txtView2.setText(all);


            // Toggling acts only when the shared selection list exists and multi-add mode is on.
            // The current state is read from the icon's selected flag, not from the bean.
            holder.imgViewSelectFood.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int) v.getTag();
                    if (FoodMultipleTabFragment.mSelectedFoodArrayList != null) {
                        if (FoodMultipleTabFragment.isMultiAddBtnEnabled) {
                            if (!holder.imgViewSelectFood.isSelected()) {

                                holder.imgViewSelectFood.setSelected(true);
                                myFoodsList.get(pos).setSelected(true);
                                holder.imgViewSelectFood.setImageResource(R.drawable.checked);
                                NT_FoodBean selNTFoodBean = myFoodsList.get(pos);
                                // The bean object itself is added to the shared selection, and the
                                // same object is flagged selected in the working list.
                                FoodMultipleTabFragment.mSelectedFoodArrayList.add(selNTFoodBean);

                                // A meal counts once, however many of its items are selected
                                int addCount = 0;
                                String mealId = "";
                                // Meal entries are merged only with the meal id seen last. [MEAL1
                                // a, MEAL1 b, food c] counts 2, while [MEAL1 a, food c, MEAL1 b]
                                // counts 3. Every entry needs a non-null meal id.
                                for (NT_FoodBean foodBean : FoodMultipleTabFragment.mSelectedFoodArrayList) {
                                    if (foodBean.getMeal_id().startsWith("MEAL")) {
                                        if (!mealId.equalsIgnoreCase(foodBean.getMeal_id())) {
                                            mealId = foodBean.getMeal_id();
                                            addCount++;
                                        }
                                    } else {
                                        addCount++;
                                    }
                                }
                                FoodMultipleTabFragment.multiAddButton.setText("Add (" + addCount + ")");

                            } else {

                                // Deselecting clears both the icon and the bean flag before
                                // removing the matching entry from the shared selection.
                                holder.imgViewSelectFood.setSelected(false);
                                myFoodsList.get(pos).setSelected(false);
                                holder.imgViewSelectFood.setImageResource(R.drawable.check);
                                NT_FoodBean selNTFoodBean = myFoodsList.get(pos);
                                // Removal matches trimmed item and brand ignoring case, as when
                                // binding.
                                IsFoodAlreadySelectedThenRemove(FoodMultipleTabFragment.mSelectedFoodArrayList,
                                        selNTFoodBean.getItem_name(),
                                        selNTFoodBean.getBrand_name());

                                int addCount = 0;
                                String mealId = "";
                                // An empty selection resets the button to its plain multi-add
                                // label instead of showing "Add (0)".
                                if (FoodMultipleTabFragment.mSelectedFoodArrayList.size() == 0) {
                                    FoodMultipleTabFragment.multiAddButton
                                            .setText(getString(R.string.multi_add));
                                } else {
                                    for (NT_FoodBean foodBean : FoodMultipleTabFragment.mSelectedFoodArrayList) {
                                        if (foodBean.getMeal_id().startsWith("MEAL")) {
                                            if (!mealId.equalsIgnoreCase(foodBean.getMeal_id())) {
                                                mealId = foodBean.getMeal_id();
                                                addCount++;
                                            }
                                        } else {
                                            addCount++;
                                        }
                                    }
                                    FoodMultipleTabFragment.multiAddButton.setText("Add (" + addCount + ")");
                                }
                            }
                        }
                    }
                }
            });

            // In edit mode a row tap starts the server delete straight away. Otherwise it opens
            // the detail screen with the bean, the edit flags and this fragment's own arguments
            // nested under "bundle". Both paths need the host activity to be a LandingScreen.
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    int pos = (Integer) view.getTag();

                    if (FoodMultipleTabFragment.isEditEnabled) {
                        NT_FoodBean myFoodBean = myFoodsList.get(pos);
                        deleteMyFoodFromServerTask(myFoodBean.getItem_id(), myFoodBean.getItem_name(),
                                myFoodBean.getBrand_name());
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("foodList", myFoodsList.get(pos));
                        bundle.putBoolean("isMyRecipeClick", false);
                        bundle.putBoolean("isMyFoodEditClick", true);
                        bundle.putBoolean("tick", true);
                        bundle.putBundle("bundle", getArguments());
                        ((LandingScreen) mContext).moveToFragment(new AddFoodDetailFragment(), bundle, true);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reads the outer list, so its size follows filtering once the adapter is notified.
            return myFoodsList.size();
        }


    }

    /**
     * Does nothing when there is no unfiltered copy (no saved foods). Otherwise it refills the
     * working list with every food whose brand or item name contains the query, lowercased with
     * the default locale, so "oat" matches "Oatmeal". A new match requires non-null brand and item
     * names.
     */
    public void filterMyFoodList(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        if (myFoodsCopyList != null && myFoodsCopyList.size() > 0 && myFoodsList != null) {
            myFoodsList.clear();

            if (charText.length() == 0) {
                myFoodsList.addAll(myFoodsCopyList);
            } else {
                for (NT_FoodBean nt : myFoodsCopyList) {
                    if (nt.getBrand_name().toLowerCase(Locale.getDefault()).contains(charText) ||
                            nt.getItem_name().toLowerCase(Locale.getDefault()).contains(charText)) {

                        myFoodsList.add(nt);
                    }
                }
            }
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
            listViewMyFood.setLayoutManager(mLayoutManager);
            // The adapter normally already exists, because a non-empty copy means fetchMyFoodList
            // created one; the else branch covers the case where it did not.
            if (customAdapter != null) {
                customAdapter.notifyDataSetChanged();
            } else {
                customAdapter = new FoodListNewAdapter(mContext);
                listViewMyFood.setAdapter(customAdapter);
            }

            // The box is expanded only for a non-empty query while it is hidden, and collapsed
            // whenever nothing matches. An empty query with results leaves visibility unchanged.
            if (myFoodsList.size() > 0) {
                if ((charText.length() > 0) && (layoutMyFoodList.getVisibility() != View.VISIBLE)) {
                    ViewAnimationUtils.expand(layoutMyFoodList);
                }
            } else {
                ViewAnimationUtils.collapse(layoutMyFoodList);
            }
        }
    }

    /**
     * Removes only the first entry whose trimmed item and brand names match, ignoring case.
     */
    private void IsFoodAlreadySelectedThenRemove(ArrayList<NT_FoodBean> mSelectedArrayList, String foodName, String brandName) {
        for (NT_FoodBean selFoodBean : mSelectedArrayList) {
            if (selFoodBean.getItem_name().trim().equalsIgnoreCase(foodName.trim())
                    && selFoodBean.getBrand_name().trim().equalsIgnoreCase(brandName.trim())) {
                FoodMultipleTabFragment.mSelectedFoodArrayList.remove(selFoodBean);
                // The break is needed because removing during a for-each would make the next
                // iterator step throw ConcurrentModificationException; it also limits removal to
                // one entry.
                break;
            }
        }
    }

    private void hide_keyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        // With nothing focused, a new View is used so there is always a view to take the window
        // token from.
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        if (imm != null)
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Formats with at most two decimals, using US symbols so the separator is always "." and
     * Float.valueOf can parse it on any device locale. 3.14159 becomes 3.14, and 2.0 becomes 2.
     */
    float roundTwoDecimals(double val) {
        DecimalFormat df2 = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
        return Float.valueOf(df2.format(val));
    }
}
