/*
 * Runs paginated search for the search page view. Each of the three public methods shows the
 * loader and starts a DataManager request: plain, by category or by sub-category. The request runs
 * on the io scheduler, and its Retrofit response comes back on the Android main thread. Every
 * subscription's Disposable is handed to addDisposable from BasePresenter. All response handlers
 * follow one rule: hide the loader, send success-range bodies to showResults, send error-range
 * codes to showMessageRes, and route thrown failures to showError. provideDataManager passes the
 * presenter's own DataManager to the view.
 */
package com.talsazo.hrd.ui.main.search.viewpager

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import retrofit2.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SearchPagePresenter  (private val dataManager: DataManager) : BasePresenter<SearchPageView>() {

    override fun attachView(mvpView: SearchPageView) {
        super.attachView(mvpView)
    }

    fun provideDataManager() {
        getView()?.setDataManager(dataManager)
    }

    /**
     * languageCode is typed nullable but must be non-null. The !! throws NullPointerException
     * before any request starts, after showLoading has already run.
     */
    fun search(page: Int, keyWord: String, languageCode: String?) {
        getView()?.showLoading()
        checkViewAttached()
        val disposable = dataManager.callSearch(page, keyWord, languageCode!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> handleSearchResponse(response) }, { throwable -> handleSearchError(throwable) })
        addDisposable(disposable)
    }

    /**
     * Same flow as search, narrowed by categoryId, with the same non-null languageCode
     * requirement.
     */
    fun searchByCategory(categoryId: Int, page: Int, keyWord: String, languageCode: String?) {
        getView()?.showLoading()
        checkViewAttached()
        val disposable = dataManager.callCategorySearch(categoryId, page, keyWord, languageCode!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> handleCategoryResponse(response) }, { throwable -> handleCategoryError(throwable) })
        addDisposable(disposable)
    }

    /**
     * Same flow again, narrowed by subCategoryId.
     */
    fun searchBySubCategory(subCategoryId: Int, page: Int, keyWord: String, languageCode: String?) {
        getView()?.showLoading()
        checkViewAttached()
        val disposable = dataManager.callSubCategorySearch(subCategoryId, page, keyWord, languageCode!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> handleSubCategoryResponse(response) }, { throwable -> handleSubCategoryError(throwable) })
        addDisposable(disposable)
    }

    private fun handleSearchResponse(response: Response<BaseResponseList>) {
        getView()?.hideLoading()
        // A code in neither ServiceResult.success nor ServiceResult.error only hides the loader
        // and shows nothing. On success the body must be non-null, or the !! throws inside the
        // subscriber.
        if (response.code() in ServiceResult.success) {
            getView()?.showResults(response.body()!!)
        } else if (response.code() in ServiceResult.error) {
            // The raw HTTP status code itself is what showMessageRes receives.
            getView()?.showMessageRes(response.code())
        }
    }

    private fun handleSearchError(error: Throwable) {
        getView()?.hideLoading()
        getView()?.showError(error)
    }

    /**
     * Applies the same status-code rules as handleSearchResponse.
     */
    private fun handleCategoryResponse(response: Response<BaseResponseList>) {
        getView()?.hideLoading()
        if (response.code() in ServiceResult.success) {
            getView()?.showResults(response.body()!!)
        } else if (response.code() in ServiceResult.error) {
            getView()?.showMessageRes(response.code())
        }
    }

    private fun handleCategoryError(error: Throwable) {
        getView()?.hideLoading()
        getView()?.showError(error)
    }

    /**
     * Applies the same status-code rules as handleSearchResponse.
     */
    private fun handleSubCategoryResponse(response: Response<BaseResponseList>) {
        getView()?.hideLoading()
        if (response.code() in ServiceResult.success) {
            getView()?.showResults(response.body()!!)
        } else if (response.code() in ServiceResult.error) {
            getView()?.showMessageRes(response.code())
        }
    }

    private fun handleSubCategoryError(error: Throwable) {
        getView()?.hideLoading()
        getView()?.showError(error)
    }
}
