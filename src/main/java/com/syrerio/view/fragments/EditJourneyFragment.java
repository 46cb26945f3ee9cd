/*
 * Lets the user pick one of six journey stages, shows the stored stage when opened, and on save
 * writes it to preferences and posts the whole profile to the server. onCreateView builds and
 * caches the view once, and initializeView binds the rows and calls getJourneyInfo, which maps the
 * stored value back to a row through setSelected. Row clicks update Current_Journey_Mode; the save
 * button runs setJourney, which stores the mapped value, sends the profile and may award a badge
 * kept as JSON in preferences. A successful reply shows a dialog that leaves the screen and can
 * send an admin alert for the value "25".
 */
package com.syrerio.view.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.webservice.WebRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditJourneyFragment extends Fragment implements View.OnClickListener {

	private View view;
	private RelativeLayout non_surgical;
	private RelativeLayout consideringSurgery;
	private RelativeLayout chooseSurgeon;
	private RelativeLayout hadSurgery;
	private RelativeLayout loosingWeight;
	private RelativeLayout maintaining;
	private Context mContext;
	private ImageView imgViewNon_surgical;
	private ImageView imgViewConsideringSurgery;
	private ImageView imgViewChooseSurgeon;
	private ImageView imgViewHadSurgery;
	private ImageView imgViewLosingWeight;
	private ImageView imgViewMaintaining;
	private TextView txtViewNon_surgical;
	private TextView txtViewConsideringSurgery;
	private TextView txtViewChooseSurgeon;
	private TextView txtViewHadSurgery;
	private TextView txtViewLosingWeight;
	private TextView txtViewMaintaining;
	private TextView txtViewSaveBtn;
	/**
	 * Ordinal (0 to 5) of the highlighted row; setJourney reads it to choose the stored value. It
	 * stays 0 until a row is picked or restored, so saving with nothing picked stores "150".
	 */
	private int Current_Journey_Mode = 0;
	/**
	 * Scratch copies of the badge JSON, rebuilt from preferences on every use by getJourneyInfo
	 * and setJourney; nothing carries over between calls.
	 */
	private JSONObject newBadgeCheck,welcomeCheck;
	private JSONArray badgeArray1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d("screenLogOnOpen", "--------> EditJourneyFragment IS OPENED");
		// The inflated view is kept for the fragment's lifetime, so initializeView, its listeners
		// and its analytics events run once per fragment instance. A reused view must be detached
		// from its old parent before it is returned, or adding it to the new container would fail.
		if (view == null) {
			view = inflater.inflate(R.layout.edit_journey_screen, container,
					false);
			initializeView(view);
		} else {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null)
				parent.removeView(view);
		}
		return view;
	}
	

	private void initializeView(View v) {
		// mContext is captured here and used by every later preference and dialog call.
		mContext = getActivity();
		non_surgical = (RelativeLayout) v.findViewById(R.id.non_surgical);
		consideringSurgery = (RelativeLayout) v.findViewById(R.id.consideringSurgery);
		chooseSurgeon = (RelativeLayout) v.findViewById(R.id.chooseSurgeon);
		hadSurgery = (RelativeLayout) v.findViewById(R.id.hadSurgery);
		loosingWeight = (RelativeLayout) v.findViewById(R.id.loosingWeight);
		maintaining = (RelativeLayout) v.findViewById(R.id.maintaining);

		imgViewNon_surgical = (ImageView) v
				.findViewById(R.id.imgViewnon_surgical);
		imgViewConsideringSurgery = (ImageView) v
				.findViewById(R.id.imgViewConsideringSurgery);
		imgViewChooseSurgeon = (ImageView) v
				.findViewById(R.id.imgViewChooseSurgon);
		imgViewHadSurgery = (ImageView) v.findViewById(R.id.imgViewHadSurgery);
		imgViewLosingWeight = (ImageView) v
				.findViewById(R.id.imgViewLosingWeight);
		imgViewMaintaining = (ImageView) v
				.findViewById(R.id.imgViewMaintaining);

		txtViewNon_surgical = (TextView) v
				.findViewById(R.id.txtViewnon_surgical);
		txtViewConsideringSurgery = (TextView) v
				.findViewById(R.id.txtViewConsideringSurgery);
		txtViewChooseSurgeon = (TextView) v
				.findViewById(R.id.txtViewChooseSurgon);
		txtViewHadSurgery = (TextView) v.findViewById(R.id.txtViewHadSurgery);
		txtViewLosingWeight = (TextView) v
				.findViewById(R.id.txtViewLosingWeight);
		txtViewMaintaining = (TextView) v.findViewById(R.id.txtViewMaintaining);
		
		txtViewSaveBtn = (TextView) v.findViewById(R.id.txtViewSaveBtn);

		non_surgical.setOnClickListener(this);
		consideringSurgery.setOnClickListener(this);
		chooseSurgeon.setOnClickListener(this);
		hadSurgery.setOnClickListener(this);
		loosingWeight.setOnClickListener(this);
		maintaining.setOnClickListener(this);
		txtViewSaveBtn.setOnClickListener(this);
		
		// Must come after the views are bound, because getJourneyInfo calls setSelected, which
		// changes the image and text views.
		getJourneyInfo();
		AppUtility.addFabricCustomEvent("Journey-View");
		AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "EditJourneyScreen-Open");
		
	}

	@Override
	public void onClick(View v) {
		if (v == non_surgical) {
			setSelected(0);
		} else if (v == consideringSurgery) {
			setSelected(1);
		} else if (v == chooseSurgeon) {
			setSelected(2);
		} else if (v == hadSurgery) {
			setSelected(3);
		} else if (v == loosingWeight) {
			setSelected(4);
		} else if (v == maintaining) {
			setSelected(5);
		}else if (v == txtViewSaveBtn) {
			// Without a connection nothing is stored: the preference write happens only inside
			// setJourney.
			if(AppUtility.isConnectivityAvailable(mContext)){
				setJourney();
			}else{
				AppUtility.showDoalogPopUp(mContext, "The application requires working internet connection.");
			}
		}
	}

	/**
	 * Marks exactly one image/text pair as selected and clears the other five, so the row
	 * drawables reflect a single choice. An ordinal outside 0 to 5 still sets Current_Journey_Mode
	 * but leaves every view as it was.
	 */
	private void setSelected(int ordinal) {
		Current_Journey_Mode = ordinal;
		if (ordinal == 0) {
			imgViewNon_surgical.setSelected(true);
			txtViewNon_surgical.setSelected(true);
			imgViewConsideringSurgery.setSelected(false);
			txtViewConsideringSurgery.setSelected(false);
			imgViewChooseSurgeon.setSelected(false);
			txtViewChooseSurgeon.setSelected(false);
			imgViewHadSurgery.setSelected(false);
			txtViewHadSurgery.setSelected(false);
			imgViewLosingWeight.setSelected(false);
			txtViewLosingWeight.setSelected(false);
			imgViewMaintaining.setSelected(false);
			txtViewMaintaining.setSelected(false);
		} else if (ordinal == 1) {
			imgViewNon_surgical.setSelected(false);
			txtViewNon_surgical.setSelected(false);
			imgViewConsideringSurgery.setSelected(true);
			txtViewConsideringSurgery.setSelected(true);
			imgViewChooseSurgeon.setSelected(false);
			txtViewChooseSurgeon.setSelected(false);
			imgViewHadSurgery.setSelected(false);
			txtViewHadSurgery.setSelected(false);
			imgViewLosingWeight.setSelected(false);
			txtViewLosingWeight.setSelected(false);
			imgViewMaintaining.setSelected(false);
			txtViewMaintaining.setSelected(false);
		} else if (ordinal == 2) {
			imgViewNon_surgical.setSelected(false);
			txtViewNon_surgical.setSelected(false);
			imgViewConsideringSurgery.setSelected(false);
			txtViewConsideringSurgery.setSelected(false);
			imgViewChooseSurgeon.setSelected(true);
			txtViewChooseSurgeon.setSelected(true);
			imgViewHadSurgery.setSelected(false);
			txtViewHadSurgery.setSelected(false);
			imgViewLosingWeight.setSelected(false);
			txtViewLosingWeight.setSelected(false);
			imgViewMaintaining.setSelected(false);
			txtViewMaintaining.setSelected(false);
		} else if (ordinal == 3) {
			imgViewNon_surgical.setSelected(false);
			txtViewNon_surgical.setSelected(false);
			imgViewConsideringSurgery.setSelected(false);
			txtViewConsideringSurgery.setSelected(false);
			imgViewChooseSurgeon.setSelected(false);
			txtViewChooseSurgeon.setSelected(false);
			imgViewHadSurgery.setSelected(true);
			txtViewHadSurgery.setSelected(true);
			imgViewLosingWeight.setSelected(false);
			txtViewLosingWeight.setSelected(false);
			imgViewMaintaining.setSelected(false);
			txtViewMaintaining.setSelected(false);
		} else if (ordinal == 4) {
			imgViewNon_surgical.setSelected(false);
			txtViewNon_surgical.setSelected(false);
			imgViewConsideringSurgery.setSelected(false);
			txtViewConsideringSurgery.setSelected(false);
			imgViewChooseSurgeon.setSelected(false);
			txtViewChooseSurgeon.setSelected(false);
			imgViewHadSurgery.setSelected(false);
			txtViewHadSurgery.setSelected(false);
			imgViewLosingWeight.setSelected(true);
			txtViewLosingWeight.setSelected(true);
			imgViewMaintaining.setSelected(false);
			txtViewMaintaining.setSelected(false);
		} else if (ordinal == 5) {
			imgViewNon_surgical.setSelected(false);
			txtViewNon_surgical.setSelected(false);
			imgViewConsideringSurgery.setSelected(false);
			txtViewConsideringSurgery.setSelected(false);
			imgViewChooseSurgeon.setSelected(false);
			txtViewChooseSurgeon.setSelected(false);
			imgViewHadSurgery.setSelected(false);
			txtViewHadSurgery.setSelected(false);
			imgViewLosingWeight.setSelected(false);
			txtViewLosingWeight.setSelected(false);
			imgViewMaintaining.setSelected(true);
			txtViewMaintaining.setSelected(true);
		}
	}

	/**
	 * Restores the highlighted row from the stored value, using the reverse of the mapping in
	 * setJourney (150 to 0, 25 to 1, 50 to 2, 75 to 3, 100 to 4, 125 to 5). An empty or "null"
	 * string leaves value at 0, so no row is highlighted and no badge check runs.
	 */
	private void getJourneyInfo() {
		String seekBarValue = PreferenceUtils.getSeekBarValue(mContext);
		int value = 0;
		if (seekBarValue.equalsIgnoreCase("")
				|| seekBarValue.equalsIgnoreCase("null")) {

		} else {
			 value = Integer.parseInt(seekBarValue);
			if (value == 150) {
				setSelected(0);
			} else if (value == 25) {
				setSelected(1);
			} else if (value == 50) {
				setSelected(2);
			} else if (value == 75) {
				setSelected(3);
			} else if (value == 100) {
				setSelected(4);
			} else if (value == 125) {
				setSelected(5);
			}
		}
		try {
			// Only the stored values 75, 100 and 125 pass this test, the same stages (ordinals 3,
			// 4, 5) that setJourney checks with Current_Journey_Mode > 2, so both paths award the
			// same badge.
			if (value > 50 && value<150) {
				newBadgeCheck = new JSONObject(PreferenceUtils.getBadgeJsonObj(mContext));
				badgeArray1 = newBadgeCheck.getJSONArray("badgeArray");
				// The badge handled here is always the entry at index 1 of badgeArray.
				welcomeCheck = badgeArray1.getJSONObject(1);
				boolean result = welcomeCheck.getBoolean("value");
				if (!result) {
					int currentOrder = newBadgeCheck
							.getInt("currentOrder");
					// Written as the string "true"; org.json's getBoolean accepts that string, so
					// on the next read result is true and the badge is not awarded twice.
					welcomeCheck.put("value", "true");
					// The badge takes the next order number and currentOrder advances with it. For
					// example, currentOrder 3 gives the badge order 4 and leaves currentOrder at
					// 4.
					welcomeCheck.put("order", currentOrder + 1);
					newBadgeCheck.put("currentOrder",
							currentOrder + 1);
					PreferenceUtils.setBadgeJsonObj(mContext,
							newBadgeCheck.toString());
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The stored value has to be written before sendUpdateProfileRequestToServer, which reads it
	 * back from preferences for the journey field. For example, ordinal 3 stores "75" and the
	 * request carries journey "75".
	 */
	private void setJourney() {
		if (Current_Journey_Mode == 0) {
			PreferenceUtils.setSeekBarValue(mContext, "150");
		} else if (Current_Journey_Mode == 1) {
			PreferenceUtils.setSeekBarValue(mContext, "25");
		} else if (Current_Journey_Mode == 2) {
			PreferenceUtils.setSeekBarValue(mContext, "50");
		} else if (Current_Journey_Mode == 3) {
			PreferenceUtils.setSeekBarValue(mContext, "75");
		} else if (Current_Journey_Mode == 4) {
			PreferenceUtils.setSeekBarValue(mContext, "100");
		} else if (Current_Journey_Mode == 5) {
			PreferenceUtils.setSeekBarValue(mContext, "125");
		}
		sendUpdateProfileRequestToServer();
	
		// Applies the same badge award as getJourneyInfo, for ordinals 3 to 5, right after the
		// save, without waiting for the server reply.
		if (Current_Journey_Mode > 2) {
			try {
				newBadgeCheck = new JSONObject(PreferenceUtils
						.getBadgeJsonObj(mContext));
				badgeArray1 = newBadgeCheck
						.getJSONArray("badgeArray");
				welcomeCheck = badgeArray1.getJSONObject(1);
				boolean result = welcomeCheck.getBoolean("value");
				if (!result) {
					int currentOrder = newBadgeCheck
							.getInt("currentOrder");
					welcomeCheck.put("value", "true");
					welcomeCheck.put("order", currentOrder + 1);
					newBadgeCheck.put("currentOrder",
							currentOrder + 1);
					PreferenceUtils.setBadgeJsonObj(mContext,
							newBadgeCheck.toString());
				}

			} catch (JSONException e) {
				e.printStackTrace();
			} 
		}
	}

	/**
	 * Sends the full profile, not just the journey, with every field read from preferences. If a
	 * put throws, the exception is only printed and the request still goes out with the fields
	 * added before it.
	 */
	private void sendUpdateProfileRequestToServer() {
		String seekBarValue = PreferenceUtils.getSeekBarValue(mContext);
		JSONObject jsonParams = new JSONObject();
		try {
			String usersName = PreferenceUtils.getUserName(mContext);
			String usersLastName = PreferenceUtils.getUserLastName(mContext);
			jsonParams.put("user_id", PreferenceUtils.getUserID(mContext));
			jsonParams.put("clinic_id", "48");
			// Empty names are replaced with the literal placeholders "FirstName" and "LastName"
			// instead of being sent blank.
			jsonParams.put("first_name", TextUtils.isEmpty(usersName) ? "FirstName" : usersName);
			jsonParams.put("last_name", TextUtils.isEmpty(usersLastName) ? "LastName" : usersLastName);
			jsonParams.put("email", PreferenceUtils.getUserEmail(mContext));
			jsonParams.put("phone_no", PreferenceUtils.getUserPhone(mContext));
			jsonParams.put("target_weight", PreferenceUtils.getUserTargetWeight(mContext));
			jsonParams.put("surgery_date", PreferenceUtils.getSurgeryDateFormatToServer(mContext));
			jsonParams.put("type_of_surgery", PreferenceUtils.getUserTypeSurgery(mContext));
			jsonParams.put("journey", seekBarValue);
			jsonParams.put("height", PreferenceUtils.getUserHeight(mContext));
			jsonParams.put("matrix_system", PreferenceUtils.getMeasurementChoosed(mContext));
			jsonParams.put("age", PreferenceUtils.getUserAge(mContext));
			jsonParams.put("dob", PreferenceUtils.getUserDOB(mContext));
			jsonParams.put("sex", PreferenceUtils.getUserSex(mContext));

		} catch (JSONException e) {
			e.printStackTrace();
		}

		RequestObject requestObject = new RequestObject();
		requestObject.set_context(getActivity());
		requestObject.set_progressVisibility(true);
		requestObject.set_url(AppConstant.UPDATE_USER_PROFILE_URL);
		requestObject.setJsonParams(jsonParams);
		requestObject.setOnWebServiceListener(new OnWebServiceListener() {
			@Override
			public void onWebServiceSuccess(String response) {
				// The reply's "response.message" selects the branch: "success" confirms and may
				// alert the admin, "failed" shows the server's own "msg", and any other value
				// shows a generic text. A parse error is only printed, so the user then sees no
				// dialog.
				try {
					JSONObject object = new JSONObject(response);
					JSONObject jsonResponse = object.getJSONObject("response");
					AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "Profile-Updated");
					if ((jsonResponse.getString("message"))
							.equalsIgnoreCase("success")) {
						showUserProfileUpdate(getString(R.string.profile_updated));
						
						// The alert is sent only when the flag is still false and the newly saved
						// value is "25", the stage setJourney stores for ordinal 1.
						if(!PreferenceUtils.getIsAlertConsideringStageGone(getActivity())){
							String seekBarValue = PreferenceUtils.getSeekBarValue(mContext);
							if(seekBarValue.equalsIgnoreCase("25")){
								String userID = PreferenceUtils.getUserID(mContext);
								String programId = PreferenceUtils.getProgram_id_for_Menus(mContext);
								String usersName = PreferenceUtils.getUserName(mContext);
								String usersLastName = PreferenceUtils.getUserLastName(mContext);
								String fullName="";
								// fullName stays empty whenever the last name is empty, even if a
								// first name is stored.
								if(!TextUtils.isEmpty(usersLastName)){
									fullName = usersName +" "+usersLastName;
								}
								if(mContext!=null)
									sendAlertAdminRequestToServer("Is in the 'Considering It' stage", userID, programId,fullName);
							}
						}
						// Stores whether the user is now in the "Considering It" stage, after the
						// alert, so the admin is alerted once per entry into that stage.
						PreferenceUtils.setIsAlertConsideringStageGone(mContext, seekBarValue.equalsIgnoreCase("25"));
					} else if ((jsonResponse.getString("message"))
							.equalsIgnoreCase("failed")) {
						showUserProfileUpdate(jsonResponse.getString("msg"));
					} else {
						showUserProfileUpdate(getString(R.string.personalinfo_cannot_be_edited));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// A failed request gives the user no feedback here and leaves the new value already
			// written to preferences.
			@Override
			public void onWebServiceFailure(String response) {
			}
		});
		WebRequest webRequest = new WebRequest(requestObject);
		webRequest.sendRequestToServer();
	}

	
	/**
	 * The dialog cannot be cancelled, so it can only be closed with Ok, which then leaves the
	 * screen through onBackPressed. The isAdded check skips that step if the fragment was detached
	 * while the dialog was open.
	 */
	private void showUserProfileUpdate(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(R.string.app_name);
		builder.setMessage(message).setCancelable(false)
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
							if(isAdded() && getActivity()!=null)
									getActivity().onBackPressed();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	/**
	 * Sends the alert without a progress indicator and ignores the reply, so the profile flow
	 * never waits on it or reacts to its result.
	 */
	private void sendAlertAdminRequestToServer(String alertStr, String userId, String programId, String userName) {

		// user_id,type, type_new,program_id,alert_msg,name
		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams.put("user_id", userId);
			jsonParams.put("name", userName);
			jsonParams.put("program_id", programId);
			jsonParams.put("alert_msg", alertStr);
			// The type and type_new codes are fixed values for every alert this method sends.
			jsonParams.put("type", "3");
			jsonParams.put("type_new", "0");

		} catch (JSONException e) {
			e.printStackTrace();
		}

		RequestObject requestObject = new RequestObject();
		requestObject.set_context(mContext);
		requestObject.set_progressVisibility(false);
		requestObject.set_url(AppConstant.new_dashboard_alert_api);
		requestObject.setJsonParams(jsonParams);
		requestObject.setOnWebServiceListener(new OnWebServiceListener() {
			@Override
			public void onWebServiceSuccess(String response) {
			}

			@Override
			public void onWebServiceFailure(String response) {

			}
		});
		WebRequest webRequest = new WebRequest(requestObject);
		webRequest.sendRequestToServer();
	}
	
	

}
