// Stand-in for MPAndroidChart's (v2) LineChart: draws each data set as a line over its x indices
// with optional fill, circles (only on "active" points when an active array is set), left axis
// labels and grid, a highlighted point with the marker view, and reports taps and drags to the
// app's listeners.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.utils.Utils;

public class LineChart extends Chart<LineData> {

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    /**
     * The right axis and the x axis are only held and never drawn here. MPAndroidChart draws both
     * by default, labelling the x axis with the chart's x values.
     */
    private final YAxis mAxisRight = new YAxis();
    private OnChartGestureListener mGestureListener;
    private boolean mDrawGridBackground = true;
    private boolean mDragEnabled = true;
    /**
     * The pinch and scale flags are only stored, because this stub never zooms. MPAndroidChart
     * scales the chart on pinch or double tap when they are enabled.
     */
    private boolean mPinchZoom = false;
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;
    private boolean[] mActiveArray;
    /** Chart x offset in pixels when dragging is enabled. */
    private float mTranslateX = 0f;
    private float mLastTouchX;
    private float mDownX;
    private boolean mDragging;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        mGestureListener = listener;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /**
     * Marks which x indices are real points: only those get circles. Null draws circles on all.
     */
    public void setActiveArray(boolean[] activeArray) {
        mActiveArray = activeArray;
        invalidate();
    }

    @Override
    public void clear() {
        mTranslateX = 0f;
        super.clear();
    }

