/*
 * Defines what the presenter calls on the screen, where showExam receives null criteria when
 * gamification is off or the criteria request failed.
 */
package app.exam.detail

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.ui.base.mvp.MvpView

interface ExamView : MvpView {

    fun showExam(exam: Exam, criteria: Criteria?)
    fun showEmptyState()
    fun showDataReady(dataManager: DataManager)
    fun bindViews()
    fun loadData()

}
