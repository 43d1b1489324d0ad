/*
 * Exercises speech synthesis end to end. synthesize talks to the shared SpeechSynthesizer directly
 * and collects its PCM, while convert drives TextToVoiceActivity until it starts
 * AudioPreviewActivity with the WAV it wrote. The preview screen is then built from that intent to
 * test saving into the file library, the VIP gate and the tool buttons' result codes;
 * HomeActivity's static speak helpers come last. Synthesizer parameters, the signed-in VIP account
 * and the started-activity queue of a reused activity all carry over from one step to the next, so
 * the order of calls inside each test matters. tearDown stops playback and releases the
 * synthesizer after every test.
 */
package com.galvania.tecordtotext.tts

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.baidu.tts.client.SpeechError
import com.baidu.tts.client.SpeechSynthesizer
import com.baidu.tts.client.SpeechSynthesizerListener
import com.galvania.tecordtotext.R
import com.galvania.tecordtotext.ui.activity.AudioPreviewActivity
import com.galvania.tecordtotext.ui.activity.HomeActivity
import com.galvania.tecordtotext.ui.activity.TextTemplateActivity
import com.galvania.tecordtotext.ui.activity.TextToVoiceActivity
import com.galvania.tecordtotext.ui.activity.VipActivity
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import unnamed.AccountSteps
import unnamed.Constants
import unnamed.DbManager
import unnamed.FileHelper
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Text to speech through the espeak-ng stand-in of Baidu's TTS SDK, the preview's save, the VIP gates. */
@RunWith(RobolectricTestRunner::class)
class TextToSpeechTest {

    @Before
    fun setUp() = TtsFixtures.freshApp()

    @After
    fun tearDown() {
        HomeActivity.stopSpeaking()
        SpeechSynthesizer.getInstance().release()
    }

    /** The PCM the synthesizer delivers for [text] with the given parameters, checking the callback order. */
    private fun synthesize(text: String, params: Map<String, String> = emptyMap()): ByteArray {
        val pcm = ByteArrayOutputStream()
        val events = ArrayList<String>()
        val done = CountDownLatch(1)
        var error: SpeechError? = null
        val synthesizer = SpeechSynthesizer.getInstance()
        // The listener replaces any earlier one, so each call sees only its own events. onError
        // also releases the latch, so a failure is reported at once rather than after the timeout.
        synthesizer.setSpeechSynthesizerListener(object : SpeechSynthesizerListener {
            override fun onSynthesizeStart(utteranceId: String?) {
                events.add("start $utteranceId")
            }

            override fun onSynthesizeDataArrived(utteranceId: String?, audioData: ByteArray?, progress: Int, engineType: Int) {
                pcm.write(audioData!!)
            }

            override fun onSynthesizeFinish(utteranceId: String?) {
                events.add("finish $utteranceId")
                done.countDown()
            }

            override fun onSpeechStart(utteranceId: String?) {}

            override fun onSpeechProgressChanged(utteranceId: String?, progress: Int) {}

            override fun onSpeechFinish(utteranceId: String?) {}

            override fun onError(utteranceId: String?, speechError: SpeechError?) {
                error = speechError
                done.countDown()
            }
        })
        // Parameters are set on the shared instance and stay there for later calls.
        for ((key, value) in params) synthesizer.setParam(key, value)
        // synthesize must accept the request by returning 0, and the utterance id 7 is what the
        // events below must carry.
        assertEquals(0, synthesizer.synthesize(text, "7"))
        assertTrue(done.await(60, TimeUnit.SECONDS))
        assertNull(error)
        // Exactly one start and one finish, in that order, with no other utterance mixed in.
        assertEquals(listOf("start 7", "finish 7"), events)
        return pcm.toByteArray()
    }

