package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.documentfile.provider.DocumentFile
import com.elmemex.base.BaseApplication
import java.io.File
import java.io.InputStream
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedList
import java.util.Locale
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * 扫描文件：所有文件，通过扫描文件头而扫描到的类型（不准）
 */
class FileScanner {

    /**
     * Selects the file category to scan; buildScanner picks the extension set from it, and Image
     * also switches on the decode check for files whose extension is not in that set.
     */
    enum class MediaType2 {
        Image, Video, Document, Music,
    }

    companion object {
        /**
         * Lives in the companion, so every scanner shares it and the last buildScanner call
         * decides it; recordFile and the scan filter read it while the scan runs.
         */
        var mediaType: MediaType2 = MediaType2.Image
        /**
         * One options object shared by every decode; startScan sets the downsampling and pixel
         * format on it before an Image scan.
         */
        private val decodeOptions = BitmapFactory.Options()

        /**
         * Decodes the whole stream with the shared options and treats a null bitmap as
         * undecodable; a stream that is null or not a bitmap also gives null. A bitmap that
         * decodes is recycled at once, because only the yes or no answer is kept.
         */
        fun isUndecodable(stream: InputStream?): Boolean {
            val bitmap = BitmapFactory.decodeStream(stream, null, decodeOptions)
            val undecodable = bitmap == null
            bitmap?.recycle()
            return undecodable
        }
    }

