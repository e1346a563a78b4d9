/*
 * Shows one VAT question in an enrolment form list, with a No VAT / VAT included radio pair and a
 * rate field, and reports each answer change through VatChangedListener keyed by the question id.
 * bind must run first, since it sets mQuestionForm, which the other methods read. It restores a
 * stored answer from formAnswer or defaults to No VAT, then wires the radio handlers and the rate
 * watcher. Answers travel as strings: "0" means no VAT, and any other value is the rate text.
 * formAnswer is only read here, and saving answers is left to the listener.
 */
package com.talsazo.hrd.custom.view.dynamic.enroll.vat

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioButton

import androidx.recyclerview.widget.RecyclerView

import com.talsazo.blcp.R.id as ViewIds

import com.talsazo.hrd.custom.view.EditTextCustom
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseQuestion
import com.talsazo.hrd.util.AppFonts

import app.ui.helpers.setTextColor

class VatAnswerViewHolder(
    context: Context,
    itemView: View,
    val mDataManager: DataManager,
    val formAnswer: HashMap<String, Any>,
    val vatChangedListener: VatChangedListener
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Lateinit, so calling isAnswerEmpty, saveVatAnswer or the others before bind throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mQuestionForm: BaseQuestion

    interface VatChangedListener {
        /**
         * id is the question id as a string; answer is "0" for No VAT, otherwise the rate text.
         */
        fun onVatAnswerChanged(id: String, answer: String)
    }

    fun bind(mQuestionForm: BaseQuestion, sequenceQuestion: Int, applyDecoration: Boolean) {
        this.mQuestionForm = mQuestionForm

        itemView.apply {
            findViewById<TextViewCustom>(ViewIds.tvQuestionTitle).text = mQuestionForm.name
            findViewById<TextViewCustom>(ViewIds.tvQuestionNumber).setTextColor(mDataManager.primaryColor)
            // For the third question this gives the dictionary's question word followed by " 3 :
            // ".
            findViewById<TextViewCustom>(ViewIds.tvQuestionNumber).text = String.format("%s %d : ", mDataManager.getDict("question"), sequenceQuestion)
            findViewById<TextViewCustom>(ViewIds.tvQuestionNumber).visibility = View.VISIBLE
            findViewById<TextViewCustom>(ViewIds.tvNoVat).text = mDataManager.getDict("no_vat")
            findViewById<TextViewCustom>(ViewIds.tvVatIncluded).text = String.format("(%s", mDataManager.getDict("vat_included"))
            // Built from the rate field's text as it stands now, before restoreAnswers runs; the
            // watcher rebuilds it on each edit.
            findViewById<TextViewCustom>(ViewIds.tvIncludingVat).text = "%s %s".format("%)", String.format(mDataManager.getDict("including_vat_xx_%%"), findViewById<EditTextCustom>(ViewIds.edtVat).text.toString()))

            // Runs after the title text is set, because setting the text again would drop the
            // appended mark.
            showRequiredMark()

            // Restore or apply default
            if(isAnswerEmpty()) {
                // With no stored answer, the listeners go on first; selectNoVat then checks No VAT
                // and saves "0", so the form holds a value for this question right after bind.
                setupListeners()
                selectNoVat()
            } else {
                // A stored answer is put back before this bind's listeners are attached.
                restoreAnswers()
                setupListeners()
            }

            // Show the read-only VAT summary instead of the input.
            if(!applyDecoration || mQuestionForm.is_editable == false) {
                // The check is == false, so a null is_editable counts as editable. The summary is
                // built after the answer is set up, so it reads the restored radio and rate.
                updateVatDisplay()
            }
        }
    }

    /**
     * True when formAnswer has no non-null value under this question's id; a key mapped to null
     * counts as empty, e.g. {"12"=null} for id 12.
     */
    fun isAnswerEmpty() = formAnswer.asSequence().none { null != it.value && it.key == mQuestionForm.id.toString() }

    fun setupListeners() {
        val context = itemView.context

        itemView.findViewById<RadioButton>(ViewIds.rbNoVat).typeface = AppFonts.getTypeface(context)
        itemView.findViewById<RadioButton>(ViewIds.rbVatIncluded).typeface = AppFonts.getTypeface(context)

        itemView.findViewById<EditTextCustom>(ViewIds.edtVat).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A lone "0" is cleared, while rates such as "10" are kept. Calling setText
                // here re-enters the watcher once, then stops because "" is not "0".
                if (itemView.findViewById<EditTextCustom>(ViewIds.edtVat).text.toString() == "0") {
                    itemView.findViewById<EditTextCustom>(ViewIds.edtVat).setText("")
                }
            }

            override fun afterTextChanged(s: Editable?) {
                val text = s.toString()
                // An emptied field, including a lone "0" just cleared in onTextChanged, is saved
                // as "0", the same value No VAT sends.
                val answer = text.ifEmpty { "0" }

                // Save VAT answer.
                vatChangedListener.onVatAnswerChanged(mQuestionForm.id.toString(), answer)

                // The label uses the raw text, so an empty field shows no rate even though "0" was
                // saved.
                itemView.findViewById<TextViewCustom>(ViewIds.tvIncludingVat).text = "%s %s".format("%)", String.format(mDataManager.getDict("including_vat_xx_%%"), text))
            }
        })

        // Each handler sets the other button to the opposite state, so the two act as one
        // exclusive pair, and then saves the answer.
        itemView.findViewById<RadioButton>(ViewIds.rbNoVat).setOnCheckedChangeListener { buttonView, isChecked -> onNoVatCheckedChanged(itemView, buttonView, isChecked) }
        itemView.findViewById<RadioButton>(ViewIds.rbVatIncluded).setOnCheckedChangeListener { buttonView, isChecked -> onVatIncludedCheckedChanged(itemView, buttonView, isChecked) }
    }

    fun showRequiredMark() {
        // Only required questions get the red asterisk.
        if(!mQuestionForm.is_optional) {
            val required = SpannableString("*")
            required.setSpan(ForegroundColorSpan(Color.parseColor(mDataManager.redColor)), 0, required.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionTitle).append(required)
        }
    }

    private fun onNoVatCheckedChanged(itemView: View, buttonView: CompoundButton, isChecked: Boolean) {
        // Setting the other button fires its handler once, and that handler tries to set this
        // button to the state it already has. CompoundButton fires no callback for an unchanged
        // state, so the chain stops after two handlers, and saveVatAnswer runs twice with the same
        // value.
        itemView.findViewById<RadioButton>(ViewIds.rbVatIncluded).isChecked = !isChecked

        saveVatAnswer()
    }

    private fun onVatIncludedCheckedChanged(itemView: View, buttonView: CompoundButton, isChecked: Boolean) {
        itemView.findViewById<RadioButton>(ViewIds.rbNoVat).isChecked = !isChecked

        saveVatAnswer()
    }

    fun selectNoVat() {
        // Unchecking VAT included before checking No VAT leaves No VAT checked. The explicit save
        // covers the case where neither check changed, e.g. No VAT was already checked.
        itemView.findViewById<RadioButton>(ViewIds.rbVatIncluded).isChecked = false
        itemView.findViewById<RadioButton>(ViewIds.rbNoVat).isChecked = true

        saveVatAnswer()
    }

    fun saveVatAnswer() {
        // Focus is dropped from the rate field before its text is read or ignored.
        itemView.findViewById<EditTextCustom>(ViewIds.edtVat).clearFocus()

        if (itemView.findViewById<RadioButton>(ViewIds.rbNoVat).isChecked) {
            // No vat checked
            vatChangedListener.onVatAnswerChanged(mQuestionForm.id.toString(), "0")
        } else {
            // Unlike the watcher, this sends an empty field as "" rather than "0".
            vatChangedListener.onVatAnswerChanged(mQuestionForm.id.toString(), itemView.findViewById<EditTextCustom>(ViewIds.edtVat).text.toString())
        }
    }

    private fun updateVatDisplay() {
        itemView.apply {
            findViewById<LinearLayout>(ViewIds.layoutVatInput).visibility = View.GONE
            findViewById<LinearLayout>(ViewIds.layoutVatPreview).visibility = View.VISIBLE

            // With rate "7" this gives "<yes> (<vat included> 7 %)", using the dictionary's words.
            val vatFormat = String.format("%s (%s %s %s", mDataManager.getDict("yes"), mDataManager.getDict("vat_included"), findViewById<EditTextCustom>(ViewIds.edtVat).text.toString(), "%)")

            // No VAT shows the same label as the No VAT option.
            findViewById<TextViewCustom>(ViewIds.tvVatPreview).text = if(findViewById<RadioButton>(ViewIds.rbNoVat).isChecked) findViewById<TextViewCustom>(ViewIds.tvNoVat).text.toString()
            else vatFormat
        }
    }

    fun restoreAnswers() {
        itemView.apply {
            // HashMap keys are unique, so at most one entry matches and the body runs once or not
            // at all.
            formAnswer
                .asSequence()
                .filter { null != it.value && it.key == mQuestionForm.id.toString() }
                .forEach { (_, answer) ->
                    if (answer.toString() == "0") {
                        // performClick checks the button as a tap would; "0" is the stored form of
                        // No VAT.
                        findViewById<RadioButton>(ViewIds.rbNoVat).performClick()
                    } else {
                        // The rate is written before VAT included is clicked, so any handler
                        // reading the field on that click sees the restored rate.
                        findViewById<EditTextCustom>(ViewIds.edtVat).setText(answer.toString())
                        findViewById<RadioButton>(ViewIds.rbVatIncluded).performClick()
                    }
                }
        }
    }
}
