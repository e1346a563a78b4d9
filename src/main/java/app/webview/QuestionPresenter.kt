/*
 * Forwards three notifications to the attached QuestionView, doing nothing when no view is
 * attached; notifyData hands the view the injected DataManager.
 */
package app.webview

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.ui.base.mvp.BasePresenter

class QuestionPresenter constructor(private val dataManager: DataManager) : BasePresenter<QuestionView>() {


    override fun attachView(mvpView: QuestionView) {
        super.attachView(mvpView)
    }


    fun notifyLoading() {
        view?.setupViews()
    }

    fun notifyData() {
        view?.showData(dataManager)
    }

    fun notifyError() {
        view?.setupToolbar()
    }

}
