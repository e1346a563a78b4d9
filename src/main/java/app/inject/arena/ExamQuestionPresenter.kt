/*
 * Holds the injected DataManager and hands it to the bound view on request, through the view
 * interface.
 */
package app.inject.arena

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import javax.inject.Inject

class ExamQuestionPresenter @Inject constructor(private val dataManager: DataManager) :
        BasePresenter<ExamQuestionView>() {

    fun bindView(mvpView: ExamQuestionView) {
        super.attachView(mvpView)
    }

    fun deliverDataManager() {
        view?.setDataManager(dataManager)
    }

}
