/*
 * Binds one plain message row in a chat list, showing the message text, its time and an optional
 * date header, with no name or avatar. The text view gets a background from the data manager's
 * primary color with 0.2 passed as alpha before the text is set, and the creation time is
 * normalized through DateUtils2 before it is formatted. The isDateHeader flag shows or hides the
 * date header, so recycled rows do not keep an earlier header.
 */
package ui.messenger

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.messenger.Message
import com.talsazo.hrd.util.DateUtils2
import app.ui.helpers.setBackgroundTintRes
import app.ui.helpers.setGradientColorAlphaHex

class PlainMessageViewHolder(
    context: Context,
    itemView: View,
    private val dataManager: DataManager
) : RecyclerView.ViewHolder(itemView) {

    fun bind(mMessage: Message) {
        with(itemView) {
            val txtMessage = findViewById<TextViewCustom>(R.id.tvMessage)
            txtMessage.setGradientColorAlphaHex(getDataManager().primaryColor, 0.2f)
            // Set as plain text, not parsed as HTML, so any markup in the message appears as
            // written.
            txtMessage.text = mMessage.message

            val txtTime = findViewById<TextViewCustom>(R.id.tvTime)
            val dateFormatted = DateUtils2.normalizeIsoDateTime(mMessage.datetime_create)
            // Only the time of day is shown here; the date goes in the header.
            txtTime.text = DateUtils2.formatTimeOfDay(dateFormatted)

            if (mMessage.isDateHeader) {
                val llDate = findViewById<LinearLayout>(R.id.layoutDate)
                llDate.visibility = View.VISIBLE

                val dateMessage = DateUtils2.parseDateTime( DateUtils2.normalizeIsoDateTime(mMessage.datetime_create))
                // Today is judged against the device clock and default time zone.
                val isToday = android.text.format.DateUtils.isToday(dateMessage.time)

                if (isToday) {
                    val labelDate = findViewById<TextViewCustom>(R.id.tvDate)
                    labelDate.text = String.format("%s", getDataManager().getDict("today"))
                } else {
                    val txtDate = findViewById<TextViewCustom>(R.id.tvDate)
                    txtDate.text = DateUtils2.formatDayMonthYear( DateUtils2.normalizeIsoDateTime(mMessage.datetime_create))
                }

                val labelDate = findViewById<TextViewCustom>(R.id.tvDate)
                // The gray tint is applied to the date label whichever text it received.
                labelDate.setBackgroundTintRes(R.color.gray)
            } else {
                val llDate = findViewById<LinearLayout>(R.id.layoutDate)
                // Rows that are not date headers hide the whole date layout.
                llDate.visibility = View.GONE
            }
        }
    }

    fun getDataManager(): DataManager {
        return dataManager
    }
}
