// Stand-in for MPAndroidChart's (v2) XAxis.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
}
