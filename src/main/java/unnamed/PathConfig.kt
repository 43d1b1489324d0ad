/*
 * Builds absolute folder paths under the shared-storage root for the received files of the two
 * messaging apps.
 */
package unnamed

import android.os.Environment

/** Where WeChat and QQ keep received files on shared storage. */
object PathConfig {
    /**
     * This is a getter, so the root is read again on each call rather than cached.
     */
    private val storage: String get() = Environment.getExternalStorageDirectory().absolutePath

    /** WeChat's data folder (voice messages, received files). */
    fun wechatRootPath(): String = "$storage/Android/data/com.tencent.mm/MicroMsg"

    /** QQ's received-files folder. */
    fun qqRootPath(): String = "$storage/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv"

    /** Every folder QQ may keep received files in (newer and older versions). */
    fun getQqPaths(): Array<String> = arrayOf(qqRootPath(), "$storage/Tencent/QQfile_recv")
}
