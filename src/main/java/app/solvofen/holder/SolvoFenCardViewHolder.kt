/*
 * Binds one SolvoFen into a card row: the item image with a backdrop taken from the same image, a
 * type label looked up in DataManager's dictionary by content_type code, an optional bulleted
 * category, the name, and a provider avatar with a name. DataManager.contentSolvoFenColor is
 * parsed for the icon tint but handed unparsed to the label's setTextColor helper. Badge,
 * subtitle, divider, info icon and separator are hidden on every bind, and layoutInfo gets new
 * layout params. The adapter calls bind for each position, and a tap then reports the bound
 * SolvoFen to OnCardClickListener.
 */
package app.solvofen.holder

import android.content.Context
import android.view.View
import android.widget.ImageView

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
import app.ui.helpers.loadImageResource
import app.ui.helpers.setTextColor

/**
 * Card-style row for a SolvoFen. The type icon and its colour always come from the
 * public-learning drawable and colour, whatever content_type holds.
 */
class SolvoFenCardViewHolder(
    context: Context,
    itemView: View,
    val mDataManager: DataManager
) : RecyclerView.ViewHolder(itemView) {

    fun bind(
        mSolvoFen: SolvoFen,
        clickListener: OnCardClickListener
    ) {

        val view = itemView

        /* =========================
           BADGE
        ========================== */
        view.findViewById<TextViewCustom>(ViewIds.tvBadge).visibility = View.GONE

        /* =========================
           IMAGE
        ========================== */
        view.findViewById<ImageView>(ViewIds.imgItem).loadImage(mSolvoFen.image)
        view.findViewById<android.widget.ImageView>(ViewIds.imgItemBackground).loadDominantColorBackground(mSolvoFen.image)

        /* =========================
           TYPE (icon + label warna)
        ========================== */
        view.findViewById<android.widget.ImageView>(ViewIds.icType_layoutType).loadImageResource(R.drawable.ic_v2_public_learning)
        // Color.parseColor throws IllegalArgumentException unless contentSolvoFenColor is a
        // colour string such as "#RRGGBB".
        view.findViewById<android.widget.ImageView>(ViewIds.icType_layoutType)
            .setColorFilter(
                android.graphics.Color.parseColor(mDataManager.contentSolvoFenColor)
            )

        // The same contentSolvoFenColor string goes straight to the setTextColor helper here,
        // without Color.parseColor.
        view.findViewById<TextViewCustom>(ViewIds.tvType_layoutType)
            .setTextColor(mDataManager.contentSolvoFenColor)

        /* =========================
           TYPE + CATEGORY
        ========================== */
        if (mSolvoFen.category?.name?.isNullOrBlank() == false) {

            // Both branches set the type label the same way, so it never depends on category; a
            // null content_type or code makes !! throw NullPointerException and the rest of bind
            // does not run.
            view.findViewById<TextViewCustom>(ViewIds.tvType_layoutType).text = mDataManager.getDict(mSolvoFen.content_type?.code!!)
            view.findViewById<TextViewCustom>(ViewIds.tvCategory_layoutType).visibility = View.VISIBLE
            view.findViewById<TextViewCustom>(ViewIds.tvCategory_layoutType).text = LabelUtils().withBullet(mSolvoFen.category?.name)

        } else {

            view.findViewById<TextViewCustom>(ViewIds.tvType_layoutType).text = mDataManager.getDict(mSolvoFen.content_type?.code!!)
            view.findViewById<TextViewCustom>(ViewIds.tvCategory_layoutType).visibility = View.GONE
        }

        /* =========================
           TITLE
        ========================== */
        view.findViewById<TextViewCustom>(ViewIds.tvName).text = mSolvoFen.name

        // Subtitle, divider and info icon are hidden on every bind, whatever the item holds.
        view.findViewById<TextViewCustom>(ViewIds.tvSubtitle).visibility = View.GONE

        view.findViewById<View>(ViewIds.viewDivider).visibility = View.GONE

        view.findViewById<android.widget.ImageView>(ViewIds.icInfo_layoutInfo).visibility = View.GONE

        /* =========================
           PROVIDER
        ========================== */
        view.findViewById<TextViewCustom>(ViewIds.tvProvider_layoutInfo).text = mSolvoFen.provider?.name

        view.findViewById<View>(ViewIds.viewSeparator).visibility = View.GONE
        // The provider card and avatar are made visible even when provider is null; in that case
        // the name text is set to null and loadCircle receives null.
        view.findViewById<CardView>(ViewIds.cardProvider_layoutInfo).visibility = View.VISIBLE

        view.findViewById<android.widget.ImageView>(ViewIds.imgProvider_layoutInfo).visibility = View.VISIBLE
        view.findViewById<android.widget.ImageView>(ViewIds.imgProvider_layoutInfo).loadCircle(mSolvoFen.provider?.image)

        mSolvoFen.provider?.name

        /* =========================
           SPACING
        ========================== */
        val layoutParams = android.widget.LinearLayout.LayoutParams(
            android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
            android.widget.LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // setMargins takes pixels, so this gives an 8-pixel bottom margin and no other margins.
        layoutParams.setMargins(0, 0, 0, 8)

        // The new params replace whatever layoutInfo had, so its width and height also become
        // wrap_content.
        view.findViewById<android.widget.LinearLayout>(ViewIds.layoutInfo)
            .layoutParams = layoutParams

        /* =========================
           CLICK
        ========================== */
        itemView.setOnClickListener { v ->
            clickListener.onItemClick(mSolvoFen)
        }
    }

    /**
     * The caller implements this; because every bind installs a new click listener, a tap reports
     * the SolvoFen from this row's latest bind.
     */
    interface OnCardClickListener {
        fun onItemClick(solvoFen: SolvoFen)
    }
}
