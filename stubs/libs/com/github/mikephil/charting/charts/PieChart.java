// Stand-in for MPAndroidChart's (v2) PieChart: draws the slices of its one data set from the
// rotation angle (values as shares of their sum), an optional hole and centre text, slice labels
// and formatted values; taps select a slice when per-tap highlighting is on.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

public class PieChart extends Chart<PieData> {

    private boolean mUsePercentValues = false;
    private float mRotationAngle = 270f;
    private boolean mRotationEnabled = true;
    private boolean mHighlightPerTapEnabled = true;
    private boolean mDrawHole = true;
    private int mHoleColor = Color.WHITE;
    private float mHoleRadius = 50f;
    private int mTransparentCircleColor = Color.WHITE;
    private int mTransparentCircleAlpha = 100;
    private float mTransparentCircleRadius = 55f;
    private boolean mDrawCenterText = true;
    private CharSequence mCenterText = "";
    private int mCenterTextColor = Color.BLACK;
    private float mCenterTextSize = 12f;
    private Typeface mCenterTextTypeface;
    private boolean mDrawSliceText = true;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mCircle = new RectF();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return mUsePercentValues;
    }

    public void setRotationAngle(float angle) {
        // Keeps the sign, so -90 stays -90 here, while the library normalizes any angle into 0 up
        // to 360 (so -90 becomes 270).
        mRotationAngle = angle % 360f;
    }

    public float getRotationAngle() {
        return mRotationAngle;
    }

    /**
     * Only stored. onTouchEvent here never turns the chart on a drag, unlike the library, whose
     * touch handling rotates the pie while this is on.
     */
    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    public boolean isRotationEnabled() {
        return mRotationEnabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTapEnabled = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public boolean isDrawHoleEnabled() {
        return mDrawHole;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadius = percent;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
    }

    public void setCenterTextColor(int color) {
        mCenterTextColor = color;
    }

    public void setCenterTextSize(float sizeDp) {
        mCenterTextSize = sizeDp;
    }

    public void setCenterTextTypeface(Typeface typeface) {
        mCenterTextTypeface = typeface;
    }

    public void setDrawSliceText(boolean enabled) {
        mDrawSliceText = enabled;
    }

    /** Turns the chart from fromAngle to toAngle over the duration. */
    public void spin(int durationMillis, float fromAngle, float toAngle, Easing.EasingOption easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(fromAngle, toAngle);
        animator.setDuration(durationMillis);
        animator.setInterpolator(Easing.getInterpolator(easing));
        animator.addUpdateListener(a -> {
            setRotationAngle((float) a.getAnimatedValue());
            invalidate();
        });
        setRotationAngle(fromAngle);
        animator.start();
    }

    private float sum(IPieDataSet set) {
        float sum = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            sum += Math.abs(set.getEntryForIndex(i).getVal());
        }
        return sum;
    }

    private void computeCircle() {
        float left = getPaddingLeft() + dp(mExtraLeft);
        float top = getPaddingTop() + dp(mExtraTop);
        float right = getWidth() - getPaddingRight() - dp(mExtraRight);
        float bottom = getHeight() - getPaddingBottom() - dp(mExtraBottom);
        float size = Math.max(0f, Math.min(right - left, bottom - top));
        float cx = (left + right) / 2f;
        float cy = (top + bottom) / 2f;
        mCircle.set(cx - size / 2f, cy - size / 2f, cx + size / 2f, cy + size / 2f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawNoData(canvas)) {
            return;
        }
        computeCircle();
        IPieDataSet set = mData.getDataSet();
        if (set == null) {
            return;
        }
        float total = sum(set);
        float radius = mCircle.width() / 2f;
        float angle = mRotationAngle;
        float shift = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            float sweep = total == 0f ? 0f : Math.abs(e.getVal()) / total * 360f * mPhaseY;
            shift = isHighlighted(e.getXIndex()) ? dp(set.getSelectionShift()) : 0f;
            RectF oval = new RectF(mCircle);
            if (shift > 0f) {
                double mid = Math.toRadians(angle + sweep / 2f);
                oval.offset((float) (Math.cos(mid) * shift), (float) (Math.sin(mid) * shift));
            }
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getColor(i));
            float space = sweep > set.getSliceSpace() ? set.getSliceSpace() : 0f;
            canvas.drawArc(oval, angle + space / 2f, sweep - space, true, mPaint);
            angle += sweep;
        }
        if (mDrawHole) {
            mPaint.setColor(mTransparentCircleColor);
            mPaint.setAlpha(mTransparentCircleAlpha);
            canvas.drawCircle(mCircle.centerX(), mCircle.centerY(), radius * mTransparentCircleRadius / 100f, mPaint);
            mPaint.setAlpha(255);
            mPaint.setColor(mHoleColor);
            canvas.drawCircle(mCircle.centerX(), mCircle.centerY(), radius * mHoleRadius / 100f, mPaint);
        }
        drawValues(canvas, set, total, radius);
        if (mDrawCenterText && mCenterText.length() > 0) {
            TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(mCenterTextColor);
            paint.setTextSize(dp(mCenterTextSize));
            if (mCenterTextTypeface != null) {
                paint.setTypeface(mCenterTextTypeface);
            }
            int width = (int) Math.max(1f, mDrawHole ? radius * mHoleRadius / 100f * 2f : radius * 2f);
            StaticLayout layout = new StaticLayout(mCenterText, paint, width, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            int save = canvas.save();
            canvas.translate(mCircle.centerX() - width / 2f, mCircle.centerY() - layout.getHeight() / 2f);
            layout.draw(canvas);
            canvas.restoreToCount(save);
        }
        drawDescription(canvas);
    }

    private void drawValues(Canvas canvas, IPieDataSet set, float total, float radius) {
        ValueFormatter formatter = mData.getValueFormatter();
        float labelRadius = mDrawHole ? radius - (radius - radius * mHoleRadius / 100f) / 2f : radius * 0.66f;
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(mData.getValueTextColor());
        mTextPaint.setTextSize(dp(mData.getValueTextSize()));
        mTextPaint.setTypeface(mData.getValueTypeface());
        float angle = mRotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            float sweep = total == 0f ? 0f : Math.abs(e.getVal()) / total * 360f * mPhaseY;
            double mid = Math.toRadians(angle + sweep / 2f);
            float x = mCircle.centerX() + (float) Math.cos(mid) * labelRadius;
            float y = mCircle.centerY() + (float) Math.sin(mid) * labelRadius;
            angle += sweep;
            float value = mUsePercentValues && total != 0f ? e.getVal() / total * 100f : e.getVal();
            String valueText = formatter != null ? formatter.getFormattedValue(value, e, 0) : String.valueOf(value);
            boolean drawValue = set.isDrawValuesEnabled();
            boolean drawLabel = mDrawSliceText && e.getXIndex() >= 0 && e.getXIndex() < mData.getXValCount();
            if (drawValue) {
                canvas.drawText(valueText, x, y, mTextPaint);
            }
            if (drawLabel) {
                canvas.drawText(mData.getXVals().get(e.getXIndex()), x,
                        y + (drawValue ? mTextPaint.getTextSize() * 1.2f : 0f), mTextPaint);
            }
        }
    }

    private boolean isHighlighted(int xIndex) {
        if (mIndicesToHighlight == null) {
            return false;
        }
        for (Highlight h : mIndicesToHighlight) {
            if (h != null && h.getXIndex() == xIndex) {
                return true;
            }
        }
        return false;
    }

    /** The slice under a touch point, or null outside the pie (or inside the hole). */
    private Highlight sliceAt(float x, float y) {
        IPieDataSet set = mData == null ? null : mData.getDataSet();
        if (set == null) {
            return null;
        }
        computeCircle();
        float dx = x - mCircle.centerX();
        float dy = y - mCircle.centerY();
        double distance = Math.sqrt(dx * dx + dy * dy);
        float radius = mCircle.width() / 2f;
        if (distance > radius || (mDrawHole && distance < radius * mHoleRadius / 100f)) {
            return null;
        }
        float touchAngle = (float) Math.toDegrees(Math.atan2(dy, dx));
        float relative = ((touchAngle - mRotationAngle) % 360f + 360f) % 360f;
        float total = sum(set);
        float start = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            float sweep = total == 0f ? 0f : Math.abs(e.getVal()) / total * 360f;
            if (relative >= start && relative < start + sweep) {
                return new Highlight(e.getXIndex(), 0);
            }
            start += sweep;
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP && mHighlightPerTapEnabled) {
            highlightTouched(sliceAt(event.getX(), event.getY()));
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
