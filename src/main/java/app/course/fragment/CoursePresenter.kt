/*
 * Loads one course's details from one of three endpoints (onboard section, plain course, or
 * learning-path section), then chains further requests before handing the combined result to the
 * attached view. When the course has reviews, the review list is fetched next, followed by
 * criteria only if gamification is on. Otherwise the bare course is shown at once and criteria are
 * fetched afterwards. Responses are kept in presenter fields, so `course` must be set by a detail
 * response before any review or criteria callback builds the view call. Every request runs on the
 * IO scheduler, delivers on the main thread, and is registered through `addDisposable`.
 */
package app.course.fragment

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.course.ReviewMessage
import com.talsazo.hrd.data.model.response.success.course.ReviewScore
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONArray
import retrofit2.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Each `load…` method brackets its request with `showLoading` and a `hideLoading` in every
 * success, error-code and throwable branch that ends the chain.
 */
class CoursePresenter(private val mDataManager: DataManager) : BasePresenter<CourseView>() {

    /**
     * Written by the three detail handlers and read by the review and criteria handlers; being
     * `lateinit`, reading it before any detail response arrives throws.
     */
    private lateinit var course: Course
    /**
     * Body of the latest review-list response, kept so its `results` and `review` can be
     * extracted.
     */
    private lateinit var baseResponse: BaseResponseList
    /**
     * These three stay null until their own responses succeed and are not cleared when another
     * course loads.
     */
    private var reviewScore: ReviewScore? = null
    private var reviewMessages: ArrayList<ReviewMessage>? = null
    private var criteria: Criteria? = null

    fun getDataManager(): DataManager {
        return mDataManager
    }

    fun refreshView() {
        view?.refresh()
    }

    fun sendDataManagerToView() {
        view?.showDataManager(mDataManager)
    }

    override fun attachView(mvpView: CourseView) {
        super.attachView(mvpView)
    }

