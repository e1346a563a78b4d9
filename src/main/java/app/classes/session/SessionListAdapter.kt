/*
 * Shows dated curriculum sessions in a RecyclerView. Each row has a day-order heading, a QR-code
 * button and its own nested list of times. initialize must run before RecyclerView queries the
 * adapter, because the lateinit fields throw if read unset. Each bound row builds a fresh
 * SessionTimeAdapter from the same context, DataManager, classes and display mode, and forwards
 * both listeners, so nested clicks reach the same callbacks.
 */
package app.classes.session

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.milevik.adapter.SessionView

import app.ui.helpers.inflateView
import app.ui.helpers.setImageTint
import app.ui.helpers.setStrokeColorAndFill
import app.ui.helpers.setTextColor

import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.classes.Curriculum
import com.talsazo.hrd.util.DateUtils2 as DateFormatter

import kotlinx.android.synthetic.main.vh_classes_session_header.view.*

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class SessionListAdapter: RecyclerView.Adapter<SessionListAdapter.SessionViewHolder>() {

    lateinit var context: Context
    private lateinit var dataManager: DataManager
    private lateinit var sessionList: List<Curriculum.DateList>
    private lateinit var classes: Classes
    private var listener: SessionView? = null
    private var adapterListener : SessionAdapter.OnSessionClickListener? = null
    private var displayMode: Int = 1
    /**
     * Throws if read before initialize has set sessionList.
     */
    override fun getItemCount(): Int = sessionList.size

    override fun onBindViewHolder(holder: SessionViewHolder, position: Int) {
        holder.bind(sessionList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SessionViewHolder = SessionViewHolder(parent.inflateView(R.layout.vh_classes_session_header))

    /**
     * The context is cast to Activity, so any other Context throws ClassCastException here.
     */
    fun initialize(context: Context, dataManager: DataManager, sessionList: List<Curriculum.DateList>, classes: Classes, displayMode: Int){
        this.context = context
        this.setActivity(context as Activity)
        this.dataManager = dataManager
        this.sessionList = sessionList
        this.classes = classes
        this.displayMode = displayMode
    }

    /**
     * Either listener may be null; nested adapters receive them as they are.
     */
    fun setListeners(listener: SessionView?, adapterListener: SessionAdapter.OnSessionClickListener?) {
        this.listener = listener
        this.adapterListener = adapterListener
    }

    // The activity is not stored.
    fun setActivity(activity: Activity) {
    }


    inner class SessionViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        private lateinit var adapter: SessionTimeAdapter

        /**
         * Throws NullPointerException when time_list is null, since it is asserted non-null below.
         */
        fun bind(mSession: Curriculum.DateList) {
            // Step 1: formatted the date
            val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            // The date must be in yyyy-MM-dd form. A null date becomes an empty string, and that
            // or any other text parse rejects leaves the date part empty.
            val date = try { inputFormat.parse(mSession.date.orEmpty()) } catch (e: ParseException) { null }
            // The heading uses position plus one in the day_order template, so the row at
            // adapterPosition 2 shows day 3; with no parsed date the text ends after the colon.
            itemView.txSession.text = "%s : %s".format(String.format(dataManager.getDict("day_order"), adapterPosition + 1),  if (date != null) DateFormatter.formatDayMonthYear(DateFormatter.formatDateTime(date)) else "")
            itemView.iconQrcode.setImageTint(dataManager.getPrimaryColor())
            itemView.tvQrcode.setTextColor(dataManager.getPrimaryColor())
            itemView.layoutQrcode.setStrokeColorAndFill(2,  dataManager.getPrimaryColor())
            // Step 2: show qr code button

            if (mSession.is_display_qr_code == true && mSession.is_check_in == false)
                // Shown only when is_display_qr_code is true and is_check_in is exactly false, so
                // null in either field hides it; INVISIBLE keeps the row height steady.
                itemView.layoutQrcode.visibility = View.VISIBLE
            else
                itemView.layoutQrcode.visibility = View.INVISIBLE

            // Step 3: handle qr button listener
            itemView.layoutQrcode.setOnClickListener {
                // Set again on every bind, so a recycled row reports its current session.
                onQrClick(mSession, it)
            }

            //Step 4: session list
            bindTimeList(mSession.time_list!!)
            // step 5: initialize recycle view
            setupRecyclerView()
        }

        private fun onQrClick(mSession: Curriculum.DateList, view: View) {
            // A null id is reported as 0; with no SessionView listener the click does nothing.
            listener?.onSessionCount(mSession.id ?: 0)
        }

        fun bindTimeList(timeList: List<Curriculum.TimeList>) {
            // A new time adapter is built on every bind, replacing the one from the row's previous
            // session.
            adapter = SessionTimeAdapter()
            adapter.setup(context, dataManager, timeList, classes, displayMode)
            adapter.setListeners(listener, adapterListener, null)
        }

        /**
         * Must follow bindTimeList, which assigns the lateinit adapter this reads.
         */
        fun setupRecyclerView(){
            itemView.rvTime.layoutManager = LinearLayoutManager(itemView.context)
            itemView.rvTime.adapter = adapter
            // Disabled so the inner list does not scroll on its own inside the outer one.
            itemView.rvTime.isNestedScrollingEnabled = false
        }
    }
}
