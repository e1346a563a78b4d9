/*
 * Lists the callbacks EnrollSessionPresenter invokes: progress dialog, content states, session
 * dates with the minimum enrollment count and enrollment results; the loading, message and error
 * calls it makes come from MvpView.
 */
package app.di.enroll

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.error.EnrollSessionErrorResponse
import com.talsazo.hrd.data.model.response.success.classes.Curriculum
import com.talsazo.hrd.ui.base.mvp.MvpView

interface EnrollSessionView:MvpView {
    fun initDataManager(dataManager: DataManager)

    fun showContent()

    fun showEmptyState()

    fun showEnrollSuccess()

    fun hideSessionProgressDialog()

    fun showSessionProgressDialog()

    fun showSessionList()

    fun showSessionDates(dateList: List<Curriculum.DateList>, minimumSessionEnrollment: Int)

    fun showEnrollError(error: EnrollSessionErrorResponse)
}
