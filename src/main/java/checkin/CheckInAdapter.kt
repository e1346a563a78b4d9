/*
 * Shows a fixed list of two rows for one CheckInPath. Row 0 is the check-in history holder and row
 * 1 the optional check-in holder, and both are built with the same DataManager and CheckInPath.
 * setup must run before the RecyclerView creates or binds holders, because those paths read
 * lateinit fields that throw when unset.
 */
package checkin

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.checkin.CheckInPathViewHolder
import app.ui.helpers.inflateView
import checkin2.CheckInViewHolder
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.CheckInPath
import com.talsazo.hrd.util.DimensionUtils

class CheckInAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    lateinit var context: Context

    private lateinit var dataManager: DataManager
    private lateinit var checkInPath: CheckInPath

    companion object {
        /**
         * Drives both getItemCount and the last-row check in onBindViewHolder. With a value of 2,
         * only position 1 gets the bottom margin.
         */
        private const val ITEM_COUNT: Int = 2
    }

    /**
     * The context must be an Activity, because the cast to Activity throws for any other context.
     */
    fun setup(context: Context, dataManager: DataManager, checkInPath: CheckInPath) {
        this.context = context
        setActivity(context as Activity)
        this.dataManager = dataManager
        this.checkInPath = checkInPath
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The last item gets a bottom margin of the action bar height
        if (position == ITEM_COUNT - 1) {
            val layoutParams =
                holder.itemView.layoutParams as RecyclerView.LayoutParams

            DimensionUtils.instance.setMarginsDp(
                context,
                layoutParams,
                0,
                0,
                0,
                DimensionUtils.instance.getActionBarHeight(context),
                holder.itemView
            )
        }
    }

    /**
     * Any view type other than 0 builds the optional holder. Holders use the parent's context, not
     * the stored one.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when (viewType) {
            0 -> {
                val view = parent.inflateView(R.layout.vh_check_in_history)
                CheckInViewHolder(parent.context, dataManager, view, checkInPath)
            }
            else -> {
                val view = parent.inflateView(R.layout.vh_check_in_optional)
                CheckInPathViewHolder(parent.context, dataManager, view, checkInPath)
            }
        }

    }

    override fun getItemCount(): Int {
        return ITEM_COUNT
    }

    // The activity is not kept
    fun setActivity(activity: Activity){
    }

    /**
     * Positions beyond 1 fall back to type 0, although getItemCount never exposes them.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> 0
            1 -> 1
            else -> 0
        }
    }

}
