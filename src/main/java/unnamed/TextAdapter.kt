/*
 * Shows strings in a RecyclerView, one item_text_template row each. When a row's btn view is
 * clicked, it passes that row's string to the registered listener. setItems swaps in a new list
 * and redraws every row.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galvania.tecordtotext.R

class TextAdapter : RecyclerView.Adapter<CloudFileViewHolder>() {

    private var items: List<String> = emptyList()
    private var itemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onTextSelected(text: String)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.itemClickListener = listener
    }

    fun setItems(newItems: List<String>) {
        items = newItems
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CloudFileViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_text_template, parent, false)
        return CloudFileViewHolder(view)
    }

    /**
     * pos is read when the row is bound and is captured by the click listener, which reads
     * items[pos] at click time. With no listener set, clicks do nothing.
     */
    override fun onBindViewHolder(holder: CloudFileViewHolder, position: Int) {
        val pos = holder.adapterPosition
        holder.setText(R.id.text, items[pos])
        (holder.getView(R.id.btn) as TextView).setOnClickListener {
            itemClickListener?.onTextSelected(items[pos])
        }
    }
}
