/*
 * Binds one Survey into a card-style list row. It hides the badge, sub-info and extra views, and
 * loads the item image and its dominant-colour background from the same image URL. It tints the
 * survey icon and type label with DataManager's survey colour and fills in category, name,
 * provider and date range. Taps are passed to a SurveyCardClickListener. bindSurvey can be called
 * again on a recycled view, and the category is cleared when it is missing so that no stale text
 * is left behind.
 */
package app.survey5

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R.id as ViewIds
import app.ui.helpers.loadDominantColorBackground
import app.ui.helpers.loadImage
import app.ui.helpers.setImageResource
import app.ui.helpers.setTextColor
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.survey.Survey
import com.talsazo.hrd.util.LabelUtils

class SurveyCardHolder(
    context: Context,
    itemView: View,
    val dataManager: DataManager
) : RecyclerView.ViewHolder(itemView) {

    fun bindSurvey(mSurveyContent: Survey, clickListener: SurveyCardClickListener) {
        itemView.apply {
            findViewById<TextViewCustom>(ViewIds.txtBadge).visibility = View.GONE

            loadImage(findViewById(ViewIds.imgItem), mSurveyContent.image)
            loadDominantColorBackground(findViewById(ViewIds.imgItemBackground), mSurveyContent.image)

            // SURVEY ICON
            setImageResource(findViewById<ImageView>(ViewIds.imgContentType), R.drawable.ic_v2_survey)
            // Color.parseColor throws IllegalArgumentException if the stored survey colour is not
            // a parsable colour string.
            findViewById<ImageView>(ViewIds.imgContentType).setColorFilter(Color.parseColor(dataManager.getContentSurveyColor()))

            // INDICATOR TEXT
            setTextColor(findViewById<TextViewCustom>(ViewIds.txtContentType), dataManager.getContentSurveyColor())
            // The content type code is used as a dictionary key; the !! throws if content_type or
            // its code is null.
            findViewById<TextViewCustom>(ViewIds.txtContentType).text = dataManager.getDict( mSurveyContent.content_type?.code!! )

            // CATEGORY TEXT
            if(!mSurveyContent.category?.name.isNullOrBlank()){
                // Only a non-blank name gets the bullet prefix, so null, "" and "   " all take the
                // else branch.
                findViewById<TextViewCustom>(ViewIds.txtItemCategory).text =
                    LabelUtils().withBullet(mSurveyContent.category?.name)
            } else {
                // Clears text left over from an earlier binding of this recycled card.
                findViewById<TextViewCustom>(ViewIds.txtItemCategory).text = ""
            }

            findViewById<TextViewCustom>(ViewIds.txtName).text = mSurveyContent.name
            findViewById<TextViewCustom>(ViewIds.txtProvider).text =
                LabelUtils().formatByText(mSurveyContent.provider?.name, dataManager)

            findViewById<TextViewCustom>(ViewIds.txtSubInfo).visibility = View.GONE

            // DATE ICON
            findViewById<ImageView>(ViewIds.imgDate).setImageResource(R.drawable.ic_v2_event)

            // The end time is passed first and the start time second; both are null when
            // content_period_doing is absent, and formatDateRange receives them unchanged.
            findViewById<TextViewCustom>(ViewIds.txtDate).text = LabelUtils().formatDateRange(
                mSurveyContent.content_period_doing?.datetime_end,
                mSurveyContent.content_period_doing?.datetime_start,
                dataManager
            )
            findViewById<View>(ViewIds.viewExtra).visibility = View.GONE

            // The lambda captures this survey, so each rebind replaces the listener with one for
            // the new item.
            setOnClickListener {
                clickListener.onSurveyClick(mSurveyContent)
            }
        }
    }

    /**
     * Callback for card taps; it receives the bound Survey.
     */
    interface SurveyCardClickListener {
        fun onSurveyClick(survey: Survey)
    }
}
