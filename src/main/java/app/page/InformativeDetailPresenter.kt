/*
 * Fetches one informative item by id and passes the outcome to the attached InformativeDetailView.
 * loadInformativeDetail shows a loader and runs the DataManager request on the io scheduler. The
 * Response is delivered on the Android main thread to onDetailResponse, and a thrown error goes to
 * onDetailError; both hide the loader first. The subscription is registered through addDisposable,
 * so the base presenter holds it.
 */
package app.page

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.home.Informative
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import retrofit2.Response

class InformativeDetailPresenter constructor(val dataManager: DataManager)
    : BasePresenter<InformativeDetailView>() {

    override fun attachView(mvpView: InformativeDetailView) {
        super.attachView(mvpView)
    }

    fun loadInformativeDetail(id: Int) {
        // The safe call means no loader is shown when no view is attached.
        view?.showLoading()
        checkViewAttached()

        val disposable = dataManager.callHomeInformativeDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { it -> onDetailResponse(it) },
                        { it -> onDetailError(it) }
                )
        addDisposable(disposable)
    }

    private fun onDetailResponse(response: Response<Informative>) {
        view?.hideLoading()

        // A status code in neither ServiceResult.success nor ServiceResult.error only hides the
        // loader and shows nothing else.
        if (response.code() in ServiceResult.success) {
            view?.showInformative(response.body()!!)
        } else if (response.code() in ServiceResult.error) {
            // The raw HTTP status code is handed to the view as the message argument.
            view?.showMessageRes(response.code())
        }
    }

    private fun onDetailError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    fun passDataManager() {
        view?.setDataManager(dataManager)
    }
}
