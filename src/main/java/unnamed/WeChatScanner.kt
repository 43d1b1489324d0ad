/*
 * Walks storage trees on IO coroutines and reports files whose extension appears in the configured
 * type map. build or Builder fills the scanner's fields. start then records the time and runs
 * scanFiles, which gathers root directories and, for each root in turn, runs countFiles and blocks
 * until its job ends. countFiles drains a shared queue of DocumentFiles, pushing directory
 * children back and handing each plain file to the extension check, which passes matches to
 * acceptFile. cancel only sets a flag that the check reads.
 */
package unnamed

import android.os.Build
import android.os.Environment
import androidx.documentfile.provider.DocumentFile
import com.elmemex.base.BaseApplication
import java.io.File
import java.util.LinkedList
import java.util.Locale
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class WeChatScanner {
	/**
	 * Registered under CoroutineExceptionHandler.Key, so uncaught failures of coroutines launched
	 * in scope reach this logger.
	 */
	private val exception = ScanExceptionHandler(CoroutineExceptionHandler.Key)
	private val scope = CoroutineScope(context = Dispatchers.IO + exception)
	private var viewModel: ScanViewModel? = null
	private var callback: ScanCallback? = null
	private var typeMap: Map<String, Set<String>>? = null
	private var filePath: String? = null
	private var paths: List<String>? = null
	var startTime: Long = 0
	private var endTime: Long = 0

	private var cancelled: Boolean = false
	private fun addFiles(list: MutableList<DocumentFile>, array: Array<DocumentFile>) {
		list.addAll(array.toList())
	}

	private fun countFiles(
		root: DocumentFile,
		action: (file: DocumentFile, scope: CoroutineScope) -> Unit
	): Job {
		// 存放未扫描的文件
		val files = LinkedList(root.listFiles().toList())
		// This outer job is the scope handed to action, so cancelling it cancels every worker and
		// task below it.
		return scope.launch co@{
			// Rechecks the queue after each worker joins, because directory tasks that finish late
			// may refill it after the worker's loop already saw it empty.
			while (synchronized(files) { files.isNotEmpty() }) {
				this@co.launch co1@{
					while (synchronized(files) { files.isNotEmpty() } && this@co1.isActive) {
						// pop takes from the head while addAll appends to the tail, so the walk
						// goes roughly level by level.
						val file = synchronized(files) { files.pop() }
						this@co1.launch launch@{
							if (file.isDirectory()) {
								this@launch.async async@{
									// 处理目录
									val list = file.listFiles().orEmpty()
									// The children are appended to the shared queue for the worker
									// loop to pick up.
									list.also { array ->
										synchronized(files) { files.addAll(array) }
									}
								}
							} else if (file.isFile) {
								file.lastModified()
								// Passes the outer scope, not this task's, so a cancel inside
								// action stops the whole walk for this root.
								action(file, this@co)
							}
						}
					}
				}.join()
			}
		}
	}

	class Builder constructor() {
		private var path: String? = null
		private var typeMap: Map<String, Set<String>>? = null
		private var paths: List<String>? = null
		private var callback: ScanCallback? = null
		private var viewModel: ScanViewModel? = null
		fun setCallback(callback: ScanCallback?): Builder {
			return this.also {
				it.callback = callback
			}
		}

		fun setTypeMap(typeMap: Map<String, Set<String>>?): Builder {
			return this.also {
				it.typeMap = typeMap
			}
		}

		fun setPath(path: String?): Builder {
			return this.also {
				it.path = path
			}
		}

		fun setPaths(paths: List<String>?): Builder {
			return this.also {
				it.paths = paths
			}
		}

		fun setViewModel(viewModel: ScanViewModel?): Builder {
			return this.also {
				it.viewModel = viewModel
			}
		}

		/**
		 * The nested class writes the scanner's private fields directly, and any field never set
		 * is copied as null.
		 */
		fun applyTo(scanner: WeChatScanner) {
			scanner.apply {
				filePath = path
				typeMap = this@Builder.typeMap
				paths = this@Builder.paths
				callback = this@Builder.callback
				viewModel = this@Builder.viewModel
			}
		}

		fun build(): WeChatScanner {
			val scanner = WeChatScanner()
			applyTo(scanner)
			return scanner
		}
	}

	private fun acceptFile(file: DocumentFile?) {
		if (file == null) return
		try {
			// source is companion state set by build, so this filter follows the last build call
			// on any instance.
			if (source == ScanSource.WeChatZF) {
				val name = file.name
				// Only names exactly 34 characters long pass, and a null name is rejected.
				if (name == null || name.length != 34) return
			}
			// Locking on the view model makes concurrent workers add and report one item at a
			// time.
			synchronized(viewModel!!) {
				val item = ChildItem(file)
				viewModel!!.addSelection(item)
				callback!!.onFound(item)
			}
		} catch (ex: Exception) {
			ex.printStackTrace()
		}
	}

	/**
	 * With no paths, the children of filePath become the roots, plus the children of the granted
	 * data URI above Constants.SCOPED_STORAGE_SDK. With paths, each existing non-file entry is one root.
	 */
	private fun scanFiles() {
		val list = ArrayList<DocumentFile>()
		val context = BaseApplication.appContext
		val uri = AppConfig.treeUri
		val paths = paths
		if (paths == null) {
			// Without paths, a null filePath ends the scan before endTime is set or busy is
			// posted.
			val path = filePath ?: return
			val documentFile = DocumentFile.fromFile(File(path))
			val files = documentFile.listFiles()
			addFiles(list, files)
			if (Build.VERSION.SDK_INT > Constants.SCOPED_STORAGE_SDK) {
				val dataDir = DocumentFile.fromTreeUri(context, uri)
				if (dataDir != null) {
					val dataFiles = dataDir.listFiles()
					addFiles(list, dataFiles)
				}
			}
			AppLogger.info("FILE-Size=${list.size}")
		} else {
			var i = 0
			while (i < paths.size) {
				// j keeps the current index for reading paths and for the log messages while i
				// moves on.
				val j = i++
				val documentFile = if (Build.VERSION.SDK_INT > Constants.SCOPED_STORAGE_SDK) {
					FileUriUtils.fromFilePath(context, this.paths!![j])
				} else {
					DocumentFile.fromFile(File(this.paths!![j]))
				}
				// Missing entries and plain files are logged and skipped rather than used as
				// roots.
				if (documentFile.exists() && !documentFile.isFile()) {
					list.add(documentFile)
					AppLogger.info("${j}添加文件根路径:${documentFile.uri}")
				} else {
					AppLogger.warn("${j}添加文件根路径失败:${documentFile.uri}")
				}
			}
		}
		for (root in list) {
			val target = countFiles(root) { file, scope ->
				if (isCancelled) {
					scope.cancel()
				}
				for (entry in typeMap!!) {
					if (isCancelled) {
						break
					}
					val ext =
						file.name?.substring((file.name?.indexOf(".") ?: -1) + 1)?.lowercase(Locale.getDefault())
					if (entry.value.contains(ext)) {
						acceptFile(file)
						break
					}
				}
			}
			// Blocking here runs the roots one after another, and start returns only when every
			// root is done.
			runBlocking {
				target.join()
			}
		}
		endTime = System.currentTimeMillis()
		AppLogger.debug("timeTest", "endTime:$endTime")
		AppLogger.debug("timeTest", "耗时:${endTime - startTime}")
		// Posted as true once the scan ends, including after a cancel.
		viewModel?.busy?.postValue(true)
	}

	fun start() {
		// 测试
		startTime = System.currentTimeMillis()
		AppLogger.debug("timeTest", "startTime:$startTime")
		// Reset so a scanner that was cancelled earlier can run again.
		cancelled = false

		scanFiles()
	}

	fun cancel() {
		cancelled = true
	}

	val isCancelled: Boolean
		get() = cancelled

	internal class ScanExceptionHandler constructor(key: CoroutineExceptionHandler.Key) :
		AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
		override fun handleException(context: CoroutineContext, exception: Throwable) {
			AppLogger.debug(exception.stackTraceToString(), "异常-协程异常")
		}
	}

	interface ScanCallback {
		fun onFound(fileItem: ChildItem)
	}

	fun build(
		viewModel: ScanViewModel?,
		type: ScanSource,
		paths: List<String>?,
		callback: ScanCallback?
	): WeChatScanner? {
		@Suppress("deprecation") val state = Environment.getExternalStorageState()
		if (state != Environment.MEDIA_MOUNTED) return null
		// Writes the shared companion field, which changes acceptFile's filter for every scanner.
		source = type
		// The external storage root becomes filePath, which is used only when paths is null.
		val root = Environment.getExternalStorageDirectory().absolutePath
		val typeMap = HashMap<String, Set<String>>()
		val types = HashSet<String>()
		when (source) {
			ScanSource.WeChatZF -> {
				types.add("amr")
				// A copy of types is stored, so later changes to the set do not reach the map.
				typeMap["wechat_zf"] = HashSet(types)
			}
		}
		val builder = Builder().apply {
			setViewModel(viewModel)
			setPath(root)
			setPaths(paths)
			setTypeMap(typeMap)
			setCallback(callback)
		}
		// Returns a new scanner and leaves this instance's own fields unchanged.
		return builder.build()
	}

	companion object {
		private var source = ScanSource.WeChatZF
	}

	enum class ScanSource {
		WeChatZF
	}
}
