/*
 * Loads one exam's details from whichever endpoint fits the caller's context: course, onboarding,
 * learning path, class or plain id. It then either renders the exam at once or, when gamification
 * is enabled, first fetches the exam's criteria. Each load method shows loading, runs its request
 * on the IO scheduler, handles the result on the main thread and stores the exam in mExam. If
 * gamification is on, it then calls loadExamCriteria, which reads mExam, hides loading and
 * renders. Error response codes go to showMessageRes, and thrown failures go to showError.
 */
package exam.adapter

import io.reactivex.schedulers.Schedulers
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers as MainThreadScheduler

/**
 * All view calls use safe calls, so with a null view they do nothing while the state changes still
 * happen.
 */
class ExamDetailPresenter(private val mDataManager: DataManager) : BasePresenter<ExamDetailView>() {
    /**
     * Every load method writes this on a success code, and loadExamCriteria reads it; because it
     * is lateinit, reading it before any successful load throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mExam: Exam

    /**
     * Only forwards the view to the base presenter and adds no behaviour of its own.
     */
    override fun attachView(view: ExamDetailView) {
        super.attachView(view)
    }

    /**
     * Loading is hidden only by the callback that ends the chain; with gamification on, that is
     * loadExamCriteria, so the indicator stays up across both requests.
     */
    fun loadCourseExamDetail(courseId: Int, sectionId: Int, examId: Int) {
        view?.showLoading()
        checkViewAttached()
        // The request runs on the IO scheduler and the callbacks run on the main thread, so view
        // methods are called on the UI thread; addDisposable receives the subscription.
        addDisposable(mDataManager.callCourseExamDetail(courseId, sectionId, examId)
            .subscribeOn(Schedulers.io())
            // observe on android UI thread
            .observeOn(MainThreadScheduler.mainThread())
            // handle result
            .subscribe({
                // The code is tested against the inclusive success range first and then against
                // the error range; a code in neither range reaches neither branch.
                if (it.code() in ServiceResult.success.first..ServiceResult.success.last) {
                    mExam = it.body()!!
                    // The flag is read when the response arrives; if it is enabled, a second
                    // request for criteria is made with the same examId.
                    if (mDataManager.gamificationIsEnable) {
                        loadExamCriteria(examId)
                    } else {
                        view?.hideLoading()
                        view?.showExamDetail(mExam, null)
                    }
                } else if (it.code() in ServiceResult.error.first..ServiceResult.error.last) {
                    view?.hideLoading()
                    // The raw response code is handed to the view to choose a message.
                    view?.showMessageRes(it.code())
                }
            }, {
                // Thrown failures, such as network errors, arrive here instead of going through
                // the code checks.
                view?.hideLoading()
                view?.showError(it)
            }))
    }

    /**
     * Same flow as loadCourseExamDetail, with the exam found through the onboarding, course,
     * section and course section ids, forwarded in that order.
     */
    fun loadOnboardCourseExam(
        onboardId: Int,
        courseId: Int,
        sectionId: Int,
        courseSectionId: Int,
        examId: Int
    ) {
        view?.showLoading()
        checkViewAttached()

        addDisposable(
            mDataManager.callOnboardSectionCourseSectionExamDetail(
                onboardId, courseId, sectionId, courseSectionId, examId
            )
                .subscribeOn(Schedulers.io())
                // observe on android UI thread
                .observeOn(MainThreadScheduler.mainThread())
                // handle result
                .subscribe({
                    if (it.code() in ServiceResult.success.first..ServiceResult.success.last) {
                        mExam = it.body()!!
                        if (mDataManager.gamificationIsEnable) {
                            loadExamCriteria(examId)
                        } else {
                            view?.hideLoading()
                            view?.showExamDetail(mExam, null)
                        }
                    } else if (it.code() in ServiceResult.error.first..ServiceResult.error.last) {
                        view?.hideLoading()
                        view?.showMessageRes(it.code())
                    }
                }, {
                    view?.hideLoading()
                    view?.showError(it)
                }))
    }

