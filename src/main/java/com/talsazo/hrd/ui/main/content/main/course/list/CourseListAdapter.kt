/*
 * Shows a list of courses, with an optional count header in front and loading rows for null
 * entries. setData stores the list, page index and flags without notifying the adapter, while
 * setCourseList replaces the list and redraws everything. When the header is on, an adapter
 * position maps to list index position minus one. View types are 0 for the header, 1 for a course
 * card and 2 for a loading row. The DataManager's dynamic-card flag picks the card layout and
 * holder class at creation time, and binding hands each card the listener that matches its holder.
 */
package com.talsazo.hrd.ui.main.content.main.course.list

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.milevik.adapter.ContentCountViewHolder
import app.milevik.adapter.ProgressViewHolder

import app.ui.adapter2.CourseDetailHolder
import app.ui.adapter2.CourseListHolder
import app.ui.helpers.inflateView

import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.course.Course

class CourseListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    private lateinit var dataManager: DataManager
    /**
     * Null entries are allowed and are shown as loading rows. Because the field is lateinit,
     * getItemCount throws UninitializedPropertyAccessException until setData or setCourseList has
     * run.
     */
    private lateinit var courseList: ArrayList<Course?>
    private lateinit var clickListener: CourseListHolder.OnCourseClickListener
    private lateinit var dynamicCardClickListener: CourseDetailHolder.OnCourseClickListener

    private var hasHeader: Boolean = false
    private var pageIndex: Int = 0
    private var isConiclex: Boolean = false

    fun setCourseList(courseList: ArrayList<Course?>) {
        this.courseList = courseList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (hasHeader) courseList.size + 1 else courseList.size
    }

    /**
     * Example: with hasHeader true and the list [A, B, null], the count is 4. Position 0 gives
     * type 0, position 1 reads A and gives type 1, and position 3 reads index 2, which is null,
     * and gives type 2.
     */
    override fun getItemViewType(position: Int): Int {
        return if (hasHeader) {
            when (position) {
                0 -> 0
                else -> if (courseList[position - 1] == null) 2 else 1
            }
        } else {
            if (courseList[position] == null) 2 else 1
        }
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException. setContext and
     * setActivity have empty bodies, and nothing here calls notifyDataSetChanged.
     */
    fun setData(context: Context, dataManager: DataManager, courseList: ArrayList<Course?>,
    pageIndex: Int, hasHeader: Boolean, isConiclex: Boolean) {
        setContext(context)
        setActivity(context as Activity)
        this.dataManager = dataManager
        this.courseList = courseList
        this.pageIndex = pageIndex
        this.hasHeader = hasHeader
        this.isConiclex = isConiclex
    }

    fun setClickListeners(
        clickListener: CourseListHolder.OnCourseClickListener,
        dynamicCardClickListener: CourseDetailHolder.OnCourseClickListener
    ) {
        this.clickListener = clickListener
        this.dynamicCardClickListener = dynamicCardClickListener
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The !! holds because a null entry gets type 2 and a ProgressViewHolder, which matches
        // none of these branches, so only non-null courses reach bind.
        when (holder) {
            is ContentCountViewHolder -> if (isConiclex) {
                holder.bindContentCount(pageIndex, "course_coniclex")
            } else holder.bindContentCount(pageIndex, "course")
            is CourseListHolder -> if (hasHeader) holder.bind(
                courseList[position - 1]!!,
                clickListener
            ) else holder.bind(
                courseList[position]!!,
                clickListener
            )
            is CourseDetailHolder -> if (hasHeader) holder.bind(
                courseList[position - 1]!!,
                dynamicCardClickListener
            ) else holder.bind(
                courseList[position]!!,
                dynamicCardClickListener
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The flag is read each time a holder is created, so a change affects only holders made
        // afterwards; type 1 reads it again below.
        val checkDynamicCardIsEnable = dataManager.getDynamicCardIsEnable()
        val viewContentCount = parent.inflateView(R.layout.view_total)
        val viewContentCountNew = parent.inflateView(R.layout.view_total_new)
        // Any view type other than 0 or 1 yields the loading row.
        return when (viewType) {
            0 -> ContentCountViewHolder(parent.context,if (checkDynamicCardIsEnable) viewContentCountNew else viewContentCount, dataManager)
            1 -> {
                if(dataManager.getDynamicCardIsEnable()) {
                    CourseDetailHolder(
                        parent.context,
                        parent.inflateView(R.layout.view_card_new_list_full),
                        dataManager
                    )
                } else {
                    CourseListHolder(
                        parent.context,
                        parent.inflateView(R.layout.view_card_course_full),
                        dataManager
                    )
                }
            }
            else -> ProgressViewHolder(parent.inflateView(R.layout.view_loading_item))
        }

    }

    /**
     * The body is empty; calling this has no effect.
     */
    fun setActivity(activity: Activity) {

    }

    /**
     * The body is empty; calling this has no effect.
     */
    fun setContext(context: Context) {

    }
}
