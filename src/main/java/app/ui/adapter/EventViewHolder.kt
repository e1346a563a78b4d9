package app.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.setStrokeColorAndFill
import app.ui.helpers.setTextColor
import com.talsazo.hrd.ResourceIds
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.material.Content
import com.talsazo.hrd.util.ContentStyles
import com.talsazo.hrd.util.DateUtils2
import com.talsazo.hrd.util.EnrollmentHelper

/**
 * Binds one event row. Every view is looked up again from itemView on each bind rather than
 * cached.
 */
class EventViewHolder(itemView: View, val dataManager: DataManager,
                      var listener: OnEventClickListener?) : RecyclerView.ViewHolder(itemView) {

    fun bind(mEvent: Content.Event) {

        itemView.findViewById<TextViewCustom>(ResourceIds.ViewIds.tvName).text = mEvent.name ?: ""
        itemView.findViewById<TextViewCustom>(ResourceIds.ViewIds.tvId).text = String.format("%s : %s", dataManager.getDict("id"), mEvent.code)

        val colour = ContentStyles.getContentColor(dataManager, mEvent.content_type?.code ?: "")
        setTextColor(itemView.findViewById(ResourceIds.ViewIds.tvId), colour)
        setStrokeColorAndFill(itemView.findViewById(ResourceIds.ViewIds.tvId),2, colour)
        // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not shift.
        if (mEvent.code.isNullOrEmpty()) itemView.findViewById<TextViewCustom>(ResourceIds.ViewIds.tvId).visibility = View.INVISIBLE
        EnrollmentHelper.showEnrolledCount(
            mEvent.capacity ?: 0,
            mEvent.count_transaction,
            dataManager,
            itemView.findViewById(ResourceIds.ViewIds.tvEnrolled),
            itemView.findViewById(ResourceIds.ViewIds.layoutUnlimited),
            itemView.findViewById(ResourceIds.ViewIds.tvUnlimited)
        )

        val start = DateUtils2.normalizeIsoDateTime(mEvent.datetime_start)
        val end = DateUtils2.normalizeIsoDateTime(mEvent.datetime_end)

        // The date line is hidden only when both ends are empty. A single empty end still goes to
        // formatDateRange.
        if (start.isEmpty() && end.isEmpty())
            itemView.findViewById<TextViewCustom>(ResourceIds.ViewIds.tvDate).visibility = View.GONE
        else itemView.findViewById<TextViewCustom>(ResourceIds.ViewIds.tvDate).text = DateUtils2.formatDateRange(start, end)
        val warningLabel = mEvent.warning_label
        if (!warningLabel.isNullOrEmpty()) {
            val tv = itemView.findViewById<TextViewCustom>(ResourceIds.ViewIds.tvWarning)
            // Prefixes the looked-up label with an asterisk and a space, e.g. "* <label>".
            tv.text = String.format("%s %s", "*", dataManager.getDict(mEvent.warning_label))
        }

        itemView.setOnClickListener {
            // An event without an id is reported as 0.
            listener?.onEventClick(mEvent.id ?: 0)
        }


    }


    interface OnEventClickListener {
        fun onEventClick(eventId: Int)
    }
}
