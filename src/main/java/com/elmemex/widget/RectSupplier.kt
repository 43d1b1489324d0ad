/*
 * Singleton function object; each call returns a new empty Rect.
 */
package com.elmemex.widget

import android.graphics.Rect

object RectSupplier : () -> Rect {

    override fun invoke(): Rect {
        return Rect()
    }

}
