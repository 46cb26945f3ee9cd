/*
 * Collects an email and password, checks them locally, and passes a valid pair to SessionManager
 * to log in. The checks run in order: empty email, email format, empty password, password shorter
 * than six characters after trimming, and connectivity. The first check that fails shows its
 * dialog and stops. The server status is kept in response_code and read when the user presses OK
 * on the result dialog. Only "1" moves on to LandingScreen and finishes the host activity.
 */
package com.syrerio.view.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.activity.SignUpBaseActivity;
import com.syrerio.view.interfaces.IResponseSessionManager;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.utils.SessionManager;

public class LoginFragment extends Fragment implements View.OnClickListener {
    private static final String EMAIL = "tester@mail.example";
    private static final String PASSWORD = "YOUR_PASSWORD";
    // ALL RESOURCES REFERENCE VAR
    private Context mCurrentActivity;
    private EditText edtTextEmail, edtTextPassword;
    private Button btnLogin;
    private TextView txtViewBackBtn, txtViewForgotPassword;
    /**
     * Written in onSuccess before the result dialog is shown and read by that dialog's OK button;
     * "1", compared ignoring case, means proceed.
     */
    private String response_code;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("screenLogOnOpen","--------> LoginFragment IS OPENED");

        // A new view is inflated on each call, so typed text is not kept when the view is
        // recreated.
        View view = inflater.inflate(R.layout.login_screen, container, false);
        initializeView(view);
        return view;
    }

    private void initializeView(View view) {
        AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "LoginScreen-Open");
        mCurrentActivity = this.getActivity();
        edtTextEmail = (EditText) view.findViewById(R.id.edtTextEmail);
        edtTextPassword = (EditText) view.findViewById(R.id.edtTextPassword);
        btnLogin = (Button) view.findViewById(R.id.btnLogin);
        txtViewBackBtn = (TextView) view.findViewById(R.id.txtViewBackBtn);
        txtViewForgotPassword = (TextView) view.findViewById(R.id.txtViewForgotPassword);

        // Prefills the stored email only when it is non-blank after trimming.
        if (PreferenceUtils.getUserEmail(mCurrentActivity).trim().length() > 0) {
            edtTextEmail.setText(PreferenceUtils.getUserEmail(mCurrentActivity).trim());
        }

        btnLogin.setOnClickListener(this);
        txtViewBackBtn.setOnClickListener(this);
        txtViewForgotPassword.setOnClickListener(this);

        PreferenceUtils.getUserID(mCurrentActivity);
    }

    @Override
    public void onClick(View v) {
        if (v == btnLogin) {
            hide_keyboard(getActivity());
            // Only an exactly empty field counts as empty here. Whitespace-only input goes on to
            // the format check on the trimmed text.
            if (edtTextEmail.getText().toString().equalsIgnoreCase("")) {
                AppUtility.showDoalogPopUp(mCurrentActivity, getString(R.string.please_enter_your_email_id));
            } else if (!AppUtility.isValidEmail(edtTextEmail.getText().toString().trim())) {
                AppUtility.showDoalogPopUp(mCurrentActivity, getString(R.string.please_enter_valid_email));
            } else if (edtTextPassword.getText().toString().equalsIgnoreCase("")) {
                AppUtility.showDoalogPopUp(mCurrentActivity, getString(R.string.please_enter_password));
            }else if(edtTextPassword.getText().toString().trim().length() < 6){
                showPasswordDoalogPopUp(getActivity(), getString(R.string.your_pass_should_be_six_char_long));
            } else {
                if (AppUtility.isConnectivityAvailable(mCurrentActivity)) {
                    // Both values are trimmed before sending, to match the checks above.
                    sendLoginRequestToServer(edtTextEmail.getText().toString().trim(), edtTextPassword.getText().toString().trim());
                } else {
                    AppUtility.showDoalogPopUp(mCurrentActivity, "The application requires working internet connection.");
                }
            }
        } else if (v == txtViewBackBtn) {
            getActivity().onBackPressed();
        } else if (v == txtViewForgotPassword) {
            ((SignUpBaseActivity) mCurrentActivity).moveToFragment(new ForgotPasswordFragment(), null, true);

        }
    }

    /**
     * The failure callback is empty, so a failed login shows nothing from this screen.
     */
    private void sendLoginRequestToServer(String email, String password) {
        SessionManager
                .getInstance(mCurrentActivity)
                .sendLoginRequestToServer(email, password, new IResponseSessionManager<String, String>() {
                    @Override
                    public void onSuccess(String responseObject, String status) {
                        response_code = status;
                        showUserRegistrationSuccess(responseObject, LoginFragment.this.getActivity());
                    }

                    @Override
                    public void onFailure(String responseObject) {

                    }
                });
    }

    /**
     * Shows the server's response text. Any status other than "1" just closes the dialog, so the
     * user stays on the login screen.
     */
    private void showUserRegistrationSuccess(String message, Activity activity) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(R.string.app_name);
        builder.setMessage(message).setCancelable(false)
                .setPositiveButton(getString(R.string.OK), (dialog, id) -> {
                    dialog.dismiss();
                    if (response_code.equalsIgnoreCase("1")) {
                        if (mCurrentActivity != null)
                            showLandingScreen();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
        TextView textView = (TextView) alert.findViewById(android.R.id.message);
        if (textView != null)
            textView.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, activity.getResources().getDisplayMetrics()), 1);
    }

    /**
     * Runs only while the fragment is still attached. A stored name equal to the literal
     * "FirstName" is cleared first. The transition is set to none, and finish removes the login
     * screen from the back stack.
     */
    private void showLandingScreen() {
        if(getActivity() != null && isAdded()) {
            if (PreferenceUtils.getUserName(mCurrentActivity).equalsIgnoreCase("FirstName")) {
                PreferenceUtils.setUserName(mCurrentActivity, "");
            }
            startActivity(new Intent(mCurrentActivity, LandingScreen.class));
            getActivity().overridePendingTransition(0, 0);
            getActivity().finish();
        }
    }

    /**
     * A single OK button only dismisses the dialog. The 5dp line spacing is added after show(),
     * because the message view exists only then.
     */
    public void showPasswordDoalogPopUp(Activity activity, String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(getString(R.string.oh_ho));
        builder.setMessage(message).setCancelable(false)
                .setPositiveButton(getString(R.string.OK), (dialog, id) -> dialog.dismiss());
        AlertDialog alert = builder.create();
        alert.show();
        TextView textView = (TextView) alert.findViewById(android.R.id.message);
        if (textView != null)
            textView.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, activity.getResources().getDisplayMetrics()), 1);
    }
    private void hide_keyboard(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        // check if no view has focus:
        View v = activity.getCurrentFocus();
        // With no focused view, a new View is used so that getWindowToken is not called on null.
        if (v == null)
            v = new View(activity);
        if (inputManager != null)
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
