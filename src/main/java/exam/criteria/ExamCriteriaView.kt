/*
 * Contract the criteria presenter drives: showing an exam with optional criteria, receiving the
 * DataManager, and an exam-loading state.
 */
package exam.criteria

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.ui.base.mvp.MvpView

interface ExamCriteriaView : MvpView {
    fun showCriteria(exam: Exam, criteria: Criteria?)
    fun showExamDetail(dataManager: DataManager)
    fun showExamLoading()
}
