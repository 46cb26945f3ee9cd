// Stand-in for the repackaged MPAndroidChart (v3) BarDataSet: bars with one colour or a colour per bar.
package com.mine.github.mikephil.charting.data;

import android.graphics.Color;

import com.mine.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

public class BarDataSet implements IBarDataSet {

    private final List<BarEntry> mValues;
    private final String mLabel;
    private List<Integer> mColors = new ArrayList<>();

    public BarDataSet(List<BarEntry> values, String label) {
        mValues = values == null ? new ArrayList<BarEntry>() : values;
        mLabel = label;
        mColors.add(Color.rgb(140, 234, 255));
    }

    public String getLabel() {
        return mLabel;
    }

    @Override
    public int getEntryCount() {
        return mValues.size();
    }

    @Override
    public BarEntry getEntryForIndex(int index) {
        return mValues.get(index);
    }

    public void setColor(int color) {
        mColors = new ArrayList<>();
        mColors.add(color);
    }

    /**
     * This stub copies the list, so later changes to the caller's list don't reach the bars; the
     * real data set keeps the list it is given.
     */
    public void setColors(List<Integer> colors) {
        mColors = new ArrayList<>(colors);
    }

    @Override
    public int getColor(int index) {
        return mColors.get(index % mColors.size());
    }
}
