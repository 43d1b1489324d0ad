/*
 * Returns an activity window's current bounds, taken from its WindowManager metrics.
 */
package unnamed

import android.app.Activity
import android.graphics.Rect

object WindowMetricsHelper {
    fun getWindowBounds(activity: Activity): Rect {
        return activity.windowManager.currentWindowMetrics.bounds
    }
}
