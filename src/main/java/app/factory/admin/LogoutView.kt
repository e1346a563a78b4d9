/*
 * Navigation and DataManager callbacks for LogoutPresenter.
 */
package app.factory.admin

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.ui.base.mvp.MvpView

interface LogoutView : MvpView {

    fun navigateToHome()
    fun navigateToLogin()
    fun passDataManager(dataManager: DataManager)
}
