/*
 * Shows cloud file entries in a RecyclerView. Each row has the file name, a line with the creation
 * time and the formatted size, and a selection icon. Tapping a row flips that entry's isSelect
 * flag on the item object itself, then redraws the whole list. setItems swaps in a new list and
 * refreshes every row.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galvania.tecordtotext.R
import com.galvania.tecordtotext.bean.CloudFileBean
import java.util.ArrayList

class CloudFileAdapter(mContext: Context) : RecyclerView.Adapter<CloudFileViewHolder>(){
    private var context: Context
    /**
     * Empty until setItems is called, so getItemCount reports zero and no rows are drawn.
     */
    private var items: List<CloudFileBean.ListItem> = ArrayList()

    init {
        this.context = mContext
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CloudFileViewHolder {
        return CloudFileViewHolder(LayoutInflater.from(context).inflate(R.layout.item_cloud_edit, parent, false))
    }

    override fun onBindViewHolder(holder: CloudFileViewHolder, position: Int) {
        holder.setText(R.id.fileName, items[position].file_name)
        // The two parts are joined with two spaces, for example a creation time followed by "  "
        // and then the text FileSizeFormatter gives for the byte count.
        holder.setText(R.id.tip,
            "${items[position].create_time}" + "  " + FileSizeFormatter.format(items[position].file_size)
        )
        // The icon is chosen from the flag stored on the item, not on the view, so a recycled row
        // shows the right state after rebinding.
        if (items[position].isSelect) {
            holder.setImage(R.id.img, R.drawable.ic_select_y)
        } else {
            holder.setImage(R.id.img, R.drawable.ic_select_n)
        }
        holder.itemView.setOnClickListener { view ->
            items[position].isSelect = !items[position].isSelect
            this@CloudFileAdapter.notifyDataSetChanged()
        }
    }

    fun setItems(list: List<CloudFileBean.ListItem>) {
        this.items = list
        this.notifyDataSetChanged()
    }
}
