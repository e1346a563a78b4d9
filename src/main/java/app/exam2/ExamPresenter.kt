/*
 * Loads one exam from the server for whichever context the screen was opened from, such as a
 * learning path section, a schedule section, a course, a class, an onboarding section or a bare
 * exam id, and routes the result to ExamView. Each load method shows a loading state, subscribes
 * to a DataManager call on the IO scheduler, observes on the Android main thread and hands the
 * subscription to addDisposable. The matching handler stores the body in mExam and chooses between
 * the exam screen and the result screen from progress.submit_list, while error-range codes go to
 * showMessageRes and thrown errors go to showError. Enrolling stores the returned Transaction in
 * mTransaction and then starts status polling, and the final screen depends on that transaction's
 * status, so a successful enroll must come before any 200 status is handled.
 */
package app.exam2

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import retrofit2.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Every view call uses a safe call, so a response that arrives after the view is gone is dropped
 * without error.
 */
class ExamPresenter(private val mDataManager: DataManager) : BasePresenter<ExamView>() {
    /**
     * Set only by the detail handlers on a success code; being lateinit, it throws if read before
     * any detail load has succeeded.
     */
    private lateinit var mExam: Exam
    /**
     * Written only by handleExamEnroll and read only by handleExamStatus, which is why enrollment
     * has to run before status polling.
     */
    private lateinit var mTransaction: Transaction

    /**
     * PATH SECTION COURSE SECTION EXAM
     */

