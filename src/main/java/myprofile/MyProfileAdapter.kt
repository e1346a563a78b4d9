/*
 * Supplies a RecyclerView with exactly three profile rows, all inflated from the same header
 * layout. setData must run before the list lays out, because the lateinit fields it fills are read
 * when holders are created and bound. Each row's view type equals its position. That type picks
 * the string that tells MyProfileHolder which profile fields to show.
 */
package myprofile

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseMyProfile
import com.talsazo.hrd.data.model.response.success.myprofile.MyProfile
import app.ui.helpers.inflateView

class MyProfileAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private lateinit var dataManager: DataManager
    private lateinit var myProfileList: ArrayList<MyProfile>
    private lateinit var myProfile: BaseMyProfile

    fun setData(
        context: Context,
        dataManager: DataManager,
        myProfile: BaseMyProfile,
        myProfileList: ArrayList<MyProfile>
    ) {
        // The context passed in must be an Activity, or this cast throws ClassCastException.
        val activity = context as Activity
        this.dataManager = dataManager
        this.myProfile = myProfile
        this.myProfileList = myProfileList
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is MyProfileHolder -> {
                // Every row receives the whole profile. The holder's type string, fixed when it
                // was created, decides which fields it reads.
                holder.bind(myProfile, myProfileList)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // ViewType 0 builds the organization row and 1 the job row; any other value builds the
        // employee row. The string passed here is also the dictionary key for the row header.
        return when (viewType) {
            TYPE_ORGANIZATION -> return MyProfileHolder(
                parent.context,
                parent.inflateView(R.layout.vh_item_my_profile_header_sub), "organization", dataManager
            )
            TYPE_JOB -> return MyProfileHolder(
                parent.context,
                parent.inflateView(R.layout.vh_item_my_profile_header_sub), "job", dataManager
            )
            else -> {
                return MyProfileHolder(
                    parent.context,
                    parent.inflateView(R.layout.vh_item_my_profile_header_sub), "employee", dataManager
                )
            }
        }
    }

    override fun getItemCount(): Int {
        // The count is fixed at three whatever the data holds, matching the three constants below.
        return 3
    }

    override fun getItemViewType(position: Int): Int {
        // Positions map one-to-one onto view types, so position 1 yields TYPE_JOB. Any position
        // past 1 falls into TYPE_EMPLOYEE.
        return when (position) {
            TYPE_ORGANIZATION -> TYPE_ORGANIZATION
            TYPE_JOB -> TYPE_JOB
            else -> {
                TYPE_EMPLOYEE
            }
        }
    }

    companion object {
        const val TYPE_ORGANIZATION = 0
        const val TYPE_JOB = 1
        const val TYPE_EMPLOYEE = 2
    }
}
