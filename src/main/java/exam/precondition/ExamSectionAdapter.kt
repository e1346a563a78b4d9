/*
 * Lists an exam's sections as rows whose descriptions can be expanded or collapsed. setData must
 * be called before the list binds anything, because exam and dataManager are lateinit and every
 * bind reads both of them. Each bind resets the row to collapsed at four lines and fills its
 * texts. It then registers a one-shot layout listener that shows the see-more button only when the
 * last visible description line is ellipsized. Clicking the button flips the holder's expanded
 * flag, animates maxLines between 4 and 1000, and swaps the button label.
 */
package exam.precondition

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import app.hrd.ui.ChoiceFormatter
import app.ui.helpers.inflateView
import app.ui.helpers.setTextColor
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.ButtonCustom
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.exam.Exam

class ExamSectionAdapter : RecyclerView.Adapter<ExamSectionAdapter.SectionViewHolder>() {

    private lateinit var exam: Exam
    private lateinit var dataManager: DataManager

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {
        val view = parent.inflateView(R.layout.vh_exam_pre_condition_item)
        return SectionViewHolder(view)
    }

    override fun onBindViewHolder(holder: SectionViewHolder, position: Int) {
        // The position indexes section_list directly, which stays in range because getItemCount
        // reports the size of the same list.
        val section = exam.section_list[position]
        holder.bindSection(section)
    }

    /**
     * An empty section_list produces no rows.
     */
    override fun getItemCount() = exam.section_list.size

    inner class SectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Per-holder state. It is reset in bindSection because a recycled holder may have been
         * expanded for a different section.
         */
        private var expanded = false
        private lateinit var section: Exam.Section

        fun bindSection(mSection: Exam.Section) {
            section = mSection
            expanded = false
            // Restores the collapsed limit so a recycled, expanded row starts short again. It must
            // match the value of 4 that toggleDescription collapses back to.
            itemView.findViewById<TextViewCustom>(R.id.vhExamConditionSectionDescriptionTxt).maxLines = 4
            bindViews()
            setupToggleButton()
        }

        fun setupToggleButton(){
            itemView.findViewById<ButtonCustom>(R.id.vhExamConditionSeeMoreBtn).setOnClickListener {
                toggleDescription(this@SectionViewHolder, itemView, this@ExamSectionAdapter, it)
            }
        }

        fun bindViews(){
            itemView.findViewById<ButtonCustom>(R.id.vhExamConditionSeeMoreBtn).text =  dataManager.getDict("see_more")
            itemView.findViewById<TextViewCustom>(R.id.vhExamConditionSectionTitleTxt).text =  dataManager.getDict("description")
            // The section number comes from the position, so position 0 shows as "<section word> 1
            // : <name>".
            itemView.findViewById<TextViewCustom>(R.id.vhExamConditionSectionSectionTxt).text = String.format("%s %d : %s",
                dataManager.getDict("section"),
                adapterPosition + 1,
                section.name
            )
            itemView.findViewById<TextViewCustom>(R.id.vhExamConditionSectionQuestionTxtTxt).text = String.format("%s %s",
                dataManager.getDict("total"),
                ChoiceFormatter.formatChoice(dataManager.getDict("questions"), section.count_question)
            )
            // With a pass score of 6 and a full score of 10 this shows "<pass/full word> : 6/10".
            itemView.findViewById<TextViewCustom>(R.id.vhExamConditionSectionPassFullTxt).text = String.format("%s : %s/%s",
                dataManager.getDict("pass/full"),
                section.pass_score,
                section.full_score,
            )

            // A null or empty description hides both the description heading and its text, and a
            // non-empty one shows them again.
            if (section.desc.isNullOrEmpty()){
                itemView.findViewById<TextViewCustom>(R.id.vhExamConditionSectionTitleTxt).visibility = View.GONE
                itemView.findViewById<TextViewCustom>(R.id.vhExamConditionSectionDescriptionTxt).visibility = View.GONE
            } else {
                itemView.findViewById<TextViewCustom>(R.id.vhExamConditionSectionTitleTxt).visibility = View.VISIBLE
                itemView.findViewById<TextViewCustom>(R.id.vhExamConditionSectionDescriptionTxt).visibility = View.VISIBLE
            }
            itemView.findViewById<TextViewCustom>(R.id.vhExamConditionSectionDescriptionTxt).text = section.desc

            // A new listener is added on every bind, and each one removes itself on its first
            // layout pass.
            itemView.findViewById<TextViewCustom>(R.id.vhExamConditionSectionDescriptionTxt).viewTreeObserver.addOnGlobalLayoutListener(
                EllipsisLayoutListener(itemView)
            )
            itemView.findViewById<ButtonCustom>(R.id.vhExamConditionSeeMoreBtn).setTextColor(dataManager.getPrimaryColor())
        }

        // Shows the "see more" button once the description turns out to be ellipsized
        private inner class EllipsisLayoutListener(private val itemView: View) :
            ViewTreeObserver.OnGlobalLayoutListener {

            override fun onGlobalLayout() {
                // Removing the listener first makes the check run once per bind rather than on
                // every later layout.
                itemView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val layout = itemView.findViewById<TextViewCustom>(R.id.vhExamConditionSectionDescriptionTxt).layout
                // If the text has no layout yet, or has zero lines, the button keeps whatever
                // visibility it had before.
                if (layout != null) {
                    val lines = layout.lineCount
                    if (lines > 0) {
                        // Only the last displayed line is checked. For example, text clamped to
                        // four lines has its cut shown on line index 3, which makes the count
                        // positive and reveals the button.
                        val ellipsisCount = layout.getEllipsisCount(lines - 1)
                        if (ellipsisCount > 0) {
                            itemView.findViewById<ButtonCustom>(R.id.vhExamConditionSeeMoreBtn).visibility = View.VISIBLE
                        } else {
                            itemView.findViewById<ButtonCustom>(R.id.vhExamConditionSeeMoreBtn).visibility = View.GONE
                        }
                    }
                }
            }
        }

        private fun toggleDescription(holder: SectionViewHolder, thisApply: View, adapter: ExamSectionAdapter, view: View) {
            if (!holder.expanded) {
                holder.expanded = true
                // maxLines is animated as an Int property over 100 ms, up to a cap of 1000 lines.
                ObjectAnimator.ofInt(thisApply.findViewById<TextViewCustom>(R.id.vhExamConditionSectionDescriptionTxt), "maxLines", 1000)
                    .setDuration(100)
                    .start()
                thisApply.findViewById<ButtonCustom>(R.id.vhExamConditionSeeMoreBtn).text = adapter.dataManager.getDict("see_less")
            } else {
                holder.expanded = false
                // Collapses back to 4, the same limit bindSection applies.
                ObjectAnimator.ofInt(thisApply.findViewById<TextViewCustom>(R.id.vhExamConditionSectionDescriptionTxt), "maxLines", 4)
                    .setDuration(100)
                    .start()
                thisApply.findViewById<ButtonCustom>(R.id.vhExamConditionSeeMoreBtn).text = adapter.dataManager.getDict("see_more")
            }
        }
    }

    fun setData(context: Context, mDataManager: DataManager, mExam: Exam){
        // the adapter must be used from an Activity context
        context as Activity
        dataManager = mDataManager
        exam = mExam
    }
}
