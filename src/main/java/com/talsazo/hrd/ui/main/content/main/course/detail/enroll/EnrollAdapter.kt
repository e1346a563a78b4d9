/*
 * Builds the enroll screen for one course as a fixed list of eight rows, each position with its
 * own holder type: a header, a progress row, a section list, and footer rows for surveys, info,
 * obsaren, the approval result and discussion. setData stores the course data and counts, and the
 * two listener setters store callbacks. All three must run before the RecyclerView creates
 * holders, because onCreateViewHolder reads the lateinit fields and hands them to each holder's
 * constructor. Binding passes only the material, assignment and quiz counts to three holder types
 * and sets the bottom margin of the last row.
 */
package com.talsazo.hrd.ui.main.content.main.course.detail.enroll

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.course.adapter.CourseViewHolder
import app.di.material.DownloadItemListener
import app.discussion.ui.CourseDiscussionViewHolder
import app.evredex.ObsarenViewHolder
import app.info.InfoViewHolder
import app.solvofen.ApprovalResultViewHolder
import app.survey5.SurveyEntryHolder
import app.ui.helpers.inflateView
import ui.progress.ProgressViewHolder

import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.obsaren.Obsaren
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.data.model.response.success.survey.SurveyList
import com.talsazo.hrd.ui.main.content.minor.material.viewholder.course.SectionViewHolder
import com.talsazo.hrd.util.DimensionUtils
import com.talsazo.hrd.util.EnrollmentHelper
import com.talsazo.hrd.util.TagViewHelper

class EnrollAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set by setData and used in onBindViewHolder to convert the last row's dp margins.
     */
    lateinit var context: Context
    private lateinit var dataManager: DataManager
    private lateinit var course: Course
    private lateinit var surveyList: SurveyList
    /**
     * These three may stay null; they are passed unchanged into the holders for types 5, 6 and 0.
     */
    private var obsaren: Obsaren? = null
    private var publicRequest: PublicRequest? = null
    private var criteria: Criteria? = null

    private var totalAssignments: Int = 0
    private var submittedAssignments: Int = 0

    private lateinit var startLearningClickListener: CourseViewHolder.CourseActionListener
    private lateinit var tagClickListener: TagViewHelper.TagClickListener
    private lateinit var materialFileClickListener: DownloadItemListener

    private var totalMaterials = 0
    private var completedMaterials = 0
    private var passedQuizzes = 0

    private var isFreeCourse = false

    private var isDownloadable: Boolean = false

    /**
     * The row count is fixed at 8, matching view types 0 to 7 in getItemViewType. Nothing in this
     * class changes it, so adding a row there also means raising this value.
     */
    private var itemCount: Int = 8

    /**
     * Stores everything the holders are built from but does not notify the adapter, so rows
     * already created keep the values they captured when they were constructed.
     */
    fun setData(
        context: Context,
        dataManager: DataManager,
        course: Course,
        publicRequest: PublicRequest?,
        obsaren: Obsaren?,
        surveyList: SurveyList,
        totalMaterials: Int,
        completedMaterials: Int,
        totalAssignments: Int,
        submittedAssignments: Int,
        passedQuizzes: Int,
        isFreeCourse: Boolean,
        criteria: Criteria?,
        isDownloadable: Boolean
    ) {
        this.context = context
        // The cast throws ClassCastException for a context that is not an Activity. setActivity
        // has an empty body, so the cast is this line's only effect.
        setActivity(context as Activity)
        this.dataManager = dataManager
        this.course = course
        this.obsaren = obsaren
        this.surveyList = surveyList
        this.totalMaterials = totalMaterials
        this.completedMaterials = completedMaterials
        this.totalAssignments = totalAssignments
        this.submittedAssignments = submittedAssignments
        this.passedQuizzes = passedQuizzes
        this.publicRequest = publicRequest
        this.isFreeCourse = isFreeCourse
        this.criteria = criteria
        this.isDownloadable = isDownloadable
    }

    /**
     * Read only when the type 2 section holder is created, so it must be set before that row is
     * first laid out.
     */
    fun setMaterialFileClickListener(materialFileClickListener: DownloadItemListener) {
        this.materialFileClickListener = materialFileClickListener
    }

    /**
     * Both listeners go to the type 0 header holder. If they are not set before the first layout,
     * creating that holder throws UninitializedPropertyAccessException.
     */
    fun setClickListeners(
        startLearningClickListener: CourseViewHolder.CourseActionListener,
        tagClickListener: TagViewHelper.TagClickListener
    ) {
        this.startLearningClickListener = startLearningClickListener
        this.tagClickListener = tagClickListener
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only these three holder types receive the counts again on each bind. The other holders
        // got their data once, in their constructors.
        when (holder) {
            is SurveyEntryHolder -> holder.setSurveyIds(
                totalMaterials,
                completedMaterials,
                totalAssignments,
                submittedAssignments,
                passedQuizzes
            )

            is InfoViewHolder -> holder.setPositions(
                0,
                0,
                totalMaterials,
                completedMaterials,
                totalAssignments,
                submittedAssignments,
                passedQuizzes
            )

            is ObsarenViewHolder -> holder.setDownloadPeriod(

                totalMaterials,
                completedMaterials,
                totalAssignments,
                submittedAssignments
            )
        }
        // With itemCount 8 this is position 7, the discussion row. A margin is set in both
        // branches, so a rebound row does not keep the other value.
        if (position == itemCount - 1) {
            val layoutParams: RecyclerView.LayoutParams =
                holder.itemView.layoutParams as RecyclerView.LayoutParams
            // The last item gets a larger bottom margin while enrolling is possible
            if (course.enroll_condition?.let { EnrollmentHelper.isEnrollClickable(it) } == true) {
                DimensionUtils.setMarginsDp(
                    context,
                    layoutParams,
                    0,
                    0,
                    0,
                    73,
                    holder.itemView
                )
            }else {
                // Also reached when enroll_condition is null: the safe call then yields null, and
                // null == true is false, so the row gets 16dp.
                DimensionUtils.setMarginsDp(
                    context,
                    layoutParams,
                    0,
                    0,
                    0,
                    16,
                    holder.itemView
                )
            }
        }
    }

    override fun getItemCount() = itemCount

    /**
     * Types 3 to 7 all inflate vh_enroll_footer and differ only in holder class. Type 7, and any
     * type outside 0 to 7, falls to the else branch and gets the discussion holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                CourseViewHolder(
                    parent.context, parent.inflateView(R.layout.vh_course_enroll_header),
                    dataManager, course, totalMaterials, totalAssignments, startLearningClickListener,
                    criteria, this.isDownloadable, tagClickListener
                )
            }
            1 -> ProgressViewHolder(
                parent.context,
                parent.inflateView(R.layout.vh_enroll_progress),
                dataManager,
                course = course
            )
            2 -> SectionViewHolder(
                parent.context,
                parent.inflateView(R.layout.vh_information_recyclerview),
                dataManager,
                course, totalMaterials, completedMaterials, totalAssignments, submittedAssignments,
                passedQuizzes, isFreeCourse, materialFileClickListener
            )
            // Only the survey list and the course are supplied here; the remaining constructor
            // slots receive null.
            3 -> SurveyEntryHolder(
                parent.context,
                parent.inflateView(R.layout.vh_enroll_footer),
                dataManager,
                surveyList,
                null,
                course,
                null,
                null,
                null,
                null
            )
            4 -> InfoViewHolder(parent.context, parent.inflateView(R.layout.vh_enroll_footer), dataManager, course = course)
            5 -> ObsarenViewHolder(parent.context,parent.inflateView(R.layout.vh_enroll_footer),dataManager,null,course,null,null,obsaren)
            6 -> ApprovalResultViewHolder(
                parent.context,
                parent.inflateView(R.layout.vh_enroll_footer),
                dataManager, publicRequest
            )
            else -> CourseDiscussionViewHolder(
                parent.context,
                parent.inflateView(R.layout.vh_enroll_footer),
                dataManager,
                course = course
            )
        }
    }

    /**
     * Positions 1 to 7 map to the same type number, and position 0 falls to else as the header
     * type 0. For example, position 4 gives type 4 and an InfoViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            1 -> 1
            2 -> 2
            3 -> 3
            4 -> 4
            5 -> 5
            6 -> 6
            7 -> 7
            else -> 0
        }
    }

    /**
     * The body is empty, so calling this has no effect.
     */
    fun setActivity(activity: Activity) {

    }
}
