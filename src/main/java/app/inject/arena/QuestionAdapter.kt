/*
 * Renders exactly one row for one exam question and picks the holder class and layout from the
 * question's type and the mode given in setup. In EXAM_TESTING_MODE the holders receive the answer
 * map and both listeners so the user can answer. In any other mode, apart from type 1, they get
 * only the DataManager and the choice listener. Both setup and setListeners must be called before
 * the RecyclerView asks for holders, because every field they fill is lateinit.
 */
package app.inject.arena

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.milevik.adapter.ChoiceListener
import app.milevik.adapter.ValueListener
import app.exam.result.QuestionResultHolder as AnswerNumberViewHolder
import app.exam.question.QuestionViewHolder
import app.exam.question.TestingRadioViewHolder
import app.exam.result.QuestionResultHolder
import app.ui.helpers.inflateView
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.exam.Section

class QuestionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private lateinit var question: Section.Question
    private lateinit var dataManager: DataManager

    private lateinit var updateAnswerListener: ValueListener

    private lateinit var questionListener: ChoiceListener

    private lateinit var formAnswer: HashMap<String, Any>

    /**
     * Copied from setup, compared against EXAM_TESTING_MODE in onCreateViewHolder, and passed to
     * the radio holder when binding.
     */
    private var mode: Int = 0
    companion object {
        const val EXAM_TESTING_MODE = 0
    }

    fun setup(context: Context, dataManager: DataManager, question: Section.Question, formAnswer: HashMap<String, Any>, mode: Int) {
        val activity = context as Activity
        this.dataManager = dataManager
        this.question = question
        this.formAnswer = formAnswer
        this.mode = mode
    }

    fun setListeners(updateAnswerListener: ValueListener, questionListener: ChoiceListener) {
        this.updateAnswerListener = updateAnswerListener
        this.questionListener = questionListener
    }

    /**
     * There is only one position, so each holder binds the same question; only the radio holder
     * also receives the mode.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TestingRadioViewHolder -> holder.bind(question, mode)
            is QuestionViewHolder -> holder.bind(question)
            is app.exam3.QuestionViewHolder -> holder.bind(question)
            is app.question.ui.QuestionViewHolder -> holder.bind(question)
            is AnswerNumberViewHolder -> holder.bindQuestion(question)
            is QuestionResultHolder -> holder.bindQuestion(question)
            is examquestion.adapter.QuestionViewHolder -> holder.bind(question)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Example: a question of type 3 gets the number-entry layout in mode 0 but the
        // answer-number result layout in mode 2, while type 1 gets the radio holder in both.
        if (mode == EXAM_TESTING_MODE) {
            // Any type value other than 1, 3 and 6 falls through to the description layout.
            return when (viewType) {
                //1 give testing_radio hold
                1 -> TestingRadioViewHolder(parent.context, parent.inflateView(R.layout.vh_exam_testing_radio_button), dataManager, formAnswer,
                        updateAnswerListener, questionListener)
                //3 give testing_number_holder
                3 -> QuestionViewHolder(parent.context, parent.inflateView(R.layout.vh_exam_testing_number), dataManager, formAnswer,
                        updateAnswerListener, questionListener)
                //6 give fill in answer
                6 -> app.question.ui.QuestionViewHolder(parent.context, parent.inflateView(R.layout.vh_exam_testing_fill_in_answer), dataManager, formAnswer,
                        updateAnswerListener, questionListener)
                else -> app.exam3.QuestionViewHolder(parent.context, parent.inflateView(R.layout.vh_exam_testing_description), dataManager, formAnswer,
                        updateAnswerListener, questionListener)
            }
        } else {
            // In this result branch, holders other than the radio holder get no answer map and no
            // value listener.
            return when (viewType) {
                //1 give testing_radio hold
                1 -> TestingRadioViewHolder(parent.context, parent.inflateView(R.layout.vh_exam_testing_radio_button), dataManager, formAnswer,
                        updateAnswerListener, questionListener)
                //3 give answer_number holder
                3 -> AnswerNumberViewHolder(parent.context, parent.inflateView(R.layout.vh_exam_answer_number),
                dataManager, questionListener)
                //6 give fill in answer
                6 -> examquestion.adapter.QuestionViewHolder(parent.context, parent.inflateView(R.layout.vh_exam_answer_fill_in_answer),
                dataManager, questionListener)
                else -> QuestionResultHolder(parent.context, parent.inflateView(R.layout.vh_exam_answer_description),
                dataManager, questionListener)
            }
        }
    }


    /**
     * The row reports the question's type, which arrives as viewType in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return question.type
    }

    /**
     * Fixed at one row, because the adapter renders a single question.
     */
    override fun getItemCount(): Int {
        return 1
    }
}
