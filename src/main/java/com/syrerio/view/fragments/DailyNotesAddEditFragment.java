/*
 * Builds a screen for adding or editing one daily note: a date, hunger and happiness sliders, a
 * whole-star bowel rating, free text and pictures taken with the camera or chosen with a picker.
 * The fragment arguments "operationType" and "selected_id" pick edit mode, which copies the stored
 * note from DatabaseHandler into the widgets. The tick button checks the input, writes the note to
 * the local database, then sends it to the server with addOrUpdateJournalData. When that request
 * succeeds, each new local picture is uploaded through saveImageToServer, and journalSaved shows
 * the closing popup that pops the back stack. The fields list_images, journalImagesSavedStr,
 * selectedImageUri, NoImageflag and isPopUpShow carry state between these steps.
 */
package com.syrerio.view.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.activity.JournalFullImageView;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.interfaces.KeyboardVisibilityListener;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.JournalBean;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.utils.DateUtils;
import com.syrerio.view.utils.PhotoUtility;
import com.syrerio.view.webservice.WebRequest;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick dispatches on the clicked view for every tappable widget, and the keyboard callback
 * shows the Done bar only while the soft keyboard is open.
 */
public class DailyNotesAddEditFragment extends Fragment implements View.OnClickListener,KeyboardVisibilityListener {
    private ImageView btnViewLeft, btnViewRight;
    private SeekBar seekbar_hunger, seekbar_happiness;
    private TextView TickBtn, CloseBtn;
    private DatePickerDialog.OnDateSetListener dateSetListener;
    public static final int RESULT_LOAD_IMAGE_FROM_CAMERA = 9999;
    private TextView HungerCountTextView, HappinessCountTextView, DateText;
    private CircularImageView camera_imageView;
    private RelativeLayout layoutPicture,bottomView;
    private EditText mEditTextJournal;
    private Calendar myCalendar;
    private Context mContext;
    /**
     * Picture entries for the note. They can be stored names or https links from the saved note,
     * camera file paths, or picker URI paths. The last entry is the one displayed, and a non-empty
     * list makes a save need a network connection.
     */
    private ArrayList<String> list_images;
    private Activity mCurrentActivity;
    /**
     * Holds the option chosen in chooseImageDialog from the moment a row is tapped until OK is
     * pressed.
     */
    private String selected_image_option = "";
    /**
     * onRequestPermissionsResult handles only results that carry this request code.
     */
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 126;
    /**
     * Path of the file given to the camera app. startCamera sets it before launching the camera,
     * and onActivityResult reads it when the capture returns.
     */
    private String captured_image_path = "";
    /**
     * operationType "edit" loads and updates the note whose id is selected_id. Any other value,
     * including empty, saves a new note.
     */
    public String operationType = "", selected_id = "";
    private DatabaseHandler mDataHandler;
    /**
     * Bean filled on save. Its id comes from selected_id when editing, or from the row id returned
     * by the insert when adding.
     */
    private JournalBean mJournalBean;
    /**
     * The view is inflated once and reused when the fragment is shown again, so widget state and
     * listeners survive a return from the back stack.
     */
    private View view;
    /**
     * userChosenTask is "Camera" or "Gallery" and selects the action resumed after a permission
     * grant. journalImagesSavedStr
     * holds the loaded note's image string.
     */
    private String userChosenTask = "", journalImagesSavedStr = "";
    /**
     * NoImageflag and isPopUpShow decide which of the server request callback and the upload
     * callbacks shows the single final popup.
     */
    private boolean NoImageflag = false, isPopUpShow = false;
    /**
     * DateOfJournalNote is the date string saved with the note. initialSelectedDate is the first
     * label shown, which the one-note-per-date check compares against.
     */
    private String DateOfJournalNote, initialSelectedDate;
    /**
     * Progress dialog opened by addOrUpdateJournalData and closed by dismissProgressDialog on
     * failure, on upload reply or in journalSaved.
     */
    private ProgressDialog dialog;
    private TextView txtViewAddPicture;
    private RatingBar bowelMovementsBar;
    private Button btnDone;
    /**
     * Set by the touch listener when a touch ends on one star, so the rating listener turns the
     * next change to one star into zero.
     */
    private boolean isRatingChanged;
    /**
     * Request code for the ACTION_GET_CONTENT fallback used when the system photo picker is
     * unavailable.
     */
    private static final int RESULT_LOAD_IMAGE_FROM_GALLERY = 1001;
    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment is started.
     */
    ActivityResultLauncher<PickVisualMediaRequest> pickMedia =
            registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
                // Callback is invoked after the user selects a media item or closes the
                // photo picker.
                if (uri != null) {
                    camera_imageView.setImageURI(uri);
                    txtViewAddPicture.setVisibility(View.GONE);
                    selectedImageUri = uri;
                    // The list stores uri.getPath() rather than the URI itself. saveImageToServer
                    // recognises this entry by comparing it with selectedImageUri.getPath().
                    list_images.add(uri.getPath());
                }
            });
    /**
     * Only the most recent pick is kept here. An earlier pick is overwritten, and its list entry
     * is then read as a plain file path.
     */
    private Uri selectedImageUri;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> DailyNotesAddEditFragment IS OPENED");
        // On a later call the same view is returned, so it is first removed from its old parent.
        // Adding a view that still has a parent throws IllegalStateException, and initializeView
        // is skipped so loaded data is not overwritten.
        if (view == null) {
            view = inflater.inflate(R.layout.daily_notes_add_edit_screen, container, false);
            initializeView(view);
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (null != parent) {
                parent.removeView(view);
            }
        }
        AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "DailyNotesAddEditScreen-Open");
        return view;
    }

    /**
     * Finds the widgets, reads the arguments, wires the listeners and fills the date or the stored
     * note. The arguments must be read before setJournalDataEditCase, because that method tests
     * operationType.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initializeView(View view) {
        mContext = getActivity();
        mCurrentActivity = getActivity();
        mDataHandler = DatabaseHandler.getDataBaseHandler(mCurrentActivity);
        btnViewLeft = (ImageView) view.findViewById(R.id.imgViewBackBtn);
        btnViewRight = (ImageView) view.findViewById(R.id.imgViewNextBtn);
        seekbar_hunger = (SeekBar) view.findViewById(R.id.seekbar_hunger);
        seekbar_happiness = (SeekBar) view.findViewById(R.id.seekbar_happiness);
        TickBtn = (TextView) view.findViewById(R.id.txtViewEnterBtn);
        CloseBtn = (TextView) view.findViewById(R.id.txtViewCancelBtn);
        camera_imageView = (CircularImageView) view.findViewById(R.id.imgViewPicture);
        layoutPicture = (RelativeLayout) view.findViewById(R.id.rlayoutPicture);
        HungerCountTextView = (TextView) view.findViewById(R.id.txtViewHungerMinValue);
        HappinessCountTextView = (TextView) view.findViewById(R.id.txtViewHappinessrMinValue);
        mEditTextJournal = (EditText) view.findViewById(R.id.edtTextJournalDetail);
        txtViewAddPicture = (TextView) view.findViewById(R.id.txtViewAddPicture);
        DateText = (TextView) view.findViewById(R.id.txtViewDate);
        bottomView = (RelativeLayout) view.findViewById(R.id.bottomView);
        btnDone=(Button) view.findViewById(R.id.btnDone);
        bowelMovementsBar = view.findViewById(R.id.bowelMovementsBar);
        // Without arguments, operationType and selected_id stay "", which leads to the add path.
        if (getArguments() != null) {
            if (getArguments().getString("operationType") != null) {
                operationType = getArguments().getString("operationType");
            }
            if (getArguments().getString("selected_id") != null) {
                selected_id = getArguments().getString("selected_id");
            }
        }
        mJournalBean = new JournalBean();
        list_images = new ArrayList<>();
        DateText.setOnClickListener(this);
        camera_imageView.setOnClickListener(this);
        TickBtn.setOnClickListener(this);
        CloseBtn.setOnClickListener(this);
        btnViewLeft.setOnClickListener(this);
        btnViewRight.setOnClickListener(this);
        layoutPicture.setOnClickListener(this);
        if (!TextUtils.isEmpty("operationType")) {
            // Edit mode loads the stored note and its date. Otherwise the label is set through a
            // 0-day offset from its current text, which also records initialSelectedDate.
            if (operationType.equalsIgnoreCase("edit")) {
                setJournalDataEditCase();
            } else {
                updateDateLableToSelectedDate(0);
            }
        }
        // The calendar starts at the current time, so the date picker opens on today until the
        // user sets a date through it.
        myCalendar = Calendar.getInstance();
        dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // Writes the picked day into myCalendar, and updateLabel then formats it into the
                // label and DateOfJournalNote.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }
        };
        // Resize mode lets the window shrink when the keyboard opens, so the bottom bar shown by
        // onKeyboardVisibilityChanged stays above the keyboard.
        mCurrentActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        AppUtility.setKeyboardVisibilityListener(mCurrentActivity,this);
        // Keeps the rating at whole stars, so 2.5 becomes Math.round(2.5f) = 3. The setRating call
        // runs this listener again with 3, which no longer changes. A rating of 1 while the flag
        // is set is reset to 0 and clears the flag.
        bowelMovementsBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (rating == 1 && isRatingChanged) {
                    rating = 0;
                    ratingBar.setRating(0);
                    isRatingChanged = false;
                }
                ratingBar.setRating(Math.round(rating));
            }
        });
        // Returns false so the bar still handles the touch. A touch ending on one star sets the
        // rating to 0 and raises the flag, and when the bar then applies its own one-star value
        // the listener turns it back to 0.
        bowelMovementsBar.setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_UP){
                if(bowelMovementsBar.getRating() == 1) {
                    isRatingChanged = true;
                    bowelMovementsBar.setRating(0);
                }
            }
            return false;
        });

        // Copies the slider's progress as text into the hunger count label.
        seekbar_hunger.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                if (progress == 0 || progress == 1) {
                    HungerCountTextView.setText(progress + "");
                } else {
                    HungerCountTextView.setText(progress + "");
                }
            }
        });
        // Hides the keyboard, and the keyboard listener then hides the bottom bar holding this
        // button.
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppUtility.hideKeyBoard(mCurrentActivity,btnDone);

            }
        });

        // Copies the slider's progress as text into the happiness count label.
        seekbar_happiness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                if (progress == 0 || progress == 1) {
                    HappinessCountTextView.setText(progress + "");
                } else {
                    HappinessCountTextView.setText(progress + "");
                }

            }
        });
    }
    /**
     * perform click operation on view
     */
    @Override
    public void onClick(View v) {
        // The picker opens on myCalendar's date and reports through dateSetListener.
        if (v == DateText) {
            DatePickerDialog dialog = new DatePickerDialog(mCurrentActivity,
                    DatePickerDialog.THEME_HOLO_LIGHT, dateSetListener, myCalendar
                    .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH));
            dialog.show();
        } else if (v == camera_imageView) {
            chooseImageDialog();
        } else if (v == layoutPicture) {
            chooseImageDialog();
        } else if (v == TickBtn) {
            // Number of stored notes for the date on the label, used to allow one note per date.
            int count = mDataHandler.getJournalCountForASpecificDate(DateText.getText().toString());
            // A save is blocked if the date changed and any note exists there, or if the date is
            // unchanged, the mode is "addNew" and more than one exists. For example, editing a
            // note and moving it to a day that already has one gives count 1 and is blocked, while
            // an unchanged date in edit mode always passes.
            if((DateText.getText().toString().equals(initialSelectedDate) && count>1 && operationType.equalsIgnoreCase("addNew")) ||
                (!DateText.getText().toString().equals(initialSelectedDate) && count>0)){
                AppUtility.showDoalogPopUp(getActivity(),getString(R.string.cannot_create_daily_note));
                return;
            }
            //below code will help us to get rid of keyboard after typing
            InputMethodManager imm = (InputMethodManager) mCurrentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (getView() != null && imm!= null) {
                imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
            }

            // The save is refused only when the text is empty and both sliders are at 0 or below.
            // Empty text with hunger 3 and happiness 0 still saves.
            if (mEditTextJournal.getText().toString().equalsIgnoreCase("")) {
                if (seekbar_happiness.getProgress() <= 0) {
                    if (seekbar_hunger.getProgress() <= 0) {
                        AppUtility.showDoalogPopUp(mCurrentActivity,
                                getString(R.string.please_rate_your_hanger_happiness));
                        return;
                    }
                }
            }
            // The cast drops any fraction, though the rating listener already keeps whole stars.
            int count_bowel = (int) bowelMovementsBar.getRating();
            String message = mEditTextJournal.getText().toString();
            // Uses DateOfJournalNote rather than the label. In edit mode the label shows the
            // stored date reformatted, while DateOfJournalNote keeps the stored string until the
            // date is changed.
            mJournalBean.setDate(DateOfJournalNote);
            mJournalBean.setMessage(message);
            mJournalBean.setHungerCount(seekbar_hunger.getProgress() + "");
            mJournalBean.setHappyCount(seekbar_happiness.getProgress() + "");
            mJournalBean.setBowel_count(count_bowel + "");
            // Edit mode updates the note, and every other mode, including empty or null, inserts a
            // new note. With pictures, nothing is written unless the device is online. Without
            // pictures, the local write happens first, so an offline save is still stored and
            // confirmed.
            if (this.operationType != null) {
                if (!this.operationType.equalsIgnoreCase("")) {
                    if (this.operationType.equalsIgnoreCase("edit")) {
                        //When record has images
                        if (list_images != null && list_images.size() > 0) {
                            if (AppUtility.isConnectivityAvailable(mContext)) {
                                mJournalBean.setId(selected_id);
                                // The image field keeps the string loaded from the stored note.
                                // New pictures are uploaded afterwards, and each upload reply
                                // stores its result through updateJournalPic.
                                mJournalBean.setImage(journalImagesSavedStr);
                                mDataHandler.updateJournalData(mJournalBean);
                                addOrUpdateJournalData(mJournalBean, "update");
                                return;
                            } else {
                                AppUtility.showDoalogPopUp(mCurrentActivity,
                                        "The application requires working internet connection.");
                                return;
                            }
                        } else {
                            // Edit without pictures is stored locally before any network check, so
                            // the popup shown offline confirms a real update.
                            mJournalBean.setId(selected_id);
                            mJournalBean.setImage(journalImagesSavedStr);
                            mDataHandler.updateJournalData(mJournalBean);
                            if (AppUtility.isConnectivityAvailable(mContext)) {
                                addOrUpdateJournalData(mJournalBean, "update");
                                return;
                            } else {
                                showDialogPopUpJournal(mCurrentActivity,
                                        getString(R.string.journal_updated));
                            }
                        }

                    } else {
                        if (list_images != null && list_images.size() > 0) {
                            if (AppUtility.isConnectivityAvailable(mContext)) {
                                // The row id returned by the insert becomes the journal id sent to
                                // the server and used for the picture uploads.
                                mJournalBean.setId("" + mDataHandler
                                        .insertJournalData(mJournalBean));
                                addOrUpdateJournalData(mJournalBean, "add");
                                return;
                            } else {
                                AppUtility.showDoalogPopUp(mCurrentActivity,
                                        "The application requires working internet connection.");
                                return;
                            }
                        } else {
                            mJournalBean.setId("" + mDataHandler
                                    .insertJournalData(mJournalBean));
                            if (AppUtility.isConnectivityAvailable(mContext)) {
                                addOrUpdateJournalData(mJournalBean, "add");
                                return;
                            } else {
                                showDialogPopUpJournal(mCurrentActivity,
                                        getString(R.string.jounal_added));
                            }
                        }

                    }
                } else {
                    // An empty operationType follows the same add path as any other value that is
                    // not "edit".
                    if (list_images != null && list_images.size() > 0) {
                        if (AppUtility.isConnectivityAvailable(mContext)) {
                            mJournalBean.setId("" + mDataHandler
                                    .insertJournalData(mJournalBean));
                            addOrUpdateJournalData(mJournalBean, "add");
                            return;
                        } else {
                            AppUtility.showDoalogPopUp(mCurrentActivity,
                                    "The application requires working internet connection.");
                            return;
                        }
                    } else {
                        mJournalBean.setId("" + mDataHandler
                                .insertJournalData(mJournalBean));
                        if (AppUtility.isConnectivityAvailable(mContext)) {
                            addOrUpdateJournalData(mJournalBean, "add");
                            return;
                        } else {
                            showDialogPopUpJournal(mCurrentActivity,
                                    getString(R.string.jounal_added));
                        }
                    }
                }
            } else {
                // A null operationType also saves the note as new, exactly like the add branch.
                if (list_images != null && list_images.size() > 0) {
                    if (AppUtility.isConnectivityAvailable(mContext)) {
                        mJournalBean.setId("" + mDataHandler
                                .insertJournalData(mJournalBean));
                        addOrUpdateJournalData(mJournalBean, "add");
                        return;
                    } else {
                        AppUtility.showDoalogPopUp(mCurrentActivity,
                                "The application requires working internet connection.");
                        return;
                    }
                } else {
                    mJournalBean.setId("" + mDataHandler
                            .insertJournalData(mJournalBean));
                    if (AppUtility.isConnectivityAvailable(mContext)) {
                        addOrUpdateJournalData(mJournalBean, "add");
                        return;
                    } else {
                        showDialogPopUpJournal(mCurrentActivity,
                                getString(R.string.jounal_added));
                    }
                }
            }
        } else if (v == CloseBtn) {
            // Cancel leaves without saving by popping this fragment from the back stack.
            if (getActivity() != null) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        } else if (v == btnViewLeft) {
            // The arrows move the label one day back or forward from the label's current date.
            updateDateLableToSelectedDate(-1);
        } else if (v == btnViewRight) {
            updateDateLableToSelectedDate(1);
        }
    }

    /**
     * Offers Gallery and Camera, plus View when the note already has pictures. The choice takes
     * effect only when OK is pressed.
     */
    private void chooseImageDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(getString(R.string.choose_from));
        CharSequence[] charSequences;
        if (list_images != null && list_images.size() > 0) {
            charSequences = new CharSequence[]{"Gallery", "Camera", "View"};
        } else {
            charSequences = new CharSequence[]{"Gallery", "Camera"};
        }

        // Matches the preset checked index 0, so pressing OK without tapping a row chooses
        // Gallery.
        selected_image_option = "" + charSequences[0];
        builder.setSingleChoiceItems(charSequences, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialoginterface, int i) {
                switch (i) {
                    case 0:
                        selected_image_option = "Gallery";
                        break;
                    case 1:
                        selected_image_option = "Camera";
                        break;
                    case 2:
                        selected_image_option = "View";
                        break;
                    default:
                        break;
                }
            }
        });
        builder.setPositiveButton(getString(R.string.OK),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (selected_image_option
                                .equalsIgnoreCase("Gallery")) {
                            // Saved before the permission check so that onRequestPermissionsResult
                            // can start the same action once permission is granted.
                            userChosenTask = "Gallery";
                            // When the helper returns true, the picker starts at once. Otherwise
                            // the saved userChosenTask lets the permission result start it later.
                            if(AppUtility.requestPermissionsForPhotos(false,requireActivity())) {
                                launchPhotoPicker();
                            }
                        } else if (selected_image_option
                                .equalsIgnoreCase("Camera")) {
                            userChosenTask = "Camera";
                            if(AppUtility.requestPermissionsForPhotos(true,requireActivity()))
                                startCamera();
                        } else if (selected_image_option
                                .equalsIgnoreCase("View")) {
                            // Copies the list into a String array, because JournalFullImageView
                            // receives the paths as the "images_list" extra.
                            if (list_images != null && list_images.size() > 0) {
                                Intent intent = new Intent(
                                        mCurrentActivity,
                                        JournalFullImageView.class);
                                String[] imagePaths = new String[list_images
                                        .size()];
                                for (int index = 0; index < list_images.size(); index++) {
                                    imagePaths[index] = list_images.get(index);
                                }
                                intent.putExtra("images_list", imagePaths);
                                intent.putExtra("isFromGroupSetting", false);
                                startActivity(intent);
                            }
                        }
                    }
                });
        builder.setNegativeButton(getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(
                            DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A result is accepted only when the array is non-empty and every entry is granted, as the
        // count comparison below checks.
        if (requestCode == REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS) {
            int total_permissions = 0;
            for (int grantResult : grantResults) {
                // 0 is PackageManager.PERMISSION_GRANTED, and every requested permission must be
                // granted. An empty grantResults array (an interrupted request) counts as denied.
                if (grantResult == 0)
                    total_permissions++;
            }
            if (grantResults.length > 0 && total_permissions == grantResults.length) {
                // "Camera" reopens the camera, and any other saved task opens the photo picker.
                if (userChosenTask.equalsIgnoreCase("Camera"))
                    startCamera();
                else
                    launchPhotoPicker();
            } else {
                AppUtility.showDoalogPopUpPermission(mCurrentActivity,
                        getString(R.string.sorry_permission));
            }
        }
    }

    /**
     * Does nothing if no app can handle image capture or the target file cannot be created. The
     * camera writes the full-size photo into that file, and the path saved here is read back in
     * onActivityResult.
     */
    private void startCamera() {
        Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePicture.resolveActivity(mCurrentActivity.getPackageManager()) != null) {
            File photoFile = null;
            try {
                // An exception leaves photoFile null, so the camera is not launched.
                Pair<File, String> pair = PhotoUtility.createImageFileInExternalStorage("journal_image_", "/Journal_pic", mContext);
                photoFile = pair.first;
                captured_image_path = pair.second;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (photoFile != null) {
                // Wraps the file in a content URI from the FileProvider authority. The grant flags
                // let the camera app write to it.
                Uri photoURI = FileProvider.getUriForFile(mCurrentActivity, "com.syrerio.view.provider", photoFile);
                takePicture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                takePicture.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                mCurrentActivity.startActivityForResult(takePicture, RESULT_LOAD_IMAGE_FROM_CAMERA);
            }
        }
    }

    /**
     * Called after a date is picked. It keeps the saved date and the label in the same format.
     */
    protected void updateLabel() {
        DateOfJournalNote = DateUtils.getDate_MMM_dd_yyyy_EEE(myCalendar);
        DateText.setText(DateOfJournalNote);
    }

    /**
     * Moves the label by an offset in days from its current text, so -1 gives the day before.
     * initialSelectedDate is set only when still empty, so later moves do not change the date the
     * duplicate check compares against.
     */
    private void updateDateLableToSelectedDate(int date) {
        DateOfJournalNote = DateUtils.getNextDate_MMM_dd_yyyy_EEE(date,DateText.getText().toString());
        DateText.setText(DateOfJournalNote);
        if(initialSelectedDate == null || initialSelectedDate.isEmpty())
            initialSelectedDate = DateText.getText().toString();
    }

    /**
     * Show dialog popup
     */
    private void showDialogPopUpJournal(Activity mCurrentActivity,
                                        String message) {
        // Shows nothing once the fragment is detached. The dialog cannot be cancelled, and its OK
        // button pops the back stack. The cast means the host must be a LandingScreen.
        if (mCurrentActivity != null && isAdded()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mCurrentActivity);
            builder.setTitle("Syrerio");
            builder.setMessage(message).setCancelable(false)
                    .setPositiveButton(android.R.string.ok, (dialog, id) -> {
                        dialog.cancel();
                        ((LandingScreen) mCurrentActivity)
                                .getSupportFragmentManager()
                                .popBackStack();
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Uses the system photo picker when available. Otherwise it falls back to ACTION_GET_CONTENT
     * for any image type, whose result arrives in onActivityResult under
     * RESULT_LOAD_IMAGE_FROM_GALLERY.
     */
    private void launchPhotoPicker() {
        if(isPhotoPickerAvailable()){
            pickMedia.launch(new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                    .build());
        }else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, RESULT_LOAD_IMAGE_FROM_GALLERY);
        }
    }

    /*
    * The photo picker is used from API 33, or from API 30 when the device
    * supports activities on secondary displays
    * */
    private boolean isPhotoPickerAvailable() {
        // getActivity() must be non-null here, so the method is only meant for use while the
        // fragment is attached.
        return Build.VERSION.SDK_INT >= 33 || (Build.VERSION.SDK_INT >= 30 &&
                getActivity().getPackageManager()
                        .hasSystemFeature(PackageManager.FEATURE_ACTIVITIES_ON_SECONDARY_DISPLAYS));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        // These two flags are set for every result, before the request code is examined.
        LandingScreen.firstTymflag = true;
        PreferenceUtils.setstate(mCurrentActivity, false);

        // The contains check keeps a path delivered twice from being added twice. The last entry,
        // which is the new photo, is decoded and shown.
        if (requestCode == RESULT_LOAD_IMAGE_FROM_CAMERA  && resultCode == Activity.RESULT_OK) {
            if (list_images != null) {
                if (!list_images.contains(captured_image_path)) {
                    list_images.add(captured_image_path);
                    Bitmap bitmap = AppUtility.getBitmapFromPath(list_images.get(list_images.size() - 1));
                    camera_imageView.setImageBitmap(bitmap);
                    AppUtility.addGoogleAnalyticsCustomEvent(mCurrentActivity,"DailyNotesPhoto-Added");
                }
            }
        } else if(requestCode == RESULT_LOAD_IMAGE_FROM_GALLERY && resultCode == Activity.RESULT_OK) {
            // The fallback picker result is handled like the photo picker callback, so
            // saveImageToServer will read this entry through selectedImageUri.
            if(null != imageReturnedIntent && null != imageReturnedIntent.getData()){
                selectedImageUri = imageReturnedIntent.getData();
                camera_imageView.setImageURI(selectedImageUri);
                txtViewAddPicture.setVisibility(View.GONE);
                if(selectedImageUri.getPath() != null)
                    list_images.add(selectedImageUri.getPath());
            }
        }

        // Hides the "add picture" hint whenever at least one picture exists, whichever source
        // added it.
        if (list_images != null && list_images.size() > 0) {
            txtViewAddPicture.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Fills the widgets from the note with id selected_id. Each field is applied only when it is
     * non-null and non-empty. Non-numeric counts would make parseInt throw NumberFormatException.
     */
    @SuppressLint("SimpleDateFormat")
    private void setJournalDataEditCase() {
        if (this.operationType != null) {
            if (!this.operationType.equalsIgnoreCase("")) {
                if (this.operationType.equalsIgnoreCase("edit")) {
                    JournalBean mJournalBean = mDataHandler
                            .getJournalDataWithID(selected_id);
                    if(mJournalBean != null){
                        if (mJournalBean.getDate() != null) {
                            if (!mJournalBean.getDate().equalsIgnoreCase("")) {
                                // DateOfJournalNote keeps the stored string, and the label shows
                                // it reformatted. Recording that label as initialSelectedDate
                                // makes an unchanged date pass the one-note check.
                                DateOfJournalNote = mJournalBean.getDate();
                                DateText.setText(DateUtils.getNextDate_MMM_dd_yyyy_EEE(0,mJournalBean.getDate()));
                                initialSelectedDate = DateText.getText().toString();
                            }
                        }
                        if (mJournalBean.getHappyCount() != null) {
                            if (!mJournalBean.getHappyCount()
                                    .equalsIgnoreCase("")) {
                                HappinessCountTextView.setText(mJournalBean
                                        .getHappyCount());
                                int happinessCount = Integer
                                        .parseInt(mJournalBean.getHappyCount());
                                seekbar_happiness.setProgress(happinessCount);
                            }
                        }
                        if (mJournalBean.getHungerCount() != null) {
                            if (!mJournalBean.getHungerCount()
                                    .equalsIgnoreCase("")) {
                                HungerCountTextView.setText(mJournalBean
                                        .getHungerCount());
                                int hungerCount = Integer
                                        .parseInt(mJournalBean.getHungerCount());
                                seekbar_hunger.setProgress(hungerCount);
                            }
                        }
                        if (mJournalBean.getBowel_count() != null) {
                            if (!mJournalBean.getBowel_count()
                                    .equalsIgnoreCase("")) {
                                int bowelCount = Integer.parseInt(mJournalBean.getBowel_count());
                                bowelMovementsBar.setRating(bowelCount);
                            }
                        }
                        if (mJournalBean.getMessage() != null) {
                            if (!mJournalBean.getMessage().equalsIgnoreCase("")) {
                                mEditTextJournal.setText(mJournalBean.getMessage());
                            }
                        }
                        if (this.list_images == null)
                            this.list_images = new ArrayList<String>();
                        // Stored pictures are a comma-separated string, so "a.jpg,b.jpg" becomes
                        // two entries. The raw string is kept in journalImagesSavedStr so that
                        // isSavedImage can skip these entries when uploading.
                        String imageStr = mJournalBean.getImage();
                        if (!TextUtils.isEmpty(imageStr)) {
                            if (imageStr.length() > 0) {
                                journalImagesSavedStr = imageStr;
                                if (imageStr.contains(",")) {
                                    String[] image_list = imageStr.split(",");
                                    for (String photoPath : image_list) {
                                        if (!list_images.contains(photoPath))
                                            list_images.add(photoPath);
                                    }
                                } else {
                                    list_images.add(imageStr);
                                }
                            }
                        }
                        // Only the last entry is shown. A value that is not a full URL is treated
                        // as a name under the journal image base URL.
                        if (list_images.size() > 0) {
                            String imgUrl = list_images
                                    .get(list_images.size() - 1);
                            if (AppUtility.isValidUrl(imgUrl)) {
                                ImageLoader.getInstance().displayImage(imgUrl,
                                        camera_imageView);
                            } else {
                                imgUrl = AppConstant.IMAGE_URLS.USER_JOURNAL_IMG_URL
                                        + imgUrl;
                                ImageLoader.getInstance().displayImage(imgUrl,
                                        camera_imageView);
                            }
                            txtViewAddPicture.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows a progress dialog and posts the note as JSON to the add URL when actionType is "add",
     * otherwise to the update URL. A failed request only closes the dialog, and the local record
     * stays as written.
     */
    private void addOrUpdateJournalData(final JournalBean mJournalBean, final String actionType) {
        dialog = ProgressDialog.show(mContext, "",
                getString(R.string.loading), true);
        JSONObject jsonObjectParams = null;
        try {
            jsonObjectParams = new JSONObject();
            jsonObjectParams.put("user_id", PreferenceUtils.getUserID(getActivity()));
            jsonObjectParams.put("journal_id", mJournalBean.getId());
            jsonObjectParams.put("journal_image", mJournalBean.getImage());
            jsonObjectParams.put("journal_message", mJournalBean.getMessage());
            jsonObjectParams.put("journal_date",
                    mJournalBean.getDate());
            jsonObjectParams.put("hunger_count", mJournalBean.getHungerCount());
            jsonObjectParams.put("happy_count", mJournalBean.getHappyCount());
            jsonObjectParams.put("bowel_count", mJournalBean.getBowel_count());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestObject mObject = new RequestObject();
        mObject.set_context(mCurrentActivity);
        mObject.set_progressVisibility(false);
        mObject.set_url(actionType.equalsIgnoreCase("add") ? AppConstant.ADD_JOURNAL_TO_SERVER_URL
                : AppConstant.UPDATE_JOURNAL_TO_SERVER_URL);
        mObject.setJsonParams(jsonObjectParams);
        mObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String response) {
                // Both flags are reset before each run so that a previous save cannot suppress or
                // trigger the popup.
                isPopUpShow = false;
                NoImageflag = false;
                // Entries starting with "https", and entries loaded from the stored note, are
                // already on the server and are skipped; every other non-empty entry is uploaded.
                // NoImageflag ends up reflecting the last
                // non-empty entry, so journalSaved runs here only when that entry is remote.
                // Otherwise the popup waits for an upload callback.
                if (list_images != null && list_images.size() > 0) {
                    for (int i = 0; i < list_images.size(); i++) {
                        String photoPath = list_images.get(i);
                        if(!TextUtils.isEmpty(photoPath)) {
                            if (!photoPath.startsWith("https") && !isSavedImage(photoPath)) {
                                    NoImageflag = false;
                                    // Each upload is a separate request. Its success calls
                                    // journalSaved only while isPopUpShow is false, so with two
                                    // new pictures the first reply to arrive shows the popup.
                                    saveImageToServer(mJournalBean.getId(), photoPath, actionType);
                            } else {
                                NoImageflag = true;
                            }
                        }
                    }
                    if(NoImageflag) {
                        journalSaved(actionType);
                    }
                } else {
                    journalSaved(actionType);
                }
            }

            @Override
            public void onWebServiceFailure(String state) {
                dismissProgressDialog();
            }

        });
        WebRequest mRequest = new WebRequest(mObject);
        mRequest.sendRequestForDataTransferToServer();
    }

    /**
     * Exact match against the entries of the stored string. With "a.jpg,b.jpg", "b.jpg" is true
     * and "c.jpg" is false, and an empty stored string gives false.
     */
    private boolean isSavedImage(String photoPath) {
        return !TextUtils.isEmpty(journalImagesSavedStr)
                && Arrays.asList(journalImagesSavedStr.split(",")).contains(photoPath);
    }

    /**
     * dismiss can throw IllegalArgumentException when the dialog's window is no longer attached.
     * Catching it lets callbacks that arrive after the screen closes finish without crashing.
     */
    private void dismissProgressDialog() {
        try {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onKeyboardVisibilityChanged(boolean isKeyBoardVisible) {
        if(isKeyBoardVisible)
            bottomView.setVisibility(View.VISIBLE);
        else
            bottomView.setVisibility(View.GONE);
    }

    private void saveImageToServer(final String journal_id, String fileUri,final String actionType) {
        File file;
        // The source depends on fileUri. The entry matching the last picked selectedImageUri is
        // read from that URI; any other entry is read as the file at fileUri.
        if (selectedImageUri == null || !fileUri.equals(selectedImageUri.getPath()))
            file =PhotoUtility.createAndSaveFileFromCamera(fileUri,"journal_image_","/Journal_pic",mContext);
        else{
            if(selectedImageUri != null)
            file = PhotoUtility.createAndSaveFileFromPhotoPickerUri(AppConstant.EMPTY_STRING,selectedImageUri,mContext,"journal_image_","/Journal_pic");
            else // without a picked uri, build the file from the image path
                file =PhotoUtility.createAndSaveFileFromCamera(fileUri,"journal_image_","/Journal_pic",mContext);
        }
        // When no file could be produced, the progress dialog is closed and no popup follows for
        // this entry.
        if (file != null) {
            RequestObject mObject = new RequestObject();
            mObject.set_context(mCurrentActivity);
            mObject.set_progressVisibility(false);
            mObject.setOnWebServiceListener(new OnWebServiceListener() {
                @Override
                public void onWebServiceSuccess(String response) {
                    try {
                        // The progress dialog is closed on any reply, before the reply is parsed.
                        dismissProgressDialog();
                        JSONObject jsonObject = new JSONObject(response)
                                .getJSONObject("response");
                        // Only a "success" msg inside the "response" object goes on. A returned
                        // profile_pic that is non-empty and not the text "null" is stored on the
                        // local note. Any other reply, or a JSONException, leaves the screen open
                        // without a popup.
                        if (jsonObject.getString("msg").equalsIgnoreCase(
                                "success")) {
                            String profile_pic = jsonObject.getString("profile_pic");
                            if(!TextUtils.isEmpty(profile_pic) && !profile_pic.equalsIgnoreCase("null")){
                                mDataHandler.updateJournalPic(journal_id,profile_pic);
                            }
                            if (!isPopUpShow) {
                                journalSaved(actionType);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onWebServiceFailure(String state) {
                    dismissProgressDialog();
                }

            });

            WebRequest mRequest = new WebRequest(mObject);
            mRequest.sendJournalImageToServer(file, journal_id);
        }else{
            dismissProgressDialog();
        }
    }

    /**
     * Sets isPopUpShow so that later upload replies do not show the popup again. It closes the
     * progress dialog, logs the analytics event for add or update, and shows the confirmation
     * whose OK button leaves the screen.
     */
    private void journalSaved(String actionType) {
        NoImageflag = false;
        isPopUpShow = true;
        dismissProgressDialog();
        if (actionType.equalsIgnoreCase("add")) {
            AppUtility.addGoogleAnalyticsCustomEvent(mCurrentActivity,"DailyNote-Added");
            showDialogPopUpJournal(mCurrentActivity,
                    getString(R.string.journal_added));
        } else {
            AppUtility.addGoogleAnalyticsCustomEvent(mCurrentActivity,"DailyNote-Updated");
            showDialogPopUpJournal(mCurrentActivity,
                    getString(R.string.journal_updated));
        }
    }
}
