/*
 * Counts started activities through application lifecycle callbacks. The count going from 0 to 1
 * marks a return to the foreground, and falling back to 0 marks a move to the background.
 * initialize must run with the application before the counters mean anything. The callbacks run on
 * the main thread, so the plain fields are read and written there.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.elmemex.base.BaseApplication

/**
 * Whether the app is in the foreground (BaseApplication.foreground), and whether it left it only
 * for a system picker the app opened itself (pickingFile). The flag is set
 * by the screen that opens the picker and cleared once the app is back in the foreground (in
 * onActivityResumed, so every onActivityStarted callback can still read it on the way back).
 */
object ImportState {
    var pickingFile: Boolean = false

    private var startedActivities = 0
    private var returning = false

    @JvmStatic
    fun initialize(application: Application) {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                // Example: A starts (count 1, foreground and returning set). A then opens B: B
                // starts (2) before A stops (1), so moving between the app's own screens never
                // reaches 0.
                startedActivities++
                if (startedActivities == 1) {
                    BaseApplication.foreground = true
                    // returning carries this 0→1 start over to the next resume, where it is used
                    // once and cleared.
                    returning = true
                }
            }

            override fun onActivityStopped(activity: Activity) {
                startedActivities--
                if (startedActivities == 0) BaseApplication.foreground = false
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {
                if (returning) {
                    returning = false
                    pickingFile = false
                }
            }
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }
}
