/*
 * A builder for one activity's status bar. The colour and font setters store values in two fields
 * and return the same helper for chaining. apply reads both and writes the window flags, the bar
 * colour and the icon appearance. Each apply works from the current fields, so it can be called
 * again after a change.
 */
package unnamed

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowInsetsController
import android.view.WindowManager
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * Styles the status bar of one activity: its colour and whether its icons and text are dark (for a
 * light bar) or light. The setters only record the choice; apply() (or any of its other names)
 * writes it to the window.
 *
 * The callers use several names for the same three operations; each name is one line pointing at
 * the real member: colour -> [setStatusBarColor], font -> [setDarkFont], apply -> [apply].
 */
class StatusBarHelper private constructor(private val activity: Activity) {

    /** The colour as an ARGB value, not a resource id. */
    private var color: Int = Color.TRANSPARENT
    /**
     * False means light icons and text.
     */
    private var darkFont: Boolean = false

    companion object {
        @JvmStatic
        fun of(activity: Activity): StatusBarHelper = StatusBarHelper(activity)

        @JvmStatic
        fun with(activity: Activity): StatusBarHelper = of(activity)
    }

    /** @param colorRes a colour resource, such as R.color.white or android.R.color.transparent */
    fun setStatusBarColor(@ColorRes colorRes: Int): StatusBarHelper {
        // Resolved at once with the activity, so a missing resource fails here rather than in
        // apply.
        color = ContextCompat.getColor(activity, colorRes)
        return this
    }

    /** @param color a colour string such as "#ffffff" */
    fun statusBarColor(color: String): StatusBarHelper {
        // parseColor takes "#RRGGBB" or "#AARRGGBB". An unparsable string throws
        // IllegalArgumentException here.
        this.color = Color.parseColor(color)
        return this
    }

    fun statusBarColor(@ColorRes colorRes: Int): StatusBarHelper = setStatusBarColor(colorRes)
    fun statusBarColorRes(@ColorRes colorRes: Int): StatusBarHelper = setStatusBarColor(colorRes)
    fun setBarColor(@ColorRes colorRes: Int): StatusBarHelper = setStatusBarColor(colorRes)
    fun setColor(@ColorRes colorRes: Int): StatusBarHelper = setStatusBarColor(colorRes)
    fun setBackgroundColor(@ColorRes colorRes: Int): StatusBarHelper = setStatusBarColor(colorRes)

    /** @param dark true for dark icons and text, meant for a light bar colour */
    fun setDarkFont(dark: Boolean): StatusBarHelper {
        darkFont = dark
        return this
    }

    fun statusBarDarkFont(dark: Boolean): StatusBarHelper = setDarkFont(dark)

    /** "Light mode" is a light bar, so its font is dark. */
    fun setLightMode(light: Boolean): StatusBarHelper = setDarkFont(light)
    fun setLightStatusBar(light: Boolean): StatusBarHelper = setDarkFont(light)

    /**
     * Writes the colour and the font shade to the window. A fully transparent colour also lets the
     * content draw under the bar, or the transparency would show only the window background.
     */
    fun apply() {
        val window = activity.window
        // Below Lollipop the window has no status bar colour, so apply does nothing at all, font
        // included.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return
        // The translucent flag would override statusBarColor, and the draws-background flag is
        // needed for the colour to be painted.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color
        val decor = window.decorView
        var flags = decor.systemUiVisibility
        // Only alpha 0 counts as transparent. For example, #00FFFFFF lays the content under the
        // bar, while #80000000 clears those two flags.
        flags = if (Color.alpha(color) == 0) {
            flags or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        } else {
            flags and (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE).inv()
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            decor.systemUiVisibility = flags
            // The mask limits the change to the light-status-bar bit, so an appearance of 0 turns
            // dark icons off and touches nothing else.
            window.insetsController?.setSystemBarsAppearance(
                if (darkFont) WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS else 0,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            )
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Before R the font shade is the LIGHT_STATUS_BAR bit of systemUiVisibility, which
            // exists from M.
            flags = if (darkFont) flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            else flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            decor.systemUiVisibility = flags
        } else {
            // From Lollipop up to M there is no dark-icon flag, so darkFont has no effect.
            decor.systemUiVisibility = flags
        }
    }

    fun init() = apply()
    fun commit() = apply()
    fun applyStyle() = apply()
    fun applyStatusBar() = apply()
}
