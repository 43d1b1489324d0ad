/*
 * Reads each row straight from VideoToAudioActivity.getVideoList() on every call, so that list
 * must not change between getItemCount and the binds unless the adapter is notified. Each row
 * shows the video loaded by path through Glide, its duration string, and its select flag as the
 * check mark's selected state. Taps are passed on to the VideoItemCallback.
 */
package unnamed

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.galvania.tecordtotext.R
import com.galvania.tecordtotext.ui.activity.VideoToAudioActivity

/**
 * VideoToAudioActivity's grid: each video found (VideoToAudioActivity.getVideoList(), in that
 * order) with its first frame, its length and whether it is the selected one. A tap or a long
 * press reports the item's index.
 */
class VideoListAdapter(private val activity: Activity, private val callback: VideoItemCallback) :
    RecyclerView.Adapter<VideoListAdapter.Holder>() {

    interface VideoItemCallback {
        fun onClick(i: Int)
        fun onLongClick(i: Int)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val thumb: ImageView = view.findViewById(R.id.tools_video_thumb)
        val check: ImageView = view.findViewById(R.id.tools_video_check)
        val duration: TextView = view.findViewById(R.id.tools_video_duration)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(activity).inflate(R.layout.tools_item_video, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val video = VideoToAudioActivity.getVideoList()[position]
        Glide.with(activity).load(video.path).centerCrop().into(holder.thumb)
        holder.duration.text = video.duration
        holder.check.isSelected = video.select
        // The listeners read adapterPosition at tap time instead of capturing position, so a row
        // that has moved since it was bound reports its current index.
        holder.itemView.setOnClickListener { callback.onClick(holder.adapterPosition) }
        holder.itemView.setOnLongClickListener {
            // Returning true consumes the long press, so no click follows it.
            callback.onLongClick(holder.adapterPosition)
            true
        }
    }

    override fun getItemCount() = VideoToAudioActivity.getVideoList().size
}
