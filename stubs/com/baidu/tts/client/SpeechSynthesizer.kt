package com.baidu.tts.client

import android.content.Context
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

/*
 * A replacement for Baidu's TTS SDK (com.baidu.tts.client, not served by any registry reachable
 * here). Instead of Baidu's online service, each synthesize(text, utteranceId) hands the text to
 * Debian's espeak-ng (a Mandarin voice when the text holds CJK characters, else English), turns its
 * WAV into 16 kHz mono 16-bit PCM and delivers that through the listener, one utterance after the
 * other on a worker thread, as the SDK does. PARAM_SPEAKER picks the espeak voice variant,
 * PARAM_VOLUME / PARAM_SPEED / PARAM_PITCH (0-15, 5 by default, as in the SDK) set its amplitude,
 * words per minute and pitch. App id and keys are accepted and not used.
 */
class SpeechSynthesizer private constructor() {

    companion object {
        const val PARAM_SPEAKER = "per"
        const val PARAM_VOLUME = "vol"
        const val PARAM_SPEED = "spd"
        const val PARAM_PITCH = "pit"

        /** The program the stand-in runs. */
        private const val ESPEAK = "espeak-ng"

        /** The PCM the listener gets: 16 kHz, mono, 16-bit little-endian. */
        const val SAMPLE_RATE = 16000

        private const val CHUNK = 3200
        private const val ERROR_ENGINE = -1
        private const val ERROR_RELEASED = -2

        /** Baidu speaker id -> espeak-ng variant and a pitch offset (children speak higher). */
        private val SPEAKERS = mapOf(
            "0" to ("f3" to 0), "1" to ("m3" to 0), "3" to ("m1" to 0), "4" to ("f4" to 25),
            "5" to ("f2" to 0), "103" to ("f5" to 25), "106" to ("m2" to 0), "110" to ("m4" to 30),
            "111" to ("f1" to 12)
        )

        private val lock = Any()

        private var instance: SpeechSynthesizer? = null

        /** The one synthesizer; a new one after release(). */
        @JvmStatic
        fun getInstance(): SpeechSynthesizer = synchronized(lock) { instance ?: SpeechSynthesizer().also { instance = it } }

        private fun level(value: String?) = (value?.trim()?.toIntOrNull() ?: 5).coerceIn(0, 15)

        /** True for Chinese / Japanese / Korean script, which the Mandarin voice reads. */
        private fun hasCjk(text: String) = text.any {
            Character.UnicodeScript.of(it.code) in setOf(Character.UnicodeScript.HAN, Character.UnicodeScript.HIRAGANA,
                Character.UnicodeScript.KATAKANA, Character.UnicodeScript.HANGUL)
        }

        /** Runs espeak-ng on [text] with the SDK parameters and returns 16 kHz mono 16-bit PCM. */
        internal fun espeak(text: String, params: Map<String, String>, started: (Process) -> Unit = {}): ByteArray {
            val (variant, pitchOffset) = SPEAKERS[params[PARAM_SPEAKER]?.trim()] ?: ("f3" to 0)
            val voice = (if (hasCjk(text)) "cmn" else "en-us") + "+" + variant
            val wpm = 175 * (5 + level(params[PARAM_SPEED])) / 10
            val pitch = (50 + (level(params[PARAM_PITCH]) - 5) * 5 + pitchOffset).coerceIn(0, 99)
            val amplitude = (level(params[PARAM_VOLUME]) * 20).coerceIn(0, 200)
            val process = ProcessBuilder(ESPEAK, "-v", voice, "-s", "$wpm", "-p", "$pitch", "-a", "$amplitude",
                "-b", "1", "--stdout")
                .redirectError(ProcessBuilder.Redirect.DISCARD)
                .start()
            started(process)
            process.outputStream.use { it.write(text.toByteArray(Charsets.UTF_8)) }
            val wav = process.inputStream.use { it.readBytes() }
            val exit = process.waitFor()
            if (exit != 0) throw IOException("$ESPEAK exited with $exit")
            return wavToPcm16k(wav)
        }

        /** Reads a 16-bit PCM WAV (its sizes may be unset, as espeak-ng writes them to a pipe) and resamples it to 16 kHz mono. */
        internal fun wavToPcm16k(wav: ByteArray): ByteArray {
            if (wav.size < 12 || String(wav, 0, 4, Charsets.US_ASCII) != "RIFF") throw IOException("not a WAV")
            val buf = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN)
            var rate = 0
            var channels = 1
            var bits = 16
            var pos = 12
            while (pos + 8 <= wav.size) {
                val id = String(wav, pos, 4, Charsets.US_ASCII)
                val size = buf.getInt(pos + 4)
                if (id == "fmt ") {
                    channels = buf.getShort(pos + 10).toInt()
                    rate = buf.getInt(pos + 12)
                    bits = buf.getShort(pos + 22).toInt()
                } else if (id == "data") {
                    if (bits != 16 || rate <= 0 || channels <= 0) throw IOException("unsupported WAV: $rate Hz, $bits bit")
                    val end = if (size < 0 || pos + 8L + size > wav.size) wav.size else pos + 8 + size
                    val frames = (end - pos - 8) / (2 * channels)
                    val mono = ShortArray(frames) { f ->
                        var sum = 0
                        for (c in 0 until channels) sum += buf.getShort(pos + 8 + (f * channels + c) * 2)
                        (sum / channels).toShort()
                    }
                    return resample(mono, rate)
                }
                pos += 8 + size + (size and 1)
            }
            throw IOException("WAV without data")
        }

