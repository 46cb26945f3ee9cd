/*
 * Lets the user pick one of four journey stages, shown as tappable rows with radio images, and
 * saves the choice as a numeric journey value in preferences before posting the whole profile to
 * the server. On first view creation getJourneyInfo maps the stored value to a stage. setSelected
 * keeps the radios, backgrounds and Current_Journey_Mode in step and refuses stages that
 * contradict the stored surgery date. setJourney turns the mode back into a value and triggers the
 * upload. A move into the later stage can mark the badge at index 1 of the stored badge JSON as
 * earned, and a successful save shows a dialog that closes the screen and may send an admin alert.
 */
package com.syrerio.view.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.webservice.WebRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks for its own rows, radio images and save button; onClick finds the source by
 * comparing references against the view fields.
 */
public class EditJourneyNewFragment extends Fragment implements View.OnClickListener{
	
	private Context mContext;
	private View view;
	private LinearLayout firstRectLL;
	private LinearLayout secondRectLL;
	private LinearLayout thirdRectLL;
	private LinearLayout fourthRectLL;
	private ImageView imgViewNon_surgical;
	private ImageView imgViewConsideringSurgery;
	private ImageView imgViewChooseSurgeon;
	private ImageView imgViewHadSurgery;
	private TextView txtViewSaveBtn;
	/**
	 * Stage index from 0 to 3, changed only by setSelected once its date check passes, and the
	 * value setJourney persists. With no stored journey value setSelected is never called, so this
	 * stays 0 and the radios keep their layout state.
	 */
	private int Current_Journey_Mode = 0;
	private Boolean isSurgical=false;
	/**
	 * Scratch holders for the badge update, reassigned each time getJourneyInfo or setJourney
	 * rewrites the badge JSON.
	 */
	private JSONObject welcomeCheck, newBadgeCheck;
	private JSONArray badgeArray1;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d("screenLogOnOpen", "--------> EditJourneyNewFragment IS OPENED");
		// The inflated view is cached in a field, so later calls reuse it and skip initializeView.
		if(view==null){
			view = inflater.inflate(R.layout.edit_journey_new, container, false);
			initializeView(view);
		}
		else{
			// A cached view may still be attached to its previous container; it is detached first
			// because a view that already has a parent cannot be added to another.
			ViewGroup parent = (ViewGroup) view.getParent();
			if(parent!=null)
				parent.removeView(view);
		}
		return view;
	}

	
	private void initializeView(View view) {
		mContext=getActivity();
		firstRectLL = (LinearLayout)view.findViewById(R.id.firstRectLL);
		secondRectLL = (LinearLayout)view.findViewById(R.id.secondRectLL);
		thirdRectLL = (LinearLayout)view.findViewById(R.id.thirdRectLL);
		fourthRectLL = (LinearLayout)view.findViewById(R.id.fourthRectLL);
		imgViewNon_surgical = (ImageView)view.findViewById(R.id.imgViewNon_surgical);
		imgViewConsideringSurgery = (ImageView)view.findViewById(R.id.imgViewConsideringSurgery);
		imgViewChooseSurgeon = (ImageView)view.findViewById(R.id.imgViewChooseSurgon);
		imgViewHadSurgery = (ImageView)view.findViewById(R.id.imgViewHadSurgery);
		txtViewSaveBtn = (TextView)view.findViewById(R.id.txtViewSaveBtn);
		txtViewSaveBtn.setOnClickListener(this);
		firstRectLL.setOnClickListener(this);
		secondRectLL.setOnClickListener(this);
		thirdRectLL.setOnClickListener(this);
		fourthRectLL.setOnClickListener(this);
		imgViewNon_surgical.setOnClickListener(this);
		imgViewConsideringSurgery.setOnClickListener(this);
		imgViewChooseSurgeon.setOnClickListener(this);
		imgViewHadSurgery.setOnClickListener(this);
		// Runs only on first inflation, so a reused view keeps the stage last picked instead of
		// reloading it from preferences.
		getJourneyInfo();
		AppUtility.addFabricCustomEvent("Journey-View");
		AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "EditJourneyScreen-Open");
	}
	
	
	@Override
	public void onClick(View v) {
		// A row and its radio image select the same stage; passing true makes setSelected check
		// the surgery date before accepting a user's choice.
		if(v == firstRectLL)
			setSelected(0,true);
		else if(v == secondRectLL)
			setSelected(1,true);
		else if(v == thirdRectLL)
			setSelected(2,true);
		else if(v == fourthRectLL)
			setSelected(3,true);
		else if(v == imgViewNon_surgical)
			setSelected(0,true);
		else if(v == imgViewConsideringSurgery)
			setSelected(1,true);
		else if(v == imgViewChooseSurgeon)
			setSelected(2,true);
		else if(v == imgViewHadSurgery)
			setSelected(3,true);
		else if(v == txtViewSaveBtn){
			// setJourney writes preferences before sending, so when offline nothing is stored and
			// only the popup appears.
			boolean isNetAvailable=AppUtility.isConnectivityAvailable(mContext);
			if(isNetAvailable){
				setJourney();
			}
			else
				AppUtility.showDoalogPopUp(mContext,"The application requires working internet connection.");
		}
	}
	
	
	/**
	 * Updates the radio images, selected states, row backgrounds and Current_Journey_Mode together
	 * so exactly one stage looks chosen. checkSurgeryDate is false when restoring from
	 * preferences, so a stored stage is shown even if it now conflicts with the date. A mode
	 * outside 0 to 3 changes nothing but the padding.
	 */
	private void setSelected(int which_Mode,Boolean checkSurgeryDate) {
		if(which_Mode==0){
			Current_Journey_Mode = which_Mode;
			isSurgical = false;
			imgViewNon_surgical.setImageResource(R.drawable.radio_checked);
			imgViewConsideringSurgery.setImageResource(R.drawable.radio_uncheck);
			imgViewChooseSurgeon.setImageResource(R.drawable.radio_uncheck);
			imgViewHadSurgery.setImageResource(R.drawable.radio_uncheck);
			
			imgViewNon_surgical.setSelected(true);
			imgViewConsideringSurgery.setSelected(false);
			imgViewChooseSurgeon.setSelected(false);
			imgViewHadSurgery.setSelected(false);
			
			firstRectLL.setBackgroundResource(R.drawable.stage_selected_rect_pink);
			secondRectLL.setBackgroundResource(R.drawable.white_rect_new);
			thirdRectLL.setBackgroundResource(R.drawable.white_rect_new);
			fourthRectLL.setBackgroundResource(R.drawable.white_rect_new);
		}
		else if(which_Mode==1){
			// Stages 1 and 2 are refused once the surgery date has passed; the early return leaves
			// the previous mode and visuals untouched.
			if(checkSurgeryDate && isSurgeryDateHasPassed()){
				AppUtility.showDoalogPopUp(mContext,getString(R.string.pre_op_error_msg));
				return;
			}
			Current_Journey_Mode = which_Mode;
			isSurgical = true;
			imgViewNon_surgical.setImageResource(R.drawable.radio_uncheck);
			imgViewConsideringSurgery.setImageResource(R.drawable.radio_checked);
			imgViewChooseSurgeon.setImageResource(R.drawable.radio_uncheck);
			imgViewHadSurgery.setImageResource(R.drawable.radio_uncheck);
			
			imgViewNon_surgical.setSelected(false);
			imgViewConsideringSurgery.setSelected(true);
			imgViewChooseSurgeon.setSelected(false);
			imgViewHadSurgery.setSelected(false);
			
			firstRectLL.setBackgroundResource(R.drawable.white_rect_new);
			secondRectLL.setBackgroundResource(R.drawable.stage_selected_rect_pink);
			thirdRectLL.setBackgroundResource(R.drawable.white_rect_new);
			fourthRectLL.setBackgroundResource(R.drawable.white_rect_new);
		}
		else if(which_Mode==2){
			if(checkSurgeryDate && isSurgeryDateHasPassed()){
				AppUtility.showDoalogPopUp(mContext,getString(R.string.pre_op_error_msg));
				return;
			}
			Current_Journey_Mode = which_Mode;
			isSurgical = true;
			imgViewNon_surgical.setImageResource(R.drawable.radio_uncheck);
			imgViewConsideringSurgery.setImageResource(R.drawable.radio_uncheck);
			imgViewChooseSurgeon.setImageResource(R.drawable.radio_checked);
			imgViewHadSurgery.setImageResource(R.drawable.radio_uncheck);

			imgViewNon_surgical.setSelected(false);
			imgViewConsideringSurgery.setSelected(false);
			imgViewChooseSurgeon.setSelected(true);
			imgViewHadSurgery.setSelected(false);

			firstRectLL.setBackgroundResource(R.drawable.white_rect_new);
			secondRectLL.setBackgroundResource(R.drawable.white_rect_new);
			thirdRectLL.setBackgroundResource(R.drawable.stage_selected_rect_pink);
			fourthRectLL.setBackgroundResource(R.drawable.white_rect_new);
		}
		else if(which_Mode==3){
			// Stage 3 is the reverse: refused until the date has passed, which includes a date
			// that fails to parse, since isSurgeryDateHasPassed then returns false.
			if(checkSurgeryDate && !isSurgeryDateHasPassed()){
				AppUtility.showDoalogPopUp(mContext,getString(R.string.post_op_error_msg));
				return;
			}
			Current_Journey_Mode = which_Mode;
			isSurgical = true;
			imgViewNon_surgical.setImageResource(R.drawable.radio_uncheck);
			imgViewConsideringSurgery.setImageResource(R.drawable.radio_uncheck);
			imgViewChooseSurgeon.setImageResource(R.drawable.radio_uncheck);
			imgViewHadSurgery.setImageResource(R.drawable.radio_checked);

			imgViewNon_surgical.setSelected(false);
			imgViewConsideringSurgery.setSelected(false);
			imgViewChooseSurgeon.setSelected(false);
			imgViewHadSurgery.setSelected(true);

			firstRectLL.setBackgroundResource(R.drawable.white_rect_new);
			secondRectLL.setBackgroundResource(R.drawable.white_rect_new);
			thirdRectLL.setBackgroundResource(R.drawable.white_rect_new);
			fourthRectLL.setBackgroundResource(R.drawable.stage_selected_rect_pink);
		}
		
		// Padding is applied after the backgrounds change, because setting a background resource
		// can replace the view's padding with the drawable's own; the integer resource is used
		// directly as pixels.
		int padding = this.getResources().getInteger(R.integer.new_journey_screen_padding);
		firstRectLL.setPadding(padding, padding, padding, padding);
		secondRectLL.setPadding(padding, padding, padding, padding);
		thirdRectLL.setPadding(padding, padding, padding, padding);
		fourthRectLL.setPadding(padding, padding, padding, padding);
	}
	
	
	/**
	 * Reads the stored journey value and shows the matching stage, then may award the badge. An
	 * empty value or the text "null" skips the selection, leaving journey_int at 0 so the badge
	 * check fails as well.
	 */
	private void getJourneyInfo() {
		String journey_value = PreferenceUtils.getSeekBarValue(mContext);
		int journey_int = 0;
		if (!TextUtils.isEmpty(journey_value) && !journey_value.equalsIgnoreCase("null")) {
			journey_int = Integer.parseInt(journey_value);
			// set view according to value
			switch (journey_int) {
			case 25:
				setSelected(1,false);
				break;
			case 50:
				setSelected(2,false);
				break;
			case 75:
				setSelected(3,false);
				break;
			case 100:
				setSelected(3,false);
				break;
			case 125:
				setSelected(3,false);
				break;
			case 150:
				setSelected(0,false);
				break;
			default:
				setSelected(1,false);
				break;
			}
		}
		
		// mark the second badge as earned
		try{
		   // The range takes 75, 100 and 125 but not 25, 50 or 150; other in-range values such as
		   // "60" pass too, even though they display as stage 1.
		   if(journey_int>50 && journey_int<150){
				newBadgeCheck = new JSONObject(PreferenceUtils.getBadgeJsonObj(mContext));
				badgeArray1 = newBadgeCheck.getJSONArray("badgeArray");
				welcomeCheck = badgeArray1.getJSONObject(1);
				if(!welcomeCheck.getBoolean("value")){
					// The badge receives the next earning order and the shared counter advances
					// with it, so badges keep the order in which they were earned.
					int current_badge_order = newBadgeCheck.getInt("currentOrder");
					// Stored as the string "true"; org.json's getBoolean accepts that string, so
					// the check above sees it as earned on later reads.
					welcomeCheck.put("value", "true");
					welcomeCheck.put("order", current_badge_order+1);
					newBadgeCheck.put("currentOrder", current_badge_order+1);
					PreferenceUtils.setBadgeJsonObj(mContext,newBadgeCheck.toString());
				}
			}
	   }catch (JSONException e) {
			e.printStackTrace();
	   }
	}
	
	
	/**
	 * Maps the chosen stage to its stored value: stage 0 to "150", 1 to "25", 2 to "50" and 3 to
	 * "75".
	 */
	private void setJourney() {
		switch (Current_Journey_Mode) {
		case 0:
			PreferenceUtils.setSeekBarValue(mContext, "150");
			break;
		case 1:
			PreferenceUtils.setSeekBarValue(mContext, "25");
			break;
		case 2:
			PreferenceUtils.setSeekBarValue(mContext, "50");
			break;
		case 3:
			PreferenceUtils.setSeekBarValue(mContext, "75");
			break;

		default:
			PreferenceUtils.setSeekBarValue(mContext, "25");
			break;
		}
		// Must follow the preference write, because the request reads the journey value back from
		// preferences rather than from the mode.
		sendUpdateProfileRequestToServer();
		// mark the second badge as earned
		if (Current_Journey_Mode > 2) {
			// Only stage 3 passes the greater-than-2 test, matching the "75" value that
			// getJourneyInfo also treats as earning this badge.
			try {
				newBadgeCheck = new JSONObject(PreferenceUtils.getBadgeJsonObj(mContext));
				badgeArray1 = newBadgeCheck.getJSONArray("badgeArray");
				welcomeCheck = badgeArray1.getJSONObject(1);
				if (!welcomeCheck.getBoolean("value")) {
					int current_badge_order = newBadgeCheck.getInt("currentOrder");
					welcomeCheck.put("value", "true");
					welcomeCheck.put("order", current_badge_order + 1);
					newBadgeCheck.put("currentOrder", current_badge_order + 1);
					PreferenceUtils.setBadgeJsonObj(mContext,
							newBadgeCheck.toString());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * Parses the stored server-format date as local midnight and compares it with the current
	 * time. For example, a surgery date of today is already past after midnight, so the surgery
	 * day itself counts as passed. A date that fails to parse yields false.
	 */
	private Boolean isSurgeryDateHasPassed(){
		Date surgeryDate;
		String date = PreferenceUtils.getSurgeryDateFormatToServer(getActivity());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			surgeryDate = sdf.parse(date);
			if(System.currentTimeMillis() > surgeryDate.getTime())
				return true;
			else
				return false;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	
	/**
	 * Builds the full profile from preferences plus the just-saved journey value and posts it with
	 * a progress indicator; the result arrives through the listener below.
	 */
	private void sendUpdateProfileRequestToServer() {
		String seekBarValue = PreferenceUtils.getSeekBarValue(mContext);
		JSONObject	jsonParams = new JSONObject();
		try {
			String userName= PreferenceUtils.getUserName(mContext);
			String userLastName= PreferenceUtils.getUserLastName(mContext);
			
			jsonParams.put("user_id",PreferenceUtils.getUserID(mContext));
			jsonParams.put("clinic_id","48");
			// Empty names are replaced with placeholder text so the request always carries
			// non-empty name fields.
			jsonParams.put("first_name",TextUtils.isEmpty(userName)?"FirstName":userName);
			jsonParams.put("last_name",TextUtils.isEmpty(userLastName)?"LastName":userLastName);
			jsonParams.put("email", PreferenceUtils.getUserEmail(mContext));
			jsonParams.put("phone_no",PreferenceUtils.getUserPhone(mContext));
			jsonParams.put("target_weight",PreferenceUtils.getUserTargetWeight(mContext));
			jsonParams.put("surgery_date",PreferenceUtils.getSurgeryDateFormatToServer(mContext));
			jsonParams.put("type_of_surgery",PreferenceUtils.getUserTypeSurgery(mContext));
			// seekBarValue is read once before the request and reused in the callback to set the
			// alert flag.
			jsonParams.put("journey",seekBarValue);
			jsonParams.put("height",PreferenceUtils.getUserHeight(mContext));
			jsonParams.put("matrix_system",PreferenceUtils.getMeasurementChoosed(mContext));
			jsonParams.put("age",PreferenceUtils.getUserAge(mContext));
			jsonParams.put("dob",PreferenceUtils.getUserDOB(mContext));
			jsonParams.put("sex",PreferenceUtils.getUserSex(mContext));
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
			public void onWebServiceSuccess(String result) {
				try {
					String server_json_result = result;
					JSONObject jObject, jsonresponse;
					jObject = new JSONObject(server_json_result);
					// The reply must hold a "response" object with a "message"; a missing key
					// throws, is caught by the outer catch, and no dialog appears.
					jsonresponse = jObject.getJSONObject("response");
					AppUtility.addFabricCustomEvent("Journey-Save");
			    	AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "Profile-Updated");
					// "success" shows the updated text, "failed" shows the server's "msg" field,
					// and any other message shows a fixed cannot-edit text.
					if (jsonresponse.getString("message").equalsIgnoreCase("success")) {
						showUserProfileUpdate(getString(R.string.profile_updated));
						
						// notify the admin dashboard about this user's stage
						if(PreferenceUtils.getIsAlertConsideringStageGone(getActivity())==false){
							// The admin alert is sent only when the flag is false and the saved
							// value is "25", i.e. stage 1.
							if(PreferenceUtils.getSeekBarValue(mContext).equalsIgnoreCase("25")){
								String userId=PreferenceUtils.getUserID(mContext);
								String program_id=PreferenceUtils.getProgram_id_for_Menus(mContext);
								String alertMsg="Is in the \'Considering It\' stage";
								String userFirstName=PreferenceUtils.getUserName(mContext);
								String userLastName=PreferenceUtils.getUserLastName(mContext);
								
								// Uses the first name alone, or first and last joined by a space
								// when a last name exists.
								String userFullName=TextUtils.isEmpty(userFirstName)?"":userFirstName;
								
								if(!TextUtils.isEmpty(userLastName))
									 userFullName=userFirstName+" "+userLastName;
								// The alert request needs mContext, so it is skipped when there is
								// none.
								if(mContext!=null){
									sendAlertAdminRequestToServer(alertMsg,userId,program_id,userFullName);
								}
							}
						}
						// The admin is alerted once per entry into the "considering" stage; the flag
						// is cleared by a save in any other stage.
						PreferenceUtils.setIsAlertConsideringStageGone(mContext, seekBarValue.equalsIgnoreCase("25"));
						
					}
					else if (jsonresponse.getString("message").equalsIgnoreCase("failed"))
						showUserProfileUpdate(jsonresponse.getString("msg"));
					else
						showUserProfileUpdate(getString(R.string.personalinfo_cannot_be_edited));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onWebServiceFailure(String _errorResponse) {
				
			}
		});
		
		WebRequest webRequest = new WebRequest(requestObject);
		webRequest.sendRequestToServer();
	}
	
	/**
	 * Shows a non-cancelable dialog whose OK button both dismisses it and leaves the screen, so
	 * the user must acknowledge the result.
	 */
	private void showUserProfileUpdate(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(R.string.app_name);
		builder.setMessage(msg)
				.setCancelable(false)
				.setPositiveButton(getString(R.string.OK),
						(dialog, id) -> {
							dialog.dismiss();
							// The dialog can outlive the fragment; the back press goes to the host
							// activity only while the fragment is still attached to it.
							if (isAdded() && EditJourneyNewFragment.this.getActivity() != null) {
								EditJourneyNewFragment.this.getActivity().onBackPressed();
							}
						});

		AlertDialog alert = builder.create();
		alert.show();
	}
	
	/**
	 * Posts the stage alert in the background without a progress indicator; both callbacks ignore
	 * the outcome, so a failed alert goes unnoticed here.
	 */
	private void sendAlertAdminRequestToServer(String alertMsg, String userId,String program_id,String userFullName) {
		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams.put("user_id", userId);
			jsonParams.put("name", userFullName);
			jsonParams.put("program_id", program_id);
			jsonParams.put("alert_msg", alertMsg);
			jsonParams.put("type", "3");
			jsonParams.put("type_new", "0");
		} 
		catch (JSONException e) {
			e.printStackTrace();
		}
		
		RequestObject requestObject = new RequestObject();
		requestObject.set_context(mContext);
		requestObject.set_progressVisibility(false);
		requestObject.set_url(AppConstant.new_dashboard_alert_api);
		requestObject.setJsonParams(jsonParams);
		requestObject.setOnWebServiceListener(new OnWebServiceListener() {

			@Override
			public void onWebServiceSuccess(String result) {
			
			}

			@Override
			public void onWebServiceFailure(String _errorResponse) {
			}
		});
		
		WebRequest webRequest = new WebRequest(requestObject);
		webRequest.sendRequestToServer();
	}

}
