package com.galvania.tecordtotext.tools

import android.content.Intent
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.galvania.tecordtotext.R
import com.galvania.tecordtotext.ui.activity.SegmentationActivity
import com.galvania.tecordtotext.ui.activity.TailoringActivity
import com.galvania.tecordtotext.view.AudioEditView
import com.galvania.tecordtotext.view.AudioEditView2
import com.galvania.tecordtotext.view.AudioTimelineView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import unnamed.Constants
import unnamed.DbManager
import unnamed.FileBean
import java.io.File
import java.nio.file.Files

/** Split and trim: the editors, the FFmpeg stream copies, the rows, the one-second rule. */
@RunWith(RobolectricTestRunner::class)
class SplitTrimTest {
    private val dir = Files.createTempDirectory("split trim").toFile()
    private lateinit var tone: File

    @Before
    fun setUp() {
        ToolsFixtures.freshApp()
        // four seconds, so a quarter, a half and three quarters of the timeline are whole seconds
        tone = ToolsFixtures.tone(File(dir, "tone.mp3"), 4)
        ToolsFixtures.playable(tone, 4000)
    }

    @After
    fun tearDown() {
        dir.deleteRecursively()
    }

    private fun intent(cls: Class<*>) =
        Intent(RuntimeEnvironment.getApplication(), cls).putExtra("file_path_key", tone.path)

    /** The x of [fraction] of the timeline of [view] (laid out by [drag]); the timeline keeps 14dp free at each side. */
    private fun xAt(view: AudioTimelineView, fraction: Float): Float {
        val left = 14 * view.resources.displayMetrics.density
        return left + (view.width - 2 * left) * fraction
    }

    /** Lays [view] out 1028 px wide, then drags from where [from] says to [toFraction] of the timeline. */
    private fun drag(view: AudioTimelineView, toFraction: Float, from: (AudioTimelineView) -> Float = { xAt(it, toFraction) }) {
        ToolsFixtures.layout(view, 1028, 200)
        ToolsFixtures.drag(view, from(view), xAt(view, toFraction))
    }

