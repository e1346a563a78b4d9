/*
 * Minimal RecyclerView holder that passes only the item view to its superclass.
 */
package ui.holder

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemViewHolder(context: Context, itemView: View) : RecyclerView.ViewHolder(itemView) {


}
