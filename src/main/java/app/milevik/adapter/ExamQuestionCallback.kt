/*
 * Callbacks for exam question events: answer changes, opening or marking a question, and refresh
 * requests.
 */
package app.milevik.adapter

import com.talsazo.hrd.data.model.response.success.exam.Section

interface ExamQuestionCallback {
    fun onAnswerChanged(questionId: Int, answer: String)
    fun onRefresh()
    fun onQuestionClicked(question: Section.Question)
    fun onQuestionMarked(question: Section.Question)
}
