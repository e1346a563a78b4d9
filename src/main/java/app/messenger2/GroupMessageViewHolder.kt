/*
 * Binds one group chat message row. The message body is rendered from HTML. The time label shows
 * either a formatted duration or the creation time of day. The sender name includes the group when
 * one is set, and the avatar and name show or hide together.
 */
package app.messenger2

import android.content.Context
import android.text.Html
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.loadUserThumb
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.messenger.NewMessage
import com.talsazo.hrd.util.DateUtils2 as DateFormatter
import de.hdodenhof.circleimageview.CircleImageView

class GroupMessageViewHolder(context: Context, itemView: View, mDataManager : DataManager) : RecyclerView.ViewHolder(itemView) {
    /**
     * Formats a second count. Under a minute gives "00:ss", under an hour gives "mm:ss", and
     * otherwise hours are unpadded, so 45 gives "00:45" and 3725 gives "1:02:05".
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
        itemView.findViewById<TextViewCustom>(R.id.tvMessage).text = Html.fromHtml(mMessage.getMessage())
        if (showDuration) {
            // A null duration sets the label text to null; a present one is converted to Int
            // first.
            itemView.findViewById<TextViewCustom>(R.id.mTime).text =
                mMessage.duration?.let { formatDuration(it.toInt()) }
        } else {
            // The creation timestamp is normalised before it is formatted as a time of day.
            var normStr = DateFormatter.normalizeIsoDateTime(mMessage.datetime_create)
            itemView.findViewById<TextViewCustom>(R.id.mTime).text = DateFormatter.formatTimeOfDay(normStr)
        }
        if (mMessage.group != null) {
            // Produces "Group (First Last)" from the group name and the account's first and last
            // names.
            itemView.findViewById<TextViewCustom>(R.id.mName).text =
                String.format("%s (%s %s)", mMessage.group.name, mMessage.account.first_name,mMessage.account.last_name )
        } else {
            itemView.findViewById<TextViewCustom>(R.id.mName).text = mMessage.account.getName()
        }
        // Avatar and name share one visibility, and the thumbnail is loaded only when they are
        // shown.
        if (mMessage.isShowDisplay()) {
            itemView.findViewById<CircleImageView>(R.id.imgProfile).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(R.id.mName).visibility = View.VISIBLE
            itemView.findViewById<CircleImageView>(R.id.imgProfile).loadUserThumb(
                mMessage.account.image)

        } else {
            itemView.findViewById<CircleImageView>(R.id.imgProfile).visibility = View.GONE
            itemView.findViewById<TextViewCustom>(R.id.mName).visibility = View.GONE
        }
    }
}
