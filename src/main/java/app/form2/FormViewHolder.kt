/*
 * Shows a form's description text in a row as soon as the holder is built, and hides the text view
 * when the description is empty.
 */
package app.form2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R.id as ResourceIds
import com.talsazo.hrd.custom.view.TextViewCustom

class FormViewHolder(itemView: View, val formDescription: String) : RecyclerView.ViewHolder(itemView) {

    init {
        bind()
    }

    fun bind() {
        itemView.findViewById<TextViewCustom>(ResourceIds.tvDescription).text = formDescription

        // The text is assigned first, and visibility is only set to GONE, never back to visible,
        // so the holder relies on being constructed anew.
        if (formDescription.isEmpty()) {
            itemView.findViewById<TextViewCustom>(ResourceIds.tvDescription).visibility = View.GONE
        }
    }

}
