/*
 * Settings screen for one member of a group, offering four actions: change the member's own
 * picture through the photo picker or camera, view the current picture full screen, leave the
 * group, or open notification settings. The group id and name arrive as fragment arguments. The
 * current picture comes from the local database, falling back to the group_image argument. In the
 * picture flow, chooseImageDialog records the confirmed choice in userChosenTask and then checks
 * permissions. After that, the picker callback or camera result calls saveImageToServer, which
 * builds a file from the captured path or the picker Uri depending on that choice, then uploads
 * it. Leaving the group sends a request, and a "deleted" reply opens a confirmation whose OK
 * removes the local group row and pops two fragments.
 */
package com.syrerio.view.groupWorkFragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.fragments.PushNotificationFragment;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.utils.PhotoUtility;
import com.syrerio.view.webservice.WebRequest;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupMemberSettingsFragment extends Fragment implements View.OnClickListener {

	/**
	 * This request code is shared by startCamera, which launches the capture, and
	 * onActivityResult, which checks it before uploading.
	 */
	public static final int RESULT_LOAD_IMAGE_FROM_CAMERA = 9999;
	private RelativeLayout layoutMyPicture,  layoutGroupNotification;
	private TextView txtViewLeaveGroup;
	private View view;
	/**
	 * selected_image_option tracks the radio choice while the dialog is open. userChosenTask holds
	 * the confirmed choice, which the permission callback and saveImageToServer read later.
	 */
	private String group_id, user_image_str, userChosenTask, selected_image_option = "";
	private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 126;
	private Activity mActivity;
	private Uri selectedImageUri;
	private DatabaseHandler databaseHandler;
	/**
	 * Filled by startCamera and read by saveImageToServer on the camera branch.
	 */
	private String captured_image_path = "";
	private String groupName;

	/**
	 * The launcher is registered at field initialisation because registerForActivityResult must be
	 * called before the fragment reaches the created state. A null Uri means the user closed the
	 * picker, so nothing is uploaded. The lambda parameter shadows the field, hence the explicit
	 * this.
	 */
	ActivityResultLauncher<PickVisualMediaRequest> pickMedia = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), selectedImageUri -> {
		if (selectedImageUri != null) {
			this.selectedImageUri = selectedImageUri;
			saveImageToServer();
		}
	});

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d("screenLogOnOpen", "--------> GroupMemberSettingsFragment IS OPENED");
		if (view == null) {
			view = inflater.inflate(R.layout.group_member_settings, container, false);
			initializeView(view);
		} else {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null)parent.removeView(view);
		}
		
		return view;
	}

	private void initializeView(View view) {
		layoutMyPicture = (RelativeLayout) view.findViewById(R.id.layoutMyPicture);
		txtViewLeaveGroup = (TextView) view.findViewById(R.id.txtViewLeaveGroup);
		layoutGroupNotification = (RelativeLayout) view.findViewById(R.id.layoutGroupNotification);
		layoutMyPicture.setOnClickListener(this);
		txtViewLeaveGroup.setOnClickListener(this);
		layoutGroupNotification.setOnClickListener(this);
		 mActivity = getActivity();
		databaseHandler=DatabaseHandler.getDataBaseHandler(mActivity);
		// The locally stored member picture takes priority. The group_image argument is used only
		// when that value is empty and arguments were supplied.
		user_image_str=databaseHandler.getMemberImage(PreferenceUtils.getUserID(mActivity));
		if (getArguments() != null) {
			group_id = getArguments().getString("group_id");
			groupName = getArguments().getString("groupName");
			if(user_image_str.isEmpty()){
				user_image_str=getArguments().getString("group_image");
			}
		}
	}

	@Override
	public void onClick(View view) {
		if (view == layoutMyPicture) {
			chooseImageDialog();
		} else if (view == txtViewLeaveGroup) {
			leaveGroupRequest(mActivity);
		} else if (view == layoutGroupNotification) {
			((LandingScreen) getActivity()).moveToFragment(
					new PushNotificationFragment(), null, true);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only this request code with RESULT_OK triggers an upload, so a cancelled capture uploads
		// nothing.
		if (requestCode == RESULT_LOAD_IMAGE_FROM_CAMERA && resultCode == Activity.RESULT_OK) {
			saveImageToServer();
		}
	}

	private void chooseImageDialog() {
 		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setTitle(getString(R.string.choose_from));
		CharSequence[] items = null;
		// "View" is offered only when a picture is known. Otherwise the list has two items, so
		// index 2 cannot be picked.
		if (!TextUtils.isEmpty(this.user_image_str)) {
			items = new CharSequence[]{"Gallery", "Camera", "View"};
		} else {
			items = new CharSequence[] { "Gallery", "Camera" };
		}
		// Item 0 is preselected, so pressing OK without tapping an item takes the Gallery path.
		this.selected_image_option = items[0] + "";
		builder.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// which is the index into items: 0 Gallery, 1 Camera, 2 View.
				switch (which) {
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
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
						if (selected_image_option
								.equalsIgnoreCase("Gallery")) {
							userChosenTask = "Gallery";
							// When this returns false, the picker or camera is started only from
							// onRequestPermissionsResult, which relies on userChosenTask having
							// been set just above.
							if (AppUtility.requestPermissionsForPhotos(false, requireActivity())) {
								launchPhotoPicker();
							}
						} else if (selected_image_option
								.equalsIgnoreCase("Camera")) {
							userChosenTask = "Camera";
							if (AppUtility.requestPermissionsForPhotos(true, requireActivity())) {
								startCamera();
							}
						} else if (selected_image_option
								.equalsIgnoreCase("View")) {
							if (!TextUtils.isEmpty(user_image_str)) {
								String[] imageArray = new String[1];
								imageArray[0] = user_image_str;
								Intent intent = new Intent(mActivity,
										JournalFullImageView.class);
								intent.putExtra("images_list", imageArray);
								intent.putExtra("isFromGroupSetting", true);
								startActivity(intent);
							}
							// View opens the full-screen viewer with a one-element array and
							// returns without touching userChosenTask or starting an upload.
							return;
						} else if (selected_image_option
								.equalsIgnoreCase("Remove Pic")) {
							if (!TextUtils.isEmpty(user_image_str)) {
								user_image_str="";
							}
						}
					}
				});
		builder.setNegativeButton(getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});
		AlertDialog alert11 = builder.create();
		Window window = alert11.getWindow();
		if(window != null) {
			// The dialog fills the screen over a translucent background at alpha 0x66 (102 of 255,
			// about 40%). The default dim is cleared, so this drawable alone shades what is behind
			// it.
			ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#003849"));
			colorDrawable.setAlpha(0x66);
			window.setBackgroundDrawable(colorDrawable);
			window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
			window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		alert11.show();
	}

   
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	
		switch (requestCode) {
		case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS:

			// Counts granted results. For example, with two results both granted the count is 2,
			// which equals the length, so the action proceeds. With one of two granted, the
			// settings prompt is shown instead.
			int permissionCheck = 0;
			// The action proceeds only if every result is granted. An empty grantResults array
			// means the request was interrupted, so nothing happens.
			for (int grantResult : grantResults) {
				if (grantResult == PackageManager.PERMISSION_GRANTED) {
					permissionCheck = permissionCheck + 1;
				}
			}
			if (grantResults.length > 0 && permissionCheck == grantResults.length) {

				// "Camera" restarts the capture, and any other task value opens the photo picker.
				if (userChosenTask.equalsIgnoreCase("Camera")) {
					startCamera();
				} else {
					launchPhotoPicker();
				}
				

			} else if (grantResults.length > 0) {
				AppUtility.showDoalogPopUpPermission(mActivity, getString(R.string.no_did_have_access_) + "Please go to 'Settings' in your phone and allow Syrerio permission to use your camera and storage in order to use this feature.");
			}

			break;
		// Any other request code shows the same settings prompt.
		default:
			AppUtility.showDoalogPopUpPermission(mActivity, getString(R.string.no_did_have_access_) + "Please go to 'Settings' in your phone and allow Syrerio permission to use your camera and storage in order to use this feature.");
			break;
		}
	}

	private void startCamera() {
		Intent pictureIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		
		// The capture starts only when some app can handle ACTION_IMAGE_CAPTURE. Otherwise the tap
		// does nothing.
		if (pictureIntent.resolveActivity(mActivity.getPackageManager()) != null) {
			//Create a file to store the image
			File photoFile = null;
			try {
				// The utility returns both the file and its path. If it throws, photoFile stays
				// null and the camera is not launched.
				Pair<File, String> pairedFile = PhotoUtility.createImageFileInExternalStorage("journal_image_", "/Journal_pic", mActivity);
				photoFile = pairedFile.first;
				captured_image_path = pairedFile.second;

			} catch (Exception ex) {
				// Error occurred while creating the File
				ex.printStackTrace();
			}
			if (photoFile != null) {
				// The authority must match a FileProvider declared for the app, or getUriForFile
				// throws IllegalArgumentException.
				Uri photoURI = FileProvider.getUriForFile(mActivity, "com.syrerio.view.provider", photoFile);

				// The grant flags let the camera app write the photo into this content Uri.
				pictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
				// The capture is launched from the host activity, not from the fragment, using the
				// shared request code.
				mActivity.startActivityForResult(pictureIntent, RESULT_LOAD_IMAGE_FROM_CAMERA);
			}


		}
	}


	private void leaveGroupRequest(Context context) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("user_id", PreferenceUtils.getUserID(mActivity));
			// group_id comes from the arguments and is null when none were given.
			jsonObject.put("group_id", group_id);
			jsonObject.put("member_id",
					PreferenceUtils.getUserID(mActivity));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestObject requestObject = new RequestObject();
		requestObject.set_context(context);
		requestObject.set_progressVisibility(true);
		requestObject
				.set_url(AppConstant.REMOVE_GROUP_MEMBER_URL);
		requestObject.setJsonParams(jsonObject);
		requestObject.setOnWebServiceListener(new OnWebServiceListener() {

			@Override
			public void onWebServiceSuccess(String response) {
								if (!TextUtils.isEmpty(response)) {
									try {
										JSONObject jsonObject = new JSONObject(
												response);
										JSONObject jsonObject1 = jsonObject
												.getJSONObject("response");
										String msg = jsonObject1
												.getString("msg");
										// Only a "deleted" msg shows the confirmation. Other
										// replies and failures change nothing on screen.
										if (msg.equalsIgnoreCase("deleted")) {
											// The group name plus a period fills the string
											// resource's format placeholder.
											showDialogPopUp(String.format(getString(R.string.you_left_group), groupName+"."));
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}

			}

			@Override
			public void onWebServiceFailure(String response) {
				

			}
		});

		new WebRequest(requestObject).sendRequestToServer();

	}
	
    
    public void showDialogPopUp(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, R.style.AppCompatAlertDialogStyle);
		builder.setTitle("Syrerio");
		 builder.setMessage(msg)
				.setCancelable(false)
				.setPositiveButton(getString(R.string.OK),
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog,
									int id) {
								dialog.dismiss();
								// The local group row is removed only once the user acknowledges.
								// Then two fragments are popped so the user leaves both this
								// screen and the one that opened it.
								databaseHandler.deleteMyGroupTableByGroupID(group_id);
								((LandingScreen) mActivity).popTwoFragments();
							}
						});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
		TextView textView = (TextView) alertDialog
				.findViewById(android.R.id.message);
		if (textView != null) {
			float dp = 5f;
			float fpixels = mActivity.getResources().getDisplayMetrics().density * dp;
			textView.setLineSpacing(fpixels, 1);
		}
	}

	private void launchPhotoPicker() {
		pickMedia.launch(new PickVisualMediaRequest.Builder()
				.setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
				.build());
	}

	private void saveImageToServer() {
		final File file;
		// userChosenTask picks the source: "Camera" uses captured_image_path, and anything else
		// uses the Uri from the photo picker.
		if (userChosenTask.equalsIgnoreCase("Camera")) {
			file = PhotoUtility.createAndSaveFileFromCamera(captured_image_path, "profile_image_", "/profile_pic", mActivity);
		} else {
			file = PhotoUtility.createAndSaveFileFromPhotoPickerUri(AppConstant.EMPTY_STRING, selectedImageUri,
					this.requireContext(), "profile_image_", "/profile_pic");
		}

		RequestObject requestObject=new RequestObject();
		requestObject.set_context(mActivity);
		requestObject.set_progressVisibility(true);
		requestObject.setOnWebServiceListener(new OnWebServiceListener() {
			
			@Override
			public void onWebServiceSuccess(String response) {
			
				try {
					// The response is parsed without an empty check. An empty or malformed body
					// throws JSONException, which is caught and printed with no change made.
					JSONObject jsonObject = new JSONObject(response);
					JSONObject jsonResponse=jsonObject.getJSONObject("response");
					if(jsonResponse.getString("msg").equalsIgnoreCase("success")){
						// Global flag that other screens can read to know a group setting changed.
						AppConstant.GROUP_SETTING_CHANGED=true;// marks that the member picture has been updated
						// Updating user_image_str means the next chooser dialog offers View with
						// the new picture. The database row is updated too, so a reopened screen
						// loads it.
						user_image_str=jsonResponse.getString("profile_pic");
						databaseHandler.updateProfilePic(PreferenceUtils.getUserID(mActivity),jsonResponse.getString("profile_pic"));
						AppUtility.showDoalogPopUp(mActivity, jsonResponse.getString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
		
				

		
			}
			
			@Override
			public void onWebServiceFailure(String response) {

			
			}
		});
		new WebRequest(requestObject).sendImageToServer(file);
	
	}
}
