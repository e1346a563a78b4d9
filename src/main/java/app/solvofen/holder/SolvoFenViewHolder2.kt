/*
 * Binds one transaction row in a RecyclerView by converting the transaction's untyped content into
 * a SolvoFen and filling the row's views from it. Two layouts alternate. Items without an image
 * show a tinted icon frame with the first status label. Items with an image show the image
 * container with the second label. A provider line, a date line and a click handler follow. Taps
 * go through the companion's onLearningClick, which hands the parsed SolvoFen and the
 * transaction's progress to the caller's LearningClickListener.
 */
package app.solvofen.holder

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.hrd.ui.ChoiceFormatter
import app.ui.helpers.loadImage
import app.ui.helpers.loadThumb
import app.ui.helpers.loadThumbRes
import app.ui.helpers.setBackgroundColor
import app.ui.helpers.setBackgroundTint
import app.ui.helpers.setTextColorRes
import com.talsazo.blcp.R
import com.talsazo.blcp.R.id as ResourceIds
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.success.solvofen.SolvoFen
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.util.DateUtils2 as DateFormatter
import com.talsazo.hrd.util.ContentColorResolver as PathColorHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import de.hdodenhof.circleimageview.CircleImageView
import org.json.JSONException
import org.json.JSONObject

/**
 * Views are looked up from itemView on each bind and not cached. Every branch below sets the
 * visibility it depends on, so a recycled holder does not keep visibility left over from a
 * previous row.
 */
class SolvoFenViewHolder2(context: Context, itemView: View, mDataManager: DataManager) : RecyclerView.ViewHolder(itemView) {

    val dataManager = mDataManager

