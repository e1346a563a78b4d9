/*
 * Lists attachments in a RecyclerView and drives an external note field plus submit and clear
 * buttons from the number of files. mode 0 only shows files, and mode 1 adds a delete icon per row
 * and makes updateButtons restyle the controls. Calls must follow an order: setup first (context,
 * data manager, mode), setClickListener before a row is tapped, and bindViews before clear or
 * removeFile in mode 1, since updateButtons touches lateinit views. Row taps only notify
 * OnAttachmentActionListener, and the list changes only through removeFile or clear.
 */
package app.upload2

import android.app.Activity
import android.content.Context
import android.graphics.PorterDuff
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.applyBackgroundTint
import app.ui.helpers.applyBackgroundTintRes
import app.ui.helpers.inflateView
import app.ui.helpers.setGradientColorRes
import app.ui.helpers.setStrokeAndFill
import app.ui.helpers.setTextColorRes
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.ButtonCustom
import com.talsazo.hrd.custom.view.EditTextCustom
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseAttachment
import com.talsazo.hrd.util.SlotHelper as FileIconUtil
import com.talsazo.blcp.R.id as ViewIds

class FileUploadAdapter : RecyclerView.Adapter<FileUploadAdapter.FileViewHolder?>() {
    lateinit var context: Context
    private lateinit var mDataManager: DataManager
    /**
     * getItemCount returns this rather than files.size, so every change to files must update it
     * before notifying.
     */
    private var itemCount = 0
    // 0: files are only shown, 1: files can be removed and submitted
    private var mode = 0

    /**
     * setup stores the caller's list itself, so removeFile and clear also change that caller's
     * list.
     */
    private var files: ArrayList<BaseAttachment> = ArrayList<BaseAttachment>()

    private lateinit var clickListener: OnAttachmentActionListener
    private lateinit var layoutNote: LinearLayout
    private lateinit var btnSubmit: ButtonCustom
    private lateinit var btnClear: ButtonCustom
    private lateinit var edtNote: EditTextCustom


    inner class FileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(fileUploaded: BaseAttachment) {

            // A mode other than 0 or 1 leaves the icon's visibility as the layout or a previous
            // bind left it.
            if (mode == 0) {
                itemView.findViewById<ImageView>(ViewIds.imgDelete).visibility = GONE
            } else {
                if (mode == 1) {
                    itemView.findViewById<ImageView>(ViewIds.imgDelete).visibility = VISIBLE
                }
            }
            itemView.findViewById<TextViewCustom>(ViewIds.tvFileName).text = fileUploaded.name
            val imgIcon = itemView.findViewById<ImageView>(ViewIds.imgFileIcon)
            imgIcon.setImageResource(FileIconUtil.getIconRes(fileUploaded.code))
            // SRC_IN keeps the icon's shape and alpha but paints it entirely gray.
            imgIcon.setColorFilter(ContextCompat.getColor(itemView.context, R.color.gray), PorterDuff.Mode.SRC_IN)
            itemView.findViewById<RelativeLayout>(ViewIds.layoutUpload).setStrokeAndFill(2, R.color.gray)
            itemView.findViewById<RelativeLayout>(ViewIds.layoutUpload).setGradientColorRes(R.color.white)
            // The listeners capture the attachment, not the position, so the reported id is that
            // of the item bound here.
            itemView.findViewById<ImageView>(ViewIds.imgDelete).setOnClickListener { view: View? -> onDeleteClick(this@FileUploadAdapter, fileUploaded, view) }
            itemView.findViewById<RelativeLayout>(ViewIds.layoutUpload).setOnClickListener { view: View? -> onItemClick(this@FileUploadAdapter, fileUploaded, view) }
        }

        /**
         * Only reports the id, and the row stays until the caller calls removeFile or clear.
         */
        private fun onDeleteClick(adapter: FileUploadAdapter, fileUploaded: BaseAttachment, v: View?) {
            adapter.clickListener.onDelete(fileUploaded.id)
        }

