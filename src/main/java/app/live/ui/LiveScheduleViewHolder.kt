/*
 * Fills the schedule card of a live item: a date row, a start–end time row, a view count row, and
 * a hidden extra row. Each row contains its own children with the ids ic and tv_title, so every
 * lookup runs inside run on the row to pick that row's child. Both timestamps are normalized once
 * through DateUtils2 and shared by the date and time rows. bind runs once from the constructor.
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
import app.hrd.ui.ChoiceFormatter
import app.ui.helpers.setBackgroundTintRes
import app.ui.helpers.setImageResource as setImageRes

class LiveScheduleViewHolder(
    context: Context,
    itemView: View,
    val mDataManager: DataManager,
    val mLive: Live
) : RecyclerView.ViewHolder(itemView) {

    init {
        bind()
    }

    fun bind() {
        val startAt = DateUtils2.normalizeIsoDateTime(mLive.datetime_start)
        val endAt = DateUtils2.normalizeIsoDateTime(mLive.datetime_end)

        itemView.findViewById<View>(R.id.lt_date).run {
            visibility = View.VISIBLE
            findViewById<ImageView>(R.id.ic).setImageRes(R.drawable.ic_v2_event)
            findViewById<TextViewCustom>(R.id.tv_title).text =
                DateUtils2.formatDayMonthYear(startAt)
            // Only status 5 shows the red rerun badge; for any other status tv_rerun_text keeps
            // its layout visibility.
            if (mLive.status == 5) {
                findViewById<TextViewCustom>(R.id.tv_rerun_text).run {
                    visibility = View.VISIBLE
                    text = mDataManager.getDict("rerun")
                    setBackgroundTintRes(R.color.red)
                }
            }
        }

        itemView.findViewById<View>(R.id.lt_time).run {
            visibility = View.VISIBLE
            findViewById<ImageView>(R.id.ic).setImageRes(R.drawable.ic_v2_total_time)
            // The row shows two times of day while the date row shows only the start date. For
            // example, a live running from 23:00 to 01:00 next day appears as one range under the
            // start date.
            findViewById<TextViewCustom>(R.id.tv_title).text = String.format(
                "%s - %s",
                DateUtils2.formatTimeOfDay(startAt),
                DateUtils2.formatTimeOfDay(endAt)
            )
        }

        itemView.findViewById<View>(R.id.lt_view).run {
            visibility = View.VISIBLE
            findViewById<ImageView>(R.id.ic).setImageRes(R.drawable.ic_v2_view)
            // The count is followed by a word that ChoiceFormatter picks from the "views"
            // dictionary entry using the same count.
            findViewById<TextViewCustom>(R.id.tv_title).text = String.format(
                "%s %s",
                mLive.count_view.toString(),
                ChoiceFormatter.pickChoice(mDataManager.getDict("views"), mLive.count_view)
            )
        }

        itemView.findViewById<View>(R.id.lt_extra).run {
            // The extra row is hidden explicitly, because the layout may be shared with cards that
            // use it.
            visibility = View.GONE
        }
    }

}
