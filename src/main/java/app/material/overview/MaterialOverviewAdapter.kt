/*
 * Shows one themed section card as the single row of a RecyclerView, with an inner list that shows
 * either the overview or the schedule path list depending on sectionType (0 or 1). The owner
 * passes data through setData and listeners through setListeners. Binding then builds a child
 * adapter for the chosen list, colours the two section buttons and the background from the
 * learning path's theme config, and attaches the child adapter to the inner RecyclerView. Taps on
 * the two section buttons go out through OnSectionClickListener, while the see-more toggle is
 * handled here by flipping expanded and rebinding.
 */
package app.material.overview

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ui.helpers.inflateView
import app.ui.helpers.loadImage
import app.ui.helpers.setBackgroundColor
import app.ui.helpers.setBackgroundTint
import app.ui.helpers.setImageTint
import app.ui.helpers.setStrokeColorAndFill
import app.ui.helpers.setTextColor

import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.util.EnrollmentHelper

import java.util.ArrayList

/**
 * Binding reads lateinit fields, so setData must run before the RecyclerView binds the row, and
 * for section type 0 setListeners must run too; otherwise Kotlin throws
 * UninitializedPropertyAccessException.
 */
class MaterialOverviewAdapter : RecyclerView.Adapter<MaterialOverviewAdapter.OverviewViewHolder>() {
    private lateinit var context: Context
    private lateinit var dataManager: DataManager
    private lateinit var learningPath: LearningPath
    private var materials: ArrayList<Material> = ArrayList()
    private var slots: ArrayList<SchedulePath> = ArrayList()
    private lateinit var schedulePaths: ArrayList<SchedulePath>
    /**
     * This flag lives on the adapter, not the holder, so the see-more state survives the rebind
     * that notifyDataSetChanged triggers; setData does not reset it.
     */
    private var expanded: Boolean = false
    /**
     * 0 selects the overview list and 1 the schedule path list. Any other value leaves the
     * buttons, the inner list and the child adapter unset, while the background takes the
     * non-overview branch.
     */
    private var sectionType: Int = 0
    private var clickListener: OnSectionClickListener? = null
    private var pathIndex: Int = 0
    private lateinit var itemClickListener: SlotOverviewAdapter.ClickListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OverviewViewHolder {
        val view = inflateView(parent, R.layout.view_material_schedule_overview)
        return OverviewViewHolder(view)
    }

    override fun onBindViewHolder(holder: OverviewViewHolder, position: Int) {
        holder.bind()
    }

    /**
     * Always exactly one row: the whole section, buttons and inner list included, is a single
     * item.
     */
    override fun getItemCount(): Int {
        return 1
    }

    /**
     * Only stores references, and the lists are kept as given rather than copied. Nothing is
     * redrawn here; a change shows only when the adapter is next bound.
     */
    fun setData(context: Context, mDataManager: DataManager, mLearningPath: LearningPath, mMaterialList: ArrayList<Material>, mSlotList: ArrayList<SchedulePath>, mSchedulePathList: ArrayList<SchedulePath>, sectionType: Int, pathIndex: Int) {
        this.context = context
        val activity = context as Activity
        this.dataManager = mDataManager
        this.learningPath = mLearningPath
        this.materials = mMaterialList
        this.slots = mSlotList
        this.schedulePaths = mSchedulePathList
        this.sectionType = sectionType
        this.pathIndex = pathIndex
    }

    /**
     * Receives 0 when the overview button is tapped and 1 for the path button. This adapter never
     * changes sectionType itself, so a switch shows only after setData is called with the new
     * value.
     */
    interface OnSectionClickListener {
        fun onSectionClick(sectionType: Int)
    }

    /**
     * itemClickListener is lateinit, and bindAdapter reads it whenever sectionType is 0.
     */
    fun setListeners(clickListener: OnSectionClickListener, materialScheduleItemClickListener: SlotOverviewAdapter.ClickListener) {
        this.clickListener = clickListener
        this.itemClickListener = materialScheduleItemClickListener
    }

