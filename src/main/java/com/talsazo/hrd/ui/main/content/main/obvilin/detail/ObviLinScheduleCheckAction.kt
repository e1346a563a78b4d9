/*
 * Sets the activity's timer mode to 0, then waits 500 ms on a java.util.Timer thread and reloads
 * progress through loadProgress. It calls updateReviewVisibility only if progress has just become
 * "completed" while the transaction's progress has not. Unlike the review-check actions, it never
 * shows the review layout itself.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import java.util.Timer
import java.util.TimerTask

/**
 * Handles completion check action.
 */
class ObviLinScheduleCheckAction(
    private val activity: ObviLinDetailActivity
) : () -> Unit {
    override fun invoke() {
        scheduleCompletionCheck()
    }

    private fun scheduleCompletionCheck() {
        activity.setTimerMode(0)
        val timer = Timer("", false)
        timer.schedule(object : TimerTask() {
            override fun run() {
                // Cancelling on the first run makes this a one-shot task and lets the non-daemon
                // timer thread end.
                timer.cancel()
                activity.loadProgress {
                    val status = activity.progress?.status_label
                    if (!status.isNullOrEmpty() &&
                        activity.mObviLin.transaction?.progress?.status_label != "completed" &&
                        activity.progress?.status_label == "completed"
                    ) {
                        activity.updateReviewVisibility()
                    }
                }
            }
        }, 500L)
    }
}
