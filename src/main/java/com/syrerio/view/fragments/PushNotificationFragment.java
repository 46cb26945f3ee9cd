/*
 * Settings screen with three notification toggles, each restored from storage when the view is
 * first built. The push toggle writes "0" (on) or "1" (off) under "tgpref" in the default shared
 * preferences. The group toggle is only saved through PreferenceUtils. The email toggle also sends
 * its new status to the server and resets the stored flag if that request fails.
 */
package com.syrerio.view.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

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

public class PushNotificationFragment extends Fragment {
    /**
     * Kept after the first inflation so returning to the screen reuses the same toggles.
     */
    private View view;
    private SharedPreferences sharedPreferences;

    /**
     * Inflates once; later calls detach the retained view from its previous parent before
     * returning it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> PushNotificationFragment IS OPENED");
        if (view == null) {
            view = inflater.inflate(R.layout.notification_screen, container, false);
            initializeView(view);
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }
        return view;
    }

    /*
     * onclick listener define to perform the actions for the buttons
     */
    private void initializeView(View view) {
        AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "PushNotificationSettingsScreen-Open");
        ToggleButton mToggleButtonNotification = view.findViewById(R.id.toggleButtonNotification);
        ToggleButton mToggleButtonGroupNotification = view.findViewById(R.id.toggleButtonGroupNotification);
        ToggleButton mToggleButtonEmailNotification = view.findViewById(R.id.toggleButtonEmailNotification);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // A missing key reads as "0", so the push toggle starts checked; only a stored "1" shows
        // it as off.
        String flag = sharedPreferences.getString("tgpref", "0");
        boolean groupFlag = PreferenceUtils.getGroupNotificationFlag(getActivity());
        boolean emailFlag = PreferenceUtils.getEmailNotificationFlag(getActivity());
        mToggleButtonNotification.setChecked(!flag.equals("1"));
        mToggleButtonGroupNotification.setChecked(groupFlag);
        mToggleButtonEmailNotification.setChecked(emailFlag);
        // The stored value is the inverse of the toggle: checked writes "0" and unchecked writes
        // "1".
        mToggleButtonNotification.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "PushNotification-ON");
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("tgpref", "0");
                editor.apply();
            } else {
                AppUtility.addFabricCustomEvent("PushNotification-OFF");
                AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "PushNotification-OFF");
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("tgpref", "1");
                editor.apply();
            }
        });
        // The group setting is saved locally only; no request is sent.
        mToggleButtonGroupNotification.setOnCheckedChangeListener((buttonView, isChecked) -> PreferenceUtils.setGroupNotificationFlag(getActivity(), isChecked));
        mToggleButtonEmailNotification.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                // The local flag is set right away and set back if the request fails. "1" means on
                // and "0" means off.
                sendEmailStatusRequestToServer("1");
                PreferenceUtils.setEmailNotificationFlag(getActivity(), true);
            } else {
                sendEmailStatusRequestToServer("0");
                PreferenceUtils.setEmailNotificationFlag(getActivity(), false);
            }
        });
    }

    /*
     * Sending request to server
     */
    private void sendEmailStatusRequestToServer(String action) {
        // The body is {"clinic_id":"48","user_id":u,"id":u,"status":action}, where the same stored
        // user id fills both id fields.
        JSONObject mJsonParams = new JSONObject();
        try {
            mJsonParams.put("clinic_id", "48");
            mJsonParams.put("user_id", PreferenceUtils.getUserID(getActivity()));
            mJsonParams.put("id", PreferenceUtils.getUserID(getActivity()));
            mJsonParams.put("status", action);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestObject mRequestObject = new RequestObject();
        mRequestObject.set_context(getActivity());
        mRequestObject.set_progressVisibility(true);
        mRequestObject.set_url(AppConstant.send_email_status_url);
        mRequestObject.setJsonParams(mJsonParams);
        mRequestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String sResponse) {
            }

            @Override
            public void onWebServiceFailure(String sErrorMessage) {
                // Stores the opposite of what was requested: action "1" stores false, any other
                // action stores true.
                PreferenceUtils.setEmailNotificationFlag(mRequestObject.get_context(), !action.equals("1"));
            }
        });

        WebRequest mWebRequest = new WebRequest(mRequestObject);
        mWebRequest.sendRequestToServer();
    }
}
