package com.syrerio.view.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.syrerio.view.R;

/**
 * Requests and checks the microphone permission. The only supported code is RECORD_AUDIO, and any
 * other code does nothing or yields false.
 */
public class PermissionHandler {

    /**
     * Also passed as the request code, so the activity's permission-result callback receives this
     * value.
     */
    public static final int RECORD_AUDIO=1;


    public static void askForPermission(int code, Activity activity){
        if(code==RECORD_AUDIO &&
                ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO)
                        != PackageManager.PERMISSION_GRANTED){
            // When a rationale is due, a toast is shown and no request is made on this call.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    Manifest.permission.RECORD_AUDIO)) {
                Toast.makeText(activity,activity.getString(R.string.record_audio_is_required),Toast.LENGTH_LONG).show();
            } else {
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.RECORD_AUDIO},
                        RECORD_AUDIO);
            }
        }
    }

    /**
     * Returns true only for RECORD_AUDIO with the permission already granted.
     */
    public static boolean checkPermission(Activity activity, int code){
        return code==RECORD_AUDIO &&
                      ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO)
                        == PackageManager.PERMISSION_GRANTED;
    }
}
