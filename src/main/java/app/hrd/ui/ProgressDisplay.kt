/*
 * Turns one `BaseProgress` into display values and pushes them onto views. The constructor's init
 * block works out the status label from the dictionary, a colour string chosen by status code, and
 * a percent, and stores them in fields. `bindViews` applies all of these to a label, an optional
 * percent text and an optional bar. `updateProgressText` later rewrites the label with a percent
 * supplied by the caller. `setMaxValue` only replaces the stored maximum and recomputes nothing.
 */
package app.hrd.ui

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.LayerDrawable
import android.widget.ProgressBar
import android.widget.TextView
import app.ui.helpers.setTextColor
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseProgress

class ProgressDisplay(
    context: Context,
    private val dataManager: DataManager,
    private val progress: BaseProgress?,
    private var maxValue: Int?,
    private val currentValue: Int?,
    private val progressValue: Int = 0,
    private val showPercent: Boolean = false
) {
    /**
     * These four fields are set only in init; when progress is null they keep these defaults, so
     * the label is empty and the percent is 0.
     */
    private var statusText: String = ""
    private var color: String = ""
    private var status: Int = 0
    private var percent: Int = 0

    init {
        // Black is the fallback for a null progress and for any status code the when below does
        // not list, such as 4 or 10.
        color = dataManager.blackColor

        if (progress != null) {
            statusText = dataManager.getDict(progress.status_label ?: "")
            // A null status is stored as 0, so `updateProgressText` treats it like 0, but the when
            // below matches no branch for null and the colour stays black.
            status = progress.status ?: 0

            // Several codes share a colour: 1 and 5 use waiting-approve; -1, -4 and -11 use
            // canceled; -2 and -6 use expired.
            when (progress.status) {
                0 -> {  // not start
                    color = dataManager.progressNotStartColor
                }
                1 -> {  // waiting approve
                    color = dataManager.progressWaitingApproveColor
                }
                2 -> {
                    color = dataManager.progressWaitingListColor
                }
                3 -> {
                    color = dataManager.progressWaitingFormColor
                }
                21 -> {  // in progress
                    color = dataManager.progressInProgressColor
                }
                22 -> {  // verifying
                    color = dataManager.progressVerifyingColor
                }
                30 -> {  // completed
                    color = dataManager.progressCompletedColor
                }
                5 -> {
                    color = dataManager.progressWaitingApproveColor
                }
                -1 -> {
                    color = dataManager.progressCanceledColor
                }
                -2 -> {  // expired
                    color = dataManager.progressExpiredColor
                }
                -3 -> {  // rejected
                    color = dataManager.progressRejectedColor
                }
                -4 -> {
                    color = dataManager.progressCanceledColor
                }
                -5 -> {  // failed
                    color = dataManager.progressFailedColor
                }
                -11 -> {
                    color = dataManager.progressCanceledColor
                }
                -6 -> {
                    color = dataManager.progressExpiredColor
                }
            }

            // The percent is only computed when both values are present; otherwise it stays 0.
            if (maxValue != null && currentValue != null) {
                // the max value never exceeds the current value
                if (maxValue!! > currentValue) {
                    maxValue = currentValue
                }

                // The percent comes from the caller's progressValue, not from max and current; a
                // current of 0 forces 0. Example: progressValue 120 with current 3 becomes 100
                // after the clamp below.
                percent = if (currentValue == 0) {
                    0
                } else {
                    if (showPercent) progressValue else progressValue
                }

                if (percent > 100) {
                    percent = 100
                }
            }
        }
    }

    fun getCurrentValue(): Int? = currentValue

    fun getMaxValue(): Int? = maxValue

    fun getDataManager(): DataManager = dataManager

    fun getProgressValue(): Int = progressValue

    fun getColor(): String = color

    fun getPercent(): Int = percent

    fun getStatusText(): String = statusText

    fun isShowPercent(): Boolean = showPercent

    fun setMaxValue(value: Int?) {
        maxValue = value
    }

    fun bindViews(
        tvProgress: TextView,
        tvPercent: TextView?,
        progressBar: ProgressBar?
    ) {
        // Requires the bar's progress drawable to be a LayerDrawable with at least two layers;
        // layer 1 is tinted. `Color.parseColor` throws for a colour string it cannot parse.
        val progressDrawable = progressBar?.progressDrawable as LayerDrawable?
        progressDrawable?.getDrawable(1)?.setColorFilter(
            Color.parseColor(color),
            PorterDuff.Mode.SRC_IN
        )

        tvProgress.text = statusText
        tvProgress.setTextColor(color)

        tvPercent?.setTextColor(color)

        // Example: a percent of 45 shows as "45%".
        tvPercent?.text = String.format("%d%%", percent)

        // The bar's own max decides how full this looks; the stored maxValue is not applied to it.
        progressBar?.progress = percent
    }

    /**
     * The percent shown here is the argument, not the percent stored in init.
     */
    fun updateProgressText(tvProgress: TextView, percentValue: Int) {
        when (status) {
            0,  // not start
            21, // in progress
            22  // verifying
                -> tvProgress.text = String.format("%s %d%%", statusText, percentValue)

            -1
            -> {
                // Returns before the colour line below, so for status -1 the label's text colour
                // is left unchanged.
                tvProgress.text = dataManager.getDict("unenroll")
                return
            }

            30   // completed
            , -2 // expired
            , -5 // failed
            , -11 -> tvProgress.text = String.format("%s %d%%", statusText, percentValue)

            else -> {
                tvProgress.text = String.format("%s %d%%", statusText, percentValue)
            }
        }
        tvProgress.setTextColor(color)
    }
}
