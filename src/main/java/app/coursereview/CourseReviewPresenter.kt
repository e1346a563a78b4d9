/*
 * Presents a course together with its review score and review messages, and posts new reviews.
 * Each of three loaders fetches a course from a different endpoint, stores it in course, then
 * chains a request for page 1 of that course's reviews. The final subscriber reads the stored
 * course along with the parsed reviews and hands all three to the view. Posting a review calls
 * loadCourseDetail on success so the view receives the refreshed list. The short show helpers each
 * forward a single call to the attached view, if any.
 */
package app.coursereview

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.ReviewMessageRequest
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.course.ReviewMessage
import com.talsazo.hrd.data.model.response.success.course.ReviewScore
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import org.json.JSONArray
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CourseReviewPresenter(private val dataManager: DataManager) : BasePresenter<CourseReviewView>() {

    /**
     * These lateinit fields carry results between the two stages of a load: course is written in
     * the flatMap step and read in the final subscriber, so reading it before a successful course
     * response throws UninitializedPropertyAccessException.
     */
    private lateinit var baseResponseList: BaseResponseList
    private lateinit var reviewScore: ReviewScore
    private lateinit var reviewMessages: ArrayList<ReviewMessage>
    private lateinit var course: Course

    fun getDataManager(): DataManager {
        return dataManager
    }


    /**
     * Each helper below forwards to exactly one view method, as written, and does nothing when no
     * view is attached.
     */
    fun showReviewEditor() {
        view?.hideCourseDetail()
    }

    fun showLoginPrompt() {
        view?.showCourseLoadingStart()
    }

    fun showEmptyView() {
        view?.showReviewList()
    }

    fun showSubmitSuccess() {
        view?.showReviewError()
    }

    fun showRetryView() {
        view?.showPostedReview()
    }

    fun showErrorMessage() {
        view?.hideReviewInput()
    }

    fun onDataManagerReady() {
        view?.showDataManager(dataManager)
    }


    override fun attachView(mvpView: CourseReviewView) {

        super.attachView(mvpView)
    }


    fun loadCourseDetail(courseId: Int) {
        view?.showLoading()
        checkViewAttached()

            // Loads the course first, then chains the request for its review list.
            dataManager.callCourseDetail(courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { response ->
                    if (response.code() in ServiceResult.success) {
                        // On a success code the body must be non-null; otherwise !! throws inside
                        // flatMap and RxJava routes that exception to the error callback below.
                        course = response.body()!!
                    } else if (response.code() in ServiceResult.error) {
                        view?.showMessageRes(response.code())
                        view?.hideLoading()
                        disposeAll()
                    }
                    // This review request is built on the main thread, because flatMap runs after
                    // observeOn, so subscribeOn moves its network work back to the io scheduler;
                    // the page number is always 1.
                    dataManager.callCourseReviewList(courseId, 1)
                        .subscribeOn(Schedulers.io())
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        view?.hideLoading()
                        if (response.code() in ServiceResult.success) {
                            baseResponseList = response.body()!!
                            val gson = Gson()
                            // The anonymous TypeToken subclass keeps the generic
                            // ArrayList<ReviewMessage> type that erasure would drop, so Gson
                            // builds ReviewMessage objects rather than maps.
                            val type: Type = object : TypeToken<ArrayList<ReviewMessage>>() {
                            }.type
                            // results is wrapped in an org.json JSONArray and serialized back to
                            // JSON text, which Gson then parses into the typed list.
                            reviewMessages =
                                gson.fromJson(JSONArray(baseResponseList.results).toString(), type)
                            // review must be non-null on a success response, otherwise !! throws
                            // here.
                            reviewScore = baseResponseList.review!!
                            // course comes from the first stage, so this call needs both requests
                            // to have succeeded.
                            view?.showCourseReviews(course, reviewScore, reviewMessages)
                        } else if (response.code() in ServiceResult.error) {
                            view?.showMessageRes(response.code())
                        }
                    },
                    { error ->
                        view?.hideLoading()
                        view?.showError(error)
                    }
                )
                .let {
                    // The subscription is handed to the base presenter so it can be disposed along
                    // with the others.
                    addDisposable(it)
                }
    }

    /**
     * Same two-stage flow as loadCourseDetail, but the course comes from a learning-path endpoint:
     * scheduleType 0 selects the section detail call and any other value selects the schedule
     * section call. Reviews are still fetched by courseId alone, page 1.
     */
    fun loadLearningPathSectionCourse(pathId: Int, sectionId: Int, scheduleType: Int, courseId: Int) {
        view?.showLoading()
        checkViewAttached()
        (if (scheduleType == 0)
            dataManager.callLearningPathSectionCourseDetail(pathId, sectionId, courseId)
        else
            dataManager.callLearningPathScheduleSectionCourseDetail(pathId, sectionId, courseId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { response ->
                if (response.code() in ServiceResult.success) {
                    course = response.body()!!
                } else if (response.code() in ServiceResult.error) {
                    view?.showMessageRes(response.code())
                    view?.hideLoading()
                    disposeAll()
                }
                dataManager.callCourseReviewList(courseId, 1)
                    .subscribeOn(Schedulers.io())
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    view?.hideLoading()
                    if (response.code() in ServiceResult.success) {
                        baseResponseList = response.body()!!
                        val gson = Gson()
                        val type: Type = object : TypeToken<ArrayList<ReviewMessage>>() {
                        }.type
                        reviewMessages =
                            gson.fromJson(JSONArray(baseResponseList.results).toString(), type)
                        reviewScore = baseResponseList.review!!
                        view?.showCourseReviews(course, reviewScore, reviewMessages)
                    } else if (response.code() in ServiceResult.error) {
                        view?.showMessageRes(response.code())
                    }
                },
                { error ->
                    view?.hideLoading()
                    view?.showError(error)
                }
            )
            .let {
                addDisposable(it)
            }
    }

    /**
     * Onboarding variant of the same flow: sectionId and unitId only select the course endpoint,
     * while reviews again use courseId and page 1.
     */
    fun loadOnboardingSectionCourse(sectionId: Int, unitId: Int, courseId: Int) {
        view?.showLoading()
        checkViewAttached()

        dataManager.callOnboardSectionCourseDetail(sectionId, unitId, courseId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { response ->
                if (response.code() in ServiceResult.success) {
                    course = response.body()!!
                } else if (response.code() in ServiceResult.error) {
                    view?.showMessageRes(response.code())
                    view?.hideLoading()
                    disposeAll()
                }
                dataManager.callCourseReviewList(courseId, 1)
                    .subscribeOn(Schedulers.io())
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    view?.hideLoading()
                    if (response.code() in ServiceResult.success) {
                        baseResponseList = response.body()!!
                        val gson = Gson()
                        val type: Type = object : TypeToken<ArrayList<ReviewMessage>>() {
                        }.type
                        reviewMessages =
                            gson.fromJson(JSONArray(baseResponseList.results).toString(), type)
                        reviewScore = baseResponseList.review!!
                        view?.showCourseReviews(course, reviewScore, reviewMessages)

                    } else if (response.code() in ServiceResult.error) {
                        view?.showMessageRes(response.code())
                    }
                },
                { error ->
                    view?.hideLoading()
                    view?.showError(error)
                }
            )
            .let {
                addDisposable(it)
            }
    }


    fun postReview(message: String, score: Int, courseId: Int) {
        view?.showLoading()
        checkViewAttached()
        // The CSRF token from the data manager accompanies the post, and the request body pairs
        // score with message in ReviewMessageRequest's argument order.
        dataManager.callCourseReviewPost(
            dataManager.csrfToken,
            courseId,
            ReviewMessageRequest(
                score,
                message
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    view?.hideLoading()
                    if (response.code() in ServiceResult.success) {
                        // Success reloads through loadCourseDetail whichever loader first showed
                        // the course. The view therefore gets the course, score and page 1 of
                        // reviews from the plain course endpoint, with a fresh loading indicator.
                        loadCourseDetail(courseId)
                    } else if (response.code() in ServiceResult.error) {
                        view?.showMessageRes(response.code())
                    }
                },
                { error ->
                    view?.hideLoading()
                    view?.showError(error)
                }
            )
            .let {
                addDisposable(it)
            }
    }

}
