package com.syrerio.view.adapter;

import android.content.Context;
import android.widget.ExpandableListView;

/**
 * Expandable list shown as one child row of the side menu. A list inside a list row only gets one
 * row of height, so it measures itself at full height to show all its rows.
 */
public class SecondLevelExpandableListView extends ExpandableListView {

    public SecondLevelExpandableListView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Largest height a spec can carry, so every row is laid out.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
