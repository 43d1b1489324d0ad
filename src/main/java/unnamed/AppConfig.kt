package unnamed

import android.net.Uri
import android.provider.DocumentsContract

/** Where the file scanners look. */
object AppConfig {
    /**
     * The document tree of Android/data (the other apps' folders), which newer Android versions let
     * the app read only through this tree once the user granted it.
     */
    val treeUri: Uri
        get() = DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", "primary:Android/data")

    /** The WeChat folders the voice-message scanner searches. */
    val weChatPath: List<String>
        get() = listOf(PathConfig.wechatRootPath())

    /**
     * The folders to scan for files of this kind ("音频", ...): null, meaning no limit - the scanner
     * then goes through the whole shared storage (and the granted Android/data tree).
     */
    @Suppress("UNUSED_PARAMETER")
    fun getScanPath(type: String): List<String>? = null
}
