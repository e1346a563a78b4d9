/*
 * Fills one event row of a RecyclerView list from a Content.Event and reports taps through
 * OnEventClickListener. bind looks up each child view by id and writes the name, the code badge,
 * the enrolment count, the date range and the warning text. The badge colour comes from the
 * event's content type through DataManager. The listener is a var, so the owner can swap or clear
 * it, and a null listener makes taps do nothing.
 */
package app.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.setStrokeColorAndFill
import app.ui.helpers.setTextColor
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.material.Content
import com.talsazo.hrd.util.ContentStyles
import com.talsazo.hrd.util.DateUtils2
import com.talsazo.hrd.util.EnrollmentHelper

class EventViewHolder(itemView: View, val dataManager: DataManager,
                      var listener: OnEventClickListener?) : RecyclerView.ViewHolder(itemView) {

    fun bind(mEvent: Content.Event) {

        itemView.findViewById<TextViewCustom>(R.id.tvName).text = mEvent.name ?: ""
        // The badge reads as the dictionary text for the key "id", a colon, then the event code.
        itemView.findViewById<TextViewCustom>(R.id.tvId).text = String.format("%s : %s", dataManager.getDict("id"), mEvent.code)

        val colour = ContentStyles.getContentColor(dataManager, mEvent.content_type?.code ?: "")
        setTextColor(itemView.findViewById(R.id.tvId), colour)
        setStrokeColorAndFill(itemView.findViewById(R.id.tvId),2, colour)
        // INVISIBLE rather than GONE keeps the badge's space in the layout when the code is null
        // or empty.
        itemView.findViewById<TextViewCustom>(R.id.tvId).visibility = if (mEvent.code.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
        // A missing capacity is passed as 0, and the helper chooses between the enrolled text and
        // the unlimited layout.
        EnrollmentHelper.showEnrolledCount(
            mEvent.capacity ?: 0,
            mEvent.count_transaction,
            dataManager,
            itemView.findViewById(R.id.tvEnrolled),
            itemView.findViewById(R.id.layoutUnlimited),
            itemView.findViewById(R.id.tvUnlimited)
        )

        val start = DateUtils2.normalizeIsoDateTime(mEvent.datetime_start)
        val end = DateUtils2.normalizeIsoDateTime(mEvent.datetime_end)

        // The date row is removed only when both normalized ends are empty, so a single present
        // end still shows a range.
        if (start.isEmpty() && end.isEmpty())
            itemView.findViewById<TextViewCustom>(R.id.tvDate).visibility = View.GONE
        else {
            itemView.findViewById<TextViewCustom>(R.id.tvDate).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(R.id.tvDate).text = DateUtils2.formatDateRange(start, end)
        }
        val warningLabel = mEvent.warning_label
        if (!warningLabel.isNullOrEmpty()) {
            val tv = itemView.findViewById<TextViewCustom>(R.id.tvWarning)
            tv.text = String.format("%s %s", "*", dataManager.getDict(mEvent.warning_label))
        } else {
            // The text is cleared because RecyclerView reuses holders, and an earlier row's
            // warning would otherwise stay visible.
            itemView.findViewById<TextViewCustom>(R.id.tvWarning).text = ""
        }

        itemView.setOnClickListener {
            // An event without an id reports 0.
            listener?.onEventClick(mEvent.id ?: 0)
        }


    }


    interface OnEventClickListener {
        fun onEventClick(eventId: Int)
    }
}
