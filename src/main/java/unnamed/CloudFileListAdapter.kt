/*
 * Shows a list of cloud file entries, each with its name, its creation time plus formatted size,
 * and a download button. The adapter keeps its own copy of the entries. Binding wires each row's
 * button to the entry at that position, and the listener receives the entry itself, not a
 * position.
 */
package unnamed

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galvania.tecordtotext.R
import com.galvania.tecordtotext.bean.CloudFileBean

/** CloudActivity's list of the user's cloud files; each row's download button goes to the listener. */
class CloudFileListAdapter(private val activity: Activity, private val listener: OnItemDownloadListener) :
    RecyclerView.Adapter<CloudFileViewHolder>() {

    interface OnItemDownloadListener {
        fun onDownloadClick(item: CloudFileBean.ListItem)
    }

    private var items: List<CloudFileBean.ListItem> = ArrayList()

    /** Shows a copy of list (the caller refills its own list on a worker thread). */
    fun setItems(list: List<CloudFileBean.ListItem>) {
        items = ArrayList(list)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CloudFileViewHolder(LayoutInflater.from(activity).inflate(R.layout.account_item_cloud_file, parent, false))

    override fun onBindViewHolder(holder: CloudFileViewHolder, position: Int) {
        val item = items[position]
        holder.setText(R.id.fileName, item.file_name)
        holder.setText(R.id.tip, item.create_time + "  " + FileSizeFormatter.format(item.file_size))
        // Set on every bind, so a recycled row's button always reports the item the row now shows,
        // not the one it was first bound to.
        holder.itemView.findViewById<View>(R.id.cloudDownload).setOnClickListener { listener.onDownloadClick(item) }
    }
}
