/*
 * Feeds a RecyclerView with AudioFile rows that the user can tick. Each row is bound from the item
 * at its position. A click reads the row's current adapter position, flips that item's checked
 * flag in place, redraws only that row and then tells the listener which way the flag went. The
 * checked state lives in the AudioFile objects themselves, so whoever passed the list in sees the
 * ticks without asking the adapter.
 */
package unnamed

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galvania.tecordtotext.R

/**
 * The rows of the batch screen: each file or folder with a check mark. A tap flips the row's
 * `checked` flag and reports the position to the listener (checked or unchecked).
 */
class BatchFileAdapter(private val activity: Activity, private val listener: OnCheckListener) :
    RecyclerView.Adapter<BatchFileAdapter.Holder>() {

    interface OnCheckListener {
        fun onItemChecked(position: Int)
        fun onItemUnchecked(position: Int)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.lib_icon)
        val name: TextView = view.findViewById(R.id.lib_name)
        val info: TextView = view.findViewById(R.id.lib_info)
        val check: ImageView = view.findViewById(R.id.lib_check)
    }

    /**
     * Starts empty, so getItemCount is 0 before the first updateData.
     */
    private var items: List<AudioFile> = ArrayList()

    /**
     * Keeps the given list itself, not a copy, and redraws every row; later toggles write into the
     * caller's objects.
     */
    fun updateData(list: List<AudioFile>) {
        items = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(activity).inflate(R.layout.library_item_audio, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = items[position]
        holder.name.text = bean.fileName
        if (bean.isFolder) {
            holder.icon.setImageResource(R.drawable.ic_icon_voice_folder)
            holder.info.text = TimeUtils.timeToMMddHHmm(bean.getSaveTime())
        } else {
            holder.icon.setImageResource(R.drawable.ic_icon_voice_file)
            holder.info.text = "${TimeUtils.timeToMMddHHmm(bean.getSaveTime())}  ${FileSizeFormatter.format(bean.fileSize)}"
        }
        holder.check.visibility = View.VISIBLE
        holder.check.setImageResource(if (bean.checked) R.drawable.ic_select_y else R.drawable.ic_select_n)
        // The position is read when the row is tapped, not captured now, because rows can shift
        // after binding and a captured value could toggle the wrong item.
        holder.itemView.setOnClickListener { toggle(holder.adapterPosition) }
    }

    private fun toggle(position: Int) {
        // NO_POSITION comes while the row is being removed or its layout is pending; ignoring the
        // tap avoids an index error on items.
        if (position == RecyclerView.NO_POSITION) return
        val bean = items[position]
        bean.checked = !bean.checked
        notifyItemChanged(position)
        if (bean.checked) listener.onItemChecked(position) else listener.onItemUnchecked(position)
    }
}
