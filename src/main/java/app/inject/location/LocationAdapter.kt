/*
 * Shows a list of rooms, each with a tinted icon, a "name, location" title, two address texts with
 * tappable links, and a round image that opens full screen when the row is tapped. initialize
 * stores the context, data manager and rooms. The row count stays 0 until layoutMode is set, and
 * it is only recomputed in that setter. Setting layoutMode before initialize throws, because the
 * setter reads the lateinit room list. Mode 1 limits the list to the first room and leaves its
 * margins unchanged.
 */
package app.inject.location

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R.id as ViewIds
import app.hrd.ui.UrlClickMovementMethod
import app.ui.helpers.inflateView
import app.ui.helpers.loadCircle
import app.ui.helpers.setTextColor
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Room
import com.talsazo.hrd.ui.main.photodisplay.PhotoDisplayActivity
import com.talsazo.hrd.ui.main.webview.WebviewActivity
import com.talsazo.hrd.util.DimensionUtils

class LocationAdapter : RecyclerView.Adapter<LocationAdapter.LocationViewHolder>() {
    lateinit var context: Context
    lateinit var activity: Activity
    private lateinit var mDataManager: DataManager
    private lateinit var mRoomList: List<Room>
    /**
     * Changes only in the layoutMode setter, so changing the room list through initialize alone
     * does not update it.
     */
    private var itemCount = 0
    /**
     * Value 1 shows one row; any other value shows every room, for example three rooms give three
     * rows.
     */
    var layoutMode = 0
        set(value) {
            field = value

            itemCount = if(field == 1)
                1
            else
                mRoomList.size
        }

    fun initialize(context: Context, mDataManager: DataManager, mRoomList: List<Room>) {
        this.context = context
        this.activity = context as Activity
        this.mDataManager = mDataManager
        this.mRoomList = mRoomList
    }

    override fun getItemCount(): Int = itemCount

    override fun onBindViewHolder(holder: LocationViewHolder, position: Int) {
        // Position indexes straight into mRoomList, so the count from layoutMode must not exceed
        // the list size.
        holder.bind(mRoomList[position])

        val layoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams

        // Margins are set only in list mode; in mode 1 the single row keeps the margins from its
        // layout.
        if(layoutMode != 1) {
            // The last row takes the action bar height as its bottom margin, and every other row
            // gets 8dp, with 8dp on top for all rows.
            if(position == itemCount - 1) {
                DimensionUtils.setMarginsDp(context,
                        layoutParams,
                        0,
                        8,
                        0,
                        DimensionUtils.getActionBarHeight(context),
                        holder.itemView)
            } else {
                DimensionUtils.setMarginsDp(context,
                        layoutParams,
                        0,
                        8,
                        0,
                        8,
                        holder.itemView)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocationViewHolder {
        val view = parent.inflateView(R.layout.vh_location_item)

        return LocationViewHolder(view)
    }

    inner class LocationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(room: Room) {
            itemView.findViewById<ImageView>(ViewIds.imgLocationIcon).apply {
                // Color.parseColor throws IllegalArgumentException if primaryColor is not a
                // parseable color string.
                setColorFilter(Color.parseColor(mDataManager.primaryColor))
            }

            itemView.findViewById<TextViewCustom>(ViewIds.tvLocation).apply {
                // A room without a location still gets the separator, for example name "A" gives
                // "A, ".
                text = String.format("%s, %s",
                        room.name,
                        room.location?.name ?: "")

                this.setTextColor(mDataManager.primaryColor)
            }

            itemView.findViewById<TextViewCustom>(ViewIds.tvRoomAddress).apply {
                text = room.address

                // Tapping a link in the address opens it in WebviewActivity from the host
                // activity; the location address below does the same.
                movementMethod = object : UrlClickMovementMethod() {
                    override fun onUrlClick(url: String) {
                        WebviewActivity.launcher.start(activity, url)
                    }
                }
            }

            itemView.findViewById<TextViewCustom>(ViewIds.tvLocationAddress).apply {
                text = room.location?.address ?: ""

                movementMethod = object : UrlClickMovementMethod() {
                    override fun onUrlClick(url: String) {
                        WebviewActivity.launcher.start(activity, url)
                    }
                }
            }

            itemView.findViewById<ImageView>(ViewIds.imgRoom).apply {
                loadCircle(room.image)
            }

            // A tap on the row opens the image only when the room has one; with no image the tap
            // does nothing.
            itemView.setOnClickListener {
                room.image?.let { PhotoDisplayActivity.navigator.start(activity, it) }
            }
        }
    }
}
