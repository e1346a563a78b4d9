/*
 * Binds one date-and-time question in a RecyclerView list: it shows the question text, fills in
 * any saved answer, and lets the user pick a value through a date dialog followed by a time
 * dialog. A pick stores the parts in the day/month/year/hour/minute fields, then
 * updateDateTimeText writes the display text and an ISO string into dateTimeValue. The TextWatcher
 * sees that text change and passes dateTimeValue to the listener, under the question's key in mode
 * 2 or its id otherwise. Both bind paths must detach the old watcher before filling the saved
 * answer and attach a new one after, so refilling a recycled row never reports a change.
 */
package com.talsazo.hrd.custom.view.dynamic.enroll.datetimefield

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.TimePicker
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.setTextColor
import com.talsazo.blcp.R.id as ViewIds
import com.talsazo.hrd.custom.view.EditTextCustom
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseQuestion
import com.talsazo.hrd.data.model.response.success.survey.SurveySection
import com.talsazo.hrd.util.DateUtils2
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.Locale

class DateTimeFieldViewHolder(
    private val context: Context,
    itemView: View,
    val mDataManager: DataManager,
    val formAnswer: HashMap<String, String>,
    val dateTimeFieldChangeListener: DateTimeFieldChangeListener
) : RecyclerView.ViewHolder(itemView) {
    interface DateTimeFieldChangeListener {
        fun onAnswerChanged(key: String, value: String?)
    }

    companion object {}

    /**
     * Set by both bind methods; the watcher, click handler and fillSavedAnswer read it, so none of
     * them may run before a bind.
     */
    lateinit var mQuestionForm: BaseQuestion

    private lateinit var datePickerDialog: DatePickerDialog
    private lateinit var timePickerDialog: TimePickerDialog

    /**
     * Picker state, seeded with the current time by initDefaultDateTime and then overwritten by
     * onDateSet and onTimeSet; month keeps the zero-based Calendar/DatePicker numbering.
     */
    private var day: Int = 0
    private var month: Int = 0
    private var year: Int = 0
    private var hour: Int = 0
    private var minute: Int = 0

    /**
     * Selects the layout and answer key: 1 shows a numbered question and can be read-only, 2 looks
     * texts up in the dictionary and keys answers by mQuestionForm.key, and any other value shows
     * the plain name.
     */
    private var mode: Int = 0

    /**
     * The value reported to the listener, as opposed to the human-readable text shown in
     * etDateTime; bind does not reset it.
     */
    private var dateTimeValue: String = ""

    private var allowEdit: Boolean = true

    /**
     * Kept so the next bind can remove this watcher before it changes the recycled EditText.
     */
    private var textWatcher: TextWatcher? = null

    fun bind(
        mQuestionForm: BaseQuestion,
        mode: Int,
        questionNumber: Int = 1,
        allowEdit: Boolean = true
    ) {
        this.mQuestionForm = mQuestionForm
        this.mode = mode
        this.allowEdit = allowEdit
        // Resets visibility in case a recycled row was last shown read-only by showTextValue.
        itemView.findViewById<LinearLayout>(ViewIds.layoutAnswer).visibility = View.GONE
        itemView.findViewById<EditTextCustom>(ViewIds.etDateTime).visibility = View.VISIBLE

        when (mode) {
            1 -> {
                itemView.findViewById<TextViewCustom>(ViewIds.tvQuestion).text = mQuestionForm.name
                itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionNumber).apply {
                    setTextColor(mDataManager.primaryColor)
                    // For question number 3 this gives the dictionary word for "question", then "
                    // 3 : ".
                    text = String.format(
                        "%s %d : ",
                        mDataManager.getDict("question"),
                        questionNumber
                    )
                    visibility = View.VISIBLE
                }

                // input_xx is used as a format string, and the lowercased dictionary word for
                // "date" fills its placeholder.
                itemView.findViewById<EditTextCustom>(ViewIds.etDateTime).hint = String.format(
                    mDataManager.getDict("input_xx"),
                    mDataManager.getDict("date").lowercase(Locale.getDefault())
                )
            }
            2 -> {
                itemView.findViewById<TextViewCustom>(ViewIds.tvQuestion).text =
                    mDataManager.getDict(mQuestionForm.name)
                itemView.findViewById<EditTextCustom>(ViewIds.etDateTime)
                    .hint = String.format(
                    mDataManager.getDict("select_xx"),
                    mDataManager.getDict(mQuestionForm.placeholder ?: "")
                )
            }
            else -> {
                itemView.findViewById<TextViewCustom>(ViewIds.tvQuestion).text = mQuestionForm.name
            }
        }

        // Runs after tvQuestion.text is set in the when block, so the red asterisk is appended to
        // fresh text.
        markRequired()
        // The watcher must be gone before fillSavedAnswer calls setText, or clearing and refilling
        // would send onAnswerChanged for this question.
        detachTextWatcher()
        fillSavedAnswer()
        attachListeners()
        // Seeds the fields with the current date and time before both dialogs are built, so they
        // open on now.
        initDefaultDateTime()
        createDatePickerDialog()
        createTimePickerDialog()

        // Read-only when editing is off, or on with is_editable exactly false; a null is_editable
        // does not switch to the text view.
        if (mode == 1 && ((!allowEdit) || (allowEdit && mQuestionForm.is_editable == false))) {
            showTextValue()
        }
    }

    fun bindSectionQuestion(mSurveySection: SurveySection, questionIndex: Int) {
        // Throws if question_list is null or questionIndex is out of range.
        mQuestionForm = mSurveySection.question_list!![questionIndex]
        // For index 0 of 5 questions this reads "<question> 1/5".
        itemView.findViewById<TextViewCustom>(ViewIds.tvQuestion).text = String.format(
            "%s %d/%d",
            mDataManager.getDict("question"),
            questionIndex + 1,
            mSurveySection.question_list.size
        )
        itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionName).text = mQuestionForm.name
        itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionName).visibility = View.VISIBLE

        markRequired()
        detachTextWatcher()
        fillSavedAnswer()
        attachListeners()
        initDefaultDateTime()
        createDatePickerDialog()
        createTimePickerDialog()
    }

    private fun onDateSet(view: DatePicker?, year: Int, month: Int, day: Int) {
        this.day = day
        this.month = month
        this.year = year
        // Choosing a date leads straight into the time dialog; the field text only changes after a
        // time is also set.
        timePickerDialog.show()
    }

    // Read-only mode: hide the input and show its current text instead
    private fun showTextValue() {
        itemView.findViewById<LinearLayout>(ViewIds.layoutAnswer).visibility = View.VISIBLE
        itemView.findViewById<EditTextCustom>(ViewIds.etDateTime).visibility = View.GONE
        itemView.findViewById<TextViewCustom>(ViewIds.tvAnswer).text =
            itemView.findViewById<EditTextCustom>(ViewIds.etDateTime).text.toString()
    }

    private fun onFieldClicked(v: View) {
        // Outside mode 1 the field always opens the picker; in mode 1 it needs allowEdit and
        // is_editable exactly true, so a null is_editable blocks it.
        if ((mode != 1) || (mode == 1) && ((allowEdit) && mQuestionForm.is_editable == true)) {
            datePickerDialog.show()
        }
    }

    fun initDefaultDateTime() {
        val c: Calendar = Calendar.getInstance()
        this.year = c.get(Calendar.YEAR)
        this.month = c.get(Calendar.MONTH)
        this.day = c.get(Calendar.DATE)
        this.hour = c.get(Calendar.HOUR_OF_DAY)
        this.minute = c.get(Calendar.MINUTE)
    }

    fun createDatePickerDialog() {
        datePickerDialog = DatePickerDialog(
            context,
            android.R.style.Theme_Holo_Light_Dialog_NoActionBar,
            { view, year, month, dayOfMonth -> onDateSet(view, year, month, dayOfMonth) },
            year,
            month,
            day
        )

        // Clears the window background so only the Holo dialog's own background shows.
        datePickerDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun updateDateTimeText() {
        var dateText: String
        var timeText: String

        val dateUtils = DateUtils2
        dateText = dateUtils.formatDateFromParts(this.day, this.month, this.year)
        timeText = dateUtils.formatHourMinute(this.hour, this.minute)
        // The ISO form is computed from the same parts as the display text, so the two describe
        // the same moment.
        dateTimeValue =
            dateUtils.formatIsoTimestamp(this.day, this.month, this.year, this.hour, this.minute)

        // This setText fires the watcher attached in attachListeners, which reports dateTimeValue.
        itemView.findViewById<EditTextCustom>(ViewIds.etDateTime).setText(String.format("%s %s", dateText, timeText))
    }

    fun attachListeners() {
        // Prevents a second watcher when attachListeners is called directly or twice.
        detachTextWatcher()
        val watcher = object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

                // Reports dateTimeValue, not the typed text, so clearing the field while
                // dateTimeValue is still set sends the old value; an empty dateTimeValue is sent
                // as null.
                override fun afterTextChanged(s: Editable) {
                    var idOrKey: String
                    // Same key rule as fillSavedAnswer; for example id 7 becomes "7". A null key
                    // in mode 2 throws.
                    if (mode == 2) idOrKey = mQuestionForm.key!! else idOrKey =
                        mQuestionForm.id.toString()
                    if (dateTimeValue.isNullOrEmpty()) {
                        dateTimeFieldChangeListener.onAnswerChanged(idOrKey, null)
                    } else {
                        dateTimeFieldChangeListener.onAnswerChanged(idOrKey, dateTimeValue)
                    }
                }
            }
        textWatcher = watcher
        itemView.findViewById<EditTextCustom>(ViewIds.etDateTime).addTextChangedListener(watcher)

        itemView.findViewById<EditTextCustom>(ViewIds.etDateTime).setOnClickListener { v -> onFieldClicked(v) }
    }

    private fun detachTextWatcher() {
        textWatcher?.let { itemView.findViewById<EditTextCustom>(ViewIds.etDateTime).removeTextChangedListener(it) }
        textWatcher = null
    }

    fun markRequired() {
        // is_optional false adds one red "*" to the end of tvQuestion's existing text.
        if (!mQuestionForm.is_optional) {
            val spannableRequired = SpannableString("*")
            // redColor must be a string Color.parseColor accepts, or it throws
            // IllegalArgumentException.
            spannableRequired.setSpan(
                ForegroundColorSpan(Color.parseColor(mDataManager.redColor)),
                0,
                spannableRequired.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            itemView.findViewById<TextViewCustom>(ViewIds.tvQuestion).apply {
                append(spannableRequired)
            }
        }
    }

    fun createTimePickerDialog() {
        // The final true selects 24-hour input, matching the HH:mm form used for saved answers.
        timePickerDialog = TimePickerDialog(
            context,
            android.R.style.Theme_Holo_Light_Dialog_NoActionBar,
            { view, hourOfDay, minute -> onTimeSet(view, hourOfDay, minute) },
            hour,
            minute,
            true
        )

        timePickerDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    private fun onTimeSet(view: TimePicker, hourOfDay: Int, minute: Int) {
        this.hour = hourOfDay
        this.minute = minute
        updateDateTimeText()
    }

    fun fillSavedAnswer() {
        // Clears text from a recycled row so questions with no saved answer show empty.
        itemView.findViewById<EditTextCustom>(ViewIds.etDateTime).setText("")
        // HashMap keys are unique, so at most one entry matches the current question.
        formAnswer.keys.asSequence()
            .filter { key -> key == if (mode == 2) mQuestionForm.key!!.toString() else mQuestionForm.id.toString() }
            .forEach { key ->
                val inputFormatMinute = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
                val inputFormatAPI = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)

                // Shows the stored string exactly as saved; it is not reformatted into the
                // picker's display format.
                itemView.findViewById<EditTextCustom>(ViewIds.etDateTime).setText(formAnswer[key])
            }
    }
}
