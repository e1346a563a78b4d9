/*
 * Fetches paged or filtered list data through DataManager for an ActivityListMvpView and sends
 * each outcome back to that view. Each of the five load methods follows one order: it requests the
 * loading indicator, calls checkViewAttached, starts the DataManager call on the io scheduler with
 * results observed on the Android main thread, then passes the subscription to addDisposable.
 * Every response handler hides loading and then picks showContent or showMessageRes by status
 * code. Every error handler hides loading and passes the Throwable to showError. All view calls go
 * through getView()?, so each one does nothing when no view is present.
 */
package com.talsazo.hrd.ui.main.content.main.activity.list

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import retrofit2.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ActivityListPresenter(
    private val dataManager: DataManager
) : BasePresenter<ActivityListMvpView>() {

    /**
     * Adds no behavior of its own, so removing this override would not change what happens on
     * attach.
     */
    override fun attachView(mvpView: ActivityListMvpView) {
        super.attachView(mvpView)
    }

    fun loadContentType(type: Int, page: Int, size: Int) {
        // showLoading is requested before checkViewAttached runs, and with no view the safe call
        // simply skips it.
        getView()?.showLoading()
        checkViewAttached()

        // Subscribing on the io scheduler keeps the request off the main thread, and observeOn
        // delivers both callbacks on the main thread, where the view methods are called.
        val disposable = dataManager.callContentProviderContentType(type, page, size)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response -> onContentResponse(response) },
                { error -> onContentError(error) }
            )

        // Without addDisposable, this subscription would not be registered with the base presenter
        // at all.
        addDisposable(disposable)
    }

    /**
     * Follows the same flow as loadContentType against the instructor call, and its handlers apply
     * identical code checks.
     */
    fun loadInstructorContentType(type: Int, page: Int, size: Int) {
        getView()?.showLoading()
        checkViewAttached()

        val disposable = dataManager.callInstructorContentType(type, page, size)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response -> onInstructorContentResponse(response) },
                { error -> onInstructorContentError(error) }
            )

        addDisposable(disposable)
    }

    fun showEmptyState() {
        getView()?.hideEmptyState()
    }

    /**
     * The view receives the DataManager itself rather than loaded data, so fetching the categories
     * is left to the view.
     */
    fun loadCategories(){
        getView()?.showCategories(dataManager)
    }

    /**
     * Unlike the other loaders, this one passes no page or size, and the filter map, whose values
     * may be null, goes straight to DataManager.
     */
    fun loadActivityList(type : Int, filter : HashMap<String, Any?>){
        getView()?.showLoading()
        checkViewAttached()

        val disposable = dataManager.callActivityList(type, filter)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response -> onActivityListResponse(response) },
                { error -> onActivityListError(error) }
            )

        addDisposable(disposable)
    }

    /**
     * Combines the paging arguments with a filter map and passes both directly to DataManager.
     */
    fun loadCategoryContentType(type: Int, page: Int, size: Int, filter : HashMap<String, Any?>) {
        getView()?.showLoading()
        checkViewAttached()

        val disposable = dataManager.callCategoryContentType(type, page, size, filter)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response -> onCategoryContentResponse(response) },
                { error -> onCategoryContentError(error) }
            )

        addDisposable(disposable)
    }

    /**
     * Follows the same pattern for program detail content, and its results reach the view through
     * showContent like every other list here.
     */
    fun loadContentProgramDetail(type: Int, page: Int, size: Int, filter : HashMap<String, Any?>) {
        getView()?.showLoading()
        checkViewAttached()

        val disposable = dataManager.callContentProgramContentTypeDetail(type, page, size, filter)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response -> onContentProgramResponse(response) },
                { error -> onContentProgramError(error) }
            )

        addDisposable(disposable)
    }

    private fun onContentResponse(response: Response<BaseResponseList>) {
        getView()?.hideLoading()
        val code = response.code()
        // Codes from success.first to success.last, both ends included, count as success. A null body
        // on such a code throws at the !!. A code outside both ranges only hides loading and shows
        // nothing.
        if (code <= ServiceResult.success.last && code >= ServiceResult.success.first) {
            getView()?.showContent(response.body()!!)
        } else if ((code in ServiceResult.error.first..ServiceResult.error.last)) {
            // The raw status code is what gets passed to showMessageRes, so turning it into text
            // is up to the view.
            getView()?.showMessageRes(response.code())
        }
    }

    /**
     * Runs when the stream fails instead of delivering a Response, and loading is hidden first so
     * the indicator does not stay up beside the error.
     */
    private fun onContentError(error: Throwable) {
        getView()?.hideLoading()
        getView()?.showError(error)
    }

    /**
     * Repeats the code check and outcomes of onContentResponse, so any change to the success or
     * error rule has to be made in all five response handlers.
     */
    private fun onInstructorContentResponse(response: Response<BaseResponseList>) {
        getView()?.hideLoading()
        val code = response.code()
        if (code <= ServiceResult.success.last && code >= ServiceResult.success.first) {
            getView()?.showContent(response.body()!!)
        } else if ((code in ServiceResult.error.first..ServiceResult.error.last)) {
            getView()?.showMessageRes(response.code())
        }
    }

    private fun onInstructorContentError(error: Throwable) {
        getView()?.hideLoading()
        getView()?.showError(error)
    }

    /**
     * Uses the same check as onContentResponse, so an empty body on a success code fails here too.
     */
    private fun onActivityListResponse(response: Response<BaseResponseList>) {
        getView()?.hideLoading()
        val code = response.code()
        if (code <= ServiceResult.success.last && code >= ServiceResult.success.first) {
            getView()?.showContent(response.body()!!)
        } else if ((code in ServiceResult.error.first..ServiceResult.error.last)) {
            getView()?.showMessageRes(response.code())
        }
    }

    private fun onActivityListError(error: Throwable) {
        getView()?.hideLoading()
        getView()?.showError(error)
    }

    /**
     * Category results share the showContent path with every other list, and the view cannot tell
     * which loader produced them.
     */
    private fun onCategoryContentResponse(response: Response<BaseResponseList>) {
        getView()?.hideLoading()
        val code = response.code()
        if (code <= ServiceResult.success.last && code >= ServiceResult.success.first) {
            getView()?.showContent(response.body()!!)
        } else if ((code in ServiceResult.error.first..ServiceResult.error.last)) {
            getView()?.showMessageRes(response.code())
        }
    }

    private fun onCategoryContentError(error: Throwable) {
        getView()?.hideLoading()
        getView()?.showError(error)
    }

    /**
     * Program detail results are handled with the same success and error split as the other
     * handlers.
     */
    private fun onContentProgramResponse(response: Response<BaseResponseList>) {
        getView()?.hideLoading()
        val code = response.code()
        if (code <= ServiceResult.success.last && code >= ServiceResult.success.first) {
            getView()?.showContent(response.body()!!)
        } else if ((code in ServiceResult.error.first..ServiceResult.error.last)) {
            getView()?.showMessageRes(response.code())
        }
    }

    /**
     * Like the other error handlers, it hides loading and then reports the Throwable.
     */
    private fun onContentProgramError(error: Throwable) {
        getView()?.hideLoading()
        getView()?.showError(error)
    }
}
