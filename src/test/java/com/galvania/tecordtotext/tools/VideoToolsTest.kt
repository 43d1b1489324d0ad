package com.galvania.tecordtotext.tools

import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.galvania.tecordtotext.R
import com.galvania.tecordtotext.ui.activity.AudioPreviewActivity
import com.galvania.tecordtotext.ui.activity.PlayVideoActivity
import com.galvania.tecordtotext.ui.activity.VideoToAudioActivity
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import unnamed.AccountSteps
import unnamed.Constants
import unnamed.FileBean
import unnamed.FileScanner
import unnamed.PictureStyleConfig
import unnamed.ToolsFragment
import java.io.File
import java.nio.file.Files

/** The video picker (PictureSelector) and the audio taken out of the picked video. */
@RunWith(RobolectricTestRunner::class)
class VideoToolsTest {
    private val dir = Files.createTempDirectory("video tools").toFile()

    @Before
    fun setUp() {
        ToolsFixtures.freshApp()
    }

    @After
    fun tearDown() {
        dir.deleteRecursively()
    }

    private fun toolsPage(): Pair<FragmentActivity, ToolsFragment> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tools = ToolsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tools).commitNow()
        return activity to tools
    }

    @Test
    fun extractsTheSoundTrackWithARow() {
        val video = ToolsFixtures.video(File(dir, "clip one.mp4"), 2)
        val (_, tools) = toolsPage()
        var finished = false
        tools.onExtractFinished = { finished = true }
        tools.extractAudioFromVideo(video.path)
        ToolsFixtures.idleUntil(60) { finished }

        val row = ToolsFixtures.rows(5).single()
        val out = File(row.path)
        assertEquals(File(Constants.ROOT_PATH + Constants.SUB_DIR).path, out.parent)
        assertTrue(out.name.startsWith("提取视频") && out.name.endsWith(".aac"))
        assertEquals(out.name, row.name)
        assertEquals(out.length(), row.size)
        assertEquals("aac", ToolsFixtures.formatName(out))
        assertFalse(ToolsFixtures.hasVideo(out))
        assertEquals(2.0, ToolsFixtures.duration(out), 0.2)
    }

    @Test
    fun videoTilesOpenThePickerForRequest188() {
        val (activity, tools) = toolsPage()
        // the picker ignores a second opening within a moment of the first
        Thread.sleep(1000)
        ToolsFragment::class.java.getDeclaredMethod("openVideoPicker").apply { isAccessible = true }.invoke(tools)
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals("com.luck.picture.lib.PictureSelectorActivity", started.intent.component!!.className)
        assertEquals(188, started.requestCode)

        // what the picker answers: the host takes the file path of the first item
        val picked = LocalMedia().apply {
            path = "content://media/external/video/media/7"
            realPath = "/sdcard/DCIM/clip.mp4"
        }
        val answer = PictureSelector.putIntentResult(arrayListOf(picked))
        assertEquals("/sdcard/DCIM/clip.mp4", PictureSelector.obtainMultipleResult(answer).first().realPath)
    }

    @Test
    fun styleSpellingsSetTheLibraryFields() {
        val style = PictureStyleConfig()
        style.navBarColor = 1
        assertEquals(1, style.picture_navBarColor)
        style.navBarColor = 2
        assertEquals(2, style.picture_navBarColor)
        style.navBarColor = 3
        assertEquals(3, style.picture_navBarColor)
        style.bottomPreviewDefaultText = R.string.text_picture_completed
        assertEquals(R.string.text_picture_completed, style.picture_bottom_previewDefaultText)
        style.bottomCompleteTextColors = intArrayOf(4, 5)
        assertEquals(5, style.picture_bottom_completeTextColor[1])
    }

    @Test
    fun videoGridSelectsAndPlays() {
        val video = ToolsFixtures.video(File(dir, "clip.mp4"), 2)
        ToolsFixtures.playable(video, 2000)
        val activity = Robolectric.buildActivity(VideoToAudioActivity::class.java).setup().get()
        activity.onFileFound(FileBean().apply {
            file_name = video.name
            file_path = video.path
        })
        activity.complete()
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        ToolsFixtures.layoutList(list)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("00:00:02", row.findViewById<TextView>(R.id.tools_video_duration).text.toString())
        assertFalse(row.findViewById<ImageView>(R.id.tools_video_check).isSelected)

        row.performClick()
        ToolsFixtures.layoutList(list)
        assertTrue(VideoToAudioActivity.getVideoList()[0].select)
        assertTrue(list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<ImageView>(R.id.tools_video_check).isSelected)

        list.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        val play = shadowOf(activity).nextStartedActivity
        assertEquals(PlayVideoActivity::class.java.name, play.component!!.className)
        assertEquals(video.path, play.getStringExtra("path"))
    }

    @Test
    fun extractionFinishesAfterThePageIsGone() {
        val video = ToolsFixtures.video(File(dir, "clip.mp4"), 1)
        val (activity, tools) = toolsPage()
        val crashes = mutableListOf<Throwable>()
        val before = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes.add(e) }
        try {
            tools.extractAudioFromVideo(video.path)
            activity.supportFragmentManager.beginTransaction().remove(tools).commitNow()
            ToolsFixtures.idleUntil(60) { ToolsFixtures.rows(5).isNotEmpty() }
            Thread.sleep(500)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before)
        }
        assertEquals(emptyList<Throwable>(), crashes)
    }

    @Test
    fun aScanCancelledAtItsFirstFileStillCompletes() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        for (folder in listOf("one", "two")) {
            File(Environment.getExternalStorageDirectory(), "$folder/song.mp3").apply { parentFile!!.mkdirs() }.writeBytes(ByteArray(64))
        }
        var completed = false
        var scanner: FileScanner? = null
        scanner = FileScanner().buildScanner(FileScanner.MediaType2.Music, null, object : FileScanner.ScanCallback {
            override fun onFileFound(fileBean: FileBean) = scanner!!.cancel()
            override fun complete() {
                completed = true
            }
        })
        scanner!!.startScan()
        assertTrue(completed)
    }

    @Test
    fun aPreviewLeftWhileSavingPlaysNothing() {
        AccountSteps.signInAsVip()
        // a named pipe stands for a copy still running: it ends when the test writes the sound
        val pipe = File(dir, "left.mp3")
        ToolsFixtures.run("mkfifo", pipe.path)
        ToolsFixtures.playable(pipe, 1000)
        val intent = Intent(RuntimeEnvironment.getApplication(), AudioPreviewActivity::class.java)
            .putExtra("file_name_key", pipe.name)
            .putExtra("file_path_key", pipe.path)
        val activity = Robolectric.buildActivity(AudioPreviewActivity::class.java, intent).setup().pause().stop().destroy().get()
        pipe.writeBytes(ToolsFixtures.tone(File(dir, "tone.mp3"), 1).readBytes())
        ToolsFixtures.idleUntil(30) { ShadowToast.getTextOfLatestToast() == "保存成功" }
        assertNull(AudioPreviewActivity::class.java.getDeclaredField("mediaPlayer").apply { isAccessible = true }.get(activity))
    }
}
