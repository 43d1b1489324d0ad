package com.elmemex.base.bean.ad

/**
 * Ad kinds an AdController can request.
 */
class AD {
    enum class AdType {
        NATIVE, INSET, BANNER, INSET_VIDEO, SPLASH
    }
}
