/*
 * Forwards screen-state requests to the attached view and does nothing while no view is attached,
 * since every call goes through the nullable view. displayFilters hands the injected DataManager
 * to the view.
 */
package filter

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.ui.base.mvp.BasePresenter

class FilterPresenter(private val dataManager: DataManager): BasePresenter<FilterMvpView> (){

    override fun attachView(mvpView: FilterMvpView) {
        super.attachView(mvpView)
    }

    fun displayLoading(){
        view?.showFilterLoading()
    }

    fun displayContent(){
        view?.hideFilterLoading()
    }

    fun displayError(){
        view?.showError()
    }

    fun displayEmpty(){
        view?.showEmpty()
    }

    fun displayFilters(){
        view?.showFilters(dataManager)
    }
}
