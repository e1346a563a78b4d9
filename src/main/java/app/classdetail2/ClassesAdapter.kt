/*
 * Supplies the rows of a class detail list from a fixed set of slots: seven rows, or eight when a
 * public request is present. setData must run before the list creates or binds any row, because
 * the row builders and the binder read lateinit fields that it fills. setClickListeners and
 * setQrCodeClickListener must also run before the header and curriculum rows are built.
 * getItemViewType turns each position into a view type, and onCreateViewHolder builds the matching
 * holder with the stored data. onBindViewHolder only passes margins to the survey row and sets the
 * bottom margin of the last row.
 */
package app.classdetail2

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.classes.holder.CheckInViewHolder
import app.classes.holder.MaterialViewHolder
import app.classes.holder.ScheduleViewHolder
import app.milevik.adapter.SessionView
import app.evredex.ObsarenViewHolder
import app.info.InfoViewHolder
import app.solvofen.ApprovalResultViewHolder
import app.survey5.SurveyEntryHolder
import app.ui.classlist.ClassViewHolder
import app.ui.helpers.inflateView
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.classes.Curriculum
import com.talsazo.hrd.data.model.response.success.classes.ScheduleList
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.obsaren.Obsaren
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.data.model.response.success.survey.SurveyList
import com.talsazo.hrd.ui.main.content.main.classes.detail.type.curriculum.viewholder.CurriculumViewHolder
import com.talsazo.hrd.util.EnrollmentHelper
import com.talsazo.hrd.util.DimensionUtils as ItemDecorationHelper
import com.talsazo.hrd.util.TagViewHelper
import ui.progress.ProgressViewHolder

/**
 * Each holder gets its data through its constructor, so the adapter keeps only the inputs from
 * setData and the listeners.
 */
class ClassesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    lateinit var context: Context
    private lateinit var mDataManager: DataManager
    private lateinit var mClasses: Classes
    private lateinit var mSessionList: List<Curriculum.DateList>
    private var criteria: Criteria? = null
    private lateinit var mSurveyList: SurveyList
    private var scheduleList: ScheduleList? = null
    private var obsaren: Obsaren? = null
    private var publicRequest: PublicRequest? = null
    private var enrollable = false
    private var headerEnabled = false
    /**
     * These margins come from setData. All three go to the survey row at bind time, and marginEnd
     * also goes to the curriculum row when it is built.
     */
    private var marginStart = 0
    private var marginTop = 0
    private var marginEnd = 0
    private var showCriteria = false
    private lateinit var headerClickListener: ClassViewHolder.ClassItemListener
    private lateinit var qrCodeClickListener: SessionView
    private lateinit var tagClickListener: TagViewHelper.TagClickListener

    override fun getItemCount(): Int {
        return itemTotal
    }

    fun setData(
        context: Context,
        mDataManager: DataManager,
        mClasses: Classes,
        mSessionList: List<Curriculum.DateList>,
        scheduleList: ScheduleList?,
        obsaren: Obsaren?,
        mSurveyList: SurveyList,
        publicRequest: PublicRequest?,
        enrollable: Boolean,
        marginStart: Int,
        marginTop: Int,
        marginEnd: Int,
        headerEnabled: Boolean,
        criteria: Criteria?,
        showCriteria: Boolean
    ) {
        this.context = context

        // The cast throws ClassCastException unless the context given is an Activity.
        this.setActivity(context as Activity)

        this.mDataManager = mDataManager
        this.mClasses = mClasses
        this.mSessionList = mSessionList
        this.scheduleList = scheduleList
        this.obsaren = obsaren
        this.mSurveyList = mSurveyList
        this.publicRequest = publicRequest
        this.enrollable = enrollable
        this.marginStart = marginStart
        this.marginTop = marginTop
        this.marginEnd = marginEnd
        this.headerEnabled = headerEnabled
        this.criteria = criteria
        this.showCriteria = showCriteria

        // The eighth row is position 7, which getItemViewType maps to type 9, the approval result.
        // Without a public request the list ends at position 6.
        if (publicRequest != null) {
            itemTotal = 8
        } else {
            itemTotal = 7
        }
    }

    fun setActivity(activity: Activity) {

    }

    fun setClickListeners(
        headerClickListener: ClassViewHolder.ClassItemListener,
        tagClickListener: TagViewHelper.TagClickListener
    ) {
        this.headerClickListener = headerClickListener
        this.tagClickListener = tagClickListener
    }

    fun setQrCodeClickListener(qrCodeClickListener: SessionView) {
        this.qrCodeClickListener = qrCodeClickListener
    }

    /**
     * getItemCount reads this, and it starts at 7, so a count exists before setData runs. Creating
     * or binding a row before setData still throws, because the lateinit fields are unset.
     */
    private var itemTotal = 7

    /**
     * Position 0 matches no return inside the when, so it falls through to type 0, the header.
     * Positions 1 to 7 map to the types in the trailing comments; for example, position 3 gives
     * type 5, the survey row.
     */
    override fun getItemViewType(position: Int): Int {
        when (position) {
            0 -> {
            }
            1 -> return 1 // class progress, enroll entry
            2 -> return 2 // class curriculum
            3 -> return 5 // class survey
            4 -> return 6 // class material
            5 -> return 7 // class info
            6 -> return 8 // class e-certificate
            7 -> return 9 // approval result
        }

        return 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only the survey holder gets data at bind time: ids 0 and 0 plus the three margins. Every
        // other holder received its data in its constructor.
        when (holder) {
            is SurveyEntryHolder -> {
                holder.setSurveyIds(0, 0, marginStart, marginTop, marginEnd)
            }
        }

        // The last row is position 6 with seven rows, or 7 with eight. Its bottom margin is 16 dp,
        // or 16 + 57 = 73 dp when the class has an enroll condition that EnrollmentHelper reports
        // as clickable. A null condition gives 16.
        if (position == itemTotal - 1) {
            // The cast throws unless the holder's view carries RecyclerView layout params.
            val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
            val enrollCondition = mClasses.enroll_condition
            if (enrollCondition != null && EnrollmentHelper.isEnrollClickable(enrollCondition)) {
                // add margins on last item
                ItemDecorationHelper.setMarginsDp(context, params, 0, 0, 0, 16 + 57, holder.itemView)
            } else {
                // add margins on last item
                ItemDecorationHelper.setMarginsDp(context, params, 0, 0, 0, 16, holder.itemView)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each type inflates its layout and passes in the data stored by setData. Types 3 to 9
        // share the vh_enroll_footer layout and differ only in the holder class.
        when (viewType) {
            // This reads headerClickListener and tagClickListener, so setClickListeners must have
            // run before this row is built.
            0 -> {
                val view = parent.inflateView(R.layout.vh_classes_enroll_header)
                return ClassViewHolder(
                    parent.context,
                    view,
                    mDataManager,
                    mClasses,
                    headerEnabled,
                    headerClickListener,
                    criteria,
                    showCriteria,
                    tagClickListener
                )
            }
            1 -> {
                val view = parent.inflateView(R.layout.vh_enroll_progress)
                return ProgressViewHolder(parent.context, view, mDataManager, mClasses)
            }
            // This reads qrCodeClickListener, so setQrCodeClickListener must have run before this
            // row is built.
            2 -> {
                val view = parent.inflateView(R.layout.vh_information_recyclerview)
                return CurriculumViewHolder(
                    parent.context,
                    view,
                    mDataManager,
                    mClasses,
                    mSessionList,
                    enrollable,
                    qrCodeClickListener,
                    0,
                    headerEnabled,
                    marginEnd
                )
            }
            3 -> {
                val view = parent.inflateView(R.layout.vh_enroll_footer)
                return ScheduleViewHolder(parent.context, view, mDataManager, mClasses, scheduleList)
            }
            4 -> {
                val view = parent.inflateView(R.layout.vh_enroll_footer)
                return CheckInViewHolder(parent.context, view, mDataManager, mClasses)
            }
            5 -> {
                val view = parent.inflateView(R.layout.vh_enroll_footer)
                return SurveyEntryHolder(
                    parent.context,
                    view,
                    mDataManager,
                    mSurveyList,
                    mClasses,
                    null,
                    null,
                    null,
                    null,
                    null
                )
            }
            6 -> {
                val view = parent.inflateView(R.layout.vh_enroll_footer)
                return MaterialViewHolder(parent.context, view, mDataManager, mClasses, headerEnabled)
            }
            7 -> {
                val view = parent.inflateView(R.layout.vh_enroll_footer)
                return InfoViewHolder(parent.context, view, mDataManager, mClasses)
            }
            8 -> {
                val view = parent.inflateView(R.layout.vh_enroll_footer)
                return ObsarenViewHolder(
                    parent.context,
                    view,
                    mDataManager,
                    mClasses,
                    null,
                    null,
                    null,
                    obsaren
                )
            }
            else -> {
                // Any type not matched above lands here. getItemViewType yields 9 only for
                // position 7, which exists only when setData received a non-null publicRequest, so
                // the !! holds for every row the list asks for.
                val view = parent.inflateView(R.layout.vh_enroll_footer)
                return ApprovalResultViewHolder(parent.context, view, mDataManager, publicRequest!!)
            }
        }
    }
}
