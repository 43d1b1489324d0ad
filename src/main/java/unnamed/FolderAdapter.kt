/*
 * Shows a list of FileBean entries in a RecyclerView, with different icons and subtitles for
 * folders and files. setItems replaces the whole list and redraws every row. getItemViewType gives
 * folder entries type 1, and onBindViewHolder branches on that type. Tapping a folder row passes
 * that item to FolderCallback.onItemSelected, while tapping a file row calls onBack.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galvania.tecordtotext.R

class FolderAdapter(var mContext: Context, var callback: FolderCallback) :
    RecyclerView.Adapter<CloudFileViewHolder>() {

    private var items: List<FileBean> = ArrayList()
    private val folderViewType = 1
    /**
     * Every row inflates the same item_folder layout whatever the viewType, so folder and file
     * rows differ only in what is set at bind time.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CloudFileViewHolder {
        val rootView: View =
            LayoutInflater.from(mContext).inflate(R.layout.item_folder, parent, false)
        return CloudFileViewHolder(rootView)
    }

    override fun onBindViewHolder(holder: CloudFileViewHolder, position: Int) {
        holder.setText(R.id.fileName,items[position].file_name)
        // The dot, more and share views are hidden on every row before the branch, and neither
        // branch shows them again.
        holder.getView(R.id.dot).visibility = View.INVISIBLE
        holder.getView(R.id.more_).visibility = View.INVISIBLE
        holder.getView(R.id.share_).visibility = View.INVISIBLE
        if (getItemViewType(position) == folderViewType) {
            (holder.getView(R.id.icon) as ImageView).setImageResource(R.drawable.ic_icon_voice_folder)
            holder.setText(R.id.tip, TimeUtils.timeToMMddHHmm(items[position].save_time))
            (holder.getView(R.id.share) as ImageView).visibility = View.INVISIBLE
            // The lambda indexes items by the position captured at bind time, not by the holder's
            // current adapter position.
            holder.itemView.setOnClickListener { v: View? -> callback.onItemSelected(items[position]) }
        } else {
            (holder.getView(R.id.icon) as ImageView).setImageResource(R.drawable.ic_icon_voice_file)
            // For example, the subtitle reads as the save time, then two spaces, then the
            // formatted file size.
            holder.setText(R.id.tip, TimeUtils.timeToMMddHHmm(items[position].save_time) + "  " + FileSizeFormatter.format(items[position].fileSize))
            (holder.getView(R.id.fileName) as TextView).setTextColor(Color.parseColor("#343434"))
            (holder.getView(R.id.tip) as TextView).setTextColor(Color.parseColor("#343434"))
            holder.itemView.setOnClickListener { v: View? -> callback.onBack() }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setItems(items: List<FileBean>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        if (items[position].isFolder) {
            return folderViewType
        }
        // Non-folder entries fall back to the default type of 0.
        return super.getItemViewType(position)
    }

    interface FolderCallback {
        fun onItemSelected(item: FileBean)
        fun onBack()
    }
}
