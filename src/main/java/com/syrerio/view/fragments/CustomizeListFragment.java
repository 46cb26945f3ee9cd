/*
 * Lets the user reorder and toggle dashboard menu items in a drag-and-drop list, then saves the
 * result to the server and the local database. Setup builds the list from 17 hard-coded defaults
 * or the stored table, drops "Surgery Countdown" when the seek-bar preference is "150", and wires
 * ItemAdapter to an ItemTouchHelper. Save checks that ItemAdapter.mAllMenuList has at least one
 * checked item and that a connection exists, then posts it; reset rebuilds the defaults and posts
 * them at once. Two boolean fields carry state from the removal step to the send step, which puts
 * the removed item back. On a successful save the table is replaced and the fragment is popped.
 */
package com.syrerio.view.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.customview.RippleButton;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.dragDropViews.EditItemTouchHelperCallback;
import com.syrerio.view.dragDropViews.ItemAdapter;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.CustomizeBean;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.webservice.WebRequest;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class CustomizeListFragment extends Fragment implements View.OnClickListener {
	private RecyclerView myRecyclerView;
	private ArrayList<CustomizeBean> mArrayListCusTomNew;
	private View view;
	private ItemAdapter mAdapter;
	private ItemTouchHelper mItemTouchHelper;
	private Context mContext;
	private DatabaseHandler mDataHandler;
	private RippleButton saveButton, resetButton;
	/**
	 * isSurgeryRemovedFromList makes the send step reinsert "Surgery Countdown"; isListIsReset
	 * picks where it goes and is cleared after one use.
	 */
	private Boolean isSurgeryRemovedFromList=false,isListIsReset=false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d("screenLogOnOpen", "--------> CustomizeListFragment IS OPENED");
		if (view == null) {
			view = inflater.inflate(R.layout.customize_main_list, container,
					false);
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
		mArrayListCusTomNew = new ArrayList<CustomizeBean>();
		mDataHandler = DatabaseHandler.getDataBaseHandler(mContext);
		myRecyclerView = (RecyclerView) view.findViewById(R.id.my_recycler_view);
		saveButton = (RippleButton) view.findViewById(R.id.save_button);
		resetButton = (RippleButton) view.findViewById(R.id.reset_button);
		saveButton.setOnClickListener(this);
		resetButton.setOnClickListener(this);
		// An empty table or one with up to 15 rows is rebuilt from the 17 defaults, which are sent
		// to the server only on reset. Only a table with more than 15 rows is loaded as stored.
		int count = mDataHandler.getCustomizeCount();

		if (count == 0) {
			setDataOnList(false);
		} else {
			if(count<=15){
				setDataOnList(false); 
			}else {
				mArrayListCusTomNew = mDataHandler.getCustomizeTableData();
			}

		}
		// Runs after either load path, so a stored list loses the item too when the preference
		// matches.
		removeSurgeryCountFromLocalList();
		myRecyclerView.setHasFixedSize(true);

		LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
		myRecyclerView.setLayoutManager(layoutManager);
		mAdapter = new ItemAdapter(mContext, mArrayListCusTomNew);
		// The callback forwards drag gestures to the adapter, which reorders its own data.
		ItemTouchHelper.Callback callback = new EditItemTouchHelperCallback(
				mAdapter);
		mItemTouchHelper = new ItemTouchHelper(callback);
		mItemTouchHelper.attachToRecyclerView(myRecyclerView);
		myRecyclerView.setAdapter(mAdapter);
	}

	@Override
	public void onClick(View v) {
		if (v == saveButton) {
			// Validation and sending use ItemAdapter.mAllMenuList, not this fragment's list field.
			if (isAtleastOneMenuChecked(ItemAdapter.mAllMenuList)) {
				if (AppUtility.isConnectivityAvailable(mContext)) {
					sendCustomizeRequestToServer(ItemAdapter.mAllMenuList);
				} else {
					AppUtility
							.showDoalogPopUp(
									mContext,
									"The application requires working internet connection.");
				}
			} else {
				AppUtility.showDoalogPopUp(mContext,
						getString(R.string.select_atleast_one_menu));
			}

		} else if (v == resetButton) {
			if (AppUtility.isConnectivityAvailable(mContext)) {
				// Cleared first because setDataOnList appends its 17 items rather than replacing.
				mArrayListCusTomNew.clear();
				setDataOnList(true);
				

			} else {
				AppUtility
						.showDoalogPopUp(
								mContext,
								"The application requires working internet connection.");
			}
		}
	}

	private void setDataOnList(boolean isReset) {
		// The case order sets default positions: "Surgery Countdown" sits at index 9, between
		// "Inches Lost" and "BMI".
		for (int i = 0; i < 17; i++) {
			CustomizeBean mCustomizeBean = new CustomizeBean();
			switch (i) {
			case 0:
				mCustomizeBean.setMenuTitle("Calories");
				mCustomizeBean.setMenuChecked(false);
				break;
			case 1:
				mCustomizeBean.setMenuTitle("Weight");
				mCustomizeBean.setMenuChecked(true);
				break;
			case 2:
				mCustomizeBean.setMenuTitle("Steps");
				mCustomizeBean.setMenuChecked(true);
				break;
			case 3:
				mCustomizeBean.setMenuTitle("Protein");
				mCustomizeBean.setMenuChecked(true);
				break;
			case 4:
				mCustomizeBean.setMenuTitle("Water");
				mCustomizeBean.setMenuChecked(true);
				break;
			case 5:
				mCustomizeBean.setMenuTitle("Food Streak");
				mCustomizeBean.setMenuChecked(true);
				break;
			case 6:
				mCustomizeBean.setMenuTitle("Calcium");
				mCustomizeBean.setMenuChecked(true);
				break;
			case 7:
				mCustomizeBean.setMenuTitle("Pie Chart");
				mCustomizeBean.setMenuChecked(true);
				break;
			case 8:
				mCustomizeBean.setMenuTitle("Inches Lost");
				mCustomizeBean.setMenuChecked(true);
				break;
			case 9:
				mCustomizeBean.setMenuTitle("Surgery Countdown");
				mCustomizeBean.setMenuChecked(true);
				break;
			case 10:
				mCustomizeBean.setMenuTitle("BMI");
				mCustomizeBean.setMenuChecked(true);
				break;
			case 11:
				mCustomizeBean.setMenuTitle("Groups");
				mCustomizeBean.setMenuChecked(true);
				break;
			case 12:
				mCustomizeBean.setMenuTitle("Sodium");
				mCustomizeBean.setMenuChecked(false);
				break;
			case 13:
				mCustomizeBean.setMenuTitle("Fat");
				mCustomizeBean.setMenuChecked(false);
				break;
			case 14:
				mCustomizeBean.setMenuTitle("Fiber");
				mCustomizeBean.setMenuChecked(false);
				break;
			case 15:
				mCustomizeBean.setMenuTitle("Carbs");
				mCustomizeBean.setMenuChecked(false);
				break;
			case 16:
				mCustomizeBean.setMenuTitle("Net Carbs");
				mCustomizeBean.setMenuChecked(false);
				break;
			}
			mArrayListCusTomNew.add(mCustomizeBean);

		}
		// Only the reset path refreshes the adapter, which was not yet created during the first
		// build.
		if (isReset) {
			isListIsReset=true;
			removeSurgeryCountFromLocalList();
			mAdapter.notifyDataSetChanged();
			// Sent only after a reset, not on the first build of defaults.
			sendCustomizeRequestToServer(mArrayListCusTomNew);
		}
	}

	private void removeSurgeryCountFromLocalList() {
		// Iterator.remove is used because removing through the list while iterating it would throw
		// ConcurrentModificationException.
		if (PreferenceUtils.getSeekBarValue(mContext).equals("150")) {
			isSurgeryRemovedFromList=true;
			Iterator<CustomizeBean> it = mArrayListCusTomNew.iterator();
			while (it.hasNext()) {
				String menuItem = it.next().getMenuTitle();
				if (menuItem.equals("Surgery Countdown")) {
					it.remove();
				}
			}
		}
	}
	
	private void checkAndAddSurgeryCountdown(){
		if(isSurgeryRemovedFromList){
			CustomizeBean mCustomizeBean = new CustomizeBean();
			mCustomizeBean.setMenuTitle("Surgery Countdown");
			mCustomizeBean.setMenuChecked(true);
			if(isListIsReset){
				// After a reset the item was removed from index 9, leaving 16 items; inserting at
				// 8 places it between "Pie Chart" and "Inches Lost".
				mArrayListCusTomNew.add(8, mCustomizeBean);
				isListIsReset=false;
			}else{
				// Outside a reset the item goes to the end of the list.
				mArrayListCusTomNew.add(mCustomizeBean);
			}
			
	      }
	}

	/**
	 * The parameter shadows the field: the loop and the database write use the parameter, while
	 * checkAndAddSurgeryCountdown adds to the field, so the reinserted item is sent only when both
	 * refer to one list, as on reset.
	 */
	private void sendCustomizeRequestToServer(
			ArrayList<CustomizeBean> mArrayListCusTomNew) {
		JSONArray jsonArray = new JSONArray();
		try {
			checkAndAddSurgeryCountdown();
			for (int i = 0; i < mArrayListCusTomNew.size(); i++) {
				JSONObject object = new JSONObject();
				object.put("user_id", PreferenceUtils.getUserID(getActivity()));
				object.put("menu_title", mArrayListCusTomNew.get(i)
						.getMenuTitle());
				object.put("is_menu_checked", mArrayListCusTomNew.get(i)
						.isMenuChecked());
				// Each item carries the user id alongside its title and checked state.
				jsonArray.put(i, object);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		RequestObject mRequestObject = new RequestObject();
		mRequestObject.set_context(getActivity());
		mRequestObject.set_progressVisibility(true);
		mRequestObject.set_url(AppConstant.SAVE_CUSTOMIZE_DATA);
		mRequestObject.setJsonArrayParams(jsonArray);
		mRequestObject.setOnWebServiceListener(new OnWebServiceListener() {
			@Override
			public void onWebServiceSuccess(String responseData) {
				// The response can arrive after the fragment is detached; the guard keeps it from
				// touching the database and popping a fragment in that case.
				if (isAdded() && getActivity() != null) {
					// The whole table is deleted and rewritten, so the saved order becomes the row
					// order; at 16 or 17 rows, the next setup loads it as stored.
					mDataHandler.deleteCustomizeTable();
					mDataHandler.insertCustomizeData(mArrayListCusTomNew);
					((LandingScreen) mContext).popOneFragments();
				}
			}

			@Override
			public void onWebServiceFailure(String errorMsg) {

			}
		});
		WebRequest landingScreenRequestWebRequest = new WebRequest(
				mRequestObject);
		landingScreenRequestWebRequest.sendRequestForDataTransferToServer();
	}

	/**
	 * Stops at the first checked item; an empty list returns false.
	 */
	private boolean isAtleastOneMenuChecked(ArrayList<CustomizeBean> list) {
		boolean isChecked = false;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).isMenuChecked()) {
				isChecked = true;
				break;
			}
		}
		return isChecked;
	}

}