    @Test
    fun theSynthesizerSpeaksChineseAndEnglishAndFollowsItsParameters() {
        val chinese = synthesize("今天天气很好")
        val english = synthesize("the weather is fine today")
        // 16-bit samples, more than half a second of speech at 16 kHz
        assertEquals(0, chinese.size % 2)
        // 16000 bytes ÷ 2 bytes per sample = 8000 samples, and 8000 ÷ 16000 Hz = 0.5 s.
        assertTrue(chinese.size > 16000)
        assertTrue(english.size > 16000)

        // Speeds 0 and 15 bracket the default run: slower speech yields more bytes, faster speech
        // fewer.
        val slow = synthesize("the weather is fine today", mapOf(SpeechSynthesizer.PARAM_SPEED to "0"))
        val fast = synthesize("the weather is fine today", mapOf(SpeechSynthesizer.PARAM_SPEED to "15"))
        assertTrue(slow.size > english.size && english.size > fast.size)

        // Speed is set back to 5 after the fast run so that only the volume differs from the plain
        // English run. The next call likewise sets volume back to 5 so that only the speaker
        // differs.
        val quiet = synthesize("the weather is fine today", mapOf(SpeechSynthesizer.PARAM_SPEED to "5", SpeechSynthesizer.PARAM_VOLUME to "1"))
        // Loudness is compared through the largest sample magnitude, not through length.
        assertTrue(peak(quiet) < peak(english))
        val otherSpeaker = synthesize("the weather is fine today", mapOf(SpeechSynthesizer.PARAM_VOLUME to "5", SpeechSynthesizer.PARAM_SPEAKER to "1"))
        // A different speaker only has to give different bytes; no size relation is assumed.
        assertFalse(otherSpeaker.contentEquals(english))
    }

    private fun peak(pcm: ByteArray): Int {
        // Reads the bytes as little-endian signed 16-bit samples. The short view drops an odd
        // trailing byte.
        val samples = ByteBuffer.wrap(pcm).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
        var max = 0
        // toInt before abs means -32768 yields 32768 instead of overflowing.
        while (samples.hasRemaining()) max = maxOf(max, Math.abs(samples.get().toInt()))
        return max
    }

    /** Types [text] on the text-to-speech screen and converts it; returns the preview's intent and the WAV's bytes. */
    private fun convert(
        text: String,
        activity: TextToVoiceActivity = Robolectric.buildActivity(TextToVoiceActivity::class.java).setup().get()
    ): Pair<Intent, ByteArray> {
        activity.findViewById<EditText>(R.id.body).setText(text)
        activity.findViewById<View>(R.id.btn).performClick()
        // peekNextStartedActivity does not consume the intent, so the polling leaves it for the
        // next line. nextStartedActivity then removes it, so a second convert on the same activity
        // waits for a new start, for up to 120 seconds.
        TtsFixtures.idleUntil(120) { shadowOf(activity).peekNextStartedActivity() != null }
        val preview = shadowOf(activity).nextStartedActivity
        assertEquals(AudioPreviewActivity::class.java.name, preview.component!!.className)
        // The preview must get request code 1459 in its extras, and the file name extra must be
        // the last path part of the file path extra.
        assertEquals(1459, preview.getIntExtra("request_code_key", 0))
        val wav = File(preview.getStringExtra("file_path_key")!!)
        assertEquals(preview.getStringExtra("file_name_key"), wav.name)
        return preview to wav.readBytes()
    }

    @Test
    fun textBecomesAWavWhoseLengthGrowsWithTheText() {
        AccountSteps.signInAsVip()
        val (_, short) = convert("你好")
        val (_, long) = convert("你好，今天天气很好。我们一起去公园散步吧，然后去吃午饭")

        for (wav in listOf(short, long)) {
            // wrap with an offset still indexes from the array's start, so the absolute gets read
            // the canonical 44-byte WAV header: channels at 22, sample rate at 24, bits per sample
            // at 34, data size at 40.
            val header = ByteBuffer.wrap(wav, 0, 44).order(ByteOrder.LITTLE_ENDIAN)
            assertEquals("RIFF", String(wav, 0, 4))
            assertEquals(16000, header.getInt(24))
            assertEquals(1, header.getShort(22).toInt())
            assertEquals(16, header.getShort(34).toInt())
            // The data size field must equal everything after the header, so nothing else is
            // appended to the file.
            assertEquals(wav.size - 44, header.getInt(40))
        }
        // More than 8000 data bytes means over 4000 samples, a quarter second at 16 kHz, for two
        // characters.
        assertTrue(short.size > 44 + 8000)
        // The longer sentence must give more than three times the short one's whole file, header
        // included.
        assertTrue(long.size > short.size * 3)
    }

