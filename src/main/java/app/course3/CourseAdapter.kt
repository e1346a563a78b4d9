/*
 * Shows a list of courses in one of two card layouts, chosen by the data manager's
 * dynamicCardIsEnable flag. The caller must call bind and setClickListener before the list is laid
 * out, because the context, data manager, course list and listener are lateinit fields that row
 * creation and binding read. Each bound row gets the course at its position and the shared click
 * listener, then has its margins set by DimensionUtils from that position.
 */
package app.course3

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter2.CourseGridHolder
import app.ui.adapter2.CourseViewHolder
import app.ui.helpers.inflateView
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.util.DimensionUtils

class CourseAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    lateinit var context: Context
    private lateinit var dataManager: DataManager
    private lateinit var clickListener: OnCourseClickListener
    /**
     * Set to the list size when bind is called; getItemCount returns this stored count rather than
     * reading courses.
     */
    private var itemCount: Int = 0

    private lateinit var courses: List<Course>

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // View type 0 gives the half-width grid card and any other value gives the card without
        // description; getItemViewType only returns 0 or 1.
        return if (viewType == 0) {
            val inflatedView = parent.inflateView(R.layout.view_card_course_half)
            return CourseGridHolder(parent.context, inflatedView, dataManager)
        } else {
            val inflatedView = parent.inflateView(R.layout.view_card_new_home_no_description)
            return CourseViewHolder(parent.context, inflatedView, dataManager)
        }
    }

    /**
     * Rows are filled by their holder type; a holder of neither type gets no course data but still
     * has its margins set below.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CourseGridHolder -> {
                val course = courses[position]
                holder.bind(course, clickListener)
            }
            is CourseViewHolder -> {
                val course = courses[position]
                holder.bindCourse(course, clickListener)
            }
        }

        // The cast throws ClassCastException if the inflated view's layout params are not
        // RecyclerView.LayoutParams.
        val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
        DimensionUtils.setItemMargins(context, params, holder.itemView, position)
    }

    override fun getItemCount(): Int = itemCount

    /**
     * The position is ignored, so every row in one adapter uses the same layout.
     */
    override fun getItemViewType(position: Int): Int {
        return if (dataManager.dynamicCardIsEnable)
            1
        else
            0
    }

    /**
     * The context is cast to Activity, so a non-Activity context throws ClassCastException here.
     */
    fun bind(context: Context, dataManager: DataManager, courses: List<Course>) {
        this.context = context
        setActivity(context as Activity)
        this.dataManager = dataManager
        this.courses = courses
        this.itemCount = courses.size
    }

    fun setClickListener(listener: OnCourseClickListener) {
        clickListener = listener
    }

    // The activity is accepted but not stored.
    fun setActivity(activity: Activity) {
    }

    interface OnCourseClickListener {
        fun onCourseClick(course: Course)
    }
}
