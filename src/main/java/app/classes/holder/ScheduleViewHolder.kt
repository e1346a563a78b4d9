/*
 * Builds the schedule row of a class detail list. Construction first collapses the row to zero
 * height when there are no dates. It then binds the text and icon and installs the click handler
 * either way, so a collapsed row is still bound. The subtitle combines the number of scheduled
 * dates with the class's session count, and a tap opens the schedule screen for the class.
 */
package app.classes.holder

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.hrd.ui.ChoiceFormatter
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.classes.ScheduleList
import com.talsazo.hrd.ui.main.content.main.classes.detail.enroll.schedule.ScheduleActivity

class ScheduleViewHolder(
    private val context: Context,
    itemView: View,
    val dataManager: DataManager,
    val classes: Classes,
    val scheduleList: ScheduleList?
) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    override fun onClick(v: View?) {
        ScheduleActivity.start(activity, classes)
    }
    private var activity = context as Activity

    init {
        hideIfEmpty()
        bindSchedule()
        setClickListener()
    }

    /**
     * scheduleList itself may be null. A null list, a null date_list and an empty one all collapse
     * the row.
     */
    fun hideIfEmpty() {
        // Collapses the row when there are no scheduled dates
        if (scheduleList?.date_list.isNullOrEmpty()) {
            itemView.rootView.layoutParams.height = 0
        }
    }

    fun setClickListener() {
        itemView.setOnClickListener(this)
    }

    fun bindSchedule() {
        itemView.findViewById<TextViewCustom>(R.id.tv_title).setText(dataManager.getDict("schedule"))
        // This joins two formatChoice results with ", ": first the date count, which is null when
        // scheduleList or date_list is null, then the class's count_session.
        itemView.findViewById<TextViewCustom>(R.id.tv_sub_title)
            .setText(String.format("%s, %s",
                ChoiceFormatter.formatChoice(dataManager.getDict("days"), scheduleList?.date_list?.size),
                ChoiceFormatter.formatChoice(dataManager.getDict("sessions"), classes.count_session))
            )
        itemView.findViewById<ImageView>(R.id.iv_icon).setImageResource(R.drawable.ic_schedule)
        itemView.findViewById<ImageView>(R.id.iv_icon)
            .setColorFilter(Color.parseColor(dataManager.getPrimaryColor()))
    }
}
