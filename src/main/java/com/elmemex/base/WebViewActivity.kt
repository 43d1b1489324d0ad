/*
 * Opens the page named by the "url_key" extra, or a default address, in a WebLoader placed inside
 * the R.id.view container. Back presses go to that loader first.
 */
package com.elmemex.base

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.elmemex.base.baseclass.BaseActivity
import unnamed.WebLoader

class WebViewActivity : BaseActivity() {

    private var webLoader: WebLoader? = null

    override fun getLayoutId() = R.layout.act_webview

    override fun initViews() {
        statusBarHelper.statusBarColorRes(android.R.color.transparent)
        statusBarHelper.statusBarDarkFont(true)
        statusBarHelper.init()

        val urlValue = intent.getStringExtra("url_key") ?: "http://www.baidu.com"
        val webPage = WebLoader.with(this)
            .setParent(findCachedView(R.id.view) as LinearLayout, LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            .useDefaults().create()
        webPage.ready()
        // The loader kept here is the one load returns, and onBackPressed asks it to handle back.
        webLoader = webPage.load(urlValue)
    }

    override fun onBackPressed() {
        // A null loader or a false result both fall back to the default back behaviour.
        if (webLoader?.handleBack() != true) {
            super.onBackPressed()
        }
    }

    private val viewCache = mutableMapOf<Int, View>()

    private fun findCachedView(viewId: Int): View? {
        return viewCache.getOrPut(viewId) { findViewById(viewId) ?: return null }
    }
}
