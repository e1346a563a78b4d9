/*
 * Callbacks LearningPathPresenter makes to theme the view and set its toolbar.
 */
package app.learningpath.view

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.ui.base.mvp.MvpView

interface LearningPathView : MvpView {

    fun applyTheme(dataManager: DataManager)

    fun setToolbarMenu()
}
