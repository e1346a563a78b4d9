/*
 * Binds one exam question row. It passes the row's question text view and its material container
 * to ExamHintController, which fills them and connects the choice listener.
 */
package app.question

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.milevik.adapter.ChoiceListener
import com.talsazo.blcp.R.id as ViewIds
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.exam.Section
import com.talsazo.hrd.util.ExamHintController

class QuestionViewHolder(
    private val context: Context,
    itemView: View,
    private val dataManager: DataManager,
    private val questionListener: ChoiceListener
) : RecyclerView.ViewHolder(itemView) {

    fun bind(mQuestion: Section.Question) {
        // A new controller is built on every bind, so no controller state carries over when the
        // holder is reused for another question.
        val controller = ExamHintController(context, dataManager)
        val txtQuestion = itemView.findViewById<TextViewCustom>(ViewIds.tvQuestion)
        val ll = itemView.findViewById<LinearLayout>(ViewIds.layoutQuestionMaterial)
        controller.bindQuestion(txtQuestion, ll, mQuestion, questionListener)
    }

}
