/*
 * Backs a list of check-in rows for a RecyclerView: setCheckIns stores the list and its size,
 * RecyclerView inflates a row per item through onCreateViewHolder, and onBindViewHolder hands each
 * Detail to CheckInViewHolder.bind. Each row's icon is chosen from is_check_in, and its title and
 * description come from name and desc.
 */
package app.checkin

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.inflateView
import com.talsazo.blcp.R
import com.talsazo.blcp.R.id as ResourceIds
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.model.response.success.classes.CheckInPath
import com.talsazo.hrd.util.DateUtils2 as DateFormatter

class CheckInOptionalAdapter : RecyclerView.Adapter<CheckInOptionalAdapter.CheckInViewHolder>() {


    open inner class CheckInViewHolder (itemView: View): RecyclerView.ViewHolder(itemView) {

        fun bind(mCheckIn: CheckInPath.Progress.Detail) {

            DateFormatter.normalizeIsoDateTime(mCheckIn.datetime_start)

            // A completed check-in gets the check icon and any other entry gets the gray circle,
            // so a recycled row never keeps the previous item's icon.
            if (mCheckIn .is_check_in) {
                itemView.findViewById<ImageView>(ResourceIds.ivCheckInOptional).setImageResource(R.drawable.ic_v2_check_in)
            } else {
                itemView.findViewById<ImageView>(ResourceIds.ivCheckInOptional).setImageResource(R.drawable.circle_gray)
            }

            itemView.findViewById<TextViewCustom>(ResourceIds.tvCheckInTitle).text = mCheckIn .name

            itemView.findViewById<TextViewCustom>(ResourceIds.tvDescription).text = mCheckIn .desc
        }
    }

    lateinit var context: Context

    lateinit var activity: Activity

    private lateinit var mCheckInList: List<CheckInPath.Progress.Detail>

    /**
     * Holds zero until setCheckIns runs, so RecyclerView binds no rows before mCheckInList is
     * initialized.
     */
    private var itemCount = 0

    override fun onBindViewHolder(holder: CheckInViewHolder, position: Int) {
        holder.bind(mCheckInList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckInViewHolder {
        val itemView = parent.inflateView(R.layout.vh_check_in_optional_item)
        return CheckInViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return itemCount
    }

    /**
     * Must run before the adapter is attached, because it does not notify observers of the change.
     * The context must be an Activity, or the cast throws ClassCastException.
     */
    fun setCheckIns(context: Context, mCheckInList : List<CheckInPath.Progress.Detail>) {
        this.context = context
        activity = context as Activity
        this.mCheckInList = mCheckInList
        itemCount = mCheckInList.size
    }
}
