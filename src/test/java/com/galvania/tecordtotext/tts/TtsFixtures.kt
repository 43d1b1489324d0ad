/*
 * Gives the tests a reset app per test, a bounded wait that keeps the main looper running while
 * background work finishes, and zip archives built from text entries.
 */
package com.galvania.tecordtotext.tts

import android.os.Looper
import com.elmemex.base.BaseApplication
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.DbManager
import unnamed.PreferenceHelper
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import java.io.File

/** Helpers of the text-to-speech, document and picture tests. */
object TtsFixtures {
    /** A fresh app: preferences and the file library of this test (not the previous test's database). */
    fun freshApp() {
        val app = RuntimeEnvironment.getApplication()
        BaseApplication.appContext = app
        // The field is static, hence the null receiver in set(null, null). It is cleared before
        // the preferences are initialized.
        DbManager::class.java.getDeclaredField("daoSession").apply { isAccessible = true }.set(null, null)
        PreferenceHelper.init(app)
    }

    /** Runs the main looper's due tasks until [condition] holds, for at most [seconds]. */
    fun idleUntil(seconds: Int, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        // The condition may run several times, including once more after the loop, so it must give
        // the same answer when called again.
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        // A last idle runs tasks posted since the final check, so idleUntil(1) { true } simply
        // drains the looper once.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("condition not met within $seconds s", condition())
    }

    /** Writes a zip (a .docx or .epub) holding [entries] (inner path to text). */
    fun zip(file: File, vararg entries: Pair<String, String>): File {
        ZipOutputStream(file.outputStream()).use { zip ->
            for ((name, text) in entries) {
                zip.putNextEntry(ZipEntry(name))
                // toByteArray encodes as UTF-8, and entries are written in the order given.
                zip.write(text.toByteArray())
                zip.closeEntry()
            }
        }
        return file
    }
}
