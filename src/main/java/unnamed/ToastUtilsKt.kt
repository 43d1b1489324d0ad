/*
 * Extension helpers that log a message prefixed with the activity's class name, and show short
 * toasts whose creation is first posted to the main looper.
 */
package unnamed

import android.app.Activity
import android.os.Handler
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.elmemex.base.BaseApplication

fun Activity.logMessage(msg: String) {
    AppLogger.log(this.localClassName + "-->" + msg)
}

fun Activity.showActivityToast(msg: String) {
    Handler(this.mainLooper).post {
        makeActivityToast(msg)
    }
}

fun Fragment.showFragmentToast(msg: String) {
    // A fragment has no looper accessor, so the application's main looper is used instead.
    Handler(BaseApplication.instance.mainLooper).post {
        makeFragmentToast(msg)
    }
}

fun Activity.makeActivityToast(msg: String) {
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
}

fun Fragment.makeFragmentToast(msg: String) {
    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
}
