/*
 * Fills four stat rows of a live card: capacity, duration, start date and material count. Each row
 * holds its own ic and tv_title children, looked up inside run on that row, and every icon gets a
 * gray tint. The start timestamp is normalized through DateUtils2 before formatting. bind runs
 * once from the constructor.
 */
package app.live.ui

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.live.Live
import com.talsazo.hrd.util.DateUtils2
import com.talsazo.hrd.util.LabelUtils
import app.ui.helpers.setImageResource as setImageRes
import app.ui.helpers.setImageTintRes

class LiveStatsViewHolder(
    context: Context,
    itemView: View,
    val mDataManager: DataManager,
    val mLive: Live,
) : RecyclerView.ViewHolder(itemView) {

    init {
        bind()
    }

    fun bind() {
        val startAt = DateUtils2.normalizeIsoDateTime(mLive.datetime_start)
        itemView.findViewById<View>(R.id.lt_participant).run {
            findViewById<ImageView>(R.id.ic).setImageRes(R.drawable.ic_new_users)
            findViewById<ImageView>(R.id.ic).setImageTintRes(R.color.gray)
            // A capacity of 0 means unlimited and shows the "unlimited" dictionary label; any
            // other value shows as a number, so a capacity of 30 shows "30".
            findViewById<TextViewCustom>(R.id.tv_title).text =
                if (mLive.capacity == 0) mDataManager.getDict("unlimited") else mLive.capacity.toString()
        }

        itemView.findViewById<View>(R.id.lt_duration).run {
            findViewById<ImageView>(R.id.ic).setImageRes(R.drawable.ic_time)
            findViewById<ImageView>(R.id.ic).setImageTintRes(R.color.gray)
            // A null duration yields null text, which a TextView shows as empty. Otherwise the
            // value is converted with toInt before LabelUtils formats it.
            findViewById<TextViewCustom>(R.id.tv_title).text =
                mLive.duration?.let { LabelUtils().formatShortDuration(it.toInt(), mDataManager) }
        }

        itemView.findViewById<View>(R.id.lt_schedule).run {
            findViewById<ImageView>(R.id.ic).setImageRes(R.drawable.ic_v2_event)
            findViewById<ImageView>(R.id.ic).setImageTintRes(R.color.gray)
            // Only the start date is shown; the end timestamp is not read by this holder.
            findViewById<TextViewCustom>(R.id.tv_title).text =
                DateUtils2.formatDayMonthYear(startAt)
        }

        itemView.findViewById<View>(R.id.lt_material).run {
            findViewById<ImageView>(R.id.ic).setImageRes(R.drawable.ic_v2_material)
            findViewById<ImageView>(R.id.ic).setImageTintRes(R.color.gray)
            // The material label is appended as it stands, with no plural choice based on the
            // count.
            findViewById<TextViewCustom>(R.id.tv_title).text = String.format(
                "%s %s",
                mLive.count_material.toString(),
                mDataManager.getDict("material")
            )
        }
    }

}
