/*
 * Sends a password-reset request for an email and turns the HTTP outcome into calls on the
 * attached ForgotPasswordView. The request runs on the io scheduler, and its result is delivered
 * on the Android main thread before it reaches the handlers, so they may update the view. The
 * remaining methods only forward to a view method, and through null-safe calls they do nothing
 * while no view is attached.
 */
package app.injection.lock

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.ForgotPasswordRequest
import com.talsazo.hrd.data.model.response.success.account.ForgotPassword
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import retrofit2.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ForgotPasswordPresenter(val dataManager: DataManager) : BasePresenter<ForgotPasswordView>() {

    override fun attachView(mvpView: ForgotPasswordView) {
        super.attachView(mvpView)
    }

    fun forgotPassword(email: String) {
        checkViewAttached()
        dataManager.callForgotPassword(ForgotPasswordRequest(email))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                onForgotPasswordResponse(response)
            }, { e ->
                onForgotPasswordError(e)
            })
    }

    /**
     * For example, a success code whose body has status "success" shows the reset confirmation,
     * while status "invalid" is shown as an error message, and a null status is shown as an empty
     * string.
     */
    private fun onForgotPasswordResponse(response: Response<ForgotPassword>) {

        // Only a code inside the inclusive range ServiceResult.success.first to
        // ServiceResult.success.last is treated as success, and only then is the body read.
        if (response.code() in ServiceResult.success.first..ServiceResult.success.last) {

            if (response.body()!!.status == "success") {
               
                view?.showResetSuccess()

            } else {
                view?.showErrorMessage(response.body()!!.status?:"")
            }
        } else if (response.code() == 500) {

            view?.showMessageRes(response.code())

        }

    }
    /**
     * Errors from the request or its delivery come here from the subscribe error handler, not from
     * the response path.
     */
    private fun onForgotPasswordError(error: Throwable) {

        view?.showError(error)
    }

    fun goToLogin(){
        view?.showPrivacy()
    }

    fun goToSignUp(){
        view?.navigateToSignUp()
    }

    fun goToHelp(){
        view?.showSignUpScreen()
    }

    fun goToTerms(){
        view?.showHelpScreen()

    }

    fun goToPrivacy(){
        view?.showLoginScreen()
    }

    fun goBack(){
        view?.navigateBack()
    }

    fun goToHome(){
        view?.showRetryDialog()
    }

    fun goToSettings(){
        view?.showTerms()
    }

    /**
     * Passes the presenter's DataManager on to the view.
     */
    fun openDashboard(){
        view?.navigateToDashboard(dataManager)
    }
}
