/*
 * Answers every ad request without showing anything. Only a splash request gets a response: a post
 * to the main handler, so the splash screen moves on or the activity it covers closes.
 */
package unnamed

import com.elmemex.ad.SplashActivity
import com.elmemex.base.bean.ad.AD

/**
 * The fallback request TouTiaoAdLoader hands over to when Pangle has no ad. No second ad network
 * is built in, so it answers as one without an ad: a splash goes on to the app (or closes the
 * screen it covers), other kinds leave their container empty.
 */
class FallbackAdLoader : AdController() {

    override fun requestAd(type: AD.AdType) {
        if (type != AD.AdType.SPLASH) {
            return
        }
        AppInfo.handler.post {
            activity?.also {
                if (it is SplashActivity) it.openNextScreen() else it.finish()
            }
        }
    }

    override fun releaseAd(type: AD.AdType) {
    }
}
