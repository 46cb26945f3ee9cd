/*
 * Custom view that draws a ruler of tick marks with numeric labels, either along its width with
 * upright ticks or down its height with sideways ticks. The constructor fixes the tick count, the
 * view size and the three tick lengths from the start and end values, the value step and the pixel
 * spacing. onMeasure reports that size plus a margin, and onDraw walks every tick position and
 * lets drawLine choose a long labelled tick or a short or middle one. In the upright layout the
 * label interval depends on the stored measurement preference.
 */
package com.syrerio.view.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

import com.syrerio.view.preferences.PreferenceUtils;
import com.syrerio.view.utils.AppConstant;

public class Ruler extends View {
	private Context mContext;
	private float width;
	private float height;

	private int totalNum;
	private int spacing;
	private int startNum;
	public int endNum;
	private int spacingnum;
	private float lineLongLen;
	private float lineShortLen;
	private float lineMiddleLen;
	/**
	 * Counts minor ticks so that they alternate between short and middle lengths; it is never
	 * reset, so the alternation carries over from one onDraw call to the next.
	 */
	private int flag = 0;
	private boolean vertical;//是否竖直方向, if vertical is false, means is horizontal
	private int offSetStart;

	public Ruler(Context context, float spaceMargin, float intViewWidth, float intViewHeight, int nStartNum, int nEndNum,
				 int nspacing, int nspacingnum, boolean b) {
		super(context);
		// When start exceeds end, or the step exceeds the range, the constructor returns early and
		// every field keeps its default; a zero nspacingnum passes this check and makes the
		// division below throw ArithmeticException.
		if(nStartNum>nEndNum||nspacingnum>(nEndNum-nStartNum))
			return;
		this.mContext = context;
		this.startNum = nStartNum;
		this.spacing = nspacing;
		this.spacingnum = nspacingnum;
		// Counts the whole steps that fit in the range: start 0, end 105 and step 10 give totalNum
		// 10, and endNum is trimmed to 100.
		this.totalNum = (nEndNum - nStartNum) / nspacingnum;
		this.endNum = nStartNum + nspacingnum * totalNum;
		// A zero width makes the ruler's length totalNum times the pixel spacing, with tick
		// lengths taken from the height; for height 40 that gives short 20, long 30 and middle 25.
		// A zero height swaps the roles, and if neither is zero the size and tick lengths stay 0.
		if(intViewWidth==0){
			this.width = totalNum * nspacing;
			this.height = intViewHeight;
			this.lineShortLen = intViewHeight / 2;
			this.lineLongLen = intViewHeight / 2 + intViewHeight / 4;

		}else if(intViewHeight==0){
			this.width = intViewWidth;
			this.height = totalNum * nspacing;
			this.lineShortLen = intViewWidth / 2;
			this.lineLongLen = intViewWidth / 2 + intViewWidth / 4;
		}
		this.lineMiddleLen = (lineLongLen + lineShortLen) / 2;
		this.vertical = b;

		// The cast applies before the division, so a margin of 25.7 gives 25 / 2 = 12 pixels.
		this.offSetStart = (int) spaceMargin / 2;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (vertical) {
			// Adds offSetStart at both ends plus one pixel, so the last tick at offSetStart +
			// width still falls inside the measured width.
			setMeasuredDimension((int) width + offSetStart * 2+1, (int) height + 5);
		} else {
			setMeasuredDimension((int) width + 1, (int) (height + offSetStart * 2+1));
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);
		// The white paint draws the minor ticks, and every tick in the sideways layout; the other
		// paint draws the major ticks and labels in the upright layout.
		Paint paintWhite = new Paint();
		paintWhite.setColor(Color.WHITE);
		paintWhite.setAntiAlias(true);
		paintWhite.setStrokeWidth(4);
		Paint paintBlue = new Paint();
		paintBlue.setColor(Color.parseColor("#003849"));
		paintBlue.setAntiAlias(true);
		paintBlue.setStrokeWidth(4);
		if (vertical) {
			for (int i = 0; i <= totalNum; i++) {
				drawLine(canvas, offSetStart + spacing * i, 0, paintWhite, paintBlue);
			}
		} else {
			for (int i = 0; i <= totalNum; i++) {
				// Ticks start at the right edge and step down from y = offSetStart.
				drawLine(canvas, (int) width, offSetStart + spacing * i, paintWhite, paintBlue);
			}
		}
	}

