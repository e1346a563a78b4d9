/*
 * Shows a survey's sections under a dictionary-driven title, with all setup run in init at
 * construction. A SurveySectionAdapter is created and given the section list only when
 * section_list is not null. If it is null, the adapter keeps its default count of 0, so the list
 * stays empty and never reads the unset lateinit sections.
 */
package app.survey4

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.survey.Survey

class SurveyDetailHolder(
    val context: Context,
    itemView: View,
    val dataManager: DataManager,
    val surveyDetail: Survey
) : RecyclerView.ViewHolder(itemView) {

    private lateinit var adapter: SurveySectionAdapter

    init {
        bindTitle()
        setupSections()
        setupRecyclerView()
    }

    fun setupSections() {
        adapter = SurveySectionAdapter()
        surveyDetail.section_list?.let { adapter.bindData(context, dataManager, it) }
    }


    fun setupRecyclerView() {
        val recyclerView = itemView.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(itemView.context)
        recyclerView.adapter = adapter
    }

    fun bindTitle() {
        itemView.findViewById<TextViewCustom>(R.id.material_title).text =
            dataManager.getDict("survey_sections")
    }
}
