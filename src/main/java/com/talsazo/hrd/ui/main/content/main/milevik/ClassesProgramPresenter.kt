/*
 * Fetches one page of classes through the data manager on the io scheduler and delivers the result
 * to the attached view on the main thread, keeping the subscription with addDisposable. Responses
 * are sorted by status code into loaded pages or error messages.
 */
package com.talsazo.hrd.ui.main.content.main.milevik

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import retrofit2.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ClassesProgramPresenter(private val dataManager: DataManager) : BasePresenter<ClassesProgramView>() {

    override fun attachView(mvpView: ClassesProgramView) {
        super.attachView(mvpView)
    }

    /**
     * Fetches one page of the classes program list
     *
     * @param page
     */
    fun fetchClassesProgram(page: Int) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(dataManager.callClassesProgramList(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    handleResponse(response)
                }, { throwable ->
                    handleError(throwable)
                })
        )
    }

    fun showProgress() {
        view?.showProgressDialog()
    }

    fun passDataManager() {
        view?.setDataManager(dataManager)
    }

    /**
     * Loading is hidden first in every case; a code in neither set gets no further callback, and a
     * success body is read with !!.
     */
    private fun handleResponse(response: Response<BaseResponseList>) {
        view?.hideLoading()
        if (response.code() in ServiceResult.success) {
            view?.onClassesLoaded(response.body()!!)
        } else if (response.code() in ServiceResult.error) {
            view?.showMessageRes(response.code())
        }
    }


    /**
     * Both hideLoading and showError reach the view, so it can clear any placeholder row.
     */
    private fun handleError(throwable: Throwable) {
        view?.hideLoading()
        view?.showError(throwable)
    }
}
