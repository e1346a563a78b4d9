/*
 * List row holding a progress bar, made indeterminate once at creation so it spins without a known
 * amount.
 */
package app.milevik.adapter

import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R.id as ViewIds

class ProgressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    init {
        itemView.findViewById<ProgressBar>(ViewIds.progressBar)
                .isIndeterminate = true
    }
}
