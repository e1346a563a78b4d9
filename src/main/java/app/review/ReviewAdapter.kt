/*
 * Feeds a RecyclerView with review cards built by ReviewViewHolder, capped at twelve items.
 * setData must run before the RecyclerView asks for holders, because it fills the lateinit context
 * and dataManager that onCreateViewHolder and onBindViewHolder read. Each bind hands one
 * ReviewMessage to its holder and, when isFullWidth is false, resizes the card for a horizontal
 * row.
 */
package app.review

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.milevik.adapter.ProgressViewHolder
import app.ui.helpers.inflateView
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.course.ReviewMessage
import com.talsazo.hrd.util.DimensionUtils
import com.talsazo.hrd.util.DisplayHelper

class ReviewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    lateinit var context: Context
    private lateinit var dataManager: DataManager
    private var isFullWidth = true
    private var expanded = false


    companion object {
        const val ITEM_DATA = 0
    }

    private var reviewMessages = arrayListOf<ReviewMessage>()

    /**
     * Keeps the given list by reference and sends no change notification; ReviewHeaderHolder calls
     * it before attaching the adapter.
     */
    fun setData(context: Context, dataManager: DataManager, fullWidth: Boolean, reviewMessages: ArrayList<ReviewMessage>, expanded: Boolean) {
        this.context = context
        this.dataManager = dataManager
        this.isFullWidth = fullWidth
        this.reviewMessages = reviewMessages
        this.expanded = expanded
    }

    override fun getItemViewType(position: Int): Int {
        return ITEM_DATA
    }

    // Shows at most 12 reviews
    override fun getItemCount(): Int {
        // With 20 reviews this returns 12, with 5 it returns 5, and an empty list gives 0.
        if (reviewMessages.size <= 12) {
            return reviewMessages.size
        }
        return 12
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ReviewViewHolder -> {
                val reviewMessage = reviewMessages[position]
                holder.bindReview(reviewMessage)
            }
        }
        if (!isFullWidth) {
            // Horizontal cards: right margin on every card, left margin also on the first one
            val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
            // Runs on every bind, so a recycled holder that last sat at position 0 gets its left
            // margin reset to zero.
            DimensionUtils.setMarginsDp(context, params, 0, 0, 16, 0, holder.itemView)
            if (position == 0) {
                DimensionUtils.setMarginsDp(context, params, 16, 0, 16, 0, holder.itemView)
            }
            // The card height is fixed at 200dp, converted to pixels.
            params.height = DisplayHelper(context).dpToPx(200)
            holder.itemView.layoutParams = params
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_DATA -> {
                val view = parent.inflateView(R.layout.vh_review_comment_new)
                // The holder always gets false for its full-width flag, so each card is narrowed
                // to 80% of the screen and opens the review screen on tap.
                ReviewViewHolder(parent.context, view, dataManager, false, expanded)
            }
            else -> {
                ProgressViewHolder(parent.inflateView(R.layout.view_loading_item))
            }

        }
    }
}
