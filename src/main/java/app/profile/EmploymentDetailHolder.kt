/*
 * Fills one employment section of a profile list. It sets an upper-cased dictionary header and
 * shows or hides a warning line according to the read-only flag. It then builds a fresh
 * MyProfileAdapter from the profile data and attaches it to the nested RecyclerView with a
 * vertical LinearLayoutManager. bindEmployment is the entry point, and setupAdapter must run
 * before setupRecyclerView because the lateinit adapter is read there.
 */
package app.profile

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseMyProfile
import com.talsazo.hrd.data.model.response.success.myprofile.MyProfile
import app.ui.helpers.setTextColor
import myprofile.MyProfileAdapter

class EmploymentDetailHolder(
    private val context: Context,
    itemView: View,
    val mDataManager: DataManager
) : RecyclerView.ViewHolder(itemView) {
    /**
     * Replaced on every bind, so a recycled holder never keeps the previous item's adapter.
     */
    private lateinit var adapter:MyProfileAdapter
    fun bindEmployment(
        mBaseMyProfile: BaseMyProfile,
        mMyProfileList: ArrayList<MyProfile>,
        learnerReadOnly: Boolean
    ) {
        itemView.findViewById<TextViewCustom>(R.id.tv_section_header).text = mDataManager.getDict("employment_detail").toUpperCase()
        if (learnerReadOnly){
            itemView.findViewById<TextViewCustom>(R.id.tvWarning).text = "**Learner can’t edit employee detail"
            itemView.findViewById<TextViewCustom>(R.id.tvWarning).visibility = View.VISIBLE
        }else{
            itemView.findViewById<TextViewCustom>(R.id.tvWarning).visibility = View.GONE
        }
        // The colour is applied in both branches, so a hidden warning already carries the primary
        // colour if a later bind shows it.
        itemView.findViewById<TextViewCustom>(R.id.tvWarning).setTextColor(mDataManager.getPrimaryColor())

        this.setupAdapter(mBaseMyProfile, mMyProfileList)
        this.setupRecyclerView()
    }

    fun setupAdapter(
        mBaseMyProfile: BaseMyProfile,
        mMyProfileList: ArrayList<MyProfile>
    ) {
        adapter =
            MyProfileAdapter()
        adapter.setData(context, mDataManager, mBaseMyProfile, mMyProfileList)
    }


    fun setupRecyclerView() {
        itemView.findViewById<RecyclerView>(R.id.rv_myprofile).apply {
            layoutManager = LinearLayoutManager(itemView.context)
            adapter = this@EmploymentDetailHolder.adapter
        }
    }
}
