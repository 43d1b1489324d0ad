/*
 * Records speech in segments through the com.baidu.speech EventManager and shows the recognized
 * text live. On save, it converts each raw PCM segment to MP3 with FFmpeg, concatenates the
 * segments, and stores the merged file with its transcript in the database. The state field drives
 * the record button through idle, recording and stopped. stopRecording sends asr.stop and halts
 * the timer. Recognizer callbacks arrive in onEvent: asr.ready starts the one-second timer,
 * partial results replace partialText, and final results are appended to finalText and logged as
 * timed segments. Saving runs finishRecording, then startConversionQueue, then a chain of
 * convertFile calls, and finally mergeAudio once every segment is converted.
 */
package com.galvania.tecordtotext.ui.activity

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import com.baidu.speech.EventListener
import com.baidu.speech.EventManager
import com.baidu.speech.EventManagerFactory
import com.elmemex.base.BaseApplication
import com.elmemex.base.baseclass.BaseActivity
import com.umeng.analytics.MobclickAgent
import com.galvania.tecordtotext.R
import com.galvania.tecordtotext.bean.TextBean
import java.io.File
import kotlinx.android.synthetic.main.activity_voice_to_text.*
import org.json.JSONObject
import unnamed.AppLogger
import unnamed.AudioFile
import unnamed.Constants
import unnamed.DbManager
import com.galvania.tecordtotext.ui.dialog.ExitConfirmDialog
import unnamed.FFmpegExecutor
import unnamed.FFmpegReturnCodes
import unnamed.FileUtils
import unnamed.JsonUtils
import unnamed.LanguageDialog
import unnamed.PermissionHelper
import unnamed.PreferenceHelper
import unnamed.TextSizeDialog
import unnamed.TimeUtils
import unnamed.ToastUtils
import unnamed.VipUtils
import unnamed.YindaoBottomSheet

class ToTextActivity : BaseActivity(), EventListener, LanguageDialog.LanguageSelectListener {

    /**
     * Only ever set to idleState, recordingState or stoppedState; the record button handler
     * branches on it to decide between starting, pausing and resuming.
     */
    private var state = 0//0-闲置  1录制中  2录制结束
    private var idleState = 0
    private var recordingState = 1
    private var stoppedState = 2
    /**
     * Sent to the recognizer as the "pid" parameter on each start; onLanguageSelected replaces it
     * with any non-zero code.
     */
    private var languageCode = 15372
    private var textBean = TextBean()//多段语音的实体类
    private var textLists = mutableListOf<TextBean.TextList>()//转文字列表
    /**
     * One entry per recording segment, appended in startRecording. The list order is the order of
     * concatenation in buildMergeCommand.
     */
    private val audioFiles = mutableListOf<AudioFile>()
    private val maxDuration = 60
    /**
     * Temporary directory for raw PCM and converted MP3 segments; it is deleted on reset and in
     * onDestroy.
     */
    private val saveDir = Constants.ROOT_PATH + Constants.TO_TEXT_TEMP_DIR

    private var outputPath = ""

    /**
     * refreshTextView renders finalText first and this text after it, each in its own colour.
     */
    private var partialText = ""  // 存储中间结果
    private var finalText = ""    // 存储最终结果

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Ticks once per second while recording, and stops rescheduling itself once a non-VIP user has
     * reached maxDuration seconds.
     */
    private val timerRunnable = object : Runnable {
        override fun run() {
            if (elapsedTime >= 1000L * maxDuration && !VipUtils.isVip()) {
                return
            }
            elapsedTime += 1000L

            val now = SystemClock.uptimeMillis()
            // Aligns the next tick to a whole second of the uptime clock: with now = 12340 the
            // next run is posted at 13000.
            val next = now + (1000L - now % 1000L)
            handler.postAtTime(this, next)
        }
    }
    private var eventManager: EventManager? = null

    /**
     * Every assignment refreshes the clock label. Reaching maxDuration * 1000 ms without VIP stops
     * recording, marks the state stopped and opens the purchase screen.
     */
    private var elapsedTime: Long = 0L
        set(value) {
            field = value
            if (field >= 1000L * maxDuration && !VipUtils.isVip()) {
                MobclickAgent.onEvent(this, "10103_transcribe_goto_purchase2")
                stopRecording()
                state = stoppedState
                startActivity(Intent(this, VipActivity::class.java))
            }
            updateTimeView()
        }
    /**
     * Incremented once per finished conversion; merging starts when it equals audioFiles.size.
     */
    private var convertedCount = 0//转换完文件的数量
    /**
     * End of the previous final result in milliseconds, used as the start of the next TextList
     * entry.
     */
    private var lastEndTime: Long = 0L

