/*
 * Fills the enrollment row from one obviLin when constructed: view count, enrollment time text,
 * and an enroll button that reports taps through EnrollClickListener. Rows with a transaction
 * progress hide the button, and rows without one hide the divider.
 */
package app.obvilin.ui

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R.id as ViewIds
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.util.EnrollmentHelper

class EnrollViewHolder(
    context: Context,
    itemView: View,
    val dataManager: DataManager,
    private val obviLin: ObviLin,
    val clickListener: EnrollClickListener
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Called on a tap of the enroll layout, and it passes no arguments.
     */
    interface EnrollClickListener {
        fun onEnroll()
    }

    private fun onEnrollClicked(holder: EnrollViewHolder, it: View?) {
        holder.clickListener.onEnroll()
    }

    init {
        bindInfo()
    }

    fun bindInfo() {
        with(itemView) {
            if(obviLin.transaction?.progress == null)
                findViewById<View>(ViewIds.vwDivider).visibility = View.INVISIBLE

            // The count_view value is followed by the literal word "views", not a dictionary
            // entry.
            findViewById<TextViewCustom>(ViewIds.tvTotalViews).text = String.format("%s %s", obviLin.count_view, "views")

            val enrollCondition = obviLin.enroll_condition

            // A non-scheduled condition shows the dictionary text for its code. A null or
            // scheduled condition shows the formatted open enrollment period and hides the enroll
            // icon.
            if (enrollCondition != null && !enrollCondition.is_schedule) {
                findViewById<TextViewCustom>(ViewIds.tvTime).text = dataManager.getDict(enrollCondition.code)
            } else {
                findViewById<TextViewCustom>(ViewIds.tvTime).text = EnrollmentHelper.formatOpenEnrollmentPeriod(obviLin.enroll_condition?.schedule, dataManager)
                findViewById<ImageView>(ViewIds.imgEnroll).visibility = View.GONE
            }

            if(obviLin.transaction?.progress != null)
                findViewById<LinearLayout>(ViewIds.llEnroll).visibility = View.GONE

            // The listener is set only for a non-null, clickable condition, so other rows ignore
            // taps on the enroll layout.
            if(obviLin.enroll_condition != null && obviLin.enroll_condition.is_clickable)
                findViewById<LinearLayout>(ViewIds.llEnroll).setOnClickListener { onEnrollClicked(this@EnrollViewHolder, it) }
        }
    }
}
