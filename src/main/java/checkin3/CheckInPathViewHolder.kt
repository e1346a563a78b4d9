/*
 * Holds a row whose view contains a nested RecyclerView. On every bind it builds a fresh
 * CheckInDateAdapter over the given detail list and attaches it with a vertical
 * LinearLayoutManager. bind calls initAdapter before initRecyclerView because the latter reads the
 * lateinit adapter.
 */
package checkin3

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.CheckInPath
import com.talsazo.blcp.R.id as ViewIds
import java.util.ArrayList

class CheckInPathViewHolder(
    private val context: Context,
    itemView: View,
    private val dataManager: DataManager) : RecyclerView.ViewHolder(itemView) {

    lateinit var checkInDateItems: ArrayList<CheckInPath.Progress.Detail>
    lateinit var adapter: CheckInDateAdapter

    fun bind(checkInDateItem: ArrayList<CheckInPath.Progress.Detail>) {
        this.checkInDateItems = checkInDateItem
        initAdapter()
        initRecyclerView()
    }

    fun initAdapter() {
        adapter = CheckInDateAdapter()
        adapter.setData(context, dataManager, checkInDateItems)
    }

    fun initRecyclerView() {
        // Looks up ViewIds.recyclerView in the row's view, so a new layout manager and adapter
        // replace any left from an earlier bind.
        itemView.findViewById<RecyclerView>(ViewIds.recyclerView).layoutManager = LinearLayoutManager(itemView.context)
        itemView.findViewById<RecyclerView>(ViewIds.recyclerView).adapter = adapter
    }
}
