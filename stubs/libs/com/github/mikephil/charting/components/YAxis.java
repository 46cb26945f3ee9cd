// Stand-in for MPAndroidChart's (v2) YAxis: fixed or data-driven range, zero line and label steps.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    private boolean mCustomMin = false;
    private boolean mCustomMax = false;
    private float mAxisMinimum = 0f;
    private float mAxisMaximum = 0f;
    private boolean mDrawZeroLine = false;
    private int mLabelCount = 6;
    /** Label values worked out by calculate(). */
    public float[] mEntries = new float[0];

    public void setAxisMinValue(float min) {
        mCustomMin = true;
        mAxisMinimum = min;
    }

    public void setAxisMaxValue(float max) {
        mCustomMax = true;
        mAxisMaximum = max;
    }

    public boolean isCustomMin() {
        return mCustomMin;
    }

    public boolean isCustomMax() {
        return mCustomMax;
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    public void setDrawZeroLine(boolean enabled) {
        mDrawZeroLine = enabled;
    }

    public boolean isDrawZeroLineEnabled() {
        return mDrawZeroLine;
    }

    /**
     * Sets the range from the data minimum and maximum (a fixed minimum or maximum wins) and
     * works out evenly spaced label values over it.
     */
    public void calculate(float dataMin, float dataMax) {
        float min = mCustomMin ? mAxisMinimum : dataMin;
        float max = mCustomMax ? mAxisMaximum : dataMax;
        if (max <= min) {
            max = min + 1f;
        }
        mAxisMinimum = min;
        mAxisMaximum = max;
        int count = Math.max(2, mLabelCount);
        mEntries = new float[count];
        float step = (max - min) / (count - 1);
        for (int i = 0; i < count; i++) {
            mEntries[i] = min + step * i;
        }
    }
}
