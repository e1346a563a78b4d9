/*
 * Binds one class record into a featured card, showing the same image, name, class count and
 * "upcoming" label as the plain class row. Unlike that row, it takes its click listener on each
 * bind rather than at construction. The card width is set once, when the holder is created.
 */
package app.classes3

import com.talsazo.blcp.R
import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.hrd.ui.ChoiceFormatter
import app.hrd.ui.ScaleState
import app.ui.helpers.loadImage
import app.ui.helpers.setTextColor
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes

class FeaturedClassViewHolder (context: Context, itemView: View, val dataManager: DataManager):

            RecyclerView.ViewHolder(itemView){
    init {

        // Runs once per holder, so every card gets the width that ScaleState.scaleSize returns for
        // 0.7. The root view must already have layout params, or this assignment throws.
        itemView.rootView.layoutParams.width= (ScaleState.scaleSize(0.7))
    }
    /**
     * The listener is passed on each call, so the caller can swap it without building a new
     * holder.
     */
    fun bind(mClasses: Classes,clickListener: FeaturedClickListener){

        itemView.findViewById<ImageView>(R.id.imgItem).loadImage(mClasses.image)

        itemView.findViewById<TextViewCustom>(R.id.tvName).text = mClasses.name ?: ""


        // A null count_content is formatted as 0.
        itemView.findViewById<TextViewCustom>(R.id.tvContentCount).text =
         ChoiceFormatter.formatChoice(dataManager.getDict("classes"),mClasses.count_content ?: 0)

        itemView.findViewById<TextViewCustom>(R.id.tvStatus).text = String.format(
            "%s : ", dataManager.getDict("upcoming")

        )
        itemView.findViewById<TextViewCustom>(R.id.tvStatus).setTextColor(dataManager.labelUpcomingColor)
        // The listener and record are captured on each bind, so a recycled card reports the record
        // it currently shows.
        itemView.setOnClickListener {
            clickListener.onFeaturedClicked(mClasses)
        }
    }

    interface FeaturedClickListener{

        fun onFeaturedClicked(mClasses: Classes)
    }
}
