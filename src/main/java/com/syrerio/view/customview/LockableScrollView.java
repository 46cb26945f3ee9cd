/*
 * Gates touch scrolling on mScrollable. While it is false, the view neither takes a gesture from
 * its children nor starts one of its own, so touches go to the children or back up to the parent.
 * Scrolling by calls such as scrollTo is not affected.
 */
package com.syrerio.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView whose scrolling by touch can be switched off (for example while a child handles
 * its own drags).
 */
public class LockableScrollView extends ScrollView {

    private boolean mScrollable = true;

    public LockableScrollView(Context context) {
        super(context);
    }

    public LockableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LockableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollingEnabled(boolean enabled) {
        mScrollable = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is refused, and a view that declines the down receives no more events
        // of that gesture. A gesture already under way when scrolling is switched off continues.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && !mScrollable) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mScrollable) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
