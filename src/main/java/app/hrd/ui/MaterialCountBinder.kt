/*
 * Shows up to two material icons with their counts in a row and decides which parts of that row
 * stay visible. `bind` first makes every part visible and then picks a helper by list size. Each
 * helper calls `bindMaterial` once per shown item and hides the parts it does not need. Every
 * item's icon and count go through `SlotHelper`, and the icon is then tinted white.
 */
package app.hrd.ui

import android.content.Context
import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.material.MaterialCount
import com.talsazo.hrd.util.SlotHelper
import compat.ColorResolver

object MaterialCountBinder {

    /**
     * Object-level state shared by every caller of this singleton; each `bind` call overwrites it
     * with the list size, and only `bind` reads it.
     */
    private var materialCount = 0

    fun bind(
        context: Context,
        mDataManager: DataManager,
        layoutMaterialCount: LinearLayout,
        imgMaterial1: ImageView,
        tvMaterial1: TextView,
        layoutMaterial2: LinearLayout,
        imgMaterial2: ImageView,
        tvMaterial2: TextView,
        imgAdd: ImageView,
        mMaterialCountList: List<MaterialCount>
    ) {
        materialCount = mMaterialCountList.size
        // All three parts are reset to VISIBLE before branching, so views reused from an earlier
        // binding do not keep a GONE state that the current list size no longer calls for.
        layoutMaterialCount.visibility = View.VISIBLE
        layoutMaterial2.visibility = View.VISIBLE
        imgAdd.visibility = View.VISIBLE

        // At most two materials are shown. With three or more, the first two are bound and
        // imgAdd stays visible.
        when (materialCount) {
            // An empty list hides the whole row; the image and text views inside it are left as
            // they were.
            0 -> hideLayout(layoutMaterialCount)
            1 -> bindOneMaterial(context, mDataManager, imgMaterial1, tvMaterial1, layoutMaterial2, imgAdd, mMaterialCountList)
            2 -> bindTwoMaterialsHideAdd(context, mDataManager, imgMaterial1, tvMaterial1, imgMaterial2, tvMaterial2, imgAdd, mMaterialCountList)
            else -> bindTwoMaterials(context, mDataManager, imgMaterial1, tvMaterial1, imgMaterial2, tvMaterial2, mMaterialCountList)
        }
    }

    private fun hideLayout(layoutMaterialCount: LinearLayout) {
        layoutMaterialCount.visibility = View.GONE
    }

    /**
     * Used for a one-item list: binds index 0, then hides the second slot and the add icon.
     */
    private fun bindOneMaterial(
        context: Context,
        mDataManager: DataManager,
        imgMaterial1: ImageView,
        tvMaterial1: TextView,
        layoutMaterial2: LinearLayout,
        imgAdd: ImageView,
        mMaterialCountList: List<MaterialCount>
    ) {
        bindMaterial(context, mDataManager, imgMaterial1, tvMaterial1,
            mMaterialCountList[0].code, mMaterialCountList[0].count)
        
        layoutMaterial2.visibility = View.GONE
        imgAdd.visibility = View.GONE
    }

    /**
     * Used for a list of exactly two: both slots are filled, so the add icon is hidden.
     */
    private fun bindTwoMaterialsHideAdd(
        context: Context,
        mDataManager: DataManager,
        imgMaterial1: ImageView,
        tvMaterial1: TextView,
        imgMaterial2: ImageView,
        tvMaterial2: TextView,
        imgAdd: ImageView,
        mMaterialCountList: List<MaterialCount>
    ) {
        bindMaterial(context, mDataManager, imgMaterial1, tvMaterial1,
            mMaterialCountList[0].code, mMaterialCountList[0].count)
        
        bindMaterial(context, mDataManager, imgMaterial2, tvMaterial2,
            mMaterialCountList[1].code, mMaterialCountList[1].count)
        
        imgAdd.visibility = View.GONE
    }

    /**
     * Used for three or more items: entries after index 1 are ignored, and imgAdd is not touched,
     * so it stays visible from the reset in `bind`.
     */
    private fun bindTwoMaterials(
        context: Context,
        mDataManager: DataManager,
        imgMaterial1: ImageView,
        tvMaterial1: TextView,
        imgMaterial2: ImageView,
        tvMaterial2: TextView,
        mMaterialCountList: List<MaterialCount>
    ) {
        bindMaterial(context, mDataManager, imgMaterial1, tvMaterial1,
            mMaterialCountList[0].code, mMaterialCountList[0].count)
        
        bindMaterial(context, mDataManager, imgMaterial2, tvMaterial2,
            mMaterialCountList[1].code, mMaterialCountList[1].count)
    }

    /**
     * Fills one slot; the code and count are handed to `SlotHelper.bindSlotTypeCount`, which this
     * object relies on to set the image and text.
     */
    private fun bindMaterial(
        context: Context,
        mDataManager: DataManager,
        imgView: ImageView,
        tvView: TextView,
        code: String,
        count: Int
    ) {
        SlotHelper.bindSlotTypeCount(mDataManager, imgView, tvView, code, count)
        // SRC_IN keeps the icon's shape (its alpha) and replaces its colours with white, whatever
        // drawable was set just before.
        imgView.setColorFilter(ColorResolver.getColor(context, R.color.white), PorterDuff.Mode.SRC_IN)
    }
}
