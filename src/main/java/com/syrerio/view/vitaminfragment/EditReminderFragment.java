/*
 * Lets the user change or remove one stored reminder, picked by the id given to the constructor.
 * onCreateView reads the schedule and its scanned foods from the local database and fills the
 * name, day, time-slot and product views. The product list holds stored products first and scanned
 * foods after them, so a row index minus oldProductsCount gives the index in scannedFoods. Edits
 * come from the time picker, the barcode scanner with its food lookup, the adapters' click and
 * delete callbacks, and public fields or observer methods set by other screens. Save checks the
 * form and uploads through VitaminRemindersApi, and only its success callback writes the local
 * database and applies the deletions gathered meanwhile; Delete removes the schedule on the server
 * first and locally afterwards.
 */
package com.syrerio.view.vitaminfragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.activity.ScannedBarcodeActivity;
import com.syrerio.view.vitaminadapter.VitaminTimerAdapter;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.fragments.EditFoodDetailFragment;
import com.syrerio.view.fragments.QuickAddVitaminFragment;
import com.syrerio.view.interfaces.IResponse;
import com.syrerio.view.interfaces.OnDeleteItemClickListener;
import com.syrerio.view.interfaces.OnSingleItemClickListener;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.NT_FoodBean;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.modals.TimerModel;
import com.syrerio.view.modals.VitaminScheduleData;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.vitaminadapter.ReminderProductAdapter;
import com.syrerio.view.vitaminmodal.ProductModalData;
import com.syrerio.view.webservice.VitaminRemindersApi;
import com.syrerio.view.webservice.WebRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * fragment for editing the reminder
 */
public class EditReminderFragment extends Fragment implements View.OnClickListener, OnSingleItemClickListener, OnDeleteItemClickListener {
    public static String ALARM_SERVICE = "alarm";
    public static String prodFromScreen = "";
    /**
     * Id of the schedule being edited; used to read it from the database, to delete it on the
     * server and to delete its local rows.
     */
    public String reminderId;
    /**
     * Set to true once an existing time slot is replaced through the picker; nothing in this class
     * resets it.
     */
    public boolean changeInTime = false;
    public boolean changeInProduct = false;
    /**
     * Comma-separated week-day tokens, first taken from the stored schedule; onResume reads it
     * again to rebuild the day label, so any value put into this public field before resume drives
     * what is shown.
     */
    public String reminder;
    public ProductModalData mProductModalData;
    public VitaminTimerAdapter mRemindTimerAdapter;
    /**
     * Rows behind the product RecyclerView: one row per stored product first, then one row per
     * scanned food, in the same order as scannedFoods.
     */
    public ArrayList<ProductModalData> mProductModalDataList;
    /**
     * mDuplicateReminderTimerModalList receives a clone of the loaded time rows, or null when none
     * were loaded, because cloneList returns null for an empty list.
     */
    public ArrayList<TimerModel> mReminderTimerModalList, mDuplicateReminderTimerModalList;
    /**
     * Collects a copy of each time row as it was before the picker's update path changed it.
     */
    public ArrayList<TimerModel> mReminderTimerChangeList;
    public ArrayList<ProductModalData> mProductModalDataChangeList;
    public ArrayList<ProductModalData> mProductDeletedList;
    /**
     * Rows of the time list. The add path inserts new slots before the last row, and Save leaves
     * the last row out of the slots it sends, so that row stays at the end apart from the real
     * slots.
     */
    public ArrayList<TimerModel> timerModelArrayList;
    /**
     * Reminder name; onResume fills it from the label when it is empty, and Save refuses a blank
     * value.
     */
    public String vitaminName, productName;
    /**
     * Each product server id listed here is deleted from the local product table for this schedule
     * after a successful save.
     */
    public ArrayList<String> deletedOldProductsForLocal = new ArrayList<>();
    /**
     * Filled in onCreateView with the id of every stored product on the reminder. Save copies it
     * into the schedule's product ids and then strips the pcp_ prefix from its own entries before
     * passing it to the update call.
     */
    public ArrayList<String> deletedOldProductsForServer = new ArrayList<>();
    /**
     * Scanned foods attached to the reminder, loaded from the database and then extended or edited
     * here; entry i pairs with product row oldProductsCount + i.
     */
    public ArrayList<NT_FoodBean> scannedFoods = new ArrayList<>();
    public ArrayList<String> deletedIdsForLocal = new ArrayList<>();
    public ReminderProductAdapter mProductAdapter;
    /**
     * Picker time: seeded with the current hour and minute when the dialog opens, then overwritten
     * with the chosen values.
     */
    private int startHours, startMinutes;
    /**
     * Index in scannedFoods of the row last opened for editing; quickAddVitaminEditedObserver
     * writes the returned food back to this index.
     */
    private int clickedVitaminFoodPosition;
    private ImageView reminderCloseImaegView;
    private View rootView;
    private FragmentManager fragmentManager;
    private TextView txtViewCancelBtn, txtViewSaveBtn, txtViewVitaminName, txtViewReminder, txtViewDeleteBtn;
    private ListView listViewTime;
    private RecyclerView rvProducts;
    private PendingIntent pendingIntent;
    private DatabaseHandler mDataHandler;
    private ProgressDialog mProgressDialog;
    private RelativeLayout layoutName, layoutReminder, titleLayout;
    private TextView txtViewTitle;
    /**
     * Schedule being edited: loaded in onCreateView, filled by Save and written back to the
     * database on success. The duplicate holds a clone taken right after loading.
     */
    private VitaminScheduleData mVitaminReminderData, mDuplicateVitaminReminderData;
    private NT_FoodBean scannedFoodModel;
    private CardView btnScanFood, cv_products;
    private String barCodeScannedStr;
    /**
     * Request code for the scanner activity; onActivityResult reacts only to this code, and the
     * permission-result handler passes the same value as a literal.
     */
    private final int REQUEST_CODE_FOOD_SCANNING = 1006;
    private final int REQUEST_CODE_ASK_CAMERA_PERMISSIONS = 124;
    /**
     * Server ids of saved scanned foods the user removed; sent with the next Save.
     */
    public ArrayList<String> deletedScannedFoodsForServer = new ArrayList<>();
    /**
     * Local ids of the same foods; they are deleted from the database only after the server
     * accepts a Save, so leaving without saving keeps them.
     */
    public ArrayList<String> deletedScannedFoodsForLocal = new ArrayList<>();
    /**
     * Number of stored product rows at the head of the product list; every adapter position is
     * shifted by this to index scannedFoods. Example: with 2 stored products, row 3 maps to
     * scannedFoods[1].
     */
    public int oldProductsCount = 0;
    /**
     * Count of scanned foods loaded on open, plus one for each food added afterwards through
     * addFoodInListing.
     */
    public int newProductsCount = 0;
    /**
     * Rebuilt on each Save from the scanned foods flagged as new, which also covers edited ones;
     * only these foods are uploaded.
     */
    ArrayList<NT_FoodBean> newAndUpdatedScannedFoods = new ArrayList<>();

    /**
     * constructor
     */
    @SuppressLint("ValidFragment")
    public EditReminderFragment(String id) {
        // All lists the screen fills are allocated here; the no-argument constructor allocates
        // none of them, so onCreateView relies on this constructor having been used.
        this.reminderId = id;
        mVitaminReminderData = new VitaminScheduleData();
        mDuplicateVitaminReminderData = new VitaminScheduleData();
        mProductModalDataList = new ArrayList<>();
        mReminderTimerModalList = new ArrayList<>();
        mDuplicateReminderTimerModalList = new ArrayList<>();
        mReminderTimerChangeList = new ArrayList<>();
        mProductModalDataChangeList = new ArrayList<>();
        mProductDeletedList = new ArrayList<>();
        timerModelArrayList = new ArrayList<>();
    }

    /**
     * Leaves reminderId and every list field that the other constructor allocates unassigned.
     */
    public EditReminderFragment() {
    }

    /**
     * used for deleting the schedule
     */
    private final IResponse<Boolean, Boolean> listener = new IResponse<Boolean, Boolean>() {
        @Override
        public void onSuccess(Boolean object) {
            // Runs after the server has deleted the schedule: the local schedule row and the foods
            // stored against its id are removed, and the screen is popped only while the fragment
            // is still attached, so a late reply does not touch a detached activity.
            AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "VitaminReminder-Deleted");
            mDataHandler.deleteScheduleData(reminderId);
            mDataHandler.deleteVitaminFoodBasedForeignKey(reminderId);
            if (isAdded() && getActivity() != null) {
                ((LandingScreen) getActivity()).popOneFragments();
            }
        }

