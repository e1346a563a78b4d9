/*
 * Lets a RecyclerView's items be dragged up and down to reorder them, passing each move to a
 * SwipeListener as a pair of adapter positions. Profile, duration and continue-learning holders
 * cannot be moved. No item can be swiped, because every branch grants zero swipe directions.
 */
package app.hrd.ui

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.profile2.ProfileViewHolder
import ui.duration.DurationViewHolder
import ui.home.ContinueLearningSectionHolder

class SwipeCallback(private val listener: SwipeListener) : ItemTouchHelper.Callback() {
    companion object {}

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        return if (viewHolder is ProfileViewHolder || viewHolder is DurationViewHolder) {
            0
        }else{
            if(viewHolder !is ContinueLearningSectionHolder) {
                ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
            }else{
                0
            }
        }
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // The listener's result goes back to ItemTouchHelper, where true means the item now sits
        // at the target's position.
        return listener.moveItem(viewHolder.adapterPosition, target.adapterPosition)
    }

    override fun isLongPressDragEnabled(): Boolean {
        // With long-press drag off, ItemTouchHelper starts a drag only when startDrag is called
        // for a holder.
        return false
    }

    override fun isItemViewSwipeEnabled(): Boolean {
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }
}
