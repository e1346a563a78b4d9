/*
 * Lists the calls LearningPathPresenter makes into its screen: showing the detail, enrollment and
 * messenger, opening a form by path id and form id, and switching between progress, content and
 * error states.
 */
package app.ui.learningpath

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.messenger.Messenger
import com.talsazo.hrd.ui.base.mvp.MvpView

interface LearningPathView : MvpView {

    fun showLearningPathDetail(learningPath: LearningPath)

    fun showDataManager(dataManager: DataManager)

    fun showContent()

    fun showErrorState()

    fun hideProgress()

    fun showProgress()

    fun navigateToForm(id: Int, formId: Int)

    fun showEnrollment(learningPath: LearningPath)

    fun showMessenger(messenger: Messenger)
}
