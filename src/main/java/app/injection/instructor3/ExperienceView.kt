/*
 * Callbacks the presenter drives on save and on cancel.
 */
package app.injection.instructor3

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.ui.base.mvp.MvpView

interface ExperienceView : MvpView {
    fun setDataManager(dataManager: DataManager)
    fun dismiss()
}
