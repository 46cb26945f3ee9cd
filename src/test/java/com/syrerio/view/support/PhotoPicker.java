package com.syrerio.view.support;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/**
 * The system photo picker: answers the picture request that the app started for a result (the
 * picker of PickVisualMedia, or a gallery / document chooser) with a picture, through the activity
 * result path the app registered.
 */
public final class PhotoPicker {
    private PhotoPicker() {
    }

    /** Picks a small picture in the picker the shown activity opened; returns false when none is open. */
    public static boolean pick(AppDriver app) {
        Activity activity = app.activity();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult request;
        while ((request = shadow.getNextStartedActivityForResult()) != null) {
            String action = String.valueOf(request.intent.getAction());
            if (action.endsWith("PICK_IMAGES") || action.equals(Intent.ACTION_GET_CONTENT)
                    || action.equals(Intent.ACTION_OPEN_DOCUMENT) || action.equals(Intent.ACTION_PICK)) {
                Intent result = new Intent();
                result.setData(Uri.fromFile(picture()));
                shadow.receiveResult(request.intent, Activity.RESULT_OK, result);
                app.settle(3000);
                return true;
            }
        }
        return false;
    }

    private static File picture() {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked_photo.png");
        Bitmap b = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(90, 160, 200));
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return f;
    }
}
