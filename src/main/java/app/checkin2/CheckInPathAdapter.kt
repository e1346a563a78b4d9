/*
 * Drives a nested list for one check-in detail, with row 0 as a header and the following rows as
 * its sessions, which appear only while expanded. configure must run before the adapter is
 * attached, because it fills the lateinit fields and loads every session into hiddenSessions, so
 * the list starts collapsed with only the header. Tapping a grouped header moves sessions between
 * hiddenSessions and visibleSessions and notifies the change, and getItemCount follows
 * visibleSessions.
 */
package app.checkin2

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.PorterDuff
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.hrd.ui.ChoiceFormatter
import app.ui.helpers.inflateView
import app.ui.helpers.setTextColorRes
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.CheckInPath
import com.talsazo.hrd.data.model.response.success.classes.Session
import com.talsazo.hrd.util.DateUtils2
import com.talsazo.blcp.R.id as ViewIds
import java.text.SimpleDateFormat
import java.util.Locale

class CheckInPathAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    lateinit var context: Context
    lateinit var activity: Activity
    private lateinit var mDataManager: DataManager

    private lateinit var mCheckIn: CheckInPath.Progress.Detail
    /**
     * Position of this detail in the enclosing list, copied in by configure; the header shows its
     * date only when it is 0.
     */
    private var position = 0
    /**
     * Sessions shown below the header; after configure, at most one of this list and
     * hiddenSessions is non-empty.
     */
    private val visibleSessions = ArrayList<Session>()
    private val hiddenSessions = ArrayList<Session>()

    companion object {}

    /**
     * One header row plus the visible sessions; for example three sessions give 1 while collapsed
     * and 4 while expanded.
     */
    override fun getItemCount(): Int {
        return visibleSessions.size + 1
    }

    /**
     * Must be called once before binding; casting context to Activity throws ClassCastException
     * for any other Context, and a null session_list leaves both lists empty.
     */
    fun configure(context: Context, mDataManager: DataManager, mCheckIn: CheckInPath.Progress.Detail, position: Int) {
        this.context = context
        this.activity = context as Activity
        this.mDataManager = mDataManager
        this.mCheckIn = mCheckIn
        this.position = position

        mCheckIn.session_list?.let { hiddenSessions.addAll(it) }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderHolder -> {
                // The header gets the stored outer position, not the row position, which is always
                // 0 here.
                holder.bind(mCheckIn, this.position)
            }

            is SessionHolder -> {
                // Row 1 maps to index 0; visibleSessions is filled from session_list in the same
                // order, so the index matches the shown row.
                holder.bind(mCheckIn.session_list!![position - 1])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val view = parent.inflateView(R.layout.vh_check_in_item_header)
            HeaderHolder(view)
        } else {
            val view = parent.inflateView(R.layout.vh_check_in_item_child)
            SessionHolder(view)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            0
        } else {
            1
        }
    }

    inner class HeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(mCheckIn: CheckInPath.Progress.Detail, position: Int) {
            val dateStart = DateUtils2.normalizeIsoDateTime(mCheckIn.datetime_start)
            val dateEnd = DateUtils2.normalizeIsoDateTime(mCheckIn.datetime_end)

            itemView.run {
                // INVISIBLE rather than GONE keeps the date's space, so headers stay aligned
                // although only the first item in the outer list shows its date.
                if (position == 0) {
                    findViewById<TextViewCustom>(ViewIds.tvDate).visibility = View.VISIBLE
                } else {
                    findViewById<TextViewCustom>(ViewIds.tvDate).visibility = View.INVISIBLE
                }

                // Takes the first two space-separated words of the formatted start date and puts
                // them on two lines, so the formatted string must contain at least one space or
                // index 1 throws.
                findViewById<TextViewCustom>(ViewIds.tvDate).text =
                    String.format("%s\n%s", DateUtils2.formatDayMonthYear(dateStart).split(" ")[0],
                        DateUtils2.formatDayMonthYear(dateStart).split(" ")[1])
                if (mCheckIn.is_check_in) {
                    findViewById<ImageView>(ViewIds.ivCheckIn).setImageResource(R.drawable.ic_v2_check_in)
                } else {
                    findViewById<ImageView>(ViewIds.ivCheckIn).setImageResource(R.drawable.circle_gray)
                }
                findViewById<TextViewCustom>(ViewIds.tvTime).text =
                    String.format("%s - %s", DateUtils2.formatTimeOfDay(dateStart), DateUtils2.formatTimeOfDay(dateEnd))
                // A group value of 0 means a single entry showing its own name; otherwise the name
                // is a count phrase built from the "sessions" text, with a null session_list
                // counted as 0.
                if (mCheckIn.group == 0) {
                    findViewById<TextViewCustom>(ViewIds.tvName).text = mCheckIn.name
                } else {
                    val sessions = mCheckIn.session_list
                    findViewById<TextViewCustom>(ViewIds.tvName).text =
                        if (sessions == null) {
                            ChoiceFormatter.formatChoice(mDataManager.getDict("sessions"), 0)
                        } else {
                            ChoiceFormatter.formatChoice(mDataManager.getDict("sessions"), sessions.size)
                        }
                }
                if (mCheckIn.group == 0) {
                    findViewById<ImageView>(ViewIds.ivArrow).visibility = View.GONE
                } else {
                    findViewById<ImageView>(ViewIds.ivArrow).visibility = View.VISIBLE
                    bindClick()
                }
            }
        }

        fun bindClick() {
            itemView.run {
                setOnClickListener {
                    toggleSessions(this@CheckInPathAdapter, this, it)
                }
            }
        }

        /**
         * Empty hiddenSessions means the list is expanded, so this branch collapses it.
         */
        private fun toggleSessions(adapter: CheckInPathAdapter, itemView: View, view: View) {
            if (adapter.hiddenSessions.isEmpty()) {
                var itemCount = 0
                // Removes from the front so hiddenSessions keeps the original order for the next
                // expand.
                while (adapter.visibleSessions.size > 0) {
                    adapter.hiddenSessions.add(adapter.visibleSessions.removeAt(0))
                    itemCount++
                }
                // Rows are removed starting right after the header. A group with no sessions lands
                // here on every tap with a count of 0, so it never expands.
                adapter.notifyItemRangeRemoved(1, itemCount)
                itemView.findViewById<ImageView>(ViewIds.ivArrow).setImageResource(R.drawable.ic_arrow_down)
                itemView.findViewById<ImageView>(ViewIds.ivArrow)
                    .setColorFilter(ContextCompat.getColor(itemView.context, R.color.gray), PorterDuff.Mode.SRC_IN)
            } else {
                var itemCount = 0
                // Expand: with three hidden sessions, rows 1 to 3 are inserted and getItemCount
                // goes from 1 to 4.
                for (holdSession in adapter.hiddenSessions) {
                    adapter.visibleSessions.add(holdSession)
                    itemCount++
                }
                adapter.notifyItemRangeInserted(1, itemCount)
                itemView.findViewById<ImageView>(ViewIds.ivArrow).setImageResource(R.drawable.ic_arrow_up)
                itemView.findViewById<ImageView>(ViewIds.ivArrow)
                    .setColorFilter(ContextCompat.getColor(itemView.context, R.color.gray), PorterDuff.Mode.SRC_IN)
                adapter.hiddenSessions.clear()
            }
        }
    }

    inner class SessionHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @SuppressLint("SetTextI18n")
        fun bind(mSession: Session) {

            val dateStart = DateUtils2.normalizeIsoDateTime(mSession.datetime_start)
            val dateEnd = DateUtils2.normalizeIsoDateTime(mSession.datetime_end)

            itemView.run {
                findViewById<TextViewCustom>(ViewIds.tvDateChild).text =
                    String.format("%s\n%s", DateUtils2.formatDayMonthYear(dateStart).split(" ")[0],
                        DateUtils2.formatDayMonthYear(dateStart).split(" ")[1])
                findViewById<TextViewCustom>(ViewIds.tvTimeChild).text =
                    String.format("%s - %s", DateUtils2.formatTimeOfDay(dateStart), DateUtils2.formatTimeOfDay(dateEnd))
                findViewById<TextViewCustom>(ViewIds.tvNameChild).text = mSession.name
                updateStatus(dateStart)
            }
        }

        /**
         * Parses the normalized start in the device's default time zone; parse throws
         * ParseException if the string doesn't begin with the yyyy-MM-dd HH:mm:ss pattern.
         */
        fun updateStatus(dateStart: String) {
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
            val currentTime = System.currentTimeMillis()
            val sessionDate = sdf.parse(dateStart).time
            // A session whose start is already past is drawn black; one starting now or later is
            // drawn gray.
            if (currentTime > sessionDate) {
                //Active
                setActiveColors()
            } else {
                //Inactive
                setInactiveColors()
            }
        }

        fun setInactiveColors() {
            itemView.run {
                findViewById<ImageView>(ViewIds.ivIconChild)
                    .setColorFilter(ContextCompat.getColor(itemView.context, R.color.gray), PorterDuff.Mode.SRC_IN)
                findViewById<TextViewCustom>(ViewIds.tvTimeChild).setTextColorRes(R.color.gray)
                findViewById<TextViewCustom>(ViewIds.tvNameChild).setTextColorRes(R.color.gray)
            }
        }

        fun setActiveColors() {
            itemView.run {
                findViewById<ImageView>(ViewIds.ivIconChild)
                    .setColorFilter(ContextCompat.getColor(itemView.context, R.color.black), PorterDuff.Mode.SRC_IN)
                findViewById<TextViewCustom>(ViewIds.tvTimeChild).setTextColorRes(R.color.black)
                findViewById<TextViewCustom>(ViewIds.tvNameChild).setTextColorRes(R.color.black)
            }
        }
    }
}
