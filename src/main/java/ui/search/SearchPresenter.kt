/*
 * Runs three searches against DataManager (plain, by category and by subcategory) and reports the
 * outcome to an attached SearchView. Each search shows loading, calls checkViewAttached, runs the
 * DataManager call on the IO scheduler, delivers on the main thread and hands the subscription to
 * addDisposable. All three share one response path: hide loading, then show the body for codes in
 * ServiceResult.success or a message for codes in ServiceResult.error. A code in neither range
 * only hides loading, and thrown errors go to showError. The other methods pass a keyword, the
 * empty state or the DataManager straight to the view.
 */
package ui.search

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

class SearchPresenter(private val dataManager: DataManager) : BasePresenter<SearchView>() {

    override fun attachView(mvpView: SearchView) {
        super.attachView(mvpView)
    }

    fun search(page: Int, keyWord: String) {
        mvpView?.showLoading()
        checkViewAttached()
        // The last argument is always an empty string here; work runs on Schedulers.io() and
        // callbacks land on the main thread, so view methods are called on the UI thread.
        val disposable = dataManager.callSearch(page, keyWord, "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response -> onSearchResponse(response) }, { error -> onSearchError(error) })
        addDisposable(disposable)

    }

    private fun onSearchResponse(response: Response<BaseResponseList>) {
        mvpView?.hideLoading()
        // Success is checked first, so a code in ServiceResult.success never reaches the error
        // branch.
        if (response.code() in ServiceResult.success) {
            mvpView?.showResults(response.body()!!)
        } else if (response.code() in ServiceResult.error) {
            // The view receives the raw HTTP status code, not a message.
            mvpView?.showMessageRes(response.code())
        }
    }

    /**
     * Failures that produce no Response arrive here; loading is hidden on this path too, so both
     * outcomes clear it.
     */
    private fun onSearchError(error: Throwable) {
        mvpView?.hideLoading()
        mvpView?.showError(error)
    }

    fun searchByCategory(category: Int, page: Int, keyWord: String) {
        mvpView?.showLoading()
        checkViewAttached()
        // Same flow as search, with the category id passed first.
        val disposable = dataManager.callCategorySearch(category, page, keyWord, "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response -> onCategorySearchResponse(response) }, { error -> onCategorySearchError(error) })
        addDisposable(disposable)

    }

    private fun onCategorySearchResponse(response: Response<BaseResponseList>) {
        mvpView?.hideLoading()
        if (response.code() in ServiceResult.success) {
            mvpView?.showResults(response.body()!!)
        } else if (response.code() in ServiceResult.error) {
            mvpView?.showMessageRes(response.code())
        }
    }

    private fun onCategorySearchError(error: Throwable) {
        mvpView?.hideLoading()
        mvpView?.showError(error)
    }

    fun searchBySubCategory(subCategory: Int, page: Int, keyWord: String) {
        mvpView?.showLoading()
        checkViewAttached()
        // Same flow as search, with the subcategory id passed first.
        val disposable = dataManager.callSubCategorySearch(subCategory, page, keyWord, "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response -> onSubCategorySearchResponse(response) }, { error -> onSubCategorySearchError(error) })
        addDisposable(disposable)

    }

    private fun onSubCategorySearchResponse(response: Response<BaseResponseList>) {
        mvpView?.hideLoading()
        if (response.code() in ServiceResult.success) {
            mvpView?.showResults(response.body()!!)
        } else if (response.code() in ServiceResult.error) {
            mvpView?.showMessageRes(response.code())
        }
    }

    private fun onSubCategorySearchError(error: Throwable) {
        mvpView?.hideLoading()
        mvpView?.showError(error)
    }

    fun displayKeyword(keyword: String) {
        mvpView?.showKeyword(keyword)
    }

    fun notifyEmpty() {
        mvpView?.showEmpty()
    }

    /**
     * Hands the presenter's DataManager to the view; with no view attached the safe call does
     * nothing.
     */
    fun initDataManager() {
        mvpView?.setDataManager(dataManager)
    }
}
