/*
 * Lists Dependency items in a RecyclerView using SchedulePathViewHolder rows, each drawn with a
 * bullet and a divider line below every row except the last. bindData must be called before the
 * adapter is used, since it fills the lateinit fields that binding, view creation and getItemCount
 * read.
 */
package dependency.list

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.inflateView
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.dependency.Dependency
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import schedulepath.ui.SchedulePathViewHolder

class DependencyClassAdapter : RecyclerView.Adapter<SchedulePathViewHolder>() {

    private lateinit var mDataManager: DataManager
    private lateinit var mDependencyList: List<Dependency>
    private lateinit var mSchedulePathList: ArrayList<SchedulePath>

    override fun onBindViewHolder(holder: SchedulePathViewHolder, index: Int) {
        holder.bindItemWithBullet(mDependencyList[index])
        // With three items, indices 0 and 1 show viewLine and index 2 hides it. The else branch
        // resets visibility because rows are recycled.
        if (index == this.mDependencyList.size - 1) {
            holder.itemView.findViewById<View>(R.id.viewLine).visibility = View.GONE
        } else {
            holder.itemView.findViewById<View>(R.id.viewLine).visibility = View.VISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): SchedulePathViewHolder {
        val view = parent.inflateView(R.layout.vh_dependency_classes_item)
        return SchedulePathViewHolder(parent.context, view, mDataManager , mSchedulePathList)
    }

    override fun getItemCount(): Int {
        return mDependencyList.size
    }

    /**
     * context must be an Activity, or the cast throws ClassCastException. The schedule path list
     * is passed by reference to every holder created.
     */
    fun bindData(context: Context, dataManager: DataManager, dependencyList: List<Dependency>, mSchedulePathList: ArrayList<SchedulePath>) {
        setContext(context)
        setActivity(context as Activity)
        this.mDataManager = dataManager
        this.mDependencyList = dependencyList
        this.mSchedulePathList = mSchedulePathList
    }

    fun setContext(context: Context) {

    }

    fun setActivity(activity: Activity) {

    }

}
