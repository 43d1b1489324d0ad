/*
 * Every helper reads Robolectric's simulated state, not a device: the tasks queued on the main
 * looper, the last dialog ShadowDialog saw, and each shadow activity's queue of started intents.
 * idle must follow any action that posts work, because the other helpers only see what has already
 * run.
 */
package com.galvania.tecordtotext

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * What a user and the system do during the start, under Robolectric: run what the main thread
 * has queued, answer the consent dialog, follow a started activity, read and photograph a screen.
 */
object StartSteps {

    fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The launch consent dialog, while it is showing. */
    fun consentDialog(): Dialog? {
        // The latest dialog may be another one, such as the exit dialog, or may already be
        // dismissed. The tv_dialog_launch_yes check keeps only a showing consent dialog and
        // returns null otherwise.
        val dialog = ShadowDialog.getLatestDialog() ?: return null
        return dialog.takeIf { it.isShowing && it.findViewById<View>(R.id.tv_dialog_launch_yes) != null }
    }

    /** Builds the activity that the given one started last, as the system would; null when none. */
    fun follow(activity: Activity): Activity? {
        // nextStartedActivity removes the intent, so a second follow on the same activity returns
        // null unless that activity started another one.
        val intent = shadowOf(activity).nextStartedActivity ?: return null
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        // The intent is handed to buildActivity, so the new activity sees the same extras.
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** The texts a user can see in the view tree: shown, on screen and not empty. */
    fun visibleTexts(root: View): List<String> {
        val texts = mutableListOf<String>()
        fun walk(view: View) {
            // A false getGlobalVisibleRect means the view is entirely clipped or has no size, and
            // its children are skipped along with it.
            if (!view.isShown || !view.getGlobalVisibleRect(Rect())) return
            if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
        return texts
    }

    /** Draws the activity's window into a PNG file. */
    fun screenshot(activity: Activity, file: File) {
        val root = activity.window.decorView.rootView
        // createBitmap throws when the width or height is 0, so the window must already be laid
        // out, as it is after setup().
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        // PNG is lossless, so the quality value 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
