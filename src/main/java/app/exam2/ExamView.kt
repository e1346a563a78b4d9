/*
 * Declares what an exam screen must offer its presenter: showing an exam, its result or submit
 * state, progress, empty and retry views.
 */
package app.exam2

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.ui.base.mvp.MvpView

interface ExamView: MvpView {
    fun showExam(exam: Exam)
    fun showExamResult(exam: Exam)
    fun setDataManager(dataManager: DataManager)
    fun showProgress()
    fun hideProgress()
    fun showEmpty()
    fun showRetry()
    fun showExamSubmit(item: Exam)
}
