/*
 * Wraps an item view as a RecyclerView view holder; its reset() method has an empty body.
 */
package app.viewholder

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.data.DataManager

class PlaceholderViewHolder(
    context: Context, itemView: View,
    mDataManager: DataManager
) :
    RecyclerView.ViewHolder(itemView) {

    fun reset() {
    }
}
