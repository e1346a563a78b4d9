/*
 * Lists the screen callbacks, on top of MvpView, that ProfilePresenter calls to show the profile,
 * notification counts, network errors and an empty state.
 */
package profile

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.data.model.response.success.notification.NotificationCount
import com.talsazo.hrd.ui.base.mvp.MvpView

interface ProfileView : MvpView {
    fun showProfile(profile: Profile)
    fun initWithDataManager(dataManager: DataManager)
    fun showNetworkError()
    fun showNotificationCount(notificationCount: NotificationCount)
    fun showEmptyState()
}
