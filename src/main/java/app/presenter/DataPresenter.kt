/*
 * Relays calls to the attached DataView; with no view attached, each call does nothing. loadData
 * hands the DataManager itself to the view.
 */
package app.presenter

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.ui.base.mvp.BasePresenter

class DataPresenter(private val mDataManager: DataManager) : BasePresenter<DataView>() {

    override fun attachView(mvpView: DataView) {
        super.attachView(mvpView)
    }

    fun startLoading() {
        view?.showExportLabel()
    }

    fun showEmptyState() {
        view?.showEmpty()
    }

    fun loadData() {
        view?.showData(mDataManager)
    }
}