        @Override
        public void onFailure(Boolean error) {
            // The error dialog gets result "0", so pressing OK keeps the user on this screen.
            showDataSavingDialog(getString(R.string.something_went_wrong), "0");
        }
    };

    /**
     * used for updating the schedule
     */
    private final IResponse<VitaminScheduleData, String> editListener = new IResponse<VitaminScheduleData, String>() {
        @Override
        public void onSuccess(VitaminScheduleData object) {
            // Local writes happen only here, after the server accepted the update, so a failed
            // upload leaves the database unchanged.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            // Stores every row of the product list, and the dialog's result "1" pops this screen
            // when OK is pressed.
            mDataHandler.insertProductData(mProductModalDataList);
            showDataSavingDialog(getString(R.string.your_reminder_has_been_set), "1");
            AppUtility.addFabricCustomEvent("Reminder-Edit");
            // Each list built by Save is joined with commas and the trailing comma removed; e.g.
            // time1 [08:00 AM, 09:30 PM] becomes "08:00 AM,09:30 PM". An empty list leaves the
            // stored times or days string as it was, while empty product ids become an empty
            // string.
            StringBuilder mTimeSlotBuilder = new StringBuilder();
            if (mVitaminReminderData.getTime1().size() > 0) {
                for (int i = 0; i < mVitaminReminderData.getTime1().size(); i++) {
                    mTimeSlotBuilder.append(mVitaminReminderData.getTime1().get(i)).append(",");
                }
                mVitaminReminderData.setTimeSlots(mTimeSlotBuilder.deleteCharAt(mTimeSlotBuilder.length() - 1).toString());
            }

            StringBuilder mWeekDaysBuilder = new StringBuilder();
            if (mVitaminReminderData.getSchedule1().size() > 0) {
                for (int i = 0; i < mVitaminReminderData.getSchedule1().size(); i++) {
                    mWeekDaysBuilder.append(mVitaminReminderData.getSchedule1().get(i)).append(",");
                }
                mVitaminReminderData.setWeekDays(mWeekDaysBuilder.deleteCharAt(mWeekDaysBuilder.length() - 1).toString());
            }

            StringBuilder mProductIdBuilder = new StringBuilder();
            if (mVitaminReminderData.getProduct_ids().size() > 0) {
                for (int i = 0; i < mVitaminReminderData.getProduct_ids().size(); i++) {
                    mProductIdBuilder.append(mVitaminReminderData.getProduct_ids().get(i)).append(",");
                }
                mVitaminReminderData.setProductIds(mProductIdBuilder.deleteCharAt(mProductIdBuilder.length() - 1).toString());
            } else {
                mVitaminReminderData.setProductIds("");
            }
            mDataHandler.updateScheduleData(mVitaminReminderData);

            // Writes back each scanned food returned in the server reply against this schedule's
            // id, choosing between insert and update by whether its server id is already known
            // locally.
            if (object.getScannedFoods() != null) {
                for (NT_FoodBean data : object.getScannedFoods()) {
                    if (mDataHandler.doesItemExistsBasedOnServerID(data.getServer_id())) {
                        mDataHandler.insertVitaminData(data, mVitaminReminderData.getId());
                    } else {
                        mDataHandler.updateVitaminFoodBasedOnServerId(data, mVitaminReminderData.getId());
                    }
                }
            }
            // Deletions gathered while editing reach the local database only now, after the server
            // has accepted them.
            for (String productServerId : deletedOldProductsForLocal) {

                mDataHandler.deleteProductData(productServerId, mVitaminReminderData.getId());
            }
            for (String foodServerId : deletedScannedFoodsForLocal) {
                mDataHandler.deleteVitaminFoodBasedOnId(foodServerId);
            }
        }

        @Override
        public void onFailure(String error) {
            // The error dialog is shown only when the progress dialog was still up; otherwise the
            // failure passes silently.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
                showDataSavingDialog(getString(R.string.something_went_wrong), "0");
            }
        }
    };

    /**
     * @param inflater - layout inflater
     * @param container - parent layout
     * @param savedInstanceState
     * @return rootView
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("screenLogOnOpen","--------> EditReminderFragment IS OPENED");
        // The view is inflated and filled only the first time. When the fragment returns from the
        // back stack the cached rootView is reused, and the else branch detaches it from its
        // previous parent because a view can have only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.vitamin_add_reminder, container, false);
            // initializeGUI must run first: it finds the views and creates mDataHandler, which all
            // reads below depend on.
            initializeGUI();
            layoutName.setOnClickListener(this);
            layoutReminder.setOnClickListener(this);
            txtViewCancelBtn.setOnClickListener(this);
            txtViewSaveBtn.setOnClickListener(this);
            txtViewDeleteBtn.setOnClickListener(this);
            btnScanFood.setOnClickListener(this);

            // Reloads the schedule and its scanned foods by id and keeps a clone as the untouched
            // copy; a failed clone only logs and leaves the empty object from the constructor in
            // place.
            mVitaminReminderData = mDataHandler.getVitaminScheduleById(reminderId);
            scannedFoods = mDataHandler.getVitaminFoodList(mVitaminReminderData.getId());
            mVitaminReminderData.setScannedFoods(scannedFoods);
            try {
                mDuplicateVitaminReminderData = (VitaminScheduleData) mVitaminReminderData.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            txtViewVitaminName.setText(mVitaminReminderData.getName());
            if (mVitaminReminderData.getWeekDays() != null) {
                reminder = mVitaminReminderData.getWeekDays();
                // Seven tokens show as the everyday label. Otherwise, under a Spanish locale
                // English codes are shown as Spanish labels, under any other locale Spanish labels
                // are shown as English codes, and unknown tokens pass through as they are.
                // Example: "Mon,Wed" under English stays "Mon,Wed".
                if (mVitaminReminderData.getWeekDays().split(",").length == 7) {
                    txtViewReminder.setText(getString(R.string.everyday));
                } else {
                    StringBuilder reminderDays = new StringBuilder();
                    String reminderDaysNew = mVitaminReminderData.getWeekDays();
                    String[] reminderDaysParts = reminderDaysNew.split(",");
                    String language = Locale.getDefault().getLanguage();
                    for (int i = 0; i < reminderDaysParts.length; i++) {
                        if (language.equalsIgnoreCase("es")) {
                            if (reminderDaysParts[i].equalsIgnoreCase("Mon")) {
                                reminderDays.append("Lun,");
                            } else if (reminderDaysParts[i].equalsIgnoreCase("Tue")) {
                                reminderDays.append("Mar,");
                            } else if (reminderDaysParts[i].equalsIgnoreCase("Wed")) {
                                reminderDays.append("Casarse,");
                            } else if (reminderDaysParts[i].equalsIgnoreCase("Thu")) {
                                reminderDays.append("Jue,");
                            } else if (reminderDaysParts[i].equalsIgnoreCase("Fri")) {
                                reminderDays.append("Vie,");
                            } else if (reminderDaysParts[i].equalsIgnoreCase("Sat")) {
                                reminderDays.append("Se sentó,");
                            } else if (reminderDaysParts[i].equalsIgnoreCase("Sun")) {
                                reminderDays.append("Sol,");
                            } else {
                                reminderDays.append(reminderDaysParts[i]).append(",");
                            }

                        } else {
                            if (reminderDaysParts[i].equalsIgnoreCase("Lun")) {
                                reminderDays.append("Mon,");
                            } else if (reminderDaysParts[i].equalsIgnoreCase("Mar")) {
                                reminderDays.append("Tue,");
                            } else if (reminderDaysParts[i].equalsIgnoreCase("Casarse")) {
                                reminderDays.append("Wed,");
                            } else if (reminderDaysParts[i].equalsIgnoreCase("Jue")) {
                                reminderDays.append("Thu,");
                            } else if (reminderDaysParts[i].equalsIgnoreCase("Vie")) {
                                reminderDays.append("Fri,");
                            } else if (reminderDaysParts[i].equalsIgnoreCase("Se sentó")) {
                                reminderDays.append("Sat,");
                            } else if (reminderDaysParts[i].equalsIgnoreCase("Sol")) {
                                reminderDays.append("Sun,");
                            } else {
                                reminderDays.append(reminderDaysParts[i]).append(",");
                            }
                        }
                    }
                    // Removes the comma added after the last token; a stored empty string splits
                    // into one empty token, so the label ends up empty.
                    StringBuilder data = new StringBuilder(reminderDays.substring(0, reminderDays.length() - 1));
                    txtViewReminder.setText(data.toString());
                }
            }

            // Ids built by the barcode lookup start with BARCODE_, so a product string with that
            // prefix is not read as stored products.
            if (mVitaminReminderData.getProductIds() != null && !mVitaminReminderData.getProductIds().startsWith("BARCODE")) {
                // saved products, not scanned foods
                String productIds = mVitaminReminderData.getProductIds();
                String[] productIdsArray = productIds.split(",");
                // oldProductsCount takes the token count only when the first token is non-empty,
                // so a blank string leaves it at 0; it has to match the number of rows added here
                // for the position offsets to line up.
                if (productIdsArray.length > 0) {
                    if (!productIdsArray[0].trim().isEmpty()) {
                        oldProductsCount = productIdsArray.length;
                    }
                    for (String item : productIdsArray) {
                        if (!item.equalsIgnoreCase("")) {
                            // Each stored product is marked saved with the minus icon and added to
                            // the list, and its id goes into deletedOldProductsForServer, which
                            // Save later sends as the product ids.
                            mProductModalData = mDataHandler.getSelectedProductData(item);

                            mProductModalData.setProductName(mProductModalData.getProductName());
                            mProductModalData.setProductIcon("minus");
                            mProductModalData.setProductSaved(true);
                            mProductModalDataList.add(mProductModalData);
                            deletedOldProductsForServer.add(mProductModalData.getProductId());
                        }
                    }
                }
            }
            // Scanned foods are appended after the stored products, giving scanned food i the row
            // index oldProductsCount + i.
            ArrayList<NT_FoodBean> scannedFoods = mVitaminReminderData.getScannedFoods();
            if (scannedFoods != null && !scannedFoods.isEmpty()) {
                newProductsCount = scannedFoods.size();
                for (NT_FoodBean foodBean : scannedFoods) {
                    mProductModalData = new ProductModalData();
                    mProductModalData.setProductId(foodBean.getItem_id());

                    mProductModalData.setProductName(foodBean.getItem_name());
                    mProductModalData.setProductIcon("minus");
                    mProductModalData.setOldProduct(false);
                    mProductModalData.setProductSaved(true);
                    mProductModalDataList.add(mProductModalData);
                }
            }
            if (mProductModalDataList == null) {
                mProductModalDataList = new ArrayList<>();
            }
            if (!mProductModalDataList.isEmpty()) {
                cv_products.setVisibility(View.VISIBLE);
            }

            // The adapter gets this fragment as its row-click and both delete listeners, so taps
            // and removals come back to onClick(int), onUnSavedDelete and onSavedDelete.
            mProductAdapter = new ReminderProductAdapter(getActivity(), this, mProductModalDataList, this, this);
            rvProducts.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvProducts.setItemAnimator(null);
            AppUtility.setDividerOnRecyclerview(getActivity(), rvProducts);
            rvProducts.setAdapter(mProductAdapter);

            // A missing time string throws inside the try and yields an empty list, so the time
            // list then starts with no rows.
            List<String> times;
            try {
                times = new ArrayList<>(Arrays.asList(mVitaminReminderData.getTimeSlots().split(",")));
            } catch (Exception e) {
                times = new ArrayList<>();
            }

            // First pass: one row per stored slot, in stored order, each with the minus icon.
            for (int k = 0; k < times.size(); k++) {
                TimerModel timeslotData = new TimerModel();
                timeslotData.setTimeSlots(times.get(k));
                timeslotData.setIcon("minus");
                timerModelArrayList.add(timeslotData);
            }
            // Second pass marks rows saved: each slot is looked up by text and the first row
            // holding it is updated, with ", slot" appended to its timeId, so duplicate slots
            // update the same first row. A slot with no matching row would get a new saved row.
            for (int j = 0; j < times.size(); j++) {
                boolean isFound = false;
                int n = 0;
                for (int i = 0; i < timerModelArrayList.size(); i++) {
                    if (timerModelArrayList.get(i).getTimeSlots().equals(times.get(j))) {
                        isFound = true;
                        n = i;
                        break;
                    }
                }
                if (isFound) {
                    TimerModel timeslotData = timerModelArrayList.get(n);
                    timeslotData.setSavedTime(true);
                    timeslotData.setTimeSlots(times.get(j));
                    timeslotData.setTimeId(timeslotData.getTimeId() + "," + times.get(j));
                    timeslotData.setIcon("minus");
                    timerModelArrayList.set(n, timeslotData);
                } else {
                    TimerModel timeslotData = new TimerModel();
                    timeslotData.setSavedTime(true);
                    timeslotData.setTimeSlots(times.get(j));
                    timeslotData.setIcon("minus");
                    timerModelArrayList.add(timeslotData);
                }
            }
            // Snapshot of the loaded rows; cloneList returns null when there are none.
            mDuplicateReminderTimerModalList = cloneList(timerModelArrayList);
            if (timerModelArrayList == null) {
                timerModelArrayList = new ArrayList<>();
            }
            mRemindTimerAdapter = new VitaminTimerAdapter(getActivity(), this, timerModelArrayList);
            listViewTime.setAdapter(mRemindTimerAdapter);
            // Measured after the adapter is set, because the height is computed from the adapter's
            // rows.
            getTotalHeightOfListView(listViewTime);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
                closeKeyboard(getActivity(), txtViewVitaminName.getApplicationWindowToken());
            }
        }
        // Runs on every call, including the reuse path where this call did not build the adapter.
        mProductAdapter.notifyDataSetChanged();
        return rootView;
    }

    /**
     * Returns a new list of each row's clone rather than the rows themselves; a null or empty list
     * gives null, and a row whose clone fails is left out. The picker's update path uses it to
     * keep a row's value from before the edit.
     */
    public ArrayList<TimerModel> cloneList(ArrayList<TimerModel> list) {
        if (list != null && list.size() > 0) {
            ArrayList<TimerModel> clonedList = new ArrayList<TimerModel>(list.size());
            for (TimerModel timerModel : list) {
                try {
                    clonedList.add((TimerModel) timerModel.clone());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
            return clonedList;
        }
        return null;
    }

    private void initializeGUI() {
        // Looks up views in rootView, so it must run after inflation; it also gets the database
        // handler and fragment manager, shows the delete button and close icon, and sets the edit
        // title and title-bar colour.
        FragmentActivity activity = getActivity();
        AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "VitaminReminderEditScreen-Open");
        mDataHandler = DatabaseHandler.getDataBaseHandler(activity);
        fragmentManager = getActivity().getSupportFragmentManager();
        layoutName = rootView.findViewById(R.id.layoutName);
        layoutReminder = rootView.findViewById(R.id.layoutReminder);
        txtViewTitle = rootView.findViewById(R.id.txtViewTitle);
        txtViewVitaminName = rootView.findViewById(R.id.txtViewVitaminName);
        txtViewReminder = rootView.findViewById(R.id.txtViewReminder);
        txtViewCancelBtn = rootView.findViewById(R.id.txtViewCancelBtn);
        txtViewSaveBtn = rootView.findViewById(R.id.txtViewSaveBtn);
        listViewTime = rootView.findViewById(R.id.listViewTime);
        rvProducts = rootView.findViewById(R.id.listViewProducts);
        txtViewDeleteBtn = rootView.findViewById(R.id.txtViewDeleteBtn);
        reminderCloseImaegView = rootView.findViewById(R.id.reminerCloseImaegView);
        titleLayout = rootView.findViewById(R.id.titleLayout);
        txtViewDeleteBtn.setVisibility(View.VISIBLE);
        reminderCloseImaegView.setVisibility(View.VISIBLE);
        txtViewTitle.setText(getString(R.string.edit_reminder));
        titleLayout.setBackgroundColor(Color.parseColor("#2F597A"));

        btnScanFood = rootView.findViewById(R.id.btnScanFood);
        cv_products = rootView.findViewById(R.id.cv_products);
    }

    /**
     * method to close the keyboard
     * @param context
     * @param windowToken
     */
    public void closeKeyboard(Context context, IBinder windowToken) {
        // Hides the soft keyboard attached to the given window token.
        InputMethodManager mgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(windowToken, 0);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by comparing the clicked view with the stored view references.
        if (v == layoutName) {
            vitaminNameFragment();
        } else if (v == layoutReminder) {
            vitaminReminderFragment();
        } else if (v == txtViewCancelBtn) {
            // Cancel pops without writing anything; the edits made so far live only in this
            // fragment's fields.
            fragmentManager.popBackStack();
        } else if (v == txtViewSaveBtn) {
            try {
                // The progress dialog opens before the checks; every early return, the offline
                // path and the exception path dismiss it again.
                showProgressDialog();
                String mTimeSlot = "";
                StringBuilder mTimeSlotBuilder = new StringBuilder();
                ArrayList<String> timeSlots = new ArrayList<String>();
                ArrayList<String> productids = new ArrayList<String>();
                // Slots are gathered only with at least two rows, because the last row is not a
                // slot; with fewer rows mTimeSlot stays empty and the save is refused below.
                if (timerModelArrayList.size() > 1) {
                    for (int i = 0; i < timerModelArrayList.size(); i++) {
                        mTimeSlotBuilder.append(timerModelArrayList.get(i).getTimeSlots()).append(",");
                    }

                    // the last row of the list is the "add time" entry
                    for (int i = 0; i < timerModelArrayList.size() - 1; i++) {
                        timeSlots.add(timerModelArrayList.get(i).getTimeSlots());
                    }

                    // Cuts the last nine characters, one eight-character entry such as "08:00 AM"
                    // plus its comma, and the next line drops the remaining trailing comma.
                    // Example: "08:00 AM,09:30 PM,XXXXXXXX," becomes "08:00 AM,09:30 PM".
                    // mTimeSlot only serves the empty-selection check; the slots sent are in
                    // timeSlots.
                    mTimeSlotBuilder.replace(mTimeSlotBuilder.length() - 9, mTimeSlotBuilder.length(), "");
                    mTimeSlot = mTimeSlotBuilder.substring(0, mTimeSlotBuilder.length() - 1);
                }

                // vitaminName is set in onResume; a blank name stops the save with a message.
                if (vitaminName.trim().length() <= 0) {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    showDataSavingDialog(getString(R.string.please_enter_name), "0");
                    return;
                }
                mVitaminReminderData.setName(vitaminName);

                // An empty day label, as left by an empty reminder string, stops the save.
                if (txtViewReminder.getText().toString().trim().length() <= 0) {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    showDataSavingDialog(getString(R.string.please_select_day), "0");
                    return;
                }
                ArrayList<String> reminderDays;
                // The everyday label expands to all seven English codes; otherwise the label's
                // tokens are turned back into codes.
                if (txtViewReminder.getText().toString().trim().equalsIgnoreCase(getString(R.string.everyday))) {
                    reminderDays = new ArrayList<>();
                    reminderDays.add("Mon");
                    reminderDays.add("Tue");
                    reminderDays.add("Wed");
                    reminderDays.add("Thu");
                    reminderDays.add("Fri");
                    reminderDays.add("Sat");
                    reminderDays.add("Sun");
                    mVitaminReminderData.setSchedule1(reminderDays);
                } else {
                    String[] reminderDaysParts = txtViewReminder.getText().toString().split(",");
                    StringBuilder reminderDaysBuilderNew = new StringBuilder();
                    String language = Locale.getDefault().getLanguage();
                    for (int i = 0; i < reminderDaysParts.length; i++) {
                        // Spanish labels are mapped to English codes only under a Spanish locale.
                        // Under any other locale the shown tokens are saved as they are.
                        if (language.equalsIgnoreCase("es")) {
                            if (reminderDaysParts[i].equalsIgnoreCase("Lun")) {
                                reminderDaysBuilderNew.append("Mon,");
                            } else if (reminderDaysParts[i].equalsIgnoreCase("Mar")) {
                                reminderDaysBuilderNew.append("Tue,");
                            } else if (reminderDaysParts[i].equalsIgnoreCase("Casarse")) {
                                reminderDaysBuilderNew.append("Wed,");
                            } else if (reminderDaysParts[i].equalsIgnoreCase("Jue")) {
                                reminderDaysBuilderNew.append("Thu,");
                            } else if (reminderDaysParts[i].equalsIgnoreCase("Vie")) {
                                reminderDaysBuilderNew.append("Fri,");
                            } else if (reminderDaysParts[i].equalsIgnoreCase("Se sentó")) {
                                reminderDaysBuilderNew.append("Sat,");
                            } else if (reminderDaysParts[i].equalsIgnoreCase("Sol")) {
                                reminderDaysBuilderNew.append("Sun,");
                            } else {
                                reminderDaysBuilderNew.append(reminderDaysParts[i]).append(",");
                            }
                        } else {
                            reminderDaysBuilderNew.append(reminderDaysParts[i] + ",");
                        }
                    }
                    // Drops the final comma before splitting into the schedule list; e.g.
                    // "Lun,Vie" under a Spanish locale becomes [Mon, Fri].
                    StringBuilder data = new StringBuilder(reminderDaysBuilderNew.substring(0, reminderDaysBuilderNew.length() - 1));
                    reminderDays = new ArrayList<String>(Arrays.asList(data.toString().split(",")));
                    mVitaminReminderData.setSchedule1(reminderDays);
                }
                // The product ids sent are the stored ids loaded in onCreateView. addAll copies
                // the strings into productids, so the prefix stripping below changes only
                // deletedOldProductsForServer and not product_ids.
                productids.addAll(deletedOldProductsForServer);
                if (mTimeSlot.equalsIgnoreCase("")) {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    showDataSavingDialog(getString(R.string.please_select_time), "0");
                    return;
                }
                mVitaminReminderData.setTime1(timeSlots);
                mVitaminReminderData.setProduct_ids(productids);
                // Strips the pcp_ prefix in place, e.g. "pcp_12" becomes "12", in the list passed
                // as its own argument to the update call.
                for (int i = 0; i < deletedOldProductsForServer.size(); i++) {
                    deletedOldProductsForServer.set(i, deletedOldProductsForServer.get(i).replace("pcp_", ""));
                }

                // Cleared first so a repeated save does not send foods twice; only foods flagged
                // as new or edited are uploaded.
                newAndUpdatedScannedFoods.clear();
                for (NT_FoodBean scannedFoodModel : scannedFoods) {
                    if (scannedFoodModel.isNewVitaminAdded()) {
                        newAndUpdatedScannedFoods.add(scannedFoodModel);
                    }
                }
                // Offline saves are refused with a message; nothing is stored locally in that
                // case.
                if (AppUtility.isConnectivityAvailable(getActivity())) {
                    VitaminRemindersApi.updateVitaminToServer(mVitaminReminderData, newAndUpdatedScannedFoods, deletedOldProductsForServer, getContext(), deletedScannedFoodsForServer, false, editListener);
                } else {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    AppUtility.showDoalogPopUp(getActivity(), "The application requires working internet connection.");
                }
            } catch (Exception e) {
                // Any exception while gathering the form is logged and the progress dialog closed,
                // leaving the form as it was.
                e.printStackTrace();
                mProgressDialog.dismiss();
            }
        } else if (v == txtViewDeleteBtn) {
            // Delete also needs a connection; the local rows go only when the server confirms, in
            // the delete listener.
            if (AppUtility.isConnectivityAvailable(getActivity())) {
                VitaminRemindersApi.deleteVitaminSchedule(getContext(), reminderId, listener);
            } else {
                AppUtility.showDoalogPopUp(getActivity(), "The application requires working internet connection.");
            }
        } else if (v == btnScanFood) {
            // Scanning starts only on devices that report a camera; elsewhere the button does
            // nothing.
            if (isCameraAvailable()) {
                startBarCodeScanning();
            }
        }
    }

    /**
     *  progress dialog to show until the success of call
     */
    private void showProgressDialog() {
        // A new dialog that cannot be cancelled replaces the stored reference each time, so the
        // user cannot leave while the save request is open.
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setMessage(getString(R.string.saving_data));
        mProgressDialog.setCancelable(false);
        mProgressDialog.setTitle(getString(R.string.saving_reminder));
        mProgressDialog.show();
    }

    /**
     * Public entry so code outside the picker can re-measure the time list after changing its
     * rows.
     */
    public void setHeightOfTimeListView() {
        getTotalHeightOfListView(listViewTime);
    }

    /**
     * dialog to show until the success of call
     * @param string - data string in layout
     * @param result - result of edit call
     */
    private void showDataSavingDialog(String string, final String result) {
        // Result "1" marks success, and OK then pops this screen; any other value only closes the
        // dialog. The dialog cannot be dismissed without pressing OK.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(string).setCancelable(
                false).setPositiveButton(getString(R.string.OK),
                new DialogInterface.OnClickListener() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        if (result.equalsIgnoreCase("1")) {
                            fragmentManager.popBackStack();
                        }
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reads again the public fields vitaminName and reminder, which may have been set while
        // another screen was showing.
        closeKeyboard(getActivity(), txtViewVitaminName.getApplicationWindowToken());
        // A non-empty vitaminName overrides the label; otherwise the label's current text is
        // taken, so vitaminName is not null after resume and Save can trim it.
        if (vitaminName != null && !vitaminName.equalsIgnoreCase("")) {
            txtViewVitaminName.setText(vitaminName);
        } else {
            vitaminName = txtViewVitaminName.getText().toString().trim();
        }
        // Same day-label rules as in onCreateView, with seven tokens shown as everyday.
        if (reminder != null && !reminder.equalsIgnoreCase("")) {
            if (reminder.split(",").length == 7) {
                txtViewReminder.setText(getString(R.string.everyday));
            } else {
                StringBuilder reminderDays = new StringBuilder();
                String[] reminderDaysParts = reminder.split(",");
                String language = Locale.getDefault().getLanguage();
                for (int i = 0; i < reminderDaysParts.length; i++) {
                    if (language.equalsIgnoreCase("es")) {
                        if (reminderDaysParts[i].equalsIgnoreCase("Mon")) {
                            reminderDays.append("Lun,");
                        } else if (reminderDaysParts[i].equalsIgnoreCase("Tue")) {
                            reminderDays.append("Mar,");
                        } else if (reminderDaysParts[i].equalsIgnoreCase("Wed")) {
                            reminderDays.append("Casarse,");
                        } else if (reminderDaysParts[i].equalsIgnoreCase("Thu")) {
                            reminderDays.append("Jue,");
                        } else if (reminderDaysParts[i].equalsIgnoreCase("Fri")) {
                            reminderDays.append("Vie,");
                        } else if (reminderDaysParts[i].equalsIgnoreCase("Sat")) {
                            reminderDays.append("Se sentó,");
                        } else if (reminderDaysParts[i].equalsIgnoreCase("Sun")) {
                            reminderDays.append("Sol,");
                        } else {
                            reminderDays.append(reminderDaysParts[i]).append(",");
                        }
                    } else {
                        if (reminderDaysParts[i].equalsIgnoreCase("Lun")) {
                            reminderDays.append("Mon,");
                        } else if (reminderDaysParts[i].equalsIgnoreCase("Mar")) {
                            reminderDays.append("Tue,");
                        } else if (reminderDaysParts[i].equalsIgnoreCase("Casarse")) {
                            reminderDays.append("Wed,");
                        } else if (reminderDaysParts[i].equalsIgnoreCase("Jue")) {
                            reminderDays.append("Thu,");
                        } else if (reminderDaysParts[i].equalsIgnoreCase("Vie")) {
                            reminderDays.append("Fri,");
                        } else if (reminderDaysParts[i].equalsIgnoreCase("Se sentó")) {
                            reminderDays.append("Sat,");
                        } else if (reminderDaysParts[i].equalsIgnoreCase("Sol")) {
                            reminderDays.append("Sun,");
                        } else {
                            reminderDays.append(reminderDaysParts[i]).append(",");
                        }
                    }
                }
                StringBuilder data = new StringBuilder(reminderDays.substring(0, reminderDays.length() - 1));
                txtViewReminder.setText(data.toString());
            }
        } else if (reminder != null) {
            StringBuilder reminderDays = new StringBuilder();
            String[] reminderDaysParts = reminder.split(",");
            String language = Locale.getDefault().getLanguage();
            for (int i = 0; i < reminderDaysParts.length; i++) {
                if (language.equalsIgnoreCase("es")) {
                    if (reminderDaysParts[i].equalsIgnoreCase("Mon")) {
                        reminderDays.append("Lun,");
                    } else if (reminderDaysParts[i].equalsIgnoreCase("Tue")) {
                        reminderDays.append("Mar,");
                    } else if (reminderDaysParts[i].equalsIgnoreCase("Wed")) {
                        reminderDays.append("Casarse,");
                    } else if (reminderDaysParts[i].equalsIgnoreCase("Thu")) {
                        reminderDays.append("Jue,");
                    } else if (reminderDaysParts[i].equalsIgnoreCase("Fri")) {
                        reminderDays.append("Vie,");
                    } else if (reminderDaysParts[i].equalsIgnoreCase("Sat")) {
                        reminderDays.append("Se sentó,");
                    } else if (reminderDaysParts[i].equalsIgnoreCase("Sun")) {
                        reminderDays.append("Sol,");
                    } else {
                        reminderDays.append(reminderDaysParts[i]).append(",");
                    }
                } else {
                    if (reminderDaysParts[i].equalsIgnoreCase("Lun")) {
                        reminderDays.append("Mon,");
                    } else if (reminderDaysParts[i].equalsIgnoreCase("Mar")) {
                        reminderDays.append("Tue,");
                    } else if (reminderDaysParts[i].equalsIgnoreCase("Casarse")) {
                        reminderDays.append("Wed,");
                    } else if (reminderDaysParts[i].equalsIgnoreCase("Jue")) {
                        reminderDays.append("Thu,");
                    } else if (reminderDaysParts[i].equalsIgnoreCase("Vie")) {
                        reminderDays.append("Fri,");
                    } else if (reminderDaysParts[i].equalsIgnoreCase("Se sentó")) {
                        reminderDays.append("Sat,");
                    } else if (reminderDaysParts[i].equalsIgnoreCase("Sol")) {
                        reminderDays.append("Sun,");
                    } else {
                        reminderDays.append(reminderDaysParts[i]).append(",");
                    }
                }
            }
            StringBuilder data = new StringBuilder(reminderDays.substring(0, reminderDays.length() - 1));
            txtViewReminder.setText(data.toString());
        }
        // The card is shown when scanned foods exist and hidden when the list is null; an empty
        // list leaves its visibility as it was.
        if (scannedFoods != null) {
            if (!scannedFoods.isEmpty()) {
                cv_products.setVisibility(View.VISIBLE);
            }
        } else {
            cv_products.setVisibility(View.GONE);
        }

        // The adapter is rebuilt on every resume over the same mProductModalDataList.
        mProductAdapter = new ReminderProductAdapter(getActivity(), this, mProductModalDataList, this, this);
        rvProducts.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvProducts.setItemAnimator(null);
        AppUtility.setDividerOnRecyclerview(getActivity(), rvProducts);
        rvProducts.setAdapter(mProductAdapter);
    }

    /**
     * opens the name fragment
     */
    private void vitaminNameFragment() {
        Fragment fragment = null;
        // The current name is passed through the new fragment's public field before the landing
        // activity shows it.
        fragment = new VitaminNameFragment();
        ((VitaminNameFragment) fragment).name = (txtViewVitaminName.getText().toString());
        ((LandingScreen) getActivity()).moveToFragment(fragment, null, true);

    }

    /**
     * opens the reminder fragment
     */
    private void vitaminReminderFragment() {
        Fragment fragment = null;
        // The current day label is passed through the new fragment's public ids field before the
        // landing activity shows it.
        fragment = new VitaminReminderFragment();
        ((VitaminReminderFragment) fragment).ids = txtViewReminder.getText().toString().trim();
        ((LandingScreen) getActivity()).moveToFragment(fragment, null, true);
    }

    /**
     * opens the timer dialog
     * @param comingFrom
     * @param pos
     */
    public void showStartTimePickerDialog(final String comingFrom, final int pos) {
        // Process to get Current Time
        final Calendar c = Calendar.getInstance();
        // The picker opens at the current time in 12-hour mode; comingFrom chooses between adding
        // a slot and replacing the slot at pos.
        startHours = c.get(Calendar.HOUR_OF_DAY);
        startMinutes = c.get(Calendar.MINUTE);
        // Launch Time Picker Dialog
        TimePickerDialog tpd = new TimePickerDialog(getActivity(),
                new TimePickerDialog.OnTimeSetListener() {
                    // Field of this listener instance, so if parsing fails the value from the
                    // previous pick, or null, is used.
                    private String formattedTime;

                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay,
                                          int minute) {
                        // Acts only while the picker's view is still shown.
                        if (view.isShown()) {
                            if (comingFrom.equalsIgnoreCase(getString(R.string.reminder_add_time))) {
                                startHours = hourOfDay;
                                startMinutes = minute;
                                view.setEnabled(false);
                                try {
                                    SimpleDateFormat displayFormat = new SimpleDateFormat("HH:mm");
                                    SimpleDateFormat parseFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
                                    // The chosen 24-hour values are parsed and reformatted in
                                    // English 12-hour form, e.g. 14 and 5 become "02:05 PM", the
                                    // form the stored slots are compared against.
                                    Date date = displayFormat.parse(startHours + ":" + startMinutes);
                                    System.out.println(parseFormat.format(date));
                                    formattedTime = parseFormat.format(date);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // A time already in the list, compared case-insensitively, is not
                                // added again.
                                boolean isFound = false;
                                for (int i = 0; i < timerModelArrayList.size(); i++) {
                                    if (timerModelArrayList.get(i).getTimeSlots().equalsIgnoreCase(formattedTime)) {
                                        isFound = true;
                                        break;
                                    }
                                }

                                if (!isFound) {
                                    // The new row takes the current time in milliseconds as its id
                                    // and is inserted before the last row, which stays at the end.
                                    String timeId = String.valueOf(System.currentTimeMillis());
                                    timerModelArrayList.add(timerModelArrayList.size() - 1, new TimerModel(timeId, formattedTime, "minus"));
                                    mRemindTimerAdapter.notifyDataSetChanged();
                                }

                            } else if (comingFrom.equalsIgnoreCase(getString(R.string.update_time))) {
                                startHours = hourOfDay;
                                startMinutes = minute;
                                view.setEnabled(false);

                                try {
                                    SimpleDateFormat displayFormat = new SimpleDateFormat("HH:mm");
                                    SimpleDateFormat parseFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
                                    Date date = displayFormat.parse(startHours + ":" + startMinutes);
                                    System.out.println(parseFormat.format(date));
                                    formattedTime = parseFormat.format(date);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // An update to a time already present is dropped, and that
                                // includes picking the row's own time.
                                boolean isGo = true;
                                for (int i = 0; i < timerModelArrayList.size(); i++) {
                                    if (timerModelArrayList.get(i).getTimeSlots().equalsIgnoreCase(formattedTime)) {
                                        isGo = false;
                                        break;
                                    }
                                }
                                if (isGo) {
                                    // The list is cloned only to keep the edited row's previous
                                    // value, which goes into mReminderTimerChangeList before the
                                    // row is changed in place.
                                    ArrayList<TimerModel> mOldList = cloneList(timerModelArrayList);

                                    mReminderTimerChangeList.add(mOldList.get(pos));
                                    changeInTime = true;
                                    TimerModel mReminderModal = timerModelArrayList.get(pos);
                                    mReminderModal.setTimeSlots(formattedTime);
                                    timerModelArrayList.set(pos, mReminderModal);
                                    mRemindTimerAdapter.notifyDataSetChanged();
                                }
                            }
                            // Re-measures after either path, since an added row changes the list
                            // height.
                            getTotalHeightOfListView(listViewTime);
                        }

                    }
                }, startHours, startMinutes, false);

        tpd.setTitle(getString(R.string.set_start_time));
        // The dialog itself is the button listener: for TimePickerDialog the positive button
        // passes the picked time to onTimeSet and the negative button cancels.
        tpd.setButton(TimePickerDialog.BUTTON_POSITIVE, getString(R.string.ok), tpd);
        tpd.setButton(TimePickerDialog.BUTTON_NEGATIVE, getString(R.string.cancel), tpd);
        tpd.show();
    }

    /**
     * get the height of timer listView
     * @param lv - listView for timer
     */
    private void getTotalHeightOfListView(ListView lv) {
        // Measures each row with no size limit and sets the list height to their sum plus one
        // divider between each pair of rows, so every row shows without the list scrolling by
        // itself. Example: three rows of 48 px with 1 px dividers give 146 px.
        ListAdapter adapter = lv.getAdapter();
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View childView = adapter.getView(i, null, lv);
            childView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            childView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += childView.getMeasuredHeight();
        }
        ViewGroup.LayoutParams mParam = lv.getLayoutParams();
        mParam.height =( totalHeight + (lv.getDividerHeight() * (adapter.getCount() - 1)));
        lv.setLayoutParams(mParam);
        lv.requestLayout();

    }

    @Override
    public void onClick(int pos) {
        // Stored product rows at the top do not open the editor. A scanned-food row does: with
        // oldProductsCount 2, position 2 opens scannedFoods[0] and records 0 in
        // clickedVitaminFoodPosition.
        if (pos < oldProductsCount) {
            return;
        }
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.show();
        clickedVitaminFoodPosition = pos - oldProductsCount;
        FragmentActivity activity = getActivity();
        Fragment fragment = new EditFoodDetailFragment();
        Bundle bundle = new Bundle();
        // The food is passed as a Serializable under foodList, with the quick_add_vitamin flag
        // set.
        bundle.putBoolean("quick_add_vitamin", true);
        bundle.putSerializable("foodList", scannedFoods.get(pos - oldProductsCount));
        mProgressDialog.dismiss();
        ((LandingScreen) activity).moveToFragment(fragment, bundle, true);
    }

    /**
     * method to check the camera is available or not
     * @return true or false
     */
    private boolean isCameraAvailable() {
        // True when the package manager reports the camera feature.
        return getActivity().getPackageManager().
                hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    /**
     * method to start barscaning
     */
    private void startBarCodeScanning() {
        // Starts the scanner only when an activity is attached and the camera permission is
        // already held; otherwise checkCameraPermission has asked for it and
        // onRequestPermissionsResult starts the scanner once it is granted. The activity starts
        // the scanner, so its result reaches the activity's onActivityResult first.
        if (getActivity() != null && checkCameraPermission()) {

            getActivity().
                    startActivityForResult(new Intent(getActivity(), ScannedBarcodeActivity.class),
                            REQUEST_CODE_FOOD_SCANNING);
        }
    }

    /**
     * checks for camera permission
     * @return true or false
     */
    private boolean checkCameraPermission() {

        // Returns true only when the permission is already granted; otherwise it asks through the
        // fragment's requestPermissions, so the answer comes back to this fragment's
        // onRequestPermissionsResult.
        List<String> permissions = new ArrayList<>();
        if (getActivity().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.CAMERA);
        }

        if (permissions.size() > 0) {
            requestPermissions(permissions.toArray(new String[permissions.size()]), REQUEST_CODE_ASK_CAMERA_PERMISSIONS);
        }
        return permissions.size() == 0;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_ASK_CAMERA_PERMISSIONS: {
                //If permission is cancelled the result arrays are empty.
                //If permission is denied the result will be PERMISSION_DENIED.
                //If permission is granted the result will be PERMISSION_GRANTED.
                boolean iserrorShown = false;
                // A grant starts the scanner with the same code as REQUEST_CODE_FOOD_SCANNING; a
                // denial shows the permission message at most once per result.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED && permissions[i].equalsIgnoreCase(Manifest.permission.CAMERA)) {
                        getActivity().
                                startActivityForResult(new Intent(getActivity(), ScannedBarcodeActivity.class),
                                        1006);
                    } else if (grantResults[i] == PackageManager.PERMISSION_DENIED && permissions[i].equalsIgnoreCase(Manifest.permission.CAMERA) && !iserrorShown) {
                        AppUtility.showDoalogPopUpPermission(getActivity(), getString(R.string.camera_permission_error));
                        iserrorShown = true;
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the scanner's request code. The landing flag and preference state are reset
        // for any result with that code, a null intent ends there, and a result without
        // scanCodeResult shows the not-found dialog.
        if (requestCode == REQUEST_CODE_FOOD_SCANNING) {
            LandingScreen.firstTymflag = true;
            PreferenceUtils.setstate(getActivity(), false);
            if (data != null) {
                if (data.getStringExtra("scanCodeResult") != null) {
                    barCodeScannedStr = data.getStringExtra("scanCodeResult");
                    UPCSearchAsyncTask(barCodeScannedStr);
                } else {
                    noDataFoundPopUp();
                }
            }
        }
    }

    /**
     * method to make the service call for barcode
     * @param barCodeScannedStr
     */
    private void UPCSearchAsyncTask(String barCodeScannedStr) {
        // Looks the scanned code up with a GET request, the code appended as the upc query
        // parameter; a reply is parsed into a food, and a failure is sorted by the check digit.
        RequestObject mRequestObj = new RequestObject();
        mRequestObj.set_context(getActivity());
        mRequestObj.set_progressVisibility(true);
        mRequestObj.set_url(AppConstant.NUTRITION_API_BASE_URL + "v2/search/item?upc=" + barCodeScannedStr);
        mRequestObj.setOnWebServiceListener(new OnWebServiceListener() {

            @Override
            public void onWebServiceSuccess(String result) {
                try {
                    doParseForBarcodeFoodsNew(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onWebServiceFailure(String result) {
                // A code whose check digit is valid but that the service does not return leads to
                // the not-found dialog and its quick-add route; a code failing the check gets the
                // invalid-barcode message. In both cases the failure goes to analytics with the
                // response, URL and the user's email and id.
                if (checksum(barCodeScannedStr)) {
                    noDataFoundPopUp();
                } else {
                    AppUtility.showDoalogPopUp(getActivity(), getString(R.string.invalid_barcode_error));
                }
                AppUtility.addGoogleAnalyticsForNutritionCustomEvent("FoodSearchNewFragment", result,
                        mRequestObj.get_url(), PreferenceUtils.getUserEmail(getActivity()),
                        PreferenceUtils.getUserID(getActivity()));
            }
        });

        WebRequest mWebRequest = new WebRequest(mRequestObj);
        mWebRequest.sendGetRequestForFoodSearchToServer();
    }


    /**
     * method to parse the barcode food data
     *
     * @param response - response from search api
     */
    private void doParseForBarcodeFoodsNew(String response) {
        // Reset first so that any exception while parsing leaves it null and the not-found dialog
        // is shown instead of adding a food.
        scannedFoodModel = null;
        try {
            JSONObject foodsObj = new JSONObject(response);
            JSONArray foodsArray = foodsObj.getJSONArray("foods");
            // Only the first entry of foods is used; an empty array throws and ends in the
            // not-found path.
            JSONObject mFoodobj = foodsArray.getJSONObject(0);
            String currentFoodId = "0";
            // The id prefers nix_item_id, then tag_id, else "0"; the food stores it as BARCODE_
            // plus that id.
            if (mFoodobj.has("nix_item_id")) {
                currentFoodId = mFoodobj.getString("nix_item_id");
            } else if (mFoodobj.has("tag_id")) {
                currentFoodId = mFoodobj.getString("tag_id");
            }
            String currentFoodBrandId = "";
            if (mFoodobj.has("nix_brand_id")) {
                currentFoodBrandId = mFoodobj.getString("nix_brand_id");
            }
            String currentFoodName = "", currentFoodBrandName = "", currentFoodCalories = "", currentFoodTotalFats = "", currentFoodSaturatedFats = "", currentFoodMonounsaturatedFats = "", currentFoodTransFats = "", currentFoodPolyunsaturatedFats = "", currentFoodCholesterol = "", currentFoodSodium = "", currentFoodCarbohydrates = "", currentFoodSugar = "", currentFoodProteins = "", currentFoodServingSize = "", currentServingUnit = "";

            // A missing name becomes N/A.
            if (mFoodobj.has("food_name")) {
                currentFoodName = mFoodobj.getString("food_name");
            } else {
                currentFoodName = "N/A";
            }
            if (mFoodobj.has("brand_name")) {
                currentFoodBrandName = mFoodobj.getString("brand_name");
            }

            // serving_qty: absent gives "n/a", the text "null" leaves it empty, any other value is
            // kept. serving_unit: absent gives "n/a", "null" gives "N/A".
            if (mFoodobj.has("serving_qty")) {
                if (!mFoodobj.getString("serving_qty").equalsIgnoreCase("null")) {
                    currentFoodServingSize = mFoodobj.getString("serving_qty");
                }
            } else {
                currentFoodServingSize = "n/a";
            }
            if (mFoodobj.has("serving_unit")) {
                if (!mFoodobj.getString("serving_unit").equalsIgnoreCase("null")) {
                    currentServingUnit = mFoodobj.getString("serving_unit");
                } else {
                    currentServingUnit = "N/A";
                }
            } else {
                currentServingUnit = "n/a";
            }
            // Each nf_ field follows one rule: absent, empty or the text "null" becomes "N/A", and
            // any other string is kept as returned.
            if (mFoodobj.has("nf_calories")) {
                currentFoodCalories = mFoodobj.getString("nf_calories");

                if (TextUtils.isEmpty(currentFoodCalories) || currentFoodCalories.equalsIgnoreCase("null")) {
                    currentFoodCalories = "N/A";
                }
            } else {
                currentFoodCalories = "N/A";
            }
            if (mFoodobj.has("nf_total_fat")) {
                currentFoodTotalFats = mFoodobj.getString("nf_total_fat");
                if (TextUtils.isEmpty(currentFoodTotalFats) || currentFoodTotalFats.equalsIgnoreCase("null")) {
                    currentFoodTotalFats = "N/A";
                }
            } else {
                currentFoodTotalFats = "N/A";
            }
            if (mFoodobj.has("nf_saturated_fat")) {
                currentFoodSaturatedFats = mFoodobj.getString("nf_saturated_fat");
                if (TextUtils.isEmpty(currentFoodSaturatedFats) || currentFoodSaturatedFats.equalsIgnoreCase("null")) {
                    currentFoodSaturatedFats = "N/A";
                }
            } else {
                currentFoodSaturatedFats = "N/A";
            }
            if (mFoodobj.has("nf_polyunsaturated_fat")) {
                currentFoodPolyunsaturatedFats = mFoodobj.getString("nf_polyunsaturated_fat");
                if (TextUtils.isEmpty(currentFoodPolyunsaturatedFats) || currentFoodPolyunsaturatedFats.equalsIgnoreCase("null")) {
                    currentFoodPolyunsaturatedFats = "N/A";
                }
            } else {
                currentFoodPolyunsaturatedFats = "N/A";
            }
            if (mFoodobj.has("nf_trans_fatty_acid")) {
                currentFoodTransFats = mFoodobj.getString("nf_trans_fatty_acid");
                if (TextUtils.isEmpty(currentFoodTransFats) || currentFoodTransFats.equalsIgnoreCase("null")) {
                    currentFoodTransFats = "N/A";
                }
            } else {
                currentFoodTransFats = "N/A";
            }
            if (mFoodobj.has("nf_monounsaturated_fat")) {
                currentFoodMonounsaturatedFats = mFoodobj.getString("nf_monounsaturated_fat");
                if (TextUtils.isEmpty(currentFoodMonounsaturatedFats) || currentFoodMonounsaturatedFats.equalsIgnoreCase("null")) {
                    currentFoodMonounsaturatedFats = "N/A";
                }
            } else {
                currentFoodMonounsaturatedFats = "N/A";
            }
            if (mFoodobj.has("nf_cholesterol")) {
                currentFoodCholesterol = mFoodobj.getString("nf_cholesterol");
                if (TextUtils.isEmpty(currentFoodCholesterol) || currentFoodCholesterol.equalsIgnoreCase("null")) {
                    currentFoodCholesterol = "N/A";
                }
            } else {
                currentFoodCholesterol = "N/A";
            }
            if (mFoodobj.has("nf_sodium")) {
                currentFoodSodium = mFoodobj.getString("nf_sodium");
                if (TextUtils.isEmpty(currentFoodSodium) || currentFoodSodium.equalsIgnoreCase("null")) {
                    currentFoodSodium = "N/A";
                }
            } else {
                currentFoodSodium = "N/A";
            }
            if (mFoodobj.has("nf_total_carbohydrate")) {
                currentFoodCarbohydrates = mFoodobj.getString("nf_total_carbohydrate");
                if (TextUtils.isEmpty(currentFoodCarbohydrates) || currentFoodCarbohydrates.equalsIgnoreCase("null")) {
                    currentFoodCarbohydrates = "N/A";
                }
            } else {
                currentFoodCarbohydrates = "N/A";
            }
            if (mFoodobj.has("nf_sugars")) {
                currentFoodSugar = mFoodobj.getString("nf_sugars");
                if (TextUtils.isEmpty(currentFoodSugar) || currentFoodSugar.equalsIgnoreCase("null")) {
                    currentFoodSugar = "N/A";
                }
            } else {
                currentFoodSugar = "N/A";
            }
            String currentFoodCalcium = "";
            if (mFoodobj.has("nf_calcium_dv")) {
                currentFoodCalcium = mFoodobj.getString("nf_calcium_dv");
                if (TextUtils.isEmpty(currentFoodCalcium) || currentFoodCalcium.equalsIgnoreCase("null")) {
                    currentFoodCalcium = "N/A";
                }
            } else {
                currentFoodCalcium = "N/A";
            }
            if (mFoodobj.has("nf_protein")) {
                currentFoodProteins = mFoodobj.getString("nf_protein");
                if (TextUtils.isEmpty(currentFoodProteins) || currentFoodProteins.equalsIgnoreCase("null")) {
                    currentFoodProteins = "N/A";
                }
            } else {
                currentFoodProteins = "N/A";
            }
            String currentFiber = "";
            if (mFoodobj.has("nf_dietary_fiber")) {
                currentFiber = mFoodobj.getString("nf_dietary_fiber");
                if (TextUtils.isEmpty(currentFiber) || currentFiber.equalsIgnoreCase("null")) {
                    currentFiber = "N/A";
                }
            } else {
                currentFiber = "N/A";
            }
            String currentNf_calories_from_fat = "";
            if (mFoodobj.has("nf_calories_from_fat")) {
                currentNf_calories_from_fat = mFoodobj.getString("nf_calories_from_fat");
                if (TextUtils.isEmpty(currentNf_calories_from_fat) || currentNf_calories_from_fat.equalsIgnoreCase("null")) {
                    currentNf_calories_from_fat = "N/A";
                }
            } else {
                currentNf_calories_from_fat = "N/A";
            }
            // Values that only full_nutrients can supply start as N/A.
            String potassium = "N/A", addedSugars = "N/A", vitaminDIu = "N/A", sugarAlcohol = "N/A", caffeine = "N/A", vitaminD2 = "N/A", choline = "N/A", copper = "N/A", folateDfe = "N/A", magnesium = "N/A", niacin = "N/A", vitaminB12 = "N/A", phosphorus = "N/A", pantothenicAcid = "N/A", retinol = "N/A", riboflavin = "N/A", selenium = "N/A", thiamin = "N/A", vitaminE = "N/A", addedVitaminE = "N/A", vitaminARae = "N/A", biotin = "N/A", vitaminK = "N/A", zinc = "N/A", betaCarotene = "N/A", folicAcid = "N/A", manganese = "N/A", vitaminAIu = "N/A", iron = "N/A", vitaminC = "N/A";

            // Each full_nutrients entry with a non-empty value overrides the matching variable,
            // including ones already read from nf_ fields; attr_id values not listed are ignored,
            // and when an id repeats the last entry wins.
            if (mFoodobj.has("full_nutrients")) {
                JSONArray mNutriitionFactsArray = mFoodobj.getJSONArray("full_nutrients");
                for (int nutfactIndex = 0; nutfactIndex < mNutriitionFactsArray.length(); nutfactIndex++) {
                    JSONObject nutrientObj = mNutriitionFactsArray.getJSONObject(nutfactIndex);
                    String nutrientAttrId = nutrientObj.getString("attr_id");
                    String nutrientVal = nutrientObj.getString("value");
                    // values only override the defaults when present
                    if (TextUtils.isEmpty(nutrientVal) || nutrientVal.equalsIgnoreCase("null")) {
                        continue;
                    }
                    switch (nutrientAttrId) {
                        case "203":
                            currentFoodProteins = nutrientVal;
                            break;
                        case "204":
                            currentFoodTotalFats = nutrientVal;
                            break;
                        case "205":
                            currentFoodCarbohydrates = nutrientVal;
                            break;
                        case "208":
                            currentFoodCalories = nutrientVal;
                            break;
                        case "262":
                            caffeine = nutrientVal;
                            break;
                        case "269":
                            currentFoodSugar = nutrientVal;
                            break;
                        case "291":
                            currentFiber = nutrientVal;
                            break;
                        case "299":
                            sugarAlcohol = nutrientVal;
                            break;
                        case "301":
                            currentFoodCalcium = nutrientVal;
                            break;
                        case "303":
                            iron = nutrientVal;
                            break;
                        case "304":
                            magnesium = nutrientVal;
                            break;
                        case "305":
                            phosphorus = nutrientVal;
                            break;
                        case "306":
                            potassium = nutrientVal;
                            break;
                        case "307":
                            currentFoodSodium = nutrientVal;
                            break;
                        case "309":
                            zinc = nutrientVal;
                            break;
                        case "312":
                            copper = nutrientVal;
                            break;
                        case "315":
                            manganese = nutrientVal;
                            break;
                        case "317":
                            selenium = nutrientVal;
                            break;
                        case "318":
                            vitaminAIu = nutrientVal;
                            break;
                        case "319":
                            retinol = nutrientVal;
                            break;
                        case "320":
                            vitaminARae = nutrientVal;
                            break;
                        case "321":
                            betaCarotene = nutrientVal;
                            break;
                        case "323":
                            vitaminE = nutrientVal;
                            break;
                        case "324":
                            vitaminDIu = nutrientVal;
                            break;
                        case "325":
                            vitaminD2 = nutrientVal;
                            break;
                        case "401":
                            vitaminC = nutrientVal;
                            break;
                        case "404":
                            thiamin = nutrientVal;
                            break;
                        case "405":
                            riboflavin = nutrientVal;
                            break;
                        case "406":
                            niacin = nutrientVal;
                            break;
                        case "410":
                            pantothenicAcid = nutrientVal;
                            break;
                        case "416":
                            biotin = nutrientVal;
                            break;
                        case "418":
                            vitaminB12 = nutrientVal;
                            break;
                        case "421":
                            choline = nutrientVal;
                            break;
                        case "430":
                            vitaminK = nutrientVal;
                            break;
                        case "431":
                            folicAcid = nutrientVal;
                            break;
                        case "435":
                            folateDfe = nutrientVal;
                            break;
                        case "539":
                            addedSugars = nutrientVal;
                            break;
                        case "573":
                            addedVitaminE = nutrientVal;
                            break;
                        case "601":
                            currentFoodCholesterol = nutrientVal;
                            break;
                        case "605":
                            currentFoodTransFats = nutrientVal;
                            break;
                        case "606":
                            currentFoodSaturatedFats = nutrientVal;
                            break;
                        case "645":
                            currentFoodMonounsaturatedFats = nutrientVal;
                            break;
                        case "646":
                            currentFoodPolyunsaturatedFats = nutrientVal;
                            break;
                        default:
                            break;
                    }
                }
            }

            // Every argument here is a String, so a value in the wrong position still compiles;
            // the order has to match NT_FoodBean's constructor exactly.
            scannedFoodModel = new NT_FoodBean("", "BARCODE_" + currentFoodId, currentFoodName, "0", currentFoodBrandName,
                    currentFoodCalories, currentFoodTotalFats, currentFoodSaturatedFats, currentFoodTransFats,
                    currentFoodPolyunsaturatedFats, currentFoodMonounsaturatedFats, currentFoodCholesterol, currentFoodSodium,
                    currentFoodCarbohydrates, currentFoodSugar, currentFoodProteins, currentFoodServingSize, currentServingUnit,
                    currentNf_calories_from_fat, "", "n/a", "",
                    "", "", "",
                    "1", currentFiber, currentFoodCalcium, "", "", "",
                    "", potassium, addedSugars, vitaminDIu, sugarAlcohol, caffeine, vitaminD2, choline,
                    copper, folateDfe, magnesium, niacin, vitaminB12, phosphorus, pantothenicAcid, retinol,
                    riboflavin, selenium, thiamin, vitaminE, addedVitaminE, vitaminARae, biotin, vitaminK,
                    zinc, betaCarotene, folicAcid, manganese, vitaminAIu, iron, vitaminC);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null model after parsing means no usable food was found.
        if (scannedFoodModel == null) {
            noDataFoundPopUp();
        } else {
            addFoodInListing(scannedFoodModel);
        }


    }

    /**
     * pop up if there is no data found for the barcode
     */
    private void noDataFoundPopUp() {
        // Cannot be cancelled; OK opens the quick-add vitamin screen through the landing activity.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(getString(R.string.scanned_product_not_found)).setCancelable(
                false).setPositiveButton(android.R.string.ok,
                (dialog, which) -> {
                            dialog.cancel();
                            FragmentActivity activity = getActivity();
                            Fragment fragment = new QuickAddVitaminFragment();
                            ((LandingScreen) activity).moveToFragment(fragment, null, true);
                        }

                );
        android.app.AlertDialog alert = builder.create();
        alert.show();
    }

    public void quickAddVitaminEditedObserver(NT_FoodBean scannedFoodModel) {
        // Replaces the entry at clickedVitaminFoodPosition with the edited food, so it must follow
        // onClick(int), which sets that index; the new flag makes the next Save upload it.
        scannedFoodModel.setNewVitaminAdded(true);
        scannedFoods.set(clickedVitaminFoodPosition, scannedFoodModel);
    }

    public void quickAddVitaminEditObserver(NT_FoodBean scannedFoodModel) {
        // Takes a food from another screen and adds it the same way as a scanned one.
        this.scannedFoodModel = scannedFoodModel;
        addFoodInListing(scannedFoodModel);
    }

    private void addFoodInListing(NT_FoodBean scannedFoodModel1) {
        // Appends one row and the matching food at the end of both lists, keeping row index =
        // oldProductsCount + food index. The row is not marked saved, unlike rows loaded on open,
        // the food is flagged new so Save uploads it, and the adapter is rebuilt rather than
        // notified.
        ProductModalData productModalData = new ProductModalData();
        productModalData.setProductId(scannedFoodModel1.getItem_id());

        productModalData.setProductName(scannedFoodModel1.getItem_name());
        productModalData.setProductIcon("minus");
        productModalData.setOldProduct(false);

        mProductModalDataList.add(productModalData);
        mProductAdapter = new ReminderProductAdapter(getActivity(), this, mProductModalDataList, this, this);
        rvProducts.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvProducts.setItemAnimator(null);
        AppUtility.setDividerOnRecyclerview(getActivity(), rvProducts);
        rvProducts.setAdapter(mProductAdapter);
        if (mProductModalDataList.isEmpty()) {
            cv_products.setVisibility(View.GONE);
        } else {
            cv_products.setVisibility(View.VISIBLE);
        }
        scannedFoodModel1.setNewVitaminAdded(true);
        scannedFoods.add(scannedFoodModel1);
        newProductsCount++;
    }

    /**
     * method to verify the barcode with checksum
     *
     * @param rawUPC - barcode
     * @return true or false
     */
    private boolean checksum(String rawUPC) {
        // Accepts only all-digit codes whose last digit equals the check digit computed from the
        // others. Example: for "123", the digits 1 and 2 give 3, which matches the final 3, so it
        // passes.
        String UPCStr = rawUPC;
        if (UPCStr.isEmpty() || UPCStr == null) return false;
        Pattern pattern = Pattern.compile(".*\\D.*");
        Matcher matcher = pattern.matcher(UPCStr);
        if (matcher.find()) return false; //check non-digits

        // Comparing the Double with the int unboxes it and compares the numbers, so 3.0 equals 3.
        Double check = eanCheckDigit(UPCStr.substring(0, UPCStr.length() - 1)); //get checkdigit
        if (check == Character.getNumericValue(UPCStr.charAt(UPCStr.length() - 1)))
            return true;
        else
            return false;
    }

    /**
     * method to calculate checkdigit
     *
     * @param paramString
     * @return
     */
    Double eanCheckDigit(String paramString) {
        // Reverses the digits so the rightmost gets weight 3, then weights alternate 3 and 1; the
        // check digit lifts the sum to the next multiple of ten. Example: "12" reversed is "21",
        // 2*3 + 1*1 = 7, (10 - 7) % 10 = 3. An empty string gives 0, and checksum has already
        // rejected non-digits that would make parseInt throw.
        Double localDouble = 0.0D;
        String str2 = rev(paramString);
        for (int i = 0; i < str2.length(); i++) {
            String str1 = Character.toString(str2.charAt(i));
            localDouble += Integer.parseInt(str1) * Math.pow(3, (1 + i) % 2);
        }
        localDouble = (10d - (localDouble % 10)) % 10;

        return localDouble;
    }

    /**
     * method to reverse a string
     *
     * @param paramString - input
     * @return reverse of input string
     */
    String rev(String paramString) {
        // Reversed copy of the input, built with StringBuilder.
        return new StringBuilder(paramString).reverse().toString();
    }
    @Override
    public void onUnSavedDelete(int pos) {
        // Removes a food that was never saved: the row position is shifted by oldProductsCount to
        // reach scannedFoods, and nothing is queued for the server or the database. The card is
        // hidden once no scanned food remains.
        scannedFoods.remove(pos - oldProductsCount);
        if (scannedFoods.isEmpty()) {
            cv_products.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSavedDelete(int pos) {
        // Queues the saved food's local id and server id, then removes it; the server learns of it
        // on the next Save, and the local row is removed only after that save succeeds.
        deletedScannedFoodsForLocal.add(scannedFoods.get(pos - oldProductsCount).getID());
        deletedScannedFoodsForServer.add(scannedFoods.get(pos - oldProductsCount).getServer_id());
        scannedFoods.remove(pos-oldProductsCount);
        if (scannedFoods.isEmpty()) {
            cv_products.setVisibility(View.GONE);
        }
    }

    /**
     * update the products
     */
    private class UpdateReminderData extends AsyncTask<Object, Object, Object> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object... params) {

            // Builds the schedule's products text from the product names looked up by id for this
            // reminder, comma-joined, e.g. ids "a,b" give "nameA,nameB"; a single id without a
            // comma is looked up directly. createdAt is then set from AppUtility.
            if (mVitaminReminderData.getProductIds() != null && mVitaminReminderData.getProductIds().trim().length() > 0) {
                if (mVitaminReminderData.getProductIds().trim().contains(",")) {
                    StringBuilder productName = new StringBuilder();
                    String productIds = mVitaminReminderData.getProductIds();
                    String[] splitArray = productIds.split(",");
                    for (int i = 0; i < splitArray.length; i++) {
                        productName.append(mDataHandler.getSelectedProductDataNew(splitArray[i], reminderId).getProductName()).append(",");
                    }
                    mVitaminReminderData.setProducts(productName.substring(0, productName.length() - 1));
                } else {
                    mProductModalData = mDataHandler.getSelectedProductDataNew(mVitaminReminderData.getProductIds(), reminderId);
                    mVitaminReminderData.setProducts(mProductModalData.getProductName());
                }
            }
            mVitaminReminderData.setCreatedAt(AppUtility.getSimpleDateFormat(0));
            return null;

        }

        @Override
        protected void onPostExecute(Object result) {
        }
    }
}
