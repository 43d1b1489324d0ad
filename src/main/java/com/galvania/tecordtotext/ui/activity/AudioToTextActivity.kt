/*
 * Plays one stored audio file and shows its transcript, colouring each transcript segment whose
 * time span holds the current playback position. Starting from the `file_id` extra, the activity
 * loads the `AudioFile` row, feeds its path to a `MediaPlayer`, and parses its `dataText` JSON
 * into a `TextBean`. Playback progress comes from a handler tick that advances `position` by a
 * fixed step; every display update goes through `setPlaybackPosition`. Transcription runs on a
 * background thread, and EventBus events move the progress dialog through its stages. `initViews`
 * saves and changes the audio routing and registers for events, and `onDestroy` restores the
 * routing and unregisters.
 */
package com.galvania.tecordtotext.ui.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.SeekBar

import com.elmemex.base.baseclass.BaseActivity
import com.galvania.tecordtotext.R
import com.galvania.tecordtotext.bean.TextBean
import com.galvania.tecordtotext.bean.event.Complete
import com.galvania.tecordtotext.bean.event.PutBos
import com.galvania.tecordtotext.bean.event.Transfer
import com.galvania.tecordtotext.bean.event.TransferFailure

import java.io.File

import kotlinx.android.synthetic.main.activity_audio_to_text.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.AppState
import unnamed.AudioFile
import unnamed.Constants
import unnamed.CopyDialog
import unnamed.DbManager
import unnamed.FFmpegExecutor
import unnamed.FFmpegReturnCodes
import unnamed.FFmpegSession
import unnamed.FileOpener
import unnamed.JsonUtils
import unnamed.LanguageDialogFragment
import unnamed.PlaybackSpeedDialog
import unnamed.RenameDialog
import unnamed.ShareDialog
import unnamed.SpeechTranscriber
import unnamed.TimeUtils
import unnamed.ToastUtils
import unnamed.TransferProgressDialog
import unnamed.TransferSelectDialog
import unnamed.Translator
import unnamed.VipUtils

/**
 * 音频转文字
 */
