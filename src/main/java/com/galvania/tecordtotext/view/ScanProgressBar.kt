/*
 * Draws a 4 dp horizontal bar along the top of the view with a percentage label underneath that
 * follows the filled edge. Setting progress clamps it to 0..100 and invalidates. onDraw derives
 * the filled width from progress and the current width, and onSizeChanged supplies the bar height.
 */
package com.galvania.tecordtotext.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import unnamed.DpUtils

class ScanProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * 已完成进度的宽度
     */
    private var progressWidth: Float = 0f

    /**
     * 进度条高度
     */
    private var barHeight: Float = 0f

    private val bgColor: Int by lazy { Color.parseColor("#F4F5F9") }
    private val progressColor: Int by lazy { Color.parseColor("#F56491") }
    private val textColor: Int by lazy { Color.parseColor("#0c0c0c") }

    /**
     * 进度(0-100)
     */
    var progress: Int = 0
        set(value) {
            // The early return compares the raw value, so setting 150 on a bar already at 100
            // passes it, clamps to 100 and still invalidates.
            if (field == value) return
            field = when {
                value < 0 -> 0
                value > 100 -> 100
                else -> value
            }
            // 重绘
            invalidate()
        }

    /**
     * 画背景
     */
    private val bgPaint: Paint = Paint().apply {
        style = Paint.Style.FILL
        isAntiAlias = true
        color = bgColor
    }

    /**
     * 画进度
     */
    private val progressPaint: Paint = Paint().apply {
        style = Paint.Style.FILL
        isAntiAlias = true
        color = progressColor
    }

    /**
     * 画进度提示文字笔
     */
    private val textPaint: Paint = Paint().apply {
        style = Paint.Style.FILL
        isAntiAlias = true
        color = textColor
        textSize = DpUtils.dp2px(context, 15f)
    }

    /**
     * 进度提示文字margin bar
     */
    private var textMargin: Float = 2f

    /**
     * 测量文字高度
     */
    fun measureTextHeight(text: String, paint: Paint): Int {
        val bounds = Rect()
        // getTextBounds returns the tight box around the drawn glyphs, not the advance width.
        paint.getTextBounds(text, 0, text.length, bounds)
        return bounds.height()
    }

    /**
     * 测量文字宽度
     */
    fun measureTextWidth(text: String, paint: Paint): Int {
        val bounds = Rect()
        paint.getTextBounds(text, 0, text.length, bounds)
        return bounds.width()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // 进度条
        progressWidth = width * progress / 100f

        // 画bar
        canvas?.drawRect(0f, 0f, width.toFloat(), barHeight, bgPaint)
        // 画进度
        canvas?.drawRect(0f, 0f, progressWidth, barHeight, progressPaint)

        // 画提示文字
        val text = "$progress%"
        val textWidth = measureTextWidth(text, textPaint)
        // Centers the label on the filled edge and keeps it inside the view. With width 300, a 30
        // px label and progress 100, textLeft is 285; 285 + 30 exceeds 300, so drawLeft becomes
        // 270. At progress 0, textLeft is -15 and drawLeft is 0.
        val textLeft = progressWidth - textWidth / 2
        val drawLeft = when {
            textLeft < 0 -> 0f
            textLeft + textWidth > width -> (width - textWidth).toFloat()
            else -> textLeft
        }
        // drawText takes a baseline, so adding the text height puts the label's top about 2 dp
        // below the bar.
        canvas?.drawText(
            text,
            drawLeft,
            barHeight + DpUtils.dp2px(context, textMargin) + measureTextHeight(text, textPaint),
            textPaint
        )
    }

    /**
     * 大小变更
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // barHeight is set only here, so it stays 0 and the bar does not show until the first size
        // change.
        barHeight = 0 + DpUtils.dp2px(context, 4f)
    }
}