    private fun segmentation(): Pair<SegmentationActivity, AudioEditView2> {
        val activity = Robolectric.buildActivity(SegmentationActivity::class.java, intent(SegmentationActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity to activity.findViewById(R.id.audioEditView)
    }

    @Test
    fun splitWritesTwoHalvesWithRows() {
        val (activity, editor) = segmentation()
        // the split point is the playhead: put it at 2 s
        drag(editor, 0.5f)
        assertEquals(xAt(editor, 0f), editor.startX, 0.01f)
        assertEquals("00:00:02", activity.findViewById<TextView>(R.id.playTime).text.toString())

        activity.findViewById<View>(R.id.confirm).performClick()
        ToolsFixtures.idleUntil(60) { activity.isFinishing }
        assertEquals(1005, shadowOf(activity).resultCode)

        val rows = ToolsFixtures.rows(8)
        assertEquals(listOf("tone_1.mp3", "tone_2.mp3"), rows.map { it.fileName })
        for (row in rows) {
            val part = File(row.filePath)
            assertEquals(File(Constants.ROOT_PATH + Constants.outputFolder, part.name), part)
            assertEquals(part.length(), row.fileSize)
            assertEquals("mp3", ToolsFixtures.formatName(part))
            assertEquals(2.0, ToolsFixtures.duration(part), 0.1)
        }
    }

    @Test
    fun splitRefusesAPartShorterThanOneSecond() {
        val (activity, editor) = segmentation()
        drag(editor, 0.1f)
        activity.findViewById<View>(R.id.confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("分割后的音频不能小于1秒，请重新调整", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        Thread.sleep(500)
        assertTrue(ToolsFixtures.rows(8).isEmpty())
    }

    private fun tailoring(): Pair<TailoringActivity, AudioEditView> {
        val activity = Robolectric.buildActivity(TailoringActivity::class.java, intent(TailoringActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity to activity.findViewById(R.id.audioEditView)
    }

    @Test
    fun trimKeepsTheChosenRangeWithARow() {
        val (activity, editor) = tailoring()
        assertEquals("00:00:04", activity.findViewById<TextView>(R.id.tv_end_time).text.toString())
        // keep 1 s .. 3 s
        drag(editor, 0.25f) { it.startX }
        drag(editor, 0.75f) { it.endX }
        assertEquals("00:00:01", activity.findViewById<TextView>(R.id.tv_start_time).text.toString())
        assertEquals("00:00:03", activity.findViewById<TextView>(R.id.tv_end_time).text.toString())

        // confirming asks for a name (RenameDialog), which answers through onRename
        activity.findViewById<View>(R.id.confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.onRename("cut")
        ToolsFixtures.idleUntil(60) { activity.isFinishing }
        assertEquals(1005, shadowOf(activity).resultCode)

        val row = ToolsFixtures.rows(7).single()
        val out = File(Constants.ROOT_PATH + Constants.TAILOR_DIR + "cut.mp3")
        assertEquals("cut.mp3", row.file_name)
        assertEquals(out.path, row.file_path)
        assertEquals(out.length(), row.file_size)
        assertEquals("mp3", ToolsFixtures.formatName(out))
        assertEquals(2.0, ToolsFixtures.duration(out), 0.1)
    }

    @Test
    fun trimHandlesStayOneSecondApart() {
        val (activity, editor) = tailoring()
        // the end handle dragged onto the start stops one second after it
        drag(editor, 0.05f) { it.endX }
        assertEquals("00:00:01", activity.findViewById<TextView>(R.id.tv_end_time).text.toString())
        assertEquals(xAt(editor, 0.25f), editor.endX, 0.5f)

        activity.onRename("short")
        ToolsFixtures.idleUntil(60) { activity.isFinishing }
        val out = File(Constants.ROOT_PATH + Constants.TAILOR_DIR + "short.mp3")
        assertEquals(out.path, ToolsFixtures.rows(7).single().file_path)
        assertEquals(1.0, ToolsFixtures.duration(out), 0.1)
    }

    @Test
    fun splitAtPartOfASecondKeepsTheRestInTheSecondHalf() {
        val (activity, editor) = segmentation()
        // 3.5 s of 4 s: the halves are cut at 3 s
        drag(editor, 0.875f)
        assertEquals("00:00:03", activity.findViewById<TextView>(R.id.playTime).text.toString())
        activity.findViewById<View>(R.id.confirm).performClick()
        ToolsFixtures.idleUntil(60) { activity.isFinishing }
        val parts = ToolsFixtures.rows(8).map { ToolsFixtures.duration(File(it.filePath)) }
        assertEquals(2, parts.size)
        assertEquals(3.0, parts[0], 0.1)
        assertEquals(1.0, parts[1], 0.1)
    }

    @Test
    fun trimOfAWavKeepsAnEarlierCutAndTheRangeEnd() {
        val wav = ToolsFixtures.tone(File(dir, "tone.wav"), 4)
        ToolsFixtures.playable(wav, 4000)
        val earlier = ToolsFixtures.tone(File(Constants.ROOT_PATH + Constants.TAILOR_DIR + "cut.wav"), 1)
        DbManager.getInstance().fileDaoUtils.insert(FileBean().apply {
            file_name = earlier.name
            file_path = earlier.path
            file_type = 7
        })
        val length = earlier.length()
        val activity = Robolectric.buildActivity(TailoringActivity::class.java, intent(TailoringActivity::class.java).putExtra("file_path_key", wav.path)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // keep 1.5 s .. 4 s, under a name already taken
        drag(activity.findViewById<AudioEditView>(R.id.audioEditView), 0.375f) { it.startX }
        activity.onRename("cut")
        ToolsFixtures.idleUntil(60) { activity.isFinishing }

        assertEquals(listOf("cut.wav", "cut(1).wav"), ToolsFixtures.rows(7).map { it.file_name })
        assertEquals(length, earlier.length())
        // cut at whole seconds: 1 s .. 4 s
        assertEquals(3.0, ToolsFixtures.duration(File(ToolsFixtures.rows(7)[1].file_path)), 0.1)
    }

    private fun player(activity: Any) =
        activity.javaClass.getDeclaredField("voicePlayer").apply { isAccessible = true }.get(activity) as MediaPlayer

    @Test
    fun rewindMovesThePlayerWithThePlayTime() {
        val positions = listOf(SegmentationActivity::class.java, TailoringActivity::class.java).map { cls ->
            val activity = Robolectric.buildActivity(cls, intent(cls)).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            drag(activity.findViewById(R.id.audioEditView), 0.5f)
            activity.findViewById<View>(R.id.playBack).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("00:00:00", activity.findViewById<TextView>(R.id.playTime).text.toString())
            player(activity).currentPosition
        }
        assertEquals(listOf(0, 0), positions)
    }

    @Test
    fun editorsGiveBackPlayerAndAudioRoutingWhenDestroyed() {
        val left = listOf(SegmentationActivity::class.java, TailoringActivity::class.java).map { cls ->
            val controller = Robolectric.buildActivity(cls, intent(cls)).setup()
            shadowOf(Looper.getMainLooper()).idle()
            val audio = controller.get().getSystemService(AudioManager::class.java)
            assertTrue(audio.isSpeakerphoneOn)
            val player = player(controller.get())
            // torn down without finish, as on rotation
            controller.pause().stop().destroy()
            listOf(shadowOf(player).state, audio.mode, audio.isSpeakerphoneOn)
        }
        val released = listOf(ShadowMediaPlayer.State.END, AudioManager.MODE_NORMAL, false)
        assertEquals(listOf(released, released), left)
    }

    @Test
    fun editorReportsRangeAndPlayhead() {
        val editor = AudioEditView(RuntimeEnvironment.getApplication())
        val ranges = mutableListOf<AudioEditView.ScrollInfo>()
        val seeks = mutableListOf<AudioEditView.ScrollInfo>()
        editor.setOnScrollListener(object : AudioEditView.OnScrollListener {
            override fun onRangeChanged(info: AudioEditView.ScrollInfo) {
                ranges.add(info)
            }

            override fun onCursorMoved(info: AudioEditView.ScrollInfo) {
                seeks.add(info)
            }
        })
        ToolsFixtures.layout(editor, 1028, 200)
        editor.setDuration(4000)
        assertEquals(0, ranges.last().startTime)
        assertEquals(4000, ranges.last().endTime)

        // playback moves the playhead; past the file's end it stays at the end handle
        editor.movePlayhead(1000)
        assertEquals(1000, ranges.last().cursorTime)
        editor.movePlayhead(9000)
        assertTrue(ranges.last().cursorX >= ranges.last().endX)

        // the user drags the playhead: playback is asked to follow
        drag(editor, 0.5f)
        assertEquals(2000, seeks.last().cursorTime)

        // the start handle cannot pass the end: the range keeps one second
        drag(editor, 1.2f) { it.startX }
        assertEquals(3000, ranges.last().startTime)
        assertEquals(4000, ranges.last().endTime)
        // the playhead left outside the range went to its start
        assertEquals(3000, seeks.last().cursorTime)
    }
}
