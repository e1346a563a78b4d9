/*
 * Fetches one page of learning history on the io scheduler and reports the result on the main
 * thread. Each page is paired with an indicator: the full-screen loading view for page 1 and the
 * progress dialog for later pages. Each outcome hides that same indicator before passing on the
 * body, the response code or the throwable. It also gives the view its data manager and asks it to
 * build the progress dialog.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.history

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class LearningHistoryPresenter constructor(private val dataManager: DataManager) : BasePresenter<LearningHistoryView>() {

    override fun attachView(mvpView: LearningHistoryView) {
        super.attachView(mvpView)
    }

    fun loadPage(page: Int) {
        if (page == 1) {
            view?.showLoading()
        } else {
            view?.showProgress()
        }

        checkViewAttached()

        addDisposable(
            dataManager
                .callLearningHistoryList(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        if (response.code() in ServiceResult.success) {
                            // Hides whichever indicator was shown for this page before delivering
                            // the body.
                            if (page == 1) {
                                view?.hideLoading()
                            } else {
                                view?.hideProgress()
                            }
                            view?.onListLoaded(response.body()!!)
                        } else if (response.code() in ServiceResult.error) {
                            if (page == 1) {
                                view?.hideLoading()
                            } else {
                                view?.hideProgress()
                            }
                            // The HTTP status code is what gets passed to showMessageRes.
                            view?.showMessageRes(response.code())
                        }
                    },
                    { error ->
                        if (page == 1) {
                            view?.hideLoading()
                        } else {
                            view?.hideProgress()
                        }
                        // Failures of the call itself end here, after the indicator is hidden.
                        view?.showError(error)
                    }
                )
        )
    }

    fun createProgressDialog() {
        view?.initProgressDialog()
    }

    fun setupTitle() {
        view?.setDataManager(dataManager)
    }
}
