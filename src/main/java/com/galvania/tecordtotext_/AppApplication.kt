/*
 * At application start, initializes preferences, binds each route key in AppRoutes to a concrete
 * activity class, then runs the shared initializer.
 */
package com.galvania.tecordtotext_

import com.elmemex.ad.SplashActivityAD
import com.elmemex.base.BaseApplication
import com.galvania.tecordtotext.ui.activity.HomeActivity
import com.galvania.tecordtotext.ui.activity.VipActivity

import unnamed.AppInitializer
import unnamed.AppRoutes
import unnamed.PreferenceHelper

class AppApplication:BaseApplication() {
  override fun onCreate() {
    super.onCreate()
    PreferenceHelper.init(this)

    AppRoutes.HomeActivity.setTarget(HomeActivity::class.java)
    AppRoutes.SplashActivityAD.setTarget(SplashActivityAD::class.java)
    AppRoutes.SplashActivity.setTarget(com.elmemex.ad.SplashActivity::class.java)
    AppRoutes.VipActivity.setTarget(VipActivity::class.java)

    // Route targets are set before this call, so anything it starts can already resolve them.
    AppInitializer.getInstance().init(instance)
  }

}
