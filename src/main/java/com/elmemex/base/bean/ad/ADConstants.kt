package com.elmemex.base.bean.ad

/**
 * Pangle (TouTiao) app id and ad placement code ids. Placeholders: the real ids belong to the
 * publisher's ad account.
 */
object ADConstants {
    const val kTouTiaoAppId = "YOUR_TOUTIAO_APP_ID"

    /** splash (开屏) */
    const val kTouTiaoKaiPing = "YOUR_TOUTIAO_SPLASH_CODE_ID"

    /** native express */
    const val kTouTiaoSeniorKey = "YOUR_TOUTIAO_NATIVE_CODE_ID"

    /** interstitial / full-screen video (插屏) */
    const val kTouTiaoChaPingKey = "YOUR_TOUTIAO_INTERSTITIAL_CODE_ID"

    const val kTouTiaoBannerKey = "YOUR_TOUTIAO_BANNER_CODE_ID"
}
