package com.elmemex.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * Calibration against a bank card (ISO/IEC 7810 ID-1: 85.60 x 53.98 mm). The card's outline is drawn
 * from the top-left corner of the view, with the chosen side (the width, or the height after
 * setWidth(false)) running down the view. The user lays the card on the outline's top-left corner
 * and drags the bottom edge onto the card's edge; [unitCMLength] is then the length of a real
 * centimetre in pixels.
 */
class BankProofreadView : View {

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet, i: Int) : super(context, attributeSet, i)

    companion object {
        const val CARD_WIDTH_MM = 85.60f
        const val CARD_HEIGHT_MM = 53.98f
    }

    /** Pixels per centimetre; it starts at the screen's own reported centimetre. */
    var unitCMLength: Float = resources.displayMetrics.ydpi / 2.54f
        private set

    /** True while the card's width (the long side) runs down the view. */
    private var byWidth = true

    private val dp = resources.displayMetrics.density

    /** The top-left corner of the outline. */
    val originX: Float = 16 * dp
    val originY: Float = 16 * dp

    private val rect = RectF()
    private val outlinePaint = Paint().apply {
        color = Color.parseColor("#6C5FEA")
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeWidth = 3f
    }
    private val fillPaint = Paint().apply {
        color = Color.parseColor("#226C5FEA")
        style = Paint.Style.FILL
    }

    /** true: match the card's width (85.60 mm); false: its height (53.98 mm). */
    fun setWidth(width: Boolean) {
        byWidth = width
        invalidate()
    }

    /** The card side being matched, in millimetres. */
    private val verticalMm: Float
        get() = if (byWidth) CARD_WIDTH_MM else CARD_HEIGHT_MM

    private val horizontalMm: Float
        get() = if (byWidth) CARD_HEIGHT_MM else CARD_WIDTH_MM

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val mm = unitCMLength / 10
        rect.set(originX, originY, originX + horizontalMm * mm, originY + verticalMm * mm)
        canvas.drawRoundRect(rect, 3 * mm, 3 * mm, fillPaint)
        canvas.drawRoundRect(rect, 3 * mm, 3 * mm, outlinePaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                // The outline's bottom edge follows the finger; not below a pixel per millimetre.
                unitCMLength = ((event.y - originY) / (verticalMm / 10)).coerceAtLeast(10f)
                invalidate()
            }
        }
        return true
    }
}
