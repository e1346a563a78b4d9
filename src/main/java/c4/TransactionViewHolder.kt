/*
 * Fills a card for a Transaction by converting its content into an Activity, then showing that
 * activity's image, type, category, name and expiry. Below these it shows either a styled progress
 * block or a second expiry row. Colors, dictionary text and progress styling come from the
 * DataManager given at construction. bind can throw JSONException from the conversion step. The
 * click listener it installs hands the converted Activity, not the Transaction, to the
 * TransactionClickListener.
 */
package c4

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.util.ContentColorResolver
import com.talsazo.hrd.util.LabelUtils
import com.talsazo.hrd.util.ProgressBinder as ProgressColorUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import math.PercentUtils
import org.json.JSONException
import org.json.JSONObject
import app.ui.helpers.loadDrawableInto
import app.ui.helpers.loadImage
import app.ui.helpers.setImageResource
import app.ui.helpers.setTextColor
import com.talsazo.blcp.R.id as ViewIds

class TransactionViewHolder(context: Context, itemView: View, mDataManager: DataManager) : RecyclerView.ViewHolder(itemView) {
    val dataManager: DataManager

    init {
        dataManager = mDataManager
    }

    @Throws(JSONException::class)
    fun bind(mTransaction: Transaction, clickListener: TransactionClickListener) {
        // Round-trip the raw content through JSON to map it onto an Activity
        val gson = Gson()
        // Gson writes the content to JSON text, JSONObject parses that text and throws
        // JSONException if it is not a JSON object, and Gson reads the result back as an Activity.
        // Fields whose names match Activity's carry over. A null content throws
        // NullPointerException at the !!.
        val mActivity: Activity = gson.fromJson(
            JSONObject(
                Gson().toJson(
                    mTransaction.content!!,
                ),
            ).toString(),
            object : TypeToken<Activity>() {
            }.getType(),
        )

        val cardImage: ImageView = itemView.findViewById(ViewIds.imgItem)
        loadImage(cardImage, mActivity.getImage())

        val placeholder: ImageView = itemView.findViewById(ViewIds.imgItemBackground)
        loadDrawableInto(placeholder, mActivity.getImage())

        val activityIcon: ImageView = itemView.findViewById(ViewIds.icType_layoutType)
        setImageResource(activityIcon, R.drawable.ic_v2_activity)
        activityIcon.setColorFilter(Color.parseColor(dataManager.getContentActivityColor()))

        val contentType: TextViewCustom = itemView.findViewById(ViewIds.tvType_layoutType)
        setTextColor(contentType, dataManager.getContentActivityColor())

        // A non-blank category name makes the category view visible with a bullet; otherwise it is
        // GONE. The type text is the same in both branches and throws if the content type or its
        // code is null.
        if (!mActivity.getCategory()?.getName().isNullOrBlank()) {
            contentType.setText(dataManager.getDict(mActivity.getContent_type()?.code!!))

            val categoryName: TextViewCustom = itemView.findViewById(ViewIds.tvCategory)
            categoryName.setVisibility(View.VISIBLE)
            categoryName.setText(
                LabelUtils().withBullet(
                    if (mActivity.getCategory() != null) mActivity.getCategory()!!.getName() else null,
                ),
            )
        } else {
            contentType.setText(dataManager.getDict(mActivity.getContent_type()?.code!!))
            itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).setVisibility(View.GONE)
        }

        val contentTitle: TextViewCustom = itemView.findViewById(ViewIds.tvName)
        contentTitle.setText(mActivity.getName())

        val expiryIcon: ImageView = itemView.findViewById(ViewIds.icInfo_layoutInfo)
        setImageResource(expiryIcon, R.drawable.ic_v2_event)

        val d = mActivity.getDuration_expire()?.let { it / 3600 }
        val h = mActivity.getDuration_expire()?.let { it % 3600 / 60 }

        // A null duration throws here. A positive value, for example 3600, is formatted by
        // formatExpiryTime; zero or a negative value shows "no_expiry".
        if (mActivity.getDuration_expire()!! > 0) {
            var text: TextViewCustom

            text = itemView.findViewById(ViewIds.tvInfo_layoutInfo)
            text.setText(
                LabelUtils().formatExpiryTime(mActivity.getDuration_expire(), dataManager),
            )
        } else {
            val text: TextViewCustom = itemView.findViewById(ViewIds.tvInfo_layoutInfo)
            text.setText(dataManager.getDict("no_expiry"))
        }
        // progressBound is used only as a flag. It stays null unless a progress object is present,
        // and the block further down checks it to choose the fallback layout.
        var progressBound: Any? = null
        val progress: BaseProgress? = mTransaction.progress
        if (progress != null) {
            progressBound = Unit

            // Both sides of the toggle are set so that a reused holder switching between
            // transactions with and without progress shows the right layout.
            itemView.findViewById<View>(ViewIds.layoutProgress).setVisibility(View.VISIBLE)
            itemView.findViewById<LinearLayout>(ViewIds.layoutInfo2).setVisibility(View.GONE)
            // The bar color comes from ContentColorResolver for the status, and the percent is
            // rounded by PercentUtils.round; a missing status or percent counts as zero.
            ProgressColorUtil.applyProgressStyle(
                itemView.findViewById<ProgressBar>(ViewIds.progressBar),
                dataManager,
                itemView.findViewById<TextViewCustom>(ViewIds.tvProgressValue),
                itemView.findViewById<TextViewCustom>(ViewIds.tvProgressText),
                ContentColorResolver.getProgressColor(
                    dataManager,
                    progress.getStatus() ?: 0,
                ),
                PercentUtils.round(
                    progress.getPercent() ?: 0f,
                ),
                dataManager.getDict(
                    progress.getStatus_label() ?: "",
                ),
            )
        }
        // Without progress, the progress and extra layouts are hidden and the second info row
        // shows the expiry with the same rule as above. The extra layout is set only in this
        // branch.
        if (progressBound == null) {
            itemView.findViewById<View>(ViewIds.layoutProgress).setVisibility(View.GONE)
            itemView.findViewById<LinearLayout>(ViewIds.layoutInfo2).setVisibility(View.VISIBLE)
            itemView.findViewById<View>(ViewIds.layoutProgressExtra).setVisibility(View.GONE)

            val expiryIcon: ImageView = itemView.findViewById(ViewIds.icInfo_layoutInfo2)
            setImageResource(expiryIcon, R.drawable.ic_v2_event)

            if (mActivity.getDuration_expire() > 0) {
                var text: TextViewCustom? = null
                text = itemView.findViewById(ViewIds.tvInfo_layoutInfo2)
                text!!.setText(
                    LabelUtils().formatExpiryTime(
                        mActivity.getDuration_expire(),
                        dataManager,
                    ),
                )
            } else {
                val text: TextViewCustom = itemView.findViewById(ViewIds.tvInfo_layoutInfo2)
                text.setText(dataManager.getDict("no_expiry"))
            }
        }

        // The listener receives the Activity built above, so the Transaction and its progress are
        // not passed on.
        itemView.setOnClickListener(View.OnClickListener { v: View? -> clickListener.onTransactionClick(mActivity) })
    }

    /**
     * Tap callback; position receives the converted Activity, not an index.
     */
    interface TransactionClickListener {
        fun onTransactionClick(position: Activity?)
    }
}
