/*
 * Ends the splash ad when the user skips it or its countdown runs out. A SplashActivity moves on
 * through openNextScreen, any other activity is finished, and nothing happens if the loader has no
 * activity. Showing the ad logs a MobclickAgent event, and clicks are ignored.
 */
package unnamed

import android.view.View
import com.bytedance.sdk.openadsdk.TTSplashAd
import com.elmemex.ad.SplashActivity
import com.umeng.analytics.MobclickAgent

class SplashInteractionListener(private val loader: TouTiaoAdLoader) : TTSplashAd.AdInteractionListener {
    override fun onAdSkip() {
        loader.activity?.also {
            if (it is SplashActivity) it.openNextScreen() else it.finish()
        }
    }

    override fun onAdShow(view: View?, type: Int) {
        MobclickAgent.onEvent(loader.activity,"spreadShow_toutiao")
    }

    override fun onAdClicked(view: View?, type: Int) {
    }

    override fun onAdTimeOver() {
        loader.activity?.also {
            if (it is SplashActivity) it.openNextScreen() else it.finish()
        }
    }
}
