/*
 * Declares the screen callbacks that a password-reset presenter drives: navigation, request
 * outcomes, validation messages, and a hook for receiving the presenter's DataManager.
 */
package auth.resetpassword

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.error.ResetPasswordErrorResponse
import com.talsazo.hrd.ui.base.mvp.MvpView

interface ResetPasswordMvpView : MvpView {

    fun navigateToLogin()

    fun showErrorResponse(errorResponse: ResetPasswordErrorResponse)

    fun showNetworkError()

    fun showPasswordUpdated() // Used after a successful reset

    fun showPasswordTooShort()

    fun showEmptyFieldError()

    fun showPasswordMismatch()

    /**
     * ResetPasswordPresenter.requestInjectDataManager calls this with the instance it was
     * constructed with.
     */
    fun injectDataManager(dataManager: DataManager)

    fun showPasswordStrengthError()

    fun showNewPasswordError()

    fun showConfirmPasswordError()

    fun showReferenceError()

    fun showTokenExpired()

    fun showResetSuccess()

    fun showNewPasswordHint()

    fun showInvalidToken()
}
