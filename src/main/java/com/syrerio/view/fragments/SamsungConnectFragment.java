/*
 * Lets the user link daily step data from Samsung Health or Google Fit and uploads what it reads
 * to the server. A two-row list shows each source's connected flag from PreferenceUtils. Tapping a
 * row either offers to disconnect that source or, once the other tracker flags are off, starts
 * that source's connect chain. For Samsung Health the chain is: store connection, permission
 * check, a read of daily step summaries, per-day totals, then upload. For Google Fit it is:
 * account consent, the activity-recognition permission, then sleep, weight, step and calorie reads
 * over three months, each parsed on an AsyncTask and posted. Fields such as
 * DisconnectedThenConnectedTo, requestCode and the day/week/month totals carry state between these
 * callbacks, and a successful step upload ends in a dialog that updates a badge and opens
 * FitBitUserBoard with the totals.
 */
package com.syrerio.view.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.activity.SignUpBaseActivity;
import com.syrerio.view.customview.StepCountReporter;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.GearDataBean;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.webservice.WebRequest;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.data.Value;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.request.SessionReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.samsung.android.sdk.healthdata.HealthConnectionErrorResult;
import com.samsung.android.sdk.healthdata.HealthDataResolver;
import com.samsung.android.sdk.healthdata.HealthDataStore;
import com.samsung.android.sdk.healthdata.HealthPermissionManager;
import com.samsung.android.sdk.healthdata.HealthResultHolder;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.commons.lang3.math.NumberUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SamsungConnectFragment extends Fragment {
	
	/**
	 * Request code passed to GoogleSignIn.requestPermissions; onActivityResult continues the
	 * Google Fit chain only when a result arrives with this code and RESULT_OK.
	 */
	private static final int GOOGLE_FIT_PERMISSIONS_REQUEST_CODE = 512;
	private static final String APP_TAG = "SimpleHealth";
	/**
	 * Request code for the ACTIVITY_RECOGNITION runtime prompt; onRequestPermissionsResult matches
	 * on it before calling accessGoogleFit.
	 */
	private static final int MY_PERMISSIONS_REQUEST_ACTIVITY_RECOGNITION = 612;
	/**
	 * Package looked up by fitInstalled to decide whether the Google Fit row may start
	 * connectWithGoogleFit.
	 */
	private static final String PACKAGE_NAME = "com.google.android.apps.fitness";
	private DatabaseHandler mDataHandler;
	/**
	 * Used when no "comingFrom" argument is given. Only the value "signup" changes behaviour: it
	 * makes SignUpBaseActivity the host in showpopupDisconnectFromAll and stops navigation in
	 * afterSuccessFullConnected.
	 */
	private String comingFrom="insideApp";
	private View view;
	/**
	 * Row labels. Index 0 is Samsung Health and index 1 Google Fit, the same order
	 * getConnectedArray uses and the click handler relies on.
	 */
	String[] wifiOption;
	ListView itemListView;
	private Context context;
	/**
	 * Zero, or the code passed for the tracker the user was sent to disconnect (31, 51 or 150);
	 * onResume reads it to decide whether to show the follow-up message.
	 */
	private int requestCode;
	private WIFIScaleAdapter wifiScaleAdapter;
	private HealthConnectionErrorResult mConnError;
	/**
	 * Samsung Health data type read by getStepsCount and named in the READ permission key; its
	 * rows supply the day_time, count, calorie and update_time columns read in mStepCountListener.
	 */
	private final String STEP_SUMMARY_DATA_TYPE_NAME = "com.samsung.shealth.step_daily_trend";
	/**
	 * Filled in readDailyStepCountData before connectService, so the keys are ready when
	 * onConnected checks and requests them.
	 */
	private Set<HealthPermissionManager.PermissionKey> mKeySet;
	/**
	 * Current Samsung Health connection. Each readDailyStepCountData replaces it after
	 * disconnecting the previous one; gear logout and onDestroy also disconnect it.
	 */
	private HealthDataStore mStore;
	private StepCountReporter mReporter;
	/**
	 * Names the source to connect after a forced disconnect: "GearLogin", "google_fit" or empty.
	 * The click handler sets it, and showDiscnctpopup reads it when the user confirms the
	 * disconnect message.
	 */
	private String DisconnectedThenConnectedTo;
	/**
	 * Built in connectWithGoogleFit; accessGoogleFit does nothing while it is still null.
	 */
	private FitnessOptions fitnessOptions;
	/**
	 * Account for the fitness extension, set in accessGoogleFit and used by
	 * calHistoryClientForReadDifferentData; readSleepData uses the last signed-in account instead.
	 */
	private GoogleSignInAccount account;
	

	/**
	 * Readable time of the newest Samsung Health update, taken from the first cursor row, sent
	 * with the gear upload and passed on in GearDataBean.
	 */
	private String lastSyncDateStr;
	/**
	 * Samsung Health totals for today, this week and this month. mStepCountListener zeroes them
	 * before each read so repeated reads do not add up.
	 */
	private int weekTotalSteps=0;
	private float weekTotalCal=0;
	private int monthTotalSteps=0;
	private float monthTotalCal=0;
	private int lastestStepsF=0;
	private float latestCaloriesF=0;
	private boolean flag_GoogleFit=false;
	/**
	 * Google Fit counterparts of the totals above. GetStepsCaloriesAsyncTask zeroes and fills them
	 * on its background thread, and afterSuccessFullConnected reads them later on the main thread.
	 */
	private int lastestFitStepsF=0;
	private int weekTotalFitSteps=0;
	private int monthTotalFitSteps=0;
	private double latestFitCaloriesF=0;
	private double weekTotalFitCal=0;
	private double monthTotalFitCal=0;


	/**
	 * Read window for every Google Fit request, set together in accessGoogleFit before any request
	 * is built.
	 */
	private long startTime;
	private long endTime;
	/**
	 * Inflates and initialises the layout only once per fragment instance. On later calls the
	 * cached view is first removed from its old parent, because Android refuses to add a view that
	 * still has a parent to the new container.
	 */
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState
	) {
		Log.d("screenLogOnOpen", "--------> SamsungConnectFragment IS OPENED");
		if(view == null){
			view = inflater.inflate(R.layout.fragment_side_menu_screen, container, false);
			initializeView(view);
		}else{
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null)
				parent.removeView(view);
		}
		return view;
	}

	/**
	 * Sets up the title, the underlined help link, the two-row source list and its click handler.
	 * Both rows follow the same order. A connected row offers disconnect. Otherwise connectivity
	 * is required, then each flag in turn (getfitbit_status, getJawbone_status, getGarmin_status,
	 * then the other source of this screen) must be off before the row's own connect step runs.
	 */
	private void initializeView(View view) {
		// Sets the static LandingScreen flag and zeroes the stored step sync time; the step upload
		// success callbacks set this same pair again.
		LandingScreen.SHOULD_SYNC_STEPS =true;
		PreferenceUtils.setStepsSync_time(getActivity(),0L);
		wifiOption=new String[]{getString(R.string.samsung_health), getString(R.string.google_fit)};
		TextView screenTitle = (TextView) view.findViewById(R.id.screenTitle);
		ImageView screenIcon =(ImageView)view.findViewById(R.id.screenIcon);


		TextView dontSeeYourDeviceTv = (TextView)view.findViewById(R.id.tv_dont_see_your_device);
		dontSeeYourDeviceTv.setVisibility(View.VISIBLE);
		String dontSeeYourDeviceTxt = getString(R.string.dont_see_your_device);
		SpannableString content = new SpannableString(dontSeeYourDeviceTxt);
		// The underline spans the whole text, from index 0 to its length.
		content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
		dontSeeYourDeviceTv.setText(content);


		dontSeeYourDeviceTv.setOnClickListener(v -> {
			showpopupDontSeeYourDevice(getContext());
		});


		itemListView = (ListView) view.findViewById(R.id.listViewSideMenuItems);
		// context is the host activity; most later calls use it, including the casts to
		// LandingScreen and SignUpBaseActivity.
		context = getActivity();
		screenTitle.setText(getString(R.string.connect_App));
		screenIcon.setVisibility(View.GONE);
		mDataHandler= DatabaseHandler.getDataBaseHandler(context);
		// A non-null "comingFrom" argument overrides the default; otherwise "insideApp" stays.
		if(getArguments()!=null && getArguments().getString("comingFrom")!=null){
			comingFrom=getArguments().getString("comingFrom");
		}
		// The adapter keeps the boolean array captured here, so every later status change builds a
		// new adapter instead of notifying this one.
		wifiScaleAdapter=new WIFIScaleAdapter(context,wifiOption,getConnectedArray());
		itemListView.setAdapter(wifiScaleAdapter);
		AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "SamsungConnectAnAppScreen-Open");

		itemListView.setOnItemClickListener((parent, view1, position, id) -> {
			// Samsung Health row. DisconnectedThenConnectedTo is cleared first, so a disconnect
			// started here does not chain into a new connection when its confirmation message is
			// closed.
			if(position==0){//gear
				DisconnectedThenConnectedTo="";
				if(PreferenceUtils.getGear_status(context)){
					showpopupGearDisconnect(context,getString(R.string.do_yo_want_disconnect_from_samsung_health));
				}else{
					// Stored before any forced disconnect so that showDiscnctpopup can resume the
					// Samsung Health connection once the blocking tracker is off.
					DisconnectedThenConnectedTo="GearLogin";
					if(AppUtility.isConnectivityAvailable(context)){
						// Only the first connected tracker in this order is offered for
						// disconnect; each passes its own request code, which onResume checks
						// later.
						if(PreferenceUtils.getfitbit_status(context)){
							showpopupDisconnectFromAll(getString(R.string.need_to_disconnect_fitbit_tracker),31,"forFitbitDisconnect");
						}else if(PreferenceUtils.getJawbone_status(context)){
							showpopupDisconnectFromAll(getString(R.string.need_to_disconnect_jawbone),51,"forJawboneDisconnect");
						}else if(PreferenceUtils.getGarmin_status(context)){
							showpopupDisconnectFromAll(getString(R.string.need_to_disconnect_girmin),150,"forGarminDisconnect");
						}else{
							// A connected Google Fit blocks Samsung Health. Once its disconnect is
							// confirmed, the flow ends in showDiscnctpopup, which calls
							// readDailyStepCountData because of the value stored above.
							if(PreferenceUtils.getGoogleFit_status(context)){
								showpopupGoogleFitDisconnect(getString(R.string.need_to_disconnect_googlefit));
							}else {
								readDailyStepCountData();
							}
						}
					}else{
						AppUtility.showDoalogPopUp(context, "The application requires working internet connection.");
					}
				}
			}else if(position==1){// google fit
				DisconnectedThenConnectedTo="";
				if(PreferenceUtils.getGoogleFit_status(context)){
					showpopupGoogleFitDisconnect(getString(R.string.do_you_want_to_disconect_from_googlefit));
				}else{
					DisconnectedThenConnectedTo="google_fit";
					if(AppUtility.isConnectivityAvailable(context)){
						if(PreferenceUtils.getfitbit_status(context)){
							showpopupDisconnectFromAll(getString(R.string.need_to_disconnect_fitbit_tracker),31,"forFitbitDisconnect");
						}else if(PreferenceUtils.getJawbone_status(context)){
							showpopupDisconnectFromAll(getString(R.string.need_to_disconnect_jawbone),51,"forJawboneDisconnect");
						}else if(PreferenceUtils.getGarmin_status(context)){
							showpopupDisconnectFromAll(getString(R.string.need_to_disconnect_girmin),150,"forGarminDisconnect");
						}else{
							if(PreferenceUtils.getGear_status(context)){
								showpopupGearDisconnect(context,getString(R.string.do_yo_want_disconnect_from_samsung_health));
							}else {
								if(fitInstalled()){
									connectWithGoogleFit();
								}else{
									AppUtility.showDoalogPopUp(context, getString(R.string.please_install_googlefit_app));
								}
							}
						}
					}
				}
			}
		});
	}

	/**
	 * Rebuilds the list so that flags changed on other screens show. It then handles the return
	 * from FitbitJawboneFragment: when the tracker recorded in requestCode is now disconnected, a
	 * message confirms it and requestCode is cleared. If that tracker is still connected,
	 * requestCode is kept and the check repeats on the next resume.
	 */
	@Override
	public void onResume() {
		super.onResume();

		wifiScaleAdapter=new WIFIScaleAdapter(context,wifiOption,getConnectedArray());
		itemListView.setAdapter(wifiScaleAdapter);
		if(requestCode==31){
			if(!PreferenceUtils.getfitbit_status(context)){
				showDiscnctpopup(context,getString(R.string.you_disconnect_your_device_from_fitbit_tracker));
				requestCode=0;
			}
		}
		if(requestCode==51){
			if(!PreferenceUtils.getJawbone_status(context)){
				showDiscnctpopup(context,getString(R.string.diconnected_jawbone));
				requestCode=0;
			}
		}
		if(requestCode==150){
			if(!PreferenceUtils.getGarmin_status(context)){
				showDiscnctpopup(context,getString(R.string.girmin));
				requestCode=0;
			}
		}
	}

	/**
	 * Shows a non-cancelable message whose OK resumes the pending connection named by
	 * DisconnectedThenConnectedTo; with an empty value, OK only closes it. The callback tests the
	 * field this.context, not the parameter, and skips the reconnect when the fragment holds no
	 * context.
	 */
	private void showDiscnctpopup(Context context, String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("Syrerio");
		builder.setMessage(msg)
		.setCancelable(false)
		.setPositiveButton(getString(R.string.OK), (dialog, id) -> {
			if(this.context!=null){
				if(AppUtility.isConnectivityAvailable(this.context)){
					if(DisconnectedThenConnectedTo.equalsIgnoreCase("GearLogin")){
						readDailyStepCountData();
					}else if(DisconnectedThenConnectedTo.equalsIgnoreCase("google_fit")){
						connectWithGoogleFit();
					}
				}else{
					AppUtility.showDoalogPopUp(this.context, "The application requires working internet connection.");
				}
			}
			dialog.cancel();
		});

		AlertDialog alert = builder.create();
		alert.show();

		// findViewById on the dialog only finds the message view after show(). The 5 dp extra line
		// spacing is converted to pixels with the current display metrics.
		TextView msgTxt = (TextView)alert.findViewById(android.R.id.message);
		if(msgTxt !=null){
			msgTxt.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()), 1);
		}
	}

	/**
	 * Index 0 holds the Samsung Health flag and index 1 the Google Fit flag, matching wifiOption
	 * and the click positions.
	 */
	private boolean[] getConnectedArray() {
		boolean[] connectedStatus={
				PreferenceUtils.getGear_status(context),// gear
				PreferenceUtils.getGoogleFit_status(context)// google fit

		};
		return connectedStatus;
	}

	/**
	 * Asks the user to disconnect a blocking tracker. YES opens FitbitJawboneFragment with
	 * step_scale set to fromWhichOption and with the current comingFrom, then stores the request
	 * code so onResume can report the disconnect when the user comes back. NO only dismisses.
	 */
	private void showpopupDisconnectFromAll(String msg,final int requestCode,final String fromWhichOption){
		AlertDialog.Builder builder = new AlertDialog.Builder(
				context);
		builder.setTitle("Syrerio");
		builder.setMessage(msg);
		builder.setPositiveButton(getString(R.string.YES), (dialog, which) -> {
			if(AppUtility.isConnectivityAvailable(context)){
				Bundle bundle = new Bundle();
				bundle.putString("step_scale",fromWhichOption);
				bundle.putString("comingFrom",comingFrom);
				// The host type follows comingFrom: "signup" means SignUpBaseActivity, anything
				// else LandingScreen. The cast throws ClassCastException if context is of another
				// type.
				if(comingFrom.equalsIgnoreCase("signup")){
					((SignUpBaseActivity) context).moveToFragment(new FitbitJawboneFragment(),bundle,true);
				}else{
					((LandingScreen) context).moveToFragment(new FitbitJawboneFragment(),bundle,true);
				}
				// The qualified name is needed because the parameter requestCode shadows the
				// field.
				SamsungConnectFragment.this.requestCode=requestCode;
			}else{
				AppUtility.showDoalogPopUp(context,"The application requires working internet connection.");
			}
		});
		builder.setNegativeButton(getString(R.string.NO), (dialog, which) -> dialog.dismiss());
		AlertDialog alert = builder.create();
		alert.show();
		TextView msgTxt = (TextView)alert.findViewById(android.R.id.message);
		if(msgTxt !=null){
			msgTxt.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()), 1);
		}
	}

	/**
	 * Confirms disconnecting Samsung Health. YES, when online, closes the store connection, clears
	 * the flag locally before the server call, and posts the logout; offline, nothing changes. NO
	 * writes true back, so the row stays connected.
	 */
	private void showpopupGearDisconnect(Context context,String msg){
		AlertDialog.Builder builder = new AlertDialog.Builder(
				context);
		builder.setTitle("Syrerio");
		builder.setMessage(msg);
		builder.setPositiveButton(getString(R.string.YES), (dialog, which) -> {
			if(AppUtility.isConnectivityAvailable(context)){
				if(mStore!=null){
					mStore.disconnectService();
				}
				PreferenceUtils.setGear_status(context,false);
				sendGearLogoutRequestToServer();
			}else{
				AppUtility.showDoalogPopUp(context,"The application requires working internet connection.");
			}
		});
		builder.setNegativeButton(getString(R.string.NO), (dialog, which) -> {
			PreferenceUtils.setGear_status(context,true);
			dialog.cancel();
		});

		AlertDialog alert = builder.create();
		alert.show();

		TextView msgTxt = (TextView)alert.findViewById(android.R.id.message);
		if(msgTxt !=null){
			msgTxt.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()), 1);
		}
	}

	/**
	 * Posts the logout with connect_status "0". The flag is already false before this call and
	 * stays false whatever the response. Only success rebuilds the list and shows the disconnect
	 * message, whose OK goes on to connect Google Fit when DisconnectedThenConnectedTo is
	 * "google_fit".
	 */
	private void sendGearLogoutRequestToServer() {
		JSONObject jsonObject=new JSONObject();
		try {
			// The same fixed clinic_id is sent with both logout requests in this class.
			jsonObject.put("clinic_id","48");
			jsonObject.put("user_id",PreferenceUtils.getUserID(context));
			jsonObject.put("connect_status","0");
			jsonObject.put("android_referral",PreferenceUtils.getUserPreferenceData(context));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		RequestObject requestObject=new RequestObject();
		requestObject.set_context(context);
		requestObject.set_progressVisibility(true);
		requestObject.set_url(AppConstant.logout_gear);
		requestObject.setJsonParams(jsonObject);

		requestObject.setOnWebServiceListener(new OnWebServiceListener() {
			@Override
			public void onWebServiceSuccess(String responseObject) {
				PreferenceUtils.setGear_status(context,false);
				wifiScaleAdapter=new WIFIScaleAdapter(context,wifiOption,getConnectedArray());
				itemListView.setAdapter(wifiScaleAdapter);
				if(context!=null)
				showDiscnctpopup(context,getString(R.string.disconnected_from_samsung_health));
			}

			@Override
			public void onWebServiceFailure(String errResponse) {}
		}) ;

		WebRequest webRequest = new WebRequest(requestObject);
		webRequest.sendRequestToServer();
	}

	/**
	 * Starts the Samsung Health chain. The key set must be filled before connectService because
	 * onConnected reads mKeySet. Any earlier store is disconnected so that only one connection
	 * feeds the listeners.
	 */
	private void readDailyStepCountData(){
		mKeySet = new HashSet<>();
		mKeySet.add(new HealthPermissionManager.PermissionKey(STEP_SUMMARY_DATA_TYPE_NAME, HealthPermissionManager.PermissionType.READ));
		// Create a HealthDataStore instance and set its listener
		if(mStore!=null)
			mStore.disconnectService();
		mStore = new HealthDataStore(context, mConnectionListener);
		// Request the connection to the health data store
		mStore.connectService();
	}

	/**
	 * Disconnects any store opened by readDailyStepCountData when the fragment is destroyed.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(mStore!=null)
			mStore.disconnectService();
	}

	/**
	 * Receives the store's connection result. On connect it builds the permission manager and
	 * reporter for the new store. If any key in mKeySet maps to FALSE it asks the user and
	 * continues in mPermissionListener; otherwise it reads steps at once. Exceptions from the
	 * check or the request are only printed, so the row stays unconnected.
	 */
	private final HealthDataStore.ConnectionListener mConnectionListener = new HealthDataStore.ConnectionListener() {
		@Override
		public void onConnected() {
			HealthPermissionManager pmsManager = new HealthPermissionManager(mStore);
			mReporter = new StepCountReporter(mStore);
			try{
				Map<HealthPermissionManager.PermissionKey, Boolean> resultMap = pmsManager.isPermissionAcquired(mKeySet);
				// Check whether the permissions that this application needs are acquired
				if (resultMap.containsValue(Boolean.FALSE)) {
					// requestPermissions uses the host activity to show its prompt; the answer
					// goes to mPermissionListener.
					pmsManager.requestPermissions(mKeySet, getActivity()).setResultListener(mPermissionListener);
				} else {
					getStepsCount();
					mReporter.start();
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onConnectionFailed(HealthConnectionErrorResult error) {
			showConnectionFailureDialog(error);
		}

		@Override
		public void onDisconnected() {
		}

	};

	//permission listener method

	private final HealthResultHolder.ResultListener<HealthPermissionManager.PermissionResult> mPermissionListener
			= new HealthResultHolder.ResultListener<HealthPermissionManager.PermissionResult>() {
		// One refused key is enough to show the notice asking the user to open Samsung Health;
		// when every key is granted, it reads steps and starts the reporter just as onConnected
		// does.
		@Override
		public void onResult(HealthPermissionManager.PermissionResult result) {

			Map<HealthPermissionManager.PermissionKey, Boolean> resultMap = result.getResultMap();

			// Show a permission alarm dialog if any permission is not acquired
			if (resultMap.containsValue(Boolean.FALSE)) {
				showPermissionAlarmDialog();
			} else {
				getStepsCount();
				mReporter.start();
			}
		}

	};

	/**
	 * Handles the daily step summary rows. It marks Samsung Health connected, rebuilds the list
	 * and zeroes all Samsung totals. Each row then adds its steps and calories to the today, week
	 * and month totals, and rows up to 40 days old go into the upload array. Any parse or cursor
	 * exception leaves the loop and skips the upload; a non-null cursor is closed in finally.
	 */
	private final HealthResultHolder.ResultListener<HealthDataResolver.ReadResult> mStepCountListener = new HealthResultHolder.ResultListener<HealthDataResolver.ReadResult>() {
		@Override
		public void onResult(HealthDataResolver.ReadResult result) {
			lastSyncDateStr="";
			weekTotalSteps = 0;
			weekTotalCal = 0;
			monthTotalSteps = 0;
			monthTotalCal = 0;
			lastestStepsF = 0;
			latestCaloriesF = 0;
			// The connected flag is written as soon as the read result arrives, ahead of the
			// upload.
			PreferenceUtils.setGear_status(context,true);
			wifiScaleAdapter=new WIFIScaleAdapter(context,wifiOption,getConnectedArray());
			itemListView.setAdapter(wifiScaleAdapter);
			Cursor c = null;
			try {
				c = result.getResultCursor();
				if (c != null) {
					JSONArray arrCALListing=new JSONArray();
					// k is the next free index in arrCALListing; it grows only when a row passes
					// the age check.
					int k=0;
					while(c.moveToNext()){
						long day_time = c.getLong(c.getColumnIndex("day_time"));

						int step_val = c.getInt(c.getColumnIndex("count"));
						float cal_val = c.getFloat(c.getColumnIndex("calorie"));
						long update_time = c.getLong(c.getColumnIndex("update_time"));
						// A new format is made for each row because its time zone is switched
						// below.
						@SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("MMMM dd, yyyy HH:mm");
						sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
						// Rows come sorted by day_time, newest first, so only the first row, the
						// newest day, sets lastSyncDateStr.
						if(TextUtils.isEmpty(lastSyncDateStr)){
							// Formatting update_time in UTC and parsing it back drops the seconds.
							// The Date is then formatted in the device zone and split on spaces,
							// so the month, "dd,", year and HH:mm tokens become "<month> <dd>,
							// <year> at <HH:mm>".
							Date date = sdf.parse(sdf.format(update_time));
							sdf.setTimeZone(TimeZone.getDefault());
							String syncTime = sdf.format(date);
							String[] aSyncTime = syncTime.split(" ");
							lastSyncDateStr = aSyncTime[0]+" "+aSyncTime[1]+" "+aSyncTime[2]+" at "+aSyncTime[3];
						}

						// Reset to UTC because the block above may have left the device zone set;
						// day_time is formatted and tested as a UTC day.
						sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
						String dateStr1 = sdf.format(day_time);

						// The three tests are independent, so a row from today adds to the today,
						// week and month totals alike.
						if(isSameDay(sdf.parse(dateStr1),false)){
							lastestStepsF+=step_val;
							latestCaloriesF+=cal_val;
							// Stores the running today total after each matching row; with several
							// rows for today, the last write holds their sum.
							PreferenceUtils.setDailyStepCount(getActivity(), "" + lastestStepsF);
						}
						if(isInThisWeek(sdf.parse(dateStr1),false)){
							weekTotalSteps+=step_val;
							weekTotalCal+=cal_val;
						}
						if(isInCurrentMonth(sdf.parse(dateStr1),false)){
							monthTotalSteps+=step_val;
							monthTotalCal+=cal_val;
						}
						SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
						sdf1.setTimeZone(TimeZone.getTimeZone("UTC"));
						String dateStr = sdf1.format(day_time);

						// getTimeDiff gives whole days from the row's date to today's date. 0 is
						// today and 40 the oldest kept; future dates give negatives and are
						// skipped. For a row three days old the difference is 72 hours, and 72/24
						// = 3.
						int lastSynchDateDiff = getTimeDiff(dateStr,  AppUtility.getSimpleDateFormat(0));
						if(lastSynchDateDiff >= 0 && lastSynchDateDiff <= 40) {
							JSONObject jsonObj = new JSONObject();
							try {
								jsonObj.put("steps_date", dateStr);
								jsonObj.put("steps", step_val);
								// Calories are rounded to the nearest whole number for upload,
								// while the totals keep the float values.
								jsonObj.put("cal", Math.round(cal_val));
								arrCALListing.put(k, jsonObj);
								k++;
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
					// The upload runs even when no row fell in range, sending an empty array.
					sendGearStepsToServer(arrCALListing);

				} else {
					Log.d("", "The cursor is null.");
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if(c!=null)
					c.close();
			}
		}
	};

	/**
	 * Returns whole days from from to to, both "yyyy-MM-dd" strings parsed in the device zone. The
	 * millisecond difference is formatted as hours:minutes:seconds; the hour part is taken and
	 * divided by 24 with integer division. Example: from one day after to gives -24 hours,
	 * "-24:00:00", and -24/24 = -1.
	 */
	private int getTimeDiff(String from,String to){
		DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date d2 = null, d1 = null;
		try {
			d2 = simpleDateFormat.parse(to);
			d1 = simpleDateFormat.parse(from);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// A failed parse leaves the Date null, and it is then treated as the epoch instant 0.
		long fromTime = d1 != null ? d1.getTime() : 0;
		long toTime = d2 != null ? d2.getTime() : 0;
		long difference = toTime - fromTime;
		System.out.println(""+toTime);
		System.out.println(""+fromTime);
		System.out.println(""+difference);
		String timeDiff =  String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(difference) ,
				TimeUnit.MILLISECONDS.toMinutes(difference) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(difference)),
				TimeUnit.MILLISECONDS.toSeconds(difference) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(difference))
		);


		// The format never yields an empty string, so the split always runs and keeps only the
		// hour field, which may have more than two digits.
		if(!timeDiff.equalsIgnoreCase("")) {
			timeDiff = timeDiff.split(":")[0];
		}
		return Integer.parseInt(timeDiff)/24;
	}

	/**
	 * Uploads the collected daily rows, with user_id as the JSON params and the array as the body,
	 * through sendGearDataTransferToServer with lastSyncDateStr. Success shows the connected
	 * dialog, whose OK leads to badge handling and navigation, and sets the same flag pair as
	 * initializeView; failure does nothing.
	 */
	@SuppressWarnings("unchecked")
	private void sendGearStepsToServer(JSONArray jsonArrStepsList) {

		RequestObject requestObject= new RequestObject();
		JSONObject jsonParams1 =new JSONObject();
		try {
			jsonParams1.put("user_id", PreferenceUtils.getUserID(getActivity()));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		requestObject.setJsonParams(jsonParams1);
		requestObject.set_context(context);
		requestObject.set_progressVisibility(true);
		requestObject.set_url(AppConstant.saveGearStepsToServer);
		requestObject.setJsonArrayParams(jsonArrStepsList);

		requestObject.setOnWebServiceListener(new OnWebServiceListener() {
			@Override
			public void onWebServiceSuccess(String responseObject) {
				if(context!=null){
					showDoalogPopUpSuccess(getActivity(),context.getString(R.string.connected_with_samsung_health));
					LandingScreen.SHOULD_SYNC_STEPS = true;
					PreferenceUtils.setStepsSync_time(getActivity(),0L);
				}
			}

			@Override
			public void onWebServiceFailure(String _errResponse) {

			} }) ;

		WebRequest webRequest = new WebRequest(requestObject);
		webRequest.sendGearDataTransferToServer("1",lastSyncDateStr);
	}

	/**
	 * Compares the date's year, month and day with now. For Samsung Health rows the date's fields
	 * are read in UTC, matching how day_time was formatted; for Google Fit they are read in the
	 * device zone. The calendar for now is always in the device zone. A null date throws
	 * IllegalArgumentException.
	 */
	private boolean isSameDay(Date date,boolean isGoogleFit) {
		if (date == null) {
			throw new IllegalArgumentException("The dates must not be null");
		}
		Calendar cal1 = Calendar.getInstance();
		if(!isGoogleFit)
			cal1.setTimeZone(TimeZone.getTimeZone("UTC"));

		cal1.setTime(date);
		Calendar cal2 = Calendar.getInstance();

		return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
				cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH) &&
				cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Takes midnight of the current week's first day (per the calendar's locale), steps back one
	 * day, and accepts dates strictly after that instant and strictly before eight days later.
	 * Dates parsed from "yyyy-MM-dd" are midnights, so the day before the week equals the lower
	 * bound and fails after(), while the week's last day lies before the upper bound: for such
	 * dates, exactly the seven days of the current week pass.
	 */
	private boolean isInThisWeek(Date date,boolean isGoogleFit) {
		Calendar calendar = Calendar.getInstance();
		if(!isGoogleFit)
			calendar.setTimeZone(TimeZone.getTimeZone("UTC"));

		int firstDay = calendar.getFirstDayOfWeek();
		calendar.setFirstDayOfWeek(firstDay);
		calendar.set(Calendar.DAY_OF_WEEK,firstDay);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		calendar.add(Calendar.DAY_OF_MONTH,-1);
		Date firstDateOfWeek = calendar.getTime();
		// eight days from the day before the first day of the week
		Date lastDateOfWeek = new Date( firstDateOfWeek.getTime() + 8L * 24 * 60 * 60 * 1000 );
		return date.after(firstDateOfWeek) && date.before(lastDateOfWeek);
	}
	/**
	 * Matches year and month with now. For Samsung Health both calendars are put in UTC, so a UTC
	 * day is compared with the current UTC month; for Google Fit both use the device zone.
	 */
	private boolean isInCurrentMonth(Date date,boolean isGoogleFit) {
		Calendar cal1 = Calendar.getInstance();
		Calendar cal2 = Calendar.getInstance();
		if(!isGoogleFit){
			cal1.setTimeZone(TimeZone.getTimeZone("UTC"));
			cal2.setTimeZone(TimeZone.getTimeZone("UTC"));
		}
		cal1.setTime(date);
		cal2.setTime(new Date());
		return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
				cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH);
	}

	/**
	 * Shown when a Samsung Health permission was refused, leaving the row unconnected; it is
	 * skipped if the fragment has lost its context or activity.
	 */
	private void showPermissionAlarmDialog() {
		if(context!=null&&getActivity()!=null){
			AlertDialog.Builder alert = new AlertDialog.Builder(context);
			alert.setTitle("Notice");
			alert.setMessage(getString(R.string.please_open_samsung_health_app));
			alert.setPositiveButton(getString(R.string.OK), null);
			alert.show();
		}
	}

	/**
	 * Asks the resolver for the daily step summary sorted newest day first, which
	 * mStepCountListener relies on for lastSyncDateStr; the filter keeps rows whose source_type
	 * equals -2. An exception thrown by read is shown as a long toast with its class name and
	 * message.
	 */
	private void getStepsCount() {
		HealthDataResolver.Filter periodFilter = HealthDataResolver.Filter.eq("source_type", -2);
		HealthDataResolver.ReadRequest request = new HealthDataResolver.ReadRequest.Builder()
				.setDataType(STEP_SUMMARY_DATA_TYPE_NAME)
				.setFilter(periodFilter)
				.setSort("day_time", HealthDataResolver.SortOrder.DESC)
				.build();


		HealthDataResolver resolver = new HealthDataResolver(mStore, null);
		try {
			resolver.read(request).setResultListener(mStepCountListener);
		} catch (Exception e) {
			Toast.makeText(context, e.getClass().getName() + " - " + e.getMessage(), Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}

	/**
	 * Success dialog for either source. OK updates the saved badge JSON: when the tenth entry of
	 * badgeArray has a false value, it is marked, given order currentOrder+1, and currentOrder is
	 * advanced. A JSON error skips this step, but afterSuccessFullConnected still runs.
	 */
	private void showDoalogPopUpSuccess(Activity activity,String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("Syrerio");
		builder.setMessage(msg)
		.setCancelable(false)
		.setPositiveButton("Ok", (dialog, id) -> {
			try {
				JSONObject jobject = new JSONObject(PreferenceUtils.getBadgeJsonObj(context));
				JSONArray jArray = jobject.getJSONArray("badgeArray");
				JSONObject jobjectWeightTarget = jArray.getJSONObject(9);
				if(!jobjectWeightTarget.getBoolean("value")){
					int currentOrder = jobject.getInt("currentOrder");
					// The value is stored as the string "true", which org.json's getBoolean reads
					// as true, so the entry is not marked again on a later connect. Example: with
					// currentOrder 4, the entry gets order 5 and currentOrder becomes 5.
					jobjectWeightTarget.put("value","true");
					jobjectWeightTarget.put("order",currentOrder+1);
					jobject.put("currentOrder",currentOrder+1);
					PreferenceUtils.setBadgeJsonObj(context,jobject.toString());

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			afterSuccessFullConnected();

			dialog.dismiss();
		});
		AlertDialog alert = builder.create();
		alert.show();

		TextView msgTxt = (TextView)alert.findViewById(android.R.id.message);
		if(msgTxt !=null){
			msgTxt.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()), 1);
		}
	}

	/**
	 * Opens FitBitUserBoard with the totals of whichever source is connected, Samsung Health
	 * first. From signup nothing is opened, though the step challenge flag is still set when any
	 * of the four tracker flags is on. Google Fit totals are passed only when getfitbit_status and
	 * getGarmin_status are both off; otherwise the board opens with no bundle.
	 */
	private void afterSuccessFullConnected() {
		if (PreferenceUtils.getGoogleFit_status(context)||PreferenceUtils.getfitbit_status(context)||PreferenceUtils.getGarmin_status(context) || PreferenceUtils.getGear_status(context))
			PreferenceUtils.setstep_chlng_popup(context,"yes");
		if (!comingFrom.equalsIgnoreCase("signup")) {
			if (context != null){
				if (PreferenceUtils.getGear_status(context)) {
					GearDataBean allGearData = new GearDataBean();
					allGearData.setLastSyncDate(lastSyncDateStr);
					allGearData.setTodaySteps(String.valueOf(lastestStepsF));
					allGearData.setTodayCalories(String.valueOf(latestCaloriesF));
					allGearData.setWeeklySteps(String.valueOf(weekTotalSteps));
					allGearData.setWeeklyCalories(String.valueOf(weekTotalCal));
					allGearData.setMonthlySteps(String.valueOf(monthTotalSteps));
					allGearData.setMonthlyCalories(String.valueOf(monthTotalCal));
					Bundle bundle = new Bundle();
					bundle.putSerializable("allGearData", allGearData);
					((LandingScreen) context).moveToFragment(new FitBitUserBoard(), bundle, true);
				} else if (PreferenceUtils.getGoogleFit_status(context)) {
					if (!PreferenceUtils.getfitbit_status(context) && !PreferenceUtils.getGarmin_status(context)){
						GearDataBean allGearData = new GearDataBean();
						// The Google Fit path uses the current time from AppUtility as its sync
						// date, where the Samsung path uses lastSyncDateStr.
						allGearData.setLastSyncDate(AppUtility.getCurrentDateTimeUS());
						allGearData.setTodaySteps(String.valueOf(lastestFitStepsF));
						allGearData.setTodayCalories(String.valueOf(latestFitCaloriesF));
						allGearData.setWeeklySteps(String.valueOf(weekTotalFitSteps));
						allGearData.setWeeklyCalories(String.valueOf(weekTotalFitCal));
						allGearData.setMonthlySteps(String.valueOf(monthTotalFitSteps));
						allGearData.setMonthlyCalories(String.valueOf(monthTotalFitCal));
						Bundle bundle = new Bundle();
						bundle.putSerializable("allGearData", allGearData);
						((LandingScreen) context).moveToFragment(new FitBitUserBoard(), bundle, true);
					}else{
						((LandingScreen) context).moveToFragment(new FitBitUserBoard(), null, true);
					}
				}
			}
		}
	}

	/**
	 * Two-row adapter that pairs each label with a connected flag by index. The flags are fixed at
	 * construction, which is why callers build a new instance after every status change.
	 */
	private class WIFIScaleAdapter extends BaseAdapter {
		private final LayoutInflater inflater;
		private final String[] menuArr;
		private final boolean[] connected;

		WIFIScaleAdapter(Context ctx, String[] menuArr, boolean[] connected){
			this.menuArr=menuArr;
			this.connected=connected;
			inflater = LayoutInflater.from(ctx);
		}

		@Override
		public int getCount() {
			return menuArr.length;
		}

		@Override
		public Object getItem(int position) {
			return menuArr[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses recycled rows through the ViewHolder tag. The connected label's visibility is set
		 * on both branches, so a recycled row never keeps the previous row's state.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.row_scale_items, parent, false);
				holder = new ViewHolder();

				holder.txtViewMenuName = (TextView) convertView.findViewById(R.id.txtViewName);
				holder.txtViewConnected=(TextView)convertView.findViewById(R.id.txtViewConnected);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.txtViewMenuName.setText(menuArr[position]);

			if(connected[position]){
				holder.txtViewConnected.setText(getString(R.string.connected));
				holder.txtViewConnected.setTextColor(Color.GREEN);
				holder.txtViewConnected.setVisibility(View.VISIBLE);
			}else{
				holder.txtViewConnected.setVisibility(View.GONE);
			}
			return convertView;
		}

		private class ViewHolder{
			private TextView txtViewMenuName;
			private TextView txtViewConnected;
		}
	}

	/**
	 * Chooses a message for the store's connection error: the general text unless the error has a
	 * resolution, in which case the error code picks install, upgrade, enable, agreement or a
	 * general availability text. OK calls resolve on the activity, and a cancel button is added
	 * only when a resolution exists. mConnError keeps the error for the OK callback.
	 */
	private void showConnectionFailureDialog(HealthConnectionErrorResult error) {
		if(getActivity()!=null){
			AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
			mConnError=error;
			String message = getActivity().getString(R.string.connect_to_samsung_health);

			if (mConnError.hasResolution()) {
				switch(error.getErrorCode()) {
					case HealthConnectionErrorResult.PLATFORM_NOT_INSTALLED:
						message = getActivity().getString(R.string.please_install_samsung_health);
						break;
					case HealthConnectionErrorResult.OLD_VERSION_PLATFORM:
						message = getActivity().getString(R.string.please_up_grade_samsung_health);
						break;
					case HealthConnectionErrorResult.PLATFORM_DISABLED:
						message = getActivity().getString(R.string.please_enable_samsung_health);
						break;
					case HealthConnectionErrorResult.USER_AGREEMENT_NEEDED:
						message = getActivity().getString(R.string.please_agree_samsung_health);
						break;
					default:
						message = getActivity().getString(R.string.please_make_samsung_health_available);
						break;
				}
			}

			alert.setMessage(message);

			alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					if (getActivity() == null) {
						return;
					}

					if (mConnError != null && mConnError.hasResolution()) {
						try
						{
							mConnError.resolve(getActivity());
						}
						catch (ActivityNotFoundException e)
						{
							e.printStackTrace();
						}
					}
				}
			});

			if (mConnError.hasResolution()) {
				alert.setNegativeButton(getString(R.string.cancel), null);
			}

			// Shows the dialog only while the fragment is still added and has an activity.
			if (isAdded()&getActivity()!=null){
				alert.show();
			}
		}
	}

	/**
	 * Confirms disconnecting Google Fit. YES, when online, posts the logout, then revokes access
	 * and signs out of a client built with the same six data types as connectWithGoogleFit. It
	 * then clears the flag locally, rebuilds the list and shows the disconnect message, whose OK
	 * starts Samsung Health when DisconnectedThenConnectedTo is "GearLogin". NO only closes the
	 * dialog.
	 */
	private void showpopupGoogleFitDisconnect(String msg){
		AlertDialog.Builder builder = new AlertDialog.Builder(
				context);
		builder.setTitle("Syrerio");
		builder.setMessage(msg);
		builder.setPositiveButton("YES", (dialog, which) -> {
			if(AppUtility.isConnectivityAvailable(context)){
				sendGoogleFitLogoutRequestToServer();
				if (context != null){
					FitnessOptions fitnessOptions =
							FitnessOptions.builder()
									.addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_READ)
									.addDataType(DataType.TYPE_CALORIES_EXPENDED, FitnessOptions.ACCESS_READ)
									.addDataType(DataType.TYPE_NUTRITION, FitnessOptions.ACCESS_WRITE)
									.addDataType(DataType.TYPE_WEIGHT, FitnessOptions.ACCESS_READ)
									.addDataType(DataType.TYPE_WORKOUT_EXERCISE, FitnessOptions.ACCESS_READ)
									.addDataType(DataType.TYPE_ACTIVITY_SEGMENT, FitnessOptions.ACCESS_READ)
									.build();

					// The sign-in options carry the fitness extension, so the client targets the
					// same grant that connectWithGoogleFit requested; the tasks returned by
					// revokeAccess and signOut are not awaited.
					GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder()
							.addExtension(fitnessOptions)
							.build();
					GoogleSignInClient googleSignInClient = GoogleSignIn.getClient(context, signInOptions);
					// Revoke access and sign out
					googleSignInClient.revokeAccess();
					googleSignInClient.signOut();
					PreferenceUtils.setGoogleFit_status(context,false);
					flag_GoogleFit=true;
					wifiScaleAdapter=new WIFIScaleAdapter(context,wifiOption,getConnectedArray());
					itemListView.setAdapter(wifiScaleAdapter);
					if(context!=null && isAdded()){
						showDiscnctpopup(context,"You have disconnected your device from Google Fit.");
					}
				}
			}else{
				AppUtility.showDoalogPopUp(context, "The application requires working internet connection.");
			}
		});
		builder.setNegativeButton(getString(R.string.NO), (dialog, which) -> dialog.cancel());

		AlertDialog alert = builder.create();
		alert.show();

		TextView msgTxt = (TextView)alert.findViewById(android.R.id.message);
		if(msgTxt !=null){
			msgTxt.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()), 1);
		}
	}


	/**
	 * Posts the Google Fit logout with the same fields as the Samsung Health logout; success
	 * writes false to the already cleared flag again, and failure does nothing.
	 */
	private void sendGoogleFitLogoutRequestToServer() {
		JSONObject jsonObject=new JSONObject();
		try {
			jsonObject.put("clinic_id","48");
			jsonObject.put("user_id",PreferenceUtils.getUserID(context));
			jsonObject.put("connect_status","0");
			jsonObject.put("android_referral",PreferenceUtils.getUserPreferenceData(context));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		RequestObject requestObject=new RequestObject();
		requestObject.set_context(context);
		requestObject.set_progressVisibility(true);
		requestObject.set_url(AppConstant.logout_googleFit);
		requestObject.setJsonParams(jsonObject);

		requestObject.setOnWebServiceListener(new OnWebServiceListener() {
			@Override
			public void onWebServiceSuccess(String responseObject) {
				PreferenceUtils.setGoogleFit_status(context,false);
			}

			@Override
			public void onWebServiceFailure(String errResponse) {}
		}) ;

		WebRequest webRequest = new WebRequest(requestObject);
		webRequest.sendRequestToServer();
	}

	/**
	 * First step of the Google Fit chain. Without the account permissions for these six data
	 * types, it launches the consent flow, which returns to onActivityResult. With them, it goes
	 * on to the ACTIVITY_RECOGNITION check on API 29 (Q) and newer, then to accessGoogleFit. Any
	 * exception shows the message asking for the Google Fit app.
	 */
	private void connectWithGoogleFit(){
		try{
			fitnessOptions =
					FitnessOptions.builder()
							.addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_READ)
							.addDataType(DataType.TYPE_CALORIES_EXPENDED, FitnessOptions.ACCESS_READ)
							.addDataType(DataType.TYPE_NUTRITION, FitnessOptions.ACCESS_WRITE)
							.addDataType(DataType.TYPE_WEIGHT, FitnessOptions.ACCESS_READ)
							.addDataType(DataType.TYPE_WORKOUT_EXERCISE, FitnessOptions.ACCESS_READ)
							.addDataType(DataType.TYPE_ACTIVITY_SEGMENT, FitnessOptions.ACCESS_READ)
							.build();
			if (!GoogleSignIn.hasPermissions(GoogleSignIn.getLastSignedInAccount(context), fitnessOptions)) {
				GoogleSignIn.requestPermissions(
						this,
						GOOGLE_FIT_PERMISSIONS_REQUEST_CODE,
						GoogleSignIn.getLastSignedInAccount(context),
						fitnessOptions);
			} else {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
					// On API 29 and newer, step data also needs the runtime ACTIVITY_RECOGNITION
					// grant; its answer comes back through onRequestPermissionsResult.
					if (ContextCompat.checkSelfPermission(context,Manifest.permission.ACTIVITY_RECOGNITION) != PackageManager.PERMISSION_GRANTED) {
						String[] permissions = {Manifest.permission.ACTIVITY_RECOGNITION};
						ActivityCompat.requestPermissions(getActivity(),permissions,MY_PERMISSIONS_REQUEST_ACTIVITY_RECOGNITION);
					}else{
						accessGoogleFit();
					}
				}else{
					accessGoogleFit();
				}
			}
		}catch (Exception e){
			e.printStackTrace();
			if(context!=null&& isAdded()) {
				AppUtility.showDoalogPopUp(context, getString(R.string.should_have_googlefit_app));
			}
		}
	}

	/**
	 * Continues after the consent flow only for RESULT_OK with
	 * GOOGLE_FIT_PERMISSIONS_REQUEST_CODE, repeating the runtime-permission step from
	 * connectWithGoogleFit; a declined consent ends the chain with no message.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == GOOGLE_FIT_PERMISSIONS_REQUEST_CODE) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
					if (ContextCompat.checkSelfPermission(context,Manifest.permission.ACTIVITY_RECOGNITION)
							!= PackageManager.PERMISSION_GRANTED) {
						String[] permissions = {Manifest.permission.ACTIVITY_RECOGNITION};
						ActivityCompat.requestPermissions(getActivity(),permissions,MY_PERMISSIONS_REQUEST_ACTIVITY_RECOGNITION);
					}else{
						accessGoogleFit();
					}
				}else{
					accessGoogleFit();
				}
			}

		}
	}

	/**
	 * Continues only when every requested permission was granted; otherwise a dialog says fitness
	 * data cannot be read. An empty grantResults array also passes, because a count of 0 equals a
	 * length of 0.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
										   @NonNull String[] permissions,
										   @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == MY_PERMISSIONS_REQUEST_ACTIVITY_RECOGNITION) {
			int countAllow = 0;
			for (int grantResult : grantResults) {
				if (grantResult == PackageManager.PERMISSION_GRANTED) {
					countAllow = countAllow + 1;
				}
			}
			if (countAllow == grantResults.length) {
				accessGoogleFit();
			} else {
				AppUtility.showDoalogPopUpPermission(getActivity(),getString(R.string.do_not_access_fitness_data));
			}
		}
	}


	/**
	 * Final step of the Google Fit chain, run only once fitnessOptions is set. It stores the
	 * extension account, marks Google Fit connected and rebuilds the list before any data arrives.
	 * It then sets the three-month window and starts the sleep, optional weight and step reads,
	 * which finish independently.
	 */
	private void accessGoogleFit() {
		if(fitnessOptions!=null){
			account = GoogleSignIn.getAccountForExtension(context,fitnessOptions);
			PreferenceUtils.setGoogleFit_status(context,true);
			wifiScaleAdapter=new WIFIScaleAdapter(context,wifiOption,getConnectedArray());
			itemListView.setAdapter(wifiScaleAdapter);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(new Date());
			calendar.setTimeZone(TimeZone.getDefault());
			endTime = calendar.getTimeInMillis();
			calendar.add(Calendar.MONTH, -3);  // three months back
			startTime = calendar.getTimeInMillis();
			readSleepData();
			// Weight is read only when getwithings_status and getAria_status are both off.
			if(!PreferenceUtils.getwithings_status(context) && !PreferenceUtils.getAria_status(context)){
				requestFireToGetWeight();
			}
			requestFireToGetSteps();
		}
	}

	/**
	 * Reports whether the Google Fit package is present; getPackageInfo throws
	 * NameNotFoundException when it is not.
	 */
	public boolean fitInstalled() {
		try
		{
			context.getPackageManager().getPackageInfo(PACKAGE_NAME, PackageManager.GET_ACTIVITIES);
			return true;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return false;
		}
	}

	///calories, steps, activity
	private void requestFireToGetSteps() {
		// Reads the derived estimated_steps stream of the com.google.android.gms package together
		// with calories, bucketed by activity segment with a 1 ms minimum, so each bucket carries
		// an activity name; GetStepsCaloriesAsyncTask tells steps from calories by data type name.
		DataSource dataSource = new DataSource.Builder()
				.setAppPackageName("com.google.android.gms")
				.setDataType(DataType.TYPE_STEP_COUNT_DELTA)
				.setType(DataSource.TYPE_DERIVED)
				.setStreamName("estimated_steps")
				.build();
		DataReadRequest dataReadRequest = new DataReadRequest.Builder()
				.read(dataSource)
				.read(DataType.TYPE_CALORIES_EXPENDED)
				.bucketByActivitySegment(1, TimeUnit.MILLISECONDS)
				.setTimeRange(startTime, endTime, TimeUnit.MILLISECONDS)
				.build();
		calHistoryClientForReadDifferentData(dataReadRequest,"steps");
	}

	/**
	 * Reads weight in one-day buckets across the same window; results go to GetWeightAsyncTask.
	 */
	private void requestFireToGetWeight() {
		DataReadRequest dataReadRequest = new DataReadRequest.Builder()
				.read(DataType.TYPE_WEIGHT)
				.bucketByTime(1, TimeUnit.DAYS)
				.setTimeRange(startTime, endTime, TimeUnit.MILLISECONDS)
				.build();
		calHistoryClientForReadDifferentData(dataReadRequest,"weight");
	}

	/**
	 * Reads history with the stored account and dispatches on the dataType tag to the matching
	 * AsyncTask. A response with no buckets starts no task, so no upload and no steps success
	 * dialog follow. Failures are only logged.
	 */
	private void calHistoryClientForReadDifferentData(DataReadRequest dataReadRequest, final String dataType) {
		Fitness.getHistoryClient(context,account)
				.readData(dataReadRequest)
				.addOnSuccessListener(dataReadResponse -> {
					if (dataReadResponse.getBuckets().size() > 0) {
						switch (dataType) {
							case "weight":
								new GetWeightAsyncTask(dataReadResponse).execute();
								break;
							case "calories":
								new GetCaloriesAndActivityAsyncTask(dataReadResponse).execute();
								break;
							case "steps":
								new GetStepsCaloriesAsyncTask(dataReadResponse).execute();
								break;
						}
					}
				})
				.addOnFailureListener(e -> Log.d("AccessTokenManager", "OnFailure()", e));
	}

	/**
	 * Reads sessions from all apps within the window and keeps those whose activity is "sleep".
	 * Their activity-segment points are folded into one record per night, keyed by each point's
	 * local end date. A night is closed whenever a point's end date differs from the one before,
	 * so two separate runs of the same date give two records. Only a non-empty array is uploaded.
	 */
	private void readSleepData() {
		final JSONArray jArraySleepData = new JSONArray();
		SessionReadRequest sessionReadRequest = new SessionReadRequest.Builder()
				.readSessionsFromAllApps()
				.read(DataType.TYPE_ACTIVITY_SEGMENT)
				.setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS)
				.build();

		Fitness.getSessionsClient(context, GoogleSignIn.getLastSignedInAccount(context))
				.readSession(sessionReadRequest)
				.addOnSuccessListener(sessionReadResponse -> {

					List<Session> sessionListSleep=sessionReadResponse.getSessions().stream()
							.filter(x -> x.getActivity().equals("sleep"))
							.collect(Collectors.toList());
					int k=0;
					String startDateFinal="",endDateFinal="";
					long sleepStartMillis=0,sleepEndMillis=0;
					float hrsSleepFinal=0;
					boolean flag_sleepData=false;
					String sleepType="",nextDate="";
					if(sessionListSleep!=null){
						for (Session session : sessionListSleep) {
							List<DataSet> dataSets = sessionReadResponse.getDataSet(session);
							for (DataSet dataSet : dataSets) {
								List<DataPoint> dataPointList = dataSet.getDataPoints();
								for (DataPoint dataPoint : dataPointList) {
									try {
										// These locals shadow the startTime and endTime fields
										// inside the loop.
										long startTime = dataPoint.getStartTime(TimeUnit.MILLISECONDS);
										long endTime = dataPoint.getEndTime(TimeUnit.MILLISECONDS);
										String endDateServer = getDateServer(endTime);
										String startDate = getDate(startTime);
										String endDate = getDate(endTime);
										// getHrsDiff returns hours and minutes joined by a dot, so
										// 7 h 30 min is "07.30", not 7.5.
										String hrs = getHrsDiff(startDate, endDate);
										if (TextUtils.isEmpty(nextDate)) {
											// the first record opens the first night
											nextDate = endDateServer;
											sleepType = "Sleep";
											sleepStartMillis = startTime;
											startDateFinal = startDate;
											endDateFinal = endDate;
											sleepEndMillis = endTime;
										}
										if (nextDate.equalsIgnoreCase(endDateServer)) {
											// same night: only the hours add up
											if (TextUtils.isEmpty(hrs) || checkValueOtherThanFloat(hrs)) {
												hrs = "0";
											}
											// US symbols keep a dot separator in every device
											// locale, so Float.parseFloat can read the result
											// back; the two-place rounding stops float noise from
											// reaching the minutes.
											DecimalFormat df = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
											// Sums stay in hours.minutes form: 7.30 plus 1.45
											// gives 8.75, which getHrsFinal turns into 9.15 by
											// carrying the minutes over 60.
											hrsSleepFinal = Float.parseFloat(df.format(hrsSleepFinal + Float.parseFloat(hrs)));
											if (hrsSleepFinal > 0) {
												hrsSleepFinal = getHrsFinal(hrsSleepFinal);
											}
											flag_sleepData = true;
										} else {
											// The stored night keeps the start and end strings and
											// millis of its first point, and sleep_date comes from
											// that first point's end millis.
											JSONObject object = new JSONObject();
											try {
												object.put("sleep_date",getDateServer(sleepEndMillis));
												object.put("start_date", startDateFinal);
												object.put("end_date", endDateFinal);
												object.put("start_millis", sleepStartMillis);
												object.put("end_millis", sleepEndMillis);
												object.put("sleep_type", sleepType);
												object.put("hrs_sleep", String.valueOf(hrsSleepFinal));
												jArraySleepData.put(k, object);
												k++;
											} catch (JSONException e) {
												e.printStackTrace();
											}
											// The current point opens the next night, and its own
											// hours become the new running total.
											nextDate = endDateServer;
											sleepType = "Sleep";
											sleepStartMillis = startTime;
											startDateFinal = startDate;
											endDateFinal = endDate;
											sleepEndMillis = endTime;
											if (TextUtils.isEmpty(hrs) || checkValueOtherThanFloat(hrs)) {
												hrs = "0";
											}
											hrsSleepFinal = Float.parseFloat(hrs);
											hrsSleepFinal = Float.parseFloat(new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US)).format(hrsSleepFinal));
											if (hrsSleepFinal > 0) {
												hrsSleepFinal = getHrsFinal(hrsSleepFinal);
											}
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
						}
					}
					// flag_sleepData is set whenever a point is summed into the open night; the
					// first point always is, so any successfully read point leads to a final
					// record.
					if(flag_sleepData){
						JSONObject object = new JSONObject();
						try {
							object.put("sleep_date",getDateServer(sleepEndMillis));
							object.put("start_date", startDateFinal);
							object.put("end_date", endDateFinal);
							object.put("start_millis", sleepStartMillis);
							object.put("end_millis", sleepEndMillis);
							object.put("sleep_type", sleepType);
							object.put("hrs_sleep", String.valueOf(hrsSleepFinal));
							jArraySleepData.put(k, object);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					if(jArraySleepData.length()>0)
						sendSleepDataToServer(jArraySleepData);
				});
	}

	/**
	 * Carries minutes over 60 into the hour of an hours.minutes float. It formats with two
	 * decimals and splits: 8.75 gives x 8 and y 75; y becomes 15, and the result is 9.15. A y of
	 * 65 becomes "05", giving 9.05; exactly 60 becomes "0", so 8.60 gives 9.0. Minutes of 59 or
	 * less return unchanged, and a parse error returns the input.
	 */
	private float getHrsFinal(float hrsSleepFinal) {
		try {
			String sHrsF = String.format(Locale.US, "%.2f", hrsSleepFinal);
			if (sHrsF.contains(".")) {
				String[] aHours = sHrsF.split("\\.");
				if(aHours.length==2){
					int x = Integer.parseInt(aHours[0]);
					int y = Integer.parseInt(aHours[1]);
					if(y>59){
						y=y-60;
						String newY = String.valueOf(y);
						if (y > 0 && y < 10)
							newY = "0" + y;
						String sum = (x+1)+"."+newY;
						hrsSleepFinal= Float.parseFloat(sum);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hrsSleepFinal;
	}

	/**
	 * Uploads daily step rows with user_id params. Success records today as the last Fit sync
	 * date, sets the connected flag and the sync flag pair, and shows the success dialog; failure
	 * shows nothing.
	 */
	@SuppressWarnings("unchecked")
	private void sendGoogleFitStepsToServer(JSONArray jsonArrStepsList) {

		RequestObject requestObject= new RequestObject();
		JSONObject jsonParams1 =new JSONObject();
		try {
			jsonParams1.put("user_id", PreferenceUtils.getUserID(getActivity()));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		requestObject.setJsonParams(jsonParams1);
		requestObject.set_context(context);
		requestObject.set_progressVisibility(true);
		requestObject.set_url(AppConstant.saveGoogleFitStepsToServer);
		requestObject.setJsonArrayParams(jsonArrStepsList);

		requestObject.setOnWebServiceListener(new OnWebServiceListener() {
			@Override
			public void onWebServiceSuccess(String responseObject) {
				PreferenceUtils.setFitLastSyncDateStr(context,AppUtility.getSimpleDateFormat(0));
				if(getActivity()!=null){
					PreferenceUtils.setGoogleFit_status(getActivity(),true);
					LandingScreen.SHOULD_SYNC_STEPS = true;
					PreferenceUtils.setStepsSync_time(getActivity(),0L);
					showDoalogPopUpSuccess(getActivity(),"You are connected with Google Fit.");
				}
			}

			@Override
			public void onWebServiceFailure(String _errResponse) {

			} }) ;

		WebRequest webRequest = new WebRequest(requestObject);
		webRequest.sendGoogleFitDataTransferToServer("1",AppUtility.getSimpleDateFormat(0));

	}
	/**
	 * Posts sleep records as the array body with no JSON params; both callbacks are empty.
	 */
	@SuppressWarnings("unchecked")
	private void sendSleepDataToServer(JSONArray jsonArrSleepList) {

		RequestObject requestObject= new RequestObject();
		requestObject.set_context(context);
		requestObject.set_progressVisibility(true);
		requestObject.set_url(AppConstant.saveSleepDataToServer);
		requestObject.setJsonArrayParams(jsonArrSleepList);

		requestObject.setOnWebServiceListener(new OnWebServiceListener() {
			@Override
			public void onWebServiceSuccess(String responseObject) {
			}

			@Override
			public void onWebServiceFailure(String _errResponse) {

			} }) ;

		WebRequest webRequest = new WebRequest(requestObject);
		webRequest.sendGoogleFitDataTransferToServer("1",AppUtility.getSimpleDateFormat(0));

	}

	/**
	 * Posts the daily weights; success records today as the last Fit sync date.
	 */
	@SuppressWarnings("unchecked")
	private void sendWeightDataToServer(JSONArray jsonArrWeightList) {

		RequestObject requestObject= new RequestObject();
		requestObject.set_context(context);
		requestObject.set_progressVisibility(true);
		requestObject.set_url(AppConstant.saveWeightDataToServer);
		requestObject.setJsonArrayParams(jsonArrWeightList);

		requestObject.setOnWebServiceListener(new OnWebServiceListener() {
			@Override
			public void onWebServiceSuccess(String responseObject) {
				PreferenceUtils.setFitLastSyncDateStr(context,AppUtility.getSimpleDateFormat(0));
			}

			@Override
			public void onWebServiceFailure(String _errResponse) {

			} }) ;

		WebRequest webRequest = new WebRequest(requestObject);
		webRequest.sendGoogleFitDataTransferToServer("1",AppUtility.getSimpleDateFormat(0));

	}

	/**
	 * Posts the activity rows; success writes today to the same last-sync key as the weight and
	 * step uploads.
	 */
	@SuppressWarnings("unchecked")
	private void sendActivityWorkoutToServer(JSONArray jsonArrActivityWorkout) {

		RequestObject requestObject= new RequestObject();
		requestObject.set_context(context);
		requestObject.set_progressVisibility(true);
		requestObject.set_url(AppConstant.saveActivityDataToServer);
		requestObject.setJsonArrayParams(jsonArrActivityWorkout);

		requestObject.setOnWebServiceListener(new OnWebServiceListener() {
			@Override
			public void onWebServiceSuccess(String responseObject) {
				PreferenceUtils.setFitLastSyncDateStr(context,AppUtility.getSimpleDateFormat(0));
			}

			@Override
			public void onWebServiceFailure(String _errResponse) {

			} }) ;

		WebRequest webRequest = new WebRequest(requestObject);
		webRequest.sendGoogleFitDataTransferToServer("1",AppUtility.getSimpleDateFormat(0));

	}

	/**
	 * Returns true for text that must not be parsed as a number, after which callers substitute
	 * "0" or skip conversion. Any string containing N, A, /, .., null, slice or g is rejected, as
	 * is anything NumberUtils.isParsable refuses. So "1234" and "70.5" pass, while "NaN" and "1,5"
	 * are rejected.
	 */
	private boolean checkValueOtherThanFloat(String str) {
		return str.contains("N") || str.equalsIgnoreCase("NaN") || str.equalsIgnoreCase(".") || str.contains("/") || str.contains("A") || str.contains("..") || str.contains("null") || str.equalsIgnoreCase("null") || str.contains("slice") || str.contains("g") ||  !NumberUtils.isParsable(str);
	}

	/**
	 * Parses the steps-and-calories read off the main thread. Step points are summed per calendar
	 * day into jsonArraySteps and into the Google Fit today, week and month fields. Calorie points
	 * from active buckets become exercise rows, saved locally and collected in
	 * jsonArrayActivities.
	 */
	private class GetStepsCaloriesAsyncTask extends AsyncTask<Void, Void, Void> {

		DataReadResponse dataReadResponse;
		JSONArray jsonArraySteps;
		JSONArray jsonArrayActivities;

		GetStepsCaloriesAsyncTask(DataReadResponse dataReadResponse) {
			jsonArraySteps = new JSONArray();
			jsonArrayActivities = new JSONArray();
			this.dataReadResponse =dataReadResponse;
		}

		@Override
		protected Void doInBackground(Void... voids) {
			List<Bucket> buckets = dataReadResponse.getBuckets();
			if (buckets.size() > 0) {
				String bucketActivity;
				// prevStepDate is the day being summed; finalStepTm and finalStepCal hold that
				// day's running steps and calories until the date changes.
				String prevStepDate = "";
				String prevActivityDate = "";
				int arrayIdxSteps = 0,finalStepTm=0;
				double finalStepCal=0;
				lastestFitStepsF=0;
				weekTotalFitSteps=0;
				monthTotalFitSteps=0;
				latestFitCaloriesF=0;
				weekTotalFitCal=0;
				monthTotalFitCal=0;
				boolean flag_step=false;
				int m=0;
				SimpleDateFormat sdfDateServer = new SimpleDateFormat("yyyy-MM-dd");
				for (int i = 0; i < buckets.size(); i++) {
					Bucket bucket = buckets.get(i);
					bucketActivity=bucket.getActivity();
					List<DataSet> dataSetList = bucket.getDataSets();
					for (DataSet dataSet : dataSetList) {
						String dataTypeName = dataSet.getDataType().getName();
						// Data sets are told apart by type name, since one bucket can hold both a
						// step set and a calorie set.
						if (dataTypeName.equalsIgnoreCase("com.google.step_count.delta")) {
							List<DataPoint> dataPointList = dataSet.getDataPoints();
							for (DataPoint dataPoint : dataPointList) {
								List<Field> fieldList = dataPoint.getDataType().getFields();
								for (Field field : fieldList) {
									try{
										Value value = dataPoint.getValue(field);
										flag_step=false;
										if(TextUtils.isEmpty(prevStepDate)){
											// The first point seeds the current day from its end
											// time, while every point, this one included, is
											// compared by its start time.
											prevStepDate = sdfDateServer.format(dataPoint.getEndTime(TimeUnit.MILLISECONDS));
										}
										String currentStepDate = sdfDateServer.format(dataPoint.getStartTime(TimeUnit.MILLISECONDS));
										if(prevStepDate.equalsIgnoreCase(currentStepDate)){
											String stepTmStr = value+"";
											if(TextUtils.isEmpty(stepTmStr) || checkValueOtherThanFloat(stepTmStr)){
												stepTmStr="0";
											}
											// Steps accumulate, and the calories are then
											// recomputed from the whole day's total rather than
											// added per point.
											finalStepTm += Integer.parseInt(stepTmStr);

											String userCurrentWeight = PreferenceUtils.getUserCurrentWeight(context);
											// The comma is swapped only for the check, so a weight
											// such as "72,5" passes and is rewritten to "72.5"
											// below before parsing.
											if(TextUtils.isEmpty(userCurrentWeight) || checkValueOtherThanFloat(userCurrentWeight.replace(",", "."))){
												userCurrentWeight="0";
											}
											if(userCurrentWeight.contains(",")){
												userCurrentWeight = userCurrentWeight.replaceAll(",", ".").replaceAll("\\s+", ".");
											}
											// Calories = weight × 0.57 / 2000 × steps. With a
											// stored weight of 160 and a day total of 10000 steps:
											// 160 × 0.57 = 91.2, / 2000 = 0.0456, × 10000 = 456.
											// An unusable weight string becomes 0, giving 0
											// calories.
											finalStepCal = Float.parseFloat(userCurrentWeight) * 0.57 / 2000.0 * finalStepTm;
											flag_step=true;
										}else{
											// a new day starts: store the finished one
											JSONObject jsonObj = new JSONObject();
											try {
												jsonObj.put("steps_date", prevStepDate);
												jsonObj.put("steps", finalStepTm);
												jsonObj.put("cal", finalStepCal);
												jsonArraySteps.put(arrayIdxSteps, jsonObj);
												arrayIdxSteps++;
											} catch (JSONException e) {
												e.printStackTrace();
											}
											// The finished day is added to the today, week and
											// month totals in the device zone, and PreferenceUtils
											// receives the running today total.
											Date d = sdfDateServer.parse(prevStepDate);
											if(isSameDay(d,true)){
												lastestFitStepsF+=finalStepTm;
												latestFitCaloriesF+=finalStepCal;
												PreferenceUtils.setDailyStepCount(getActivity(),""+lastestFitStepsF);
											}

											if(isInThisWeek(d,true)){
												weekTotalFitSteps+=finalStepTm;
												weekTotalFitCal+=finalStepCal;
											}
											if(isInCurrentMonth(d,true)){
												monthTotalFitSteps+=finalStepTm;
												monthTotalFitCal+=finalStepCal;
											}
											// The point that changed the date starts the new day's
											// totals with its own steps.
											String stepTmStr = value+"";
											if(TextUtils.isEmpty(stepTmStr) || checkValueOtherThanFloat(stepTmStr)){
												stepTmStr="0";
											}
											prevStepDate=currentStepDate;
											finalStepTm = Integer.parseInt(stepTmStr);

											String userCurrentWeight = PreferenceUtils.getUserCurrentWeight(context);
											if(TextUtils.isEmpty(userCurrentWeight) || checkValueOtherThanFloat(userCurrentWeight.replace(",", "."))){
												userCurrentWeight="0";
											}
											if(userCurrentWeight.contains(",")){
												userCurrentWeight = userCurrentWeight.replaceAll(",", ".").replaceAll("\\s+", ".");
											}
											finalStepCal = Float.parseFloat(userCurrentWeight) * 0.57 / 2000.0 * finalStepTm;
											flag_step=true;
										}
									}catch (Exception e){
										e.printStackTrace();
									}
								}
							}
						}else if(dataTypeName.equalsIgnoreCase("com.google.calories.expended")){
							List<DataPoint> dataPointList = dataSet.getDataPoints();
							// Calorie points from buckets whose activity contains still, unknown
							// or sleep are ignored.
							if(!(bucketActivity.contains("still") || bucketActivity.contains("unknown") || bucketActivity.contains("sleep"))){
								for (DataPoint dataPoint : dataPointList) {
									List<Field> fieldList = dataPoint.getDataType().getFields();
									for (Field field : fieldList) {
										try{
											Value value = dataPoint.getValue(field);
											long startTime = dataPoint.getStartTime(TimeUnit.MILLISECONDS);
											long endTime = dataPoint.getEndTime(TimeUnit.MILLISECONDS);
											String deviceDate = sdfDateServer.format(startTime);
											// Maps the activity id to a display label, and
											// unmatched ids keep their raw text. Because
											// bucketActivity is overwritten, later points of the
											// same bucket see the label, match no case and keep
											// it.
											switch(bucketActivity){
												case "running.jogging":
													bucketActivity = "Jogging";
													break;
												case "running.sand":
													bucketActivity = "Sand running";
													break;
												case "running.treadmill":
													bucketActivity = "Treadmill running";
													break;
												case "walking.fitness":
													bucketActivity = "Fitness walking";
													break;
												case "walking.nordic":
													bucketActivity = "Nordic walking";
													break;
												case "walking.stroller":
													bucketActivity = "Pushchair walking";
													break;
												case "walking.treadmill":
													bucketActivity = "Treadmill walking";
													break;
												case "biking.hand":
													bucketActivity =  "Handcycling";
													break;
												case "biking.mountain":
													bucketActivity =  "Mountain biking";
													break;
												case "biking.road":
													bucketActivity =  "Road biking";
													break;
												case "biking.spinning":
													bucketActivity =  "Spinning";
													break;
												case "biking.stationary":
													bucketActivity =  "Stationary biking";
													break;
												case "biking.utility":
													bucketActivity =  "Utility biking";
													break;
												case "in_vehicle":
													bucketActivity =  "In vehicle";
													break;
												case "strength_training":
													bucketActivity =  "Strength training";
													break;
												case "weightlifting":
													bucketActivity =  "Weight lifting";
													break;
												case "circuit_training":
													bucketActivity =  "Circuit training";
													break;
												case "interval_training":
													bucketActivity =  "Interval training";
													break;
												case "interval_training.high_intensity":
													bucketActivity =  "High intensity interval training";
													break;
												case "martial_arts":
													bucketActivity =  "Martial arts";
													break;
												case "martial_arts.mixed":
													bucketActivity =  "Mixed martial arts";
													break;
												case "yoga":
													bucketActivity =  "Yoga";
													break;
												case "zumba":
													bucketActivity =  "Zumba";
													break;
												case "ice_skating":
													bucketActivity =  "Ice skating";
													break;
												case "skating.indoor":
													bucketActivity =  "Indoor skating";
													break;
												case "skating.cross":
													bucketActivity =  "Cross skating";
													break;
												case "skating.inline":
													bucketActivity =  "Inline skating";
													break;
												case "skiing.back_country":
													bucketActivity =  "Backcountry skiing";
													break;
												case "skiing.cross_country":
													bucketActivity =  "Cross-country skiing";
													break;
												case "skiing.downhill":
													bucketActivity =  "Downhill skiing";
													break;
												case "skiing.kite":
													bucketActivity =  "Kite skiing";
													break;
												case "skiing.roller":
													bucketActivity =  "Roller skiing";
													break;
												case "swimming.open_water":
													bucketActivity =  "Open water swimming";
													break;
												case "swimming.pool":
													bucketActivity =  "Pool swimming";
													break;
												case "scuba_diving":
													bucketActivity =  "Scuba diving";
													break;
												case "windsurfing":
													bucketActivity =  "Windsurfing";
													break;
												case "football.american":
													bucketActivity =  "American football";
													break;
												case "football.australian":
													bucketActivity =  "Australian football";
													break;
												case "football.soccer":
													bucketActivity =  "Football";
													break;
												case "frisbee_disc":
													bucketActivity =  "Frisbee";
													break;
												case "volleyball":
													bucketActivity =  "Volleyball";
													break;
												case "volleyball.beach":
													bucketActivity =  "Beach volleyball";
													break;
												case "volleyball.indoor":
													bucketActivity =  "Indoor volleyball";
													break;
												case "wheelchair":
													bucketActivity =  "Wheelchair";
													break;
												case "table_tennis":
													bucketActivity =  "Table tennis";
													break;
												case "team_sports":
													bucketActivity =  "Team sports";
													break;
												case "stair_climbing":
													bucketActivity =  "Stair climbing";
													break;
												case "stair_climbing.machine":
													bucketActivity =  "Stair climbing machine";
													break;
												case "rowing.machine":
													bucketActivity =  "Rowing machine";
													break;
												case "rock_climbing":
													bucketActivity =  "Rock climbing";
													break;
												case "on_foot":
													bucketActivity =  "On foot";
													break;
												case "water_polo":
													bucketActivity =  "water polo";
													break;
												case "kettlebell_training":
													bucketActivity =  "Kettlebell";
													break;
												case "jump_rope":
													bucketActivity =  "Skipping rope";
													break;
												case "kick_scooter":
													bucketActivity =  "Kick scooter";
													break;
												case "horseback_riding":
													bucketActivity =  "Horse riding";
													break;
												case "standup_paddleboarding":
													bucketActivity =  "Stand-up paddle boarding";
													break;
											}
											JSONObject jsonObjActivity = new JSONObject();
											try {
												String activityStartDate = getDate(startTime);
												String activityEndDate = getDate(endTime);
												// Minutes come from getMinDiff on the local start
												// and end strings; rows of 0 minutes are neither
												// stored nor sent.
												String minDiff = "" + getMinDiff(activityStartDate, activityEndDate);
												// The current time in milliseconds serves as the row
												// code, sent both to the local table and to the
												// server as codes.
												String code = "" + System.currentTimeMillis();
												String bCalories = "" + value;
												String[] localActivityById = {code, bCalories, minDiff, activityStartDate, bucketActivity, deviceDate, "google_fit",""};
												if(!TextUtils.isEmpty(minDiff) && !minDiff.equalsIgnoreCase("0")){
													// add_delete is 1 for the first row of a new device
													// date, compared with the last stored row's date,
													// and 0 for later rows of that date; index 7 of the
													// local record mirrors it.
													if(prevActivityDate.equalsIgnoreCase(deviceDate)){
														jsonObjActivity.put("add_delete", 0);
														localActivityById[7]="0";
													}else{
														jsonObjActivity.put("add_delete", 1);
														localActivityById[7]="1";
														prevActivityDate=deviceDate;
													}
													// The return value of the local insert becomes the
													// id sent to the server.
													jsonObjActivity.put("id", mDataHandler.saveLocalExerciseLogFromGoogleFit(localActivityById));
													jsonObjActivity.put("codes", code);
													jsonObjActivity.put("CaloriesBurned",bCalories);
													jsonObjActivity.put("Minutes",minDiff);
													jsonObjActivity.put("log_Time", activityStartDate);
													jsonObjActivity.put("Description", bucketActivity);
													jsonObjActivity.put("activity_date", deviceDate);
													jsonObjActivity.put("device", "google_fit");
													jsonArrayActivities.put(m, jsonObjActivity);
													m++;
												}
											} catch (JSONException e) {
												e.printStackTrace();
											}
										}catch (Exception e){
											e.printStackTrace();
										}
									}
								}
							}
						}
					}
				}

				// The trailing day is written and totalled here only when flag_step is still true,
				// that is, when the last step value was read without error.
				if(flag_step){
					JSONObject jsonObj = new JSONObject();
					try {
						jsonObj.put("steps_date", prevStepDate);
						jsonObj.put("steps", finalStepTm);
						jsonObj.put("cal", finalStepCal);
						jsonArraySteps.put(arrayIdxSteps, jsonObj);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					try{
						// The trailing day is added to the totals the same way as the days closed
						// inside the loop.
						Date d = sdfDateServer.parse(prevStepDate);
						if(isSameDay(d,true)){
							lastestFitStepsF+=finalStepTm;
							latestFitCaloriesF+=finalStepCal;
							PreferenceUtils.setDailyStepCount(getActivity(),""+lastestFitStepsF);
						}
						if(isInThisWeek(d,true)){
							weekTotalFitSteps+=finalStepTm;
							weekTotalFitCal+=finalStepCal;
						}
						if(isInCurrentMonth(d,true)){
							monthTotalFitSteps+=finalStepTm;
							monthTotalFitCal+=finalStepCal;
						}
					}catch (Exception e){
						e.printStackTrace();
					}
				}
			}
			return null;
		}

		/**
		 * Runs on the main thread after parsing. The activity upload and the step upload are
		 * independent, and only the step path leads to the success dialog and navigation; with no
		 * step rows, the dialog is shown directly.
		 */
		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
			if (jsonArrayActivities.length()>0) {
				sendActivityWorkoutToServer(jsonArrayActivities);
			}
			if (jsonArraySteps.length()>0) {
				sendGoogleFitStepsToServer(jsonArraySteps);
			}else{
				if(getActivity()!=null)
					showDoalogPopUpSuccess(getActivity(),"You are connected with Google Fit.");
			}
		}
	}

	/**
	 * Turns daily weight buckets into one row per end date, converting each readable value to
	 * pounds with one decimal place.
	 */
	private class GetWeightAsyncTask extends AsyncTask<Void, Void, Void> {

		String TAG = GetWeightAsyncTask.class.getSimpleName();
		DataReadResponse dataReadResponse;
		JSONArray jsonArrayWeights;

		GetWeightAsyncTask(DataReadResponse dataReadResponse) {
			this.jsonArrayWeights = new JSONArray();
			this.dataReadResponse = dataReadResponse;
		}

		@Override
		protected Void doInBackground(Void... voids) {
			List<Bucket> buckets = dataReadResponse.getBuckets();
			if (buckets.size() > 0) {
				SimpleDateFormat sdfDateServer = new SimpleDateFormat("yyyy-MM-dd");
				int arrayIdxWeight = 0;
				for (int i = 0; i < buckets.size(); i++) {
					Bucket bucket = buckets.get(i);
					List<DataSet> dataSetList = bucket.getDataSets();
					for (DataSet dataSet : dataSetList) {
						List<DataPoint> dataPointList = dataSet.getDataPoints();
						for (DataPoint dataPoint : dataPointList) {
							List<Field> fieldList = dataPoint.getDataType().getFields();
							for (Field field : fieldList) {
								try {
									Value value = dataPoint.getValue(field);
									String currentDateWeight = sdfDateServer.format(dataPoint.getEndTime(TimeUnit.MILLISECONDS));
									String currentWeight = value + "";
									if (!TextUtils.isEmpty(currentWeight) && !checkValueOtherThanFloat(currentWeight)) {
										// 70.0 × 2.204624454 = 154.32…, which ##.# formats as
										// "154.3". The format follows the device locale, so a
										// comma separator is swapped for a dot. A value that fails
										// checkValueOtherThanFloat keeps its raw text.
										double weight_lbs = Float.parseFloat(currentWeight) * (2.204624454);
										DecimalFormat df = new DecimalFormat("##.#");
										currentWeight = df.format(weight_lbs);
										if (currentWeight.contains(",")) {
											currentWeight = currentWeight.replaceAll(",", ".");
											currentWeight = currentWeight.replaceAll("\\s+", ".");
										}
									}
									// arrayIdxWeight is the next free slot. At 0 no row exists
									// yet; otherwise the last row's date decides between
									// overwriting it and appending.
									if (arrayIdxWeight <= 0) {
										JSONObject jsonObj = new JSONObject();
										try {
											jsonObj.put("weight_date", currentDateWeight);
											jsonObj.put("weight",currentWeight);
											jsonArrayWeights.put(arrayIdxWeight, jsonObj);
										} catch (JSONException e) {
											e.printStackTrace();
											// continue skips the index increment, so a failed put
											// leaves no gap.
											continue;
										}
									} else {
										JSONObject jsonObject = jsonArrayWeights.getJSONObject(arrayIdxWeight-1);
										String prevDateString = jsonObject.getString("weight_date");
										if (prevDateString.equalsIgnoreCase(currentDateWeight)) {
											// same day: the later value replaces the earlier one
											jsonObject.put("weight_date",currentDateWeight);
											jsonObject.put("weight",currentWeight);
											jsonArrayWeights.put(arrayIdxWeight-1, jsonObject);
											// continue keeps the index unchanged because no row
											// was added.
											continue;
										} else {
											JSONObject jsonObj = new JSONObject();
											try {
												jsonObj.put("weight_date", currentDateWeight);
												jsonObj.put("weight",currentWeight);
												jsonArrayWeights.put(arrayIdxWeight, jsonObj);
											} catch (JSONException e) {
												e.printStackTrace();
												continue;
											}
										}
									}
									arrayIdxWeight++;
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
			if (jsonArrayWeights.length()>0) {
				sendWeightDataToServer(jsonArrayWeights);
			}

		}
	}


	/**
	 * Shows the fixed help text behind the underlined link; OK only closes it.
	 */
	private void showpopupDontSeeYourDevice(Context context){
		String msg = context.getString(R.string.dont_see_you_device_content_);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("Syrerio");
		builder.setMessage(msg)
		.setCancelable(false)
		.setPositiveButton(getString(R.string.OK), (dialog, id) -> dialog.cancel());

		AlertDialog alert = builder.create();
		alert.show();

		TextView msgTxt = (TextView)alert.findViewById(android.R.id.message);
		if(msgTxt !=null){
			msgTxt.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()), 1);
		}
	}



	/**************************
	 * Activities - Different types of exercises*
	 **********************************************************************************************/
	private class GetCaloriesAndActivityAsyncTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Response given by calHistoryClientForReadDifferentData under the "calories" tag; the
		 * task builds the same activity rows as the calorie branch of GetStepsCaloriesAsyncTask.
		 */
		DataReadResponse dataReadResponse;
		String bucketActivity;
		String TAG = "GetCaloriesActivityAsyncTask";
		/**
		 * One format per task, in the device zone, turns each point's start time into its
		 * activity_date.
		 */
		SimpleDateFormat FormattedDATE = new SimpleDateFormat("yyyy-MM-dd");
		JSONArray jsonArrayActivities;

		GetCaloriesAndActivityAsyncTask(DataReadResponse dataReadResponse) {
			jsonArrayActivities = new JSONArray();
			this.dataReadResponse = dataReadResponse;
		}

		@Override
		protected Void doInBackground(Void... voids) {
			List<Bucket> buckets = dataReadResponse.getBuckets();
			if (buckets.size() > 0) {
				int k =0;
				String prevActivityDate = "";
				for (int i = 0; i < buckets.size(); i++) {
					Bucket bucket = buckets.get(i);

					bucketActivity=bucket.getActivity();
					// Here the activity filter wraps the whole bucket, so no data set of a still,
					// unknown or sleep bucket is read.
					if (!(bucketActivity.contains("still") || bucketActivity.contains("unknown")|| bucketActivity.contains("sleep"))){
						List<DataSet> dataSetList = bucket.getDataSets();
						for (DataSet dataSet : dataSetList) {
							List<DataPoint> dataPointList = dataSet.getDataPoints();
							for (DataPoint dataPoint : dataPointList) {
								List<Field> fieldList = dataPoint.getDataType().getFields();
								for (Field field : fieldList) {
									try {
										Value value = dataPoint.getValue(field);
										long startTime = dataPoint.getStartTime(TimeUnit.MILLISECONDS);
										long endTime = dataPoint.getEndTime(TimeUnit.MILLISECONDS);
										String deviceDate = FormattedDATE.format(startTime);
										switch(bucketActivity){
											case "running.jogging":
												bucketActivity = "Jogging";
												break;
											case "running.sand":
												bucketActivity = "Sand running";
												break;
											case "running.treadmill":
												bucketActivity = "Treadmill running";
												break;
											case "walking.fitness":
												bucketActivity = "Fitness walking";
												break;
											case "walking.nordic":
												bucketActivity = "Nordic walking";
												break;
											case "walking.stroller":
												bucketActivity = "Pushchair walking";
												break;
											case "walking.treadmill":
												bucketActivity = "Treadmill walking";
												break;
											case "biking.hand":
												bucketActivity =  "Handcycling";
												break;
											case "biking.mountain":
												bucketActivity =  "Mountain biking";
												break;
											case "biking.road":
												bucketActivity =  "Road biking";
												break;
											case "biking.spinning":
												bucketActivity =  "Spinning";
												break;
											case "biking.stationary":
												bucketActivity =  "Stationary biking";
												break;
											case "biking.utility":
												bucketActivity =  "Utility biking";
												break;
											case "in_vehicle":
												bucketActivity =  "In vehicle";
												break;
											case "strength_training":
												bucketActivity =  "Strength training";
												break;
											case "weightlifting":
												bucketActivity =  "Weight lifting";
												break;
											case "circuit_training":
												bucketActivity =  "Circuit training";
												break;
											case "interval_training":
												bucketActivity =  "Interval training";
												break;
											case "interval_training.high_intensity":
												bucketActivity =  "High intensity interval training";
												break;
											case "martial_arts":
												bucketActivity =  "Martial arts";
												break;
											case "martial_arts.mixed":
												bucketActivity =  "Mixed martial arts";
												break;
											case "yoga":
												bucketActivity =  "Yoga";
												break;
											case "zumba":
												bucketActivity =  "Zumba";
												break;
											case "ice_skating":
												bucketActivity =  "Ice skating";
												break;
											case "skating.indoor":
												bucketActivity =  "Indoor skating";
												break;
											case "skating.cross":
												bucketActivity =  "Cross skating";
												break;
											case "skating.inline":
												bucketActivity =  "Inline skating";
												break;
											case "skiing.back_country":
												bucketActivity =  "Backcountry skiing";
												break;
											case "skiing.cross_country":
												bucketActivity =  "Cross-country skiing";
												break;
											case "skiing.downhill":
												bucketActivity =  "Downhill skiing";
												break;
											case "skiing.kite":
												bucketActivity =  "Kite skiing";
												break;
											case "skiing.roller":
												bucketActivity =  "Roller skiing";
												break;
											case "swimming.open_water":
												bucketActivity =  "Open water swimming";
												break;
											case "swimming.pool":
												bucketActivity =  "Pool swimming";
												break;
											case "scuba_diving":
												bucketActivity =  "Scuba diving";
												break;
											case "windsurfing":
												bucketActivity =  "Windsurfing";
												break;
											case "football.american":
												bucketActivity =  "American football";
												break;
											case "football.australian":
												bucketActivity =  "Australian football";
												break;
											case "football.soccer":
												bucketActivity =  "Football";
												break;
											case "frisbee_disc":
												bucketActivity =  "Frisbee";
												break;
											case "volleyball":
												bucketActivity =  "Volleyball";
												break;
											case "volleyball.beach":
												bucketActivity =  "Beach volleyball";
												break;
											case "volleyball.indoor":
												bucketActivity =  "Indoor volleyball";
												break;
											case "wheelchair":
												bucketActivity =  "Wheelchair";
												break;
											case "table_tennis":
												bucketActivity =  "Table tennis";
												break;
											case "team_sports":
												bucketActivity =  "Team sports";
												break;
											case "stair_climbing":
												bucketActivity =  "Stair climbing";
												break;
											case "stair_climbing.machine":
												bucketActivity =  "Stair climbing machine";
												break;
											case "rowing.machine":
												bucketActivity =  "Rowing machine";
												break;
											case "rock_climbing":
												bucketActivity =  "Rock climbing";
												break;
											case "on_foot":
												bucketActivity =  "On foot";
												break;
											case "water_polo":
												bucketActivity =  "water polo";
												break;
											case "kettlebell_training":
												bucketActivity =  "Kettlebell";
												break;
											case "jump_rope":
												bucketActivity =  "Skipping rope";
												break;
											case "kick_scooter":
												bucketActivity =  "Kick scooter";
												break;
											case "horseback_riding":
												bucketActivity =  "Horse riding";
												break;
											case "standup_paddleboarding":
												bucketActivity =  "Stand-up paddle boarding";
												break;
										}
										JSONObject jsonObj = new JSONObject();
										try {
											String activityStartDate = getDate(startTime);
											String activityEndDate = getDate(endTime);
											String minDiff = "" + getMinDiff(activityStartDate, activityEndDate);
											String code = "" + System.currentTimeMillis();
											String bCalories = "" + value;
											String[] localActivityById = {code, bCalories, minDiff, activityStartDate, bucketActivity, deviceDate, "google_fit",""};
											// Same rules as the steps task: zero-minute rows are
											// dropped, and add_delete is 1 only on the first row
											// of each new date.
											if(!TextUtils.isEmpty(minDiff) && !minDiff.equalsIgnoreCase("0")){
												if(prevActivityDate.equalsIgnoreCase(deviceDate)){
													jsonObj.put("add_delete", 0);
													localActivityById[7]="0";
												}else{
													jsonObj.put("add_delete", 1);
													localActivityById[7]="1";
													prevActivityDate=deviceDate;
												}
												jsonObj.put("id", mDataHandler.saveLocalExerciseLogFromGoogleFit(localActivityById));
												jsonObj.put("codes", code);
												jsonObj.put("CaloriesBurned",bCalories);
												jsonObj.put("Minutes",minDiff);
												jsonObj.put("log_Time", activityStartDate);
												jsonObj.put("Description", bucketActivity);
												jsonObj.put("activity_date", deviceDate);
												jsonObj.put("device", "google_fit");
												jsonArrayActivities.put(k, jsonObj);
												k++;
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}catch (Exception e){
										e.printStackTrace();
									}
								}
							}
						}
					}
				}
			}
			return null;
		}

		/**
		 * Uploads the activity rows only when at least one was built; no dialog follows.
		 */
		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
			if (jsonArrayActivities.length()>0) {
				sendActivityWorkoutToServer(jsonArrayActivities);
			}

		}
	}



	/**
	 * Formats epoch milliseconds as "yyyy-MM-dd HH:mm:ss" in the device zone; getHrsDiff and
	 * getMinDiff parse this same pattern back.
	 */
	private String getDate(long milliSeconds)
	{
		@SuppressLint("SimpleDateFormat") SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Create a calendar object that will convert the date and time value in milliseconds to date.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(milliSeconds);
		return formatter.format(calendar.getTime());
	}

	/**
	 * Date-only form of getDate in the device zone, used as the sleep night key and as sleep_date.
	 */
	private String getDateServer(long milliSeconds)
	{
		@SuppressLint("SimpleDateFormat") SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		// Create a calendar object that will convert the date and time value in milliseconds to date.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(milliSeconds);
		return formatter.format(calendar.getTime());
	}

	/**
	 * Returns the span between two getDate strings as "hours.minutes" with two-digit fields,
	 * dropping seconds: 7 h 5 min 40 s gives "07:05:40" and then "07.05". Any parse error returns
	 * "0".
	 */
	private String getHrsDiff(String sleep_start, String sleep_end) {
		try {
			@SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date d1 = format.parse(sleep_start);
			Date d2 = format.parse(sleep_end);
			long diff = d2.getTime() - d1.getTime();
			String timeDiff = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(diff), TimeUnit.MILLISECONDS.toMinutes(diff) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(diff)), TimeUnit.MILLISECONDS.toSeconds(diff) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(diff)));
			String[] aTimeDiff = new String[2];
			if(!TextUtils.isEmpty(timeDiff) && timeDiff.contains(":")){
				aTimeDiff = timeDiff.split(":");
			}
			return aTimeDiff[0]+"."+aTimeDiff[1];
		}catch (Exception e){
			e.printStackTrace();
			return "0";
		}
	}
	/**
	 * Returns the span in whole minutes, dropping seconds, by splitting it into days, hours and
	 * minutes and recombining them. Example: 1 day 2 h 5 min gives 5 + 2×60 + 1×1440 = 1565. A
	 * parse error returns 0.
	 */
	private int getMinDiff(String startTime, String endTime){

		int min=0;
		try {
			@SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date d1 = format.parse(startTime);
			Date d2 = format.parse(endTime);
			long diff = d2.getTime() - d1.getTime();
			// The int constants multiply to 86,400,000, which fits in an int, and the division is
			// done in long because diff is long.
			long diffDays = diff / (24 * 60 * 60 * 1000);
			long diffHours = (diff-diffDays*24*60 * 60 * 1000) / (60 * 60 * 1000);
			long diffMinutes = (diff-diffDays*24*60 * 60 * 1000-diffHours*60 * 60 * 1000) / (60 * 1000);
			if(diffDays>0){
				diffMinutes=diffMinutes+diffHours*60+diffDays*24*60;
			}else{
				if(diffHours>0){
					diffMinutes=diffHours*60+diffMinutes;
				}

			}
			min=(int)diffMinutes;
			return min;
		}catch (Exception e){
			e.printStackTrace();
		}
		return min;
	}

}
