/*
 * Lets the user pick a destination folder and returns its id to the caller. The top level shows
 * folders with folder_id 0, followed by top-level files sorted by the saved sort preference.
 * Choosing a folder through FolderCallback lists that folder's contents and records its id. Back
 * from there restores the top-level list and resets the id to 0. Confirm returns selectedFolderId
 * under RESULT_CODE_MOVE, so confirming at the top level returns 0.
 */
package com.galvania.tecordtotext.ui.activity

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elmemex.base.baseclass.BaseActivity
import com.elmemex.base.db.gen.FileBeanDao
import com.galvania.tecordtotext.R
import unnamed.Constants
import unnamed.DbManager
import unnamed.FileBean
import unnamed.FolderAdapter
import unnamed.PreferenceHelper
import unnamed.ToastUtils

class MoveActivity : BaseActivity(), FolderAdapter.FolderCallback {
    private var folderAdapter: FolderAdapter? = null
    /**
     * Keeps the top-level list so it can be shown again when leaving a folder, without querying
     * again.
     */
    private val displayItems: MutableList<FileBean> = ArrayList()
    private var inFolder = false

    override fun getLayoutId(): Int {
        return R.layout.activity_move
    }

    override fun initViews() {
        // 设置状态栏颜色
        with(statusBarHelper) {
            setStatusBarColor(android.R.color.transparent)
            setLightMode(true)
            apply()
        }

        intent.getLongExtra(FOLDER_ID_KEY, 0)
        folderAdapter = FolderAdapter(this, this)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = folderAdapter
        loadFolderItems()

        // 设置监听事件
        findViewById<ImageView>(R.id.barBack).setOnClickListener(::onBarBackClicked)
        findViewById<TextView>(R.id.cancel).setOnClickListener(::onCancelClicked)
        findViewById<TextView>(R.id.confirm).setOnClickListener(::onConfirmClicked)
    }

    private fun loadFolderItems() {
        DbManager.getInstance().fileDaoUtils.clearCache()
        val sort = PreferenceHelper.getInstance().getInt(Constants.SORT_KEY)
        val folderList =
            DbManager.getInstance().fileDaoUtils.query(FileBeanDao.Properties.Folder_id.eq(0), FileBeanDao.Properties.Is_folder.eq(true))
        val fileList = DbManager.getInstance().fileDaoUtils.query(FileBeanDao.Properties.Folder_id.eq(0),
            FileBeanDao.Properties.Is_folder.eq(false))
        displayItems.clear()
        // Sort type 0 and any unknown value sort by createTime descending, and 1 sorts ascending.
        // Types 2 and 3 do the same by size.
        when (sort) {
            0 -> if (fileList.size > 1) fileList.sortWith { fileBean1, fileBean2 -> compareValues(fileBean2.createTime, fileBean1.createTime) }
            1 -> if (fileList.size > 1) fileList.sortWith { fileBean1, fileBean2 -> compareValues(fileBean1.createTime, fileBean2.createTime) }
            2 -> if (fileList.size > 1) fileList.sortWith { fileBean1, fileBean2 -> compareValues(fileBean2.size, fileBean1.size) }
            3 -> if (fileList.size > 1) fileList.sortWith { fileBean1, fileBean2 -> compareValues(fileBean1.size, fileBean2.size) }
            else -> if (fileList.size > 1) fileList.sortWith { fileBean1, fileBean2 -> compareValues(fileBean2.createTime, fileBean1.createTime) }
        }
        // Folders keep their query order and always come before the sorted files.
        for (file in folderList) {
            displayItems.add(file)
        }
        for (file in fileList) {
            displayItems.add(file)
        }
        folderAdapter?.setItems(displayItems)
    }

    private fun onBarBackClicked(view: View) {
        if (inFolder) {
            folderAdapter?.setItems(displayItems)
            inFolder = false
            // Returning to the top level clears the choice, so a later confirm sends 0.
            selectedFolderId = 0
        } else {
            finish()
        }
    }

    private fun onCancelClicked(view: View) {
        finish()
    }

    private fun onConfirmClicked(view: View) {
        val intent = Intent()
        // 0 stands for the top level, the same folder_id value that loadFolderItems queries.
        intent.putExtra(RETURN_DATA_KEY, selectedFolderId)
        setResult(RESULT_CODE_MOVE, intent)
        finish()
    }

    /**
     * Set in onItemSelected to the chosen folder's file_id.
     */
    private var selectedFolderId: Long = 0
    private var folderFiles: List<FileBean> = ArrayList()

    override fun onItemSelected(bean: FileBean) {
        findViewById<TextView>(R.id.title_text).text = bean.name
        // Filtered only by parent id, so both subfolders and files appear, in query order with no
        // sort applied.
        folderFiles = DbManager.getInstance().fileDaoUtils.query(FileBeanDao.Properties.Folder_id.eq(bean.file_id))
        folderAdapter?.setItems(folderFiles)
        inFolder = true
        selectedFolderId = bean.file_id
    }

    override fun onBack() {
        ToastUtils.showLong("请选择文件夹")
    }

    // 点击返回键的时候与点击返回按钮的逻辑一致
    override fun onBackPressed() {
        if (inFolder) {
            folderAdapter?.setItems(displayItems)
            inFolder = false
            selectedFolderId = 0
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The caller reads RETURN_DATA_KEY from a result whose code is RESULT_CODE_MOVE.
     */
    companion object {
        val FOLDER_ID_KEY = "folder_id"
        val REQUEST_CODE_MOVE = 444
        val RESULT_CODE_MOVE = 333
        val RETURN_DATA_KEY = "return_data"
    }
}
