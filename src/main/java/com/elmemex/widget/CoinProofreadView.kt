package com.elmemex.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.hypot

/**
 * Calibration against a coin of a known diameter ([setCoinDiameter], in millimetres). A circle is
 * drawn in the middle of the view; the user lays the coin on it and drags the circle's edge onto
 * the coin's edge. [unitCMLength] is then the length of a real centimetre in pixels.
 */
class CoinProofreadView : View {

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet, i: Int) : super(context, attributeSet, i)

    /** Pixels per centimetre; it starts at the screen's own reported centimetre. */
    var unitCMLength: Float = resources.displayMetrics.ydpi / 2.54f
        private set

    /** The coin's diameter in millimetres. */
    private var coinDiameter = 25.0f

    private val outlinePaint = Paint().apply {
        color = Color.parseColor("#6C5FEA")
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeWidth = 3f
    }
    private val fillPaint = Paint().apply {
        color = Color.parseColor("#226C5FEA")
        isAntiAlias = true
        style = Paint.Style.FILL
    }

    fun setCoinDiameter(mm: Float) {
        coinDiameter = mm
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val radius = coinDiameter / 10 * unitCMLength / 2
        canvas.drawCircle(width / 2f, height / 2f, radius, fillPaint)
        canvas.drawCircle(width / 2f, height / 2f, radius, outlinePaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                // The circle's edge follows the finger; not below a pixel per millimetre.
                val radius = hypot(event.x - width / 2f, event.y - height / 2f)
                unitCMLength = (2 * radius / (coinDiameter / 10)).coerceAtLeast(10f)
                invalidate()
            }
        }
        return true
    }
}
