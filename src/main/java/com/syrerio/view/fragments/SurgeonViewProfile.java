/*
 * Shows one surgeon's profile from a Surgeons_Bean passed as the "surgeon_list" argument. The page
 * has About and Address tabs, a photo, and call and email actions. initializeView wraps the bean
 * in a one-element list that every handler reads at index 0, fills the header fields, loads the
 * photo, and opens on the About tab with HTML in a WebView. The About and Address handlers switch
 * between the WebView and the address TextView and swap the tab backgrounds. Call and email go
 * through a confirm dialog whose mode picks invokeCall or invokeEmail. A call first checks the
 * CALL_PHONE permission; if it is missing, the permission is requested and the call is completed
 * in onRequestPermissionsResult.
 */
package com.syrerio.view.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.modals.Surgeons_Bean;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class SurgeonViewProfile extends Fragment {

	private LinearLayout llView_AllImgBg;
	private ImageView imgViewSurgeon;
	private TextView txtViewName,txtViewDesignation,txtViewClinicname;

	private DisplayImageOptions userImageOptions;

	private LinearLayout llView_Call;
	private LinearLayout llView_Mail;
	private LinearLayout llView_Address;
	private LinearLayout llView_About;
	private LinearLayout llViewBase;

	private WebView webViewAbout;

	private ImageView imgViewAbout;
	private ImageView imgviewaddress;
	private Button btnViewAppointment ;
	private final int view_profile_position=0;
	/**
	 * Holds exactly one bean, at index 0, filled from the fragment arguments.
	 */
	private ArrayList<Surgeons_Bean> GetResponceArray;
	private Context mContext;
	/**
	 * Matched in onRequestPermissionsResult to recognise this fragment's own CALL_PHONE request.
	 */
	private static final int PERMISSION_REQUEST_CODE =11;
	String id="0";
	/**
	 * MODE_CALL and MODE_EMAIL are passed to showAlertDialog to choose which action the YES button
	 * runs.
	 */
	private final int MODE_CALL = 1;
	private final int MODE_EMAIL = 2;
	/**
	 * Copied from the bean each time the Address tab is tapped.
	 */
	String address,city,pin;
	private TextView txtViewAddress;

	private final int MODE_CONTACT = 3;
	private View view;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
Log.d("screenLogOnOpen","--------> SurgeonViewProfile IS OPENED");

		// Inflation and setup run only once; on later calls the cached view is detached from its
		// old parent so it can be returned again.
		if (view == null) {

			view = inflater.inflate(R.layout.our_surgeon_profile, container, false);
			initializeView(view);

		} else {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null)
				parent.removeView(view);
		}

		return view;
	}

	private void initializeView(View view_surgeon) {

		mContext = getActivity();

		txtViewName = view_surgeon.findViewById(R.id.contact_doctor_layout_doctorname);
		txtViewDesignation = view_surgeon.findViewById(R.id.contact_doctor_layout_doctordesignation);
		txtViewClinicname = view_surgeon.findViewById(R.id.contact_doctor_layout_doctorclinicname);
		imgViewSurgeon=view_surgeon.findViewById(R.id.contact_doctor_layout_1mageView);
		llView_AllImgBg = view_surgeon.findViewById(R.id.contact_doctor_layout_user_allImageBase);
		llView_Call = view_surgeon.findViewById(R.id.contact_doctor_layout_callImageView);
		llView_Mail = view_surgeon.findViewById(R.id.contact_doctor_layout_mailImageView);
		llView_Address = view_surgeon.findViewById(R.id.contact_doctor_layout_addressImageView);
		llView_About = view_surgeon.findViewById(R.id.contact_doctor_layout_userImageView);
		imgViewAbout=view_surgeon.findViewById(R.id.contact_doctor_layout_userBtn);
		imgviewaddress=view_surgeon.findViewById(R.id.contact_doctor_layout_addressBtn);
		btnViewAppointment = view_surgeon.findViewById(R.id.contact_doctor_layout_makeAppointment);
		webViewAbout = view_surgeon.findViewById(R.id.contact_doc_AboutUsView);
		// An ARGB value with zero alpha makes the WebView background fully transparent, so the
		// layout behind it shows through.
		webViewAbout.setBackgroundColor(Color.parseColor("#00000000"));
		txtViewAddress=view_surgeon.findViewById(R.id.contact_doc_locationView);
		txtViewAddress.setVisibility(View.GONE);

		// Photos are drawn with 20-pixel rounded corners, and the same placeholder is shown while
		// loading, for an empty URI and on failure. RGB_565 stores 2 bytes per pixel instead of 4,
		// with no alpha channel.
		userImageOptions = new DisplayImageOptions.Builder()
				.displayer(new RoundedBitmapDisplayer(20))
				.showImageOnLoading(R.drawable.noimage_available) // resource
				.showImageForEmptyUri(R.drawable.noimage_available) // resource
				.showImageOnFail(R.drawable.noimage_available) // resource
				.cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).build();

		imgViewAbout.setBackgroundResource(R.drawable.about_me_active);

		webViewAbout.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
		GetResponceArray = new ArrayList<>();
		// This requires non-null arguments holding a Surgeons_Bean under "surgeon_list". Otherwise
		// this line, or the later get(0) calls, throw a NullPointerException.
		GetResponceArray.add((Surgeons_Bean)getArguments().getSerializable("surgeon_list"));

		llView_About.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				txtViewAddress.setVisibility(View.GONE);
				webViewAbout.setVisibility(View.VISIBLE);
				webViewAbout.getSettings().setJavaScriptEnabled(true);
				// The About tab reloads the text with inline CSS and a null base URL. The first
				// load below uses loadData instead.
				webViewAbout.loadDataWithBaseURL(null, AppUtility.addInlineCss(GetResponceArray.get(0).getAbout()),
						"text/html", "utf-8", null);

				llView_AllImgBg.setBackgroundResource(R.drawable.ask_our_dietitian_about_down);

				imgViewAbout.setBackgroundResource(R.drawable.about_me_active);

				imgviewaddress.setBackgroundResource(R.drawable.ask_our_dietitian_location);

			}
		});
		llView_Call.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String phoneNumber =GetResponceArray.get(0).getPhone_no();

				showAlertDialog(getString(R.string.call) + AppConstant.SPACE
								+ phoneNumber + "?",
								getActivity(), MODE_CALL);
				}
		});

		llView_Address
				.setOnClickListener(new View.OnClickListener() {


					@Override
					public void onClick(View v) {

						address = GetResponceArray.get(0).getAddress();
						city = GetResponceArray.get(0).getCity();
						pin = GetResponceArray.get(0).getPin();


						llView_AllImgBg
								.setBackgroundResource(R.drawable.ask_our_dietitian_location_down);

						imgViewAbout.setBackgroundResource(R.drawable.ask_our_dietitian_about_me);

						imgviewaddress.setBackgroundResource(R.drawable.ask_our_dietitian_location_active);

						webViewAbout.setVisibility(View.GONE);

						txtViewAddress.setVisibility(View.VISIBLE);

						// Html.fromHtml turns the two <br> tags into a blank line between the
						// street address and the "city pin" line. A null part is shown as the text
						// "null" by string concatenation.
						txtViewAddress.setText(Html.fromHtml(address + "<br><br>" + city + " " + pin));

					}
				});

		String imagePath=GetResponceArray.get(0).getImage();
		// Empty paths and the literal text "null" skip loading, so the imageview keeps its layout
		// image. A full URL is used as given, while any other value is treated as a path under the
		// contact image base URL.
		if (!TextUtils.isEmpty(imagePath)&&!imagePath.equalsIgnoreCase("null")) {
			if (AppUtility.isValidUrl(imagePath)) {
				ImageLoader.getInstance().displayImage(imagePath, imgViewSurgeon, userImageOptions);
			} else {
				ImageLoader.getInstance().displayImage(AppConstant.IMAGE_URLS.ContactJohn_Image_URL + imagePath, imgViewSurgeon,userImageOptions);
			}
		}
		llView_Call.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String phoneNumber =GetResponceArray.get(0).getPhone_no();

				showAlertDialog(getString(R.string.call) + AppConstant.SPACE
								+ phoneNumber + "?",
						getActivity(), MODE_CALL);
			}
		});

		llView_Mail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// For one fixed shared address, a popup asks the user to call instead of sending
				// email.
				if (GetResponceArray.get(0).getEmail().equalsIgnoreCase("info@support.example")) {
					showDialogPopUpNotUseEmail(getActivity(), getString(R.string.we_prefer_to_call_us));
				} else {
					showAlertDialog(getString(R.string.would_you_like_send_email),
							getActivity(), MODE_EMAIL);
				}
			}
		});

		txtViewAddress.setVisibility(View.GONE);
		webViewAbout.setVisibility(View.VISIBLE);

		String htmlData;

		try {
			htmlData=GetResponceArray.get(0).getAbout();
			// loadData expects percent-encoded data. URLEncoder encodes spaces as "+", so each "+"
			// is turned back into a space; for example, "a b" becomes "a+b" and then "a b" again.
			// A null about text makes encode throw NullPointerException, which this catch does not
			// handle.
			webViewAbout.loadData(URLEncoder.encode(htmlData, "utf-8").replaceAll("\\+", " "), "text/html; charset=UTF-8", null);
			webViewAbout.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			webViewAbout.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
			webViewAbout.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
			webViewAbout.getSettings().setJavaScriptEnabled(true);

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		llView_AllImgBg.setBackgroundResource(R.drawable.ask_our_dietitian_about_down);
		txtViewName.setText(GetResponceArray.get(0).getName());
		txtViewDesignation.setText(GetResponceArray.get(0).getTitle());
		txtViewClinicname.setText(GetResponceArray.get(0).getBusiness());

	}

	/**
	 * Calls straight away when CALL_PHONE is already granted. Otherwise it only requests the
	 * permission, and the call happens in onRequestPermissionsResult.
	 */
	protected void invokeCall() {
		if (!checkPermission()) {
			requestPermission();
		} else {
			makeCall();
		}
	}
	protected void makeCall() {
		Intent callIntent = new Intent();
		callIntent.setAction("android.intent.action.CALL");

		// Dials the bean's phone number exactly as stored, with ACTION_CALL, which places the call
		// without a dialer confirmation.
		callIntent.setData(Uri.parse("tel:"
				+ GetResponceArray.get(0).getPhone_no()));

		startActivity(callIntent);
	}

	protected void invokeEmail() {

		if(GetResponceArray!=null&&GetResponceArray.size()>0){
			try {
				// The URI is R.string.mail_to followed by the surgeon's email. The subject is
				// built as ask + name + a_question.
				Intent i = new Intent(Intent.ACTION_VIEW,
						Uri.parse(getString(R.string.mail_to) + GetResponceArray.get(0).getEmail()));

				i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.ask) + GetResponceArray.get(0).getName() + getString(R.string.a_question));
				i.putExtra(Intent.EXTRA_TEXT, getString(R.string.emergency_content));

				startActivity(i);
			} catch (Exception e) {
				Toast.makeText(requireContext(), getString(R.string.mail_error), Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
		}

	}
	/**
	 * The dialog can't be dismissed by back or an outside tap. YES closes it and runs the action
	 * for the given mode, and any other mode value just closes it.
	 */
	public void showAlertDialog(String message, Activity activity,
			final int mode) {

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		builder.setTitle("Syrerio");
		builder.setMessage(message)
				.setCancelable(false)
				.setPositiveButton(getString(R.string.YES),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									DialogInterface dialog, int id) {
								dialog.cancel();

								if (mode == MODE_CALL) {

									invokeCall();

								} else if (mode == MODE_EMAIL) {

									invokeEmail();
								}
							}

						}

		)
				.setNegativeButton(getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
		AlertDialog alert = builder.create();

		alert.show();
	}

	/**
	 * Shows a non-cancelable message with a single OK button that only closes the dialog; the mode
	 * argument is not read.
	 */
	public void showAlertDialog2(String message, Activity activity,
			final int mode) {

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		builder.setTitle("Syrerio");
		builder.setMessage(message)
				.setCancelable(false)
				.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
		AlertDialog alert = builder.create();

		alert.show();
	}


	private boolean checkPermission() {

		int result = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE);

		return result == PackageManager.PERMISSION_GRANTED;

	}

	private void requestPermission() {
		requestPermissions(new String[]{Manifest.permission.CALL_PHONE},
				PERMISSION_REQUEST_CODE);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case PERMISSION_REQUEST_CODE:
				// An empty grantResults array, which is returned when the request is interrupted,
				// counts as a denial and shows the toast.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					makeCall();
				} else {

					Toast.makeText(getActivity(), getString(R.string.you_can_not_make_call),
							Toast.LENGTH_LONG).show();

				}
				break;
		}
	}

	/**
	 * The message TextView is looked up only after show(), because the dialog's content views do
	 * not exist before then. The extra line spacing is 5dp converted to pixels; at a display
	 * density of 2.0 that is 10px, added to each line.
	 */
	public static void showDialogPopUpNotUseEmail(Activity activity, String message) {

		final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);

		builder.setTitle(PreferenceUtils.getProgramName(activity));
		builder.setMessage(message).setCancelable(false)
				.setPositiveButton(R.string.OK, (dialog, id) -> dialog.cancel());

		androidx.appcompat.app.AlertDialog alert = builder.create();
		alert.show();

		TextView messageText = alert.findViewById(android.R.id.message);
		if (messageText != null) {

			messageText.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0f, activity.getResources().getDisplayMetrics()), 1.0f);
		}

	}
}
