/*
 * Shows one public request as a single RecyclerView row built by ProgressViewHolder. Call setup
 * and setListeners before the list lays out. onCreateViewHolder passes the data manager, the
 * request and both listeners (all lateinit) into the holder's constructor. onBindViewHolder adds
 * nothing afterwards.
 */
package app.factory.approve

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.publicrequest.viewholder.ProgressViewHolder
import app.ui.helpers.inflateView
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import publicrequest.approval.ProgressStepAdapter

class ApprovalResultAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private lateinit var mDataManager: DataManager
    private lateinit var  mPublicRequest: PublicRequest
    private lateinit var clickAdapterListener: ProgressStepAdapter.StepClickListener
    private lateinit var  approvalResultClickListener: ProgressViewHolder.CancelListener
    /**
     * Nothing shown here changes it, so the list always has exactly one row.
     */
    private var itemCount = 1

    fun setup(context: Context, dataManager: DataManager, mPublicRequest: PublicRequest) {
        this.mDataManager = dataManager
        this.mPublicRequest = mPublicRequest
    }

    fun setListeners(clickAdapterListener: ProgressStepAdapter.StepClickListener, approvalResultClickListener: ProgressViewHolder.CancelListener) {
        this.clickAdapterListener = clickAdapterListener
        this.approvalResultClickListener = approvalResultClickListener
    }

    override fun getItemCount(): Int {
        return itemCount
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = parent.inflateView(R.layout.vh_public_request_approval_result)
        // Every view type gets the same layout and holder. If setup or setListeners has not run,
        // reading an unset lateinit field here throws UninitializedPropertyAccessException.
        return ProgressViewHolder(parent.context, view, mDataManager, mPublicRequest, clickAdapterListener, approvalResultClickListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

    }

}
