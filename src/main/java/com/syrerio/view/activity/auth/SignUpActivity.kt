/*
 * Runs the email sign-up screen: it validates the email and two password fields, posts them with
 * stored device and user values as a JSON request, and reads the server's reply to choose between
 * an alert and moving on. onCreate must bind the views first, because every other method uses the
 * lateinit view fields. It then loads the stored user ID and email, wires the click listeners and
 * resets static sign-up values held on several fragment classes. A reply that leads on stores the
 * returned email, user ID and sign-up flag, and then redirectUser shows a message and opens
 * SignUpUserDataActivity from the alert callback. The two eye icons keep their masked or shown
 * state in passwordVisibilityMap.
 */
package com.syrerio.view.activity.auth

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.syrerio.view.R
import com.syrerio.view.fragments.signUp.CheckSurgeryDateAvailableFragment
import com.syrerio.view.fragments.signUp.HeightFragment
import com.syrerio.view.fragments.signUp.NameAndAgeFragment
import com.syrerio.view.fragments.signUp.SurgeryDateSelection
import com.syrerio.view.fragments.signUp.SurgeryFragment
import com.syrerio.view.fragments.signUp.SurgeryTypeFragment
import com.syrerio.view.fragments.signUp.WeightFragment
import com.syrerio.view.interfaces.OnWebServiceListener
import com.syrerio.view.modals.RequestObject
import com.syrerio.view.preferences.PreferenceUtils
import com.syrerio.view.utils.AppConstant
import com.syrerio.view.utils.AppUtility
import com.syrerio.view.utils.NoUnderlineSpan
import com.syrerio.view.utils.kotlin.hideKeyboard
import com.syrerio.view.utils.kotlin.setSpannableText
import com.syrerio.view.utils.kotlin.showAlert
import com.syrerio.view.utils.kotlin.showAlertWithCallback
import com.syrerio.view.webservice.WebRequest
import java.text.SimpleDateFormat
import java.util.Date
import org.json.JSONException
import org.json.JSONObject

class SignUpActivity : AppCompatActivity() {
    private lateinit var edtTextEmail: EditText
    private lateinit var etPassword: EditText
    private lateinit var etConfirmPassword: EditText
    private lateinit var tvPrivacyPolicy: TextView
    private lateinit var tvNeedHelp: TextView
    private lateinit var tvLoginRedirect: TextView
    private lateinit var txtViewSignUpBtn: TextView
    private lateinit var eyeIcon: ImageView
    private lateinit var eyeIconConfirm: ImageView

