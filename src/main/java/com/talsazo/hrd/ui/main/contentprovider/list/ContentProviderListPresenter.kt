/*
 * Runs the provider list and keyword search requests for the fragment and reports back through
 * ContentProviderListView. Each request runs on the io scheduler, is delivered on the Android main
 * thread and is registered with addDisposable; hideLoading always comes before the outcome. Status
 * codes in ServiceResult.success lead to showResults, codes in ServiceResult.error lead to
 * showMessageRes, and any other code only hides loading.
 */
package com.talsazo.hrd.ui.main.contentprovider.list

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ContentProviderListPresenter(private val dataManager: DataManager) : BasePresenter<ContentProviderListView>() {

    override fun attachView(mvpView: ContentProviderListView) {
        super.attachView(mvpView)
    }

    /**
     * Requests a page of 10 providers with the given filter parameters.
     */
    fun fetchList(page: Int, filter: HashMap<String, Any?>) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(
            dataManager.callContentProviderList(page, 10, filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()
                    if (
                        response.code() in ServiceResult.success.first..ServiceResult.success.last
                    ) {
                        // A successful response is assumed to carry a body; a null body throws a
                        // NullPointerException here.
                        view?.showResults(response.body()!!)
                    } else if (
                        response.code() in ServiceResult.error.first..ServiceResult.error.last
                    ) {
                        // The HTTP status code itself is handed to the view as the message value.
                        view?.showMessageRes(response.code())
                    }
                }, { t ->
                    view?.hideLoading()
                    view?.showError(t)
                })
        )
    }

    /**
     * Same handling as fetchList, but through the keyword search call; no page size is passed from
     * here.
     */
    fun search(page: Int, keyWord: String, filterData: HashMap<String, Any?>) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(
            dataManager.callNewSearchProvider(page, filterData, keyWord)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()
                    if (
                        response.code() in ServiceResult.success.first..ServiceResult.success.last
                    ) {
                        view?.showResults(response.body()!!)
                    } else if (
                        response.code() in ServiceResult.error.first..ServiceResult.error.last
                    ) {
                        view?.showMessageRes(response.code())
                    }
                }, { t ->
                    view?.hideLoading()
                    view?.showError(t)
                })
        )
    }

    fun initToolbar() {
        view?.setupToolbar()
    }

    /**
     * This is the fragment's only source of its DataManager.
     */
    fun initHeaderColor() {
        view?.applyToolbarColor(dataManager)
    }

}
