/*
 * Binds one NewsUpdate into a RecyclerView row: its name, a relative date, an image and a short
 * description. Unread items get a coloured marker and a bold title. Clicks are forwarded to an
 * optional listener.
 */
package newsupdate.viewholder

import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.newsupdate.NewsUpdate
import com.talsazo.hrd.ui.main.menu.home.viewholder.newsupdate.list.NewsUpdateListAdapter
import com.talsazo.hrd.util.DateUtils2
import app.ui.helpers.loadImage
import app.ui.helpers.setTextColor

class NewsUpdateItemViewHolder(
    itemView: View
    , val dataManager: DataManager
    , val listener: NewsUpdateListAdapter.OnNewsUpdateClickListener?
) : RecyclerView.ViewHolder(itemView) {

    fun bind(newsUpdate: NewsUpdate) {

        // The normalized timestamp is passed to formatTimeAgo together with dataManager to produce
        // the date label.
        val dateTime = DateUtils2.normalizeIsoDateTime(newsUpdate.datetime_update)

        // Both typefaces are loaded from asset font names held in string resources on every bind.
        // Only one of them is applied, depending on the read flag.
        val fontRegular: Typeface = Typeface.createFromAsset(itemView.context.assets,
            itemView.context.getString(R.string.custom_font_regular))
        val fontBold: Typeface = Typeface.createFromAsset(itemView.context.assets,
            itemView.context.getString(R.string.custom_font_bold))

        itemView.findViewById<TextViewCustom>(R.id.tvName).text = newsUpdate.name
        itemView.findViewById<TextViewCustom>(R.id.tvDate).text = DateUtils2.formatTimeAgo(dataManager, dateTime)

        val imgItem: ImageView = itemView.findViewById(R.id.imgItem)
        imgItem.loadImage(newsUpdate.image)

        // A null short_desc becomes empty text, so a recycled row never keeps the previous item's
        // description.
        itemView.findViewById<TextViewCustom>(R.id.tvDescription).text = newsUpdate.short_desc?: ""

        // Each branch sets both the marker's visibility and the title typeface, so a reused holder
        // carries no state from an earlier item.
        if (newsUpdate.is_read){

            itemView.findViewById<TextViewCustom>(R.id.iconNotRead).visibility = View.GONE

            itemView.findViewById<TextViewCustom>(R.id.tvName).typeface = fontRegular
        }else {
            // The marker colour comes from the DataManager's primary colour.
            itemView.findViewById<TextViewCustom>(R.id.iconNotRead).setTextColor(dataManager.getPrimaryColor())
            itemView.findViewById<TextViewCustom>(R.id.iconNotRead).visibility = View.VISIBLE

            itemView.findViewById<TextViewCustom>(R.id.tvName).typeface = fontBold
        }

        // The listener is replaced on each bind so that it captures the current item. When the
        // listener is null, a click does nothing.
        itemView.setOnClickListener {
            listener?.onNewsUpdateClick(newsUpdate)
        }
    }
}
