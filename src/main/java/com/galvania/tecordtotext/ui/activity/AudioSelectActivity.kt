/*
 * Lets the user pick an audio file for one of three follow-up screens, chosen by the "page_key"
 * extra, either through the system content picker or from five tabs: a file library read from the
 * database plus scanned files sorted into wechat, qq, system and other groups by path. On first
 * window focus it shows a loading dialog, requests storage permission, loads the library and
 * starts a FileScanner on a background thread. The scanner's callbacks add each file to its tab on
 * the UI thread, and complete() sets the flag that unlocks search and preview. The *Files lists
 * hold each tab's full contents and the *SearchResults lists hold filtered subsets; the
 * ImportFragment tabs show one or the other through setBeans. Tapping a row previews it through
 * one shared MediaPlayer, and choosing a file opens the target activity, whose result can finish
 * this one.
 */
package com.galvania.tecordtotext.ui.activity

import android.Manifest
import android.content.Intent
import android.media.MediaPlayer
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.elmemex.base.baseclass.BaseActivity
import com.elmemex.base.db.gen.FileBeanDao
import com.galvania.tecordtotext.R
import kotlinx.android.synthetic.main.activity_audio_select.*
import java.io.File
import java.util.regex.Pattern
import unnamed.AppConfig
import unnamed.AppLogger
import unnamed.AudioOptions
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
import unnamed.UriPathUtils

/**
 * Acts as the scan callback, the listener for every ImportFragment tab and the completion listener
 * of the preview player.
 */
