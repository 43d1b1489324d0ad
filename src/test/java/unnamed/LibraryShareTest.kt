/*
 * Checks three share paths: a library file, plain transcript text, and an mp4 rendered from a
 * short WAV. Each must start an activity, possibly a chooser, whose ACTION_SEND intent sentIntent
 * unwraps. File shares must carry a content uri under FileOpener.AUTHORITY. A ContentResolver
 * query on that uri must resolve back to the file's name and size. writeWav builds valid audio for
 * the video path, since addFile only writes patterned bytes.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import androidx.fragment.app.FragmentActivity
import java.io.File
import java.io.RandomAccessFile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Sharing hands the file to other apps as a FileProvider uri in an ACTION_SEND intent. */
@RunWith(RobolectricTestRunner::class)
class LibraryShareTest {

    /**
     * Takes the next started activity; for an ACTION_CHOOSER it returns the intent wrapped under
     * EXTRA_INTENT, so the checks hold whether or not the send is wrapped in a chooser.
     */
    private fun sentIntent(activity: FragmentActivity): Intent {
        val started = shadowOf(activity).nextStartedActivity
        assertNotNull("nothing was shared", started)
        return if (started.action == Intent.ACTION_CHOOSER) started.getParcelableExtra(Intent.EXTRA_INTENT)!! else started
    }

    @Test
    fun sharesALocalFileThroughTheFileProvider() {
        LibraryTestSupport.reset()
        val s = LibraryTestSupport
        val bean = s.addFile("memo.mp3", time = 1_000, size = 64)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        FileOpener.shareFile(activity, bean.filePath)

        val send = sentIntent(activity)
        assertEquals(Intent.ACTION_SEND, send.action)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content", uri.scheme)
        assertEquals(FileOpener.AUTHORITY, uri.authority)
        assertEquals("audio/mpeg", send.type)
        // The read-grant flag is what lets the receiving app open the content uri.
        assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        // The receiving app finds the file behind the uri through the provider.
        assertEquals("memo.mp3" to 64L, nameAndSize(activity, uri))
    }

    @Test
    fun sharesTheTranscriptText() {
        LibraryTestSupport.reset()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        FileOpener.shareText(activity, "今天的会议记录")
        val send = sentIntent(activity)
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/plain", send.type)
        assertEquals("今天的会议记录", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    /** Option 6 (not VIP-gated): FFmpeg renders an mp4 with a plain background from the audio, then it is shared. */
    @Test
    fun sharesAGeneratedVideo() {
        LibraryTestSupport.reset()
        val s = LibraryTestSupport
        // Size 0 makes addFile create an empty file, which writeWav then overwrites with a valid
        // one-second WAV.
        val bean = s.addFile("clip.wav", time = 1_000, size = 0)
        writeWav(File(bean.filePath), seconds = 1)
        val (activity, fragment) = s.showFilesTab()

        fragment.onShareRequested(s.row("clip.wav")!!, 6)
        // The video is rendered off the main thread; the wait ends as soon as any activity has
        // been started, allowing up to 120 s.
        assertTrue("no video was shared", s.waitFor(120_000) { shadowOf(activity).peekNextStartedActivity() != null })

        val send = sentIntent(activity)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals(FileOpener.AUTHORITY, uri.authority)
        assertEquals("video/mp4", send.type)
        // The row is loaded again after the share, so the videoPath checked here is the one stored
        // in the database.
        val video = File(s.row("clip.wav")!!.videoPath!!)
        assertEquals("clip.mp4", video.name)
        assertEquals("clip.mp4" to video.length(), nameAndSize(activity, uri))
        val head = video.readBytes()
        // An MP4 file starts with a box whose type, at bytes 4 to 7, is ftyp.
        assertEquals("ftyp", String(head, 4, 4, Charsets.US_ASCII))
    }

    /** What the provider tells a receiving app about the uri. */
    private fun nameAndSize(activity: FragmentActivity, uri: Uri): Pair<String, Long> {
        val columns = arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)
        // Asks for the two OpenableColumns a receiving app reads; the provider must return at
        // least one row.
        activity.contentResolver.query(uri, columns, null, null, null)!!.use {
            assertTrue(it.moveToFirst())
            return it.getString(0) to it.getLong(1)
        }
    }

    /** A 16 kHz mono 16-bit PCM WAV holding a tone. */
    private fun writeWav(file: File, seconds: Int) {
        // The sample count is rate times seconds, 16000 for one second. Each sample takes two
        // bytes, so the data chunk is 32000 bytes and the RIFF size field 36 more, 32036.
        val rate = 16_000
        val samples = rate * seconds
        RandomAccessFile(file, "rw").use { out ->
            out.setLength(0)
            // These helpers write ints and shorts little-endian, as WAV requires;
            // RandomAccessFile's own writeInt is big-endian.
            fun int(v: Int) = out.write(byteArrayOf(v.toByte(), (v shr 8).toByte(), (v shr 16).toByte(), (v shr 24).toByte()))
            fun short(v: Int) = out.write(byteArrayOf(v.toByte(), (v shr 8).toByte()))
            out.writeBytes("RIFF"); int(36 + samples * 2); out.writeBytes("WAVE")
            // The fmt chunk has size 16, format 1 (PCM) and 1 channel. Then come the sample rate,
            // a byte rate of rate*2, block align 2 and 16 bits per sample.
            out.writeBytes("fmt "); int(16); short(1); short(1); int(rate); int(rate * 2); short(2); short(16)
            out.writeBytes("data"); int(samples * 2)
            // A 440 Hz sine at amplitude 8000 stays well inside the signed 16-bit range.
            for (i in 0 until samples) short((8000 * Math.sin(2 * Math.PI * 440 * i / rate)).toInt())
        }
    }
}
