/*
 * Binds a list of CommentBean entries into rows of picture, title, tip and body text, using
 * CloudFileViewHolder's setters; setData replaces the whole list.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galvania.tecordtotext.R
import com.galvania.tecordtotext.bean.CommentBean

/** VipActivity's list of features or of users' comments: picture, title, optional tag, text. */
class CommentAdapter : RecyclerView.Adapter<CloudFileViewHolder>() {
    private var items: List<CommentBean> = ArrayList()

    fun setData(list: List<CommentBean>) {
        items = list
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CloudFileViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.account_item_comment, parent, false))

    override fun onBindViewHolder(holder: CloudFileViewHolder, position: Int) {
        val item = items[position]
        holder.setImage(R.id.commentAvatar, item.avatar)
        holder.setText(R.id.commentTitle, item.title)
        holder.setText(R.id.commentTip, item.tip)
        // Visibility is set both ways on every bind, so a recycled row that hid its tip shows it
        // again when the next item has one; a null or empty tip hides it.
        holder.itemView.findViewById<View>(R.id.commentTip).visibility = if (item.tip.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.setText(R.id.commentBody, item.body)
    }
}
