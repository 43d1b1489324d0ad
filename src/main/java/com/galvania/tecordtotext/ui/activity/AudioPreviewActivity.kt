/*
 * Previews one audio file passed in by name and path: it copies the file into Constants.ROOT_PATH,
 * records it in the database, then plays it with a MediaPlayer while a seek bar, an elapsed-time
 * label and a spinning cover image follow playback. The copy runs only for VIP users; others are
 * sent to VipActivity with request code 777, and the copy starts if they come back as VIP. Copying
 * happens on a background thread and hands back to the UI thread, where prepareAndPlay creates or
 * resets the player. Each action button closes the screen with its own result code (3001–3008),
 * and back closes it with 1102, 1458 or 0, so the caller decides what happens next.
 */
package com.galvania.tecordtotext.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.elmemex.base.baseclass.BaseActivity
import com.galvania.tecordtotext.R
import java.io.File
import unnamed.AudioFile
import unnamed.AudioInfoDialog
import unnamed.Constants
import unnamed.DbManager
import unnamed.FileSizeFormatter
import unnamed.FileUtils
import unnamed.TimeUtils
import unnamed.ToastUtils
import unnamed.VipUtils

class AudioPreviewActivity : BaseActivity() {
    /**
     * Stored as the play button's tag; clicks act only on START and PAUSE, so taps do nothing
     * until playback has begun.
     */
    enum class PlayStatus { STATUS_NO_READY, STATUS_START, STATUS_PAUSE }
    /**音频播放器**/
    private var mediaPlayer : MediaPlayer?= null
    /**是否正在播放**/
    private var isPlaying = false
    /**当前拖动设置进度**/
    private var seekPosition = 0
    /**
     * Request code from the caller; it picks both the saved file's type (1101 gives 6, 1459 gives
     * 3, anything else 0) and the result sent on back (1102, 1458, else 0).
     */
    private var requestCode = 0
    private var isTracking = false //是否正在拖动进度条
    /**
     * Cover angle in degrees, advanced by 3 per frame and wrapped back to 0 when it reaches 360.
     */
    private var rotation = 0f
    /**
     * Last position in milliseconds shown on the seek bar and start-time label; progressTask
     * advances it by updateInterval on each tick instead of reading it from the player.
     */
    private var currentPosition = 0
    private val uiHandler = Handler(Looper.getMainLooper())
    private var fileName = ""
    private var filePath = ""
    /**
     * Formatted total length, filled in by prepareAndPlay and shown in the info dialog; it stays
     * empty until then.
     */
    private var duration = ""

    /**
     * Tick period in milliseconds for progressTask.
     */
    private val updateInterval = 20
    override fun getLayoutId() = R.layout.activity_audio_preview

    override fun initViews() {
        statusBarHelper.apply {
            setBarColor(R.color.white)
            setLightMode(true)
            commit()
        }
        fileName = intent.getStringExtra("file_name_key") ?: ""
        filePath = intent.getStringExtra("file_path_key") ?: ""
        requestCode = intent.getIntExtra("request_code_key",0)

        // Both extras are required; without them the screen closes before any listener is attached
        // or any copy starts.
        if (fileName == "" || filePath == ""){
            ToastUtils.showError("音频预览失败")
            finish()
            return
        }

        findViewById<TextView>(R.id.barTitle).text = fileName
        findViewById<ImageView>(R.id.iv_player).tag = PlayStatus.STATUS_NO_READY
        findViewById<ImageView>(R.id.barBack).setOnClickListener { exitWithResult() }

        // While the user drags, the labels follow the thumb, but the player moves only once, on
        // release, to the last progress reported.
        findViewById<SeekBar>(R.id.seekBar).setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                seekPosition = progress
                if (isTracking) {
                    updateProgressUi(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isTracking = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                isTracking = false
                mediaPlayer?.seekTo(seekPosition)
            }
        })

        findViewById<ImageView>(R.id.iv_player).setOnClickListener { onPlayButtonClick(it) }