    companion object {}

    inner class OverviewViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Holds the child adapter built by bindAdapter. Its type is Any, so bindSectionList casts
         * it back according to sectionType and must therefore run after bindAdapter.
         */
        private lateinit var adapter: Any

        /**
         * Order matters: bindAdapter must come before bindSectionList, which reads the lateinit
         * adapter field.
         */
        fun bind() {
            val view = itemView
            prepare()
            bindButtons()
            bindBackground()
            bindAdapter()
            bindSectionList()
            view.findViewById<LinearLayout>(R.id.layoutOverview).setOnClickListener {
                if (clickListener != null) {
                    clickListener!!.onSectionClick(0)
                }
            }
            view.findViewById<LinearLayout>(R.id.layoutPath).setOnClickListener {
                if (clickListener != null) {
                    clickListener!!.onSectionClick(1)
                }
            }
        }

        /**
         * A new child adapter is created on every bind, including the rebind after a see-more tap,
         * so nothing from an earlier child adapter instance carries over.
         */
        fun bindAdapter() {
            if (sectionType == 0) {
                adapter = MaterialScheduleOverviewAdapter()
                (adapter as MaterialScheduleOverviewAdapter).setData(context, dataManager, learningPath, schedulePaths, materials)
                (adapter as MaterialScheduleOverviewAdapter).setItemClickListener(itemClickListener)
            } else if (sectionType == 1) {
                // The path list also receives slots and pathIndex, which the overview list does
                // not get.
                adapter = SchedulePathAdapter()
                (adapter as SchedulePathAdapter).setData(context, dataManager, learningPath, schedulePaths, materials, slots, pathIndex)
            }
        }

        fun bindBackground() {
            val view = itemView
            // For pending or cancelled enrollments the background is left untouched, so bgView
            // keeps whatever it showed before.
            if (!EnrollmentHelper.isPendingOrCancelled(learningPath.transaction)) {
                if (sectionType == 0) {
                    view.findViewById<ImageView>(R.id.bgView).setBackgroundColor(learningPath.theme_config?.config?.overview_background_color ?: "")
                } else {
                    // Example: a null or empty background_image falls back to the flat
                    // background_color; any other value is loaded as an image instead.
                    val image: String? = learningPath.theme_config?.config?.background_image
                    if (image == null || image.isEmpty()) {
                        view.findViewById<ImageView>(R.id.bgView).setBackgroundColor(learningPath.theme_config?.config?.background_color ?: "")
                    } else {
                        view.findViewById<ImageView>(R.id.bgView).loadImage(image)
                    }
                }
            }
        }

        fun bindSectionList() {
            val view = itemView
            // A fresh LinearLayoutManager is set on each bind, in step with the fresh child
            // adapter.
            view.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(view.context)
            if (sectionType == 0) {
                view.findViewById<RecyclerView>(R.id.recyclerView).setAdapter(adapter as MaterialScheduleOverviewAdapter)
            } else if (sectionType == 1) {
                view.findViewById<RecyclerView>(R.id.recyclerView).setAdapter(adapter as SchedulePathAdapter)
            }
            // Nested scrolling is turned off so the inner list moves with its enclosing scrolling
            // container instead of acting as a separate nested scroller.
            view.findViewById<RecyclerView>(R.id.recyclerView).isNestedScrollingEnabled = false
        }

