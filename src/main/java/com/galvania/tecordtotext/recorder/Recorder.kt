/*
 * Drives one recording take through Status. start readies the take, setListener opens the
 * microphone and launches a capture thread, pause and stop end that thread, and save writes the
 * result on a thread of its own. Each capture thread owns its part file and closes it when its
 * loop ends. endCapture clears capturing, stops the AudioRecord and joins the thread before the
 * status changes. One AudioRecord serves a take across pauses until stop releases it, and listener
 * calls arrive on the capture thread.
 */
package com.galvania.tecordtotext.recorder

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import unnamed.DbManager
import unnamed.FileBean
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Records the microphone with AudioRecord (16 kHz mono 16-bit PCM). start(name) readies a take;
 * setListener(listener) starts recording, and resumes it after pause(); each stretch between a
 * start and a pause goes to its own PCM file under RecordPaths.tempDir. save(name, callback) ends
 * the take, joins the parts into <name>.wav in the record folder and adds its file row.
 */
class Recorder private constructor() {

    enum class Status { STATUS_NO_READY, STATUS_READY, STATUS_START, STATUS_PAUSE, STATUS_STOP }

    /** The outcome of save; called on the thread that wrote the file. */
    interface Callback {
        fun success()
        fun error()
    }

    /** Gets each piece of PCM as it is recorded. */
    fun interface Listener {
        fun onAudio(data: ByteArray, length: Int)
    }

    /**
     * Volatile so a status change made on one thread is seen on the others.
     */
    @Volatile
    var status = Status.STATUS_NO_READY
        private set

    private var takeName = ""
    /**
     * The part files in recording order. writeWav joins them in this order, and the list's size
     * numbers the next part.
     */
    private val parts = mutableListOf<File>()
    private var listener: Listener? = null
    private var audioRecord: AudioRecord? = null
    private var thread: Thread? = null

    /**
     * The capture loop's run flag, written on the caller's thread and read on the capture thread,
     * hence volatile.
     */
    @Volatile
    private var capturing = false

    fun start(name: String) {
        // After stop or save the status is STATUS_STOP, so only release allows a new take to
        // start.
        if (status != Status.STATUS_NO_READY) return
        takeName = name
        status = Status.STATUS_READY
    }

    /** Sets the listener and starts (or resumes) recording a readied or paused take. */
    fun setListener(listener: Listener?) {
        this.listener = listener
        // In any other state this call only swaps the listener.
        if (status == Status.STATUS_READY || status == Status.STATUS_PAUSE) record()
    }

