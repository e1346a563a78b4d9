/*
 * Defines the screen callbacks that ForgotPasswordPresenter invokes, including OTP reference
 * display, network errors and cancellation.
 */
package app.forgotpassword

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.ui.base.mvp.MvpView

interface ForgotPasswordView : MvpView {

    fun checkViewAttached()

    fun bindDataManager(dataManager: DataManager)

    fun getView()

    fun dismissView()

    fun showOtpReference(referenceId: String)

    fun showNetworkError()

    fun showCancelled()

}
