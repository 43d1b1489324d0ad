/*
 * Clears the banner container when the user picks a reason in the ad's dislike dialog; showing or
 * cancelling the dialog leaves the banner in place.
 */
package unnamed

import com.bytedance.sdk.openadsdk.TTAdDislike

class BannerDislikeListener(private val loader: TouTiaoAdLoader) : TTAdDislike.DislikeInteractionCallback {
    override fun onShow() {
    }

    override fun onCancel() {
    }

    override fun onSelected(p0: Int, p1: String?, p2: Boolean) {
        loader.bannerContainer?.removeAllViews()
    }

}
