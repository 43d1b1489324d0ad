/*
 * Checks the helpers that jobs depend on: pcmListToWav joining raw PCM parts into one WAV with a
 * 44-byte header, formatDuration rendering milliseconds as HH:mm:ss, the phone and password rules
 * in Validator, and JsonUtils reading lists by element class or by array class. Each test stands
 * alone, and the TemporaryFolder rule gives each test its own empty directory for its PCM and WAV
 * files.
 */
package unnamed

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** The rules of the core helpers that jobs rest on: the TTS WAV join, the duration text, login input checks, JSON lists. */
@RunWith(RobolectricTestRunner::class)
class CoreUtilTest {
    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * Because every parameter has a default, Kotlin also gives Note a no-argument constructor.
     */
    class Note(val key: String = "", val name: String = "")

    @Test
    fun pcmListToWavJoinsThePartsBehindA44ByteHeader() {
        // The two parts hold 3200 + 1600 = 4800 data bytes; at 32000 bytes per second that is 0.15
        // s of audio.
        val a = tmp.newFile("output-0.pcm").apply { writeBytes(ByteArray(3200) { 1 }) }
        val b = tmp.newFile("output-1.pcm").apply { writeBytes(ByteArray(1600) { 2 }) }
        // The audio subfolder does not exist yet, and the call is still expected to succeed and
        // write the file into it.
        val out = File(tmp.root, "audio/out.wav")

        assertTrue(FileHelper.pcmListToWav(listOf(a.path, b.path), out.path))

        val bytes = out.readBytes()
        assertEquals(44 + 4800, bytes.size)
        val h = ByteBuffer.wrap(bytes, 0, 44).order(ByteOrder.LITTLE_ENDIAN)
        assertEquals("RIFF", String(bytes, 0, 4))
        // The RIFF size is the whole file minus 8 bytes: 4848 − 8 = 36 + 4800.
        assertEquals(36 + 4800, h.getInt(4))
        assertEquals("WAVEfmt ", String(bytes, 8, 8))
        assertEquals(16, h.getInt(16))
        assertEquals(1, h.getShort(20).toInt())      // PCM
        assertEquals(1, h.getShort(22).toInt())      // mono
        assertEquals(16000, h.getInt(24))            // sample rate
        // Byte rate is 16000 samples × 1 channel × 2 bytes = 32000, and block align is 1 channel ×
        // 2 bytes = 2.
        assertEquals(32000, h.getInt(28))            // byte rate
        assertEquals(2, h.getShort(32).toInt())      // block align
        assertEquals(16, h.getShort(34).toInt())     // bits
        assertEquals("data", String(bytes, 36, 4))
        assertEquals(4800, h.getInt(40))
        // The data is the parts laid end to end in list order, with nothing between them.
        assertArrayEquals(a.readBytes() + b.readBytes(), bytes.copyOfRange(44, bytes.size))

        // A missing part, or no parts at all, makes the call return false.
        assertFalse(FileHelper.pcmListToWav(listOf(a.path, File(tmp.root, "missing.pcm").path), out.path))
        assertFalse(FileHelper.pcmListToWav(emptyList(), out.path))
    }

    @Test
    fun durationsAreMillisecondsShownAsHHmmss() {
        // 999 ms gives zero seconds, because a partial second is dropped rather than rounded;
        // 3_725_000 ms is 3725 s, which is 1 h 2 min 5 s.
        assertEquals("00:00:00", TimeUtils.formatDuration(999L))
        assertEquals("00:01:05", TimeUtils.formatDuration(65_000L))
        assertEquals("01:02:05", TimeUtils.formatDuration(3_725_000L))
        assertEquals("00:01:05", TimeUtils.formatDuration(65_000))
    }

    @Test
    fun loginChecksPhoneAndPassword() {
        // A phone number must have exactly 11 digits and start with 1. A 6-character password
        // passes, 5 or 17 characters fail, and a space is rejected.
        assertTrue(Validator.isValidPhone("13800138000"))
        assertFalse(Validator.isValidPhone("23800138000"))
        assertFalse(Validator.isValidPhone("1380013800"))
        assertFalse(Validator.isValidPhone("138001380001"))
        assertTrue(Validator.isValidPassword("abc123"))
        assertFalse(Validator.isValidPassword("abc12"))
        assertFalse(Validator.isValidPassword("abc 1234"))
        assertFalse(Validator.isValidPassword("a".repeat(17)))
    }

    @Test
    fun jsonListsReadByElementClassOrArrayClass() {
        val paths: List<String> = JsonUtils.jsonToList(JsonUtils.toJson(listOf("/a.mp3", "/b.mp3")), String::class.java)
        assertEquals(listOf("/a.mp3", "/b.mp3"), paths)

        val json = JsonUtils.toJson(listOf(Note("k1", "one"), Note("k2", "two")))
        // After an item is added to the returned list, later calls on the same json still read the
        // original one and two.
        val notes: MutableList<Note> = JsonUtils.fromJsonArray(json, Array<Note>::class.java)
        assertEquals(listOf("k1", "k2"), notes.map { it.key })
        notes.add(Note("k3", "three"))
        assertEquals("two", JsonUtils.fromJsonArray(json, Array<Note>::class.java)[1].name)
        assertEquals("one", JsonUtils.fromJsonArray(json, Array<Note>::class.java).first().name)
    }
}
