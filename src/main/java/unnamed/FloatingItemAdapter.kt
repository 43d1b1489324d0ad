/*
 * Shows ChildItem rows in a RecyclerView where a play tap starts a three-second on-screen
 * countdown and then starts or stops audio for that row through CacheManager. The adapter keeps
 * one shared playback slot: animView, tvDialog and playingItem point at the row that is counting
 * down or playing. onBindViewHolder compares them with each holder it rebinds, so a recycled view
 * stops an animation or hides countdown text that belongs to another item. Posted CountdownTask
 * runnables are kept in tasks so that a new play tap, or deleting the counting row, can remove
 * them from the main handler before the state is reset.
 */
package unnamed

import android.graphics.drawable.AnimationDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.elmemex.base.BaseApplication
import com.galvania.wechat.R
import com.galvania.wechat.databinding.ItemFloatDialogBinding

class FloatingItemAdapter(
    private val data: ArrayList<ChildItem>
) : RecyclerView.Adapter<FloatingItemAdapter.BindingViewHolder>() {

    class BindingViewHolder(val binding: ViewDataBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Sets the layout's item variable; any exception from setVariable is printed and
         * swallowed, so binding continues.
         */
        fun <T> bind(item: T) {
            try {
                binding.setVariable(BR.item, item)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Voice icon of the row that holds the slot; it is compared by identity with rebound holders
     * to tell whether a recycled view still carries it.
     */
    private var animView: ImageView? = null
    private var tvDialog: TextView? = null
    /**
     * Item that owns the slot; it is set on every countdown tick, not when play is tapped.
     */
    private var playingItem: ChildItem? = null
    /**
     * Holds every CountdownTask posted by the play button; it is cleared only by a play tap or by
     * deleting the playing row.
     */
    private val tasks = mutableListOf<Runnable>()

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val binding = holder.binding as ItemFloatDialogBinding
        holder.bind(data[position])

        val item = data[position]

        // This runs only when this holder's icon is the one in animView. If the holder now shows
        // another item, the animation is stopped and reset to frame 0; otherwise it follows
        // item.status, where 1 starts it.
        if (animView == binding.voiceImage) {
            if (playingItem != item) {
                val animDr = animView!!.drawable as AnimationDrawable
                animDr.stop()
                animDr.selectDrawable(0)
            } else {
                if (item.status == 1) {
                    val animDr = animView!!.drawable
                    if (animDr is AnimationDrawable) {
                        animDr.start()
                    }
                } else {
                    val animDr = animView!!.drawable as AnimationDrawable
                    animDr.stop()
                    animDr.selectDrawable(0)
                }
            }
        }

        // The same ownership check applies to the countdown text: it is hidden unless this is the
        // counting item with countingDown set to 1.
        if (tvDialog == binding.countdownText) {
            if (playingItem != item) {
                tvDialog!!.visibility = View.GONE
            } else {
                if (item.countingDown == 1) {
                    tvDialog!!.visibility = View.VISIBLE
                } else {
                    tvDialog!!.visibility = View.GONE
                }
            }
        }

        binding.deleteButton.setOnClickListener { view ->
            val pos = position
            val toRemove = data[pos]

            // A status of 1 marks the row as playing, so playback is stopped before the row is
            // removed.
            if (toRemove.status == 1) {
                CacheManager.stop()
            }
            // A countdown still running for this row would play it and touch a rebound view.
            if (toRemove == playingItem) {
                for (task in tasks) {
                    BaseApplication.mainHandler.removeCallbacks(task)
                }
                tasks.clear()
            }

            data.remove(toRemove)

            notifyItemRangeRemoved(pos, 1)
            // Rebinds every row from pos to the end. For example, removing index 2 of 5 rebinds
            // indices 2 and 3 of the remaining 4.
            notifyItemRangeChanged(pos, data.size - pos)
        }

        // Empties the slot before starting again: pending ticks are cancelled, playback stops, the
        // old icon goes back to frame 0 and the old item's flags are set to 0.
        binding.playButton.setOnClickListener { view ->
            for (task in tasks) {
                BaseApplication.mainHandler.removeCallbacks(task)
            }
            tasks.clear()

            CacheManager.stop()
            if (animView != null) {
                val animDr = animView!!.drawable as AnimationDrawable
                animDr.stop()
                animDr.selectDrawable(0)
            }

            animView = null

            if (tvDialog != null) {
                tvDialog!!.visibility = View.GONE
            }

            tvDialog = null

            if (playingItem != null) {
                playingItem!!.status = 0
                playingItem!!.countingDown = 0
            }

            playingItem = null

            binding.countdownText.visibility = View.VISIBLE

            // Ticks arrive as 3, 2, 1 and 0, one second apart. Each tick claims the slot for this
            // row, and tick 0 hands the row over to playback.
            val task = CountdownTask { seconds ->
                tvDialog = binding.countdownText
                playingItem = item
                item.countingDown = 1
                binding.countdownText.text = seconds.toString()
                if (seconds == 0) {
                    item.countingDown = 0
                    binding.countdownText.visibility = View.GONE
                    tvDialog = null
                    animView = binding.voiceImage

                    // A status of 0 starts playback and marks the row 1; a status of 1 stops it
                    // and sets it back to 0.
                    when (item.status) {
                        0 -> {
                            item.status = 1

                            val uri = AudioConverter.toUri(item.path)

                            // The first lambda restarts the icon animation, and the trailing one
                            // resets it to frame 0 and sets status back to 0. Both read animView
                            // when they run, so they act on whichever icon holds the slot at that
                            // moment.
                            CacheManager.play(uri, {
                                val animDr = animView?.drawable as? AnimationDrawable
                                animDr?.run {
                                    stop()
                                    start()
                                }
                            }) {
                                val animDr = animView?.drawable as? AnimationDrawable
                                animDr?.run {
                                    stop()
                                    selectDrawable(0)
                                }

                                item.status = 0
                            }
                        }

                        1 -> {
                            CacheManager.stop()
                            val animDr = animView!!.drawable as? AnimationDrawable
                            animDr?.run {
                                stop()
                                selectDrawable(0)
                            }

                            item.status = 0
                        }
                    }
                }
            }

            // The task is kept so that a later play tap or deletion can remove it; post runs the
            // first tick straight away.
            tasks.add(task)
            BaseApplication.mainHandler.post(task)
        }
    }

    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val binding: ViewDataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.item_float_dialog,
            parent, false
        )

        return BindingViewHolder(binding)
    }

    /**
     * Starts at 4, so the first run reports 3. Each run re-posts itself after 1000 ms while the
     * count is still positive, and the run that reaches 0 reports 0 without re-posting. A task
     * therefore gives four callbacks over three seconds.
     */
    class CountdownTask(
        private val callback: (seconds: Int) -> Unit
    ) : Runnable {

        private var seconds = 4

        override fun run() {
            seconds--
            if (seconds > 0) {
                BaseApplication.mainHandler.postDelayed(this, 1000L)
            }

            callback.invoke(seconds)
        }
    }
}
