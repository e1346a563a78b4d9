/*
 * Presents the public-request screen. Each public action shows a loading indicator, runs one
 * DataManager request on the IO scheduler, handles the retrofit Response on the main thread and
 * registers the subscription through addDisposable. Handlers hide the indicator first, then branch
 * on whether the HTTP code falls in ServiceResult.success or ServiceResult.error, so a code in
 * neither range only hides it. Stream failures go to showError. showLoading covers detail and step
 * actions, while showRequestProgressDialog covers cancel, locations and tab-1 progress.
 * loadLocations chains two location requests and keeps their results in fields for the view.
 */
package publicrequest

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.PublicRequestStepRequestRequest
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.publicrequest.Location
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import retrofit2.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class PublicRequestPresenter(private val dataManager: DataManager) : BasePresenter<PublicRequestView>() {
    /**
     * These hold the results of the form-location 1 and 2 requests from the latest loadLocations.
     * They start empty, and each success points the field at the response body list.
     */
    private var locations: ArrayList<Location> = ArrayList()
    private var filteredLocations: ArrayList<Location> = ArrayList()

    override fun attachView(mvpView: PublicRequestView) {
        super.attachView(mvpView)
    }

    fun getDataManager(): DataManager {
        return dataManager
    }

    fun onFilterShown() {
        getView()?.setupToolbar()
    }

    fun onFilterHidden() {
        getView()?.setupProgressDialog()
    }

    fun onDataManagerReady() {
        getView()?.onDataManager(dataManager)
    }

    /**
     * When getView() returns null at response time, the result is dropped without any view call.
     */
    fun loadContentDetail(id: Int) {
        getView()?.showLoading()
        checkViewAttached()

        val d: Disposable = dataManager
                .callContentRequestDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> handleContentResponse(response) }, { error -> handleContentError(error)})
        addDisposable(d)
    }

    private fun handleContentError(error: Throwable) {
        getView()?.hideLoading()
        getView()?.showError(error)
    }

    /**
     * On a success code the body is cast to PublicRequest. On an error code the raw HTTP code
     * itself goes to showMessageRes.
     */
    private fun handleContentResponse(response: Response<*>) {
        getView()?.let {
            it.hideLoading()
            if (response.code() in ServiceResult.success) {
                val progressResponse = response.body() as PublicRequest
                it.showPublicRequest(progressResponse)
            } else if (response.code() in ServiceResult.error) {
                it.showMessageRes(response.code())
            }
        }
    }

    /**
     * Only tabIndex 1 shows the progress dialog, yet both handlers hide it for any tab. For
     * example, tabIndex 0 sends the request with no dialog and still calls
     * hideRequestProgressDialog. position goes to the request and, unchanged, to showProgressList.
     */
    fun updateProgressStep(id: Int, position: Int, tabIndex: Int) {
        if (tabIndex == 1){
            getView()?.showRequestProgressDialog()
        }
        checkViewAttached()

        val d: Disposable = dataManager
                .callContentRequestProgressStepAccount(id, position, tabIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> handleProgressResponse(position, response) }, { error -> handleProgressError(error)})
        addDisposable(d)
    }

    private fun handleProgressResponse(position: Int, response: Response<*>) {
        getView()?.let {
            it.hideRequestProgressDialog()
            if (response.code() in ServiceResult.success) {
                // The success body is cast to BaseResponseList.
                val progressResponse = response.body() as BaseResponseList
                it.showProgressList(progressResponse, position)
            } else if (response.code() in ServiceResult.error) {
                it.showMessageRes(response.code())
            }
        }
    }

    private fun handleProgressError(error: Throwable) {
        getView()?.hideRequestProgressDialog()
        getView()?.showError(error)
    }

    /**
     * Sends the CSRF token read from DataManager at call time, the step id and a request body
     * built from visibility and comment. A success code ends in onActionSuccess, the same callback
     * that cancelRequest uses.
     */
    fun sendStepAction(step: Int, visibility: Int, comment: String) {
        getView()?.showLoading()
        checkViewAttached()

        val d: Disposable = dataManager
                .callContentRequestStepAction(dataManager.getCSRFToken(), step, PublicRequestStepRequestRequest(visibility, comment))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> handleStepActionResponse(response) }, { error -> handleStepActionError(error)})
        addDisposable(d)
    }

    private fun handleStepActionResponse(response: Response<*>) {
        getView()?.let {
            it.hideLoading()
            if (response.code() in ServiceResult.success) {
                it.onActionSuccess()
            } else if (response.code() in ServiceResult.error) {
                it.showMessageRes(response.code())
            }
        }
    }

    private fun handleStepActionError(error: Throwable) {
        getView()?.hideLoading()
        getView()?.showError(error)
    }

    /**
     * Cancelling uses the progress dialog rather than showLoading, and success also ends in
     * onActionSuccess.
     */
    fun cancelRequest(id: Int) {
        getView()?.showRequestProgressDialog()
        checkViewAttached()

        val d: Disposable = dataManager
                .callContentRequestCancel(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> handleCancelResponse(response) }, { error -> handleCancelError(error)})
        addDisposable(d)
    }

    private fun handleCancelError(error: Throwable) {
        getView()?.hideRequestProgressDialog()
        getView()?.showError(error)
    }

    private fun handleCancelResponse(response: Response<*>) {
        getView()?.let {
            it.hideRequestProgressDialog()
            if (response.code() in ServiceResult.success) {
                it.onActionSuccess()
            } else if (response.code() in ServiceResult.error) {
                it.showMessageRes(response.code())
            }
        }
    }

    /**
     * page, max and total are not sent. They are only passed back to openRequestForm. Two calls run
     * in sequence: form location 1, then 2.
     */
    fun loadLocations(page: Int, max: Int, total: Int) {
        getView()?.showRequestProgressDialog()
        checkViewAttached()

        // The first request fetches form location 1. Its result is observed on the main thread, so
        // the flatMap below updates locations and calls the view on that thread.
        val d: Disposable = dataManager.callFilterRequestFormLocation(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap {
                    when {
                        it.code() in ServiceResult.success -> {
                            locations.clear()
                            locations = it.body() as ArrayList<Location>
                        }
                        it.code() in ServiceResult.error -> {
                            getView()?.hideRequestProgressDialog()
                            getView()?.showMessageRes(it.code())
                            disposeAll()
                        }
                    }

                    // The form location 2 request is returned whatever code the first response
                    // had, so the subscriber runs once it completes. If the first code was in
                    // neither range, locations keeps its contents from the previous load.
                    getDataManager().callFilterRequestFormLocation(2).subscribeOn(Schedulers.io())
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The form opens only on a success code for location 2, getting locations from
                    // the first call and filteredLocations from the second.
                    getView()?.hideRequestProgressDialog()
                    when {
                        it.code() in ServiceResult.success -> {
                            filteredLocations.clear()
                            filteredLocations = it.body() as ArrayList<Location>
                            getView()?.openRequestForm(page, max, total, locations, filteredLocations)
                        }
                        it.code() in ServiceResult.error -> {
                            getView()?.hideRequestProgressDialog()
                            getView()?.showMessageRes(it.code())
                        }
                    }
                }, { view ->
                    view?.let {
                        // The outer lambda parameter named view is the Throwable, bound as it. The
                        // inner view is the attached view, which hides the dialog and shows that
                        // error. A null error skips both steps.
                        getView()?.let {view ->
                            view.hideRequestProgressDialog()
                            view.showError(it)
                        }
                    }
                })
        addDisposable(d)
    }

}
