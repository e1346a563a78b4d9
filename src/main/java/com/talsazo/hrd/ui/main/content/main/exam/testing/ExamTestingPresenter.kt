/*
 * Drives an exam screen through its server round trips: starting an exam and loading its first
 * section, loading sections, slots and answer details, submitting a section and checking it, then
 * finishing the exam and polling until the result is ready. Each request comes from DataManager
 * for one scope: plain exam, class, course section, learning path, onboarding section, or a course
 * section nested in one of the last two. It runs on the io scheduler, is observed on the Android
 * main thread and is registered through addDisposable, and its subscriber maps the HTTP code to
 * one view call. The usual order is start, then submit, which chains into check, then finish,
 * which chains into status polling. The only state kept between calls is examStart, written by the
 * start methods.
 */
package com.talsazo.hrd.ui.main.content.main.exam.testing

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.ExamSubmitRequest
import com.talsazo.hrd.data.model.response.success.exam.ExamStart
import com.talsazo.hrd.data.model.response.success.exam.Section
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import com.talsazo.hrd.util.ErrorResponseParser
import headers.HeaderStore
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Presenter whose network methods all follow the same shape. The view is optional at every step
 * (view?.), so a call made after the view is gone does nothing on the UI side. mDataManager builds
 * every request, supplies the csrfToken sent with submissions, and is also handed to the view and
 * to HeaderStore.
 */
class ExamTestingPresenter constructor(val mDataManager: DataManager) : BasePresenter<ExamTestingView>() {

    /**
     * Adds nothing to the base attachment; it only delegates to super, so attaching behaves
     * exactly as in BasePresenter.
     */
    override fun attachView(mvpView: ExamTestingView) {
        super.attachView(mvpView)
    }

    /**
     * Holds the body of the most recent successful start response from any of the start methods,
     * and a later start overwrites it. It is written and read in the same flatMap step, after the
     * success check. Reading it before any start has succeeded would throw, because it is
     * lateinit.
     */
    private lateinit var examStart: ExamStart

    /**
     * Gives the view the same DataManager instance the presenter uses, so both sides work from one
     * source of tokens and endpoints.
     */
    fun initDataManager() {
        view?.setDataManager(mDataManager)
    }

    /**
     * A one-call forwarder. With no view attached, the safe call makes it a no-op.
     */
    fun initToolbar() {
        view?.showTitle()
    }

    /**
     * Polls the course-section exam status until the server stops answering 202. Each 202
     * schedules another call of this same method 2500 ms later, so three 202s followed by a 200
     * means three timers and roughly 7.5 seconds of waiting plus request time before
     * onExamFinished. finishCourseSectionExam enters it after a successful finish.
     */
    fun loadCourseSectionExamStatus(courseId: Int, sectionId: Int, examId: Int) {
        checkViewAttached()
        // Every poll, and every timer it schedules, is added to the presenter's disposables, so
        // whatever clears them also stops the polling chain.
        addDisposable(mDataManager.callCourseSectionExamStatus(courseId, sectionId, examId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val code = response.code()
                    // Only exact 202 and 200 are singled out here, not the whole success set. A
                    // code that is neither of them nor in ServiceResult.error leaves the view
                    // unchanged and schedules no further poll.
                    if (code == 202) {
                        // 202: poll the status again after a delay
                        addDisposable(Observable.timer(2500L, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext { loadCourseSectionExamStatus(courseId, sectionId, examId) }
                                .subscribe({ }, { error -> view?.onError(error) }))
                    } else if (code == 200) {
                        // The loading indicator is hidden only on a final answer (200 or error),
                        // never on 202, so it stays visible for the whole polling period.
                        view?.hideLoading()
                        view?.onExamFinished()
                    } else if (code in ServiceResult.error) {
                        view?.hideLoading()
                        view?.showHttpError(response.code())
                    }
                }, { error ->
                    view?.hideLoading()
                    // Transport failures also end the polling: no new timer is scheduled from this
                    // branch.
                    view?.onError(error)
                }))
    }

