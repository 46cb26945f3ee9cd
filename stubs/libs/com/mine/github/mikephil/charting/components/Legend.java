// Stand-in for the repackaged MPAndroidChart (v3) Legend (the app only hides it).
package com.mine.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
