/*
 * Receives render and show callbacks for one express ad and routes them by comparing the ad with
 * the loader's insetAd, nativeAd and bannerAd fields. An inset ad is shown as an interaction ad
 * once rendered, while native and banner views replace whatever their container holds. If the
 * loader has since swapped in a newer ad, this ad matches none of the fields and its rendered view
 * is dropped.
 */
package unnamed

import android.view.View
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.umeng.analytics.MobclickAgent

class ExpressInteractionListener(private val ad: TTNativeExpressAd, private val loader: TouTiaoAdLoader) : TTNativeExpressAd.AdInteractionListener {
    override fun onAdClicked(p0: View?, p1: Int) {
    }

    override fun onAdShow(p0: View?, p1: Int) {
        if (ad == loader.nativeAd) {
            MobclickAgent.onEvent(loader.activity, "nativeShow_toutiao")
        }
    }

    override fun onRenderSuccess(view: View?, p1: Float, p2: Float) {
        if (ad == loader.insetAd) {
            ad.showInteractionExpressAd(loader.activity)
        } else if (ad == loader.nativeAd) {
            loader.nativeContainer?.also {
                it.removeAllViews()
                it.addView(view)
            }
        } else if (ad == loader.bannerAd) {
            loader.bannerContainer?.also {
                it.removeAllViews()
                it.addView(view)
            }
        }
    }

    override fun onRenderFail(p0: View?, p1: String?, p2: Int) {
    }

    override fun onAdDismiss() {
    }

}