    /**
     * Onboarding section variant; its success, error and gamification handling matches the other
     * load methods.
     */
    fun loadOnboardSectionExam(onboardId: Int, sectionId: Int, examId: Int) {
        view?.showLoading()
        checkViewAttached()

        addDisposable(mDataManager.callOnboardSectionExamDetail(onboardId, sectionId, examId)
            .subscribeOn(Schedulers.io())
            // observe on android UI thread
            .observeOn(MainThreadScheduler.mainThread())
            // handle result
            .subscribe({
                if (it.code() in ServiceResult.success.first..ServiceResult.success.last) {
                    mExam = it.body()!!
                    if (mDataManager.gamificationIsEnable) {
                        loadExamCriteria(examId)
                    } else {
                        view?.hideLoading()
                        view?.showExamDetail(mExam, null)
                    }
                } else if (it.code() in ServiceResult.error.first..ServiceResult.error.last) {
                    view?.hideLoading()
                    view?.showMessageRes(it.code())
                }
            }, {
                view?.hideLoading()
                view?.showError(it)
            }))
    }

    /**
     * Learning path section exam, where scheduleFlag picks the endpoint.
     */
    fun loadLearningPathSectionExam(pathId: Int, sectionId: Int, scheduleFlag: Int, examId: Int) {
        view?.showLoading()
        checkViewAttached()

        // Only scheduleFlag == 0 selects the unscheduled endpoint; any other value, for example 1
        // or -1, selects the schedule endpoint, and a single subscriber handles both results.
        addDisposable((if (scheduleFlag == 0) {
            mDataManager.callLearningPathSectionExamDetail(pathId, sectionId, examId)

        } else {
            mDataManager.callLearningPathScheduleSectionExamDetail(pathId, sectionId, examId)
        }).subscribeOn(Schedulers.io())
            // observe on android UI thread
            .observeOn(MainThreadScheduler.mainThread())
            // handle result
            .subscribe({
                if (it.code() in ServiceResult.success.first..ServiceResult.success.last) {
                    mExam = it.body()!!
                    if (mDataManager.gamificationIsEnable) {
                        loadExamCriteria(examId)
                    } else {
                        view?.hideLoading()
                        view?.showExamDetail(mExam, null)
                    }
                } else if (it.code() in ServiceResult.error.first..ServiceResult.error.last) {
                    view?.hideLoading()
                    view?.showMessageRes(it.code())
                }
            }, {
                view?.hideLoading()

                view?.showError(it)
            }))
    }

    /**
     * Course-level learning path variant; scheduleFlag picks the endpoint in the same way and is
     * not forwarded, while the other ids are passed in declaration order.
     */
    fun loadLearningPathCourseExam(
        pathId: Int,
        courseId: Int,
        scheduleFlag: Int,
        sectionId: Int,
        courseSectionId: Int,
        examId: Int
    ) {
        view?.showLoading()
        checkViewAttached()

        addDisposable(
            (if (scheduleFlag == 0) {
                mDataManager.callLearningPathSectionCourseSectionExamDetail(
                    pathId, courseId, sectionId, courseSectionId, examId
                )

            } else {
                mDataManager.callLearningPathScheduleSectionCourseSectionExamDetail(
                    pathId,
                    courseId,
                    sectionId,
                    courseSectionId,
                    examId
                )
            }).subscribeOn(Schedulers.io())
                // observe on android UI thread
                .observeOn(MainThreadScheduler.mainThread())
                // handle result
                .subscribe({
                    if (it.code() in ServiceResult.success.first..ServiceResult.success.last) {
                        mExam = it.body()!!
                        if (mDataManager.gamificationIsEnable) {
                            loadExamCriteria(examId)
                        } else {
                            view?.hideLoading()
                            view?.showExamDetail(mExam, null)
                        }
                    } else if (it.code() in ServiceResult.error.first..ServiceResult.error.last) {
                        view?.hideLoading()
                        view?.showMessageRes(it.code())
                    }
                }, {
                    view?.hideLoading()

                    view?.showError(it)
                }))
    }

