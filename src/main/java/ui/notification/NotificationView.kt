/*
 * The contract the notification screen implements so its presenter can push theme data and request
 * toolbar setup.
 */
package ui.notification

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.ui.base.mvp.MvpView

interface NotificationView : MvpView {
    fun applyTheme(dataManager: DataManager)
    fun setupToolbar()
}
