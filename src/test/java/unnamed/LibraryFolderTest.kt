/*
 * Runs the folder flow on the Files tab. It creates a folder twice under one name through
 * NewFolderDialog, then moves a file into it through MoveActivity and passes the result back to
 * the fragment as the host would. Finally it deletes the folder, which is expected to take the
 * file's row and the file on disk with it. Each step reads the database again through
 * LibraryTestSupport.row, so the checks see stored state and not just what the screen shows.
 */
package unnamed

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galvania.tecordtotext.R
import com.galvania.tecordtotext.ui.activity.MoveActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Create a folder, move a file into it through MoveActivity, delete the folder with its contents. */
@RunWith(RobolectricTestRunner::class)
class LibraryFolderTest {

    @Test
    fun createMoveAndDeleteAFolder() {
        // Reset first so that rows from earlier tests cannot clash with the names used here.
        LibraryTestSupport.reset()
        val s = LibraryTestSupport
        val file = s.addFile("note.mp3", time = 5_000, size = 120)
        val (activity, fragment) = s.showFilesTab()

        // New folder, twice with the same name: the second gets "(1)".
        repeat(2) {
            NewFolderDialog(fragment).show(fragment.childFragmentManager, "")
            val dialog = s.shownDialog<NewFolderDialog>(activity, fragment)
            dialog.requireView().findViewById<EditText>(R.id.etFolderName).setText("Work")
            // The second confirm with the same name is stored as Work(1) instead of a duplicate
            // Work.
            s.click(dialog, R.id.yes)
        }
        val folder = s.row("Work")
        assertNotNull(folder)
        assertNotNull(s.row("Work(1)"))
        assertEquals(true, folder!!.isFolder)

        // "More" → move: MoveActivity is started with the file's folder; the user opens "Work" and confirms.
        fragment.moveFile(s.row("note.mp3")!!)
        // The fragment starts MoveActivity for a result through its host activity, so the intent
        // is taken from the activity's shadow.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MoveActivity::class.java.name, started.intent.component!!.className)
        assertEquals(MoveActivity.REQUEST_CODE_MOVE, started.requestCode)
        // MoveActivity is built from the very intent the fragment sent, so it starts in the file's
        // current folder.
        val move = Robolectric.buildActivity(MoveActivity::class.java, started.intent).setup().get()
        val list = move.findViewById<RecyclerView>(R.id.recyclerView)
        // The Work row is found by its shown name rather than by a fixed index; first throws if no
        // row matches.
        val position = (0 until list.adapter!!.itemCount).first {
            s.rowView(list, it).findViewById<TextView>(R.id.fileName).text.toString() == "Work"
        }
        s.clickRow(list, position)
        // Opening the folder changes the title to its name, which shows the click moved into Work.
        assertEquals("Work", move.findViewById<TextView>(R.id.title_text).text.toString())
        move.findViewById<TextView>(R.id.confirm).performClick()
        assertEquals(MoveActivity.RESULT_CODE_MOVE, shadowOf(move).resultCode)
        // The -1 default would only show up if the extra were missing; the test expects Work's id.
        val target = shadowOf(move).resultIntent.getLongExtra(MoveActivity.RETURN_DATA_KEY, -1)
        assertEquals(folder.fileId, target)
        // The host hands the result back to the Files tab.
        fragment.moveSelectedTo(target)
        assertEquals(folder.fileId, s.row("note.mp3")!!.folderId)
        // After the move, the file no longer appears in the list the tab is showing.
        assertFalse(s.shownNames(fragment).contains("note.mp3"))

        // Delete the folder: its row, its file's row and the file itself go.
        fragment.delete(s.row("Work")!!)
        assertNull(s.row("Work"))
        assertNull(s.row("note.mp3"))
        assertFalse(File(file.filePath).exists())
        // The other folder, Work(1), is not touched by deleting Work.
        assertNotNull(s.row("Work(1)"))
    }
}
