/*
 * Binds one transaction row for onboard content. The transaction's content is converted into an
 * Onboard that supplies the image, a background colored from that image, the type label from its
 * content type code, an optional bulleted category and the title. If the transaction has progress,
 * the progress and detail layouts are styled through ProgressBinder with a color from
 * ContentColorResolver; otherwise the info bar shows the date range instead. Each branch sets the
 * visibility of every affected view both ways, so a recycled holder does not keep a previous row's
 * state. Clicking the row passes the Onboard to the listener.
 */
package exam.viewholder

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.loadDominantColorBackground
import app.ui.helpers.loadDrawable
import app.ui.helpers.loadImage
import app.ui.helpers.setTextColor
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.onboard.Onboard
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.util.ContentColorResolver
import com.talsazo.hrd.util.DateUtils2
import com.talsazo.hrd.util.LabelUtils
import com.talsazo.hrd.util.ProgressBinder as ProgressColorUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.item_onboard.view.*
import org.json.JSONObject
import kotlin.math.roundToInt

class OnboardViewHolder(context: Context, itemView: View, val dataManager: DataManager) :
    RecyclerView.ViewHolder(itemView) {

    fun bindOnboard(transaction: Transaction, clickListener: OnboardClickListener) =
        with(itemView) {
            // content must be non-null; it is round-tripped through JSON into an Onboard, and
            // fields absent from it stay at Gson's defaults.
            val onboard: Onboard = transaction.content!!.let {
                Gson().let { gson ->
                    gson.fromJson(JSONObject(Gson().toJson(it)).toString(), object : TypeToken<Onboard>() {}.type)
                }
            }

            /**
             * load image
             */
            imgItem.loadImage(onboard.image)
            // The background color is derived from the same image URL, not from any stored color.
            imgItemBackground.loadDominantColorBackground(onboard.image)

            /**
             * Show Type
             */
            icType_layoutType.loadDrawable(R.drawable.ic_v2_onboard)
            // contentOnboardColor must be a string Color.parseColor accepts, such as #RRGGBB, or
            // this line throws IllegalArgumentException.
            icType_layoutType.setColorFilter(Color.parseColor(dataManager.contentOnboardColor))
            tvType_layoutType.setTextColor(dataManager.contentOnboardColor)

            onboard.let {
                // A null, empty or whitespace-only category name hides the category; in both
                // branches content_type.code must be non-null, and only the category's visibility
                // differs.
                if (!it.category?.name.isNullOrBlank()) {
                    tvType_layoutType.text = dataManager.getDict(it.content_type?.code!!)
                    // show category for onboard
                    tvCategory.visibility = View.VISIBLE
                    tvCategory.text = LabelUtils().withBullet(it.category?.name)
                } else {
                    tvType_layoutType.text = dataManager.getDict(it.content_type?.code!!)
                    tvCategory.visibility = View.GONE
                }

            }

            /**
             * Content Title
             */
            tvName.text = onboard.name

            /**
             * Expiry in gray bar
             */
            icInfo_layoutInfo.loadDrawable(R.drawable.ic_v2_event)

            /**
             * Status
             */
            transaction.let {
                // A range is shown only when both dates exist; if either is null, the "no_expiry"
                // text appears instead.
                if (it.datetime_start != null && it.datetime_end != null) {
                    val startDate = DateUtils2.normalizeIsoDateTime(it.datetime_start)
                    val endDate = DateUtils2.normalizeIsoDateTime(it.datetime_end)
                    tvExpiryRange.text = DateUtils2.formatDateRange(startDate, endDate)
                } else {
                    tvExpiryRange.text = dataManager.getDict("no_expiry")
                }
            }

            // Progress present shows the progress and detail layouts and hides the info bar; the
            // absent case below does the reverse.
            transaction.progress?.let { progress ->
                layoutProgress.visibility = View.VISIBLE
                layoutInfo.visibility = View.GONE
                layoutDetail.visibility = View.VISIBLE
                // Apply progress bar color
                ProgressColorUtil.applyProgressStyle(
                    progressBar,
                    dataManager,
                    tvStatus,
                    tvPercent,
                    ContentColorResolver.getProgressColor(dataManager, progress.status ?: 0),
                    (progress.percent ?: 0F).roundToInt(),
                    dataManager.getDict(progress.status_label ?: "")
                )
            } ?: run {
                layoutProgress.visibility = View.GONE
                layoutInfo.visibility = View.VISIBLE
                layoutDetail.visibility = View.GONE
                // Without progress, the date range goes into the info bar's text view by the same
                // rule as above.
                transaction.let {
                    if (it.datetime_start != null && it.datetime_end != null) {
                        val startDate = DateUtils2.normalizeIsoDateTime(it.datetime_start)
                        val endDate = DateUtils2.normalizeIsoDateTime(it.datetime_end)
                        tvExpiryRangeInfo.text = DateUtils2.formatDateRange(startDate, endDate)
                    } else {
                        tvExpiryRangeInfo.text = dataManager.getDict("no_expiry")
                    }
                }
            }

            // The listener receives the parsed Onboard, not the Transaction.
            setOnClickListener { clickListener.onOnboardClick(onboard) }
        }

    interface OnboardClickListener {
        fun onOnboardClick(onboard: Onboard?)
    }
}
