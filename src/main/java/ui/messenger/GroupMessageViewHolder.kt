/*
 * Binds one message row in a chat list that can show a sender name, avatar, message body, time and
 * an optional date header. bind sets the name text from the group and account, renders the body as
 * HTML, and formats the creation time after normalizing it through DateUtils2. The isShowDisplay
 * and isDateHeader flags decide which parts are visible, and each branch sets the visibility
 * explicitly so a recycled row does not keep an earlier message's state.
 */
package ui.messenger

import android.content.Context
import android.text.Html
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.messenger.Message
import com.talsazo.hrd.util.DateUtils2
import de.hdodenhof.circleimageview.CircleImageView
import app.ui.helpers.loadUserThumb
import app.ui.helpers.setBackgroundTintRes

class GroupMessageViewHolder(
    context: Context,
    itemView: View,
    private val dataManager: DataManager
) : RecyclerView.ViewHolder(itemView) {
    fun bind(mMessage: Message) {
        with(itemView) {
            if (mMessage.group != null) {
                val labelName = findViewById<TextViewCustom>(R.id.tvName)
                // With a group, the label reads as the group name followed by the full name in
                // brackets, for example group "Team" and account "First Last" give "Team (First
                // Last)"; without a group it is just "First Last".
                labelName.text = String.format("%s (%s %s)", mMessage.group.name, mMessage.account.first_name, mMessage.account.last_name)
            } else {
                val labelName = findViewById<TextViewCustom>(R.id.tvName)
                labelName.text = String.format("%s %s", mMessage.account.first_name, mMessage.account.last_name)
            }

            val txtMessage = findViewById<TextViewCustom>(R.id.tvMessage)
            // The message body is parsed as HTML, so markup in it is shown as styled text instead
            // of raw tags.
            txtMessage.text = Html.fromHtml(mMessage.message)

            val txtTime = findViewById<TextViewCustom>(R.id.tvTime)
            val dateFormatted = DateUtils2.normalizeIsoDateTime(mMessage.datetime_create)
            // The time is normalized first and then formatted as a time of day only, without the
            // date.
            txtTime.text = DateUtils2.formatTimeOfDay(dateFormatted)

            if (mMessage.isShowDisplay) {
                val imgAvatar = findViewById<CircleImageView>(R.id.imgProfile)
                // When isShowDisplay is true, the avatar and name are shown and the account image
                // is loaded into the avatar.
                imgAvatar.visibility = View.VISIBLE

                val labelName = findViewById<TextViewCustom>(R.id.tvName)
                labelName.visibility = View.VISIBLE

                val img = findViewById<CircleImageView>(R.id.imgProfile)
                img.loadUserThumb(mMessage.account.image)
            } else {
                val imgAvatar = findViewById<CircleImageView>(R.id.imgProfile)
                // INVISIBLE keeps the avatar's space in the layout, while GONE on the name below
                // removes its space.
                imgAvatar.visibility = View.INVISIBLE

                val labelName = findViewById<TextViewCustom>(R.id.tvName)
                labelName.visibility = View.GONE
            }
            if (mMessage.isDateHeader) {
                val llDate = findViewById<LinearLayout>(R.id.layoutDate)
                llDate.visibility = View.VISIBLE

                val dateMessage = DateUtils2.parseDateTime( DateUtils2.normalizeIsoDateTime(mMessage.datetime_create))
                // Compares the parsed timestamp with the device's current day in its default time
                // zone.
                val isToday = android.text.format.DateUtils.isToday(dateMessage.time)

                if (isToday) {
                    val labelDate = findViewById<TextViewCustom>(R.id.tvDate)
                    // Messages from the current day show the dictionary's "today" text instead of
                    // a date.
                    labelDate.text = String.format("%s", getDataManager().getDict("today"))
                } else {
                    val txtDate = findViewById<TextViewCustom>(R.id.tvDate)
                    txtDate.text = DateUtils2.formatDayMonthYear(DateUtils2.normalizeIsoDateTime(
                        mMessage.datetime_create))
                }

                val labelDate = findViewById<TextViewCustom>(R.id.tvDate)
                // The gray tint is applied whether the header shows "today" or a date.
                labelDate.setBackgroundTintRes(R.color.gray)
            } else {
                val llDate = findViewById<LinearLayout>(R.id.layoutDate)
                llDate.visibility = View.GONE
            }
        }
    }

    fun getDataManager(): DataManager {
        return dataManager
    }
}
