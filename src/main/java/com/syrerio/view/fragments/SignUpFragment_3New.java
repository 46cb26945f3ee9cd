/*
 * Shows the last sign-up step, where the user picks one of four journey options and then registers
 * the account with the server. Each option row and its radio image go through onClick to
 * setSelected, which stores the choice in Current_Journey_Mode and redraws the radio images. The
 * Next button turns that mode into a seek bar value, saves it, and, when a connection is
 * available, sends registerUser a JSON body built from values saved on earlier screens. If the
 * server reports the email as already registered, a dialog lets the user continue, which fetches
 * the existing user by email. Either success path marks sign-up done and moves to DeviceFragment.
 */
package com.syrerio.view.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.activity.SignUpBaseActivity;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.webservice.WebRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUpFragment_3New extends Fragment implements View.OnClickListener{

	/**
	 * Index of the chosen journey option, 0 to 3. Only setSelected writes it, and it is read when
	 * Next is pressed to pick the seek bar value.
	 */
	private int Current_Journey_Mode = 0;
	private TextView txtViewNextBtn;
	/**
	 * Rows that wrap each option. A tap on a row selects the same option as a tap on its radio
	 * image.
	 */
	private LinearLayout firstRectLL, secondRectLL, thirdRectLL,fourthRectLL;
	private ImageView
            imgViewNon_surgical,
            imgViewConsideringSurgery,
            imgViewChooseSurgeon,
            imgViewHadSurgery;



	/**
	 * Set from getActivity() in intializeView, so every preference and dialog call below needs
	 * onCreateView to have run first.
	 */
	private Context mContext;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		Log.d("screenLogOnOpen", "--------> SignUpFragment_3New IS OPENED");
		View mainSignUpView = inflater.inflate(R.layout.signup_screen_three_new, container, false);
		// The views must be bound before returning, because intializeView also preselects an
		// option and that draws into these views.
		intializeView(mainSignUpView);
		
		return mainSignUpView;
	}

	private void intializeView(View mainSignUpView) {
	    mContext = getActivity();
		txtViewNextBtn = mainSignUpView.findViewById(R.id.txtViewNextBtn);

		firstRectLL = mainSignUpView.findViewById(R.id.firstRectLL);
		secondRectLL = mainSignUpView.findViewById(R.id.secondRectLL);
		thirdRectLL = mainSignUpView.findViewById(R.id.thirdRectLL);
		fourthRectLL = mainSignUpView.findViewById(R.id.fourthRectLL);

		imgViewNon_surgical = mainSignUpView.findViewById(R.id.imgViewNon_surgical);
		imgViewConsideringSurgery = mainSignUpView.findViewById(R.id.imgViewConsideringSurgery);
		imgViewChooseSurgeon = mainSignUpView.findViewById(R.id.imgViewChooseSurgon);
		imgViewHadSurgery = mainSignUpView.findViewById(R.id.imgViewHadSurgery);

        firstRectLL.setOnClickListener(this);
		secondRectLL.setOnClickListener(this);
		thirdRectLL.setOnClickListener(this);
		fourthRectLL.setOnClickListener(this);

		imgViewNon_surgical.setOnClickListener(this);
		imgViewConsideringSurgery.setOnClickListener(this);
		imgViewChooseSurgeon.setOnClickListener(this);
		imgViewHadSurgery.setOnClickListener(this);

		txtViewNextBtn.setOnClickListener(this);
		// Preselects option 1, so pressing Next without tapping anything sends the value "25".
		setSelected(1);

	}

	@Override
	public void onClick(View v) {

		// Views are compared by identity, and each row and its radio image map to the same index;
		// for example, secondRectLL and imgViewConsideringSurgery both pick 1.
		if(v == firstRectLL)
		{
			setSelected(0);
		}
		else if(v == secondRectLL)
		{
			setSelected(1);
		}
		else if(v == thirdRectLL)
		{
			setSelected(2);
		}
		else if(v == fourthRectLL)
		{
			setSelected(3);
		}
		else if(v == imgViewNon_surgical)
		{
			setSelected(0);
		}
		else if(v == imgViewConsideringSurgery)
		{
			setSelected(1);
		}
		else if(v == imgViewChooseSurgeon)
		{
			setSelected(2);
		}
		else if(v ==  imgViewHadSurgery)
		{
			setSelected(3);
		}
		else if(v == txtViewNextBtn)
		{
			String journey_seekbar_value = "75";

			// Map the selected journey option to its seek bar value
			switch (Current_Journey_Mode){

				case 0:

					journey_seekbar_value = "150";

					break;
				case 1:

					journey_seekbar_value = "25";
					PreferenceUtils.setSeekBarValue(mContext, "25");

					break;
				case 2:

					PreferenceUtils.setSeekBarValue(mContext, "50");
					journey_seekbar_value = "50";

					break;
				case 3:

					journey_seekbar_value = "75";
					PreferenceUtils.setSeekBarValue(mContext, "75");

					break;
				default:

					PreferenceUtils.setSeekBarValue(mContext, "25");
					journey_seekbar_value = "25";

					break;
			}

			// With no connection nothing is sent, and the user stays on this screen with an alert.
			if(AppUtility.isConnectivityAvailable(mContext))
			{
				// Stores the final value again before the request, so the saved seek bar value
				// matches the journey sent to the server.
				PreferenceUtils.setSeekBarValue(getActivity(),journey_seekbar_value);
				registerUser(journey_seekbar_value);
			}
			else
			{
				AppUtility.showDoalogPopUp(mContext, "The application requires working internet connection.");
			}


		}

	}

	/**
	 * Result of the latest registration response, true only when its msg says the email already
	 * exists. It is separate from the isUserAlreadyExist() method further down.
	 */
	private boolean	isUserAlreadyExist = false;

	/**
	 * Updates the stored mode and the four radio images so that exactly one shows radio_checked
	 * and is marked selected. A value outside 0 to 3 changes only the stored mode and the padding.
	 */
	private void setSelected(int current_journey_mode) {


		Current_Journey_Mode = current_journey_mode;



		if(current_journey_mode == 0)
		{
			imgViewNon_surgical.setImageResource(R.drawable.radio_checked);
			imgViewConsideringSurgery.setImageResource(R.drawable.radio_uncheck);
			imgViewChooseSurgeon.setImageResource(R.drawable.radio_uncheck);
			imgViewHadSurgery.setImageResource(R.drawable.radio_uncheck);

			imgViewNon_surgical.setSelected(true);
			imgViewConsideringSurgery.setSelected(false);
			imgViewChooseSurgeon.setSelected(false);
			imgViewHadSurgery.setSelected(false);

			// All four rows get the same border whatever is selected, so the choice shows only
			// through the radio images.
			firstRectLL.setBackgroundResource(R.drawable.input_border);
			secondRectLL.setBackgroundResource(R.drawable.input_border);
			thirdRectLL.setBackgroundResource(R.drawable.input_border);
			fourthRectLL.setBackgroundResource(R.drawable.input_border);

		}
		else if(current_journey_mode == 1)
		{


			imgViewNon_surgical.setImageResource(R.drawable.radio_uncheck);
			imgViewConsideringSurgery.setImageResource(R.drawable.radio_checked);
			imgViewChooseSurgeon.setImageResource(R.drawable.radio_uncheck);
			imgViewHadSurgery.setImageResource(R.drawable.radio_uncheck);

			imgViewNon_surgical.setSelected(false);
			imgViewConsideringSurgery.setSelected(true);
			imgViewChooseSurgeon.setSelected(false);
			imgViewHadSurgery.setSelected(false);

			firstRectLL.setBackgroundResource(R.drawable.input_border);
			secondRectLL.setBackgroundResource(R.drawable.input_border);
			thirdRectLL.setBackgroundResource(R.drawable.input_border);
			fourthRectLL.setBackgroundResource(R.drawable.input_border);
		}
		else if(current_journey_mode == 2)
		{

			imgViewNon_surgical.setImageResource(R.drawable.radio_uncheck);
			imgViewConsideringSurgery.setImageResource(R.drawable.radio_uncheck);
			imgViewChooseSurgeon.setImageResource(R.drawable.radio_checked);
			imgViewHadSurgery.setImageResource(R.drawable.radio_uncheck);

			imgViewNon_surgical.setSelected(false);
			imgViewConsideringSurgery.setSelected(false);
			imgViewChooseSurgeon.setSelected(true);
			imgViewHadSurgery.setSelected(false);

			firstRectLL.setBackgroundResource(R.drawable.input_border);
			secondRectLL.setBackgroundResource(R.drawable.input_border);
			thirdRectLL.setBackgroundResource(R.drawable.input_border);
			fourthRectLL.setBackgroundResource(R.drawable.input_border);
		}
		else if(current_journey_mode == 3)
		{

			imgViewNon_surgical.setImageResource(R.drawable.radio_uncheck);
			imgViewConsideringSurgery.setImageResource(R.drawable.radio_uncheck);
			imgViewChooseSurgeon.setImageResource(R.drawable.radio_uncheck);
			imgViewHadSurgery.setImageResource(R.drawable.radio_checked);

			imgViewNon_surgical.setSelected(false);
			imgViewConsideringSurgery.setSelected(false);
			imgViewChooseSurgeon.setSelected(false);
			imgViewHadSurgery.setSelected(true);

			firstRectLL.setBackgroundResource(R.drawable.input_border);
			secondRectLL.setBackgroundResource(R.drawable.input_border);
			thirdRectLL.setBackgroundResource(R.drawable.input_border);
			fourthRectLL.setBackgroundResource(R.drawable.input_border);
		}

		// Padding is applied again after the backgrounds because setting a background drawable can
		// change a view's padding. This runs on every call, including out-of-range modes.
		int padding = getResources().getInteger(R.integer.new_journey_screen_padding);
		firstRectLL.setPadding(padding,padding,padding,padding);
		secondRectLL.setPadding(padding,padding,padding,padding);
		thirdRectLL.setPadding(padding,padding,padding,padding);
		fourthRectLL.setPadding(padding,padding,padding,padding);

	}

	/**
	 * Reads the profile saved by earlier sign-up screens and posts it to the registration URL with
	 * a progress indicator shown. The response is handled later, in the listener below.
	 */
	private void registerUser(String journey_seekbar_value) {

		String Name = PreferenceUtils.getUserName(mContext);
		String userLastName = PreferenceUtils.getUserLastName(mContext);
		String userEmail = PreferenceUtils.getUserEmail(mContext);
		String userCurrentWeight = PreferenceUtils.getUserCurrentWeight(mContext);
		String userTargetWeight = PreferenceUtils.getUserTargetWeight(mContext);
		String deviceToken = PreferenceUtils.getGcmToken(mContext);
		String userHeight = PreferenceUtils.getUserHeight(mContext);
		String userAge = PreferenceUtils.getUserAge(mContext);
		String userSex = PreferenceUtils.getUserSex(mContext);
		String measurement_method = PreferenceUtils.getMeasurementChoosed(mContext);

		JSONObject jsonObject = new JSONObject();
		try
		{
			jsonObject.put("clinic_id", "48");
			jsonObject.put("first_name", Name);
			jsonObject.put("last_name", userLastName);
			jsonObject.put("email", userEmail);
			jsonObject.put("phone_no", PreferenceUtils.getUserPhone(mContext));
			jsonObject.put("starting_weight", userCurrentWeight);
			jsonObject.put("target_weight", userTargetWeight);
			jsonObject.put("journey", journey_seekbar_value);
			jsonObject.put("device_name", "android");
			jsonObject.put("device_id", deviceToken);
			jsonObject.put("city", "");
			jsonObject.put("state_id", AppConstant.EMPTY_STRING);
			jsonObject.put("height", userHeight);
			// The same stored user ID goes under both user_id and id.
			jsonObject.put("user_id", PreferenceUtils.getUserID(mContext));
			jsonObject.put("id", PreferenceUtils.getUserID(mContext));
			jsonObject.put("matrix_system", measurement_method);
			jsonObject.put("age", userAge);
			jsonObject.put("dob", PreferenceUtils.getUserDOB(mContext));
			jsonObject.put("sex", userSex);


		}
		catch(JSONException json)
		{
			json.printStackTrace();
		}
		RequestObject reObject = new RequestObject();
		reObject.set_context(getActivity());
		reObject.set_progressVisibility(true);
		reObject.set_url(AppConstant.REGISTERATION_URL);
		reObject.setJsonParams(jsonObject);
		reObject.setOnWebServiceListener(new OnWebServiceListener() 
		{
			@Override
			public void onWebServiceSuccess(String jsonResponse)
			{
				// This check runs before the failed test, so a response with message "failed" and
				// msg "Email already exist" shows the server msg in a plain popup instead of the
				// continue dialog.
				isUserAlreadyExist = isUserRegisterd(jsonResponse);
				try
				{
					JSONObject jsonObject = new JSONObject(jsonResponse).getJSONObject("response");

					// The comparison ignores case, so "Failed" or "FAILED" also takes this branch,
					// and the popup then needs a msg key in the response.
					if (jsonObject.getString("message").equalsIgnoreCase("failed")) 
					{
						AppUtility.showDoalogPopUp(mContext, jsonObject.getString("msg"));
					}
					else
					{
						if(isUserAlreadyExist)
						{
							showUserAlreadyExist(getString(R.string.email_already_exist),isUserAlreadyExist);
						}
						else
						{
							// Names still equal to the placeholder text "FirstName" or "LastName",
							// in any case, are cleared so later screens don't show them.
							if(PreferenceUtils.getUserName(mContext).equalsIgnoreCase("FirstName"))
							{
								PreferenceUtils.setUserName(mContext,"");
							}
							if(PreferenceUtils.getUserLastName(mContext).equalsIgnoreCase("LastName"))
							{
								PreferenceUtils.setUserLastName(mContext,"");
							}

							// Both flags are set to "1", and the email and user ID from the
							// response replace the stored ones before leaving this screen.
							PreferenceUtils.setSignUpAfterWeightEnter(mContext, "1");	
							PreferenceUtils.setSignUp(mContext, "1");	
							PreferenceUtils.setUserEmail(mContext, jsonObject.getString("email"));
							PreferenceUtils.setUserID(mContext, jsonObject.getString("user_id"));
							
							Bundle extras = new Bundle();
							extras.putString("comingFrom", "signup");
							((SignUpBaseActivity)getActivity()).moveToFragment(new DeviceFragment(), extras,true);
			
						}
					}
				}
				catch(Exception exception)
				{
					// Any missing key, such as message, email or user_id, throws in the block
					// above and is only logged here, so the user stays on this screen with nothing
					// shown.
					exception.printStackTrace();
				}
			}

			@Override
			public void onWebServiceFailure(String failureResponse)
			{

			}
		});
		WebRequest request = new WebRequest(reObject);
		request.sendRequestToServer();

	}

	/**
	 * Returns true only when response.msg equals "Email already exist" exactly, including case. A
	 * null response, unparsable JSON or a missing key gives false.
	 */
	private boolean isUserRegisterd(String jsonResponse) {
		boolean isUserExist = false;

		try
		{
			if(jsonResponse!=null){

				JSONObject jsonObject = new JSONObject(jsonResponse).getJSONObject("response");
				String msg = jsonObject.getString("msg");

				if(msg.equals("Email already exist")){
					isUserExist = true;
				}
			}
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
		return isUserExist;
	}

	/**
	 * Builds a dialog that can't be cancelled, so the user must press its single button. The label
	 * is Continue when userExist is true and OK otherwise, and only Continue goes on to look up
	 * the existing account. The one caller here always passes true.
	 */
	private void showUserAlreadyExist(final String message,final boolean userExist) 
	{
		final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
		dialogBuilder.setTitle(R.string.app_name);
		dialogBuilder.setMessage(message)
				.setCancelable(false)
				.setPositiveButton(getString(userExist?R.string.Continue:R.string.OK), (dialog, id) -> {
                    dialog.dismiss();
                    if(userExist)
                    {
                        isUserAlreadyExist();
                    }
                });
		
		AlertDialog infoDialog = dialogBuilder.create();
		infoDialog.show();
	}
	

	
	/**
	 * Posts the stored email with an empty device_id to the get-user URL. On a "success" message
	 * it takes the returned user_id and finishes sign-up the same way as a new registration.
	 */
	private void isUserAlreadyExist()
	{
		JSONObject jsonObject = new JSONObject();
		try
		{
			jsonObject.put("clinic_id", "48");
			jsonObject.put("email", PreferenceUtils.getUserEmail(mContext));
			jsonObject.put("device_id", AppConstant.EMPTY_STRING);
			jsonObject.put("device_name", "android");
		}
		catch(JSONException json)
		{
			json.printStackTrace();
		}
		RequestObject reObject = new RequestObject();
		reObject.set_context(getActivity());
		reObject.set_progressVisibility(true);
		reObject.set_url(AppConstant.GET_USER_URL);
		reObject.setJsonParams(jsonObject);
		reObject.setOnWebServiceListener(new OnWebServiceListener() 
		{
			@Override
			public void onWebServiceSuccess(String jsonResponse)
			{
				try
				{
					JSONObject jsonObject = new JSONObject(jsonResponse).getJSONObject("response");
					// Unlike the "failed" check in registerUser, this comparison is
					// case-sensitive. Any other message leaves the user on this screen with
					// nothing shown.
					if (jsonObject.getString("message").equals("success")) 
					{
						PreferenceUtils.setUserID(mContext,jsonObject.getString("user_id"));

						
						if(PreferenceUtils.getUserName(mContext).equalsIgnoreCase("FirstName"))
						{
							PreferenceUtils.setUserName(mContext,"");
						}
						if(PreferenceUtils.getUserLastName(mContext).equalsIgnoreCase("LastName"))
						{
							PreferenceUtils.setUserLastName(mContext,"");
						}

						// Unlike the registration path, the stored email is kept as it is, since
						// the lookup was made with that same email.
						PreferenceUtils.setSignUpAfterWeightEnter(mContext, "1");	
						PreferenceUtils.setSignUp(mContext, "1");	
						Bundle extras = new Bundle();
						extras.putString("comingFrom", "signup");
						((SignUpBaseActivity)getActivity()).moveToFragment(new DeviceFragment(), extras,true);
					}
				}
				catch(Exception exception)
				{
					exception.printStackTrace();
				}
			}

			@Override
			public void onWebServiceFailure(String failureResponse)
			{

			}
		});
		WebRequest request = new WebRequest(reObject);
		request.sendRequestToServer();
	}
}
