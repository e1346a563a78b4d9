/*
 * Binds one Transaction to a RecyclerView row by first turning its content into an Activity, then
 * filling the row from both objects. The activity supplies image and name, while the transaction
 * supplies the method label, the end date as expiry text and the checklist progress. Each optional
 * part is filled or explicitly cleared, so a reused row keeps nothing from its previous item. A
 * row click passes the parsed activity, not the transaction, to the listener.
 */
package c4

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.util.DateUtils2
import com.talsazo.hrd.util.LabelFactory
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import compat.ColorResolver
import app.hrd.ui.ProgressDisplay
import app.ui.helpers.loadImage
import app.ui.helpers.setGradientColor
import math.PercentUtils
import org.json.JSONObject

class TransactionViewHolder2(
    context: Context,
    itemView: View,
    val dataManager: DataManager
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Receives the Activity parsed from a transaction's content rather than the transaction
     * itself.
     */
    interface ActivityClickListener {
        fun onTransactionClick(activity: Activity)
    }

    /**
     * The content must be non-null, or the !! throws. Rows without a method label get tvType
     * hidden, and rows without progress get the progress views cleared.
     */
    fun bindTransaction(mTransaction: Transaction, clickListener: ActivityClickListener) {
        // Re-serialize the transaction content and parse it as an Activity
        var mActivity = Gson().fromJson<Activity>(
            JSONObject(
                Gson().toJson(mTransaction.content!!)
            ).toString(), object : TypeToken<Activity>() {}.type
        )

        // The content must serialize to a JSON object, or JSONObject throws JSONException; only
        // fields whose JSON names match Activity's are filled.
        itemView.findViewById<ImageView>(R.id.imgItem).loadImage(mActivity.image)

        // Together with the check below, this sets tvType visibility on every bind, with the label
        // text and a gradient of its colour when present.
        if (mTransaction.method_label != null) {
            val label = LabelFactory().createLabel(
                itemView.context,
                dataManager,
                mTransaction.method_label!!
            )
            itemView.findViewById<TextViewCustom>(R.id.tvType).text = label.label
            itemView.findViewById<TextViewCustom>(R.id.tvType).setGradientColor(label.color)
            itemView.findViewById<TextViewCustom>(R.id.tvType).visibility = View.VISIBLE
        }

        if (mTransaction.method_label == null) {
            itemView.findViewById<TextViewCustom>(R.id.tvType).visibility = View.GONE
        }

        itemView.findViewById<TextViewCustom>(R.id.tvName).text = mActivity.name
        itemView.findViewById<ImageView>(R.id.imgTime).setImageDrawable(
            ColorResolver.resolveDrawable(
                itemView.context,
                R.drawable.ic_v2_total_time
            )
        )
        // Color.parseColor throws if primaryColor cannot be parsed.
        itemView.findViewById<ImageView>(R.id.imgTime).setColorFilter(Color.parseColor(dataManager.primaryColor))
        if (mTransaction.datetime_end == null) {
            itemView.findViewById<TextViewCustom>(R.id.tvExpire).text = dataManager.getDict("no_expiry")
        } else {
            // The normalized date is formatted, then joined after the "expired_on" text with one
            // space.
            val normalized = DateUtils2.normalizeIsoDateTime(mTransaction.datetime_end)
            val expiryDateStr = DateUtils2.formatDayMonthYear(normalized)
            itemView.findViewById<TextViewCustom>(R.id.tvExpire).text = String.format(
                "%s %s",
                dataManager.getDict("expired_on"),
                expiryDateStr
            )
        }
        // Missing checklist counts default to 0 and a missing percent to 0f before rounding, so
        // ProgressDisplay always gets numbers to write into the views.
        if (mTransaction.progress != null) {
            val progressDisplay = ProgressDisplay(
                itemView.context,
                dataManager,
                mTransaction.progress!!,
                mTransaction.progress?.count_checklist_complete ?: 0,
                mTransaction.progress?.count_checklist ?: 0,
                PercentUtils.round(mTransaction.progress?.percent ?: 0f)
            )
            progressDisplay.bindViews(
                itemView.findViewById<TextViewCustom>(R.id.tvProgress),
                itemView.findViewById<TextViewCustom>(R.id.tvProgressDetail),
                itemView.findViewById<ProgressBar>(R.id.progressBar)
            )
        } else {
            // Clearing all three keeps a recycled row from showing an earlier item's progress.
            itemView.findViewById<TextViewCustom>(R.id.tvProgress).text = ""
            itemView.findViewById<TextViewCustom>(R.id.tvProgressDetail).text = ""
            itemView.findViewById<ProgressBar>(R.id.progressBar).progress = 0
        }

        // Set on every bind so the click reports this row's parsed activity.
        itemView.setOnClickListener {
            clickListener.onTransactionClick(mActivity)
        }
    }
}
