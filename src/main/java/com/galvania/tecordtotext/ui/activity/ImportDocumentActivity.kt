/*
 * Lets the user pick a document with the system picker, checks it, pulls out its text off the main
 * thread and hands that text back to the calling screen as an activity result. openDocumentPicker
 * starts the picker with documentRequestCode. onActivityResult turns the returned Uri into a file
 * path and rejects unsupported extensions and files over 10 MB. It then runs DocumentTextExtractor
 * on a background thread and finishes with result code 147, putting at most 10,000 characters
 * under "text_key". onDestroy deletes the documentCache folder under cacheDir on a separate
 * thread.
 */
package com.galvania.tecordtotext.ui.activity

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.elmemex.base.baseclass.BaseActivity
import com.galvania.tecordtotext.R
import unnamed.DocumentTextExtractor
import unnamed.FileUtils
import unnamed.ToastUtils
import java.io.File

/**
 * 导入文档页
 * */
class ImportDocumentActivity : BaseActivity() {

    // 文档选择码
    private val documentRequestCode = 1122

    override fun getLayoutId(): Int {
        return R.layout.activity_import_document
    }

    override fun initViews() {
        // 设置状态栏颜色
        statusBarHelper.setStatusBarColor(android.R.color.transparent)
        statusBarHelper.applyStatusBar()

        // 返回按钮监听
        findViewById<ImageView>(R.id.barBack).setOnClickListener {
            finish()
        }

        // 导入按钮
        findViewById<TextView>(R.id.btn).setOnClickListener {
            openDocumentPicker()
        }

        Glide.with(this)
            .load("file:///android_asset/document/document1.png").into((findViewById<ImageView>(R.id.iv1)))

        Glide.with(this)
            .load("file:///android_asset/document/document2.png").into((findViewById<ImageView>(R.id.iv2)))

        Glide.with(this)
            .load("file:///android_asset/document/document3.png").into((findViewById<ImageView>(R.id.iv3)))
    }

    /**
     * 打开文档选择器
     */
    fun openDocumentPicker() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "*/*"  // 允许选择所有类型的文件
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        startActivityForResult(intent, documentRequestCode)
    }

    /**
     * 处理选择的文档
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // resultCode is never checked, so only a non-null Uri decides whether to go on. Cancelled
        // picks and other request codes fall through silently.
        if (requestCode == documentRequestCode && data != null && data.data != null) {
            // 处理文档文件
            data.data?.run {
                // 获取文档路径
                val path = DocumentTextExtractor.resolveFilePath(this@ImportDocumentActivity, data.data!!)
                if (path.isNullOrEmpty()) {
                    ToastUtils.showText("出错了")
                    return
                }

                //创建实例
                val file = File(path)

                // 是否为支持格式
                val isSupported = supportedExtensions.any { file.name.endsWith(it) }
                // The check is a case-sensitive suffix test. "notes.txt" passes, but "notes.TXT"
                // or "notes.pdf.bak" is rejected.
                if (!isSupported) {
                    ToastUtils.showText("暂不支持该格式")
                    return
                }

                // 是否文件大于10mb
                if (file.length() > 1024 * 1024 * 10) {
                    // The limit is 1024*1024*10 = 10,485,760 bytes, so a file of exactly that size
                    // is still accepted. File.length() returns 0 for a path that does not exist,
                    // so such a path passes this check.
                    ToastUtils.showText("文件大于10Mb,无法导入")
                    return
                }

                loadingDialog.show()

                // Extraction runs on a plain thread so the picker return does not block the UI.
                // The dialog, toast and result are posted back with runOnUiThread because views
                // must only be touched on the main thread.
                Thread {
                    // 获取其中文字内容
                    val extractText = DocumentTextExtractor.extractText(this@ImportDocumentActivity, file.path)

                    runOnUiThread {
                        loadingDialog.dismiss()

                        // 无文字
                        if (extractText.isEmpty()) {
                            ToastUtils.showText("未发现文字")
                            return@runOnUiThread
                        }

                        // 默认取前10000个字
                        val resultText = if (extractText.length > 10000) extractText.substring(0, 10000)
                        else extractText

                        // 返回结果
                        val intent = Intent()
                        // Longer text is truncated first, so a 25,000-character extraction is
                        // returned as substring(0, 10000). The caller must match result code 147
                        // and read the "text_key" extra.
                        intent.putExtra("text_key", resultText)
                        setResult(147, intent)
                        finish()
                    }
                }.start()
            } ?: ToastUtils.showText("出错了")
        }
    }

    /**
     * 清除缓存
     * */
    override fun onDestroy() {
        // Deletion runs on its own thread and may still be running after the activity is gone.
        // Only the documentCache folder is removed, and only if it exists.
        Thread {
            val documentCacheFile = File(cacheDir.absolutePath + File.separator + "documentCache")
            if (documentCacheFile.exists()) {
                FileUtils.deleteFile(documentCacheFile.path)
            }
        }.start()
        super.onDestroy()
    }

    companion object {
        /**
         * 获取可支持的文件扩展名
         * */
        val supportedExtensions: List<String> by lazy {
            // Each entry carries its leading dot, so "a.pdf" matches ".pdf" but "apdf" does not.
            // The list is built lazily once and shared by all instances.
            listOf(".doc", ".docx", ".pdf", ".txt", ".epub")
        }
    }
}
