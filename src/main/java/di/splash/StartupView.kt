package di.splash

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.config.ConfigResponse
import com.talsazo.hrd.data.model.response.success.version.Version
import com.talsazo.hrd.ui.base.mvp.MvpView

// Untuk translation data kepresenter ke aplikasi
interface StartupView: MvpView {

    fun showConfig(dataManager: DataManager, config: ConfigResponse)

    fun showVersion(version: Version)

    fun openWebUrl(url: String)

    /**
     * The presenter calls exactly one of onLoggedIn or onNotLoggedIn, chosen by
     * DataManager.accessLogin.
     */
    fun onLoggedIn()

    fun onNotLoggedIn(dataManager: DataManager)

    // used by presenter when analytic(open session) is requested by pressenter
    fun onSessionHandled()
}
