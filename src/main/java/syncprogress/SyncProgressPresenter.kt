/*
 * Loads sync progress for a course, a learning path section or an onboarding section, and passes
 * the result to a SyncProgressView. Each load method shows loading, picks the DataManager call,
 * runs it on the io scheduler, delivers it on the main thread and registers the subscription with
 * addDisposable. A response is sorted by HTTP code into the ServiceResult success or error ranges.
 * Success sends the body to showSyncProgress; error sends the code to showMessageRes. A thrown
 * error goes to showError. Loading is hidden on each of these paths.
 */
package syncprogress

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.syncprogress.SyncProgress
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import retrofit2.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SyncProgressPresenter(private val mDataManager: DataManager) : BasePresenter<SyncProgressView>() {

    override fun attachView(mvpView: SyncProgressView) {
        super.attachView(mvpView)
    }

    fun loadCourseSyncProgress(courseId: Int) {
        // A safe call, so this is skipped when no view is attached.
        view?.showLoading()
        checkViewAttached()
        // Network work runs on io, and the handlers run on the main thread, where the view can be
        // touched.
        val compositeDisposable = mDataManager.callCourseSyncProgress(courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ handleCourseProgressResponse(it) },
                        {
                            handleCourseProgressError(it)
                        })
        // Registered so the subscription is kept with the presenter's other disposables.
        addDisposable(compositeDisposable)
    }

    // scheduleType 0 loads the section progress, any other value the schedule section progress
    fun loadLearningPathSyncProgress(pathId: Int, courseId: Int, scheduleType: Int, sectionId: Int) {
        view?.showLoading()
        checkViewAttached()
        // For example, scheduleType 0 calls the section endpoint, while 1 or 2 call the schedule
        // section endpoint.
        val callApi = if (scheduleType == 0) {
            mDataManager.callLearningPathSectionCourseSyncProgress(pathId, courseId, sectionId)
        } else {
            mDataManager.callLearningPathScheduleSectionCourseSyncProgress(pathId, courseId, sectionId)
        }
        val compositeDisposable = callApi
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ handleLearningPathProgressResponse(it) }, { handleLearningPathProgressError(it) })
        addDisposable(compositeDisposable)
    }

    fun loadOnboardSyncProgress(onboardId: Int, courseId: Int, sectionId: Int) {
        view?.showLoading()
        checkViewAttached()
        val compositeDisposable = mDataManager.callOnboardSectionCourseSyncProgress(onboardId, courseId, sectionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ handleOnboardProgressResponse(it) })
                { handleOnboardProgressError(it) }
        addDisposable(compositeDisposable)
    }

    private fun handleCourseProgressResponse(response: Response<SyncProgress>) {
        // A code that is in neither range matches no branch, so loading stays visible and nothing
        // is shown.
        when (response.code()) {
            in ServiceResult.success -> {
                view?.hideLoading()
                // The !! throws if a success response has no body.
                view?.showSyncProgress(response.body()!!)
            }
            in ServiceResult.error -> {
                view?.hideLoading()
                // The raw HTTP code is passed on; the view decides which message it maps to.
                view?.showMessageRes(response.code())
            }
        }
    }

    private fun handleCourseProgressError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    private fun handleLearningPathProgressResponse(response: Response<SyncProgress>) {
        when (response.code()) {
            in ServiceResult.success -> {
                view?.hideLoading()
                view?.showSyncProgress(response.body()!!)
            }
            in ServiceResult.error -> {
                view?.hideLoading()
                view?.showMessageRes(response.code())
            }
        }
    }

    private fun handleLearningPathProgressError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    private fun handleOnboardProgressResponse(response: Response<SyncProgress>) {
        when (response.code()) {
            in ServiceResult.success -> {
                view?.hideLoading()
                view?.showSyncProgress(response.body()!!)
            }
            in ServiceResult.error -> {
                view?.hideLoading()
                view?.showMessageRes(response.code())
            }
        }
    }

    private fun handleOnboardProgressError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    fun showContent() {
        view?.showContent()
    }

    fun showEmptyState() {
        view?.showEmptyState()
    }

    fun syncDataManager() {
        view?.setDataManager(mDataManager)
    }

}
