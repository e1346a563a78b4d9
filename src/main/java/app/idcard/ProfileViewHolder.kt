/*
 * Fills one profile row from a BaseMyProfile and a MyProfile. bind stores both, then bindContent
 * renders them: a localized uppercase title, an active label, and a last-update line built from
 * last_active. It finishes with showRequiredMarker, which appends a red asterisk to fields marked
 * not optional. Every text lookup goes through the DataManager dictionary.
 */
package app.idcard

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.setTextColor
import app.ui.helpers.setTextColorRes
import com.talsazo.blcp.R
import com.talsazo.blcp.R.id as ViewIds
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseMyProfile
import com.talsazo.hrd.data.model.response.success.myprofile.MyProfile
import com.talsazo.hrd.util.DateUtils2
import java.util.Locale

class ProfileViewHolder(
    context: Context,
    itemView: View,
    mDataManager: DataManager
) : RecyclerView.ViewHolder(itemView) {
    /**
     * Set only by bind and read by bindContent and showRequiredMarker, so calling either one
     * before bind throws UninitializedPropertyAccessException.
     */
    private lateinit var myProfile: MyProfile
    private val dataManager: DataManager
    private lateinit var baseMyProfile: BaseMyProfile

    init {
        dataManager = mDataManager
    }

    fun bind(
        mBaseMyProfile: BaseMyProfile,
        mMyProfile: MyProfile,
        isPrivileged: Boolean
    ) {
        myProfile = mMyProfile
        baseMyProfile = mBaseMyProfile
        bindContent()
    }

    /**
     * Read-only alias for dataManager, and every dictionary and color lookup here goes through it.
     */
    val dataManager2: DataManager
        get() = dataManager

    fun showRequiredMarker() {
        val isOptional: Boolean? = myProfile.is_optional
        // The marker shows only when is_optional is exactly false; both null and true leave the
        // title unchanged.
        if (isOptional != null && !isOptional) {
            val string = SpannableString("*")
            // The span runs from 0 to the length of the one-character string, so only the asterisk
            // turns red. Color.parseColor throws IllegalArgumentException if redColor cannot be
            // parsed.
            string.setSpan(
                ForegroundColorSpan(Color.parseColor(dataManager2.redColor)),
                0,
                string.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // This appends instead of replacing, so it must run after bindContent has set the
            // title text, or that assignment would wipe the asterisk.
            itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).append(string)
        }
    }

    fun bindContent() {
        // A null name falls back to the empty string as the dictionary key. The result is
        // uppercased with the device's default locale.
        itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).text =
            dataManager2.getDict(myProfile.name ?: "").uppercase(Locale.getDefault())
        itemView.findViewById<TextViewCustom>(ViewIds.tvActive).text =
            String.format("● %s", dataManager2.getDict("active"))
        itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).setTextColor("#AFB1B4")
        val dateUtils: DateUtils2 = DateUtils2
        val activeDate: String = dateUtils.normalizeIsoDateTime(
            baseMyProfile.last_active)
        // An empty normalized value means there is no usable last_active date, so the line shows
        // the last_update text followed by " -" instead of a formatted time.
        if (activeDate.isEmpty()) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvLastUpdate)
                .setText("%s -".format(dataManager2.getDict("last_update")))
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.tvLastUpdate).text =
                String.format("%s %s", dataManager2.getDict("last_update"),
                    dateUtils.formatDateTimeDisplay(activeDate))
        }
        itemView.findViewById<TextViewCustom>(ViewIds.tvLastUpdate).setTextColor("#AFB1B4")
        itemView.findViewById<TextViewCustom>(ViewIds.tvActive)
            .setTextColorRes(R.color.color_success)
        // Called last, so the asterisk lands after the final title text.
        showRequiredMarker()
    }
}
