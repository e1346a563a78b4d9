/*
 * Shows one exam question with a free-text answer box and reports what the user types. bind must
 * run first: it stores the question, lets ExamHintController fill the question text and material,
 * attaches the text watcher once, then fills the box. The watcher reads the question field on each
 * change, so after recycling it reports under the newly bound question's id. The clearing flag
 * keeps the watcher quiet while bindAnswer empties the box itself.
 */
package app.exam3

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.milevik.adapter.ChoiceListener
import app.milevik.adapter.ValueListener
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.EditTextCustom
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.exam.Section
import com.talsazo.hrd.util.ExamHintController
import com.talsazo.hrd.util.KeyboardUtils as KeyboardHelper

class QuestionViewHolder(
    private val context: Context,
    itemView: View,
    val dataManager: DataManager,
    val formAnswers: HashMap<String, Any>,
    val answerListener: ValueListener,
    private val questionListener: ChoiceListener
) : RecyclerView.ViewHolder(itemView) {

    private lateinit var question: Section.Question

    private var inputBound = false
    private var clearing = false

    fun bind(mQuestion: Section.Question) {
        question = mQuestion
        ExamHintController(
            context, dataManager
        ).bindQuestion(
            itemView.findViewById<TextViewCustom>(R.id.tvQuestion),
            itemView.findViewById<LinearLayout>(R.id.layoutQuestionMaterial),
            mQuestion,
            questionListener
        )
        bindInput()
        bindAnswer()
    }

    fun bindAnswer() {
        itemView.apply {
            findViewById<EditTextCustom>(R.id.etAnswer).hint = "${dataManager.getDict("your_answer")}..."
            findViewById<TextViewCustom>(R.id.tvAnswerLabel).text = dataManager.getDict("answer")
            // Empties text left from an earlier question only when three things hold: no form
            // answer is saved for this id, the question was edited or has no stored answer, and
            // the box is not already empty. The clearing flag stops the watcher from marking the
            // question changed or reporting an empty value.
            if (!formAnswers.containsKey(question.id.toString()) &&
                (question.is_change || question.answer?.toString().isNullOrEmpty()) &&
                !findViewById<EditTextCustom>(R.id.etAnswer).text.isNullOrEmpty()
            ) {
                clearing = true
                findViewById<EditTextCustom>(R.id.etAnswer).setText("")
                clearing = false
            }
            if (!question.is_change) {
                question.answer?.toString()?.let {
                    if (it.isNotEmpty()) {
                        // This setText also runs the watcher, which sets is_change to true, so a
                        // later bind skips this branch.
                        findViewById<EditTextCustom>(R.id.etAnswer).setText(it)
                        answerListener.onValueChanged(
                            question.id.toString(),
                            it
                        )
                    }
                }
            }
            // Map keys are unique, so at most one entry matches; it is applied last and so wins
            // over the stored answer.
            formAnswers
                .filterKeys { key -> key == question.id.toString() }
                .forEach { entry -> findViewById<EditTextCustom>(R.id.etAnswer).setText(entry.value.toString()) }
        }
    }

    fun bindInput() {
        // Without this guard, each rebind of a recycled holder would add another watcher, and each
        // keystroke would be reported more than once.
        if (inputBound) return
        inputBound = true
        itemView.findViewById<EditTextCustom>(R.id.etAnswer).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                if (clearing) return
                val currentQuestion = this@QuestionViewHolder.question
                currentQuestion.is_change = true
                val input = s.toString()
                if (input.isEmpty()) {
                    answerListener.onValueChanged(currentQuestion.id.toString(), "")
                    return
                }
                answerListener.onValueChanged(currentQuestion.id.toString(), input)
            }
        })
        itemView.findViewById<RelativeLayout>(R.id.layoutAnswer).setOnClickListener {
            itemView.findViewById<EditTextCustom>(R.id.etAnswer).apply {
                requestFocus()
                KeyboardHelper.showKeyboard(itemView.context)
            }
        }
    }

}
