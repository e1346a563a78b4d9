/*
 * Callbacks the presenter uses to push colors and the toolbar title into the screen.
 */
package app.daltevo

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.ui.base.mvp.MvpView

interface DalteVoView : MvpView {
    fun applyColors(dataManager: DataManager)

    fun updateToolbarTitle()

    fun loadData()
}
