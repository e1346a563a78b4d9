/*
 * Loads one exam's detail for the view, choosing among course, learning path, onboarding and class
 * endpoints, and can then fetch gamification criteria for it. Each request method shows loading,
 * runs its call on the io scheduler, and handles results on the main thread. A success stores the
 * body in mExam, and then either shows it at once or passes control to requestExamCriteria when
 * the data manager's gamificationIsEnable flag is on. That chaining keeps the loading indicator up
 * until the criteria call finishes. Every subscription is handed to addDisposable from
 * BasePresenter.
 */
package app.exam.detail

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * mDataManager supplies every network call here, the gamificationIsEnable flag that decides
 * whether criteria are fetched, and the object handed to the view by onDataReady.
 */
class ExamPresenter(val mDataManager: DataManager) : BasePresenter<ExamView>() {

    /**
     * Written by each detail request on success before any criteria call. requestExamCriteria
     * reads it, so calling that method before a detail success throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mExam: Exam
    /**
     * Only set when a criteria response succeeds. Error paths pass null to the view directly and
     * leave this field unchanged.
     */
    private var criteria: Criteria? = null

    override fun attachView(mvpView: ExamView) {
        super.attachView(mvpView)
    }

    /**
     * Loading is hidden here only when no criteria call follows. In the gamification case
     * requestExamCriteria hides it, so one indicator covers both calls.
     */
    fun requestCourseExamDetail(courseId: Int, sectionId: Int, examId: Int) {
        view?.showLoading()
        checkViewAttached()
        // Work runs on Schedulers.io and results arrive on the Android main thread, so every view
        // call in the callbacks happens on the UI thread. Response codes in neither
        // ServiceResult.success nor ServiceResult.error match no branch, and no view method is
        // called.
        val disposable =
            mDataManager.callCourseExamDetail(courseId, sectionId, examId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        when (response.code()) {
                            in ServiceResult.success -> {
                                mExam = response.body()!!
                                // With gamification on, showExam is deferred until criteria
                                // arrive. Otherwise the exam is shown with null criteria right
                                // away.
                                if (mDataManager.gamificationIsEnable) {
                                    requestExamCriteria(examId)
                                } else {
                                    view?.hideLoading()
                                    view?.showExam(mExam, null)
                                }
                            }
                            in ServiceResult.error -> {
                                view?.hideLoading()
                                // The raw HTTP status code is passed on, and the view maps it to a
                                // message.
                                view?.showMessageRes(response.code())
                            }
                        }

                    },
                    { error ->
                        view?.hideLoading()
                        // A thrown error, such as a network failure, never reaches showExam, so
                        // nothing about the exam is displayed.
                        view?.showError(error)
                    }
                )

