/*
 * Opens a local file path as a ByteSource over a FileInputStream; a missing file throws
 * FileNotFoundException.
 */
package unnamed

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException

class LocalFileSource : FileSource {
    @Throws(FileNotFoundException::class)
    override fun openFileStream(path: String): ByteSource {
        val file = File(path)
        return InputStreamSource(FileInputStream(file))
    }
}
