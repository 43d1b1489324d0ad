/*
 * Keeps a measured value in scale units and draws it as a band from the zero line down to a
 * draggable marker. Touches turn the finger's y into a marker offset, which moveMarkerTo snaps to
 * whole steps and caps at max. The value then goes through report, the one place where value
 * changes and the callback fires. start shifts the whole scale, so drawing, snapping and
 * setScaleUnit all work with value - start. Until initRange supplies a callback, readings only
 * update value.
 */
package com.elmemex.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import kotlin.math.roundToLong

/**
 * The on-screen ruler. The scale runs down the left edge of the view from the zero line near its
 * top; one scale unit (a millimetre, as RulerActivity sets it) is [setScaleUnit] pixels long, and
 * every tenth unit carries its number (the centimetre). The user lays the object against the
 * left edge with one end on the zero line and drags the marker to the other end; the length under
 * the marker, in units, goes to the callback given to [initRange].
 *
 * A longer object is measured in pieces: [continueMeasure] makes the marked length the new start of
 * the scale, so after moving the phone the zero line sits where the marker was and the next drag
 * adds on.
 */
class RulerView : View {

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet, i: Int) : super(context, attributeSet, i)

    /** Pixels per scale unit. By default the screen's real millimetre along its height. */
    private var scaleUnit: Float = resources.displayMetrics.ydpi / 25.4f

    private var min = 0L
    private var max = 10000L
    private var step = 1L
    private var onValue: ((Long) -> Unit)? = null

    /** The value at the zero line: min, or the length kept by continueMeasure. */
    var start = 0L
        private set

    /** The measured value, start plus the marked length, in units. */
    var value = 0L
        private set

    /** Marker distance below the zero line, in pixels. */
    private var markerPx = 0f

    private val dp = resources.displayMetrics.density
    private val longTick = 28 * dp
    private val middleTick = 20 * dp
    private val shortTick = 12 * dp

    private val tickPaint = Paint().apply {
        color = Color.BLACK
        isAntiAlias = true
        strokeWidth = 2f
    }
    private val textPaint = Paint().apply {
        color = Color.BLACK
        isAntiAlias = true
        textSize = 30f
    }
    private val markerPaint = Paint().apply {
        color = Color.parseColor("#6C5FEA")
        isAntiAlias = true
        strokeWidth = 4f
    }
    private val bandPaint = Paint().apply {
        color = Color.parseColor("#336C5FEA")
        style = Paint.Style.FILL
    }

    /** The y of the zero line: one text size down, so the label of the first tick fits. */
    val originY: Float
        get() = textPaint.textSize

    fun setScaleUnit(px: Float) {
        if (px <= 0f) return
        scaleUnit = px
        // The measured value stays; the marker moves to where that value now lies.
        markerPx = (value - start) * scaleUnit
        invalidate()
    }

    fun setScaleTextSize(size: Int) {
        // originY is this text size, so changing it also moves the zero line and every tick.
        textPaint.textSize = size.toFloat()
        invalidate()
    }

    /**
     * The scale runs from [min] to [max] units and the marker reads in whole [step]s. [onValue] gets
     * every new reading.
     */
    fun initRange(min: Int, max: Int, step: Int, onValue: (Long) -> Unit) {
        this.min = min.toLong()
        this.max = max.toLong()
        // A step below 1 becomes 1, so the division by step in moveMarkerTo never divides by zero.
        this.step = step.coerceAtLeast(1).toLong()
        this.onValue = onValue
        // A new range drops any kept length and the current reading, without calling onValue.
        start = this.min
        value = this.min
        markerPx = 0f
        invalidate()
    }

    /** Back to an empty measurement from min. */
    fun reset() {
        start = min
        markerPx = 0f
        // report fires the callback only when the value was not already min.
        report(min)
        invalidate()
    }

    /** True when a length is marked and the scale has room beyond it. */
    fun canContinue(): Boolean = value > start && value < max

    /** Keeps the marked length: the zero line now stands for it and the marker starts there again. */
    fun continueMeasure() {
        // start takes the current value, so the next marker position reads as start plus the new
        // length. markerPx goes back to 0 without a report, so value stays the same until the next
        // touch.
        start = value
        markerPx = 0f
        invalidate()
    }

    /** Puts the marker at a y of this view and reads the value there. */
    private fun moveMarkerTo(y: Float) {
        // The marker cannot go above the zero line or below the pixel position of max.
        markerPx = (y - originY).coerceIn(0f, (max - start) * scaleUnit)
        // Example: markerPx 47, scaleUnit 10 and step 2 give 4.7 units, or 2.35 steps. That rounds
        // to 2, so the value is start + 4.
        val steps = (markerPx / scaleUnit / step).roundToLong()
        // Rounding up near the end of the scale could pass max, so the result is capped.
        report((start + steps * step).coerceAtMost(max))
        invalidate()
    }

    private fun report(newValue: Long) {
        // Repeated values are dropped, so onValue sees only changes.
        if (newValue == value) return
        value = newValue
        onValue?.invoke(newValue)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val top = originY
        // The marked length as a band across the view.
        canvas.drawRect(0f, top, width.toFloat(), top + markerPx, bandPaint)
        // Ticks: one per unit, long with its number every ten, middle every five.
        var unit = start
        var y = top
        // Drawing stops at the bottom edge or at max, whichever comes first.
        while (y <= height && unit <= max) {
            val length = when {
                unit % 10 == 0L -> longTick
                unit % 5 == 0L -> middleTick
                else -> shortTick
            }
            canvas.drawLine(0f, y, length, y, tickPaint)
            if (unit % 10 == 0L) {
                canvas.drawText((unit / 10).toString(), longTick + 8 * dp, y + textPaint.textSize / 3, textPaint)
            }
            unit++
            y = top + (unit - start) * scaleUnit
        }
        // The zero line and the marker with its handle.
        canvas.drawLine(0f, top, width.toFloat(), top, markerPaint)
        val markerY = top + markerPx
        canvas.drawLine(0f, markerY, width.toFloat(), markerY, markerPaint)
        canvas.drawCircle(width * 3 / 4f, markerY, 16 * dp, markerPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            // Release is ignored, so the marker stays where the last down or move put it.
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> moveMarkerTo(event.y)
        }
        // Claiming every event keeps the move events coming after the down.
        return true
    }
}
