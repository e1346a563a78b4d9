/*
 * Declares the calls a profile screen takes from its presenter: loading states (progress, content,
 * empty, error, retry), the title and profile, password and name dialogs, messages, the reset
 * result, and enabling or disabling submit.
 */
package app.login

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.ResetPasswordRequest
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.ui.base.mvp.MvpView

interface ProfileView : MvpView {
    fun setDataManager(dataManager: DataManager)
    fun showProgress()
    fun showContent()
    fun showError()
    fun showAppVersion()
    fun onLoginInputChanged()
    fun showEmpty()
    fun showRetry()
    fun showTitle(title: String)
    fun showProfile(profile: Profile)
    fun showResetResult(reason: ResetPasswordRequest, message: String)
    fun showPasswordDialog()
    fun showNameDialog()
    fun showSaved()
    fun showMessage(message: String)
    fun navigateBack()
    fun dismissDialog()
    fun clearFields()
    fun openSettings()
    fun showAvatar()
    fun showPhotoPicker()
    fun disableSubmit()
    fun enableSubmit()
    fun refreshProfile()
}
