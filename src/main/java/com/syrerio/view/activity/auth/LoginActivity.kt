/*
 * Runs the sign-in screen. It checks the typed email and password on the device, then sends them
 * through SessionManager while a progress dialog is shown, and reports the server's reply in a
 * dialog. Only a response code of "1" leads, after the OK tap, to the landing screen; that step
 * stores sign-up flags and clears the task. Other paths lead to sign-up, password reset, a help
 * email draft and a password show/hide toggle. onCreate must find the views before the listeners
 * or the spannable link use them.
 */
package com.syrerio.view.activity.auth

import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.util.TypedValue
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.syrerio.view.R
import com.syrerio.view.activity.LandingScreen
import com.syrerio.view.interfaces.IResponseSessionManager
import com.syrerio.view.preferences.PreferenceUtils
import com.syrerio.view.utils.AppConstant
import com.syrerio.view.utils.AppUtility
import com.syrerio.view.utils.SessionManager
import com.syrerio.view.utils.kotlin.hideKeyboard
import com.syrerio.view.utils.kotlin.setSpannableText
import com.syrerio.view.utils.kotlin.showAlert

class LoginActivity : AppCompatActivity() {
    private lateinit var btnSignIn: Button
    private lateinit var tvSignUpRedirect: TextView
    private lateinit var etEmail: EditText
    private lateinit var etPassword: EditText
    private lateinit var tvNeedHelp: TextView
    private lateinit var btnForgotPassword: TextView
    private lateinit var progressDialog: ProgressDialog
    private lateinit var eyeIcon: ImageView
    /**
     * Starts false to match the masked transformation set in initializeViews;
     * togglePasswordVisibility flips it after each tap.
     */
    private var isPasswordVisible = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        initializeViews()
        // Created once here and reused for each login request: sendLoginRequestToServer shows it
        // and both callbacks dismiss it.
        progressDialog = ProgressDialog(this)
        setClickListeners()
        val signupText = getString(R.string.dont_have_an_account)
        // The numbers are character offsets into the string resource that mark the clickable span,
        // so they must follow any change to that text. Tapping the span opens SignUpActivity with
        // NewSignUp set to true.
        tvSignUpRedirect.setSpannableText(signupText, 23,30,23,30,true) {
            val intent = Intent(this@LoginActivity, SignUpActivity::class.java)
            intent.putExtra("NewSignUp", true)
            startActivity(intent)
        }
        setDebuggingCredentials()
        showLogoutPopUp()
    }

    private fun initializeViews() {
        btnSignIn = findViewById(R.id.btnSignIn)
        tvSignUpRedirect = findViewById(R.id.tvSignUpRedirect)
        etEmail = findViewById(R.id.etEmail)
        etPassword = findViewById(R.id.etPassword)
        tvNeedHelp = findViewById(R.id.tvNeedHelp)
        btnForgotPassword = findViewById(R.id.btnForgotPassword)
        eyeIcon = findViewById(R.id.eyeIcon)
        etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
    }


    private fun setClickListeners() {
        btnSignIn.setOnClickListener {
            hideKeyboard(etEmail)
            // Checks stop at the first failure, in this order: email present, email format,
            // password present, password length, network. The request is sent only when all of
            // them pass.
            when {
                etEmail.text.toString().equals(AppConstant.EMPTY_STRING, ignoreCase = true) -> {
                    showAlert(getString(R.string.please_enter_your_email_id))
                }
                !AppUtility.isValidEmail(etEmail.text.toString().trim()) -> {
                    showAlert(getString(R.string.please_enter_valid_email))
                }
                etPassword.text.toString().equals(AppConstant.EMPTY_STRING, ignoreCase = true) -> {
                    showAlert(getString(R.string.please_enter_password))
                }
                // Length is counted after trimming, so "abc12 " counts as 5 characters and is
                // rejected. The trimmed value is also what gets sent.
                etPassword.text.toString().trim().length < 6 -> {
                    showAlert(getString(R.string.your_pass_should_be_six_char_long))
                }
                AppUtility.isConnectivityAvailable(this) -> {
                    sendLoginRequestToServer(etEmail.text.toString().trim(), etPassword.text.toString().trim())
                }
                else -> showAlert(getString(R.string.no_internet))
            }
        }

        tvNeedHelp.setOnClickListener {
            AppUtility.addGoogleAnalyticsCustomEvent(this, "SignupNeedHelpEmail-Open")
            AppUtility.addFabricCustomEvent("Signup-NeedHelp")
            invokeEmailSignUp()
        }

        btnForgotPassword.setOnClickListener {
            startActivity(Intent(this, ForgotPasswordActivity::class.java))
        }

        eyeIcon.setOnClickListener {
            togglePasswordVisibility()
        }
    }

    /**
     * The dialog stays up until one of the two callbacks runs, and both dismiss it before showing
     * any message.
     */
    private fun sendLoginRequestToServer(email: String, password: String) {
        progressDialog.show()
        SessionManager.getInstance(this).sendLoginRequestToServer(email, password, object : IResponseSessionManager<String, String> {
            override fun onSuccess(signUpResponse: String?, responseCode: String?) {
                progressDialog.dismiss()
                // Null values become empty strings, so a null code never matches "1" and the user
                // stays on this screen.
                showUserRegistrationSuccess(signUpResponse ?: "", responseCode ?: "")
            }

            override fun onFailure(failureResponse: String) {
                progressDialog.dismiss()
                showAlert(failureResponse)
            }
        })
    }

    private fun showUserRegistrationSuccess(signUpResponse: String, responseCode: String) {
        val builder = androidx.appcompat.app.AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
        builder.setTitle(R.string.app_name)
        builder.setMessage(signUpResponse)
            .setCancelable(false)
            .setPositiveButton(getString(R.string.OK)) { dialog, _ ->
                dialog.dismiss()
                // Navigation happens only after the user taps OK, and only for code "1"; any other
                // code just closes the dialog.
                if (responseCode.equals("1", ignoreCase = true)) startLandingScreen()
            }
        val alertDialog = builder.create()
        // The message view is looked up after show(), and the lookup may still return null, hence
        // the safe call below.
        alertDialog.show() // Show the dialog first

        // Now, find the message TextView using its ID
        val messageTextView = alertDialog.findViewById<TextView>(android.R.id.message)

        // applyDimension turns 5 dp into pixels for this display, for example 10 px at density
        // 2.0. That amount is added to each line, while the multiplier of 1f keeps the base line
        // height.
        messageTextView?.let {
            // Set line spacing. You can adjust the multiplier for more or less spacing.
            // For example, 1.2f adds 20% more space between lines than a normal line.
            it.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, resources.displayMetrics), 1f)
        }
    }

    private fun startLandingScreen() {
        // A stored name equal to "FirstName", in any letter case, is cleared before moving on.
        if (PreferenceUtils.getUserName(this).equals("FirstName", ignoreCase = true)) {
            PreferenceUtils.setUserName(this, AppConstant.EMPTY_STRING)
        }
        PreferenceUtils.setSignUp(this, "1")
        PreferenceUtils.setSignUpAfterWeightEnter(this, "1")
        startActivity(Intent(this, LandingScreen::class.java))
        // finishAffinity closes this activity and those below it in the task, so Back from the
        // landing screen does not return to login.
        finishAffinity()
    }

    /**
     * Opens a mail app with recipients and subject filled in. If no app handles mailto, the error
     * is only printed and the user sees nothing.
     */
    private fun invokeEmailSignUp() {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, arrayOf("info@company.example", "app@product.example"))
            putExtra(Intent.EXTRA_SUBJECT, "MyApp - Help Signing Up")
        }
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    private fun showLogoutPopUp() {
        // Only the presence of the from_logout extra matters, not its value.
        intent?.let {
            it.extras?.let {
                if (it.containsKey("from_logout")) {
                    showAlert(resources.getString(R.string.you_have_been_logged_out))
                }
            }
        }
    }

    private fun togglePasswordVisibility() {
        if (isPasswordVisible) {
            // Hide password
            etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
            eyeIcon.setImageResource(R.drawable.eye_solid)
        } else {
            // Show password
            etPassword.transformationMethod = null
            eyeIcon.setImageResource(R.drawable.eye_slash_solid)
        }
        etPassword.setSelection(etPassword.text.length) // Move the cursor to the end
        // The flag flips after the view change, so it always describes the state just applied.
        isPasswordVisible = !isPasswordVisible
    }
    private fun setDebuggingCredentials() {}
}
