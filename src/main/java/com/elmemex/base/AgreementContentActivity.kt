/*
 * Shows one of two legal texts, picked by the "agreement_flag" extra. The user agreement is
 * formatted from a string resource into a TextView. The privacy policy is a bundled HTML asset
 * shown in a WebView. onCreate styles the status bar, sets the title and picks the path. Back
 * presses walk the WebView history before closing the activity. Views are found through a
 * per-activity cache, and the WebView's pause, resume and destroy calls follow the activity
 * lifecycle.
 */
package com.elmemex.base

import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import unnamed.AppInfo
import unnamed.StatusBarHelper

class AgreementContentActivity : AppCompatActivity() {

    /**
     * Filled into the user agreement text as its second format argument.
     */
    var companyName = "示例软件工作室"


    fun onBarBackClick(view: View) {
        finish()
    }


    /**
     * The resource string takes three arguments in this order: the app's label, companyName and a
     * contact address.
     */
    fun showUserAgreement() {
        val tv = findCachedView(R.id.agreementContent) as TextView
        tv.text = getString(
            R.string.userAgreement,
            packageManager.getApplicationLabel(applicationInfo),
            companyName,
            "support@company.example"
        )
    }

    /**
     * Settings and both clients are applied before loadUrl so that the first page already uses
     * them.
     */
    fun setupWebView() {
        (findCachedView(R.id.webView) as WebView).webChromeClient = WebChromeClient()
        (findCachedView(R.id.webView) as WebView).settings.apply {
            javaScriptEnabled = true
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            }
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
            domStorageEnabled = true
            // Every load skips the HTTP cache and fetches fresh content.
            cacheMode = WebSettings.LOAD_NO_CACHE
            allowFileAccess = true
            javaScriptCanOpenWindowsAutomatically = true
            loadsImagesAutomatically = true
            defaultTextEncodingName = "utf-8"
        }
        (findCachedView(R.id.webView) as WebView).webViewClient = AgreementWebClient()
        (findCachedView(R.id.webView) as WebView).loadUrl(
            "file:///android_asset/privacy_policy.html?app_name=${
                packageManager.getApplicationLabel(
                    applicationInfo
                )
            }&pack_name=${AppInfo.packageName}"
        )
    }

    fun showPrivacyPolicy() {
        (findCachedView(R.id.webView) as WebView).visibility = View.VISIBLE
        setupWebView()
    }


    override fun onBackPressed() {
        // On the user-agreement path nothing is loaded into the WebView, so there is no history
        // and back simply finishes.
        if ((findCachedView(R.id.webView) as WebView).canGoBack()) {
            (findCachedView(R.id.webView) as WebView).goBack()
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_agreement_content_base)
        val statusBar = StatusBarHelper.of(this)
        statusBar.statusBarColor("#00000000")
        statusBar.statusBarDarkFont(true)
        statusBar.init()
        // Any flag other than "fuwu", including a missing extra, falls through to the privacy
        // policy.
        if (intent.getStringExtra("agreement_flag") == "fuwu") {
            (findCachedView(R.id.barTitle) as TextView).text = "用户协议"
            showUserAgreement()
        } else {
            (findCachedView(R.id.barTitle) as TextView).text = "隐私政策"
            showPrivacyPolicy()
        }

        (findCachedView(R.id.barBack) as ImageView).setOnClickListener { view -> onBarBackClick(view) }
    }


    /**
     * Releases the WebView when the activity goes away; it must not be used after this.
     */
    override fun onDestroy() {
        super.onDestroy()
        (findCachedView(R.id.webView) as WebView).destroy()
    }

    /**
     * Forwarded so the WebView pauses its page work while the activity is not in front.
     */
    override fun onPause() {
        super.onPause()
        (findCachedView(R.id.webView) as WebView).onPause()
    }

    /**
     * Resumes the WebView's page work paused in onPause.
     */
    override fun onResume() {
        super.onResume()
        (findCachedView(R.id.webView) as WebView).onResume()

    }

    /**
     * Returning false lets the WebView open every link itself instead of handing it to another
     * app.
     */
    class AgreementWebClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: WebResourceRequest): Boolean {
            return false
        }
    }

    private val viewCache = mutableMapOf<Int, View>()
    /**
     * A view is cached only when it is found. A missing id returns null through the non-local
     * return without storing anything, so later calls look it up again.
     */
    private fun findCachedView(viewId: Int): View? {
        return viewCache.getOrPut(viewId) { findViewById(viewId) ?: return null }
    }

}
