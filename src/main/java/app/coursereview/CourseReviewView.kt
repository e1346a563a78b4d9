/*
 * Declares the screen callbacks that CourseReviewPresenter invokes; showCourseReviews receives the
 * course, its review score and review list once both load requests succeed, while the other
 * members here take no arguments except showDataManager.
 */
package app.coursereview

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.course.ReviewMessage
import com.talsazo.hrd.data.model.response.success.course.ReviewScore
import com.talsazo.hrd.ui.base.mvp.MvpView

interface CourseReviewView : MvpView {
    fun showCourseLoadingStart()

    fun showDataManager(dataManager: DataManager)

    fun hideReviewInput()

    fun showReviewList()

    fun showCourseReviews(course: Course, reviewScore: ReviewScore?, reviewMessages: ArrayList<ReviewMessage>?)

    fun hideCourseDetail()

    fun showPostedReview()

    fun showReviewError()
}
