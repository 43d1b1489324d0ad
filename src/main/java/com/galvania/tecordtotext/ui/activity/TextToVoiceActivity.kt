/*
 * Turns typed or passed-in text into a WAV file with an online speech synthesizer, then opens the
 * file in a preview screen. Convert splits the text at punctuation into pieces of at most 50
 * characters and queues each piece under an utterance id equal to its index. The synthesizer
 * callbacks write each piece to its own PCM file, and when the last id finishes they join all the
 * PCM files into one WAV. The click handler and the callbacks share the synthesizing flag, the
 * segments and generatedFiles lists, and a single open stream. So only one conversion runs at a
 * time, and each segment's callbacks must end before the next segment starts.
 */
package com.galvania.tecordtotext.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.LinearLayout

import com.baidu.tts.client.SpeechError
import com.baidu.tts.client.SpeechSynthesizer
import com.baidu.tts.client.SpeechSynthesizerListener
import com.baidu.tts.client.TtsMode
import com.elmemex.base.baseclass.BaseActivity
import com.galvania.tecordtotext.R

import kotlinx.android.synthetic.main.activity_text_to_voice.*

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList

import kotlin.math.abs

import unnamed.AppLogger
import unnamed.Constants
import unnamed.FileHelper
import unnamed.FileUtils
import unnamed.LoadingDialog
import unnamed.PreferenceHelper
import unnamed.SpeakerDialog
import unnamed.TimeUtils
import unnamed.ToastUtils
import unnamed.VipUtils
import unnamed.VoiceSettingsDialog

/**
 * Acts as the synthesizer's listener and the speaker dialog's listener, so every synthesis event
 * and speaker choice lands in this one instance.
 */
class TextToVoiceActivity : BaseActivity(), SpeechSynthesizerListener, SpeakerDialog.OnSpeakerSelectedListener {

    /**
     * Rebuilt on each conversion: onConvertClick releases the old engine, then initSynthesizer
     * fetches the instance and configures it again.
     */
    var synthesizer: SpeechSynthesizer? = null
    /**
     * True from queuing the segments until handleError, openPreview or showFailure clears it;
     * while it is true, Convert only shows 正在转换.
     */
    private var synthesizing = false
    /**
     * Set once in initViews from the current time, so every conversion made during one opening of
     * this screen writes the same WAV path.
     */
    private lateinit var fileName: String
    private lateinit var outputDir: String
    private var outputFile: File? = null
    private var fileStream: FileOutputStream? = null
    private var bufferedStream: BufferedOutputStream? = null
    /**
     * Text pieces in synthesis order; a piece's index here is also its utterance id, which the
     * callbacks use to recognise the last piece.
     */
    private var segments: MutableList<String> = ArrayList()
    private val title = "文字转语音"
    /**
     * PCM paths in the order their segments started; the list is cleared when utterance 0 starts
     * and joined into the WAV after the last one.
     */
    private val generatedFiles: MutableList<String> = ArrayList()
    /**
     * Read only by initSynthesizer, so a new speaker choice takes effect at the next conversion.
     */
    private var speakerId = "0"
    /**
     * These are defaults only; initSynthesizer overwrites all three from saved preferences before
     * passing them on as string params.
     */
    private var volume = 5
    private var speed = 5
    private var pitch = 5
    private val loadingDialog3 by lazy { LoadingDialog(this) }
    private val filePrefix = "output-"
    private val speakerDialog : SpeakerDialog by lazy { SpeakerDialog(this) }

    override fun getLayoutId(): Int {
        return R.layout.activity_text_to_voice
    }

    override fun initViews() {
        statusBarHelper.statusBarColor(R.color.white)
        statusBarHelper.statusBarDarkFont(true)
        statusBarHelper.init()
        // Segment PCM files go under PCM_DIR, while the joined WAV goes under AUDIO_DIR.
        outputDir = Constants.ROOT_PATH + Constants.PCM_DIR
        fileName =  "文字转语音_" + TimeUtils.getCurrentTimeString() + ".wav"
        // The text watcher is only added further down, so the counter must be set by hand after
        // this setText.
        val pic_text = intent.getStringExtra("pic_text")
        if (!pic_text.isNullOrEmpty()){
            body.setText(pic_text)
            textNum.text= "${body.text.length}"
        }
        setupKeyboardListener()
        setupTextWatcher()
        speakerDialog.setOnSpeakerSelectedListener(this)
        barBack.setOnClickListener{
            onBackClick(it)
        }
        // Only non-VIP users see the mark; onConvertClick sends those users to VipActivity instead
        // of converting.
        if (VipUtils.isVip()) {
            vip_icon.hide()
        } else {
            vip_icon.show()
        }
        btn.setOnClickListener {
            onConvertClick(it)
        }
        toggle_anchor.setOnClickListener{
            onAnchorClick(it)
        }
        toggle_voice.setOnClickListener {
            onVoiceClick(it)
        }
        material.setOnClickListener {
            onMaterialClick(it)
        }
        clean.setOnClickListener {
            onCleanClick(it)
        }
    }

