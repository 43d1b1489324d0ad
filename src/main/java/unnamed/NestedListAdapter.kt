/*
 * Flattens a list of groups, each holding child items, into one RecyclerView sequence of header
 * rows and child rows. The row count and the mapping from position to group and child are
 * recomputed on every call rather than cached. getItemCount and getItemStatus walk the groups in
 * the same order, so every position maps to type 1 (header) or type 2 (child), and
 * onCreateViewHolder and onBindViewHolder dispatch on that type. Headers toggle child visibility
 * and group checking, while child rows handle selection, audio playback with a frame animation,
 * and action clicks passed to the listener.
 */
package unnamed

import android.graphics.drawable.AnimationDrawable
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.galvania.wechat.R

/**
 * 多级列表适配库，通过计算item类型为分组和子项
 */
abstract class NestedListAdapter : RecyclerView.Adapter<NestedListAdapter.BindingViewHolder>() {
    /**
     * Result of mapping a flat position: type 1 is a group header and type 2 a child row, and
     * itemIndex stays -1 for headers.
     */
    class ItemStatus {
        var type: Int = 2
        var groupIndex: Int = 0
        var itemIndex: Int = -1
    }

    // 全部分组数据
    private var groups = arrayListOf<BeanGroup>()
    /**
     * Receives child action clicks; while unset, the note, only and original buttons do nothing.
     */
    private var callback: ItemActionListener? = null

    // 子项操作回调
    interface ItemActionListener {
        fun onNoteClick(item: ChildItem)
        fun onOnlyClick(item: ChildItem)
        fun onOriginalClick(item: ChildItem)
    }

    class BindingViewHolder(val binding: ViewDataBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Binds data to the layout's bean variable; any exception is printed and swallowed, so
         * binding of the row continues.
         */
        fun <T> bindVariable(data: T) {
            // 绑定失败时只打印异常
            try {
                binding.setVariable(BR.bean, data)
            } catch (ignore: Exception) {
                ignore.printStackTrace()
            }
        }
    }

    // 音频播放状态
    var playingItem: ChildItem? = null
    /**
     * Status values compared against ChildItem.getStatus(); stoppedState is public and mutable,
     * while playingState is fixed at 1.
     */
    private val playingState = 1
    var stoppedState = 0
    /**
     * Icon whose AnimationDrawable was last started; it is compared with each bound child's icon
     * to restore the animation on recycled views.
     */
    var animatingIcon: ImageView? = null

    // 设置数据变更
    fun setGroups(newGroups: ArrayList<BeanGroup>) {
        // Keeps the caller's list itself, so later changes to that list reach the screen only
        // after another notify call.
        groups = newGroups
        notifyDataSetChanged()
    }

    // 设置嵌套列表交互回调
    fun setCallback(cb: ItemActionListener) {
        callback = cb
    }

    /**
     * Rewinds the current animation to frame 0, marks the playing item stopped and clears both
     * references; it does not call CacheManager.stop.
     */
    fun resetPlayback() {
        animatingIcon?.let {
            val drawable = it.drawable as AnimationDrawable
            drawable.stop()
            drawable.selectDrawable(0)
            animatingIcon = null
        }
        playingItem?.let {
            it.setStatus(stoppedState)
            playingItem = null
        }
    }

    /**
     * Each header counts once, and a group's children are added only when isExpanded() returns
     * false. Example: groups with 3 children (false) and 2 children (true) give 1+3+1 = 5.
     */
    override fun getItemCount(): Int {
        var count = 0

        for (group in groups) {
            // isExpanded() 为 false 时计入子项
            if (!group.isExpanded()) {
                count += group.children().size
            }

            count++  // 计入父项
        }

        return count
    }
    override fun getItemViewType(position: Int): Int {

        // Positions with no mapping return -1, which onCreateViewHolder sends to
        // createOtherViewHolder.
        return getItemStatus(position)?.type ?: -1
    }

