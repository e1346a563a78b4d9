/*
 * Turns a list of ContentProvider items into card rows, creating one ContentProviderViewHolder per
 * row and sending every card tap to one shared listener. `setData` fills `itemCount`, `providers`,
 * `dataManager` and `context`, and `setClickListener` fills `clickListener`. Both must run before
 * the adapter is attached. Otherwise the first bind or create reads an unset lateinit field and
 * throws.
 */
package ui.contentprovider

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.inflateView
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.provider.ContentProvider
import com.talsazo.hrd.util.DimensionUtils

class ContentProviderAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts at 0, so an adapter attached before `setData` reports no rows and never touches the
     * lateinit fields.
     */
    private var itemCount = 0
    private lateinit var providers: List<ContentProvider>
    private lateinit var clickListener: ContentProviderViewHolder.OnProviderClickListener
    private lateinit var dataManager: DataManager
    lateinit var context: Context

    override fun getItemCount(): Int {
        return itemCount
    }

    fun setData(mContext: Context, dataManager: DataManager, items: List<ContentProvider>) {
        context = mContext
        // The cast throws ClassCastException for any context that is not an Activity, such as an
        // application context.
        setActivity(mContext as Activity)
        this.dataManager = dataManager
        this.providers = items
        this.itemCount = providers.size
    }

    fun setClickListener(clickListener: ContentProviderViewHolder.OnProviderClickListener) {
        this.clickListener = clickListener
    }

    fun setActivity(activity: Activity) {
        // The adapter does not hold on to the activity.
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ContentProviderViewHolder) {
            val item = providers[position]
            holder.bind(item, clickListener)
            // Set margin
            val layoutParams =
                holder.itemView.layoutParams as RecyclerView.LayoutParams
            // The layoutParams cast above assumes the item view sits directly in a RecyclerView;
            // margins are passed the position so they can differ per row.
            DimensionUtils.setItemMargins(context, layoutParams, holder.itemView, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = parent.inflateView(R.layout.view_card_new_content_provider_half)
        // `dataManager` is read here, so `setData` must have run before the first holder is
        // created.
        return ContentProviderViewHolder(parent.context, view, dataManager)

    }
}
