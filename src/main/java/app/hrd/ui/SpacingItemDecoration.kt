/*
 * Adds vertical gaps around RecyclerView items and gives zero-height items no gap. Every other
 * item gets the spacing below it, and every item except the first also gets it above, so two
 * neighbouring items are 2 × spacing apart (8 gives 16).
 */
package app.hrd.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        outRect.bottom = spacing

        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.top = 0
        } else if (parent.getChildViewHolder(view).itemView.layoutParams.height == 0) {
            outRect.top = 0
            outRect.bottom = 0
        } else {
            outRect.top = spacing
        }
    }
}
