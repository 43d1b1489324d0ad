/*
 * Draws a white disc with three concentric stroked rings around a centered icon, and animates each
 * ring's alpha with its own infinitely repeating 3000 ms linear ValueAnimator. Each animator's
 * update listener writes one alpha field and calls invalidate. onDraw then reads those fields into
 * the ring paints, so every animation tick produces a redraw. The animators start in the
 * constructor, are cancelled when the view leaves the window and are restarted when it is attached
 * again.
 */
package com.galvania.tecordtotext.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.galvania.tecordtotext.R
import unnamed.SizeUtils
import unnamed.VipUtils

class RecordBtn @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    private var fillPaint: Paint
    private var outerRingPaint: Paint
    private var middleRingPaint: Paint
    private var innerRingPaint: Paint

    /**
     * The starting alphas equal the first keyframe of the matching animator (0, 128 and 255), so a
     * frame drawn before any tick already matches the animation.
     */
    private var pulseAlpha: Int = 0
    private var middleAlpha: Int = 128
    private var innerAlpha: Int = 255

    private var animDuration: Long = 3000
    private val animators = mutableListOf<ValueAnimator>()

    private var bounds = Rect()
    /**
     * The 1.5 dp stroke is shared by all three ring paints.
     */
    private var strokeWidth: Float = SizeUtils.dp2px(1.5F)

    // 添加一个成员变量来存储图标
    var bit: Bitmap? = null
        set(value) {
            // The setter only stores the bitmap. The new icon appears on the next redraw, which
            // the running animators request on every tick.
            field = value
        }

    init {
        fillPaint = Paint().apply {
            color = Color.WHITE
            style = Paint.Style.FILL
            isAntiAlias = true
        }

        outerRingPaint = Paint().apply {
            style = Paint.Style.STROKE
            strokeWidth = this@RecordBtn.strokeWidth
            isAntiAlias = true
        }

        middleRingPaint = Paint().apply {
            style = Paint.Style.STROKE
            strokeWidth = this@RecordBtn.strokeWidth
            isAntiAlias = true
        }

        innerRingPaint = Paint().apply {
            style = Paint.Style.STROKE
            strokeWidth = this@RecordBtn.strokeWidth
            isAntiAlias = true
        }

        // 加载图标并存储为成员变量
        bit = VipUtils.getBitmap(context, R.drawable.ic_befor)

        startAnimations()
    }

    private fun updatePulseAlpha(animation: ValueAnimator) {
        pulseAlpha = animation.animatedValue as Int
        invalidate()
    }

    private fun updateMiddleAlpha(animation: ValueAnimator) {
        middleAlpha = animation.animatedValue as Int
        invalidate()
    }

    private fun updateInnerAlpha(animation: ValueAnimator) {
        innerAlpha = animation.animatedValue as Int
        invalidate()
    }

    /**
     * Each call appends three new animators and starts them, so calling this again after init
     * leaves two sets writing the same alpha fields.
     */
    fun startAnimations() {
        val pulseAnimator = ValueAnimator.ofInt(0, 255, 0).apply {
            duration = animDuration
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener { animation ->
                updatePulseAlpha(animation)
            }
        }

        // The four keyframes sit at 0, 1/3, 2/3 and 1 of the cycle. At 1500 ms the outer ring is
        // at 255, this middle ring is about 127 (halfway from 255 to 0) and the inner ring is at
        // 0, so the rings peak at different times.
        val middleAnimator = ValueAnimator.ofInt(128, 255, 0, 128).apply {
            duration = animDuration
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener { animation ->
                updateMiddleAlpha(animation)
            }
        }

        val innerAnimator = ValueAnimator.ofInt(255, 0, 255).apply {
            duration = animDuration
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener { animation ->
                updateInnerAlpha(animation)
            }
        }

        animators.addAll(listOf(pulseAnimator, middleAnimator, innerAnimator))
        pulseAnimator.start()
        middleAnimator.start()
        innerAnimator.start()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Cancelled animators report isStarted as false, so reattaching restarts each one from the
        // beginning of its cycle. Animators that are still running are left alone.
        animators.forEach { if (!it.isStarted) it.start() }
    }

    override fun onDetachedFromWindow() {
        animators.forEach { it.cancel() }
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // 计算中间区域的矩形
        bounds.left = (width * 0.25).toInt()
        bounds.right = (width * 0.75).toInt()
        bounds.top = (height * 0.25).toInt()
        bounds.bottom = (height * 0.75).toInt()

        // 设置外环、中环、内环的颜色和透明度
        outerRingPaint.setARGB(pulseAlpha, 245, 100, 145)
        middleRingPaint.setARGB(middleAlpha, 245, 100, 145)
        innerRingPaint.setARGB(innerAlpha, 245, 100, 145)

        // 绘制白色填充
        canvas?.drawCircle(width / 2f, height / 2f, width * 0.8f / 2f, fillPaint)

        // 绘制外环、中环、内环
        canvas?.drawCircle(width / 2f, height / 2f, width * 0.95f / 2f, outerRingPaint)
        // With width 200, the white fill and the inner ring both have radius 80, the middle ring
        // 87 and the outer ring 95. Radii depend only on width while the vertical center uses
        // height.
        canvas?.drawCircle(width / 2f, height / 2f, width * 0.87f / 2f, middleRingPaint)
        canvas?.drawCircle(width / 2f, height / 2f, width * 0.80f / 2f, innerRingPaint)

        // 绘制图标
        if (canvas != null) {
            try {
                // A null bit throws here and the exception is caught and printed, so the disc and
                // rings still draw without an icon.
                bit!!.let {
                    val iconLeft = (width - it.width) / 2f
                    val iconTop = (height - it.height) / 2f
                    canvas.drawBitmap(it, iconLeft, iconTop, null)
                }
            } catch (e: Exception) {
                e.printStackTrace()
        }
    }

}

}
