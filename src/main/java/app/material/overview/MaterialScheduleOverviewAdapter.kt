/*
 * Builds a vertical list with one section row per material; each row shows its number, name, an
 * optional date range and a nested slot list that opens or closes when the section header is
 * tapped. setData and setItemClickListener must both run before any row binds, because bind reads
 * the lateinit fields they fill. Each bind creates a new SlotOverviewAdapter for the material's
 * slot_list and hands it the shared schedule path list and click listener. Whether a row is open
 * is stored on each Material's isShownSlotList, so it survives rebinding and recycling.
 */
package app.material.overview

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.inflateView
import app.ui.helpers.setBackgroundColor
import app.ui.helpers.setImageTint
import app.ui.helpers.setTextColor
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.SectionDescriptionDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.util.DateUtils2
import kotlinx.android.synthetic.main.vh_material_schedule_overview_header.view.*

class MaterialScheduleOverviewAdapter: RecyclerView.Adapter<MaterialScheduleOverviewAdapter.OverviewViewHolder>() {

    private lateinit var context: Context
    private lateinit var dataManager: DataManager
    private lateinit var learningPath: LearningPath
    private lateinit var itemClickListener: SlotOverviewAdapter.ClickListener

    private var schedulePathList = ArrayList<SchedulePath>()
    private var materialList = ArrayList<Material>()

    // The row count follows the material list passed to setData, so an empty list shows no rows.
    override fun getItemCount(): Int = materialList.size

    override fun onBindViewHolder(holder: OverviewViewHolder, position: Int) {
        holder.bind(materialList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OverviewViewHolder {
        val itemView = parent.inflateView(R.layout.vh_material_schedule_overview_header)
        return OverviewViewHolder(itemView)
    }

    inner class OverviewViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        private lateinit var adapter: SlotOverviewAdapter

        fun bind(material: Material) {
            // Requires learningPath.theme_config.config to be non-null; otherwise the !! throws a
            // NullPointerException and the row cannot bind.
            val theme = learningPath.theme_config?.config!!

            itemView.tvSortSection.setTextColor(theme.main_color)
            // Section numbers count from 1 using the adapter position, so the third row shows 3.
            itemView.tvSortSection.text = (adapterPosition + 1).toString()
            itemView.tvName.text = material.name?:""
            itemView.tvName.setTextColor(theme.text_color ?: "")
            itemView.viewHeaderBottom.setBackgroundColor(theme.menu_border_color)
            itemView.viewHeaderTop.setBackgroundColor(theme.menu_border_color)
            itemView.tvDate.setTextColor(theme.sub_text_color)

            // A type_learning_path of 0 never shows a date; any other type shows it only when at
            // least one normalized bound is non-empty.
            if (learningPath.type_learning_path == 0) {
                itemView.tvDate.visibility = View.GONE
            } else {
                val start = DateUtils2.normalizeIsoDateTime(material.datetime_start)
                val end = DateUtils2.normalizeIsoDateTime(material.datetime_end)

                if (start.isEmpty() && end.isEmpty()) {
                    itemView.tvDate.visibility = View.GONE
                } else {
                    itemView.tvDate.text = DateUtils2.formatDateRange(start, end)
                    itemView.tvDate.visibility = View.VISIBLE
                }
            }

            // Materials start expanded: a null flag is set to true once, and after that only a
            // header tap changes it.
            if (material.isShownSlotList == null) {
                material.isShownSlotList = true
            }

            if (material.isShownSlotList == true) {
                itemView.rvSlotList.visibility = View.VISIBLE
                itemView.viewHeaderBottom.visibility = View.VISIBLE
            } else {
                itemView.rvSlotList.visibility = View.GONE
                // A collapsed row hides its bottom divider, except the last row, which keeps it.
                if (adapterPosition != materialList.size - 1) {
                    itemView.viewHeaderBottom.visibility = View.GONE
                } else {
                    itemView.viewHeaderBottom.visibility = View.VISIBLE
                }
            }

            // The slot adapter is rebuilt on every bind, so a recycled holder never keeps the
            // previous material's slots.
            bindSlotAdapter(material)
            setupSlotList()

            itemView.layoutSection.setOnClickListener {
                // The flag is non-null here because bind set it above; notifyDataSetChanged
                // rebinds every row, which also reapplies the last-row divider rule.
                material.isShownSlotList = !material.isShownSlotList!!
                notifyDataSetChanged()
            }

            itemView.iconSection.setImageTint(theme.sub_text_color)
            itemView.iconSection.setOnClickListener {
                // Shows the description for the last schedule path whose id equals the material
                // id; if none matches, the !! throws and no dialog appears.
                SectionDescriptionDialog(itemView.context, dataManager, theme, learningPath)
                    .show(schedulePathList.lastOrNull { node -> node.id == material.id }!!)
            }
        }

        fun bindSlotAdapter(material: Material) {
            adapter = SlotOverviewAdapter()
            adapter.setData(context, dataManager, learningPath, schedulePathList, material.slot_list, material)
            adapter.setClickListener(itemClickListener)
        }
        fun setupSlotList() {
            itemView.rvSlotList.setLayoutManager(LinearLayoutManager(itemView.context))
            itemView.rvSlotList.adapter = adapter
            itemView.rvSlotList.setNestedScrollingEnabled(false)
        }
    }

    // Keeps the lists by reference and notifies no observers, so a later call changes nothing on
    // screen until the adapter is notified. The cast makes a context that is not an Activity throw
    // ClassCastException here rather than later.
    fun setData(
        context: Context,
        mDataManager: DataManager,
        mLearningPath: LearningPath,
        mSchedulePathList: ArrayList<SchedulePath>,
        mMaterialList: ArrayList<Material>
    ) {
        this.context = context
        // the adapter requires an Activity context
        context as Activity
        this.dataManager = mDataManager
        this.learningPath = mLearningPath
        this.schedulePathList = mSchedulePathList
        this.materialList = mMaterialList
    }

    // Must be set before the first bind, because bindSlotAdapter passes it to every slot adapter.
    fun setItemClickListener(materialScheduleItemClickListener: SlotOverviewAdapter.ClickListener){
        this.itemClickListener = materialScheduleItemClickListener
    }
}
