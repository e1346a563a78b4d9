/*
 * Sends password-reset requests, either plain or OTP based, through DataManager and turns each
 * outcome into view calls. Each request shows loading, subscribes on the io scheduler, delivers on
 * the main thread and registers its disposable through addDisposable. Every handler hides loading
 * first. The remaining request methods forward straight to the view and do nothing while no view
 * is attached, because of the safe call.
 */
package auth.resetpassword

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.ResetPasswordRequest
import com.talsazo.hrd.data.model.request.ResetPasswordRequestOTP
import com.talsazo.hrd.data.model.response.error.ResetPasswordErrorResponse
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import com.talsazo.hrd.util.ErrorResponseParser
import retrofit2.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ResetPasswordPresenter(mDataManager: DataManager) :
    BasePresenter<ResetPasswordMvpView>() {

    private val dataManager = mDataManager

    /**
     * Delegates entirely to BasePresenter.
     */
    override fun attachView(mvpView: ResetPasswordMvpView) {
        super.attachView(mvpView)
    }

    fun resetPassword(resetPasswordRequest: ResetPasswordRequest) {
        // With no view attached, the safe call skips the loading state before checkViewAttached
        // runs.
        view?.showLoading()
        checkViewAttached()
        val disposable = dataManager.callResetPassword(resetPasswordRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    handleResetPasswordResponse(response)
                },
                { error -> handleResetPasswordError(error) }  // Handle error
            )
        addDisposable(disposable)
    }

    // Handle responses for Reset Password
    private fun handleResetPasswordResponse(response: Response<*>) {
        view?.hideLoading()
        // Branches are tried in order: codes in ServiceResult.success report success, then 400 is
        // parsed into a ResetPasswordErrorResponse, and only after that is ServiceResult.error
        // checked. So 400 never reaches showMessageRes, even if that range covers it. A code
        // outside all three only hides the loader.
        when (response.code()) {
            in ServiceResult.success -> {
                view?.showPasswordUpdated() // Password updated successfully
            }
            400 -> {
                val errorResponse: ResetPasswordErrorResponse =
                    ErrorResponseParser.parseResetPasswordError(response)
                view?.showErrorResponse(errorResponse)
            }
            in ServiceResult.error -> {
                // The raw status code, for example 500, is passed as the message argument.
                view?.showMessageRes(response.code()) // Handle error responses
            }
        }
    }

    // Handle errors for Reset Password
    private fun handleResetPasswordError(error: Throwable) {
        // Exceptions raised by the call arrive here instead of in the response handler, and go to
        // showError without any mapping.
        view?.hideLoading()
        view?.showError(error)
    }

    fun resetPasswordWithOtp(new_password: String, confirm_password: String, token: String, reference_id: String) {
        view?.showLoading()
        checkViewAttached()

        // The request gets the literal 4 first, then the four parameters in their declared order:
        // new password, confirmation, token, reference id.
        val disposable = dataManager.callResetPasswordOTP(
            ResetPasswordRequestOTP(
                4,
                new_password,
                confirm_password,
                token,
                reference_id
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response -> handleResetPasswordOtpResponse(response) },
                { error -> handleResetPasswordOtpError(error) } // Handle error
            )
        addDisposable(disposable)
    }

    // Handle responses for OTP Reset Password
    private fun handleResetPasswordOtpResponse(response: Response<*>) {
        view?.hideLoading()
        // Uses the same mapping as handleResetPasswordResponse, including parsing 400 bodies with
        // the same reset-password error parser.
        when (response.code()) {
            in ServiceResult.success -> {
                view?.showPasswordUpdated() // Password updated successfully
            }
            400 -> {
                val errorResponse: ResetPasswordErrorResponse =
                    ErrorResponseParser.parseResetPasswordError(response)
                view?.showErrorResponse(errorResponse)
            }
            in ServiceResult.error -> {
                view?.showMessageRes(response.code()) // Handle error responses
            }
        }
    }

    // Handle errors for OTP Reset Password
    private fun handleResetPasswordOtpError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    fun requestNavigateToLogin() {
        view?.navigateToLogin()
    }

    fun requestShowPasswordTooShort() {
        view?.showPasswordTooShort()
    }

    fun requestShowEmptyFieldError() {
        view?.showEmptyFieldError()
    }

    fun requestShowPasswordMismatch() {
        view?.showPasswordMismatch()
    }

    fun requestShowNetworkError() {
        view?.showNetworkError()
    }

    fun requestShowPasswordStrengthError() {
        view?.showPasswordStrengthError()
    }

    fun requestInjectDataManager() {
        view?.injectDataManager(dataManager)
    }

    /**
     * Returns the very instance given to the constructor, which is also the one
     * requestInjectDataManager hands to the view.
     */
    fun getDataManager(): DataManager {
        return dataManager
    }

    fun requestShowNewPasswordError() {
        view?.showNewPasswordError()
    }

    fun requestShowConfirmPasswordError() {
        view?.showConfirmPasswordError()
    }

    fun requestShowReferenceError() {
        view?.showReferenceError()
    }

    fun requestShowTokenExpired() {
        view?.showTokenExpired()
    }

    fun requestShowPasswordResetSuccess() {
        view?.showResetSuccess()
    }

    fun requestShowNewPasswordHint() {
        view?.showNewPasswordHint()
    }

    fun requestShowInvalidToken() {
        view?.showInvalidToken()
    }
}
