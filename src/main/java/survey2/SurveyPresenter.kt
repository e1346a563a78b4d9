/*
 * Hands its injected DataManager to the attached SurveyView on request; when no view is attached,
 * pushDataToView does nothing.
 */
package survey2

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.ui.base.mvp.BasePresenter

class SurveyPresenter(
    private val dataManager: DataManager
) : BasePresenter<SurveyView>() {

    override fun attachView(mvpView: SurveyView) {
        super.attachView(mvpView)
    }

    fun pushDataToView() {
        view?.setDataManager(dataManager)
    }
}
