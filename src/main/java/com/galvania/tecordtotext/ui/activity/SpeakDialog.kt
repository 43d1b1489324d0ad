/*
 * Runs the frame animation behind the speakAnimation view only while the dialog is visible: show()
 * starts it once the window is up, and dismiss() stops it before closing.
 */
package com.galvania.tecordtotext.ui.activity

import android.app.Dialog
import android.graphics.drawable.AnimationDrawable
import android.view.View
import com.galvania.tecordtotext.R

class SpeakDialog(activity: VoiceTranslationActivity) : Dialog(activity) {
    override fun dismiss() {
        (findViewById<View>(R.id.speakAnimation)?.background as? AnimationDrawable)?.stop()
        super.dismiss()
    }

    override fun show() {
        super.show()
        (findViewById<View>(R.id.speakAnimation)?.background as? AnimationDrawable)?.start()
    }
}
