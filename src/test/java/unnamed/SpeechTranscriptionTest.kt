/*
 * Runs the transcript flow against ReplacementServer and the AudioToTextActivity screen. Each test
 * makes a spoken WAV with AudioFixtures in a fresh temp folder and inserts a bare row for it. It
 * then either runs the conversion job on a worker thread while collecting EventBus events, or
 * opens the activity with the row's file_id. The checks cover the event sequence, the stored JSON
 * transcript and which sentence is coloured for a playback position. They also cover the skip
 * buttons, the audio mode, and that a rename which cannot move the file keeps the stored path.
 */
package unnamed

import android.content.Intent
import android.graphics.Color
import android.media.AudioManager
import android.os.Looper
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.galvania.tecordtotext.R
import com.galvania.tecordtotext.audio.AudioFixtures
import com.galvania.tecordtotext.bean.TextBean
import com.galvania.tecordtotext.ui.activity.AudioToTextActivity
import com.galvania.tecordtotext.ui.activity.HomeActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import unnamed.server.ReplacementServer
import java.io.File
import java.nio.file.Files
import java.util.Collections

/** Transcription of a library file through the replacement server, and the transcript screen's playhead rule. */
@RunWith(RobolectricTestRunner::class)
class SpeechTranscriptionTest {
    /**
     * Synchronized because events may be delivered on the job's thread while the test thread later
     * reads the list.
     */
    private val events = Collections.synchronizedList(mutableListOf<String>())

    @Subscribe
    fun onEvent(event: Any) {
        // Records only classes from the app's event package, by simple name, so other EventBus
        // traffic stays out of the expected sequence.
        if (event.javaClass.packageName == "com.galvania.tecordtotext.bean.event") events.add(event.javaClass.simpleName)
    }

    @Test
    fun aFileIsTranscribedEndToEnd() {
        ReplacementServer.shared()
        val wav = speech("please call me back tomorrow")
        val id = insertRow(wav)
        EventBus.getDefault().register(this)
        try {
            // the job blocks: the Files menu runs it on a worker thread
            val job = Thread { HomeActivity.convertRecordToMp3(id, 1737) }
            job.start()
            // Idles the main looper every 50 ms while the job runs, up to 180 s, so work the job
            // hands to the main thread can run.
            val until = System.currentTimeMillis() + 180_000
            while (job.isAlive && System.currentTimeMillis() < until) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
            }
            assertFalse("the job ended", job.isAlive)
        } finally {
            EventBus.getDefault().unregister(this)
        }
        // The job must post exactly these three events, in this order.
        assertEquals(listOf("PutBos", "Transfer", "Complete"), events.toList())

