/*
 * Screen contract driven by SectionListPresenter. On top of MvpView, it receives loaded materials
 * or slots and the DataManager, plus the home, empty, retry and failure states.
 */
package ui.section

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.material.SlotList
import com.talsazo.hrd.ui.base.mvp.MvpView

interface SectionListView : MvpView {
    fun showDataManager(dataManager: DataManager)
    fun showMaterials(materials: ArrayList<Material>)
    fun showSlots(slots: SlotList)
    fun showHome()
    fun showEmpty()
    fun showRetry()
    fun showFailure()
}
