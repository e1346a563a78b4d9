/*
 * Binds one check-in path section. The constructor's init block collapses the view when there are
 * no check-ins, fills the summary and label texts from DataManager dictionary entries, builds a
 * CheckInOptionalAdapter over the check-in list, and attaches it to the nested RecyclerView.
 */
package app.checkin

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R.id as ResourceIds
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.CheckInPath

class CheckInPathViewHolder(
        private val context: Context,
        val mDataManager: DataManager,
        itemView: View,
        val mCheckInPath: CheckInPath
) : RecyclerView.ViewHolder(itemView) {

    lateinit var adapter : CheckInOptionalAdapter

    /**
     * setupAdapter has to run before setupRecycler, because the recycler reads the lateinit
     * adapter, which would otherwise throw UninitializedPropertyAccessException.
     */
    init {
        hideIfEmpty()
        bindSummary()
        setupAdapter()
        setupRecycler()
    }

    /**
     * Only shrinks the height to zero; the rest of the binding still runs on the collapsed view.
     */
    fun hideIfEmpty() {
        if (mCheckInPath.check_in_activity.check_in_list.isEmpty()) {
            itemView.rootView.layoutParams.height = 0
        }
    }

    fun setupAdapter() {
        adapter = CheckInOptionalAdapter()
        adapter.setCheckIns(context, mCheckInPath.check_in_activity.check_in_list)
    }

    fun setupRecycler() {
        itemView.findViewById<RecyclerView>(ResourceIds.rvCheckIn).layoutManager = LinearLayoutManager(itemView.context)
        itemView.findViewById<RecyclerView>(ResourceIds.rvCheckIn).adapter = adapter
    }

    fun bindSummary() {
        // With user_check_in 2 and count_check_in 5, the text is the first dictionary phrase, 2,
        // the second phrase and 5, joined by single spaces.
        val checkInCountString =
                String.format("%s %d %s %d",
                        mDataManager.getDict("you_have_checkedin"),
                        mCheckInPath.check_in_activity.user_check_in,
                        mDataManager.getDict("out_of"),
                        mCheckInPath.check_in_activity.count_check_in)
        itemView.findViewById<TextViewCustom>(ResourceIds.tvCheckInCountTitle).text = checkInCountString

        itemView.findViewById<TextViewCustom>(ResourceIds.tvCheckInMandatory).text = mDataManager.getDict("optional")
    }

}
