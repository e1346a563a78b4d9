/*
 * Shows one answered exam question with the user's score and answer. bindQuestion stores the
 * question and has an ExamHintController render the question text and choices into this row. It
 * then fills the score and answer labels, taking their texts from DataManager's dictionary.
 * bindScores reads the stored question, so it works only after bindQuestion.
 */
package app.exam.result

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.milevik.adapter.ChoiceListener
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.exam.Section
import com.talsazo.hrd.util.ExamHintController

class QuestionResultHolder(private val context: Context,
                           itemView: View,
                           val dataManager: DataManager,
                           private val questionListener: ChoiceListener) : RecyclerView.ViewHolder(itemView) {

    private lateinit var question: Section.Question
    fun bindQuestion(question: Section.Question) {
        this.question = question
        // A new controller is built on every bind, so it keeps no state between rows.
        val hintController = ExamHintController(context, dataManager)
        val questionWebView = itemView.findViewById<TextViewCustom>(R.id.tvQuestion)
        val choiceList = itemView.findViewById<LinearLayout>(R.id.layoutQuestionMaterial)
        // The choice listener is passed through, so choice taps go to the owner of this holder.
        hintController.bindQuestion(questionWebView, choiceList, question, questionListener)
        bindScores();
    }

    fun bindScores() {
        itemView.findViewById<TextViewCustom>(R.id.tvYourScoreTitle).text = String.format(
                "%s : ",
                dataManager.getDict("your_score")
        )

        // For example, a score of 8 out of 10 shows as "8 / 10 " plus the dictionary word for
        // "point".
        itemView.findViewById<TextViewCustom>(R.id.tvYourScore).text = String.format("%s / %s %s",
                question.user_answer_score,
                question.full_score,
                dataManager.getDict("point")
        )

        itemView.findViewById<TextViewCustom>(R.id.tvYourAnswerTitle).text = String.format(
                "%s : ",
                dataManager.getDict("your_answer")
        )

        val answerView = itemView.findViewById<TextViewCustom>(R.id.tvYourAnswer)

        // A missing answer shows as "-" so the row is never blank.
        if (question.answer == null) {
            answerView.text = String.format("%s", "-")
        } else {
            answerView.text = String.format("%s", question.answer)
        }

    }

}
