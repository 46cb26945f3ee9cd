package com.syrerio.view.fragments;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.customview.RippleButton;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.receivers.TimerAlarmReceiver;
import com.syrerio.view.services.ChewCountDownService;
import com.syrerio.view.services.DrinkToEatCountDown;
import com.syrerio.view.services.EatToEatCountDown;
import com.syrerio.view.utils.AppUtility;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * This fragment lets the user pick one of the eat, drink or chew timers,
 * start it, pause the chew timer or clear a scheduled reminder. It also has a
 * settings button to change the timer durations. Running timers send
 * broadcasts that update the timer content shown here.
 */
public class TimerFragment extends Fragment implements View.OnClickListener {

	private Context mContext;
	private View view;
	private ImageView Chew_imageview;
	private ImageView timerEatImageview;
	private ImageView timerDrankImageview;
	private RippleButton txtViewStart;
	private TextView txtViewStop;

	private RippleButton txtViewPause;

	private TextView txtViewSettingsBtn;

	public TextView bottomTextView;
	public TextView TimeHr;
	public TextView TimeMin;
	public TextView TimeSec;
	/**
	 * This holds "eat", "drink" or "EatToEat". It is both the reminder state sent with the alarm
	 * and the value updated by broadcasts.
	 */
	private String state = "";
	/**
	 * This holds "chew", "eat" or "drink". The eat icon is clicked during initializeView, so
	 * onStartClick never sees it unset once the view exists.
	 */
	private String imageSelected;
	private int timerDurationEatToDrink;

	private int timerDurationDrinkToEat;

	private int timerDurationEatToEat;
	private AlarmManager alarmManager;

