/*
 * Runs the account sign-up screen: it prefills the email fields from stored preferences and checks
 * the email, confirmation and password when the sign-up button is tapped. It then posts those
 * values, with the stored user ID and current email, to the sign-up endpoint. The reply is parsed
 * in the web-service callback; on the success codes the returned email and user ID are saved to
 * preferences and a dialog the user must confirm is shown. That dialog's OK button either moves on
 * to SignUpFragment_4 or restarts at the landing screen. The field response_code carries the reply
 * code from the callback into the OK handler of showUserRegisterationSuccess.
 */
package com.syrerio.view.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.activity.SignUpBaseActivity;
import com.syrerio.view.activity.auth.LoginActivity;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.utils.NoUnderlineSpan;
import com.syrerio.view.utils.kotlin.ExtensionsKt;
import com.syrerio.view.webservice.WebRequest;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Assumes its host activity is a SignUpBaseActivity, because a code "1" reply is followed by a
 * cast to that type to change fragments.
 */
public class SignUpFragment_0 extends Fragment {

    /**
     * The confirmation field must equal the email field once both are trimmed and compared
     * ignoring case.
     */
    private EditText edtTextEmail, edtTextPassword, edtTextConfirmEmail;
    /**
     * Holds the user ID read from preferences when the view is built and sent as user_id; it stays
     * empty until then.
     */
    public String UserIDstr = "";
    /**
     * Holds the email stored before sign-up. It decides the prefill and which mismatch message
     * appears, and it is sent as current_email.
     */
    public String CurrentEmailStr = "";
    private DatabaseHandler mDataHandler;
    private TextView txtViewSignUpBtn, txtViewNeedHelpBtn;
    /**
     * Holds the trimmed reply code of the last accepted sign-up response. It stays null until a
     * reply whose message is not "failed" arrives, and the OK handler in
     * showUserRegisterationSuccess reads it.
     */
    private String response_code;
    private TextView txtPrivacyPolicy, tvLoginRedirect;
    /**
     * Holds the activity captured in intializeView; the dialogs, preference calls and intents use
     * it after that.
     */
    private Context mContext;

    /**
     * Inflates signup_screen_main without attaching it to the container, because the fragment
     * manager attaches the returned view, and wires it up before returning.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> SignUpFragment_0 IS OPENED");
        View view = inflater.inflate(R.layout.signup_screen_main,
                container, false);
        intializeView(view);
        return view;
    }


    /**
     * Looks up the views, loads the stored ID and email, sets up both links and attaches the click
     * listeners. It must run before any listener fires, since the handlers read the fields set
     * here.
     */
    private void intializeView(View view) {
        AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "SignupScreen-Open");
        mContext = getActivity();
        edtTextEmail = (EditText) view.findViewById(R.id.edtTextEmail);
        edtTextPassword = (EditText) view.findViewById(R.id.edtTextPassword);
        edtTextConfirmEmail = (EditText) view.findViewById(R.id.edtTextConfirmEmail);
        txtViewSignUpBtn = (TextView) view.findViewById(R.id.txtViewSignUpBtn);
        txtViewNeedHelpBtn = (TextView) view.findViewById(R.id.tvNeedHelp);
        mDataHandler = DatabaseHandler.getDataBaseHandler(getContext());
        txtPrivacyPolicy = view.findViewById(R.id.privacy_policy);
        tvLoginRedirect = view.findViewById(R.id.tvLoginRedirect);

        // These are read once here, so the request sends these values rather than re-reading
        // preferences when the button is tapped.
        UserIDstr = PreferenceUtils.getUserID(mContext);
        CurrentEmailStr = PreferenceUtils.getUserEmail(mContext);

        // Privacy policy text with clickable links
        setPrivacyText();

        // Tapping the linked part of the text opens LoginActivity; the lambda returns null to
        // satisfy the callback's return type.
        ExtensionsKt.setSpannableText(tvLoginRedirect, getString(R.string.already_have_an_account_login), 23, 30, 23, 30, false, () -> {
            startActivity(new Intent(mContext, LoginActivity.class));
            return null;
        });

        if (!CurrentEmailStr.equalsIgnoreCase("") && !CurrentEmailStr.endsWith("apphost.example")) {
            edtTextEmail.setText(CurrentEmailStr);
            edtTextConfirmEmail.setText(CurrentEmailStr);
        }

