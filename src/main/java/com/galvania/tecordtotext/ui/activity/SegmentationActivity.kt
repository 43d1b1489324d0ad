/*
 * Lets the user play an audio file, pick a split point on an AudioEditView2 and cut the file into
 * two files with FFmpeg, then records each output in the file database. The split point is
 * currentPosition, which a 100 ms handler loop advances from elapsed time and playback speed
 * rather than reading it from the MediaPlayer. Scrolling and the rewind and forward buttons
 * overwrite it. initViews saves the audio mode and switches to communication mode with the speaker
 * on, and onDestroy restores it. Confirming runs startSplit, which picks unused output names and
 * runs splitAudioFiles on a worker thread; that path ends in finishWithResult on the UI thread.
 */
package com.galvania.tecordtotext.ui.activity

import android.media.AudioManager
import android.media.MediaPlayer
import android.media.PlaybackParams
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.elmemex.base.baseclass.BaseActivity
import com.elmemex.base.db.gen.FileBeanDao
import com.galvania.tecordtotext.R
import com.galvania.tecordtotext.view.AudioEditView2
import java.io.File
import java.io.IOException
import unnamed.ConfirmDialog
import unnamed.Constants
import unnamed.DbManager
import unnamed.FFmpegExecutor
import unnamed.FFmpegReturnCodes
import unnamed.FFmpegSession
import unnamed.FileBean
import unnamed.PlaybackSpeedDialog
import unnamed.TimeUtils
import unnamed.ToastUtils
import unnamed.ViewUtils
import unnamed.VipUtils
import unnamed.showActivityToast

class SegmentationActivity : BaseActivity(), PlaybackSpeedDialog.SpeedCallback {

    private val logTag: String = SegmentationActivity::class.java.simpleName

    private var audioFile: File? = null
    private var voicePlayer: MediaPlayer? = null
    /**
     * Gates progressUpdater: once false, the next tick does not reschedule itself, so the position
     * counter stops advancing.
     */
    private var isPlaying: Boolean = false
    private var resumePosition: Int = 0 // 滑动后的起始时间，恢复播放时跳转到此位置
    private var currentPosition: Int = 0 // 当前播放时间，也是分割位置
    /**
     * Milliseconds from MediaPlayer.duration, set only in the prepared listener; while it is 0 the
     * exit and confirm guards see no remaining whole seconds.
     */
    private var duration = 0

    /**
     * Each message carries the playback position in milliseconds in its what field, which the edit
     * view uses to draw the playhead.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            (getCachedView(R.id.audioEditView) as AudioEditView2).setPlayPosition(msg.what)
        }
    }
    /**
     * Tick length of progressUpdater in milliseconds; each tick adds this times playSpeed to
     * currentPosition.
     */
    private val updateIntervalMs = 100

    private var screenWidth = 0

    //免提接听切换
    private var speakerOn = false
    // The audio mode and speakerphone state found on opening, given back in onDestroy.
    private var previousMode = AudioManager.MODE_NORMAL
    private var previousSpeakerOn = false
    private var confirmDialog: ConfirmDialog? = null

    private var filePath = ""
    private var playSpeed = 1f // 播放速度，用于更新播放位置的

    /**
     * Filled lazily by getCachedView; ids whose view is not found are not stored.
     */
    private val viewCache = mutableMapOf<Int, View>()

    override fun getLayoutId(): Int {
        return R.layout.activity_segmentation
    }

