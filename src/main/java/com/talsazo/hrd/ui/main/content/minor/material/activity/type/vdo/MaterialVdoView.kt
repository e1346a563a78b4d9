/*
 * Declares the view contract, on top of MvpView, for showing material lists, a material with its
 * slot, slot lists and content, for hiding the stamp loading indicator, and for receiving a
 * DataManager.
 */
package com.talsazo.hrd.ui.main.content.minor.material.activity.type.vdo

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.material.Content
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.material.Slot
import com.talsazo.hrd.data.model.response.success.material.SlotList
import com.talsazo.hrd.ui.base.mvp.MvpView

import java.util.ArrayList

interface MaterialVdoView : MvpView {
    fun hideStampLoading()

    /**
     * The list is nullable, so implementations must handle null.
     */
    fun showMaterials(materials: ArrayList<Material>?)

    fun showMaterialSlot(materials: ArrayList<Material>?, material: Material?, slot: Slot?)

    fun showSlots(slot: SlotList?)

    fun showContent(content: Content)

    fun setDataManager(dataManager: DataManager)

}
