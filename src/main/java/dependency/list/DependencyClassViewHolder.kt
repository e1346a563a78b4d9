/*
 * Binds one Dependency into a row: its name, an id label built from the dictionary entry for "id"
 * and the content code, and a nested RecyclerView for its content_list. The nested list uses
 * DependencyClassAdapter, so child rows are drawn by SchedulePathViewHolder and share this
 * holder's DataManager and schedule path list.
 */
package dependency.list

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.setStrokeAndFill
import app.ui.helpers.setTextColorRes
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.dependency.Dependency
import com.talsazo.hrd.data.model.response.success.material.SchedulePath

class DependencyClassViewHolder(private val context: Context, itemView: View, val mDataManager: DataManager, val mSchedulePathList: ArrayList<SchedulePath>) : RecyclerView.ViewHolder(itemView) {

    init {
        (context as Activity)
    }

    /**
     * Requires content to be non-null, since each access to it uses !!.
     */
    fun bindDependency(mDependency: Dependency) {

        itemView.findViewById<TextViewCustom>(R.id.tvName).text = mDependency.content!!.name

        val txtCode: TextViewCustom = itemView.findViewById(R.id.tvId)
        // For a dictionary value "ID" and code "A7", the label reads "ID : A7".
        txtCode.text = String.format("%s : %s", mDataManager.getDict("id"), mDependency.content!!.code)
        txtCode.setTextColorRes(R.color.colorProgramId)
        txtCode.setStrokeAndFill(2, R.color.colorProgramId)

        // The label is formatted first either way, then hidden when the code is null or empty.
        if ((mDependency.content!!.code.isNullOrEmpty())) {
            itemView.findViewById<TextViewCustom>(R.id.tvId).visibility = View.GONE
        } else {
            itemView.findViewById<TextViewCustom>(R.id.tvId).visibility = View.VISIBLE
        }

        if (mDependency.content_list != null) {
            val setChildDependency = DependencyClassAdapter()
            // Entries with null content are dropped before the child adapter receives them.
            setChildDependency.bindData(itemView.context, mDataManager, mDependency.content_list!!.filter { it.content != null }, mSchedulePathList)
            itemView.findViewById<RecyclerView>(R.id.rvContentList).layoutManager = LinearLayoutManager(itemView.context)
            itemView.findViewById<RecyclerView>(R.id.rvContentList).adapter = setChildDependency
        } else {
            // Clears any child adapter left from an earlier binding of this recycled view.
            itemView.findViewById<RecyclerView>(R.id.rvContentList).adapter = null
        }


        itemView.findViewById<ImageView>(R.id.ivIcon).visibility = View.GONE


    }
}
