/*
 * Gives the attached ExamView the constructor-supplied DataManager; if no view is attached, the
 * call does nothing.
 */
package exam

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.ui.base.mvp.BasePresenter

class ExamPresenter(private val dataManager: DataManager) : BasePresenter<ExamView>() {

    override fun attachView(mvpView: ExamView) {
        super.attachView(mvpView)
    }

    fun sendDataManager() {
        view?.setDataManager(dataManager)
    }
}
