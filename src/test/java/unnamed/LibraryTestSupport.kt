/*
 * Holds the resets and UI steps the library tests share. reset must run first in every test. The
 * database, FileListFragment's static lists and FileProvider's root cache all outlive a single
 * test in the same JVM. addFile and addFolder write rows, and files under the library folder,
 * straight through the DAO; rows clears the DAO cache so reads see changes. The screen helpers
 * host FileListFragment in a plain FragmentActivity and idle the main looper after each action,
 * because transactions and posted work only run then.
 */
package unnamed

import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.galvania.tecordtotext.R
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Shared steps of the audio-library tests (issue 6): rows and files, the Files tab, clicks. */
object LibraryTestSupport {

    /** No rows and no queued moves/deletes left over from an earlier test in the same JVM. */
    fun reset() {
        // FileProvider keeps its roots in a static cache: drop the ones of an earlier test's sandbox
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
            .get(null) as MutableMap<*, *>).clear()
        // Deletes every row one by one, then clears the DAO cache so later loads cannot return the
        // deleted beans.
        val dao = DbManager.getInstance().fileDao
        dao.loadAll().forEach { dao.delete(it) }
        dao.clearCache()
        FileListFragment.allFiles.clear()
        FileListFragment.moveList.clear()
        FileListFragment.deleteList.clear()
    }

    /** The library folder the screens rename into (ROOT_PATH). */
    fun libraryDir(): File = File(Constants.ROOT_PATH).apply { mkdirs() }

    /** A real file in the library plus its row. */
    fun addFile(name: String, time: Long, size: Int, folderId: Long = 0): FileBean {
        val file = File(libraryDir(), name)
        // Byte values cycle through i mod 251, so a 300-byte file runs 0 to 250 and then 0 to 48.
        file.writeBytes(ByteArray(size) { (it % 251).toByte() })
        val bean = FileBean()
        bean.fileName = name
        bean.filePath = file.path
        bean.fileSize = size.toLong()
        bean.folderId = folderId
        bean.isFolder = false
        // createTime, updateTime and lastModified all get the same time, so whichever of them a
        // sort reads gives the same order.
        bean.createTime = time
        bean.updateTime = time
        bean.lastModified = time
        DbManager.getInstance().fileDao.insert(bean)
        return bean
    }

    /**
     * A folder row gets no file or path and sits at the root (folderId 0). Callers read its fileId
     * after the insert and pass it to addFile as folderId.
     */
    fun addFolder(name: String, time: Long = 1L): FileBean {
        val bean = FileBean()
        bean.fileName = name
        bean.folderId = 0
        bean.isFolder = true
        bean.createTime = time
        bean.updateTime = time
        DbManager.getInstance().fileDao.insert(bean)
        return bean
    }

    /**
     * Clears the DAO cache before loading, so rows changed by the screens are read fresh from the
     * database.
     */
    fun rows(): List<FileBean> {
        DbManager.getInstance().fileDao.clearCache()
        return DbManager.getInstance().fileDao.loadAll()
    }

    fun row(name: String): FileBean? = rows().firstOrNull { it.fileName == name }

    /** The Files tab as the home screen shows it, in a plain FragmentActivity. */
    fun showFilesTab(): Pair<FragmentActivity, FileListFragment> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = FileListFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle()
        return activity to fragment
    }

    /** The rows the Files tab shows now, in order. */
    fun shownNames(fragment: FileListFragment): List<String> {
        // Reads the adapter's items rather than laid-out views, so the order can be checked before
        // any frame has drawn the list.
        val adapter = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter as AudioFileAdapter
        return adapter.items.map { it.fileName }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until done() holds (work that ends on another thread), at most timeoutMs. */
    fun waitFor(timeoutMs: Long, done: () -> Boolean): Boolean {
        // Polls every 20 ms, idling the main looper before each check so results posted from
        // worker threads get delivered. After the deadline it idles once more and returns a last
        // check, so a result arriving at the very end still counts.
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            idle()
            if (done()) return true
            Thread.sleep(20)
        }
        idle()
        return done()
    }

    fun click(dialog: DialogFragment, id: Int) {
        dialog.requireView().findViewById<View>(id).performClick()
        idle()
    }

    /** The view of row position of a RecyclerView, laying the list out first when no frame has run yet. */
    fun rowView(recyclerView: RecyclerView, position: Int): View {
        // With no holder yet, measuring and laying out at a fixed 1080 by 4000 makes the
        // RecyclerView bind the rows that fit. A position beyond them still fails the !! below.
        if (recyclerView.findViewHolderForAdapterPosition(position) == null) {
            recyclerView.measure(
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY)
            )
            recyclerView.layout(0, 0, 1080, 4000)
        }
        return recyclerView.findViewHolderForAdapterPosition(position)!!.itemView
    }

    fun clickRow(recyclerView: RecyclerView, position: Int) {
        rowView(recyclerView, position).performClick()
        idle()
    }

    /**
     * Idles first so pending show transactions commit. It searches the fragment's child manager
     * when a fragment is given, else the activity's, and takes the last match in its list.
     */
    inline fun <reified T : DialogFragment> shownDialog(activity: FragmentActivity, fragment: FileListFragment? = null): T {
        idle()
        val fm = fragment?.childFragmentManager ?: activity.supportFragmentManager
        return fm.fragments.filterIsInstance<T>().last()
    }
}