    private fun record() {
        // The buffer is twice the larger of the platform minimum and one CHUNK. For example, a
        // platform minimum of 1280 bytes gives max(1280, 3200) * 2 = 6400 bytes.
        val rec = audioRecord ?: AudioRecord(
            MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
            maxOf(AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), CHUNK) * 2
        ).also { audioRecord = it }
        // If the microphone could not be opened, the call returns with the status unchanged and no
        // part file is made.
        if (rec.state != AudioRecord.STATE_INITIALIZED) return
        // Example: a take named "memo" that is paused once writes memo_0.pcm and then memo_1.pcm.
        val part = File(RecordPaths.tempDir, "${takeName}_${parts.size}.pcm")
        part.parentFile?.mkdirs()
        val out = FileOutputStream(part)
        parts.add(part)
        rec.startRecording()
        capturing = true
        status = Status.STATUS_START
        // The stream is handed to the capture thread, which closes it through use.
        thread = Thread({ capture(rec, out) }, "recorder").also { it.start() }
    }

    private fun capture(rec: AudioRecord, out: FileOutputStream) {
        val buffer = ByteArray(CHUNK)
        out.use {
            while (capturing) {
                val n = rec.read(buffer, 0, buffer.size)
                // A negative count is an error code and ends this part; a count of zero just reads
                // again.
                if (n < 0) break
                if (n == 0) continue
                out.write(buffer, 0, n)
                listener?.onAudio(buffer, n)
            }
        }
    }

    private fun endCapture() {
        // capturing is cleared before stop, so the loop leaves once its current read returns. join
        // then waits until the part file is closed.
        capturing = false
        audioRecord?.stop()
        thread?.join()
        thread = null
    }

    fun pause() {
        if (status != Status.STATUS_START) return
        endCapture()
        status = Status.STATUS_PAUSE
    }

    fun stop() {
        if (status == Status.STATUS_START) endCapture()
        audioRecord?.release()
        audioRecord = null
        // A recorder that was never readied stays STATUS_NO_READY.
        if (status != Status.STATUS_NO_READY) status = Status.STATUS_STOP
    }

    /** Ends the take and, off the calling thread, writes <name>.wav plus its row. */
    fun save(name: String, callback: Callback) {
        // stop runs on the caller's thread, so the capture thread has ended and every part file is
        // closed before the writer thread reads them.
        stop()
        Thread({
            val saved = try {
                writeWav(name)
            } catch (e: IOException) {
                false
            }
            // The callback runs on this writer thread, not on the caller's.
            if (saved) callback.success() else callback.error()
        }, "recorder-save").start()
    }

    private fun writeWav(name: String): Boolean {
        if (parts.isEmpty()) return false
        // The PCM total is summed first because the header, which comes before the data, holds the
        // sizes.
        val pcmBytes = parts.sumOf { it.length() }
        val wav = File(RecordPaths.recordDir, "$name.wav")
        wav.parentFile?.mkdirs()
        FileOutputStream(wav).use { out ->
            out.write(wavHeader(pcmBytes))
            // The raw parts follow the header, in recording order.
            parts.forEach { part -> part.inputStream().use { it.copyTo(out) } }
        }
        val now = System.currentTimeMillis()
        val bean = FileBean().apply {
            fileName = wav.name
            filePath = wav.path
            fileSize = wav.length()
            folderId = 0L
            isFolder = false
            createTime = now
            updateTime = now
            // 16 kHz mono 16-bit audio is 32000 bytes a second, so 320000 PCM bytes give 10000 ms.
            duration = pcmBytes * 1000 / (RATE * 2)
        }
        // If the row cannot be added, the .wav is deleted, so no file is left without its row.
        if (DbManager.getInstance().fileDaoUtils.insert(bean)) return true
        wav.delete()
        return false
    }

    /** The 44-byte header of a 16 kHz mono 16-bit PCM .wav holding [pcmBytes] bytes. */
    private fun wavHeader(pcmBytes: Long): ByteArray = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN).apply {
        put("RIFF".toByteArray(Charsets.US_ASCII))
        // The RIFF size counts everything after this field: the 36 remaining header bytes plus the
        // data.
        putInt((36 + pcmBytes).toInt())
        put("WAVE".toByteArray(Charsets.US_ASCII))
        put("fmt ".toByteArray(Charsets.US_ASCII))
        // The fmt fields, in order: chunk size 16, format 1 (PCM), 1 channel, the sample rate,
        // byte rate RATE * 2, block align 2, and 16 bits per sample.
        putInt(16)
        putShort(1)
        putShort(1)
        putInt(RATE)
        putInt(RATE * 2)
        putShort(2)
        putShort(16)
        put("data".toByteArray(Charsets.US_ASCII))
        putInt(pcmBytes.toInt())
    }.array()

    /** Stops recording and lets go of the microphone; the temp files stay until deleted. */
    fun release() {
        stop()
        listener = null
        // Going back to STATUS_NO_READY lets start begin a new take.
        status = Status.STATUS_NO_READY
    }

    companion object {
        private const val RATE = 16000
        /** 100 ms of audio. */
        private const val CHUNK = 3200

        @JvmStatic
        fun create(): Recorder = Recorder()
    }
}
