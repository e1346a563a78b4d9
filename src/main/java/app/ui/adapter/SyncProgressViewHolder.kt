/*
 * Fills one sync progress row with a title, a status label with a rounded percentage, and a
 * progress bar. The label and the bar are coloured by the status through ContentColorResolver. The
 * holder also keeps the whole SyncProgress, so rows without a parent content name can fall back to
 * its name. Taps hand the bound Progress to the listener.
 */
package app.ui.adapter

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.setTextColor
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.syncprogress.SyncProgress
import com.talsazo.hrd.util.ContentColorResolver
import kotlin.math.roundToInt

class SyncProgressViewHolder(itemView: View, val dataManager: DataManager,
                             val syncProgress: SyncProgress?,
                             var listener: OnProgressClickListener?) : RecyclerView.ViewHolder(itemView) {

    fun bind(mProgress: SyncProgress.Progress) {

        val colour = ContentColorResolver.getProgressColor(dataManager, mProgress.status ?: 0)

        // Without a parent content name, the title of the whole sync progress is shown
        if (mProgress.parent_content?.name == null) itemView.findViewById<TextViewCustom>(R.id.tvName).text = syncProgress?.name
        else itemView.findViewById<TextViewCustom>(R.id.tvName).text = mProgress.parent_content?.name ?: ""

        // A null percent counts as 0, and roundToInt rounds to the nearest whole number, so 66.6
        // becomes 67 and the status reads like "<label> 67%".
        val percentage = (mProgress.percent ?: 0f).roundToInt()
        itemView.findViewById<TextViewCustom>(R.id.tvStatus).text = String.format("%s %d%%", dataManager.getDict(mProgress.status_label ?: ""), percentage)
        setTextColor(itemView.findViewById(R.id.tvStatus), colour)

        // The cast needs the bar's progress drawable to be a LayerDrawable with at least two
        // layers. Only layer 1 is tinted, and Color.parseColor needs colour to be a colour string
        // such as "#RRGGBB".
        val layerDrawable = itemView.findViewById<ProgressBar>(R.id.progressBar)?.progressDrawable as LayerDrawable

        val progressBar = layerDrawable.getDrawable(1)
        progressBar.setColorFilter(Color.parseColor(colour), PorterDuff.Mode.SRC_IN)
        itemView.findViewById<ProgressBar>(R.id.progressBar).progress = percentage

        itemView.setOnClickListener { listener?.onProgressClick(mProgress) }
    }

    interface OnProgressClickListener {
        fun onProgressClick(progress: SyncProgress.Progress)
    }
}
