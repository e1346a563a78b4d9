/*
 * Loads everything an activity detail screen needs by chaining three requests, for the activity,
 * its checklist and its information, and then fetches its criteria when gamification is on. There
 * are five entry points, and they differ only in which DataManager endpoints fetch the activity
 * and the checklist. All five share callActivityInformation and the same shape of step handlers.
 * Each handler stores the body it received in a shared field and returns the next request, so the
 * fields fill in order. The last step passes the activity, checklist, information and, when
 * gamification is on, the criteria to showCourseInfo.
 */
package app.activity.detail

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseCheckList
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.onboard.Information
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import io.reactivex.Single
import io.reactivex.SingleSource
import retrofit2.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The four result fields are shared by all five load paths, so they hold whatever the most
 * recently completed path wrote; the presenter keeps no record of which ids produced them.
 */
class ActivityDetailPresenter(val mDataManager: DataManager) : BasePresenter<CourseEnrollView>() {

    /**
     * Written by every detail step on a success code; as a lateinit property, reading it before
     * any detail step has stored a body throws UninitializedPropertyAccessException.
     */
    private lateinit var mActivity: Activity
    private lateinit var mBaseCheckList: BaseCheckList
    private lateinit var mInformation: Information
    /**
     * Only onCriteriaResponse writes this; the branches without gamification pass a literal null
     * to showCourseInfo rather than reading it.
     */
    private var criteria: Criteria? = null

    /**
     * Adds nothing beyond BasePresenter.attachView.
     */
    override fun attachView(mvpView: CourseEnrollView) {
        super.attachView(mvpView)
    }

    /**
     * Retry is handed to the view, which decides what to reload, because the presenter does not
     * remember the ids of the last request.
     */
    fun onRetry() {
        view?.refreshView()
    }

    fun initDataManager() {
        // Hands the view the same DataManager instance that this presenter issues its requests
        // through.
        view?.setDataManager(mDataManager)
    }

