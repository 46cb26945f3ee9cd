/*
 * Shows the user's saved meals from the local database in a searchable list, where each row can
 * open the meal, delete it or select it for a multi-add. getAllMealData loads and sorts the meals
 * into mVec_Food, the list the adapter draws, and keeps a full copy in NewMealCopyList so that
 * filterFromMealTab can rebuild mVec_Food for each search text. Selection, edit mode and the
 * multi-add button live in static fields of FoodMultipleTabFragment, so this tab reads and writes
 * state shared with its host. A delete goes to the server first; only on success are the local
 * rows removed and the list reloaded.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.Vector;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class FoodListTab2 extends Fragment {

    private RecyclerView foodListView;
    private EditText edtViewFavoriteSearch;
    private TextView txtViewNoRecord;
    private RelativeLayout layoutFavoriteSearchFood;
    private Context mContext;
    private DatabaseHandler mDataHandler;
    /**
     * The list the adapter binds by position. Filtering clears and refills this same Vector in
     * place, so row positions and view tags always refer to its current contents.
     */
    public Vector<NT_FoodBean> mVec_Food;
    private FoodListNewAdapter customAdapter;
    private View view;
    /**
     * Unfiltered copy of the loaded meals, taken after sorting. The filter rebuilds mVec_Food from
     * it, so it must be filled before any search text is typed.
     */
    private Vector<NT_FoodBean> NewMealCopyList;
    private Vector<NT_FoodBean> favoriteCopyList;

    public FoodListTab2() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Log.d("screenLogOnOpen", "--------> FoodListTab2 IS OPENED");
        view = inflater.inflate(R.layout.food_tab_first, container, false);
        // initializeView runs before the view is returned, so the list is loaded and the search
        // listeners are attached as soon as the layout exists.
        initializeView(view);
        return view;
    }

    private void initializeView(View view) {

        mContext = getActivity();
        mVec_Food = new Vector<>();
        mDataHandler = DatabaseHandler.getDataBaseHandler(mContext);
        foodListView = view.findViewById(R.id.foodListView);
        edtViewFavoriteSearch = view.findViewById(R.id.favorite_food_search);
        txtViewNoRecord = view.findViewById(R.id.txtViewNoRecord);
        layoutFavoriteSearchFood = view.findViewById(R.id.layoutFavoriteSearchFood);

        edtViewFavoriteSearch.setHint(getString(R.string.search_meals));

        // The meals are loaded before the TextWatcher is attached, so clearing the search box
        // during this first load does not trigger a filter.
        getAllMealData();

        // On key down, Enter or D-pad centre only hides the keyboard and consumes the event, so
        // the EditText never receives it. Any other key returns false and is handled normally.
        edtViewFavoriteSearch.setOnKeyListener((v, i, keyEvent) -> {
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                if (i == KeyEvent.KEYCODE_DPAD_CENTER || i == KeyEvent.KEYCODE_ENTER) {
                    hide_keyboard(getActivity());
                    return true;
                }
            }
            return false;
        });

        edtViewFavoriteSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Filters on every keystroke using the full current text, not just the changed
                // range.
                FoodListTab2.this.filterFromMealTab(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Rebuilds the list from the database. The order is: empty the old lists, clear the search
     * text, load, sort, take the unfiltered copy, then attach a new adapter.
     */
    private synchronized void getAllMealData() {

        resetList();
        // On a reload, resetList has already emptied the old copy list, so the filter that this
        // text change triggers finds no snapshot and leaves mVec_Food alone.
        edtViewFavoriteSearch.setText("");

        NewMealCopyList = new Vector<>();
        mVec_Food.addAll(mDataHandler.getAllCreateMealDATAbyGroupID());

        if (mVec_Food.size() > 0) {
            // The sort choice comes from preferences. If it matches neither the Z-to-A nor the
            // A-to-Z string, the database order is kept.
            String mealSortAs = PreferenceUtils.getMealSortAs(mContext);

            if (mealSortAs.equalsIgnoreCase(getString(R.string.z_to_a))){
                Collections.sort(mVec_Food, new Comparator<NT_FoodBean>() {
                    @Override
                    public int compare(NT_FoodBean favoriteBean1, NT_FoodBean favoriteBean2) {
                        // Arguments are reversed to give a descending, case-insensitive order by
                        // meal name; for example "salad" comes before "Apple".
                        return favoriteBean2.getMeal_name().compareToIgnoreCase(favoriteBean1.getMeal_name());
                    }
                });
            }else if (mealSortAs.equalsIgnoreCase(getString(R.string.a_to_z))){
                Collections.sort(mVec_Food, new Comparator<NT_FoodBean>() {
                    @Override
                    public int compare(NT_FoodBean favoriteBean1, NT_FoodBean favoriteBean2) {
                        return favoriteBean1.getMeal_name().compareToIgnoreCase(favoriteBean2.getMeal_name());
                    }
                });
            }
        }

        if (mVec_Food.size() == 0) {
            // With no meals, the search bar is hidden and the no-record message is shown instead.
            layoutFavoriteSearchFood.setVisibility(View.GONE);
            txtViewNoRecord.setVisibility(View.VISIBLE);
            txtViewNoRecord.setText(getString(R.string.no_record_found));
        } else {
            layoutFavoriteSearchFood.setVisibility(View.VISIBLE);
            txtViewNoRecord.setVisibility(View.GONE);
        }

        // The copy is taken after sorting, so clearing the search restores the sorted order.
        NewMealCopyList.addAll(mVec_Food);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        foodListView.setLayoutManager(layoutManager);

        customAdapter = new FoodListNewAdapter(mContext);
        foodListView.setAdapter(customAdapter);
    }

    /**
     * Empties the displayed list and both copy lists, then installs a fresh adapter. The copy
     * lists are null-checked because they do not exist before the first load.
     */
    private synchronized void resetList() {

        mVec_Food.removeAllElements();

        if (favoriteCopyList!=null)favoriteCopyList.removeAllElements();
        if (NewMealCopyList!=null)NewMealCopyList.removeAllElements();

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        foodListView.setLayoutManager(layoutManager);

        customAdapter = new FoodListNewAdapter(mContext);
        foodListView.setAdapter(customAdapter);
    }

    /**
     * Binds rows from the enclosing fragment's mVec_Food rather than from a list of its own. The
     * context passed in is stored but not used by the binding shown here.
     */
    private class FoodListNewAdapter extends RecyclerView.Adapter<FoodListNewAdapter.MyViewHolder> {

        Context context;

        FoodListNewAdapter(Context context){
            this.context = context;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

            View itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.row_frequent_foods, viewGroup, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {

            final NT_FoodBean ntFoodObj;

            ntFoodObj = mVec_Food.get(position);

            // The position is stored in the view tags so that click listeners read the row's index
            // at click time.
            holder.imgViewSelectFood.setTag(position);
            holder.imgViewDelete.setTag(position);

            holder.dateTextView.setVisibility(View.GONE);

            if (FoodMultipleTabFragment.isEditEnabled) {
                holder.imgViewSelectFood.setVisibility(View.GONE);
                holder.imgViewDelete.setVisibility(View.VISIBLE);
            } else {
                holder.imgViewDelete.setVisibility(View.GONE);
            }

            // Multi-add mode overrides edit mode: it turns the shared edit flag off and shows the
            // select icon in place of the delete icon.
            if (FoodMultipleTabFragment.isMultiAddBtnEnabled){
                FoodMultipleTabFragment.isEditEnabled = false;
                holder.imgViewDelete.setVisibility(View.GONE);
                holder.imgViewSelectFood.setVisibility(View.VISIBLE);
            } else {
                holder.imgViewSelectFood.setVisibility(View.GONE);
            }

            // A meal counts as chosen when any entry in the shared selection has a trimmed name
            // equal to this meal's name, ignoring case. This only ever sets the flag to true;
            // clearing it happens in the click handler.
            if (FoodMultipleTabFragment.mSelectedFoodArrayList != null) {
                for (int i = 0; i < FoodMultipleTabFragment.mSelectedFoodArrayList.size(); i++) {
                    if (FoodMultipleTabFragment.mSelectedFoodArrayList.get(i).getMeal_name().trim().equalsIgnoreCase(ntFoodObj.getMeal_name())) {
                        ntFoodObj.setSelected(true);
                        holder.imgViewSelectFood.setImageResource(R.drawable.checked);
                        holder.imgViewSelectFood.setSelected(ntFoodObj.isSelected());
                    }
                }
            }

            // The icon is taken from the bean's flag, so a selection survives rebinding and
            // filtering.
            if (ntFoodObj.isSelected()) {
                holder.imgViewSelectFood.setImageResource(R.drawable.checked);
                holder.imgViewSelectFood.setSelected(ntFoodObj.isSelected());
            } else {
                holder.imgViewSelectFood.setSelected(false);
                holder.imgViewSelectFood.setImageResource(R.drawable.check);
            }

            String food_list_search = ntFoodObj.getMeal_name();
            food_list_search = StringUtils.capitalize(food_list_search);
            holder.txtView1.setText(food_list_search);

            float calories;
            float food_protein;
            float food_carbohydrate;
            String order_cal = ntFoodObj.getTotal_cal();
            String order_protein = ntFoodObj.getTotal_protein();
            String order_carbohydrate = ntFoodObj.getTotal_carbs();

            // Each total falls back to 0 when it is empty or rejected by checkValueOtherThanFloat.
            // Otherwise it is parsed and shown rounded, so "12.6" is shown as 13 and "12g" is
            // shown as 0.
            if (TextUtils.isEmpty(order_cal)) {
                calories = 0;
            } else {
                if (checkValueOtherThanFloat(order_cal)) {
                    calories = 0;
                } else {
                    calories = Float.parseFloat(order_cal);
                }
            }

            holder.txtViewCal.setText(Math.round(calories) + " ");

            if (TextUtils.isEmpty(order_protein)) {
                food_protein = 0;
            } else if (checkValueOtherThanFloat(order_protein)) {
                food_protein = 0;
            } else {
                food_protein = Float.parseFloat(order_protein);
            }

            if (TextUtils.isEmpty(order_carbohydrate)) {
                food_carbohydrate = 0;
            } else if (checkValueOtherThanFloat(order_carbohydrate)) {
                food_carbohydrate = 0;
            } else {
                food_carbohydrate = Float.parseFloat(order_carbohydrate);
            }

            // Builds a text such as "20 Protein, 35 Carbs" from the rounded totals.
            String servingMessage = Math.round(food_protein) + " Protein, "
                    + Math.round(food_carbohydrate) + " Carbs";

            holder.txtView2.setText(servingMessage);

            holder.imgViewSelectFood.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The position comes from the tag set at bind time, so it matches the row's
                    // current place in mVec_Food.
                    int pos = (int) v.getTag();
                    // Clicks do nothing unless the shared selection exists and multi-add mode is
                    // on.
                    if (FoodMultipleTabFragment.mSelectedFoodArrayList != null && FoodMultipleTabFragment.isMultiAddBtnEnabled) {

                        int rowsCount = 0;
                        String MEAL_ID = "";

                        if (!holder.imgViewSelectFood.isSelected()) {

                            holder.imgViewSelectFood.setSelected(true);
                            mVec_Food.get(pos).setSelected(true);
                            holder.imgViewSelectFood.setImageResource(R.drawable.checked);
                            // Selecting a meal adds every database row that shares its meal id to
                            // the shared selection, each marked selected, not only the row that
                            // was clicked.
                            ArrayList<NT_FoodBean> createMealBeanList = mDataHandler.
                                    getCreateMealDataBySameMealID(mVec_Food.get(pos).getMeal_id());

                            for (NT_FoodBean newTableFoodBean : createMealBeanList) {
                                newTableFoodBean.setSelected(true);
                                FoodMultipleTabFragment.mSelectedFoodArrayList.add(newTableFoodBean);
                            }

                            // consecutive items of the same meal count once
                            for (NT_FoodBean obj : FoodMultipleTabFragment.mSelectedFoodArrayList) {
                                // Only ids starting with "MEAL" are merged, and other ids do not
                                // reset the last id seen. For ids MEAL1, MEAL1, X, MEAL2 the count
                                // is 3; for MEAL1, X, MEAL1 it is 2.
                                if (obj.getMeal_id().startsWith("MEAL")) {
                                    if (!MEAL_ID.equalsIgnoreCase(obj.getMeal_id())) {
                                        ++rowsCount;
                                        MEAL_ID = obj.getMeal_id();
                                    }
                                } else {
                                    ++rowsCount;
                                }
                            }

                            // The button label shows the merged count, for example "Add (3)".
                            FoodMultipleTabFragment.multiAddButton.setText("Add (" + rowsCount + ")");

                        } else {

                            holder.imgViewSelectFood.setSelected(false);
                            mVec_Food.get(pos).setSelected(false);
                            holder.imgViewSelectFood.setImageResource(R.drawable.check);
                            // Deselecting removes every shared entry that has this meal id.
                            FoodListTab2.this.IsMealAlreadySelectedThenRemove(FoodMultipleTabFragment.mSelectedFoodArrayList,
                                    mVec_Food.get(pos).getMeal_id());

                            if (FoodMultipleTabFragment.mSelectedFoodArrayList.size() == 0) {
                                // An empty selection restores the button's default label instead
                                // of showing "Add (0)".
                                FoodMultipleTabFragment.multiAddButton.setText(getString(R.string.multi_add));
                            }else {

                                // Counts the remaining entries the same way as after a selection.
                                // The count and the last-seen id start fresh on each click.
                                for (NT_FoodBean obj : FoodMultipleTabFragment.mSelectedFoodArrayList) {
                                    if (obj.getMeal_id().startsWith("MEAL")) {
                                        if (!MEAL_ID.equalsIgnoreCase(obj.getMeal_id())) {
                                            ++rowsCount;
                                            MEAL_ID = obj.getMeal_id();
                                        }
                                    } else {
                                        ++rowsCount;
                                    }
                                }

                                FoodMultipleTabFragment.multiAddButton.setText("Add (" + rowsCount + ")");
                            }
                        }

                    }

                }
            });

            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In edit mode a row tap deletes the whole meal. The bean is read again from
                    // mVec_Food by the tagged position.
                    if (FoodMultipleTabFragment.isEditEnabled) {
                        int pos = (int) view.getTag();
                        NT_FoodBean ntFoodObj = mVec_Food.get(pos);
                        deleteWholeMealFromServerTask(ntFoodObj.getMeal_id(), ntFoodObj.getMeal_name());
                    } else {
                        // Otherwise the date, module title and module id arguments are passed
                        // through, the optional logging flag only when present, and the bound meal
                        // is opened as an existing meal. The cast assumes the host activity is a
                        // LandingScreen.
                        Bundle bundle = new Bundle();
                        if (FoodListTab2.this.getArguments() != null){
                            bundle.putString("selectedDate", getArguments().getString("selectedDate"));
                            bundle.putString("moduleTitle", getArguments().getString("moduleTitle"));
                            bundle.putString("moduleId", getArguments().getString("moduleId"));
                            if (getArguments().getString("ifUserLoggingFood")!=null) {
                                bundle.putString("ifUserLoggingFood", getArguments().getString("ifUserLoggingFood"));
                            }
                        }
                        bundle.putString("comingFrom", "existingMeal");
                        bundle.putSerializable("Food_list", ntFoodObj);
                        ((LandingScreen) mContext).moveToFragment(new CreateMealMainFragment(), bundle, true);
                    }
                }
            });
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView txtView1;
            TextView txtView2;
            TextView txtViewCal;
            TextView dateTextView;
            ImageView imgViewDelete, imgViewSelectFood;

            MyViewHolder(View itemView) {
                super(itemView);
                txtView1 = itemView.findViewById(R.id.nut_food_search_txt1);
                txtView2 = itemView.findViewById(R.id.nut_food_search_txt2);
                txtViewCal = itemView.findViewById(R.id.txtViewCalories);
                dateTextView = itemView.findViewById(R.id.dateTextView);
                imgViewDelete = itemView.findViewById(R.id.imgViewDeleteBtn);
                imgViewSelectFood = itemView.findViewById(R.id.imgViewSelectFoodBtn);
            }
        }

        /**
         * Returns true when the value must be treated as 0. It matches any text containing N, n,
         * A, "/", "..", "null", "slice" or "g", a lone ".", or anything NumberUtils cannot parse.
         * For example "1/2" and "NaN" are rejected, while "1.5" passes and is parsed.
         */
        private boolean checkValueOtherThanFloat(String order_carbohydrate) {
            return (
                    order_carbohydrate.contains("N") ||
                            order_carbohydrate.contains("n") ||
                            order_carbohydrate.equalsIgnoreCase(".") ||
                            order_carbohydrate.contains("/") ||
                            order_carbohydrate.contains("A") ||
                            order_carbohydrate.contains("..") ||
                            order_carbohydrate.contains("null") ||
                            order_carbohydrate.equalsIgnoreCase("null") ||
                            order_carbohydrate.contains("slice") ||
                            order_carbohydrate.contains("g") || !NumberUtils.isParsable(order_carbohydrate));
        }

        @Override
        public int getItemCount() {

            // The row count follows mVec_Food, so after the filter rewrites it in place,
            // notifyDataSetChanged is enough to redraw.
            return mVec_Food.size();
        }
    }

    /**
     * Asks the server to delete a meal by its app-side id for the current user, with a progress
     * indicator shown. Local data changes only after the server reports success.
     */
    private void deleteWholeMealFromServerTask(final String meal_id, final String meal_name) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", PreferenceUtils.getUserID(mContext));
            jsonObject.put("meal_app_side_id", meal_id);
        } catch (JSONException e) {
            // A JSON error is only printed, and the request is still sent with whatever fields
            // were added.
            e.printStackTrace();
        }

        RequestObject obj = new RequestObject();
        obj.set_context(mContext);
        obj.set_progressVisibility(true);
        obj.set_url(AppConstant.DELETE_WHOLE_CREATE_MEAL_URL);
        obj.setJsonParams(jsonObject);
        obj.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String response) {
                // Deletes the local rows matching both the id and the name, then reloads, which
                // also clears the search text and rebuilds the adapter.
                mDataHandler.deleteCreateMealWholeData(meal_id, meal_name);
                getAllMealData();
            }

            @Override
            public void onWebServiceFailure(String error) {

            }
        });

        WebRequest request = new WebRequest(obj);
        request.sendRequestToServer();
    }

    /**
     * Matches case-insensitively using the default locale: "Pas" matches "Pasta Bowl". An empty
     * text restores every meal in its sorted order.
     */
    private void filterFromMealTab(String text) {

        text = text.toLowerCase(Locale.getDefault());

        // Skipped when there is no unfiltered copy, which also covers the moment during a reload
        // when the copy list is still empty.
        if (NewMealCopyList != null && NewMealCopyList.size() > 0 && mVec_Food != null) {
            mVec_Food.clear();
            if (text.length() == 0) {
                mVec_Food.addAll(NewMealCopyList);
            } else {
                for (NT_FoodBean wp : NewMealCopyList) {
                    if (wp.getMeal_name().toLowerCase(Locale.getDefault()).contains(text)) {
                        mVec_Food.add(wp);
                    }
                }
            }

            // The shared edit icon is shown only while at least one meal matches.
            if (FoodMultipleTabFragment.imgViewEditFavorite != null) {
                if (mVec_Food.size() > 0) {
                    FoodMultipleTabFragment.imgViewEditFavorite.setVisibility(View.VISIBLE);
                } else {
                    FoodMultipleTabFragment.imgViewEditFavorite.setVisibility(View.GONE);
                }
            }

            if (customAdapter!=null)customAdapter.notifyDataSetChanged();
        }
    }

    private void IsMealAlreadySelectedThenRemove(ArrayList<NT_FoodBean> mSelectedFoodArrayList, String mealId) {

        // The loop runs over a copy because removing items from a list while iterating over it
        // directly would throw a ConcurrentModificationException.
        ArrayList<NT_FoodBean> selectedFoodArrayList = new ArrayList<>();
        selectedFoodArrayList.addAll(mSelectedFoodArrayList);

        for (NT_FoodBean newTableFoodBean : selectedFoodArrayList) {
            // The id comparison is exact and case-sensitive, unlike the case-insensitive
            // comparison used when counting.
            if (newTableFoodBean.getMeal_id().equals(mealId)) {
                FoodMultipleTabFragment.mSelectedFoodArrayList.remove(newTableFoodBean);
            }
        }
    }

    private void hide_keyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // Without a focused view, a new View is created so that a window token can still be
        // requested.
        if (view == null) {
            view = new View(activity);
        }
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
