/*
 * Loads one activity's details through one of six DataManager calls, chosen by how the activity
 * was reached: by its id alone, or through an onboarding section, a course section or a learning
 * path. It then routes the attached view by the status of the enrollment transaction. The enroll
 * call and every load follow the same shape: showLoading, then a request run on the io scheduler
 * whose result returns on the main thread to a private top-level handler. Each handler takes the
 * presenter as a parameter and reads presenter.view only when the result arrives, so a view that
 * is null by then receives nothing.
 */
package app.activity.detail2

import io.reactivex.schedulers.Schedulers
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import retrofit2.Response

/**
 * The data manager is held for the presenter's lifetime and is also given to the view through
 * attachDataManager.
 */
class ActivityDetailPresenter(private val dataManager: DataManager) : BasePresenter<ActivityDetailView>() {

    /**
     * Delegates to BasePresenter unchanged; attach a view before any load call, because every
     * later step reaches the view only through nullable view calls.
     */
    override fun attachView(mvpView: ActivityDetailView) {
        super.attachView(mvpView)
    }

    /**
     * Gives the view the same DataManager the presenter uses; does nothing when no view is
     * attached.
     */
    fun attachDataManager() {
        view?.setDataManager(dataManager)
    }

    /**
     * Fetches an activity by its id alone; a returned response goes to
     * handleActivityDetailResponse, and a thrown error goes to handleActivityDetailError.
     */
    fun loadActivityDetail(activityId: Int) {
        view?.showLoading()
        checkViewAttached()

        // Subscribes on Schedulers.io() and observes on AndroidSchedulers.mainThread(), so the
        // handlers below touch the view on the main thread.
        addDisposable(dataManager.callActivityDetail(activityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> handleActivityDetailResponse(this, response) },
                        { e -> handleActivityDetailError(this, e) })
        )
    }

    /**
     * Same flow as loadActivityDetail, addressed by onboard and section ids as well as the
     * activity id.
     */
    fun loadOnboardActivityDetail(onboardId: Int, sectionId: Int, activityId: Int) {
        view?.showLoading()
        checkViewAttached()

        addDisposable(dataManager.callOnboardSectionActivityDetail(onboardId, sectionId, activityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> handleOnboardActivityResponse(this, response) },
                        { e -> handleOnboardActivityError(this, e) })
        )
    }

    /**
     * Same flow, addressed by product and course ids; the response is routed by the shared status
     * table.
     */
    fun loadCourseSectionActivityDetail(productId: Int, courseId: Int, activityId: Int) {
        view?.showLoading()
        checkViewAttached()

        addDisposable(dataManager.callCourseSectionActivityDetail(productId, courseId, activityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> handleCourseSectionActivityResponse(this, response) },
                        { e -> handleCourseSectionActivityError(this, e) })
        )
    }

    /**
     * Same flow with the longest path: onboard, section, course and course-section ids, passed
     * straight to DataManager in that order.
     */
    fun loadOnboardCourseSectionActivityDetail(onboardId: Int, sectionId: Int, courseId: Int, courseSectionId: Int, activityId: Int) {
        view?.showLoading()
        checkViewAttached()

        addDisposable(dataManager.callOnboardSectionCourseSectionActivityDetail(onboardId, sectionId, courseId, courseSectionId, activityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> handleOnboardCourseSectionActivityResponse(this, response) },
                        { e -> handleOnboardCourseSectionActivityError(this, e) })
        )
    }

    /**
     * type chooses the endpoint: 0 uses the learning path section call, and any other value (1,
     * -1, 2 and so on) uses the schedule section call.
     */
    fun loadLearningPathActivityDetail(learningPathId: Int, sectionId: Int, type:Int, activityId: Int) {
        view?.showLoading()
        checkViewAttached()

        // The if expression picks the request before the shared scheduling and subscribe are
        // applied, so both branches are scheduled and handled identically.
        addDisposable((if (type==0) dataManager.callLearningPathSectionActivityDetail(learningPathId, sectionId, activityId) else dataManager.callLearningPathScheduleSectionActivityDetail(learningPathId, sectionId, activityId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> handleLearningPathActivityResponse(this, response) },
                        { e -> handleLearningPathActivityError(this, e) })
        )
    }

    /**
     * Course-section variant of loadLearningPathActivityDetail with the same type rule: 0 selects
     * the section endpoint, and anything else selects the schedule endpoint.
     */
    fun loadLearningPathCourseSectionActivityDetail(learningPathId: Int, sectionId: Int, type:Int, courseId: Int, courseSectionId:Int, activityId: Int) {
        view?.showLoading()
        checkViewAttached()

        addDisposable((if (type==0) dataManager.callLearningPathSectionCourseSectionActivityDetail(learningPathId, sectionId, courseId, courseSectionId, activityId) else dataManager.callLearningPathScheduleSectionCourseSectionActivityDetail(learningPathId, sectionId, courseId, courseSectionId, activityId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> handleLearningPathCourseSectionActivityResponse(this, response) },
                        { e -> handleLearningPathCourseSectionActivityError(this, e) })
        )
    }

    /**
     * Forwards straight to the view without any request; it is skipped when no view is attached.
     */
    fun showEmptyState() {
        view?.showEmptyState()
    }

    /**
     * Enrolls with activity.id only, and the whole activity object is passed on to the handler.
     * This lets the view be routed with it after the call returns a Transaction.
     */
    fun enrollActivity(activity: Activity) {
        view?.showLoading()
        checkViewAttached()

        addDisposable(dataManager.callActivityEnroll(activity.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> handleEnrollResponse(this, activity, response) },
                        { e -> handleEnrollError(this, e) })
        )
    }
}

