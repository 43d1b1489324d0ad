/*
 * Lets the user pick a target audio format, sample rate, bitrate and channel count for one file
 * passed in through the intent. It then runs an FFmpeg command to convert the file and records the
 * output in the database. initViews reads the name and path extras, leaves at once if either is
 * empty, and calls initRecyclerViews. That method fills four option grids whose click listeners
 * overwrite the format, sampleRate, bitrate and channels fields. The convert button runs
 * checkSampleRate and then startConversion, which builds and quotes the input and output paths and
 * hands the command to FFmpegExecutor. The callback dismisses the loading dialog, inserts a
 * FileBean row when the output file exists, and returns result code 2002 to the caller before
 * finishing.
 */
package com.galvania.tecordtotext.ui.activity

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elmemex.base.baseclass.BaseActivity
import com.galvania.tecordtotext.R
import unnamed.AudioOptions
import unnamed.Constants
import unnamed.ConversionAdapter
import unnamed.DbManager
import unnamed.FFmpegExecutor
import unnamed.FFmpegReturnCodes
import unnamed.FileBean
import unnamed.FileUtils
import unnamed.ToastUtils
import java.io.File

class ConversionActivity : BaseActivity() {
    private var fileName = "" // 文件名
    private var filePath = "" // 文件路径
    private var outputName = "" // 输出文件名
    private var outputDir = "" // 输出文件夹
    /**
     * These defaults are used until the user taps an option in the matching grid.
     */
    private var format = "mp3" // 格式
    private var sampleRate = 44100 // 采样率
    private var bitrate = 160 // 比特率
    /**
     * A value of 0 makes startConversion leave the -ac flag out of the command entirely.
     */
    private var channels = 0 // 声道数
    /**
     * There is one adapter per option grid, and each adapter's listener writes into exactly one of
     * the fields above.
     */
    private val formatAdapter = ConversionAdapter()
    private val samplingAdapter = ConversionAdapter()
    private val bitAdapter = ConversionAdapter()
    private val channelAdapter = ConversionAdapter()

    override fun getLayoutId(): Int {
        return R.layout.activity_conversion
    }

