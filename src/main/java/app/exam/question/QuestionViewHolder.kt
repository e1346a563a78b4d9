/*
 * Binds one free-text exam question row and reports each edit of its answer through
 * updateAnswerListener, keyed by the question id as a string. bind stores the question, detaches
 * the watcher left by an earlier bind, renders the question and its answer, and only then attaches
 * a new watcher. Because renderQuestion calls setText before the new watcher exists, restoring a
 * saved answer does not mark the question as changed. The answer shown comes from formAnswer when
 * it has an entry for the id, otherwise from the question's own answer until the user edits it.
 */
package app.exam.question

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.milevik.adapter.ChoiceListener
import app.milevik.adapter.ValueListener
import com.talsazo.hrd.custom.view.EditTextCustom
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.exam.Section
import com.talsazo.hrd.util.ExamHintController
import com.talsazo.hrd.util.KeyboardUtils
import com.talsazo.blcp.R.id as ViewIds

class QuestionViewHolder(
        context: Context,
        itemView: View,
        val mDataManager: DataManager,
        val formAnswer: HashMap<String, Any>,
        val updateAnswerListener: ValueListener,
        val questionListener: ChoiceListener
) : RecyclerView.ViewHolder(itemView) {
    lateinit var mQuestion: Section.Question
    private var attachedWatcher: TextWatcher? = null
    fun bind(mQuestion: Section.Question) {
        this.mQuestion = mQuestion
        // A recycled holder would otherwise keep old watchers, and because each one reads the
        // holder's current mQuestion, every keystroke would be reported once per bind.
        attachedWatcher?.let { itemView.findViewById<EditTextCustom>(ViewIds.edtAnswer).removeTextChangedListener(it) }
        attachedWatcher = null
        renderQuestion()
        bindListeners()
    }

    fun bindListeners() {
        val answerWatcher: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun afterTextChanged(editable: Editable) {
                // Once set, later renders skip the question's stored answer, so the text comes
                // only from formAnswer.
                mQuestion.set_change(true)
                val answer = editable.toString()
                if (answer.isEmpty()) {
                    updateAnswerListener.onValueChanged(mQuestion.id.toString(), "")
                } else {
                    updateAnswerListener.onValueChanged(mQuestion.id.toString(), answer)
                }
            }
        }
        itemView.findViewById<EditTextCustom>(ViewIds.edtAnswer).addTextChangedListener(answerWatcher)
        attachedWatcher = answerWatcher

        // Tapping the answer area focuses the input and opens the keyboard
        itemView.findViewById<RelativeLayout>(ViewIds.layoutAnswer).setOnClickListener { v: View? ->
            itemView.findViewById<EditTextCustom>(ViewIds.edtAnswer).requestFocus()
            KeyboardUtils.showKeyboard(itemView.context)
        }
    }

    fun renderQuestion() {

        val hintController = ExamHintController(itemView.context, mDataManager)
        val tvQuestion = itemView.findViewById<TextViewCustom>(ViewIds.tvQuestion)
        val listQuestion = itemView.findViewById<LinearLayout>(ViewIds.layoutQuestionMaterial)
        hintController.bindQuestion(tvQuestion, listQuestion, mQuestion, questionListener)
        itemView.findViewById<EditTextCustom>(ViewIds.edtAnswer).hint = String.format("%s...", mDataManager.getDict("your_answer"))
        itemView.findViewById<TextViewCustom>(ViewIds.tvAnswer).text = mDataManager.getDict("answer")
        // Cleared first so a recycled row does not keep the previous question's text when neither
        // source below supplies one.
        itemView.findViewById<EditTextCustom>(ViewIds.edtAnswer).setText("")

        // The stored answer is shown and also pushed to the listener, so it counts as answered
        // without typing. For example, an answer of 42 shows "42" and reports ("id", "42").
        if (mQuestion.is_change == false) {
            if (mQuestion.answer != null) {
                val answer = mQuestion.answer.toString()
                if (answer.isNotEmpty()) {
                    itemView.findViewById<EditTextCustom>(ViewIds.edtAnswer).setText(answer)
                    updateAnswerListener.onValueChanged(mQuestion.id.toString(), answer)
                }
            }
        }

        // Map keys are unique, so at most one entry matches. Because it is applied last, it
        // overrides the stored answer.
        val selectedFormAnswer: Map<String, Any> =
                formAnswer.filter { it.key == mQuestion.id.toString() }
        selectedFormAnswer.forEach {
            itemView.findViewById<EditTextCustom>(ViewIds.edtAnswer).setText(it.value.toString())
        }
    }
}
