/*
 * Shows a list of Live items as cards, each bound through LiveItemHolder with one shared click
 * listener and with margins set from its position. Call setData before the list is laid out, since
 * it sets the lateinit context, data manager and list. setClickListener must also run before any
 * binding, because the listener is lateinit too.
 */
package livehome

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.live.Live
import com.talsazo.hrd.util.DimensionUtils
import app.ui.helpers.inflateView
import app.live.ui2.LiveItemHolder

class LiveAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    lateinit var context: Context

    /**
     * This is a snapshot taken by setData, so items added to or removed from the list later don't
     * change the count until setData runs again.
     */
    private var itemCount = 0

    private lateinit var liveList: MutableList<Live>

    private lateinit var dataManager: DataManager

    private lateinit var clickListener: OnLiveClickListener

    public override fun getItemCount(): Int {
        return itemCount
    }

    fun setData(context: Context, dataManager: DataManager, liveList: MutableList<Live>) {
        this.context = context
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        setActivity(context as Activity)
        this.dataManager = dataManager
        this.liveList = liveList
        this.itemCount = liveList.size
    }

    fun setClickListener(clickListener: OnLiveClickListener) {
        this.clickListener = clickListener
    }

    // The activity is not kept.
    fun setActivity(context: Activity) {}

    public override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is LiveItemHolder) {
            holder.bind(liveList[position], clickListener)
        }

        val layoutParams: RecyclerView.LayoutParams =
            holder.itemView.layoutParams as RecyclerView.LayoutParams
        // Runs for every holder type, so each item view needs RecyclerView.LayoutParams, and
        // margins are recomputed on every rebind because holders are reused at other positions.
        DimensionUtils.setItemMargins(context, layoutParams, holder.itemView, position)
    }

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = parent.inflateView(R.layout.view_card_live_home)
        return LiveItemHolder(parent.context, view, dataManager)
    }

    interface OnLiveClickListener {
        fun onLiveClicked(live: Live)
    }
}
