/*
 * Draws a bubble level over the inherited dial. updateValues turns pitch and roll into a bubble
 * offset clamped to the rim, keeps the two labels, and calls postInvalidate so onDraw runs later.
 * onDraw scales levelBitmap into the largest centred square and places the bubble and the labels
 * inside that square. Because it uses postInvalidate, updateValues may be called from a sensor
 * thread as well as the main thread.
 */
package com.elmemex.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet

/**
 * The bubble level: GradienterView's dial with a bubble that drifts to the raised side. It is fed
 * the orientation sensor's values (degrees; [1] pitch, [2] roll) and the X/Y readings as text.
 */
class HorizontalView : GradienterView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    companion object {
        /** The tilt, in degrees, that puts the bubble at the dial's rim. */
        const val FULL_SCALE = 45f
    }

    /**
     * The bubble's offset from the centre as a share of the room it has, -1..1 on each axis:
     * right and down are positive.
     */
    var bubbleX = 0f
        private set
    var bubbleY = 0f
        private set

    private var xText = "0.0"
    private var yText = "0.0"

    private val src = Rect()
    private val dst = RectF()
    private val bubblePaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = Color.parseColor("#B34CAF50")
    }
    private val bubbleEdgePaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeWidth = 4f
        color = Color.WHITE
    }
    private val textPaint = Paint().apply {
        isAntiAlias = true
        color = Color.BLACK
        textSize = 14 * resources.displayMetrics.density
    }

    fun updateValues(values: FloatArray, x: String, y: String) {
        // Pitch goes negative as the top edge rises, roll positive as the left edge rises; the
        // bubble floats to the raised side.
        bubbleX = (-values[2] / FULL_SCALE).coerceIn(-1f, 1f)
        bubbleY = (values[1] / FULL_SCALE).coerceIn(-1f, 1f)
        xText = x
        yText = y
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The dial is a square the size of the smaller side. A view with no size yet draws nothing
        // beyond what the parent drew.
        val size = minOf(width, height).toFloat()
        if (size <= 0f) return
        val cx = width / 2f
        val cy = height / 2f
        src.set(0, 0, levelBitmap.width, levelBitmap.height)
        dst.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2)
        canvas.drawBitmap(levelBitmap, src, dst, null)
        val bubbleRadius = size / 10
        // room is how far the bubble's centre may travel while the whole bubble stays inside the
        // square. On a 500 px view the bubble radius is 50 and room is 200, so bubbleX = 1 puts
        // the centre 200 px right of the middle.
        val room = size / 2 - bubbleRadius
        val bx = cx + bubbleX * room
        val by = cy + bubbleY * room
        // The fill is drawn first so the white stroke ring sits on top of its edge.
        canvas.drawCircle(bx, by, bubbleRadius, bubblePaint)
        canvas.drawCircle(bx, by, bubbleRadius, bubbleEdgePaint)
        // The readings at the ends of the dial's axes: X beside the horizontal line, Y above the
        // vertical one.
        canvas.drawText("X $xText°", cx + size / 2 - textPaint.measureText("X $xText°") - 8, cy - 8, textPaint)
        canvas.drawText("Y $yText°", cx + 8, cy - size / 2 + textPaint.textSize + 8, textPaint)
    }
}
