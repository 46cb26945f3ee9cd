// Stand-in for the repackaged MPAndroidChart (v3) BarEntry: one bar's x position and height.
package com.mine.github.mikephil.charting.data;

public class BarEntry extends Entry {

    public BarEntry(float x, float y) {
        super(x, y);
    }
}
