/*
 * Fetches paged content for a learning-path list screen from the DataManager and passes the
 * results to the attached view. Each load method follows the same sequence: show loading, check
 * that a view is attached, run the request on the IO scheduler, deliver it on the Android main
 * thread, hide loading, then branch on the HTTP status code. The same branching appears in every
 * load method: a code in ServiceResult.success shows the response body as a list, and a code in
 * ServiceResult.error shows a message chosen by that code. Stream failures go to showError, and
 * every subscription is handed to addDisposable.
 */
package com.talsazo.hrd.ui.main.content.main.learningpath.list

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LearningPathListPresenter(private val dataManager: DataManager) : BasePresenter<LearningPathListView>() {

    /**
     * The three arguments pass unchanged to callContentProviderContentType, and the result reaches
     * the view only through showLearningPathList.
     */
    fun loadContentType(contentType: Int, pageNumber: Int, pageSize: Int) {
        getView()?.showLoading()
        // This runs after showLoading, so a view that is not attached has already ignored the safe
        // call before this check.
        checkViewAttached()

        val disposable = dataManager.callContentProviderContentType(contentType, pageNumber, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    getView()?.hideLoading()

                    // A code in neither range matches no branch, so the view only has its loading
                    // hidden and gets no list or message.
                    when (response.code()) {
                        in ServiceResult.success -> getView()?.showLearningPathList(response.body()!!)
                        in ServiceResult.error -> getView()?.showMessageRes(response.code())
                    }
                }, {
                    // Loading is hidden before the error is shown, so a failed request does not
                    // leave the view in its loading state.
                    getView()?.hideLoading()
                    getView()?.showError(it)
                })
        // The subscription is handed to addDisposable rather than kept here, so this presenter
        // stores no reference to it.
        addDisposable(disposable)
    }

    /**
     * This follows the same flow as loadContentType, and only the DataManager call differs.
     */
    fun loadInstructorContentType(contentType: Int, pageNumber: Int, pageSize: Int) {
        getView()?.showLoading()
        checkViewAttached()

        val disposable = dataManager.callInstructorContentType(contentType, pageNumber, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    getView()?.hideLoading()

                    when (response.code()) {
                        in ServiceResult.success -> getView()?.showLearningPathList(response.body()!!)
                        in ServiceResult.error -> getView()?.showMessageRes(response.code())
                    }
                }, {
                    getView()?.hideLoading()
                    getView()?.showError(it)
                })
        addDisposable(disposable)
    }

    /**
     * Only a page number and the filter map are sent here, with no page size or content type.
     */
    fun loadLearningPathList(page: Int, filter: HashMap<String, Any>) {
        getView()?.showLoading()
        checkViewAttached()

        val disposable = dataManager.callLearningPathList(page, filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    getView()?.hideLoading()

                    when (response.code()) {
                        in ServiceResult.success -> getView()?.showLearningPathList(response.body()!!)
                        in ServiceResult.error -> getView()?.showMessageRes(response.code())
                    }
                }, {
                    getView()?.hideLoading()
                    getView()?.showError(it)
                })
        addDisposable(disposable)
    }

    /**
     * This loads the schedule for a single learning path, yet success still goes through
     * showLearningPathList, so the view receives a BaseResponseList here too.
     */
    fun loadLearningPathSchedule(learningPathId: Int) {
        getView()?.showLoading()
        checkViewAttached()

        val disposable = dataManager.callLearningPathScheduleList(learningPathId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    getView()?.hideLoading()

                    when (response.code()) {
                        in ServiceResult.success -> getView()?.showLearningPathList(response.body()!!)
                        in ServiceResult.error -> getView()?.showMessageRes(response.code())
                    }
                }, {
                    getView()?.hideLoading()
                    getView()?.showError(it)
                })
        addDisposable(disposable)
    }

    /**
     * The presenter does not check the data itself, so the caller decides when the list counts as
     * empty.
     */
    fun onEmptyData() {
        getView()?.showEmptyView()
    }

    /**
     * This gives the view the same DataManager instance that this presenter uses for its requests.
     */
    fun showDataManager() {
        getView()?.setDataManager(dataManager)
    }

    /**
     * This only delegates to the base class and adds no behaviour.
     */
    override fun attachView(mvpView: LearningPathListView) {
        super.attachView(mvpView)
    }

    /**
     * This combines a content type, paging and a filter map in one callCategoryContentType
     * request.
     */
    fun loadCategoryContent(contentType: Int, pageNumber: Int, pageSize: Int, filter: HashMap<String, Any>) {
        getView()?.showLoading()
        checkViewAttached()

        val disposable = dataManager.callCategoryContentType(contentType, pageNumber, pageSize, filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    getView()?.hideLoading()

                    when (response.code()) {
                        in ServiceResult.success -> getView()?.showLearningPathList(response.body()!!)
                        in ServiceResult.error -> getView()?.showMessageRes(response.code())
                    }
                }, {
                    getView()?.hideLoading()
                    getView()?.showError(it)
                })
        addDisposable(disposable)
    }

    /**
     * This is like loadCategoryContent but calls callContentProgramContentTypeDetail, and it
     * reports results the same way.
     */
    fun loadProgramContentDetail(contentType: Int, pageNumber: Int, pageSize: Int, filter: HashMap<String, Any>) {
        getView()?.showLoading()
        checkViewAttached()

        val disposable = dataManager.callContentProgramContentTypeDetail(contentType, pageNumber, pageSize, filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    getView()?.hideLoading()

                    when (response.code()) {
                        in ServiceResult.success -> getView()?.showLearningPathList(response.body()!!)
                        in ServiceResult.error -> getView()?.showMessageRes(response.code())
                    }
                }, {
                    getView()?.hideLoading()
                    getView()?.showError(it)
                })
        addDisposable(disposable)
    }
}
