/*
 * Binds one plain text message row. The bubble is tinted with the primary color from the
 * DataManager. The time label shows either a formatted duration or the creation time of day.
 */
package app.messenger2

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.setBackgroundTint
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.messenger.NewMessage
import com.talsazo.hrd.util.DateUtils2 as DateFormatter

class TextMessageViewHolder(context: Context, itemView: View, val mDataManager : DataManager): RecyclerView.ViewHolder(itemView) {
    /**
     * 75 seconds gives "01:15" and 4000 gives "1:06:40"; the thresholds are 60 and 3600 seconds.
     */
    private fun formatDuration(seconds: Int): String {
        val hours = seconds / 3600
        val minutes = (seconds % 3600) / 60
        val secondsLeft = seconds % 60

        return when {
            seconds in 0..59 -> String.format("00:%02d", secondsLeft)
            seconds in 60..3599 -> String.format("%02d:%02d", minutes, secondsLeft)
            else -> String.format("%d:%02d:%02d", hours, minutes, secondsLeft)
        }
    }
    fun bindMessage(mMessage: NewMessage, showDuration: Boolean) {
        // The tint is applied on every bind, so recycled rows follow the current primary color.
        itemView.findViewById<TextViewCustom>(R.id.tvMessage).setBackgroundTint(mDataManager.getPrimaryColor())
        itemView.findViewById<TextViewCustom>(R.id.tvMessage).text = mMessage.getMessage()
        if (showDuration) {
            itemView.findViewById<TextViewCustom>(R.id.mTime).text =
                mMessage.duration?.let { formatDuration(it.toInt()) }
        } else {
            // The timestamp is normalised before the time-of-day formatting.
            var normStr = DateFormatter.normalizeIsoDateTime(mMessage.datetime_create)
            itemView.findViewById<TextViewCustom>(R.id.mTime).text = DateFormatter.formatTimeOfDay(normStr)
        }
    }
}
