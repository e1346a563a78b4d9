/*
 * Passes the injected DataManager to the attached view for theming and asks it to set its toolbar;
 * without a view, nothing happens.
 */
package app.learningpath.view

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.ui.base.mvp.BasePresenter

class LearningPathPresenter (private val mDataManager: DataManager)
    : BasePresenter<LearningPathView>() {

    override fun attachView(mvpView: LearningPathView) {
        super.attachView(mvpView)
    }

    fun onThemeReady() {
        view?.applyTheme(mDataManager)
    }

    fun onToolbarReady() {
        view?.setToolbarMenu()
    }

}
