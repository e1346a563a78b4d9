/*
 * Shows a flat list of checklist entries in a RecyclerView, one ChecklistViewHolder per entry, all
 * inflated from a single layout. Call setData and setClickListener before the list creates any
 * view. onCreateViewHolder reads the data manager, activity model, editable flag and listener, and
 * all of these are lateinit.
 */
package app.checklist

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.checklist.ui.ChecklistViewHolder
import app.ui.helpers.inflateView
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.activity.CheckList
import com.talsazo.hrd.util.DimensionUtils

class CheckListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    lateinit var context: Context
    lateinit var activity: android.app.Activity
    private lateinit var mActivity: Activity
    private lateinit var mDataManager: DataManager
    private lateinit var checklistList: List<CheckList>
    private lateinit var clickListener: ChecklistViewHolder.ChecklistListener

    /**
     * Copy of the list size taken in setData. It stays 0 until then, so an adapter that was never
     * set up shows no rows. Later size changes to the list are not seen until setData runs again.
     */
    private var itemCount = 0
    private var editable = false

    override fun getItemCount() = itemCount

    fun setData(context: Context, mDataManager: DataManager, mActivity: Activity
                , checklistList: List<CheckList>, editable: Boolean) {
        this.context = context
        // Throws ClassCastException if the given context is not an Activity.
        this.activity = context as android.app.Activity
        this.mDataManager = mDataManager
        this.mActivity = mActivity
        this.checklistList = checklistList
        this.editable = editable
        this.itemCount = checklistList.size
    }

    fun setClickListener(clickListener: ChecklistViewHolder.ChecklistListener) {
        this.clickListener = clickListener
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ChecklistViewHolder) holder.bind(checklistList[position])

        (holder.itemView.layoutParams as RecyclerView.LayoutParams).apply {
            // Sets margins through DimensionUtils, with 8 in the last of the four margin slots and
            // 0 in the others, on every bind.
            DimensionUtils.setMarginsDp(context, this, 0, 0, 0, 8, holder.itemView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = parent.inflateView(R.layout.vh_activity_check_list_item)
        return ChecklistViewHolder(parent.context, view, mDataManager, mActivity, editable, true, clickListener)

    }
}
