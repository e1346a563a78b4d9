package holders

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.View.GONE
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.talsazo.blcp.R
import com.talsazo.blcp.R.id as ViewIds
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.survey.Survey
import com.talsazo.hrd.util.LabelUtils

import app.ui.helpers.loadDominantColorBackground
import app.ui.helpers.loadImage
import app.ui.helpers.loadDrawable
import app.ui.helpers.setTextColor

/**
 * ViewHolder for displaying a Survey item in a RecyclerView.
 * It binds survey data (image, category, name, provider)
 * and handles item click events.
 */
class SurveyViewHolder(
    context: Context,
    itemView: View,
    val dataManager: DataManager
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Click listener callback for survey item.
     */
    interface SurveyClickListener {
        fun onSurveyClick(survey: Survey)
    }

    /**
     * Binds a Survey object to the UI components.
     *
     * @param survey The survey data model.
     * @param clickListener Callback to handle item click.
     */
    fun bind(
        survey: Survey,
        clickListener: SurveyClickListener
    ) {
        // Base UI
        itemView.findViewById<TextViewCustom>(ViewIds.tvBadge).visibility = GONE
        itemView.findViewById<ImageView>(ViewIds.imgItem).loadImage(survey.image)
        itemView.findViewById<ImageView>(ViewIds.imgItemBackground).loadDominantColorBackground(survey.image)
        itemView.findViewById<ImageView>(ViewIds.icType_layoutType).apply {
            loadDrawable(R.drawable.ic_v2_survey)
            // Color.parseColor throws if contentSurveyColor is not a parseable color string.
            setColorFilter(Color.parseColor(dataManager.contentSurveyColor))
        }
        itemView.findViewById<TextViewCustom>(ViewIds.tvType_layoutType).setTextColor(dataManager.contentSurveyColor)
        // The !! throws if content_type or its code is null.
        itemView.findViewById<TextView>(ViewIds.tvType_layoutType).text = dataManager.getDict(survey.content_type?.code!!)
        // The category text is written only when the name is non-blank. Otherwise tvCategory is
        // cleared.
        if (!survey.category?.name.isNullOrBlank()) {
            itemView.findViewById<TextView>(ViewIds.tvCategory).text = LabelUtils().withBullet(survey.category?.name)
        } else {
            itemView.findViewById<TextView>(ViewIds.tvCategory).text = ""
        }
        itemView.findViewById<TextViewCustom>(ViewIds.tvName).text = survey.name
        itemView.findViewById<TextView>(ViewIds.tvProvider).text = LabelUtils().formatByText(
            survey.provider?.name,
            dataManager
        )
        itemView.findViewById<TextViewCustom>(ViewIds.tvSecondaryInfo).visibility = GONE
        // The detail row always shows the event icon with the doing period below it.
        itemView.findViewById<ImageView>(ViewIds.icDetail).setImageResource(R.drawable.ic_v2_event)
        itemView.findViewById<TextView>(ViewIds.tvDetail).text = LabelUtils().formatDateRange(
            survey.content_period_doing?.datetime_end,
            survey.content_period_doing?.datetime_start,
            dataManager
        )
        itemView.findViewById<View>(ViewIds.layoutExtraDetail).visibility = GONE

        // ===== Click =====
        itemView.setOnClickListener {
            // The listener is set again on every bind, so a reused holder reports its current
            // survey.
            clickListener.onSurveyClick(survey)
        }
    }
}