/**
 * Hides loading first, then branches on the HTTP code. Codes in ServiceResult.success are
 * dispatched by transaction status, and codes in ServiceResult.error show a message. A code in
 * neither only hides the loading indicator.
 */
private fun handleActivityDetailResponse(presenter: ActivityDetailPresenter, response: Response<Activity>) {
    presenter.view?.hideLoading()

    when (response.code()) {
        in ServiceResult.success -> {
            val activity = response.body()!!
            // status 3 opens the form, the listed statuses (or none) show the enrollment status
            when(activity.transaction?.status){
                -6, -4, -3, null, 1, 2, 5 -> {
                    presenter.view?.showEnrollmentStatus(activity)
                }
                3 -> {
                    // The form route needs two ids: the activity's own id and the id of the form
                    // attached to its transaction.
                    presenter.view?.openForm(activity.id, activity.transaction!!.form!!.id)
                }
                else -> {
                    // Any status not named above lands here, including values the table does not
                    // list.
                    presenter.view?.showActivityPage(activity)
                }
            }
        }

        in ServiceResult.error -> presenter.view?.let {
            // The view receives the HTTP status code itself here, not the response body.
            presenter.view?.showMessageRes(response.code())
        }
    }
}

/**
 * Reached through onError: the loading indicator is hidden and the throwable is passed to the view
 * as is.
 */
private fun handleActivityDetailError(presenter: ActivityDetailPresenter, error: Throwable) {
    presenter.view?.hideLoading()
    presenter.view?.showError(error)
}

/**
 * Same status table and error branch as handleActivityDetailResponse. A change to the table has to
 * be repeated in all six detail handlers and in the enroll handler.
 */
private fun handleOnboardActivityResponse(presenter: ActivityDetailPresenter, response: Response<Activity>) {
    presenter.view?.hideLoading()

    when (response.code()) {
        in ServiceResult.success -> {
            val activity = response.body()!!
            when(activity.transaction?.status){
                -6, -4, -3, null, 1, 2, 5 -> {
                    presenter.view?.showEnrollmentStatus(activity)
                }
                3 -> {
                    presenter.view?.openForm(activity.id, activity.transaction!!.form!!.id)
                }
                else -> {
                    presenter.view?.showActivityPage(activity)
                }
            }
        }

        in ServiceResult.error -> presenter.view?.let {
            presenter.view?.showMessageRes(response.code())
        }
    }
}

/**
 * Same as the other error handlers: hide loading, then showError.
 */
private fun handleOnboardActivityError(presenter: ActivityDetailPresenter, error: Throwable) {
    presenter.view?.hideLoading()
    presenter.view?.showError(error)
}

/**
 * Handles the onboard course-section route with the shared table; only the request that feeds it
 * differs.
 */
private fun handleOnboardCourseSectionActivityResponse(presenter: ActivityDetailPresenter, response: Response<Activity>) {
    presenter.view?.hideLoading()

    when (response.code()) {
        in ServiceResult.success -> {
            val activity = response.body()!!
            when(activity.transaction?.status){
                -6, -4, -3, null, 1, 2, 5 -> {
                    presenter.view?.showEnrollmentStatus(activity)
                }
                3 -> {
                    presenter.view?.openForm(activity.id, activity.transaction!!.form!!.id)
                }
                else -> {
                    presenter.view?.showActivityPage(activity)
                }
            }
        }

        in ServiceResult.error -> presenter.view?.let {
            presenter.view?.showMessageRes(response.code())
        }
    }
}

