/*
 * Builds an enroll detail screen as a fixed list of four or five rows: criteria header, progress,
 * checklist, info footer and, when a public request is given, an approval result row. Callers pass
 * all data and counts through initialize and the listeners through setClickListeners. Both must
 * run before the RecyclerView creates holders, because onCreateViewHolder reads those lateinit
 * fields and unset ones throw. Each row's holder gets its data when it is built, the info holder
 * is given the counts again on every bind, and the last row gets a bottom margin chosen from the
 * activity's enroll condition.
 */
package app.activity.detail3

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.checklist.ui.ChecklistViewHolder
import app.info.InfoViewHolder
import app.solvofen.ApprovalResultViewHolder
import app.ui.helpers.inflateView
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseCheckList
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.onboard.Information
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.util.DimensionUtils
import com.talsazo.hrd.util.EnrollmentHelper
import com.talsazo.hrd.util.TagViewHelper
import ui.holder2.CheckListViewHolder
import ui.holder2.CriteriaViewHolder
import ui.progress.ProgressViewHolder

class EnrollAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {}

    lateinit var context: Context

    // The host activity is only checked, not retained.
    fun setActivity(activity: android.app.Activity) {
    }

    private lateinit var mDataManager: DataManager
    private lateinit var mActivity: Activity
    private lateinit var mBaseCheckList: BaseCheckList
    private lateinit var mInformation: Information
    private var criteria: Criteria? = null
    private var publicRequest: PublicRequest? = null
    private lateinit var startLearningClickListener: CriteriaViewHolder.CriteriaClickListener
    private lateinit var checklistClickListener: ChecklistViewHolder.ChecklistListener
    private lateinit var tagContentClickListener: TagViewHelper.TagClickListener

    /**
     * Counts copied in by initialize. All seven go to InfoViewHolder.setPositions on each bind,
     * and roomCount and maxProgress also go to CriteriaViewHolder when it is created.
     */
    private var courseCount = 0
    private var sectionCount = 0
    private var roomCount = 0
    private var stepCount = 0
    private var maxProgress = 0
    private var currentProgress = 0
    private var lessonCount = 0
    private var hasPrerequisites = false

    /**
     * Starts at four rows; initialize raises it to 5 only when publicRequest is non-null, which is
     * the only way position 4 comes to exist.
     */
    private var itemCount = 4

    fun initialize(context: Context,
                   mDataManager: DataManager,
                   mActivity: Activity,
                   mBaseCheckList: BaseCheckList,
                   mInformation: Information,
                   publicRequest: PublicRequest?,
                   courseCount: Int,
                   sectionCount: Int,
                   roomCount: Int,
                   stepCount: Int,
                   maxProgress: Int,
                   currentProgress: Int,
                   lessonCount: Int,
                   criteria: Criteria?,
                   hasPrerequisites: Boolean) {
        this.context = context
        // The cast needs the context to be an Activity; any other Context throws
        // ClassCastException here, before any field is stored.
        setActivity(context as android.app.Activity)
        this.mDataManager = mDataManager
        this.mActivity = mActivity
        this.mBaseCheckList = mBaseCheckList
        this.mInformation = mInformation
        this.courseCount = courseCount
        this.sectionCount = sectionCount
        this.roomCount = roomCount
        this.stepCount = stepCount
        this.maxProgress = maxProgress
        this.currentProgress = currentProgress
        this.lessonCount = lessonCount
        this.criteria = criteria
        this.hasPrerequisites = hasPrerequisites
        this.publicRequest = publicRequest

        // The fifth row holds the approval result, so both getItemCount and the last-row margin
        // check in onBindViewHolder move by one.
        if (publicRequest != null) {
            itemCount = 5
        }
    }

    /**
     * Must be called before the first onCreateViewHolder: type 0 passes startLearningClickListener
     * and tagContentClickListener into its holder, and type 2 passes checklistClickListener.
     */
    fun setClickListeners(startLearningClickListener: CriteriaViewHolder.CriteriaClickListener,
                          checklistClickListener: ChecklistViewHolder.ChecklistListener,
                          tagContentClickListener: TagViewHelper.TagClickListener) {
        this.startLearningClickListener = startLearningClickListener
        this.checklistClickListener = checklistClickListener
        this.tagContentClickListener = tagContentClickListener
    }

    override fun getItemCount(): Int = itemCount

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only the info holder is updated on bind; every other holder keeps what it was given in
        // onCreateViewHolder.
        if(holder is InfoViewHolder) {
            holder.setPositions(
                    courseCount,
                    sectionCount,
                    roomCount,
                    stepCount,
                    maxProgress,
                    currentProgress,
                    lessonCount
            )
        }

        // The last row is position 3 with four rows or position 4 with five, so the margin lands
        // on the info footer or on the approval result row.
        if(position == itemCount - 1) {
            val layoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
            val enrollCondition = mActivity.enroll_condition

            // A null enroll_condition makes the let return null, and that case is handled the same
            // as a condition that is not clickable.
            when (enrollCondition?.let { EnrollmentHelper.isEnrollClickable(it) }) {
                false, null -> {
                    // Not clickable or no condition: 16dp bottom margin.
                    DimensionUtils.setMarginsDp(context,
                            layoutParams,
                            0,
                            0,
                            0,
                            16,
                            holder.itemView)
                }
                else -> {
                    // Clickable: 73dp bottom margin instead of 16dp.
                    DimensionUtils.setMarginsDp(context,
                            layoutParams,
                            0,
                            0,
                            0,
                            73,
                            holder.itemView)
                }
            }
        }
    }

    /**
     * Positions map one to one onto view types 0 to 4; any other position falls back to the
     * criteria type.
     */
    override fun getItemViewType(position: Int): Int {
        return when(position) {
            0 -> 0 //criteria
            1 -> 1 //progress
            2 -> 2 //checklist
            3 -> 3 //info
            4 -> 4 //public request
            else -> 0 //criteria
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when(viewType) {
            0 -> {
                val view = parent.inflateView(R.layout.vh_course_enroll_header)

                return CriteriaViewHolder(parent.context,
                        view,
                        mDataManager,
                        mActivity,
                        roomCount,
                        maxProgress,
                        startLearningClickListener,
                        criteria,
                        hasPrerequisites,
                        tagContentClickListener)
            }
            1 -> {
                val view = parent.inflateView(R.layout.vh_enroll_progress)

                return ProgressViewHolder(parent.context,
                        view,
                        mDataManager,
                        activity = mActivity)
            }
            2 -> {
                val view = parent.inflateView(R.layout.vh_activity_check_list)

                return CheckListViewHolder(parent.context,
                        view,
                        mDataManager,
                        mActivity,
                        mBaseCheckList,
                        checklistClickListener)
            }

            // Type 3 and the fallback branch inflate the same vh_enroll_footer layout but wrap it
            // in different holders.
            3 -> {
                val view = parent.inflateView(R.layout.vh_enroll_footer)

                return InfoViewHolder(parent.context, view, dataManager = mDataManager,
                        activity = mActivity, information = mInformation)
            }

            else -> {
                val view = parent.inflateView(R.layout.vh_enroll_footer)
                // View type 4 is only returned for position 4, which exists only when initialize
                // got a non-null publicRequest, so the !! holds on that path.
                return ApprovalResultViewHolder(parent.context, view, mDataManager, publicRequest!!)
            }
        }
    }
}
