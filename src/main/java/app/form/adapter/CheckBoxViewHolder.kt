/*
 * Binds one form question to a checkbox row and reports user changes through OnAcceptListener,
 * keyed by the question's key. The constructor records the checkbox's inflated visibility, checked
 * state and tag, along with the info text. bindCheckBox restores these values on every bind, so a
 * recycled row does not carry over the previous question. Questions whose dictionary text equals
 * the terms-and-conditions text keep that inflated state and get no listener. All other questions
 * get a visible, tinted, tagged box with the listener attached.
 */
package app.form.adapter

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.setCheckBoxTint
import com.talsazo.blcp.R.id as ViewIds
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseQuestion

class CheckBoxViewHolder(
    private val context: Context,
    itemView: View,
    val mDataManager: DataManager,
    val formAnswer: HashMap<String, String>,
    val acceptBoxListener: OnAcceptListener
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Set by bind; the listener reads it, so a check change fired before the first bind throws.
     */
    lateinit var mQuestionForm: BaseQuestion
    /**
     * bindCheckBox runs on every bind and first restores the view's inflated state (the box
     * showing this question's recorded answer), so a recycled holder shows only the current
     * question.
     */
    private var isBind = false
    private val activity = context as Activity
    private val defaultVisibility = itemView.findViewById<CheckBox>(ViewIds.checkBox).visibility
    private val defaultChecked = itemView.findViewById<CheckBox>(ViewIds.checkBox).isChecked
    private val defaultTag: Any? = itemView.findViewById<CheckBox>(ViewIds.checkBox).tag
    private val defaultText = itemView.findViewById<TextViewCustom>(ViewIds.tv_info).text

    interface OnAcceptListener {
        fun onAcceptChanged(fieldId: String, active: Boolean)
    }

    /**
     * Created once and reused across binds; it reports the question key as a string with the new
     * state.
     */
    private val checkedChangeListener =
        CompoundButton.OnCheckedChangeListener { _, isChecked ->
            acceptBoxListener.onAcceptChanged(mQuestionForm.key.toString(), isChecked)
        }

    fun bind(mQuestionForm: BaseQuestion, isLike: Boolean) {
        this.mQuestionForm = mQuestionForm

        bindCheckBox()
    }

    private fun bindCheckBox() {
        // The listener is detached first, so the restoring writes below do not report changes to
        // acceptBoxListener.
        itemView.findViewById<CheckBox>(ViewIds.checkBox).setOnCheckedChangeListener(null)
        // String.toBoolean is true only for "true" in any case, so a stored "1" gives false; a
        // missing answer falls back to defaultChecked.
        itemView.findViewById<CheckBox>(ViewIds.checkBox).isChecked =
            formAnswer[mQuestionForm.key.toString()]?.toBoolean() ?: defaultChecked
        itemView.findViewById<CheckBox>(ViewIds.checkBox).visibility = defaultVisibility
        itemView.findViewById<CheckBox>(ViewIds.checkBox).tag = defaultTag
        itemView.findViewById<TextViewCustom>(ViewIds.tv_info).text = defaultText
        val text = mDataManager.getDict(mQuestionForm.name)
        // Throws NullPointerException when the question has no key.
        val key : String = mQuestionForm.key!!

        if (text != mDataManager.getDict("accept_term_and_condition")) {
            itemView.findViewById<CheckBox>(ViewIds.checkBox).visibility = View.VISIBLE
            itemView.findViewById<CheckBox>(ViewIds.checkBox).setCheckBoxTint(mDataManager.getPrimaryColor())
            itemView.findViewById<CheckBox>(ViewIds.checkBox).tag = key
            itemView.findViewById<TextViewCustom>(ViewIds.tv_info).text = text
            // The listener is attached before the newsletter overrides below, so those isChecked
            // writes call onAcceptChanged whenever the state changes.
            itemView.findViewById<CheckBox>(ViewIds.checkBox).setOnCheckedChangeListener(checkedChangeListener)
            if(mQuestionForm.name == "subscribe_newsletter") {
                if (formAnswer["is_subscribe"] != null) {
                    // "1" checks the box and any other integer unchecks it; a non-integer value
                    // makes toInt throw NumberFormatException.
                    val checked = if (formAnswer["is_subscribe"].toString().toInt()==1) true else false
                    itemView.findViewById<CheckBox>(ViewIds.checkBox).isChecked=checked
                }
                else {
                    // With no stored is_subscribe answer, the newsletter box defaults to checked.
                    itemView.findViewById<CheckBox>(ViewIds.checkBox).isChecked=true
                }

            }
        }

        isBind = true
    }

}
