/*
 * Shows a full-screen splash screen, checks a Firebase Remote Config entry for a newer app
 * release, and then sends the user to the right next screen. onResume starts the flow. A stored
 * user ID with no auth token forces a logout. Otherwise checkAppUpdate fetches and activates the
 * config, parses the "android_update_info" JSON with Gson, and passes the result, or null on
 * failure, to showRelevantPopup. That method either shows a forced or an optional update dialog,
 * or calls the private startActivity. After an 800 ms CountDownTimer, startActivity reads signup,
 * license and onboarding flags from PreferenceUtils to choose the destination.
 */
package com.syrerio.view.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.syrerio.view.R;
import com.syrerio.view.activity.auth.LicenseAgreementActivity;
import com.syrerio.view.activity.auth.LoginActivity;
import com.syrerio.view.activity.auth.OnBoardingActivity;
import com.syrerio.view.activity.auth.SignUpUserDataActivity;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.modals.appUpdate.AppUpdate;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.utils.SessionManager;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;

import java.util.Random;

/**
 * Splash screen that gates the app behind the update check and chooses the first real screen from
 * saved preferences.
 */
public class SplashActivity extends BaseActivity {
    /**
     * The single pending navigation timer. It is null until startActivity first runs, and it is
     * cancelled in onPause, in onBackPressed and before a new one is created.
     */
    private CountDownTimer timerCntDwn;

    /**
     * Database handler fetched once in onCreate from the shared getter.
     */
    private DatabaseHandler mDataHandler;
    /**
     * SDK level read when the activity is constructed; onWindowFocusChanged compares it against
     * KITKAT.
     */
    private int currentApiVersion = Build.VERSION.SDK_INT;
    /**
     * Immersive full-screen bits built in onCreate and applied again whenever the system bars
     * reappear or focus returns.
     */
    private int flags;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> SplashActivity IS OPENED");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        AppUtility.addGoogleAnalyticsCustomEvent(this, "SplashScreen-Open");
        mDataHandler = DatabaseHandler.getDataBaseHandler(this);


