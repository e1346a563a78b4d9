/*
 * Drives a RecyclerView that shows one learning-result form row per entry in the BrideTec answer
 * list, followed by a submit row. bindData and setListeners fill the lateinit state that
 * onCreateViewHolder reads, so both must run before the list first creates holders. Each holder
 * binds itself in its constructor and is kept in a field. Acting as submit and attachment
 * listener, the adapter reads status, instructor and comment values from those holders at submit
 * time and routes empty-state and clear events between rows.
 */
package app.bridetec

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.inflateView
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.solvofen.BrideTec
import fileupload.AttachmentAdapter

class BrideTecAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    SubmitViewHolder.SubmitListener, AttachmentAdapter.AttachmentListener {

    /**
     * Forwards the same flag to the comment row and the submit row; each call is skipped while
     * that row has not been created.
     */
    override fun onEmptyStateChanged(isEmpty: Boolean) {
        noteHolder?.run {
            showCommentSection(isEmpty)
        }
        submitHolder?.run {
            setButtonsEnabled(isEmpty)
        }
    }
    override fun onClear() {
        attachmentHolder?.hideLimitWarning()
    }
    /**
     * Hides the size warning, then collects current values and passes them to onUploadError. Rows
     * that were never created fall back to status 0 and empty strings.
     */
    override fun onSubmit() {
        attachmentHolder?.hideLimitWarning()
        val selectedStatus = radioHolder?.getSelectedStatus() ?: 0
        val instructor = instructorHolder?.getInstructorText() ?: ""
        val comment = noteHolder?.getCommentText() ?: ""
        uploadFileListener.onUploadError(selectedStatus, instructor, comment)
    }

    /**
     * Stays 0 until bindData runs, so the RecyclerView asks for no rows and getItemViewType never
     * reads the uninitialised mBrideTec.
     */
    private var itemCount: Int = 0
    private lateinit var mDataManager: DataManager
    private lateinit var mBrideTec: BrideTec
    private lateinit var formInfo: HashMap<String, Any?>
    private lateinit var adapter: AttachmentAdapter
    /**
     * Each field holds the most recently created holder of its type and stays null when the answer
     * list has no such entry.
     */
    private var radioHolder: LearningStatusViewHolder? = null
    private var instructorHolder: InstructorViewHolder? = null
    private var noteHolder: CommentViewHolder? = null
    private var attachmentHolder: AttachmentViewHolder? = null
    private var submitHolder: SubmitViewHolder? = null
    /**
     * Passed to SubmitViewHolder only when that holder is created.
     */
    private var submitEnabled = false
    private lateinit var textChangeListener: BrideTecHolder.TextChangeListener
    private lateinit var uploadFileListener: BrideTecHolder.UploadFileListener
    private lateinit var attachmentClickListener: AttachmentAdapter.AttachmentClickListener

    fun bindData(
        context: Context, mDataManager: DataManager,
        mBrideTec: BrideTec, formInfo: HashMap<String, Any?>,
        adapter: AttachmentAdapter, submitEnabled:Boolean
    ) {
        val activity = context as Activity
        this.mDataManager = mDataManager
        this.mBrideTec = mBrideTec
        this.formInfo = formInfo
        this.adapter = adapter
        this.submitEnabled = submitEnabled
        // One row per answer key plus one for submit. For example, three keys give itemCount 4:
        // rows 0 to 2 are the answers and row 3 is submit.
        this.itemCount = mBrideTec.answer_list.size + 1
    }

    fun setListeners(
        textChangeListener: BrideTecHolder.TextChangeListener,
        uploadFileListener: BrideTecHolder.UploadFileListener,
        attachmentClickListener: AttachmentAdapter.AttachmentClickListener
    ) {
        this.textChangeListener = textChangeListener
        this.uploadFileListener = uploadFileListener
        this.attachmentClickListener = attachmentClickListener
    }

    override fun getItemCount(): Int = itemCount
    override fun getItemViewType(position: Int): Int {
        return when {
            // The last position maps to type 4 before answer_list is indexed, so index
            // answer_list.size is never read. Unknown keys fall back to type 0, the status radio
            // row.
            position == itemCount -1 -> 4
            mBrideTec.answer_list[position] == "learning_result_learning_status" -> 0
            mBrideTec.answer_list[position] == "learning_result_instructor" -> 1
            mBrideTec.answer_list[position] == "learning_result_attachment" -> 2
            mBrideTec.answer_list[position] == "learning_result_comment" -> 3
            else -> 0
        }
    }
    /**
     * Each branch inflates its layout, passes the shared state to a new holder and stores it. Type
     * 4 and any other value land in the else branch, the submit row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int)
            : RecyclerView.ViewHolder = when (viewType) {
        0 -> {
            val view = parent.inflateView(R.layout.vh_public_request_learning_result_radio)
            val holder = LearningStatusViewHolder(
                parent.context, view, mDataManager, mBrideTec, formInfo, uploadFileListener
            )
            radioHolder = holder
            holder
        }

        1 -> {
            val view = parent.inflateView(R.layout.vh_public_request_learning_instructor)
            val holder = InstructorViewHolder(
                parent.context, view, mDataManager, mBrideTec, formInfo, textChangeListener
            )
            instructorHolder = holder
            holder
        }

        2 -> {
            val view = parent.inflateView(R.layout.vh_public_request_learning_result_attachment)
            // The adapter itself is passed as the attachment listener, so that listener's
            // callbacks return to the overrides above.
            val holder = AttachmentViewHolder(
                parent.context, view, mDataManager, mBrideTec, formInfo, adapter,
                uploadFileListener, this, attachmentClickListener
            )
            attachmentHolder = holder
            holder
        }

        3 -> {
            val view = parent.inflateView(R.layout.vh_public_request_learning_result_note)
            val holder = CommentViewHolder(
                parent.context, view, mDataManager, mBrideTec, formInfo, textChangeListener
            )
            noteHolder = holder
            holder
        }

        else -> {
            val view = parent.inflateView(R.layout.vh_public_request_learning_result_submit)
            val holder = SubmitViewHolder(
                parent.context, view, mDataManager, mBrideTec, formInfo, uploadFileListener, this, submitEnabled
            )
            submitHolder = holder
            holder
        }
    }

    /**
     * Holders bind in their init blocks, so there is nothing to do here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}

    companion object {
    }
}
