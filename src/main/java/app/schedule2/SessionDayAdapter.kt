/*
 * Lists the sessions of one schedule day and styles each row by session type. setSessions supplies
 * the list and its size, which getItemCount reports. setClickListener supplies the handler that
 * the rows call. Each bind sets the time range and name, then chooses colours, description
 * visibility and clickability from the numeric type, so recycled rows are restyled on every bind.
 */
package app.schedule2

import android.app.Activity
import android.content.Context
import android.graphics.PorterDuff
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.inflateView
import app.ui.helpers.setBackgroundRes
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.model.response.success.classes.Session
import com.talsazo.hrd.util.DateUtils2
import com.talsazo.blcp.R.id as ViewIds

/**
 * Adapter untuk sesi dalam schedule kegiatan
 */
class SessionDayAdapter : RecyclerView.Adapter<SessionDayAdapter.SessionViewHolder>() {

    private lateinit var sessions: List<Session>
    /**
     * The count starts at 0, so until setSessions is called the RecyclerView asks for no rows and
     * the lateinit list is never read.
     */
    private var sessionCount = 0
    /**
     * Must be set before a row of types 1–4 is clicked, or reading this lateinit field throws.
     */
    private lateinit var clickListener: SessionClickListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SessionViewHolder {
        val view = parent.inflateView(R.layout.vh_schedule_day_item)
        return SessionViewHolder(view)
    }

    override fun onBindViewHolder(holder: SessionViewHolder, position: Int) {
        holder.bind(sessions[position])
    }

    override fun getItemCount(): Int = sessionCount

    fun setSessions(context: Context, mSessionList: List<Session>) {
        val activity = context as Activity
        this@SessionDayAdapter.sessions = mSessionList
        sessionCount = mSessionList.size
    }

    fun setClickListener(clickListener: SessionClickListener) {
        this@SessionDayAdapter.clickListener = clickListener
    }

    interface SessionClickListener {
        fun onSessionClick(session: Session)
    }

    /**
     * ViewHolder untuk item sesi
     */
    inner class SessionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(mSession: Session) {
            val startDate = DateUtils2.normalizeIsoDateTime(mSession.datetime_start)
            val endDate = DateUtils2.normalizeIsoDateTime(mSession.datetime_end)

            // Tampilkan waktu sesi
            val tvClassTime = itemView.findViewById<TextViewCustom>(ViewIds.tvClassTime)
            // Start and end are normalised, then shown as "<start time> - <end time>".
            val classTimes = String.format(
                "%s - %s",
                DateUtils2.formatTimeOfDay(startDate),
                DateUtils2.formatTimeOfDay(endDate)
            )
            tvClassTime.text = classTimes

            // Nama sesi
            val tvOption = itemView.findViewById<TextViewCustom>(ViewIds.tvName)
            tvOption.text = mSession.name

            // Deskripsi sesi
            val tvQuestion = itemView.findViewById<TextViewCustom>(ViewIds.tvDesc)
            // Each bind resets the row to defaults first: description hidden, icon shown. Type 0
            // then reverses both.
            tvQuestion.visibility = View.GONE

            // Icon sesi
            val ivSessionIcon = itemView.findViewById<ImageView>(ViewIds.imgSessionIcon)
            ivSessionIcon.visibility = View.VISIBLE

            // Set berdasarkan tipe sesi
            when (mSession.type) {
                // Type 0 shows the description without the icon, uses grey colours and removes the
                // click listener. This stops a recycled row from staying clickable after it showed
                // a live or other session.
                0 -> {
                    tvQuestion.visibility = View.VISIBLE
                    tvQuestion.text = mSession.desc
                    ivSessionIcon.visibility = View.GONE
                    itemView.setOnClickListener(null)

                    val vSessionType = itemView.findViewById<View>(ViewIds.iconType)
                    vSessionType.setBackgroundRes(R.color.gray_light)

                    val vSessionBackground = itemView.findViewById<RelativeLayout>(ViewIds.dayLayout)
                    vSessionBackground.setBackgroundRes(R.color.gray_light)
                }

                // Types 1–4 each set a marker colour and a lighter row background, and make the
                // row report the session on click. A type outside 0–4 matches no branch and keeps
                // the colours and listener from an earlier bind.
                1 -> { // Live
                    val vSessionType = itemView.findViewById<View>(ViewIds.iconType)
                    vSessionType.setBackgroundRes(R.color.session_live)

                    val vSessionBackground = itemView.findViewById<RelativeLayout>(ViewIds.dayLayout)
                    vSessionBackground.setBackgroundRes(R.color.session_live_light)

                    itemView.setOnClickListener { clickListener.onSessionClick(mSession) }
                }

                2 -> { // Conference
                    val vSessionType = itemView.findViewById<View>(ViewIds.iconType)
                    vSessionType.setBackgroundRes(R.color.session_conference)

                    val vSessionBackground = itemView.findViewById<RelativeLayout>(ViewIds.dayLayout)
                    vSessionBackground.setBackgroundRes(R.color.session_conference_light)

                    itemView.setOnClickListener { clickListener.onSessionClick(mSession) }
                }

                3 -> { // Classroom
                    val vSessionType = itemView.findViewById<View>(ViewIds.iconType)
                    vSessionType.setBackgroundRes(R.color.session_classroom)

                    val vSessionBackground = itemView.findViewById<RelativeLayout>(ViewIds.dayLayout)
                    vSessionBackground.setBackgroundRes(R.color.session_classroom_light)

                    itemView.setOnClickListener { clickListener.onSessionClick(mSession) }
                }

                4 -> { // Activity
                    val vSessionType = itemView.findViewById<View>(ViewIds.iconType)
                    vSessionType.setBackgroundRes(R.color.session_activity)

                    val vSessionBackground = itemView.findViewById<RelativeLayout>(ViewIds.dayLayout)
                    vSessionBackground.setBackgroundRes(R.color.session_activity_light)

                    itemView.setOnClickListener { clickListener.onSessionClick(mSession) }
                }
            }

            // Set icon color
            ivSessionIcon.setColorFilter(
                ContextCompat.getColor(itemView.context, R.color.black),
                PorterDuff.Mode.SRC_IN
            )
        }
    }
}
