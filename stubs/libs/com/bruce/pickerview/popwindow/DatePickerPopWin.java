// Stand-in for the pickerview library's DatePickerPopWin: a pop-up at the bottom of the screen
// with year, month and day wheels and Cancel/Confirm buttons; Confirm reports the picked date
// (month 1-12) and its "yyyy-MM-dd" text to the listener.
package com.bruce.pickerview.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatePickerPopWin extends PopupWindow {

    public interface OnDatePickedListener {
        void onDatePickCompleted(int year, int month, int day, String dateDesc);
    }

    private final OnDatePickedListener mListener;
    /**
     * The wheels here are platform NumberPickers rather than the library's own looping wheel
     * views.
     */
    private final NumberPicker mYearPicker;
    private final NumberPicker mMonthPicker;
    private final NumberPicker mDayPicker;
    private final Button mCancelButton;
    private final Button mConfirmButton;

    private DatePickerPopWin(Builder builder) {
        super(builder.context);
        mListener = builder.listener;
        Context context = builder.context;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setBackgroundColor(Color.parseColor("#832C44"));
        mCancelButton = new Button(context);
        mCancelButton.setText(builder.textCancel);
        mCancelButton.setTextColor(builder.colorCancel);
        mCancelButton.setTextSize(builder.btnTextSize);
        mCancelButton.setBackgroundColor(Color.TRANSPARENT);
        mConfirmButton = new Button(context);
        mConfirmButton.setText(builder.textConfirm);
        mConfirmButton.setTextColor(builder.colorConfirm);
        mConfirmButton.setTextSize(builder.btnTextSize);
        mConfirmButton.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams half = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        buttons.addView(mCancelButton, half);
        buttons.addView(mConfirmButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        mYearPicker = new NumberPicker(context);
        mMonthPicker = new NumberPicker(context);
        mDayPicker = new NumberPicker(context);
        mYearPicker.setContentDescription("Year");
        mMonthPicker.setContentDescription("Month");
        mDayPicker.setContentDescription("Day");
        wheels.addView(mYearPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        wheels.addView(mMonthPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        wheels.addView(mDayPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        Calendar chosen = Calendar.getInstance();
        Date parsed = parse(builder.dateChose);
        if (parsed != null) {
            chosen.setTime(parsed);
        }
        int minYear = builder.minYear;
        int maxYear = Math.max(builder.maxYear, minYear);
        mYearPicker.setMinValue(minYear);
        mYearPicker.setMaxValue(maxYear);
        mYearPicker.setValue(Math.max(minYear, Math.min(maxYear, chosen.get(Calendar.YEAR))));
        mMonthPicker.setMinValue(1);
        mMonthPicker.setMaxValue(12);
        mMonthPicker.setValue(chosen.get(Calendar.MONTH) + 1);
        mDayPicker.setMinValue(1);
        updateDayRange();
        mDayPicker.setValue(Math.min(chosen.get(Calendar.DAY_OF_MONTH), mDayPicker.getMaxValue()));
        mYearPicker.setOnValueChangedListener((picker, oldVal, newVal) -> updateDayRange());
        mMonthPicker.setOnValueChangedListener((picker, oldVal, newVal) -> updateDayRange());

        mCancelButton.setOnClickListener(v -> dismissPopWin());
        mConfirmButton.setOnClickListener(v -> {
            if (mListener != null) {
                int year = mYearPicker.getValue();
                int month = mMonthPicker.getValue();
                int day = mDayPicker.getValue();
                mListener.onDatePickCompleted(year, month, day, format(year, month, day));
            }
            dismissPopWin();
        });

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    private void updateDayRange() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(mYearPicker.getValue(), mMonthPicker.getValue() - 1, 1);
        mDayPicker.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private static Date parse(String date) {
        if (date == null) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date);
        } catch (Exception e) {
            return null;
        }
    }

    /** The date as "yyyy-MM-dd". */
    public static String format(int year, int month, int day) {
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }

    /** Shows the pop-up at the bottom of the activity's window. */
    public void showPopWin(Activity activity) {
        if (activity != null) {
            showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    public void dismissPopWin() {
        if (isShowing()) {
            dismiss();
        }
    }

    public Button getCancelButton() {
        return mCancelButton;
    }

    public Button getConfirmButton() {
        return mConfirmButton;
    }

    public NumberPicker getYearPicker() {
        return mYearPicker;
    }

    public NumberPicker getMonthPicker() {
        return mMonthPicker;
    }

    public NumberPicker getDayPicker() {
        return mDayPicker;
    }

    public static class Builder {
        private final Context context;
        private final OnDatePickedListener listener;
        private String textConfirm = "Confirm";
        private String textCancel = "Cancel";
        private int btnTextSize = 16;
        private int viewTextSize = 25;
        private int colorCancel = Color.parseColor("#999999");
        private int colorConfirm = Color.parseColor("#303F9F");
        private int minYear = 1900;
        private int maxYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
        private String dateChose = format(Calendar.getInstance().get(Calendar.YEAR),
                Calendar.getInstance().get(Calendar.MONTH) + 1, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));

        public Builder(Context context, OnDatePickedListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder textConfirm(String text) {
            textConfirm = text;
            return this;
        }

        public Builder textCancel(String text) {
            textCancel = text;
            return this;
        }

        public Builder btnTextSize(int size) {
            btnTextSize = size;
            return this;
        }

        /**
         * The size is stored but no wheel uses it in this stub, whereas the library applies it to
         * the wheel text.
         */
        public Builder viewTextSize(int size) {
            viewTextSize = size;
            return this;
        }

        public Builder colorCancel(int color) {
            colorCancel = color;
            return this;
        }

        public Builder colorConfirm(int color) {
            colorConfirm = color;
            return this;
        }

        public Builder minYear(int year) {
            minYear = year;
            return this;
        }

        public Builder maxYear(int year) {
            maxYear = year;
            return this;
        }

        /** The date shown when the pop-up opens, as "yyyy-MM-dd". */
        public Builder dateChose(String date) {
            dateChose = date;
            return this;
        }

        public DatePickerPopWin build() {
            return new DatePickerPopWin(this);
        }
    }
}
