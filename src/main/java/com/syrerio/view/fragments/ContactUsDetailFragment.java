/*
 * Shows the details of one contact passed in through the fragment arguments under the key
 * "contact_list", with an about/location tab toggle and call and email actions. initializeGUI
 * binds the views and registers the click listeners, then wraps the single bean in mContactList
 * and hands it to handle, which fills in the name, title, business, about HTML and photo. Every
 * action reads element 0 of mContactList. Call and email both go through the confirmation dialog
 * from showAlertDialog, whose YES button dispatches by mode to invokeCall or invokeEmail. A call
 * without CALL_PHONE permission first requests it, and onRequestPermissionsResult places the call
 * once it is granted.
 */
package com.syrerio.view.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.modals.Contact_John_Bean;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class ContactUsDetailFragment extends Fragment {

    /**
     * llView_AllImgBg is the tab strip background; its drawable, together with the two tab icons,
     * switches between the about state and the location state.
     */
    private LinearLayout llView_Call, llView_Mail, llView_AllImgBg, llView_Address, llView_About;
    private ImageView imgViewSurgeon, imgViewAbout, imgViewAddress;
    DisplayImageOptions userImageOptions;
    /**
     * After initializeGUI this list holds exactly one element, the bean read from the arguments.
     */
    private ArrayList<Contact_John_Bean> mContactList = null;
    private TextView txtViewName, txtViewDesignation, txtViewClinicName, txtViewAddress;
    private WebView webViewAbout;
    /**
     * Passed to showAlertDialog to choose what its YES button does.
     */
    private final int MODE_CALL = 1, MODE_EMAIL = 2;

    /**
     * Matched in onRequestPermissionsResult to recognise the result of the CALL_PHONE request.
     */
    private static final int PERMISSION_REQUEST_CODE = 11;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> ContactUsDetailFragment IS OPENED");
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.contact_doctor_layout, container, false);
        initializeGUI(rootView);
        return rootView;
    }

    private void initializeGUI(View rootView) {

        txtViewName = rootView.findViewById(R.id.contact_doctor_layout_doctorname);
        txtViewDesignation = rootView.findViewById(R.id.contact_doctor_layout_doctordesignation);
        txtViewClinicName = rootView.findViewById(R.id.contact_doctor_layout_doctorclinicname);
        imgViewSurgeon = rootView.findViewById(R.id.contact_doctor_layout_1mageView);
        imgViewAbout = rootView.findViewById(R.id.contact_doctor_layout_userBtn);
        imgViewAddress = rootView.findViewById(R.id.contact_doctor_layout_addressBtn);
        llView_AllImgBg = rootView.findViewById(R.id.contact_doctor_layout_user_allImageBase);
        llView_Call = rootView.findViewById(R.id.contact_doctor_layout_callImageView);
        llView_Mail = rootView.findViewById(R.id.contact_doctor_layout_mailImageView);
        llView_Address = rootView.findViewById(R.id.contact_doctor_layout_addressImageView);

        llView_About = rootView.findViewById(R.id.contact_doctor_layout_userImageView);
        webViewAbout = rootView.findViewById(R.id.contact_doc_AboutUsView);
        // A fully transparent colour lets the layout background show through the web view.
        webViewAbout.setBackgroundColor(Color.parseColor("#00000000"));
        txtViewAddress = rootView.findViewById(R.id.contact_doc_locationView);
        // The screen opens on the about tab, so the address text starts hidden and the about icon
        // starts active.
        txtViewAddress.setVisibility(View.GONE);
        imgViewAbout.setBackgroundResource(R.drawable.about_me_active);
        // Defining Image Loader Option for Image.
        userImageOptions = new DisplayImageOptions.Builder().displayer(new RoundedBitmapDisplayer(20)).showImageOnLoading(R.drawable.noimage_available).showImageForEmptyUri(R.drawable.noimage_available).showImageOnFail(R.drawable.noimage_available).cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).build();

        // The visibility switch happens on every click, but the HTML reload and the drawable
        // changes happen only when a contact is present.
        llView_About.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                txtViewAddress.setVisibility(View.GONE);
                webViewAbout.setVisibility(View.VISIBLE);
                if (mContactList != null && mContactList.size() > 0) {
                    AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "ContactUsInfo-Show");
                    webViewAbout.getSettings().setJavaScriptEnabled(true);
                    String htmlString = AppUtility.addInlineCss(mContactList.get(0).getAbout());
                    // A null base URL loads the string directly as HTML, whereas handle loads the
                    // same content base64-encoded.
                    webViewAbout.loadDataWithBaseURL(null, htmlString, "text/html", "utf8", null);

                    llView_AllImgBg.setBackgroundResource(R.drawable.ask_our_dietitian_about_down);
                    imgViewAbout.setBackgroundResource(R.drawable.about_me_active);
                    imgViewAddress.setBackgroundResource(R.drawable.ask_our_dietitian_location);
                }
            }
        });

        llView_Call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // The dialog text is the R.string.call prefix followed by the phone number and a
                // question mark.
                if (mContactList != null && mContactList.size() > 0) {
                    AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "ContactUs-Call");
                    showAlertDialog(getString(R.string.call) + mContactList.get(0).getPhone_no() + "?", getActivity(), MODE_CALL);
                }
            }
        });

        llView_Address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The tab drawables and visibility change on every click, even when there is no
                // contact to show.
                llView_AllImgBg.setBackgroundResource(R.drawable.ask_our_dietitian_location_down);
                imgViewAbout.setBackgroundResource(R.drawable.ask_our_dietitian_about_me);
                imgViewAddress.setBackgroundResource(R.drawable.ask_our_dietitian_location_active);
                webViewAbout.setVisibility(View.GONE);
                txtViewAddress.setVisibility(View.VISIBLE);
                if (mContactList != null && mContactList.size() > 0) {
                    AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "ContactUsLocation-Show");
                    String Adress = mContactList.get(0).getAddress();
                    String city = mContactList.get(0).getCity();
                    String pin = mContactList.get(0).getPin();
                    // With address "A", city "B" and pin "C", this renders "A", then a blank line,
                    // then "B C".
                    txtViewAddress.setText(Html.fromHtml(Adress + "<br><br>" + city + " " + pin));
                }
            }
        });



        // A contact whose email equals the fixed address below gets a notice asking them to call
        // instead; any other contact needs connectivity before the email confirmation appears.
        llView_Mail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "ContactUs-Email");

                if (mContactList.get(0).getEmail().equalsIgnoreCase("info@clinic-app.example")) {
                    showDialogPopUpNotUseEmail(getActivity(), getString(R.string.we_prefer_to_call_us));
                } else {
                    if (AppUtility.isConnectivityAvailable(getActivity())) {
                        if (mContactList != null && mContactList.size() > 0) {
                            AppUtility.addFabricCustomEvent("ContactUs-Email-" + PreferenceUtils.getProgramName(getActivity()));
                            showAlertDialog(getString(R.string.would_you_like_send_email), getActivity(), MODE_EMAIL);
                        }
                    } else {
                        AppUtility.showDoalogPopUp(getActivity(), "The application requires working internet connection.");
                    }
                }
            }
        });

        // The list is created only after the listeners are registered; this is harmless because
        // they read it only when clicked. getArguments must carry a serializable bean under
        // "contact_list".
        mContactList = new ArrayList<Contact_John_Bean>();

        //Getting the Data.
        Contact_John_Bean bean = (Contact_John_Bean) getArguments().getSerializable("contact_list");
        mContactList.add(bean);
        if (mContactList != null) {

            // handle receives a one-element list here, so it always displays element 0.
            handle(mContactList);

        }
    }

    /**
     * Reads only element 0 and does nothing for a null or empty list.
     */
    private void handle(ArrayList<Contact_John_Bean> contact_list) {
        if (contact_list != null && contact_list.size() != 0) {
            txtViewName.setText(contact_list.get(0).getFirst_name() + " " + contact_list.get(0).getLast_name());
            txtViewDesignation.setText(contact_list.get(0).getTitle());
            txtViewClinicName.setText(contact_list.get(0).getBusiness());
            txtViewAddress.setVisibility(View.GONE);

            webViewAbout.setVisibility(View.VISIBLE);
            webViewAbout.getSettings().setJavaScriptEnabled(true);
            String htmlString = AppUtility.addInlineCss(contact_list.get(0).getAbout());
            // The HTML is base64-encoded before loadData so that characters such as '#' or '%' in
            // it are not read as URL syntax.
            webViewAbout.loadData(Base64.encodeToString(htmlString.getBytes(), Base64.DEFAULT), "text/html", "base64");

            String imgURL = contact_list.get(0).getImage();

            // Both an empty string and the literal text "null" leave the imageview showing
            // whatever it already has.
            if (!TextUtils.isEmpty(imgURL) && !imgURL.equalsIgnoreCase("null")) {
                // A full URL is loaded as it is; anything else is treated as a relative path and
                // prefixed with the configured image base URL, so "a.jpg" becomes that base
                // followed by "a.jpg".
                if (AppUtility.isValidUrl(imgURL)){
                    ImageLoader.getInstance().displayImage(imgURL, imgViewSurgeon, userImageOptions);
                }
                else{
                    ImageLoader.getInstance().displayImage(AppConstant.IMAGE_URLS.ContactJohn_Image_URL + imgURL, imgViewSurgeon, userImageOptions);
                }
            }
        }
    }

    /**
     * When the permission is missing, the call is not placed here; it happens later in
     * onRequestPermissionsResult if the user grants it.
     */
    protected void invokeCall() {
        if (!checkPermission()){
            requestPermission();
        }else {
            makeCall();
        }
    }

    private void makeCall(){
        // ACTION_CALL dials straight away without opening the dialer, which is why CALL_PHONE must
        // be granted first.
        Intent call = new Intent(Intent.ACTION_CALL);
        call.setData(Uri.parse("tel:" + mContactList.get(0).getPhone_no()));
        startActivity(call);
    }

    /**
     * Connectivity is checked again here because the confirmation dialog may stay open a while
     * after the click.
     */
    protected void invokeEmail() {
        if (AppUtility.isConnectivityAvailable(getActivity())) {
            if (mContactList != null && mContactList.size() > 0) {
                try {
                    // Builds a mailto URI from the R.string.mail_to prefix plus the email. The
                    // subject is R.string.ask, then the contact name, then R.string.a_question.
                    Intent emailIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.mail_to) + mContactList.get(0).getEmail()));
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.ask) + mContactList.get(0).getName() + getString(R.string.a_question));
                    emailIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.emergency_content));
                    startActivity(emailIntent);

                } catch (Exception e) {
                    // Any failure, such as no app able to handle the intent, ends in a short toast
                    // instead of a crash.
                    Toast.makeText(requireContext(), getString(R.string.mail_error), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        } else {
            AppUtility.showDoalogPopUp(getActivity(), "The application requires working internet connection.");
        }
    }

    /**
     * @param alertMessage : Message which will be Displayed in the alert
     *                     Dialog box.
     */
    public void showAlertDialog(String alertMessage, Activity activity, int mode) {
        // Builds a non-cancelable dialog with a custom title TextView showing the program name,
        // sends a YES click to invokeCall or invokeEmail according to mode, and then adjusts line
        // spacing once the dialog is shown.
        final AlertDialog.Builder alert;

        alert = new AlertDialog.Builder(activity);

        TextView title = new TextView(activity);
        // You Can Customise your Title here
        title.setText(PreferenceUtils.getProgramName(getActivity()));
        title.setBackgroundColor(Color.TRANSPARENT);
        // The left padding comes from a resource integer; the top, right and bottom padding are
        // fixed pixel values of 40, 10 and 10.
        title.setPadding(activity.getResources().getInteger(R.integer.dialog_title_padding), 40, 10, 10);
        title.setTextColor(Color.BLACK);
        title.setTextSize(18);
        // Adds 5dp of extra space between lines, with the spacing multiplier left at 1.
        title.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0F, activity.getResources().getDisplayMetrics()), 1);

        alert.setCustomTitle(title);

        alert.setMessage(alertMessage).setCancelable(false).setPositiveButton(getString(R.string.YES), (dialog, id) -> {
            dialog.cancel();
            // Any mode other than MODE_CALL or MODE_EMAIL just closes the dialog.
            if (mode == MODE_CALL) {
                invokeCall();
            } else if (mode == MODE_EMAIL) {
                invokeEmail();
            }
        }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        AlertDialog dialog = alert.create();
        dialog.show();

        // The message view can only be found after show(), because that is when the dialog builds
        // its content.
        TextView txtViewMessage = dialog.findViewById(android.R.id.message);
        if (txtViewMessage != null) {
            txtViewMessage.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0F, activity.getResources().getDisplayMetrics()), 1);
        }

        // A custom title is set, so the framework title view may not exist; the null check covers
        // that case.
        TextView txtViewTitle = dialog.findViewById(android.R.id.title);
        if (txtViewTitle != null) {
            txtViewTitle.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0F, activity.getResources().getDisplayMetrics()), 1);
        }
    }

    /**
     * @param message  Showing Pop message for Dialog which is comming as a
     *                 argument
     */
    public static void showDialogPopUpNotUseEmail(Activity activity, String message) {
        // A static, information-only dialog with a single Ok button; it does not depend on any
        // fragment state.
        final AlertDialog.Builder alertDialog;

        alertDialog = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);

        alertDialog.setTitle(PreferenceUtils.getProgramName(activity));
        alertDialog.setMessage(message).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        AlertDialog dialog = alertDialog.create();
        dialog.show();

        TextView txtViewMessage = dialog.findViewById(android.R.id.message);
        if (txtViewMessage != null) {
            txtViewMessage.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0F, activity.getResources().getDisplayMetrics()), 1);
        }
    }

    private boolean checkPermission() {
        int result_phone_state = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE);
        return result_phone_state == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        // Using the fragment's requestPermissions sends the result to this fragment's
        // onRequestPermissionsResult.
        requestPermissions(new String[] { Manifest.permission.CALL_PHONE},
                PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty grantResults array, which occurs when the request is interrupted, is
                // treated the same as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    makeCall();
                }else {
                    Toast.makeText(getActivity(), getString(R.string.call_permission_denied), Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

}
