/*
 * Reads bytes through ByteSource wrappers and unpacks zip archives. unzip is a default method, so
 * any FileSource that can open a path gets it. It walks the ZipInputStream entry by entry and
 * writes each accepted entry under the canonical destination folder. onDone runs once, after the
 * streams are closed.
 */
package unnamed

import java.io.Closeable
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.util.zip.ZipInputStream

/** An open stream of bytes (a file's content); closing it closes the stream. */
interface ByteSource : Closeable {
    val stream: InputStream

    override fun close() = stream.close()
}

class InputStreamSource(override val stream: InputStream) : ByteSource

/** Where archives are read from (LocalFileSource: the device's files). */
interface FileSource {
    @Throws(FileNotFoundException::class)
    fun openFileStream(path: String): ByteSource

    /**
     * Unpacks the zip archive at [path] (a .docx, for example) into the folder [destDir], keeping its
     * inner paths, then runs [onDone]. [filter] picks the entries by inner path; null takes them all.
     * Entries that would land outside destDir are skipped. On a read error onDone is not run.
     */
    fun unzip(path: String, destDir: String, filter: ((String) -> Boolean)?, onDone: () -> Unit) {
        // Made canonical so the prefix check below compares fully resolved paths, with ".." parts
        // and symlinks already resolved.
        val root = File(destDir).canonicalFile
        try {
            openFileStream(path).use { source ->
                ZipInputStream(source.stream).use { zip ->
                    var entry = zip.nextEntry
                    while (entry != null) {
                        val target = File(root, entry.name).canonicalFile
                        // Example: with root /d, an entry "../x" resolves to /x and fails the
                        // test. The separator is appended so that a sibling such as /dx is not
                        // taken for a path inside /d. The filter sees the raw entry name.
                        if (target.path.startsWith(root.path + File.separator) && (filter == null || filter(entry.name))) {
                            if (entry.isDirectory) {
                                target.mkdirs()
                            } else {
                                target.parentFile?.mkdirs()
                                // copyTo on the zip stream stops at the end of the current entry,
                                // so the loop can move on to the next one.
                                target.outputStream().use { zip.copyTo(it) }
                            }
                        }
                        entry = zip.nextEntry
                    }
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
            return
        }
        onDone()
    }
}
