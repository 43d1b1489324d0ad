/*
 * Lets the user pick a time range of an audio file, listen to it, and export that range as a new
 * file. initViews saves the device audio routing, starts a MediaPlayer on the path from the
 * intent, and wires the AudioEditView callbacks that feed startTime, endTime and the play cursor.
 * A 100 ms Runnable on the main Handler advances playPosition by itself and sends it back to the
 * view as a message. Confirming opens RenameDialog, and its onRename runs an FFmpeg stream copy,
 * records the result in the database and closes with a result code. onDestroy puts back the saved
 * audio mode and speakerphone state.
 */
package com.galvania.tecordtotext.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentTransaction

import com.elmemex.base.baseclass.BaseActivity
import com.elmemex.base.db.gen.FileBeanDao
import com.galvania.tecordtotext.R
import com.galvania.tecordtotext.view.AudioEditView

import java.io.File
import java.io.IOException

import unnamed.AppLogger
import unnamed.Constants
import unnamed.DbManager
import unnamed.DensityUtils
import com.galvania.tecordtotext.ui.dialog.ExitConfirmDialog
import unnamed.FFmpegExecutor
import unnamed.FFmpegReturnCodes
import unnamed.FFmpegSession
import unnamed.FileBean
import unnamed.PlaybackSpeedDialog
import unnamed.RenameDialog
import unnamed.TimeUtils
import unnamed.ToastUtils
import unnamed.ViewUtils
import unnamed.VipUtils
import unnamed.showActivityToast

class TailoringActivity : BaseActivity(), RenameDialog.RenameCallback, PlaybackSpeedDialog.SpeedCallback {

    private var file: File? = null
    /**
     * Selected range in milliseconds, copied from AudioEditView; both stay zero until the user
     * first moves a handle.
     */
    private var startTime = 0
    private var endTime = 0
    private var voicePlayer: MediaPlayer? = null
    private var speakerOn = false
    private var playing = false
    private var exitDialog: ExitConfirmDialog? = null
    /**
     * Last range start, which play(true) seeks to.
     */
    private var seekStart = 0
    /**
     * Play time in milliseconds, kept by updateRunnable and the skip buttons rather than read back
     * from the player.
     */
    private var playPosition = 0
    /**
     * Stays zero until onPrepared fills it from the player.
     */
    private var durationMs = 0
    private var screenWidth = 0
    private var filePath = ""
    private var speed = 1.0f
    // The audio mode and speakerphone state found on opening, given back in onDestroy
    private var previousMode = AudioManager.MODE_NORMAL
    private var previousSpeakerOn = false

    override fun getLayoutId(): Int = R.layout.activity_tailoring

