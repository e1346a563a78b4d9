/*
 * Fills an exam's condition panel once, from inside the constructor, and hosts a nested list of
 * the exam's sections. The init block first writes the localized labels and values through
 * dataManager.getDict, then hands the context, dataManager and exam to ExamSectionAdapter, and
 * finally attaches that adapter to the inner RecyclerView. Nothing is bound per position, so a
 * holder shows only the exam it was built with.
 */
package exam.precondition

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.hrd.ui.ChoiceFormatter
import app.ui.helpers.setTextColor
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.util.DateUtils2
import com.talsazo.hrd.util.DisplayHelper as DisplayUtils

class ExamConditionViewHolder(private val context: Context,  itemView: View, val dataManager: DataManager, val exam: Exam) : RecyclerView.ViewHolder(itemView) {
    /**
     * Created eagerly, but its lateinit exam and dataManager stay unset until initAdapter calls
     * setData.
     */
    private var adapter: ExamSectionAdapter = ExamSectionAdapter()

    init {
        bindCondition()
        // setData runs before setupRecyclerView attaches the adapter, so the adapter's lateinit
        // fields are set by the time the list asks for its item count or binds rows.
        initAdapter()
        setupRecyclerView()
    }

    fun initAdapter(){
        adapter.setData(context, dataManager, exam)
    }

    fun setupRecyclerView() {
        itemView.findViewById<RecyclerView>(R.id.vhExamConditionSectionContainerRv).layoutManager =
            LinearLayoutManager(itemView.context)

        itemView.findViewById<RecyclerView>(R.id.vhExamConditionSectionContainerRv).adapter = adapter
    }

    fun bindCondition(){
        itemView.findViewById<TextViewCustom>(R.id.vhExamConditionSectionTitleTxt).text = dataManager.getDict("condition")

        val condition = exam.condition
        itemView.findViewById<TextViewCustom>(R.id.vhExamConditionFullScore).text = condition.full_score

        // The comparison is on the string, so only an exact "0" shows the always-pass text; values
        // such as "00" or "0.0" fall through and are shown as they are.
        if ("0".equals(condition.pass_score)){
            itemView.findViewById<TextViewCustom>(R.id.vhExamConditionPassScore).text = dataManager.getDict("always_pass")
            // The text size is the text_12 dimension in pixels, converted with pxToDp and
            // truncated to an Int before it is applied.
            itemView.findViewById<TextViewCustom>(R.id.vhExamConditionPassScore).setTextSize(
                DisplayUtils(itemView.context).pxToDp(itemView.context.resources.getDimension(R.dimen.text_12).toInt()).toFloat()
            )
        } else {
            itemView.findViewById<TextViewCustom>(R.id.vhExamConditionPassScore).text = condition.pass_score
        }

        // A duration of exactly 0f shows the unlimited text. Any other value is truncated by toInt
        // before formatting, so 90.7 is formatted as 90.
        if (condition.test_time.duration == 0f){
            itemView.findViewById<TextViewCustom>(R.id.vhExamConditionDuration).text = dataManager.getDict("unlimited")
        } else {
            itemView.findViewById<TextViewCustom>(R.id.vhExamConditionDuration).text = DateUtils2.formatDurationText(
                dataManager,
                condition.test_time.duration.toInt(),
                false
            )
        }

        // A retest count of 0 means unlimited, and any other count is shown as a plain number, for
        // example 3 becomes "3".
        if (condition.retest == 0){
            itemView.findViewById<TextViewCustom>(R.id.vhExamConditionTestRound).text = dataManager.getDict("unlimited")
        } else {
            itemView.findViewById<TextViewCustom>(R.id.vhExamConditionTestRound).text = condition.retest.toString()
        }

        itemView.findViewById<TextViewCustom>(R.id.vhExamConditionFullScoreLbl).apply{
            setTextColor(dataManager.getPrimaryColor())
            text = dataManager.getDict("full_score")
        }

        itemView.findViewById<TextViewCustom>(R.id.vhExamConditionPassScoreLbl).apply{
            setTextColor(dataManager.getPrimaryColor())
            text = dataManager.getDict("pass_score")
        }

        itemView.findViewById<TextViewCustom>(R.id.vhExamConditionDurationLbl).apply{
            setTextColor(dataManager.getPrimaryColor())
            text = dataManager.getDict("duration")
        }

        itemView.findViewById<TextViewCustom>(R.id.vhExamConditionTestRoundLbl).apply{
            setTextColor(dataManager.getPrimaryColor())
            text = dataManager.getDict("test_round")
        }

        // Joins four parts with single spaces: the total word, the formatted section count, the
        // and word, and the formatted question count, each count passed to ChoiceFormatter with
        // its dictionary word.
        itemView.findViewById<TextViewCustom>(R.id.vcExamConditionTestSummaryTxt).text = String
            .format("%s %s %s %s",
                dataManager.getDict("total"),
                ChoiceFormatter.formatChoice(dataManager.getDict("sections"), exam.count_section),
                dataManager.getDict("and"),
                ChoiceFormatter.formatChoice(dataManager.getDict("questions"), exam.count_question)
            )
    }
}
