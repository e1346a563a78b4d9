/*
 * Declares the screen callbacks that ForgotPasswordOTPPresenter invokes for setup, OTP navigation,
 * theming, verified codes and rejected codes, on top of MvpView's loading and error calls.
 */
package com.talsazo.hrd.ui.login.forgot.otp

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.ui.base.mvp.MvpView

interface ForgotPasswordOTPView : MvpView {
    fun applyBackground()
    fun setupClickListeners()
    fun setTexts()
    fun createProgressDialog()
    fun openOtpScreen(referenceId: String)
    fun showIdentifierOptions()
    fun applyTheme(dataManager: DataManager)
    fun onOtpVerified(referenceId: String, otp: String)
    fun showInvalidOtp()

}
