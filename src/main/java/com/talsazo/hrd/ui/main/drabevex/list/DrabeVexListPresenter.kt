/*
 * Runs both list requests on the io scheduler and delivers results on the main thread, turning
 * each response into one view callback based on its status code. The fragment calls
 * fetchContentList or searchPrograms from loadData. requestHeaderStyle and requestToolbarSetup
 * call straight back into the attached view, so they only take effect after attachView.
 */
package com.talsazo.hrd.ui.main.drabevex.list

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import javax.inject.Inject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Requests list pages for DrabeVexListView and hands back results, error codes or
 * throwables. Each subscription is registered through addDisposable.
 */
class DrabeVexListPresenter
@Inject constructor(private val dataManager: DataManager) :
    BasePresenter<DrabeVexListView>() {

    override fun attachView(mvpView: DrabeVexListView) {
        super.attachView(mvpView)
    }

    // Page size is fixed at 10; showLoading goes through view?. and so does nothing without an
    // attached view.
    fun fetchContentList(page: Int, filter: HashMap<String, Any?>) {
        view?.showLoading()
        checkViewAttached()

        val disposable = dataManager.callContentProgramList(page, 10, filter)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ dataServiceResult ->
                view?.hideLoading()
                // A status in neither ServiceResult.success nor ServiceResult.error produces no
                // callback other than hideLoading.
                val status = dataServiceResult.code()
                if (status in ServiceResult.success) {
                    view?.onResultsLoaded(dataServiceResult.body()!!)
                } else if (status in ServiceResult.error) {
                    view?.showMessageRes(dataServiceResult.code())
                }
            }, { throwable ->
                view?.hideLoading()
                // Request failures end here, and the fragment then drops its pending placeholder.
                view?.showError(throwable)
            })

        addDisposable(disposable)
    }

    // Same flow as fetchContentList, except that the keyword is sent and no page size is passed.
    fun searchPrograms(page : Int, keyword : String , filterData: HashMap<String, Any?>){
        view?.showLoading()
        checkViewAttached()

        val disposable = dataManager.callNewSearchDrabeVex(page, filterData, keyword)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ dataServiceResult ->
                view?.hideLoading()
                val status = dataServiceResult.code()
                if (status in ServiceResult.success) {
                    view?.onResultsLoaded(dataServiceResult.body()!!)
                } else if (status in ServiceResult.error) {
                    view?.showMessageRes(dataServiceResult.code())
                }
            }, { throwable ->
                view?.hideLoading()
                view?.showError(throwable)
            })

        addDisposable(disposable)
    }

    fun requestToolbarSetup() {
        view?.setupToolbarTitle()
    }

    fun requestHeaderStyle() {
        view?.applyHeaderColor(dataManager)
    }

}