    override fun initViews() {
        statusBarHelper.setColor(R.color.white)
        statusBarHelper.setLightStatusBar(true)
        statusBarHelper.apply()
        val audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        previousMode = audioManager.mode
        // Saved before the changes below so onDestroy can hand the device back in the state it was
        // found.
        previousSpeakerOn = audioManager.isSpeakerphoneOn
        //音频设置在通话模式
        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
        //打开扬声器；当前为扬声器播放
        audioManager.isSpeakerphoneOn = true
        filePath = intent.getStringExtra("file_path_key")!!
        confirmDialog = ConfirmDialog(object : ConfirmDialog.Callback {
            override fun onExit() {
                finish()
            }
        })
        // The dialog is only attached later, by the exit guards, when a split position is in use;
        // its onExit finishes the activity.
        confirmDialog?.setMessage("您正在分割音频，现在退出编辑吗？")
        (getCachedView(R.id.barBack) as ImageView).setOnClickListener { onBarBackClick(this, it) }
        if (filePath.isNotEmpty()) {
            audioFile = File(filePath)
            (getCachedView(R.id.fileName) as TextView).setText(audioFile?.name)
        }
        val metrics = resources.displayMetrics
        screenWidth = metrics.widthPixels
        (getCachedView(R.id.play) as ImageView).tag = "0"
        (getCachedView(R.id.play) as ImageView).setOnClickListener { onPlayClick(this, it) }
        (getCachedView(R.id.playBack) as ImageView).setOnClickListener { onPlayBackClick(this, it) }
        (getCachedView(R.id.playForward) as ImageView).setOnClickListener { onPlayForwardClick(this, it) }
        (getCachedView(R.id.cancel) as TextView).setOnClickListener { onCancelClick(this, it) }
        (getCachedView(R.id.confirm) as TextView).setOnClickListener { onConfirmClick(this, it) }
        (getCachedView(R.id.playSpeed) as ImageView).setOnClickListener { onPlaySpeedClick(this, it) }
        (getCachedView(R.id.outputWay) as ImageView).setOnClickListener { onOutputWayClick(this, it) }
        (getCachedView(R.id.audioEditView) as AudioEditView2).setOnScrollListener(object :
            AudioEditView2.OnScrollListener {
            override fun onScroll(scrollInfo: AudioEditView2.ScrollInfo) {
                Log.e(logTag, scrollInfo.toString())
                // Stored for startPlayback(true); currentPosition itself is changed here only when
                // the playhead reaches the end marker below.
                resumePosition = scrollInfo.startTime
                (getCachedView(R.id.tv_start_time) as TextView).setText(
                    TimeUtils.formatDuration(scrollInfo.startTime)
                )
                (getCachedView(R.id.tv_end_time) as TextView).setText(
                    TimeUtils.formatDuration(scrollInfo.endTime)
                )
                // Centres each time label on its marker: the start label's left margin is startX
                // minus half its width, the end label's right margin is the gap from endX to the
                // screen edge minus half its width. With screenWidth 1080, endX 900 and a label
                // 100 wide, the right margin is 180 - 50 = 130.
                val startOffset = scrollInfo.startX.toInt() - (getCachedView(R.id.tv_start_time) as TextView).width / 2
                val endOffset =  ((screenWidth - scrollInfo.endX) - (getCachedView(R.id.tv_end_time) as TextView).width / 2).toInt()
                ViewUtils.setMargins((getCachedView(R.id.tv_start_time) as TextView),startOffset, 0, 0, 0)
                ViewUtils.setMargins((getCachedView(R.id.tv_end_time) as TextView),0, 0, endOffset, 0)
                // When the playhead reaches the end marker, playback stops and both the counter
                // and the player jump back to the start marker.
                if (scrollInfo.currentX >= scrollInfo.endX) {
                    stopPlayback()
                    setCurrentPosition(scrollInfo.startTime)
                    if (voicePlayer != null) {
                        voicePlayer!!.seekTo(scrollInfo.startTime)
                    }
                }
            }

            override fun onScrollFinished(scrollInfo: AudioEditView2.ScrollInfo) {
                // Without a player the position is left untouched, so the label and the counter
                // stay where they were.
                if (voicePlayer != null) {
                    voicePlayer!!.seekTo(scrollInfo.seekPosition)
                    setCurrentPosition(scrollInfo.seekPosition)
                }
            }
        })
        // Playback starts as soon as the screen opens.
        startPlayer()
    }

    //设置播放时间，并修改播放时间的View
    private fun setCurrentPosition(timeMs: Int) {
        // Every change to the split position goes through here so the time label stays in step
        // with the counter.
        currentPosition = timeMs
        (getCachedView(R.id.playTime) as TextView).text = TimeUtils.formatDuration(currentPosition)
    }

