/*
 * Runs a group's admin settings screen, where the admin invites members by email, lists members
 * for removal, renames or deletes the group, opens notification settings and replaces the picture
 * from the gallery or camera. Each server action builds a JSON body and sends it through a
 * WebRequest with a listener. The listener reads the "response" object, checks its status for
 * "success", then updates the local database and shows a popup. The group_id and groupName
 * arguments are shared by every request. The invite fields live in editTextList, tracked by
 * editCount. userChosenTask and captured_image_path carry the picture choice from the chooser
 * dialog through to saveImageToServer.
 */
package com.syrerio.view.groupWorkFragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.activity.JournalFullImageView;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.customview.MaxHeightScrollView;
import com.syrerio.view.customview.RippleButton;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.dialog.GroupNormalDialog;
import com.syrerio.view.dialog.GroupRemoveMemberDialog;
import com.syrerio.view.fragments.PushNotificationFragment;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.GroupUserBean;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.utils.PhotoUtility;
import com.syrerio.view.webservice.WebRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks on its own setting rows directly. It receives rename and delete confirmations
 * back from GroupNormalDialog through onPositiveClick.
 */
public class GroupAdminSettingFragment extends Fragment implements View.OnClickListener, GroupNormalDialog.OnDialogActionListener {
    private Activity mActivity;
    private View view;
    private RelativeLayout layoutMyPicture, layoutGroupNotification, layoutAddMemberLL, layoutRemoveMember, layoutChangeGroupName;
    /**
     * Holds the picture URL. It starts as the signed-in user's member image from the local
     * database and falls back to the group_image argument. When it is non-empty the chooser offers
     * "View", and a successful upload replaces it.
     */
    private String user_image_str;
    private TextView txtViewDeleteGroup,txtViewAddMore;
    /**
     * Set by the CustomDialogClass constructor, so it exists before any invite response can reach
     * afterSendingInvitationWork or the "Next" button that dismiss it.
     */
    private Dialog inviteDialog;
    private DatabaseHandler databaseHandler;
    private String group_id, groupName;
    private LinearLayout layoutAddMember;
    private MaxHeightScrollView maxHeightScrollView;
    /**
     * userChosenTask is set to "Gallery" or "Camera" only when OK is pressed, and is read later by
     * onRequestPermissionsResult and saveImageToServer. selected_image_option tracks the radio
     * choice while the dialog is open.
     */
    private String userChosenTask, selected_image_option = "";
    /**
     * The request code that onRequestPermissionsResult matches before resuming the chosen picture
     * action.
     */
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 126;
    private Uri selectedImageUri;
    /**
     * Rebuilt on every send tap. It holds the non-empty, valid, distinct emails in field order,
     * and is serialized into the "emails" array.
     */
    private ArrayList<String> allEmailEnteredArray = new ArrayList<>();
    /**
     * Holds one entry per email field in the invite dialog. editCount always equals the list size:
     * it serves as the next field's view id and, minus one, as the index of the last field. The
     * "fix emails" path resets both together.
     */
    private final List<EditText> editTextList = new ArrayList<>();
    private int editCount = 0;
    /**
     * Collects the emails that the server marked with emailExist "0" in the last successful invite
     * response.
     */
    private ArrayList<String> emailNotExistArrayList = new ArrayList<>();
    /**
     * Request code for the camera intent; onActivityResult acts on this code only.
     */
    public final static int RESULT_LOAD_IMAGE_FROM_CAMERA = 9999;
    /**
     * Set by startCamera to the path of the file the camera writes into, and read by
     * saveImageToServer when userChosenTask is "Camera".
     */
    private String captured_image_path = "";
    /**
     * Registered as a field initializer so the launcher exists before the fragment is created, as
     * the Activity Result API requires. The callback receives null when the user backs out of the
     * picker, and then nothing happens.
     */
    ActivityResultLauncher<PickVisualMediaRequest> pickMedia = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), selectedImageUri -> {
        if (selectedImageUri != null) {
            // The lambda parameter shadows the field, so it is copied in explicitly;
            // saveImageToServer reads the field on the gallery path.
            this.selectedImageUri = selectedImageUri;

            // The picked image is uploaded as the new picture
            saveImageToServer();

        }
    });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> GroupAdminSettingFragment IS OPENED");
        // The inflated view is kept and reused when the fragment is shown again from the back
        // stack. A reused view must first be detached from its old parent, because adding a child
        // that already has a parent throws IllegalStateException.
        if (view == null) {
            // Inflate the layout for this fragment
            view = inflater.inflate(R.layout.group_admin_settings, container, false);
            initializeView(view);
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;
    }

    /**
     * Wires every setting row to onClick, caches the activity and database handler, and reads the
     * picture and group identity that later requests depend on.
     */
    private void initializeView(View view) {
        layoutAddMemberLL = view.findViewById(R.id.layoutAddMemberLL);
        layoutRemoveMember = view.findViewById(R.id.layoutRemoveMember);
        layoutChangeGroupName = view.findViewById(R.id.layoutChangeGroupName);
        layoutMyPicture = view.findViewById(R.id.layoutMyPicture);
        layoutGroupNotification = view.findViewById(R.id.layoutGroupNotification);
        txtViewDeleteGroup = view.findViewById(R.id.txtViewDeleteGroup);

        layoutAddMemberLL.setOnClickListener(this);
        layoutRemoveMember.setOnClickListener(this);
        layoutChangeGroupName.setOnClickListener(this);

        layoutMyPicture.setOnClickListener(this);
        txtViewDeleteGroup.setOnClickListener(this);
        layoutGroupNotification.setOnClickListener(this);

        mActivity = getActivity();
        databaseHandler = DatabaseHandler.getDataBaseHandler(mActivity);

        user_image_str = databaseHandler.getMemberImage(PreferenceUtils.getUserID(mActivity));

        if (getArguments() != null) {
            groupName = getArguments().getString("groupName");
            group_id = getArguments().getString("group_id");

            // The group_image argument is used only when the stored member image is empty, for
            // example when getMemberImage returns "" and the argument holds a URL.
            if (user_image_str.isEmpty())
                user_image_str =  getArguments().getString("group_image");
        }
    }


    /**
     * Dispatches by view identity against the fields cached in initializeView, so only those six
     * rows do anything here.
     */
    public void onClick(View v) {
        if (v == layoutAddMemberLL) {
            new CustomDialogClass(mActivity);
        } else if (v == layoutRemoveMember) {
            groupUserListRequest(mActivity);
        } else if (v == layoutChangeGroupName) {
            Bundle bundle = new Bundle();
            bundle.putString("msg", getString(R.string.change_group_name));
            bundle.putBoolean("isFromGroupChange", true);
            // Renaming and deleting share one dialog, told apart by the message and the
            // isFromGroupChange flag. The tag that comes back through onPositiveClick decides
            // which URL sendDeleteGroupRequestToServer uses.
            GroupNormalDialog.newInstance(bundle, this).show(getFragmentManager(), "dialog");
        } else if (v == layoutMyPicture) {
            chooseImageDialog();
        } else if (v == txtViewDeleteGroup) {
            Bundle bundle = new Bundle();
            bundle.putString("msg", getString(R.string.are_you_sure_you_want_to_del));
            bundle.putBoolean("isFromGroupChange", false);
            GroupNormalDialog.newInstance(bundle, this).show(getFragmentManager(), "dialog");
        } else if (v == layoutGroupNotification) {
            ((LandingScreen) getActivity()).moveToFragment(new PushNotificationFragment(), null, true);
        }
    }

    @Override
    public void onPositiveClick(String tag, String new_group_name) {sendDeleteGroupRequestToServer(tag, new_group_name);}
    @Override
    public void onNegativeClick() {}

    /**
     * Builds and shows itself in its constructor, so creating an instance is enough to open it. It
     * also assigns the outer fields txtViewAddMore, layoutAddMember and maxHeightScrollView, which
     * the invite helpers rely on afterwards.
     */
    private class CustomDialogClass extends Dialog {

        public Activity activity;

        CustomDialogClass(Activity a) {
            super(a);
            activity = a;
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.group_add_member_dialog);
            txtViewAddMore = findViewById(R.id.txtViewAddMore);
            layoutAddMember = findViewById(R.id.layoutAddMember);
            maxHeightScrollView = findViewById(R.id.layoutTop);
            RippleButton txtViewSendInvite = findViewById(R.id.txtViewSendInvite);


            Window window = getWindow();
            inviteDialog = this;
            ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#003849"));
            // Integer math gives 40 * 255 / 100 = 102, so the background is about 40 percent
            // opaque.
            colorDrawable.setAlpha(40 * 255 / 100);
            if (window != null) {
                window.setBackgroundDrawable(colorDrawable);
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT);
                // The dim flag is cleared because the translucent background already shades the
                // screen.
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }

            txtViewAddMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A new field is added only when the last one holds a valid email. For
                    // example, an empty or "abc" last field shows the error popup instead. The
                    // editCount - 1 index works because editCount tracks the list size.
                    if (editTextList.size() > 0) {
                        String lastEmailEnteredStr = editTextList.get(editCount - 1).getText().toString().trim();
                        if (TextUtils.isEmpty(lastEmailEnteredStr) || !AppUtility.isValidEmail(lastEmailEnteredStr)) {
                            AppUtility.showDoalogPopUp(mActivity, getString(R.string.please_enter_a_valid_email));
                        } else {
                            getEmailReference(layoutAddMember, false, "");
                        }
                    }
                }
            });

            txtViewSendInvite.setOnClickListener(new View.OnClickListener() {
                // This flag is a field of the anonymous listener, so it survives between taps. It
                // ends a pass true only when the loop finished without an error and at least one
                // field was non-empty.
                boolean isTrue = false;

                @Override
                public void onClick(View view) {
                    int emailEmptyCount = 0;
                    allEmailEnteredArray = new ArrayList<>();
                    for (int i = 0; i < editTextList.size(); i++) {
                        String emailEnteredStr = editTextList.get(i).getText().toString().trim();
                        if (!TextUtils.isEmpty(emailEnteredStr)) {
                            if (!AppUtility.isValidEmail(emailEnteredStr)) {
                                isTrue = false;
                                AppUtility.showDoalogPopUp(mActivity, getString(R.string.please_enter_a_valid_email));
                                break;
                            } else if (allEmailEnteredArray.contains(emailEnteredStr)) {
                                isTrue = false;
                                AppUtility.showDoalogPopUp(mActivity, getString(R.string.you_entered_duplicate_email));
                                break;
                            } else {
                                allEmailEnteredArray.add(emailEnteredStr);
                                isTrue = true;
                            }
                        } else {
                            emailEmptyCount++;
                        }
                    }

                    // This also covers a list with no fields, since 0 equals 0.
                    if (emailEmptyCount == editTextList.size()) {
                        isTrue = false;
                        AppUtility.showDoalogPopUp(mActivity, getString(R.string.please_enter_atleast_one_email));
                    } else {
                        if (isTrue) {
                            AppUtility.hideKeyBoard(mActivity, view);
                            sendAddMemberInGroupRequest();
                        }
                    }
                }
            });

            // The dialog opens with a single empty email field.
            getEmailReference(layoutAddMember, false, "");

            show();
        }
    }

    /**
     * Creates one email field and appends it to rootView, using the current editCount as its id
     * before incrementing. insertedStr is applied only when isFromPopUp is true, which is how the
     * fix-emails path refills the fields.
     */
    private void getEmailReference(LinearLayout rootView, boolean isFromPopUp, String insertedStr) {
        EditText editText = new EditText(mActivity);
        editText.setHint(getString(R.string.email_add));
        editText.setTextSize(14F);
        editText.setTextColor(Color.parseColor("#003849"));
        editText.setHintTextColor(Color.parseColor("#003849"));
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) AppUtility.convertDpToPixel(45F, mActivity));
        // Only the 45dp height and the 10dp left padding are converted from dp; the other margins
        // and paddings are raw pixels.
        params1.setMargins(0, 10, 0, 10);
        editText.setPadding((int) AppUtility.convertDpToPixel(10F, getActivity()), 10, 10, 10);
        editText.setLayoutParams(params1);
        editText.setId(editCount);
        editText.setSingleLine();
        editText.setBackgroundColor(Color.parseColor("#f0f0f0"));

        rootView.addView(editText);

        editCount++;
        editTextList.add(editText);
        // Posted so the scroll runs after the new field has been laid out; an immediate fullScroll
        // would not yet include it.
        maxHeightScrollView.post(new Runnable() {
            @Override
            public void run() {
                maxHeightScrollView.fullScroll(View.FOCUS_DOWN);
            }
        });

        if (isFromPopUp) {
            editText.setText(insertedStr);
        }
    }

    /**
     * Sends the group id, group name, user id and the validated emails as a JSON array in entry
     * order. A non-empty success body goes to getCreateGroupParse.
     */
    private void sendAddMemberInGroupRequest() {
        RequestObject requestObject = new RequestObject();
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {

            jsonObject.put("user_id", PreferenceUtils.getUserID(mActivity));
            jsonObject.put("group_name", groupName);
            jsonObject.put("group_id", group_id);
            for (int i = 0; i < allEmailEnteredArray.size(); i++) {
                jsonArray.put(i, allEmailEnteredArray.get(i));
            }
            jsonObject.put("user_id", PreferenceUtils.getUserID(getActivity()));
            jsonObject.put("emails", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestObject.set_context(mActivity);
        requestObject.set_progressVisibility(true);
        requestObject.set_url(AppConstant.ADD_GROUP_MEMBER_URL);
        requestObject.setJsonParams(jsonObject);
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String reponseString) {
                if (!TextUtils.isEmpty(reponseString)) {
                    getCreateGroupParse(reponseString);
                }
            }

            @Override
            public void onWebServiceFailure(String reponseString) {
            }
        });
        WebRequest webRequest = new WebRequest(requestObject);
        webRequest.sendRequestToServer();
    }

    /**
     * Expects a "response" object whose "msg" is "success", with "group_id" and an "emails" array
     * of objects carrying "email" and "emailExist". Any other msg does nothing, and a JSON error
     * is only printed.
     */
    private void getCreateGroupParse(String responseString) {
        try {
            JSONObject jsonObject = new JSONObject(responseString);
            JSONObject responseObj = jsonObject.getJSONObject("response");
            String msg = responseObj.getString("msg");
            if (msg.equalsIgnoreCase("success")) {
                emailNotExistArrayList = new ArrayList<>();
                String group_id = responseObj.getString("group_id");
                JSONArray jsonArray = responseObj.getJSONArray("emails");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject_child = jsonArray.getJSONObject(i);
                    String email = jsonObject_child.getString("email");
                    String emailExist = jsonObject_child.getString("emailExist");

                    if (emailExist.equalsIgnoreCase("0")) {
                        emailNotExistArrayList.add(email);
                    }
                }
                afterSendingInvitationWork(group_id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void afterSendingInvitationWork(String group_id) {
        // For example, if a and b are invited and the server returns b with emailExist "0", the
        // list is [b]. The fix-emails popup then shows and the invite dialog stays open.
        if (!emailNotExistArrayList.isEmpty()) {

            showPopupForCheckWrongEmail(mActivity, getString(R.string.we_could_not_find_match));
        } else {
            inviteDialog.dismiss();
            showDialogPopUpInvite(getString(R.string.your_invite_has_been_sent));
        }
    }

    private void showPopupForCheckWrongEmail(Context context, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Syrerio");
        builder.setMessage(msg);
        // Rebuilds the dialog with one prefilled field per unmatched email and hides "add more".
        // editCount restarts at 0 so field ids and last-field lookups line up with the fresh list.
        builder.setPositiveButton(getString(R.string.fix_emails), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                txtViewAddMore.setVisibility(View.GONE);
                layoutAddMember.removeAllViews();
                editTextList.clear();
                editCount = 0;
                for (int i = 0; i < emailNotExistArrayList.size(); i++) {
                    getEmailReference(layoutAddMember, true, emailNotExistArrayList.get(i));
                }
            }
        });
        // Accepts the partial result: it closes the invite dialog as well as this alert, then
        // shows the sent message.
        builder.setNegativeButton(getString(R.string.next), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                inviteDialog.dismiss();
                dialog.dismiss();
                showDialogPopUpInvite(getString(R.string.your_invite_has_been_sent));
            }
        });

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        TextView textView = alertDialog.findViewById(android.R.id.message);
        if (textView != null) {
            // Adds 5dp of extra line spacing, with the line height multiplier left at 1.
            textView.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, mActivity.getResources().getDisplayMetrics()), 1F);
        }
    }

    /**
     * The popup cannot be cancelled, so OK is the only way out. OK sets the shared
     * AppConstant.GROUP_SETTING_CHANGED flag and pops one fragment from the host.
     */
    private void showDialogPopUpInvite(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, R.style.AppCompatAlertDialogStyle);
        builder.setTitle("Syrerio");
        builder.setMessage(msg).setCancelable(false)
                .setPositiveButton(getString(R.string.OK),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                AppConstant.GROUP_SETTING_CHANGED = true;
                                ((LandingScreen) mActivity).popOneFragments();
                            }
                        });

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        TextView textView = alertDialog.findViewById(android.R.id.message);
        if (textView != null) {
            textView.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, mActivity.getResources().getDisplayMetrics()), 1F);
        }
    }

    private void chooseImageDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle(getString(R.string.choose_from));

        final CharSequence[] items;

        // "View" is offered only when a picture URL is known.
        if (!TextUtils.isEmpty(user_image_str)) {
            items = new CharSequence[] {"Gallery", "Camera", "View"};
        } else {
            items = new CharSequence[] {"Gallery", "Camera"};
        }

        // This matches the default checked index 0, so pressing OK without touching the list
        // selects Gallery.
        selected_image_option = "" + items[0];

        builder.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                switch (item) {
                    case 0:
                        selected_image_option = "Gallery";
                        break;
                    case 1:
                        selected_image_option = "Camera";
                        break;
                    case 2:
                        selected_image_option = "View";
                        break;
                }
            }
        });
        builder.setPositiveButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (selected_image_option.equalsIgnoreCase("Gallery")) {
                    userChosenTask = "Gallery";
                    // When this returns true the picker launches at once. Otherwise nothing starts
                    // here, and onRequestPermissionsResult resumes from userChosenTask once every
                    // requested permission comes back granted.
                    if (AppUtility.requestPermissionsForPhotos(false, requireActivity())) {
                        launchPhotoPicker();
                    }

                } else if (selected_image_option.equalsIgnoreCase("Camera")) {
                    userChosenTask = "Camera";
                    if (AppUtility.requestPermissionsForPhotos(true, requireActivity())) {
                        startCamera();
                    }
                } else if (selected_image_option.equalsIgnoreCase("View")) {
                    if (!TextUtils.isEmpty(user_image_str)) {
                        // The full image viewer receives a one-element list holding the current
                        // picture URL.
                        String[] profilePic = {user_image_str};
                        Intent intent = new Intent(mActivity, JournalFullImageView.class);
                        // Add profile pic
                        intent.putExtra("images_list", profilePic);
                        intent.putExtra("isFromGroupSetting", true);
                        startActivity(intent);
                    }
                } else if (selected_image_option.equalsIgnoreCase("Remove Pic")) {
                    if (!TextUtils.isEmpty(user_image_str)) {
                        user_image_str = "";
                    }
                }
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        final AlertDialog alertDialog = builder.create();
        Window window = alertDialog.getWindow();
        if(window != null) {
            ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#2F597A"));
            // Again 40 * 255 / 100 = 102, about 40 percent opacity, on a different tint than the
            // invite dialog.
            colorDrawable.setAlpha(40 * 255 / 100);
            window.setBackgroundDrawable(colorDrawable);

            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);

            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        alertDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant result of 0 is PackageManager.PERMISSION_GRANTED. The action runs only if every
        // result is granted. An empty results array, as when the request is interrupted, shows
        // nothing. Any task other than "Camera" opens the picker.
        switch (requestCode) {
            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS:
                int permissionCount = 0;
                for (int grantResult : grantResults) {
                    if (grantResult == 0) {
                        permissionCount++;
                    }
                }
                if (grantResults.length > 0 && permissionCount == grantResults.length) {
                    if (userChosenTask.equalsIgnoreCase("Camera")) {
                        startCamera();
                    } else {
                        launchPhotoPicker();
                    }
                } else if (grantResults.length > 0) {
                    AppUtility.showDoalogPopUpPermission(mActivity, getString(R.string.camera_permission_error));
                }
                return;
        }
    }

    /**
     * Runs only if some activity can handle ACTION_IMAGE_CAPTURE. It creates the target file first
     * and stores its path for saveImageToServer; if creation throws, the camera is not opened.
     */
    private void startCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(mActivity.getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;

            try {
                Pair<File, String> fileStringPair = PhotoUtility.createImageFileInExternalStorage("journal_image_", "/Journal_pic", mActivity);
                photoFile = fileStringPair.first;
                captured_image_path = fileStringPair.second;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The authority string has to match the FileProvider declared for the app, or
                // getUriForFile throws IllegalArgumentException.
                Uri photoURI = FileProvider.getUriForFile(mActivity, "com.syrerio.view.provider", photoFile);
                // The read and write grants let the camera app write the photo into the content
                // URI that EXTRA_OUTPUT supplies.
                takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                mActivity.startActivityForResult(takePictureIntent, RESULT_LOAD_IMAGE_FROM_CAMERA);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The image data is not taken from the Intent: the photo is already at
        // captured_image_path, which saveImageToServer reads on the camera path.
        if (requestCode == RESULT_LOAD_IMAGE_FROM_CAMERA && resultCode == Activity.RESULT_OK) {

            // Workflow:
            // 0. Camera is opened
            // 1. User takes a photo
            // 2. Photo is created from a predefined path
            // 3. That photo is sent to saveImageToServer()

            saveImageToServer();

        }
    }

    /**
     * Handles both rename and delete; the tag chooses the URL. The response status is read from
     * "message", unlike the invite and member-list handlers, which read "msg"; the text shown
     * comes from "msg".
     */
    private void sendDeleteGroupRequestToServer(final String tag, final String new_group_name) {
        RequestObject requestObject = new RequestObject();
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("user_id", PreferenceUtils.getUserID(getActivity()));
            jsonObject.put("group_name", new_group_name);
            jsonObject.put("group_id", group_id);
            if (tag.equalsIgnoreCase("deleteGroup")) {
                requestObject.set_url(AppConstant.DELETE_GROUP_URL);
            } else if (tag.equalsIgnoreCase("changeGroupName")) {
                requestObject.set_url(AppConstant.CHANGE_GROUP_NAME_URL);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestObject.set_context(mActivity);
        requestObject.set_progressVisibility(true);
        requestObject.setJsonParams(jsonObject);
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String reponseString) {
                if (!TextUtils.isEmpty(reponseString)) {
                    try {
                        JSONObject jsonObject = new JSONObject(reponseString);
                        JSONObject responseObj = jsonObject.getJSONObject("response");
                        String status = responseObj.getString("message");
                        if (status.equalsIgnoreCase("success")) {
                            if (tag.equalsIgnoreCase("changeGroupName")) {
                                // UPDATE group name in table
                                databaseHandler.updateGroupName(group_id, new_group_name);

                                AppUtility.showDoalogPopUp(mActivity, responseObj.getString("msg"));
                            } else if (tag.equalsIgnoreCase("deleteGroup")) {
                                // After confirmation, the local group rows are removed and
                                // showDialogPopUp pops two fragments when its OK is pressed.
                                databaseHandler.deleteMyGroupTableByGroupID(group_id);
                                showDialogPopUp(mActivity, responseObj.getString("msg"));
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onWebServiceFailure(String reponseString) {
            }
        });
        WebRequest webRequest = new WebRequest(requestObject);
        webRequest.sendRequestToServer();
    }

    /**
     * Fetches the group's members and maps each entry into a GroupUserBean with name, email, id
     * and profile_pic.
     */
    private void groupUserListRequest(final Context mContext) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", PreferenceUtils.getUserID(getActivity()));
            jsonObject.put("group_id", group_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestObject requestObject = new RequestObject();
        requestObject.set_context(mContext);
        requestObject.set_progressVisibility(true);
        requestObject.set_url(AppConstant.GROUP_USERS_LIST_URL);
        requestObject.setJsonParams(jsonObject);
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String reponseString) {
                if (!TextUtils.isEmpty(reponseString)) {
                    try {

                        JSONObject jsonObject = new JSONObject(reponseString);
                        JSONObject responseObj = jsonObject.getJSONObject("response");
                        String status = responseObj.getString("msg");
                        if (status.equalsIgnoreCase("success")) {
                            ArrayList<GroupUserBean> groupUserBeanArrayList = new ArrayList<>();
                            JSONArray jsonArray = responseObj.getJSONArray("users");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObjectChild = jsonArray.getJSONObject(i);
                                GroupUserBean groupUserBean = new GroupUserBean();
                                groupUserBean.setName(jsonObjectChild.getString("name"));
                                groupUserBean.setEmail(jsonObjectChild.getString("email"));
                                groupUserBean.setId(jsonObjectChild.getString("id"));
                                groupUserBean.setProfilePic(jsonObjectChild.getString("profile_pic"));
                                groupUserBeanArrayList.add(groupUserBean);
                            }

                            if (groupUserBeanArrayList.size() > 0) {
                                // Constructing GroupRemoveMemberDialog is the whole hand-off; the
                                // reference is not used afterwards.
                                GroupRemoveMemberDialog groupRemoveMemberDialog = new GroupRemoveMemberDialog(mActivity, groupUserBeanArrayList, group_id);
                            } else {
                                // An empty member list shows the server's "message" text instead.
                                AppUtility.showDoalogPopUp(mActivity, responseObj.getString("message"));
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onWebServiceFailure(String reponseString) {
            }
        });
        WebRequest webRequest = new WebRequest(requestObject);
        webRequest.sendRequestToServer();
    }

    /**
     * Static and non-cancelable; it assumes the given activity is LandingScreen, and its OK button
     * pops two fragments from the host.
     */
    public static void showDialogPopUp(Activity currentContext, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(currentContext, R.style.AppCompatAlertDialogStyle);
        builder.setTitle("Syrerio");
        builder.setMessage(msg).setCancelable(false)
                .setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                ((LandingScreen) currentContext).popTwoFragments();
                            }
                        });

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        TextView textView = alertDialog.findViewById(android.R.id.message);
        if (textView != null) {
            textView.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, currentContext.getResources().getDisplayMetrics()), 1F);
        }
    }

    private void launchPhotoPicker() {
        // Restricts the system picker to images; the chosen URI arrives in the pickMedia callback.
        pickMedia.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
    }

    private void saveImageToServer() {

        // Create photo

        File photo_file;

        // userChosenTask must already be set here: "Camera" builds the file from
        // captured_image_path, and anything else builds it from selectedImageUri.
        if (userChosenTask.equalsIgnoreCase("Camera")) {
            photo_file = PhotoUtility.createAndSaveFileFromCamera(captured_image_path, "profile_image_", "/profile_pic", mActivity);
        }

        else {
            photo_file = PhotoUtility.createAndSaveFileFromPhotoPickerUri(AppConstant.EMPTY_STRING, selectedImageUri, requireContext(), "profile_image_", "/profile_pic");
        }

        // Send a request with that photo

        RequestObject requestObject = new RequestObject();

        requestObject.set_context(mActivity);
        requestObject.set_progressVisibility(true);

        requestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String responseJson) {

                try {
                    JSONObject jsonObject = new JSONObject(responseJson);
                    JSONObject responseObj = jsonObject.getJSONObject("response");
                    String status = responseObj.getString("msg");
                    // On success it flags GROUP_SETTING_CHANGED, stores the returned URL so the
                    // chooser offers "View" next time, and saves that URL in the database under
                    // the signed-in user's id.
                    if (status.equalsIgnoreCase("success")) {

                        AppConstant.GROUP_SETTING_CHANGED = true;
                        user_image_str = responseObj.getString("profile_pic");

                        databaseHandler.updateProfilePic(PreferenceUtils.getUserID(mActivity), responseObj.getString("profile_pic"));

                        AppUtility.showDoalogPopUp(mActivity,responseObj.getString("message") );

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onWebServiceFailure(String errorResponse) {
            }
        });

        WebRequest webRequest = new WebRequest(requestObject);
        // The file built above goes out as the upload body through sendImageToServer rather than
        // sendRequestToServer.
        webRequest.sendImageToServer(photo_file);

    }
}
