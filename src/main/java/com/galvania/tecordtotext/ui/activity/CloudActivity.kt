/*
 * Shows the signed-in user's cloud files, fetched from "passport.queryFile", and lets the user
 * download one into the local record directory, multi-select and delete files through
 * "passport.deleteFile", and filter the list by file name. allFiles is the master list that each
 * successful load replaces, and both adapters are pointed at it or at filteredFiles. Network
 * callbacks switch to the UI thread with runOnUiThread before touching views or the shared
 * loadingDialog. That dialog is shown before each request and dismissed in that request's
 * callbacks.
 */
package com.galvania.tecordtotext.ui.activity

import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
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
import com.galvania.tecordtotext.R
import com.galvania.tecordtotext.bean.CloudFileBean

import java.io.File
import java.io.IOException
import java.util.TreeMap
import java.util.regex.Pattern

import org.json.JSONObject

import unnamed.CloudFileAdapter
import unnamed.CloudFileListAdapter
import unnamed.Constants
import unnamed.FileBean
import unnamed.JsonUtils
import unnamed.AppLogger
import unnamed.VipUtils
import unnamed.DbManager
import unnamed.ToastUtils
import unnamed.KeyboardUtils
import unnamed.HttpUtils

/**
 * Acts as the download listener that listAdapter calls back through onDownloadClick, and as the
 * TextWatcher for the search field.
 */
class CloudActivity : BaseActivity(), CloudFileListAdapter.OnItemDownloadListener, TextWatcher {

