// Stand-in for MPAndroidChart's ChartTouchListener: only the gesture kinds reported to listeners.
package com.github.mikephil.charting.listener;

public abstract class ChartTouchListener {

    public enum ChartGesture {
        NONE, DRAG, SINGLE_TAP
    }
}
