/*
 * Builds the data for the course enrollment screen by chaining DataManager requests and passing
 * the combined results to an EnrollView. Each of the three entry points fetches first the course
 * and then its survey list. These entry points cover a plain course, a learning-path section and
 * an onboard section. A decision chain then runs on the main thread. A certificate course fetches
 * its obsaren. In the plain and learning-path chains, a course whose enroll condition names a
 * content request fetches that request. When gamification is enabled, the criteria are fetched
 * last. Each step stores its result in presenter fields, and whichever step ends the chain calls
 * showEnrollInfo with what was gathered.
 */
package com.talsazo.hrd.ui.main.content.main.course.detail.enroll

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.obsaren.Obsaren
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.data.model.response.success.survey.SurveyList
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import io.reactivex.Single
import retrofit2.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The DataManager supplies every endpoint and the gamificationIsEnable flag that decides whether
 * criteria are fetched. notifyDataManager hands this same instance to the view.
 */
class CourseEnrollPresenter constructor(val dataManager: DataManager) : BasePresenter<EnrollView>() {
    
    /**
     * Set only by the three survey response handlers. Every showEnrollInfo call reads it, so one
     * of the detail loads must reach its survey step before any later step finishes. Otherwise
     * Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var surveyList : SurveyList
    /**
     * Set only by the detail response handlers. Its is_certificate and enroll_condition values
     * choose the next step. onPublicRequestResponse reads course.id, so calling
     * loadContentRequestDetail before any detail load has succeeded throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var course: Course
    /**
     * These three are nullable because each is fetched only on some paths. Nothing resets them, so
     * they keep the value from an earlier load on this presenter.
     */
    private var obsaren: Obsaren? = null
    private var publicRequest: PublicRequest? = null
    private var criteria: Criteria? = null

    //region Lifecycle
    override fun attachView(mvpView: EnrollView) {
        super.attachView(mvpView)
    }

    //region Course
    fun loadCourseDetail(courseId: Int) {
        // The step that ends the chain, or an error handler, hides this loading indicator.
        getView()?.showLoading()

        checkViewAttached()

        // The detail request runs on IO. Its response is handled on the main thread inside
        // flatMap, which returns the survey Single subscribed on IO. The two requests therefore
        // run one after the other, and the survey response reaches onCourseSurveyResponse on the
        // main thread. A failure of either request goes to onCourseDetailError.
        addDisposable(dataManager.callCourseDetail(courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { onCourseDetailResponse(courseId, it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onCourseSurveyResponse(courseId, it) }, { onCourseDetailError(it) }))
    }

    /**
     * An error code hides loading, shows the code and calls disposeAll. The survey Single is
     * returned in both branches because flatMap needs a Single from the mapper.
     */
    private fun onCourseDetailResponse(
        courseId: Int,
        response: Response<Course>
    ): Single<Response<SurveyList>> {
        when (response.code()) {
            in ServiceResult.success -> {
                // A success response with no body makes !! throw inside the flatMap mapper, and
                // RxJava routes that throw to onCourseDetailError.
                course = response.body()!!
            }
            in ServiceResult.error -> {
                getView()?.hideLoading()
                getView()?.showMessageRes(response.code())
                disposeAll()
            }
        }
        return dataManager.callCourseSurveyList(courseId).subscribeOn(Schedulers.io())
    }

    /**
     * Chooses the next step in priority order: certificate, then content request, then
     * gamification. For example, a non-certificate course with content_request_id 7 calls
     * loadContentRequestDetail(7). The same course with no request id and gamification on calls
     * loadCourseCriteria.
     */
    private fun onCourseSurveyResponse(courseId: Int, response: Response<SurveyList>) {
        when (response.code()) {
            in ServiceResult.success -> {
                surveyList = response.body()!!
                // This throws when the course has no is_certificate value.
                if (course.is_certificate!!) {
                    loadCourseObsaren(courseId)
                } else {
                    if(course.enroll_condition?.content_request_id != null) {
                        loadContentRequestDetail(course.enroll_condition?.content_request_id!!)
                    } else {
                        if (dataManager.gamificationIsEnable) {
                            loadCourseCriteria(courseId)
                        } else {
                            // The chain ends here, so obsaren, publicRequest and criteria are
                            // passed as null.
                            getView()?.hideLoading()
                            getView()?.showEnrollInfo(course,
                                null,
                                surveyList,
                                null,
                                null
                            )
                        }
                    }

                }
            }
            in ServiceResult.error -> {
                getView()?.hideLoading()
                getView()?.showMessageRes(response.code())
            }
        }
    }

    /**
     * Receives failures of both the detail request and the survey request, because they share one
     * chain.
     */
    private fun onCourseDetailError(error: Throwable) {
        getView()?.hideLoading()
        getView()?.showError(error)
    }

    /**
     * Always asks for criteria with the course id and the fixed second argument 1. The
     * learning-path and onboard chains also end on this same endpoint.
     */
    fun loadCourseCriteria(courseId : Int){
        // Shows loading again even when it is reached from a chain that already showed it.
        getView()?.showLoading()

        checkViewAttached()

        addDisposable(dataManager.callCourseCriteria(courseId, 1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onCriteriaResponse(it) }, { onCriteriaError(it) })
        )
    }

