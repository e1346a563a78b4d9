/*
 * Fetches one page of sub-categories or keyword search results through DataManager on the io
 * scheduler and delivers it on the main thread to the attached CategoryListView. Each callback
 * first hides loading. A status code in the success range then becomes showResults with the body,
 * a code in the error range becomes showMessageRes, and a thrown error becomes showError, while a
 * code in neither range only hides loading. Subscriptions are kept with addDisposable, and view
 * calls are skipped when no view is attached. The two toolbar methods call back the view, handing
 * it this presenter's DataManager.
 */
package com.talsazo.hrd.ui.main.category.list

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import javax.inject.Inject
import retrofit2.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CategoryListPresenter @Inject constructor(private val dataManager: DataManager) : BasePresenter<CategoryListView>() {

    override fun attachView(mvpView: CategoryListView) {
        super.attachView(mvpView)
    }

    /**
     * Codes are matched against the inclusive first..last bounds of ServiceResult.success and then
     * ServiceResult.error.
     */
    private fun onSubCategorySuccess(response: Response<BaseResponseList>) {
        view?.hideLoading()

        when {
            response.code() in ServiceResult.success.first..ServiceResult.success.last -> view?.showResults(response.body()!!)
            response.code() in ServiceResult.error.first..ServiceResult.error.last -> view?.showMessageRes(response.code())
        }
    }

    private fun onSubCategoryError(throwable: Throwable) {
        view?.hideLoading()
        view?.showError(throwable)
    }

    private fun onSearchSuccess(response: Response<BaseResponseList>) {
        view?.hideLoading()

        when {
            response.code() in ServiceResult.success.first..ServiceResult.success.last -> view?.showResults(response.body()!!)
            response.code() in ServiceResult.error.first..ServiceResult.error.last -> view?.showMessageRes(response.code())
        }
    }

    private fun onSearchError(throwable: Throwable) {
        view?.hideLoading()
        view?.showError(throwable)
    }

    /**
     * The fragment passes 1 for the first load and the last response's next value for later pages,
     * along with the current filter map.
     */
    fun loadSubCategories(page: Int, filterData: HashMap<String, Any>) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(dataManager.callSubCategoryList(page, filterData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response: Response<BaseResponseList> ->
                    onSubCategorySuccess(response)
                },
                { throwable: Throwable ->
                    onSubCategoryError(throwable)
                }
            )
        )
    }

    /**
     * Same flow as loadSubCategories, with the keyword added to the request.
     */
    fun searchCategories(page: Int, keyWord: String, filterData: HashMap<String, Any>) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(dataManager.callNewSearchCategory(page, filterData, keyWord)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response: Response<BaseResponseList> ->
                    onSearchSuccess(response)
                },
                { throwable: Throwable ->
                    onSearchError(throwable)
                }
            )
        )
    }

    fun requestToolbarSetup() {
        view?.setupToolbar()
    }

    fun initToolbar() {
        // The fragment calls this first, so its DataManager is set before any toolbar or text
        // setup.
        view?.initDataManager(dataManager)
    }
}
