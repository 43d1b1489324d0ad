/*
 * Plain file-system helpers: recursive delete, overwriting copy, timestamped names, folder
 * emptying and readable sizes. None keeps state. Failures come back as return values, except
 * getFileHash, which lets the read errors of HashUtils.fileMd5 through.
 */
package unnamed

import java.io.File
import java.io.IOException
import java.util.Locale

object FileUtils {
    /** Deletes a file or a whole directory tree. True when nothing is left at the path (also when nothing was there). */
    fun deleteFile(path: String?): Boolean = path == null || File(path).let { !it.exists() || it.deleteRecursively() }
    fun delete(path: String?) = deleteFile(path)
    fun deleteDir(path: String?) = deleteFile(path)

    /** Copies [src] over [dst], making dst's folders. False (nothing thrown) when the copy fails. */
    fun copy(src: File, dst: File): Boolean = try {
        // copyTo makes dst's parent folders. A missing source or a target it cannot replace throws
        // an IOException subclass, which the catch turns into false.
        src.copyTo(dst, overwrite = true)
        true
    } catch (e: IOException) {
        e.printStackTrace()
        false
    }

    /** Puts the current time (yyyyMMddHHmmss) before the extension: "a.mp3" -> "a_20240131120000.mp3". */
    fun getUniqueFileName(name: String): String {
        val dot = name.lastIndexOf('.')
        val stamp = TimeUtils.getCurrentTimeString()
        // Only the last dot counts: "a.tar.gz" becomes "a.tar_<stamp>.gz", and a name without a
        // dot gets the stamp at its end.
        return if (dot < 0) "${name}_$stamp" else "${name.substring(0, dot)}_$stamp${name.substring(dot)}"
    }

    /** MD5 of the file's bytes, lowercase hex. */
    fun getFileHash(path: String) = HashUtils.fileMd5(path)
}

object FileCopyUtils {
    /** Deletes everything inside [dir] and keeps the folder itself. */
    fun clearDirectory(dir: String) {
        // listFiles is null when dir is missing or not a folder, and then nothing is done.
        File(dir).listFiles()?.forEach { it.deleteRecursively() }
    }

    /** Drops the MP3 copies a merge selection staged in outputDir + outputSubDir (MergeSelectActivity). */
    fun reset() = clearDirectory(Constants.outputDir + Constants.outputSubDir)
}

object FileSizeFormatter {
    /** Bytes as "512 B", "1.50 KB", "2.25 MB", "1.00 GB" (1024 steps). */
    fun format(size: Long): String {
        val units = arrayOf("B", "KB", "MB", "GB")
        var value = size.toDouble()
        var i = 0
        // Stops at GB, so 5 TB shows as "5120.00 GB". Example: 1536 → 1.5 after one step → "1.50
        // KB".
        while (value >= 1024 && i < units.size - 1) {
            value /= 1024
            i++
        }
        // Locale.US keeps the decimal point a dot in every device language; plain bytes skip
        // formatting and print the exact count.
        return if (i == 0) "$size B" else String.format(Locale.US, "%.2f %s", value, units[i])
    }
}
