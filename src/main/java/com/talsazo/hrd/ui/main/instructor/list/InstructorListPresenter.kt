/*
 * Fetches instructor lists, keyword searches and instructor content through DataManager and hands
 * each result to the attached InstructorListView. Every fetch first shows the loading state, then
 * subscribes with the network call on the IO scheduler and the callbacks on the Android main
 * thread, and registers the resulting Disposable with the base presenter. Each result handler
 * hides the loading state before anything else. A body whose HTTP code is in ServiceResult.success
 * goes to showInstructorList, a code in ServiceResult.error goes to showMessageRes, and an emitted
 * error goes to showError.
 */
package com.talsazo.hrd.ui.main.instructor.list

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import retrofit2.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class InstructorListPresenter : BasePresenter<InstructorListView> {

    /**
     * Source of all three remote calls, and also handed unchanged to the view's applyTheme.
     */
    private val dataManager: DataManager

    constructor(mDataManager: DataManager) {
        this.dataManager = mDataManager
    }

    override fun attachView(mvpView: InstructorListView) {
        super.attachView(mvpView)
    }

    /**
     * Only the HTTP code picks the branch, and the body is read only on success. The when has no
     * else, so a code in neither set leaves the view with loading hidden and nothing else shown.
     */
    private fun handleListResponse(response: Response<BaseResponseList>) {
        getView()?.hideLoading()

        when {
            response.code() in ServiceResult.success -> {
                getView()?.showInstructorList(response.body()!!)
            }

            response.code() in ServiceResult.error -> {
                // The raw HTTP code, not a string resource, is passed on as the message argument.
                getView()?.showMessageRes(response.code())
            }
        }

    }

    /**
     * Content results reuse the list display, so they also arrive at showInstructorList.
     */
    private fun handleContentResponse(response: Response<BaseResponseList>) {
        getView()?.hideLoading()

        when {
            response.code() in ServiceResult.success -> {
                getView()?.showInstructorList(response.body()!!)
            }

            response.code() in ServiceResult.error -> {
                getView()?.showMessageRes(response.code())
            }
        }

    }

    /**
     * Reached when the Observable emits an error instead of a response, so no HTTP code is
     * available here.
     */
    private fun handleListError(error: Throwable) {
        getView()?.hideLoading()
        getView()?.showError(error)
    }

    private fun handleContentError(error: Throwable) {
        getView()?.hideLoading()
        getView()?.showError(error)
    }

    private fun handleSearchResponse(response: Response<BaseResponseList>) {
        getView()?.hideLoading()

        when {
            response.code() in ServiceResult.success -> {
                getView()?.showInstructorList(response.body()!!)
            }

            response.code() in ServiceResult.error -> {
                getView()?.showMessageRes(response.code())
            }
        }

    }

    private fun handleSearchError(error: Throwable) {
        getView()?.hideLoading()
        getView()?.showError(error)

    }

    fun fetchInstructorContent(instructorId: Int, contentId: Int) {
        getView()?.showLoading()
        checkViewAttached()
        // Subscribing on Schedulers.io keeps the request off the main thread, and observeOn moves
        // the handlers back to it so they can touch the view.
        val mDisposable =
            dataManager.callContentProviderInstructor(instructorId, contentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    handleContentResponse(response)
                }, { error ->
                    handleContentError(error)
                })
        addDisposable(mDisposable)

    }

    /**
     * Requests pages of a fixed size of 20, and forwards the page number and filter map unchanged.
     */
    fun fetchInstructorList(page: Int, filter: HashMap<String,Any>) {
        getView()?.showLoading()
        checkViewAttached()
        val mDisposable =
            dataManager.callInstructorList(page, 20,filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    handleListResponse(response)
                }, { error ->
                    handleListError(error)
                })
        addDisposable(mDisposable)

    }

    fun searchInstructors(page: Int, keyWord: String, filterData: HashMap<String,Any>){
        getView()?.showLoading()
        checkViewAttached()
        // The keyword goes after the filter map in this call, the reverse of this method's own
        // parameter order.
        val mDisposable =
            dataManager.callNewSearchInstructor(page,filterData,keyWord)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    handleSearchResponse(response)
                }, { error ->
                    handleSearchError(error)
                })
        addDisposable(mDisposable)

    }


    fun setupToolbar() {
        getView()?.setupToolbar()
    }

    /**
     * Lets the view theme itself with the presenter's DataManager.
     */
    fun notifyDataManagerReady() {
        getView()?.applyTheme(dataManager)
    }

}