    override fun initViews() {
        statusBarHelper.setBackgroundColor(R.color.white)
        statusBarHelper.setDarkFont(true)
        statusBarHelper.applyStyle()
        // A missing extra becomes "" through the elvis operator, so the check below treats an
        // absent extra and an empty one the same way.
        fileName = intent.getStringExtra("file_name_key") ?: ""
        filePath = intent.getStringExtra("file_path_key") ?: ""
        if (fileName == "" || filePath == "") {
            ToastUtils.showError("音频载入失败")
            finish()
            // Returning here keeps the grids and listeners from being set up on an activity that
            // is already finishing.
            return
        }
        initRecyclerViews()

        findViewById<ImageView>(R.id.barBack).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.btn).setOnClickListener {
            // Validation runs first, so an unsupported rate is rejected before the loading dialog
            // appears.
            if (checkSampleRate()) {
                startConversion()
            }
        }
    }

    // 检查采样率是否符合条件
    private fun checkSampleRate(): Boolean {
        // Only mp3 and wma are capped at 48000 Hz, and every other format passes. For example,
        // "mp3" at 96000 shows an error and returns false, while "wav" at 96000 returns true.
        if (format == "mp3") {
            if (sampleRate > 48000) {
                ToastUtils.showError("MP3格式暂不支持该采样率")
                return false
            }
        } else if (format == "wma") {
            if (sampleRate > 48000) {
                ToastUtils.showError("wma格式暂不支持该采样率")
                return false
            }
        }
        return true
    }

    private fun initRecyclerViews() {
        // Each RecyclerView gets its own GridLayoutManager because a layout manager can be
        // attached to only one RecyclerView at a time.
        val layoutManager1 = GridLayoutManager(this, 3)
        val layoutManager2 = GridLayoutManager(this, 3)
        val layoutManager3 = GridLayoutManager(this, 3)
        val layoutManager4 = GridLayoutManager(this, 3)

        // The lookup names do not match their lists: recycler_format gets HeaderSpanSizeLookup,
        // and so on. All four lookups return the same spans, so the pairing does not change the
        // layout.
        layoutManager1.spanSizeLookup = HeaderSpanSizeLookup()
        layoutManager2.spanSizeLookup = FormatSpanSizeLookup()
        layoutManager3.spanSizeLookup = SamplingSpanSizeLookup()
        layoutManager4.spanSizeLookup = BitSpanSizeLookup()

        findViewById<RecyclerView>(R.id.recycler_format).layoutManager = layoutManager1
        findViewById<RecyclerView>(R.id.recycler_sampling).layoutManager = layoutManager2
        findViewById<RecyclerView>(R.id.recycler_bit).layoutManager = layoutManager3
        findViewById<RecyclerView>(R.id.recycler_channel).layoutManager = layoutManager4

        findViewById<RecyclerView>(R.id.recycler_format).adapter = formatAdapter
        findViewById<RecyclerView>(R.id.recycler_sampling).adapter = samplingAdapter
        findViewById<RecyclerView>(R.id.recycler_bit).adapter = bitAdapter
        findViewById<RecyclerView>(R.id.recycler_channel).adapter = channelAdapter

        val instance = AudioOptions

        // The listeners below cast format items to String and the other three lists' items to Int.
        // An item of any other type would throw ClassCastException on click.
        formatAdapter.setConversions(instance.getFormatOptions())
        samplingAdapter.setConversions(instance.getSampleRateOptions())
        bitAdapter.setConversions(instance.getBitrateOptions())
        channelAdapter.setConversions(instance.getChannelOptions())

        formatAdapter.setOnItemClickListener(object : ConversionAdapter.OnItemClickListener{
            override fun onItemClick(item: Any) {
                this@ConversionActivity.format = item as String
            }
        })
        samplingAdapter.setOnItemClickListener(object : ConversionAdapter.OnItemClickListener{
            override fun onItemClick(item: Any) {
                this@ConversionActivity.sampleRate = item as Int
            }
        })
        bitAdapter.setOnItemClickListener(object : ConversionAdapter.OnItemClickListener{
            override fun onItemClick(item: Any) {
                this@ConversionActivity.bitrate = item as Int
            }
        })
        channelAdapter.setOnItemClickListener(object : ConversionAdapter.OnItemClickListener{
            override fun onItemClick(item: Any) {
                this@ConversionActivity.channels = item as Int
            }
        })
    }

    /**
     * With 3 spans, position 0 fills the whole first row and every later item takes one cell. For
     * 7 items that gives a full-width row, then positions 1–3, then 4–6.
     */
    class HeaderSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            return if (position == 0) {
                3 // 第一行占 3 列
            } else {
                1 // 其他行占 1 列
            }
        }
    }

    /**
     * Uses the same span rule as HeaderSpanSizeLookup.
     */
    class FormatSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            return if (position == 0) {
                3 // 第一行占 3 列
            } else {
                1 // 其他行占 1 列
            }
        }
    }

    class SamplingSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            return if (position == 0) {
                3 // 第一行占 3 列
            } else {
                1 // 其他行占 1 列
            }
        }
    }

    class BitSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            return if (position == 0) {
                3 // 第一行占 3 列
            } else {
                1 // 其他行占 1 列
            }
        }
    }

    // 将参数包在单引号内，参数中的单引号改用双引号包裹
    private fun quoteArgument(value: String): String? {
        // A value ending in a backslash or containing \' gets null, which startConversion treats
        // as a failed conversion. Otherwise each ' becomes '"'"', so a'b turns into 'a'"'"'b'.
        if (value.endsWith("\\") || value.contains("\\'")) {
            return null
        }
        return "'" + value.replace("'", "'\"'\"'") + "'"
    }

    //开始转换格式
    private fun startConversion() {
        // The extension is everything after the last dot, so "a.b.mp3" gives "mp3". A name with no
        // dot yields the whole name here.
        val oldFormat = fileName.substringAfterLast(".")
        // The comparison is case-sensitive, so "rec.MP3" with format "mp3" still goes on to
        // convert.
        if (oldFormat == format) {
            ToastUtils.showInfo("当前已是${format}格式，无需进行转换")
            return
        }
        loadingDialog.show()
        // The base name is cut at the last dot; a name with no dot is kept whole.
        var fileName = fileName.substringBeforeLast(".")
        // The "转格式_" prefix and the new extension are applied before the name is made unique. The
        // extension is then stripped again at its last dot.
        fileName = FileUtils.getUniqueFileName("转格式_$fileName.$format")
        outputName = fileName
        outputName = outputName.substringBeforeLast(".")
        // The full output path is built by plain concatenation of outputDir, outputName, "." and
        // format; no separator is added here.
        outputDir = Constants.ROOT_PATH + Constants.outputSubDir
        val outputDirFile = File(outputDir)
        if (!outputDirFile.exists()) {
            outputDirFile.mkdirs()
        }
        val inputArg = quoteArgument(filePath)
        val outputArg = quoteArgument("$outputDir$outputName.$format")
        if (inputArg == null || outputArg == null) {
            loadingDialog.dismiss()
            ToastUtils.showToast("转换失败")
            return
        }
        // With the defaults and channels 0, the command is -y -i 'in' -ar 44100 -ab 160k 'out',
        // where -y lets FFmpeg overwrite an existing output file.
        val cmd: String = if (channels == 0) {
            "-y -i $inputArg -ar $sampleRate -ab ${bitrate}k $outputArg"
        } else {
            "-y -i $inputArg -ar $sampleRate -ac $channels -ab ${bitrate}k $outputArg"
        }
        // UI work inside this callback is posted through runOnUiThread, while hashing and the
        // database insert run directly in the callback.
        FFmpegExecutor.execute(cmd) { session ->
            runOnUiThread {
                loadingDialog.dismiss()
            }
            if (FFmpegReturnCodes.isSuccess(session.returnCode)) {
                // The output is recorded only when all three path parts are non-empty and the file
                // is actually on disk after FFmpeg reports success.
                if (outputDir != "" && outputName != "" && format != "") {
                    val file = File("$outputDir$outputName.$format")
                    if (file.exists()) {
                        val entity = FileBean()
                        entity.name = file.name
                        entity.path = file.path
                        entity.size = file.length()
                        entity.duration = 0
                        entity.lastModified = file.lastModified()
                        entity.md5 = FileUtils.getFileHash(file.path)
                        entity.isChecked = false
                        entity.type = 9
                        // The row is inserted before finish is posted, so it already exists when
                        // the caller receives result code 2002.
                        DbManager.getInstance().fileDao.insert(entity)
                        runOnUiThread {
                            loadingDialog.dismiss()
                            ToastUtils.showToast("转换完成")
                            setResult(2002)
                            finish()
                        }
                    }
                } else {
                    runOnUiThread {
                        loadingDialog.dismiss()
                        ToastUtils.showToast("转换失败")
                    }
                }
            } else if (FFmpegReturnCodes.isCancel(session.returnCode)) {
                runOnUiThread {
                    loadingDialog.dismiss()
                    ToastUtils.showToast("转换取消")
                }
            } else {
                runOnUiThread {
                    loadingDialog.dismiss()
                    ToastUtils.showToast("转换失败")
                }
            }
        }
    }
}
