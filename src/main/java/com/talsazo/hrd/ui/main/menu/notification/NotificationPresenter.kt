/*
 * Loads notifications on a background thread and sends the results to an attached view on the main
 * thread. The page-loading method first posts a read request with the CSRF token. It then chains
 * into fetching the requested page, so the list is only requested after the read request has
 * answered. A second method sends a list of ids to be marked read, and the rest simply forward to
 * the view. Each subscription is passed to addDisposable.
 */
package com.talsazo.hrd.ui.main.menu.notification

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.NotificationReadRequest
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class NotificationPresenter(val dataManager: DataManager) : BasePresenter<NotificationMvpView>() {

    override fun attachView(mvpView: NotificationMvpView) {
        super.attachView(mvpView)
    }

    fun markNotificationRead(page : Int) {
        view?.showLoading()
        checkViewAttached()
        val disposable = dataManager.callNotificationRead(dataManager.getCSRFToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap({ response ->
                    if (response.code() in ServiceResult.error) {
                        view?.hideLoading()
                        view?.showMessageRes(response.code())
                    }
                    // This runs whether or not the read request failed, so an error message may be
                    // followed by a list update.
                    dataManager.callNotificationList(page).subscribeOn(Schedulers.io())
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ posts ->
                    view?.hideLoading()
                    if (posts.code() in ServiceResult.success) {
                        view?.showNotifications(posts.body()!!)
                    } else if (posts.code() in ServiceResult.error) {
                        view?.showMessageRes(posts.code())
                    }
                }, { error ->
                    view?.hideLoading()
                    // A failure in either request ends here, after the spinner has been hidden.
                    view?.showError(error)
                })
        addDisposable(disposable)
    }

    fun markNotificationsRead(idList: ArrayList<String>) {
        checkViewAttached()
        // The request is sent even when idList is empty.
        val notificationReadRequest = NotificationReadRequest(idList)
        val disposable = dataManager.callNotificationReadList(dataManager.getCSRFToken(), notificationReadRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ posts ->
                    if(posts.code() in ServiceResult.success) {
                    } else if (posts.code() in ServiceResult.error) {
                    }
                }, { error ->
                    view?.showError(error)
                })
        addDisposable(disposable)
    }

    fun showEmptyState() {
        // This only forwards the call; because view is reached through a safe call, nothing
        // happens when no view is attached.
        view?.showEmptyState()
    }

    fun clearNotifications() {
        view?.clearNotifications()
    }

    fun initDataManager() {
        view?.setDataManager(dataManager)
    }

}
