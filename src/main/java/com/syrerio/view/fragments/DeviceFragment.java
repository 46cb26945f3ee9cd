/*
 * Shows a four-row list of connection categories, each marked connected or not. Each onResume
 * rebuilds the adapter from flags that getConnectedArray computes from preferences. Tapping a row
 * opens that category's fragment through the host activity. The host must be SignUpBaseActivity
 * when comingFrom is "signup" and LandingScreen otherwise, or the cast fails. In signup, the
 * bottom button shows a welcome dialog and then switches to LandingScreen.
 */
package com.syrerio.view.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.activity.SignUpBaseActivity;
import com.syrerio.view.interfaces.IResponse;
import com.syrerio.view.preferences.PreferenceUtils;

/**
 * Lists four connection categories: device, Wi-Fi scale, app and the Tespo dispenser. When opened
 * from signup, it also shows a button that finishes signup.
 */
public class DeviceFragment extends Fragment{

	private TextView bottomGreenButton;
	private RecyclerView itemListView;
	private String[] deviceOption;
	private Context mContext;
	/**
	 * Only the value "signup" (in any case) changes behaviour. Every other value acts like this
	 * default.
	 */
	private String comingFrom = "insideApp";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d("screenLogOnOpen", "--------> DeviceFragment IS OPENED");

			View view = inflater.inflate(R.layout.device_apps_layout, container, false);
			initializeView(view);

