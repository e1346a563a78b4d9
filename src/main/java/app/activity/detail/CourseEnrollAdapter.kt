/*
 * Feeds a RecyclerView a fixed three-row course page: an enrolment header at position 0, a
 * checklist at 1 and an information footer at 2, each using the view type of the same number.
 * setup and then setClickListeners must run before the list creates any row. onCreateViewHolder
 * passes the stored models, flags and listeners straight into the holder constructors, and reading
 * an unset lateinit field throws. At bind time only the footer gets more data, its margins and
 * paddings, and the last row gets a bottom spacing chosen from the activity's enroll condition.
 */
package app.activity.detail

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.checklist.ui.ChecklistViewHolder
import app.info.InfoViewHolder
import app.ui.content.ActivityViewHolder
import app.ui.helpers.inflateView
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseCheckList
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.onboard.Information
import com.talsazo.hrd.util.EnrollmentHelper
import com.talsazo.hrd.util.DimensionUtils as ItemDecorationHelper
import com.talsazo.hrd.util.TagViewHelper
import ui.holder2.CheckListViewHolder

class CourseEnrollAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {

        private val HEADER_VIEW = 0
        private val CHECKLIST_VIEW = 1
        private val FOOTER_VIEW = 2
    }

    lateinit var context: Context
    private lateinit var mDataManager: DataManager
    private lateinit var mActivity: Activity
    private lateinit var mBaseCheckList: BaseCheckList
    private lateinit var mInformation: Information
    private var criteria: Criteria? = null
    private lateinit var enrollClickListener: ActivityViewHolder.ActionListener
    private lateinit var checklistClickListener: ChecklistViewHolder.ChecklistListener
    private lateinit var tagContentClick: TagViewHelper.TagClickListener
    private var leftMargin: Int = 0
    private var topMargin: Int = 0
    private var rightMargin: Int = 0
    private var bottomMargin: Int = 0
    /**
     * The seven margin and padding values are only forwarded to InfoViewHolder.setPositions when
     * the footer is bound.
     */
    private var paddingLeft: Int = 0
    private var paddingTop: Int = 0
    private var paddingRight: Int = 0
    private var enrollEnabled: Boolean = false
    /**
     * Fixed at three, so position itemCount - 1, here 2, is the only one given the bottom spacing
     * in onBindViewHolder.
     */
    private var itemCount = 3

    override fun getItemCount(): Int {
        return itemCount
    }

    fun setup(
        context: Context,
        mDataManager: DataManager,
        mActivity: Activity,
        mBaseCheckList: BaseCheckList,
        mInformation: Information,
        leftMargin: Int, topMargin: Int, rightMargin: Int, bottomMargin: Int,
        paddingLeft: Int, paddingTop: Int, paddingRight: Int,
        criteria: Criteria?,
        availableEnrolled: Boolean
    ) {
        this.context = context
        // context must be an android.app.Activity, otherwise this cast throws ClassCastException
        // after context is stored but before the other fields are.
        setActivity(context as android.app.Activity)
        this.mDataManager = mDataManager
        this.mActivity = mActivity
        this.mBaseCheckList = mBaseCheckList
        this.mInformation = mInformation
        this.leftMargin = leftMargin
        this.topMargin = topMargin
        this.rightMargin = rightMargin
        this.bottomMargin = bottomMargin
        this.paddingLeft = paddingLeft
        this.paddingTop = paddingTop
        this.paddingRight = paddingRight
        this.criteria = criteria
        this.enrollEnabled = availableEnrolled

    }

    fun setClickListeners(
            enrollClickListener: ActivityViewHolder.ActionListener,
            checklistClickListener: ChecklistViewHolder.ChecklistListener,
            tagContentClick: TagViewHelper.TagClickListener
    ) {
        this.enrollClickListener = enrollClickListener
        this.checklistClickListener = checklistClickListener
        this.tagContentClick = tagContentClick

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is InfoViewHolder) {
            // Only the footer type builds an InfoViewHolder, so this runs at position 2 alone; the
            // header and checklist received their data through their constructors.
            holder.setPositions(leftMargin, topMargin, rightMargin, bottomMargin, paddingLeft, paddingTop, paddingRight)
        }
        if (position == itemCount - 1) {
            val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
            // Larger bottom margin on the last item while enrolment is clickable
            val enrollCondition = mActivity.enroll_condition
            // A null enroll_condition takes the else branch, giving 16 instead of 73 as the bottom
            // value, with left, top and right passed as 0.
            if (enrollCondition != null && EnrollmentHelper.isEnrollClickable(enrollCondition)) {
                ItemDecorationHelper.setMarginsDp(context, params, 0, 0, 0, 73, holder.itemView)
            } else {
                ItemDecorationHelper.setMarginsDp(context, params, 0, 0, 0, 16, holder.itemView)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder

        when (viewType) {
            HEADER_VIEW -> {
                val view = parent.inflateView(R.layout.vh_course_un_enroll_header)
                // onBindViewHolder never passes these values again, so an enrollEnabled or
                // criteria changed by a later setup reaches only holders created after it.
                holder = ActivityViewHolder(parent.context, view, mDataManager, mActivity, enrollClickListener, criteria, enrollEnabled, tagContentClick)
            }
            CHECKLIST_VIEW -> {
                val view = parent.inflateView(R.layout.vh_activity_check_list)
                holder = CheckListViewHolder(parent.context, view, mDataManager, mActivity, mBaseCheckList, checklistClickListener)
            }
            else -> {
                val view = parent.inflateView(R.layout.vh_enroll_footer)
                holder = InfoViewHolder(parent.context, view, mDataManager, activity = mActivity, information = mInformation)
            }
        }
        return holder
    }

    override fun getItemViewType(position: Int): Int {
        // Starts at HEADER_VIEW so a position outside 0 to 2 would fall back to the header; with
        // itemCount fixed at 3, RecyclerView never asks for one.
        var viewType = HEADER_VIEW
        when (position) {
            FOOTER_VIEW -> viewType = FOOTER_VIEW
            HEADER_VIEW -> viewType = HEADER_VIEW
            CHECKLIST_VIEW -> viewType = CHECKLIST_VIEW
        }
        return viewType
    }

    fun setActivity(activity: android.app.Activity) {
        // Intentionally empty
    }
}
