/*
 * A long-running service that uploads the user's preference data on a schedule. Each start cancels
 * queued requests tagged PREFERENCE_TAG, replaces any running scheduler with a new single-thread
 * one, and runs the upload at once and then every two days. onDestroy shuts the scheduler down.
 * The upload runs on the scheduler thread, is skipped when offline or when no user id is stored,
 * and tags its request so that the next start or MyJobWorker can cancel it.
 */
package com.syrerio.view.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.utils.ApplicationController;
import com.syrerio.view.webservice.WebRequest;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class PreferenceService extends Service {
    /**
     * Shared with MyJobWorker, which cancels and tags its own preference request with this value.
     */
    public static final String PREFERENCE_TAG = "Preference_tag";

    public PreferenceService() {
    }

    /**
     * Set to the service on each start and read by the scheduled task on the scheduler thread.
     */
    private Context context;
    private ScheduledExecutorService scheduler;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        try {
            context = this;
            // Drops an upload still queued from an earlier run before the immediate upload below.
            ApplicationController.getInstance().cancelPendingRequests(PREFERENCE_TAG);
            if (scheduler != null && !scheduler.isShutdown()) {
                // shutdown lets a running upload finish but stops its further periodic runs, so
                // only the new scheduler keeps the cycle going.
                scheduler.shutdown();
            }
            scheduler = Executors.newSingleThreadScheduledExecutor();
            // Sends the preferences right away and then every 2 days
            scheduler.scheduleAtFixedRate(new Runnable() {
                public void run() {

                    if (AppUtility.isConnectivityAvailable(context)) {
                        sendDataToServer(context);
                    }
                }
            }, 0, 2, TimeUnit.DAYS);
        } catch (Exception e) {
            // A scheduling error is only logged, and the service still returns START_STICKY.
            e.printStackTrace();
        }

        // START_STICKY lets the system recreate the service after it is killed, and the new start
        // sets up the schedule again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Shutting down here stops the periodic task, so no upload runs after the service is gone.
        if (scheduler != null) {
            if(!scheduler.isShutdown()) {
                scheduler.shutdown();
            }
        }
    }

    private void sendDataToServer(Context context) {
        // No request is sent until a user id is stored.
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
                public void onWebServiceFailure(String mError) {

                }
            });
            new WebRequest(mRequestObject).sendRequestToServerWithTag(PREFERENCE_TAG);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
