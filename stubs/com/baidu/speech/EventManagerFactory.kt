package com.baidu.speech

/*
 * A replacement for Baidu's speech SDK (com.baidu.speech), whose recogniser is an online service
 * that can't be had here. EventManagerFactory.create(context, "asr") gives an EventManager that
 * records the microphone with AudioRecord (16 kHz mono 16-bit PCM) from asr.start until asr.stop,
 * into the "outfile" named in the asr.start JSON (a cache file when there is none), and recognises
 * that audio with Debian's pocketsphinx (pocketsphinx_continuous with its US English model):
 * about every 2 s of audio the audio so far is recognised and reported as a partial result, and
 * at asr.stop the whole take gives the final result. The events follow the SDK and reach the
 * listeners on the main thread: asr.ready; asr.partial with {"result_type": "partial_result" or
 * "final_result", "best_result": text, "results_recognition": [text], "error": 0}; asr.finish
 * with {"error": 0}, or 7 when nothing was recognised, or 3 when the microphone can't record;
 * asr.exit. Only the English pids (1737, 17372) have a model: any other language gets no text.
 * asr.cancel ends the take without further events.
 */

import android.content.Context
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Handler
import android.os.Looper
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

object EventManagerFactory {
    @JvmStatic
    fun create(context: Context, name: String): EventManager = AsrEventManager(context.applicationContext)
}

private class AsrEventManager(private val context: Context) : EventManager {
    private val listeners = CopyOnWriteArrayList<EventListener>()
    private val mainHandler = Handler(Looper.getMainLooper())
    private var take: Take? = null

    override fun registerListener(listener: EventListener) {
        listeners.addIfAbsent(listener)
    }

    override fun unregisterListener(listener: EventListener) {
        listeners.remove(listener)
    }

    override fun send(name: String, params: String?, data: ByteArray?, offset: Int, length: Int) {
        // Only asr.start, asr.stop and asr.cancel are handled, and asr.begin, asr.end and
        // asr.volume are never sent, while Baidu's recogniser reports those as the user speaks.
        when (name) {
            "asr.start" -> {
                take?.cancel()
                val json = if (params.isNullOrEmpty()) JSONObject() else JSONObject(params)
                val outfile = json.optString("outfile").ifEmpty { File(context.cacheDir, "asr.pcm").path }
                take = Take(File(outfile), json.optInt("pid", 15372)).also { it.start() }
            }
            "asr.stop" -> take?.stop().also { take = null }
            "asr.cancel" -> take?.cancel().also { take = null }
        }
    }