    /**
     * Runs detail, checklist and information one after another: each flatMap handler stores the
     * previous body and returns the next request, so a request starts only after the one before it
     * has emitted. The indicator shown here stays up until the information step, the criteria step
     * or an error hides it.
     */
    fun loadActivityDetail(activityId: Int) {
        view?.showLoading()
        checkViewAttached()
        // The subscription is registered through addDisposable, and disposeAll in the step
        // handlers is what ends it on an error code.
        addDisposable(mDataManager.callActivityDetail(activityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap {
                    // observeOn(mainThread) before each flatMap runs the handler, and its view
                    // calls, on the Android main thread; the Single the handler returns carries
                    // its own subscribeOn(io), so the next request is issued off the main thread.
                    return@flatMap onActivityDetailResponse(activityId, it)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap {
                    return@flatMap onChecklistResponse(activityId, it)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Reached only after all three requests have emitted; any throwable from the
                    // three requests or their handlers, including a missing body hit by !!, goes
                    // to onDetailError instead.
                    onInformationResponse(activityId, it)
                }, {
                    onDetailError(it)
                })
        )
    }

    /**
     * A separate subscription, started from the information steps rather than chained into them.
     * It does not show loading, so it relies on the indicator left up by the load that triggered
     * it; onCriteriaResponse hides that indicator.
     */
    fun loadActivityCriteria(activityId: Int) {
        checkViewAttached()
        addDisposable(mDataManager.callActivityCriteria(activityId, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { onCriteriaResponse(it) },
                        { onCriteriaError(it) }
                )
        )
    }

    /**
     * Same three-step chain as loadActivityDetail, except that the course and section ids select
     * the activity and checklist endpoints; information still comes from
     * callActivityInformation(activityId).
     */
    fun loadCourseSectionActivityDetail(courseId: Int, sectionId: Int, activityId: Int) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(mDataManager.callCourseSectionActivityDetail(courseId, sectionId, activityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap {
                    // courseId and sectionId are carried into the handler so that it can build the
                    // matching checklist request.
                    return@flatMap onCourseSectionActivityResponse(courseId, sectionId, activityId, it)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap {
                    return@flatMap onCourseSectionChecklistResponse(activityId, it)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onCourseSectionInformationResponse(activityId, it)
                }, {
                    onCourseSectionError(it)
                })
        )
    }

    /**
     * Unlike the other loaders, this one picks both the detail request and the checklist request
     * from scheduleFlag up front, and it passes the checklist Single into the chain instead of
     * creating it inside a handler.
     */
    fun loadLearningPathActivityDetail(
            learningPathId: Int,
            sectionId: Int,
            scheduleFlag: Int,
            activityId: Int
    ) {
        view?.showLoading()
        checkViewAttached()
        // 0 selects the section endpoints, any other value the schedule section endpoints
        val callApi: Single<Response<Activity>> = when (scheduleFlag) {
            0 -> {
                mDataManager.callLearningPathSectionActivityDetail(
                        learningPathId,
                        sectionId,
                        activityId
                )
            }
            else -> {
                mDataManager.callLearningPathScheduleSectionActivityDetail(
                        learningPathId,
                        sectionId,
                        activityId
                )
            }
        }
        // Example: with scheduleFlag 1 the detail and checklist requests both use the schedule
        // section endpoints, and with 0 both use the section endpoints, so the two never mix; the
        // information request does not depend on the flag.
        val callApiChecklist: Single<Response<BaseCheckList>> = when (scheduleFlag) {
            0 -> {
                mDataManager.callLearningPathSectionActivityChecklistList(
                        learningPathId,
                        sectionId,
                        activityId
                )
            }
            else -> {
                mDataManager.callLearningPathScheduleSectionActivityChecklistList(
                        learningPathId,
                        sectionId,
                        activityId
                )
            }
        }
        addDisposable(callApi.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap {
                    // The prepared checklist Single is handed back from the detail handler, so
                    // flatMap subscribes to it only after the activity response has arrived.
                    return@flatMap onLearningPathActivityResponse(callApiChecklist, it)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap {
                    return@flatMap onLearningPathChecklistResponse(activityId, it)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onLearningPathInformationResponse(activityId, it)
                }, {
                    onLearningPathError(it)
                })
        )
    }

    /**
     * Same as loadLearningPathActivityDetail, with courseId and courseSectionId added to both
     * families of endpoints; all five ids are forwarded unchanged and in the same order.
     */
    fun loadLearningPathCourseSectionActivityDetail(
            learningPathId: Int,
            sectionId: Int,
            scheduleFlag: Int,
            courseId: Int,
            courseSectionId: Int,
            activityId: Int
    ) {
        view?.showLoading()
        checkViewAttached()
        // 0 selects the section endpoints, any other value the schedule section endpoints
        val callApi: Single<Response<Activity>> = when (scheduleFlag) {
            0 -> {
                mDataManager.callLearningPathSectionCourseSectionActivityDetail(
                        learningPathId,
                        sectionId,
                        courseId,
                        courseSectionId,
                        activityId
                )
            }
            else -> {
                mDataManager.callLearningPathScheduleSectionCourseSectionActivityDetail(
                        learningPathId,
                        sectionId,
                        courseId,
                        courseSectionId,
                        activityId
                )
            }
        }
        val callApiChecklist: Single<Response<BaseCheckList>> = when (scheduleFlag) {
            0 -> {
                mDataManager.callLearningPathSectionCourseSectionActivityChecklistList(
                        learningPathId,
                        sectionId,
                        courseId,
                        courseSectionId,
                        activityId
                )
            }
            else -> {
                mDataManager.callLearningPathScheduleSectionCourseSectionActivityChecklistList(
                        learningPathId,
                        sectionId,
                        courseId,
                        courseSectionId,
                        activityId
                )
            }
        }
        addDisposable(callApi.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap {
                    // These handlers run whatever the value of scheduleFlag is; the flag only
                    // affects which Singles were built above.
                    return@flatMap onLearningPathScheduleActivityResponse(callApiChecklist, it)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap {
                    return@flatMap onLearningPathScheduleChecklistResponse(activityId, it)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onLearningPathScheduleInformationResponse(activityId, it)
                }, {
                    onLearningPathScheduleError(it)
                })
        )
    }

    /**
     * Same chain as loadCourseSectionActivityDetail, with the onboard, section and activity ids
     * selecting the activity and checklist endpoints.
     */
    fun loadOnboardActivityDetail(onboardId: Int, sectionId: Int, activityId: Int) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(mDataManager.callOnboardSectionActivityDetail(onboardId, sectionId, activityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap {
                    return@flatMap onOnboardActivityResponse(onboardId, sectionId, activityId, it)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap {
                    return@flatMap onOnboardChecklistResponse(activityId, it)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onOnboardInformationResponse(activityId, it)
                }, {
                    onOnboardError(it)
                })
        )
    }

    /**
     * First step shared in shape by all five chains: it stores the activity on a success code and
     * returns the checklist request for flatMap to subscribe to. Both branches fall through to the
     * same return, so the method's type does not depend on the code.
     */
    private fun onActivityDetailResponse(
            activityId: Int, response: Response<Activity>
    ): SingleSource<Response<BaseCheckList>> {
        when (response.code()) {
            in ServiceResult.success -> {
                // With !!, a success code that has no body throws a NullPointerException, which
                // the chain delivers to onDetailError.
                mActivity = response.body()!!
            }
            in ServiceResult.error -> {
                // The indicator is hidden here because, once disposeAll has run, neither the
                // success callback nor the error callback of the subscription is reached.
                view?.hideLoading()
                view?.showMessageRes(response.code())
                // The detail and checklist steps call disposeAll() on an error code. The
                // information step just shows the message.
                disposeAll()
            }
        }
        return mDataManager.callActivityChecklistList(activityId)
                .subscribeOn(Schedulers.io())
    }

    /**
     * Second step: stores the checklist and returns the information request, which takes only
     * activityId and is the same in every load path.
     */
    private fun onChecklistResponse(
            activityId: Int, response: Response<BaseCheckList>
    ): SingleSource<Response<Information>> {
        when (response.code()) {
            in ServiceResult.success -> {
                // Read later, along with mActivity and mInformation, when the screen is shown.
                mBaseCheckList = response.body()!!
            }
            in ServiceResult.error -> {
                // An error code here shows a message and ends the chain, so the information step
                // does not run.
                view?.hideLoading()
                view?.showMessageRes(response.code())
                disposeAll()
            }
        }
        return mDataManager.callActivityInformation(activityId)
                .subscribeOn(Schedulers.io())
    }

    /**
     * Final step. With gamification on, it leaves the indicator up and starts
     * loadActivityCriteria, and the criteria response shows the screen. Otherwise it hides the
     * indicator and shows the screen at once, with null criteria.
     */
    private fun onInformationResponse(activityId: Int, response: Response<Information>) {
        when (response.code()) {
            in ServiceResult.success -> {
                mInformation = response.body()!!
                // Example: with gamificationIsEnable true the view gets showCourseInfo(activity,
                // checklist, information, criteria) from onCriteriaResponse; with false it gets
                // showCourseInfo(activity, checklist, information, null) right here.
                if (mDataManager.gamificationIsEnable)
                    loadActivityCriteria(activityId)
                else {
                    view?.hideLoading()
                    view?.showCourseInfo(
                            mActivity,
                            mBaseCheckList,
                            mInformation,
                            null
                    )
                }
            }
            in ServiceResult.error -> {
                view?.hideLoading()
                view?.showMessageRes(response.code())
            }
        }
    }

    /**
     * Because the results are wrapped in Response, HTTP error codes arrive as values; this handler
     * receives transport failures and exceptions thrown inside the step handlers.
     */
    private fun onDetailError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    /**
     * Hides the indicator before checking the code, so it is cleared on both branches. The success
     * branch reads all three lateinit fields, so a detail chain must have stored all of them
     * before this response is handled.
     */
    private fun onCriteriaResponse(response: Response<Criteria>) {
        view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success -> {
                criteria = response.body()!!
                view?.showCourseInfo(
                        mActivity,
                        mBaseCheckList,
                        mInformation,
                        criteria
                )
            }
            in ServiceResult.error -> {
                view?.showMessageRes(response.code())
            }
        }
    }

