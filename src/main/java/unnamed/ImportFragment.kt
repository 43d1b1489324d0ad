/*
 * Shows a list of FileBean entries in a RecyclerView and hands user actions to the ImportListener
 * given by the host. The constructor list reaches the screen only when initView builds the
 * FileListAdapter and loads it. Row clicks and the start, pause and setDataSource hooks all go
 * straight to the listener. setDataSource passes along whatever list the adapter holds at that
 * moment.
 */
package unnamed

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.galvania.tecordtotext.R
import kotlinx.android.synthetic.main.fragment_import.*

class ImportFragment(
    val list: List<FileBean>,
    private val callback: ImportListener
) : BaseFragment(), FileListAdapter.Listener {

    // Null until initView runs, so addBean, setBeans and setDataSource do nothing if called before
    // the view exists; only initView assigns it.
    var adapter: FileListAdapter? = null
        private set
    /** The list the page shows now (AudioSelectActivity's tab.beans). */
    val beans: List<FileBean>? get() = adapter?.items

    override fun setNoDataVisible(visible: Boolean) {
        // INVISIBLE rather than GONE, so the empty-state view keeps its space in the layout.
        noData.setVisibility(if (visible) View.VISIBLE else View.INVISIBLE)
    }

    override fun onBeanClick(bean: FileBean) {
        callback.onBeanSelected(bean)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_import
    }

    override fun initView() {
        super.initView()
        adapter = FileListAdapter(context as Activity, this)
        recyclerView.setLayoutManager(LinearLayoutManager(context))
        recyclerView.setAdapter(adapter)
        adapter?.setItems(list)
    }

    override fun pause() {
        callback.pause()
    }

    fun addBean(item: FileBean) {
        adapter?.addItem(item)
    }

    override fun start() {
        callback.start()
    }

    fun setBeans(list: List<FileBean>) {
        adapter?.setItems(list)
    }

    override fun setDataSource(path: String) {
        if (adapter?.items != null) {
            callback.onPathSelected(adapter?.items!!, path)
        }
    }

    // Rebinds every row each time the page becomes visible, so items changed while it was hidden
    // are redrawn.
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            adapter?.notifyDataSetChanged()
        }
    }

    interface ImportListener {
        fun onPathSelected(list: List<FileBean>, path: String)
        fun pause()
        fun start()
        fun onBeanSelected(bean: FileBean)
    }
}
