/*
 * Shows a login form that links the signed-in user to an account on a remote service by posting
 * the entered email and password. initializeView caches the host activity and user id and wires
 * the submit button. A click checks the email, then the password, then connectivity, before
 * connectTespoRequestToServer builds the JSON body and sends it through WebRequest. The reply
 * either opens a success dialog whose OK button leaves this screen with a back press, or shows an
 * error popup with the server's message or an invalid-credentials text.
 */
package com.syrerio.view.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.utils.Helper;
import com.syrerio.view.webservice.WebRequest;

import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class TespoConnectLoginFragment extends Fragment {

	private Button tespoConnectButton;
	private EditText edtTextEmail;
	private EditText edtTextPassword;
	/**
	 * Host activity captured once in initializeView and used by every popup; it is null if the
	 * fragment was not attached at that moment.
	 */
	private Context mCurrentActivity;
	private String tespoClientIDStr = null;
	private String userID;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d("screenLogOnOpen", "--------> TespoConnectLoginFragment IS OPENED");
		View view = inflater.inflate(R.layout.tespo_login_view, container, false);
		initializeView(view);
		return view;
	}

	private void initializeView(View view) {
		// The assignment inside the call stores getActivity() and passes it in one step, and it
		// must run before any click because the listener reads mCurrentActivity.
		userID = PreferenceUtils.getUserID(mCurrentActivity = getActivity());
		if (mCurrentActivity != null){
			tespoClientIDStr = Helper.getConfigValue(mCurrentActivity,"tespo_client_id");
		}
		edtTextEmail = (EditText)view.findViewById(R.id.edtTextEmail);
		edtTextPassword = (EditText)view.findViewById(R.id.edtTextPassword);
		
		tespoConnectButton = (Button)view.findViewById(R.id.btnSubmit);
		
		tespoConnectButton.setOnClickListener(v->{
			// Checks run in order and return early, so at most one popup appears per click: an
			// empty email hides the password check.
			if (edtTextEmail.getText().toString().equalsIgnoreCase("")) {
				AppUtility.showDoalogPopUp(mCurrentActivity,
						getString(R.string.please_enter_user_name));
				return;
			}
			if (edtTextPassword.getText().toString().equalsIgnoreCase("")) {
				AppUtility.showDoalogPopUp(mCurrentActivity,
						getString(R.string.please_enter_password));
				return;
			}
			if (AppUtility.isConnectivityAvailable(mCurrentActivity)){
				connectTespoRequestToServer(edtTextEmail.getText().toString().trim(), edtTextPassword.getText().toString().trim());
			}else{
				AppUtility.showDoalogPopUp(mCurrentActivity,
						"The application requires working internet connection.");
			}
		});
	}

	private void connectTespoRequestToServer(String email, String password) {
		
		JSONObject headObject = new JSONObject();
		try {
			headObject.put("user_id", PreferenceUtils.getUserID(getActivity()));
			headObject.put("email", email);
			headObject.put("password", password);
			headObject.put("device", "android");
			headObject.put("timezone", TimeZone.getDefault().getID());

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		RequestObject requestObject = new RequestObject();
		requestObject.set_context(getActivity());
		// Asks WebRequest to show its progress indicator while the call is in flight.
		requestObject.set_progressVisibility(true);
		requestObject.set_url(AppConstant.tespo_login);
		requestObject.setJsonParams(headObject);
		requestObject.setOnWebServiceListener(new OnWebServiceListener() {
			@Override
			public void onWebServiceSuccess(String response) {
				
				try {
					JSONObject jsonObj = new JSONObject(response);
					// Expects a body like {"response":{"message":"success"}}; the match ignores
					// case. Any other message shows the "msg" field. A missing key throws
					// JSONException, which the catch below turns into the invalid-credentials
					// popup.
					JSONObject jsonObject = jsonObj.getJSONObject("response");
					if (jsonObject.getString("message").equalsIgnoreCase("success")) {
						showDialogPopUpTespoSuccess(getActivity(),getString(R.string.successfully_connected_to_tespo));
					}else{
						AppUtility.showDoalogPopUp(mCurrentActivity, jsonObject.getString("msg"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					AppUtility.showDoalogPopUp(mCurrentActivity,
							getString(R.string.invalid_credentials));
				}
			}

			@Override
			public void onWebServiceFailure(String response) {
				AppUtility.showDoalogPopUp(mCurrentActivity,
						getString(R.string.invalid_credentials));

			}
		});
		new WebRequest(requestObject).sendRequestToServer();
	}
	
	private void showDialogPopUpTespoSuccess(Activity context, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("Syrerio");
		// Not cancelable, so the only way out is OK, which also pops this screen.
		builder.setMessage(message).setCancelable(false)

				.setPositiveButton(getString(R.string.OK),(dialog, id) -> {
					dialog.dismiss();
					if (getActivity() != null) {
					getActivity().onBackPressed();
					}

				});

		AlertDialog alert = builder.create();
		alert.show();
		// The message TextView only exists after show(); 5 dp of extra line spacing is converted
		// to pixels with the display metrics.
		TextView textView = (TextView) alert.findViewById(android.R.id.message);
		if (textView != null)
			textView.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					5.0f, getResources().getDisplayMetrics()), 1.0f);
	}
	
}
