/*
 * Lets the presenter hand its DataManager to the implementing view.
 */
package survey2

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.ui.base.mvp.MvpView

interface SurveyView : MvpView {

    fun setDataManager(dataManager: DataManager)
}
