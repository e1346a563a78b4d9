/*
 * Presents survey screens for many kinds of survey. Each kind has a load method that fetches
 * sections for showSections and a submit method that posts an answer map with
 * mDataManager.CSRFToken. Most kinds also have a status method that polls until the server reports
 * the answers are done. Every request runs on Schedulers.io(), is observed on the Android main
 * thread and is registered through addDisposable. A submit shows the loading indicator and keeps
 * it up while its status method re-queries every 2500 ms on each 202 reply, so only a 200, an
 * error-set code or a thrown error hides it. Learning-path methods send learningPathType 0 to one
 * DataManager call and any other value to its Schedule counterpart.
 */
package app.injection.survey

import android.widget.Button
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import com.talsazo.hrd.util.ErrorResponseParser
import io.reactivex.Observable
import java.net.HttpURLConnection
import java.util.concurrent.TimeUnit
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The presenter's only state is mDataManager, passed in by the constructor. All requests and the
 * CSRFToken come from it, and all output goes to mvpView, which is inherited from BasePresenter
 * and may be null.
 */
class SurveyPresenter(private val mDataManager: DataManager) : BasePresenter<SurveyView>() {

    /**
     * Adds nothing to attaching: the body only calls super.attachView, so any attach behaviour
     * lives in BasePresenter.
     */
    override fun attachView(mvpView: SurveyView) {
        super.attachView(mvpView)
    }

    /**
     * Makes no request. It gives the view the same DataManager instance this presenter uses,
     * through bindDataManager, and does nothing while mvpView is null.
     */
    fun loadSurveyData() {
        mvpView?.bindDataManager(mDataManager)
    }

