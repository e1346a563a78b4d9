/*
 * Drives the message list screen by fetching messages or filters from DataManager on the io
 * scheduler, delivering results on the main thread, and mapping response codes to view calls. Each
 * request shows an indicator first and hides it in both the success and error callbacks. A
 * successful message load schedules the same request again five seconds later, so the list keeps
 * polling. The remaining methods pass UI actions straight to the view.
 */
package com.talsazo.hrd.ui.main.menu.notificationmessage.message

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import java.util.HashMap
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MessagePresenter(private val mDataManager: DataManager) : BasePresenter<MessageView>() {

    /**
     * Only delegates to the base class and adds no behaviour of its own.
     */
    override fun attachView(mvpView: MessageView) {
        super.attachView(mvpView)
    }

    /**
     * Requests one page of messages. isRefresh chooses the indicator pair:
     * showProgress/hideProgress when true, showLoading/hideLoading when false.
     */
    fun loadMessages(page: Int, filter: HashMap<String, String>, search: String, isRefresh: Boolean) {

        if (isRefresh) {
            mvpView?.showProgress()
        } else {
            mvpView?.showLoading()
        }

        // The indicator above is shown before this check, through null-safe calls.
        checkViewAttached()
        addDisposable(mDataManager
                .callMessengerMember(page, filter, search)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->

                            if (isRefresh) {
                                mvpView?.hideProgress()
                            } else {
                                mvpView?.hideLoading()
                            }

                            // Runs whatever the value of isRefresh, so a refresh response hides
                            // both the progress and the loading indicators.
                            mvpView?.hideLoading()

                            // Codes that are in neither ServiceResult.success nor
                            // ServiceResult.error get no view call beyond hiding the indicator.
                            when (response.code()) {
                                in ServiceResult.success -> {
                                    // The !! expects success responses to carry a body, and a null
                                    // body throws inside this callback.
                                    mvpView?.showMessages(response.body()!!)

                                    // Repeat service
                                    val excute = Observable.timer(5000, TimeUnit.MILLISECONDS)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .doOnNext {
                                                loadMessages(page, filter, search, false)
                                            }
                                            .subscribe()
                                    // Registered like the request subscription, so it is tracked
                                    // with the presenter's other disposables.
                                    addDisposable(excute)

                                }
                                in ServiceResult.error -> {
                                    mvpView?.showMessageRes(response.code())
                                }
                            }
                        },
                        { error ->

                            if (isRefresh) {
                                mvpView?.hideProgress()
                            } else {
                                mvpView?.hideLoading()
                            }

                            // The error path schedules no further poll.
                            mvpView?.showError(error)
                        })
        )
    }

    /**
     * Filters always use the showProgress/hideProgress pair, whatever the outcome.
     */
    fun loadFilters() {
        mvpView?.showProgress()
        checkViewAttached()
        addDisposable(mDataManager
                .callMessengerFilter()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->

                            mvpView?.hideProgress()

                            when (response.code()) {
                                in ServiceResult.success -> {
                                    // Relies on the same non-null body as showMessages.
                                    mvpView?.showFilters(response.body()!!)
                                }
                                in ServiceResult.error -> {
                                    mvpView?.showMessageRes(response.code())
                                }
                            }
                        },
                        { error ->
                            mvpView?.hideProgress()
                            mvpView?.showError(error)
                        })
        )
    }

    fun openFilter() {
        mvpView?.showFilterPanel()
    }

    fun closeFilter() {
        mvpView?.hideFilterPanel()
    }

    fun search(keyWord: String) {
        mvpView?.showSearchKeyword(keyWord)
    }

    fun resetSearch() {
        mvpView?.clearSearchInput()
    }

    fun loadData() {
        // Hands the DataManager itself to the view for its adapter setup.
        mvpView?.setupAdapter(mDataManager)
    }
}