    /**
     * Error path of the criteria subscription; the indicator left up by the load that triggered it
     * is cleared here.
     */
    private fun onCriteriaError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    /**
     * Same as onActivityDetailResponse except for the checklist endpoint, which takes the course
     * and section ids.
     */
    private fun onCourseSectionActivityResponse(
            courseId: Int, sectionId: Int, activityId: Int, response: Response<Activity>
    ): SingleSource<Response<BaseCheckList>> {
        when (response.code()) {
            in ServiceResult.success -> {
                mActivity = response.body()!!
            }
            in ServiceResult.error -> {
                view?.hideLoading()
                view?.showMessageRes(response.code())
                disposeAll()
            }
        }
        return mDataManager.callCourseSectionActivityChecklistList(courseId, sectionId, activityId)
                .subscribeOn(Schedulers.io())
    }

    /**
     * Same as onChecklistResponse: stores the checklist and moves on to the shared information
     * request.
     */
    private fun onCourseSectionChecklistResponse(
            activityId: Int, response: Response<BaseCheckList>
    ): SingleSource<Response<Information>> {
        when (response.code()) {
            in ServiceResult.success -> {
                mBaseCheckList = response.body()!!
            }
            in ServiceResult.error -> {
                view?.hideLoading()
                view?.showMessageRes(response.code())
                disposeAll()
            }
        }
        return mDataManager.callActivityInformation(activityId)
                .subscribeOn(Schedulers.io())
    }

