/*
 * Sets the ad SDK up on the first init call with the app id and the app's display label. Later
 * init calls return at once.
 */
package unnamed

import android.content.Context
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.elmemex.base.bean.ad.ADConstants

/**
 * Initialises the Pangle ad SDK once and hands out its ad manager.
 */
object TTAdManagerHolder {
    private var initialized = false

    @JvmStatic
    fun init(context: Context) {
        if (initialized) {
            return
        }
        TTAdSdk.init(
            context,
            TTAdConfig.Builder()
                .appId(ADConstants.kTouTiaoAppId)
                .appName(context.applicationInfo.loadLabel(context.packageManager).toString())
                .build()
        )
        // Set only after TTAdSdk.init returns, so an init that throws can be tried again.
        initialized = true
    }

    @JvmStatic
    fun getAdManager(): TTAdManager {
        // Does not look at initialized and simply asks the SDK.
        return TTAdSdk.getAdManager()
    }
}
