/*
 * Fills one course row in a RecyclerView list from a Course and a DataManager, and routes taps on
 * its enroll button to a CourseActionListener. The constructor's init block binds the views once
 * and then picks one click handler from the enroll condition's case number. Labels come from
 * DataManager dictionary lookups and colors from its color settings. Feature switches on
 * DataManager decide which sections appear. The criteria info icon opens CriteriaDetailActivity,
 * which needs the constructor's context to be an Activity.
 */
package ui.course

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.hrd.ui.ChoiceFormatter
import app.hrd.ui.ImageStackBinder
import app.ui.helpers.loadCircle
import app.ui.helpers.setBackgroundTint
import app.ui.helpers.setStrokeColorAndFill
import app.ui.helpers.setTextColor
import com.talsazo.hrd.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.ui.main.criteria.CriteriaDetailActivity
import com.talsazo.hrd.util.EnrollmentHelper
import com.talsazo.hrd.util.TagViewHelper
import com.google.android.flexbox.FlexboxLayout
import java.text.NumberFormat
import java.util.Locale

/**
 * Holder สำหรับแสดงข้อมูลคอร์ส พร้อมจัดการ click event หลาย case
 */
class CourseViewHolder(
    private val context: Context,
    itemView: View,
    val mDataManager: DataManager,
    val mCourse: Course,
    selectedTagIndex: Int,
    val clickListener: CourseActionListener,
    val criteria: Criteria?,
    val showCriteria: Boolean,
    val tagClickListener: TagViewHelper.TagClickListener
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Unchecked cast: constructing the holder with a non-Activity context throws
     * ClassCastException. The Activity is used only to start CriteriaDetailActivity.
     */
    val activity = context as Activity

    // Start index handed to the tag type helper; never changed from 0
    private var tagIndex: Int = 0
    /**
     * Set to the tag type list size in bindViews and passed with tagIndex to addPlainTags; it
     * stays 0 when the course has no tag types.
     */
    private var tagTypeCount: Int = 0

    /** Interface callback สำหรับ click actions */
    interface CourseActionListener {
        fun onEnrollClick()
        fun onDetailClick()
        /**
         * The callbacks taking an Int? get enroll_condition's content_request_id, which is null
         * when the condition or the id is missing.
         */
        fun onRequestClick(contentRequestId: Int?)
        fun onLockedClick()
        fun onWaitlistClick(contentRequestId: Int?)
        fun onScheduleClick()
        fun onPreviewClick(contentRequestId: Int?)
    }

    /**
     * The course is a constructor val, so both steps read the same course; calling either one
     * again re-binds that same course.
     */
    init {
        bindViews()
        bindClickListeners()
    }

    /** Click handlers for different cases */
    private fun handleDependencyClick(view: View) = clickListener.onLockedClick()
    private fun handleEnrollClick(view: View) = clickListener.onEnrollClick()
    private fun handleRequestClick(view: View) = clickListener.onWaitlistClick(mCourse.enroll_condition?.content_request_id)
    private fun handleDetailClick(view: View) = clickListener.onDetailClick()
    private fun handleScheduleClick(view: View) = clickListener.onScheduleClick()
    private fun handlePreviewClick(view: View) = clickListener.onPreviewClick(mCourse.enroll_condition?.content_request_id)
    private fun handleWaitlistClick(view: View) = clickListener.onRequestClick(mCourse.enroll_condition?.content_request_id)
    /**
     * Case 101 gives the same callback as the default branch when the course has no dependency.
     */
    private fun handleSeatClick(view: View) = clickListener.onEnrollClick()

    /**
     * Opens the detail screen only when criteria has results. A null criteria or null results
     * makes the !! throw NullPointerException.
     */
    private fun handleCriteriaClick(view: View) {
        if (criteria?.results!!.isNotEmpty()) {
            CriteriaDetailActivity.start(activity, mDataManager, criteria, "course.course", mCourse.id)
        }
    }

    /** Bind click listeners based on enroll_condition case */
    fun bindClickListeners() {
        // A View keeps one OnClickListener, so the branch chosen below replaces any earlier
        // listener on the button.
        val enrollBtn = itemView.findViewById<LinearLayout>(R.id.btnEnroll)

        // Example: case 3 sends taps to handleRequestClick. An unlisted case, or a null
        // enroll_condition, falls to else, where a null is_dependency makes the !! throw.
        when (mCourse.enroll_condition?.case) {
            3 -> enrollBtn.setOnClickListener(this::handleRequestClick)
            4 -> enrollBtn.setOnClickListener(this::handleDetailClick)
            6 -> enrollBtn.setOnClickListener(this::handleScheduleClick)
            19 -> enrollBtn.setOnClickListener(this::handlePreviewClick)
            20 -> enrollBtn.setOnClickListener(this::handleWaitlistClick)
            101 -> enrollBtn.setOnClickListener(this::handleSeatClick)
            else -> {
                if (mCourse.enroll_condition?.is_dependency!!) {
                    enrollBtn.setOnClickListener(this::handleDependencyClick)
                } else {
                    enrollBtn.setOnClickListener(this::handleEnrollClick)
                }
            }
        }
    }

    /** Bind data to UI views */
    fun bindViews() = with(itemView) {
        // Views count
        findViewById<LinearLayout>(R.id.layoutViews).visibility = View.VISIBLE
        // Color.parseColor throws IllegalArgumentException unless the information color string is
        // a parseable color such as "#RRGGBB".
        findViewById<ImageView>(R.id.imgViews).setColorFilter(Color.parseColor(mDataManager.getInformationColor()))
        findViewById<TextViewCustom>(R.id.tvViews).apply {
            setTextColor(mDataManager.getInformationColor())
            text = ChoiceFormatter.formatChoice(mDataManager.getDict("views"), mCourse.count_view)
        }
        findViewById<ImageView>(R.id.imgCover).loadCircle(mCourse.image)
        findViewById<TextViewCustom>(R.id.tvName).text = mCourse.name

        // Provider / Category
        if (mDataManager.getProviderIsEnabled()) {
            mCourse.provider?.name?.let {
                findViewById<TextViewCustom>(R.id.tvProvider).text = String.format("%s: %s", mDataManager.getDict("content_provider"), it)
                findViewById<TextViewCustom>(R.id.tvProvider).visibility = View.VISIBLE
            }
        }
        // The category line has no feature switch; it is shown whenever the category has a name.
        mCourse.category?.name?.let {
            findViewById<TextViewCustom>(R.id.tvCategory).text = String.format("%s: %s", mDataManager.getDict("category"), it)
            findViewById<TextViewCustom>(R.id.tvCategory).visibility = View.VISIBLE
        }

        // Tag Types
        if (!mCourse.extra?.tag_course_type_list.isNullOrEmpty()) {
            findViewById<TextViewCustom>(R.id.tvTagType).text = String.format("%s%s", mDataManager.getDict("tag_type"), ":")
            findViewById<LinearLayout>(R.id.layoutTagType).visibility = View.VISIBLE
            // The earlier isNullOrEmpty check guarantees the list is present here, so the !!
            // cannot fail.
            tagTypeCount = mCourse.extra?.tag_course_type_list!!.size
            val tagViewHelper = TagViewHelper(itemView.context)
            tagViewHelper.addPlainTags(
                findViewById<FlexboxLayout>(R.id.layoutItemTag),
                mCourse.extra.tag_course_type_list!!,
                tagIndex,
                tagTypeCount,
                mDataManager
            )
        }

        // Tags
        if (!mCourse.tag_list.isNullOrEmpty()) {
            findViewById<TextViewCustom>(R.id.tvTag).text = String.format("%s:", mDataManager.getDict("tag"))
            findViewById<ConstraintLayout>(R.id.layoutTag).visibility = View.VISIBLE
            // Clearing first keeps a repeated bindViews call from adding the tag chips twice.
            findViewById<FlexboxLayout>(R.id.layoutItemTag2).removeAllViews()
            val tagViewHelper = TagViewHelper(itemView.context)
            tagViewHelper.addTagContentTags(findViewById<FlexboxLayout>(R.id.layoutItemTag2), mCourse.tag_list, mDataManager, tagClickListener)
        }

        // Course ID
        findViewById<TextViewCustom>(R.id.tvId).apply {
            // With a dictionary value "Course ID" and code "C101", this gives "Course ID : C101".
            text = String.format("%s : %s", mDataManager.getDict("course_id"), mCourse.code)
            setTextColor(mDataManager.getContentCourseColor())
            setStrokeColorAndFill(2, mDataManager.getContentCourseColor())
            // The text is built before this check, so a null code shows nothing because the view
            // is hidden.
            if (mCourse.code.isNullOrEmpty()) visibility = View.GONE
        }

        // Review & Rating
        if (mCourse.is_review!!) {
            findViewById<LinearLayout>(R.id.layoutReview).visibility = View.VISIBLE
            findViewById<RatingBar>(R.id.ratingBar).rating = mCourse.review?.score!!
            findViewById<TextViewCustom>(R.id.tvReviewCount).text = ChoiceFormatter.formatChoice(mDataManager.getDict("reviews"), mCourse.review?.count)
        } else {
            findViewById<LinearLayout>(R.id.layoutReview).visibility = View.GONE
        }

        // Instructor
        if (mCourse.instructor_list != null) {
            ImageStackBinder.bindInstructorStack(
                itemView.context,
                findViewById(R.id.layoutImageStack),
                findViewById(R.id.imgStack1),
                findViewById(R.id.imgStack2),
                findViewById(R.id.imgStack3),
                findViewById(R.id.imgStack4),
                findViewById(R.id.layoutImageStack4),
                findViewById(R.id.tvAmount),
                mCourse.instructor_list
            )

            findViewById<TextViewCustom>(R.id.tvInstructorAmount).apply {
                text = ChoiceFormatter.formatChoice(mDataManager.getDict("instructors"), mCourse.instructor_list.size)
                setTextColor(mDataManager.getPrimaryColor())
            }
        }

        // With instructors disabled, the stack is still bound above but hidden here; a null list
        // skips the binding and hides it.
        if (mCourse.instructor_list == null || !mDataManager.getInstructorIsEnabled()) findViewById<LinearLayout>(R.id.layoutImageStack).visibility = View.GONE

        // Enroll condition
        findViewById<TextViewCustom>(R.id.tvEnroll).text = mDataManager.getDict(mCourse.enroll_condition?.code!!)
        findViewById<LinearLayout>(R.id.btnEnroll).setBackgroundTint(mCourse.enroll_condition.color)

        // When explore mode is on, every case except 24 gets a disabled button. Example: explore
        // on with case 3 gives a disabled, grey-tinted button; case 24 falls to else and uses
        // is_clickable.
        if (mDataManager.getConfigExploreisEnable() && mCourse.enroll_condition.case != 24) {
            findViewById<LinearLayout>(R.id.btnEnroll).isEnabled = false
            findViewById<LinearLayout>(R.id.btnEnroll).setBackgroundTint(mDataManager.getButtonDisableColor())
        } else {
            findViewById<LinearLayout>(R.id.btnEnroll).isEnabled = mCourse.enroll_condition.is_clickable
        }

        findViewById<ImageView>(R.id.imgDependency).visibility =
            if (mCourse.enroll_condition.is_dependency) View.VISIBLE else View.GONE

        // Gamification / Criteria
        if (mDataManager.getGamificationIsEnable()) {
            if (showCriteria) {
                // The section is shown first and then hidden again when there are no criteria
                // results. The total text below is still set either way.
                findViewById<LinearLayout>(R.id.layoutCriteria).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.imgCriteria).setColorFilter(Color.parseColor(mDataManager.getHeaderBackgroundColor()))
                if (criteria?.results.isNullOrEmpty()) {
                    findViewById<LinearLayout>(R.id.layoutCriteria).visibility = View.GONE
                    findViewById<ImageView>(R.id.imgCriteriaInfo).visibility = View.GONE
                }
                // Locale.US grouping turns a total_point of 1234 into "1,234". A null criteria or
                // total gives "0", and pickChoice then gets a null count.
                findViewById<TextViewCustom>(R.id.tvTotalPoint).text = String.format(
                    "%s %s %s",
                    mDataManager.getDict("total"),
                    NumberFormat.getNumberInstance(Locale.US).format(criteria?.total_point ?: 0),
                    ChoiceFormatter.pickChoice(mDataManager.getDict("point_unit"), criteria?.total_point?.toInt())
                )
                // Tapping the info icon opens criteria detail through handleCriteriaClick, which
                // checks again that results are non-empty.
                findViewById<ImageView>(R.id.imgCriteriaInfo).setOnClickListener(this@CourseViewHolder::handleCriteriaClick)
            }
        } else {
            // When showCriteria is false and gamification is on, no branch changes the criteria
            // layout's visibility.
            findViewById<LinearLayout>(R.id.layoutCriteria).visibility = View.GONE
        }

        // Schedule / count enrolled
        if (mCourse.enroll_condition.is_schedule) {
            EnrollmentHelper.showOpenEnrollment(
                mCourse.enroll_condition.schedule,
                mDataManager,
                findViewById(R.id.layoutEnrolled),
                findViewById(R.id.tvOpenEnrollment)
            )
        } else {
            EnrollmentHelper.showEnrolledCount(
                mCourse.capacity,
                mCourse.enroll_condition.count_success_transaction,
                mDataManager,
                findViewById(R.id.tvEnrolled),
                findViewById(R.id.layoutUnlimited),
                findViewById(R.id.tvUnlimited)
            )
        }

        // Waiting approval
        if (mCourse.enroll_condition.count_waiting_approve_transaction!! > 0) {
            findViewById<TextViewCustom>(R.id.tvWaitingApproval).visibility = View.VISIBLE
            findViewById<TextViewCustom>(R.id.tvWaitingApproval).text = String.format(
                "%s %s",
                mDataManager.getDict("waiting_for_approval"),
                mCourse.enroll_condition.count_waiting_approve_transaction
            )
        }
    }
}
