/*
 * Lays out a class detail screen as nine fixed RecyclerView rows, from an enrolment header at 0 to
 * a content-provider row at 8, where each row's position equals its view type. setup stores the
 * class, its session list and flags, while setClickListeners and setQrCodeClickListener fill the
 * lateinit listeners; all three must run before the first row is created. The header, session and
 * room-list holders get their data through their constructors. The overview, text, instructor and
 * content-provider rows are filled from mClasses in onBindViewHolder, and the last row's bottom
 * spacing depends on the class's enroll condition.
 */
package app.classdetail

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.classes.ClassViewHolder
import app.classes.rooms.RoomListViewHolder
import app.milevik.adapter.SessionView
import contentprovider.ContentProviderViewHolder
import app.ui.helpers.inflateView
import app.ui.learning.LearningItemHolder
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.classes.Curriculum
import com.talsazo.hrd.data.model.response.success.classes.ScheduleList
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.ui.main.content.main.classes.detail.type.curriculum.viewholder.CurriculumViewHolder
import com.talsazo.hrd.util.EnrollmentHelper
import com.talsazo.hrd.util.DimensionUtils as ItemDecorationHelper
import com.talsazo.hrd.util.TagViewHelper
import instructor.InstructorSectionViewHolder
import ui.description.DescriptionViewHolder

class ClassesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {

