package com.galvania.tecordtotext.ui.activity

import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.baidu.tts.client.SpeechError
import com.baidu.tts.client.SpeechSynthesizer
import com.baidu.tts.client.SpeechSynthesizerListener
import java.io.ByteArrayOutputStream
import java.util.concurrent.atomic.AtomicBoolean

class HomeActivity : AppCompatActivity() {
    companion object {
        /** One spoken text: synthesised, then played; onDone runs once, when it ends or is stopped. */
        private class Speech(val text: String, val onStart: () -> Unit, val onDone: () -> Unit) {
            @Volatile
            var cancelled = false

            @Volatile
            var synthesizing = true

            var track: AudioTrack? = null

            private val finished = AtomicBoolean(false)

            fun done() {
                if (finished.compareAndSet(false, true)) mainHandler.post { onDone() }
            }
        }

        private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

        @Volatile
        private var current: Speech? = null

        /**
         * Speaks [text] through the speech synthesizer and plays its PCM (16 kHz mono 16-bit) on an
         * AudioTrack. Whatever was speaking stops first. [onStart] runs when the sound starts,
         * [onDone] when it has played out, failed or been stopped; both on the main thread.
         */
        @JvmStatic
        fun speak2(text: String, onStart: () -> Unit, onDone: () -> Unit) {
            stopSpeaking()
            val speech = Speech(text, onStart, onDone)
            current = speech
            val pcm = ByteArrayOutputStream()
            val synthesizer = SpeechSynthesizer.getInstance()
            synthesizer.setSpeechSynthesizerListener(object : SpeechSynthesizerListener {
                override fun onSynthesizeStart(utteranceId: String?) {}

                override fun onSynthesizeDataArrived(utteranceId: String?, audioData: ByteArray?, progress: Int, engineType: Int) {
                    if (audioData != null) pcm.write(audioData)
                }

                override fun onSynthesizeFinish(utteranceId: String?) {
                    speech.synthesizing = false
                    Thread { play(speech, pcm.toByteArray()) }.start()
                }

                override fun onSpeechStart(utteranceId: String?) {}

                override fun onSpeechProgressChanged(utteranceId: String?, progress: Int) {}

                override fun onSpeechFinish(utteranceId: String?) {}

                override fun onError(utteranceId: String?, error: SpeechError?) {
                    speech.synthesizing = false
                    speech.done()
                }
            })
            synthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "0")
            synthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, "5")
            synthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, "5")
            synthesizer.setParam(SpeechSynthesizer.PARAM_PITCH, "5")
            if (synthesizer.synthesize(text, "0") != 0) speech.done()
        }

        /**
         * The voice button of a translation bubble: speaks [params] (the text), or, when that very
         * text is the one speaking, stops it.
         */
        @JvmStatic
        fun playVoice(params: String, onStart: () -> Unit, onDone: () -> Unit) {
            val speaking = current
            if (speaking != null && speaking.text == params) {
                stopSpeaking()
            } else {
                speak2(params, onStart, onDone)
            }
        }

        /** Stops what speak2 / playVoice are saying (its onDone still runs). */
        @JvmStatic
        fun stopSpeaking() {
            val speech = current ?: return
            current = null
            speech.cancelled = true
            if (speech.synthesizing) SpeechSynthesizer.getInstance().stop()
            synchronized(speech) {
                try {
                    speech.track?.pause()
                    speech.track?.flush()
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                }
            }
            speech.done()
        }

        @Suppress("DEPRECATION")
        private fun play(speech: Speech, pcm: ByteArray) {
            var track: AudioTrack? = null
            try {
                if (speech.cancelled || pcm.isEmpty()) return
                val minBuffer = AudioTrack.getMinBufferSize(SpeechSynthesizer.SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT)
                val t = AudioTrack(AudioManager.STREAM_MUSIC, SpeechSynthesizer.SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, maxOf(minBuffer, 8192), AudioTrack.MODE_STREAM)
                track = t
                synchronized(speech) {
                    if (speech.cancelled) return
                    speech.track = t
                    t.play()
                }
                mainHandler.post { if (!speech.cancelled) speech.onStart() }
                var offset = 0
                while (offset < pcm.size && !speech.cancelled) {
                    val written = t.write(pcm, offset, minOf(4096, pcm.size - offset))
                    if (written <= 0) break
                    offset += written
                }
                // Waits until the written samples have played (bounded by their duration, for a
                // track whose head does not move).
                val frames = pcm.size / 2
                val deadline = System.currentTimeMillis() + frames * 1000L / SpeechSynthesizer.SAMPLE_RATE + 500
                while (!speech.cancelled && System.currentTimeMillis() < deadline && t.playbackHeadPosition < frames) {
                    Thread.sleep(20)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                synchronized(speech) {
                    speech.track = null
                    track?.release()
                }
                if (current === speech) current = null
                speech.done()
            }
        }
    }
}
