/*
 * Shorthand extensions that switch a view between visible and gone.
 */
package com.galvania.tecordtotext.ui.activity

import android.view.View

/** Takes the view out of the layout (GONE). */
fun View.hide() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}
