/*
 * Shows a single download row for a public request, or collapses it to zero height when the
 * request does not qualify. The check runs once, in the constructor. Only a qualifying request
 * gets a tinted button, and a tap on it opens MaterialDocActivity for that request with the
 * content name as the file name.
 */
package app.publicrequest.viewholder

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.setBackgroundTint
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.ui.main.content.minor.material.activity.type.doc.MaterialDocActivity

class DownloadViewHolder : RecyclerView.ViewHolder {

    private val context: Context
    val activity: Activity
    val publicRequest: PublicRequest
    val dataManager: DataManager


    constructor(context: Context, itemView: View, mDataManager: DataManager, mPublicRequest: PublicRequest) : super(itemView) {
        this.context = context
        this.activity = context as Activity
        this.dataManager = mDataManager
        this.publicRequest = mPublicRequest

        // only an approved request of the current user with a request form can be downloaded
        if (publicRequest.status == 30 && publicRequest.account?.id == dataManager.userId && publicRequest.request_form != null) {
            bindDownload()
        }
        else{
            // Zero height on the root layout params keeps the row in the list while it takes no
            // space.
            itemView.rootView.layoutParams.height = 0
        }
    }


    /**
     * Sets the label from getDict and the background tint from the primary color. If content is
     * null, the file name passed on is empty.
     */
    fun bindDownload() {
        itemView.findViewById<LinearLayout>(R.id.layoutDownload).setBackgroundTint(dataManager.getPrimaryColor())
        itemView.findViewById<TextViewCustom>(R.id.tvResult).text = dataManager.getDict("download_pdf_public_request")

        itemView.findViewById<LinearLayout>(R.id.layoutDownload).setOnClickListener {
            MaterialDocActivity.launchWithFilename(activity, publicRequest.id, publicRequest.content?.name ?: "", 4)
        }
    }


}
