/*
 * Defines the screen contract the presenter drives: it receives the data manager, then shows the
 * enrollment status, the activity page, a form or the empty state.
 */
package app.activity.detail2

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.ui.base.mvp.MvpView

interface ActivityDetailView : MvpView {
    fun setDataManager(dataManager : DataManager)
    fun showEnrollmentStatus(activity: Activity)
    fun showActivityPage(activity: Activity)
    fun openForm(activityId : Int, formId:Int)
    fun showEmptyState()
}
