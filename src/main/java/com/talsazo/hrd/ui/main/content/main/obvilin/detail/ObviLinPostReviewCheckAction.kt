package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.talsazo.blcp.R.id as ViewIds

/**
 * Handles review visibility after completion check.
 */
class ObviLinPostReviewCheckAction(
    private val activity: ObviLinDetailActivity
) : () -> Unit {
    override fun invoke() {
        postReviewCheck()
    }

    private fun postReviewCheck() {
        // Reloads progress without delay and acts only on a fresh transition to "completed".
        activity.loadProgress {
            val status = activity.progress?.status_label
            if (!status.isNullOrEmpty() &&
                activity.mObviLin.transaction?.progress?.status_label != "completed" &&
                activity.progress?.status_label == "completed"
            ) {
                val responseList = activity.responseList
                // A null responseList, review or is_review leaves the layout hidden. The
                // layout shows only while the current page equals the material's page.
                if (responseList?.review?.is_review == true &&
                    activity.currentPage == activity.mObviLin.page
                ) {
                    activity.findViewById<ConstraintLayout>(ViewIds.reviewLayout).visibility = View.VISIBLE
                    activity.updateReviewVisibility()
                }
            }
        }
    }
}
