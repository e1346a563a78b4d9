/*
 * Fetches one page of upcoming or past classes through DataManager on the io scheduler and hands
 * the result to the attached MileVikTypeView on the main thread. Each load shows loading first,
 * and every response or error hides it before anything else. A status code in the success range
 * passes the body to showClassPrograms. A code in the error range goes to showMessageRes, and any
 * other code only hides loading.
 */
package com.talsazo.hrd.ui.main.content.main.milevik.detail.type

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import retrofit2.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ClassesProgramPresenter(private val dataManager: DataManager) : BasePresenter<MileVikTypeView>() {

    override fun attachView(mvpView: MileVikTypeView) {
        super.attachView(mvpView)
    }

    fun loadPastClasses(id: Int, page: Int) {
        mvpView?.showLoading()

        checkViewAttached()
        // The subscription is kept through addDisposable, and results are observed on the main
        // thread because the view updates widgets.
        addDisposable(dataManager.callClassesProgramPast(id, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( { onPastResponse(it) },
                    { onPastError(it) }
                ))
    }

    fun loadUpcomingClasses(id: Int, page: Int) {
        mvpView?.showLoading()

        checkViewAttached()
        addDisposable(dataManager.callClassesProgramUpcoming(id, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( { onUpcomingResponse(it) },
                    { onUpcomingError(it) }
                ))
    }

    private fun onPastResponse(response: Response<BaseResponseList>) {
        mvpView?.hideLoading()
        when (response.code()) {
            in ServiceResult.success.first..ServiceResult.success.last -> {
                // The !! throws when a success response carries no body.
                mvpView?.showClassPrograms(response.body()!!)
            }
            in ServiceResult.error.first..ServiceResult.error.last -> mvpView?.showMessageRes(response.code())
        }
    }

    private fun onPastError(error: Throwable) {
        mvpView?.hideLoading()
        mvpView?.showError(error)
    }

    private fun onUpcomingResponse(response: Response<BaseResponseList>) {
        mvpView?.hideLoading()
        when (response.code()) {
            in ServiceResult.success.first..ServiceResult.success.last -> {
                mvpView?.showClassPrograms(response.body()!!)
            }
            in ServiceResult.error.first..ServiceResult.error.last -> mvpView?.showMessageRes(response.code())
        }
    }

    private fun onUpcomingError(error: Throwable) {
        mvpView?.hideLoading()
        mvpView?.showError(error)
    }

    fun sendDataManager() {
        mvpView?.setDataManager(dataManager)
    }
}
