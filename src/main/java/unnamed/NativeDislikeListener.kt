/*
 * Clears the native container when the user picks a reason in the ad's dislike dialog; showing or
 * cancelling the dialog leaves the ad in place.
 */
package unnamed

import com.bytedance.sdk.openadsdk.TTAdDislike

class NativeDislikeListener(private val loader: TouTiaoAdLoader) : TTAdDislike.DislikeInteractionCallback {
    override fun onShow() {
    }

    override fun onSelected(p0: Int, p1: String?, p2: Boolean) {
        loader.nativeContainer?.removeAllViews()
    }

    override fun onCancel() {
    }

}