    /**
     * A code of 0 is ignored. Changing the language during recording stops it, so the next start
     * sends the new pid.
     */
    override fun onLanguageSelected(languageCode: Int, showText: String) {
        if (languageCode != 0) {
            this.languageCode = languageCode
            tv_selectLanguage.text = showText
            if (state == recordingState) {
                stopRecording()
                state = stoppedState
            }
        }
    }

    override fun getLayoutId() = R.layout.activity_voice_to_text

    /**
     * Also called again by the reset handler, which re-creates the event manager, re-attaches
     * every listener and registers this activity as the recognizer listener at the end.
     */
    override fun initViews() {
        if (!File(saveDir).exists()) {
            File(saveDir).mkdirs()
        }
        statusBarHelper.statusBarColor(R.color.white)
        statusBarHelper.statusBarDarkFont(true)
        statusBarHelper.init()

        eventManager = EventManagerFactory.create(this, "asr")
        audioFiles.clear()

        // The guide sheet appears only while the flag is still at its default of true, and the
        // flag is then cleared.
        if (PreferenceHelper.getInstance().getBoolean("toText", true)) {
            val yindaoBottomSheet = YindaoBottomSheet()
            yindaoBottomSheet.show(supportFragmentManager, null)
            PreferenceHelper.getInstance().putBoolean("toText", false)
        }

        // The stored size maps to 15, 20 or 25 sp; any other value keeps the size from the layout.
        val size = PreferenceHelper.getInstance().getString(Constants.TEXT_SIZE_KEY)
        if (size == Constants.TEXT_SIZE_SMALL) {
            text.textSize = 15F
        } else if (size == Constants.TEXT_SIZE_MEDIUM) {
            text.textSize = 20F
        } else if (size == Constants.TEXT_SIZE_LARGE) {
            text.textSize = 25F
        }

        barBack.setOnClickListener {
            // save only becomes visible after asr.ready, so a visible save button means there is
            // recorded content; recording stops before the exit is confirmed.
            if (save.visibility == View.VISIBLE) {
                state = stoppedState
                AppLogger.log("-------------------$state")
                stopRecording()
                ExitConfirmDialog(object : ExitConfirmDialog.OnConfirmListener {
                    override fun onConfirm() {
                        finish()
                    }
                }).show(supportFragmentManager, null)
            } else {
                finish()
            }
        }

        closeVipTip.setOnClickListener {
            buyVipTip.visibility = View.GONE
        }

        buyVipTip.setOnClickListener {
            MobclickAgent.onEvent(this, "10102_transcribe_goto_purchase1")
            state = stoppedState
            AppLogger.log("-------------------$state")
            stopRecording()
            startActivity(Intent(this, VipActivity::class.java))
        }

        // Cancels and detaches the recognizer and deletes the temporary directory on a background
        // thread. Back on the UI thread it restores the initial views, clears all text and timing,
        // and re-runs initViews.
        reset.setOnClickListener {
            loadingDialog.setMessage("加载中...")
            loadingDialog.show()
            state = idleState
            stopRecording()
            eventManager?.send("asr.cancel", null, null, 0, 0)
            eventManager?.unregisterListener(this)
            handler.removeCallbacks(timerRunnable)
            Thread {
                FileUtils.deleteDir(saveDir)
                runOnUiThread {
                    loadingDialog.dismiss()

                    showViews(before)
                    hideViews(scrollView, startBtn, textCount, save, reset)

                    showViews(recordBtn, stopBtn)

                    // Assigning through the setter also resets the clock label to zero.
                    elapsedTime = 0L
                    textLists.clear()
                    finalText = ""
                    partialText = ""
                    lastEndTime = 0L
                    refreshTextView()
                    initViews()
                }
            }.start()
        }

        // The state transition runs only after the audio permission is granted.
        btn.setOnClickListener {
            PermissionHelper.requestPermission(this, "录制音频需要录音权限，是否前往授权？", arrayOf(Manifest.permission.RECORD_AUDIO)) {
                if (state == idleState) {
                    MobclickAgent.onEvent(this, "10100_transcribe_soundrecording")
                    state = recordingState
                    AppLogger.log("-------------------$state")
                    startRecording()
                } else if (state == recordingState) {
                    MobclickAgent.onEvent(this, "10101_transcribe_soundrecording_pause")
                    state = stoppedState
                    AppLogger.log("-------------------$state")
                    stopRecording()
                } else if (state == stoppedState) {
                    // Resuming after the free limit sends a non-VIP user to the purchase screen
                    // instead of starting a new segment.
                    if (elapsedTime >= maxDuration * 1000L && !VipUtils.isVip()) {
                        startActivity(Intent(this, VipActivity::class.java))
                    } else {
                        state = recordingState
                        AppLogger.log("-------------------$state")
                        startRecording()
                    }
                }
            }
        }

        select_text_size.setOnClickListener {
            TextSizeDialog(this) {
                val newSize = PreferenceHelper.getInstance().getString(Constants.TEXT_SIZE_KEY)
                if (newSize == Constants.TEXT_SIZE_SMALL) {
                    text.textSize = 15F
                } else if (newSize == Constants.TEXT_SIZE_MEDIUM) {
                    text.textSize = 20F
                } else if (newSize == Constants.TEXT_SIZE_LARGE) {
                    text.textSize = 25F
                }
            }.show()
        }

        selectLanguage.setOnClickListener {
            LanguageDialog(this, this).show()
        }

        // Recording is stopped before finishRecording takes its snapshot of the text and starts
        // the conversion queue.
        save.setOnClickListener {
            loadingDialog.setMessage("保存中...")
            loadingDialog.setCancelable(false)
            loadingDialog.show()
            state = stoppedState
            AppLogger.log("-------------------$state")
            stopRecording()
            finishRecording()
        }

        eventManager?.registerListener(this)
    }

