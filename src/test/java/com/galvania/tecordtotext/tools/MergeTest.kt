/*
 * Follows the merge tool from selection to saving. Chosen files are copied as MP3 into a staging
 * folder, the merge screen lists them, and rows are reordered through the adapter's touch
 * callback. The merged MP3 is then previewed and saved, for VIP users only. Screens pass file
 * lists as JSON strings under path_json_key, encoded and decoded with JsonUtils. ToolsFixtures
 * makes tones of a given length, rate and channel count and reads results back, so durations and
 * channel counts show that conversion and merging worked.
 */
package com.galvania.tecordtotext.tools

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.galvania.tecordtotext.R
import com.galvania.tecordtotext.ui.activity.AudioPreviewActivity
import com.galvania.tecordtotext.ui.activity.MergeActivity
import com.galvania.tecordtotext.ui.activity.MergeSelectActivity
import com.galvania.tecordtotext.ui.activity.VipActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AccountSteps
import unnamed.Constants
import unnamed.FileAdapter
import unnamed.FileBean
import unnamed.ItemTouchAdapterCallback
import unnamed.JsonUtils
import java.io.File
import java.nio.file.Files

/** Choose files (non-MP3 ones converted), order them by dragging, merge, preview and save. */
@RunWith(RobolectricTestRunner::class)
class MergeTest {
    private val dir = Files.createTempDirectory("merge").toFile()

    @Before
    fun setUp() {
        ToolsFixtures.freshApp()
    }

    @After
    fun tearDown() {
        dir.deleteRecursively()
    }

    @Test
    fun selectionHandsOnMp3CopiesOfEveryFile() {
        // A 2 s WAV and a 1 s MP3; only the WAV needs converting.
        val wav = ToolsFixtures.tone(File(dir, "first.wav"), 2)
        val mp3 = ToolsFixtures.tone(File(dir, "second.mp3"), 1)
        val activity = selectAndConfirm(listOf(wav, mp3))
        // 302 is the selection screen's result code.
        assertEquals(302, shadowOf(activity).resultCode)

        val paths = JsonUtils.jsonToList(shadowOf(activity).resultIntent.getStringExtra("path_json_key")!!, String::class.java)
        val staging = Constants.outputDir + Constants.outputSubDir
        // Paths come in the order picked, each with its base name and .mp3: first.wav becomes
        // first.mp3.
        assertEquals(listOf(staging + "first.mp3", staging + "second.mp3"), paths)
        for (path in paths) assertEquals("mp3", ToolsFixtures.formatName(File(path)))
        // The converted WAV keeps its 2 s length.
        assertEquals(2.0, ToolsFixtures.duration(File(paths[0])), 0.1)
        // the chosen files stay as they were, and staging is apart from the converted files
        assertTrue(wav.exists() && mp3.exists())
        // Staging is a separate folder from the conversion tool's output folder.
        assertTrue(staging != Constants.ROOT_PATH + Constants.outputSubDir)
    }

    private fun rowName(list: RecyclerView, position: Int): String {
        ToolsFixtures.layoutList(list)
        return list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(R.id.file_name).text.toString()
    }