    override fun initViews() {
        statusBarHelper.statusBarColor(R.color.white)
        statusBarHelper.statusBarDarkFont(true)
        statusBarHelper.init()

        // While this screen is open, routing is forced to communication mode with the speaker on;
        // the old values are kept first so onDestroy can restore them.
        val am = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        previousMode = am.mode
        previousSpeakerOn = am.isSpeakerphoneOn
        am.mode = AudioManager.MODE_IN_COMMUNICATION
        am.isSpeakerphoneOn = true

        // The caller must pass the path; a missing extra throws here.
        filePath = intent.getStringExtra("file_path_key")!!

        exitDialog = ExitConfirmDialog(object : ExitConfirmDialog.ExitCallback {
            override fun onExit() {
                finish()
            }
        })
        exitDialog?.setMessage("您正在裁剪音频，现在退出编辑吗？")
        val barBack: ImageView = findViewById(R.id.barBack)
        barBack.setOnClickListener { onBarBackClick() }
        if (filePath.isNotEmpty()) {
            file = File(filePath)
            val fileName: TextView = findViewById(R.id.fileName)
            fileName.text = file?.name
        }
        val dm = resources.displayMetrics
        screenWidth = dm.widthPixels

        val play: ImageView = findViewById(R.id.play)
        // The tag holds the play state, "1" for playing and "0" for paused, and onPlayClick reads
        // it to choose the action.
        play.tag = "0"
        play.setOnClickListener { onPlayClick() }
        val playBack: ImageView = findViewById(R.id.playBack)
        playBack.setOnClickListener { onPlayBackClick() }
        val playForward: ImageView = findViewById(R.id.playForward)
        playForward.setOnClickListener { onPlayForwardClick() }
        val cancel: TextView = findViewById(R.id.cancel)
        cancel.setOnClickListener { onCancelClick() }
        val confirm: TextView = findViewById(R.id.confirm)
        confirm.setOnClickListener { onConfirmClick() }
        val playSpeed: ImageView = findViewById(R.id.playSpeed)
        playSpeed.setOnClickListener { onSpeedClick() }
        val outputWay: ImageView = findViewById(R.id.outputWay)
        outputWay.setOnClickListener { onOutputWayClick() }
        val audioEditView: AudioEditView = findViewById(R.id.audioEditView)
        audioEditView.setOnScrollListener(object : AudioEditView.OnScrollListener {
            override fun onRangeChanged(info: AudioEditView.ScrollInfo) {
                val mTvStartTime: TextView = findViewById(R.id.tv_start_time)
                seekStart = info.startTime
                startTime = info.startTime
                endTime = info.endTime
                mTvStartTime.text = TimeUtils.formatDuration(info.startTime)
                val mTvEndTime: TextView = findViewById(R.id.tv_end_time)
                mTvEndTime.text = TimeUtils.formatDuration(info.endTime)
                // Keep the time labels centred above the range handles
                val startPointShowX = info.startX.toInt() - mTvStartTime.width / 2 + DensityUtils.dp2px(10f)
                // The end label is placed with a right margin, so its offset is measured from the
                // right edge: with a 1080 px screen, endX 900 and a 100 px label it is 1080 - 900
                // - 50 = 130 px, plus 10 dp.
                var endPointShowX = (screenWidth - info.endX - mTvEndTime.width / 2).toInt()
                endPointShowX += DensityUtils.dp2px(10f)
                ViewUtils.setMargins(mTvStartTime, startPointShowX, 0, 0, 0)
                ViewUtils.setMargins(mTvEndTime, 0, 0, endPointShowX, 0)
                // The cursor has left the selected range: stop and jump back to the start
                if (info.cursorX >= info.endX) {
                    pausePlayback()
                    updatePlayTime(info.startTime)
                    voicePlayer?.seekTo(info.startTime)
                }
            }

            override fun onCursorMoved(info: AudioEditView.ScrollInfo) {
                voicePlayer?.let {
                    // Keeps playPosition in step with the dragged cursor, since the ticker
                    // continues from it.
                    it.seekTo(info.cursorTime)
                    updatePlayTime(info.cursorTime)
                }
            }
        })
        // Playback starts as soon as the screen opens, and onPrepared starts the player once
        // loading ends.
        startPlayback()
    }

    override fun finish() {
        // Stopping and releasing here, and again in onDestroy, is harmless because releasePlayer
        // sets the player to null after the first call.
        super.finish()
        pausePlayback()
        releasePlayer()
    }

    override fun onDestroy() {
        // A teardown without finish (rotation, the system) releases the player too
        handler.removeCallbacks(updateRunnable)
        releasePlayer()
        val am = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        am.mode = previousMode
        am.isSpeakerphoneOn = previousSpeakerOn
        super.onDestroy()
    }

    override fun onBackPressed() {
        // If no range is chosen yet, or the range equals the full length, there is nothing to
        // lose, so the screen closes at once; otherwise the exit dialog asks first.
        // commitAllowingStateLoss lets the dialog show even after the state has been saved.
        if ((startTime == 0 && endTime == 0) || endTime - startTime == durationMs) {
            super.onBackPressed()
            return
        }
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        transaction.add(exitDialog!!, null)
        transaction.commitAllowingStateLoss()
    }

    private fun onBarBackClick() {
        // Same rule as onBackPressed.
        if ((startTime == 0 && endTime == 0) || endTime - startTime == durationMs) {
            finish()
        } else {
            val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
            transaction.add(exitDialog!!, null)
            transaction.commitAllowingStateLoss()
        }
    }

    private fun onPlayClick() {
        val play: ImageView = findViewById(R.id.play)
        if ("1" == play.tag) {
            pausePlayback()
        } else {
            play(false)
        }
    }

    private fun onPlayBackClick() {
        // Steps back 10 s and stops at zero: from 7000 ms the target -3000 becomes 0, then the
        // player seeks to the new playPosition.
        val time = playPosition - 10 * 1000
        if (time < 0) {
            updatePlayTime(0)
        } else {
            updatePlayTime(time)
        }
        voicePlayer?.seekTo(playPosition)
    }

