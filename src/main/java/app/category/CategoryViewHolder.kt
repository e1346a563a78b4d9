/*
 * Shows one category card with its name and image, and forwards a tap on the card to the
 * OnCategoryClickListener given in bind.
 */
package app.category

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.loadImage
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.category.Category

class CategoryViewHolder(
    context: Context,
    itemView: View,
    dataManager: DataManager) : RecyclerView.ViewHolder(itemView) {

    fun bind(mCategory: Category, clickListener: OnCategoryClickListener) {
        itemView.findViewById<TextViewCustom>(R.id.category_name).text = mCategory.name
        val imgProfile = itemView.findViewById<ImageView>(R.id.imgProfile)

        loadImage(imgProfile, mCategory.image)

        // Replaced on every bind, so a recycled card reports the category it currently shows
        // rather than an earlier one.
        itemView.setOnClickListener { v -> dispatchClick(clickListener, mCategory, v) }
    }

    private fun dispatchClick(clickListener: OnCategoryClickListener, category: Category, v: View) {
        clickListener.onCategoryClick(category)
    }

    interface OnCategoryClickListener {
        fun onCategoryClick(category: Category)
    }
}
