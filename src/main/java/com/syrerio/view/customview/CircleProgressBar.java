/*
 * Draws a progress ring in three stages: init reads the optional XML attributes once and builds
 * the two stroke paints, onMeasure forces a square and fits rectF inside it, and onDraw paints the
 * full track oval and then the arc for the current value. Setters change the fields and paints and
 * then call invalidate, so the next onDraw picks up the change. setStrokeWidth also calls
 * requestLayout, because rectF's inset depends on the stroke. setProgressWithAnimation drives
 * setProgress through the animation framework by property name.
 */
package com.syrerio.view.customview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.syrerio.view.R;

/**
 * A ring that fills clockwise from the top in proportion to progress between min and max. The
 * track behind it is drawn with backgroundPaint (callers may recolour it).
 */
public class CircleProgressBar extends View {

    /**
     * Stroke width in pixels: 4 px unless the XML thickness attribute supplies a dimension, which
     * getDimension converts to pixels.
     */
    private float strokeWidth = 4;
    private float progress = 0;
    private int min = 0;
    private int max = 100;
    /**
     * Canvas angles start at 3 o'clock and run clockwise, so -90 starts the arc at 12 o'clock.
     */
    private final int startAngle = -90;
    private int color = Color.DKGRAY;
    /**
     * Set in onMeasure and reused by every onDraw, so drawing allocates nothing per frame.
     */
    private final RectF rectF = new RectF();
    public Paint backgroundPaint;
    public Paint foregroundPaint;

    public CircleProgressBar(Context context) {
        super(context);
        init(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CircleProgressBar, 0, 0);
            try {
                // Each getter falls back to the field's current default when its attribute is
                // absent, so a layout may set any subset of them.
                strokeWidth = typedArray.getDimension(R.styleable.CircleProgressBar_progressBarThickness, strokeWidth);
                progress = typedArray.getFloat(R.styleable.CircleProgressBar_progress, progress);
                color = typedArray.getInt(R.styleable.CircleProgressBar_progressbarColor, color);
                min = typedArray.getInt(R.styleable.CircleProgressBar_min, min);
                max = typedArray.getInt(R.styleable.CircleProgressBar_max, max);
            } finally {
                // Recycling in finally returns the TypedArray to the pool even if a getter throws.
                typedArray.recycle();
            }
        }

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The track keeps the colour's RGB with its alpha scaled by 0.3; for example, opaque
        // DKGRAY gets alpha round(255 * 0.3) = 77.
        backgroundPaint.setColor(adjustAlpha(color, 0.3f));
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidth);

        foregroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        foregroundPaint.setColor(color);
        foregroundPaint.setStyle(Paint.Style.STROKE);
        foregroundPaint.setStrokeWidth(strokeWidth);
        foregroundPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawOval(rectF, backgroundPaint);
        float range = max - min;
        // Progress is measured from min and clamped to [0, range] before it is scaled to 360
        // degrees. For example, with min 0 and max 100, progress 25 sweeps 90 degrees and progress
        // 130 sweeps the full 360. A max at or below min draws no arc instead of dividing by zero
        // or by a negative range.
        float angle = range <= 0 ? 0 : 360 * Math.max(0, Math.min(progress - min, range)) / range;
        canvas.drawArc(rectF, startAngle, angle, false, foregroundPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        final int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // This local min is the square's side in pixels and shadows the progress minimum field.
        // getDefaultSize gives the spec size under EXACTLY or AT_MOST and the suggested minimum
        // under UNSPECIFIED.
        final int min = Math.min(width, height);
        setMeasuredDimension(min, min);
        // A stroke is centred on its path, so insetting by half the stroke keeps it inside the
        // view; for example, side 200 and stroke 4 give the rect (2, 2, 198, 198).
        rectF.set(strokeWidth / 2, strokeWidth / 2, min - strokeWidth / 2, min - strokeWidth / 2);
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        backgroundPaint.setStrokeWidth(strokeWidth);
        foregroundPaint.setStrokeWidth(strokeWidth);
        // requestLayout reruns onMeasure, the only place where rectF is recomputed from
        // strokeWidth.
        requestLayout();
        invalidate();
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

    public int getColor() {
        return color;
    }

    /** Sets the ring colour; the track gets the same colour at 30 % opacity. */
    public void setColor(int color) {
        this.color = color;
        backgroundPaint.setColor(adjustAlpha(color, 0.3f));
        foregroundPaint.setColor(color);
        invalidate();
    }

    private int adjustAlpha(int color, float factor) {
        int alpha = Math.round(Color.alpha(color) * factor);
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /** Animates progress from its current value to the given one. */
    public void setProgressWithAnimation(float progress) {
        // ObjectAnimator reaches setProgress and getProgress by the name "progress", so renaming
        // those methods breaks the animation. Given a single value, it starts from getProgress()
        // and runs 1500 ms, slowing towards the end.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "progress", progress);
        objectAnimator.setDuration(1500);
        objectAnimator.setInterpolator(new DecelerateInterpolator());
        objectAnimator.start();
    }
}
