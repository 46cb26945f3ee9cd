// Stand-in for Google Sign-In's GoogleSignIn. Google's account service can't be reached here, so
// the signed-in account and its granted scopes are kept in the app's own preferences. Asking
// for permissions starts SignInHubActivity (as the real library does); it grants the requested
// scopes to the device's Google account and returns RESULT_OK to the caller.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class GoogleSignIn {

    private static final String PREFS = "google_sign_in_stand_in";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_SCOPES = "scopes";
    /** Name of the account used when an API is called without anyone signed in. */
    public static final String DEFAULT_ACCOUNT = "<<default account>>";

    private GoogleSignIn() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The signed-in account, or null when nobody signed in. */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        SharedPreferences p = prefs(context);
        String email = p.getString(KEY_EMAIL, null);
        if (email == null) {
            return null;
        }
        return new GoogleSignInAccount(email, p.getStringSet(KEY_SCOPES, new HashSet<String>()));
    }

    /** True when the account has been granted every scope the extension needs. */
    public static boolean hasPermissions(GoogleSignInAccount account, GoogleSignInOptionsExtension extension) {
        if (account == null) {
            return false;
        }
        return account.getGrantedScopes().containsAll(extension.getImpliedScopes());
    }

    /**
     * The signed-in account to use with the extension's API; without one, a default account
     * carrying the extension's scopes.
     */
    public static GoogleSignInAccount getAccountForExtension(Context context, GoogleSignInOptionsExtension extension) {
        GoogleSignInAccount account = getLastSignedInAccount(context);
        if (account != null) {
            return account;
        }
        return new GoogleSignInAccount(DEFAULT_ACCOUNT, new LinkedHashSet<>(extension.getImpliedScopes()));
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    public static void requestPermissions(Activity activity, int requestCode, GoogleSignInAccount account,
                                          GoogleSignInOptionsExtension extension) {
        activity.startActivityForResult(permissionIntent(activity, account, extension), requestCode);
    }

    public static void requestPermissions(Fragment fragment, int requestCode, GoogleSignInAccount account,
                                          GoogleSignInOptionsExtension extension) {
        fragment.startActivityForResult(permissionIntent(fragment.requireContext(), account, extension), requestCode);
    }

    private static Intent permissionIntent(Context context, GoogleSignInAccount account,
                                           GoogleSignInOptionsExtension extension) {
        Intent intent = new Intent(context, SignInHubActivity.class);
        intent.putStringArrayListExtra(SignInHubActivity.EXTRA_SCOPES, new ArrayList<>(extension.getImpliedScopes()));
        if (account != null && !DEFAULT_ACCOUNT.equals(account.getEmail())) {
            intent.putExtra(SignInHubActivity.EXTRA_EMAIL, account.getEmail());
        }
        return intent;
    }

    /** Stores the account as signed in, adding the scopes to those it already had. */
    public static GoogleSignInAccount signIn(Context context, String email, List<String> scopes) {
        GoogleSignInAccount previous = getLastSignedInAccount(context);
        Set<String> granted = new LinkedHashSet<>();
        if (previous != null && previous.getEmail().equals(email)) {
            granted.addAll(previous.getGrantedScopes());
        }
        granted.addAll(scopes);
        prefs(context).edit().putString(KEY_EMAIL, email).putStringSet(KEY_SCOPES, granted).apply();
        return new GoogleSignInAccount(email, granted);
    }

    static void clearAccount(Context context) {
        prefs(context).edit().clear().apply();
    }
}
