// Stand-in for the cover-flow library's LinkagePagerContainer: a FrameLayout around a LinkagePager
// (its child in the layout) that lets the neighbouring pages show beside the current one and
// passes touches on them to the pager, so they can be swiped or tapped.
package me.crosswall.lib.coverflow.core;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.LinkagePager;

public class LinkagePagerContainer extends FrameLayout {

    private LinkagePager mPager;
    private final Point mCenter = new Point();
    private final Point mInitialTouch = new Point();

    public LinkagePagerContainer(Context context) {
        super(context);
        init();
    }

    public LinkagePagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LinkagePagerContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Pages outside the pager's own bounds must still be drawn.
        setClipChildren(false);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof LinkagePager) {
                mPager = (LinkagePager) getChildAt(i);
                break;
            }
        }
        if (mPager == null) {
            throw new IllegalStateException("LinkagePagerContainer needs a LinkagePager child");
        }
        mPager.setClipChildren(false);
    }

    /** The pager inside this container, as the type the caller keeps it under. */
    @SuppressWarnings("unchecked")
    public <T extends LinkagePager> T getViewPager() {
        return (T) mPager;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mCenter.x = w / 2;
        mCenter.y = h / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mPager == null) {
            return super.onTouchEvent(ev);
        }
        // Touches beside the pager are moved into its coordinates and handed to it.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mInitialTouch.x = (int) ev.getX();
                mInitialTouch.y = (int) ev.getY();
                break;
            default:
                break;
        }
        ev.offsetLocation(mCenter.x - mInitialTouch.x, mCenter.y - mInitialTouch.y);
        return mPager.dispatchTouchEvent(ev);
    }
}