    private fun onPlayForwardClick() {
        // Steps ahead 10 s: from 25000 ms the player seeks to 35000.
        val time = playPosition + 10 * 1000
        updatePlayTime(time)
        voicePlayer?.seekTo(playPosition)
    }

    private fun onCancelClick() {
        if ((startTime == 0 && endTime == 0) || endTime - startTime == durationMs) {
            finish()
        } else {
            val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
            transaction.add(exitDialog!!, null)
            transaction.commitAllowingStateLoss()
        }
    }

    private fun onConfirmClick() {
        // Same empty-or-full-length test as for leaving; such a range is refused with a toast
        // instead of being exported.
        if ((startTime == 0 && endTime == 0) || endTime - startTime == durationMs) {
            ToastUtils.show("请选择裁剪范围")
            return
        }
        // Playback is paused before naming; the export itself starts from onRename.
        pausePlayback()
        RenameDialog(this, this).show(supportFragmentManager, null)
    }

    private fun onSpeedClick() {
        PlaybackSpeedDialog(this).show(supportFragmentManager, null)
    }

    private fun onOutputWayClick() {
        // The flag chooses which route to set and which icon and label to show, and is then
        // inverted, so each tap alternates between speaker and earpiece.
        if (speakerOn) {
            setSpeakerOn()
            val outputWay: ImageView = findViewById(R.id.outputWay)
            outputWay.setImageResource(R.drawable.ic_play_speaker)
            val tvOutputWay: TextView = findViewById(R.id.tv_outputWay)
            tvOutputWay.text = "扬声器"
        } else {
            setSpeakerOff()
            val outputWay: ImageView = findViewById(R.id.outputWay)
            outputWay.setImageResource(R.drawable.ic_play_receiver)
            val tvOutputWay: TextView = findViewById(R.id.tv_outputWay)
            tvOutputWay.text = "听筒"
        }
        speakerOn = !speakerOn
    }

    override fun onRename(name: String) {
        loadingDialog.setTip("裁剪中...")
        loadingDialog.showLoading()
        val srcFileName = filePath
        // The extension, dot included, is taken from the source path and reused for the output, so
        // the path must contain a dot.
        val format = srcFileName.substring(srcFileName.lastIndexOf("."))
        // A file with this name is already recorded: retry with a suffix
        if (DbManager.getInstance().fileDaoUtils.query(FileBeanDao.Properties.File_name.eq("$name$format")).isNotEmpty()) {
            onRename("$name(1)")
            return
        }
        val desFileName = Constants.ROOT_PATH + Constants.TAILOR_DIR + name + format
        val desFile = File(Constants.ROOT_PATH + Constants.TAILOR_DIR)
        if (!desFile.exists()) {
            desFile.mkdirs()
        }
        // Stream copy without re-encoding. The start is cut to whole seconds, and the length runs
        // from that floored start to endTime: for 12345 to 30000 ms this gives -ss 12 -t 18.0.
        val command = "-y -i '$filePath' -vn -acodec copy -ss ${startTime / 1000} -t ${(endTime - startTime / 1000 * 1000) / 1000.0} '$desFileName'"
        FFmpegExecutor.executeAsync(command){ onExportResult(desFileName, it) }
    }

    private fun setSpeakerOff() {
        val am = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        am.mode = AudioManager.MODE_IN_COMMUNICATION
        am.isSpeakerphoneOn = false
    }

    private fun setSpeakerOn() {
        val am = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        am.mode = AudioManager.MODE_IN_COMMUNICATION
        am.isSpeakerphoneOn = true
    }

