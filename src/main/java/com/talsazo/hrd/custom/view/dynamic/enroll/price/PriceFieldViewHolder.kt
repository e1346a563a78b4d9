/*
 * Renders one price question as a list row: a currency spinner filled from the question's choices
 * and a price text field, or a read-only summary line. bind restores any saved answer from the
 * shared formAnswer map, keyed by the question id as a string, then attaches listeners. Spinner
 * picks and text edits both update the single questionPrice field and pass it to
 * priceFieldChangeListener. Call order inside bind matters, because later steps read the adapter,
 * price and field text set by earlier ones.
 */
package com.talsazo.hrd.custom.view.dynamic.enroll.price

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView

import app.ui.helpers.setTextColor
import app.ui.helpers.setTextColorRes

import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.EditTextCustom
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseQuestion

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class PriceFieldViewHolder(
    private val context: Context, itemView: View,
    val mDataManager: DataManager,
    val formAnswer: HashMap<String, Any>,
    val priceFieldChangeListener: PriceChangeListener
) : RecyclerView.ViewHolder(itemView) {


    /**
     * Stored answer shape: restoreAnswers casts each matching formAnswer value to this type, so a
     * value of any other type throws ClassCastException.
     */
    @Keep
    data class QuestionPrice(
        var choice_id: Int? = null,
        var price: Float? = null
    )

    private lateinit var mQuestionForm: BaseQuestion

    val choiceLabels = ArrayList<String>()
    /**
     * One mutable instance per holder; every change notification passes this same object, and each
     * bind overwrites its fields.
     */
    val questionPrice = QuestionPrice()

    private lateinit var adapter: ArrayAdapter<String>
    /**
     * Locale.ROOT keeps '.' as the decimal separator whatever the device locale, so 1234.5f
     * becomes "1234.50", which toFloat in afterTextChanged can parse back.
     */
    val priceFormat = DecimalFormat("0.00", DecimalFormatSymbols(Locale.ROOT))

    /**
     * Held so the next setupListeners can detach this watcher; without that, a reused holder would
     * add one more watcher on every bind.
     */
    private var priceWatcher: TextWatcher? = null


    private var _isEditable: Boolean = true
    val isEditable: Boolean
        get() = _isEditable

    /**
     * Parses the current field text, so it only works after setupListeners has written "0.00" or
     * the restored price; with an English default locale, 1234.5 and label L give "1234.50 L"
     * grouped as "1,234.50 L".
     */
    private fun showPriceSummary() {
        itemView.findViewById<LinearLayout>(R.id.layoutPriceSummary).visibility = View.VISIBLE
        itemView.findViewById<LinearLayout>(R.id.layoutPriceInput).visibility = View.GONE

        val summaryPrice =
            itemView.findViewById<EditTextCustom>(R.id.edtPrice).text.toString().toDouble()
        val summaryCurrency = itemView.findViewById<Spinner>(R.id.spinnerCurrency).selectedItem.toString()
        itemView.findViewById<TextViewCustom>(R.id.tvPriceSummary).text =
            String.format("%,.2f %s", summaryPrice, summaryCurrency)
    }

    fun bind(
        mQuestionForm: BaseQuestion,
        questionNumber: Int,
        isEditable: Boolean
    ) {
        // Editing state is stored before the listeners are set because onItemSelected reads
        // isEditable later.
        this.mQuestionForm = mQuestionForm
        this._isEditable = isEditable

        itemView.findViewById<TextViewCustom>(R.id.tvQuestionName).text = mQuestionForm.name
        itemView.findViewById<TextViewCustom>(R.id.tvQuestionNumber).setTextColor(mDataManager.primaryColor)
        itemView.findViewById<TextViewCustom>(R.id.tvQuestionNumber).text =
            String.format("%s %d : ", mDataManager.getDict("question"), questionNumber)
        itemView.findViewById<TextViewCustom>(R.id.tvQuestionNumber).visibility = View.VISIBLE

        // loadChoices must run before bindSpinner, since the adapter is lateinit; restoreAnswers
        // must run before setupListeners, which writes the field text from the restored price.
        showRequiredMark()
        loadChoices()
        bindSpinner()
        restoreAnswers()
        setupListeners()

        // Read-only views show the entered price as a summary instead of the input
        if (!isEditable) {
            showPriceSummary()
        } else {
            // An editable holder still shows the summary when the question's is_editable is false;
            // a null value keeps the input visible.
            if (isEditable) {
                if (mQuestionForm.is_editable == false) {
                    showPriceSummary()
                }
            }
        }

    }

    fun bindSpinner() {
        val spinner = itemView.findViewById<Spinner>(R.id.spinnerCurrency)
        spinner.adapter = adapter

        // With no saved answer the first currency is selected; a saved answer sets the selection
        // later, in restoreAnswers.
        if (isAnswerMissing()) {
            (spinner as Spinner).setSelection(0)
        }
    }


    fun loadChoices() {
        choiceLabels.clear()
        // Labels keep choice_list order, so a spinner position indexes choice_list directly in
        // onItemSelected; a null list or name throws.
        mQuestionForm.choice_list!!.forEach { x ->
            choiceLabels.add(x.name!!)
        }

        adapter = ArrayAdapter(context, R.layout.view_text_spinner, choiceLabels)
    }

    fun showRequiredMark() {
        // bind sets the name text just before this, so rebinding adds only one red asterisk.
        if (!mQuestionForm.is_optional) {
            val spannable = SpannableString("*")
            spannable.setSpan(
                ForegroundColorSpan(Color.parseColor(mDataManager.redColor)),
                0,
                spannable.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            itemView.findViewById<TextViewCustom>(R.id.tvQuestionName).append(spannable)
        }
    }


    // True when no non-null answer is stored for this question yet
    fun isAnswerMissing(): Boolean {
        formAnswer.forEach { entry ->
            if (entry.key == mQuestionForm.id.toString() && entry.value != null) {
                return false
            }
        }
        return true
    }

    fun restoreAnswers() {
        // Cleared first so a price left over from an earlier bind of this holder is not shown when
        // no answer is saved.
        this.questionPrice.price = null

        formAnswer.forEach { entry ->
            if (entry.key == this.mQuestionForm.id.toString() && entry.value != null) {
                val choiceList = this.mQuestionForm.choice_list
                val value = entry.value as QuestionPrice

                this.questionPrice.choice_id = value.choice_id

                // Selects the position whose id matches the saved choice; if none matches, the
                // selection is left as it was.
                choiceList!!.forEachIndexed { index, item ->
                    if (value.choice_id == item.id) {
                        itemView.findViewById<Spinner>(R.id.spinnerCurrency).setSelection(index)
                    }
                }
                // A saved null or 0 price becomes 0f, so setupListeners shows "0.00".
                if (value.price != null && value.price != 0.0f) {
                    this.questionPrice.price = value.price
                } else {
                    this.questionPrice.price = 0f
                }
            }
        }
    }

    fun setupListeners() {
        itemView.findViewById<Spinner>(R.id.spinnerCurrency).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // Stores the id of the chosen entry and reports it; for rows that cannot be edited,
            // the shown item text is then grayed.
            override fun onItemSelected(p0: AdapterView<*>?, v: View?, position: Int, id: Long) {
                itemView.findViewById<EditTextCustom>(R.id.edtPrice).clearFocus()
                val questionId = mQuestionForm.id.toString()
                this@PriceFieldViewHolder.questionPrice.choice_id =
                    this@PriceFieldViewHolder.mQuestionForm.choice_list!![position].id
                priceFieldChangeListener.onPriceChanged(questionId, this@PriceFieldViewHolder.questionPrice)

                if (this@PriceFieldViewHolder.isEditable) {
                    if (this@PriceFieldViewHolder.mQuestionForm.is_editable != false) {
                        return
                    }
                }

                (p0?.getChildAt(0) as TextView).setTextColorRes(R.color.gray)
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {

            }
        }


        // Detaches the watcher added by the previous bind before adding a new one.
        priceWatcher?.let { itemView.findViewById<EditTextCustom>(R.id.edtPrice).removeTextChangedListener(it) }
        itemView.findViewById<EditTextCustom>(R.id.edtPrice).addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                val questionId = mQuestionForm.id.toString()
                val value = s.toString()

                // An empty field or a lone "." counts as 0; any other text goes through toFloat,
                // so "12.5" stores 12.5f.
                if (value.isEmpty() || value == ".") {
                    this@PriceFieldViewHolder.questionPrice.price = 0f
                } else {
                    this@PriceFieldViewHolder.questionPrice.price = value.toFloat()
                }


                priceFieldChangeListener.onPriceChanged(questionId, this@PriceFieldViewHolder.questionPrice)

                if (value.isEmpty() || value == ".") {
                    itemView.findViewById<EditTextCustom>(R.id.edtPrice).hint = "0.00"
                }
            }

        }.also { priceWatcher = it })

        // Runs after the watcher is attached, so writing the text fires afterTextChanged and
        // reports the price to the listener; 12.5f is shown as "12.50".
        if (this.questionPrice.price == null || this.questionPrice.price == 0f) {
            itemView.findViewById<EditTextCustom>(R.id.edtPrice).setText("0.00")
        } else {
            itemView.findViewById<EditTextCustom>(R.id.edtPrice).setText(priceFormat.format(this.questionPrice.price).toString())
        }
    }

    /**
     * Told of each currency or price change with the question id and the holder's shared
     * QuestionPrice.
     */
    interface PriceChangeListener {
        fun onPriceChanged(questionId: String, value: QuestionPrice?)
    }

}
