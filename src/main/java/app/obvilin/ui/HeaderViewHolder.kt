/*
 * Sets up the header of an ObviLin item once, from the constructor. It loads the item image and
 * its name into the top bar. It hides the rating, purchase and close controls and shows the title
 * and back arrow.
 */
package app.obvilin.ui

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.loadImage
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin

class HeaderViewHolder(
    context: Context,
    itemView: View,
    mDataManager: DataManager,
    private val mObviLin: ObviLin
) : RecyclerView.ViewHolder(itemView) {
    init {
        bindHeader()
    }

    fun bindHeader() {
        (itemView.findViewById<ImageView>(R.id.img_header)).loadImage(mObviLin.image)
        (itemView.findViewById<TextViewCustom>(R.id.tv_topbar_headerText)).text = mObviLin.name_content
        // The three action controls are hidden, so this header shows only the image, the title and
        // the back arrow.
        itemView.findViewById<LinearLayout>(R.id.llRating).visibility = View.GONE
        itemView.findViewById<ConstraintLayout>(R.id.clPurchase).visibility = View.GONE
        itemView.findViewById<ImageView>(R.id.ivClose).visibility = View.GONE
        (itemView.findViewById<TextViewCustom>(R.id.tv_topbar_headerText)).visibility = View.VISIBLE
        (itemView.findViewById<ImageView>(R.id.iv_topbar_back)).visibility = View.VISIBLE
    }

}
