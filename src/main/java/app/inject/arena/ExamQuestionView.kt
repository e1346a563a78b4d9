/*
 * Lets the presenter push its DataManager into the fragment.
 */
package app.inject.arena

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.ui.base.mvp.MvpView

interface ExamQuestionView : MvpView{
    fun setDataManager(dataManager: DataManager)
}
