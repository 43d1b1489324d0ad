/*
 * Shows file rows in a RecyclerView and forwards user actions to an ImportCallback. The
 * constructor's list is held in items and reaches the adapter only in initView, which creates the
 * adapter. Until then setItems and addItem do nothing, because adapter is still null. Clicks,
 * start, pause and the chosen data source all go straight to the callback.
 */
package unnamed

import android.app.Activity
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galvania.tecordtotext.R

class FileImportFragment(list:List<FileBean>,private val callback: ImportCallback) : BaseFragment(),FileListAdapter.FileListAdapterListener{
    val items: List<FileBean> = list

    fun setItems(list: List<FileBean>) {
        adapter?.setItems(list)
    }
    var adapter : FileListAdapter? = null

    override fun onNoDataVisibilityChanged(isShow: Boolean) {
        if (isShow) {
            requireView().findViewById<LinearLayout>(R.id.noData).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.noData).visibility = View.INVISIBLE
        }
    }

    override fun onItemClicked(bean: FileBean) {
        callback.onItemSelected(bean)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_import
    }

    override fun initView() {
        super.initView()
        // The cast requires the fragment's context to be an Activity; any other context throws
        // ClassCastException.
        adapter = FileListAdapter(context as Activity, this)
        val listView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        listView.layoutManager = LinearLayoutManager(context)
        listView.adapter = adapter
        adapter?.setItems(items)
    }

    override fun pause() {
        callback.pause()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // Redraws every row each time this page becomes visible to the user.
            adapter?.notifyDataSetChanged()
        }
    }
    fun addItem(item: FileBean) {
        adapter?.addItem(item)
    }

    override fun setDataSource(path: String) {
        // Sends the adapter's current list, which reflects later setItems and addItem calls rather
        // than items; nothing is sent before initView.
        if (adapter?.items != null) {
            callback.onSourceSelected(adapter?.items!!, path)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun start() {
        callback.start()
    }

    interface ImportCallback {
        fun onSourceSelected(items:List<FileBean>,source:String)
        fun onItemSelected(item:FileBean)
        fun pause()
        fun start()
    }
}
