/*
 * Shows the files of one folder from the local database as a list and lets the user search, sort,
 * play, rename, delete, move, transcribe and share them. Each change goes through the database and
 * then reloadFileList, which queries the folder again, sorts by the stored sort preference,
 * publishes the result in FILE_LIST and hands it to the adapter. Deletes and moves are staged in
 * the companion lists DELETE_LIST and MOVE_LIST. They are applied later, after an item callback or
 * a result from another activity, and then cleared. Uploads run on plain background threads and
 * return to the UI thread through runOnUiThread before touching the loading dialog. Video sharing
 * builds an MP4 with FFmpeg and stores its path on the bean.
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elmemex.base.baseclass.BaseActivity
import com.elmemex.base.db.gen.FileBeanDao
import com.umeng.analytics.MobclickAgent
import com.galvania.tecordtotext.R
import com.galvania.tecordtotext.bean.TextBean
import java.io.File
import java.util.TreeMap
import java.util.regex.Pattern
import org.json.JSONObject
import unnamed.AppLogger
import unnamed.AppState
import unnamed.AudioFileAdapter
import unnamed.Constants
import unnamed.DbManager
import unnamed.FFmpegExecutor
import unnamed.FFmpegReturnCodes
import unnamed.FFmpegSession
import unnamed.FileBean
import unnamed.FileOpener
import unnamed.FileUtils
import unnamed.HashUtils
import unnamed.HttpUtils
import unnamed.JsonUtils
import unnamed.KeyboardUtils
import unnamed.MoreDialog
import unnamed.PreferenceHelper
import unnamed.RenameDialog
import unnamed.ShareDialog
import unnamed.SortDialog
import unnamed.SpeechTranscriber
import unnamed.ToastUtils
import unnamed.TransferSelectDialog
import unnamed.VipUtils

/**
 * Acts as the adapter's playback and item callback, the search box's text watcher, and the
 * callback for the more, sort, rename and share dialogs, so every list action lands in one of its
 * override methods.
 */
