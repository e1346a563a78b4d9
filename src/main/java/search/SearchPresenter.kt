/*
 * Fetches search suggestions for a keyword on an IO thread and delivers the outcome to the
 * attached SearchView on the main thread. The subscription is added to the presenter's
 * disposables.
 */
package search

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SearchPresenter(private val dataManager: DataManager) : BasePresenter<SearchView>() {

    fun search(keyword: String) {
        checkViewAttached()
        addDisposable(
            dataManager.callNewSearchSuggestions(keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val code = response.code()
                    // Success codes pass the body to the view and error codes pass the status code
                    // to showMessageRes; a code in neither range calls nothing on the view.
                    if (code in ServiceResult.success) {
                        getView()?.showSearchResults(response.body()!!)
                    } else if (code in ServiceResult.error) {
                        getView()?.showMessageRes(response.code())
                    }
                }, { throwable ->
                    getView()?.hideLoading()
                    getView()?.showError(throwable)
                })
        )
    }
}
