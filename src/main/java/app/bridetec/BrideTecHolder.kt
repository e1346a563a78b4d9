/*
 * Binds one form row that shows a titled nested list of learning-result fields built by
 * BrideTecAdapter. bind stores the attachment adapter, model, form map and editable flag, then
 * checks the model's answer_list for four field keys. When at least one key is present, it runs
 * setupTitle, initAdapter and setupRecyclerView in that order, so the adapter exists before the
 * list is given it. The holder passes its three listeners on to the nested adapter and keeps no
 * other state.
 */
package app.bridetec

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.solvofen.BrideTec
import com.talsazo.hrd.util.DimensionUtils
import fileupload.AttachmentAdapter

class BrideTecHolder(
    private val context: Context,
    itemView: View,
    val mDataManager: DataManager,
    private val uploadFileListener: UploadFileListener,
    private val attachmentListener: AttachmentAdapter.AttachmentClickListener,
    private val textChangeListener: TextChangeListener
) : RecyclerView.ViewHolder(itemView) {

    lateinit var adapter: BrideTecAdapter
    lateinit var mBrideTec: BrideTec
    lateinit var formInfo: HashMap<String, Any?>
    lateinit var adapterAttachment: AttachmentAdapter
    private var editable: Boolean = false

    /**
     * The cast throws ClassCastException at construction unless context is an Activity.
     */
    init {
        context as Activity
    }

    /**
     * Must run before the setup methods, because they read the lateinit fields assigned here;
     * every call builds a fresh BrideTecAdapter.
     */
    fun bind(
        adapterAttachment: AttachmentAdapter,
        mBrideTec: BrideTec,
        formInfo: HashMap<String, Any?>,
        editable: Boolean,
    ) {
        this.adapterAttachment = adapterAttachment
        this.mBrideTec = mBrideTec
        this.formInfo = formInfo
        this.editable = editable
        // Each flag is true when answer_list holds that exact key at least once; duplicate entries
        // count the same as one.
        val attachment = mBrideTec.answer_list.filter { x -> x == "learning_result_attachment" }.isNotEmpty()
        val comment = mBrideTec.answer_list.filter { x -> x == "learning_result_comment" }.isNotEmpty()
        val instructor = mBrideTec.answer_list.filter { x -> x == "learning_result_instructor" }.isNotEmpty()
        val status = mBrideTec.answer_list.filter { x -> x == "learning_result_learning_status" }.isNotEmpty()

        // nothing to show: collapse the section
        if (attachment.not() && comment.not() && instructor.not() && status.not()) {
            // Only the zero height is set here; the other branch leaves the height as it already
            // is.
            itemView.rootView.layoutParams.height = 0

        } else {
            setupTitle()
            initAdapter()
            setupRecyclerView()
        }
    }


    fun initAdapter() {
        adapter = BrideTecAdapter()
        // The editable flag from bind is passed on here; this holder does not use it itself.
        adapter.bindData(context, mDataManager, mBrideTec, formInfo, adapterAttachment, editable)
        adapter.setListeners(textChangeListener, uploadFileListener, attachmentListener)
    }

    fun setupRecyclerView() {
        with(itemView) {
            findViewById<RecyclerView>(R.id.rvItem).layoutManager = LinearLayoutManager(context)
            findViewById<RecyclerView>(R.id.rvItem).adapter = adapter
        }
    }

    fun setupTitle() {
        with(itemView) {
            // The title text is whatever the DataManager dictionary returns for the
            // "learning_result" key.
            findViewById<TextViewCustom>(R.id.tv_title).text = mDataManager.getDict("learning_result")
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            DimensionUtils.instance.setMarginsDp(
                context,
                params,
                8,
                0,
                8,
                0,
                findViewById<RecyclerView>(R.id.rvItem)
            )
        }
    }

    /**
     * Callbacks passed through to BrideTecAdapter; this holder never calls them directly.
     */
    interface UploadFileListener {
        fun onUploadRequested()
        fun onUploadError(code: Int, type: String?, uri: String?)
        fun onAttachmentBound(item: TextView, attachment: HashMap<String, Any?>)
    }

    interface TextChangeListener {
        fun onTextChanged(text: HashMap<String, Any?>)
        fun onTextSaved(text: HashMap<String, Any?>)
    }
}
