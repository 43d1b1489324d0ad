package unnamed

import android.graphics.Rect

/**
 * Exposes one Rect that callers read as this object's bounds.
 */
interface BoundsProvider {
    val bounds: Rect
}
