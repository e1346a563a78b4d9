/*
 * View contract for the filter screen; filter loading reuses the base loading indicator.
 */
package filter

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.ui.base.mvp.MvpView

interface FilterMvpView: MvpView{
    fun showFilterLoading() = showLoading()
    fun hideFilterLoading() = hideLoading()
    fun showEmpty()
    fun showError()
    fun showFilters(dataManager: DataManager)
}
