/*
 * Wraps a loading dialog with a spinning ring and a message. Callers chain setMessage and
 * setCancelable, call show, and later call dismiss. show inflates a new layout each time, and
 * scheduleTimeout, called after show, reveals the dismiss icon 8 seconds later through the
 * handler.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.elmemex.base.R
import com.elmemex.base.widget.loaddialog.LVCircularRing
import java.util.Timer
import java.util.TimerTask

class LoadingDialogHelper(private val context: Context) {
    private var loadingView: LVCircularRing? = null
    private var dialog: Dialog? = null
    private var showing: Boolean = false
    var dismissView: ImageView? = null
        private set
    var dismissListener: OnDismissListener? = null
    
    private var message: String = "加载中···"
    private var cancelable: Boolean = true

    /**
     * Handler() binds to the looper of the thread that builds this helper. The timer's message
     * therefore makes the icon visible on that thread, not on the timer thread. The message's what
     * value is never checked.
     */
    val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            dismissView!!.visibility = View.VISIBLE
        }
    }

    fun setCancelable(cancelable: Boolean): LoadingDialogHelper {
        this.cancelable = cancelable
        return this
    }
    
    fun setMessage(message: String): LoadingDialogHelper {
        this.message = message
        return this
    }

    /**
     * Does nothing before the first show, because dismissView is only assigned there.
     */
    fun scheduleTimeout() {
        if (dismissView != null) {
            Timer().schedule(object : TimerTask() {
                override fun run() {
                    val msg = Message.obtain()
                    msg.what = 1
                    handler.sendMessage(msg)
                }
            }, 8000)
        }
    }
    
    /**
     * The check on both dialog and showing makes repeated calls no-ops. dismissView is kept, so a
     * pending timeout still finds it.
     */
    fun dismiss() {
        if (dialog != null && showing) {
            loadingView!!.stopAnimation()
            dialog!!.dismiss()
            dialog = null
            showing = false
        }
    }
    
    fun show() {
        val view = View.inflate(context, R.layout.dialog_loading, null)
        val layout = view.findViewById<RelativeLayout>(R.id.dialog_view)
        loadingView = view.findViewById(R.id.lvcr_loading)
        dismissView = view.findViewById(R.id.loading_dismiss)
        if (dismissView != null) {
            // The icon only notifies the listener; it does not close the dialog itself.
            dismissView!!.setOnClickListener {
                if (dismissListener != null) {
                    dismissListener!!.onDismiss()
                }
            }
        }

        view.findViewById<TextView>(R.id.loading_text).text = message

        dialog = Dialog(context, R.style.LoadingDialog)
        dialog!!.setCancelable(cancelable)
        dialog!!.setCanceledOnTouchOutside(cancelable)
        // -1 is MATCH_PARENT for both width and height.
        dialog!!.setContentView(layout, LinearLayout.LayoutParams(-1,-1))
        dialog!!.show()
        loadingView!!.startAnimation()
        showing = true
    }
    
    fun isShowing(): Boolean {
        return showing
    }

    // Other names the callers use for the members above.
    fun setTip(message: String): LoadingDialogHelper = setMessage(message)

    fun showLoading() = show()

    fun hideLoading() = dismiss()

    fun dismissLoading() = dismiss()
    
    interface OnDismissListener {
        fun onDismiss()
    }
}
