/*
 * Shows pinned news items in a RecyclerView. Each item gets a name, a relative date and an image.
 * setData must run before any binding because it supplies the DataManager and the list. Clicks on
 * an item go to the listener given to setListener.
 */
package newsupdate.viewholder

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.newsupdate.NewsUpdate
import com.talsazo.hrd.ui.main.menu.home.viewholder.newsupdate.list.NewsUpdateListAdapter
import com.talsazo.hrd.util.DateUtils2
import app.ui.helpers.inflateView
import app.ui.helpers.loadImage
import java.util.ArrayList

class PinnedNewsAdapter : RecyclerView.Adapter<PinnedNewsAdapter.PinViewHolder>() {

    /**
     * Must be assigned by setData before a row binds, or else reading this lateinit property
     * throws.
     */
    private lateinit var dataManager: DataManager
    /**
     * Holds the caller's list itself, not a copy, so changes the caller makes to that list show up
     * here.
     */
    private var pinList: ArrayList<NewsUpdate> = arrayListOf()
    private var listener: NewsUpdateListAdapter.OnNewsUpdateClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PinViewHolder {
        return PinViewHolder(parent.inflateView(R.layout.vh_news_update_item_pin_item))
    }

    override fun getItemCount(): Int {
        return pinList.size
    }

    /**
     * The position indexes pinList directly, so getItemCount and the list must agree.
     */
    override fun onBindViewHolder(holder: PinViewHolder, position: Int) {
        holder.bind(pinList[position])
    }


    /**
     * The cast throws ClassCastException when the context is not an Activity.
     */
    fun setData(
        context: Context
        , dataManager: DataManager
        , pinList: ArrayList<NewsUpdate>
    ){
        // the context has to be an Activity
        context as Activity
        this.dataManager = dataManager
        this.pinList = pinList
    }

    fun setListener(listener: NewsUpdateListAdapter.OnNewsUpdateClickListener?) {
        this.listener = listener
    }

    /**
     * An inner class, so each bind reads the adapter's current dataManager and listener.
     */
    inner class PinViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(pin: NewsUpdate){

            val dateTime = DateUtils2.normalizeIsoDateTime(pin.datetime_update)

            // A null name shows as empty text.
            itemView.findViewById<TextViewCustom>(R.id.tvName).text = pin.name?: ""
            itemView.findViewById<TextViewCustom>(R.id.tvDate).text = DateUtils2.formatTimeAgo(dataManager, dateTime)

            itemView.findViewById<ImageView>(R.id.imgItemPin).loadImage(pin.image)

            // Each bind sets a new click listener that captures the current pin.
            itemView.setOnClickListener {
                listener?.onNewsUpdateClick(pin)
            }
        }
    }
}
