/*
 * Declares the two hooks a drag helper calls, and an adapter that implements the move hook.
 * FileAdapter shows the caller's own mutable list and swaps its entries as rows are dragged, so
 * the order in that list matches the order the rows appear in when the caller reads it back.
 */
package unnamed

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galvania.tecordtotext.R
import java.util.Collections

/** A list whose rows can be reordered by dragging (ItemTouchAdapterCallback calls it). */
interface ItemMoveAdapter {
    fun onItemMove(fromPosition: Int, toPosition: Int)
}

/** A row that shows it is being dragged (ItemTouchAdapterCallback calls it). */
interface ItemTouchHelperViewHolder {
    fun onItemSelected()
}

/**
 * The files MergeActivity joins, in merge order: name, size and length on each row; dragging a
 * row moves it in the list it was given, so the merge follows the new order.
 */
class FileAdapter : RecyclerView.Adapter<FileItemViewHolder>(), ItemMoveAdapter {
    private var items: MutableList<FileBean> = ArrayList()

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: MutableList<FileBean>) {
        // Kept by reference, not copied; the drag swaps below change the caller's list directly.
        this.items = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileItemViewHolder =
        FileItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.tools_item_merge_file, parent, false))

    override fun onBindViewHolder(holder: FileItemViewHolder, position: Int) {
        val bean = items[position]
        holder.fileNameView.text = bean.name
        holder.infoView.text = "${FileSizeFormatter.format(bean.size)}  ${TimeUtils.formatDuration(bean.duration)}"
    }

    override fun getItemCount() = items.size

    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        // Positions outside the list, such as NO_POSITION (-1), are ignored so the swap cannot
        // throw.
        if (fromPosition < 0 || toPosition < 0 || fromPosition >= items.size || toPosition >= items.size) return
        Collections.swap(items, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
    }
}
