/*
 * Fetches lists of live content through DataManager and hands the results to an attached
 * LiveListView. Each load method shows a loading indicator, runs its DataManager call on the io
 * scheduler and handles the outcome on the Android main thread. There it hides the indicator and
 * branches on the HTTP code: success codes pass the response body to showLiveList, error codes
 * pass the code to showMessageRes, and thrown errors go to showError. Every subscription is
 * registered through addDisposable, and the view is reached only through the nullable view
 * property, so a callback with no view attached does nothing.
 */
package com.talsazo.hrd.ui.main.content.main.live.list

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LiveListPresenter constructor(mDataManager: DataManager) : BasePresenter<LiveListView>() {
    private val dataManager = mDataManager
    private var mChatList: ArrayList<Any> = ArrayList()

    fun showEmptyState() {
        view?.showEmptyState()
    }

    /**
     * Gives the view the same DataManager instance this presenter was built with, so both work
     * against one data source.
     */
    fun passDataManager() {
        view?.setDataManager(dataManager)
    }

    fun loadInstructorContent(type: Int, offset: Int, limit: Int) {
        view?.showLoading()

        checkViewAttached()

        addDisposable(
            dataManager.callInstructorContentType(type, offset, limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()

                    // The code is matched against ServiceResult.success first and then
                    // ServiceResult.error; a code in neither leaves the view with only its loading
                    // indicator hidden.
                    when(response.code()) {
                        in ServiceResult.success -> {
                            // On success the body is taken as non-null and passed whole to
                            // showLiveList; paging and filtering are done by the DataManager call,
                            // not here.
                            view?.showLiveList(response.body()!!)
                        }
                        in ServiceResult.error -> {
                            view?.showMessageRes(response.code())
                        }
                    }
                }, { error ->
                    view?.hideLoading()
                    // Failures that produced no response at all reach showError, after the
                    // indicator is hidden so it does not stay on screen.
                    view?.showError(error)
                })
        )
    }

    /**
     * Same flow as loadInstructorContent but with no offset or limit; the filter map goes to
     * callLiveList as given, and its values may be null.
     */
    fun loadLiveList(type: Int, filter: HashMap<String, Any?>) {
        view?.showLoading()

        checkViewAttached()

        addDisposable(
            dataManager.callLiveList(type, filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()

                    when(response.code()) {
                        in ServiceResult.success -> {
                            view?.showLiveList(response.body()!!)
                        }
                        in ServiceResult.error -> {
                            view?.showMessageRes(response.code())
                        }
                    }
                }, { error ->
                    view?.hideLoading()
                    view?.showError(error)
                })
        )
    }

    /**
     * Combines paging with a filter map; the result lands in the same showLiveList as every other
     * loader, so the view cannot tell which query produced it.
     */
    fun loadCategoryContent(type: Int, offset: Int, limit: Int, filter: HashMap<String, Any?>) {
        view?.showLoading()

        checkViewAttached()

        addDisposable(
            dataManager.callCategoryContentType(type, offset, limit, filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()

                    when(response.code()) {
                        in ServiceResult.success -> {
                            view?.showLiveList(response.body()!!)
                        }
                        in ServiceResult.error -> {
                            view?.showMessageRes(response.code())
                        }
                    }
                }, { error ->
                    view?.hideLoading()
                    view?.showError(error)
                })
        )
    }

    /**
     * programId picks the program; only an offset is sent here, with no limit.
     */
    fun loadProgramDetail(type: Int, programId: Int, offset: Int, filter: HashMap<String, Any?>) {
        view?.showLoading()

        checkViewAttached()

        addDisposable(dataManager.callContentProgramContentTypeDetail(type, programId, offset, filter)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                view?.hideLoading()

                when(response.code()) {
                    in ServiceResult.success -> {
                        view?.showLiveList(response.body()!!)
                    }
                    in ServiceResult.error -> {
                        view?.showMessageRes(response.code())
                    }
                }
            }, { error ->
                view?.hideLoading()
                view?.showError(error)
            })
        )
    }

    /**
     * Same flow as loadInstructorContent, but it goes through the provider content call.
     */
    fun loadProviderContent(type: Int, offset: Int, limit: Int) {
        view?.showLoading()

        checkViewAttached()

        addDisposable(
            dataManager.callContentProviderContentType(type, offset, limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()

                    when(response.code()) {
                        in ServiceResult.success -> {
                            view?.showLiveList(response.body()!!)
                        }
                        in ServiceResult.error -> {
                            view?.showMessageRes(response.code())
                        }
                    }
                }, { error ->
                    view?.hideLoading()
                    view?.showError(error)
                })
        )
    }

    /**
     * Only defers to the base attachView; nothing extra is set up on attach.
     */
    override fun attachView(mvpView: LiveListView) {
        super.attachView(mvpView)
    }
}
