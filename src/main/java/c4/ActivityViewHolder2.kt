/*
 * Binds one Activity to a card row in a RecyclerView list. The bind method first hides every
 * optional view, then shows and fills only what the activity's data calls for: a status label, a
 * category, the type text, provider details and an expiry line. Type icon and type text share the
 * DataManager's content activity colour, and a row click is forwarded with the bound activity to
 * the caller's listener.
 */
package c4

import home.activity.ActivityCardAdapter
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.loadCircle
import app.ui.helpers.loadImage
import app.ui.helpers.loadImageResource
import app.ui.helpers.setBackgroundTint
import app.ui.helpers.setTextColor
import app.ui.helpers.applyTextColor
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.util.LabelUtils

class ActivityViewHolder2(
    context: Context,
    itemView: View,
    val dataManager: DataManager
) : RecyclerView.ViewHolder(itemView) {

    fun bindActivity(
        mActivity: Activity,
        clickListener: ActivityCardAdapter.OnActivityClickListener
    ) {
        // Recycled rows can still show views from the previous item, so these are reset first;
        // only tvStatus can be shown again below, so the overlay, dividers, detail block and
        // tvExtra stay hidden for every row bound here.
        itemView.findViewById<ConstraintLayout>(R.id.layoutOverlay).visibility = View.GONE
        itemView.findViewById<View>(R.id.viewDivider).visibility = View.GONE
        itemView.findViewById<View>(R.id.viewBottomDivider).visibility = View.GONE
        itemView.findViewById<LinearLayout>(R.id.layoutDetail).visibility = View.GONE
        itemView.findViewById<TextViewCustom>(R.id.tvSubInfo).visibility = View.GONE
        itemView.findViewById<TextViewCustom>(R.id.tvStatus).visibility = View.GONE
        itemView.findViewById<TextViewCustom>(R.id.tvExtra).visibility = View.GONE

        // A null or empty label leaves tvStatus hidden, so the !! on the label below cannot throw.
        if (!mActivity.label.isNullOrEmpty()) {
            itemView.findViewById<TextViewCustom>(R.id.tvStatus).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(R.id.tvStatus).text = dataManager.getDict(mActivity.label)

            // The created label supplies both the shown text, which replaces the dictionary text
            // just set, and a colour string.
            val label = LabelUtils().createContentLabel(
                itemView.context,
                dataManager,
                mActivity.label!!
            )
            itemView.findViewById<TextViewCustom>(R.id.tvStatus).text = label.label

            // A "full" label is drawn as white text on a tinted background
            if (mActivity.label == "content_label_full") {
                itemView.findViewById<TextViewCustom>(R.id.tvStatus).setTextColor(Color.WHITE)
                itemView.findViewById<TextViewCustom>(R.id.tvStatus).setBackgroundTint(label.color)
            } else {
                // Color.parseColor throws IllegalArgumentException if label.color is not a colour
                // string it can parse.
                itemView.findViewById<TextViewCustom>(R.id.tvStatus).applyTextColor(Color.parseColor(label.color))
            }
        }

        itemView.findViewById<ImageView>(R.id.imgItem).loadImage(mActivity.image)
        itemView.findViewById<ImageView>(R.id.icType_layoutType).loadImageResource(R.drawable.ic_v2_activity)
        itemView.findViewById<ImageView>(R.id.icType_layoutType).setColorFilter(Color.parseColor(dataManager.contentActivityColor))
        itemView.findViewById<TextViewCustom>(R.id.tvType_layoutType).setTextColor(dataManager.contentActivityColor)
        // The == true turns a null category or name into false, and a blank name also fails, so
        // tvCategory is hidden. Both branches read content_type?.code!!, which throws when
        // content_type or its code is null.
        if (mActivity.category?.name?.isNotBlank() == true) {
            itemView.findViewById<TextViewCustom>(R.id.tvType_layoutType).text = dataManager.getDict(mActivity.content_type?.code!!)
            itemView.findViewById<TextViewCustom>(R.id.tvCategory).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(R.id.tvCategory).text = LabelUtils().withBullet(mActivity.category?.name)
        } else {
            itemView.findViewById<TextViewCustom>(R.id.tvType_layoutType).text = dataManager.getDict(mActivity.content_type?.code!!)
            itemView.findViewById<TextViewCustom>(R.id.tvCategory).visibility = View.GONE
        }

        itemView.findViewById<TextViewCustom>(R.id.tvName).text = mActivity.name
        itemView.findViewById<ImageView>(R.id.imgProvider).loadCircle(mActivity.provider?.image)
        itemView.findViewById<TextViewCustom>(R.id.tvProvider).text = mActivity.provider?.name

        itemView.findViewById<TextViewCustom>(R.id.tvSubInfo).visibility = View.GONE
        itemView.findViewById<ImageView>(R.id.icInfo_layoutInfo).loadImageResource(R.drawable.ic_v2_event)
        // duration_expire must be non-null or the !! throws; 0 or a negative value shows the
        // "no_expiry" text instead of a formatted time.
        if (mActivity.duration_expire!! > 0) {
            itemView.findViewById<TextViewCustom>(R.id.tvDuration).text = LabelUtils().formatExpiryTime(
                mActivity.duration_expire!!,
                dataManager
            )
        } else {
            itemView.findViewById<TextViewCustom>(R.id.tvDuration).text = dataManager.getDict("no_expiry")
        }
        // Set again on every bind so a recycled row reports the activity it currently shows.
        itemView.setOnClickListener {
            clickListener.onActivityClick(mActivity)
        }
    }
}
