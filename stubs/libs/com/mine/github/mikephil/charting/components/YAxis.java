// Stand-in for the repackaged MPAndroidChart (v3) YAxis, with the app's added goal value: a
// positive goal is drawn as a line across the chart at that value.
package com.mine.github.mikephil.charting.components;

import android.graphics.Color;

public class YAxis extends AxisBase {

    private boolean mDrawZeroLine = false;
    private int mZeroLineColor = Color.GRAY;
    private float mZeroLineWidth = 1f;
    private int mMyGoalValue = 0;

    public void setDrawZeroLine(boolean enabled) {
        mDrawZeroLine = enabled;
    }

    public boolean isDrawZeroLineEnabled() {
        return mDrawZeroLine;
    }

    public void setZeroLineColor(int color) {
        mZeroLineColor = color;
    }

    public int getZeroLineColor() {
        return mZeroLineColor;
    }

    public void setZeroLineWidth(float width) {
        mZeroLineWidth = width;
    }

    public float getZeroLineWidth() {
        return mZeroLineWidth;
    }

    /** The goal drawn as a line; 0 or less draws none. */
    public void setmMyGoalValue(int goalValue) {
        mMyGoalValue = goalValue;
    }

    public int getmMyGoalValue() {
        return mMyGoalValue;
    }
}
