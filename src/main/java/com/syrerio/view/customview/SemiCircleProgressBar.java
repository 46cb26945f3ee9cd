/*
 * Measures to the full size offered and fits a circle of diameter min(width, 2 * height), centred
 * horizontally with its top at the view's top. It draws only the upper half of that circle: first
 * the whole track, then an arc for progress. No XML attributes are read; stroke width and colour
 * come from init and the setters, and the range runs from 0 to max. Setters invalidate, and
 * setStrokeWidth also requests layout because the arc's rect is inset by half the stroke.
 */
package com.syrerio.view.customview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * A half ring (the upper half of a circle) that fills from left to right in proportion to
 * progress out of max. The track is drawn with backgroundPaint (callers may recolour it).
 */
public class SemiCircleProgressBar extends View {

    private float strokeWidth;
    private float progress = 0;
    private int max = 100;
    private int color = Color.DKGRAY;
    private final RectF rectF = new RectF();
    public Paint backgroundPaint;
    public Paint foregroundPaint;

    public SemiCircleProgressBar(Context context) {
        super(context);
        init();
    }

    public SemiCircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SemiCircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // 10 dp converted to pixels for the screen density, for example 20 px at density 2.
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics());

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Alpha 77 is about 30 % of 255, which matches what setColor derives from an opaque
        // colour.
        backgroundPaint.setColor(Color.argb(77, Color.red(color), Color.green(color), Color.blue(color)));
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);

        foregroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        foregroundPaint.setColor(color);
        foregroundPaint.setStyle(Paint.Style.STROKE);
        foregroundPaint.setStrokeWidth(strokeWidth);
        foregroundPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        // The circle's diameter is the width, or twice the height when that is smaller.
        float diameter = Math.min(width, 2 * height);
        // For example, width 300, height 100 and a 10 px stroke give diameter 200, left 50 and
        // rect (55, 5, 245, 195). That rect's centre sits on the bottom edge at y = 100, so its
        // upper half fills the view.
        float left = (width - diameter) / 2f;
        rectF.set(left + strokeWidth / 2, strokeWidth / 2,
                left + diameter - strokeWidth / 2, diameter - strokeWidth / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Start angle 180 is 9 o'clock; a clockwise sweep of 180 degrees passes 12 o'clock and
        // ends at 3 o'clock.
        canvas.drawArc(rectF, 180, 180, false, backgroundPaint);
        // Progress is clamped to [0, max]; for example, 50 of 100 sweeps 90 degrees and ends at
        // the top. A max at or below 0 gives no arc rather than a division by zero.
        float angle = max <= 0 ? 0 : 180 * Math.max(0, Math.min(progress, max)) / max;
        canvas.drawArc(rectF, 180, angle, false, foregroundPaint);
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        backgroundPaint.setStrokeWidth(strokeWidth);
        foregroundPaint.setStrokeWidth(strokeWidth);
        // requestLayout reruns onMeasure, which alone recomputes rectF from strokeWidth.
        requestLayout();
        invalidate();
    }

    public int getColor() {
        return color;
    }

    /** Sets the filled part's colour; the track gets the same colour at 30 % opacity. */
    public void setColor(int color) {
        this.color = color;
        backgroundPaint.setColor(Color.argb(Math.round(Color.alpha(color) * 0.3f),
                Color.red(color), Color.green(color), Color.blue(color)));
        foregroundPaint.setColor(color);
        invalidate();
    }

    /** Animates progress from its current value to the given one. */
    public void setProgressWithAnimation(float progress) {
        // ObjectAnimator calls setProgress and reads the start value from getProgress by the name
        // "progress", so those methods must keep that name.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "progress", progress);
        objectAnimator.setDuration(1500);
        objectAnimator.setInterpolator(new DecelerateInterpolator());
        objectAnimator.start();
    }
}
