/*
 * Base activity that locks portrait orientation, logs each created subclass by name, and offers a
 * main-thread coroutine scope tied to a Job that onDestroy cancels before subclasses release their
 * own resources via releaseResources.
 */
package com.galvania.wechat.baseclass

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

import unnamed.AppLogger
import unnamed.StatusBarHelper

open class BaseActivity : FragmentActivity() {
    // 一个Job用于管理协程的生命周期
    val activityJob = Job()
    // 使用协程作用域来启动和控制协程
    val coroutineScope by lazy { CoroutineScope(Dispatchers.Main + activityJob) }

    // 沉浸式状态栏工具类实例
    val mImmersionBar by lazy { StatusBarHelper.with(this) }

    /**
     * Sets both values on the shared helper, then applyStyle applies them together.
     */
    fun setStatusBar(color: String, darkFont: Boolean) {
        mImmersionBar.apply {
            statusBarColor(color)
            statusBarDarkFont(darkFont)
            applyStyle()
        }
    }

    fun hideViews(vararg view: View) {
        view.forEach { v ->
            v.visibility = View.GONE
        }
    }

    fun showViews(vararg view: View) {
        view.forEach { v ->
            v.visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        val className = this.javaClass.simpleName
        AppLogger.e( "------BaseActivity------------$className------------")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling first stops pending coroutines before subclass cleanup runs.
        activityJob.cancel()
        // 在Activity销毁时调用此方法进行资源释放
        releaseResources()
    }

    // 空方法，需要时在子类中重写
    open fun releaseResources() {
        // 释放资源的具体实现可在子类中重写
    }


}