    private var listAdapter :CloudFileListAdapter? = null
    /**
     * Selection state lives on these items through isSelect, which the edit, cancel and confirm
     * handlers read and reset.
     */
    private var allFiles :MutableList<CloudFileBean.ListItem> = mutableListOf()
    /**
     * Reused buffer that filterFiles clears and refills; after filtering, both adapters display it
     * instead of allFiles.
     */
    private var filteredFiles :MutableList<CloudFileBean.ListItem> = mutableListOf()
    private var searchAdapter :CloudFileAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_cloud
    }

    /**
     * Both adapters are created and attached to their RecyclerViews before loadFiles runs, so the
     * first setItems call has somewhere to go.
     */
    override fun initViews() {
        statusBarHelper.setStatusBarColor(android.R.color.transparent)
        statusBarHelper.setDarkFont(true)
        statusBarHelper.apply()
        listAdapter = CloudFileListAdapter(this, this)
        searchAdapter = CloudFileAdapter(this)
        findViewById<ImageView>(R.id.barBack).setOnClickListener {
            finish()
        }
        // Entering edit mode swaps the main list for deleteView and hides the edit button itself,
        // which is passed in as it.
        findViewById<TextView>(R.id.edit).setOnClickListener {
            hideViews(findViewById<RecyclerView>(R.id.recyclerView),it)
            showViews(findViewById<LinearLayout>(R.id.deleteView))
        }
        // Leaving edit mode clears isSelect on every item in allFiles, so no selection carries
        // over to the next edit session.
        findViewById<TextView>(R.id.cancel).setOnClickListener {
            hideViews(findViewById<LinearLayout>(R.id.deleteView))
            showViews(findViewById<RecyclerView>(R.id.recyclerView),findViewById<TextView>(R.id.edit))
            for (e in allFiles) {
                e.isSelect = false
            }
        }
        // Selected items are collected and their flags are cleared before the request is sent, so
        // the selection is gone whether the delete succeeds or fails.
        findViewById<TextView>(R.id.confirm).setOnClickListener {
            val filesToDelete = mutableListOf<CloudFileBean.ListItem>()
            for(e in allFiles){
                if(e.isSelect){
                    filesToDelete.add(e)
                    e.isSelect = false
                }
            }
            if(filesToDelete.size == 0){
                ToastUtils.show("请选择要删除的文件")
                return@setOnClickListener
            }

            // Joins the ids with commas and no trailing comma; for example, ids 3, 7 and 9 become
            // "3,7,9".
            val queryLink = StringBuffer()
            for(i in 0 until filesToDelete.size){
                if(i == filesToDelete.size - 1){
                    queryLink.append(filesToDelete[i].id)
                }else{
                    queryLink.append(filesToDelete[i].id.toString() + ",")
                }
            }
            AppLogger.log("--------------"+queryLink)
            searchAdapter?.notifyDataSetChanged()
            deleteFiles(queryLink.toString())
        }
        findViewById<ImageView>(R.id.close).setOnClickListener {
            findViewById<EditText>(R.id.editText).setText("")
        }
        // The activity itself is the watcher, but only afterTextChanged does any work.
        findViewById<EditText>(R.id.editText).addTextChangedListener(this)

        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@CloudActivity)
        }
        findViewById<RecyclerView>(R.id.recyclerView2).apply {
            layoutManager = LinearLayoutManager(this@CloudActivity)
        }
        findViewById<RecyclerView>(R.id.recyclerView).adapter = listAdapter
        findViewById<RecyclerView>(R.id.recyclerView2).adapter = searchAdapter
        loadFiles()
        installInputFilter(findViewById(R.id.editText))
    }


    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    /**
     * An emptied field, including one cleared by the close button, restores the full list in both
     * adapters and hides the close icon. Non-empty text only shows the icon, because filtering
     * runs on Enter inside installInputFilter.
     */
    override fun afterTextChanged(s: Editable?) {
        if(s?.isEmpty()!!){
            invisibleViews(findViewById<ImageView>(R.id.close))
            listAdapter?.setItems(allFiles)
            searchAdapter?.setItems(allFiles)
        }else{
            showViews(findViewById<ImageView>(R.id.close))
        }
    }

    /**
     * Refuses the download when the local database already holds an entry with the same file name.
     * The file is saved to ROOT_PATH plus RECORD_DIR plus the server-supplied file name.
     */
    override fun onDownloadClick(item: CloudFileBean.ListItem) {
        val fileDaoList = DbManager.getInstance().fileDaoUtils.query(FileBeanDao.Properties.File_name.eq(item.file_name))
        if(fileDaoList.size > 0){
            ToastUtils.show("本地存在同名文件，无法下载")
            return
        }
        val recordDir = Constants.ROOT_PATH+Constants.RECORD_DIR
        val savePath = recordDir+item.file_name
        // A name that resolves outside the record directory, such as one containing "../", is
        // rejected before any request is made.
        if(!isInsideDir(recordDir, savePath)){
            ToastUtils.show("下载失败")
            return
        }
        loadingDialog.setMessage("下载中...")
        loadingDialog.setCancelable(false)
        loadingDialog.show()
        val fileAddress = item.file_address
        HttpUtils.download(fileAddress,savePath,object : HttpUtils.Callback{
            override fun onFailure(msg: String?, e: Exception?) {
                runOnUiThread {
                    loadingDialog.dismiss()
                    ToastUtils.show("下载失败")
                }
            }

            // The saved file is registered using its on-disk name, path, size and modification
            // time, with a duration of 0. If the database insert fails, the file is deleted so
            // that the disk and the database stay in step.
            override fun onSuccess(path: String?) {
                runOnUiThread {
                    val file = File(savePath)
                    if (file.exists()) {
                        val fileBean = FileBean()
                        fileBean.setFileName(file.name)
                        fileBean.setFilePath(file.path)
                        fileBean.setFileSize(file.length())
                        fileBean.setLastModified(file.lastModified())
                        fileBean.setSelected(false)
                        fileBean.setDuration(0)
                        loadingDialog.dismiss()
                        if(DbManager.getInstance().fileDaoUtils.insert(fileBean)){
                            ToastUtils.show("下载成功")
                        }else{
                            ToastUtils.show("下载失败")
                            file.delete()
                        }
                    }
                }
            }
        })
    }

    /**
     * Canonicalizes both paths before comparing them. A separator is appended to the base so that
     * "/a/rec2/x" is not counted as inside "/a/rec". An IOException during canonicalization counts
     * as outside.
     */
    private fun isInsideDir(dir: String, path: String): Boolean {
        return try {
            val base = File(dir).canonicalFile.path
            val prefix = if (base.endsWith(File.separator)) base else base + File.separator
            File(path).canonicalFile.path.startsWith(prefix)
        } catch (e: IOException) {
            false
        }
    }

    /**
     * 删除文件
     */
    private fun deleteFiles(queryLink: String) {
        loadingDialog.setMessage("删除中...")
        loadingDialog.setCancelable(false)
        loadingDialog.show()
        // A TreeMap keeps the parameters ordered by key.
        val params: MutableMap<String, String> = TreeMap()
        params["ids"] = queryLink
        HttpUtils.post(params,
            "passport.deleteFile",
            object : HttpUtils.Callback {
                override fun onFailure(msg: String?, e: Exception?) {
                    runOnUiThread {
                        loadingDialog.dismiss()
                        ToastUtils.show("请求失败")
                    }
                }

                override fun onSuccess(data: String?) {
                    AppLogger.logWithTag("测试",data!!)
                    try {
                        val jsonObject = JSONObject(data)
                        val code = jsonObject.getInt("ret")
                        // A "ret" of 200 counts as success; any other code, or a parse error,
                        // shows a failure toast. On success the list is reloaded, which reopens
                        // the loading dialog, and the screen leaves edit mode.
                        if(code == 200){
                            runOnUiThread {
                                loadingDialog.dismiss()
                                loadFiles()
                                ToastUtils.show("删除成功")
                                hideViews(findViewById<LinearLayout>(R.id.deleteView))
                                showViews(findViewById<RecyclerView>(R.id.recyclerView),findViewById<TextView>(R.id.edit))
                            }
                        }else{
                            runOnUiThread {
                                loadingDialog.dismiss()
                                ToastUtils.show("删除失败")
                            }
                        }
                    }catch (e:Exception){
                        e.printStackTrace()
                        runOnUiThread {
                            loadingDialog.dismiss()
                            ToastUtils.show("删除失败")
                        }
                    }
                }
            }
        )
    }
    /**
     * 获取文件列表
     */
    private fun loadFiles() {
        // A user id of 0 is treated as not signed in, and no request is sent.
        if(VipUtils.getUserId() == 0){
            ToastUtils.show("用户信息出错，请重新登录")
            return
        }
        loadingDialog.setMessage("请求中...")
        loadingDialog.setCancelable(false)
        loadingDialog.show()
        val params: MutableMap<String, String> = TreeMap()
        params["user_id"] = VipUtils.getUserId().toString()
        HttpUtils.post(params,
            "passport.queryFile",
            object : HttpUtils.Callback {
                override fun onFailure(msg: String?, e: Exception?) {
                    runOnUiThread {
                        ToastUtils.show("请求失败")
                        loadingDialog.dismiss()
                    }
                }

                // The parsed list replaces the contents of allFiles in place, so both adapters,
                // which share that list, see the new data. An empty result reveals the noData view
                // and the edit button.
                override fun onSuccess(data: String?) {
                    AppLogger.log("----------"+data)
                    if(data != null){
                        try {
                            val cloudFileBean = JsonUtils.fromJson(data,
                                CloudFileBean::class.java)
                            allFiles.clear()
                            for(i in cloudFileBean.getData()){
                                allFiles.add(i)
                            }
                            runOnUiThread {
                                listAdapter?.setItems(allFiles)
                                searchAdapter?.setItems(allFiles)
                                if(allFiles.size == 0){
                                    showViews(findViewById<LinearLayout>(R.id.noData),findViewById<TextView>(R.id.edit))
                                }
                                loadingDialog.dismiss()
                            }
                        }catch (e:Exception){
                            e.printStackTrace()
                            runOnUiThread {
                                loadingDialog.dismiss()
                            }
                        }
                    }
                }
            }
        )
    }

    /**
     * 过滤
     */
    private fun filterFiles(){
        // Matching is a case-sensitive substring test on file_name. An empty query matches every
        // file.
        val query = findViewById<EditText>(R.id.editText).text.toString()
        filteredFiles.clear()
        for (file in allFiles) {
            if (file.file_name.indexOf(query, 0) != -1) {
                filteredFiles.add(file)
            }
        }
        listAdapter?.setItems(filteredFiles)
        searchAdapter?.setItems(filteredFiles)
    }

    /**
     * 屏蔽特殊字符、空格和过长输入，回车时按输入内容过滤
     */
    private fun installInputFilter(
        editText: EditText,
    ) {
        // In this filter, returning "" discards the incoming text, and returning null accepts it
        // unchanged.
        editText.apply {
            filters = arrayOf(InputFilter{ source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int
                ->
                val regex = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]"
                val p = Pattern.compile(regex)
                val m = p.matcher(source.toString())
                // Drops a chunk that contains any character from the class above, a single space,
                // or 10 or more characters, and drops all input once the field already holds 10 or
                // more. The length check uses the text before the insert, so a 9-character field
                // still accepts a 4-character paste.
                if (m.find() || source == " " || dest.length >= 10 || source.length >= 10) {
                    return@InputFilter ""
                } else if (source == "\n") {
                    if (editText.text.toString() != "") {
                        KeyboardUtils.hide(editText)
                        filterFiles()
                    } else {
                        ToastUtils.show("内容不能为空")
                    }
                    return@InputFilter ""
                }
                null
            })
        }
    }
}
