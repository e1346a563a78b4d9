/*
 * Callbacks the detail presenter drives: one receives the loaded item, the other receives the
 * presenter's DataManager.
 */
package app.page

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.home.Informative
import com.talsazo.hrd.ui.base.mvp.MvpView

interface InformativeDetailView : MvpView {

    fun showInformative(informative: Informative?)

    fun setDataManager(dataManager: DataManager)
}
