/*
 * Exercises renaming a library file and checks that the rename dialog survives recreation of its
 * activity. The first test follows the menu path: MoveRenameDialog leads to RenameDialog, whose
 * field starts prefilled. A name another row already has must leave the dialog open and the file
 * and row untouched. A free name closes it and moves both file and row. The second test opens the
 * dialog from FolderActivity and recreates the activity.
 */
package unnamed

import android.content.Intent
import android.widget.EditText
import com.galvania.tecordtotext.ui.activity.FolderActivity
import com.galvania.tecordtotext.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** "More" → move/rename → rename refuses a name another row has, then takes a free one. */
@RunWith(RobolectricTestRunner::class)
class LibraryRenameTest {

    @Test
    fun renameIsRefusedForATakenName() {
        LibraryTestSupport.reset()
        val s = LibraryTestSupport
        s.addFile("taken.mp3", time = 1_000, size = 10)
        val minePath = s.addFile("mine.mp3", time = 2_000, size = 10).filePath
        val (activity, fragment) = s.showFilesTab()

        fragment.showMoveRenameDialog(s.row("mine.mp3")!!)
        s.click(s.shownDialog<MoveRenameDialog>(activity, fragment), R.id.mr_rename)
        val rename = s.shownDialog<RenameDialog>(activity, fragment)
        val input = rename.requireView().findViewById<EditText>(R.id.etFolderName)
        // It starts from the current name without its extension.
        assertEquals("mine", input.text.toString())

        // "taken" with the mp3 extension matches taken.mp3, so the dialog must stay added and
        // neither the row nor the file may change.
        input.setText("taken")
        s.click(rename, R.id.yes)
        assertTrue(rename.isAdded)
        assertNotNull(s.row("mine.mp3"))
        assertTrue(File(minePath).exists())

        // The same dialog is used again after the refusal; the extension is put back, so "fresh"
        // must become fresh.mp3 both on disk and in the row.
        input.setText("fresh")
        s.click(rename, R.id.yes)
        assertFalse(rename.isAdded)
        assertNull(s.row("mine.mp3"))
        val renamed = s.row("fresh.mp3")!!
        assertTrue(File(renamed.filePath).exists())
        assertEquals("fresh.mp3", File(renamed.filePath).name)
        assertFalse(File(minePath).exists())
        assertTrue(s.shownNames(fragment).contains("fresh.mp3"))
    }

    @Test
    fun theRenameDialogIsRecreatedWithItsScreen() {
        LibraryTestSupport.reset()
        val bean = LibraryTestSupport.addFile("mine.mp3", time = 1_000, size = 10)
        val controller = Robolectric.buildActivity(
            FolderActivity::class.java, Intent().putExtra(FolderActivity.FOLDER_NAME_KEY, "")
        ).setup()
        controller.get().onRenameClicked(bean)
        // Idling lets the dialog's fragment transaction commit, so the dialog is in the fragment
        // manager before the recreate.
        LibraryTestSupport.idle()
        // a rotation, or the process restored: the system makes the dialog anew
        controller.recreate()
        assertTrue(controller.get().supportFragmentManager.fragments.any { it is RenameDialog })
    }
}
