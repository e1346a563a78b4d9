/*
 * Binds a progress row. The red-tinted flag and the status label are always set. When a progress
 * is present, ProgressBinder then styles the progress bar, its label and the percentage value.
 */
package app.obvilin.ui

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
import com.talsazo.hrd.util.ContentColorResolver
import com.talsazo.hrd.util.ProgressBinder as ProgressColorUtil
import app.ui.helpers.setBackgroundTintRes
import app.ui.helpers.setDrawableRes
import com.talsazo.blcp.R.id as ViewIds
import kotlin.math.roundToInt

/**
 * Binds from init, and again whenever its adapter sets a new progress. A null progress hides the
 * whole row.
 */
class ProgressViewHolder2(
    context: Context,
    itemView: View,
    mDataManager: DataManager,
    var progress: BaseProgress?
) :
    RecyclerView.ViewHolder(itemView) {

    val dataManager = mDataManager

    init {
        bindProgress()
    }

    /**
     * Each call reads the current progress field, so a caller can replace progress and call this
     * again.
     */
    fun bindProgress() {
        val container = itemView.findViewById<ConstraintLayout>(ViewIds.bg_icFlag)
        container.setBackgroundTintRes(R.color.red)
        // Drawable alpha runs from 0 to 255, so 20 gives the red tint about 8% opacity behind the
        // flag.
        container.background.setAlpha(20)
        // The status label text comes from the data manager's dictionary under progress_status.
        itemView.findViewById<TextViewCustom>(ViewIds.tvProgressStatus).text = dataManager.getDict("progress_status")
        itemView.findViewById<ImageView>(ViewIds.icFlag).setDrawableRes(R.drawable.ic_new_flag)
        // SRC_IN paints the icon's shape in solid red, whatever its own colors are.
        itemView.findViewById<ImageView>(ViewIds.icFlag).setColorFilter(
            ContextCompat.getColor(itemView.context, R.color.red),
            PorterDuff.Mode.SRC_IN
        )

        progress?.let {
            // A null status counts as 0 and a null percent as 0. The percent is rounded to an Int,
            // so 66.5 becomes 67 and 66.4 becomes 66.
            ProgressColorUtil.applyProgressStyle(
                itemView.findViewById<ProgressBar?>(ViewIds.progressBar),
                dataManager,
                itemView.findViewById<TextViewCustom?>(ViewIds.tvProgressLabel),
                itemView.findViewById<TextViewCustom?>(ViewIds.tvStatusValue),
                ContentColorResolver.getProgressColor(dataManager, it.status ?: 0),
                (it.percent ?: 0f).roundToInt(),
                dataManager.getDict("learning_progress")
            )
        } ?: run { itemView.visibility = View.GONE }
    }
}
