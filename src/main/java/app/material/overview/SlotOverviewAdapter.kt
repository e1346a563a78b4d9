/*
 * Shows each Slot as a list row with its name, a content-type icon and an optional progress bar,
 * all coloured from the learning path's theme config. setData must run before the adapter is
 * attached, because item count and binding read lateinit fields that throw until set. The inner
 * view holder reads the adapter's stored path, data manager and schedule paths while binding.
 * Tapping a row opens a ContentDetailDialog for the schedule path that matches that slot.
 */
package app.material.overview

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.inflateView
import app.ui.helpers.setBackgroundTint
import app.ui.helpers.setImageRes
import app.ui.helpers.setImageTint
import app.ui.helpers.setTextColor
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.ContentDetailDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.data.model.response.success.material.Slot
import com.talsazo.hrd.util.ContentColorResolver
import com.talsazo.hrd.util.ContentStyles
import kotlinx.android.synthetic.main.vh_material_schedule_overview_item.view.*
import kotlin.math.roundToInt

class SlotOverviewAdapter : RecyclerView.Adapter<SlotOverviewAdapter.SlotViewHolder>() {
    private lateinit var context: Context
    private lateinit var activity: Activity
    private lateinit var dataManager: DataManager
    private lateinit var learningPath: LearningPath
    private lateinit var slotList: List<Slot>
    private var schedulePathList: ArrayList<SchedulePath> = ArrayList()
    private var clickListener: ClickListener? = null

    fun setContext(context: Context) {
        this.context = context
    }

    fun setActivity(activity: Activity) {
        this.activity = activity
    }

    fun setData(
        context: Context,
        dataManager: DataManager,
        learningPath: LearningPath,
        schedulePathList: ArrayList<SchedulePath>,
        materialSlotList: List<Slot>,
        material: Material
    ) {
        setContext(context)
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        setActivity(context as Activity)
        this.dataManager = dataManager
        this.learningPath = learningPath
        // Only the reference is stored, so later changes the caller makes to this list show up on
        // the next bind.
        this.schedulePathList = schedulePathList
        this.slotList = materialSlotList
    }

    fun setClickListener(clickListener: ClickListener) {
        this.clickListener = clickListener
    }

    interface ClickListener

    override fun getItemCount(): Int {
        // Throws UninitializedPropertyAccessException if setData has not been called yet.
        return slotList.size
    }

    override fun onBindViewHolder(holder: SlotViewHolder, position: Int) {
        val slot = slotList[position]
        holder.bindSlot(slot)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlotViewHolder {
        return SlotViewHolder(parent.inflateView(R.layout.vh_material_schedule_overview_item))
    }

    /**
     * Declared inner so binding can read the adapter's learningPath, dataManager and
     * schedulePathList.
     */
    inner class SlotViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bindSlot(slot: Slot) {
            itemView.apply {
                // With no theme config, every colour lookup below falls back to an empty string.
                val config = learningPath.theme_config?.config

                tvName.text = slot.name ?: ""

                tvName.setTextColor(config?.text_color ?: "")

                rootview.setBackgroundTint(config?.overview_menu_background_color ?: "")

                val icon =
                    ContentStyles.getContentIconRes(slot.content?.content_type?.code ?: "")
                iconType.setImageRes(icon)
                iconType.setImageTint(config?.text_color ?: "")

                if (slot.progress != null) {
                    // Progress track uses the tertiary colour with "80" alpha prepended
                    val hex = if (config?.tertiary_text_color.isNullOrEmpty()) {
                        "#FFFFFF"
                    } else {
                        String.format(
                            "#%s%s",
                            "80",
                            config?.tertiary_text_color?.substring(1)
                        )
                    }

                    bar.backgroundTintList = ColorStateList.valueOf(
                        Color.parseColor(hex)
                    )

                    bar.progressTintList = ColorStateList.valueOf(
                        Color.parseColor(
                            ContentColorResolver.getProgressColor(
                                dataManager,
                                slot.progress?.status ?: 0
                            )
                        )
                    )

                    // The percent is rounded and null counts as 0, so 66.5 gives 67.
                    bar.progress = (slot.progress?.percent ?: 0f).roundToInt()

                    tvPercent.setTextColor(
                        ContentColorResolver.getProgressColor(
                            dataManager,
                            slot.progress?.status ?: 0
                        )
                    )

                    // Produces text such as "67%"; the doubled percent sign is a literal percent.
                    tvPercent.text = String.format(
                        "%s%%",
                        (slot.progress?.percent ?: 0f).roundToInt()
                    )

                    // This and the next check run after the resolver colour is set, so status -5
                    // and status 0 replace it with the failed and tertiary colours.
                    if (slot.progress?.status == -5) {
                        tvPercent.setTextColor(dataManager.progressFailedColor)
                    }

                    if (slot.progress?.status == 0) {
                        tvPercent.setTextColor(config?.tertiary_text_color ?: "")
                    }

                    // Both branches set visibility because holders are recycled; a row without
                    // progress that reuses a holder would otherwise keep the old bar visible.
                    rl_progress.visibility = View.VISIBLE
                } else {
                    rl_progress.visibility = View.GONE
                }

                // Rebuilt on every bind, this keeps only schedule paths whose type is "slot" and
                // is handed to the dialog.
                val schedulePathListFiltered = ArrayList(
                    schedulePathList.filter { schedulePath ->
                        schedulePath.type == "slot"
                    }
                )

                // The lookup searches the unfiltered list and takes the last path whose id matches
                // the slot. If none matches, the non-null assertion throws NullPointerException
                // when the row is tapped.
                setOnClickListener {
                    ContentDetailDialog(
                        context,
                        dataManager,
                        schedulePathList
                            .lastOrNull { schedulePath ->
                                schedulePath.id == slot.id
                            }!!,
                        learningPath,
                        schedulePathListFiltered
                    )
                        .show()
                }
            }
        }
    }
}