    /**
     * Entry point for a course opened from an onboard chapter; `courseId` is passed on to the
     * follow-up review and criteria requests.
     */
    fun loadOnboardSectionCourseDetail(sectionId: Int, chapterId: Int, courseId: Int) {

        view?.showLoading()

        checkViewAttached()
        // The disposable is tracked by the base presenter so the request can be cancelled with the
        // view's lifecycle.
        addDisposable(mDataManager.callOnboardSectionCourseDetail(sectionId, chapterId, courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> onOnboardSectionCourseResponse(courseId, response) },
                        { error -> onOnboardSectionCourseError(error) }))
    }

    private fun onOnboardSectionCourseResponse(courseId: Int, response: Response<*>) {
        // The `when` has no `else`, so a code outside both ranges runs neither branch and the
        // loading indicator stays visible.
        when (response.code()) {
            in ServiceResult.success -> {
                // The unchecked cast and `!!` require a non-null `Course` body on every success
                // code.
                course = response.body()!! as Course
                // Reviewed courses defer display until the review list arrives, while others are
                // shown immediately.
                if (course.is_review!!)
                    loadCourseReviewList(courseId)
                else {
                    view?.hideLoading()
                    view?.showCourse(course)
                    // Criteria are fetched after the course is already on screen, and their
                    // response redraws it through `showCourseWithReview`.
                    loadCourseCriteria(courseId)
                }

            }
            in ServiceResult.error -> {
                view?.hideLoading()
                view?.showMessageRes(response.code())
            }
        }
    }

    private fun onOnboardSectionCourseError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    /**
     * Public, but its response reads `course`, so it must follow a successful detail load.
     */
    fun loadCourseReviewList(courseId: Int) {

        view?.showLoading()

        checkViewAttached()
        addDisposable(mDataManager.callCourseReviewList(courseId, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> onCourseReviewListResponse(courseId, response) },
                        { error -> onCourseReviewListError(error) }))
    }

    /**
     * Example: with gamification off, the view receives course, score and messages with null
     * criteria; with it on, criteria load first and the view is called once from
     * `onCriteriaResponse`.
     */
    private fun onCourseReviewListResponse(courseId: Int, response: Response<*>) {
        when (response.code()) {
            in ServiceResult.success -> {

                baseResponse = response.body()!! as BaseResponseList

                // The untyped result list is re-serialized and parsed into review messages
                reviewMessages = Gson().fromJson(
                        JSONArray(baseResponse.results).toString(),
                        object : TypeToken<ArrayList<ReviewMessage>>() {}.type
                )
                // The body of a successful review response must carry a non-null `review` score.
                reviewScore = baseResponse.review!!

                if (getDataManager().gamificationIsEnable)
                    loadCourseCriteria(courseId)
                else {
                    view?.hideLoading()
                    view?.showCourseWithReview(course, reviewScore, reviewMessages, null)
                }
            }
            in ServiceResult.error -> {
                view?.hideLoading()
                view?.showMessageRes(response.code())
            }
        }
    }

    private fun onCourseReviewListError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    fun loadCourseDetail(courseId: Int) {

        view?.showLoading()

        checkViewAttached()
        addDisposable(mDataManager.callCourseDetail(courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> onCourseDetailResponse(courseId, response) },
                        { error -> onCourseDetailError(error) }))
    }

    private fun onCourseDetailResponse(courseId: Int, response: Response<*>) {
        when (response.code()) {
            in ServiceResult.success -> {
                course = response.body()!! as Course
                if (course.is_review!!)
                    loadCourseReviewList(courseId)
                else {
                    view?.hideLoading()
                    view?.showCourse(course)
                    loadCourseCriteria(courseId)
                }

            }
            in ServiceResult.error -> {
                view?.hideLoading()
                view?.showMessageRes(response.code())
            }
        }
    }

    private fun onCourseDetailError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    /**
     * Reached either directly after a non-review course is shown or after the review list when
     * gamification is enabled.
     */
    fun loadCourseCriteria(courseId: Int) {

        view?.showLoading()

        checkViewAttached()
        addDisposable(mDataManager.callCourseCriteria(courseId, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> onCriteriaResponse(response) },
                        { error -> onCriteriaError(error) }))
    }

    private fun onCriteriaResponse(response: Response<*>) {
        when (response.code()) {
            in ServiceResult.success -> {
                view?.hideLoading()
                criteria = response.body()!! as Criteria
                // Review data is passed only while the current course has `is_review == true`, so
                // leftover values from an earlier reviewed course are not shown with a
                // non-reviewed one.
                view?.showCourseWithReview(course, if (course.is_review == true) reviewScore else null,
                        if (course.is_review == true) reviewMessages else null, criteria)
            }
            in ServiceResult.error -> {
                view?.hideLoading()
                view?.showMessageRes(response.code())
            }
        }
    }

    private fun onCriteriaError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    /**
     * Same chain as the other detail loads; only the endpoint choice below differs.
     */
    fun loadLearningPathSectionCourseDetail(learningPathId: Int, sectionId: Int, scheduleType: Int, courseId: Int) {
        view?.showLoading()

        checkViewAttached()
        // A schedule type of 0 uses the plain section endpoint, anything else the scheduled one
        addDisposable((if (scheduleType == 0)
            mDataManager.callLearningPathSectionCourseDetail(learningPathId, sectionId, courseId)
        else
            mDataManager.callLearningPathScheduleSectionCourseDetail(learningPathId, sectionId, courseId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> onLearningPathResponse(courseId, response) },
                        { error -> onLearningPathError(error) }))
    }

    /**
     * Handles both learning-path endpoints identically to the other detail responses.
     */
    private fun onLearningPathResponse(courseId: Int, response: Response<*>) {
        when (response.code()) {
            in ServiceResult.success -> {
                course = response.body()!! as Course
                if (course.is_review!!)
                    loadCourseReviewList(courseId)
                else {
                    view?.hideLoading()
                    view?.showCourse(course)
                    loadCourseCriteria(courseId)
                }
            }
            in ServiceResult.error -> {
                view?.hideLoading()
                view?.showMessageRes(response.code())
            }
        }
    }

    private fun onLearningPathError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }
}
