/*
 * Renders a list of Classes as cards, using either a compact half-width card or a fuller card that
 * also receives the filter. The card type depends only on the data manager's dynamic-card flag.
 * updateData must run before the RecyclerView binds anything, because it fills the lateinit
 * context, dataManager and classes fields and sets the item count. setClickListener must also run
 * before binding, or onBindViewHolder reads an uninitialized listener. After each bind, the row's
 * margins are set from its position.
 */
package app.classes.ui2

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.classes.ui.ClassViewHolder
import app.classes.ui.CompactClassViewHolder
import app.ui.helpers.inflateView
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.util.DimensionUtils

class ClassesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    lateinit var context: Context
    private lateinit var dataManager: DataManager
    private lateinit var classes: List<Classes>
    private lateinit var clickListener: OnClassClickListener
    /**
     * Stays 0 until updateData runs, so the RecyclerView asks for no rows while the lateinit
     * fields are still unset.
     */
    private var itemCount = 0
    private var filter: String = ""

    companion object {
        private const val TYPE_CLASS = 0
        private const val TYPE_DYNAMIC_CLASS = 1
    }

    override fun getItemCount() = itemCount

    override fun getItemViewType(position: Int): Int {
        // Every position gets the same type from one global flag: true selects the full
        // ClassViewHolder and false the CompactClassViewHolder.
        return if (dataManager.dynamicCardIsEnable) TYPE_DYNAMIC_CLASS
        else TYPE_CLASS
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_CLASS) {
            CompactClassViewHolder(
                parent.context,
                parent.inflateView(R.layout.view_card_class_half),
                dataManager
            )
        } else ClassViewHolder(
            parent.context,
            parent.inflateView(R.layout.view_card_new_home_no_description),
            dataManager,
            filter
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A holder of any other type is not bound, but it still gets its margins below.
        when (holder) {
            is CompactClassViewHolder ->
                holder.bind(classes[position], clickListener)
            is ClassViewHolder ->
                holder.bind(classes[position], clickListener)
        }

        DimensionUtils.setItemMargins(
            context,
            holder.itemView.layoutParams as RecyclerView.LayoutParams,
            holder.itemView,
            position
        )
    }

    fun updateData(context: Context, dataManager: DataManager, classes: List<Classes>, filter: String) {
        this.context = context
        // The context passed in must be an Activity, or this cast throws ClassCastException.
        setActivity(context as Activity)
        this.dataManager = dataManager
        this.classes = classes
        this.filter = filter
        // The count is a snapshot of the list size at this call; replacing the list without
        // calling updateData again leaves it stale.
        itemCount = classes.size
    }

    fun setClickListener(listener: OnClassClickListener) {
        this.clickListener = listener
    }

    fun setActivity(activity: Activity) {
    }

    interface OnClassClickListener {
        fun onClassClicked(classes: Classes)
    }
}
