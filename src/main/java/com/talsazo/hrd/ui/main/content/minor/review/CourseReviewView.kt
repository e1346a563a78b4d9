/*
 * Declares the screen callbacks CourseReviewPresenter drives: the loading and detail views, the
 * DataManager hand-off, and showing a course with its reviews.
 */
package com.talsazo.hrd.ui.main.content.minor.review

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.ui.base.mvp.MvpView

interface CourseReviewView : MvpView {
  fun showCourseDetail()
  fun showLoadingView()
  fun hideLoadingView()
  fun initDataManager(dataManager: DataManager)
  fun showCourseReviews(course: Course, response: BaseResponseList)
}
