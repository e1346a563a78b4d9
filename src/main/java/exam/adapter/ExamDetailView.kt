/*
 * Callbacks the exam detail presenter drives: showing an exam with optional criteria, receiving
 * the DataManager, and showing an empty state.
 */
package exam.adapter

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.ui.base.mvp.MvpView

interface ExamDetailView : MvpView {

    fun showExamDetail(exam: Exam, criteria: Criteria?)

    fun setDataManager(dataManager: DataManager)

    fun showEmptyView()

}
