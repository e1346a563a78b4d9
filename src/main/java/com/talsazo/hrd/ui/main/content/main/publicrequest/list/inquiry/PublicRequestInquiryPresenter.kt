/*
 * Runs the network calls for the inquiry list screen on the io scheduler and hands the results
 * back to the attached view on the main thread. A list fetch first loads the request status and
 * then the requested page, and both reach the view together. Opening a form fetches two location
 * lists one after the other. A step submit posts the chosen step with a CSRF token and then
 * triggers a reload. Each subscription is registered with addDisposable, and the small init
 * methods just forward to the view during setup.
 */
package com.talsazo.hrd.ui.main.content.main.publicrequest.list.inquiry

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.PublicRequestStepRequestRequest
import com.talsazo.hrd.data.model.response.success.publicrequest.Location
import com.talsazo.hrd.data.model.response.success.publicrequest.Status
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 공개 요청 통합 표시 프레젠터
 */
class PublicRequestInquiryPresenter (val dataManager: DataManager)
    : BasePresenter<PublicRequestListInquiryView>() {

    /**
     * Set when the status call succeeds, then read when the list response is delivered.
     */
    private lateinit var status: Status
    private var locations : ArrayList<Location>         = ArrayList()
    private var overseasLocations : ArrayList<Location> = ArrayList()

    override fun attachView(mvpView: PublicRequestListInquiryView) {
        super.attachView(mvpView)
    }

    /**
     * The status call runs first because showRequestList needs both the page and the status
     * counts.
     */
    fun fetchRequests(page: Int) {
        view?.showLoading()
        checkViewAttached()

        val disposable = dataManager.callContentRequestStatus()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { statusResp ->
                when (statusResp.code()) {
                    in ServiceResult.success -> {
                        // Status codes that match neither the success nor the error range leave
                        // status unchanged.
                        status = statusResp.body()!!
                    }

                    in ServiceResult.error -> {
                        view?.hideLoading()
                        view?.showMessageRes(statusResp.code())
                        disposeAll()
                    }
                }
                // The list request is returned after any status code, including the error branch.
                dataManager.callContentRequestInquiryList(page)
                    .subscribeOn(Schedulers.io())
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                view?.hideLoading()
                when (response.code()) {
                    in ServiceResult.success ->
                        view?.run { showRequestList(response.body()!!, status) }
                    in ServiceResult.error -> {
                        view?.showMessageRes(response.code())
                    }
                }
            }) { throwable ->
                view?.hideLoading()
                view?.showError(throwable)
            }
        addDisposable(disposable)
    }

    /**
     * The result of callFilterRequestFormLocation(1) is passed to the view as the domestic list,
     * and the result for 2 as the overseas list.
     */
    fun fetchLocations(id: Int, type: Int, position: Int) {
        view?.showError()
        checkViewAttached()

        val disposable = dataManager.callFilterRequestFormLocation(1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { resp ->
                when (resp.code()) {
                    in ServiceResult.success -> {
                        locations.clear()
                        // Both location fields are replaced by the response list, so the earlier
                        // clear() only empties the old list object.
                        locations = resp.body()!!
                    }

                    in ServiceResult.error -> {
                        view?.hideProgressDialog()
                        view?.showMessageRes(resp.code())
                        disposeAll()
                    }
                }

                // The second request is returned after any first-response status code.
                dataManager.callFilterRequestFormLocation(2)
                    .subscribeOn(Schedulers.io())
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                view?.hideProgressDialog()
                when (response.code()) {
                    in ServiceResult.success -> {
                        overseasLocations.clear()
                        overseasLocations = response.body()!!
                        // The form opens only after the second call succeeds, using the lists
                        // stored by both responses.
                        view?.run { showLocationForm(id, type, position, locations, overseasLocations) }
                    }

                    in ServiceResult.error -> {
                        view?.hideProgressDialog()
                        view?.showMessageRes(response.code())
                    }
                }
            }) { throwable ->
                view?.hideProgressDialog()
                view?.showError(throwable)
            }
        addDisposable(disposable)
    }

    /**
     * Shows the loading dialog, then posts the step and comment for the given id.
     */
    fun submitStep(id: Int, step: Int, comment: String) {
        view?.showError()
        checkViewAttached()

        val stepRequest = PublicRequestStepRequestRequest(step, comment)
        // The CSRF token is read from dataManager at the moment the request is built.
        val disposable = dataManager.callContentRequestStepAction(dataManager.getCSRFToken(), id, stepRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                view?.run { hideProgressDialog() }
                when (response.code()) {
                    in ServiceResult.success ->
                        view?.run { onRefreshDone() }

                    in ServiceResult.error -> {
                        view?.showMessageRes(response.code())
                    }
                }
            }) { throwable ->
                view?.hideProgressDialog()
                view?.showError(throwable)
            }
        addDisposable(disposable)
    }

    /**
     * Through the view, this installs the swipe-to-refresh listener, which must be set before the
     * user can pull to reload.
     */
    fun initRefresh() {
        view?.showEmptyView()
    }

    fun initDialog() {
        view?.initProgressDialog()
    }

    fun notifyIdle() {
        view?.showRetry()
    }

    fun bindDataManager() {
        view?.setDataManager(dataManager)
    }
}
