/*
 * Keeps a session list and a click callback, set through setup and setListeners. It binds one
 * vh_classes_session_item row per session, showing the name and the start-to-end time. Rows are
 * bound from the stored list on demand, so the caller must refresh the RecyclerView when the list
 * changes.
 */
package app.classes.session

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.milevik.adapter.SessionView
import app.ui.helpers.inflateView
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.classes.Session
import com.talsazo.hrd.util.DateUtils2

/**
 * The sessions of one time slot in a class's curriculum (SessionTimeAdapter's nested list): one row
 * each with the session's name and time range; a tap hands the session to the click listener.
 */
class SessionAdapter : RecyclerView.Adapter<SessionAdapter.SessionItemHolder>() {

    /**
     * Starts empty, so getItemCount is 0 and no rows show until setup runs.
     */
    private var mSessionList: List<Session> = listOf()
    private var callbackListener: OnSessionClickListener? = null

    /**
     * Replaces the list reference without notifying the RecyclerView. Called after the adapter is
     * attached, it needs a notify call from the caller before the rows change.
     */
    fun setup(context: Context, mDataManager: DataManager, mSessionList: List<Session>, classes: Classes) {
        this.mSessionList = mSessionList
    }

    /**
     * A null callback is allowed: rows still bind, and taps then do nothing.
     */
    fun setListeners(adapterListener: SessionView?, callbackListener: OnSessionClickListener?) {
        this.callbackListener = callbackListener
    }

    override fun getItemCount(): Int = mSessionList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SessionItemHolder =
        SessionItemHolder(parent.inflateView(R.layout.vh_classes_session_item))

    /**
     * position indexes the stored list directly, so it must be below the size that getItemCount
     * reported.
     */
    override fun onBindViewHolder(holder: SessionItemHolder, position: Int) {
        holder.bind(mSessionList[position])
    }

    inner class SessionItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(session: Session) {
            // Both times are normalized before formatting. The period line shows only the two
            // times of day joined by " - ", with no date, unlike the banner row.
            val start = DateUtils2.normalizeIsoDateTime(session.datetime_start)
            val end = DateUtils2.normalizeIsoDateTime(session.datetime_end)
            itemView.findViewById<TextViewCustom>(R.id.txtTitle).text = session.name
            itemView.findViewById<TextViewCustom>(R.id.txtPeriod).text =
                String.format("%s - %s", DateUtils2.formatTimeOfDay(start), DateUtils2.formatTimeOfDay(end))
            // The lambda reads callbackListener when tapped, not when bound, so a later
            // setListeners call also applies to rows already on screen. This is why
            // SessionItemHolder is an inner class.
            itemView.setOnClickListener { callbackListener?.onSessionClick(session) }
        }
    }

    interface OnSessionClickListener {
        fun onSessionClick(mSession: Session)
    }
}
