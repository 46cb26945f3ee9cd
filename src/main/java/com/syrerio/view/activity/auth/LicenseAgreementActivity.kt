/*
 * Shows the license terms from a bundled HTML asset in a WebView and records their acceptance.
 * onCreate binds views, logs an analytics event, wires the buttons and then loads the page. A
 * CustomWebViewClient shows a ProgressDialog while a page loads. When the page finishes, the
 * client shows the back arrow only if the WebView has history. Tapping agree stores two "1" flags
 * through PreferenceUtils and moves on to OnBoardingActivity, and onDestroy clears the shared
 * progressDialog field.
 */
package com.syrerio.view.activity.auth

import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ImageView
import com.syrerio.view.R
import com.syrerio.view.activity.BaseActivity
import com.syrerio.view.preferences.PreferenceUtils
import com.syrerio.view.utils.AppConstant
import com.syrerio.view.utils.AppUtility
import com.syrerio.view.utils.LocaleUtil

/**
 * An activity which shows the License Agreement
 */
class LicenseAgreementActivity : BaseActivity() {

    private lateinit var btnAgree: Button
    private lateinit var btnBack: ImageView
    private lateinit var licenseWebview: WebView

    // a ProgressDialog needed while we loads data
    private var progressDialog: ProgressDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        Log.d("screenLogOnOpen", "-------->" + " LicenseAgreementActivity IS OPENED")
        super.onCreate(savedInstanceState)

        setContentView(R.layout.license_agreement_screen)

        initializeViews()
        AppUtility.addGoogleAnalyticsCustomEvent(this, "LicenseAgreementScreen-Open")


        // add click listeners
        setClickListeners()
        // load the HTML into WebView
        loadHTML()
    }

    /**
     * Method to initialize views
     */
    private fun initializeViews() {
        btnAgree = findViewById(R.id.btnAgree)
        licenseWebview = findViewById(R.id.licenseWebview)
        btnBack = findViewById(R.id.iv_back)
    }

    /**
     * Method to add click listeners
     */
    private fun setClickListeners() {

        btnAgree.setOnClickListener {

            // Both flags are stored as the string "1" before navigation, so they are saved even
            // though this activity finishes right after.
            PreferenceUtils.setLicenseStatus(this, "1")

            PreferenceUtils.setCurrentUserUpdatedPassword(this, "1")

            val intent = Intent(this, OnBoardingActivity::class.java)
            // FLAG_ACTIVITY_CLEAR_TOP brings an existing OnBoardingActivity to the top and closes
            // the activities above it instead of stacking a new one; finish then removes this
            // screen as well.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            finish()
        }
        // This arrow steps back through WebView pages and does not leave the activity;
        // onPageFinished hides it when there is no history.
        btnBack.setOnClickListener { licenseWebview.goBack() }

    }

    // this method load the html on webView and we can able to see the html content in the webView
    private fun loadHTML() {
        try {

            // The dimension, converted to pixels and truncated to an int, is added to the zoom
            // percentage: with the default 100 and a dimension of 12.5 px, textZoom becomes 112.
            licenseWebview.settings.textZoom += licenseWebview.resources.getDimension(R.dimen.recipe_webView_Font).toInt()

            licenseWebview.webViewClient = CustomWebViewClient()
            licenseWebview.isHorizontalScrollBarEnabled = true
            licenseWebview.isVerticalScrollBarEnabled = true

            val webSettings = licenseWebview.settings
            webSettings.javaScriptEnabled = true
            licenseWebview.isScrollbarFadingEnabled = true
            // The asset file name comes from the terms_conditions string read through
            // LocaleUtil.onAttach, so which HTML loads depends on the string resolved there.
            licenseWebview.loadUrl(
                "file:///android_asset/" + LocaleUtil.onAttach(this)
                    .getString(R.string.terms_conditions)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * This finishes directly, so the system back key leaves the screen even when the WebView has
     * history, unlike the on-screen arrow.
     */
    override fun onBackPressed() {
        finish()

    }

    override fun onDestroy() {
        // Dismissing any dialog still open keeps none attached to the activity after it is
        // destroyed.
        progressDialog?.dismiss()
        progressDialog = null
        super.onDestroy()
    }

    /**
     * WebViewClient subclass loads all hyperlinks in the existing WebView
     */
    private inner class CustomWebViewClient : WebViewClient() {
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            // web page on start process
            super.onPageStarted(view, url, null)
            // No dialog is created once the activity is finishing, and any earlier dialog is
            // dismissed first, so only one is held when a new page starts before the last one
            // finished.
            if (!this@LicenseAgreementActivity.isFinishing) {
                // will show the Progress dialog
                progressDialog?.dismiss()
                progressDialog = ProgressDialog.show(
                    this@LicenseAgreementActivity,
                    AppConstant.EMPTY_STRING,
                    getString(R.string.Loading),
                    true
                )
            }
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)

            // will dismiss the Progress Dialog
            if (progressDialog != null) {
                progressDialog?.dismiss()
            }
            // This check runs after every finished page, so the arrow appears after following a
            // link and disappears again on returning to the first page.
            if (view.canGoBack()) {
                btnBack.visibility = View.VISIBLE
            } else {
                btnBack.visibility = View.GONE
            }
        }
    }
}
