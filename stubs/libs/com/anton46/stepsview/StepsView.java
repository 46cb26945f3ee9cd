// Stand-in for the StepsView library's StepsView: a row of step dots joined by a bar, the steps up
// to the completed position drawn in the progress colour, with a label under each dot.
package com.anton46.stepsview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class StepsView extends View {

    private String[] mLabels = new String[0];
    private int mBarColor = Color.LTGRAY;
    private int mProgressColor = Color.BLUE;
    private int mLabelColor = Color.BLACK;
    private int mCompletedPosition = -1;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StepsView(Context context) {
        super(context);
    }

    public StepsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StepsView setLabels(String[] labels) {
        // A null array becomes an empty one here, so nothing is drawn, whereas the library keeps
        // null and its drawView throws IllegalArgumentException.
        mLabels = labels == null ? new String[0] : labels;
        return this;
    }

    public String[] getLabels() {
        return mLabels;
    }

    public StepsView setBarColorIndicator(int color) {
        mBarColor = color;
        return this;
    }

    public StepsView setProgressColorIndicator(int color) {
        mProgressColor = color;
        return this;
    }

    public StepsView setLabelColorIndicator(int color) {
        mLabelColor = color;
        return this;
    }

    /** Zero-based index of the last completed step; -1 when none is done. */
    public StepsView setCompletedPosition(int position) {
        mCompletedPosition = position;
        return this;
    }

    public int getCompletedPosition() {
        return mCompletedPosition;
    }

    /** Applies the settings: lays the view out again and redraws it. */
    public void drawView() {
        // This stub has no range check: a completed position below 0 or past the last label is
        // simply drawn as given, whereas the library's drawView throws IndexOutOfBoundsException.
        requestLayout();
        invalidate();
    }

    private float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) (dp(44) + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = mLabels.length;
        if (count == 0) {
            return;
        }
        float left = getPaddingLeft() + dp(16);
        float right = getWidth() - getPaddingRight() - dp(16);
        float cy = getPaddingTop() + dp(12);
        float radius = dp(6);
        float step = count > 1 ? (right - left) / (count - 1) : 0f;
        mPaint.setStrokeWidth(dp(3));
        for (int i = 0; i < count - 1; i++) {
            mPaint.setColor(i < mCompletedPosition ? mProgressColor : mBarColor);
            canvas.drawLine(left + step * i, cy, left + step * (i + 1), cy, mPaint);
        }
        mPaint.setTextSize(dp(11));
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < count; i++) {
            float cx = count > 1 ? left + step * i : (left + right) / 2f;
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(i <= mCompletedPosition ? mProgressColor : mBarColor);
            canvas.drawCircle(cx, cy, radius, mPaint);
            mPaint.setColor(mLabelColor);
            canvas.drawText(mLabels[i], cx, cy + radius + dp(16), mPaint);
        }
    }
}
