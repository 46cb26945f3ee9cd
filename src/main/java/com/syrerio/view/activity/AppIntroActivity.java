/*
 * Forwards push-notification extras from the launching intent to SplashActivity and then finishes
 * itself, while still building an intro image pager whose last page opens
 * LicenseAgreementActivity. onCreate copies "screen" (and "event" for event invites) to the splash
 * intent. For invite-type pushes it sets "comingFrom" instead, and otherwise it falls back to
 * parsing a JSON "message" extra through groupInviteOrChatIntent. Deep-link URIs that arrive at
 * creation or through onNewIntent are only logged by handleIntent.
 */
package com.syrerio.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.syrerio.view.R;
import com.syrerio.view.activity.auth.LicenseAgreementActivity;
import com.syrerio.view.adapter.IntroPagerAdapter;
import com.syrerio.view.utils.AppUtility;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This Class is used for showing intro screen of app.
 */

public class AppIntroActivity extends BaseActivity {
    private ViewPager mViewPager;                                           //for slide images
    /**
     * Five drawables, one per pager page, so index 4 is the last page, which the page listener
     * treats as the end of the intro.
     */
    private final int[] imageArray = {R.drawable.intro_first_screen, R.drawable.intro_second_screen, //image array
            R.drawable.intro_third_screen, R.drawable.intro_fourth_screen,
            R.drawable.intro_fifth_screen};

    /**
     * Overridden Method:  OnCreate
     * @param savedInstanceState
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> AppIntroActivity IS OPENED");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.intro_layout);
        AppUtility.addGoogleAnalyticsCustomEvent(this, "AppIntroductionScreen-Open");

        // Built before the extras are read so that every branch below adds to the same intent;
        // with no extras it is started with none.
        Intent splashIntent = new Intent(AppIntroActivity.this, SplashActivity.class);      //go to splash activity from here
        // Only one branch runs: "screen" takes priority over "type", and the JSON message is
        // parsed only when neither key is present.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("screen")) {
                String screenValue = getIntent().getExtras().getString("screen");     //get notification type
                if (screenValue != null) {
                    splashIntent.putExtra("screen", screenValue);
                    // For "event_invite" the event id is copied too; the default case puts the
                    // same screen value again, so it leaves the extra as it was.
                    switch (screenValue) {
                        case "event_invite":
                            String eventValue = getIntent().getExtras().getString("event");
                            if (eventValue != null) {
                                splashIntent.putExtra("event", eventValue);
                            }
                            break;
                        default:
                            splashIntent.putExtra("screen", screenValue);
                            break;
                    }
                }
            } else if (getIntent().getExtras().containsKey("type")) {
                String typeVal = getIntent().getExtras().getString("type");
                // The comparison ignores case, so "Invite" and "INVITE" both mark the splash
                // intent as coming from a notification.
                if (typeVal != null && typeVal.equalsIgnoreCase("invite")) {
                    splashIntent.putExtra("comingFrom", "notification");
                }

            } else {
                // some times notifications comes under message key so we will check for message key in bundel.
                groupInviteOrChatIntent(splashIntent);
            }
        }

        startActivity(splashIntent);
        // finish() only schedules the activity to close, so the pager setup and handleIntent below
        // still run in this onCreate.
        finish();
        mViewPager = findViewById(R.id.intro_view_pager);
        IntroPagerAdapter pagerAdapter = new IntroPagerAdapter(AppIntroActivity.this, imageArray);
        if (mViewPager != null) {
            mViewPager.setAdapter(pagerAdapter);
            mViewPager.setCurrentItem(0);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    // On reaching the fifth page (index 4) a touch listener is set on the pager;
                    // nothing removes it when the user pages back, so any later touch on the pager
                    // also opens the license screen.
                    if (i == 4)
                        mViewPager.setOnTouchListener((view, motionEvent) -> {
                            try {
                                startActivity(new Intent(AppIntroActivity.this, LicenseAgreementActivity.class));  //move to license activity from here
                                finish();
                            } catch (Exception e) {
                                // Only an exception whose message mentions "webview" shows the
                                // wait toast; other exceptions produce no message.
                                if (e.getMessage() != null && e.getMessage().contains("webview")) {
                                    Toast.makeText(AppIntroActivity.this, getString(R.string.please_wait_your_sys_doing_update), Toast.LENGTH_LONG).show();
                                }
                            }
                            // Returning false leaves the touch unconsumed, so the pager still
                            // handles the swipe gesture.
                            return false;
                        });

                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }
         handleIntent(getIntent());
    }

    /**
     * Overridden Method:  Handle new intent
     * @param intent
     */

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }
    /**
     * Handle deep link data on new intent handler
     * @param intent
     */
    private void handleIntent(Intent intent) {
        Uri data = intent.getData();
        if (data != null && data.isHierarchical()) {
            String uri = intent.getDataString();
            Log.i("MyApp", "Deep link clicked " + uri);
        }
    }

    //to redirect group invite and group msg notification to that particular screen
    private void groupInviteOrChatIntent(Intent splashIntent) {
        // Reached only after onCreate found extras, so getExtras() is non-null here.
        try {
            String message = getIntent().getExtras().getString("message");
            if (message != null) {
                JSONObject jsonObject = new JSONObject(message);
                // getString throws JSONException when "screen" is absent; that is caught below and
                // leaves the splash intent unchanged. Only group_message and group_invite are
                // copied, with case ignored.
                String screenType = jsonObject.getString("screen");
                if (screenType != null && (screenType.equalsIgnoreCase("group_message") || screenType.equalsIgnoreCase("group_invite"))) {
                    splashIntent.putExtra("screen", screenType);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
