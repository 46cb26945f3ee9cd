/*
 * Shows a fourteen-slot photo timeline as a cover-flow pager, one slot per label from before
 * through 36 months, and keeps it in step with a server. Three parallel lists hold each slot's
 * bitmap, label text and image path; an empty label marks a filled slot, and the Add Picture text
 * marks an empty one. On start the lists are filled with placeholders, and the images the server
 * has saved are written over them. Tapping an empty slot leads through permission checks to the
 * camera or the photo picker, and the result is uploaded; tapping a filled slot offers view or
 * delete. A successful server reply updates the lists and sets the adapter again to redraw the
 * pages.
 */
package com.syrerio.view.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPagerCustomDuration;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.utils.PhotoUtility;
import com.syrerio.view.webservice.WebRequest;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;

import me.crosswall.lib.coverflow.core.LinkageCoverTransformer;
import me.crosswall.lib.coverflow.core.LinkagePagerContainer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotosFragment extends Fragment {
    /**
     * Inflated once and kept across view recreation, so the pager and its slot state are reused;
     * see onCreateView.
     */
    private View view;
    private ViewPagerCustomDuration mGallery;
    private Button btnViewShareMyJourney;
    /**
     * Parallel to the two string lists and mMonthArray: index i in each of them describes slot i,
     * so all four must stay the same length (14).
     */
    private ArrayList<Bitmap> mGalleryBitmapArray;
    /**
     * Per-slot label: the Add Picture text for an empty slot, or an empty string once an image is
     * stored there.
     */
    private ArrayList<String> mGalleryBitTextArray;
    /**
     * Per-slot image location: the Add Picture text when empty, otherwise the server's profile_pic
     * value, either a full URL or a name the adapter appends to the timeline base URL.
     */
    private ArrayList<String> mGalleryBitPathArray;
    private Bitmap galleryDefaultBit;
    /**
     * Slot the user last tapped. The camera and picker results arrive later and use it to choose
     * which slot and month title to upload for.
     */
    private int currentSelectedGalleryIndex;
    private PagerAdapter adapter;
    private String[] mMonthArray;
    private String ADD_PICTURE;
    /**
     * Target file path from startCamera, read back in onActivityResult to find the captured photo.
     */
    private String Captured_Image_Path = "";
    private final int ON_ACT_RESULT_CAMERA = 1;
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 126;

    /**
     * Set to Camera or Gallery by the add-picture dialog. It decides which action resumes after a
     * permission grant and how saveTimelineImageToServer turns the result into a file.
     */
    private String userChosenTask = "";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> PhotosFragment IS OPENED");
        // On a later onCreateView the cached view may still have its old parent, and adding a view
        // that already has a parent throws. So it is detached and reused without running
        // initializeView again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_gallery, container, false);
            initializeView(view);
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so initializeView has already set ADD_PICTURE, mMonthArray, the
        // button and the pager used below.
        mGalleryBitmapArray = new ArrayList<>();
        mGalleryBitTextArray = new ArrayList<>();
        mGalleryBitPathArray = new ArrayList<>();

        // One decoded placeholder bitmap is shared by every slot, filled or empty; real images are
        // loaded from the path list instead.
        galleryDefaultBit = BitmapFactory.decodeResource(getResources(), R.drawable.journal_picture);
        // Fourteen placeholder entries per list, one per mMonthArray label; server results
        // overwrite them by index.
        mGalleryBitTextArray.add(ADD_PICTURE);
        mGalleryBitTextArray.add(ADD_PICTURE);
        mGalleryBitTextArray.add(ADD_PICTURE);
        mGalleryBitTextArray.add(ADD_PICTURE);
        mGalleryBitTextArray.add(ADD_PICTURE);
        mGalleryBitTextArray.add(ADD_PICTURE);
        mGalleryBitTextArray.add(ADD_PICTURE);
        mGalleryBitTextArray.add(ADD_PICTURE);
        mGalleryBitTextArray.add(ADD_PICTURE);
        mGalleryBitTextArray.add(ADD_PICTURE);
        mGalleryBitTextArray.add(ADD_PICTURE);
        mGalleryBitTextArray.add(ADD_PICTURE);
        mGalleryBitTextArray.add(ADD_PICTURE);
        mGalleryBitTextArray.add(ADD_PICTURE);

        mGalleryBitPathArray.add(ADD_PICTURE);
        mGalleryBitPathArray.add(ADD_PICTURE);
        mGalleryBitPathArray.add(ADD_PICTURE);
        mGalleryBitPathArray.add(ADD_PICTURE);
        mGalleryBitPathArray.add(ADD_PICTURE);
        mGalleryBitPathArray.add(ADD_PICTURE);
        mGalleryBitPathArray.add(ADD_PICTURE);
        mGalleryBitPathArray.add(ADD_PICTURE);
        mGalleryBitPathArray.add(ADD_PICTURE);
        mGalleryBitPathArray.add(ADD_PICTURE);
        mGalleryBitPathArray.add(ADD_PICTURE);
        mGalleryBitPathArray.add(ADD_PICTURE);
        mGalleryBitPathArray.add(ADD_PICTURE);
        mGalleryBitPathArray.add(ADD_PICTURE);


        mGalleryBitmapArray.add(galleryDefaultBit);
        mGalleryBitmapArray.add(galleryDefaultBit);
        mGalleryBitmapArray.add(galleryDefaultBit);
        mGalleryBitmapArray.add(galleryDefaultBit);
        mGalleryBitmapArray.add(galleryDefaultBit);
        mGalleryBitmapArray.add(galleryDefaultBit);
        mGalleryBitmapArray.add(galleryDefaultBit);
        mGalleryBitmapArray.add(galleryDefaultBit);
        mGalleryBitmapArray.add(galleryDefaultBit);
        mGalleryBitmapArray.add(galleryDefaultBit);
        mGalleryBitmapArray.add(galleryDefaultBit);
        mGalleryBitmapArray.add(galleryDefaultBit);
        mGalleryBitmapArray.add(galleryDefaultBit);
        mGalleryBitmapArray.add(galleryDefaultBit);

        // Sent before the adapter is attached below; its success callback arrives later and sets
        // the adapter again with the loaded slots.
        getTimlineImagesFromServer();


        btnViewShareMyJourney.setOnClickListener(v -> {
            // isGalleryIndexBlank is true for a filled slot, so hasImage means at least one slot
            // holds an image.
            boolean hasImage = false;
            for (int i = 0; i < mGalleryBitTextArray.size(); i++) {
                if (isGalleryIndexBlank(i)) {
                    hasImage = true;
                    break;
                }
            }

            if (hasImage) {
                Bundle bundle = new Bundle();
                // Both full lists are passed, placeholders included; an empty entry in monthList
                // marks the slots that hold images.
                bundle.putStringArrayList("imagePathList", mGalleryBitPathArray);
                bundle.putStringArrayList("monthList", mGalleryBitTextArray);
                ((LandingScreen) getActivity()).moveToFragment(new CreateTimeLineFragment(), bundle, true);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(getString(R.string.there_is_no_images_for_sharing))
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
        adapter = new GalleryImageAdapter();
        mGallery.setAdapter(adapter);

        // Opens on index 1, the 1 month slot, so index 0 shows as a neighbour on the left.
        mGallery.setCurrentItem(1);
        mGallery.setOffscreenPageLimit(2);
        // Lets neighbouring pages draw outside the pager's bounds for the cover-flow look.
        mGallery.setClipChildren(false);
        mGallery.setPageTransformer(false, new LinkageCoverTransformer(0.3f, 0, 0, 0));
    }

    private void initializeView(View view) {
        // Fourteen labels: before, 1 month, then every third month from 3 to 36 (twelve entries),
        // matching the slot count.
        mMonthArray = new String[]{getString(R.string.before), String.format(getString(R.string.count_month), 1),
                String.format(getString(R.string.count_months), 3),
                String.format(getString(R.string.count_months), 6),
                String.format(getString(R.string.count_months), 9),
                String.format(getString(R.string.count_months), 12),
                String.format(getString(R.string.count_months), 15),
                String.format(getString(R.string.count_months), 18),
                String.format(getString(R.string.count_months), 21),
                String.format(getString(R.string.count_months), 24),
                String.format(getString(R.string.count_months), 27),
                String.format(getString(R.string.count_months), 30),
                String.format(getString(R.string.count_months), 33),
                String.format(getString(R.string.count_months), 36)};
        ADD_PICTURE = getString(R.string.Add_Picture);
        btnViewShareMyJourney = view.findViewById(R.id.share_btn_on_gallery_myjourney);
        mGallery = view.findViewById(R.id.gallery_timeline);
        LinkagePagerContainer mContainer = view.findViewById(R.id.gallery_container);
        // The pager found by id is replaced by the one the LinkagePagerContainer owns, and that
        // pager is the one configured in onActivityCreated.
        mGallery = mContainer.getViewPager();

    }

    // An empty label means the slot already holds an uploaded photo.
    private boolean isGalleryIndexBlank(int i) {
        return mGalleryBitTextArray.get(i).equalsIgnoreCase("");
    }

    /**
     * Offered for a filled slot. It reuses the camera-option layout but relabels its two buttons
     * as View and Delete.
     */
    private void showSelectedImage(int selectedIndex) {
        currentSelectedGalleryIndex = selectedIndex;
        Context mContext = getActivity();

        View selectOptionView = LayoutInflater.from(mContext).inflate(R.layout.camera_option_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        AlertDialog alertDialog = builder.create();
        alertDialog.setView(selectOptionView);
        Button camera_btn = selectOptionView.findViewById(R.id.CameraBtn);
        Button gallery_btn = selectOptionView.findViewById(R.id.GalleryBtn);

        camera_btn.setText(getString(R.string.view));
        gallery_btn.setText(getString(R.string.delete));

        camera_btn.setOnClickListener(v -> {
            alertDialog.dismiss();
            Bundle bundle = new Bundle();
            bundle.putString("ImagePath", mGalleryBitPathArray.get(currentSelectedGalleryIndex));
            ((LandingScreen) getActivity()).moveToFragment(new FullGalleryShowFragment(), bundle, true);
        });

        gallery_btn.setOnClickListener(v -> {
            try {
                // The slot is reset only in the delete request's success callback, so the dialog
                // closes before the lists change.
                deleteTimlineImageFromServer(currentSelectedGalleryIndex);
            } catch (Exception e) {
                e.printStackTrace();
            }
            alertDialog.dismiss();
        });

        selectOptionView.findViewById(R.id.CancelBtn).setOnClickListener(v -> alertDialog.dismiss());
        alertDialog.show();
    }

    /**
     * Offered for an empty slot: camera or photo picker.
     */
    private void showImageSelectionDialog(int selectedIndex) {
        currentSelectedGalleryIndex = selectedIndex;
        Context mContext = getActivity();

        View selectOptionView = LayoutInflater.from(mContext).inflate(R.layout.camera_option_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        AlertDialog alertDialog = builder.create();
        alertDialog.setView(selectOptionView);

        selectOptionView.findViewById(R.id.CameraBtn).setOnClickListener(v -> {
            userChosenTask = "Camera";
            // A true return lets the action start at once. Otherwise nothing starts here, and
            // onRequestPermissionsResult resumes it using userChosenTask.
            if (AppUtility.requestPermissionsForPhotos(true, requireActivity())) {
                startCamera();
            }
            alertDialog.dismiss();
        });

        selectOptionView.findViewById(R.id.GalleryBtn).setOnClickListener(v -> {
            userChosenTask = "Gallery";
            if (AppUtility.requestPermissionsForPhotos(false, requireActivity())) {
                launchPhotoPicker();
            }
            alertDialog.dismiss();
        });

        selectOptionView.findViewById(R.id.CancelBtn).setOnClickListener(v -> alertDialog.dismiss());
        alertDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results with request code 126 are handled; other codes are ignored.
        if (requestCode == REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS) {
            int permissionsCount = 0;
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_GRANTED) {
                    permissionsCount++;
                }
            }

            // Every requested permission must be granted. An empty result array (an interrupted
            // request) is handled as a denial. Any task other than "Camera" opens the photo picker.
            if (grantResults.length > 0 && permissionsCount == grantResults.length) {
                if (userChosenTask.equalsIgnoreCase("Camera")) {
                    startCamera();
                }else {
                    launchPhotoPicker();
                }
            } else {
                AppUtility.showDoalogPopUpPermission(getActivity(), getString(R.string.camera_permission_error));
            }
        }
    }

    private void startCamera() {
        try {
            // Creates the target file first and keeps its path so onActivityResult can find the
            // photo.
            Pair<File, String> fileStringPair = PhotoUtility.createImageFileInExternalStorage("journal_image_", "/Journal_pic", requireContext());
            File photoFile = fileStringPair.first;
            Captured_Image_Path = fileStringPair.second;
            // The camera app gets a content URI with read and write grants rather than a file
            // path; the authority string must match the provider declared for the app.
            Uri photoURI = FileProvider.getUriForFile(requireActivity(), "com.syrerio.view.provider", photoFile);
            Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            imageCaptureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // With EXTRA_OUTPUT the camera writes the image into photoFile, so the returned intent
            // is not read for image data.
            imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            imageCaptureIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            startActivityForResult(imageCaptureIntent, ON_ACT_RESULT_CAMERA);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // These two state updates run for every result, before the request code and result code
        // are checked.
        LandingScreen.firstTymflag = true;
        PreferenceUtils.setstate(getActivity(), false);

        if (requestCode == ON_ACT_RESULT_CAMERA && resultCode == Activity.RESULT_OK) {
            try {
                AppUtility.addFabricCustomEvent("PhotoTimeLine-Camera");
                AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "PhotoTimeLine-Camera");
                // Example: with slot 3 tapped, index is sent as the text 3 and the title as
                // mMonthArray[3], the 6 months label.
                saveTimelineImageToServer(Captured_Image_Path, null, currentSelectedGalleryIndex + AppConstant.EMPTY_STRING, mMonthArray[currentSelectedGalleryIndex]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uploads one image for a slot. userChosenTask decides whether imagePath (camera) or uri
     * (picker) is used, not which argument is non-null.
     */
    private void saveTimelineImageToServer(String imagePath, Uri uri, final String index, final String title) {
        File mFile;
        if (userChosenTask.equalsIgnoreCase("Camera")) {
            mFile = PhotoUtility.createAndSaveFileFromCamera(imagePath, "timeline_image_", "/timeline", requireContext());
        }else {
            mFile = PhotoUtility.createAndSaveFileFromPhotoPickerUri(AppConstant.EMPTY_STRING, uri, requireContext(), "timeline_image_", "/timeline");
        }
        RequestObject mRequestObject = new RequestObject();
        mRequestObject.set_context(getActivity());
        mRequestObject.set_progressVisibility(true);


        mRequestObject.setOnWebServiceListener(new OnWebServiceListener() {

            @Override
            public void onWebServiceSuccess(String response) {
                // The reply can arrive after the fragment is detached; then the slot lists and
                // pager are left untouched.
                if (!isAdded() || getActivity() == null) {
                    return;
                }
                try {
                    JSONObject asJsonObject = new JSONObject(response).getJSONObject("response");
                    String message = asJsonObject.getString("msg");
                    // Only a msg of success updates the slot; any other msg leaves it as it was,
                    // and failure replies are ignored.
                    if (message.equalsIgnoreCase("success")) {
                        final String imagePath = asJsonObject.getString("profile_pic");
                        // The bitmap stays the placeholder; the adapter loads the real image from
                        // the stored path.
                        mGalleryBitmapArray.set(currentSelectedGalleryIndex, galleryDefaultBit);
                        mGalleryBitTextArray.set(currentSelectedGalleryIndex, "");
                        mGalleryBitPathArray.set(currentSelectedGalleryIndex, imagePath);

                        // The adapter keeps the default item position, so a data-change notice
                        // would leave existing pages as they were. Setting it again rebuilds every
                        // page, and setCurrentItem then moves back to the uploaded slot.
                        mGallery.setAdapter(adapter);
                        mGallery.setCurrentItem(currentSelectedGalleryIndex);
                        mGallery.setOffscreenPageLimit(2);
                        mGallery.setClipChildren(false);
                        mGallery.setPageTransformer(false, new LinkageCoverTransformer(0.3f, 0, 0, 0));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onWebServiceFailure(String response) {

            }
        });
        WebRequest mWebRequest = new WebRequest(mRequestObject);

        mWebRequest.sendTimeLineImageToServer(mFile, index, title);
    }

    private void getTimlineImagesFromServer() {
        JSONObject mJsonObject = new JSONObject();
        try {
            // A failure to build the JSON is only logged; the request is still sent.
            mJsonObject.put("user_id", PreferenceUtils.getUserID(getActivity()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestObject mRequestObject = new RequestObject();
        mRequestObject.set_context(getActivity());
        mRequestObject.set_progressVisibility(true);
        mRequestObject.set_url(AppConstant.TimelineGetImages);
        mRequestObject.setJsonParams(mJsonObject);


        mRequestObject.setOnWebServiceListener(new OnWebServiceListener() {

            @Override
            public void onWebServiceSuccess(String response) {
                if (!isAdded() || getActivity() == null) {
                    return;
                }
                try {
                    JSONObject asJsonObject = new JSONObject(response).getJSONObject("response");
                    asJsonObject = asJsonObject.getJSONObject("res_data");
                    JSONArray jsonArray = asJsonObject.getJSONArray("time_line");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        asJsonObject = jsonArray.getJSONObject(i);
                        // Entries without a user_index are skipped. An entry with an index but no
                        // path still marks the slot filled, with an empty path that the adapter
                        // shows as the placeholder bitmap.
                        String imageIndex = asJsonObject.getString("user_index");
                        String imagePath = asJsonObject.getString("profile_pic");
                        if (TextUtils.isEmpty(imagePath) || imagePath.equalsIgnoreCase("null")) {
                            imagePath = "";
                        }

                        if (TextUtils.isEmpty(imageIndex) || imageIndex.equalsIgnoreCase("null")) {
                            continue;
                        }

                        // user_index must be a whole number from 0 to 13 to address one of the
                        // fourteen slots.
                        int index = Integer.parseInt(imageIndex);
                        mGalleryBitmapArray.set(index, galleryDefaultBit);
                        mGalleryBitTextArray.set(index, "");
                        mGalleryBitPathArray.set(index, imagePath);

                    }
                    // Set again so that pages built before the reply are rebuilt from the loaded
                    // slots.
                    mGallery.setAdapter(adapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onWebServiceFailure(String response) {

            }
        });
        WebRequest mWebRequest = new WebRequest(mRequestObject);

        mWebRequest.sendRequestToServer();
    }

    private void deleteTimlineImageFromServer(final int index) {
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("user_id", PreferenceUtils.getUserID(getActivity()));
            // The slot index is sent as text, matching the user_index field that
            // getTimlineImagesFromServer reads back.
            mJsonObject.put("user_index", index + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestObject mRequestObject = new RequestObject();
        mRequestObject.set_context(getActivity());
        mRequestObject.set_progressVisibility(true);
        mRequestObject.set_url(AppConstant.DeleteTimelineImage);
        mRequestObject.setJsonParams(mJsonObject);


        mRequestObject.setOnWebServiceListener(new OnWebServiceListener() {

            @Override
            public void onWebServiceSuccess(String response) {
                if (!isAdded() || getActivity() == null) {
                    return;
                }
                try {
                    // The slot is reset once the reply parses and contains a response object; its
                    // msg is not read.
                    JSONObject asJsonObject = new JSONObject(response).getJSONObject("response");
                    mGalleryBitmapArray.set(index, galleryDefaultBit);
                    // Both string lists go back to the Add Picture text, which the adapter and
                    // isGalleryIndexBlank treat as an empty slot.
                    mGalleryBitTextArray.set(index, ADD_PICTURE);
                    mGalleryBitPathArray.set(index, ADD_PICTURE);

                    mGallery.setAdapter(adapter);
                    mGallery.setCurrentItem(currentSelectedGalleryIndex);
                    mGallery.setOffscreenPageLimit(2);
                    mGallery.setClipChildren(false);
                    mGallery.setPageTransformer(false, new LinkageCoverTransformer(0.4f, 0, 0, 0));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onWebServiceFailure(String response) {

            }
        });
        WebRequest mWebRequest = new WebRequest(mRequestObject);

        mWebRequest.sendRequestToServer();
    }

    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the fragment reaches the created state. The picker returns null when the user backs out, and
     * then nothing is uploaded.
     */
    ActivityResultLauncher<PickVisualMediaRequest> pickMedia =
            registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
                if (uri != null) {
                    saveTimelineImageToServer(AppConstant.EMPTY_STRING, uri, currentSelectedGalleryIndex + AppConstant.EMPTY_STRING, mMonthArray[currentSelectedGalleryIndex]);
                }
            });

    private void launchPhotoPicker() {
        pickMedia.launch(new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                .build());
    }

    /**
     * Builds each page from the parallel slot lists. getCount comes from the bitmap list, so the
     * text, path and month arrays must hold at least as many entries.
     */
    private class GalleryImageAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View view = getActivity().getLayoutInflater().inflate(R.layout.row_photos, container,
                    false);
            CircleImageView mImageView = view.findViewById(R.id.row_myjourneyImageView);
            TextView mAddImageText = view.findViewById(R.id.row_myjourneyTextView_txt_add_image);
            TextView mImageTitle = view.findViewById(R.id.row_myjourneyTextView);
            // Hides the Add Picture text on filled slots, where the label is empty anyway.
            if (isGalleryIndexBlank(position)) {
                mAddImageText.setVisibility(View.INVISIBLE);
            } else {
                mAddImageText.setVisibility(View.VISIBLE);
            }

            // The position is stored on the view so the click listener reads the slot this page
            // was built for.
            view.setTag(position);

            mAddImageText.setText(mGalleryBitTextArray.get(position));
            mImageTitle.setText(mMonthArray[position]);
            String imagePath = mGalleryBitPathArray.get(position);
            // Image source, in order: an empty path, the literal null, or the Add Picture
            // placeholder shows the slot bitmap; a valid URL loads as is; anything else is
            // appended to the timeline base URL. For example, photo.jpg loads from
            // USER_TIMELINE_IMG_URL followed by photo.jpg.
            if (TextUtils.isEmpty(imagePath) || imagePath.equalsIgnoreCase("null")) {
                mImageView.setImageBitmap(mGalleryBitmapArray.get(position));
            } else if (imagePath.equalsIgnoreCase(getString(R.string.Add_Picture))) {
                mImageView.setImageBitmap(mGalleryBitmapArray.get(position));
            } else if (AppUtility.isValidUrl(imagePath)) {
                ImageLoader.getInstance().displayImage(imagePath, mImageView);
            } else {
                imagePath = AppConstant.IMAGE_URLS.USER_TIMELINE_IMG_URL + imagePath;
                ImageLoader.getInstance().displayImage(imagePath, mImageView);
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = (Integer) v.getTag();
                    // A filled slot opens view or delete; an empty one opens camera or picker.
                    if (isGalleryIndexBlank(index)) {
                        showSelectedImage(index);
                    } else {
                        showImageSelectionDialog(index);
                    }
                }
            });


            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Each page object is the view itself, as isViewFromObject expects, so it is removed
            // directly.
            container.removeView((View) object);

        }

        @Override
        public int getCount() {
            return mGalleryBitmapArray.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }
}
