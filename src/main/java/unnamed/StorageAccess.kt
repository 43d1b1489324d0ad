/*
 * Gets and remembers a persistent folder grant. requestTreePermission opens the system picker.
 * onTreeResult checks that the chosen tree lies under Android/data, takes the grant and saves its
 * uri. checkTreePermission and treeUri read the saved uri back. Because the system's persisted
 * grants are checked against the saved uri, a grant revoked in settings shows up as false.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.DocumentsContract
import androidx.fragment.app.FragmentActivity

/**
 * The Storage Access Framework grant for Android/data, where WeChat keeps its voice files and which
 * Android 11+ hides from file paths. The user picks the folder in the system picker (opened at
 * Android/data); the grant is made persistent and its tree uri is saved under [TREE_URI_KEY].
 */
object StorageAccess {
    /** Preference key of the granted tree uri (a String); empty when none is granted. */
    const val TREE_URI_KEY = "storage_tree_uri"

    /**
     * The authority of the primary external storage documents provider. With DATA_DOCUMENT_ID it
     * forms the picker's start location.
     */
    private const val AUTHORITY = "com.android.externalstorage.documents"
    private const val DATA_DOCUMENT_ID = "primary:Android/data"

    /** True when a tree uri is saved and the system still holds its persistent read grant. */
    @JvmStatic
    fun checkTreePermission(activity: Activity): Boolean {
        val saved = treeUri ?: return false
        // The saved uri must match a persisted grant that allows reading. A grant that only allows
        // writing is not enough.
        return activity.contentResolver.persistedUriPermissions.any { it.uri == saved && it.isReadPermission }
    }

    /**
     * Opens the folder picker at Android/data. The answer is handled here (see [onTreeResult]); the
     * caller learns of it through [checkTreePermission] on its next try.
     */
    @JvmStatic
    @JvmOverloads
    fun requestTreePermission(activity: Activity, requestCode: Int = 999) {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
        intent.addFlags(
            Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // EXTRA_INITIAL_URI exists from Android O. Below it, the picker opens where the system
            // chooses.
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, DocumentsContract.buildDocumentUri(AUTHORITY, DATA_DOCUMENT_ID))
        }
        if (activity is FragmentActivity) {
            // A FragmentActivity gets the result through the helper fragment, so onTreeResult runs
            // here. Other activities get it in their own onActivityResult, and nothing is saved
            // unless they call onTreeResult.
            PermissionRequestFragment.of(activity).startForResult(intent, requestCode) { resultCode, data ->
                onTreeResult(activity, resultCode, data)
            }
        } else {
            activity.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Keeps the picked tree when it is Android/data or a folder inside it: takes the persistent
     * grant and saves the uri. Returns whether it was kept.
     */
    @JvmStatic
    fun onTreeResult(context: Context, resultCode: Int, data: Intent?): Boolean {
        val uri = data?.data
        if (resultCode != Activity.RESULT_OK || uri == null) return false
        val documentId = try {
            // A uri that isn't a tree uri throws IllegalArgumentException here, and the result is
            // not kept.
            DocumentsContract.getTreeDocumentId(uri)
        } catch (e: IllegalArgumentException) {
            return false
        }
        // For example, "primary:Android/data/com.tencent.mm" passes. "primary:Android/database"
        // fails because of the slash check, and "primary:Download" fails too.
        if (documentId != DATA_DOCUMENT_ID && !documentId.startsWith("$DATA_DOCUMENT_ID/")) return false
        try {
            // Only the read and write modes can be persisted. The persistable and prefix flags
            // belong to the request.
            context.contentResolver.takePersistableUriPermission(
                uri, Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )
        } catch (e: SecurityException) {
            e.printStackTrace()
            return false
        }
        // Saved only after the grant is taken.
        PreferenceHelper.getInstance().putString(TREE_URI_KEY, uri.toString())
        return true
    }

    /** The saved tree uri, or null when none was granted. */
    @JvmStatic
    val treeUri: Uri?
        get() {
            val saved = PreferenceHelper.getInstance().getString(TREE_URI_KEY, "")
            // An empty string means nothing is saved. A saved value is parsed again on every read.
            return if (saved.isEmpty()) null else Uri.parse(saved)
        }
}
