/*
 * Supplies a horizontal list of class cards. setup stores the data source and the class list, and
 * fixes the item count. onCreateViewHolder picks one of two card holders from the data manager's
 * dynamic-card flag, and onBindViewHolder binds the class at that position with the matching click
 * listener and sets the item's margins. setup and both listener setters must run before the first
 * bind, because those fields are lateinit.
 */
package app.classes.card

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.classes3.ClassRowHolder
import app.classes3.FeaturedClassViewHolder
import app.ui.helpers.inflateView
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.util.DimensionUtils

class ClassesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    lateinit var context: Context
    private lateinit var mDataManager: DataManager
    private lateinit var mClassesList: List<Classes>

    /**
     * Stays 0 until setup runs, so a list attached before setup shows no rows and never reads the
     * lateinit fields.
     */
    private var itemCount : Int = 0
    private lateinit var clickListener: FeaturedClassViewHolder.FeaturedClickListener
    private lateinit var dynamicCardClickListener: ClassRowHolder.ClassClickListener

    override fun getItemCount(): Int {
        return itemCount
    }

    fun setup(context: Context, mDataManager: DataManager, mClassesList: List<Classes>) {
        this.context = context
        // The context must be an Activity; any other Context throws ClassCastException here.
        this.setActivity(context as Activity)
        this.mDataManager = mDataManager
        this.mClassesList = mClassesList
        this.itemCount = mClassesList.size
    }

    fun setClickListener(clickListener: FeaturedClassViewHolder.FeaturedClickListener) {
        this.clickListener = clickListener
    }

    fun setClassClickListener(dynamicCardClickListener: ClassRowHolder.ClassClickListener) {
        this.dynamicCardClickListener = dynamicCardClickListener
    }

    /**
     * Dispatches on the holder's runtime type, so each holder type gets its own listener:
     * FeaturedClassViewHolder uses clickListener and ClassRowHolder uses dynamicCardClickListener.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FeaturedClassViewHolder) {
            val classes = mClassesList[position]
            holder.bind(classes, clickListener)
            DimensionUtils.setItemMargins(context, holder.itemView.layoutParams as RecyclerView.LayoutParams, holder.itemView, position)
        } else if (holder is ClassRowHolder) {
            val classes = mClassesList[position]
            holder.bind(classes, dynamicCardClickListener)
            DimensionUtils.setItemMargins(context, holder.itemView.layoutParams as RecyclerView.LayoutParams, holder.itemView, position)
        }
    }

    /**
     * The viewType argument is ignored and the flag is read for each new holder, so all cards
     * share one layout while the flag holds steady.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when {
            !mDataManager.dynamicCardIsEnable -> FeaturedClassViewHolder(parent.context, parent.inflateView(R.layout.view_card_class_program_half), mDataManager)
            else -> ClassRowHolder(parent.context, parent.inflateView(R.layout.view_card_new_home_no_description), mDataManager)
        }
    }

    fun setActivity(activity: Activity){
    }
}