class AudioSelectActivity : BaseActivity(), FileScanner.ScanCallback, ImportFragment.ImportListener,
    MediaPlayer.OnCompletionListener {

    /**
     * Used only by isShortAudio to read durations, one file at a time; released there before each
     * new probe and in onDestroy.
     */
    private var previewPlayer: MediaPlayer? = null
    /**
     * Kept so onDestroy can cancel a scan that is still running on its thread.
     */
    private var fileScanner: FileScanner? = null

    /**
     * Stays false until complete() runs. Enter-to-search and preview both check it first and show
     * a "wait for scan" toast instead.
     */
    private var scanComplete = false
    /**
     * 1 selects segmentation, 2 selects cropping, and anything else shows the conversion title.
     * openTargetPage acts only on 0, 1 and 2.
     */
    private var pageType = 0


    /**
     * Both capitalisations of the data path are listed because onFileFound matches them with
     * case-sensitive contains.
     */
    private val wechatPaths by lazy {
        listOf(
            PathConfig.wechatRootPath(),
            "/storage/emulated/0/android/data/com.tencent.mm/MicroMsg",
            "/storage/emulated/0/Android/data/com.tencent.mm/MicroMsg"
        )
    }
    private val qqPaths by lazy { PathConfig.getQqPaths().toList() }

    private val systemPaths by lazy { AudioOptions.getRecordDirectories() }

    // 定义文件列表
    private var folderFiles: List<FileBean> = ArrayList()
    /**
     * Full per-tab lists. They are restored to the adapters whenever the search text becomes
     * empty.
     */
    private var wechatFiles: List<FileBean> = ArrayList()
    private var qqFiles: List<FileBean> = ArrayList()
    private var systemFiles: List<FileBean> = ArrayList()
    private var otherFiles: List<FileBean> = ArrayList()


    /**
     * Reused across searches: searchFiles clears and refills them. onPathSelected compares an
     * adapter's list against them to find which tab a tap came from.
     */
    private var folderSearchResults: MutableList<FileBean> = ArrayList()
    private var wechatSearchResults: MutableList<FileBean> = ArrayList()
    private var qqSearchResults: MutableList<FileBean> = ArrayList()
    private var systemSearchResults: MutableList<FileBean> = ArrayList()
    private var otherSearchResults: MutableList<FileBean> = ArrayList()

    private val audioLabel = "音频"
    private val scanType = FileScanner.MediaType2.Music


    /**
     * One-shot flag so that regaining window focus later does not start a second scan.
     */
    private var needScan: Boolean = true

    // 音频播放
    private val pickAudioRequestCode = 400
    /**
     * Preview player shared by all tabs. onPathSelected resets it and loads each newly tapped
     * file.
     */
    private var player:MediaPlayer= MediaPlayer()

    override fun getLayoutId(): Int {
        return R.layout.activity_audio_select
    }

    /**
     * Wires the header, the tab buttons, the pager and the search box. No scan starts here; that
     * waits for window focus.
     */
    override fun initViews() {

        statusBarHelper.setStatusBarColor(R.color.white)
        statusBarHelper.setDarkFont(true)
        statusBarHelper.apply()
        // Marks the library tab as selected to match the pager's starting page 0.
        updateTabSelection(0)

        player.setOnCompletionListener(this)

        scanComplete = false
        pageType = intent.getIntExtra("page_key", 0)
        val title = when(pageType){
            1-> "音频分割"
            2-> "音频裁剪"
            else-> "音频格式转换"
        }
        title_text.text = title

        barBack.setOnClickListener { finish() }
        // Opens the system picker for one openable audio file. The result is handled in
        // onActivityResult under pickAudioRequestCode.
        allFiles.setOnClickListener {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "audio/*"
            //是否允许多选
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            startActivityForResult(intent, pickAudioRequestCode)
            ImportState.pickingFile = true
        }

        // Button-to-page mapping follows the order of the tabs list: 0 library, 1 other, 2 wechat,
        // 3 qq, 4 system.
        folder.setOnClickListener {
            viewpager.setCurrentItem(0)
            updateTabSelection(0)
        }
        wechat.setOnClickListener {
            viewpager.setCurrentItem(2)
            updateTabSelection(2)
        }
        qq.setOnClickListener {
            viewpager.setCurrentItem(3)
            updateTabSelection(3)
        }

        system.setOnClickListener {
            viewpager.setCurrentItem(4)
            updateTabSelection(4)
        }

        other.setOnClickListener {
            viewpager.setCurrentItem(1)
            updateTabSelection(1)
        }

        // Restores the full lists and their counts. Clearing the text also fires the watcher's
        // empty branch, which repeats the same restore.
        close.setOnClickListener {
            folderAdapter.setBeans(folderFiles)
            wechatAdapter.setBeans(wechatFiles)
            qqAdapter.setBeans(qqFiles)
            systemAdapter.setBeans(systemFiles)
            otherAdapter.setBeans(otherFiles)
            // Counts above 99 are capped: 42 files shows "(42)", while 150 files shows "(99+)".
            folder_text.text = if (folderFiles.size <= 99) "文件库(${folderFiles.size})" else "文件库(99+)"
            wechat_text.text = if (wechatFiles.size <= 99) "微信(${wechatFiles.size})" else "微信(99+)"
            qq_text.text = if (qqFiles.size <= 99) "QQ(${qqFiles.size})" else "QQ(99+)"
            system_text.text = if (systemFiles.size <= 99) "系统录音(${systemFiles.size})" else "系统录音(99+)"
            other_text.text = if (otherFiles.size <= 99) "其他(${otherFiles.size})" else "其他(99+)"
            editText.setText("")
        }

        hide.setOnClickListener { tipView.visibility = View.GONE }

        // Pages come straight from the lazy tabs list, so page i is tabs[i].
        viewpager.adapter = object : TabPagerAdapter(supportFragmentManager) {
            override fun getItem(i: Int): Fragment {
                return tabs!![i]
            }

            override fun getCount(): Int {
                return tabs!!.size
            }
        }
        // Keeps all five fragments alive, so their adapters stay attached while the scanner adds
        // files to tabs that are off screen.
        viewpager.offscreenPageLimit = tabs.size
        // Keeps the highlighted tab button in step with swipes, not only with taps.
        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(i: Int, v: Float, i1: Int) {
            }

            override fun onPageSelected(i: Int) {
                updateTabSelection(i)
            }

            override fun onPageScrollStateChanged(i: Int) {
            }
        })

        // setupSearchFilter receives this reference because its Enter handling reads the field's
        // current text.
        val editText = findViewById<EditText>(R.id.editText)
        setupSearchFilter(editText)

        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            // Typing only shows or hides the clear button; a search runs only on Enter, which the
            // input filter handles.
            override fun afterTextChanged(editable: Editable?) {
                if (editable!!.toString().length > 0) {
                    close.visibility = View.VISIBLE
                } else {
                    // Emptying the field by any means brings back the unfiltered tabs and their
                    // counts.
                    close.visibility = View.INVISIBLE
                    folderAdapter.setBeans(folderFiles)
                    wechatAdapter.setBeans(wechatFiles)
                    qqAdapter.setBeans(qqFiles)
                    systemAdapter.setBeans(systemFiles)
                    otherAdapter.setBeans(otherFiles)
                    folder_text.text = if (folderFiles.size <= 99) "文件库(${folderFiles.size})" else "文件库(99+)"
                    wechat_text.text = if (wechatFiles.size <= 99) "微信(${wechatFiles.size})" else "微信(99+)"
                    qq_text.text = if (qqFiles.size <= 99) "QQ(${qqFiles.size})" else "QQ(99+)"
                    system_text.text = if (systemFiles.size <= 99) "系统录音(${systemFiles.size})" else "系统录音(99+)"
                    other_text.text = if (otherFiles.size <= 99) "其他(${otherFiles.size})" else "其他(99+)"
                }
            }
        })
    }

    /**
     * The filter's return value replaces the text being inserted. An empty string drops the text,
     * and null keeps it unchanged.
     */
    private fun setupSearchFilter(editText: EditText) {
        editText.filters = arrayOf(InputFilter { charSequence, i, i1, spanned, i2, i3 ->
            val regex = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]"
            // A single listed symbol anywhere in the inserted chunk drops the whole chunk, so
            // pasting "ab#c" inserts nothing.
            val pattern = Pattern.compile(regex)
            val matcher = pattern.matcher(charSequence.toString())
            if (matcher.find()) return@InputFilter ""

            // 禁止输入空格
            if (charSequence == " ") {
                return@InputFilter ""
            }

            // 限制输入长度
            if (spanned.length >= 10 || charSequence.length >= 10) {
                return@InputFilter ""
            }

            // 处理回车事件
            if (charSequence == "\n") {
                if (editText.text.toString() != "") {
                    KeyboardUtils.hide(editText)
                    if (scanComplete) {
                        searchFiles()
                    } else {
                        ToastUtils.show("请等待扫描结束")
                    }
                } else {
                    ToastUtils.show("内容不能为空")
                }
                return@InputFilter ""
            } else {
                return@InputFilter null
            }
        })
    }


    /**
     * Drops the DAO cache first so the query reflects current rows, then lists only entries whose
     * Is_folder is false.
     */
    private fun loadFolderFiles() {
        DbManager.getInstance().fileDaoUtils.clearCache()
        folderFiles = DbManager.getInstance().fileDaoUtils.query(FileBeanDao.Properties.Is_folder.eq(false))
        folderAdapter.setBeans(folderFiles)
        folder_text.text = if (folderFiles.size <= 99) "文件库(${folderFiles.size})" else "文件库(99+)"
    }


    /**
     * Returns true for files under one second, and also for any file that fails to open or
     * prepare, so onFileFound skips both kinds. It runs on the scanner's thread and prepares each
     * file synchronously.
     */
    private fun isShortAudio(path: String): Boolean{
        return try {
            previewPlayer?.release()
            previewPlayer = null
            previewPlayer = MediaPlayer()
            previewPlayer?.setDataSource(path)
            previewPlayer?.prepare()
            // getDuration is in milliseconds: 850 gives true and the file is skipped, while 1000
            // gives false and the file is kept.
            val duration = previewPlayer?.getDuration()
            //播放时长
            duration!! < 1000
        } catch (e: Exception) {
            e.printStackTrace()
            true
        }
    }

    /**
     * Uses a case-sensitive substring test on fileName. Each tab and its count then show only the
     * matches.
     */
    private fun searchFiles() {
        folderSearchResults.clear()
        wechatSearchResults.clear()
        qqSearchResults.clear()
        systemSearchResults.clear()
        otherSearchResults.clear()
        for (bean in folderFiles) {
            if (bean.fileName!!.contains(editText.text.toString())) {
                folderSearchResults.add(bean)
            }
        }
        for (bean in wechatFiles) {
            if (bean.fileName!!.contains(editText.text.toString())) {
                wechatSearchResults.add(bean)
            }
        }
        for (bean in qqFiles) {
            if (bean.fileName!!.contains(editText.text.toString())) {
                qqSearchResults.add(bean)
            }
        }
        for (bean in systemFiles) {
            if (bean.fileName!!.contains(editText.text.toString())) {
                systemSearchResults.add(bean)
            }
        }
        for (bean in otherFiles) {
            if (bean.fileName!!.contains(editText.text.toString())) {
                otherSearchResults.add(bean)
            }
        }
        folderAdapter.setBeans(folderSearchResults)
        wechatAdapter.setBeans(wechatSearchResults)
        qqAdapter.setBeans(qqSearchResults)
        systemAdapter.setBeans(systemSearchResults)
        otherAdapter.setBeans(otherSearchResults)
        folder_text.text = if (folderSearchResults.size <= 99) "文件库(${folderSearchResults.size})" else "文件库(99+)"
        wechat_text.text = if (wechatSearchResults.size <= 99) "微信(${wechatSearchResults.size})" else "微信(99+)"
        qq_text.text = if (qqSearchResults.size <= 99) "QQ(${qqSearchResults.size})" else "QQ(99+)"
        system_text.text = if (systemSearchResults.size <= 99) "系统录音(${systemSearchResults.size})" else "系统录音(99+)"
        other_text.text = if (otherSearchResults.size <= 99) "其他(${otherSearchResults.size})" else "其他(99+)"
        // Jumps to the first tab with results, in the order library, wechat, qq, system, other.
        // For example, matches only in qq select page 3. With no matches at all it stays on page
        // 0.
        if (folderSearchResults.size > 0) {
            viewpager.setCurrentItem(0)
        } else if (wechatSearchResults.size > 0) {
            viewpager.setCurrentItem(2)
        } else if (qqSearchResults.size > 0) {
            viewpager.setCurrentItem(3)
        } else if (systemSearchResults.size > 0) {
            viewpager.setCurrentItem(4)
        } else if (otherSearchResults.size > 0) {
            viewpager.setCurrentItem(1)
        } else {
            viewpager.setCurrentItem(0)
        }
    }

    /**
     * The position uses the pager's page order. Each branch marks the chosen tab's icon and text
     * as selected and clears the other eight views.
     */
    private fun updateTabSelection(position: Int) {
        when (position) {
            0 -> {
                setViewsSelected(
                    true,
                    findViewById<ImageView>(R.id.folder_icon), findViewById(R.id.folder_text)
                )
                setViewsSelected(
                    false,
                    findViewById(R.id.qq_icon),
                    findViewById(R.id.qq_text),
                    findViewById<TextView>(R.id.system_text),
                    findViewById(R.id.system_icon),
                    findViewById(R.id.other_icon),
                    findViewById(R.id.other_text),
                    findViewById(R.id.wechat_icon),
                    findViewById(R.id.wechat_text)
                )
            }

            1 -> {
                setViewsSelected(
                    true,
                    findViewById<ImageView>(R.id.other_icon), findViewById(R.id.other_text)
                )
                setViewsSelected(
                    false,
                    findViewById(R.id.wechat_icon),
                    findViewById(R.id.wechat_text),
                    findViewById(R.id.qq_icon),
                    findViewById(R.id.qq_text),
                    findViewById<TextView>(R.id.system_text),
                    findViewById(R.id.system_icon),
                    findViewById(R.id.folder_icon),
                    findViewById(R.id.folder_text)
                )
            }

            2 -> {
                setViewsSelected(
                    true,
                    findViewById<ImageView>(R.id.wechat_icon), findViewById(R.id.wechat_text)
                )
                setViewsSelected(
                    false,
                    findViewById(R.id.qq_icon),
                    findViewById(R.id.qq_text),
                    findViewById(R.id.system_text),
                    findViewById(R.id.system_icon),
                    findViewById(R.id.other_icon),
                    findViewById(R.id.other_text),
                    findViewById(R.id.folder_icon),
                    findViewById(R.id.folder_text)
                )
            }

            3 -> {
                setViewsSelected(
                    true,
                    findViewById<ImageView>(R.id.qq_icon), findViewById(R.id.qq_text)
                )
                setViewsSelected(
                    false,
                    findViewById(R.id.wechat_icon),
                    findViewById(R.id.wechat_text),
                    findViewById<TextView>(R.id.system_text),
                    findViewById(R.id.system_icon),
                    findViewById(R.id.other_icon),
                    findViewById(R.id.other_text),
                    findViewById(R.id.folder_icon),
                    findViewById(R.id.folder_text)
                )
            }

            4 -> {
                setViewsSelected(
                    true,
                    findViewById<TextView>(R.id.system_text), findViewById(R.id.system_icon)
                )
                setViewsSelected(
                    false,
                    findViewById(R.id.wechat_icon),
                    findViewById(R.id.wechat_text),
                    findViewById(R.id.qq_icon),
                    findViewById(R.id.qq_text),
                    findViewById(R.id.other_icon),
                    findViewById(R.id.other_text),
                    findViewById(R.id.folder_icon),
                    findViewById(R.id.folder_text)
                )
            }
        }
    }

    private fun setViewsSelected(selected: Boolean, vararg views: View) {
        for (view in views) {
            view.isSelected = selected
        }
    }

    /**
     * Called by the scanner off the UI thread, so it posts the UI changes and the flag update
     * together.
     */
    override fun complete() {
        runOnUiThread {
            hideViews(tip)
            loadingDialog.dismiss()
            scanComplete = true
            KeyboardUtils.hide(editText)
        }
    }

    /**
     * pause and start are driven by the tabs and act on whatever file onPathSelected loaded last.
     */
    override fun pause() {
        AppLogger.info("---------------暂停音频")
        player.pause()
    }

    override fun start() {
        AppLogger.info("---------------播放音频")
        player.start()
    }

    /**
     * beans is the list held by the tab that was tapped. If it equals one of the search-result
     * lists, the matching full list also has every other file's state set back to 0, so search and
     * full views agree.
     */
    override fun onPathSelected(beans: List<FileBean>, path: String) {

        if (scanComplete) {
            AppLogger.info("---------------设置音频资源 $path")
            if (beans == folderSearchResults) {
                for (b in folderFiles) {
                    if (b.filePath != path) {
                        b.state = 0
                    }
                }
            } else if (beans == wechatSearchResults) {
                for (b in wechatFiles) {
                    if (b.filePath != path) {
                        b.state = 0
                    }
                }
            } else if (beans == qqSearchResults) {
                for (b in qqFiles) {
                    if (b.filePath != path) {
                        b.state = 0
                    }
                }
            } else if (beans == systemSearchResults) {
                for (b in systemFiles) {
                    if (b.filePath != path) {
                        b.state = 0
                    }
                }
            } else if (beans == otherSearchResults) {
                for (b in otherFiles) {
                    if (b.filePath != path) {
                        b.state = 0
                    }
                }
            }
            // Every tab whose items differ from beans has all its states cleared, so at most one
            // tab shows a selected row.
            for (tab in tabs!!) {
                if (tab.adapter?.items != beans) {
                    for (b in tab.beans!!) {
                        b.state = 0
                    }
                }
            }
            // reset returns the player to its idle state so a new data source can be set. Failures
            // are only logged, and the player stays unprepared.
            try {
                player.reset()
                // 为播放配置数据源
                player.setDataSource(path)
                // 要求 MediaPlayer 同步准备, 这个操作可能会阻塞
                player.prepare()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // Before the scan ends, taps are undone by resetting every adapter.
            for (tab in tabs!!) {
                if (tab.adapter == null) continue
                tab.adapter!!.reset()
            }
            ToastUtils.show("请等待扫描结束")
        }
    }

    /**
     * Short or unreadable files are dropped. The others are placed by path precedence, wechat
     * first, then qq, then system, with other as the fallback, so a path matching two groups lands
     * in the earlier one.
     */
    override fun onFileFound(bean: FileBean) {
        if (isShortAudio(bean.filePath)) return
        val isWechat = wechatPaths.any { bean.filePath.contains(it) }
        when {
            // Adapter and label changes are posted to the UI thread because this callback arrives
            // on the scanner's thread.
            isWechat -> runOnUiThread {
                wechatAdapter.addBean(bean)
                wechat_text.text = if (wechatFiles.size <= 99) "微信(${wechatFiles.size})" else "微信(99+)"
            }
            qqPaths.any { bean.filePath.contains(it) } -> runOnUiThread {
                qqAdapter.addBean(bean)
                qq_text.text = if (qqFiles.size <= 99) "QQ(${qqFiles.size})" else "QQ(99+)"
            }
            systemPaths.any { bean.filePath.contains(it) } -> runOnUiThread {
                systemAdapter.addBean(bean)
                system_text.text = if (systemFiles.size <= 99) "系统录音(${systemFiles.size})" else "系统录音(99+)"
            }
            else -> runOnUiThread {
                otherAdapter.addBean(bean)
                other_text.text = if (otherFiles.size <= 99) "其他(${otherFiles.size})" else "其他(99+)"
            }
        }
    }

    override fun onBeanSelected(bean: FileBean) {
        openTargetPage(bean)
    }

    /**
     * Conversion receives the name and path under request 2001. Segmentation and cropping receive
     * only the path, both under 1006.
     */
    private fun openTargetPage(bean: FileBean){
        when(pageType){
            0-> {
                val intent = Intent(this,ConversionActivity::class.java)
                intent.putExtra("file_name_key", bean.fileName)
                intent.putExtra("file_path_key", bean.filePath)
                startActivityForResult(intent,2001)
            }
            1 -> {
                val intent = Intent(this,SegmentationActivity::class.java)
                intent.putExtra("file_path_key", bean.filePath)
                startActivityForResult(intent,1006)
            }
            2 -> {
                val intent = Intent(this,TailoringActivity::class.java)
                intent.putExtra("file_path_key",bean.filePath)
                startActivityForResult(intent,1006)
            }
        }
    }

    /**
     * The picked file goes through the same openTargetPage path as a tapped row. Here the FileBean
     * is built from the resolved path alone.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == pickAudioRequestCode && resultCode == RESULT_OK) {
            // A null path, whether from missing data or an unresolved uri, ends with a toast and
            // opens nothing.
            val path = UriPathUtils.getPath(this, data?.data)
            if (path == null) {
                ToastUtils.show("获取音频文件失败")
                return
            }
            val file = File(path)
            val bean = FileBean()
            bean.filePath = file.path
            bean.fileName = file.name
            openTargetPage(bean)
        } else if (requestCode == 1006) {
            setResult(resultCode)
            finish()
        } else if (requestCode == 2001 && resultCode == 2002) {
            setResult(1005)
            finish()
        }
    }

    /**
     * When playback ends, every adapter is reset so that no row still shows as playing.
     */
    override fun onCompletion(mp: MediaPlayer?) {
        try {
            for (tab in tabs!!) {
                if (tab.adapter == null) continue
                tab.adapter!!.reset()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The scanner is cancelled before the player is torn down, so no onFileFound work follows
     * destruction.
     */
    override fun onDestroy() {
        previewPlayer?.release()
        fileScanner?.cancel()
        try {
            // stop throws IllegalStateException when the player was never prepared, so it is
            // caught, and release runs either way.
            player.stop()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        player.release()
        super.onDestroy()
    }


    /**
     * Scanning waits for the first window focus rather than onCreate, and needScan keeps it from
     * running again.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (needScan && hasFocus) {
            loadingDialog.setMessage("扫描中...")
            loadingDialog.setCancelable(true)
            loadingDialog.show()
            // The scanner is built and started only inside the callback passed to
            // PermissionHelper, on a new thread, because the scan blocks.
            PermissionHelper.requestPermission(
                this, "获取手机音频文件需要存储权限，是否前往授权？",
                arrayOf(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
            ) {
                // 开启线程扫描
                fileScanner = FileScanner().buildScanner(scanType, AppConfig.getScanPath(audioLabel), this)
                Thread { fileScanner?.startScan() }.start()
            }
            // The library load does not depend on that callback and runs right away on the UI
            // thread.
            loadFolderFiles()
            needScan = false
        }
    }

    /**
     * The order of this list is the pager's page order that updateTabSelection and searchFiles
     * rely on.
     */
    private val tabs: List<ImportFragment> by lazy {
        listOf(folderAdapter, otherAdapter, wechatAdapter, qqAdapter, systemAdapter)
    }
    
    /**
     * Each fragment is built with the list its field holds at first access. Because initViews
     * reads tabs.size first, that list is the initial empty one, and later contents arrive through
     * setBeans or addBean.
     */
    private val folderAdapter: ImportFragment by lazy {
        ImportFragment(folderFiles, this)
    }
    private val wechatAdapter: ImportFragment by lazy {
        ImportFragment(wechatFiles, this)
    }
    private val qqAdapter: ImportFragment by lazy {
        ImportFragment(qqFiles, this)
    }
    private val systemAdapter: ImportFragment by lazy {
        ImportFragment(systemFiles, this)
    }
    private val otherAdapter: ImportFragment by lazy {
        ImportFragment(otherFiles, this)
    }
}
