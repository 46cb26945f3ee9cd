// Stand-in for MPAndroidChart's Easing: the easing curves the app names for chart animations.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {

    public enum EasingOption {
        EaseInOutQuart, EaseInOutQuad, EaseInCubic
    }

    /** The interpolator that gives an option's curve (input and output from 0 to 1). */
    public static TimeInterpolator getInterpolator(EasingOption option) {
        if (option == null) {
            return t -> t;
        }
        switch (option) {
            case EaseInOutQuart:
                return t -> t < 0.5f ? 8f * t * t * t * t : 1f - (float) Math.pow(-2f * t + 2f, 4) / 2f;
            case EaseInOutQuad:
                return t -> t < 0.5f ? 2f * t * t : 1f - (float) Math.pow(-2f * t + 2f, 2) / 2f;
            case EaseInCubic:
            default:
                return t -> t * t * t;
        }
    }
}