    private int xCount() {
        if (mData == null) {
            return 0;
        }
        int count = mData.getXValCount();
        for (ILineDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                count = Math.max(count, set.getEntryForIndex(i).getXIndex() + 1);
            }
        }
        return count;
    }

    private float contentLeft() {
        float labels = mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled() ? dp(36) : dp(8);
        return getPaddingLeft() + dp(mExtraLeft) + labels;
    }

    private float contentRight() {
        return getWidth() - getPaddingRight() - dp(mExtraRight) - dp(12);
    }

    private float contentTop() {
        return getPaddingTop() + dp(mExtraTop) + dp(12);
    }

    private float contentBottom() {
        return getHeight() - getPaddingBottom() - dp(mExtraBottom) - dp(12);
    }

    private float yMin() {
        return mAxisLeft.isCustomMin() ? mAxisLeft.getAxisMinimum() : mData.getYMin();
    }

    private float yMax() {
        float max = mAxisLeft.isCustomMax() ? mAxisLeft.getAxisMaximum() : mData.getYMax();
        return max <= yMin() ? yMin() + 1f : max;
    }

    private float xPixel(int xIndex) {
        int count = xCount();
        float width = contentRight() - contentLeft();
        float step = count > 1 ? width / (count - 1) : 0f;
        return contentLeft() + (count > 1 ? step * xIndex : width / 2f) + mTranslateX;
    }

    private float yPixel(float value) {
        float min = yMin();
        float max = yMax();
        float y = min + (value - min) * mPhaseY;
        return contentBottom() - (y - min) / (max - min) * (contentBottom() - contentTop());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawNoData(canvas)) {
            return;
        }
        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(contentLeft(), contentTop(), contentRight(), contentBottom(), mPaint);
        }
        drawLeftAxis(canvas);
        int save = canvas.save();
        canvas.clipRect(contentLeft() - dp(6), 0, contentRight() + dp(6), getHeight());
        int lastIndex = Math.round((xCount() - 1) * mPhaseX);
        for (ILineDataSet set : mData.getDataSets()) {
            if (set instanceof LineDataSet && set.getEntryCount() > 0) {
                drawDataSet(canvas, (LineDataSet) set, lastIndex);
            }
        }
        canvas.restoreToCount(save);
        drawHighlight(canvas);
        // No legend is drawn in this stub. MPAndroidChart draws the legend by default.
        drawDescription(canvas);
    }

    private void drawLeftAxis(Canvas canvas) {
        if (!mAxisLeft.isEnabled()) {
            return;
        }
        mAxisLeft.calculate(yMin(), yMax());
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(0.7f));
        mTextPaint.setColor(mAxisLeft.getTextColor());
        mTextPaint.setTextSize(dp(mAxisLeft.getTextSize()));
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        for (float value : mAxisLeft.mEntries) {
            float y = yPixel(value);
            if (mAxisLeft.isDrawGridLinesEnabled()) {
                mPaint.setColor(mAxisLeft.getGridColor());
                canvas.drawLine(contentLeft(), y, contentRight(), y, mPaint);
            }
            // Labels are always whole numbers here. MPAndroidChart picks the number of decimal
            // digits from the spacing between labels.
            canvas.drawText(Utils.formatNumber(value, 0, false), contentLeft() - dp(6),
                    y + mTextPaint.getTextSize() / 3f, mTextPaint);
        }
        if (mAxisLeft.isDrawAxisLineEnabled()) {
            mPaint.setColor(mAxisLeft.getAxisLineColor());
            canvas.drawLine(contentLeft(), contentTop(), contentLeft(), contentBottom(), mPaint);
        }
        if (mAxisLeft.isDrawZeroLineEnabled() && yMin() <= 0f && yMax() >= 0f) {
            mPaint.setColor(Color.GRAY);
            float y = yPixel(0f);
            canvas.drawLine(contentLeft(), y, contentRight(), y, mPaint);
        }
    }

    private void drawDataSet(Canvas canvas, LineDataSet set, int lastIndex) {
        Path line = new Path();
        float firstX = 0f;
        float lastX = 0f;
        boolean started = false;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (e.getXIndex() > lastIndex) {
                break;
            }
            float x = xPixel(e.getXIndex());
            float y = yPixel(e.getVal());
            if (!started) {
                line.moveTo(x, y);
                firstX = x;
                started = true;
            } else {
                line.lineTo(x, y);
            }
            lastX = x;
        }
        if (!started) {
            return;
        }
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(line);
            fill.lineTo(lastX, contentBottom());
            fill.lineTo(firstX, contentBottom());
            fill.close();
            Drawable drawable = set.getFillDrawable();
            int save = canvas.save();
            canvas.clipPath(fill);
            if (drawable != null) {
                drawable.setBounds((int) firstX, (int) contentTop(), (int) lastX, (int) contentBottom());
                drawable.draw(canvas);
            } else {
                canvas.drawColor(Color.argb(85, Color.red(set.getFillColor()),
                        Color.green(set.getFillColor()), Color.blue(set.getFillColor())));
            }
            canvas.restoreToCount(save);
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(set.getLineWidth()));
        mPaint.setColor(set.getColor());
        canvas.drawPath(line, mPaint);

        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (e.getXIndex() > lastIndex) {
                break;
            }
            if (mActiveArray != null && (e.getXIndex() >= mActiveArray.length || !mActiveArray[e.getXIndex()])) {
                continue;
            }
            float x = xPixel(e.getXIndex());
            float y = yPixel(e.getVal());
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getCircleColor(i));
            canvas.drawCircle(x, y, dp(set.getCircleRadius()), mPaint);
            if (set.isDrawCircleHoleEnabled()) {
                mPaint.setColor(set.getCircleHoleColor());
                canvas.drawCircle(x, y, dp(set.getCircleRadius()) / 2f, mPaint);
            }
            if (set.isDrawValuesEnabled()) {
                mTextPaint.setColor(Color.BLACK);
                mTextPaint.setTextSize(dp(set.getValueTextSize()));
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(Utils.formatNumber(e.getVal(), 1, false), x, y - dp(8), mTextPaint);
            }
        }
    }

    private void drawHighlight(Canvas canvas) {
        if (mIndicesToHighlight == null || mPhaseX < 1f) {
            return;
        }
        for (Highlight h : mIndicesToHighlight) {
            Entry e = entryFor(h);
            ILineDataSet iset = mData.getDataSetByIndex(h.getDataSetIndex());
            if (e == null || !(iset instanceof LineDataSet)) {
                continue;
            }
            LineDataSet set = (LineDataSet) iset;
            float x = xPixel(e.getXIndex());
            float y = yPixel(e.getVal());
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(1f));
            mPaint.setColor(set.getHighLightColor());
            if (set.isVerticalHighlightIndicatorEnabled()) {
                canvas.drawLine(x, contentTop(), x, contentBottom(), mPaint);
            }
            if (set.isHorizontalHighlightIndicatorEnabled()) {
                canvas.drawLine(contentLeft(), y, contentRight(), y, mPaint);
            }
            if (mMarkerView != null) {
                mMarkerView.refreshContent(e, h);
                mMarkerView.draw(canvas, x, y);
            }
        }
    }

    /** The x index of the first point inside the visible area. */
    public int getLowestVisibleXIndex() {
        int count = xCount();
        for (int i = 0; i < count; i++) {
            if (xPixel(i) >= contentLeft() - 0.5f) {
                return i;
            }
        }
        return 0;
    }

    /** The highlight of the point nearest to a touch x position in the first data set. */
    private Highlight highlightAt(float touchX) {
        if (mData == null || mData.getDataSetCount() == 0) {
            return null;
        }
        // Only the first data set is searched, and the touch's y is ignored. MPAndroidChart takes
        // the touched x index and picks the data set whose value there lies nearest the touch.
        ILineDataSet set = mData.getDataSetByIndex(0);
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            float d = Math.abs(xPixel(e.getXIndex()) - touchX);
            if (d < bestDistance) {
                bestDistance = d;
                best = new Highlight(e.getXIndex(), 0);
            }
        }
        return best;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return false;
        }
        // Only start, translate, single tap and end reach the gesture listener. The long press,
        // double tap, fling and scale callbacks that MPAndroidChart sends never fire here.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mLastTouchX = mDownX;
                mDragging = false;
                if (mGestureListener != null) {
                    mGestureListener.onChartGestureStart(event, ChartTouchListener.ChartGesture.NONE);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragEnabled && Math.abs(event.getX() - mDownX) > dp(8)) {
                    mDragging = true;
                    float dX = event.getX() - mLastTouchX;
                    // The offset has no bounds, so the lines can be dragged off either side. In
                    // MPAndroidChart an unzoomed chart does not move, because its viewport limits
                    // translation to the zoomed width.
                    mTranslateX += dX;
                    mLastTouchX = event.getX();
                    if (mGestureListener != null) {
                        mGestureListener.onChartTranslate(event, dX, 0f);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!mDragging) {
                    // Tapping the point that is already selected selects it again. MPAndroidChart
                    // instead clears the selection and calls onNothingSelected.
                    highlightTouched(highlightAt(event.getX()));
                    if (mGestureListener != null) {
                        mGestureListener.onChartSingleTapped(event);
                    }
                }
                if (mGestureListener != null) {
                    mGestureListener.onChartGestureEnd(event, mDragging
                            ? ChartTouchListener.ChartGesture.DRAG : ChartTouchListener.ChartGesture.SINGLE_TAP);
                }
                performClick();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
