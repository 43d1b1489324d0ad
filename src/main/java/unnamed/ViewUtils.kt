/*
 * Small view helpers. They show and hide the soft keyboard through InputMethodManager, and convert
 * dp to px and read the screen size, falling back to the system resources when no context is
 * given.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

object KeyboardUtils {
    fun hide(view: View) {
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun showKeyboard(view: View) {
        // The view takes focus first, because showSoftInput works on the focused view.
        view.requestFocus()
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}

object DpUtils {
    fun dp2px(resources: Resources, dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)
    @JvmStatic fun dp2px(context: Context, dp: Float): Float = dp2px(context.resources, dp)
    /**
     * A null context falls back to the display metrics of Resources.getSystem().
     */
    fun getScreenWidth(context: Context?): Int = (context?.resources ?: Resources.getSystem()).displayMetrics.widthPixels
    fun getScreenHeight(context: Context?): Int = (context?.resources ?: Resources.getSystem()).displayMetrics.heightPixels
}

/** dp -> px with the device's display density, for code without a context. */
object SizeUtils {
    fun dp2px(dp: Float): Float = DpUtils.dp2px(Resources.getSystem(), dp)
}

object DensityUtils {
    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 1.5 -> 15.0 + 0.5
     * -> 15; 1 dp at 2.75 -> 2.75 + 0.5 -> 3.
     */
    fun dp2px(dp: Float): Int = (SizeUtils.dp2px(dp) + 0.5f).toInt()
}

object ViewUtils {
    /** Sets the view's margins in px (its layout params must take margins) and lays it out again. */
    fun setMargins(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        // A view whose params carry no margins is left as it is, and no layout is requested.
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.setMargins(left, top, right, bottom)
        view.requestLayout()
    }
}
