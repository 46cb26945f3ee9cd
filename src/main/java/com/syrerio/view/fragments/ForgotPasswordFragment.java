/*
 * Lets a user request a password reset by email. The field is pre-filled with the stored user
 * email. On submit the trimmed value is validated and posted as {"email": ...} to
 * FORGOT_PASSWORD_URL with a progress indicator, and the response's "message" field decides which
 * alert is shown. The back button hands control to the host activity's onBackPressed.
 */
package com.syrerio.view.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.webservice.WebRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordFragment extends Fragment implements View.OnClickListener {

	private EditText				edtTextEmail;
	private TextView txtViewSubmitBtn;
	private TextView txtViewBackBtn;
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		Log.d("screenLogOnOpen", "--------> ForgotPasswordFragment IS OPENED");
		View view = inflater.inflate(R.layout.activity_forgot_password, container, false);
		initializeView(view);
		return view;
	}

	private void initializeView(final View view)
	{
		// An analytics event is recorded each time this view is built.
		AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "ForgotPasswordScreen-Open");

		edtTextEmail =(EditText)view.findViewById(R.id.edtTextEmail);
		txtViewSubmitBtn=(TextView)view.findViewById(R.id.txtViewSubmitBtn);
		txtViewBackBtn=(TextView)view.findViewById(R.id.txtViewBackBtn);

		// Pre-fills the field from preferences, so a signed-in user can usually submit without
		// typing.
		edtTextEmail.setText(PreferenceUtils.getUserEmail(getActivity()));
		txtViewBackBtn.setOnClickListener(this);
		txtViewSubmitBtn.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Clicks are told apart by comparing the view with the stored button references.
		if (v == txtViewBackBtn) {

			getActivity().onBackPressed();

		} else if (v == txtViewSubmitBtn) {

			boolean isEmpty=false;
			// The text is trimmed before both the empty check and validation, so surrounding
			// spaces neither count as input nor fail the format check.
			if(edtTextEmail.getText().toString().trim().length()<1){
				isEmpty = true;
			}
			if (!AppUtility.isValidEmail(edtTextEmail.getText().toString().trim())) {
				if(isEmpty){
					AppUtility.showAlertDialog(getString(R.string.please_enter_valid_email), getActivity());
				}else{
					AppUtility.showAlertDialog(getString(R.string.please_enter_valid_email), getActivity());
				}

			}else{

				// The same trimmed value that passed validation is what gets sent.
				sendForgotPasswordRequestToServer(edtTextEmail.getText().toString().trim());
			}

		}

	}

	private void sendForgotPasswordRequestToServer(String etEmailAddressStr) {
		JSONObject jsonObject = new JSONObject();
		try {

			jsonObject.put("email", etEmailAddressStr);
		} catch (JSONException e) {
			e.printStackTrace();

		}

		RequestObject requestObject = new RequestObject();
		requestObject.set_context(getActivity());
		// The progress indicator stays visible while the reset request runs.
		requestObject.set_progressVisibility(true);
		requestObject.set_url(AppConstant.FORGOT_PASSWORD_URL);
		requestObject.setJsonParams(jsonObject);
		requestObject.setOnWebServiceListener(new OnWebServiceListener()
		{
			@Override
			public void onWebServiceSuccess(String result)
			{
				try
				{
					JSONObject jsonObject=new JSONObject(result);
					// Expects {"response": {"message": ..., "msg": ...}}. "failed" shows a fixed
					// not-found string, and any other message shows the server's "msg" text. A
					// missing key throws, the exception is printed, and no alert appears.
					JSONObject jsonResponseObject=jsonObject.getJSONObject("response");
					if (jsonResponseObject.getString("message").trim().equalsIgnoreCase("failed")) {
						AppUtility.showAlertDialog(getString(R.string.could_not_find_email_address), getActivity());
					} else if(jsonResponseObject.getString("message").trim().equalsIgnoreCase("success")){
						AppUtility.showAlertDialog(jsonResponseObject.getString("msg").trim(), getActivity());
					} else {
						AppUtility.showAlertDialog(jsonResponseObject.getString("msg").trim(), getActivity());
					}
				}
				catch(Exception e)
				{

					e.printStackTrace();
				}
			}

			@Override
			public void onWebServiceFailure(String message) {

			}
		});
		WebRequest webRequest = new WebRequest(requestObject);
		webRequest.sendRequestToServer();
	}


}
