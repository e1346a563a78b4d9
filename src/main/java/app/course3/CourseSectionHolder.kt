/*
 * Binds one titled section row that holds a horizontal list of courses and a "see more" link. bind
 * stores the title, filter, courses and showAll flag and then calls refresh. refresh hides the row
 * when there are no courses; otherwise it sets the header text and colours, wires the link and
 * attaches a new CourseAdapter. Tapping a course calls this holder's onCourseClick, which opens
 * CourseDetailActivity; tapping the link passes typeName and filter to CourseListOpener.
 */
package app.course3

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.setTextColor
import app.ui.helpers.setTextColorRes
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.ui.main.content.main.course.detail.CourseDetailActivity
import com.talsazo.hrd.util.DimensionUtils
import java.util.Locale

class CourseSectionHolder(
    private val context: Context,
    itemView: View,
    val dataManager: DataManager,
    val clickListener: CourseListOpener
) :
    RecyclerView.ViewHolder(itemView), CourseAdapter.OnCourseClickListener {

    /**
     * Cast at construction, so the holder must be created with an Activity context.
     */
    private val activity: Activity = context as Activity
    private lateinit var courses: List<Course>
    private lateinit var adapter: CourseAdapter
    /**
     * When true, bindHeader hides the "see more" link.
     */
    var showAll: Boolean = false
        private set

    var typeName: String = ""
        private set
    var filter: String = ""
        private set

    fun bind(typeName: String, filter: String, courses: List<Course>, showAll: Boolean = false) {
        this.typeName = typeName
        this.courses = courses
        this.filter = filter
        this.showAll = showAll
        refresh()
    }

    /**
     * refresh reads the lateinit courses, so bind must run first. An empty list zeroes the margins
     * and sets the root view's height to 0 to hide the row. A non-empty list sets the height back
     * to WRAP_CONTENT, which undoes an earlier collapse when the holder is rebound.
     */
    fun refresh() {
        if (courses.isEmpty()) {
            val params = itemView.layoutParams as RecyclerView.LayoutParams
            DimensionUtils.setMarginsDp(context, params, 0, 0, 0, 0, itemView)
            itemView.rootView.layoutParams.height = 0
        } else {
            itemView.layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT
            bindHeader()
            bindSeeMoreColor()
            setupSeeMore()
            setupAdapter()
            setupRecyclerView()
        }
    }

    private fun onSeeMoreClick(view: View) {
        clickListener.openCourseList(typeName, filter)
    }

    fun setupSeeMore() {
        itemView.findViewById<LinearLayout>(R.id.see_more_layout)
            .setOnClickListener { onSeeMoreClick(it) }
    }

    /**
     * A new adapter is built on every refresh, with this holder as its course click listener.
     */
    fun setupAdapter() {
        adapter = CourseAdapter()
        adapter.bind(context, dataManager, courses)
        adapter.setClickListener(this)
    }

    /**
     * The list scrolls horizontally and keeps normal item order.
     */
    fun setupRecyclerView() {
        val recyclerView = itemView.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager =
            LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = adapter
    }

    /**
     * The link is made visible first so that a rebound holder does not stay hidden from an earlier
     * showAll bind. The link text comes from the "view_all" dictionary entry in dynamic mode and
     * from "see_more" otherwise. The title is upper-cased with the default locale, so "design"
     * becomes "DESIGN".
     */
    fun bindHeader() {

        itemView.findViewById<LinearLayout>(R.id.see_more_layout).visibility = View.VISIBLE
        if (showAll) {
            itemView.findViewById<LinearLayout>(R.id.see_more_layout).visibility = View.GONE
        } else if (dataManager.dynamicCardIsEnable) {
            itemView.findViewById<TextViewCustom>(R.id.see_more_txt).text =
                dataManager.getDict("view_all")
        } else {
            itemView.findViewById<TextViewCustom>(R.id.see_more_txt).text =
                dataManager.getDict("see_more")
        }
        itemView.findViewById<TextViewCustom>(R.id.material_title).text =
            typeName.uppercase(Locale.getDefault())
    }

    /**
     * Dynamic mode uses the gray colour resource and leaves the arrow untinted. Otherwise the
     * informationColor string colours both the text and the arrow, and Color.parseColor throws
     * IllegalArgumentException if that string cannot be parsed.
     */
    fun bindSeeMoreColor() {
        if (dataManager.dynamicCardIsEnable) {
            itemView.findViewById<TextViewCustom>(R.id.see_more_txt)
                .setTextColorRes(R.color.gray)
        } else {
            itemView.findViewById<TextViewCustom>(R.id.see_more_txt)
                .setTextColor(dataManager.informationColor)
            itemView.findViewById<ImageView>(R.id.see_more_arw)
                .setColorFilter(Color.parseColor(dataManager.informationColor))
        }
    }

    /**
     * Opens the detail screen with only the course id.
     */
    override fun onCourseClick(course: Course) {
        CourseDetailActivity.start(activity, course.id)
    }

    interface CourseListOpener {
        fun openCourseList(typeName: String, filter: String)
    }
}
