/*
 * Drives the OTP step of password recovery. It sends resend and check requests through DataManager
 * on the io scheduler and handles their results on the Android main thread. It then maps the HTTP
 * status code to a call on the attached ForgotPasswordOTPView. Both requests show loading first,
 * hide it in both the success and the error callback, and register their subscription with
 * addDisposable. The other methods pass straight through to the view, and applyTheme also hands
 * the injected DataManager to it.
 */
package com.talsazo.hrd.ui.login.forgot.otp

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.ForgotPasswordOTPResendRequest
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import javax.inject.Inject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ForgotPasswordOTPPresenter @Inject constructor(val dataManager: DataManager) : BasePresenter<ForgotPasswordOTPView>() {
    override fun attachView(mvpView: ForgotPasswordOTPView) {
        super.attachView(mvpView)
    }

    /**
     * Response codes in neither ServiceResult.success nor ServiceResult.error only hide the
     * loading dialog and show nothing else.
     */
    fun requestOtpResend(referenceId: String) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(dataManager.callForgotPasswordOTPResend(ForgotPasswordOTPResendRequest(referenceId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()
                    if (response.code() in ServiceResult.success) {
                        // On success, a non-null status in the body keeps the caller's referenceId
                        // for the next screen. Otherwise the reference_id the server returned is
                        // used instead.
                        if (response.body()!!.status != null) {
                            view?.openOtpScreen(referenceId)
                        } else {
                            view?.openOtpScreen(response.body()!!.reference_id!!)
                        }
                    } else if (response.code() in ServiceResult.error) {
                        view?.showMessageRes(response.code())
                    }

                }, { error ->
                    view?.hideLoading()
                    view?.showError(error)
                })
        )
    }


    /**
     * Checks the OTP code for the given reference id.
     */
    fun verifyOtp(referenceId: String, otp: String) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(dataManager.callResetPasswordOTPCheck(referenceId, otp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()
                    if (response.code() in ServiceResult.success) {
                        view?.onOtpVerified(referenceId, otp)
                    } else if (response.code() == 404) {  // Not found
                        view?.showInvalidOtp()
                    } else if (response.code() in ServiceResult.error) {
                        view?.showMessageRes(response.code())
                    }
                }, { error ->
                    view?.hideLoading()
                    view?.showError(error)
                })
        )
    }

    fun applyBackground() {
        view?.applyBackground()
    }

    fun setupClickListeners() {
        view?.setupClickListeners()
    }

    fun setTexts() {
        view?.setTexts()
    }

    fun createProgressDialog() {
        view?.createProgressDialog()
    }

    fun showIdentifierOptions() {
        view?.showIdentifierOptions()
    }

    fun applyTheme() {
        view?.applyTheme(dataManager)
    }
}
