/*
 * Runs the login and sign-up flow as fragments swapped into one container, and picks the first
 * fragment from intent extras. All fragment changes go through moveToFragment, which also caches
 * the FragmentManager in fm. The popping helpers use that cached fm, so they depend on
 * moveToFragment having run first; onCreate makes that call unless the activity is finishing.
 * onStart and onStop keep the shared ApplicationController.isAppInForeground flag current. Back
 * presses, activity results and permission results are handled according to the fragment currently
 * in the container.
 */
package com.syrerio.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.syrerio.view.R;
import com.syrerio.view.fragments.DeviceFragment;
import com.syrerio.view.fragments.LoginTypeFragment;
import com.syrerio.view.fragments.SamsungConnectFragment;
import com.syrerio.view.fragments.SignUpFragment_0;
import com.syrerio.view.fragments.SignUpFragment_1;
import com.syrerio.view.fragments.SignUpFragment_2;
import com.syrerio.view.fragments.SignUpFragment_4;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.ApplicationController;

public class LoginSignUpBaseActivity extends BaseActivity {
    private FragmentManager fm;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Log.d("screenLogOnOpen", "--------> LoginSignUpBaseActivity IS OPENED");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_login_signup_screen);
        ApplicationController.isAppInForeground = true;
        if (getIntent() != null) {
            // A true "weightScreen" extra picks SignUpFragment_1 when the joined flag is set and
            // SignUpFragment_4 otherwise; a true "NewSignUp" extra picks SignUpFragment_0;
            // anything else shows LoginTypeFragment, and none of these are added to the back
            // stack.
            if (getIntent().getBooleanExtra("weightScreen", false)) {
                if (PreferenceUtils.getJoinedFlag(LoginSignUpBaseActivity.this)) {
                    moveToFragment(new SignUpFragment_1(), null, false);
                } else {
                    moveToFragment(new SignUpFragment_4(), null, false);
                }
            } else if (getIntent().getBooleanExtra("NewSignUp", false)) {
                moveToFragment(new SignUpFragment_0(), null, false);
            } else {
                moveToFragment(new LoginTypeFragment(), null, false);
            }

        } else {
            moveToFragment(new LoginTypeFragment(), null, false);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Function used for moving to other fragments
     */
    public void moveToFragment(Fragment fragment, Bundle bundle, boolean isAddToBackstack) {
        // Nothing happens while the activity is finishing or when the fragment is null.
        if (!this.isFinishing()) {
            if (fragment != null) {
                fm = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                // A null bundle leaves the fragment's existing arguments untouched.
                if (bundle != null) {
                    fragment.setArguments(bundle);
                }
                // Only a back-stacked replace can be undone by back or by the pop helpers;
                // otherwise the previous fragment is simply removed.
                if (isAddToBackstack) {
                    fragmentTransaction.replace(R.id.signUpContainer, fragment).addToBackStack(null);
                } else {
                    fragmentTransaction.replace(R.id.signUpContainer, fragment);
                }
                // commitAllowingStateLoss lets the replace go through even after state is saved,
                // but such a change may not survive the activity being recreated.
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
    }


    @Override
    public void onBackPressed() {
        // SignUpFragment_2 and unlisted fragments use default back handling. SignUpFragment_0 with
        // both UserIDstr and CurrentEmailStr empty clears the stack and shows LoginTypeFragment;
        // otherwise it closes the activity. DeviceFragment also closes the activity.
        if (getCurrentFragment() instanceof SignUpFragment_2) {
            super.onBackPressed();
        } else if (getCurrentFragment() instanceof SignUpFragment_0) {
            SignUpFragment_0 fragment = (SignUpFragment_0) getCurrentFragment();
            if (fragment.UserIDstr.equalsIgnoreCase("") && fragment.CurrentEmailStr.equalsIgnoreCase("")) {
                popAllFragmentFromStack();
                moveToFragment(new LoginTypeFragment(), null, false);
            } else {
                finish();
            }
        } else if (getCurrentFragment() instanceof DeviceFragment) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Function used for getting current visible fragment in the container so that respective actions can be performed.
     */
    private Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.signUpContainer);
    }

    /**
     * Function used for removing the fragments from back stack
     */
    private void popAllFragmentFromStack() {
        // Popping is skipped between onStop and onStart, when the fragment manager may already
        // have saved its state.
        if (ApplicationController.isAppInForeground) {
            if (fm.getBackStackEntryCount() > 0) {
                // Get the back stack fragment id.
                FragmentManager.BackStackEntry backStackEntry = fm.getBackStackEntryAt(0);
                // Popping inclusively to the first entry's id removes every back-stack entry at
                // once, e.g. three stacked fragments go back to the one shown before the first.
                fm.popBackStack(backStackEntry.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        ApplicationController.isAppInForeground = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        ApplicationController.isAppInForeground = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only SamsungConnectFragment gets the result forwarded explicitly; other fragments get
        // nothing from this override.
        if (getCurrentFragment() instanceof SamsungConnectFragment) {
            ((SamsungConnectFragment) getCurrentFragment()).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (getCurrentFragment() instanceof SamsungConnectFragment) {
            ((SamsungConnectFragment) getCurrentFragment()).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Function used for popping the last visible fragment from the container.
     */
    public void popOneFragments() {
        // popBackStack only queues the pop; any exception, such as one from fm still being unset,
        // is printed and swallowed.
        try {
            fm.popBackStack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Function used for popping the last two visible fragments from the container.
     */
    public void popTwoFragments() {
        try {
            // Two queued pops remove the top two entries when the stack holds at least two.
            fm.popBackStack();
            fm.popBackStack();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
