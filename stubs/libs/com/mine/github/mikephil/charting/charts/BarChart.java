// Stand-in for the repackaged MPAndroidChart (v3) BarChart: a View that draws the bars of its
// data between the axis ranges, the left-axis grid/labels, the zero line, x labels from the
// x-axis formatter and, from the app's added YAxis goal value, a goal line.
package com.mine.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.mine.github.mikephil.charting.components.Description;
import com.mine.github.mikephil.charting.components.Legend;
import com.mine.github.mikephil.charting.components.XAxis;
import com.mine.github.mikephil.charting.components.YAxis;
import com.mine.github.mikephil.charting.data.BarData;
import com.mine.github.mikephil.charting.data.BarEntry;
import com.mine.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends View {

    private BarData mData;
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    /**
     * In this stub this is stored but never read, as are the touch, zoom and value-above-bar
     * flags: this View draws no value labels and handles no touch, unlike the real chart.
     */
    private int mMaxVisibleCount = 100;
    private boolean mPinchZoom = false;
    private boolean mDrawBarShadow = false;
    private boolean mDrawGridBackground = false;
    private boolean mDrawValueAboveBar = true;
    private boolean mDoubleTapToZoom = true;
    private boolean mTouchEnabled = true;
    private boolean mFitBars = false;
    private float mPhaseY = 1f;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The app can set the description and the legend, but onDraw in this stub draws neither, while
     * the real chart shows both by default.
     */
    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    /**
     * In this stub the right axis only keeps its settings: onDraw never draws it, while the real
     * chart draws a right axis unless it is disabled. No axis line is drawn for either axis,
     * whatever setDrawAxisLine says.
     */
    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleCount = count;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoom = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setData(BarData data) {
        mData = data;
        invalidate();
    }

    public BarData getData() {
        return mData;
    }

    /** Widens the x range by half a bar on each side so the outer bars show whole. */
    public void setFitBars(boolean enabled) {
        mFitBars = enabled;
        invalidate();
    }

    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            mPhaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        mPhaseY = 0f;
        animator.start();
    }

    private float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getDataSets().isEmpty()) {
            mTextPaint.setColor(Color.rgb(247, 189, 51));
            mTextPaint.setTextSize(dp(12));
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }
        float halfBar = mData.getBarWidth() / 2f;
        float xMin = mXAxis.isAxisMinCustom() ? mXAxis.getAxisMinimum() : mData.getXMin() - (mFitBars ? halfBar : 0f);
        float xMax = mXAxis.isAxisMaxCustom() ? mXAxis.getAxisMaximum() : mData.getXMax() + (mFitBars ? halfBar : 0f);
        if (xMax <= xMin) {
            xMax = xMin + 1f;
        }
        // With no custom bounds the range is the data's own, which always takes in 0 because of
        // BarData. The real chart also adds space above the top bar.
        float yMin = mAxisLeft.isAxisMinCustom() ? mAxisLeft.getAxisMinimum() : mData.getYMin();
        float yMax = mAxisLeft.isAxisMaxCustom() ? mAxisLeft.getAxisMaximum() : mData.getYMax();
        if (yMax <= yMin) {
            yMax = yMin + 1f;
        }
        mTextPaint.setTextSize(dp(mAxisLeft.getTextSize()));
        float labelWidth = mAxisLeft.isDrawLabelsEnabled() ? mTextPaint.measureText(String.valueOf((int) yMax)) + dp(8) : 0f;
        float left = getPaddingLeft() + labelWidth;
        float right = getWidth() - getPaddingRight() - dp(4);
        float top = getPaddingTop() + dp(6);
        float bottom = getHeight() - getPaddingBottom() - dp(6);
        if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
            bottom -= dp(mXAxis.getTextSize()) + dp(4);
        }
        float width = right - left;
        float height = bottom - top;

        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(left, top, right, bottom, mPaint);
        }

        // left axis grid and labels
        int count = mAxisLeft.getLabelCount();
        mTextPaint.setColor(mAxisLeft.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        mPaint.setStyle(Paint.Style.STROKE);
        for (int i = 0; i < count; i++) {
            // The labels split the range into equal steps, not the rounded intervals the real axis
            // picks; for example, 0 to 47 with 6 labels gives 0, 9.4, 18.8, 28.2, 37.6 and 47.
            float value = yMin + (yMax - yMin) * i / (count - 1);
            float y = bottom - (value - yMin) / (yMax - yMin) * height;
            if (mAxisLeft.isDrawGridLinesEnabled()) {
                mPaint.setColor(mAxisLeft.getGridColor());
                mPaint.setStrokeWidth(dp(mAxisLeft.getGridLineWidth()));
                canvas.drawLine(left, y, right, y, mPaint);
            }
            if (mAxisLeft.isDrawLabelsEnabled()) {
                String label = mAxisLeft.getValueFormatter() != null
                        ? mAxisLeft.getValueFormatter().getFormattedValue(value, mAxisLeft)
                        : String.valueOf(Math.round(value));
                canvas.drawText(label, left - dp(4), y + mTextPaint.getTextSize() / 3f, mTextPaint);
            }
        }
        if (mAxisLeft.isDrawZeroLineEnabled() && yMin <= 0f && yMax >= 0f) {
            float y = bottom - (0f - yMin) / (yMax - yMin) * height;
            mPaint.setColor(mAxisLeft.getZeroLineColor());
            mPaint.setStrokeWidth(dp(mAxisLeft.getZeroLineWidth()));
            canvas.drawLine(left, y, right, y, mPaint);
        }

        // bars
        mPaint.setStyle(Paint.Style.FILL);
        for (IBarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float x0 = left + (e.getX() - halfBar - xMin) / (xMax - xMin) * width;
                float x1 = left + (e.getX() + halfBar - xMin) / (xMax - xMin) * width;
                float base = Math.max(yMin, Math.min(yMax, 0f));
                float value = base + (e.getY() - base) * mPhaseY;
                float yTop = bottom - (Math.min(value, yMax) - yMin) / (yMax - yMin) * height;
                float yBase = bottom - (base - yMin) / (yMax - yMin) * height;
                if (mDrawBarShadow) {
                    mPaint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(x0, top, x1, bottom, mPaint);
                }
                mPaint.setColor(set.getColor(i));
                canvas.drawRect(x0, Math.min(yTop, yBase), x1, Math.max(yTop, yBase), mPaint);
            }
        }

        // goal line
        int goal = mAxisLeft.getmMyGoalValue();
        if (goal > 0 && goal >= yMin && goal <= yMax) {
            float y = bottom - (goal - yMin) / (yMax - yMin) * height;
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(Color.rgb(0, 56, 73));
            mPaint.setStrokeWidth(dp(1.2f));
            mPaint.setPathEffect(new DashPathEffect(new float[] { dp(6), dp(4) }, 0f));
            canvas.drawLine(left, y, right, y, mPaint);
            mPaint.setPathEffect(null);
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            mTextPaint.setColor(Color.rgb(0, 56, 73));
            canvas.drawText(String.valueOf(goal), right, y - dp(3), mTextPaint);
        }

        // x labels
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            mTextPaint.setColor(mXAxis.getTextColor());
            mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            float y;
            if (mXAxis.getPosition() == XAxis.XAxisPosition.TOP) {
                y = top + mTextPaint.getTextSize();
            } else if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM_INSIDE) {
                y = bottom - dp(3);
            } else {
                y = bottom + mTextPaint.getTextSize() + dp(2);
            }
            // This draws one label for each whole x value in range, where the real axis spaces its
            // labels by the label count.
            for (int x = (int) Math.ceil(xMin); x <= xMax; x++) {
                String label = mXAxis.getValueFormatter() != null
                        ? mXAxis.getValueFormatter().getFormattedValue(x, mXAxis) : String.valueOf(x);
                canvas.drawText(label, left + (x - xMin) / (xMax - xMin) * width, y, mTextPaint);
            }
        }
    }
}
