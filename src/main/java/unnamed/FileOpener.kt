/*
 * Builds ACTION_SEND intents and starts them. shareFile checks the path, turns the file into a
 * FileProvider content uri, picks a MIME type and grants read access. shareText sends plain text.
 * Both end in start, which opens the named package directly when it resolves and otherwise shows
 * the system chooser; every failure becomes a toast and a false result.
 */
package unnamed

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import java.io.File

/**
 * Hands a local file, a transcript text or a link to other apps through Android's share intent.
 * Local files go out as content:// uris of the app's FileProvider (AUTHORITY; its paths are
 * res/xml/file_paths.xml). shareToWeChat and shareToQq hand a text to that app; when it is not
 * installed the system chooser is shown.
 */
object FileOpener {
    const val AUTHORITY = "com.galvania.tecordtotext.fileprovider"
    /**
     * Package names that shareText can aim at. start uses one only when it resolves on the device.
     */
    const val WECHAT_PACKAGE = "com.tencent.mm"
    const val QQ_PACKAGE = "com.tencent.mobileqq"

    @JvmStatic fun shareToWeChat(activity: Activity, text: String?) = shareText(activity, text, WECHAT_PACKAGE)
    @JvmStatic fun shareToQq(activity: Activity, text: String?) = shareText(activity, text, QQ_PACKAGE)

    /** The content:// uri other apps may read the file through. */
    @JvmStatic
    fun uriFor(activity: Activity, file: File): Uri = FileProvider.getUriForFile(activity, AUTHORITY, file)

    @JvmStatic
    fun mimeTypeOf(file: File): String {
        val ext = file.extension.lowercase()
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext) ?: when (ext) {
            "mp3" -> "audio/mpeg"
            "wav" -> "audio/x-wav"
            "m4a", "aac" -> "audio/mp4"
            "amr" -> "audio/amr"
            "mp4" -> "video/mp4"
            "txt" -> "text/plain"
            else -> "*/*"
        }
    }

    /** Shares the file at path; false (with a toast) when it is missing or cannot be handed out. */
    @JvmStatic
    fun shareFile(activity: Activity, path: String?): Boolean {
        val file = if (path.isNullOrEmpty()) null else File(path)
        if (file == null || !file.isFile) {
            ToastUtils.show("文件不存在")
            return false
        }
        val uri = try {
            uriFor(activity, file)
        } catch (e: IllegalArgumentException) {
            // The file lies outside every root listed in file_paths.xml.
            e.printStackTrace()
            ToastUtils.show("分享失败")
            return false
        }
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = mimeTypeOf(file)
            putExtra(Intent.EXTRA_STREAM, uri)
            // The uri is also set as the intent's clip data, which is what
            // FLAG_GRANT_READ_URI_PERMISSION applies to.
            clipData = ClipData.newRawUri(file.name, uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        return start(activity, intent, null)
    }

    /** Shares a text or a link, to the app of targetPackage when it is installed. */
    @JvmStatic @JvmOverloads
    fun shareText(activity: Activity, text: String?, targetPackage: String? = null): Boolean {
        if (text.isNullOrEmpty()) {
            ToastUtils.show("分享内容为空")
            return false
        }
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, text)
        }
        return start(activity, intent, targetPackage)
    }

    private fun start(activity: Activity, intent: Intent, targetPackage: String?): Boolean {
        return try {
            if (targetPackage != null) {
                // A copy with the package set, so the original intent stays unbound for the
                // chooser fallback.
                val direct = Intent(intent).setPackage(targetPackage)
                // resolveActivity is null when no activity of that package accepts the intent, for
                // example when the app is not installed; the code then falls through to the
                // chooser.
                if (direct.resolveActivity(activity.packageManager) != null) {
                    activity.startActivity(direct)
                    return true
                }
            }
            activity.startActivity(Intent.createChooser(intent, "分享到"))
            true
        } catch (e: ActivityNotFoundException) {
            ToastUtils.show("没有可以分享的应用")
            false
        }
    }
}
