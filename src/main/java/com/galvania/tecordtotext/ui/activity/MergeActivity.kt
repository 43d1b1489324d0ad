/*
 * Lets the user reorder two or more imported audio files and join them into one MP3 with an FFmpeg
 * concat command, then open the result in a preview screen. The paths arrive as a JSON list in the
 * intent. A worker thread reads each file's size and duration and hands the full list to the
 * adapter on the UI thread. Merging is refused until that list is complete. The command is built
 * from the order of fileBeans, and its result callback switches to the UI thread to show the
 * preview or to report a cancel or failure.
 */
package com.galvania.tecordtotext.ui.activity

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elmemex.base.baseclass.BaseActivity
import com.galvania.tecordtotext.R
import unnamed.AppLogger
import unnamed.Constants
import unnamed.FFmpegExecutor
import unnamed.FFmpegReturnCodes
import unnamed.FFmpegSession
import unnamed.FFmpegTasks
import unnamed.FileAdapter
import unnamed.FileBean
import unnamed.ItemTouchAdapterCallback
import unnamed.JsonUtils
import unnamed.MediaUtils
import unnamed.TimeUtils
import unnamed.ToastUtils
import java.io.File

class MergeActivity : BaseActivity() {
    private var jsonStr: String = ""
    /**
     * Parsed from jsonStr. loadFileBeans fills fileBeans with one bean per entry, so the two sizes
     * match once loading is done.
     */
    private var filePaths: List<String> = ArrayList()
    private val fileBeans: MutableList<FileBean> = ArrayList()
    private var fileAdapter: FileAdapter = FileAdapter()
    /**
     * Each buildMergeCommand call replaces this with a new timestamped path, and
     * launchAudioPreview reads it after a successful merge.
     */
    private var outputPath = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_merge
    }

    override fun initViews() {
        // 设置状态栏颜色
        with(statusBarHelper) {
            setStatusBarColor(R.color.white)
            setLightMode(true)
            apply()
        }

        // 获取导入的文件列表
        jsonStr = intent.getStringExtra("path_json_key") ?: ""
        // A missing extra falls back to the empty string, so both absent and empty input close the
        // screen with a toast.
        if (jsonStr == "") {
            ToastUtils.showLong("获取文件出错")
            finish()
            return
        }
        filePaths = JsonUtils.jsonToList(jsonStr, String::class.java)
        // A concat merge needs at least two inputs, so one file or an empty list is treated as an
        // error.
        if (filePaths.size < 2) {
            ToastUtils.showLong("获取文件出错")
            finish()
            return
        }

        // 设置适配器
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = fileAdapter
        ItemTouchHelper(ItemTouchAdapterCallback(fileAdapter)).attachToRecyclerView(findViewById<RecyclerView>(R.id.recyclerView))

        // 获取有关导入音频的数据，用于生成显示列表
        Thread { loadFileBeans() }.start()

        // 设置监听事件
        findViewById<TextView>(R.id.mergeBtn).setOnClickListener(::onMergeClicked)
        findViewById<ImageView>(R.id.close).setOnClickListener(::onCloseClicked)
        findViewById<TextView>(R.id.title_text).setOnClickListener(::onTitleClicked)
    }

    /**
     * Runs on a worker thread. The list goes to fileBeans and the adapter on the UI thread, only
     * after every path has its size and duration read.
     */
    private fun loadFileBeans() {
        val beans = ArrayList<FileBean>()
        for (path in filePaths) {
            val file = File(path)
            val bean = FileBean()
            bean.path = file.absolutePath
            bean.name = file.name
            bean.size = file.length()
            bean.duration = MediaUtils.getDuration(file.absolutePath)
            beans.add(bean)
        }
        runOnUiThread {
            fileBeans.addAll(beans)
            refreshAdapter()
        }
    }

    private fun refreshAdapter() {
        fileAdapter.setItems(fileBeans)
    }

    private fun onMergeClicked(view: View) {
        startMerge()
    }

    private fun onCloseClicked(view: View) {
        hideViews(findViewById<RelativeLayout>(R.id.tip))
    }

    private fun onTitleClicked(view: View) {
        // Building the command also creates the output directory and replaces outputPath, which
        // is put back so a running merge still previews its own output.
        val path = outputPath
        // The command is only logged here, not run.
        AppLogger.log(buildMergeCommand())
        outputPath = path
    }

    private fun startMerge() {
        // Until every file is loaded the merge would miss some of them.
        if (fileBeans.size < filePaths.size) return
        loadingDialog.show()
        // onMergeResult moves every outcome onto the UI thread before it touches views or the
        // dialog.
        FFmpegExecutor.execute(buildMergeCommand()) { onMergeResult(it) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A preview started by launchAudioPreview with 1101 that returns 1102 just closes this
        // screen. Any other result is passed up as this activity's own result code before closing.
        if (requestCode == 1101 && resultCode == 1102) {
            finish()
        } else {
            setResult(resultCode)
            finish()
        }
    }

    private fun onMergeResult(session: FFmpegSession) {
        if (FFmpegReturnCodes.isSuccess(session.returnCode)) {
            runOnUiThread { launchAudioPreview() }
        } else if (FFmpegReturnCodes.isCancel(session.returnCode)) {
            runOnUiThread { showMergeCancelled() }
        } else {
            runOnUiThread { showMergeFailed() }
        }
    }

    private fun launchAudioPreview() {
        val file = File(outputPath)
        val intent = Intent(this, AudioPreviewActivity::class.java)
        intent.putExtra("file_name_key", file.name)
        intent.putExtra("file_path_key", file.absolutePath)
        intent.putExtra("request_code_key", 1101)
        startActivityForResult(intent, 1101)
    }

    private fun showMergeCancelled() {
        loadingDialog.dismiss()
        ToastUtils.showShort("合并取消")
    }

    private fun showMergeFailed() {
        loadingDialog.dismiss()
        ToastUtils.showShort("合并失败")
    }

    override fun onDestroy() {
        // Cancelling runs on a separate thread, so onDestroy does not wait for it.
        Thread { releaseResources() }.start()
        super.onDestroy()
    }

    private fun releaseResources() {
        FFmpegTasks.cancel()
    }

    private fun buildMergeCommand(): String {
        outputPath = createOutputPath()
        val command = StringBuffer()
        command.append("-y")
        command.append(" -i ")
        // For two files /a/x.mp3 and /a/y.mp3 this builds "-y -i concat:/a/x.mp3|/a/y.mp3 -acodec
        // copy <outputPath>". The inputs are joined by "|" in fileBeans order, and copying the
        // codec avoids re-encoding.
        command.append("concat:")
        for (i in fileBeans.indices) {
            if (i == fileBeans.size - 1) {
                command.append(fileBeans[i].path)
            } else {
                command.append(fileBeans[i].path + "|")
            }
        }
        command.append(" -acodec copy $outputPath")
        return command.toString()
    }

    private fun createOutputPath(): String {
        val dir = Constants.ROOT_PATH + Constants.mergeDir
        val fileName = "音频合并" + TimeUtils.getCurrentTimeString() + ".mp3"
        val outputDir = File(dir)
        if (!outputDir.exists()) {
            outputDir.mkdirs()
        }
        // The name is appended straight to dir, so the joined constants must end with a path
        // separator.
        return dir + fileName
    }
}
