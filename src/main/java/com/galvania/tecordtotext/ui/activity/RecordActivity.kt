/*
 * Drives a recording screen in which one tap area starts, pauses or continues a Recorder depending
 * on its status. A main-thread timer adds 100 ms per tick to a shared elapsed count and refreshes
 * the duration label. Saving goes through RenameDialog: its onRename passes the name to
 * Recorder.save with this activity as callback, and success or error are posted back with
 * runOnUiThread. Reset, save and back all pause an active recording first. Reset releases the
 * recorder and clears the temporary directory on a worker thread, then rebuilds the screen through
 * initViews, while leaving with elapsed time above zero asks for confirmation through ExitDialog.
 */
package com.galvania.tecordtotext.ui.activity

import android.Manifest
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.elmemex.base.baseclass.BaseActivity
import com.galvania.tecordtotext.R
import com.galvania.tecordtotext.recorder.Recorder
import com.galvania.tecordtotext.recorder.RecordPaths
import com.galvania.tecordtotext.ui.dialog.ExitDialog
import unnamed.RenameDialog
import unnamed.FileUtils
import unnamed.PermissionHelper
import unnamed.TimeUtils
import unnamed.ToastUtils
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.concurrent.thread

class RecordActivity:
    BaseActivity(),
    RenameDialog.RenameCallback,
    Recorder.Callback,
    ExitDialog.ExitCallback {

    /**
     * Bound to the main looper, so timerTask and the label updates it makes run on the UI thread;
     * handleMessage is empty because only posted Runnables are used.
     */
    private val timerHandler = MainThreadHandler(Looper.getMainLooper())
    private val timerTask = object : Runnable {
        override fun run() {
            // Time is counted in ticks, not read from a clock: each run adds exactly 100 ms, even
            // when the main thread delays a tick.
            elapsedMillis += 100L
            updateTimeText()
            // schedule the next tick on the next 100 ms boundary
            val now = SystemClock.uptimeMillis()
            // For example, at now = 1234 the next tick is 1234 + (100 - 34) = 1300, and at now =
            // 1300 it is 1400, so the target is always later than now.
            timerHandler.postAtTime(this, now + (100L - now % 100L))
        }
    }
    /**
     * Any value above zero makes back and the toolbar back button ask for confirmation instead of
     * closing.
     */
    private var elapsedMillis = 0L
    var recorder: Recorder? = null

    private class MainThreadHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_record
    }

    override fun initViews() {
        statusBarHelper.setStatusBarColor(R.color.white)
        statusBarHelper.setDarkFont(true)
        statusBarHelper.apply()

        // initViews runs again after a reset, so the released recorder is replaced by a fresh one
        // here.
        recorder = Recorder.create()

        val recordBtn = findViewById<ImageView>(R.id.recordBtn)
        val time1 = findViewById<TextView>(R.id.tv_1)
        showViews(recordBtn,time1)

        val pauseBtn = findViewById<ImageView>(R.id.stopBtn)
        val goOnBtn = findViewById<ImageView>(R.id.startBtn)
        val saveBtn  = findViewById<ImageView>(R.id.save)
        val resetBtn = findViewById<ImageView>(R.id.reset)
        val time2 = findViewById<TextView>(R.id.tv_2)
        // Starting state: only the record button and the first label are visible.
        invisibleViews(pauseBtn,goOnBtn,saveBtn,resetBtn,time2)

        // The listener sits on the container rather than on the icons, so repeated taps on the
        // same area cycle through the recorder states.
        val record = findViewById<RelativeLayout>(R.id.btn)
        val save   = findViewById<ImageView>(R.id.save)
        val reset  = findViewById<ImageView>(R.id.reset)
        val back   = findViewById<ImageView>(R.id.barBack)

        record.setOnClickListener { view ->
            onRecordClick(view)
        }
        save.setOnClickListener { view ->
            onSaveClick(view)
        }
        reset.setOnClickListener { view ->
            onResetClick(view)
        }
        back.setOnClickListener { view ->
            onBarBackClick(view)
        }
    }

    private fun updateTimeText() {
        val tv = findViewById<TextView>(R.id.time)
        tv.text = TimeUtils.formatDuration(elapsedMillis)
    }

    private fun startTimerTask() {
        // Removing first means repeated starts never queue two ticks at once, which would double
        // the counting speed.
        timerHandler.removeCallbacks(timerTask)
        timerHandler.postDelayed(timerTask, 100L)
    }

    private fun stopTimerTask() {
        timerHandler.removeCallbacks(timerTask)
    }

    /**
     * Reached through the callback given to Recorder.save in onRename, and closes the loading
     * dialog opened there.
     */
    override fun error() {
        runOnUiThread {
            loadingDialog.dismiss()
            ToastUtils.showToast("保存失败")
        }
    }

    override fun onExitConfirmed() {
        finish()
    }

    override fun onBackPressed() {
        // Pauses the recording, then leaves closing to the dialog, which calls onExitConfirmed.
        if (elapsedMillis > 0L){
            recorder?.pause()
            stopTimerTask()
            showViews(findViewById<ImageView>(R.id.stopBtn))
            invisibleViews(
                findViewById<ImageView>(R.id.recordBtn),
                findViewById<ImageView>(R.id.startBtn))
            val dialog = ExitDialog(this)
            dialog.show(supportFragmentManager,null)
        }
        else{
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        stopTimerTask()
        recorder?.release()
        // Temporary recording files are removed whenever the screen is destroyed.
        FileUtils.deleteDir(RecordPaths.tempDir)
        super.onDestroy()
    }

    override fun success() {
        runOnUiThread {
            loadingDialog.dismiss()
            ToastUtils.showToast("保存成功")
            setResult(1005)
            finish()
        }
    }

    override fun onRename(name: String) {
        // Made non-cancelable so the dialog stays up until success or error dismisses it.
        loadingDialog.setCancelable(false)
        loadingDialog.setMessage("保存中...")
        loadingDialog.show()
        recorder?.save(name, this@RecordActivity)
    }

    private fun onRecordClick(view: View) {
        PermissionHelper.requestPermission(
            this,
            "录制音频需要录音权限，是否前往授权？",
            arrayOf(Manifest.permission.RECORD_AUDIO)
        ) {
            // A null recorder or any other status matches the empty else branch, so the tap does
            // nothing.
            when (recorder?.status) {
                Recorder.Status.STATUS_NO_READY -> {
                    // The current date and time, formatted as a digit string, is passed to start.
                    val date =
                        SimpleDateFormat("yyyyMMddhhmmss").format(Date())
                    recorder?.start(date)
                    recorder?.setListener(null)
                    startTimerTask()
                    showViews(findViewById<ImageView>(R.id.startBtn))
                    invisibleViews(
                        findViewById<ImageView>(R.id.recordBtn),
                        findViewById<ImageView>(R.id.stopBtn),
                        findViewById<TextView>(R.id.tv_1))
                    showViews(
                        findViewById<ImageView>(R.id.save),
                        findViewById<ImageView>(R.id.reset),
                        findViewById<TextView>(R.id.tv_2))
                }

                Recorder.Status.STATUS_START -> {
                    recorder?.pause()
                    stopTimerTask()
                    showViews(findViewById<ImageView>(R.id.stopBtn))
                    invisibleViews(
                        findViewById<ImageView>(R.id.recordBtn),
                        findViewById<ImageView>(R.id.startBtn))
                }

                // Restarts the timer and shows the recording-state button again; elapsedMillis
                // carries on from where the pause left it.
                Recorder.Status.STATUS_PAUSE -> {
                    recorder?.setListener(null)
                    startTimerTask()
                    showViews(findViewById<ImageView>(R.id.startBtn))
                    invisibleViews(
                        findViewById<ImageView>(R.id.recordBtn),
                        findViewById<ImageView>(R.id.stopBtn))
                }

                else -> {
                }
            }
        }
    }

    private fun onSaveClick(view: View) {
        // Pauses first, so the recording and the timer stand still while the rename dialog is
        // open.
        if (recorder?.status == Recorder.Status.STATUS_START) {
            recorder?.pause()
            stopTimerTask()
            showViews(findViewById<ImageView>(R.id.stopBtn))
            invisibleViews(findViewById<ImageView>(R.id.recordBtn), findViewById<ImageView>(R.id.startBtn))
        }
        val renameDialog = RenameDialog(this, this)
        renameDialog.show(supportFragmentManager, null)
    }

    private fun onResetClick(view: View) {
        loadingDialog.show()
        // The count is zeroed before the worker starts, so a back press during or after the reset
        // closes the screen without a dialog.
        elapsedMillis = 0L
        updateTimeText()

        if (recorder?.status == Recorder.Status.STATUS_START) {
            recorder?.pause()
            stopTimerTask()
        }
        // Release and directory deletion run off the UI thread; initViews and the dismiss must run
        // back on the UI thread because they touch views.
        thread {
            recorder?.release()
            FileUtils.deleteDir(RecordPaths.tempDir)
            this@RecordActivity.runOnUiThread {
                initViews()
                loadingDialog.dismiss()
            }
        }
    }

    private fun onBarBackClick(view: View) {
        // Follows the same rule as onBackPressed, but here a paused or unstarted recorder is left
        // as it is.
        if (elapsedMillis > 0L) {
            if (recorder?.status == Recorder.Status.STATUS_START) {
                recorder?.pause()
                stopTimerTask()
                showViews(findViewById<ImageView>(R.id.stopBtn))
                invisibleViews(findViewById<ImageView>(R.id.recordBtn), findViewById<ImageView>(R.id.startBtn))
            }
            ExitDialog(this).show(supportFragmentManager, null)
        } else {
            finish()
        }
    }
}
