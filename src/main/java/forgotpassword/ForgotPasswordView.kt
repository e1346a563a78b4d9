/*
 * Screen callbacks ForgotPasswordPresenter drives: navigation to terms, support, sign-up, help and
 * back, form reset, result or status display, and receiving the DataManager.
 */
package forgotpassword

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.account.ForgotPassword
import com.talsazo.hrd.ui.base.mvp.MvpView

interface ForgotPasswordView : MvpView {

    fun openNextScreen()
    fun openTermsPage()
    fun showForgotPasswordResult(forgotPassword: ForgotPassword)
    fun bindDataManager(mDataManager: DataManager)
    fun resetForm()
    fun showHelp()
    fun showSignUp()
    fun goBack()
    fun showStatusMessage(message:String)
    fun openContactSupport()
}
