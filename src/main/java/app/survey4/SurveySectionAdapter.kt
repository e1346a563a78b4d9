/*
 * Lists survey sections, one row each, showing the section name and a question-count line.
 * bindData stores the data manager and sections and records the section count, which getItemCount
 * returns. The inner holder class reads the adapter's dataManager for dictionary text, so bindData
 * must run before any row is bound. Until then the count stays 0 and no rows are created.
 */
package app.survey4

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.hrd.ui.ChoiceFormatter
import app.ui.helpers.inflateView
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.survey.SurveySection

class SurveySectionAdapter :
    RecyclerView.Adapter<SurveySectionAdapter.SurveySectionHolder>() {


    private lateinit var sections: List<SurveySection>
    /**
     * Stays 0 until bindData runs, so onBindViewHolder is never called before sections is set.
     */
    private var sectionCount: Int = 0
    private lateinit var dataManager : DataManager

    override fun onBindViewHolder(holder: SurveySectionHolder, position: Int) {
        val section = sections[position]
        holder.bind(section)
    }

    override fun getItemCount(): Int = sectionCount

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SurveySectionHolder {
        val inflatedView = parent.inflateView(R.layout.vh_survey_sections_item)
        return SurveySectionHolder(inflatedView)
    }

    /**
     * The context is cast to Activity, so a non-Activity context throws ClassCastException here.
     */
    fun bindData(context : Context, dataManager : DataManager, sections: List<SurveySection>) {
        setContext(context)
        setActivity(context as Activity)
        this.dataManager = dataManager
        this.sections = sections
        this.sectionCount = sections.size
    }

    // The activity is accepted but not stored.
    fun setActivity(activity: Activity) {
    }

    // The context is accepted but not stored.
    fun setContext(context: Context) {
    }

    inner class SurveySectionHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(section: SurveySection) {
            itemView.findViewById<TextViewCustom>(R.id.section_name).text = section.name
            // A count of 0 shows the "information" dictionary text instead of a count. Any other
            // count is passed with the "questions" dictionary text to
            // ChoiceFormatter.formatChoice.
            if(section.question_count == 0){
                itemView.findViewById<TextViewCustom>(R.id.section_question_count).text = dataManager.getDict("information")
            } else {
                itemView.findViewById<TextViewCustom>(R.id.section_question_count).text = ChoiceFormatter.formatChoice(dataManager.getDict("questions"), section.question_count)
            }

        }
    }
}
