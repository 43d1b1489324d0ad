/*
 * Shows the root level of the locally stored audio files and folders, and acts on them: search,
 * sort, new folders, move, rename, delete, playback, sharing, uploads and transcription.
 * refreshFileList reads the database into the shared allFiles list and hands it to
 * AudioFileAdapter. The adapter and the dialogs report user actions back through the callback
 * methods implemented here, and most of those end by writing to the database and reloading the
 * list. Uploads run on plain threads, and any UI work from them is posted back with runOnUiThread.
 * State shared across calls sits in the companion lists, the single MediaPlayer and the
 * AppState.needsRefresh flag that shares set.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elmemex.base.db.gen.FileBeanDao
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.umeng.analytics.MobclickAgent
import com.galvania.tecordtotext.R
import com.galvania.tecordtotext.bean.TextBean
import com.galvania.tecordtotext.ui.activity.AudioToTextActivity
import com.galvania.tecordtotext.ui.activity.BatchActivity
import com.galvania.tecordtotext.ui.activity.CloudActivity
import com.galvania.tecordtotext.ui.activity.FolderActivity
import com.galvania.tecordtotext.ui.activity.HomeActivity
import com.galvania.tecordtotext.ui.activity.ImportActivity
import com.galvania.tecordtotext.ui.activity.MoveActivity
import com.galvania.tecordtotext.ui.activity.TailoringActivity
import com.galvania.tecordtotext.ui.activity.VipActivity
import java.io.File
import java.util.regex.Pattern
import org.json.JSONObject

/**
 * Implements the callback interfaces of the adapter, the media player, the search box and each
 * dialog it opens, so all of them report back to this fragment rather than to separate listener
 * objects.
 */
