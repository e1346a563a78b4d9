/*
 * Renders one RecyclerView row for the profile password: an uppercased dictionary title, a fixed
 * masked password, a "last update" line and a reset button tinted with the primary color. Callers
 * invoke bind, which stores both profile objects and then calls render. Render and the click
 * handler read those late-initialized fields, so bind must run first. The button opens
 * ResetPasswordActivity with the bound profile and its last-update value.
 */
package app.idcard

import android.app.Activity
import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.talsazo.blcp.R.id as ViewIds
import app.ui.helpers.setBackgroundTint
import app.ui.helpers.setTextColor

import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseMyProfile
import com.talsazo.hrd.data.model.response.success.myprofile.MyProfile
import com.talsazo.hrd.ui.main.content.minor.myprofile.resetpassword.ResetPasswordActivity
import com.talsazo.hrd.util.ContentColorResolver
import com.talsazo.hrd.util.DateUtils2

import java.util.Locale

class ProfilePasswordViewHolder(
    private val context: Context,
    itemView: View,
    val mDataManager: DataManager
) : RecyclerView.ViewHolder(itemView) {

    /**
     * The constructor casts the context, so passing a non-Activity context throws
     * ClassCastException when the holder is created.
     */
    val activity: Activity = context as Activity

    /**
     * Set only by bind. Reading them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mMyProfile: MyProfile
    private lateinit var mBaseMyProfile: BaseMyProfile

    private fun onEditPasswordClicked(view: View) {
        // A null last_update is passed on as an empty string.
        ResetPasswordActivity.start(activity, mMyProfile, mBaseMyProfile.last_update ?: "")
    }

    fun bind(mBaseMyProfile: BaseMyProfile, mMyProfile: MyProfile, isSetup: Boolean) {
        this.mMyProfile = mMyProfile
        this.mBaseMyProfile = mBaseMyProfile
        render()
    }

    fun render() {
        itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).text =
            mDataManager.getDict(mMyProfile.name ?: "").uppercase(Locale.getDefault())

        // A constant mask is shown, so no password data reaches the view.
        itemView.findViewById<TextViewCustom>(ViewIds.tvPassword).text = "● ● ● ● ● ● ● ●"
        itemView.findViewById<TextViewCustom>(ViewIds.btnEditPassword).text = mDataManager.getDict("reset_password")
        itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).setTextColor("#AFB1B4")

        // The formatted date is shown only when the normalized value is non-empty.
        val lastUpdate = DateUtils2.normalizeIsoDateTime(mBaseMyProfile.last_update)
        // Show a dash when no last-update date is available
        if (lastUpdate.isEmpty())
            itemView.findViewById<TextViewCustom>(ViewIds.tvLastUpdate).text = String.format("%s -", mDataManager.getDict("last_update"))
        else
            itemView.findViewById<TextViewCustom>(ViewIds.tvLastUpdate).text = String.format("%s %s", mDataManager.getDict("last_update"), DateUtils2.formatDateTimeDisplay(lastUpdate))
        itemView.findViewById<TextViewCustom>(ViewIds.tvLastUpdate).setTextColor("#AFB1B4")

        itemView.findViewById<TextViewCustom>(ViewIds.btnEditPassword).setTextColor(mDataManager.getPrimaryColor())
        // The same primary color is used at 10 percent alpha, so the background is a faint shade
        // of the text color.
        itemView.findViewById<TextViewCustom>(ViewIds.btnEditPassword).setBackgroundTint(ContentColorResolver.withAlphaPercent(mDataManager.getPrimaryColor(), 10))

        // Each render replaces the listener. The handler reads the fields at click time, so a
        // recycled holder opens the most recently bound profile.
        itemView.findViewById<TextViewCustom>(ViewIds.btnEditPassword).setOnClickListener {
            onEditPasswordClicked(it)
        }
    }
}
