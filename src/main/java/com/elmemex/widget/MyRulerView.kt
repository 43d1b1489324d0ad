/*
 * Draws an on-screen ruler with a millimetre scale hanging from the top edge, an inch scale rising
 * from the bottom edge, a gray band across the middle and two vertical marker lines with round
 * handles. The number of ticks on each scale is fixed once in init from the display's real width
 * minus a margin on both sides. onTouchEvent drags a marker horizontally when its handle is
 * pressed, clamps it into the margins on release and posts a delayed bounce if both markers land
 * on the same x. onDraw layers band, scales, markers and the two readings, which give the marker
 * gap in centimetres and inches.
 */
package com.elmemex.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.abs

class MyRulerView : View {

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    constructor(context: Context, attributeSet: AttributeSet, i: Int) : super(
        context,
        attributeSet,
        i
    )


    var mContext: Context = getContext()

    // Adjust these values as needed to make the ruler fit your screen sizes
    var millimeterPixels =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 1f, resources.displayMetrics)
    /**
     * One tenth of an inch in pixels, the step between neighbouring inch-scale ticks.
     */
    public var tenthInchPixels =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_IN, 1f, resources.displayMetrics) / 10
    var millimeterCount = 100
    var tenthInchCount = 100
    /**
     * Tick lengths in pixels; the major length also positions the scale numbers 50 pixels beyond
     * the tick ends.
     */
    val majorTickLength = 100
    val mediumTickLength = 60
    val minorTickLength = 30

    var firstMarker = 100f
    /**
     * Starts 50 millimetres to the right of the first marker, so the first frame reads 5.00cm.
     */
    var secondMarker = 100f + 50 * millimeterPixels
    /**
     * Left and right inset of both scales and the clamp range for the markers; init reads it, so
     * it must stay declared above the init block, since Kotlin runs initializers in textual order.
     */
    var margin = 100f

    /**
     * Width of the whole display from init, not of this view; scale length and the right clamp
     * bound both come from it.
     */
    var screenWidth = 0

    private var draggingFirst = false
    private var draggingSecond = false

    // Define your Paint objects here
    private val scalePaint = Paint()
    private val textPaint = Paint()
    private val markerPaint = Paint()
    private val handlePaint = Paint()
    private val labelPaint = Paint()
    private val bandPaint = Paint()

    init {
        val displayMetrics = DisplayMetrics()
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // Real metrics include the system bar areas, so the width is the full physical screen
        // width.
        wm.defaultDisplay.getRealMetrics(displayMetrics)

        screenWidth = displayMetrics.widthPixels

        val rulerLength = screenWidth - (margin * 2)
        // Example: a 1080-pixel screen leaves 880 pixels between the margins; at 16 pixels per
        // millimetre that gives 55, and the loop draws ticks 0 through 55.
        millimeterCount = (rulerLength / millimeterPixels).toInt()

        val rulerInchLength = screenWidth - (margin * 2)
        tenthInchCount = (rulerInchLength / tenthInchPixels).toInt()

        scalePaint.apply {
            color = Color.BLACK
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = 2f
        }

        textPaint.apply {
            color = Color.BLACK
            isAntiAlias = true
            style = Paint.Style.FILL
            strokeWidth = 2f
            textSize = 48f
        }

        markerPaint.apply {
            color = Color.parseColor("#ff5d4d")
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
        // Configure the gray band Paint object
        bandPaint.apply {
            color = Color.GRAY
            isAntiAlias = true
            style = Paint.Style.FILL_AND_STROKE
            strokeWidth = 4f
        }

        labelPaint.apply {
            color = Color.WHITE
            isAntiAlias = true
            style = Paint.Style.FILL
            strokeWidth = 2f
            textSize = 55f
        }
    }


    /**
     * Each handle is a 60-pixel circle at half the view height, matching the hit box onTouchEvent
     * tests.
     */
    private fun drawMarkers(canvas: Canvas?) {
        // Drawing first marker line
        canvas?.drawLine(firstMarker, 0f, firstMarker, height.toFloat(), markerPaint)
        // Drawing first handle
        canvas?.drawCircle(
            firstMarker,
            (height / 2).toFloat(),
            60f,
            handlePaint
        ) // Draw a circle handle

        // Drawing second marker line
        canvas?.drawLine(secondMarker, 0f, secondMarker, height.toFloat(), markerPaint)
        // Drawing second handle
        canvas?.drawCircle(
            secondMarker,
            (height / 2).toFloat(),
            60f,
            handlePaint
        ) // Draw a circle handle
    }

    /**
     * Every 10th tick is a whole inch with a long mark and a label, every 5th a half inch with a
     * medium mark, the rest tenths with short marks; all rise from the bottom edge.
     */
    private fun drawInchTicks(canvas: Canvas?) {
        for (i in 0..tenthInchCount) {
            val x = (margin + i * tenthInchPixels)
            val tickTop: Int

            if (i % 10 == 0) {  // long tick mark with number
                canvas?.save()
                val measureText = textPaint.measureText((i / 10).toString())
                // Turning the canvas 180 degrees about the label's anchor keeps the label centred
                // on the tick but upside down, so it reads from the opposite side of the device;
                // save and restore keep the turn from affecting later drawing.
                canvas?.rotate(180f,x,(height - majorTickLength - 50).toFloat())
                canvas?.drawText(
                    (i / 10).toString(),
                    x - measureText / 2,
                    (height - majorTickLength - 50).toFloat(),
                    textPaint
                )

                canvas?.restore()



                tickTop = height - majorTickLength
            } else {  // shorter tick mark
                tickTop = if (i % 5 == 0) {
                    height - mediumTickLength
                } else {
                    height - minorTickLength
                }
            }
            canvas?.drawLine(x, tickTop.toFloat(), x, height.toFloat(), scalePaint)
        }
    }

    /**
     * Every 10th tick is a whole centimetre labelled i / 10, every 5th a half centimetre; all
     * ticks hang down from the top edge.
     */
    private fun drawMillimeterTicks(canvas: Canvas?) {
        for (i in 0..millimeterCount) {
            val x = (margin + i * millimeterPixels)
            val tickStart: Int

            if (i % 10 == 0) {  // long tick mark with number
                val measureText = textPaint.measureText((i / 10).toString())
                canvas?.drawText(
                    (i / 10).toString(),
                    x - measureText / 2,
                    (majorTickLength + 50).toFloat(),
                    textPaint
                )

                tickStart = majorTickLength
            } else {  // shorter tick mark
                tickStart = if (i % 5 == 0) mediumTickLength else minorTickLength
            }
            canvas?.drawLine(x, 0f, x, tickStart.toFloat(), scalePaint)

        }
    }

    /**
     * Integer arithmetic; with a height of 2000 the band covers y 400 to 1600.
     */
    private fun drawBand(canvas: Canvas?) {
        // Draw the gray band between one fifth and four fifths of the height
        canvas?.drawRect(
            0f,
            (height * 1 / 5).toFloat(),
            width.toFloat(),
            (height * 4 / 5).toFloat(),
            bandPaint
        )
    }

    /**
     * Pixel gap divided by pixels per millimetre and then by 10 gives centimetres; divided by
     * pixels per tenth of an inch and by 10 it gives inches. Example: a 50 mm gap gives 5.00cm and
     * 1.9685 inches, shown as 1.97inch.
     */
    fun drawMeasurements(canvas: Canvas?) {
        // Calculate the distance between the markers in cm
        val distanceMillimeter = (abs(secondMarker - firstMarker) / millimeterPixels / 10).toString()
        val bigDecimal1 = BigDecimal(distanceMillimeter)
        // Going through the string form lets BigDecimal round half up to two decimals.
        val rounded1 = bigDecimal1.setScale(2, RoundingMode.HALF_UP)
        // Draw the centimetre reading
        canvas?.drawText("${rounded1}cm", (width / 2).toFloat(), (height * 2 / 5).toFloat(), labelPaint)

        // Calculate the distance between the markers in inches
        val distanceInch =
            (abs(secondMarker - firstMarker) / tenthInchPixels / 10).toString()

        val bigDecimal2 = BigDecimal(distanceInch)
        val rounded2 = bigDecimal2.setScale(2, RoundingMode.HALF_UP)

        val measureText = textPaint.measureText("${rounded2}inch")

        canvas?.save()
        // The inch reading is turned 180 degrees, like the inch labels, about a point half its
        // measured width right of where drawing starts, so it also reads from the other side.
        canvas?.rotate(180f,((width / 2)+measureText / 2),(height * 3 / 5).toFloat())
        // Draw the text in the middle of the screen
        canvas?.drawText("${rounded2}inch", (width / 2).toFloat(), (height * 3 / 5).toFloat(), labelPaint)
        canvas?.restore()
    }

    /**
     * Later calls paint over earlier ones, so the band sits under the scales and the markers and
     * readings lie on top.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawBand(canvas)
        drawMillimeterTicks(canvas)
        drawInchTicks(canvas)
        drawMarkers(canvas)
        drawMeasurements(canvas)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                val x = event.x
                val y = event.y
                // Check if either handle was touched
                draggingFirst =
                    x in (firstMarker - 60f)..(firstMarker + 60f) && y <= (height / 2) + 60 && y >= (height / 2) - 60

                draggingSecond =
                    x in (secondMarker - 60f)..(secondMarker + 60f) && y <= (height / 2) + 60 && y >= (height / 2) - 60
            }

            MotionEvent.ACTION_MOVE -> {
                if (draggingFirst) {
                    firstMarker = event.x
                    invalidate()
                }
                if (draggingSecond) {
                    secondMarker = event.x
                    invalidate()
                }
            }

            // Each marker is clamped into [margin, screenWidth - margin]; a 1080-pixel screen
            // gives 100 to 980, so a marker released at 1020 moves to 980.
            MotionEvent.ACTION_UP -> {

                if (firstMarker < 0) {
                    firstMarker = margin
                    invalidate()
                } else if (firstMarker <= margin) {
                    firstMarker = margin
                    invalidate()
                }
                if (firstMarker > screenWidth - margin) {
                    firstMarker = screenWidth - margin
                    invalidate()
                }
                if (secondMarker < 0) {
                    secondMarker = margin
                    invalidate()
                } else if (secondMarker <= margin) {
                    secondMarker = margin
                    invalidate()
                }
                if (secondMarker > screenWidth - margin) {
                    secondMarker = screenWidth - margin
                    invalidate()
                }
                // If the markers overlap, separate them after a short delay
                if (firstMarker == secondMarker) {
                    // The bounce runs 500 ms later and uses the marker positions at that moment,
                    // not those at release.
                    postDelayed({ bounceSecondMarker() }, 500)
                }
            }
        }
        // Returning true claims the whole gesture, so MOVE and UP keep arriving after DOWN.
        return true
    }

    // Bounce effect
    private fun bounceSecondMarker() {
        // Move the second marker by 100 so the markers no longer overlap
        secondMarker = if (firstMarker == (screenWidth - margin)) {
            // When both markers are clamped to the right end, 980 on a 1080-pixel screen, the
            // second one moves left to 880; otherwise it moves 100 pixels right.
            secondMarker - 100
        } else {
            secondMarker + 100
        }
        invalidate()
    }
}
