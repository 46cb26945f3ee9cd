/*
 * Animates a view's height open to its natural size or shut to nothing, writing the height into
 * its layout params on each frame and switching visibility at the ends. expand measures the view
 * to find the target height, while collapse uses the height from the last layout. Both set a
 * duration of about one millisecond per dp moved. The view must already have layout params, since
 * each frame writes their height.
 */
package com.syrerio.view.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Expand/collapse animations that grow or shrink a view's height (and show or hide it).
 */
public class ViewAnimationUtils {

    public static void expand(final View v) {
        // Width is measured exactly against the parent's width once the parent has been laid out,
        // and unconstrained otherwise. Height is left unconstrained, so the measured height is
        // what the content asks for.
        v.measure(View.MeasureSpec.makeMeasureSpec(
                        ((View) v.getParent()) != null ? ((View) v.getParent()).getWidth() : 0,
                        ((View) v.getParent()) != null && ((View) v.getParent()).getWidth() > 0
                                ? View.MeasureSpec.EXACTLY : View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = v.getMeasuredHeight();

        // Set before the view is made visible, so it doesn't appear at full height for a frame.
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The last frame hands the height back to WRAP_CONTENT, so the view keeps
                // following its content after the animation.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        a.setDuration(durationFor(targetHeight, v));
        v.startAnimation(a);
    }

    public static void collapse(final View v) {
        final int initialHeight = v.getMeasuredHeight();
        // A view never laid out or already at zero height is hidden at once.
        if (initialHeight == 0) {
            v.setVisibility(View.GONE);
            return;
        }

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The final frame only hides the view; the small height from the previous frame
                // stays in the layout params until the next expand resets it.
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        a.setDuration(durationFor(initialHeight, v));
        v.startAnimation(a);
    }

    /** About 1 dp per millisecond. */
    private static long durationFor(int heightPx, View v) {
        float density = v.getContext().getResources().getDisplayMetrics().density;
        // Converts pixels to dp and uses that as milliseconds, e.g. 300 px at density 2 gives 150
        // ms; the minimum of 1 keeps a zero height valid.
        return Math.max(1, (int) (heightPx / density));
    }
}
