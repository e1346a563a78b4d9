/*
 * Loads a class schedule through DataManager and hands the result to the attached ScheduleView.
 * loadSchedule runs the request on the IO scheduler and observes on the Android main thread, so
 * both handlers touch the view on the UI thread. Each handler first hides loading, then shows the
 * schedule, a status-code message or the error. The other handlers forward straight to the view,
 * and every call goes through the nullable view, so a detached view gets no update.
 */
package app.schedule

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.ScheduleList
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import retrofit2.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SchedulePresenter(private val dataManager: DataManager) : BasePresenter<ScheduleView>() {
    private fun handleScheduleResponse(response: Response<ScheduleList>) {
        view?.hideLoading()

        // A code in neither set only hides the loading indicator.
        if (response.code() in ServiceResult.success) {
            run {
                // Throws if a success response arrives with no body.
                view?.showSchedule(response.body()!!)
            }
        } else if (response.code() in ServiceResult.error) {
            view?.showMessageRes(response.code())
        }
    }

    private fun handleScheduleError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    override fun attachView(mvpView: ScheduleView) {
        super.attachView(mvpView)
    }

    fun loadSchedule(classId: Int) {
        view?.showLoading()
        checkViewAttached()
        val callCourseList = dataManager.callClassesScheduleList(classId)
        callCourseList
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> handleScheduleResponse(response) },
                        { error -> handleScheduleError(error) })
    }

    fun onEmptyActionClick() {
        view?.showEmptyState()
    }

    fun onRetryClick() {
        view?.showRetry()
    }

    fun onHideFilterClick() {
        view?.hideFilter()
    }

    fun onDataManagerReady() {
        view?.setDataManager(dataManager)
    }
}
