/*
 * Binds one check-in detail into an outer list row by giving its nested RecyclerView a new
 * CheckInPathAdapter. bind must set mCheckIn before setupAdapter reads it, and setupAdapter must
 * run before setupRecyclerView, which attaches the adapter.
 */
package app.checkin2

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.CheckInPath
import com.talsazo.blcp.R.id as ViewIds

class CheckInPathHolder(
    private val context: Context,
    itemView: View,
    private val mDataManager: DataManager
) : RecyclerView.ViewHolder(itemView) {

    lateinit var adapter: CheckInPathAdapter
    lateinit var mCheckIn: CheckInPath.Progress.Detail

    fun bind(mCheckIn: CheckInPath.Progress.Detail) {
        this.mCheckIn = mCheckIn
        setupAdapter()
        setupRecyclerView()
    }

    fun setupAdapter() {
        adapter = CheckInPathAdapter()
        // A fresh adapter on each bind starts collapsed; adapterPosition decides whether the
        // header shows its date.
        adapter.configure(context, mDataManager, mCheckIn, adapterPosition)
    }

    fun setupRecyclerView() {
        itemView.run {
            findViewById<RecyclerView>(ViewIds.rvCheckIn).layoutManager = LinearLayoutManager(context)
            findViewById<RecyclerView>(ViewIds.rvCheckIn).adapter = adapter
        }
    }

}
