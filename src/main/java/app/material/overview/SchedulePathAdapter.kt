/*
 * Lays out a learning path as a vertical chain: a detail or duration header at position 0, a root
 * node at position 1, then one row per schedule path that alternates between right-hand and
 * left-hand layouts. setData fixes the row count and must run before the adapter is used, because
 * choosing view types and creating holders both read its lateinit fields. Every row from position
 * 2 on maps to schedulePathList[position - 2]. Unless it is the last row, it also receives the
 * following entry so its holder can draw the link to it. These rows get a negative top margin, so
 * each one overlaps the row above.
 */
package app.material.overview

import android.app.Activity
import android.content.Context
import android.util.TypedValue
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.learningpath.LearningPathViewHolder
import app.learningpath.LearningPathViewHolder2
import app.learningpath.LearningPathViewHolder3
import app.learningpath.SchedulePathViewHolder
import app.learningpath.ScheduleViewHolder
import app.ui.helpers.inflateView
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.util.EnrollmentHelper

class SchedulePathAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    
    /**
     * View-type codes that getItemViewType returns and onCreateViewHolder switches on.
     */
    companion object {
        const val ROOT = 0
        const val DRAWER = 1
        const val CONNECTOR = 2
        const val DETAIL = 3
        const val DURATION = 4
    }

    private lateinit var context: Context
    private lateinit var dataManager: DataManager
    private lateinit var learningPath: LearningPath

    /**
     * This is computed in setData instead of read from a list size, because the header and root
     * rows are added to the schedule path count.
     */
    private var itemCount: Int = 0
    private var pathId: Int = 0
    private var schedulePathList = ArrayList<SchedulePath>()
    private var materialList = ArrayList<Material>()
    private var slotList = ArrayList<SchedulePath>()

    override fun getItemCount(): Int = itemCount

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            // The first row uses the duration layout when EnrollmentHelper.isPendingOrCancelled is
            // true for the path's transaction, and the detail layout otherwise.
            0 -> if (EnrollmentHelper.isPendingOrCancelled(learningPath.transaction)) {
                DURATION
            } else {
                DETAIL
            }
            1 -> {
                ROOT
            }
            else -> {
                // From position 2 on, even positions use the right-hand connector layout and odd
                // ones the left-hand drawer layout, so with three paths positions 2, 3 and 4 are
                // CONNECTOR, DRAWER and CONNECTOR.
                if (position % 2 == 0) {
                    CONNECTOR
                } else {
                    DRAWER
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders at position 0 match no branch, so nothing is bound to them here.
        when {
            holder is SchedulePathViewHolder -> {
                // Only reached when the list is non-empty, since an empty list yields a single row
                // and position 1 never exists.
                holder.bind(schedulePathList[0])
            }
            holder is ScheduleViewHolder -> {
                // path shape: 3 single, 1 first, 2 last, 0 middle
                when {
                    // Checks run in order: a single path binds shape 3 even though position 2 is
                    // also the last row, and position 2 is tested before the last-row check, so
                    // with three paths position 2 is first and position 4 is last with path 2.
                    schedulePathList.size == 1 -> {
                        applyTopMargin(holder)
                        holder.bind(3, schedulePathList[position - 2], null)
                    }
                    position == 2 -> {
                        applyTopMargin(holder)
                        holder.bind(1, schedulePathList[position - 2], schedulePathList[position - 1])
                    }
                    position == itemCount - 1 -> {
                        applyTopMargin(holder)
                        holder.bind(2, schedulePathList[position - 2], null)
                    }
                    else -> {
                        applyTopMargin(holder)
                        holder.bind(0, schedulePathList[position - 2], schedulePathList[position - 1])
                    }
                }
            }
            holder is LearningPathViewHolder3 -> {
                applyTopMargin(holder)
                // path shape: 1 last, 0 middle
                when {
                    // With two paths itemCount is 4, so position 3 binds TYPE_LAST with path 1 and
                    // no successor.
                    position == itemCount - 1 -> {
                        holder.bind(LearningPathViewHolder3.TYPE_LAST, schedulePathList[position - 2], null)
                    }
                    else -> {
                        holder.bind(LearningPathViewHolder3.TYPE_NORMAL, schedulePathList[position - 2], schedulePathList[position - 1])
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            DETAIL -> {
                LearningPathViewHolder(parent.context, parent.inflateView(R.layout.vh_material_schedule_path_detail), dataManager, learningPath, pathId)
            }
            ROOT -> {
                SchedulePathViewHolder(parent.context, parent.inflateView(R.layout.vh_material_schedule_path_center_top), dataManager, learningPath, schedulePathList)
            }
            DRAWER -> {
                LearningPathViewHolder3(parent.context, parent.inflateView(R.layout.vh_material_schedule_path_left), dataManager, learningPath, slotList)
            }
            DURATION -> {
                LearningPathViewHolder2(parent.context, parent.inflateView(R.layout.vh_material_schedule_path_duration), dataManager, learningPath, schedulePathList, materialList, pathId)
            }
            else -> {
                // This branch serves CONNECTOR, the only code not named above.
                ScheduleViewHolder(parent.context, parent.inflateView(R.layout.vh_material_schedule_path_right), dataManager, learningPath, slotList)
            }
        }
    }

    fun setData(
        context: Context,
        mDataManager: DataManager,
        mLearningPath: LearningPath,
        mSchedulePathList: ArrayList<SchedulePath>,
        mMaterialList: ArrayList<Material>,
        mSlotList: ArrayList<SchedulePath>,
        pathId: Int
    ) {
        this.context = context
        // the adapter requires an Activity context
        context as Activity
        this.dataManager = mDataManager
        this.learningPath = mLearningPath
        this.schedulePathList = mSchedulePathList
        this.materialList = mMaterialList
        this.slotList = mSlotList
        this.pathId = pathId

        // An empty schedule path list leaves only the position-0 header; otherwise two rows come
        // before the paths, so four paths give six rows. No change is notified here.
        itemCount = if (mSchedulePathList.isEmpty()) {
            1
        } else {
            schedulePathList.size + 2
        }
    }

    fun applyTopMargin(holder: RecyclerView.ViewHolder) {
        // Converts -130 dp to pixels for the screen density, giving -260 px at density 2.0; used
        // as a top margin, it pulls the row up over the one before it.
        val height = TypedValue
            .applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                -130f,
                context.resources.displayMetrics
            )
            .toInt()

        val layoutParams = (holder.itemView.layoutParams as RecyclerView.LayoutParams)
        layoutParams.setMargins(0, height, 0, 0)

        // Reassigning layoutParams makes the view request a new layout, so the margin takes
        // effect.
        holder.itemView.layoutParams = layoutParams
    }
}
