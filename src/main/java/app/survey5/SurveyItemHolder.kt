/*
 * A list-row holder for surveys with two bind paths that fill the same views. bindSurvey builds
 * the period text from the survey's own content_period_doing. bindTransaction builds it from a
 * Transaction, checking its progress status, its own status and its start and end times in that
 * order. Both paths set the survey type icon and label, the name, a primary-colour tint, the
 * category and the provider row. Both also attach a click listener that reports the Survey. The
 * caller picks which bind to use per row, and each call overwrites the period, category and
 * provider views.
 */
package app.survey5

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R.id as ViewIds
import app.ui.helpers.loadThumb
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.survey.Survey
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.util.DateUtils2 as DateFormatter
import de.hdodenhof.circleimageview.CircleImageView

class SurveyItemHolder(
    context: Context,
    itemView: View,
    val dataManager: DataManager
) : RecyclerView.ViewHolder(itemView) {

    fun bindSurvey(mSurveyContent: Survey, clickListener: SurveyClickListener) {
        itemView.apply {

            // Only types 0 and 1 are handled; any other value leaves the type icon and label as
            // they were, which on a recycled view means the previous item's values.
            when(mSurveyContent.type){
                0 ->{
                    findViewById<ImageView>(ViewIds.imgSurveyType).setImageResource( R.drawable.ic_poll )
                    findViewById<TextViewCustom>(ViewIds.txtSurveyType).text = dataManager.getDict("poll")
                }
                1 ->{
                    findViewById<ImageView>(ViewIds.imgSurveyType).setImageResource( R.drawable.ic_questionnaire )
                    findViewById<TextViewCustom>(ViewIds.txtSurveyType).text = dataManager.getDict("questionnaire")
                }
            }

            findViewById<TextViewCustom>(ViewIds.txtName).text = mSurveyContent.name
            // Color.parseColor throws IllegalArgumentException if getPrimaryColor returns a string
            // it cannot parse.
            findViewById<ImageView>(ViewIds.imgTintedIcon).setColorFilter(Color.parseColor(dataManager.getPrimaryColor()))

            // A survey with no period shows the dictionary's no_expiry text instead of a date
            // range.
            if (mSurveyContent.content_period_doing == null) {
                findViewById<TextViewCustom>(ViewIds.txtPeriod).text = dataManager.getDict("no_expiry")
            } else {
                // Start and end are each normalized with normalizeIsoDateTime before
                // formatDateRange receives them in start, end order.
                val startDate = DateFormatter.normalizeIsoDateTime(mSurveyContent.content_period_doing!!.datetime_start)
                val endDate = DateFormatter.normalizeIsoDateTime(mSurveyContent.content_period_doing!!.datetime_end)
                findViewById<TextViewCustom>(ViewIds.txtPeriod).text = DateFormatter.formatDateRange(startDate, endDate)
            }

            if (mSurveyContent.category != null) {
                // The smart cast after the null check lets category.name be read without ?., which
                // Kotlin allows only because category is a stable val.
                findViewById<TextViewCustom>(ViewIds.txtCategory).text = mSurveyContent.category.name
            } else {
                findViewById<TextViewCustom>(ViewIds.txtCategory).text = ""
            }

            // The provider row appears only when the feature flag is on and a provider exists; if
            // either is missing, it is hidden.
            if (dataManager.providerIsEnabled && mSurveyContent.provider != null) {
                findViewById<TextViewCustom>(ViewIds.txtContentProvider).visibility = View.VISIBLE
                findViewById<CircleImageView>(ViewIds.imgContentProvider).visibility = View.VISIBLE

                findViewById<TextViewCustom>(ViewIds.txtContentProvider).text =
                    String.format("%s", mSurveyContent.provider?.name)
                loadThumb(
                    findViewById<CircleImageView>(ViewIds.imgContentProvider),
                    mSurveyContent.provider?.image
                )
            } else {
                findViewById<TextViewCustom>(ViewIds.txtContentProvider).visibility = View.GONE
                // The text is set to GONE and frees its space, while the image is set to INVISIBLE
                // and keeps its space in the layout.
                findViewById<CircleImageView>(ViewIds.imgContentProvider).visibility = View.INVISIBLE
            }

            setOnClickListener {
                clickListener.onSurveyClick(mSurveyContent)
            }
        }
    }

    /**
     * Same layout as bindSurvey, but the period line depends on the transaction; the survey
     * supplies type, name, category and provider.
     */
    fun bindTransaction(
        mTransaction: Transaction,
        mSurveyContent: Survey,
        clickListener: SurveyClickListener
    ) {
        itemView.apply {

            when(mSurveyContent.type){
                0 ->{
                    findViewById<ImageView>(ViewIds.imgSurveyType).setImageResource( R.drawable.ic_poll )
                    findViewById<TextViewCustom>(ViewIds.txtSurveyType).text = dataManager.getDict("poll")
                }
                1 ->{
                    findViewById<ImageView>(ViewIds.imgSurveyType).setImageResource( R.drawable.ic_questionnaire )
                    findViewById<TextViewCustom>(ViewIds.txtSurveyType).text = dataManager.getDict("questionnaire")
                }
            }

            findViewById<TextViewCustom>(ViewIds.txtName).text = mSurveyContent.name
            findViewById<ImageView>(ViewIds.imgTintedIcon).setColorFilter(Color.parseColor(dataManager.getPrimaryColor()))

            // The branches are checked in priority order. For example, progress.status 30 with
            // status -2 still shows the submitted_on text, because the first branch wins. A null
            // progress makes the first comparison false.
            if(mTransaction.progress?.status == 30) {
                // progress is smart-cast to non-null here because the ?. comparison with 30 can
                // only be true when progress exists.
                val submitDate = DateFormatter.normalizeIsoDateTime(mTransaction.progress.datetime_complete)
                findViewById<TextViewCustom>(ViewIds.txtPeriod).text = String.format(
                    "%s %s",
                    dataManager.getDict( "submitted_on" ),
                    DateFormatter.formatDayMonthYear( submitDate )
                )
            } else if(mTransaction.status == -2) {
                // With status -2 and no end time, the text reads the expired_on label followed by
                // the no_expiry label.
                if (mTransaction.datetime_end == null) {
                    findViewById<TextViewCustom>(ViewIds.txtPeriod).text = String.format("%s %s", dataManager.getDict("expired_on"),
                        dataManager.getDict("no_expiry"))
                } else {
                    val mDate = DateFormatter.normalizeIsoDateTime(mTransaction.datetime_end)
                    // The expired branch shows only the end day (day, month, year), not a range.
                    findViewById<TextViewCustom>(ViewIds.txtPeriod).text = String.format("%s %s", dataManager.getDict("expired_on"), DateFormatter.formatDayMonthYear( mDate ) )
                }
            }else{
                // This branch covers every other case: no end time gives no_expiry, and otherwise
                // a start-to-end range is shown.
                if (mTransaction.datetime_end == null) {
                    findViewById<TextViewCustom>(ViewIds.txtPeriod).text = dataManager.getDict("no_expiry")
                } else {
                    val startDate = DateFormatter.normalizeIsoDateTime( mTransaction.datetime_start )
                    val endDate = DateFormatter.normalizeIsoDateTime( mTransaction.datetime_end )

                    findViewById<TextViewCustom>(ViewIds.txtPeriod).text = DateFormatter.formatDateRange(
                        startDate,
                        endDate
                    )
                }
            }

            if (mSurveyContent.category != null) {
                findViewById<TextViewCustom>(ViewIds.txtCategory).text = mSurveyContent.category.name
            } else {
                // Clears category text that a recycled row may still hold.
                findViewById<TextViewCustom>(ViewIds.txtCategory).text = ""
            }

            if(dataManager.providerIsEnabled && mSurveyContent.provider != null) {
                findViewById<TextViewCustom>(ViewIds.txtContentProvider).visibility = View.VISIBLE
                findViewById<CircleImageView>(ViewIds.imgContentProvider).visibility = View.VISIBLE

                findViewById<TextViewCustom>(ViewIds.txtContentProvider).text = String.format("%s",mSurveyContent.provider?.name)
                loadThumb(findViewById<CircleImageView>(ViewIds.imgContentProvider), mSurveyContent.provider?.image)
            }else{
                findViewById<TextViewCustom>(ViewIds.txtContentProvider).visibility = View.GONE
                findViewById<CircleImageView>(ViewIds.imgContentProvider).visibility = View.INVISIBLE
            }

            // Only the Survey is reported; the Transaction passed to this bind is not given to the
            // listener.
            setOnClickListener {
                clickListener.onSurveyClick(mSurveyContent)
            }
        }
    }

    /**
     * Shared by both bind paths, so taps look the same to the caller whichever bind filled the
     * row.
     */
    interface SurveyClickListener {
        fun onSurveyClick(survey: Survey)
    }
}
