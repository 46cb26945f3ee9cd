/*
 * Reports device and user details to the server and updates local preferences from the reply. Each
 * start command checks connectivity, then builds a JSON body with the user id, platform, SDK
 * level, device name, app version code and email. It sends that body to USER_DEVICE_INFO through
 * WebRequest with no progress indicator. On success it records today's date and parses the
 * response to set weight-device, step-device and connected-app flags and the user id. Failures are
 * ignored, and the service returns START_STICKY whether or not a request was sent.
 */
package com.syrerio.view.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.webservice.WebRequest;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoService extends Service {

    private Context context;


    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // The field must be set before the request, because the listener and
            // setUserIdInPreference read it later.
            context = this;
            if (AppUtility.isConnectivityAvailable(this)) {
                sendUserPhoneInfoRequestToServer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void sendUserPhoneInfoRequestToServer() {
        int sdkVersions = Build.VERSION.SDK_INT;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", PreferenceUtils.getUserID(context));
            jsonObject.put("device_name", "android");
            // The SDK level is sent as a string, e.g. API 33 becomes "33".
            jsonObject.put("mobile_os_version", "" + sdkVersions);
            jsonObject.put("device_model", "" + getDeviceName());
            jsonObject.put("app_version", "" + getVersion());
            jsonObject.put("email", PreferenceUtils.getUserEmail(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestObject mRequestObject = new RequestObject();
        mRequestObject.set_context(context);
        mRequestObject.set_progressVisibility(false);
        mRequestObject.set_url(AppConstant.USER_DEVICE_INFO);
        mRequestObject.setJsonParams(jsonObject);
        mRequestObject.setOnWebServiceListener(new OnWebServiceListener() {

            @Override
            public void onWebServiceSuccess(String responseString) {
                // The date is stored before parsing, so a reply that fails to parse still updates
                // it.
                PreferenceUtils.setDeviceInfoDiffDate(context, getAllDateString());
                setUserIdInPreference(responseString);
            }

            @Override
            public void onWebServiceFailure(String responseString) {

            }
        });

        WebRequest mWebRequest = new WebRequest(mRequestObject);
        mWebRequest.sendRequestToServer();

    }

    /**
     * Expects a body shaped like {"response":{...}}. A missing "response" object or "message" key
     * throws JSONException, which skips every step after that point.
     */
    public void setUserIdInPreference(final String responseString) {
        try {
            JSONObject response = new JSONObject(responseString);
            JSONObject jObj = response.getJSONObject("response");
            if (jObj.has("weight_device")) {
                // Both weight flags are cleared first, so "no", an empty value or an unknown value
                // leaves both off, "with" turns on withings and "area" turns on Aria.
                PreferenceUtils.setwithings_status(context, false);
                PreferenceUtils.setAria_status(context, false);
                String weightDevice = jObj.getString("weight_device");
                if (!TextUtils.isEmpty(weightDevice) && !weightDevice.equalsIgnoreCase("no")) {
                    if (weightDevice.equalsIgnoreCase("with")) {
                        PreferenceUtils.setwithings_status(context, true);
                    } else if (weightDevice.equalsIgnoreCase("area")) {
                        PreferenceUtils.setAria_status(context, true);
                    }
                }
            }
            if (jObj.has("step_device")) {
                String stepDevice = jObj.getString("step_device");
                // The step flags are reset the same way, and the literal string "null" also counts
                // as no device.
                PreferenceUtils.setJawbone_status(context, false);
                PreferenceUtils.setfitbit_status(context, false);
                PreferenceUtils.setGarmin_status(context, false);
                if (!TextUtils.isEmpty(stepDevice) && !stepDevice.equalsIgnoreCase("null") && !stepDevice.equalsIgnoreCase("no")) {
                    if (stepDevice.equalsIgnoreCase("jawbone")) {
                        PreferenceUtils.setJawbone_status(context, true);
                    } else if (stepDevice.equalsIgnoreCase("fitbit")) {
                        PreferenceUtils.setfitbit_status(context, true);
                    } else if (stepDevice.equalsIgnoreCase("garmin")) {
                        PreferenceUtils.setGarmin_status(context, true);
                    }
                }
            }
            // connect_app is applied only while the one-time flag is unset and neither Gear nor
            // Google Fit is already on. The flag is set whenever the key is present, even if the
            // value is "no".
            if (!PreferenceUtils.getOnlyOneTimeAfterLogin(context)) {
                if (!PreferenceUtils.getGear_status(context) && !PreferenceUtils.getGoogleFit_status(context)) {
                    if (jObj.has("connect_app")) {
                        String connectApp = jObj.getString("connect_app");
                        if (!TextUtils.isEmpty(connectApp)
                                && !connectApp.equalsIgnoreCase("null")
                                && !connectApp.equalsIgnoreCase("no")) {
                            if (connectApp.equalsIgnoreCase("google_fit")) {
                                PreferenceUtils.setGoogleFit_status(context, true);
                            } else if (connectApp.equalsIgnoreCase("gear")) {
                                PreferenceUtils.setGear_status(context, true);
                            }
                        }
                        PreferenceUtils.setOnlyOneTimeAfterLogin(context, true);
                    }
                }
            }

            // The user id is stored only when message equals success, ignoring case, and the
            // returned id is non-empty.
            if (jObj.getString("message").equalsIgnoreCase("success")) {
                if (jObj.has("user_id")) {
                    String userId = jObj.getString("user_id");
                    if (!TextUtils.isEmpty(userId)) {
                        PreferenceUtils.setUserID(context, userId);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the package versionCode, or 0 if the package lookup fails.
     */
    public int getVersion() {
        PackageManager manager = this.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
        int version = info.versionCode;
        return version;
    }

    /**
     * A model that already starts with the manufacturer is used alone, e.g. "abc" with "abc X1"
     * gives "Abc X1", while "abc" with "X1" gives "Abc X1" too.
     */
    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Uppercases only the first character, returns an already-capitalized string unchanged, and
     * returns empty for null or empty input.
     */
    private String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * Formats the current date as yyyy-MM-dd, e.g. "2020-01-31" in a locale with Western digits.
     */
    private String getAllDateString() {
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.add(Calendar.DATE, 0);
        return mSimpleDateFormat.format(mCalendar.getTime());
    }

}