    /**
     * Loads the sections of one survey by surveyId. Every load method below follows these steps
     * and differs only in the DataManager call and the ids passed to it.
     */
    fun loadSurveySection(surveyId: Int) {
        // Called through ?. and before checkViewAttached, so with a null view this call is skipped
        // without error.
        mvpView?.showLoading()

        checkViewAttached()
        // The call runs on an io thread and its reply is delivered on the main thread, so the view
        // methods in both consumers run on the main thread.
        val disposable = mDataManager.callSurveySection(surveyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    mvpView?.hideLoading()

                    // hideLoading has already run for every reply, so these branches only choose
                    // the content. A code found in neither ServiceResult.success nor
                    // ServiceResult.error gets no further view call.
                    if (response.code() in ServiceResult.success) {
                        // If the body is null, !! throws inside this consumer. RxJava 2 then
                        // disposes the subscription and hands the exception to the error consumer
                        // below, which calls showError.
                        mvpView?.showSections(response.body()!!)
                    } else if (response.code() in ServiceResult.error) {
                        // The raw reply code is passed on, so a 404 reply becomes
                        // showMessageRes(404). No text from the body is read.
                        mvpView?.showMessageRes(response.code())
                    }
                }, { e ->
                    mvpView?.hideLoading()
                    // Reached for exceptions from the request or from the success consumer.
                    // hideLoading is repeated here because for a failed request the success
                    // consumer never ran.
                    mvpView?.showError(e)
                })
        // Hands the subscription to BasePresenter through addDisposable; this class keeps no other
        // reference to it.
        addDisposable(disposable)
    }

    /**
     * Posts the answers for survey id. A success reply does not end the flow; it starts
     * checkSurveyStatus for the same id, which polls until the server answers 200.
     */
    fun submitSurvey(id: Int, surveyAnswer: HashMap<String, Any>) {
        // Unlike in the load methods, this indicator is not hidden on success. It stays visible
        // through every status poll that follows.
        mvpView?.showLoading()

        checkViewAttached()
        // CSRFToken is read from mDataManager when the call is built and passed ahead of the id
        // and the answer map. Every submit method in this class does the same.
        val disposable = mDataManager.callSurveySubmit(mDataManager.CSRFToken, id, surveyAnswer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.code() in ServiceResult.success) {
                        // There is no hideLoading on this path: the status check owns the
                        // indicator from here and hides it when polling ends.
                        checkSurveyStatus(id)
                    } else if (response.code() in ServiceResult.error) {
                        // Only the error paths hide loading in this consumer, since the success
                        // path leaves that to the status check.
                        mvpView?.hideLoading()
                        mvpView?.showMessageRes(response.code())
                    }
                }, { e ->
                    mvpView?.hideLoading()
                    // A thrown error ends the flow at once. No status check is started, so the
                    // outcome of the post is never queried.
                    mvpView?.showError(e)
                })
        addDisposable(disposable)
    }

    /**
     * Asks the server whether the submit for id is done and reschedules itself on each 202. It
     * never calls showLoading; it relies on submitSurvey having shown it before handing over.
     */
    fun checkSurveyStatus(id: Int) {
        checkViewAttached()
        // Worked trace: replies 202, 202, 200 give three status requests about 2.5 s apart, two
        // timers and one showSurveySubmitted. Loading stays shown until the third reply.
        val disposable = mDataManager.callSurveyStatus(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.code() == HttpURLConnection.HTTP_ACCEPTED) {
                        // Not finished yet: poll the status again after a short delay
                        addDisposable(Observable.timer(2500L, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext { checkSurveyStatus(id) }
                                .subscribe())
                    } else if (response.code() == HttpURLConnection.HTTP_OK) {
                        // Only a 200 reaches showSurveySubmitted, the call that ends every submit
                        // flow.
                        mvpView?.hideLoading()
                        // submitPublicRequestSurvey, further down, reaches showSurveySubmitted
                        // straight from its submit reply, with no status request at all.
                        mvpView?.showSurveySubmitted()
                    } else if (response.code() in ServiceResult.error) {
                        mvpView?.hideLoading()
                        // An error-set code stops the loop: no timer is scheduled, so no further
                        // status request is made for this id.
                        mvpView?.showMessageRes(response.code())
                    }
                }, { e ->
                    mvpView?.hideLoading()
                    // A thrown error also stops the loop; only a 202 leads to another attempt.
                    mvpView?.showError(e)
                })
        // Each pass registers its own request, and each 202 also registers a timer. A chain that
        // ends after n polls therefore adds n request disposables and n - 1 timer disposables.
        addDisposable(disposable)
    }

    /**
     * Loads the survey sections of one course section, keyed by courseId and courseSectionId, with
     * the same hide-then-branch handling as loadSurveySection.
     */
    fun loadCourseSectionSurvey(courseId: Int, courseSectionId: Int) {
        mvpView?.showLoading()

        checkViewAttached()
        // Both ids go to callCourseSurveySection in the order this method receives them.
        val disposable = mDataManager.callCourseSurveySection(courseId, courseSectionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    mvpView?.hideLoading()

                    if (response.code() in ServiceResult.success) {
                        // The whole body is handed to showSections in one call; this presenter
                        // does not split or page the sections.
                        mvpView?.showSections(response.body()!!)
                    } else if (response.code() in ServiceResult.error) {
                        mvpView?.showMessageRes(response.code())
                    }
                }, { e ->
                    mvpView?.hideLoading()
                    // As in every load method, a failure ends with hideLoading and showError, and
                    // nothing is retried.
                    mvpView?.showError(e)
                })
        addDisposable(disposable)
    }

    /**
     * Posts answers for a course section and, on a success code, hands off to
     * checkCourseSurveyStatus with the same courseId and courseSectionId.
     */
    fun submitCourseSurvey(courseId: Int, courseSectionId: Int, surveyAnswer: HashMap<String, Any>) {
        mvpView?.showLoading()

        checkViewAttached()
        // The token and both ids are sent with surveyAnswer, which this presenter passes through
        // unchanged.
        val disposable = mDataManager.callCourseSurveySubmit(mDataManager.CSRFToken, courseId, courseSectionId, surveyAnswer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.code() in ServiceResult.success) {
                        // Loading stays shown here; the status check below decides when it goes
                        // away.
                        checkCourseSurveyStatus(courseId, courseSectionId)
                    } else if (response.code() in ServiceResult.error) {
                        mvpView?.hideLoading()
                        // An error-set code ends the flow with a message resource for that code
                        // and no status request.
                        mvpView?.showMessageRes(response.code())
                    }
                }, { e ->
                    mvpView?.hideLoading()
                    mvpView?.showError(e)
                })
        addDisposable(disposable)
    }

    /**
     * Polls the course-section submit status. It runs itself again after 2500 ms while the server
     * answers 202, and stops on 200, an error-set code or an exception.
     */
    fun checkCourseSurveyStatus(courseId: Int, courseSectionId: Int) {
        checkViewAttached()
        // This loop has no attempt counter: it keeps running for as long as the replies are 202.
        val disposable = mDataManager.callCourseSurveyStatus(courseId, courseSectionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.code() == HttpURLConnection.HTTP_ACCEPTED) {
                        // Not finished yet: poll the status again after a short delay
                        addDisposable(Observable.timer(2500L, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext { checkCourseSurveyStatus(courseId, courseSectionId) }
                                .subscribe())
                    } else if (response.code() == HttpURLConnection.HTTP_OK) {
                        mvpView?.hideLoading()
                        // A 200 is the only status reply that reports success to the view; the
                        // indicator shown by submitCourseSurvey is hidden just before.
                        mvpView?.showSurveySubmitted()
                    } else if (response.code() in ServiceResult.error) {
                        mvpView?.hideLoading()
                        // Codes that are not 202, not 200 and not in ServiceResult.error get no
                        // view call.
                        mvpView?.showMessageRes(response.code())
                    }
                }, { e ->
                    mvpView?.hideLoading()
                    mvpView?.showError(e)
                })
        // Registered even when the reply schedules a timer, because the timer gets its own
        // addDisposable.
        addDisposable(disposable)
    }

    /**
     * Loads the survey for one class session, addressed by courseId, classesId and
     * classesSessionId in that order.
     */
    fun loadClassesSessionSurvey(courseId: Int, classesId: Int, classesSessionId: Int) {
        mvpView?.showLoading()

        checkViewAttached()
        // The three ids are forwarded unchanged. No id is checked here, so a zero or negative id
        // reaches DataManager as given.
        val disposable = mDataManager.callClassesSessionSurveySection(courseId, classesId, classesSessionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    mvpView?.hideLoading()

                    if (response.code() in ServiceResult.success) {
                        // Same null-body rule as the other loads: a null body becomes an exception
                        // and ends in showError.
                        mvpView?.showSections(response.body()!!)
                    } else if (response.code() in ServiceResult.error) {
                        mvpView?.showMessageRes(response.code())
                    }
                }, { e ->
                    mvpView?.hideLoading()
                    mvpView?.showError(e)
                })
        addDisposable(disposable)
    }

    /**
     * Posts class-session answers. Besides the shared success and error branches, it is the only
     * method here that handles a 406 reply by showing text taken from the response.
     */
    fun submitClassesSessionSurvey(courseId: Int, classesId: Int, classesSessionId: Int, surveyAnswer: HashMap<String, Any>) {
        mvpView?.showLoading()

        checkViewAttached()
        // The token comes first, then courseId, classesId, classesSessionId and the answers.
        val disposable = mDataManager.callClassesSessionSurveySubmit(mDataManager.CSRFToken, courseId, classesId, classesSessionId, surveyAnswer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.code() in ServiceResult.success) {
                        // Passes the same three ids, so the poll targets the session that was just
                        // posted.
                        checkClassesSessionSurveyStatus(courseId, classesId, classesSessionId)
                    } else if (response.code() == HttpURLConnection.HTTP_NOT_ACCEPTABLE) {
                        // The 406 test comes before the ServiceResult.error test. If the error set
                        // holds 406, this branch still wins and showMessageRes is never reached
                        // for that code.
                        mvpView?.hideLoading()
                        // parseErrorDetail reads a detail out of this response. A null result is
                        // shown as an empty message rather than skipped.
                        val error = ErrorResponseParser.parseErrorDetail(response)
                        mvpView?.showMessage(error ?: "")
                    } else if (response.code() in ServiceResult.error) {
                        mvpView?.hideLoading()
                        // Any other error-set code, for example 500, is shown as a message
                        // resource for that code.
                        mvpView?.showMessageRes(response.code())
                    }
                }, { e ->
                    mvpView?.hideLoading()
                    mvpView?.showError(e)
                })
        addDisposable(disposable)
    }

    /**
     * Polls the class-session submit status with the same 202, 200 and error rules as
     * checkSurveyStatus. The 406 handling of the submit does not apply here.
     */
    fun checkClassesSessionSurveyStatus(courseId: Int, classesId: Int, classesSessionId: Int) {
        checkViewAttached()
        val disposable = mDataManager.callClassesSessionSurveyStatus(courseId, classesId, classesSessionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.code() == HttpURLConnection.HTTP_ACCEPTED) {
                        // Not finished yet: poll the status again after a short delay
                        addDisposable(Observable.timer(2500L, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext { checkClassesSessionSurveyStatus(courseId, classesId, classesSessionId) }
                                .subscribe())
                    } else if (response.code() == HttpURLConnection.HTTP_OK) {
                        mvpView?.hideLoading()
                        // Ends the class-session submit flow; loading has stayed up since
                        // submitClassesSessionSurvey began.
                        mvpView?.showSurveySubmitted()
                    } else if (response.code() in ServiceResult.error) {
                        mvpView?.hideLoading()
                        mvpView?.showMessageRes(response.code())
                    }
                }, { e ->
                    mvpView?.hideLoading()
                    mvpView?.showError(e)
                })
        addDisposable(disposable)
    }

    /**
     * Loads the survey of a class, keyed by courseId and classesId, without a session id.
     */
    fun loadClassesSurveySection(courseId: Int, classesId: Int) {
        mvpView?.showLoading()

        checkViewAttached()
        // Forwards both ids to callClassesSurveySection in the order received.
        val disposable = mDataManager.callClassesSurveySection(courseId, classesId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    mvpView?.hideLoading()

                    if (response.code() in ServiceResult.success) {
                        // Success is tested by membership in ServiceResult.success, not by a
                        // single code, so any code in that set shows the sections.
                        mvpView?.showSections(response.body()!!)
                    } else if (response.code() in ServiceResult.error) {
                        mvpView?.showMessageRes(response.code())
                    }
                }, { e ->
                    mvpView?.hideLoading()
                    mvpView?.showError(e)
                })
        addDisposable(disposable)
    }

    /**
     * Posts class answers and, on success, polls checkClassesSurveyStatus with the same two ids.
     */
    fun submitClassesSurvey(courseId: Int, classesId: Int, surveyAnswer: HashMap<String, Any>) {
        mvpView?.showLoading()

        checkViewAttached()
        // The answer map goes last, after the token and the two ids.
        val disposable = mDataManager.callClassesSurveySubmit(mDataManager.CSRFToken, courseId, classesId, surveyAnswer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.code() in ServiceResult.success) {
                        // Loading stays shown across the hand-off to polling.
                        checkClassesSurveyStatus(courseId, classesId)
                    } else if (response.code() in ServiceResult.error) {
                        mvpView?.hideLoading()
                        mvpView?.showMessageRes(response.code())
                    }
                }, { e ->
                    mvpView?.hideLoading()
                    mvpView?.showError(e)
                })
        addDisposable(disposable)
    }

    /**
     * Status loop for the class survey: a 202 waits 2500 ms and then calls this method again with
     * the same two ids.
     */
    fun checkClassesSurveyStatus(courseId: Int, classesId: Int) {
        checkViewAttached()
        val disposable = mDataManager.callClassesSurveyStatus(courseId, classesId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.code() == HttpURLConnection.HTTP_ACCEPTED) {
                        // Not finished yet: poll the status again after a short delay
                        addDisposable(Observable.timer(2500L, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext { checkClassesSurveyStatus(courseId, classesId) }
                                .subscribe())
                    } else if (response.code() == HttpURLConnection.HTTP_OK) {
                        mvpView?.hideLoading()
                        // Reached only from a 200, after the indicator is hidden.
                        mvpView?.showSurveySubmitted()
                    } else if (response.code() in ServiceResult.error) {
                        mvpView?.hideLoading()
                        mvpView?.showMessageRes(response.code())
                    }
                }, { e ->
                    mvpView?.hideLoading()
                    // A failure here ends polling for the class survey; the answers are not posted
                    // again.
                    mvpView?.showError(e)
                })
        addDisposable(disposable)
    }

    /**
     * Loads one survey entry within a course section, identified by three ids that are forwarded
     * in order.
     */
    fun loadCourseSectionSurveyDetailSection(courseId: Int, courseSectionId: Int, courseSectionSurveyId: Int) {
        mvpView?.showLoading()

        checkViewAttached()
        val disposable = mDataManager.callCourseSectionSurveyDetailSection(courseId, courseSectionId, courseSectionSurveyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    mvpView?.hideLoading()

                    if (response.code() in ServiceResult.success) {
                        // Same branch rules as loadSurveySection: sections on success, a code
                        // resource on an error-set code.
                        mvpView?.showSections(response.body()!!)
                    } else if (response.code() in ServiceResult.error) {
                        mvpView?.showMessageRes(response.code())
                    }
                }, { e ->
                    mvpView?.hideLoading()
                    mvpView?.showError(e)
                })
        addDisposable(disposable)
    }

    /**
     * Posts answers for that course-section survey entry and, on success, polls
     * checkCourseSectionSurveyDetailStatus with the same three ids.
     */
    fun submitCourseSectionSurveyDetail(courseId: Int, courseSectionId: Int, courseSectionSurveyId: Int, surveyAnswer: HashMap<String, Any>) {
        mvpView?.showLoading()

        checkViewAttached()
        val disposable = mDataManager.callCourseSectionSurveyDetailSubmit(mDataManager.CSRFToken, courseId, courseSectionId, courseSectionSurveyId, surveyAnswer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.code() in ServiceResult.success) {
                        // The three ids are forwarded in their received order, matching the check
                        // method's signature.
                        checkCourseSectionSurveyDetailStatus(courseId, courseSectionId, courseSectionSurveyId)
                    } else if (response.code() in ServiceResult.error) {
                        mvpView?.hideLoading()
                        mvpView?.showMessageRes(response.code())
                    }
                }, { e ->
                    mvpView?.hideLoading()
                    mvpView?.showError(e)
                })
        addDisposable(disposable)
    }

    /**
     * Status loop for the course-section survey entry, following the same 202 / 200 / error rules.
     */
    fun checkCourseSectionSurveyDetailStatus(courseId: Int, courseSectionId: Int, courseSectionSurveyId: Int) {
        checkViewAttached()
        val disposable = mDataManager.callCourseSectionSurveyDetailStatus(courseId, courseSectionId, courseSectionSurveyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.code() == HttpURLConnection.HTTP_ACCEPTED) {
                        // Not finished yet: poll the status again after a short delay
                        addDisposable(Observable.timer(2500L, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext { checkCourseSectionSurveyDetailStatus(courseId, courseSectionId, courseSectionSurveyId) }
                                .subscribe())
                    } else if (response.code() == HttpURLConnection.HTTP_OK) {
                        mvpView?.hideLoading()
                        // Ends the flow started by submitCourseSectionSurveyDetail.
                        mvpView?.showSurveySubmitted()
                    } else if (response.code() in ServiceResult.error) {
                        mvpView?.hideLoading()
                        mvpView?.showMessageRes(response.code())
                    }
                }, { e ->
                    mvpView?.hideLoading()
                    mvpView?.showError(e)
                })
        addDisposable(disposable)
    }

    /**
     * Loads the section list of an onboarding survey for courseId and courseLessonId.
     */
    fun loadOnboardSurveySectionList(courseId: Int, courseLessonId: Int) {
        mvpView?.showLoading()

        checkViewAttached()
        val disposable = mDataManager.callOnboardSurveySectionList(courseId, courseLessonId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    mvpView?.hideLoading()

                    if (response.code() in ServiceResult.success) {
                        // The sections list is shown only after hideLoading, so the indicator and
                        // content are never shown together by this consumer.
                        mvpView?.showSections(response.body()!!)
                    } else if (response.code() in ServiceResult.error) {
                        mvpView?.showMessageRes(response.code())
                    }
                }, { e ->
                    mvpView?.hideLoading()
                    mvpView?.showError(e)
                })
        addDisposable(disposable)
    }

    /**
     * Posts onboarding answers and, on success, starts checkOnboardSurveyStatus for the same
     * course and lesson.
     */
    fun submitOnboardSurvey(courseId: Int, courseLessonId: Int, surveyAnswer: HashMap<String, Any>) {
        mvpView?.showLoading()

        checkViewAttached()
        val disposable = mDataManager.callOnboardSurveySubmit(mDataManager.CSRFToken, courseId, courseLessonId, surveyAnswer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.code() in ServiceResult.success) {
                        // Loading is left on; the onboarding status loop hides it.
                        checkOnboardSurveyStatus(courseId, courseLessonId)
                    } else if (response.code() in ServiceResult.error) {
                        mvpView?.hideLoading()
                        mvpView?.showMessageRes(response.code())
                    }
                }, { e ->
                    mvpView?.hideLoading()
                    mvpView?.showError(e)
                })
        addDisposable(disposable)
    }

    /**
     * Onboarding status loop: each 202 leads to one more request after 2.5 s with unchanged ids.
     */
    fun checkOnboardSurveyStatus(courseId: Int, courseLessonId: Int) {
        checkViewAttached()
        val disposable = mDataManager.callOnboardSurveyStatus(courseId, courseLessonId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.code() == HttpURLConnection.HTTP_ACCEPTED) {
                        // Not finished yet: poll the status again after a short delay
                        addDisposable(Observable.timer(2500L, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext { checkOnboardSurveyStatus(courseId, courseLessonId) }
                                .subscribe())
                    } else if (response.code() == HttpURLConnection.HTTP_OK) {
                        mvpView?.hideLoading()
                        // A 200 here closes the onboarding submit flow.
                        mvpView?.showSurveySubmitted()
                    } else if (response.code() in ServiceResult.error) {
                        mvpView?.hideLoading()
                        mvpView?.showMessageRes(response.code())
                    }
                }, { e ->
                    mvpView?.hideLoading()
                    mvpView?.showError(e)
                })
        addDisposable(disposable)
    }

    /**
     * Loads a survey nested under an onboarding course entry; the four ids are forwarded in the
     * order received.
     */
    fun loadOnboardSectionCourseSurvey(courseId: Int, onboardId: Int, onboardLessonId: Int, onboardLessonSurveyId: Int) {
        mvpView?.showLoading()

        checkViewAttached()
        val disposable = mDataManager.callOnboardSectionCourseSurveySection(courseId, onboardId, onboardLessonId, onboardLessonSurveyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    mvpView?.hideLoading()

                    if (response.code() in ServiceResult.success) {
                        // The body is shown as a whole once the code is in the success set.
                        mvpView?.showSections(response.body()!!)
                    } else if (response.code() in ServiceResult.error) {
                        mvpView?.showMessageRes(response.code())
                    }
                }, { e ->
                    mvpView?.hideLoading()
                    mvpView?.showError(e)
                })
        addDisposable(disposable)
    }

    /**
     * Posts answers for that nested onboarding survey and, on success, polls
     * checkOnboardSectionCourseSurveyStatus with all four ids.
     */
    fun submitOnboardSectionCourseSurvey(courseId: Int, onboardId: Int, onboardLessonId: Int, onboardLessonSurveyId: Int, surveyAnswer: HashMap<String, Any>) {
        mvpView?.showLoading()

        checkViewAttached()
        // Six arguments in all: the token, the four ids, then the answer map.
        val disposable = mDataManager.callOnboardSectionCourseSurveySubmit(mDataManager.CSRFToken, courseId, onboardId, onboardLessonId, onboardLessonSurveyId, surveyAnswer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.code() in ServiceResult.success) {
                        checkOnboardSectionCourseSurveyStatus(courseId, onboardId, onboardLessonId, onboardLessonSurveyId)
                    } else if (response.code() in ServiceResult.error) {
                        mvpView?.hideLoading()
                        mvpView?.showMessageRes(response.code())
                    }
                }, { e ->
                    mvpView?.hideLoading()
                    mvpView?.showError(e)
                })
        addDisposable(disposable)
    }

    /**
     * Status loop for the nested onboarding survey, with the same rules as the other status
     * methods.
     */
    fun checkOnboardSectionCourseSurveyStatus(courseId: Int, onboardId: Int, onboardLessonId: Int, onboardLessonSurveyId: Int) {
        checkViewAttached()
        val disposable = mDataManager.callOnboardSectionCourseSurveyStatus(courseId, onboardId, onboardLessonId, onboardLessonSurveyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.code() == HttpURLConnection.HTTP_ACCEPTED) {
                        // Not finished yet: poll the status again after a short delay
                        addDisposable(Observable.timer(2500L, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext { checkOnboardSectionCourseSurveyStatus(courseId, onboardId, onboardLessonId, onboardLessonSurveyId) }
                                .subscribe())
                    } else if (response.code() == HttpURLConnection.HTTP_OK) {
                        mvpView?.hideLoading()
                        // Only reached after at least one status reply; the submit reply alone
                        // never ends this flow.
                        mvpView?.showSurveySubmitted()
                    } else if (response.code() in ServiceResult.error) {
                        mvpView?.hideLoading()
                        mvpView?.showMessageRes(response.code())
                    }
                }, { e ->
                    mvpView?.hideLoading()
                    mvpView?.showError(e)
                })
        addDisposable(disposable)
    }

    /**
     * Loads the section-level variant of the nested onboarding survey. Here courseLessonId sits
     * second, before the three onboard ids.
     */
    fun loadOnboardSectionCourseSectionSurvey(courseId: Int, courseLessonId: Int, onboardId: Int, onboardLessonId: Int, onboardLessonSurveyId: Int) {
        mvpView?.showLoading()

        checkViewAttached()
        val disposable = mDataManager.callOnboardSectionCourseSectionSurveySection(courseId, courseLessonId, onboardId, onboardLessonId, onboardLessonSurveyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    mvpView?.hideLoading()

                    if (response.code() in ServiceResult.success) {
                        // Branches the same way as every other load method.
                        mvpView?.showSections(response.body()!!)
                    } else if (response.code() in ServiceResult.error) {
                        mvpView?.showMessageRes(response.code())
                    }
                }, { e ->
                    mvpView?.hideLoading()
                    mvpView?.showError(e)
                })
        addDisposable(disposable)
    }

    /**
     * Posts answers for that section-level variant and, on success, polls
     * checkOnboardSectionCourseSectionSurveyStatus with all five ids.
     */
    fun submitOnboardSectionCourseSectionSurvey(courseId: Int, courseLessonId: Int, onboardId: Int, onboardLessonId: Int, onboardLessonSurveyId: Int, surveyAnswer: HashMap<String, Any>) {
        mvpView?.showLoading()

        checkViewAttached()
        val disposable = mDataManager.callOnboardSectionCourseSectionSurveySubmit(mDataManager.CSRFToken, courseId, courseLessonId, onboardId, onboardLessonId, onboardLessonSurveyId, surveyAnswer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.code() in ServiceResult.success) {
                        // Same five ids in the same order, so the status call addresses what was
                        // just submitted.
                        checkOnboardSectionCourseSectionSurveyStatus(courseId, courseLessonId, onboardId, onboardLessonId, onboardLessonSurveyId)
                    } else if (response.code() in ServiceResult.error) {
                        mvpView?.hideLoading()
                        mvpView?.showMessageRes(response.code())
                    }
                }, { e ->
                    mvpView?.hideLoading()
                    mvpView?.showError(e)
                })
        addDisposable(disposable)
    }

    /**
     * Status loop for the section-level onboarding survey.
     */
    fun checkOnboardSectionCourseSectionSurveyStatus(courseId: Int, courseLessonId: Int, onboardId: Int, onboardLessonId: Int, onboardLessonSurveyId: Int) {
        checkViewAttached()
        val disposable = mDataManager.callOnboardSectionCourseSectionSurveyStatus(courseId, courseLessonId, onboardId, onboardLessonId, onboardLessonSurveyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.code() == HttpURLConnection.HTTP_ACCEPTED) {
                        // Not finished yet: poll the status again after a short delay
                        addDisposable(Observable.timer(2500L, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext { checkOnboardSectionCourseSectionSurveyStatus(courseId, courseLessonId, onboardId, onboardLessonId, onboardLessonSurveyId) }
                                .subscribe())
                    } else if (response.code() == HttpURLConnection.HTTP_OK) {
                        mvpView?.hideLoading()
                        // A 200 ends the loop; no timer is scheduled on this branch.
                        mvpView?.showSurveySubmitted()
                    } else if (response.code() in ServiceResult.error) {
                        mvpView?.hideLoading()
                        mvpView?.showMessageRes(response.code())
                    }
                }, { e ->
                    mvpView?.hideLoading()
                    mvpView?.showError(e)
                })
        addDisposable(disposable)
    }

    /**
     * Loads a learning-path survey. learningPathType 0 uses callLearningPathSurveySectionList, and
     * any other value, such as 1 or -1, uses callLearningPathScheduleSurveySectionList.
     */
    fun loadLearningPathSurvey(learningPathId: Int, learningPathType: Int, priority: Int) {
        mvpView?.showLoading()

        checkViewAttached()
        // The if expression picks one observable and the shared operator chain is applied to it,
        // so both DataManager calls must return the same observable type.
        val disposable = (if (learningPathType == 0) {
            mDataManager.callLearningPathSurveySectionList(learningPathId, priority)
        } else {
            mDataManager.callLearningPathScheduleSurveySectionList(learningPathId, priority)
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    mvpView?.hideLoading()

                    if (response.code() in ServiceResult.success) {
                        // The handling after the endpoint choice is identical for both
                        // learning-path types.
                        mvpView?.showSections(response.body()!!)
                    } else if (response.code() in ServiceResult.error) {
                        mvpView?.showMessageRes(response.code())
                    }
                }, { e ->
                    mvpView?.hideLoading()
                    mvpView?.showError(e)
                })
        addDisposable(disposable)
    }

    /**
     * Posts learning-path answers to the endpoint picked by learningPathType and, on success,
     * polls with the same learningPathId, type and courseLessonSurveyId.
     */
    fun submitLearningPathSurvey(learningPathId: Int, learningPathType: Int, courseLessonSurveyId: Int, surveyAnswer: HashMap<String, Any>) {
        mvpView?.showLoading()

        checkViewAttached()
        // Type 0 posts through callSurveyLearningPathSubmit; every other value posts through
        // callSurveyLearningPathScheduleSubmit.
        val disposable = (if (learningPathType == 0) {
            mDataManager.callSurveyLearningPathSubmit(mDataManager.CSRFToken, learningPathId, courseLessonSurveyId, surveyAnswer)
        } else {
            mDataManager.callSurveyLearningPathScheduleSubmit(mDataManager.CSRFToken, learningPathId, courseLessonSurveyId, surveyAnswer)
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.code() in ServiceResult.success) {
                        // learningPathType is passed on so the status check picks an endpoint of
                        // the same kind as this submit.
                        checkLearningPathSurveyStatus(learningPathId, learningPathType, courseLessonSurveyId)
                    } else if (response.code() in ServiceResult.error) {
                        mvpView?.hideLoading()
                        mvpView?.showMessageRes(response.code())
                    }
                }, { e ->
                    mvpView?.hideLoading()
                    mvpView?.showError(e)
                })
        addDisposable(disposable)
    }

    /**
     * Polls a learning-path submit. The type must match the submit's, since a different value
     * would query the other endpoint.
     */
    fun checkLearningPathSurveyStatus(learningPathId: Int, learningPathType: Int, courseLessonSurveyId: Int) {
        checkViewAttached()
        // The choice is made on each call, so every rescheduled poll repeats it with the captured
        // type.
        val disposable = (if (learningPathType == 0) {
            mDataManager.callSurveyLearningPathStatus(learningPathId, courseLessonSurveyId)
        } else {
            mDataManager.callSurveyLearningPathScheduleStatus(learningPathId, courseLessonSurveyId)
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.code() == HttpURLConnection.HTTP_ACCEPTED) {
                        // Not finished yet: poll the status again after a short delay
                        addDisposable(Observable.timer(2500L, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext { checkLearningPathSurveyStatus(learningPathId, learningPathType, courseLessonSurveyId) }
                                .subscribe())
                    } else if (response.code() == HttpURLConnection.HTTP_OK) {
                        mvpView?.hideLoading()
                        // Loading hidden here was shown by submitLearningPathSurvey.
                        mvpView?.showSurveySubmitted()
                    } else if (response.code() in ServiceResult.error) {
                        mvpView?.hideLoading()
                        mvpView?.showMessageRes(response.code())
                    }
                }, { e ->
                    mvpView?.hideLoading()
                    mvpView?.showError(e)
                })
        addDisposable(disposable)
    }

    /**
     * Loads a course-section survey inside a learning path. Here learningPathType comes third,
     * after priority, unlike loadLearningPathSurvey where it comes second.
     */
    fun loadLearningPathSectionCourseSectionSurvey(learningPathId: Int, priority: Int, learningPathType: Int, onboardId: Int, onboardLessonId: Int, onboardLessonSurveyId: Int) {
        mvpView?.showLoading()

        checkViewAttached()
        // The type is not sent to DataManager; it only selects between the two calls, which take
        // the same five ids.
        val disposable = (if (learningPathType == 0) {
            mDataManager.callLearningPathSectionCourseSectionSurveySection(learningPathId, priority, onboardId, onboardLessonId, onboardLessonSurveyId)
        } else {
            mDataManager.callLearningPathScheduleSectionCourseSectionSurveySection(learningPathId, priority, onboardId, onboardLessonId, onboardLessonSurveyId)
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    mvpView?.hideLoading()

                    if (response.code() in ServiceResult.success) {
                        mvpView?.showSections(response.body()!!)
                    } else if (response.code() in ServiceResult.error) {
                        mvpView?.showMessageRes(response.code())
                    }
                }, { e ->
                    mvpView?.hideLoading()
                    mvpView?.showError(e)
                })
        addDisposable(disposable)
    }

    /**
     * Posts answers for that learning-path course-section survey; the type again picks the plain
     * or Schedule submit.
     */
    fun submitLearningPathSectionCourseSectionSurvey(learningPathId: Int, priority: Int, learningPathType: Int, onboardId: Int, onboardLessonId: Int, onboardLessonSurveyId: Int, surveyAnswer: HashMap<String, Any>) {
        mvpView?.showLoading()

        checkViewAttached()
        val disposable = (if (learningPathType == 0) {
            mDataManager.callLearningPathSectionCourseSectionSurveySubmit(mDataManager.CSRFToken, learningPathId, priority, onboardId, onboardLessonId, onboardLessonSurveyId, surveyAnswer)
        } else {
            mDataManager.callLearningPathScheduleSectionCourseSectionSurveySubmit(mDataManager.CSRFToken, learningPathId, priority, onboardId, onboardLessonId, onboardLessonSurveyId, surveyAnswer)
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.code() in ServiceResult.success) {
                        // The argument order here matches the check method's signature exactly,
                        // with the type third.
                        checkLearningPathSectionCourseSectionSurveyStatus(learningPathId, priority, learningPathType, onboardId, onboardLessonId, onboardLessonSurveyId)
                    } else if (response.code() in ServiceResult.error) {
                        mvpView?.hideLoading()
                        mvpView?.showMessageRes(response.code())
                    }
                }, { e ->
                    mvpView?.hideLoading()
                    mvpView?.showError(e)
                })
        addDisposable(disposable)
    }

    /**
     * Status loop for the learning-path course-section survey, re-selecting the endpoint by type
     * on every pass.
     */
    fun checkLearningPathSectionCourseSectionSurveyStatus(learningPathId: Int, priority: Int, learningPathType: Int, onboardId: Int, onboardLessonId: Int, onboardLessonSurveyId: Int) {
        checkViewAttached()
        val disposable = (if (learningPathType == 0) {
            mDataManager.callLearningPathSectionCourseSectionSurveyStatus(learningPathId, priority, onboardId, onboardLessonId, onboardLessonSurveyId)
        } else {
            mDataManager.callLearningPathScheduleSectionCourseSectionSurveyStatus(learningPathId, priority, onboardId, onboardLessonId, onboardLessonSurveyId)
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.code() == HttpURLConnection.HTTP_ACCEPTED) {
                        // Not finished yet: poll the status again after a short delay
                        addDisposable(Observable.timer(2500L, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext { checkLearningPathSectionCourseSectionSurveyStatus(learningPathId, priority, learningPathType, onboardId, onboardLessonId, onboardLessonSurveyId) }
                                .subscribe())
                    } else if (response.code() == HttpURLConnection.HTTP_OK) {
                        mvpView?.hideLoading()
                        mvpView?.showSurveySubmitted()
                    } else if (response.code() in ServiceResult.error) {
                        mvpView?.hideLoading()
                        mvpView?.showMessageRes(response.code())
                    }
                }, { e ->
                    mvpView?.hideLoading()
                    mvpView?.showError(e)
                })
        addDisposable(disposable)
    }

    /**
     * Loads a learning-path course survey; it takes no lesson survey id, unlike the course-section
     * variant.
     */
    fun loadLearningPathSectionCourseSurvey(learningPathId: Int, priority: Int, learningPathType: Int, onboardId: Int, onboardLessonId: Int) {
        mvpView?.showLoading()

        checkViewAttached()
        // Both endpoints take learningPathId, priority, onboardId and onboardLessonId in that
        // order.
        val disposable = (if (learningPathType == 0) {
            mDataManager.callLearningPathSectionCourseSurveySection(learningPathId, priority, onboardId, onboardLessonId)
        } else {
            mDataManager.callLearningPathScheduleSectionCourseSurveySection(learningPathId, priority, onboardId, onboardLessonId)
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    mvpView?.hideLoading()

                    if (response.code() in ServiceResult.success) {
                        mvpView?.showSections(response.body()!!)
                    } else if (response.code() in ServiceResult.error) {
                        mvpView?.showMessageRes(response.code())
                    }
                }, { e ->
                    mvpView?.hideLoading()
                    mvpView?.showError(e)
                })
        addDisposable(disposable)
    }

    /**
     * Posts those answers and, on success, polls checkLearningPathSectionCourseSurveyStatus with
     * the same five values.
     */
    fun submitLearningPathSectionCourseSurvey(learningPathId: Int, priority: Int, learningPathType: Int, onboardId: Int, onboardLessonId: Int, surveyAnswer: HashMap<String, Any>) {
        mvpView?.showLoading()

        checkViewAttached()
        val disposable = (if (learningPathType == 0) {
            mDataManager.callLearningPathSectionCourseSurveySubmit(mDataManager.CSRFToken, learningPathId, priority, onboardId, onboardLessonId, surveyAnswer)
        } else {
            mDataManager.callLearningPathScheduleSectionCourseSurveySubmit(mDataManager.CSRFToken, learningPathId, priority, onboardId, onboardLessonId, surveyAnswer)
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.code() in ServiceResult.success) {
                        // Loading stays shown until this status loop ends.
                        checkLearningPathSectionCourseSurveyStatus(learningPathId, priority, learningPathType, onboardId, onboardLessonId)
                    } else if (response.code() in ServiceResult.error) {
                        mvpView?.hideLoading()
                        mvpView?.showMessageRes(response.code())
                    }
                }, { e ->
                    mvpView?.hideLoading()
                    mvpView?.showError(e)
                })
        addDisposable(disposable)
    }

    /**
     * Status loop for the learning-path course survey.
     */
    fun checkLearningPathSectionCourseSurveyStatus(learningPathId: Int, priority: Int, learningPathType: Int, onboardId: Int, onboardLessonId: Int) {
        checkViewAttached()
        val disposable = (if (learningPathType == 0) {
            mDataManager.callLearningPathSectionCourseSurveyStatus(learningPathId, priority, onboardId, onboardLessonId)
        } else {
            mDataManager.callLearningPathScheduleSectionCourseSurveyStatus(learningPathId, priority, onboardId, onboardLessonId)
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.code() == HttpURLConnection.HTTP_ACCEPTED) {
                        // Not finished yet: poll the status again after a short delay
                        addDisposable(Observable.timer(2500L, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext { checkLearningPathSectionCourseSurveyStatus(learningPathId, priority, learningPathType, onboardId, onboardLessonId) }
                                .subscribe())
                    } else if (response.code() == HttpURLConnection.HTTP_OK) {
                        mvpView?.hideLoading()
                        mvpView?.showSurveySubmitted()
                    } else if (response.code() in ServiceResult.error) {
                        mvpView?.hideLoading()
                        mvpView?.showMessageRes(response.code())
                    }
                }, { e ->
                    mvpView?.hideLoading()
                    mvpView?.showError(e)
                })
        addDisposable(disposable)
    }

    /**
     * Loads an event survey inside a learning path. The parameters arrive as learningPathId,
     * priority, courseLessonSurveyId, learningPathType, contentId.
     */
    fun loadLearningPathSectionEventSurveySectionList(learningPathId: Int, priority: Int, courseLessonSurveyId: Int, learningPathType: Int, contentId: Int) {
        mvpView?.showLoading()

        checkViewAttached()
        // DataManager takes these in a different order: priority, courseLessonSurveyId,
        // learningPathId, contentId. Reordering the arguments here would send the ids to the wrong
        // places.
        val disposable = (if (learningPathType == 0) {
            mDataManager.callLearningPathSectionEventSurveySectionList(priority, courseLessonSurveyId, learningPathId, contentId)
        } else {
            mDataManager.callLearningPathScheduleSectionEventSurveySectionList(priority, courseLessonSurveyId, learningPathId, contentId)
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    mvpView?.hideLoading()

                    if (response.code() in ServiceResult.success) {
                        mvpView?.showSections(response.body()!!)
                    } else if (response.code() in ServiceResult.error) {
                        mvpView?.showMessageRes(response.code())
                    }
                }, { e ->
                    mvpView?.hideLoading()
                    mvpView?.showError(e)
                })
        addDisposable(disposable)
    }

    /**
     * Posts event-survey answers, using the same parameter order as the load method, and on
     * success starts the matching status loop.
     */
    fun submitLearningPathSectionEventSurvey(learningPathId: Int, priority: Int, courseLessonSurveyId: Int, learningPathType: Int, contentId: Int, surveyAnswer: HashMap<String, Any>) {
        mvpView?.showLoading()

        checkViewAttached()
        // Token first, then priority, courseLessonSurveyId, learningPathId, contentId and the
        // answers.
        val disposable = (if (learningPathType == 0) {
            mDataManager.callLearningPathSectionEventSurveySubmit(mDataManager.CSRFToken, priority, courseLessonSurveyId, learningPathId, contentId, surveyAnswer)
        } else {
            mDataManager.callLearningPathScheduleSectionEventSurveySubmit(mDataManager.CSRFToken, priority, courseLessonSurveyId, learningPathId, contentId, surveyAnswer)
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.code() in ServiceResult.success) {
                        // The check method's own signature starts with priority and puts
                        // learningPathId fourth, so the values are reordered here to fit it.
                        checkLearningPathSectionEventSurveyStatus(priority, courseLessonSurveyId, learningPathType, learningPathId, contentId)
                    } else if (response.code() in ServiceResult.error) {
                        mvpView?.hideLoading()
                        mvpView?.showMessageRes(response.code())
                    }
                }, { e ->
                    mvpView?.hideLoading()
                    mvpView?.showError(e)
                })
        addDisposable(disposable)
    }

    /**
     * Polls an event-survey submit. Its parameters start with priority, unlike the load and submit
     * methods for the same survey.
     */
    fun checkLearningPathSectionEventSurveyStatus(priority: Int, courseLessonSurveyId: Int, learningPathType: Int, learningPathId: Int, contentId: Int) {
        checkViewAttached()
        // The DataManager order matches this method's own order, apart from learningPathType,
        // which is not sent.
        val disposable = (if (learningPathType == 0) {
            mDataManager.callLearningPathSectionEventSurveyStatus(priority, courseLessonSurveyId, learningPathId, contentId)
        } else {
            mDataManager.callLearningPathScheduleSectionEventSurveyStatus(priority, courseLessonSurveyId, learningPathId, contentId)
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.code() == HttpURLConnection.HTTP_ACCEPTED) {
                        // Not finished yet: poll the status again after a short delay
                        addDisposable(Observable.timer(2500L, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext { checkLearningPathSectionEventSurveyStatus(priority, courseLessonSurveyId, learningPathType, learningPathId, contentId) }
                                .subscribe())
                    } else if (response.code() == HttpURLConnection.HTTP_OK) {
                        mvpView?.hideLoading()
                        // Ends the event-survey submit flow.
                        mvpView?.showSurveySubmitted()
                    } else if (response.code() in ServiceResult.error) {
                        mvpView?.hideLoading()
                        mvpView?.showMessageRes(response.code())
                    }
                }, { e ->
                    mvpView?.hideLoading()
                    mvpView?.showError(e)
                })
        addDisposable(disposable)
    }

    /**
     * Loads a public-request survey's sections for courseId and courseLessonId.
     */
    fun loadPublicRequestSurveySectionList(courseId: Int, courseLessonId: Int) {
        mvpView?.showLoading()

        checkViewAttached()
        val disposable = mDataManager.callPublicRequestSurveySectionList(courseId, courseLessonId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    mvpView?.hideLoading()

                    if (response.code() in ServiceResult.success) {
                        // Shown only for codes in ServiceResult.success.
                        mvpView?.showSections(response.body()!!)
                    } else if (response.code() in ServiceResult.error) {
                        mvpView?.showMessageRes(response.code())
                    }
                }, { e ->
                    mvpView?.hideLoading()
                    mvpView?.showError(e)
                })
        addDisposable(disposable)
    }

    /**
     * Posts public-request answers. It is the one submit in this class with no status method, so a
     * success code ends the flow straight away.
     */
    fun submitPublicRequestSurvey(courseId: Int, courseLessonId: Int, surveyAnswer: HashMap<String, Any>) {
        mvpView?.showLoading()

        checkViewAttached()
        val disposable = mDataManager.callPublicRequestSurveySubmit(mDataManager.CSRFToken, courseId, courseLessonId, surveyAnswer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.code() in ServiceResult.success) {
                        // Loading is hidden on the first success reply, since no poll follows.
                        mvpView?.hideLoading()
                        // Any code in ServiceResult.success counts as done here. A 202 gets no
                        // special wait, as it does in the status methods.
                        mvpView?.showSurveySubmitted()
                    } else if (response.code() in ServiceResult.error) {
                        mvpView?.hideLoading()
                        mvpView?.showMessageRes(response.code())
                    }
                }, { e ->
                    mvpView?.hideLoading()
                    mvpView?.showError(e)
                })
        addDisposable(disposable)
    }

    /**
     * Loads a learning-path section survey's list for learningPathId, priority and
     * courseLessonSurveyId, picking the endpoint by learningPathType.
     */
    fun loadLearningPathSectionSurveySectionList(learningPathId: Int, priority: Int, learningPathType: Int, courseLessonSurveyId: Int) {
        mvpView?.showLoading()

        checkViewAttached()
        // Type 0 selects callLearningPathSectionSurveySectionList; any other value selects the
        // Schedule variant with the same three ids.
        val disposable = (if (learningPathType == 0) {
            mDataManager.callLearningPathSectionSurveySectionList(learningPathId, priority, courseLessonSurveyId)
        } else {
            mDataManager.callLearningPathScheduleSectionSurveySectionList(learningPathId, priority, courseLessonSurveyId)
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    mvpView?.hideLoading()

                    if (response.code() in ServiceResult.success) {
                        mvpView?.showSections(response.body()!!)
                    } else if (response.code() in ServiceResult.error) {
                        mvpView?.showMessageRes(response.code())
                    }
                }, { e ->
                    mvpView?.hideLoading()
                    mvpView?.showError(e)
                })
        addDisposable(disposable)
    }

    /**
     * Posts answers for a learning-path section survey and, on success, polls
     * checkSurveyLearningPathSectionStatus.
     */
    fun submitSurveyLearningPathSection(learningPathId: Int, priority: Int, learningPathType: Int, courseLessonSurveyId: Int, surveyAnswer: HashMap<String, Any>) {
        mvpView?.showLoading()

        checkViewAttached()
        val disposable = (if (learningPathType == 0) {
            mDataManager.callSurveyLearningPathSectionSubmit(mDataManager.CSRFToken, learningPathId, priority, courseLessonSurveyId, surveyAnswer)
        } else {
            mDataManager.callSurveyLearningPathScheduleSectionSubmit(mDataManager.CSRFToken, learningPathId, priority, courseLessonSurveyId, surveyAnswer)
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.code() in ServiceResult.success) {
                        // All four values are passed in this method's own order, which the check
                        // method shares.
                        checkSurveyLearningPathSectionStatus(learningPathId, priority, learningPathType, courseLessonSurveyId)
                    } else if (response.code() in ServiceResult.error) {
                        mvpView?.hideLoading()
                        mvpView?.showMessageRes(response.code())
                    }
                }, { e ->
                    mvpView?.hideLoading()
                    mvpView?.showError(e)
                })
        addDisposable(disposable)
    }

    /**
     * The last status loop in the class. It uses the same 202 / 200 / error handling, with the
     * endpoint chosen by learningPathType on each pass.
     */
    fun checkSurveyLearningPathSectionStatus(learningPathId: Int, priority: Int, learningPathType: Int, courseLessonSurveyId: Int) {
        checkViewAttached()
        val disposable = (if (learningPathType == 0) {
            mDataManager.callSurveyLearningPathSectionStatus(learningPathId, priority, courseLessonSurveyId)
        } else {
            mDataManager.callSurveyLearningPathScheduleSectionStatus(learningPathId, priority, courseLessonSurveyId)
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.code() == HttpURLConnection.HTTP_ACCEPTED) {
                        // Not finished yet: poll the status again after a short delay
                        addDisposable(Observable.timer(2500L, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext { checkSurveyLearningPathSectionStatus(learningPathId, priority, learningPathType, courseLessonSurveyId) }
                                .subscribe())
                    } else if (response.code() == HttpURLConnection.HTTP_OK) {
                        mvpView?.hideLoading()
                        // A 200 closes the flow started by submitSurveyLearningPathSection.
                        mvpView?.showSurveySubmitted()
                    } else if (response.code() in ServiceResult.error) {
                        mvpView?.hideLoading()
                        mvpView?.showMessageRes(response.code())
                    }
                }, { e ->
                    mvpView?.hideLoading()
                    mvpView?.showError(e)
                })
        addDisposable(disposable)
    }

    /**
     * Forwards to the view's method of the same name; this presenter makes no choice between
     * moving to the next section and submitting.
     */
    fun nextSectionOrSubmit() {
        mvpView?.nextSectionOrSubmit()
    }

    /**
     * Forwards to setupUntitledToolbar on the view. No request is repeated here.
     */
    fun showRetry() {
        mvpView?.setupUntitledToolbar()
    }

    /**
     * Counterpart of the showSurveySubmitted call that ends each submit flow.
     */
    fun showLoading23() {
        // Makes the same call as nextSectionOrSubmit() above: the view's nextSectionOrSubmit.
        // Neither showLoading nor showSurveySubmitted is called from here.
        mvpView?.nextSectionOrSubmit()
    }

    /**
     * Forwards to the view without any request, and is skipped while mvpView is null.
     */
    fun showContent() {
        mvpView?.showContent()
    }

    /**
     * Forwards to the view's showEmptyState; only the name differs.
     */
    fun showEmpty() {
        mvpView?.showEmptyState()
    }

    /**
     * Turns the button off: setNextButton on the view disables it and tints it gray.
     */
    fun setupButton(button: Button) {
        // Passes the Button to the view's setNextButton; the presenter itself does not change the
        // button.
        mvpView?.setNextButton(button)
    }

    /**
     * Turns the button on: setStartButton on the view enables it in the primary color.
     */
    fun setupSubmitButton(button: Button) {
        // Passes the Button to setStartButton, a different view method from the one setupButton
        // calls.
        mvpView?.setStartButton(button)
    }

}
