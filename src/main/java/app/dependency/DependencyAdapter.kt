/*
 * Shows a list of Dependency entries in a RecyclerView and picks one of two holder types for each
 * entry from its content type code. bind must run before the adapter is attached, because it fills
 * every lateinit field that getItemViewType, onCreateViewHolder and onBindViewHolder read. Each
 * created holder receives the DataManager and the schedule path list, and the holder does the
 * per-item binding.
 */
package app.dependency

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.inflateView
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.dependency.Dependency
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.util.DimensionUtils
import dependency.list.DependencyClassViewHolder
import schedulepath.ui.SchedulePathViewHolder

class DependencyAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    lateinit var context: Context
    lateinit var mDataManager: DataManager
    lateinit var mDependencyList: List<Dependency>
    lateinit var mSchedulePathList: ArrayList<SchedulePath>

    /**
     * Set from the list size when bind runs. Later changes to the list are not seen until bind is
     * called again.
     */
    private var itemCount = 0

    fun bind(
        context: Context,
        dataManager: DataManager,
        dependencyList: List<Dependency>,
        mSchedulePathList: ArrayList<SchedulePath>
    ) {
        this.context = context
        this.mDataManager = dataManager
        this.mDependencyList = dependencyList
        this.mSchedulePathList = mSchedulePathList

        itemCount = mDependencyList.size
    }

    override fun getItemViewType(position: Int): Int {
        // Every entry needs a non-null content_type, or the !! throws during layout. The code
        // "content_program.contentprogram" maps to type 0, and every other code maps to 1.
        val contentTypeCode = mDependencyList[position].content_type!!.code
        return if (contentTypeCode == "content_program.contentprogram") {
            0
        } else {
            1
        }
    }

    override fun getItemCount(): Int {
        return itemCount
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Bound holders are marked not recyclable, so the RecyclerView does not reuse them for
        // other positions.
        holder.setIsRecyclable(false)

        if (holder is DependencyClassViewHolder) {
            holder.bindDependency(mDependencyList[position])
        } else if (holder is SchedulePathViewHolder) {
            holder.bindItem(mDependencyList[position])
        }

        // Only the last row gets a bottom margin equal to the action bar height. For example, with
        // 5 entries only position 4 ends that far above the list bottom.
        if (position == itemCount - 1) {
            (holder.itemView.layoutParams as RecyclerView.LayoutParams).apply {
                DimensionUtils.setMarginsDp(
                    context, this, 0, 0, 0,
                    DimensionUtils.getActionBarHeight(context),
                    holder.itemView
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Type 0 uses the program layout with DependencyClassViewHolder, and type 1 uses the
        // classes layout with SchedulePathViewHolder. These match the type checks in
        // onBindViewHolder.
        return if (viewType == 0) {
            val view = parent.inflateView(R.layout.vh_dependency_program_item)
            DependencyClassViewHolder(parent.context, view, mDataManager, mSchedulePathList)
        } else {
            val view = parent.inflateView(R.layout.vh_dependency_classes_item)
            SchedulePathViewHolder(parent.context, view, mDataManager, mSchedulePathList)
        }
    }
}
