/*
 * Contract through which the presenter hands over its DataManager.
 */
package exam

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.ui.base.mvp.MvpView

interface ExamView : MvpView {

    fun setDataManager(dataManager: DataManager)

}
