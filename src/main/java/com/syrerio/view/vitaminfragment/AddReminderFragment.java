/*
 * Lets the user build a vitamin reminder from a name and a set of days chosen on other screens, a
 * list of reminder times picked with a time picker, and products added by scanning barcodes. A
 * scanned code is looked up over HTTP, and the first food in the JSON reply becomes an
 * NT_FoodBean. Each bean is kept in scannedFoods, and a matching ProductModalData row is appended
 * to mProductDataList for the list on screen. Save checks the inputs, fills mVitaminReminderData
 * and sends it with scannedFoods through VitaminRemindersApi. On success the listener writes the
 * schedule and its foods to the local database and closes the screen. The root view and its lists
 * are built once and kept, and each onResume writes vitaminName and reminder back into the views.
 */
package com.syrerio.view.vitaminfragment;

import android.Manifest;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ParseException;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.activity.ScannedBarcodeActivity;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.fragments.EditFoodDetailFragment;
import com.syrerio.view.fragments.QuickAddVitaminFragment;
import com.syrerio.view.interfaces.IResponse;
import com.syrerio.view.interfaces.OnDeleteItemClickListener;
import com.syrerio.view.interfaces.OnSingleItemClickListener;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.NT_FoodBean;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.modals.VitaminScheduleData;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.vitaminadapter.RemindTimerAdapter;
import com.syrerio.view.vitaminadapter.ReminderProductAdapter;
import com.syrerio.view.vitaminmodal.DaysModelClass;
import com.syrerio.view.vitaminmodal.ProductModalData;
import com.syrerio.view.vitaminmodal.ReminderTimerModal;
import com.syrerio.view.vitaminmodal.VitaminReminderData;
import com.syrerio.view.webservice.VitaminRemindersApi;
import com.syrerio.view.webservice.WebRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the click listener for its own views and as the item-click and delete listener handed
 * to ReminderProductAdapter.
 */
public class AddReminderFragment extends Fragment implements View.OnClickListener, OnSingleItemClickListener, OnDeleteItemClickListener {
	private RelativeLayout layoutName, layoutReminder;
	private TextView txtViewVitaminName, txtViewReminder, txtViewCancelBtn, txtViewSaveBtn;
	private ListView listViewTime;
	private RecyclerView rvProducts;
	private CardView cv_products;
	/**
	 * Hour (0–23) and minute last used by the time picker, reset to the current time whenever the
	 * picker opens.
	 */
	private int startHours, startMinutes;
	public RemindTimerAdapter mRemindTimerAdapter;
	public ReminderProductAdapter mProductAdapter;
	public String vitaminName = "", translatedVitaminName = "", reminder = "", productName = "";
	/**
	 * Reminder time rows in display order. The last entry is treated as a separate row: new times
	 * are inserted before it, Save skips it, and Save requires at least one entry besides it.
	 */
	public ArrayList<ReminderTimerModal> mReminderTimerModal;
	public ArrayList<ProductModalData> mProductModalData;
	/**
	 * Product rows shown in rvProducts after onResume. Each row added by addFoodInListing has its
	 * NT_FoodBean at the same index in scannedFoods.
	 */
	public ArrayList<ProductModalData> mProductDataList;
	public ArrayList<ProductModalData> mProductDataUpdateList;
	public static String productFromScreen = "";
	private DatabaseHandler mDataHandler;
	FragmentManager fragmentManager;
	private View rootView;
	private ArrayList<VitaminReminderData> mVitaminReminderDataList;
	private VitaminReminderData  mVitaminReminderData;
	public Context context;
	private CardView btnScanFood;
	/**
	 * Request code for the camera permission, checked in onRequestPermissionsResult.
	 */
	private final int REQUEST_CODE_ASK_CAMERA_PERMISSIONS = 124;
	/**
	 * Request code for the scanner activity, checked in onActivityResult.
	 */
	private final int REQUEST_CODE_FOOD_SCANNING = 1006;
	/**
	 * Used both by the save flow and by onClick(int). The save listener dismisses whichever
	 * instance is held here at the time.
	 */
	private ProgressDialog mProgressDialog;
	/**
	 * Last scanned code, read again by the lookup failure handler to choose which popup to show.
	 */
	private String barCodeScannedStr;
	public Bundle outState;
	private ArrayList<DaysModelClass> mDaysModelClass;
	/**
	 * Full nutrition data for each product row. It is sent with the reminder on Save and edited or
	 * removed by adapter position.
	 */
	private ArrayList<NT_FoodBean> scannedFoods;
	private NT_FoodBean scannedFoodModel;
	/**
	 * Index into scannedFoods of the row opened for editing in onClick(int).
	 * quickAddVitaminEditedObserver writes back to this index.
	 */
	private int clickedVitaminFoodPosition;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d("screenLogOnOpen", "--------> AddReminderFragment IS OPENED");
		// The view is inflated and the lists are created only on the first call. Later calls reuse
		// rootView, so the times and products already entered survive a trip to another screen and
		// back.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.vitamin_add_reminder, container, false);
			initializeGUI();
			mVitaminReminderDataList = new ArrayList<>();
			mVitaminReminderData = new VitaminReminderData();
			mReminderTimerModal = new ArrayList<>();
			mProductDataList = new ArrayList<>();
			mProductDataUpdateList = new ArrayList<>();
			scannedFoods = new ArrayList<>();


			mDaysModelClass = new ArrayList<>();


			if (mReminderTimerModal == null) {
				mReminderTimerModal = new ArrayList<>();
			}
			mRemindTimerAdapter = new RemindTimerAdapter(getActivity(), this, mReminderTimerModal);
			listViewTime.setAdapter(mRemindTimerAdapter);
			// Sizes the ListView to its rows so every time is shown without the list scrolling on
			// its own.
			getTotalHeightofListView(listViewTime);


