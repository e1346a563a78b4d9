/*
 * Fills one RecyclerView row from a SolvoFen: item and provider images, a type icon and label
 * tinted with a colour string from DataManager, dictionary text for the content type code, an
 * optional bulleted category and the provider name. The owner calls bind for each position,
 * passing a listener. A tap on the row then hands that same SolvoFen back through
 * SolvoFenClickListener. The badge, secondary info, detail icon and extra detail views are hidden
 * on every bind.
 */
package holders

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.talsazo.blcp.R
import com.talsazo.blcp.R.id as ViewIds
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.solvofen.SolvoFen
import com.talsazo.hrd.util.LabelUtils

import app.ui.helpers.loadCircle
import app.ui.helpers.loadDominantColorBackground
import app.ui.helpers.loadImage
import app.ui.helpers.loadDrawable
import app.ui.helpers.setTextColor

/**
 * Binds a SolvoFen item into a recycled row. Every view it touches is set on each bind, so
 * nothing carries over from the item last shown in this holder.
 */
class SolvoFenViewHolder(
    context: Context,
    itemView: View,
    val dataManager: DataManager
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Implemented by the list's owner; bind attaches it to the whole row, not to a single child
     * view.
     */
    interface SolvoFenClickListener {
        fun onSolvoFenClick(solvoFen: SolvoFen)
    }

    fun bind(
        solvoFen: SolvoFen,
        clickListener: SolvoFenClickListener
    ) {

        // Base UI
        itemView.findViewById<TextViewCustom>(ViewIds.tvBadge).visibility = GONE
        itemView.findViewById<ImageView>(ViewIds.imgItem)
            .loadImage(solvoFen.image)
        itemView.findViewById<ImageView>(ViewIds.imgItemBackground)
            .loadDominantColorBackground(solvoFen.image)
        itemView.findViewById<ImageView>(ViewIds.icType_layoutType).apply {
            loadDrawable(R.drawable.ic_v2_public_learning)
            // Color.parseColor throws if contentSolvoFenColor is not a parseable color
            // string, so binding fails on a bad value.
            setColorFilter(Color.parseColor(dataManager.contentSolvoFenColor))
        }
        // Uses the same DataManager colour string as the icon tint above.
        itemView.findViewById<TextViewCustom>(ViewIds.tvType_layoutType)
            .setTextColor(dataManager.contentSolvoFenColor)

        // Category label
        if (!solvoFen.category?.name.isNullOrBlank()) {
            itemView.findViewById<TextView>(ViewIds.tvType_layoutType).text =
                dataManager.getDict(solvoFen.content_type?.code!!)

            itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).visibility = VISIBLE
            itemView.findViewById<TextView>(ViewIds.tvCategory).text =
                LabelUtils().withBullet(solvoFen.category?.name)
        } else {
            itemView.findViewById<TextView>(ViewIds.tvType_layoutType).text =
                dataManager.getDict(solvoFen.content_type?.code!!)
            itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).visibility = GONE
        }

        itemView.findViewById<TextViewCustom>(ViewIds.tvName).text = solvoFen.name
        itemView.findViewById<TextViewCustom>(ViewIds.tvSecondaryInfo).visibility = GONE
        itemView.findViewById<View>(ViewIds.layoutSecondaryInfo).visibility = GONE

        itemView.findViewById<ImageView>(ViewIds.icDetail).visibility = GONE
        // The detail icon stays hidden while tvDetail still shows the provider name, which is null
        // when there is no provider.
        itemView.findViewById<TextView>(ViewIds.tvDetail).text =
            solvoFen.provider?.name

        itemView.findViewById<View>(ViewIds.layoutExtraDetail).visibility = GONE

        // Provider image
        itemView.findViewById<CardView>(ViewIds.cardProviderImage).visibility = VISIBLE
        itemView.findViewById<ImageView>(ViewIds.imgProvider).apply {
            visibility = VISIBLE
            // Receives the provider image, which is null when the provider is null.
            loadCircle(solvoFen.provider?.image)
            solvoFen.provider?.name
        }

        // New wrap-content parameters with an 8 px bottom margin replace layoutInfo's parameters
        // on every bind. The margin is in pixels, not dp.
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        params.setMargins(0, 0, 0, 8)
        itemView.findViewById<LinearLayout>(ViewIds.layoutInfo).layoutParams = params

        // ===== Click =====
        itemView.setOnClickListener {
            // The lambda captures this bind's solvoFen, so a recycled row reports the item it
            // currently shows.
            clickListener.onSolvoFenClick(solvoFen)
        }
    }
}
