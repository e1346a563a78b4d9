/*
 * Drives an exam-list screen. Each load method shows the view's loading state, asks DataManager
 * for one kind of listing on an IO thread, and handles the result on the Android main thread.
 * Every load path ends the same way. Loading is hidden, then a status code in
 * ServiceResult.success sends the body to showExamList, a code in ServiceResult.error sends the
 * code to showMessageRes, and a stream error goes to showError. Every call on mvpView is
 * null-safe, so a result that arrives with no view attached calls nothing on any view. refreshView
 * and sendDataManager only forward to the view and make no request.
 */
package com.talsazo.hrd.ui.main.content.main.exam.list

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ExamListPresenter(private val dataManager: DataManager) : BasePresenter<ExamListView>() {

    fun loadExamList(profileId: Int, filter: HashMap<String, Any?>) {
        mvpView?.showLoading()
        checkViewAttached()

        // The request is subscribed on Schedulers.io() and observed on the main thread, so the
        // view callbacks run on the UI thread. The subscription is handed to the base presenter's
        // addDisposable.
        addDisposable(dataManager.callExamList(profileId, filter)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                mvpView?.hideLoading()

                // A code in neither ServiceResult.success nor ServiceResult.error leaves the
                // screen with loading hidden and nothing else shown. For example, a code in
                // success shows the list, and a code in error shows a message chosen by that code.
                if (response.code() in ServiceResult.success) {
                    mvpView?.showExamList(response.body()!!)
                } else if (response.code() in ServiceResult.error)
                    mvpView?.showMessageRes(response.code())
            }, { error ->
                mvpView?.hideLoading()
                mvpView?.showError(error)
            })
        )
    }

    /**
     * Same flow as loadExamList, but the listing comes from callInstructorContentType and takes no
     * filter map.
     */
    fun loadInstructorContent(profileId: Int, categoryId: Int, contentId: Int) {
        mvpView?.showLoading()
        checkViewAttached()

        addDisposable(dataManager.callInstructorContentType(profileId, categoryId, contentId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                mvpView?.hideLoading()

                if (response.code() in ServiceResult.success) {
                    mvpView?.showExamList(response.body()!!)
                } else if (response.code() in ServiceResult.error)
                    mvpView?.showMessageRes(response.code())
            }, { error ->
                mvpView?.hideLoading()
                mvpView?.showError(error)
            })
        )
    }

    /**
     * Only switches the view to its empty state; no data is requested again.
     */
    fun refreshView() {
        mvpView?.showEmptyState()
    }

    /**
     * Same flow, with the filter map passed through to callCategoryContentType.
     */
    fun loadCategoryContent(profileId: Int, categoryId: Int, contentId: Int, filter: HashMap<String, Any?>) {
        mvpView?.showLoading()
        checkViewAttached()

        addDisposable(dataManager.callCategoryContentType(profileId, categoryId, contentId, filter)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                mvpView?.hideLoading()

                if (response.code() in ServiceResult.success) {
                    mvpView?.showExamList(response.body()!!)
                } else if (response.code() in ServiceResult.error)
                    mvpView?.showMessageRes(response.code())
            }, { error ->
                mvpView?.hideLoading()
                mvpView?.showError(error)
            })
        )
    }

    /**
     * Same flow, using callContentProviderContentType with no filter.
     */
    fun loadContentProviderContent(profileId: Int, categoryId: Int, contentId: Int) {
        mvpView?.showLoading()
        checkViewAttached()

        addDisposable(dataManager.callContentProviderContentType(profileId, categoryId, contentId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                mvpView?.hideLoading()

                if (response.code() in ServiceResult.success) {
                    mvpView?.showExamList(response.body()!!)
                } else if (response.code() in ServiceResult.error)
                    mvpView?.showMessageRes(response.code())
            }, { error ->
                mvpView?.hideLoading()
                mvpView?.showError(error)
            })
        )
    }

    /**
     * Hands the constructor's DataManager to the view, so the screen can use it without holding
     * its own reference.
     */
    fun sendDataManager() {
        mvpView?.setDataManager(dataManager)
    }

    override fun attachView(mvpView: ExamListView) {
        super.attachView(mvpView)
    }

    /**
     * Same flow for the detail listing with a filter. All of the load methods render into the same
     * showExamList call.
     */
    fun loadProgramContentDetail(profileId: Int, categoryId: Int, contentId: Int, filter: HashMap<String, Any?>) {
        mvpView?.showLoading()
        checkViewAttached()

        addDisposable(dataManager.callContentProgramContentTypeDetail(profileId, categoryId, contentId, filter)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                mvpView?.hideLoading()

                if (response.code() in ServiceResult.success) {
                    mvpView?.showExamList(response.body()!!)
                } else if (response.code() in ServiceResult.error)
                    mvpView?.showMessageRes(response.code())
            }, { error ->
                mvpView?.hideLoading()
                mvpView?.showError(error)
            })
        )
    }
}
