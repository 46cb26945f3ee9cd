// Stand-in for the repackaged MPAndroidChart (v3) Description: the chart's description label.
package com.mine.github.mikephil.charting.components;

public class Description extends ComponentBase {

    private String mText = "Description Label";

    public void setText(String text) {
        mText = text;
    }

    public String getText() {
        return mText;
    }
}
