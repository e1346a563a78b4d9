/*
 * Drives a course screen by fetching course data through DataManager and turning each reply into a
 * call on the attached HomeView. Every load method follows the same path: show a loading state,
 * run the request on the IO scheduler, deliver the result on the Android main thread, then route
 * on the HTTP code and the reply's transaction status. The sync-progress methods run first and
 * either show sync progress or fall back to their matching detail loader, which shows the loading
 * state again. Subscriptions go through addDisposable, so the base presenter holds them.
 */
package app.course

import logging.Logger
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import com.talsazo.hrd.util.ErrorResponseParser
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CourseDetailPresenter(val mDataManager: DataManager) : BasePresenter<HomeView>() {

    fun onRetry() {
        // This only creates the progress dialog. It does not start a request.
        view?.createCourseProgressDialog()
    }

    /**
     * Hands the whole DataManager to the view so it can read its theme settings; the presenter
     * itself keeps no theme state.
     */
    fun attachDataManager() {
        view?.applyTheme(mDataManager)
    }

    /**
     * Only forwards to the base class, so attaching a view starts no request.
     */
    override fun attachView(mvpView: HomeView) {
        super.attachView(mvpView)

    }

    /**
     * Routing on transaction status: -6, -4, -3, 1, 2 and 5 go to showCourse, 3 goes to showCount
     * with the form id, and every other value, 0 included, goes to showCourseDetail. A reply with
     * no transaction also goes to showCourse.
     */
    fun loadCourseDetail(courseId: Int) {
        // The loading state is shown through a safe call before the attach check, so a detached
        // view gets no indicator.
        view?.showLoading()
        checkViewAttached()
        addDisposable(mDataManager.callCourseDetail(courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ responseBody ->
                    view?.hideLoading()

                    // A code in neither the success nor the error range shows nothing, but the
                    // loading state has already been hidden above.
                    if (responseBody.code() in ServiceResult.success) {
                        responseBody.body()!!.let {
                            val transactions = it.transaction
                                if (transactions != null) {
                                    when (transactions.status) {
                                        -6, -4, -3, 1, 2, 5 -> {
                                            view?.showCourse(it)
                                        }
                                        3 -> {
                                            // Status 3 needs a form; the non-null assertion throws
                                            // if the reply has a transaction with status 3 but no
                                            // form.
                                            view?.showCount(it.id, transactions.form!!.id)


                                        }
                                        else -> {

                                            view?.showCourseDetail(it)
                                        }

                                    }
                                } else {
                                    view?.showCourse(it)
                                }
                        }


                    } else {
                        if (responseBody.code() in ServiceResult.error) {
                            view?.showMessageRes(responseBody.code())
                        }
                    }


                }, { i ->
                    view?.hideLoading()
                    view?.showError(i)
                }))
    }

    /**
     * Unlike loadCourseDetail, the success path here keeps the loading state visible when it falls
     * back, and the fallback shows and hides it again on its own reply.
     */
    fun loadSyncProgress(courseId: Int) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(mDataManager.callCourseSyncProgress(courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ responseBody ->

                    if (responseBody.code() in ServiceResult.success) {
                        responseBody.body()!!.let {
                            val transactions = it.transaction
                            // A null transaction fails this test, so it falls back to
                            // loadCourseDetail just as a non-zero status does.
                            if (transactions?.status == 0) {
                                // The progress list is read only when the status is 0, so a
                                // missing list throws only then. For example, a list of 2 entries
                                // with sync enabled shows the sync screen, while a list of 1 entry
                                // loads the course detail.
                                if (responseBody.body()!!.progress_list!!.size > 1 && mDataManager.syncProgressIsEnabled) {
                                    view?.hideLoading()
                                    view?.showSyncProgress(responseBody.body()!!) ?: return@subscribe
                                } else {
                                    loadCourseDetail(courseId)
                                }


                            } else {
                                loadCourseDetail(courseId)
                            }
                        }


                    } else if (responseBody.code() == 400) {
                        loadCourseDetail(courseId)
                    } else {
                        // Codes outside both ranges take no branch here, so the loading state
                        // shown at the start stays visible.
                        if (responseBody.code() in ServiceResult.error) {
                            view?.hideLoading()
                            view?.showMessageRes(responseBody.code())
                        }
                    }


                }, { i ->
                    view?.hideLoading()
                    view?.showError(i)
                }))
    }


    /**
     * Success hands the raw reply body to showMessenger without checking any status inside it.
     */
    fun loadMessenger(pathId: Int) {
        // This call uses the showEmpty and hideCourseProgressDialog pair instead of showLoading and
        // hideLoading, so it never clears the main indicator.
        view?.showEmpty()
        checkViewAttached()
        addDisposable(mDataManager.callCourseMessenger(pathId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ responseBody ->
                    view?.hideCourseProgressDialog()

                    if (responseBody.code() in ServiceResult.success) {

                        view?.showMessenger(responseBody.body()!!)

                    } else {
                        if (responseBody.code() in ServiceResult.error) {
                            view?.showMessageRes(responseBody.code())
                        }
                    }


                }, { i ->
                    view?.hideCourseProgressDialog()
                    view?.showError(i)
                }))
    }

    /**
     * Same routing as loadCourseDetail, but the request is scoped by path and section as well as
     * by course.
     */
    fun loadOnboardSection(pathId: Int, sectionId: Int, courseId: Int) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(mDataManager.callOnboardSectionCourseDetail(pathId, sectionId, courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ responseBody ->
                    view?.hideLoading()

                    if (responseBody.code() in ServiceResult.success) {
                        responseBody.body()!!.let {
                            val transactions = it.transaction
                            if (transactions != null) {
                                when (transactions.status) {
                                    -6, -4, -3, 1, 2, 5 -> {
                                        view?.showCourse(it)
                                    }
                                    3 -> {
                                        view?.showCount(it.id, transactions.form!!.id)


                                    }
                                    else -> {

                                        view?.showCourseDetail(it)
                                    }

                                }
                            } else {
                                view?.showCourse(it)
                            }
                        }


                    } else {
                        if (responseBody.code() in ServiceResult.error) {
                            view?.showMessageRes(responseBody.code())
                        }
                    }


                }, { i ->
                    view?.hideLoading()
                    view?.showError(i)
                }))
    }


    /**
     * Onboarding version of loadSyncProgress: the same status-0, list-size and enabled checks
     * decide between the sync screen and loadOnboardSection, and all three ids are passed on
     * unchanged.
     */
    fun loadOnboardSyncProgress(pathId: Int, sectionId: Int, courseId: Int) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(mDataManager.callOnboardSectionCourseSyncProgress(pathId, sectionId, courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ responseBody ->

                    if (responseBody.code() in ServiceResult.success) {
                        responseBody.body()!!.let {
                            val transactions = it.transaction
                            if (transactions?.status == 0) {
                                if (responseBody.body()!!.progress_list!!.size > 1 && mDataManager.syncProgressIsEnabled) {
                                    // These log calls only trace which branch ran; they do not
                                    // change the flow.
                                    Logger.log("show sync progress")
                                    view?.hideLoading()
                                    view?.showSyncProgress(responseBody.body()!!) ?: return@subscribe
                                } else {
                                    Logger.log(" mai show sync progress")
                                    loadOnboardSection(pathId, sectionId, courseId)
                                }


                            } else {
                                Logger.log(" mai show sync progress")
                                loadOnboardSection(pathId, sectionId, courseId)
                            }
                        }


                    } else if (responseBody.code() == 400) {
                        // As in loadSyncProgress, a 400 falls back to loading the section detail
                        // instead of showing a message.
                        loadOnboardSection(pathId, sectionId, courseId)
                    } else {
                        if (responseBody.code() in ServiceResult.error) {
                            view?.hideLoading()
                            view?.showMessageRes(responseBody.code())
                        }
                    }


                }, { i ->
                    view?.hideLoading()
                    view?.showError(i)
                }))
    }


    /**
     * scheduleType picks the endpoint: 0 uses the plain section call, and any other value, such as
     * 1 or -1, uses the schedule call. Both must give the same reply type because one subscriber
     * handles either.
     */
    fun loadLearningPathSection(pathId: Int, sectionId: Int, scheduleType: Int, courseId: Int) {
        view?.showLoading()
        checkViewAttached()


        val callSection = if (scheduleType == 0)
            mDataManager.callLearningPathSectionCourseDetail(pathId, sectionId, courseId)
        else
            mDataManager.callLearningPathScheduleSectionCourseDetail(pathId, sectionId, courseId)
        addDisposable(callSection
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ responseBody ->
                    view?.hideLoading()

                    if (responseBody.code() in ServiceResult.success) {
                        // run makes the body the receiver, so transaction and id below are the
                        // body's own members.
                        responseBody.body()!!.run {
                            val transactions = transaction
                            if (transactions != null) {
                                when (transactions.status) {
                                    -6, -4, -3, 1, 2, 5 -> {
                                        view?.showCourse(responseBody.body()!!)
                                    }
                                    3 -> {
                                        view?.showCount(id, transactions.form!!.id)


                                    }
                                    else -> {

                                        view?.showCourseDetail(responseBody.body()!!)
                                    }

                                }
                            } else {
                                view?.showCourse(responseBody.body()!!)
                            }

                        }
                    } else {
                        if (responseBody.code() in ServiceResult.error) {
                            view?.showMessageRes(responseBody.code())
                        }
                    }


                }, { i ->
                    view?.hideLoading()
                    view?.showError(i)
                }))
    }

    /**
     * scheduleType picks the endpoint by the same rule as loadLearningPathSection, and the same
     * value is passed on to the fallback so both requests hit matching endpoints.
     */
    fun loadLearningPathSyncProgress(pathId: Int, sectionId: Int, scheduleType: Int, courseId: Int) {
        view?.showLoading()
        checkViewAttached()
        val callSyncProgress = if (scheduleType == 0)
            mDataManager.callLearningPathSectionCourseSyncProgress(pathId, sectionId, courseId)
        else
            mDataManager.callLearningPathScheduleSectionCourseSyncProgress(pathId, sectionId, courseId)
        addDisposable(callSyncProgress
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ responseBody ->

                    if (responseBody.code() in ServiceResult.success) {
                        responseBody.body()!!.run {
                            val transactions = transaction


                            // Inside run, transaction belongs to the reply body, and a null
                            // transaction falls through to the section load.
                            if (transactions?.status == 0) {
                                if (responseBody.body()!!.progress_list!!.size > 1 && mDataManager.syncProgressIsEnabled) {
                                    view?.hideLoading()
                                    view?.showSyncProgress(responseBody.body()!!) ?: return@subscribe
                                } else {

                                    loadLearningPathSection(pathId, sectionId, scheduleType, courseId)
                                }


                            } else {

                                loadLearningPathSection(pathId, sectionId, scheduleType, courseId)
                            }
                        }
                    } else if (responseBody.code() == 400) {
                        loadLearningPathSection(pathId, sectionId, scheduleType, courseId)
                    } else {
                        if (responseBody.code() in ServiceResult.error) {
                            view?.hideLoading()
                            view?.showMessageRes(responseBody.code())
                        }
                    }


                }, { i ->
                    view?.hideLoading()
                    view?.showError(i)
                }))
    }

    /**
     * Enrolls in the given course and routes on the status of the enroll reply itself, not on a
     * nested transaction. The screens it opens are built from the passed-in mCourse, not from the
     * reply. It uses showEmpty and hideCourseProgressDialog as its indicator pair, like
     * loadMessenger.
     */
    fun enrollCourse(mCourse: Course, check: Boolean) {
        view?.showEmpty()
        checkViewAttached()
        addDisposable(mDataManager.callCourseEnroll(mCourse.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ responseBody ->
                    view?.hideCourseProgressDialog()


                    if (responseBody.code() in ServiceResult.success) {
                        responseBody.body()!!.run {


                            // The status groups match the detail loaders: -6, -4, -3, 1, 2 and 5
                            // show the course, 3 opens the form count, and all others fall to the
                            // else branch.
                            when (status) {
                                -6, -4, -3, 1, 2, 5 -> {
                                    view?.showCourse(mCourse)

                                }
                                3 -> {
                                    view?.showCount(mCourse.id, form!!.id)

                                }
                                else -> {
                                    // For any status outside the listed ones, check = true always
                                    // shows the course detail. With check = false and sync
                                    // enabled, loadSyncProgress runs instead, which may end on the
                                    // sync screen or on loadCourseDetail. With check = false and
                                    // sync disabled, the detail is shown directly.
                                    if (check) {
                                        view?.showCourseDetail(mCourse)

                                    } else if (mDataManager.syncProgressIsEnabled) {
                                        loadSyncProgress(mCourse.id)
                                    } else {
                                        view?.showCourseDetail(mCourse)
                                    }


                                }
                            }
                        }

                    } else if (responseBody.code() == 400 || responseBody.code() == 402 || responseBody.code() == 412) {
                        // For 400, 402 and 412 the parsed detail text from the reply is shown; a
                        // null detail still reaches showMessage as an empty string. Unlike the
                        // sync loaders, 400 here is shown as an error, not used as a fallback.
                        val error = ErrorResponseParser.parseErrorDetail(responseBody)
                        view?.showMessage(error.orEmpty())



                    } else {
                        // Other error-range codes show the message tied to that code, and codes
                        // outside both ranges show nothing after the dialog is hidden.
                        if (responseBody.code() in ServiceResult.error) {
                            view?.showMessageRes(responseBody.code())
                        }
                    }

                }, { i ->
                    view?.hideCourseProgressDialog()
                    view?.showError(i)
                }))
    }

}
