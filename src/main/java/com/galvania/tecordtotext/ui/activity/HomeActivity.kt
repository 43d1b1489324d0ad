/*
 * Hosts the four tab fragments and connects them. The pager keeps every page alive, and page finds
 * each one by the tag the pager adapter gives it. onResume and onActivityResult call into those
 * fragments to refresh the file list, run a tools tile, or act on a batch screen's answer. The
 * companion object holds one speaking slot for the whole app: speak2 collects the synthesised PCM,
 * a worker thread plays it on an AudioTrack, and stopSpeaking or a newer speak2 cancels it. Each
 * Speech reports its end exactly once, on the main thread.
 */
package com.galvania.tecordtotext.ui.activity

import android.app.Activity
import android.content.Intent
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.baidu.tts.client.SpeechError
import com.baidu.tts.client.SpeechSynthesizer
import com.baidu.tts.client.SpeechSynthesizerListener
import com.elmemex.base.baseclass.BaseActivity
import com.galvania.tecordtotext.R
import com.luck.picture.lib.PictureSelector
import java.io.ByteArrayOutputStream
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.AppState
import unnamed.ExitConfirmDialog
import unnamed.FileListFragment
import unnamed.HomeFragment
import unnamed.MeFragment
import unnamed.SpeechTranscriber
import unnamed.ToolsFragment

/**
 * The main screen: four tabs (home, files, tools, me) over a ViewPager. The fragments start their
 * screens for result on this activity, so their results are routed here.
 */
class HomeActivity : BaseActivity() {

    private lateinit var viewPager: ViewPager
    private lateinit var tabs: List<View>

    override fun getLayoutId(): Int {
        return R.layout.activity_home
    }