    //toResume 为 true 时跳转到 resumePosition
    private fun startPlayback(toResume: Boolean) {
        if (voicePlayer != null) {
            voicePlayer!!.start()
            if (toResume) {
                // The seek comes after start; currentPosition is not set to resumePosition here,
                // so the counter continues from its old value.
                voicePlayer!!.seekTo(resumePosition)
            }
        }
        isPlaying = true
        (getCachedView(R.id.play) as ImageView).tag = "1"
        (getCachedView(R.id.play) as ImageView).setImageResource(R.drawable.ic_play_start)
        // Removing any pending tick first keeps a single updater chain; two chains would advance
        // the counter twice per interval.
        handler.removeCallbacks(progressUpdater)
        handler.postDelayed(progressUpdater, updateIntervalMs.toLong())
    }

    private fun stopPlayback() {
        pausePlayer()
        (getCachedView(R.id.play) as ImageView).tag = "0"
        (getCachedView(R.id.play) as ImageView).setImageResource(R.drawable.ic_play_stop)
    }

    override fun finish() {
        // stopPlayback and releasePlayer run after super.finish, so the player is paused and freed
        // while the activity winds down.
        super.finish()
        stopPlayback()
        releasePlayer()
    }

    override fun onDestroy() {
        // A teardown without finish (rotation, the system) releases the player too.
        releasePlayer()
        val audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        audioManager.mode = previousMode
        audioManager.isSpeakerphoneOn = previousSpeakerOn
        super.onDestroy()
    }

    private fun useEarpiece() {
        val audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        //音频设置在通话模式
        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
        //关闭扬声器；当前为听筒播放
        audioManager.isSpeakerphoneOn = false
    }

    private fun useSpeaker() {
        val audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        //音频设置在通话模式
        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
        //打开扬声器；当前为扬声器播放
        audioManager.isSpeakerphoneOn = true
    }

