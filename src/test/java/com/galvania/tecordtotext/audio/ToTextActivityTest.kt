/*
 * Tests ToTextActivity, which records while showing live speech recognition: a full take saved as
 * MP3 with a JSON transcript, the free-user time limit, the language and text-size dialogs, and
 * reset. Recognition is driven either by flite speech through the fake microphone or by calling
 * onEvent directly with the event names and JSON the screen handles. Waiting mixes real time
 * (idleUntil, Thread.sleep) for work on background threads with idleFor, which moves the looper
 * clock forward for timers. open grants the record permission before the activity is built.
 */
package com.galvania.tecordtotext.audio

import android.Manifest
import android.graphics.Color
import android.os.Looper
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galvania.tecordtotext.R
import com.galvania.tecordtotext.bean.TextBean
import com.galvania.tecordtotext.ui.activity.ToTextActivity
import com.galvania.tecordtotext.ui.activity.VipActivity
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowDialog
import unnamed.DbManager
import unnamed.LanguageDialog
import unnamed.TextSizeDialog
import unnamed.YindaoBottomSheet
import java.io.File
import java.nio.file.Files
import java.time.Duration

/** Record with live speech-to-text (Baidu ASR stand-in over pocketsphinx), then save. */
@RunWith(RobolectricTestRunner::class)
class ToTextActivityTest {
    private val dir = Files.createTempDirectory("totext").toFile()

    @After
    fun tearDown() {
        ShadowAudioRecord.clearSource()
        dir.deleteRecursively()
    }

    /**
     * setup() takes the activity through create, start, resume and visible.
     */
    private fun open(): ToTextActivity {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        return Robolectric.buildActivity(ToTextActivity::class.java).setup().get()
    }

    /** Lays a dialog's list out so its rows exist, then taps row [position]. */
    private fun tapRow(list: RecyclerView, position: Int) {
        // The width is exactly 1080 px and the height at most 1920 px. Without a measure and
        // layout the RecyclerView has no view holders, and findViewHolderForAdapterPosition
        // returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun isFinal(text: TextView): Boolean {
        // Plain text has no colour spans, so it never counts as final. Only spans over the first
        // character are checked.
        val spanned = text.text as? Spanned ?: return false
        return spanned.getSpans(0, 1, ForegroundColorSpan::class.java).any { it.foregroundColor == Color.parseColor("#343434") }
    }

    @Test
    fun liveSessionEndsInASavedMp3AndTranscriptRow() {
        val expected = "the meeting starts at nine in the morning"
        val pcm = AudioFixtures.speechPcm(expected, dir)
        // At speed 1 the take lasts as long as the speech.
        val microphone = AudioFixtures.Microphone(pcm)
        ShadowAudioRecord.setSource(microphone)
        val activity = open()
        // English, as the language dialog reports it
        activity.onLanguageSelected(17372, "通用/英语")

        val btn = activity.findViewById<View>(R.id.btn)
        btn.performClick()
        // The save button becoming visible shows that the take has started.
        AudioFixtures.idleUntil(5) { activity.findViewById<View>(R.id.save).visibility == View.VISIBLE }
        AudioFixtures.idleUntil(30) { microphone.done }
        // Waits 300 ms past the last byte before pausing, so the recogniser has heard the end of
        // the speech.
        Thread.sleep(300)
        // pause: the recogniser gives the final text of the take
        btn.performClick()
        val text = activity.findViewById<TextView>(R.id.text)
        // the final result is drawn in the final colour (partial results in purple)
        AudioFixtures.idleUntil(60) { text.text.toString() == expected && isFinal(text) }

        activity.findViewById<View>(R.id.save).performClick()
        // Advances the clock a second for any delayed step of saving, then waits in real time for
        // the screen to close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        AudioFixtures.idleUntil(60) { activity.isFinishing }
        assertEquals(ToTextActivity.resultCode, shadowOf(activity).resultCode)

        // Among rows of type 2, the one with the largest fileId is taken as the one just saved.
        val row = DbManager.getInstance().fileDao.loadAll().filter { it.type == 2 }.maxByOrNull { it.fileId!! }!!
        val mp3 = File(row.path!!)
        assertTrue(mp3.name.endsWith(".mp3") && mp3.exists())
        // The MP3 must span the whole PCM, pcm.size / 32000 seconds, within 0.2 s.
        assertEquals(pcm.size / 32000.0, AudioFixtures.duration(mp3), 0.2)
        // The row's content is the transcript as JSON. Both the whole text and its single segment
        // must equal what was spoken.
        val transcript = Gson().fromJson(row.content, TextBean::class.java)
        assertEquals(expected, transcript.text)
        assertEquals(expected, transcript.textLists!!.single().res)
    }

    @Test
    fun nonVipStopsAtSixtySecondsAndOpensVip() {
        // Silence never runs out, so only the time limit can stop the take.
        ShadowAudioRecord.setSource(AudioFixtures.Silence())
        val activity = open()
        // first use shows the guide sheet
        assertTrue(activity.supportFragmentManager.fragments.any { it is YindaoBottomSheet })

        val btn = activity.findViewById<View>(R.id.btn)
        btn.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // At 59 s nothing has been started yet. Two more seconds pass the 60 s mark, and
        // VipActivity must open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59))
        // nextStartedActivity takes the intent off Robolectric's queue, so the check after the
        // second click sees a new start, not this one.
        assertNull(shadowOf(activity).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(VipActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // the take has stopped; recording on asks to buy VIP again
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.stopBtn).visibility)
        // Clicking again after the limit must start VipActivity again instead of recording.
        btn.performClick()
        assertEquals(VipActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun languageAndTextSizeChoices() {
        val activity = open()
        activity.findViewById<View>(R.id.selectLanguage).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val languages = ShadowDialog.getLatestDialog() as LanguageDialog
        // 通用场景 > 外国语言 > 英语
        tapRow(languages.findViewById(R.id.recycler_2), 0)
        languages.findViewById<View>(R.id.confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("通用/英语", activity.findViewById<TextView>(R.id.tv_selectLanguage).text.toString())

        activity.findViewById<View>(R.id.select_text_size).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sizes = ShadowDialog.getLatestDialog() as TextSizeDialog
        sizes.findViewById<View>(R.id.tv_large).performClick()
        sizes.findViewById<View>(R.id.confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val text = activity.findViewById<TextView>(R.id.text)
        // The large size is 25 sp, so textSize in pixels is 25 × scaledDensity; at a scaled
        // density of 1 that is 25 px.
        assertEquals(25f * activity.resources.displayMetrics.scaledDensity, text.textSize, 0.01f)
    }

    @Test
    fun resetStartsANewTranscript() {
        val activity = open()
        val text = activity.findViewById<TextView>(R.id.text)
        // Events go straight to onEvent with no microphone: ready, then a partial that carries a
        // final_result.
        activity.onEvent("asr.ready", null, null, 0, 0)
        activity.onEvent("asr.partial", """{"result_type":"final_result","best_result":"old words"}""", null, 0, 0)
        assertEquals("old words", text.text.toString())
        activity.findViewById<View>(R.id.reset).performClick()
        // The before view showing again marks the reset as done.
        AudioFixtures.idleUntil(10) { activity.findViewById<View>(R.id.before).visibility == View.VISIBLE }
        activity.onEvent("asr.ready", null, null, 0, 0)
        activity.onEvent("asr.partial", """{"result_type":"final_result","best_result":"new words"}""", null, 0, 0)
        // The new result replaces the old text instead of being added after it.
        assertEquals("new words", text.text.toString())
    }

}
