/*
 * Binds one class record into a list row: its image, its name (blank when null), an "upcoming"
 * status label in the configured upcoming colour, and a pluralised count of classes. Row taps go
 * to the listener given at construction, and every view is looked up by id again on each bind.
 */
package app.classes3

import com.talsazo.blcp.R
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.hrd.ui.ChoiceFormatter
import app.ui.helpers.loadImage
import app.ui.helpers.setTextColor
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes

class ClassViewHolder(context: Context, itemView: View, val dataManager: DataManager, val clickListener:ClassViewHolder.ClassClickListener) : RecyclerView.ViewHolder(itemView){
    fun bind(mClasses: Classes){

        itemView.findViewById<ImageView>(R.id.imgItem).loadImage(mClasses.image)
        itemView.findViewById<TextViewCustom>(R.id.tvName).text = mClasses.name ?: ""

        // Hidden on every bind, so this row never shows its detail section, even when the view is
        // recycled.
        itemView.findViewById<LinearLayout>(R.id.layoutDetail).visibility = View.GONE

        itemView.findViewById<TextViewCustom>(R.id.tvStatus).text = String.format(
            "%s : ", dataManager.getDict("upcoming")

        )
        itemView.findViewById<TextViewCustom>(R.id.tvStatus).setTextColor(dataManager.labelUpcomingColor)

        // A null count_content is formatted as 0, so the count label is always filled.
        itemView.findViewById<TextViewCustom>(R.id.tvClassCount).text =
            ChoiceFormatter.formatChoice(dataManager.getDict("classes"),mClasses.count_content ?: 0)

        // Replaced on every bind, so a recycled row reports the record it currently shows.
        itemView.setOnClickListener { clickListener.onClassClicked(mClasses)  }
    }

    interface ClassClickListener{

        fun onClassClicked(mClasses: Classes)
    }
}