    @Test
    fun theSavedVoiceSettingsReachTheNextConversionAndTheTemplatesKeepTheScreen() {
        AccountSteps.signInAsVip()
        val activity = Robolectric.buildActivity(TextToVoiceActivity::class.java).setup().get()
        // The same activity converts twice, so the settings saved in between must reach its next
        // conversion.
        val (_, normal) = convert("the weather is fine today", activity)
        // 切换音色: speed 15, saved
        activity.findViewById<View>(R.id.toggle_voice).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // Speed 15 is set on the dialog's seek bar; confirming the dialog is what saves it.
        dialog.findViewById<SeekBar>(R.id.uibase_record_speed).progress = 15
        dialog.findViewById<View>(R.id.uibase_record_confirm).performClick()
        val (_, fast) = convert("the weather is fine today", activity)
        // Faster speech of the same sentence gives a smaller WAV.
        assertTrue(fast.size < normal.size)

        // back from 文本素材 without a template: the screen and its text stay
        activity.findViewById<View>(R.id.material).performClick()
        val templates = shadowOf(activity).nextStartedActivityForResult
        // The templates screen is started for result with request code 101.
        assertEquals(101, templates.requestCode)
        // A cancelled result with no data must change neither the screen nor its text.
        shadowOf(activity).receiveResult(templates.intent, Activity.RESULT_CANCELED, null)
        assertFalse(activity.isFinishing)
        assertEquals("the weather is fine today", activity.findViewById<EditText>(R.id.body).text.toString())
    }

    @Test
    fun aCancelledPreviewKeepsTheScreenAndItsText() {
        AccountSteps.signInAsVip()
        val activity = Robolectric.buildActivity(TextToVoiceActivity::class.java).setup().get()
        val (preview, _) = convert("你好", activity)
        // the preview closes without a result when its save fails
        shadowOf(activity).receiveResult(preview, Activity.RESULT_CANCELED, null)
        assertFalse(activity.isFinishing)
        assertEquals("你好", activity.findViewById<EditText>(R.id.body).text.toString())
    }

    @Test
    fun theTemplatesSurviveARotation() {
        val controller = Robolectric.buildActivity(TextTemplateActivity::class.java).setup()
        // recreate destroys and rebuilds the activity as a configuration change would.
        // idleUntil(1) { true } then idles the looper once, running what the new instance posted.
        controller.recreate()
        TtsFixtures.idleUntil(1) { true }
        val list = controller.get().findViewById<RecyclerView>(R.id.recyclerView)
        // measure(0, 0) passes unspecified specs, and the layout then gives the list a 1080×1920
        // area, so the layout manager creates a view for position 0.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        val first = list.layoutManager!!.findViewByPosition(0)!!.findViewById<TextView>(R.id.text).text.toString()
        assertTrue(first, first.startsWith("欢迎光临本店"))
    }

    @Test
    fun thePreviewSavesACopyAndATextToSpeechRowForVip() {
        AccountSteps.signInAsVip()
        val (intent, wav) = convert("保存这段语音")
        // The shadow player knows only the data sources registered with it. This WAV gets a 2000
        // ms duration so the preview can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(intent.getStringExtra("file_path_key")), ShadowMediaPlayer.MediaInfo(2000, 0))

        Robolectric.buildActivity(AudioPreviewActivity::class.java, intent).setup()
        // The save finishes asynchronously; a row in the file library is the sign that it has
        // finished.
        TtsFixtures.idleUntil(30) { DbManager.getInstance().fileDao.loadAll().isNotEmpty() }

        // The copy goes to the library root under the same file name and must match the converted
        // WAV byte for byte.
        val saved = File(Constants.ROOT_PATH + Constants.FILE_SEPARATOR + intent.getStringExtra("file_name_key"))
        assertArrayEquals(wav, saved.readBytes())
        val row = DbManager.getInstance().fileDao.loadAll().single()
        // The row must have type 3, the copy's path, and the WAV's byte count as a Long.
        assertEquals(3, row.type)
        assertEquals(saved.path, row.path)
        assertEquals(wav.size.toLong(), row.size)
    }

    @Test
    fun convertingNeedsVip() {
        // Deleted first, so the existence check at the end cannot be satisfied by an earlier
        // test's output.
        File(Constants.ROOT_PATH + Constants.PCM_DIR).deleteRecursively()
        val activity = Robolectric.buildActivity(TextToVoiceActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.body).setText("你好")
        activity.findViewById<View>(R.id.btn).performClick()
        // Without VIP the button opens VipActivity instead of converting.
        assertEquals(VipActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // The sleep gives any conversion begun in the background time to start another activity or
        // write PCM before the checks below.
        Thread.sleep(1000)
        TtsFixtures.idleUntil(1) { true }
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(File(Constants.ROOT_PATH + Constants.PCM_DIR).exists())
    }

    @Test
    fun savingFromThePreviewNeedsVip() {
        // A silent source: 32000 zero bytes are 16000 16-bit samples, one second at 16 kHz, which
        // matches the 1000 ms duration given to the player below.
        val pcm = File(Constants.ROOT_PATH + Constants.PCM_DIR, "output-0.pcm")
        pcm.parentFile!!.mkdirs()
        pcm.writeBytes(ByteArray(32000))
        val name = "文字转语音_test.wav"
        val path = Constants.ROOT_PATH + Constants.AUDIO_DIR + name
        assertTrue(FileHelper.pcmListToWav(listOf(pcm.path), path))
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), ShadowMediaPlayer.MediaInfo(1000, 0))
        // The same three extras that convert finds on the preview intent.
        val intent = Intent().putExtra("file_name_key", name).putExtra("file_path_key", path).putExtra("request_code_key", 1459)

