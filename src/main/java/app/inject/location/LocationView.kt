/*
 * Callbacks LocationPresenter drives: showing data, showing an error, and toggling progress.
 */
package app.inject.location

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.ui.base.mvp.MvpView

interface LocationView : MvpView {
    fun showData(dataManager: DataManager)
    fun showError()
    fun showProgress()
    fun hideProgress()
}
