/*
 * Maps between storage uris and file paths. FileUriUtils turns an external-storage document id
 * such as "primary:Music" into a path, and turns a path into a DocumentFile under the granted tree
 * AppConfig.treeUri. UriPathUtils resolves a picked uri by its provider: documentIdToPath for
 * external storage, and a query of the DATA column for downloads, media and plain content uris.
 * getPath returns null when it cannot resolve a uri, while treeToPath returns its input unchanged.
 */
package unnamed

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import androidx.documentfile.provider.DocumentFile

object FileUriUtils {
    private const val EXTERNAL_STORAGE = "com.android.externalstorage.documents"

    /**
     * A document id of the external-storage provider as a file path: "primary:Music/a.mp3" ->
     * "/storage/emulated/0/Music/a.mp3", "1A2B-3C4D:x" -> "/storage/1A2B-3C4D/x".
     */
    fun documentIdToPath(docId: String): String {
        // The text before the first colon is the volume. A docId without a colon is all volume and
        // gets an empty relative part, so "primary" alone maps to the storage root.
        val volume = docId.substringBefore(':')
        val relative = docId.substringAfter(':', "")
        val root = if (volume.equals("primary", true)) Environment.getExternalStorageDirectory().absolutePath else "/storage/$volume"
        return if (relative.isEmpty()) root else "$root/$relative"
    }

    /** A file:// uri or a tree/document uri of the external-storage provider (as a string) as a decoded file path; other strings come back unchanged. */
    fun treeToPath(uri: String): String {
        val parsed = Uri.parse(uri)
        if (parsed.scheme == "file") return parsed.path ?: uri
        val segments = parsed.pathSegments
        // A document segment wins over a tree segment, so
        // tree/primary:Music/document/primary:Music/a.mp3 resolves to the file and not to the
        // tree's root.
        val at = segments.indexOf("document").takeIf { it >= 0 } ?: segments.indexOf("tree")
        if (parsed.authority != EXTERNAL_STORAGE || at < 0 || at + 1 >= segments.size) return uri
        return documentIdToPath(segments[at + 1])
    }

    /**
     * The folder or file at [path] reached through the granted SAF tree (AppConfig.treeUri, the
     * Android/data grant), so it can be listed where plain file access is closed (API 30+).
     */
    fun fromFilePath(context: Context, path: String): DocumentFile {
        val root = Environment.getExternalStorageDirectory().absolutePath
        // The path is made relative to the primary storage root and given the "primary:" volume:
        // "/storage/emulated/0/Android/data" -> "primary:Android/data".
        val docId = "primary:" + path.removePrefix(root).trim('/')
        return DocumentFile.fromTreeUri(context, DocumentsContract.buildDocumentUriUsingTree(AppConfig.treeUri, docId))!!
    }
}

object UriPathUtils {
    /** The file path behind a picked uri (file, external-storage, downloads, media or other content uri); null when there is none. */
    fun getPath(context: Context, uri: Uri?): String? {
        if (uri == null) return null
        if (uri.scheme == "file") return uri.path
        if (DocumentsContract.isDocumentUri(context, uri)) {
            val id = DocumentsContract.getDocumentId(uri)
            when (uri.authority) {
                "com.android.externalstorage.documents" -> return FileUriUtils.documentIdToPath(id)
                "com.android.providers.downloads.documents" -> {
                    // Download ids that start with "raw:" already carry a file path. Any other id
                    // must be a numeric row id of the public downloads table, and an id of any
                    // other form gives null.
                    if (id.startsWith("raw:")) return id.removePrefix("raw:")
                    val rowId = id.toLongOrNull() ?: return null
                    return dataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), rowId), null, null)
                }
                "com.android.providers.media.documents" -> {
                    val table = when (id.substringBefore(':')) {
                        "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        else -> MediaStore.Files.getContentUri("external")
                    }
                    // Media document ids take the form "type:rowId". The type picks the MediaStore
                    // table and the row id is matched against _id: "audio:42" -> row 42 of the
                    // audio table.
                    return dataColumn(context, table, "_id=?", arrayOf(id.substringAfter(':')))
                }
            }
        }
        return if (uri.scheme == "content") dataColumn(context, uri, null, null) else null
    }

    /**
     * Reads the DATA column of the first matching row. No row, a null cursor, a missing column or
     * any exception from the provider all give null.
     */
    private fun dataColumn(context: Context, uri: Uri, selection: String?, args: Array<String>?): String? = try {
        context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), selection, args, null)?.use { c ->
            if (c.moveToFirst()) c.getString(c.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)) else null
        }
    } catch (e: Exception) {
        null
    }
}
