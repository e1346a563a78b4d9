/*
 * Builds a fixed four-row exam screen: a status header with the start action, the description
 * text, the instruction text and a precondition row. Both bind and setStartTestClickListener must
 * run before the list lays out, because creating rows reads those lateinit fields. The header and
 * precondition rows get their data only when they are built. onBindViewHolder fills just the two
 * text rows and pads the last row.
 */
package exam.criteria

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.exam5.ExamViewHolder

import app.ui.helpers.inflateView

import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.util.DimensionUtils

import exam.precondition.ExamConditionViewHolder

import ui.description.DescriptionViewHolder

class ExamAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    lateinit var context: Context
    private lateinit var mDataManager: DataManager
    private lateinit var mExam: Exam
    private var criteria: Criteria? = null
    private lateinit var startTestClickListener: ExamViewHolder.ExamActionListener
    private var startEnabled = false

    /**
     * Each of positions 0 to 3 is also its own view type, so changing this count needs matching
     * cases in getItemViewType and onCreateViewHolder.
     */
    private var itemCount = 4

    companion object {}

    override fun getItemCount(): Int {
        return itemCount
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException. These values are
     * read only when rows are created, so calling bind again does not change rows already built.
     */
    fun bind(context: Context, dataManager: DataManager, exam: Exam, criteria: Criteria?, startEnabled: Boolean) {
        this.context = context
        this.setActivity(context as Activity)
        this.mDataManager = dataManager
        this.mExam = exam
        this.criteria = criteria
        this.startEnabled = startEnabled
    }

    fun setStartTestClickListener(startTestClickListener: ExamViewHolder.ExamActionListener) {
        this.startTestClickListener = startTestClickListener
    }

    /**
     * Each row gets its own type, so each kind of row appears once; the else branch is not reached
     * while itemCount is 4.
     */
    override fun getItemViewType(position: Int): Int {
        return when(position){
            0 -> 0
            1 -> 1
            2 -> 2
            3 -> 3
            else -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder){
            is DescriptionViewHolder -> when(position){
                1 -> holder.bind(mExam.desc)
                2 -> holder.bind(mExam.instruction)
                else -> {}
            }
            else -> {}
        }

        // With four rows, only position 3 gets a bottom margin equal to the action bar height.
        if (position == itemCount - 1){
            //-add margin bottom
           val e = holder.itemView.layoutParams as RecyclerView.LayoutParams
            DimensionUtils.setMarginsDp(context, e, 0, 0, 0, DimensionUtils.getActionBarHeight(context), holder.itemView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var viewHolder: RecyclerView.ViewHolder
        when(viewType){
            // This reads startTestClickListener, so without a prior setStartTestClickListener call
            // a lateinit access exception is thrown here.
            0 -> viewHolder = ExamViewHolder(parent.context, parent.inflateView(R.layout.vh_exam_status_header), mDataManager, mExam, this.startTestClickListener, criteria, startEnabled)
            1 -> viewHolder = DescriptionViewHolder(parent.context, parent.inflateView(R.layout.vh_information_textview), mDataManager, "DESCRIPTION")
            2 -> viewHolder = DescriptionViewHolder(parent.context, parent.inflateView(R.layout.vh_information_textview), mDataManager, "INSTRUCTION")
            else -> viewHolder = ExamConditionViewHolder(parent.context, parent.inflateView(R.layout.vh_exam_pre_condition), mDataManager, mExam)
        }
        return viewHolder
    }

    // The activity is not kept.
    fun setActivity(activity: Activity) {

    }

}