    private fun startPlayer() {
        // A reused player is stopped and reset so a new data source can be set on it.
        if (voicePlayer == null) {
            voicePlayer = MediaPlayer()
        } else {
            voicePlayer!!.stop()
            voicePlayer!!.reset()
        }
        voicePlayer!!.setAudioStreamType(AudioManager.STREAM_MUSIC)
        try {
            voicePlayer!!.setDataSource(filePath)
            // Preparation is asynchronous; duration and the edit view's length are only known in
            // the prepared listener.
            voicePlayer!!.prepareAsync()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        voicePlayer!!.setOnPreparedListener { mediaPlayer ->
            mediaPlayer.start()
            duration = mediaPlayer.duration
            (getCachedView(R.id.audioEditView) as AudioEditView2).setDuration(duration)
        }
        // The playing state and the counter start now, before preparation has finished.
        isPlaying = true
        (getCachedView(R.id.play) as ImageView).tag = "1"
        (getCachedView(R.id.play) as ImageView).setImageResource(R.drawable.ic_play_start)
        handler.removeCallbacks(progressUpdater)
        handler.postDelayed(progressUpdater, updateIntervalMs.toLong())
    }

    private val progressUpdater: Runnable = object : Runnable {
        override fun run() {
            if (isPlaying && voicePlayer != null) {
                // With playSpeed 1.5 each 100 ms tick adds 150 ms to the position.
                setCurrentPosition(currentPosition + (updateIntervalMs * playSpeed).toInt())
                handler.sendEmptyMessage(currentPosition)
                handler.postDelayed(this, updateIntervalMs.toLong())
            }
        }
    }

    override fun onBackPressed() {
        // Asks for confirmation only when at least one whole second lies before the split point
        // and at least one whole second is left after it. With duration 30500, a split at 29800
        // gives 30 - 29 = 1, so the dialog shows; a split at 500 gives 0 and back exits at once.
        if (currentPosition / 1000 > 0 && duration / 1000 - currentPosition / 1000 > 0) {
            supportFragmentManager.beginTransaction().let { ft ->
                ft.add(confirmDialog!!, null)
                ft.commit()
            }
        } else {
            super.onBackPressed()
        }
    }

    private fun startSplit() {
        loadingDialog.setMessage("正在分割...")
        loadingDialog.show()
        //idA/idB 中间用"_"连接
        var fileName = audioFile!!.name
        var idA: String
        var idB: String
        // The extension is taken from the last dot, the base name up to the first dot:
        // "rec.v2.mp3" gives ".mp3" and "rec".
        var extension = fileName.substring(fileName.lastIndexOf("."))
        fileName = fileName.substring(0, fileName.indexOf("."))
        // Both output names share the base returned here, so they differ only by the _1 and _2
        // suffixes.
        fileName = uniqueFileName(fileName)
        idA = fileName
        idB = fileName
        idA += "_1"
        idB += "_2"
        idA += extension
        idB += extension
        val fileNameA = Constants.ROOT_PATH + Constants.outputFolder + idA
        val fileNameB = Constants.ROOT_PATH + Constants.outputFolder + idB
        // Both outputs go to the same folder, which is created here if it does not exist.
        val parentDir = File(Constants.ROOT_PATH + Constants.outputFolder)
        //如果不存在创建文件夹
        if (!parentDir.exists()) {
            parentDir.mkdirs()
        }
        // FFmpeg work runs off the UI thread; results come back through runOnUiThread in the
        // companion functions.
        val thread = Thread { splitAudioFiles(this, fileNameA, fileNameB) }
        thread.start()
    }

    private fun uniqueFileName(filName: String): String {
        /** 获取文件扩展名 */
        val extension = audioFile?.name!!.substring(audioFile?.name!!.lastIndexOf("."))
        // Builds the same two names startSplit will use, so the check below tests the exact names
        // to be written.
        val splitNameA = "${filName}_1${extension}"
        val splitNameB = "${filName}_2${extension}"
        /** 判断A/B已存在其一即为重复 */
        val queryA = DbManager.getInstance().fileDaoUtils.query(
            FileBeanDao.Properties.File_name.eq(
                splitNameA
            )
        )
        val queryB = DbManager.getInstance().fileDaoUtils.query(
            FileBeanDao.Properties.File_name.eq(
                splitNameB
            )
        )
        // A clash on either name appends "(1)" and checks again, so "rec" can become "rec(1)",
        // then "rec(1)(1)". Only database records are checked, not files on disk.
        if (queryA.size > 0 || queryB.size > 0) {
            return uniqueFileName("$filName(1)")
        }
        return filName
    }

    private fun releasePlayer() {
        // Safe to call repeatedly; finish and onDestroy both call it.
        if (voicePlayer != null) {
            voicePlayer!!.release()
            voicePlayer = null
        }
    }

    private fun pausePlayer() {
        // Clearing the flag stops the position counter on its next tick.
        isPlaying = false
        if (voicePlayer != null) {
            voicePlayer!!.pause()
        }
    }

    override fun onSpeedSelected(speed: Float, text: String) {
        // On older versions the speed and counter rate stay unchanged and only a toast is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val playbackParams: PlaybackParams = voicePlayer?.playbackParams!!
            playbackParams.speed = speed
            voicePlayer?.setPlaybackParams(playbackParams)
            // The counter uses this factor, so the split position keeps up with faster or slower
            // playback.
            playSpeed = speed
            (getCachedView(R.id.tv_playSpeed) as TextView).text = "${text}倍速"
            // A speed change also resumes playback from the current player position.
            startPlayback(false)
        } else {
            ToastUtils.show("您的设备不支持该功能")
        }
    }

    fun getCachedView(id: Int): View? {
        return viewCache.getOrPut(id) {
            // The non-local return leaves the cache unchanged when no view is found, so the lookup
            // is retried on the next call.
            findViewById(id) ?: return null
        }
    }

