/*
 * Builds the instructor row of the learning-result form and keeps formInfo in step with what the
 * user types. On construction the row either collapses, when the answer list has no instructor
 * key, or fills the title, restores earlier text from formInfo and shows a character counter. In
 * view-only mode the editor is replaced by a read-only label showing the BrideTec instructor, or
 * "-". A text watcher writes each change into formInfo and updates the counter. After the first
 * edit it also reports formInfo to the text-change listener on focus changes.
 */
package app.bridetec

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R.id as ViewIds
import com.talsazo.hrd.custom.view.EditTextCustom
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.solvofen.BrideTec

/**
 * Binding happens in init, so formInfo and the listener must already be in place; the context
 * parameter is not stored.
 */
class InstructorViewHolder(
    context: Context,
    itemView: View ,
    val mDataManager: DataManager,
    val mBrideTec: BrideTec,
    val formInfo: HashMap<String, Any?>,
    val textChangeListener: BrideTecHolder.TextChangeListener
) : RecyclerView.ViewHolder(itemView) {
    init {
        initialize()
    }

    private fun isSubmitHidden() = !mBrideTec.is_show_submit_button

    fun initialize() {
        val isShowInstructor = mBrideTec.answer_list.any { it == "learning_result_instructor" }
        // Without the instructor key, the row's root height is set to 0 and nothing else is bound.
        when (isShowInstructor) {
            false -> {
                itemView.rootView.layoutParams.height = 0
            }

            else -> {
                bindView()
            }
        }
    }

    /**
     * Read by BrideTecAdapter.onSubmit; returns the edit box text even when view-only mode hides
     * the box.
     */
    fun getInstructorText(): String {
        return itemView.findViewById<EditTextCustom>(ViewIds.edtInstructor).text.toString()
    }

    fun bindView() {
        // Set Title
        itemView.findViewById<TextViewCustom>(ViewIds.tvInstructorTitle)
            .setText(
                mDataManager.getDict("learning_result_instructor").toUpperCase()
            )
        // Restores text saved in formInfo from earlier typing. This runs before the watcher is
        // attached, so the restore is not written back or reported.
        if (formInfo["learning_result_instructor"] != null) {
            itemView.findViewById<EditTextCustom>(ViewIds.edtInstructor)
                .setText(formInfo["learning_result_instructor"].toString())
        }
        // Set Text Limit
        val maxInstructorSize = 200
        // The counter is length/limit followed by dictionary text. For example, a restored
        // 12-character name gives "12/200 " then the "character_limit" entry.
        val limit = String.format(
            "%d/%s %s",
            itemView.findViewById<EditTextCustom>(ViewIds.edtInstructor).text.length,
            maxInstructorSize,
            mDataManager.getDict("character_limit")
        )
        itemView.findViewById<TextViewCustom>(ViewIds.tvInstructorLimit)
            .setText(limit)
        val isShowInstructor = mBrideTec.answer_list.any { it == "learning_result_instructor" }
        val isRequireInstructor =
            mBrideTec.require_answer_list.any { it == "learning_result_instructor" }
        if (isRequireInstructor) {
            val str = SpannableString("*")
            // Colours only the single "*" (index 0 to 1) red; parseColor throws if redColor is not
            // a valid colour string.
            str.setSpan(
                ForegroundColorSpan(Color.parseColor(mDataManager.redColor)),
                0, str.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            itemView.findViewById<TextViewCustom>(ViewIds.tvInstructorTitle).append(str)
        }
        // Check if show or hide
        if (!isShowInstructor) {
            itemView.findViewById<LinearLayout>(ViewIds.layoutInstructor).visibility = View.GONE
        } else {
            itemView.findViewById<LinearLayout>(ViewIds.layoutInstructor).visibility = View.VISIBLE
        }
        // View-only: the edit box and counter are hidden, and the label shows the stored
        // instructor, or "-" when it is null or empty.
        if (isSubmitHidden()) {
            itemView.findViewById<EditTextCustom>(ViewIds.edtInstructor).visibility = View.GONE
            itemView.findViewById<TextViewCustom>(ViewIds.tvInstructorLimit).visibility = View.GONE
            itemView.findViewById<TextViewCustom>(ViewIds.tvInstructor).visibility = View.VISIBLE
            if (mBrideTec.instructor == null || mBrideTec.instructor!!.isEmpty()) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvInstructor).text = "-"
            } else {
                itemView.findViewById<TextViewCustom>(ViewIds.tvInstructor).text = mBrideTec.instructor
            }
        }
        itemView.findViewById<EditTextCustom>(ViewIds.edtInstructor).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Each change stores the text. The focus listener is replaced on every change and
                // ignores its arguments, so formInfo is reported on both gaining and losing focus,
                // but only after the user has typed.
                formInfo["learning_result_instructor"] = s.toString()
                itemView.findViewById<EditTextCustom>(ViewIds.edtInstructor).setOnFocusChangeListener { _, _ ->
                    textChangeListener.onTextSaved(formInfo)
                }
            }

            override fun afterTextChanged(s: Editable) {
                // Uses the Editable's current length, so the counter follows every edit; 45
                // characters show "45/200" and the dictionary text.
                val limit = String.format(
                    "%d/%s %s",
                    s.length,
                    maxInstructorSize,
                    mDataManager.getDict("character_limit")
                )
                itemView.findViewById<TextViewCustom>(ViewIds.tvInstructorLimit)
                    .setText(limit)
            }
        })
    }
}
