/*
 * Shows one timeline image and offers to save it or share it. The image comes from the "ImagePath"
 * argument, either a full URL or a name relative to USER_TIMELINE_IMG_URL. It is displayed through
 * ImageLoader and also fetched as a Bitmap on a background thread for the Facebook share. Saving
 * goes through AppUtility.downloadImageFromURL, and its id is kept so the download-complete
 * receiver can recognise that download. The receiver acts only when the email option started it,
 * in which case it calls checkDownloadStatus. The receiver is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.syrerio.view.fragments;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class FullGalleryShowFragment extends Fragment implements View.OnClickListener {

    private ImageView mTimeLineImageView;
    private Button mBtnSubmit, mBtnCancel;
    private View view;
    private File myFileImage = null;
    private String imageFileNameStr = "", serverImageStr;
    private String imgPath;
    private Context mCurrentActivity;
    /**
     * JPEG bytes of mBtmapToShare at quality 100. It is static, so it outlives this fragment
     * instance, and it is only rewritten when the bitmap has loaded.
     */
    public static byte[] data;
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 126;
    /**
     * Static bitmap that the background thread writes and the Facebook share reads; it stays null
     * until the fetch finishes or if the fetch fails.
     */
    public static Bitmap mBtmapToShare;
    private CallbackManager callbackManager;
    /**
     * Tells the download receiver whether to follow up on completion. The email option sets it to
     * true, and the save confirmation sets it to false.
     */
    private boolean isSharingOnEmail = false;
    /**
     * Id of the latest download started by saveImageInGallery, so the receiver can ignore
     * completion broadcasts for other downloads.
     */
    private long downloadID;
    private final BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            if (isSharingOnEmail) {
                // Falls back to -1 when the broadcast carries no download id.
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (id == downloadID) AppUtility.checkDownloadStatus(requireContext(), downloadID);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> FullGalleryShowFragment IS OPENED");
        if (view == null) {
            view = inflater.inflate(R.layout.activity_timeline_show, container, false);
            initializeView(view);
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) parent.removeView(view);
        }
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From Android 14, receivers registered at runtime must declare whether they are exported.
        // The download-complete broadcast is sent from outside the app, so the receiver is
        // registered as exported.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            requireContext().registerReceiver(onDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), Context.RECEIVER_EXPORTED);
        } else {
            requireContext().registerReceiver(onDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration in onCreate. requireContext throws if the fragment is no
        // longer attached.
        requireContext().unregisterReceiver(onDownloadComplete);
    }

    private void initializeView(View view) {
        mCurrentActivity = getActivity();

        mTimeLineImageView = (ImageView) view.findViewById(R.id.timeline_imageview);
        mBtnSubmit = (Button) view.findViewById(R.id.btn_timeline_submit);
        mBtnCancel = (Button) view.findViewById(R.id.btn_timeline_cancel);

        mBtnSubmit.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        // Arguments are optional; without an ImagePath nothing is loaded and serverImageStr stays
        // unset.
        if (getArguments() != null) {
            imgPath = getArguments().getString("ImagePath");
        }
        // The SDK is initialized before the CallbackManager and ShareDialog that depend on it are
        // created.
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
        }
        callbackManager = CallbackManager.Factory.create();
        if (!(TextUtils.isEmpty(imgPath))) {
            // For example, the path "abc.jpg" becomes USER_TIMELINE_IMG_URL + "abc.jpg", while a
            // value that is already a valid URL is used as it is.
            if (AppUtility.isValidUrl(imgPath)) {
                serverImageStr = imgPath;
            } else {
                serverImageStr = AppConstant.IMAGE_URLS.USER_TIMELINE_IMG_URL + imgPath;
            }
            ImageLoader.getInstance().displayImage(serverImageStr, mTimeLineImageView);
            // Fetched on a background thread. The result is null until it arrives and on any
            // failure.
            final String imageUrl = serverImageStr;
            mBtmapToShare = null;
            new Thread(() -> mBtmapToShare = getBitmapFromURL(imageUrl)).start();
        }
    }

    @Override
    public void onClick(View view) {
        // Submit saves the image after a confirmation, while the button bound as mBtnCancel opens
        // the share options.
        if (view == mBtnSubmit) {
            showImageSavePopUp(getActivity(), getString(R.string.are_you_sure_you_want_to_save_this_img));
        } else if (view == mBtnCancel) {
            showShareDialog();
        }
    }

    private void showShareDialog() {
        // Reuses camera_option_layout and relabels its two buttons as the email and Facebook share
        // options.
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.camera_option_layout, null);
        AlertDialog deleteDialog = new AlertDialog.Builder(getActivity()).create();
        deleteDialog.setView(dialogView);
        Button cameraButton = dialogView.findViewById(R.id.CameraBtn);
        Button galleryButton = dialogView.findViewById(R.id.GalleryBtn);
        cameraButton.setText(getString(R.string.share_on_email));
        galleryButton.setText(getString(R.string.share_on_fb));

        cameraButton.setOnClickListener(v -> {
            // The flag is set before the download starts so that the receiver sees it when the
            // completion broadcast arrives.
            isSharingOnEmail = true;
            saveImageInGallery();
            deleteDialog.dismiss();
        });
        galleryButton.setOnClickListener(v -> {
            deleteDialog.dismiss();
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // Compresses only once the background fetch has produced a bitmap.
                if (mBtmapToShare != null) {
                    mBtmapToShare.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    data = bos.toByteArray();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Sharing goes ahead only if the package passed to appInstalledOrNot is installed;
            // otherwise an install prompt is shown.
            if (AppUtility.appInstalledOrNot(getActivity(), "com.facebook.katana")) {
                String message = ""; // Caption here.
                shareOnFacebook(message);
            } else {
                AppUtility.showAlertDialog(getString(R.string.install_fb), getActivity());
            }
        });
        dialogView.findViewById(R.id.CancelBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }

    private void shareOnFacebook(String message) {

        SharePhoto photo = new SharePhoto.Builder()
                .setCaption(message)
                .setBitmap(mBtmapToShare)
                .build();

        SharePhotoContent content = new SharePhotoContent.Builder()
                .addPhoto(photo)
                .build();

        ShareDialog shareDialog = new ShareDialog(getActivity());
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Toast.makeText(getActivity(), "Share Success", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {
                Toast.makeText(getActivity(), "Share Cancelled", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(FacebookException e) {
                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
                e.printStackTrace();
                // After a share error, the user is also logged out of the Facebook login session.
                LoginManager.getInstance().logOut();
            }
        });

        shareDialog.show(content);

    }

    private void showImageSavePopUp(Context context, String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle("Syrerio");
        alertDialogBuilder.setMessage(message).setPositiveButton(getString(R.string.YES),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        isSharingOnEmail = false;
                        saveImageInGallery();
                        dialog.dismiss();
                    }
                });
        alertDialogBuilder.setNegativeButton(getString(R.string.NO), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        alertDialogBuilder.show();
    }

    private void saveImageInGallery() {
        downloadID = AppUtility.downloadImageFromURL(serverImageStr.split("/")[serverImageStr.split("/").length - 3], serverImageStr, requireContext());
    }

    private Bitmap getBitmapFromURL(String imageUrl) {
        try {
            // The permit-all policy stops StrictMode from flagging network access on the thread
            // that calls this.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();

            StrictMode.setThreadPolicy(policy);
            URL url = new URL(imageUrl);
            URLConnection connection = url.openConnection();

            try (InputStream in = connection.getInputStream()) {
                // decodeStream returns null when the data cannot be decoded, and that null becomes
                // the share bitmap.
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Saves only when every result is granted. An empty grantResults (an interrupted
        // request) is handled as a denial.
        if (requestCode == REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS) {
            int len = grantResults.length;
            int count = 0;
            for (int i = 0; i < len; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
                    count++;
            }
            // For example, one granted and one denied result gives count 1 of len 2, so the
            // storage-permission popup is shown instead of starting the save.
            if (len > 0 && count == len)
                saveImageInGallery();
            else {
                AppUtility.showDoalogPopUpPermission(getActivity(), getString(R.string.storage_permission));
            }
        }
    }
}
