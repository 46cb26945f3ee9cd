/*
 * A started service that posts an automatic reminder message and its type, taken from the
 * EventText and type extras, to the auto-reminder endpoint. It stops itself once the server
 * answers. With no intent or no connection, it stops right away for that start.
 */
package com.syrerio.view.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.webservice.WebRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationAutoReminderSendToServerService extends Service {

    /**
     * Kept across starts: a null or empty extra leaves the earlier value, so a later start can
     * resend an older message.
     */
    private String EventMsg = AppConstant.EMPTY_STRING;
    /**
     * Follows the same rule as EventMsg and is sent as the type field.
     */
    private String type = AppConstant.EMPTY_STRING;


    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // Only a non-empty extra overwrites the field.
            if (intent.getStringExtra("EventText") != null && !intent.getStringExtra("EventText").equalsIgnoreCase("")) {
                EventMsg = intent.getStringExtra("EventText");
            }
            if (intent.getStringExtra("type") != null && !intent.getStringExtra("type").equalsIgnoreCase("")) {
                type = intent.getStringExtra("type");
            }

            // With no connection, nothing is sent and the service stops itself for this start.
            if (AppUtility.isConnectivityAvailable(this)) {
                sendAutomaticReminderToServerService();

            } else {
                stopSelf(startId);
            }
        } else {
            stopSelf(startId);
        }


        // The base implementation returns START_STICKY, so a restart can deliver a null intent,
        // which the check above stops.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void sendAutomaticReminderToServerService() {


        JSONObject autoReminderObj = new JSONObject();
        try {
            autoReminderObj.put("clinic_id", "48");
            // The service itself is the context used to read the stored user id.
            autoReminderObj.put("user_id", PreferenceUtils.getUserID(NotificationAutoReminderSendToServerService.this));
            autoReminderObj.put("msg", EventMsg);
            autoReminderObj.put("type", type);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestObject mRequestObject = new RequestObject();
        mRequestObject.set_context(this);
        mRequestObject.set_progressVisibility(false);
        mRequestObject.set_url(AppConstant.AutoReminderToServer);
        mRequestObject.setJsonParams(autoReminderObj);
        mRequestObject.setOnWebServiceListener(new OnWebServiceListener() {

            @Override
            public void onWebServiceSuccess(String mResponse) {
                // stopSelf without a start id stops the service even if a newer start is still
                // waiting for its response.
                stopSelf();

            }

            @Override
            public void onWebServiceFailure(String mError) {
                // Failure also stops the service, and the reminder is not resent.
                stopSelf();
            }
        });
        new WebRequest(mRequestObject).sendRequestToServer();


    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