private fun handleOnboardCourseSectionActivityError(presenter: ActivityDetailPresenter, error: Throwable) {
    presenter.view?.hideLoading()
    presenter.view?.showError(error)
}

/**
 * Handles the course-section route with the shared table and error branch.
 */
private fun handleCourseSectionActivityResponse(presenter: ActivityDetailPresenter, response: Response<Activity>) {
    presenter.view?.hideLoading()

    when (response.code()) {
        in ServiceResult.success -> {
            val activity = response.body()!!
            when(activity.transaction?.status){
                -6, -4, -3, null, 1, 2, 5 -> {
                    presenter.view?.showEnrollmentStatus(activity)
                }
                3 -> {
                    presenter.view?.openForm(activity.id, activity.transaction!!.form!!.id)
                }
                else -> {
                    presenter.view?.showActivityPage(activity)
                }
            }
        }

        in ServiceResult.error -> presenter.view?.let {
            presenter.view?.showMessageRes(response.code())
        }
    }
}

private fun handleCourseSectionActivityError(presenter: ActivityDetailPresenter, error: Throwable) {
    presenter.view?.hideLoading()
    presenter.view?.showError(error)
}

/**
 * Serves both learning path endpoints, because loadLearningPathActivityDetail sends either branch
 * here.
 */
private fun handleLearningPathActivityResponse(presenter: ActivityDetailPresenter, response: Response<Activity>) {
    presenter.view?.hideLoading()

    when (response.code()) {
        in ServiceResult.success -> {
            val activity = response.body()!!
            when(activity.transaction?.status){
                -6, -4, -3, null, 1, 2, 5 -> {
                    presenter.view?.showEnrollmentStatus(activity)
                }
                3 -> {
                    presenter.view?.openForm(activity.id, activity.transaction!!.form!!.id)
                }
                else -> {
                    presenter.view?.showActivityPage(activity)
                }
            }
        }

        in ServiceResult.error -> presenter.view?.let {
            presenter.view?.showMessageRes(response.code())
        }
    }
}

private fun handleLearningPathActivityError(presenter: ActivityDetailPresenter, error: Throwable) {
    presenter.view?.hideLoading()
    presenter.view?.showError(error)
}

/**
 * Serves both learning path course-section endpoints, whichever one type selected.
 */
private fun handleLearningPathCourseSectionActivityResponse(presenter: ActivityDetailPresenter, response: Response<Activity>) {
    presenter.view?.hideLoading()

    when (response.code()) {
        in ServiceResult.success -> {
            val activity = response.body()!!
            when(activity.transaction?.status){
                -6, -4, -3, null, 1, 2, 5 -> {
                    presenter.view?.showEnrollmentStatus(activity)
                }
                3 -> {
                    presenter.view?.openForm(activity.id, activity.transaction!!.form!!.id)
                }
                else -> {
                    presenter.view?.showActivityPage(activity)
                }
            }
        }

        in ServiceResult.error -> presenter.view?.let {
            presenter.view?.showMessageRes(response.code())
        }
    }
}

private fun handleLearningPathCourseSectionActivityError(presenter: ActivityDetailPresenter, error: Throwable) {
    presenter.view?.hideLoading()
    presenter.view?.showError(error)
}

/**
 * Unlike the detail handlers, this routes by the status of the Transaction returned by the enroll
 * call. The view still receives the activity passed into enrollActivity, and activity.transaction
 * is not updated from this response.
 */
private fun handleEnrollResponse(presenter: ActivityDetailPresenter, activity: Activity, response: Response<Transaction>) {
    presenter.view?.hideLoading()

    when (response.code()) {
        in ServiceResult.success -> {
            val transaction = response.body()!!
            // Example: an enroll that returns status 2 shows the enrollment status, while one that
            // returns 3 opens the form.
            when(transaction.status){
                -6, -4, -3, null, 1, 2, 5 -> {
                    presenter.view?.showEnrollmentStatus(activity)
                }
                3 -> {
                    // The form id comes from the returned transaction, not from
                    // activity.transaction.
                    presenter.view?.openForm(activity.id, transaction.form!!.id)
                }
                else -> {
                    presenter.view?.showActivityPage(activity)
                }
            }
        }

        in ServiceResult.error -> presenter.view?.let {
            presenter.view?.showMessageRes(response.code())
        }
    }
}

/**
 * Enroll failures use the same path as the load failures: hide loading, then showError.
 */
private fun handleEnrollError(presenter: ActivityDetailPresenter, error: Throwable) {
    presenter.view?.hideLoading()
    presenter.view?.showError(error)
}
