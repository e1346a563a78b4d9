/*
 * Callbacks that LearningPathPresenter drives. showContent and setupToolbar have empty default
 * bodies, so an implementer overrides them only when needed.
 */
package app.learningpath4

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.ui.base.mvp.MvpView

interface LearningPathView : MvpView {
    fun setDataManager(dataManager: DataManager)
    fun showEnrollForm(path: LearningPath)
    fun openForm(pathId: Int, formId: Int)
    fun showOpenedPath(path: LearningPath)
    fun showRetry()
    fun showContent() {}
    fun setupToolbar() {}
    fun hideProgress()
    fun showProgress()
}
