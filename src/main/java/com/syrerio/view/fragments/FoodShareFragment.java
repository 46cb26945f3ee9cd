/*
 * Shows a one-item share menu that leads to emailing a food log report. Tapping the item opens a
 * picker for 7, 30, 60 or 90 days, and OK opens a ReportEmailDialog. That dialog reports back
 * through setOnSubmitListener. There the email is validated and posted, together with
 * mTotalDaysSelected, to the Food_Report_Sent endpoint. The picker must run before the submit
 * callback, because it sets the day count and the callback needs mReportEmailDialog to exist.
 * Separately, a granted permission result for REQUEST_CODE_ASK_WRITE_PERMISSIONS writes
 * mFinalStringbuilder to an HTML file and passes it to a mail app through a FileProvider URI.
 */
package com.syrerio.view.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.adapter.MenuItemAdapter;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.dialog.ReportEmailDialog;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.webservice.WebRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FoodShareFragment extends Fragment implements ReportEmailDialog.onSubmitListener {

    /**
     * Kept across onCreateView calls, so the layout is inflated and initializeView runs only the
     * first time this instance builds its view.
     */
    private View view;
    private Context mContext;
    private DatabaseHandler mDataHandler ;
    private SpannableStringBuilder mFinalStringbuilder;
    /**
     * Label of the chosen option; the OK handler matches on these exact strings, so they must
     * equal the entries in dayOptions.
     */
    private String Days_selected;
    /**
     * Created by foodLogReportEmailDialog; the submit callback dismisses or cancels it, so that
     * callback relies on the dialog already having been shown.
     */
    private ReportEmailDialog mReportEmailDialog;
    /**
     * Stored by the submit callback and read later when sendFoodLogsRequestToServer builds the
     * JSON body.
     */
    private String UserEnteredEmailStr;
    /**
     * Matched in onRequestPermissionsResult to pick out the write-permission request from other
     * permission results.
     */
    private static final int REQUEST_CODE_ASK_WRITE_PERMISSIONS = 1222;

    String mCaloriesStr = "0", mProteinStr = "0", mCarbsStr = "0", mFiberStr = "0", mFatStr = "0";
    String mWaterStr = "0", mExerciseCaloriesStr = "0", mExerciseListingStr = "", mExerciseMitues = "0";
    String mExerciseListingCalories= "0", mStrengthCaloriesStr = "0", mStrengthListingStr = "";
    String mSteps = "0", mReps = "0", mLBS = "0";

    /**
     * Day count sent to the server as text. It is reset to 7 each time the picker opens, matching
     * the entry shown as checked, and the single-choice list below changes it.
     */
    private int mTotalDaysSelected = 7;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> FoodShareFragment IS OPENED");
        // A reused view may still be attached to the previous container. A View can have only one
        // parent, so it is detached first; adding it to the new container would otherwise throw
        // IllegalStateException.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_side_menu_screen, container, false);
            initializeView(view);
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) parent.removeView(view);
        }

        return view;
    }
    private void initializeView(View view) {
        // The activity context is kept for the preference lookup, the connectivity check and the
        // popups shown after the email is submitted.
        mContext = getActivity();
        TextView txtViewMainTitle = (TextView) view.findViewById(R.id.screenTitle);
        ImageView imgViewMainLogo = (ImageView)view.findViewById(R.id.screenIcon);
        ListView listViewMenu = (ListView)view.findViewById(R.id.listViewSideMenuItems);


        txtViewMainTitle.setText(getString(R.string.share));
        imgViewMainLogo.setImageResource(R.drawable.settings);

        // With a single entry, a click at any position leads to the day picker.
        MenuItemAdapter mMenuAdapter = new MenuItemAdapter(getActivity(),
                new String[]{"Share Food Journal"});

        listViewMenu.setAdapter(mMenuAdapter);
        listViewMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                getFoodDATA();
            }
        });
    }

    private void getFoodDATA(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
        builder.setTitle(getString(R.string.choose_days_you_want_to_share_food));
        final CharSequence[] dayOptions = new CharSequence[]{"7 Days", "30 Days", "60 Days", "90 Days"};
        // Reset together with the day count so that OK, pressed without touching the list, sends
        // the checked default of 7 days.
        Days_selected = dayOptions[0]+"";
        mTotalDaysSelected = 7;
        builder.setSingleChoiceItems(dayOptions,0,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // which is the index into dayOptions, so the cases must follow its order:
                        // index 1 gives "30 Days" and 30.
                        switch (which) {
                            case 0:
                                Days_selected = "7 Days";
                                mTotalDaysSelected = 7;
                                break;
                            case 1:
                                Days_selected = "30 Days";
                                mTotalDaysSelected = 30;
                                break;
                            case 2:
                                Days_selected = "60 Days";
                                mTotalDaysSelected = 60;
                                break;
                            case 3:
                                Days_selected = "90 Days";
                                mTotalDaysSelected = 90;
                                break;
                        }

                    }
                });
        builder.setPositiveButton(getString(R.string.OK),
                new DialogInterface.OnClickListener(){
                    public void onClick (DialogInterface dialog,int which){
                        dialog.dismiss();
                        // All four labels open the same email dialog; the day count itself travels
                        // in mTotalDaysSelected, not through this switch.
                        switch (Days_selected)
                        {
                            case "7 Days": foodLogReportEmailDialog();
                                break;
                            case  "30 Days": foodLogReportEmailDialog();
                                break;
                            case  "60 Days": foodLogReportEmailDialog();
                                break;
                            case  "90 Days": foodLogReportEmailDialog();
                                break;
                        }
                    }
                });

        builder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();



    }

    private void foodLogReportEmailDialog() {
        // Passing this as the listener routes the dialog's submit and cancel taps back to
        // setOnSubmitListener.
        mReportEmailDialog = new ReportEmailDialog(mContext, getActivity(), this,false, true, false);
        mReportEmailDialog.show();
    }
    @Override
    public void setOnSubmitListener(String strAction, String inputValue, boolean isVisible) {
        if (strAction.equalsIgnoreCase("txtViewSubmit")) {
            UserEnteredEmailStr = inputValue;
            // The empty check runs before format validation, so an empty field shows the
            // enter-email message rather than the invalid-email one.
            if (UserEnteredEmailStr.equalsIgnoreCase(AppConstant.EMPTY_STRING)) {
                AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_your_email));
            } else if (!AppUtility.isValidEmail(UserEnteredEmailStr)) {
                AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_valid_email));
            } else {
                // The dialog closes before the connectivity check, so with no connection the user
                // has to start again from the menu.
                mReportEmailDialog.dismiss();
                if (AppUtility.isConnectivityAvailable(mContext)) {
                    // The day count is sent as text; choosing "60 Days" sends "60".
                    sendFoodLogsRequestToServer(""+mTotalDaysSelected);
                } else {
                    AppUtility.showDoalogPopUp(mContext, "The application requires working internet connection.");
                }
            }
        } else if (strAction.equalsIgnoreCase("txtViewCancel")) {
            mReportEmailDialog.cancel();
        }
    }

    /**
     * Builds the JSON body and posts it. If a put throws, the stack trace is printed and the
     * request still goes out with the keys added so far.
     */
    private void sendFoodLogsRequestToServer(String strDay) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", PreferenceUtils.getUserID(mContext));
            jsonObject.put("email", UserEnteredEmailStr);
            jsonObject.put("days", strDay);
            jsonObject.put("subject", "Syrerio Food Log Report");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestObject requestObject = new RequestObject();
        requestObject.set_context(getActivity());
        // No progress indicator is shown while the report request runs.
        requestObject.set_progressVisibility(false);
        requestObject.set_url(AppConstant.Food_Report_Sent);
        requestObject.setJsonParams(jsonObject);
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String result) {
                // This popup only confirms that the server accepted the request; the report itself
                // arrives later by email.
                AppUtility.showDoalogPopUp(mContext, "Your Food logs report has been sent. Please check your Spam folder if you do not see the report in 10 minutes.");
            }

            @Override
            public void onWebServiceFailure(String message) {
            }
        });
        WebRequest webRequest = new WebRequest(requestObject);
        webRequest.sendRequestWithoutEncryptionToServer();
    }
    /**
     * Writes mFinalStringbuilder as HTML into the app-specific external files directory, then
     * hands the file to a mail app. Any exception while writing is shown as a toast, and nothing
     * is passed on for sending.
     */
    private void mWriteHtmlFileOnSD(){
        String sFileName="";
        File wwwrootextDir = null;
        try {
            // Always the same file name in the app-specific external files directory, and
            // FileOutputStream without append truncates it, so each write replaces the previous
            // report.
            sFileName = getContext().getExternalFilesDir(null)+"/MyFoodData.html";
            wwwrootextDir = new File(sFileName);
            if (!wwwrootextDir.exists()) {
                wwwrootextDir.createNewFile();
            }
            try (FileOutputStream fout = new FileOutputStream(wwwrootextDir);
                 OutputStreamWriter myOutWriter = new OutputStreamWriter(fout)) {
                myOutWriter.append(mFinalStringbuilder.toString());
                myOutWriter.close();
                fout.close();
            }

            Toast.makeText(getContext(), getString(R.string.done_wrting_sd_my_food), Toast.LENGTH_SHORT).show();
        } catch ( Exception e ) {
            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        doEmailSyrerio(wwwrootextDir, sFileName);

    }

    private void doEmailSyrerio(File wwwrootextDir, String sFileName) {
        Intent mEmail = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type limits the matching activities to email clients.
        mEmail.setType("message/rfc822");
        String body = "Please open this file with your browser.";

        mEmail.putExtra(Intent.EXTRA_SUBJECT,"Syrerio - Food Journal");//subject
        mEmail.putExtra(Intent.EXTRA_TEXT,body);
        // These flags let the receiving mail app open the content URI it is handed, since it has
        // no access to this app's files.
        mEmail.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mEmail.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        // The authority is the package name plus ".provider" and must match the FileProvider
        // declared for the app. getUriForFile throws IllegalArgumentException if the file is
        // outside the paths that provider exposes.
        Uri uri1  = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider", wwwrootextDir);
        mEmail.putExtra(Intent.EXTRA_STREAM, uri1);

        // Prefer an installed mail app to handle the attachment
        PackageManager pm = getActivity().getPackageManager();
        List<ResolveInfo> resInfo = pm.queryIntentActivities(mEmail, PackageManager.MATCH_DEFAULT_ONLY);
        ResolveInfo best = null;
        // The last activity whose class name contains "mail", ignoring case, wins: with two such
        // matches, the second is used. With no match, nothing is started and the user gets no
        // feedback.
        for (ResolveInfo info : resInfo) {
            if (info.activityInfo.name.toLowerCase().contains("mail"))
                best = info;
        }
        if (best != null) {
            mEmail.setClassName(best.activityInfo.packageName, best.activityInfo.name);
            startActivity(mEmail);
        }
    }
    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Writes only when every result is granted. An empty grantResults (an interrupted
        // request) is handled as a denial.
        if (requestCode == REQUEST_CODE_ASK_WRITE_PERMISSIONS) {
            int len = grantResults.length;
            int mCount = 0;
            for (int i = 0; i < len; i++) {
                // For example, grantResults {GRANTED, DENIED} gives mCount 1 of len 2, so the
                // permission popup is shown instead of the file write.
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
                    mCount++;
            }
            if (len > 0 && mCount == len)
                mWriteHtmlFileOnSD();
            else {
                AppUtility.showDoalogPopUpPermission(getActivity(), getString(R.string.sorry_syrerio_doesnot_have_access_to_reports));
            }
        }
    }
}
