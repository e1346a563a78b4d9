/*
 * Lays out an exam detail screen as four fixed rows: a header, the description, the instructions
 * and the preconditions. Each row is chosen by position, not by data. setup must run before any
 * view is created, and setStartTestClickListener before the header is built, because both fill
 * lateinit fields read in onCreateViewHolder. The header and precondition holders receive the exam
 * through their constructors. onBindViewHolder therefore only pushes text into the two description
 * rows and adds a margin to the last row.
 */
package app.exam.detail

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ui.description.DescriptionViewHolder
import app.ui.helpers.inflateView
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.util.DimensionUtils
import exam.precondition.ExamConditionViewHolder
import exam.ui.ExamViewHolder

class ExamDetailAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    lateinit var context: Context
    lateinit var activity: Activity
    private lateinit var mDataManager: DataManager
    /**
     * Fixed at 4 to match the four positions that getItemViewType maps. Adding a row means
     * changing both this count and that mapping.
     */
    private var itemCount = 4
    private lateinit var mExam : Exam
    private var examIndex = 0
    private var criteria: Criteria? = null
    private var preview = false
    private lateinit var startTestClickListener: ExamViewHolder.StartTestClickListener

    override fun getItemCount() = itemCount

    /**
     * The context must be an Activity or the cast throws. criteria may be null; it is forwarded,
     * together with index and previewMode, only to the header holder.
     */
    fun setup(context: Context, mDataManager: DataManager, mExam: Exam, index: Int, criteria: Criteria?, previewMode: Boolean){
        this.context = context
        this.activity = context as Activity
        this.mDataManager = mDataManager
        this.mExam = mExam
        examIndex = index
        this.criteria = criteria
        preview = previewMode
    }

    fun setStartTestClickListener(startTestClickListener: ExamViewHolder.StartTestClickListener) {
        this.startTestClickListener = startTestClickListener
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Position 1 receives the exam description and position 2 the instruction. No other
        // position is created as a DescriptionViewHolder.
        if (holder is DescriptionViewHolder) when(position){
            1 -> holder.bind(mExam.desc)
            2 -> holder.bind(mExam.instruction)
        }

        // Only the last row gets this margin; with itemCount 4 that is position 3, the
        // precondition row. The margin's last slot holds the action bar height from
        // DimensionUtils.
        if (position == itemCount-1){
            val headerLayoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
            DimensionUtils.setMarginsDp(context, headerLayoutParams, 0, 0, 0, DimensionUtils.getActionBarHeight(context), holder.itemView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType){
            TYPE_HEADER -> {
                val view = parent.inflateView(R.layout.vh_exam_detail_header)
                ExamViewHolder(parent.context, view,mDataManager, mExam,examIndex,startTestClickListener, criteria, preview)
            }

            TYPE_DESCRIPTION -> {
                val view = parent.inflateView(R.layout.vh_information_textview)
                // The description and instruction rows share one layout and differ only in the
                // label string passed in.
                DescriptionViewHolder(parent.context, view, mDataManager, "DESCRIPTION")
            }

            TYPE_INSTRUCTION -> {
                val view = parent.inflateView(R.layout.vh_information_textview)
                DescriptionViewHolder(parent.context, view,mDataManager, "INSTRUCTION")
            }

            TYPE_PRE_CONDITION -> {
                val view = parent.inflateView( R.layout.vh_exam_pre_condition)
                ExamConditionViewHolder(parent.context, view, mDataManager, mExam)
            }
            else->{
                val view = parent.inflateView( R.layout.vh_exam_pre_condition)
                ExamConditionViewHolder(parent.context, view, mDataManager, mExam)
            }
        }
    }

    /**
     * Positions 0 to 3 map one to one onto the type constants. Any other position falls back to
     * the header type.
     */
    override fun getItemViewType(position: Int): Int {
        return when(position){
            0 -> TYPE_HEADER
            1 -> TYPE_DESCRIPTION
            2 -> TYPE_INSTRUCTION
            3 -> TYPE_PRE_CONDITION
            else -> {
                TYPE_HEADER
            }
        }
    }

    companion object{
        const val TYPE_HEADER = 0
        const val TYPE_DESCRIPTION = 1
        const val TYPE_INSTRUCTION = 2
        const val TYPE_PRE_CONDITION = 3
    }
}
