/*
 * Draws a progress ring: a thin light-grey full circle with a thicker red arc on top whose length
 * follows progress. onSizeChanged works out the centre, radius and arc bounds from the view size.
 * onDraw uses those values, so they must be set before the first draw. Setting progress calls
 * invalidate, so the ring is redrawn.
 */
package com.syrerio.view.customview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

class DownloadCircleProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Used as a fraction of a full turn, not clamped; 0.25 gives a 90 degree arc.
     */
    var progress: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    private val backgroundWidth = 10F
    private val progressWidth = 20F

    private var centerX: Float = 0f
    private var centerY: Float = 0f
    private var radius: Float = 0f

    private val backgroundPaint: Paint = Paint().apply {
        color = Color.LTGRAY
        style = Paint.Style.STROKE
        strokeWidth = backgroundWidth
        isAntiAlias = true
    }

    private val progressPaint: Paint = Paint().apply {
        color = Color.RED
        style = Paint.Style.STROKE
        strokeWidth = progressWidth
        isAntiAlias = true
    }

    private val oval = RectF()

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        centerX = w / 2f
        centerY = h / 2f
        // Only the width is used, and the radius is reduced by the progress stroke width; w=200
        // gives radius 80.
        radius = (w / 2f) - progressWidth

        oval.set(
            centerX - radius,
            centerY - radius,
            centerX + radius,
            centerY + radius
        )
        super.onSizeChanged(w, h, oldw, oldh)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Draw background circle
        canvas.drawCircle(centerX, centerY, radius, backgroundPaint)

        // Draw progress arc
        val sweepAngle = 360 * progress
        // In Android angles 0 points right and angles grow clockwise, so 270 starts the arc at the
        // top. Passing false draws only the arc stroke, without lines to the centre.
        canvas.drawArc(oval, 270F, sweepAngle, false, progressPaint)
    }
}
