/*
 * Declares what a course enrolment view offers on top of MvpView: setting up, refreshing and
 * loading itself, taking a DataManager, and showing course data.
 */
package app.activity.detail

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseCheckList
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.onboard.Information
import com.talsazo.hrd.ui.base.mvp.MvpView

interface CourseEnrollView :MvpView {

    fun refreshView()

    fun initViews()

    fun loadData()

    fun setDataManager(dataManager: DataManager)

    /**
     * Takes the same four models that CourseEnrollAdapter.setup receives, with criteria nullable
     * in both.
     */
    fun showCourseInfo(
        activity: Activity,
        checklist: BaseCheckList,
        information: Information,
        criteria: Criteria?
    )
}