    /**
     * Submits one section for a course inside a learning path. sectionId selects the endpoint: 0
     * goes to the section variant and any other value, for example 1 or 5, goes to the
     * schedule-section variant. The csrfToken is read from mDataManager at call time. answerId and
     * resultId are not sent in the request; they are only forwarded to the follow-up check.
     */
    fun submitLearningPathCourseSection(classId: Int, examId: Int, sectionId: Int, pathId: Int, unitId: Int, stepId: Int, questionId: Int, answerId: Int, resultId: Int, examSubmit: ExamSubmitRequest) {
        // disposeAll runs on the view before the request starts. This is the same opening used by
        // every submit, check, finish and section-detail method here.
        view?.disposeAll()
        checkViewAttached()
        addDisposable(
                (if (sectionId == 0) mDataManager.callLearningPathSectionCourseExamSectionSubmit(mDataManager.csrfToken, classId, examId, pathId, unitId, stepId, questionId, examSubmit)
                else mDataManager.callLearningPathScheduleSectionCourseExamSectionSubmit(mDataManager.csrfToken, classId, examId, pathId, unitId, stepId, questionId, examSubmit))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val code = response.code()
                    // The loading indicator is not hidden on success, because the check request
                    // started next keeps the flow going and hides it itself.
                    if (code in ServiceResult.success) {
                        // Hands over to the check method. That method calls disposeAll on the view
                        // and registers its own request, so the check result, not this submit,
                        // decides what the view shows next. sectionId is passed into the check's
                        // scheduleType slot, so both calls take the same zero or non-zero branch.
                        checkLearningPathCourseSectionExam(classId, examId, sectionId, pathId, unitId, stepId, answerId, resultId)
                    } else if (code in ServiceResult.error) {
                        view?.hideLoading()
                        view?.showHttpError(response.code())
                    }
                }, {
                    view?.hideLoading()
                    view?.onError(it)
                }))
    }

    /**
     * Submits one exam section of a course inside an onboarding section, then checks that
     * course-section exam. examSectionId is used only for the submit; the check is scoped to the
     * exam as a whole. currentPosition and targetPosition are carried through unchanged for
     * onExamChecked.
     */
    fun submitOnboardSectionCourseSectionExamSection(onboardId: Int, onboardSectionId: Int, courseId: Int, courseSectionId: Int, examId: Int, examSectionId: Int, currentPosition: Int, targetPosition: Int, examSubmit: ExamSubmitRequest) {
        view?.disposeAll()
        checkViewAttached()
        addDisposable(mDataManager.callOnboardSectionCourseSectionExamSectionSubmit(mDataManager.csrfToken, onboardId, onboardSectionId, courseId, courseSectionId, examId, examSectionId, examSubmit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideProgress()
                    // hideProgress has already run for every response code. The error branch below
                    // also hides loading, so both indicators are cleared when the submit fails.
                    val code = response.code()
                    if (code in ServiceResult.success) {
                        // On success the loading indicator stays as it is, because the check call
                        // that follows hides it once its own answer arrives.
                        checkOnboardSectionCourseSectionExam(onboardId, onboardSectionId, courseId, courseSectionId, examId, currentPosition, targetPosition)
                    } else if (code in ServiceResult.error) {
                        view?.hideLoading()
                        view?.showHttpError(response.code())
                    }
                }, { error ->
                    view?.hideLoading()
                    view?.onError(error)
                }))
    }

    /**
     * The only effect is one view call; nothing is loaded or stored.
     */
    fun initProgressDialog() {
        view?.showContent()
    }

    /**
     * Forwards to a single view call and keeps no state.
     */
    fun initDialogs() {
        view?.hideSnackbar()
    }

    /**
     * Asks the server whether a class exam passes its check, then reports the outcome through
     * onExamChecked. Unlike the other check methods, it hides loading before branching. Any
     * response, including a code that falls outside success, 423 and error, therefore clears the
     * indicator.
     */
    fun checkClassesExam(classId: Int, examId: Int, currentPosition: Int, targetPosition: Int) {
        view?.disposeAll()
        checkViewAttached()
        addDisposable(mDataManager.callClassesExamCheck(classId, examId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()
                    val code = response.code()
                    if (code in ServiceResult.success) {
                        // A success means nothing to report, so the view gets an empty map. The
                        // arguments go in the order targetPosition, then currentPosition, in every
                        // check method.
                        view?.onExamChecked(targetPosition, currentPosition, HashMap())
                    } else if (code == 423) {
                        // 423: the check results come in the error body
                        view?.onExamChecked(targetPosition, currentPosition, ErrorResponseParser.parseCheckError(response).results!!)
                    } else if (code in ServiceResult.error) {
                        // Loading was already hidden above, so this branch only shows the HTTP
                        // error.
                        view?.showHttpError(response.code())
                    }
                }, { error ->
                    view?.hideLoading()
                    view?.onError(error)
                }))
    }

    /**
     * Checks a plain exam after a section submit. Success passes an empty map, and 423 passes the
     * results parsed from the error body. In both cases the view is told the target and current
     * positions so it can decide where to navigate.
     */
    fun checkExam(examId: Int, currentPosition: Int, targetPosition: Int) {
        view?.disposeAll()
        checkViewAttached()
        addDisposable(mDataManager.callExamCheck(examId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val code = response.code()
                    // Each branch hides loading itself. A code outside success, 423 and
                    // ServiceResult.error therefore leaves the indicator visible and makes no view
                    // call.
                    if (code in ServiceResult.success) {
                        view?.hideLoading()
                        // The empty HashMap marks a clean check, with nothing flagged by the
                        // server.
                        view?.onExamChecked(targetPosition, currentPosition, HashMap())
                    } else if (code == 423) {
                        view?.hideLoading()
                        // A 423 response carries its per-question results in the error body. The
                        // !! requires that body to parse with a non-null results field, and a null
                        // field throws instead of reaching the view.
                        view?.onExamChecked(targetPosition, currentPosition, ErrorResponseParser.parseCheckError(response).results!!)
                    } else if (code in ServiceResult.error) {
                        view?.hideLoading()
                        view?.showHttpError(response.code())
                    }
                }, { error ->
                    view?.hideLoading()
                    view?.onError(error)
                }))
    }

    /**
     * Checks a learning-path exam. scheduleType == 0 selects the section endpoint and any other
     * value selects the schedule-section endpoint, the same rule used by the submit, finish and
     * load methods for learning paths.
     */
    fun checkLearningPathExam(learningPathId: Int, pathSectionId: Int, scheduleType: Int, examId: Int, currentPosition: Int, targetPosition: Int) {
        view?.disposeAll()
        checkViewAttached()
        addDisposable(
                (if (scheduleType == 0) mDataManager.callLearningPathSectionExamCheck(learningPathId, pathSectionId, examId)
                else mDataManager.callLearningPathScheduleSectionExamCheck(learningPathId, pathSectionId, examId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val code = response.code()
                    // The handling after the request matches checkExam exactly: empty map on
                    // success, parsed results on 423, HTTP error otherwise.
                    if (code in ServiceResult.success) {
                        view?.hideLoading()
                        view?.onExamChecked(targetPosition, currentPosition, HashMap())
                    } else if (code == 423) {
                        view?.hideLoading()
                        // The parsed results are passed on as they are; the presenter neither
                        // filters nor copies them before handing them to the view.
                        view?.onExamChecked(targetPosition, currentPosition, ErrorResponseParser.parseCheckError(response).results!!)
                    } else if (code in ServiceResult.error) {
                        view?.hideLoading()
                        view?.showHttpError(response.code())
                    }
                }, { error ->
                    view?.hideLoading()
                    view?.onError(error)
                }))
    }

    /**
     * Checks an onboarding-section exam after submitOnboardSectionExamSection succeeds. The
     * onboarding and section ids scope the request, and the two positions are only echoed back to
     * the view.
     */
    fun checkOnboardSectionExam(onboardId: Int, onboardSectionId: Int, examId: Int, currentPosition: Int, targetPosition: Int) {
        view?.disposeAll()
        checkViewAttached()
        addDisposable(mDataManager.callOnboardSectionExamCheck(onboardId, onboardSectionId, examId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val code = response.code()
                    // The success set comes from ServiceResult. The 423 test below is separate, so
                    // a 423 counts as a reportable check result and not as a plain HTTP error,
                    // provided it is not also in the success set.
                    if (code in ServiceResult.success) {
                        view?.hideLoading()
                        view?.onExamChecked(targetPosition, currentPosition, HashMap())
                    } else if (code == 423) {
                        view?.hideLoading()
                        view?.onExamChecked(targetPosition, currentPosition, ErrorResponseParser.parseCheckError(response).results!!)
                    } else if (code in ServiceResult.error) {
                        view?.hideLoading()
                        // Any code in ServiceResult.error other than those already handled ends
                        // here with loading hidden.
                        view?.showHttpError(response.code())
                    }
                }, { error ->
                    view?.hideLoading()
                    view?.onError(error)
                }))
    }

    /**
     * One view call and no other effect.
     */
    fun initTexts() {
        view?.showSnackbar()
    }

    /**
     * Forwards to setupBottomSheet on the view.
     */
    fun initBottomSheet() {
        view?.setupBottomSheet()
    }

    /**
     * A single view call; calling it repeatedly repeats that call.
     */
    fun initSectionList() {
        view?.hideTimer()
    }

    /**
     * Finishes a class exam, then starts status polling with the same classId and examId. The
     * finish response itself never reaches the view: success moves on to loadClassesExamStatus,
     * and only errors are shown.
     */
    fun finishClassesExam(classId: Int, examId: Int) {
        view?.disposeAll()
        checkViewAttached()
        addDisposable(mDataManager.callClassesExamFinish(classId, examId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val code = response.code()
                    // The loading indicator stays up across the hand-off, because
                    // loadClassesExamStatus hides it only on its final 200 or error.
                    if (code in ServiceResult.success) {
                        loadClassesExamStatus(classId, examId)
                    } else if (code in ServiceResult.error) {
                        view?.hideLoading()
                        view?.showHttpError(response.code())
                    }
                }, { error ->
                    view?.hideLoading()
                    view?.onError(error)
                }))
    }

    /**
     * Finishes a plain exam and, on success, polls loadExamStatus until the server stops answering
     * 202.
     */
    fun finishExam(examId: Int) {
        view?.disposeAll()
        checkViewAttached()
        addDisposable(mDataManager.callExamFinish(examId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val code = response.code()
                    if (code in ServiceResult.success) {
                        // The same examId drives the poll, so the status is read for the exam that
                        // was just finished.
                        loadExamStatus(examId)
                    } else if (code in ServiceResult.error) {
                        view?.hideLoading()
                        view?.showHttpError(response.code())
                    }
                }, { error ->
                    view?.hideLoading()
                    view?.onError(error)
                }))
    }

    /**
     * Finishes a learning-path exam. scheduleType is passed through to the status poll, so finish
     * and polling hit the same section or schedule-section endpoint family. For example,
     * scheduleType 3 uses the schedule variants in both.
     */
    fun finishLearningPathExam(learningPathId: Int, pathSectionId: Int, scheduleType: Int, examId: Int) {
        view?.disposeAll()
        checkViewAttached()
        addDisposable(
                (if (scheduleType == 0) mDataManager.callLearningPathSectionExamFinish(learningPathId, pathSectionId, examId)
                else mDataManager.callLearningPathScheduleSectionExamFinish(learningPathId, pathSectionId, examId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val code = response.code()
                    if (code in ServiceResult.success) {
                        // From here on, the result reaches the view only through the poll's
                        // onExamFinished or its error handling.
                        loadLearningPathExamStatus(learningPathId, pathSectionId, scheduleType, examId)
                    } else if (code in ServiceResult.error) {
                        view?.hideLoading()
                        view?.showHttpError(response.code())
                    }
                }, { error ->
                    view?.hideLoading()
                    view?.onError(error)
                }))
    }

    /**
     * Finishes an onboarding-section exam and then polls its status with the same three ids.
     */
    fun finishOnboardSectionExam(onboardId: Int, onboardSectionId: Int, examId: Int) {
        view?.disposeAll()
        checkViewAttached()
        addDisposable(mDataManager.callOnboardSectionExamFinish(onboardId, onboardSectionId, examId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val code = response.code()
                    if (code in ServiceResult.success) {
                        // The poll this starts ends through disposeAll rather than hideLoading,
                        // unlike the other status methods.
                        loadOnboardSectionExamStatus(onboardId, onboardSectionId, examId)
                    } else if (code in ServiceResult.error) {
                        view?.hideLoading()
                        view?.showHttpError(response.code())
                    }
                }, { error ->
                    view?.hideLoading()
                    view?.onError(error)
                }))
    }

    /**
     * Forwards to showTimer on the view.
     */
    fun setupNavigation() {
        view?.showTimer()
    }

    /**
     * One view call, made only when a view is attached.
     */
    fun showExamName() {
        view?.showEmptyView()
    }

    /**
     * Loads a class exam section for answer review. It opens with showDialog instead of disposeAll
     * and closes with hideProgress on every response and on failure. The body is shown through the
     * same showSection used for ordinary section loads.
     */
    fun loadClassesExamSectionAnswerDetail(classId: Int, examId: Int, examSectionId: Int, slotId: Int) {
        view?.showDialog()
        checkViewAttached()
        addDisposable(mDataManager.callClassesExamSectionAnswerDetail(classId, examId, examSectionId, slotId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideProgress()
                    val code = response.code()
                    if (code in ServiceResult.success) {
                        // A success response must carry a body; the !! turns an empty body into an
                        // exception instead of a blank section.
                        view?.showSection(response.body()!!)
                    } else if (code in ServiceResult.error) {
                        view?.showHttpError(response.code())
                    }
                }, { error ->
                    view?.hideProgress()
                    view?.onError(error)
                }))
    }

    /**
     * Loads a plain exam section for answer review, scoped by slotId as well as examSectionId. The
     * dialog pairing matches the other answer-detail loaders: showDialog before, hideProgress
     * after.
     */
    fun loadExamSectionAnswerDetail(examId: Int, examSectionId: Int, slotId: Int) {
        view?.showDialog()
        checkViewAttached()
        addDisposable(mDataManager.callExamSectionAnswerDetail(examId, examSectionId, slotId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideProgress()
                    val code = response.code()
                    // Only success shows the section. Codes outside both ServiceResult sets make
                    // no further view call, although hideProgress has already run.
                    if (code in ServiceResult.success) {
                        view?.showSection(response.body()!!)
                    } else if (code in ServiceResult.error) {
                        view?.showHttpError(response.code())
                    }
                }, { error ->
                    view?.hideProgress()
                    view?.onError(error)
                }))
    }

    /**
     * Loads an answer-detail section for a learning-path exam. As elsewhere, scheduleType 0 picks
     * the section endpoint and any other value picks the schedule-section endpoint.
     */
    fun loadLearningPathExamSectionAnswerDetail(learningPathId: Int, pathSectionId: Int, scheduleType: Int, examId: Int, examSectionId: Int, slotId: Int) {
        view?.showDialog()
        checkViewAttached()
        addDisposable(
                (if (scheduleType == 0) mDataManager.callLearningPathSectionExamSectionAnswerDetail(learningPathId, pathSectionId, examId, examSectionId, slotId)
                else mDataManager.callLearningPathScheduleSectionExamSectionAnswerDetail(learningPathId, pathSectionId, examId, examSectionId, slotId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideProgress()
                    val code = response.code()
                    if (code in ServiceResult.success) {
                        // The same showSection entry point is used for live sections and for
                        // answer review, so the view receives both kinds of data alike.
                        view?.showSection(response.body()!!)
                    } else if (code in ServiceResult.error) {
                        view?.showHttpError(response.code())
                    }
                }, { error ->
                    view?.hideProgress()
                    view?.onError(error)
                }))
    }

    /**
     * Answer-detail loader for an onboarding-section exam. It keeps the showDialog and
     * hideProgress pairing.
     */
    fun loadOnboardSectionExamSectionAnswerDetail(onboardId: Int, onboardSectionId: Int, examId: Int, examSectionId: Int, slotId: Int) {
        view?.showDialog()
        checkViewAttached()
        addDisposable(mDataManager.callOnboardSectionExamSectionAnswerDetail(onboardId, onboardSectionId, examId, examSectionId, slotId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideProgress()
                    val code = response.code()
                    if (code in ServiceResult.success) {
                        view?.showSection(response.body()!!)
                    } else if (code in ServiceResult.error) {
                        view?.showHttpError(response.code())
                    }
                }, { error ->
                    view?.hideProgress()
                    view?.onError(error)
                }))
    }

    /**
     * Loads one class exam section for answering. It starts with disposeAll and ends with
     * hideLoading for any response or failure. The submit methods use this family's counterparts
     * to move between sections.
     */
    fun loadClassesExamSectionDetail(classId: Int, examId: Int, examSectionId: Int) {
        view?.disposeAll()
        checkViewAttached()
        addDisposable(mDataManager.callClassesExamSectionDetail(classId, examId, examSectionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()
                    val code = response.code()
                    if (code in ServiceResult.success) {
                        // Requires a body on success, as all the section loaders do.
                        view?.showSection(response.body()!!)
                    } else if (code in ServiceResult.error) {
                        view?.showHttpError(response.code())
                    }
                }, { error ->
                    view?.hideLoading()
                    view?.onError(error)
                }))
    }

    /**
     * Loads a plain exam section by examId and examSectionId. startExam reaches the same endpoint
     * for the section named in examStart.
     */
    fun loadExamSectionDetail(examId: Int, examSectionId: Int) {
        view?.disposeAll()
        checkViewAttached()
        addDisposable(mDataManager.callExamSectionDetail(examId, examSectionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()
                    val code = response.code()
                    if (code in ServiceResult.success) {
                        // The view receives the parsed section directly; the presenter keeps no
                        // copy.
                        view?.showSection(response.body()!!)
                    } else if (code in ServiceResult.error) {
                        view?.showHttpError(response.code())
                    }
                }, { error ->
                    view?.hideLoading()
                    view?.onError(error)
                }))
    }

    /**
     * Learning-path counterpart of loadExamSectionDetail, with endpoint selection on scheduleType
     * (0 for section, anything else for schedule-section).
     */
    fun loadLearningPathExamSectionDetail(learningPathId: Int, pathSectionId: Int, scheduleType: Int, examId: Int, examSectionId: Int) {
        view?.disposeAll()
        checkViewAttached()
        addDisposable(
                (if (scheduleType == 0) mDataManager.callLearningPathSectionExamSectionDetail(learningPathId, pathSectionId, examId, examSectionId)
                else mDataManager.callLearningPathScheduleSectionExamSectionDetail(learningPathId, pathSectionId, examId, examSectionId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()
                    val code = response.code()
                    if (code in ServiceResult.success) {
                        view?.showSection(response.body()!!)
                    } else if (code in ServiceResult.error) {
                        view?.showHttpError(response.code())
                    }
                }, { error ->
                    view?.hideLoading()
                    view?.onError(error)
                }))
    }

    /**
     * Onboarding-section counterpart of the section-detail loaders. It hides loading before
     * looking at the code, so even an unexpected code clears the indicator.
     */
    fun loadOnboardSectionExamSectionDetail(onboardId: Int, onboardSectionId: Int, examId: Int, examSectionId: Int) {
        view?.disposeAll()
        checkViewAttached()
        addDisposable(mDataManager.callOnboardSectionExamSectionDetail(onboardId, onboardSectionId, examId, examSectionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()
                    val code = response.code()
                    if (code in ServiceResult.success) {
                        view?.showSection(response.body()!!)
                    } else if (code in ServiceResult.error) {
                        view?.showHttpError(response.code())
                    }
                }, { error ->
                    view?.hideLoading()
                    view?.onError(error)
                }))
    }

    /**
     * Submits a class exam section and, on success, chains into checkClassesExam with the same
     * positions. Both failure paths call disposeAll on the view instead of hideLoading before
     * reporting, which differs from most other submit methods.
     */
    fun submitClassesExamSection(classId: Int, examId: Int, examSectionId: Int, currentPosition: Int, targetPosition: Int, examSubmit: ExamSubmitRequest) {
        view?.disposeAll()
        checkViewAttached()
        addDisposable(mDataManager.callClassesExamSectionSubmit(mDataManager.csrfToken, classId, examId, examSectionId, examSubmit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val code = response.code()
                    if (code in ServiceResult.success) {
                        // No loading change here: checkClassesExam hides loading once its own
                        // response arrives.
                        checkClassesExam(classId, examId, currentPosition, targetPosition)
                    } else if (code in ServiceResult.error) {
                        view?.disposeAll()
                        view?.showHttpError(response.code())
                    }
                }, { error ->
                    view?.disposeAll()
                    view?.onError(error)
                }))
    }

    /**
     * Loads one slot of a plain exam. It calls neither disposeAll nor a loading toggle, so it can
     * run alongside a section already on screen. materialType is not sent; it only travels to
     * showExamSlot.
     */
    fun loadExamSlotDetail(examId: Int, slotId: Int, materialType: String) {
        checkViewAttached()
        addDisposable(mDataManager.callExamSlotDetail(examId, slotId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val code = response.code()
                    if (code in ServiceResult.success) {
                        // Runs before the slot is shown, so HeaderStore receives this response's
                        // headers, with mDataManager, before the view reacts to the slot.
                        HeaderStore.save(response.headers(), mDataManager)
                        view?.showExamSlot(response.body()!!, materialType)
                    } else if (code in ServiceResult.error) {
                        view?.showHttpError(response.code())
                    }
                }, { error ->
                    view?.onError(error)
                }))
    }

    /**
     * Learning-path slot loader. scheduleType chooses the endpoint, and on success the headers go
     * to HeaderStore before the slot and materialType reach the view.
     */
    fun loadLearningPathExamSlotDetail(learningPathId: Int, pathSectionId: Int, scheduleType: Int, examId: Int, slotId: Int, materialType: String) {
        checkViewAttached()
        addDisposable(
                (if (scheduleType == 0) mDataManager.callLearningPathSectionExamSlotDetail(learningPathId, pathSectionId, examId, slotId)
                else mDataManager.callLearningPathScheduleSectionExamSlotDetail(learningPathId, pathSectionId, examId, slotId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val code = response.code()
                    if (code in ServiceResult.success) {
                        HeaderStore.save(response.headers(), mDataManager)
                        // The body is required (!!) and is shown together with the caller's
                        // materialType, which the server response never changes.
                        view?.showExamSlot(response.body()!!, materialType)
                    } else if (code in ServiceResult.error) {
                        view?.showHttpError(response.code())
                    }
                }, { error ->
                    view?.onError(error)
                }))
    }

    /**
     * Starts an onboarding-section exam and loads its first section in one chain. The start
     * response is checked in flatMap, which runs on the main thread because of the preceding
     * observeOn. Only on success does the section-detail request go out, on io again. Its result
     * is then observed on main for the view.
     */
    fun startOnboardSectionExam(onboardId: Int, onboardSectionId: Int, examId: Int) {
        view?.showDialog()
        checkViewAttached()
        addDisposable(mDataManager.callOnboardSectionExamStart(onboardId, onboardSectionId, examId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { response ->
                    val code = response.code()
                    if (code in ServiceResult.success) {
                        // The start body must be present; it becomes examStart and supplies the
                        // section id for the next request.
                        examStart = response.body()!!
                    } else if (code in ServiceResult.error) {
                        view?.showHttpError(response.code())
                        // The error is reported from inside flatMap, before the chain is parked,
                        // because the subscriber below never sees this response.
                        dispose()
                    }
                    // A code outside the success set, error or not, yields a Single that never
                    // emits or fails. Neither subscriber callback runs, so hideProgress is not
                    // reached from this chain.
                    if (code !in ServiceResult.success) return@flatMap Single.never()
                    // examStart.section names the section the server wants shown first. The
                    // follow-up request is scoped to the same onboarding ids and exam.
                    mDataManager.callOnboardSectionExamSectionDetail(onboardId, onboardSectionId, examId, examStart.section)
                            .subscribeOn(Schedulers.io())
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideProgress()
                    val code = response.code()
                    if (code in ServiceResult.success) {
                        view?.showSection(response.body()!!)
                    } else if (code in ServiceResult.error) {
                        view?.showHttpError(response.code())
                    }
                }, { error ->
                    view?.hideProgress()
                    view?.onError(error)
                }))
    }

    /**
     * Class-exam slot loader. It uses callClassesExamDetailSlotDetail and otherwise follows the
     * other slot loaders: headers are saved, then the slot is shown, with no loading indicator
     * changes.
     */
    fun loadClassesExamSlotDetail(classId: Int, examId: Int, slotId: Int, materialType: String) {
        checkViewAttached()
        addDisposable(mDataManager.callClassesExamDetailSlotDetail(classId, examId, slotId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val code = response.code()
                    if (code in ServiceResult.success) {
                        HeaderStore.save(response.headers(), mDataManager)
                        view?.showExamSlot(response.body()!!, materialType)
                    } else if (code in ServiceResult.error) {
                        view?.showHttpError(response.code())
                    }
                }, { error ->
                    view?.onError(error)
                }))
    }

    /**
     * Starts a plain exam, stores the start response in examStart and then loads the section it
     * points to. For example, a start body whose section is 12 leads to
     * callExamSectionDetail(examId, 12).
     */
    fun startExam(examId: Int) {
        view?.showDialog()
        checkViewAttached()
        addDisposable(mDataManager.callExamStart(examId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { response ->
                    val code = response.code()
                    if (code in ServiceResult.success) {
                        // Written on the main thread inside flatMap, immediately before it is read
                        // two lines below.
                        examStart = response.body()!!
                    } else if (code in ServiceResult.error) {
                        view?.showHttpError(response.code())
                        dispose()
                    }
                    // Non-success codes stop the chain here. On this path the error, if any, has
                    // already been shown and no section is requested.
                    if (code !in ServiceResult.success) return@flatMap Single.never()
                    mDataManager.callExamSectionDetail(examId, examStart.section)
                            .subscribeOn(Schedulers.io())
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideProgress()
                    val code = response.code()
                    if (code in ServiceResult.success) {
                        view?.showSection(response.body()!!)
                    } else if (code in ServiceResult.error) {
                        view?.showHttpError(response.code())
                    }
                }, { error ->
                    view?.hideProgress()
                    view?.onError(error)
                }))
    }

    /**
     * Learning-path exam start. scheduleType is tested twice, once for the start endpoint and once
     * for the section-detail endpoint. A value of 0 keeps both on section endpoints, and any other
     * value keeps both on schedule-section endpoints.
     */
    fun startLearningPathExam(learningPathId: Int, pathSectionId: Int, scheduleType: Int, examId: Int) {
        view?.showDialog()
        checkViewAttached()
        addDisposable(
                (if (scheduleType == 0) mDataManager.callLearningPathSectionExamStart(learningPathId, pathSectionId, examId)
                else mDataManager.callLearningPathScheduleSectionExamStart(learningPathId, pathSectionId, examId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { response ->
                    val code = response.code()
                    if (code in ServiceResult.success) {
                        // examStart is overwritten here even if another start call filled it
                        // earlier. Only the latest successful start is kept.
                        examStart = response.body()!!
                    } else if (code in ServiceResult.error) {
                        view?.showHttpError(response.code())
                        dispose()
                    }
                    // As in every start method, a failed or unexpected start code ends the flow
                    // without a second request.
                    if (code !in ServiceResult.success) return@flatMap Single.never()
                    (if (scheduleType == 0) mDataManager.callLearningPathSectionExamSectionDetail(learningPathId, pathSectionId, examId, examStart.section)
                    else mDataManager.callLearningPathScheduleSectionExamSectionDetail(learningPathId, pathSectionId, examId, examStart.section))
                            .subscribeOn(Schedulers.io())
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideProgress()
                    val code = response.code()
                    if (code in ServiceResult.success) {
                        view?.showSection(response.body()!!)
                    } else if (code in ServiceResult.error) {
                        view?.showHttpError(response.code())
                    }
                }, { error ->
                    view?.hideProgress()
                    view?.onError(error)
                }))
    }

    /**
     * Polls an onboarding-section exam status every 2500 ms while the server answers 202. A final
     * 200 or an error code calls disposeAll on the view rather than hideLoading, and so does a
     * transport failure.
     */
    fun loadOnboardSectionExamStatus(onboardId: Int, onboardSectionId: Int, examId: Int) {
        checkViewAttached()
        addDisposable(mDataManager.callOnboardSectionExamStatus(onboardId, onboardSectionId, examId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val code = response.code()
                    // A 202 does not touch the view; it only schedules the next poll, which is
                    // registered with addDisposable like the original request.
                    if (code == 202) {
                        // 202: poll the status again after a delay
                        addDisposable(Observable.timer(2500L, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext { loadOnboardSectionExamStatus(onboardId, onboardSectionId, examId) }
                                .subscribe({ }, { error -> view?.onError(error) }))
                    } else if (code == 200) {
                        // This 200 branch ends the poll, and finishOnboardSectionExam reaches the
                        // view only through it.
                        view?.disposeAll()
                        view?.onExamFinished()
                    } else if (code in ServiceResult.error) {
                        view?.disposeAll()
                        view?.showHttpError(response.code())
                    }
                }, { error ->
                    view?.disposeAll()
                    view?.onError(error)
                }))
    }

    /**
     * Starts a class exam and loads the first section returned by the start call. The two requests
     * are joined with flatMap, so the section load begins only after a success code on the start.
     */
    fun startClassesExam(classId: Int, examId: Int) {
        view?.showDialog()
        checkViewAttached()
        addDisposable(mDataManager.callClassesExamStart(classId, examId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { response ->
                    val code = response.code()
                    if (code in ServiceResult.success) {
                        examStart = response.body()!!
                    } else if (code in ServiceResult.error) {
                        view?.showHttpError(response.code())
                        // Called after the error is shown and before the chain is parked on
                        // Single.never.
                        dispose()
                    }
                    if (code !in ServiceResult.success) return@flatMap Single.never()
                    // The section id comes from the stored start body, not from a caller argument.
                    mDataManager.callClassesExamSectionDetail(classId, examId, examStart.section)
                            .subscribeOn(Schedulers.io())
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideProgress()
                    val code = response.code()
                    if (code in ServiceResult.success) {
                        view?.showSection(response.body()!!)
                    } else if (code in ServiceResult.error) {
                        view?.showHttpError(response.code())
                    }
                }, { error ->
                    view?.hideProgress()
                    view?.onError(error)
                }))
    }

    /**
     * Polls a plain exam's status after finishExam. Each 202 re-runs this method after 2500 ms,
     * and a 200 hides loading and signals onExamFinished.
     */
    fun loadExamStatus(examId: Int) {
        checkViewAttached()
        addDisposable(mDataManager.callExamStatus(examId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val code = response.code()
                    // A new request is issued per poll rather than reusing the finished one, so
                    // every 2500 ms tick produces a fresh status request.
                    if (code == 202) {
                        // 202: poll the status again after a delay
                        addDisposable(Observable.timer(2500L, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext { loadExamStatus(examId) }
                                .subscribe({ }, { error -> view?.onError(error) }))
                    } else if (code == 200) {
                        view?.hideLoading()
                        view?.onExamFinished()
                    } else if (code in ServiceResult.error) {
                        view?.hideLoading()
                        view?.showHttpError(response.code())
                    }
                }, { error ->
                    view?.hideLoading()
                    view?.onError(error)
                }))
    }

    /**
     * Learning-path status poll. scheduleType is fed back into each re-poll, so a sequence that
     * starts on the schedule-section endpoint stays on it until it ends.
     */
    fun loadLearningPathExamStatus(learningPathId: Int, pathSectionId: Int, scheduleType: Int, examId: Int) {
        checkViewAttached()
        addDisposable(
                (if (scheduleType == 0) mDataManager.callLearningPathSectionExamStatus(learningPathId, pathSectionId, examId)
                else mDataManager.callLearningPathScheduleSectionExamStatus(learningPathId, pathSectionId, examId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val code = response.code()
                    if (code == 202) {
                        // 202: poll the status again after a delay
                        addDisposable(Observable.timer(2500L, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext { loadLearningPathExamStatus(learningPathId, pathSectionId, scheduleType, examId) }
                                .subscribe({ }, { error -> view?.onError(error) }))
                    } else if (code == 200) {
                        view?.hideLoading()
                        view?.onExamFinished()
                    } else if (code in ServiceResult.error) {
                        view?.hideLoading()
                        view?.showHttpError(response.code())
                    }
                }, { error ->
                    view?.hideLoading()
                    view?.onError(error)
                }))
    }

    /**
     * Submits an onboarding-section exam section and, on success, runs checkOnboardSectionExam. An
     * HTTP error hides loading, but a transport failure calls hideProgress instead.
     */
    fun submitOnboardSectionExamSection(onboardId: Int, onboardSectionId: Int, examId: Int, examSectionId: Int, currentPosition: Int, targetPosition: Int, examSubmit: ExamSubmitRequest) {
        view?.disposeAll()
        checkViewAttached()
        addDisposable(mDataManager.callOnboardSectionExamSectionSubmit(mDataManager.csrfToken, onboardId, onboardSectionId, examId, examSectionId, examSubmit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val code = response.code()
                    if (code in ServiceResult.success) {
                        // examSectionId is not passed on; the check covers the whole exam within
                        // the onboarding section.
                        checkOnboardSectionExam(onboardId, onboardSectionId, examId, currentPosition, targetPosition)
                    } else if (code in ServiceResult.error) {
                        view?.hideLoading()
                        view?.showHttpError(response.code())
                    }
                }, { error ->
                    view?.hideProgress()
                    view?.onError(error)
                }))
    }

    /**
     * Class exam status poll, entered from finishClassesExam. It waits 2500 ms per 202 answer and
     * ends on 200 with onExamFinished, or on an error code with the HTTP error.
     */
    fun loadClassesExamStatus(classId: Int, examId: Int) {
        checkViewAttached()
        addDisposable(mDataManager.callClassesExamStatus(classId, examId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val code = response.code()
                    // The 202 test comes before the 200 test. A 202 is always treated as still
                    // running, even though it may also fall within ServiceResult.success.
                    if (code == 202) {
                        // 202: poll the status again after a delay
                        addDisposable(Observable.timer(2500L, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext { loadClassesExamStatus(classId, examId) }
                                .subscribe({ }, { error -> view?.onError(error) }))
                    } else if (code == 200) {
                        view?.hideLoading()
                        view?.onExamFinished()
                    } else if (code in ServiceResult.error) {
                        view?.hideLoading()
                        view?.showHttpError(response.code())
                    }
                }, { error ->
                    view?.hideLoading()
                    view?.onError(error)
                }))
    }

    /**
     * Submits a plain exam section with the current csrfToken and, on success, checks the exam so
     * the view can learn whether it may move from currentPosition to targetPosition.
     */
    fun submitExam(examId: Int, examSectionId: Int, currentPosition: Int, targetPosition: Int, examSubmit: ExamSubmitRequest) {
        view?.disposeAll()
        checkViewAttached()
        addDisposable(mDataManager.callExamSubmit(mDataManager.csrfToken, examId, examSectionId, examSubmit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val code = response.code()
                    if (code in ServiceResult.success) {
                        // Both positions are passed on unchanged; checkExam later gives them to
                        // the view in target, current order.
                        checkExam(examId, currentPosition, targetPosition)
                    } else if (code in ServiceResult.error) {
                        view?.hideLoading()
                        view?.showHttpError(response.code())
                    }
                }, { error ->
                    view?.hideLoading()
                    view?.onError(error)
                }))
    }

    /**
     * Learning-path section submit. scheduleType selects the submit endpoint, and the same value
     * goes to checkLearningPathExam so the check uses the matching endpoint family.
     */
    fun submitLearningPathExamSection(learningPathId: Int, pathSectionId: Int, scheduleType: Int, examId: Int, examSectionId: Int, currentPosition: Int, targetPosition: Int, examSubmit: ExamSubmitRequest) {
        view?.disposeAll()
        checkViewAttached()
        addDisposable(
                (if (scheduleType == 0) mDataManager.callLearningPathSectionExamSectionSubmit(mDataManager.csrfToken, learningPathId, pathSectionId, examId, examSectionId, examSubmit)
                else mDataManager.callLearningPathScheduleSectionExamSectionSubmit(mDataManager.csrfToken, learningPathId, pathSectionId, examId, examSectionId, examSubmit))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val code = response.code()
                    if (code in ServiceResult.success) {
                        // The submitted examSectionId is not part of the check; only the
                        // exam-level ids and positions are.
                        checkLearningPathExam(learningPathId, pathSectionId, scheduleType, examId, currentPosition, targetPosition)
                    } else if (code in ServiceResult.error) {
                        view?.hideLoading()
                        view?.showHttpError(response.code())
                    }
                }, { error ->
                    view?.hideLoading()
                    view?.onError(error)
                }))
    }

    /**
     * Onboarding-section slot loader. On success it saves headers through HeaderStore and then
     * shows the slot with the caller's materialType. Failures only report, with no indicator
     * changes.
     */
    fun loadOnboardSectionExamSlotDetail(onboardId: Int, onboardSectionId: Int, examId: Int, slotId: Int, materialType: String) {
        checkViewAttached()
        addDisposable(mDataManager.callOnboardSectionExamSlotDetail(onboardId, onboardSectionId, examId, slotId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val code = response.code()
                    if (code in ServiceResult.success) {
                        HeaderStore.save(response.headers(), mDataManager)
                        view?.showExamSlot(response.body()!!, materialType)
                    } else if (code in ServiceResult.error) {
                        view?.showHttpError(response.code())
                    }
                }, { error ->
                    view?.onError(error)
                }))
    }

    /**
     * Checks a course-section exam after submitCourseSectionExamSection. The handling of success,
     * 423 and error codes matches the other check methods.
     */
    fun checkCourseSectionExam(courseId: Int, courseSectionId: Int, examId: Int, currentPosition: Int, targetPosition: Int) {
        view?.disposeAll()
        checkViewAttached()
        addDisposable(mDataManager.callCourseSectionExamCheck(courseId, courseSectionId, examId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val code = response.code()
                    if (code in ServiceResult.success) {
                        view?.hideLoading()
                        view?.onExamChecked(targetPosition, currentPosition, HashMap())
                    } else if (code == 423) {
                        view?.hideLoading()
                        // A 423 response is treated as a check with results, not as a failure. The
                        // view still navigates through onExamChecked, now with the parsed map.
                        view?.onExamChecked(targetPosition, currentPosition, ErrorResponseParser.parseCheckError(response).results!!)
                    } else if (code in ServiceResult.error) {
                        view?.hideLoading()
                        view?.showHttpError(response.code())
                    }
                }, { error ->
                    view?.hideLoading()
                    view?.onError(error)
                }))
    }

    /**
     * Course-section check within a learning path. scheduleType 0 picks the section endpoint and
     * any other value picks the schedule-section endpoint. The course and course-section ids scope
     * the request further.
     */
    fun checkLearningPathCourseSectionExam(learningPathId: Int, pathSectionId: Int, scheduleType: Int, courseId: Int, courseSectionId: Int, examId: Int, currentPosition: Int, targetPosition: Int) {
        view?.disposeAll()
        checkViewAttached()
        addDisposable(
                (if (scheduleType == 0) mDataManager.callLearningPathSectionCourseSectionExamCheck(learningPathId, pathSectionId, courseId, courseSectionId, examId)
                else mDataManager.callLearningPathScheduleSectionCourseSectionExamCheck(learningPathId, pathSectionId, courseId, courseSectionId, examId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val code = response.code()
                    if (code in ServiceResult.success) {
                        view?.hideLoading()
                        view?.onExamChecked(targetPosition, currentPosition, HashMap())
                    } else if (code == 423) {
                        view?.hideLoading()
                        view?.onExamChecked(targetPosition, currentPosition, ErrorResponseParser.parseCheckError(response).results!!)
                    } else if (code in ServiceResult.error) {
                        view?.hideLoading()
                        view?.showHttpError(response.code())
                    }
                }, { error ->
                    view?.hideLoading()
                    view?.onError(error)
                }))
    }

    /**
     * Course-section check within an onboarding section, reached from
     * submitOnboardSectionCourseSectionExamSection on success.
     */
    fun checkOnboardSectionCourseSectionExam(onboardId: Int, onboardSectionId: Int, courseId: Int, courseSectionId: Int, examId: Int, currentPosition: Int, targetPosition: Int) {
        view?.disposeAll()
        checkViewAttached()
        addDisposable(mDataManager.callOnboardSectionCourseSectionExamCheck(onboardId, onboardSectionId, courseId, courseSectionId, examId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val code = response.code()
                    if (code in ServiceResult.success) {
                        view?.hideLoading()
                        view?.onExamChecked(targetPosition, currentPosition, HashMap())
                    } else if (code == 423) {
                        view?.hideLoading()
                        view?.onExamChecked(targetPosition, currentPosition, ErrorResponseParser.parseCheckError(response).results!!)
                    } else if (code in ServiceResult.error) {
                        view?.hideLoading()
                        view?.showHttpError(response.code())
                    }
                }, { error ->
                    view?.hideLoading()
                    view?.onError(error)
                }))
    }

    /**
     * One view call (hideMessage) and no other effect.
     */
    fun updateQuestionNumber() {
        view?.hideMessage()
    }

    /**
     * Forwards to showPicker on the view.
     */
    fun showQuestion() {
        view?.showPicker()
    }

    /**
     * Finishes a course-section exam and, on success, starts loadCourseSectionExamStatus with the
     * same three ids. The final result therefore arrives through that poll.
     */
    fun finishCourseSectionExam(courseId: Int, courseSectionId: Int, examId: Int) {
        view?.disposeAll()
        checkViewAttached()
        addDisposable(mDataManager.callCourseSectionExamFinish(courseId, courseSectionId, examId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val code = response.code()
                    if (code in ServiceResult.success) {
                        // The argument order matches loadCourseSectionExamStatus(courseId,
                        // sectionId, examId), with courseSectionId in the sectionId slot.
                        loadCourseSectionExamStatus(courseId, courseSectionId, examId)
                    } else if (code in ServiceResult.error) {
                        view?.hideLoading()
                        view?.showHttpError(response.code())
                    }
                }, { error ->
                    view?.hideLoading()
                    view?.onError(error)
                }))
    }

    /**
     * Finishes a learning-path course-section exam. scheduleType chooses the finish endpoint and
     * is passed to the status poll so both use the same family.
     */
    fun finishLearningPathCourseSectionExam(learningPathId: Int, pathSectionId: Int, scheduleType: Int, courseId: Int, courseSectionId: Int, examId: Int) {
        view?.disposeAll()
        checkViewAttached()
        addDisposable(
                (if (scheduleType == 0) mDataManager.callLearningPathSectionCourseSectionExamFinish(learningPathId, pathSectionId, courseId, courseSectionId, examId)
                else mDataManager.callLearningPathScheduleSectionCourseSectionExamFinish(learningPathId, pathSectionId, courseId, courseSectionId, examId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val code = response.code()
                    if (code in ServiceResult.success) {
                        loadLearningPathCourseSectionExamStatus(learningPathId, pathSectionId, scheduleType, courseId, courseSectionId, examId)
                    } else if (code in ServiceResult.error) {
                        view?.hideLoading()
                        view?.showHttpError(response.code())
                    }
                }, { error ->
                    view?.hideLoading()
                    view?.onError(error)
                }))
    }

    /**
     * Finishes an onboarding course-section exam and, on success, polls its status with the same
     * five ids.
     */
    fun finishOnboardSectionCourseSectionExam(onboardId: Int, onboardSectionId: Int, courseId: Int, courseSectionId: Int, examId: Int) {
        view?.disposeAll()
        checkViewAttached()
        addDisposable(mDataManager.callOnboardSectionCourseSectionExamFinish(onboardId, onboardSectionId, courseId, courseSectionId, examId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val code = response.code()
                    if (code in ServiceResult.success) {
                        loadOnboardSectionCourseSectionExamStatus(onboardId, onboardSectionId, courseId, courseSectionId, examId)
                    } else if (code in ServiceResult.error) {
                        view?.hideLoading()
                        view?.showHttpError(response.code())
                    }
                }, { error ->
                    view?.hideLoading()
                    view?.onError(error)
                }))
    }

    /**
     * A single forwarder to dismissProgress.
     */
    fun resetBottomSheet() {
        view?.dismissProgress()
    }

    /**
     * Forwards to hideFooter on the view.
     */
    fun closeHint() {
        view?.hideFooter()
    }

    /**
     * Delegates to the view method of the same name.
     */
    fun updateHintButton() {
        view?.updateHintButton()
    }

    /**
     * Answer-detail loader for a course-section exam. It follows the showDialog and hideProgress
     * pairing, and shows the section body on success.
     */
    fun loadCourseSectionExamSectionAnswerDetail(courseId: Int, courseSectionId: Int, examId: Int, examSectionId: Int, slotId: Int) {
        view?.showDialog()
        checkViewAttached()
        addDisposable(mDataManager.callCourseSectionExamSectionAnswerDetail(courseId, courseSectionId, examId, examSectionId, slotId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideProgress()
                    val code = response.code()
                    if (code in ServiceResult.success) {
                        view?.showSection(response.body()!!)
                    } else if (code in ServiceResult.error) {
                        view?.showHttpError(response.code())
                    }
                }, { error ->
                    view?.hideProgress()
                    view?.onError(error)
                }))
    }

    /**
     * Learning-path course-section answer detail. The zero or non-zero scheduleType rule selects
     * the endpoint; the other seven ids are passed through in the same order to either variant.
     */
    fun loadLearningPathCourseSectionExamSectionAnswerDetail(learningPathId: Int, pathSectionId: Int, scheduleType: Int, courseId: Int, courseSectionId: Int, examId: Int, examSectionId: Int, slotId: Int) {
        view?.showDialog()
        checkViewAttached()
        addDisposable(
                (if (scheduleType == 0) mDataManager.callLearningPathSectionCourseSectionExamSectionAnswerDetail(learningPathId, pathSectionId, courseId, courseSectionId, examId, examSectionId, slotId)
                else mDataManager.callLearningPathScheduleSectionCourseSectionExamSectionAnswerDetail(learningPathId, pathSectionId, courseId, courseSectionId, examId, examSectionId, slotId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideProgress()
                    val code = response.code()
                    if (code in ServiceResult.success) {
                        view?.showSection(response.body()!!)
                    } else if (code in ServiceResult.error) {
                        view?.showHttpError(response.code())
                    }
                }, { error ->
                    view?.hideProgress()
                    view?.onError(error)
                }))
    }

    /**
     * Onboarding course-section answer detail. It behaves the same as the other answer-detail
     * loaders.
     */
    fun loadOnboardSectionCourseSectionExamSectionAnswerDetail(onboardId: Int, onboardSectionId: Int, courseId: Int, courseSectionId: Int, examId: Int, examSectionId: Int, slotId: Int) {
        view?.showDialog()
        checkViewAttached()
        addDisposable(mDataManager.callOnboardSectionCourseSectionExamSectionAnswerDetail(onboardId, onboardSectionId, courseId, courseSectionId, examId, examSectionId, slotId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideProgress()
                    val code = response.code()
                    if (code in ServiceResult.success) {
                        view?.showSection(response.body()!!)
                    } else if (code in ServiceResult.error) {
                        view?.showHttpError(response.code())
                    }
                }, { error ->
                    view?.hideProgress()
                    view?.onError(error)
                }))
    }

    /**
     * Forwards to disableActions on the view.
     */
    fun expandHintSheet() {
        view?.disableActions()
    }

    /**
     * One view call that opens the material sheet.
     */
    fun openMaterialSheet() {
        view?.showMaterialSheet()
    }

    /**
     * One view call that opens the section sheet.
     */
    fun openSectionSheet() {
        view?.showSectionSheet()
    }

    /**
     * Loads a course-section exam section for answering, with disposeAll before the request and
     * hideLoading on every outcome.
     */
    fun loadCourseSectionExamSectionDetail(courseId: Int, courseSectionId: Int, examId: Int, examSectionId: Int) {
        view?.disposeAll()
        checkViewAttached()
        addDisposable(mDataManager.callCourseSectionExamSectionDetail(courseId, courseSectionId, examId, examSectionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()
                    val code = response.code()
                    if (code in ServiceResult.success) {
                        view?.showSection(response.body()!!)
                    } else if (code in ServiceResult.error) {
                        view?.showHttpError(response.code())
                    }
                }, { error ->
                    view?.hideLoading()
                    view?.onError(error)
                }))
    }

    /**
     * Learning-path course-section detail loader. The section variant uses
     * callLearningPathSectionCourseExamSectionDetail, the same call that
     * startLearningPathCourseSectionExam uses for its first section.
     */
    fun loadLearningPathCourseSectionExamSectionDetail(learningPathId: Int, pathSectionId: Int, scheduleType: Int, courseId: Int, courseSectionId: Int, examId: Int, examSectionId: Int) {
        view?.disposeAll()
        checkViewAttached()
        addDisposable(
                (if (scheduleType == 0) mDataManager.callLearningPathSectionCourseExamSectionDetail(learningPathId, pathSectionId, courseId, courseSectionId, examId, examSectionId)
                else mDataManager.callLearningPathScheduleSectionCourseExamSectionDetail(learningPathId, pathSectionId, courseId, courseSectionId, examId, examSectionId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()
                    val code = response.code()
                    if (code in ServiceResult.success) {
                        view?.showSection(response.body()!!)
                    } else if (code in ServiceResult.error) {
                        view?.showHttpError(response.code())
                    }
                }, { error ->
                    view?.hideLoading()
                    view?.onError(error)
                }))
    }

    /**
     * Onboarding course-section detail loader. A transport failure calls disposeAll on the view
     * instead of hideLoading before reporting the error.
     */
    fun loadOnboardSectionCourseSectionExamSectionDetail(onboardId: Int, onboardSectionId: Int, courseId: Int, courseSectionId: Int, examId: Int, examSectionId: Int) {
        view?.disposeAll()
        checkViewAttached()
        addDisposable(mDataManager.callOnboardSectionCourseSectionExamSectionDetail(onboardId, onboardSectionId, courseId, courseSectionId, examId, examSectionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()
                    val code = response.code()
                    if (code in ServiceResult.success) {
                        view?.showSection(response.body()!!)
                    } else if (code in ServiceResult.error) {
                        view?.showHttpError(response.code())
                    }
                }, { error ->
                    view?.disposeAll()
                    view?.onError(error)
                }))
    }

    /**
     * One view call (showRetry) and nothing else.
     */
    fun showPreviousQuestionButton() {
        view?.showRetry()
    }

    /**
     * Forwards to showNoNetwork on the view.
     */
    fun hidePreviousSectionButton() {
        view?.showNoNetwork()
    }

    /**
     * Forwards to showHeader on the view.
     */
    fun showPreviousSectionButton() {
        view?.showHeader()
    }

    /**
     * Submits a course-section exam section with the current csrfToken, then checks the
     * course-section exam. Both failure paths call disposeAll on the view before reporting, as
     * submitClassesExamSection does.
     */
    fun submitCourseSectionExamSection(courseId: Int, courseSectionId: Int, examId: Int, examSectionId: Int, currentPosition: Int, targetPosition: Int, examSubmit: ExamSubmitRequest) {
        view?.disposeAll()
        checkViewAttached()
        addDisposable(mDataManager.callCourseSectionExamSectionSubmit(mDataManager.csrfToken, courseId, courseSectionId, examId, examSectionId, examSubmit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val code = response.code()
                    if (code in ServiceResult.success) {
                        // examSectionId is dropped here; the check takes the course, course
                        // section and exam, plus the two positions.
                        checkCourseSectionExam(courseId, courseSectionId, examId, currentPosition, targetPosition)
                    } else if (code in ServiceResult.error) {
                        view?.disposeAll()
                        view?.showHttpError(response.code())
                    }
                }, { error ->
                    view?.disposeAll()
                    view?.onError(error)
                }))
    }

    /**
     * Learning-path course-section slot loader. It makes no loading changes, saves headers to
     * HeaderStore on success and then shows the slot with materialType.
     */
    fun loadLearningPathCourseSectionExamSlotDetail(learningPathId: Int, pathSectionId: Int, scheduleType: Int, courseId: Int, courseSectionId: Int, examId: Int, slotId: Int, materialType: String) {
        checkViewAttached()
        addDisposable(
                (if (scheduleType == 0) mDataManager.callLearningPathSectionCourseSectionExamSlotDetail(learningPathId, pathSectionId, courseId, courseSectionId, examId, slotId)
                else mDataManager.callLearningPathScheduleSectionCourseSectionExamSlotDetail(learningPathId, pathSectionId, courseId, courseSectionId, examId, slotId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val code = response.code()
                    if (code in ServiceResult.success) {
                        HeaderStore.save(response.headers(), mDataManager)
                        view?.showExamSlot(response.body()!!, materialType)
                    } else if (code in ServiceResult.error) {
                        view?.showHttpError(response.code())
                    }
                }, { error ->
                    view?.onError(error)
                }))
    }

    /**
     * Onboarding course-section slot loader, with the same header-then-slot order on success.
     */
    fun loadOnboardSectionCourseSectionExamSlotDetail(onboardId: Int, onboardSectionId: Int, courseId: Int, courseSectionId: Int, examId: Int, slotId: Int, materialType: String) {
        checkViewAttached()
        addDisposable(mDataManager.callOnboardSectionCourseSectionExamSlotDetail(onboardId, onboardSectionId, courseId, courseSectionId, examId, slotId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val code = response.code()
                    if (code in ServiceResult.success) {
                        HeaderStore.save(response.headers(), mDataManager)
                        view?.showExamSlot(response.body()!!, materialType)
                    } else if (code in ServiceResult.error) {
                        view?.showHttpError(response.code())
                    }
                }, { error ->
                    view?.onError(error)
                }))
    }

    /**
     * subPosition defaults to 0, so checkSkippedQuestions(3) selects slot 3 with sub-position 0.
     * No request is made; the positions go straight to the view.
     */
    fun checkSkippedQuestions(position: Int, subPosition: Int = 0) {
        view?.showSlotSelected(position, subPosition)
    }

    /**
     * Forwards to showProgress on the view.
     */
    fun hidePreviousButtons() {
        view?.showProgress()
    }

    /**
     * Course-section slot loader. The response headers go to HeaderStore before showExamSlot, and
     * the caller's materialType is passed through unchanged.
     */
    fun loadCourseSectionExamSlotDetail(courseId: Int, courseSectionId: Int, examId: Int, slotId: Int, materialType: String) {
        checkViewAttached()
        addDisposable(mDataManager.callCourseSectionExamSlotDetail(courseId, courseSectionId, examId, slotId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val code = response.code()
                    if (code in ServiceResult.success) {
                        HeaderStore.save(response.headers(), mDataManager)
                        view?.showExamSlot(response.body()!!, materialType)
                    } else if (code in ServiceResult.error) {
                        view?.showHttpError(response.code())
                    }
                }, { error ->
                    view?.onError(error)
                }))
    }

    /**
     * Starts a learning-path course-section exam and loads its first section. scheduleType selects
     * both the start and the section endpoints, so 0 keeps the whole chain on section calls.
     */
    fun startLearningPathCourseSectionExam(learningPathId: Int, pathSectionId: Int, scheduleType: Int, courseId: Int, courseSectionId: Int, examId: Int) {
        view?.showDialog()
        checkViewAttached()
        addDisposable(
                (if (scheduleType == 0) mDataManager.callLearningPathSectionCourseSectionExamStart(learningPathId, pathSectionId, courseId, courseSectionId, examId)
                else mDataManager.callLearningPathScheduleSectionCourseSectionExamStart(learningPathId, pathSectionId, courseId, courseSectionId, examId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { response ->
                    val code = response.code()
                    if (code in ServiceResult.success) {
                        // The start body is required on success and becomes the shared examStart.
                        examStart = response.body()!!
                    } else if (code in ServiceResult.error) {
                        view?.showHttpError(response.code())
                        dispose()
                    }
                    // Without a success code nothing further is requested; the Single never
                    // completes and the subscriber stays silent.
                    if (code !in ServiceResult.success) return@flatMap Single.never()
                    (if (scheduleType == 0) mDataManager.callLearningPathSectionCourseExamSectionDetail(learningPathId, pathSectionId, courseId, courseSectionId, examId, examStart.section)
                    else mDataManager.callLearningPathScheduleSectionCourseExamSectionDetail(learningPathId, pathSectionId, courseId, courseSectionId, examId, examStart.section))
                            .subscribeOn(Schedulers.io())
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideProgress()
                    val code = response.code()
                    if (code in ServiceResult.success) {
                        view?.showSection(response.body()!!)
                    } else if (code in ServiceResult.error) {
                        view?.showHttpError(response.code())
                    }
                }, { error ->
                    view?.hideProgress()
                    view?.onError(error)
                }))
    }

    /**
     * Starts an onboarding course-section exam. On success, examStart.section picks the first
     * section, which is loaded with the same onboarding and course ids.
     */
    fun startOnboardSectionCourseSectionExam(onboardId: Int, onboardSectionId: Int, courseId: Int, courseSectionId: Int, examId: Int) {
        view?.showDialog()
        checkViewAttached()
        addDisposable(mDataManager.callOnboardSectionCourseSectionExamStart(onboardId, onboardSectionId, courseId, courseSectionId, examId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { response ->
                    val code = response.code()
                    if (code in ServiceResult.success) {
                        examStart = response.body()!!
                    } else if (code in ServiceResult.error) {
                        view?.showHttpError(response.code())
                        // Runs on the main thread after the HTTP error is shown, since flatMap
                        // follows observeOn(mainThread()).
                        dispose()
                    }
                    if (code !in ServiceResult.success) return@flatMap Single.never()
                    mDataManager.callOnboardSectionCourseSectionExamSectionDetail(onboardId, onboardSectionId, courseId, courseSectionId, examId, examStart.section)
                            .subscribeOn(Schedulers.io())
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideProgress()
                    val code = response.code()
                    if (code in ServiceResult.success) {
                        view?.showSection(response.body()!!)
                    } else if (code in ServiceResult.error) {
                        view?.showHttpError(response.code())
                    }
                }, { error ->
                    view?.hideProgress()
                    view?.onError(error)
                }))
    }

    /**
     * One view call (showSectionList).
     */
    fun showNextQuestionButton() {
        view?.showSectionList()
    }

    /**
     * Forwards to hideNoNetwork on the view.
     */
    fun hideNextSectionButton() {
        view?.hideNoNetwork()
    }

    /**
     * Forwards to showSlotList on the view.
     */
    fun showNextSectionButton() {
        view?.showSlotList()
    }

    /**
     * Starts a course-section exam. A successful start stores examStart, and its section is then
     * loaded through callCourseSectionExamSectionDetail. hideProgress runs only once that second
     * request answers or fails.
     */
    fun startCourseSectionExam(courseId: Int, courseSectionId: Int, examId: Int) {
        view?.showDialog()
        checkViewAttached()
        addDisposable(mDataManager.callCourseSectionExamStart(courseId, courseSectionId, examId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { response ->
                    val code = response.code()
                    if (code in ServiceResult.success) {
                        // After this line, examStart.section is read in the same lambda, so the
                        // value used is always the one just received.
                        examStart = response.body()!!
                    } else if (code in ServiceResult.error) {
                        view?.showHttpError(response.code())
                        dispose()
                    }
                    if (code !in ServiceResult.success) return@flatMap Single.never()
                    mDataManager.callCourseSectionExamSectionDetail(courseId, courseSectionId, examId, examStart.section)
                            .subscribeOn(Schedulers.io())
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideProgress()
                    val code = response.code()
                    if (code in ServiceResult.success) {
                        view?.showSection(response.body()!!)
                    } else if (code in ServiceResult.error) {
                        view?.showHttpError(response.code())
                    }
                }, { error ->
                    view?.hideProgress()
                    view?.onError(error)
                }))
    }

    /**
     * Re-shows a section without any request. A null Section is passed to the view as it is.
     */
    fun restoreSection(section: Section?) {
        view?.showSection(section)
    }

    /**
     * Learning-path course-section status poll. It re-polls every 2500 ms on 202, carrying
     * scheduleType and all ids into each new call, and ends with onExamFinished on 200 or with the
     * HTTP error.
     */
    fun loadLearningPathCourseSectionExamStatus(learningPathId: Int, pathSectionId: Int, scheduleType: Int, courseId: Int, courseSectionId: Int, examId: Int) {
        checkViewAttached()
        addDisposable(
                (if (scheduleType == 0) mDataManager.callLearningPathSectionCourseSectionExamStatus(learningPathId, pathSectionId, courseId, courseSectionId, examId)
                else mDataManager.callLearningPathScheduleSectionCourseSectionExamStatus(learningPathId, pathSectionId, courseId, courseSectionId, examId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val code = response.code()
                    // Only 202 re-polls. A code outside 200, 202 and ServiceResult.error ends the
                    // loop silently.
                    if (code == 202) {
                        // 202: poll the status again after a delay
                        addDisposable(Observable.timer(2500L, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext { loadLearningPathCourseSectionExamStatus(learningPathId, pathSectionId, scheduleType, courseId, courseSectionId, examId) }
                                .subscribe({ }, { error -> view?.onError(error) }))
                    } else if (code == 200) {
                        view?.hideLoading()
                        view?.onExamFinished()
                    } else if (code in ServiceResult.error) {
                        view?.hideLoading()
                        view?.showHttpError(response.code())
                    }
                }, { error ->
                    view?.hideLoading()
                    view?.onError(error)
                }))
    }

    /**
     * Onboarding course-section status poll, started by finishOnboardSectionCourseSectionExam. It
     * hides loading on its final 200 or error answer, unlike loadOnboardSectionExamStatus, which
     * calls disposeAll.
     */
    fun loadOnboardSectionCourseSectionExamStatus(onboardId: Int, onboardSectionId: Int, courseId: Int, courseSectionId: Int, examId: Int) {
        checkViewAttached()
        addDisposable(mDataManager.callOnboardSectionCourseSectionExamStatus(onboardId, onboardSectionId, courseId, courseSectionId, examId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val code = response.code()
                    // Each 202 adds one more disposable, the timer, and each timer tick adds
                    // another request, so a long wait grows the set of registered disposables.
                    if (code == 202) {
                        // 202: poll the status again after a delay
                        addDisposable(Observable.timer(2500L, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext { loadOnboardSectionCourseSectionExamStatus(onboardId, onboardSectionId, courseId, courseSectionId, examId) }
                                .subscribe({ }, { error -> view?.onError(error) }))
                    } else if (code == 200) {
                        view?.hideLoading()
                        view?.onExamFinished()
                    } else if (code in ServiceResult.error) {
                        view?.hideLoading()
                        view?.showHttpError(response.code())
                    }
                }, { error ->
                    view?.hideLoading()
                    view?.onError(error)
                }))
    }

    /**
     * Forwards to enableActions on the view.
     */
    fun showSubmitButton() {
        view?.enableActions()
    }

    /**
     * Forwards to hideDialog on the view.
     */
    fun hideSubmitButton() {
        view?.hideDialog()
    }

    /**
     * Forwards to showFooter on the view.
     */
    fun hideNextButtons() {
        view?.showFooter()
    }
}