    /**
     * JSONException comes from the JSONObject constructor when the Gson output is not a JSON
     * object. A null content fails earlier, at the !! on the next line.
     */
    @Throws(JSONException::class)
    fun bindTransaction(mTransaction: Transaction, clickListener: SolvoFenViewHolder2.LearningClickListener) {
        val content = mTransaction.content!!
        // The content is untyped; round-trip it through JSON to read it as a SolvoFen
        val solvoFen : SolvoFen = Gson().fromJson(JSONObject(Gson().toJson(content)).toString(), object : TypeToken<SolvoFen>() {}.type)
        val isNullOrEmptyImage = solvoFen.image.isNullOrEmpty()

        // Each branch shows one container and sets the other to GONE, so exactly one status label
        // is visible per row.
        if (isNullOrEmptyImage) {
            itemView.findViewById<RelativeLayout>(ResourceIds.tipe_ppl_container).visibility = View.GONE
            itemView.findViewById<FrameLayout>(ResourceIds.layoutSolvoFenIcon).visibility = View.VISIBLE
            itemView.findViewById<FrameLayout>(ResourceIds.layoutSolvoFenIcon).setBackgroundTint(dataManager.getContentSolvoFenColor())
            itemView.findViewById<TextViewCustom>(ResourceIds.tvlabelItem1).setTextColorRes(R.color.white)
            // status_label is used as a dictionary key for the label text. The background colour
            // comes from the numeric status, which falls back to 0 when the transaction has no
            // progress.
            itemView.findViewById<TextViewCustom>(ResourceIds.tvlabelItem1).text = dataManager.getDict(mTransaction.progress?.status_label ?: "")
            itemView.findViewById<TextViewCustom>(ResourceIds.tvlabelItem1).setBackgroundColor(PathColorHelper.getProgressColor(dataManager, mTransaction.progress?.status ?: 0))

            // This runs after the white text colour is set above, so "not_start" rows end up with
            // gray text. Swapping the order would leave them white.
            if (mTransaction.progress?.status_label == "not_start") {
                itemView.findViewById<TextViewCustom>(ResourceIds.tvlabelItem1).setTextColorRes(R.color.gray)
            }
        } else {
            itemView.findViewById<ImageView>(ResourceIds.imgSolvoFen).loadImage(solvoFen.image)
            itemView.findViewById<RelativeLayout>(ResourceIds.tipe_ppl_container).visibility = View.VISIBLE
            itemView.findViewById<FrameLayout>(ResourceIds.layoutSolvoFenIcon).visibility = View.GONE
            itemView.findViewById<TextViewCustom>(ResourceIds.tvlabelItem2).setTextColorRes(R.color.white)
            itemView.findViewById<TextViewCustom>(ResourceIds.tvlabelItem2).text = dataManager.getDict(mTransaction.progress?.status_label ?: "")
            itemView.findViewById<TextViewCustom>(ResourceIds.tvlabelItem2).setBackgroundColor(PathColorHelper.getProgressColor(dataManager, mTransaction.progress?.status ?: 0))

            if (mTransaction.progress?.status_label == "not_start") {
                itemView.findViewById<TextViewCustom>(ResourceIds.tvlabelItem2).setTextColorRes(R.color.gray)
            }
        }
        itemView.findViewById<TextViewCustom>(ResourceIds.tv_name).text = solvoFen.name

        // The provider display needs both the feature flag and a provider object. Otherwise a
        // non-empty source string is shown next to the bundled cover drawable.
        if (dataManager.getProviderIsEnabled() && solvoFen.provider != null) {
            itemView.findViewById<TextViewCustom>(ResourceIds.tv_provider).visibility = View.VISIBLE
            itemView.findViewById<CircleImageView>(ResourceIds.imgContentProvider).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(ResourceIds.tv_provider).text = String.format("%s", solvoFen.provider!!.name)
            itemView.findViewById<CircleImageView>(ResourceIds.imgContentProvider).loadThumb(solvoFen.provider!!.image)
        } else if (solvoFen.source != null && solvoFen.source!!.isNotEmpty()) {
            itemView.findViewById<TextViewCustom>(ResourceIds.tv_provider).visibility = View.VISIBLE
            itemView.findViewById<CircleImageView>(ResourceIds.imgContentProvider).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(ResourceIds.tv_provider).text = String.format("%s", solvoFen.source)
            itemView.findViewById<CircleImageView>(ResourceIds.imgContentProvider).loadThumbRes(R.drawable.cover_provider)
        } else {
            itemView.findViewById<TextViewCustom>(ResourceIds.tv_provider).visibility = View.GONE
            // Unlike GONE, INVISIBLE keeps the avatar's space in the layout while the provider
            // text is removed.
            itemView.findViewById<CircleImageView>(ResourceIds.imgContentProvider).visibility = View.INVISIBLE
        }

        // Color.parseColor throws IllegalArgumentException if the primary colour string cannot be
        // parsed.
        itemView.findViewById<ImageView>(ResourceIds.icon_clock).setColorFilter(Color.parseColor(dataManager.getPrimaryColor()))
        // The container is made visible again on every bind, because an earlier bind of this
        // recycled holder may have set it to GONE below.
        itemView.findViewById<LinearLayout>(ResourceIds.datetime_container).visibility = View.VISIBLE
        // A non-zero duration_expire is treated as seconds. It is converted with secondsToDays,
        // made plural or singular through formatChoice with the "days" entry, and followed by the
        // "of_learning_period" text.
        if (solvoFen.duration_expire != 0) {
            itemView.findViewById<TextViewCustom>(ResourceIds.tv_datetime).text = String.format("%s %s", ChoiceFormatter.formatChoice(dataManager.getDict("days"), DateFormatter.secondsToDays(solvoFen.duration_expire)), dataManager.getDict("of_learning_period"))
        } else {
            val datetime_start = mTransaction.datetime_start
            val datetime_end = mTransaction.datetime_end
            // With both dates empty the line is hidden, and with only a start the "no_expiry" text
            // is shown. The last branch also handles an empty start with an end present, and
            // passes that empty start on to normalizeIsoDateTime.
            if (datetime_start.isNullOrEmpty() && datetime_end.isNullOrEmpty()) {
                itemView.findViewById<LinearLayout>(ResourceIds.datetime_container).visibility = View.GONE
            } else if (!datetime_start.isNullOrEmpty() && datetime_end.isNullOrEmpty()) {
                itemView.findViewById<TextViewCustom>(ResourceIds.tv_datetime).text = dataManager.getDict("no_expiry")
            } else {
                itemView.findViewById<TextViewCustom>(ResourceIds.tv_datetime).text = DateFormatter.formatDateRange(DateFormatter.normalizeIsoDateTime(datetime_start), DateFormatter.normalizeIsoDateTime(datetime_end))
            }
        }
        // The lambda captures this bind's solvoFen and transaction. Rebinding the holder replaces
        // the listener, so a tap always reports the row currently shown.
        itemView.setOnClickListener { onLearningClick(clickListener, solvoFen, mTransaction, it) }
    }
    /**
     * The single callback's first argument is the parsed SolvoFen, despite its name. The second
     * argument is the transaction's progress, or an empty one.
     */
    interface LearningClickListener {

        fun onProgressClick(mTransaction: SolvoFen, progress: BaseProgress)
    }


    companion object {
        private fun onLearningClick(clickListener: SolvoFenViewHolder2.LearningClickListener, mSolvoFen: SolvoFen, mTransaction: Transaction, view: View) {
            // A transaction without progress, which binding tolerates, passes an empty progress.
            clickListener.onProgressClick(mSolvoFen, mTransaction.progress ?: BaseProgress())
        }
    }


}
