/*
 * Fills the session banner row once, in its constructor, from the session it is given. It sets the
 * name, a label-and-number line, and the date and time range, then shows or hides the QR-code
 * button by the session's is_display_qr_code flag. Label texts come from dataManager.getDict. A
 * click passes that same session object to the listener's onSessionLoaded.
 */
package app.banner

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.milevik.adapter.SessionView
import com.talsazo.blcp.R.id as ViewIds
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.classes.Session
import com.talsazo.hrd.util.DateUtils2

/**
 * The banner row of a session (SessionAdapter row 0): its name, number and time, and the QR-code
 * button that hands the session to the listener, which then loads the session's QR code.
 */
class SessionBannerViewHolder(
    private val context: Context,
    itemView: View,
    private val dataManager: DataManager,
    private val classes: Classes,
    private val session: Session,
    private val qrcodeClickListener: SessionView
) : RecyclerView.ViewHolder(itemView) {

    init {
        itemView.findViewById<TextViewCustom>(ViewIds.tvName).text = session.name
        // The getDict("session") text, a space, then the session number: for number 3 the line
        // ends in " 3". %d needs number to be an integer type, or String.format throws.
        itemView.findViewById<TextViewCustom>(ViewIds.tvSession).text =
            String.format("%s %d", dataManager.getDict("session"), session.number)
        // Both ends are normalized before formatting. The date comes from start only, so a session
        // ending on a later day still shows only its start date.
        val start = DateUtils2.normalizeIsoDateTime(session.datetime_start)
        val end = DateUtils2.normalizeIsoDateTime(session.datetime_end)
        itemView.findViewById<TextViewCustom>(ViewIds.tvTime).text = String.format("%s, %s - %s",
            DateUtils2.formatDayMonthYear(start), DateUtils2.formatTimeOfDay(start), DateUtils2.formatTimeOfDay(end))
        val btnQrCode = itemView.findViewById<TextViewCustom>(ViewIds.btnQrCode)
        btnQrCode.text = dataManager.getDict("qr_code")
        // GONE, not INVISIBLE, so a hidden button takes no room in the row.
        btnQrCode.visibility = if (session.is_display_qr_code) View.VISIBLE else View.GONE
        btnQrCode.setOnClickListener { qrcodeClickListener.onSessionLoaded(session) }
    }
}
