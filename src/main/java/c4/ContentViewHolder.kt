/*
 * Fills a content card for an Activity with its status label, image and a background copy, type
 * icon and text, category, name, provider and expiry. Colors and dictionary text come from the
 * DataManager given at construction; the Context parameter is not used. Each bind sets every view
 * it touches, including clearing the category and hiding the progress label and footer. A reused
 * holder therefore shows only the current item, and the installed click listener reports that item
 * to the ContentClickListener.
 */
package c4

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.loadDrawableInto
import app.ui.helpers.loadImage
import app.ui.helpers.setImageResource
import app.ui.helpers.setTextColor
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.util.LabelUtils
import com.talsazo.hrd.util.SlotHelper
import com.talsazo.blcp.R.id as ViewIds

class ContentViewHolder(context: Context, itemView: View, mDataManager: DataManager) : RecyclerView.ViewHolder(itemView) {
    val dataManager: DataManager

    init {
        dataManager = mDataManager
    }

    fun bind(mActivity: Activity, clickListener: ContentClickListener) {
        // Status label display is left entirely to SlotHelper.bindStatusLabel, which receives the
        // status view and the label, which may be null.
        SlotHelper.bindStatusLabel(
            itemView.getContext(),
            dataManager,
            itemView.findViewById<TextViewCustom>(ViewIds.tvStatus),
            mActivity.getLabel(),
        )

        val cardImage: ImageView = itemView.findViewById(ViewIds.imgItem)
        loadImage(cardImage, mActivity.getImage())

        // The same image goes to the card and, through loadDrawableInto, to the background view
        // behind it.
        val placeholder: ImageView = itemView.findViewById(ViewIds.imgItemBackground)
        loadDrawableInto(placeholder, mActivity.getImage())

        val activityIcon: ImageView = itemView.findViewById(ViewIds.icType_layoutType)
        setImageResource(activityIcon, R.drawable.ic_v2_activity)
        // Color.parseColor throws unless the content activity color is a valid color string; the
        // type icon and type text share this color.
        activityIcon.setColorFilter(Color.parseColor(dataManager.getContentActivityColor()))

        val activityLabel: TextViewCustom = itemView.findViewById(ViewIds.tvType_layoutType)
        setTextColor(activityLabel, dataManager.getContentActivityColor())
        // The type text is the dictionary entry keyed by the content type code; a null content
        // type or a null code throws NullPointerException at the !!.
        activityLabel.setText(dataManager.getDict(mActivity.getContent_type()?.code!!))

        // Category text is set for a non-blank name and cleared otherwise. The inner null check always passes here,
        // because a null category makes the name null.
        if (!mActivity.getCategory()?.getName().isNullOrBlank()) {
            val categoryName: TextViewCustom = itemView.findViewById(ViewIds.tvCategory)
            categoryName.setText(
                LabelUtils().withBullet(
                    if (mActivity.getCategory() != null) mActivity.getCategory()!!.getName() else null,
                ),
            )
        } else {
            // Clearing the text matters for reuse: without it a recycled card would keep the
            // previous item's category.
            itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).setText("")
        }

        val contentName: TextViewCustom = itemView.findViewById(ViewIds.tvName)
        contentName.setText(mActivity.getName())

        val providerName: TextViewCustom = itemView.findViewById(ViewIds.tvProviderName)
        // A missing provider passes null to formatByText instead of skipping or hiding the
        // provider view.
        providerName.setText(
            LabelUtils().formatByText(
                if (mActivity.getProvider() != null) mActivity.getProvider()!!.getName() else null,
                dataManager,
            ),
        )

        val progressLabel: TextViewCustom = itemView.findViewById(ViewIds.tvProgressLabel)
        // This card never shows the progress label.
        progressLabel.setVisibility(View.GONE)

        val timeIcon: ImageView = itemView.findViewById(ViewIds.icInfo_layoutInfo)
        setImageResource(timeIcon, R.drawable.ic_v2_event)
        // getDuration_expire must not be null. A positive value, for example 7200, is formatted by
        // formatExpiryTime; zero or a negative value shows the "no_expiry" dictionary text
        // instead.
        if (mActivity.getDuration_expire()!! > 0) {
            val timeText: TextViewCustom = itemView.findViewById(ViewIds.tvInfo_layoutInfo)
            timeText.setText(
                LabelUtils().formatExpiryTime(
                    mActivity.getDuration_expire(),
                    dataManager,
                ),
            )
        } else {
            val timeText: TextViewCustom = itemView.findViewById(ViewIds.tvInfo_layoutInfo)
            timeText.setText(dataManager.getDict("no_expiry"))
        }
        // The footer is hidden on every bind of this card.
        itemView.findViewById<View>(ViewIds.layoutFooter).setVisibility(View.GONE)

        // The listener captures the Activity from this bind, so taps always report the item bound
        // last.
        itemView.setOnClickListener(View.OnClickListener { v: View? -> clickListener.onActivityClick(mActivity) })
    }

    /**
     * Tap callback; the parameter named position carries the tapped Activity, not an index.
     */
    interface ContentClickListener {
        fun onActivityClick(position: Activity?)
    }
}
