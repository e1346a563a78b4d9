/*
 * Presenter that loads pages of solvo-fen content through DataManager and hands the results to a
 * SolvoFenListView. Each load method shows loading, builds an RxJava request that runs on the io
 * scheduler and delivers on the Android main thread, and registers the subscription with
 * addDisposable. When the request finishes, loading is hidden first. A success code then passes
 * the body to showSolvoFenList, an error code goes to showMessageRes, and a thrown error goes to
 * showError. Every view call uses a safe call, so nothing is called while view is null.
 */
package com.talsazo.hrd.ui.main.content.main.solvofen.list

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.HashMap

class SolvoFenListPresenter(private val dataManager: DataManager) : BasePresenter<SolvoFenListView>() {
    override fun attachView(mvpView: SolvoFenListView) {
        super.attachView(mvpView)
    }

    /**
     * Gives the presenter's DataManager to the view, which can then pass it on, for example to the
     * adapter's setup, which needs one.
     */
    fun bindDataManager() {
        view?.setDataManager(dataManager)
    }

    /**
     * Loads one page of instructor content. The three ids go unchanged to
     * callInstructorContentType.
     */
    fun loadInstructorContent(typeId: Int, subTypeId: Int, pageIndex: Int) {
        // showLoading runs before checkViewAttached and uses a safe call, so with no view this
        // step does nothing before the check.
        view?.showLoading()
        checkViewAttached()

        addDisposable(
            dataManager
                .callInstructorContentType(typeId, subTypeId, pageIndex)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        view?.hideLoading()
                        // A code in neither ServiceResult.success nor ServiceResult.error only
                        // hides loading, and nothing else reaches the view. A success response
                        // must carry a body, because the body is unwrapped with !!.
                        if (response.code() in ServiceResult.success)
                            view?.showSolvoFenList(response.body()!!)
                        else if (response.code() in ServiceResult.error) view?.showMessageRes(response.code())
                    },
                    {
                        // Failures raised by the request arrive here. Loading is hidden before the
                        // error is shown, in the same order as the success path.
                        view?.hideLoading()
                        view?.showError(it)
                    }
                )
        )
    }

    /**
     * Same flow as loadInstructorContent, with categoryId and the filter map passed unchanged to
     * callCategoryContentType.
     */
    fun loadCategoryContent(typeId: Int, categoryId: Int, pageIndex: Int, filter: HashMap<String, Any>) {
        view?.showLoading()
        checkViewAttached()

        addDisposable(
            dataManager
                .callCategoryContentType(typeId, categoryId, pageIndex, filter)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        view?.hideLoading()
                        if (response.code() in ServiceResult.success)
                            view?.showSolvoFenList(response.body()!!)
                        else if (response.code() in ServiceResult.error) view?.showMessageRes(response.code())
                    },
                    {
                        view?.hideLoading()
                        view?.showError(it)
                    }
                )
        )
    }

    /**
     * Same flow again. Here categoryId is the second argument of callContentProviderContentType,
     * and no filter is sent.
     */
    fun loadContentProviderContent(typeId: Int, categoryId: Int, pageIndex: Int) {
        view?.showLoading()
        checkViewAttached()

        addDisposable(
            dataManager
                .callContentProviderContentType(typeId, categoryId, pageIndex)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        view?.hideLoading()
                        if (response.code() in ServiceResult.success)
                            view?.showSolvoFenList(response.body()!!)
                        else if (response.code() in ServiceResult.error) view?.showMessageRes(response.code())
                    },
                    {
                        view?.hideLoading()
                        view?.showError(it)
                    }
                )
        )
    }

    /**
     * Despite the detail name, the result goes to showSolvoFenList like the other loaders.
     */
    fun loadContentProgramDetail(typeId: Int, categoryId: Int, pageIndex: Int, filter: HashMap<String, Any>) {
        // The filter map goes unchanged to callContentProgramContentTypeDetail.
        view?.showLoading()
        checkViewAttached()

        addDisposable(
            dataManager
                .callContentProgramContentTypeDetail(typeId, categoryId, pageIndex, filter)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        view?.hideLoading()
                        if (response.code() in ServiceResult.success)
                            view?.showSolvoFenList(response.body()!!)
                        else if (response.code() in ServiceResult.error) view?.showMessageRes(response.code())
                    },
                    {
                        view?.hideLoading()
                        view?.showError(it)
                    }
                )
        )
    }

    /**
     * Switches the view to its empty state without making any request.
     */
    fun showEmpty() {
        view?.showEmptyState()
    }

    /**
     * Loads the list either across all content sources or limited to one source.
     */
    fun loadSolvoFenList(typeId: Int, contentSource: Int, filter: HashMap<String, Any>) {
        view?.showLoading()
        checkViewAttached()

        // A contentSource of 0 selects callSolvoFenList(typeId, filter). Any other value, for
        // example 3, selects callSolvoFenListWithContentSource(typeId, 3, filter). Both branches
        // feed the single subscription chain below, so they must produce the same observable type.
        val observable = if (contentSource == 0) dataManager.callSolvoFenList(
            typeId, filter
        ) else dataManager.callSolvoFenListWithContentSource(typeId, contentSource, filter)

        addDisposable(
            observable
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        view?.hideLoading()
                        if (response.code() in ServiceResult.success)
                            view?.showSolvoFenList(response.body()!!)
                        else if (response.code() in ServiceResult.error) view?.showMessageRes(response.code())
                    },
                    {
                        view?.hideLoading()
                        view?.showError(it)
                    }
                )
        )
    }
}
