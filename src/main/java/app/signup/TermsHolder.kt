/*
 * Shows a consent checkbox with a tappable terms link and reports its state through TermListener.
 * Nothing is bound at construction: the first showErrors call runs bindTerms, and the initialized
 * flag stops later calls from binding again. The checkbox reads and writes the answer key
 * is_accepted_active_consent.
 */
package app.signup

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.setCheckBoxTint
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.blcp.R.id as ViewIds

class TermsHolder(
    private val context: Context,
    itemView: View,
    val mDataManager: DataManager,
    val formAnswer: HashMap<String, String>,
    val termListener: TermListener
) : RecyclerView.ViewHolder(itemView) {

    private var initialized = false
    private val activity = context as Activity

    private val checkChangeListener = CompoundButton.OnCheckedChangeListener { compoundButton, isChecked ->
        onCheckChanged(itemView, this@TermsHolder, compoundButton, isChecked)
    }

    private fun onCheckChanged(view: View, holder: TermsHolder, compoundButton: CompoundButton, isChecked: Boolean) {
        // Checking hides any shown error; unchecking does not show it again, and either change is
        // saved.
        if (isChecked) {
            view.findViewById<TextViewCustom>(ViewIds.tvTermsError).visibility = View.GONE
        }
        holder.termListener.saveAnswer("is_accepted_active_consent", isChecked)
    }

    private fun bindTerms() {
        val iAccept = mDataManager.getDict("i_accept")
        val tap = mDataManager.getDict("terms_policy")
        val text = iAccept + tap
        val spannableString = SpannableString(text)

        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                termListener.onTermsClicked()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor(mDataManager.primaryColor)
                ds.isUnderlineText = true
            }


        }
        // The span starts at the first occurrence of the terms text; with a 9-character prefix
        // that does not contain it and a 16-character terms text, it covers 9 to 25.
        val termsStart = text.indexOf(tap)
        val termsEnd = termsStart + tap.length

        spannableString.setSpan(clickableSpan, termsStart, termsEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val tvTerms = itemView.findViewById<TextViewCustom>(ViewIds.tvTerms)
        tvTerms.isClickable = true
        tvTerms.text = spannableString
        // LinkMovementMethod routes taps on the text to the ClickableSpan; without it
        // onTermsClicked would not fire.
        tvTerms.movementMethod = LinkMovementMethod.getInstance()

        val checkbox = itemView.findViewById<CheckBox>(ViewIds.cbTerms)
        checkbox.setCheckBoxTint(mDataManager.primaryColor)
        checkbox.visibility = View.VISIBLE

        checkbox.tag = checkbox.id
        // The listener is set before the saved value is restored, so when the saved state differs
        // from the current one, onCheckChanged fires and saves it again; any stored value other
        // than "true", or none, makes it unchecked.
        checkbox.setOnCheckedChangeListener(checkChangeListener)

        checkbox.isChecked = formAnswer["is_accepted_active_consent"] == "true"
        initialized = true
    }

    fun showErrors(errorList: ArrayList<String>) {
        if (!initialized) {
            bindTerms()
        }

        // Only an exact match of the consent key counts, and find returns that non-empty key, so
        // the error shows.
        val termsError = errorList.find { s -> s == "is_accepted_active_consent" }
        if (!termsError.isNullOrEmpty()) {
            showTermsError()
        }
    }

    fun showTermsError() {
        itemView.findViewById<TextViewCustom>(ViewIds.tvTermsError).run {
            visibility = View.VISIBLE
            text = String.format(mDataManager.getDict("please_accept_terms_condition"))
            setTextColor(Color.parseColor(mDataManager.progressCanceledColor))
        }
    }

    interface TermListener {
        fun saveAnswer(key: String, value: Boolean)
        fun onTermsClicked()
    }
}
