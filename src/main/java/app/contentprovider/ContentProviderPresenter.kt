/*
 * Loads a content provider's detail and then its content-type list through DataManager, running
 * the calls on the io scheduler and handling results on the main thread. The detail response is
 * stored in a field and marked by a local flag inside flatMap, and flatMap returns the type-list
 * call in each branch. Both results reach the view only when both succeed. Error codes become
 * message resources, and thrown errors go to showError.
 */
package app.contentprovider

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.provider.ContentProvider
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ContentProviderPresenter(val mDataManager: DataManager) : BasePresenter<ContentProviderView>() {

    private lateinit var mContentProvider: ContentProvider

    override fun attachView(mvpView: ContentProviderView) {
        super.attachView(mvpView)
    }

    fun loadContentProvider(providerId: Int) {
        view?.showLoading()
        checkViewAttached()
        // Shared by both lambdas and stays false when the detail call fails. A failed detail
        // followed by successful types then shows nothing but the earlier message.
        var detailLoaded = false
        // Fetch the provider detail first, then its content types
        addDisposable(mDataManager.callContentProviderDetail(providerId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).flatMap { contentProviderResponse ->

            if (contentProviderResponse.code() in ServiceResult.success) {
                this.mContentProvider = contentProviderResponse.body()!!
                detailLoaded = true
            } else if (contentProviderResponse.code() in ServiceResult.error) {
                view?.showMessageRes(contentProviderResponse.code())
                disposeAll()
            }
            mDataManager.callContentProviderContentTypeList(providerId).subscribeOn(Schedulers.io())
        }.observeOn(AndroidSchedulers.mainThread()).subscribe({ contentTypesResponse ->
            // Success
            view?.hideLoading()
            // Provider and types are shown together, and only when both the detail and the
            // type-list responses succeed.
            if (contentTypesResponse.code() in ServiceResult.success && detailLoaded) {
                view?.showContentProvider(mContentProvider)
                view?.showContentTypes(contentTypesResponse.body()!!)
            } else if (contentTypesResponse.code() in ServiceResult.error) {
                view?.showMessageRes(contentTypesResponse.code())
            }
        }, { error ->
            // Error
            view?.hideLoading()
            // Receives thrown errors, such as network failures, rather than HTTP status codes.
            view?.showError(error)
        }))
    }

    fun showEmptyView() {
        view?.hideContent()
    }

    fun showErrorView() {
        view?.showContentError()
    }

    fun showContent() {
        view?.openDataManager(mDataManager)
    }
}
