/*
 * Shows a list of class sessions as enrollment cards and reports taps back through
 * OnSessionClickListener. initialize must run before the adapter is attached, because it supplies
 * the lateinit session list and DataManager that getItemCount and bind read. For each row, bind
 * works through the session in a fixed order: dimming and check-box visibility, the checked tint,
 * location, instructor names, check-in badge, type colours, time range and capacity text. Later
 * steps can override what earlier ones set. Taps on the check box or the indicator card pass the
 * stored limit and the session to the listener.
 */
package app.di.enroll

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.inflateView
import app.ui.helpers.setBackgroundRes
import app.ui.helpers.setBackgroundTintRes
import app.ui.helpers.setImageTintRes
import app.ui.helpers.setTextColorRes
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Session
import com.talsazo.hrd.data.model.response.success.instructor.Instructor
import com.talsazo.hrd.util.DateUtils2

class SessionEnrollAdapter : RecyclerView.Adapter<SessionEnrollAdapter.SessionEnrollHolder>() {
    private lateinit var mSessionList: List<Session>
    private lateinit var mDataManager: DataManager
    private var listener:  OnSessionClickListener? = null
    /**
     * Set by initialize and handed unchanged to every onSessionClick call; the adapter itself
     * never compares anything against it.
     */
    private var limit = 0

    override fun getItemCount(): Int{
        return mSessionList.size
    }