			// This adapter over mProductModalData is replaced in onResume by one over
			// mProductDataList.
			mProductModalData = new ArrayList<>();
			mProductAdapter = new ReminderProductAdapter(getActivity(),this, mProductModalData, AddReminderFragment.this, this);
			rvProducts.setLayoutManager(new LinearLayoutManager(getActivity()));
			rvProducts.setItemAnimator(null);
			AppUtility.setDividerOnRecyclerview(getActivity(), rvProducts);
			rvProducts.setAdapter(mProductAdapter);
		} else {
			// A reused view may still be attached to the container from the previous pass, and a
			// view can have only one parent, so it is detached before being returned.
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
				closeKeyboard(getActivity(), txtViewVitaminName.getApplicationWindowToken());
			}
		}

		// Logged on every view creation, including when the kept view is reused.
		AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "VitaminReminderAddScreen-Open");

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		closeKeyboard(getActivity(), txtViewVitaminName.getApplicationWindowToken());

		// A set name is shown in the dark text colour. An empty name shows the example hint in
		// grey instead.
		if (vitaminName != null && !vitaminName.equalsIgnoreCase("")) {
			txtViewVitaminName.setText(vitaminName);
			txtViewVitaminName.setTextColor(Color.parseColor("#003849"));
		} else {
			txtViewVitaminName.setText(getString(R.string.eg_calcium));
			txtViewVitaminName.setTextColor(Color.parseColor("#c3c3c3"));
		}

		txtViewReminder.setText("");
		// The days arrive as a comma-separated list. Seven entries, such as
		// "Mon,Tue,Wed,Thu,Fri,Sat,Sun", are shown as the everyday label, and anything else is
		// shown as it is.
		if (reminder != null && !reminder.equalsIgnoreCase("")) {
			if (reminder.split(",").length == 7)
				txtViewReminder.setText(getString(R.string.everyday));
			else
				txtViewReminder.setText(reminder);
		}


		// The product adapter is rebuilt on every resume over mProductDataList, so rows added
		// while the screen was away are shown.
		mProductAdapter = new ReminderProductAdapter(getActivity(),this, mProductDataList, AddReminderFragment.this, this);
		rvProducts.setLayoutManager(new LinearLayoutManager(getActivity()));
		rvProducts.setItemAnimator(null);
		AppUtility.setDividerOnRecyclerview(getActivity(), rvProducts);
		rvProducts.setAdapter(mProductAdapter);



		context=getActivity();
		// A "gettingScannedFood" argument opens the scanner once. Clearing the arguments keeps the
		// next resume from opening it again.
		Bundle bundle=getArguments();
		if (bundle!=null){
			if (bundle.getBoolean("gettingScannedFood", false)){
				startBarCodeScanning();
				setArguments(null);
			}
		}

	}

	/**
	 * Must run after rootView is inflated, since every view lookup goes through it.
	 */
	private void initializeGUI() {
		mDataHandler = DatabaseHandler.getDataBaseHandler(getActivity());
		fragmentManager = getActivity().getSupportFragmentManager();
		layoutName = (RelativeLayout) rootView.findViewById(R.id.layoutName);
		layoutReminder = (RelativeLayout) rootView.findViewById(R.id.layoutReminder);
		txtViewVitaminName = (TextView) rootView.findViewById(R.id.txtViewVitaminName);
		txtViewReminder = (TextView) rootView.findViewById(R.id.txtViewReminder);
		txtViewCancelBtn = (TextView) rootView.findViewById(R.id.txtViewCancelBtn);
		txtViewSaveBtn = (TextView) rootView.findViewById(R.id.txtViewSaveBtn);
		btnScanFood = (CardView) rootView.findViewById(R.id.btnScanFood);
		listViewTime = (ListView) rootView.findViewById(R.id.listViewTime);
		rvProducts = (RecyclerView) rootView.findViewById(R.id.listViewProducts);
		cv_products = (CardView) rootView.findViewById(R.id.cv_products);
		layoutName.setOnClickListener(this);
		layoutReminder.setOnClickListener(this);
		txtViewCancelBtn.setOnClickListener(this);
		txtViewSaveBtn.setOnClickListener(this);
		btnScanFood.setOnClickListener(this);

		outState= new Bundle();
	}

	@Override
	public void onClick(View v) {
		if (v == layoutName) {
			vitaminNameFragment();
		} else if (v == layoutReminder) {
			vitaminReminderFragment();
		} else if (v == txtViewCancelBtn) {
			// Leaves without saving anything.
			fragmentManager.popBackStack();
		} else if (v == txtViewSaveBtn) {
			// Save checks, in order, that a name is set, that days are chosen and that a time was
			// added besides the last row. The first check that fails shows its alert, and nothing
			// is sent.
			if (vitaminName.trim().length() > 0) {
				if (txtViewReminder.getText().toString().trim().length() > 0) {
					if (mReminderTimerModal.size() > 1) {

						Collections.sort(mVitaminReminderDataList, byDate);
						mVitaminReminderData.setName(vitaminName);
						// The everyday label is stored as the fixed list of seven English day
						// names.
						if (txtViewReminder.getText().toString().trim().equalsIgnoreCase(getString(R.string.everyday))) {
							ArrayList<String> arr = new ArrayList<>();
							arr.add("Mon");
							arr.add("Tue");
							arr.add("Wed");
							arr.add("Thu");
							arr.add("Fri");
							arr.add("Sat");
							arr.add("Sun");
							mVitaminReminderData.setScheduleDays(arr);



						} else {
							String amtValues = txtViewReminder.getText().toString();
							String[] values = amtValues.split(",");
							StringBuilder amt = new StringBuilder();
							// On an English device, Spanish day abbreviations are mapped to
							// English ones. Other text, and every value on other devices, passes
							// through unchanged; for example "Lun,Mar,Fri" becomes "Mon,Tue,Fri".
							String currentDeviceLanguage = Locale.getDefault().getLanguage();
							for (int p = 0; p < values.length; p++) {
								if (currentDeviceLanguage.equalsIgnoreCase("en")) {
									if (values[p].equalsIgnoreCase("Lun"))
										amt.append("Mon").append(",");
									else if (values[p].equalsIgnoreCase("Mar"))
										amt.append("Tue").append(",");
									else if (values[p].equalsIgnoreCase("Casarse"))
										amt.append("Wed").append(",");
									else if (values[p].equalsIgnoreCase("Jue"))
										amt.append("Thu").append(",");
									else if (values[p].equalsIgnoreCase("Vie"))
										amt.append("Fri").append(",");
									else if (values[p].equalsIgnoreCase("Se sentó"))
										amt.append("Sat").append(",");
									else if (values[p].equalsIgnoreCase("Sol"))
										amt.append("Sun").append(",");
									else
										amt.append(values[p]).append(",");
								} else {
									amt.append(values[p]).append(",");
								}
							}
							// Drops the trailing comma left by the loop before the text is split
							// into the list stored as schedule days.
							StringBuilder newSelectedDate = new StringBuilder(amt.substring(0, amt.length() - 1));
							ArrayList<String> arr = new ArrayList<>(Arrays.asList(newSelectedDate.toString().split(",")));
							mVitaminReminderData.setScheduleDays(arr);

						}

						StringBuilder amountIdValues = new StringBuilder();
						ArrayList<String> arr = new ArrayList<>();
						ArrayList<String> productNameList = new ArrayList<String>();
						for (int j = 0; j < mReminderTimerModal.size(); j++) {
							amountIdValues.append(mReminderTimerModal.get(j).getTime()).append(",");
						}

						// Stops one short of the end so that the last row is not saved as a time.
						for (int p = 0; p < mReminderTimerModal.size() - 1; p++) {
							arr.add(mReminderTimerModal.get(p).getTime());
						}


						StringBuilder productIdValue = new StringBuilder();
						StringBuilder productTypeValues = new StringBuilder();
						for (int j = 0; j < mProductDataList.size(); j++) {
							productIdValue.append(mProductDataList.get(j).getProductId()).append(",");
						}

						ArrayList<String> commaSeparatedeedValues = new ArrayList<String>();

						// Unlike the time loop, this loop and the next one read every product
						// entry. Unselected names and selected ids are gathered separately, and
						// only the ids are set on mVitaminReminderData.
						for (int p = 0; p < mProductDataList.size(); p++) {
							if (!mProductDataList.get(p).isSelected()) {
								commaSeparatedeedValues.add(mProductDataList.get(p).getProductName());
							}
						}

						ArrayList<String> commaSeparatedProductIdValues = new ArrayList<String>();

						for (int p = 0; p < mProductDataList.size(); p++) {
							if (mProductDataList.get(p).isSelected()) {
								commaSeparatedProductIdValues.add(mProductDataList.get(p).getProductId());
							}
						}

						if (mProductDataList.size() > 1) {
							productIdValue.replace(productIdValue.length() - 5, productIdValue.length(), "");
							for (int p = 0; p < mProductDataList.size(); p++) {
								productTypeValues.append(mProductDataList.get(p).getProduct_type()).append(",");
							}

							productTypeValues.replace(productTypeValues.length() - 5, productTypeValues.length(), "");
						}

						amountIdValues.replace(amountIdValues.length() - 9, amountIdValues.length(), "");
						String productTypes = "";

						// Product types are sent only when there is more than one product.
						// Otherwise productTypes stays empty.
						if (mProductDataList.size() > 1)
							productTypes = productTypeValues.substring(0, productTypeValues.length() - 1);
						mVitaminReminderData.setScheduleTime(arr);
						mVitaminReminderData.setProduct_ids(commaSeparatedProductIdValues);
						mVitaminReminderData.setProductType(productTypes);

						// Without a connection nothing is sent and an alert is shown. With one,
						// the progress dialog stays up until the listener dismisses it.
						if (AppUtility.isConnectivityAvailable(getActivity())) {
							showProgressDialog();
							VitaminRemindersApi.addVitaminToServer(mVitaminReminderData, scannedFoods, context, listener);
						} else {
							AppUtility.showAlertDialog(getString(R.string.no_internet), getActivity());
						}
					} else {
						AppUtility.showAlertDialog(getString(R.string.please_enter_reminder_time), getActivity());
					}
				} else {
					AppUtility.showAlertDialog(getString(R.string.please_select_day), getActivity());
				}
			} else {
				AppUtility.showAlertDialog(getString(R.string.please_fill_vitamins), getActivity());
			}
		} else if (v== btnScanFood) {
			// Scanning starts only on devices that report a camera. Otherwise the tap does
			// nothing.
			if (isCameraAvailable())
				startBarCodeScanning();
		}
	}

	private void showProgressDialog() {
		mProgressDialog = new ProgressDialog(getActivity());
		mProgressDialog.setMessage(getString(R.string.saving_data));
		// The user cannot cancel it, so it stays until the save listener dismisses it.
		mProgressDialog.setCancelable(false);
		mProgressDialog.setTitle(getString(R.string.saving_reminder));
		mProgressDialog.show();
	}

	/**
	 * Orders reminders by their "hh:mm aa" time of day, earliest first, so "08:00 AM" sorts before
	 * "01:30 PM". One SimpleDateFormat instance is shared by every comparison through this static
	 * field.
	 */
	static final Comparator<VitaminReminderData> byDate = new Comparator<VitaminReminderData>() {
		final SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa");

		@Override
		public int compare(VitaminReminderData ord1, VitaminReminderData ord2) {
			Date date1 = null, date2 = null;
			try {
				date1 = sdf.parse(ord1.getTime());
				date2 = sdf.parse(ord2.getTime());
			} catch (ParseException | java.text.ParseException e) {
				e.printStackTrace();
			}
			return date1.getTime() < date2.getTime() ? -1 : 1;
		}
	};

	/**
	 * Opens the name screen, seeded with the current name and an empty reminder type.
	 */
	private void vitaminNameFragment() {
		Fragment objectFragment = new VitaminNameFragment();
		((VitaminNameFragment) objectFragment).name = vitaminName;
		((VitaminNameFragment) objectFragment).reminderType = "";
		((LandingScreen) getActivity()).moveToFragment(objectFragment, null, true);
	}

	/**
	 * Opens the day picker and passes it the text currently shown as the chosen days, which may be
	 * the everyday label.
	 */
	private void vitaminReminderFragment() {
		Fragment objectFragment = new VitaminReminderFragment();
		((VitaminReminderFragment) objectFragment).ids = txtViewReminder.getText().toString().trim();
		((LandingScreen) getActivity()).moveToFragment(objectFragment, null, true);
	}

	/**
	 * Public so that code holding this fragment can resize the time list after changing it.
	 */
	public void setHeightOfTimeListView() {
		getTotalHeightofListView(listViewTime);
	}

	/**
	 * When comingFrom equals the add-time label, a new time is inserted. Any other value replaces
	 * the entry at pos. In both cases a time already in the list, compared case-insensitively, is
	 * not added again.
	 */
	public void showStartTimePickerDialog(final String comingFrom, final int pos) {
		final Calendar calendar = Calendar.getInstance();
		TimePickerDialog timePickerDialog;
		startHours = calendar.get(Calendar.HOUR_OF_DAY);
		startMinutes = calendar.get(Calendar.MINUTE);

		timePickerDialog = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
			private String formattedTime;

			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				// Acts only while the picker view is shown, and disables the picker once a time
				// has been set.
				if (view.isShown()) {
					if (comingFrom.equalsIgnoreCase(getString(R.string.reminder_add_time))) {
						startHours = hourOfDay;
						startMinutes = minute;
						view.setEnabled(false);
						try {

							SimpleDateFormat twentyFourHourFormat = new SimpleDateFormat("HH:mm");
							SimpleDateFormat twelveHourFormarmat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
							// Builds "H:m" text and parses it back to get the English 12-hour
							// form. For example, hour 14 and minute 5 give "14:5", then "02:05
							// PM".
							Date date = twentyFourHourFormat.parse(startHours + ":" + startMinutes);
							System.out.println(twelveHourFormarmat.format(date));
							formattedTime = twelveHourFormarmat.format(date);
						} catch (Exception d) {
							d.printStackTrace();
						}

						boolean isAlreadyAdded = false;
						for (int p = 0; p < mReminderTimerModal.size(); p++) {
							if (mReminderTimerModal.get(p).getTime().equalsIgnoreCase(formattedTime)) {
								isAlreadyAdded = true;
								break;
							}
						}

						if (!isAlreadyAdded) {
							// The current time in milliseconds serves as the row id.
							String timerId = String.valueOf(System.currentTimeMillis());
							// Inserts before the last row so that row stays at the end.
							mReminderTimerModal.add(mReminderTimerModal.size() - 1, new  ReminderTimerModal(timerId, formattedTime, "minus"));
							mRemindTimerAdapter.notifyDataSetChanged();
						}
					} else {
						startHours = hourOfDay;
						startMinutes = minute;
						view.setEnabled(false);
						try {

							SimpleDateFormat twentyFourHourFormat = new SimpleDateFormat("HH:mm");
							SimpleDateFormat twelveHourFormarmat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
							Date date = twentyFourHourFormat.parse(startHours + ":" + startMinutes);
							System.out.println(twelveHourFormarmat.format(date));
							formattedTime = twelveHourFormarmat.format(date);
						} catch (Exception d) {
							d.printStackTrace();
						}

						boolean isAlreadyAdded = false;
						for (int p = 0; p < mReminderTimerModal.size(); p++) {
							if (mReminderTimerModal.get(p).getTime().equalsIgnoreCase(formattedTime)) {
								isAlreadyAdded = true;
								break;
							}
						}

						if (!isAlreadyAdded) {
							String timerId = String.valueOf(System.currentTimeMillis());
							// Replaces the row at pos with a new id. If the chosen time is already
							// listed, the row is left as it was.
							mReminderTimerModal.set(pos, new ReminderTimerModal(timerId, formattedTime, "minus"));
							mRemindTimerAdapter.notifyDataSetChanged();
						}
					}
					// The list height is recomputed after every set, since the row count or
					// content may have changed.
					getTotalHeightofListView(listViewTime);
				}

			}
		}, startHours, startMinutes, false);
		timePickerDialog.setTitle(getString(R.string.set_start_time));
		// Both buttons use the dialog itself as their click handler, which delivers the chosen
		// time to the listener above.
		timePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), timePickerDialog);
		timePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), timePickerDialog);
		timePickerDialog.show();
	}

	/**
	 * Hides the soft keyboard for the window that owns windowToken.
	 */
	public void closeKeyboard(Context c, IBinder windowToken) {
		InputMethodManager mgr = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
		mgr.hideSoftInputFromWindow(windowToken, 0);
	}

	/**
	 * Gives the ListView a fixed height equal to the sum of its rows' measured heights plus the
	 * dividers between them. For example, three 50px rows with a 2px divider give 150 + 2 × 2 =
	 * 154px.
	 */
	private void getTotalHeightofListView(ListView listView) {
		ListAdapter mAdapter = listView.getAdapter();

		int totalHeight = 0;

		for (int i = 0; i < mAdapter.getCount(); i++) {
			View mView = mAdapter.getView(i, null, listView);

			mView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			// Each row is measured without constraints so it reports its natural height.
			mView.measure(
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

			totalHeight += mView.getMeasuredHeight();

		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();

		params.height = totalHeight + (listView.getDividerHeight() * (mAdapter.getCount() - 1));

		listView.setLayoutParams(params);

		listView.requestLayout();
	}

	/**
	 * A result of "1" closes this screen when OK is pressed. A result of "0" closes only the
	 * dialog.
	 */
	private void showDataSavingDialog(final String message, final String result) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(message).setCancelable(false).setPositiveButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int id) {
				dialog.cancel();
				if (result.equalsIgnoreCase("0"))
					return;
				else if (result.equalsIgnoreCase("1")) {
					fragmentManager.popBackStack();
				}
			}
		});
		final AlertDialog alert = builder.create();
		alert.show();
		// The message view is looked up after show(), because it exists only once the dialog has
		// been built, and then gets 5dp of extra line spacing.
		TextView textView = (TextView) alert.findViewById(android.R.id.message);
		if (textView != null)
			textView.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, getActivity().getResources().getDisplayMetrics()), 1);
	}

	private boolean isCameraAvailable() {
		boolean isCameraAvailable = getActivity().getPackageManager()
				.hasSystemFeature(PackageManager.FEATURE_CAMERA);
		return isCameraAvailable;
	}

	/**
	 * Opens the barcode scanner if the camera permission is granted, otherwise requests it.
	 */
	private void startBarCodeScanning() {
		if (getActivity() != null && checkCameraPermission()) {
			Intent intent = new Intent(getActivity(), ScannedBarcodeActivity.class);
			// Started from the host activity with REQUEST_CODE_FOOD_SCANNING, which
			// onActivityResult below matches.
			getActivity().startActivityForResult(intent, REQUEST_CODE_FOOD_SCANNING);
		}
	}

	/**
	 * Returns true only when the camera permission is already granted. Otherwise it asks for the
	 * permission through the fragment, so the answer arrives in onRequestPermissionsResult, and
	 * returns false.
	 */
	private boolean checkCameraPermission() {

		List<String> permissionsneeded = new ArrayList<>();

		if (getActivity().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			permissionsneeded.add(Manifest.permission.CAMERA);
		}

		if (permissionsneeded.size() > 0) {
			requestPermissions(permissionsneeded.toArray(new String[permissionsneeded.size()]), REQUEST_CODE_ASK_CAMERA_PERMISSIONS);
		}
		return permissionsneeded.size() == 0;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == REQUEST_CODE_ASK_CAMERA_PERMISSIONS) {
			boolean showDialog = false;
			// A granted camera result starts the scanner. A denied one shows the explanation
			// popup, at most once per callback.
			for (int i = 0; i < grantResults.length; i++) {
				if (grantResults[i] == PackageManager.PERMISSION_GRANTED && permissions[i].equalsIgnoreCase(Manifest.permission.CAMERA)) {
					Intent intent = new Intent(getActivity(), ScannedBarcodeActivity.class);
					getActivity().startActivityForResult(intent, REQUEST_CODE_FOOD_SCANNING);
				} else if (grantResults[i] == PackageManager.PERMISSION_DENIED && permissions[i].equalsIgnoreCase(android.Manifest.permission.CAMERA) && !showDialog) {
					showDialog = true;
					AppUtility.showDoalogPopUpPermission(getActivity(), getString(R.string.camera_permission_error));
				}
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the scanner's request code is handled. A null data Intent is ignored, and a result
		// without a code shows the not-found popup.
		if (requestCode == REQUEST_CODE_FOOD_SCANNING) {
			LandingScreen.firstTymflag = true;
			PreferenceUtils.setstate(getActivity(), false);
			if (data != null) {
				if (data.getStringExtra("scanCodeResult") != null) {
					barCodeScannedStr = data.getStringExtra("scanCodeResult");
					// fetch foods for scanned upc code from nutritionix
					UPCSearchAsyncTask(barCodeScannedStr);

				} else
					noDataFoundPopUp();
			}
		}
	}

	/**
	 * Sends a GET request with the code appended as the upc query parameter. Success parses the
	 * reply, and failure chooses between two popups.
	 */
	private void UPCSearchAsyncTask(final String upc) {
		RequestObject requestObject1 = new RequestObject();
		requestObject1.set_context(getActivity());
		requestObject1.set_progressVisibility(true);
		String NutritionIX_URL_FOOD_UPCCode = AppConstant.NUTRITION_API_BASE_URL + "v2/search/item?upc=";
		requestObject1.set_url(NutritionIX_URL_FOOD_UPCCode + upc);
		requestObject1.setOnWebServiceListener(new OnWebServiceListener() {
			@Override
			public void onWebServiceSuccess(String response) {
				try {
					doParseForBarcodeFoodsNew(response);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onWebServiceFailure(String error) {
				// A code whose last digit is a valid check digit is treated as a real product the
				// service lacks, which leads to the not-found popup and its quick-add screen. Any
				// other code gets the invalid-barcode message.
				if (checksum(barCodeScannedStr))
					noDataFoundPopUp();
				else
					AppUtility.showDoalogPopUp(getActivity(), getString(R.string.invalid_barcode_error));

				// Logs the error with the request URL and the user's id and email for analytics.
				AppUtility.addGoogleAnalyticsForNutritionCustomEvent("FoodSearchNewFragment", error, requestObject1.get_url(), PreferenceUtils.getUserEmail(getActivity()), PreferenceUtils.getUserID(getActivity()));
			}
		});
		WebRequest mWebRequest1 = new WebRequest(requestObject1);
		mWebRequest1.sendGetRequestForFoodSearchToServer();
	}

	/**
	 * True when the code is non-empty, has only digits, and its last digit equals the check digit
	 * computed from the rest. The digit test runs before eanCheckDigit, so eanCheckDigit only ever
	 * sees digits. For example, "1236" passes because "123" gives check digit 6.
	 */
	private boolean checksum(String code) {
		return !code.isEmpty()
				&& code!=null
				&& !Pattern.compile(".*\\D.*").matcher(code).find()
				&& eanCheckDigit(code.substring(0, code.length() - 1)).doubleValue() == Character
				.getNumericValue(code.charAt(code.length() - 1));
	}

	/**
	 * Walks the digits from the right, weighting the first, third, fifth and so on by 3 and the
	 * others by 1, and returns what brings the sum up to a multiple of 10. For "123", the reversed
	 * digits 3, 2, 1 give 9 + 2 + 3 = 14, so the result is (10 − 4) % 10 = 6. A sum already ending
	 * in 0 yields 0 because of the outer modulo.
	 */
	Double eanCheckDigit(String codeWithoutCheckDigit) {
		Double cs = 0.0;
		String reversed = rev(codeWithoutCheckDigit);
		for (int i = 0; i < reversed.length(); i++) {
			cs += Integer.parseInt(Character.toString(reversed.charAt(i)))
					* Math.pow(3, ((i + 1) % 2));
		}
		return (10 - (cs % 10)) % 10;
	}

	String rev(String s) {
		return new StringBuilder().append(s).reverse().toString();
	}

	/**
	 * Reads only the first entry of the "foods" array. A missing or empty array, or any other
	 * parse error, leaves scannedFoodModel null and ends in the not-found popup.
	 */
	private void doParseForBarcodeFoodsNew(String response) {
		// parse the first food of the Nutritionix response
		scannedFoodModel = null;
		try {
			JSONArray jSonArrayFood;
			JSONObject jobj = new JSONObject(response);


			jSonArrayFood = jobj.getJSONArray("foods");
			JSONObject jobjFoods = jSonArrayFood.getJSONObject(0);
			// Every value starts as a placeholder so that absent keys still give a complete bean.
			// foodId falls back to "0" when neither id key is present.
			String foodId = "0", barndId = "", brand_name = "", item_name = "N/A", serving_size_qty = "", serving_size_unit = "N/A";
			String calories = "N/A", fat = "N/A", saturatedFat = "N/A", trans_fatty_acid = "N/A", polyunsaturated_fat = "N/A", monounsaturated_fat = "N/A", cholesterol = "N/A", sodium = "N/A", carbohydrates = "N/A", sugar = "N/A", protein = "N/A", fiber = "N/A", calories_from_fat = "N/A";

			String calcium_dv = "N/A", iron_dv = "N/A", vitamin_d_dv = "N/A", phosphorous_dv = "N/A", potassium_dv = "N/A", zinc_dv = "N/A", copper_dv = "N/A", magnesium_dv = "N/A";
			String manganese_dv = "N/A", selenium_dv = "N/A", vitamin_e_dv = "N/A", vitamin_k_dv = "N/A", thiamin_dv = "N/A", riboflavin_dv = "N/A", niacin_dv = "N/A", folate_dv = "N/A";
			String vitamin_b12_dv = "N/A", pantothenic_acid_dv = "N/A", vitamin_a_dv = "N/A", vitamin_c_dv = "N/A", added_sugar = "N/A", sugar_alcohol = "N/A", caffeine = "N/A", vitamin_d2 = "N/A";
			String choline = "N/A", retinol = "N/A", vitamin_e_added = "N/A", vitamin_a_rae = "N/A", biotin = "N/A", beta_carotene = "N/A", folic_acid = "N/A";

			// nix_item_id takes precedence over tag_id.
			if (jobjFoods.has("nix_item_id")) {
				foodId = jobjFoods.getString("nix_item_id");
			} else if (jobjFoods.has("tag_id")) {
				foodId = jobjFoods.getString("tag_id");
			}
			if (jobjFoods.has("nix_brand_id")) {
				barndId = jobjFoods.getString("nix_brand_id");
			}
			if (jobjFoods.has("food_name")) {
				item_name = jobjFoods.getString("food_name");
			}
			if (jobjFoods.has("brand_name")) {
				brand_name = jobjFoods.getString("brand_name");
			}
			// A literal "null" quantity becomes an empty string, while a "null" unit becomes
			// "N/A". A missing key gives "n/a" for both.
			if (jobjFoods.has("serving_qty")) {
				serving_size_qty = jobjFoods.getString("serving_qty").equalsIgnoreCase("null") ? "" : jobjFoods.getString("serving_qty");
			} else {
				serving_size_qty = "n/a";
			}

			if (jobjFoods.has("serving_unit")) {
				serving_size_unit = jobjFoods.getString("serving_unit").equalsIgnoreCase("null") ? "N/A" : jobjFoods.getString("serving_unit");
			}
			else {
				serving_size_unit = "n/a";
			}
			// Each top-level value is kept only if it is non-empty and not the text "null".
			// Otherwise the "N/A" placeholder is used.
			if (jobjFoods.has("nf_calories")) {
				calories = jobjFoods.getString("nf_calories");
				if (TextUtils.isEmpty(calories)) {
					calories = "N/A";
				} else if (calories.equalsIgnoreCase("null")) {
					calories = "N/A";
				}
			}
			if (jobjFoods.has("nf_total_fat")) {
				fat = jobjFoods.getString("nf_total_fat");
				if (TextUtils.isEmpty(fat)) {
					fat = "N/A";
				} else if (fat.equalsIgnoreCase("null")) {
					fat = "N/A";
				}
			}
			if (jobjFoods.has("nf_saturated_fat")) {
				saturatedFat = jobjFoods.getString("nf_saturated_fat");
				if (TextUtils.isEmpty(saturatedFat)) {
					saturatedFat = "N/A";
				} else if (saturatedFat.equalsIgnoreCase("null")) {
					saturatedFat = "N/A";
				}
			}
			if (jobjFoods.has("nf_polyunsaturated_fat")) {
				polyunsaturated_fat = jobjFoods.getString("nf_polyunsaturated_fat");
				if (TextUtils.isEmpty(polyunsaturated_fat)) {
					polyunsaturated_fat = "N/A";
				} else if (polyunsaturated_fat.equalsIgnoreCase("null")) {
					polyunsaturated_fat = "N/A";
				}
			}

			if (jobjFoods.has("nf_trans_fatty_acid")) {
				trans_fatty_acid = jobjFoods.getString("nf_trans_fatty_acid");
				if (TextUtils.isEmpty(trans_fatty_acid)) {
					trans_fatty_acid = "N/A";
				} else if (trans_fatty_acid.equalsIgnoreCase("null")) {
					trans_fatty_acid = "N/A";
				}
			}
			if (jobjFoods.has("nf_monounsaturated_fat")) {
				monounsaturated_fat = jobjFoods.getString("nf_monounsaturated_fat");
				if (TextUtils.isEmpty(monounsaturated_fat)) {
					monounsaturated_fat = "N/A";
				} else if (monounsaturated_fat.equalsIgnoreCase("null")) {
					monounsaturated_fat = "N/A";
				}
			}
			if (jobjFoods.has("nf_cholesterol")) {
				cholesterol = jobjFoods.getString("nf_cholesterol");
				if (TextUtils.isEmpty(cholesterol)) {
					cholesterol = "N/A";
				} else if (cholesterol.equalsIgnoreCase("null")) {
					cholesterol = "N/A";
				}
			}
			if (jobjFoods.has("nf_sodium")) {
				sodium = jobjFoods.getString("nf_sodium");
				if (TextUtils.isEmpty(sodium)) {
					sodium = "N/A";
				} else if (sodium.equalsIgnoreCase("null")) {
					sodium = "N/A";
				}
			}
			if (jobjFoods.has("nf_total_carbohydrate")) {
				carbohydrates = jobjFoods.getString("nf_total_carbohydrate");
				if (TextUtils.isEmpty(carbohydrates)) {
					carbohydrates = "N/A";
				} else if (carbohydrates.equalsIgnoreCase("null")) {
					carbohydrates = "N/A";
				}
			}
			if (jobjFoods.has("nf_sugars")) {
				sugar = jobjFoods.getString("nf_sugars");
				if (TextUtils.isEmpty(sugar)) {
					sugar = "N/A";
				} else if (sugar.equalsIgnoreCase("null")) {
					sugar = "N/A";
				}
			}
			if (jobjFoods.has("nf_calcium_dv")) {
				calcium_dv = jobjFoods.getString("nf_calcium_dv");
				if (TextUtils.isEmpty(calcium_dv)) {
					calcium_dv = "N/A";
				} else if (calcium_dv.equalsIgnoreCase("null")) {
					calcium_dv = "N/A";
				}
			}
			if (jobjFoods.has("nf_protein")) {
				protein = jobjFoods.getString("nf_protein");
				if (TextUtils.isEmpty(protein)) {
					protein = "N/A";
				} else if (protein.equalsIgnoreCase("null")) {
					protein = "N/A";
				}
			}
			if (jobjFoods.has("nf_dietary_fiber")) {
				fiber = jobjFoods.getString("nf_dietary_fiber");
				if (TextUtils.isEmpty(fiber)) {
					fiber = "N/A";
				} else if (fiber.equalsIgnoreCase("null")) {
					fiber = "N/A";
				}
			}

			if (jobjFoods.has("nf_calories_from_fat")) {
				calories_from_fat = jobjFoods.getString("nf_calories_from_fat");
				if (TextUtils.isEmpty(calories_from_fat)) {
					calories_from_fat = "N/A";
				} else if (calories_from_fat.equalsIgnoreCase("null")) {
					calories_from_fat = "N/A";
				}
			}

			// Entries in full_nutrients override the top-level value for the same field and also
			// fill fields that appear only here. An entry with an empty or "null" value, or with
			// an attr_id not in the switch, changes nothing.
			if (jobjFoods.has("full_nutrients")) {
				JSONArray fullNutrientsArr = jobjFoods.getJSONArray("full_nutrients");

				for (int i = 0; i < fullNutrientsArr.length(); i++) {
					JSONObject c = fullNutrientsArr.getJSONObject(i);
					String attr_id = c.getString("attr_id");
					String value = c.getString("value");
					if (!TextUtils.isEmpty(value) && !value.equalsIgnoreCase("null")) {
						switch (attr_id) {
							case "203":
								protein = value;
								break;
							case "204":
								fat = value;
								break;
							case "205":
								carbohydrates = value;
								break;
							case "208":
								calories = value;
								break;
							case "262":
								caffeine = value;
								break;
							case "269":
								sugar = value;
								break;
							case "291":
								fiber = value;
								break;
							case "299":
								sugar_alcohol = value;
								break;
							case "301":
								calcium_dv = value;
								break;
							case "303":
								iron_dv = value;
								break;
							case "304":
								magnesium_dv = value;
								break;
							case "305":
								phosphorous_dv = value;
								break;
							case "306":
								potassium_dv = value;
								break;
							case "307":
								sodium = value;
								break;
							case "309":
								zinc_dv = value;
								break;
							case "312":
								copper_dv = value;
								break;
							case "315":
								manganese_dv = value;
								break;
							case "317":
								selenium_dv = value;
								break;
							case "318":
								vitamin_a_dv = value;
								break;
							case "319":
								retinol = value;
								break;
							case "320":
								vitamin_a_rae = value;
								break;
							case "321":
								beta_carotene = value;
								break;
							case "323":
								vitamin_e_dv = value;
								break;
							case "324":
								vitamin_d_dv = value;
								break;
							case "325":
								vitamin_d2 = value;
								break;
							case "401":
								vitamin_c_dv = value;
								break;
							case "404":
								thiamin_dv = value;
								break;
							case "405":
								riboflavin_dv = value;
								break;
							case "406":
								niacin_dv = value;
								break;
							case "410":
								pantothenic_acid_dv = value;
								break;
							case "416":
								biotin = value;
								break;
							case "418":
								vitamin_b12_dv = value;
								break;
							case "421":
								choline = value;
								break;
							case "430":
								vitamin_k_dv = value;
								break;
							case "431":
								folic_acid = value;
								break;
							case "435":
								folate_dv = value;
								break;
							case "539":
								added_sugar = value;
								break;
							case "573":
								vitamin_e_added = value;
								break;
							case "601":
								cholesterol = value;
								break;
							case "605":
								trans_fatty_acid = value;
								break;
							case "606":
								saturatedFat = value;
								break;
							case "645":
								monounsaturated_fat = value;
								break;
							case "646":
								polyunsaturated_fat = value;
								break;
							default:
								break;
						}
					}
				}
			}

			// The item id is the food id with a "BARCODE_" prefix. The remaining literal arguments
			// are fixed values whose meaning is set by NT_FoodBean.
			scannedFoodModel = new NT_FoodBean("", "BARCODE_" + foodId, item_name, "0", brand_name, calories, fat, saturatedFat, trans_fatty_acid,
					polyunsaturated_fat, monounsaturated_fat, cholesterol, sodium, carbohydrates, sugar, protein, serving_size_qty, serving_size_unit,
					calories_from_fat, "", "n/a", "", "", "", "", "1", fiber, calcium_dv, "", "", "", "",
					potassium_dv, added_sugar, vitamin_d_dv, sugar_alcohol, caffeine, vitamin_d2, choline, copper_dv, folate_dv, magnesium_dv,
					niacin_dv, vitamin_b12_dv, phosphorous_dv, pantothenic_acid_dv, retinol, riboflavin_dv, selenium_dv, thiamin_dv, vitamin_e_dv,
					vitamin_e_added, vitamin_a_rae, biotin, vitamin_k_dv, zinc_dv, beta_carotene, folic_acid, manganese_dv, vitamin_a_dv,
					iron_dv, vitamin_c_dv);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (scannedFoodModel == null)
			noDataFoundPopUp();
		else
			addFoodInListing(scannedFoodModel);
	}

	/**
	 * Appends the product row and its bean together so that their indexes stay aligned. The
	 * adapter's click and delete callbacks rely on that index into scannedFoods.
	 */
	private void addFoodInListing(NT_FoodBean scannedFoodModel) {
		ProductModalData data= new ProductModalData();
		data.setProductId(scannedFoodModel.getItem_id());
		data.setProductName(scannedFoodModel.getItem_name());
		data.setProductIcon("minus");
		mProductDataList.add(data);
		// The adapter is rebuilt over the grown list rather than notified of the change.
		mProductAdapter = new ReminderProductAdapter(getActivity(), this, mProductDataList, AddReminderFragment.this, this);
		rvProducts.setLayoutManager(new LinearLayoutManager(getActivity()));
		rvProducts.setItemAnimator(null);
		AppUtility.setDividerOnRecyclerview(getActivity(), rvProducts);
		rvProducts.setAdapter(mProductAdapter);
		if (mProductDataList.isEmpty())
			cv_products.setVisibility(View.GONE);
		else
			cv_products.setVisibility(View.VISIBLE);

		scannedFoods.add(scannedFoodModel);
	}

	private void noDataFoundPopUp() {
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
		builder.setTitle(getString(R.string.app_name));
		builder.setMessage(getString(R.string.scanned_product_not_found)).setCancelable(false)
				.setPositiveButton(android.R.string.ok, (dialog, which) -> {
					dialog.cancel();
					// calling constructor
					Fragment quickAddVitaminFragment = new QuickAddVitaminFragment();
					// add fragment
					((LandingScreen) getActivity()).moveToFragment(quickAddVitaminFragment, null, true);
				});
		android.app.AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}


	/**
	 * from quickAddVitaminFragment to be called after add
	 *
	 * @param scannedFoodModel scannedFoodModel
	 */
	public void quickAddVitaminAddedObserver(NT_FoodBean scannedFoodModel) {
		this.scannedFoodModel= scannedFoodModel;
		addFoodInListing(scannedFoodModel);
	}

	/**
	 * to be called after the clicked vitamin food has been edited
	 *
	 */
	public void quickAddVitaminEditedObserver(NT_FoodBean scannedFoodModel) {
		// Replaces only the bean; the product row in mProductDataList keeps its earlier name and
		// id. It relies on onClick(int) having set clickedVitaminFoodPosition first.
		scannedFoods.set(clickedVitaminFoodPosition, scannedFoodModel);
	}


	@Override
	public void onClick(int position) {
		// Opens the edit screen for the tapped product and passes its bean under "foodList" with
		// the "quick_add_vitamin" flag set. The progress dialog is shown and dismissed within this
		// same call.
		mProgressDialog = new ProgressDialog(getActivity());
		mProgressDialog.show();
		clickedVitaminFoodPosition = position;
		// Fragment Bundle
		Bundle bundle = new Bundle();
		bundle.putBoolean("quick_add_vitamin", true);
		bundle.putSerializable("foodList", scannedFoods.get(position));
		mProgressDialog.dismiss();
		//Fragment Movement
		((LandingScreen) getActivity()).moveToFragment(new EditFoodDetailFragment(), bundle, true);
	}

	@Override
	public void onSavedDelete(int position) {
	}

	@Override
	public void onUnSavedDelete(int position) {
		// Keeps scannedFoods aligned with the product rows by removing the bean at the deleted
		// row's index.
		scannedFoods.remove(position);
	}

	/**
	 * Receives the outcome of the save request started from the Save button.
	 */
	private final IResponse<VitaminScheduleData, String> listener= new IResponse<VitaminScheduleData, String>() {
		@Override
		public void onSuccess(VitaminScheduleData vitaminScheduleData) {
			if (mProgressDialog != null) {
				if (mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
			}
			AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "VitaminReminderAdded");
			AppUtility.addFabricCustomEvent("Reminder-VitaminsAdded");

			// The schedule is stored first, then each scanned food returned with it is stored
			// under the schedule's id.
			mDataHandler.insertVitaminScheduleData(vitaminScheduleData);

			for (NT_FoodBean food : vitaminScheduleData.getScannedFoods()) {
				mDataHandler.insertVitaminData(food, vitaminScheduleData.getId());
			}
			// Passing "1" makes the OK button close this screen.
			showDataSavingDialog(getString(R.string.your_reminder_has_been_set), "1");
		}

		@Override
		public void onFailure(String objectResoponse) {
			// The error dialog is shown only if the progress dialog was still showing. Otherwise
			// the failure passes without any message.
			if (mProgressDialog != null) {
				if (mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
					showDataSavingDialog(getString(R.string.something_went_wrong), "0");
				}
			}
		}
	};
}
