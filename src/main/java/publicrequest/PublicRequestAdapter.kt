/*
 * Drives a RecyclerView of public-request rows whose count and row kinds depend on the mode given
 * to setData. setData and setClickListeners must both run before the RecyclerView creates holders,
 * because onCreateViewHolder reads the lateinit data manager, request and listeners.
 * getItemViewType maps each position in the current mode to one of four view-type constants.
 * onCreateViewHolder then inflates a layout and builds the matching holder from the shared request
 * and data manager. Each holder gets its data through its constructor, and onBindViewHolder does
 * nothing to it.
 */
package publicrequest

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.publicrequest.viewholder.DetailViewHolder
import app.publicrequest.viewholder.DetailViewHolder.RequestFormListener
import app.publicrequest.viewholder.DownloadViewHolder
import app.publicrequest.viewholder.ProgressViewHolder
import app.publicrequest.viewholder.ProgressViewHolder.CancelListener
import app.publicrequest.viewholder.ResultViewHolder
import app.ui.helpers.inflateView
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import publicrequest.approval.ProgressStepAdapter.StepClickListener

class PublicRequestAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private lateinit var mContext: Context
    private lateinit var mActivity: Activity
    private var mode: Int = 0
    /**
     * itemCount stays 0 until setData runs, and a mode outside 0 to 2 leaves its earlier value.
     * For example, mode TYPE_HEADER gives 4 rows and TYPE_FINISHED gives 1.
     */
    private var itemCount: Int = 0
    private lateinit var dataManager: DataManager
    private lateinit var publicRequest: PublicRequest
    private lateinit var clickAdapterListener: StepClickListener
    private lateinit var headerClickListener: RequestFormListener
    private lateinit var approvalResultClickListener: CancelListener

    /**
     * These constants serve both as the mode passed to setData and as the view types returned by
     * getItemViewType.
     */
    companion object {
        const val TYPE_HEADER: Int = 0
        const val TYPE_INCOMPLETE: Int = 1
        const val TYPE_FINISHED: Int = 2
        const val TYPE_PROGRESS_BUTTON: Int = 3
    }

    fun setContext(context: Context) {
        this.mContext = context
    }

    fun setActivity(activity: Activity) {
        this.mActivity = activity
    }

    fun setData(context: Context, dataManager: DataManager, publicRequest: PublicRequest, mode: Int) {
        setContext(context)
        // The context is cast to Activity, so a context that is not an Activity throws
        // ClassCastException here.
        setActivity(context as Activity)
        this.dataManager = dataManager
        this.publicRequest = publicRequest
        this.mode = mode
        when (mode) {
            TYPE_HEADER -> itemCount = 4
            TYPE_INCOMPLETE -> itemCount = 2
            TYPE_FINISHED -> itemCount = 1
        }
    }

    override fun getItemCount(): Int {
        return itemCount
    }

    /**
     * Traced per mode: TYPE_HEADER maps positions 0 to 3 to header, finished, incomplete and
     * progress button. TYPE_INCOMPLETE maps 0 to header and 1 to finished. TYPE_FINISHED maps its
     * single row 0 to TYPE_INCOMPLETE. Any other mode yields header.
     */
    override fun getItemViewType(position: Int): Int {
        return if (mode == TYPE_HEADER) {
            when (position) {
                0 -> TYPE_HEADER
                1 -> TYPE_FINISHED
                2 -> TYPE_INCOMPLETE
                3 -> TYPE_PROGRESS_BUTTON
                else -> TYPE_HEADER
            }
        } else if (mode == TYPE_INCOMPLETE) {
            when (position) {
                1 -> TYPE_FINISHED
                else -> TYPE_HEADER
            }
        } else if (mode == TYPE_FINISHED) {
            when (position) {
                0 -> TYPE_INCOMPLETE
                else -> TYPE_HEADER
            }
        } else {
            TYPE_HEADER
        }
    }

    fun setClickListeners(clickAdapterListener: StepClickListener, headerClickListener: RequestFormListener, approvalResultClickListener: CancelListener) {
        this.clickAdapterListener = clickAdapterListener
        this.headerClickListener = headerClickListener
        this.approvalResultClickListener = approvalResultClickListener
    }

    /**
     * Header builds a DetailViewHolder and incomplete builds a ProgressViewHolder with the step
     * and cancel listeners. Finished builds a DownloadViewHolder, and progress-button or unknown
     * types build a ResultViewHolder. The last three all inflate vh_download_button. The header
     * and incomplete branches read lateinit listeners and throw
     * UninitializedPropertyAccessException if setClickListeners was not called first.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            TYPE_HEADER -> {
                val view = parent.inflateView(R.layout.vh_public_request_information)
                DetailViewHolder(parent.context, view, dataManager, publicRequest, headerClickListener)
            }
            TYPE_INCOMPLETE -> {
                val view = parent.inflateView(R.layout.vh_public_request_approval_result)
                ProgressViewHolder(parent.context, view, dataManager, publicRequest, clickAdapterListener, approvalResultClickListener)
            }
            TYPE_FINISHED -> {
                val view = parent.inflateView(R.layout.vh_download_button)
                DownloadViewHolder(parent.context, view, dataManager, publicRequest)
            }
            TYPE_PROGRESS_BUTTON -> {
                val view = parent.inflateView(R.layout.vh_download_button)
                ResultViewHolder(parent.context, view, dataManager, publicRequest)
            }
            else -> {
                val view = parent.inflateView(R.layout.vh_download_button)
                ResultViewHolder(parent.context, view, dataManager, publicRequest)
            }

        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

    }

}