    /**
     * Runs the concat command asynchronously. On success it builds an AudioFile record of type 2
     * carrying the transcript JSON and inserts it, then closes the activity with resultCode. If
     * the insert fails, the merged file is deleted. A cancelled run takes no action.
     */
    private fun mergeAudio() {
        FFmpegExecutor.executeAsync(buildMergeCommand()) { fFmpegResult ->
            if (FFmpegReturnCodes.isSuccess(fFmpegResult.returnCode)) {
                runOnUiThread {
                    val file = File(outputPath)

                    val audio = AudioFile().also {
                        it.file_name = file.name
                        it.path = file.path
                        it.size = file.length()
                        it.modifiedTime = file.lastModified()
                        it.selected = false
                        it.duration = 0L
                        // textBean was filled in finishRecording with the displayed text and the
                        // timed segment list.
                        it.content = JsonUtils.toJson(textBean)
                        it.key = VipUtils.createKey(file.path)
                        it.type = 2
                    }

                    loadingDialog.dismiss()

                    if (DbManager.getInstance().fileDaoUtils.insert(audio)) {
                        ToastUtils.showShort("成功")
                        setResult(resultCode)
                        finish()
                    } else {
                        file.delete()
                        ToastUtils.showShort("保存出错")
                    }
                }
            } else if (FFmpegReturnCodes.isCancel(fFmpegResult.returnCode)) {
            } else {
                runOnUiThread {
                    loadingDialog.dismiss()
                    ToastUtils.showShort("保存出错")
                }
            }
        }
    }

    /**
     * Each start uses a new millisecond-timestamp PCM name, so every pause and resume produces one
     * more segment in audioFiles. The recognizer writes the captured audio to "outfile". The timer
     * is started later, on asr.ready.
     */
    private fun startRecording() {
        val name = System.currentTimeMillis().toString() + ".pcm"

        val params: MutableMap<String, Any?> = HashMap()
        params["appid"] = Constants.APP_ID
        params["key"] = Constants.API_KEY
        params["secret"] = Constants.SECRET_KEY
        params["vad.endpoint-timeout"] = 0
        params["accept-audio-data"] = true
        params["outfile"] = saveDir + name
        params["pid"] = languageCode

        val file = File(saveDir + name)

        val item = AudioFile()
        item.path = file.path
        item.file_name = name
        audioFiles.add(item)

        val event: String = "asr.start"
        val json = JSONObject(params).toString()

        eventManager?.send(event, json, null, 0, 0)
    }

    /**
     * Called from many paths whatever the current state; besides stopping recognition and the
     * timer, it swaps the record and stop buttons.
     */
    private fun stopRecording() {
        eventManager?.send("asr.stop", null, null, 0, 0) //主动识别停止
        stopTimer()
        showViews(stopBtn)
        invisibleViews(recordBtn, startBtn)
    }

