/*
 * Lists the screen callbacks that ForgotPasswordPresenter calls, besides those inherited from
 * MvpView: reset success, error text, navigation, and a dashboard hand-off that carries a
 * DataManager.
 */
package app.injection.lock

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.ui.base.mvp.MvpView

interface ForgotPasswordView : MvpView{

    fun showPrivacy()
    fun showLoginScreen()
    fun showSignUpScreen()
    fun showHelpScreen()
    fun navigateToSignUp()
    fun navigateBack()
    fun showTerms()
    fun navigateToDashboard(dataManager: DataManager)
    fun showErrorMessage(s : String)
    fun showRetryDialog()
    fun showResetSuccess()
}
