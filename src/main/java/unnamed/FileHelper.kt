/*
 * Builds WAV files from the synthesizer's raw PCM and reads media durations. pcmListToWav sums the
 * parts' lengths first, because the RIFF header written before the samples must carry the data
 * size, and then streams each part in behind it. MediaUtils asks the platform's metadata retriever
 * for the duration and releases the retriever on every path.
 */
package unnamed

import android.media.MediaMetadataRetriever
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder

object FileHelper {
    // The synthesizer's raw PCM: 16 kHz, mono, 16-bit little-endian samples.
    private const val SAMPLE_RATE = 16000
    private const val CHANNELS = 1
    private const val BITS = 16

    /**
     * Joins the raw PCM files, in list order, into one WAV file at [outPath] (a 44-byte RIFF header,
     * then the samples). False when the list is empty, a part is missing or writing fails.
     */
    fun pcmListToWav(pcmPaths: List<String>, outPath: String): Boolean {
        val parts = pcmPaths.map { File(it) }
        // Checked before the output is opened, so a missing part leaves no half-written WAV
        // behind.
        if (parts.isEmpty() || parts.any { !it.isFile }) return false
        return try {
            val out = File(outPath)
            out.parentFile?.mkdirs()
            out.outputStream().buffered().use { stream ->
                stream.write(wavHeader(parts.sumOf { it.length() }))
                parts.forEach { part -> part.inputStream().use { it.copyTo(stream) } }
            }
            true
        } catch (e: IOException) {
            e.printStackTrace()
            false
        }
    }

    private fun wavHeader(dataLength: Long): ByteArray {
        // Bytes per sample frame: 1 channel × 16 bits / 8 = 2, so the byte rate written below is
        // 16000 × 2 = 32000.
        val blockAlign = CHANNELS * BITS / 8
        // The RIFF size counts everything after its own field: the remaining 36 header bytes plus
        // the data. The 16 is the fmt chunk's length, and the 1 after it marks plain PCM.
        return ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt((36 + dataLength).toInt()).put("WAVE".toByteArray())
            .put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(CHANNELS.toShort())
            .putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * blockAlign).putShort(blockAlign.toShort()).putShort(BITS.toShort())
            .put("data".toByteArray()).putInt(dataLength.toInt())
            .array()
    }
}

object MediaUtils {
    /** The media file's duration in milliseconds from its metadata; 0 when it cannot be read. */
    fun getDuration(path: String): Long {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(path)
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
        } catch (e: Exception) {
            0L
        } finally {
            retriever.release()
        }
    }
}
