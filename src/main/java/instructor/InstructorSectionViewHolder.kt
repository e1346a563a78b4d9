/*
 * Renders the instructor section of an outer list. setInstructors stores the list and calls
 * update. update either expands the row and wires its header, See-all button and a nested
 * InstructorAdapter, or collapses the row to zero height with no margins. The row shows only when
 * the list is non-null and non-empty and the DataManager has instructors enabled. The holder
 * listens to the nested adapter itself and opens the detail screen for a tapped instructor.
 * See-all goes to an attached SeeMoreListener, or to the full list screen when none is attached.
 */
package instructor

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.setTextColor
import com.talsazo.blcp.R.id as ViewIds
import com.talsazo.hrd.custom.view.ButtonCustom
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.instructor.Instructor
import com.talsazo.hrd.ui.main.content.minor.information.viewholder.instructor.list.InstructorListActivity
import com.talsazo.hrd.ui.main.instructor.detail.InstructorDetailActivity
import com.talsazo.hrd.util.DimensionUtils as ViewUtils

class InstructorSectionViewHolder(
    context: Context, itemView: View, mDataManager: DataManager
) : RecyclerView.ViewHolder(itemView), InstructorAdapter.OnInstructorClickListener {
    private val context: Context
    private val dataManager: DataManager
    val activity: Activity
    private lateinit var adapter: InstructorAdapter
    private var instructors: ArrayList<Instructor>? = null

    private var listener: SeeMoreListener? = null

    init {
        this.context = context
        dataManager = mDataManager
        // The cast throws ClassCastException for a non-Activity context; both click paths use this
        // activity.
        activity = context as Activity
    }

    fun setInstructors(instructors: ArrayList<Instructor>?) {
        this.instructors = instructors
        update()
    }

    fun update() {
        if (instructors != null && instructors!!.isNotEmpty() && dataManager.instructorIsEnabled) {
            // The height is restored on each show because an earlier update may have set it to 0
            // for the same recycled row.
            itemView.layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT
            bindHeader()
            setUpSeeMoreButton()
            // setUpAdapter must come before setUpRecyclerView, which attaches the lateinit
            // adapter; reversing the two throws on the first update.
            setUpAdapter()
            setUpRecyclerView()
        } else {
            // Collapse the section when there is nothing to show
            val layoutParams = itemView.layoutParams as RecyclerView.LayoutParams
            ViewUtils.setMarginsDp(context, layoutParams, 0, 0, 0, 0, itemView)
            layoutParams.height = 0
            itemView.layoutParams = layoutParams
        }
    }

    val dataManager2: DataManager
        get() = dataManager

    fun setUpAdapter() {
        // A fresh adapter is built on every update, and it shows at most the first two
        // instructors.
        adapter = InstructorAdapter()
        adapter.setup(context, dataManager, instructors!!)
        adapter.setListener(this)
    }

    fun setListener(mInstructorListener: SeeMoreListener) {
        listener = mInstructorListener
    }

    fun setUpSeeMoreButton() {
        itemView.findViewById<ButtonCustom>(ViewIds.btnSeeMore).setOnClickListener {
            // An attached SeeMoreListener takes precedence. Without one, the button opens the list
            // screen with every instructor, not just the two shown.
            if (listener != null) {
                listener!!.onSeeMoreClicked()
            } else {
                InstructorListActivity.start(activity, instructors!!)
            }
        }
    }

    fun setUpRecyclerView() {
        itemView.findViewById<RecyclerView>(ViewIds.rvInstructor).layoutManager =
            LinearLayoutManager(itemView.context)
        itemView.findViewById<RecyclerView>(ViewIds.rvInstructor).adapter = adapter
        // Disabled so the nested list does not run its own nested scrolling inside the parent
        // list.
        itemView.findViewById<RecyclerView>(ViewIds.rvInstructor).isNestedScrollingEnabled = false
    }

    fun bindHeader() {
        itemView.findViewById<TextViewCustom>(ViewIds.tvTitle)
            .text = dataManager2.getDict("instructor")
        // Made visible first, so a recycled row that was hidden for a short list shows the button
        // again.
        itemView.findViewById<ButtonCustom>(ViewIds.btnSeeMore).visibility = View.VISIBLE
        itemView.findViewById<ButtonCustom>(ViewIds.btnSeeMore).setTextColor(dataManager2.primaryColor)
        itemView.findViewById<ButtonCustom>(ViewIds.btnSeeMore)
            .text = dataManager2.getDict("see_all")
        // This matches the adapter's two-row cap. With 2 or fewer instructors, every one is
        // already shown. With 3, the button appears so the third can be reached.
        if (instructors!!.size <= 2) {
            itemView.findViewById<ButtonCustom>(ViewIds.btnSeeMore).visibility = View.GONE
        }
    }

    override fun onInstructorClick(instructor: Instructor) {
        // Only the instructor's id is passed to the detail screen.
        InstructorDetailActivity.launcher.launch(activity, instructor.id)
    }

    interface SeeMoreListener {
        fun onSeeMoreClicked()
    }
}
