/*
 * Binds the live-stream row for one class session once, inside the constructor. Init first
 * collapses the row when the session has no live data, then bindSession styles the video icon, the
 * status badge and the time text from the live status code. Codes 1, 2, 4 and 5 make the badge
 * open LiveActivity for this class and session. Codes 0 and 3 hide the badge. The badge is also
 * hidden whenever EnrollmentHelper reports the class as not enrolled or cancelled. Because nothing
 * rebinds later, the holder keeps showing the session it was built with.
 */
package app.live

import android.content.Context
import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.loadImageRes
import app.ui.helpers.setImageTintRes
import app.ui.helpers.setTextColorRes
import com.talsazo.blcp.R.id as ViewIds
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.classes.Session
import com.talsazo.hrd.ui.main.content.minor.live.LiveActivity
import com.talsazo.hrd.util.DateUtils2
import com.talsazo.hrd.util.EnrollmentHelper
import compat.ColorResolver

class LiveViewHolder(
    private val context: Context,
    itemView: View,
    val dataManager: DataManager,
    val classes: Classes,
    val session: Session
) : RecyclerView.ViewHolder(itemView) {
    /**
     * The cast throws unless the context is an android.app.Activity. The activity is needed to
     * start LiveActivity from the badge.
     */
    private val activity = context as android.app.Activity

    init {
        hideIfNoLive()
        bindSession()
    }

    fun hideIfNoLive() {
        if (session.live == null) {
            // The row is collapsed by setting its height to 0 rather than by hiding it.
            // bindSession still runs afterwards, but its null check on live skips all binding.
            itemView.getRootView().layoutParams.height = 0
        }
    }

    fun bindSession() {
        val v = itemView
        val live = session.live
        live?.let {
            // The normalized start and end are used only for the time range that statuses 0, 1 and
            // 2 show.
            val start = DateUtils2.normalizeIsoDateTime(session.datetime_start)
            val end = DateUtils2.normalizeIsoDateTime(session.datetime_end)
            // A status with no matching branch leaves the icon and badge as the layout defines
            // them.
            when (it.status) {

                // Grays the video icon and label and hides the badge, so no click target is set.
                0 -> {
                    (v.findViewById<View>(ViewIds.imgLiveVDO) as ImageView).setImageTintRes(R.color.gray)
                    v.findViewById<TextViewCustom>(ViewIds.tvLiveVDO).setTextColorRes(R.color.gray)
                    v.findViewById<LinearLayout>(ViewIds.layoutStatusLive).visibility = View.GONE
                }

                // Shows the badge with a red rounded background and the dictionary's "join_live"
                // text.
                1 -> {
                    v.findViewById<LinearLayout>(ViewIds.layoutStatusLive).visibility = View.VISIBLE
                    v.findViewById<LinearLayout>(ViewIds.layoutStatusLive)
                        .setBackground(v.context.getDrawable(R.drawable.bg_red_rad_3))
                    v.findViewById<TextViewCustom>(ViewIds.tvStatusLive)
                        .setText(dataManager.getDict("join_live"))
                    v.findViewById<LinearLayout>(ViewIds.layoutStatusLive).setOnClickListener({ view: View ->
                        LiveActivity.launcher.start(activity, classes.id, session.id)
                    })

                }

                // The same as status 1, except that the badge keeps the background the layout
                // gives it.
                2 -> {
                    v.findViewById<LinearLayout>(ViewIds.layoutStatusLive).visibility = View.VISIBLE
                    v.findViewById<TextViewCustom>(ViewIds.tvStatusLive)
                        .setText(dataManager.getDict("join_live"))
                    v.findViewById<LinearLayout>(ViewIds.layoutStatusLive).setOnClickListener({ view: View ->
                        LiveActivity.launcher.start(activity, classes.id, session.id)
                    })
                }

                // The same as status 0, plus the notice text is made visible.
                3 -> {
                    (v.findViewById<View>(ViewIds.imgLiveVDO) as ImageView).setImageTintRes(R.color.gray)
                    v.findViewById<TextViewCustom>(ViewIds.tvLiveVDO).setTextColorRes(R.color.gray)
                    v.findViewById<LinearLayout>(ViewIds.layoutStatusLive).visibility = View.GONE
                    v.findViewById<TextViewCustom>(ViewIds.tvLiveNotice).visibility = View.VISIBLE
                }

                // Shows the badge with a black outline, black text and icon, and the dictionary's
                // "processing" text. Tapping still opens LiveActivity.
                4 -> {
                    (v.findViewById<View>(ViewIds.imgLiveVDO) as ImageView).setImageTintRes(R.color.gray)
                    v.findViewById<TextViewCustom>(ViewIds.tvLiveVDO).setTextColorRes(R.color.gray)
                    v.findViewById<LinearLayout>(ViewIds.layoutStatusLive).setBackground(v.context.getDrawable(R.drawable.stroke_black_rad_3))
                    v.findViewById<TextViewCustom>(ViewIds.tvStatusLive)
                        .setText(dataManager.getDict("processing"))
                    v.findViewById<TextViewCustom>(ViewIds.tvStatusLive).setTextColorRes(R.color.black)
                    v.findViewById<ImageView>(ViewIds.iconStatusLive).setImageTintRes(R.color.black)
                    v.findViewById<LinearLayout>(ViewIds.layoutStatusLive).setOnClickListener({ view: View ->
                        LiveActivity.launcher.start(activity, classes.id, session.id)
                    })
                }

                // The same as status 4, except that the badge text comes from the dictionary's
                // "rerun" entry.
                5 -> {
                    (v.findViewById<View>(ViewIds.imgLiveVDO) as ImageView).setImageTintRes(R.color.gray)
                    v.findViewById<TextViewCustom>(ViewIds.tvLiveVDO).setTextColorRes(R.color.gray)
                    v.findViewById<LinearLayout>(ViewIds.layoutStatusLive)
                        .setBackground(v.context.getDrawable(R.drawable.stroke_black_rad_3))
                    v.findViewById<TextViewCustom>(ViewIds.tvStatusLive)
                        .setText(dataManager.getDict("rerun"))
                    v.findViewById<TextViewCustom>(ViewIds.tvStatusLive).setTextColorRes(R.color.black)
                    v.findViewById<ImageView>(ViewIds.iconStatusLive).setImageTintRes(R.color.black)
                    v.findViewById<LinearLayout>(ViewIds.layoutStatusLive).setOnClickListener({ view: View ->
                        LiveActivity.launcher.start(activity, classes.id, session.id)
                    })
                }

            }
            // This check runs after the status styling, so it hides the badge even for statuses 1,
            // 2, 4 and 5. The click listener stays attached to the hidden view.
            if (!EnrollmentHelper.isEnrolledOrCancelled(classes))
                v.findViewById<LinearLayout>(ViewIds.layoutStatusLive).visibility = View.GONE
            v.findViewById<TextViewCustom>(ViewIds.tvSessionName).setText(session.name)
            // Statuses 0 to 2 show a start–end time range. Statuses 3 to 5 swap in a gray time
            // icon and show the total duration instead.
            when (it.status) {
                1, 2, 0 -> {
                    // The text reads "<start> - <end>", with each part formatted by
                    // DateUtils2.formatTimeOfDay.
                    v.findViewById<TextViewCustom>(ViewIds.tvTime)
                        .setText(String.format("%s - %s", DateUtils2.formatTimeOfDay(start), DateUtils2.formatTimeOfDay(end)))
                }

                3, 4, 5 -> {
                    v.findViewById<ImageView>(ViewIds.iconTimeStatus).loadImageRes(R.drawable.ic_v2_time_spending)
                    // SRC_IN tints every opaque pixel of the icon with the resolved gray color.
                    v.findViewById<ImageView>(ViewIds.iconTimeStatus).setColorFilter(
                        ColorResolver.getColor(
                            v.context,
                            R.color.gray
                        ), PorterDuff.Mode.SRC_IN
                    )
                    // Example: with duration 2, the text is the "total_time" entry, then 2, then
                    // the "full_hour" entry, joined by spaces and ending in a period.
                    v.findViewById<TextViewCustom>(ViewIds.tvTime).setText(
                        String.format(
                            "%s %s %s.",
                            dataManager.getDict("total_time"),
                            it.duration,
                            dataManager.getDict("full_hour")
                        )
                    )
                }


            }
        }
    }
}
