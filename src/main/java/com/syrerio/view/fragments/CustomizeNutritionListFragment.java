/*
 * Lets the user reorder the food log's nutrition rows by dragging, then saves that order to the
 * server and to the local table. The rows are read from the local database and given to
 * NutItemAdapter, whose drag helper applies the moves. Save takes the adapter's static
 * mAllMenuList as the order to send. Reset rewrites the list with nine fixed names and sends it at
 * once. On success, the listener replaces the local table with mArrayListCusTomNew and pops this
 * fragment. On failure, it shows a dialog.
 */
package com.syrerio.view.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.customview.RippleButton;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.dragDropViews.CustomDragDropItemHelper;
import com.syrerio.view.dragDropViews.NutItemAdapter;
import com.syrerio.view.interfaces.IResponse;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.webservice.CustomizeNutritionApi;

import java.util.ArrayList;

public class CustomizeNutritionListFragment extends Fragment implements View.OnClickListener {
    private RecyclerView myRecyclerView;
    private View view;
    private TextView screenTitle;
    private NutItemAdapter mAdapter;
    /**
     * The order to send and store. It is replaced from the database during setup and from the
     * adapter's static list on save, and the success listener writes whichever list was assigned
     * last.
     */
    private ArrayList<String> mArrayListCusTomNew;
    private Context mContext;
    private ItemTouchHelper mItemTouchHelper;
    private DatabaseHandler mDataHandler;
    private RippleButton saveButton;
    private RippleButton resetButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> " + "CustomizeNutritionListFragment" + " IS OPENED");
        // Same view reuse on recreation: the kept view is detached from its old parent before it
        // is returned.
        if (view == null) {
            view = inflater.inflate(R.layout.customize_main_list, container, false);
            initializeView(view);
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }
        return view;
    }

    private void initializeView(View view) {
        mContext = getActivity();
        myRecyclerView = (RecyclerView) view.findViewById(R.id.my_recycler_view);
        screenTitle = (TextView) view.findViewById(R.id.screenTitle);
        mArrayListCusTomNew = new ArrayList<>();
        saveButton = (RippleButton) view.findViewById(R.id.save_button);
        resetButton = (RippleButton) view.findViewById(R.id.reset_button);
        saveButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        screenTitle.setText(R.string.customize_your_food_log_screen);
        mDataHandler = DatabaseHandler.getDataBaseHandler(mContext);
        // Replaces the empty list created above, so the adapter receives the list read from the
        // database.
        mArrayListCusTomNew = mDataHandler.getCustomizeNutTableData();
        setAdapter();
    }


    private void setAdapter() {
        myRecyclerView.setHasFixedSize(true);
        // use a linear layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        myRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new NutItemAdapter(getContext(), mArrayListCusTomNew);

        // The drag callback wraps the adapter, so moves are applied by the adapter rather than by
        // this fragment.
        ItemTouchHelper.Callback callback = new CustomDragDropItemHelper(mAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(myRecyclerView);

        myRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View view) {
        if (view == saveButton) {
            if (AppUtility.isConnectivityAvailable(mContext)) {
                // The adapter's static list is taken as the current order, since drags are applied
                // there.
                mArrayListCusTomNew = NutItemAdapter.mAllMenuList;
                CustomizeNutritionApi.sendCustomizeRequestToServer(getContext(), mArrayListCusTomNew, listener);
            } else {
                AppUtility.showDoalogPopUp(mContext, "The application requires working internet connection.");
            }
        } else if (view == resetButton) {
            //Reset
            setDataOnList();
        }
    }


    private void setDataOnList() {
        // Refilled in place, and the reset order is sent straight away without waiting for save. A
        // failure only shows the dialog and leaves the local table unchanged.
        mArrayListCusTomNew.clear();
        mArrayListCusTomNew.add(0,"Protein");
        mArrayListCusTomNew.add(1,"Net carbs");
        mArrayListCusTomNew.add(2,"Calories");
        mArrayListCusTomNew.add(3,"Carbs");
        mArrayListCusTomNew.add(4,"Sugar");
        mArrayListCusTomNew.add(5,"Exercise");
        mArrayListCusTomNew.add(6,"Calcium");
        mArrayListCusTomNew.add(7,"Fiber");
        mArrayListCusTomNew.add(8,"Fat");
        mAdapter.notifyDataSetChanged();
        CustomizeNutritionApi.sendCustomizeRequestToServer(getContext(), mArrayListCusTomNew, listener);
    }


    private final IResponse<String, String> listener = new IResponse<String, String>() {
        @Override
        public void onSuccess(String response) {
            // The table is deleted and then refilled, so it holds exactly the list that was sent.
            mDataHandler.deleteCustomizeNutTable();
            mDataHandler.insertCustomizeNutData(mArrayListCusTomNew);
            ((LandingScreen) mContext).popOneFragments();
        }

        @Override
        public void onFailure(String response) {
            AppUtility.showDoalogPopUp(mContext, "Your food log order could not be saved. Please try again.");
        }
    };
}
