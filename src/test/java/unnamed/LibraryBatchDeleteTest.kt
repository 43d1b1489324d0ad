/*
 * Runs the batch delete from start to finish. It seeds three file rows backed by files on disk,
 * shows the Files tab sorted oldest first, and ticks rows on BatchActivity. It then hands the
 * checked list to the fragment's deleteSelected as the host would, and checks the rows, the files
 * on disk and the shown list.
 */
package unnamed

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.galvania.tecordtotext.R
import com.galvania.tecordtotext.ui.activity.BatchActivity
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
import org.robolectric.Shadows.shadowOf

/** Pick two of three files on the batch screen and delete them. */
@RunWith(RobolectricTestRunner::class)
class LibraryBatchDeleteTest {

    @Test
    fun deletesTheCheckedFiles() {
        // Reset first so that rows and preferences from earlier tests do not show up in the list.
        LibraryTestSupport.reset()
        val s = LibraryTestSupport
        val a = s.addFile("a.mp3", time = 1_000, size = 10)
        val b = s.addFile("b.mp3", time = 2_000, size = 10)
        val c = s.addFile("c.mp3", time = 3_000, size = 10)
        // Oldest-first with times 1000, 2000 and 3000 puts a, b and c in positions 0, 1 and 2, and
        // the batch list below is expected to follow the same order.
        PreferenceHelper.getInstance().putInt(Constants.SORT_KEY, SortDialog.SORT_OLDEST)
        val (_, fragment) = s.showFilesTab()
        assertEquals(listOf("a.mp3", "b.mp3", "c.mp3"), s.shownNames(fragment))

        // The extra tells BatchActivity which source to list.
        val intent = Intent().putExtra(BatchActivity.pageKeyExtra, BatchActivity.sourceCache)
        val batch = Robolectric.buildActivity(BatchActivity::class.java, intent).setup().get()
        val list = batch.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(3, list.adapter!!.itemCount)
        s.clickRow(list, 0)
        s.clickRow(list, 2)
        s.clickRow(list, 1)
        // A second click toggles b off again, so only a and c stay checked.
        s.clickRow(list, 1) // checked, then unchecked again
        batch.findViewById<View>(R.id.delete).performClick()

        assertEquals(BatchActivity.deleteResult, shadowOf(batch).resultCode)
        // The selection comes back through the static FileListFragment.deleteList, in list order,
        // rather than through the result intent.
        assertEquals(listOf("a.mp3", "c.mp3"), FileListFragment.deleteList.map { it.fileName })
        // The host routes deleteResult to the Files tab.
        fragment.deleteSelected()
        assertNull(s.row("a.mp3"))
        assertNull(s.row("c.mp3"))
        assertNotNull(s.row("b.mp3"))
        // Deleting removes the files on disk as well as their rows, and leaves the unchecked b
        // alone.
        assertFalse(File(a.filePath).exists())
        assertFalse(File(c.filePath).exists())
        assertTrue(File(b.filePath).exists())
        assertEquals(listOf("b.mp3"), s.shownNames(fragment))
    }
}
