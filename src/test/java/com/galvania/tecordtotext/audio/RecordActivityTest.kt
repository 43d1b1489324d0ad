/*
 * Drives RecordActivity through Robolectric with a fake microphone: start, pause and resume on the
 * one record button, then save under a typed name and check the stored WAV and its database row.
 * Each click is followed by idling the main looper, so the recorder's posted status changes are
 * applied before the status is asserted. The first test feeds flite speech at four times real
 * speed and checks that the saved file holds all of it. The second uses endless silence and checks
 * that the on-screen timer stops once the activity is destroyed.
 */
package com.galvania.tecordtotext.audio

import android.Manifest
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.elmemex.base.db.gen.FileBeanDao
import com.galvania.tecordtotext.R
import com.galvania.tecordtotext.recorder.Recorder
import com.galvania.tecordtotext.ui.activity.RecordActivity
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
import unnamed.DbManager
import unnamed.RenameDialog
import java.io.File
import java.nio.file.Files
import java.time.Duration

/** Record from the microphone, pause, resume, save under a name; the .wav gets a file row. */
@RunWith(RobolectricTestRunner::class)
class RecordActivityTest {
    /**
     * A fresh temp directory per test, since JUnit builds a new instance for each test method.
     */
    private val dir = Files.createTempDirectory("record").toFile()

    @After
    fun tearDown() {
        // Clearing the source keeps the next test from reading this test's microphone.
        ShadowAudioRecord.clearSource()
        dir.deleteRecursively()
    }

    @Test
    fun aRecordingIsSavedAndListed() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val pcm = AudioFixtures.speechPcm("hello world. this is a recording.", dir)
        val microphone = AudioFixtures.Microphone(pcm, speed = 4)
        ShadowAudioRecord.setSource(microphone)
        val activity = Robolectric.buildActivity(RecordActivity::class.java).setup().get()

        val record = activity.findViewById<View>(R.id.btn)
        record.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Recorder.Status.STATUS_START, activity.recorder!!.status)
        // Lets some audio be read before the first pause.
        Thread.sleep(300)
        record.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Recorder.Status.STATUS_PAUSE, activity.recorder!!.status)
        record.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Recorder.Status.STATUS_START, activity.recorder!!.status)
        // Waits until every byte has been handed out. The sleep after it gives the recording
        // thread time past its last read.
        AudioFixtures.idleUntil(30) { microphone.done }
        Thread.sleep(200)

        // save pauses the take and asks for a name
        activity.findViewById<View>(R.id.save).performClick()
        AudioFixtures.idleUntil(5) { activity.supportFragmentManager.fragments.any { it is RenameDialog } }
        assertEquals(Recorder.Status.STATUS_PAUSE, activity.recorder!!.status)
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<RenameDialog>().single()
        // The timestamp keeps the name unique among rows left by earlier runs.
        val name = "recording ${System.currentTimeMillis()}"
        dialog.requireView().findViewById<EditText>(R.id.etFolderName).setText(name)
        dialog.requireView().findViewById<View>(R.id.yes).performClick()
        AudioFixtures.idleUntil(30) { activity.isFinishing }
        assertEquals(1005, shadowOf(activity).resultCode)

        // the row the Files tab lists (root folder, not a folder)
        val listed = DbManager.getInstance().fileDao.query(
            FileBeanDao.Properties.Folder_id.eq(0),
            FileBeanDao.Properties.Is_folder.eq(false)
        )
        // Exactly one listed row must carry the typed name plus .wav, and its size must match the
        // file on disk.
        val row = listed.single { it.fileName == "$name.wav" }
        val wav = File(row.filePath!!)
        assertTrue(wav.exists())
        assertEquals(wav.length(), row.fileSize)
        // The full PCM length means nothing handed out was lost over the pause and resume: 64000
        // bytes would be 2.0 s, within 0.05 s.
        assertEquals(pcm.size / 32000.0, AudioFixtures.duration(wav), 0.05)
    }

    @Test
    fun theTimerStopsWhenTheScreenIsClosed() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        ShadowAudioRecord.setSource(AudioFixtures.Silence())
        val controller = Robolectric.buildActivity(RecordActivity::class.java).setup()
        // The view is kept so its text can be read after the activity is destroyed.
        val time = controller.get().findViewById<TextView>(R.id.time)
        controller.get().findViewById<View>(R.id.btn).performClick()
        // idleFor moves the looper's clock forward a second, so the timer ticks at least once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        controller.pause().stop().destroy()
        val shown = time.text.toString()
        // Two more seconds pass with the activity gone. Unchanged text means no tick is still
        // scheduled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(shown, time.text.toString())
    }
}
