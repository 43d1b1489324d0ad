/*
 * Draws a static stop button the same way as StartBtn but without an animator: a radial glow at a
 * fixed center alpha of 50, a white disc at 80% of the width and a centered icon.
 */
package com.galvania.tecordtotext.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.galvania.tecordtotext.R
import unnamed.VipUtils

class StopBtn @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    private var centerPaint: Paint
    private var glowPaint: Paint
    private var gradient: RadialGradient? = null
    private var icon: Bitmap? = null
    /**
     * Nothing changes this value after construction, so every frame draws the same glow.
     */
    private var glowAlpha: Int = 50

    // 圆环渐变效果
    var radialGradient: RadialGradient?
        get() = gradient
        set(value) {
            // onDraw rebuilds gradient on each draw, so a value set here is replaced at the next
            // draw.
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
        icon = VipUtils.getBitmap(context, R.drawable.ic_stop)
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
        // With width 200, the glow spans radius 100 and the disc radius 80, so the glow shows as a
        // 20 px ring.
        canvas?.drawCircle(width / 2f, height / 2f, width / 2f, glowPaint)

        // 绘制白色中心
        canvas?.drawCircle(width / 2f, height / 2f, width * 0.80f / 2f, centerPaint)

        // 绘制图标
        if (canvas != null) {
            // A null icon throws NullPointerException here, and unlike in RecordBtn it is not
            // caught.
            icon!!.let {
                val iconLeft = (width - it.width) / 2f
                val iconTop = (height - it.height) / 2f
                canvas.drawBitmap(it, iconLeft, iconTop, null)
            }
        }
    }
}