		return view;
	}

	
	@SuppressWarnings("ResourceAsColor")
	private void initializeView(View view) {

		mContext = getActivity();

		// The argument replaces the default only when it is present and non-null.
		if(getArguments() != null && getArguments().getString("comingFrom") != null) {
			comingFrom = getArguments().getString("comingFrom");
		}


		itemListView = (RecyclerView) view.findViewById(R.id.listViewSideMenuItems);
		bottomGreenButton = (TextView) view.findViewById(R.id.bottomGreenButton);

		if(comingFrom.equalsIgnoreCase("signup")) {
			bottomGreenButton.setVisibility(View.VISIBLE);
		} else {
			bottomGreenButton.setVisibility(View.GONE);
		}
		// This order must match imageArr in the adapter, the indexes of getConnectedArray and the
		// position branches in the row click listener.
		deviceOption = new String[]{getString(R.string.device),	getString(R.string.wifi_scale), getString(R.string.app), getString(R.string.tespo_title)};

		bottomGreenButton.setOnClickListener(view1 -> showWelcomeMessage());

		TextView tvDontSeeYourDevice = view.findViewById(R.id.tv_dont_see_your_device);
		tvDontSeeYourDevice.setVisibility(View.VISIBLE);
		String text = getString(R.string.dont_see_your_device);
		final SpannableString spannable = new SpannableString(text);
		UnderlineSpan underlineSpan = new UnderlineSpan();
		// The underline covers the whole text. Flags of 0 give no special span behaviour.
		spannable.setSpan(underlineSpan, 0, spannable.length(), 0);
		tvDontSeeYourDevice.setText(spannable);

		// Set click listener on the TextView
		tvDontSeeYourDevice.setOnClickListener(view12 -> showpopupDontSeeYourDevice(getContext()));

	}


	@Override
	public void onResume() {
		super.onResume();

		// The adapter is rebuilt on every resume, so connection flags changed on a category screen
		// show when the user comes back to this list.
		LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
		itemListView.setLayoutManager(layoutManager);
		DeviceAdapter deviceAdapter = new DeviceAdapter(mContext, deviceOption,getConnectedArray());
		itemListView.setAdapter(deviceAdapter);



	}
	
	/**
	 * Stores "1" as the signup flag and starts LandingScreen with no transition animation. It then
	 * finishes the current activity, so Back does not return to signup.
	 */
	private void showLandingScreen(){
		PreferenceUtils.setSignUp(requireActivity(),"1");
		startActivity(new Intent(mContext,LandingScreen.class));
		getActivity().overridePendingTransition(0, 0);
		getActivity().finish();
	}


	/**
	 * Rebuilds the list only when the response is true. A false response and a failure leave the
	 * list as it is.
	 */
	private final IResponse<Boolean, String> isConnectedListener = new IResponse<Boolean, String>() {
		@Override
		public void onSuccess(Boolean response) {
			if(response){
				itemListView.setAdapter(new DeviceAdapter(getActivity(),deviceOption,getConnectedArray()));
			}
		}

		@Override
		public void onFailure(String error) {
		}
	};
	
		/**
		 * Recomputes the three category flags from the per-device preferences and stores them
		 * back. They are returned in row order: device, Wi-Fi scale, app. Index 3 (Tespo) is never
		 * filled, so it stays false.
		 */
		private boolean[] getConnectedArray() {
		boolean[] isConnectedArray = new boolean[4];
		boolean fitbit_status = PreferenceUtils.getfitbit_status(mContext);
		boolean garminStatus =PreferenceUtils.getGarmin_status(mContext);
		boolean gearStatus =PreferenceUtils.getGear_status(mContext);
		boolean googleStatus =PreferenceUtils.getGoogleFit_status(mContext);
		boolean jawboneStatus =PreferenceUtils.getJawbone_status(mContext);
		boolean withingsStatus =PreferenceUtils.getwithings_status(mContext);
		boolean ariaStatus =PreferenceUtils.getAria_status(mContext);

		// Google Fit and Aria do not count toward the device row. Gear counts both here and for
		// the app row, and Withings counts both here and for the Wi-Fi scale row. For example,
		// Withings alone marks rows 0 and 1 as connected.
		if(!(fitbit_status || garminStatus || gearStatus || jawboneStatus || withingsStatus )){
			PreferenceUtils.setWearableDevice_Status(mContext, false);
		}else {
			PreferenceUtils.setWearableDevice_Status(mContext, true);
			// Any connected category switches the button label to Continue. Nothing in this method
			// sets it back.
			bottomGreenButton.setText(getString(R.string.Continue));
		}
		if(withingsStatus || ariaStatus){
			PreferenceUtils.setWifi_Status(mContext, true);
			bottomGreenButton.setText(getString(R.string.Continue));
		}else {
			PreferenceUtils.setWifi_Status(mContext, false);
		}	
		if(googleStatus || gearStatus){
			PreferenceUtils.setConnectApp_Status(mContext, true);
			bottomGreenButton.setText(getString(R.string.Continue));
		}else {
			PreferenceUtils.setConnectApp_Status(mContext, false);
		}	
		// The flags are read back from the preferences that were just written, so the list and the
		// stored state agree.
		isConnectedArray[0]=PreferenceUtils.getWearableDevice_Status(mContext);
		isConnectedArray[1]=PreferenceUtils.getWifi_Status(mContext);
		isConnectedArray[2]=PreferenceUtils.getConnectApp_Status(mContext);
		return isConnectedArray;
	}
	

	private void showWelcomeMessage(){

		// The dialog cannot be cancelled, so only Ok leads on to showLandingScreen.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext,R.style.AppCompatAlertDialogStyle);
		alertDialogBuilder.setTitle(R.string.app_name);
		alertDialogBuilder.setMessage(getString(R.string.welcome_to_bari))
        .setCancelable(false)
        .setPositiveButton("Ok",(dialog, id) -> {
            dialog.dismiss();
            showLandingScreen();
        });

// create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

// show it
        alertDialog.show();
	}


	private class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.MyViewHolder> {

		private final String[] menuArr;
		Context context;
		/**
		 * There is one icon per row, in the same order as deviceOption. getItemCount uses the
		 * length of menuArr, so both arrays and isConnectedArr need at least as many entries.
		 */
		private final int[] imageArr = {R.drawable.device,R.drawable.scale,R.drawable.samsung_health,R.drawable.tespo_logo};
		private final boolean[] isConnectedArr;
		DeviceAdapter(Context context, String[] menuArr, boolean[] isConnectedArr) {
			this.context = context;
			this.menuArr = menuArr;
			this.isConnectedArr = isConnectedArr;
		}

		@NonNull
		@Override
		public DeviceAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.row_device_app1, parent, false);
			return new DeviceAdapter.MyViewHolder(view);
		}

		@Override
		public void onBindViewHolder(@NonNull DeviceAdapter.MyViewHolder holder, int position) {

			// The bind position is stored in the tag, and the click listener reads it from there
			// when the row is tapped.
			holder.itemView.setTag(position);
			// The Tespo row (index 3) uses a different "connect" wording from the other rows.
			if (position == 3) {
				holder.txtViewconnectTo.setText(getString(R.string.connect_an));
			} else {
				holder.txtViewconnectTo.setText(getString(R.string.connect));
			}

			// A connected row shows the connected indicator in place of the arrow.
			if (isConnectedArr[position]){
				holder.txtViewConnectedStatus.setVisibility(View.VISIBLE);
				holder.arrowImageViewDevice.setVisibility(View.GONE);
			}
			else {
				holder.txtViewConnectedStatus.setVisibility(View.GONE);
				holder.arrowImageViewDevice.setVisibility(View.VISIBLE);
			}

			holder.txtViewMenuName.setText(menuArr[position]);
			holder.imgViewDevice.setImageResource(imageArr[position]);

			holder.itemView.setOnClickListener(view -> {
				int pos = (int) view.getTag();
				// Signup navigation passes comingFrom so the target screen knows it is in signup.
				// Position 3 has no branch here, so tapping Tespo during signup does nothing.
				if(comingFrom.equalsIgnoreCase("signup")) {
					Bundle size_bundle = new Bundle();
					size_bundle.putString("comingFrom", "signup");
					if (pos == 0) {
						//Step Challenge
						((SignUpBaseActivity)getActivity()).moveToFragment(new StepChallangeFragment(), size_bundle, true);
					} else if (pos == 1){
						//Wifi Scale
						((SignUpBaseActivity)getActivity()).moveToFragment(new WiFiScaleFragment(), size_bundle, true);
					} else if (pos == 2){
						//Samsung Fitness
						((SignUpBaseActivity)getActivity()).moveToFragment(new SamsungConnectFragment(), size_bundle, true);
					}

				} else {
					// Navigation inside the app passes no arguments, so the target fragments use
					// their own defaults.
					if(pos == 0) {
						//Step Challenge
						((LandingScreen)getActivity()).moveToFragment(new StepChallangeFragment(), null, true);

					} else if (pos == 1){
						//Wifi Scale
						((LandingScreen)getActivity()).moveToFragment(new WiFiScaleFragment(), null, true);

					} else if (pos == 2){
						//Samsung Fitness
						((LandingScreen)getActivity()).moveToFragment(new SamsungConnectFragment(), null, true);
					} else if (pos == 3){
						//Tespo dispenser
						((LandingScreen)getActivity()).moveToFragment(new TespoDispenserFragment(), null, true);
					}

				}


			});
		}

		@Override
		public int getItemCount() {
			return menuArr.length;
		}

		class MyViewHolder extends RecyclerView.ViewHolder {

			private TextView txtViewMenuName;
			private final TextView txtViewconnectTo;
			private final ImageView imgViewDevice;
			private final ImageView txtViewConnectedStatus;
			private final ImageView arrowImageViewDevice;

			MyViewHolder(View itemView) {
				super(itemView);
				txtViewMenuName = (TextView) itemView.findViewById(R.id.nut_food_search_txt1);
				txtViewconnectTo = (TextView) itemView.findViewById(R.id.connectToTxtView);
				txtViewMenuName = (TextView) itemView.findViewById(R.id.txtViewDevice);
				imgViewDevice = (ImageView) itemView.findViewById(R.id.imgViewDevice);
				txtViewConnectedStatus = (ImageView) itemView.findViewById(R.id.txtViewConnected);
				arrowImageViewDevice = (ImageView) itemView.findViewById(R.id.arrowImageViewDevice);
			}
		}
	}

	/**
	 * Shows an informational dialog that can be dismissed only with its OK button.
	 */
	private void showpopupDontSeeYourDevice(Context context){

		String strContent = context.getString(R.string.dont_see_you_device_content_);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("Syrerio");


		builder.setMessage(strContent)
				.setCancelable(false)
				.setPositiveButton(getString(R.string.OK),
						(dialog, id) -> dialog.cancel());
		AlertDialog alert = builder.create();
		alert.show();
		// The dialog's message view exists only after show(), which is why show() is called before
		// this lookup. The null check covers a layout without the standard message id. The extra
		// spacing is 5dp converted to pixels for this screen's density.
		TextView myTextView = (TextView) alert.findViewById(android.R.id.message);
		if(myTextView!=null) {
			myTextView.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					5.0f,this.getResources().getDisplayMetrics()),1.0f);
		}


	}
}