class FolderActivity : BaseActivity(), MediaPlayer.OnCompletionListener, AudioFileAdapter.PlaybackCallback, TextWatcher,
        MoreDialog.Callback, SortDialog.Callback, RenameDialog.Callback, ShareDialog.ShareListener {
    /**
     * Read from the launching intent in initViews and 0 if that extra is missing; it filters every
     * file query and is passed to the import and batch-move screens.
     */
    private var folderId: Long = 0
    private var folderName = ""

    /**
     * Request codes that let onActivityResult tell an import result from a batch-management
     * result; single moves use MoveActivity's own code.
     */
    private var importRequestCode = 333
    private var batchRequestCode = 145

    /**
     * Null until initViews assigns it; every call goes through ?. so anything that fires earlier
     * does nothing.
     */
    private var adapter: AudioFileAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_folder
    }

    override fun initViews() {
        statusBarHelper.setDarkFont(true)
        statusBarHelper.setStatusBarColor(R.color.white)
        statusBarHelper.apply()
        folderId = intent.getLongExtra(FOLDER_ID_KEY, 0)
        // The double-bang makes the folder name extra mandatory: without it this line throws and
        // the screen never finishes setting up.
        folderName = intent.getStringExtra(FOLDER_NAME_KEY)!!

        // When a clip ends, onCompletion clears the adapter's play state.
        mediaPlayer.setOnCompletionListener(this)

        val lm: LinearLayoutManager
        // The adapter must exist before reloadFileList runs below, because its setItems call is
        // skipped while adapter is null.
        adapter = AudioFileAdapter(this, this)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = adapter
        lm = LinearLayoutManager(this)
        recyclerView.setLayoutManager(lm)

        // 从数据库加载文件
        reloadFileList()

        // 给editText设置过滤器
        val editText = findViewById<EditText>(R.id.editText)
        // The filter both limits what can be typed and turns Enter into a search, so filtering
        // only happens there; the watcher only toggles the clear icon and restores the full list.
        installInputFilter(editText)
        editText.addTextChangedListener(this)

        // 设置文件夹名
        findViewById<TextView>(R.id.folderName).text = folderName

        // 顶部栏上的返回按钮
        findViewById<ImageView>(R.id.barBack).setOnClickListener { view -> finish() }

        // 打开或关闭弹出框
        findViewById<ImageView>(R.id.menu).setOnClickListener { view ->
            MobclickAgent.onEvent(this, "20002_file_menu")
            // Uses the panel's GONE state as the toggle, so each tap shows or hides the menu panel
            // and its background together.
            if (findViewById<View>(R.id.dialog).visibility == View.GONE) {
                showViews(findViewById(R.id.dialog), findViewById(R.id.dialog_bg))
            } else {
                hideViews(findViewById(R.id.dialog), findViewById(R.id.dialog_bg))
            }
        }
        // 点击弹出框背景，隐藏弹出框
        findViewById<View>(R.id.dialog_bg).setOnClickListener { view -> hideViews(findViewById(R.id.dialog), findViewById(R.id.dialog_bg)) }
        // 点击文件快传
        findViewById<ImageView>(R.id.fileYun).setOnClickListener { view ->
            MobclickAgent.onEvent(this, "20001_file_uploadfile")
            // Non-members are sent to the membership screen instead of the cloud screen.
            if (VipUtils.isVip) {
                startActivity(Intent(this@FolderActivity, CloudActivity::class.java))
            } else {
                startActivity(Intent(this@FolderActivity, VipActivity::class.java))
            }
        }
        // 点击清空搜索框
        findViewById<ImageView>(R.id.close).setOnClickListener { view -> findViewById<EditText>(R.id.editText).setText("") }

        // 点击导入文件
        findViewById<TextView>(R.id.importFile).setOnClickListener { view ->
            MobclickAgent.onEvent(this, "20003_file_import_file")
            hideViews(findViewById(R.id.dialog), findViewById(R.id.dialog_bg))
            val intent = Intent(this, ImportActivity::class.java)
            intent.putExtra(ImportActivity.FOLDER_ID_EXTRA, folderId)
            // Any return from the import screen reloads the list, whatever its result code.
            startActivityForResult(intent, importRequestCode)
        }
        // 点击文件排序
        findViewById<TextView>(R.id.fileSort).setOnClickListener { view ->
            MobclickAgent.onEvent(this, "20004_file_file_sort")
            hideViews(findViewById(R.id.dialog), findViewById(R.id.dialog_bg))
            SortDialog(this).show(supportFragmentManager, null)
        }
        // 点击管理
        findViewById<TextView>(R.id.manage).setOnClickListener { view ->
            MobclickAgent.onEvent(this, "20005_file_batch_management")
            // Only an existing adapter that reports zero items blocks batch management; otherwise
            // the batch screen opens, and its result code selects a move or a delete in
            // onActivityResult.
            if (adapter != null && adapter!!.getItemCount() == 0) {
                ToastUtils.show("未发现文件")
            } else {
                val intent = Intent(this, BatchActivity::class.java)
                intent.putExtra(BatchActivity.pageKeyExtra, BatchActivity.sourceFolder)
                startActivityForResult(intent, batchRequestCode)
            }
        }
    }

    // 删除文件
    override fun delete(bean: FileBean) {
        // Runs the whole staged list, so anything already waiting in DELETE_LIST is deleted along
        // with this bean.
        DELETE_LIST.add(bean)
        deleteMarkedFiles()
    }

    // 当数据为空时，显示noData
    override fun onEmptyChanged(empty: Boolean) {
        val noDataL = findViewById<LinearLayout>(R.id.noData)
        noDataL.visibility = if (empty) View.VISIBLE else View.GONE
    }

    // 分享
    override fun onShareClicked(bean: FileBean) {
        MobclickAgent.onEvent(this, "20008_file_share")
        val transaction = supportFragmentManager.beginTransaction()
        val shareDialog = ShareDialog(bean, this)
        // Added through a manual transaction; the dialog reports the chosen target back through
        // onShareRequested.
        transaction.add(shareDialog, null)
        transaction.commit()
    }

    override fun onUploadClicked(bean: FileBean) {
        if (VipUtils.isVip) {
            // The timestamp makes each attempt's name unique. For a.mp3 the saved name is the MD5
            // of "a.mp3" plus the current millis, followed by ".mp3", the part from the last dot
            // onward.
            val hash = HashUtils.md5(bean.fileName + System.currentTimeMillis())
            val lastDotIndex = bean.fileName.lastIndexOf(".")
            val suffix = bean.fileName.substring(lastDotIndex)
            val saveName = hash + suffix
            val file = File(bean.filePath)
            // If the local file is missing, nothing happens at all: no dialog and no toast.
            if (file.exists()) {
                // 显示上传进度对话框
                loadingDialog.setMessage("上传中...")
                loadingDialog.show()
                // 开始上传
                val activity = this
                // Network work runs off the main thread, and uploadFileToServer posts every dialog
                // dismissal back with runOnUiThread.
                Thread(Runnable { uploadFileToServer(bean, saveName, file, activity) }).start()
            }
        } else {
            startActivity(Intent(this@FolderActivity, VipActivity::class.java))
        }
    }

    // 文件移动
    override fun onMoveClicked(bean: FileBean) {
        // Staged here and applied only when MoveActivity returns RESULT_CODE_MOVE; until a
        // successful move clears MOVE_LIST, the bean stays staged.
        MOVE_LIST.add(bean)
        val intent = Intent(this@FolderActivity, MoveActivity::class.java)
        intent.putExtra(MoveActivity.FOLDER_ID_KEY, bean.folderId)
        startActivityForResult(intent, MoveActivity.REQUEST_CODE_MOVE)
    }

    // 更多
    override fun onMoreClicked(bean: FileBean) {
        val dialog = MoreDialog(bean, this)
        dialog.show(supportFragmentManager, null)
    }

    // 重命名
    override fun onRenameClicked(bean: FileBean) {
        val dialog = RenameDialog(bean, this)
        dialog.show(supportFragmentManager, null)
    }

    // 点击剪裁
    override fun onTailorClicked(bean: FileBean) {
            // 跳转剪裁界面
            Intent(this, TailoringActivity::class.java).apply {
                putExtra("file_path_key", bean.filePath)
            }.also { startActivity(it) }
    }

    // 转写
    override fun onTranscribeClicked(bean: FileBean) {
        if (VipUtils.isVip) {
            val transaction = supportFragmentManager.beginTransaction()
            // The listener keeps its own bean, so the chosen option can start transcription
            // without going back through this activity.
            val dialog = TransferSelectDialog(TranscribeOptionListener(bean))
            transaction.add(dialog, null)
            transaction.commit()
        } else {
            startActivity(Intent(this@FolderActivity, VipActivity::class.java))
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable?) {
        // An empty box hides the clear icon and restores the full FILE_LIST, undoing any earlier
        // search. Typing only reveals the icon, since filtering waits for Enter in the input
        // filter.
        if (editable?.isEmpty()!!) {
            invisibleViews(findViewById<ImageView>(R.id.close))
            adapter?.setItems(FILE_LIST)
        } else {
            showViews(findViewById<ImageView>(R.id.close))
        }
    }

    // 点击文件夹
    override fun onFolderClicked(bean: FileBean) {
        AppLogger.log("---------------点击文件夹")
    }


    // 重命名
    override fun onRename(bean: FileBean) {
        try {
            val old = File(bean.filePath)
            // The target is the root directory plus the name currently on the bean, so the file is
            // moved there from whatever folder it was in.
            val new = File(
                Constants.ROOT_PATH + Constants.FILE_SEPARATOR + bean.fileName,
            )
            // renameTo reports failure as false rather than throwing, so both the false branch and
            // the catch show the failure toast. The database row changes only after the disk
            // rename succeeds.
            val b = old.renameTo(new)
            if (b) {
                bean.filePath = new.path
                DbManager.getInstance().fileDaoUtils.update(bean)
                ToastUtils.showWarning("修改成功")
                reloadFileList()
            } else {
                ToastUtils.showWarning("修改失败")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showWarning("修改失败")
        }
    }

    // 文件排序改变
    override fun onSortChanged(sortType: Int) {
        reloadFileList()
    }

    // 从数据库重新加载文件列表
    private fun reloadFileList() {
        // Drops cached entities before querying, so rows written by the rename, move and delete
        // paths here are read afresh.
        DbManager.getInstance().fileDaoUtils.clearCache()
        val sortType = PreferenceHelper.getInstance().getInt(Constants.SORT_KEY)
        val list = DbManager.getInstance().fileDaoUtils.query(
                FileBeanDao.Properties.Folder_id.eq(folderId),
                FileBeanDao.Properties.Is_folder.eq(false),
        )
        // FILE_LIST and list are the same object, so the in-place sort below also orders
        // FILE_LIST, which search and the clear-box path read.
        FILE_LIST = list
        // Sort types 0 to 3 select newest first, oldest first, largest first and smallest first;
        // any other stored value falls back to newest first. For sizes 3, 10, 5 under type 2, the
        // list becomes 10, 5, 3. Lists of zero or one item skip sorting.
        when (sortType) {
            0 -> if (list.size > 1) {
                list.sortWith(CreateTimeDescComparator())
            }

            1 -> if (list.size > 1) {
                list.sortWith(CreateTimeAscComparator())
            }

            2 -> if (list.size > 1) {
                list.sortWith(SizeDescComparator())
            }

            3 -> if (list.size > 1) {
                list.sortWith(SizeAscComparator())
            }

            else -> if (list.size > 1) {
                list.sortWith(ReverseCreateTimeComparator())
            }
        }
        adapter?.setItems(FILE_LIST)
    }

    // 删除文件夹和文件
    private fun deleteMarkedFiles() {
        // An empty staging list means no work and no toast.
        if (DELETE_LIST.size == 0) return
        for (bean in DELETE_LIST) {
            if (bean.isFolder) {
                // Finds every row whose folder id equals this folder bean's fileId; these rows are
                // deleted before the folder row itself.
                val list = DbManager.getInstance().fileDaoUtils.query(FileBeanDao.Properties.Folder_id.eq(bean.fileId))
                //删除文件
                for (child in list) {
                    FileUtils.deleteFile(child.filePath)
                    // Also removes the video generated for sharing, if one exists.
                    if (child.videoPath != null)
                        FileUtils.deleteFile(child.videoPath)
                    //删除数据库中数据
                    DbManager.getInstance().fileDaoUtils.delete(child)
                }
                //删除文件夹
                DbManager.getInstance().fileDaoUtils.delete(bean)
                // The folder branch shows success and reloads once for each staged folder.
                ToastUtils.show("删除成功")
                reloadFileList()
            } else {
                // A plain file counts as deleted only when both the disk delete and the row delete
                // succeed. Because of &&, a failed disk delete leaves the row in place, and the
                // video is removed only after both succeed.
                if (FileUtils.deleteFile(bean.filePath) && DbManager.getInstance().fileDaoUtils.delete(bean)) {
                    if (bean.videoPath != null)
                        FileUtils.deleteFile(bean.videoPath)
                    ToastUtils.show("删除成功")
                    reloadFileList()
                } else {
                    ToastUtils.show("删除失败")
                }
            }
        }
        // Cleared after the loop whatever the outcomes, so entries that failed are not retried.
        DELETE_LIST.clear()
    }

    // 给editText设置过滤器
    private fun installInputFilter(text: EditText) {
        // Returning an empty string drops the incoming text, and returning null keeps it
        // unchanged; each branch below accepts or rejects input this way.
        text.setFilters(arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
                    val regexAllSymbol = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]"
                    val pattern = Pattern.compile(regexAllSymbol)
                    val matcher = pattern.matcher(source.toString())
                    // find() matches anywhere, so pasted text is rejected whole if even one listed
                    // symbol appears in it.
                    val matches = matcher.find()
                    var add = " "
                    // A lone space is rejected; spaces inside longer pasted text pass unless
                    // another rule catches them.
                    if (matches || source == add) {
                        return@InputFilter ""
                    } else if (dest.length >= 10 || source.length >= 10) {
                        return@InputFilter ""
                    } else if (source == "\n") {
                        // 回车触发搜索，换行符本身不输入
                        val searchInput = text.text.toString()
                        if (searchInput != "") {
                            KeyboardUtils.hide(text)
                            searchFilesByName()
                        } else {
                            ToastUtils.showWarning("内容不能为空")
                        }
                        return@InputFilter ""
                    }
                    return@InputFilter null
                }),
        )
    }

    // 在文件列表里面搜索文件
    private fun searchFilesByName() {
        val s = findViewById<EditText>(R.id.editText).text.toString()
        val strings: MutableList<FileBean> = ArrayList<FileBean>()
        for (bean in FILE_LIST) {
            val name = bean.fileName
            // Plain case-sensitive substring match on the name: for the query ab, Tab.mp3 matches
            // but AB.mp3 does not.
            if (name.indexOf(s) != -1) {
                strings.add(bean)
            }
        }
        // Shows the matches without touching FILE_LIST, so clearing the box can restore the full
        // list.
        adapter?.setItems(strings)
    }

    // 上传文件到服务器
    private fun uploadFileToServer(bean: FileBean, saveName: String, file: File, activity: FolderActivity) {
        // An existing non-empty url is reused, so the file is stored once and later calls only
        // register it with the server.
        if (bean.url == null || bean.url.length <= 0)
            bean.url = SpeechTranscriber.uploadAudio(saveName, file)
        // The row is saved even when the upload returned null.
        DbManager.getInstance().fileDaoUtils.update(bean)
        // A failed upload leaves no url to send.
        if (bean.url == null) {
            activity.runOnUiThread {
                loadingDialog.dismiss()
                ToastUtils.show("上传失败")
            }
            return
        }
        // A TreeMap iterates its fields in key order.
        val map = TreeMap<String, String>()
        map["user_id"] = VipUtils.userId.toString()
        map["file_name"] = bean.fileName
        map["file_address"] = bean.url
        map["file_size"] = bean.size.toString()
        HttpUtils.post(map, "passport.uploadFile", object : HttpUtils.Callback {
            override fun onSuccess(result: String?) {
                try {
                    AppLogger.log(result.toString())
                    // Only a parsed ret of 200 counts as success. A null body, any other ret
                    // value, or a JSON error all end in the same failure toast.
                    val ret = if (result != null) JSONObject(result).getInt("ret") else null
                    activity.runOnUiThread {
                        if (ret != null) {
                            if (ret == 200) {
                                loadingDialog.dismiss()
                                ToastUtils.show("上传成功")
                            } else {
                                loadingDialog.dismiss()
                                ToastUtils.show("上传失败")
                            }
                        } else {
                            loadingDialog.dismiss()
                            ToastUtils.show("上传失败")
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    activity.runOnUiThread {
                        loadingDialog.dismiss()
                        ToastUtils.show("上传失败")
                    }
                }
            }

            override fun onFailure(error: String?, e: Exception?) {
                e?.printStackTrace()
                activity.runOnUiThread {
                    loadingDialog.dismiss()
                    ToastUtils.show("上传失败")
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == importRequestCode) {
            // 导入文件
            reloadFileList()
        } else if (requestCode == MoveActivity.REQUEST_CODE_MOVE && resultCode == MoveActivity.RESULT_CODE_MOVE) {
            // Missing data throws here; the id read from the result becomes the new folder for
            // every staged bean.
            val targetFolderId = data?.getLongExtra(MoveActivity.RETURN_DATA_KEY, 0)!!
            moveSelectedFiles(targetFolderId)
        } else if (requestCode == batchRequestCode && resultCode == BatchActivity.moveResult) {
            // A batch-move result opens the folder picker with this folder. Its answer arrives
            // through the REQUEST_CODE_MOVE branch above, which moves whatever MOVE_LIST holds.
            val moveIntent = Intent(this, MoveActivity::class.java)
            moveIntent.putExtra(MoveActivity.FOLDER_ID_KEY, folderId)
            startActivityForResult(moveIntent, MoveActivity.REQUEST_CODE_MOVE)
        } else if (requestCode == batchRequestCode && resultCode == BatchActivity.deleteResult) {
            // A batch-delete result applies whatever DELETE_LIST holds at this point.
            deleteMarkedFiles()
        }
    }

    // 移动文件
    private fun moveSelectedFiles(id: Long) {
        for (bean in MOVE_LIST) {
            bean.folderId = id
            // The selection flag is reset and saved together with the new folder id.
            bean.isSelected = false
            DbManager.getInstance().fileDaoUtils.update(bean)
        }
        ToastUtils.showWarning("移动成功")
        MOVE_LIST.clear()
        // The reload queries by this screen's folderId, so moved files drop out of the list unless
        // the target is this same folder.
        reloadFileList()
    }

    companion object {
        /**
         * Companion fields outlive any one instance and are shared by every FolderActivity.
         * FILE_LIST holds the latest reloaded list, which search and the clear-box path read.
         */
        var FILE_LIST = mutableListOf<FileBean>()
        var MOVE_LIST = mutableListOf<FileBean>()
        var DELETE_LIST = mutableListOf<FileBean>()
        /**
         * Intent extra keys the launching screen sets: initViews requires the name and defaults
         * the id to 0.
         */
        val FOLDER_ID_KEY = "folder_id"
        val FOLDER_NAME_KEY = "folder_name"
    }

    /**
     * One player serves the whole screen; the adapter drives it through the playback callbacks
     * below, and onDestroy releases it.
     */
    private val mediaPlayer = MediaPlayer()
    override fun setDataSource(path: String) {
        AppLogger.log("---------------设置音频资源 $path")
        try {
            // reset returns the player to idle, so a new source can be set even while another clip
            // is loaded or playing; prepare blocks until the source is ready.
            mediaPlayer.reset()
            mediaPlayer.setDataSource(path)
            mediaPlayer.prepare()
        } catch (e: Exception) {
            // Errors are only printed, and the player stays in whatever state the failed step left
            // it.
            e.printStackTrace()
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

    override fun onCompletion(mediaPlayer: MediaPlayer?) {
        AppLogger.log("---------------播放结束")

        // Lets the adapter clear its playing indicators once the clip ends.
        adapter?.resetPlayStates()
    }

    override fun onDestroy() {
        // Stopped and released before super, so no playback outlives the screen; after release the
        // player cannot be used again.
        mediaPlayer.stop()
        mediaPlayer.release()
        super.onDestroy()
    }

    // 类型 6（生成视频）非会员也可使用
    override fun onShareRequested(fileBean: FileBean, type: Int) {
        // Non-members can reach only type 6; every other type sends them to the membership screen.
        if (!VipUtils.isVip && type != 6) {
            startActivity(Intent(this@FolderActivity, VipActivity::class.java))
        } else when (type) {
            0 -> {
                // Types 0 to 3 and any unlisted type follow one pattern: upload on a background
                // thread if the bean has no url yet, then share that url from the UI thread. They
                // differ only in the share target.
                loadingDialog.setMessage("上传中...")
                val activity = this
                Thread(Runnable { uploadThenOpenInSecondTool(fileBean, activity) }).start()
            }

            1 -> {
                loadingDialog.setMessage("上传中...")
                val activity = this
                Thread(Runnable { uploadThenOpenInFirstTool(fileBean, activity) }).start()
            }

            2 -> {
                loadingDialog.setMessage("上传中...")
                val activity = this
                Thread(Runnable { uploadThenOpenInDefaultTool(fileBean, activity) }).start()
            }

            3 -> {
                loadingDialog.setMessage("上传中...")
                val activity = this
                Thread(Runnable { uploadThenOpenInThirdTool(fileBean, activity) }).start()
            }

            4 -> {
                FileOpener.shareFile(this, fileBean.filePath)
                // Sets the app-wide refresh flag after sharing, as every share branch here does.
                AppState.needsRefresh = true
            }

            5 -> {
                // Shares the stored transcription text when there is one; otherwise it opens the
                // transcription screen with the file id instead of sharing.
                val transcribeJson = fileBean.textJson
                if (transcribeJson != null) {
                    val textBean = JsonUtils.fromJson(transcribeJson, TextBean::class.java)
                    FileOpener.shareText(this, textBean.text)
                } else {
                    val intent = Intent(this, AudioToTextActivity::class.java)
                    intent.putExtra("file_id", fileBean.fileId.toLong())
                    startActivity(intent)
                }
            }

            6 -> {
                // A stored videoPath skips encoding entirely, so each file is encoded at most once
                // while its path stays set.
                if (fileBean.videoPath == null) {
                    val activity = this
                    runOnUiThread { showVideoGeneratingProgress(activity) }
                    // The name is cut at its last dot, so talk.v2.wav becomes talk.v2.mp4 inside
                    // the video directory.
                    val videoPath = Constants.ROOT_PATH + Constants.VIDEO_DIR + fileBean.fileName.substring(0, fileBean.fileName.lastIndexOf(".")) + ".mp4"
                    val file = File(Constants.ROOT_PATH + Constants.VIDEO_DIR)
                    if (!file.exists()) {
                        file.mkdirs()
                    }
                    // Both paths must be quotable; if either holds both quote kinds, the flow
                    // stops here with the failure toast.
                    val inputArg = quoteArgument(fileBean.filePath)
                    val outputArg = quoteArgument(videoPath)
                    if (inputArg == null || outputArg == null) {
                        runOnUiThread { onVideoGenerationFailed(activity) }
                    } else {
                        // -y overwrites an existing output file. Output names come from the audio
                        // name minus its extension, so "rec.m4a" and "rec.mp3" both write
                        // "rec.mp4". -shortest ends the video with the audio.
                        FFmpegExecutor.execute(
                                "-y -f lavfi -i color=c=black:s=1920x1080:r=10 -i " + inputArg + " -shortest -fflags +shortest -max_interleave_delta 100M -pix_fmt yuv420p -vcodec libx264 " + outputArg,
                        ) { session ->
                            onVideoCommandResult(activity, fileBean, videoPath, session)
                        }
                    }
                } else {
                    FileOpener.shareFile(this, fileBean.videoPath)
                    AppState.needsRefresh = true
                }
            }

            else -> {
                loadingDialog.setMessage("上传中...")
                val activity = this
                Thread(Runnable { uploadThenOpenInFourthTool(fileBean, activity) }).start()
            }
        }
    }

    private fun uploadThenOpenInFirstTool(fileBean: FileBean, activity: FolderActivity) {
        if (fileBean.url == null) {
            // The dialog is shown only when an upload is needed, but the dismiss in the share step
            // always runs.
            activity.runOnUiThread { showUploadProgressForFirstTool(activity) }
            // The url is stored on the bean and in the database, so later shares of this file skip
            // the upload.
            fileBean.url = SpeechTranscriber.uploadAudio(fileBean.getFileName(), File(fileBean.getFilePath()))
            DbManager.getInstance().fileDaoUtils.update(fileBean)
        }
        activity.runOnUiThread { openUploadedFileInFirstTool(activity, fileBean) }
    }

    private fun showUploadProgressForFirstTool(activity: FolderActivity) {
        loadingDialog.show()
    }

    private fun openUploadedFileInFirstTool(activity: FolderActivity, fileBean: FileBean) {
        loadingDialog.dismiss()
        FileOpener.shareToQq(activity, fileBean.url)
        AppState.needsRefresh = true
    }

    private fun uploadThenOpenInSecondTool(fileBean: FileBean, activity: FolderActivity) {
        if (fileBean.url == null) {
            activity.runOnUiThread { showUploadProgressForSecondTool(activity) }
            fileBean.url = SpeechTranscriber.uploadAudio(fileBean.getFileName(), File(fileBean.getFilePath()))
            DbManager.getInstance().fileDaoUtils.update(fileBean)
        }
        activity.runOnUiThread { openUploadedFileInSecondTool(activity, fileBean) }
    }

    private fun showUploadProgressForSecondTool(activity: FolderActivity) {
        loadingDialog.show()
    }

    private fun openUploadedFileInSecondTool(activity: FolderActivity, fileBean: FileBean) {
        loadingDialog.dismiss()
        FileOpener.shareToWeChat(activity, fileBean.url)
        AppState.needsRefresh = true
    }

    private fun uploadThenOpenInThirdTool(fileBean: FileBean, activity: FolderActivity) {
        if (fileBean.url == null) {
            activity.runOnUiThread { showUploadProgressForThirdTool(activity) }
            fileBean.url = SpeechTranscriber.uploadAudio(fileBean.getFileName(), File(fileBean.getFilePath()))
            DbManager.getInstance().fileDaoUtils.update(fileBean)
        }
        activity.runOnUiThread { openUploadedFileInThirdTool(activity, fileBean) }
    }

    private fun showUploadProgressForThirdTool(activity: FolderActivity) {
        loadingDialog.show()
    }

    private fun openUploadedFileInThirdTool(activity: FolderActivity, fileBean: FileBean) {
        loadingDialog.dismiss()
        FileOpener.shareText(activity, fileBean.url)
        AppState.needsRefresh = true
    }

    private fun uploadThenOpenInFourthTool(fileBean: FileBean, activity: FolderActivity) {
        if (fileBean.url == null) {
            activity.runOnUiThread { showUploadProgressForFourthTool(activity) }
            fileBean.url = SpeechTranscriber.uploadAudio(fileBean.getFileName(), File(fileBean.getFilePath()))
            DbManager.getInstance().fileDaoUtils.update(fileBean)
        }
        activity.runOnUiThread { openUploadedFileInFourthTool(activity, fileBean) }
    }

    private fun showUploadProgressForFourthTool(activity: FolderActivity) {
        loadingDialog.show()
    }

    private fun openUploadedFileInFourthTool(activity: FolderActivity, fileBean: FileBean) {
        loadingDialog.dismiss()
        FileOpener.shareText(activity, fileBean.url)
        AppState.needsRefresh = true
    }

    private fun uploadThenOpenInDefaultTool(fileBean: FileBean, activity: FolderActivity) {
        if (fileBean.url == null) {
            activity.runOnUiThread { showUploadProgressForDefaultTool(activity) }
            fileBean.url = SpeechTranscriber.uploadAudio(fileBean.getFileName(), File(fileBean.getFilePath()))
            DbManager.getInstance().fileDaoUtils.update(fileBean)
        }
        activity.runOnUiThread { openUploadedFileInDefaultTool(activity, fileBean) }
    }

    private fun showUploadProgressForDefaultTool(activity: FolderActivity) {
        loadingDialog.show()
    }

    private fun openUploadedFileInDefaultTool(activity: FolderActivity, fileBean: FileBean) {
        loadingDialog.dismiss()
        FileOpener.shareText(activity, fileBean.url)
        AppState.needsRefresh = true
    }

    private fun onVideoCommandResult(
            activity: FolderActivity,
            fileBean: FileBean,
            videoPath: String,
            session: FFmpegSession,
    ) {
        // The session return code selects one of three outcomes. Success stores and shares the
        // video; cancel and any other code dismiss the dialog with their own toast. Each outcome
        // runs on the UI thread.
        if (FFmpegReturnCodes.isSuccess(session.returnCode)) {
            activity.runOnUiThread { onVideoGenerated(fileBean, videoPath, activity) }
        } else if (FFmpegReturnCodes.isCancel(session.returnCode)) {
            activity.runOnUiThread { onVideoGenerationCancelled(activity) }
        } else {
            activity.runOnUiThread { onVideoGenerationFailed(activity) }
        }
    }

    private fun onVideoGenerationFailed(activity: FolderActivity) {
        loadingDialog.dismiss()
        ToastUtils.show("生成视频失败")
    }

    private fun onVideoGenerationCancelled(activity: FolderActivity) {
        loadingDialog.dismiss()
        ToastUtils.show("取消生成视频")
    }

    private fun onVideoGenerated(fileBean: FileBean, videoPath: String, activity: FolderActivity) {
        // Saving the path lets later type 6 requests share this video directly.
        fileBean.videoPath = videoPath
        DbManager.getInstance().fileDaoUtils.update(fileBean)
        loadingDialog.dismiss()
        FileOpener.shareFile(activity, videoPath)
        AppState.needsRefresh = true
    }

    private fun showVideoGeneratingProgress(activity: FolderActivity) {
        // Message and show are set together because the upload branches may have left a different
        // message on the shared dialog.
        loadingDialog.setMessage("生成视频中...")
        loadingDialog.show()
    }

    // 将路径作为单个命令参数加引号，无法表示时返回 null
    private fun quoteArgument(value: String): String? {
        // Single quotes are tried first; for /rec/it's.m4a the path is wrapped in double quotes
        // instead, and only a path containing both kinds yields null.
        return when {
            !value.contains("'") -> "'$value'"
            !value.contains("\"") -> "\"$value\""
            else -> null
        }
    }

    internal class CreateTimeDescComparator : Comparator<FileBean> {
        override fun compare(o1: FileBean, o2: FileBean): Int {
            // The arguments are swapped, so a later createTime sorts first.
            return compareValues(o2.createTime, o1.createTime)
        }
    }

    internal class CreateTimeAscComparator : Comparator<FileBean> {
        override fun compare(o1: FileBean, o2: FileBean): Int {
            // Natural order, oldest first.
            return compareValues(o1.createTime, o2.createTime)
        }
    }

    internal class SizeDescComparator : Comparator<FileBean> {
        override fun compare(o1: FileBean, o2: FileBean): Int {
            // The arguments are swapped, so the largest size comes first.
            return compareValues(o2.size, o1.size)
        }
    }

    internal class SizeAscComparator : Comparator<FileBean> {
        override fun compare(o1: FileBean, o2: FileBean): Int {
            return compareValues(o1.size, o2.size)
        }
    }

    internal class ReverseCreateTimeComparator : Comparator<FileBean> {
        override fun compare(o1: FileBean, o2: FileBean): Int {
            // Gives the same ordering as CreateTimeDescComparator; it is used for unrecognised
            // sort preferences.
            return compareValues(o2.createTime, o1.createTime)
        }
    }

    private class TranscribeOptionListener(private val bean: FileBean) :
            TransferSelectDialog.SelectCallback {
        /**
         * Position 2 selects 1737, and every other position, including 0, selects 80001; the value
         * is passed straight to the conversion call.
         */
        override fun onSelected(position: Int) {
            val type: Int = when (position) {
                1 -> 80001
                2 -> 1737
                else -> 80001
            }
            // Conversion runs on its own thread, and the toast appears at once, before conversion
            // finishes.
            Thread { startTranscription(bean, type) }.start()
            ToastUtils.show("后台转写中，请勿退出APP")
        }

        companion object {
            private fun startTranscription(bean: FileBean, type: Int) {
                // Passes the file id as a Long together with the chosen type.
                HomeActivity.Companion.convertRecordToMp3(bean.fileId.toLong(), type)
            }
        }
    }
}
