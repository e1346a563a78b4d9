/*
 * Binds one list row that shows a course's review summary: a count header, a pen button for
 * writing a review, a nested review list and a see-all button. Binding runs from init, so
 * constructing the holder renders the row at once. When the course's reviews are turned off, the
 * row collapses to zero height and every other step is skipped. The pen's color depends on
 * transaction and submission state. Its click opens ReviewDialog only for the first reviewable of
 * type 0, and only while no review has been submitted.
 */
package app.review2

import logging.Logger
import android.app.Activity
import android.content.Context
import android.graphics.PorterDuff
import androidx.core.content.ContextCompat
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.ReviewDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.course.ReviewMessage
import com.talsazo.hrd.data.model.response.success.course.ReviewScore
import com.talsazo.hrd.ui.main.content.minor.review.ReviewActivity
import com.talsazo.hrd.ui.main.content.minor.review.ReviewAdapter
import app.ui.helpers.applyButtonColor
import app.ui.helpers.setGradientColor
import app.ui.helpers.setGradientColorRes
import app.ui.helpers.setStrokeAndFill
import app.ui.helpers.setStrokeColorAndFill
import kotlinx.android.synthetic.main.item_review.view.*

class ReviewViewHolder(
    private val context: Context,
    itemView: View,
    val mDataManager: DataManager,
    val mCourse: Course,
    val score: ReviewScore?,
    val messages: ArrayList<ReviewMessage>?,
    val reviewableType: Int,
    val reviewableId: Int,
    val reviewableIndex: Int,
    val reviewableTotal: Int,
    val limitedOffset: Int,
    val clickListener: ReviewDialog.ReviewClickListener
) : RecyclerView.ViewHolder(itemView) {

    private lateinit var adapter: ReviewAdapter
    // The cast happens at construction, so a context that is not an Activity throws here. The
    // activity is needed to start ReviewActivity.
    val activity = context as Activity

    init {
        bind()
    }

    fun bind() {
        // Zero height hides the row while it stays in the list. The early return also leaves the
        // adapter unset.
        if (!mCourse.is_review!!) {
            itemView.rootView.layoutParams.height = 0
            return
        }

        bindHeader()
        // setupAdapter must run before setupRecyclerView, which reads the lateinit adapter.
        setupAdapter()
        setupRecyclerView()
        setupListeners()
    }

    fun setupAdapter() {
        adapter = ReviewAdapter().apply {
            initialize(this@ReviewViewHolder.context, mDataManager, score, messages)
            setDisplayMode(2)
        }
    }

    fun setupListeners() {
        itemView.btnSeeMore.setOnClickListener {
            ReviewActivity.start(
                activity,
                mCourse,
                reviewableType,
                reviewableId,
                reviewableIndex,
                reviewableTotal,
                limitedOffset
            )
        }

        itemView.layoutIconPen.setOnClickListener {
            if (!mCourse.is_review_submit!!) {
                // Only reviewableType 0 at index 0 opens the dialog, with an empty string and 0.
                // Any other position, for example index 1, just repaints the pen gray.
                if (reviewableType == 0 && reviewableIndex == 0) {
                    ReviewDialog(itemView.context, mDataManager).show("", 0, clickListener)
                } else {
                    itemView.layoutIconPen.setGradientColorRes(R.color.gray)
                    itemView.layoutIconPen.setStrokeAndFill(1, R.color.gray)
                }
            }
        }
    }

    fun setupRecyclerView() {
        itemView.recycler_review.layoutManager = LinearLayoutManager(itemView.context)
        itemView.recycler_review.adapter = adapter
        itemView.recycler_review.isNestedScrollingEnabled = false
    }

    fun bindHeader() {
        itemView.text_review_count.text = String.format("%s (%d)", mDataManager.getDict("comment_review"), score?.count)

        // Pen styling applies only when the course has a transaction. The pen starts in the
        // primary color, then turns gray if a review was already submitted or if this is not type
        // 0 at index 0.
        mCourse.transaction?.let {
            itemView.layoutIconPen.apply {
                visibility = View.VISIBLE
                setGradientColor(mDataManager.primaryColor)
                setStrokeColorAndFill(1, mDataManager.primaryColor)
            }

            itemView.image_icon_pen.setColorFilter(ContextCompat.getColor(itemView.context, R.color.white), PorterDuff.Mode.SRC_IN)

            if (mCourse.is_review_submit!!) {
                itemView.layoutIconPen.apply {
                    setGradientColorRes(R.color.gray)
                    setStrokeAndFill(1, R.color.gray)
                }
            }

            if (reviewableType == 0 && reviewableIndex == 0) {
                Logger.log("---")
            } else {
                itemView.layoutIconPen.apply {
                    setGradientColorRes(R.color.gray)
                    setStrokeAndFill(1, R.color.gray)
                }
            }
        }

        itemView.btnSeeMore.apply {
            visibility = View.VISIBLE
            applyButtonColor(mDataManager.primaryColor)
            text = mDataManager.getDict("see_all")
        }

        // With 3 or more messages the see-all button stays visible; 2 or fewer hide it.
        if (messages?.size!! <= 2) {
            itemView.btnSeeMore.visibility = View.GONE
        }
    }
}
