/*
 * Shows ConversionBean rows in a RecyclerView, with each bean's id used as its view type. Id 0
 * rows use the title layout and get no click handler. Every other id uses the item layout, gets a
 * selected or unselected background and a click handler. A click clears isSelect on every bean,
 * sets it on the clicked one, redraws all rows and passes the bean's value to the listener if one
 * is set.
 */
package unnamed

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elmemex.base.bean.ConversionBean
import com.galvania.tecordtotext.R

@SuppressLint("NotifyDataSetChanged")
class ConversionAdapter : RecyclerView.Adapter<CloudFileViewHolder>() {
    /**
     * Assigned by reference in setConversions, so isSelect changes made on click land in the
     * caller's list too.
     */
    private var conversions: List<ConversionBean> = emptyList()
    private var listener: OnItemClickListener? = null

    fun interface OnItemClickListener {
        fun onItemClick(value: Any)
    }

    /**
     * Keeps a single selection by resetting every bean before marking one; the view argument is
     * unused.
     */
    private fun onItemClick(position: Int, view: View) {
        for (conversion in conversions) {
            conversion.isSelect = false
        }
        conversions[position].isSelect = true
        notifyDataSetChanged() //更新recycleview页面所有的视图
        listener?.let {
            it.onItemClick(conversions[position].value)
        }
    }

    override fun onBindViewHolder(holder: CloudFileViewHolder, position: Int) {
        holder.setText<TextView>(R.id.text, conversions[position].title)
        // With ids [0, 1, 1], row 0 stays a plain title while rows 1 and 2 get a background and
        // respond to clicks.
        if (getItemViewType(position) != 0) {
            if (conversions[position].isSelect) {
                holder.getView<TextView>(R.id.text)
                    .setBackgroundResource(R.drawable.shape_item_conversion_y)
            } else {
                holder.getView<TextView>(R.id.text)
                    .setBackgroundResource(R.drawable.shape_item_conversion_n)

            }
            // Each rebind replaces the row's previous click listener with one for the current
            // position.
            holder.itemView.setOnClickListener { view -> onItemClick(position, view) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CloudFileViewHolder {
        // viewType is the bean id from getItemViewType, so any non-zero id, such as 1 or 5,
        // inflates the item layout.
        return if (viewType == 0) {
            val photoView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_conversion_title, parent, false)
            CloudFileViewHolder(photoView)
        } else {
            val photoView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_conversion, parent, false)
            CloudFileViewHolder(photoView)
        }
    }

    /**
     * 设置单击监听器
     */
    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    fun setConversions(conversions: List<ConversionBean>) {
        this.conversions = conversions
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return conversions.size
    }

    override fun getItemViewType(position: Int): Int {
        return conversions[position].id
    }

}
