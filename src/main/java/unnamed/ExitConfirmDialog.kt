/*
 * Asks whether to leave, using a dialog pinned to the bottom of the screen. Yes finishes the
 * owning activity and then closes the dialog; No only closes the dialog. On every channel except
 * _huawei, onCreate also shows an exit_page ad.
 */
package unnamed

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout

import com.elmemex.ad.R

class ExitConfirmDialog(
    context: Activity,
    themeResId: Int = R.style.MyDialog
) : Dialog(context, themeResId) {

    private val activity: Activity = context

    fun getActivityContext(): Activity = activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_back)

        // Makes the window full width and only as tall as its content, anchored to the bottom of
        // the screen.
        window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = android.view.Gravity.BOTTOM
        }

        setupButtons()

        if (AppInfo.channel !in listOf("_huawei")) {
            showExitAd()
        }
    }

    fun setupButtons() {
        findViewById<Button>(R.id.no).setOnClickListener {  onNoClicked(it)  }
        findViewById<Button>(R.id.yes).setOnClickListener { onYesClicked(it) }
    }

    fun onNoClicked(view: View) {
        dismiss()
    }


    fun onYesClicked(view: View) {

        activity.finish()
        dismiss()
    }


    fun showExitAd() {
        // The ad is rendered into frameAd, which exists only after setContentView, so this call
        // must come after that step in onCreate.
        val adBuild = AdController.Builder(activity, "exit_page")
        adBuild.setContainer(findViewById<FrameLayout>(R.id.frameAd))
        adBuild.build().show()
    }
}
