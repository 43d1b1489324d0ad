/*
 * Reads the signed-in user from the preferences again on every call. user() returns null unless
 * "islogin" is true and "userbean" parses as a UserBean, and isVip and getUserId take their
 * answers from its data. The properties isVip and userId only repeat those functions under other
 * JVM names. clearVip writes the signed-out state back; the file helpers are thin calls into
 * MediaUtils, HashUtils and MimeTypeMap.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.webkit.MimeTypeMap
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.elmemex.base.bean.UserBean
import com.google.gson.Gson
import java.io.File

/**
 * VIP state of the signed-in user, read from the preferences the login screens write: "islogin"
 * and "userbean" (the login answer, a UserBean as JSON). Nobody signed in = not VIP, user id 0.
 * Also some file helpers the screens reach through here.
 */
object VipUtils {

    private fun user(): UserBean? {
        val prefs = PreferenceHelper.getInstance()
        if (!prefs.getBoolean("islogin")) return null
        return try {
            // Stored text that does not parse as a UserBean counts as nobody signed in, not as an
            // error.
            Gson().fromJson(prefs.getString("userbean"), UserBean::class.java)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Only a vip value of exactly 1 counts; a missing user or missing data gives false.
     */
    fun isVip(): Boolean = user()?.data?.vip == 1

    val isVip: Boolean
        @JvmName("isVipValue") get() = isVip()

    fun getUserId(): Int = user()?.data?.id ?: 0

    val userId: Int
        @JvmName("userIdValue") get() = getUserId()

    /** Forgets the signed-in user and with it the VIP state (after the account was deleted). */
    fun clearVip() {
        val prefs = PreferenceHelper.getInstance()
        prefs.putString("userbean", "")
        prefs.putBoolean("islogin", false)
        prefs.putBoolean("isloginbythird", false)
        prefs.putBoolean("isvip", false)
    }

    /** The drawable as a bitmap (bitmap or vector resources). */
    fun getBitmap(context: Context?, @DrawableRes resId: Int): Bitmap =
        ContextCompat.getDrawable(context!!, resId)!!.toBitmap()

    /** Length of the media file in ms (0 if it cannot be read). */
    fun getDuration(path: String): Long = MediaUtils.getDuration(path)

    /** MD5 (hex) of the file's bytes. */
    fun getFileMd5(path: String): String = HashUtils.fileMd5(path)

    /** A new upload key for the file: MD5 of its name and the current time. */
    fun createKey(path: String): String = HashUtils.md5(File(path).name + System.currentTimeMillis())

    /** The kind of media file by its extension: 1 audio, 2 video, 0 other. */
    fun getFileType(path: String): Int {
        // Only the last extension, lowercased, is looked up: "Clip.MP4" -> "mp4" -> video/mp4 ->
        // 2. A file with no known extension gives 0.
        val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(File(path).extension.lowercase()) ?: ""
        return when {
            mime.startsWith("audio/") -> 1
            mime.startsWith("video/") -> 2
            else -> 0
        }
    }
}