    override fun initViews() {
        viewPager = findViewById(R.id.viewPager)
        tabs = listOf(R.id.home, R.id.files, R.id.tools, R.id.me).map { findViewById<View>(it) }
        // Every page stays created, so the hooks of each fragment can be reached from any tab.
        viewPager.offscreenPageLimit = tabs.size - 1
        // FragmentPagerAdapter calls getItem only when it finds no fragment under the page's tag;
        // after that the fragment manager returns the existing one.
        viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            override fun getCount() = tabs.size

            override fun getItem(position: Int): Fragment = when (position) {
                0 -> HomeFragment()
                1 -> FileListFragment()
                2 -> ToolsFragment()
                else -> MeFragment()
            }
        }
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                selectTab(position)
            }
        })
        tabs.forEachIndexed { i, tab -> tab.setOnClickListener { viewPager.currentItem = i } }
        // Marks the starting tab, since onPageSelected does not fire for the first page.
        selectTab(viewPager.currentItem)
    }

    private fun selectTab(position: Int) {
        tabs.forEachIndexed { i, tab -> tab.isSelected = i == position }
    }

    /**
     * The fragment on a page, as the pager adapter tagged it; null before the pager created it.
     */
    private fun <T : Fragment> page(position: Int): T? {
        @Suppress("UNCHECKED_CAST")
        return supportFragmentManager.findFragmentByTag("android:switcher:${R.id.viewPager}:$position") as T?
    }

    private val homePage get() = page<HomeFragment>(0)
    private val filesPage get() = page<FileListFragment>(1)
    private val toolsPage get() = page<ToolsFragment>(2)

    override fun onResume() {
        super.onResume()
        // A page the pager has not made yet is null, and the call is skipped.
        homePage?.refreshVipButton()
        // Screens that changed the library without returning a result set this flag.
        if (AppState.needsRefresh) {
            AppState.needsRefresh = false
            refreshFiles()
        }
    }

    private fun refreshFiles() {
        filesPage?.refreshFileList()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val files = filesPage
        // Branch order matters. Tool results are matched by result code alone, before any request
        // code, so they win whichever screen sent them.
        when {
            resultCode in toolResults -> {
                // the preview has saved its audio to the library before offering the tools
                refreshFiles()
                openTool(toolResults.getValue(resultCode))
            }
            // The merge picker's 302 result starts MergeActivity and passes the chosen paths on
            // unchanged.
            requestCode == ToolsFragment.REQUEST_MERGE && resultCode == 302 -> {
                val intent = Intent(this, MergeActivity::class.java)
                intent.putExtra("path_json_key", data?.getStringExtra("path_json_key"))
                startActivityForResult(intent, mergeRequestCode)
            }
            requestCode == videoPickerRequestCode && resultCode == Activity.RESULT_OK -> {
                // Only the first picked item's real path is used.
                pickedVideoPath(data)?.also { extractAudio(it) }
            }
            requestCode == treeRequestCode && resultCode == Activity.RESULT_OK -> {
                // Keeps the folder grant the WeChat tile asked for across restarts.
                data?.data?.also {
                    contentResolver.takePersistableUriPermission(
                        it, Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    )
                }
            }
            // The batch screen's answers act on the files tab's current selection. Without the
            // files page, these cases fall through to the final refresh.
            files != null && requestCode == files.batchRequestCode && resultCode == BatchActivity.deleteResult -> files.deleteSelected()
            files != null && requestCode == files.batchRequestCode && resultCode == BatchActivity.moveResult -> files.openMoveToRoot()
            files != null && resultCode == MoveActivity.RESULT_CODE_MOVE ->
                files.moveSelectedTo(data?.getLongExtra(MoveActivity.RETURN_DATA_KEY, 0L) ?: 0L)
            files != null && resultCode == ToTextActivity.resultCode -> {
                // A live transcription was saved: show the list with it, then open it.
                refreshFiles()
                files.openLastAudioToText()
            }
            // Any other screen started from the tabs may have added, changed or removed files.
            else -> refreshFiles()
        }
    }

    /**
     * A tool chosen on the audio preview: runs that tile of the tools tab, as if it was tapped.
     */
    private fun openTool(tileId: Int) {
        // The tools tab is shown first. The click happens only if that page's view and tile exist;
        // otherwise nothing runs.
        viewPager.currentItem = 2
        toolsPage?.view?.findViewById<View>(tileId)?.performClick()
    }

    private fun pickedVideoPath(data: Intent?): String? {
        // Null when no data came back or nothing was picked.
        return data?.let { PictureSelector.obtainMultipleResult(it) }?.firstOrNull()?.realPath
    }

    /**
     * Video to audio keeps the extracted audio in the library; video to text then opens it on the
     * transcription screen.
     */
    private fun extractAudio(videoPath: String) {
        // Without the tools page, no extraction starts.
        val tools = toolsPage ?: return
        // videoToText is read now, before extraction, so a later change to that flag does not
        // alter what this run does when it finishes.
        val toText = ToolsFragment.videoToText
        // The hook is replaced on every extraction, so only the latest run's completion is handled
        // here.
        tools.onExtractFinished = {
            refreshFiles()
            if (toText) {
                filesPage?.openLastAudioToText()
            }
        }
        tools.extractAudioFromVideo(videoPath)
    }

    override fun onBackPressed() {
        // Back never closes the activity directly; the confirm dialog decides.
        ExitConfirmDialog(this).show()
    }

    override fun onDestroy() {
        // The players held by the pages are released before the fragments go.
        homePage?.releasePlayer()
        filesPage?.releaseMediaPlayer()
        super.onDestroy()
    }

    /**
     * All results from the tabs arrive here, so these codes must differ from the request codes the
     * fragments use.
     */
    private val mergeRequestCode = 1010
    private val videoPickerRequestCode = 188
    private val treeRequestCode = 999

    /**
     * AudioPreviewActivity's tool buttons answer 3001-3008 (passed on by MergeActivity and
     * TextToVoiceActivity); each opens the tools tile with the same id.
     */
    private val toolResults = mapOf(
        3001 to R.id.videoToAudio,
        3002 to R.id.videoToText,
        3003 to R.id.yyfy,
        3004 to R.id.textToTranslation,
        3005 to R.id.merge,
        3006 to R.id.tailoring,
        3007 to R.id.segmentation,
        3008 to R.id.conversion
    )

    companion object {
        /** One spoken text: synthesised, then played; onDone runs once, when it ends or is stopped. */
        private class Speech(val text: String, val onStart: () -> Unit, val onDone: () -> Unit) {
            /**
             * Set by stopSpeaking. The player thread checks it between writes and while waiting
             * for playback to end.
             */
            @Volatile
            var cancelled = false

            /**
             * True until synthesis finishes or fails. stopSpeaking stops the synthesizer only
             * while this is set.
             */
            @Volatile
            var synthesizing = true

            /**
             * Guarded by the Speech monitor, so stopSpeaking never pauses a track the player has
             * already released.
             */
            var track: AudioTrack? = null

            private val finished = AtomicBoolean(false)

            fun done() {
                // compareAndSet lets only the first caller post onDone, whether that is
                // stopSpeaking, onError, a refused synthesize call, or the player's finally block.
                if (finished.compareAndSet(false, true)) mainHandler.post { onDone() }
            }
        }

        // Lazy, so the handler is made on first use.
        private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

        // The one utterance that may sound at a time; any thread may replace or clear it.
        @Volatile
        private var current: Speech? = null

        /**
         * Speaks [text] through the speech synthesizer and plays its PCM (16 kHz mono 16-bit) on an
         * AudioTrack. Whatever was speaking stops first. [onStart] runs when the sound starts,
         * [onDone] when it has played out, failed or been stopped; both on the main thread.
         */
        @JvmStatic
        fun speak2(text: String, onStart: () -> Unit, onDone: () -> Unit) {
            // The previous utterance is cancelled, and its onDone posted, before the new one is
            // set up.
            stopSpeaking()
            val speech = Speech(text, onStart, onDone)
            current = speech
            // The PCM is buffered whole, and playback starts only after synthesis finishes.
            val pcm = ByteArrayOutputStream()
            val synthesizer = SpeechSynthesizer.getInstance()
            // This listener replaces the synthesizer's previous one. Each listener writes only to
            // its own speech and its own buffer.
            synthesizer.setSpeechSynthesizerListener(object : SpeechSynthesizerListener {
                override fun onSynthesizeStart(utteranceId: String?) {}

                override fun onSynthesizeDataArrived(utteranceId: String?, audioData: ByteArray?, progress: Int, engineType: Int) {
                    if (audioData != null) pcm.write(audioData)
                }

                override fun onSynthesizeFinish(utteranceId: String?) {
                    speech.synthesizing = false
                    // Playback runs on a new thread so the synthesizer's callback thread is not
                    // held while the track plays.
                    Thread { play(speech, pcm.toByteArray()) }.start()
                }

                override fun onSpeechStart(utteranceId: String?) {}

                override fun onSpeechProgressChanged(utteranceId: String?, progress: Int) {}

                override fun onSpeechFinish(utteranceId: String?) {}

                override fun onError(utteranceId: String?, error: SpeechError?) {
                    speech.synthesizing = false
                    speech.done()
                }
            })
            // Speaker, volume, speed and pitch are all passed as strings, which is how setParam
            // takes them.
            synthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "0")
            synthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, "5")
            synthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, "5")
            synthesizer.setParam(SpeechSynthesizer.PARAM_PITCH, "5")
            // A non-zero return is treated as failure, and the speech ends at once.
            if (synthesizer.synthesize(text, "0") != 0) speech.done()
        }

        /**
         * The voice button of a translation bubble: speaks [params] (the text), or, when that very
         * text is the one speaking, stops it.
         */
        @JvmStatic
        fun playVoice(params: String, onStart: () -> Unit, onDone: () -> Unit) {
            val speaking = current
            // Comparing the text makes the same button a toggle; a different text replaces
            // whatever is speaking.
            if (speaking != null && speaking.text == params) {
                stopSpeaking()
            } else {
                speak2(params, onStart, onDone)
            }
        }

        /** Stops what speak2 / playVoice are saying (its onDone still runs). */
        @JvmStatic
        fun stopSpeaking() {
            val speech = current ?: return
            // current is cleared first, so a second stop call returns early.
            current = null
            speech.cancelled = true
            if (speech.synthesizing) SpeechSynthesizer.getInstance().stop()
            // Under the Speech lock, the track is either not set yet or still alive, because play
            // releases it under the same lock.
            synchronized(speech) {
                try {
                    speech.track?.pause()
                    speech.track?.flush()
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                }
            }
            speech.done()
        }

        @Suppress("DEPRECATION")
        private fun play(speech: Speech, pcm: ByteArray) {
            var track: AudioTrack? = null
            try {
                // An early return here still goes through finally, so onDone runs even when there
                // is no audio.
                if (speech.cancelled || pcm.isEmpty()) return
                val minBuffer = AudioTrack.getMinBufferSize(SpeechSynthesizer.SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT)
                // The track buffer is at least 8192 bytes, even when the platform minimum is
                // smaller.
                val t = AudioTrack(AudioManager.STREAM_MUSIC, SpeechSynthesizer.SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, maxOf(minBuffer, 8192), AudioTrack.MODE_STREAM)
                track = t
                synchronized(speech) {
                    // Checked under the lock, so a stop that arrived between creating the track
                    // and playing it leaves the track unstarted; finally then releases it.
                    if (speech.cancelled) return
                    speech.track = t
                    t.play()
                }
                // onStart is skipped if the speech was stopped before the main thread runs this.
                mainHandler.post { if (!speech.cancelled) speech.onStart() }
                var offset = 0
                while (offset < pcm.size && !speech.cancelled) {
                    // Each write is at most 4096 bytes, so a cancel is noticed between writes.
                    val written = t.write(pcm, offset, minOf(4096, pcm.size - offset))
                    if (written <= 0) break
                    offset += written
                }
                // Waits until the written samples have played (bounded by their duration, for a
                // track whose head does not move).
                val frames = pcm.size / 2
                // Example: if SAMPLE_RATE is 16000, 32000 bytes are 16000 frames, or 1000 ms, so
                // the wait gives up at most 1500 ms after the writes end.
                val deadline = System.currentTimeMillis() + frames * 1000L / SpeechSynthesizer.SAMPLE_RATE + 500
                while (!speech.cancelled && System.currentTimeMillis() < deadline && t.playbackHeadPosition < frames) {
                    Thread.sleep(20)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                synchronized(speech) {
                    speech.track = null
                    track?.release()
                }
                // current is cleared only if no newer speech has taken the slot.
                if (current === speech) current = null
                speech.done()
            }
        }

        /** Transcribes the library file fileId with speech model apiType (pid); blocking, run on a worker thread. */
        @JvmStatic
        fun convertRecordToMp3(fileId: Long, apiType: Int) = SpeechTranscriber.transcribe(fileId, apiType)

        /** The same job, started from the file's own screen, which follows it through the EventBus events. */
        @JvmStatic
        fun updateProgress(fileId: Long, apiType: Int) = SpeechTranscriber.transcribe(fileId, apiType)
    }
}
