/*
 * Binds one transaction row for a method item. The transaction's content is converted into an
 * Onboard, whose image and name fill the row, while the transaction's own label, end date and
 * progress drive the badge, the expiry text and the progress area. Colors and localized texts come
 * from the DataManager. Clicking the row passes the converted Onboard to the listener.
 */
package exam.viewholder

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.hrd.ui.ProgressDisplay
import app.ui.helpers.loadImage
import app.ui.helpers.setGradientColor
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.onboard.Onboard
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.util.DateUtils2
import com.talsazo.hrd.util.LabelFactory
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.item_onboard_method.view.*
import org.json.JSONObject
import kotlin.math.roundToInt

class MethodViewHolder(context: Context, itemView: View, val dataManager: DataManager) :
    RecyclerView.ViewHolder(itemView) {

    fun bindMethod(transaction: Transaction, clickListener: MethodClickListener) =
        with(itemView) {

            // content must be non-null; it is serialized to JSON and parsed back as an Onboard, so
            // any fields it lacks are left at Gson's defaults.
            val onboard: Onboard = transaction.content!!.let {
                Gson().let { gson ->
                    gson.fromJson(JSONObject(Gson().toJson(it)).toString(), object : TypeToken<Onboard>() {}.type)
                }
            }

            /**
             * Image
             */
            imgItem.loadImage(onboard.image)

            /**
             * Badge Label
             */
            transaction.method_label?.let { label ->
                val labelItem = LabelFactory().createLabel(context, dataManager, label)
                tvType.text = labelItem.label
                tvType.setGradientColor(labelItem.color)
                tvType.visibility = View.VISIBLE
            }

            // Together with the block above, this sets the badge visibility both ways, because a
            // recycled holder keeps the previous row's visibility.
            transaction.method_label ?: run {
                tvType.visibility = View.GONE
            }

            /**
             * Name
             */
            tvName.text = onboard.name

            /**
             * Icon
             */
            ivIcon.setColorFilter(Color.parseColor(dataManager.primaryColor))

            /**
             * Expiry
             */
            transaction.datetime_end?.let {
                // The end date is normalized before formatting; the text is the "expired_on"
                // dictionary entry, a space, then the formatted date.
                val textExpiry = DateUtils2.normalizeIsoDateTime(it)
                tvExpiry.text = "${dataManager.getDict("expired_on")} ${
                    DateUtils2.formatDayMonthYear(textExpiry)
                }"
            } ?: run {
                tvExpiry.text = dataManager.getDict("no_expiry")
            }

            /**
             * layout progress
             */
            transaction.progress?.let {
                // When progress exists, count_material_complete, count_material and percent must
                // be non-null; percent is rounded, so 66.6 becomes 67.
                ProgressDisplay(
                    context,
                    dataManager,
                    it,
                    it.count_material_complete!!,
                    it.count_material!!,
                    it.percent!!.roundToInt()
                ).bindViews(tvProgress, tvProgressStatus, progressBarMethod)

                layoutProgressContainer.visibility = View.VISIBLE

            } ?: run {
                // INVISIBLE rather than GONE keeps the container's space in the layout when there
                // is no progress.
                layoutProgressContainer.visibility = View.INVISIBLE
            }

            // The listener receives the parsed Onboard, not the Transaction.
            setOnClickListener { clickListener.onMethodClick(onboard) }
        }

    interface MethodClickListener {
        fun onMethodClick(onboard: Onboard?)
    }
}