    override fun onBindViewHolder(holder: SessionEnrollHolder, position: Int) {
        // Keeps this holder out of the recycle pool, so styling that bind sets only in some
        // branches, such as the black text for types 4 and 0, is not carried onto another
        // session's row.
        holder.setIsRecyclable(false)
        val session  = mSessionList[position]
        holder.bind(session)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SessionEnrollHolder {
        return  SessionEnrollHolder(inflateView(parent, R.layout.view_card_session_enroll))
    }

    /**
     * Must be called before the adapter is attached. It casts context to Activity, so any other
     * Context throws ClassCastException before the list and DataManager are stored.
     */
    fun initialize(context: Context, mDataManager: DataManager, mSessionList: List<Session>, mLimit: Int){
        setContext(context)
        setActivity(context as Activity)
        this.mDataManager = mDataManager
        this.mSessionList = mSessionList
        limit = mLimit
    }

    fun setListener(listener : OnSessionClickListener?){
        this.listener = listener
    }

    inner class SessionEnrollHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(mSession: Session) {
            // Both times are normalized here but only formatted near the end of bind, for the
            // tvTime range.
            val startFormat = DateUtils2.normalizeIsoDateTime(mSession.datetime_start)
            val endFormat = DateUtils2.normalizeIsoDateTime(mSession.datetime_end)

            // There are three outcomes. A disabled card, or one that is full or ended without the
            // user's reservation, is dimmed and its check box is hidden. An ended session the user
            // did reserve is dimmed but keeps the check box. Every other session is shown at full
            // opacity. isFull is only evaluated when isDisableCard is false.
            if (mSession.isDisableCard || (isFull(mSession) && mSession.is_reserved.not()) || (isDateEnded(
                    mSession.datetime_end
                ) && mSession.is_reserved.not())
            ) {
                itemView.findViewById<LinearLayout>(R.id.layoutItem).alpha = 0.2f
                itemView.findViewById<LinearLayout>(R.id.layoutCheck).visibility = View.GONE
            } else if (isDateEnded(mSession.datetime_end)) {
                itemView.findViewById<LinearLayout>(R.id.layoutItem).alpha = 0.2f
                itemView.findViewById<LinearLayout>(R.id.layoutCheck).visibility = View.VISIBLE
            } else {
                itemView.findViewById<LinearLayout>(R.id.layoutItem).alpha = 1.0f
                itemView.findViewById<LinearLayout>(R.id.layoutCheck).visibility = View.VISIBLE
            }

            // This only recolours the check box; whether layoutCheck is visible was decided above,
            // and the check-in step may still hide it.
            if (mSession.isChecked) {
                itemView.findViewById<LinearLayout>(R.id.layoutCheck).setBackgroundTintRes(R.color.orange)
                itemView.findViewById<ImageView>(R.id.iconCheck).setImageTintRes(R.color.white)
                itemView.findViewById<ImageView>(R.id.iconCheck).visibility = View.VISIBLE
            } else {
                itemView.findViewById<LinearLayout>(R.id.layoutCheck).setBackgroundTintRes(R.color.white)
                itemView.findViewById<ImageView>(R.id.iconCheck).visibility = View.GONE
            }

            // Type 1 uses INVISIBLE rather than GONE, so the location row still takes up its space
            // on the card.
            if(mSession.type != 1) {
                itemView.findViewById<LinearLayout>(R.id.layout_location).visibility = View.VISIBLE
                itemView.findViewById<TextViewCustom>(R.id.txt_room_location).text = String.format("%s, %s", mSession.room, mSession.location)
            } else {
                itemView.findViewById<LinearLayout>(R.id.layout_location).visibility = View.INVISIBLE
            }

            // Names are joined with ", " and a null name counts as empty, so names A, null, C give
            // "A, , C". An empty list leaves the label visible but blank. Types 4 and 0 hide the
            // label again further down.
            if (mSession.instructor_list != null && mDataManager.getInstructorIsEnabled()) {
                itemView.findViewById<TextViewCustom>(R.id.txt_instructor).visibility = View.VISIBLE
                var instructorName = ""

                for (i in mSession.instructor_list!!.indices) {
                    val instructor: Instructor = mSession.instructor_list!![i]
                    instructorName =
                        if (i == 0) instructor.name ?: "" else instructorName + String.format(
                            ", %s", instructor.name ?: ""
                        )
                }

                itemView.findViewById<TextViewCustom>(R.id.txt_instructor).text = instructorName
            } else {
                itemView.findViewById<TextViewCustom>(R.id.txt_instructor).visibility = View.GONE
            }

            // Runs after the dimming step, so a checked-in session always hides layoutCheck,
            // whatever that step chose.
            if (mSession.is_check_in == true) {
                itemView.findViewById<LinearLayout>(R.id.layout_check_in).visibility = View.VISIBLE
                itemView.findViewById<TextViewCustom>(R.id.txt_check_in_ex).text = mDataManager.getDict("check_in")
                itemView.findViewById<LinearLayout>(R.id.layoutCheck).visibility = View.GONE
            } else {
                itemView.findViewById<LinearLayout>(R.id.layout_check_in).visibility = View.GONE
            }

            // Types 2, 3 and 1 only swap the background colour, while types 4 and 0 also restyle
            // the name and time. Any other type keeps the layout's default background.
            when (mSession.type) {
                2 -> {
                    itemView.findViewById<LinearLayout>(R.id.layoutItem).setBackgroundRes(R.color.session_conference)
                }
                3 -> {
                    itemView.findViewById<LinearLayout>(R.id.layoutItem).setBackgroundRes(R.color.session_classroom)
                }
                4, 0 -> {
                    itemView.findViewById<LinearLayout>(R.id.layoutItem).setBackgroundResource(R.drawable.bg_white_stroke_gray_medium_rad_3)
                    itemView.findViewById<TextViewCustom>(R.id.tvName).setTextColorRes(R.color.black)
                    itemView.findViewById<TextViewCustom>(R.id.tvTime).setBackgroundTintRes(R.color.gray)
                    itemView.findViewById<TextViewCustom>(R.id.tvTime).setTextColorRes(R.color.black)
                    itemView.findViewById<TextViewCustom>(R.id.txt_instructor).visibility = View.GONE
                }
                1 -> {
                    itemView.findViewById<LinearLayout>(R.id.layoutItem).setBackgroundRes(R.color.session_live)
                }
            }

            itemView.findViewById<TextViewCustom>(R.id.tvTime).text = String.format("%s - %s", DateUtils2.formatTimeOfDay(startFormat), DateUtils2.formatTimeOfDay(endFormat))
            itemView.findViewById<TextViewCustom>(R.id.tvName).text = mSession.name

            // A capacity of 0 shows only the reserved count plus the capacity icon, so 5 reserved
            // gives "5/". A null capacity falls to the other branch and shows "5/0".
            if (mSession.capacity == 0) {
                itemView.findViewById<TextViewCustom>(R.id.txt_capacity).text = String.format(
                    "%d/",
                    mSession.count_reserved ?: 0
                )
                itemView.findViewById<ImageView>(R.id.img_capacity).visibility = View.VISIBLE
            } else {
                itemView.findViewById<TextViewCustom>(R.id.txt_capacity).text = String.format(
                    "%d/%d",
                    mSession.count_reserved ?: 0,
                    mSession.capacity ?: 0
                )
                itemView.findViewById<ImageView>(R.id.img_capacity).visibility = View.GONE
            }

            // Fires when the session has not ended, or when is_check_in is exactly false. An ended
            // session with is_check_in null or true ignores the tap.
            itemView.findViewById<LinearLayout>(R.id.layoutCheck).setOnClickListener {
                if (!isDateEnded(mSession.datetime_end) || mSession.is_check_in == false) {
                    listener?.onSessionClick(limit, mSession)
                }
            }

            // Uses the same rule as the check box, so a tap on the indicator card behaves the same
            // way.
            itemView.findViewById<CardView>(R.id.indicator).setOnClickListener {
                if (!isDateEnded(mSession.datetime_end) || mSession.is_check_in == false) {
                    listener?.onSessionClick(limit, mSession)
                }
            }
        }
    }

    /**
     * A capacity of 0 or less is never full, which matches the open-ended "5/" display; with 10
     * reserved and a capacity of 10 the session is full. Both fields must be non-null when this
     * runs.
     */
    private fun isFull(session: Session): Boolean {
        return session.count_reserved!! >= session.capacity!! && session.capacity!! > 0
    }

    /**
     * True once DateUtils2.isPast reports the given end time as past. Both the dimming rules and
     * the tap handlers use it.
     */
    private fun isDateEnded(date: String): Boolean {
        return DateUtils2.isPast(date)
    }

    // No-op setters: the adapter keeps neither value.
    fun setActivity(activity: Activity) {}
    fun setContext(context: Context) {}

    /**
     * This adapter always passes a non-null session. SessionHeaderAdapter hands a listener of this
     * same type down to its nested adapters.
     */
    interface OnSessionClickListener {
        fun onSessionClick(limit: Int, session: Session?)
    }
}
