// Stand-in for the Facebook SDK's ShareDialog. Facebook itself can't be reached here, so show()
// keeps the content in a local list of shared posts (readable through getSharedContents()) and
// reports the post to the registered callback; content without photos is an error.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhotoContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShareDialog {

    private static final List<SharePhotoContent> SHARED = new ArrayList<>();

    private final Activity activity;
    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    public void show(SharePhotoContent content) {
        if (content == null || content.getPhotos().isEmpty() || content.getPhotos().get(0).getBitmap() == null) {
            if (callback != null) {
                callback.onError(new FacebookException("Unable to share: no photo to post"));
            }
            return;
        }
        String postId;
        synchronized (SHARED) {
            SHARED.add(content);
            postId = String.valueOf(SHARED.size());
        }
        if (callback != null) {
            callback.onSuccess(new Sharer.Result(postId));
        }
    }

    /** Everything shared so far in this process, oldest first. */
    public static List<SharePhotoContent> getSharedContents() {
        synchronized (SHARED) {
            return Collections.unmodifiableList(new ArrayList<>(SHARED));
        }
    }
}