class FileListFragment : BaseFragment(),
    AudioFileAdapter.PlaybackCallback,
    MediaPlayer.OnCompletionListener,
    NewFolderDialog.OnFolderNameListener,
    TextWatcher,
    MoreDialog.Listener,
    MoveRenameDialog.Listener,
    SortDialog.Callback,
    ShareDialog.ShareListener {

    /**
     * These lists live in the companion object, so every instance of this fragment shares them and
     * they outlive its view.
     */
    companion object {
        /**
         * Holds the last result of refreshFileList: root folders first, then root files in the
         * chosen sort order. searchFiles filters this list, and afterTextChanged puts it back when
         * the search box is emptied.
         */
        val allFiles = mutableListOf<FileBean>()
        /**
         * Filled by moveFile before MoveActivity opens, and emptied by moveSelectedTo once a
         * target folder id is known.
         */
        val moveList = mutableListOf<FileBean>()
        /**
         * Filled by delete and drained by deleteSelected, which clears it after handling every
         * entry.
         */
        val deleteList = mutableListOf<FileBean>()
    }

    private var adapter: AudioFileAdapter? = null
    /**
     * setDataSource, start and pause drive this player, and releaseMediaPlayer ends its life;
     * after release this instance cannot be used again.
     */
    private var mediaPlayer = MediaPlayer()

    /**
     * These request codes go to the host activity's startActivityForResult, so the results arrive
     * in that activity, not in this fragment.
     */
    val importRequestCode = 222
    val batchRequestCode = 121



    override fun getLayoutId() = R.layout.fragment_files

    /**
     * The adapter must exist before refreshFileList runs, because the list reaches the screen only
     * through adapter?.setItems and a null adapter would drop it.
     */
    override fun initViews() {
        super.initViews()
        mediaPlayer.setOnCompletionListener(this)
        adapter = AudioFileAdapter(context as Activity, this)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)

        refreshFileList()

        with(requireView().findViewById<EditText>(R.id.editText)) {
            // installInputFilter replaces any filters already on the field. The text watcher only
            // toggles the clear icon and restores the list; the search itself starts from the
            // filter when Enter is pressed.
            installInputFilter(this)
            addTextChangedListener(this@FileListFragment)
        }

        requireView().findViewById<ImageView>(R.id.menu).setOnClickListener { toggleDialog(it) }
        requireView().findViewById<ImageView>(R.id.fileYun).setOnClickListener { openCloud(it) }
        requireView().findViewById<View>(R.id.dialog_bg).setOnClickListener { hideDialog(it) }
        requireView().findViewById<TextView>(R.id.addFolder).setOnClickListener { showNewFolderDialog(it) }
        requireView().findViewById<ImageView>(R.id.close).setOnClickListener { clearSearch(it) }
        requireView().findViewById<TextView>(R.id.importFile).setOnClickListener { openImport(it) }
        requireView().findViewById<TextView>(R.id.fileSort).setOnClickListener { showSortDialog(it) }
        requireView().findViewById<TextView>(R.id.manage).setOnClickListener { openBatchManage(it) }
        requireView().findViewById<SmartRefreshLayout>(R.id.smart).setOnRefreshListener { onRefreshRequested(it) }
    }

    private fun toggleDialog(view: View) {
        MobclickAgent.onEvent(context, "20002_file_menu")
        val dialog = requireView().findViewById<ConstraintLayout>(R.id.dialog)
        // Only GONE counts as hidden, so a panel that is VISIBLE or INVISIBLE is hidden on click.
        if (dialog.visibility == View.GONE) {
            showDialogViews(dialog, requireView().findViewById(R.id.dialog_bg))
        } else {
            hideDialogViews(dialog, requireView().findViewById(R.id.dialog_bg))
        }
    }

    private fun openCloud(view: View) {
        MobclickAgent.onEvent(context, "20001_file_uploadfile")
        // For VIP users, CloudActivity is started through the host activity with its own request
        // code; everyone else is sent to VipActivity.
        if (VipUtils.isVip()) {
            (context as Activity).startActivityForResult(
                Intent(context, CloudActivity::class.java),
                14752
            )
        } else {
            startActivity(Intent(context, VipActivity::class.java))
        }
    }

    private fun hideDialog(view: View) {
        hideDialogViews(
            requireView().findViewById(R.id.dialog),
            requireView().findViewById(R.id.dialog_bg)
        )
    }

    private fun showNewFolderDialog(view: View) {
        MobclickAgent.onEvent(context, "20000_file_newfile")
        NewFolderDialog(this).show(childFragmentManager, "")
    }

    /**
     * Clearing the text makes afterTextChanged hide the clear icon and restore the full list.
     */
    private fun clearSearch(view: View) {
        requireView().findViewById<EditText>(R.id.editText).setText("")
    }

    private fun openImport(view: View) {
        MobclickAgent.onEvent(context, "20003_file_import_file")
        hideDialogViews(
            requireView().findViewById(R.id.dialog),
            requireView().findViewById(R.id.dialog_bg)
        )
        (context as Activity).startActivityForResult(
            Intent(context, ImportActivity::class.java),
            importRequestCode
        )
    }

    private fun showSortDialog(view: View) {
        MobclickAgent.onEvent(context, "20004_file_file_sort")
        hideDialogViews(
            requireView().findViewById(R.id.dialog),
            requireView().findViewById(R.id.dialog_bg)
        )
        // SortDialog reports the choice to onSortChanged, which reloads the list.
        SortDialog(this).show(childFragmentManager, null)
    }

    private fun openBatchManage(view: View) {
        MobclickAgent.onEvent(context, "20005_file_batch_management")
        // With a null adapter, itemCount is null, which is not 0, so BatchActivity still opens.
        if (adapter?.itemCount == 0) {
            showToast("未发现文件")
        } else {
            val intent = Intent(context, BatchActivity::class.java)
            intent.putExtra(BatchActivity.pageKeyExtra, BatchActivity.sourceCache)
            (context as Activity).startActivityForResult(intent, batchRequestCode)
        }
    }

    /**
     * Pull-to-refresh reloads from the database, and refreshFileList also ends the refresh
     * animation.
     */
    private fun onRefreshRequested(it: RefreshLayout) {
        refreshFileList()
    }

    // Blocks special characters, spaces and over-long input; Enter starts the search instead of being inserted.
    private fun filterSearchInput(
        editText: EditText,
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // One character from this class anywhere in the inserted text rejects the whole insertion.
        // Plain spaces are not in the class, so only an insertion equal to a single space is
        // refused; pasting "a b" in one go passes.
        val speChat =
            "[`~!@#\$%^&*()+=|{}':;',\\[\\].<>/?~\uff01@#\uffe5%\u2026\u2026&*\uff08\uff09\u2014\u2014+|{}\u3010\u3011\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c\u3001\uff1f]"
        val pattern = Pattern.compile(speChat)
        val matcher = pattern.matcher(source.toString())
        // Under the InputFilter contract, returning "" replaces the insertion with nothing and
        // null accepts it as typed. result starts as "", so every failed check rejects the
        // insertion.
        var result: CharSequence? = ""
        // Both the current text and the insertion must be shorter than 10 characters. Once the
        // field holds 10 characters, every later insertion is refused, Enter included.
        if (!matcher.find() && source != " " && dest.length < 10 && source.length < 10) {
            // Enter is never inserted. It keeps the "" result and instead hides the keyboard and
            // searches, or shows a toast when the field is empty.
            if (source == "\n") {
                if (editText.text.toString() != "") {
                    KeyboardUtils.hide(editText)
                    searchFiles()
                } else {
                    showShortToast("内容不能为空")
                }
            } else {
                result = null
            }
        }
        return result
    }

    /**
     * Runs on the background thread started by uploadFileToServer. It stores the audio under key
     * only if the bean has no url yet, saves the bean, and then registers the upload with the
     * server. Every outcome dismisses the loading dialog on the UI thread and shows a success or
     * failure toast.
     */
    private fun doUploadRequest(bean: FileBean, key: String, file: File) {
        if (bean.url.isNullOrEmpty()) {
            bean.url = SpeechTranscriber.uploadAudio(key, file)
        }
        // The bean is saved whether or not the upload produced a url.
        DbManager.getInstance().fileDao.update(bean)
        // A failed upload leaves no url to send.
        if (bean.url == null) {
            (context as Activity).runOnUiThread {
                loadingDialog.dismiss()
                showToast("上传失败")
            }
            return
        }

        // The map is sorted, so the parameters iterate in key order: file_address, file_name,
        // file_size, user_id.
        val params = sortedMapOf<String, String>()
        params["user_id"] = VipUtils.getUserId().toString()
        params["file_name"] = bean.fileName
        params["file_address"] = bean.url!!
        params["file_size"] = bean.fileSize.toString()

        HttpUtils.post(params, "passport.uploadFile", object : HttpUtils.Callback {
            override fun onFailure(s: String?, e: Exception?) {
                e?.printStackTrace()
                (context as Activity).runOnUiThread {
                    loadingDialog.dismiss()
                    showToast("上传失败")
                }
            }

            override fun onSuccess(s: String?) {
                try {
                    AppLogger.log(s.toString())
                    // Success needs a body whose "ret" field is 200. A null body gives a null
                    // code, and a body that is not JSON or lacks "ret" throws into the catch. Each
                    // of these cases, like any other code, shows the failure toast.
                    val code = if (s == null) null else JSONObject(s).getInt("ret")
                    (context as Activity).runOnUiThread {
                        if (code == null) {
                            loadingDialog.dismiss()
                            showToast("上传失败")
                        } else {
                            if (code == 200) {
                                loadingDialog.dismiss()
                                showToast("上传成功")
                            } else {
                                loadingDialog.dismiss()
                                showToast("上传失败")
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    (context as Activity).runOnUiThread {
                        loadingDialog.dismiss()
                        showToast("上传失败")
                    }
                }
            }
        })
    }

    /**
     * Runs on a background thread started by onShareRequested. A bean without a url is uploaded
     * first, with the loading dialog shown, and the new url is saved; then the url is shared on
     * the UI thread. A bean that already has a url skips both the upload and the dialog. The other
     * uploadAs methods follow the same steps and differ at most in the FileOpener call used to
     * share.
     */
    private fun FileListFragment.uploadAsCloud(fileBean: FileBean) {
        if (fileBean.url == null) {
            (context as Activity).runOnUiThread {
                showLoadingBeforeCloud()
            }
            // The audio is uploaded under its plain file name, unlike uploadFileToServer, which
            // builds a hashed key.
            fileBean.url = SpeechTranscriber.uploadAudio(fileBean.fileName, File(fileBean.filePath))
            DbManager.getInstance().fileDao.update(fileBean)
        }
        (context as Activity).runOnUiThread {
            openCloudFile(fileBean)
        }
    }

    private fun FileListFragment.showLoadingBeforeCloud() {
        loadingDialog.show()
    }

    private fun FileListFragment.openCloudFile(fileBean: FileBean) {
        loadingDialog.dismiss()
        FileOpener.shareToWeChat(context as Activity, fileBean.url!!)
        AppState.needsRefresh = true
    }

    /**
     * Same steps as uploadAsCloud, but the url is shared through FileOpener.shareToQq.
     */
    private fun FileListFragment.uploadAsOss(fileBean: FileBean) {
        if (fileBean.url == null) {
            (context as Activity).runOnUiThread {
                showLoadingBeforeOss()
            }
            fileBean.url = SpeechTranscriber.uploadAudio(fileBean.fileName, File(fileBean.filePath))
            DbManager.getInstance().fileDao.update(fileBean)
        }
        (context as Activity).runOnUiThread {
            openOssFile(fileBean)
        }
    }

    private fun FileListFragment.showLoadingBeforeOss() {
        loadingDialog.show()
    }

    private fun FileListFragment.openOssFile(fileBean: FileBean) {
        loadingDialog.dismiss()
        FileOpener.shareToQq(context as Activity, fileBean.url!!)
        AppState.needsRefresh = true
    }

    /**
     * Same steps as uploadAsCloud, but the url is shared through FileOpener.shareText.
     */
    private fun FileListFragment.uploadAsNutstore(fileBean: FileBean) {
        if (fileBean.url == null) {
            (context as Activity).runOnUiThread {
                showLoadingBeforeNutstore()
            }
            fileBean.url = SpeechTranscriber.uploadAudio(fileBean.fileName, File(fileBean.filePath))
            DbManager.getInstance().fileDao.update(fileBean)
        }
        (context as Activity).runOnUiThread {
            openNutstoreFile(fileBean)
        }
    }

    private fun FileListFragment.showLoadingBeforeNutstore() {
        loadingDialog.show()
    }

    private fun FileListFragment.openNutstoreFile(fileBean: FileBean) {
        loadingDialog.dismiss()
        FileOpener.shareText(context as Activity, fileBean.url!!)
        AppState.needsRefresh = true
    }

    /**
     * Same steps as uploadAsCloud, but the url is shared through FileOpener.shareText.
     */
    private fun FileListFragment.uploadAsPlatform(fileBean: FileBean) {
        if (fileBean.url == null) {
            (context as Activity).runOnUiThread {
                showLoadingBeforePlatform()
            }
            fileBean.url = SpeechTranscriber.uploadAudio(fileBean.fileName, File(fileBean.filePath))
            DbManager.getInstance().fileDao.update(fileBean)
        }
        (context as Activity).runOnUiThread {
            openPlatformFile(fileBean)
        }
    }

    private fun FileListFragment.showLoadingBeforePlatform() {
        loadingDialog.show()
    }

    private fun FileListFragment.openPlatformFile(fileBean: FileBean) {
        loadingDialog.dismiss()
        FileOpener.shareText(context as Activity, fileBean.url!!)
        AppState.needsRefresh = true
    }

    /**
     * Called from the FFmpegExecutor completion callback. Success and failure both post their UI
     * work with runOnUiThread; a cancelled session posts nothing.
     */
    private fun FileListFragment.onVideoGenerated(fileBean: FileBean, videoPath: String, session: FFmpegSession) {
        if (FFmpegReturnCodes.isSuccess(session.returnCode)) {
            (context as Activity).runOnUiThread {
                openGeneratedVideo(fileBean, videoPath)
            }
        } else if (FFmpegReturnCodes.isCancel(session.returnCode)) {
            // cancelled: nothing to report
        } else {
            (context as Activity).runOnUiThread {
                onVideoFailed()
            }
        }
    }

    private fun FileListFragment.openGeneratedVideo(fileBean: FileBean, videoPath: String) {
        // Storing the path lets a later index 6 share reuse this video instead of encoding it
        // again.
        fileBean.videoPath = videoPath
        DbManager.getInstance().fileDao.update(fileBean)
        loadingDialog.dismiss()
        FileOpener.shareFile(context as Activity, videoPath)
        AppState.needsRefresh = true
    }

    private fun FileListFragment.onVideoFailed() {
        loadingDialog.dismiss()
        showToast("生成视频失败")
    }

    /**
     * Handles any share index that onShareRequested does not match explicitly. It follows the same
     * steps as uploadAsCloud and shares through shareText.
     */
    private fun FileListFragment.uploadAsDefault(fileBean: FileBean) {
        if (fileBean.url == null) {
            (context as Activity).runOnUiThread {
                showLoadingDefault()
            }
            fileBean.url = SpeechTranscriber.uploadAudio(fileBean.fileName, File(fileBean.filePath))
            DbManager.getInstance().fileDao.update(fileBean)
        }
        (context as Activity).runOnUiThread {
            openDefaultFile(fileBean)
        }
    }

    private fun FileListFragment.showLoadingDefault() {
        loadingDialog.show()
    }

    private fun FileListFragment.openDefaultFile(fileBean: FileBean) {
        loadingDialog.dismiss()
        FileOpener.shareText(context as Activity, fileBean.url!!)
        AppState.needsRefresh = true
    }

    /**
     * Reloads the root level from the database. Folders and files with folder id 0 are queried
     * separately, only the files are sorted, and the folders go first in allFiles before the
     * adapter gets the list. It is called after moves, renames, deletes, new folders and sort
     * changes, and whenever the fragment becomes visible.
     */
    fun refreshFileList() {
        try {
            // The DAO cache is cleared first, so the queries below do not return entities cached
            // by earlier loads.
            DbManager.getInstance().fileDao.clearCache()
            val sortType = PreferenceHelper.getInstance().getInt(Constants.SORT_KEY)
            val folders = DbManager.getInstance().fileDao.query(
                FileBeanDao.Properties.Folder_id.eq(0),
                FileBeanDao.Properties.Is_folder.eq(true)
            )
            val files = DbManager.getInstance().fileDao.query(
                FileBeanDao.Properties.Folder_id.eq(0),
                FileBeanDao.Properties.Is_folder.eq(false)
            )
            allFiles.clear()

            // Sort keys: 0 puts the newest update first, 1 the oldest first, 2 the largest size
            // first and 3 the smallest first. Any other stored value also puts the newest update
            // first. Folders keep their database order.
            val comparator = when (sortType) {
                0 -> DescendingUpdateTimeComparator()
                1 -> UpdateTimeComparator()
                2 -> DescendingSizeComparator()
                3 -> SizeComparator()
                else -> NewestFirstComparator()
            }

            if (files.size > 1) {
                files.sortWith(comparator)
            }

            allFiles.addAll(folders)
            allFiles.addAll(files)
            adapter?.setItems(allFiles)

            // requireView throws once the view is gone; the catch then ends the refresh only if a
            // view still exists.
            requireView().findViewById<SmartRefreshLayout>(R.id.smart).finishRefresh()
        } catch (e: Exception) {
            e.printStackTrace()
            view?.findViewById<SmartRefreshLayout>(R.id.smart)?.finishRefresh()
        }
    }

    /**
     * The adapter calls this to say whether its list is empty, and the fragment swaps the list for
     * the empty-state layout.
     */
    override fun onEmptyChanged(isEmpty: Boolean) {
        if (isEmpty) {
            requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.INVISIBLE
            requireView().findViewById<LinearLayout>(R.id.noData).visibility = View.VISIBLE
        } else {
            requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.noData).visibility = View.INVISIBLE
        }
    }

    /**
     * VIP users pick a transcription option in TransferSelectDialog, and the choice goes to a
     * BackgroundTranscribeCallback bound to this bean. Everyone else goes to VipActivity.
     */
    override fun convertToText(bean: FileBean) {
        MobclickAgent.onEvent(context, "20010_file_turn_text")
        if (VipUtils.isVip()) {
            val manager = childFragmentManager.beginTransaction()
            manager.add(TransferSelectDialog(BackgroundTranscribeCallback(bean)), null)
            manager.commit()
        } else {
            MobclickAgent.onEvent(context, "20011_file_turn_text_goto_purchase")
            startActivity(Intent(context, VipActivity::class.java))
        }
    }

    /**
     * The sort type is read from preferences inside refreshFileList, so the argument is not used
     * here.
     */
    override fun onSortChanged(sortType: Int) {
        refreshFileList()
    }

    /**
     * The bean is queued in moveList, and MoveActivity opens at the bean's current folder. The
     * move itself happens in moveSelectedTo once a target folder id is supplied.
     */
    override fun moveFile(bean: FileBean) {
        MobclickAgent.onEvent(context, "20015_file_move")
        moveList.add(bean)
        val intent = Intent(context, MoveActivity::class.java).apply {
            putExtra(MoveActivity.FOLDER_ID_KEY, bean.folderId)
        }
        (context as Activity).startActivityForResult(intent, MoveActivity.REQUEST_CODE_MOVE)
    }

    /**
     * Each queued bean gets the target folder id, is unselected and saved; then the queue is
     * cleared and the root list reloaded. An empty queue still shows the success toast.
     */
    fun moveSelectedTo(folderId: Long) {
        for (item in moveList) {
            item.folderId = folderId
            item.isSelected = false
            DbManager.getInstance().fileDao.update(item)
        }
        showShortToast("移动成功")
        moveList.clear()
        refreshFileList()
    }

    fun installInputFilter(editText: EditText) {
        editText.filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
            filterSearchInput(editText, source, start, end, dest, dstart, dend)
        })
    }

    /**
     * Opens MoveActivity at the root without queuing anything, so moveList keeps whatever was
     * queued before.
     */
    fun openMoveToRoot() {
        val intent = Intent(context, MoveActivity::class.java).apply {
            putExtra(MoveActivity.FOLDER_ID_KEY, 0)
        }
        (context as Activity).startActivityForResult(intent, MoveActivity.REQUEST_CODE_MOVE)
    }

    /**
     * Throws if the editable is null. An emptied box restores the full list; non-empty text only
     * shows the clear icon, because filtering waits for Enter.
     */
    override fun afterTextChanged(p0: Editable?) {
        if (p0?.isEmpty()!!) {
            hideView(requireView().findViewById(R.id.close))
            adapter?.setItems(allFiles)
        } else {
            showView(requireView().findViewById(R.id.close))
        }
    }

    /**
     * The open time is saved and the list reloaded before FolderActivity starts with the folder's
     * id and name.
     */
    override fun onFolderClicked(bean: FileBean) {
        AppLogger.log("---------------点击文件夹")
        bean.lastOpenTime = System.currentTimeMillis()
        DbManager.getInstance().fileDao.update(bean)
        refreshFileList()
        val intent = Intent(context, FolderActivity::class.java).apply {
            putExtra(FolderActivity.FOLDER_ID_KEY, bean.fileId)
            putExtra(FolderActivity.FOLDER_NAME_KEY, bean.fileName)
        }
        (context as Activity).startActivityForResult(intent, 1236)
    }

    /**
     * The duplicate check matches folder names in every parent, not only the root. On a clash,
     * "(1)" is appended and the check runs again, so "Notes" becomes "Notes(1)", then
     * "Notes(1)(1)", until the name is unused. The new folder always goes in the root.
     */
    override fun onFolderNameConfirmed(name: String) {
        val items = DbManager.getInstance().fileDao.query(
            FileBeanDao.Properties.File_name.eq(name),
            FileBeanDao.Properties.Is_folder.eq(true)
        )
        val bean = FileBean().apply {
            createTime = System.currentTimeMillis()
            folderId = 0
            isFolder = true
        }
        if (items.size == 0) {
            bean.fileName = name
            DbManager.getInstance().fileDao.insert(bean)
            refreshFileList()
            requireView().findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(adapter!!.itemCount - 1)
        } else {
            onFolderNameConfirmed("$name(1)")
        }
    }

    /**
     * A single delete goes through the same queue as batch deletion and is processed at once.
     */
    override fun delete(bean: FileBean) {
        MobclickAgent.onEvent(context, "20017_file_delete")
        deleteList.add(bean)
        deleteSelected()
    }

    override fun onMoreClicked(bean: FileBean) {
        MoreDialog(bean, this).show(childFragmentManager, null)
    }

    /**
     * For a folder, the bean is only saved to the database, so the caller must already have set
     * the new name on it. A file is also moved on disk.
     */
    override fun renameFile(bean: FileBean) {
        try {
            if (bean.isFolder) {
                DbManager.getInstance().fileDao.update(bean)
                showShortToast("修改成功")
                refreshFileList()
            } else {
                val current = File(bean.filePath)
                // The new path is built from bean.fileName, so the caller must already have set
                // the new name on the bean. The file lands directly under ROOT_PATH, whatever its
                // current directory.
                val newFile = File("${Constants.ROOT_PATH}${Constants.FILE_SEPARATOR}${bean.fileName}")
                if (current.renameTo(newFile)) {
                    bean.filePath = newFile.path
                    DbManager.getInstance().fileDao.update(bean)
                    showShortToast("修改成功")
                    refreshFileList()
                } else {
                    showShortToast("修改失败")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            showShortToast("修改失败")
        }
    }

    /**
     * Opens ShareDialog, and the chosen index arrives in onShareRequested.
     */
    override fun onPlayClicked(bean: FileBean) {
        MobclickAgent.onEvent(context, "20008_file_share")
        val manager = childFragmentManager.beginTransaction()
        manager.add(ShareDialog(bean, this), null)
        manager.commit()
    }

    /**
     * A case-sensitive substring match over allFiles, folders included. For example, the query
     * "me" matches "meeting.m4a" but not "Memo". The filtered list goes to the adapter, and
     * allFiles stays intact for later restores.
     */
    fun searchFiles() {
        MobclickAgent.onEvent(context, "20006_file_search")
        val query = requireView().findViewById<EditText>(R.id.editText).text.toString()
        val filtered = mutableListOf<FileBean>()
        for (item in allFiles) {
            if (item.fileName.indexOf(query) != -1) {
                filtered.add(item)
            }
        }
        adapter?.setItems(filtered)
    }

    /**
     * When playback ends, the adapter resets its play indicators.
     */
    override fun onCompletion(mp: MediaPlayer?) {
        AppLogger.log("---------------播放结束")
        adapter?.resetPlayStates()
    }

    /**
     * MoveRenameDialog reports back through this fragment's Listener methods, such as renameFile.
     */
    override fun showMoveRenameDialog(bean: FileBean) {
        MobclickAgent.onEvent(context, "20016_file_move_rename")
        MoveRenameDialog(bean, this).show(childFragmentManager, null)
    }

    override fun pause() {
        AppLogger.log("---------------暂停音频")
        mediaPlayer.pause()
    }

    /**
     * Non-VIP users may only use index 6; any other index sends them to VipActivity. Indexes 0 to
     * 3, and any index not listed, upload on a new thread. Index 4 shares the local file, 5 shares
     * the transcript text, and 6 produces or reuses a video.
     */
    override fun onShareRequested(fileBean: FileBean, index: Int) {
        if (!VipUtils.isVip() && index != 6) {
            startActivity(Intent(context, VipActivity::class.java))
            return
        }

        when (index) {
            0 -> {
                // The message is set here, but the dialog is shown only by the upload thread, and
                // only when an upload is actually needed.
                loadingDialog.setMessage("上传中...")
                Thread { uploadAsCloud(fileBean) }.start()
            }
            1 -> {
                loadingDialog.setMessage("上传中...")
                Thread { uploadAsOss(fileBean) }.start()
            }
            2 -> {
                loadingDialog.setMessage("上传中...")
                Thread { uploadAsNutstore(fileBean) }.start()
            }
            3 -> {
                loadingDialog.setMessage("上传中...")
                Thread { uploadAsPlatform(fileBean) }.start()
            }
            4 -> {
                FileOpener.shareFile(context as Activity, fileBean.filePath)
                AppState.needsRefresh = true
            }
            5 -> {
                // With a stored transcript, its text is shared. Otherwise the
                // transcription screen is opened for this file.
                if (fileBean.textJson != null) {
                    val textBean = JsonUtils.fromJson(
                        fileBean.textJson,
                        TextBean::class.java
                    )
                    FileOpener.shareText(context as Activity, textBean.text)
                } else {
                    val intent = Intent(context, AudioToTextActivity::class.java)
                    intent.putExtra("file_id", fileBean.fileId)
                    (context as Activity).startActivityForResult(intent, 142)
                }
            }
            6 -> {
                if (fileBean.videoPath == null) {
                    loadingDialog.setMessage("生成视频中...")
                    loadingDialog.show()
                    // The file name must contain a "."; everything from the last dot on is
                    // replaced. So "talk.m4a" becomes "talk.mp4" under ROOT_PATH + VIDEO_DIR, and a
                    // name without a dot throws here.
                    val videoPath =
                        Constants.ROOT_PATH + Constants.VIDEO_DIR + fileBean.fileName.substring(
                            0,
                            fileBean.fileName.lastIndexOf(".")
                        ) + ".mp4"
                    val file = File(Constants.ROOT_PATH + Constants.VIDEO_DIR)
                    if (!file.exists()) {
                        file.mkdirs()
                    }
                    // Builds a video from an endless black 1920x1080 frame at 10 frames per second
                    // plus the audio; -shortest stops it when the audio ends. -y overwrites any
                    // existing file at videoPath.
                    val command =
                        "-y -f lavfi -i color=c=black:s=1920x1080:r=10 -i '${fileBean.filePath}' -shortest -fflags +shortest -max_interleave_delta 100M -pix_fmt yuv420p -vcodec libx264 '$videoPath'"
                    FFmpegExecutor.executeAsync(command) { session ->
                        onVideoGenerated(
                            fileBean,
                            videoPath,
                            session
                        )
                    }
                } else {
                    // An existing video path is shared without encoding again.
                    FileOpener.shareFile(context as Activity, fileBean.videoPath!!)
                    AppState.needsRefresh = true
                }
            }
            else -> {
                loadingDialog.setMessage("上传中...")
                Thread { uploadAsDefault(fileBean) }.start()
            }
        }
    }

    /**
     * Reset, source and prepare run synchronously, so start can follow at once. A failure is only
     * logged.
     */
    override fun setDataSource(path: String) {
        AppLogger.log("---------------设置音频资源 $path")
        try {
            mediaPlayer.reset()
            mediaPlayer.setDataSource(path)
            mediaPlayer.prepare()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Showing the fragment reloads the list, and hiding it stops playback. stop throws
     * IllegalStateException in some player states; that exception is caught.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            refreshFileList()
        } else {
            try {
                mediaPlayer.stop()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun start() {
        AppLogger.log("---------------播放音频")
        mediaPlayer.start()
    }

    /**
     * Started without a request code, so nothing here reacts when TailoringActivity closes.
     */
    override fun openTailoring(bean: FileBean) {
        MobclickAgent.onEvent(context, "20014_file_tailoring")
        val intent = Intent(context, TailoringActivity::class.java)
        intent.putExtra("file_path_key", bean.filePath)
        startActivity(intent)
    }

    /**
     * Opens transcription for the row with the highest fileId among all rows, folders included.
     * With no rows, last() throws, the catch swallows the exception, and nothing opens.
     */
    fun openLastAudioToText() {
        try {
            val files = DbManager.getInstance().fileDao.loadAll()
            if (files.size > 1) {
                files.sortWith(FileIdComparator())
            }
            val intent = Intent(context, AudioToTextActivity::class.java)
            intent.putExtra("file_id", files.last().fileId)
            (context as Activity).startActivityForResult(intent, 142)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun deleteSelected() {
        if (deleteList.size == 0) {
            return
        }
        for (item in deleteList) {
            if (item.isFolder) {
                // Only direct children of the folder are queried. Their files and videos are
                // deleted from disk and their rows from the database, and then the folder row
                // itself is deleted. The success toast does not depend on these results.
                val files = DbManager.getInstance().fileDao.query(
                    FileBeanDao.Properties.Folder_id.eq(item.fileId)
                )
                for (file in files) {
                    FileUtils.deleteFile(file.filePath)
                    if (file.videoPath != null) {
                        FileUtils.deleteFile(file.videoPath!!)
                    }
                    DbManager.getInstance().fileDao.delete(file)
                }
                DbManager.getInstance().fileDao.delete(item)
                showShortToast("删除成功")
                // The list reloads once for each deleted item.
                refreshFileList()
            } else {
                // The disk file is deleted first. If that fails, && skips the database delete and
                // the row stays. The video is removed only after both deletes succeed.
                if (FileUtils.deleteFile(item.filePath) &&
                    DbManager.getInstance().fileDao.delete(item)
                ) {
                    if (item.videoPath != null) {
                        FileUtils.deleteFile(item.videoPath!!)
                    }
                    showShortToast("删除成功")
                    refreshFileList()
                } else {
                    showShortToast("删除失败")
                }
            }
        }
        deleteList.clear()
    }

    /**
     * If stop throws in an invalid state, release is skipped as well.
     */
    fun releaseMediaPlayer() {
        try {
            mediaPlayer.stop()
            mediaPlayer.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    /**
     * The upload key is an MD5 of the name plus the current time, followed by the extension:
     * "talk.m4a" gives the hash followed by ".m4a". A name without "." throws in substring. If the
     * file is missing, nothing happens, not even a toast.
     */
    override fun uploadFileToServer(bean: FileBean) {
        MobclickAgent.onEvent(context, "20012_file_uploadfile")
        if (VipUtils.isVip()) {
            val hash = HashUtils.md5(bean.fileName + System.currentTimeMillis())
            val key = hash + bean.fileName.substring(bean.fileName.lastIndexOf("."))
            val file = File(bean.filePath)
            if (file.exists()) {
                loadingDialog.setMessage("上传中...")
                loadingDialog.show()
                Thread { doUploadRequest(bean, key, file) }.start()
            }
        } else {
            MobclickAgent.onEvent(context, "20013_file_uploadfile_goto_purchase")
            startActivity(Intent(context, VipActivity::class.java))
        }
    }

    /**
     * Orders by ascending fileId. compareValues places null before any value, so a null bean or a
     * null id sorts first.
     */
    class FileIdComparator : Comparator<FileBean> {
        override fun compare(p1: FileBean?, p2: FileBean?): Int {
            return compareValues(p1?.fileId, p2?.fileId)
        }
    }

    class UpdateTimeComparator : Comparator<FileBean> {
        override fun compare(p1: FileBean?, p2: FileBean?): Int {
            return compareValues(p1?.updateTime, p2?.updateTime)
        }
    }

    class SizeComparator : Comparator<FileBean> {
        override fun compare(p1: FileBean?, p2: FileBean?): Int {
            return compareValues(p1?.fileSize, p2?.fileSize)
        }
    }

    /**
     * The arguments are swapped to reverse the order, so the larger updateTime comes first.
     */
    class DescendingUpdateTimeComparator : Comparator<FileBean> {
        override fun compare(p1: FileBean?, p2: FileBean?): Int {
            return compareValues(p2?.updateTime, p1?.updateTime)
        }
    }

    class DescendingSizeComparator : Comparator<FileBean> {
        override fun compare(p1: FileBean?, p2: FileBean?): Int {
            return compareValues(p2?.fileSize, p1?.fileSize)
        }
    }

    /**
     * Orders exactly like DescendingUpdateTimeComparator; refreshFileList uses it when the stored
     * sort key is not 0 to 3.
     */
    class NewestFirstComparator : Comparator<FileBean> {
        override fun compare(p1: FileBean?, p2: FileBean?): Int {
            return compareValues(p2?.updateTime, p1?.updateTime)
        }
    }

    /**
     * Receives the option picked in TransferSelectDialog for one bean.
     */
    class BackgroundTranscribeCallback(private val bean: FileBean) : TransferSelectDialog.SelectCallback {
        private fun transcribe(bean: FileBean, i: Int) {
            HomeActivity.convertRecordToMp3(bean.fileId, i)
        }

        override fun onSelected(i: Int) {
            // Option 2 maps to 1737; option 1 and any other value map to 80001. The code goes to
            // HomeActivity.convertRecordToMp3 on a new thread, and the toast appears at once
            // without waiting for a result.
            val apiCode = when (i) {
                1 -> 80001
                2 -> 1737
                else -> 80001
            }
            Thread { transcribe(bean, apiCode) }.start()
            showToast("后台转写中，请勿退出APP")
        }
    }
}
