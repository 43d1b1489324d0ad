package unnamed

import android.app.Activity

/** `showActivityToast(activity, msg)`, the spelling LoginActivity uses: the same as activity.showActivityToast(msg). */
fun showActivityToast(activity: Activity, msg: String) = activity.showActivityToast(msg)