class AudioToTextActivity : BaseActivity(), PlaybackSpeedDialog.SpeedCallback,
    TransferSelectDialog.SelectCallback,
    ShareDialog.ShareListener {
    /**转写进度提示框*/
    var transferProgressDialog: TransferProgressDialog?=null
    /**
     * Created in `prepareMediaPlayer` and released in `onDestroy`; playback calls dereference it
     * with `!!`, so they rely on `prepareMediaPlayer` having run.
     */
    var mediaPlayer: MediaPlayer? = null

    /**
     * Built once in `initViews` and re-added as a fragment on each transfer tap; its selection
     * comes back through `onSelected`.
     */
    private var transferDialog: TransferSelectDialog? = null
    /**
     * Kept in `play.tag` and compared by identity: NO_READY until the player is prepared, then
     * PAUSE and START alternate on each tap.
     */
    enum class PlayStatus {
        STATUS_NO_READY, STATUS_START, STATUS_PAUSE
    }

    /**
     * Row id from the launching intent; `complete` uses it to reload the row after transcription.
     */
    var fileId = -1L //音频的id
    /**
     * Replaced by the database row in `initViews` and again in `complete`; its `dataText` being
     * null means no transcript exists yet.
     */
    var fileBean = AudioFile() //音频详情
    /**
     * Parsed from `fileBean.dataText`; its `textLists` segments drive the highlighting in
     * `setPlaybackPosition`.
     */
    var textBean = TextBean() //转写后的内容
    /**
     * Tick length in milliseconds for the progress runnable, and the grid its ticks are aligned
     * to.
     */
    val updateInterval = 100
    /**
     * Starts false although `initViews` switches the speakerphone on, so the first output tap
     * routes to the earpiece.
     */
    private var speakerOn = false
    // The audio mode and speakerphone state found on opening, given back in onDestroy.
    private var previousMode = AudioManager.MODE_NORMAL
    /**
     * Restored in `onDestroy` together with `previousMode`.
     */
    private var previousSpeakerOn = false
    /**
     * Checked by the progress runnable; once it is false, the tick chain stops rescheduling
     * itself.
     */
    private var playing = false
    /**
     * Last progress reported by the seek bar; `onStopTrackingTouch` seeks the player to it.
     */
    private var seekPosition = 0
    /**
     * True only while the user drags the thumb, so the transcript follows the drag but
     * programmatic progress changes do not re-enter `setPlaybackPosition`.
     */
    private var seeking = false
    /**
     * Playback position in milliseconds as the screen sees it, advanced by the runnable rather
     * than read back from the player.
     */
    private var position = 0
    /**
     * Multiplies each tick's advance, so at 1.5 each 100 ms tick adds 150 ms.
     */
    private var playbackRate = 1f

    /**
     * Returns the same result code as `onBackClick`, so both ways of leaving the screen look alike
     * to the caller.
     */
    override fun onBackPressed() {
        setResult(1492)
        finish()
    }

    /**
     * Runs the screen setup in order: status bar, audio routing, event registration, listeners,
     * loading the row, then preparing the player.
     */
    override fun initViews() {
        val statusBar = statusBarHelper
        statusBar.setColor(R.color.white)
        statusBar.setLightMode(true)
        statusBar.apply()
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // The current mode and speaker state are read before being changed, so `onDestroy` can
        // give them back.
        previousMode = audioManager.mode
        previousSpeakerOn = audioManager.isSpeakerphoneOn
        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
        audioManager.isSpeakerphoneOn = true
        // Registration must come before any transcription event can arrive; `onDestroy` undoes it.
        EventBus.getDefault().register(this)

        transferDialog = TransferSelectDialog(this)
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?, progress: Int, fromUser: Boolean
            ) {
                // Fires for both drags and programmatic `setProgress` calls, so `seekPosition`
                // always holds the latest bar value.
                seekPosition = progress
                if (seeking) {
                    setPlaybackPosition(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                seeking = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seeking = false
                // The player is only moved when the drag ends; during the drag just the time label
                // and highlighting follow.
                mediaPlayer?.seekTo(seekPosition)
            }


        })
        // Until `onMediaPrepared` replaces this tag, the play button only shows the initialising
        // toast and the skip buttons do not seek.
        play.tag = PlayStatus.STATUS_NO_READY
        text.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence?, start: Int, before: Int, count: Int
            ) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Counts characters without newlines, so the blank lines between segments are not
                // counted; "ab\n\ncd" shows 4.
                val length = s?.toString()?.replace("\n", "")?.length
                textCount.text = "${length}字"
            }

        })
        // A missing extra gives 0L, which is passed to `queryById` unchanged.
        fileId = intent.getLongExtra("file_id", 0L)
        fileBean = DbManager.getInstance().fileDaoUtils.queryById(fileId)
        // Opening the screen stamps the row's last open time and writes it straight back to the
        // database.
        fileBean.lastOpenTime = System.currentTimeMillis()
        DbManager.getInstance().fileDaoUtils.update(fileBean)

        barTitle.text = fileBean.fileName
        // Strips the extension for the dialog title, so "talk.mp3" gives "talk"; the name needs a
        // dot, since `lastIndexOf` returns -1 without one and `substring(0, -1)` throws.
        transferProgressDialog =
            TransferProgressDialog(fileBean.fileName.substring(0, fileBean.fileName.lastIndexOf(".")))
        if (VipUtils.isVip()) {
            hideViews(vip_icon)
        }
        // Player preparation is asynchronous, so the listeners are bound while the play tag is
        // still NO_READY.
        prepareMediaPlayer()
        bindClickListeners()
    }

    private fun bindClickListeners() {
        barBack.setOnClickListener { onBackClick(it) }
        play.setOnClickListener { onPlayButtonClick(it) }
        barTitle.setOnClickListener { onRenameClick(it) }
        ll_vip_view.setOnClickListener { onVipClick(it) }
        fullScreen.setOnClickListener { onFullScreenClick(it) }
        transferBtn.setOnClickListener { onTransferClick(it) }
        outputWay.setOnClickListener { onOutputWayClick(it) }
        playSpeed.setOnClickListener { onPlaySpeedClick(it) }
        playBack.setOnClickListener { onPlayBackClick(it) }
        playForward.setOnClickListener { onPlayForwardClick(it) }
        tailoring.setOnClickListener { onTailoringClick(it) }
        copy.setOnClickListener { onCopyClick(it) }
        close2.setOnClickListener { onTranslationCloseClick(it) }
        translation.setOnClickListener { onTranslateClick(it) }
        share.setOnClickListener { onShareClick(it) }
    }

    private fun onBackClick(view: View) {
        setResult(1492)
        finish()
    }
    /**
     * Dispatches on the tag set by `onMediaPrepared`, `pausePlayback` and `startPlayback`; any
     * other tag means the player is not ready yet.
     */
    private fun onPlayButtonClick(view: View) {
        when {
            view.tag === PlayStatus.STATUS_START -> {
                pausePlayback()
            }
            view.tag === PlayStatus.STATUS_PAUSE -> {
                startPlayback()
            }
            else -> {
                ToastUtils.showMessage("正在初始化")
            }
        }
    }

    /**
     * The dialog edits the bean's name; the file on disk is then moved into the audio directory
     * under that name.
     */
    private fun onRenameClick(view: View) {
        RenameDialog(fileBean, object : RenameDialog.Callback {
            override fun onRename(bean: AudioFile) {
                try {
                    val oldFile = File(bean.filePath)
                    val newFile = File(Constants.ROOT_PATH + Constants.AUDIO_DIR + bean.fileName)
                    // The path and the database row change only when the rename on disk succeeds;
                    // a false return or an exception leaves both as they were and shows a failure
                    // toast.
                    if (oldFile.renameTo(newFile)) {
                        bean.filePath = newFile.path
                        DbManager.getInstance().fileDaoUtils.update(bean)
                        barTitle.text = fileBean.fileName
                        ToastUtils.showMessage("修改成功")
                    } else {
                        ToastUtils.showMessage("修改失败")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    ToastUtils.showMessage("修改失败")
                }
            }
        }).show(supportFragmentManager, null)
    }

    /**
     * Hands only the file path to the trimming screen; that screen gets nothing else from here.
     */
    private fun onTailoringClick(view: View) {
        val intent = Intent(this, TailoringActivity::class.java)
        intent.putExtra("file_path_key", fileBean.filePath)
        startActivity(intent)
    }
    /**
     * Copying requires VIP; non-VIP users are sent to the VIP screen instead.
     */
    private fun onCopyClick(view: View) {
        if (VipUtils.isVip()) {
            // Both an empty stored string and a parsed transcript with empty text are treated as
            // nothing to copy.
            if (fileBean.dataText ==  "") {
                ToastUtils.showToast("内容为空，无法复制")
            }
            else if (JsonUtils.fromJson(fileBean.dataText, TextBean::class.java).text == "") {
                ToastUtils.showToast("内容为空，无法复制")
            }
            else if (translationRootView.visibility == View.GONE) {
                val myClipboard =
                    getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val myClip = ClipData.newPlainText("text", text.text.toString())
                myClipboard.setPrimaryClip(myClip)
                // The clip is read back, but its value is discarded, so this has no effect on the
                // outcome.
                if (myClipboard.hasPrimaryClip()) {
                    val clip = myClipboard.primaryClip
                    clip?.getItemAt(0)?.text
                }
                ToastUtils.showMessage("复制成功")
            }
            else {
                val transaction = supportFragmentManager.beginTransaction()
                transaction.add(CopyDialog(object : CopyDialog.CopyCallback {
                    override fun onCopyOption(copyTextType: Int) {
                        // Option 0 copies the original, 1 the translation, 2 both separated by a
                        // blank line; any other value falls back to the original.
                        val typeText =
                            when (copyTextType) {
                                0 -> text.text.toString()
                                1 -> text2.text.toString()
                                2 -> text.text.toString() + "\n\n" + text2.text.toString()
                                else -> text.text.toString()
                            }
                        val myClipboard =
                            getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        val myClip = ClipData.newPlainText("text", typeText)
                        myClipboard.setPrimaryClip(myClip)
                        if (myClipboard.hasPrimaryClip()) {
                            val clip = myClipboard.primaryClip
                            clip?.getItemAt(0)?.text
                        }
                        ToastUtils.showMessage("复制成功")
                    }
                }), null)
                transaction.commit()
            }

        }
        else {
            startActivity(Intent(this, VipActivity::class.java))
        }
    }
    private fun onTranslationCloseClick(view: View) {
        hideViews(translationRootView)
    }

    /**
     * Checks only that stored text exists; the VIP check happens after the language is chosen,
     * inside the callback.
     */
    private fun onTranslateClick(view: View) {
        if (fileBean.dataText==null || fileBean.dataText.isEmpty()) {
            ToastUtils.showToast("未找到文字")
        }
        else {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(LanguageDialogFragment(object : LanguageDialogFragment.Callback {
                override fun onLanguageChosen(select: Int) {
                    if (VipUtils.isVip()) {
                        // Index 0 selects "zh" and every other index selects "en"; the source
                        // language is detected automatically.
                        val dstLang =
                            when (select) {
                                0 -> "zh"
                                1 -> "en"
                                else -> "en"
                            }
                        showViews(translationRootView)
                        val transBean =
                            JsonUtils.fromJson(fileBean.dataText, TextBean::class.java)
                        // One buffer is shared by the success and error callbacks, so an error
                        // note is appended after any text already received.
                        val sb = StringBuffer()
                        // Each successful result appends its pieces plus a blank line, then posts
                        // the whole buffer to `text2` on the UI thread.
                        Translator.translate(transBean.text, "auto", dstLang, { _, dst ->
                            for (a in dst) {
                                sb.append(a)
                            }
                            sb.append("\n\n")
                            runOnUiThread {
                                text2.text = sb.toString()
                            }
                        }
                        ) {
                            // The error is added to the buffer in parentheses, and the toast shows
                            // the full buffer, including earlier translated text.
                            sb.append("(${it})\n\n")
                            ToastUtils.showToast(sb.toString())
                        }
                    }
                    else {
                        startActivity(Intent(this@AudioToTextActivity, VipActivity::class.java))
                    }
                }
            }), null)
            transaction.commit()
        }
    }

    /**
     * The dialog reports the chosen share type back through `onShareRequested`.
     */
    private fun onShareClick(view: View) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(ShareDialog(fileBean, this), null)
        transaction.commit()
    }

    /**
     * Single update point for the position: it sets the field, the time label and the bar, then
     * rebuilds the transcript with the active segment in a different colour.
     */
    fun setPlaybackPosition(position: Int) {
        this.position = position
        val time = TimeUtils.formatDuration(position)
        startTime.text = time
        // A value beyond the bar's max is held at max by the SeekBar, but `position` keeps the
        // unclamped value.
        seekBar.progress = this.position
        if (textBean.textLists!=null) {
            val builder = SpannableStringBuilder()

            for (i in textBean.textLists.indices) {
                // Begin is exclusive and end is inclusive: with segments 0–3000 and 3000–6000 ms,
                // position 3000 highlights only the first, and position 0 highlights none.
                if (this.position>textBean.textLists[i].beginTime &&
                    this.position<=textBean.textLists[i].endTime) {
                    val spannableString = SpannableString(textBean.textLists[i].res)
                    spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#6C5FEA")), 0,
                        spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    builder.append(spannableString).append("\n\n")
                }
                else {
                    val spannableString = SpannableString(textBean.textLists[i].res)
                    spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#343434")), 0,
                        spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    builder.append(spannableString).append("\n\n")
                }
            }
            // The whole text is rebuilt on every call, which is about ten times a second while
            // playing.
            text.text = builder

        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_audio_to_text
    }

    /**
     * Restores the audio routing saved in `initViews`, frees the player and stops pending ticks
     * before the base teardown.
     */
    override fun onDestroy() {
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioManager.mode = previousMode
        audioManager.isSpeakerphoneOn = previousSpeakerOn
        mediaPlayer?.release()
        progressHandler.removeCallbacks(progressRunnable)
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Null `dataText` means no transcript yet: translate and copy are greyed out and disabled,
        // and VIP decides between the transfer panel and the VIP prompt.
        if (fileBean.dataText==null) {
            translation_icon.setImageResource(R.drawable.ic_to_translation)
            copy_icon.setImageResource(R.drawable.ic_to_copy)
            tv_translation.setTextColor(Color.parseColor("#80878787"))
            tv_copy.setTextColor(Color.parseColor("#80878787"))
            translation.isEnabled = false
            copy.isEnabled = false
            if (VipUtils.isVip()) {
                showViews(transferRootView)
                hideViews(textRootView, vipRootView)
                // A stored task id means a transcription was already started, so its status is
                // queried and the waiting tip is shown instead of the transfer button.
                fileBean.taskId?.let { it ->
                    SpeechTranscriber.queryTranscription(it)
                    showViews(transferTip)
                    hideViews(transferBtn)
                }?:run {
                    showViews(transferBtn)
                    hideViews(transferTip)
                }
            }
            else {
                showViews(vipRootView)
                hideViews(textRootView, transferRootView)
            }
        }
        else {
            showViews(textRootView)
            hideViews(vipRootView)
            // A stored transcript is parsed into `textBean` here, and `setPlaybackPosition` then
            // uses its segments for highlighting.
            textBean = JsonUtils.fromJson(fileBean.dataText, TextBean::class.java)
            text.text = textBean.text
        }
    }

    private fun onTransferClick(view: View) {
        val transaction = supportFragmentManager.beginTransaction()
        // The same dialog instance is added on every tap; it is created in `initViews`, so this
        // relies on `initViews` having run.
        transaction.add(transferDialog!!, null)
        transaction.commit()
    }

    private fun onVipClick(view: View) {
        startActivity(Intent(this, VipActivity::class.java))
    }

    /**
     * Toggles the bottom panel; the icon shows the action the next tap will take.
     */
    private fun onFullScreenClick(view: View) {
        if (bottomView.visibility == View.GONE) {
            showViews(bottomView)
            fullScreen.setImageResource(R.drawable.ic_full_screen)
        }
        else {
            hideViews(bottomView)
            fullScreen.setImageResource(R.drawable.ic_full_screen_n)
        }
    }

    /**
     * The flag records the last earpiece/speaker choice; each tap applies the other route, updates
     * the icon and label, then flips the flag.
     */
    private fun onOutputWayClick(view: View) {
        if (speakerOn) {
            routeAudioToSpeaker()
            outputWay.setImageResource(R.drawable.ic_play_speaker)
            tv_outputWay.text = "扬声器"
        }
        else {
            routeAudioToEarpiece()
            outputWay.setImageResource(R.drawable.ic_play_receiver)
            tv_outputWay.text = "听筒"
        }
        speakerOn = !speakerOn
    }
    private fun onPlaySpeedClick(view: View) {
        PlaybackSpeedDialog(this).show(supportFragmentManager, null)
    }
    /**
     * Steps back 10000 ms, clamped at 0: from 7000 ms it goes to 0, from 25000 to 15000.
     */
    private fun onPlayBackClick(view: View) {
        if (position-10000<0) {
            setPlaybackPosition(0)
        }
        else {
            setPlaybackPosition(position - 10000)
        }
        // The player is seeked to the bar value rather than to `position`, so it gets the value as
        // the bar holds it.
        if (play.tag !== PlayStatus.STATUS_NO_READY) mediaPlayer?.seekTo(seekBar.progress)
    }
    private fun onPlayForwardClick(view: View) {
        // Steps forward 10000 ms; the bar holds its progress at max, and the player is seeked to
        // that bar value.
        setPlaybackPosition(position + 10000)
        if (play.tag !== PlayStatus.STATUS_NO_READY) mediaPlayer?.seekTo(seekBar.progress)
    }

    /**
     * On a reused player, `stop` and `reset` return it to the idle state before a new data source
     * can be set.
     */
    private fun prepareMediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer()
        } else {
            mediaPlayer!!.stop()
            mediaPlayer!!.reset()
        }
        if (!File(fileBean.filePath).exists()) {
            ToastUtils.showMessage("未找到该文件")
            // A missing file or a failing data source closes the screen; `finish` only schedules
            // the close, so `return` stops the setup here.
            finish()
            return
        }
        try {
            mediaPlayer!!.setDataSource(fileBean.filePath) // 设置音频数据源
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showMessage("加载该文件失败")
            finish()
            return
        }
        // The prepared listener is attached after `prepareAsync`; this works because preparation
        // completes later on the main looper.
        mediaPlayer?.prepareAsync() // 准备播放音频（异步）
        mediaPlayer?.setOnPreparedListener { onMediaPrepared(it) } // 监听音频准备就绪事件
    }

    /**
     * The duration becomes the bar's max and the end label; only after this does the play button
     * accept taps, because the tag becomes PAUSE.
     */
    private fun onMediaPrepared(mediaPlayer: MediaPlayer) {
        seekBar.max = this.mediaPlayer!!.duration
        endTime.text = TimeUtils.formatDuration(this.mediaPlayer!!.duration)
        // 监听音频播放完毕事件
        this.mediaPlayer?.setOnCompletionListener { onMediaCompleted(it) }
        play.tag = PlayStatus.STATUS_PAUSE
    }

    /**
     * On completion, pausing stops the tick chain and the position returns to 0, so the next play
     * starts from the beginning on screen.
     */
    private fun onMediaCompleted(mediaPlayer: MediaPlayer) {
        pausePlayback()
        setPlaybackPosition(0)
    }

    /**
     * Also disables the title, which opens the rename dialog, so the file cannot be renamed while
     * a transcription is running.
     */
    private fun disableTranslationAndCopy() {
        barTitle.isEnabled = false
        translation.isEnabled = false
        copy.isEnabled = false
        translation_icon.setImageResource(R.drawable.ic_to_translation)
        copy_icon.setImageResource(R.drawable.ic_to_copy)
        tv_translation.setTextColor(Color.parseColor("#80878787"))
        tv_copy.setTextColor(Color.parseColor("#80878787"))
    }
    private fun enableTranslationAndCopy() {
        barTitle.isEnabled = true
        translation.isEnabled = true
        copy.isEnabled = true
        translation_icon.setImageResource(R.drawable.ic_to_translation_y)
        copy_icon.setImageResource(R.drawable.ic_to_copy_y)
        tv_translation.setTextColor(Color.parseColor("#878787"))
        tv_copy.setTextColor(Color.parseColor("#878787"))
    }


    /**
     * Sent when transcription finishes; it re-enables the controls and swaps in the text panel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun complete(complete: Complete) {
        enableTranslationAndCopy()
        hideViews(vipRootView, transferRootView)
        showViews(textRootView)
        // The cache is cleared before querying, so the row is read again from the database with
        // the new `dataText`, not returned from the cache.
        DbManager.getInstance().fileDaoUtils.clearCache()
        val bean = DbManager.getInstance().fileDaoUtils.queryById(fileId)
        fileBean = bean
        textBean = JsonUtils.fromJson(fileBean.dataText, TextBean::class.java)
        text.text = textBean.text
        transferProgressDialog?.setCancelable(false)
        transferProgressDialog?.dismiss()
    }

    /**
     * The selected index picks the id passed to `HomeActivity.updateProgress`: index 2 uses one
     * value, and 0, 1 and any other index use another.
     */
    override fun onSelected(select: Int) {
        val pid =
            when (select) {
                0 -> 80001
                1 -> 80001
                2 -> 1737
                else -> 80001
            }
        // Controls are locked, and the progress dialog shows the upload stage before the
        // background work starts.
        disableTranslationAndCopy()
        hideViews(transferBtn)
        showViews(transferTip)
        transferProgressDialog?.setMessage("上传文件...")
        val t = supportFragmentManager.beginTransaction()
        t.add(transferProgressDialog!!, null)
        t.commit()
        // The upload and transcription run off the main thread; their stages come back as PutBos,
        // Transfer, Complete or TransferFailure events.
        Thread {
            HomeActivity.updateProgress(fileId, pid)
        }.start()
        DbManager.getInstance().fileDaoUtils.update(fileBean)
    }

    /**
     * Second stage: the upload is finished and the task is being created.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun putBosOver(putBos: PutBos) {
        transferProgressDialog?.setMessage("正在创建转写任务...")
    }
    /**
     * Third stage: the transcription itself is running; `complete` or `transferFailure` ends it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun transfer(transfer: Transfer) {
        transferProgressDialog?.setMessage("正在转写...")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun transferFailure(transferFailure: TransferFailure) {
        // On failure the dialog closes and the tip reports it; the controls disabled in
        // `onSelected` stay disabled here.
        transferProgressDialog?.setCancelable(false)
        transferProgressDialog?.dismiss()
        transferTip.text = "转写失败"
    }

    /**
     * Both routes keep communication mode and differ only in the speakerphone flag.
     */
    private fun routeAudioToEarpiece() {
        val audioManager =
            getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
        audioManager.isSpeakerphoneOn = false
    }
    private fun routeAudioToSpeaker() {
        val audioManager =
            getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
        audioManager.isSpeakerphoneOn = true
    }

    /**
     * Removing the pending tick freezes `position`, so the display and the player stop together.
     */
    private fun pausePlayback() {
        play.setImageResource(R.drawable.ic_play_stop)
        mediaPlayer!!.pause()
        playing = false
        progressHandler.removeCallbacks(progressRunnable)
        play.tag = PlayStatus.STATUS_PAUSE
    }

    /**
     * Any pending tick is removed before a new one is posted, so only one tick chain is ever
     * pending.
     */
    private fun startPlayback() {
        play.setImageResource(R.drawable.ic_play_start)
        mediaPlayer!!.start()
        playing = true
        play.tag = PlayStatus.STATUS_START
        progressHandler.removeCallbacks(progressRunnable)
        progressHandler.postDelayed(progressRunnable, updateInterval.toLong())
    }

    /**
     * Receives the position as the message's `what` value and applies it to the bar.
     */
    private val progressHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            this@AudioToTextActivity.seekBar.progress = msg.what
        }
    }
    /**
     * Advances `position` by the scaled step and reschedules itself; it stops once `playing` is
     * false.
     */
    private val progressRunnable = object : Runnable {
        override fun run() {
            if (playing && mediaPlayer != null) {
                // The advance is computed, not queried from the player: at rate 2.0, each tick
                // adds 200 ms.
                val realPosition = position + (updateInterval * playbackRate).toInt()
                setPlaybackPosition(realPosition)
                progressHandler.sendEmptyMessage(position)
                val now = SystemClock.uptimeMillis()
                // Aligns the next tick to the next multiple of 100 ms of uptime: at now 12345 the
                // next tick is at 12400.
                val next = now + (updateInterval - now % updateInterval)
                progressHandler.postAtTime(this, next)
            }
        }
    }

    /**
     * Speed control needs API 23 or newer; older devices get only a toast.
     */
    override fun onSpeedSelected(rate: Float,string: String) {
        //判断设备SDK版本是否支持该功能
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //设置自定义的倍速
            val playbackParams = mediaPlayer!!.playbackParams
            playbackParams.speed = rate
            mediaPlayer?.playbackParams = playbackParams
            // The same rate scales the tick advance, so the displayed position keeps pace with the
            // faster or slower audio.
            playbackRate = rate
            tv_playSpeed.text = string+"倍速"
            // Changing the speed also resumes playback and restarts the tick chain.
            startPlayback()
        } else {
            ToastUtils.showMessage("您的设备不支持该功能")
        }
    }

    /**
     * Type 6 (video) proceeds without VIP; every other type requires VIP and otherwise opens the
     * VIP screen.
     */
    override fun onShareRequested(fileBean: AudioFile, shareType: Int) {
        val needsVip = VipUtils.isVip() || shareType == 6
        if (needsVip) {
            // Types 0–3 and any unknown type upload the audio if needed and share the returned
            // URL; 4 shares the audio file, 5 the transcript, 6 a generated video.
            when(shareType) {
                0 -> {
                    loadingDialog.setTip("上传中...")
                    Thread { transferAndOpenMode0(fileBean) }.start()
                }
                1 -> {
                    loadingDialog.setTip("上传中...")
                    Thread { transferAndOpenMode1(fileBean) }.start()
                }
                2 -> {
                    loadingDialog.setTip("上传中...")
                    Thread { transferAndOpenMode2(fileBean) }.start()
                }
                3 -> {
                    loadingDialog.setTip("上传中...")
                    Thread { transferAndOpenMode3(fileBean) }.start()
                }
                4 -> {
                    FileOpener.shareFile(this, fileBean.filePath)
                    AppState.needsRefresh = true
                }
                5 -> {
                    // With no transcript, this relaunches this activity for the same file instead
                    // of sharing.
                    if (fileBean.dataText != null) {
                        val textBean = JsonUtils.fromJson(fileBean.dataText, TextBean::class.java)
                        FileOpener.shareText(this, textBean.text)
                    }
                    else {
                        val intent = Intent(this, AudioToTextActivity::class.java)
                        intent.putExtra("file_id", fileBean.fileId.toLong())
                        startActivity(intent)
                    }
                }
                6 -> {
                    // A video that was already generated is shared directly; otherwise one is
                    // built and its path saved for later shares.
                    if (fileBean.videoPath == null) {
                        loadingDialog.setTip("生成视频中...")
                        loadingDialog.show()

                        //最终输出的视频路径
                        val videoPath = Constants.ROOT_PATH + Constants.VIDEO_DIR + fileBean.fileName.substring(
                            0, fileBean.fileName.lastIndexOf(".")
                        ) + ".mp4"
                        // -y overwrites an existing output and r=10 sets the frame rate. -shortest
                        // limits the output to the audio's length. Both paths are wrapped
                        // in single quotes so that paths with spaces stay single arguments.
                        val command =
                            "-y -f lavfi -i color=c=black:s=1920x1080:r=10 -i " + "'" + fileBean.filePath + "'" + " -shortest -fflags +shortest -max_interleave_delta 100M -pix_fmt yuv420p -vcodec libx264 " + "'" + videoPath + "'"

                        // The output directory is created first, so the encoder has somewhere to
                        // write the file.
                        val currentDirectory = File(Constants.ROOT_PATH + Constants.VIDEO_DIR)
                        if (!currentDirectory.exists()) {
                            currentDirectory.mkdirs()
                        }
                        // Encodes a black 1920x1080 picture under the audio as H.264 in yuv420p;
                        // the callback routes the session's return code.
                        FFmpegExecutor.execute(command) { session ->
                            onVideoGenerated(fileBean, videoPath, session)
                        }
                    } else {
                        FileOpener.shareFile(this, fileBean.videoPath)
                        AppState.needsRefresh = true
                    }
                }
                else -> {
                    loadingDialog.setTip("上传中...")
                    Thread { transferAndOpenDefault(fileBean) }.start()
                }
            }

        }
        else {
            startActivity(Intent(this, VipActivity::class.java))
        }

    }

    /** 未上传过的文件先上传，然后打开返回的地址 */
    private fun transferAndOpenDefault(fileBean: AudioFile) {
        // The upload happens only when no URL is stored; the URL is then saved so later shares
        // skip the upload.
        if (fileBean.url == null) {
            runOnUiThread { showProgressDefault() }
            val url = SpeechTranscriber.uploadAudio(fileBean.fileName, File(fileBean.filePath))
            fileBean.url = url
            DbManager.getInstance().fileDaoUtils.update(fileBean)
        }
        runOnUiThread { openFileDefault(fileBean) }
    }

    private fun showProgressDefault() {
        loadingDialog.show()
    }

    /**
     * Runs on the UI thread after the worker finishes; the URL is then passed to
     * `FileOpener.shareText`.
     */
    private fun openFileDefault(fileBean: AudioFile) {
        loadingDialog.dismiss()
        FileOpener.shareText(this, fileBean.url!!)
        AppState.needsRefresh = true
    }

    /**
     * Same upload-once step as the default path; only the final share call differs.
     */
    private fun transferAndOpenMode1(fileBean: AudioFile) {
        if (fileBean.url == null) {
            runOnUiThread { showProgressMode1() }
            val url = SpeechTranscriber.uploadAudio(fileBean.fileName, File(fileBean.filePath))
            fileBean.url = url
            DbManager.getInstance().fileDaoUtils.update(fileBean)
        }
        runOnUiThread { openFileMode1(fileBean) }
    }

    private fun showProgressMode1() {
        loadingDialog.show()
    }

    /**
     * Shares the stored URL through `FileOpener.shareToQq`.
     */
    private fun openFileMode1(fileBean: AudioFile) {
        loadingDialog.dismiss()
        FileOpener.shareToQq(this, fileBean.url!!)
        AppState.needsRefresh = true
    }

    /**
     * Same upload-once step; the result is shared as text.
     */
    private fun transferAndOpenMode2(fileBean: AudioFile) {
        if (fileBean.url == null) {
            runOnUiThread { showProgressMode2() }
            val url = SpeechTranscriber.uploadAudio(fileBean.fileName, File(fileBean.filePath))
            fileBean.url = url
            DbManager.getInstance().fileDaoUtils.update(fileBean)
        }
        runOnUiThread { openFileMode2(fileBean) }
    }

    private fun showProgressMode2() {
        loadingDialog.show()
    }

    private fun openFileMode2(fileBean: AudioFile) {
        loadingDialog.dismiss()
        FileOpener.shareText(this, fileBean.url!!)
        AppState.needsRefresh = true
    }

    /**
     * Same upload-once step; the result is shared as text.
     */
    private fun transferAndOpenMode3(fileBean: AudioFile) {
        if (fileBean.url == null) {
            runOnUiThread { showProgressMode3() }
            val url = SpeechTranscriber.uploadAudio(fileBean.fileName, File(fileBean.filePath))
            fileBean.url = url
            DbManager.getInstance().fileDaoUtils.update(fileBean)
        }
        runOnUiThread { openFileMode3(fileBean) }
    }

    private fun showProgressMode3() {
        loadingDialog.show()
    }

    private fun openFileMode3(fileBean: AudioFile) {
        loadingDialog.dismiss()
        FileOpener.shareText(this, fileBean.url!!)
        AppState.needsRefresh = true
    }

    /**
     * Each outcome's UI work is posted with `runOnUiThread`, so it runs on the main thread
     * whichever thread delivers the callback.
     */
    private fun onVideoGenerated(fileBean: AudioFile, videoPath: String, session: FFmpegSession) {
        when {
            FFmpegReturnCodes.isSuccess(session.returnCode) -> {
                runOnUiThread { saveVideoAndOpen(fileBean, videoPath) }
            }
            FFmpegReturnCodes.isCancel(session.returnCode) -> {
                runOnUiThread { onVideoGenerateCancelled() }
            }
            else -> {
                runOnUiThread { onVideoGenerateFailed() }
            }
        }
    }

    /**
     * Saving `videoPath` makes the next type-6 share skip generation and share this file directly.
     */
    private fun saveVideoAndOpen(fileBean: AudioFile, videoPath: String) {
        fileBean.videoPath = videoPath
        DbManager.getInstance().fileDaoUtils.update(fileBean)
        loadingDialog.dismiss()
        FileOpener.shareFile(this, videoPath)
        AppState.needsRefresh = true
    }

    /**
     * A cancelled session and a failed one both close the loading dialog, but with different
     * toasts.
     */
    private fun onVideoGenerateCancelled() {
        loadingDialog.dismiss()
        ToastUtils.showToast("取消生成视频")
    }

    private fun onVideoGenerateFailed() {
        loadingDialog.dismiss()
        ToastUtils.showToast("生成视频失败")
    }

    /**
     * Same upload-once step as the other modes; the URL is then shared through
     * `FileOpener.shareToWeChat`.
     */
    private fun transferAndOpenMode0(fileBean: AudioFile) {
        if (fileBean.url == null) {
            runOnUiThread { showProgressMode0() }
            val url = SpeechTranscriber.uploadAudio(fileBean.fileName, File(fileBean.filePath))
            fileBean.url = url
            DbManager.getInstance().fileDaoUtils.update(fileBean)
        }
        runOnUiThread { openFileMode0(fileBean) }
    }

    private fun showProgressMode0() {
        loadingDialog.show()
    }

    private fun openFileMode0(fileBean: AudioFile) {
        loadingDialog.dismiss()
        FileOpener.shareToWeChat(this, fileBean.url!!)
        AppState.needsRefresh = true
    }
}
