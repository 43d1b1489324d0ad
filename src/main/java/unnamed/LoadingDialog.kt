/*
 * Shows a blocking spinner: show starts the ring's animation and resets the text, dismiss stops
 * the animation, and updateProgress rewrites the text from any thread by posting to the main
 * looper.
 */
package unnamed

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import com.elmemex.base.widget.loaddialog.LVCircularRing
import com.galvania.tecordtotext.R

/**
 * A spinner that keeps the user waiting, with a line of text that updateProgress turns into a
 * percentage. updateProgress may be called from any thread.
 */
open class LoadingDialog(activity: Activity) : Dialog(activity, R.style.MyDialog) {

    private val mainHandler = Handler(Looper.getMainLooper())

    init {
        // The back key and outside taps do nothing, so only dismiss() closes the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.uibase_dialog_loading)
    }

    override fun show() {
        super.show()
        // The text is reset on every show, so a percentage left from an earlier use does not
        // linger.
        findViewById<TextView>(R.id.uibase_loading_text)?.text = "加载中..."
        findViewById<LVCircularRing>(R.id.uibase_loading_ring)?.startAnimation()
    }

    override fun dismiss() {
        findViewById<LVCircularRing>(R.id.uibase_loading_ring)?.stopAnimation()
        super.dismiss()
    }

    /** @param percent 0 to 100 */
    fun updateProgress(percent: Int) {
        // The update is posted because views may only change on the main thread; for example,
        // updateProgress(42) shows "加载中 42%".
        mainHandler.post {
            findViewById<TextView>(R.id.uibase_loading_text)?.text = "加载中 $percent%"
        }
    }
}
