// Stand-in for Google Sign-In's SignInHubActivity: the consent step. It signs in the requested
// account (or the device's first Google account, else a local one) with the requested scopes,
// returns RESULT_OK and closes.
package com.google.android.gms.auth.api.signin.internal;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

import java.util.ArrayList;

public class SignInHubActivity extends Activity {

    public static final String EXTRA_SCOPES = "scopes";
    public static final String EXTRA_EMAIL = "email";
    private static final String LOCAL_ACCOUNT = "local.user@localhost";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> scopes = getIntent().getStringArrayListExtra(EXTRA_SCOPES);
        String email = getIntent().getStringExtra(EXTRA_EMAIL);
        if (email == null) {
            Account[] accounts = AccountManager.get(this).getAccountsByType("com.google");
            email = accounts.length > 0 ? accounts[0].name : LOCAL_ACCOUNT;
        }
        GoogleSignIn.signIn(this, email, scopes == null ? new ArrayList<String>() : scopes);
        setResult(RESULT_OK);
        finish();
    }
}
