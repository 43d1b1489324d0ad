/*
 * Draws a circular start button made of a radial glow whose center alpha pulses, a white disc at
 * 80% of the width, and a centered icon. One infinite ValueAnimator writes glowAlpha and
 * invalidates, and onDraw rebuilds the gradient from that alpha on each frame. The animator is
 * cancelled on detach and restarted on attach.
 */
package com.galvania.tecordtotext.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.galvania.tecordtotext.R
import unnamed.VipUtils

class StartBtn @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    private var centerPaint: Paint
    private var glowPaint: Paint
    private var gradient: RadialGradient? = null
    private var icon: Bitmap? = null
    private var glowAlpha: Int = 255
    private val animators = mutableListOf<ValueAnimator>()

    // 圆环渐变效果
    var radialGradient: RadialGradient?
        get() = gradient
        set(value) {
            // onDraw replaces gradient with a new RadialGradient on every frame, so a value set
            // here lasts only until the next draw.
            gradient = value
        }

    // 添加一个成员变量来存储图标
    var bit: Bitmap?
        get() = icon
        set(value) {
            icon = value
        }

    init {
        val centerColor = Color.WHITE
        glowPaint = Paint().apply {
            style = Paint.Style.FILL
            isAntiAlias = true
        }
        centerPaint = Paint().apply {
            color = centerColor
            style = Paint.Style.FILL
            isAntiAlias = true
        }
        // 加载图标并存储为成员变量
        icon = VipUtils.getBitmap(context, R.drawable.ic_start)
        // The pulse starts at construction and runs until the view is detached, invalidating on
        // every tick.
        startAnimation()
    }

    private fun updateGlowAlpha(animation: ValueAnimator) {
        glowAlpha = animation.animatedValue as Int
        invalidate()
    }

    fun startAnimation() {
        // Alpha runs from 50 to 255 and back over 3000 ms: 50 at the start, about 152 at 750 ms
        // and 255 at 1500 ms. Each call adds another animator writing glowAlpha.
        val animator = ValueAnimator.ofInt(50, 255, 50).apply {
            duration = 3000
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener { animation ->
                updateGlowAlpha(animation)
            }
        }
        animators.add(animator)
        animator.start()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restarts the pulse from 50 after a detach has cancelled it.
        animators.forEach { if (!it.isStarted) it.start() }
    }

    override fun onDetachedFromWindow() {
        animators.forEach { it.cancel() }
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // 创建一个渐变效果
        gradient = RadialGradient(
            width / 2f, height / 2f, width / 2f,
            Color.argb(glowAlpha, 245, 100, 145),
            Color.argb(0, 245, 100, 145),
            Shader.TileMode.CLAMP
        )

        // 绘制外部的发光效果
        glowPaint.shader = gradient
        // The glow fades from glowAlpha at the center to alpha 0 at radius width/2. The white disc
        // drawn next covers the inner 80% of that radius, so only the outer band of the glow
        // shows.
        canvas?.drawCircle(width / 2f, height / 2f, width / 2f, glowPaint)

        // 绘制白色中心
        canvas?.drawCircle(width / 2f, height / 2f, width * 0.80f / 2f, centerPaint)

        // 绘制图标
        icon?.let {
            // A null icon is skipped, leaving only the glow and the disc.
            val iconLeft = (width - it.width) / 2f
            val iconTop = (height - it.height) / 2f
            canvas?.drawBitmap(it, iconLeft, iconTop, null)
        }
    }
}
