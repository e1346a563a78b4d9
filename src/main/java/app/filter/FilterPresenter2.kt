/*
 * Presenter that forwards each call to the attached FilterMvpView, doing nothing while view is
 * null. loadData passes its injected DataManager to the view, which performs the loading itself.
 */
package app.filter

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.success.filter.Filter
import com.talsazo.hrd.ui.base.mvp.BasePresenter

class FilterPresenter2 internal constructor(private val dataManager: DataManager) : BasePresenter<FilterMvpView>() {
    private var contentTypes: ArrayList<BaseContentType> = ArrayList()
    private var filters: ArrayList<Filter> = ArrayList()

    override fun attachView(mvpView: FilterMvpView) {
        super.attachView(mvpView)
    }

    fun hideLoading() {
        // Goes through the numbered default in FilterMvpView, which calls the base hideLoading.
        view?.hideLoading28()
    }

    fun showLoading() {
        view?.showLoading29()
    }

    fun showError() {
        view?.showError()
    }

    fun showEmpty() {
        view?.showEmpty()
    }

    fun loadData() {
        view?.loadData(dataManager)
    }
}
