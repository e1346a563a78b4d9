/*
 * Fills one activity card in a RecyclerView list from an Activity and the DataManager given at
 * construction. The DataManager is read on every bind for colors, dictionary text and whether
 * providers are shown. bind must run each time the holder is reused. It sets view visibility in
 * both directions, so state left by a previous item does not carry over. It also installs a click
 * listener that hands the bound Activity to the caller's ActivityClickListener.
 */
package c4

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.hrd.ui.ChoiceFormatter
import app.ui.helpers.loadImage
import app.ui.helpers.loadThumb
import app.ui.helpers.setGradientColor
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.util.LabelUtils
import compat.ColorResolver
import de.hdodenhof.circleimageview.CircleImageView
import com.talsazo.blcp.R.id as ViewIds

/**
 * The Context parameter is neither kept nor read; only the item view and the DataManager are used.
 */
class ActivityViewHolder(context: Context, itemView: View, mDataManager: DataManager) : RecyclerView.ViewHolder(itemView) {
    val dataManager: DataManager

    init {
        dataManager = mDataManager
    }

    fun bind(mActivity: Activity, clickListener: ActivityClickListener) {
        val view: ImageView = itemView.findViewById(ViewIds.imgExam)
        loadImage(view, mActivity.getImage())
        // The body layout is shown and the alternate layout hidden on every bind, so a recycled
        // card always shows the body.
        itemView.findViewById<RelativeLayout>(ViewIds.layoutCardBody).setVisibility(View.VISIBLE)
        itemView.findViewById<RelativeLayout>(ViewIds.layoutCardAlternate).setVisibility(View.GONE)

        // Set label
        val mLabel: String? = mActivity.getLabel()
        // A non-null label is turned into text and a color by createContentLabel, shown in the
        // status layout and painted with setGradientColor.
        if (mLabel != null) {
            val labelUtils: LabelUtils = LabelUtils()
            val label: LabelUtils.Label = labelUtils.createContentLabel(
                itemView.getContext(),
                dataManager,
                mLabel,
            )
            itemView.findViewById<RelativeLayout>(ViewIds.layoutStatus).setVisibility(View.VISIBLE)
            itemView.findViewById<TextViewCustom>(ViewIds.tvLabel).setText(label.label)
            setGradientColor(itemView.findViewById<RelativeLayout>(ViewIds.layoutStatus), label.color)
        }

        // This check must come after the block above. That block makes the status visible even for
        // the label "no_label", and this check hides it again. A null label also hides a status
        // that a previous item left visible.
        if (mActivity.getLabel() == null || mActivity.getLabel() == "no_label") {
            itemView.findViewById<RelativeLayout>(ViewIds.layoutStatus).setVisibility(View.GONE)
        }

        // Set name
        itemView.findViewById<TextViewCustom>(ViewIds.tvName).setText(mActivity.getName())

        // Views
        itemView.findViewById<ImageView>(ViewIds.icView).setImageDrawable(
            ColorResolver.getDrawable(itemView.getContext(), R.drawable.ic_v2_view),
        )
        // Color.parseColor throws IllegalArgumentException unless the information color is a
        // string it accepts, such as "#RRGGBB"; the view icon and the view count text share this
        // color.
        itemView.findViewById<ImageView>(ViewIds.icView).setColorFilter(
            Color.parseColor(dataManager.getInformationColor()),
        )
        itemView.findViewById<TextViewCustom>(
            ViewIds.tvViews,
        ).setTextColor(Color.parseColor(dataManager.getInformationColor()))
        // The "views" dictionary entry and the activity's view count are both passed to
        // ChoiceFormatter.formatChoice, and its result becomes the count text.
        itemView.findViewById<TextViewCustom>(
            ViewIds.tvViews,
        ).setText(
            ChoiceFormatter.formatChoice(
                dataManager.getDict("views"),
                mActivity.getCount_view(),
            ),
        )

        // This card never shows the secondary count.
        itemView.findViewById<TextViewCustom>(ViewIds.tvSecondaryCount).setVisibility(View.GONE)

        // With providers disabled, or with no provider on the activity, the name text is GONE so
        // it takes no space, while the avatar is INVISIBLE so it keeps its place in the layout.
        if (dataManager.getProviderIsEnabled()) {
            if (mActivity.getProvider() == null) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvContentProvider).setVisibility(View.GONE)
                // Provider - circular image view
                itemView.findViewById<CircleImageView>(ViewIds.imgContentProvider).setVisibility(View.INVISIBLE)
            } else {
                // Provider - text view
                itemView.findViewById<TextViewCustom>(ViewIds.tvContentProvider).setVisibility(View.VISIBLE)
                // The provider was checked non-null just above, so the !! cannot fail here; a null
                // provider name is formatted by "%s" as the text "null".
                itemView.findViewById<TextViewCustom>(
                    ViewIds.tvContentProvider,
                ).setText(String.format("%s", mActivity.getProvider()!!.getName()))
                // Provider - circular image view
                itemView.findViewById<CircleImageView>(ViewIds.imgContentProvider).setVisibility(View.VISIBLE)
                loadThumb(
                    itemView.findViewById<CircleImageView>(ViewIds.imgContentProvider),
                    mActivity.getProvider()!!.getImage(),
                )
            }
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.tvContentProvider).setVisibility(View.GONE)
            // Provider - circular image view
            itemView.findViewById<CircleImageView>(ViewIds.imgContentProvider).setVisibility(View.INVISIBLE)
        }
        // The extra info text is hidden on every bind of this card.
        itemView.findViewById<TextViewCustom>(ViewIds.tvExtraInfo).setVisibility(View.GONE)
        // The lambda captures this bind's Activity, so a reused holder reports the item bound
        // last; the clicked view argument is ignored.
        itemView.setOnClickListener(View.OnClickListener { v: View? -> clickListener.onActivityClick(mActivity) })
    }

    /**
     * Tap callback; despite its name, the position parameter receives the tapped Activity, not an
     * index.
     */
    interface ActivityClickListener {
        fun onActivityClick(position: Activity?)
    }
}
