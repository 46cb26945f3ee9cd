/*
 * Lets a user ask the server to email a forgotten password. onCreate inflates the layout, binds
 * the three views and only then attaches listeners, because the listeners use the lateinit fields.
 * A tap on the send button hides the keyboard, validates the email and checks connectivity. If all
 * pass, it posts the trimmed email as JSON through RequestObject and WebRequest. The reply or
 * failure comes back through an OnWebServiceListener callback, which turns every outcome into an
 * alert.
 */
package com.syrerio.view.activity.auth

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.syrerio.view.R
import com.syrerio.view.interfaces.OnWebServiceListener
import com.syrerio.view.modals.RequestObject
import com.syrerio.view.utils.AppConstant
import com.syrerio.view.utils.AppUtility
import com.syrerio.view.utils.kotlin.hideKeyboard
import com.syrerio.view.utils.kotlin.showAlert
import com.syrerio.view.webservice.WebRequest
import org.json.JSONException
import org.json.JSONObject

/**
 * An Activity to retrieve users password when users has forgotten it.
 */
class ForgotPasswordActivity : AppCompatActivity() {
    /**
     * These fields are bound in initializeViews, and reading any of them before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var btnBack: ImageView
    private lateinit var btnSendEmail: Button
    private lateinit var etEmail: EditText


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_forgot_password2)

        initializeViews()
        setClickListeners()

    }

    /**
     * Method to initialize views
     */
    private fun initializeViews() {
        btnBack = findViewById(R.id.btnBack)
        btnSendEmail = findViewById(R.id.btnSendEmail)
        etEmail = findViewById(R.id.etEmail)
    }

    /**
     * Method to add click listeners
     */
    private fun setClickListeners() {

        btnBack.setOnClickListener { onBackPressed() }
        btnSendEmail.setOnClickListener {
            hideKeyboard(this, etEmail)
            // validateField returns true when there is an error and has already shown its own
            // alert in that case, so the request path runs only when it returns false.
            if (!validateField()) {
                // Connectivity is checked only after the email passes, so an offline user with a
                // blank field sees the email alert, not the no-internet one.
                if (AppUtility.isConnectivityAvailable(this)) {
                    sendForgotPasswordRequestToServer()
                } else {
                    showAlert(this, getString(R.string.no_internet))
                }
            }
        }
    }

    /**
     * Method to check if fields are blank or not
     *
     * @return true if it has error else false
     */
    private fun validateField(): Boolean {
        return when {
            // The empty check comes first so a blank field gets its own message instead of the
            // invalid-format one; both checks use trimmed text, so a field of only spaces counts
            // as empty.
            etEmail.text.toString().trim().isEmpty() -> {
                showAlert(this, getString(R.string.please_enter_your_email_id))
                true
            }
            !AppUtility.isValidEmail(etEmail.text.toString().trim()) -> {
                showAlert(this, getString(R.string.please_enter_valid_email))
                true
            }
            else -> false
        }
    }

    /**
     * Method to send request to server
     */
    private fun sendForgotPasswordRequestToServer() {
        val jObjReq = JSONObject()
        try {
            jObjReq.put("email", etEmail.text.toString().trim())
        } catch (e: JSONException) {
            // If the put fails, the error is only logged and the request below is still built and
            // sent.
            e.printStackTrace()
        }

        val requestObject = RequestObject()
        requestObject.set_context(this)
        requestObject.set_progressVisibility(true)
        requestObject.set_url(AppConstant.FORGOT_PASSWORD_URL)
        requestObject.setJsonParams(jObjReq)
        requestObject.setOnWebServiceListener(object : OnWebServiceListener {
            override fun onWebServiceSuccess(response: String) {
                try {
                    // The code expects a body shaped like {"response":{"message":...,"msg":...}},
                    // and the "message" value picks the branch.
                    val responseObj = JSONObject(response)
                    val jsonData = responseObj.getJSONObject("response")
                    val status = jsonData.getString("message")
                    // Trimming with it <= ' ' strips spaces and control characters, and the match
                    // ignores case, so " Failed\n" takes this branch and shows a fixed local
                    // message rather than server text.
                    if (status.trim { it <= ' ' }.equals("failed", ignoreCase = true)) {
                        showAlert(
                            this@ForgotPasswordActivity,
                            getString(R.string.could_not_find_email_address)
                        )
                    } else if (jsonData.getString("message")
                            .trim { it <= ' ' }.equals("success", ignoreCase = true)
                    ) {
                        // For "success" and for any other message value alike, the server's own
                        // "msg" text is shown, trimmed, with the extra true argument.
                        val alertMessage = jsonData.getString("msg")
                        showAlert(this@ForgotPasswordActivity, alertMessage.trim { it <= ' ' }, true)
                    } else {
                        val alertMessage = jsonData.getString("msg")
                        showAlert(this@ForgotPasswordActivity, alertMessage.trim { it <= ' ' }, true)
                    }
                } catch (e: Exception) {
                    // A missing "response", "message" or "msg" key throws here, and the user then
                    // sees a general error alert.
                    e.printStackTrace()
                    showAlert(
                        this@ForgotPasswordActivity,
                        "Something went wrong. Please try again later."
                    )
                }
            }

            // Failures reported by WebRequest show their message as given, without any parsing.
            override fun onWebServiceFailure(errorMsg: String) {
                showAlert(this@ForgotPasswordActivity, errorMsg)
            }
        })
        val webRequest = WebRequest(requestObject)
        webRequest.sendRequestToServer()
    }

}
