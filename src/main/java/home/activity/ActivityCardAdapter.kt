/*
 * Supplies a horizontal strip of activity cards to a RecyclerView and picks one card layout for
 * the whole list from DataManager.dynamicCardIsEnable. initialize must run before the adapter is
 * attached, and setClickListener before the first bind, because getItemViewType and
 * onBindViewHolder read lateinit fields and Kotlin throws on an unset one. Each bound card gets
 * its Activity and the listener, and then DimensionUtils sets its margins from its position.
 */
package home.activity

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.inflateView
import c4.ActivityViewHolder2
import c4.FeaturedActivityViewHolder
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.util.DimensionUtils as ItemDecorationHelper

class ActivityCardAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    lateinit var context: Context

    /**
     * Copied from the list size in initialize, so later changes to that list are not seen until
     * initialize runs again.
     */
    private var itemCount: Int = 0
    private lateinit var dataManager: DataManager
    private lateinit var activityList: List<Activity>
    lateinit var activity: android.app.Activity
    private lateinit var clickListener: OnActivityClickListener

    interface OnActivityClickListener {
        fun onActivityClick(activity: Activity)
    }

    companion object {
        private const val TYPE_NORMAL = 0
        private const val TYPE_FEATURED = 1
    }

    override fun getItemCount(): Int {
        return itemCount
    }

    /**
     * Every position gets the same type, so all cards share one layout, and the flag is read again
     * on each call.
     */
    override fun getItemViewType(position: Int): Int {
        if (dataManager.dynamicCardIsEnable) {
            return TYPE_FEATURED
        } else {
            return TYPE_NORMAL
        }
    }

    fun initialize(context: Context, dataManager: DataManager, activityList: List<Activity>) {
        this.context = context
        // Throws ClassCastException if the context is not an Activity.
        this.activity = context as android.app.Activity
        this.dataManager = dataManager
        this.activityList = activityList
        this.itemCount = activityList.size
    }

    fun setClickListener(clickListener: OnActivityClickListener) {
        this.clickListener = clickListener
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Chooses the bind call by the holder's concrete class, not by the view type.
        if (holder is FeaturedActivityViewHolder) {
            holder.bind(activityList.get(position), clickListener)
        } else if (holder is ActivityViewHolder2) {
            holder.bindActivity(activityList.get(position), clickListener)
        }

        val itemParams: RecyclerView.LayoutParams =
            holder.itemView.layoutParams as RecyclerView.LayoutParams
        ItemDecorationHelper.setItemMargins(context, itemParams, holder.itemView, position)
    }

    /**
     * TYPE_NORMAL (flag off) inflates view_card_survey_half into a FeaturedActivityViewHolder, and
     * TYPE_FEATURED (flag on) inflates the no-description layout into an ActivityViewHolder2.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        if (viewType == TYPE_NORMAL) {
            val view: View = parent.inflateView(R.layout.view_card_survey_half)
            return FeaturedActivityViewHolder(parent.context, view, dataManager)
        } else {
            val view: View = parent.inflateView(R.layout.view_card_new_home_no_description)
            return ActivityViewHolder2(parent.context, view, dataManager)
        }
    }

}
