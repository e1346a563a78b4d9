/*
 * Binds one live `Session` to its row entirely during construction, so each holder shows a single
 * session. Start and end times are normalized and then formatted into a time range and a date.
 * `live` must be non-null, because its status is read with `!!`. Status 1 shows a running
 * chronometer counted from the live start time. Any other status stops and hides the chronometer
 * and shows the stored duration text instead.
 */
package app.session

import android.content.Context
import android.graphics.PorterDuff
import android.os.SystemClock
import android.view.View
import android.widget.Chronometer
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R.id as ViewIds
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Session
import com.talsazo.hrd.util.DateUtils2 as DateFormatter
import compat.ColorResolver
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.joda.time.DateTimeZone
import org.joda.time.format.ISODateTimeFormat

class LiveSessionViewHolder(
    context: Context,
    itemView: View,
    val mDataManager: DataManager,
    val mSession: Session
) : RecyclerView.ViewHolder(itemView) {

    init {
        // Normalize datetime_start and datetime_end
        val normalizedStartDateTime = DateFormatter.normalizeIsoDateTime(mSession.datetime_start)
        // Both normalized values feed the time range, while the date line uses only the start.
        val normalizedEndDateTime = DateFormatter.normalizeIsoDateTime(mSession.datetime_end)

        // `SRC_IN` replaces each icon's colours with a solid tint while keeping the icon's shape.
        itemView.findViewById<ImageView>(ViewIds.ivIconBlack).setColorFilter(ColorResolver.getColor(itemView.context, R.color.black), PorterDuff.Mode.SRC_IN)
        itemView.findViewById<ImageView>(ViewIds.ivIconRed).setColorFilter(ColorResolver.getColor(itemView.context, R.color.red), PorterDuff.Mode.SRC_IN)

        // Bind data to views
        itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).text = mSession.name
        // Produces the dictionary word followed by the session number, for example "<word> 3".
        itemView.findViewById<TextViewCustom>(ViewIds.tvSession).text = String.format("%s %d", mDataManager.getDict("session"), mSession.number)
        itemView.findViewById<TextViewCustom>(ViewIds.tvTime).text = String.format("%s - %s", DateFormatter.formatTimeOfDay(normalizedStartDateTime), DateFormatter.formatTimeOfDay(normalizedEndDateTime))
        itemView.findViewById<TextViewCustom>(ViewIds.tvDate).text = DateFormatter.formatDayMonthYear(normalizedStartDateTime)
        // `%,d` inserts grouping separators for the default locale, so 12345 can appear as
        // "12,345".
        itemView.findViewById<TextViewCustom>(ViewIds.tvReactionCount).text = String.format("%,d", mSession.live?.count_reaction)

        // Check session status and update UI accordingly
        if (mSession.live!!.status == 1) {
            // Session is ongoing
            itemView.findViewById<TextViewCustom>(ViewIds.tvDuration).visibility = View.GONE
            itemView.findViewById<Chronometer>(ViewIds.chronometer).visibility = View.VISIBLE

            // Start chronometer
            val dateFormat = SimpleDateFormat("HH:mm:ss", Locale.US)
            dateFormat.timeZone = TimeZone.getTimeZone("UTC")

            // `dateTimeParser` accepts ISO timestamps with or without a time part or offset.
            val startDateTime = ISODateTimeFormat.dateTimeParser().parseDateTime(mSession.live!!.datetime_start)
            startDateTime.withZone(DateTimeZone.UTC)
            val milliseconds = Date(startDateTime.toLocalDateTime().toDate().time)
            // The number of milliseconds between the live start and now, measured by the wall
            // clock.
            val timeDifference = System.currentTimeMillis() - milliseconds.time

            // Setting `base` to `elapsedRealtime` minus the gap makes the chronometer read as if
            // it started at the session start. Example: a start 90 minutes ago gives a gap of
            // 5,400,000 ms, so it opens at 01:30:00. Later ticks use the monotonic clock.
            itemView.findViewById<Chronometer>(ViewIds.chronometer).base = SystemClock.elapsedRealtime() - timeDifference
            itemView.findViewById<Chronometer>(ViewIds.chronometer).setOnChronometerTickListener { chronometer ->
                val elapsedMillis = SystemClock.elapsedRealtime() - chronometer.base
                // Trace for 3,725,000 ms: hours = 1, and 125,000 ms remain. Minutes = 2, and 5,000
                // ms remain. Seconds = 5, giving "01:02:05".
                val hours = (elapsedMillis / (60 * 60 * 1000)).toInt()
                val minutes = ((elapsedMillis - (hours * 60 * 60 * 1000)) / (60 * 1000)).toInt()
                val seconds = ((elapsedMillis - (hours * 60 * 60 * 1000) - (minutes * 60 * 1000)) / 1000).toInt()

                var elapsedTime = ""
                // Each part is zero-padded below 10. Hours of 100 or more print all their digits.
                elapsedTime += if (hours < 10) {
                    "0" + hours + ":"
                } else {
                    hours.toString() + ":"
                }

                elapsedTime += if (minutes < 10) {
                    "0" + minutes + ":"
                } else {
                    minutes.toString() + ":"
                }

                elapsedTime += if (seconds < 10) {
                    "0$seconds"
                } else {
                    seconds.toString()
                }

                // Replaces the chronometer's default text on every tick with the padded time plus
                // the "full_hour" word and a period.
                chronometer.text = String.format("%s %s.", elapsedTime, mDataManager.getDict("full_hour"))
            }

            // Ticks, and so the text above, begin only after `start`.
            itemView.findViewById<Chronometer>(ViewIds.chronometer).start()
        } else {
            // Session is ended
            itemView.findViewById<TextViewCustom>(ViewIds.tvDuration).visibility = View.VISIBLE
            // Stops any ticking before hiding the chronometer.
            itemView.findViewById<Chronometer>(ViewIds.chronometer).stop()
            itemView.findViewById<Chronometer>(ViewIds.chronometer).visibility = View.GONE

            // `live.duration` is shown as stored, followed by the "full_hour" word, with no
            // reformatting.
            itemView.findViewById<TextViewCustom>(ViewIds.tvDuration).text = String.format("%s %s.", mSession.live!!.duration, mDataManager.getDict("full_hour"))
        }
    }
}
