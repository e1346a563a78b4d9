package survey

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.loadImage
import app.ui.helpers.setBackgroundColor
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.survey.Survey
import com.talsazo.hrd.ui.main.content.minor.survey.detail.SurveyDetailActivity

/**
 * A survey row of the search results (layout vh_search_survey, shared with the exam row): its
 * picture or the survey icon, and its name. A tap opens the survey's detail screen.
 */
class SurveyListViewHolder(
    val context: Context,
    itemView: View,
    val mDataManager: DataManager
) : RecyclerView.ViewHolder(itemView) {

    private val activity: Activity = context as Activity

    fun bind(survey: Survey) {
        val icon = itemView.findViewById<FrameLayout>(R.id.layoutSurveyIcon)
        val picture = itemView.findViewById<RelativeLayout>(R.id.rl_item_exam)
        icon.setBackgroundColor(mDataManager.primaryColor)
        itemView.findViewById<ImageView>(R.id.iv_image_logo).setImageResource(R.drawable.ic_v2_survey)
        if (survey.image.isNullOrEmpty()) {
            icon.visibility = View.VISIBLE
            picture.visibility = View.GONE
        } else {
            loadImage(itemView.findViewById<ImageView>(R.id.imgExam), survey.image)
            icon.visibility = View.GONE
            picture.visibility = View.VISIBLE
        }
        itemView.findViewById<TextViewCustom>(R.id.tv_name_item_exam).text = survey.name
        itemView.setOnClickListener { SurveyDetailActivity.startWithSurveyId(activity, survey.id, "survey.survey") }
    }
}
