/*
 * Lets the user pick a gallery image, crop it, save the crop as a JPEG in a cache folder and run
 * OCR on it, then passes the recognised text to TextToVoiceActivity. initViews starts OCR
 * initialisation, prepares a timestamped file under cacheDir/imgCache and opens the picker.
 * onActivityResult decodes the chosen image at a reduced sample size and loads it into the
 * CropImageView. The button then crops, writes the file with saveBitmap and calls recognizeText,
 * whose callbacks dismiss the progress dialog on the UI thread. onDestroy empties imgCache on a
 * separate thread.
 */
package com.galvania.tecordtotext.ui.activity

import android.content.ContentResolver
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.provider.MediaStore
import android.widget.TextView
import com.elmemex.base.baseclass.BaseActivity
import com.galvania.tecordtotext.R
import me.pqpo.smartcropperlib.view.CropImageView
import unnamed.FileCopyUtils
import unnamed.ImportState
import unnamed.LoadingDialog
import unnamed.OcrCallback
import unnamed.OcrError
import unnamed.OcrInitResult
import unnamed.OcrManager
import unnamed.OcrRequest
import unnamed.OcrResult
import unnamed.ToastUtils
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

//剪切图片

class CropActivity : BaseActivity() {


    /**
     * onActivityResult compares against this code; any other code closes the screen.
     */
    private val requestCode = 123

    /**
     * The file name is fixed once per activity instance, so repeated crops overwrite the same
     * file.
     */
    private lateinit var imageFile: File

    private val progressDialog by lazy {
        LoadingDialog(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_crop
    }

    override fun initViews() {
        statusBarHelper.setBackgroundColor(android.R.color.transparent)
        statusBarHelper.applyStyle()
        // An initialisation error closes the activity, while onSuccess takes no action.
        OcrManager.getInstance(this).initialize(object : OcrCallback<OcrInitResult> {

            override fun onError(error: OcrError?) {
                runOnUiThread {
                    ToastUtils.showError("出错了")
                    finish()
                }
            }

            override fun onSuccess(result: OcrInitResult?) {
            }

        }, applicationContext)
        val directory = File("${cacheDir.absolutePath}${File.separator}imgCache")
        if (!directory.exists()) {
            directory.mkdirs() // 创建目录
        }
        // 指定文件的绝对路径
        val filePath = directory.absolutePath
        // 指定文件的文件名
        val fileName = "${System.currentTimeMillis()}.jpg"
        // 创建文件对象
        imageFile = File(filePath, fileName)
        pickImage(requestCode)
        findViewById<TextView>(R.id.btn).setOnClickListener {
            // A crop is taken only when the view reports that the current selection can be
            // cropped.
            if (findViewById<CropImageView>(R.id.iv_crop).canRightCrop()) {
                progressDialog.show()
                val bitmap = findViewById<CropImageView>(R.id.iv_crop).crop()
                // The JPEG has to be written before recognizeText hands the same file to the OCR
                // request.
                saveBitmap(bitmap, imageFile)
                recognizeText(imageFile)
            }
        }
    }

    //计算图片采样倍率

    private fun calculateInSampleSize(options: BitmapFactory.Options): Int {
        // 原始图片的高度和宽度
        val height = options.outHeight
        // The longer side is divided by 1800 with integer division. For example, 4000×3000 gives
        // 2, 3500×1000 gives 1, and anything up to 1800 on both sides keeps 1.
        val width = options.outWidth
        // 设置采样率初始倍率
        var inSampleSize = 1
        // 如果原始图片的宽度或高度大于我们的目标宽度或高度，则需要进行采样
        if (height > 1800 || width > 1800) {
            // 计算实际的采样率
            inSampleSize = if (height > width) {
                height / 1800
            } else {
                width / 1800
            }
        }
        return if (inSampleSize >= 1) {
            inSampleSize
        } else {
            1
        }
    }

    //选择图片
    private fun pickImage(requestCode: Int) {
        val pickIntent = Intent(
            Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        )
        ImportState.pickingFile = true
        startActivityForResult(pickIntent, requestCode)
    }

    //识别文字
    private fun recognizeText(img: File) {
        val request = OcrRequest()
        request.isAutoRotate = true
        request.setImage(img)
        OcrManager.getInstance(this)
            .recognize(request, object : OcrCallback<OcrResult> {
                override fun onError(error: OcrError) {
                    runOnUiThread {
                        progressDialog.dismiss()
                        ToastUtils.showError("出错了:" + error.message)
                        finish()
                    }
                }

                override fun onSuccess(result: OcrResult) {
                    runOnUiThread {
                        progressDialog.dismiss()
                        // Every block is followed by a tab, so blocks "A" and "B" give "A\tB\t".
                        val sb = StringBuilder()
                        for (block in result.blocks) {
                            sb.append(block.text)
                            sb.append("\t")
                        }
                        val intent =
                            Intent(this@CropActivity, TextToVoiceActivity::class.java)
                        intent.putExtra("pic_text", sb.toString())
                        // The crop screen is not finished here, so going back from the next screen
                        // returns to it.
                        startActivity(intent)
                    }
                }
            }
            )
    }

    private fun saveBitmap(b: Bitmap, file: File) {
        val fout: FileOutputStream
        try {
            // Append is false, so an earlier crop in the same file is replaced.
            fout = FileOutputStream(file, false)
            b.compress(Bitmap.CompressFormat.JPEG, 100, fout)
            fout.flush()
            fout.close()
        } catch (e: IOException) {
            e.printStackTrace()
            progressDialog.dismiss()
            ToastUtils.showError("出错了")
            finish()
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick leaves nothing to crop, so the screen closes.
        if (requestCode != this.requestCode || data == null || data.data == null) {
            finish()
        } else {
            val resolver: ContentResolver = this.contentResolver
            val uri = data.data!!
            try {
                val option = BitmapFactory.Options()
                // The first pass reads only the dimensions for calculateInSampleSize. The stream
                // is reopened for the second pass because the first one has been consumed.
                option.inJustDecodeBounds = true
                resolver.openInputStream(uri)?.use {
                    BitmapFactory.decodeStream(it, Rect(), option)
                }
                option.inJustDecodeBounds = false
                option.inSampleSize = calculateInSampleSize(option)
                // 根据option配置生成图片Bitmap
                val bitmap = resolver.openInputStream(uri)?.use {
                    BitmapFactory.decodeStream(it, Rect(), option)
                }
                // If decoding yields null, the crop view stays empty and the activity stays open.
                if (bitmap != null) {
                    findViewById<CropImageView>(R.id.iv_crop).setImageToCrop(bitmap)
                }
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
        }
    }

    override fun onDestroy() {
        // Clearing runs on a new thread so that file deletion does not hold up onDestroy.
        Thread {
            FileCopyUtils.clearDirectory("${cacheDir.absolutePath}${File.separator}imgCache")
        }.start()
        super.onDestroy()
    }
}
