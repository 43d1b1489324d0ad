/*
 * Creates data-binding holders for ZfListAdapter's group, child and footer rows, each wrapped in a
 * ZfListViewHolder. Children use item_wechat_zf_child, while groups and footers share
 * item_wechat_zf_group. ZfListAdapter decides which creator runs for a given view type.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.galvania.wechat.R

class WechatZfListAdapter : ZfListAdapter() {

    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): ZfListViewHolder {
        // Inflating with parent.context gives the row the RecyclerView's theme. Passing false
        // leaves attaching the view to RecyclerView.
        val binding: ViewDataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.item_wechat_zf_group,
            parent,
            false
        )
        return ZfListViewHolder(binding)
    }

    override fun onCreateChildViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ZfListViewHolder {
        val binding: ViewDataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.item_wechat_zf_child,
            parent,
            false
        )
        return ZfListViewHolder(binding)
    }

    override fun onCreateFooterViewHolder(parent: ViewGroup, viewType: Int): ZfListViewHolder {
        // The footer shares the group layout, so editing item_wechat_zf_group changes footers too.
        val binding: ViewDataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.item_wechat_zf_group,
            parent,
            false
        )
        return ZfListViewHolder(binding)
    }

    override fun onBindGroup(holder: ZfListViewHolder, groupIndex: Int, bean: BeanGroup) {
    }

    override fun onBindChild(holder: ZfListViewHolder, childIndex: Int, bean: ChildItem) {
    }

    override fun onBindFooter(holder: ZfListViewHolder, viewType: Int) {
    }

}
