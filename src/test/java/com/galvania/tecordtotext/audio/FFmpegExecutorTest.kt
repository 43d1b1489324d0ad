/*
 * Exercises FFmpegExecutor against the ffmpeg on the test machine: splitting command strings, an
 * async conversion, two blocking calls in order, and cancelling through FFmpegTasks. Inputs are
 * made on the spot, either a WAV written byte by byte by sineWav or a tone from ffmpeg's lavfi
 * sine source, so no fixture file is needed. runAsync turns the async callback into a blocking
 * call with a CountDownLatch and checks that the callback runs off the main thread. Success and
 * cancel are judged through FFmpegReturnCodes, not by raw code values.
 */
package com.galvania.tecordtotext.audio

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.FFmpegExecutor
import unnamed.FFmpegReturnCodes
import unnamed.FFmpegSession
import unnamed.FFmpegTasks
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.file.Files
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.math.PI
import kotlin.math.sin

@RunWith(RobolectricTestRunner::class)
class FFmpegExecutorTest {

    @Test
    fun splitsCommandsAsTheWrapperDoes() {
        assertArrayEquals(
            arrayOf("-y", "-i", "/a dir/in put.wav", "-c:a", "libmp3lame", "/out/x y.mp3"),
            FFmpegExecutor.parseArguments("-y  -i '/a dir/in put.wav' -c:a libmp3lame \"/out/x y.mp3\"")
        )
        // concat: with quoted parts joins into one argument without the quotes
        assertArrayEquals(
            arrayOf("-i", "concat:/t/a 1.mp3|/t/b.mp3", "-acodec", "copy", "/o.mp3"),
            FFmpegExecutor.parseArguments("-i concat:'/t/a 1.mp3'|'/t/b.mp3' -acodec copy '/o.mp3'")
        )
        // a quote of the other kind inside quotes is kept: 'it'"'"'s' is it's
        assertArrayEquals(arrayOf("-i", "it's here.wav"), FFmpegExecutor.parseArguments("-i 'it'\"'\"'s here.wav'"))
        // Double quotes inside single quotes are kept as literal characters.
        assertArrayEquals(arrayOf("say \"hi\""), FFmpegExecutor.parseArguments("'say \"hi\"'"))
    }

    /**
     * Writes a 44-byte RIFF header, then 16 kHz mono 16-bit samples of a 440 Hz sine at amplitude
     * 12000. For 3 seconds that is 48000 samples, 96000 data bytes and a 96044-byte file.
     */
    private fun sineWav(file: File, seconds: Int) {
        val rate = 16000
        val samples = rate * seconds
        val buffer = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN)
        // The RIFF size counts everything after its own 8 bytes: 36 header bytes plus the data.
        buffer.put("RIFF".toByteArray()).putInt(36 + samples * 2).put("WAVE".toByteArray())
        // The fmt chunk holds size 16, format 1 (PCM), 1 channel, the sample rate, a byte rate of
        // rate * 2, a block align of 2 and 16 bits per sample.
        buffer.put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(rate).putInt(rate * 2)
            .putShort(2).putShort(16)
        buffer.put("data".toByteArray()).putInt(samples * 2)
        for (i in 0 until samples) buffer.putShort((sin(2 * PI * 440 * i / rate) * 12000).toInt().toShort())
        file.writeBytes(buffer.array())
    }

    /**
     * The latch's countDown/await pair makes the callback's writes to result and mainThread
     * visible after await. mainThread starts true, so the check fails unless the callback itself
     * shows it ran on another thread.
     */
    private fun runAsync(command: String): FFmpegSession {
        val latch = CountDownLatch(1)
        var result: FFmpegSession? = null
        var mainThread = true
        FFmpegExecutor.executeAsync(command) {
            result = it
            mainThread = Thread.currentThread() == android.os.Looper.getMainLooper().thread
            latch.countDown()
        }
        assertTrue(latch.await(60, TimeUnit.SECONDS))
        assertFalse("the callback runs off the main thread", mainThread)
        return result!!
    }

    @Test
    fun convertsAWavToMp3() {
        val dir = Files.createTempDirectory("ffmpeg test").toFile()
        val wav = File(dir, "sine tone.wav")
        sineWav(wav, 3)
        val mp3 = File(dir, "out put.mp3")
        // Paths with spaces are single-quoted so parseArguments keeps each one as a single
        // argument.
        val session = runAsync("-y -i '${wav.path}' -c:a libmp3lame -q:a 2 '${mp3.path}'")
        assertTrue(FFmpegReturnCodes.isSuccess(session.returnCode))
        // ffprobe must read the 3 s of input back, within 0.1 s.
        assertEquals(3.0, AudioFixtures.duration(mp3), 0.1)
        dir.deleteRecursively()
    }

    @Test
    fun executeOffTheMainThreadRunsInOrderAndReportsFailure() {
        val dir = Files.createTempDirectory("ffmpeg").toFile()
        val codes = mutableListOf<Int>()
        // execute is called off the main thread, and callbacks append to codes in the order they
        // run. So codes[0] must come from the missing input and codes[1] from the generated tone.
        val worker = Thread {
            FFmpegExecutor.execute("-y -i '${dir.path}/missing.wav' '${dir.path}/x.mp3'") { codes.add(it.returnCode) }
            // The lavfi sine source needs no input file, so this command should succeed.
            FFmpegExecutor.execute("-y -f lavfi -i sine=duration=1 '${dir.path}/y.wav'") { codes.add(it.returnCode) }
        }
        worker.start()
        // join has a 60 s limit, so a hang shows up as a size mismatch below instead of a stuck
        // test.
        worker.join(60000)
        assertEquals(2, codes.size)
        // A missing input must fail with an ordinary error, not one that reads as cancelled.
        assertFalse(FFmpegReturnCodes.isSuccess(codes[0]))
        assertFalse(FFmpegReturnCodes.isCancel(codes[0]))
        assertTrue(FFmpegReturnCodes.isSuccess(codes[1]))
        dir.deleteRecursively()
    }

    @Test
    fun cancelEndsARunningCommandWithTheCancelCode() {
        val dir = Files.createTempDirectory("ffmpeg").toFile()
        val latch = CountDownLatch(1)
        var code = -1
        // reads a 10-minute generated tone in real time, so it runs until cancelled
        FFmpegExecutor.executeAsync("-y -re -f lavfi -i sine=duration=600 '${dir.path}/long.wav'") {
            code = it.returnCode
            latch.countDown()
        }
        // Gives the command a second to start before it is cancelled.
        Thread.sleep(1000)
        FFmpegTasks.cancel()
        assertTrue(latch.await(30, TimeUnit.SECONDS))
        assertTrue(FFmpegReturnCodes.isCancel(code))
        dir.deleteRecursively()
    }
}
