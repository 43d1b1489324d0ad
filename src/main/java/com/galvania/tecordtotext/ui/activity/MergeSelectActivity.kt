/*
 * Lets the user pick at least two audio files from the local file library and a background storage
 * scan, convert them to MP3, and return their paths to the caller as a JSON list. The scanner
 * calls onFileFound for each file from a worker thread; files under one second are dropped, and
 * each remaining file goes to one of four scan lists by path, shown on pager tabs next to the
 * database-backed folder tab. Searching and selecting are blocked until complete() sets
 * scanFinished. On confirm, MP3 sources are copied and the rest are queued in pendingBeans and
 * converted one at a time through FFmpeg. Each success raises convertedCount, and the activity
 * finishes with the result once that count equals the number selected.
 */
package com.galvania.tecordtotext.ui.activity

import android.content.Intent
import android.media.MediaPlayer
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.elmemex.base.baseclass.BaseActivity
import com.elmemex.base.db.gen.FileBeanDao
import com.galvania.tecordtotext.R
import java.io.File
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlinx.android.synthetic.main.activity_merge_select.*
import unnamed.AppConfig
import unnamed.AppLogger
import unnamed.AudioOptions
import unnamed.BaseFragment
import unnamed.Constants
import unnamed.DbManager
import unnamed.FFmpegExecutor
import unnamed.FFmpegReturnCodes
import unnamed.FileBean
import unnamed.FileCopyUtils
import unnamed.FileImportFragment
import unnamed.FileScanner
import unnamed.JsonUtils
import unnamed.KeyboardUtils
import unnamed.PathConfig
import unnamed.PermissionHelper
import unnamed.TabPagerAdapter
import unnamed.ToastUtils

/**
 * Acts as the scan callback, the import-list callback for all five fragments and the completion
 * listener of mediaPlayer, so every list event is routed back here.
 */