    companion object {
        fun splitAudioFiles(activity: SegmentationActivity, fileNameA: String, fileNameB: String) {
            // Every path is wrapped in single quotes in the FFmpeg command, so a quote inside any
            // path makes the run fail at once: both failure toasts show and the screen closes with
            // the normal result.
            if (listOf(activity.filePath, fileNameA, fileNameB).any { it.contains('\'') }) {
                activity.runOnUiThread {
                    showFirstSegmentFailed(activity)
                    showSecondSegmentFailed(activity)
                    finishWithResult(activity)
                }
                return
            }
            // The split point is cut to whole seconds. A split point of 12345 ms gives the first half
            // -ss 0 -t 12. -vn drops any video stream and -acodec copy copies the audio without
            // re-encoding.
            var command = "-y -i '${activity.filePath}' -vn -acodec copy -ss 0 -t ${activity.currentPosition / 1000} '$fileNameA'"
            // The callback saves or reports the first half from the session's return code.
            FFmpegExecutor.execute(command) { session1 ->
                saveFirstSegment(fileNameA, activity, session1)
            }
            // The second half runs from that second to the end: with duration 30000 and split point
            // 12345 this gives -ss 12 -t 18.0.
            command = "-y -i '${activity.filePath}' -vn -acodec copy -ss ${activity.currentPosition / 1000} -t ${(activity.duration - activity.currentPosition / 1000 * 1000) / 1000.0} '$fileNameB'"
            FFmpegExecutor.execute(command) { session ->
                saveSecondSegment(fileNameB, activity, session)
            }
            // Queued once both execute calls have returned, whatever return codes the sessions
            // later pass to the callbacks.
            activity.runOnUiThread {
                finishWithResult(activity)
            }
        }

        fun saveFirstSegment(fileNameA: String, activity: SegmentationActivity, session1: FFmpegSession) {
            // Only a successful run is recorded; a cancelled run is silent, and any other failure
            // shows a toast.
            if (FFmpegReturnCodes.isSuccess(session1.returnCode)) {
                val file = File(fileNameA)

                val fileBean = FileBean()
                fileBean.fileName = file.name
                fileBean.filePath = file.path
                fileBean.fileSize = file.length()
                fileBean.lastModified = file.lastModified()
                fileBean.fileType = VipUtils.getFileType(file.path)
                // The length of the new file is not measured; 0 is stored.
                fileBean.duration = 0L
                fileBean.isSelected = false
                fileBean.type = 8

                // Inserted under the generated name, so a later uniqueFileName call finds it and
                // avoids reusing that base.
                DbManager.getInstance().fileDaoUtils.insert(fileBean)
            } else if (!FFmpegReturnCodes.isCancel(session1.returnCode)) {
                activity.runOnUiThread {
                    showFirstSegmentFailed(activity)
                }
            }
        }

        fun showFirstSegmentFailed(activity: SegmentationActivity) {
            activity.showActivityToast("视频1生成失败")
        }

        fun saveSecondSegment(fileNameB: String, activity: SegmentationActivity, session12: FFmpegSession) {
            // Same handling as saveFirstSegment, applied to the second output file.
            if (FFmpegReturnCodes.isSuccess(session12.returnCode)) {
                val file = File(fileNameB)

                val fileBean = FileBean()
                fileBean.fileName = file.name
                fileBean.filePath = file.path
                fileBean.fileSize = file.length()
                fileBean.lastModified = file.lastModified()
                fileBean.fileType = VipUtils.getFileType(file.path)
                fileBean.duration = 0L
                fileBean.isSelected = false
                fileBean.type = 8

                DbManager.getInstance().fileDaoUtils.insert(fileBean)
            } else if (!FFmpegReturnCodes.isCancel(session12.returnCode)) {
                activity.runOnUiThread {
                    showSecondSegmentFailed(activity)
                }
            }
        }

        fun showSecondSegmentFailed(activity: SegmentationActivity) {
            activity.showActivityToast("视频2生成失败")
        }

        /**
         * Always called on the UI thread, where the dialog can be dismissed and the result set
         * before closing.
         */
        fun finishWithResult(activity: SegmentationActivity) {
            activity.loadingDialog.dismiss()

            activity.setResult(1005)
            activity.finish()
        }

        fun onBarBackClick(activity: SegmentationActivity, view: View) {
            // Uses the same whole-second guard as onBackPressed before deciding whether to ask for
            // confirmation.
            if (activity.currentPosition / 1000 > 0 && activity.duration / 1000 - activity.currentPosition / 1000 > 0) {
                activity.supportFragmentManager.beginTransaction().let { ft ->
                    ft.add(activity.confirmDialog!!, null)
                    ft.commit()
                }
            } else {
                activity.finish()
            }
        }

        fun onPlayClick(activity: SegmentationActivity, view: View) {
            // A playing state pauses; anything else resumes without seeking to resumePosition.
            if ("1" == (activity.getCachedView(R.id.play) as ImageView).tag) {
                activity.stopPlayback()
            } else {
                activity.startPlayback(false)
            }
        }

        fun onPlayBackClick(activity: SegmentationActivity, view: View) {
            val CLICK_FAST_SPEED = 10000
            // The stored split position, its label and the player move here. The position is
            // clamped at zero.
            if (activity.currentPosition - CLICK_FAST_SPEED < 0) {
                activity.setCurrentPosition(0)
            } else {
                activity.setCurrentPosition(activity.currentPosition - CLICK_FAST_SPEED)
            }
            // The player follows the already clamped counter, so both stay in step.
            activity.voicePlayer?.seekTo(activity.currentPosition)
        }

        fun onPlayForwardClick(activity: SegmentationActivity, view: View) {
            val CLICK_FAST_SPEED = 10000
            // No upper clamp here: the counter can pass duration, and onConfirmClick then refuses
            // because no whole second remains after it.
            activity.setCurrentPosition(activity.currentPosition + CLICK_FAST_SPEED)
            activity.voicePlayer?.seekTo(activity.currentPosition)
        }

        fun onCancelClick(activity: SegmentationActivity, view: View) {
            // Same guard as onBarBackClick and onBackPressed: it confirms only when both halves
            // hold at least one whole second.
            if (activity.currentPosition / 1000 > 0 && activity.duration / 1000 - activity.currentPosition / 1000 > 0) {
                activity.supportFragmentManager.beginTransaction().let { ft ->
                    ft.add(activity.confirmDialog!!, null)
                    ft.commit()
                }
            } else {
                activity.finish()
            }
        }

        fun onConfirmClick(activity: SegmentationActivity, view: View) {
            // A position of exactly 0 gets its own prompt; other short positions fall to the
            // length check below. With duration 30000, a split at 800 gives 0 whole seconds before
            // it and shows the too-short toast.
            if (activity.currentPosition == 0) {
                ToastUtils.show("请调整分割位置")
            } else if (activity.currentPosition / 1000 > 0 && activity.duration / 1000 - activity.currentPosition / 1000 > 0) {
                // Playback is paused first so the counter stops advancing and the position used by
                // the FFmpeg commands stays fixed.
                activity.stopPlayback()
                activity.startSplit()
            } else {
                ToastUtils.show("分割后的音频不能小于1秒，请重新调整")
            }
        }

        fun onPlaySpeedClick(activity: SegmentationActivity, view: View) {
            PlaybackSpeedDialog(activity).show(activity.supportFragmentManager, null)
        }

        fun onOutputWayClick(activity: SegmentationActivity, view: View) {
            // The flag is flipped after switching, so the first tap (flag false) moves to the
            // earpiece; this matches initViews, which starts on the speaker.
            if (activity.speakerOn) {
                activity.useSpeaker()
                (activity.getCachedView(R.id.outputWay) as ImageView).setImageResource(R.drawable.ic_play_speaker)
                (activity.getCachedView(R.id.tv_outputWay) as TextView).setText("扬声器")
            } else {
                activity.useEarpiece()
                (activity.getCachedView(R.id.outputWay) as ImageView).setImageResource(R.drawable.ic_play_receiver)
                (activity.getCachedView(R.id.tv_outputWay) as TextView).setText("听筒")
            }
            activity.speakerOn = !activity.speakerOn
        }
    }
}
