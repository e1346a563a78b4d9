/*
 * Handles the form screens for several kinds of content (document, activity, external video,
 * article, audio, learning path, classes, video and course). Each kind loads a form, submits the
 * answers and then polls a status endpoint until the server reports completion. Every request
 * comes from mDataManager as an Rx stream that works on Schedulers.io and delivers to the main
 * thread, and each subscription is passed to addDisposable. Load methods bracket the call with
 * showLoading and hideLoading and hand the body to showForm. Submit methods send the answers with
 * a CSRF token and, on a success code, start the matching check method. Check methods re-poll
 * every 2500 ms while they get 202 and run a final view action 1000 ms after they get 200.
 */
package app.form3

import android.widget.Button
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import io.reactivex.Observable
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * mDataManager is the only state this class holds besides the view kept by BasePresenter. Every
 * request and every CSRF token comes from it, and showAccountInfo hands this same instance to the
 * view.
 */
class FormPresenter constructor(private val mDataManager: DataManager) : BasePresenter<FormView>() {

    /**
     * Only defers to BasePresenter; nothing else is set up on attach, so the mvpView used below is
     * whatever the base class keeps.
     */
    override fun attachView(mvpView: FormView) {
        super.attachView(mvpView)

    }


    /**
     * Submits the document form. A success code starts polling through checkDocumentStatus, and an
     * error code hides the content and reports the code. A code in neither ServiceResult set
     * changes nothing on screen.
     */
    fun submitDocumentForm(formId: Int, documentId: Int, formAnswer: HashMap<String, Any>) {
        mvpView?.enableSubmit()
        checkViewAttached()
        // getCSRFToken is read once, when the call is built, so a token that changes later does
        // not reach this request.
        addDisposable(mDataManager.callFormDocumentSubmit(mDataManager.getCSRFToken(), formId, documentId, formAnswer)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val csrfCode = response.code()

                // when takes the first branch whose set contains the code. A code outside both
                // success and error falls through, so nothing on screen changes and no polling
                // starts.
                when (csrfCode) {
                    in ServiceResult.success -> {
                        // documentId goes into the courseId slot of checkDocumentStatus, which
                        // passes it on unchanged to callFormDocumentStatus.
                        checkDocumentStatus(formId, documentId)
                    }
                    in ServiceResult.error -> {
                        mvpView?.hideContent()
                        // The raw HTTP status code is what showMessageRes receives; this class
                        // does no lookup of its own.
                        mvpView?.showMessageRes(response.code())
                    }
                }
            }, { error ->
                mvpView?.hideContent()
                // Errors emitted by the call land here. So does any exception thrown inside the
                // success lambda, because RxJava's lambda subscriber routes it to this callback.
                // hideContent runs first so the error takes the content's place.
                mvpView?.showError(error)
            }))
    }

    /**
     * Submits the activity form. Success starts a chain through checkActivityStatus: it polls
     * until 200, then calls enrollActivity, which clears the form once enrolment succeeds.
     */
    fun submitActivityForm(formId: Int, activityId: Int, formAnswer: HashMap<String, Any>) {
        mvpView?.enableSubmit()
        checkViewAttached()
        addDisposable(mDataManager.callFormActivitySubmit(mDataManager.getCSRFToken(), formId, activityId, formAnswer)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val csrfCode = response.code()

                when (csrfCode) {
                    in ServiceResult.success -> {
                        // activityId is passed through unchanged and is used later both for the
                        // status poll and for enrollActivity.
                        checkActivityStatus(formId, activityId)
                    }
                    in ServiceResult.error -> {
                        mvpView?.hideContent()
                        // Same error handling as the other submits: hideContent, then the status
                        // code goes to showMessageRes.
                        mvpView?.showMessageRes(response.code())
                    }
                }
            }, { error ->
                mvpView?.hideContent()
                // A failed request ends the flow here, and no status polling starts.
                mvpView?.showError(error)
            }))
    }

    /**
     * Loads the external-video form. hideLoading runs before the code is checked, so the spinner
     * is cleared on success, on an error code and on a code matching neither set.
     */
    fun loadExternalVideoList(formId: Int, courseId: Int) {
        mvpView?.showLoading()
        checkViewAttached()
        addDisposable(mDataManager.callFormExternalVideoList(formId, courseId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->

                mvpView?.hideLoading()

                val synccode = response.code()
                // On a success code the body is force-unwrapped. A null body throws, and the error
                // callback then calls hideLoading a second time and shows the exception.
                when (synccode) {

                    in ServiceResult.success -> mvpView?.showForm(response.body()!!)
                    in ServiceResult.error -> mvpView?.showMessageRes(response.code())

                }

            }, { error ->
                mvpView?.hideLoading()
                // Reached for request failures and for a null body on a success code.
                mvpView?.showError(error)
            }))
    }

    /**
     * Same load pattern as loadExternalVideoList, but it reads the article form from
     * callFormArticleList.
     */
    fun loadArticleList(formId: Int, courseId: Int) {
        mvpView?.showLoading()
        checkViewAttached()
        addDisposable(mDataManager.callFormArticleList(formId, courseId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->

                mvpView?.hideLoading()

                val synccode = response.code()
                when (synccode) {

                    in ServiceResult.success -> mvpView?.showForm(response.body()!!)
                    in ServiceResult.error -> mvpView?.showMessageRes(response.code())

                }

            }, { error ->
                mvpView?.hideLoading()
                // Same error path as the other loaders.
                mvpView?.showError(error)
            }))
    }

    /**
     * Polls the external-video status after a submit. A 202 schedules another call 2500 ms later,
     * a 200 leaves the screen 1000 ms later, and an error code reports the code. For example, the
     * answers 202, 202, 200 give two 2500 ms waits plus one 1000 ms wait, so about 6000 ms pass
     * before openObviLinDetail, plus the time the three requests take.
     */
    fun checkExternalVideoStatus(formId: Int, courseId: Int) {
        checkViewAttached()

        addDisposable(mDataManager.callFormExternalVideoStatus(formId, courseId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->

                val runningCode = response.code()

                // 202 and 200 are tested before ServiceResult.error, so these exact codes take the
                // branches below whatever the ServiceResult sets contain. Any other code outside
                // the error set ends polling and changes nothing on screen.
                when (runningCode) {
                    // Still processing: poll again
                    202 -> {
                        // Observable.timer emits once, on Schedulers.io, and the emission is
                        // observed on the main thread. The recursive check therefore starts from
                        // the main thread, as the first call did.
                        val delayFor5s =
                            Observable.timer(2500L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        // The delayed re-check goes through addDisposable like the request itself.
                        // Each round adds one more disposable and one more recursive call.
                        addDisposable(delayFor5s.doOnNext { checkExternalVideoStatus(formId, courseId) }.subscribe())
                    }

                    200 -> {

                        // A new Timer is made for each completion. It carries a single task.
                        val timer = Timer()
                        val task = object : TimerTask() {
                            override fun run() {
                                // Cancelling inside run stops this Timer's thread once its only
                                // task has started.
                                timer.cancel()
                                // java.util.Timer runs the task on its own thread, so the view
                                // calls are posted to the main thread with scheduleDirect.
                                AndroidSchedulers.mainThread().scheduleDirect {
                                    mvpView?.hideContent()
                                    mvpView?.openObviLinDetail()
                                }
                            }
                        }
                        // The 1000 ms wait comes between the 200 response and the view change.
                        timer.schedule(task, 1000)
                    }

                    in ServiceResult.error -> {

                        mvpView?.hideContent()
                        mvpView?.showMessageRes(response.code())
                    }
                }
            }, { error ->
                mvpView?.hideContent()
                // A failed status request stops the polling. Rounds already scheduled still run.
                mvpView?.showError(error)
            }))
    }

    /**
     * Polls the article status with the same 202 / 200 / error rules and timings as
     * checkExternalVideoStatus. It ends in hideContent and openObviLinDetail.
     */
    fun checkArticleStatus(formId: Int, courseId: Int) {
        checkViewAttached()

        addDisposable(mDataManager.callFormArticleStatus(formId, courseId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->

                val runningCode = response.code()

                when (runningCode) {
                    // Still processing: poll again
                    202 -> {
                        val delayFor5s =
                            Observable.timer(2500L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        // Each 202 schedules one more checkArticleStatus call 2500 ms later.
                        // Polling continues until a response other than 202 arrives or a request
                        // fails.
                        delayFor5s.doOnNext { checkArticleStatus(formId, courseId) }.subscribe()
                    }

                    200 -> {

                        // The TimerTask body runs after a 1000 ms delay.
                        val timer = Timer()
                        val task = object : TimerTask() {
                            override fun run() {
                                mvpView?.hideContent()
                                mvpView?.openObviLinDetail()
                            }
                        }
                        timer.schedule(task, 1000)
                    }

                    in ServiceResult.error -> {

                        mvpView?.hideContent()
                        // An error code ends polling, and the status code is shown.
                        mvpView?.showMessageRes(response.code())
                    }
                }
            }, { error ->
                mvpView?.hideContent()
                mvpView?.showError(error)
            }))
    }

    /**
     * Submits the external-video answers. A success code starts checkExternalVideoStatus with the
     * same formId and courseId.
     */
    fun submitExternalVideoForm(formId: Int, courseId: Int, formAnswer: HashMap<String, Any>) {
        mvpView?.enableSubmit()
        checkViewAttached()
        addDisposable(
            mDataManager.callFormExternalVideoSubmit(
                mDataManager.getCSRFToken(),
                formId,
                courseId,
                formAnswer
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val csrfCode = response.code()

                    when (csrfCode) {
                        in ServiceResult.success -> {
                            // This is the only entry into the external-video poll in this class.
                            checkExternalVideoStatus(formId, courseId)
                        }
                        in ServiceResult.error -> {
                            mvpView?.hideContent()
                            mvpView?.showMessageRes(response.code())
                        }
                    }
                }, { error ->
                    mvpView?.hideContent()
                    // On failure no polling starts.
                    mvpView?.showError(error)
                })
        )

    }

    /**
     * Submits the article answers. A success code starts checkArticleStatus.
     */
    fun submitArticleForm(formId: Int, courseId: Int, formAnswer: HashMap<String, Any>) {
        mvpView?.enableSubmit()
        checkViewAttached()
        addDisposable(mDataManager.callFormArticleSubmit(mDataManager.getCSRFToken(), formId, courseId, formAnswer)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val csrfCode = response.code()

                when (csrfCode) {
                    in ServiceResult.success -> {
                        // formId and courseId are passed unchanged into the poll.
                        checkArticleStatus(formId, courseId)
                    }
                    in ServiceResult.error -> {
                        mvpView?.hideContent()
                        mvpView?.showMessageRes(response.code())
                    }
                }
            }, { error ->
                mvpView?.hideContent()
                // Failure path shared by all submit methods.
                mvpView?.showError(error)
            }))
    }

    /**
     * Loads the activity form. courseId is forwarded as the second argument of
     * callFormActivityList.
     */
    fun loadActivityList(formId: Int, courseId: Int) {
        mvpView?.showLoading()
        checkViewAttached()
        addDisposable(mDataManager.callFormActivityList(formId, courseId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->

                mvpView?.hideLoading()

                val synccode = response.code()
                when (synccode) {

                    in ServiceResult.success -> mvpView?.showForm(response.body()!!)
                    in ServiceResult.error -> mvpView?.showMessageRes(response.code())

                }

            }, { error ->
                mvpView?.hideLoading()
                // Failure path shared by all load methods.
                mvpView?.showError(error)
            }))
    }

    /**
     * Loads the audio form. This class defines no audio submit or audio status method, so this is
     * the only audio request here.
     */
    fun loadAudioList(formId: Int, courseId: Int) {
        mvpView?.showLoading()
        checkViewAttached()
        addDisposable(mDataManager.callFormAudioList(formId, courseId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->

                mvpView?.hideLoading()

                val synccode = response.code()
                when (synccode) {

                    in ServiceResult.success -> mvpView?.showForm(response.body()!!)
                    in ServiceResult.error -> mvpView?.showMessageRes(response.code())

                }

            }, { error ->
                mvpView?.hideLoading()
                // Failure clears the spinner and shows the error.
                mvpView?.showError(error)
            }))
    }

    /**
     * Loads the learning-path form, keyed by formId and learningPathId.
     */
    fun loadLearningPathList(formId: Int, learningPathId: Int) {
        mvpView?.showLoading()
        checkViewAttached()
        addDisposable(mDataManager.callFormLearningPathList(formId, learningPathId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->

                mvpView?.hideLoading()

                val synccode = response.code()
                when (synccode) {

                    in ServiceResult.success -> mvpView?.showForm(response.body()!!)
                    in ServiceResult.error -> mvpView?.showMessageRes(response.code())

                }

            }, { error ->
                mvpView?.hideLoading()
                // Failure path shared by all load methods.
                mvpView?.showError(error)
            }))
    }

    /**
     * Polls the classes status. This is the poll reached from submitActivityForClasses, and it
     * ends in hideContent and openObviLinDetail 1000 ms after a 200.
     */
    fun checkClassesStatus(formId: Int, classesId: Int) {
        checkViewAttached()

        addDisposable(mDataManager.callFormClassesStatus(formId, classesId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->

                val runningCode = response.code()

                when (runningCode) {
                    // Still processing: poll again
                    202 -> {
                        val delayFor5s =
                            Observable.timer(2500L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        // Each 202 schedules one more checkClassesStatus call 2500 ms later.
                        delayFor5s.doOnNext { checkClassesStatus(formId, classesId) }.subscribe()
                    }

                    200 -> {

                        val timer = Timer()
                        val task = object : TimerTask() {
                            override fun run() {
                                mvpView?.hideContent()
                                mvpView?.openObviLinDetail()
                            }
                        }
                        // The same 1000 ms wait as the other status checks.
                        timer.schedule(task, 1000)
                    }

                    in ServiceResult.error -> {

                        mvpView?.hideContent()
                        // An error code ends polling.
                        mvpView?.showMessageRes(response.code())
                    }
                }
            }, { error ->
                mvpView?.hideContent()
                mvpView?.showError(error)
            }))
    }

    /**
     * Polls the learning-path status. sectionId is never sent to callLearningPathFormStatus; it is
     * only carried into the next round of polling.
     */
    fun checkLearningPathStatus(formId: Int, learningPathId: Int, sectionId: Int) {
        checkViewAttached()

        addDisposable(mDataManager.callLearningPathFormStatus(formId, learningPathId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->

                val runningCode = response.code()

                when (runningCode) {
                    // Still processing: poll again
                    202 -> {
                        val delayFor5s =
                            Observable.timer(2500L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        // The re-check keeps all three arguments, so sectionId survives every 2500
                        // ms round.
                        delayFor5s.doOnNext { checkLearningPathStatus(formId, learningPathId, sectionId) }
                            .subscribe()
                    }

                    200 -> {

                        val timer = Timer()
                        val task = object : TimerTask() {
                            override fun run() {
                                mvpView?.hideContent()
                                // Unlike the other status checks, the learning-path check ends
                                // with openLearningPathSchedule rather than openObviLinDetail.
                                mvpView?.openLearningPathSchedule()
                            }
                        }
                        // The 1000 ms wait comes before the schedule screen opens.
                        timer.schedule(task, 1000)
                    }

                    in ServiceResult.error -> {

                        mvpView?.hideContent()
                        // An error code ends polling and shows the code.
                        mvpView?.showMessageRes(response.code())
                    }
                }
            }, { error ->
                mvpView?.hideContent()
                mvpView?.showError(error)
            }))
    }

    /**
     * Submits class answers through the activity endpoint, with classesId in the activity-id slot.
     * It then polls the classes status rather than the activity status, so no enrolment follows.
     */
    fun submitActivityForClasses(formId: Int, classesId: Int, formAnswer: HashMap<String, Any>) {
        mvpView?.enableSubmit()
        checkViewAttached()
        addDisposable(mDataManager.callFormActivitySubmit(mDataManager.getCSRFToken(), formId, classesId, formAnswer)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val csrfCode = response.code()

                when (csrfCode) {
                    in ServiceResult.success -> {
                        // This submit uses checkClassesStatus, while submitClassesForm uses
                        // checkClassesThenLoadVideos. Both poll the same endpoint but end in
                        // different view calls.
                        checkClassesStatus(formId, classesId)
                    }
                    in ServiceResult.error -> {
                        mvpView?.hideContent()
                        mvpView?.showMessageRes(response.code())
                    }
                }
            }, { error ->
                mvpView?.hideContent()
                // On failure no polling starts.
                mvpView?.showError(error)
            }))
    }

    /**
     * Submits learning-path answers. sectionId is not part of the request; it is kept only to hand
     * to checkLearningPathStatus.
     */
    fun submitLearningPathForm(
        formId: Int,
        learningPathId: Int,
        sectionId: Int,
        formAnswer: HashMap<String, Any>
    ) {
        mvpView?.enableSubmit()
        checkViewAttached()
        addDisposable(
            mDataManager.callLearningPathFormSubmit(
                mDataManager.getCSRFToken(),
                formId,
                learningPathId,
                formAnswer
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val csrfCode = response.code()

                    when (csrfCode) {
                        in ServiceResult.success -> {
                            // sectionId is handed on here so that it reaches each later poll.
                            checkLearningPathStatus(formId, learningPathId, sectionId)

                        }
                        in ServiceResult.error -> {
                            mvpView?.hideContent()
                            mvpView?.showMessageRes(response.code())
                        }
                    }
                }, { error ->
                    mvpView?.hideContent()
                    // Failure path shared by all submit methods.
                    mvpView?.showError(error)
                })
        )

    }

    /**
     * Loads the classes form, keyed by formId and classesId.
     */
    fun loadClassesList(formId: Int, classesId: Int) {
        mvpView?.showLoading()
        checkViewAttached()
        addDisposable(mDataManager.callFormClassesList(formId, classesId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->

                mvpView?.hideLoading()

                val synccode = response.code()
                when (synccode) {

                    in ServiceResult.success -> mvpView?.showForm(response.body()!!)
                    in ServiceResult.error -> mvpView?.showMessageRes(response.code())

                }

            }, { error ->
                mvpView?.hideLoading()
                // Failure path shared by all load methods.
                mvpView?.showError(error)
            }))
    }

    /**
     * Loads the video form through callFormVideoList.
     */
    fun loadVideoList(formId: Int, courseId: Int) {
        mvpView?.showLoading()
        checkViewAttached()
        addDisposable(mDataManager.callFormVideoList(formId, courseId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->

                mvpView?.hideLoading()

                val synccode = response.code()
                when (synccode) {

                    in ServiceResult.success -> mvpView?.showForm(response.body()!!)
                    in ServiceResult.error -> mvpView?.showMessageRes(response.code())

                }

            }, { error ->
                mvpView?.hideLoading()
                // Failure clears the spinner and shows the error.
                mvpView?.showError(error)
            }))
    }

    /**
     * Polls the same classes status endpoint as checkClassesStatus. On 200 it does not request any
     * video list: after 1000 ms it calls hideContent and showFormError.
     */
    fun checkClassesThenLoadVideos(formId: Int, classesId: Int) {
        checkViewAttached()

        addDisposable(mDataManager.callFormClassesStatus(formId, classesId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->

                val runningCode = response.code()

                when (runningCode) {
                    // Still processing: poll again
                    202 -> {
                        val delayFor5s =
                            Observable.timer(2500L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        // The re-check calls this method, not checkClassesStatus, so the run ends
                        // in showFormError.
                        delayFor5s.doOnNext { checkClassesThenLoadVideos(formId, classesId) }.subscribe()
                    }

                    200 -> {

                        val timer = Timer()
                        val task = object : TimerTask() {
                            override fun run() {
                                mvpView?.hideContent()
                                // This is the only status check whose final step is showFormError.
                                mvpView?.showFormError()
                            }
                        }
                        timer.schedule(task, 1000)
                    }

                    in ServiceResult.error -> {

                        mvpView?.hideContent()
                        // An error code ends polling.
                        mvpView?.showMessageRes(response.code())
                    }
                }


            }, { error ->

                mvpView?.hideContent()
                mvpView?.showError(error)

            }))
    }

    /**
     * Polls the video status with the standard rules. After a 200 it waits 1000 ms, then calls
     * hideContent and openObviLinDetail.
     */
    fun checkVideoStatus(formId: Int, courseId: Int) {
        checkViewAttached()

        addDisposable(mDataManager.callFormVideoStatus(formId, courseId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->

                val runningCode = response.code()

                when (runningCode) {
                    // Still processing: poll again
                    202 -> {
                        val delayFor5s =
                            Observable.timer(2500L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        // Each 202 schedules one more checkVideoStatus call 2500 ms later.
                        delayFor5s.doOnNext { checkVideoStatus(formId, courseId) }.subscribe()
                    }

                    200 -> {

                        val timer = Timer()
                        val task = object : TimerTask() {
                            override fun run() {
                                mvpView?.hideContent()
                                mvpView?.openObviLinDetail()
                            }
                        }
                        // The 1000 ms wait comes before the view change.
                        timer.schedule(task, 1000)
                    }

                    in ServiceResult.error -> {

                        mvpView?.hideContent()
                        mvpView?.showMessageRes(response.code())
                    }
                }
            }, { error ->
                mvpView?.hideContent()
                // A failed request stops the polling.
                mvpView?.showError(error)
            }))
    }

    /**
     * Submits the classes answers through callFormClassesSubmit. Success polls through
     * checkClassesThenLoadVideos, so a finished run ends in showFormError, not openObviLinDetail.
     */
    fun submitClassesForm(formId: Int, classesId: Int, formAnswer: HashMap<String, Any>) {
        mvpView?.enableSubmit()
        checkViewAttached()
        addDisposable(mDataManager.callFormClassesSubmit(mDataManager.getCSRFToken(), formId, classesId, formAnswer)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val csrfCode = response.code()

                when (csrfCode) {
                    in ServiceResult.success -> {
                        // Both IDs are passed unchanged into the poll.
                        checkClassesThenLoadVideos(formId, classesId)
                    }
                    in ServiceResult.error -> {
                        mvpView?.hideContent()
                        mvpView?.showMessageRes(response.code())
                    }
                }
            }, { error ->
                mvpView?.hideContent()
                // On failure no polling starts.
                mvpView?.showError(error)
            }))
    }

    /**
     * Submits the video answers. A success code starts checkVideoStatus.
     */
    fun submitVideoForm(formId: Int, courseId: Int, formAnswer: HashMap<String, Any>) {
        mvpView?.enableSubmit()
        checkViewAttached()
        addDisposable(mDataManager.callFormVideoSubmit(mDataManager.getCSRFToken(), formId, courseId, formAnswer)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val csrfCode = response.code()

                when (csrfCode) {
                    in ServiceResult.success -> {
                        // This is the only entry into the video poll in this class.
                        checkVideoStatus(formId, courseId)
                    }
                    in ServiceResult.error -> {
                        mvpView?.hideContent()
                        mvpView?.showMessageRes(response.code())
                    }
                }
            }, { error ->
                mvpView?.hideContent()
                // Failure path shared by all submit methods.
                mvpView?.showError(error)
            }))
    }

    /**
     * Loads the course form through callFormCourseList.
     */
    fun loadCourseList(formId: Int, courseId: Int) {
        mvpView?.showLoading()
        checkViewAttached()
        addDisposable(mDataManager.callFormCourseList(formId, courseId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->

                mvpView?.hideLoading()

                val synccode = response.code()
                when (synccode) {

                    in ServiceResult.success -> mvpView?.showForm(response.body()!!)
                    in ServiceResult.error -> mvpView?.showMessageRes(response.code())

                }

            }, { error ->
                mvpView?.hideLoading()
                // Failure path shared by all load methods.
                mvpView?.showError(error)
            }))
    }

    /**
     * Forwards to the view's showEmpty and makes no request.
     */
    fun showEmptyState() {
        mvpView?.showEmpty()
    }

    /**
     * Forwards only to the view's showSubmitted and makes no request.
     */
    fun showErrorState() {
        mvpView?.showSubmitted()
    }

    /**
     * Polls the course status with the standard 202 / 200 / error rules. After a 200 it waits 1000
     * ms, then calls hideContent and showRetry.
     */
    fun checkCourseStatus(formId: Int, courseId: Int) {
        checkViewAttached()

        addDisposable(mDataManager.callFormCourseStatus(formId, courseId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->

                val runningCode = response.code()

                when (runningCode) {
                    // Still processing: poll again
                    202 -> {
                        val delayFor5s =
                            Observable.timer(2500L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        // Each 202 schedules one more checkCourseStatus call 2500 ms later. For
                        // example, three 202 answers followed by a 200 take 7500 ms of waiting
                        // plus 1000 ms before showRetry.
                        delayFor5s.doOnNext { checkCourseStatus(formId, courseId) }.subscribe()
                    }

                    200 -> {
                        val timer = Timer()
                        val task = object : TimerTask() {
                            override fun run() {
                                mvpView?.hideContent()
                                mvpView?.showRetry()
                            }
                        }
                        // The 1000 ms wait comes before the retry state is shown.
                        timer.schedule(task, 1000)
                    }

                    in ServiceResult.error -> {
                        mvpView?.hideContent()
                        mvpView?.showMessageRes(response.code())
                    }
                }
            }, { error ->
                mvpView?.hideContent()
                // A failed request stops the polling.
                mvpView?.showError(error)
            }))
    }

    /**
     * Forwards only to the view's refresh and makes no request.
     */
    fun hideEmptyState() {
        mvpView?.refresh()
    }

    /**
     * Forwards only to the view's disableSubmit.
     */
    fun hideErrorState() {
        mvpView?.disableSubmit()
    }

    /**
     * Passes the button on to the view's setCancelButton and does nothing else with it.
     */
    fun highlightButton(button: Button) {
        mvpView?.setCancelButton(button)
    }

    /**
     * Passes the button on to the view's setSubmitButton and does nothing else with it.
     */
    fun unhighlightButton(button: Button) {
        mvpView?.setSubmitButton(button)
    }

    /**
     * Submits the course answers with a fresh CSRF token. A success code starts checkCourseStatus.
     */
    fun submitCourseForm(formId: Int, courseId: Int, formAnswer: HashMap<String, Any>) {
        mvpView?.enableSubmit()
        checkViewAttached()
        addDisposable(mDataManager.callFormCourseSubmit(mDataManager.getCSRFToken(), formId, courseId, formAnswer)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val csrfCode = response.code()

                when (csrfCode) {
                    in ServiceResult.success -> {
                        // Course submissions hand off to checkCourseStatus, which ends in
                        // showRetry rather than openObviLinDetail.
                        checkCourseStatus(formId, courseId)
                    }
                    in ServiceResult.error -> {
                        mvpView?.hideContent()
                        mvpView?.showMessageRes(response.code())
                    }
                }
            }, { error ->
                mvpView?.hideContent()
                // On failure no polling starts.
                mvpView?.showError(error)
            }))
    }

    /**
     * Forwards only to the view's showContent.
     */
    fun dismissDialog() {
        mvpView?.showContent()
    }

    /**
     * Gives the view the presenter's own DataManager instance, so both share the same CSRF token
     * source and calls.
     */
    fun showAccountInfo() {
        mvpView?.setDataManager(mDataManager)
    }

    /**
     * Loads the document form. The courseId argument is forwarded as the second argument of
     * callFormDocumentList.
     */
    fun loadDocumentList(formId: Int, courseId: Int) {
        mvpView?.showLoading()
        checkViewAttached()
        addDisposable(mDataManager.callFormDocumentList(formId, courseId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->

                mvpView?.hideLoading()

                val synccode = response.code()
                when (synccode) {

                    in ServiceResult.success -> mvpView?.showForm(response.body()!!)
                    in ServiceResult.error -> mvpView?.showMessageRes(response.code())

                }

            }, { error ->
                mvpView?.hideLoading()
                // Failure path shared by all load methods.
                mvpView?.showError(error)
            }))
    }

    /**
     * Enrols in an activity. It is reached from checkActivityStatus after a finished run, sends no
     * CSRF token and no answers, and on a success code calls clearForm.
     */
    fun enrollActivity(activityId: Int) {
        mvpView?.showLoading()
        checkViewAttached()
        addDisposable(mDataManager.callActivityEnroll(activityId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->

                mvpView?.hideLoading()

                // hideLoading has already run, so each branch below only needs to pick the
                // follow-up.
                val synccode = response.code()
                when (synccode) {

                    in ServiceResult.success -> mvpView?.clearForm()
                    in ServiceResult.error -> mvpView?.showMessageRes(response.code())

                }

            }, { error ->
                mvpView?.hideLoading()
                // A failed enrolment clears the spinner and shows the error. The earlier
                // hideContent from checkActivityStatus stays in effect.
                mvpView?.showError(error)
            }))
    }

    /**
     * Polls the document status, which submitDocumentForm starts with documentId in the courseId
     * slot. It ends in hideContent and openObviLinDetail 1000 ms after a 200.
     */
    fun checkDocumentStatus(formId: Int, courseId: Int) {
        checkViewAttached()

        addDisposable(mDataManager.callFormDocumentStatus(formId, courseId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->

                val runningCode = response.code()

                when (runningCode) {
                    // Still processing: poll again
                    202 -> {
                        val delayFor5s =
                            Observable.timer(2500L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        // Each 202 schedules one more checkDocumentStatus call 2500 ms later.
                        delayFor5s.doOnNext { checkDocumentStatus(formId, courseId) }.subscribe()
                    }

                    200 -> {

                        val timer = Timer()
                        val task = object : TimerTask() {
                            override fun run() {
                                mvpView?.hideContent()
                                mvpView?.openObviLinDetail()
                            }
                        }
                        // The 1000 ms wait comes before the view change.
                        timer.schedule(task, 1000)
                    }

                    in ServiceResult.error -> {

                        mvpView?.hideContent()
                        mvpView?.showMessageRes(response.code())
                    }
                }
            }, { error ->
                mvpView?.hideContent()
                // A failed request stops the polling.
                mvpView?.showError(error)
            }))
    }

    /**
     * Polls the activity status and is the second step of the activity flow. After a 200 it waits
     * 1000 ms, then hides the content and enrols.
     */
    fun checkActivityStatus(formId: Int, activityId: Int) {
        checkViewAttached()

        addDisposable(mDataManager.callFormActivityStatus(formId, activityId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->

                val runningCode = response.code()

                when (runningCode) {
                    // Still processing: poll again
                    202 -> {
                        val delayFor5s =
                            Observable.timer(2500L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        // Each 202 schedules one more checkActivityStatus call 2500 ms later.
                        delayFor5s.doOnNext { checkActivityStatus(formId, activityId) }.subscribe()
                    }

                    200 -> {

                        // This branch waits with Observable.timer instead of java.util.Timer, so
                        // hideContent and enrollActivity run on the main thread. For example,
                        // after one 202 the enrolment starts about 2500 + 1000 = 3500 ms after the
                        // first status response.
                        val delayFor5s =
                            Observable.timer(1000L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        delayFor5s.doOnNext {
                            mvpView?.hideContent()
                            // enrollActivity shows the loading state again and issues its own
                            // request. The flow then finishes in clearForm or in an error message.
                            enrollActivity(activityId)
                        }.subscribe()
                    }

                    in ServiceResult.error -> {

                        mvpView?.hideContent()
                        mvpView?.showMessageRes(response.code())
                    }
                }
            }, { error ->
                mvpView?.hideContent()
                // A failed status request stops the polling, and no enrolment follows.
                mvpView?.showError(error)
            }))
    }


}
