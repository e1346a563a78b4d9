/*
 * Lists an exam's sections, one row each, showing the section name, its question total and the
 * user's score over the full score. Every label is a dictionary string from DataManager. setData
 * must be called before the list is attached, because getItemCount and binding read its lateinit
 * fields.
 */
package app.exam.progress

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.hrd.ui.ChoiceFormatter
import app.ui.helpers.inflateView
import com.talsazo.blcp.R
import com.talsazo.blcp.R.id as ResourceIds
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.exam.Exam

class ExamProgressAdapter: RecyclerView.Adapter<ExamProgressAdapter.SectionViewHolder>() {

    private lateinit var sectionList: List<Exam.Section>
    private lateinit var dataManager: DataManager

    override fun getItemCount(): Int {
        return sectionList.size
    }

    override fun onBindViewHolder(holder: SectionViewHolder, position: Int) {
        holder.setSection(sectionList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {
        val v = parent.inflateView(R.layout.vh_exam_post_condition_item)
        return SectionViewHolder(v)
    }

    open inner class SectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private lateinit var section: Exam.Section

        /**
         * Stores the section and fills the row at once; onBindViewHolder calls this for every
         * position.
         */
        fun setSection(mSection: Exam.Section) {
            section = mSection
            bindSection()
        }

        fun bindSection() {
            // The number is adapterPosition plus one, so the row at position 0 reads as the
            // dictionary word for section, then 1, a colon and the section name.
            itemView.findViewById<TextViewCustom>(ResourceIds.tvSectionName).text = String.format("%s %d : %s",
                dataManager.getDict("section"),
                (adapterPosition+1),
                section.name
            )
            itemView.findViewById<TextViewCustom>(ResourceIds.tvSectionTotal).text = String.format("%s %s",
                dataManager.getDict("total"),
                ChoiceFormatter.formatChoice(dataManager.getDict("questions"), section.count_question)
            )
            // user_score is turned into text with toString, while full_score is passed straight to
            // %s; for example, 7 and 10 give 7/10 followed by the point word.
            itemView.findViewById<TextViewCustom>(ResourceIds.tvSectionScore).text = String.format("%s/%s %s",
                section.user_score.toString(),
                section.full_score,
                dataManager.getDict("point")
            )
        }
    }

    fun setData(context: Context, mDataManager: DataManager, mExamProgressSectionList: List<Exam.Section>) {
        val act = (context as Activity)
        dataManager = mDataManager;
        sectionList = mExamProgressSectionList

    }


}
