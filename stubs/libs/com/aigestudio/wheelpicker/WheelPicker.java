/*
 * Stand-in for the WheelPicker library (com.aigestudio.wheelpicker), which no served registry
 * carries. A vertical wheel of text items: the item in the middle row is the selected one. Dragging
 * moves the wheel and, when the finger lifts, it settles on the nearest item; a tap on a row above
 * or below the middle moves that item to the middle. Each change made by the user is reported to the
 * OnItemSelectedListener; setSelectedItemPosition moves the wheel without reporting.
 * Only the members the app calls are here.
 */
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {

    /** Told which item the user settled on. */
    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private static final int VISIBLE_ROWS = 5;

    private final List<Object> data = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private OnItemSelectedListener listener;

    private int selectedPosition;
    /** Offset in pixels while dragging; positive moves items down (towards earlier positions). */
    private float dragOffset;
    private float downY;
    private boolean dragging;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attrs go only to View here, so none of the library's own XML wheel attributes take
     * effect: text is always 18sp, grey, with the middle row in black.
     */
    public WheelPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                context.getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setTextSize(textSize);
        selectedPaint.setColor(Color.BLACK);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    public void setData(List data) {
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
        if (selectedPosition >= this.data.size()) {
            selectedPosition = Math.max(0, this.data.size() - 1);
        }
        dragOffset = 0;
        requestLayout();
        invalidate();
    }

    public void setSelectedItemPosition(int position) {
        if (data.isEmpty()) {
            selectedPosition = 0;
        } else {
            selectedPosition = Math.max(0, Math.min(position, data.size() - 1));
        }
        dragOffset = 0;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private float rowHeight() {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        return Math.max(1f, (fm.descent - fm.ascent) * 1.6f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (Object item : data) {
            widest = Math.max(widest, textPaint.measureText(String.valueOf(item)));
        }
        int wantW = (int) (widest + getPaddingLeft() + getPaddingRight() + rowHeight());
        int wantH = (int) (rowHeight() * VISIBLE_ROWS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantW, widthMeasureSpec), resolveSize(wantH, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data.isEmpty()) {
            return;
        }
        float row = rowHeight();
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baselineShift = -(fm.ascent + fm.descent) / 2f;
        int half = VISIBLE_ROWS / 2 + 1;
        int shift = Math.round(dragOffset / row);
        for (int i = -half - Math.abs(shift); i <= half + Math.abs(shift); i++) {
            int pos = selectedPosition + i;
            if (pos < 0 || pos >= data.size()) {
                continue;
            }
            float y = centerY + i * row + dragOffset;
            if (y < -row || y > getHeight() + row) {
                continue;
            }
            boolean middle = Math.abs(y - centerY) < row / 2f;
            canvas.drawText(String.valueOf(data.get(pos)), x, y + baselineShift, middle ? selectedPaint : textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || data.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                dragOffset = 0;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if (dragging || Math.abs(dy) > touchSlop) {
                    dragging = true;
                    dragOffset = dy;
                    invalidate();
                }
                return true;
            // Unlike the library's wheel, which keeps scrolling with the finger's speed after a
            // fling, this stub settles only by the distance dragged. For example, a drag down of
            // 2.4 rows rounds to 2 and moves the selection two items back.
            case MotionEvent.ACTION_UP:
                int target;
                if (dragging) {
                    // Dragging down brings earlier items to the middle.
                    target = selectedPosition - Math.round((event.getY() - downY) / rowHeight());
                } else {
                    // A tap on a row moves that row's item to the middle.
                    target = selectedPosition + Math.round((event.getY() - getHeight() / 2f) / rowHeight());
                    performClick();
                }
                dragging = false;
                dragOffset = 0;
                selectByUser(target);
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                dragOffset = 0;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void selectByUser(int position) {
        int clamped = Math.max(0, Math.min(position, data.size() - 1));
        selectedPosition = clamped;
        invalidate();
        if (listener != null) {
            listener.onItemSelected(this, data.get(clamped), clamped);
        }
    }
}
