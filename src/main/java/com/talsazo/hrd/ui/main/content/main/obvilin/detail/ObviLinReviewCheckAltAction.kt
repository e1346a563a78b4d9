/*
 * Shows the activity's review layout and calls updateReviewVisibility when four things hold:
 * current progress reads "completed", the material's transaction progress does not, the response
 * list's review has is_review true, and the current page equals the material's page. It reads the
 * stored progress at once and does not reload it.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.talsazo.blcp.R.id as ViewIds

/**
 * Shows the review layout when the material has just been completed.
 */
class ObviLinReviewCheckAltAction(
    private val activity: ObviLinDetailActivity
) : () -> Unit {
    override fun invoke() {
        checkReviewAlt()
    }

    private fun checkReviewAlt() {
        val status = activity.progress?.status_label
        // Example: transaction "in_progress" with current "completed" passes, but both "completed"
        // fails, so this fires only on the change to completed. A null transaction also counts as
        // not completed.
        if (!status.isNullOrEmpty() &&
            activity.mObviLin.transaction?.progress?.status_label != "completed" &&
            activity.progress?.status_label == "completed"
        ) {
            val responseList = activity.responseList
            if (responseList?.review?.is_review == true &&
                activity.currentPage == activity.mObviLin.page
            ) {
                activity.findViewById<ConstraintLayout>(ViewIds.reviewLayout).visibility = View.VISIBLE
                activity.updateReviewVisibility()
            }
        }
    }
}
