/*
 * Computes MD5 digests and formats them as hex. The file variant streams the file in chunks, so a
 * large file need not fit in memory.
 */
package unnamed

import java.io.File
import java.security.MessageDigest

/** MD5 as 32 lowercase hex digits: of a string's UTF-8 bytes, or of a file's content. */
object HashUtils {
    fun md5(text: String): String = hex(MessageDigest.getInstance("MD5").digest(text.toByteArray()))

    fun fileMd5(path: String): String {
        val digest = MessageDigest.getInstance("MD5")
        File(path).inputStream().use { input ->
            val buffer = ByteArray(64 * 1024)
            while (true) {
                // read gives -1 at end of file and otherwise the number of bytes actually filled,
                // which may be less than 64 KB.
                val n = input.read(buffer)
                if (n < 0) break
                digest.update(buffer, 0, n)
            }
        }
        return hex(digest.digest())
    }

    /**
     * %02x keeps the leading zero and prints a negative byte as its unsigned value (-1 as "ff"),
     * so 16 bytes always give 32 characters.
     */
    private fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02x".format(it) }
}

/** HashUtils.md5 under the name VipActivity uses. */
object Md5Utils {
    fun md5(text: String) = HashUtils.md5(text)
}
