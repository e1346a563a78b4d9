/*
 * A RecyclerView holder for one free-text question. It renders the question as a numbered survey
 * question (mode 1), as a form field labelled through the dictionary (mode 2) or as a
 * survey-section question, and reports every edit to the owning screen. Both bind paths set the
 * title first, then call addRequiredMark, bindListeners and restoreAnswer in that order. Because
 * the watcher is attached before restoreAnswer calls setText, the restored value is reported back
 * through TextAreaChangeListener. Answers are read from the shared formAnswer map, keyed by
 * question key in mode 2 and by id otherwise; this holder never writes to the map itself.
 */
package com.talsazo.hrd.custom.view.dynamic.enroll.textarea

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.EditTextCustom
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseQuestion
import com.talsazo.hrd.data.model.response.success.survey.SurveySection
import com.talsazo.hrd.util.KeyboardUtils

import app.ui.helpers.setBorderColor
import app.ui.helpers.setBorderColorRes
import app.ui.helpers.setTextColorRes
import app.ui.helpers.setTextColorString

import com.talsazo.blcp.R.id as ViewIds

class TextAreaViewHolder(
    context: Context,
    itemView: View,
    val mDataManager: DataManager,
    val formAnswer: HashMap<String, String>,
    val textAreaChangeListener: TextAreaChangeListener
) :
    RecyclerView.ViewHolder(itemView) {

    /**
     * Set by bind or bindSectionQuestion. Any listener, restoreAnswer or addRequiredMark call
     * before one of those throws UninitializedPropertyAccessException.
     */
    lateinit var mQuestionForm: BaseQuestion

    // 1: numbered question, 2: form field whose labels come from the dictionary
    private var mode = 0
    /**
     * Holds the watcher added last so the next bindListeners can remove it. Without this, a
     * recycled holder would pile up watchers that still report edits under earlier questions'
     * keys.
     */
    private var textWatcher: TextWatcher? = null

    fun bind(
        mQuestionForm: BaseQuestion,
        displayMode: Int,
        questionNumber: Int = 1,
        editable: Boolean = true,
        errorList: ArrayList<String> = ArrayList()
    ) {
        this.mQuestionForm = mQuestionForm
        mode = displayMode
        // A recycled holder may have been left disabled, with the edit box hidden, by showReadOnly
        // on an earlier bind, so this state is restored before anything else.
        itemView.findViewById<EditTextCustom>(ViewIds.edtTextArea).isEnabled = true
        itemView.findViewById<RelativeLayout>(ViewIds.layoutTextArea).visibility = View.VISIBLE
        itemView.findViewById<LinearLayout>(ViewIds.layoutAnswer).visibility = View.GONE
        when (displayMode) {
            1 -> {
                itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionTitle)
                    .text = mQuestionForm.name
                itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionNumber)
                    .setTextColorString(mDataManager.primaryColor)
                // For example, a dictionary value of "Question" and questionNumber 3 give
                // "Question 3 : ".
                itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionNumber).text =
                    String.format("%s %d : ", mDataManager.getDict("question"), questionNumber)
                itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionNumber)
                    .visibility = View.VISIBLE
            }
            2 -> {
                itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionTitle)
                    .text = mDataManager.getDict(mQuestionForm.name)

                // The translated placeholder is substituted into the "input_xx" template; a null
                // placeholder is looked up with an empty key.
                itemView.findViewById<EditTextCustom>(ViewIds.edtTextArea).hint =
                    String.format(
                        mDataManager.getDict("input_xx"),
                        mDataManager.getDict(mQuestionForm.placeholder ?: "")
                    )
                // Filters are cleared first so a length limit from a previously bound question
                // does not carry over. A max_length of 200 then yields LengthFilter(200).
                itemView.findViewById<EditTextCustom>(ViewIds.edtTextArea).filters = arrayOf()
                mQuestionForm.run {
                    max_length?.let {
                        itemView.findViewById<EditTextCustom>(ViewIds.edtTextArea).filters =
                            arrayOf(InputFilter.LengthFilter(it.toInt()))
                    }
                }
                itemView.findViewById<RelativeLayout>(ViewIds.layoutTextArea).apply {
                    setBorderColorRes(2, R.color.gray)
                }
            }
            else -> {
                itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionTitle)
                    .text = mQuestionForm.name
            }
        }
        // The mark must come after the title text is set, because it is appended to it. Listeners
        // must come before restoreAnswer so the restored text is reported.
        addRequiredMark()
        bindListeners()
        restoreAnswer()

        // True only when errorList contains this question's key as a non-empty string.
        if (mode == 2 && errorList.firstOrNull { it == mQuestionForm.key }.isNullOrEmpty().not()) {
            showErrorMessage()
        }

        // Read-only is applied only in mode 1. It runs after restoreAnswer so tvAnswer copies the
        // restored text.
        if (mode == 1 && (!editable || mQuestionForm.is_editable == false)) {
            showReadOnly()
        }
    }

    /**
     * mode is not changed here, so answer keys follow whatever mode the last bind set; a fresh
     * holder has 0, which means id keys. Position 0 of a five-question list gives a title of
     * "Question 1/5". A null question_list throws here.
     */
    fun bindSectionQuestion(mSurveySection: SurveySection, position: Int) {
        this.mQuestionForm = mSurveySection.question_list!![position]
        itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionTitle)
            .text = String.format(
            "%s %d/%d",
            mDataManager.getDict("question"),
            position + 1,
            mSurveySection.question_list.size
        )
        itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionName)
            .text = mQuestionForm.name
        itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionName)
            .visibility = View.VISIBLE
        addRequiredMark()
        bindListeners()
        restoreAnswer()
    }

    /**
     * Swaps the editable frame for a plain tvAnswer showing the current text, and disables the
     * field so it cannot be focused.
     */
    private fun showReadOnly() {
        itemView.findViewById<EditTextCustom>(ViewIds.edtTextArea).apply {
            isEnabled = false
            setTextColorRes(R.color.gray)
        }
        itemView.findViewById<RelativeLayout>(ViewIds.layoutTextArea)
            .visibility = View.GONE
        itemView.findViewById<LinearLayout>(ViewIds.layoutAnswer)
            .visibility = View.VISIBLE

        itemView.findViewById<TextViewCustom>(ViewIds.tvAnswer).apply {
            text = itemView.findViewById<EditTextCustom>(ViewIds.edtTextArea).text.toString()
        }
    }

    /**
     * Uses the same template and placeholder as the mode 2 hint. Color.parseColor throws
     * IllegalArgumentException if progressCanceledColor is not a parsable colour string.
     */
    fun showErrorMessage() {
        itemView.findViewById<TextViewCustom>(ViewIds.tvErrorMessage)
            .visibility = View.VISIBLE
        itemView.findViewById<TextViewCustom>(ViewIds.tvErrorMessage)
            .text = String.format(
            mDataManager.getDict("input_xx"),
            mDataManager.getDict(mQuestionForm.placeholder ?: "")
        )
        itemView.findViewById<TextViewCustom>(ViewIds.tvErrorMessage)
            .setTextColor(Color.parseColor(mDataManager.progressCanceledColor))
        itemView.findViewById<RelativeLayout>(ViewIds.layoutTextArea).apply {
            setBorderColor(2, mDataManager.progressCanceledColor)
        }
    }

    fun bindListeners() {
        itemView.findViewById<EditTextCustom>(ViewIds.edtTextArea).apply {
            setOnTouchListener { view, event -> handleTouch(view, event) }
            // Detaches the watcher from the previous bind before adding a new one.
            textWatcher?.let { removeTextChangedListener(it) }
            addTextChangedListener(
                object : TextWatcher {

                    // mode 2 requires a non-null key, otherwise this throws. An empty field is
                    // reported as null, so the listener sees a cleared answer rather than an empty
                    // string.
                    override fun afterTextChanged(editable: Editable) {
                        val key =
                            if (mode == 2) mQuestionForm.key!! else mQuestionForm.id.toString()
                        if (editable.toString().isEmpty()) {
                            textAreaChangeListener.onAnswerChanged(key, null)
                        } else {
                            textAreaChangeListener.onAnswerChanged(key, editable.toString())
                        }
                    }

                    override fun beforeTextChanged(
                        charSequence: CharSequence,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        charSequence: CharSequence,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                    }
                }.also { textWatcher = it }
            )
        }

        // Tapping anywhere in the frame focuses the field and opens the keyboard.
        itemView.findViewById<RelativeLayout>(ViewIds.layoutTextArea).apply {
            setOnClickListener { focusAndShowKeyboard(itemView, it) }
        }

        itemView.findViewById<EditTextCustom>(ViewIds.edtTextArea)
            .apply {
                setOnFocusChangeListener { view, hasFocus ->
                    onFocusChanged(itemView, this@TextAreaViewHolder, view, hasFocus)
                }
            }
    }

    /**
     * Appends a red asterisk to the title of a required question. No duplicate appears because
     * every bind path resets the title text first.
     */
    fun addRequiredMark() {
        if (!mQuestionForm.is_optional) {
            val string = SpannableString("*")
            string.setSpan(
                ForegroundColorSpan(Color.parseColor(mDataManager.redColor)),
                0,
                string.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionTitle).append(string)
        }
    }

    /**
     * The recycled EditText still holds the previous question's text, so it is cleared when no
     * stored answer exists. Both branches call setText, which fires the watcher and reports the
     * value.
     */
    fun restoreAnswer() {
        if (formAnswer.keys.none { it == if (mode == 2) mQuestionForm.key!! else mQuestionForm.id.toString() }) {
            itemView.findViewById<EditTextCustom>(ViewIds.edtTextArea).setText("")
        }
        formAnswer.keys.asSequence().filter {
            val keyForAnswer =
                if (mode == 2) mQuestionForm.key!!.toString() else mQuestionForm.id.toString()
            it == keyForAnswer
        }.forEach { key ->
            itemView.findViewById<EditTextCustom>(ViewIds.edtTextArea)
                .setText(formAnswer[key])
        }
    }

    // Keeps the parent list from stealing the scroll gesture while the text area is touched
    private fun handleTouch(view: View, event: MotionEvent): Boolean {
        view.run {
            // Asks the parent not to intercept while the finger is down, and releases on
            // ACTION_UP. Returning false lets the EditText still handle the touch normally.
            parent.requestDisallowInterceptTouchEvent(true)
            if ((event.action and MotionEvent.ACTION_MASK)
                == MotionEvent.ACTION_UP
            ) {
                parent.requestDisallowInterceptTouchEvent(false)
            }
            return false
        }
    }

    /**
     * thisApply is the item view that contains the edit field.
     */
    private fun focusAndShowKeyboard(thisApply: View, view: View) {
        thisApply.findViewById<EditTextCustom>(ViewIds.edtTextArea).requestFocus()
        KeyboardUtils.showKeyboard(thisApply.context)
    }

    private fun onFocusChanged(
        thisApply: View,
        holder: TextAreaViewHolder,
        view: View,
        hasFocus: Boolean
    ) {
        // Focus gives a border of width argument 2 in black and hides any error. Blur gives a
        // border of width argument 1 in gray.
        if (hasFocus) {
            thisApply.findViewById<RelativeLayout>(ViewIds.layoutTextArea).apply {
                setBorderColorRes(2, R.color.black)
            }
            thisApply.findViewById<TextViewCustom>(ViewIds.tvErrorMessage).visibility = View.GONE
        } else {
            thisApply.findViewById<RelativeLayout>(ViewIds.layoutTextArea).apply {
                setBorderColorRes(1, R.color.gray)
            }
        }
        // On blur in mode 2, a required field left empty shows the error again, so the error can
        // reappear after focus cleared it.
        if (holder.mode == 2 && !hasFocus) {
            val edtCustomerVal =
                thisApply.findViewById<EditTextCustom>(ViewIds.edtTextArea).text
            if (edtCustomerVal.isNullOrEmpty() && !holder.mQuestionForm.is_optional) {
                holder.showErrorMessage()
            }
        }
    }

    companion object

    /**
     * Receives each edit under the question's key. A null value means the field was emptied.
     */
    interface TextAreaChangeListener {
        fun onAnswerChanged(key: String, value: String?)

    }
}
