/*
 * A started service that posts the EventText extra, with the current timestamp, to the
 * auto-notification endpoint and stops when the server answers. The local flag mSending keeps the
 * service running only while a request is in flight, and every other path stops it at once.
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

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationSendToServerService extends Service{

    /**
     * Holds the message from the latest start that carried one; the send method reads it when
     * building the body.
     */
    private String EventMsg=AppConstant.EMPTY_STRING;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Both a connection and a non-empty EventText are required; otherwise nothing is sent and
        // the service is stopped here.
        boolean mSending = false;
        // Connectivity is checked before the intent, so with no connection the intent is never
        // inspected.
        if(AppUtility.isConnectivityAvailable(this)){
            if(intent!=null){
                if(intent.getStringExtra("EventText") !=null && !intent.getStringExtra("EventText").equalsIgnoreCase("")){
                    EventMsg=intent.getStringExtra("EventText");
                    mSending = true;
                    sendLocalEventSendToServerService();
                }
            }
        }

        // stopSelf without an id also ends any earlier start still waiting for its response.
        if(!mSending){
            stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void sendLocalEventSendToServerService() {
        // HH is the 24-hour field.
        String mString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

        JSONObject mLocalEventObj = new JSONObject();
        try {
            mLocalEventObj.put("clinic_id", "48");
            // The service itself is the context used to read the stored user id.
            mLocalEventObj.put("user_id", PreferenceUtils.getUserID(NotificationSendToServerService.this));
            mLocalEventObj.put("msg", EventMsg);
            mLocalEventObj.put("date", mString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestObject mRequestObject = new RequestObject();
        mRequestObject.set_context(this);
        mRequestObject.set_progressVisibility(false);
        mRequestObject.set_url(AppConstant.AutoNotiToServer);
        mRequestObject.setJsonParams(mLocalEventObj);
        mRequestObject.setOnWebServiceListener(new OnWebServiceListener() {

            @Override
            public void onWebServiceSuccess(String mResponse) {
                // The service stops after the response, whether the call succeeds or fails.
                stopSelf();

            }

            @Override
            public void onWebServiceFailure(String mError) {
                // Failure also stops the service, and the message is not resent.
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
