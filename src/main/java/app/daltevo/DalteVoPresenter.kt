/*
 * Passes the injected DataManager to the attached view and triggers its title update, both through
 * null-safe calls that do nothing when no view is attached.
 */
package app.daltevo

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.ui.base.mvp.BasePresenter

class DalteVoPresenter(private val dataManager: DataManager) : BasePresenter<DalteVoView>() {
    override fun attachView(mvpView: DalteVoView) {
        super.attachView(mvpView)
    }

    fun updateTitle() {
        view?.updateToolbarTitle()
    }

    fun applyColors() {
        view?.applyColors(dataManager)
    }
}
