/*
 * Builds the materials row of a class detail list, and decides its form once at construction. A
 * class whose count_material is 0 gets a zero-height row that is never bound and has no click
 * handler. Any other class gets a title, an item-count subtitle, a tinted icon and a badge, and a
 * tap opens the material list for that class with the showMaterials flag passed along.
 */
package app.classes.holder

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.hrd.ui.ChoiceFormatter
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.ui.main.content.minor.material.activity.list.MaterialActivity

class MaterialViewHolder(
    private val context: Context,
    itemView: View,
    val dataManager: DataManager,
    val classes: Classes,
    val showMaterials: Boolean
) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
    override fun onClick(v: View?) {
        MaterialActivity.start(activity, classes, showMaterials)
    }
    val activity = context as Activity

    init {
        bindCount()
    }

    /**
     * This runs once from init. The zero case skips both binding and the click listener, so a
     * collapsed row keeps its inflated content and cannot be tapped.
     */
    fun bindCount() {
        // Collapses the row when the class has no materials
        if (classes.count_material == 0) {
            itemView.rootView.layoutParams.height = 0
        } else {
            bindMaterial()
            setClickListener()
        }
    }

    /**
     * For example, 2 shows the badge with the text "2", while 0 or a negative count sets it to
     * GONE so it takes no space.
     */
    fun updateBadge(count: Int) {
        if (count > 0) {
            itemView.findViewById<RelativeLayout>(R.id.rl_count).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(R.id.tv_count).setText(count.toString())
        } else {
            itemView.findViewById<RelativeLayout>(R.id.rl_count).visibility = View.GONE
        }
    }

    fun setClickListener() {
        itemView.setOnClickListener(this)
    }

    fun bindMaterial() {
        itemView.findViewById<TextViewCustom>(R.id.tv_title).setText(dataManager.getDict("material"))
        itemView.findViewById<TextViewCustom>(R.id.tv_sub_title)
            .setText(String.format("%s",
                ChoiceFormatter.formatChoice(dataManager.getDict("items"), classes.count_material)))

        itemView.findViewById<ImageView>(R.id.iv_icon).setImageResource(R.drawable.ic_v2_material)
        itemView.findViewById<ImageView>(R.id.iv_icon)
            .setColorFilter(Color.parseColor(dataManager.getPrimaryColor()))

        // This falls back to 0 when transaction or progress is null, which hides the badge.
        var count = classes.transaction?.progress?.count_unsubmit_exam_required ?: 0
        updateBadge(count)
    }
}
