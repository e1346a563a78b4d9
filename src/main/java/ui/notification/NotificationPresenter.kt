/*
 * Holds the injected DataManager and hands it to the attached view on request. Each call does
 * nothing when no view is attached.
 */
package ui.notification

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import javax.inject.Inject

class NotificationPresenter @Inject constructor(
        private val dataManager: DataManager
) : BasePresenter<NotificationView>() {
    override fun attachView(mvpView: NotificationView) {
        super.attachView(mvpView)
    }

    fun updateToolbar() {
        view?.setupToolbar()
    }

    fun loadTheme() {
        view?.applyTheme(dataManager)
    }
}
