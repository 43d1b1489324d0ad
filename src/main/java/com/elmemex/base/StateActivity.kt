/*
 * Sets the layout passed to its constructor and styles the status bar from overridable hooks, by
 * default transparent with dark icons.
 */
package com.elmemex.base

import android.os.Bundle
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import unnamed.StatusBarHelper

abstract class StateActivity(val layoutResId: Int) : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutResId)
        val statusBar = StatusBarHelper.of(this)
        // The hooks run during onCreate, before any subclass code that follows its super call.
        statusBar.statusBarColorRes(getStatusBarColor())
        statusBar.statusBarDarkFont(isDarkStatusBarFont())
        statusBar.init()
    }

    open fun isDarkStatusBarFont() = true

    @ColorRes
    open fun getStatusBarColor() = android.R.color.transparent
}