        // A stored email with that suffix clears both fields, overwriting any text already in
        // them.
        if (CurrentEmailStr.endsWith("apphost.example")) {
            edtTextEmail.setText("");
            edtTextConfirmEmail.setText("");
        }
        // Checks run in a fixed order and stop at the first failure, which shows one dialog. The
        // order is: empty email, invalid format, empty confirmation, mismatch, empty password,
        // then a trimmed password shorter than six characters. newSignUp is called only when all
        // checks pass and a connection is available.
        txtViewSignUpBtn.setOnClickListener(v -> {
            // The emptiness checks use the raw text, while the later checks trim it.
            if (edtTextEmail.getText().toString().equalsIgnoreCase("")) {
                AppUtility.showDoalogPopUp(mContext, getString(R.string.please_enter_your_email_id));
            } else if (!AppUtility.isValidEmail(edtTextEmail.getText().toString().trim())) {
                AppUtility.showDoalogPopUp(mContext, getString(R.string.please_enter_valid_email));
            } else if (edtTextConfirmEmail.getText().toString().equalsIgnoreCase("")) {
                AppUtility.showDoalogPopUp(mContext, getString(R.string.please_your_confirm_email));
            } else if (!edtTextEmail.getText().toString().trim().equalsIgnoreCase(edtTextConfirmEmail.getText().toString().trim())) {
                if (!CurrentEmailStr.equalsIgnoreCase("")) {
                    AppUtility.showDoalogPopUp(mContext, getString(R.string.please_ensure_email_is_correct));
                } else {
                    AppUtility.showDoalogPopUp(mContext, getString(R.string.email_do_not_match));
                }
            } else if (edtTextPassword.getText().toString().equalsIgnoreCase("")) {
                AppUtility.showDoalogPopUp(mContext, getString(R.string.please_enter_your_password));
            } else if (edtTextPassword.getText().toString().trim().length() < 6) {
                showPasswordDialogPopUp(getString(R.string.your_pass_should_be_six_char_long));
            } else {
                // The request is made only when connectivity is reported; otherwise the same
                // offline message as the help button is shown.
                if (AppUtility.isConnectivityAvailable(mContext)) {
                    newSignUp(edtTextEmail.getText().toString().trim(),
                            edtTextPassword.getText().toString().trim());
                } else {
                    AppUtility.showDoalogPopUp(mContext, "The application requires working internet connection.");
                }
            }
        });

