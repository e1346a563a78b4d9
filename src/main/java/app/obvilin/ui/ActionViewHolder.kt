/*
 * Binds the action area of one ObviLin item once, from the constructor: the purchase block, the
 * header image, the close icon and the centre icon. The purchase block's visibility is decided in
 * two steps, first by enrollment_required and then by enroll_condition, and the second step can
 * only hide it. Taps are forwarded to the ActionListener.
 */
package app.obvilin.ui

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.loadDrawable
import app.ui.helpers.loadImage
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.util.DimensionUtils

class ActionViewHolder(
    context: Context,
    itemView: View,
    val clickListener: ActionListener,
    mDataManager: DataManager,
    private val mObviLin: ObviLin
) : RecyclerView.ViewHolder(itemView) {
    init {
        bindActions()
    }

    /**
     * Callbacks this holder fires: onEnrollClick from the purchase block and onPreviewClick from
     * the close icon.
     */
    interface ActionListener {
        fun onEnrollClick()
        fun onPreviewClick()
    }

    fun bindActions() {
        itemView.findViewById<LinearLayout>(R.id.llRating).visibility = View.GONE
        // The purchase block shows only when enrollment is not required; for example,
        // enrollment_required false with content type material.pdf shows it and also sets the eye
        // icon.
        if (!mObviLin.enrollment_required) {
            itemView.findViewById<ConstraintLayout>(R.id.clPurchase).visibility = View.VISIBLE
            if (mObviLin.content_type?.code == "material.pdf")
                itemView.findViewById<ImageView>(R.id.imgCenter_layoutCenter).loadDrawable(R.drawable.ic_new_eye)
        } else itemView.findViewById<ConstraintLayout>(R.id.clPurchase).visibility = View.GONE

        // This check runs after the one above, so a non-clickable enroll_condition hides the block
        // even when enrollment is not required, while a null condition keeps the earlier choice.
        val enrollCondition = mObviLin.enroll_condition
        if (enrollCondition != null) {
            if (!enrollCondition.is_clickable)
                itemView.findViewById<ConstraintLayout>(R.id.clPurchase).visibility = View.GONE
        }

        (itemView.findViewById<ImageView>(R.id.img_header)).loadImage(mObviLin.image)
        (itemView.findViewById<ImageView>(R.id.ivClose)).setOnClickListener(View.OnClickListener
        {
            clickListener.onPreviewClick()
        })
        // PDF content gets the eye icon and all-zero margins; every other type gets 6 as the first
        // margin argument and 0 for the rest.
        if (mObviLin.content_type?.code == "material.pdf") {
            itemView.findViewById<ImageView>(R.id.imgCenter_layoutCenter)
                .loadDrawable(R.drawable.ic_new_eye)
            DimensionUtils.setMarginsDp(
                itemView.context,
                itemView.findViewById<ImageView>(R.id.imgCenter_layoutCenter).layoutParams as ConstraintLayout.LayoutParams,
                0,
                0,
                0,
                0,
                itemView.findViewById<ImageView>(R.id.imgCenter_layoutCenter)
            )
        } else {
            DimensionUtils.setMarginsDp(
                itemView.context,
                itemView.findViewById<ImageView>(R.id.imgCenter_layoutCenter).layoutParams as ConstraintLayout.LayoutParams,
                6,
                0,
                0,
                0,
                itemView.findViewById<ImageView>(R.id.imgCenter_layoutCenter)
            )
        }
        // The listener is attached whatever the visibility, so a block set to GONE gets no taps.
        itemView.findViewById<ConstraintLayout>(R.id.clPurchase)
            .setOnClickListener { clickListener.onEnrollClick() }
    }
}
