/*
 * Draws a centimetre scale whose spacing is unitCMLength and rescales it by dragging. ACTION_DOWN
 * records which distance along the scale was grabbed, in centimetres. Every move or release then
 * sets unitCMLength so that the same distance lands under the finger, and redraws. heldCm is the
 * state carried from the down event to the move events, and callers read unitCMLength and originY
 * once the user is done.
 */
package com.elmemex.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * Calibration against a real ruler. A centimetre scale runs down the view from the zero line; the
 * user lays a real ruler beside it with its 0 on the zero line and drags any tick of the screen's
 * scale onto the same mark of the real ruler, which stretches or shrinks the whole scale.
 * [unitCMLength] is then the length of a real centimetre in pixels.
 */
class RulerProofreadView : View {

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet, i: Int) : super(context, attributeSet, i)

    /** Pixels per centimetre; it starts at the screen's own reported centimetre. */
    var unitCMLength: Float = resources.displayMetrics.ydpi / 2.54f
        private set

    private val dp = resources.displayMetrics.density

    /** The y of the zero line. */
    val originY: Float = 24 * dp

    /** Centimetres from the zero line to the tick held by the finger. */
    private var heldCm = 0f

    private val tickPaint = Paint().apply {
        color = Color.BLACK
        isAntiAlias = true
        strokeWidth = 2f
    }
    private val textPaint = Paint().apply {
        color = Color.BLACK
        isAntiAlias = true
        textSize = 14 * dp
    }
    private val linePaint = Paint().apply {
        color = Color.parseColor("#6C5FEA")
        isAntiAlias = true
        strokeWidth = 3f
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawLine(0f, originY, width.toFloat(), originY, linePaint)
        // Ticks are drawn every millimetre, a tenth of unitCMLength, from the zero line down to
        // the bottom edge. i counts millimetres.
        val mm = unitCMLength / 10
        var i = 0
        var y = originY
        while (y <= height) {
            // A long tick marks each centimetre, a middle tick each half centimetre, and a short
            // tick the rest. Only centimetre ticks get their number, i / 10.
            val length = when {
                i % 10 == 0 -> 32 * dp
                i % 5 == 0 -> 22 * dp
                else -> 12 * dp
            }
            canvas.drawLine(0f, y, length, y, tickPaint)
            if (i % 10 == 0) {
                canvas.drawText((i / 10).toString(), 40 * dp, y + textPaint.textSize / 3, textPaint)
            }
            i++
            y = originY + i * mm
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // At least one centimetre is held, so a touch near the zero line doesn't blow the
                // scale up.
                heldCm = ((event.y - originY) / unitCMLength).coerceAtLeast(1f)
            }
            // Worked example: grabbing 50 px below the zero line at 25 px/cm holds 2 cm. Dragging
            // that point to 60 px below sets unitCMLength to 30.
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                // Not below a pixel per millimetre, so the scale stays drawable.
                unitCMLength = ((event.y - originY) / heldCm).coerceAtLeast(10f)
                invalidate()
            }
        }
        return true
    }
}
