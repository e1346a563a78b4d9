/*
 * Builds the attachment section of a checklist item: a title, an upload button, a file list and a
 * free-text note with a live character counter. Construction runs init(). init() wires the click
 * and touch handlers, fills labels and colours from DataManager, configures the shared
 * FileUploadAdapter with the checklist's upload_list and then attaches that adapter to the inner
 * RecyclerView. User actions are not handled here but forwarded to AttachmentListener, and each
 * button click first hides the too-large warning. The checklist's attach_file status decides the
 * adapter mode and whether the upload controls are shown and how the note is displayed.
 */
package app.checklist.ui

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.setGradientColorRes
import app.ui.helpers.setImageTint
import app.ui.helpers.setStroke2
import app.ui.helpers.setStrokeAndFill
import app.upload2.FileUploadAdapter
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.ButtonCustom
import com.talsazo.hrd.custom.view.EditTextCustom
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.activity.CheckList
import com.talsazo.blcp.R.id.layoutNote
import com.talsazo.blcp.R.id.btnSubmit
import com.talsazo.blcp.R.id.btnClear
import com.talsazo.blcp.R.id.edtNote
import com.talsazo.blcp.R.id.tvLimited
import com.talsazo.blcp.R.id.rvAttachment
import com.talsazo.blcp.R.id.btnUpload
import com.talsazo.blcp.R.id.tvTitle
import com.talsazo.blcp.R.id.tvUpload
import com.talsazo.blcp.R.id.imgUpload
import com.talsazo.blcp.R.id.tvMaxFileSize
import com.talsazo.blcp.R.id.tvNoteTitle
import com.talsazo.blcp.R.id.tvCharacterLimit
import com.talsazo.blcp.R.id.layoutUpload
import com.talsazo.blcp.R.id.tvNote