    @SuppressLint("SetTextI18n")
    override fun onSpeedSelected(speed: Float, string: String) {
        // PlaybackParams needs API 23; older devices only get a toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val playbackParams = voicePlayer?.playbackParams!!
            playbackParams.speed = speed
            voicePlayer?.playbackParams = playbackParams
            this.speed = speed
            val tvPlaySpeed: TextView = findViewById(R.id.tv_playSpeed)
            tvPlaySpeed.text = "${string}倍速"
            // Resumes through play(false) so the ticker is rescheduled and updates the play time
            // at the new rate.
            play(false)
        } else {
            ToastUtils.show("您的设备不支持该功能")
        }
    }

    private fun onExportResult(fileName: String, session: FFmpegSession) {
        // Only a successful result is written to the database; UI work goes through runOnUiThread
        // because this runs from the FFmpeg callback.
        if (FFmpegReturnCodes.isSuccess(session.returnCode)) {
            val f = File(fileName)
            val fileBean = FileBean().apply {
                file_name = f.name
                file_size = f.length()
                file_path = f.path
                has_read = false
                read_progress = 0L
                create_time = f.lastModified()
                duration = VipUtils.getDuration(f.path)
                file_type = 7
            }
            DbManager.getInstance().fileDaoUtils.insert(fileBean)
            runOnUiThread { showExportSuccess() }
        } else if (!FFmpegReturnCodes.isCancel(session.returnCode)) {
            // A cancelled run is not reported as a failure
            runOnUiThread { showExportFailed() }
        }
    }

    private fun showExportSuccess() {
        ToastUtils.show("裁剪成功")
        loadingDialog.hideLoading()
        // The result code tells the caller that a new file was made.
        setResult(1005)
        finish()
    }

    private fun showExportFailed() {
        loadingDialog.hideLoading()
        this.showActivityToast("裁剪失败")
    }

    private fun releasePlayer() {
        voicePlayer?.let {
            it.release()
            voicePlayer = null
        }
    }

    private fun startPlayback() {
        if (voicePlayer == null) {
            voicePlayer = MediaPlayer()
        } else {
            // A reused player is stopped and reset first, because setDataSource needs the idle
            // state.
            voicePlayer!!.stop()
            voicePlayer!!.reset()
        }
        voicePlayer!!.setAudioStreamType(AudioManager.STREAM_MUSIC)
        try {
            voicePlayer!!.setDataSource(filePath)
            voicePlayer!!.prepareAsync()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        voicePlayer!!.setOnPreparedListener { onPrepared(it) }
        // The ticker starts even before preparation ends; it keeps running only while playing is
        // true and the player exists.
        playing = true
        val play: ImageView = findViewById(R.id.play)
        play.tag = "1"
        play.setImageResource(R.drawable.ic_play_start)
        // Removing pending callbacks before posting keeps a single ticker loop.
        handler.removeCallbacks(updateRunnable)
        handler.postDelayed(updateRunnable, updateInterval.toLong())
    }

    private fun pausePlayback() {
        pauseMediaPlayer()
        val play: ImageView = findViewById(R.id.play)
        play.tag = "0"
        play.setImageResource(R.drawable.ic_play_stop)
    }

    private fun pauseMediaPlayer() {
        // Setting playing to false stops updateRunnable at its next run.
        playing = false
        voicePlayer?.pause()
    }

    private fun play(reset: Boolean) {
        voicePlayer?.let {
            it.start()
            // With reset true it also seeks back to seekStart, the last range start.
            if (reset) {
                it.seekTo(seekStart)
            }
        }
        playing = true
        val play: ImageView = findViewById(R.id.play)
        play.tag = "1"
        play.setImageResource(R.drawable.ic_play_start)
        handler.removeCallbacks(updateRunnable)
        handler.postDelayed(updateRunnable, updateInterval.toLong())
    }

    private fun onPrepared(mp: MediaPlayer) {
        mp.start()
        durationMs = mp.duration
        val audioEditView: AudioEditView = findViewById(R.id.audioEditView)
        audioEditView.setDuration(durationMs)
    }

    private val updateInterval = 100

    /**
     * The message's what field carries the play position in milliseconds, which moves the view's
     * playhead.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            val audioEditView: AudioEditView = findViewById(R.id.audioEditView)
            audioEditView.movePlayhead(msg.what)
        }
    }

    // Advances the play time by the elapsed interval scaled with the playback speed
    private val updateRunnable: Runnable = object : Runnable {
        override fun run() {
            // At speed 1.5 each 100 ms tick adds 150 ms; the loop ends when playback pauses or the
            // player is released.
            if (playing && voicePlayer != null) {
                updatePlayTime(playPosition + (updateInterval * speed).toInt())
                handler.sendEmptyMessage(playPosition)
                handler.postDelayed(this, updateInterval.toLong())
            }
        }
    }

    private fun updatePlayTime(position: Int) {
        playPosition = position
        val playTime: TextView = findViewById(R.id.playTime)
        playTime.text = TimeUtils.formatDuration(playPosition)
        AppLogger.log("-------------$position")
    }

}
