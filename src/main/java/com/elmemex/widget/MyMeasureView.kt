package com.elmemex.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

class MyMeasureView : View {

    /**
     * Number of pixels in one millimetre on this display; the only use is placing secondY 50 mm
     * below firstY at start.
     */
    private val unitSize: Float = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_MM,
        1f,
        resources.displayMetrics
    )

    private var firstY = 200f
    private var secondY = 200f + 50 * unitSize

    private val linePaint = Paint()
    private val handlePaint = Paint()
    /**
     * Used both as the drawn circle radius and as half the side of the square hit box that
     * onTouchEvent tests around each handle.
     */
    private val handleRadius = 60f

    private var draggingFirst = false
    private var draggingSecond = false

    /**
     * Top clamp applied on release; nothing in this class changes it from 0.
     */
    private var minBound = 0f
    /**
     * Read fresh from height on every use, so it is 0 until the view has been laid out, and the
     * lower clamp is then -200.
     */
    private val limit: Int get() = height

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet, i: Int) : super(context, attributeSet, i)

    init {
        linePaint.apply {
            color = Color.parseColor("#7FFF00")
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = 2f
        }

        handlePaint.apply {
            color = Color.RED
            isAntiAlias = true
            style = Paint.Style.FILL_AND_STROKE
            strokeWidth = 4f
        }
    }

    // Drawing the lines and handles
    private fun drawHandles(canvas: Canvas?) {
        // Drawing first line
        canvas?.drawLine(0f, firstY, width.toFloat(), firstY, linePaint)
        canvas?.drawCircle((width / 2).toFloat(), firstY, handleRadius, handlePaint)

        // Drawing second line
        canvas?.drawLine(0f, secondY, width.toFloat(), secondY, linePaint)
        canvas?.drawCircle((width / 2).toFloat(), secondY, handleRadius, handlePaint)
    }

    /**
     * Gap between the lines in whole pixels, not millimetres, and truncated toward zero; it is set
     * only inside onDraw, so it reflects the positions of the last frame drawn.
     */
    var distance = 0

    // Update distance between lines
    private fun updateDistance() {
        distance = abs(secondY - firstY).toInt()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawHandles(canvas)
        updateDistance()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                val x = event.x
                val y = event.y
                // Check if either handle was touched
                draggingFirst = x in (width / 2 - handleRadius)..(width / 2 + handleRadius)
                        && y in (firstY - handleRadius)..(firstY + handleRadius)
                // Both flags can be true when the handles are less than 120 pixels apart; one drag
                // then moves both lines to the same y, and the release starts the bounce.
                draggingSecond = x in (width / 2 - handleRadius)..(width / 2 + handleRadius)
                        && y in (secondY - handleRadius)..(secondY + handleRadius)
            }

            MotionEvent.ACTION_MOVE -> {
                if (draggingFirst) {
                    firstY = event.y
                    invalidate()
                }
                if (draggingSecond) {
                    secondY = event.y
                    invalidate()
                }
            }

            // Clamps each line into [minBound, limit - 200]; with a height of 1000, a line
            // released at 900 is set to 800 and one released at -30 is set to 0.
            MotionEvent.ACTION_UP -> {
                // Check boundaries for the lines after movement is finished
                if (firstY <= minBound) {
                    firstY = minBound
                    invalidate()
                }
                if (firstY > limit - 200) {
                    firstY = (limit - 200).toFloat()
                    invalidate()
                }
                if (secondY <= minBound) {
                    secondY = minBound
                    invalidate()
                }
                if (secondY > limit - 200) {
                    secondY = (limit - 200).toFloat()
                    invalidate()
                }

                // If the lines overlap after releasing, separate them after a short delay
                if (firstY == secondY) {
                    // Equality is tested at release, but bounceSecondLine reads the positions when
                    // it runs 500 ms later; each qualifying release posts a new callback.
                    postDelayed({ bounceSecondLine() }, 500)
                }
            }
        }
        // Returning true for every event, ACTION_DOWN included, keeps the following MOVE and UP
        // events of the gesture coming to this view.
        return true
    }

    // Bounce effect
    private fun bounceSecondLine() {
        // Move the second line by 200 so the lines no longer overlap
        secondY = if (firstY == (limit - 200).toFloat()) {
            // When firstY sits at the lower bound (limit - 200), the second line moves 200 pixels
            // up instead of down. The result is not clamped again.
            secondY - 200
        } else {
            // Example: both lines dragged below the bottom of a 1000-pixel view clamp to 800, so
            // firstY equals limit - 200 and the second line goes to 600; if both rest at 300, it
            // goes to 500.
            secondY + 200
        }
        invalidate()
    }
}
