/*
 * Checks Translator against ReplacementServer, and that LanguageDialogFragment is restored after
 * recreation. Each translate call takes text, source and target codes, and a success callback with
 * source and translated lines. It also takes an error callback. Answers arrive on the main looper,
 * so awaitMain idles it until one of the callbacks has filled its variable.
 */
package unnamed

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.Assert.assertTrue
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.server.ReplacementServer

/** Text translation through the translation client, answered by the replacement server's stand-in. */
@RunWith(RobolectricTestRunner::class)
class TranslationTest {

    @Test
    fun textIsTranslatedLineByLine() {
        ReplacementServer.shared()
        var src: List<String>? = null
        var dst: List<String>? = null
        var error: String? = null
        Translator.translate(
            "hello world\nthank you",
            TranslateLanguage.English.abbreviation,
            TranslateLanguage.Chinese.abbreviation,
            { s, d -> src = s.toList(); dst = d.toList() },
            { error = it.toString() })
        // Waits for either callback, so a failure ends the wait at once instead of running to the
        // timeout.
        awaitMain { dst != null || error != null }
        assertEquals(null, error)
        assertEquals(listOf("hello world", "thank you"), src)
        // Multi-line input is split at the newline and answered per line; each answer carries its
        // target code in brackets.
        assertEquals(listOf("[zh] 你好世界", "[zh] 谢谢"), dst)

        // dst is reset before each call so the wait cannot be met by the previous answer.
        dst = null
        Translator.translate("你好", Language.Chinese.abbreviation, Language.English.abbreviation, ok = { _, d ->
            dst = d.toList()
        }) { error = it }
        awaitMain { dst != null || error != null }
        assertEquals(listOf("[en] hello"), dst)

        dst = null
        // Raw codes, "auto" as the source included, work as well as the enum abbreviations.
        Translator.translate("good morning", "auto", "zh", { _, d -> dst = d.toList() }) { error = it }
        awaitMain { dst != null || error != null }
        assertEquals(listOf("[zh] 早上好"), dst)
    }

    @Test
    fun theTranslateToDialogSurvivesARotation() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        controller.get().supportFragmentManager.beginTransaction()
            .add(LanguageDialogFragment(object : LanguageDialogFragment.Callback {
                override fun onLanguageChosen(choice: Int) {}
            }), "language").commitNow()
        controller.recreate()
        // After recreation the fragment manager rebuilds the dialog, found again by its tag.
        assertTrue(controller.get().supportFragmentManager.findFragmentByTag("language") is LanguageDialogFragment)
    }

    /** Runs the main looper (where the answers arrive) until done, for at most 30 s. */
    private fun awaitMain(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 30_000
        // Checks done before the first idle. After 30 s it returns without failing, so the
        // assertions that follow report a timeout.
        while (!done() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
