/*
 * Loads a course's detail and then one page of its reviews as a single RxJava chain, and posts a
 * new course review. Each load shows loading, fetches the course on the IO scheduler and stores it
 * in mCourse on a success code. It then flatMaps into the review-list request, and the final
 * callback hands both the course and the reviews to the view. The detail callback has to run
 * before the review callback, because the review callback reads mCourse. Every subscription goes
 * through addDisposable, so disposeAll on an error code can cancel what is still pending.
 */
package com.talsazo.hrd.ui.main.content.minor.review

import io.reactivex.schedulers.Schedulers
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.ReviewMessageRequest
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import retrofit2.Response

class CourseReviewPresenter(val mDataManager: DataManager) : BasePresenter<CourseReviewView>() {
  override fun attachView(mvpView: CourseReviewView) {
    super.attachView(mvpView)
  }

  /**
   * Assigned only by the two course-detail callbacks and read by the two review callbacks; being
   * lateinit, it must be set before showCourseReviews is reached.
   */
  private lateinit var mCourse: Course

  // region callback

  private fun onCourseDetailResponse(presenter: CourseReviewPresenter, courseId: Int, page: Int, response: Response<Course>): SingleSource<Response<BaseResponseList>> {
    when (response.code()) {
      in ServiceResult.success -> {
        presenter.mCourse = response.body()!!
      }
      in ServiceResult.error -> {
        presenter.view?.showMessageRes(response.code())
        presenter.view?.hideLoading()
        presenter.disposeAll()
      }
    }
    return presenter.mDataManager.callCourseReviewList(courseId, page).subscribeOn(Schedulers.io())
  }

  /**
   * Final callback of loadCourseDetail: loading is hidden before the result is checked, so the
   * indicator clears on both success and error codes.
   */
  private fun onCourseReviewsResponse(presenter: CourseReviewPresenter, response: Response<BaseResponseList>) {
    presenter.view?.hideLoading()
    when (response.code()) {
      in ServiceResult.success -> {
        presenter.view?.showCourseReviews(presenter.mCourse, response.body()!!)
      }
      in ServiceResult.error -> {
        presenter.view?.showMessageRes(response.code())
      }
    }
  }

  /**
   * Reached by a Throwable from either the detail request or the review request, since both sit in
   * one chain.
   */
  private fun onCourseReviewsError(presenter: CourseReviewPresenter, error: Throwable) {
    presenter.view?.hideLoading()
    presenter.view?.showError(error)
  }

  /**
   * Same handling as onCourseReviewsResponse, but the review list is always requested at page 1.
   */
  private fun onLearningPathCourseResponse(presenter: CourseReviewPresenter, courseId: Int, response: Response<Course>): SingleSource<Response<BaseResponseList>> {
    when (response.code()) {
      in ServiceResult.success -> {
        presenter.mCourse = response.body()!!
      }
      in ServiceResult.error -> {
        presenter.view?.showMessageRes(response.code())
        presenter.view?.hideLoading()
        presenter.disposeAll()
      }
    }
    return presenter.mDataManager.callCourseReviewList(courseId, 1).subscribeOn(Schedulers.io())
  }

  /**
   * Final callback of loadLearningPathCourseDetail; pairs the course stored by
   * onLearningPathCourseResponse with the review body.
   */
  private fun onLearningPathReviewsResponse(presenter: CourseReviewPresenter, response: Response<BaseResponseList>) {
    presenter.view?.hideLoading()
    when (response.code()) {
      in ServiceResult.success -> {
        presenter.view?.showCourseReviews(presenter.mCourse, response.body()!!)
      }
      in ServiceResult.error -> {
        presenter.view?.showMessageRes(response.code())
      }
    }
  }

  private fun onLearningPathReviewsError(presenter: CourseReviewPresenter, error: Throwable) {
    presenter.view?.hideLoading()
    presenter.view?.showError(error)
  }

  /**
   * On success it reloads the course and review page 1 so the new review shows; hideLoading runs
   * first and loadCourseDetail then shows loading again.
   */
  private fun onReviewPostResponse(presenter: CourseReviewPresenter, courseId: Int, response: Response<*>) {
    presenter.view?.hideLoading()
    when (response.code()) {
      in ServiceResult.success -> {
        loadCourseDetail(courseId, 1)
      }
      in ServiceResult.error -> {
        presenter.view?.showMessageRes(response.code())
      }
    }
  }

  // endregion callback


  fun showContentView() {
    // Forwards to the view's showLoadingView.
    view?.showLoadingView()
  }

  fun showErrorView() {
    // Forwards to the view's showCourseDetail.
    view?.showCourseDetail()
  }

  fun hideLoadingView() {
    view?.hideLoadingView()
  }

  fun initDataManager() {
    view?.initDataManager(mDataManager)
  }

  /**
   * page only reaches the review request once the detail returns. The second observeOn moves the
   * review response, which flatMap emits on the IO scheduler, back to the main thread.
   */
  fun loadCourseDetail(courseId: Int, page: Int) {
    view?.showLoading()
    checkViewAttached()
    mDataManager.callCourseDetail(courseId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .flatMap { response ->
          onCourseDetailResponse(this, courseId, page, response)
        }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ response ->
          onCourseReviewsResponse(this, response)
        }, { error ->
          onCourseReviewsError(this, error)
        })
        .let {
          addDisposable(it)
        }
  }

  fun loadLearningPathCourseDetail(pathId: Int, sectionId: Int, isSchedule: Int, courseId: Int) {
    view?.showLoading()
    checkViewAttached()
    // An isSchedule of 0 picks the section endpoint and any other value picks the schedule-section
    // one; both yield Response<Course>, so the rest of the chain is shared.
    val callApi: Single<Response<Course>> = if (isSchedule == 0) {
      mDataManager.callLearningPathSectionCourseDetail(pathId, sectionId, courseId)
    } else {
      mDataManager.callLearningPathScheduleSectionCourseDetail(pathId, sectionId, courseId)
    }
    callApi.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .flatMap { response ->
          onLearningPathCourseResponse(this, courseId, response)
        }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ response ->
          onLearningPathReviewsResponse(this, response)
        }, { error ->
          onLearningPathReviewsError(this, error)
        })
        .let {
          addDisposable(it)
        }
  }

  fun postCourseReview(message: String, score: Int, courseId: Int) {
    view?.showLoading()
    checkViewAttached()
    // The token is read on the calling thread and sent with the post; score and message travel
    // together in ReviewMessageRequest.
    val token = mDataManager.getCSRFToken()
    val reviewRequest = ReviewMessageRequest(score, message)
    mDataManager.callCourseReviewPost(token, courseId, reviewRequest)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ response ->
          onReviewPostResponse(this, courseId, response)
        }, { error ->
          view?.hideLoading()
          view?.showError(error)
        }).let {
          addDisposable(it)
        }
  }
}
