/*
 * Draws a tilt indicator on a square canvas: a green dashed level line at one third of the height,
 * a tip naming a side and an angle, and a ruler that turns by zAngle degrees with a perpendicular
 * and a pivot dot. updateAngles stores the angles, builds the text and posts a redraw. onMeasure
 * sets viewSize, from which every drawing coordinate is taken, so the drawing depends on a measure
 * pass first.
 */
package com.elmemex.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.elmemex.measure.R
import unnamed.AppLogger
import java.text.DecimalFormat
import kotlin.math.abs

class RectView : View {

    /**
     * Degrees used by canvas.rotate on the ruler; its absolute value is also the number shown in
     * the tip.
     */
    var zAngle = 0f
    var yAngle = 0f
    /**
     * Set to 1 or -1 by updateAngles; the initial 0 is drawn with the right-hand wording, since
     * onDraw picks left only for 1.
     */
    var direction = 0
    /**
     * Side of the square view set in onMeasure; it stays 0 until then.
     */
    private var viewSize = 0

    private var mainPaint = Paint() //绘制文字、矩尺及旋转中点的画笔
    private var dashPaint = Paint() //绘制横向虚线的画笔
    val dashWidth = 30 //设置虚线的宽度
    val pointX = ArrayList<Int>() //绘制横向虚线的起点
    /**
     * Empty until the first updateAngles, so the tip shows only the degree sign before that.
     */
    private var angleText: String = ""

    constructor(context:Context): super(context) {
        initPaints()
    }

    constructor(context: Context, attrs: AttributeSet):super(context,attrs) {
        initPaints()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initPaints()
    }

    private fun initPaints() {
        mainPaint.run {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = Color.parseColor("#6C5FEA")
            strokeWidth = 5f
            textSize = 40f
        }

        dashPaint.run {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = Color.GREEN
            strokeWidth = 5f
        }

        // Even indices 0..50 give 26 dashes, each dashWidth long with an equal gap, so they span x
        // = 0 to 1530.
        for (i in 0..50 step 2) {
            pointX.add(i)
        }
    }

    /**
     * Both arrays need at least three entries or indexing throws. postInvalidate lets this be
     * called off the UI thread.
     */
    fun updateAngles(orientation: FloatArray, values: FloatArray) {
        yAngle = values[1]
        zAngle = values[2]
        // A zero or negative orientation[2] counts as -1, which onDraw shows as the right-hand
        // wording.
        direction = if (orientation[2] > 0) 1 else -1
        AppLogger.log("updateView direction==$direction")
        // With the pattern "0.0", a zAngle of -12.34 gives "12.3"; the no-argument DecimalFormat
        // follows the default locale, so the separator may be a comma.
        val df = DecimalFormat()
        df.applyPattern("0.0")
        angleText = df.format(abs(zAngle))
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()
        //绘制横向虚线
        pointX.forEach {
            // For viewSize 900 every dash lies on y = 300.
            canvas.drawLine((dashWidth * it).toFloat(), (viewSize / 3).toFloat(),
                (dashWidth * it + dashWidth).toFloat(), (viewSize / 3).toFloat(), dashPaint)
        }
        //绘制提示文字
        val direction = if (direction == 1) context.getString(R.string.left) else context.getString(R.string.right)
        // The tip string takes the side word first and the angle with its degree sign second.
        val toTxt = String.format(context.getString(R.string.tip), direction, "$angleText°")
        canvas.drawText(toTxt, (viewSize * 3 / 4).toFloat() - 150, (viewSize/3).toFloat() - 80, mainPaint)
        // Dashes and text are drawn before the rotation below, so they stay level while only the
        // ruler, perpendicular and dot turn.
        canvas.restore()
        //旋转矩尺，并绘制矩尺
        canvas.rotate(
            zAngle,
            (viewSize * 3 / 4).toFloat() - 50, (viewSize / 3).toFloat())
        // For viewSize 900 the ruler runs from x 225 to 675 at y 300, the pivot is at x 625, and
        // the perpendicular goes from y 250 to 600.
        canvas.drawLine(
            (viewSize * 1 / 4).toFloat(),
            (viewSize / 3).toFloat(),
            (viewSize * 3 / 4).toFloat(),
            (viewSize / 3).toFloat(),
            mainPaint)
        //绘制矩尺垂线
        canvas.drawLine((viewSize * 3 / 4).toFloat() - 50, (viewSize / 3).toFloat() - 50,
            (viewSize * 3 / 4).toFloat() - 50, (viewSize * 2 / 3).toFloat(), mainPaint)
        //绘制旋转中点
        canvas.drawCircle((viewSize * 3 / 4).toFloat() - 50, (viewSize / 3).toFloat(), 10f, mainPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        // The smaller side is used, but an UNSPECIFIED width falls back to the height and an
        // UNSPECIFIED height to the width; width is checked first.
        viewSize = Math.min(widthSize, heightSize)
        if (widthMode == MeasureSpec.UNSPECIFIED) {
            viewSize = heightSize
        } else if (heightMode == MeasureSpec.UNSPECIFIED) {
            viewSize = widthSize
        }
        setMeasuredDimension(viewSize, viewSize)
    }

}
