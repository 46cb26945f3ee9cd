/*
 * Lets the user photograph two product images with the camera, uploads both to an S3 bucket, then
 * shows a thank-you dialog. Tapping either panel sets screenType to 1 or 2 and, once camera
 * permission is held, launches the camera to write into a DCIM file made by createImageFile.
 * onActivityResult stores the photo in the current slot. When both slots hold a file, it
 * compresses each into a DCIM/bariapps copy and starts one upload per copy. pendingUploads is set
 * to 2 before the first upload and counts down on each completed transfer: reaching zero dismisses
 * the progress dialog and shows the success dialog, while a compression or transfer failure resets
 * it and dismisses the dialog.
 */
package com.syrerio.view.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.utils.Helper;
import com.syrerio.view.utils.PhotoUtility;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class NutritionPicSubmitFragment extends Fragment implements OnClickListener {

	private RelativeLayout picFirstLayout, picSecondLayout;
	private ImageView firstImageView,secondImageView;
	private TextView labelTextView1,labelTextView2;
	private ImageView backImageView1,backImageView2;
	private View view;
	private Context mContext;
	private ProgressDialog dialog;
	/**
	 * UPC_codeStr comes from the "UPC_CODE" argument and falls back to "random" when that argument
	 * is missing; it stays null if there are no arguments at all. It and userIdStr are part of
	 * every generated file name.
	 */
	private String userIdStr,UPC_codeStr;
	private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 126;
	private static final int RESULT_LOAD_IMAGE_FROM_CAMERA = 12345;
	/**
	 * Absolute path of the file handed to the camera; createImageFile sets it and onActivityResult
	 * reads it back.
	 */
	private String captured_image_path = "";
	/**
	 * Slot of the current capture or upload, 1 for the first panel and 2 for the second. It is
	 * also the middle part of generated file names, so it must be set before a name is built.
	 */
	private int screenType = 1;
	/**
	 * Per-slot file names; while either one is empty, no upload starts.
	 */
	private String firstImageFileStr = "",secondImageFileStr = "",firstImageFullPathStr,secondImageFullPathStr;
	/**
	 * isProductAdd defaults to true and chooses the prompt text, the success message and where the
	 * OK button navigates.
	 */
	private boolean isProductAdd = true,lastPicUpload=false;
	/**
	 * Uploads of the current batch not yet completed. Zero means no batch is active, so a
	 * completion that arrives after a failure does not show the success dialog.
	 */
	private int pendingUploads = 0;
	/**
	 * Created in initializeView only when both config values are found; otherwise it stays null.
	 */
	private AmazonS3Client s3Client1;

	public NutritionPicSubmitFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d("screenLogOnOpen","--------> NutritionPicSubmitFragment IS OPENED");
		if (view == null) {
			view = inflater.inflate(R.layout.pic_submit_layout, container, false);
			initializeView(view);
        }
        else {
            // A reused view may still be attached to the previous container and must be detached
            // before it is returned.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
		return view;
	}
	private void initializeView(View view)
	{
		firstImageFileStr = "";
		secondImageFileStr = "";
		mContext = getActivity();
		TextView pic_add_txt = view.findViewById(R.id.addPicText);
		picFirstLayout = view.findViewById(R.id.picFirstLayout);
		firstImageView = view.findViewById(R.id.firstImageView);
		labelTextView1 = view.findViewById(R.id.labelTextView1);
		backImageView1 = view.findViewById(R.id.backImageView1);
		labelTextView2 = view.findViewById(R.id.labelTextView2);
		backImageView2 = view.findViewById(R.id.backImageView2);
		secondImageView = view.findViewById(R.id.secondImageView);
		picSecondLayout = view.findViewById(R.id.picSecondLayout);
		picFirstLayout.setOnClickListener(this);
		picSecondLayout.setOnClickListener(this);

		userIdStr = PreferenceUtils.getUserID(getActivity());
		if(getArguments() != null)
		{
			if(getArguments().getString("UPC_CODE") != null)
				UPC_codeStr = getArguments().getString("UPC_CODE");
			else
				UPC_codeStr = "random";
			isProductAdd = getArguments().getBoolean("isProductAdd",true);
		}
		if(isProductAdd)
			pic_add_txt.setText(getString(R.string.add_pic_text));
		else
			pic_add_txt.setText(getString(R.string.wrong_product_info_text));
		String accesskey = null;
		String secretID = null;
		if(mContext != null){
			accesskey = Helper.getConfigValue(mContext,"api_key");
			secretID = Helper.getConfigValue(mContext,"api_secret");
		}

		if(accesskey != null && secretID != null){

			BasicAWSCredentials credentials = new BasicAWSCredentials(accesskey, secretID);
			s3Client1 = new AmazonS3Client(credentials);
			s3Client1.setRegion(Region.getRegion("us-east-1"));
		}
	}
	@Override
	public void onClick(View view) {
		if(view == picFirstLayout){
			screenType = 1;
			// The check returns false while a permission request is pending; the camera then
			// starts from onRequestPermissionsResult, which uses the screenType set here.
			if(checkReadWriteCameraPermission())
				startCamera();

		}
		else if(view == picSecondLayout){
			screenType = 2;
			if(checkReadWriteCameraPermission())
				startCamera();

		}

	}
	private void startCamera()
	{
		// Cleared so that no stale path from an earlier capture remains if no new file is created.
		captured_image_path = "";
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera starts only when some activity handles ACTION_IMAGE_CAPTURE and the target
		// file was created; otherwise the tap does nothing.
		if (cameraIntent.resolveActivity(getActivity().getPackageManager()) != null) {
			File photoFile = null;
			try {
				photoFile = createImageFile();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
			// Continue only if the File was successfully created
			if (photoFile != null) {
				Uri photoURI = FileProvider.getUriForFile(getActivity(),
						"com.syrerio.view.provider",
						photoFile);
				cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
				startActivityForResult(cameraIntent, RESULT_LOAD_IMAGE_FROM_CAMERA);

			}
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only successful captures for this request code are handled; a cancelled capture leaves
		// both slots as they were.
		if (requestCode == RESULT_LOAD_IMAGE_FROM_CAMERA && resultCode == Activity.RESULT_OK) {
			File file = new File(captured_image_path);
			if(!file.exists())
			{
				try {
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// The photo goes to the slot chosen at tap time; capturing a slot again replaces its
			// path, and the label reads "retake".
			if(screenType==1){
				firstImageFileStr = file.getName();
				firstImageFullPathStr = captured_image_path;
				if(firstImageView != null){
					firstImageView.setVisibility(View.VISIBLE);
					ImageLoader imLoader =ImageLoader.getInstance();
					imLoader.displayImage("file://"+ captured_image_path, firstImageView);
				}
				if(labelTextView1 != null)
					labelTextView1.setText(getString(R.string.retake));
				if(backImageView1 != null)
					backImageView1.setVisibility(View.VISIBLE);
			}else if(screenType==2){
				secondImageFileStr = file.getName();
				secondImageFullPathStr = captured_image_path;
				if(secondImageView != null){
					secondImageView.setVisibility(View.VISIBLE);
					ImageLoader imLoader =ImageLoader.getInstance();
					imLoader.displayImage("file://"+ captured_image_path, secondImageView);
				}
				if(labelTextView2 != null)
					labelTextView2.setText(getString(R.string.retake));
				if(backImageView2 != null)
					backImageView2.setVisibility(View.VISIBLE);
			}
			if (getActivity() != null) {
				if (AppUtility.isConnectivityAvailable(getActivity())) {
					// Uploading waits until both slots are filled, so a single capture only
					// previews; capturing slot 2 and then slot 1 starts the uploads after the
					// second result.
					if(!TextUtils.isEmpty(firstImageFileStr) && !TextUtils.isEmpty(secondImageFileStr)){
						// The progress dialog is shown once, before the first upload. screenType
						// is reset per file because compressFileMethod puts it in the uploaded
						// name. pendingUploads counts the uploads still running; the last
						// completion dismisses the dialog.
						for(int i=0;i<2;i++) {
							if(i==0){
								lastPicUpload=false;
								pendingUploads = 2;
								screenType = 1;
								dialog = ProgressDialog.show(getActivity(), "", getString(R.string.loading),true);
								compressFileMethod(firstImageFullPathStr);
							}
							else{
								screenType = 2;
								lastPicUpload=true;
								compressFileMethod(secondImageFullPathStr);
							}

						}
					}
				} else {
					AppUtility.showDoalogPopUp(getActivity(),"The application requires working internet connection.");
				}
			}
		}
	}
	/**
	 * Uploads one compressed file and deletes its local copy when the transfer completes or fails.
	 * Completion counts down the batch and failure cancels it.
	 */
	private class uploadPictureToBucket extends AsyncTask<Void, Void, Void> {
		File myCamFile;
		String imageFileName;
		public uploadPictureToBucket(File myCamFile, String imageFileName) {
			this.myCamFile = myCamFile;
			this.imageFileName = imageFileName;
		}
		@Override
		protected Void doInBackground(Void... params) {
			try {

				// The key reuses the generated name without ".jpg"; for example,
				// "random-1-42-<millis>" becomes "bariApps/random-1-42-<millis>".
				String objectKey = "bariApps" + "/" + imageFileName;
				if(myCamFile!=null){

					TransferUtility transferUtility = TransferUtility.builder().context(mContext).s3Client(s3Client1).build();
					transferUtility.upload("nix-dev-photo-uploads", objectKey, myCamFile, new ObjectMetadata(), null,new TransferListener() {
						@Override
						public void onStateChanged(int id, TransferState state) {
							if(TransferState.COMPLETED == state){

								myCamFile.delete();

								// The counter is decremented only while a batch is active, so 2
								// becomes 1 on the first completion and 1 becomes 0 on the second,
								// which triggers the dialogs. After cancelPendingUploads has set
								// zero, a late completion neither goes negative nor shows success.
								if(pendingUploads > 0 && --pendingUploads == 0){
									lastPicUpload=false;
									dismissProgressDialog();
								}


							}else if(TransferState.FAILED == state){

								myCamFile.delete();
								// Cancelling the batch stops the other upload from completing it
								// into a success dialog.
								cancelPendingUploads();
								Toast.makeText(getActivity(), getString(R.string.error_try_again),Toast.LENGTH_SHORT).show();


							}
						}

						@Override
						public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {

						}

						@Override
						public void onError(int id, Exception ex) {
							ex.printStackTrace();
						}


					});

				}

			} catch (Exception e) {
				e.printStackTrace();
				Log.d("amazon error", e.toString());
			}
			return null;
		}
	}

	/**
	 * The name is built from screenType at call time, so callers set the slot first. If
	 * compression throws IOException, the partial copy is deleted, the batch is cancelled and no
	 * upload starts.
	 */
	private void compressFileMethod(String imageUri) {
		if(!TextUtils.isEmpty(imageUri)){
			File myCamDir = Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
			String imgUPCCode =  UPC_codeStr + "-" + screenType + "-" + userIdStr + "-" +getTimeStampStr();
			File storageDir = new File(myCamDir + "/bariapps");
			storageDir.mkdirs();
			File myCamFile = new File(storageDir, imgUPCCode + ".jpg");
			try {
				PhotoUtility.compressAndRotateIfNeeded(imageUri,myCamFile,50,600,600);
			} catch (IOException e2) {
				e2.printStackTrace();
				myCamFile.delete();
				cancelPendingUploads();
				Toast.makeText(getActivity(), getString(R.string.error_try_again),Toast.LENGTH_SHORT).show();
				return;
			}
			new uploadPictureToBucket(myCamFile,imgUPCCode).execute();
		}
	}
	/**
	 * Runs when the last pending upload completes; after trying to dismiss the progress dialog it
	 * always shows the success dialog.
	 */
	private void dismissProgressDialog()
	{
		try {
			if(dialog!=null){
				if(dialog.isShowing()){
					dialog.dismiss();
				}
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		showDialogPopUpSuccess();

	}
	/**
	 * Resets the counter before dismissing, so callbacks from the batch's other upload are
	 * ignored.
	 */
	private void cancelPendingUploads()
	{
		pendingUploads = 0;
		try {
			if(dialog!=null && dialog.isShowing()){
				dialog.dismiss();
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}
	private String getTimeStampStr(){
		Timestamp timestamp = new Timestamp(System.currentTimeMillis());
		return ""+timestamp.getTime();
	}
	/**
	 * Names the file <UPC>-<screenType>-<userId>-<millis>.jpg in DCIM, e.g.
	 * "random-1-42-<millis>.jpg". It replaces any file of that name; the current slot records it
	 * only after a successful capture.
	 */
	private File createImageFile() throws IOException {
		File myCamDir = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		// Create an image file name
		String imgUPCCode =  UPC_codeStr + "-" + screenType + "-" + userIdStr + "-" +getTimeStampStr();

		File image = new File(myCamDir,imgUPCCode+".jpg");
		if (image.exists()) {
			image.delete();
		}
		image.createNewFile();
		// The camera result intent carries no path when EXTRA_OUTPUT is set, so onActivityResult
		// reads the path from this field.
		captured_image_path = image.getAbsolutePath();
		return image;
	}

	private int calcCheckDigit(String inputs) {
		while (inputs.length() < 11) {
			inputs = "0" + inputs;
		}
		int sum = 0;
		for (int i = 0; i < inputs.length(); i+=2) {
			sum += Integer.parseInt(String.valueOf(inputs.charAt(i)));
		}
		sum *= 3;
		for (int i = 1; i < inputs.length(); i+=2) {
			sum += Integer.parseInt(String.valueOf(inputs.charAt(i)));
		}
		int a = sum % 10;
		if(a==0)
			return a;
		else
			return 10-a;
	}

	/**
	 * Checks only the CAMERA permission. It returns true when that permission is already granted;
	 * otherwise it requests it and returns false, and the caller waits for
	 * onRequestPermissionsResult.
	 */
	private boolean checkReadWriteCameraPermission() {
		final List<String> permissionsList = new ArrayList<String>();
		if (getActivity().checkSelfPermission(Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED)
			permissionsList.add(Manifest.permission.CAMERA);
		if (permissionsList.size() > 0) {
			requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
					REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);

		}
		else {
			return true;
		}
		return false;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS: {
				// Counts the granted results; the camera starts only when every requested
				// permission was granted.
				int count = 0;
				for (int res : grantResults) {
					if (res == PackageManager.PERMISSION_GRANTED)
						count++;
				}
				// An empty grantResults, which Android delivers when the request is interrupted,
				// is handled as a denial.
				if (grantResults.length > 0 && count == grantResults.length) {
					//User has allow permission
					startCamera();
				} else {
					//User has denied permission
					AppUtility.showDoalogPopUpPermission(getActivity(),getString(R.string.camera_permission_error));

				}
			}
			break;
		}
	}
	/**
	 * The dialog cannot be cancelled, so the user must press OK. OK opens FoodDiaryFragment when a
	 * product is being added and otherwise pops one fragment.
	 */
	private void showDialogPopUpSuccess() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity(),R.style.AppCompatAlertDialogStyle);
		alertDialog.setTitle(getString(R.string.thank_you));
		alertDialog.setMessage(isProductAdd ? getString(R.string.pic_submit_success_msg) : getString(R.string.pic_update_success_msg)).setCancelable(false)
				.setPositiveButton(getString(R.string.OK),new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						lastPicUpload=false;
						if (isProductAdd)
							((LandingScreen) getActivity()).moveToFragment(new FoodDiaryFragment(), null, true);
						else
							((LandingScreen) getActivity()).popOneFragments();
					}

				});


		AlertDialog alert = alertDialog.create();
		alert.show();
		// The message view is looked up after show() because the dialog's views exist only once it
		// is shown; the text is set to 15sp with 5dp of extra line spacing.
		TextView textView = alert
				.findViewById(android.R.id.message);
		if (textView != null) {
			textView.setTextSize(15);
			textView.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()), 1f);
		}

	}

}
