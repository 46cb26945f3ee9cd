/*
 * Lets the user enter a new strength exercise entry or edit an existing one. It validates the
 * description, sets and reps, turns non-numeric numbers into "0", writes the entry to the local
 * database and, when a connection is available, posts it to the server before leaving the screen.
 * The arguments choose the mode: "isNew" leaves mStrengthBean null, and otherwise the serialized
 * bean fills in the form and locks the description. After saving, the fragment calls
 * popTwoFragments on the host LandingScreen and, unless it came from the food diary, opens
 * FoodDiaryFragment. Offline this happens at once; online it happens only in the request's success
 * callback.
 */
package com.syrerio.view.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.AllStrengthBean;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.webservice.WebRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class StrengthMainDetailFrament extends Fragment {

	private Activity mCurrentActivity;

	private DatabaseHandler mDataHandler;

	private TextView txtViewSubmit;

	private EditText edtViewExDescr, edtViewSets, edtViewReps, edtViewWeight;

	/**
	 * Day offset that is passed with the current time to AppUtility.convertTimetoDate to build the
	 * log time stored with the entry.
	 */
	private int dateCounter;
	
	/**
	 * When this is "fromFoodDiary", saving only calls popTwoFragments; any other value also opens
	 * FoodDiaryFragment afterwards.
	 */
	private String comingFrom = "";
	
	/**
	 * Null for a new entry; otherwise the existing exercise whose ID and description are reused on
	 * save.
	 */
	private AllStrengthBean mStrengthBean;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		Log.d("screenLogOnOpen", "--------> StrengthMainDetailFrament IS OPENED");
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.strength_detail_layout,
				container, false);

		initializeGUI(view);
		return view;
	}

	/**
	 * The method initialize all UI elements and assign click listeners
	 * 
	 * @param rootView
	 *            is used to find elements id by using rootView.findViewById
	 */
	private void initializeGUI(View rootView) {

		// With no arguments the fragment stays in new-entry mode, with dateCounter 0 and
		// comingFrom empty.
		if (getArguments() != null) {
			dateCounter = getArguments().getInt("selectDateCounter");
			comingFrom = getArguments().getString("coming");
			if(getArguments().getBoolean("isNew")){
				mStrengthBean = null;
			} else {
				mStrengthBean= (AllStrengthBean) getArguments().getSerializable("strengthList");
			}
		}

		mCurrentActivity = getActivity();

		mDataHandler = DatabaseHandler.getDataBaseHandler(mCurrentActivity);

		edtViewExDescr = (EditText) rootView.findViewById(R.id.edtTextDescription);
		edtViewSets = (EditText) rootView.findViewById(R.id.edtTextSets);
		edtViewReps = (EditText) rootView.findViewById(R.id.edtTextReps);
		edtViewWeight = (EditText) rootView.findViewById(R.id.edtTextWeight);

		
		txtViewSubmit = (TextView) rootView.findViewById(R.id.txtViewSubmitBtn);
		txtViewSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				hide_keyboard(mCurrentActivity);
				String mStrSets = edtViewSets.getText().toString();
				String mStrReps = edtViewReps.getText().toString();
				String mStrweight = edtViewWeight.getText().toString();
				// Description, sets and reps are required and are checked in that order, stopping
				// at the first empty one with its own dialog. Weight may be left empty and is then
				// saved as "0".
				if (edtViewExDescr.getText().toString().equalsIgnoreCase(AppConstant.EMPTY_STRING)) {
					String alert_msg = getString(R.string.please_enter_description);
					AppUtility.showDoalogPopUp(mCurrentActivity, alert_msg);
					return;
				} else if (mStrSets.equalsIgnoreCase(AppConstant.EMPTY_STRING)) {
					String alert_msg = getString(R.string.please_enter_no_of_sets);
					AppUtility.showDoalogPopUp(mCurrentActivity, alert_msg);
					return;
				} else if (mStrReps.equalsIgnoreCase(AppConstant.EMPTY_STRING)) {
					String alert_msg = getString(R.string.plase_enter_reps_sets);
					AppUtility.showDoalogPopUp(mCurrentActivity, alert_msg);
					return;
				} else {
					
					if (mStrengthBean == null) {

						String TempSet = mStrSets;

						// isDigitCheck accepts anything Float.parseFloat parses, so "12.5" is kept
						// while "ten" becomes "0".
						if (!isDigitCheck(mStrSets)) {
							TempSet = "0";
						}
						String TempReps = mStrReps;

						if (!isDigitCheck(mStrReps)) {
							TempReps = "0";
						}

						String TempWeight = mStrweight;

						if (!isDigitCheck(mStrweight)) {
							TempWeight = "0";
						}
						
						// Seven values: generated ID, typed description, sets, reps, weight, log
						// time and the "My_Str" tag. Only the first six are sent to the server.
						String[] mStrengthData = { getCodeID(),
								edtViewExDescr.getText().toString(), TempSet,
								TempReps, TempWeight,
								AppUtility.convertTimetoDate(dateCounter, System.currentTimeMillis()), "My_Str" };
						
						// Both local writes happen before any network call, so the entry is
						// already stored whatever the request does.
						mDataHandler.addStrengthLog(mStrengthData);
						mDataHandler.insertMyStrengthList(mStrengthData);

						
						// Online, navigation waits for the success callback set up in
						// addStrengthLogData; offline it happens straight away.
						if (AppUtility
								.isConnectivityAvailable(mCurrentActivity)) {

							addStrengthLogData(mStrengthData);
						} else {
							
							// isAdded checks that the fragment is still attached; the activity is
							// cast to LandingScreen for its navigation methods.
							if (isAdded() && mCurrentActivity != null) {
   	     	        			 
          			 			if(comingFrom.equalsIgnoreCase("fromFoodDiary")){
          			 						 				
          			 				((LandingScreen) mCurrentActivity).popTwoFragments();
          			 				
          			 			}else{
          			 				
            	     	    			 ((LandingScreen) mCurrentActivity).popTwoFragments();
            	     	    			 if (mCurrentActivity != null) {
             	     	    				 ((LandingScreen) mCurrentActivity)
             	     								.moveToFragment(new FoodDiaryFragment(),
             	     										null, true);
            	     	    			 }
          			 			}

	           	        }
						}

					} else {

						String TempSet = mStrSets;

						if (!isDigitCheck(mStrSets)) {
							TempSet = "0";
						}
						String TempReps = mStrReps;

						if (!isDigitCheck(mStrReps)) {
							TempReps = "0";
						}
						
						String TempWeight = mStrweight;

						if (!isDigitCheck(mStrweight)) {
							TempWeight = "0";
						}
						
						// Six values and no tag. The ID and description come from the bean,
						// because the description field is disabled in edit mode.
						String[] mStrengthData = {
								mStrengthBean.getKEY_ID(),
								mStrengthBean.getKEY_DESCRIPTION(),
								TempSet,
								TempReps,
								TempWeight,
								AppUtility.convertTimetoDate(dateCounter, System.currentTimeMillis()) };
                       
						mDataHandler.addStrengthLog(mStrengthData);
						
						// For example, a stored frequency of " 4 " trims and parses to 4, giving
						// "5". The first three values are the cleaned sets, reps and weight.
						String[] Mdata = {mStrengthData[2], mStrengthData[3], mStrengthData[4], (mStrengthBean.getKEY_FREQUENCY() == null || mStrengthBean.getKEY_FREQUENCY().trim().equalsIgnoreCase(AppConstant.EMPTY_STRING)) ? "1" : (""+(Integer.parseInt(mStrengthBean.getKEY_FREQUENCY().trim())+1))};
						// Updates the stored row with the bean's ID using sets, reps, weight and a
						// frequency value, which is "1" when the bean's frequency is null, empty
						// or blank (catalogue rows hold a space), else the stored count plus one.
						mDataHandler.updateAllStrengthTableList(Mdata, mStrengthData[0]);

						if (AppUtility
								.isConnectivityAvailable(mCurrentActivity)) {

							addStrengthLogData(mStrengthData);
						} else {
							
							if (isAdded() && mCurrentActivity != null) {
   	     	        			 
          			 			if(comingFrom.equalsIgnoreCase("fromFoodDiary")){
          			 						 				
          			 				((LandingScreen) mCurrentActivity).popTwoFragments();
          			 				
          			 			}else{
          			 				
            	     	    			 ((LandingScreen) mCurrentActivity).popTwoFragments();
            	     	    			 if (mCurrentActivity != null) {
            	     	    				
             	     	    			 ((LandingScreen) mCurrentActivity)
             								.moveToFragment(new FoodDiaryFragment(),
             										null, true);
             	     	    			 }
          			 			}

	           	        }
						}
					}
				}

			}
		});
		
        
        // Edit mode fills the form from the bean and disables the description, so only sets, reps
        // and weight can change.
        if (mStrengthBean != null) {
	        edtViewExDescr.setText(mStrengthBean.getKEY_DESCRIPTION());
			String TempSet = mStrengthBean.getKEY_NO_OF_SETS();
			String TempReps = mStrengthBean.getKEY_REPETITION();
			String TempWeight = mStrengthBean.getKEY_WEIGHT_PER_REPETITION();
	
			// Only filled-in values that are not numbers are replaced by "0"
			if ((TempSet != null) && !TempSet.equalsIgnoreCase("null")
					&& !TempSet.equalsIgnoreCase("") && !isDigitCheck(TempSet)) {
				TempSet = "0";
			}
			
			if ((TempReps != null) && !TempReps.equalsIgnoreCase("null")
					&& !TempReps.equalsIgnoreCase("") && !isDigitCheck(TempReps)) {
				TempReps = "0";
			}
			
			if ((TempWeight != null) && !TempWeight.equalsIgnoreCase("null")
					&& !TempWeight.equalsIgnoreCase("") && !isDigitCheck(TempWeight)) {
				TempWeight = "0";
			}
			
			edtViewSets.setText(TempSet);
			edtViewReps.setText(TempReps);
			edtViewWeight.setText(TempWeight);
			
			edtViewExDescr.setFocusable(false);
			edtViewExDescr.setEnabled(false);
        }

	}

	/**
	 * Current time in milliseconds as a decimal string, used as the ID of a new entry.
	 */
	private String getCodeID() {
		return "" + System.currentTimeMillis();
	}

	/**
	 * Builds a JSON body from the first six array values plus the stored user ID and posts it with
	 * a progress indicator. mAllData must hold at least six items.
	 */
	private void addStrengthLogData(String[] mAllData) {

		JSONObject requestObject = new JSONObject();
		try {
			requestObject.put("user_id",PreferenceUtils.getUserID(getActivity()));
			requestObject.put("id", mAllData[0]);
			requestObject.put("Description", mAllData[1]);
			requestObject.put("No_Of_Sets", mAllData[2]);
			requestObject.put("Repetition", mAllData[3]);
			requestObject.put("Weight_Per_Repetition", mAllData[4]);
			requestObject.put("log_Time", mAllData[5]);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestObject request = new RequestObject();
		request.set_context(mCurrentActivity);
		request.set_progressVisibility(true);
		request.set_url(AppConstant.ADD_STRENGTH_TO_SERVER_URL);
		request.setJsonParams(requestObject);
		request.setOnWebServiceListener(new OnWebServiceListener() {

			@Override
			public void onWebServiceSuccess(String responseString) {
		
				// The response text is not read; any success leads to the same navigation as the
				// offline path.
				if (isAdded() && mCurrentActivity != null) {
   	     	        			 
	 			if(comingFrom.equalsIgnoreCase("fromFoodDiary")){
			 						 				
	 				((LandingScreen) mCurrentActivity).popTwoFragments();
	 				
	 			}else{
	 				
     	    			 ((LandingScreen) mCurrentActivity).popTwoFragments();
     	    			 if (mCurrentActivity != null) {
     	    				
      	     	    	 ((LandingScreen) mCurrentActivity)
      								.moveToFragment(new FoodDiaryFragment(),
      										null, true);
      	     	    	 }
	 			}

       	        }
			}

			// Failure does nothing, so the screen stays open while the entry is already saved
			// locally.
			@Override
			public void onWebServiceFailure(String response) {
			}
		});
		new WebRequest(request).sendRequestForDataTransferToServer();
	}

	/**
	 * This function is used for digit check
	 * 
	 * @param str
	 * @return True For Correct Value of Digit , False for Incorrect Value Of
	 *         Digit
	 */
	private boolean isDigitCheck(String str) {

		// Null, empty and the literal text "null" are rejected before parsing, so bean fields with
		// a missing value count as non-numeric.
		if ((str == null) || str.equalsIgnoreCase("")
				|| str.equalsIgnoreCase("null")) {
			return false;
		}
		try {

			// Follows Float.parseFloat, so "-2.5" passes; any exception it throws gives false.
			Float.parseFloat(str);

		} catch (Exception e) {

			return false;
		}
		return true;
	}
	
	/**
	 * Hides the soft keyboard using the focused view's window token. When nothing has focus, a new
	 * View created here supplies the token.
	 */
	private void hide_keyboard(Activity activity) {
		InputMethodManager inputManager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		View v = activity.getCurrentFocus();
		if (v == null) {
			v = new View(activity);
		}
		inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
}
