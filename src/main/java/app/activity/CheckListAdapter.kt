/*
 * Adapter for a RecyclerView that shows one activity checklist as a fixed sequence of rows:
 * checklist, overview, attachments and, in some cases, an upload-file row. setup fills the
 * lateinit fields and sets the row count, so it must run before the list lays out rows.
 * setListeners must also run before onCreateViewHolder, because building the checklist and upload
 * rows reads the listener fields. getItemViewType maps each position to a row type,
 * onCreateViewHolder builds the holder for that type, and onBindViewHolder rebinds checklist data
 * and pads the last row.
 */
package app.activity

import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import app.checklist.ui.AttachmentViewHolder
import app.checklist.ui.ChecklistViewHolder
import app.checklist.ui.OverviewViewHolder
import app.ui.helpers.inflateView
import app.upload2.FileUploadAdapter
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.activity.CheckList
import com.talsazo.hrd.ui.main.content.minor.information.viewholder.general.attach.DescriptionAttachViewHolder
import com.talsazo.hrd.util.DimensionUtils
import com.talsazo.hrd.util.EnrollmentHelper

class CheckListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TYPE_CHECKLIST = 0
        const val TYPE_OVERVIEW = 1
        const val TYPE_ATTACHMENTS = 2
        const val TYPE_UPLOAD_FILE = 3
    }

    /**
     * Stays 0 until setup runs, so the list shows no rows before then.
     */
    private var itemCount = 0
    private lateinit var dataManager: DataManager
    private lateinit var activity: Activity
    private lateinit var checkList: CheckList
    private lateinit var uploadFileListener: AttachmentViewHolder.AttachmentListener
    private lateinit var clickListener: ChecklistViewHolder.ChecklistListener
    private lateinit var attachmentListener: FileUploadAdapter.OnAttachmentActionListener
    private lateinit var lifecycle: Lifecycle
    private lateinit var adapterAttachment: FileUploadAdapter
    lateinit var context: Context

    override fun getItemCount(): Int {
        return itemCount
    }

    fun setActivityContext(activity: android.app.Activity) {
        // The host activity is not kept.
    }
    fun setup(
        context: Context,
        dataManager: DataManager,
        activity: Activity,
        checkList: CheckList,
        adapterAttachment: FileUploadAdapter,
        lifecycle: Lifecycle
    ) {
        this.context = context
        // The cast throws ClassCastException unless the context is an android.app.Activity, so
        // setup needs an activity context.
        setActivityContext(context as android.app.Activity)
        this.activity = activity
        this.dataManager = dataManager
        this.checkList = checkList
        this.adapterAttachment = adapterAttachment
        this.lifecycle = lifecycle
        // The count is reset to 3, not added to, so calling setup again cannot stack extra upload
        // rows. Example: a pending transaction, an independent condition and is_attach_file true
        // give 4 rows, positions 0 to 3.
        itemCount = 3
        // The upload-file row is shown only for independent activities that accept attachments.
        if (EnrollmentHelper.isPendingOrCancelled(activity.transaction)) {
            // A null enroll_condition skips the block, leaving 3 rows.
            activity.enroll_condition?.let {
                if (!it.is_dependency()) {
                    if (this.checkList.is_attach_file) {
                        itemCount++
                    }
                }
            }
        }
    }

    fun setListeners(
        uploadFileListener: AttachmentViewHolder.AttachmentListener,
        clickListener: ChecklistViewHolder.ChecklistListener,
        attachmentListener: FileUploadAdapter.OnAttachmentActionListener
    ) {
        this.uploadFileListener = uploadFileListener
        this.clickListener = clickListener
        this.attachmentListener = attachmentListener
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The overview and upload holders have no branch here; they receive their data only
        // through their constructors.
        when (holder) {
            is ChecklistViewHolder -> holder.bind(checkList)
            is DescriptionAttachViewHolder -> holder.bindCheckList(checkList, lifecycle)
        }
        // The last row gets a bottom margin equal to the action bar height. That is position 3
        // with four rows or position 2 with three.
        if (position == itemCount-1){
            val layoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
            DimensionUtils.setMarginsDp(
                context, layoutParams, 0, 0, 0,
                DimensionUtils.getActionBarHeight(context),
                holder.itemView
            )
        }
    }

    /**
     * An unknown view type falls through to the else branch, which builds the same upload-file
     * holder as TYPE_UPLOAD_FILE.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // The pending-or-cancelled flag is read from the transaction when the holder is
            // created, not when it is bound.
            TYPE_CHECKLIST -> ChecklistViewHolder(
                parent.context,
                parent.inflateView(R.layout.vh_activity_check_list_item),
                dataManager,
                activity,
                EnrollmentHelper.isPendingOrCancelled(activity.transaction),
                false,
                clickListener
            )

            TYPE_OVERVIEW -> OverviewViewHolder(
                parent.context,
                parent.inflateView(R.layout.vh_information_overview),
                dataManager,
                activity,
                checkList
            )

            TYPE_ATTACHMENTS -> DescriptionAttachViewHolder(
                parent.context,
                parent.inflateView(R.layout.vh_information_attach),
                dataManager
            )
            TYPE_UPLOAD_FILE ->  AttachmentViewHolder(
                parent.context,
                parent.inflateView(R.layout.vh_activity_upload_file),
                dataManager,
                checkList,
                adapterAttachment,
                uploadFileListener,
                attachmentListener
            )

            else -> AttachmentViewHolder(
                parent.context,
                parent.inflateView(R.layout.vh_activity_upload_file),
                dataManager,
                checkList,
                adapterAttachment,
                uploadFileListener,
                attachmentListener
            )
        }
    }

    /**
     * Positions past 3 fall back to the checklist type, but setup never sets more than 4 rows.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> TYPE_CHECKLIST
            1 -> TYPE_OVERVIEW
            2 -> TYPE_ATTACHMENTS
            3 -> TYPE_UPLOAD_FILE
            else -> TYPE_CHECKLIST
        }
    }

}
