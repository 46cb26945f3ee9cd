// Stand-in for MPAndroidChart's (v2) StackedValueFormatter: the value with a given number of
// decimals followed by an appendix (the app uses it for "%" labels).
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;

import java.text.DecimalFormat;

public class StackedValueFormatter implements ValueFormatter {

    private final boolean mDrawWholeStack;
    private final String mAppendix;
    private final DecimalFormat mFormat;

    public StackedValueFormatter(boolean drawWholeStack, String appendix, int decimals) {
        mDrawWholeStack = drawWholeStack;
        mAppendix = appendix == null ? "" : appendix;
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < decimals; i++) {
            if (i == 0) {
                b.append(".");
            }
            b.append("0");
        }
        mFormat = new DecimalFormat("###,###,###,##0" + b);
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex) {
        return mFormat.format(value) + mAppendix;
    }
}
