/*
 * Loads one page of news updates through the data manager and reports loading, results, server
 * errors and failures to the attached NewsUpdateListView.
 */
package com.talsazo.hrd.ui.main.menu.home.viewholder.newsupdate.list

import io.reactivex.schedulers.Schedulers
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import retrofit2.Response

class NewsUpdateListPresenter(private val dataManager: DataManager) :
    BasePresenter<NewsUpdateListView>() {
    override fun attachView(mvpView: NewsUpdateListView) {
        super.attachView(mvpView)
    }

    /** Call API newsUpdateList.  */
    fun loadNewsUpdateList(page: Int) {
        // The loading indicator is shown before checkViewAttached runs. The request runs on the io
        // scheduler, while results come back on the main thread for the view.
        view?.showLoading()
        checkViewAttached()
        addDisposable(
            dataManager.callNewsUpdateList(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response -> onNewsUpdateResponse(response) },
                    { error -> onNewsUpdateError(error) }
                )
        )
    }

    private fun onNewsUpdateResponse(response: Response<BaseResponseList>) {
        view?.hideLoading()
        // Codes in the success set pass the body to the view, and codes in the error set show a
        // message chosen by the code. Any other code only hides the loading indicator.
        when (response.code()) {
            in ServiceResult.success -> view?.showNewsUpdateList(response.body()!!)
            in ServiceResult.error -> view?.showMessageRes(response.code())
        }
    }

    private fun onNewsUpdateError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    fun onEmptyResult() {
        view?.showEmptyState()
    }

    fun passDataManager() {
        view?.provideDataManager(dataManager)
    }
}
