/*
 * Binds one text-answer question to a RecyclerView item and reports what the user types to a
 * listener. bindQuestion or bindSection fills the header and input settings. Then markRequired
 * adds a red asterisk for required questions, attachTextWatcher swaps in a fresh watcher, and
 * restoreAnswers loads any saved answer from formAnswer. Each text change is sent to
 * TextFieldChangeListener under the question key in mode 2 or the id string otherwise, with null
 * for empty text. In mode 1 the input can be replaced by a read-only label.
 */
package com.talsazo.hrd.custom.view.dynamic.enroll.textfield

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseQuestion
import com.talsazo.hrd.data.model.response.success.survey.SurveySection
import app.ui.helpers.setTextColor
import kotlinx.android.synthetic.main.item_enroll_text_field.view.*

class TextFieldViewHolder2(
    context: Context,
    itemView: View,
    val mDataManager: DataManager,
    val formAnswer: HashMap<String, String>,
    val textFieldChangeListener: TextFieldChangeListener
) :
    RecyclerView.ViewHolder(itemView) {

    companion object

    // Receives the field's answer key and its current text, or null once the text is empty.
    interface TextFieldChangeListener {
        fun onTextFieldChanged(key: String, value: String?)
    }

    // 1 shows a numbered question, 2 treats the question as a keyed form field with dictionary
    // lookups, and any other value sets only the header; the watcher reads it at each text change,
    // so the reported key follows the latest bind.
    private var mode: Int = 0
    lateinit var mQuestionForm: BaseQuestion
    // Kept so the next bind can remove it; without that, a recycled holder would report each edit
    // once for every earlier bind.
    private var textWatcher: TextWatcher? = null
    fun bindQuestion(mQuestionForm: BaseQuestion, mode: Int, questionNumber: Int = 1, allowEdit: Boolean = true) {
        this.mQuestionForm = mQuestionForm
        this.mode = mode
        itemView.apply {
            // Undoes any read-only state a previous bind of this recycled holder may have left,
            // before the checks below decide again.
            ll_disabled_layout.visibility = View.GONE
            tfi_input.visibility = View.VISIBLE
            when (mode) {
                1 -> { // question
                    tv_question_header.text = mQuestionForm.name
                    tvQuestionNumber.setTextColor(mDataManager.primaryColor)
                    // Example: questionNumber 3 gives the dictionary's word for question followed
                    // by " 3 : ".
                    tvQuestionNumber.text = String.format("%s %d : ", mDataManager.getDict("question"), questionNumber)
                    tvQuestionNumber.visibility = View.VISIBLE
                }
                2 -> {
                    /// check type
                    tv_question_header.text = mDataManager.getDict(mQuestionForm.name)

                    tfi_input.setHint(mDataManager.getDict("input_xx").format(mDataManager.getDict(mQuestionForm.placeholder ?: "")))

                    // Cleared first so a length limit from an earlier bind does not carry over
                    // when max_length is null.
                    tfi_input.filters = arrayOf()
                    // set max text
                    mQuestionForm.max_length?.let { tfi_input.filters = arrayOf(InputFilter.LengthFilter(it.toInt())) }
                    // The question key picks the keyboard: email layout for "email", masked text
                    // for the two password keys, and plain text for everything else.
                    when (mQuestionForm.key) {
                        "email" -> {
                            tfi_input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                        }
                        "password", "confirm_password" -> {
                            tfi_input.transformationMethod = PasswordTransformationMethod()
                        }
                        else -> {
                            tfi_input.inputType = InputType.TYPE_CLASS_TEXT
                        }
                    }
                }
                else -> {
                    tv_question_header.text = mQuestionForm.name
                }
            }
        }
        // Order matters: markRequired appends to the header set above, the watcher must exist
        // before restoreAnswers so its setText reports the restored value, and showReadOnlyText
        // copies the restored text.
        markRequired()
        attachTextWatcher()
        restoreAnswers()
        // Only mode 1 can turn read-only, when allowEdit is false or is_editable is false; a null
        // is_editable keeps the input editable.
        if (mode == 1) {
            if (!allowEdit) {
                showReadOnlyText()
            } else {
                    if (!allowEdit || mQuestionForm.is_editable == false) {
                        showReadOnlyText()
                }
            }
        }


    }

    // Hides the input and shows its current text in a static label, so it must run after the
    // answer is restored.
    private fun showReadOnlyText() {
        itemView.apply {
            ll_disabled_layout.visibility = View.VISIBLE
            tfi_input.visibility = View.GONE
            tv_disabled.text = tfi_input.text.toString()
        }
    }

    // Does not set mode, so the watcher and restoreAnswers keep the mode of the last bindQuestion
    // call, or the id key if none has run. Example: i 0 in a list of 5 gives the question word
    // plus " 1/5". A null question_list throws.
    fun bindSection(mSurveySection: SurveySection, i: Int) {
        mQuestionForm = mSurveySection.question_list!![i]
        itemView.apply {
            tv_question_header.text = String.format(
                "%s %d/%d",
                mDataManager.getDict("question"),
                i + 1,
                mSurveySection.question_list.size
            )
            tv_fieldname.text = mQuestionForm.name
            tv_fieldname.visibility = View.VISIBLE
        }
        markRequired()
        attachTextWatcher()
        restoreAnswers()

    }

    fun attachTextWatcher() {
        textWatcher?.let { itemView.tfi_input.removeTextChangedListener(it) }
        val watcher = object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                // Same key rule as restoreAnswers, so saved and reported answers line up; in mode
                // 2 a null key throws here. Example: mode 1 and id 42 give "42".
                val key = if (mode == 2) mQuestionForm.key!! else mQuestionForm.id.toString()
                // An empty field is sent as null, so the listener can tell a cleared field from an
                // answer.
                if (editable.toString().isEmpty()) {
                    textFieldChangeListener.onTextFieldChanged(key, null)
                } else {
                    textFieldChangeListener.onTextFieldChanged(key, editable.toString())
                }
            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            }
        }
        textWatcher = watcher
        itemView.tfi_input.addTextChangedListener(watcher)

    }

    // Appends to whatever header text is set, so it runs once after the header is written.
    // Color.parseColor throws IllegalArgumentException if redColor is not a parseable colour.
    fun markRequired() {
        if (!mQuestionForm.is_optional) {
            val spannable = SpannableString("*").apply {
                setSpan(
                    ForegroundColorSpan(Color.parseColor(mDataManager.redColor)), 0, length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            itemView.tv_question_header.append(spannable)
        }
    }

    // HashMap keys are unique, so at most one entry matches. Every setText here, including the
    // clearing one, fires the watcher and sends the value back to the listener.
    fun restoreAnswers() {
        itemView.apply {
            // Only a saved entry whose key equals this field's key, chosen by mode as in the
            // watcher, is written into the input; with no such entry the input is cleared.
            if (formAnswer.keys.none { it == if (mode == 2) mQuestionForm.key!! else mQuestionForm.id.toString() }) {
                tfi_input.setText("")
            }
            formAnswer.keys.asSequence().filter {
                it == if (mode == 2) mQuestionForm.key!! else mQuestionForm.id.toString()
            }.forEach { key ->
                tfi_input.setText(formAnswer[key])
            }
        }
    }
}
