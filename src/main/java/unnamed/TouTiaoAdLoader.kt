/*
 * Loads five kinds of ads from the ad SDK on request and shows them using the activity and
 * containers held by the AdController base. requestAd posts the work onto AppInfo.handler, and
 * each load creates a fresh TTAdNative. Express ads (native, inset, banner) are stored in a field,
 * wired through bindInteraction and then rendered, after which ExpressInteractionListener places
 * or shows them by matching those fields. Failed splash, native and full-screen video loads hand
 * over to a FallbackAdLoader that carries the same activity and containers, unless fallback is
 * disabled. MobclickAgent events mark splash and native requests and their outcomes.
 */
package unnamed

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.bytedance.sdk.openadsdk.TTSplashAd
import com.elmemex.ad.SplashActivity
import com.elmemex.base.bean.ad.AD
import com.elmemex.base.bean.ad.ADConstants
import com.umeng.analytics.MobclickAgent

class TouTiaoAdLoader : AdController() {

    /**
     * SDK setup runs on construction, so it is done before any requestAd.
     */
    init {
        TTAdManagerHolder.init(AppInfo.application)
    }

    /**
     * This is replaced on every load; only the latest TTAdNative is kept.
     */
    private var adNative: TTAdNative? = null
    /**
     * ExpressInteractionListener compares against these three fields to decide where a rendered ad
     * goes, so each one must hold the newest ad of its slot.
     */
    var insetAd: TTNativeExpressAd? = null
    var bannerAd: TTNativeExpressAd? = null
    var nativeAd: TTNativeExpressAd? = null

    override fun requestAd(type: AD.AdType) {
        // Posting defers the load to the handler's looper, so requestAd returns before any loading
        // starts.
        AppInfo.handler.post {
            when (type) {
                AD.AdType.NATIVE -> loadNative()
                AD.AdType.INSET -> loadInset()
                AD.AdType.BANNER -> loadBanner()
                AD.AdType.INSET_VIDEO -> loadFullScreenVideo()
                AD.AdType.SPLASH -> loadSplash()
            }
        }
    }

    override fun releaseAd(type: AD.AdType) {
        // Only the inset ad is destroyed here, and its field keeps referring to the destroyed ad;
        // other types are left untouched.
        when (type) {
            AD.AdType.INSET -> {
                insetAd?.destroy()
            }
            else -> {}
        }
    }

    private fun loadSplash() {
        MobclickAgent.onEvent(activity, "spreadRequest_toutiao")

        adNative = TTAdManagerHolder.getAdManager().createAdNative(activity)
        // Queues message 1 on AppInfo.handler to arrive 2000 ms after the splash request starts.
        AppInfo.handler.sendEmptyMessageDelayed(1, 2000)

        // The 2000 passed after the listener is the load timeout in milliseconds; the image size
        // asked for is the full screen in pixels, for example 1080 by 2340.
        adNative?.loadSplashAd(AdSlot.Builder()
            .setCodeId(ADConstants.kTouTiaoKaiPing)
            .setSupportDeepLink(true)
            .setImageAcceptedSize(AppInfo.application.resources.displayMetrics.widthPixels, AppInfo.application.resources.displayMetrics.heightPixels)
            .build(), object : TTAdNative.SplashAdListener {
            // On failure the code either leaves the splash screen at once or retries the splash
            // through FallbackAdLoader, so the user moves on either way.
            override fun onError(p0: Int, p1: String?) {
                MobclickAgent.onEvent(activity, "spreadRequestError_toutiao")
                if (isFallbackDisabled()) {
                    activity?.also {
                        if (it is SplashActivity) it.openNextScreen() else it.finish()
                    }
                } else {
                    FallbackAdLoader().apply {
                        activity = this@TouTiaoAdLoader.activity
                        bannerContainer = this@TouTiaoAdLoader.bannerContainer
                        videoContainer = this@TouTiaoAdLoader.videoContainer
                        insetContainer = this@TouTiaoAdLoader.insetContainer
                        nativeContainer = this@TouTiaoAdLoader.nativeContainer
                        nativeOrSplash = true
                    }.requestAd(AD.AdType.SPLASH)
                }
            }

            override fun onSplashAdLoad(splashAd: TTSplashAd?) {
                MobclickAgent.onEvent(activity, "spreadRequestSuccess_toutiao")
                // A null ad or a null view returns here without navigating or falling back.
                val view = splashAd?.splashView ?: return
                // The splash view goes into nativeContainer and replaces its content; nothing
                // appears if that container is null.
                nativeContainer?.also {
                    it.removeAllViews()
                    it.addView(view)
                }
                // From here on, the skip and countdown-end callbacks drive navigation.
                splashAd.setSplashInteractionListener(SplashInteractionListener(this@TouTiaoAdLoader))
            }

            // A timeout is handled the same way as onError.
            override fun onTimeout() {
                MobclickAgent.onEvent(activity, "spreadTimeOut_toutiao")
                if (isFallbackDisabled()) {
                    activity?.also {
                        if (it is SplashActivity) it.openNextScreen() else it.finish()
                    }
                } else {
                    FallbackAdLoader().apply {
                        activity = this@TouTiaoAdLoader.activity
                        bannerContainer = this@TouTiaoAdLoader.bannerContainer
                        videoContainer = this@TouTiaoAdLoader.videoContainer
                        insetContainer = this@TouTiaoAdLoader.insetContainer
                        nativeContainer = this@TouTiaoAdLoader.nativeContainer
                        nativeOrSplash = true
                    }.requestAd(AD.AdType.SPLASH)
                }
            }
        }
            , 2000
        )
    }

