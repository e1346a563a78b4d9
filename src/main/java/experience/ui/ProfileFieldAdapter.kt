/*
 * Feeds a fixed four-row list of profile fields to a RecyclerView. Rows 0 to 2 are the email,
 * phone and company text fields, built as ProfileFieldViewHolder, and row 3 is the
 * experience-count row, built as ExperienceViewHolder. Both configure and
 * setProfilePictureListener must run before the RecyclerView creates or binds rows, because
 * onCreateViewHolder and onBindViewHolder read the lateinit fields they set. The formAnswer map
 * and errorList are handed to each holder by reference, so answers and errors are shared with
 * whoever passed them to configure. Each bind looks up the row's MyProfile entry by key and sets
 * the row margin for edit or view mode.
 */
package experience.ui

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.profile.ProfileHeaderHolder.ProfileHeaderListener
import app.ui.helpers.inflateView
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.myprofile.MyProfile
import com.talsazo.hrd.util.DimensionUtils

class ProfileFieldAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private lateinit var context: Context
    private lateinit var mDataManager: DataManager
    private lateinit var mMyProfileList: ArrayList<MyProfile>
    private var editable = false
    private lateinit var profilePictureListener: ProfileHeaderListener
    /**
     * configure replaces this map outright, but holders already created keep the map they were
     * built with, so a later configure does not reach existing rows.
     */
    private var formAnswer = HashMap<String, Any>()
    private var errorList =  ArrayList<String>()
    /**
     * Stays at 4, which matches the four view types; any position from 3 up falls into the
     * experience branch of getItemViewType.
     */
    private var itemCount = 4

    fun configure(
        context: Context,
        mDataManager: DataManager,
        mMyProfileList: java.util.ArrayList<MyProfile>,
        editable: Boolean,
        formAnswer: HashMap<String, Any>,
        errorList: ArrayList<String>
    ) {
        this.context = context
        // The cast throws ClassCastException unless context is an Activity, so configure accepts
        // only Activity contexts.
        val activity = context as Activity
        this.mDataManager = mDataManager
        this.editable = editable
        this.mMyProfileList = mMyProfileList
        this.formAnswer = formAnswer
        this.errorList = errorList

    }

    fun setProfilePictureListener(profilePictureListener: ProfileHeaderListener) {
        this.profilePictureListener = profilePictureListener
    }

    override fun getItemCount(): Int {

        return itemCount
    }

    /**
     * Position and view type are the same number for rows 0 to 3, e.g. position 1 gives
     * PHONE_PROFILE (1).
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> {
                EMAIL_PROFILE
            }

            1 -> {
                PHONE_PROFILE
            }

            2 -> {
                COMPANY_PROFILE
            }

            else -> {
                COUNT_EXPERIENCE_PROFILE
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ProfileFieldViewHolder) {
            when (position) {
                0 -> {
                    // If the list holds duplicate keys, lastOrNull picks the last matching entry,
                    // and it gives null when there is no match; bind accepts the null and shows
                    // the read-only layout.
                    val profile = mMyProfileList.lastOrNull { it.key == "email" }
                    holder.bind(profile, editable)
                }

                1 -> {
                    val profile = mMyProfileList.lastOrNull { it.key == "phone" }
                    holder.bind(profile, editable)
                }

                2 -> {
                    val profile = mMyProfileList.lastOrNull { it.key == "company" }
                    holder.bind(profile, editable)
                }

            }
        } else if (holder is ExperienceViewHolder) {
            val profile = mMyProfileList.lastOrNull { it.key == "count_experience" }
            holder.bind(profile,editable)
        }

        val params = holder.itemView.layoutParams as RecyclerView.LayoutParams

        // Holders are recycled, so the margin is reapplied on every bind: the last margin argument
        // is 8 dp in edit mode and 16 dp in view mode.
        if (editable) {
            DimensionUtils.setMarginsDp(context, params, 0, 0, 0, 8, holder.itemView)
        } else {
            DimensionUtils.setMarginsDp(context, params, 0, 0, 0, 16, holder.itemView)
        }
    }

    /**
     * Each field type gets its own holder with a fixed profileKey, so a recycled holder is only
     * rebound to the same kind of field; the three text fields share one layout and the experience
     * row uses a spinner layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            EMAIL_PROFILE -> {
                ProfileFieldViewHolder(
                    parent.context,
                    parent.inflateView(R.layout.vh_item_my_profile_icon),
                    profileKey = "email",
                    mDataManager,
                    formAnswer,
                    errorList,
                    profilePictureListener
                )
            }

            PHONE_PROFILE -> {
                ProfileFieldViewHolder(
                    parent.context,
                    parent.inflateView(R.layout.vh_item_my_profile_icon),
                    profileKey = "phone", mDataManager,
                    formAnswer,
                    errorList,
                    profilePictureListener
                )
            }

            COMPANY_PROFILE -> {
                ProfileFieldViewHolder(
                    parent.context,
                    parent.inflateView(R.layout.vh_item_my_profile_icon),
                    profileKey = "company",
                    mDataManager,
                    formAnswer,
                    errorList,
                    profilePictureListener
                )
            }

            else -> {
                // Unlike the text-field holders, ExperienceViewHolder is not given errorList.
                ExperienceViewHolder(
                    parent.context,
                    parent.inflateView(R.layout.vh_item_my_profile_icon_spinner),
                    mDataManager, formAnswer, profilePictureListener
                )
            }
        }
    }

    /**
     * Each value equals the row position that getItemViewType returns it for.
     */
    companion object {
        const val EMAIL_PROFILE = 0
        const val PHONE_PROFILE = 1
        const val COMPANY_PROFILE = 2
        const val COUNT_EXPERIENCE_PROFILE = 3
    }
}
