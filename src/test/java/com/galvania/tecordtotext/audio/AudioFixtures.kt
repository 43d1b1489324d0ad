/*
 * Builds test audio by running flite and ffmpeg as child processes, measures files with ffprobe,
 * and feeds PCM into Robolectric's AudioRecord through sources set with
 * ShadowAudioRecord.setSource. speechPcm goes through speechWav, so both write into the same
 * directory, and a later call replaces the files of an earlier one there. Microphone and Silence
 * sleep in proportion to the bytes they return, so a recorder reading them sees audio arrive at
 * 32000 bytes per second, the rate of 16 kHz mono 16-bit PCM. idleUntil is how the tests wait: it
 * drains the main looper while real background threads do their work.
 */
package com.galvania.tecordtotext.audio

import android.os.Looper
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import java.io.File
import java.util.Arrays

/**
 * Helpers of the audio tests: speech made by flite, Debian's ffmpeg and ffprobe run directly,
 * microphones for Robolectric's AudioRecord, and waiting on the main looper.
 */
object AudioFixtures {
    /**
     * Stdout is read to the end before waitFor and stderr is thrown away, so a tool that writes a
     * lot cannot block on a full pipe. A non-zero exit throws IllegalStateException naming the
     * command.
     */
    private fun run(vararg command: String): String {
        val process = ProcessBuilder(*command).redirectError(ProcessBuilder.Redirect.to(File("/dev/null"))).start()
        val out = process.inputStream.bufferedReader().readText()
        check(process.waitFor() == 0) { "${command.toList()} failed" }
        return out
    }

    /** A WAV of [text] spoken by flite (US English, voice slt), which pocketsphinx hears word for word. */
    @JvmStatic
    fun speechWav(text: String, dir: File): File {
        dir.mkdirs()
        // The name is always the same, so a second call with the same dir overwrites the first
        // WAV.
        val wav = File(dir, "speech.wav")
        run("flite", "-voice", "slt", "-t", text, "-o", wav.path)
        return wav
    }

    /** 16 kHz mono 16-bit PCM of [text] spoken by flite. */
    fun speechPcm(text: String, dir: File): ByteArray {
        val pcm = File(dir, "speech.pcm")
        // -nostdin keeps ffmpeg from reading the test's stdin, and -y lets it overwrite an earlier
        // speech.pcm. s16le is raw little-endian samples with no header, so pcm.size / 32000 is
        // the length in seconds.
        run("ffmpeg", "-nostdin", "-y", "-i", speechWav(text, dir).path, "-ar", "16000", "-ac", "1", "-f", "s16le", pcm.path)
        return pcm.readBytes()
    }

    /** Duration in seconds that ffprobe reads from a media file. */
    fun duration(file: File): Double =
        run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", file.path).trim().toDouble()

    /** Runs the main looper's due tasks until [condition] holds, for at most [seconds]. */
    fun idleUntil(seconds: Int, condition: () -> Boolean) {
        // The deadline is checked only after the condition. A last idle runs before the assert, so
        // tasks posted by the final background step are seen.
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("condition not met within $seconds s", condition())
    }

    /**
     * A microphone for Robolectric's AudioRecord: hands out [pcm] in real time ([speed] times
     * faster), then reads nothing, after a short wait, once it is [done].
     */
    class Microphone(private val pcm: ByteArray, private val speed: Int = 1) : ShadowAudioRecord.AudioRecordSource {
        /**
         * Volatile because done is read on the test thread while the recording thread moves
         * position forward.
         */
        @Volatile
        private var position = 0
        val done get() = position >= pcm.size

        /**
         * Sleeps n / 32 ms, divided by speed: 3200 bytes take 100 ms at speed 1 and 25 ms at speed
         * 4. Once every byte is out, each call waits 20 ms and returns 0. The lock keeps two
         * readers from handing out the same bytes.
         */
        override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
            synchronized(this) {
                val n = minOf(sizeInBytes, pcm.size - position)
                Thread.sleep(if (n > 0) n / 32L / speed else 20L)
                if (n <= 0) return 0
                System.arraycopy(pcm, position, audioData, offsetInBytes, n)
                position += n
                return n
            }
        }
    }

    /** A microphone that gives silence in real time for as long as it is read. */
    class Silence : ShadowAudioRecord.AudioRecordSource {
        override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
            // Never runs out: every call fills the whole request with zeros and waits as long as
            // that much audio would last, e.g. 640 bytes in 20 ms.
            Thread.sleep(sizeInBytes / 32L)
            Arrays.fill(audioData, offsetInBytes, offsetInBytes + sizeInBytes, 0.toByte())
            return sizeInBytes
        }
    }
}
