/*
 * Binds one time question to a RecyclerView item whose input is filled from a TimePickerDialog.
 * Each bind writes the header and appends a red asterisk for required questions. It then attaches
 * the text watcher and click listener once per holder, restores a saved answer, seeds hour and
 * minute from the clock and builds the dialog. A pick stores the hour and minute and writes their
 * formatted text into the input. The watcher then passes that text to TimeFieldChangeListener
 * under the question key in mode 2 or the id string otherwise. In mode 1 the dialog can be blocked
 * and the input shown read-only.
 */
package com.talsazo.hrd.custom.view.dynamic.enroll.timefield

import android.app.TimePickerDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TimePicker
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseQuestion
import com.talsazo.hrd.data.model.response.success.survey.SurveySection
import com.talsazo.hrd.util.DateUtils2
import app.ui.helpers.setTextColor
import kotlinx.android.synthetic.main.item_enroll_time_field.view.*
import java.util.Calendar
import java.util.Locale

class TimeFieldViewHolder(
    private val context: Context,
    itemView: View,
    val mDataManager: DataManager,
    val formAnswer: HashMap<String, String>,
    val timeFieldChangeListener: TimeFieldChangeListener
) :
    RecyclerView.ViewHolder(itemView) {

    companion object

    /**
     * Receives the field's answer key and the time text, or null when the input is empty.
     */
    interface TimeFieldChangeListener {
        fun onTimeFieldChanged(key: String, value: String?)
    }

    lateinit var mQuestionForm: BaseQuestion
    /**
     * Hour of day from 0 to 23 and minute, used to seed the picker; reset to the current clock on
     * every bind and replaced by each pick.
     */
    private var hour: Int = 0
    private var minute: Int = 0
    /**
     * Rebuilt at the end of every bind, so it must exist before any click reaches openTimePicker.
     */
    private lateinit var timePickerDialog: TimePickerDialog
    /**
     * 1 is a numbered question, 2 a keyed form field, and any other value sets only the header;
     * the listeners read it when they fire.
     */
    private var mode: Int = 0
    /**
     * Stored so openTimePicker can check it at click time, long after the bind.
     */
    private var allowEdit: Boolean = true
    /**
     * The listeners read mode and mQuestionForm when they fire, so they follow later binds without
     * being added again.
     */
    private var listenersAttached: Boolean = false
    fun bindQuestion(mQuestionForm: BaseQuestion, mode: Int, questionNumber: Int = 1, allowEdit: Boolean = true) {
        this.mQuestionForm = mQuestionForm
        this.mode = mode
        this.allowEdit = allowEdit
        itemView.apply {
            when (mode) {
                1 -> { // question
                    tv_question_header.text = mQuestionForm.name
                    tvQuestionNumber.setTextColor(mDataManager.primaryColor)
                    tvQuestionNumber.text = String.format("%s %d : ", mDataManager.getDict("question"), questionNumber)
                    tvQuestionNumber.visibility = View.VISIBLE
                    // The hint is the "input_xx" dictionary pattern filled with the lowercased
                    // dictionary word for time in the default locale.
                    val text = mDataManager.getDict("input_xx").format(mDataManager.getDict("time").lowercase(Locale.getDefault()))
                    tfptf_input.setHint(text)
                }
                2 -> {
                    /// check type
                    tv_question_header.text = mDataManager.getDict(mQuestionForm.name)

                    val text = mDataManager.getDict("select_xx").format(mDataManager.getDict(mQuestionForm.placeholder ?: ""))
                    tfptf_input.setHint(text)
                }
                else -> {
                    tv_question_header.text = mQuestionForm.name
                }
            }
        }
        // restoreAnswers runs after attachListeners so the restored text is reported to the
        // listener. updateCurrentTime runs before createTimePicker so the dialog opens at the
        // current time, not at the restored answer.
        markRequired()
        attachListeners()
        restoreAnswers()
        updateCurrentTime()
        createTimePicker()
        // Only mode 1 turns read-only, when allowEdit is false or is_editable is false; a null
        // is_editable keeps the input active.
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

    /**
     * Copies the input's current text into the label, so it must run after restoreAnswers.
     */
    private fun showReadOnlyText() {
        itemView.apply {
            ll_disabled_layout.visibility = View.VISIBLE
            tfptf_input.visibility = View.GONE
            tv_disabled_time.text = tfptf_input.text.toString()
        }
    }

    /**
     * Does not set mode or allowEdit, so the listeners and openTimePicker keep the values of the
     * last bindQuestion call. Example: i 2 in a list of 4 gives the question word plus " 3/4".
     */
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
        attachListeners()
        restoreAnswers()
        updateCurrentTime()
        createTimePicker()
    }

    /**
     * Setting the text fires the watcher, so each pick reaches the listener. Example: 9 and 5 are
     * stored, then DateUtils2.formatHourMinute(9, 5) becomes the input text.
     */
    private fun onTimeSet(view: TimePicker?, hour: Int, minute: Int) {
        this.hour = hour
        this.minute = minute
        updateTimeText()
    }

    /**
     * HOUR_OF_DAY is 24-hour, so at 14:30 this gives hour 14 and minute 30.
     */
    fun updateCurrentTime() {
        val calendar = Calendar.getInstance()
        hour = calendar.get(Calendar.HOUR_OF_DAY)
        minute = calendar.get(Calendar.MINUTE)
    }

    fun updateTimeText() {
        val time = DateUtils2.formatHourMinute(hour, minute)
        itemView.tfptf_input.setText(time)
    }

    fun attachListeners() {
        // The guard means each listener is added only once per holder.
        if (listenersAttached) return
        listenersAttached = true
        itemView.tfptf_input.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                val key = if (mode == 2) mQuestionForm.key!! else mQuestionForm.id.toString()
                val valueInput = editable.toString()
                // An empty input is sent as null, so the listener can tell a cleared field from an
                // answer.
                if (valueInput.isEmpty()) {
                    timeFieldChangeListener.onTimeFieldChanged(key, null)
                } else {
                    timeFieldChangeListener.onTimeFieldChanged(key, valueInput)
                }
            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
        // Every click goes through openTimePicker, which applies the mode 1 edit checks.
        itemView.tfptf_input.setOnClickListener { v ->
            openTimePicker(v)
        }
    }


    /**
     * Appends to the header text written just before, once per bind; Color.parseColor throws
     * IllegalArgumentException if redColor is not a parseable colour.
     */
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

    /**
     * Built in 24-hour mode (the true argument) from the current hour and minute, and its callback
     * forwards to onTimeSet. The transparent window background leaves only the dialog's own
     * content drawn.
     */
    fun createTimePicker() {
        timePickerDialog =
            TimePickerDialog(
                context,
                android.R.style.Theme_Holo_Light_Dialog_NoActionBar,
                object : TimePickerDialog.OnTimeSetListener {
                    override fun onTimeSet(picker: TimePicker?, hour: Int, minute: Int) {
                        this@TimeFieldViewHolder.onTimeSet(picker, hour, minute)
                    }
                },
                hour,
                minute,
                true
            )
        timePickerDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    private fun openTimePicker(view: View) {
        // Outside mode 1 the picker always opens. In mode 1 it needs allowEdit and is_editable
        // not false, so a null is_editable allows it.
        if(mode != 1 || mode == 1 && (allowEdit && mQuestionForm.is_editable != false)) {
            timePickerDialog.show()
        }
    }


    /**
     * setText fires the watcher, so a restored value is reported back. The text is not parsed into
     * hour and minute.
     */
    fun restoreAnswers() {
        itemView.apply {
            formAnswer.keys.asSequence().filter {
                // Matched against the key in mode 2 and the id string otherwise; a null stored value
                // leaves the input untouched.
                it == (if (mode == 2) mQuestionForm.key else mQuestionForm.id.toString())
            }.forEach { key ->
                formAnswer[key]?.let { tfptf_input.setText(it) }
            }
        }
    }

}