    /** One recording from asr.start to asr.stop or asr.cancel. */
    private inner class Take(val file: File, pid: Int) {
        private val model = MODEL_DIR.takeIf { pid in ENGLISH_PIDS && it.isDirectory }
        private var record: AudioRecord? = null
        private var thread: Thread? = null
        private val partialQueued = AtomicBoolean(false)

        @Volatile
        private var capturing = false

        @Volatile
        var cancelled = false

        fun start() {
            val minSize = AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
            val rec = AudioRecord(
                MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, maxOf(minSize, CHUNK) * 2
            )
            val out = try {
                file.parentFile?.mkdirs()
                FileOutputStream(file)
            } catch (e: IOException) {
                null
            }
            if (rec.state != AudioRecord.STATE_INITIALIZED || out == null) {
                rec.release()
                out?.close()
                post("asr.finish", JSONObject().put("error", 3).put("sub_error", 3101).put("desc", "Recorder open failed").toString())
                post("asr.exit", "{}")
                return
            }
            rec.startRecording()
            record = rec
            capturing = true
            post("asr.ready", "{}")
            thread = Thread({ capture(rec, out) }, "asr-capture").also { it.start() }
        }

        private fun capture(rec: AudioRecord, out: FileOutputStream) {
            val buffer = ByteArray(CHUNK)
            var written = 0L
            var nextPartial = PARTIAL_BYTES
            out.use {
                while (capturing) {
                    val n = rec.read(buffer, 0, buffer.size)
                    if (n < 0) break
                    if (n == 0) continue
                    out.write(buffer, 0, n)
                    written += n
                    if (model != null && written >= nextPartial) {
                        nextPartial = written + PARTIAL_BYTES
                        // One partial recognition at a time; while one runs, newer audio waits
                        // for the next mark.
                        if (partialQueued.compareAndSet(false, true)) {
                            val upTo = written
                            recogniser.execute {
                                val text = recognise(upTo)
                                partialQueued.set(false)
                                if (text.isNotEmpty()) post("asr.partial", result("partial_result", text))
                            }
                        }
                    }
                }
            }
        }

        private fun endCapture() {
            capturing = false
            record?.stop()
            thread?.join()
            record?.release()
            record = null
        }

        fun stop() {
            endCapture()
            recogniser.execute {
                val text = recognise(file.length())
                if (text.isNotEmpty()) {
                    post("asr.partial", result("final_result", text))
                    post("asr.finish", JSONObject().put("error", 0).put("sub_error", 0).put("desc", "Speech Recognize success.").toString())
                } else {
                    post("asr.finish", JSONObject().put("error", 7).put("sub_error", 7001).put("desc", "No recognition result match").toString())
                }
                post("asr.exit", "{}")
            }
        }

        fun cancel() {
            cancelled = true
            endCapture()
        }

        /** The text pocketsphinx hears in the first [bytes] bytes of the take; "" without a model. */
        private fun recognise(bytes: Long): String {
            if (model == null || cancelled || bytes <= 0) return ""
            val raw = File.createTempFile("asr", ".raw", context.cacheDir)
            try {
                RandomAccessFile(file, "r").use { input ->
                    FileOutputStream(raw).use { output ->
                        val buffer = ByteArray(64 * 1024)
                        var left = minOf(bytes, input.length())
                        while (left > 0) {
                            val n = input.read(buffer, 0, minOf(left, buffer.size.toLong()).toInt())
                            if (n <= 0) break
                            output.write(buffer, 0, n)
                            left -= n
                        }
                    }
                }
                val process = ProcessBuilder(
                    POCKETSPHINX, "-infile", raw.path, "-samprate", RATE.toString(),
                    "-hmm", File(model, "en-us").path, "-lm", File(model, "en-us.lm.bin").path,
                    "-dict", File(model, "cmudict-en-us.dict").path, "-logfn", "/dev/null"
                ).redirectError(ProcessBuilder.Redirect.to(File("/dev/null"))).start()
                process.outputStream.close()
                // One line per utterance it finds.
                val lines = process.inputStream.bufferedReader().readLines()
                process.waitFor()
                return lines.map { it.trim() }.filter { it.isNotEmpty() }.joinToString(" ")
            } catch (e: IOException) {
                return ""
            } finally {
                raw.delete()
            }
        }

        private fun result(type: String, text: String) = JSONObject()
            .put("results_recognition", JSONArray().put(text))
            .put("result_type", type)
            .put("best_result", text)
            .put("error", 0)
            .toString()

        private fun post(name: String, params: String) {
            mainHandler.post {
                if (!cancelled) listeners.forEach { it.onEvent(name, params, null, 0, 0) }
            }
        }
    }

    companion object {
        const val RATE = 16000
        /** 100 ms of 16 kHz 16-bit mono audio. */
        const val CHUNK = 3200
        /** 2 s of audio between partial results. */
        const val PARTIAL_BYTES = 64000L
        const val POCKETSPHINX = "/usr/bin/pocketsphinx_continuous"
        val MODEL_DIR = File("/usr/share/pocketsphinx/model/en-us")
        val ENGLISH_PIDS = setOf(1737, 17372)

        /** Runs the recognitions one after another, so results arrive in order. */
        val recogniser = Executors.newSingleThreadExecutor { r -> Thread(r, "asr-recognise").apply { isDaemon = true } }
    }
}
