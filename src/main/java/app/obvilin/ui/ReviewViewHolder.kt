/*
 * Binds the review row. When the review response says reviews are enabled, it parses the raw
 * results into ReviewMessage objects and shows them through a ReviewListAdapter in a nested
 * RecyclerView. Otherwise it collapses the row to zero height and margins. Binding runs once, from
 * init, and review dialog clicks go to the listener passed in.
 */
package app.obvilin.ui

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.custom.dialog.custom.ReviewDialog2
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.course.ReviewMessage
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.util.DimensionUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONArray
import com.talsazo.blcp.R.id as ViewIds
import app.review.ReviewListAdapter

class ReviewViewHolder(
    private val context: Context,
    itemView: View, private val dataManager: DataManager,
    private val obviLin: ObviLin,
    private val reviews: BaseResponseList?,
    private val reviewClickListener: ReviewDialog2.ReviewClickListener
) :
    RecyclerView.ViewHolder(itemView) {

    // The holder requires an Activity context; the cast fails early otherwise
    private val activity = context as Activity
    private var reviewList = arrayListOf<ReviewMessage>()
    private lateinit var adapter: ReviewListAdapter

    init {
        bindReviews()
    }

    fun bindReviews() {
        // A null reviews, a null review, or an is_review that is false or null all take the
        // collapse path.
        if (reviews?.review?.is_review == true) {
            setupAdapter()
            setupRecycler()
            onNoReviews()
        } else {
            val params = itemView.layoutParams as RecyclerView.LayoutParams
            DimensionUtils.setMarginsDp(context, params, 0, 0, 0, 0, itemView)
            itemView.rootView.layoutParams.height = 0
        }
    }

    /**
     * Subclassing TypeToken keeps the generic element type at run time, so Gson can build
     * ReviewMessage items rather than plain maps.
     */
    internal class ReviewListTypeToken :
        TypeToken<Collection<ReviewMessage?>?>()

    fun setupAdapter() {
        /**
         * The results are turned into a JSON array string and then parsed again by Gson. Null
         * results give an empty array and so an empty list. addAll appends, so each call adds the
         * parsed items to those already held.
         */
        reviewList.addAll(
            Gson().fromJson(
                JSONArray(reviews?.results ?: arrayListOf<Any?>()).toString(),
                ReviewListTypeToken().type
            )
        )

        val score = reviews?.review
        adapter = ReviewListAdapter()
        /**
         * reviews!! cannot fail here, because bindReviews only calls this when
         * reviews.review.is_review is true. The first boolean after obviLin's progress
         * check is true only when the material has a transaction progress.
         */
        adapter.setReviewData(
            context, dataManager,
            reviewList, score, reviews!!.user_review, false,
            obviLin.transaction?.progress != null,
            false, obviLin, false
        )
        adapter.setDialogClickListener(reviewClickListener)
    }

    /**
     * Reads the adapter assigned in setupAdapter, so it must run after setupAdapter.
     */
    fun setupRecycler() {
        itemView.findViewById<RecyclerView>(ViewIds.recyclerView).layoutManager =
            LinearLayoutManager(itemView.context)
        itemView.findViewById<RecyclerView>(ViewIds.recyclerView).adapter = adapter
    }

    fun onNoReviews() {
    }
}
