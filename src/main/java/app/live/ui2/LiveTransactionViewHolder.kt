package app.live.ui2

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.loadImage
import app.ui.helpers.setBackgroundTint
import app.ui.helpers.setBackgroundTintRes
import app.ui.helpers.setImageResource
import app.ui.helpers.setTextColor
import app.ui.helpers.setTextColorRes
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.live.Live
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.util.ContentColorResolver
import com.talsazo.hrd.util.DateUtils2
import com.talsazo.hrd.util.LabelUtils
import com.talsazo.hrd.util.ProgressBinder as ProgressColorUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONObject
import kotlin.math.roundToInt

/**
 * ViewHolder to display live stream in history of transactions.
 *
 * This ViewHolder displays essential information about live streaming events from transactions:
 * - Live stream image
 * - Date and time information (start/end time)
 * - Event title and category
 * - Content type indicator
 * - Progress tracking
 *
 * @property mDataManager Data manager for localized strings and configuration.
 */
class LiveTransactionViewHolder(
    context: Context,
    itemView: View,
    val mDataManager: DataManager
) : RecyclerView.ViewHolder(itemView) {
    
    /**
     * Listener interface for live items in transaction history.
     */
    interface OnLiveClickListener {
        fun onItemClick(live: Live)
    }
    
    /**
     * TypeToken class for JSON deserialization.
     * Used to convert transaction.content into Live model.
     */
    class LiveTypeToken : TypeToken<Live>()
    
    /**
     * Bind live stream data from transaction to the view holder.
     *
     * @param mTransaction The transaction containing the live stream
     * @param clickListener Listener for item clicks
     */
    fun bindTransaction(
        mTransaction: Transaction,
        clickListener: OnLiveClickListener
    ) {
        // Extract live from transaction.content
        val liveObject = mTransaction.content!!
        /**
         * Content is serialized with Gson and parsed back as Live through LiveTypeToken. The `!!`
         * above throws when content is null. JSONObject throws when the serialized content is not
         * a JSON object.
         */
        val gson = Gson()
        val typeToken = LiveTypeToken().type
        val liveJson = JSONObject(Gson().toJson(liveObject)).toString()
        val live: Live = gson.fromJson(liveJson, typeToken)
        
        // Parse date/time
        val dateUtils = DateUtils2
        /**
         * Both times are normalized even when datetime_start is empty, because the time row below
         * uses them whatever the date badge does.
         */
        val startDate = dateUtils.normalizeIsoDateTime(live.datetime_start)
        val endDate = dateUtils.normalizeIsoDateTime(live.datetime_end)
        
        /**
         * This is layout_progress, a different id from layoutProgress, which is made visible
         * further down.
         */
        itemView.findViewById<ConstraintLayout>(R.id.layout_progress).visibility = View.GONE
        
        // Load image
        val imgItem = itemView.findViewById<ImageView>(R.id.imgItem)
        loadImage(imgItem, live.image)
        
        // Configure date badge
        itemView.findViewById<View>(R.id.layout_date).visibility = View.GONE
        if (!live.datetime_start.isNullOrEmpty()) {
            // The badge is shown and coloured only when datetime_start is non-empty. Otherwise it
            // stays hidden.
            itemView.findViewById<View>(R.id.layout_date).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(R.id.tvDate_layoutDate)
                .text = dateUtils.getDayOfMonth(startDate)
            itemView.findViewById<TextViewCustom>(R.id.tvMonth_layoutDate)
                .text = dateUtils.getMonthShort(startDate)
            
            // Color based on status
            if (live.status == 0 || live.status == 1) {
                // Status 0 or 1 - use primary color
                setBackgroundTint(
                    itemView.findViewById(R.id.layout_date),
                    mDataManager.primaryColor
                )
                setTextColorRes(
                    itemView.findViewById(R.id.tvDate_layoutDate),
                    R.color.white
                )
                setTextColorRes(
                    itemView.findViewById(R.id.tvMonth_layoutDate),
                    R.color.white
                )
            } else {
                // Any other status - use gray
                setBackgroundTintRes(
                    itemView.findViewById(R.id.layout_date),
                    R.color.gray_background
                )
                setTextColorRes(
                    itemView.findViewById(R.id.tvDate_layoutDate),
                    R.color.gray
                )
                setTextColorRes(
                    itemView.findViewById(R.id.tvMonth_layoutDate),
                    R.color.gray
                )
            }
        }
        
        // New badge icon
        val imgNew = itemView.findViewById<ImageView>(R.id.img_new)
        setImageResource(imgNew, R.drawable.ic_new_live)
        /**
         * Color.parseColor throws IllegalArgumentException if contentLiveColor is not a parsable
         * colour string.
         */
        imgNew.setColorFilter(Color.parseColor(mDataManager.contentLiveColor))
        
        // Content type label
        val txtContentType = itemView.findViewById<TextViewCustom>(R.id.txt_content_type)
        setTextColor(txtContentType, mDataManager.contentLiveColor)
        /**
         * Throws NullPointerException when content_type or its code is null.
         */
        txtContentType.text = mDataManager.getDict(live.content_type?.code!!)
        
        // Category breadcrumb
        itemView.findViewById<TextViewCustom>(R.id.txt_category).text = ""
        if (!live.category?.name.isNullOrBlank()) {
            // The category text is written only for a non-blank name. A blank name leaves the
            // text empty.
            itemView.findViewById<TextViewCustom>(R.id.txt_category).text =
                LabelUtils().withBullet(live.category?.name)
        }
        
        // Event name
        itemView.findViewById<TextViewCustom>(R.id.txt_name).text = live.name
        
        // Hide badges in transaction history
        itemView.findViewById<TextViewCustom>(R.id.txt_badge_live).visibility = View.GONE
        /**
         * Only the duration row is shown, while the live and free/premium badges are hidden.
         */
        itemView.findViewById<LinearLayout>(R.id.lyt_duration).visibility = View.VISIBLE
        itemView.findViewById<TextViewCustom>(R.id.txt_free_premium).visibility = View.GONE
        
        // Time info
        setImageResource(itemView.findViewById(R.id.icTime_layoutTime), R.drawable.ic_time)
        /**
         * Renders "start - end" from the two normalized times, even when either source value was
         * empty.
         */
        itemView.findViewById<TextViewCustom>(R.id.txt_time).text =
            String.format("%s - %s", 
                dateUtils.formatTimeOfDay(startDate),
                dateUtils.formatTimeOfDay(endDate))
        
        // Show progress indicators
        itemView.findViewById<View>(R.id.layoutProgress).visibility = View.VISIBLE
        
        val txtValue = itemView.findViewById<TextViewCustom>(R.id.tvPercent_layoutProgress)
        setTextColorRes(txtValue, R.color.white)
        
        /**
         * A missing progress falls back to status 0, percent 0 and a lookup of the empty key.
         * Percent is rounded to the nearest int, so 49.5f gives 50.
         */
        ProgressColorUtil.applyProgressStyle(
            itemView.findViewById<ProgressBar>(R.id.progressBar_layoutProgress),
            mDataManager,
            itemView.findViewById<TextViewCustom>(R.id.tvProgress_layoutProgress),
            itemView.findViewById<TextViewCustom>(R.id.tvPercent_layoutProgress),
            ContentColorResolver.getProgressColor(mDataManager, mTransaction.progress?.status ?: 0),
            (mTransaction.progress?.percent ?: 0f).roundToInt(),
            mDataManager.getDict(mTransaction.progress?.status_label ?: "")
        )
        /**
         * Applied after setupProgress, so white replaces any colour that call set on this label.
         */
        setTextColorRes(
            itemView.findViewById(R.id.tvProgress_layoutProgress),
            R.color.white
        )
        /**
         * tvPercent was already set white before setupProgress. It is set again afterwards only
         * for the "expired" label.
         */
        if (mTransaction.progress?.status_label == "expired") {
            setTextColorRes(
                itemView.findViewById(R.id.tvPercent_layoutProgress),
                R.color.white
            )
        }
        
        // Set click listener
        itemView.setOnClickListener { v ->
            notifyLiveClicked(clickListener, live, v)
        }
    }
    
    /**
     * Notify listener that a live item was clicked.
     */
    private fun notifyLiveClicked(listener: OnLiveClickListener, live: Live, v: View) {
        listener.onItemClick(live)
    }
}
