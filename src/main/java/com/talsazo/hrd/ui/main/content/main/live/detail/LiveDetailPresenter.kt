/*
 * Loads a live's details and sends enrollment requests through DataManager, running each call on
 * the io scheduler and handling its result on the main thread. loadLiveDetail derives enrollType
 * from the returned transaction, then hands the Live and that type to its callback. Each
 * subscription is registered with addDisposable. Every result path first hides its own loading
 * indicator and then runs the callback, shows a message or shows the error.
 */
package com.talsazo.hrd.ui.main.content.main.live.detail

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.live.Live
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import com.talsazo.hrd.util.EnrollAction

import retrofit2.Response

class LiveDetailPresenter (private val mDataManager: DataManager)
    : BasePresenter<LiveDetailView>() {

    /**
     * Set only by updateEnrollType after a successful load, so reading it earlier throws.
     */
    lateinit var enrollType: EnrollAction

    override fun attachView(mvpView: LiveDetailView) {
        super.attachView(mvpView)
    }

    fun loadLiveDetail(liveId:Int, callSuccess:(live: Live, enrollType: EnrollAction) -> Unit) {
        view?.showLoading();checkViewAttached()
        mDataManager.callLiveDetail(liveId)
                   .subscribeOn(Schedulers.io())
                   .observeOn(AndroidSchedulers.mainThread())
                   .subscribe( {response -> onLiveDetailResponse(callSuccess, response) },
                   { error -> onLiveDetailError(error) }).let {
                        addDisposable(it)
                   }
    }

    fun enrollLive(liveId:Int, callSuccess:() -> Unit) {
        view?.showEnrollLoading();checkViewAttached()
        mDataManager.callLiveEnroll(liveId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( {response -> onEnrollResponse(callSuccess, response) },
                        { error -> onEnrollError(error) }).let {
                    addDisposable(it)
                }
    }

    private fun onLiveDetailResponse(callSuccess: (live: Live, enrollType: EnrollAction) -> Unit, response:Response<Live>) {
        view?.hideLoading()
        // Codes in ServiceResult.success run the callback, and codes in ServiceResult.error show a
        // message keyed by the code. A code in neither range only hides the loading indicator. The
        // !! throws if a success response has no body.
        when (response.code()) {
            in ServiceResult.success -> {
                response.body()!!.let { live ->
                    updateEnrollType(live)
                    callSuccess(live, enrollType)
                }
            }
            in ServiceResult.error -> {
                view?.showMessageRes(response.code())
            }
        }
    }

    private fun onLiveDetailError(error:Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    private fun onEnrollResponse(callSuccess: () -> Unit, response:Response<*>) {
        view?.hideEnrollLoading()
        // The body is ignored, and only the status code decides between the callback and a
        // message.
        when (response.code()) {
            in ServiceResult.success -> {
                callSuccess()
            }
            in ServiceResult.error -> {
                view?.showMessageRes(response.code())
            }
        }
    }

    private fun onEnrollError(error:Throwable) {
        view?.hideEnrollLoading()
        view?.showError(error)
    }

    /**
     * Update Enroll type
     */
    private fun updateEnrollType(live: Live) {
        // For example, status 0 gives ENROLL and status 3 gives ENROLL_ACTIVITY_REQUIRE, which the
        // adapter lays out like UN_ENROLL but without margin changes. Any other status, or a
        // missing transaction, gives UN_ENROLL.
        live.transaction?.let { transaction ->
            enrollType = when (transaction.status) {
                0 -> EnrollAction.ENROLL
                3 -> EnrollAction.ENROLL_ACTIVITY_REQUIRE
                else -> EnrollAction.UN_ENROLL
            }
        }
        if (live.transaction == null) {
            enrollType = EnrollAction.UN_ENROLL
        }
    }

    /**
     * Show Dialogs
     */
    fun showEnrollDialog() {
        view?.showEnrollDialog()
    }

    /**
     * Open Enroll Page
     */
    fun openEnrollPage() {
        view?.showEnrollPage(mDataManager)
    }
}
