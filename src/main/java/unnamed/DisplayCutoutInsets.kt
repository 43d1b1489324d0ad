/*
 * Reads the safe inset of a DisplayCutout on each of its four edges, one accessor per edge,
 * passing the platform value through unchanged.
 */
package unnamed

import android.view.DisplayCutout

internal object DisplayCutoutInsets {

    fun getBottomInset(displayCutout: DisplayCutout) = displayCutout.safeInsetBottom

    fun getLeftInset(displayCutout: DisplayCutout) = displayCutout.safeInsetLeft

    fun getRightInset(displayCutout: DisplayCutout) = displayCutout.safeInsetRight

    fun getTopInset(displayCutout: DisplayCutout) = displayCutout.safeInsetTop
}
