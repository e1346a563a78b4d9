/*
 * Chooses progress colours as hex strings, either from a numeric status code or from a status key.
 * It also writes progress into views: bar tint and level, percentage text, status text and a
 * "completed X out of N items" line. Theme colours come from DataManager, and a few cases use
 * fixed hex values instead. The view-writing methods pass their colours through Color.parseColor,
 * which throws IllegalArgumentException on a string it cannot parse.
 */
package com.talsazo.hrd.util

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.talsazo.hrd.data.DataManager
import app.ui.helpers.setTextColor
import app.hrd.ui.ChoiceFormatter as DurationUnitFormatter

object ProgressBinder {
    /**
     * useGrayForPending changes only codes 0 and 21, to fixed hex values; for example, 21 with the
     * flag gives "#FDC970". Codes -1 and -4 and any unlisted code all get the canceled colour.
     */
    fun getProgressColorByCode(
        mDataManager: DataManager,
        statusCode: Int,
        useGrayForPending: Boolean = false,
    ): String {
        return when (statusCode) {
            0 -> {
                if (useGrayForPending) {
                    "#F2F2F2"
                } else {
                    mDataManager.progressNotStartColor
                }
            }

            21 -> {
                if (useGrayForPending) {
                    "#FDC970"
                } else {
                    mDataManager.progressInProgressColor
                }
            }

            22 -> mDataManager.progressVerifyingColor
            30 -> mDataManager.progressCompletedColor
            6 -> mDataManager.progressReSubmitColor
            3 -> mDataManager.progressWaitingFormColor
            1 -> mDataManager.progressWaitingApproveColor
            2 -> mDataManager.progressWaitingListColor
            -1 -> mDataManager.progressCanceledColor
            -3 -> mDataManager.progressRejectedColor
            -5 -> mDataManager.progressFailedColor
            -2 -> mDataManager.progressExpiredColor
            -4 -> mDataManager.progressCanceledColor
            else -> mDataManager.progressCanceledColor
        }
    }

    /**
     * Works like getProgressColorByCode but takes a status key, and here the flag changes
     * "not_start", "in_progress" and "cancel". "waiting" always gets a fixed hex value,
     * "completed" and "pass" share one colour, and any other key falls back to the canceled
     * colour.
     */
    fun getStatusColor(
        mDataManager: DataManager,
        progress: String,
        useGrayForPending: Boolean,
    ): String {
        return when (progress) {
            "not_start" -> {
                if (useGrayForPending) {
                    "#F2F2F2"
                } else {
                    mDataManager.progressNotStartColor
                }
            }

            "in_progress" -> {
                if (useGrayForPending) {
                    "#FDC970"
                } else {
                    mDataManager.progressInProgressColor
                }
            }

            "completed" -> mDataManager.progressCompletedColor
            "pass" -> mDataManager.progressCompletedColor
            "waiting" -> "#FFDA9C"
            "verifying" -> mDataManager.progressVerifyingColor
            "waiting_form" -> mDataManager.progressWaitingFormColor
            "waiting_approve" -> mDataManager.progressWaitingApproveColor
            "waiting_list" -> mDataManager.progressWaitingListColor
            "cancel" -> {
                if (useGrayForPending) {
                    "#F0908E"
                } else {
                    mDataManager.progressCanceledColor
                }
            }

            "content_canceled" -> mDataManager.progressCanceledColor
            "rejected" -> mDataManager.progressRejectedColor
            "failed" -> mDataManager.progressFailedColor
            "expired" -> mDataManager.progressExpiredColor
            else -> mDataManager.progressCanceledColor
        }
    }

    /**
     * Returns 0 when either count is null or completed is 0; otherwise it returns rawPercent
     * capped at 100. total matters only for the null check, and negative values pass through. For
     * example, completed 3 with rawPercent 120 gives 100, and completed 0 with rawPercent 40 gives
     * 0.
     */
    fun calculateProgressPercent(
        completed: Int?,
        total: Int?,
        rawPercent: Int,
        contentType: String,
    ): Int {
        if (total == null || completed == null) return 0

        var percent = rawPercent
        if (completed == 0) {
            percent = 0
        } else if (contentType == "event.event") {
            percent = rawPercent
        }
        if (percent > 100) percent = 100
        return percent
    }

    fun setCompletedText(
        mDataManager: DataManager,
        completed: Int?,
        total: Int?,
        tvCompleted: TextView,
    ) {
        // Null counts print as 0. So completed null with total 4 gives the "you_completed" text,
        // 0, the "out_of" text, then formatChoice of "items" with 4.
        tvCompleted.text = String.format(
            "%s %d %s %s",
            mDataManager.getDict("you_completed"),
            completed ?: 0,
            mDataManager.getDict("out_of"),
            DurationUnitFormatter.formatChoice(
                mDataManager.getDict("items"),
                total ?: 0,
            ),
        )
    }

    fun setFlagColor(
        imgFlag: ImageView,
        color: String,
    ) {
        imgFlag.setColorFilter(Color.parseColor(color))
    }

    fun setProgressWithText(
        progressBar: ProgressBar,
        mDataManager: DataManager,
        tvProgress: TextView?,
        progress: Int,
    ) {
        // Throws ClassCastException unless the progress drawable is a LayerDrawable, and layer 1
        // must exist. That layer is tinted with the primary colour at an alpha percent of 25.
        val progressDrawable = progressBar.progressDrawable as LayerDrawable
        val progressLayer: Drawable = progressDrawable.getDrawable(1) // ไม่ควร null

        // เปลี่ยนสีของ Progress Layer
        progressLayer.setColorFilter(
            Color.parseColor(ContentColorResolver.withAlphaPercent(mDataManager.primaryColor, 25)),
            PorterDuff.Mode.SRC_IN,
        )

        progressBar.progress = progress
        tvProgress?.text = String.format("%d%%", progress)
    }

    /**
     * Every view is optional, and a null bar skips the tint and the level. A non-null bar whose
     * drawable is not a LayerDrawable still fails the cast.
     */
    fun applyProgressStyle(
        bar: ProgressBar?,
        mDataManager: DataManager,
        tvStatus: TextView?,
        tvProgress: TextView?,
        hexColor: String,
        progress: Int,
        status: String,
    ) {
        // เปลี่ยนสีของ Progress Layer
        val layerDrawable = bar?.progressDrawable as LayerDrawable?
        layerDrawable?.getDrawable(1)?.setColorFilter(
            Color.parseColor(hexColor),
            PorterDuff.Mode.SRC_IN,
        )

        bar?.progress = progress
        tvStatus?.text = status
        tvProgress?.let {
            it.text = String.format("%d%%", progress)

            // The text colour changes only when the translated status differs from the translation
            // of "not_start". If it matches the translation of "learning_progress", the colour
            // changes only when progress is nonzero. Otherwise the view keeps its previous colour,
            // as with "learning_progress" at 0.
            if (mDataManager.getDict(status) != mDataManager.getDict("not_start")) {
                if (mDataManager.getDict(status) != mDataManager.getDict("learning_progress")) {
                    it.setTextColor(hexColor)
                } else if (progress != 0) {
                    it.setTextColor(hexColor)
                }
            }
        }
    }
}