        /**
         * Each constant is both a view type and the single position that shows it, so the
         * on-screen order is the numeric order 0 to 8.
         */
        private const val HEADER_VIEW_TYPE = 0
        private const val OVERVIEW_VIEW_TYPE = 1
        private const val DESCRIPTION_VIEW_TYPE = 2
        private const val CONDITION_VIEW_TYPE = 3
        private const val SESSION_VIEW_TYPE = 4
        private const val ROOM_LIST_VIEW_TYPE = 5
        private const val CONTACT_VIEW_TYPE = 6
        private const val INSTRUCTOR_VIEW_TYPE = 7
        private const val CONTENT_PROVIDER_VIEW_TYPE = 8
    }

    lateinit var context: Context
    private lateinit var mDataManager: DataManager
    private lateinit var mClasses: Classes
    /**
     * Handed as-is to CurriculumViewHolder when the session row is created and read nowhere else
     * here.
     */
    private lateinit var mSessionList: List<Curriculum.DateList>
    private var criteria: Criteria? = null
    private lateinit var enrollClickListener: ClassViewHolder.ClassActionListener
    private lateinit var qrCodeClickListener: SessionView
    private lateinit var tagClickListener: TagViewHelper.TagClickListener
    /**
     * Fixed at nine, one row per view type, so position 8, the content-provider row, is the only
     * one given the last-row bottom spacing.
     */
    private var itemCount = 9
    private var hasSessions = false
    private var allowEnroll = false
    private var showContact = false
    private var sessionCount = 0

    override fun getItemCount(): Int {
        return itemCount
    }

    fun setup(
            context: Context,
            mDataManager: DataManager,
            mClasses: Classes,
            mSessionList: List<Curriculum.DateList>,
            statusList: ScheduleList?,
            hasSessions: Boolean,
            allowEnroll: Boolean,
            sessionCount: Int,
            criteria: Criteria?,
            showContact: Boolean
    ) {
        this.context = context
        // context must be an Activity, because this cast throws ClassCastException otherwise,
        // after context is stored but before the other fields are.
        setActivity(context as Activity)
        this.mDataManager = mDataManager
        this.mClasses = mClasses
        this.mSessionList = mSessionList
        this.hasSessions = hasSessions
        this.allowEnroll = allowEnroll
        this.sessionCount = sessionCount
        this.criteria = criteria
        this.showContact = showContact
    }

    fun setClickListeners(
            enrollClickListener: ClassViewHolder.ClassActionListener,
            tagClickListener: TagViewHelper.TagClickListener
    ) {
        this.enrollClickListener = enrollClickListener
        this.tagClickListener = tagClickListener
    }

    /**
     * qrCodeClickListener is lateinit and is read only when the session row at position 4 is
     * created, so this must be called before then or that creation throws
     * UninitializedPropertyAccessException.
     */
    fun setQrCodeClickListener(qrCodeClickListener: SessionView) {
        this.qrCodeClickListener = qrCodeClickListener
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is LearningItemHolder) {
            holder.bindClasses(mClasses)
        } else if (holder is DescriptionViewHolder) {
            // Three view types share DescriptionViewHolder, so the field is picked by position: 2
            // binds desc, 3 condition and 6 contact. Each of those types appears only at its own
            // position, so a recycled holder of type 3 is only ever rebound at position 3.
            when (position) {
                DESCRIPTION_VIEW_TYPE -> holder.bind(mClasses.desc)
                CONDITION_VIEW_TYPE -> holder.bind(mClasses.condition)
                CONTACT_VIEW_TYPE -> holder.bind(mClasses.contact)
            }
        } else if (holder is InstructorSectionViewHolder) {
            holder.setInstructors(mClasses.instructor_list)
        } else if (holder is ContentProviderViewHolder) {
            holder.bind(mClasses.provider)
        }

        // Runs for whatever holder sits at position 8, which is the ContentProviderViewHolder,
        // after its provider was bound above.
        if (position == (itemCount - 1)) {
            val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
            // Larger bottom margin on the last item while enrolment is clickable
            val enrollCondition = mClasses.enroll_condition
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
            HEADER_VIEW_TYPE -> {
                val view = parent.inflateView(R.layout.vh_classes_un_enroll_header)
                // criteria and showContact reach only the header; the contact row at position 6 is
                // present whatever showContact holds.
                holder = ClassViewHolder(parent.context,
                        view,
                        mDataManager,
                        mClasses,
                        enrollClickListener,
                        criteria,
                        showContact,
                        tagClickListener)
            }
            OVERVIEW_VIEW_TYPE -> {
                val view = parent.inflateView(R.layout.vh_information_overview)
                holder = LearningItemHolder(parent.context, view, mDataManager)
            }
            DESCRIPTION_VIEW_TYPE -> {
                val view = parent.inflateView(R.layout.vh_information_textview)
                // At creation the label string is all that differs between the description,
                // condition and contact holders; their text arrives later in onBindViewHolder.
                holder = DescriptionViewHolder(parent.context, view, mDataManager, "DESCRIPTION")
            }
            CONDITION_VIEW_TYPE -> {
                val view = parent.inflateView(R.layout.vh_information_textview)
                holder = DescriptionViewHolder(parent.context, view, mDataManager, "CONDITION")
            }
            SESSION_VIEW_TYPE -> {
                val view = parent.inflateView(R.layout.vh_information_recyclerview)
                // hasSessions, allowEnroll and sessionCount take effect only through this
                // constructor, since onBindViewHolder does not rebind the session row.
                holder = CurriculumViewHolder(parent.context, view, mDataManager,
                        mClasses, mSessionList, hasSessions, qrCodeClickListener, 1, allowEnroll, sessionCount)
            }
            ROOM_LIST_VIEW_TYPE -> {
                val view = parent.inflateView(R.layout.vh_information_recyclerview)
                holder = RoomListViewHolder(parent.context, view, mDataManager, mClasses)
            }
            CONTACT_VIEW_TYPE -> {
                val view = parent.inflateView(R.layout.vh_information_textview)
                holder = DescriptionViewHolder(parent.context, view, mDataManager, "CONTACT")
            }
            INSTRUCTOR_VIEW_TYPE -> {
                val view = parent.inflateView(R.layout.vh_information_recyclerview)
                holder = InstructorSectionViewHolder(parent.context, view, mDataManager)
            }
            else -> {
                val view = parent.inflateView(R.layout.vh_content_provider)
                holder = ContentProviderViewHolder(parent.context, view, mDataManager)
            }
        }
        return holder
    }

    override fun getItemViewType(position: Int): Int {
        // The branches are out of numeric order, but each returns its own position, so sessions
        // stay at 4 and contact at 6; the else branch is never reached while itemCount is 9.
        return when (position) {
            HEADER_VIEW_TYPE -> HEADER_VIEW_TYPE
            OVERVIEW_VIEW_TYPE -> OVERVIEW_VIEW_TYPE
            DESCRIPTION_VIEW_TYPE -> DESCRIPTION_VIEW_TYPE
            CONDITION_VIEW_TYPE -> CONDITION_VIEW_TYPE
            CONTACT_VIEW_TYPE -> CONTACT_VIEW_TYPE
            INSTRUCTOR_VIEW_TYPE -> INSTRUCTOR_VIEW_TYPE
            SESSION_VIEW_TYPE -> SESSION_VIEW_TYPE
            ROOM_LIST_VIEW_TYPE -> ROOM_LIST_VIEW_TYPE
            CONTENT_PROVIDER_VIEW_TYPE -> CONTENT_PROVIDER_VIEW_TYPE
            else -> HEADER_VIEW_TYPE
        }
    }

    fun setActivity(activity: Activity) {
        // Intentionally empty
    }
}
