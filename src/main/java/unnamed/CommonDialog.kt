/*
 * A Dialog with the MyDialog style that, each time it starts, pins its window to the bottom edge
 * at full width and content height.
 */
package unnamed

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.ViewGroup
import com.galvania.tecordtotext.R

/**
 * A plain panel at the bottom of the screen, full width; the caller sets its content view and
 * fills it (the language choosers of the translation screens).
 */
open class CommonDialog(activity: Activity) : Dialog(activity, R.style.MyDialog) {

    override fun onStart() {
        super.onStart()
        window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