    /**
     * Exam fetched by its id alone, with no surrounding context.
     */
    fun loadExamDetail(examId: Int) {
        view?.showLoading()
        checkViewAttached()

        addDisposable(mDataManager.callExamDetail(examId)
            .subscribeOn(Schedulers.io())
            // observe on android UI thread
            .observeOn(MainThreadScheduler.mainThread())
            // handle result
            .subscribe({
                if (it.code() in ServiceResult.success.first..ServiceResult.success.last) {
                    mExam = it.body()!!
                    if (mDataManager.gamificationIsEnable) {
                        loadExamCriteria(examId)
                    } else {
                        view?.hideLoading()
                        view?.showExamDetail(mExam, null)
                    }
                } else if (it.code() in ServiceResult.error.first..ServiceResult.error.last) {
                    view?.hideLoading()
                    view?.showMessageRes(it.code())
                }
            }, {
                view?.hideLoading()
                view?.showError(it)
            }))
    }

    /**
     * Class-scoped variant with the same result handling.
     */
    fun loadClassesExamDetail(classId: Int, examId: Int) {
        view?.showLoading()
        checkViewAttached()

        addDisposable(mDataManager.callClassesExamDetail(classId, examId)
            .subscribeOn(Schedulers.io())
            // observe on android UI thread
            .observeOn(MainThreadScheduler.mainThread())
            // handle result
            .subscribe({
                if (it.code() in ServiceResult.success.first..ServiceResult.success.last) {
                    mExam = it.body()!!
                    if (mDataManager.gamificationIsEnable) {
                        loadExamCriteria(examId)
                    } else {
                        view?.hideLoading()
                        view?.showExamDetail(mExam, null)
                    }
                } else if (it.code() in ServiceResult.error.first..ServiceResult.error.last) {
                    view?.hideLoading()
                    view?.showMessageRes(it.code())
                }
            }, {
                view?.hideLoading()
                view?.showError(it)
            }))
    }

    // load exam criteria
    fun loadExamCriteria(examId: Int) {

        // Second step of the chain: it never calls showLoading, because it relies on the indicator
        // the calling load method set, and it needs mExam to be set already.
        checkViewAttached()
        // Criteria are requested with examId and the fixed second argument 1.
        addDisposable(mDataManager.callExamCriteria(examId, 1)

            .subscribeOn(Schedulers.io())
            // observe on android UI thread
            .observeOn(MainThreadScheduler.mainThread())
            // handle result
            .subscribe({
                // Loading is hidden before branching, so every response code clears the indicator.
                view?.hideLoading()

                if (it.code() in ServiceResult.success.first..ServiceResult.success.last) {
                    // Criteria come from the response body; showExamDetail accepts a null criteria
                    // value.
                    view?.showExamDetail(mExam, it.body())
                } else if (it.code() in ServiceResult.error.first..ServiceResult.error.last) {
                    // A failed criteria request still shows the exam, without criteria, and then
                    // the message for the code.
                    view?.showExamDetail(mExam, null)
                    view?.showMessageRes(it.code())
                }
            }, {
                view?.hideLoading()
                // Thrown errors use the same fallback: the exam is shown first and then the error.
                view?.showExamDetail(mExam, null)
                view?.showError(it)
            }))
    }

    /**
     * Only forwards to the view and changes no presenter state.
     */
    fun showEmpty() {
        view?.showEmptyView()
    }

    /**
     * Passes the DataManager given to the constructor on to the view.
     */
    fun setupDataManager() {
        view?.setDataManager(mDataManager)
    }

    /**
     * Returns the same DataManager instance that was passed to the constructor.
     */
    fun getDataManager() : DataManager{
        return mDataManager
    }
}
