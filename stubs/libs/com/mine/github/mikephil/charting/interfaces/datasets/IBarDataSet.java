// Stand-in for the repackaged MPAndroidChart (v3) IBarDataSet: what BarChart reads of a data set.
package com.mine.github.mikephil.charting.interfaces.datasets;

import com.mine.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet {

    int getEntryCount();

    BarEntry getEntryForIndex(int index);

    int getColor(int index);
}
