/*
 * Fetches the library content types on the IO scheduler and delivers the result on the main thread
 * to the attached MyLibraryView. It also forwards theme and toolbar requests to the view. Every
 * view call goes through getView()?, so a result that arrives after detach is dropped. The
 * subscription is registered with addDisposable.
 */
package app.mylibrary.ui

import io.reactivex.schedulers.Schedulers as IoScheduler
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import retrofit2.Response

class MyLibraryPresenter(
    private val dataManager: DataManager
) : BasePresenter<MyLibraryView>() {
    private var contentTypes: List<BaseContentType>? = null

    override fun attachView(mvpView: MyLibraryView) {
        super.attachView(mvpView)
    }

    fun loadContentTypes() {
        // The loading indicator is shown before checkViewAttached runs.
        getView()?.showLoading()
        checkViewAttached()
        addDisposable(
            dataManager.callTransactionContentTypeList()
                .subscribeOn(IoScheduler.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    onContentTypesResponse(response)
                }, { error ->
                    onContentTypesError(error)
                })
        )
    }

    private fun onContentTypesResponse(response: Response<List<BaseContentType>>) {
        // Success codes store the body and show the tabs, and a null body throws. Codes in the
        // error range show the code as a message resource. A code in neither range leaves the
        // loading indicator showing.
        if (response.code() in ServiceResult.success) {
            contentTypes = response.body()!!
            getView()?.hideLoading()
            getView()?.showContentTypes(contentTypes!!)
        } else if (response.code() in ServiceResult.error) {
            getView()?.hideLoading()
            getView()?.showMessageRes(response.code())
        }
    }

    private fun onContentTypesError(error: Throwable) {
        getView()?.hideLoading()
        getView()?.showError(error)
    }

    fun showToolbar() {
        getView()?.setupToolbar()
    }

    fun applyTheme() {
        getView()?.applyTheme(dataManager)
    }
}
