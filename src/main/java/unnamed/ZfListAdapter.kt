package unnamed

import android.view.ViewGroup

/** The holder of NestedListAdapter's rows under the name WechatZfListAdapter uses. */
typealias ZfListViewHolder = NestedListAdapter.BindingViewHolder

/**
 * NestedListAdapter (day groups of voices) under the hook names WechatZfListAdapter overrides, with
 * the two-action Listener of WeChatZFOnlyActivity: note, and forward (the row's "only" action).
 */
abstract class ZfListAdapter : NestedListAdapter() {

    interface Listener {
        fun onNoteClick(bean: ChildItem)
        fun onForwardClick(bean: ChildItem)
    }

    fun setListener(listener: Listener) = setCallback(object : ItemActionListener {
        override fun onNoteClick(item: ChildItem) = listener.onNoteClick(item)
        override fun onOnlyClick(item: ChildItem) = listener.onForwardClick(item)
        // this list already holds one partner's voices only
        override fun onOriginalClick(item: ChildItem) {}
    })

    /**
     * Subclasses supply the three kinds of view holder; the base class reaches them only through
     * the create* overrides below.
     */
    abstract fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): ZfListViewHolder
    abstract fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): ZfListViewHolder
    abstract fun onCreateFooterViewHolder(parent: ViewGroup, viewType: Int): ZfListViewHolder
    abstract fun onBindGroup(holder: ZfListViewHolder, groupIndex: Int, bean: BeanGroup)
    abstract fun onBindChild(holder: ZfListViewHolder, childIndex: Int, bean: ChildItem)
    abstract fun onBindFooter(holder: ZfListViewHolder, viewType: Int)

    override fun createGroupViewHolder(parent: ViewGroup, viewType: Int) = onCreateGroupViewHolder(parent, viewType)
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int) = onCreateChildViewHolder(parent, viewType)
    override fun createOtherViewHolder(parent: ViewGroup, viewType: Int) = onCreateFooterViewHolder(parent, viewType)
    /**
     * Each bind override passes its holder, number and bean through unchanged; the subclass gets
     * the same position the base class gives.
     */
    override fun bindGroup(holder: BindingViewHolder, position: Int, group: BeanGroup) = onBindGroup(holder, position, group)
    override fun bindItem(holder: BindingViewHolder, position: Int, item: ChildItem) = onBindChild(holder, position, item)
    override fun bindOther(holder: BindingViewHolder, position: Int) = onBindFooter(holder, position)
}
