/*
 * A RecyclerView row holder that fills in a learning path's header and a nested list of its
 * sections as soon as it is constructed. init checks the context and then calls
 * bindHeaderAndSections. That method either collapses the row when there are no sections, or runs
 * four steps in order: header, welcome button, section adapter, then the inner RecyclerView. The
 * order matters because setupRecyclerView reads the lateinit adapter that setupAdapter creates.
 * Tapping the welcome image stores false through DataManager.saveOnboardWelcomeIsShown and runs
 * bindHeader again.
 */
package app.learningpath6

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R.id as ViewIds
import app.learning.CourseContentAdapter
import app.material.slots.MaterialSlotAdapter
import com.talsazo.hrd.custom.view.ButtonCustom
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.util.DisplayHelper

class LearningPathSectionHolder (
    private val context: Context,
    itemView: View,
    val dataManager: DataManager,
    private val learningPath: LearningPath,
    private val isGridMode: Boolean,
    private val clickListener: MaterialSlotAdapter.SlotClickListener
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Assigned only in setupAdapter; reading it before then (for example by calling
     * setupRecyclerView first) throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: CourseContentAdapter

    init {
        // fails fast when the holder is not created with an Activity context
        context as Activity
        bindHeaderAndSections()
    }

    fun bindHeaderAndSections() {
        // The !! throws a NullPointerException while the holder is being built if section_list is
        // null.
        val sections = learningPath.section_list!!
        if (sections.isEmpty()) {
            // Zero height hides the row, and on this path no header text, welcome listener or
            // section list is set up.
            itemView.rootView.layoutParams.height = 0
        } else {
            bindHeader()
            setupWelcomeButton()
            setupAdapter()
            setupRecyclerView()
        }
    }

    fun setupAdapter() {
        adapter = CourseContentAdapter()
        adapter.setupWithLearningPath(
            context,
            dataManager,
            learningPath,
            learningPath.section_list!!
        )
        // Grid mode passes 3 to the adapter and list mode passes 2.
        if (isGridMode) {
            adapter.setItemCount(3)
        } else {
            adapter.setItemCount(2)
        }
        adapter.setClickListener(clickListener)
    }

    fun setupWelcomeButton() {
        itemView.findViewById<ImageView>(ViewIds.imgWelcome).setOnClickListener {
            // Writes false to the stored flag and then redraws the header, so the click takes
            // effect without rebuilding the row.
            dataManager.saveOnboardWelcomeIsShown(false)
            bindHeader()
        }
    }

    fun setupRecyclerView() {
        itemView.findViewById<RecyclerView>(ViewIds.recyclerSections).layoutManager =
            LinearLayoutManager(itemView.context)
        itemView.findViewById<RecyclerView>(ViewIds.recyclerSections).adapter = adapter
        // Stops the inner list from taking part in nested scrolling, so it does not scroll on its
        // own inside the outer list.
        itemView.findViewById<RecyclerView>(ViewIds.recyclerSections).isNestedScrollingEnabled = false
    }

    fun bindHeader() {
        itemView.apply {
            findViewById<TextViewCustom>(ViewIds.txtCurriculum).text = dataManager.getDict("curriculum")
            findViewById<ButtonCustom>(ViewIds.btnHeader).visibility = View.GONE
            // Only the top padding is set, converted from 16 dp to pixels for the current display;
            // left, right and bottom are forced to 0.
            findViewById<LinearLayout>(ViewIds.layoutHeader).setPadding(0, DisplayHelper(itemView.context).dpToPx(16), 0, 0)
        }
    }
}
