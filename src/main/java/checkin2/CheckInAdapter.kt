/*
 * Feeds a RecyclerView one row per group of check-in details, and each row's CheckInPathViewHolder
 * receives the whole inner list. setData stores the DataManager and the grouped list and records
 * its size. It must run before the list asks for holders, because onCreateViewHolder reads the
 * lateinit dataManager and every row inflates view_recyclerview.
 */
package checkin2

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.inflateView
import checkin3.CheckInPathViewHolder
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.CheckInPath

class CheckInAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private lateinit var checkInDateList: ArrayList<ArrayList<CheckInPath.Progress.Detail>>
    /**
     * Read only in setData, so changes to the list's size after that call are not counted until
     * setData runs again.
     */
    private var itemCount: Int = 0
    private lateinit var dataManager: DataManager

    fun setData(
        context: Context,
        dataManager: DataManager,
        checkInList: ArrayList<ArrayList<CheckInPath.Progress.Detail>>
    ) {

        this.setContext(context)
        // The context must be an Activity, or this cast throws ClassCastException.
        this.setActivity(context as Activity)
        this.dataManager = dataManager
        checkInDateList = checkInList
        itemCount = checkInDateList.size
    }

    override fun getItemCount(): Int {
        return itemCount
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The cast holds because onCreateViewHolder only ever creates CheckInPathViewHolder.
        val checkInPathViewHolder = holder as CheckInPathViewHolder
                val checkInFormatedList = checkInDateList[position]
        checkInPathViewHolder.bind(checkInFormatedList)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val mView = parent.inflateView(R.layout.view_recyclerview)
        return CheckInPathViewHolder(parent.context, mView,dataManager)

    }












    // The passed value is not kept.
    fun setActivity(context: Activity) {

    }

    // The passed value is not kept.
    fun setContext(context: Context) {

    }

}
