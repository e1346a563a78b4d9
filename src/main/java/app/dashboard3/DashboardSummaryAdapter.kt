/*
 * Shows one row per status count, each with a looked-up title, the count, its share of the overall
 * total as a whole percentage and a tinted icon. updateData must run before any row is bound,
 * because it supplies the lateinit data manager and the list and derives the row count and the
 * total that every row divides by. It does not notify the RecyclerView itself.
 */
package app.dashboard3

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.inflateView
import app.ui.helpers.setImageTint
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.util.ProgressBinder as ProgressColorUtil
import kotlinx.android.synthetic.main.vh_dashboard_user_summary_description.view.*
import java.util.Locale

class DashboardSummaryAdapter : RecyclerView.Adapter<DashboardSummaryAdapter.ProgressViewHolder>() {
    private var itemCount: Int = 0
    /**
     * Sum of all counts in the list, with null counts taken as zero; every row divides by it to
     * get its percentage.
     */
    private var totalCount: Int = 0
    private lateinit var mDataManager: DataManager
    private var mProgressList: ArrayList<BaseContentType>? = null

    inner class ProgressViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        private fun calculatePercent(value: Int): String {
            // Locale.US keeps a dot as the decimal separator, so bind can parse this string back
            // with toFloat.
            return String.format(Locale.US, "%.2f", (value.toDouble() / totalCount.toDouble()) * 100)
        }

        fun bind(mProgress: BaseContentType) {
            with(itemView) {
                tvTitle.text = mDataManager.getDict(mProgress.status ?: "")
                tvTitle.append(String.format(" (%s)", mProgress.count))
                // The percentage is rounded up. Counts 1 and 2 give a total of 3, so 1 becomes
                // 33.33 and then 34, and 2 becomes 66.67 and then 67, so the shown rows can add up
                // to more than 100.
                val percent = Math.ceil(calculatePercent(mProgress.count?: 0).toFloat().toDouble()).toFloat()
                tvPercent.text = String.format("%s%s", percent.toInt(), "%")
                iconType.setImageTint(ProgressColorUtil.getStatusColor(mDataManager, mProgress.status.toString(), true))
            }
        }
    }

    override fun getItemCount(): Int {
        return itemCount
    }

    override fun onBindViewHolder(holder: ProgressViewHolder, position: Int) {
        // The list is non-null here because itemCount is zero whenever the list is null, so no row
        // is bound.
        holder.bind(mProgressList!![position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProgressViewHolder {
        val view = parent.inflateView(R.layout.vh_dashboard_user_summary_description)
        return ProgressViewHolder(view)
    }

    fun updateData(context: Context, mDataManager: DataManager, progressList: ArrayList<BaseContentType>?){
        setContext(context)
        // The context must be an Activity, or this cast throws.
        setActivity(context as Activity)
        this.mDataManager = mDataManager
        this.mProgressList = progressList
        this.itemCount = progressList?.size ?: 0
        var total = 0
        if (progressList != null) {
            for(progress in progressList){
                total += progress.count?: 0
            }
        }
        this.totalCount = total
    }

    fun setContext(context: Context) {

    }

    fun setActivity(context: Activity) {

    }
}
