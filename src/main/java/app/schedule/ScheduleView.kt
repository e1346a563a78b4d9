/*
 * Screen contract that SchedulePresenter drives, covering schedule display, filter, retry, empty
 * state and receiving the DataManager.
 */
package app.schedule

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.ScheduleList
import com.talsazo.hrd.ui.base.mvp.MvpView

interface ScheduleView : MvpView {
    fun showSchedule(scheduleList: ScheduleList)
    fun hideFilter()
    fun showRetry()
    fun setDataManager(dataManager: DataManager)
    fun showEmptyState()
}
