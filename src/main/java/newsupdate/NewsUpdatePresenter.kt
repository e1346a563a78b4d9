/*
 * Loads one news update by id and forwards the loading, result and error states to an attached
 * NewsUpdateView. Every view call is null-safe, so calls made while no view is attached are
 * dropped.
 */
package newsupdate

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.newsupdate.NewsUpdate
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import retrofit2.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class NewsUpdatePresenter(private val dataManager: DataManager) : BasePresenter<NewsUpdateView>() {

    override fun attachView(mvpView: NewsUpdateView) {
        super.attachView(mvpView)
    }

    private fun onNewsUpdateResponse(response: Response<NewsUpdate>) {
        view?.hideLoading()
        // Codes in neither the success nor the error range only hide the loading state.
        when (response.code()) {
            in ServiceResult.success -> view?.showNewsUpdate(response.body()!!)
            in ServiceResult.error -> view?.showMessageRes(response.code())
        }
    }

    private fun onNewsUpdateError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    fun loadNewsUpdate(id: Int) {
        view?.showLoading()
        checkViewAttached()
        // The request runs on the io scheduler and results arrive on the main thread; the
        // subscription is handed to addDisposable.
        addDisposable(
                dataManager.callNewsUpdateDetail(id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ onNewsUpdateResponse(it) }, { onNewsUpdateError(it) })
        )
    }

    fun showLoading() {
        view?.showLoadingView()
    }

    fun setDataManager() {
        view?.showDataManager(dataManager)
    }
}