    /**
     * Load learning path section course section exam detail
     *
     * @param lpId
     * @param pathSectionId
     * @param scheduleId 0 for a plain path section, otherwise a schedule section
     * @param courseId
     * @param sectionId
     * @param examId
     */
    fun loadLearningPathSectionCourseSectionExamDetail(lpId: Int, pathSectionId: Int, scheduleId: Int, courseId: Int, sectionId: Int, examId: Int) {
        view?.showLoading()

        checkViewAttached()
        // scheduleId only chooses the endpoint and is not sent itself: with scheduleId 0 the plain
        // section call is used, and with 7 the schedule section call gets the same five ids.
        val api = if (scheduleId == 0) {
            mDataManager.callLearningPathSectionCourseSectionExamDetail(lpId, pathSectionId, courseId, sectionId, examId)
        } else {
            mDataManager.callLearningPathScheduleSectionCourseSectionExamDetail(lpId, pathSectionId, courseId, sectionId, examId)
        }

        // Work runs on the IO scheduler and results come back on the main thread, so the handlers
        // below can touch the view directly.
        val subscription = api
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> this.handleLearningPathSectionCourseSectionExamDetail(response) }) { error -> this.handleLearningPathSectionCourseSectionExamDetailError(error) }

        // The subscription is kept by BasePresenter; it is not stored anywhere in this class.
        addDisposable(subscription)
    }

    /**
     * Handle learning path section course section exam detail
     *
     * @param response
     */
    private fun handleLearningPathSectionCourseSectionExamDetail(response: Response<Exam>) {
        view?.hideLoading()
        // A code that falls in neither the success range nor the error range only hides loading,
        // so the screen is left showing nothing new.
        if (response.code() in ServiceResult.success.first..ServiceResult.success.last) {
            // The non-null assertion assumes a success code always has a body; a null body throws
            // here.
            mExam = response.body()!!
            // A null or empty submit_list opens the exam; a list with even one submission opens
            // the result screen instead.
            if (mExam.progress.submit_list == null || mExam.progress.submit_list!!.isEmpty()) {
                view?.showExam(mExam)
            } else {
                view?.showExamResult(mExam)
            }
        } else if (response.code() in ServiceResult.error.first..ServiceResult.error.last) {
            // The raw HTTP code is passed on, and the view decides which message to show for it.
            view?.showMessageRes(response.code())
        }
    }

    /**
     * Handle learning path section course section exam detail error
     *
     * @param error
     */
    private fun handleLearningPathSectionCourseSectionExamDetailError(error: Throwable) {
        view?.hideLoading()
        // Network or parsing failures arrive here rather than as a Response, so they get showError
        // instead of showMessageRes.
        view?.showError(error)
    }

    /**
     * PATH SECTION EXAM
     */

    /**
     * Load learning path section exam detail
     *
     * @param lpId
     * @param pathSectionId
     * @param scheduleId 0 for a plain path section, otherwise a schedule section
     * @param sectionId
     */
    fun loadLearningPathSectionExamDetail(lpId: Int, pathSectionId: Int, scheduleId: Int, sectionId: Int) {
        view?.showLoading()

        checkViewAttached()
        // Same endpoint choice as the course section variant: 0 selects the plain section call,
        // and any other value selects the schedule call.
        val api = if (scheduleId == 0) {
            mDataManager.callLearningPathSectionExamDetail(lpId, pathSectionId, sectionId)
        } else {
            mDataManager.callLearningPathScheduleSectionExamDetail(lpId, pathSectionId, sectionId)
        }

        val subscription = api
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> this.handleLearningPathSectionExamDetail(response) }) { error -> this.handleLearningPathSectionExamDetailError(error) }

        addDisposable(subscription)
    }

    /**
     * Handle learning path section exam detail
     *
     * @param response
     */
    private fun handleLearningPathSectionExamDetail(response: Response<Exam>) {
        view?.hideLoading()
        // Routing matches the other detail handlers: success decides between exam and result from
        // submit_list, and error-range codes show a message.
        if (response.code() in ServiceResult.success.first..ServiceResult.success.last) {
            mExam = response.body()!!
            if (mExam.progress.submit_list == null || mExam.progress.submit_list!!.isEmpty()) {
                view?.showExam(mExam)
            } else {
                view?.showExamResult(mExam)
            }
        } else if (response.code() in ServiceResult.error.first..ServiceResult.error.last) {
            view?.showMessageRes(response.code())
        }
    }

    /**
     * Handle learning path section exam detail error
     *
     * @param error
     */
    private fun handleLearningPathSectionExamDetailError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    /**
     * COURSE EXAM
     */

    /**
     * Load course exam detail
     *
     * @param courseId
     * @param moduleId
     * @param examId
     */
    fun loadCourseExamDetail(courseId: Int, moduleId: Int, examId: Int) {
        view?.showLoading()

        checkViewAttached()
        // Course exams have no schedule variant, so this single call always serves them.
        val subscription = mDataManager.callCourseExamDetail(courseId, moduleId, examId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> this.handleCourseExamDetail(response) }) { error -> this.handleCourseExamDetailError(error) }

        addDisposable(subscription)
    }

    /**
     * Handle course exam detail
     *
     * @param response
     */
    private fun handleCourseExamDetail(response: Response<Exam>) {
        view?.hideLoading()
        // A success stores the body in mExam before routing, so later code in this class sees the
        // latest exam.
        if (response.code() in ServiceResult.success.first..ServiceResult.success.last) {
            mExam = response.body()!!
            if (mExam.progress.submit_list == null || mExam.progress.submit_list!!.isEmpty()) {
                view?.showExam(mExam)
            } else {
                view?.showExamResult(mExam)
            }
        } else if (response.code() in ServiceResult.error.first..ServiceResult.error.last) {
            view?.showMessageRes(response.code())
        }
    }

    /**
     * Handle course exam detail error
     *
     * @param error
     */
    private fun handleCourseExamDetailError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    /**
     * CLASSES EXAM
     */

    /**
     * Load classes exam detail
     *
     * @param classId
     * @param examId
     */
    fun loadClassesExamDetail(classId: Int, examId: Int) {
        view?.showLoading()

        checkViewAttached()
        // Only the class id and exam id are needed for this context.
        val subscription = mDataManager.callClassesExamDetail(classId, examId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> this.handleClassesExamDetail(response) }) { error -> this.handleClassesExamDetailError(error) }

        addDisposable(subscription)
    }

    /**
     * Handle classes exam detail
     *
     * @param response
     */
    private fun handleClassesExamDetail(response: Response<Exam>) {
        view?.hideLoading()
        // Same success and error ranges as the other handlers; codes outside both just hide
        // loading.
        if (response.code() in ServiceResult.success.first..ServiceResult.success.last) {
            mExam = response.body()!!
            if (mExam.progress.submit_list == null || mExam.progress.submit_list!!.isEmpty()) {
                view?.showExam(mExam)
            } else {
                view?.showExamResult(mExam)
            }
        } else if (response.code() in ServiceResult.error.first..ServiceResult.error.last) {
            view?.showMessageRes(response.code())
        }
    }

    /**
     * Handle classes exam detail error
     *
     * @param error
     */
    private fun handleClassesExamDetailError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    /**
     * ONBOARD SECTION COURSE SECTION EXAM
     */

    /**
     * Load onboard section course section exam detail
     *
     * @param onboardId
     * @param onboardSectionId
     * @param courseId
     * @param sectionId
     * @param examId
     */
    fun loadOnboardSectionCourseSectionExamDetail(onboardId: Int, onboardSectionId: Int, courseId: Int, sectionId: Int, examId: Int) {
        view?.showLoading()

        checkViewAttached()
        // Onboarding sections have no schedule variant, so the ids go straight to one call.
        val subscription = mDataManager.callOnboardSectionCourseSectionExamDetail(onboardId, onboardSectionId, courseId, sectionId, examId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> this.handleOnboardSectionCourseSectionExamDetail(response) }) { error -> this.handleOnboardSectionCourseSectionExamDetailError(error) }

        addDisposable(subscription)
    }

    /**
     * Handle onboard section course section exam detail
     *
     * @param response
     */
    private fun handleOnboardSectionCourseSectionExamDetail(response: Response<Exam>) {
        view?.hideLoading()
        // An empty or missing submit_list means nothing has been submitted yet, so the exam itself
        // is shown.
        if (response.code() in ServiceResult.success.first..ServiceResult.success.last) {
            mExam = response.body()!!
            if (mExam.progress.submit_list == null || mExam.progress.submit_list!!.isEmpty()) {
                view?.showExam(mExam)
            } else {
                view?.showExamResult(mExam)
            }
        } else if (response.code() in ServiceResult.error.first..ServiceResult.error.last) {
            view?.showMessageRes(response.code())
        }
    }

    /**
     * Handle onboard section course section exam detail error
     *
     * @param error
     */
    private fun handleOnboardSectionCourseSectionExamDetailError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    /**
     * ONBOARD SECTION EXAM
     */

    /**
     * Load onboard section exam detail
     *
     * @param onboardId
     * @param onboardSectionId
     * @param examId
     */
    fun loadOnboardSectionExamDetail(onboardId: Int, onboardSectionId: Int, examId: Int) {
        view?.showLoading()

        checkViewAttached()
        // Three ids locate an exam directly inside an onboarding section.
        val subscription = mDataManager.callOnboardSectionExamDetail(onboardId, onboardSectionId, examId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> this.handleOnboardSectionExamDetail(response) }) { error -> this.handleOnboardSectionExamDetailError(error) }

        addDisposable(subscription)
    }

    /**
     * Handle onboard section exam detail
     *
     * @param response
     */
    private fun handleOnboardSectionExamDetail(response: Response<Exam>) {
        view?.hideLoading()
        // Body handling matches the course and class handlers.
        if (response.code() in ServiceResult.success.first..ServiceResult.success.last) {
            mExam = response.body()!!
            if (mExam.progress.submit_list == null || mExam.progress.submit_list!!.isEmpty()) {
                view?.showExam(mExam)
            } else {
                view?.showExamResult(mExam)
            }
        } else if (response.code() in ServiceResult.error.first..ServiceResult.error.last) {
            view?.showMessageRes(response.code())
        }
    }

    /**
     * Handle onboard section exam detail error
     *
     * @param error
     */
    private fun handleOnboardSectionExamDetailError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    /***
     * EXAM DETAIL
     */

    fun loadExamDetail(examId: Int) {
        view?.showLoading()

        checkViewAttached()
        // This passes the error lambda as a second argument, while the other loads use
        // trailing-lambda syntax; both register an onError handler.
        val subscription = mDataManager.callExamDetail(examId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> this.handleExamDetail(response) }, { error -> this.handleExamDetailError(error) })

        addDisposable(subscription)
    }

    private fun handleExamDetail(response: Response<Exam>) {
        view?.hideLoading()
        if (response.code() in ServiceResult.success.first..ServiceResult.success.last) {
            mExam = response.body()!!
            // A missing transaction sends the view to the submit screen whatever submit_list
            // holds; only when a transaction exists does the usual exam-or-result choice apply.
            if (mExam.transaction == null) {
                view?.showExamSubmit(mExam)
            } else {
                if (mExam.progress.submit_list == null || mExam.progress.submit_list!!.isEmpty()) {
                    view?.showExam(mExam)
                } else {
                    view?.showExamResult(mExam)
                }
            }
        } else if (response.code() in ServiceResult.error.first..ServiceResult.error.last) {
            view?.showMessageRes(response.code())
        }
    }

    private fun handleExamDetailError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    /***
     * EXAM ENROLL
     */

    fun enrollExam(mExam: Exam) {
        // Enrollment uses showRetry as its busy state, and both enroll handlers clear it with
        // showEmpty.
        view?.showRetry()

        checkViewAttached()
        // The parameter named mExam shadows the field, so enrolling never changes the stored
        // mExam.
        val subscription = mDataManager.callExamEnroll(mExam.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> this.handleExamEnroll(mExam, response) }, { error -> this.handleExamEnrollError(error) })

        addDisposable(subscription)
    }

    private fun handleExamEnroll(mExam: Exam, response: Response<Transaction>) {
        view?.showEmpty()
        if (response.code() in ServiceResult.success.first..ServiceResult.success.last) {
            // The transaction must be stored before loadExamStatus runs, because the 200 branch of
            // handleExamStatus reads mTransaction.status.
            mTransaction = response.body()!!
            // On success the status check starts right away with the same Exam that was enrolled.
            loadExamStatus(mExam)
        } else if (response.code() in ServiceResult.error.first..ServiceResult.error.last) {
            view?.showMessageRes(response.code())
        }
    }

    private fun handleExamEnrollError(error: Throwable) {
        view?.showEmpty()
        view?.showError(error)
    }

    /***
     * EXAM STATUS
     */

    fun loadExamStatus(mExam: Exam) {
        view?.showLoading()

        checkViewAttached()
        // Called both after an enroll and again for each 202 reply, and the Exam is carried
        // through each call.
        val subscription = mDataManager.callExamStatus(mExam.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> this.handleExamStatus(mExam, response) }) { error -> this.handleExamStatusError(error) }

        addDisposable(subscription)
    }

    /**
     * 202 means the status is still pending, so it is polled again.
     */
    private fun handleExamStatus(mExam: Exam, response: Response<*>) {
        // Each 202 starts another request at once, with no delay and no retry limit; it calls
        // showLoading again and adds one more disposable each time, until some other code comes
        // back.
        if (response.code() == 202) {
            loadExamStatus(mExam)
        } else if (response.code() == 200) {
            view?.hideLoading()
            // Only these six status values lead to the submit screen: for example, a status of -4
            // shows showExamSubmit, while 0 or 3 shows showExam.
            if (mTransaction.status == -6 || mTransaction.status == -4
                    || mTransaction.status == -3 || mTransaction.status == 1
                    || mTransaction.status == 2 || mTransaction.status == 5) {
                view?.showExamSubmit(mExam)
            } else {
                view?.showExam(mExam)
            }
        } else if (response.code() in ServiceResult.error.first..ServiceResult.error.last) {
            view?.hideLoading()
            view?.showMessageRes(response.code())
        }
    }

    private fun handleExamStatusError(error: Throwable) {
        view?.hideLoading()
        // A thrown error ends polling, because nothing here schedules another request.
        view?.showError(error)
    }

    fun showNoExam() {
        // Does nothing except call hideProgress on the view; no request is involved.
        view?.hideProgress()
    }

    fun showRetryPrompt() {
        // Does nothing except call showProgress on the view.
        view?.showProgress()
    }

    fun showExamCourses() {
        // Hands this presenter's DataManager to the view so the view can make its own calls with
        // it.
        view?.setDataManager(mDataManager)
    }

    override fun attachView(mvpView: ExamView) {
        // Adds nothing beyond the base attach, so whatever BasePresenter does on attach is all
        // that happens.
        super.attachView(mvpView)
    }
}
