/*
 * Runs the com.baidu.speech event manager on its own against a fake microphone installed through
 * ShadowAudioRecord, with no app screens involved. Each test plays synthesised speech PCM from
 * AudioFixtures and sends asr.start with a pid and an outfile. It waits on event names with
 * idleUntil, then sends asr.stop and checks both the recorded file and the JSON payloads the
 * listener received. Events stores every callback in arrival order, so payloads can be picked by
 * event name afterwards.
 */
package com.galvania.tecordtotext.audio

import com.baidu.speech.EventListener
import com.baidu.speech.EventManagerFactory
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowAudioRecord
import java.io.File
import java.nio.file.Files

/** The Baidu ASR stand-in (com.baidu.speech over pocketsphinx) on its own. */
@RunWith(RobolectricTestRunner::class)
class AsrStandInTest {
    /**
     * JUnit creates a new instance for each test method, so each test gets its own temp directory,
     * which tearDown deletes.
     */
    private val dir = Files.createTempDirectory("asr").toFile()

    @After
    fun tearDown() {
        // Removes the fake microphone so the next test does not start with this test's audio.
        ShadowAudioRecord.clearSource()
        dir.deleteRecursively()
    }

    private class Events : EventListener {
        val names = mutableListOf<String>()
        val params = mutableListOf<String?>()
        /**
         * names and params are parallel lists: index i in one matches index i in the other. The
         * byte data of each event is not kept.
         */
        override fun onEvent(name: String?, params: String?, data: ByteArray?, offset: Int, length: Int) {
            names.add(name!!)
            this.params.add(params)
        }
        /**
         * Returns the params of every event with that name, in arrival order, or an empty list
         * when none arrived.
         */
        fun of(name: String) = names.indices.filter { names[it] == name }.map { params[it] }
    }

    @Test
    fun englishSpeechIsRecordedIntoOutfileAndRecognised() {
        val pcm = AudioFixtures.speechPcm("the meeting starts at nine in the morning", dir)
        val microphone = AudioFixtures.Microphone(pcm)
        ShadowAudioRecord.setSource(microphone)
        val events = Events()
        val asr = EventManagerFactory.create(RuntimeEnvironment.getApplication(), "asr")
        asr.registerListener(events)
        val outfile = File(dir, "take.pcm")
        asr.send("asr.start", JSONObject().put("pid", 17372).put("outfile", outfile.path).toString(), null, 0, 0)
        // The waits cover three stages in order: ready before audio flows, the microphone read to
        // its end, and exit after stop.
        AudioFixtures.idleUntil(5) { "asr.ready" in events.names }
        AudioFixtures.idleUntil(30) { microphone.done }
        Thread.sleep(300)
        asr.send("asr.stop", null, null, 0, 0)
        AudioFixtures.idleUntil(60) { "asr.exit" in events.names }

        // The outfile must hold exactly the bytes the microphone supplied, with no header and no
        // trimming.
        assertArrayEquals(pcm, outfile.readBytes())
        val expected = "the meeting starts at nine in the morning"
        val partials = events.of("asr.partial").map { JSONObject(it!!) }
        assertTrue("partial results while recording", partials.any { it.getString("result_type") == "partial_result" })
        // The final result arrives as the last asr.partial event, marked with result_type
        // final_result. Both best_result and the first results_recognition entry must equal the
        // spoken sentence.
        val final = partials.last()
        assertEquals("final_result", final.getString("result_type"))
        assertEquals(expected, final.getString("best_result"))
        assertEquals(expected, final.getJSONArray("results_recognition").getString(0))
        // single() requires exactly one asr.finish event, and error 0 in its payload marks a
        // successful run.
        assertEquals(0, JSONObject(events.of("asr.finish").single()!!).getInt("error"))
    }

    @Test
    fun aLanguageWithoutModelGetsNoText() {
        // English speech is sent with pid 15372, for which the test expects no model, so no text
        // should come back.
        val pcm = AudioFixtures.speechPcm("hello world", dir)
        val microphone = AudioFixtures.Microphone(pcm, speed = 4)
        ShadowAudioRecord.setSource(microphone)
        val events = Events()
        val asr = EventManagerFactory.create(RuntimeEnvironment.getApplication(), "asr")
        asr.registerListener(events)
        val outfile = File(dir, "zh.pcm")
        asr.send("asr.start", JSONObject().put("pid", 15372).put("outfile", outfile.path).toString(), null, 0, 0)
        AudioFixtures.idleUntil(30) { microphone.done }
        asr.send("asr.stop", null, null, 0, 0)
        AudioFixtures.idleUntil(30) { "asr.exit" in events.names }
        assertArrayEquals(pcm, outfile.readBytes())
        // No asr.partial may arrive, not even an empty one, and the single asr.finish must carry
        // error 7.
        assertTrue(events.of("asr.partial").isEmpty())
        assertEquals(7, JSONObject(events.of("asr.finish").single()!!).getInt("error"))
    }
}
