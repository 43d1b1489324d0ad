/*
 * Drives ImportActivity end to end under Robolectric: it seeds a folder row, writes a 2048-byte
 * file into the app cache and starts the activity with that folder's id. It then clicks the
 * all-files entry and answers the system picker with the file's uri. Once the activity finishes,
 * it checks that a row for the file landed in the folder and points at a separate copy with the
 * same bytes. LibraryTestSupport supplies the rows and the looper-driven wait.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.galvania.tecordtotext.R
import com.galvania.tecordtotext.ui.activity.ImportActivity
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Import an audio file picked in the system picker into a folder of the library. */
@RunWith(RobolectricTestRunner::class)
class LibraryImportTest {

    @Test
    fun importsAPickedFileIntoAFolder() {
        LibraryTestSupport.reset()
        val s = LibraryTestSupport
        val folder = s.addFolder("Calls")
        val picked = File(RuntimeEnvironment.getApplication().cacheDir, "talk.mp3")
        // Each byte is i*7 truncated to a byte, so the content is not uniform and the
        // byte-for-byte comparison below would notice a shifted or partial copy.
        picked.writeBytes(ByteArray(2048) { (it * 7).toByte() })

        val intent = Intent(RuntimeEnvironment.getApplication(), ImportActivity::class.java)
            .putExtra(ImportActivity.FOLDER_ID_EXTRA, folder.fileId)
        val activity = Robolectric.buildActivity(ImportActivity::class.java, intent).setup().get()

        // "All files" opens the system picker; it answers with the chosen file.
        activity.findViewById<View>(R.id.allFiles).performClick()
        // (A storage-permission screen the scan asked for may have been started first.)
        var picker = shadowOf(activity).nextStartedActivityForResult
        // Skips any other activity started for a result until the GET_CONTENT picker is found; if
        // there is none, picker ends up null and the !! below fails the test.
        while (picker != null && picker.intent.action != Intent.ACTION_GET_CONTENT) {
            picker = shadowOf(activity).nextStartedActivityForResult
        }
        assertEquals(Intent.ACTION_GET_CONTENT, picker!!.intent.action)
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))

        // The import completes off the main thread, so waitFor keeps idling the main looper for up
        // to 10 s until the activity is finishing.
        assertTrue("the import did not finish", s.waitFor(10_000) { activity.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val row = s.row("talk.mp3")!!
        assertEquals(folder.fileId, row.folderId)
        assertEquals(false, row.isFolder)
        assertEquals(2048L, row.fileSize)
        val copy = File(row.filePath)
        // Different canonical paths show that the library row refers to its own copy and not to
        // the picked file.
        assertNotEquals(picked.canonicalPath, copy.canonicalPath)
        assertArrayEquals(picked.readBytes(), copy.readBytes())
    }
}
