/*
 * Hosts the sign-up flow's fragments in R.id.signUpContainer, starting with a DeviceFragment whose
 * arguments set comingFrom to "signup". moveToFragment swaps fragments, optionally adding the
 * change to the back stack. Back on the DeviceFragment closes the activity, and popOneFragments
 * and popTwoFragments step back one or two entries. Activity results and permission results are
 * passed on to the current fragment when it is a SamsungConnectFragment.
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
import com.syrerio.view.fragments.SamsungConnectFragment;
import com.syrerio.view.utils.ApplicationController;

public class SignUpBaseActivity extends BaseActivity {

	private FragmentManager fm;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d("screenLogOnOpen","--------> LoginSignUpBaseActivity IS OPENED");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_login_signup_screen);
		// Shared flag set true on create and start; ApplicationLifecycleHandler clears it once no
		// screen of the app is started. popAllFragmentFromStack pops only while it is true.
		ApplicationController.isAppInForeground = true;
		fm = getSupportFragmentManager();
		// Only on first creation; after recreation the fragment manager restores the container's
		// fragment, and replacing it here would discard the restored one.
		if (savedInstanceState == null) {
			Bundle bundle = new Bundle();
			bundle.putString("comingFrom","signup");
			moveToFragment(new DeviceFragment(), bundle, false);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void moveToFragment(Fragment fragment, Bundle bundle,
							   boolean isAddToBackstack) {

		// Ignored while the activity is finishing or when no fragment is given, so no transaction
		// is started on a closing screen.
		if (!isFinishing() && fragment != null) {

			fm = getSupportFragmentManager();
			final FragmentTransaction ft = fm.beginTransaction();

			if (bundle != null) {
				fragment.setArguments(bundle);
			}

			if (isAddToBackstack) {
				ft.replace(R.id.signUpContainer, fragment).addToBackStack(null);
			} else {
				ft.replace(R.id.signUpContainer, fragment);
			}

			// Allows the commit after state has been saved; such a change may then be lost if the
			// activity is later restored.
			ft.commitAllowingStateLoss();
		}
	}

	@Override
	public void onBackPressed() {
		// The first fragment is added without a back stack entry, so back from it closes the
		// activity instead of emptying the container.
		if(getCurrentFragment() instanceof DeviceFragment){
			finish();
		}else{
			super.onBackPressed();
		}

	}

	private Fragment getCurrentFragment() {
		return getSupportFragmentManager().findFragmentById(R.id.signUpContainer);
	}

	/**
	 * Pops everything from the first entry inclusive. Example: with three entries, all three are
	 * removed and the fragment added without back stack remains. It acts only while
	 * isAppInForeground is true.
	 */
	private void popAllFragmentFromStack(){
		if (ApplicationController.isAppInForeground) {
			if (fm.getBackStackEntryCount() > 0) {
				final FragmentManager.BackStackEntry backStackEntry = fm
						.getBackStackEntryAt(0);
				fm.popBackStack(backStackEntry.getId(),
						FragmentManager.POP_BACK_STACK_INCLUSIVE);
			}
		}
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Sets the shared flag again on each start, because the lifecycle handler may have cleared
		// it while the activity was stopped.
		ApplicationController.isAppInForeground = true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Fragments other than SamsungConnectFragment do not receive these results from this
		// activity.
		if(getCurrentFragment() instanceof SamsungConnectFragment){
			((SamsungConnectFragment)getCurrentFragment()).onActivityResult(requestCode, resultCode, data);
		}
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if(getCurrentFragment() instanceof SamsungConnectFragment){
			((SamsungConnectFragment)getCurrentFragment()).onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
	/**
	 * popBackStack is asynchronous; it queues the pop, and the exception handler only logs
	 * failures.
	 */
	public void popOneFragments() {
		try {
			fm.popBackStack();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	public void popTwoFragments() {
		try {
			fm.popBackStack();
			// Queues a second pop, so two entries are removed; with entries B then C above the
			// base fragment, the base fragment is shown again.
			fm.popBackStack();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
