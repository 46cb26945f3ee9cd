/*
 * Entry screen for the dispenser feature with two buttons: one opens an external web page, the
 * other pushes the login fragment through the host activity. The inflated view is kept in a field
 * and reused when the fragment's view is recreated, so the buttons are looked up and wired only
 * once.
 */
package com.syrerio.view.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.utils.AppUtility;

public class TespoDispenserFragment extends Fragment implements View.OnClickListener{

	private View view;
	private Button learnMore,connectTespo;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d("screenLogOnOpen", "--------> TespoDispenserFragment IS OPENED");
		// On reuse, such as when returning from the back stack, the cached view may still sit in
		// its old parent. A view can have only one parent, so it is removed first; adding it again
		// would throw IllegalStateException.
		if (view == null){
			view = inflater.inflate(R.layout.fragment_tespo_dispenser, container, false);
			initializeView(view);
		}else{
			ViewGroup parent = (ViewGroup)view.getParent();
			if (parent != null)
				parent.removeView(view);
		}
		return view;
	}
	
	private void initializeView(View view){
		
		learnMore = (Button)view.findViewById(R.id.learn_more_btn);
		connectTespo = (Button)view.findViewById(R.id.connect_my_tespo_btn);
		learnMore.setOnClickListener(this);
		connectTespo.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Compares identity with the stored buttons; both checks run, but a click can match only
		// one.
		if (view == learnMore){
			AppUtility.openLink("https://dispenser-partner.example/?utm_source=syrerio&utm_medium=app&utm_campaign=syrerio_reminders",getActivity());
		}
		// The cast requires the host activity to be a LandingScreen. On the back stack, so that the
		// login's back (after its success dialog) takes it off the screen again.
		if (view == connectTespo){
			((LandingScreen) getActivity()).moveToFragment(new TespoConnectLoginFragment(), null, true);
		}
	}
}
