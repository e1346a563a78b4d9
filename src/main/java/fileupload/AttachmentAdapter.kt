/*
 * Shows a list of attachments in a RecyclerView, where each row has a name, a gray-tinted
 * file-type icon and a delete button. The delete button is hidden in mode 0, and in mode 1 it is
 * shown only for attachments whose source is not 1. The adapter keeps its own item count instead
 * of reading the list size, so init, filterAttachments and removeAttachmentById each reset that
 * count after changing the list. Row clicks go to the AttachmentClickListener, and list changes in
 * mode 1 go to the AttachmentListener. setListeners must run before either listener is used,
 * because both are lateinit.
 */
package fileupload

import android.app.Activity
import android.content.Context
import android.graphics.PorterDuff
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.inflateView
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseAttachment
import com.talsazo.hrd.util.SlotHelper as FileIconUtil

class AttachmentAdapter : RecyclerView.Adapter<AttachmentAdapter.AttachmentViewHolder>() {

    private var attachments: ArrayList<BaseAttachment> = arrayListOf()
    private lateinit var clickListener: AttachmentClickListener
    private lateinit var attachmentListener: AttachmentListener

    /**
     * getItemCount returns this value, so it must match attachments.size; if it is larger,
     * onBindViewHolder indexes past the end of the list.
     */
    private var itemCount = 0

    /* * 0 = view
     *   1 = edit
     * */
    private var mode = 0

    companion object {}

    /**
     * Reports only in mode 1. It passes true while at least one attachment remains, so removing
     * the last one passes false.
     */
    fun updateEmptyState() {
        if (mode == 1) {
            attachmentListener.onEmptyStateChanged(attachments.size > 0)
        }
    }


    override fun getItemCount(): Int {
        return itemCount
    }

    fun filterAttachments() {
        // Keeps only the attachments whose source is 1. For example, sources [1, 2, 1] leave two
        // items.
        val filtered = attachments.filter { it.source == 1 }
        // This empties the list the adapter held, which after init is the caller's own list
        // object. The field is then pointed at a new copy of the filtered items.
        attachments.clear()
        attachments = ArrayList(filtered)
        itemCount = attachments.size
        updateEmptyState()
        notifyDataSetChanged()
    }

    fun removeAttachmentById(id: Int) {
        // Removes only the first attachment with that id. An unknown id leaves the list unchanged,
        // but the count, empty-state report and refresh still run.
        attachments.find { it.id == id }?.let { attachments.remove(it) }
        itemCount = attachments.size
        updateEmptyState()
        notifyDataSetChanged()
    }


    override fun onBindViewHolder(holder: AttachmentViewHolder, position: Int) {
        holder.bind(attachments[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttachmentViewHolder {
        return AttachmentViewHolder(inflateView(parent, R.layout.view_upload_file_item))
    }

    /**
     * context must be an Activity, otherwise the cast throws. A null list keeps the previous list
     * and count. A non-null list is stored by reference, not copied. No notify call is made here.
     */
    fun init(context: Context, mDataManager: DataManager, attachments: ArrayList<BaseAttachment>?, mode: Int) {
        setContext(context)
        setActivity(context as Activity)
        if (attachments != null) {
            this.attachments = attachments
            itemCount = attachments.size
        }
        this.mode = mode
    }

    fun setActivity(activity: Activity) {
    }

    fun setContext(context: Context) {
    }

    fun setListeners(clickListener: AttachmentClickListener, attachmentListener: AttachmentListener) {
        this.clickListener = clickListener
        this.attachmentListener = attachmentListener
    }


    open inner class AttachmentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(fileUploaded: BaseAttachment) {
            // Modes other than 0 and 1 leave the delete button as inflated, or as a recycled row
            // left it.
            when (mode) {
                0 -> itemView.findViewById<ImageView>(R.id.deleteButton).visibility = View.GONE
                1 -> {
                    if (fileUploaded.source != 1) {
                        itemView.findViewById<ImageView>(R.id.deleteButton).visibility = View.VISIBLE
                    } else {
                        itemView.findViewById<ImageView>(R.id.deleteButton).visibility = View.GONE
                    }
                }
            }

            itemView.findViewById<TextViewCustom>(R.id.fileNameText).text = fileUploaded.name
            itemView.findViewById<ImageView>(R.id.fileIcon).setImageResource(FileIconUtil.getIconRes(fileUploaded.code))
            itemView.findViewById<ImageView>(R.id.fileIcon).setColorFilter(ContextCompat.getColor(itemView.context, R.color.gray), PorterDuff.Mode.SRC_IN)
            // Both click handlers are reset on every bind, so a recycled row acts on the
            // attachment it now shows and not on the previous one.
            itemView.findViewById<ImageView>(R.id.deleteButton).setOnClickListener { onDeleteClick(fileUploaded) }
            itemView.findViewById<RelativeLayout>(R.id.fileLayout).setOnClickListener { onOpenClick(fileUploaded) }
        }

        private fun onDeleteClick(fileUploaded: BaseAttachment) {
            clickListener.removeAttachment(fileUploaded.id)
        }

        private fun onOpenClick(fileUploaded: BaseAttachment) {
            clickListener.openAttachment(fileUploaded.id, fileUploaded.name)
        }
    }

    interface AttachmentClickListener {
        fun removeAttachment(id: Int)

        fun openAttachment(id: Int, name: String)
    }

    interface AttachmentListener {
        fun onEmptyStateChanged(hasItems: Boolean)
    }
}
