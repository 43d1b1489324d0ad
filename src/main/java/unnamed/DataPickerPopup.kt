/*
 * Shows a focusable dropdown list anchored below inViewDown, with one row per entry of data[0].
 * When a second array exists, data[1] supplies each row's unit text at the same index. A tapped
 * row reports its index to listener, which is read at click time, so it can be set after show. The
 * views are lazy, but the init block forces the content view and list to be inflated and wired
 * during construction.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elmemex.measure.R

class DataPickerPopup(
    val context: Context,
    val data: Array<ArrayList<String>>,
    private val inViewDown: View,
    val backgroundColor: Int
) {
    var listener: ItemSelectListener? = null
    var textColor: Int? = null

    interface ItemSelectListener {
        fun onItemSelected(position: Int)
    }

    private val contentView: ViewGroup by lazy {
        val contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_view_cjy, null)
        // Zero keeps the background defined in the layout.
        if (backgroundColor != 0) {
            contentView.setBackgroundColor(backgroundColor)
        }
        contentView as ViewGroup
    }

    val recyclerView: RecyclerView by lazy {
        contentView.findViewById(R.id.recyclerView)
    }
    val adapter: ItemAdapter by lazy {
        ItemAdapter()
    }

    inner class ItemAdapter : RecyclerView.Adapter<ItemHolder>() {

        override fun getItemCount(): Int {
            return if (data.isEmpty()) {
                0
            } else {
                // Only data[0] sets the row count, so data[1], if present, must be at least as
                // long.
                data[0].size
            }
        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ItemHolder {
            return ItemHolder(LayoutInflater.from(context).inflate(R.layout.popupwindow_item, contentView, false))
        }

        override fun onBindViewHolder(viewHolder: ItemHolder, position: Int) {
            viewHolder.titleView.text = data[0][position]
            if (data.size >= 2) {
                viewHolder.unitView.text = data[1][position]
            }
            // textColor is applied at bind time, so set it before show for it to reach every row.
            textColor?.let {
                viewHolder.titleView.setTextColor(it)
                viewHolder.unitView.setTextColor(it)
            }
            viewHolder.itemView.setOnClickListener {
                listener?.onItemSelected(position)
            }
        }
    }

    inner class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView by lazy {
            itemView.findViewById(R.id.title)
        }
        val unitView: TextView by lazy {
            itemView.findViewById(R.id.unit)
        }
    }

    /**
     * This block must stay below the lazy declarations it uses; if it were placed above them,
     * their delegates would not exist yet when it runs.
     */
    init {
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
    }

    val popupWindow: PopupWindow by lazy {
        PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
            isFocusable = true
        }
    }

    fun show() {
        popupWindow.showAsDropDown(inViewDown)
    }

    fun dismiss() {
        popupWindow.dismiss()
    }
}
