/*
 * Sets timer mode 0, then after a 500 ms delay on a java.util.Timer thread reloads progress and
 * calls updateReviewVisibility when progress has just turned "completed". It uses the same
 * completion test as the other scheduled check.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import java.util.Timer
import java.util.TimerTask

/**
 * Schedules a delayed completion check.
 */
class ObviLinScheduleCheckAltAction(
    private val activity: ObviLinDetailActivity
) : () -> Unit {
    override fun invoke() {
        scheduleCompletionCheckAlt()
    }

    private fun scheduleCompletionCheckAlt() {
        activity.setTimerMode(0)
        val timer = Timer("", false)
        timer.schedule(object : TimerTask() {
            override fun run() {
                activity.loadProgress {
                    val status = activity.progress?.status_label
                    // A null transaction or transaction progress compares as not "completed", so
                    // it passes this part of the test.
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
