/*
 * Drives the forgot-password screen. requestOtp sends the email and type to DataManager on the io
 * scheduler and delivers the result on the main thread. A success code passes the reference id to
 * the view, an error code passes the response code, and a stream failure goes to showError. The
 * remaining methods only forward to the attached view and do nothing when none is attached.
 */
package app.forgotpassword

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.ForgotPasswordOTPRequest
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ForgotPasswordPresenter(val mDataManager: DataManager) :
        BasePresenter<ForgotPasswordView>() {

    override fun attachView(mvpView: ForgotPasswordView) {
        super.attachView(mvpView)
    }

    fun requestOtp(email: String, type: Int) {
        // The loading indicator is shown before checkViewAttached, and both the response path and
        // the error path hide it again.
        view?.showLoading()
        checkViewAttached()

        val rxEnd = mDataManager.callForgotPasswordOTP(
                ForgotPasswordOTPRequest(email, type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()
                    // A code that matches neither range falls through without any message, leaving
                    // only the hidden loading indicator.
                    when (response.code()) {

                        in ServiceResult.success -> {
                            // Both the body and reference_id are asserted non-null, so a success
                            // response without them throws instead of showing a reference.
                            val dataSource = response.body()!!
                            view?.showOtpReference(dataSource.reference_id!!)
                        }

                        in ServiceResult.error -> {
                            view?.showMessageRes(response.code())
                        }
                    }
                }, { error ->
                    view?.hideLoading()
                    view?.showError(error)
                })
        addDisposable(rxEnd)
    }

    fun onCancelled() {
        view?.showCancelled()
    }

    fun requestView() {
        view?.getView()
    }

    fun onNetworkError() {
        view?.showNetworkError()
    }

    fun dismissView() {
        view?.dismissView()
    }

    fun verifyViewAttached() {
        view?.checkViewAttached()
    }

    fun bindDataManager() {
        view?.bindDataManager(mDataManager)
    }

}