    /**
     * currentIndex ends each pass just after the group's visible rows. Example with a first group
     * of 3 visible children and globalPos 2: currentIndex becomes 1, so the header at 0 does not
     * match, then 4; because 4 > 2, relativePos = 2 - (4 - 3) = 1, the second child. A group whose
     * children are hidden leaves currentIndex at header+1, so later positions move on to the next
     * group.
     */
    fun getItemStatus(globalPos: Int): ItemStatus? {
        var currentIndex = 0

        for (index in groups.indices) {
            val group = groups[index]
            // 父项计数+1
            currentIndex++

            // 找到父项位置
            if (globalPos == currentIndex - 1) {
                return ItemStatus().apply {
                    type = 1
                    groupIndex = index
                }
            }

            // isExpanded() 为 false 时计入子项
            if (!group.isExpanded()) {
                currentIndex += group.children().size
            }

            // 判断是否在当前父项的子项中
            if (currentIndex <= globalPos) {
                continue
            }

            // 计算在子项列表中的位置
            val relativePos = globalPos - (currentIndex - group.children().size)
            return ItemStatus().apply {
                type = 2
                groupIndex = index
                itemIndex = relativePos
            }
        }

        // 找不到对应位置返回 null
        return null
    }


    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        // Positions that map to nothing are left unbound.
        val status = getItemStatus(position) ?: return
        val group = groups[status.groupIndex]
        when(status.type) {
            1 -> {
                // Stores the header's current position on the group; this value shifts when rows
                // above are inserted or removed.
                group.setPosition(position)
                holder.bindVariable(group)
                // Runs after the group is bound and before the listeners below are set, so
                // listeners that bindGroup sets on the row or on the select icon are replaced.
                bindGroup(holder, position, group)
                holder.itemView.setOnClickListener {
                    group.setExpanded(!group.isExpanded())
                    notifyItemChanged(position)
                    // With no children, only the header row changes.
                    if (group.children().isEmpty()) {
                        return@setOnClickListener
                    }
                    // The flag is already toggled, so false here means the children just became
                    // visible. Example: a header at 2 with 3 children and itemCount now 12 inserts
                    // rows 3-5, then rebinds the 6 rows from 6 onward so their captured positions
                    // stay current.
                    if (!group.isExpanded()) {
                        notifyItemRangeInserted(position + 1,group.children().size) // 展开子项
                        notifyItemRangeChanged(position + group.children().size + 1,itemCount - (position + group.children().size + 1))

                    } else {
                        // itemCount already excludes the removed children, so every row after the
                        // header is rebound.
                        notifyItemRangeRemoved(position + 1,group.children().size) // 折叠子项
                        notifyItemRangeChanged(position + 1, itemCount - (position + 1))
                    }

                }
                val select = holder.itemView.findViewById<ImageView>(R.id.iv_select)
                select.setOnClickListener {
                    // Copies the header's new check state onto every child, then redraws all rows
                    // so the child boxes follow.
                    group.isChecked = !group.isChecked
                    if (group.isChecked) {
                        for (ite in group.children()) {
                            ite.setSelected(true)
                        }
                    } else {
                        for (ite in group.children()) {
                            ite.setSelected(false)
                        }
                    }
                    notifyDataSetChanged()

                }
            }
            2 -> {
                // Child layouts must produce ItemBinding, or this cast throws.
                val binding = holder.binding as ItemBinding
                val childItem = group.children()[status.itemIndex]
                holder.bindVariable(childItem)

                // 处理笔记标签
                holder.itemView.findViewById<TextView>(R.id.tag).text =
                    NoteTagResolver.translateTag(childItem.tag)

                // 恢复播放动画状态
                if(animatingIcon == binding.playIcon) {
                    // Reached only when this recycled holder's icon is the one last animated; the
                    // animation runs for the playing child and rewinds to frame 0 for any other
                    // child shown in this holder.
                    if (playingItem == childItem) {
                        if (childItem.getStatus() == playingState) {
                            // 当前项正在播放
                            (animatingIcon?.drawable as? AnimationDrawable)?.let {
                                it.start()
                            }
                        } else {
                            // 当前项停止播放
                            (animatingIcon?.drawable as AnimationDrawable).apply {
                                stop(); selectDrawable(0)
                            }
                        }
                    } else {
                        // 非当前项，重置动画
                        (animatingIcon?.drawable as AnimationDrawable).apply {
                            stop(); selectDrawable(0)
                        }
                    }
                }
                binding.selectBox.setOnClickListener {
                    childItem.setSelected(!childItem.isSelected())

                    // The header stays checked only while all of its children are selected.
                    group.isChecked=group.children().all { it.isSelected() }

                    notifyDataSetChanged()
                }
                // 播放按钮点击事件
                binding.playButton.setOnClickListener {
                    // 停止当前动画
                    animatingIcon?.let {
                        (it.drawable as AnimationDrawable).apply {
                            stop(); selectDrawable(0)
                        }
                        animatingIcon = null
                    }

                    val playStatus = childItem.getStatus()
                    // 重置播放状态
                    playingItem?.let {
                        // The previous item is marked stopped after this item's status is read
                        // above.
                        it.setStatus(stoppedState)
                        playingItem = null
                    }

                    // Every press makes this row's icon the animated one, even when the press only
                    // stops playback.
                    animatingIcon = binding.playIcon

                    // when compares playStatus by equality with the two state values; any other
                    // status starts and stops nothing.
                    when (playStatus) {
                        stoppedState -> {
                            // 开始播放
                            playingItem = childItem
                            childItem.setStatus(playingState)
                            // onStart and onComplete read animatingIcon when they run, so they act
                            // on whichever icon is current at that moment; onComplete marks the
                            // item stopped but leaves playingItem set.
                            CacheManager.play(
                                uri = AudioConverter.convertIfSilk(childItem.getUri()),
                                onStart = {
                                    (animatingIcon?.drawable as? AnimationDrawable)?.let {
                                        it.stop()
                                        it.start()
                                    }
                                },
                                onComplete = {
                                    (animatingIcon?.drawable as? AnimationDrawable)?.let {
                                        it.stop()
                                        it.selectDrawable(0)
                                    }
                                    childItem.setStatus(stoppedState)
                                }
                            )
                        }

                        // playingItem was already cleared above, so after stopping no item is
                        // marked as playing.
                        playingState -> {
                            // 停止播放
                            CacheManager.stop()
                            (animatingIcon?.drawable as? AnimationDrawable)?.let {
                                it.stop()
                                it.selectDrawable(0)
                            }
                            childItem.setStatus(stoppedState)
                        }
                    }
                }

                // 注册操作按钮监听
                holder.itemView.findViewById<LinearLayout>(R.id.note)?.setOnClickListener {
                    callback?.onNoteClick(childItem)
                }
                holder.itemView.findViewById<LinearLayout>(R.id.only)?.setOnClickListener {
                    callback?.onOnlyClick(childItem)
                }
                holder.itemView.findViewById<LinearLayout>(R.id.original)?.setOnClickListener {
                    callback?.onOriginalClick(childItem)
                }

                // Runs after every listener above is set, so the subclass can replace any of them.
                bindItem(holder, position, childItem)
            }
            else -> bindOther(holder,position)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        return when (viewType) {
            // Matches getItemStatus types: 1 for headers, 2 for children, and anything else, such
            // as -1, for other holders.
            1 -> createGroupViewHolder(parent, viewType)
            2 -> createItemViewHolder(parent, viewType)
            else -> createOtherViewHolder(parent, viewType)
        }
    }


    abstract fun bindGroup(holder: BindingViewHolder, position: Int, group: BeanGroup)
    abstract fun bindItem(holder: BindingViewHolder, position: Int, item: ChildItem)
    abstract fun bindOther(holder: BindingViewHolder, position: Int,)
    abstract fun createOtherViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder
    abstract fun createGroupViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder
    abstract fun createItemViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder

}
