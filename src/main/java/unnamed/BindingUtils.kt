/*
 * Wraps DataBindingUtil.setContentView so a screen can set a layout as its content and get that
 * layout's typed binding back in one call.
 */
package unnamed

import android.app.Activity
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

object BindingUtils {
    /** Sets the activity's content to the layout and returns its data binding. */
    @JvmStatic
    fun <T : ViewDataBinding> setContentView(activity: Activity, @LayoutRes layoutId: Int): T =
        DataBindingUtil.setContentView(activity, layoutId)
}
