/*
 * Shows one date question inside a RecyclerView row and keeps its answer in step with a shared
 * answer map and a change listener. bind or bindSection fills the labels, attaches listeners,
 * restores any saved answer, and then builds a DatePickerDialog that opens on today's date. A
 * picked date is shown as dd-MM-yyyy in the edit field. The field's TextWatcher turns that text
 * back into year-month-day and reports it under the question's key. questionType picks the layout
 * and the answer key: type 2 is keyed by the question key, and any other type by its id.
 */
package com.talsazo.hrd.custom.view.dynamic.enroll.datefield

import android.app.DatePickerDialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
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
import com.talsazo.hrd.util.DateUtils2
import app.ui.helpers.applyStyle
import app.ui.helpers.applyStyleColor
import app.ui.helpers.setTextColor
import logging.Logger
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * formAnswer is only read here, to restore answers; changes are passed out through
 * dateFieldChangeListener, not written into the map.
 */
class DateFieldViewHolder(
    private val context: Context, itemView: View,
    val mDataManager: DataManager,
    val formAnswer: HashMap<String, String>,
    val dateFieldChangeListener: DateFieldChangeListener
) : RecyclerView.ViewHolder(itemView) {
    /**
     * Gets the answer key plus a year-month-day string, or null when the field text is cleared.
     */
    interface DateFieldChangeListener {
        fun onDateFieldChanged(key: String, fieldValue: String?)
    }


    // 1: numbered question, 2: form field with hint and error text
    private var questionType: Int = 0
    /**
     * Set by bind or bindSection; every listener reads it at event time, so on a recycled holder
     * it always refers to the question bound last.
     */
    lateinit var mQuestionForm: BaseQuestion

    /**
     * Holds the answer as year-month-day, rebuilt from the field text whenever that text changes.
     */
    private var selectedDate: String? = ""
    /**
     * Kept so the next bind can remove it before adding a new one; otherwise a reused holder would
     * stack watchers and report each edit several times.
     */
    private var dateTextWatcher: TextWatcher? = null
    private lateinit var datePickerDialog: DatePickerDialog
    private var day = 0
    /**
     * Zero-based month as Calendar and DatePickerDialog use it, so index 0 is shown as 01 in the
     * field.
     */
    private var month = 0
    private var year = 0
    private var editable = true

    /**
     * Order matters here: the title text must be set before showRequiredMark appends to it, and
     * setupListeners must run before restoreSavedAnswer, so the restored text passes through the
     * watcher and is reported. resetToToday must run before setupDatePicker, so the dialog opens
     * on today rather than on stale values from the previous binding.
     */
    fun bind(
        mQuestionForm: BaseQuestion,
        questionType: Int, questionIndex: Int = 1, editable: Boolean = true,
        errorList: ArrayList<String> = arrayListOf()
    ) {
        this.mQuestionForm = mQuestionForm
        this.questionType = questionType
        this.editable = editable
        // A recycled row may have been switched to the read-only text layout, so the input is made
        // visible again on every bind.
        itemView.findViewById<EditTextCustom>(R.id.edtDateField).visibility = View.VISIBLE
        itemView.findViewById<LinearLayout>(R.id.layoutDateText).visibility = View.GONE

        when (questionType) {
            1 -> {
                itemView.findViewById<TextViewCustom>(R.id.tvQuestionTitle).setText(mQuestionForm.name)

                itemView.findViewById<EditTextCustom>(R.id.edtDateField).setHint(
                    String.format(
                        mDataManager.getDict("input_xx"),
                        mDataManager.getDict("date").lowercase(Locale.getDefault())
                    )
                )
                itemView.findViewById<TextViewCustom>(R.id.tvQuestionNumber)
                    .setTextColor(mDataManager.primaryColor)
                // For example, with questionIndex 3 this yields the "question" dictionary word
                // followed by "3 : ".
                itemView.findViewById<TextViewCustom>(R.id.tvQuestionNumber).text =
                    String.format("%s %d : ", mDataManager.getDict("question"), questionIndex)
                itemView.findViewById<TextViewCustom>(R.id.tvQuestionNumber).visibility = View.VISIBLE
            }

            2 -> {
                itemView.findViewById<TextViewCustom>(R.id.tvQuestionTitle)
                    .setText(mDataManager.getDict(mQuestionForm.name))

                itemView.findViewById<EditTextCustom>(R.id.edtDateField).setHint(
                    String.format(
                        mDataManager.getDict("select_xx"),
                        mDataManager.getDict(mQuestionForm.placeholder ?: "")
                    )
                )

                itemView.findViewById<EditTextCustom>(R.id.edtDateField)
                    .applyStyle(Typeface.ITALIC, R.color.gray)
            }

            else -> {
                itemView.findViewById<TextViewCustom>(R.id.tvQuestionTitle).setText(mQuestionForm.name)
            }
        }

        showRequiredMark()
        setupListeners()
        restoreSavedAnswer()

        // Default State
        resetToToday()
        setupDatePicker()

        //=== Error
        if (questionType == 2) {
            // Errors are matched by the question key, so this check is only meaningful for type 2,
            // which is keyed that way.
            val find = errorList.find { it == mQuestionForm.key }
            if (!find.isNullOrEmpty()) {
                // error
                showError()
            }
        }

        if (questionType == 1) {
            // The date becomes plain text when the whole form is read-only or the question itself
            // has is_editable set to false; a null is_editable leaves the input visible here.
            if (!editable || editable && mQuestionForm.is_editable == false) {
                showDateText()
            }
        }
    }

    /**
     * questionType is not set here, so it keeps its previous value (0 on a fresh holder), which
     * makes the answer key the question id. question_list must be non-null and questionIndex in
     * range, or this throws.
     */
    fun bindSection(mSurveySection: SurveySection,  questionIndex: Int) {
        mQuestionForm = mSurveySection.question_list!![questionIndex]

        // Shows a one-based position: questionIndex 0 of a five-question section reads as 1/5.
        itemView.findViewById<TextViewCustom>(R.id.tvQuestionTitle).text = String.format(
            "%s %d/%d",
            mDataManager.getDict("question"),
            questionIndex + 1,
            mSurveySection.question_list.size
        )
        itemView.findViewById<TextViewCustom>(R.id.tvQuestionName).text = mQuestionForm.name
        itemView.findViewById<TextViewCustom>(R.id.tvQuestionName).visibility = View.VISIBLE
        showRequiredMark()
        setupListeners()
        restoreSavedAnswer()

        // Default State
        resetToToday()
        setupDatePicker()
    }

    fun resetToToday() {
        val c = Calendar.getInstance()
        day = c.get(Calendar.DAY_OF_MONTH)
        month = c.get(Calendar.MONTH)
        year = c.get(Calendar.YEAR)
    }

    /**
     * Calendar.set takes the zero-based month unchanged, so the formatted text and selectedDate
     * agree with what the dialog picked. The setText call fires the watcher, which reports the new
     * answer.
     */
    fun applyPickedDate() {
        val formatted = DateUtils2.formatDateFromParts(day, month, year)

        val cal = Calendar.getInstance().apply {
            set(year, month, day)
        }

        val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val outputFormat = SimpleDateFormat("dd-MM-yyyy", Locale.US)

        selectedDate = inputFormat.format(cal.time)
        itemView.findViewById<EditTextCustom>(R.id.edtDateField).setText(outputFormat.format(cal.time))
    }

    fun setupDatePicker() {
        // The dialog is built once per bind with the current day, month and year, so later changes
        // to those fields do not move its initial date.
        datePickerDialog = DatePickerDialog(
            this.context,
            android.R.style.Theme_Holo_Light_Dialog_NoActionBar,
            { _, pickedYear, pickedMonth, pickedDay ->
                day = pickedDay
                month = pickedMonth
                year = pickedYear
                applyPickedDate()
            }, year, month, day
        )
        datePickerDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        if (questionType == 2) {
            // For the birth-date field the upper limit is now, so future days cannot be picked.
            if (mQuestionForm.key == "date_birth") {
                val calendar = Calendar.getInstance()
                datePickerDialog.datePicker.maxDate = calendar.timeInMillis
            }
        }
    }

    fun showError() {
        itemView.findViewById<TextViewCustom>(R.id.tvErrorMessage).visibility = View.VISIBLE
        // The message fills the input_xx template with the translated placeholder, and both the
        // message and the field take progressCanceledColor.
        itemView.findViewById<TextViewCustom>(R.id.tvErrorMessage).text = String.format(
            mDataManager.getDict("input_xx"),
            mDataManager.getDict(mQuestionForm.placeholder ?: "")
        )
        itemView.findViewById<TextViewCustom>(R.id.tvErrorMessage).setTextColor(
            Color.parseColor(mDataManager.progressCanceledColor)
        )

        itemView.findViewById<EditTextCustom>(R.id.edtDateField).applyStyleColor(
            Typeface.ITALIC,
            mDataManager.progressCanceledColor
        )
    }


    fun setupListeners() {
        val textChangeListener = object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable) {
                // Same key rule as restoreSavedAnswer; type 2 requires a non-null key or this
                // throws.
                val key =
                    if (questionType == 2) mQuestionForm.key!! else mQuestionForm.id.toString()

                val dateText = editable.toString()
                if (dateText.isEmpty()) {
                    dateFieldChangeListener.onDateFieldChanged(key, null)
                } else {
                    // Expects the dd-MM-yyyy text that applyPickedDate or restoreSavedAnswer
                    // writes; the three parts are reordered as strings, so leading zeros are kept.
                    val parts = dateText.split("-")
                    val day = parts[0]
                    val month = parts[1]
                    val year = parts[2]
                    selectedDate = "$year-$month-$day"
                    dateFieldChangeListener.onDateFieldChanged(key, selectedDate)
                }
            }

        }

        dateTextWatcher?.let { itemView.findViewById<EditTextCustom>(R.id.edtDateField).removeTextChangedListener(it) }
        dateTextWatcher = textChangeListener
        itemView.findViewById<EditTextCustom>(R.id.edtDateField).addTextChangedListener(textChangeListener)
        itemView.findViewById<EditTextCustom>(R.id.edtDateField).setOnClickListener {
            // Any type other than 1 always opens the picker. Type 1 opens it only when the form is
            // editable and is_editable is exactly true.
            if (questionType != 1 || (questionType == 1
                        && editable && mQuestionForm.is_editable == true)
            ) {
                // is editable
                itemView.findViewById<EditTextCustom>(R.id.edtDateField).requestFocusFromTouch()
                datePickerDialog.show()
            }
        }

        itemView.findViewById<EditTextCustom>(R.id.edtDateField)
            .setOnFocusChangeListener { view, hasFocus ->
                Logger.d("hasFocus :: $hasFocus")
                // Only type 2 reacts to focus: gaining focus restyles the field and hides the
                // error. Losing focus restyles it again and flags a required field that is still
                // empty.
                if (questionType == 2) {
                    if (hasFocus)
                        itemView.findViewById<EditTextCustom>(R.id.edtDateField)
                            .applyStyle(Typeface.ITALIC, R.color.black)
                    else
                        itemView.findViewById<EditTextCustom>(R.id.edtDateField)
                            .applyStyle(Typeface.BOLD, R.color.gray)

                    if (hasFocus) {
                        itemView.findViewById<TextViewCustom>(R.id.tvErrorMessage).visibility = View.GONE
                    }

                    if (!hasFocus) {
                        val answer = itemView.findViewById<EditTextCustom>(R.id.edtDateField).text

                        if (answer.isNullOrEmpty() && !mQuestionForm.is_optional) {

                            // error
                            showError()
                        }
                    }
                }
            }
    }

    /**
     * Appends rather than replaces, so it relies on the caller having just reset the title text;
     * otherwise asterisks would pile up.
     */
    fun showRequiredMark() {
        if (!mQuestionForm.is_optional) {
            val asterisk = SpannableString("*")
            asterisk.setSpan(
                ForegroundColorSpan(Color.parseColor(mDataManager.redColor)),
                0, asterisk.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            itemView.findViewById<TextViewCustom>(R.id.tvQuestionTitle).append(asterisk)
        }
    }

    fun restoreSavedAnswer() {
        // The watcher is detached while the field is cleared, so the reset does not report a null
        // answer for this question.
        selectedDate = ""
        dateTextWatcher?.let { itemView.findViewById<EditTextCustom>(R.id.edtDateField).removeTextChangedListener(it) }
        itemView.findViewById<EditTextCustom>(R.id.edtDateField).setText("")
        dateTextWatcher?.let { itemView.findViewById<EditTextCustom>(R.id.edtDateField).addTextChangedListener(it) }
        // Picks the map entries whose key equals this question's key; there is at most one, since
        // map keys are unique.
        val filter = formAnswer.keys.asSequence().filter {
            val key =
                if (questionType == 2) mQuestionForm.key!! else mQuestionForm.id.toString()
            return@filter it == key
        }

        filter.forEach {
            selectedDate = formAnswer[it]
            if (!selectedDate.isNullOrEmpty()) {
                // Saved values are read as year-month-day integers. The setText call below runs
                // with the watcher attached, so the restored date is reported through the listener
                // again.
                formAnswer[it]!!.run {
                    val parts = split("-")
                    val year = parts[0].toInt()
                    val month = parts[1].toInt()
                    val day = parts[2].toInt()
                    val formattedDate = DateUtils2.formatDateFromParts(day, month, year)
                    itemView.findViewById<EditTextCustom>(R.id.edtDateField).setText(formattedDate)
                }
            }
        }
    }

    /**
     * Shows selectedDate as it stands after restoreSavedAnswer, not the dd-MM-yyyy field text;
     * with no saved answer it is empty.
     */
    private fun showDateText() {
        itemView.findViewById<EditTextCustom>(R.id.edtDateField).visibility = View.GONE
        itemView.findViewById<LinearLayout>(R.id.layoutDateText).visibility = View.VISIBLE
        itemView.findViewById<TextViewCustom>(R.id.tvDateText).text = selectedDate
    }
}