	private void drawLine(Canvas mCanvas, int x2, int y2, Paint paint, Paint paintText) {
		String s = "";
		if (vertical) {
			if(PreferenceUtils.getMeasurementChoosed(mContext).equalsIgnoreCase("1"))
			{
				// x2 - offSetStart equals spacing times the tick index, so every SUB_COUNT-th tick
				// from the first one is long and labelled.
				if ( (x2- offSetStart) % (spacing * AppConstant.SUB_COUNT) == 0 ) {
					paintText.setAlpha(255);
					mCanvas.drawLine(x2, y2, x2, y2 + lineLongLen, paintText);
					s = String.valueOf((x2 - offSetStart) / spacing * spacingnum / AppConstant.SUB_COUNT);
					paintText.setTextSize(30);
					paintText.setTypeface(Typeface.create("monospace", Typeface.BOLD));
					// Centres the label on the tick by subtracting half its measured width, and
					// places it 30 pixels below the end of the long tick.
					mCanvas.drawText(s, (int) x2 - paintText.measureText(s) / 2, y2 + lineLongLen + 30, paintText);
				} else {
					if ( flag % 2 == 0 ) {
						flag++;
						paint.setAlpha(125);
						mCanvas.drawLine(x2, y2, x2, y2 + lineShortLen, paint);
					} else {
						flag++;
						paint.setAlpha(125);
						mCanvas.drawLine(x2, y2, x2, y2 + lineMiddleLen, paint);
					}
				}
			}else{
				// Any preference other than "1" labels every tenth tick instead of every
				// SUB_COUNT-th one.
				if ( (x2- offSetStart) % (spacing * 10) == 0 ) {
					paintText.setAlpha(255);
					mCanvas.drawLine(x2, y2, x2, y2 + lineLongLen, paintText);
					// The integer arithmetic runs left to right as index * spacingnum / 10, so
					// index 20 with spacingnum 1 gives "2".
					s = String.valueOf((x2 - offSetStart) / spacing * spacingnum / 10);
					paintText.setTextSize(30);
					paintText.setTypeface(Typeface.create("monospace", Typeface.BOLD));
					mCanvas.drawText(s, (int) x2 - paintText.measureText(s) / 2, y2 + lineLongLen + 30, paintText);
				} else {
					if ( flag % 2 == 0 ) {
						flag++;
						paint.setAlpha(125);
						mCanvas.drawLine(x2, y2, x2, y2 + lineShortLen, paint);
					} else {
						flag++;
						paint.setAlpha(125);
						mCanvas.drawLine(x2, y2, x2, y2 + lineMiddleLen, paint);
					}
				}
			}
		} else {
			// Labels every SUB_COUNT-th tick with its plain index, not scaled by spacingnum, and
			// draws the ticks leftwards from the right edge.
			if ( (y2- offSetStart) % (spacing * AppConstant.SUB_COUNT) == 0 ) {
				mCanvas.drawLine(x2, y2, x2 - lineLongLen, y2, paint);
				// Alpha is set after the long tick is drawn, so 255 applies to the label, while
				// the tick keeps whatever alpha the previous call left.
				paint.setAlpha(255);
				s = String.valueOf((y2 - offSetStart) / spacing);
				paint.setTextSize(30);
				float len = paint.measureText(s);
				mCanvas.drawText(s, (int) x2 - lineLongLen - 30, y2 - len / 2, paint);
			} else {
				if ( flag % 2 == 0 ) {
					flag++;
					paint.setAlpha(125);
					mCanvas.drawLine(x2, y2, x2 - lineShortLen, y2, paint);
				} else {
					flag++;
					paint.setAlpha(125);
					mCanvas.drawLine(x2, y2, x2 - lineMiddleLen, y2, paint);
				}
			}
		}

	}
}
