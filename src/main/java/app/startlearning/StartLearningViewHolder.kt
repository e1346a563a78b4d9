/*
 * Row holder for the start-learning entry, filled once at construction with dictionary text and
 * the primary colour.
 */
package app.startlearning

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.setTextColor
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager

class StartLearningViewHolder(context: Context,itemView: View,val dataManager: DataManager) : RecyclerView.ViewHolder(itemView) {

    init {
        bind()
    }


    fun bind(){
        itemView.findViewById<TextViewCustom>(R.id.tv_title_start_learning).text = dataManager.getDict("start_learning")
        // primaryColor is the string that Color.parseColor takes below, so this call resolves to
        // the imported setTextColor helper rather than TextView's int overload.
        itemView.findViewById<TextView>(R.id.tv_title_start_learning).setTextColor(dataManager.primaryColor)
        itemView.findViewById<TextViewCustom>(R.id.tv_desc_start_learning).text = dataManager.getDict("start_learning_desc")
        itemView.findViewById<ImageView>(R.id.iv_navigate_item_menu).setColorFilter(Color.parseColor(dataManager.primaryColor))
    }
}