    // variables
    private var userIDstr: String = AppConstant.EMPTY_STRING
    /**
     * Both start as the empty constant and are overwritten in onCreate from preferences. newSignUp
     * sends them as user_id and current_email exactly as they stand, empty or not.
     */
    private var currentEmailStr: String = AppConstant.EMPTY_STRING
    /**
     * Maps each password field to true when its text is shown in plain form and to false when it
     * is masked. initializeViews seeds both entries with false.
     */
    private val passwordVisibilityMap = mutableMapOf<EditText, Boolean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_up)
        initializeViews()
        // get UserId and current email from pref
        userIDstr = PreferenceUtils.getUserID(this)
        currentEmailStr = PreferenceUtils.getUserEmail(this)
        setPrivacyText()
        setSpannableText(
            tvLoginRedirect,
            getString(R.string.already_have_an_account_login),
            24,
            30,
            24,
            30,
            true
        ) {
            // LoginActivity is started without finishing this screen, so back returns here.
            val i = Intent(this, LoginActivity::class.java)
            startActivity(i)
        }
        setClickListener()
        // This runs on every creation of this activity, so static sign-up values left on the
        // fragment classes from an earlier pass are cleared before new input.
        emptyPreviousUserData()
    }

    private fun initializeViews() {
        tvLoginRedirect = findViewById(R.id.tvLoginRedirect)
        txtViewSignUpBtn = findViewById(R.id.txtViewSignUpBtn)
        edtTextEmail = findViewById(R.id.edtTextEmail)
        etPassword = findViewById(R.id.etPassword)
        etConfirmPassword = findViewById(R.id.etConfirmPassword)
        tvPrivacyPolicy = findViewById(R.id.tvPrivacyPolicy)
        tvNeedHelp = findViewById(R.id.tvNeedHelp)
        eyeIcon = findViewById(R.id.eyeIcon)
        eyeIconConfirm = findViewById(R.id.eyeIconConfirm)

        // Set initial password visibility
        etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
        etConfirmPassword.transformationMethod = PasswordTransformationMethod.getInstance()

        // Set initial eye icon
        eyeIcon.setImageResource(R.drawable.eye_solid)
        eyeIconConfirm.setImageResource(R.drawable.eye_solid)

        // Initialize visibility state
        passwordVisibilityMap[etPassword] = false
        passwordVisibilityMap[etConfirmPassword] = false
    }

    private fun setClickListener() {
        txtViewSignUpBtn.setOnClickListener {
            hideKeyboard(this, edtTextEmail)
            // isValid returns true on bad input, so this path runs only when every check passed.
            // Connectivity is checked after validation, so an offline user still sees field errors
            // first.
            if (!isValid()) {
                if (AppUtility.isConnectivityAvailable(this@SignUpActivity)) {
                    // trim with it <= ' ' drops leading and trailing spaces and control
                    // characters. The password is trimmed too, so "  secret1 " is sent as
                    // "secret1".
                    val emailStr = edtTextEmail.text.toString().trim { it <= ' ' }
                    val passwordStr = etPassword.text.toString().trim { it <= ' ' }
                    newSignUp(emailStr, passwordStr)

                } else showAlert(this, getString(R.string.no_internet))
            }
        }
        tvNeedHelp.setOnClickListener {
            // Two analytics events are logged before the mail app is opened.
            AppUtility.addGoogleAnalyticsCustomEvent(this, "SignupNeedHelpEmail-Open")
            AppUtility.addFabricCustomEvent("Signup-NeedHelp")
            invokeEmailSignUp()
        }

        // Toggle password visibility when eye icon is clicked
        eyeIcon.setOnClickListener {
            togglePasswordVisibility(etPassword, eyeIcon)
        }

        eyeIconConfirm.setOnClickListener {
            togglePasswordVisibility(etConfirmPassword, eyeIconConfirm)
        }
    }

    // Returns true when the input is invalid; an alert has then been shown
    private fun isValid(): Boolean {
        // The checks run in a fixed order and return at the first failure, so one tap shows one
        // alert: email empty, email format, password empty, password length, confirm empty, then
        // match.
        if (edtTextEmail.text.toString().trim { it <= ' ' }.isEmpty()) {
            showAlert(this, getString(R.string.please_enter_your_email_id))
            return true
        }
        if (!AppUtility.isValidEmail(edtTextEmail.text.toString().trim { it <= ' ' })) {
            showAlert(this, getString(R.string.please_enter_valid_email))
            return true
        }
        if (etPassword.text.toString().trim { it <= ' ' }.isEmpty()) {
            showAlert(this, getString(R.string.please_enter_your_password))
            return true
        }
        // Length is counted after trimming, so " abc12 " counts as 5 characters and is rejected.
        if (etPassword.text.toString().trim { it <= ' ' }.length < 6) {
            showAlert(this, getString(R.string.your_pass_should_be_six_char_long))
            return true
        }
        if (etConfirmPassword.text.toString().trim { it <= ' ' }.isEmpty()) {
            showAlert(this, getString(R.string.please_enter_your_confirm_password))
            return true
        }
        // The comparison is case-sensitive on trimmed values, so "abc123 " matches "abc123", but
        // "Abc123" does not.
        if (!etPassword.text.toString().trim { it <= ' ' }
                .equals(etConfirmPassword.text.toString().trim { it <= ' ' })) {
            showAlert(this, getString(R.string.passwords_do_not_match))
            return true
        }
        return false
    }

    private fun setPrivacyText() {
        tvPrivacyPolicy.text = Html.fromHtml(resources.getString(R.string.privacy_policy))
        // Setting LinkMovementMethod makes the TextView keep its text as a Spannable, which is why
        // the text is read back only after this line.
        tvPrivacyPolicy.movementMethod = LinkMovementMethod.getInstance()
        val removeUnderlines = NoUnderlineSpan()
        val s = tvPrivacyPolicy.text
        if (s is Spannable) {
            val spannable = s
            // The span runs from 0 to the full length with SPAN_INCLUSIVE_EXCLUSIVE, so it covers
            // all of the fromHtml text, including the link spans.
            spannable.setSpan(
                removeUnderlines, 0, spannable.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * This method is used for sign up
     *
     * @param email
     * @param pass
     */
    private fun newSignUp(email: String, pass: String) {
        val jsonObj = JSONObject()
        try {
            // The body carries fixed clinic_id and device_name values, the stored push token as
            // device_id, the typed email and password, and the stored current email and user ID. A
            // JSONException is only printed, and the request still goes out with whatever keys
            // were already put.
            jsonObj.put("clinic_id", "48")
            jsonObj.put("device_id", PreferenceUtils.getGcmToken(this))
            jsonObj.put("device_name", "android")
            jsonObj.put("email", email)
            jsonObj.put("pass", pass)
            jsonObj.put("current_email", currentEmailStr)
            jsonObj.put("user_id", userIDstr)

        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val requestObject = RequestObject()
        requestObject.set_context(this)
        requestObject.set_progressVisibility(true)
        requestObject.set_url(AppConstant.NEW_SIGNUP_URL)
        requestObject.setJsonParams(jsonObj)
        requestObject.setOnWebServiceListener(object : OnWebServiceListener {
            override fun onWebServiceSuccess(response: String) {
                try {
                    // Malformed JSON or any missing key read with get... throws into the catch
                    // below, which shows the generic retry alert.
                    val responseObj = JSONObject(response)
                    val signUpObject = responseObj.getJSONObject("response")
                    val message1 = signUpObject.getString("message")
                    // A "failed" message, compared after trimming and ignoring case, is handled
                    // here before responseCode is read, and the server's msg text is shown.
                    if (message1.trim { it <= ' ' }
                            .equals("failed", ignoreCase = true)) {
                        showAlert(this@SignUpActivity, signUpObject.getString("msg"))
                    } else {
                        // responseCode is trimmed, so " 1 " matches the "1" branch below.
                        val responseCode = signUpObject.getString("responseCode").trim { it <= ' ' }
                        // The token is stored before the response code is examined. It is
                        // therefore saved on every non-failed reply that carries one, including
                        // replies that end in the else branch.
                        if (signUpObject.has("token")) {
                            val token = signUpObject.getString("token")
                            if (!token.isNullOrEmpty()) {
                                PreferenceUtils.setAuthToken(this@SignUpActivity, token)
                            }
                        }
                        // The account's settings with its badge record, as the sign-in reply carries
                        // them (SessionManager.sendLoginRequestToServer).
                        if (signUpObject.optString("android_referral").isNotEmpty()) {
                            // android_referral holds a JSON string that is parsed again. If its
                            // AndroidReferral object lacks referral_data, getJSONObject or
                            // getString throws, and the catch shows the retry alert after the
                            // token has already been stored.
                            PreferenceUtils.setUserDataInPreferences(this@SignUpActivity,
                                JSONObject(signUpObject.getString("android_referral"))
                                    .getJSONObject("AndroidReferral").getString("referral_data"))
                        }

                        when {
                            // when takes the first matching branch. Code 1 leads on with the
                            // get-started text, codes 2 and 3 lead on with the thank-you text when
                            // the message is "success", and anything else falls to else. For
                            // example, code "3" with message "Success " stores the email and user
                            // ID, then shows thank_you.
                            responseCode.equals("1", ignoreCase = true) -> {
                                PreferenceUtils.setUserEmail(
                                    this@SignUpActivity, signUpObject.getString("email")
                                )
                                PreferenceUtils.setUserID(
                                    this@SignUpActivity, signUpObject.getString("user_id")
                                )
                                PreferenceUtils.setSignUp(this@SignUpActivity, "1")
                                val successResponse =
                                    getString(R.string.lets_get_started_)
                                redirectUser(successResponse)
                            }

                            responseCode.equals("2", ignoreCase = true)
                                    && message1.trim { it <= ' ' }.equals("success", ignoreCase = true) -> {
                                PreferenceUtils.setUserEmail(
                                    this@SignUpActivity, signUpObject.getString("email")
                                )
                                PreferenceUtils.setUserID(
                                    this@SignUpActivity, signUpObject.getString("user_id")
                                )
                                PreferenceUtils.setSignUp(this@SignUpActivity, "1")
                                val emeilAvailResponse = getString(R.string.thank_you)
                                redirectUser(emeilAvailResponse)
                            }

                            responseCode.equals("2", ignoreCase = true)
                                    && message1.trim { it <= ' ' }.equals("failed", ignoreCase = true) -> {
                                showAlert(this@SignUpActivity, signUpObject.getString("msg"))
                            }

                            responseCode.equals("4", ignoreCase = true)
                                    && message1.equals("failed", ignoreCase = true) -> {
                                val alreadyEmail = getString(R.string.you_already_use_this_email)
                                showAlert(this@SignUpActivity, alreadyEmail)
                            }

                            responseCode.equals("3", ignoreCase = true)
                                    && message1.trim { it <= ' ' }.equals("success", ignoreCase = true) -> {
                                PreferenceUtils.setUserEmail(
                                    this@SignUpActivity, signUpObject.getString("email")
                                )
                                PreferenceUtils.setUserID(
                                    this@SignUpActivity, signUpObject.getString("user_id")
                                )
                                PreferenceUtils.setSignUp(this@SignUpActivity, "1")
                                val emeilAvailResponse = getString(R.string.thank_you)
                                redirectUser(emeilAvailResponse)
                            }

                            else -> {
                                // Unmatched replies still go through redirectUser, using the
                                // server's msg text, so the user moves on without the email, user
                                // ID or sign-up flag being stored here. A missing msg key throws
                                // into the catch.
                                val defaultMsg = signUpObject.getString("msg")
                                redirectUser(defaultMsg)
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    showAlert(this@SignUpActivity, getString(R.string.error_try_again))
                }
            }


            override fun onWebServiceFailure(errorMsg: String) {
                // The error text from the web layer is shown unchanged.
                showAlert(this@SignUpActivity, errorMsg)

            }
        })
        // The request is sent last, after the URL, body and listener are all set on requestObject.
        WebRequest(requestObject).sendRequestToServer()
    }

    private fun redirectUser(message: String) {
        //redirect user to signUp activity
        if (PreferenceUtils.getAppCtreatedDateSaved(this).equals(AppConstant.EMPTY_STRING, ignoreCase = true)
        ) {
            // The created date is written only while the stored value equals the empty constant,
            // so later sign-ups keep the first date. It uses a four-digit year with two-digit
            // month and day, formatted in the device's default locale.
            PreferenceUtils.setAppCtreatedDateSaved(
                this, SimpleDateFormat("yyyy-MM-dd").format(Date()).toString()
            )
        }
        // Navigation happens inside the alert callback, so the next screen opens only when the
        // callback runs. finishAffinity then closes this activity and those below it in the task,
        // so back does not return to sign-up or login.
        showAlertWithCallback(this@SignUpActivity, message) {
            val intent =
                Intent(
                    this@SignUpActivity,
                    SignUpUserDataActivity::class.java
                )
            startActivity(intent)
            finishAffinity()
        }
    }

    private fun emptyPreviousUserData() {
        //NameAndAgeFragment (reset)
        NameAndAgeFragment.firstName = ""
        NameAndAgeFragment.lastName = ""
        NameAndAgeFragment.age = ""
        NameAndAgeFragment.selectedGender = ""

        //HeightFragment (reset)
        HeightFragment.height = ""
        HeightFragment.heightInFeet = 0
        HeightFragment.heightInInches = 0
        HeightFragment.heightInCm = 0
        HeightFragment.doesUserChangedHeightUnit = false
        HeightFragment.selectedUnit = 1

        //WeightFragment (reset)
        WeightFragment.currentWeight = 0.0
        WeightFragment.targetWeight = 0.0
        WeightFragment.selectedUnit = 1
        WeightFragment.doesUserChangedWeightUnit = false

        //SurgeryFragment (reset)
        SurgeryFragment.surgerySelection = "50"

        //SurgeryDateSelection (reset)
        SurgeryDateSelection.surgeryDateFormatted =
            ""
        SurgeryDateSelection.surgeryDate = ""

        //CheckSurgeryDateAvailableFragment (reset)
        CheckSurgeryDateAvailableFragment.isSurgeryDateAvailable = 1

        //SurgeryTypeFragment (reset)
        SurgeryTypeFragment.selectedSurgeryType = ""
    }


    private fun invokeEmailSignUp() {
        // ACTION_VIEW with a bare mailto: URI is handled by a mail app. The recipients go in
        // EXTRA_EMAIL as an array and the subject goes in EXTRA_SUBJECT.
        val signupEmailIntent = Intent(Intent.ACTION_VIEW)
        val data = Uri.parse("mailto:")
        signupEmailIntent.data = data
        signupEmailIntent.putExtra(
            Intent.EXTRA_EMAIL,
            arrayOf(
                "info@support.example",
                "app@help.example"
            )
        )
        signupEmailIntent.putExtra(
            Intent.EXTRA_SUBJECT, "Sample App - Help Signing Up"
        )
        // startActivity throws ActivityNotFoundException when no installed app handles mailto:;
        // it is caught here.
        try {
            startActivity(signupEmailIntent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }


    private fun togglePasswordVisibility(passwordField: EditText, icon: ImageView) {
        // A field missing from the map counts as masked.
        val visible = passwordVisibilityMap[passwordField] ?: false

        // true means the text is currently shown, so this branch masks it and restores the plain
        // eye icon. The other branch removes the transformation and switches to the slashed icon.
        if (visible) {
            // Hide password
            passwordField.transformationMethod = PasswordTransformationMethod.getInstance()
            icon.setImageResource(R.drawable.eye_solid)
        } else {
            // Show password
            passwordField.transformationMethod = null
            icon.setImageResource(R.drawable.eye_slash_solid)
        }

        // Maintain cursor position
        passwordField.setSelection(passwordField.text.length)

        // Update visibility map
        passwordVisibilityMap[passwordField] = !visible
    }

}
