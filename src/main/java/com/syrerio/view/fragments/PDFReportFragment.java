/*
 * Lets the user ask for three kinds of report and sends each request to a web service, which
 * emails the report to an address they enter. A tap on the menu list sets isQuick and isReport,
 * then opens ReportEmailDialog or a day-range chooser. The dialog calls back into
 * setOnSubmitListener, which checks the email and then sends either the full or quick PDF request
 * or the food log request. The food log path reads mTotalDaysSelected, isCustomDate, startDate and
 * endDate, which the chooser and date pickers set beforehand. A permission result can download the
 * PDF or write an HTML file, then hand the file to a mail app through FileProvider.
 */
package com.syrerio.view.fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.adapter.MenuItemAdapter;
import com.syrerio.view.customview.FileDownloader;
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
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PDFReportFragment extends Fragment implements ReportEmailDialog.onSubmitListener {

    /**
     * Kept across onCreateView calls so the same inflated layout is reused when the fragment's
     * view is rebuilt.
     */
    private View view;
    private Context mContext;
    private WebView myWebView;
    private LinearLayout myWebViewLL;
    private String userIdStr;
    /**
     * Text written to the HTML file by mWriteHtmlFileOnSD.
     */
    private SpannableStringBuilder mFinalStringbuilder;

    private ReportEmailDialog mReportEmailDialog;
    /**
     * The address last accepted by setOnSubmitListener; both request methods put it in the JSON
     * body.
     */
    private String UserEnteredEmailStr;
    /**
     * True for the full and quick report rows and false for the food log row;
     * onRequestPermissionsResult uses it to choose between the PDF download and the HTML file.
     */
    private boolean isReport;
    private ListView itemListView;
    private String[] choices;
    private String userName = "";
    /**
     * Request code that onRequestPermissionsResult matches before it acts on the grant results.
     */
    private static final int REQUEST_CODE_ASK_WRITE_PERMISSIONS = 1222;

    // food data variables
    private ProgressDialog dialog;
    private DatabaseHandler mDataHandler;
    private String Days_selected;
    String mCaloriesStr = "0", mProteinStr = "0", mCarbsStr = "0", mFiberStr = "0";
    /**
     * Number of days sent as "days" on the food log path; 7 matches the chooser's first row and
     * the value restored after a successful send.
     */
    private int mTotalDaysSelected = 7;
    /**
     * When true, the food log request sends fromDate and toDate instead of days.
     */
    private Boolean isCustomDate = false;
    /**
     * Chooses quick over full for the request's report_type, the downloaded file name and the mail
     * subject.
     */
    private boolean isQuick = false;
    private int randomNumInt = 0;

    TextView tvEndDate, tvStartDate;
    /**
     * Shared by both date pickers for their starting date; the start-date row can move it to
     * endDate.
     */
    Calendar calendar = Calendar.getInstance();
    int startDay = 0;
    int startMonth = 1;
    int startYear = 2015;
    Date startDate, endDate;
    /**
     * Tells datePickerListener whether the picked date is the start or the end; set by whichever
     * row was tapped.
     */
    private boolean isStartDate = true;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Log.d("screenLogOnOpen", "--------> PDFReportFragment IS OPENED");
        // A view can have only one parent, so a reused view is first detached from its old
        // container; adding a child that still has a parent throws IllegalStateException.
        if (view == null) {
            view = inflater.inflate(R.layout.report_app_ll, container, false);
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
     * Initialize view
     *
     * @param v A reference to view
     */
    private void initializeView(View v) {
        // The order of these three entries must match the indexes 0, 1 and 2 tested in the item
        // click listener below.
        choices = new String[3];
        choices[0] = getString(R.string.full_report);
        choices[1] = getString(R.string.quick_report);
        choices[2] = getString(R.string.food_logs);
        mContext = getActivity();
        TextView tvScreenTitle = (TextView) view.findViewById(R.id.screenTitle);
        ImageView ivIcon = (ImageView) view.findViewById(R.id.screenIcon);
        itemListView = (ListView) v.findViewById(R.id.listViewSideMenuItems);
        myWebViewLL = (LinearLayout) v.findViewById(R.id.myWebViewLL);
        myWebView = (WebView) view.findViewById(R.id.myWebView);
        itemListView.setAdapter(new MenuItemAdapter(mContext, choices));
        tvScreenTitle.setText(getString(R.string.side_menu_resource_my_reports));
        ivIcon.setImageResource(R.drawable.about_surgery);
        userIdStr = PreferenceUtils.getUserID(mContext);

        userName = PreferenceUtils.getUserName(mContext);
        // TextUtils.isEmpty is true for null too, so a missing name becomes empty; otherwise
        // string concatenation would put the text "null" in the PDF file name.
        if (TextUtils.isEmpty(userName)) {
            userName = "";
        }

        // Rows 0 and 1 differ only in isQuick; both set isReport and open the email dialog. Row 2
        // clears isReport and opens the day chooser first.
        itemListView.setOnItemClickListener((parent, view1, which, l) -> {
            if (which == 0) {
                isQuick = false;
                isReport = true;
                reportEmailDialog();
            } else if (which == 1) {
                isQuick = true;
                isReport = true;
                reportEmailDialog();
            } else if (which == 2) {
                isReport = false;
                getFoodDATA();
            }
        });
    }

    private void reportEmailDialog() {
        // This fragment is passed as the submit listener, so the dialog's buttons come back to
        // setOnSubmitListener; isQuick is passed through as read when the dialog is built.
        mReportEmailDialog = new ReportEmailDialog(getActivity(), getActivity(),
                this, isQuick, false, false);
        mReportEmailDialog.show();
    }

    private void foodLogReportEmailDialog() {
        // Same dialog as reportEmailDialog, but the flags are false, true, false instead of
        // isQuick, false, false.
        mReportEmailDialog = new ReportEmailDialog(getActivity(), getActivity(), this,
                false, true, false);
        mReportEmailDialog.show();
    }

    @Override
    public void setOnSubmitListener(String actionSrc, String enteredEmail, boolean isFoodLog) {
        // Only the two action names below are handled; any other value does nothing.
        if (actionSrc.equalsIgnoreCase("txtViewSubmit")) {
            UserEnteredEmailStr = enteredEmail;

            // The empty check comes before the format check so an empty field gets its own
            // message. The dialog stays open on either error so the user can correct the address.
            if (UserEnteredEmailStr.equalsIgnoreCase(AppConstant.EMPTY_STRING)) {
                AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_email));
            } else if (!AppUtility.isValidEmail(UserEnteredEmailStr)) {
                AppUtility.showDoalogPopUp(getActivity(), getString(R.string.please_enter_valid_email_Add));
            } else {
                mReportEmailDialog.dismiss();
                // The dialog is already dismissed at this point, so with no connection the user
                // sees the popup and must start again from the menu.
                if (AppUtility.isConnectivityAvailable(mContext)) {

                    if (isFoodLog) {
                        // The day count is sent as text, for example 30 becomes "30"; on the
                        // custom range path the request builder ignores it.
                        sendFoodLogsRequestToServer("" + mTotalDaysSelected);
                    } else {
                        sendPDFRequestToServer(isQuick);
                    }

                } else {
                    AppUtility.showDoalogPopUp(mContext, "The application requires working internet connection.");
                }

            }
        } else if (actionSrc.equalsIgnoreCase("txtViewCancel")) {
            mReportEmailDialog.cancel();
        }

    }

    /**
     * Shows the dialog for choosing the number of days of the food log report
     */
    private void getFoodDATA() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AppCompatAlertDialogStyle);
        TextView textView = new TextView(mContext);
        textView.setText(getString(R.string.choose_number_of_days));
        textView.setTextColor(Color.parseColor("#003849"));
        textView.setTextSize(19);
        textView.setPadding(38, 28, 15, 5);
        textView.setLineSpacing(0.0f, 1.3f);
        builder.setCustomTitle(textView);
        final CharSequence[] options = {getString(R.string.seven_days),
                getString(R.string.fourtine_days), getString(R.string.thirday_days),
                getString(R.string.sixty_days), getString(R.string.ninty_days),
                getString(R.string.custom)};
        // Days_selected starts as the first option's text but becomes the tapped row's index as a
        // string once a row is tapped.
        Days_selected = "" + options[0];
        isCustomDate = false;
        mTotalDaysSelected = 7;
        // mTotalDaysSelected changes only when a row is tapped. The state is reset above so
        // pressing OK on the preselected first row sends 7.
        builder.setSingleChoiceItems(options, 0, (dialog, selected) -> {
            Days_selected = String.valueOf(selected);
            isCustomDate = false;
            // Rows 0 to 4 map to 7, 14, 30, 60 and 90 days. The last row, Custom, only sets
            // isCustomDate and keeps the previous day count. Tapping Custom and then 14 clears
            // isCustomDate and sends 14.
            switch (selected) {
                case 0:
                    mTotalDaysSelected = 7;
                    break;
                case 1:
                    mTotalDaysSelected = 14;
                    break;
                case 2:
                    mTotalDaysSelected = 30;
                    break;
                case 3:
                    mTotalDaysSelected = 60;
                    break;
                case 4:
                    mTotalDaysSelected = 90;
                    break;
                default:
                    isCustomDate = true;
                    break;
            }
        });

        builder.setPositiveButton(getString(R.string.OK), (dialog, which) -> {
            dialog.dismiss();
            // The custom range goes through the date picker dialog, which opens the email dialog
            // itself only after both dates pass its checks.
            if (isCustomDate) {
                customDatePickerDialogue();
            } else {
                foodLogReportEmailDialog();
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
            // Cancelling clears any custom range so a later request cannot reuse old dates.
            startDate = null;
            endDate = null;
            isStartDate = true;
            dialog.dismiss();
        });

        builder.create().show();
    }

    /**
     * It sends the PDF request to server.
     */
    private void sendPDFRequestToServer(boolean quickReport) {
        // The progress dialog is stored in the field so the success and failure callbacks can
        // close it through dismissProgressDialog.
        dialog = ProgressDialog.show(mContext, "", getString(R.string.loading), true);
        JSONObject json = new JSONObject();
        try {
            json.put("user_id", PreferenceUtils.getUserID(getActivity()));
            json.put("email", UserEnteredEmailStr);
            // report_type is 2 for the quick report and 1 for the full report; the subject text
            // follows the same choice.
            if (quickReport) {
                json.put("subject", getString(R.string.bar_quick_report));
                json.put("report_type", 2);
            } else {
                json.put("subject", getString(R.string.bari_full_report));
                json.put("report_type", 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestObject reqObject = new RequestObject();
        reqObject.set_context(getActivity());
        reqObject.set_progressVisibility(false);
        reqObject.set_url(AppConstant.PDF_Report_Sent);
        reqObject.setJsonParams(json);
        reqObject.setOnWebServiceListener(new OnWebServiceListener() {

            @Override
            public void onWebServiceSuccess(String response) {
                // Both callbacks close the progress dialog; only success shows a confirmation, so
                // a failure just closes the loading dialog.
                dismissProgressDialog();
                AppUtility.showDoalogPopUp(mContext, getString(R.string.your_food_report_has_been_sent));
            }

            @Override
            public void onWebServiceFailure(String msg) {
                dismissProgressDialog();
            }
        });
        WebRequest webRequest = new WebRequest(reqObject);
        webRequest.sendRequestWithoutEncryptionToServer();
    }

    /**
     * It sends the food log report request to server.
     */
    private void sendFoodLogsRequestToServer(String selectedDaysStr) {
        dialog = ProgressDialog.show(mContext, "", getString(R.string.loading), true);
        JSONObject json = new JSONObject();
        try {
            json.put("user_id", PreferenceUtils.getUserID(mContext));
            json.put("email", UserEnteredEmailStr);
            // The custom range is sent as two yyyy-MM-dd dates; otherwise the day count goes under
            // "days". Both paths add the same subject.
            if (isCustomDate) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                // startDate and endDate must both be set here; the date dialog's OK button only
                // moves on when neither is null.
                json.put("fromDate", dateFormat.format(startDate));
                json.put("toDate", dateFormat.format(endDate));
            } else {
                json.put("days", selectedDaysStr);
            }
            json.put("subject", getString(R.string.bari_food_log_report));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestObject reqObject = new RequestObject();
        reqObject.set_context(getActivity());
        reqObject.set_progressVisibility(false);
        reqObject.set_url(AppConstant.Food_Report_Sent);
        reqObject.setJsonParams(json);
        reqObject.setOnWebServiceListener(new OnWebServiceListener() {

            @Override
            public void onWebServiceSuccess(String response) {
                dismissProgressDialog();
                AppUtility.showDoalogPopUp(mContext, getString(R.string.your_food_report_has_been_sent));
                // After a successful send the selection goes back to its defaults, 7 days with no
                // custom range, so the next request starts fresh. A failure keeps the selection.
                isCustomDate = false;
                startDate = null;
                endDate = null;
                mTotalDaysSelected = 7;
            }

            @Override
            public void onWebServiceFailure(String msg) {
                dismissProgressDialog();
            }
        });
        WebRequest webRequest = new WebRequest(reqObject);
        webRequest.sendRequestWithoutEncryptionToServer();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_ASK_WRITE_PERMISSIONS) {
            int count = 0;
            // A result of 0 is PackageManager.PERMISSION_GRANTED, so count is the number of
            // granted entries.
            for (int result : grantResults) {
                if (result == 0) {
                    count++;
                }
            }

            // Every entry must be granted. An empty result array also passes, since a count of 0
            // equals a length of 0.
            if (count == grantResults.length) {
                if (isReport) {
                    // The URL is built from the user id, while the local file name uses the user
                    // name.
                    DownloadFileInLocal downloadFileInLocal = new DownloadFileInLocal();
                    downloadFileInLocal.execute("https://reports.example/app/webroot/phantomjs/Syrerio_" + userIdStr + ".pdf");

                } else {
                    mWriteHtmlFileOnSD();
                }
            } else {
                // On denial the loading dialog is closed before the explanation popup is shown.
                dismissProgressDialog();
                AppUtility.showDoalogPopUpPermission(getActivity(), getString(R.string.sorry_syrerio_doesnot_have_access_to_reports));

            }
        }
    }

    /**
     * Downloads a report PDF on a background thread and then offers it by email from the UI thread
     * in onPostExecute.
     */
    private class DownloadFileInLocal extends AsyncTask<String, Void, Void> {

        private String PDFfileName = "";
        private File myFile = null;

        @Override
        protected Void doInBackground(String... params) {
            String fileUrl = params[0];
            // The file goes in the root of external storage, and its name is built from the user
            // name and the quick or full suffix.
            File sdCard = Environment.getExternalStorageDirectory();

            if (isQuick) {
                PDFfileName = sdCard + "/Syrerio_" + userName + getString(R.string.quick_report_) + ".pdf";
            } else {
                PDFfileName = sdCard + "/Syrerio_" + userName + getString(R.string.full_report_) + ".pdf";
            }

            myFile = new File(PDFfileName);

            try {
                // An existing file is reused. If creating it throws IOException, the error is only
                // logged and the download is still tried.
                if (!myFile.exists()) {
                    myFile.createNewFile();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            FileDownloader.downloadFile(fileUrl, myFile);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the UI thread after the download, so it can close the dialog and start the
            // mail activity.
            dismissProgressDialog();
            if (myFile != null) {
                doEmailPDFSyrerio(myFile, PDFfileName);

            }
        }
    }

    private void mWriteHtmlFileOnSD() {
        String pdfFilePath = "";
        File myFilePDF = null;
        try {
            // Uses the app-specific external files directory, so the HTML file always has the same
            // name and is replaced on each call.
            pdfFilePath = getContext().getExternalFilesDir(null) + "/MyFoodData.html";
            myFilePDF = new File(pdfFilePath);
            if (!myFilePDF.exists()) {
                myFilePDF.createNewFile();
            }
            // A FileOutputStream opened without append empties the file first, so old text is not
            // kept.
            FileOutputStream out = new FileOutputStream(myFilePDF);
            OutputStreamWriter myOutWriterPDF = new OutputStreamWriter(out);
            myOutWriterPDF.append(mFinalStringbuilder.toString());
            myOutWriterPDF.close();
            out.close();

            Toast.makeText(mContext, getString(R.string.done_wrting_sd_my_food),
                    Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        // This call sits after the try block, so it runs whether or not the write succeeded.
        doEmailSyrerio(myFilePDF, pdfFilePath);

    }


    /**
     * It dismisses the progress dialog
     */
    private void dismissProgressDialog() {
        try {
            // The null check covers calls made before any request has shown a dialog.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    private String getCurrentDateInServerFormat() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // The yyyy-MM-dd text is split on its dashes and joined again with underscores, giving a
        // yyyy_MM_dd string.
        String[] serverServerDateStr = sdf.format(c.getTime()).split("-");
        return serverServerDateStr[0] + "_" + serverServerDateStr[1] + "_" + serverServerDateStr[2];
    }

    /**
     * Logic For Open Email App
     *
     * @param file     the file to attach
     * @param filePath the path of the file
     */
    private void doEmailSyrerio(File file, String filePath) {
        ResolveInfo best = null;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.bar_food_journal));
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.open_file_with_browser));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // The authority is the package name plus ".provider", so it must match a FileProvider
        // declared with a path that covers this file; otherwise getUriForFile throws
        // IllegalArgumentException.
        Uri photoURI = FileProvider.getUriForFile(mContext,
                mContext.getApplicationContext().getPackageName() + ".provider", file);

        intent.putExtra(Intent.EXTRA_STREAM, photoURI);
        final PackageManager pm = mContext.getPackageManager();
        final List<ResolveInfo> matches = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // The loop keeps the last match, not the first, when more than one activity class name
        // contains "mail".
        for (final ResolveInfo info : matches) {
            if (info.activityInfo.name.toLowerCase().contains("mail"))
                best = info;
        }
        // If no matching mail activity is found, nothing starts and the user gets no message.
        if (best != null) {
            intent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
            startActivity(intent);
        }
    }

    private void doEmailPDFSyrerio(File file, String filePath) {
        ResolveInfo best = null;
        Intent intent = new Intent(Intent.ACTION_SEND);
        // Works like doEmailSyrerio but sends the file as application/pdf, with a subject chosen
        // by isQuick.
        intent.setType("application/pdf");

        if (isQuick) {
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.bar_quick_report));
        } else {
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.bari_full_report));
        }
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.please_email_this_file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);


        Uri photoURI = FileProvider.getUriForFile(mContext,
                mContext.getApplicationContext().getPackageName() + ".provider", file);

        intent.putExtra(Intent.EXTRA_STREAM, photoURI);
        final PackageManager pm = mContext.getPackageManager();
        final List<ResolveInfo> matches = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // As in doEmailSyrerio, the last activity whose class name contains "mail" wins; with no
        // match, no activity starts.
        for (final ResolveInfo info : matches) {
            if (info.activityInfo.name.toLowerCase().contains("mail"))
                best = info;
        }
        if (best != null) {
            intent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
            startActivity(intent);
        }
    }

    private void customDatePickerDialogue() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view1 = inflater.inflate(R.layout.custom_date_picker_layout, null);
        RelativeLayout rlStartDate = (RelativeLayout) view1.findViewById(R.id.start_date_layout);
        RelativeLayout rlEndDate = (RelativeLayout) view1.findViewById(R.id.end_date_layout);
        TextView yesBtn = (TextView) view1.findViewById(R.id.txtViewYesBtn);
        TextView noBtn = (TextView) view1.findViewById(R.id.txtViewNoBtn);
        final AlertDialog alertD = new AlertDialog.Builder(getActivity()).create();
        alertD.setView(view1);
        tvStartDate = (TextView) view1.findViewById(R.id.tv_start_date);
        tvEndDate = (TextView) view1.findViewById(R.id.tv_end_date);

        // Each row sets isStartDate before showing its picker, so the shared datePickerListener
        // knows which date to store.
        rlStartDate.setOnClickListener((View v) -> {
            isStartDate = true;
            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), datePickerListener, calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            // Once an end date exists, the start picker cannot go past it. setTime also moves the
            // shared calendar, so later pickers open on the end date.
            if (endDate != null) {
                calendar.setTime(endDate);
                calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
            }
            datePickerDialog.show();
        });

        rlEndDate.setOnClickListener((View v) -> {
            isStartDate = false;
            // The end picker has no minimum date; an end date before the start is caught by the OK
            // button's compareTo check.
            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), datePickerListener, calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show();
        });

        yesBtn.setOnClickListener((View view2) -> {
            if (startDate == null) {
                AppUtility.showDoalogPopUp(getActivity(), getString(R.string.select_start_date_));
            } else if (endDate == null) {
                AppUtility.showDoalogPopUp(getActivity(), getString(R.string.select_end_date_));
            } else if (startDate.compareTo(endDate) > 0) {
                AppUtility.showDoalogPopUp(getActivity(), getString(R.string.date_comparision_error));
            } else {
                // isCustomDate is still true here, so the later food log submit sends the fromDate
                // and toDate range.
                foodLogReportEmailDialog();
                alertD.dismiss();
            }
        });

        noBtn.setOnClickListener((View v2) -> {
            // Cancelling drops the custom range, so the next day choice starts from a plain day
            // count.
            isCustomDate = false;
            startDate = null;
            endDate = null;
            alertD.dismiss();
        });

        alertD.show();
    }

    /**
     * selectedMonth is zero-based, the same as Calendar.MONTH, so it is stored as-is; the time of
     * day is cleared to midnight.
     */
    DatePickerDialog.OnDateSetListener datePickerListener = (DatePicker view, int selectedYear, int selectedMonth, int selectedDay) -> {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.set(Calendar.YEAR, selectedYear);
        calendar1.set(Calendar.MONTH, selectedMonth);
        calendar1.set(Calendar.DAY_OF_MONTH, selectedDay);
        calendar1.set(Calendar.HOUR_OF_DAY, 0);
        calendar1.set(Calendar.MINUTE, 0);
        calendar1.set(Calendar.SECOND, 0);
        calendar1.set(Calendar.MILLISECOND, 0);

        // This format is only for the on-screen label; the request formats the stored Date
        // separately as yyyy-MM-dd.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM dd, yyyy");
        String dateString = dateFormat.format(calendar1.getTime());

        // The same listener serves both pickers, and isStartDate tells it which Date field and
        // label to update.
        if (isStartDate) {
            startDate = calendar1.getTime();
            tvStartDate.setText(dateString);
        } else {
            endDate = calendar1.getTime();
            tvEndDate.setText(dateString);
        }
    };
}
