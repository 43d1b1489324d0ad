/*
 * Binds a list of VIP plans into item_vip rows, showing each plan's name, its current price and
 * its struck-through original price, and styles the selected row differently. Tapping a row clears
 * select on every item, marks the tapped item, redraws the whole list and then passes the position
 * to the listener. Selection state lives in the shared item objects, so the caller's list sees the
 * same flags.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galvania.tecordtotext.R
import com.galvania.tecordtotext.bean.VipItemBean

class VipItemAdapter (val context : Context, val items : List<VipItemBean>,val listener : OnItemSelectedListener) :  RecyclerView.Adapter<CloudFileViewHolder>() {

    override fun onBindViewHolder(holder: CloudFileViewHolder, position: Int) {
        holder.setText(R.id.name,items[position].name)
        // Prices are rounded to one decimal, e.g. 12.0 shows as ￥12.0 and 9.99 as ￥10.0.
        holder.setText(R.id.nowPrice, String.format("￥%.1f",items[position].new_price))
        val oldPrice = String.format("原价￥%.1f",items[position].original_price)
        val builder = SpannableString(oldPrice)
        // The strikethrough covers the whole formatted string, including the 原价 prefix.
        builder.setSpan(StrikethroughSpan(), 0, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        holder.getView<TextView>(R.id.oldPrice).setText(builder)

        // Only the VIP13 plan shows the tv label, and every other row hides it, because a recycled
        // view would otherwise keep the label.
        if (items[position].vipType == "VIP13"){
            holder.itemView.findViewById<TextView>(R.id.tv).visibility = View.VISIBLE
        }else{
            holder.itemView.findViewById<TextView>(R.id.tv).visibility = View.GONE
        }


        val select = items[position].select

        // Colours are set in both branches because recycled views keep the previous row's styling.
        if (select) {
            holder.getView<LinearLayout>(R.id.rootView).setBackgroundResource(R.drawable.shape_vip_item_bg_y)
            holder.getView<TextView>(R.id.oldPrice).setTextColor(Color.parseColor("#FFFFFF"))
            holder.getView<TextView>(R.id.name).setTextColor(Color.parseColor("#FFFFFF"))
            holder.getView<TextView>(R.id.nowPrice).setTextColor(Color.parseColor("#F9D11F"))
        }else{
            holder.getView<LinearLayout>(R.id.rootView).setBackgroundResource(R.drawable.shape_vip_item_bg_n)
            holder.getView<TextView>(R.id.oldPrice).setTextColor(Color.parseColor("#878787"))
            holder.getView<TextView>(R.id.name).setTextColor(Color.parseColor("#0B0B0B"))
            holder.getView<TextView>(R.id.nowPrice).setTextColor(Color.parseColor("#6C5FEA"))
        }

        // The click handler captures position at bind time; notifyDataSetChanged rebinds every
        // row, so each captured position stays current.
        holder.itemView.setOnClickListener {
            items.forEach {
                it.select = false
            }
            items[position].select = true
            // A full refresh is needed because the previously selected row, wherever it sits, must
            // lose its highlight.
            notifyDataSetChanged()
            listener.onItemSelected(position)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CloudFileViewHolder {
        // 加载ViewHolder的布局文件并创建ViewHolder实例
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_vip, parent, false)
        return CloudFileViewHolder(itemView)
    }


    override fun getItemCount(): Int {
        // 返回数据集的大小
        return items.size
    }


    interface OnItemSelectedListener {
        fun onItemSelected(position: Int)
    }

}
