/*
 * Builds a horizontal photo timeline from two argument lists and lets the user save or share it as
 * one image. initializeView filters the image names, fills the gallery with placeholder bitmaps
 * and starts one Universal Image Loader request per image. Each load callback swaps its
 * placeholder by index and, through dismissProgressDialog, rebuilds the strip of month-labelled
 * items plus a closing picture. getCapturedImgFile renders the whole strip into the static
 * mBtmapToShare and a PNG file, which the save, email and Facebook paths then read.
 * Permission-gated actions store which path asked in isUserClickEmailShare, so
 * onRequestPermissionsResult can resume that same path.
 */
package com.syrerio.view.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppMediaUtils;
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
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class CreateTimeLineFragment extends Fragment implements OnClickListener {
    private LinearLayout mGallery;
    String displayName;


    /**
     * Last rendered timeline image, set by getCapturedImgFile and read by the album save, the
     * Facebook share and the permission callback; it stays null until a capture succeeds.
     */
    public static Bitmap mBtmapToShare;
    private View view;
    private String[] mMonthArray;
    private Context mCurrentActivity;
    /**
     * Index-aligned with mGalleryBitTextArray: slot i starts as the default picture and is
     * replaced when image i finishes loading.
     */
    public static ArrayList<Bitmap> mGalleryBitmapArray;
    /**
     * mGalleryBitTextArray holds the filtered image names, rewritten to full URLs before loading;
     * mGridMonthArrayList holds one month label per gallery slot and is read with the same index
     * as the bitmaps.
     */
    private ArrayList<String> mGalleryBitTextArray, mCopyGalleryBitTextArray, mGalleryBitPathArray, mGridMonthArrayList;

    private ProgressDialog mNewdialog;
    private Bitmap galleryDefaultBit;
    private Button saveBtn, shareButton;
    private CallbackManager callbackManager;
    private String screenShootName;
    private String Application_Directory = "";
    /**
     * Fixed once per initializeView, so every capture in this fragment instance overwrites the
     * same PNG file.
     */
    private String Captured_Image_Path = "";
    private ProgressDialog progress = null;
    /**
     * JPEG bytes of the timeline, refilled each time the Facebook button is pressed.
     */
    public static byte[] data = null;
String mimeType ;
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 126;
    /**
     * Remembers whether the email path or the album-save path asked for permissions, so the
     * permission result knows which one to resume.
     */
    private boolean isUserClickEmailShare;
    private final int imageIndexInt = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> CreateTimeLineFragment IS OPENED");
        // The inflated view is cached across calls, so initializeView runs only once per fragment
        // instance.
        if (view == null) {
            view = inflater.inflate(R.layout.share_timeline_activity, container, false);
            initializeView(view);
        } else {
            // A view can have only one parent, so the cached view is detached from its old
            // container before it is returned again.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }


        return view;
    }

    /**
     * initialize the viewes
     */
    private void initializeView(View view) {
        mCurrentActivity = getActivity();
        // Fourteen labels: index 0 is the "before" label and indexes 1 to 13 map to 1, 3, 6 and
        // then every 3 months up to 36.
        mMonthArray = new String[]{
                getString(R.string.before_),
                String.format(getString(R.string.count_month_), "1"),
                String.format(getString(R.string.count_months_), "3"),
                String.format(getString(R.string.count_months_), "6"),
                String.format(getString(R.string.count_months_), "9"),
                String.format(getString(R.string.count_months_), "12"),
                String.format(getString(R.string.count_months_), "15"),
                String.format(getString(R.string.count_months_), "18"),
                String.format(getString(R.string.count_months_), "21"),
                String.format(getString(R.string.count_months_), "24"),
                String.format(getString(R.string.count_months_), "27"),
                String.format(getString(R.string.count_months_), "30"),
                String.format(getString(R.string.count_months_), "33"),
                String.format(getString(R.string.count_months_), "36")};

        try {
            Application_Directory = AppMediaUtils.getAppDirectory();
            File dir = new File(Application_Directory);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            Captured_Image_Path = Application_Directory + "/screenshot" + Calendar.getInstance().getTimeInMillis() + ".png";
            galleryDefaultBit = BitmapFactory.decodeResource(getResources(), R.drawable.journal_picture);
            mGalleryBitmapArray = new ArrayList<>();
            mGridMonthArrayList = new ArrayList<>();
            mGalleryBitTextArray = new ArrayList<>();
            // imagePathList supplies the names of the images to show; monthList has one entry per
            // month slot.
            mCopyGalleryBitTextArray = getArguments()
                    .getStringArrayList("imagePathList");
            mGalleryBitPathArray = getArguments().getStringArrayList(
                    "monthList");

            // Only slots whose monthList entry is empty get a label. For example, monthList ["",
            // "x", ""] yields the labels for index 0 ("before") and index 2 (3 months). An index
            // past the 14 labels throws, and the catch below stops the labelling there.
            for (int index = 0; index < mGalleryBitPathArray.size(); index++) {
                if (mGalleryBitPathArray.get(index).equalsIgnoreCase("")) {
                    mGridMonthArrayList.add(mMonthArray[index]);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        // Keeps only non-empty names that contain a dot and are not "Add Picture". For example,
        // ["a.jpg", "", "Add Picture", "b.png"] becomes ["a.jpg", "b.png"].
        for (int index = 0; index < mCopyGalleryBitTextArray.size(); index++) {
            String imgTxt = mCopyGalleryBitTextArray.get(index);
            if (!TextUtils.isEmpty(imgTxt) && !imgTxt.equalsIgnoreCase(null) && imgTxt.contains(".")) {

                if (!imgTxt.equalsIgnoreCase("Add Picture"))

                    mGalleryBitTextArray.add(imgTxt);
            }
        }

        // One placeholder per kept name, so later loads can replace bitmaps by position and the
        // gallery can already be drawn before any load finishes.
        for (int i = 0; i < mGalleryBitTextArray.size(); i++) {
            mGalleryBitmapArray.add(galleryDefaultBit);
        }
        mGallery = (LinearLayout) view
                .findViewById(R.id.share_layout_gallery_timelinell);
        saveBtn = (Button) view.findViewById(R.id.sharetimesavebtn);
        shareButton = (Button) view.findViewById(R.id.sharetimesharebtn);

        displayName = AppMediaUtils.getRandomImageName();
        mimeType = AppMediaUtils.getImageType();

        getImageFromSdCard();
        saveBtn.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        // The SDK must be initialized before the CallbackManager used by the Facebook share dialog
        // is created.
        if (!FacebookSdk.isInitialized())
            FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
        callbackManager = CallbackManager.Factory.create();

        AppUtility.addGoogleAnalyticsCustomEvent(getActivity(),"CreatePhotoTimeLineScreen-Open");
    }

    @Override
    public void onClick(View v) {
        if (v == saveBtn) {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        getActivity());
                builder.setMessage(
                        getString(
                                R.string.are_you_sure_you_want_to_save_this_img))
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.YES),
                                (dialog, id) -> {
                                    // Progress is shown before the capture, and each branch below
                                    // dismisses it, including when there is no bitmap to save.
                                    progress = new ProgressDialog(getActivity());
                                    progress.setMessage(getString(R.string.please_wait));
                                    progress.setIndeterminate(false);
                                    progress.setCancelable(false);
                                    progress.show();
                                    Thread t = new Thread() {

                                        @Override
                                        public void run() {
                                            // Capturing lays out and draws views, so the work is
                                            // posted back to the UI thread.
                                            getActivity().runOnUiThread(() -> {
                                                getCapturedImgFile();

                                                if (mBtmapToShare != null) {
                                                    int randomNum = new Random().nextInt(10) + 1;
                                                    screenShootName = "Bari_" + randomNum;
                                                    // Below Android 13 the save goes through the
                                                    // permission check with false, so a later permission
                                                    // result resumes the album save and not the email
                                                    // share.
                                                    if (!AppUtility.isAndroid13OrAbove()) {
                                                        if (checkReadWriteCameraPermission(false)) {
                                                            addBitmapToAlbum(mBtmapToShare, displayName, mimeType, Bitmap.CompressFormat.JPEG);
                                                        }
                                                    } else {
                                                        addBitmapToAlbum(mBtmapToShare, displayName, mimeType, Bitmap.CompressFormat.JPEG);
                                                    }
                                                }
                                                progress.dismiss();
                                                AppUtility.addGoogleAnalyticsCustomEvent(getActivity(),"PhotoTimeLine-Saved");
                                                dialog.cancel();
                                            });
                                        }
                                    };
                                    t.start();
                                }

                        )
                        .setNegativeButton(getString(R.string.NO),
                                (dialog1, id) -> dialog1.cancel());
                AlertDialog alert = builder.create();
                alert.show();
                // The message view is looked up only after show(), when the dialog's content
                // exists; the null check leaves the default gravity if it is missing.
                TextView textView = (TextView) alert
                        .findViewById(android.R.id.message);
                if (null != textView) {
                    textView.setGravity(Gravity.CENTER);
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        } else if (v == shareButton) {
            AppUtility.addGoogleAnalyticsCustomEvent(getActivity(),"PhotoTimeLine-Shared");
            this.showShareDialog();
        }

    }

    /**
     * this method build the intent to open email client.
     */
    private void emailShare() {

        // Re-captures the gallery so the attachment matches the current strip, then sends it
        // through a FileProvider URI whose authority is the package name plus ".provider".
        Intent mailIntent = new Intent(Intent.ACTION_SEND);

        mailIntent.setType("image/PNG");
        // An empty recipient leaves the address for the user to fill in.
        mailIntent.putExtra(Intent.EXTRA_EMAIL,new String[]{""});
        mailIntent.putExtra(Intent.EXTRA_SUBJECT, "Image Sharing");
        mailIntent.putExtra(Intent.EXTRA_TEXT, "Share your image from here");

        Uri photoURI = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", getCapturedImgFile());

        mailIntent.putExtra(Intent.EXTRA_STREAM, photoURI);

        List<ResolveInfo> resInfo = getActivity().getPackageManager().queryIntentActivities(mailIntent,PackageManager.MATCH_DEFAULT_ONLY);
        ResolveInfo info = null;
        // The loop has no break, so when several handlers have "mail" in their class name, the
        // last one listed is used.
        for (ResolveInfo resolveInfo : resInfo)
        {
            if (resolveInfo.activityInfo.name.toLowerCase().contains("mail"))
            {
                info = resolveInfo;
            }
        }

        // With no matching mail handler, nothing is started and the user gets no feedback.
        if(info!=null){
            mailIntent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
            startActivity(mailIntent);
        }
    }


    /**
     * Writes the bitmap as imageName.png in the app directory, then tells the user through the
     * timeline alert.
     */
    private void saveImageDataInSdCard(Bitmap b, String imageName) {
        File dest = new File(Application_Directory + "/" + imageName + ".png");
        try {
            dest.createNewFile();
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 0 does not reduce image quality.
        b.compress(CompressFormat.PNG, 0, bos);
        byte[] bitmapdata = bos.toByteArray();

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(dest);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        try {
            fos.write(bitmapdata);
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        showDoalogPopUpTimeline(getActivity(),
                getString(R.string.save_your_timeline_to_gallery));

    }

    /**
     * Inserts a MediaStore image row, then streams the compressed bitmap into the returned URI.
     * The success toast appears only when both the insert and the stream open succeed.
     */
    private void addBitmapToAlbum(Bitmap bitmap, String displayName, String mimeType, Bitmap.CompressFormat compressFormat) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
        // From API 29 the item is placed with a relative DCIM path; older versions need an
        // absolute file path under external storage.
        if(Build.VERSION.SDK_INT >= 29){
            contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
        }
        else{
            contentValues.put(MediaStore.Images.Media.DATA, Environment.getExternalStorageDirectory().getPath() + "/" + Environment.DIRECTORY_DCIM + "/" + displayName);
        }

        Uri uri = null;
        try {
            uri = getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        }
        catch (NullPointerException e){
            e.printStackTrace();
        }
        if (uri != null) {
            OutputStream stream = null;
            try {
                stream = getContext().getContentResolver().openOutputStream(uri);
            }
            catch (FileNotFoundException e){
                e.printStackTrace();
            }

            if (stream != null) {
                bitmap.compress(compressFormat, 100, stream);
                try {
                    stream.close();
                }
                catch (IOException e){
                    e.printStackTrace();
                }
                Toast.makeText(getContext(), getString(R.string.added_bitmap_to_album_success), Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * load the timeline images and show them once all are loaded
     */
    private void getImageFromSdCard() {
        // Starts one asynchronous load per image and uses myFlag as a counter of finished
        // requests; the gallery is rebuilt from the callbacks, not at the end of this method.
        final ArrayList myFlag = new ArrayList<String>();

        mNewdialog = ProgressDialog.show(mCurrentActivity, "",
                getString(R.string.loading), true);


        try {
            for (int byndex = 0; byndex < mGalleryBitTextArray.size(); byndex++) {


                System.out.println("mGalleryBitTextArray " + mGalleryBitTextArray
                        .get(byndex));
                String imageUrl = mGalleryBitTextArray.get(byndex);
                // Plain names are prefixed with the timeline base URL and written back into the
                // list, because onLoadingComplete finds the slot by comparing the loaded URI with
                // these list entries.
                if (!AppUtility.isValidUrl(imageUrl)) {
                    imageUrl = AppConstant.IMAGE_URLS.USER_TIMELINE_IMG_URL
                            + imageUrl;
                    mGalleryBitTextArray.set(byndex, imageUrl);

                }

                ImageLoader.getInstance().loadImage(imageUrl, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                        // A failure counts as finished and rebuilds the gallery at once, with the
                        // default picture left in the failed slot.
                        myFlag.add("1");
                        dismissProgressDialog();
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                        // Only the first entry equal to the URI is replaced, so when the same URL
                        // appears twice, the later slot keeps its placeholder even though both
                        // completions are counted.
                        for (int imageIndex = 0; imageIndex < mGalleryBitTextArray.size(); imageIndex++) {

                            if (s.equalsIgnoreCase(mGalleryBitTextArray
                                    .get(imageIndex))) {
                                myFlag.add("1");
                                mGalleryBitmapArray.set(imageIndex, bitmap);
                                break;
                            }
                        }

                        // The strip is rebuilt once every request has either completed or failed;
                        // for example, with 3 images, the third callback makes the counter 3 and
                        // the gallery is drawn.
                        if (mGalleryBitTextArray.size() == myFlag.size()) {
                            dismissProgressDialog();
                        }
                      }
                    @Override
                    public void onLoadingCancelled(String s, View view) {
                        // A cancelled load rebuilds the gallery but is not counted.
                        dismissProgressDialog();
                    }
                });

            } // End for-Loop.
            // With no images no callbacks arrive, so the gallery (only the closing view) is built
            // here directly.
            if (mGalleryBitTextArray.isEmpty()) {
                dismissProgressDialog();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Besides closing the loading dialog, this clears and rebuilds the whole strip, so repeated
     * calls from several load callbacks do not duplicate items.
     */
    private void dismissProgressDialog() {
        try {
            if (mNewdialog != null && mNewdialog.isShowing()) {
                mNewdialog.dismiss();
            }
            if(mGallery!=null)
            mGallery.removeAllViews();
            for (int imageindex = 0; imageindex < mGalleryBitmapArray
                    .size(); imageindex++) {
                mGallery.addView(getLinearView(imageindex));
            }
            mGallery.addView(getLastView());
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }




    /**
     * Renders the gallery into a bitmap, writes it as PNG to Captured_Image_Path, and stores it in
     * mBtmapToShare. On any exception it logs the error; the returned file is null only if the
     * failure happens before the File is created, and mBtmapToShare keeps its previous value.
     */
    private File getCapturedImgFile() {
        File ff = null;
        try {
            mGallery.setDrawingCacheEnabled(true);
            mGallery.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            // Laying out the gallery to the full computed width lets items past the screen edge be
            // drawn. The bitmap below then uses the width from this layout, with the height
            // unchanged.
            mGallery.layout(0, 0, getScreenShootWidth(),
                    mGallery.getHeight());
            mGallery.buildDrawingCache(true);
            Bitmap b = Bitmap.createBitmap(mGallery.getWidth(),
                    mGallery.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            mGallery.draw(c);
            ff = new File(Captured_Image_Path);
            ff.createNewFile();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            b.compress(CompressFormat.PNG, 100, bos);
            byte[] bitmapdata = bos.toByteArray();
            FileOutputStream fos = new FileOutputStream(ff);
            fos.write(bitmapdata);
            fos.close();
            mBtmapToShare = b;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ff;
    }

    /**
     * Reuses the camera/gallery option layout: the camera button is relabelled for email and the
     * gallery button for Facebook.
     */
    private void showShareDialog() {

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View dialogView = inflater.inflate(
                R.layout.camera_option_layout, null);

        final AlertDialog deleteDialog = new AlertDialog.Builder(getActivity()).create();
        deleteDialog.setView(dialogView);
        final Button cmaraDeleteBtn = (Button) dialogView
                .findViewById(R.id.CameraBtn);
        final Button galleryDeleteBtn = (Button) dialogView
                .findViewById(R.id.GalleryBtn);
        cmaraDeleteBtn.setText(getString(R.string.share_on_email));
        galleryDeleteBtn.setText(getString(R.string.share_on_fb));
        cmaraDeleteBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {

                AppUtility.addGoogleAnalyticsCustomEvent(getActivity(),
                        "PhotoTimeLineEmail-Shared");
                // Same permission gate as saving, but passing true so a later permission result
                // resumes the email share.
                if (!AppUtility.isAndroid13OrAbove()) {
                    if (checkReadWriteCameraPermission(true)) {
                        emailShare();
                    }
                } else {
                    emailShare();
                }

                deleteDialog.dismiss();
            }
        });

        galleryDeleteBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                deleteDialog.dismiss();
                try {

                    // Capture first so the Facebook share uses the current strip; the JPEG bytes
                    // are kept in the static data field.
                    getCapturedImgFile();

                    ByteArrayOutputStream bao = new ByteArrayOutputStream();
                    if (mBtmapToShare != null) {

                        mBtmapToShare.compress(Bitmap.CompressFormat.JPEG, 100,
                                bao);
                        data = bao.toByteArray();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The share goes ahead only when the Facebook app package is installed; otherwise
                // an alert asks the user to install it.
                if (AppUtility
                        .appInstalledOrNot(getActivity(), "com.facebook.katana")) {

                    AppUtility.addGoogleAnalyticsCustomEvent(getActivity(),"PhotoTimeLineFb-Shared");
                    shareOnFacebook("");

                } else {

                    AppUtility
                            .showAlertDialog(
                                    getString(R.string.install_fb),
                                    getActivity());
                }
            }
        });

        dialogView.findViewById(R.id.CancelBtn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {

                deleteDialog.dismiss();
            }
        });

        deleteDialog.show();
    }


    //this method is helpful to get the orientation of the imaage
    private int getCameraPhotoOrientation(String imagePath) {
        // Maps the EXIF orientation tag to clockwise degrees (90, 180 or 270). Other tag values, a
        // missing tag or a read error all give 0.
        int rotate = 0;
        try {
            File imageFile = new File(imagePath);

            ExifInterface exif = new ExifInterface(
                    imageFile.getAbsolutePath());
            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rotate;
    }

    /**
     * Assumes every item is as wide as the first child: one width per bitmap plus one for the
     * closing view. For example, 4 images of width 300 give 300 × 4 + 300 = 1500. It needs the
     * gallery to have at least one child.
     */
    private int getScreenShootWidth() {
        int width = mGallery.getChildAt(0).getWidth();
        System.out.println("mGalleryBitmapArray "
                + mGalleryBitmapArray.size());
        width = width * mGalleryBitmapArray.size();
        width = width + mGallery.getChildAt(0).getWidth();
        return width;
    }

    /**
     * Two passes over the file: the first reads only the dimensions, and the second decodes the
     * pixels.
     */
    private Bitmap decodeFile(File f) {
        Bitmap b = null;
        final int IMAGE_MAX_SIZE = 1000;

        try {
            // Decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;

            FileInputStream fis = new FileInputStream(f);
            BitmapFactory.decodeStream(fis, null, o);
            fis.close();

            int widthTmp = o.outWidth;
            int heightTmp = o.outHeight;
            // Halves both sides while both halves stay at or above 1000; for example, 4000×3000
            // stops at 2000×1500.
            while (widthTmp / 2 >= IMAGE_MAX_SIZE && heightTmp / 2 >= IMAGE_MAX_SIZE) {
                widthTmp /= 2;
                heightTmp /= 2;
            }
            int scale = 1;

            // Decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            // An inSampleSize of 1 decodes the image at full size.
            o2.inSampleSize = scale;
            fis = new FileInputStream(f);
            b = BitmapFactory.decodeStream(fis, null, o2);
            fis.close();
            return b;
        } catch (FileNotFoundException e) {
            return null;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Call this method to get the layout of the Timeline Months.
     */
    View getLinearView(int indexInt) {
        // Builds one timeline item: the bitmap at indexInt with the month label at the same index,
        // so mGridMonthArrayList must have an entry for every bitmap index.
        View mView = getActivity().getLayoutInflater().inflate(
                R.layout.item_gallery, null);
        ImageView imageIcon = (ImageView) mView
                .findViewById(R.id.gallery_item_image);
        TextView imageTxt = (TextView) mView
                .findViewById(R.id.gallery_item_monthtxt);
        imageIcon.setScaleType(ScaleType.FIT_XY);
        imageIcon.setImageBitmap(mGalleryBitmapArray.get(indexInt));
        imageTxt.setText(mGridMonthArrayList.get(indexInt));
        imageTxt.setTextColor(Color.parseColor("#ffffff"));
        return mView;
    }

    /**
     * layout showing the closing image at the end of the timeline.
     */
    View getLastView() {
        // Closing item at the end of the strip; it sets no month text, so the label keeps the
        // layout's default.
        View mView = getActivity().getLayoutInflater().inflate(
                R.layout.item_gallery, null);
        ImageView imageIcon = (ImageView) mView
                .findViewById(R.id.gallery_item_image);
        imageIcon.setScaleType(ScaleType.FIT_XY);
        imageIcon.setImageBitmap(BitmapFactory.decodeResource(getActivity()
                .getResources(), R.drawable.lastimage));
        return mView;
    }

    /**
     * show an error message as a toast.
     */
    private void showError(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * this method is for the alerts which should be used in this class.
     */
    public void showUserProfileUpdate(String message, Activity
            activity) {
        // Non-cancelable alert titled with the app name whose single OK button only closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(
                activity);
        builder.setTitle(getString(R.string.syrerio));
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton(
                        getString(R.string.OK),
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * show the timeline alert with the given message.
     */
    public static void showDoalogPopUpTimeline(final Activity activity,
                                               String msg) {
        // Static so it can be called with any Activity; the dialog can only be closed through its
        // Ok button.
        final AlertDialog.Builder builder = new AlertDialog.Builder(
                activity, R.style.AppCompatAlertDialogStyle);
        builder.setTitle("Syrerio");
        builder.setMessage(msg).setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * share image on facebook
     */
    private void shareOnFacebook(String imgDescription) {

        // Shares mBtmapToShare as it was at the last capture; the caller captures right before
        // calling this.
        final SharePhoto photo = new SharePhoto.Builder().setCaption(imgDescription).setBitmap(mBtmapToShare).build();
        final SharePhotoContent content = new SharePhotoContent.Builder().addPhoto(photo).build();

        final ShareDialog shareDialog = new ShareDialog(getActivity());
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Toast.makeText(getActivity(), getString(R.string.share_success), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {
                Toast.makeText(getActivity(), getString(R.string.share_cancelled), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(FacebookException e) {
                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
                e.printStackTrace();
                // After a share error the Facebook login session is ended, so the next share
                // starts from a logged-out state.
                LoginManager.getInstance().logOut();
            }
        });

        shareDialog.show(content);
    }

    /**
     * remember which action asked and request any missing permissions;
     * returns true when nothing has to be requested.
     */
    private boolean checkReadWriteCameraPermission(boolean isEmailShare) {
        // Records the calling path before any request, because the permission result arrives later
        // in onRequestPermissionsResult with no other hint of who asked.
        boolean isAllPermissionGranted = true;
        List<String> permissionNeeded = new ArrayList<>();
        isUserClickEmailShare = isEmailShare;

        if (permissionNeeded.size() > 0) {
            isAllPermissionGranted = false;
            requestPermissions(permissionNeeded.toArray(new String[0]), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
        }
        return isAllPermissionGranted;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean isAllAccepted = true;
        switch (requestCode) {
            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS:
                // Every result must be granted. An empty grantResults array (an interrupted
                // request) is handled as a denial.
                for (int grantRes : grantResults) {
                    if (grantRes == PackageManager.PERMISSION_GRANTED) {
                        isAllAccepted = isAllAccepted & true;
                    } else {
                        isAllAccepted = isAllAccepted & false;
                    }
                }
                // On success this resumes the recorded path, either email share or album save;
                // otherwise it explains that storage permission is needed.
                if (isAllAccepted && grantResults.length > 0) {

                    if (isUserClickEmailShare) {
                        emailShare();
                    } else {
                        addBitmapToAlbum(mBtmapToShare, displayName, mimeType, Bitmap.CompressFormat.JPEG);
                    }

                } else {
                    String message = getString(R.string.storage_permission);
                    AppUtility.showDoalogPopUpPermission(getActivity(), message);
                }
                break;
        }
    }
}
