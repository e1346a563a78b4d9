/*
 * Binds an explore row with two sections: a calendar entry showing the month and year of an
 * Explore item, and a public-request button with an optional count badge. bind collapses the row
 * to height 0 only when there is no Explore and content requests are disabled. Otherwise it sets
 * both sections' visibility, fills the date, tints icons, texts and strokes with primaryColor, and
 * wires taps to clickListener. requestCount is fixed at construction, so the badge value stays the
 * same across binds of the same holder.
 */
package app.explore

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R.id as ResourceIds
import app.ui.helpers.setImageTint
import app.ui.helpers.setStroke
import app.ui.helpers.setTextColor
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.explore.Explore
import com.talsazo.hrd.util.DateUtils2

class ExploreViewHolder(
    context: Context,
    itemView: View,
    dataManager: DataManager,
    requestCount: Int,
    clickListener: ClickListener
) :

    RecyclerView.ViewHolder(itemView) {
    private var explore: Explore? = null
    val dataManager: DataManager
    val clickListener: ClickListener
    val requestCount: Int
    fun bind(explore: Explore?) {
        this.explore = explore
        // Cases: null with requests disabled collapses the row. Null with requests enabled hides
        // only the calendar. A non-null Explore shows the calendar, and the request section
        // follows the flag.
        if (explore == null && !dataManager.contentRequestIsEnabled) {
            // Nothing to show: collapse the row.
            itemView.rootView.layoutParams.height = 0
        } else {
            bindContentRequest()
            bindCalendar()
            applyTheme()
            setupClickListeners()
        }
    }

    /**
     * Listeners are attached on every bind, even to a section that is GONE.
     */
    fun setupClickListeners() {
        val linearLayoutCalendar =
            itemView.findViewById<View>(ResourceIds.layoutCalendar) as LinearLayout
        linearLayoutCalendar.setOnClickListener { clickListener.onCalendarClick() }
        val linearLayoutPublicRequest =
            itemView.findViewById<View>(ResourceIds.layoutPublicRequest) as LinearLayout
        linearLayoutPublicRequest.setOnClickListener { clickListener.onPublicRequestClick() }
    }

    fun bindCalendar() {
        val linearLayoutCalendar =
            itemView.findViewById<View>(ResourceIds.layoutCalendar) as LinearLayout
        if (explore != null) {
            linearLayoutCalendar.visibility = View.VISIBLE
            // The date is split on hyphens: the first part is kept as the year text and the second
            // is parsed as the month number. A date with no hyphen throws
            // IndexOutOfBoundsException, and a non-numeric month throws NumberFormatException.
            val year = explore!!.date.split("-").toTypedArray()[0]
            val month = explore!!.date.split("-").toTypedArray()[1].toInt()
            val textViewCalendarData =
                itemView.findViewById<View>(ResourceIds.tvDate) as TextViewCustom
            // The text is the month name from DateUtils2, a space, then the year.
            textViewCalendarData.text =
                String.format("%s %s", DateUtils2.getMonthName(dataManager, month), year)
        } else {
            linearLayoutCalendar.visibility = View.GONE
        }
    }

    fun applyTheme() {
        val calendarIcon = itemView.findViewById<View>(ResourceIds.iconCalendar) as ImageView
        setImageTint(calendarIcon, dataManager.primaryColor)
        val textViewCalendarData =
            itemView.findViewById<View>(ResourceIds.tvDate) as TextViewCustom
        setTextColor(textViewCalendarData, dataManager.primaryColor)
        val publicRequestIcon =
            itemView.findViewById<View>(ResourceIds.iconPublicRequest) as ImageView
        setImageTint(publicRequestIcon, dataManager.primaryColor)
        val textViewPublicRequest =
            itemView.findViewById<View>(ResourceIds.tvPublicRequest) as TextViewCustom
        setTextColor(textViewPublicRequest, dataManager.primaryColor)
        textViewPublicRequest.text = dataManager.getDict("public_request")
        val linearLayoutPublicRequest =
            itemView.findViewById<View>(ResourceIds.layoutPublicRequest) as LinearLayout
        // Both sections get a border of width 2 in primaryColor.
        setStroke(linearLayoutPublicRequest, 2, dataManager.primaryColor)
        val linearLayoutCalendar =
            itemView.findViewById<View>(ResourceIds.layoutCalendar) as LinearLayout
        setStroke(linearLayoutCalendar, 2, dataManager.primaryColor)
    }

    fun bindContentRequest() {
        val linearLayoutPublicRequest =
            itemView.findViewById<View>(ResourceIds.layoutPublicRequest) as LinearLayout
        if (dataManager.contentRequestIsEnabled) {
            linearLayoutPublicRequest.visibility = View.VISIBLE
            // The badge appears only for a positive count, so 5 shows "5", while 0 or a negative
            // count hides it.
            if (requestCount > 0) {
                val textViewPublicRequestBadge =
                    itemView.findViewById<View>(ResourceIds.tvPublicRequestCount) as TextViewCustom
                textViewPublicRequestBadge.visibility = View.VISIBLE
                textViewPublicRequestBadge.text = "$requestCount"
            } else {
                val textViewPublicRequestBadge =
                    itemView.findViewById<View>(ResourceIds.tvPublicRequestCount) as TextViewCustom
                textViewPublicRequestBadge.visibility = View.GONE
            }
        } else {
            linearLayoutPublicRequest.visibility = View.GONE
        }
    }

    /**
     * Stores the constructor values in the fields that bind and its helper methods read.
     */
    init {
        this.dataManager = dataManager
        this.clickListener = clickListener
        this.requestCount = requestCount
    }

    interface ClickListener {
        fun onPublicRequestClick()
        fun onCalendarClick()
    }
}
