/*
 * Fills the header row of an onboarding item once, at construction, from the given Onboard and
 * optional Criteria. It sets the cover, the title, optional provider and category lines and a
 * coloured ID badge. When gamification is on, it also shows the current point total with a link to
 * the criteria details. Dictionary lookups on DataManager supply every label except the hard-coded
 * Current prefix, and DataManager's flags decide which optional sections appear.
 */
package app.onboard2

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R.id as ViewIds
import app.ui.helpers.loadCircle
import app.ui.helpers.setStrokeColorAndFill
import app.ui.helpers.setTextColor
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.onboard.Onboard
import com.talsazo.hrd.ui.main.criteria.CriteriaDetailActivity
import java.text.NumberFormat
import java.util.Locale

class OnboardViewHolder(private val context: Context, view: View, val dataManager: DataManager, val onboard: Onboard,
                        val criteria: Criteria?) : RecyclerView.ViewHolder(view) {

    val activity: Activity

    init {
        // The context must be an Activity, because the criteria click starts
        // CriteriaDetailActivity from it; any other context fails here with a ClassCastException.
        this.activity = context as Activity
        bind()
    }
    fun bind() = with(itemView) {
        itemView.findViewById<ImageView>(ViewIds.imgCover).loadCircle(onboard.image)
        itemView.findViewById<TextViewCustom>(ViewIds.text_view_title).text = onboard.name
        // The provider line needs both the provider flag and a provider name. The provider and
        // category views are only ever made visible here, so otherwise they keep the layout's
        // visibility.
        if(dataManager.providerIsEnabled){
            if(onboard.provider?.name != null){
                itemView.findViewById<TextViewCustom>(ViewIds.text_view_provider).text = String.format("%s: %s", dataManager.getDict("content_provider"), onboard.provider?.name)
                itemView.findViewById<TextViewCustom>(ViewIds.text_view_provider).visibility = View.VISIBLE
            }
        }
        if(onboard.category?.name != null){
            itemView.findViewById<TextViewCustom>(ViewIds.text_view_category).text = String.format("%s: %s", dataManager.getDict("category"), onboard.category?.name)
            itemView.findViewById<TextViewCustom>(ViewIds.text_view_category).visibility = View.VISIBLE
        }
        itemView.findViewById<TextViewCustom>(ViewIds.tvId).text = String.format("%s : %s", dataManager.getDict("onboard_id"), onboard.code)
        itemView.findViewById<TextViewCustom>(ViewIds.tvId).setTextColor(dataManager.contentOnboardColor)
        itemView.findViewById<TextViewCustom>(ViewIds.tvId).setStrokeColorAndFill(2, dataManager.contentOnboardColor)
        // The badge is styled first and then hidden when the code is null or empty.
        if(onboard.code.isNullOrEmpty()){
            itemView.findViewById<TextViewCustom>(ViewIds.tvId).visibility = View.GONE
        }
        if (dataManager.gamificationIsEnable) {
            itemView.findViewById<LinearLayout>(ViewIds.layout_criteria).visibility = View.VISIBLE
            // Points use US grouping, so 12345 shows as 12,345, and a missing criteria shows 0.
            itemView.findViewById<TextViewCustom>(ViewIds.text_view_criteria).text = String.format("%s %s %s", "Current", NumberFormat.getNumberInstance(Locale.US).format(criteria?.current_point ?: 0) , dataManager.getDict("point"))
            itemView.findViewById<ImageView>(ViewIds.image_view_criteria).setColorFilter(Color.parseColor(dataManager.headerBackgroundColor))
            // The detail arrow is hidden when there are no results. The click handler checks again
            // before starting CriteriaDetailActivity with the onboard.onboard key and the onboard
            // id.
            if (criteria?.results.isNullOrEmpty()) itemView.findViewById<ImageView>(ViewIds.image_view_criteria_clickable).visibility = View.GONE
            itemView.findViewById<ImageView>(ViewIds.image_view_criteria_clickable).setOnClickListener {
                if (criteria?.results!!.isNotEmpty()) CriteriaDetailActivity.start(activity, dataManager, criteria, "onboard.onboard", onboard.id)
            }
        }
    }

}
