/*
 * Holds what a loader needs to show ads, the host activity and up to four containers, and leaves
 * fetching and releasing to subclasses through requestAd and releaseAd. show() only requests
 * adType, so the fields must be set first. The Builder wires one page: it always creates a
 * TouTiaoAdLoader, fills only nativeContainer, and chooses splash or native from the page name.
 * The banner, video and inset containers stay null unless a caller sets them.
 */
package unnamed

import android.app.Activity
import android.view.ViewGroup
import com.elmemex.base.bean.ad.AD

/**
 * Base of the ad loaders: the screen and the containers an ad is shown in, and the request /
 * release of one ad kind. TouTiaoAdLoader (Pangle) is the loader; FallbackAdLoader is the fallback
 * it hands a request to when Pangle has no ad.
 */
abstract class AdController {
    /**
     * Plain mutable fields with no checks; a null container is passed on to the loader as it is.
     */
    var activity: Activity? = null
    var bannerContainer: ViewGroup? = null
    var videoContainer: ViewGroup? = null
    var insetContainer: ViewGroup? = null
    var nativeContainer: ViewGroup? = null

    /** true when nativeContainer holds a splash ad rather than a native one */
    var nativeOrSplash: Boolean = false

    /** true when the interstitial is a full-screen video */
    var isInsetVideo: Boolean = false

    /** what show() requests; the Builder sets it from the page */
    var adType: AD.AdType = AD.AdType.NATIVE

    abstract fun requestAd(type: AD.AdType)

    abstract fun releaseAd(type: AD.AdType)

    /**
     * Uses adType as it is at call time, so changing adType before show changes what is requested.
     */
    fun show() {
        requestAd(adType)
    }

    /** false: a splash or native request Pangle cannot fill goes on to FallbackAdLoader */
    open fun isFallbackDisabled(): Boolean = false

    /** false: an interstitial video request Pangle cannot fill goes on to FallbackAdLoader */
    open fun isInsetFallbackDisabled(): Boolean = false

    /**
     * Builds the loader for one page: the splash page gets a splash ad, any other page (such as
     * "exit_page") a native ad, shown in the container given.
     */
    class Builder(private val activity: Activity, private val page: String) {
        private var container: ViewGroup? = null

        fun setContainer(container: ViewGroup?): Builder {
            this.container = container
            return this
        }

        fun build(): AdController {
            // Exact, case-sensitive match against SPLASH_PAGE; every other page name yields a
            // native ad.
            val splash = page == SPLASH_PAGE
            return TouTiaoAdLoader().also {
                it.activity = activity
                it.nativeContainer = container
                it.nativeOrSplash = splash
                it.adType = if (splash) AD.AdType.SPLASH else AD.AdType.NATIVE
            }
        }
    }

    companion object {
        const val SPLASH_PAGE = "splash_page"
    }
}
