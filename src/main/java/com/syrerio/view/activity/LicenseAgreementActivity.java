/*
 * Shows an agreement page from the app's assets in a WebView, with the page chosen by the
 * locale-specific terms_conditions string, and moves on to the login and sign-up screen once the
 * user agrees. onCreate wires the agree button and then calls loadHTML. The CustomWebViewClient
 * set in loadHTML opens a progress dialog when loading starts and closes it when loading finishes.
 * The progressDialog field is shared by those callbacks, onDestroy and dismissProgressDialog.
 * Pressing back closes the task instead of returning to an earlier screen.
 */
package com.syrerio.view.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.syrerio.view.R;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.utils.LocaleUtil;

public class LicenseAgreementActivity extends BaseActivity {
    private WebView webViewAgreement;
    private ProgressDialog progressDialog;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> LicenseAgreementActivity IS OPENED");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.license_agreement_screen);
        AppUtility.addGoogleAnalyticsCustomEvent(this, "LicenseAgreementScreen-Open");
        Button btnAgree = findViewById(R.id.btn_agree);
        webViewAgreement = findViewById(R.id.licn_agr_act_webView);
        mContext = this;
        WebSettings webSettings = webViewAgreement.getSettings();
        // Adds a dimension resource to the current text zoom percent; getDimension returns pixels
        // scaled by density, so if it resolves to 20 a default zoom of 100 becomes 120.
        webSettings.setTextZoom(webSettings.getTextZoom() + (int) getResources().getDimension(R.dimen.recipe_webView_Font));
        btnAgree.setOnClickListener(v -> {
            // Both preference flags are stored as the string "1" before navigating, so the next
            // screen already sees them set.
            PreferenceUtils.setLicenseStatus(this, "1");
            PreferenceUtils.setCurrentUserUpdatedPassword(this, "1");
            Intent intent = new Intent(LicenseAgreementActivity.this, LoginSignUpBaseActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            // finishAffinity also finishes the activities below this one in the task but needs API
            // 16, so older versions only finish this screen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                finishAffinity();
            } else {
                finish();
            }
        });
        try {
            loadHTML();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadHTML() {
        webViewAgreement.setWebViewClient(new CustomWebViewClient());
        webViewAgreement.setHorizontalScrollBarEnabled(true);
        webViewAgreement.setVerticalScrollBarEnabled(true);
        webViewAgreement.getSettings().setJavaScriptEnabled(true);
        webViewAgreement.setScrollbarFadingEnabled(true);
        webViewAgreement.loadUrl("file:///android_asset/" + LocaleUtil.INSTANCE.onAttach(this).getString(R.string.terms_conditions));
    }

    private class CustomWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url,
                                  Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // mContext is this activity; showing a dialog on an activity that is finishing can
            // fail with a leaked or bad window, so the dialog is skipped then.
            if (!((Activity) mContext).isFinishing())
                progressDialog = ProgressDialog.show(LicenseAgreementActivity.this, "", getString(R.string.Loading), true);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Detaching the client after the first finished load means later loads in this view
            // start no new dialog.
            webViewAgreement.setWebViewClient(null);
            dismissProgressDialog();
        }
    }

    /**
     * An IllegalArgumentException from dismiss is ignored, and the finally block clears the field
     * whether or not a dialog was showing.
     */
    private void dismissProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (IllegalArgumentException ex) {

        } finally {
            progressDialog = null;
        }
    }


    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps a dialog from outliving the activity when it
        // closes mid-load.
        dismissProgressDialog();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            finishAffinity();
        } else {
            finish();
        }
    }
}