    @Test
    fun mergesInTheDraggedOrderAndPreviews() {
        // a mono and a stereo file: the merged file's first frames tell which came first
        val mono = ToolsFixtures.tone(File(dir, "mono.mp3"), 2, 440, "-ar", "48000", "-ac", "1")
        val stereo = ToolsFixtures.tone(File(dir, "stereo.mp3"), 3, 880, "-ar", "48000", "-ac", "2")
        val intent = Intent(RuntimeEnvironment.getApplication(), MergeActivity::class.java)
            .putExtra("path_json_key", JsonUtils.toJson(listOf(mono.path, stereo.path)))
        val activity = Robolectric.buildActivity(MergeActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // Waits for the list to load both files.
        ToolsFixtures.idleUntil(30) { list.adapter!!.itemCount == 2 }
        assertEquals("mono.mp3", rowName(list, 0))

        // the second row dragged above the first (what ItemTouchHelper asks of the callback)
        val callback = ItemTouchAdapterCallback(list.adapter as FileAdapter)
        val second = list.findViewHolderForAdapterPosition(1)!!
        // ItemTouchHelper keeps drag flags in bits 16 to 23 of the movement flags, so UP shl 16
        // checks that dragging up is allowed.
        assertTrue(callback.getMovementFlags(list, second) and (ItemTouchHelper.UP shl 16) != 0)
        // onMove returns true when it accepts the move, and the two rows then swap.
        assertTrue(callback.onMove(list, second, list.findViewHolderForAdapterPosition(0)!!))
        assertEquals("stereo.mp3", rowName(list, 0))
        assertEquals("mono.mp3", rowName(list, 1))

        activity.findViewById<View>(R.id.mergeBtn).performClick()
        // The peek leaves the intent in the queue, and nextStartedActivityForResult then takes it.
        ToolsFixtures.idleUntil(60) { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val preview = shadowOf(activity).nextStartedActivityForResult
        assertEquals(AudioPreviewActivity::class.java.name, preview.intent.component!!.className)
        // 1101 is the request code the preview is opened with.
        assertEquals(1101, preview.requestCode)
        val merged = File(preview.intent.getStringExtra("file_path_key")!!)
        // The parent path has no trailing slash, so ROOT_PATH + mergeDir must end in one for the
        // two to match.
        assertEquals(Constants.ROOT_PATH + Constants.mergeDir, merged.parent + "/")
        assertTrue(merged.name.startsWith("音频合并") && merged.name.endsWith(".mp3"))
        assertEquals("mp3", ToolsFixtures.formatName(merged))
        // 2 s + 3 s = 5 s, within 0.15 s.
        assertEquals(5.0, ToolsFixtures.duration(merged), 0.15)
        // Two channels, the channel count of the stereo input.
        assertEquals(2, ToolsFixtures.channels(merged))

        // the preview saves only for VIP users: others are sent to buy it first
        val previewIntent = Intent(preview.intent)
        ToolsFixtures.playable(merged, 5000)
        val notVip = Robolectric.buildActivity(AudioPreviewActivity::class.java, previewIntent).setup().get()
        assertEquals(VipActivity::class.java.name, shadowOf(notVip).nextStartedActivity.component!!.className)
        // No row of type 6 is written while the user is not VIP.
        assertTrue(ToolsFixtures.rows(6).isEmpty())

        AccountSteps.signInAsVip()
        val vip = Robolectric.buildActivity(AudioPreviewActivity::class.java, previewIntent).setup().get()
        // The save is not done by the time setup returns, so the test waits for the type-6 row.
        ToolsFixtures.idleUntil(30) { ToolsFixtures.rows(6).isNotEmpty() }
        val row = ToolsFixtures.rows(6).single()
        // Saved directly under ROOT_PATH with the merged file's name, at the same size as the
        // merged file.
        val saved = File(Constants.ROOT_PATH + Constants.FILE_SEPARATOR + merged.name)
        assertEquals(saved.path, row.path)
        assertEquals(merged.length(), saved.length())
        vip.finish()
    }

    @Test
    fun selectionKeepsNamesWithSeveralDotsApart() {
        // 1 s and 2 s tones whose names differ only between two dots.
        val files = listOf(ToolsFixtures.tone(File(dir, "rec.1.mp3"), 1), ToolsFixtures.tone(File(dir, "rec.2.mp3"), 2))
        val activity = selectAndConfirm(files)

        val paths = JsonUtils.jsonToList(shadowOf(activity).resultIntent.getStringExtra("path_json_key")!!, String::class.java)
        val staging = Constants.outputDir + Constants.outputSubDir
        // Both keep their full base names; cutting at the first dot would give rec.mp3 twice.
        assertEquals(listOf(staging + "rec.1.mp3", staging + "rec.2.mp3"), paths)
        // The first staged file is still the 1 s one, not overwritten by the second.
        assertEquals(1.0, ToolsFixtures.duration(File(paths[0])), 0.1)
    }

    /** The files picked on the merge selection screen and confirmed; the screen has handed them on. */
    private fun selectAndConfirm(files: List<File>): MergeSelectActivity {
        val activity = Robolectric.buildActivity(MergeSelectActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        for (file in files) {
            // Each file is passed as a selected FileBean in list order, which is the order of the
            // paths handed on.
            activity.onItemSelected(FileBean().apply {
                file_name = file.name
                file_path = file.path
                isSelected = true
            })
        }
        activity.findViewById<View>(R.id.confirm).performClick()
        // Waits in real time, up to 60 s, for the screen to finish after confirming.
        ToolsFixtures.idleUntil(60) { activity.isFinishing }
        return activity
    }
}
