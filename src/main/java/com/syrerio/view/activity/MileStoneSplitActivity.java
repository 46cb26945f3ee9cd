/*
 * Lets the user pick how to split a weight-loss goal and previews the resulting milestone weights.
 * The three choices are no split, equal segments, or fixed steps of a chosen size. onCreate
 * rebuilds the last choice from the launching intent and the stored weight settings. It then calls
 * calculateMileStoneSplitValues, which fills a shared list from the starting and target weights in
 * preferences. Every later change to the option, the picker or the step field recomputes that
 * list. Submitting returns the choice, counts and weight list to the caller as a RESULT_OK intent
 * and finishes.
 */
package com.syrerio.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.syrerio.view.R;
import com.syrerio.view.database.DatabaseHandler;
import com.syrerio.view.modals.NewbieTaskBean;
import com.syrerio.view.modals.WeightSettingBean;
import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;
import com.syrerio.view.utils.AppUtility;
import com.syrerio.view.utils.ApplicationController;
import com.syrerio.view.utils.NonScrollListView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.apache.commons.lang3.math.NumberUtils;

/**
 * Two adapters bind the option list and the milestone preview. A wheel picker sets the segment
 * count from 2 to 100. The picker, the adapters and the click handlers all share the selection
 * fields below.
 */
public class MileStoneSplitActivity extends BaseActivity implements View.OnClickListener, WheelPicker.OnItemSelectedListener {
    private ImageView imgViewAnimateCrossBtn, imgViewAnimateTickBtn;
    private RelativeLayout pickerLayoutForAnimateChange;
    private Button submitMileStoneOptionLL;
    private LinearLayout SecondSettingLL;
    private LinearLayout displayMileStoneGoalLayout;
    private TextView secondTextview, splitIntoTextView, weightUnitTextView;
    private EditText AlignRoundEditText;
    /**
     * splitGoalTypeStr holds the label of the selected option, and empty means no option is
     * selected. mileStoneSegmentLastStr is the segment text received from the launching intent.
     */
    private String splitGoalTypeStr = "", mileStoneSegmentLastStr;
    private MileStoneAdapter mMileStoneAdapter;
    private MileStoneDisplayViewAdapter mileStoneDisplayViewAdapter;
    /**
     * Label picked on the wheel, such as "10 milestones". Empty means nothing was picked since the
     * picker last opened, which saveSetttingAllWell treats as falling back to the stored count.
     */
    private String mileStoneSegmentSelectedStr = "";
    /**
     * Snapshots taken when the picker opens, so the cross button can undo the live label changes
     * made by onItemSelected.
     */
    private String mileStoneSegmentBeforePickerStr = "", splitIntoBeforePickerStr;
    private ArrayList<NewbieTaskBean> firstArrayForSettings;
    private ArrayList<String> animateArrayList;
    private NonScrollListView listViewMilestoneSetting, listViewMilestoneGoalDisplay;
    /**
     * Tracks whether the picker layout is shown, so open and close animations run only on a real
     * change of state.
     */
    private boolean isPickerAnimateVisible;
    private WheelPicker pickerAnimateWheel;
    private Context mContext;
    /**
     * "2" selects kilograms for display and step entry. Any other value, including the "1"
     * default, shows pounds.
     */
    private String choosedMetric;
    private DatabaseHandler mDataHandler;
    private WeightSettingBean mWeightSettingBean;
    private DecimalFormat decimalFormat;

