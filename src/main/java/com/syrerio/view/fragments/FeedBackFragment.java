/*
 * Collects a feedback message, an email and a subject, and posts them together with device details
 * to the feedback URL. initializeView records an analytics event, wires the send button to onClick
 * and may prefill the email from preferences. onClick checks that the message is not empty and
 * then that the email is not empty before sending. The subject may be empty. On a success callback
 * the user is thanked and all three fields are cleared, while failures are ignored.
 */
package com.syrerio.view.fragments;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.customview.ActionEditText;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.webservice.WebRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackFragment extends Fragment implements View.OnClickListener {
    private EditText edtTextEmail, edtTextSubject;
    private ActionEditText edtTextMessage;
    private TextView txtViewSendBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> FeedBackFragment IS OPENED");
        View view = inflater.inflate(R.layout.feedback_screen, container, false);
        initializeView(view);
        return view;
    }

    private void initializeView(View view) {
        // This event is recorded every time the view is created.
        AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "FeedbackScreen-Open");
        edtTextSubject = (EditText) view.findViewById(R.id.edtTextSubject);
        edtTextEmail = (EditText) view.findViewById(R.id.edtTextEmail);
        edtTextMessage = (ActionEditText) view.findViewById(R.id.edtTextMessage);
        txtViewSendBtn = (TextView) view.findViewById(R.id.txtViewSendBtn);
        txtViewSendBtn.setOnClickListener(this);

        String email = PreferenceUtils.getUserEmail(getActivity());
        if (!email.equalsIgnoreCase("") && !email.endsWith("tracker-host.example")) {
        	edtTextEmail.setText(email);
        }
    }

    @Override
    public void onClick(View view) {
        // The send button is the only view registered with this listener.
        if (view == txtViewSendBtn) {
            String feedback = edtTextMessage.getText().toString();
            // No trimming is done, so a message of a single space counts as non-empty and is sent.
            if (feedback.length() > 0) {
            	String email = edtTextEmail.getText().toString();
            	// Only emptiness is checked; any non-empty text is sent as the email.
            	if (email.equalsIgnoreCase("")) {
            		AppUtility.showAlertDialog(getString(R.string.please_enter_your_email), getActivity());
            	} else {
            		String subject = edtTextSubject.getText().toString();
            		// The email is read again from the field, which gives the same text as `email`
            		// above.
            		sendFeedBackRequestToServer(edtTextEmail.getText().toString(), feedback, subject);
            	}
            } else {
                AppUtility.showAlertDialog(getString(R.string.enter_feedback_to_post), getActivity());
            }
        }
    }

    private void sendFeedBackRequestToServer(String email, String feedback, String subject) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The clinic id and the app version are fixed literals; the user id comes from
            // preferences and the remaining values come from the device at send time.
            jsonObject.put("clinic_id", "48");
            jsonObject.put("user_id", PreferenceUtils.getUserID(getActivity()));
            jsonObject.put("feedback", feedback);
            jsonObject.put("subject", subject);
            jsonObject.put("email", email);
            jsonObject.put("platform", "android");
            jsonObject.put("device_model", Build.MODEL);
            jsonObject.put("device_os_version", Build.VERSION.RELEASE);
            jsonObject.put("app_version", "2.3.0");
            jsonObject.put("battery_level", AppUtility.getBatteryPercentage(getActivity()));
            jsonObject.put("network_type", AppUtility.getDataConnectionType(getActivity()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestObject request = new RequestObject();
        request.set_context(getActivity());
        request.set_progressVisibility(true);
        request.set_url(AppConstant.FEEDBACK_URL);
        request.setJsonParams(jsonObject);
        request.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String response) {
                try {
                    AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "Feedback-Send");
                    // The response body is not inspected, so any success callback thanks the user.
                    AppUtility.showAlertDialog(getString(R.string.thanks_for_your_feedback), getActivity());
                    // The email field is cleared too, so the next feedback needs the email typed
                    // again.
                    edtTextSubject.setText("");
                    edtTextEmail.setText("");
                    edtTextMessage.setText("");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onWebServiceFailure(String response) {
            }
        });
        new WebRequest(request).sendRequestToServer();
    }
}