    /**
     * Keeps the speaker id (first) for the next initSynthesizer and shows the speaker's display
     * name (second).
     */
    override fun onSpeakerSelected(voice: Pair<String, String>) {
        speakerId = voice.first
        anchor.text = "当前主播:${voice.second}"
    }

    /**
     * Error end of a run: it stops the engine and clears synthesizing so that Convert works again.
     */
    private fun handleError(error: SpeechError?) {
        loadingDialog3.dismiss()
        AppLogger.log("$title: 合成出错：${error?.code}${error?.description} ")
        synthesizer?.stop()
        ToastUtils.show("转换失败")
        synthesizing = false
    }

    /**
     * Success end of a run; request code 1459 lets onActivityResult tell the preview's answers
     * apart from the template screen's.
     */
    private fun openPreview(path: String) {
        loadingDialog3.dismiss()
        ToastUtils.show("转换成功")
        synthesizing = false
        val intent = Intent(this@TextToVoiceActivity, AudioPreviewActivity::class.java)
        intent.putExtra("file_name_key", fileName)
        intent.putExtra("file_path_key", path)
        intent.putExtra("request_code_key", 1459)
        startActivityForResult(intent, 1459)
    }

    /**
     * Failure end used when there are no segments, when the WAV join fails or when a PCM file
     * can't be created; unlike handleError, it leaves the engine running.
     */
    private fun showFailure() {
        loadingDialog3.dismiss()
        ToastUtils.show("转换失败")
        synthesizing = false
    }

