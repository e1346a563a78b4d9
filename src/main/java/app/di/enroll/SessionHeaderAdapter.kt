/*
 * Shows one header row per curriculum date, each holding a nested list of that date's sessions
 * built by SessionTimeAdapter. initialize must run before the adapter is attached, because it sets
 * the context, DataManager and list that binding and padding read. setSessionList later replaces
 * the list and redraws every row. Each bind formats the date label, then builds a fresh nested
 * adapter and attaches it, passing the session click listener down.
 */
package app.di.enroll

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.classes.session.SessionTimeAdapter
import app.ui.helpers.inflateView
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Curriculum
import com.talsazo.hrd.util.DateUtils2
import com.talsazo.hrd.util.DimensionUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class SessionHeaderAdapter : RecyclerView.Adapter<SessionHeaderAdapter.HeaderViewHolder>() {
    private lateinit var mSessionList: List<Curriculum.DateList>
    private lateinit var context: Context
    private lateinit var mDataManager: DataManager
    /**
     * Not called here; each nested SessionTimeAdapter receives it at bind time, so it must be set
     * before rows are bound.
     */
    private var listener:  SessionEnrollAdapter.OnSessionClickListener? = null

    override fun getItemCount(): Int {
        return mSessionList.size
    }

    override fun onBindViewHolder(holder: HeaderViewHolder, position: Int) {
        holder.bind(mSessionList[position])
        // Applied after bind on every row: side padding of 16 and 15 pixels, and a bottom padding
        // equal to the status bar height, which needs the context from initialize.
        holder.itemView.setPadding(16,0,15, DimensionUtils.getStatusBarHeight(context))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder {
        return HeaderViewHolder(inflateView(parent, R.layout.vh_classes_session_header))
    }

    fun setSessionList(mSessionList: List<Curriculum.DateList>){
        this.mSessionList = mSessionList

        // Redraws every row, so each header builds a new nested adapter.
        notifyDataSetChanged()
    }

    fun initialize(
        context: Context,
        mDataManager: DataManager,
        mSessionList: List<Curriculum.DateList>
    ){
        this.context = context
        // Fails unless the context is an Activity
        context as Activity
        this.mDataManager = mDataManager
        this.mSessionList = mSessionList
    }

    fun setListener(listener : SessionEnrollAdapter.OnSessionClickListener?){
        this.listener = listener
    }

    inner class HeaderViewHolder(
        itemView: View
    ): RecyclerView.ViewHolder(itemView) {
        private lateinit var adapter: SessionTimeAdapter

        fun bind(mSession: Curriculum.DateList){
            // The month and year row is always hidden in this adapter.
            itemView.findViewById<LinearLayout>(R.id.layout_month_year).visibility = View.GONE

            val dateFormat =  SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            // A null date becomes "", and "" or any text not in yyyy-MM-dd form leaves the date
            // label empty.
            val date = try {
                dateFormat.parse(mSession.date ?: "")
            } catch (e: ParseException) {
                null
            }
            // A parsed date goes through formatDateTime and then formatDayMonthYear to build the
            // label.
            itemView.findViewById<TextViewCustom>(R.id.txt_date).text = if (date != null) DateUtils2.formatDayMonthYear(
                DateUtils2.formatDateTime(date)
            ) else ""

            // setupAdapter must run first, because setupRecyclerView reads the lateinit adapter
            // that it creates.
            setupAdapter(mSession)
            setupRecyclerView()
        }

        private fun setupAdapter(mSession: Curriculum.DateList){
            // A new nested adapter is made on every bind, so nothing from a previously bound date
            // remains.
            adapter = SessionTimeAdapter()
            // A missing time_list becomes an empty list and a missing id becomes 0 as the
            // sessionFlag; viewType is always 2.
            adapter.setup(
                context,
                mDataManager,
                mSession.time_list ?: listOf(),
                viewType = 2,
                sessionFlag = mSession.id ?: 0
            )
            // Only the third slot gets a listener, this adapter's session click listener; the
            // first two are null.
            adapter.setListeners(
                null,
                null,
                listener
            )
        }

        private fun setupRecyclerView() {
            itemView.findViewById<RecyclerView>(R.id.rv_session).apply {
                layoutManager = LinearLayoutManager(itemView.context)
                // The qualified name is needed because inside apply a bare adapter refers to the
                // RecyclerView's own property.
                adapter = this@HeaderViewHolder.adapter
                // Turned off so the inner list does not take part in nested scrolling with the
                // outer list.
                isNestedScrollingEnabled = false
            }
        }
    }
}
