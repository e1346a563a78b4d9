/*
 * Feeds a list of CheckInPath.Progress.Detail entries to a RecyclerView. It creates a
 * CheckInPathHolder for each row from the view_recyclerview layout and binds the entry at each
 * position to it. setData must run before the RecyclerView asks for rows, because it fills the
 * lateinit list and DataManager that creating and binding read.
 */
package checkin3

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.checkin2.CheckInPathHolder
import app.ui.helpers.inflateView
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.CheckInPath
import java.util.ArrayList

class CheckInDateAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private lateinit var checkInDateItems: ArrayList<CheckInPath.Progress.Detail>
    private lateinit var dataManager: DataManager
    /**
     * Captured as the list's size when setData runs, so entries added to the same list afterwards
     * are not shown until setData is called again.
     */
    private var itemCount: Int = 0

    fun setData(context: Context, dataManager: DataManager, checkInDateItem: ArrayList<CheckInPath.Progress.Detail>) {
        this.setContext(context)
        // The context must be an Activity, or this cast throws ClassCastException.
        this.setActivity(context as Activity)
        this.dataManager = dataManager
        checkInDateItems = checkInDateItem
        itemCount = checkInDateItem.size
    }

    override fun getItemCount(): Int {
        return itemCount
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CheckInPathHolder).bind(checkInDateItems[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CheckInPathHolder(
            parent.context,
            parent.inflateView(R.layout.view_recyclerview),
            dataManager
        )
    }

    fun setActivity(activity: Activity) {

    }

    fun setContext(context: Context) {

    }
}
