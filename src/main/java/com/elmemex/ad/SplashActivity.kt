package com.elmemex.ad

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import com.elmemex.base.AgreementActivity
import com.galvania.tecordtotext.ui.activity.FirstGuideActivity
import unnamed.AdController
import unnamed.AppInfo
import unnamed.AppInitializer
import unnamed.AppRoutes
import unnamed.PreferenceHelper

/**
 * The launcher. On the first start it asks for consent; then it shows the splash ad. When the ad
 * ends, fails or times out the ad loader calls openNextScreen.
 */
open class SplashActivity : AgreementActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_ad)
        if (AppInfo.hasAgreed) {
            showSplashAd()
        } else {
            askForAgreement {
                // Analytics start only once the user has agreed.
                AppInitializer.getInstance().init(application)
                showSplashAd()
            }
        }
    }

    private fun showSplashAd() {
        AdController.Builder(this, AdController.SPLASH_PAGE)
            .setContainer(findViewById<ViewGroup>(R.id.splash_container))
            .build()
            .show()
    }

    /**
     * Leaves the splash: the first-run guide until it has been opened once ("notFirst"), then the
     * home screen.
     */
    open fun openNextScreen() {
        if (isFinishing) {
            return
        }
        val next = if (PreferenceHelper.getInstance().getBoolean("notFirst")) {
            AppRoutes.HomeActivity.target()
        } else {
            FirstGuideActivity::class.java
        }
        startActivity(Intent(this, next))
        finish()
    }
}
