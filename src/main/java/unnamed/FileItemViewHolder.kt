/*
 * Holds a list row's name, info and border views, and changes the border's background when a drag
 * starts (onItemSelected) and when it ends (onItemClear).
 */
package unnamed

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galvania.tecordtotext.R

class FileItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), ItemTouchHelperViewHolder {
    var fileNameView: TextView = itemView.findViewById(R.id.file_name)
    var infoView: TextView = itemView.findViewById(R.id.info)
    var border :View= itemView.findViewById(R.id.border);


    override fun onItemSelected() {
        //拖拽时为边框设置背景
        border.setBackgroundResource(R.drawable.shape_item_merge_move_item_view_bg);

    }

    fun onItemClear() {
        // The colour is fully transparent, so the drag highlight disappears once the row settles.
        border.setBackgroundColor(Color.parseColor("#00000000"))
    }
}
