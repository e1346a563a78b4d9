/*
 * Builds the attachment row of a learning-result form. On construction it either collapses itself,
 * when the answer list lacks the attachment key, or styles the upload button, labels and warning
 * from DataManager's colours and dictionary. When attachments are shown, the shared
 * AttachmentAdapter is initialised with the BrideTec upload list and attached to the inner
 * RecyclerView. Tapping the upload button hides the size warning and passes that warning view plus
 * formInfo to the upload listener. BrideTecAdapter calls hideLimitWarning on clear and on submit.
 */
package app.bridetec

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R.id as ViewIds
import app.ui.helpers.setImageTint
import app.ui.helpers.setStroke2
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.solvofen.BrideTec
import fileupload.AttachmentAdapter

/**
 * All binding runs from init, so every constructor argument must be ready when the RecyclerView
 * creates this holder; the context parameter is not stored.
 */
class AttachmentViewHolder(
    context: Context,
    itemView: View ,
    val mDataManager: DataManager,
    val mBrideTec: BrideTec,
    val formInfo: HashMap<String, Any?>,
    val adapter: AttachmentAdapter,
    val uploadFileListener: BrideTecHolder.UploadFileListener,
    val attachmentListener: AttachmentAdapter.AttachmentListener,
    val attachmentClickListener: AttachmentAdapter.AttachmentClickListener
) : RecyclerView.ViewHolder(itemView) {
    init {
        initialize()
    }

    /**
     * True when BrideTec says not to show the submit button; this holder treats that as view-only
     * mode.
     */
    private fun isSubmitHidden() = !mBrideTec.is_show_submit_button

    private fun bindUploadList() {
        // View-only mode passes 0 as the last argument and editable mode passes 1; listeners are
        // set afterwards in both cases.
        if (isSubmitHidden()) {
            // View Only
            adapter.init(itemView.context, mDataManager, mBrideTec.upload_list, 0)
        } else {
            adapter.init(
                itemView.context, mDataManager, mBrideTec.upload_list, 1
            )
        }
        adapter.setListeners(attachmentClickListener, attachmentListener)
    }

    private fun setupRecyclerView() = with(itemView) {
        findViewById<RecyclerView>(ViewIds.rvAttachment).apply {
            layoutManager = LinearLayoutManager(itemView.context)
            adapter = this@AttachmentViewHolder.adapter
            // Disabling nested scrolling keeps the inner attachment list out of the outer list's
            // nested scroll handling.
            isNestedScrollingEnabled = false
        }
    }

    /**
     * Hides the too-large warning before handing that same TextView and formInfo to
     * onAttachmentBound, so the listener receives the warning in its hidden state.
     */
    private fun onLimitClick(itemView: View, holder: AttachmentViewHolder, clickedView: View) {
        itemView.findViewById<TextViewCustom>(ViewIds.tvLimited).visibility = View.GONE
        val attachmentView = itemView.findViewById<TextViewCustom>(ViewIds.tvLimited)
        holder.uploadFileListener.onAttachmentBound(attachmentView, holder.formInfo)
    }

    fun initialize() {
        // Counts matching answer keys. With none, the row's root height is set to 0 so it takes no
        // space and nothing else is bound; a count of one or more binds normally.
        val list = mBrideTec.answer_list.filter { it == "learning_result_attachment" }
        when (list.size) {
            0 -> {
                itemView.rootView.layoutParams.height = 0
            }

            else -> {
                bindView()
            }
        }
    }

    fun hideLimitWarning() {
        itemView.findViewById<TextViewCustom>(ViewIds.tvLimited).visibility = View.GONE
    }

    fun bindView() {
        val btnUpload = itemView.findViewById<LinearLayout>(ViewIds.btnUpload)
        // Set color
        btnUpload.setStroke2(2, mDataManager.primaryColor)
        // Color.parseColor throws IllegalArgumentException if primaryColor is not a parsable
        // colour string.
        itemView.findViewById<TextViewCustom>(ViewIds.tvUpload).setTextColor(Color.parseColor(mDataManager.primaryColor))
        itemView.findViewById<ImageView>(ViewIds.imgUpload).setImageTint(mDataManager.primaryColor)

        // Joins the dictionary label and the fixed size with a spaced colon, giving "<label> : 10
        // MB".
        val maxSize = String.format(
            "%s : %s",
            mDataManager.getDict("maximum_upload_file_size"),
            "10 MB",
        )
        itemView.findViewById<TextViewCustom>(ViewIds.tvMaxFileSize)
            .setText(maxSize)

        // Set warning
        itemView.findViewById<TextViewCustom>(ViewIds.tvLimited)
            .setText(mDataManager.getDict("upload_file_is_too_large"))

        // Set title Text
        itemView.findViewById<TextViewCustom>(ViewIds.tvAttachmentTitle)
            .setText(
                mDataManager.getDict("learning_result_attachment").toUpperCase()
            )
        // Both flags are recomputed here because bindView is public; a required attachment gets a
        // red "*" after the title.
        val isShowAttachment = mBrideTec.answer_list.any { it == "learning_result_attachment" }
        val isRequireAttachment =
            mBrideTec.require_answer_list.any { it == "learning_result_attachment" }
        if (isRequireAttachment) {
            val str = SpannableString("*")
            // The span covers the single asterisk, index 0 to 1, so only it turns red.
            str.setSpan(ForegroundColorSpan(Color.parseColor(mDataManager.redColor)), 0, str.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            itemView.findViewById<TextViewCustom>(ViewIds.tvAttachmentTitle).append(str)
        }
        // Hidden attachments skip adapter setup entirely; otherwise the adapter is initialised
        // before it is attached to the RecyclerView.
        if (!isShowAttachment) {
            itemView.findViewById<ImageView>(ViewIds.imgAttachmentIcon).visibility = View.GONE
            itemView.findViewById<LinearLayout>(ViewIds.btnUpload).visibility = View.GONE
            itemView.findViewById<TextViewCustom>(ViewIds.tvMaxFileSize).visibility = View.GONE
            itemView.findViewById<RecyclerView>(ViewIds.rvAttachment).visibility = View.GONE
        } else {
            bindUploadList()
            setupRecyclerView()
        }
        // Runs after the show branch, so view-only mode removes the upload button even when the
        // attachment list is visible.
        if (isSubmitHidden()) {
            itemView.findViewById<LinearLayout>(ViewIds.btnUpload).visibility = View.GONE
        }
        btnUpload.setOnClickListener {
            // Inside the lambda `this` is the holder, which onLimitClick uses to reach the upload
            // listener and formInfo.
            onLimitClick(itemView, this, it)
        }
    }
}
