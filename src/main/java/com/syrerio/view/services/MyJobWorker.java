/*
 * Runs one of two background uploads, chosen by the input data. With localEvent true, it posts the
 * EventText message and a timestamp to the auto-notification endpoint. Otherwise, when a
 * connection is available, it cancels queued requests tagged with PreferenceService.PREFERENCE_TAG
 * and resends the user's preference data under that same tag. Both paths send the same fields as
 * NotificationSendToServerService and PreferenceService do, and the work always reports success.
 */
package com.syrerio.view.services;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.utils.ApplicationController;
import com.syrerio.view.webservice.WebRequest;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class MyJobWorker extends Worker {
    /**
     * Set from the input data before sendLocalEventSendToServerService reads it; it becomes null
     * when EventText is absent.
     */
    String eventText= "";

    public MyJobWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        Data inputData=getInputData();
        // Defaults to false, so input without the key takes the preference path.
        boolean mIsNotiToServ=inputData.getBoolean("localEvent",false);
        if(mIsNotiToServ){
            eventText= inputData.getString("EventText");
            sendLocalEventSendToServerService();
        }else {
            if (AppUtility.isConnectivityAvailable(ApplicationController.getInstance())) {
                // Cancelling the shared tag first drops a preference request still queued from
                // this worker or from PreferenceService before the new one is added.
                ApplicationController.getInstance().cancelPendingRequests(PreferenceService.PREFERENCE_TAG);
                sendDataToServer(ApplicationController.getInstance());
            }
        }
        // Success is returned whatever the network state or result, so no retry is scheduled.
        return Result.success();
    }

    @Override
    public void onStopped() {}

    private void sendLocalEventSendToServerService() {
        // HH gives a 24-hour timestamp in the device's default time zone.
        String mString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        JSONObject mLocalEventObj = new JSONObject();
        try {
            mLocalEventObj.put("clinic_id", "48");
            mLocalEventObj.put("user_id", PreferenceUtils.getUserID(ApplicationController.getInstance()));
            mLocalEventObj.put("msg", eventText);
            mLocalEventObj.put("date", mString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestObject mRequestObject = new RequestObject();
        mRequestObject.set_context(ApplicationController.getInstance());
        mRequestObject.set_progressVisibility(false);
        mRequestObject.set_url(AppConstant.AutoNotiToServer);
        mRequestObject.setJsonParams(mLocalEventObj);
        mRequestObject.setOnWebServiceListener(new OnWebServiceListener() {

            @Override
            public void onWebServiceSuccess(String mResponse) {
            }

            @Override
            public void onWebServiceFailure(String mError) {
            }
        });
        new WebRequest(mRequestObject).sendRequestToServer();
    }

    private void sendDataToServer(Context context) {
        // Nothing is sent until a user id is stored.
        if (!PreferenceUtils.getUserID(context).equalsIgnoreCase("")) {
            JSONObject mPreferenceObj = new JSONObject();
            try {
                mPreferenceObj.put("clinic_id", "48");
                mPreferenceObj.put("user_id", PreferenceUtils.getUserID(context));
                mPreferenceObj.put("referral_data", PreferenceUtils.getUserPreferenceData(context));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestObject mRequestObject = new RequestObject();
            mRequestObject.set_context(context);
            mRequestObject.set_progressVisibility(false);
            mRequestObject.set_url(AppConstant.PREFERENCE_SAVE_URL);
            mRequestObject.setJsonParams(mPreferenceObj);
            mRequestObject.setOnWebServiceListener(new OnWebServiceListener() {

                @Override
                public void onWebServiceSuccess(String mResponse) {
                }

                @Override
                public void onWebServiceFailure(String mError) {}
            });
            new WebRequest(mRequestObject).sendRequestToServerWithTag(PreferenceService.PREFERENCE_TAG);
        }
    }
}
