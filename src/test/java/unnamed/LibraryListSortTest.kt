/*
 * Seeds three root files with distinct times and sizes, an empty folder and a second folder
 * holding one file. It then opens the Files tab and picks each SortDialog entry in turn. After
 * every pick it reads the names the list adapter holds and the sort key stored in
 * PreferenceHelper.
 */
package unnamed

import com.galvania.tecordtotext.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Files tab lists folders first, then files in the order picked in SortDialog. */
@RunWith(RobolectricTestRunner::class)
class LibraryListSortTest {

    @Test
    fun listsFoldersFirstThenFilesInEachSortOrder() {
        LibraryTestSupport.reset()
        val s = LibraryTestSupport
        s.addFile("a.mp3", time = 1_000, size = 300)
        s.addFile("b.mp3", time = 3_000, size = 100)
        s.addFile("c.mp3", time = 2_000, size = 200)
        s.addFolder("Meetings")
        s.addFile("inside.mp3", time = 4_000, size = 50, folderId = s.addFolder("Other").fileId)
        val (activity, fragment) = s.showFilesTab()

        // Times 1000, 3000, 2000 and sizes 300, 100, 200 make a.mp3 both oldest and largest and
        // b.mp3 newest and smallest. So oldest and largest expect the same order, as do smallest
        // and newest.
        val orders = listOf(
            R.id.sort_oldest to listOf("a.mp3", "c.mp3", "b.mp3"),
            R.id.sort_largest to listOf("a.mp3", "c.mp3", "b.mp3"),
            R.id.sort_smallest to listOf("b.mp3", "c.mp3", "a.mp3"),
            R.id.sort_newest to listOf("b.mp3", "c.mp3", "a.mp3")
        )
        // types[i] is the value the i-th entry of orders must leave under SORT_KEY; the two lists
        // are paired only by index.
        val types = listOf(SortDialog.SORT_OLDEST, SortDialog.SORT_LARGEST, SortDialog.SORT_SMALLEST, SortDialog.SORT_NEWEST)
        orders.forEachIndexed { i, (row, files) ->
            SortDialog(fragment).show(fragment.childFragmentManager, null)
            val dialog = s.shownDialog<SortDialog>(activity, fragment)
            s.click(dialog, row)

            val shown = s.shownNames(fragment)
            // Folders first (in any order), then the root files in the chosen order; folder contents stay out.
            assertEquals(setOf("Meetings", "Other"), shown.take(2).toSet())
            assertEquals(files, shown.drop(2))
            assertEquals(types[i], PreferenceHelper.getInstance().getInt(Constants.SORT_KEY))
        }
    }
}