        // Logs the analytics event first, then opens the mail composer only when online.
        txtViewNeedHelpBtn.setOnClickListener(v -> {
            AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "SignupNeedHelpEmail-Open");
            if (AppUtility.isConnectivityAvailable(mContext)) {
                AppUtility.addFabricCustomEvent("Signup-NeedHelp");
                invokeEmailSignUp();
            } else {
                AppUtility.showDoalogPopUp(mContext, "The application requires working internet connection.");
            }
        });
    }

    /**
     * Builds the JSON body and sends it through WebRequest; the result arrives later in the
     * listener. A JSONException while building is only printed, and the request is still sent with
     * whatever fields were added before it.
     */
    private void newSignUp(String email_address, String password) {
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("clinic_id", "48");
            jsonParams.put("device_id", PreferenceUtils.getGcmToken(mContext));
            jsonParams.put("device_name", "android");
            jsonParams.put("email", email_address);
            jsonParams.put("pass", password);
            jsonParams.put("current_email", CurrentEmailStr);
            jsonParams.put("user_id", UserIDstr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The RequestObject bundles the context, the progress-indicator flag, the URL, the body
        // and the listener into the one object WebRequest takes.
        RequestObject requestObject = new RequestObject();
        requestObject.set_context(getActivity());
        requestObject.set_progressVisibility(true);
        requestObject.set_url(AppConstant.NEW_SIGNUP_URL);
        requestObject.setJsonParams(jsonParams);
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String strResponse) {
                try {
                    // The reply must contain a "response" object. Any parse failure or missing key
                    // throws, is caught below and only printed, so the screen stays as it was.
                    JSONObject responseObject = new JSONObject(strResponse);
                    JSONObject jsonObject = responseObject.getJSONObject("response");

                    // A "failed" message shows the server's msg and leaves response_code
                    // unchanged.
                    if (jsonObject.getString("message").trim().equalsIgnoreCase("failed")) {
                        AppUtility.showDoalogPopUp(mContext, jsonObject.getString("msg"));
                    } else {
                        // Stored in the field before any dialog opens so that the dialog's OK
                        // handler can read it.
                        response_code = jsonObject.getString("responseCode").trim();
                        // The token is saved only when present, non-empty and not the text "null".
                        // This happens for every reply that is not "failed", whatever its code.
                        if (jsonObject.has("token")) {
                            String token = jsonObject.getString("token");
                            if (!TextUtils.isEmpty(token) && ! token.equalsIgnoreCase("null")) {
                                PreferenceUtils.setAuthToken(getActivity(), token);
                            }
                        }
                        // Code "1" saves the identity and shows the success dialog, which leads on
                        // to SignUpFragment_4. Codes "2" and "3" with "success" save the identity
                        // and go through the existing-user dialog to the landing screen. "2" with
                        // "failed" shows the server msg, and "4" with "failed" shows the
                        // already-used-email text.
                        if (response_code.equalsIgnoreCase("1")) {
                            PreferenceUtils.setUserEmail(getActivity(), jsonObject.getString("email"));
                            PreferenceUtils.setUserID(getActivity(), jsonObject.getString("user_id"));
                            PreferenceUtils.setSignUp(getActivity(), "1");
                            showUserRegisterationSuccess(getString(R.string.lets_get_started_), getActivity());

                        } else if (response_code.equalsIgnoreCase("2") && jsonObject.getString("message").trim().equalsIgnoreCase("success")) {
                            PreferenceUtils.setUserEmail(getActivity(), jsonObject.getString("email"));
                            PreferenceUtils.setUserID(getActivity(), jsonObject.getString("user_id"));
                            PreferenceUtils.setSignUp(getActivity(), "1");
                            showDialogPopUpExistingUser(getActivity(), getString(R.string.thank_you));

                        } else if (response_code.equalsIgnoreCase("2") && jsonObject.getString("message").trim().equalsIgnoreCase("failed")) {
                            AppUtility.showDoalogPopUp(getActivity(), jsonObject.getString("msg"));

                        } else if (response_code.equalsIgnoreCase("4") && jsonObject.getString("message").equalsIgnoreCase("failed")) {
                            AppUtility.showDoalogPopUp(getActivity(), getString(R.string.you_already_use_this_email));

                        } else if (response_code.equalsIgnoreCase("3") && jsonObject.getString("message").trim().equalsIgnoreCase("success")) {
                            PreferenceUtils.setUserEmail(getActivity(), jsonObject.getString("email"));
                            PreferenceUtils.setUserID(getActivity(), jsonObject.getString("user_id"));
                            PreferenceUtils.setSignUp(getActivity(), "1");
                            showDialogPopUpExistingUser(getActivity(), getString(R.string.thank_you));

                        } else {
                            showUserRegisterationSuccess(jsonObject.getString("msg"), getActivity());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onWebServiceFailure(String strResponse) {
            }
        });

        WebRequest webRequest = new WebRequest(requestObject);
        webRequest.sendRequestToServer();
    }

    /**
     * Shows a dialog that cannot be cancelled, so OK is the only way out. OK stores today's date
     * as yyyy-MM-dd if no date is saved yet. For code "1" it then empties the back stack and moves
     * to SignUpFragment_4.
     */
    private void showUserRegisterationSuccess(String textMessage,
                                              final Activity currentActivity) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(R.string.app_name);
        builder.setMessage(textMessage)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.OK),
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog,
                                    int id) {
                                dialog.cancel();

                                // The date is written only when the stored value is empty, so an
                                // earlier saved date is never overwritten.
                                if (PreferenceUtils
                                        .getAppCtreatedDateSaved(mContext)
                                        .equalsIgnoreCase("")) {
                                    Date currentDate = new Date();
                                    SimpleDateFormat sdfDateFormat = new SimpleDateFormat(
                                            "yyyy-MM-dd");
                                    String currentDateStr = sdfDateFormat
                                            .format(currentDate);
                                    PreferenceUtils.setAppCtreatedDateSaved(mContext, currentDateStr);
                                }

                                if (response_code.equalsIgnoreCase("1")) {
                                    // Emptying the back stack first means Back from
                                    // SignUpFragment_4 cannot return to earlier stacked sign-up
                                    // fragments.
                                    popAllFragmentFromStack();
                                    ((SignUpBaseActivity) getActivity()).moveToFragment(new SignUpFragment_4(), null, false);
                                }
                            }
                        });

        final AlertDialog alert = builder.create();
        alert.show();


        // The message view is looked up after show(), since the dialog's views exist only then.
        // The 5 dp of extra line spacing is converted to pixels for the screen density.
        TextView messageView = (TextView) alert.findViewById(android.R.id.message);
        if (messageView != null) {
            messageView.setLineSpacing(
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, currentActivity.getResources().getDisplayMetrics()),
                    1.0f);
        }
    }

    /**
     * On OK, resets placeholder first and last names, sets two sign-up flags to "1" and starts
     * LandingScreen with CLEAR_TOP and NEW_TASK. It then finishes the host activity so Back does
     * not return to sign-up.
     */
    public void showDialogPopUpExistingUser(final Activity currentActivity, String textMessage) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity, R.style.AppCompatAlertDialogStyle);
        builder.setTitle("Syrerio");
        builder.setMessage(textMessage)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.OK),
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog,
                                    int id) {
                                dialog.cancel();

                                // A name equal to the placeholder "FirstName" or to the text
                                // "null" is reset to empty; any other name is kept.
                                if (PreferenceUtils.getUserName(mContext).equalsIgnoreCase("FirstName") || PreferenceUtils.getUserName(mContext).equalsIgnoreCase("null")) {
                                    PreferenceUtils.setUserName(
                                            mContext,
                                            "");
                                }
                                if (PreferenceUtils.getUserLastName(mContext).equalsIgnoreCase("LastName") || PreferenceUtils.getUserLastName(mContext).equalsIgnoreCase("null")) {
                                    PreferenceUtils.setUserLastName(
                                            mContext,
                                            "");
                                }
                                PreferenceUtils.setSignUpAfterWeightEnter(mContext, "1");
                                PreferenceUtils.setCurrentUserUpdatedPassword(mContext, "1");

                                Intent iReg = new Intent(mContext, LandingScreen.class);
                                iReg.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                iReg.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(iReg);
                                getActivity().finish();
                            }
                        });

        final AlertDialog alert = builder.create();
        alert.show();

        TextView messageView = (TextView) alert.findViewById(android.R.id.message);
        if (messageView != null) {
            messageView.setLineSpacing(
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, currentActivity.getResources().getDisplayMetrics()),
                    1.0f);
        }
    }


    /**
     * Builds a mailto URI with an encoded subject and an empty body and opens it with ACTION_VIEW,
     * leaving the choice of mail app to the system.
     */
    private void invokeEmailSignUp() {
        Intent emailIntent = new Intent(Intent.ACTION_VIEW);
        String uriText = "mailto:info@apphost.example?subject=" + Uri.encode("Syrerio - Help Signing Up") + "&body=" + Uri.encode("");
        Uri uri = Uri.parse(uriText);
        emailIntent.setData(uri);
        startActivity(emailIntent);
    }

    /**
     * Pops back to and including the first entry, which empties the whole back stack in one call.
     * It does nothing when there is no manager or the stack is empty.
     */
    private void popAllFragmentFromStack() {
        // pop all fragment from bottom
        final FragmentManager manager = getFragmentManager();
        if (manager != null && manager.getBackStackEntryCount() > 0) {
            FragmentManager.BackStackEntry entry = manager.getBackStackEntryAt(0);
            manager.popBackStack(entry.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * Used for the short-password case. OK only dismisses the dialog, so the typed values stay in
     * place for correction.
     */
    public void showPasswordDialogPopUp(String textMessage) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(getString(R.string.oh_ho));
        builder.setMessage(textMessage)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.OK),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                dialog.dismiss();

                            }
                        });

        final AlertDialog alert = builder.create();
        alert.show();
        TextView messageView = alert.findViewById(android.R.id.message);
        if (messageView != null) {
            messageView.setLineSpacing(
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getActivity().getResources().getDisplayMetrics()),
                    1.0f);
        }
    }

    /**
     * Renders the HTML string resource, makes its links tappable and lays NoUnderlineSpan over the
     * whole text. The span is added only when the view holds Spannable text; otherwise the text is
     * left as rendered.
     */
    private void setPrivacyText() {
        txtPrivacyPolicy.setText(Html.fromHtml(getResources().getString(R.string.privacy_policy)));
        // Setting the movement method before reading the text back makes the TextView store its
        // text as Spannable, which the check below relies on.
        txtPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        NoUnderlineSpan noUnderlineSpan = new NoUnderlineSpan();
        if (txtPrivacyPolicy.getText() instanceof Spannable) {
            Spannable spanableText = (Spannable) txtPrivacyPolicy.getText();
            spanableText.setSpan(noUnderlineSpan, 0, spanableText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }
}
