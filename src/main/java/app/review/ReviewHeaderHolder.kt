/*
 * Builds a header row for a horizontal review list entirely from its constructor: init calls
 * bindContent, which fills two labels from DataManager's dictionary, creates a ReviewAdapter in
 * non-full-width mode, attaches it to a horizontal RecyclerView and wires two taps. The read-all
 * tap opens NewReviewActivity for the given ObviLin, and the next tap scrolls the list one card
 * further on each press.
 */
package app.review

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R.id as ViewIds
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.course.ReviewMessage
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.ui.main.content.minor.review.NewReviewActivity

class ReviewHeaderHolder(private val context: Context,

                         itemView: View,
                         val dataManager: DataManager,
                         val obviLin: ObviLin,
                         private val reviewMessages: ArrayList<ReviewMessage>,
                         private val expanded: Boolean) : RecyclerView.ViewHolder(itemView) {
    /**
     * Throws ClassCastException if the context is not an Activity; the activity is needed to
     * launch NewReviewActivity.
     */
    val activity = context as Activity
    /**
     * Counts taps on the next button and is used as the index to scroll to; it starts at 0 and
     * only grows.
     */
    var scrollPosition = 0

    init {
        bindContent()
    }

    // Collapses the header when there is nothing to show
    fun bindContent() {
        if (reviewMessages.isEmpty()) {
            // With no reviews the adapter, list and listeners are never set up, so adapter stays
            // uninitialised.
            itemView.rootView.layoutParams.height = 0
        } else {
            setupTexts()
            // Must run before setupRecyclerView, which reads the lateinit adapter.
            initAdapter()
            setupRecyclerView()
            setClickListeners()
        }
    }

    fun setupTexts() {
        itemView.findViewById<TextViewCustom>(ViewIds.textTitle).text = dataManager.getDict("what_learner_are_saying")
        itemView.findViewById<TextViewCustom>(ViewIds.textReadAll).text = dataManager.getDict("read_all_reviews")
    }


    private lateinit var adapter: ReviewAdapter

    fun initAdapter() {
        adapter = ReviewAdapter()
        adapter.setData(context, dataManager, false, reviewMessages, expanded)
    }

    fun setClickListeners() {
        itemView.findViewById<TextViewCustom>(ViewIds.textReadAll).setOnClickListener {
            // Throws NullPointerException if content_type or its code is null; a null type is
            // passed as 0, and the boolean tells whether a transaction progress exists.
            val type = obviLin.content_type?.code!!
            NewReviewActivity.launch(activity, obviLin.id, type, obviLin.type
                    ?: 0, obviLin.transaction?.progress != null, true)
        }

        itemView.findViewById<LinearLayout>(ViewIds.layoutNext).setOnClickListener {
            // After two taps from the start this scrolls to index 2, the third card.
            scrollPosition += 1
            itemView.findViewById<RecyclerView>(ViewIds.recyclerReviews).smoothScrollToPosition(scrollPosition)
        }
    }

    fun setupRecyclerView() {
        itemView.findViewById<RecyclerView>(ViewIds.recyclerReviews).layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        itemView.findViewById<RecyclerView>(ViewIds.recyclerReviews).adapter = adapter
    }
}