    /**
     * Last step of every chain that runs with gamification enabled. Loading is hidden before the
     * code is checked. On success it passes whatever obsaren and publicRequest are currently
     * stored, and either may still be null.
     */
    private fun onCriteriaResponse(response: Response<Criteria>) {
        getView()?.hideLoading()
        when (response.code()) {
            in ServiceResult.success -> {
                criteria = response.body()!!
                getView()?.showEnrollInfo(course,
                    obsaren,
                    surveyList,
                    publicRequest,
                    criteria
                )
            }
            in ServiceResult.error -> {
                getView()?.showMessageRes(response.code())
            }
        }
    }

    private fun onCriteriaError(error: Throwable) {
        getView()?.hideLoading()
        getView()?.showError(error)
    }

    /**
     * Reached from onCourseSurveyResponse for certificate courses. It relies on course and
     * surveyList already being set.
     */
    fun loadCourseObsaren(courseId : Int){
        getView()?.showLoading()

        checkViewAttached()

        addDisposable(dataManager.callCourseObsaren(courseId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onObsarenResponse(courseId, it) }, { onObsarenError(it) })
        )
    }

    /**
     * After the obsaren is stored, a content request id on the course still comes before the
     * gamification check. This matches onCourseSurveyResponse without the certificate test.
     */
    private fun onObsarenResponse(
        courseId: Int,
        response: Response<Obsaren>
    ) {
        when (response.code()) {
            in ServiceResult.success -> {
                obsaren = response.body()!!
                if(course.enroll_condition?.content_request_id != null) {
                    loadContentRequestDetail(course.enroll_condition?.content_request_id!!)
                } else {
                    if (dataManager.gamificationIsEnable) {
                        loadCourseCriteria(courseId)
                    } else {
                        getView()?.hideLoading()
                        getView()?.showEnrollInfo(course,
                            obsaren,
                            surveyList,
                            null,
                            null
                        )
                    }
                }
            }
            in ServiceResult.error -> {
                getView()?.hideLoading()
                getView()?.showMessageRes(response.code())
            }
        }
    }

    private fun onObsarenError(error: Throwable) {
        getView()?.hideLoading()
        getView()?.showError(error)
    }
    //endregion
    
    //region LearningPath
    fun loadLearningPathCourseDetail(id: Int, sectionId : Int, type: Int, courseId: Int) {
        getView()?.showLoading()

        checkViewAttached()

        // Both Singles are built before anything runs. The survey Single is subscribed only when
        // flatMap returns it after the detail response.
        val callApiDetail: Single<Response<Course>>
        val callApiSurvey: Single<Response<SurveyList>>

        // type 0 selects the section endpoints. Any other value, such as 1, selects the
        // schedule-section endpoints.
        if (type == 0) {
            callApiDetail =
                dataManager.callLearningPathSectionCourseDetail(id, sectionId, courseId)
            callApiSurvey =
                dataManager.callLearningPathSectionCourseSurveyList(id, sectionId, courseId)
        } else {
            callApiDetail =
                dataManager.callLearningPathScheduleSectionCourseDetail(id, sectionId, courseId)
            callApiSurvey =
                dataManager.callLearningPathScheduleSectionCourseSurveyList(id, sectionId, courseId)

        }

        addDisposable(callApiDetail
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { onLearningPathCourseResponse(callApiSurvey, it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onLearningPathSurveyResponse(id, sectionId, type, courseId, it) }, { onLearningPathSurveyError(it) })
        )
    }

    /**
     * Does the same work as onCourseDetailResponse, but returns the survey Single that the caller
     * chose by type.
     */
    private fun onLearningPathCourseResponse(
        callApiSurvey: Single<Response<SurveyList>>,
        response: Response<Course>
    ): Single<Response<SurveyList>> {
        when (response.code()) {
            in ServiceResult.success -> {
                course = response.body()!!
            }
            in ServiceResult.error -> {
                getView()?.hideLoading()
                getView()?.showMessageRes(response.code())
                disposeAll()
            }
        }

        return callApiSurvey.subscribeOn(Schedulers.io())
    }

    /**
     * id, sectionId and type are needed only to pick the learning-path obsaren endpoint for
     * certificate courses.
     */
    private fun onLearningPathSurveyResponse(
        id: Int,
        sectionId : Int,
        type: Int,
        courseId: Int,
        response: Response<SurveyList>
    ) {
        when (response.code()) {
            in ServiceResult.success -> {
                surveyList = response.body()!!
                // As in the plain course flow, a non-certificate learning-path course fetches its
                // content request before the gamification check.
                if (course.is_certificate!!) {
                    loadLearningPathObsaren(id, sectionId, type, courseId)
                } else if(course.enroll_condition?.content_request_id != null) {
                    loadContentRequestDetail(course.enroll_condition?.content_request_id!!)
                } else {
                    if (dataManager.gamificationIsEnable) {
                        // Criteria come from the plain course endpoint, keyed by courseId alone.
                        loadCourseCriteria(courseId)
                    } else {
                        getView()?.hideLoading()
                        getView()?.showEnrollInfo(course,
                            null,
                            surveyList,
                            null,
                            null
                        )
                    }
                }
            }
            in ServiceResult.error -> {
                getView()?.hideLoading()
                getView()?.showMessageRes(response.code())
            }
        }
    }

    private fun onLearningPathSurveyError(error: Throwable) {
        getView()?.hideLoading()
        getView()?.showError(error)
    }

    fun loadLearningPathObsaren(id: Int, sectionId : Int, type: Int, courseId: Int){
        getView()?.showLoading()

        checkViewAttached()

        val callApi: Single<Response<Obsaren>>

        // This is the same type switch as in loadLearningPathCourseDetail, so the obsaren endpoint
        // matches the one used for the course detail.
        if (type == 0) {
            callApi =
                dataManager.callLearningPathSectionCourseObsaren(id, sectionId, courseId)
        } else {
            callApi =
                dataManager.callLearningPathScheduleSectionCourseObsaren(id, sectionId, courseId)

        }

        addDisposable(callApi
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onLearningPathObsarenResponse(courseId, it) }, { onLearningPathObsarenError(it) })
        )
    }

    /**
     * Makes the same decision as onObsarenResponse, leading to the content request step or the
     * criteria step.
     */
    private fun onLearningPathObsarenResponse(
        courseId: Int,
        response: Response<Obsaren>
    ) {
        when (response.code()) {
            in ServiceResult.success -> {
                obsaren = response.body()!!
                if(course.enroll_condition?.content_request_id != null) {
                    loadContentRequestDetail(course.enroll_condition?.content_request_id!!)
                } else {
                    if (dataManager.gamificationIsEnable) {
                        loadCourseCriteria(courseId)
                    } else {
                        getView()?.hideLoading()
                        getView()?.showEnrollInfo(course,
                            obsaren,
                            surveyList,
                            null,
                            null
                        )
                    }
                }
            }
            in ServiceResult.error -> {
                getView()?.hideLoading()
                getView()?.showMessageRes(response.code())
            }
        }
    }

    private fun onLearningPathObsarenError(error: Throwable) {
        getView()?.hideLoading()
        getView()?.showError(error)
    }
    //endregion
    
    //region Onboard
    fun loadOnboardCourseDetail(onboardId : Int, sectionId : Int, courseId: Int){
        getView()?.showLoading()

        checkViewAttached()

        // Runs the same detail-then-survey chain as loadCourseDetail, using onboard section
        // endpoints keyed by onboardId, sectionId and courseId.
        addDisposable(dataManager.callOnboardSectionCourseDetail(onboardId, sectionId, courseId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { onOnboardCourseResponse(onboardId, sectionId, courseId, it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onOnboardSurveyResponse(onboardId, sectionId, courseId, it) }, { onOnboardSurveyError(it) })
        )
    }

    /**
     * On an error code it hides loading, shows the code and calls disposeAll. It still returns the
     * onboard survey Single to flatMap.
     */
    private fun onOnboardCourseResponse(
        onboardId: Int,
        sectionId: Int,
        courseId: Int,
        response: Response<Course>
    ): Single<Response<SurveyList>> {
        when (response.code()) {
            in ServiceResult.success -> {
                course = response.body()!!
            }
            in ServiceResult.error -> {
                getView()?.hideLoading()
                getView()?.showMessageRes(response.code())
                disposeAll()
            }
        }

        return dataManager.callOnboardSectionCourseSurveyList(onboardId, sectionId, courseId)
            .subscribeOn(Schedulers.io())
    }

    /**
     * A non-certificate onboard course goes straight to the gamification check, with no
     * enroll_condition lookup, so this chain never calls loadContentRequestDetail.
     */
    private fun onOnboardSurveyResponse(
        onboardId: Int,
        sectionId: Int,
        courseId: Int,
        response: Response<SurveyList>
    ) {
        when (response.code()) {
            in ServiceResult.success -> {
                surveyList = response.body()!!
                if (course.is_certificate!!) {
                    loadOnboardCourseObsaren(onboardId, sectionId, courseId)
                } else {
                    if (dataManager.gamificationIsEnable) {
                        loadCourseCriteria(courseId)
                    } else {
                        getView()?.hideLoading()
                        getView()?.showEnrollInfo(course,
                            null,
                            surveyList,
                            null,
                            null
                        )
                    }
                }
            }
            in ServiceResult.error -> {
                getView()?.hideLoading()
                getView()?.showMessageRes(response.code())
            }
        }
    }

    private fun onOnboardSurveyError(error: Throwable) {
        getView()?.hideLoading()
        getView()?.showError(error)
    }
    
    /**
     * Reached from onOnboardSurveyResponse for certificate courses, using the same three onboard
     * keys as the detail request.
     */
    fun loadOnboardCourseObsaren(onboardId : Int, sectionId : Int, courseId: Int) {
        getView()?.showLoading()

        checkViewAttached()

        addDisposable(dataManager.callOnboardSectionCourseObsaren(onboardId, sectionId, courseId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onOnboardObsarenResponse(courseId, it) }, { onOnboardObsarenError(it) })
        )
    }

    /**
     * The onboard obsaren step also skips the content request. When gamification is off it passes
     * null for publicRequest and criteria.
     */
    private fun onOnboardObsarenResponse(
        courseId: Int,
        response: Response<Obsaren>
    ) {
        when (response.code()) {
            in ServiceResult.success -> {
                obsaren = response.body()!!
                if(dataManager.gamificationIsEnable){
                    loadCourseCriteria(courseId)
                } else {
                    getView()?.hideLoading()
                    getView()?.showEnrollInfo(course,
                        obsaren,
                        surveyList,
                        null,
                        null
                    )
                }
            }
            in ServiceResult.error -> {
                getView()?.hideLoading()
                getView()?.showMessageRes(response.code())
            }
        }
    }

    private fun onOnboardObsarenError(error: Throwable) {
        getView()?.hideLoading()
        getView()?.showError(error)
    }
    //endregion

    //region Public Request
    fun loadContentRequestDetail(contentRequestId : Int){
        getView()?.showLoading()

        checkViewAttached()

        // Fetches the content request named by the stored course's enroll condition. The course,
        // obsaren and learning-path handlers all call it.
        addDisposable(dataManager.callContentRequestDetail(contentRequestId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onPublicRequestResponse(it) }, { onPublicRequestError(it) })
        )
    }

    /**
     * Ends the chain itself when gamification is off. Otherwise it hands over to the criteria
     * step.
     */
    private fun onPublicRequestResponse(
        response: Response<PublicRequest>
    ) {
        when (response.code()) {
            in ServiceResult.success -> {
                publicRequest = response.body()!!
                if(dataManager.gamificationIsEnable){
                    // The course id comes from the stored course rather than from a parameter.
                    loadCourseCriteria(course.id)
                } else {
                    getView()?.hideLoading()
                    // obsaren may be null here when the course is not a certificate course.
                    getView()?.showEnrollInfo(course,
                        obsaren,
                        surveyList,
                        publicRequest,
                        null
                    )
                }
            }
            in ServiceResult.error -> {
                // An error code keeps any earlier obsaren and surveyList stored, but shows no
                // enrollment info.
                getView()?.hideLoading()
                getView()?.showMessageRes(response.code())
            }
        }
    }

    private fun onPublicRequestError(error: Throwable) {
        getView()?.hideLoading()
        getView()?.showError(error)
    }
    //endregion

    fun onViewReady(){
        // Only asks the view to refresh. No request starts here.
        getView()?.refresh()
    }

    fun notifyDataManager(){
        getView()?.setDataManager(dataManager)
    }

}
