/*
 * Shows a learning path's curriculum header above a nested list of schedule slots. The constructor
 * stores its inputs and calls refresh at once. refresh binds the header, calls setupFooter, builds
 * a new MaterialOverviewAdapter from the stored data and listeners, then attaches that adapter to
 * rv_slots. The fields are vals, so refresh redraws the same data. Showing different data needs a
 * new holder.
 */
package material.view

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.hrd.ui.ChoiceFormatter
import app.material.overview.MaterialOverviewAdapter
import app.material.overview.SlotOverviewAdapter
import com.talsazo.blcp.R
import com.talsazo.blcp.R.id as ResourceIds
import com.talsazo.hrd.custom.view.ButtonCustom
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.util.DisplayHelper

class MaterialScheduleViewHolder(context: Context, itemView: View,
                                 mDataManager: DataManager,
                                 mLearningPath: LearningPath,
                                 mSection: java.util.ArrayList<Material>,
                                 mSlotList: java.util.ArrayList<SchedulePath>,
                                 mSchedulePathList: java.util.ArrayList<SchedulePath>,
                                 selectedTab: Int,
                                 hideCurriculum: Boolean,
                                 mode: Int,
                                 materialScheduleTabClickListener: MaterialOverviewAdapter.OnSectionClickListener,
                                 materialScheduleItemClickListener: SlotOverviewAdapter.ClickListener) : RecyclerView.ViewHolder(itemView) {

    /**
     * Assigned only in setupAdapter. Reading it in setupRecyclerView before setupAdapter has run
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: MaterialOverviewAdapter
    private val context: Context = context
    val dataManager = mDataManager
    private val learningPath : LearningPath = mLearningPath
    /**
     * The sizes of materials and slotList become the section and content counts in the header.
     */
    val materials: ArrayList<Material> = mSection
    val slotList: ArrayList<SchedulePath> = mSlotList
    private val schedulePaths: ArrayList<SchedulePath> = mSchedulePathList
    private val selectedTab: Int = selectedTab
    private val hideCurriculum: Boolean = hideCurriculum
    private val mode: Int = mode
    private val tabClickListener: MaterialOverviewAdapter.OnSectionClickListener = materialScheduleTabClickListener
    private val itemClickListener: SlotOverviewAdapter.ClickListener = materialScheduleItemClickListener

    init {
        // The holder expects an Activity context
        val activity = context as Activity
        // Kotlin runs property initializers and init blocks in declaration order. This call is
        // safe only because every field above is already assigned, so moving the init block higher
        // would make refresh read unset values.
        refresh()
    }

    fun refresh(){
        // Header and footer come first. The adapter must exist before setupRecyclerView attaches
        // it.
        bindHeader()
        setupFooter()
        setupAdapter()
        setupRecyclerView()
    }

    fun setupAdapter(){
        // A fresh adapter is built on each refresh, so any state held by the previous adapter is
        // dropped.
        adapter = MaterialOverviewAdapter()
        adapter.setData(context, dataManager, learningPath, materials, slotList, schedulePaths, selectedTab, mode)
        adapter.setListeners(tabClickListener, itemClickListener)
    }

    fun setupRecyclerView(){
        itemView.findViewById<RecyclerView>(ResourceIds.rv_slots).layoutManager = LinearLayoutManager(itemView.context)
        itemView.findViewById<RecyclerView>(ResourceIds.rv_slots).adapter = adapter
        // With nested scrolling off, the inner list scrolls as part of the outer list.
        itemView.findViewById<RecyclerView>(ResourceIds.rv_slots).isNestedScrollingEnabled = false
    }

    fun bindHeader(){
        if (isCurriculumHidden()) {
            itemView.findViewById<TextViewCustom>(ResourceIds.tv_section_curriculum).visibility = View.GONE
            itemView.findViewById<TextViewCustom>(ResourceIds.total_section_content).visibility = View.GONE
        } else {
            itemView.findViewById<TextViewCustom>(ResourceIds.tv_section_curriculum).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(ResourceIds.total_section_content).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(ResourceIds.tv_section_curriculum).text = dataManager.getDict("curriculum")
            // The header reads total, sections, with, contents in that order. For example, 3
            // materials and 12 slots give the "total" text, formatChoice of "sections" with 3, the
            // "with" text, then formatChoice of "contents" with 12.
            itemView.findViewById<TextViewCustom>(ResourceIds.total_section_content).text = String.format(
                "%s %s %s %s",
                dataManager.getDict("total"),
                ChoiceFormatter.formatChoice(
                    dataManager.getDict("sections"),
                    materials.size
                ),
                dataManager.getDict("with"),
                ChoiceFormatter.formatChoice(dataManager.getDict("contents"), slotList.size))
            // The bordered background is set only when the curriculum is shown. The hidden case
            // leaves itemView's background unchanged.
            itemView.setBackgroundResource(R.drawable.bg_white_stroke_gray_bottom)
        }

        // The expand button is hidden whatever the curriculum flag is.
        itemView.findViewById<ButtonCustom>(ResourceIds.btn_expand).visibility = View.GONE

        if (isCurriculumHidden()) {
            itemView.findViewById<LinearLayout>(ResourceIds.header).setPadding(0, 0, 0, 0)
        } else {
            // 32 dp of top padding is converted to pixels for the current display. The hidden case
            // sets the padding to zero.
            itemView.findViewById<LinearLayout>(ResourceIds.header).setPadding(0, DisplayHelper(itemView.context).dpToPx(32), 0, 0)
        }
    }

    fun setupFooter(){

    }

    /**
     * Returns the constructor's flag, which bindHeader checks twice: once for text visibility and
     * once for header padding.
     */
    fun isCurriculumHidden(): Boolean {
        return hideCurriculum
    }
}