class MergeSelectActivity : BaseActivity(), FileScanner.ScanCallback, FileImportFragment.ImportCallback,
    MediaPlayer.OnCompletionListener {

    /**
     * Compared against selectedBeans.size in updateConvertProgress; reaching it ends the activity
     * with the result.
     */
    private var convertedCount = 0  // 当前转换的数量
    /**
     * Used only by isShortAudio to read durations; it is replaced for every scanned file and
     * released in onDestroy.
     */
    private var previewPlayer: MediaPlayer? = null

    override fun getLayoutId() = R.layout.activity_merge_select

    private var scanner: FileScanner? = null
    /**
     * Set only in complete(); until then keyword search and source selection only show a wait
     * toast.
     */
    private var scanFinished = false
    /**
     * Set by confirm so that a scan finishing during conversion does not dismiss the shared
     * loadingDialog.
     */
    private var merging = false
    /**
     * Makes onWindowFocusChanged start the permission request, scan and database load only on the
     * first focus gain.
     */
    private var firstScan: Boolean = true
    /**
     * Plays the file chosen in onSourceSelected; start and pause calls from the fragments drive
     * it.
     */
    private var mediaPlayer: MediaPlayer = MediaPlayer()
    private val type = "音频"
    private val mediaType = FileScanner.MediaType2.Music


    /**
     * Matched with String.contains against each found path, which is case-sensitive, so both the
     * lower-case and capitalised android/Android forms are listed.
     */
    private val wechatDirs: List<String> by lazy {
        listOf(
            PathConfig.wechatRootPath(),
            "/storage/emulated/0/android/data/com.tencent.mm/MicroMsg",
            "/storage/emulated/0/Android/data/com.tencent.mm/MicroMsg"
        )
    }

    private val qqDirs: List<String> by lazy {
        listOf(PathConfig.qqRootPath())
    }

    /**
     * Paths that send a found file to the system tab when it matches neither wechatDirs nor
     * qqDirs.
     */
    private val systemDirs: List<String> by lazy {
        AudioOptions.getRecordDirectories()
    }

    /**
     * Full per-source lists; each one is the list its fragment was built with, and the tab counts
     * are read from it after addItem.
     */
    private var folderFiles: MutableList<FileBean> = mutableListOf()
    private var wechatFiles: MutableList<FileBean> = mutableListOf()
    private var qqFiles: MutableList<FileBean> = mutableListOf()
    private var systemFiles: MutableList<FileBean> = mutableListOf()
    private var otherFiles: MutableList<FileBean> = mutableListOf()

    /**
     * Filled by filterFilesByKeyword with the entries of the matching full list whose names
     * contain the search text; cleared on every search.
     */
    private var folderMatches: MutableList<FileBean> = mutableListOf()
    private var wechatMatches: MutableList<FileBean> = mutableListOf()
    private var qqMatches: MutableList<FileBean> = mutableListOf()
    private var systemMatches: MutableList<FileBean> = mutableListOf()
    private var otherMatches: MutableList<FileBean> = mutableListOf()
    /**
     * Holds beans in the order they were ticked, which is also the order of paths in the returned
     * JSON.
     */
    private var selectedBeans: MutableList<FileBean> = mutableListOf()
    /**
     * The non-MP3 subset of selectedBeans, converted in list order; convertAudio uses each bean's
     * index here to find the next one.
     */
    private var pendingBeans: MutableList<FileBean> = mutableListOf()


    /**
     * Each fragment is bound to its full list at creation; folderFiles is later swapped for the
     * database result via setItems in loadFolderFiles.
     */
    private val folderAdapter by lazy {
        FileImportFragment(folderFiles, this)
    }

    private val wechatAdapter by lazy {
        FileImportFragment(wechatFiles, this)
    }

    private val qqAdapter by lazy {
        FileImportFragment(qqFiles, this)

    }

    private val systemAdapter by lazy {
        FileImportFragment(systemFiles, this)

    }

    private val otherAdapter by lazy {
        FileImportFragment(otherFiles, this)
    }


    /**
     * The list order sets the pager positions: 0 folder, 1 other, 2 wechat, 3 qq, 4 system; tab
     * clicks, selectTab and the search jump all use these indices.
     */
    private val fragments: List<BaseFragment> =
        listOf(folderAdapter, otherAdapter, wechatAdapter, qqAdapter, systemAdapter)

    override fun initViews() {


        statusBarHelper.setBarColor(R.color.white)
        statusBarHelper.setLightMode(true)
        statusBarHelper.apply()

        // Highlights the folder tab to match the pager's initial position 0.
        selectTab(0)
        mediaPlayer.setOnCompletionListener(this)
        scanFinished = false

        findViewById<ImageView>(R.id.barBack).setOnClickListener { finish() }
        findViewById<LinearLayout>(R.id.folder).setOnClickListener {
            viewpager.currentItem = 0
            selectTab(0)
        }

        findViewById<LinearLayout>(R.id.wechat).setOnClickListener {

            viewpager.currentItem = 2
            selectTab(2)

        }

        findViewById<LinearLayout>(R.id.qq).setOnClickListener {

            viewpager.currentItem = 3
            selectTab(3)

        }

        findViewById<LinearLayout>(R.id.system).setOnClickListener {

            viewpager.currentItem = 4
            selectTab(4)

        }

        findViewById<LinearLayout>(R.id.other).setOnClickListener {

            viewpager.currentItem = 1
            selectTab(1)

        }


        // Restores every fragment to its full list and its full count, then empties the search
        // field.
        close.setOnClickListener {
            folderAdapter.setItems(folderFiles)
            wechatAdapter.setItems(wechatFiles)
            qqAdapter.setItems(qqFiles)
            systemAdapter.setItems(systemFiles)
            otherAdapter.setItems(otherFiles)


            // Counts above 99 are shown as "99+": for example 120 files give 文件库(99+), while 99
            // gives 文件库(99).
            findViewById<TextView>(R.id.folder_text).text =
                if (folderFiles.size <= 99) "文件库(${folderFiles.size})" else "文件库(99+)"
            findViewById<TextView>(R.id.wechat_text).text =
                if (wechatFiles.size <= 99) "微信(${wechatFiles.size})" else "微信(99+)"
            findViewById<TextView>(R.id.qq_text).text =
                if (qqFiles.size <= 99) "QQ(${qqFiles.size})" else "QQ(99+)"
            findViewById<TextView>(R.id.system_text).text =
                if (systemFiles.size <= 99) "系统录音(${systemFiles.size})" else "系统录音(99+)"
            findViewById<TextView>(R.id.other_text).text =
                if (otherFiles.size <= 99) "其他(${otherFiles.size})" else "其他(99+)"

            editText.setText("")
        }

        hide.setOnClickListener { tipView.visibility = View.GONE }

        // Merging needs two or more files; the scan is cancelled first so no more files arrive
        // while conversion runs.
        confirm.setOnClickListener {
            if (selectedBeans.size < 2) {
                ToastUtils.showError("请选择至少两个音频文件")
            } else {
                merging = true
                scanner?.cancel()
                startConversion()
            }
        }

        viewpager.adapter = object : TabPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

            override fun getCount(): Int {
                return fragments.size
            }


        }

        // Keeps all five fragments alive at once, so addItem from the scan reaches tabs that are
        // not on screen.
        viewpager.offscreenPageLimit = fragments.size

        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Keeps the tab highlight in step with swipes as well as with clicks.
                selectTab(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        installSpecialCharFilter(editText)

        findViewById<EditText>(R.id.editText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Any text only shows the clear icon; filtering starts only on Enter in the input
            // filter. Clearing the text restores the full lists and counts, just as the close
            // button does.
            override fun afterTextChanged(s: Editable?) {
                if (s?.toString()?.length!! > 0) {
                    findViewById<ImageView>(R.id.close).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.close).visibility = View.INVISIBLE
                    folderAdapter.setItems(folderFiles)
                    wechatAdapter.setItems(wechatFiles)
                    qqAdapter.setItems(qqFiles)
                    systemAdapter.setItems(systemFiles)
                    otherAdapter.setItems(otherFiles)


                    findViewById<TextView>(R.id.folder_text).text =
                        if (folderFiles.size <= 99) "文件库(${folderFiles.size})" else "文件库(99+)"
                    findViewById<TextView>(R.id.wechat_text).text =
                        if (wechatFiles.size <= 99) "微信(${wechatFiles.size})" else "微信(99+)"
                    findViewById<TextView>(R.id.qq_text).text =
                        if (qqFiles.size <= 99) "QQ(${qqFiles.size})" else "QQ(99+)"
                    findViewById<TextView>(R.id.system_text).text =
                        if (systemFiles.size <= 99) "系统录音(${systemFiles.size})" else "系统录音(99+)"
                    findViewById<TextView>(R.id.other_text).text =
                        if (otherFiles.size <= 99) "其他(${otherFiles.size})" else "其他(99+)"

                }
            }

        })


    }


    /**
     * Rejects any typed or pasted chunk that contains a listed ASCII or full-width punctuation
     * mark, is exactly one space, or is 10 or more characters long, and rejects all input once the
     * field already holds 10 characters.
     */
    private fun installSpecialCharFilter(text: EditText) {
        text.filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
            val regEx =
                "[`~!@#\$%^&*()+=|{}':;\',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]"
            val p: Pattern = Pattern.compile(regEx)

            val m: Matcher = p.matcher(source.toString())

            if (m.find() || source == " " || dest.length >= 10 || source.length >= 10) {
                return@InputFilter ""
            } else {
                // Enter is never inserted: with text present and the scan finished it runs the
                // search, so typing "abc" and pressing Enter filters on "abc"; an empty field
                // gives a toast instead.
                if (source == "\n") {
                    if (text.text.toString() != "") {
                        KeyboardUtils.showKeyboard(text)
                        if (scanFinished) {
                            filterFilesByKeyword()
                        } else {
                            ToastUtils.show("请等待扫描结束")
                        }

                    } else {
                        ToastUtils.show("内容不能为空")
                    }

                } else {
                    // Returning null keeps the ordinary input unchanged.
                    return@InputFilter null
                }
            }

            // 回车键只触发搜索，不插入换行
            return@InputFilter ""
        })
    }


    /**
     * Rebuilds the five match lists from the full lists, puts them in the fragments and relabels
     * the tabs with match counts, so the labels show hits rather than totals while a search is
     * active.
     */
    private fun filterFilesByKeyword() {

        folderMatches.clear()
        wechatMatches.clear()
        qqMatches.clear()
        systemMatches.clear()
        otherMatches.clear()
        folderFiles.forEach {
            // A plain case-sensitive substring test, so "Rec" does not match "record.m4a".
            if (it.file_name.contains(editText.text.toString())) {
                folderMatches.add(it)
            }
        }
        wechatFiles.forEach {
            if (it.file_name.contains(editText.text.toString())) {
                wechatMatches.add(it)
            }
        }
        qqFiles.forEach {
            if (it.file_name.contains(editText.text.toString())) {
                qqMatches.add(it)
            }
        }
        systemFiles.forEach {
            if (it.file_name.contains(editText.text.toString())) {
                systemMatches.add(it)
            }
        }
        otherFiles.forEach {
            if (it.file_name.contains(editText.text.toString())) {
                otherMatches.add(it)
            }
        }

        folderAdapter.setItems(folderMatches)
        wechatAdapter.setItems(wechatMatches)
        qqAdapter.setItems(qqMatches)
        systemAdapter.setItems(systemMatches)
        otherAdapter.setItems(otherMatches)

        findViewById<TextView>(R.id.folder_text).text =
            if (folderMatches.size <= 99) "文件库(${folderMatches.size})" else "文件库(99+)"
        findViewById<TextView>(R.id.wechat_text).text =
            if (wechatMatches.size <= 99) "微信(${wechatMatches.size})" else "微信(99+)"
        findViewById<TextView>(R.id.qq_text).text =
            if (qqMatches.size <= 99) "QQ(${qqMatches.size})" else "QQ(99+)"
        findViewById<TextView>(R.id.system_text).text =
            if (systemMatches.size <= 99) "系统录音(${systemMatches.size})" else "系统录音(99+)"
        findViewById<TextView>(R.id.other_text).text =
            if (otherMatches.size <= 99) "其他(${otherMatches.size})" else "其他(99+)"

        // Jumps to the first tab with hits, checked in the order folder, wechat, qq, system,
        // other; with no hits anywhere it returns to the folder tab.
        if (folderMatches.size > 0) {
            viewpager.currentItem = 0
            return
        }

        if (wechatMatches.size > 0) {
            viewpager.currentItem = 2
            return
        }

        if (qqMatches.size > 0) {
            viewpager.currentItem = 3
            return
        }

        if (systemMatches.size > 0) {
            viewpager.currentItem = 4
            return
        }

        if (otherMatches.size > 0) {
            viewpager.currentItem = 1
            return
        }

        viewpager.currentItem = 0
    }

    /**
     * Called by the scanner when the scan ends, possibly off the UI thread, so all view changes
     * are posted to the UI thread.
     */
    override fun complete() {
        runOnUiThread {
            hideViews(tip)
            // During a merge the dialog shows conversion progress and must stay open.
            if (!merging) loadingDialog.dismiss()

            scanFinished = true
            KeyboardUtils.showKeyboard(editText)
        }
    }

    /**
     * Keeps one source selected across all tabs: other entries of the matching full list and every
     * item of the other fragments get selectState 0, then the chosen path is loaded into
     * mediaPlayer so start() can play it.
     */
    override fun onSourceSelected(list: List<FileBean>, path: String) {
        if (scanFinished) {
            AppLogger.log("---------------设置音频资源 $path")

            // Compared by equals with the match lists, so the branch runs when the caller passes a
            // list holding the same items.
            if (list == folderMatches) {
                folderFiles.forEach {
                    if (it.file_path != path) {
                        it.selectState = 0
                    }
                }
            } else if (list == wechatMatches) {
                wechatFiles.forEach {
                    if (it.file_path != path) {
                        it.selectState = 0
                    }
                }
            } else if (list == qqMatches) {
                qqFiles.forEach {
                    if (it.file_path != path) {
                        it.selectState = 0
                    }
                }
            } else if (list == systemMatches) {
                systemFiles.forEach {
                    if (it.file_path != path) {
                        it.selectState = 0
                    }
                }
            } else if (list == otherMatches) {
                otherFiles.forEach {
                    if (it.file_path != path) {
                        it.selectState = 0
                    }
                }
            }


            // A fragment is cleared only when its adapter is not showing the list the selection
            // came from.
            fragments.forEach { f ->
                val fragment = f as FileImportFragment
                if (fragment.adapter?.items != list) {
                    fragment.items.forEach {
                        it.selectState = 0
                    }
                }
            }

            // reset is needed before setDataSource so the player can be reused for a new file; a
            // file that fails to load is only logged.
            try {
                mediaPlayer.reset()
                mediaPlayer.setDataSource(path)
                mediaPlayer.prepare()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else {
            // Redrawing the adapters before the scan ends shows the items with their stored state
            // again.
            fragments.forEach { f ->
                val fragment = f as FileImportFragment
                fragment.adapter?.notifyDataSetChanged()
            }

            ToastUtils.show("请等待扫描结束")
        }

    }

    /**
     * Redraws every list when playback ends.
     */
    override fun onCompletion(player: MediaPlayer?) {
        try {
            fragments.forEach { f ->
                val fragment = f as FileImportFragment
                fragment.adapter?.notifyDataSetChanged()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The scan is cancelled so that no further onFileFound calls run after the activity is gone;
     * stop can throw in some player states, hence the try.
     */
    override fun onDestroy() {
        previewPlayer?.release()
        scanner?.cancel()
        try {
            mediaPlayer.stop()
            mediaPlayer.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The scan starts on the first window focus, so the loading dialog can be shown over a
        // laid-out window.
        if (firstScan && hasFocus) {
            loadingDialog.setMessage("扫描中...")
            loadingDialog.setCancelable(true)
            loadingDialog.show()
            PermissionHelper.requestPermission(
                this,
                "获取本地音频文件需要存储权限，是否前往授权？",
                arrayOf("android.permission.MANAGE_EXTERNAL_STORAGE")
            ) {
                // Only runs after storage permission is granted; the scan then runs on its own
                // thread and reports through onFileFound and complete.
                scanner = FileScanner().buildScanner(mediaType, AppConfig.getScanPath(type), this)

                Thread {
                    scanner?.startScan()
                }.start()
            }


            // The database load runs whatever the permission outcome, so the folder tab fills even
            // without a scan.
            loadFolderFiles()
            firstScan = false
        }
    }


    override fun start() {
        AppLogger.log("---------------播放音频")
        mediaPlayer.start()
    }

    override fun pause() {
        AppLogger.log("---------------暂停音频")
        mediaPlayer.pause()
    }


    /**
     * Runs on the scanner's thread: the duration check is done here, and each list change and
     * label update is posted to the UI thread.
     */
    override fun onFileFound(file: FileBean) {
        // Files under one second, or ones MediaPlayer cannot open, never reach any list.
        if (isShortAudio(file.file_path)) {
            return
        }

        when {
            // The checks go in order, so a path matching wechatDirs never reaches the qq or system
            // checks; anything unmatched falls to the other tab.
            wechatDirs.any {
                file.file_path.contains(it)
            } -> {
                runOnUiThread {
                    wechatAdapter.addItem(file)

                    if (wechatFiles.size <= 99) {
                        findViewById<TextView>(R.id.wechat_text).text = "微信(${wechatFiles.size})"
                    } else {
                        findViewById<TextView>(R.id.wechat_text).text = "微信(99+)"
                    }
                }

            }

            qqDirs.any { file.file_path.contains(it) } -> {
                runOnUiThread {
                    qqAdapter.addItem(file)

                    if (qqFiles.size <= 99) {
                        findViewById<TextView>(R.id.qq_text).text = "QQ(${qqFiles.size})"
                    } else {
                        findViewById<TextView>(R.id.qq_text).text = "QQ(99+)"
                    }
                }
            }

            systemDirs.any { file.file_path.contains(it) } -> {
                runOnUiThread {
                    systemAdapter.addItem(file)

                    if (systemFiles.size <= 99) {
                        findViewById<TextView>(R.id.system_text).text =
                            "系统录音(${systemFiles.size})"
                    } else {
                        findViewById<TextView>(R.id.system_text).text = "系统录音(99+)"
                    }
                }
            }

            else -> {
                runOnUiThread {
                    otherAdapter.addItem(file)

                    if (otherFiles.size <= 99) {
                        findViewById<TextView>(R.id.other_text).text = "其他(${otherFiles.size})"
                    } else {
                        findViewById<TextView>(R.id.other_text).text = "其他(99+)"
                    }
                }

            }
        }


    }

    /**
     * Sets the selected state, which the tab views can use to change their look.
     */
    private fun setViewsSelected(isSelected: Boolean, vararg views: View) {
        views.forEach { it.isSelected = isSelected }
    }

    /**
     * Finishes once the count equals the number selected; for 3 files with 1 MP3, the copy gives 1
     * and the two conversions give 2 and 3, and 3 ends the activity.
     */
    private fun updateConvertProgress(cur: Int) {

        convertedCount = cur

        if (convertedCount == selectedBeans.size) {
            // Posted because this is also reached from the FFmpeg callback.
            runOnUiThread {
                finishWithResult()
            }
        }


    }


    /**
     * Gathers each selected bean's mp3Path, set by the copy or by the conversion, in selection
     * order.
     */
    private fun finishWithResult() {

        val tempList = mutableListOf<String>()
        selectedBeans.forEach {
            tempList.add(it.mp3Path)
        }

        val json = JsonUtils.toJson(tempList)
        AppLogger.log(json)

        loadingDialog.dismiss()
        val intent = Intent()
        intent.putExtra("path_json_key", json)
        // The caller reads the paths from extra "path_json_key" under result code 302.
        setResult(302, intent)
        finish()

    }

    /**
     * MP3 sources are copied one after another on the UI thread before any conversion starts; if
     * all sources are MP3, the count reaches the total inside this loop.
     */
    private fun startConversion() {
        loadingDialog.setMessage("请稍后...")
        loadingDialog.show()
        // Restarts the count from 0 for this run.
        updateConvertProgress(0)
        pendingBeans.clear()
        for (i in selectedBeans.indices) {
            // Takes the text after the last dot; a name with no dot gives ".", which is sent to
            // conversion.
            val format = "." + selectedBeans[i].file_name.substringAfterLast(".", "")

            // Only these two spellings count as MP3, so a name ending in ".Mp3" is re-encoded.
            if (format == ".mp3" || format == ".MP3") {

                if (copyToMp3(selectedBeans[i])) {
                    updateConvertProgress(convertedCount + 1)
                } else {
                    // On a failed copy the loop stops, and the utility reset, dialog dismissal and
                    // error toast happen off the current flow.
                    Thread {
                        FileCopyUtils.reset()
                        runOnUiThread {
                            loadingDialog.dismiss()
                            ToastUtils.showError("失败")
                        }
                    }.start()
                    break
                }

            } else {
                pendingBeans.add(selectedBeans[i])
            }
        }

        // Starts the chain with the first queued file; each later file starts from the previous
        // file's success callback.
        if (pendingBeans.size > 0) {
            convertAudio(pendingBeans[0])
        }

    }


    // 使用FFmpeg转换格式
    private fun convertAudio(bean: FileBean) {
        // Ignores beans no longer in the queue, as pendingBeans is cleared at the start of each
        // run.
        if (pendingBeans.indexOf(bean) == -1) return

        val name = bean.file_name.substringBeforeLast(".")
        // The output keeps the source's base name, so "memo.m4a" becomes "memo.mp3" in the output
        // folder.
        val outputFile = Constants.outputDir + Constants.outputSubDir + "$name.mp3"

        // 转换为MP3，双声道，采样率48000
        val cmd =
            "-y -i '${bean.file_path}' -acodec libmp3lame -ac 2 -ar 48000 '${outputFile}'"

        // Creates the output folder before FFmpeg writes to it.
        val dir = File(Constants.outputDir + Constants.outputSubDir)
        if (!dir.exists()) {
            dir.mkdirs()
        }

        // The command re-encodes to stereo 48 kHz MP3 with libmp3lame, and -y overwrites an
        // existing output of the same name.
        FFmpegExecutor.execute(cmd) { session ->
            if (FFmpegReturnCodes.isSuccess(session.returnCode)) {
                bean.mp3Path = outputFile
                updateConvertProgress(convertedCount + 1)

                // Moves on unless this was the last queued file; for the last one the count
                // increase above is what finishes the activity.
                if (pendingBeans.indexOf(bean) != pendingBeans.size - 1) {
                    runOnUiThread {
                        convertNextBean(bean)
                    }
                }

            } else if (FFmpegReturnCodes.isCancel(session.returnCode)) {
                runOnUiThread {
                    ToastUtils.show("合并取消")
                    loadingDialog.dismiss()
                }

            } else {
                runOnUiThread {
                    ToastUtils.show("合并失败")
                    loadingDialog.dismiss()
                }
            }
        }
    }

    /**
     * Converts the bean that follows the given one in pendingBeans.
     */
    private fun convertNextBean(bean: FileBean) {
        convertAudio(pendingBeans[pendingBeans.indexOf(bean) + 1])
    }


    /**
     * Copies an MP3 into the output folder under its own base name, replacing any file of that
     * name, and records the new path in mp3Path.
     */
    private fun copyToMp3(bean: FileBean): Boolean {
        val name = bean.file_name.substringBeforeLast(".")
        val targetPath = Constants.outputDir + Constants.outputSubDir + "$name.mp3"

        val file = File(bean.file_path)
        val target = File(targetPath)
        file.copyTo(target, true)
        bean.mp3Path = target.absolutePath
        return target.exists()
    }


    /**
     * Follows the bean's isSelected flag as set by the fragment: selected beans are appended and
     * deselected ones removed.
     */
    override fun onItemSelected(bean: FileBean) {
        if (bean.isSelected) {
            selectedBeans.add(bean)
        } else {
            selectedBeans.remove(bean)
        }

    }


    /**
     * Prepares a new player synchronously to read the length in milliseconds; for example 800 ms
     * returns true, and the file is skipped.
     */
    private fun isShortAudio(filePath: String): Boolean {
        return try {
            if (previewPlayer != null) {
                previewPlayer!!.release()
                previewPlayer = null
            }
            previewPlayer = MediaPlayer()
            previewPlayer?.setDataSource(filePath)
            previewPlayer?.prepare()
            val duration =
                previewPlayer?.duration!!  // 音频时长，单位：毫秒
            duration < 1000
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure to open or prepare also counts as short.
            true
        }

    }


    /**
     * Highlights the icon and label of one tab and clears the rest, using the same indices as the
     * pager: 0 folder, 1 other, 2 wechat, 3 qq, 4 system.
     */
    private fun selectTab(index: Int) {
        when (index) {
            0 -> {
                setViewsSelected(
                    true,
                    findViewById<View>(R.id.folder_icon),
                    findViewById<View>(R.id.folder_text)

                )

                setViewsSelected(
                    false,
                    findViewById<View>(R.id.qq_icon),
                    findViewById<View>(R.id.qq_text),

                    findViewById<View>(R.id.system_text),
                    findViewById<View>(R.id.system_icon),

                    findViewById<View>(R.id.other_icon),
                    findViewById<View>(R.id.other_text),

                    findViewById<View>(R.id.wechat_icon),
                    findViewById<View>(R.id.wechat_text)
                )
            }

            1 -> {
                setViewsSelected(
                    true,
                    findViewById<View>(R.id.other_icon),
                    findViewById<View>(R.id.other_text)
                )

                setViewsSelected(
                    false,
                    findViewById<View>(R.id.wechat_icon),
                    findViewById<View>(R.id.wechat_text),

                    findViewById<View>(R.id.qq_icon),
                    findViewById<View>(R.id.qq_text),

                    findViewById<View>(R.id.system_text),
                    findViewById<View>(R.id.system_icon),

                    findViewById<View>(R.id.folder_icon),
                    findViewById<View>(R.id.folder_text)
                )
            }
            2 -> {
                setViewsSelected(
                    true,
                    findViewById<View>(R.id.wechat_icon),
                    findViewById<View>(R.id.wechat_text)
                )

                setViewsSelected(
                    false,
                    findViewById<View>(R.id.qq_icon),
                    findViewById<View>(R.id.qq_text),

                    findViewById<View>(R.id.system_text),
                    findViewById<View>(R.id.system_icon),

                    findViewById<View>(R.id.other_icon),
                    findViewById<View>(R.id.other_text),

                    findViewById<View>(R.id.folder_icon),
                    findViewById<View>(R.id.folder_text)

                )
            }
            3 -> {
                setViewsSelected(
                    true,
                    findViewById<View>(R.id.qq_icon),
                    findViewById<View>(R.id.qq_text)
                )

                setViewsSelected(
                    false,
                    findViewById<View>(R.id.wechat_icon),
                    findViewById<View>(R.id.wechat_text),

                    findViewById<View>(R.id.system_text),
                    findViewById<View>(R.id.system_icon),

                    findViewById<View>(R.id.other_icon),
                    findViewById<View>(R.id.other_text),

                    findViewById<View>(R.id.folder_icon),
                    findViewById<View>(R.id.folder_text)

                )
            }

            4 -> {
                setViewsSelected(
                    true,
                    findViewById<View>(R.id.system_text),
                    findViewById<View>(R.id.system_icon)
                )

                setViewsSelected(
                    false,
                    findViewById<View>(R.id.wechat_icon),
                    findViewById<View>(R.id.wechat_text),

                    findViewById<View>(R.id.qq_icon),
                    findViewById<View>(R.id.qq_text),

                    findViewById<View>(R.id.other_icon),
                    findViewById<View>(R.id.other_text),

                    findViewById<View>(R.id.folder_icon),
                    findViewById<View>(R.id.folder_text)
                )
            }
        }

    }


    /**
     * The cache is cleared first so that the query reads the current database rows.
     */
    private fun loadFolderFiles() {
        DbManager.getInstance().fileDaoUtils.clearCache()
        // 获取FileDaoUtils实例
        val fileDaoUtils = DbManager.getInstance().fileDaoUtils
        // Keeps only non-folder rows, and replaces folderFiles with the returned list.
        folderFiles = fileDaoUtils.query(FileBeanDao.Properties.Is_folder.eq(false))
        folderAdapter.setItems(folderFiles)
        findViewById<TextView>(R.id.folder_text).text = if (folderFiles.size <= 99) "文件库(${folderFiles.size})" else "文件库(99+)"
    }
}
