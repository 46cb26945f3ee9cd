/*
 * A touch-down on an enabled button calls startRipple, which records the point and animates
 * rippleRadius from 0 to the distance to the farthest corner over 350 ms. Each frame invalidates,
 * and onDraw paints the circle over the button's normal drawing.
 */
package com.syrerio.view.customview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Button that shows a translucent ripple spreading from the touch point when pressed.
 */
public class RippleButton extends AppCompatButton {

    private static final long RIPPLE_DURATION = 350;

    private final Paint ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float rippleX;
    private float rippleY;
    private float rippleRadius;
    private ValueAnimator rippleAnimator;

    public RippleButton(Context context) {
        super(context);
        init();
    }

    public RippleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RippleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // White at alpha 60 of 255, about 24 % opaque, so the label shows through.
        ripplePaint.setColor(Color.argb(60, 255, 255, 255));
        ripplePaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && isEnabled()) {
            startRipple(event.getX(), event.getY());
        }
        // The ripple never consumes the event; super still handles press and click.
        return super.onTouchEvent(event);
    }

    private void startRipple(float x, float y) {
        rippleX = x;
        rippleY = y;
        if (rippleAnimator != null) {
            // A new touch cancels the running animation, so only one animator writes rippleRadius.
            rippleAnimator.cancel();
        }
        // The farthest corner sets the radius, so the circle ends up covering the whole button.
        // For example, a 100 x 40 button touched at (30, 10) gives hypot(70, 30) ≈ 76.2.
        float maxRadius = (float) Math.hypot(Math.max(x, getWidth() - x), Math.max(y, getHeight() - y));
        rippleAnimator = ValueAnimator.ofFloat(0, maxRadius);
        rippleAnimator.setDuration(RIPPLE_DURATION);
        rippleAnimator.addUpdateListener(animation -> {
            rippleRadius = (float) animation.getAnimatedValue();
            // On the final frame the radius drops to 0, so onDraw stops drawing and the circle
            // vanishes instead of staying over the button.
            if (animation.getAnimatedFraction() >= 1f) {
                rippleRadius = 0;
            }
            invalidate();
        });
        rippleAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (rippleRadius > 0) {
            canvas.drawCircle(rippleX, rippleY, rippleRadius, ripplePaint);
        }
    }
}
