/*
 * Callbacks the presenter uses to hand the fragment its loaded learning path and the DataManager,
 * and to prompt a bottom-bar refresh.
 */
package app.learningpath2

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.ui.base.mvp.MvpView

interface LearningPathView : MvpView {
    fun onLearningPathLoaded(learningPath: LearningPath)
    fun onDataManagerLoaded(dataManager: DataManager)
    fun updateBottomBar();
}
