/*
 * Binds one Obsaren item's description and share button inside a RecyclerView row, with all setup
 * run from the constructor. Construction first hides the description container when the
 * description is null or empty. It then fills the labels from the DataManager dictionary and wires
 * the share button to the ShareListener. The share button is hidden when the item isn't approved,
 * and given the disabled tint and disabled when its download period is inactive.
 */
package obsaren

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.setBackgroundTint
import app.ui.helpers.setBackgroundTintRes
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.ButtonCustom
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.obsaren.Obsaren

class ObsarenViewHolder(context: Context,
                             itemView: View,
                             val mDataManager: DataManager,
                             val mObsaren: Obsaren,
                             val clickListener: ShareListener) : RecyclerView.ViewHolder(itemView) {

    init {
        hideDescriptionIfEmpty()
        bindViews()
        setShareClickListener()
    }

    fun hideDescriptionIfEmpty() {

        if (mObsaren.desc.isNullOrEmpty()) {
            itemView.findViewById<LinearLayout>(R.id.icet_certificate_container).visibility = View.GONE
        }

    }


    fun setShareClickListener() {
        itemView.findViewById<ButtonCustom>(R.id.btnShare).setOnClickListener {
            clickListener.onShare()
        }
    }

    fun bindViews() {
        itemView.findViewById<TextViewCustom>(R.id.tv_obsaren_description_title).text = mDataManager.getDict("description")
        itemView.findViewById<ButtonCustom>(R.id.btnShare).text = mDataManager.getDict("share")
        itemView.findViewById<TextViewCustom>(R.id.tv_obsaren_description_desc).text = mObsaren.desc

        // The white tint is set first so the disabled tint below, when it applies, replaces it.
        itemView.findViewById<ButtonCustom>(R.id.btnShare).setBackgroundTintRes(R.color.white)

        // Hiding and disabling are independent checks, so an unapproved button can also be
        // disabled while already gone.
        if (!mObsaren.is_approve) {
            itemView.findViewById<ButtonCustom>(R.id.btnShare).visibility = View.GONE
        }

        // A null is_active makes the !! throw a NullPointerException, which ends construction of
        // the holder.
        if (!mObsaren.content_period_download.is_active!!) {

            itemView.findViewById<ButtonCustom>(R.id.btnShare).setBackgroundTint(mDataManager.getButtonDisableColor())
            itemView.findViewById<ButtonCustom>(R.id.btnShare).isEnabled = false
        }

    }

    interface ShareListener {
        fun onShare()
    }
}
