/*
 * Fills a list row from one SolvoFen: either the image or a tinted placeholder icon area, an
 * optional status label, the name, a fixed public_learning type text, the category, an optional
 * provider, and a duration line. Each section sets visibility in both directions, so a row
 * recycled from another item does not keep stale views. The duration line comes from
 * duration_expire when that is non-zero, and otherwise from the start and end date strings.
 * DataManager supplies dictionary text, colours and the providerIsEnabled switch, and a tap hands
 * the bound SolvoFen to OnItemClickListener.
 */
package app.solvofen.holder

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import app.hrd.ui.ChoiceFormatter
import app.ui.helpers.loadImage
import app.ui.helpers.loadThumb
import app.ui.helpers.setBackgroundTint
import app.ui.helpers.setGradientColor

import com.talsazo.blcp.R.id as ViewIds
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.solvofen.SolvoFen
import com.talsazo.hrd.util.DateUtils2 as DateFormatter
import com.talsazo.hrd.util.LabelUtils

import de.hdodenhof.circleimageview.CircleImageView

/**
 * Binds one SolvoFen into the list row held in itemView. Views are looked up by id on every
 * bind.
 */
class SolvoFenViewHolder(
    context: Context,
    itemView: View,
    val mDataManager: DataManager
) : RecyclerView.ViewHolder(itemView) {

    fun bind(
        mSolvoFen: SolvoFen,
        clickListener: OnItemClickListener
    ) {

        val v = itemView

        // ===== IMAGE
        if (mSolvoFen.image.isNullOrEmpty()) {

            v.findViewById<RelativeLayout>(ViewIds.layoutImage).visibility = View.GONE
            v.findViewById<RelativeLayout>(ViewIds.layoutIconTop).visibility = View.VISIBLE

            v.findViewById<RelativeLayout>(ViewIds.layoutIconTop).setBackgroundTint(mDataManager.contentSolvoFenColor)

        } else {

            val imgExam = v.findViewById<ImageView>(ViewIds.imgExam)
            imgExam.loadImage(mSolvoFen.image)

            v.findViewById<RelativeLayout>(ViewIds.layoutImage).visibility = View.VISIBLE
            v.findViewById<RelativeLayout>(ViewIds.layoutIconTop).visibility = View.GONE
        }

        // ===== STATUS LABEL
        mSolvoFen.label?.let {

            // createContentLabel runs for every non-null label, including "no_label"; the check
            // below then hides the layout for that value, so it must stay after this block.
            val label = LabelUtils().createContentLabel(
                v.context,
                mDataManager,
                it
            )

            v.findViewById<RelativeLayout>(ViewIds.layoutStatus).visibility = View.VISIBLE
            v.findViewById<TextViewCustom>(ViewIds.tvStatus).text = label.label
            v.findViewById<RelativeLayout>(ViewIds.layoutStatus)
                .setGradientColor(label.color)
        }

        if (mSolvoFen.label == null || mSolvoFen.label == "no_label") {
            v.findViewById<RelativeLayout>(ViewIds.layoutStatus).visibility = View.GONE
        }

        // ===== NAME
        v.findViewById<TextViewCustom>(ViewIds.tvName)
            .text = mSolvoFen.name

        // ===== TYPE
        v.findViewById<TextViewCustom>(ViewIds.tvContentType)
            .text = mDataManager.getDict("public_learning")

        // ===== CATEGORY
        if (mSolvoFen.category != null) {
            v.findViewById<TextViewCustom>(ViewIds.tvCategory).text = mSolvoFen.category!!.name
        } else {
            // The empty string clears a category left on the row by an earlier bind.
            v.findViewById<TextViewCustom>(ViewIds.tvCategory).text = ""
        }

        // ===== PROVIDER
        if (mDataManager.providerIsEnabled && mSolvoFen.provider != null) {

            // Provider views are shown only when the DataManager switch is on and the item also
            // has a provider.
            v.findViewById<TextViewCustom>(ViewIds.tvContentProvider).visibility = View.VISIBLE
            v.findViewById<CircleImageView>(ViewIds.imgContentProvider).visibility = View.VISIBLE

            // String.format with %s writes a null name as the text "null".
            v.findViewById<TextViewCustom>(ViewIds.tvContentProvider).text =
                String.format("%s", mSolvoFen.provider!!.name)

            val imgContentProvider = v.findViewById<CircleImageView>(ViewIds.imgContentProvider)
            imgContentProvider.loadThumb(mSolvoFen.provider!!.image)

        } else {
            v.findViewById<TextViewCustom>(ViewIds.tvContentProvider).visibility = View.GONE
            // INVISIBLE keeps the avatar's space in the layout, while the provider name uses GONE
            // and gives up its space.
            v.findViewById<CircleImageView>(ViewIds.imgContentProvider).visibility = View.INVISIBLE
        }

        // ===== ICON PRIMARY COLOR
        (v.findViewById<ImageView>(ViewIds.imgPrimaryIcon))
            .setColorFilter(
                Color.parseColor(mDataManager.primaryColor)
            )

        // =====================================
        // DATE LOGIC
        // =====================================

        v.findViewById<LinearLayout>(ViewIds.layoutDuration).visibility = View.VISIBLE

        // layoutDuration was just made visible so that a row hidden earlier by the empty-dates
        // case shows again. A non-zero duration_expire takes priority over both date fields, and 0
        // falls through to the start and end dates.
        if (mSolvoFen.duration_expire != 0) {

            v.findViewById<TextViewCustom>(ViewIds.tvDuration)
                .text = String.format(
                "%s %s",
                ChoiceFormatter.formatChoice(
                    mDataManager.getDict("days"),
                    DateFormatter.secondsToDays(
                        mSolvoFen.duration_expire
                    )
                ),
                mDataManager.getDict("of_learning_period")
            )

        } else {

            val start = mSolvoFen.datetime_start
            val end = mSolvoFen.datetime_end

            // There are three cases: neither date set hides the line; only start set shows the
            // no_expiry text; every other case, including only end set, formats a range.
            if (start.isNullOrEmpty() && end.isNullOrEmpty()) {
                v.findViewById<LinearLayout>(ViewIds.layoutDuration).visibility = View.GONE
            } else if (!start.isNullOrEmpty() && end.isNullOrEmpty()) {
                v.findViewById<TextViewCustom>(ViewIds.tvDuration)
                    .text = mDataManager.getDict("no_expiry")
            } else {

                // When only end is set, start may still be null or empty in this branch, and it is
                // passed to normalizeIsoDateTime as it stands.
                val dateStart =
                    DateFormatter.normalizeIsoDateTime(start)
                val dateEnd =
                    DateFormatter.normalizeIsoDateTime(end)

                v.findViewById<TextViewCustom>(ViewIds.tvDuration)
                    .text = DateFormatter.formatDateRange(dateStart, dateEnd)
            }
        }

        // ===== CLICK
        itemView.setOnClickListener { view ->
            clickListener.onItemClick(mSolvoFen)
        }
    }

    /**
     * Called on each tap with the SolvoFen from this row's latest bind, since every bind replaces
     * the click listener.
     */
    interface OnItemClickListener {
        fun onItemClick(solvoFen: SolvoFen)
    }
}
