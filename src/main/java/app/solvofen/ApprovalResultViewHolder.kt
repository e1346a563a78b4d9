/*
 * Builds the approval result preview row of a list from one PublicRequest. The title and footer
 * labels come from the DataManager dictionary, and the tag's color and text come from the
 * request's status. All binding happens once, in the constructor. When the request is null, the
 * row's height is set to 0 and no views or listener are bound. Otherwise, tapping the row opens
 * ApprovalResultActivity with the request id.
 */
package app.solvofen

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.setGradientColorAlphaHex
import app.ui.helpers.setImageResource
import app.ui.helpers.setImageTint
import app.ui.helpers.setTextColor
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.ui.main.content.main.publicrequest.approvalresult.ApprovalResultActivity
import com.talsazo.hrd.util.ContentColorResolver
import com.talsazo.blcp.R.id as ViewIds

/**
 * Viewholder approval result yang menampilkan preview approval result.
 */
class ApprovalResultViewHolder(
    private val context: Context, itemView: View, dataManager: DataManager, publicRequest: PublicRequest?
) :
    RecyclerView.ViewHolder(itemView) {

    private val dataManager: DataManager
    private val activity: Activity?
    private val publicRequest: PublicRequest?

    fun getActivity(): Activity? {
        return activity
    }


    fun getDataManager(): DataManager {
        return dataManager
    }


    fun getPublicRequest(): PublicRequest? {
        return publicRequest
    }

    init {
        this.dataManager = dataManager
        this.publicRequest = publicRequest
        // The context must be an Activity, because this cast throws ClassCastException for any
        // other Context while the holder is being constructed.
        activity = context as Activity
        if (publicRequest == null) {
            // Collapse the row when there is no request to show
            itemView.getRootView().getLayoutParams().height = 0
        } else {
            // Both calls unwrap getPublicRequest() with !!, which is only safe here, where the
            // request is known to be non-null.
            bindViews()
            bindClickListener()
        }
    }


    fun bindClickListener() {
        itemView.setOnClickListener { view: View ->

            ApprovalResultActivity.start(
                getActivity()!!, getPublicRequest()!!.id, 2
            )

        }
    }

    /**
     * The tag text is set in layers. First it gets the dictionary entry for status_label, then
     * statuses 0, 21 and 30 overwrite it. For example, status 21 with any status_label ends up
     * showing getDict("waiting_approve").
     */
    fun bindViews() {
        itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).setText(getDataManager().getDict("approval_result"));
        itemView.findViewById<TextViewCustom>(ViewIds.tvDescription).visibility = View.GONE
        itemView.findViewById<LinearLayout>(ViewIds.layoutFooter).visibility = View.VISIBLE

        itemView.findViewById<TextViewCustom>(ViewIds.tvFooter).setText(
            String.format(
                "%s : ",
                getDataManager().getDict("overall_results")
            )
        )


        setImageResource(itemView.findViewById<ImageView>(ViewIds.imgFooter), R.drawable.ic_v2_check_in)
        setImageTint(itemView.findViewById<ImageView>(ViewIds.imgFooter), getDataManager().primaryColor)

        // A null status is passed as 0, so its color matches status 0. Its text still comes from
        // status_label, because the checks below compare the raw nullable value.
        val mColor: String = ContentColorResolver.getProgressColor(
            getDataManager(), getPublicRequest()!!.status ?: 0
        )
        itemView.findViewById<TextViewCustom>(ViewIds.tvTag).setTextColor(mColor)
        itemView.findViewById<TextViewCustom>(ViewIds.tvTag)
            .setText(getDataManager().getDict(getPublicRequest()!!.status_label ?: ""))
        // The tag background reuses the same color string as the text, with 0.3f passed as the
        // alpha argument.
        setGradientColorAlphaHex(itemView.findViewById<TextViewCustom>(ViewIds.tvTag), mColor, 0.3f)

        val status: Int? = getPublicRequest()!!.status
        // The status is compared as Int?, so a null status matches neither branch and keeps the
        // status_label text.
        if (status == 0 || status == 21) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvTag).setText(getDataManager().getDict("waiting_approve"))
        } else if (status == 30) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvTag).setText(getDataManager().getDict("approved"))
        }

        if (getPublicRequest()!!.status == 0) {

            itemView.findViewById<TextViewCustom>(ViewIds.tvTag).setText(getDataManager().getDict("waiting_approve"))
        }

    }


}