        /** Full Screen Mode - Hide Top & Bottom Navigation bar */
        flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // Hides the status and navigation bars straight away, before the layout is measured for
        // the background choice.
        getWindow().getDecorView().setSystemUiVisibility(flags);
        final View decorView = getWindow().getDecorView();
        decorView
                .setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {

                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        // Only the FULLSCREEN bit is tested. When the system clears it, for
                        // example after the user swipes the bars in, the full flag set is applied
                        // again.
                        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                            decorView.setSystemUiVisibility(flags);
                        }
                    }
                });

        LinearLayout splashScreenBg = findViewById(R.id.splashscreen_mail_layout);
        DisplayMetrics dmetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dmetrics);
        int deviceHeight = dmetrics.heightPixels;
        int deviceWidth = dmetrics.widthPixels;
        // The ratio stays 0 on a zero-width display, so the division below never divides by zero.
        // A 1080x2340 screen gives 2340/1080 ≈ 2.17, and a 1080x1920 screen gives ≈ 1.78.
        float ratio = 0;
        if (deviceWidth != 0) {
            ratio = (float) deviceHeight / deviceWidth;
        }
        Integer[] drawableArray;
        if (ratio < 1.8) {
            drawableArray = new Integer[]{R.drawable.splash_3, R.drawable.splash_3};
        } else {
            drawableArray = new Integer[]{R.drawable.splash_3, R.drawable.splash_3};
        }

        int arraySize = drawableArray.length;
        Random rand = new Random();
        // nextInt(n) returns 0..n-1, so the index is always valid; with two entries it is 0 or 1.
        int randomNumber = rand.nextInt(arraySize);
        // findViewById returns null when the id is not in the inflated layout, so the background
        // is set only when the view exists.
        if (splashScreenBg != null) {
            splashScreenBg.setBackgroundResource(drawableArray[randomNumber]);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The spinner is shown on every resume and is hidden by the update-check callbacks before
        // a popup or navigation.
        findViewById(R.id.progressBar).setVisibility(View.VISIBLE);

        // A saved user ID with an empty auth token means a broken session. The session is logged
        // out instead of running the update check, so no navigation timer starts on this path.
        if (!PreferenceUtils.getUserID(this).isEmpty() && PreferenceUtils.getAuthToken(this).isEmpty()) {
            SessionManager.getInstance(this).logoutForceFully();
        }else {
            checkAppUpdate();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // onResume runs the update check again, which starts a new timer.
        if (timerCntDwn != null) {
            timerCntDwn.cancel();
        }
    }

    private void checkAppUpdate() {

        // The defaults come from the XML resource, so lookups still return a value before any
        // fetch succeeds. With the 60 s minimum interval, a plain fetch() repeated within a minute
        // is served from cache.
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_default_values);
        FirebaseRemoteConfigSettings remoteConfigSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(60).build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(remoteConfigSettings);
        // The chain runs fetch, then activate, then fetch(0), then reads the value. Any failure
        // along the way calls showRelevantPopup(null), which goes on to normal navigation without
        // an update prompt.
        mFirebaseRemoteConfig.fetch().addOnCompleteListener(new OnCompleteListener<Void>() {

            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    mFirebaseRemoteConfig.activate().addOnCompleteListener(new OnCompleteListener<Boolean>() {

                        @Override
                        public void onComplete(Task<Boolean> task) {
                            if (task.isSuccessful()) {
                                // fetch(0) asks for fresh values with no cache age allowed. Its
                                // success listener does the parsing and its failure listener falls
                                // back to null.
                                Task<Void> fetch = mFirebaseRemoteConfig.fetch(0);

                                fetch.addOnSuccessListener(result -> {

                                    //fetch the value
                                    String branch = mFirebaseRemoteConfig.getString("android_update_info");
                                    AppUpdate appUpdate = new Gson().fromJson(branch, AppUpdate.class);

                                    findViewById(R.id.progressBar).setVisibility(View.GONE);

                                    showRelevantPopup(appUpdate);
                                }).addOnFailureListener(e -> {

                                    //show popup
                                    showRelevantPopup(null);
                                });


                            } else {

                                //Show popup
                                findViewById(R.id.progressBar).setVisibility(View.GONE);
                                showRelevantPopup(null);
                            }
                        }
                    });
                } else {
                    // fetch failed, continue without update info
                    findViewById(R.id.progressBar).setVisibility(View.GONE);
                    showRelevantPopup(null);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Cancelling first stops the pending timer from launching the next screen after the user
        // has left the splash.
        if (timerCntDwn != null) {
            timerCntDwn.cancel();
        }
        super.onBackPressed();

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Applies the flags again whenever the window regains focus, for example after a dialog
        // closes. This only happens from KitKat on, where the immersive sticky flag exists.
        if (currentApiVersion >= Build.VERSION_CODES.KITKAT && hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }


    /**
     * Non-cancelable notice for existing users. OK opens SignUpBaseActivity with NewSignUp=true,
     * and the splash itself is not finished here.
     */
    public void showDialogPopUpForCurrentUser(Activity activity, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
        builder.setTitle("Syrerio");
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        // move to the new sign up flow
                        Intent intent = new Intent(SplashActivity.this, SignUpBaseActivity.class);
                        intent.putExtra("NewSignUp", true);
                        startActivity(intent);
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * This no-argument private method is separate from the framework's startActivity(Intent).
     * Calls inside onFinish that pass an Intent resolve to the framework overload, not back to
     * this method.
     */
    private void startActivity() {
        if (timerCntDwn != null) {
            timerCntDwn.cancel();
        }
        // Any earlier timer was cancelled above, so only one exists at a time. Ticks every 100 ms
        // are ignored, and all routing happens once, in onFinish, after 800 ms.
        timerCntDwn = new CountDownTimer(800, 100) {

            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                String license = PreferenceUtils.getLicenseStatus(SplashActivity.this);
                String signupWeightEnter = PreferenceUtils.getSignUpAfterWeightEnter(SplashActivity.this);
                // Only when both the signup flag and the after-weight flag equal "1" does the user
                // go straight to LandingScreen. Any other combination goes through the auth
                // routing below.
                if (!PreferenceUtils.getSignUp(SplashActivity.this).equals("1") || !PreferenceUtils.getSignUpAfterWeightEnter(SplashActivity.this).equals("1")) {
                    // Example: signUp "1" with after-weight "0" opens SignUpUserDataActivity.
                    // signUp "0" falls through to the license, onboarding and login checks.
                    if (PreferenceUtils.getSignUp(SplashActivity.this).equals("1") && !PreferenceUtils.getSignUpAfterWeightEnter(SplashActivity.this).equals("1")) {
                        try {
                            Intent intent = new Intent(SplashActivity.this, SignUpUserDataActivity.class);
                            startActivity(intent);
                            overridePendingTransition(0, 0);
                            finish();
                        } catch (Exception e) {
                            if (e.getMessage() != null) {
                                if (e.getMessage().contains("webview")) {
                                    Toast.makeText(SplashActivity.this, getString(R.string.please_wait_your_sys_doing_update), Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    } else {
                        // The checks run in a fixed order: license not accepted, then onboarding
                        // not done, then the legacy-user condition, then login as the final
                        // fallback.
                        if (!license.equalsIgnoreCase("1")) {
                            try {
                                Intent intent = new Intent(SplashActivity.this, LicenseAgreementActivity.class);
                                startActivity(intent);
                                overridePendingTransition(0, 0);
                                finish();
                            } catch (Exception e) {
                                if (e.getMessage() != null) {
                                    if (e.getMessage().contains("webview")) {
                                        Toast.makeText(SplashActivity.this, getString(R.string.please_wait_your_sys_doing_update), Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        } else if (!PreferenceUtils.getOnboardingDone(SplashActivity.this)) {
                            try {
                                Intent intent = new Intent(SplashActivity.this, OnBoardingActivity.class);
                                startActivity(intent);
                                overridePendingTransition(0, 0);
                                finish();
                            } catch (Exception e) {
                                if (e.getMessage() != null) {
                                    if (e.getMessage().contains("webview")) {
                                        Toast.makeText(SplashActivity.this, getString(R.string.please_wait_your_sys_doing_update), Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        } else if (!signupWeightEnter.equalsIgnoreCase("1")
                                && PreferenceUtils.getCurrentUserUpdatedPassword(SplashActivity.this).equalsIgnoreCase("")
                                && !PreferenceUtils.getUserCurrentWeight(SplashActivity.this).equalsIgnoreCase("")) {
                            // show pop-up that we have made some changes and ask them to sign up again.
                            showDialogPopUpForCurrentUser(SplashActivity.this, getString(R.string.we_have_made_some_changes));
                        } else {
                            try {
                                Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                                startActivity(intent);
                                overridePendingTransition(0, 0);
                                finish();
                            } catch (Exception e) {
                                if (e.getMessage() != null) {
                                    if (e.getMessage().contains("webview")) {
                                        Toast.makeText(SplashActivity.this, getString(R.string.please_wait_your_sys_doing_update), Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        }
                    }
                } else {
                    Intent intent = new Intent(SplashActivity.this, LandingScreen.class);
                    // The "screen" extra from the launch intent, for example from a notification,
                    // is forwarded to LandingScreen. For "event_invite" the "event" extra is
                    // copied too.
                    if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("screen")) {
                        String page = getIntent().getExtras().getString("screen");
                        intent.putExtra("screen", page);
                        switch (page) {
                            case "event_invite":
                                intent.putExtra("event", getIntent().getExtras().getString("event"));
                                break;
                            default:
                                intent.putExtra("screen", page);
                        }
                    }
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                    finish();
                }
            }
        }.start();
    }

    /**
     * A null appUpdate, a disabled production entry, or a live version that is not above 408 all
     * lead to normal navigation. Example: liveVersion "410" shows a dialog, while "408" or "300"
     * calls startActivity.
     */
    private void showRelevantPopup(AppUpdate appUpdate) {

        String content = getString(R.string.update_content);

        // 408 is the version code of this build
        if (appUpdate != null && appUpdate.getProduction().getEnabled() && 408
                < Integer.parseInt(appUpdate.getProduction().getLiveVersion())) {

            // The remote message replaces the default update text that was loaded from resources
            // above.
            content = appUpdate.getProduction().getMessage();

            // A true forceUpdate flag selects the blocking dialog; otherwise the user may skip the
            // update.
            if (appUpdate.getProduction().getForceUpdate() && 408 < Integer.parseInt(appUpdate.getProduction().getLiveVersion())) {
                //Show popup and finish the app
                showForceUpdateAppDialogue(content);
            } else {
                //show normal popup
                showNormalUpdateAppDialogue(content);
            }

        } else {
            //current version is live, continue to the next screen
            startActivity();
        }

    }

    /**
     * Blocking update prompt that cannot be cancelled. Both buttons finish the splash, and Update
     * also opens the store listing first, so this path never reaches the navigation timer.
     */
    private void showForceUpdateAppDialogue(String text) {

        // The config callbacks can arrive after the activity has started finishing, and a dialog
        // must not be shown on a finishing activity.
        if (isFinishing()) return;
        View alertLayout = LayoutInflater.from(this)
                .inflate(R.layout.app_update_dialogue, null);
        android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(this)
                .create();
        dialog.setView(alertLayout);
        dialog.setCancelable(false);

        TextView desc = alertLayout.findViewById(R.id.description);
        TextView update = alertLayout.findViewById(R.id.tv_update);

        // Html.fromHtml renders markup in the remote message, such as bold text or line breaks.
        desc.setText(Html.fromHtml(text));

        alertLayout.findViewById(R.id.tv_update).setOnClickListener(v -> {
            AppUtility.openPlayStoreLink(SplashActivity.this);
            dialog.dismiss();
            finish();
        });
        alertLayout.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dialog.dismiss();
            finish();
        });

        dialog.show();

    }

    /**
     * Optional update prompt built from the same layout as the forced one. Only Cancel differs.
     */
    private void showNormalUpdateAppDialogue(String text) {

        if (isFinishing()) return;
        View alertLayout = LayoutInflater.from(this)
                .inflate(R.layout.app_update_dialogue, null);
        android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(this)
                .create();
        dialog.setView(alertLayout);
        dialog.setCancelable(false);

        TextView desc = alertLayout.findViewById(R.id.description);
        TextView update = alertLayout.findViewById(R.id.tv_update);

        desc.setText(Html.fromHtml(text));

        alertLayout.findViewById(R.id.tv_update).setOnClickListener(v -> {
            AppUtility.openPlayStoreLink(SplashActivity.this);
            dialog.dismiss();
            finish();
        });
        // Skipping the update goes on to the normal routing timer, while Update leaves the app for
        // the store.
        alertLayout.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dialog.dismiss();
            startActivity();
        });

        dialog.show();

    }


}
