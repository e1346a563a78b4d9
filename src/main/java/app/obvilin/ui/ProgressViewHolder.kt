/*
 * Shows one status line for an obviLin's progress. It shows a check icon in the success color with
 * the dictionary "read" text once the transaction's progress status_label is "completed".
 * Otherwise it shows a gray total-time icon with the formatted duration.
 */
package app.obvilin.ui

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R.id as ViewIds
import app.ui.helpers.setImageResource
import app.ui.helpers.setImageTintRes
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.util.DateUtils2

class ProgressViewHolder(
    context: Context,
    itemView: View,
    val dataManager: DataManager,
    criteria: Criteria?,
    private val obviLin: ObviLin
) : RecyclerView.ViewHolder(itemView) {

    init {
        bindProgress()
    }

    fun bindProgress() {
        val progressView = itemView.findViewById<View>(ViewIds.llProgress)

        // The default icon and tint are set first and are overwritten only in the completed
        // branch.
        setImageResource(progressView.findViewById<ImageView>(ViewIds.ic), R.drawable.ic_v2_total_time)
        progressView.findViewById<ImageView>(ViewIds.ic).setImageTintRes(R.color.gray)

        // A null transaction or progress fails this test, so those rows show the duration.
        if (obviLin.transaction?.progress?.status_label == "completed") {
            setImageResource(progressView.findViewById<ImageView>(ViewIds.ic), R.drawable.ic_v2_check_in)
            progressView.findViewById<ImageView>(ViewIds.ic).setImageTintRes(R.color.status_success)

            progressView.findViewById<TextViewCustom>(ViewIds.tv).text =
                String.format("%s", dataManager.getDict("read"))
        } else {
            // Duration is converted to Int for DateUtils2.formatHoursMinutes, and a missing
            // duration is formatted as 0.
            progressView.findViewById<TextViewCustom>(ViewIds.tv).text = String.format(
                "%s",
                DateUtils2.formatHoursMinutes(dataManager, obviLin.duration?.toInt() ?: 0)
            )
        }
    }
}