class AttachmentViewHolder(
    context: Context,
    itemView: View,
    val dataManager: DataManager,
    val checklist: CheckList,
    val adapter: FileUploadAdapter,
    val uploadFileListener: AttachmentListener,
    val clickListener: FileUploadAdapter.OnAttachmentActionListener
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Returns false only for attach_file status 0 or 21; any other status, and a missing progress
     * or attach_file, gives true.
     */
    private fun canUpload(): Boolean {
        return when (checklist.progress?.attach_file?.status) {
            0,21 -> false
            else -> true
        }
    }

    private fun setupActions() = with(itemView) {
        // The two branches differ only in mode: 0 when canUpload() is true, 1 otherwise. Context,
        // dataManager and the file list are passed the same way in both.
        if(canUpload()){
            adapter.setup(
                context = context,
                mDataManager = dataManager,
                files = checklist.upload_list,
                mode = 0
            )
        }else{
            adapter.setup(
                context = context,
                mDataManager = dataManager,
                files = checklist.upload_list,
                mode = 1
            )
        }

        val noteLayout = findViewById<LinearLayout>(layoutNote)
        val submitButton = findViewById<ButtonCustom>(btnSubmit)
        val clearButton = findViewById<ButtonCustom>(btnClear)
        val noteEditText = findViewById<EditTextCustom>(edtNote)
        // Hands the note container, both buttons and the note field to the adapter, so the adapter
        // holds references to this row's views.
        adapter.bindViews(noteLayout, submitButton, clearButton, noteEditText)

        adapter.setClickListener(clickListener)


    }


    /**
     * The constructor parameters that init() reads are stored as properties, so they are already
     * set when this block runs.
     */
    init {
        init()
    }

    private fun onUploadClick(itemView: View, view: View) {
        itemView.findViewById<TextViewCustom>(tvLimited).visibility = View.GONE
        // The warning is already hidden by the time the listener receives its view.
        uploadFileListener.onLimitDismissed(itemView.findViewById<TextViewCustom>(tvLimited))

    }

    private fun onNoteTouch(view: View, motionEvent: MotionEvent): Boolean {
        // Stops the parent from taking over the gesture, so dragging inside the note scrolls its
        // text instead of the enclosing list. Returning false leaves the touch to the edit text's
        // own handling.
        view.parent.requestDisallowInterceptTouchEvent(true)
        return false
    }

    private fun onClearClick(itemView: View, view: View) {
        itemView.findViewById<TextViewCustom>(tvLimited).visibility = View.GONE
        uploadFileListener.onClearAll()

    }

    private fun onSubmitClick(itemView: View, view: View) {
        itemView.findViewById<TextViewCustom>(tvLimited).visibility = View.GONE
        // Sends the note text as it stands at the moment of the click.
        uploadFileListener.onSubmitNote(itemView.findViewById<EditTextCustom>(edtNote).text.toString())
    }

    private fun setupRecyclerView() {
        itemView.findViewById<RecyclerView>(rvAttachment).apply {
            layoutManager = LinearLayoutManager(itemView.context)
            adapter = this@AttachmentViewHolder.adapter
            // Turns off nested scrolling for the inner list, so it does not scroll on its own
            // inside an enclosing scrolling view.
            isNestedScrollingEnabled = false
        }
    }

    /**
     * Listeners and content are bound before the adapter is configured, and the adapter is set up
     * before the RecyclerView receives it.
     */
    fun init() {
        setListeners()
        bindContent()
        setupActions()
        setupRecyclerView()
    }

    fun setListeners() = with(itemView) {
        findViewById<LinearLayout>(btnUpload).setOnClickListener { view ->
            onUploadClick(
                itemView,
                view
            )
        }
        findViewById<EditTextCustom>(edtNote).setOnTouchListener { view, motionEvent ->
            onNoteTouch(
                view,
                motionEvent
            )
        }
        findViewById<ButtonCustom>(btnClear).setOnClickListener { view ->
            onClearClick(
                itemView,
                view
            )
        }
        findViewById<ButtonCustom>(btnSubmit).setOnClickListener { view ->
            onSubmitClick(
                itemView,
                view
            )
        }
    }

    fun bindContent() = with(itemView) {

        findViewById<TextViewCustom>(tvTitle).text =
            dataManager.getDict("attachment").toUpperCase()

        findViewById<LinearLayout>(btnUpload).setStroke2(
            strokeWidth = 2,
            strokeColor = dataManager.primaryColor
        )
        findViewById<TextViewCustom>(tvUpload).setTextColor(Color.parseColor(dataManager.primaryColor))
        findViewById<ImageView>(imgUpload).setImageTint(dataManager.primaryColor)

        findViewById<TextViewCustom>(tvMaxFileSize).text =
            String.format("%s : %s",dataManager.getDict("maximum_upload_file_size"),"10 MB")
        findViewById<TextViewCustom>(tvNoteTitle).text =
            dataManager.getDict("note")
        findViewById<ButtonCustom>(btnClear).text = dataManager.getDict("clear_all")
        findViewById<ButtonCustom>(btnSubmit).text = dataManager.getDict("submit")

        // Starts the counter at zero, as "0/2000 <character_limit label>"; NoteTextWatcher
        // rewrites it after each edit.
        findViewById<TextViewCustom>(tvCharacterLimit).text = String.format("%d/%s %s",0,"2000",dataManager.getDict("character_limit"))

        findViewById<TextViewCustom>(tvLimited).text =
            dataManager.getDict("upload_file_is_too_large")

        findViewById<EditTextCustom>(edtNote).setStrokeAndFill(
            strokeWidth = 2,
            strokeColorRes = R.color.gray
        )
        findViewById<EditTextCustom>(edtNote).setGradientColorRes(R.color.white)
        findViewById<ButtonCustom>(btnClear).setStrokeAndFill(
            strokeWidth = 2,
            strokeColorRes = R.color.gray
        )
        findViewById<ButtonCustom>(btnClear).setGradientColorRes(R.color.white)

        // When canUpload() is true, the upload button and upload area are hidden. The saved note
        // is then shown read-only in tvNote, or the whole note block is hidden if there is no
        // note.
        if(canUpload()){
            findViewById<LinearLayout>(btnUpload).visibility = View.GONE
            findViewById<LinearLayout>(layoutUpload).visibility = View.GONE
            // canUpload() returns true when progress is null too, which has no note.
            if(checklist.progress?.note.isNullOrEmpty()){
                findViewById<LinearLayout>(layoutNote).visibility = View.GONE
            }else{
                findViewById<LinearLayout>(layoutNote).visibility = View.VISIBLE
                findViewById<EditTextCustom>(edtNote).visibility = View.GONE
                findViewById<TextViewCustom>(tvCharacterLimit).visibility = View.GONE
                findViewById<TextViewCustom>(tvNote).visibility = View.VISIBLE
                findViewById<TextViewCustom>(tvNote).text = checklist.progress.note
            }
        }

        // The watcher gets the row view and this holder, so it can reach tvCharacterLimit and the
        // dictionary.
        val noteWatcher = NoteTextWatcher(itemView,this@AttachmentViewHolder)
        findViewById<EditTextCustom>(edtNote).addTextChangedListener(noteWatcher)


    }

    /**
     * Callbacks through which the holder reports a note submission, a clear-all request and
     * dismissal of the too-large warning.
     */
    interface AttachmentListener {
        fun onSubmitNote(note: String)
        fun onNoteEdited(note: String)
        fun onLimitDismissed(itemView: TextView)
        fun onClearAll()
    }


    class NoteTextWatcher(
        private val itemView: View,
        private val holder: AttachmentViewHolder
    ) : TextWatcher {

        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
        override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
        /**
         * Rewrites the counter from the whole text length; for example, typing 15 characters gives
         * "15/2000 <label>". The count is only displayed here, not enforced.
         */
        override fun afterTextChanged(editable: Editable) {
            itemView.findViewById<TextViewCustom>(tvCharacterLimit).text =
                String.format("%d/%s %s",editable.length,"2000",holder.dataManager.getDict("character_limit"))
        }
    }
}