	public int flagFirstTime = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d("screenLogOnOpen", "--------> TimerFragment IS OPENED");
		// The inflated view is kept and reused. It is detached from its old parent first because a
		// view can have only one parent.
		if (view == null) {
			// if view is not created
			view = inflater.inflate(R.layout.fragment_foodtimer, container,
					false);
			initializeView(view);
		} else {
			// if view is already created
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) parent.removeView(view);
		}

		AppUtility.addGoogleAnalyticsCustomEvent(getActivity(),
				"TimerScreen-Open");
		return view;
	}

	/**
	 * Receives the countdown updates sent while a timer is running and shows
	 * the remaining time and the hint text.
	 */
	public BroadcastReceiver mSearchReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, final Intent intent) {

			// The updates are posted to the main looper because TextViews must be changed on the
			// UI thread.
			Handler handlerTopText = new Handler(Looper.getMainLooper());
			handlerTopText.post(new Runnable() {

				@Override
				public void run() {
					if (intent.getStringExtra("hms") != null) {
						String time = intent
								.getStringExtra("hms");

						// The hour part is always set. Minutes and seconds are set only when the
						// string has that many parts.
						String[] splitTime = time.split(":");
						/** show timer hour time **/
						TimeHr.setText(splitTime[0]);

						if (splitTime.length >= 2) {
							TimeMin.setText(splitTime[1]);
						}

						if (splitTime.length >= 3) {
							TimeSec.setText(splitTime[2]);
						}
					} else {
						DecimalFormat formatter = new DecimalFormat("00");

						int timerLeftInSeconds = intent.getIntExtra(
								"secLeft", 0);
						// 60 seconds or more left is shown as whole minutes plus the rest, so 75
						// shows as "01" and "15".
						if (timerLeftInSeconds >= 60) {
							TimeMin.setText(formatter
									.format(timerLeftInSeconds / 60));
							TimeSec.setText(formatter
									.format(timerLeftInSeconds % 60));
						} else {
							/** show timer min and sec time **/
							TimeMin.setText("00");
							TimeSec.setText(formatter
									.format(timerLeftInSeconds));
						}
					}
				}
			});

			Handler handlerBottomText = new Handler(Looper.getMainLooper());
			handlerBottomText.post(new Runnable() {

				@Override
				public void run() {
					// Any value other than eat or drink is treated as chew.
					if (intent.getStringExtra("stateBottom") != null) {
						String state = intent
								.getStringExtra("stateBottom");
						/** EAT click to show hint to user **/
						if (state
								.equalsIgnoreCase("eat")) {
							bottomTextView
									.setText(getString(R.string.do_not_eat));
							TimerFragment.this.state = "eat";
						} else if (state
								.equalsIgnoreCase("drink")) {
							/** DRINK click to show hint to user **/
							TimerFragment.this.state = "drink";
							bottomTextView
									.setText(getString(R.string.do_not_drink));
						} else {
							/** CHEW click to show hint to user **/
							TimerFragment.this.state = "EatToEat";
							bottomTextView.setText(getString(R.string.chew));
						}
					}
					if (intent.getStringExtra("bottomFinishText") != null) {
						String state = intent
								.getStringExtra("bottomFinishText");
						if (state
								.equalsIgnoreCase("eat")) {
							/** when Eat timer is finished. **/
							bottomTextView
									.setText(getString(R.string.you_can_eat));
							TimerFragment.this.state = "eat";
						} else if (state
								.equalsIgnoreCase("drink")) {
							/** when DRINK timer is finished. **/
							TimerFragment.this.state = "drink";
							bottomTextView
									.setText(getString(R.string.you_can_drink));
						} else {
							TimerFragment.this.state = "EatToEat";
							/** when CHEW timer is finished. **/
							bottomTextView
									.setText(getString(R.string.bite_complete));
						}
					}

					// Only the presence of this extra matters. Its value is not read, and the
					// display is reset to zero.
					if (intent.getStringExtra("timeHr") != null) {
						/** clearing screen time **/
						TimeHr.setText("00");
						TimeMin.setText("00");
						TimeSec.setText("00");

					}
				}

			});
		}
	};

	/**
	 * This methods initialize the UI component for the first time when fragment
	 * started it takes reference of all the view in fragment and assigned them
	 * once. It also sets the top 3 images with click listeners for the specific
	 * action. By default the EAT icon is selected.
	 * 
	 * @param mainView
	 */
	private void initializeView(View mainView) {

		// The context is kept for drawable lookups in the selection methods. Listeners and default
		// durations are set up before the eat icon is clicked, because that click reads them.
		mContext = getActivity();
		txtViewSettingsBtn = (TextView) mainView
				.findViewById(R.id.txtViewSettingsBtn);

		Chew_imageview = (ImageView) mainView.findViewById(R.id.chew_imageview);
		timerEatImageview = (ImageView) mainView
				.findViewById(R.id.imgViewEat);
		timerDrankImageview = (ImageView) mainView
				.findViewById(R.id.imgViewDrank);

		/** time text view **/
		TimeHr = (TextView) mainView.findViewById(R.id.timer_hours);
		TimeMin = (TextView) mainView.findViewById(R.id.timer_min);
		TimeSec = (TextView) mainView.findViewById(R.id.timer_sec);

		bottomTextView = (TextView) mainView.findViewById(R.id.txtViewSelected);

		txtViewStart = (RippleButton) mainView.findViewById(R.id.txtViewStart);
		txtViewStop = (TextView) mainView.findViewById(R.id.txtViewStop);
		txtViewPause = (RippleButton) mainView
				.findViewById(R.id.txtViewPause);

		bottomTextView.setText(getString(R.string.tap_icon));

		txtViewSettingsBtn.setOnClickListener(this);
		Chew_imageview.setOnClickListener(this);
		timerEatImageview.setOnClickListener(this);
		timerDrankImageview.setOnClickListener(this);
		txtViewStart.setOnClickListener(this);
		txtViewStop.setOnClickListener(this);
		txtViewPause.setOnClickListener(this);

		// setting initial value of eat, drink and chew timer
		setTimerInitialValue();
		/** Making eat icon selected by default **/
		timerEatImageview.performClick();
	}

	@Override
	public void onClick(View v) {

		if (v == txtViewSettingsBtn) {
			((LandingScreen) getActivity()).moveToFragment(
					new TimerSettingFragment(), null, true);
		} else if (v == Chew_imageview) {
			imageSelected = "chew";
			txtViewPause.setVisibility(View.VISIBLE);
			// The shown duration and hint are refreshed only when no countdown service runs, so
			// the live countdown on screen is not overwritten.
			if (!(AppUtility.isServiceRunning(getActivity(),
					EatToEatCountDown.class)
					|| AppUtility.isServiceRunning(getActivity(),
							DrinkToEatCountDown.class) || AppUtility
						.isServiceRunning(getActivity(),
								ChewCountDownService.class))) {
				setTimeForDrinkAndEat(timerDurationEatToEat,
						"chew");
				bottomTextView.setText(getString(R.string.chew));
			}

			chewSelected();
		} else if (v == timerEatImageview) {
			imageSelected = "eat";
			txtViewPause.setVisibility(View.GONE);

			if (!(AppUtility.isServiceRunning(getActivity(),
					EatToEatCountDown.class)
					|| AppUtility.isServiceRunning(getActivity(),
							DrinkToEatCountDown.class) || AppUtility
						.isServiceRunning(getActivity(),
								ChewCountDownService.class))) {
				setTimeForDrinkAndEat(timerDurationEatToDrink,
						"eatDrink");
				bottomTextView.setText(getString(R.string.do_not_drink));
			}

			eatSelected();
		} else if (v == timerDrankImageview) {
			imageSelected = "drink";
			txtViewPause.setVisibility(View.GONE);

			if (!(AppUtility.isServiceRunning(getActivity(),
					EatToEatCountDown.class)
					|| AppUtility.isServiceRunning(getActivity(),
							DrinkToEatCountDown.class) || AppUtility
						.isServiceRunning(getActivity(),
								ChewCountDownService.class))) {
				setTimeForDrinkAndEat(timerDurationDrinkToEat,
						"eatDrink");
				bottomTextView.setText(getString(R.string.do_not_eat));
			}

			waterSelected();
		} else if (v == txtViewStart) {
			onStartClick();
		} else if (v == txtViewStop) {

			/** this will stop service. */
			PreferenceUtils.setChew_Pause_Timer_HMS(getActivity(), "");
			PreferenceUtils.setTimer_HMS(getActivity(), "");
			PreferenceUtils.setTimer_Chew_Left(getActivity(), 0);

			// The chew duration is reloaded because a pause may have replaced it with the
			// remaining seconds.
			timerDurationEatToEat = PreferenceUtils
					.getEatToEatTime(getActivity());

			showTimeOnClickIcon(imageSelected);

			// clear pending request;
			int requestCode = PreferenceUtils.getRequestCode(getActivity());
			cancelAlarm(getActivity(), requestCode);

			if (AppUtility.isServiceRunning(getActivity(),
					EatToEatCountDown.class)) {
				getActivity().stopService(
						new Intent(getActivity(), EatToEatCountDown.class));
			}
			if (AppUtility.isServiceRunning(getActivity(),
					DrinkToEatCountDown.class)) {
				getActivity().stopService(
						new Intent(getActivity(), DrinkToEatCountDown.class));
			}
			if (AppUtility.isServiceRunning(getActivity(),
					ChewCountDownService.class)) {
				getActivity().stopService(
						new Intent(getActivity(), ChewCountDownService.class));
			}

			bottomTextView.setText(getString(R.string.reminder_cleared));

		} else if (v == txtViewPause) {

			// Pause acts only on a running chew service. The alarm is cancelled so no reminder
			// fires while paused.
			if (AppUtility.isServiceRunning(getActivity(),
					ChewCountDownService.class)) {

				int requestCode = PreferenceUtils.getRequestCode(getActivity());
				cancelAlarm(getActivity(), requestCode);

				getActivity().stopService(
						new Intent(getActivity(), ChewCountDownService.class));

				// The remaining time is taken from the displayed text, so the screen must already
				// hold two-digit numbers from the last countdown broadcast.
				int countTimeMin = Integer.parseInt(TimeMin.getText()
						.toString());
				int sec = Integer.parseInt(TimeSec.getText().toString());

				// This overwrites the configured chew duration with the remaining seconds (65 for
				// 01:05). Stop and the next chew start reload it from preferences.
				timerDurationEatToEat = (countTimeMin * 60) + sec;

				// The remaining time is stored in milliseconds, the unit setTimeForDrinkAndEat and
				// the chew start expect. For example, 01:05 on screen gives 65000. The hours field
				// is not read.
				long timertoPasue = (countTimeMin * 60000) + (sec * 1000);

				PreferenceUtils.setChew_Pause_Timer_HMS(getActivity(), ""
						+ timertoPasue);

			}
		}

	}

	/**
	 * This methods start the timers for the Eat, Drink and Chew features. Each
	 * one starts its countdown service and schedules an alarm reminder for the
	 * end of the selected duration.
	 */
	private void onStartClick() {

		try {

			alarmManager = (AlarmManager) getActivity().getSystemService(
					Context.ALARM_SERVICE);

			// From Android 12 exact alarms need user permission. The method returns before
			// anything is stopped, so a running timer is left untouched when permission is
			// missing.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
				if (!alarmManager.canScheduleExactAlarms()) {
					AppUtility.showAlarmPermissionDialog(requireActivity(),
							getString(R.string.timer_permission_rationale));
					return;
				}
			}

			Calendar cal = Calendar.getInstance();

			if (imageSelected.equalsIgnoreCase("chew")) {
				if (timerDurationEatToEat == 0) {

					/** resetting the shown time. **/
					TimeHr.setText("00");
					TimeMin.setText("00");
					TimeSec.setText("00");
					AppUtility.showDoalogPopUp(getActivity(),
							"please select your time first from setting tab");
				} else {

					// The alarm intent carries this state, so it must be set before setAlarm runs
					// below.
					state = "EatToEat";

					if (AppUtility.isServiceRunning(getActivity(),
							EatToEatCountDown.class)) {
						/** remove previous request code before start new one **/
						int requestCode = PreferenceUtils
								.getRequestCode(getActivity());
						cancelAlarm(getActivity(), requestCode);

						getActivity().stopService(
								new Intent(getActivity(),
										EatToEatCountDown.class));
					}
					if (AppUtility.isServiceRunning(getActivity(),
							DrinkToEatCountDown.class)) {
						/** remove previous request code before start new one **/
						int requestCode = PreferenceUtils
								.getRequestCode(getActivity());
						cancelAlarm(getActivity(), requestCode);

						getActivity().stopService(
								new Intent(getActivity(),
										DrinkToEatCountDown.class));
					}

					if (AppUtility.isServiceRunning(getActivity(),
							ChewCountDownService.class)) {
						/** remove previous request code before start new one **/
						int requestCode = PreferenceUtils
								.getRequestCode(getActivity());
						cancelAlarm(getActivity(), requestCode);

						getActivity().stopService(
								new Intent(getActivity(),
										ChewCountDownService.class));
					}
					// startservice
					flagFirstTime = 0;
					String timeString = PreferenceUtils
							.getChew_Pause_Timer_HMS(getActivity());
					long timeInMil = 0;

					// An empty string means no chew timer is paused. Only a positive value is
					// passed on as the time left.
					if (!timeString.equalsIgnoreCase("")) {
						timeInMil = Long.parseLong(timeString);
					}

					Intent startServiceDrinkIntent = new Intent(getActivity(),
							ChewCountDownService.class);

					if (timeInMil > 0) {
						startServiceDrinkIntent.putExtra(
								"TimerLeftMilliSeconds", timeInMil);
					}

					startServiceDrinkIntent.putExtra("FromButton", true);
					getActivity().startService(startServiceDrinkIntent);

					bottomTextView.setText(getString(R.string.chew));

					/** run after time you selected **/
					if (timeInMil > 0) {
						cal.add(Calendar.MILLISECOND, (int) timeInMil);
					} else if (timerDurationEatToEat == 60) {
						cal.add(Calendar.MINUTE, 1);
					} else {
						cal.add(Calendar.SECOND, timerDurationEatToEat);
					}

					// The random code, inclusive from 0 to 50000, is saved so that stop, pause and
					// the next start can rebuild the same PendingIntent and cancel this alarm.
					int requestCode = randInt(0, 50000);
					PreferenceUtils.setRequestCode(getActivity(), requestCode);
					setAlarm(getActivity(), cal, requestCode);

					AppUtility.addFabricCustomEvent("Timer-Chew");
					AppUtility
							.addGoogleAnalyticsCustomEvent(getActivity() ,
									"TimerChew-View");

					// The pause has been handed to the service, so it is cleared and the next
					// display uses the full duration.
					PreferenceUtils.setChew_Pause_Timer_HMS(getActivity(), "");
					PreferenceUtils.setTimer_Chew_Left(getActivity(), 0);

					// This restores the configured chew seconds in case a pause replaced them with
					// the remaining time.
					timerDurationEatToEat = PreferenceUtils
							.getEatToEatTime(getActivity());

				}
			} else if (imageSelected.equalsIgnoreCase("eat")) {

				if (timerDurationEatToDrink == 0) {
					/** resetting the shown time. **/
					TimeHr.setText("00");
					TimeMin.setText("00");
					TimeSec.setText("00");
					AppUtility
							.showDoalogPopUp(
									getActivity(),
									getString(R.string.please_select_time_first));
				} else {
					// After eating, the alarm reports "drink", so this is set before setAlarm
					// reads it.
					state = "drink";

					if (AppUtility.isServiceRunning(getActivity(),
							EatToEatCountDown.class)) {
						/** remove previous request code before start new one **/
						int requestCode = PreferenceUtils
								.getRequestCode(getActivity());
						cancelAlarm(getActivity(), requestCode);

						getActivity().stopService(
								new Intent(getActivity(),
										EatToEatCountDown.class));
					}
					if (AppUtility.isServiceRunning(getActivity(),
							DrinkToEatCountDown.class)) {
						/** remove previous request code before start new one **/
						int requestCode = PreferenceUtils
								.getRequestCode(getActivity());
						cancelAlarm(getActivity(), requestCode);

						getActivity().stopService(
								new Intent(getActivity(),
										DrinkToEatCountDown.class));
					}

					if (AppUtility.isServiceRunning(getActivity(),
							ChewCountDownService.class)) {
						/** remove previous request code before start new one **/
						int requestCode = PreferenceUtils
								.getRequestCode(getActivity());
						cancelAlarm(getActivity(), requestCode);

						getActivity().stopService(
								new Intent(getActivity(),
										ChewCountDownService.class));
					}

					int requestCode = randInt(0, 50000);
					PreferenceUtils.setRequestCode(getActivity(), requestCode);

					// Eat and drink durations are in minutes, and 60 is added as one hour.
					if (timerDurationEatToDrink == 60) {
						cal.add(Calendar.HOUR, 1);
					} else {
						cal.add(Calendar.MINUTE, timerDurationEatToDrink);
					}
					setAlarm(getActivity(), cal, requestCode);

					bottomTextView.setText("Do not drink yet!");
					Intent startServiceIntent = new Intent(getActivity(),
							EatToEatCountDown.class);
					startServiceIntent.putExtra("FromButton", true);
					getActivity().startService(startServiceIntent);

					AppUtility.addGoogleAnalyticsCustomEvent(getActivity() ,
								"TimerEat-View");
				}

			} else if (imageSelected.equalsIgnoreCase("drink")) {

				if (timerDurationDrinkToEat == 0) {
					/** resetting the shown time. **/
					TimeHr.setText("00");
					TimeMin.setText("00");
					TimeSec.setText("00");
					AppUtility
							.showDoalogPopUp(
									getActivity(),
									getString(R.string.please_select_time_first));
				} else {
					// After drinking, the alarm reports "eat", so this is set before setAlarm
					// reads it.
					state = "eat";
					if (AppUtility.isServiceRunning(getActivity(),
							EatToEatCountDown.class)) {
						/** remove previous request code before start new one **/
						int requestCode = PreferenceUtils
								.getRequestCode(getActivity());
						cancelAlarm(getActivity(), requestCode);

						getActivity().stopService(
								new Intent(getActivity(),
										EatToEatCountDown.class));
					}
					if (AppUtility.isServiceRunning(getActivity(),
							DrinkToEatCountDown.class)) {
						/** remove previous request code before start new one **/
						int requestCode = PreferenceUtils
								.getRequestCode(getActivity());
						cancelAlarm(getActivity(), requestCode);

						getActivity().stopService(
								new Intent(getActivity(),
										DrinkToEatCountDown.class));
					}

					if (AppUtility.isServiceRunning(getActivity(),
							ChewCountDownService.class)) {
						/** remove previous request code before start new one **/
						int requestCode = PreferenceUtils
								.getRequestCode(getActivity());
						cancelAlarm(getActivity(), requestCode);

						getActivity().stopService(
								new Intent(getActivity(),
										ChewCountDownService.class));
					}

					int requestCode = randInt(0, 50000);
					PreferenceUtils.setRequestCode(getActivity(), requestCode);

					if (timerDurationDrinkToEat == 60) {
						cal.add(Calendar.HOUR, 1);
					} else {
						cal.add(Calendar.MINUTE, timerDurationDrinkToEat);
					}
					setAlarm(getActivity(), cal, requestCode);

					bottomTextView.setText("Do not eat yet!");
					Intent startServiceDrinkIntent = new Intent(getActivity(),
							DrinkToEatCountDown.class);
					startServiceDrinkIntent.putExtra("FromButton", true);
					getActivity().startService(startServiceDrinkIntent);

					AppUtility.addGoogleAnalyticsCustomEvent(getActivity() ,
							"TimerWater-View");
				}

			}

		} catch (Exception e) {
			// Any failure while starting is only logged, and earlier steps stay done.
			e.printStackTrace();
		}

	}

	@Override
	public void onResume() {
		super.onResume();

		setTimerInitialValue();

		if (getActivity() != null) {

			// From Android 14 a receiver registered at runtime must declare whether it is
			// exported, and registration fails without the flag.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
				getActivity().registerReceiver(mSearchReceiver,
						new IntentFilter("com.bari.fragements.SEARCH_INTENT"),
						Context.RECEIVER_EXPORTED);
			} else {
				getActivity().registerReceiver(mSearchReceiver,
						new IntentFilter("com.bari.fragements.SEARCH_INTENT"));

			}
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		try {
			// The receiver is registered in onResume but removed only here.
			// IllegalArgumentException is caught for the case where it was not registered.
			if (getActivity() != null)
				getActivity().unregisterReceiver(mSearchReceiver);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}

	}

	/**
	 * This methods schedules an exact alarm which invokes TimerAlarmReceiver
	 * with the selected state like EAT, DRINK & CHEW
	 * 
	 * @param context
	 * @param cal
	 *            the time at which the alarm fires
	 * @param requestCode
	 *            request code of the alarm
	 */
	private void setAlarm(final Context context, Calendar cal, int requestCode) {

		try {

			Intent alarmIntent = new Intent(context, TimerAlarmReceiver.class);
			// The current state field is sent to the receiver, so every caller sets state before
			// calling this.
			alarmIntent.putExtra("state", state);
			alarmIntent.putExtra("code", requestCode);

			// Android 12 and later require a mutability flag for a PendingIntent. The extras never
			// change, so it is immutable.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
					requestCode, alarmIntent, PendingIntent.FLAG_IMMUTABLE);

			AlarmManager manager = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);

			/** Cancel Alarm first before schedule new one. **/
			manager.cancel(pendingIntent);

			/** Setting Alarm as Exact time notification **/
			manager.setExact(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(),
					pendingIntent);

		} catch (SecurityException e) {
			e.printStackTrace();
		}
	}

	/**
	 * This methods generates the random request code which is used by setAlarm()
	 * method.
	 * 
	 * @param min
	 *            lowest request code
	 * @param max
	 *            highest request code, inclusive
	 * @return return request code for alarm
	 */
	private int randInt(int min, int max) {

		// Math.random is below 1, so adding 1 to the range makes max reachable. For 0 to 50000
		// that gives 50001 possible codes.
		return min + (int) (Math.random() * ((max - min) + 1));
	}

	/**
	 * Cancel the alarm which is scheduled earlier.
	 * 
	 * @param context
	 * @param requestCode
	 *            request code the alarm was scheduled with.
	 */
	private void cancelAlarm(Context context, int requestCode) {

		try {
			// The intent has the same receiver class and request code as in setAlarm.
			// PendingIntent matching ignores extras, so this cancels the alarm set there.
			Intent intent = new Intent(context, TimerAlarmReceiver.class);
			PendingIntent sender = PendingIntent.getBroadcast(context,
					requestCode, intent, PendingIntent.FLAG_IMMUTABLE);
			AlarmManager alarmManager = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
			alarmManager.cancel(sender);

		} catch (SecurityException e) {
			e.printStackTrace();
		}
	}

	/**
	 * This methods sets the default timer values when none are stored: 30
	 * minutes for eat and drink and 20 seconds for chew, then loads them.
	 */
	private void setTimerInitialValue() {

		// A stored zero counts as unset. The defaults are 30 minutes for eat and drink and 20
		// seconds for chew.
		if (PreferenceUtils.getEattoDrinkTime(getActivity()) == 0) {
			PreferenceUtils.setEattoDrinkTime(getActivity(), 30);
		}
		if (PreferenceUtils.getDrinkToEatTime(getActivity()) == 0) {
			PreferenceUtils.setDrinkToEatTime(getActivity(), 30);
		}
		if (PreferenceUtils.getEatToEatTime(getActivity()) == 0) {
			PreferenceUtils.setEatToEatTime(getActivity(), 20);
		}

		timerDurationEatToDrink = PreferenceUtils
				.getEattoDrinkTime(getActivity());
		timerDurationDrinkToEat = PreferenceUtils
				.getDrinkToEatTime(getActivity());
		timerDurationEatToEat = PreferenceUtils.getEatToEatTime(getActivity());

	}

	/**
	 * This methods shows the full timer duration of the selected icon.
	 * 
	 * @param selectedClick
	 *            which icon is selected at this moment
	 */
	private void showTimeOnClickIcon(String selectedClick) {
		// An unknown or null-free value other than chew, eat or drink leaves the display
		// unchanged.
		if (selectedClick.equalsIgnoreCase("chew")) {

			timerDurationEatToEat = PreferenceUtils
					.getEatToEatTime(getActivity());

			setTimeForDrinkAndEat(timerDurationEatToEat,
					"chew");
		} else if (selectedClick.equalsIgnoreCase("eat")) {
			setTimeForDrinkAndEat(timerDurationEatToDrink,
					"eatDrink");

		} else if (selectedClick.equalsIgnoreCase("drink")) {
			setTimeForDrinkAndEat(timerDurationDrinkToEat,
					"eatDrink");

		}
	}

	/**
	 * This methods updates the timer text on the screen.
	 * 
	 * @param time
	 *            duration of eat, drink or chew
	 * @param state
	 *            "eatDrink" when time is in minutes; otherwise time is in
	 *            seconds and a paused chew time takes precedence
	 */
	private void setTimeForDrinkAndEat(int time, String state) {
		String[] splitTime;

		if (state.equalsIgnoreCase("eatDrink")) {
			// Minutes are turned into milliseconds, so 30 becomes 1800000, which shows as
			// 00:30:00.
			time = time * 60000;
		} else {
			String pausedTime = PreferenceUtils
					.getChew_Pause_Timer_HMS(getActivity());
			// A non-empty pause value is the remaining chew time in milliseconds and wins over the
			// configured seconds. For example, a stored "65000" shows 00:01:05, while no pause and
			// 20 seconds gives 20000 ms and shows 00:00:20.
			time = !pausedTime.equalsIgnoreCase("") ? Integer
					.parseInt(pausedTime) : time * 1000;
		}

		// This splits the milliseconds into hour, minute-within-hour and second-within-minute. For
		// example, 3725000 gives "01:02:05".
		String hms = String.format(
				"%02d:%02d:%02d",
				TimeUnit.MILLISECONDS.toHours(time),
				TimeUnit.MILLISECONDS.toMinutes(time)
						- TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS
								.toHours(time)),
				TimeUnit.MILLISECONDS.toSeconds(time)
						- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
								.toMinutes(time)));

		System.out.println(hms);

		splitTime = hms.split(":");

		TimeHr.setText(splitTime[0]);
		TimeMin.setText(splitTime[1]);
		TimeSec.setText(splitTime[2]);
	}

	/**
	 * This methods updates the icons and the start button background when the
	 * user clicks on the drink image.
	 */
	private void waterSelected() {
		timerDrankImageview.setImageResource(R.drawable.timer_water_active);
		Chew_imageview.setImageResource(R.drawable.like);
		timerEatImageview.setImageResource(R.drawable.food);

		txtViewStart.setBackground(ContextCompat.getDrawable(mContext,
				R.drawable.bg_button_light_blue));
	}

	/**
	 * This methods updates the icons and the start button background when the
	 * user clicks on the chew image.
	 */
	private void chewSelected() {
		timerDrankImageview.setImageResource(R.drawable.timer_water);
		Chew_imageview.setImageResource(R.drawable.like_active);
		timerEatImageview.setImageResource(R.drawable.food);
		txtViewStart.setBackground(ContextCompat.getDrawable(mContext,
				R.drawable.bg_button_crimson));
	}

	/**
	 * This methods updates the icons and the start button background when the
	 * user clicks on the eat image.
	 */
	private void eatSelected() {
		timerDrankImageview.setImageResource(R.drawable.timer_water);
		Chew_imageview.setImageResource(R.drawable.like);
		timerEatImageview.setImageResource(R.drawable.food_active);

		txtViewStart.setBackground(ContextCompat.getDrawable(mContext,
				R.drawable.bg_button_blue));
	}
}
