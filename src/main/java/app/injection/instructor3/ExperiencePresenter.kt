/*
 * Presenter for an experience dialog: cancel asks the attached view to close, and save hands it
 * the DataManager given to the constructor; with no view attached, both do nothing.
 */
package app.injection.instructor3

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.ui.base.mvp.BasePresenter

class ExperiencePresenter(mDataManager: DataManager) : BasePresenter<ExperienceView>(){
   
    private val dataManager = mDataManager
    
    override fun attachView(mvpView: ExperienceView) {
        super.attachView(mvpView)
    }

    fun onCancelClicked() {
        view?.dismiss()
    }

    fun onSaveClicked() {
        view?.setDataManager(dataManager)
    }
}
