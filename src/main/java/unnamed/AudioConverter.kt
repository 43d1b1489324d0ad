/*
 * Makes audio playable. A uri whose content starts with the SILK_V3 marker is copied into the app
 * cache, converted to mp3 by AmrConvertUtils and returned as a file uri, while any other uri
 * passes through unchanged. isSilkFile chooses the path, copyUriToFile stages the input, and
 * convertIfSilk joins them and deletes the staged copy afterwards. Output goes to one of two fixed
 * cache files, so each conversion overwrites the previous result of the same kind.
 */
package unnamed

import android.content.Context
import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import com.elmemex.base.BaseApplication
import com.weicheng.amrconvert.AmrConvertUtils
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

object AudioConverter {

    /**
     * Copies the content behind uri to newFileRootPath/newFileName and creates the folder if
     * needed. It returns false for a null uri, a folder that cannot be made, a name that resolves
     * outside the folder, an empty copy or any exception.
     */
    fun copyUriToFile(context: Context, uri: Uri?, newFileRootPath: String, newFileName: String): Boolean {
        if (uri == null) return false
        val dir = File(newFileRootPath)
        if (!dir.exists()) { // 如果文件夹不存在
            dir.mkdirs() // 创建文件夹
        }
        if (!dir.exists()) { // 如果文件夹不存在
            return false
        }
        return try {
            val targetFile = File("$newFileRootPath/$newFileName")
            // Canonical paths resolve '..' and links, so a name like '../x' that lands outside dir
            // is rejected; the separator suffix stops a sibling folder that shares dir's prefix
            // from passing.
            if (!targetFile.canonicalPath.startsWith(dir.canonicalPath + File.separator)) {
                return false
            }
            // 打开 InputStream
            val inputStream = context.contentResolver.openInputStream(uri)
            // 打开 OutputStream
            val fileOutputStream = FileOutputStream(targetFile)
            inputStream.use {
                fileOutputStream.use { outputStream ->
                    val bytes = inputStream?.copyTo(outputStream) ?: 0
                    // Copying zero bytes counts as failure, so an empty source returns false even
                    // though an empty target file has already been created.
                    bytes > 0
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    fun convertIfSilk(uri: Uri, forExport: Boolean = false):Uri? {
        val context = BaseApplication.appContext
        if (isSilkFile(uri)) {
            try {
                val cacheFile =
                    File(context.cacheDir.absolutePath + File.separator + "cache")
                if (!cacheFile.exists()) { // 如果文件夹不存在
                    cacheFile.mkdirs()
                }
                val amrAudioName = if (forExport) {
                    context.cacheDir.absolutePath + File.separator + "cache" + "/export.mp3"
                } else {
                    context.cacheDir.absolutePath + File.separator + "cache" + "/listening.mp3"
                }
                val anyFileBean = DocumentFile.fromSingleUri(
                    context, uri)?: return null
                val fileName = File(anyFileBean.name.toString()).name
                val filePath = "" + cacheFile.absolutePath + File.separator + fileName
                val inputPath = cacheFile.absolutePath
                val copied =
                    copyUriToFile(context, uri, inputPath, fileName)
                if (!copied) return null
                // Locking on the AmrConvertUtils class lets only one caller using this lock
                // convert at a time, which also keeps the shared output files from being written
                // concurrently.
                val converted = synchronized(AmrConvertUtils::class.java) {
                    AmrConvertUtils.silkToMp3(
                        BaseApplication.instance,
                        filePath,
                        amrAudioName
                    ).also {
                        // The staged copy is deleted whether or not the conversion succeeded.
                        File(filePath).delete()
                    }

                }
                if (converted) {
                    return Uri.fromFile(File(amrAudioName))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }
        return uri
    }

    /**
     * A playable uri for ChildItem.path (a file path or a uri string): a SILK voice converted to mp3,
     * anything else as it is; null when the conversion failed.
     */
    fun toUri(path: String): Uri? =
        convertIfSilk(if (path.contains("://")) Uri.parse(path) else Uri.fromFile(File(path)))

    /**
     * Reads up to the first 10 bytes and looks for the SILK_V3 marker. Any open or read failure
     * yields false, so convertIfSilk returns such a uri as it is.
     */
    fun isSilkFile(uri: Uri): Boolean {
        val context = BaseApplication.appContext
        var inputStream: InputStream? = null
        try {
            // 打开 InputStream
            inputStream = context.contentResolver.openInputStream(uri)
            // 读取文件开头
            val buffer = ByteArray(10)
            inputStream?.read(buffer)

            // 将字节数组转换为字符串
            val header = String(buffer, Charsets.UTF_8)

            // 判断是否包含 "#!SILK_V3"
            return header.contains("#!SILK_V3")
        } catch (e: Exception) {
            println("失败")
            return false
        } finally {
            inputStream?.close()
        }
    }
}