        // Non-VIP users go to VipActivity first; onActivityResult retries the save only if they
        // come back as VIP.
        if (VipUtils.isVip()) {
            saveAudio()
        }else {
            startActivityForResult(Intent(this, VipActivity::class.java), 777)
        }
        findViewById<ImageView>(R.id.info).setOnClickListener { onInfoClick(it) }
        findViewById<LinearLayout>(R.id.videoToAudio).setOnClickListener { onVideoToAudioClick(it) }
        findViewById<LinearLayout>(R.id.videoToText).setOnClickListener { onVideoToTextClick(it) }
        findViewById<LinearLayout>(R.id.yyfy).setOnClickListener { onVoiceTranslateClick(it) }
        findViewById<LinearLayout>(R.id.textToTranslation).setOnClickListener { onTextToTranslationClick(it) }
        findViewById<LinearLayout>(R.id.merge).setOnClickListener { onMergeClick(it) }
        findViewById<LinearLayout>(R.id.tailoring).setOnClickListener { onTailoringClick(it) }
        findViewById<LinearLayout>(R.id.segmentation).setOnClickListener { onSegmentationClick(it) }
        findViewById<LinearLayout>(R.id.conversion).setOnClickListener { onConversionClick(it) }
    }


    /**
     * Any other tag, including the STATUS_NO_READY set in initViews, ignores the tap, so the
     * player is never touched before it exists.
     */
    private fun onPlayButtonClick(view: View) {
        when (view.tag) {
            PlayStatus.STATUS_START -> pause()
            PlayStatus.STATUS_PAUSE -> start()
        }
    }

    /**
     * 裁剪
     */
    private fun onTailoringClick(view: View) {
        setResult(3006)
        finish()
    }

    /**
     * 分割
     */
    private fun onSegmentationClick(view: View) {
        setResult(3007)
        finish()
    }

    /**
     * 音频转换
     */
    private fun onConversionClick(view: View) {
        setResult(3008)
        finish()
    }

    /**
     * 音频信息
     */
    private fun onInfoClick(view: View) {
        val audioInfoDialog = AudioInfoDialog(this)
        audioInfoDialog.setTitle("音频信息")
        // The format is everything after the first dot, so "a.b.mp3" shows "b.mp3", and a name
        // with no dot shows the whole name because indexOf gives -1 and adding 1 gives 0.
        val format = fileName.substring(fileName.indexOf(".") + 1)
        audioInfoDialog.setInfo("文件名：$fileName\n\n" +
                "时长：$duration\n\n" +
                "格式：$format\n\n" +
                "大小：" + FileSizeFormatter.format(File(filePath).length()) + "\n\n" +
                "路径：$filePath")
        audioInfoDialog.show()
    }

    private fun onVideoToAudioClick(view: View) {
        setResult(3001)
        finish()
    }

    private fun onVideoToTextClick(view: View) {
        setResult(3002)
        finish()
    }

    private fun onVoiceTranslateClick(view: View) {
        setResult(3003)
        finish()
    }

    private fun onTextToTranslationClick(view: View) {
        setResult(3004)
        finish()
    }

    private fun onMergeClick(view: View) {
        setResult(3005)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Checked on every result for code 777, so a user who returns from VipActivity without
        // becoming VIP stays on a screen where nothing plays.
        if (requestCode == 777 && VipUtils.isVip()) {
            saveAudio()
        }
    }

    /**
     * At the end of the file, playback is paused, and the seek bar and elapsed-time label go back
     * to 0.
     */
    private fun onPlaybackCompletion(mediaPlayer: MediaPlayer) {
        pause()
        updateProgressUi(0)
    }

    /**
     * Each message carries the position in its what field, which becomes the seek bar progress.
     */
    private val progressHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            findViewById<SeekBar>(R.id.seekBar).progress = msg.what
        }
    }

    /**
     * Each tick adds updateInterval to currentPosition instead of reading the player, then
     * schedules itself on the next multiple of 20 ms of uptime; for example, at uptime 1005 ms the
     * next run is 1005 + (20 - 5) = 1020. The loop stops once isPlaying is false or the player is
     * gone, and pause removes any pending tick.
     */
    private val progressTask = object : Runnable {
        override fun run() {
            if (isPlaying && mediaPlayer != null) {
                updateProgressUi(currentPosition + updateInterval)
                progressHandler.sendEmptyMessage(currentPosition)
                val now = SystemClock.uptimeMillis()
                val next = now + (updateInterval - now % updateInterval)
                progressHandler.postAtTime(this, next)
            }
        }
    }


    /**
     * Each run adds 3 degrees around the view's centre and reposts itself after 20 ms, so a full
     * turn takes 120 runs, about 2.4 s; only stopRotateAnimation ends the loop.
     */
    private val rotateTask = object : Runnable{
        override fun run() {
            rotation += 3
            rotation %= 360
            findViewById<ImageView>(R.id.anim).let {
                it.pivotX = it.width / 2f
                it.pivotY = it.height / 2f
                it.rotation = rotation
                uiHandler.postDelayed(this,20)
            }
        }
    }

    override fun onBackPressed() {
        exitWithResult()
    }

    /**
     * Runs on the worker thread started by saveAudio. Success is judged only by whether the
     * destination exists after the copy, and the database row is written before control returns to
     * the UI thread.
     */
    private fun saveAudioFile() {
        FileUtils.copy(File(filePath),File(Constants.ROOT_PATH + Constants.FILE_SEPARATOR +fileName))
        val file = File(Constants.ROOT_PATH + Constants.FILE_SEPARATOR + fileName)
        if (file.exists()){
            val audioFile = AudioFile()
            audioFile.name = file.name
            audioFile.path = file.path
            audioFile.size = file.length()
            audioFile.lastModified = file.lastModified()
            audioFile.isChecked = false
            audioFile.md5 = VipUtils.getFileMd5(file.path)
            // The duration is stored as 0 here rather than read from the file.
            audioFile.duration = 0
            audioFile.type = when(requestCode){
                1101 -> 6
                1459 -> 3
                else -> 0
            }
            DbManager.getInstance().fileDaoUtils.insert(audioFile)

            runOnUiThread { onSaveSuccess() }
        }else{
            runOnUiThread { onSaveFailure() }
        }
    }

    private fun onSaveSuccess() {
        loadingDialog.dismiss()
        ToastUtils.show("保存成功")

        // The screen may have closed while the file was copied; a player made now would never be
        // released.
        if (isFinishing || isDestroyed) return
        prepareAndPlay()
    }

    private fun onSaveFailure() {
        loadingDialog.dismiss()
        ToastUtils.show("保存失败")
        finish()
    }

    /**
     * An existing player is stopped and reset before it gets the file again. prepare() runs
     * synchronously, so the seek bar maximum and the end-time label come straight from the
     * player's duration in milliseconds; any failure shows a toast and leaves nothing playing.
     */
    private fun prepareAndPlay() {
        //准备音频播放
        if (mediaPlayer == null){
            mediaPlayer = MediaPlayer()
        }else{
            mediaPlayer!!.apply {
                stop()
                reset()
            }
        }
        try {
            mediaPlayer!!.apply {
                setDataSource(filePath)
                prepare()
                findViewById<SeekBar>(R.id.seekBar).max = duration
                // Inside apply, the plain name duration is the player's Int duration, while the
                // qualified name points to the activity's formatted string.
                this@AudioPreviewActivity.duration = TimeUtils.formatDuration(duration.toLong())
                findViewById<TextView>(R.id.endTime).text = this@AudioPreviewActivity.duration
                setOnCompletionListener { onPlaybackCompletion(it) }
            }
            start()
        }catch (e : Exception){
            e.printStackTrace()
            ToastUtils.showError("播放失败")
        }
    }

    /**
     * Expects mediaPlayer to exist; it is reached from prepareAndPlay and from the button when its
     * tag is STATUS_PAUSE. Removing the task before posting it keeps only one progress loop
     * running.
     */
    private fun start() {
        findViewById<ImageView>(R.id.iv_player).setImageResource(R.drawable.ic_play_start)
        mediaPlayer!!.start()

        startRotateAnimation()

        isPlaying = true

        findViewById<ImageView>(R.id.iv_player).tag = PlayStatus.STATUS_START

        progressHandler.removeCallbacks(progressTask)
        progressHandler.postDelayed(progressTask,updateInterval.toLong())
    }

    /**
     * Called from the button, from onPause and on completion; it cancels both the progress tick
     * and the spin so neither runs while paused.
     */
    private fun pause() {
        findViewById<ImageView>(R.id.iv_player).setImageResource(R.drawable.ic_play_stop)
        mediaPlayer!!.pause()

        stopRotateAnimation()

        isPlaying = false

        progressHandler.removeCallbacks(progressTask)

        findViewById<ImageView>(R.id.iv_player).tag = PlayStatus.STATUS_PAUSE
    }

    /**
     * The first frame waits 300 ms; removing the task first stops two spin loops from running at
     * once and doubling the speed.
     */
    private fun startRotateAnimation(){
        //封面图片开始旋转动画
        uiHandler.removeCallbacks(rotateTask)
        uiHandler.postDelayed(rotateTask,300)
    }

    private fun stopRotateAnimation(){
        uiHandler.removeCallbacks(rotateTask)
    }

    /**
     * Sets the shared currentPosition, so a drag also moves the point from which progressTask
     * keeps counting.
     */
    @SuppressLint("SetTextI18n")
    private fun updateProgressUi(progress : Int) {
        currentPosition = progress
        findViewById<TextView>(R.id.startTime).text = TimeUtils.formatDuration(currentPosition.toLong())
        findViewById<SeekBar>(R.id.seekBar).progress = currentPosition
    }

    /**
     * Maps the caller's request code to the reply: 1101 gets 1102, 1459 gets 1458, and anything
     * else gets 0.
     */
    private fun exitWithResult() {
        when (requestCode) {
            1101 -> {
                setResult(1102)
            }
            1459 -> {
                setResult(1458)
            }
            else -> {
                setResult(0)
            }
        }
        finish()
    }

    /**
     * The loading dialog stays up until onSaveSuccess or onSaveFailure dismisses it on the UI
     * thread.
     */
    private fun saveAudio() {
        loadingDialog.show()
        Thread { saveAudioFile() }.start()
    }

    /**
     * The spin loop reposts itself without end, so it is removed here, and the player is released.
     */
    override fun onDestroy() {
        mediaPlayer?.release()
        stopRotateAnimation()
        super.onDestroy()
    }

    /**
     * pause() dereferences mediaPlayer with !!, hence the null check before leaving the screen.
     */
    override fun onPause() {
        super.onPause()
        if (mediaPlayer != null){
            pause()
        }
    }
}
