/*
 * Renders one numeric question inside a RecyclerView row. It sets the title, hint and input rules
 * according to the form type, restores any stored answer from the shared formAnswers map, and
 * reports every edit to NumberFieldChangeListener. One of the two bind methods must run first,
 * because they set the lateinit question that every other method reads. Both bind methods then
 * call markRequired, setupListeners and restoreAnswers in that order. Validation runs when the
 * field loses focus: showInputError may hand off to validateLength, which may in turn call
 * validatePhoneFormat. Each result shows up only as the error label's visibility and text and the
 * stroke color of the input layout. This holder reads formAnswers but never writes to it; new
 * values go out through the listener.
 */
package com.talsazo.hrd.custom.view.dynamic.enroll.numberfield

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.EditTextCustom
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseQuestion
import com.talsazo.hrd.data.model.response.success.survey.SurveySection
import app.ui.helpers.setStrokeColor
import app.ui.helpers.setStrokeRes
import app.ui.helpers.setTextColor
import java.util.Locale

class NumberFieldViewHolder(
    context: Context,
    itemView: View,
    val dataManager: DataManager,
    val formAnswers: HashMap<String, String>,
    val listener: NumberFieldChangeListener,
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Assigned only by bindQuestion or bindSectionQuestion, so any validation or listener callback
     * that runs before a bind throws UninitializedPropertyAccessException.
     */
    lateinit var question: BaseQuestion
    /**
     * Zero means no form type was given; showInputError skips its empty-field check in that case.
     * bindSectionQuestion leaves this untouched, so it keeps the value from the last bindQuestion
     * call on this holder, or 0 on a fresh one.
     */
    private var formType = 0
    private var errorList = ArrayList<String>()
    /**
     * Kept so the next setupListeners call can detach it before adding a new one. Otherwise a
     * reused holder would keep reporting edits under the keys of questions it showed earlier.
     */
    private var answerWatcher: TextWatcher? = null

    /**
     * Called after every text change with the answer key and either the raw text or null when the
     * text is blank.
     */
    interface NumberFieldChangeListener {
        fun onAnswerChanged(key: String, value: String?)
    }

    /**
     * Any formType other than these two, including 0, takes the else branch in bindQuestion and
     * only sets the title.
     */
    companion object {
        // Form types passed to bindQuestion
        private const val FORM_TYPE_SCORE_ENTRY = 1
        private const val FORM_TYPE_EDIT = 2
    }

    /**
     * errorList holds question keys the caller has flagged as invalid and is only checked for the
     * edit form. checkEditable only matters for score entry, where it decides whether the answer
     * is shown as plain text.
     */
    fun bindQuestion(
        mQuestionForm: BaseQuestion,
        formType: Int,
        questionNumber: Int = 1,
        checkEditable: Boolean = true, errorList: ArrayList<String> = ArrayList()
    ) {
        this.question = mQuestionForm
        this.formType = formType
        val view: View = itemView

        // The holder is reused across questions, so the error label, the input visibility and the
        // gray stroke are reset before each bind.
        view.findViewById<TextViewCustom>(R.id.tvNumberFieldError).visibility = View.GONE
        view.findViewById<LinearLayout>(R.id.layoutPlainValue)?.visibility = View.GONE
        view.findViewById<EditTextCustom>(R.id.edtNumberField).visibility = View.VISIBLE
        val inputLayout = view.findViewById<LinearLayout>(R.id.layoutEdtNumberField)
        setStrokeRes(inputLayout, 2, R.color.gray)

        when (formType) {
            FORM_TYPE_EDIT -> {
                view.findViewById<TextViewCustom>(R.id.tvNumberFieldTitle).text = dataManager.getDict(mQuestionForm.name)
                val etInput = view.findViewById<EditTextCustom>(R.id.edtNumberField)
                // The translated input_xx entry is used as a format template, with the translated
                // placeholder as its single argument.
                etInput.hint = String.format(
                    dataManager.getDict("input_xx"),
                    dataManager.getDict(mQuestionForm.placeholder ?: "")
                )
                // Filters are cleared first, so a length limit from the previous question on this
                // reused holder does not carry over when this question has no max_length.
                etInput.filters = arrayOf()
                mQuestionForm.max_length?.let {
                    etInput.filters = arrayOf(InputFilter.LengthFilter(it.toInt()))
                }
            }
            FORM_TYPE_SCORE_ENTRY -> {
                view.findViewById<TextViewCustom>(R.id.tvNumberFieldTitle).text = mQuestionForm.name
                setTextColor(view.findViewById<TextViewCustom>(R.id.tvQuestionNumber), dataManager.getPrimaryColor())
                view.findViewById<TextViewCustom>(R.id.tvQuestionNumber).text =
                    String.format("%s %d : ", dataManager.getDict("question"), questionNumber)
                view.findViewById<TextViewCustom>(R.id.tvQuestionNumber).visibility = View.VISIBLE

                val etInput = view.findViewById<EditTextCustom>(R.id.edtNumberField)
                etInput.hint =
                    String.format(
                        dataManager.getDict("input_xx"),
                        dataManager.getDict("question_number").lowercase(Locale.getDefault())
                    )
                // LEARNING_HOUR accepts a dot so hours can have decimals; every other score
                // question accepts digits only.
                if (mQuestionForm.key.equals("LEARNING_HOUR")) {
                    etInput.keyListener = DigitsKeyListener.getInstance("0123456789.")
                } else {
                    etInput.keyListener = DigitsKeyListener.getInstance("0123456789")
                }
            }
            else -> {
                view.findViewById<TextViewCustom>(R.id.tvNumberFieldTitle).text = mQuestionForm.name
            }


        }



        // markRequired appends to the title that was just set, so it must follow the title
        // assignments. setupListeners runs before restoreAnswers, so the setText in restoreAnswers
        // fires afterTextChanged and reports the restored value, or null, to the listener.
        markRequired()
        setupListeners()
        restoreAnswers()

        if (formType == FORM_TYPE_EDIT) {
            // find returns the matching key or null, so the error is shown only when this
            // question's key appears in the list as a non-empty string.
            if (errorList.find { it == mQuestionForm.key }.isNullOrEmpty().not()) {
                showInputError()
            }
        }


        when {
            // For example, with checkEditable true and is_editable null, the field stays editable;
            // with checkEditable false, the field is always read-only. This runs after
            // restoreAnswers, so the plain text shows the restored answer.
            formType == FORM_TYPE_SCORE_ENTRY && (!checkEditable || (checkEditable && mQuestionForm.is_editable == false)) -> {
                showPlainValue()
            }
        }
    }

    /**
     * Copies the current EditText text into tvPlainValue, so it must run after the answer is
     * restored; later edits are not mirrored.
     */
    private fun showPlainValue() {
        itemView.findViewById<LinearLayout>(R.id.layoutPlainValue).visibility = View.VISIBLE
        itemView.findViewById<EditTextCustom>(R.id.edtNumberField).visibility = View.GONE

        val tvPlanValue = itemView.findViewById<TextViewCustom>(R.id.tvPlainValue)
        tvPlanValue.text = itemView.findViewById<EditTextCustom>(R.id.edtNumberField).text.toString()
    }


    /**
     * question_list must be non-null or the !! throws. The title shows the position and total:
     * index 0 in a list of 5 gives "… 1/5". The answer key follows formType as left by any earlier
     * bindQuestion call.
     */
    fun bindSectionQuestion(mSurveySection: SurveySection, index: Int) {
        val question = mSurveySection.question_list!![index]
        this.question = question
        itemView.findViewById<TextViewCustom>(R.id.tvNumberFieldTitle).text =
            String.format(
                "%s %d/%d",
                dataManager.getDict("question"),
                index + 1,
                mSurveySection.question_list!!.size
            )
        itemView.findViewById<TextViewCustom>(R.id.tvQuestionName).text = question.name
        itemView.findViewById<TextViewCustom>(R.id.tvQuestionName).visibility = View.VISIBLE

        markRequired()
        setupListeners()
        restoreAnswers()
    }

    /**
     * An empty required field gets the placeholder prompt only when formType is not 0. Non-empty
     * text goes either to the id_card length check or to validateLength.
     */
    fun showInputError() {
        val etInput = itemView.findViewById<EditTextCustom>(R.id.edtNumberField)
        val tvError = itemView.findViewById<TextViewCustom>(R.id.tvNumberFieldError)
        if (etInput.text.isNullOrEmpty() && !question.is_optional && formType != 0) {
            tvError.visibility = View.VISIBLE
            tvError.text = String.format(
                dataManager.getDict("input_xx"),
                dataManager.getDict(question.placeholder ?: "")
            )
            tvError.setTextColor(Color.parseColor(dataManager.getProgressCanceledColor()))
            setStrokeColor(
                itemView.findViewById(R.id.layoutEdtNumberField),
                2,
                dataManager.getProgressCanceledColor()
            )
        }
        if (etInput.text.isNotEmpty()) {
            if (question.key.equals("id_card")) {
                // The id_card check is on exact length: 12 or 14 characters both show
                // incorrect_id_card.
                if (etInput.text.length != 13) {
                    tvError.visibility = View.VISIBLE
                    tvError.text = dataManager.getDict("incorrect_id_card")
                    tvError.setTextColor(Color.parseColor(dataManager.getProgressCanceledColor()))
                    setStrokeColor(
                        itemView.findViewById(R.id.layoutEdtNumberField),
                        2,
                        dataManager.getProgressCanceledColor()
                    )
                }

            } else {
                validateLength()
            }
        }
    }

    fun setupListeners() {
        val view: View = itemView

        answerWatcher?.let { view.findViewById<EditTextCustom>(R.id.edtNumberField)?.removeTextChangedListener(it) }
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                val answerValue = s.toString()
                // The edit form keys answers by question.key, which must be non-null here; every
                // other form type keys them by the question id as a string. restoreAnswers uses
                // the same rule, so stored and restored keys match.
                val answerKey: String = if (formType == FORM_TYPE_EDIT)
                    question.key!!
                else
                    question.id.toString()

                // Whitespace-only input is reported as null, meaning no answer. Any other input is
                // reported untrimmed, so " 12" is sent as is.
                if (answerValue.trim().isEmpty()) {
                    listener.onAnswerChanged(answerKey, null)
                } else {
                    listener.onAnswerChanged(answerKey, s.toString())
                }

            }
        }
        answerWatcher = watcher
        view.findViewById<EditTextCustom>(R.id.edtNumberField)?.addTextChangedListener(watcher)

        // Gaining focus draws a black stroke and hides any error. Losing focus draws a gray stroke
        // and then runs showInputError, which can turn the stroke red again.
        view.findViewById<EditTextCustom>(R.id.edtNumberField)
            ?.onFocusChangeListener =
            View.OnFocusChangeListener { view, hasFocus ->
                if (hasFocus) {
                    itemView.findViewById<LinearLayout>(R.id.layoutEdtNumberField)?.let {
                        setStrokeRes(it, 2, R.color.black)
                    }
                    itemView.findViewById<TextViewCustom>(R.id.tvNumberFieldError)?.let {
                        it.visibility = View.GONE
                    }
                } else {
                    itemView.findViewById<LinearLayout>(R.id.layoutEdtNumberField)?.let {
                        setStrokeRes(it, 2, R.color.gray)
                    }
                    this@NumberFieldViewHolder.showInputError()
                }
            }
    }

    /**
     * Appends a single red asterisk to the title and does not clear anything first, so calling it
     * twice without resetting the title text would show two asterisks.
     */
    fun markRequired() {
        if (!question.is_optional) {
            val requiredText = SpannableString("*")
            requiredText.setSpan(
                ForegroundColorSpan(Color.parseColor(dataManager.getRedColor())),
                0,
                requiredText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            itemView.findViewById<TextViewCustom>(R.id.tvNumberFieldTitle).append(requiredText)
        }
    }

    fun restoreAnswers() {
        val view: View = itemView
        // Map keys are unique, so at most one key matches this question.
        val answerKeys = formAnswers.keys.toList().filter {
            it == if (formType == FORM_TYPE_EDIT) question.key!!.toString() else question.id.toString()
        }
        // When no answer is stored, the field is cleared so a reused holder does not show the
        // previous question's text.
        if (answerKeys.isEmpty()) {
            view.findViewById<EditTextCustom>(R.id.edtNumberField).setText("")
        }
        answerKeys.forEach {
            // LEARNING_HOUR answers are shown with two decimals, so "1.5" becomes "1.50". A
            // stored value that does not parse as a Double is shown as it is.
            if (formType == FORM_TYPE_SCORE_ENTRY && formAnswers[it] != null) {
                when (question.key) {
                    "LEARNING_HOUR" -> {
                        view.findViewById<EditTextCustom>(R.id.edtNumberField)
                            .setText(formAnswers[it].toString().toDoubleOrNull()?.let { hours -> String.format(Locale.US, "%.2f", hours) } ?: formAnswers[it])
                    }
                    else -> {
                        view.findViewById<EditTextCustom>(R.id.edtNumberField)
                            .setText(formAnswers[it])
                    }
                }
            } else
                itemView.findViewById<EditTextCustom>(R.id.edtNumberField)
                    .setText(formAnswers[it])
        }
    }

    /**
     * Returns true when the method reached an error or phone branch. For the phone key, the result
     * is true on every path, whatever validatePhoneFormat shows.
     */
    fun validateLength(): Boolean {
        val view: View = itemView
        var error = false
        if (question.max_length != null) {
            // A missing min_length counts as 0. For example, with min 9 and max 10, "12345678" (8
            // characters) falls in this branch.
            if (itemView.findViewById<EditTextCustom>(R.id.edtNumberField).text?.length!! < (question.min_length?.toInt()
                    ?: 0) ||
                itemView.findViewById<EditTextCustom>(R.id.edtNumberField).text?.length!! > question.max_length!!.toInt()
            ) {
                // incorrect
                view.findViewById<TextViewCustom>(R.id.tvNumberFieldError).visibility = View.VISIBLE
                // For phone input, the label was just made visible. validatePhoneFormat hides it
                // again only when the text starts with "0".
                if (question.key.equals("phone")) {
                    validatePhoneFormat()
                }
                // A phone number that starts with "0" but has the wrong length gets the
                // length_between message. One that does not start with "0" keeps
                // incorrect_phone_format. Any non-phone key always gets length_between.
                if (view.findViewById<TextViewCustom>(R.id.tvNumberFieldError).visibility == View.GONE || !question.key.equals("phone")) {
                    view.findViewById<TextViewCustom>(R.id.tvNumberFieldError).visibility = View.VISIBLE
                    view.findViewById<TextViewCustom>(R.id.tvNumberFieldError).text = String.format(
                        dataManager.getDict("length_between"),
                        question.min_length,
                        question.max_length
                    )
                }

                // The red text color and stroke are applied on every out-of-range path, including
                // the case where the phone format message was kept.
                view.findViewById<TextViewCustom>(R.id.tvNumberFieldError)
                    .setTextColor(Color.parseColor(dataManager.getProgressCanceledColor()))
                setStrokeColor(
                    view.findViewById(R.id.layoutEdtNumberField),
                    2,
                    dataManager.getProgressCanceledColor()
                )
                error = true
            } else {
                // When the length is in range, the phone format check alone decides whether an
                // error is shown.
                if (question.key.equals("phone")) {
                    validatePhoneFormat()
                    error = true
                } else {
                    view.findViewById<TextViewCustom>(R.id.tvNumberFieldError).visibility = View.GONE
                    setStrokeRes(view.findViewById(R.id.layoutEdtNumberField), 2, R.color.gray)
                    error = false
                }
            }
        } else {
            // With only min_length set, an input shorter than the minimum gets length_at_least.
            // Phone keys follow the same override rule as in the max_length branch above.
            if (question.min_length != null) {
                if (itemView.findViewById<EditTextCustom>(R.id.edtNumberField).text?.length!! < question.min_length!!.toInt()) {
                    view.findViewById<TextViewCustom>(R.id.tvNumberFieldError).visibility = View.VISIBLE
                    if (question.key.equals("phone")) {
                        validatePhoneFormat()
                    }
                    if (view.findViewById<TextViewCustom>(R.id.tvNumberFieldError).visibility == View.GONE || !question.key.equals("phone")) {
                        view.findViewById<TextViewCustom>(R.id.tvNumberFieldError).visibility = View.VISIBLE
                        view.findViewById<TextViewCustom>(R.id.tvNumberFieldError).text = String.format(
                            dataManager.getDict("length_at_least"),
                            question.min_length
                        )
                    }

                    view.findViewById<TextViewCustom>(R.id.tvNumberFieldError)
                        .setTextColor(Color.parseColor(dataManager.getProgressCanceledColor()))
                    setStrokeColor(
                        view.findViewById(R.id.layoutEdtNumberField),
                        2,
                        dataManager.getProgressCanceledColor()
                    )
                    error = true
                } else {
                    if (question.key.equals("phone")) {
                        validatePhoneFormat()
                        error = true
                    } else {
                        view.findViewById<TextViewCustom>(R.id.tvNumberFieldError).visibility = View.GONE
                        setStrokeRes(view.findViewById(R.id.layoutEdtNumberField), 2, R.color.gray)
                        error = false
                    }
                }
            } else {
                // With no length limits, only phone keys are checked further; every other key has
                // its error cleared.
                if (question.key.equals("phone")) {
                    validatePhoneFormat()
                    error = true
                } else {
                    view.findViewById<TextViewCustom>(R.id.tvNumberFieldError).visibility = View.GONE
                    setStrokeRes(view.findViewById(R.id.layoutEdtNumberField), 2, R.color.gray)
                    error = false
                }
            }

        }

        return error
    }

    /**
     * The text must be non-empty, or get(0) throws. showInputError only reaches this method
     * through validateLength with non-empty text. For example, "0812345678" passes and "812345678"
     * shows incorrect_phone_format.
     */
    fun validatePhoneFormat() {
        val view: View = itemView
        if (itemView.findViewById<EditTextCustom>(R.id.edtNumberField).text?.toString()
                ?.get(0)
                ?.toString() != "0"
        ) {
            view.findViewById<TextViewCustom>(R.id.tvNumberFieldError).visibility = View.VISIBLE
            view.findViewById<TextViewCustom>(R.id.tvNumberFieldError).text =
                dataManager.getDict("incorrect_phone_format")
            view.findViewById<TextViewCustom>(R.id.tvNumberFieldError)
                .setTextColor(Color.parseColor(dataManager.getProgressCanceledColor()))
            setStrokeColor(view.findViewById(R.id.layoutEdtNumberField), 2, dataManager.getProgressCanceledColor())
        } else {
            view.findViewById<TextViewCustom>(R.id.tvNumberFieldError).visibility = View.GONE
            setStrokeRes(view.findViewById(R.id.layoutEdtNumberField), 2, R.color.gray)
        }
    }
}
