/*
 * Fetches one page of the content-source list through DataManager on the io scheduler and delivers
 * it on the main thread to the bound SolvoFenListView. Page 1 shows the full-screen loading state,
 * while later pages show the view's dialog. Every response or error clears both first. The other
 * methods only forward setup calls back to the view.
 */
package com.talsazo.hrd.ui.main.content.main.solvofen.list.contentsource

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import retrofit2.Response

class SolvoFenListPresenter
@Inject constructor(private val mDataManager: DataManager): BasePresenter<SolvoFenListView>() {

    fun bindView(mvpView: SolvoFenListView) {
        super.attachView(mvpView)
    }

    fun fetchList(page: Int) {
        if (page == 1)
            getView()?.showLoading()
        else getView()?.detachView()

        // This is the presenter's own inherited check, not the view method of the same name that
        // builds the dialog.
        checkViewAttached()

        // The subscription is added to the presenter's disposables.
        addDisposable(mDataManager.callSolvoFenContentSourceList(page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { handleResponse(it) },
                { handleError(it) })
        )
    }

    private fun handleResponse(response: Response<BaseResponseList>) {
        getView()?.hideLoading()
        getView()?.disposeAll()

        // Codes in neither ServiceResult.success nor ServiceResult.error only clear the loading
        // indicators.
        if (response.code() in ServiceResult.success)
            getView()?.onListLoaded(response.body()!!)
        else if (response.code() in ServiceResult.error)
            getView()?.showMessageRes(response.code())

    }

    private fun handleError(error: Throwable) {
        getView()?.hideLoading()
        getView()?.disposeAll()
        getView()?.showError(error)
    }

    fun prepareProgress() {
        getView()?.checkViewAttached()
    }

    fun setupViewToolbar() {
        getView()?.setupToolbar()
    }

    fun applyThemeColors() {
        getView()?.applyTheme(mDataManager)
    }
}
