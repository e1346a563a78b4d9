/*
 * Declares the callbacks RegisterPresenter makes on the screen: navigation targets, the two
 * loading indicators, and results such as the term, publish status and saved profile.
 */
package app.register.form

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.data.model.response.success.register.Register
import com.talsazo.hrd.data.model.response.success.term.Term
import com.talsazo.hrd.ui.base.mvp.MvpView

interface RegisterView : MvpView {
    fun showLogin()
    fun navigateBack()
    fun showMain()
    fun setDataManager(dataManager: DataManager)
    fun showPolicy()
    fun showForm()
    fun showRegisterTerms()
    /**
     * Receives the Register stored by the detail request together with the is_publish flag from
     * the follow-up check.
     */
    fun showPublishStatus(register: Register, isPublish: Boolean)
    fun showErrorMessage(message: String)
    fun showTerm(term: Term)
    /**
     * Always paired with hideRegisterLoadingDialog, not hideLoading, for the term, registration
     * and dictionary requests.
     */
    fun showRegisterLoadingDialog()
    fun hideRegisterLoadingDialog()
    fun showProfile(profile: Profile)

}
