/*
 * Fills one certificate row of a RecyclerView as soon as the holder is built: the init block calls
 * bind, which reads only the Obsaren and Bitmap given to the constructor and never an adapter
 * position. bind first sets the name and the hint text from dictionary lookups. It then picks the
 * download-period wording from type_expire. Last, it uses is_approve to choose between the
 * certificate image and the not-available layout.
 */
package app.obsaren

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.hrd.ui.ChoiceFormatter
import com.talsazo.blcp.R.id as ViewIds
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.obsaren.Obsaren
import com.talsazo.hrd.util.DateUtils2 as DateFormatter

class ObsarenViewHolder(
    context: Context,
    itemView: View,
    val dataManager: DataManager,
    val obsaren: Obsaren,
    val bitmap: Bitmap?
) : RecyclerView.ViewHolder(itemView) {

    init {
        // bind runs inside the constructor, so itemView must already hold every id looked up
        // below, or the text and visibility assignments fail on a null view.
        bind()
    }

    fun bind() {
        val dateFormatter = DateFormatter
        // Both dates are normalized before the branch even though type 0 never shows them, so a
        // malformed value from the response is handled here for every row.
        val datetimeStart = dateFormatter.normalizeIsoDateTime(obsaren.content_period_download.datetime_start)
        val datetimeEnd = dateFormatter.normalizeIsoDateTime(obsaren.content_period_download.datetime_end)
        
        // Set certificate name
        itemView.findViewById<TextViewCustom>(ViewIds.certificateName).text = obsaren.name
        
        // Show hint
        itemView.findViewById<TextViewCustom>(ViewIds.notAvailableText).text = 
            dataManager.getDict("not_available_to_download")
        
        // Set download period based on type
        when (obsaren.content_period_download.type_expire) {
            // Type 0 hides untilText. A type_expire outside 0, 1 and 2 matches no branch and
            // leaves both texts as the layout defines them.
            0 -> {
                // No expiry
                itemView.findViewById<TextViewCustom>(ViewIds.openDownloadText).text = 
                    java.lang.String.format("%s : %s", 
                        dataManager.getDict("open_download"), 
                        dataManager.getDict("no_expiry"))
                itemView.findViewById<TextViewCustom>(ViewIds.untilText).visibility = View.GONE
            }
            // Type 1 never sets untilText visibility, so the line shows only if the layout leaves
            // it visible.
            1 -> {
                // Date range
                itemView.findViewById<TextViewCustom>(ViewIds.openDownloadText).text = 
                    java.lang.String.format("%s : %s", 
                        dataManager.getDict("open_download"),
                        dateFormatter.formatDayMonthYear(datetimeStart))
                itemView.findViewById<TextViewCustom>(ViewIds.untilText).text = 
                    java.lang.String.format("%s %s", 
                        dataManager.getDict("until"),
                        dateFormatter.formatDayMonthYear(datetimeEnd))
            }
            // Type 2 shows a duration until the row is approved. ChoiceFormatter picks the wording
            // from the days_after_approval pattern for download_duration, for example a count of
            // 7. Once approved, the row shows concrete start and end dates, as type 1 does.
            2 -> {
                // Duration from approval
                if (!obsaren.is_approve) {
                    itemView.findViewById<TextViewCustom>(ViewIds.openDownloadText).text = 
                        java.lang.String.format("%s : %s", 
                            dataManager.getDict("open_download"), 
                            ChoiceFormatter.formatChoice(
                                dataManager.getDict("days_after_approval"),
                                obsaren.download_duration
                            ))
                    itemView.findViewById<TextViewCustom>(ViewIds.untilText).visibility = View.GONE
                } else {
                    itemView.findViewById<TextViewCustom>(ViewIds.openDownloadText).text = 
                        java.lang.String.format("%s : %s", 
                            dataManager.getDict("open_download"),
                            dateFormatter.formatDayMonthYear(datetimeStart))
                    itemView.findViewById<TextViewCustom>(ViewIds.untilText).text = 
                        java.lang.String.format("%s %s", 
                            dataManager.getDict("until"),
                            dateFormatter.formatDayMonthYear(datetimeEnd))
                }
            }
        }
        
        // Show the certificate image once approved, otherwise the unavailable notice
        if (obsaren.is_approve) {
            itemView.findViewById<ImageView>(ViewIds.certificateImage).visibility = View.VISIBLE
            itemView.findViewById<LinearLayout>(ViewIds.notAvailableLayout).visibility = View.GONE
            
            // An approved row whose bitmap is still null shows the preload drawable in place of
            // the certificate.
            if (bitmap != null) {
                itemView.findViewById<ImageView>(ViewIds.certificateImage).setImageBitmap(bitmap)
            } else {
                itemView.findViewById<ImageView>(ViewIds.certificateImage).setImageResource(R.drawable.preload)
            }
        } else {
            // An unapproved row hides the image whether or not a bitmap was passed.
            itemView.findViewById<ImageView>(ViewIds.certificateImage).visibility = View.GONE
            itemView.findViewById<LinearLayout>(ViewIds.notAvailableLayout).visibility = View.VISIBLE
        }
    }
}
