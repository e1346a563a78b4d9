/*
 * Loads one survey's detail from whichever of many backend endpoints fits where the survey sits,
 * then passes it to the attached SurveyDetailView. Every public load method follows the same
 * steps: show loading, build a DataManager request, run it on the io scheduler, observe it on the
 * Android main thread, and pass the subscription to addDisposable. Each success handler stores the
 * survey in mSurveyDetail. When gamification is enabled, the handler then chains
 * loadSurveyCriteria, whose response shows the stored survey together with its criteria; otherwise
 * the survey is shown with null criteria. Error-range codes and thrown errors end loading and are
 * reported to the view.
 */
package app.inject.survey

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.survey.Survey
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import retrofit2.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * mDataManager is the only dependency. It supplies every request and the gamification flag, and
 * showSurveyFromData also hands it to the view.
 */
class SurveyDetailPresenter(
    val mDataManager: DataManager
) : BasePresenter<SurveyDetailView>() {

    /**
     * Holds the most recent survey from any detail handler, so a later successful load overwrites
     * an earlier one. It is lateinit and onSurveyCriteriaResponse reads it, so a criteria success
     * arriving before any detail success would throw UninitializedPropertyAccessException. The
     * detail-then-criteria chain keeps that order.
     */
    private lateinit var mSurveyDetail: Survey

    /**
     * Only asks the view to set up its bottom button. It makes no request and changes no state,
     * and it does nothing when no view is attached.
     */
    fun dismissSurveyView() {
        view?.setupBottomButton()
    }

    /**
     * Only triggers the view's toolbar setup, through a safe call.
     */
    fun showSurveyContent() {
        view?.setupToolbar()
    }

    /**
     * Gives the view this presenter's own DataManager instance, so both then work with the same
     * object.
     */
    fun showSurveyFromData() {
        view?.setDataManager(mDataManager)
    }

    /**
     * Adds nothing to the base behaviour; it only delegates to BasePresenter.attachView.
     */
    override fun attachView(mvpView: SurveyDetailView) {
        super.attachView(mvpView)
    }

    fun loadCourseSectionSurveyDetail(courseId: Int, sectionId: Int, surveyId: Int) {
        // showLoading uses a safe call, so it runs before checkViewAttached and is simply skipped
        // when view is null.
        view?.showLoading()
        checkViewAttached()
        // subscribeOn moves the network call onto the io scheduler, and observeOn brings the
        // callbacks back to the main thread before they touch the view. The returned Disposable is
        // passed to addDisposable.
        mDataManager.callCourseSectionSurveyDetail(courseId, sectionId, surveyId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response -> onCourseSectionSurveyResponse(surveyId, response) },
                { throwable -> onCourseSectionSurveyError(throwable) })
            .let { addDisposable(it) }
    }

    /**
     * The function body is an if expression, and Kotlin requires a final else for that, which is
     * why the empty else branch exists. A code in neither ServiceResult.success nor
     * ServiceResult.error makes no view call, so the loading shown earlier stays visible.
     */
    private fun onCourseSectionSurveyResponse(surveyId: Int, response: Response<Survey>) =
        if (response.code() in ServiceResult.success) {
            // The body is asserted non-null for any success code. It must be stored before
            // loadSurveyCriteria runs, because the criteria handler reads it back.
            mSurveyDetail = response.body()!!
            // With gamification on, hideLoading is deferred, so loading stays visible until the
            // criteria request completes.
            if (mDataManager.getGamificationIsEnable()) {
                loadSurveyCriteria(surveyId)
            } else {
                view?.hideLoading()
                // Passing null criteria is how the view receives a survey without gamification
                // data.
                view?.showSurvey(mSurveyDetail, null)
            }
        } else if (response.code() in ServiceResult.error) {
            view?.hideLoading()
            // The view receives the raw HTTP status, for example 404, as the argument to
            // showMessageRes.
            view?.showMessageRes(response.code())
        } else {
        }

    /**
     * Failures that produce no Response at all, such as network or parsing errors, arrive here.
     * Loading is ended before the error is reported.
     */
    private fun onCourseSectionSurveyError(throwable: Throwable) {
        view?.hideLoading()
        view?.showError(throwable)
    }

    /**
     * The class id chooses the endpoint, and surveyId is also captured for the later criteria
     * request.
     */
    fun loadClassesSurveyDetail(classId: Int, surveyId: Int) {
        view?.showLoading()
        checkViewAttached()
        mDataManager.callClassesSurveyDetail(classId, surveyId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response -> onClassesSurveyResponse(surveyId, response) },
                { throwable -> onClassesSurveyError(throwable) })
            .let { addDisposable(it) }
    }

    /**
     * Uses the same success and error routing as the course-section handler, including the empty
     * else that lets the if serve as the function body.
     */
    private fun onClassesSurveyResponse(surveyId: Int, response: Response<Survey>) =
        if (response.code() in ServiceResult.success) {
            mSurveyDetail = response.body()!!
            if (mDataManager.getGamificationIsEnable()) {
                loadSurveyCriteria(surveyId)
            } else {
                view?.hideLoading()
                view?.showSurvey(mSurveyDetail, null)
            }
        } else if (response.code() in ServiceResult.error) {
            view?.hideLoading()
            view?.showMessageRes(response.code())
        } else {
        }

    /**
     * Ends loading and reports the throwable for the classes request.
     */
    private fun onClassesSurveyError(throwable: Throwable) {
        view?.hideLoading()
        view?.showError(throwable)
    }

    /**
     * courseId and surveyId go to callCourseSurveyDetail in the order they were received.
     */
    fun loadCourseSurveyDetail(courseId: Int, surveyId: Int) {
        view?.showLoading()
        checkViewAttached()
        mDataManager.callCourseSurveyDetail(courseId, surveyId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response -> onCourseSurveyResponse(surveyId, response) },
                { throwable -> onCourseSurveyError(throwable) })
            .let { addDisposable(it) }
    }

    /**
     * Stores the course survey and either chains criteria or shows the survey at once, depending
     * on the gamification flag read at response time.
     */
    private fun onCourseSurveyResponse(surveyId: Int, response: Response<Survey>) =
        if (response.code() in ServiceResult.success) {
            mSurveyDetail = response.body()!!
            if (mDataManager.getGamificationIsEnable()) {
                loadSurveyCriteria(surveyId)
            } else {
                view?.hideLoading()
                view?.showSurvey(mSurveyDetail, null)
            }
        } else if (response.code() in ServiceResult.error) {
            view?.hideLoading()
            view?.showMessageRes(response.code())
        } else {
        }


    /**
     * Error path for the course request; it behaves like the other error handlers.
     */
    private fun onCourseSurveyError(throwable: Throwable) {
        view?.hideLoading()
        view?.showError(throwable)
    }

    /**
     * This is the second step of the gamification chain. It does not call showLoading because the
     * detail request already did and loading is still visible. The second argument to
     * callSurveyCriteria is always 1. Call it directly only after a detail response has set
     * mSurveyDetail.
     */
    fun loadSurveyCriteria(surveyId: Int) {
        checkViewAttached()
        mDataManager.callSurveyCriteria(surveyId, 1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response -> onSurveyCriteriaResponse(response) },
                { throwable -> onSurveyCriteriaError(throwable) })
            .let { addDisposable(it) }
    }

    /**
     * hideLoading runs first, so every outcome ends loading, including a code in neither range. On
     * success the stored survey is shown with the criteria body. On an error code only the message
     * is shown, and the survey already loaded is not displayed.
     */
    private fun onSurveyCriteriaResponse(response: Response<Criteria>) {
        view?.hideLoading()
        if (response.code() in ServiceResult.success) {
            view?.showSurvey(mSurveyDetail, response.body()!!)
        } else if (response.code() in ServiceResult.error) {
            view?.showMessageRes(response.code())
        }
    }

    /**
     * A failed criteria request also leaves the loaded survey unshown; only the error reaches the
     * view.
     */
    private fun onSurveyCriteriaError(throwable: Throwable) {
        view?.hideLoading()
        view?.showError(throwable)
    }

    /**
     * Loads by surveyId alone. The handler below has a block body, so it needs no trailing else.
     */
    fun loadSurveyDetail(surveyId: Int) {
        view?.showLoading()
        checkViewAttached()
        mDataManager.callSurveyDetail(surveyId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response -> onSurveyDetailResponse(surveyId, response) },
                { throwable -> onSurveyDetailError(throwable) })
            .let { addDisposable(it) }
    }

    /**
     * As in the other handlers, a code in neither range causes no view call.
     */
    private fun onSurveyDetailResponse(surveyId: Int, response: Response<Survey>) {
        if (response.code() in ServiceResult.success) {
            mSurveyDetail = response.body()!!
            if (mDataManager.getGamificationIsEnable()) {
                loadSurveyCriteria(surveyId)
            } else {
                view?.hideLoading()
                view?.showSurvey(mSurveyDetail, null)
            }
        } else if (response.code() in ServiceResult.error) {
            view?.hideLoading()
            view?.showMessageRes(response.code())
        }
    }

    /**
     * Error path for the plain survey request.
     */
    private fun onSurveyDetailError(throwable: Throwable) {
        view?.hideLoading()
        view?.showError(throwable)
    }

    /**
     * scheduleType only chooses the endpoint and is never sent. The value 0 selects
     * callLearningPathSectionCourseSurveyDetail, and any other value, such as 1 or 2, selects the
     * schedule variant. Both endpoints receive the same four ids in the same order.
     */
    fun loadLearningPathSectionCourseSurvey(
        learningPathId: Int,
        sectionId: Int,
        scheduleType: Int,
        courseId: Int,
        surveyId: Int
    ) {
        view?.showLoading()
        checkViewAttached()
        // The if is an expression, so the scheduler, subscribe and addDisposable calls that follow
        // are chained onto the result of whichever branch ran.
        if (scheduleType == 0) {
            mDataManager.callLearningPathSectionCourseSurveyDetail(
                learningPathId,
                sectionId,
                courseId,
                surveyId
            )
        } else {
            mDataManager.callLearningPathScheduleSectionCourseSurveyDetail(
                learningPathId,
                sectionId,
                courseId,
                surveyId
            )
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response -> onLearningPathSectionCourseSurveyResponse(surveyId, response) },
                { throwable -> onLearningPathSectionCourseSurveyError(throwable) })
            .let { addDisposable(it) }
    }

    /**
     * Handles both the schedule and the non-schedule learning-path course response identically,
     * because the branch choice was already made when the request was built.
     */
    private fun onLearningPathSectionCourseSurveyResponse(
        surveyId: Int,
        response: Response<Survey>
    ) =
        if (response.code() in ServiceResult.success) {
            mSurveyDetail = response.body()!!
            if (mDataManager.getGamificationIsEnable()) {
                loadSurveyCriteria(surveyId)
            } else {
                view?.hideLoading()
                view?.showSurvey(mSurveyDetail, null)
            }
        } else if (response.code() in ServiceResult.error) {
            view?.hideLoading()
            view?.showMessageRes(response.code())
        } else {
        }


    /**
     * Error path for both learning-path course endpoints.
     */
    private fun onLearningPathSectionCourseSurveyError(throwable: Throwable) {
        view?.hideLoading()
        view?.showError(throwable)
    }

    /**
     * Follows the same scheduleType rule as loadLearningPathSectionCourseSurvey. courseSectionId
     * is placed between courseId and surveyId for both endpoints.
     */
    fun loadLearningPathSectionCourseSectionSurvey(
        learningPathId: Int,
        sectionId: Int,
        scheduleType: Int,
        courseId: Int,
        courseSectionId: Int,
        surveyId: Int
    ) {
        view?.showLoading()
        checkViewAttached()
        if (scheduleType == 0) {
            mDataManager.callLearningPathSectionCourseSectionSurveyDetail(
                learningPathId,
                sectionId,
                courseId,
                courseSectionId,
                surveyId
            )
        } else {
            mDataManager.callLearningPathScheduleSectionCourseSectionSurveyDetail(
                learningPathId,
                sectionId,
                courseId,
                courseSectionId,
                surveyId
            )
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    onLearningPathSectionCourseSectionSurveyResponse(
                        surveyId,
                        response
                    )
                },
                { throwable -> onLearningPathSectionCourseSectionSurveyError(throwable) })
            .let { addDisposable(it) }
    }

    /**
     * The survey is stored the same way for both endpoint variants, so the criteria step cannot
     * tell which one produced it.
     */
    private fun onLearningPathSectionCourseSectionSurveyResponse(
        surveyId: Int,
        response: Response<Survey>
    ) =
        if (response.code() in ServiceResult.success) {
            mSurveyDetail = response.body()!!
            if (mDataManager.getGamificationIsEnable()) {
                loadSurveyCriteria(surveyId)
            } else {
                view?.hideLoading()
                view?.showSurvey(mSurveyDetail, null)
            }
        } else if (response.code() in ServiceResult.error) {
            view?.hideLoading()
            view?.showMessageRes(response.code())
        } else {
        }


    /**
     * Error path for both learning-path course-section endpoints.
     */
    private fun onLearningPathSectionCourseSectionSurveyError(throwable: Throwable) {
        view?.hideLoading()
        view?.showError(throwable)
    }

    /**
     * The parameter order differs from the DataManager calls: surveyId comes first here, but both
     * endpoints take learningPathId first. For example, loadLearningPathSurveyDetail(7, 3, 0)
     * calls callLearningPathSurveyDetail(3, 7).
     */
    fun loadLearningPathSurveyDetail(surveyId: Int, learningPathId: Int, scheduleType: Int) {
        view?.showLoading()
        checkViewAttached()
        if (scheduleType == 0) {
            mDataManager.callLearningPathSurveyDetail(learningPathId, surveyId)
        } else {
            mDataManager.callLearningPathScheduleSurveyDetail(learningPathId, surveyId)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response -> onLearningPathSurveyResponse(surveyId, response) },
                { throwable -> onLearningPathSurveyError(throwable) })
            .let { addDisposable(it) }
    }

    /**
     * Block-bodied, so a code outside both ranges falls through with no view call.
     */
    private fun onLearningPathSurveyResponse(surveyId: Int, response: Response<Survey>) {
        if (response.code() in ServiceResult.success) {
            mSurveyDetail = response.body()!!
            if (mDataManager.getGamificationIsEnable()) {
                loadSurveyCriteria(surveyId)
            } else {
                view?.hideLoading()
                view?.showSurvey(mSurveyDetail, null)
            }
        } else if (response.code() in ServiceResult.error) {
            view?.hideLoading()
            view?.showMessageRes(response.code())
        }
    }

    private fun onLearningPathSurveyError(throwable: Throwable) {
        view?.hideLoading()
        view?.showError(throwable)
    }

    /**
     * Takes surveyId first but forwards learningPathId, sectionId and then surveyId. A
     * scheduleType of 0 picks the non-schedule endpoint.
     */
    fun loadLearningPathSectionSurvey(
        surveyId: Int,
        learningPathId: Int,
        sectionId: Int,
        scheduleType: Int
    ) {
        view?.showLoading()
        checkViewAttached()
        if (scheduleType == 0) {
            mDataManager.callLearningPathSectionSurveyDetail(learningPathId, sectionId, surveyId)
        } else {
            mDataManager.callLearningPathScheduleSectionSurveyDetail(learningPathId, sectionId, surveyId)

        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response -> onLearningPathSectionSurveyResponse(surveyId, response) },
                { throwable -> onLearningPathSectionSurveyError(throwable) })
            .let { addDisposable(it) }
    }

    /**
     * Stores the learning-path section survey, then either chains criteria or shows the survey.
     */
    private fun onLearningPathSectionSurveyResponse(surveyId: Int, response: Response<Survey>) {
        if (response.code() in ServiceResult.success) {
            mSurveyDetail = response.body()!!
            if (mDataManager.getGamificationIsEnable()) {
                loadSurveyCriteria(surveyId)
            } else {
                view?.hideLoading()
                view?.showSurvey(mSurveyDetail, null)
            }
        } else if (response.code() in ServiceResult.error) {
            view?.hideLoading()
            view?.showMessageRes(response.code())
        }
    }

    /**
     * Error path for both learning-path section endpoints.
     */
    private fun onLearningPathSectionSurveyError(throwable: Throwable) {
        view?.hideLoading()
        view?.showError(throwable)
    }


    /**
     * Has no scheduleType, so a single endpoint is used and the ids are forwarded in the order
     * received.
     */
    fun loadOnboardSectionCourseSurvey(onboardId: Int, sectionId: Int, courseId: Int, surveyId: Int) {
        view?.showLoading()
        checkViewAttached()
        mDataManager.callOnboardSectionCourseSurveyDetail(onboardId, sectionId, courseId, surveyId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    onOnboardSectionCourseSurveyResponse(surveyId, response)
                },
                { throwable -> onOnboardSectionCourseSurveyError(throwable) })
            .let { addDisposable(it) }
    }

    /**
     * Uses the same expression-bodied routing as the other course handlers; the empty else is what
     * lets the if stand as the body.
     */
    private fun onOnboardSectionCourseSurveyResponse(
        surveyId: Int,
        response: Response<Survey>
    ) =
        if (response.code() in ServiceResult.success) {
            mSurveyDetail = response.body()!!
            if (mDataManager.getGamificationIsEnable()) {
                loadSurveyCriteria(surveyId)
            } else {
                view?.hideLoading()
                view?.showSurvey(mSurveyDetail, null)
            }
        } else if (response.code() in ServiceResult.error) {
            view?.hideLoading()
            view?.showMessageRes(response.code())
        } else {
        }


    /**
     * Error path for the onboard course request.
     */
    private fun onOnboardSectionCourseSurveyError(throwable: Throwable) {
        view?.hideLoading()
        view?.showError(throwable)
    }

    /**
     * courseSectionId sits between courseId and surveyId, matching the order
     * callOnboardSectionCourseSectionSurveyDetail receives.
     */
    fun loadOnboardSectionCourseSectionSurvey(onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int, surveyId: Int) {
        view?.showLoading()
        checkViewAttached()
        mDataManager.callOnboardSectionCourseSectionSurveyDetail(onboardId, sectionId, courseId, courseSectionId, surveyId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    onOnboardSectionCourseSectionSurveyResponse(surveyId, response)
                },
                { throwable -> onOnboardSectionCourseSectionSurveyError(throwable) })
            .let { addDisposable(it) }
    }

    /**
     * Stores the onboard course-section survey before any criteria request can read it.
     */
    private fun onOnboardSectionCourseSectionSurveyResponse(
        surveyId: Int,
        response: Response<Survey>
    ) =
        if (response.code() in ServiceResult.success) {
            mSurveyDetail = response.body()!!
            if (mDataManager.getGamificationIsEnable()) {
                loadSurveyCriteria(surveyId)
            } else {
                view?.hideLoading()
                view?.showSurvey(mSurveyDetail, null)
            }
        } else if (response.code() in ServiceResult.error) {
            view?.hideLoading()
            view?.showMessageRes(response.code())
        } else {
        }


    /**
     * Error path for the onboard course-section request.
     */
    private fun onOnboardSectionCourseSectionSurveyError(throwable: Throwable) {
        view?.hideLoading()
        view?.showError(throwable)
    }


    /**
     * The arguments are swapped on the way out: callSurveyOnboardDetail gets onboardId first and
     * surveyId second.
     */
    fun loadSurveyOnboardDetail(surveyId: Int, onboardId: Int) {
        view?.showLoading()
        checkViewAttached()
        mDataManager.callSurveyOnboardDetail(onboardId, surveyId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response -> onSurveyOnboardResponse(surveyId, response) },
                { throwable -> onSurveyOnboardError(throwable) })
            .let { addDisposable(it) }
    }

    /**
     * Block-bodied success and error routing for the onboard survey.
     */
    private fun onSurveyOnboardResponse(surveyId: Int, response: Response<Survey>) {
        if (response.code() in ServiceResult.success) {
            mSurveyDetail = response.body()!!
            if (mDataManager.getGamificationIsEnable()) {
                loadSurveyCriteria(surveyId)
            } else {
                view?.hideLoading()
                view?.showSurvey(mSurveyDetail, null)
            }
        } else if (response.code() in ServiceResult.error) {
            view?.hideLoading()
            view?.showMessageRes(response.code())
        }
    }

    /**
     * Error path for the onboard survey request.
     */
    private fun onSurveyOnboardError(throwable: Throwable) {
        view?.hideLoading()
        view?.showError(throwable)
    }

    /**
     * callPublicRequestSurveyDetail receives publicRequestId before surveyId, the reverse of this
     * method's parameters.
     */
    fun loadPublicRequestSurvey(surveyId: Int, publicRequestId: Int) {
        view?.showLoading()
        checkViewAttached()
        mDataManager.callPublicRequestSurveyDetail(publicRequestId, surveyId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response -> onPublicRequestSurveyResponse(surveyId, response) },
                { throwable -> onPublicRequestSurveyError(throwable) })
            .let { addDisposable(it) }
    }

    /**
     * Stores the public-request survey and follows the same gamification branch as the other
     * handlers.
     */
    private fun onPublicRequestSurveyResponse(surveyId: Int, response: Response<Survey>) {
        if (response.code() in ServiceResult.success) {
            mSurveyDetail = response.body()!!
            if (mDataManager.getGamificationIsEnable()) {
                loadSurveyCriteria(surveyId)
            } else {
                view?.hideLoading()
                view?.showSurvey(mSurveyDetail, null)
            }
        } else if (response.code() in ServiceResult.error) {
            view?.hideLoading()
            view?.showMessageRes(response.code())
        }
    }

    /**
     * Error path for the public-request survey.
     */
    private fun onPublicRequestSurveyError(throwable: Throwable) {
        view?.hideLoading()
        view?.showError(throwable)
    }

    /**
     * The class session ids go out in the order received, and surveyId is also captured for the
     * criteria step.
     */
    fun loadClassesSessionSurvey(
        classId: Int,
        sessionId: Int,
        surveyId: Int
    ) {
        view?.showLoading()
        checkViewAttached()
        mDataManager.callClassesSessionSurveyDetail(classId, sessionId, surveyId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response -> onClassesSessionSurveyResponse(surveyId,response) },
                { throwable -> onClassesSessionSurveyError(throwable) })
            .let { addDisposable(it) }
    }

    /**
     * Expression-bodied, so the final empty else is required. A code in neither range leaves
     * loading shown.
     */
    private fun onClassesSessionSurveyResponse(surveyId: Int, response: Response<Survey>) =
        if (response.code() in ServiceResult.success) {
            mSurveyDetail = response.body()!!
            if (mDataManager.getGamificationIsEnable()) {
                loadSurveyCriteria(surveyId)
            } else {
                view?.hideLoading()
                view?.showSurvey(mSurveyDetail, null)
            }
        } else if (response.code() in ServiceResult.error) {
            view?.hideLoading()
            view?.showMessageRes(response.code())
        } else {
        }

    /**
     * Error path for the class session request; like the others, it ends loading before showing
     * the error.
     */
    private fun onClassesSessionSurveyError(throwable: Throwable) {
        view?.hideLoading()
        view?.showError(throwable)
    }
}
