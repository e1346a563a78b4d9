/*
 * Shows one CheckInPath as a history card: a title, a summary of attended versus total check-ins,
 * and a nested list with one row per run of same-day check-ins. The init order matters, because
 * grouping must fill the list before CheckInAdapter.setData records its size, and initAdapter must
 * run before setupRecyclerView reads the lateinit adapter.
 */
package checkin2

import com.talsazo.blcp.R
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.CheckInPath
import com.talsazo.hrd.util.DateUtils2

class CheckInViewHolder (private val context: Context, val dataManager: DataManager, itemView: View, val checkInPath:CheckInPath) : RecyclerView.ViewHolder(itemView) {
    lateinit var adapter: CheckInAdapter
    private val groupedCheckIns = ArrayList<ArrayList<CheckInPath.Progress.Detail>>()
    /**
     * The run being filled. A new list replaces it at each day change, so runs already added keep
     * their entries.
     */
    private var currentGroup = ArrayList<CheckInPath.Progress.Detail>()

    init {
        groupCheckIns()
        bindLabels()
        initAdapter()
        setupRecyclerView()

    }
    fun initAdapter()
    {
        adapter= CheckInAdapter()
        adapter?.setData(context!!,dataManager,groupedCheckIns)

    }

    // Groups consecutive check-ins that fall on the same day.
    fun  groupCheckIns(){

        var checkInList = checkInPath.check_in_progress.check_in_list
        // An empty check-in list adds no groups, so the nested list shows no rows.
        if(checkInList.size>0)
        {
            checkInList?.let {
                for (i in 0..checkInList.size-1) {
                    if (i == 0) {
                        currentGroup.add(checkInList[i])
                    } else {
                        // Only neighbours are compared, by normalised start formatted as day,
                        // month and year. For example, starts on 1 Mar, 1 Mar, 2 Mar and 1 Mar
                        // give three runs, and the repeated day starts a new one. With two or more
                        // entries, each entry needs a non-null datetime_start.
                        if ( DateUtils2.formatDayMonthYear(DateUtils2.normalizeIsoDateTime(checkInList[i - 1].datetime_start!!)) == DateUtils2.formatDayMonthYear(
                                DateUtils2.normalizeIsoDateTime(checkInList[i].datetime_start!!)
                            )
                        ) {
                            currentGroup.add(checkInList[i])
                        } else {
                            groupedCheckIns.add(currentGroup)
                            currentGroup = ArrayList()
                            currentGroup.add(checkInList[i])
                        }
                    }


                    // The final run is never closed by a day change, so it is added at the last
                    // index.
                    if (i == checkInList.size - 1) {

                        groupedCheckIns.add(currentGroup)
                    }



                }



            }


        }



    }

    fun bindLabels() {

        itemView.findViewById<TextViewCustom>(R.id.tvHistoryTitle).text =
            dataManager.getDict("check_in_history")

        // With user_check_in 3 and count_check_in 10, this reads as the you_have_checkedin text,
        // 3, the out_of text, then 10.
        itemView.findViewById<TextViewCustom>(R.id.tvCheckInSummary).text =

            String.format("%s %d %s %d",dataManager.getDict("you_have_checkedin"),checkInPath.check_in_progress.user_check_in,dataManager.getDict("out_of"),checkInPath.check_in_progress.count_check_in)

    }
    fun setupRecyclerView(){

        itemView!!.findViewById<RecyclerView>(R.id.recyclerView)!!.layoutManager =
            LinearLayoutManager(itemView!!.context)
        itemView!!.findViewById<RecyclerView>(R.id.recyclerView)!!.addItemDecoration(
            DividerItemDecoration(
                itemView!!.context,
                DividerItemDecoration.VERTICAL
            )
        )
            itemView!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

}
