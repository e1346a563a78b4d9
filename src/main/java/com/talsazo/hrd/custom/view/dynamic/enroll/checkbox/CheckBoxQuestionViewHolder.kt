/*
 * Binds one multiple-choice question to a RecyclerView row. It sets the title, appends a red star
 * for required questions, and adds one CheckBox per choice, pre-checking the boxes whose ids are
 * stored in formAnswers under the question id. Each user toggle goes through checkChanged, which
 * enforces max_select and reports the selection to the CheckChangeListener. Choices are built only
 * once per holder, so a later bind on the same holder keeps the first set of boxes.
 */
package com.talsazo.hrd.custom.view.dynamic.enroll.checkbox

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.setCheckBoxTint
import app.ui.helpers.setTextColor
import app.ui.helpers.setTextColorRes
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseQuestion
import com.talsazo.hrd.data.model.response.success.survey.SurveySection
import com.talsazo.hrd.util.AppFonts

class CheckBoxQuestionViewHolder(
    val context: Context,
    itemView: View,
    val dataManager: DataManager,
    val formAnswers: HashMap<String, String>,
    val checkChangeListener: CheckChangeListener
) :
    RecyclerView.ViewHolder(itemView) {
    /**
     * Number of boxes currently checked. It is compared with max_select to block further checks.
     */
    private var selectedCount: Int = 0
    lateinit var question: BaseQuestion
    private var choicesLoaded: Boolean = false
    private var questionType: Int = 0
    private var selectedValues: ArrayList<String> = ArrayList()
    private var answerText: String = ""
    private var editable: Boolean = true

    /**
     * type picks the title. Type 1 uses the raw name and also shows a label made of
     * getDict("question") followed by number. Type 2 looks the name up with getDict. Any other
     * type uses the raw name.
     */
    fun bindQuestion(questionForm: BaseQuestion, type: Int, number: Int = 1, isEditable: Boolean = true) {
        question = questionForm
        questionType = type
        editable = isEditable

        when (type) {
            1 -> {
                itemView.findViewById<TextViewCustom>(R.id.textViewQuestionName).text = questionForm.name

                itemView.findViewById<TextViewCustom>(R.id.tvQuestionNumber).setTextColor(dataManager.getPrimaryColor())
                itemView.findViewById<TextViewCustom>(R.id.tvQuestionNumber).text =
                    String.format("%s %d : ", dataManager.getDict("question"), number)
                itemView.findViewById<TextViewCustom>(R.id.tvQuestionNumber).visibility = View.VISIBLE
            }
            2 -> {
                itemView.findViewById<TextViewCustom>(R.id.textViewQuestionName).text =
                    dataManager.getDict(questionForm.name)
            }
            else -> {
                itemView.findViewById<TextViewCustom>(R.id.textViewQuestionName).text = questionForm.name
            }
        }

        showRequiredMark()

        if (!choicesLoaded)
            addChoiceCheckBoxes()


    }

    /**
     * The title becomes a position label: for example, i = 0 in a section of five questions gives
     * the question word followed by 1/5. The question name goes into the survey text view instead.
     */
    fun bindSurveySection(surveySection: SurveySection, i: Int) {
        question = surveySection.question_list!![i]

        itemView.findViewById<TextViewCustom>(R.id.textViewQuestionName).text = String.format(
            "%s %d/%d",
            dataManager.getDict("question"),
            i + 1,
            surveySection.question_list!!.size
        )
        itemView.findViewById<TextViewCustom>(R.id.textViewSurveyQuestionName).text = question.name
        itemView.findViewById<TextViewCustom>(R.id.textViewSurveyQuestionName).visibility = View.VISIBLE
        showRequiredMark()

        if (!choicesLoaded)
            addChoiceCheckBoxes()

    }

    private fun checkChanged(button: CompoundButton, isChecked: Boolean) {

        // if maximum has reached, only unchecked is allowed
        // use current isChecked variable as a switch or toggle
        if (selectedCount == question.max_select && isChecked) {
            // The check is undone while the listener is detached, so the reset does not re-enter
            // checkChanged and lower the count. For example, with max_select 2 and two boxes
            // checked, checking a third box turns it straight back off and selectedCount stays 2.
            button.setOnCheckedChangeListener(null)
            button.isChecked = false
            button.setOnCheckedChangeListener(checkedListener)
        } else {
            if (isChecked) {
                selectedCount++

                selectedValues.remove(button.tag.toString())
                // Because the tag is removed first, checking a box again cannot list the same id
                // twice.
                selectedValues.add(button.tag.toString())

            } else {
                selectedCount--

                val indexList = ArrayList<Int>()

                for ((index, _) in selectedValues.withIndex()) {
                    if (button.tag.toString() == selectedValues[index])
                        indexList.add(index)
                }

                for (i in indexList) {
                    selectedValues.removeAt(i)
                }
            }
        }

        // An empty selection is reported as null rather than an empty list. Otherwise the holder's
        // own selectedValues list is passed, not a copy.
        if (selectedValues.size == 0) {
            checkChangeListener.onAnswerChanged(question.id.toString(), null)
        } else {
            checkChangeListener.onAnswerChanged(question.id.toString(), selectedValues)
        }

    }

    private fun showTextAnswer() {
        itemView.findViewById<LinearLayout>(R.id.layoutQuestionAnswer).visibility = View.VISIBLE
        itemView.findViewById<LinearLayout>(R.id.layoutQuestionChoices).visibility = View.GONE
        itemView.findViewById<TextViewCustom>(R.id.textViewAnswer).text = answerText
    }

    fun addChoiceCheckBoxes() {
        choicesLoaded = true
        question.choice_list?.let { choices ->

            for (choice in choices) {
                val checkBox = CheckBox(context)
                val text = choice.name
                val tag = choice.id!!

                checkBox.setCheckBoxTint(dataManager.primaryColor)
                checkBox.text = text
                checkBox.id = tag
                checkBox.tag = tag
                checkBox.typeface = AppFonts.instance.getTypeface(context)

                // Type 1 questions marked as not editable get disabled, gray boxes.
                if (questionType == 1 && question.is_editable == false) {
                    checkBox.isEnabled = false
                    checkBox.setTextColorRes(R.color.gray)
                }

                formAnswers.keys.asSequence().filter { it == question.id.toString() && formAnswers[it] != null }
                    .forEach {
                        if (questionType == 1) {
                            // Type 1 answers are stored as doubles, so each one is turned into an
                            // integer string to match the box tag; for example, 12.0 becomes 12.
                            selectedValues =
                                (formAnswers[it] as ArrayList<Double>).asSequence().map { n -> n.toInt().toString() }
                                    .toCollection(ArrayList())

                            for ((index, _) in selectedValues.withIndex()) {
                                if (checkBox.tag.toString() == selectedValues[index]) {
                                    checkBox.isChecked = true
                                    // Each matching box also appends its text and a newline to
                                    // answerText, which is the text shown when the answer is
                                    // read-only.
                                    selectedCount++
                                    answerText = "${answerText}${String.format("%s \n", checkBox.text)}"
                                }
                            }
                        } else {
                            // For other types, selectedValues becomes the list held in formAnswers
                            // itself.
                            selectedValues = formAnswers[it] as ArrayList<String>

                            for ((index, _) in selectedValues.withIndex()) {
                                if (checkBox.tag.toString() == selectedValues[index]) {
                                    checkBox.isChecked = true
                                    selectedCount++
                                }
                            }
                        }
                    }

                itemView.findViewById<LinearLayout>(R.id.layoutQuestionChoices).addView(checkBox)
                // The listener is attached only after the stored answer is applied, so
                // pre-checking does not run checkChanged and does not count the same box twice.
                checkBox.setOnCheckedChangeListener(checkedListener)

                // This runs after each choice, so after the last choice the text view shows the
                // answer text built from every matching box.
                if (questionType == 1 && (!editable || question.is_editable == false))
                    showTextAnswer()

            }
        }
    }

    fun showRequiredMark() {
        // The star is appended to whatever title the bind call just set, in the color from
        // dataManager.redColor.
        if (!question.is_optional) {
            val redStar = SpannableString("*")
            redStar.setSpan(
                ForegroundColorSpan(Color.parseColor(dataManager.redColor)),
                0,
                redStar.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            itemView.findViewById<TextViewCustom>(R.id.textViewQuestionName).append(redStar)
        }
    }

    private val checkedListener = CompoundButton.OnCheckedChangeListener { button: CompoundButton, isChecked: Boolean ->
        checkChanged(button, isChecked)
    }

    interface CheckChangeListener {
        /**
         * answer is null when no choice is selected.
         */
        fun onAnswerChanged(questionId: String, answer: ArrayList<String>?)
    }

    companion object
}
