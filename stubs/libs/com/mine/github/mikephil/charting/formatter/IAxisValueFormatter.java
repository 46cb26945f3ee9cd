// Stand-in for the repackaged MPAndroidChart (v3) IAxisValueFormatter: the label of an axis value.
package com.mine.github.mikephil.charting.formatter;

import com.mine.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {

    String getFormattedValue(float value, AxisBase axis);
}
