/*
 * Lets the user pick an audio file from the stored library, the folders a background scan finds,
 * or the system picker, and turns that choice into a stored FileBean row. After the storage
 * permission is granted, a FileScanner runs on its own thread. It reports each hit through
 * onFileFound, which sorts it into one of five backing lists shared with the ImportFragment pages,
 * and complete() then unlocks search. Tapping a row plays it through one shared MediaPlayer.
 * Choosing a row goes through importFile, which stops playback, runs importAudio on a worker
 * thread and finishes with RESULT_OK when a row was stored.
 */
package com.galvania.tecordtotext.ui.activity

import android.Manifest
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.provider.OpenableColumns
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.elmemex.base.baseclass.BaseActivity
import com.elmemex.base.db.gen.FileBeanDao
import com.galvania.tecordtotext.R
import java.io.File
import unnamed.AppConfig
import unnamed.AudioConverter
import unnamed.AudioOptions
import unnamed.Constants
import unnamed.DbManager
import unnamed.FileBean
import unnamed.FileScanner
import unnamed.ImportFragment
import unnamed.ImportState
import unnamed.KeyboardUtils
import unnamed.PathConfig
import unnamed.PermissionHelper
import unnamed.TabPagerAdapter
import unnamed.ToastUtils

/**
 * Imports an audio file into the library: the same tabs as AudioSelectActivity (the library, other,
 * WeChat, QQ and system recordings, filled by FileScanner) plus the system picker. The chosen file is
 * copied into the library folder (WeChat's SILK voice is converted to mp3 by AudioConverter first),
 * gets a row in the folder named by FOLDER_ID_EXTRA (0, the top level, when absent), and the screen
 * returns RESULT_OK so the caller refreshes its list.
 */
