/*
 * Fills one survey card in a list: image with a background from its dominant color, a type label
 * and icon in the survey color, an optional category, a period line, and either a progress block
 * or a no-progress block. bind sets the visibility of both blocks on every call, so a recycled
 * view never keeps state from the survey it showed before. A tap passes the bound Survey to the
 * caller through SurveyClickListener.
 */
package app.survey5

import android.content.Context
import android.graphics.Color
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import app.ui.helpers.loadDominantColorBackground
import app.ui.helpers.loadDrawable
import app.ui.helpers.loadImage
import app.ui.helpers.setTextColor

import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.survey.Survey
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.util.ContentColorResolver
import com.talsazo.hrd.util.DateUtils2 as DateFormatter
import com.talsazo.hrd.util.LabelUtils
import com.talsazo.hrd.util.ProgressBinder as ProgressColorUtil
import kotlinx.android.synthetic.main.item_survey_content.view.*
import kotlin.math.roundToInt

class SurveyItemHolder2(
    context: Context,
    itemView: View,
    val dataManager: DataManager
) : RecyclerView.ViewHolder(itemView) {

    fun bind(
        mTransaction: Transaction,
        mSurveyContent: Survey,
        clickListener: SurveyClickListener
    ) = with(itemView) {

        // Image
        imgItem.loadImage(mSurveyContent.image)
        // The background is derived from the same image URL, so both views change together when
        // the image changes.
        imgItemBackground.loadDominantColorBackground(mSurveyContent.image)

        // Type icon
        icType_layoutType.loadDrawable(R.drawable.ic_v2_survey)
        // Color.parseColor throws IllegalArgumentException if the survey color string cannot be
        // parsed.
        icType_layoutType.setColorFilter(Color.parseColor(dataManager.getContentSurveyColor()))

        // Type text
        tvType_layoutType.setTextColor(dataManager.getContentSurveyColor())

        // The category label is only shown when the category has a name
        val category = mSurveyContent.category?.name

        // A null, empty or whitespace-only name hides the category; both branches look up the type
        // label from content_type's code, so content_type must be non-null.
        if (!category.isNullOrBlank()) {
            tvType_layoutType.text = dataManager.getDict(mSurveyContent.content_type?.code!!)
            tvCategory.visibility = View.VISIBLE
            tvCategory.text = LabelUtils().withBullet(mSurveyContent.category?.name)
        } else {
            tvType_layoutType.text = dataManager.getDict(mSurveyContent.content_type?.code!!)
            tvCategory.visibility = View.GONE
        }

        // Title
        tvTitle.text = mSurveyContent.name

        // Period
        icInfo_layoutInfo.loadDrawable(R.drawable.ic_v2_event)

        // A range is shown only when both start and end exist; a missing end, or an end without a
        // start, shows "no_expiry".
        if (mSurveyContent.content_period_doing?.datetime_end == null) {
            tvInfo_layoutInfo.text = dataManager.getDict("no_expiry")
        } else {

            // No start
            if (mSurveyContent.content_period_doing.datetime_start == null) {
                tvInfo_layoutInfo.text = dataManager.getDict("no_expiry")
            }

            // Both datetime exist
            else {
                // Both timestamps are normalized before formatDateRange receives them.
                val startDateTime = DateFormatter.normalizeIsoDateTime(mSurveyContent.content_period_doing.datetime_start)
                val endDateTime = DateFormatter.normalizeIsoDateTime(mSurveyContent.content_period_doing.datetime_end)

                val text = DateFormatter.formatDateRange(startDateTime, endDateTime)
                tvInfo_layoutInfo.text = text
            }
        }

        // Progress
        val progress = mTransaction.progress

        // With progress
        progress?.let {

            // All three layouts are set explicitly because the view is recycled, and a row last
            // bound without progress would otherwise keep its no-progress layout.
            layoutProgress.visibility = View.VISIBLE
            layoutNoProgress.visibility = View.GONE
            layoutProgressDetail.visibility = View.VISIBLE

            // A null status falls back to 0 for the color, and a null percent becomes 0;
            // roundToInt turns 66.5 into 67 and 66.4 into 66.
            ProgressColorUtil.applyProgressStyle(
                progressBar,
                dataManager,
                tvProgressStatus,
                tvProgressPercent,
                ContentColorResolver.getProgressColor(dataManager, progress.status ?: 0),
                (progress.percent ?: 0F).roundToInt(),
                dataManager.getDict(progress.status_label ?: "")
            )
        }

        // No progress
        if (progress == null) {

            // Show the no-progress layout
            layoutProgress.visibility = View.GONE
            // The no-progress layout has its own period line, filled by the same rules as the
            // first one.
            layoutNoProgress.visibility = View.VISIBLE

            // Hide the progress detail
            layoutProgressDetail.visibility = View.GONE

            // Period
            icInfo_layoutInfo2.loadDrawable(R.drawable.ic_v2_event)

            if (mSurveyContent.content_period_doing?.datetime_end == null) {
                tvInfo_layoutInfo2.text = dataManager.getDict("no_expiry")
            } else {

                // No start
                if (mSurveyContent.content_period_doing.datetime_start == null) {
                    tvInfo_layoutInfo2.text = dataManager.getDict("no_expiry")
                } else {

                    val startDateTime = DateFormatter.normalizeIsoDateTime(mSurveyContent.content_period_doing.datetime_start)
                    val endDateTime = DateFormatter.normalizeIsoDateTime(mSurveyContent.content_period_doing.datetime_end)

                    val text = DateFormatter.formatDateRange(startDateTime, endDateTime)
                    tvInfo_layoutInfo2.text = text
                }
            }
        }

        // The listener is replaced on every bind, so a tap always reports the survey currently
        // bound to this view.
        setOnClickListener { clickListener.onSurveyClicked(mSurveyContent) }
    }

    /**
     * Implemented by the list's owner, which receives the tapped Survey.
     */
    interface SurveyClickListener {
        fun onSurveyClicked(survey: Survey)
    }
}
