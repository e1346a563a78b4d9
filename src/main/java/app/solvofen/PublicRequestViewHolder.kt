/*
 * Binds one PublicRequest into a list row when the holder is constructed: a title from the content
 * name, an optional id badge and an optional source line. Whether the id badge and the source line
 * show depends on whether the request's code and the content's source are null or empty. Label
 * texts come from the DataManager dictionary, and the badge's text and stroke both use
 * contentSolvoFenColor.
 */
package app.solvofen

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.setStroke
import app.ui.helpers.setTextColor
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.blcp.R.id as ViewIds

class PublicRequestViewHolder(
    private val context: Context, itemView: View,
    mDataManager: DataManager, mPublicRequest: PublicRequest
) : RecyclerView.ViewHolder(itemView) {
    private val dataManager: DataManager
    private val publicRequest: PublicRequest

    fun getDataManager(): DataManager {
        return dataManager
    }

    fun getPublicRequest(): PublicRequest {
        return publicRequest
    }

    init {
        (context as Activity)

        dataManager = mDataManager
        publicRequest = mPublicRequest

        // bindViews runs only here, so a holder shows the request it was constructed with and is
        // never rebound to another one.
        bindViews()
    }


    fun bindViews() {
        // A null content or a null name leaves the title empty.
        itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).text = getPublicRequest().content?.name ?: ""
        // A null or empty code hides the id badge. A code such as "A1" is shown as the
        // dictionary's "id" label, then " : A1".
        if (getPublicRequest().code.isNullOrEmpty()) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvId).visibility = View.GONE
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.tvId).setText(
                String.format(
                    "%s : %s", getDataManager().getDict("id"),
                    getPublicRequest().code
                )
            )
            itemView.findViewById<TextViewCustom>(ViewIds.tvId)
                .setTextColor(getDataManager().contentSolvoFenColor)
            // The badge outline is 2 wide and uses the same color as its text.
            setStroke(
                itemView.findViewById(ViewIds.tvId), 2,
                getDataManager().contentSolvoFenColor
            )
        }
        itemView.findViewById<TextViewCustom>(ViewIds.tvSourceLabel)
            .setText(String.format("%s : ", getDataManager().getDict("content_provider")))
        // A null content counts as an empty source here, so the whole source layout is hidden.
        // When the source is non-empty, the layout is set visible again explicitly.
        if (getPublicRequest().content?.source.isNullOrEmpty()) {
            itemView.findViewById<LinearLayout>(ViewIds.layoutSource).visibility = View.GONE
        } else {
            itemView.findViewById<LinearLayout>(ViewIds.layoutSource).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(ViewIds.tvSource)
                .setText(getPublicRequest().content?.source)
        }
    }

}
