/*
 * Shows a question as two spinners, one for years and one for months of experience, and reports
 * each change as a CountExperience to a listener. bind drives the rest in a fixed order: labels,
 * required mark, listeners, adapters, restoring the saved answer, then the error state. The two
 * selection listeners share experienceYear and experienceMonth, so each change sends both values.
 * Type 2 puts a label at index 0 of each list and stores answers under the question's key; other
 * types use the lists as they are and store answers under the question's id.
 */
package com.talsazo.hrd.custom.view.dynamic.enroll.dropdown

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
import app.ui.helpers.setStrokeAndFill
import app.ui.helpers.setStrokeColorAndFill
import app.ui.helpers.setTextColor
import app.ui.helpers.setTextColorRes
import com.talsazo.blcp.R
import com.talsazo.blcp.R.id as ViewIds
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseQuestion
import com.talsazo.hrd.data.model.response.success.account.CountExperience
import com.google.gson.Gson

/**
 * Holds one form row. formAnswer maps a question key or id to a JSON CountExperience and is only
 * read here, while changes go out through dropDownFieldChangeListener.
 */
class DropDown2FieldViewHolder(
    private val context: Context,
    itemView: View,
    val mDataManager: DataManager,
    val formAnswer: HashMap<String, String>,
    val dropDownFieldChangeListener: DropDown2FieldChangeListener
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Set at the start of bind, so every other method needs bind to have run first.
     */
    private lateinit var mQuestionForm: BaseQuestion

    private lateinit var yearAdapter: ArrayAdapter<String>
    private lateinit var monthAdapter: ArrayAdapter<String>

    /**
     * Last chosen month and year. Restored from formAnswer and sent together on every change, so
     * picking a year alone still reports the month held here.
     */
    private var experienceMonth = 0
    private var experienceYear = 0
    private var questionType = 0

    /**
     * These lists back the adapters directly, so clearing and refilling them on each bind changes
     * what the adapters show.
     */
    val years: ArrayList<String> = ArrayList()
    val months: ArrayList<String> = ArrayList()
    /**
     * Twelve month counts, 0 through 11.
     */
    private val monthChoices = arrayListOf("0","1","2","3","4","5","6","7","8","9","10","11")
    private val numbers = ArrayList<String>()
    private var editable = true

    fun bind(mQuestionForm: BaseQuestion, type: Int, index: Int = 1, isEditable: Boolean = true, errorList: ArrayList<String> = ArrayList()) {

        this.mQuestionForm = mQuestionForm
        this.questionType = type
        this.editable = isEditable

        // Type 1 shows a numbered prompt, type 2 translates the question name through the
        // dictionary and draws gray borders, and any other type shows the raw name.
        when (this.questionType) {
            1 -> {
                itemView.findViewById<TextViewCustom>(ViewIds.tvQuestion).text = mQuestionForm.name
                itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionNumber).setTextColor(this.mDataManager.primaryColor)
                // With index 3 this gives the dictionary word for "question", then " 3 : ".
                itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionNumber).text = String.format("%s %d : ", this.mDataManager.getDict("question"), index)
                itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionNumber).visibility = View.VISIBLE
            }
            2 -> {
                itemView.findViewById<TextViewCustom>(ViewIds.tvQuestion).text = this.mDataManager.getDict(mQuestionForm.name)
                itemView.findViewById<LinearLayout>(ViewIds.layoutDropdown).setStrokeAndFill(2, R.color.gray)
                itemView.findViewById<LinearLayout>(ViewIds.layoutDropdown2).setStrokeAndFill(2, R.color.gray)
            }
            else -> {
                itemView.findViewById<TextViewCustom>(ViewIds.tvQuestion).text = mQuestionForm.name
            }
        }

        // The question text was just set again above, so the asterisk is appended once per bind
        // rather than piling up.
        showRequiredMark()
        // Listeners are attached before the adapters, so selections made by
        // applyAdaptersToSpinners and restoreSelections reach them.
        setupSpinnerListeners()

        if (type == 2) {
            initAdaptersWithLabels()
            applyAdaptersToSpinners()
        } else {
            initAdapters()
            applyAdaptersToSpinners()
        }

        // Runs after the adapters are in place, because its setSelection positions index into
        // them.
        restoreSelections()

        // firstOrNull returns the question key when errorList holds it, so the error shows only if
        // the key is present and not empty.
        if (type == 2 && errorList.firstOrNull{ it == mQuestionForm.key}.isNullOrEmpty().not()) {
            showInputError()
        }
    }

    /**
     * Builds unlabeled lists: years "0" to "99" (100 entries) and months "0" to "11", so a
     * position equals its value.
     */
    fun initAdapters() {
        years.clear()
        months.clear()

        numbers.clear()
        var i = 0
        // The value is added before the check, so the loop stops after adding "99".
        while (true) {
            numbers.add(i++ .toString())
            if (i > 99) {
                break
            }
        }

        years.addAll(numbers)
        months.addAll(monthChoices)

        yearAdapter = ArrayAdapter(context, R.layout.view_text_spinner, years)
        monthAdapter = ArrayAdapter(context, R.layout.view_text_spinner, months)
    }

    /**
     * Same lists as initAdapters with a dictionary label first, so years has 101 entries and the
     * value at position p is p minus 1; position 6 holds "5".
     */
    fun initAdaptersWithLabels() {
        years.clear()
        months.clear()

        numbers.clear()
        var i = 0
        while (true) {
            numbers.add(i++ .toString())
            if (i > 99) {
                break
            }
        }

        years.add(this.mDataManager.getDict("year"))
        months.add(this.mDataManager.getDict("month"))
        years.addAll(numbers)
        months.addAll(monthChoices)
        yearAdapter = YearAdapter(context, years)
        monthAdapter = MonthAdapter(context, months)
    }

    /**
     * Fills the error text from the "input_xx" pattern and the translated placeholder, or an empty
     * key if there is none. It also draws both dropdown borders at width 2 in the canceled color.
     */
    fun showInputError() {
        itemView.findViewById<TextViewCustom>(ViewIds.tvError).visibility = View.VISIBLE
        itemView.findViewById<TextViewCustom>(ViewIds.tvError).text = String.format(this.mDataManager.getDict("input_xx"), this.mDataManager.getDict(mQuestionForm.placeholder ?: ""))
        itemView.findViewById<TextViewCustom>(ViewIds.tvError).setTextColor(Color.parseColor(this.mDataManager.progressCanceledColor))

        itemView.findViewById<LinearLayout>(ViewIds.layoutDropdown).setStrokeColorAndFill(2, this.mDataManager.progressCanceledColor)
        itemView.findViewById<LinearLayout>(ViewIds.layoutDropdown2).setStrokeColorAndFill(2, this.mDataManager.progressCanceledColor)
    }

    fun setupSpinnerListeners() {
        val rootView = itemView

        rootView.findViewById<Spinner>(ViewIds.spinnerYear).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // For type 2, position 0 is the label and is ignored. Other types report every
                // position.
                if ((questionType == 2 && position != 0) || questionType != 2) {
                    val key = if (questionType == 2) mQuestionForm.key!! else mQuestionForm.id.toString()
                    // Type 2 reads the spinner's own text, so position 4 gives 3. Other types
                    // report the id of the choice_list entry at the same position.
                    val value = if (questionType == 2) years[position] else mQuestionForm.choice_list!![position].id.toString()
                    experienceYear = value.toInt()
                    dropDownFieldChangeListener.onDropDownChanged(key, CountExperience(experienceMonth, experienceYear))

                    // Focuses the year spinner after a pick, which fires the focus listener below
                    // and hides any error.
                    rootView.findViewById<Spinner>(ViewIds.spinnerYear).isFocusable = true
                    rootView.findViewById<Spinner>(ViewIds.spinnerYear).isFocusableInTouchMode = true
                    rootView.findViewById<Spinner>(ViewIds.spinnerYear).requestFocus()
                }

                // For type 1, the nested check returns while the holder is editable and
                // is_editable is not false. The text turns gray only when the holder is not
                // editable or the question sets is_editable to false.
                if (questionType == 1) {
                    if (editable) {
                        if (!editable || mQuestionForm.is_editable != false) {
                            return
                        }
                    }

                    (parent?.getChildAt(0) as TextView).setTextColorRes(R.color.gray)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        rootView.findViewById<Spinner>(ViewIds.spinnerMonth).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Same rules as the year listener, but only the month is updated and the spinner
                // is not focused.
                if ((questionType == 2 && position != 0) || questionType != 2) {
                    val key = if (questionType == 2) mQuestionForm.key!! else mQuestionForm.id.toString()
                    val value = if (questionType == 2) months[position] else mQuestionForm.choice_list!![position].id.toString()
                    experienceMonth = value.toInt()
                    dropDownFieldChangeListener.onDropDownChanged(key, CountExperience(experienceMonth, experienceYear))
                }

                if (questionType == 1) {
                    if (editable) {
                        if (!editable || mQuestionForm.is_editable != false) {
                            return
                        }
                    }

                    (parent?.getChildAt(0) as TextView).setTextColorRes(R.color.gray)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // On any focus change, both borders go back to width 1 in the disabled color. The error
        // text is hidden only when focus is gained.
        rootView.findViewById<Spinner>(ViewIds.spinnerYear).setOnFocusChangeListener { view, hasFocus ->
            rootView.findViewById<LinearLayout>(ViewIds.layoutDropdown).setStrokeColorAndFill(1, this.mDataManager.buttonDisableColor)
            rootView.findViewById<LinearLayout>(ViewIds.layoutDropdown2).setStrokeColorAndFill(1, this.mDataManager.buttonDisableColor)
            if (hasFocus) {
                rootView.findViewById<TextViewCustom>(ViewIds.tvError).visibility = View.GONE
            }
        }

        rootView.findViewById<Spinner>(ViewIds.spinnerMonth).setOnFocusChangeListener { view, hasFocus ->
            rootView.findViewById<LinearLayout>(ViewIds.layoutDropdown).setStrokeColorAndFill(1, this.mDataManager.buttonDisableColor)
            rootView.findViewById<LinearLayout>(ViewIds.layoutDropdown2).setStrokeColorAndFill(1, this.mDataManager.buttonDisableColor)
            if (hasFocus) {
                rootView.findViewById<TextViewCustom>(ViewIds.tvError).visibility = View.GONE
            }
        }
    }

    /**
     * Adds a red asterisk after the question text unless the question is optional.
     */
    fun showRequiredMark() {
        if (!mQuestionForm.is_optional) {
            SpannableString("*").apply {
                setSpan(ForegroundColorSpan(Color.parseColor(this@DropDown2FieldViewHolder.mDataManager.redColor)), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                itemView.findViewById<TextViewCustom>(ViewIds.tvQuestion).append(this)
            }
        }
    }

    /**
     * Starts both spinners at position 0, which for type 2 is the label that the listeners skip.
     */
    fun applyAdaptersToSpinners() {
        itemView.findViewById<Spinner>(ViewIds.spinnerYear).adapter = this.yearAdapter
        itemView.findViewById<Spinner>(ViewIds.spinnerMonth).adapter = this.monthAdapter
        itemView.findViewById<Spinner>(ViewIds.spinnerYear).setSelection(0)
        itemView.findViewById<Spinner>(ViewIds.spinnerMonth).setSelection(0)
    }

    /**
     * Only the entry whose map key matches this question's key (type 2) or id (other types) is
     * applied.
     */
    fun restoreSelections() {
        formAnswer.keys.asSequence().filter { it == if (questionType == 2) mQuestionForm.key!!.toString() else mQuestionForm.id.toString() }.forEach { key ->
            val json = formAnswer[key]
            // The stored JSON must decode to CountExperience. Its year and month become the shared
            // state before the spinners move.
            val countExperience = Gson().fromJson(json, CountExperience::class.java)
            experienceMonth = countExperience.count_experience_month
            experienceYear = countExperience.count_experience_year

            // For type 2, the first entry of each spinner is a label, so stored values are shifted by one
            val offset = if (questionType == 2) 1 else 0
            // For type 2, a stored year of 3 selects position 4, where years holds "3".
            itemView.findViewById<Spinner>(ViewIds.spinnerYear).setSelection(countExperience.count_experience_year + offset)
            itemView.findViewById<Spinner>(ViewIds.spinnerMonth).setSelection(countExperience.count_experience_month + offset)
        }
    }

    /**
     * Label-aware adapter for the year spinner. Position 0 is disabled in the dropdown.
     */
    internal class YearAdapter(context: Context, list: ArrayList<String>) : ArrayAdapter<String>(context, R.layout.view_text_spinner, list) {

        override fun isEnabled(position: Int): Boolean {
            return position != 0
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = super.getView(position, convertView, parent)
            // In the closed spinner, the label is shown as a hint with the text emptied, so it
            // looks like a placeholder rather than a value.
            if (position == 0) {
                (view.findViewById<View>(R.id.tvName) as TextView).text = ""
                (view.findViewById<View>(R.id.tvName) as TextView).hint = getItem(0)
            }
            return view
        }
    }

    /**
     * Same behavior as YearAdapter, used for the month spinner.
     */
    internal class MonthAdapter(context: Context, list: ArrayList<String>) : ArrayAdapter<String>(context, R.layout.view_text_spinner, list) {

        override fun isEnabled(position: Int): Boolean {
            return position != 0
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = super.getView(position, convertView, parent)
            if (position == 0) {
                (view.findViewById<View>(R.id.tvName) as TextView).text = ""
                (view.findViewById<View>(R.id.tvName) as TextView).hint = getItem(0)
            }
            return view
        }
    }

    /**
     * Gets the question key or id and the full year and month pair after each accepted selection.
     */
    interface DropDown2FieldChangeListener {

        fun onDropDownChanged(key: String, countExperience: CountExperience)
    }
}
