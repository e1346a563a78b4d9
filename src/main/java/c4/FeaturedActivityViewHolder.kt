/*
 * Fills a featured activity card from an Activity, a variant of the plain activity card that sets
 * its own width once when created and shows the featured body layout. The DataManager given at
 * construction supplies colors, dictionary text and the provider switch on every bind. Each bind
 * resets label, view count and provider views in both directions so a recycled holder keeps
 * nothing from its last item. Taps go to an ActivityCardAdapter.OnActivityClickListener with the
 * bound Activity.
 */
package c4

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.hrd.ui.ChoiceFormatter
import app.hrd.ui.ScaleState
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
import home.activity.ActivityCardAdapter
import com.talsazo.blcp.R.id as ViewIds

/**
 * The Context parameter is unused; only the item view and the DataManager matter.
 */
class FeaturedActivityViewHolder(context: Context, itemView: View, mDataManager: DataManager) : RecyclerView.ViewHolder(itemView) {
    val dataManager: DataManager

    init {
        dataManager = mDataManager
        // The width comes from ScaleState.scaleSize(0.7) and is written once, at construction,
        // into the root view's existing layout params, so those params must already be set. Later
        // binds keep that width.
        itemView.getRootView().getLayoutParams().width = ScaleState.scaleSize(
            0.7,
        )
    }

    fun bind(mActivity: Activity, clickListener: ActivityCardAdapter.OnActivityClickListener) {
        val view: ImageView = itemView.findViewById(ViewIds.imgExam)
        loadImage(view, mActivity.getImage())
        // The featured body layout is made visible and the alternate layout hidden on each bind.
        itemView.findViewById<RelativeLayout>(ViewIds.layoutFeaturedCardBody).setVisibility(View.VISIBLE)
        itemView.findViewById<RelativeLayout>(ViewIds.layoutCardAlternate).setVisibility(View.GONE)

        // Set label
        val mLabel: String? = mActivity.getLabel()
        // Only a non-null label reaches createContentLabel; its text fills tvLabel and its color
        // is applied to the status layout as a gradient.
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

        // Order matters here: "no_label" was made visible by the block above and is hidden again
        // here, and a null label hides any status left from a previous bind.
        if (mActivity.getLabel() == null || mActivity.getLabel() == "no_label") {
            itemView.findViewById<RelativeLayout>(ViewIds.layoutStatus).setVisibility(View.GONE)
        }

        // Set name
        itemView.findViewById<TextViewCustom>(ViewIds.tvName).setText(mActivity.getName())

        // Views
        itemView.findViewById<ImageView>(ViewIds.icView).setImageDrawable(
            ColorResolver.getDrawable(itemView.getContext(), R.drawable.ic_v2_view),
        )
        // Color.parseColor throws IllegalArgumentException for a color string it cannot read; the
        // icon and the count text use the same information color.
        itemView.findViewById<ImageView>(ViewIds.icView).setColorFilter(
            Color.parseColor(dataManager.getInformationColor()),
        )
        itemView.findViewById<TextViewCustom>(
            ViewIds.tvViews,
        ).setTextColor(Color.parseColor(dataManager.getInformationColor()))
        // The count text is whatever ChoiceFormatter.formatChoice returns for the "views"
        // dictionary entry and the view count.
        itemView.findViewById<TextViewCustom>(
            ViewIds.tvViews,
        ).setText(
            ChoiceFormatter.formatChoice(
                dataManager.getDict("views"),
                mActivity.getCount_view(),
            ),
        )

        // The secondary count is never shown on a featured card.
        itemView.findViewById<TextViewCustom>(ViewIds.tvSecondaryCount).setVisibility(View.GONE)

        // When providers are off or the activity has none, the provider text collapses (GONE)
        // while the avatar stays INVISIBLE and so still reserves its space.
        if (dataManager.getProviderIsEnabled()) {
            if (mActivity.getProvider() == null) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvContentProvider).setVisibility(View.GONE)
                // Provider - circular image view
                itemView.findViewById<CircleImageView>(ViewIds.imgContentProvider).setVisibility(View.INVISIBLE)
            } else {
                // Provider - text view
                itemView.findViewById<TextViewCustom>(ViewIds.tvContentProvider).setVisibility(View.VISIBLE)
                // The !! calls rely on the null check just above; a provider with a null name
                // shows the text "null" after "%s" formatting.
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
        // Each bind replaces the listener, and the lambda holds the Activity of this bind only.
        itemView.setOnClickListener(View.OnClickListener { v: View? -> clickListener.onActivityClick(mActivity) })
    }
}
