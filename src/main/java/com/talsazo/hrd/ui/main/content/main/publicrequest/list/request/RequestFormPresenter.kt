/*
 * Loads the data for the request-form screen by chaining three remote calls: location filter
 * option 1, location filter option 2, then the request form list. Each response is checked against
 * the ServiceResult success and error code ranges. The two location lists are held in fields so
 * the final subscriber can hand all three lists to the view in one showRequestForms call.
 * loadContent separately fetches one request list by id and drives the view's loading state. Every
 * view call goes through a safe call, and each subscription is registered with addDisposable.
 */
package com.talsazo.hrd.ui.main.content.main.publicrequest.list.request

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.publicrequest.Location
import com.talsazo.hrd.data.model.response.success.publicrequest.RequestForm
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RequestFormPresenter (val mDataManager: DataManager) : BasePresenter<RequestFormView>() {

    /**
     * Filled by the first flatMap and read only in the final subscriber, so it holds the option-1
     * result until the form list arrives.
     */
    private var locations: ArrayList<Location> = arrayListOf()
    private var extraLocations: ArrayList<Location> = arrayListOf()

    override fun attachView(mvpView: RequestFormView) {
        super.attachView(mvpView)
    }

    fun bindDataManager() {
        view?.initWithDataManager(mDataManager)
    }

    fun initDialogs() {
        view?.initProgressDialog()
    }

    fun loadRequestForms() {
        view?.showProgress()
        checkViewAttached()

        addDisposable(
                mDataManager.callFilterRequestFormLocation(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { response ->
                    // first location option
                    if (response.code() in ServiceResult.success) {
                        // clear() empties the list object from the previous load, which is the
                        // same object last passed to showRequestForms, before the field is pointed
                        // at the new body.
                        locations.clear()
                        locations = response.body()!!
                    } else if (response.code() in ServiceResult.error) {
                        view?.hideProgress()
                        view?.showMessageRes(response.code())
                        disposeAll()
                    }

                    // flatMap returns this second call after either branch, so option 2 is
                    // requested whatever code the first call returned.
                    mDataManager.callFilterRequestFormLocation(2).subscribeOn(Schedulers.io())
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { response ->
                    // second location option
                    if (response.code() in ServiceResult.success) {
                        extraLocations.clear()
                        extraLocations = response.body()!!
                    } else if (response.code() in ServiceResult.error) {
                        view?.hideProgress()
                        view?.showMessageRes(response.code())
                    }

                    // As with option 2, the form list call is returned even when the option-2 call
                    // reported an error code.
                    mDataManager.callMutiRequestFormList().subscribeOn(Schedulers.io())
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideProgress()

                    if (response.code() in ServiceResult.success) {
                        // The body is cast to an ArrayList of RequestForm without a runtime check
                        // of its element type, and a null body fails the cast.
                        @Suppress("UNCHECKED_CAST")
                        val requestForms = response.body() as ArrayList<RequestForm>
                        view?.showRequestForms(locations, extraLocations, requestForms)
                    } else if (response.code() in ServiceResult.error) {
                        view?.showMessageRes(response.code())
                    }
                }, { error ->
                    view?.hideProgress()
                    view?.showError(error)
                })
        )
    }

    fun loadContent(id: Int) {
        view?.showLoading()
        checkViewAttached()

        addDisposable(
                mDataManager.callContentRequestRequestList(id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ response ->
                            view?.hideLoading()
                            // A success code with a null body throws at the !! on the next line
                            // instead of reaching the view.
                            if (response.code() in ServiceResult.success) {
                                view?.showContentList(response.body()!!)
                            } else if (response.code() in ServiceResult.error) {
                                view?.showMessageRes(response.code())
                            }
                        }, { error ->
                            view?.hideLoading()
                            view?.showError(error)
                        })

        )
    }

    /**
     * These three pass straight through to the view, with renamed targets: the error state shows
     * no-data and showContent shows the refreshed state.
     */
    fun showErrorState() {
        view?.showNoData()
    }

    fun showEmptyState() {
        view?.showEmpty()
    }

    fun showContent() {
        view?.showRefreshed()
    }

}