    /**
     * Reports one file to the callback. When checkDecodable is set in Image mode, a file that
     * cannot be decoded is dropped without a report. Any exception, such as a stream that cannot
     * be opened, is printed and swallowed, so one bad file does not end the scan.
     */
    private fun recordFile(file: DocumentFile?, checkDecodable: Boolean) {
        if (file == null) return
        val context = BaseApplication.appContext
        try {
            if (checkDecodable) {
                val stream = context.contentResolver.openInputStream(file.uri)
                if (mediaType == MediaType2.Image && isUndecodable(stream)) {
                    stream?.close()
                    return
                }
                stream?.close()
            }
            // Scan coroutines call this in parallel on IO threads, so locking on the callback
            // hands found files to onFileFound one at a time.
            synchronized(callback!!) {
                val fileBean = FileBean().apply {
                    this.name = file.name
                    this.path = FileUriUtils.treeToPath(file.uri.toString())
                    this.size = file.length()
                    this.lastModified = file.lastModified()
                }
                callback!!.onFileFound(fileBean)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun addAllFiles(list: MutableList<DocumentFile>, documentFiles: Array<DocumentFile>) {
        list.addAll(documentFiles.toList())
    }

    /**
     * 扫描文件目录
     */
    private fun scanDirectory(
        root: DocumentFile,
        handler: (DocumentFile, CoroutineScope) -> Unit,
    ): Deferred<Unit> {

        // The work list starts with the root's direct children and grows as subdirectories are
        // listed, which gives a walk of the tree without recursion.
        val list = LinkedList<DocumentFile>(root.listFiles().toList())

        return scope.async {
            // 回调中取消时取消整个目录的扫描
            val rootScope = this
            // Each round starts a worker that pops items until the list is empty and launches a
            // child for each one. await returns only after all of those children finish, directory
            // listings included. The outer check then sees any entries those listings added and
            // starts another round.
            while (synchronized(list) { list.isNotEmpty() }) {
                async {
                    while (synchronized(list) { list.isNotEmpty() } && isActive) {
                        // Only this worker removes items and the listing children only append, so
                        // the list cannot be empty between the check and the pop.
                        val item = synchronized(list) { list.pop() }
                        launch {
                            if (item.isDirectory) {
                                launch {
                                    val children = item.listFiles()
                                    synchronized(list) {
                                        list.addAll(children.toList())
                                    }
                                }
                            } else if (item.isFile) {
                                item.length()
                                // Gets the root's async scope, so the handler can cancel the scan
                                // of this whole root and not just the current file.
                                handler(item, rootScope)
                            }
                        }
                    }
                }.await()
            }
        }
    }

    /**
     * Logs exceptions that escape launched coroutines, so a failing listing or handler is written
     * to the log and does not crash the process.
     */
    private val exceptionHandler = CoroutineErrorHandler(CoroutineExceptionHandler)
    private val scope = CoroutineScope(Dispatchers.IO + exceptionHandler)

    /**
     * Read lazily, then used as substrings that skip whole folders and as path prefixes that skip
     * single files.
     */
    private val defaultSuffixes: List<String> by lazy { AudioOptions.androidDirectories }

    /**
     * Root used when folderPaths is null; only its direct children become scan roots.
     */
    private var filePath: String? = null // 扫描的目标文件夹
    private var folderPaths: List<String>? = null // 扫描的目标文件夹
    private var extensionMap: Map<String, Set<String>>? = null // 扫描的目标文件类型
    private var callback: ScanCallback? = null
    /**
     * startTime and endTime are used only to log how long a scan took.
     */
    private var startTime: Long = 0
    private var endTime: Long = 0
    private var cancelled = false

    interface ScanCallback {
        fun onFileFound(fileBean: FileBean)
        fun complete()
    }

    /**
     * Returns null when external storage is not mounted. Otherwise it builds a new scanner with a
     * single category entry in its extension map. This instance is not changed, apart from the
     * shared mediaType.
     */
    fun buildScanner(type: MediaType2, list: List<String>?, callback: ScanCallback?): FileScanner? {

        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) return null

        mediaType = type
        val path = Environment.getExternalStorageDirectory().absolutePath
        val map = HashMap<String, Set<String>>()

        when (type) {
            MediaType2.Image -> map["picture"] = HashSet(AudioOptions.imageExtensions)
            MediaType2.Document -> map["document"] = HashSet(AudioOptions.documentExtensions)
            MediaType2.Video -> map["video"] = HashSet(AudioOptions.videoExtensions)
            MediaType2.Music -> map["music"] = HashSet(AudioOptions.audioFormats)
        }

        return with(Builder()) {
            withRootPath(path)
            withFolders(list)
            withExtensions(map)
            withCallback(callback)
            build()
        }
    }

    val isCancelled
        get() = cancelled

    /**
     * Runs on the calling thread and blocks until every root is done. Roots are scanned one after
     * another with runBlocking, while the files inside each root are handled in parallel on IO.
     */
    private fun scanFiles() {
            val dirs = mutableListOf<DocumentFile>()
            val context = BaseApplication.appContext
            val tree_uri = AppConfig.treeUri
            if (folderPaths == null) {
                val path = filePath ?: return
                val df: DocumentFile = DocumentFile.fromFile(File(path))
                addAllFiles(dirs, df.listFiles()) // 文件 -> URI

                //读取document文件夹
                if (Build.VERSION.SDK_INT > Constants.SCOPED_STORAGE_SDK) {
                    val dataDir = DocumentFile.fromTreeUri(context, tree_uri)
                    if (dataDir != null) {
                        addAllFiles(dirs, dataDir.listFiles())
                    }
                }
                AppLogger.info("FILE-Size=" + dirs.size)
            } else {
                // Folders whose path contains any default directory entry are skipped; each
                // remaining one is kept only if it can be read and is not a file.
                folderPaths!!.forEachIndexed { idx, path ->
                    if (defaultSuffixes.any { path.contains(it) }) return@forEachIndexed
                    val fileX: DocumentFile =
                        if (Build.VERSION.SDK_INT > Constants.SCOPED_STORAGE_SDK)
                            FileUriUtils.fromFilePath(context, path)
                        else DocumentFile.fromFile(File(path))

                    if (fileX.canRead() && !fileX.isFile) {
                        dirs.add(fileX)
                        AppLogger.info(("$idx" + "添加文件根路径:") + fileX.uri)
                    } else AppLogger.warn(("$idx" + "添加文件根路径失败:") + fileX.uri)
                }
            }

            for (file in dirs) {
                runBlocking {
                    val scan = scanDirectory(file) { it, coroutines ->
                        val s = Uri.decode(FileUriUtils.treeToPath(it.uri.toString()))
                        if (defaultSuffixes.any { s.startsWith(it) }) return@scanDirectory
                        // The limit is 500 × 1024 × 1024 = 524,288,000 bytes, so any file over
                        // that size is skipped.
                        if (it.length() > 500 * 1024 * 1024) return@scanDirectory
                        // Cancelling the root scope makes the await below throw
                        // CancellationException. The loop then breaks at once, and later roots
                        // also cancel at their first file because the flag stays set.
                        if (isCancelled) coroutines.cancel()

                        for ((_, extensions) in extensionMap!!) {
                            if (isCancelled) break

                            // For "Photo.JPG", lastIndexOf gives 5, so the extension is "jpg". A
                            // name without a dot gives -1 + 1 = 0, so the whole name, lowercased,
                            // is used.
                            val ext = it.name!!.substring((it.name?.lastIndexOf(".") ?: -1) + 1)
                                .lowercase(Locale.getDefault())
                            // In Image mode every file is recorded: a known extension is accepted
                            // as is, and any other file must pass a decode check. For the other
                            // types a file whose extension is not in the set is ignored.
                            if (extensions.contains(ext) || mediaType == MediaType2.Image) {
                                recordFile(it, !extensions.contains(ext))
                                break
                            }
                        }
                    }
                    try {
                        scan.await()
                    } catch (e: CancellationException) {
                        // cancel() stopped this root's scan; the scan still ends with complete().
                    }
                }
            }

            // 遍历完成后回调
            endTime = System.currentTimeMillis()
        AppLogger.debug("timeTest", "endTime:$endTime")
        AppLogger.debug("timeTest", "耗时:" + (endTime - startTime))

            callback?.complete()
        }

    /**
     * Resets the cancel flag, so a scanner can run again, and then scans synchronously. In Image
     * mode, decoding at one tenth of the size with one byte per pixel keeps the cost of each
     * decode check low.
     */
    fun startScan() {
        startTime = System.currentTimeMillis()
        AppLogger.debug("timeTest", "startTime:$startTime")

        if (mediaType == MediaType2.Image) {
            decodeOptions.inSampleSize = 10
            decodeOptions.inPreferredConfig = Bitmap.Config.ALPHA_8
        }

        cancelled = false
        scanFiles()
    }

    /**
     * Only sets a flag. The scan stops once a file handler reads it, so files already being
     * handled can still be reported.
     */
    fun cancel() {
        cancelled = true
    }

    /**
     * Registered under the standard handler key, so coroutines in the scope use it for their
     * uncaught exceptions.
     */
    private class CoroutineErrorHandler(key: CoroutineExceptionHandler.Key) :
            AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            AppLogger.debug(exception.stackTraceToString(), "异常-协程异常")
        }
    }

    /**
     * Holds the settings until build(). applyTo copies all four of them onto a scanner, including
     * nulls, and replaces whatever it had.
     */
    class Builder {
        private var rootPath: String? = null
        private var folders: List<String>? = null
        private var extensions: Map<String, Set<String>>? = null
        private var callback: ScanCallback? = null

        fun withRootPath(path: String?): Builder {
            rootPath = path
            return this
        }

        fun withFolders(folderList: List<String>?): Builder {
            folders = folderList
            return this
        }

        fun withExtensions(extensionMap: Map<String, Set<String>>?): Builder {
            extensions = extensionMap
            return this
        }

        fun withCallback(scanCallback: ScanCallback?): Builder {
            callback = scanCallback
            return this
        }

        fun build(): FileScanner {
            val scanner = FileScanner()
            this.applyTo(scanner)
            return scanner
        }

        fun applyTo(scanner: FileScanner) {
            scanner.filePath = rootPath
            scanner.extensionMap = extensions
            scanner.folderPaths = folders
            scanner.callback = callback
        }
    }
}
