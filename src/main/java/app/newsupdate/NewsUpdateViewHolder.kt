/*
 * Binds a news update's name and its update time, shown relative to now, into a list row. The item
 * is a val and is bound only once from init, so showing another item needs a new holder.
 */
package app.newsupdate

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.newsupdate.NewsUpdate
import com.talsazo.hrd.util.DateUtils2

class NewsUpdateViewHolder(
    context: Context,
    itemView: View,
    val mDataManager: DataManager,
    val mNewsUpdate: NewsUpdate
) : RecyclerView.ViewHolder(itemView) {

    init {
        bindView()
    }

    fun bindView() {
        // The raw update time is normalized first, and that value is what formatTimeAgo formats
        // using the DataManager.
        val news_update_datetime = DateUtils2.normalizeIsoDateTime(mNewsUpdate.datetime_update)
        itemView.findViewById<TextViewCustom>(R.id.tv_name_item_exam).text = mNewsUpdate.name
        itemView.findViewById<TextViewCustom>(R.id.tv_date_start).text = DateUtils2.formatTimeAgo(mDataManager, news_update_datetime)
    }

}