    private fun loadNative() {
        MobclickAgent.onEvent(activity, "nativeRequest_toutiao")
        adNative = TTAdManagerHolder.getAdManager().createAdNative(activity)
        adNative?.loadNativeExpressAd(AdSlot.Builder()
            .setCodeId(ADConstants.kTouTiaoSeniorKey)
            .setSupportDeepLink(true)
            .setAdCount(1)
            .setExpressViewAcceptedSize(300f, 0f)
            .setImageAcceptedSize(640, 320)
            .build(), object : TTAdNative.NativeExpressAdListener {
            override fun onError(p0: Int, p1: String?) {
                MobclickAgent.onEvent(activity, "nativeRequestError_toutiao")
                // Unlike splash, a native failure with fallback disabled just leaves the container
                // as it was.
                if (!isFallbackDisabled()) {
                    FallbackAdLoader().apply {
                        activity = this@TouTiaoAdLoader.activity
                        bannerContainer = this@TouTiaoAdLoader.bannerContainer
                        videoContainer = this@TouTiaoAdLoader.videoContainer
                        insetContainer = this@TouTiaoAdLoader.insetContainer
                        nativeContainer = this@TouTiaoAdLoader.nativeContainer
                        nativeOrSplash = true
                    }.requestAd(AD.AdType.NATIVE)
                }
            }

            override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
                MobclickAgent.onEvent(activity, "nativeRequestSuccess_toutiao")
                // The success event is logged before this check, so an empty result is still
                // counted as a success.
                if (ads.isNullOrEmpty()) {
                    return
                }
                // The previous native ad is destroyed before it is replaced; its listener then
                // matches no field, so a late render of that ad is dropped.
                nativeAd?.destroy()
                nativeAd = ads[0]
                nativeAd?.also {
                    bindInteraction(it)
                    it.setDislikeCallback(activity, NativeDislikeListener(this@TouTiaoAdLoader))
                }
                // Rendering is asynchronous; ExpressInteractionListener.onRenderSuccess later puts
                // the view into nativeContainer.
                nativeAd?.render()
            }
        })
    }

    private fun loadInset() {
        // Inset loads log no events, ignore errors and have no fallback or dislike handling;
        // ExpressInteractionListener shows the rendered ad as an interaction ad.
        adNative = TTAdManagerHolder.getAdManager().createAdNative(activity)
        adNative?.loadInteractionExpressAd(AdSlot.Builder()
            .setCodeId(ADConstants.kTouTiaoChaPingKey)
            .setSupportDeepLink(true)
            .setAdCount(1)
            .setExpressViewAcceptedSize(300f, 0f)
            .setImageAcceptedSize(640, 320)
            .build(),
            object : TTAdNative.NativeExpressAdListener {
                override fun onError(p0: Int, p1: String?) {
                }

                override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
                    if (ads.isNullOrEmpty()) {
                        return
                    }
                    insetAd?.destroy()
                    insetAd = ads[0]
                    insetAd?.also {
                        bindInteraction(it)
                    }
                    insetAd?.render()
                }
            })
    }

    private fun loadFullScreenVideo() {
        // The manager comes from TTAdSdk directly rather than through TTAdManagerHolder, and the
        // inset code id is reused below.
        adNative = TTAdSdk.getAdManager().createAdNative(activity)
        // The requested size is 90% of the screen in each direction; for example, a 1080 by 2340
        // screen gives 972 by 2106 in DpUtils' units.
        adNative?.loadFullScreenVideoAd(AdSlot.Builder()
            .setCodeId(ADConstants.kTouTiaoChaPingKey)

            .setExpressViewAcceptedSize(DpUtils.getScreenWidth(activity) * 0.9f, DpUtils.getScreenHeight(activity) * 0.9f)
            .setSupportDeepLink(true)
            .setOrientation(TTAdConstant.VERTICAL)
            .setAdLoadType(TTAdLoadType.LOAD)
            .build(), object : TTAdNative.FullScreenVideoAdListener {
        override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
        }

        override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
            // The ad is shown only after its video is cached, not in onFullScreenVideoAdLoad.
            ad?.showFullScreenVideoAd(activity)
        }

        override fun onError(i: Int, s: String?) {
            // Video fallback has its own switch, isInsetFallbackDisabled, and marks the fallback
            // loader with isInsetVideo instead of nativeOrSplash.
            if (!isInsetFallbackDisabled()) {
                FallbackAdLoader().apply {
                    isInsetVideo = true
                    activity = this@TouTiaoAdLoader.activity
                    bannerContainer = this@TouTiaoAdLoader.bannerContainer
                    videoContainer = this@TouTiaoAdLoader.videoContainer
                    insetContainer = this@TouTiaoAdLoader.insetContainer
                    nativeContainer = this@TouTiaoAdLoader.nativeContainer
                }.requestAd(AD.AdType.INSET_VIDEO)
            }
        }

        override fun onFullScreenVideoCached() {
        }
    })
    }

    private fun loadBanner() {
        adNative = TTAdManagerHolder.getAdManager().createAdNative(activity)
        // The width is screen pixels divided by scaledDensity, so 1080 px at 3.0 gives 360, paired
        // with a height of 70. With no activity or display metrics, the method returns before
        // loading.
        val dm = activity?.resources?.displayMetrics
        val width = dm?.let {
            it.widthPixels / it.scaledDensity
        } ?: return
        adNative?.loadBannerExpressAd(
            AdSlot.Builder()
                .setCodeId(ADConstants.kTouTiaoBannerKey)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, 70f)
                .setImageAcceptedSize(640, 320)
                .build(),

            object : TTAdNative.NativeExpressAdListener {
                // Banner errors are ignored, with no fallback.
                override fun onError(p0: Int, p1: String?) {
                }

                override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
                    if (ads.isNullOrEmpty()) {
                        return
                    }
                    // This follows the same replace-then-render sequence as native: the old banner
                    // is destroyed, the new one is wired, and onRenderSuccess fills
                    // bannerContainer.
                    bannerAd?.destroy()
                    bannerAd = ads[0]
                    bannerAd?.also {
                        bindInteraction(it)
                        it.setDislikeCallback(activity, BannerDislikeListener(this@TouTiaoAdLoader))
                    }

                    bannerAd?.render()
                }
            }
        )
    }

    /**
     * Every express ad gets an ExpressInteractionListener bound to itself and this loader; only
     * download-type ads also get a download listener, and all of its callbacks are empty.
     */
    private fun bindInteraction(ad: TTNativeExpressAd) {
        ad.setExpressInteractionListener(ExpressInteractionListener(ad, this))
        if (ad.interactionType != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return
        }
        ad.setDownloadListener(object : TTAppDownloadListener {
            override fun onDownloadFinished(p0: Long, p1: String?, p2: String?) {
            }

            override fun onIdle() {
            }

            override fun onDownloadPaused(p0: Long, p1: Long, p2: String?, p3: String?) {
            }

            override fun onInstalled(p0: String?, p1: String?) {
            }

            override fun onDownloadActive(p0: Long, p1: Long, p2: String?, p3: String?) {
            }

            override fun onDownloadFailed(p0: Long, p1: Long, p2: String?, p3: String?) {
            }
        })
    }
}