        private fun  onItemClick(adapter: FileUploadAdapter, fileUploaded: BaseAttachment, v: View?) {
            adapter.clickListener.onSelect(fileUploaded.id,fileUploaded.name)
        }
    }

    override fun getItemCount(): Int {
        return itemCount
    }

    fun clear() {
        // Emptying the list also runs updateButtons, which in mode 1 disables both buttons and
        // clears the note.
        files.clear()
        itemCount = files.size
        updateButtons()
        notifyDataSetChanged()
    }
    /**
     * Only the first attachment with a matching id is removed. An unknown id removes nothing but
     * still refreshes the buttons and list.
     */
    fun removeFile(id: Int){
        val fileUploaded = files.find {
            it.id==(id)
        }
        if(fileUploaded != null){
            files.remove(fileUploaded)
        }
        itemCount = files.size
        updateButtons()
        notifyDataSetChanged()
    }
    override fun onBindViewHolder(holder: FileViewHolder, position: Int) {
        holder.bind(files[position])

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileViewHolder {
        val view = parent.inflateView(R.layout.view_upload_file_item)
        return FileViewHolder(view)
    }

    /**
     * A null files argument keeps the current list and count. The cast throws ClassCastException
     * when context is not an Activity. The buttons are not refreshed here, which is left to
     * bindViews.
     */
    fun setup(context: Context, mDataManager: DataManager,  files: ArrayList<BaseAttachment>? = null, mode: Int) {
        this.context = context
        this.attachActivity(context as Activity)
        this.mDataManager = mDataManager
        if(files != null) {
            this.files = files
            itemCount = files.size
        }
        this.mode = mode
    }
    fun setClickListener(clickListener:OnAttachmentActionListener){
        this.clickListener = clickListener
    }

    fun attachActivity(activity: Activity) {
    }
    /**
     * Stores the controls and immediately syncs them with the current files and mode.
     */
    fun bindViews(layoutNote: LinearLayout,  btnSubmit : ButtonCustom, btnClear: ButtonCustom,  edtNote: EditTextCustom) {
        this.layoutNote = layoutNote
        this.btnClear   = btnClear
        this.btnSubmit  = btnSubmit
        this.edtNote    = edtNote
        updateButtons()
        notifyDataSetChanged()

    }
    /**
     * In mode 1 with at least one file, the note shows and both buttons are enabled, with submit
     * tinted in the primary color. With no files, both buttons are grayed out and disabled and the
     * note is hidden and its text wiped. For example, removing the only file discards a typed
     * note. Other modes leave the controls untouched.
     */
    private fun updateButtons(){
        if(mode == 1) {
            if (files.size > 0) {
                layoutNote.visibility = VISIBLE
                btnClear.background = context.getDrawable(R.drawable.bg_white_stroke_gray_rad_3)
                btnSubmit.applyBackgroundTint(mDataManager.getPrimaryColor())
                btnClear.setTextColorRes(R.color.gray)
                btnSubmit.setTextColorRes(R.color.white)

                btnClear.setEnabled(true)
                btnSubmit.setEnabled(true)
            } else {
                layoutNote.visibility = GONE
                btnClear.applyBackgroundTintRes(R.color.gray_opacity_30)
                btnSubmit.applyBackgroundTintRes(R.color.gray_opacity_30)
                btnClear.setTextColorRes(R.color.gray)
                btnSubmit.setTextColorRes(R.color.gray)
                btnClear.setEnabled(false)
                btnSubmit.setEnabled(false)
                edtNote.setText(null)
            }
        }
    }

    /**
     * onDelete and onSelect receive the attachment's id, and onSelect also receives its name.
     */
    interface OnAttachmentActionListener {
        fun onDelete(attachmentId: Int)
        fun onSelect(attachmentId: Int,name:String)
    }

    companion object {

    }
}
