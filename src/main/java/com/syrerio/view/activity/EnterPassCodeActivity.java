/*
 * Checks a four-digit passcode, typed into four single-character fields, against the passcode
 * saved in preferences, and opens LandingScreen on a match. afterTextChanged moves focus forward
 * as digits are typed and backward as they are deleted, using flag to tell the two directions
 * apart. The forgot-passcode link asks the server for a new passcode, stores it in preferences and
 * in WebServicePassword, and sets a new-password status so onClick also accepts that value. A
 * wrong entry shows a message and clears all four fields.
 */
package com.syrerio.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.syrerio.view.R;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.webservice.WebRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This Class is used for showing password code screen.
 * Create 4 passcode assign previous saved pass code.
 */

public class EnterPassCodeActivity extends BaseActivity implements TextWatcher, android.view.View.OnClickListener {
    private EditText securePinEditText1;
    private EditText securePinEditText2;
    private EditText securePinEditText3;
    private EditText securePinEditText4;
    private Button oKBtn;
    /**
     * False while digits are being filled in. It turns true once all four fields hold text, which
     * switches afterTextChanged to backward (deletion) focus handling until field one is empty
     * again.
     */
    private boolean flag = false;
    private TextView forgotPasswordBtn;
    /**
     * Saved passcode, read from preferences once in onCreate; a passcode reset later in this
     * instance is not reloaded into it.
     */
    private String userEnteredPassword; //user saved password stored in this
    private String pinEntered;  //pin which is entering by user
    /**
     * Null until a forgot-passcode request succeeds in this activity instance; only after that can
     * it match in onClick.
     */
    private String WebServicePassword;  //passcode received from server

    /**
     * Overridden Method: OnCreate
     *
     * @param savedInstanceState
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> EnterPassCodeActivity IS OPENED");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enter_passcode_screen);
        AppUtility.addGoogleAnalyticsCustomEvent(this, "PassCodeScreen-Open");
        securePinEditText1 = findViewById(R.id.securePinEditText1);
        securePinEditText2 = findViewById(R.id.securePinEditText2);
        securePinEditText3 = findViewById(R.id.securePinEditText3);
        securePinEditText4 = findViewById(R.id.securePinEditText4);
        forgotPasswordBtn = findViewById(R.id.forgot_pass_txtview);
        oKBtn = findViewById(R.id.Ok_Button_createPassword);
        securePinEditText1.addTextChangedListener(this);
        securePinEditText2.addTextChangedListener(this);
        securePinEditText3.addTextChangedListener(this);
        securePinEditText4.addTextChangedListener(this);
        securePinEditText1.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the soft keyboard open so the user can type into the first field right away.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        userEnteredPassword = PreferenceUtils.getPASSCODE(EnterPassCodeActivity.this);

        // Set an OnClickListener on the Button View.
        oKBtn.setOnClickListener(this);
        forgotPasswordBtn.setOnClickListener(this);
    }

    /**
     * Show popUp message after clicking any button
     *
     * @param msg
     */
    private void showDialogPopUp(String msg) {
        AppUtility.showDoalogPopUp(EnterPassCodeActivity.this, msg);
    }

    /**
     * This method is used for after get text from passcode fields.
     *
     * @param editable
     */

    @Override
    public void afterTextChanged(Editable editable) {
        // Forward pass: focus goes to the first empty field, so typing into field 2 while field 3
        // is empty moves focus to field 3. When all four hold text, the PIN is assembled and the
        // keyboard is hidden.
        if (!flag) {
            if (securePinEditText1.getText().length() == 0) {
                securePinEditText1.requestFocus();
            } else if (securePinEditText2.getText().length() == 0) {
                securePinEditText2.requestFocus();
            } else if (securePinEditText3.getText().length() == 0) {
                securePinEditText3.requestFocus();
            } else if (securePinEditText4.getText().length() == 0) {
                securePinEditText4.requestFocus();
            } else {
                // Only the first character of each field is used, e.g. fields "1","2","3","4" give
                // "1234".
                pinEntered = String.format("%c%c%c%c",
                        securePinEditText1.getText().charAt(0),
                        securePinEditText2.getText().charAt(0),
                        securePinEditText3.getText().charAt(0),
                        securePinEditText4.getText().charAt(0));
                flag = true;
                hideSoftKeyboard();
            }
        } else {
            // Backward pass: each condition calls requestFocus itself, so focus moves even when
            // the emptiness test fails. After a deletion, focus walks to the nearest earlier field
            // that still has text. When field one is empty, flag is cleared so forward filling
            // resumes.
            if (securePinEditText4.requestFocus() && securePinEditText3.getText().length() != 0) {
                securePinEditText3.requestFocus();
            } else if (securePinEditText3.requestFocus() && securePinEditText2.getText().length() != 0) {
                securePinEditText2.requestFocus();
            } else if (securePinEditText2.requestFocus() && securePinEditText1.getText().length() != 0) {
                securePinEditText1.requestFocus();
            } else if (securePinEditText1.requestFocus() && securePinEditText1.getText().length() == 0) {
                securePinEditText1.requestFocus();
                flag = false;
            }
        }

    }

    /**
     * This Method is used for sending passcode request to server
     */

