package app.inject.onboard

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.obsaren.Obsaren
import com.talsazo.hrd.data.model.response.success.messenger.Messenger
import com.talsazo.hrd.data.model.response.success.onboard.Onboard
import com.talsazo.hrd.ui.base.mvp.MvpView

interface OnboardView : MvpView {
    /**
     * obsaren is null when no certificate was fetched. criteria is null when gamification is
     * off.
     */
    fun showOnboard(onboard: Onboard, obsaren: Obsaren?, criteria: Criteria?)
    fun setDataManager(dataManager: DataManager)
    fun showMessenger(messenger: Messenger)
    fun showMessengerLoading()
    fun hideMessengerLoading()
    fun showContent()
    fun showEnrollDialog()
}
