/*
 * Loads the More screen's informative pages and performs logout for a MoreView. Each network call
 * runs on the IO scheduler and delivers its result on the main thread, and each subscription is
 * registered through addDisposable. Every view call goes through view?., so nothing is invoked
 * while no view is attached.
 */
package com.talsazo.hrd.ui.main.menu.more

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.home.Informative
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MorePresenter(val dataManager: DataManager) : BasePresenter<MoreView>() {
    override fun attachView(mvpView: MoreView) {
        super.attachView(mvpView)
    }

    fun loadHomeInformative() {
        // Loading is shown before the attach check.
        view?.showLoading()
        checkViewAttached()
        dataManager.callHomeInformative()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()
                    // The hideLoading above runs for every response, so the spinner clears even
                    // when the code is in neither the success nor the error set and nothing else
                    // is shown.
                    if (response.code() in ServiceResult.success) {
                        view?.hideLoading()
                        // A null body is treated as an empty list, which still reaches
                        // showInformative.
                        val informativeList = response.body() ?: listOf()
                        val filterList: MutableList<Informative> = mutableListOf()
                        for (obj in informativeList) {
                            // Keeps only items that are displayed and of type 1; for example,
                            // items (true,1), (false,1) and (true,2) leave just the first, and a
                            // null is_display is dropped.
                            if (obj.is_display == true && obj.type == 1) {
                                filterList.add(obj)
                            }
                        }
                        view?.showInformative(filterList)
                    } else if (response.code() in ServiceResult.error) {
                        // The raw HTTP code is passed on, and the fragment hands it to
                        // ServiceResult.onAlertError.
                        view?.showMessageRes(response.code())
                    }
                }) { error: Throwable ->
                    view?.run {
                        hideLoading()
                        showError(error)
                    }
                }.run {
                    addDisposable(this)
                }
    }

    fun logout() {
        checkViewAttached()
        // Unlike loadHomeInformative, logout shows no loading indicator.
        dataManager.callNewLogout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.code() in ServiceResult.success) {
                        // The access flag is cleared before navigating; the configured login
                        // layout picks the screen, and any value other than "0" or "1" navigates
                        // nowhere.
                        dataManager.saveAccessLogin(false)
                        val loginLayout = dataManager.configLoginLayout
                        if (loginLayout == "0") {
                            view?.openLogin()
                        } else if (loginLayout == "1") {
                            view?.openNewLogin()
                        }
                    } else if (response.code() in ServiceResult.error) {
                        view?.showMessageRes(response.code())
                    }
                }) { error ->
                    view?.run {
                        showError(error)
                    }
                }.run {
                    addDisposable(this)
                }
    }

    fun initToolbar() {
        // Both init methods do nothing when no view is attached.
        view?.run {
            setupToolbar()
        }
    }

    fun initHeader() {
        view?.run {
            showHeader(dataManager)
        }
    }

}