    private void sendForgotPassCodeRequestToServer() {
        // A JSONException is only logged, so the request is still sent with whatever fields were
        // added before it.
        JSONObject jsonParamForgotPassCode = new JSONObject();
        try {
            jsonParamForgotPassCode.put("email_id", PreferenceUtils.getUserEmail(EnterPassCodeActivity.this));
            jsonParamForgotPassCode.put("user_id", PreferenceUtils.getUserID(EnterPassCodeActivity.this));
            jsonParamForgotPassCode.put("app_name", "Syrerio");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestObject requestObject = new RequestObject();
        requestObject.set_context(EnterPassCodeActivity.this);
        requestObject.set_progressVisibility(true);
        requestObject.set_url(AppConstant.Passcode_URL);
        requestObject.setJsonParams(jsonParamForgotPassCode);
        requestObject.setOnWebServiceListener(new OnWebServiceListener() {
            @Override
            public void onWebServiceSuccess(String jsonResult) {
                JSONObject dataJson;

                try {
                    // An empty response body is ignored without any message; a body missing
                    // "response" or "password" lands in the catch and shows the retry message.
                    if (!jsonResult.equalsIgnoreCase("")) {
                        JSONObject jsonObject = new JSONObject(jsonResult);
                        dataJson = jsonObject.getJSONObject("response");
                        WebServicePassword = dataJson.getString("password");  //get password from json
                        // Storing the server passcode makes it the saved passcode for later
                        // launches. userEnteredPassword still holds the old one in this instance,
                        // so the status flag set next lets onClick accept WebServicePassword.
                        PreferenceUtils.setPASSCODE(EnterPassCodeActivity.this, WebServicePassword); //save it in preference and yes new password is saved
                        PreferenceUtils.setNew_password_status(EnterPassCodeActivity.this, true);
                        AppUtility.showDoalogPopUp(EnterPassCodeActivity.this, getString(R.string.your_passcode_has_sent_to_email));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtility.showDoalogPopUp(EnterPassCodeActivity.this, "Unable to reset passcode. Please try again.");
                }
            }

            @Override
            public void onWebServiceFailure(String error) {
            }
        });
        WebRequest webRequestObject = new WebRequest(requestObject);
        webRequestObject.sendRequestToServer();
    }


    // This method is used for hiding passcode screen's key-board.

    public void hideSoftKeyboard() {
        // getCurrentFocus is null when no view has focus; there is then no window token to hide
        // the keyboard from.
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Overridden Method: OnClick
     *
     * @param view
     */

    @Override
    public void onClick(View view) {
        if (view == forgotPasswordBtn) {
            // Without connectivity the request is never built and only the connection message is
            // shown.
            if (AppUtility.isConnectivityAvailable(EnterPassCodeActivity.this)) {   //check internet available or not
                sendForgotPassCodeRequestToServer();
            } else {
                AppUtility.showDoalogPopUp(this, "The application requires working internet connection.");
            }
        } else if (view == oKBtn) {
            String pinOneText, pinTwoText, pinThreeText, pinFourText;
            pinOneText = securePinEditText1.getText().toString();
            pinTwoText = securePinEditText2.getText().toString();
            pinThreeText = securePinEditText3.getText().toString();
            pinFourText = securePinEditText4.getText().toString();

            // Fields are checked in order against AppConstant.EMPTY_STRING, and the first match
            // stops the check with the same prompt.
            if (pinOneText.equalsIgnoreCase(AppConstant.EMPTY_STRING)) {
                showDialogPopUp(getString(R.string.enter_passCode));
            } else if (pinTwoText.equalsIgnoreCase(AppConstant.EMPTY_STRING)) {
                showDialogPopUp(getString(R.string.enter_passCode));
            } else if (pinThreeText.equalsIgnoreCase(AppConstant.EMPTY_STRING)) {
                showDialogPopUp(getString(R.string.enter_passCode));
            } else if (pinFourText.equalsIgnoreCase(AppConstant.EMPTY_STRING)) {
                showDialogPopUp(getString(R.string.enter_passCode));
            } else {
                //-------------------------finally if user enter password correctly then check the condition and move to next screen----------------//
                pinEntered = String.format("%c%c%c%c", pinOneText.charAt(0), pinTwoText.charAt(0), pinThreeText.charAt(0), pinFourText.charAt(0));

                // Case is ignored in the comparison, which makes no difference for digits.
                if (pinEntered.equalsIgnoreCase(userEnteredPassword)) { //check user saved password and new entering password and if both are same them move next
                    LandingScreen.firstTymflag = true;
                    // When opened from a notification, LandingScreen is asked to open the
                    // notification page. finish() is not called on this path, so this screen stays
                    // in the back stack.
                    if (getIntent().getStringExtra("PNclass") != null)
                    {
                        PreferenceUtils.setstate(this, false); //for pn it is
                        Intent intent1 = new Intent(this, LandingScreen.class);
                        intent1.putExtra("Open_pn", "pn_class");
                        // if coming from notification then to open the pn page
                        startActivity(intent1);
                    } else {
                        Intent intent1 = new Intent(EnterPassCodeActivity.this, LandingScreen.class); //move to landing screen from here
                        startActivity(intent1);
                        finish();
                    }
                } else if (PreferenceUtils.getNew_password_status(EnterPassCodeActivity.this) && pinEntered.equalsIgnoreCase(WebServicePassword)) {
                    //forgot passcode work is here
                    LandingScreen.firstTymflag = true;
                    PreferenceUtils.setstate(this, false); //for general going
                    // The forgot flag and the "forgot_pass" extra are what set this entry path
                    // apart from a normal match for the code that reads them.
                    PreferenceUtils.setforgot_Create_flAG(EnterPassCodeActivity.this, true);
                    Intent intent1 = new Intent(EnterPassCodeActivity.this, LandingScreen.class);
                    intent1.putExtra("forgot_pass", "matchedWebPass");
                    startActivity(intent1);
                } else {
                    showDialogPopUp(getString(R.string.please_enter_correct_passcode_again));
                    // Each setText("") fires afterTextChanged, so clearing the fields also moves
                    // focus back toward the first field.
                    securePinEditText1.setText("");
                    securePinEditText2.setText("");
                    securePinEditText3.setText("");
                    securePinEditText4.setText("");
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }
}