        addDisposable(disposable)
    }

    /**
     * Called from every detail success when gamification is on, and it depends on mExam already
     * being set. The second argument to callExamCriteria is always 1 here. Loading is hidden first
     * in both callbacks, so it ends whatever the outcome.
     */
    fun requestExamCriteria(examId: Int) {
        checkViewAttached()
        val disposable =
            mDataManager.callExamCriteria(examId, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()
                    // Every outcome still shows the exam, because the detail call already
                    // succeeded. Only a success passes a criteria object.
                    when (response.code()) {
                        in ServiceResult.success -> {
                            criteria = response.body()
                            view?.showExam(mExam, criteria)
                        }
                        in ServiceResult.error -> {
                            // The exam was already loaded, so on a criteria error it is still
                            // shown without criteria, and the message also appears.
                            view?.showExam(mExam, null)
                            view?.showMessageRes(response.code())
                        }
                    }
                }, { error ->
                    view?.hideLoading()
                    // A thrown error also falls back to the exam without criteria, and the error
                    // is then reported.
                    view?.showExam(mExam, null)
                    view?.showError(error)
                })

        addDisposable(disposable)
    }

    /**
     * Same flow as requestCourseExamDetail, but the exam is looked up by its id alone.
     */
    fun requestExamDetail(examId: Int) {
        view?.showLoading()
        checkViewAttached()
        val disposable =
            mDataManager.callExamDetail(examId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        when (response.code()) {
                            in ServiceResult.success -> {
                                mExam = response.body()!!
                                if (mDataManager.gamificationIsEnable) {
                                    requestExamCriteria(examId)
                                } else {
                                    view?.hideLoading()
                                    view?.showExam(mExam, null)
                                }
                            }
                            in ServiceResult.error -> {
                                view?.hideLoading()
                                view?.showMessageRes(response.code())
                            }
                        }

                    },
                    { error ->
                        view?.hideLoading()
                        view?.showError(error)
                    }
                )

        addDisposable(disposable)
    }

    /**
     * type only selects the endpoint and is not passed to it. For example, type 0 calls the
     * regular path endpoint, and type 2 the scheduled one, with the same five ids. examId is
     * reused for the criteria call.
     */
    fun requestLearningPathSectionCourseSectionExamDetail(
        pathId: Int,
        sectionId: Int,
        type: Int,
        courseId: Int,
        courseSectionId: Int,
        examId: Int
    ) {
        view?.showLoading()
        checkViewAttached()

        // type 0 uses the regular path endpoint, any other value the scheduled one
        val callApi = when (type) {
            0 -> {
                mDataManager.callLearningPathSectionCourseSectionExamDetail(
                    pathId,
                    sectionId,
                    courseId,
                    courseSectionId,
                    examId
                )
            }
            else -> {
                mDataManager.callLearningPathScheduleSectionCourseSectionExamDetail(
                    pathId,
                    sectionId,
                    courseId,
                    courseSectionId,
                    examId
                )
            }
        }

        // Both branches are handled identically once chosen, so success and error follow the
        // shared detail flow.
        val disposable = callApi.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    when (response.code()) {
                        in ServiceResult.success -> {
                            mExam = response.body()!!
                            if (mDataManager.gamificationIsEnable) {
                                requestExamCriteria(examId)
                            } else {
                                view?.hideLoading()
                                view?.showExam(mExam, null)
                            }
                        }
                        in ServiceResult.error -> {
                            view?.hideLoading()
                            view?.showMessageRes(response.code())
                        }
                    }

                },
                { error ->
                    view?.hideLoading()
                    view?.showError(error)
                }
            )

        addDisposable(disposable)
    }

    /**
     * Path-section variant without a course: type selects the regular or scheduled endpoint, and
     * three ids are sent.
     */
    fun requestLearningPathSectionExamDetail(
        pathId: Int,
        sectionId: Int,
        type: Int,
        examId: Int
    ) {
        view?.showLoading()
        checkViewAttached()

        // type 0 uses the regular path endpoint, any other value the scheduled one
        val callApi = when (type) {
            0 -> {
                mDataManager.callLearningPathSectionExamDetail(pathId, sectionId, examId)
            }
            else -> {
                mDataManager.callLearningPathScheduleSectionExamDetail(pathId, sectionId, examId)
            }
        }

        val disposable = callApi.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    when (response.code()) {
                        in ServiceResult.success -> {
                            mExam = response.body()!!
                            if (mDataManager.gamificationIsEnable) {
                                requestExamCriteria(examId)
                            } else {
                                view?.hideLoading()
                                view?.showExam(mExam, null)
                            }
                        }
                        in ServiceResult.error -> {
                            view?.hideLoading()
                            view?.showMessageRes(response.code())
                        }
                    }

                },
                { error ->
                    view?.hideLoading()
                    view?.showError(error)
                }
            )

        addDisposable(disposable)
    }

    /**
     * Onboarding variant that addresses an exam inside a course section of an onboarding section.
     * The shared detail flow follows.
     */
    fun requestOnboardSectionCourseSectionExamDetail(
        onboardId: Int,
        sectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        examId: Int
    ) {
        view?.showLoading()
        checkViewAttached()
        val disposable =
            mDataManager.callOnboardSectionCourseSectionExamDetail(
                onboardId,
                sectionId,
                courseId,
                courseSectionId,
                examId
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        when (response.code()) {
                            in ServiceResult.success -> {
                                mExam = response.body()!!
                                if (mDataManager.gamificationIsEnable) {
                                    requestExamCriteria(examId)
                                } else {
                                    view?.hideLoading()
                                    view?.showExam(mExam, null)
                                }
                            }
                            in ServiceResult.error -> {
                                view?.hideLoading()
                                view?.showMessageRes(response.code())
                            }
                        }

                    },
                    { error ->
                        view?.hideLoading()
                        view?.showError(error)
                    }
                )

        addDisposable(disposable)
    }

    /**
     * Onboarding variant for an exam placed directly in an onboarding section.
     */
    fun requestOnboardSectionExamDetail(onboardId: Int, sectionId: Int, examId: Int) {
        view?.showLoading()
        checkViewAttached()
        val disposable =
            mDataManager.callOnboardSectionExamDetail(
                onboardId,
                sectionId,
                examId
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        when (response.code()) {
                            in ServiceResult.success -> {
                                mExam = response.body()!!
                                if (mDataManager.gamificationIsEnable) {
                                    requestExamCriteria(examId)
                                } else {
                                    view?.hideLoading()
                                    view?.showExam(mExam, null)
                                }
                            }
                            in ServiceResult.error -> {
                                view?.hideLoading()
                                view?.showMessageRes(response.code())
                            }
                        }

                    },
                    { error ->
                        view?.hideLoading()
                        view?.showError(error)
                    }
                )

        addDisposable(disposable)
    }

    /**
     * Class variant: the exam is addressed by class id and exam id. Criteria are still fetched by
     * examId alone.
     */
    fun requestClassesExamDetail(classId: Int, examId: Int) {
        view?.showLoading()
        checkViewAttached()
        val disposable =
            mDataManager.callClassesExamDetail(
                classId,
                examId
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        when (response.code()) {
                            in ServiceResult.success -> {
                                mExam = response.body()!!
                                if (mDataManager.gamificationIsEnable) {
                                    requestExamCriteria(examId)
                                } else {
                                    view?.hideLoading()
                                    view?.showExam(mExam, null)
                                }
                            }
                            in ServiceResult.error -> {
                                view?.hideLoading()
                                view?.showMessageRes(response.code())
                            }
                        }

                    },
                    { error ->
                        view?.hideLoading()
                        view?.showError(error)
                    }
                )

        addDisposable(disposable)
    }

    /**
     * Independent of the request flows: it only hands the data manager to the view.
     */
    fun onDataReady() {
        view?.showDataReady(mDataManager)
    }

    /**
     * Forwards directly to the view's empty state and touches no presenter state.
     */
    fun onEmptyData() {
        view?.showEmptyState()
    }
}
