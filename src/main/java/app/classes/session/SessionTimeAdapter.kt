/*
 * Shows a vertical list of time slots, each with its own nested RecyclerView of sessions. setup
 * fixes the slots, the data manager, an optional Classes and a mode stored in the viewType field
 * (0, 1 or 2). setListeners passes the callbacks through. Both must run before binding, since the
 * slot list is lateinit. For each slot, the holder sets divider and time visibility from the mode
 * and position, writes the start time and the first session's end time, and builds a
 * SessionEnrollAdapter in mode 2 or a SessionAdapter in the other modes.
 */
package app.classes.session

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.milevik.adapter.SessionView
import app.di.enroll.SessionEnrollAdapter
import app.ui.helpers.inflateView
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.classes.Curriculum
import com.talsazo.hrd.data.model.response.success.classes.Session
import com.talsazo.hrd.util.DateUtils2 as DateFormatter

class SessionTimeAdapter : RecyclerView.Adapter<SessionTimeAdapter.SessionTimeViewHolder>() {

    lateinit var context: Context
    private lateinit var mDataManager: DataManager

    //variables
    private var classes: Classes? = null
    private var adapterListener: SessionView? = null
    private var callbackListener: SessionAdapter.OnSessionClickListener? = null
    private var sessionListener: SessionEnrollAdapter.OnSessionClickListener? = null
    private lateinit var mSessionTimeList: List<Curriculum.TimeList>
    private var sessionFlag: Int = 0
    /**
     * This is a display mode, not a RecyclerView view type; onCreateViewHolder ignores its own
     * viewType argument and always inflates the same layout.
     */
    private var viewType: Int = 1

    override fun getItemCount(): Int {
        return mSessionTimeList.size
    }

    override fun onBindViewHolder(holder: SessionTimeViewHolder, position: Int) {
        // With recycling off, a holder is never reused for another position, so visibility set by
        // updateItemVisibility cannot carry over to a different slot.
        holder.setIsRecyclable(false)
        holder.bind(mSessionTimeList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SessionTimeViewHolder {
        return SessionTimeViewHolder(parent.inflateView(R.layout.vh_classes_session_time))
    }

    /**
     * context must be an Activity or the cast below throws ClassCastException. classes must be
     * non-null whenever viewType is not 2, because SessionAdapter setup receives classes!!.
     */
    fun setup(context: Context, mDataManager: DataManager, mSessionTimeList: List<Curriculum.TimeList>, classes: Classes? = null, viewType: Int, sessionFlag: Int = 0) {
        this.context = context
        this.setActivity(context as Activity)
        this.mDataManager = mDataManager
        this.mSessionTimeList = mSessionTimeList
        this.classes = classes
        this.viewType = viewType
        this.sessionFlag = sessionFlag
    }

    fun setListeners(adapterListener: SessionView?, callbackListener: SessionAdapter.OnSessionClickListener?, sessionListener: SessionEnrollAdapter.OnSessionClickListener?) {
        this.adapterListener = adapterListener
        this.callbackListener = callbackListener
        this.sessionListener = sessionListener
    }

    fun setActivity(activity: Activity) {
    }

    open inner class SessionTimeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Typed Any because it holds either a SessionEnrollAdapter or a SessionAdapter.
         * setupRecyclerView casts it using the same viewType test as setupAdapter, so the two
         * checks must stay in step or the cast fails.
         */
        private lateinit var adapter: Any

        fun bind(mSessionTime: Curriculum.TimeList) {
            updateItemVisibility()
            itemView.apply {
                findViewById<TextViewCustom>(R.id.tvTime).text = mSessionTime.time
                // The end time comes from the first session only. When session_list is null or
                // empty, tvEndTime keeps whatever text it already had.
                mSessionTime.session_list?.elementAtOrNull(0)
                    ?.datetime_end
                    ?.let { endTime ->
                        DateFormatter.toLocalDateTime(endTime)
                            .let { date ->
                                findViewById<TextViewCustom>(R.id.tvEndTime).text = DateFormatter.formatTime(date)
                            }
                    }
                // A null session_list becomes an empty list, which gives an empty nested adapter
                // instead of a crash.
                setupAdapter(mSessionTime.session_list ?: listOf())
                setupRecyclerView()
            }
        }


        fun setupAdapter(sessionList: List<Session>) {
            if(viewType == 2){
                adapter = SessionEnrollAdapter().also {
                    it.initialize(context, mDataManager, sessionList, sessionFlag)
                    it.setListener(sessionListener)
                }
            }else{
                adapter = SessionAdapter().also {
                    it.setup(context, mDataManager, sessionList, classes!!)
                    it.setListeners(adapterListener, callbackListener)
                }
            }
        }

        fun setupRecyclerView() {
            itemView.apply {
                findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(context)
                if(viewType == 2){
                    findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter as SessionEnrollAdapter
                }else{
                    findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter as SessionAdapter
                }
                // Nested scrolling is off so the inner list does not scroll separately inside the
                // outer list.
                findViewById<RecyclerView>(R.id.recycler_view).isNestedScrollingEnabled = false
            }
        }

        private fun updateItemVisibility() {
            itemView.apply {
                // The divider above a slot is hidden for the first slot and for every slot in mode
                // 0.
                if(adapterPosition == 0 || viewType == 0) {
                    findViewById<View>(R.id.viewLine).visibility = View.GONE
                }else{
                    findViewById<View>(R.id.viewLine).visibility = View.VISIBLE
                }
                when (viewType) {
                    0 -> {
                        findViewById<View>(R.id.viewEndTime).visibility = View.VISIBLE
                        findViewById<TextViewCustom>(R.id.tvEndTime).visibility = View.VISIBLE
                        // In mode 0 with several slots, the first slot shows only its start time,
                        // the last only its end time, and middle slots show neither. For example,
                        // with 3 slots that is positions 0, 2 and 1 respectively. A single slot
                        // skips this, which leaves tvEndTime visible.
                        if (mSessionTimeList.size > 1){
                            when (adapterPosition) {
                                0 ->{ //first item
                                    findViewById<TextViewCustom>(R.id.tvEndTime).visibility = View.GONE
                                    findViewById<TextViewCustom>(R.id.tvTime).visibility = View.VISIBLE
                                }
                                mSessionTimeList.size -1 ->{ //last item
                                    findViewById<TextViewCustom>(R.id.tvTime).visibility = View.GONE
                                    findViewById<TextViewCustom>(R.id.tvEndTime).visibility = View.VISIBLE
                                }
                                else ->{// between item
                                    findViewById<TextViewCustom>(R.id.tvTime).visibility = View.GONE
                                    findViewById<TextViewCustom>(R.id.tvEndTime).visibility = View.GONE
                                }
                            }
                        }
                    }
                    1 -> {
                        findViewById<View>(R.id.viewEndTime).visibility = View.GONE
                        findViewById<TextViewCustom>(R.id.tvEndTime).visibility = View.GONE
                    }
                    2 -> {
                        // Mode 2 hides the whole time indicator block and does not touch the
                        // end-time views.
                        findViewById<LinearLayout>(R.id.layoutTimeIndicator).visibility = View.GONE
                    }
                }
            }
        }
    }

    companion object

}
