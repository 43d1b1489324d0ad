/*
 * Every toast goes through one entry point, toast, which takes the application context of whatever
 * context it gets. It calls Toast.makeText directly on the main thread, and from any other thread
 * it posts the call to a main-looper Handler. The show* names all pass BaseApplication.appContext
 * with the short length, and Toaster does the same for a context its caller holds.
 */
package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.elmemex.base.BaseApplication

/**
 * Toasts through the application context. Any thread may call: the toast is shown on the main
 * thread. The other names are the spellings the screens use; all but showLong are short toasts.
 */
object ToastUtils {
    fun toast(context: Context?, msg: String?, duration: Int) {
        // Before the application is attached there is nothing to show a toast with.
        val app = context?.applicationContext ?: return
        // On the main thread the toast shows at once; from elsewhere a new Handler posts it, so it
        // appears after the caller has returned.
        if (Looper.myLooper() == Looper.getMainLooper()) Toast.makeText(app, msg, duration).show()
        else Handler(Looper.getMainLooper()).post { Toast.makeText(app, msg, duration).show() }
    }

    fun show(msg: String?) = toast(BaseApplication.appContext, msg, Toast.LENGTH_SHORT)
    fun showLong(msg: String?) = toast(BaseApplication.appContext, msg, Toast.LENGTH_LONG)
    fun showShort(msg: String?) = show(msg)
    fun showToast(msg: String?) = show(msg)
    fun showError(msg: String?) = show(msg)
    fun showInfo(msg: String?) = show(msg)
    fun showMessage(msg: String?) = show(msg)
    fun showText(msg: String?) = show(msg)
    fun showWarning(msg: String?) = show(msg)
}

/** `Toaster.getInstance(context).show(msg)`: the same toast, through the given context's application. */
class Toaster private constructor(private val context: Context) {
    fun show(msg: String?) = ToastUtils.toast(context, msg, Toast.LENGTH_SHORT)

    companion object {
        fun getInstance(context: Context) = Toaster(context.applicationContext)
    }
}
