/*
 * Shows a list of audio entries in rows that all use one layout. Folders show a folder icon and
 * their save time. Files show their save time, their duration and an icon that reflects one of
 * three play states. Taps on a row change the entry's play state, drive the host's player through
 * PlaybackCallback and then redraw every row. Because a play tap first sets every entry to idle,
 * at most one row shows as playing or paused at a time.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.umeng.analytics.MobclickAgent
import com.galvania.tecordtotext.R
import com.galvania.tecordtotext.ui.activity.AudioToTextActivity

class AudioFileAdapter(
        @JvmField var context: Context,
        @JvmField var callback: PlaybackCallback
) : RecyclerView.Adapter<AudioFileViewHolder>() {

    /**
     * The host screen implements this. The adapter calls setDataSource and then start to play a
     * file, calls pause or start to toggle playback, and passes on taps on folders, on "more" and
     * on share.
     */
    interface PlaybackCallback {
        fun setDataSource(source: String)
        fun start()
        fun pause()
        /**
         * The row's share button calls this. The default body calls onShareClicked only when the
         * implementer is also a MoreDialog.Callback; otherwise it does nothing.
         */
        fun onPlayClicked(file: AudioFile) { (this as? MoreDialog.Callback)?.onShareClicked(file) }
        fun onEmptyChanged(empty: Boolean)
        fun onMoreClicked(file: AudioFile)
        fun onFolderClicked(folder: AudioFile)
    }

    /**
     * Matched against getItemViewType. Any entry that is not a folder gets the superclass value,
     * which is 0 by default.
     */
    @JvmField val folderViewType = 1
    /**
     * These play-state values are stored on each AudioFile. A state outside the three leaves the
     * recycled row's icon and listener as they were.
     */
    @JvmField val idleState = 0
    @JvmField val playingState = 1
    @JvmField val pausedState = 2

    @JvmField var items: MutableList<AudioFile> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AudioFileViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_folder, parent, false)
        return AudioFileViewHolder(view)
    }

    override fun onBindViewHolder(holder: AudioFileViewHolder, position: Int) {
        holder.setText(R.id.fileName, items[position].getFileName())
        // A read state of 0 shows the unread dot. Any other value hides the dot but keeps its
        // space, because it uses INVISIBLE.
        if (items[position].getReadState() == 0L) {
            holder.getView<View>(R.id.dot).visibility = View.VISIBLE
        } else {
            holder.getView<View>(R.id.dot).visibility = View.INVISIBLE
        }

        // Each listener captures the position given at bind time and reads items at that index
        // when tapped.
        holder.getView<View>(R.id.more_).setOnClickListener { v -> handleMoreClick(position, v) }

        if (getItemViewType(position) == folderViewType) {
            holder.getView<ImageView>(R.id.icon).setImageResource(R.drawable.ic_icon_voice_folder)
            holder.setText(R.id.tip, TimeUtils.timeToMMddHHmm(items[position].getSaveTime()))
            holder.getView<ImageView>(R.id.share).visibility = View.INVISIBLE
            holder.itemView.setOnClickListener { v -> handleFolderClick(position, v) }
        } else {
            holder.getView<View>(R.id.share_).setOnClickListener { v -> handleShareClick(position, v) }
            holder.setText(R.id.tip, "${TimeUtils.timeToMMddHHmm(items[position].getSaveTime())}  ${TimeUtils.formatDuration(items[position].getDuration())}")
            when (items[position].getPlayState()) {
                idleState -> {
                    holder.getView<ImageView>(R.id.icon).setImageResource(R.drawable.ic_icon_voice_file)
                    holder.getView<TextView>(R.id.fileName).setTextColor(Color.parseColor("#343434"))
                    holder.getView<TextView>(R.id.tip).setTextColor(Color.parseColor("#343434"))
                    holder.getView<ImageView>(R.id.icon).setOnClickListener { v -> handlePlayClick(position, v) }
                }
                playingState -> {
                    holder.setImageResource(R.id.icon, R.drawable.ic_icon_voice_play)
                    holder.getView<TextView>(R.id.fileName).setTextColor(Color.parseColor("#6C5FEA"))
                    holder.getView<TextView>(R.id.tip).setTextColor(Color.parseColor("#6C5FEA"))
                    holder.getView<ImageView>(R.id.icon).setOnClickListener { v -> handlePauseClick(position, v) }
                }
                pausedState -> {
                    holder.setImageResource(R.id.icon, R.drawable.ic_icon_voice_stop)
                    holder.getView<TextView>(R.id.fileName).setTextColor(Color.parseColor("#6C5FEA"))
                    holder.getView<TextView>(R.id.tip).setTextColor(Color.parseColor("#6C5FEA"))
                    holder.getView<ImageView>(R.id.icon).setOnClickListener { v -> handleResumeClick(position, v) }
                }
            }
            holder.itemView.setOnClickListener { v -> handleFileClick(position, v) }
        }
    }

    /**
     * This reports emptiness every time RecyclerView asks for the count, so the callback can get
     * the same value many times.
     */
    override fun getItemCount(): Int {
        callback.onEmptyChanged(items.size == 0)
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        if (items[position].isFolder()) return folderViewType
        return super.getItemViewType(position)
    }

    fun setItems(fs: MutableList<AudioFile>) {
        // Stores the passed list itself, so later changes the caller makes to it show up at the
        // next redraw.
        items = fs
        notifyDataSetChanged()
    }


    fun resetPlayStates() {
        items.forEach { it.setPlayState(idleState) }
        notifyDataSetChanged()
    }

    private fun handleMoreClick(position: Int, v: View) {
        val file = items[position]
        callback.onMoreClicked(file)
    }

    private fun handleFolderClick(position: Int, v: View) {
        callback.onFolderClicked(items[position])
    }

    private fun handleShareClick(position: Int, v: View) {
        callback.onPlayClicked(items[position])
    }

    private fun handlePlayClick(position: Int, v: View) {

        // Idling every entry first keeps playback to one row. For example, with entry 2 playing, a
        // tap on entry 5 sets entry 2 to idle and entry 5 to playing.
        items.forEach { it.setPlayState(idleState) }
        items[position].setPlayState(playingState)
        val source = items[position].getFilePath()
        // The data source is set before start, so the player begins with this file.
        callback.setDataSource(source)
        callback.start()
        // A full redraw is needed because other rows' states may have changed too.
        notifyDataSetChanged()
    }

    private fun handlePauseClick(position: Int, v: View) {
        items[position].setPlayState(pausedState)
        callback.pause()
        notifyDataSetChanged()
    }

    private fun handleResumeClick(position: Int, v: View) {
        // Resume calls start without setDataSource and relies on the source set by the earlier
        // play tap.
        items[position].setPlayState(playingState)
        callback.start()
        notifyDataSetChanged()
    }

    private fun handleFileClick(position: Int, v: View) {
        val fileId = items[position].getFileId()
        if (fileId != null) {
            // An id of 1 logs an extra analytics event. Every file then logs the general event
            // below.
            if (fileId == 1L) {
                MobclickAgent.onEvent(context, "20007_file_demo_audio")
            }
        }
        MobclickAgent.onEvent(context, "20009_file_edit_file")
        val intent = Intent(context, AudioToTextActivity::class.java)
        // The cast needs context to be an Activity. Request code 142 identifies the result in that
        // activity's onActivityResult.
        intent.putExtra("file_id", items[position].getFileId()!!)
        (context as Activity).startActivityForResult(intent, 142)
    }

}
