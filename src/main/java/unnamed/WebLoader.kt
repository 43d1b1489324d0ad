/*
 * A builder for a WebView. with, setParent and useDefaults only record choices; create builds the
 * WebView from them, adds it to the parent and keeps it for load and handleBack. The calls must
 * come in that order: before create, load does nothing and handleBack returns false, and settings
 * recorded after create are ignored.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * A WebView put into a given parent (WebViewActivity):
 * `WebLoader.with(activity).setParent(parent, params).useDefaults().create()`, then `.ready()`, `.load(url)`;
 * `handleBack()` steps back through the page history (true when it did).
 */
class WebLoader private constructor(private val activity: Activity) {
    private var parent: ViewGroup? = null
    private var params: ViewGroup.LayoutParams? = null
    private var defaults = false
    private var webView: WebView? = null

    companion object {
        @JvmStatic
        fun with(activity: Activity) = WebLoader(activity)
    }

    fun setParent(parent: ViewGroup, params: ViewGroup.LayoutParams) = apply {
        this.parent = parent
        this.params = params
    }

    /** JavaScript and DOM storage on; links open in this WebView. */
    fun useDefaults() = apply { defaults = true }

    @SuppressLint("SetJavaScriptEnabled")
    fun create() = apply {
        val view = WebView(activity)
        if (defaults) {
            view.settings.javaScriptEnabled = true
            view.settings.domStorageEnabled = true
            view.webViewClient = WebViewClient()
            view.webChromeClient = WebChromeClient()
        }
        // Without setParent, the WebView is created but never added to any view.
        parent?.addView(view, params)
        webView = view
    }

    /** The page is usable once created. */
    fun ready() = this

    fun load(url: String) = apply { webView?.loadUrl(url) }

    fun handleBack(): Boolean {
        // Returns false when nothing was created or there is no earlier page, so the caller can go
        // on with its own back handling.
        val view = webView ?: return false
        if (!view.canGoBack()) return false
        view.goBack()
        return true
    }
}