        /** Linear interpolation from [rate] to 16 kHz, as little-endian bytes. */
        private fun resample(samples: ShortArray, rate: Int): ByteArray {
            val outCount = if (rate == SAMPLE_RATE) samples.size else (samples.size.toLong() * SAMPLE_RATE / rate).toInt()
            val out = ByteBuffer.allocate(outCount * 2).order(ByteOrder.LITTLE_ENDIAN)
            for (i in 0 until outCount) {
                val src = i.toDouble() * rate / SAMPLE_RATE
                val j = src.toInt()
                val a = samples[j.coerceAtMost(samples.size - 1)]
                val b = samples[(j + 1).coerceAtMost(samples.size - 1)]
                out.putShort((a + (b - a) * (src - j)).toInt().toShort())
            }
            return out.array()
        }
    }

    private val params = ConcurrentHashMap<String, String>()

    @Volatile
    private var listener: SpeechSynthesizerListener? = null

    private var worker: ExecutorService? =
        Executors.newSingleThreadExecutor { Thread(it, "tts-synthesizer").apply { isDaemon = true } }

    /** stop() and release() move it on, so queued and running utterances of before are dropped. */
    private val generation = AtomicInteger()

    @Volatile
    private var running: Process? = null

    private var context: Context? = null

    fun setContext(context: Context?): Int {
        this.context = context?.applicationContext
        return 0
    }

    fun setSpeechSynthesizerListener(listener: SpeechSynthesizerListener?): Int {
        this.listener = listener
        return 0
    }

    fun setAppId(appId: String?): Int = 0

    fun setApiKey(apiKey: String?, secretKey: String?): Int = 0

    /**
     * Every key is stored, but only per, vol, spd and pit are ever read; Baidu's SDK also acts on
     * its other parameters, such as the mix mode.
     */
    fun setParam(key: String, value: String): Int {
        params[key] = value
        return 0
    }

    fun initTts(mode: TtsMode?): Int = 0

    /** Queues [text]; returns 0, or -2 once released. */
    @Synchronized
    fun synthesize(text: String, utteranceId: String): Int {
        val executor = worker ?: return ERROR_RELEASED
        val gen = generation.get()
        val snapshot = HashMap(params)
        executor.execute { run(text, utteranceId, snapshot, gen) }
        return 0
    }

    private fun run(text: String, id: String, params: Map<String, String>, gen: Int) {
        if (gen != generation.get()) return
        val l = listener
        try {
            l?.onSynthesizeStart(id)
            val pcm = espeak(text, params) { running = it }
            running = null
            var offset = 0
            while (offset < pcm.size) {
                if (gen != generation.get()) return
                val n = minOf(CHUNK, pcm.size - offset)
                l?.onSynthesizeDataArrived(id, pcm.copyOfRange(offset, offset + n), (text.length.toLong() * (offset + n) / pcm.size).toInt(), 0)
                offset += n
            }
            if (gen == generation.get()) l?.onSynthesizeFinish(id)
        } catch (e: Exception) {
            running = null
            if (gen == generation.get()) l?.onError(id, SpeechError(ERROR_ENGINE, e.message ?: e.toString()))
        }
    }

    /** Drops the queued utterances and ends the one being synthesised, without further callbacks. */
    fun stop(): Int {
        generation.incrementAndGet()
        running?.destroy()
        return 0
    }

    @Synchronized
    fun release(): Int {
        stop()
        worker?.shutdown()
        worker = null
        listener = null
        synchronized(lock) { if (instance === this) instance = null }
        return 0
    }
}
