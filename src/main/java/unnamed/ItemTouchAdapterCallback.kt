/*
 * Connects ItemTouchHelper drag-and-drop to an ItemMoveAdapter. A row can be dragged in all four
 * directions but cannot be swiped. A move between two rows of the same view type is passed on as
 * onItemMove(from, to). The row's holder is told when a drag starts and when its settle animation
 * ends, so holders must implement ItemTouchHelperViewHolder and be FileItemViewHolder, or the
 * casts throw.
 */
package unnamed

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

class ItemTouchAdapterCallback(val adapter: ItemMoveAdapter) : ItemTouchHelper.Callback() {

    /**
     * 返回由 makeMovementFlags 生成的标志，
     * 定义了可以拖动的方向和可以滑动删除的方向。
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // The swipe flags are 0, so onSwiped is never reached.
        return makeMovementFlags(ItemTouchHelper.DOWN or ItemTouchHelper.UP or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0);
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    /**
     * 拖拽的时候调用
     */
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {

        // Returning false refuses the swap, so rows of different types never trade places.
        if (viewHolder.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        adapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        // On idle the holder passed in is null, so only the drag state casts it.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            val itemViewHolder = viewHolder as ItemTouchHelperViewHolder
            itemViewHolder.onItemSelected();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }


    //动画执行完成后会回调
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        val myItemsort = viewHolder as FileItemViewHolder
        myItemsort.onItemClear()

    }

}
