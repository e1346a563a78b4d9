/*
 * Binds one dropdown question into a RecyclerView row and reports each picked choice to the
 * listener as a key/answer pair. Both bind methods reset selectedIndex, fill the title, then call
 * showRequiredMark, setupSpinner, an adapter build and apply step, and restoreAnswers, in that
 * order. The shared formAnswer map is only read here, to reselect a stored answer. Custom-survey
 * forms key answers by question key and choice value, while other forms use question id and choice
 * id. Custom-survey spinners also carry a trailing hint item that stands for "nothing picked".
 */
package com.talsazo.hrd.custom.view.dynamic.enroll.dropdown

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.setGradientColorState
import app.ui.helpers.setTextColor
import app.ui.helpers.setTextColorRes
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseQuestion
import com.talsazo.hrd.data.model.response.success.survey.SurveySection
import com.talsazo.blcp.R.id as ViewIds

class DropDownViewHolder(
    private val context: Context,
    itemView: View,
    val dataManager: DataManager,
    val formAnswer:HashMap<String,String>,
    val listener: DropDownChangeListener
) : RecyclerView.ViewHolder(itemView) {

    companion object {
        const val FORM_TYPE_ENROLL = 1
        const val FORM_TYPE_CUSTOM_SURVEY = 2
    }

    private var userInteracted: Boolean = false
    /**
     * Stays -1 until onItemSelected reports a real choice; the focus-loss check treats -1 as
     * unanswered.
     */
    private var selectedIndex: Int = -1

    interface DropDownChangeListener {
        fun onAnswerChanged(key: String, answer: String)
    }

    // The last item is used as a hint and is not counted as a selectable choice
    class HintArrayAdapter(context: Context, list: ArrayList<String>): ArrayAdapter<String>(context, R.layout.view_text_spinner, list) {
        /**
         * Hides the trailing hint item from the list: three choices plus the hint give a count of
         * 3, leaving the hint at position 3.
         */
        override fun getCount() = super.getCount() - 1

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = super.getView(position, convertView, parent)
            // Position equal to count is the hidden hint item, so it shows as an empty field with
            // grey hint text.
            if (position == count) {
                view.findViewById<TextView>(R.id.tvName).text = ""
                view.findViewById<TextView>(R.id.tvName).hint = getItem(count)
            }
            return view
        }
    }

    private lateinit var question: BaseQuestion
    private lateinit var adapter: ArrayAdapter<String>
    private var questionType: Int = 0
    /**
     * Backs the adapter and is cleared on every rebuild, so a recycled holder never keeps another
     * question's choices.
     */
    val choices = ArrayList<String>()
    private var editable:Boolean = true
    @SuppressLint("SetTextI18n")
    fun bindQuestion(mQuestionForm:BaseQuestion, questionType: Int, questionNumber:Int = 1, editable:Boolean = true, errorList:ArrayList<String> = ArrayList()) {
        question = mQuestionForm
        // Holders are recycled, so the previous question's selection must not count as answered.
        selectedIndex = -1
        this.questionType = questionType
        this.editable = editable
        itemView.findViewById<LinearLayout>(ViewIds.layoutSelectedValue).visibility = View.GONE
        itemView.findViewById<LinearLayout>(ViewIds.layoutDropdown).visibility = View.VISIBLE

        when (questionType) {
            FORM_TYPE_CUSTOM_SURVEY -> {
                itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).text = dataManager.getDict(mQuestionForm.name)
            }
            FORM_TYPE_ENROLL -> {
                itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).text = mQuestionForm.name
                itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionNumber).setTextColor(dataManager.primaryColor)
                // Produces a prefix such as "<translated question> 3 : " ahead of the title.
                itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionNumber).text = String.format("%s %d : " , dataManager.getDict("question"), questionNumber)
                itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionNumber).visibility = View.VISIBLE
            }
            else -> {
                itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).text = mQuestionForm.name
            }
        }

        // Runs after the title is set because it appends to the title text.
        showRequiredMark()
        setupSpinner()
        // Survey spinners start on the hint so nothing is answered yet; other forms start on the
        // first choice.
        when(questionType){
            FORM_TYPE_CUSTOM_SURVEY -> {
                buildHintAdapter()
                applyAdapterSelectLast()
            }
            else-> {
                buildAdapter()
                applyAdapter()
            }
        }

        // Runs after the adapter is applied so a stored answer overrides the default selection.
        restoreAnswers()

        if(questionType == FORM_TYPE_CUSTOM_SURVEY ) {
            // Marks the question as failed when its key appears in errorList.
            if (!errorList.firstOrNull{ it == this.question.key }.isNullOrEmpty()) {
                showErrorMessage()
            }
        }

        if (questionType == FORM_TYPE_ENROLL) {
            // Enroll questions become read-only text when the form or the question is not
            // editable; the text comes from the selection that restoreAnswers left.
            if (!editable) {
                showSelectedValue()
            }
            if (editable && mQuestionForm.is_editable == false) {
                showSelectedValue()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun bindSection(mSurveySection: SurveySection, index:Int){
        // Throws if question_list is null or index is out of range.
        question = mSurveySection.question_list!![index]
        selectedIndex = -1
        // Title reads like "<question> 2/5" using a 1-based index.
        itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).text = String.format("%s %d/%d", dataManager.getDict("question"), index+1, mSurveySection.question_list.size)
        itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionName).text = question.name
        itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionName).visibility = View.VISIBLE
        showRequiredMark()
        setupSpinner()
        buildAdapter()
        applyAdapter()
        restoreAnswers()
    }

    private fun showSelectedValue() {
        itemView.findViewById<LinearLayout>(ViewIds.layoutSelectedValue).visibility = View.VISIBLE
        itemView.findViewById<LinearLayout>(ViewIds.layoutDropdown).visibility = View.GONE
        itemView.findViewById<TextViewCustom>(ViewIds.tvSelectedValue).text = itemView.findViewById<Spinner>(ViewIds.spinner).selectedItem.toString()
    }

    fun setupSpinner(){
        itemView.findViewById<Spinner>(ViewIds.spinner).onItemSelectedListener = object: AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

            override fun onItemSelected(
                parent: AdapterView<*>?,
                selectedView: View?,
                position: Int,
                id: Long
            ) {
                // The hint position reports nothing and leaves selectedIndex unchanged.
                if(questionType == FORM_TYPE_CUSTOM_SURVEY && position == adapter.count){
                    //do nothing
                }else{
                    val key = if(questionType == FORM_TYPE_CUSTOM_SURVEY)
                        question.key!!
                    else
                        question.id.toString()
                    selectedIndex = position

                    val answer = if(questionType == FORM_TYPE_CUSTOM_SURVEY)
                        // Position maps straight to choice_list because the adapter lists choices
                        // in the same order, with the hint only ever appended after them.
                        question.choice_list!![position].value.toString()
                    else
                        question.choice_list!![position].id.toString()
                    listener.onAnswerChanged(key, answer)
                    // Taking focus makes the focus listener run, which resets the border and hides
                    // any error.
                    itemView.findViewById<Spinner>(ViewIds.spinner).apply {
                        isFocusable = true
                        isFocusableInTouchMode = true
                        requestFocus()
                    }
                }
                when (questionType) {

                    FORM_TYPE_ENROLL -> {
                        // Grays the shown text of a read-only enroll question; parent's first
                        // child is the spinner's displayed item view.
                        if (!editable || (editable && question.is_editable == false)) {
                            (parent?.getChildAt(0) as TextView).setTextColorRes(R.color.gray)
                            itemView.findViewById<Spinner>(ViewIds.spinner).apply {
                                isFocusable = true
                                isFocusableInTouchMode = true
                                requestFocus()
                            }
                        }
                    }
                }
            }
        }

        // Gaining focus hides the error; losing it while still unanswered shows the error for
        // required questions.
        itemView.findViewById<Spinner>(ViewIds.spinner).onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            userInteracted = true
            // Restores the normal border state, which showErrorMessage replaces with state 2.
            itemView.findViewById<LinearLayout>(ViewIds.layoutDropdown).setGradientColorState(1, dataManager.buttonDisableColor)
            if (hasFocus) itemView.findViewById<TextViewCustom>(ViewIds.tvError).visibility = View.GONE
            if (!hasFocus && selectedIndex == -1) {
                if (!question.is_optional)
                    showErrorMessage()
            }
        }
    }

    fun showRequiredMark(){
        if(!question.is_optional){
            SpannableString("*").apply {
                // The span covers only the single asterisk, so the title keeps its own color.
                setSpan(ForegroundColorSpan(Color.parseColor(dataManager.redColor)), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).append(this)
            }
        }
    }

    fun buildAdapter(){
        choices.clear()
        question.choice_list!!.forEach {
            // Names are shown as given; buildHintAdapter passes them through getDict instead.
            choices.add(it.name!!)
        }
        adapter = ArrayAdapter<String>(context, R.layout.view_text_spinner, choices)
    }

    fun buildHintAdapter(){
        choices.clear()
        question.choice_list!!.forEach {
            choices.add(dataManager.getDict(it.name!!))
        }
        // The translated question name becomes the last item, which HintArrayAdapter treats as the
        // hint.
        choices.add(dataManager.getDict(question.name))
        adapter = HintArrayAdapter(context, choices)
    }

    fun applyAdapter(){
        itemView.findViewById<Spinner>(ViewIds.spinner).adapter = adapter
        itemView.findViewById<Spinner>(ViewIds.spinner).setSelection(0)

    }

    fun applyAdapterSelectLast(){
        itemView.findViewById<Spinner>(ViewIds.spinner).adapter = adapter
        // adapter.count excludes the hint, so this index selects the hint item.
        itemView.findViewById<Spinner>(ViewIds.spinner).setSelection(adapter.count)
    }

    @SuppressLint("SetTextI18n")
    fun showErrorMessage(){
        itemView.findViewById<TextViewCustom>(ViewIds.tvError).visibility = View.VISIBLE
        // Fills the "input_xx" template with the translated placeholder, using an empty string
        // when there is no placeholder.
        itemView.findViewById<TextViewCustom>(ViewIds.tvError).text = String.format(dataManager.getDict("input_xx"), dataManager.getDict(question.placeholder ?: ""))
        itemView.findViewById<TextViewCustom>(ViewIds.tvError).setTextColor(Color.parseColor(dataManager.progressCanceledColor))
        itemView.findViewById<LinearLayout>(ViewIds.layoutDropdown).setGradientColorState(2, dataManager.progressCanceledColor)
    }

    private fun restoreAnswers(){
        // Map keys are unique, so at most one stored entry matches this question.
        formAnswer.keys.asSequence().filter { it == if(questionType == FORM_TYPE_CUSTOM_SURVEY)
            question.key!!.toString()
        else
            question.id.toString()
        }.forEach { key ->
            val mChoiceList = question.choice_list!!
            (0 until mChoiceList.size).asSequence().filter {
                // Selects every choice that equals the stored answer; if several match, the last
                // one stays selected.
                if(questionType == FORM_TYPE_CUSTOM_SURVEY)
                    formAnswer[key] == mChoiceList[it].value.toString()
                else
                    formAnswer[key] == mChoiceList[it].id.toString()
            }.forEach { itemView.findViewById<Spinner>(ViewIds.spinner).setSelection(it) }
        }
    }
}