        val activity = Robolectric.buildActivity(AudioPreviewActivity::class.java, intent).setup().get()
        // Without VIP the preview asks for VipActivity as soon as it is set up, with request code
        // 777.
        val vip = shadowOf(activity).nextStartedActivityForResult
        assertEquals(VipActivity::class.java.name, vip.intent.component!!.className)
        assertEquals(777, vip.requestCode)
        // The pause and idle give any save that ignored the gate time to happen before its absence
        // is checked.
        Thread.sleep(500)
        TtsFixtures.idleUntil(1) { true }
        val saved = File(Constants.ROOT_PATH + Constants.FILE_SEPARATOR + name)
        assertFalse(saved.exists())
        assertTrue(DbManager.getInstance().fileDao.loadAll().isEmpty())

        // back from the VIP screen still without VIP: nothing saved
        shadowOf(activity).receiveResult(vip.intent, Activity.RESULT_CANCELED, null)
        Thread.sleep(500)
        TtsFixtures.idleUntil(1) { true }
        assertFalse(saved.exists())

        // back from the VIP screen as VIP: saved
        AccountSteps.signInAsVip()
        // The OK result arrives only after the account has become VIP; the library row is again
        // the sign that the save finished.
        shadowOf(activity).receiveResult(vip.intent, Activity.RESULT_OK, null)
        TtsFixtures.idleUntil(30) { DbManager.getInstance().fileDao.loadAll().isNotEmpty() }
        assertTrue(saved.exists())
        assertEquals(3, DbManager.getInstance().fileDao.loadAll().single().type)
    }

    @Test
    fun theToolButtonsOfThePreviewReturnTheirCodes() {
        val path = Constants.ROOT_PATH + Constants.AUDIO_DIR + "a.wav"
        // One 3200-byte PCM, turned into a WAV, serves all eight buttons.
        val pcm = File(Constants.ROOT_PATH + Constants.PCM_DIR, "output-0.pcm").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(3200)) }
        assertTrue(FileHelper.pcmListToWav(listOf(pcm.path), path))
        val intent = Intent().putExtra("file_name_key", "a.wav").putExtra("file_path_key", path).putExtra("request_code_key", 1459)
        val ids = listOf(R.id.videoToAudio, R.id.videoToText, R.id.yyfy, R.id.textToTranslation, R.id.merge, R.id.tailoring,
            R.id.segmentation, R.id.conversion)
        // Each button gets a fresh preview because each click finishes its activity. Result codes
        // follow list order from 3001, so R.id.merge at index 4 must return 3005.
        ids.forEachIndexed { i, id ->
            val activity = Robolectric.buildActivity(AudioPreviewActivity::class.java, intent).setup().get()
            activity.findViewById<View>(id).performClick()
            assertTrue(activity.isFinishing)
            assertEquals(3001 + i, shadowOf(activity).resultCode)
        }
    }

    @Test
    fun speak2PlaysTheTextAndTellsStartAndDone() {
        val events = ArrayList<String>()
        // speak2 reports through two callbacks. The test waits for done, then checks that start
        // came before it and each came once.
        HomeActivity.speak2("good morning", { events.add("start") }, { events.add("done") })
        TtsFixtures.idleUntil(60) { "done" in events }
        assertEquals(listOf("start", "done"), events)

        // the voice button of a bubble: a second press on the text speaking stops it
        events.clear()
        HomeActivity.playVoice("a longer sentence that takes a few seconds to say", { events.add("start") }, { events.add("done") })
        TtsFixtures.idleUntil(60) { "start" in events }
        // The second call, with the same text while it is still being spoken, stops it. Its own
        // callbacks are empty, so any done recorded next comes from the first call.
        HomeActivity.playVoice("a longer sentence that takes a few seconds to say", {}, {})
        TtsFixtures.idleUntil(5) { "done" in events }
        // Exactly one start and one done: stopping ends the first utterance through its done
        // callback and starts nothing new.
        assertEquals(listOf("start", "done"), events)
    }
}