        // Clearing the cache makes queryById read what the job stored instead of a cached bean.
        DbManager.getInstance().fileDaoUtils.clearCache()
        val row = DbManager.getInstance().fileDaoUtils.queryById(id)
        assertNotNull(row.taskId)
        val transcript = JsonUtils.fromJson(row.dataText, TextBean::class.java)
        assertEquals("please call me back tomorrow", transcript.text)
        val first = transcript.textLists.single()
        assertEquals("please call me back tomorrow", first.res)
        assertTrue(first.endTime > first.beginTime)
    }

    @Test
    fun theSentenceUnderThePlayheadIsHighlighted() {
        val wav = speech("one two")
        val id = insertRow(wav)
        // Registers a 5000 ms duration for the file's path with ShadowMediaPlayer, so a player on
        // that path can be prepared.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(wav.path), ShadowMediaPlayer.MediaInfo(5000, 0))
        val activity = Robolectric.buildActivity(
            AudioToTextActivity::class.java, Intent().putExtra("file_id", id)
        ).setup().get()
        // Sets the transcript directly: "one" spans (0, 2000] and "two" spans (2000, 5000].
        activity.textBean = JsonUtils.fromJson(
            """{"text":"one two","textLists":[{"beginTime":0,"endTime":2000,"res":"one"},""" +
                """{"beginTime":2000,"endTime":5000,"res":"two"}]}""",
            TextBean::class.java
        )

        // a sentence is lit when beginTime < position <= endTime
        activity.setPlaybackPosition(0)
        // Position 0 is not after the first beginTime of 0, so nothing is lit. 2000 still lights
        // "one" because endTime is inclusive. 5001 is past every endTime.
        assertEquals(listOf<String>(), highlighted(activity))
        activity.setPlaybackPosition(1)
        assertEquals(listOf("one"), highlighted(activity))
        activity.setPlaybackPosition(2000)
        assertEquals(listOf("one"), highlighted(activity))
        activity.setPlaybackPosition(2001)
        assertEquals(listOf("two"), highlighted(activity))
        activity.setPlaybackPosition(5000)
        assertEquals(listOf("two"), highlighted(activity))
        activity.setPlaybackPosition(5001)
        assertEquals(listOf<String>(), highlighted(activity))
    }

    @Test
    fun theSkipButtonsMoveThePlayerAndLeavingRestoresTheAudioMode() {
        val wav = speech("one two")
        // A 30000 ms duration leaves room for the skips below.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(wav.path), ShadowMediaPlayer.MediaInfo(30000, 0))
        val controller = Robolectric.buildActivity(
            AudioToTextActivity::class.java, Intent().putExtra("file_id", insertRow(wav))
        ).setup()
        val activity = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.playForward).performClick()
        activity.findViewById<View>(R.id.playForward).performClick()
        activity.findViewById<View>(R.id.playBack).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Two forward presses and one back press from 0 must end at 10000 ms; with equal steps,
        // each step is 10000 ms.
        assertEquals(10000, activity.mediaPlayer!!.currentPosition)

        val audio = activity.getSystemService(AudioManager::class.java)
        // The open screen must hold the communication audio mode and give back normal mode once
        // destroyed.
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.mode)
        controller.pause().stop().destroy()
        assertEquals(AudioManager.MODE_NORMAL, audio.mode)
    }

    @Test
    fun aRenameThatCannotMoveTheFileKeepsItsPath() {
        val wav = speech("one two")
        val id = insertRow(wav)
        // the audio folder the rename moves the file into is not there
        assertFalse(File(Constants.ROOT_PATH + Constants.AUDIO_DIR).exists())
        val activity = Robolectric.buildActivity(
            AudioToTextActivity::class.java, Intent().putExtra("file_id", id)
        ).setup().get()
        // Clicking the title opens the RenameDialog, which is then taken as the only one in the
        // activity's fragment manager.
        activity.findViewById<View>(R.id.barTitle).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<RenameDialog>().single()
        dialog.requireView().findViewById<EditText>(R.id.etFolderName).setText("renamed")
        dialog.requireView().findViewById<View>(R.id.yes).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        DbManager.getInstance().fileDaoUtils.clearCache()
        // Both the stored path and the file on disk must stay as they were.
        assertEquals(wav.path, DbManager.getInstance().fileDaoUtils.queryById(id).filePath)
        assertTrue(wav.exists())
    }

    private fun highlighted(activity: AudioToTextActivity): List<String> {
        val text = activity.findViewById<TextView>(R.id.text).text as Spanned
        // Only spans in the highlight colour count, so other foreground spans are ignored; each
        // span is mapped back to the text it covers.
        return text.getSpans(0, text.length, ForegroundColorSpan::class.java)
            .filter { it.foregroundColor == Color.parseColor("#6C5FEA") }
            .map { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString() }
    }

    private fun insertRow(file: File): Long {
        val bean = FileBean()
        bean.fileName = file.name
        bean.filePath = file.path
        DbManager.getInstance().fileDao.insert(bean)
        // The row carries only name and path; it is found again by path among all rows to read the
        // id it was given.
        return DbManager.getInstance().fileDao.loadAll().first { it.filePath == file.path }.fileId!!.toLong()
    }

    /**
     * Each call gets its own temp directory, so WAV files from different tests never collide.
     */
    private fun speech(text: String): File = AudioFixtures.speechWav(text, Files.createTempDirectory("speech").toFile())
}