    private fun updateTimeView() {
        time.text = TimeUtils.formatDuration(elapsedTime)
    }

    private fun startTimer() {
        handler.removeCallbacks(timerRunnable)
        handler.postDelayed(timerRunnable, 1000L)
    }

    /**
     * The conversion queue is posted to the application main handler one second after this call.
     */
    private fun finishRecording() {
        textBean.text = text.text.toString()
        textBean.textLists = textLists

        AppLogger.logWithTag("ffmpeg", "start")

        BaseApplication.mainHandler.postDelayed({ startConversionQueue() }, 1000L)
    }

    private fun stopTimer() {
        handler.removeCallbacks(timerRunnable)
    }

    private fun appendFinalText(text: String) {
        finalText = text
        refreshTextView()
    }

    private fun setPartialText(text: String) {
        partialText = text  // 更新最新的临时结果
        refreshTextView()
    }

    /**
     * The count shown includes both the final and the partial characters.
     */
    private fun refreshTextView() {
        scrollView.fullScroll(View.FOCUS_DOWN)

        // 使用 SpannableString 来动态改变文本颜色
        val partialSpannableString = SpannableString(partialText)
        val finalSpannableString = SpannableString(finalText)

        // 为中间结果设置颜色
        partialSpannableString.setSpan(
            ForegroundColorSpan(Color.parseColor("#6C5FEA")), // 设置颜色
            0, // 起始位置
            partialSpannableString.length, // 结束位置
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // 为最终结果设置颜色
        finalSpannableString.setSpan(
            ForegroundColorSpan(Color.parseColor("#343434")), // 设置颜色
            0, // 起始位置
            finalSpannableString.length, // 结束位置
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // 使用 SpannableStringBuilder 链式连接
        val finalText2 = SpannableStringBuilder()
        finalText2.append(finalSpannableString)  // 先加入最终结果
        finalText2.append(partialSpannableString)  // 再加入临时结果

        // 刷新文本
        text.text = finalText2
        textCount.text = finalText2.length.toString() + "字"
    }

    /**
     * Triggers the merge when the count reaches the segment count. For example,
     * startConversionQueue with an empty list calls this with 0 == 0, so the merge starts at once.
     */
    private fun setConvertedCount(value: Int) {
        convertedCount = value
        if (value == audioFiles.size) {
            runOnUiThread { mergeAudio() }
        }
    }

    private fun startConversionQueue() {
        setConvertedCount(0)
        if (audioFiles.size > 0) {
            convertFile(audioFiles[0])
        }
    }

    /**
     * Each successful conversion starts the next file in the list, so the conversions run one at a
     * time in order. With three segments the count goes 1, 2, 3, and the third success triggers
     * mergeAudio.
     */
    private fun convertFile(file: AudioFile) {
        if (audioFiles.indexOf(file) != -1) {
            // Names have the form "<millis>.pcm", so "123.pcm" yields "123.mp3" in the same
            // directory.
            val index = file.file_name.indexOf(".")
            val baseName = file.file_name.substring(0, index)
            val mp3Path = saveDir + baseName + ".mp3"
            val file2 = File(this.saveDir)
            if (!file2.exists()) {
                file2.mkdirs()
            }

            // Reads headerless mono 16 kHz signed 16-bit little-endian PCM and encodes it with
            // LAME at VBR quality 2; -y overwrites an existing MP3 of the same name.
            FFmpegExecutor.executeAsync("-y -ac 1 -ar 16000 -f s16le -i '${file.path}' -c:a libmp3lame -q:a 2 '${mp3Path}'") { session ->
                if (FFmpegReturnCodes.isSuccess(session.returnCode)) {

                    // The path is switched to the MP3, so buildMergeCommand concatenates the MP3
                    // files rather than the PCM files.
                    file.path = mp3Path
                    setConvertedCount(convertedCount + 1)
                    if (audioFiles.indexOf(file) != audioFiles.size - 1) {
                        runOnUiThread { convertFile(audioFiles[audioFiles.indexOf(file) + 1]) }
                    }
                } else {
                    if (FFmpegReturnCodes.isCancel(session.returnCode)) {
                    } else {

                        runOnUiThread {
                            try {
                                loadingDialog.dismiss()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            } finally {
                                loadingDialog = null
                            }
                            ToastUtils.showLong("保存出错")
                        }

                    }
                }
            }
        }
    }

    /**
     * Uses FFmpeg's concat protocol with stream copy, so no re-encoding takes place. For segments
     * a.mp3 and b.mp3 the command is: -y -i concat:'a.mp3'|'b.mp3' -acodec copy 'out'. It also
     * sets outputPath, which mergeAudio reads afterwards.
     */
    private fun buildMergeCommand(): String {
        outputPath = createOutputPath()
        val sb = StringBuffer()

        sb.append("-y -i concat:")

        var i = 0
        val n: Int = audioFiles.size
        while (i < n) {
            if (i == audioFiles.size - 1) {
                sb.append("'" + audioFiles[i].path + "'")
            } else {
                sb.append("'" + audioFiles[i].path + "'|")
            }
            i++
        }
        sb.append(" -acodec copy '$outputPath'")

        return sb.toString()
    }

    /**
     * Creates the save directory if it is missing; the file name combines a fixed prefix with the
     * current time string.
     */
    private fun createOutputPath(): String {
        val path = Constants.ROOT_PATH + Constants.TO_TEXT_SAVE_DIR
        val name = "转文字" + TimeUtils.getCurrentTimeString() + ".mp3"
        val file = File(Constants.ROOT_PATH + Constants.TO_TEXT_SAVE_DIR)
        if (!file.exists()) {
            file.mkdirs()
        }
        return path + name
    }

    /**
     * Behaves like the toolbar back button: when content exists, it stops recording and asks for
     * confirmation.
     */
    override fun onBackPressed() {
        if (save.visibility == View.VISIBLE) {
            state = stoppedState
            stopRecording()
            ExitConfirmDialog(object : ExitConfirmDialog.OnConfirmListener {
                override fun onConfirm() {
                    finish()
                }
            }).show(supportFragmentManager, null)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Cancels recognition, detaches the listener, removes pending ticks and deletes the temporary
     * segments on a background thread.
     */
    override fun onDestroy() {
        eventManager?.send("asr.cancel", null, null, 0, 0)
        eventManager?.unregisterListener(this)
        handler.removeCallbacks(timerRunnable)
        Thread { FileUtils.deleteDir(saveDir) }.start()
        super.onDestroy()
    }

    /**
     * Handles the callbacks that this activity receives as the registered recognizer listener.
     */
    override fun onEvent(name: String?, params: String?, data: ByteArray?, offset: Int, length: Int) {

        if (name == "asr.ready") {
            hideViews(before)
            showViews(scrollView)

            showViews(startBtn, textCount, save, reset)

            invisibleViews(recordBtn, stopBtn)

            startTimer()
        }

        // 识别相关的结果都在这里
        if (name == "asr.partial") {
            // 处理ASR_PARTIAL的结果和回调
            if (params.isNullOrEmpty()) return  // 直接返回
            // Semantic parsing results are only logged.
            if (params.contains("\"nlu_result\"")) {
                // 一句话的语义解析结果
                if (length > 0 && data!!.isNotEmpty()) {
                    AppLogger.log("-------------------语义解析结果:$data,$offset,$length")
                }
            } else if (params.contains("\"partial_result\"")) {
                // 一句话的临时识别结果
                AppLogger.log("-------------------临时识别结果:$params")
                // best_result holds the current hypothesis for the sentence, which replaces the
                // previous partial text.
                val obj = JSONObject(params)
                val text = obj.getString("best_result")
                // 更新显示临时结果
                setPartialText(text)
            } else if (params.contains("\"final_result\"")) {
                // 一句话的最终识别结果
                AppLogger.log("-------------------最终识别结果:$params")
                val obj = JSONObject(params)
                // The final sentence is appended to the accumulated text, and the partial text is
                // cleared so the sentence is not shown twice.
                val text = finalText + obj.getString("best_result")
                appendFinalText(text)
                setPartialText("")
                val bean = TextBean.TextList()
                // Each sentence spans from the previous final result to the current elapsed time.
                // For example, finals at 4000 and 9000 ms give the ranges 0–4000 and 4000–9000.
                bean.beginTime = lastEndTime
                bean.endTime = elapsedTime
                bean.res = obj.getString("best_result")
                textLists.add(bean)
                lastEndTime = bean.endTime
            }
        } else if (name == "asr.finish") {
            // 识别结束
            AppLogger.log("-----------------一句话结束：$name  $params  $data  $offset  $length")
        }

    }

    companion object {
        /**
         * Passed to setResult after a successful save.
         */
        val resultCode = 14586
    }
}
