/*
 * Screen methods DataPresenter calls to show data, empty state or export label.
 */
package app.presenter

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.ui.base.mvp.MvpView

interface DataView : MvpView {
    fun showData(dataManager: DataManager)
    fun showEmpty()
    fun showExportLabel()
}
