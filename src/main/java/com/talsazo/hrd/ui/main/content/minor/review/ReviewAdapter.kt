/*
 * Feeds a RecyclerView with a score header at position 0 and review comments below it; a null
 * message entry becomes a loading row. initialize must run before any holder is created, because
 * onCreateViewHolder reads the lateinit DataManager. messageCount changes only in setDisplayMode,
 * so the item count follows the list size at the last setDisplayMode call, not at
 * setReviewMessages. Mode 2 caps the visible comments at two, and modes above 2 pad the last row.
 */
package com.talsazo.hrd.ui.main.content.minor.review

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.milevik.adapter.ProgressViewHolder
import app.review3.ReviewScoreViewHolder
import app.ui.helpers.inflateView
import app.ui.review.ReviewViewHolder
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.course.ReviewMessage
import com.talsazo.hrd.data.model.response.success.course.ReviewScore
import com.talsazo.hrd.util.DimensionUtils

class ReviewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  lateinit var context: Context
  private lateinit var mDataManager: DataManager
  private var reviewScore: ReviewScore? = null
  /**
   * Entries may be null; a null marks a loading row rather than a review.
   */
  private var mReviewMessage: ArrayList<out ReviewMessage?>? = null

  /**
   * Number of entries shown below the header; getItemCount adds one for the header row.
   */
  private var messageCount = 0
  private var displayMode = 0

  companion object

  fun setReviewMessages(mReviewMessage: ArrayList<out ReviewMessage?>) {
    this.mReviewMessage = mReviewMessage
    notifyDataSetChanged()
  }

  override fun getItemCount(): Int {
    return messageCount + 1
  }

  // 0: score header, 1: review comment, 2: loading item (null entry)
  override fun getItemViewType(position: Int): Int {
    return if (position == 0) {
      0
    } else {
      // Positions are shifted by one for the header, so row 3 reads entry 2.
      if (mReviewMessage!![position - 1] == null) {
        2
      } else {
        1
      }
    }
  }

  fun initialize(context: Context, dataManager: DataManager, reviewScore: ReviewScore?, reviewMessages: ArrayList<out ReviewMessage?>?) {
    this.context = context
    this.mDataManager = dataManager
    this.reviewScore = reviewScore
    this.mReviewMessage = reviewMessages
  }

  fun setDisplayMode(mode: Int) {
    displayMode = mode
    val count: Int?
    if (mode == 2) {
      // With five messages mode 2 gives a count of 2, and with one message a count of 1; any other
      // mode uses the full size.
      count = if (mReviewMessage?.size!! < 2) {
        mReviewMessage?.size
      } else {
        2
      }
    } else {
      count = mReviewMessage?.size
    }
    messageCount = count!!
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    if (holder is ReviewViewHolder) {
      val reviewMessage = mReviewMessage!![position - 1]
      holder.bind(reviewMessage!!)
    }
    val layoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
    // The last row (position equal to messageCount) gets a bottom margin of the action bar height
    // only when displayMode is above 2. Every other row is reset to zero, because recycled views
    // may carry the margin over.
    if (position == messageCount && displayMode > 2) {
      DimensionUtils.setMarginsDp(context, layoutParams, 0, 0, 0, DimensionUtils.getActionBarHeight(context),
          holder.itemView)
    } else {
      DimensionUtils.setMarginsDp(context, layoutParams, 0, 0, 0, 0, holder.itemView)
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return when (viewType) {
      0 -> {
        val view = parent.inflateView(R.layout.vh_review_score)
        ReviewScoreViewHolder(parent.context, mDataManager, view, reviewScore)
      }
      1 -> {
        val view = parent.inflateView(R.layout.vh_review_comment)
        ReviewViewHolder(parent.context, mDataManager, view)
      }
      else -> {
        val view = parent.inflateView(R.layout.view_loading_item)
        ProgressViewHolder(view)
      }
    }
  }
}
