/*
 * Runs one turn of VoiceTranslationActivity: speech from the right-hand voice button goes through
 * recognition and translation into one row of the voice list. The main path uses flite speech at
 * twice real speed and a recognition dialog whose stop button ends the turn. The failure path
 * calls onEvent directly and points the app.server.url system property at port 1 on the loopback
 * address. The property is put back in a finally block, so later tests in the same JVM see its old
 * value, or no value.
 */
package com.galvania.tecordtotext.audio

import android.Manifest
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.galvania.tecordtotext.R
import com.galvania.tecordtotext.ui.activity.VoiceTranslationActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.server.ReplacementServer
import java.nio.file.Files

/** One turn of the voice translation screen: English spoken on the right button, recognised, translated, shown. */
@RunWith(RobolectricTestRunner::class)
class VoiceTranslationTurnTest {
    private val dir = Files.createTempDirectory("turn").toFile()

    @After
    fun tearDown() {
        ShadowAudioRecord.clearSource()
        dir.deleteRecursively()
    }

    @Test
    fun englishSpeechBecomesATranslatedBubble() {
        // Called before the screen is built.
        ReplacementServer.shared()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val pcm = AudioFixtures.speechPcm("please call me back tomorrow", dir)
        val microphone = AudioFixtures.Microphone(pcm, speed = 2)
        ShadowAudioRecord.setSource(microphone)
        val activity = Robolectric.buildActivity(VoiceTranslationActivity::class.java).setup().get()

        activity.findViewById<View>(R.id.rightVoice).performClick()
        // The recognition dialog must be showing while the speech plays. Its stop button is
        // pressed once all of it is out.
        AudioFixtures.idleUntil(10) { ShadowDialog.getLatestDialog()?.isShowing == true }
        AudioFixtures.idleUntil(30) { microphone.done }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.stopRecognize).performClick()

        val list = activity.findViewById<RecyclerView>(R.id.voiceRecyclerView)
        // Allows up to 60 s to cover both recognition and translation.
        AudioFixtures.idleUntil(60) { list.adapter!!.itemCount == 1 }
        // A zero spec is UNSPECIFIED. The layout at 1080 × 1920 creates the first row's view, so
        // findViewByPosition can return it.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        val row = list.layoutManager!!.findViewByPosition(0)!!
        val heard = row.findViewById<android.widget.TextView>(R.id.speakVoice).text.toString()
        val translated = row.findViewById<android.widget.TextView>(R.id.translationText).text.toString()
        assertEquals("please call me back tomorrow", heard)
        // Only one key word of the translation is checked, not the whole sentence.
        assertTrue("translated into Chinese: $translated", translated.contains("明天"))
    }

    @Test
    fun aFailedTranslationIsToldToTheUser() {
        val activity = Robolectric.buildActivity(VoiceTranslationActivity::class.java).setup().get()
        val url = System.getProperty("app.server.url")
        // Set after the screen is built, so it only affects requests made from this point on.
        System.setProperty("app.server.url", "http://127.0.0.1:1")
        try {
            activity.onEvent("asr.ready", null, null, 0, 0)
            activity.onEvent("asr.partial", "{\"result_type\":\"final_result\",\"best_result\":\"hello\"}", null, 0, 0)
            // Sends ready, a final result "hello", then finish with error 0, the events a finished
            // recognition turn delivers.
            activity.onEvent("asr.finish", "{\"error\":0}", null, 0, 0)
            // The failure must reach the user as a toast.
            AudioFixtures.idleUntil(30) { ShadowToast.getLatestToast() != null }
        } finally {
            if (url == null) System.clearProperty("app.server.url") else System.setProperty("app.server.url", url)
        }
        // No bubble is added for a failed translation.
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.voiceRecyclerView).adapter!!.itemCount)
    }
}
