/*
 * Screen contract for the course presenter: it shows either the bare course or the course together
 * with its optional review score, review messages and criteria, and it can be handed the data
 * manager or asked to refresh.
 */
package app.course.fragment

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.course.ReviewMessage
import com.talsazo.hrd.data.model.response.success.course.ReviewScore
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.ui.base.mvp.MvpView

interface CourseView : MvpView {
    fun showDataManager(dataManager: DataManager)
    fun showCourse(course: Course)
    fun refresh()
    fun showCourseWithReview(course: Course, reviewScore: ReviewScore?, reviewMessages: ArrayList<ReviewMessage>?, criteria: Criteria?)
}
