package com.galvania.tecordtotext.tools

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elmemex.base.BaseApplication
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import unnamed.DbManager
import unnamed.FileBean
import unnamed.PreferenceHelper
import java.io.File

/**
 * Helpers of the audio-tool tests: short media files made by Debian's ffmpeg, what ffprobe reads
 * back, a fresh file library, Robolectric's MediaPlayer told about a file, touches on a view.
 */
object ToolsFixtures {
    fun run(vararg command: String): String {
        val process = ProcessBuilder(*command).redirectError(ProcessBuilder.Redirect.to(File("/dev/null"))).start()
        val out = process.inputStream.bufferedReader().readText()
        check(process.waitFor() == 0) { "${command.toList()} failed" }
        return out
    }

    /** A sine tone of [seconds] written by ffmpeg (format from the file name's extension). */
    fun tone(file: File, seconds: Int, frequency: Int = 440, vararg options: String): File {
        file.parentFile!!.mkdirs()
        run("ffmpeg", "-nostdin", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=frequency=$frequency:duration=$seconds", *options, file.path)
        return file
    }

    /** A small video with a sound track: test pattern and a tone, [seconds] long. */
    fun video(file: File, seconds: Int): File {
        file.parentFile!!.mkdirs()
        run(
            "ffmpeg", "-nostdin", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=duration=$seconds:size=64x64:rate=10",
            "-f", "lavfi", "-i", "sine=duration=$seconds", "-c:v", "mpeg4", "-c:a", "aac", "-shortest", file.path
        )
        return file
    }

    private fun probe(file: File, vararg what: String): String =
        run("ffprobe", "-v", "error", *what, "-of", "csv=p=0", file.path).trim()

    fun duration(file: File): Double = probe(file, "-show_entries", "format=duration").toDouble()
    fun formatName(file: File): String = probe(file, "-show_entries", "format=format_name")
    fun sampleRate(file: File): Int = probe(file, "-select_streams", "a:0", "-show_entries", "stream=sample_rate").toInt()
    fun channels(file: File): Int = probe(file, "-select_streams", "a:0", "-show_entries", "stream=channels").toInt()
    fun hasVideo(file: File): Boolean = probe(file, "-select_streams", "v", "-show_entries", "stream=codec_type").isNotEmpty()

    /** A fresh file library and preferences for this test's application. */
    fun freshApp() {
        val app = RuntimeEnvironment.getApplication()
        BaseApplication.appContext = app
        DbManager::class.java.getDeclaredField("daoSession").apply { isAccessible = true }.set(null, null)
        PreferenceHelper.init(app)
    }

    fun rows(type: Int): List<FileBean> = DbManager.getInstance().fileDao.loadAll().filter { it.type == type }

    /** Robolectric's MediaPlayer plays [file] as [durationMs] long, prepared at once. */
    fun playable(file: File, durationMs: Int) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.path), ShadowMediaPlayer.MediaInfo(durationMs, 0))
    }

    /** Runs the main looper's due tasks until [condition] holds, for at most [seconds]. */
    fun idleUntil(seconds: Int, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("condition not met within $seconds s", condition())
    }

    /** Gives [view] a size (and lays out its children) as a screen [width] px wide would. */
    fun layout(view: View, width: Int, height: Int) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, width, height)
    }

    fun layoutList(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
    }

    /** A finger put down at [fromX], moved to [toX] and lifted there (mid-height). */
    fun drag(view: View, fromX: Float, toX: Float) {
        val y = view.height / 2f
        val time = SystemClock.uptimeMillis()
        listOf(
            MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, y, 0),
            MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0),
            MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, toX, y, 0),
            MotionEvent.obtain(time, time + 150, MotionEvent.ACTION_UP, toX, y, 0)
        ).forEach {
            view.dispatchTouchEvent(it)
            it.recycle()
        }
    }
}
