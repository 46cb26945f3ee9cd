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

/**
 * Started service that posts a local event text with the current time.
 */
public class NotificationSendToServerService extends Service{

    private String EventMsg=AppConstant.EMPTY_STRING;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Both a connection and a non-empty EventText are required; otherwise nothing is sent and
        // the service is not stopped here.
        if(AppUtility.isConnectivityAvailable(this)){
            if(intent!=null){
                if(intent.getStringExtra("EventText") !=null && !intent.getStringExtra("EventText").equalsIgnoreCase("")){
                    EventMsg=intent.getStringExtra("EventText");
                    sendLocalEventSendToServerService();
                }
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void sendLocalEventSendToServerService() {
        // hh is the 12-hour field and the pattern has no am/pm marker.
        String mString = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(new Date());

        JSONObject mLocalEventObj = new JSONObject();
        try {
            mLocalEventObj.put("clinic_id", "48");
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
                // Only a successful response stops the service. After a failure it keeps running
                // until the system stops it.
                stopSelf();

            }

            @Override
            public void onWebServiceFailure(String mError) {
            }
        });
        new WebRequest(mRequestObject).sendRequestToServer();


    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
