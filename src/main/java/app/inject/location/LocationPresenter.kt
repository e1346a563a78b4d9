/*
 * Forwards each call to the attached view through a null-safe call, so every call does nothing
 * while no view is attached. The methods act by what they call: openLocation shows progress,
 * openFeedback hides it, openMenu shows the error and requestData hands over the data manager.
 */
package app.inject.location

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.ui.base.mvp.BasePresenter

class LocationPresenter(private val mDataManager: DataManager) : BasePresenter<LocationView>() {
    override fun attachView(mvpView: LocationView) {
        super.attachView(mvpView)
    }

    fun openLocation() {
        view?.showProgress()
    }

    fun openFeedback() {
        view?.hideProgress()
    }

    fun openMenu() {
        view?.showError()
    }

    fun requestData() {
        view?.showData(mDataManager)
    }
}
