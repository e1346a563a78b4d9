/*
 * Shows one content provider card. When the holder is created, the card's width is set to a fixed
 * share of the screen width. `bind` fills in the name and a rounded image and sends taps on the
 * whole card to the listener it is given.
 */
package ui.contentprovider

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.loadDrawableRoundedRadius
import com.talsazo.blcp.R.id as ResourceIds
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.provider.ContentProvider
import com.talsazo.hrd.util.DisplayHelper as DisplayUtils

class ContentProviderViewHolder(
    private val context: Context,
    itemView: View,
    dataManager: DataManager
) : RecyclerView.ViewHolder(itemView) {
    
    init {
        val displayMetrics = DisplayMetrics()
        val windowManager = DisplayUtils.getWindowManager(context)
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val width = displayMetrics.widthPixels
        // About 2.7 cards fit across the screen: a 1080 px wide display gives 400.0, truncated to
        // 400 px below.
        val desiredWidth = width/2.7
        // Needs the inflated view to already carry layout params from its parent, or this line
        // throws.
        itemView.rootView.layoutParams.width = desiredWidth.toInt()

    }

    private fun dispatchClick(
        clickListener: OnProviderClickListener,
        item: ContentProvider,
        view: View
    ) {
        clickListener.onProviderClick(item)
    }

    fun bind(
        item: ContentProvider,
        clickListener: OnProviderClickListener
    ) {
        itemView.findViewById<TextViewCustom>(ResourceIds.tvName).text = item.name

        itemView.findViewById<ImageView>(ResourceIds.imgProfile).loadDrawableRoundedRadius(item.image, 8)
        // Rebinding replaces the click listener, so a recycled view reports the item it currently
        // shows.
        itemView.setOnClickListener { view ->
            dispatchClick(
                clickListener,
                item,
                view
            )
        }
    }

    interface OnProviderClickListener {
        fun onProviderClick(item: ContentProvider)
    }
}
