/*
 * Adapter that shows one icon-and-label cell per material count in a list. setData must be called
 * before binding, because it fills the lateinit context and dataManager that binding reads, and it
 * fixes the item count from the list at that moment.
 */
package app.material2

import android.app.Activity
import android.content.Context
import android.graphics.PorterDuff
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import compat.ColorResolver
import logging.Logger
import app.ui.helpers.inflateView
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.material.MaterialCount
import com.talsazo.hrd.util.DimensionUtils
import com.talsazo.hrd.util.SlotHelper as FileIconUtil

class MaterialCountAdapter: RecyclerView.Adapter<MaterialCountAdapter.MaterialCountViewHolder>() {
    inner class MaterialCountViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        fun bind(materialCount: MaterialCount?) {
            val tvType = itemView.findViewById<TextViewCustom>(R.id.tvSlotType)
            val ivThumbnail = itemView.findViewById<ImageView>(R.id.imgSlotType)
            Logger.log("------------mMaterialCount" + materialCount?.type)
            // count is forced non-null here, so an item with a null count throws when it is bound;
            // the code is passed on as it is, null included.
            FileIconUtil.bindSlotTypeCount(dataManager, ivThumbnail, tvType, materialCount?.code, materialCount?.count!!)
            // Runs after the helper, so this black SRC_IN tint is the filter the icon ends up
            // with.
            ivThumbnail.setColorFilter(ColorResolver.getColor(itemView.context, R.color.black), PorterDuff.Mode.SRC_IN)
        }
    }
    override fun onBindViewHolder(holder: MaterialCountViewHolder, position: Int) {
        // When sizeItem comes from setData, a null list gives 0 items, so no position is bound and
        // the !! is never reached.
        holder.bind(materials!![position])
        val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
        DimensionUtils.setItemMargins(context, params, holder.itemView, position)
    }

    override fun getItemCount(): Int {
        return sizeItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MaterialCountViewHolder {
        return MaterialCountViewHolder(inflateView(parent, R.layout.vh_material_count))
    }


    private var materials: List<MaterialCount>? = null
    var sizeItem = 0
    lateinit var activity:Activity
    lateinit var context: Context
    private lateinit var dataManager: DataManager



    fun setData(context: Context, dataManager: DataManager, materials: List<MaterialCount>?) {
        this.context = context
        activity = context as Activity
        this.dataManager = dataManager
        this.materials = materials
        // sizeItem is copied here, so the item count changes only when setData is called again.
        if (materials != null) {
            sizeItem = materials.size
        } else {
            sizeItem = 0
        }
    }



}
