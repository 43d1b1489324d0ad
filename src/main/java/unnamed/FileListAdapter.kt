/*
 * Binds FileBean rows to library_item_audio views and runs a per-row play state machine (idle,
 * playing, paused) whose transitions call the host's pause, start and setDataSource. The
 * constructor used decides the mode. With a Listener, the state lives in bean.state and a row tap
 * is passed on. With a FileListAdapterListener, it lives in bean.selectState, a check mark is
 * shown and a tap flips isSelected. Every list change also reports whether the list is empty, so
 * the host can switch its empty view.
 */
package unnamed

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galvania.tecordtotext.R

/**
 * The list of one import tab: name, time and size of each audio file, a play/pause icon that drives
 * the host's player, and a tap on the row. ImportFragment listens through Listener (a tap picks the
 * file); FileImportFragment through FileListAdapterListener (a tap toggles the file's selection for
 * merging). The list given to setItems is kept as is, so addItem grows the caller's list.
 */
class FileListAdapter private constructor(
    private val activity: Activity,
    private val listener: Listener?,
    private val fileListener: FileListAdapterListener?
) : RecyclerView.Adapter<FileListAdapter.Holder>() {

    constructor(activity: Activity, listener: Listener) : this(activity, listener, null)
    constructor(activity: Activity, listener: FileListAdapterListener) : this(activity, null, listener)

    interface Listener {
        fun setNoDataVisible(visible: Boolean)
        fun onBeanClick(bean: FileBean)
        fun pause()
        fun start()
        fun setDataSource(path: String)
    }

    interface FileListAdapterListener {
        fun onNoDataVisibilityChanged(isShow: Boolean)
        fun onItemClicked(bean: FileBean)
        fun pause()
        fun start()
        fun setDataSource(path: String)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.lib_icon)
        val name: TextView = view.findViewById(R.id.lib_name)
        val info: TextView = view.findViewById(R.id.lib_info)
        val check: ImageView = view.findViewById(R.id.lib_check)
    }

    /**
     * Play-state codes stored on the bean; any other value is drawn and treated as idle.
     */
    private val idle = 0
    private val playing = 1
    private val paused = 2

    private var beans: MutableList<FileBean> = mutableListOf()

    /** The list shown now (the same object the caller passed in). */
    val items: List<FileBean> get() = beans

    fun setItems(list: List<FileBean>) {
        // A MutableList is taken over without copying, so later addItem calls also grow the
        // caller's list. Any other list is copied first.
        beans = list as? MutableList<FileBean> ?: list.toMutableList()
        changed()
    }

    fun addItem(bean: FileBean) {
        beans.add(bean)
        changed()
    }

    /** Every row back to idle (the host's player stopped or was taken over). */
    fun reset() {
        // Goes through setPlayState, so only the field of this adapter's mode is cleared and the
        // other mode's state is left alone.
        beans.forEach { setPlayState(it, idle) }
        notifyDataSetChanged()
    }

    private fun changed() {
        notifyDataSetChanged()
        listener?.setNoDataVisible(beans.isEmpty())
        fileListener?.onNoDataVisibilityChanged(beans.isEmpty())
    }

    // AudioSelectActivity resets `state`, MergeSelectActivity `selectState`: each mode keeps its own.
    private fun playState(bean: FileBean): Int = if (listener != null) bean.state else bean.selectState

    private fun setPlayState(bean: FileBean, state: Int) {
        if (listener != null) bean.state = state else bean.selectState = state
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(activity).inflate(R.layout.library_item_audio, parent, false))

    override fun getItemCount(): Int = beans.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = beans[position]
        holder.name.text = bean.fileName
        holder.info.text = "${TimeUtils.timeToMMddHHmm(bean.lastModified)}  ${FileSizeFormatter.format(bean.fileSize)}"
        // Rows that are playing or paused share the highlight color; only idle rows get the plain
        // color.
        val color = Color.parseColor(if (playState(bean) == idle) "#343434" else "#6C5FEA")
        holder.name.setTextColor(color)
        holder.info.setTextColor(color)
        holder.icon.setImageResource(
            when (playState(bean)) {
                playing -> R.drawable.ic_icon_voice_play
                paused -> R.drawable.ic_icon_voice_stop
                else -> R.drawable.ic_icon_voice_file
            }
        )
        // adapterPosition is read when the click happens, not when the row is bound, so a row that
        // has moved still acts on its current bean. A click after removal gives NO_POSITION and is
        // ignored.
        holder.icon.setOnClickListener { onIconClick(holder.adapterPosition) }
        if (fileListener != null) {
            holder.check.visibility = View.VISIBLE
            // The selection mark exists only in the merge-selection mode; onRowClick flips
            // isSelected, and the row is rebound to show it.
            holder.check.setImageResource(if (bean.isSelected) R.drawable.ic_select_y else R.drawable.ic_select_n)
        } else {
            holder.check.visibility = View.GONE
        }
        holder.itemView.setOnClickListener { onRowClick(holder.adapterPosition) }
    }

    /** idle → playing (from the start), playing → paused, paused → playing; one row plays at a time. */
    private fun onIconClick(position: Int) {
        if (position == RecyclerView.NO_POSITION) return
        val bean = beans[position]
        when (playState(bean)) {
            playing -> {
                setPlayState(bean, paused)
                listener?.pause()
                fileListener?.pause()
            }
            paused -> {
                setPlayState(bean, playing)
                listener?.start()
                fileListener?.start()
            }
            else -> {
                // All other rows go idle first, so a row left paused loses that state and the
                // host's player is simply pointed at the new file.
                beans.forEach { setPlayState(it, idle) }
                setPlayState(bean, playing)
                listener?.setDataSource(bean.filePath)
                fileListener?.setDataSource(bean.filePath)
                listener?.start()
                fileListener?.start()
            }
        }
        // The whole list is redrawn because the row that was playing before, wherever it is, may
        // have changed too.
        notifyDataSetChanged()
    }

    private fun onRowClick(position: Int) {
        if (position == RecyclerView.NO_POSITION) return
        val bean = beans[position]
        if (fileListener != null) {
            bean.isSelected = !bean.isSelected
            // Only this row changed, so only it is redrawn; the host hears of the new selection
            // after the flag is already flipped.
            notifyItemChanged(position)
            fileListener.onItemClicked(bean)
        } else {
            listener?.onBeanClick(bean)
        }
    }
}
