/*
 * Callbacks the presenter invokes to deliver a loaded path, hand over the DataManager and open the
 * loading dialog.
 */
package app.factory.settings

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.ui.base.mvp.MvpView

interface LearningPathView: MvpView {
    fun showLearningPath(learningItem: LearningPath)
    fun setDataManager(dataManager: DataManager)
    fun showDialog()
}