    /**
     * Same as onInformationResponse, including the handoff to loadActivityCriteria when
     * gamification is on.
     */
    private fun onCourseSectionInformationResponse(activityId: Int, response: Response<Information>) {
        when (response.code()) {
            in ServiceResult.success -> {
                mInformation = response.body()!!
                if (mDataManager.gamificationIsEnable)
                    loadActivityCriteria(activityId)
                else {
                    view?.hideLoading()
                    view?.showCourseInfo(
                            mActivity,
                            mBaseCheckList,
                            mInformation,
                            null
                    )
                }
            }
            in ServiceResult.error -> {
                view?.hideLoading()
                view?.showMessageRes(response.code())
            }
        }
    }

    /**
     * Error callback for the course section chain.
     */
    private fun onCourseSectionError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    /**
     * Builds no request of its own: it returns the checklist Single that the loader picked from
     * scheduleFlag, adding subscribeOn(io) to it.
     */
    private fun onLearningPathActivityResponse(
            callApiChecklist: Single<Response<BaseCheckList>>,
            response: Response<Activity>
    ): SingleSource<Response<BaseCheckList>> {
        when (response.code()) {
            in ServiceResult.success -> {
                mActivity = response.body()!!
            }
            in ServiceResult.error -> {
                view?.hideLoading()
                view?.showMessageRes(response.code())
                disposeAll()
            }
        }
        return callApiChecklist.subscribeOn(Schedulers.io())
    }

    /**
     * Same as onChecklistResponse for the learning path chain.
     */
    private fun onLearningPathChecklistResponse(
            activityId: Int,
            response: Response<BaseCheckList>
    ): SingleSource<Response<Information>> {
        when (response.code()) {
            in ServiceResult.success -> {
                mBaseCheckList = response.body()!!
            }
            in ServiceResult.error -> {
                view?.hideLoading()
                view?.showMessageRes(response.code())
                disposeAll()
            }
        }
        return mDataManager.callActivityInformation(activityId)
                .subscribeOn(Schedulers.io())
    }

    /**
     * Same as onInformationResponse for the learning path chain.
     */
    private fun onLearningPathInformationResponse(
            activityId: Int,
            response: Response<Information>
    ) {
        when (response.code()) {
            in ServiceResult.success -> {
                mInformation = response.body()!!
                if (mDataManager.gamificationIsEnable)
                    loadActivityCriteria(activityId)
                else {
                    view?.hideLoading()
                    view?.showCourseInfo(
                            mActivity,
                            mBaseCheckList,
                            mInformation,
                            null
                    )
                }
            }
            in ServiceResult.error -> {
                view?.hideLoading()
                view?.showMessageRes(response.code())
            }
        }
    }

