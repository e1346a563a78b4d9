/*
 * Shows a profile as a fixed list of three rows: row 0 is the picture header, row 1 holds personal
 * details and row 2 holds employment details. Call bindProfile and setListeners before the
 * RecyclerView creates any holder, because onCreateViewHolder reads the lateinit dataManager and
 * listeners. The caller's formAnswer map and the current error list are passed to the header and
 * personal-detail holders. setEditable and setErrors call notifyDataSetChanged, so every row binds
 * again with the new state.
 */
package com.talsazo.hrd.ui.main.content.minor.myprofile

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.profile.EmploymentDetailHolder
import app.profile.PersonalDetailHolder
import app.profile.ProfileHeaderHolder
import app.ui.helpers.inflateView
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseMyProfile
import com.talsazo.hrd.data.model.response.success.myprofile.MyProfile
import com.talsazo.hrd.util.DimensionUtils

class MyProfileAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Fixed at 3 to match the three view types; getItemViewType would map any extra position to
     * the employment row.
     */
    private var itemCount = 3
    lateinit var context: Context
    private lateinit var dataManager: DataManager
    private lateinit var baseMyProfile: BaseMyProfile
    private lateinit var profileList: ArrayList<MyProfile>

    private var editable: Boolean = false

    private lateinit var profilePictureViewHolder: ProfileHeaderHolder
    private var personalDetailViewHolder: PersonalDetailHolder? = null

    private lateinit var personalDetailListener: PersonalDetailHolder.PersonalDetailListener
    private lateinit var onProfilePictureClicked: ProfileHeaderHolder.ProfileHeaderListener

    private var errorList: ArrayList<String> = ArrayList()

    private var formAnswer: HashMap<String, Any> = HashMap()

    override fun getItemCount(): Int {
        return itemCount
    }

    fun setEditable(editable: Boolean) {
        this.editable = editable
        // Switching edit mode drops earlier validation errors before the rows are rebound.
        errorList.clear()
        notifyDataSetChanged()
    }

    fun bindProfile(
        context: Context, dataManager: DataManager, baseMyProfile: BaseMyProfile,
        editable: Boolean, formAnswer: HashMap<String, Any>
    ) {
        this.context = context
        this.dataManager = dataManager
        this.baseMyProfile = baseMyProfile
        // A null field_list becomes an empty list, so every holder gets a non-null list.
        this.profileList = baseMyProfile.field_list ?: ArrayList()
        this.editable = editable
        // Only the map reference is kept, so holders share the caller's map; holders created
        // before this call keep the map they were given.
        this.formAnswer = formAnswer
    }

    fun setListeners(
        onProfilePictureClicked: ProfileHeaderHolder.ProfileHeaderListener,
        personalDetailListener: PersonalDetailHolder.PersonalDetailListener
    ) {
        this.onProfilePictureClicked = onProfilePictureClicked
        this.personalDetailListener = personalDetailListener
    }

    fun updateSubscribed(subscribed: Boolean) {
        baseMyProfile.is_subscribe = subscribed
        // Needs the row 0 holder to exist already; otherwise reading the lateinit property throws
        // UninitializedPropertyAccessException.
        profilePictureViewHolder.bindSubscription(subscribed)
    }

    fun setErrors(errorList: ArrayList<String>) {
        // Keeps the caller's list object, so a later setEditable clears that same list.
        this.errorList = errorList
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ProfileHeaderHolder) {
            holder.bind(baseMyProfile, profileList, editable, errorList)
        } else if (holder is PersonalDetailHolder) {
            holder.bind(baseMyProfile, profileList, editable, errorList)
        } else if (holder is EmploymentDetailHolder) {
            holder.bindEmployment(baseMyProfile, profileList, editable)
        }

        // The margins are applied again on every bind, so recycled views get them as well.
        with(holder.itemView.layoutParams as RecyclerView.LayoutParams) {
            DimensionUtils.setMarginsDp(context, this, 16, 0, 16, 8, holder.itemView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val view = parent.inflateView(R.layout.vh_my_profile_picture)
                ProfileHeaderHolder(parent.context, view, dataManager, formAnswer, onProfilePictureClicked).also {
                    // Kept so that updateSubscribed can update the header without a full rebind.
                    this.profilePictureViewHolder = it
                }
            }
            1 -> {
                val view = parent.inflateView(R.layout.vh_my_profile_detail)
                PersonalDetailHolder(
                    parent.context,
                    view,
                    dataManager,
                    formAnswer,
                    personalDetailListener
                ).also {
                    this.personalDetailViewHolder = it
                }
            }
            else -> {
                val view = parent.inflateView(R.layout.vh_my_profile_detail)
                EmploymentDetailHolder(parent.context, view, dataManager)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> 0
            1 -> 1
            else -> 2
        }
    }

    companion object
}
