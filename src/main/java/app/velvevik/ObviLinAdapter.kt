package app.velvevik

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.learning.adapter.ObviLinViewHolder
import app.ui.helpers.inflateView
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.util.DimensionUtils

/**
 * Shows one section's learning materials as horizontal cards. setup and setClickListener must both
 * be called before the first bind, because the lateinit properties throw when read unset.
 */
class ObviLinAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Properties
    // ----------------------------------------------------------------------------------------------------

    /**
     * The context used for handling view styling
     */
    lateinit var context: Context

    /**
     * The data manager used for binding user data to the view holder
     */
    private lateinit var dataManager: DataManager

    /**
     * The list of [ObviLin] used for population the recycler view
     */
    private lateinit var learningMaterials: List<ObviLin>

    /**
     * the click listener provided by the activity for handling item view clicks
     */
    private lateinit var clickListener: OnMaterialClickListener

    /**
     * The count of items displayed by the adapter
     */
    private var itemCount = 0

    // Methods
    // ----------------------------------------------------------------------------------------------------

    /**
     * Sets up the adapter
     *
     * @param context The context used for handling view styling
     * @param dataManager The data manager used for binding user data to the view holder
     * @param learningMaterials THe list of [ObviLin] used for population the recycler view
     */
    fun setup(
        context: Context,
        dataManager: DataManager,
        learningMaterials: List<ObviLin>
    ) {
        this.context = context
        // The cast throws ClassCastException unless the context is an Activity, so an application
        // context cannot be passed here.
        setActivity(context as Activity)

        this.dataManager = dataManager
        this.learningMaterials = learningMaterials
        // The size is read once here, and getItemCount returns this stored value rather than the
        // list's current size. Call setup again whenever the list changes.
        this.itemCount = learningMaterials.count()
    }

    /**
     * Sets the click listener for all items in the current Learning Material list
     *
     * @param clickListener The click listener provided by the activity
     */
    fun setClickListener(clickListener: OnMaterialClickListener) {
        // Taps on every card go to this listener. It must be set before binding starts.
        this.clickListener = clickListener
    }

    // Override Methods
    // ----------------------------------------------------------------------------------------------------

    /**
     * Binds a view holder to the adapter
     *
     * @param holder The holder used for view content population
     * @param position The position of the current holder
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder) {
            is ObviLinViewHolder -> {
                val obviLin = learningMaterials[position]
                // position is always below itemCount, so for a list set by setup the index is in
                // range.
                holder.bind(obviLin, clickListener)
            }
        }

        // Margins are set again on every bind because a recycled holder may move to another
        // position. This runs for every holder type, not only material cards.
        val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
        DimensionUtils.setItemMargins(context, params, holder.itemView, position)
    }

    /**
     * Creates a new view holder
     *
     * @param parent The view parent
     * @param viewType The type of view holder to create
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every view type uses the same card layout, so viewType has no effect.
        val view = parent.inflateView(R.layout.view_card_learning_material_home)
        // dataManager must already be set by setup, or reading it throws.
        return ObviLinViewHolder(parent.context, view, dataManager)
    }

    /**
     * Gets the item count
     */
    override fun getItemCount(): Int {
        return itemCount
    }

    // Other Methods
    // --------------------------------------------------------------------------------------------------

    /**
     * The activity is not kept by this adapter
     */
    fun setActivity(activity: Activity) {

    }

    // Interfaces
    // --------------------------------------------------------------------------------------------------

    interface OnMaterialClickListener {
        /**
         * Called with the material whose card was tapped.
         */
        fun onMaterialClick(content: ObviLin)
    }
}
