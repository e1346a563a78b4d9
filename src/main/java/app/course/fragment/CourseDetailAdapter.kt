/*
 * Builds a course's detail screen as a fixed list of eight rows, where each position has its own
 * view type and holder. setData and the listener setters store the course, the review data and the
 * counts in fields. onCreateViewHolder passes those fields into the constructors of the header,
 * section and review holders, while onBindViewHolder gives course fields to the overview,
 * description, instructor and provider holders. Because those fields are lateinit, setData and
 * every listener setter must run before the list is laid out, or Kotlin throws
 * UninitializedPropertyAccessException.
 */
package app.course.fragment

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import contentprovider.ContentProviderViewHolder
import app.di.material.DownloadItemListener
import app.review2.ReviewViewHolder
import app.ui.helpers.inflateView
import app.ui.learning.LearningItemHolder
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.ReviewDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.course.ReviewMessage
import com.talsazo.hrd.data.model.response.success.course.ReviewScore
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.ui.main.content.minor.material.viewholder.course.SectionViewHolder
import com.talsazo.hrd.util.DimensionUtils
import com.talsazo.hrd.util.EnrollmentHelper
import com.talsazo.hrd.util.TagViewHelper
import instructor.InstructorSectionViewHolder
import ui.course.CourseViewHolder
import ui.description.DescriptionViewHolder

class CourseDetailAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    lateinit var context: Context
    private lateinit var dataManager: DataManager
    private lateinit var course: Course
    private lateinit var enrollClickListener: CourseViewHolder.CourseActionListener
    /**
     * May be null and is handed to CourseViewHolder as it is.
     */
    private var criteria: Criteria? = null
    private var reviewScore: ReviewScore? = null
    private lateinit var reviewClickListener: ReviewDialog.ReviewClickListener
    /**
     * May be null and is passed unchanged to ReviewViewHolder.
     */
    private var reviewMessages: ArrayList<ReviewMessage>? = null
    private lateinit var materialFileClickListener: DownloadItemListener
    /**
     * This count and the flags below are read only when a holder is constructed, so a later
     * setData call reaches only holders created after it.
     */
    private var reviewCount: Int = 0
    private var materialCount: Int = 0
    private var enrollCount: Int = 0
    private var lessonCount: Int = 0
    private var courseType: Int = 0
    private var showMaterials: Boolean = false
    private var showEnroll: Boolean = false

    fun setActivity(activity: Activity) {
        // The activity itself is not kept.
    }

    /**
     * Only stores its arguments and does not call notifyDataSetChanged, so rows already on screen
     * keep their old data until they are rebound or recreated.
     */
    fun setData(context: Context, mDataManager: DataManager, mCourse: Course, reviewScore: ReviewScore?, reviewMessages: ArrayList<ReviewMessage>?, reviewCount: Int,
                materialCount: Int, enrollCount: Int, lessonCount: Int, courseType: Int,
                showMaterials: Boolean, criteria: Criteria?, showEnroll: Boolean) {
        this.context = context
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        setActivity(context as Activity)
        this.dataManager = mDataManager
        this.course = mCourse
        this.reviewScore = reviewScore
        this.reviewMessages = reviewMessages
        this.reviewCount = reviewCount
        this.materialCount = materialCount
        this.enrollCount = enrollCount
        this.lessonCount = lessonCount
        this.courseType = courseType
        this.showMaterials = showMaterials
        this.criteria = criteria
        this.showEnroll = showEnroll
    }

    fun setReviewClickListener(reviewClickListener: ReviewDialog.ReviewClickListener) {
        this.reviewClickListener = reviewClickListener
    }

    private lateinit var tagClickListener: TagViewHelper.TagClickListener
    fun setEnrollAndTagListeners(enrollClickListener: CourseViewHolder.CourseActionListener, tagClickListener: TagViewHelper.TagClickListener) { this.enrollClickListener = enrollClickListener; this.tagClickListener = tagClickListener }

    fun setMaterialFileClickListener(materialFileClickListener: DownloadItemListener) {
        this.materialFileClickListener = materialFileClickListener
    }

    override fun getItemCount(): Int {
        // This reads the private property declared below, not the adapter's own getter, so the
        // list always has the fixed number of rows.
        return itemCount
    }

    /**
     * Eight rows, one for each position 0 to 7 that getItemViewType maps.
     */
    private var itemCount = 8

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is LearningItemHolder) {
            holder.bindCourse(course)
        } else if (holder is DescriptionViewHolder) {
            // View types 2 and 3 both use DescriptionViewHolder, so the position decides which
            // course text it shows. Other positions in this branch bind nothing.
            if (position == 2)
                holder.bind(course.desc)
            else if (position == 3)
                holder.bind(course.condition)
        } else if (holder is InstructorSectionViewHolder) {
            holder.setInstructors(course.instructor_list)
        } else if (holder is ContentProviderViewHolder) {
            holder.bind(course.provider)
        }
        // The last item gets a larger bottom margin when the enroll button is shown.
        if (position == itemCount-1) {
            var lp = holder.itemView.layoutParams as RecyclerView.LayoutParams
            var enrollCondition = course.enroll_condition
            // When enroll_condition is null or not clickable, the margin falls back to 16dp.
            // Otherwise 73dp leaves room under the last row when the enroll button is shown.
            if (enrollCondition != null && EnrollmentHelper.isEnrollClickable(enrollCondition))
                DimensionUtils.setMarginsDp(context, lp, 0, 0, 0, 73, holder.itemView)
            else
                DimensionUtils.setMarginsDp(context, lp, 0, 0, 0, 16, holder.itemView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        // View type equals position, so each case here builds the holder for exactly one row.
        when (viewType) {
            // The header holder gets the enroll and tag listeners at construction, which is why it
            // has no branch in onBindViewHolder.
            0 -> {
                var _view = parent.inflateView(R.layout.vh_course_un_enroll_header)
                holder = CourseViewHolder(parent.context, _view, dataManager, course,
                    enrollCount, enrollClickListener, criteria, showEnroll, tagClickListener)
            }
            1 -> {
                var _view = parent.inflateView(R.layout.vh_information_overview)
                holder = LearningItemHolder(parent.context, _view, dataManager)
            }
            2 -> {
                var _view = parent.inflateView(R.layout.vh_information_textview)
                holder = DescriptionViewHolder(parent.context, _view, dataManager, "DESCRIPTION")
            }
            3 -> {
                var _view = parent.inflateView(R.layout.vh_information_textview)
                holder = DescriptionViewHolder(parent.context, _view, dataManager, "CONDITION")
            }
            4 -> {
                var _view = parent.inflateView(R.layout.vh_information_recyclerview)
                // Receives the counts and the material listener at construction and is not rebound
                // later.
                holder = SectionViewHolder(parent.context, _view, dataManager, course, reviewCount,
                        materialCount, enrollCount, lessonCount, courseType, showMaterials, materialFileClickListener)
            }
            5 -> {
                var _view = parent.inflateView(R.layout.vh_information_recyclerview)
                holder = InstructorSectionViewHolder(parent.context, _view, dataManager)
            }
            6 -> {
                var _view = parent.inflateView(R.layout.vh_content_provider)
                holder = ContentProviderViewHolder(parent.context, _view, dataManager)
            }
            else -> {
                var _view = parent.inflateView(R.layout.vh_information_recyclerview)
                holder = ReviewViewHolder(parent.context, _view, dataManager, course, reviewScore, reviewMessages, reviewCount, materialCount,
                    enrollCount, lessonCount, courseType, reviewClickListener)
            }
        }
        return holder
    }

    override fun getItemViewType(position: Int): Int {
        // Starts at 0, so position 0 and any position outside 1 to 7 use the header type.
        var viewType = 0
        when(position) {
            1 -> viewType = 1
            2 -> viewType = 2
            3 -> viewType = 3
            4 -> viewType = 4
            5 -> viewType = 5
            6 -> viewType = 6
            7 -> viewType = 7
        }
        return viewType
    }

    companion object
}
