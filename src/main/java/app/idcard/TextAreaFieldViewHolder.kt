/*
 * Renders one profile form field as a multi-line text entry in a RecyclerView, showing either a
 * read-only detail label or an editable box depending on edit mode and the field's is_editable
 * flag. bind stores the profile and mode, then refreshView styles the views, attaches listeners,
 * fills the answer and appends a required mark, in that order. Typed text leaves through
 * TextAreaChangeListener keyed by the profile key, while the answer map and error list supplied by
 * the caller are only read here. An error appears when focus leaves an empty required field or
 * when the error list already holds the field's key.
 */
package app.idcard

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R.id as ViewIds
import app.ui.helpers.setBorder
import app.ui.helpers.setTextColor
import app.ui.helpers.setTextColorRes
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.EditTextCustom
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.myprofile.MyProfile
import java.util.Locale

class TextAreaFieldViewHolder(
    context: Context,
    itemView: View,
    mDataManager: DataManager,
    formAnswer: HashMap<String, Any>,
    errorList: ArrayList<String>,
    textAreaFieldChangeListener: TextAreaChangeListener,
): RecyclerView.ViewHolder(itemView) {
    /**
     * Receives null when the text is blank after trimming, otherwise the untrimmed text.
     */
    interface TextAreaChangeListener {
        fun onAnswerChanged(key: String, answer: String?)
    }

    private var myProfile: MyProfile? = null
    private var editMode: Boolean = false
    private var answerWatcher: TextWatcher? = null
    private val dataManager = mDataManager
    private val formAnswers = formAnswer
    private val errorList = errorList
    private val changeListener = textAreaFieldChangeListener

    private fun getMyProfile(): MyProfile? {
        return myProfile
    }

    fun getFormAnswers(): HashMap<String, Any> {
        return formAnswers
    }

    fun getErrorList(): ArrayList<String> {
        return errorList
    }

    fun getChangeListener(): TextAreaChangeListener {
        return changeListener
    }

    /**
     * Must run before any listener fires, because the watcher and focus handler read myProfile at
     * event time. Each call rebuilds the whole view state for the recycled holder.
     */
    fun bind(mMyProfile: MyProfile, editMode: Boolean) {
        this.myProfile = mMyProfile
        this.editMode = editMode
        refreshView()
    }

    fun getDataManager(): DataManager {
        return dataManager
    }

    private fun refreshView() {
        itemView.apply {
            // A null name looks up the empty key. The title text is reset here on every refresh,
            // which keeps the appended asterisk from piling up.
            findViewById<TextViewCustom>(ViewIds.tvTitle).text = getDataManager().getDict(myProfile?.name?:"").uppercase(Locale.getDefault()) //update title to uppercase
            if (editMode) { // In case in edit mode
                // Only an explicit false takes the read-only grey styling. A null is_editable
                // falls through to the editable branch.
                if (myProfile?.is_editable == false) {
                    findViewById<EditTextCustom>(ViewIds.edtAnswer).visibility = View.GONE
                    findViewById<TextViewCustom>(ViewIds.tvDetail).apply {
                        visibility = View.VISIBLE
                        setTextColor("#777A7F")
                    }
                    findViewById<TextViewCustom>(ViewIds.tvTitle).apply {
                        setTextColor("#AFB1B4")
                    }
                } else {
                    findViewById<TextViewCustom>(ViewIds.tvDetail).visibility = View.GONE
                    findViewById<EditTextCustom>(ViewIds.edtAnswer).apply {
                        visibility = View.VISIBLE
                        setBorder(1, "#D7D8D9")
                    }
                    findViewById<TextViewCustom>(ViewIds.tvTitle).apply {
                        setTextColorRes(R.color.black)
                    }
                    // The hint fills the "input_xx" template with the translated field name. A
                    // null name is treated as empty, as in the title.
                    findViewById<EditTextCustom>(ViewIds.edtAnswer).hint = String.format(getDataManager().getDict("input_xx"), getDataManager().getDict(myProfile?.name ?: ""))
                }
            } else { // Not in edit mode
                findViewById<EditTextCustom>(ViewIds.edtAnswer).visibility = View.GONE
                findViewById<TextViewCustom>(ViewIds.tvDetail).apply {
                    visibility = View.VISIBLE
                    setTextColorRes(R.color.black)
                }
                findViewById<TextViewCustom>(ViewIds.tvTitle).apply {
                    setTextColor("#AFB1B4")
                }
            }
            // Listeners go on before bindAnswer, so its setText fires the new watcher and reports
            // the stored answer back for editable fields. The mark comes last because it appends
            // to the title set above.
            setupListeners()
            bindAnswer()
            showRequiredMark()
        }
    }

    private fun setupListeners() {
        itemView.apply {
            // Holders are reused, so the previous watcher must come off first. Otherwise watchers
            // would stack and each would report the same edit.
            answerWatcher?.let { findViewById<EditTextCustom>(ViewIds.edtAnswer).removeTextChangedListener(it) }
            answerWatcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable) {
                    // Throws if the profile or its key is null.
                    val key = getMyProfile()?.key!!
                    val answer = s.toString()
                    // Non-editable fields never report changes, and a null flag counts as not
                    // editable.
                    if (getMyProfile()?.is_editable == true) {
                        if (answer.trim().isEmpty())
                            getChangeListener().onAnswerChanged(key, null)
                        else
                            getChangeListener().onAnswerChanged(key, s.toString())
                    }
                }
            }
            findViewById<EditTextCustom>(ViewIds.edtAnswer).addTextChangedListener(answerWatcher)
            // Keep the parent from intercepting gestures while the field is touched
            findViewById<EditTextCustom>(ViewIds.edtAnswer).setOnTouchListener { v, event ->
                v.parent.requestDisallowInterceptTouchEvent(true)
                // Returning false leaves the touch for the EditText to handle normally. Letting go
                // of the finger lets the parent intercept again.
                if (event.action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_UP)
                    v.parent.requestDisallowInterceptTouchEvent(false)
                false
            }
            findViewById<EditTextCustom>(ViewIds.edtAnswer).setOnFocusChangeListener { v, hasFocus ->
                findViewById<EditTextCustom>(ViewIds.edtAnswer).setBorder(1, "#D7D8D9")
                if (hasFocus) {
                    findViewById<TextViewCustom>(ViewIds.tvError).visibility = View.GONE
                }
                // The error shows only when focus leaves an empty field whose is_optional is
                // explicitly false. A null profile or is_optional counts as optional.
                if (!hasFocus && (findViewById<EditTextCustom>(ViewIds.edtAnswer).text.isNullOrEmpty() && getMyProfile()?.is_optional == false)) {
                    showErrorMessage()

                }
            }
        }
    }

    /**
     * Reuses the "input_xx" template from the hint as the error text. Unlike the title, a null
     * name throws here. The border widens to 2 in the same colour as the text.
     */
    fun showErrorMessage() {
        itemView.findViewById<TextViewCustom>(ViewIds.tvError).apply {
            visibility = View.VISIBLE
            text = "${String.format(
                getDataManager().getDict("input_xx") , getDataManager().getDict(getMyProfile()?.name!!)
            )}"
            setTextColor(Color.parseColor(getDataManager().getProgressCanceledColor()))
        }
        itemView.findViewById<EditTextCustom>(ViewIds.edtAnswer).setBorder(
            2,
            getDataManager().getProgressCanceledColor()
        )
    }

    private fun bindAnswer() {
        itemView.apply {
            findViewById<TextViewCustom>(ViewIds.tvDetail).text =
                if (getMyProfile()?.data == null || getMyProfile()?.data.toString().isEmpty()) "-" else getMyProfile()?.data.toString()
            if (getMyProfile()?.max_length != null)
                findViewById<EditTextCustom>(ViewIds.edtAnswer).apply {
                    // This replaces the whole filter array with a single limit. For example, a
                    // max_length of 200 allows at most 200 characters.
                    filters = arrayOf(InputFilter.LengthFilter(getMyProfile()?.max_length!!.toInt()))
                }
            else
                findViewById<EditTextCustom>(ViewIds.edtAnswer).apply {
                    // Removes only length limits, so a limit left by a previously bound field does
                    // not carry over to this one.
                    filters = filters.filterNot { it is InputFilter.LengthFilter }.toTypedArray()
                }
            // Serves as a membership test, where any entry equal to the key shows the error. A
            // null key throws.
            if (getErrorList().findLast {
                    it == getMyProfile()?.key!!
                } != null) {
                showErrorMessage()
            } else {
                findViewById<TextViewCustom>(ViewIds.tvError).visibility = View.GONE
            }
            // A missing answer becomes empty text, and any other value is shown as its toString.
            findViewById<EditTextCustom>(ViewIds.edtAnswer).setText((getFormAnswers()[getMyProfile()?.key] ?: "").toString())
        }
    }

    fun showRequiredMark() {
        // A null is_optional counts as optional, so only an explicit false goes on.
        if (getMyProfile()?.is_optional != false) return // Only required fields get the mark.
        // Only an explicit true shows the mark.
        if (getMyProfile()?.is_editable != true) return
        if (editMode) {
            val spannable = SpannableString("*")
            spannable.setSpan(
                ForegroundColorSpan(Color.parseColor(this@TextAreaFieldViewHolder.dataManager.getRedColor())),
                0,
                spannable.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Appends to the current title, so calling this public method again without a refresh
            // adds a second asterisk.
            itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).append(spannable)
        }
    }
}
