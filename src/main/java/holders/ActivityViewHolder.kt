package holders

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.util.LabelUtils
import com.talsazo.hrd.util.SlotHelper
import app.ui.helpers.loadDominantColorBackground
import app.ui.helpers.loadImage
import app.ui.helpers.setImageResource
import app.ui.helpers.setTextColor

/**
 * The type Activity view holder.
 */
class ActivityViewHolder
/**
 * Instantiates a new activity holder.
 *
 * @param context   the context
 * @param itemView the item view
 * @param mDataManager             the data manager
 */
(
    context: Context,
    itemView: View,
    mDataManager: DataManager
) : RecyclerView.ViewHolder(itemView) {
    /**
     * Gets data manager.
     *
     * @return the data manager
     */
    val dataManager: DataManager

    /**
     * Bind.
     *
     * @param mActivity the activity
     * @param clickListener  the click listener
     */
    fun bind(mActivity: Activity, clickListener: ActivityClickListener) {
        run {
            SlotHelper.bindStatusLabel(itemView.context, dataManager, itemView.findViewById(R.id.tvStatus), mActivity.label)
        }

        // Hinh anh
        val mImageView: ImageView = itemView.findViewById(R.id.imgItem)
        loadImage(mImageView, mActivity.image);
        loadDominantColorBackground(itemView.findViewById(R.id.imgItemBackground), mActivity.image)

        // type của sự kiện
        setImageResource(itemView.findViewById<ImageView>(R.id.imgIKhoaVi), R.drawable.ic_v2_activity);
        // Color.parseColor throws IllegalArgumentException if the configured activity color string
        // cannot be parsed.
        itemView.findViewById<ImageView>(R.id.imgIKhoaVi).setColorFilter(Color.parseColor(dataManager.getContentActivityColor()));

        //type_activity_name
        val hmNotice: TextView = itemView.findViewById<TextViewCustom>(R.id.tv_hm)
        setTextColor(hmNotice, dataManager.getContentActivityColor())
        // Throws NullPointerException if content_type or its code is null, because of the !!.
        hmNotice.setText(dataManager.getDict(mActivity.getContent_type()?.code!!))
        // The department label is set only when the category name is not blank; otherwise it is
        // cleared.
        if (!mActivity.category?.name.isNullOrBlank()) {
            val termStart: TextView = itemView.findViewById<TextViewCustom>(R.id.tvDepartment)
            termStart.setText(LabelUtils().withBullet(mActivity.category?.name))
        } else {
            itemView.findViewById<TextViewCustom>(R.id.tvDepartment).setText("")
        }
        // Ten cua su kien
        itemView.findViewById<TextViewCustom>(R.id.tvDetails).setText(mActivity.name)
        // Ten khoa(ten cua khoa)
        val infoProvider: TextView = itemView.findViewById<TextViewCustom>(R.id.tvProvider)
        infoProvider.setText(LabelUtils().formatByText(mActivity.provider?.name, dataManager))

        // Term end and progress do not apply to activities, so both are hidden on every bind.
        itemView.findViewById<TextViewCustom>(R.id.tvTermEnd).visibility = View.GONE
        setImageResource(itemView.findViewById<ImageView>(R.id.icInfo_layoutInfo), R.drawable.ic_v2_event)

        // Throws if duration_expire is null. Zero or a negative value shows the "no_expiry" text
        // instead of a time.
        if (mActivity.duration_expire!! > 0) {
            itemView.findViewById<TextViewCustom>(R.id.tvTimer).setText(LabelUtils().formatExpiryTime(mActivity.duration_expire!!, dataManager))
        } else {
            itemView.findViewById<TextViewCustom>(R.id.tvTimer).setText(dataManager.getDict("no_expiry"))
        }

        itemView.findViewById<View>(R.id.progressHolder).visibility = View.GONE
        itemView.setOnClickListener { v -> dispatchClick(clickListener, mActivity, v) }
    }

    /**
     * The interface Activity click listener.
     */
    interface ActivityClickListener {
        /**
         * On Activity click.
         *
         * @param activity the activity
         */
        fun onActivityClick(activity: Activity?)
    }

    companion object {
        // Forwards an item click to the listener
        private fun dispatchClick(clickListener: ActivityClickListener, mActivity: Activity, view: View) {
            clickListener.onActivityClick(mActivity)
        }
    }

    // This runs during construction, so dataManager is assigned before bind can be called.
    init {

        dataManager = mDataManager
    }
}
