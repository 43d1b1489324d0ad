/*
 * Shows a full-screen guide image that keeps pulsing by scaling around its center until the user
 * touches the screen, which closes the activity. BaseActivity supplies the layout hook, initViews
 * and statusBarHelper.
 */
package com.elmemex.base

import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
import com.elmemex.base.baseclass.BaseActivity

class GuideActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_guide

    override fun initViews() {
        statusBarHelper.statusBarColorRes(R.color.transparent)
        statusBarHelper.statusBarDarkFont(true)
        statusBarHelper.init()

        window.addFlags(WindowManager.LayoutParams.FLAG_DITHER)

        // Scales from 1.0 to 1.5 on both axes around the view's center. With REVERSE and INFINITE,
        // each 800 ms grow is followed by an 800 ms shrink, so one pulse takes 1600 ms.
        val zoomAnim = ScaleAnimation(
            1.0F, 1.5F, //前两个参数是X轴缩放比例，从1变成1.5
            1.0F, 1.5F,    //第三、四个参数是Y轴缩放比例，从1变成1.5
            Animation.RELATIVE_TO_SELF, 0.5F,    //缩放点的x轴位置是自己大小的百分比
            Animation.RELATIVE_TO_SELF, 0.5F    //缩放点的y轴位置是自己大小的百分比
        )
        zoomAnim.duration = 800 //动画持续时间
        zoomAnim.interpolator = LinearInterpolator() //插值器，线性是匀速
        zoomAnim.repeatMode = Animation.REVERSE //循环模式
        zoomAnim.repeatCount = Animation.INFINITE //循环次数，无限循环
        // If the image id is missing from the layout, nothing animates.
        findCachedView(R.id.iv_guide)?.startAnimation(zoomAnim)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Any touch event, starting with the first down, finishes the guide.
        finish()
        return super.onTouchEvent(event);
    }

    private val viewCache = mutableMapOf<Int, View>()

    private fun findCachedView(viewId: Int): View? {
        return viewCache.getOrPut(viewId) { findViewById(viewId) ?: return null }
    }
}