        /**
         * The active section button gets section_list_button_color for its icon and text over a
         * tinted background. The inactive one gets section_list_button_inactive_color for its
         * icon, text and a width-2 stroke outline. The two branches mirror each other.
         */
        fun bindButtons() {
            val view = itemView
            if (sectionType == 0) {
                view.findViewById<ImageView>(R.id.imgOverview).setImageTint(learningPath.theme_config?.config?.section_list_button_color ?: "")
                view.findViewById<TextViewCustom>(R.id.tvOverview).setTextColor(learningPath.theme_config?.config?.section_list_button_color ?: "")
                view.findViewById<LinearLayout>(R.id.layoutOverview).setBackgroundTint(learningPath.theme_config?.config?.section_list_button_background_color ?: "")

                view.findViewById<ImageView>(R.id.imgPath).setImageTint(learningPath.theme_config?.config?.section_list_button_inactive_color ?: "")
                view.findViewById<TextViewCustom>(R.id.tvPath).setTextColor(learningPath.theme_config?.config?.section_list_button_inactive_color ?: "")
                view.findViewById<LinearLayout>(R.id.layoutPath).setStrokeColorAndFill(2, learningPath.theme_config?.config?.section_list_button_inactive_color ?: "")

                view.findViewById<TextViewCustom>(R.id.tvTitle).visibility = View.VISIBLE
                view.findViewById<TextViewCustom>(R.id.tvTitle).text = dataManager.getDict("overview")
                view.findViewById<TextViewCustom>(R.id.tvTitle).setTextColor(learningPath.theme_config?.config?.text_color ?: "")
                view.findViewById<LinearLayout>(R.id.layoutSeeMore).visibility = View.GONE
                // The overview list always wraps its content and never shows the see-more control.
                view.findViewById<RecyclerView>(R.id.recyclerView).layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            } else if (sectionType == 1) {
                view.findViewById<ImageView>(R.id.imgPath).setImageTint(learningPath.theme_config?.config?.section_list_button_color ?: "")
                view.findViewById<TextViewCustom>(R.id.tvPath).setTextColor(learningPath.theme_config?.config?.section_list_button_color ?: "")
                view.findViewById<LinearLayout>(R.id.layoutPath).setBackgroundTint(learningPath.theme_config?.config?.section_list_button_background_color ?: "")

                view.findViewById<ImageView>(R.id.imgOverview).setImageTint(learningPath.theme_config?.config?.section_list_button_inactive_color ?: "")
                view.findViewById<TextViewCustom>(R.id.tvOverview).setTextColor(learningPath.theme_config?.config?.section_list_button_inactive_color ?: "")
                view.findViewById<LinearLayout>(R.id.layoutOverview).setStrokeColorAndFill(2, learningPath.theme_config?.config?.section_list_button_inactive_color ?: "")
                view.findViewById<TextViewCustom>(R.id.tvTitle).visibility = View.GONE

                // Example: with three schedule paths and expanded false, the list height is capped
                // and the label reads see_more. Tapping sets expanded to true and rebinds, which
                // gives WRAP_CONTENT and see_less. With two or fewer paths, or a pending or
                // cancelled enrollment, this whole block is skipped.
                if (schedulePaths.size > 2) {
                    if (!EnrollmentHelper.isPendingOrCancelled(learningPath.transaction)) {
                        view.findViewById<LinearLayout>(R.id.layoutSeeMore).visibility = View.VISIBLE
                        if (expanded) {
                            // Only the height of these params is used, and that height is
                            // WRAP_CONTENT.
                            val mParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            view.findViewById<RecyclerView>(R.id.recyclerView).layoutParams.height = mParams.height
                            (view.findViewById<TextViewCustom>(R.id.tvSeeMore)).text = dataManager.getDict("see_less")
                        } else {
                            // Collapsed list keeps a fixed height until "see more" is tapped
                            view.findViewById<RecyclerView>(R.id.recyclerView).layoutParams.height = 1500
                            (view.findViewById<TextViewCustom>(R.id.tvSeeMore)).text = dataManager.getDict("see_more")
                        }
                        // notifyDataSetChanged rebinds the single row, which rereads expanded and
                        // rebuilds the child adapter and the button colours.
                        view.findViewById<LinearLayout>(R.id.layoutSeeMore).setOnClickListener {
                            expanded = !expanded
                            notifyDataSetChanged()
                        }
                    }
                }
            }
        }

        private fun prepare() {}
    }

}
