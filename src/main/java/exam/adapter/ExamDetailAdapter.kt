/*
 * Builds an exam detail screen as a RecyclerView with five fixed rows: a header, description text,
 * instruction text, a post-condition block and a submission summary. Each row's position is used
 * directly as its view type. The header, post-condition and summary holders get their data and
 * listeners in their constructors. Only the two text rows and the summary get data in
 * onBindViewHolder. setData and setClickListeners must both run before the first layout, because
 * onCreateViewHolder reads their lateinit fields.
 */
package exam.adapter

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.exam.progress.ExamProgressHeaderHolder
import app.exam4.ExamSubmitAdapter
import app.exam4.ExamSummaryViewHolder
import app.ui.helpers.inflateView
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.util.DimensionUtils
import exam.ui.ExamViewHolder
import ui.description.DescriptionViewHolder

class ExamDetailAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private lateinit var dataManager: DataManager
    private lateinit var exam: Exam
    lateinit var context: Context
    /**
     * selectedIndex, criteria and isFinished are only handed to the header holder when it is
     * created, so a later setData does not change a header that already exists.
     */
    private var selectedIndex: Int = 0
    private var criteria: Criteria? = null
    private var isFinished = false
    /**
     * Nothing here changes this value, so position 4 is always treated as the last row.
     */
    private var itemCount = 5
    private lateinit var startTestClickListener: ExamViewHolder.StartTestClickListener
    private lateinit var summaryClickListener: ExamSubmitAdapter.OnSubmitClickListener

    /**
     * Each type constant equals its row's position, which lets getItemViewType map a position
     * straight to its type.
     */
    companion object {
        private const val EXAM_POSITION = 0
        private const val EXAM_DESCRIPTION_POSITION = 1
        private const val EXAM_INSTRUCTION_POSITION = 2
        private const val EXAM_POST_CONDITION_POSITION = 3
        private const val EXAM_SUMMARY_POSITION = 4
    }

    /**
     * The context must be an Activity, or the cast on the next line throws ClassCastException.
     * Until this runs, creating any holder fails because exam and dataManager are unset lateinit
     * fields.
     */
    fun setData(context: Context, dataManager: DataManager, exam: Exam, selectedIndex: Int, criteria: Criteria?, isFinished: Boolean) {
        this.context = context
        setActivity(context as Activity)
        this.dataManager = dataManager
        this.exam = exam
        this.selectedIndex = selectedIndex
        this.criteria = criteria
        this.isFinished = isFinished
    }

    /**
     * Both listeners are lateinit and are read in onCreateViewHolder, the first for type 0 and the
     * second for the summary type.
     */
    fun setClickListeners(startTestClickListener: ExamViewHolder.StartTestClickListener, summaryClickListener: ExamSubmitAdapter.OnSubmitClickListener) {
        this.startTestClickListener = startTestClickListener
        this.summaryClickListener = summaryClickListener
    }

    // The activity is accepted but not kept; the item count stays fixed.
    fun setActivity(activity: Activity) {
    }

    /**
     * Any position outside 0 to 4 falls back to the header type, so position 7 would inflate a
     * second header.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> EXAM_POSITION
            1 -> EXAM_DESCRIPTION_POSITION
            2 -> EXAM_INSTRUCTION_POSITION
            3 -> EXAM_POST_CONDITION_POSITION
            4 -> EXAM_SUMMARY_POSITION
            else -> EXAM_POSITION
        }
    }

    override fun getItemCount(): Int {
        return itemCount
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Positions 1 and 2 share DescriptionViewHolder and differ only in which exam text they
        // bind. Header and post-condition holders need nothing here.
        if (holder is DescriptionViewHolder) {
            when (position) {
                EXAM_DESCRIPTION_POSITION -> holder.bind(exam.desc)
                EXAM_INSTRUCTION_POSITION -> holder.bind(exam.instruction)
            }
        } else if(holder is ExamSummaryViewHolder) {
            holder.bind(exam.progress.submit_list)
        }

        // With itemCount 5, only position 4 (the summary) gets the bottom margin, which stops the
        // last row from sitting under the action bar.
        if (position == itemCount - 1) {
            // The last item gets a bottom margin of the action bar height
            val layoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
            DimensionUtils.instance.setMarginsDp(
                    context, layoutParams, 0, 0, 0, DimensionUtils.instance.getActionBarHeight(context), holder.itemView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder

        // The else branch serves viewType 4, the summary row.
        when(viewType) {
            EXAM_POSITION -> {
                val view = parent.inflateView(R.layout.vh_exam_detail_header)
                holder = ExamViewHolder(parent.context, view, dataManager, exam, selectedIndex, startTestClickListener, criteria, isFinished)
            }
            EXAM_DESCRIPTION_POSITION -> {
                val view = parent.inflateView(R.layout.vh_information_textview)
                holder = DescriptionViewHolder(parent.context, view, dataManager, "DESCRIPTION")
            }
            EXAM_INSTRUCTION_POSITION -> {
                val view = parent.inflateView(R.layout.vh_information_textview)
                holder = DescriptionViewHolder(parent.context, view, dataManager, "INSTRUCTION")
            }
            EXAM_POST_CONDITION_POSITION -> {
                val view = parent.inflateView(R.layout.vh_exam_post_condition)
                holder = ExamProgressHeaderHolder(parent.context, view, dataManager, exam)
            }
            else -> {
                val view = parent.inflateView(R.layout.vh_information_recyclerview)
                holder = ExamSummaryViewHolder(parent.context, view, dataManager, summaryClickListener)
            }
        }
        return holder
    }
}
