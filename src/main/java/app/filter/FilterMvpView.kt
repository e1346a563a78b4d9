/*
 * View contract for the filter screen; both numbered loading methods call the base MvpView's
 * matching method.
 */
package app.filter

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.ui.base.mvp.MvpView

interface FilterMvpView : MvpView {
    fun hideLoading28() = hideLoading()

    fun showLoading29() = showLoading()

    fun showError()

    fun showEmpty()

    fun loadData(dataManager: DataManager)
}