    /**
     * Shared by the preview adapter and the result intent. It is cleared and refilled in place,
     * never replaced, so the adapter built on it stays bound to current data.
     */
    private final ArrayList<String> mileStoneDisplayArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("screenLogOnOpen", "--------> MileStoneSplitActivity IS OPENED");
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.milestone_split_settings);
        // mContext must be set before init(), because init passes it to the database handler and
        // the adapters later use it for their inflaters.
        mContext = this;
        AppUtility.addGoogleAnalyticsCustomEvent(this, "MileStoneSplitScreen-Open");

        init();

        String measurementChoosedStr = PreferenceUtils.getMeasurementChoosed(mContext);
        // An empty preference defaults to "1", which means pounds.
        choosedMetric = measurementChoosedStr.equalsIgnoreCase("") ? "1" : measurementChoosedStr;
        SecondSettingLL.setOnClickListener(this);
        imgViewAnimateCrossBtn.setOnClickListener(this);
        imgViewAnimateTickBtn.setOnClickListener(this);
        pickerAnimateWheel.setOnItemSelectedListener(this);

        firstArrayForSettings = new ArrayList<>();
        firstArrayForSettings.add(new NewbieTaskBean(getString(R.string.dont_split_it_up)));
        firstArrayForSettings.add(new NewbieTaskBean(getString(R.string.divide_equally_segments)));
        firstArrayForSettings.add(new NewbieTaskBean(getString(R.string.align_with_round)));

        if (getIntent() != null) {
            // Both extras may be absent. The empty checks below then fall back to the
            // ten-equal-segments label.
            splitGoalTypeStr = getIntent().getStringExtra("split_type");
            mileStoneSegmentLastStr = getIntent().getStringExtra("milestoneSegment");
        }

        if (TextUtils.isEmpty(mileStoneSegmentLastStr)) {
            mileStoneSegmentLastStr = getString(R.string.ten_equally_sized_segments);
        }

        if (TextUtils.isEmpty(splitGoalTypeStr)) {
            splitGoalTypeStr = getString(R.string.ten_equally_sized_segments);
        }

        // The stored settings supply the saved milestone count and step size whenever the intent
        // text does not carry them.
        mWeightSettingBean = mDataHandler.getWeightSettingData();

        // For an equal split the count is the first word of the segment text, so "10 equally sized
        // segments" shows as "10 milestones". The step field is still prefilled from storage, or
        // with 5 when the stored value is blank, "null" or "0".
        if (mileStoneSegmentLastStr.contains(getString(R.string.equally))) {
            mileStoneSegmentSelectedStr = mileStoneSegmentLastStr;
            String splitIntoTextViewStr = mileStoneSegmentLastStr.split(" ")[0] + AppConstant.SPACE + getString(R.string.milestones);
            splitIntoTextView.setText(splitIntoTextViewStr);

            String alignRound = mWeightSettingBean.getAlignRoundNum();
            if (TextUtils.isEmpty(alignRound) || alignRound.equalsIgnoreCase("null") || alignRound.equalsIgnoreCase("0")) {
                alignRound = "5";
            }
            if (!TextUtils.isEmpty(alignRound) && !alignRound.equalsIgnoreCase("0")) {
                AlignRoundEditText.setText(alignRound);
            }

        } else if (mileStoneSegmentLastStr.contains("Don't")) {
            String alignRound = mWeightSettingBean.getAlignRoundNum();
            if (TextUtils.isEmpty(alignRound) || alignRound.equalsIgnoreCase("null") || alignRound.equalsIgnoreCase("0")) {
                alignRound = "5";
            }
            AlignRoundEditText.setText(alignRound);

            String numberOfMileStoneTask = mWeightSettingBean.getMileStoneNumber();
            if (TextUtils.isEmpty(numberOfMileStoneTask) || numberOfMileStoneTask.equalsIgnoreCase("null") || numberOfMileStoneTask.equalsIgnoreCase("0")) {
                numberOfMileStoneTask = "10";
            }
            String downDataUpdated = numberOfMileStoneTask + AppConstant.SPACE + this.getString(R.string.milestones);
            splitIntoTextView.setText(downDataUpdated);

        } else {

            // In the remaining case the segment text is treated as the step size, and its first
            // word fills the step field.
            AlignRoundEditText.setText(mileStoneSegmentLastStr.split(" ")[0]);

            String numberOfMileStoneTask = mWeightSettingBean.getMileStoneNumber();
            if (TextUtils.isEmpty(numberOfMileStoneTask) || numberOfMileStoneTask.equalsIgnoreCase("null") || numberOfMileStoneTask.equalsIgnoreCase("0")) {
                numberOfMileStoneTask = "10";
            }
            String downData = numberOfMileStoneTask + AppConstant.SPACE + this.getString(R.string.milestones);
            splitIntoTextView.setText(downData);


        }

        // Normalises the incoming type to the exact text of one of the three option rows.
        // "equally" is tested before "don't split", and anything else becomes align-with-round.
        if (splitGoalTypeStr.contains(getString(R.string.equally))) {
            splitGoalTypeStr = getString(R.string.divide_equally_segments);
        } else if (splitGoalTypeStr.contains(getString(R.string.dont_split))) {
            splitGoalTypeStr = getString(R.string.dont_split_it_up);
        } else {
            splitGoalTypeStr = getString(R.string.align_with_round);
        }

        // Marks the single row whose text contains the normalised label. The loop bound of 3
        // matches the three options added above.
        for (int i = 0; i < 3; i++) {
            if (firstArrayForSettings.get(i).getTodoDescription().contains(splitGoalTypeStr)) {
                firstArrayForSettings.get(i).setSelected(true);
            } else {
                firstArrayForSettings.get(i).setSelected(false);
            }
        }

        if (mMileStoneAdapter == null) {
            mMileStoneAdapter = new MileStoneAdapter(firstArrayForSettings);
            listViewMilestoneSetting.setAdapter(mMileStoneAdapter);
        } else {
            mMileStoneAdapter.notifyDataSetChanged();
        }

        // Builds the first preview from the count in the split label and the current step field.
        calculateMileStoneSplitValues(getMileStoneLastSelectedNum(), AlignRoundEditText.getText().toString());

        listViewMilestoneSetting.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Tapping any option first closes an open picker so it cannot stay over a row
                // whose settings just changed.
                if (isPickerAnimateVisible) {
                    closeAnimateWheelPicker();
                }

                for (int i = 0; i < firstArrayForSettings.size(); i++) {

                    if (i == position) {

                        // Tapping the selected row again deselects it and empties
                        // splitGoalTypeStr, so submit then asks the user to choose an option.
                        // Selecting a row recomputes the preview for that mode, and every other
                        // row is deselected, which keeps the choice single.
                        if (firstArrayForSettings.get(i).isSelected()) {
                            firstArrayForSettings.get(i).setSelected(false);
                            setVisibilityAsPerOptionsSelected(i);
                            splitGoalTypeStr = "";
                        } else {
                            firstArrayForSettings.get(i).setSelected(true);
                            setVisibilityAsPerOptionsSelected(i);
                            splitGoalTypeStr = firstArrayForSettings.get(i).getTodoDescription();
                            calculateMileStoneSplitValues(getMileStoneLastSelectedNum(), AlignRoundEditText.getText().toString());
                        }

                    } else {
                        firstArrayForSettings.get(i).setSelected(false);
                    }
                }

                if (mMileStoneAdapter == null) {
                    mMileStoneAdapter = new MileStoneAdapter(firstArrayForSettings);
                    listViewMilestoneSetting.setAdapter(mMileStoneAdapter);
                } else {
                    mMileStoneAdapter.notifyDataSetChanged();
                }
            }
        });


        // The step value is committed only on the keyboard's Done action. Returning true consumes
        // the action so the keyboard does not take its default step.
        AlignRoundEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideKeyboard();

                    String valueStr = AlignRoundEditText.getText().toString();
                    // Blank or non-numeric input clears the field and shows a dialog, and the
                    // preview keeps its last values.
                    if (TextUtils.isEmpty(valueStr) || checkValueOtherThanFloat(valueStr)) {
                        AlignRoundEditText.setText(AppConstant.EMPTY_STRING);
                        AppUtility.showDoalogPopUp(mContext, getString(R.string.enter_valid_round_value));
                        return true;
                    }

                    float alignRoundValue = Float.parseFloat(valueStr);
                    // Steps below 1 are rejected. Fractional steps of 1 or more, such as 2.5, are
                    // accepted.
                    if (alignRoundValue < 1) {
                        AlignRoundEditText.setText("");
                        AppUtility.showDoalogPopUp(mContext, getString(R.string.aligned_value_should_be_mini));
                    } else {
                        calculateMileStoneSplitValues(getMileStoneLastSelectedNum(), valueStr);
                    }

                    return true;
                }
                return false;
            }

        });

    }

    private void init() {
        // "##.##" prints at most two decimals, so 195.333 becomes "195.33" and 195.0 becomes
        // "195". In locales that use a comma separator, the comma replacements below turn the
        // output back into dot form.
        decimalFormat = new DecimalFormat("##.##");
        mDataHandler = DatabaseHandler.getDataBaseHandler(mContext);

        submitMileStoneOptionLL = (Button) findViewById(R.id.submitMileStoneOptionLL);
        listViewMilestoneSetting = (NonScrollListView) findViewById(R.id.listViewMilestoneSetting);
        secondTextview = (TextView) findViewById(R.id.secondTextview);
        splitIntoTextView = (TextView) findViewById(R.id.splitIntoTextView);
        SecondSettingLL = (LinearLayout) findViewById(R.id.SecondSettingLL);
        AlignRoundEditText = (EditText) findViewById(R.id.AlignRoundEditText);
        weightUnitTextView = (TextView) findViewById(R.id.weightUnitTextView);
        submitMileStoneOptionLL.setOnClickListener(this);

        // picker Animate related
        pickerAnimateWheel = (WheelPicker) findViewById(R.id.main_wheel_animate_center);

        pickerLayoutForAnimateChange = (RelativeLayout) findViewById(R.id.pickerLayoutForAnimateOptions);
        imgViewAnimateCrossBtn = (ImageView) findViewById(R.id.imgViewAnimateCrossBtn);
        imgViewAnimateTickBtn = (ImageView) findViewById(R.id.imgViewAnimateTickBtn);

        // next Screen layouts
        displayMileStoneGoalLayout = (LinearLayout) findViewById(R.id.displayMileStoneGoalLayout);
        listViewMilestoneGoalDisplay = (NonScrollListView) findViewById(R.id.listViewMilestoneGoalDisplay);
    }


    /**
     * Returns the first space-separated word of the split label, for example "12 milestones" gives
     * "12". It relies on every label written to that view starting with the count.
     */
    private String getMileStoneLastSelectedNum() {
        return splitIntoTextView.getText().toString().split(" ")[0];
    }

    /**
     * Returns true when the text is not a plain number. That covers text containing "N", "A", "/",
     * "null" or "..", a lone ".", and anything NumberUtils.isParsable rejects. Callers read true
     * as invalid.
     */
    private boolean checkValueOtherThanFloat(String userWeightStr) {
        boolean noValue = false;
        if (userWeightStr.contains("N") || userWeightStr.contains("/")
                || userWeightStr.equalsIgnoreCase(".") || userWeightStr.contains("A")
                || userWeightStr.contains("null") || userWeightStr.contains("..")) {
            noValue = true;
        } else if (!NumberUtils.isParsable(userWeightStr)) {
            noValue = true;
        }

        return noValue;
    }

    /**
     * Rebuilds the milestone weights from the preference weights according to splitGoalTypeStr.
     * The first entry is always the starting weight and, once the loops finish, the last is the
     * target. A count or step given as an argument is used only by the branch it belongs to.
     */
    private void calculateMileStoneSplitValues(String milestonSegmentStr, String alignRoundValue) {

        mileStoneDisplayArrayList.clear();
        String targetWeightValue = PreferenceUtils.getUserTargetWeight(mContext);
        String startingWeightValue = PreferenceUtils.getUserStartingWeight(mContext);
        boolean isWrongInputFoundBetributTargets = false;

        // Comma decimals such as "82,5" are converted only for the validity check. Any invalid or
        // missing weight hides the preview and leaves the list empty.
        if (TextUtils.isEmpty(startingWeightValue) || checkValueOtherThanFloat(startingWeightValue.replaceAll(",", "."))) {
            isWrongInputFoundBetributTargets = true;
            startingWeightValue = "0";
        }
        if (TextUtils.isEmpty(targetWeightValue) || checkValueOtherThanFloat(targetWeightValue.replaceAll(",", "."))) {
            isWrongInputFoundBetributTargets = true;
            targetWeightValue = "0";
        }
        if (isWrongInputFoundBetributTargets) {
            displayMileStoneGoalLayout.setVisibility(View.GONE);
            return;
        }

        if (startingWeightValue.contains(",")) {
            startingWeightValue = startingWeightValue.replaceAll(",", ".");
            startingWeightValue = startingWeightValue.replaceAll("\\s+", ".");
        }
        if (targetWeightValue.contains(",")) {
            targetWeightValue = targetWeightValue.replaceAll(",", ".");
            targetWeightValue = targetWeightValue.replaceAll("\\s+", ".");
        }

        displayMileStoneGoalLayout.setVisibility(View.VISIBLE);

        float startingWeight = Float.parseFloat(startingWeightValue);
        float targetWeight = Float.parseFloat(targetWeightValue);
        // Only loss goals are previewed. When the start is at or below the target, the list stays
        // empty and the preview is hidden.
        if (startingWeight <= targetWeight) {
            displayMileStoneGoalLayout.setVisibility(View.GONE);
            return;
        }

        displayMileStoneGoalLayout.setVisibility(View.VISIBLE);

        // With no split, the list holds just two entries, the start and the target, which the
        // adapter labels as start and goal weight.
        if (splitGoalTypeStr.contains(getString(R.string.dont_split))) {

            String value = "" + decimalFormat.format(startingWeight);
            if (value.contains(",")) {
                value = value.replaceAll(",", ".");
                value = value.replaceAll("\\s+", ".");
            }
            mileStoneDisplayArrayList.add(value);

            value = "" + decimalFormat.format(targetWeight);
            if (value.contains(",")) {
                value = value.replaceAll(",", ".");
                value = value.replaceAll("\\s+", ".");
            }
            mileStoneDisplayArrayList.add(value);

        } else if (splitGoalTypeStr.contains(getString(R.string.equally))) {

            if (TextUtils.isEmpty(milestonSegmentStr) || milestonSegmentStr.equalsIgnoreCase("null")) {
                milestonSegmentStr = "10";
            }
            // The count must be a whole number. Each step is an equal share of the loss: from 200
            // to 180 with 4 milestones the step is 5, giving 200, 195, 190, 185, 180.
            int numberOfMilestone = Integer.parseInt(milestonSegmentStr);

            float midGoalWeight = (startingWeight - targetWeight) / numberOfMilestone;

            String value = "" + decimalFormat.format(startingWeight);
            if (value.contains(",")) {
                value = value.replaceAll(",", ".");
                value = value.replaceAll("\\s+", ".");
            }
            mileStoneDisplayArrayList.add(value);

            for (int i = 0; i < numberOfMilestone; i++) {

                // Each pass subtracts one step from the running weight, which reuses
                // startingWeight. On the final pass the value is forced to the target, so float
                // rounding cannot leave it slightly off.
                float tempWeightBetween = startingWeight - midGoalWeight;

                // the last milestone lands exactly on the target weight
                if (i == numberOfMilestone - 1 && tempWeightBetween != targetWeight) {
                    tempWeightBetween = startingWeight - (startingWeight - targetWeight);
                }

                startingWeight = tempWeightBetween;
                value = "" + decimalFormat.format(startingWeight);
                if (value.contains(",")) {
                    value = value.replaceAll(",", ".");
                    value = value.replaceAll("\\s+", ".");
                }

                mileStoneDisplayArrayList.add(value);

            }


        } else { // ALIGNWITHROUND

            // A missing, invalid or "Don't" step falls back to 5, and the field is updated so the
            // user sees the value actually used.
            if (TextUtils.isEmpty(alignRoundValue) || checkValueOtherThanFloat(alignRoundValue) || alignRoundValue.equalsIgnoreCase("Don't")) {
                alignRoundValue = "5";
                AlignRoundEditText.setText(alignRoundValue);
            }

            if (alignRoundValue.contains(",")) {
                alignRoundValue = alignRoundValue.replaceAll(",", ".");
                alignRoundValue = alignRoundValue.replaceAll("\\s+", ".");
            }

            float alignRoundValueToUse = Float.parseFloat(alignRoundValue);
            if (alignRoundValueToUse < 1) {
                alignRoundValueToUse = 5;
                AlignRoundEditText.setText("5");
            }
            // In kilogram mode the entered step is converted to pounds, since the preview adapter
            // divides every list value by 2.20462 to show kg. For example, a 5 kg step becomes
            // about 11.02.
            if (choosedMetric.equalsIgnoreCase("2")) {
                alignRoundValueToUse = Float.parseFloat("" + (alignRoundValueToUse * 2.20462));
            }

            // The count is rounded up so the steps reach the target. From 200 to 183 with a step
            // of 5, ceil(17 / 5) = 4, giving 200, 195, 190, 185 and then 183 instead of 180.
            int numberOfMilestone = (int) (Math.ceil((startingWeight - targetWeight) / alignRoundValueToUse));

            String value = "" + decimalFormat.format(startingWeight);
            if (value.contains(",")) {
                value = value.replaceAll(",", ".");
                value = value.replaceAll("\\s+", ".");
            }
            mileStoneDisplayArrayList.add(value);

            for (int i = 0; i < numberOfMilestone; i++) {

                float tempWeightBetween = startingWeight - alignRoundValueToUse;

                // the last milestone lands exactly on the target weight
                if (i == numberOfMilestone - 1 && tempWeightBetween != targetWeight) {
                    tempWeightBetween = startingWeight - (startingWeight - targetWeight);
                }

                startingWeight = tempWeightBetween;
                value = "" + decimalFormat.format(startingWeight);
                if (value.contains(",")) {
                    value = value.replaceAll(",", ".");
                    value = value.replaceAll("\\s+", ".");
                }

                mileStoneDisplayArrayList.add(value);

            }

        }

        // The adapter is created once on the shared list, and later calls only notify it of the
        // refilled contents.
        if (mileStoneDisplayViewAdapter == null) {
            mileStoneDisplayViewAdapter = new MileStoneDisplayViewAdapter(mileStoneDisplayArrayList);
            listViewMilestoneGoalDisplay.setAdapter(mileStoneDisplayViewAdapter);
        } else {
            mileStoneDisplayViewAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Binds the computed weights to rows labelled start weight, numbered milestones and goal
     * weight. The stored values are in pounds and are converted to kilograms at display time when
     * needed.
     */
    private class MileStoneDisplayViewAdapter extends BaseAdapter {

        ArrayList<String> mMileStoneOptionsList;
        private final LayoutInflater inflater;

        public MileStoneDisplayViewAdapter(ArrayList<String> mMileStoneOptionsList) {
            this.mMileStoneOptionsList = mMileStoneOptionsList;
            inflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return mMileStoneOptionsList.size();
        }

        @Override
        public Object getItem(int position) {
            return mMileStoneOptionsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            ViewHolderDisplay holder;
            if (view == null) {

                holder = new ViewHolderDisplay();
                view = inflater.inflate(R.layout.row_milestone_view, parent,
                        false);

                holder.firstTextView = (TextView) view.findViewById(R.id.firstTextView);
                holder.weightValueTextView = (TextView) view.findViewById(R.id.weightValueTextView);
                holder.weightUnitTextView = (TextView) view.findViewById(R.id.weightUnitTextView);
                view.setTag(holder);
            } else {
                holder = (ViewHolderDisplay) view.getTag();
            }

            // Row 0 is the start, and the last row is the goal. Rows in between are labelled
            // "Milestone n" with n as the row position, so 200, 195, 190 shows as start, milestone
            // 1 and goal.
            if (position == 0) {
                holder.firstTextView.setText(getString(R.string.start_weight_));
            } else if (position == mMileStoneOptionsList.size() - 1) {
                holder.firstTextView.setText(getString(R.string.goal_weight_));
            } else {
                holder.firstTextView.setText(getString(R.string.milestone__) + AppConstant.SPACE + position);
            }

            if (choosedMetric.equalsIgnoreCase("2")) {
                // IN KG

                String valueToUse = mMileStoneOptionsList.get(position);

                // An unparsable entry shows as 0 kg instead of throwing during binding.
                if (TextUtils.isEmpty(valueToUse) || checkValueOtherThanFloat(valueToUse)) {
                    valueToUse = "0";
                }

                Float value = (float) (Float.parseFloat(valueToUse) / 2.20462);
                holder.weightValueTextView.setText(String.format(getString(R.string.weight_split), decimalFormat.format(value), getString(R.string.kgs)));

            } else {
                holder.weightValueTextView.setText(mMileStoneOptionsList.get(position));
                holder.weightValueTextView.setText(String.format(getString(R.string.weight_split), mMileStoneOptionsList.get(position), getString(R.string.lbs_)));
            }

            return view;
        }

    }

    class ViewHolderDisplay {
        TextView firstTextView, weightValueTextView, weightUnitTextView;
    }

    /**
     * Shows the three split options with a check image for the selected row. Binding a selected
     * row also refreshes the settings row beneath the list.
     */
    private class MileStoneAdapter extends BaseAdapter {

        ArrayList<NewbieTaskBean> mMileStoneOptionsList;
        private final LayoutInflater inflater;

        public MileStoneAdapter(ArrayList<NewbieTaskBean> mMileStoneOptionsList) {
            this.mMileStoneOptionsList = mMileStoneOptionsList;
            inflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return mMileStoneOptionsList.size();
        }

        @Override
        public Object getItem(int position) {
            return mMileStoneOptionsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            ViewHolder holder;
            if (view == null) {

                holder = new ViewHolder();
                view = inflater.inflate(R.layout.row_food_settings, parent,
                        false);

                holder.sortName = (TextView) view
                        .findViewById(R.id.txtViewOptions);
                holder.imgViewSelector = (ImageView) view
                        .findViewById(R.id.imgViewSelector);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.imgViewSelector.setTag(position);
            holder.sortName.setText(mMileStoneOptionsList.get(position)
                    .getTodoDescription());
            if (mMileStoneOptionsList.get(position).isSelected()) {
                holder.imgViewSelector.setImageResource(R.drawable.checked);
                holder.sortName.setTextColor(Color.parseColor("#2F597A"));
                // Calling this during binding keeps the settings row in step with the selection
                // after each notifyDataSetChanged, including the first layout in onCreate.
                setVisibilityAsPerOptionsSelected(position);
            } else {
                holder.imgViewSelector.setImageResource(R.drawable.sort_food);
                holder.sortName.setTextColor(Color.parseColor("#4e4e4e"));
            }
            return view;
        }

    }

    @Override
    public void onClick(View v) {

        // A click anywhere except the settings row closes an open picker before the click is
        // handled.
        if (isPickerAnimateVisible && v != SecondSettingLL) {
            closeAnimateWheelPicker();
        }

        if (v == SecondSettingLL) {

            // The picker opens only while the settings row shows the split-my-goal prompt, which
            // is the equal-split option.
            if (secondTextview.getText().toString().equalsIgnoreCase(getString(R.string.splite_my_goal)) && !isPickerAnimateVisible) {
                openAnimatePicker();
            }
        } else if (v == imgViewAnimateTickBtn) {

            if (isPickerAnimateVisible) {
                closeAnimateWheelPicker();
            }

            // If the wheel never fired a selection after opening, the label defaults to 2
            // milestones, matching the wheel's first entry.
            if (TextUtils.isEmpty(mileStoneSegmentSelectedStr) && animateArrayList != null && animateArrayList.size() > 0) {
                mileStoneSegmentSelectedStr = String.format(getString(R.string.numbers_milestone), 2);
            }

            splitIntoTextView.setText(mileStoneSegmentSelectedStr);
            calculateMileStoneSplitValues(getMileStoneLastSelectedNum(), AlignRoundEditText.getText().toString());
        } else if (v == imgViewAnimateCrossBtn) {

            if (isPickerAnimateVisible) {
                closeAnimateWheelPicker();
            }
            // Cancelling restores the label and selection saved by openAnimatePicker. The non-null
            // check skips the restore when the picker has never been opened.
            if (splitIntoBeforePickerStr != null) {
                mileStoneSegmentSelectedStr = mileStoneSegmentBeforePickerStr;
                splitIntoTextView.setText(splitIntoBeforePickerStr);
            }
        } else if (v == submitMileStoneOptionLL) {

            if (TextUtils.isEmpty(splitGoalTypeStr)) {
                AppUtility.showDoalogPopUp(mContext, getString(R.string.choose_atleast_one_milstone));
                return;
            }

            // Equal and no-split modes need no step validation. Align mode validates the step
            // field with the same rules as the Done handler before saving.
            if (splitGoalTypeStr.contains(getString(R.string.equally)) || splitGoalTypeStr.contains(getString(R.string.dont))) {
                saveSetttingAllWell();
            } else {

                String alignRoundStr = AlignRoundEditText.getText().toString();

                if (TextUtils.isEmpty(alignRoundStr) || checkValueOtherThanFloat(alignRoundStr)) {
                    AlignRoundEditText.setText("");
                    AppUtility.showDoalogPopUp(mContext, getString(R.string.enter_valid_align_round));
                    return;
                }

                float alignRoundValue = Float.parseFloat(alignRoundStr);
                if (alignRoundValue < 1) {
                    AlignRoundEditText.setText("");
                    AppUtility.showDoalogPopUp(mContext, getString(R.string.align_value_round_should_));
                } else {
                    saveSetttingAllWell();
                }
            }

        }
    }

    /**
     * Packs the current choice into the result intent. The milestone count comes from the picked
     * label, or from storage if nothing was picked. The step comes from the field, then from
     * storage, then 10. The list sent is whatever the last calculation produced.
     */
    private void saveSetttingAllWell() {

        String milestoneNumber;
        if (TextUtils.isEmpty(mileStoneSegmentSelectedStr)) {
            milestoneNumber = mWeightSettingBean.getMileStoneNumber();
        } else {
            milestoneNumber = mileStoneSegmentSelectedStr.split(" ")[0];
        }

        String alignRound = AlignRoundEditText.getText().toString();
        if (TextUtils.isEmpty(alignRound) || alignRound.equalsIgnoreCase("null") || alignRound.equalsIgnoreCase("don't")) {
            alignRound = mWeightSettingBean.getAlignRoundNum();
            if (TextUtils.isEmpty(alignRound) || alignRound.equalsIgnoreCase("null") || alignRound.equalsIgnoreCase("don't")) {
                alignRound = "10";
            }
        }

        Intent intent = new Intent();
        intent.putExtra("split_goal_type", splitGoalTypeStr);
        intent.putExtra("milestone_num", milestoneNumber);
        intent.putExtra("align_round_num", alignRound);
        intent.putExtra("milestoneWeightArray", mileStoneDisplayArrayList);
        setResult(Activity.RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.stay_anim, R.anim.settings_close);
    }

    /**
     * Position 0 (no split) hides the settings row. Position 1 (equal split) shows the
     * milestone-count label. Any other position (align) shows the step field and its unit.
     */
    private void setVisibilityAsPerOptionsSelected(int position) {

        if (position == 0) {
            SecondSettingLL.setVisibility(View.GONE);
        } else {
            SecondSettingLL.setVisibility(View.VISIBLE);

            if (position == 1) {

                secondTextview.setText(getString(R.string.splite_my_goal));
                AlignRoundEditText.setVisibility(View.GONE);
                weightUnitTextView.setVisibility(View.GONE);
                splitIntoTextView.setVisibility(View.VISIBLE);
            } else {

                secondTextview.setText(getString(R.string.how_much_weight_between));
                splitIntoTextView.setVisibility(View.GONE);
                AlignRoundEditText.setVisibility(View.VISIBLE);
                weightUnitTextView.setVisibility(View.VISIBLE);

                if (choosedMetric.equalsIgnoreCase("2")) {
                    AlignRoundEditText.setHint("0");
                    weightUnitTextView.setText(" kgs");
                } else {
                    AlignRoundEditText.setHint("0");
                    weightUnitTextView.setText(" lbs");
                }
            }
        }
    }

    /**
     * Saves the current label and selection so the cross button can undo them, then clears the
     * selection. A fresh list of 99 entries for counts 2 to 100 is built on every open, and the
     * wheel resets to its first entry.
     */
    private void openAnimatePicker() {
        mileStoneSegmentBeforePickerStr = mileStoneSegmentSelectedStr;
        splitIntoBeforePickerStr = splitIntoTextView.getText().toString();
        mileStoneSegmentSelectedStr = "";
        animateArrayList = new ArrayList<>();

        for (int i = 2; i <= 100; i++) {
            String animateStr = String.format(getString(R.string.mini_goal_seg), i);
            animateArrayList.add(animateStr);
        }
        pickerAnimateWheel.setData(animateArrayList);
        pickerAnimateWheel.setSelectedItemPosition(0);

        // animation use to open the picker
        if (!isPickerAnimateVisible) {
            // The open animation runs only when the picker was hidden, so reopening an already
            // visible picker does not replay it.
            Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.serving_picker_open);
            pickerLayoutForAnimateChange.startAnimation(anim);
        }

        pickerLayoutForAnimateChange.setVisibility(View.VISIBLE);
        isPickerAnimateVisible = true;
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {

        if (picker.getId() == R.id.main_wheel_animate_center) {
            // the first picker entry stands for 2 milestones
            mileStoneSegmentSelectedStr = (position + 2) + AppConstant.SPACE + getString(R.string.milestones);
            // The label updates live while scrolling, which is why the cross button needs the
            // saved copy to undo it.
            splitIntoTextView.setText(mileStoneSegmentSelectedStr);
        }
    }


    // ////////////// CLOSE THE PICKER /////////////////
    private void closeAnimateWheelPicker() {
        // The view is set to GONE right after the close animation starts, and
        // isPickerAnimateVisible is cleared so the next open animates again.
        Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.serving_picker_close);
        pickerLayoutForAnimateChange.startAnimation(anim);
        pickerLayoutForAnimateChange.setVisibility(View.GONE);
        isPickerAnimateVisible = false;
    }

    @Override
    protected void onDestroy() {
        // onPause and onDestroy both set the landing screen flag and clear the stored state, so
        // every way of leaving this screen resets them.
        LandingScreen.firstTymflag = true;
        PreferenceUtils.setstate(this, false);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        LandingScreen.firstTymflag = true;
        PreferenceUtils.setstate(this, false);
        super.onPause();
    }

    class ViewHolder {
        ImageView imgViewSelector;
        TextView sortName;
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        // The keyboard is hidden using the step field's window token. A new detached View stands
        // in when the field is null.
        imm.hideSoftInputFromWindow(
                (this.AlignRoundEditText != null ? this.AlignRoundEditText : new View(
                        mContext)).getWindowToken(), 0);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starting this screen marks the application as being in the foreground.
        ApplicationController.isAppInForeground = true;
    }

}
