package com.elmemex.ad

/**
 * The splash ad alone, over a running app (AppRoutes.SplashActivityAD): when the ad is over it
 * closes and uncovers the screen below.
 */
class SplashActivityAD : SplashActivity() {

    override fun openNextScreen() {
        finish()
    }
}