    /**
     * Detects the soft keyboard from how much height the visible window frame loses, then lifts
     * the counter row above the keyboard and hides bottomView.
     */
    private fun setupKeyboardListener() {
        val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
            private var screenHeight = 0
            private var keyboardHeight = 0
            // Int.MIN_VALUE matches no real padding, so the first layout pass always applies
            // params.
            private var appliedPadding = Int.MIN_VALUE

            override fun onGlobalLayout() {
                val r = Rect()
                window.decorView.getWindowVisibleDisplayFrame(r)

                if (screenHeight <= 0)
                    screenHeight = (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.height

                // Example: a 2000 px screen with a 1200 px visible frame gives 800, which is above
                // 2000/5 = 400, so the row gets an 800 px bottom margin; a 60 px status bar alone
                // gives 60, which resets the margin.
                val totalPadding = screenHeight - (r.bottom - r.top)
                // Only a change is applied: new params ask for another layout, which calls this again.
                if (totalPadding == appliedPadding) return
                appliedPadding = totalPadding
                if (abs(totalPadding) > screenHeight / 5) {
                    keyboardHeight = totalPadding
                    val params = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    params.setMargins(0, 0, 0, keyboardHeight)
                    numTipRootView.layoutParams = params
                    bottomView.hide()
                } else {
                    val params = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    params.setMargins(0, 0, 0, 0)
                    numTipRootView.layoutParams = params
                    bottomView.show()
                }
            }
        }
        rootView.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    private fun setupTextWatcher() {
        body.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                var textStr = s.toString()
                // Example: pasting up to 10005 characters cuts the text to 10000; setText runs
                // this watcher again with 10000 characters, which passes the check, so the call
                // doesn't repeat.
                if (textStr.length > 10000) {
                    textStr = textStr.substring(0, 10000)
                    body.setText(textStr)
                }

                textNum.text = "${textStr.length}"
            }
        })
    }

    /**
     * Fills segments from the text, dropping empty pieces between adjacent marks, then cuts long
     * pieces into 50-character parts.
     */
    private fun splitText(text: String) {
        segments.clear()
        // Each listed mark, full-width or ASCII, is a cut point and is removed; for example,
        // 你好，世界。 gives 你好, 世界 and a trailing empty piece that the loop skips.
        val parts = text.split('，', ',', '。', '?', '!', '`', '、', '.') as MutableList<String>
        for (part in parts) {
            if (part.isNotEmpty()) {
                segments.add(part)
            }
        }
        splitLongSegments()
        for (segment in segments) {
            AppLogger.logWithTag(title, segment)
        }
    }

    /**
     * Queues every segment with its index as its utterance id; the results come back through the
     * listener methods, not from these calls.
     */
    private fun synthesizeAll() {
        for (i in segments.indices) {
            synthesizer?.synthesize(segments[i], "$i")
        }
    }

    /**
     * Cuts the first segment longer than 50 characters into its first 50 and the rest, inserts the
     * rest just after it, and starts over until no segment is too long; for example, 120
     * characters become 50 and 70, then 50, 50 and 20.
     */
    private fun splitLongSegments() {
        for (i in segments.indices) {
            val maxChar = 50
            if (segments[i].length > maxChar) {
                val firstPart = segments[i].substring(0, maxChar)
                val secondPart = segments[i].substring(maxChar)
                segments[i] = firstPart
                segments.add(i + 1, secondPart)
                splitLongSegments()
                // The loop's index range was fixed before the list grew, so the scan stops here
                // and the recursive call rescans instead.
                return
            }
        }
    }

    /**
     * Flushes and closes the current segment's stream, then fileStream if it is set, nulling each
     * one so that a later data callback writes nothing.
     */
    private fun closeOutputStreams() {
        if (bufferedStream != null) {
            try {
                bufferedStream?.flush()
                bufferedStream?.close()
                bufferedStream = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (fileStream != null) {
            try {
                fileStream?.close()
                fileStream = null
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        AppLogger.log("$title  关闭文件成功")
    }

    /**
     * Must run before synthesizeAll: it registers this activity as the listener and applies the
     * speaker, volume, speed and pitch before initTts starts online mode.
     */
    private fun initSynthesizer() {
        synthesizer = SpeechSynthesizer.getInstance()
        synthesizer?.setContext(this@TextToVoiceActivity)
        synthesizer?.setSpeechSynthesizerListener(this)
        synthesizer?.setAppId(Constants.TTS_APP_ID)
        synthesizer?.setApiKey(Constants.TTS_API_KEY, Constants.TTS_SECRET_KEY)
        // The voice settings saved by VoiceSettingsDialog (切换音色) apply to every conversion.
        volume = PreferenceHelper.getInstance().getInt(Constants.KEY_VOLUME, 5)
        speed = PreferenceHelper.getInstance().getInt(Constants.KEY_SPEED, 5)
        pitch = PreferenceHelper.getInstance().getInt(Constants.KEY_PITCH, 5)
        synthesizer?.setParam(SpeechSynthesizer.PARAM_SPEAKER, speakerId)
        synthesizer?.setParam(SpeechSynthesizer.PARAM_VOLUME, "$volume")
        synthesizer?.setParam(SpeechSynthesizer.PARAM_SPEED, "$speed")
        synthesizer?.setParam(SpeechSynthesizer.PARAM_PITCH, "$pitch")
        synthesizer?.initTts(TtsMode.ONLINE)
    }

    fun onBackClick(view: View) {
        finish()
    }

    /**
     * Order matters: the engine is rebuilt before the text is split and queued, and synthesizing
     * is set only once at least one segment exists.
     */
    fun onConvertClick(view: View) {
        if (body.text.toString().isNotEmpty()) {
            if (!VipUtils.isVip()) {
                startActivity(Intent(this@TextToVoiceActivity, VipActivity::class.java))
            } else {
                if (!synthesizing) {
                    synthesizer?.release()
                    initSynthesizer()
                    loadingDialog3.show()
                    splitText(body.text.toString())
                    // Text of punctuation alone gives no segment, so no callback would end the run.
                    if (segments.isEmpty()) {
                        showFailure()
                        return
                    }
                    synthesizing = true
                    // 遍历分割后的文本，逐个调用 synthesize 方法
                    synthesizeAll()
                } else {
                    ToastUtils.show("正在转换...")
                }
            }
        } else {
            ToastUtils.show("请输入文字")
        }
    }

    /**
     * 切换主播
     */
    fun onAnchorClick(view: View) {
        // Passing the current id lets the dialog mark that speaker as selected.
        speakerDialog.setSelectedSpeaker(speakerId)
        speakerDialog.show()
    }
    /**
    切换音色
     **/
    fun onVoiceClick(view: View) {
        // The empty callback does nothing; the saved values are read at the next initSynthesizer.
        VoiceSettingsDialog(this) {}.show()
    }
    /**
     * 打开文本模板
     */
    fun onMaterialClick(view: View) {
        // Request code 101 pairs with result code 102 in onActivityResult, which appends the
        // chosen template text.
        startActivityForResult(Intent(this, TextTemplateActivity::class.java),
            101
        )
    }

    fun onCleanClick(view: View){
        // setText runs the watcher, which sets the counter to 0.
        body.setText("")
    }

    /**
     * Deletes the whole AUDIO_DIR folder, where the joined WAV files are written.
     */
    private fun deleteOutputDir() {
        FileUtils.delete(Constants.ROOT_PATH + Constants.AUDIO_DIR)
    }

    private fun clearDocumentCache() {
        val documentCacheDir = File("${cacheDir.absolutePath}${File.separator}documentCache")
        if (documentCacheDir.exists()) {
            FileUtils.delete(documentCacheDir.path)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result 147 is handled for any request code and appends text_key to the current text.
        if (resultCode == 147) {
            val textContent = data?.getStringExtra("text_key")
            body.setText("${body.text}$textContent")
            textNum.text = "${body.text.length}"
        } else if (requestCode == 101 && resultCode == 102) {
            val text_template = data?.getStringExtra("text_key")
            body.setText("${body.text}$text_template")
            textNum.text = "${body.text.length}"
        } else if (requestCode == 1459 && resultCode == 1458) {
            // Result 1458 from the preview closes this screen without passing a result on.
            finish()
        } else if (requestCode == 1459 && resultCode != RESULT_CANCELED) {
            // The preview's other results (its tool buttons) go on to the caller, and this screen
            // closes. A cancelled preview (its save failed) leaves this screen and its text.
            setResult(resultCode)
            finish()
        }
    }
    override fun onDestroy() {
        // The deletions run on their own threads so that onDestroy doesn't wait for them; the
        // synthesizer is released at once.
        Thread {
            deleteOutputDir()
        }.start()
        Thread {
            clearDocumentCache()
        }.start()
        synthesizer?.release()
        super.onDestroy()
    }
    override fun onError(utteranceId: String?, speechError: SpeechError?) {
        // The UI work is posted to the main thread, while the stream is closed on the thread that
        // delivered the error.
        runOnUiThread {
            handleError(speechError)
        }
        closeOutputStreams()
    }
    override fun onSpeechFinish(utteranceId: String?) {
        AppLogger.log("$title: 播放结束 $utteranceId")
    }
    override fun onSpeechProgressChanged(utteranceId: String?, progress: Int) {
    }
    override fun onSpeechStart(utteranceId: String?) {
        AppLogger.log("$title: 播放开始 $utteranceId")
    }
    /**
     * Appends the segment's audio bytes to the stream opened in onSynthesizeStart; if
     * bufferedStream is null, the write is skipped.
     */
    override fun onSynthesizeDataArrived(utteranceId: String?, data: ByteArray?, progress: Int, engineType: Int) {
        try {
            bufferedStream?.write(data)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
    override fun onSynthesizeFinish(utteranceId: String?) {
        AppLogger.log("$title: 合成结束 $utteranceId")
        // With one segment the divisor would be 0, so progress is skipped; for example, 5 segments
        // and utterance 2 give 2*100/4 = 50.
        if (segments.size != 1) {
            // A null id counts as 0.
            val currentIdx = utteranceId?.toInt() ?: 0
            val totalIdx = segments.size - 1
            val processPercent = currentIdx * 100 / totalIdx
            loadingDialog3.updateProgress(processPercent)
        }
        closeOutputStreams()
        // Only the last index starts the join, so every earlier segment's PCM file must be
        // complete by then.
        if (utteranceId == "${segments.size - 1}") {
            val outputFilePath = Constants.ROOT_PATH + Constants.AUDIO_DIR + fileName
            if (FileHelper.pcmListToWav(generatedFiles, outputFilePath)) {
                runOnUiThread {
                    openPreview(outputFilePath)
                }
            } else {
                runOnUiThread {
                    //转换失败界面
                    showFailure()
                }
            }
        }
    }
    /**
     * Opens output-<id>.pcm in outputDir for this segment, replacing any older file of that name,
     * and records the path for the join.
     */
    override fun onSynthesizeStart(utteranceId: String?) {
        AppLogger.log("$title: 合成开始 $utteranceId ")
        // Utterance 0 begins a run, so the paths from the previous run are dropped here.
        if (utteranceId == "0") {
            generatedFiles.clear()
        }
        // This local name shadows the WAV name field and holds only the segment's PCM name.
        val fileName = "$filePrefix$utteranceId.pcm"
        outputFile = File(outputDir, fileName)
        try {
            if (!File(outputDir).exists()) File(outputDir).mkdirs()
            if (outputFile!!.exists()) {
                outputFile!!.delete()
            }
            outputFile!!.createNewFile()
            bufferedStream = BufferedOutputStream(FileOutputStream(outputFile))
        } catch (e: IOException) {
            e.printStackTrace()
            AppLogger.log("$title: 创建文件失败:$outputDir$fileName ")
            // The run ends as a failed conversion, so a segment never proceeds without its output
            // file; stop drops the queued segments before their callbacks arrive.
            synthesizer?.stop()
            runOnUiThread { showFailure() }
            return
        }
        AppLogger.log("$title: 创建文件成功:$outputDir$fileName ")
        generatedFiles.add("$outputDir$fileName")
    }
}