class ImportActivity : BaseActivity(), FileScanner.ScanCallback, ImportFragment.ImportListener,
    MediaPlayer.OnCompletionListener {

    companion object {
        const val FOLDER_ID_EXTRA = "folder_id_extra"
        private const val PICK_AUDIO_REQUEST_CODE = 400

        /**
         * Copies the audio behind uri into the library folder under a free name (based on name) and
         * inserts its row in folder folderId. Returns the row, or null when nothing could be copied.
         */
        @JvmStatic
        fun importAudio(context: Context, uri: Uri, name: String, folderId: Long): FileBean? {
            // A SILK source is replaced by its converted copy, and the name keeps its base with an
            // .mp3 extension, so "msg.silk" becomes "msg.mp3". A failed conversion returns null
            // before anything is written.
            var source: Uri = uri
            var fileName = name
            if (AudioConverter.isSilkFile(uri)) {
                source = AudioConverter.convertIfSilk(uri, true) ?: return null
                fileName = File(name).nameWithoutExtension + ".mp3"
            }
            // Every import is written to this one directory whatever folderId is; folderId only
            // sets the row's parent.
            val dir = Constants.ROOT_PATH + Constants.RECORD_DIR
            // The free name is chosen before the copy, so an existing file with the same name is
            // never overwritten.
            val target = freeName(dir, fileName)
            if (!AudioConverter.copyUriToFile(context, source, dir, target)) return null
            val file = File(dir, target)
            // One timestamp feeds both lastModified and createTime, so a fresh import has them
            // equal.
            val now = System.currentTimeMillis()
            val bean = FileBean()
            bean.fileName = file.name
            bean.filePath = file.path
            bean.fileSize = file.length()
            bean.lastModified = now
            bean.createTime = now
            bean.folderId = folderId
            bean.isFolder = false
            // The duration is read from the stored copy, not from the source uri. The blocking
            // prepare inside durationOf stays off the UI because importFile calls this from a
            // worker thread.
            bean.duration = durationOf(file.path)
            // The row is inserted only after the copy succeeded, so a failed copy never leaves a
            // row behind.
            DbManager.getInstance().fileDao.insert(bean)
            return bean
        }

        /** name itself, or "base(1).ext", "base(2).ext"… when a file or a row already has it. */
        private fun freeName(dir: String, name: String): String {
            // For "a.mp3", base is "a" and ext is ".mp3". For "a" the ext stays empty, so the
            // candidates become "a(1)", "a(2)" and so on.
            val base = File(name).nameWithoutExtension
            val ext = File(name).extension.let { if (it.isEmpty()) "" else ".$it" }
            var candidate = name
            var i = 1
            // A name counts as taken when the file exists in dir or when any row, in any folder,
            // already has it as fileName. With "a.mp3" and "a(1).mp3" both taken, the loop returns
            // "a(2).mp3".
            while (File(dir, candidate).exists() ||
                DbManager.getInstance().fileDao.query(FileBeanDao.Properties.File_name.eq(candidate)).isNotEmpty()
            ) {
                // Each candidate is built from the original base, so suffixes never stack up as
                // "a(1)(2)".
                candidate = "$base($i)$ext"
                i++
            }
            return candidate
        }

        /** Length in ms, 0 when the player cannot read the file. */
        private fun durationOf(path: String): Long {
            // The finally block releases the player on every path, including when setDataSource or
            // prepare throws.
            val player = MediaPlayer()
            return try {
                player.setDataSource(path)
                player.prepare()
                player.duration.toLong()
            } catch (e: Exception) {
                0L
            } finally {
                player.release()
            }
        }
    }

    /**
     * Read from FOLDER_ID_EXTRA in initViews and passed to every importAudio call.
     */
    private var folderId: Long = 0
    private var scanner: FileScanner? = null
    /**
     * Set only by complete(), on the UI thread. search refuses to filter before then.
     */
    private var scanComplete = false
    /**
     * Makes onWindowFocusChanged start the permission request and the scan only once per activity
     * instance.
     */
    private var needScan = true
    /**
     * Read and cleared on the UI thread; while it is true, further taps do not start a second
     * copy.
     */
    private var importing = false
    /**
     * One player serves every page. onPathSelected resets it for each new row, and it is released
     * only in onDestroy.
     */
    private val player = MediaPlayer()

    // Page order as AudioSelectActivity: library 0, other 1, wechat 2, qq 3, system 4.
    private val titles = listOf("文件库", "其他", "微信", "QQ", "系统录音")
    /**
     * lists[i] is the full, unfiltered content of page i. search shows filtered copies, and
     * showAll puts these same lists back.
     */
    private val lists = List(5) { ArrayList<FileBean>() }
    /**
     * tabs, tabViews, tabIcons and tabTexts are all indexed in step with lists and titles, so all
     * of them must keep the same five-entry order.
     */
    private val tabs = lists.map { ImportFragment(it, this) }
    private val tabViews = listOf(R.id.folder, R.id.other, R.id.wechat, R.id.qq, R.id.system)
    private val tabIcons = listOf(R.id.folder_icon, R.id.other_icon, R.id.wechat_icon, R.id.qq_icon, R.id.system_icon)
    private val tabTexts = listOf(R.id.folder_text, R.id.other_text, R.id.wechat_text, R.id.qq_text, R.id.system_text)

    /**
     * The two literal entries differ only in letter case because contains() is case-sensitive, so
     * each spelling needs its own entry to match.
     */
    private val wechatPaths by lazy {
        listOf(
            PathConfig.wechatRootPath(),
            "/storage/emulated/0/android/data/com.tencent.mm/MicroMsg",
            "/storage/emulated/0/Android/data/com.tencent.mm/MicroMsg"
        )
    }
    /**
     * These lookups are lazy, so they first run inside onFileFound on the scanner thread.
     */
    private val qqPaths by lazy { PathConfig.getQqPaths().toList() }
    private val systemPaths by lazy { AudioOptions.getRecordDirectories() }

    override fun getLayoutId(): Int = R.layout.activity_audio_select

    override fun initViews() {
        statusBarHelper.setStatusBarColor(R.color.white)
        statusBarHelper.setLightMode(true)
        statusBarHelper.apply()
        folderId = intent.getLongExtra(FOLDER_ID_EXTRA, 0)
        player.setOnCompletionListener(this)

        findViewById<TextView>(R.id.title_text).text = "导入音频"
        findViewById<View>(R.id.barBack).setOnClickListener { finish() }
        findViewById<View>(R.id.hide).setOnClickListener { findViewById<View>(R.id.tipView).visibility = View.GONE }
        findViewById<View>(R.id.allFiles).setOnClickListener { openSystemPicker() }

        val pager = findViewById<ViewPager>(R.id.viewpager)
        pager.adapter = object : TabPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment = tabs[position]
            override fun getCount(): Int = tabs.size
        }
        // Keeping all five pages alive stops page views from being torn down on swipes, so the
        // adapters that onFileFound and onPathSelected look up stay attached.
        pager.offscreenPageLimit = tabs.size
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = selectTab(position)
        })
        tabViews.forEachIndexed { i, id ->
            findViewById<View>(id).setOnClickListener {
                // Setting currentItem to the page already shown fires no onPageSelected, so the
                // tap also calls selectTab directly.
                pager.currentItem = i
                selectTab(i)
            }
        }
        selectTab(0)

        val editText = findViewById<EditText>(R.id.editText)
        // The search action, the Done action or a hardware Enter key all run the search and
        // consume the event; any other action falls through to the default handling.
        editText.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE ||
                event?.keyCode == KeyEvent.KEYCODE_ENTER
            ) {
                search(editText.text.toString())
                true
            } else false
        }
        findViewById<View>(R.id.close).setOnClickListener {
            editText.setText("")
            // Clearing the field puts back the full lists and counts that search replaced.
            showAll()
        }
        // The library page fills from the database at once; the other four pages wait for the scan
        // started in onWindowFocusChanged.
        loadLibrary()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The scan starts once, the first time the screen has focus (after any permission prompt).
        if (needScan && hasFocus) {
            // The flag is cleared before the request, so focus returning after a permission screen
            // does not start a second scan.
            needScan = false
            loadingDialog.setMessage("扫描中...")
            loadingDialog.setCancelable(true)
            loadingDialog.show()
            PermissionHelper.requestPermission(
                this, "获取手机音频文件需要存储权限，是否前往授权？",
                arrayOf(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
            ) {
                scanner = FileScanner().buildScanner(FileScanner.MediaType2.Music, AppConfig.getScanPath("音频"), this)
                // A null scanner means there is nothing to scan, so complete() runs at once to
                // dismiss the dialog and unlock search. Otherwise the scan runs on a new thread
                // and reports back through onFileFound and complete.
                if (scanner == null) complete() else Thread { scanner?.startScan() }.start()
            }
        }
    }

    /** The library tab: every file row already stored. */
    private fun loadLibrary() {
        lists[0].clear()
        // Only non-folder rows are listed, taken from every folder.
        lists[0].addAll(DbManager.getInstance().fileDao.query(FileBeanDao.Properties.Is_folder.eq(false)))
        tabs[0].setBeans(lists[0])
        updateLabel(0, lists[0].size)
    }

    private fun updateLabel(i: Int, n: Int) {
        // Counts above 99 are capped in the label, so 150 files show as "(99+)".
        findViewById<TextView>(tabTexts[i]).text = if (n <= 99) "${titles[i]}($n)" else "${titles[i]}(99+)"
    }

    /**
     * This only highlights the bottom tab; callers move the pager themselves.
     */
    private fun selectTab(position: Int) {
        for (i in tabViews.indices) {
            findViewById<View>(tabIcons[i]).isSelected = i == position
            findViewById<View>(tabTexts[i]).isSelected = i == position
        }
    }

    private fun search(text: String) {
        if (text.isEmpty()) {
            ToastUtils.show("内容不能为空")
            return
        }
        if (!scanComplete) {
            ToastUtils.show("请等待扫描结束")
            return
        }
        KeyboardUtils.hide(findViewById(R.id.editText))
        var first = -1
        lists.forEachIndexed { i, list ->
            val found = list.filter { it.fileName.contains(text) }
            tabs[i].setBeans(found)
            updateLabel(i, found.size)
            if (first < 0 && found.isNotEmpty()) first = i
        }
        // Moves to the first page with a hit, or to the library page when nothing matched.
        findViewById<ViewPager>(R.id.viewpager).currentItem = if (first < 0) 0 else first
    }

    private fun showAll() {
        lists.forEachIndexed { i, list ->
            tabs[i].setBeans(list)
            updateLabel(i, list.size)
        }
    }

    private fun openSystemPicker() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "audio/*"
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        startActivityForResult(intent, PICK_AUDIO_REQUEST_CODE)
        ImportState.pickingFile = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and results for other request codes are ignored without a message.
        if (requestCode == PICK_AUDIO_REQUEST_CODE && resultCode == RESULT_OK) {
            val uri = data?.data
            if (uri == null) {
                ToastUtils.show("获取音频文件失败")
                return
            }
            importFile(uri, displayName(uri))
        }
    }

    private fun displayName(uri: Uri): String {
        if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            try {
                contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
                    // File(...).name keeps only the last path segment of the provider's display
                    // name.
                    if (it.moveToFirst() && !it.isNull(0)) return File(it.getString(0)).name
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Falls back to the last segment of the uri path, and then to a generated name of the form
        // "audio_<millis>.mp3" when that segment is empty.
        return File(uri.path ?: "").name.ifEmpty { "audio_${System.currentTimeMillis()}.mp3" }
    }

    /** Copies on a worker thread; the screen closes with RESULT_OK once the row is stored. */
    private fun importFile(uri: Uri, name: String) {
        if (importing) return
        importing = true
        // Stops playback and, through the onCompletion call inside releasePlayer, returns every
        // row to idle before the copy starts.
        releasePlayer()
        loadingDialog.setMessage("导入中...")
        loadingDialog.show()
        Thread {
            // Any exception from conversion, copy or insert becomes null, so the failure toast is
            // shown and the worker thread ends normally.
            val bean = try {
                importAudio(applicationContext, uri, name, folderId)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            runOnUiThread {
                // Cleared on both outcomes, so a failed import can be tried again.
                importing = false
                loadingDialog.dismiss()
                if (bean != null) {
                    ToastUtils.show("导入成功")
                    setResult(RESULT_OK)
                    finish()
                } else {
                    ToastUtils.show("导入失败")
                }
            }
        }.start()
    }

    override fun onBeanSelected(bean: FileBean) {
        // Library and scanned rows are imported from their file path through the same
        // copy-and-rename route as picked files, so picking a library row stores a second copy
        // with its own row.
        importFile(Uri.fromFile(File(bean.filePath)), bean.fileName)
    }

    override fun onFileFound(fileBean: FileBean) {
        // Empty or unknown-size files are dropped before they are sorted into a group.
        if (fileBean.fileSize <= 0) return
        val path = fileBean.filePath
        // The first matching group wins, in the order wechat, qq, system, then other.
        val tab = when {
            wechatPaths.any { path.contains(it) } -> 2
            qqPaths.any { path.contains(it) } -> 3
            systemPaths.any { path.contains(it) } -> 4
            else -> 1
        }
        runOnUiThread {
            // The page's adapter holds lists[tab] itself once its view exists; before that the
            // page picks the list up when it is created.
            val adapter = tabs[tab].adapter
            if (adapter != null && adapter.items === lists[tab]) adapter.addItem(fileBean) else lists[tab].add(fileBean)
            updateLabel(tab, lists[tab].size)
        }
    }

    override fun complete() {
        runOnUiThread {
            // Hides the scanning tip and unlocks search; this runs on the UI thread because the
            // scanner calls complete from its own thread.
            findViewById<View>(R.id.tip).visibility = View.GONE
            loadingDialog.dismiss()
            scanComplete = true
        }
    }

    override fun onPathSelected(list: List<FileBean>, path: String) {
        // Rows on the other pages go back to idle, so only one row shows as playing.
        for (tab in tabs) {
            // Pages are compared by object identity: only the page whose adapter holds exactly
            // this list object is skipped.
            if (tab.adapter != null && tab.adapter?.items !== list) tab.adapter?.reset()
        }
        try {
            // reset returns the player to idle, so a new source can be set whatever state the
            // previous file left it in. If prepare fails, the player stays unprepared and a later
            // start() throws, which start() catches.
            player.reset()
            player.setDataSource(path)
            player.prepare()
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.show("无法播放该文件")
        }
    }

    /**
     * An exception from calling start in the wrong state is logged and swallowed, so a file that
     * failed to prepare simply does not play.
     */
    override fun start() {
        try {
            player.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun pause() {
        try {
            player.pause()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCompletion(mp: MediaPlayer?) {
        // Every page's rows are reset, not only the page whose row was playing.
        for (tab in tabs) tab.adapter?.reset()
    }

    private fun releasePlayer() {
        try {
            player.reset()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Calling onCompletion directly makes a manual stop look like the end of playback to every
        // page.
        onCompletion(player)
    }

    override fun onDestroy() {
        // The scanner is cancelled and the shared player released here, the only place the player
        // is released.
        scanner?.cancel()
        player.release()
        super.onDestroy()
    }
}
