/*
 * Each constant keeps its registered activity class in a mutable field, so the mapping lasts for
 * the process and the last setTarget wins.
 */
package unnamed

import android.app.Activity

/**
 * Screens that modules reach without depending on the app module: the Application registers each
 * route's activity class at start.
 */
enum class AppRoutes {
    HomeActivity, SplashActivityAD, SplashActivity, VipActivity;

    private var targetClass: Class<out Activity>? = null

    fun setTarget(activityClass: Class<out Activity>) {
        targetClass = activityClass
    }

    fun target(): Class<out Activity> {
        // Throws IllegalStateException when the route is used before its class was registered.
        return targetClass ?: throw IllegalStateException("no activity registered for route $name")
    }
}
