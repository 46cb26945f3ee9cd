/*
 * Lets the user record the water drunk on one day as a grid of 120 tappable cups, each tagged with
 * the per-cup size chosen in a spinner, and saves the result locally and then to a server. A day
 * offset picks the date, and loadWaterForCurrentDate reads that day's record from DatabaseHandler
 * and rebuilds the grid adapter, whose label list is the source for every total. A tap toggles a
 * cup and writes or clears its size label, and the shown total is the sum of the labels, in ounces
 * or, in metric mode, in 30 ml steps turned into ml or litres. Submit turns the labels into a
 * count per size 1 to 36, adds or updates the day's row, then posts the same data to an add or
 * update URL when online. The screen closes when offline, or once the server reports success.
 */
package com.syrerio.view.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syrerio.view.R;
import com.syrerio.view.activity.LandingScreen;
import com.syrerio.view.adapter.NewCurrentWaterAdapter;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.interfaces.OnWebServiceListener;
import com.syrerio.view.modals.NewWaterBean;
import com.syrerio.view.modals.RequestObject;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.webservice.WebRequest;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NewCWaterModuleFragment extends Fragment implements View.OnClickListener {
    /**
     * Static, so the chosen day offset is shared by every instance and outlives the fragment being
     * rebuilt; the arrow buttons keep it between -89 and 7, and initializeView overwrites it from
     * the arguments.
     */
    public static int currentDateCounter = 0;
    private TextView btnViewTotalWater, txtViewDate;
    private ImageView imgViewLeftArrow, imgViewRightArrow;
    private Context mContext;
    /**
     * Element 1 of AppUtility.getCurrentDate for the current offset; it is the key used to read
     * and write the day's database row and is sent to the server as "date".
     */
    private String mCurrentDate = "";
    private Spinner amountSpinner;
    private Button nutWaterSubmit;
    // Spinner position; in ml mode each step is 30 ml
    private int amountPerCup = 8;
    private GridView gridViewWater;
    private NewCurrentWaterAdapter waterAdapter;
    /**
     * One flag per grid cell, 120 in all, marking which cups are checked; getSelectedCup counts
     * these, while every total is taken from the label list instead.
     */
    private ArrayList<Boolean> waterArrayList;
    private ProgressDialog mProgressDialog;
    private DatabaseHandler mDataHandler;
    /**
     * Record loaded for mCurrentDate by the last loadWaterForCurrentDate, or null when that day
     * has none; the delayed grid rebuild reads this field when it runs.
     */
    private NewWaterBean waterObj;
    private View view;
    /**
     * True unless the measurement preference is "2"; it picks between showing the total as "Oz" or
     * as ml/L.
     */
    private boolean isLbsSelected = true;
    /**
     * Per-cell size labels matched to waterArrayList by index: a spinner position as text for a
     * filled cup and "" for an empty one. Several methods replace this field, some with the
     * adapter's own list from getCupsLabel.
     */
    private ArrayList<String> cupsLabel;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> NewCWaterModuleFragment IS OPENED");
        // The inflated view is kept in a field and reused when the fragment's view is requested
        // again, so initializeView runs only once; a reused view is first removed from its old
        // parent because Android throws when a view that already has a parent is added to another.
        if (view == null) {
            view = inflater.inflate(R.layout.nut_water_fragment, container, false);
            initializeView(view);
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }
        return view;
    }

    /**
     * Wires the views, builds the spinner list for the user's unit, takes the day offset from the
     * arguments and loads that day. Both unit lists hold a prompt at position 0 and then 36 sizes,
     * so spinner position n means n Oz or n × 30 ml, and that position itself is the label stored
     * for a cup.
     */
    private void initializeView(View mView) {
        AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "WaterIntakeScreen-Open");
        String[] unitArray;
        String unit;
        mContext = getActivity();
        imgViewLeftArrow = mView.findViewById(R.id.imgViewLeftArrow);
        imgViewRightArrow = mView.findViewById(R.id.imgViewRightArrow);
        txtViewDate = mView.findViewById(R.id.txtViewDate);
        gridViewWater = mView.findViewById(R.id.gridViewWater);
        btnViewTotalWater = mView.findViewById(R.id.nut_total_oz);
        nutWaterSubmit = mView.findViewById(R.id.waterSubmitBtn);
        amountSpinner = mView.findViewById(R.id.spinner_amount);
        imgViewLeftArrow.setOnClickListener(this);
        imgViewRightArrow.setOnClickListener(this);
        nutWaterSubmit.setOnClickListener(this);
        unit = PreferenceUtils.getMeasurementChoosed(mContext);
        // Only the preference value "2" selects metric; any other value falls through to ounces.
        if (unit.equalsIgnoreCase("2")) {
            isLbsSelected = false;
            unitArray = new String[]{"Select Amount per Cup", "30 ml", "60 ml", "90 ml", "120 ml",
                    "150 ml", "180 ml", "210 ml", "240 ml", "270 ml", "300 ml", "330 ml", "360 ml",
                    "390 ml", "420 ml", "450 ml", "480 ml", "510 ml", "540 ml", "570 ml", "600 ml",
                    "630 ml", "660 ml", "690 ml", "720 ml", "750 ml", "780 ml", "810 ml", "840 ml",
                    "870 ml", "900 ml", "930 ml", "960 ml", "990 ml", "1020 ml", "1050 ml", "1080 ml"};
        } else {
            isLbsSelected = true;
            unitArray = new String[]{"Select Amount per Cup", "1 Oz", "2 Oz", "3 Oz", "4 Oz", "5 Oz", "6 Oz", "7 Oz",
                    "8 Oz", "9 Oz", "10 Oz", "11 Oz", "12 Oz", "13 Oz", "14 Oz", "15 Oz", "16 Oz", "17 Oz",
                    "18 Oz", "19 Oz", "20 Oz", "21 Oz", "22 Oz", "23 Oz", "24 Oz", "25 Oz", "26 Oz", "27 Oz",
                    "28 Oz", "29 Oz", "30 Oz", "31 Oz", "32 Oz", "33 Oz", "34 Oz", "35 Oz", "36 Oz"};
        }
        // A grid tap flips the cup's flag and sets its label to the current spinner position, or
        // clears it to "" when the cup was already checked. Taps are refused with a dialog while
        // position 0, the prompt, is selected.
        gridViewWater.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (amountPerCup > 0) {
                    if (waterArrayList.get(position)) {
                        waterArrayList.set(position, false);
                        cupsLabel.set(position, "");
                    } else {
                        waterArrayList.set(position, true);
                        cupsLabel.set(position, String.valueOf(amountPerCup));
                    }
                    // With no adapter yet, one is built from the two field lists and the total
                    // text is left unchanged; otherwise the adapter is redrawn and the total
                    // recomputed. Metric example with labels 8, 8 and 4: getSelectedTotal gives
                    // 20, times 30 is 600, shown as "600 ml"; a sum of 40 gives 1200, which
                    // reaches 1000 and shows as "1.2 L".
                    if (waterAdapter == null) {
                        waterAdapter = new NewCurrentWaterAdapter(mContext, waterArrayList, cupsLabel);
                        gridViewWater.setAdapter(waterAdapter);
                    } else {
                        waterAdapter.notifyDataSetChanged();
                        if (isLbsSelected) {
                            btnViewTotalWater.setText(getSelectedTotal() + " Oz");
                        } else {
                            int selectedTotal = Integer.parseInt(getSelectedTotal()) * 30;
                            if (selectedTotal >= 1000) {
                                float ltrTotal = Float.parseFloat(selectedTotal + "") / 1000;
                                btnViewTotalWater.setText(ltrTotal + " L");
                            } else {
                                btnViewTotalWater.setText((Integer.parseInt(getSelectedTotal()) * 30) + " ml");
                            }
                        }
                    }
                } else {
                    AppUtility.showDoalogPopUp(mContext, getString(R.string.select_amount_per_cup));
                }
            }
        });

        // Spinner positions line up one to one with the unitArray entries, which is what lets
        // amountPerCup hold the raw position.
        ArrayAdapter<String> aa = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, unitArray);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        amountSpinner.setAdapter(aa);

        // Bundle.getInt returns 0 for a missing key, so arguments without "selectedDateCounter"
        // set the offset to 0; with no arguments at all the static offset is kept.
        if (getArguments() != null)
            currentDateCounter = getArguments().getInt("selectedDateCounter");

        mDataHandler = DatabaseHandler.getDataBaseHandler(mContext);
        // Element 0 is the header text and element 1 the date key; both come from the same offset
        // so the header and the loaded row always match.
        String currentDateMMMdd[] = AppUtility.getCurrentDate(currentDateCounter);
        updateHeader(currentDateMMMdd[0]);
        mCurrentDate = currentDateMMMdd[1];

        // Stores the chosen position as the size for later taps and as the "unit" saved and sent;
        // cups tapped earlier keep the label they already got.
        amountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                amountPerCup = pos;
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        loadWaterForCurrentDate();
    }

    /**
     * Builds a fresh list of 120 unchecked cells, stores it in waterArrayList and returns it; used
     * for a day with no record.
     */
    public ArrayList<Boolean> getWaterArrayList() {
        waterArrayList = new ArrayList<Boolean>();
        for (int i = 0; i < 120; i++) {
            waterArrayList.add(false);
        }
        return waterArrayList;
    }


    /**
     * Reloads the day every time the fragment resumes, so on first open loadWaterForCurrentDate
     * runs twice, once from initializeView and once here; it also picks up a changed static
     * offset.
     */
    public void onResume() {
        super.onResume();
        String currentDateMMMdd[] = AppUtility.getCurrentDate(currentDateCounter);
        updateHeader(currentDateMMMdd[0]);
        mCurrentDate = currentDateMMMdd[1];
        loadWaterForCurrentDate();
    }


    /**
     * The arrows move the day offset by one and reload; submit saves only when a size is chosen
     * and the tapped cups add up to more than zero.
     */
    public void onClick(View v) {
        if (v == imgViewLeftArrow) {
            int counter = currentDateCounter;
            currentDateCounter--;
            // The new offset must lie strictly between -90 and 8, that is -89 to 7; outside that
            // range the old value is put back and nothing reloads. Example: at -89 the left arrow
            // gives -90, which fails, so the offset stays -89.
            if (currentDateCounter > (-90) && currentDateCounter < 8) {
                String currentDateMMMdd[] = AppUtility.getCurrentDate(currentDateCounter);
                updateHeader(currentDateMMMdd[0]);
                mCurrentDate = currentDateMMMdd[1];
                loadWaterForCurrentDate();
            } else {
                currentDateCounter = counter;
            }
        } else if (v == imgViewRightArrow) {
            int counter = currentDateCounter;
            currentDateCounter++;
            // Same bounds as the left arrow: at 7 the right arrow gives 8, which fails, so the
            // offset stays 7.
            if (currentDateCounter > (-90) && currentDateCounter < 8) {
                String currentDateMMMdd[] = AppUtility.getCurrentDate(currentDateCounter);
                updateHeader(currentDateMMMdd[0]);
                mCurrentDate = currentDateMMMdd[1];
                loadWaterForCurrentDate();
            } else {
                currentDateCounter = counter;
            }
        } else if (v == nutWaterSubmit) {
            if (amountPerCup > 0) {
                if (checkIfAnyOneCupAdded())
                    saveWaterInDatabase();
                else
                    AppUtility.showDoalogPopUp(mContext, getString(R.string.please_tap_on_cup));
            } else {
                AppUtility.showDoalogPopUp(mContext, getString(R.string.select_amount_per_cup));
            }
        }
    }


    /**
     * Counts cells whose label equals the given size, reading the adapter's label list and
     * returning the count as text; labels 8, 8, 4 give "2" for "8" and "0" for "5". It needs a
     * non-null adapter, and it also replaces the cupsLabel field.
     */
    public String getDynamicWaterSelectedCups(String label) {
        cupsLabel = waterAdapter.getCupsLabel();
        int unitCounter = 0;

        for (int i = 0; i < cupsLabel.size(); i++) {
            if (cupsLabel.get(i).equalsIgnoreCase(label)) {
                unitCounter++;
            }
        }

        return unitCounter + "";
    }

    /**
     * Writes the day's record: an insert with id "0" when the date has no row, else an update that
     * keeps the stored id. Each of the 36 size fields holds how many cups carry that size label.
     * The database is written before any network call, so the local row stays even if the request
     * fails. It is reached only after checkIfAnyOneCupAdded, which needs a non-null adapter, so
     * getSelectedCup returns a count here.
     */
    public void saveWaterInDatabase() {

        NewWaterBean itemObj = mDataHandler.getCNewWaterObj(mCurrentDate);

        if (itemObj == null) {

            // Empty or literal "null" values become "0" before the insert; the update branch
            // passes the same values on unchanged.
            String selectedCup = getSelectedCup();
            if (selectedCup.equalsIgnoreCase(""))
                selectedCup = "0";
            if (selectedCup.equalsIgnoreCase("null"))
                selectedCup = "0";

            String selectedUnit = amountPerCup + "";
            if (selectedUnit.equalsIgnoreCase(""))
                selectedUnit = "0";
            if (selectedUnit.equalsIgnoreCase("null"))
                selectedUnit = "0";

            String total = getSelectedTotal();
            if (total.equalsIgnoreCase(""))
                total = "0";
            if (total.equalsIgnoreCase("null"))
                total = "0";

            NewWaterBean NewWaterBean = new NewWaterBean("0", selectedCup, selectedUnit, total, mCurrentDate,
                    getDynamicWaterSelectedCups("1"), getDynamicWaterSelectedCups("2"), getDynamicWaterSelectedCups("3"),
                    getDynamicWaterSelectedCups("4"), getDynamicWaterSelectedCups("5"), getDynamicWaterSelectedCups("6"),
                    getDynamicWaterSelectedCups("7"), getDynamicWaterSelectedCups("8"), getDynamicWaterSelectedCups("9"),
                    getDynamicWaterSelectedCups("10"), getDynamicWaterSelectedCups("11"), getDynamicWaterSelectedCups("12"),
                    getDynamicWaterSelectedCups("13"), getDynamicWaterSelectedCups("14"), getDynamicWaterSelectedCups("15"),
                    getDynamicWaterSelectedCups("16"), getDynamicWaterSelectedCups("17"), getDynamicWaterSelectedCups("18"),
                    getDynamicWaterSelectedCups("19"), getDynamicWaterSelectedCups("20"), getDynamicWaterSelectedCups("21"),
                    getDynamicWaterSelectedCups("22"), getDynamicWaterSelectedCups("23"), getDynamicWaterSelectedCups("24"),
                    getDynamicWaterSelectedCups("25"), getDynamicWaterSelectedCups("26"), getDynamicWaterSelectedCups("27"),
                    getDynamicWaterSelectedCups("28"), getDynamicWaterSelectedCups("29"), getDynamicWaterSelectedCups("30"),
                    getDynamicWaterSelectedCups("31"), getDynamicWaterSelectedCups("32"), getDynamicWaterSelectedCups("33"),
                    getDynamicWaterSelectedCups("34"), getDynamicWaterSelectedCups("35"), getDynamicWaterSelectedCups("36")

            );
            mDataHandler.addCWater(NewWaterBean);
            // Online, the request callback closes the screen on success; offline, the screen is
            // closed here on the UI thread right away.
            if (AppUtility.isConnectivityAvailable(mContext)) {
                sendWaterRequestToServer(getSelectedCup(), mCurrentDate, "add", NewWaterBean);
            } else {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        ((LandingScreen) mContext).popOneFragments();
                    }
                });
            }
        } else {
            NewWaterBean NewWaterBean = new NewWaterBean(itemObj.getKEY_itemID(), getSelectedCup(), amountPerCup + "",
                    getSelectedTotal(), mCurrentDate,
                    getDynamicWaterSelectedCups("1"), getDynamicWaterSelectedCups("2"), getDynamicWaterSelectedCups("3"),
                    getDynamicWaterSelectedCups("4"), getDynamicWaterSelectedCups("5"), getDynamicWaterSelectedCups("6"),
                    getDynamicWaterSelectedCups("7"), getDynamicWaterSelectedCups("8"), getDynamicWaterSelectedCups("9"),
                    getDynamicWaterSelectedCups("10"), getDynamicWaterSelectedCups("11"), getDynamicWaterSelectedCups("12"),
                    getDynamicWaterSelectedCups("13"), getDynamicWaterSelectedCups("14"), getDynamicWaterSelectedCups("15"),
                    getDynamicWaterSelectedCups("16"), getDynamicWaterSelectedCups("17"), getDynamicWaterSelectedCups("18"),
                    getDynamicWaterSelectedCups("19"), getDynamicWaterSelectedCups("20"), getDynamicWaterSelectedCups("21"),
                    getDynamicWaterSelectedCups("22"), getDynamicWaterSelectedCups("23"), getDynamicWaterSelectedCups("24"),
                    getDynamicWaterSelectedCups("25"), getDynamicWaterSelectedCups("26"), getDynamicWaterSelectedCups("27"),
                    getDynamicWaterSelectedCups("28"), getDynamicWaterSelectedCups("29"), getDynamicWaterSelectedCups("30"),
                    getDynamicWaterSelectedCups("31"), getDynamicWaterSelectedCups("32"), getDynamicWaterSelectedCups("33"),
                    getDynamicWaterSelectedCups("34"), getDynamicWaterSelectedCups("35"), getDynamicWaterSelectedCups("36")

            );
            mDataHandler.updateCNewWaterTable(NewWaterBean);
            if (AppUtility.isConnectivityAvailable(mContext)) {
                sendWaterRequestToServer("" + getSelectedCup(), mCurrentDate, "update", NewWaterBean);
            } else {
                // Only the offline update path logs this event.
                AppUtility.addGoogleAnalyticsCustomEvent(getActivity(), "WaterQuantity-Updated");

                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        ((LandingScreen) mContext).popOneFragments();
                    }
                });
            }
        }
    }

    /**
     * True only for a total that parses above zero; with no adapter getSelectedTotal returns "0",
     * so this returns false.
     */
    private boolean checkIfAnyOneCupAdded() {
        String count = getSelectedTotal();
        return !TextUtils.isEmpty(count) && !count.equalsIgnoreCase("null") && Float.parseFloat(count) > 0;
    }


    /**
     * Bolds a leading today, yesterday or tomorrow word taken from string resources, checked in
     * that order; any other date text is shown plain.
     */
    public void updateHeader(String mDate) {
        String Today_ = getString(R.string.today_);
        String Yesterday_ = getString(R.string.yesterday_);
        String Tomorrow = getString(R.string.tomorrow);

        if (mDate.startsWith(Today_)) {
            SpannableStringBuilder spanBuilder = new SpannableStringBuilder(mDate);
            spanBuilder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, Today_.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtViewDate.setText(spanBuilder);
        } else if (mDate.startsWith(Yesterday_)) {
            SpannableStringBuilder spanBuilder = new SpannableStringBuilder(mDate);
            spanBuilder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, Yesterday_.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtViewDate.setText(spanBuilder);
        } else if (mDate.startsWith(Tomorrow)) {
            SpannableStringBuilder spanBuilder = new SpannableStringBuilder(mDate);
            spanBuilder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, Tomorrow.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtViewDate.setText(spanBuilder);
        } else {
            txtViewDate.setText(mDate);
        }
    }


    /**
     * Sums the numeric labels in the adapter's list, skipping empty ones, so the result is in
     * ounces or in 30 ml steps, not in ml; returns "0" when there is no adapter. It also replaces
     * the cupsLabel field with the adapter's list.
     */
    public String getSelectedTotal() {
        int count = 0;
        if (waterAdapter != null) {
            cupsLabel = waterAdapter.getCupsLabel();
            int tempCount = 0;
            for (int i = 0; i < cupsLabel.size(); i++) {
                if (!cupsLabel.get(i).equalsIgnoreCase(""))
                    tempCount = tempCount + (Integer.parseInt(cupsLabel.get(i)));
            }
            count = tempCount;
        } else
            count = 0;
        return String.valueOf(count);
    }


    /**
     * Counts checked cells in waterArrayList, which can differ from the number of non-empty
     * labels; without an adapter it returns null rather than "0".
     */
    public String getSelectedCup() {
        if (waterAdapter != null) {
            int tempCount = 0;
            for (int i = 0; i < waterArrayList.size(); i++) {
                if (waterArrayList.get(i))
                    ++tempCount;
            }
            return tempCount + "";
        } else
            return null;
    }


    /**
     * Rebuilds labels from a saved record: for each size 1 to 36 in ascending order it adds as
     * many copies of that size as the stored count, then pads with "". Example: oz4 "1" and oz8
     * "2" give "4", "8", "8" and then 117 blanks. A null record gives 120 blanks.
     */
    public ArrayList<String> calculateSelectedLabel(NewWaterBean itemObj) {
        cupsLabel = new ArrayList<>();
        if (itemObj != null) {
            if (!itemObj.getKEY_oz1().equalsIgnoreCase("")) {
                for (int i = 0; i < Integer.parseInt(itemObj.getKEY_oz1()); i++) {
                    cupsLabel.add("1");
                }
            }
            if (!itemObj.getKEY_oz2().equalsIgnoreCase("")) {
                for (int i = 0; i < Integer.parseInt(itemObj.getKEY_oz2()); i++) {
                    cupsLabel.add("2");
                }
            }
            if (!itemObj.getKEY_oz3().equalsIgnoreCase("")) {
                for (int i = 0; i < Integer.parseInt(itemObj.getKEY_oz3()); i++) {
                    cupsLabel.add("3");
                }
            }
            if (!itemObj.getKEY_oz4().equalsIgnoreCase("")) {
                for (int i = 0; i < Integer.parseInt(itemObj.getKEY_oz4()); i++) {
                    cupsLabel.add("4");
                }
            }
            if (!itemObj.getKEY_oz5().equalsIgnoreCase("")) {
                for (int i = 0; i < Integer.parseInt(itemObj.getKEY_oz5()); i++) {
                    cupsLabel.add("5");
                }
            }
            if (!itemObj.getKEY_oz6().equalsIgnoreCase("")) {
                for (int i = 0; i < Integer.parseInt(itemObj.getKEY_oz6()); i++) {
                    cupsLabel.add("6");
                }
            }
            if (!itemObj.getKEY_oz7().equalsIgnoreCase("")) {
                for (int i = 0; i < Integer.parseInt(itemObj.getKEY_oz7()); i++) {
                    cupsLabel.add("7");
                }
            }
            if (!itemObj.getKEY_oz8().equalsIgnoreCase("")) {
                for (int i = 0; i < Integer.parseInt(itemObj.getKEY_oz8()); i++) {
                    cupsLabel.add("8");
                }
            }
            // Sizes 1 to 8 skip only an empty count; from size 9 on, a null or literal "null"
            // count is skipped as well.
            if (!TextUtils.isEmpty(itemObj.getKEY_oz9()) && !itemObj.getKEY_oz9().equalsIgnoreCase("null")) {
                for (int i = 0; i < Integer.parseInt(itemObj.getKEY_oz9()); i++) {
                    cupsLabel.add("9");
                }
            }
            if (!TextUtils.isEmpty(itemObj.getKEY_oz10()) && !itemObj.getKEY_oz10().equalsIgnoreCase("null")) {
                for (int i = 0; i < Integer.parseInt(itemObj.getKEY_oz10()); i++) {
                    cupsLabel.add("10");
                }
            }
            if (!TextUtils.isEmpty(itemObj.getKEY_oz11()) && !itemObj.getKEY_oz11().equalsIgnoreCase("null")) {
                for (int i = 0; i < Integer.parseInt(itemObj.getKEY_oz11()); i++) {
                    cupsLabel.add("11");
                }
            }
            if (!TextUtils.isEmpty(itemObj.getKEY_oz12()) && !itemObj.getKEY_oz12().equalsIgnoreCase("null")) {
                for (int i = 0; i < Integer.parseInt(itemObj.getKEY_oz12()); i++) {
                    cupsLabel.add("12");
                }
            }
            if (!TextUtils.isEmpty(itemObj.getKEY_oz13()) && !itemObj.getKEY_oz13().equalsIgnoreCase("null")) {
                for (int i = 0; i < Integer.parseInt(itemObj.getKEY_oz13()); i++) {
                    cupsLabel.add("13");
                }
            }
            if (!TextUtils.isEmpty(itemObj.getKEY_oz14()) && !itemObj.getKEY_oz14().equalsIgnoreCase("null")) {
                for (int i = 0; i < Integer.parseInt(itemObj.getKEY_oz14()); i++) {
                    cupsLabel.add("14");
                }
            }
            if (!TextUtils.isEmpty(itemObj.getKEY_oz15()) && !itemObj.getKEY_oz15().equalsIgnoreCase("null")) {
                for (int i = 0; i < Integer.parseInt(itemObj.getKEY_oz15()); i++) {
                    cupsLabel.add("15");
                }
            }
            if (!TextUtils.isEmpty(itemObj.getKEY_oz16()) && !itemObj.getKEY_oz16().equalsIgnoreCase("null")) {
                for (int i = 0; i < Integer.parseInt(itemObj.getKEY_oz16()); i++) {
                    cupsLabel.add("16");
                }
            }
            if (!TextUtils.isEmpty(itemObj.getKEY_oz17()) && !itemObj.getKEY_oz17().equalsIgnoreCase("null")) {
                for (int i = 0; i < Integer.parseInt(itemObj.getKEY_oz17()); i++) {
                    cupsLabel.add("17");
                }
            }
            if (!TextUtils.isEmpty(itemObj.getKEY_oz18()) && !itemObj.getKEY_oz18().equalsIgnoreCase("null")) {
                for (int i = 0; i < Integer.parseInt(itemObj.getKEY_oz18()); i++) {
                    cupsLabel.add("18");
                }
            }
            if (!TextUtils.isEmpty(itemObj.getKEY_oz19()) && !itemObj.getKEY_oz19().equalsIgnoreCase("null")) {
                for (int i = 0; i < Integer.parseInt(itemObj.getKEY_oz19()); i++) {
                    cupsLabel.add("19");
                }
            }
            if (!TextUtils.isEmpty(itemObj.getKEY_oz20()) && !itemObj.getKEY_oz20().equalsIgnoreCase("null")) {
                for (int i = 0; i < Integer.parseInt(itemObj.getKEY_oz20()); i++) {
                    cupsLabel.add("20");
                }
            }
            if (!TextUtils.isEmpty(itemObj.getKEY_oz21()) && !itemObj.getKEY_oz21().equalsIgnoreCase("null")) {
                for (int i = 0; i < Integer.parseInt(itemObj.getKEY_oz21()); i++) {
                    cupsLabel.add("21");
                }
            }
            if (!TextUtils.isEmpty(itemObj.getKEY_oz22()) && !itemObj.getKEY_oz22().equalsIgnoreCase("null")) {
                for (int i = 0; i < Integer.parseInt(itemObj.getKEY_oz22()); i++) {
                    cupsLabel.add("22");
                }
            }
            if (!TextUtils.isEmpty(itemObj.getKEY_oz23()) && !itemObj.getKEY_oz23().equalsIgnoreCase("null")) {
                for (int i = 0; i < Integer.parseInt(itemObj.getKEY_oz23()); i++) {
                    cupsLabel.add("23");
                }
            }
            if (!TextUtils.isEmpty(itemObj.getKEY_oz24()) && !itemObj.getKEY_oz24().equalsIgnoreCase("null")) {
                for (int i = 0; i < Integer.parseInt(itemObj.getKEY_oz24()); i++) {
                    cupsLabel.add("24");
                }
            }
            if (!TextUtils.isEmpty(itemObj.getKEY_oz25()) && !itemObj.getKEY_oz25().equalsIgnoreCase("null")) {
                for (int i = 0; i < Integer.parseInt(itemObj.getKEY_oz25()); i++) {
                    cupsLabel.add("25");
                }
            }
            if (!TextUtils.isEmpty(itemObj.getKEY_oz26()) && !itemObj.getKEY_oz26().equalsIgnoreCase("null")) {
                for (int i = 0; i < Integer.parseInt(itemObj.getKEY_oz26()); i++) {
                    cupsLabel.add("26");
                }
            }
            if (!TextUtils.isEmpty(itemObj.getKEY_oz27()) && !itemObj.getKEY_oz27().equalsIgnoreCase("null")) {
                for (int i = 0; i < Integer.parseInt(itemObj.getKEY_oz27()); i++) {
                    cupsLabel.add("27");
                }
            }
            if (!TextUtils.isEmpty(itemObj.getKEY_oz28()) && !itemObj.getKEY_oz28().equalsIgnoreCase("null")) {
                for (int i = 0; i < Integer.parseInt(itemObj.getKEY_oz28()); i++) {
                    cupsLabel.add("28");
                }
            }
            if (!TextUtils.isEmpty(itemObj.getKEY_oz29()) && !itemObj.getKEY_oz29().equalsIgnoreCase("null")) {
                for (int i = 0; i < Integer.parseInt(itemObj.getKEY_oz29()); i++) {
                    cupsLabel.add("29");
                }
            }
            if (!TextUtils.isEmpty(itemObj.getKEY_oz30()) && !itemObj.getKEY_oz30().equalsIgnoreCase("null")) {
                for (int i = 0; i < Integer.parseInt(itemObj.getKEY_oz30()); i++) {
                    cupsLabel.add("30");
                }
            }
            if (!TextUtils.isEmpty(itemObj.getKEY_oz31()) && !itemObj.getKEY_oz31().equalsIgnoreCase("null")) {
                for (int i = 0; i < Integer.parseInt(itemObj.getKEY_oz31()); i++) {
                    cupsLabel.add("31");
                }
            }
            if (!TextUtils.isEmpty(itemObj.getKEY_oz32()) && !itemObj.getKEY_oz32().equalsIgnoreCase("null")) {
                for (int i = 0; i < Integer.parseInt(itemObj.getKEY_oz32()); i++) {
                    cupsLabel.add("32");
                }
            }
            if (!TextUtils.isEmpty(itemObj.getKEY_oz33()) && !itemObj.getKEY_oz33().equalsIgnoreCase("null")) {
                for (int i = 0; i < Integer.parseInt(itemObj.getKEY_oz33()); i++) {
                    cupsLabel.add("33");
                }
            }
            if (!TextUtils.isEmpty(itemObj.getKEY_oz34()) && !itemObj.getKEY_oz34().equalsIgnoreCase("null")) {
                for (int i = 0; i < Integer.parseInt(itemObj.getKEY_oz34()); i++) {
                    cupsLabel.add("34");
                }
            }
            if (!TextUtils.isEmpty(itemObj.getKEY_oz35()) && !itemObj.getKEY_oz35().equalsIgnoreCase("null")) {
                for (int i = 0; i < Integer.parseInt(itemObj.getKEY_oz35()); i++) {
                    cupsLabel.add("35");
                }
            }
            if (!TextUtils.isEmpty(itemObj.getKEY_oz36()) && !itemObj.getKEY_oz36().equalsIgnoreCase("null")) {
                for (int i = 0; i < Integer.parseInt(itemObj.getKEY_oz36()); i++) {
                    cupsLabel.add("36");
                }
            }
        }
        // Pads the list to 120 cells to match the grid; when the counts already fill 120 or more,
        // nothing is added.
        for (int i = cupsLabel.size(); i < 120; i++) {
            cupsLabel.add("");
        }
        return cupsLabel;
    }

    /**
     * 120 blank labels for a day without a record, also stored in cupsLabel so taps edit this
     * list.
     */
    private ArrayList<String> getBlankLabelArrayList() {
        cupsLabel = new ArrayList<>();
        for (int i = 0; i < 120; i++) {
            cupsLabel.add("");
        }
        return cupsLabel;
    }


    /**
     * Shows the day in mCurrentDate. With a record, the spinner is set to the stored size (8 when
     * empty) and the stored total appears at once; 300 ms later the grid is rebuilt with the first
     * selected_cup cells checked and labels from the size counts, and the total is recomputed from
     * the labels. Without a record, the size defaults from the most recent stored row, or else 8,
     * over a blank grid with a zero total.
     */
    private void loadWaterForCurrentDate() {

        waterObj = mDataHandler.getCNewWaterObj(mCurrentDate);
        // Default size position 8, meaning 8 Oz or 240 ml, unless a record supplies another.
        amountPerCup = 8;
        if (waterObj != null) {
            int unit = 0;
            int mug = 0;
            int total = 0;

            if (waterObj.getKEY_selected_cup() != null && !waterObj.getKEY_selected_cup().equalsIgnoreCase(""))
                mug = Integer.parseInt(waterObj.getKEY_selected_cup());
            else
                mug = 0;

            if (waterObj.getKEY_selected_unit() != null && !waterObj.getKEY_selected_unit().equalsIgnoreCase(""))
                unit = Integer.parseInt(waterObj.getKEY_selected_unit());
            else
                unit = 8;

            if (waterObj.getKEY_total() != null && !waterObj.getKEY_total().equalsIgnoreCase(""))
                total = Integer.parseInt(waterObj.getKEY_total());
            else
                total = 0;

            amountPerCup = unit;
            amountSpinner.setSelection(unit);
            final int finalMug = mug;
            // The date is captured when the task is scheduled and compared to mCurrentDate when it
            // runs, so after a quick arrow tap a stale rebuild cannot overwrite the newer day; the
            // record itself is read from waterObj at run time.
            final String scheduledDate = mCurrentDate;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skipped when another day has been opened since this was scheduled.
                    if (!scheduledDate.equals(mCurrentDate))
                        return;
                    // The checked cells are the first finalMug cells, while the labels come
                    // grouped by size, so flags and labels line up by index only when the stored
                    // cup count equals the number of labelled cups.
                    waterAdapter = new NewCurrentWaterAdapter(mContext, getCheckUncheckedArrayList(finalMug), calculateSelectedLabel(waterObj));
                    gridViewWater.setAdapter(waterAdapter);
                    if (isLbsSelected) {
                        btnViewTotalWater.setText(getSelectedTotal() + " Oz");
                    } else {
                        int selectedTotal = Integer.parseInt(getSelectedTotal()) * 30;
                        if (selectedTotal >= 1000) {
                            float ltrTotal = Float.parseFloat(selectedTotal + "") / 1000;
                            btnViewTotalWater.setText(ltrTotal + " L");
                        } else
                            btnViewTotalWater.setText((Integer.parseInt(getSelectedTotal()) * 30) + " ml");
                    }
                }
            }, 300);

            // Shown until the delayed rebuild replaces it, and always suffixed "Oz" here, even in
            // metric mode.
            btnViewTotalWater.setText(total + " Oz");
        } else {
            // No row for this day: when any row exists, the first entry of getLatestDateWaterList
            // supplies the default size; an empty or "null" value keeps 8.
            if (mDataHandler.getCNewWaterTotalCount() > 0) {
                NewWaterBean obj1 = mDataHandler.getLatestDateWaterList().get(0);
                String key_selected_unit = obj1.getKEY_selected_unit();
                if (!key_selected_unit.equalsIgnoreCase("") && !key_selected_unit.equalsIgnoreCase("null"))
                    amountPerCup = Integer.parseInt(key_selected_unit);
            }
            amountSpinner.setSelection(amountPerCup);
            waterAdapter = new NewCurrentWaterAdapter(mContext, getWaterArrayList(), getBlankLabelArrayList());
            gridViewWater.setAdapter(waterAdapter);
            if (isLbsSelected) {
                btnViewTotalWater.setText("0 Oz");
            } else {
                btnViewTotalWater.setText("0 ml");
            }
        }
    }


    /**
     * Builds 120 flags with the first finalMug set, stores them in waterArrayList and returns
     * them; finalMug must not exceed 120, because set past index 119 throws.
     */
    private ArrayList<Boolean> getCheckUncheckedArrayList(int finalMug) {
        waterArrayList = new ArrayList<Boolean>();
        for (int i = 0; i < 120; i++) {
            waterArrayList.add(false);
        }
        for (int i = 0; i < finalMug; i++) {
            waterArrayList.set(i, true);
        }
        return waterArrayList;
    }


    /**
     * Sends the saved record to the server: shows a blocking progress dialog, builds JSON with the
     * user id, record id, checked-cup count, current spinner position as "unit", date, the 36 size
     * counts and the total, and posts it to the add or update URL.
     */
    private void sendWaterRequestToServer(String mug, String yearMonthDate, String checkAddOrUpdate, NewWaterBean itemObj) {
        mProgressDialog = ProgressDialog.show(mContext, "", getResources().getString(R.string.loading), true);


        String id = itemObj.getKEY_itemID();
        String oz1 = itemObj.getKEY_oz1();
        String oz2 = itemObj.getKEY_oz2();
        String oz3 = itemObj.getKEY_oz3();
        String oz4 = itemObj.getKEY_oz4();
        String oz5 = itemObj.getKEY_oz5();
        String oz6 = itemObj.getKEY_oz6();
        String oz7 = itemObj.getKEY_oz7();
        String oz8 = itemObj.getKEY_oz8();
        String oz9 = itemObj.getKEY_oz9();
        String oz10 = itemObj.getKEY_oz10();
        String oz11 = itemObj.getKEY_oz11();
        String oz12 = itemObj.getKEY_oz12();
        String oz13 = itemObj.getKEY_oz13();
        String oz14 = itemObj.getKEY_oz14();
        String oz15 = itemObj.getKEY_oz15();
        String oz16 = itemObj.getKEY_oz16();
        String oz17 = itemObj.getKEY_oz17();
        String oz18 = itemObj.getKEY_oz18();
        String oz19 = itemObj.getKEY_oz19();
        String oz20 = itemObj.getKEY_oz20();
        String oz21 = itemObj.getKEY_oz21();
        String oz22 = itemObj.getKEY_oz22();
        String oz23 = itemObj.getKEY_oz23();
        String oz24 = itemObj.getKEY_oz24();
        String oz25 = itemObj.getKEY_oz25();
        String oz26 = itemObj.getKEY_oz26();
        String oz27 = itemObj.getKEY_oz27();
        String oz28 = itemObj.getKEY_oz28();
        String oz29 = itemObj.getKEY_oz29();
        String oz30 = itemObj.getKEY_oz30();
        String oz31 = itemObj.getKEY_oz31();
        String oz32 = itemObj.getKEY_oz32();
        String oz33 = itemObj.getKEY_oz33();
        String oz34 = itemObj.getKEY_oz34();
        String oz35 = itemObj.getKEY_oz35();
        String oz36 = itemObj.getKEY_oz36();
        String total = itemObj.getKEY_total();


        JSONObject mJsonObject = new JSONObject();
        // A JSONException is only logged, and the keys put before it are still sent.
        try {
            mJsonObject.put("user_id", PreferenceUtils.getUserID(getActivity()));
            mJsonObject.put("id", id);
            mJsonObject.put("mug", mug);
            mJsonObject.put("unit", amountPerCup);
            mJsonObject.put("date", yearMonthDate);
            mJsonObject.put("oz1", oz1);
            mJsonObject.put("oz2", oz2);
            mJsonObject.put("oz3", oz3);
            mJsonObject.put("oz4", oz4);
            mJsonObject.put("oz5", oz5);
            mJsonObject.put("oz6", oz6);
            mJsonObject.put("oz7", oz7);
            mJsonObject.put("oz8", oz8);
            mJsonObject.put("oz9", oz9);
            mJsonObject.put("oz10", oz10);
            mJsonObject.put("oz11", oz11);
            mJsonObject.put("oz12", oz12);
            mJsonObject.put("oz13", oz13);
            mJsonObject.put("oz14", oz14);
            mJsonObject.put("oz15", oz15);
            mJsonObject.put("oz16", oz16);
            mJsonObject.put("oz17", oz17);
            mJsonObject.put("oz18", oz18);
            mJsonObject.put("oz19", oz19);
            mJsonObject.put("oz20", oz20);
            mJsonObject.put("oz21", oz21);
            mJsonObject.put("oz22", oz22);
            mJsonObject.put("oz23", oz23);
            mJsonObject.put("oz24", oz24);
            mJsonObject.put("oz25", oz25);
            mJsonObject.put("oz26", oz26);
            mJsonObject.put("oz27", oz27);
            mJsonObject.put("oz28", oz28);
            mJsonObject.put("oz29", oz29);
            mJsonObject.put("oz30", oz30);
            mJsonObject.put("oz31", oz31);
            mJsonObject.put("oz32", oz32);
            mJsonObject.put("oz33", oz33);
            mJsonObject.put("oz34", oz34);
            mJsonObject.put("oz35", oz35);
            mJsonObject.put("oz36", oz36);
            mJsonObject.put("total", total);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestObject mRequestObject = new RequestObject();
        mRequestObject.set_context(mContext);
        // The request's own progress display is off; the dialog shown above is the one dismissed
        // in the callbacks.
        mRequestObject.set_progressVisibility(false);


        // Any value other than "add" selects the update URL.
        mRequestObject.set_url(checkAddOrUpdate.equalsIgnoreCase("add") ? AppConstant.ADD_WATER_TO_SERVER_URL
                : AppConstant.UPDATE_WATER_TO_SERVER_URL);
        mRequestObject.setJsonParams(mJsonObject);
        mRequestObject.setOnWebServiceListener(new OnWebServiceListener() {
            public void onWebServiceSuccess(String response) {
                // Callbacks can arrive after the fragment is detached; then the method returns
                // before touching the dialog or the activity.
                if (!isAdded() || mContext == null)
                    return;

                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        ((LandingScreen) mContext).popOneFragments();
                    }
                });
            }

            // Failure only dismisses the dialog, leaving the screen open with the local row
            // already written.
            public void onWebServiceFailure(String failureResponse) {
                if (!isAdded() || mContext == null)
                    return;

                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        });
        new WebRequest(mRequestObject).sendRequestForDataTransferToServer();
    }
}
