/*
 * Shows the patient's meal types in a list that can be reordered by dragging, loads them from the
 * server and mirrors them into the local database. When the static flag is set, onResume calls
 * getMealTypeList, and addToList rebuilds the list sorted by order, leaves out archived entries
 * and appends the add button entry. Tapping a row opens AddCustomizeMealTypeFragment and records
 * the row in selectedIndex. The edited or new meal comes back through EventBus to getCustomMeal,
 * which replaces that row or inserts the meal before the add button. Dragging enables the save
 * button, which posts the new order and, on success, rewrites the local table and leaves the
 * screen after a dialog. Deleting asks for confirmation first, then removes the item from the
 * server, the list and the database.
 */
package com.syrerio.view.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.adapter.CustomizeMealAdapter;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.interfaces.OnClickItemListener;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.CustomMealForApi;
import com.syrerio.view.modals.CustomizedMeal;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.webservice.WebRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomizeMealTypeFragment extends Fragment implements View.OnClickListener {
    /**
     * Static, so its value is shared by every instance. Every pause sets it, so the next resume
     * reloads from the server, and onResume clears it before starting the request.
     */
    public static Boolean shouldLoadList = true;

    /**
     * Backing data for the adapter. Once loaded, it holds the non-archived meal types in order,
     * followed by exactly one add button entry. The drag and insert code below relies on that
     * entry sitting at the last index.
     */
    private List<CustomizedMeal> list = new ArrayList<>();
    private DatabaseHandler mDataHandler;
    private RecyclerView recyclerView;
    private CustomizeMealAdapter customizeMealAdapter;
    private View view;
    private TextView saveBtn;
    /**
     * Index of the row being edited or showing its delete button, or -1 for none. getCustomMeal
     * reads it to decide between replacing a row and inserting a new one.
     */
    private Integer selectedIndex = -1;


    private final OnClickItemListener onClickItemListener = new OnClickItemListener() {
        @Override
        public void onClick(int position) {
            Bundle bundle = null;
            // The add button entry opens the editor with a null bundle and sets selectedIndex to
            // -1, so the meal that comes back is inserted as new. Any other entry passes itself
            // under "customize_meal" to be edited in place.
            if (!list.get(position).getAddMeal()) {
                selectedIndex = position;
                bundle = new Bundle();
                bundle.putSerializable("customize_meal", list.get(position));
            } else {
                selectedIndex = -1;
            }

            AddCustomizeMealTypeFragment addCustomizeMealTypeFragment = new AddCustomizeMealTypeFragment();
            ((LandingScreen) requireContext()).moveToFragment(addCustomizeMealTypeFragment, bundle, true);
        }

        @Override
        public void onClickMore(int position, boolean shouldVisibleDeleteBtn) {
            // Keeps at most one delete button visible: the previously selected row is hidden and
            // redrawn before the new row is marked.
            if (selectedIndex != -1) {
                list.get(selectedIndex).setShouldVisibleDeleteBtn(false);
                customizeMealAdapter.notifyItemChanged(selectedIndex);
            }

            selectedIndex = position;
            list.get(selectedIndex).setShouldVisibleDeleteBtn(shouldVisibleDeleteBtn);
            customizeMealAdapter.notifyItemChanged(selectedIndex);
        }

        @Override
        public void onClickDelete(int position) {
            // Nothing changes until Yes is chosen in the confirmation dialog.
            showDialogPopUpDelete(getActivity(), list.get(position));
        }
    };


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> " + "CustomizeMealTypeFragment" + " IS OPENED");
        // The inflated view is kept and reused when the fragment's view is recreated. On reuse it
        // is first detached from its old parent, because Android refuses to add a view that
        // already has a parent.
        if (view == null) {
            view = inflater.inflate(R.layout.customize_meal_listing, container, false);
            initializeGUI(view);
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is replaced with a new instance and handed to the adapter at once. addToList
        // then fills that instance and hands it to the adapter again.
        if (shouldLoadList) {
            // Cleared before the request starts, so the list is not loaded twice during one
            // resume.
            shouldLoadList = false;
            list = new ArrayList<>();
            customizeMealAdapter.setData(list);
            getMealTypeList();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times before the single unregister in onDestroy, and EventBus
        // rejects a second registration of the same subscriber, so the call is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        shouldLoadList = true;
    }


    /**
     * Posts the patient id to the meal type endpoint with the progress indicator on. Success
     * passes the raw response to addToList. Failure only turns the progress flag off, so the list
     * stays empty, as onResume left it.
     */
    private void getMealTypeList() {
        RequestObject requestObject = new RequestObject();
        JSONObject json = new JSONObject();
        try {
            json.put("patient_id", PreferenceUtils.getUserID(requireContext()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        requestObject.setJsonParams(json);
        requestObject.set_context(requireContext());
        requestObject.set_progressVisibility(true);
        requestObject.set_url(AppConstant.GET_MEAL_TYPE);

        requestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String response) {
                requestObject.set_progressVisibility(false);
                addToList(response);
            }

            @Override
            public void onWebServiceFailure(String response) {
                requestObject.set_progressVisibility(false);

            }
        });
        WebRequest webRequest = new WebRequest(requestObject);
        webRequest.sendRequestToServer();
    }


    /**
     * Asks the server to delete one meal type by id. The list, the adapter and the database change
     * only in the success callback.
     */
    private void deleteMealType(CustomizedMeal customizedMeal) {
        RequestObject requestObject = new RequestObject();
        JSONObject json = new JSONObject();
        try {
            json.put("meal_type_id", customizedMeal.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        requestObject.setJsonParams(json);
        requestObject.set_context(requireContext());
        requestObject.set_progressVisibility(true);
        requestObject.set_url(AppConstant.DELETE_MEAL_TYPE);

        requestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String response) {
                // The position is found before removal because notifyItemRemoved needs the old
                // index. The dialog received the instance taken from the list, so indexOf matches
                // it.
                int position = list.indexOf(customizedMeal);
                list.remove(customizedMeal);
                customizeMealAdapter.notifyItemRemoved(position);
                // Reset because the rows after the removed one have shifted, so the old index no
                // longer points at the same meal.
                selectedIndex = -1;
                mDataHandler.deleteCustomMealSectionItem(customizedMeal.getId());
                requestObject.set_progressVisibility(false);
            }

            @Override
            public void onWebServiceFailure(String response) {
                requestObject.set_progressVisibility(false);
            }
        });

        WebRequest webRequest = new WebRequest(requestObject);
        webRequest.sendRequestToServer();
    }


    /**
     * Maps the list, in its current dragged order, to API objects with
     * CustomizedMeal.getMappingDataForApi. Each object is serialized with Gson and parsed into a
     * JSONObject, so it can go into the org.json array sent as meal_types_order.
     */
    private void changeOrderMealSections() {
        org.json.JSONArray jsonArray = new org.json.JSONArray();
        try {
            ArrayList<CustomMealForApi> arrMealTemp = CustomizedMeal.getMappingDataForApi(list);

            // serializeNulls writes null fields as explicit JSON nulls instead of leaving them
            // out.
            Gson gsonMultiLine = new GsonBuilder().serializeNulls().create();
            for (int i = 0; i < arrMealTemp.size(); i++) {
                JSONObject jsonObject = new JSONObject(gsonMultiLine.toJson(arrMealTemp.get(i)));
                jsonArray.put(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestObject requestObject = new RequestObject();
        JSONObject json = new JSONObject();
        try {
            json.put("patient_id", PreferenceUtils.getUserID(requireContext()));
            json.put("meal_types_order", jsonArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        requestObject.setJsonParams(json);
        requestObject.set_context(requireContext());
        requestObject.set_progressVisibility(true);
        requestObject.set_url(AppConstant.CHANGE_ORDER_MEAL_TYPE);

        requestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String response) {
                // The local table is emptied before parsing and then refilled from the server's
                // "data" array. Archived entries are stored too, since no filter is applied here.
                mDataHandler.deleteAllCustomMealData();
                String data;
                String message;

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    data = jsonObject.get("data").toString();
                    message = jsonObject.get("message").toString();

                    JSONArray mealTypes = new JSONArray(data);
                    for (int i = 0; i < mealTypes.length(); i++) {

                        JSONObject jsonObject1 = new JSONObject(mealTypes.get(i).toString());
                        String id = jsonObject1.getString("id");
                        String title = jsonObject1.getString("title");
                        Integer order = jsonObject1.getInt("order");
                        Integer is_archived = jsonObject1.getInt("is_archived");
                        // A missing id marks the "add meal" entry
                        if (id.isEmpty() || "null".equals(id)) id = null;
                        CustomizedMeal customizedMeal = new CustomizedMeal(id, title, false, id == null, order, is_archived);

                        mDataHandler.addCustomMealSectionItem(customizedMeal);

                    }
                    // The dialog is shown only after the table has been refilled. Its OK button
                    // leaves the screen, so the database is already updated when the screen
                    // closes.
                    showDialogPopUpSorting(requireActivity(),message);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                requestObject.set_progressVisibility(false);
            }

            @Override
            public void onWebServiceFailure(String response) {
                requestObject.set_progressVisibility(false);
            }
        });

        WebRequest webRequest = new WebRequest(requestObject);
        webRequest.sendRequestToServer();
    }


    /**
     * Empties the local meal table, then walks the "meal_types" array. Every entry is written to
     * the database, but only entries whose is_archived is not 1 go into the list. The list is then
     * sorted ascending by order. Example: orders 3, 1, 2 with the second one archived give three
     * database rows and a list of orders 2, 3, followed by the add button.
     */
    private void addToList(String response) {
        mDataHandler.deleteAllCustomMealData();
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray mealTypes = jsonObject.getJSONArray("meal_types");
            for (int i = 0; i < mealTypes.length(); i++) {

                JSONObject jsonObject1 = new JSONObject(mealTypes.get(i).toString());
                String id = jsonObject1.getString("id");
                String title = jsonObject1.getString("title");
                Integer order = jsonObject1.getInt("order");
                Integer is_archived = jsonObject1.getInt("is_archived");
                // A missing id marks the "add meal" entry
                if (id.isEmpty() || "null".equals(id)) id = null;
                CustomizedMeal customizedMeal = new CustomizedMeal(id, title, false, id == null, order, is_archived);

                mDataHandler.addCustomMealSectionItem(customizedMeal);
                if (customizedMeal.getIsArchived() != 1) list.add(customizedMeal);

            }

            // The sort runs before the add button is appended, so that entry's order value plays
            // no part in where it ends up.
            Collections.sort(list, (customizedMeal, t1) -> customizedMeal.getOrder().compareTo(t1.getOrder()));
            // The add button always stays last in the list
            list.add(CustomizedMeal.getAddButton());
            // The list is the same instance handed to the adapter in onResume; setData makes the
            // adapter show the rows just added.
            customizeMealAdapter.setData(list);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void initializeGUI(View view) {
        mDataHandler = DatabaseHandler.getDataBaseHandler(requireContext());
        setRecyclerView();
    }

    private void setRecyclerView() {
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_customize_meal);
        saveBtn = view.findViewById(R.id.txtViewSubmitBtn);
        // Save starts disabled and is enabled only by the first accepted drag move.
        saveBtn.setEnabled(false);
        customizeMealAdapter = new CustomizeMealAdapter(onClickItemListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(customizeMealAdapter);
        customizeMealAdapter.setData(list);
        saveBtn.setOnClickListener(this);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * Drag-only callback: both swipe arguments are 0. getMovementFlags overrides the constructor's
     * flags per row, so the add button row cannot be picked up.
     */
    ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {

        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            if (viewHolder.getItemViewType() == customizeMealAdapter.ITEM_ADD_MEAL_TYPE) {
                return 0;
            }
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
            final int fromPos = viewHolder.getAdapterPosition();
            final int toPos = target.getAdapterPosition();

            // Nothing may be moved below the add button
            if (toPos == list.size() - 1) return false;
            // Moving by adjacent swaps shifts every row between the two positions by one, which
            // matches what notifyItemMoved animates. Example: moving from 0 to 2 swaps (0,1) and
            // then (1,2), so A, B, C becomes B, C, A.
            if (fromPos < toPos) {
                for (int i = fromPos; i < toPos; i++) {
                    Collections.swap(list, i, i + 1);
                }
            } else {
                for (int i = fromPos; i > toPos; i--) {
                    Collections.swap(list, i, i - 1);
                }
            }
            customizeMealAdapter.notifyItemMoved(fromPos, toPos);
            // Any accepted move enables save, even if the rows end up back in their starting
            // order.
            saveBtn.setEnabled(true);
            return true;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

        }


        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
        }
    };

    private void showDialogPopUpDelete(Activity activity, CustomizedMeal customizedMeal) {
        // Returns without a dialog when there is no activity or the fragment is detached, because
        // getString and the builder need an attached context.
        if (null == activity) return;

        if (!isAdded()) return;
        String alertMsg = String.format(getString(R.string.delete_meal_msg));
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                activity);

        alertDialogBuilder.setTitle(R.string.delete);

        alertDialogBuilder
                .setMessage(alertMsg)
                .setCancelable(false)
                .setPositiveButton(R.string.yes,
                        (dialog, id) -> {
                            dialog.cancel();
                            deleteMealType(customizedMeal);
                        })
                .setNegativeButton(R.string.no,
                        (dialog, id) -> {
                            dialog.cancel();
                            // Cancelling drops the selection, so a meal posted later is inserted
                            // as new instead of replacing this row.
                            selectedIndex = -1;
                        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    private void showDialogPopUpSorting(Activity activity, String message) {
        if (null == activity) return;

        if (!isAdded()) return;
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                activity);

        alertDialogBuilder.setTitle(R.string.app_name);

        alertDialogBuilder
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok,
                        (dialog, id) -> {
                            dialog.cancel();
                            // Uses the activity's back handling to leave this screen once the
                            // server's message has been acknowledged.
                            getActivity().onBackPressed();
                        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }



    /**
     * Receives CustomizedMeal events posted on EventBus while the fragment is registered. They are
     * delivered on the main thread, so the list and the adapter are only touched on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCustomMeal(CustomizedMeal customizedMeal) {
        // No selected item means a new meal type, inserted before the add button
        if (selectedIndex.equals(-1)) {
            // Example: with a list of A, B, Add, the new meal goes to index 2, which gives A, B,
            // New, Add. Index size minus 2, which is 2, is then reported as inserted.
            list.add(list.size() - 1, customizedMeal);
            customizeMealAdapter.notifyItemInserted(list.size() - 2);
        } else {
            list.set(selectedIndex, customizedMeal);
            customizeMealAdapter.notifyItemChanged(selectedIndex);
        }
        // Cleared in both branches, so the next event counts as new unless another row is tapped
        // first.
        selectedIndex = -1;
    }


    @Override
    public void onClick(View v) {
        // Only the save button is handled here; it sends the current order.
        switch (v.getId()) {
            case R.id.txtViewSubmitBtn:
                changeOrderMealSections();
                break;

        }

    }
}
