/*
 * Shows the overall approval state of a public request together with its list of approval steps.
 * The constructor runs bindViews for the labels, the status tag and the cancel button. Only when
 * the progress reports more than zero steps does it create a ProgressStepAdapter and attach it to
 * the inner RecyclerView. Step taps go to the StepClickListener handed to the adapter, while the
 * cancel button reports to the CancelListener.
 */
package app.publicrequest.viewholder

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.setGradientColorAlphaHex
import app.ui.helpers.setTextColor
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.util.ContentColorResolver as PathColorHelper
import publicrequest.approval.ProgressStepAdapter

class ProgressViewHolder : RecyclerView.ViewHolder {

    private val context: Context
    val publicRequest: PublicRequest
    val dataManager: DataManager
    /**
     * Assigned only by bindAdapter. setupRecyclerView reads it, so that call must come after
     * bindAdapter or the lateinit property throws.
     */
    lateinit var adapter: ProgressStepAdapter

    private val clickAdapterListener: ProgressStepAdapter.StepClickListener
    val clickListener: CancelListener

    constructor(context: Context, itemView: View, mDataManager: DataManager, mPublicRequest: PublicRequest, clickAdapterListener: ProgressStepAdapter.StepClickListener, clickListener: CancelListener) : super(itemView) {
        this.context = context
        this.dataManager = mDataManager
        this.publicRequest = mPublicRequest
        this.clickAdapterListener = clickAdapterListener
        this.clickListener = clickListener
        val activity = context as Activity

        bindViews()

        // Expects progress and count_step to be present. With zero steps, the step list gets
        // neither an adapter nor a layout manager.
        if (publicRequest.progress?.count_step!! > 0) {
            bindAdapter()
            setupRecyclerView()
        }
    }

    fun bindAdapter() {
        adapter = ProgressStepAdapter()
        adapter.setData(context, dataManager, publicRequest,
            publicRequest.progress?.progress_step_list!!
        )
        adapter.setClickListener(clickAdapterListener)
    }


    fun setupRecyclerView() {
        itemView.findViewById<RecyclerView>(R.id.rvProgressStep).layoutManager = LinearLayoutManager(itemView.context)
        itemView.findViewById<RecyclerView>(R.id.rvProgressStep).adapter = adapter
    }

    fun bindViews() {
        itemView.findViewById<TextViewCustom>(R.id.tvTitle).text = "%s : ".format(dataManager.getDict("overall_statuses"))
        itemView.findViewById<TextViewCustom>(R.id.tvResult).text = dataManager.getDict("approval_result")
        itemView.findViewById<TextViewCustom>(R.id.tvButton).text = dataManager.getDict("cancel_request")
        // A null is_cancelable counts as false and hides the cancel button.
        var visibility = if(publicRequest.is_cancelable == true) View.VISIBLE else View.GONE
        itemView.findViewById<TextViewCustom>(R.id.tvButton).visibility = visibility


        // statuses 0 and 21 are waiting for approval, 30 is approved
        var permissionStatus : Int
        var permissionStatusLabel: String
        // Maps the request status to a number for the color and a getDict key for the text. Status
        // 0 or 21 becomes 1 with "waiting_approve", and 30 stays 30 with "approved". Any other
        // value, such as 40, keeps its own number (0 if null) and uses status_label as the key.
        if(publicRequest.status == 0 || publicRequest.status == 21){
            permissionStatus = 1
            permissionStatusLabel = "waiting_approve"
        }
        else{
            if(publicRequest.status == 30) {
                permissionStatus = publicRequest.status!!
                permissionStatusLabel = "approved"
            }
            else{
                permissionStatus = publicRequest.status ?: 0
                permissionStatusLabel = publicRequest.status_label ?: ""
            }
        }

        // The same color is used for the tag text and, at 0.3 alpha, for the tag background.
        val statusColorCode = PathColorHelper.getProgressColor(dataManager, permissionStatus)


        itemView.findViewById<TextViewCustom>(R.id.tvTag).setTextColor(statusColorCode)  //text color
        itemView.findViewById<TextViewCustom>(R.id.tvTag).text = dataManager.getDict(permissionStatusLabel)
        itemView.findViewById<TextViewCustom>(R.id.tvTag).setGradientColorAlphaHex(statusColorCode, 0.3f)

        itemView.findViewById<TextViewCustom>(R.id.tvButton).setOnClickListener {
            clickListener.onCancelRequest()
        }
    }

    /**
     * Implemented by the screen that owns the list. The tap carries no data, so the receiver must
     * already know which request is shown.
     */
    interface CancelListener{
        fun onCancelRequest()
    }
}
