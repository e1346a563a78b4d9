/*
 * Sends a username or email to DataManager's forgot-password OTP call and reports the outcome to a
 * ForgotPasswordView. The call runs on an IO thread, is handled on the main thread and is
 * registered through addDisposable. Loading is hidden for every response and on error. In the
 * success range, a body with a status shows that status as a message; otherwise the whole result
 * is shown. Each remaining method forwards to one view method whose name does not always match, so
 * openOtpScreen calls goBack and goBack calls showSignUp.
 */
package forgotpassword

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.account.ForgotPassword
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import retrofit2.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ForgotPasswordPresenter constructor(mDataManager: DataManager) : BasePresenter<ForgotPasswordView>() {
    override fun attachView(mvpView: ForgotPasswordView) {
        super.attachView(mvpView)
    }

    val dataManager = mDataManager

    private fun onForgotPasswordResponse(presenter: ForgotPasswordPresenter?, response: Response<ForgotPassword>) {

        presenter?.view?.hideLoading()

        if (response.code() in ServiceResult.success.first..ServiceResult.success.last) {

            // Throws if a success response has no body.
            val entry:ForgotPassword = response.body()!!

            // A status in the body is shown as a message instead of the result
            if (entry.status!=null) {
                presenter?.view?.showStatusMessage(entry.status?:"")
            }else{

                presenter?.view?.showForgotPasswordResult(entry)
            }

        } else if (response.code() == 500) {
            // Only code 500 reaches this branch. Any other non-success code ends with loading
            // hidden and nothing shown.
            presenter!!.view?.showMessageRes(response.code())
        }

    }

    private fun onForgotPasswordError(presenter: ForgotPasswordPresenter?, error: Throwable) {
        presenter?.view?.hideLoading()
        presenter?.view?.showError(error)
    }

    /**
     * The string goes to the call unchanged; no trimming or validation happens here.
     */
    fun requestForgotPassword(usernameOremail:String) {

        view?.showLoading()

        checkViewAttached()

        val presenter: ForgotPasswordPresenter? = this

        dataManager.callForgotPasswordOTPEmailUsername(usernameOremail).run {
            subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: Response<ForgotPassword> -> onForgotPasswordResponse(presenter, response) }, { error: Throwable ->
                    onForgotPasswordError(
                        presenter,
                        error
                    )
                })
                .also { disposable -> this@ForgotPasswordPresenter.addDisposable(disposable) }
        }
    }

    fun openOtpScreen() {
        view?.goBack()
    }

    fun openLoginScreen() {
        view?.showHelp()
    }

    fun openTermsPage() {
        view?.openTermsPage()
    }

    fun openContactSupport() {
        view?.openContactSupport()
    }

    fun openSignUpScreen() {
        view?.openNextScreen()
    }

    fun resetForm(){
        view?.resetForm()
    }

    fun goBack(){
        view?.showSignUp()
    }

    fun bindDataManager(){
        view?.bindDataManager(dataManager)
    }

}
