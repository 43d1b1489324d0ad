/*
 * Supplies data-binding holders to NestedListAdapter for its three row kinds. Group rows and other
 * rows both inflate item_wechat_zf_group, and child rows inflate item_wechat_zf_child. Which
 * creator runs for a position depends on NestedListAdapter's view types.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.galvania.wechat.R

class WechatZfExpandAdapter : NestedListAdapter() {

    override fun createGroupViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        // attachToRoot is false because the RecyclerView adds the row view itself; passing true
        // would attach it twice.
        val binding: ViewDataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.item_wechat_zf_group,
            parent,
            false
        )
        return BindingViewHolder(binding)
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val binding: ViewDataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.item_wechat_zf_child,
            parent,
            false
        )
        return BindingViewHolder(binding)
    }

    override fun createOtherViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        // Other rows reuse the group layout, so editing item_wechat_zf_group changes these rows as
        // well.
        val binding: ViewDataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.item_wechat_zf_group,
            parent,
            false
        )
        return BindingViewHolder(binding)
    }

    override fun bindGroup(holder: BindingViewHolder, position: Int, bean: BeanGroup) {
    }

    override fun bindItem(holder: BindingViewHolder, position: Int, bean: ChildItem) {
    }

    override fun bindOther(holder: BindingViewHolder, position: Int) {
    }

}
