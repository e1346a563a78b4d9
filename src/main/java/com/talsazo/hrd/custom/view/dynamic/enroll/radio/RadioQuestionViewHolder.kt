/*
 * Renders one single-choice question as a RecyclerView row by setting its title, an optional
 * number and a required asterisk, then building one RadioButton per choice in the row's
 * RadioGroup. The button whose choice matches the stored answer in formAnswers is checked, and
 * clicks go out through RadioClickListener.saveAnswer rather than into formAnswers. displayMode
 * chooses the title wording and the identity scheme: mode 2 uses the question key and numeric
 * choice value, and other modes use ids. Each bind empties the group before rendering, so recycled
 * holders do not pile up buttons.
 */
package com.talsazo.hrd.custom.view.dynamic.enroll.radio

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.setRadioTint
import app.ui.helpers.setTextColor
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseQuestion
import com.talsazo.hrd.data.model.response.success.survey.SurveySection
import com.talsazo.hrd.util.AppFonts
import com.talsazo.hrd.util.DimensionUtils as ItemDecorationHelper
import com.talsazo.blcp.R.id as ViewIds

class RadioQuestionViewHolder(
    val context: Context,
    itemView: View,
    mDataManager: DataManager,
    formAnswer: HashMap<String, String>,
    radioClickListener: RadioClickListener
) : RecyclerView.ViewHolder(itemView) {

    init {
        var errors = arrayListOf<String>()
    }

    val dataManager = mDataManager
    /**
     * Read only here, to pre-check buttons: entries map a question identifier (the key in mode 2,
     * the id otherwise) to a choice id string.
     */
    val formAnswers = formAnswer
    val clickListener = radioClickListener
    /**
     * Set by bindQuestion or bindSectionQuestion; showRequiredMark, showPlaceholderInput and
     * renderChoices read it and throw UninitializedPropertyAccessException if called before either
     * bind.
     */
    lateinit var mQuestionForm: BaseQuestion
    /**
     * clearChoices resets this to false just before each check in the bind methods, so
     * renderChoices runs on every bind.
     */
    private var choicesRendered = false
    /**
     * bindSectionQuestion does not set this, so a section row keeps the mode from this holder's
     * last bindQuestion, or 0 if none.
     */
    private var displayMode = 0
    /**
     * Label of the checked choice, filled by renderChoices and shown by showSelectedText.
     */
    private var selectedName = ""
    private var editable = true

    fun bindQuestion(
        mQuestionForm: BaseQuestion, mDisplayMode : Int, position : Int = 1, mEditable : Boolean = true, errorList : ArrayList<String> = arrayListOf()
    ) {
        this.mQuestionForm = mQuestionForm
        displayMode = mDisplayMode
        editable = mEditable
        // A recycled holder may have been collapsed to the selected-answer text, so both views are
        // restored before rendering.
        itemView.findViewById<LinearLayout>(ViewIds.layoutSelectedAnswer).visibility = View.GONE
        itemView.findViewById<RadioGroup>(ViewIds.radioGroup).visibility = View.VISIBLE
        when (displayMode) {
            1 -> {
                itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionTitle).text = mQuestionForm.name
                itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionNumber).setTextColor(dataManager.primaryColor)
                // If getDict("question") returns "Question" and position is 3, this shows
                // "Question 3 : ".
                itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionNumber).text =
                    String.format("%s %d : ", dataManager.getDict("question"), position)
                itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionNumber).visibility = View.VISIBLE
            }

            2 -> {
                // In mode 2 the question name is used as a dictionary key, not shown as is.
                itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionTitle).text = dataManager.getDict(mQuestionForm.name)
            }

            else -> {
                itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionTitle).text = mQuestionForm.name
            }
        }

        // Must follow the title assignment above; because the title text is replaced on each bind,
        // the asterisk is appended once per bind.
        showRequiredMark()

        // Buttons left from an earlier bind of this holder are removed before this question's
        // choices are added.
        clearChoices()
        if (choicesRendered.not()) {
            renderChoices()
        }

        if (displayMode == 2) {
            val key = errorList.firstOrNull { it == mQuestionForm.key }
            // firstOrNull yields the key itself when errorList contains it, so a non-empty result
            // means this question failed validation.
            if (key.isNullOrEmpty().not()) {
                showPlaceholderInput()
            }
        }
    }

    fun bindSectionQuestion(mSurveySection: SurveySection, position: Int) {
        // The !! throws if the section has no list; position is a 0-based index into it.
        val mQuestionList = mSurveySection.question_list!!
        mQuestionForm = mQuestionList[position]
        // Position 0 in a five-question section gives "Question 1/5" when the dictionary word is
        // "Question".
        itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionTitle).text =
            String.format("%s %d/%d", dataManager.getDict("question"), position + 1, mSurveySection.question_list!!.size)


        itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionName).text = mQuestionForm.name
        itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionName).visibility = View.VISIBLE

        showRequiredMark()

        clearChoices()
        if (choicesRendered.not()) {
            renderChoices()
        }
    }

    private fun clearChoices() {
        val radioGroup = itemView.findViewById<RadioGroup>(ViewIds.radioGroup)
        // Clears the group's remembered checked id so an id from the previous question's buttons
        // does not stay selected.
        radioGroup.clearCheck()
        radioGroup.removeAllViews()
        selectedName = ""
        choicesRendered = false
    }

    private fun showSelectedText() {
        itemView.findViewById<LinearLayout>(ViewIds.layoutSelectedAnswer).visibility = View.VISIBLE
        itemView.findViewById<RadioGroup>(ViewIds.radioGroup).visibility = View.GONE
        itemView.findViewById<TextViewCustom>(ViewIds.tvSelectedAnswer).text = selectedName
    }

    fun showPlaceholderInput() {
        itemView.findViewById<TextViewCustom>(ViewIds.tvError).visibility = View.VISIBLE
        // The "input_xx" dictionary text serves as the format string, with the translated
        // placeholder as its argument.
        itemView.findViewById<TextViewCustom>(ViewIds.tvError).text =
            String.format(
                dataManager.getDict("input_xx"), dataManager.getDict(
                    mQuestionForm.placeholder ?: ""
                )
            )
        // Color.parseColor throws IllegalArgumentException if the configured color string cannot
        // be parsed.
        itemView.findViewById<TextViewCustom>(ViewIds.tvError)
            .setTextColor(Color.parseColor(dataManager.progressCanceledColor))
    }

    fun showRequiredMark() {
        // Required questions get a red "*" whose span covers the one appended character.
        if (mQuestionForm.is_optional.not()) {
            val spannableString = SpannableString("*")
            spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor(dataManager.redColor)),
                0,
                spannableString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionTitle).append(spannableString)
        }
    }

    // Mode 2 identifies choices by their value and answers by the question key; other modes use ids.
    fun renderChoices() {
        when (displayMode) {
            2 -> {
                mQuestionForm.choice_list?.forEach {
                    val radioButton = RadioButton(context)
                    val choiceName = it.name
                    // The value must be non-null and boxed as a Double, or this throws; 3.0
                    // becomes id 3, and a fractional 2.7 truncates to 2.
                    val choiceId = (it.value!! as Double).toInt()
                    radioButton.setRadioTint(dataManager.primaryColor)
                    radioButton.text = choiceName
                    // The choice id becomes the view id, which RadioGroup uses to keep one
                    // selection.
                    radioButton.id = choiceId
                    radioButton.typeface = AppFonts.getTypeface(context)

                    val params = RadioGroup.LayoutParams(
                        RadioGroup.LayoutParams.WRAP_CONTENT,
                        RadioGroup.LayoutParams.WRAP_CONTENT
                    )
                    ItemDecorationHelper.setMarginsDp(context, params, 0, 0, 0, 8, radioButton)

                    radioButton.setOnClickListener {
                        // Saves under the question key, then hides any error shown by
                        // showPlaceholderInput.
                        clickListener.saveAnswer(mQuestionForm.key.toString(), choiceId.toString())
                        itemView.findViewById<TextViewCustom>(ViewIds.tvError).visibility = View.GONE
                    }

                    itemView.findViewById<RadioGroup>(ViewIds.radioGroup).addView(radioButton)

                    // This branch only runs in mode 2, so the key is always the one compared; a
                    // stored value equal to choiceId checks this button and records its label.
                    val answerAnswer = formAnswers.asSequence()
                        .filter { entry -> entry.key == (if (displayMode == 2) mQuestionForm.key!!.toString() else mQuestionForm.id.toString()) }
                    answerAnswer.forEach {
                        if (it.value == choiceId.toString()) {
                            radioButton.isChecked = true
                            selectedName = choiceName ?: ""
                        }
                    }
                }
            }
            else -> {
                mQuestionForm.choice_list?.forEach {
                    val radioButton = RadioButton(context)
                    val choiceName = it.name
                    // The id is nullable here; the !! when it is assigned below throws for a
                    // choice without one.
                    val choiceId = it.id
                    radioButton.setRadioTint(dataManager.primaryColor)
                    radioButton.text = choiceName
                    radioButton.id = choiceId!!
                    radioButton.typeface = AppFonts.getTypeface(context)

                    val params = RadioGroup.LayoutParams(
                        RadioGroup.LayoutParams.WRAP_CONTENT,
                        RadioGroup.LayoutParams.WRAP_CONTENT
                    )
                    ItemDecorationHelper.setMarginsDp(context, params, 0, 0, 0, 8, radioButton)

                    radioButton.setOnClickListener {
                        clickListener.saveAnswer(mQuestionForm.id.toString(), choiceId.toString())
                    }

                    val answerAnswer = formAnswers.asSequence()
                        .filter { entry -> (entry.key == mQuestionForm.id.toString() && entry.value != null) }
                    answerAnswer.forEach {
                        if (it.value == choiceId.toString()) {
                            radioButton.isChecked = true
                            selectedName = choiceName ?: ""
                        }
                    }

                    // The button is added after being checked; RadioGroup.addView registers an
                    // already-checked button as the group's selection.
                    itemView.findViewById<RadioGroup>(ViewIds.radioGroup).addView(radioButton)

                    // A null is_editable does not collapse the row. This runs once per choice, so
                    // after the last choice the text shows the label found in any earlier choice.
                    if (displayMode == 1 && (editable.not() || (editable && mQuestionForm.is_editable == false))) {
                        showSelectedText()
                    }
                }
            }
        }

        // Marks the group as built; the next bind's clearChoices resets it.
        choicesRendered = true
    }

    companion object

    /**
     * id is the question key in mode 2 and the question id otherwise; choiceId is the choice's
     * value or id as a string.
     */
    interface RadioClickListener {
        fun saveAnswer(id: String, choiceId: String)
    }
}