    /**
     * Error callback for the learning path chain.
     */
    private fun onLearningPathError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    /**
     * Same as onLearningPathActivityResponse; the prepared checklist Single already carries the
     * course and course section ids.
     */
    private fun onLearningPathScheduleActivityResponse(
            callApiChecklist: Single<Response<BaseCheckList>>,
            response: Response<Activity>
    ): SingleSource<Response<BaseCheckList>> {
        when (response.code()) {
            in ServiceResult.success -> {
                mActivity = response.body()!!
            }
            in ServiceResult.error -> {
                view?.hideLoading()
                view?.showMessageRes(response.code())
                disposeAll()
            }
        }
        return callApiChecklist.subscribeOn(Schedulers.io())
    }

    /**
     * Same as onChecklistResponse for the learning path course section chain.
     */
    private fun onLearningPathScheduleChecklistResponse(
            activityId: Int,
            response: Response<BaseCheckList>
    ): SingleSource<Response<Information>> {
        when (response.code()) {
            in ServiceResult.success -> {
                mBaseCheckList = response.body()!!
            }
            in ServiceResult.error -> {
                view?.hideLoading()
                view?.showMessageRes(response.code())
                disposeAll()
            }
        }
        return mDataManager.callActivityInformation(activityId)
                .subscribeOn(Schedulers.io())
    }

    /**
     * Same as onInformationResponse for the learning path course section chain.
     */
    private fun onLearningPathScheduleInformationResponse(
            activityId: Int,
            response: Response<Information>
    ) {
        when (response.code()) {
            in ServiceResult.success -> {
                mInformation = response.body()!!
                if (mDataManager.gamificationIsEnable)
                    loadActivityCriteria(activityId)
                else {
                    view?.hideLoading()
                    view?.showCourseInfo(
                            mActivity,
                            mBaseCheckList,
                            mInformation,
                            null
                    )
                }
            }
            in ServiceResult.error -> {
                view?.hideLoading()
                view?.showMessageRes(response.code())
            }
        }
    }

    /**
     * Error callback for the learning path course section chain.
     */
    private fun onLearningPathScheduleError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    /**
     * Same as onActivityDetailResponse, with the checklist request built from the onboard and
     * section ids.
     */
    private fun onOnboardActivityResponse(
            onboardId: Int, sectionId: Int, activityId: Int, response: Response<Activity>
    ): SingleSource<Response<BaseCheckList>> {
        when (response.code()) {
            in ServiceResult.success -> {
                mActivity = response.body()!!
            }
            in ServiceResult.error -> {
                view?.hideLoading()
                view?.showMessageRes(response.code())
                disposeAll()
            }
        }
        return mDataManager.callOnboardSectionActivityChecklistList(onboardId, sectionId, activityId)
                .subscribeOn(Schedulers.io())
    }

    /**
     * Same as onChecklistResponse for the onboard chain.
     */
    private fun onOnboardChecklistResponse(
            activityId: Int, response: Response<BaseCheckList>
    ): SingleSource<Response<Information>> {
        when (response.code()) {
            in ServiceResult.success -> {
                mBaseCheckList = response.body()!!
            }
            in ServiceResult.error -> {
                view?.hideLoading()
                view?.showMessageRes(response.code())
                disposeAll()
            }
        }
        return mDataManager.callActivityInformation(activityId)
                .subscribeOn(Schedulers.io())
    }

    /**
     * Same as onInformationResponse for the onboard chain.
     */
    private fun onOnboardInformationResponse(activityId: Int, response: Response<Information>) {
        when (response.code()) {
            in ServiceResult.success -> {
                mInformation = response.body()!!
                if (mDataManager.gamificationIsEnable)
                    loadActivityCriteria(activityId)
                else {
                    view?.hideLoading()
                    view?.showCourseInfo(
                            mActivity,
                            mBaseCheckList,
                            mInformation,
                            null
                    )
                }
            }
            in ServiceResult.error -> {
                view?.hideLoading()
                view?.showMessageRes(response.code())
            }
        }
    }

    /**
     * Error callback for the onboard chain.
     */
    private fun onOnboardError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }
}
