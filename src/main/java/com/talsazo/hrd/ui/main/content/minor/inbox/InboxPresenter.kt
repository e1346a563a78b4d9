/*
 * Fetches one inbox page for a class id through DataManager and routes the outcome to the attached
 * InboxView. The request runs on the io scheduler and its result is observed on the Android main
 * thread, so the view callbacks run on the UI thread. A success code with results hands the page
 * to onInboxLoaded, and an empty success shows the empty state. An error code goes to
 * showMessageRes and a thrown error goes to showError. Each response and error path calls
 * hideLoading first.
 */
package com.talsazo.hrd.ui.main.content.minor.inbox

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import javax.inject.Inject
import retrofit2.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class InboxPresenter @Inject constructor(private val dataManager: DataManager) : BasePresenter<InboxView>() {

    override fun attachView(mvpView: InboxView) {
        super.attachView(mvpView)
    }

    /**
     * Load inbox
     *
     * @param classesId
     * @param page
     */
    fun loadInbox(classesId: Int, page: Int) {
        view?.showLoading()

        checkViewAttached()

        dataManager.callClassesInbox(classesId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onInboxResponse(it) }, { onInboxError(it) })
    }

    /**
     * On inbox response
     *
     * @param response
     */
    private fun onInboxResponse(response: Response<BaseResponseList>) {
        view?.hideLoading()

        // A code in neither range only hides the loading state.
        when (response.code()) {
            in ServiceResult.success -> {
                val baseResponseList = response.body()!!

                if (baseResponseList.results.isNotEmpty()) {
                    view?.onInboxLoaded(baseResponseList)
                } else {
                    view?.showEmptyState()
                }
            }
            in ServiceResult.error -> {
                view?.showMessageRes(response.code())
            }
        }
    }

    /**
     * On inbox error
     *
     * @param error
     */
    private fun onInboxError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    /**
     * Display no messages
     */
    fun displayNoMessages() {
        view?.showNoMessageText()
    }

    /**
     * Display toolbar
     */
    fun displayToolbar() {
        view?.setupToolbarTitle()
    }

    /**
     * Display header color
     */
    fun displayHeaderColor() {
        // Passes dataManager so that the view can keep it for later header, title and text
        // lookups.
        view?.applyHeaderColor(dataManager)
    }
}
