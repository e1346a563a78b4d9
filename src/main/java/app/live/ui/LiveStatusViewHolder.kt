/*
 * Binds a live item's progress-status row once, while the holder is being built. It styles the red
 * flag icon and its faint red background and sets the title from the DataManager dictionary. It
 * then hands the transaction's progress to ProgressColorUtil, which fills the bar, the percentage
 * and the label. When there is no progress, it hides the whole row instead.
 */
package app.live.ui

import android.content.Context
import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.success.live.Live
import com.talsazo.hrd.util.ContentColorResolver
import com.talsazo.hrd.util.ProgressBinder as ProgressColorUtil
import app.ui.helpers.setBackgroundTintRes
import app.ui.helpers.setImageRes
import kotlin.math.roundToInt

class LiveStatusViewHolder(context: Context, itemView: View, val mDataManager: DataManager, val mLive: Live) : RecyclerView.ViewHolder(itemView) {
    fun bindView() {
        itemView.findViewById<ConstraintLayout>(R.id.bg_icFlag).setBackgroundTintRes(R.color.red)
        // Drawable alpha runs from 0 to 255, so 20 leaves the red tint at roughly 8% opacity
        // behind the icon.
        itemView.findViewById<ConstraintLayout>(R.id.bg_icFlag).background.alpha = 20
        itemView.findViewById<TextViewCustom>(R.id.tvTitle).text = mDataManager.getDict("progress_status")
        itemView.findViewById<ImageView>(R.id.icFlag).setImageRes(R.drawable.ic_new_flag)
        // SRC_IN keeps the icon's shape but paints each of its drawn pixels red.
        itemView.findViewById<ImageView>(R.id.icFlag).setColorFilter(ContextCompat.getColor(itemView.context, R.color.red), PorterDuff.Mode.SRC_IN)

        // This is null when either the transaction or its progress is missing, and both cases take
        // the hide branch.
        val progress: BaseProgress? = mLive.transaction?.progress
        if (progress != null) {
            // Missing fields fall back: status becomes 0 for the colour lookup, percent becomes 0,
            // and the label is looked up as an empty key. The percent is rounded to nearest with
            // ties upward, so 42.4f shows 42 and 42.5f shows 43.
            ProgressColorUtil.applyProgressStyle(
                itemView.findViewById<ProgressBar>(R.id.pbProgress),
                mDataManager,
                itemView.findViewById<TextViewCustom>(R.id.tvPercentage),
                itemView.findViewById<TextViewCustom>(R.id.tvStatusLabel),
                ContentColorResolver.getProgressColor(mDataManager, progress.status ?: 0),
                (progress.percent ?: 0.0f).roundToInt(),
                mDataManager.getDict(progress.status_label ?: "")
            )
        } else {
            // No progress to show: hide the whole row
            itemView.visibility = View.GONE
        }
    }

    /**
     * Binding runs in the constructor, so no separate bind call is needed. The constructor's val
     * properties mDataManager and mLive are already assigned when this block runs.
     */
    init {
        bindView()
    }
}
