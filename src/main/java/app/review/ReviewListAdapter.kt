/*
 * Feeds a RecyclerView of course reviews in one of three layouts chosen by flags stored through
 * setReviewData: a score row followed by one row per list entry, comment rows only, or a fixed
 * pair of a score row and a comment-header row. getItemCount, getItemViewType and onBindViewHolder
 * derive positions from the same flags, so they must agree on whether position 0 is the score row.
 * Score and header rows receive their data when created, while comment rows are bound per position
 * from reviewList. setReviewData must run before the first layout pass, since context and
 * dataManager are lateinit and nothing here notifies the adapter of changes.
 */
package app.review

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.milevik.adapter.ProgressViewHolder
import app.ui.helpers.inflateView
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.ReviewDialog2
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.course.ReviewMessage
import com.talsazo.hrd.data.model.response.success.course.ReviewScore
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.util.DimensionUtils
import logging.Logger

class ReviewListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_SCORE = 0
        private const val TYPE_COMMENT_HEADER = 1
        private const val TYPE_COMMENT = 2
        private const val TYPE_LOADING = 3
    }

    lateinit var context: Context

    private lateinit var dataManager: DataManager

    private var dialogClickListener: ReviewDialog2.ReviewClickListener? = null

    /**
     * Entries may be null; in the score-plus-list layout a null entry becomes a loading row rather
     * than a comment.
     */
    private var reviewList: ArrayList<out ReviewMessage?> = ArrayList()

    private var reviewScore: ReviewScore? = null
    private var obviLin: ObviLin? = null

    private var reviewMessage: ReviewMessage? = null

    private var showHeader = false
    private var scoreEnabled = false
    private var showCommentsOnly = false
    private var readOnly = false

    /**
     * Replaces all adapter state in one call without refreshing any rows, so callers notify the
     * adapter afterwards for visible rows to change.
     */
    fun setReviewData(context: Context, dataManager: DataManager,
                      mReviewList: ArrayList<out ReviewMessage?>,
                      mReviewScore: ReviewScore?,
                      mReviewMessage: ReviewMessage?,
                      showHeader: Boolean,
                      scoreEnabled: Boolean,
                      showCommentsOnly: Boolean = false,
                      obviLin: ObviLin? = null,
                      readOnly: Boolean) {

        this.context = context
        this.dataManager = dataManager
        this.reviewList = mReviewList
        this.reviewScore = mReviewScore
        this.reviewMessage = mReviewMessage
        this.showHeader = showHeader
        this.obviLin = obviLin
        this.scoreEnabled = scoreEnabled
        this.showCommentsOnly = showCommentsOnly
        this.readOnly = readOnly

        Logger.log("mReviewMessage is " + mReviewList.size)
    }

    /**
     * showCommentsOnly is checked first. Example: with showHeader true and three entries the count
     * is 4, one score row plus three list rows; without either flag the count stays 2 whatever the
     * list holds.
     */
    override fun getItemCount(): Int {
        return if (showCommentsOnly)
            return reviewList.size
        else if (showHeader)
            reviewList.size + 1
        else
            2
    }

    override fun getItemViewType(position: Int): Int {
        // Position 0 is the score row here, so the list index is position minus one: for [a, b,
        // null], positions 1 and 2 are comments and 3 is the loading row.
        if (showHeader) {
            if (!showCommentsOnly) {
                if (position == 0)
                    return TYPE_SCORE
                // A null entry marks the loading row
                val rev = reviewList[position - 1]
                if (rev == null)
                    return TYPE_LOADING
            }
            return TYPE_COMMENT
        } else {
            // Fixed two-row layout: 0 is the score row and 1 the comment header.
            if (position == 1)
                return TYPE_COMMENT_HEADER
            return TYPE_SCORE
        }
    }

    fun setDialogClickListener(dialogClickListener: ReviewDialog2.ReviewClickListener) {
        this.dialogClickListener = dialogClickListener
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (showHeader) {
            DimensionUtils.setMarginsDp(context, holder.itemView.layoutParams as RecyclerView.LayoutParams, 16, 0, 16, 8, holder.itemView)
        }

        // Runs after the showHeader margins, so in comments-only mode these values win when both
        // flags are set.
        if (showCommentsOnly)
            DimensionUtils.setMarginsDp(context, holder.itemView.layoutParams as RecyclerView.LayoutParams, 16, 16, 16, 0, holder.itemView)

        // Only comment rows are bound here. Score and header holders got their data in
        // onCreateViewHolder, and loading rows use ProgressViewHolder, so the non-null assertion
        // never meets the null loading marker.
        if (holder is ReviewViewHolder) {
            if (showCommentsOnly) {
                holder.bindReview(reviewList[position]!!)
            } else holder.bindReview(reviewList[position - 1]!!)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var holder: RecyclerView.ViewHolder
        when (viewType) {
            TYPE_SCORE -> {
                val view = parent.inflateView(R.layout.vh_review_score_new)
                // Score state is passed only at creation; onBindViewHolder does not update this
                // holder.
                holder = ReviewScoreViewHolder(parent.context, dataManager, view, reviewScore, reviewMessage, scoreEnabled, dialogClickListener)
            }
            TYPE_COMMENT_HEADER -> {
                val view = parent.inflateView(R.layout.vh_review_comment_header)
                // obviLin must be set whenever showHeader is false, or creating this row
                // throws.
                holder = ReviewHeaderHolder(parent.context, view, dataManager, obviLin!!, ArrayList(reviewList.filterNotNull()), readOnly)
            }
            TYPE_COMMENT -> {
                val view = parent.inflateView(R.layout.vh_review_comment_new)
                holder = ReviewViewHolder(parent.context, view, dataManager, showHeader, readOnly)
            }
            else -> {
                // Any type not matched above, including TYPE_LOADING, gets the progress row.
                val view = parent.inflateView(R.layout.view_loading_item)
                holder = ProgressViewHolder(view)
            }
        }
        return holder
    }
}
